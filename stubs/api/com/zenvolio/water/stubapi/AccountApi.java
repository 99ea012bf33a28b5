// Stand-in for the app's HTTP API server, which cannot be had here: sign-in, account, addresses and colleges (api.md §5 A, B).
package com.zenvolio.water.stubapi;

import com.zenvolio.water.stubapi.StubApiServer.Tok;
import com.zenvolio.water.stubapi.StubState.Addr;
import com.zenvolio.water.stubapi.StubState.Building;
import com.zenvolio.water.stubapi.StubState.Campus;
import com.zenvolio.water.stubapi.StubState.Dorm;
import com.zenvolio.water.stubapi.StubState.Room;
import com.zenvolio.water.stubapi.StubState.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.zenvolio.water.stubapi.Req.fail;
import static com.zenvolio.water.stubapi.Req.obj;

final class AccountApi {
    private AccountApi() {
    }

    static void register(StubApiServer s) {
        // A. sign-in and account
        s.route("mobileSendCode", Tok.N, AccountApi::sendCode);
        s.route("mobileLoginPhone", Tok.N, AccountApi::loginPhone);
        s.route("mobileWxLogin", Tok.N, AccountApi::wxLogin);
        s.route("mobileBindMobile", Tok.N, AccountApi::bindMobile);
        s.route("student/refreshToken", Tok.R, r -> {
            r.st.tokens.get(r.token).expiresAt = StubState.expiry(r.st.config.tokenTtlSeconds);
            return r.token;
        });
        s.route("student/currentUser", Tok.R, r -> profile(r, r.user));
        s.route("student/getMyData", Tok.R, r -> profile(r, r.user));
        // B. addresses and colleges
        s.route("address/getAddress", Tok.R, r -> address(r, r.dorm()));
        s.route("address/getAddressList", Tok.R, AccountApi::addressList);
        s.route("address/addUserAddress", Tok.R, r -> saveAddress(r, new Addr()));
        s.route("address/updateById", Tok.R, r -> saveAddress(r, ownAddr(r)));
        s.route("address/delete", Tok.R, AccountApi::deleteAddress);
        s.route("address/bindAddress", Tok.R, AccountApi::bindAddress);
        s.route("address/updateAddress", Tok.R, AccountApi::updateAddress);
        s.route("address/getDefaultAddress", Tok.R, AccountApi::defaultAddress);
        s.route("colleges/searchCollege", Tok.O, AccountApi::searchCollege);
        s.route("colleges/getBuildingAll", Tok.O, r -> r.st.buildings.stream().filter(b -> b.campusId == r.intOrZero("id"))
                .map(b -> obj("id", b.id, "name", b.name)).collect(Collectors.toList()));
        s.route("colleges/getRoomAll", Tok.O, r -> r.st.rooms.stream().filter(m -> m.buildingId == r.intOrZero("id"))
                .map(m -> obj("id", m.id, "name", m.name)).collect(Collectors.toList()));
    }

    // ---- A ----

    private static Object sendCode(Req r) {
        String phone = r.str("phone");
        StubState.Expiring captcha = r.st.captchas.remove(phone == null ? "" : phone); // any check uses it up
        if (!Req.isPhone(phone)) throw fail("请输入正确的手机号");
        if (!StubState.alive(captcha)) throw fail("请先获取图形验证码");
        if (!captcha.value.equalsIgnoreCase(String.valueOf(r.str("captchaImageCode")).trim())) throw fail("图形验证码错误");
        r.srv.sms.send(phone);
        return null;
    }

    private static void checkSms(Req r, String phone) {
        if (!Req.isPhone(phone)) throw fail("请输入正确的手机号");
        if (!r.srv.sms.matches(phone, r.str("smsCode"))) throw fail("验证码错误");
    }

    private static Object loginPhone(Req r) {
        String phone = r.str("phone");
        checkSms(r, phone);
        r.srv.sms.useUp(phone);
        User u = r.st.userByPhone(phone);
        if (u == null) u = r.st.newUser(phone);
        if (r.str("deviceToken") != null) u.deviceToken = r.str("deviceToken");
        return r.st.issueToken(u);
    }

    /** The code string is the WeChat identity (the OAuth exchange stand-in). */
    private static Object wxLogin(Req r) {
        String identity = r.need("code");
        User u = r.st.userByWx(identity);
        if (u == null) {
            String wxToken = UUID.randomUUID().toString().replace("-", "");
            r.st.wxTokens.put(wxToken, new StubState.Expiring(identity, StubState.expiry(r.st.config.wxTokenTtlSeconds)));
            throw new Req.Fail(Req.WX_NEEDS_PHONE, "请绑定手机号", wxToken);
        }
        if (r.str("deviceToken") != null) u.deviceToken = r.str("deviceToken");
        return r.st.issueToken(u);
    }

    private static Object bindMobile(Req r) {
        String wxToken = r.str("wxToken");
        StubState.Expiring pending = wxToken == null ? null : r.st.wxTokens.get(wxToken);
        if (!StubState.alive(pending)) throw fail("微信授权已失效，请重新登录");
        String phone = r.str("phone");
        checkSms(r, phone);
        User u = r.st.userByPhone(phone);
        if (u != null && u.wxId != null && !u.wxId.equals(pending.value)) throw fail("该手机号已绑定其他微信");
        if (u == null) u = r.st.newUser(phone);
        u.wxId = pending.value;
        r.st.wxTokens.remove(wxToken);
        r.srv.sms.useUp(phone);
        return r.st.issueToken(u);
    }

    static Map<String, Object> profile(Req r, User u) {
        Campus c = r.st.campus(u.campusId);
        return obj("balance", StubState.moneyText(u.balance),
                "waterTicketNum", String.valueOf(u.dorm == null ? 0 : r.st.roomTicketTotal(u.dorm.roomId)),
                "url", r.url("/static/web/rebate.html"),
                "name", u.name,
                "headImageUrl", r.url(u.headImg),
                "phone", u.phone,
                "collegeId", c == null ? 0 : c.id,
                "collegeName", c == null ? null : r.st.college(c.collegeId).name + " " + c.name,
                "dormitoryFalg", u.dorm != null);
    }

    // ---- B ----

    /** The Address payload of a dormitory. */
    private static Map<String, Object> address(Req r, Dorm d) {
        Map<String, Object> m = place(r, r.st.room(d.roomId));
        m.putAll(obj("name", d.name, "update", d.update, "updateAddressTime", d.updateAddressTime));
        return m;
    }

    /** College, campus, building and room names and ids of a room. */
    static Map<String, Object> place(Req r, Room room) {
        Building b = r.st.building(room.buildingId);
        Campus c = r.st.campus(b.campusId);
        return obj("collegeName", r.st.college(c.collegeId).name, "campusName", c.name, "campusId", c.id,
                "buildingName", b.name, "buildingId", b.id, "roomName", room.name, "roomId", room.id);
    }

    private static Map<String, Object> dormEntry(Req r, User u) {
        Map<String, Object> m = address(r, u.dorm);
        m.remove("name");
        m.putAll(obj("id", u.dorm.id, "type", 1, "userName", u.dorm.name, "userPhone", u.phone, "userDefault", 0, "address", ""));
        return m;
    }

    private static Map<String, Object> entry(Req r, Addr a) {
        Map<String, Object> m = place(r, r.st.room(a.roomId));
        m.putAll(obj("id", a.id, "type", 0, "userName", a.userName, "userPhone", a.userPhone, "userDefault", a.userDefault,
                "update", false, "address", ""));
        return m;
    }

    private static Object addressList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (r.user.dorm != null) list.add(dormEntry(r, r.user));
        for (Addr a : r.st.addrs(r.user.id)) list.add(entry(r, a));
        return list;
    }

    /** Checks campusId/buildingId/roomId belong together and returns the room. */
    private static Room checkedRoom(Req r) {
        Room room = r.st.room(r.needInt("roomId"));
        Building b = r.st.building(r.needInt("buildingId"));
        if (room == null || b == null || room.buildingId != b.id || b.campusId != r.needInt("campusId")) throw fail("请选择正确的学校、楼栋和房间");
        return room;
    }

    private static Addr ownAddr(Req r) {
        int id = r.needInt("id");
        return r.st.addrs(r.user.id).stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> fail("地址不存在或不可修改"));
    }

    private static Object saveAddress(Req r, Addr a) {
        String name = r.str("userName");
        if (name == null || name.trim().isEmpty()) throw fail("请输入收货人姓名");
        if (!Req.isPhone(r.str("userPhone"))) throw fail("请输入正确的手机号");
        a.roomId = checkedRoom(r).id;
        a.userName = name.trim();
        a.userPhone = r.str("userPhone");
        List<Addr> mine = r.st.addrs(r.user.id);
        if (a.id == 0) {
            a.id = r.st.newId();
            a.userId = r.user.id;
            r.st.addresses.add(a);
        }
        a.userDefault = r.intOr("userDefault", 0) == 1 || mine.isEmpty() ? 1 : 0;
        if (a.userDefault == 1) for (Addr o : mine) if (o != a) o.userDefault = 0;
        return null;
    }

    private static Object deleteAddress(Req r) {
        Addr a = ownAddr(r);
        r.st.addresses.remove(a);
        List<Addr> rest = r.st.addrs(r.user.id);
        if (a.userDefault == 1 && !rest.isEmpty()) {
            rest.stream().filter(o -> o.id > a.id).findFirst().orElse(rest.get(0)).userDefault = 1;
        }
        return null;
    }

    private static Object bindAddress(Req r) {
        if (r.user.dorm != null) throw fail("已绑定宿舍地址");
        String name = r.need("name");
        Room room = checkedRoom(r);
        Dorm d = new Dorm();
        d.id = r.st.newId();
        d.name = name;
        d.update = true;
        d.joinDate = StubState.now();
        joinRoom(r, d, room);
        return null;
    }

    private static Object updateAddress(Req r) {
        Dorm d = r.dorm();
        if (!d.update) throw fail("一个月只有一次修改机会");
        String name = r.need("name");
        Room room = checkedRoom(r);
        if (room.id != d.roomId) {
            Room old = r.st.room(d.roomId);
            d.roomId = 0;
            if (old.headUserId == r.user.id) {
                List<User> rest = r.st.members(old.id);
                old.headUserId = rest.isEmpty() ? 0 : rest.stream().min(Comparator.comparing(u -> u.dorm.joinDate)).get().id;
            }
            d.joinDate = StubState.now();
        }
        d.name = name;
        d.update = false;
        d.updateAddressTime = StubState.today(30);
        joinRoom(r, d, room);
        return null;
    }

    /** Puts the caller in the room (head if it was empty), sets campus and name. */
    private static void joinRoom(Req r, Dorm d, Room room) {
        if (r.st.members(room.id).stream().noneMatch(u -> u != r.user)) room.headUserId = r.user.id;
        d.roomId = room.id;
        r.user.dorm = d;
        r.user.campusId = r.st.campusOfRoom(room).id;
        r.user.name = d.name;
    }

    private static Object defaultAddress(Req r) {
        for (Addr a : r.st.addrs(r.user.id)) if (a.userDefault == 1) return entry(r, a);
        if (r.user.dorm != null) return dormEntry(r, r.user);
        throw Req.noDorm();
    }

    private static Object searchCollege(Req r) {
        double lat = r.decimal("lat") == null ? 0 : r.decimal("lat").doubleValue();
        double lng = r.decimal("lng") == null ? 0 : r.decimal("lng").doubleValue();
        List<Campus> list = new ArrayList<>(r.st.campuses);
        if (lat == 0 && lng == 0) {
            list.sort(Comparator.comparingInt((Campus c) -> c.collegeId).thenComparingInt(c -> c.id));
            return list.stream().map(c -> obj("id", c.id, "name", c.name, "collegeName", r.st.college(c.collegeId).name))
                    .collect(Collectors.toList());
        }
        list.sort(Comparator.comparingDouble(c -> km(lat, lng, c)));
        return list.stream().map(c -> obj("id", c.id, "name", c.name, "collegeName", r.st.college(c.collegeId).name,
                "distance", String.format("%.1fkm", km(lat, lng, c)))).collect(Collectors.toList());
    }

    /** Great-circle distance in km. */
    private static double km(double lat, double lng, Campus c) {
        double dLat = Math.toRadians(c.lat - lat), dLng = Math.toRadians(c.lng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
