// Stand-in for the app's HTTP API server, which cannot be had here: its in-memory state, loaded from the seed file.
package com.zenvolio.water.stubapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

/**
 * Everything the stand-in knows. Gson fills the seeded lists; the rest is built at run time.
 * All access happens under the server's one lock.
 */
public class StubState {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    public static class Config {
        public String wxAppId, wxPartnerId, wxKey;
        public BigDecimal withdrawMin;
        public int smsTtlSeconds, captchaTtlSeconds, wxTokenTtlSeconds, tokenTtlSeconds;
    }
    public static class College { public int id; public String name; }
    public static class Campus { public int id, collegeId; public String name; public double lat, lng; }
    public static class Building { public int id, campusId; public String name; }
    public static class Room { public int id, buildingId, headUserId; public String name; }
    public static class Store {
        public int id, campusId, sendTime, closeStatus, minwatercount, maxwatercount, waterCoolerAmount, bucketAmount;
        public String name, logoImg, mobile, address, notice, businessHint, beginTime, endTime;
        public BigDecimal boxCost, sendCost, floorSendSort, guaranteeFund;
        public boolean allowOnlinePay, allowOfflinePay, showTicket, isDeposit;
    }
    public static class Category { public int id, storeId; public String name; }
    public static class Good {
        public int id, storeId, categoryId, type, minwatercount, maxwatercount;
        public String brand, description, picUrl;
        public BigDecimal unitPrice;
        public double capacity;
    }
    public static class TicketPackage { public int id, storeId, ticketNum, priceType; public String name, water; public double totalPrice; }
    public static class Banner { public int campusId, type; public String photo, outlink; }
    public static class Page { public String name, title, text; }
    public static class Faq { public String title, desc; }
    public static class TbkOrder {
        public String tradeId, tradeParentId, itemTitle, itemImg, tbPaidTime;
        public int userId, itemNum, tkStatus;
        public BigDecimal itemPrice, payPrice, pubSharePreFee;
    }
    public static class Version { public String versionNo, content, apk; public int versionCode; public boolean updateInstall; }
    public static class User {
        public int id, campusId;
        public String phone, name, headImg, wxId, token, deviceToken;
        public BigDecimal balance;
        public Dorm dorm;
    }
    /** The user's dormitory address: a room of a campus. */
    public static class Dorm { public int id, roomId; public String name, updateAddressTime, joinDate; public boolean update; }
    /** An ordinary (type 0) delivery address. */
    public static class Addr { public int id, userId, roomId, userDefault; public String userName, userPhone; }
    public static class Txn { public long id; public int userId, transactionType, source; public BigDecimal amount; public String createTime; }
    public static class Withdrawal {
        public int id, userId, status;
        public BigDecimal balance;
        public String createTime, updateTime, aliAcount, name;
    }
    public static class RoomTicket { public int id, roomId, count; public String brand; }
    public static class TicketRecord {
        public int id, roomId, userId, amount, status, payMethod, type;
        public String orderNo, brand, creatDate;
        public double orderPrice, unitPrice;
        public Map<String, String> pay;
    }
    public static class WalletLine {
        public int id, roomId, tradeType, waterTicket, preWaterTicket, afterWaterTicket;
        public String creator, creatDate;
    }
    public static class Voucher {
        public int roomId, bucketAmount, waterCoolerAmount;
        public double guaranteeFund;
        public String headImageUrl, name, creatDate, creator;
    }
    public static class OrderLine { public int id, type, num; public String goodName, imageUrl; public BigDecimal price; }
    public static class Order {
        public String orderNo, payTime, createTime, userName, userPhone, orderRemarks, transactionId;
        public String deliveryTime, deliveryName, deliveryMobile, completeTime;
        public int userId, storeId, status, payType, roomId;
        public BigDecimal orderPrice, payPrice;
        public List<OrderLine> goods;
        public Map<String, String> pay;
    }
    public static class Review {
        public int id, storeId, status;
        public String goodName, content, name, headImageUrl, createTime, shopReply, replyTime;
    }
    public static class Feedback { public Integer userId; public int source; public String mobile, content, createTime; }
    static class Expiring { String value; long expiresAt; Expiring(String v, long e) { value = v; expiresAt = e; } }

    // ---- seeded ----
    public Config config;
    public List<College> colleges;
    public List<Campus> campuses;
    public List<Building> buildings;
    public List<Room> rooms;
    public List<Store> stores;
    public List<Category> categories;
    public List<Good> goods;
    public List<TicketPackage> ticketPackages;
    public List<Banner> banners;
    public List<Page> pages;
    public List<Faq> faq;
    public List<JsonObject> tbkProducts;
    public List<TbkOrder> tbkOrders;
    public Version version;
    public List<User> users;
    public List<Addr> addresses = new ArrayList<>();
    public List<Txn> transactions = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<RoomTicket> roomTickets = new ArrayList<>();
    public List<TicketRecord> ticketRecords = new ArrayList<>();
    public List<WalletLine> walletLines = new ArrayList<>();
    public List<Voucher> vouchers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Review> reviews = new ArrayList<>();

    // ---- run time ----
    transient Map<String, Expiring> tokens = new HashMap<>();      // token -> user id
    transient Map<String, Expiring> wxTokens = new HashMap<>();    // wxToken -> WeChat identity
    transient Map<String, Expiring> captchas = new HashMap<>();    // phone -> captcha text
    transient Map<String, Integer> currentStore = new HashMap<>(); // token or "anonymous" -> store id
    transient List<Feedback> feedback = new ArrayList<>();
    transient int nextId = 100000;

    static StubState load(String seedPath) {
        try (InputStream in = seedPath != null ? Files.newInputStream(Paths.get(seedPath))
                : StubState.class.getResourceAsStream("/stub-api-seed.json")) {
            if (in == null) throw new IllegalStateException("stub-api-seed.json not on the class path");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            StubState st = new Gson().fromJson(reader, StubState.class);
            st.init();
            return st;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed " + seedPath, e);
        }
    }

    /** Fills what the seed leaves out (order lines and totals, token table) and gives money scale 2. */
    private void init() {
        tokens = new HashMap<>();
        wxTokens = new HashMap<>();
        captchas = new HashMap<>();
        currentStore = new HashMap<>();
        feedback = new ArrayList<>();
        nextId = 100000;
        for (User u : users) {
            if (u.token != null) tokens.put(u.token, new Expiring(String.valueOf(u.id), 0));
            u.balance = money(u.balance == null ? BigDecimal.ZERO : u.balance);
        }
        config.withdrawMin = money(config.withdrawMin);
        for (Store s : stores) {
            s.boxCost = money(s.boxCost);
            s.sendCost = money(s.sendCost);
            s.floorSendSort = money(s.floorSendSort);
            s.guaranteeFund = money(s.guaranteeFund);
        }
        for (Good g : goods) g.unitPrice = money(g.unitPrice);
        for (Txn t : transactions) t.amount = money(t.amount);
        for (Withdrawal w : withdrawals) w.balance = money(w.balance);
        for (TbkOrder o : tbkOrders) {
            if (o.tradeParentId == null) o.tradeParentId = o.tradeId;
            o.itemPrice = money(o.itemPrice);
            o.payPrice = money(o.payPrice);
            o.pubSharePreFee = money(o.pubSharePreFee);
        }
        for (Order o : orders) {
            for (OrderLine l : o.goods) {
                Good g = good(l.id);
                if (g == null) continue;
                if (l.goodName == null) l.goodName = g.brand;
                if (l.price == null) l.price = g.unitPrice;
                if (l.imageUrl == null) l.imageUrl = g.picUrl;
                l.type = g.type;
            }
            if (o.orderPrice == null) o.orderPrice = orderTotal(store(o.storeId), linesTotal(o.goods));
            if (o.status >= 2 && o.status != 5 && o.payPrice == null) o.payPrice = o.orderPrice;
        }
    }

    // ---- small helpers ----
    static String now() { return LocalDateTime.now().format(TIME); }
    static String today(int plusDays) { return LocalDate.now().plusDays(plusDays).toString(); }
    static BigDecimal money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP); }
    static String moneyText(BigDecimal v) { return money(v).toPlainString(); }
    static long expiry(int seconds) { return seconds <= 0 ? 0 : System.currentTimeMillis() + seconds * 1000L; }
    static boolean alive(Expiring e) { return e != null && (e.expiresAt == 0 || e.expiresAt > System.currentTimeMillis()); }
    int newId() { return nextId++; }
    static String newOrderNo() {
        return LocalDateTime.now().format(STAMP) + String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
    }

    static BigDecimal linesTotal(List<OrderLine> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (OrderLine l : lines) sum = sum.add(l.price.multiply(BigDecimal.valueOf(l.num)));
        return sum;
    }
    /** The screen's formula: goods + delivery + box, scale 2 HALF_UP. */
    static BigDecimal orderTotal(Store s, BigDecimal goodsTotal) {
        return money(goodsTotal.add(s.sendCost).add(s.boxCost));
    }

    // ---- look-ups (null when unknown) ----
    User user(int id) { return users.stream().filter(u -> u.id == id).findFirst().orElse(null); }
    User userByPhone(String phone) { return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null); }
    User userByWx(String wxId) { return users.stream().filter(u -> wxId.equals(u.wxId)).findFirst().orElse(null); }
    College college(int id) { return colleges.stream().filter(c -> c.id == id).findFirst().orElse(null); }
    Campus campus(int id) { return campuses.stream().filter(c -> c.id == id).findFirst().orElse(null); }
    Building building(int id) { return buildings.stream().filter(b -> b.id == id).findFirst().orElse(null); }
    Room room(int id) { return rooms.stream().filter(r -> r.id == id).findFirst().orElse(null); }
    Store store(int id) { return stores.stream().filter(s -> s.id == id).findFirst().orElse(null); }
    Store storeOfCampus(int campusId) { return stores.stream().filter(s -> s.campusId == campusId).findFirst().orElse(null); }
    Good good(int id) { return goods.stream().filter(g -> g.id == id).findFirst().orElse(null); }
    Order order(String no) { return orders.stream().filter(o -> o.orderNo.equals(no)).findFirst().orElse(null); }
    Voucher voucher(int roomId) { return vouchers.stream().filter(v -> v.roomId == roomId).findFirst().orElse(null); }
    Campus campusOfRoom(Room r) { return campus(building(r.buildingId).campusId); }

    User userByToken(String token) {
        Expiring e = token == null ? null : tokens.get(token);
        return alive(e) ? user(Integer.parseInt(e.value)) : null;
    }
    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Expiring(String.valueOf(u.id), expiry(config.tokenTtlSeconds)));
        return token;
    }
    User newUser(String phone) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.balance = money(BigDecimal.ZERO);
        users.add(u);
        return u;
    }

    /** Members of a room: head first, then by join date. */
    List<User> members(int roomId) {
        Room room = room(roomId);
        return users.stream().filter(u -> u.dorm != null && u.dorm.roomId == roomId)
                .sorted(Comparator.comparing((User u) -> u.id != room.headUserId).thenComparing(u -> u.dorm.joinDate))
                .collect(Collectors.toList());
    }
    int roomTicketTotal(int roomId) {
        return roomTickets.stream().filter(t -> t.roomId == roomId).mapToInt(t -> t.count).sum();
    }
    List<Addr> addrs(int userId) {
        return addresses.stream().filter(a -> a.userId == userId).sorted(Comparator.comparingInt(a -> a.id)).collect(Collectors.toList());
    }
}
