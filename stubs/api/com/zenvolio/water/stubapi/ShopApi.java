// Stand-in for the app's HTTP API server, which cannot be had here: home, store, goods, reviews, orders and water tickets (api.md §5 C, D, E).
package com.zenvolio.water.stubapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvolio.water.stubapi.StubApiServer.Tok;
import com.zenvolio.water.stubapi.StubState.Good;
import com.zenvolio.water.stubapi.StubState.Order;
import com.zenvolio.water.stubapi.StubState.OrderLine;
import com.zenvolio.water.stubapi.StubState.Review;
import com.zenvolio.water.stubapi.StubState.Room;
import com.zenvolio.water.stubapi.StubState.Store;
import com.zenvolio.water.stubapi.StubState.TicketPackage;
import com.zenvolio.water.stubapi.StubState.TicketRecord;
import com.zenvolio.water.stubapi.StubState.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.zenvolio.water.stubapi.Req.fail;
import static com.zenvolio.water.stubapi.Req.obj;

final class ShopApi {
    private ShopApi() {
    }

    static void register(StubApiServer s) {
        // C. home, store, goods, reviews
        s.route("getCarouselImages", Tok.N, ShopApi::carousel);
        s.route("getStoreDesc", Tok.R, ShopApi::storeConfig);
        s.route("getStoreGoodsByCampusId", Tok.O, r -> goodsOf(r, r.st.storeOfCampus(r.intOrZero("id"))).stream()
                .sorted(Comparator.comparingInt((Good g) -> g.categoryId).thenComparingInt(g -> g.id))
                .map(g -> obj("id", g.id, "desc", g.description, "picUrl", r.url(g.picUrl), "brand", g.brand, "type", g.type,
                        "unitPrice", g.unitPrice, "capacity", g.capacity, "minwatercount", g.minwatercount, "maxwatercount", g.maxwatercount))
                .collect(Collectors.toList()));
        s.route("getStoreDescGoodByType", Tok.O, ShopApi::storeDetail);
        s.route("getStoreDescByType", Tok.O, ShopApi::storeInfo);
        s.route("good/getGoodCategory", Tok.O, ShopApi::categories);
        s.route("good/getGoodByCategoryId", Tok.O, r -> r.st.goods.stream().filter(g -> g.categoryId == r.intOrZero("id"))
                .sorted(Comparator.comparingInt(g -> g.id)).map(g -> product(r, g)).collect(Collectors.toList()));
        s.route("good/shopSearchGood", Tok.O, ShopApi::search);
        s.route("good/getEvaluateList", Tok.O, r -> r.page(r.st.reviews.stream().filter(v -> v.storeId == r.intOrZero("storeId"))
                .sorted(Comparator.comparing((Review v) -> v.createTime).thenComparingInt(v -> v.id).reversed())
                .map(v -> review(r, v)).collect(Collectors.toList())));
        s.route("good/evaluate", Tok.R, ShopApi::evaluate);
        // D. orders and payment
        s.route("order/getOrderGoodList", Tok.R, r -> r.page(ordersOf(r.st, r.user.id)).stream().map(o -> summary(r, o)).collect(Collectors.toList()));
        s.route("order/getOrderGoodDesc", Tok.R, ShopApi::orderDetail);
        s.route("order/goodOrder", Tok.R, ShopApi::goodOrder);
        s.route("order/mobile/orderWaterCoupon", Tok.R, ShopApi::buyTickets);
        s.route("order/orderAndDepist", Tok.R, ShopApi::orderAndDeposit);
        s.route("student/getUserBalance", Tok.R, r -> obj("balance", r.user.balance));
        // E. water tickets
        s.route("getStoreWaterCoupons", Tok.R, ShopApi::ticketPackages);
        s.route("student/getUserWaterWaterCoupon", Tok.R, r -> {
            int roomId = r.dorm().roomId;
            return r.st.roomTickets.stream().filter(t -> t.roomId == roomId && t.count > 0)
                    .map(t -> obj("id", t.id, "ticketCount", t.count, "waterPriceName", t.brand)).collect(Collectors.toList());
        });
        s.route("student/getDormitroyWaterCoupon", Tok.R, r -> {
            int roomId = r.dorm().roomId;
            return r.page(r.st.ticketRecords.stream().filter(t -> t.roomId == roomId)
                    .sorted(Comparator.comparing((TicketRecord t) -> t.creatDate).thenComparingInt(t -> t.id).reversed())
                    .map(t -> obj("id", t.id, "orderNo", t.orderNo, "orderPrice", t.orderPrice, "unitPrice", t.unitPrice, "amount", t.amount,
                            "brand", t.brand, "status", t.status, "creatDate", t.creatDate, "payMethod", t.payMethod, "type", t.type))
                    .collect(Collectors.toList()));
        });
    }

    // ---- C ----

    private static Object carousel(Req r) {
        int campusId = r.intOr("id", 28), type = r.intOr("type", 1);
        List<StubState.Banner> list = r.st.banners.stream().filter(b -> b.campusId == campusId && b.type == type).collect(Collectors.toList());
        if (list.isEmpty()) list = r.st.banners.stream().filter(b -> b.campusId == 0).collect(Collectors.toList());
        return list.stream().map(b -> obj("photoName", r.url(b.photo), "outlink", r.url(b.outlink))).collect(Collectors.toList());
    }

    private static List<Good> goodsOf(Req r, Store s) {
        return s == null ? new ArrayList<>() : r.st.goods.stream().filter(g -> g.storeId == s.id).collect(Collectors.toList());
    }

    /** The store of the caller's dormitory campus; FAIL when that campus has none. */
    private static Store dormStore(Req r) {
        Store s = r.st.storeOfCampus(r.dormCampus().id);
        if (s == null) throw fail("该校区暂未开通水站");
        return s;
    }

    /** Whether the room still has to pay the deposit. */
    private static boolean userDeposit(Req r, Store s, int roomId) {
        return s.isDeposit && r.st.voucher(roomId) == null;
    }

    private static Object storeConfig(Req r) {
        Store s = dormStore(r);
        return obj("id", s.id, "minwatercount", s.minwatercount, "maxwatercount", s.maxwatercount, "allowOfflinePay", s.allowOfflinePay,
                "allowOnlinePay", s.allowOnlinePay, "mobile", s.mobile, "address", s.address, "isDeposit", s.isDeposit,
                "userDeposit", userDeposit(r, s, r.user.dorm.roomId), "showTicket", s.showTicket,
                "storeDormitoryAssetDto", obj("guaranteeFund", s.guaranteeFund, "waterCoolerAmount", s.waterCoolerAmount, "bucketAmount", s.bucketAmount));
    }

    private static Object storeDetail(Req r) {
        Store s = r.st.storeOfCampus(r.intOrZero("campusId"));
        if (s == null) return null; // hides the shop header
        int type = r.intOr("type", 2);
        List<Map<String, Object>> goods = goodsOf(r, s).stream().filter(g -> g.type == type).sorted(Comparator.comparingInt(g -> g.id))
                .map(g -> obj("id", g.id, "storeFk", g.storeId, "picUrl", r.url(g.picUrl), "brand", g.brand, "description", g.description,
                        "unitPrice", g.unitPrice, "capacity", g.capacity, "goodCategoryId", g.categoryId, "type", g.type,
                        "minwatercount", g.minwatercount, "maxwatercount", g.maxwatercount))
                .collect(Collectors.toList());
        return obj("id", s.id, "name", s.name, "logoImg", r.url(s.logoImg), "mobile", s.mobile, "address", s.address, "boxCost", s.boxCost,
                "sendCost", s.sendCost, "floorSendSort", s.floorSendSort, "sendTime", String.valueOf(s.sendTime), "beginTime", s.beginTime,
                "end_Time", s.endTime, "waterPriceDtos", goods);
    }

    private static String storeKey(Req r) {
        return r.user != null ? r.token : "anonymous";
    }

    private static Object storeInfo(Req r) {
        Store s = r.st.store(r.intOrZero("id"));
        if (s == null) throw fail("店铺不存在");
        r.st.currentStore.put(storeKey(r), s.id);
        return obj("id", s.id, "name", s.name, "logoImg", r.url(s.logoImg), "businessHint", s.businessHint, "mobile", s.mobile,
                "address", s.address, "notice", s.notice, "beginTime", s.beginTime, "endTime", s.endTime, "boxCost", s.boxCost,
                "sendCost", s.sendCost, "floorSendSort", s.floorSendSort, "sendTime", s.sendTime, "closeStatus", s.closeStatus);
    }

    private static Object categories(Req r) {
        Integer storeId = r.st.currentStore.get(storeKey(r));
        if (storeId == null) throw fail("请先选择店铺");
        return r.st.categories.stream().filter(c -> c.storeId == storeId && r.st.goods.stream().anyMatch(g -> g.categoryId == c.id))
                .sorted(Comparator.comparingInt(c -> c.id)).map(c -> obj("id", c.id, "name", c.name)).collect(Collectors.toList());
    }

    /** A WaterProductItem. */
    private static Map<String, Object> product(Req r, Good g) {
        return obj("id", g.id, "storeFk", g.storeId, "description", g.description, "unitPrice", g.unitPrice, "capacity", g.capacity,
                "brand", g.brand, "picUrl", r.url(g.picUrl));
    }

    private static Object search(Req r) {
        String kw = r.str("keyword") == null ? "" : r.str("keyword").trim().toLowerCase();
        return r.page(goodsOf(r, r.st.store(r.intOrZero("storeId"))).stream()
                .filter(g -> g.brand.toLowerCase().contains(kw) || g.description.toLowerCase().contains(kw))
                .sorted(Comparator.comparingInt(g -> g.id)).collect(Collectors.toList()))
                .stream().map(g -> product(r, g)).collect(Collectors.toList());
    }

    private static Map<String, Object> review(Req r, Review v) {
        return obj("id", v.id, "storeId", v.storeId, "goodName", v.goodName, "content", v.content, "name", v.name,
                "headImageUrl", r.url(v.headImageUrl), "createTime", v.createTime, "shopReply", v.shopReply, "replyTime", v.replyTime,
                "status", v.status);
    }

    private static Object evaluate(Req r) {
        Order o = ownOrder(r);
        if (o.status == 6) throw fail("该订单已评价");
        if (o.status != 4) throw fail("该订单暂不能评价");
        if (r.array("list").size() == 0) throw fail("请填写评价内容");
        List<Review> added = new ArrayList<>();
        for (JsonElement e : r.array("list")) {
            Req item = new Req(r.srv, r.st, e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(), r.token, r.user, r.host);
            int goodId = item.needInt("goodId");
            OrderLine line = o.goods.stream().filter(l -> l.id == goodId).findFirst().orElseThrow(() -> fail("商品不在该订单中"));
            String content = item.str("content") == null ? "" : item.str("content").trim();
            if (content.isEmpty() || content.length() > 500) throw fail("评价内容需为1-500字");
            Review v = new Review();
            v.id = r.st.newId();
            v.storeId = o.storeId;
            v.goodName = line.goodName;
            v.content = content;
            v.name = r.user.name != null && !r.user.name.isEmpty() ? r.user.name : r.user.phone.substring(0, 3) + "****" + r.user.phone.substring(7);
            v.headImageUrl = r.user.headImg;
            v.createTime = StubState.now();
            added.add(v);
        }
        r.st.reviews.addAll(added);
        o.status = 6;
        return null;
    }

    // ---- D ----

    static List<Order> ordersOf(StubState st, int userId) {
        return st.orders.stream().filter(o -> o.userId == userId)
                .sorted(Comparator.comparing((Order o) -> o.createTime).thenComparing(o -> o.orderNo).reversed()).collect(Collectors.toList());
    }

    private static Order ownOrder(Req r) {
        Order o = r.st.order(r.need("orderNo"));
        if (o == null || o.userId != r.user.id) throw fail("订单不存在");
        return o;
    }

    private static Map<String, Object> summary(Req r, Order o) {
        return obj("orderNo", o.orderNo, "orderPrice", o.orderPrice, "status", o.status,
                "payPrice", o.payPrice == null ? null : StubState.moneyText(o.payPrice), "payTime", o.payTime, "createTime", o.createTime,
                "goodList", o.goods.stream().map(l -> obj("id", l.id, "type", l.type, "goodName", l.goodName, "num", l.num, "price", l.price,
                        "imageUrl", r.url(l.imageUrl))).collect(Collectors.toList()));
    }

    private static Object orderDetail(Req r) {
        Order o = ownOrder(r);
        Store s = r.st.store(o.storeId);
        Map<String, Object> m = summary(r, o);
        m.put("payPrice", o.payPrice);
        m.putAll(AccountApi.place(r, r.st.room(o.roomId)));
        m.putAll(obj("payType", o.payType, "pay", o.status == 1 ? o.pay : null, "transactionId", o.transactionId,
                "waterMobile", s.mobile, "userName", o.userName, "userPhone", o.userPhone, "createBy", o.userPhone,
                "deductionPrice", "0.00", "deductionFalg", false));
        if (o.status >= 3 && o.status != 5) m.putAll(obj("deliveryTime", o.deliveryTime, "deliveryName", o.deliveryName, "deliveryMobile", o.deliveryMobile));
        if (o.status > 3 && o.status != 5) m.putAll(obj("completeTime", o.completeTime));
        m.values().removeIf(v -> v == null);
        return m;
    }

    /** An open store or FAIL. */
    private static Store openStore(Req r, Store s) {
        if (s == null) throw fail("店铺不存在");
        if (s.closeStatus != 0) throw fail("本店已打烊");
        return s;
    }

    private static Order newOrder(Req r, Store s, Room room, String userName, String userPhone, List<OrderLine> lines, BigDecimal total) {
        Order o = new Order();
        o.orderNo = StubState.newOrderNo();
        o.userId = r.user.id;
        o.storeId = s.id;
        o.status = 1;
        o.payType = 2;
        o.roomId = room.id;
        o.userName = userName;
        o.userPhone = userPhone;
        o.orderRemarks = r.str("orderRemarks");
        o.createTime = StubState.now();
        o.goods = lines;
        o.orderPrice = total;
        o.pay = r.srv.billing.prepay(o.orderNo, total);
        r.st.orders.add(o);
        return o;
    }

    private static OrderLine line(Good g, int num) {
        OrderLine l = new OrderLine();
        l.id = g.id;
        l.type = g.type;
        l.goodName = g.brand;
        l.num = num;
        l.price = g.unitPrice;
        l.imageUrl = g.picUrl;
        return l;
    }

    private static Object goodOrder(Req r) {
        if (r.intOr("payMethod", 2) != 2) throw fail("仅支持微信支付");
        Store s = openStore(r, r.st.store(r.needInt("storeId")));
        if (r.array("goods").size() == 0) throw fail("请选择商品");
        List<OrderLine> lines = new ArrayList<>();
        for (JsonElement e : r.array("goods")) {
            Req item = new Req(r.srv, r.st, e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(), r.token, r.user, r.host);
            Good g = r.st.good(item.needInt("id"));
            if (g == null || g.storeId != s.id) throw fail("商品不存在");
            int num = item.needInt("num");
            if (num < 1 || num > 99) throw fail("商品数量有误");
            lines.add(line(g, num));
        }
        Room room = r.st.room(r.needInt("roomId"));
        if (room == null || room.buildingId != r.needInt("buildingId")) throw fail("收货地址有误");
        String userName = r.str("userName");
        if (userName == null || userName.trim().isEmpty()) throw fail("请填写收货人姓名");
        if (!Req.isPhone(r.str("userPhone"))) throw fail("收货人手机号有误");
        BigDecimal goodsTotal = StubState.linesTotal(lines);
        if (goodsTotal.compareTo(s.floorSendSort) < 0) throw fail("未达到起送价");
        BigDecimal total = StubState.orderTotal(s, goodsTotal);
        BigDecimal client = r.decimal("orderPrice");
        if (client == null || client.compareTo(total) != 0) throw fail("订单金额有误，请重新下单");
        return newOrder(r, s, room, userName.trim(), r.str("userPhone"), lines, total).pay;
    }

    /** Bucket water from the home dialog, with the deposit when the room has not paid it. */
    private static Object orderAndDeposit(Req r) {
        Room room = r.dormRoom();
        Store s = openStore(r, dormStore(r));
        if (r.intOr("payMethod", 2) != 2) throw fail("仅支持微信支付");
        Good g = r.st.good(r.needInt("goodId"));
        if (g == null || g.storeId != s.id) throw fail("商品不存在");
        int num = r.needInt("num");
        if (g.type == 2 ? num < 1 : num < g.minwatercount || num > g.maxwatercount) throw fail("商品数量有误");
        List<OrderLine> lines = new ArrayList<>();
        lines.add(line(g, num));
        if (userDeposit(r, s, room.id)) {
            OrderLine deposit = new OrderLine();
            deposit.goodName = "押金";
            deposit.num = 1;
            deposit.price = s.guaranteeFund;
            deposit.imageUrl = "";
            lines.add(deposit);
        }
        // The home tab's order screen knows no delivery or box fee: goods (and deposit) only, as it shows.
        BigDecimal total = StubState.money(StubState.linesTotal(lines));
        return newOrder(r, s, room, r.user.dorm.name, r.user.phone, lines, total).pay;
    }

    /** On payment of an order with a deposit line: the room gets its deposit voucher. */
    static void addVoucher(StubState st, Order o) {
        Room room = st.room(o.roomId);
        Store s = st.store(o.storeId);
        User u = st.user(o.userId);
        if (st.voucher(room.id) != null) return;
        StubState.Voucher v = new StubState.Voucher();
        v.roomId = room.id;
        v.bucketAmount = s.bucketAmount;
        v.waterCoolerAmount = s.waterCoolerAmount;
        v.guaranteeFund = s.guaranteeFund.doubleValue();
        v.headImageUrl = u.headImg;
        v.name = u.name;
        v.creatDate = StubState.now();
        v.creator = u.phone;
        st.vouchers.add(v);
    }

    // ---- E ----

    private static Object ticketPackages(Req r) {
        Store s = r.st.storeOfCampus(r.dormCampus().id);
        return r.st.ticketPackages.stream().filter(p -> s != null && p.storeId == s.id)
                .map(p -> obj("id", p.id, "totalPrice", p.totalPrice, "ticketNum", p.ticketNum, "priceType", p.priceType, "name", p.name))
                .collect(Collectors.toList());
    }

    private static Object buyTickets(Req r) {
        Room room = r.dormRoom();
        Store s = dormStore(r);
        int id = r.needInt("id");
        TicketPackage p = r.st.ticketPackages.stream().filter(k -> k.id == id && k.storeId == s.id).findFirst()
                .orElseThrow(() -> fail("水票套餐不存在"));
        TicketRecord t = new TicketRecord();
        t.id = r.st.newId();
        t.roomId = room.id;
        t.userId = r.user.id;
        t.orderNo = StubState.newOrderNo();
        t.orderPrice = p.totalPrice;
        t.unitPrice = BigDecimal.valueOf(p.totalPrice).divide(BigDecimal.valueOf(p.ticketNum), 2, RoundingMode.HALF_UP).doubleValue();
        t.amount = p.ticketNum;
        t.brand = p.water;
        t.status = 6;
        t.creatDate = StubState.now();
        t.payMethod = 5;
        t.type = p.priceType;
        t.pay = r.srv.billing.prepay(t.orderNo, BigDecimal.valueOf(p.totalPrice));
        r.st.ticketRecords.add(t);
        return t.pay;
    }

    /** On payment of a ticket purchase: the room's tickets of that brand grow, with a wallet line. */
    static void creditTickets(StubState st, TicketRecord t) {
        StubState.RoomTicket rt = st.roomTickets.stream().filter(x -> x.roomId == t.roomId && x.brand.equals(t.brand)).findFirst().orElse(null);
        if (rt == null) {
            rt = new StubState.RoomTicket();
            rt.id = st.newId();
            rt.roomId = t.roomId;
            rt.brand = t.brand;
            st.roomTickets.add(rt);
        }
        StubState.WalletLine w = new StubState.WalletLine();
        w.id = st.newId();
        w.roomId = t.roomId;
        w.tradeType = 5;
        w.creator = st.user(t.userId).phone;
        w.creatDate = StubState.now();
        w.waterTicket = t.amount;
        w.preWaterTicket = st.roomTicketTotal(t.roomId);
        rt.count += t.amount;
        w.afterWaterTicket = st.roomTicketTotal(t.roomId);
        st.walletLines.add(w);
    }
}
