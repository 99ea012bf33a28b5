/*
 * Serializable store profile with contact data, delivery fees and a list of WaterPrice entries,
 * one per product on sale.
 */
package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class StoreDetail implements Serializable {

	public int id;
	public String name; // 店名
	public String logoImg; // 店标
	public String mobile; // 手机
	public String address; // 地址

	public double boxCost; // 餐盒费
	public double sendCost; // 每桶配送费
	public double floorSendSort; // 每层加收的配送费
	public String sendTime; // 预估配送时间
	/**
	 * Typed as Object, so the value keeps whatever form the deserializer produced; callers must
	 * check its runtime type before use.
	 */
	public Object beginTime;
	public Object end_Time;

	public List<WaterPrice> waterPriceDtos; // 商品列表

	public static class WaterPrice implements Serializable {

		public int id;
		public int storeFk; // 店铺ID
		public String picUrl; // 图片地址
		public String brand; // 品牌
		public String description; // 描述
		public BigDecimal unitPrice; // 单价
		public double capacity; // 容量
		public int goodCategoryId; // 商品分类
		public int type;

		/**
		 * Object-typed limits, unlike the int limits in StoreConfig, so each must be type-checked
		 * before being read as a number.
		 */
		public Object minwatercount;
		public Object maxwatercount;

	}
}
