/*
 * Serializable transaction entry: long id, amount as text, time, and integer type and source
 * codes.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class TransactionRecord implements Serializable {

    public long id;
    public String amount;         //交易金额
    public String createTime;     //交易时间
    public int transactionType;   //交易类型
    public int source;            //来源
}
