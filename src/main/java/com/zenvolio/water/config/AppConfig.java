/*
 * Central table of static settings and endpoint addresses: a timeout, local directory and share
 * names, an app name and an app id, and the server paths that the presenters and the HTTP layer
 * use. Every endpoint is BASE_URL plus a fixed path, joined once when the class initializes.
 * HttpManager copies several of these addresses into its token-free list.
 */
package com.zenvolio.water.config;

public class AppConfig {
    /**
     * 10 * 60 * 1000 is computed in int as 600000 and then widened to long, which is ten minutes
     * in milliseconds.
     */
    public static long TIMEOUT_MS =  10 * 60 * 1000;
    public static String DOWNLOAD_DIR = "download";
    public static String IMAGES_DIR = "images";
    public static String FILES_DIR = "files";
    public static String CACHE_DIR = "cache";
    public static String SHARE_NAME = "zenvolio_app_share";
    public static String APP_NAME = "Water";     //应用名称
    public static String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Read from the system property water.baseUrl when it is set, otherwise the built-in default
     * is used. The paths below are appended directly, so the value needs its trailing slash.
     */
    public static String BASE_URL = System.getProperty("water.baseUrl", "https://api.campus-water.example/");
    /**
     * Each address is concatenated during static initialization, so assigning BASE_URL later does
     * not change these fields; they would need reassigning too.
     */
    public static String CAPTCHA_URL = BASE_URL + "captchaImage";
    public static String MOBILE_LOGIN_URL = BASE_URL + "mobileLoginPhone";
    public static String MOBILE_LOGIN_PHONE_URL = BASE_URL + "mobileLoginPhone";
    public static String SEND_CODE_URL = BASE_URL + "mobileSendCode";
    public static String CAROUSEL_URL = BASE_URL + "getCarouselImages";  //轮播图
    public static String WX_LOGIN_URL = BASE_URL + "mobileWxLogin";
    public static String BIND_MOBILE_URL = BASE_URL + "mobileBindMobile";
    public static String GET_ADDRESS_URL = BASE_URL + "address/getAddress";

    public static String DEPOSIT_VOUCHER_URL = BASE_URL + "student/getDepositVoucher";  // 押金券列表
    public static String DORMITORY_USER_URL = BASE_URL + "student/getDormitroyUser";  //我的寝室
    public static String REMOVE_STUDENT_URL = BASE_URL + "student/removeStudent";  //移除寝友
    public static String SET_HEAD_URL = BASE_URL + "student/setHead";  //设为长官
    public static String DORMITORY_COUPON_URL = BASE_URL + "student/getDormitroyWaterCoupon";  //寝室水券
    public static String DORMITORY_WALLET_URL = BASE_URL + "student/getDormitoryWalletLineServices";  //寝室水钱包

    public static String STORE_GOODS_URL = BASE_URL + "getStoreGoodsByCampusId";  //全校水券
    public static String ORDER_GOODS_URL = BASE_URL + "order/getOrderGoodList";
    public static String ADDRESS_INFO_URL = BASE_URL + "address/getAddress";  //地址详情
    public static String STORE_DESC_URL = BASE_URL + "getStoreDesc";  //水店详情
    public static String STORE_COUPONS_URL = BASE_URL + "getStoreWaterCoupons";  //水店水券
    public static String MATERIAL_URL = BASE_URL + "tbk/getMaterial";  //获取淘宝数据列表
    public static String CAPTCHA_IMAGE_URL = BASE_URL + "captchaImage";  //获取验证码

    public static String STORE_GOODS_BY_TYPE_URL = BASE_URL + "getStoreDescGoodByType";  //按类型获取商品
    public static String ADD_ADDRESS_URL = BASE_URL + "address/addUserAddress";  //添加收货地址
    public static String ADDRESS_LIST_URL = BASE_URL + "address/getAddressList";  //地址列表
    public static String EVALUATE_URL = BASE_URL + "good/evaluate";  //评价
    public static String EVALUATE_LIST_URL = BASE_URL + "good/getEvaluateList";  //评价列表
}
