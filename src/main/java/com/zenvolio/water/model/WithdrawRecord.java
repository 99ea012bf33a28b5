/*
 * Serializable withdrawal request with a BigDecimal amount, status code, request and processing
 * times, and payout account details.
 */
package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class WithdrawRecord implements Serializable {

    public int id;
    public BigDecimal balance;      //提现金额
    public int status;              //状态
    public String createTime;      //提现申请时间
    public String updateTime;      //处理时间
    public String aliAcount;       //支付宝账户
    public String name;            //支付宝姓名

}
