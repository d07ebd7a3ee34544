// Stand-in for the app's backend: the user's account. Log-in by password and by SMS code
// (passwords and codes come RSA-encrypted with this server's key, useraction/getrsadata),
// registration, password reset and change, user info and the profile (nickname, place from the
// region list), passengers, coupons, points, suggestions, messages, and the trips added on the
// add-trip page.
// SMS codes are not sent anywhere: each is printed in the log ("[backend] SMS code for ...").
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class Account implements StandInServer.Area {

    private final StandInServer server;
    /** The data file's user, then those registered. */
    private final List<JsonObject> users = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    private final Random random = new Random();

    Account(StandInServer server) {
        this.server = server;
        users.add(server.data.getAsJsonObject("user"));
        for (JsonObject m : StandInServer.list(server.data, "messages")) {
            messages.add(o("id", s(m, "id"), "title", s(m, "title"), "content", s(m, "content"),
                    "createtime", s(m, "time"), "type", "1", "isread", 0, "isdelete", 0));
        }
    }

    @Override
    public Object answer(StandInServer.Request r) {
        JsonObject user = server.user(r);
        if (r.is("/useraction/getrsadata")) {
            return o("code", "0000", "status", "0000", "success", true, "data", server.rsaKey());
        }
        if (r.is("/useraction/sendmessage")) {
            // the request's verifycode is sealed with a key the app hides: it is not read
            String code = String.format("%06d", random.nextInt(1_000_000));
            server.smsCodes.put(r.get("phone"), code);
            System.out.println("[backend] SMS code for " + r.get("phone") + " (" + r.get("messagetype") + "): " + code);
            return o("status", true, "code", "0000", "message", "验证码已发送", "data", o("timeout", 60));
        }
        if (r.is("/app/user/v3.1/login") || r.is("/app/user/v3.1/dynamicLogin")) {
            String phone = r.get("user.username");
            JsonObject found = find(phone);
            boolean ok = r.is("dynamicLogin")
                    ? server.decrypt(r.get("user.dynamiccode")).equals(server.smsCodes.get(phone))
                    : found != null && server.decrypt(r.get("user.password")).equals(s(found, "password"));
            if (!ok) {
                return o("code", "1001", "message", r.is("dynamicLogin") ? "验证码不正确" : "用户名或密码错误");
            }
            if (found == null) { // the first log-in by SMS code registers the phone
                found = newUser(phone, "");
            }
            server.smsCodes.remove(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            server.sessions.put(token, found);
            return o("code", "0000", "message", "登录成功", "data", vip(found, token));
        }
        if (r.is("/useraction/register")) {
            if (find(r.get("user.username")) != null) {
                return o("code", "1002", "message", "该手机号已注册");
            }
            return o("code", "0000", "message", "注册成功", "data", vip(newUser(r.get("user.username"), r.get("user.password")), ""));
        }
        if (r.is("/useraction/activate") || r.is("/useraction/forgetpasswordcheck")) {
            boolean ok = r.get("dynamiccode").equals(server.smsCodes.get(r.get("phone")));
            return o("code", ok ? "0000" : "1001", "errorcode", ok ? "" : "1001", "status", ok, "success", ok,
                    "message", ok ? "验证成功" : "验证码不正确");
        }
        if (r.is("/useraction/modifypassword")) {
            JsonObject found = find(r.get("phone"));
            if (found == null || !r.get("newpassword").equals(r.get("confirmpassword"))) {
                return o("code", "1001", "status", false, "success", false, "message", found == null ? "该手机号未注册" : "两次密码输入不一致");
            }
            found.addProperty("password", r.get("newpassword"));
            return o("code", "0000", "status", true, "success", true, "message", "密码修改成功");
        }
        if (r.is("/useraction/updatepassword")) { // mine → settings: both passwords come RSA-encrypted
            if (user == null || !s(user, "userid").equals(r.get("user.id"))) {
                return o("status", false, "message", "请先登录");
            }
            if (r.get("operationtype").equals("UPDATE") && !server.decrypt(r.get("user.password")).equals(s(user, "password"))) {
                return o("status", false, "message", "原密码不正确");
            }
            user.addProperty("password", server.decrypt(r.get("user.newpassword")));
            return o("status", true, "message", "密码修改成功", "data", o("clienttoken", r.token));
        }
        if (r.is("/useraction/logout")) {
            server.sessions.remove(r.token);
            return o("code", "0000", "status", true, "message", "已退出");
        }
        if (r.is("/app/user/v3.1/getUserInfo")) {
            if (user == null) {
                return o("code", "TOKEN_INVALID", "status", false, "message", "请先登录");
            }
            return o("code", "0000", "status", true, "data", o("id", s(user, "userid"), "username", s(user, "username"),
                    "usernickname", s(user, "usernickname"), "realname", s(user, "realname"), "phonenum", s(user, "phonenum"),
                    "idnum", s(user, "idnum"), "cardtype", "1", "userintegral", s(user, "points"), "usergrowthvalue", s(user, "growth"), "goldcoin", "0",
                    "couponcount", String.valueOf(coupons("").size()), "passengercount", String.valueOf(server.passengers.size()),
                    "isSetPassword", true, "issignedtoday", true, "province", s(user, "province"), "city", s(user, "city"),
                    "countyname", s(user, "countyname")));
        }
        if (r.is("/user/updateuserinfo")) {
            // the profile's nickname and place (modifytype 2) or real name and id (the fields sent filled in)
            if (user == null) {
                return o("success", false, "message", "请先登录");
            }
            for (String field : new String[] {"usernickname", "province", "city", "countyname", "realname", "cardtype", "idnum"}) {
                if (!r.get("user." + field).isEmpty()) {
                    user.addProperty(field, r.get("user." + field));
                }
            }
            return o("success", true, "message", "保存成功");
        }
        if (r.is("/common/region/list")) {
            // the places the profile offers: the data file's provinces, their cities, and the districts
            // that the cities' stations and places lie in ("东城区王府井大街": 东城区)
            Map<String, List<Map<String, Object>>> byProvince = new LinkedHashMap<>();
            for (JsonObject c : server.cities()) {
                List<Map<String, Object>> districts = new ArrayList<>();
                List<JsonObject> spots = StandInServer.list(c, "stations");
                spots.addAll(StandInServer.list(c, "places"));
                for (JsonObject p : spots) {
                    Map<String, Object> district = o("name", s(p, "address").replaceAll("^(.+?[区县]).*", "$1"));
                    if (!districts.contains(district)) {
                        districts.add(district);
                    }
                }
                byProvince.computeIfAbsent(s(c, "province"), k -> new ArrayList<>()).add(o("name", s(c, "name"), "children", districts));
            }
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byProvince.entrySet()) {
                provinces.add(o("name", e.getKey(), "children", e.getValue()));
            }
            return o("code", "0000", "data", provinces);
        }
        if (r.is("/app/passenger/v3.1/getList") || r.is("/user/oftenuse/query")) {
            return o("code", "0000", "status", "0000", "data", server.passengers, "pis", server.passengers);
        }
        if (r.is("/passenger/addpi") || r.is("/user/oftenuse/add")) {
            Map<String, Object> p = server.addPassenger(r.get("passengerInfo.name"), r.get("passengerInfo.idnum"), r.get("passengerInfo.phonenum"));
            p.put("tickettype", r.get("passengerInfo.tickettype").isEmpty() ? "1" : r.get("passengerInfo.tickettype"));
            return o("success", true, "code", "0000", "message", "添加成功", "data", p);
        }
        if (r.is("/app/passenger/v3.1/update") || r.is("/user/oftenuse/update")) {
            Map<String, Object> p = server.passenger(r.get("passengerInfo.id"));
            if (p == null) {
                return o("code", "1001", "message", "乘客不存在");
            }
            p.put("name", r.get("passengerInfo.name"));
            p.put("passengername", r.get("passengerInfo.name"));
            p.put("idnum", r.get("passengerInfo.idnum"));
            p.put("cardid", r.get("passengerInfo.idnum"));
            p.put("phonenum", r.get("passengerInfo.phonenum"));
            p.put("mobile", r.get("passengerInfo.phonenum"));
            return o("success", true, "code", "0000", "message", "修改成功");
        }
        if (r.is("/passenger/deletepi") || r.is("/user/oftenuse/delete")) {
            for (String id : (r.get("piIds") + "," + r.get("id")).split(",")) {
                server.passengers.remove(server.passenger(id));
            }
            return o("success", true, "code", "0000", "message", "删除成功");
        }
        if (r.is("/coupons/queryUnuseCouponNew")) {
            return coupons(r.get("business"));
        }
        if (r.is("/coupons/queryOrderUseCoupon")) {
            return o("code", "0000", "data", o("couponlist", coupons(r.get("business")), "tips", ""));
        }
        if (r.is("/user/scoregrowdetails")) {
            return o("success", "true", "currentscore", user == null ? "0" : s(user, "points"), "scoretype", r.get("scoretype"),
                    "userscoredetails", user == null ? List.of() : List.of(o("reason", "注册赠送", "changescore", "+" + s(user, "points"),
                            "changetime", StandInServer.today(), "currentState", "1")));
        }
        if (r.is("/advice")) {
            return r.get("content").isEmpty() ? o("code", "1001", "message", "请填写意见和建议")
                    : o("code", "0000", "message", "感谢您的宝贵意见");
        }
        if (r.is("/user/addusertrip")) {
            // the add-trip page's save: one trip a shift time chosen ("07:00,13:00,"), not bought, so the
            // trips list offers to buy or delete it
            List<String> times = new ArrayList<>();
            for (String time : r.get("params.departtime").split(",")) {
                if (!time.trim().isEmpty()) {
                    times.add(time.trim());
                }
            }
            if (user == null || times.isEmpty()) {
                return o("code", "1001", "message", user == null ? "请先登录" : "请选择班次");
            }
            JsonObject from = server.city(r.get("params.departurecode")), to = server.city(r.get("params.reachcode"));
            String date = StandInServer.date(r.get("params.departdate"));
            List<Map<String, Object>> added = new ArrayList<>();
            for (String time : times) {
                added.add(o("tripId", "T" + server.serial.incrementAndGet(), "userId", s(user, "userid"),
                        "business", r.get("params.businesscode"), "departDate", date, "departTime", time,
                        "expireTime", date + " " + time, "weekInfo", StandInServer.week(date),
                        "departStationName", r.get("params.departurename"), "reachStationName", r.get("params.reachname"),
                        "departCityName", from == null ? r.get("params.departurecity") : s(from, "name"),
                        "reachCityName", to == null ? r.get("params.reachcity") : s(to, "name"), "stateVal", "未购票", "isSale", "0"));
            }
            server.trips.addAll(0, added);
            return o("code", "0000", "message", "添加成功");
        }
        if (r.is("/user/deleteusertrip")) {
            for (Map<String, Object> trip : server.userTrips(r)) {
                if (trip.get("tripId").equals(r.get("tripid")) && server.trips.remove(trip)) {
                    return o("code", "0000", "message", "删除成功");
                }
            }
            return o("code", "1001", "message", "行程不存在");
        }
        if (r.is("/notify/query")) { // pop-up notices: none
            return List.of();
        }
        if (r.is("/app/message/v1.0/")) {
            if (r.is("queryunreadcount")) {
                int unread = 0;
                for (Map<String, Object> m : messages) {
                    unread += (Integer) m.get("isread") == 0 ? 1 : 0;
                }
                return o("status", "0000", "data", unread);
            }
            if (r.is("querymessagelist")) {
                return o("status", "0000", "data", o("count", messages.size(), "messageList", messages));
            }
            for (Map<String, Object> m : messages) {
                // mark all read sends an empty id
                if (r.is("clearmessage") || m.get("id").equals(r.get("id")) || r.is("readmessage") && r.get("id").isEmpty()) {
                    if (r.is("readmessage")) {
                        m.put("isread", 1);
                    } else {
                        messages.remove(m);
                    }
                }
            }
            return o("status", "0000", "message", "ok");
        }
        return null;
    }

    private JsonObject find(String phone) {
        for (JsonObject u : users) {
            if (s(u, "phonenum").equals(phone) || s(u, "username").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject newUser(String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("userid", "U" + server.serial.incrementAndGet());
        u.addProperty("username", phone);
        u.addProperty("phonenum", phone);
        u.addProperty("password", password);
        u.addProperty("usernickname", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone);
        u.addProperty("points", 0);
        u.addProperty("growth", 0);
        users.add(u);
        return u;
    }

    private static Map<String, Object> vip(JsonObject u, String token) {
        return o("userid", s(u, "userid"), "username", s(u, "username"), "usernickname", s(u, "usernickname"),
                "realname", s(u, "realname"), "phonenum", s(u, "phonenum"), "idnum", s(u, "idnum"),
                "clienttoken", token, "isbindmobilephone", true);
    }

    private List<Map<String, Object>> coupons(String business) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : StandInServer.list(server.data, "coupons")) {
            if (business.isEmpty() || business.equals(s(c, "business"))) {
                list.add(o("couponid", s(c, "couponid"), "title", s(c, "couponname"), "couponamount", s(c, "amount"),
                        "fullamount", s(c, "limitamount"), "validtime", s(c, "enddate"), "amounttype", "1",
                        "discounttext", s(c, "amount"), "enabled", "1", "usetypetext", "满" + s(c, "limitamount") + "可用",
                        "desc", s(c, "couponname")));
            }
        }
        return list;
    }
}
