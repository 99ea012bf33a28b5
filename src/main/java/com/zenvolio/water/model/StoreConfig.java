/*
 * Serializable store settings: per-order bucket limits, allowed payment modes, contact details,
 * deposit and ticket switches, plus a nested asset record.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class StoreConfig implements Serializable {

    public int id;
    public int minwatercount; //最小配送桶数
    public int maxwatercount; //最大配送桶数
    public boolean allowOfflinePay; //是否允许线下支付
    public boolean allowOnlinePay;  //是否允许线上支付
    public String mobile;           //联系电话
    public String address;          //店铺地址
    public boolean isDeposit;        //是否需要交纳保证金
    public boolean userDeposit;      //用户是否需要交纳保证金
    public boolean showTicket;      //用户是否开启水票功能
    public DormitoryAsset storeDormitoryAssetDto;

    /**
     * Static nested class, so it serializes on its own without needing an enclosing StoreConfig
     * instance.
     */
    public static class DormitoryAsset implements Serializable {
        public double guaranteeFund;      //指定用户缴纳保证金
        public int waterCoolerAmount;    //指定用户饮水器数
        public int bucketAmount;         //指定用户领取桶数
    }



}
