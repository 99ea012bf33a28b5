// Plain stand-in for WeChat Pay billing behind the app's HTTP API server (neither can be had here): it hands out pay parameters and never confirms a payment; only the test hook StubApiServer.markPaid marks an order paid.
package com.zenvolio.water.stubapi;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/** Builds the APP-pay map (all strings) per order and remembers prepayid -> order. */
final class WxPayBilling {
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final StubState.Config config;
    final Map<String, String> prepayToOrder = new HashMap<>();

    WxPayBilling(StubState.Config config) {
        this.config = config;
    }

    Map<String, String> prepay(String orderNo, BigDecimal total) {
        ThreadLocalRandom rnd = ThreadLocalRandom.current();
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < 32; i++) nonce.append(ALNUM.charAt(rnd.nextInt(ALNUM.length())));
        // WeChat Pay's unified order call issues the real prepay id; this stub makes one up
        // locally from "wx", a StubState.STAMP time stamp and ten random digits, so WeChat is
        // never contacted.
        String prepayId = "wx" + LocalDateTime.now().format(StubState.STAMP) + String.format("%010d", rnd.nextLong(10_000_000_000L));
        Map<String, String> pay = new LinkedHashMap<>();
        pay.put("appid", config.wxAppId);
        pay.put("partnerid", config.wxPartnerId);
        pay.put("prepayid", prepayId);
        pay.put("noncestr", nonce.toString());
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("package", "Sign=WXPay");
        pay.put("paySign", sign(pay));
        prepayToOrder.put(prepayId, orderNo);
        StubApiServer.log("PAY order=" + orderNo + " prepayid=" + prepayId + " total=" + StubState.moneyText(total));
        return pay;
    }

    /** WeChat APP-pay rule: MD5 of the sorted key=value pairs plus the merchant key, upper-case hex. */
    private String sign(Map<String, String> p) {
        String text = "appid=" + p.get("appid") + "&noncestr=" + p.get("noncestr") + "&package=" + p.get("package")
                + "&partnerid=" + p.get("partnerid") + "&prepayid=" + p.get("prepayid") + "&timestamp=" + p.get("timestamp")
                + "&key=" + config.wxKey;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
