/*
 * Serializable water product entry with catalogue data and separate num and sumPrice fields.
 */
package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class WaterProductItem implements Serializable {

	public int id;
	public int storeFk; // 店铺ID
	public String description; // 描述
	public BigDecimal unitPrice; // 单价
	public double capacity; // 容量
	public String brand;
	public String picUrl;

	public int num;
	/**
	 * Not computed from unitPrice and num here; whoever changes num must also set this.
	 */
	public BigDecimal sumPrice;
}
