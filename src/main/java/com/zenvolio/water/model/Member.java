/*
 * Read-only member record with an id, name, mobile, creation date, avatar URL and a head flag. No
 * setter or constructor assigns these, so unset fields read as 0, null or false.
 */
package com.zenvolio.water.model;

public class Member {
    private int id;
    private String name;
    private String mobile;
    private String creatDate;
    private String headImageUrl;
    private boolean isHead;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public boolean isIsHead() {
        return isHead;
    }
}
