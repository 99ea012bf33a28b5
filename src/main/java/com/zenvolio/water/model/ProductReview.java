/*
 * Serializable customer review of a store's product, with reviewer name and avatar, review text,
 * the shop's reply and its time, and a status code.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class ProductReview implements Serializable {

    public int id;
    public int storeId;
    public String goodName;     //售卖商品名
    public String content;     //评价内容
    public String name;        //用户姓名
    public String headImageUrl;//用户头像
    public String createTime;  //评论时间
    public String shopReply;   //店铺回复
    public String replyTime;   //回复时间
    public int status;         //评论状态

}
