/*
 * Null-tolerant string checks for form input: every check returns false for null, except isEmpty,
 * which returns true.
 */
package com.zenvolio.water.utils;

public class StringUtil {

    public static boolean isEmpty(String text) {
        // Whitespace-only text such as a single space is not empty.
        return text == null || text.length() == 0;
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * 订单号只能是数字，长度由调用方检查
     */
    public static boolean isValidOrderNo(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * 剪贴板文本是否不需要查询优惠券；没有需要跳过的文本
     */
    public static boolean isFilteredText(String text) {
        return false;
    }
}
