// Stand-in for the app's HTTP API server, which cannot be had here: JDK HttpServer on 127.0.0.1, routing, envelope, static files, test hooks and main.
package com.zenvolio.water.stubapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvolio.water.model.ApiResult;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Serves every POST API path the app calls (see AccountApi, ShopApi, WalletApi) plus the GETs made by
 * Glide, the WebView and the updater. Every API reply is HTTP 200 with the {code, message, data} envelope.
 */
public class StubApiServer {
    static final int SUCCESS = ApiResult.CODE_SUCCESS;
    static final int TOKEN_INVALID = ApiResult.CODE_TOKEN_INVALID;

    /** Token classes: N = header not read, O = optional user context, R = valid token required. */
    enum Tok { N, O, R }

    interface Handler { Object handle(Req r); }

    private static final class Route {
        final Tok tok;
        final Handler handler;
        Route(Tok tok, Handler handler) { this.tok = tok; this.handler = handler; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Object lock = new Object();
    private final String seedPath;
    private HttpServer server;
    private ExecutorService pool;
    private final Map<String, Integer> failing = new HashMap<>();
    StubState st;
    SmsSender sms;
    WxPayBilling billing;

    private StubApiServer(String seedPath) {
        this.seedPath = seedPath;
        AccountApi.register(this);
        ShopApi.register(this);
        WalletApi.register(this);
        reset();
    }

    void route(String path, Tok tok, Handler handler) {
        routes.put("/" + path, new Route(tok, handler));
    }

    static void log(String line) {
        System.out.println("[stub-api] " + line);
    }

    // ------------------------------------------------------------------ hooks for tests

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed file, or the class-path seed when null. */
    public static StubApiServer start(int port, String seedPathOrNull) {
        StubApiServer s = new StubApiServer(seedPathOrNull);
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.pool = Executors.newFixedThreadPool(8);
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Drops all state and reloads the seed. */
    public void reset() {
        synchronized (lock) {
            st = StubState.load(seedPath);
            sms = new SmsSender(st.config.smsTtlSeconds);
            billing = new WxPayBilling(st.config);
            for (StubState.Order o : st.orders) if (o.status == 1 && o.pay == null) o.pay = billing.prepay(o.orderNo, o.orderPrice);
            failing.clear();
        }
    }

    /**
     * Until cleared with -1 (or a reset), requests to path (as the app names it, e.g. "order/list") fail:
     * status 0 drops the connection with no response (a network error), any other status is sent as the
     * HTTP status with no body.
     */
    public void fail(String path, int status) {
        synchronized (lock) {
            if (status < 0) failing.remove("/" + path); else failing.put("/" + path, status);
        }
    }

    /** http://127.0.0.1:port/ (with the trailing slash the app needs). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String currentCaptcha(String phone) {
        synchronized (lock) {
            StubState.Expiring e = st.captchas.get(phone);
            return e == null ? null : e.value;
        }
    }

    public String lastSmsCode(String phone) {
        synchronized (lock) {
            return sms.last(phone);
        }
    }

    /** The seeded fixed token of a seeded user, for the app's "token" cache. */
    public String tokenFor(String phone) {
        synchronized (lock) {
            StubState.User u = st.userByPhone(phone);
            return u == null ? null : u.token;
        }
    }

    public List<StubState.Feedback> feedback() {
        synchronized (lock) {
            return new ArrayList<>(st.feedback);
        }
    }

    /** The user's orders, newest first. */
    public List<StubState.Order> orders(String phone) {
        synchronized (lock) {
            StubState.User u = st.userByPhone(phone);
            return u == null ? new ArrayList<>() : ShopApi.ordersOf(st, u.id);
        }
    }

    public BigDecimal balance(String phone) {
        synchronized (lock) {
            StubState.User u = st.userByPhone(phone);
            return u == null ? null : u.balance;
        }
    }

    public List<StubState.TbkOrder> taobaoOrders(String phone) {
        synchronized (lock) {
            StubState.User u = st.userByPhone(phone);
            return u == null ? new ArrayList<>() : st.tbkOrders.stream().filter(o -> o.userId == u.id)
                    .sorted(Comparator.comparing((StubState.TbkOrder o) -> o.tbPaidTime).reversed()).collect(Collectors.toList());
        }
    }

    public void setVersion(String versionNo, int versionCode, String content, boolean updateInstall) {
        synchronized (lock) {
            st.version.versionNo = versionNo;
            st.version.versionCode = versionCode;
            st.version.content = content;
            st.version.updateInstall = updateInstall;
        }
    }

    /**
     * The billing stand-in's test call: a goods order becomes paid (status 2, payPrice, payTime); a
     * ticket purchase becomes status 1 and credits the room's tickets. False when nothing unpaid matches.
     */
    public boolean markPaid(String orderNo) {
        synchronized (lock) {
            StubState.Order o = st.order(orderNo);
            if (o != null && o.status == 1) {
                o.status = 2;
                o.payPrice = o.orderPrice;
                o.payTime = StubState.now();
                o.transactionId = "4200" + StubState.newOrderNo();
                if (o.goods.stream().anyMatch(l -> l.id == 0)) ShopApi.addVoucher(st, o);
                log("PAID order=" + orderNo + " total=" + StubState.moneyText(o.orderPrice));
                return true;
            }
            for (StubState.TicketRecord t : st.ticketRecords) {
                if (t.orderNo.equals(orderNo) && t.status == 6) {
                    t.status = 1;
                    ShopApi.creditTickets(st, t);
                    log("PAID tickets order=" + orderNo + " brand=" + t.brand + " +" + t.amount);
                    return true;
                }
            }
            return false;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            // HttpServer reads "//a/b" as authority "a" plus path "/b"; match on the target as sent.
            String target = uri.getRawAuthority() == null ? uri.getRawPath() : "//" + uri.getRawAuthority() + uri.getRawPath();
            String method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + server.getAddress().getPort();
            Route route = routes.get(target);
            Integer failure;
            synchronized (lock) { failure = failing.get(target); }
            if (failure != null) {
                log("FAIL " + target + " " + (failure == 0 ? "dropped" : failure));
                if (failure != 0) send(ex, failure, "text/plain; charset=utf-8", new byte[0], false);
            } else if ("POST".equals(method) && route != null) {
                api(ex, target, route, host);
            } else if ("GET".equals(method) && !statics(ex, target, uri.getRawQuery(), host)) {
                log("unmatched GET " + target);
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), false);
            } else if (!"GET".equals(method)) {
                log("unmatched " + method + " " + target);
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), false);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String target, Route route, String host) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject body = new JsonObject();
        try {
            JsonElement parsed = JsonParser.parseString(text); // the app sends the literal null for a null map
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        } catch (JsonParseException e) {
            log("unreadable body for " + target + ": " + text);
        }
        String token = route.tok == Tok.N ? null : ex.getRequestHeaders().getFirst("token");
        int code;
        String message;
        Object data = null;
        StubState.User user;
        synchronized (lock) {
            user = st.userByToken(token);
            try {
                if (route.tok == Tok.R && user == null) {
                    throw new Req.Fail(TOKEN_INVALID, "登录已过期，请重新登录", null);
                }
                data = route.handler.handle(new Req(this, st, body, token, user, host));
                code = SUCCESS;
                message = "ok";
            } catch (Req.Fail f) {
                code = f.code;
                message = f.getMessage();
                data = f.data;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = Req.FAIL;
                message = "服务器错误";
            }
        }
        log("POST " + target + " user=" + (user == null ? "-" : user.id) + " code=" + code + (code == SUCCESS ? "" : " " + message));
        byte[] json = GSON.toJson(Req.obj("code", code, "message", message, "data", data)).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", json, false);
    }

    /** captchaImage, /static/img, /static/web, /static/download. False when the target is none of them. */
    private boolean statics(HttpExchange ex, String target, String query, String host) throws IOException {
        if (target.equals("/captchaImage")) {
            String phone = queryParam(query, "phone");
            String text = Pictures.captchaText();
            synchronized (lock) {
                st.captchas.put(phone, new StubState.Expiring(text, StubState.expiry(st.config.captchaTtlSeconds)));
            }
            log("CAPTCHA phone=" + phone + " text=" + text);
            send(ex, 200, "image/png", Pictures.captcha(text), true);
        } else if (target.startsWith("/static/img/") && target.endsWith(".png")) {
            String name = target.substring("/static/img/".length(), target.length() - 4);
            send(ex, 200, "image/png", Pictures.placeholder(name), false);
        } else if (target.startsWith("/static/web/") && target.endsWith(".html")) {
            String name = target.substring("/static/web/".length(), target.length() - 5);
            String[] page = page(name);
            boolean found = page != null;
            if (!found) page = new String[] {"页面不存在", "没有找到页面 " + name};
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>"
                    + page[0] + "</h1><p>" + page[1] + "</p></body></html>";
            send(ex, found ? 200 : 404, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), false);
        } else if (target.startsWith("/static/download/") && target.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "PK stub apk".getBytes(StandardCharsets.US_ASCII), false);
        } else {
            return false;
        }
        log("GET " + target);
        return true;
    }

    /** A seeded page, or the page of a Taobao product ("tbk-<num_iid>"); title and text. */
    private String[] page(String name) {
        synchronized (lock) {
            for (StubState.Page p : st.pages) if (p.name.equals(name)) return new String[] {p.title, p.text};
            for (JsonObject p : st.tbkProducts) {
                if (name.equals("tbk-" + p.get("num_iid").getAsString())) {
                    return new String[] {p.get("title").getAsString(), "淘宝商品 " + p.get("num_iid").getAsString()};
                }
            }
            return null;
        }
    }

    private static String queryParam(String query, String key) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes, boolean noStore) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (noStore) ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------ start run

    /** --port N (default: property stubapi.port, else 0 = free port), --seed PATH (default: class-path seed). */
    public static void main(String[] args) {
        int port = Integer.getInteger("stubapi.port", 0);
        String seed = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--seed")) seed = args[i + 1];
        }
        StubApiServer s = start(port, seed);
        System.out.println(s.baseUrl());
    }
}
