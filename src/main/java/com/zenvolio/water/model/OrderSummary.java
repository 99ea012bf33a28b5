/*
 * Serializable order summary with number, status, timestamps and OrderGood items; the order amount
 * is BigDecimal but the paid amount is plain text.
 */
package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderSummary implements Serializable {

    public String orderNo;     //订单编号
    public BigDecimal orderPrice; //订单金额
    public int status;       //订单状态
    public String payPrice;  //支付金额
    public String payTime;   //支付时间
    public String createTime;//申请时间
    public List<OrderGood> goodList; //订单商品列表
}
