package com.zenvolio.water.model;

import java.io.Serializable;

public class StoreInfo implements Serializable {

	public int id;
	public String name; // 店名
	public String logoImg; // 店标
	public String businessHint; // 配送提示
	public String mobile; // 手机
	public String address; // 地址
	public String notice;
	public String beginTime;
	public String endTime;
	public double boxCost; // 餐盒费
	public double sendCost; // 每桶配送费
	public double floorSendSort; // 每层加收的配送费
	/**
	 * An int here, while StoreDetail keeps sendTime as a String.
	 */
	public int sendTime; // 预估配送时间
    public int closeStatus; //是否关店


}
