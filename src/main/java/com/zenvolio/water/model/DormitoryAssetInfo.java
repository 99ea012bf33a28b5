/*
 * Serializable bean describing the assets tied to one dormitory holder: bucket and water cooler
 * counts, guarantee fund, creator, creation date and avatar. Every field is private and reached
 * through a matching getter and setter that store and return the value unchanged, with no
 * validation or defaults beyond Java's zero and null.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class DormitoryAssetInfo implements Serializable{

    private int bucketAmount;                //桶数
    /**
     * Kept as plain text; nothing here parses or checks the date format.
     */
    private String creatDate;                //创建时间
    private String creator;					 //创建人
    /**
     * A double, so this money value is binary floating point, unlike the exact BigDecimal amounts
     * used in other models here.
     */
    private double guaranteeFund;			 //保证金
    private String headImageUrl;			//头像地址
    private String name;					//归属人
    private int waterCoolerAmount;			//饮水机数量


    public int getBucketAmount() {
        return bucketAmount;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public String getCreator() {
        return creator;
    }

    public double getGuaranteeFund() {
        return guaranteeFund;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getName() {
        return name;
    }

    public int getWaterCoolerAmount() {
        return waterCoolerAmount;
    }

    public void setBucketAmount(int bucketAmount) {
        this.bucketAmount = bucketAmount;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setGuaranteeFund(double guaranteeFund) {
        this.guaranteeFund = guaranteeFund;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWaterCoolerAmount(int waterCoolerAmount) {
        this.waterCoolerAmount = waterCoolerAmount;
    }
}
