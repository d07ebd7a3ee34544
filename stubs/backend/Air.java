// Stand-in for the app's backend: plane tickets. Cities by their airport code, the data file's
// flights between the cities for the date asked, one economy fare each (the flight's price, its
// id "flightno-date"), the order with its passengers and its pay page.
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Air implements StandInServer.Area {

    private final StandInServer server;

    Air(StandInServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StandInServer.Request r) {
        if (!r.is("/plane/")) {
            return null;
        }
        if (r.is("/plane/v1/locate")) {
            JsonObject c = server.city(r.get("city"));
            if (c == null) {
                c = server.nearestCity(r.get("locate"));
            }
            return c == null ? o("code", "1001", "message", "未找到城市") : ok(site(c));
        }
        if (r.is("/plane/v1/depart/default") || r.is("/plane/v1/arrive/default")) {
            List<Map<String, Object>> hot = new ArrayList<>();
            Map<String, List<Map<String, Object>>> byLetter = new LinkedHashMap<>();
            for (JsonObject c : server.cities()) {
                if (!r.is("/arrive/") || !flights(server.city(r.get("departcode")), c, "").isEmpty()) {
                    hot.add(site(c));
                    byLetter.computeIfAbsent(s(c, "letter"), k -> new ArrayList<>()).add(site(c));
                }
            }
            List<Map<String, Object>> letters = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byLetter.entrySet()) {
                letters.add(o("letter", e.getKey(), "cities", e.getValue()));
            }
            return ok(o("hotcities", hot, "letters", new ArrayList<>(byLetter.keySet()), "lettercities", letters));
        }
        if (r.is("/plane/v1/depart") || r.is("/plane/v1/arrive")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonObject c : server.cities()) {
                JsonObject airport = c.getAsJsonObject("airport");
                if (s(c, "name").contains(r.get("words")) || s(airport, "name").contains(r.get("words"))
                        || s(airport, "code").equalsIgnoreCase(r.get("words"))) {
                    Map<String, Object> site = site(c);
                    site.put("size", 1);
                    site.put("airports", List.of(o("code", s(airport, "code"), "name", s(airport, "name"), "type", "2")));
                    found.add(site);
                }
            }
            return ok(o("citys", found));
        }
        if (r.is("/flight/list")) {
            String date = StandInServer.date(r.get("date"));
            JsonObject from = server.city(r.get("departcode").isEmpty() ? r.get("departcity") : r.get("departcode"));
            JsonObject to = server.city(r.get("arrivecode").isEmpty() ? r.get("arrivecity") : r.get("arrivecode"));
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> airlines = new ArrayList<>();
            for (JsonObject f : flights(from, to, date)) {
                Map<String, Object> common = common(f, date);
                list.add(o("flightid", common.get("flightid"), "suppliercode", "S1", "cabintype", "1", "cabin", "Y",
                        "basecabin", "Y", "priceid", common.get("flightid") + "-Y", "price", s(f, "price"), "minprice", s(f, "price"),
                        "economyval", "经济舱", "flightcommon", common));
                airlines.add(o("accode", s(f, "no").substring(0, 2), "acname", s(f, "airline")));
            }
            return ok(o("flights", list, "acs", airlines, "cabins", List.of(o("economytype", "1", "economy", "经济舱")),
                    "times", List.of(), "airports", o("departcity", from == null ? "" : s(from, "name"),
                            "arrivecity", to == null ? "" : s(to, "name"), "departs", List.of(), "arrives", List.of())));
        }
        if (r.is("/plane/v1/cabin/list") || r.is("/plane/v1/order/prepare") || r.is("/plane/v1/flight/check")) {
            String[] id = r.get("flightid").split("-", 2);
            JsonObject f = flight(id[0]);
            if (f == null || id.length < 2) {
                return o("code", "1001", "message", "航班不存在，请重新查询");
            }
            Map<String, Object> common = common(f, id[1]);
            Map<String, Object> fare = o("priceid", r.get("flightid") + "-Y", "adultprice", s(f, "price"),
                    "childprice", Trips.half(s(f, "price")), "residualval", "有票", "pricedesc", "经济舱",
                    "rulesummary", "起飞前2小时外退票收取20%手续费", "itinerary", "1");
            if (r.is("/flight/check")) {
                return ok(o("type", "0"));
            }
            if (r.is("/cabin/list")) {
                return ok(o("flightid", r.get("flightid"), "suppliercode", r.get("suppliercode"), "flightcommon", common,
                        "economycabins", List.of(fare), "businesscabins", List.of()));
            }
            JsonObject user = server.user(r);
            Map<String, Object> cabin = new LinkedHashMap<>(fare);
            cabin.putAll(o("departdate", id[1], "flightcommon", common, "flightid", r.get("flightid"),
                    "suppliercode", r.get("suppliercode"), "cabintypeval", "经济舱", "adultairportfee", "50",
                    "adultoilfee", "0", "childairportfee", "0", "childoilfee", "0", "child", 1, "infant", 0));
            return ok(o("maxpassenger", 5, "contactphone", user == null ? "" : s(user, "phonenum"),
                    "adultcardtypes", "1", "childcardtypes", "1", "cabin", cabin, "protocols", List.of()));
        }
        if (r.is("/plane/v2/order/passenger")) {
            List<Map<String, Object>> adults = new ArrayList<>();
            for (Map<String, Object> p : server.passengers) {
                adults.add(o("id", p.get("id"), "name", p.get("name"), "idnum", p.get("idnum"), "cardtype", "1",
                        "cardtypename", "身份证", "phonenum", p.get("phonenum"), "canuse", 1, "airtickettype", "ADT", "tickettype", "1"));
            }
            return ok(o("adultpassengers", adults, "childpassengers", List.of()));
        }
        if (r.is("/plane/v2/order/create")) {
            String[] id = r.get("order.flightid").split("-", 2);
            JsonObject f = flight(id[0]);
            if (f == null || id.length < 2) {
                return o("code", "1001", "message", "航班不存在，请重新查询");
            }
            List<Map<String, Object>> passengers = new ArrayList<>();
            for (JsonElement p : JsonParser.parseString(r.get("order.passengerjson")).getAsJsonArray()) {
                passengers.add(o("name", s(p.getAsJsonObject(), "name"), "idcard", s(p.getAsJsonObject(), "idcard")));
            }
            Map<String, Object> order = server.newOrder("plane", "P", r);
            order.put("flight", common(f, id[1]));
            order.put("passengers", passengers);
            order.put("price", Trips.times(s(f, "price"), passengers.size()));
            order.put("name", s(f, "no") + " " + s(f, "from") + "—" + s(f, "to"));
            order.put("departs", id[1] + " " + s(f, "depart"));
            order.put("contactname", r.get("order.contactname"));
            order.put("contactphone", r.get("order.contactphone"));
            return ok(o("orderno", order.get("orderno")));
        }
        if (r.is("/plane/v1/payment/paylist")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null || !"plane".equals(order.get("business"))) {
                return o("code", "1001", "message", "订单不存在");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> common = (Map<String, Object>) order.get("flight");
            return ok(o("payinfos", Orders.payWays(server), "remaintime", StandInServer.payLeft(order), "price", order.get("price"),
                    "depart", common.get("departname"), "arrive", common.get("arrivename"), "departtime", common.get("departtime"),
                    "arrivetime", common.get("arrivetime"), "timecost", common.get("timecost"), "departdateval", common.get("departdateval"),
                    "polltime", 0, "pollinterval", 3));
        }
        if (r.is("/plane/v1/payment/payparam")) {
            // the pay parameters that the payment stand-in is handed; it answers unpaid
            return server.order(r.get("orderno")) == null ? o("code", "1001", "message", "订单不存在")
                    : ok(o("param", "orderno=" + r.get("orderno") + "&payinfoid=" + r.get("payinfoid")));
        }
        if (r.is("/plane/v1/payment/payresult")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            return ok(o("status", order == null ? "" : Orders.stateText((Integer) order.get("state"))));
        }
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        return o("code", "0000", "message", "", "data", data);
    }

    private static Map<String, Object> site(JsonObject c) {
        return o("name", s(c, "name"), "code", s(c.getAsJsonObject("airport"), "code"), "type", "1");
    }

    private JsonObject flight(String no) {
        for (JsonObject f : StandInServer.list(server.data, "flights")) {
            if (s(f, "no").equals(no)) {
                return f;
            }
        }
        return null;
    }

    private List<JsonObject> flights(JsonObject from, JsonObject to, String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : StandInServer.list(server.data, "flights")) {
            if (from != null && to != null && from.equals(server.city(s(f, "from"))) && to.equals(server.city(s(f, "to")))) {
                list.add(f);
            }
        }
        return list;
    }

    private Map<String, Object> common(JsonObject f, String date) {
        JsonObject from = server.city(s(f, "from")), to = server.city(s(f, "to"));
        int minutes = f.get("minutes").getAsInt();
        return o("flightid", s(f, "no") + "-" + date, "flyno", s(f, "no"), "acname", s(f, "airline"),
                "accode", s(f, "no").substring(0, 2), "departtime", s(f, "depart"),
                "arrivetime", StandInServer.plus(s(f, "depart"), minutes), "timecost", StandInServer.duration(minutes),
                "departcode", s(from.getAsJsonObject("airport"), "code"), "departname", s(from.getAsJsonObject("airport"), "name"),
                "arrivecode", s(to.getAsJsonObject("airport"), "code"), "arrivename", s(to.getAsJsonObject("airport"), "name"),
                "departdateval", date, "dayval", StandInServer.week(date), "model", "空客320", "meal", "有餐食",
                "isshare", "0", "acrossday", "0", "cabin", "Y", "basecabin", "Y", "priceid", s(f, "no") + "-" + date + "-Y");
    }
}
