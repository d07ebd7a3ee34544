// Stand-in for the app's backend: plane tickets. Cities by their airport code, the data file's
// flights between the cities for the date asked (the flight's id "flightno-date"), an economy fare
// each at its price and a business fare at its business price (id "flightno-date-Y" / "-C"), the
// list filter's cabins, time ranges and airports, the order with its passengers, fees and pay page.
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Air implements StandInServer.Area {

    /** The cabins: letter, type as the app filters by it (PlaneSeatSelectView), name, the data file's price field. */
    private static final String[][] CABINS = {{"Y", "1", "经济舱", "price"}, {"C", "2", "公务舱", "business"}};
    /** Airport and fuel fees of an adult ticket; children pay none. */
    private static final String AIRPORT_FEE = "50", OIL_FEE = "0";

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
                for (String[] cabin : CABINS) {
                    Map<String, Object> fare = fare(f, (String) common.get("flightid"), cabin);
                    if (fare != null) {
                        list.add(o("flightid", common.get("flightid"), "suppliercode", "S1", "cabintype", cabin[1], "cabin", cabin[0],
                                "basecabin", cabin[0], "priceid", fare.get("priceid"), "price", fare.get("adultprice"),
                                "minprice", fare.get("adultprice"), "economyval", cabin[2], "timerange", s(server.timeRange(s(f, "depart")), "key"), "flightcommon", common));
                    }
                }
                airlines.add(o("accode", s(f, "no").substring(0, 2), "acname", s(f, "airline")));
            }
            List<Map<String, Object>> cabins = new ArrayList<>(), times = new ArrayList<>();
            for (String[] cabin : CABINS) {
                cabins.add(o("cabintype", cabin[1], "economy", cabin[2]));
            }
            for (JsonObject range : StandInServer.list(server.data, "timeranges")) {
                times.add(o("key", s(range, "key"), "value", s(range, "name")));
            }
            return ok(o("flights", list, "acs", airlines, "cabins", cabins, "times", times, "airports", o("departcity", from == null ? "" : s(from, "name"),
                    "arrivecity", to == null ? "" : s(to, "name"), "departs", airports(from), "arrives", airports(to))));
        }
        if (r.is("/plane/v1/cabin/list") || r.is("/plane/v1/order/prepare") || r.is("/plane/v1/flight/check")) {
            String[] id = r.get("flightid").split("-", 2);
            JsonObject f = flight(id[0]);
            if (f == null || id.length < 2) {
                return o("code", "1001", "message", "航班不存在，请重新查询");
            }
            Map<String, Object> common = common(f, id[1]);
            if (r.is("/flight/check")) {
                return ok(o("type", "0"));
            }
            if (r.is("/cabin/list")) {
                Map<String, Object> economy = fare(f, r.get("flightid"), CABINS[0]), business = fare(f, r.get("flightid"), CABINS[1]);
                return ok(o("flightid", r.get("flightid"), "suppliercode", r.get("suppliercode"), "flightcommon", common,
                        "economycabins", economy == null ? List.of() : List.of(economy), "businesscabins", business == null ? List.of() : List.of(business)));
            }
            Map<String, Object> fare = fare(f, r.get("flightid"), cabin(r.get("priceid")));
            if (fare == null) {
                return o("code", "1001", "message", "该舱位已售完，请重新选择");
            }
            JsonObject user = server.user(r);
            Map<String, Object> cabin = new LinkedHashMap<>(fare);
            cabin.putAll(o("departdate", id[1], "flightcommon", common, "flightid", r.get("flightid"),
                    "suppliercode", r.get("suppliercode"), "cabintypeval", cabin(r.get("priceid"))[2], "adultairportfee", AIRPORT_FEE,
                    "adultoilfee", OIL_FEE, "adultairportoilfee", sum(AIRPORT_FEE, OIL_FEE), "childairportfee", "0",
                    "childoilfee", "0", "childairportoilfee", "0", "child", 1, "infant", 0));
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
            String price = f == null ? "" : s(f, cabin(r.get("order.priceid"))[3]);
            if (f == null || id.length < 2 || price.isEmpty()) {
                return o("code", "1001", "message", "航班不存在，请重新查询");
            }
            List<Map<String, Object>> passengers = new ArrayList<>();
            for (JsonElement p : JsonParser.parseString(r.get("order.passengerjson")).getAsJsonArray()) {
                passengers.add(o("name", s(p.getAsJsonObject(), "name"), "idcard", s(p.getAsJsonObject(), "idcard")));
            }
            Map<String, Object> order = server.newOrder("plane", "P", r);
            order.put("flight", common(f, id[1]));
            order.put("passengers", passengers);
            order.put("price", Trips.times(sum(price, AIRPORT_FEE, OIL_FEE), passengers.size()));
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

    /** The flight's fare in the cabin (a CABINS row), or null when the data file gives the flight no price for it. */
    private static Map<String, Object> fare(JsonObject f, String flightid, String[] cabin) {
        String price = s(f, cabin[3]);
        return price.isEmpty() ? null : o("priceid", flightid + "-" + cabin[0], "adultprice", price, "childprice", Trips.half(price),
                "residualval", "有票", "pricedesc", cabin[2], "rulesummary", "起飞前2小时外退票收取20%手续费", "itinerary", "1");
    }

    /** The cabin that a fare's id ("flightno-date-Y") names; economy for any other id. */
    private static String[] cabin(String priceid) {
        for (String[] cabin : CABINS) {
            if (priceid.endsWith("-" + cabin[0])) {
                return cabin;
            }
        }
        return CABINS[0];
    }

    private static String sum(String... amounts) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String amount : amounts) {
            sum = sum.add(new BigDecimal(amount));
        }
        return sum.stripTrailingZeros().toPlainString();
    }

    /** The city's airport, as the list filter offers it. */
    private static List<Map<String, Object>> airports(JsonObject c) {
        return c == null ? List.of() : List.of(o("airportcode", s(c.getAsJsonObject("airport"), "code"), "airportname", s(c.getAsJsonObject("airport"), "name")));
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
