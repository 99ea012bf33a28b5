/*
 * Serializable bean pairing a banner image name with an outbound link. Its getters and setters
 * store and return values unchanged, with no checks.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class Banner2 implements Serializable {
    private String outlink;
    private String photoName;

    public String getOutlink() {
        return outlink;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }
}
