/*
 * Serializable wrapper for a single account balance, kept as BigDecimal so decimal amounts stay
 * exact.
 */
package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class BalanceSummary implements Serializable {

    public BigDecimal balance;  //账户余额
}
