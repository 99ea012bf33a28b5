package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class OrderDetail implements Serializable {

    public String orderNo;     //订单编号
    public BigDecimal orderPrice; //订单金额
    public int status;         //订单状态
    public int payType;		   //支付方式
    public BigDecimal payPrice;   //实际支付
    public String payTime;    //支付时间
    public String createTime; //申请时间
    /**
     * Null until set; check for null before reading its keys.
     */
    public Map<String, String> pay;  //线上支付的相关信息
    public List<OrderGood> goodList; //订单商品列表
    public String transactionId;    //支付流水号
    public String roomName;           //所在房间
    public String buildingName;      //所在楼栋
    public String collegeName;       //所在学校
    public String campusName;        //所在校区
    public String deliveryTime;   //订单配送时间
    public String deliveryName;     //配送人员
    public String deliveryMobile;  //配送人电话
    public String waterMobile;  //送水人员电话
    public String userName;//用户姓名
    public String userPhone;//用户电话
    public String createBy;//操作员
    /**
     * A String, while the other money fields in this class are BigDecimal.
     */
    public String deductionPrice;//抵扣金额
    public String completeTime;//完成日期
    /**
     * A flag that goes with deductionPrice.
     */
    public boolean deductionFalg;//是否抵扣
}
