// Stand-in for the app's HTTP API server, which cannot be had here: one API call, its params and reply helpers.
package com.zenvolio.water.stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The parsed body of one POST, the caller (if any) and helpers the handlers share. */
final class Req {
    static final int FAIL = 500;
    static final int WX_NEEDS_PHONE = 1013;
    static final int NO_DORMITORY = 1014;

    /** A non-success reply; the server turns it into an envelope with HTTP 200. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;
        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    final StubApiServer srv;
    final StubState st;
    final JsonObject body;
    final String token;     // the header, null for token class N
    final StubState.User user; // null when anonymous
    final String host;      // Host header, e.g. 127.0.0.1:8080

    Req(StubApiServer srv, StubState st, JsonObject body, String token, StubState.User user, String host) {
        this.srv = srv;
        this.st = st;
        this.body = body;
        this.token = token;
        this.user = user;
        this.host = host;
    }

    static Fail fail(String message) { return new Fail(FAIL, message, null); }
    static Fail noDorm() { return new Fail(NO_DORMITORY, "请先绑定宿舍地址", null); }
    static boolean isPhone(String s) { return s != null && s.matches("^1\\d{10}$"); }

    // ---- params: numbers accept 12, 12.0 and "12" ----
    private JsonElement raw(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }
    String str(String key) {
        JsonElement e = raw(key);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    String need(String key) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) throw fail("缺少参数" + key);
        return s.trim();
    }
    BigDecimal decimal(String key) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException ex) {
            throw fail("参数" + key + "格式错误");
        }
    }
    /** An int param, or null when absent; a non-integral value is an error. */
    Integer optInt(String key) {
        BigDecimal d = decimal(key);
        if (d == null) return null;
        try {
            return d.stripTrailingZeros().intValueExact();
        } catch (ArithmeticException ex) {
            throw fail("参数" + key + "格式错误");
        }
    }
    int intOr(String key, int dflt) {
        Integer i = optInt(key);
        return i == null ? dflt : i;
    }
    int needInt(String key) {
        Integer i = optInt(key);
        if (i == null) throw fail("缺少参数" + key);
        return i;
    }
    /** For look-ups where a bad id means "none" rather than an error. */
    int intOrZero(String key) {
        try {
            return intOr(key, 0);
        } catch (Fail f) {
            return 0;
        }
    }
    JsonArray array(String key) {
        JsonElement e = raw(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The slice for curPage (1-based) and pageSize (default 20); [] past the end. */
    <T> List<T> page(List<T> all) {
        int cur = Math.max(1, intOr("curPage", 1));
        int size = intOr("pageSize", 20);
        if (size <= 0) size = 20;
        long from = (long) (cur - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    // ---- payloads ----
    /** A JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    /** Absolute URL of a stand-in path ("" stays ""). */
    String url(String path) {
        return path == null || path.isEmpty() ? path : "http://" + host + path;
    }
    /** Scheme-relative URL ("//host/path"), for fields the app prefixes itself. */
    String rel(String path) {
        return "//" + host + path;
    }

    // ---- the caller's dormitory ----
    StubState.Dorm dorm() {
        if (user.dorm == null) throw noDorm();
        return user.dorm;
    }
    StubState.Room dormRoom() { return st.room(dorm().roomId); }
    StubState.Campus dormCampus() { return st.campusOfRoom(dormRoom()); }
}
