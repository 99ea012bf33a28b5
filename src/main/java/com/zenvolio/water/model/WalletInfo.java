/*
 * Serializable wallet summary: exact BigDecimal balance and withdrawable amount, plus cumulative
 * totals kept as text.
 */
package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class WalletInfo implements Serializable {

    public BigDecimal balance;  //账户余额
    public BigDecimal withdrawAmount; //可提现金额
    public String totalCumulative;  //累计充值
    public String totalRebate;		//累计返利

}
