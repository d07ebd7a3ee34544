// Stand-in for the app's backend: ships (the data file's lines and shifts, the order and its pay
// page), nearby tours, scenic spots with their through-coach products, and special lines (the
// data file's lines as custom intercity buses: start and end pickers, schedules and their filters,
// pickup points, the line's insurance plans, the order, its pay page (unpaid) and cancelling, the
// form's leaving notice), and the order forms' agreement (the app's user agreement page).
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Trips implements StandInServer.Area {

    /** The departure time sections a special-line list filters by. */
    private static final List<String> SECTIONS = List.of("00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00");
    /** The business the data file's lines run as special lines: custom intercity buses. */
    private static final String LINE_BUSINESS = "dzbs";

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
        if (r.is("/zx_querydestination")) { // the add-trip page's ends: zx_queryallsite's for the reachname typed
            StandInServer.Request ends = new StandInServer.Request(r.method, "/zx_queryallsite");
            ends.params.putAll(r.params);
            return answer(ends);
        }
        if (r.is("/zx_querydeparture") || r.is("/zx_queryallsite")) {
            // the special lines' start cities, or (zx_queryallsite) the ends reached from departname;
            // a word or reachname narrows them to the names holding it, a flat list then
            boolean ends = r.is("/zx_queryallsite");
            String word = ends ? r.get("reachname") : r.get("word");
            List<String> codes = List.of(r.get("businesscode").split(","));
            Map<String, List<Map<String, Object>>> byLetter = new java.util.TreeMap<>();
            List<Map<String, Object>> found = new ArrayList<>();
            List<JsonObject> seen = new ArrayList<>();
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                JsonObject city = server.city(s(line, ends ? "to" : "from"));
                if ((r.get("businesscode").isEmpty() || codes.contains(LINE_BUSINESS)) && !seen.contains(city)
                        && (!ends || server.city(s(line, "from")).equals(server.city(r.get("departname"))))) {
                    seen.add(city);
                    List<Map<String, Object>> stations = new ArrayList<>();
                    for (JsonObject st : StandInServer.list(city, "stations")) {
                        if (s(city, "name").contains(word) || s(st, "name").contains(word)) {
                            stations.add(o("showname", s(st, "name"), "fathername", s(city, "name"), "cityname", s(city, "name"),
                                    "city", s(city, "name"), "citycode", s(city, "id"), "stationname", s(st, "name"),
                                    "stationcode", s(st, "id")));
                        }
                    }
                    Map<String, Object> entry = o("showname", s(city, "name"), "fathername", s(city, "province"),
                            "cityname", s(city, "name"), "citycode", s(city, "id"), "stationname", "", "stationcode", "",
                            "departuresList", stations);
                    if (!stations.isEmpty()) {
                        found.add(entry);
                        byLetter.computeIfAbsent(s(city, "letter"), k -> new ArrayList<>()).add(entry);
                    }
                }
            }
            if (!word.isEmpty()) {
                return o("status", "0000", "data", found);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> g : byLetter.entrySet()) {
                groups.add(o("initial", g.getKey(), "stationlist", g.getValue()));
            }
            return o("status", "0000", "data", groups);
        }
        if (r.is("/zx_getLocation")) {
            // the located city's stations, nearest first, if special lines leave it
            JsonObject city = server.city(r.get("cityname")) != null ? server.city(r.get("cityname")) : server.nearestCity(r.get("location"));
            boolean open = false;
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                open |= city != null && city.equals(server.city(s(line, "from")))
                        && (r.get("businesscode").isEmpty() || List.of(r.get("businesscode").split(",")).contains(LINE_BUSINESS));
            }
            List<JsonObject> near = open ? StandInServer.list(city, "stations") : new ArrayList<>();
            near.sort(java.util.Comparator.comparingDouble(st -> Cars.km(r.get("location"), s(st, "location"))));
            List<Map<String, Object>> stations = new ArrayList<>();
            for (JsonObject st : near) {
                double km = Cars.km(r.get("location"), s(st, "location"));
                stations.add(o("showname", s(st, "name"), "cityname", s(city, "name"), "citycode", s(city, "id"),
                        "stationname", s(st, "name"), "distanceval", km < 0 ? "" : String.format("%.1fkm", km)));
            }
            return o("status", "0000", "limit", stations.size(), "data", stations, "citydata", city == null ? null
                    : o("showname", s(city, "name"), "cityname", s(city, "name"), "citycode", s(city, "id"),
                            "isopen", open ? "1" : "0", "reason", open ? "" : "当前城市暂未开通城际专线"));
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
            // the day's schedules of the lines between the cities asked, from the stations asked, narrowed
            // by the filters the list sends back (time sections, departure and arrival stations)
            JsonObject from = server.city(r.get("startcityname")), to = server.city(r.get("endcityname"));
            String date = StandInServer.date(r.get("departdate"));
            List<Map<String, Object>> schedules = new ArrayList<>();
            Map<String, List<String>> departs = new LinkedHashMap<>(), reaches = new LinkedHashMap<>();
            List<String> sections = new ArrayList<>();
            List<JsonObject> lines = StandInServer.list(server.data, "lines");
            for (int i = 0; i < lines.size(); i++) {
                JsonObject line = lines.get(i);
                if (from != null && to != null && from.equals(server.city(s(line, "from"))) && to.equals(server.city(s(line, "to")))) {
                    for (JsonElement time : line.getAsJsonArray("times")) {
                        Map<String, Object> sc = schedule(i, time.getAsString(), date, r.get("departname"), r.get("reachname"));
                        String section = SECTIONS.get(Home.parse(time.getAsString().substring(0, 2), 0) / 6);
                        String depart = (String) sc.get("departname"), reach = (String) sc.get("reachname");
                        sections.add(section);
                        departs.computeIfAbsent(depart, k -> new ArrayList<>()).add(reach);
                        reaches.computeIfAbsent(reach, k -> new ArrayList<>()).add(depart);
                        if (chosen(r.get("filtertimesection"), section) && chosen(r.get("filterdepartname"), depart)
                                && chosen(r.get("filterreachname"), reach)) {
                            schedules.add(sc);
                        }
                    }
                }
            }
            List<Map<String, Object>> times = new ArrayList<>();
            for (String section : SECTIONS) {
                times.add(o("filtertype", 2, "filtername", section, "isactive", sections.contains(section) ? 1 : 0));
            }
            return o("status", "0000", "schedulestatus", schedules.isEmpty() ? "0" : "1", "latestscheduledate", date,
                    "operationschedules", schedules, "recommendschedules", List.of(), "filtercondition2", times,
                    "filtercondition4", filters(4, departs), "filtercondition6", filters(6, reaches));
        }
        if (r.is("/zx_orderprepare")) {
            Map<String, Object> sc = schedule(r.get("scheduleid"), StandInServer.date(r.get("departdate")),
                    r.get("startstationname"), r.get("endstationname"));
            if (sc == null) {
                return o("status", "1001", "message", "班次不存在，请重新查询");
            }
            JsonObject line = line(r.get("scheduleid"));
            JsonObject depart = station(server.city(s(line, "from")), (String) sc.get("departname"));
            JsonObject reach = station(server.city(s(line, "to")), (String) sc.get("reachname"));
            List<Map<String, Object>> plans = new ArrayList<>(); // the line's insurance plans, the first recommended
            for (JsonObject plan : StandInServer.list(server.data, "insurances")) {
                if (insurance(line, s(plan, "id")) != null) {
                    plans.add(o("id", s(plan, "id"), "premium", s(plan, "premium"), "dieinsureamountval", s(plan, "amount"),
                            "specialcertinsurance", s(plan, "cardtypes")));
                }
            }
            Map<String, Object> ready = new LinkedHashMap<>(sc);
            ready.putAll(o("status", "0000", "scheduleid", Long.parseLong((String) sc.get("scheduleid")),
                    "startstationcode", s(depart, "id"), "startstationname", s(depart, "name"),
                    "startstationaddress", s(depart, "address"), "endstationcode", s(reach, "id"),
                    "endstationname", s(reach, "name"), "endstationaddress", s(reach, "address"),
                    "endstationcoordinate", s(reach, "location"), "lineprice", s(line, "price"), "rangekm", s(line, "km"),
                    "rangekmval", s(line, "km") + "公里", "canbuynum", "20", "serviceprice", "0", "openinsuretag", "0",
                    "mustbuyinsur", "0", "insuranceInfoVOs", plans,
                    "recommendpolicyid", plans.isEmpty() ? "" : plans.get(0).get("id"), "warmprompts", List.of(), "carpoolingflag", 0,
                    "selectseat", "0", "specialcertsupport", "1",
                    "phone", server.user(r) == null ? "" : s(server.user(r), "phonenum")));
            return ready;
        }
        if (r.is("/zx_orderinsurancecheck") || r.is("/zx_createorder")) {
            // the check asks for no insurance confirmation; the order holds the schedule, riders and contact sent,
            // and its price the fares and the premium of the line's plan chosen for each rider whose card it covers
            Map<String, Object> sc = schedule(r.get("scheduleid"), StandInServer.date(r.get("departdate")),
                    r.get("departcode"), r.get("reachcode"));
            JsonElement riders = JsonParser.parseString(r.get("passengers").isEmpty() ? "[]" : r.get("passengers"));
            if (sc == null || server.user(r) == null || riders.getAsJsonArray().isEmpty()) {
                return o("status", "1001", "message", sc == null ? "班次不存在，请重新查询" : server.user(r) == null ? "请先登录" : "请选择乘车人");
            }
            JsonObject plan = insurance(line(r.get("scheduleid")), r.get("insureid"));
            if ("1".equals(r.get("insuretype")) && plan == null) {
                return o("status", "1001", "message", "保险产品不存在");
            }
            if (r.is("/zx_orderinsurancecheck")) {
                return o("status", "0000", "showinsureconfirmflag", "0");
            }
            List<Map<String, Object>> passengers = new ArrayList<>();
            BigDecimal premium = BigDecimal.ZERO;
            for (JsonElement e : riders.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if ("1".equals(r.get("insuretype")) && s(plan, "cardtypes").contains(s(p, "cardtype"))) {
                    premium = premium.add(new BigDecimal(s(plan, "premium")));
                }
                passengers.add(o("passengername", s(p, "passengername"), "idnum", s(p, "idnum"), "cardtype", s(p, "cardtype"),
                        "passengerphone", s(p, "passengerphone"), "ticketprice", sc.get("price")));
            }
            JsonObject contact = JsonParser.parseString(r.get("contact").isEmpty() ? "{}" : r.get("contact")).getAsJsonObject();
            Map<String, Object> order = server.newOrder(LINE_BUSINESS, "Z", r);
            order.put("family", "zx"); // the order lists' code of every special-line business
            order.put("schedule", sc);
            order.put("passengers", passengers);
            order.put("price", new BigDecimal(times((String) sc.get("price"), passengers.size())).add(premium).stripTrailingZeros().toPlainString());
            order.put("name", sc.get("departname") + "—" + sc.get("reachname"));
            order.put("departs", sc.get("departdate") + " " + sc.get("departtime"));
            order.put("contactname", s(contact, "passengername"));
            order.put("contactphone", s(contact, "passengerphone"));
            return o("status", "0000", "createorderinfovo", o("orderno", order.get("orderno"), "status", ""));
        }
        if (r.is("/zx_scheduleshownum")) {
            // the order form's notice on leaving: how many have bought the schedule (none: no notice); the start
            // city (orgcode) and time (schedulecode) name it, the route too where the form has one
            int sold = 0;
            for (Map<String, Object> order : server.orders) {
                @SuppressWarnings("unchecked")
                Map<String, Object> sc = (Map<String, Object>) order.get("schedule");
                if (LINE_BUSINESS.equals(order.get("business")) && (Integer) order.get("state") != Orders.CANCELLED
                        && sc.get("orgcode").equals(r.get("orgcode")) && sc.get("schedulecode").equals(r.get("schedulecode"))
                        && (r.get("routecode").isEmpty() || sc.get("routecode").equals(r.get("routecode")))
                        && sc.get("departdate").equals(StandInServer.date(r.get("departdate")))) {
                    sold += ((List<?>) order.get("passengers")).size();
                }
            }
            return o("status", "0000", "shownum", sold == 0 ? "" : "该班次已有" + sold + "人购票，确定要离开吗？");
        }
        if (r.is("/qtrip_getAgreementUrl")) {
            // the stand-in keeps one agreement for every business: the app's own user agreement page
            return o("status", "0000", "agreementname", "用户协议", "agreementurl", "/public/www/privacy4/userprotocol.html");
        }
        if (r.is("/zx_gateways")) {
            Map<String, Object> order = lineOrder(r.get("orderno"));
            if (order == null) {
                return o("status", "1001", "message", "订单不存在");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> sc = (Map<String, Object>) order.get("schedule");
            List<Map<String, Object>> gateways = new ArrayList<>();
            for (Map<String, Object> way : Orders.payWays(server)) {
                gateways.add(o("id", String.valueOf(way.get("id")), "bankname", way.get("name"),
                        "paytradename", String.valueOf(way.get("paytradename")), "paytradenameval", way.get("name")));
            }
            long left = StandInServer.payLeft(order);
            int state = (Integer) order.get("state");
            return o("status", "0000", "orderno", order.get("orderno"), "orderstatus", String.valueOf(state),
                    "statusval", Orders.stateText(state), "businesscode", "zx", "businessname", sc.get("businessname"),
                    "departdate", sc.get("departdate"), "departtime", sc.get("departtime"), "hourval", sc.get("hourval"),
                    "vttypename", sc.get("vttypename"), "startstationname", sc.get("departname"), "startstationcode", sc.get("departcode"),
                    "endstationname", sc.get("reachname"), "endstationcode", sc.get("reachcode"), "priceamount", order.get("price"),
                    "totalprice", order.get("price"), "userpay", order.get("price"), "isuserrealpay", "1",
                    "residuetime", String.valueOf(left / 60), "residueseconds", String.valueOf(left), "gateways", gateways);
        }
        if (r.is("/specialline/payparam")) {
            // the pay parameters that the payment stand-in is handed; it answers unpaid
            return lineOrder(r.get("orderno")) == null ? o("message", "订单不存在", "key", "orderno")
                    : "orderno=" + r.get("orderno") + "&gatewayid=" + r.get("gatewayid");
        }
        if (r.is("/zx_querypaysellstatus")) {
            // payment always answers unpaid: the result page tells so (4 ends the polling)
            Map<String, Object> order = lineOrder(r.get("orderno"));
            if (order == null) {
                return o("resultcode", 4, "resultval", "订单不存在");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> sc = (Map<String, Object>) order.get("schedule");
            return o("resultcode", 4, "resultval", "订单未支付", "userpay", order.get("price"),
                    "reachcityname", s(server.city(((String) sc.get("routecode")).split("-")[1]), "name"));
        }
        if (r.is("/specialline/cancelorder")) {
            Map<String, Object> order = lineOrder(r.get("orderno"));
            if (order == null || (Integer) order.get("state") != Orders.UNPAID) {
                return List.of(o("key", "orderno", "message", order == null ? "订单不存在" : "订单不可取消"));
            }
            order.put("state", Orders.CANCELLED);
            return o("status", "0000");
        }
        if (r.is("/index/citytoproute") && "specialline-index".equals(r.get("targetpage"))) {
            // the special lines leaving the city, as links to their schedule lists
            List<Map<String, Object>> routes = new ArrayList<>();
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                if (server.city(s(line, "from")) != null && server.city(s(line, "from")).equals(server.city(r.get("citycode")))) {
                    routes.add(o("departname", s(line, "from"), "destination", s(line, "to"), "lowerprice", s(line, "price"),
                            "buttonname", "预订", "tagtype", "zx", "link", "specialline-list?departcity=" + s(line, "from")
                                    + "&reachcity=" + s(line, "to") + "&businesscode=zx&departdate=" + StandInServer.today()));
                }
            }
            return o("code", "0000", "data", o("routelist", routes));
        }
        if (r.is("/zx_querypickuppoint") || r.is("/zx_fence")) {
            // the pickup points: the places of the line's start (stationflag 2) or, for drop-off (1), end city;
            // the service area (zx_fence) offers them as its fixed points
            String[] route = r.get("routecode").split("-");
            JsonObject city = server.city(route.length == 2 && "1".equals(r.get("stationflag")) ? route[1] : route[0]);
            List<Map<String, Object>> points = new ArrayList<>();
            for (JsonObject p : city == null ? List.<JsonObject>of() : StandInServer.list(city, "places")) {
                if (s(p, "name").contains(r.get("word"))) {
                    points.add(o("stationname", s(p, "name"), "origin", s(p, "location"), "address", s(p, "address"),
                            "city", s(city, "name"), "inscope", "1", "pickupprice", 0));
                }
            }
            return r.is("/zx_fence") ? o("status", "0000", "droptype", "1", "stationlist", points, "fences", List.of())
                    : o("status", "0000", "stationlist", points);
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

    /** The schedule of the line at the index at time, from the start city's station asked (else its first) to the end's. */
    private Map<String, Object> schedule(int index, String time, String date, String departAsked, String reachAsked) {
        JsonObject line = StandInServer.list(server.data, "lines").get(index);
        JsonObject from = server.city(s(line, "from")), to = server.city(s(line, "to"));
        JsonObject depart = station(from, departAsked), reach = station(to, reachAsked);
        int minutes = line.get("minutes").getAsInt();
        return o("orgcode", s(from, "id"), "orgname", s(from, "name") + "城际巴士", "businesscode", "zx",
                "businessname", "城际出行巴士", "routecode", s(from, "id") + "-" + s(to, "id"),
                "routename", s(from, "name") + "—" + s(to, "name"), "schedulecode", "ZX" + time.replace(":", ""),
                "scheduleid", String.valueOf((index + 1) * 10000 + Integer.parseInt(time.replace(":", ""))),
                "departdate", date, "departtime", time, "departcode", s(depart, "id"), "departname", s(depart, "name"),
                "reachcode", s(reach, "id"), "reachname", s(reach, "name"), "price", s(line, "price"),
                "payprice", s(line, "price"), "lowprice", s(line, "price"), "residualnumber", "20", "residualnumberval", "余20张",
                "vttypename", "大巴", "iscansell", "1", "isdirect", "1", "hour", String.valueOf(minutes / 60),
                "hourval", "约" + StandInServer.duration(minutes), "pickupflag", 1);
    }

    /** The schedule of a scheduleid (line index and time, as schedule gives it) on date, or null. */
    private Map<String, Object> schedule(String scheduleid, String date, String departAsked, String reachAsked) {
        int id = Home.parse(scheduleid, 0), index = id / 10000 - 1;
        String time = String.format("%02d:%02d", id % 10000 / 100, id % 100);
        List<JsonObject> lines = StandInServer.list(server.data, "lines");
        if (index < 0 || index >= lines.size() || !lines.get(index).getAsJsonArray("times").contains(new JsonPrimitive(time))) {
            return null;
        }
        return schedule(index, time, date, departAsked, reachAsked);
    }

    /** The data file's line of a scheduleid (its index, as schedule gives it). */
    private JsonObject line(String scheduleid) {
        return StandInServer.list(server.data, "lines").get(Home.parse(scheduleid, 0) / 10000 - 1);
    }

    /** The data file's insurance plan of that id if the line offers it, else null. */
    private JsonObject insurance(JsonObject line, String id) {
        for (JsonObject plan : StandInServer.list(server.data, "insurances")) {
            if (s(plan, "id").equals(id) && line.getAsJsonArray("insurances").contains(new JsonPrimitive(id))) {
                return plan;
            }
        }
        return null;
    }

    /** The special-line order of that number, or null. */
    private Map<String, Object> lineOrder(String orderno) {
        Map<String, Object> order = server.order(orderno);
        return order != null && LINE_BUSINESS.equals(order.get("business")) ? order : null;
    }

    /** The city's station of that name or id, or its first. */
    private static JsonObject station(JsonObject city, String name) {
        for (JsonObject st : StandInServer.list(city, "stations")) {
            if (s(st, "name").equals(name) || s(st, "id").equals(name)) {
                return st;
            }
        }
        return StandInServer.list(city, "stations").get(0);
    }

    /** Whether a filter of comma-joined choices lets the value through (no choice lets all through). */
    private static boolean chosen(String choices, String value) {
        return choices.isEmpty() || List.of(choices.split(",")).contains(value);
    }

    /** A list's station filter: each station with the stations on the other side that it reaches. */
    private static List<Map<String, Object>> filters(int type, Map<String, List<String>> stations) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : stations.entrySet()) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (String other : new java.util.LinkedHashSet<>(e.getValue())) {
                children.add(o("filtertype", type, "filtername", other, "isactive", 1));
            }
            list.add(o("filtertype", type, "filtername", e.getKey(), "isactive", 1, "filterchildren", children));
        }
        return list;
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
