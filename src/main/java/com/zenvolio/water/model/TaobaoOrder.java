/*
 * Serializable record of one commission-bearing order, holding trade and parent ids, item data,
 * payment and settlement times, commission and subsidy rates and fees, promotion slot ids and
 * status codes. Amounts mix BigDecimal, String and Integer types, so numeric work needs each
 * field's type checked first.
 */
package com.zenvolio.water.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class TaobaoOrder implements Serializable {

	/**
	 * Primitive long, so an unassigned id reads as 0 rather than null.
	 */
	public long id;
	public String tradeId;                   //订单号
	public int unid;
	/**
	 * Rates in this class are text, so arithmetic on them needs parsing first.
	 */
	public String incomeRate;                //分成比例
	public int refundTag;                    //是否维权退款
	public String totalCommissionRate;       //预估总佣金比例
	public BigDecimal totalCommission_fee;   //总的佣金金额
	public String subsidyFee;                //补贴金额
	public String tbPaidTime;                //淘宝付款时间
	public String tradeParentId;             //父订单编号
	public BigDecimal alipayTotalPrice;      //支付宝成交金额
	public BigDecimal pubSharePreFee;        //预估媒体分到的佣金
	public String siteId;                    //推广位id
	public String adzoneId;                  //广告位id
	public String studentId;                 //学生id
	/**
	 * Boxed Long, so it can be null when no item id is set.
	 */
	public Long itemId;                      //商品ID
	public String itemCategoryName;          //商品类目名
	public String itemImg;                   //商品图片
	public String itemLink;                  //宝贝链接地址
	public String adzoneName;                //推广位名称
	public String creator;                   //创建人
	public String createDate;                //创建时间
	public String subsidyRate;               //补贴比率
	public String subsidyType;               //补贴类型
	public String pubShareRate;              //分成比率
	public int itemNum;                      //商品数量
	public String tkCommissionPreFeeForMediaPlatform;  //预估推广者的佣金
	public String tkCreateTime;              //订单创建时间
	public String tkEarningTime;             //订单结算时间
	public BigDecimal tkCommissionRateForMediaPlatform;//推广者的佣金比率
	public BigDecimal itemPrice;                //商品金额
	public int tkOrderRole;                  //成交角色
	public String tkPaidTime;                //付款时间
	public int tkStatus;                     //订单状态
	public int specialId;                    //会员角色id
	public int relationId;                   //会员关系id
	public BigDecimal payPrice;              //付款金额
	public String itemTitle;                 //商品标题
	/**
	 * Integer wrapper, so it can be null when absent, unlike the primitive int tkStatus, which
	 * defaults to 0.
	 */
	public Integer status;         //结算状态
	public String tkCommissionFee_for_media_platform;
	public String alimamaRate;               //阿里妈妈分佣比例
	public String alimamaShareFee;           //阿里妈妈分到的佣金
	public String clickTime;                 //点击时间
	public String sellerShopTitle;           //店铺名称
	public String tkTotalRate;               //总比例

	/**
	 * Integer wrapper holding whole numbers only, so it cannot carry fractional amounts the way
	 * the BigDecimal pubSharePreFee can, and it may be null.
	 */
	public Integer pubShareFee; //媒体分到的佣金

}
