/*
 * Serializable order line item: type, name, quantity, BigDecimal price, image URL, id and
 * free-text input content.
 */
package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderGood implements Serializable {
    public int type;
    public String goodName;
    public int num;
    public BigDecimal price;
    public String imageUrl;
    public int id;
    public String inputContent;
}
