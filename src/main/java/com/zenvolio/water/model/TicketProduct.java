/*
 * Serializable ticket package with total price as a double, ticket count, package type and name.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class TicketProduct implements Serializable {

    public int id;
    public double totalPrice;  //套餐总价
    public int ticketNum;      //购买水票数量
    public int priceType;      //套餐类型
    public String name;        //套餐名称
}
