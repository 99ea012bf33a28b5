/*
 * Serializable product listing with item ids, titles, images, prices, sales volume, seller and
 * shop data, coupon details and commission figures. Prices and rates mix BigDecimal and String
 * types, so numeric work needs each field's type checked first. Small images sit in a nested list
 * wrapper rather than a bare list.
 */
package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TaobaoProduct implements Serializable {

    /**
     * Separate from item_id; nothing here keeps the two ids equal.
     */
    public long num_iid;                   //商品id
    public String title;                   //商品标题
    public String pict_url;                //商品主图
    /**
     * Reaching the image URLs means going through small_images.string, and either level may be
     * null.
     */
    public SmallImages small_images;       //商品小图列表
    /**
     * The list price is text while zk_final_price is BigDecimal, so comparing them requires
     * parsing this one first.
     */
    public String reserve_price;           //商品一口价格
    public BigDecimal zk_final_price;         //商品折扣价格
    public int user_type;                  //卖家类型
    public long seller_id;                 //卖家id
    public int volume;                     //30天销量
    public String tk_total_sales;          //淘客30天销量
    public String tk_total_commi;          //淘客佣金
    public String url;	  //商品地址
    public String item_url;                //商品链接
    public String white_image;             //商品白底图
    public String real_post_fee;           //实际邮费
    public String x_id;                    //加密后的商品ID
    public String ysyl_tlj_face;
    public String ysyl_tlj_send_time;
    public String ysyl_tlj_use_end_time;
    public String ysyl_tlj_use_start_time;
    public String ysyl_commission_rate;
    public String ysyl_click_url;
    public long item_id;
    public int category_id;                //类目id
    public String shop_title;              //店铺名称
    public BigDecimal coupon_amount;          //优惠券面额
    public String include_mkt;
    public String info_dxjh;
    public String short_title;             //商品短标题
    public BigDecimal presale_deposit;        //预售定金
    public int shop_dsr;                   //店铺评分
    public String provcity;                //店铺所在地理位置
    public BigDecimal commission_rate;        //佣金比率
    public String coupon_share_url;        //优惠券分享链接
    public String include_dxjh;
    /**
     * Coupon counts are primitive ints, so an absent value reads as 0 rather than null.
     */
    public int coupon_total_count;         //优惠券总数量
    public String category_name;           //类目名称
    public String coupon_start_time;       //优惠券开始时间
    public String coupon_id;               //优惠券ID
    public String nick;                    //卖家旺旺
    public String coupon_info;             //优惠券信息
    public String coupon_end_time;         //优惠券结束时间
    public String coupon_start_fee;        //优惠券起用门槛
    public String item_description;        //宝贝描述
    public String level_one_category_name; //一级类目名称
    public int level_one_category_id;      //一级类目ID
    public int coupon_remain_count;        //优惠券剩余数量
    public String commission_type;         //佣金类型

    /**
     * Inner, non-static class, so each instance holds a hidden reference to an enclosing
     * TaobaoProduct, can only be created from one, and serializing it also writes that outer
     * object.
     */
    public class SmallImages implements Serializable {
        public List<String> string;

        public List<String> getString() {
            return string;
        }

        public void setString(List<String> string) {
            this.string = string;
        }
    }
}
