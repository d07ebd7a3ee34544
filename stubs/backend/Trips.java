// Stand-in for the app's backend: ships (the data file's lines and shifts, the order and its pay
// page), nearby tours, scenic spots with their through-coach products, and special lines (the
// data file's lines as intercity buses with their pickup points).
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

final class Trips implements StandInServer.Area {

    private final StandInServer server;

    Trips(StandInServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StandInServer.Request r) {
        if (r.is("/ship/interface/")) {
            return ship(r);
        }
        if (r.is("/travel/interface/zby/searchgoods") || r.is("/travel/interface/zby/goodslist")) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (JsonObject t : StandInServer.list(server.data, "tours")) {
                String city = r.get("cityname").isEmpty() ? r.get("city") : r.get("cityname");
                if ((city.isEmpty() || city.startsWith(s(t, "city"))) && s(t, "name").contains(r.get("keyword"))) {
                    goods.add(o("goodsId", s(t, "id"), "goodsName", s(t, "name"), "srcCity", s(t, "city"),
                            "lineDays", s(t, "days"), "lineNights", String.valueOf(Integer.parseInt(s(t, "days")) - 1),
                            "minPrice", s(t, "price")));
                }
            }
            return o("code", "0000", "status", true, "totalPage", "1", "zbyList", goods, "result", o("goodsVos", goods));
        }
        if (r.is("/travel/interface/zby/goodsdetail")) {
            for (JsonObject t : StandInServer.list(server.data, "tours")) {
                if (s(t, "id").equals(r.get("goodsid"))) {
                    return o("code", "0000", "data", o("goodsId", s(t, "id"), "goodsName", s(t, "name"),
                            "departureCity", s(t, "city"), "lineDay", s(t, "days"), "minPrice", s(t, "price"),
                            "realPrice", s(t, "price"), "summary", s(t, "name"), "themes", List.of(), "imageList", List.of(),
                            "dateCostList", List.of()));
                }
            }
            return o("code", "1001", "message", "商品不存在");
        }
        if (r.is("/ztc/interface/provincescenics") || r.is("/ztc/interface/scenics")) {
            Map<String, Map<String, List<Map<String, Object>>>> byProvince = new LinkedHashMap<>();
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonObject sc : StandInServer.list(server.data, "scenics")) {
                if (r.get("cityname").isEmpty() || r.get("cityname").startsWith(s(sc, "city"))) {
                    Map<String, Object> scenic = o("scenicid", s(sc, "id"), "scenicname", s(sc, "name"),
                            "province", s(sc, "province"), "cityname", s(sc, "city"));
                    found.add(scenic);
                    byProvince.computeIfAbsent(s(sc, "province"), k -> new LinkedHashMap<>())
                            .computeIfAbsent(s(sc, "city"), k -> new ArrayList<>()).add(scenic);
                }
            }
            if (r.is("/scenics")) {
                return found.isEmpty() ? o("code", "9999", "message", "没有找到景区") : o("code", "0000", "data", o("sceniclist", found));
            }
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (Map.Entry<String, Map<String, List<Map<String, Object>>>> p : byProvince.entrySet()) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> c : p.getValue().entrySet()) {
                    cities.add(o("cityname", c.getKey(), "sceniclist", c.getValue()));
                }
                provinces.add(o("province", p.getKey(), "citylist", cities));
            }
            return o("code", "0000", "data", o("provincelist", provinces));
        }
        if (r.is("/ztc/interface/products") || r.is("/ztc/interface/productdetail")) {
            List<Map<String, Object>> products = new ArrayList<>();
            for (JsonObject sc : StandInServer.list(server.data, "scenics")) {
                Map<String, Object> product = o("productcode", "Z" + s(sc, "id"), "orgcode", s(server.city(s(sc, "city")), "id"),
                        "productname", s(sc, "product"), "minprice", s(sc, "productprice"), "scenicname", s(sc, "name"),
                        "departname", s(sc, "city"));
                if (r.is("/productdetail") && product.get("productcode").equals(r.get("productcode"))) {
                    product.put("scenicdescription", s(sc, "name") + "，门票" + s(sc, "price") + "元");
                    product.put("goodslist", List.of(o("id", "G" + s(sc, "id"), "goodsname", s(sc, "product"),
                            "minprice", s(sc, "productprice"))));
                    product.put("productimagelist", List.of());
                    product.put("scenicspotlist", List.of());
                    return o("code", "0000", "data", product);
                }
                if (s(sc, "name").equals(r.get("scenicname")) || s(sc, "city").equals(r.get("cityname"))) {
                    products.add(product);
                }
            }
            return products.isEmpty() ? o("code", "9999", "message", "暂无直通车产品") : o("code", "0000", "productlist", products);
        }
        if (r.is("/zx_queryhotroute")) {
            List<Map<String, Object>> routes = new ArrayList<>();
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                if (r.get("cityname").isEmpty() || r.get("cityname").startsWith(s(line, "from"))) {
                    JsonObject from = server.city(s(line, "from")), to = server.city(s(line, "to"));
                    routes.add(o("startstationname", s(StandInServer.list(from, "stations").get(0), "name"),
                            "endstationname", s(StandInServer.list(to, "stations").get(0), "name"),
                            "departcityname", s(line, "from"), "reachcityname", s(line, "to"), "lineprice", s(line, "price")));
                }
            }
            return routes.isEmpty() ? o("code", "9999", "message", "暂无热门线路") : o("code", "0000", "data", o("hotroutelist", routes));
        }
        if (r.is("/V7.0/queryschedule")) {
            JsonObject from = server.city(r.get("startcityname")), to = server.city(r.get("endcityname"));
            String date = StandInServer.date(r.get("departdate"));
            List<Map<String, Object>> schedules = new ArrayList<>();
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                if (from != null && to != null && from.equals(server.city(s(line, "from"))) && to.equals(server.city(s(line, "to")))) {
                    for (JsonElement time : line.getAsJsonArray("times")) {
                        String code = "ZX" + time.getAsString().replace(":", "");
                        schedules.add(o("orgcode", s(from, "id"), "orgname", s(from, "name") + "城际巴士", "businesscode", "zx",
                                "businessname", "城际出行巴士", "routecode", s(from, "id") + "-" + s(to, "id"),
                                "routename", s(from, "name") + "—" + s(to, "name"), "schedulecode", code, "scheduleid", code,
                                "departdate", date, "departtime", time.getAsString(), "departname", s(from, "name"),
                                "reachname", s(to, "name"), "price", s(line, "price"), "payprice", s(line, "price"),
                                "lowprice", s(line, "price"), "residualnumber", "20", "residualnumberval", "余20张",
                                "vttypename", "大巴", "iscansell", "1", "hour", String.valueOf(line.get("minutes").getAsInt() / 60),
                                "hourval", "约" + StandInServer.duration(line.get("minutes").getAsInt()), "pickupflag", 1));
                    }
                }
            }
            return o("status", "0000", "schedulestatus", schedules.isEmpty() ? "0" : "1", "latestscheduledate", date,
                    "operationschedules", schedules, "recommendschedules", List.of());
        }
        if (r.is("/zx_querypickuppoint")) {
            // the pickup points: the places of the line's start (stationflag 1) or end city
            String[] route = r.get("routecode").split("-");
            JsonObject city = server.city(route.length == 2 && !"1".equals(r.get("stationflag")) ? route[1] : route[0]);
            List<Map<String, Object>> points = new ArrayList<>();
            for (JsonObject p : city == null ? List.<JsonObject>of() : StandInServer.list(city, "places")) {
                if (s(p, "name").contains(r.get("word"))) {
                    points.add(o("stationname", s(p, "name"), "origin", s(p, "location"), "address", s(p, "address"),
                            "city", s(city, "name"), "inscope", "1", "pickupprice", 0));
                }
            }
            return o("status", "0000", "stationlist", points);
        }
        return null;
    }

    private Object ship(StandInServer.Request r) {
        if (r.is("/lines")) {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (JsonObject line : StandInServer.list(server.data, "ships")) {
                lines.add(o("lineid", s(line, "lineid"), "linename", s(line, "name")));
            }
            return o("code", "0000", "data", lines);
        }
        if (r.is("/shifts")) {
            String date = StandInServer.date(r.get("departdate"));
            List<Map<String, Object>> shifts = new ArrayList<>();
            for (JsonObject line : StandInServer.list(server.data, "ships")) {
                if (s(line, "lineid").equals(r.get("lineid"))) {
                    List<JsonObject> list = StandInServer.list(line, "shifts");
                    for (int i = 0; i < list.size(); i++) {
                        shifts.add(shift(line, i, date));
                    }
                }
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (String d = StandInServer.today(); days.size() < 7; d = StandInServer.nextDay(d)) {
                days.add(o("date", d, "week", StandInServer.week(d)));
            }
            return o("code", "0000", "data", o("ysdate", days, "shifts", shifts));
        }
        if (r.is("/orderinit")) {
            Map<String, Object> shift = plan(r.get("planid"));
            if (shift == null) {
                return o("code", "1001", "message", "航班不存在，请重新查询");
            }
            return o("code", "0000", "data", o("issellcar", "0", "maxnum", "5", "shift", shift,
                    "berthgrade", grade(shift, r.get("berthgradeid"))));
        }
        if (r.is("/createorder")) {
            Map<String, Object> shift = plan(r.get("planid"));
            if (shift == null) {
                return o("code", "1001", "message", "航班不存在，请重新查询");
            }
            List<Map<String, Object>> riders = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : JsonParser.parseString(r.get("riders")).getAsJsonArray()) {
                JsonObject rider = e.getAsJsonObject();
                Map<String, Object> grade = grade(shift, s(rider, "berthgradeid"));
                riders.add(o("name", s(rider, "name"), "cardno", s(rider, "cardno"), "berthgradeid", s(rider, "berthgradeid"),
                        "pricetypeid", s(rider, "pricetypeid"), "pricename", grade == null ? "" : grade.get("pricename")));
                total = total.add(new BigDecimal(grade == null ? "0" : (String) grade.get("price")));
            }
            JsonObject contact = JsonParser.parseString(r.get("contactor")).getAsJsonObject();
            Map<String, Object> order = server.newOrder("ship", "S", r);
            order.put("shift", shift);
            order.put("passengers", riders);
            order.put("price", total.stripTrailingZeros().toPlainString());
            order.put("name", shift.get("boatname") + " " + shift.get("linename"));
            order.put("departs", shift.get("saildate") + " " + shift.get("sailtime"));
            order.put("contactname", s(contact, "name"));
            order.put("contactphone", s(contact, "phone"));
            return o("code", "0000", "data", o("orderno", order.get("orderno")));
        }
        if (r.is("/orderdetail")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null || !"ship".equals(order.get("business"))) {
                return o("code", "1001", "message", "订单不存在");
            }
            int state = (Integer) order.get("state");
            return o("code", "0000", "data", o("shift", order.get("shift"), "passengers", order.get("passengers"),
                    "contactor", o("name", order.get("contactname"), "phone", order.get("contactphone")),
                    "orderinfo", o("orderno", order.get("orderno"), "status", state, "statusname", Orders.stateText(state),
                            "lefttime", (int) StandInServer.payLeft(order) * 1_000_000, "totprice", order.get("price")),
                    "priceinfos", List.of(o("name", "船票", "price", order.get("price")))));
        }
        if (r.is("/payways")) {
            return o("code", "0000", "data", Orders.payWays(server));
        }
        if (r.is("/paystatus")) {
            return o("code", "1001", "message", "订单未支付");
        }
        if (r.is("/interface/pay")) {
            // the pay parameters that the payment stand-in is handed; it answers unpaid
            return server.order(r.get("orderno")) == null ? o("code", "1001", "message", "订单不存在")
                    : o("code", "0000", "data", "orderno=" + r.get("orderno") + "&payid=" + r.get("payid"));
        }
        return null;
    }

    /** The shift of a plan id "lineid-index-date", or null. */
    private Map<String, Object> plan(String planid) {
        String[] p = planid.split("-", 3);
        for (JsonObject line : StandInServer.list(server.data, "ships")) {
            if (p.length == 3 && s(line, "lineid").equals(p[0]) && Home.parse(p[1], -1) >= 0
                    && Home.parse(p[1], -1) < line.getAsJsonArray("shifts").size()) {
                return shift(line, Home.parse(p[1], -1), p[2]);
            }
        }
        return null;
    }

    private Map<String, Object> shift(JsonObject line, int index, String date) {
        JsonObject shift = StandInServer.list(line, "shifts").get(index);
        List<Map<String, Object>> grades = new ArrayList<>();
        List<JsonObject> list = StandInServer.list(shift, "grades");
        for (int g = 0; g < list.size(); g++) {
            grades.add(o("berthgradeid", "B" + g, "pricetypeid", "T" + g, "pricename", s(list.get(g), "name"),
                    "price", s(list.get(g), "price"), "leftseat", 30));
        }
        String arrive = s(shift, "arrive");
        return o("planid", s(line, "lineid") + "-" + index + "-" + date, "lineid", s(line, "lineid"), "linename", s(line, "name"),
                "boatname", s(shift, "boat"), "saildate", date, "sailtime", s(shift, "sail") + ":00", "totime", arrive + ":00",
                "todate", arrive.compareTo(s(shift, "sail")) < 0 ? StandInServer.nextDay(date) : date,
                "startportname", s(server.city(s(line, "from")), "port"), "stopportname", s(server.city(s(line, "to")), "port"),
                "minprice", s(list.get(list.size() - 1), "price"), "berthgrades", grades);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> grade(Map<String, Object> shift, String id) {
        for (Map<String, Object> g : (List<Map<String, Object>>) shift.get("berthgrades")) {
            if (g.get("berthgradeid").equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** price × count, e.g. ("45", 2) gives "90". */
    static String times(String price, int count) {
        return new BigDecimal(price).multiply(BigDecimal.valueOf(count)).stripTrailingZeros().toPlainString();
    }

    static String half(String price) {
        return new BigDecimal(price).divide(BigDecimal.valueOf(2)).stripTrailingZeros().toPlainString();
    }
}
