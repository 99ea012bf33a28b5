// Stand-in for the app's HTTP API server, which cannot be had here: dormitory, wallet and withdrawal, Taobao rebates and misc (api.md §5 F, G, H, I).
package com.zenvolio.water.stubapi;

import com.google.gson.JsonObject;
import com.zenvolio.water.stubapi.StubApiServer.Tok;
import com.zenvolio.water.stubapi.StubState.Room;
import com.zenvolio.water.stubapi.StubState.TbkOrder;
import com.zenvolio.water.stubapi.StubState.Txn;
import com.zenvolio.water.stubapi.StubState.User;
import com.zenvolio.water.stubapi.StubState.WalletLine;
import com.zenvolio.water.stubapi.StubState.Withdrawal;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.zenvolio.water.stubapi.Req.fail;
import static com.zenvolio.water.stubapi.Req.obj;

final class WalletApi {
    private WalletApi() {
    }

    static void register(StubApiServer s) {
        // F. dormitory
        s.route("student/getDormitroyUser", Tok.R, r -> {
            Room room = r.dormRoom();
            return r.st.members(room.id).stream().map(u -> obj("id", u.id, "name", u.name, "mobile", u.phone, "creatDate", u.dorm.joinDate,
                    "isHead", u.id == room.headUserId, "headImageUrl", r.url(u.headImg))).collect(Collectors.toList());
        });
        s.route("student/setHead", Tok.R, r -> {
            otherMember(r).headUserId = r.needInt("id");
            return null;
        });
        s.route("student/removeStudent", Tok.R, r -> {
            otherMember(r);
            r.st.user(r.needInt("id")).dorm = null;
            return null;
        });
        s.route("student/getDormitoryWalletLineServices", Tok.R, r -> {
            int roomId = r.dorm().roomId;
            return r.page(r.st.walletLines.stream().filter(w -> w.roomId == roomId)
                    .sorted(Comparator.comparing((WalletLine w) -> w.creatDate).thenComparingInt(w -> w.id).reversed())
                    .map(w -> obj("tradeType", w.tradeType, "creator", w.creator, "creatDate", w.creatDate, "waterTicket", w.waterTicket,
                            "preWaterTicket", w.preWaterTicket, "afterWaterTicket", w.afterWaterTicket))
                    .collect(Collectors.toList()));
        });
        s.route("student/getDepositVoucher", Tok.R, r -> {
            StubState.Voucher v = r.st.voucher(r.dorm().roomId);
            if (v == null) throw Req.noDorm();
            return obj("bucketAmount", v.bucketAmount, "guaranteeFund", v.guaranteeFund, "headImageUrl", r.url(v.headImageUrl), "name", v.name,
                    "creatDate", v.creatDate, "waterCoolerAmount", v.waterCoolerAmount, "creator", v.creator);
        });
        // G. wallet and withdrawal
        s.route("student/getUserBalanceDesc", Tok.R, WalletApi::walletInfo);
        s.route("student/getUserBalanceRecord", Tok.R, r -> r.page(txns(r.st, r.user.id)).stream()
                .map(t -> obj("id", t.id, "amount", StubState.moneyText(t.amount), "createTime", t.createTime,
                        "transactionType", t.transactionType, "source", t.source)).collect(Collectors.toList()));
        s.route("tbkOrder/cashWithdrawal", Tok.R, WalletApi::withdraw);
        s.route("tbkOrder/getCashWithdrawalList", Tok.R, r -> r.page(r.st.withdrawals.stream().filter(w -> w.userId == r.user.id)
                .sorted(Comparator.comparing((Withdrawal w) -> w.createTime).thenComparingInt(w -> w.id).reversed()).collect(Collectors.toList()))
                .stream().map(w -> obj("id", w.id, "balance", w.balance, "status", w.status, "createTime", w.createTime, "updateTime", w.updateTime,
                        "aliAcount", w.aliAcount, "name", w.name)).collect(Collectors.toList()));
        // H. Taobao
        s.route("tbk/getMaterial", Tok.O, r -> r.page(products(r, r.st.tbkProducts.stream().filter(p -> matches(r, p))))
                .stream().map(p -> product(r, p, r.url(pict(p)))).collect(Collectors.toList()));
        s.route("tbk/get0ptimus", Tok.O, r -> r.page(products(r, r.st.tbkProducts.stream().filter(p -> p.has("coupon_amount"))))
                .stream().map(p -> product(r, p, r.rel(pict(p)))).collect(Collectors.toList()));
        s.route("tbkOrder/pageList", Tok.R, WalletApi::taobaoOrders);
        s.route("tbkOrder/uploadOrder", Tok.R, WalletApi::uploadOrder);
        // I. misc
        s.route("getCommonProblem", Tok.O, r -> r.st.faq.stream()
                .map(f -> obj("title", f.title, "desc", f.desc.startsWith("/static/") ? r.url(f.desc) : f.desc)).collect(Collectors.toList()));
        s.route("feeckback", Tok.O, WalletApi::feedback);
        s.route("version/current", Tok.O, r -> obj("versionNo", r.st.version.versionNo, "versionCode", r.st.version.versionCode,
                "content", r.st.version.content, "downloadUrl", r.url("/static/download/" + r.st.version.apk),
                "updateInstall", r.st.version.updateInstall));
    }

    // ---- F ----

    /** The room when the caller is its head and param id is another member of it. */
    private static Room otherMember(Req r) {
        Room room = r.dormRoom();
        if (room.headUserId != r.user.id) throw fail("只有宿舍长可以操作");
        User other = r.st.user(r.needInt("id"));
        if (other == null || other == r.user || other.dorm == null || other.dorm.roomId != room.id) throw fail("该成员不在本寝室");
        return room;
    }

    // ---- G ----

    private static List<Txn> txns(StubState st, int userId) {
        return st.transactions.stream().filter(t -> t.userId == userId)
                .sorted(Comparator.comparing((Txn t) -> t.createTime).thenComparingLong(t -> t.id).reversed()).collect(Collectors.toList());
    }

    private static Object walletInfo(Req r) {
        List<Txn> mine = txns(r.st, r.user.id);
        BigDecimal in = mine.stream().filter(t -> t.transactionType == 2).map(t -> t.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal rebate = mine.stream().filter(t -> t.source == 1).map(t -> t.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
        return obj("balance", r.user.balance, "withdrawAmount", StubState.money(r.st.config.withdrawMin),
                "totalCumulative", StubState.moneyText(in), "totalRebate", StubState.moneyText(rebate));
    }

    private static Object withdraw(Req r) {
        String account = r.str("aliAcount"), name = r.str("name"), typed = r.str("balance");
        if (account == null || account.trim().isEmpty() || name == null || name.trim().isEmpty()) throw fail("请填写支付宝账号和姓名");
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(typed).trim());
        } catch (NumberFormatException e) {
            throw fail("请输入正确的提现金额");
        }
        if (amount.scale() > 2) throw fail("请输入正确的提现金额");
        if (amount.compareTo(r.st.config.withdrawMin) < 0) throw fail("单笔提现金额不能低于" + StubState.moneyText(r.st.config.withdrawMin) + "元");
        if (amount.compareTo(r.user.balance) > 0) throw fail("提现余额不可大于可用余额!");
        amount = StubState.money(amount);
        r.user.balance = r.user.balance.subtract(amount);
        Withdrawal w = new Withdrawal();
        w.id = r.st.newId();
        w.userId = r.user.id;
        w.balance = amount;
        w.status = 1;
        w.createTime = StubState.now();
        w.aliAcount = account.trim();
        w.name = name.trim();
        r.st.withdrawals.add(w);
        Txn t = new Txn();
        t.id = r.st.newId();
        t.userId = r.user.id;
        t.amount = amount;
        t.transactionType = 1;
        t.source = 3;
        t.createTime = w.createTime;
        r.st.transactions.add(t);
        return null;
    }

    // ---- H ----

    private static String pict(JsonObject p) {
        return "/static/img/tbk-" + p.get("num_iid").getAsString() + ".png";
    }

    /** q matches when title or category contains it, or it contains the title or num_iid (share text); typeId > 0 keeps that category. */
    private static boolean matches(Req r, JsonObject p) {
        int typeId = r.intOrZero("typeId");
        if (typeId > 0 && p.get("category_id").getAsInt() != typeId) return false;
        String q = r.str("q") == null ? "" : r.str("q").trim();
        if (q.isEmpty()) return true;
        String title = p.get("title").getAsString();
        return title.contains(q) || p.get("category_name").getAsString().contains(q) || q.contains(title)
                || q.contains(p.get("num_iid").getAsString());
    }

    /** Sorted by descType: 4 volume desc, 2 price asc, 1 commission desc, else seed order. */
    private static List<JsonObject> products(Req r, Stream<JsonObject> all) {
        switch (r.intOrZero("descType")) {
            case 4: return all.sorted(Comparator.comparingInt((JsonObject p) -> p.get("volume").getAsInt()).reversed()).collect(Collectors.toList());
            case 2: return all.sorted(Comparator.comparing(p -> p.get("zk_final_price").getAsBigDecimal())).collect(Collectors.toList());
            case 1: return all.sorted(Comparator.comparing((JsonObject p) -> p.get("commission_rate").getAsBigDecimal()).reversed()).collect(Collectors.toList());
            default: return all.collect(Collectors.toList());
        }
    }

    private static JsonObject product(Req r, JsonObject seed, String pictUrl) {
        JsonObject p = seed.deepCopy();
        String page = r.rel("/static/web/tbk-" + p.get("num_iid").getAsString() + ".html");
        p.addProperty("pict_url", pictUrl);
        p.addProperty("zk_final_price", StubState.money(p.get("zk_final_price").getAsBigDecimal()));
        p.addProperty("url", page);
        p.addProperty("ysyl_click_url", page);
        p.addProperty("coupon_share_url", page);
        return p;
    }

    private static Object taobaoOrders(Req r) {
        int type = r.intOr("type", 0);
        return r.page(r.st.tbkOrders.stream().filter(o -> o.userId == r.user.id && (type == 0 || o.tkStatus == type))
                .sorted(Comparator.comparing((TbkOrder o) -> o.tbPaidTime).reversed()).collect(Collectors.toList()))
                .stream().map(o -> obj("tradeId", o.tradeId, "tradeParentId", o.tradeParentId, "itemTitle", o.itemTitle, "itemNum", o.itemNum,
                        "itemPrice", o.itemPrice, "payPrice", o.payPrice, "tkStatus", o.tkStatus, "pubSharePreFee", o.pubSharePreFee,
                        "tbPaidTime", o.tbPaidTime, "itemImg", r.rel(o.itemImg))).collect(Collectors.toList());
    }

    private static Object uploadOrder(Req r) {
        String no = r.str("orderNo") == null ? "" : r.str("orderNo").trim();
        if (!no.matches("\\d{16,20}")) throw fail("请输入正确的订单号");
        TbkOrder o = r.st.tbkOrders.stream().filter(x -> x.tradeId.equals(no)).findFirst().orElse(null);
        if (o != null && o.userId != 0) throw fail("该订单已被提交");
        if (o == null) {
            o = new TbkOrder();
            o.tradeId = no;
            o.tradeParentId = no;
            o.tkStatus = 1;
            o.itemTitle = "淘宝订单" + no;
            o.itemNum = 1;
            o.itemPrice = StubState.money(BigDecimal.ZERO);
            o.payPrice = o.itemPrice;
            o.pubSharePreFee = o.itemPrice;
            o.tbPaidTime = StubState.now();
            o.itemImg = "/static/img/tbk-pending.png";
            r.st.tbkOrders.add(o);
        }
        o.userId = r.user.id;
        return null;
    }

    // ---- I ----

    private static Object feedback(Req r) {
        String mobile = r.str("mobile"), content = r.str("content") == null ? "" : r.str("content").trim();
        if (!Req.isPhone(mobile)) throw fail("请输入正确的手机号");
        if (content.isEmpty() || content.length() > 500) throw fail("反馈内容需为1-500字");
        StubState.Feedback f = new StubState.Feedback();
        f.userId = r.user == null ? null : r.user.id;
        f.mobile = mobile;
        f.content = content;
        f.source = r.intOr("source", 1);
        f.createTime = StubState.now();
        r.st.feedback.add(f);
        StubApiServer.log("FEEDBACK user=" + (f.userId == null ? "-" : f.userId) + " mobile=" + mobile + " source=" + f.source + " content=" + content);
        return null;
    }
}
