/*
 * Serializable shop summary: id, name, school name and distance as display text.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class NearbyShop implements Serializable {

    public int id;
    public String name;        //名字
    public String collegeName; //学校名
    public String distance;    //距离
}
