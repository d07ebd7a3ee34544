// Stand-in for the app's backend: cars. Places to start from or go to (the data file's places of
// the city asked, the one nearest the location sent first), taxi and ride-hailing estimates for the
// two places sent (the data file's car types: a start fare plus a fare per kilometre of the straight
// distance), appointment times, calling a car (the order waits; no driver takes it), its waiting
// state, the signed-in car page's unfinished orders and contacts, cancelling, the car page's city
// list, the order details' route mode, service phone and (no) driver, and intercity cars over the
// data file's lines (cities, stations, times, the order, its pay page, detail and cancel).
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

final class Cars implements StandInServer.Area {

    /** How long a called car is waited for (seconds). */
    private static final int WAIT_SECONDS = 300;
    /** How far from a depart station a place still counts as inside its service area (km). */
    private static final double FENCE_KM = 30;
    /** The mode the car detail pages plan the driver's route with (AMap's RouteSearch default). */
    private static final String ROUTE_MODE = "0";

    private final StandInServer server;

    Cars(StandInServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StandInServer.Request r) {
        if (r.is("/searchpoi") || r.is("/common/place/suggestion") || r.is("/cjyc_locationplace")) {
            String cityName = r.get("cityName").isEmpty() ? r.get("cityname") : r.get("cityName");
            JsonObject city = server.city(cityName);
            if (city == null) {
                city = server.nearestCity(r.get("location"));
            }
            List<Map<String, Object>> pois = new ArrayList<>();
            for (JsonObject p : city == null ? List.<JsonObject>of() : StandInServer.list(city, "places")) {
                if (s(p, "name").contains(r.get("keywords")) || s(p, "address").contains(r.get("keywords"))) {
                    pois.add(o("name", s(p, "name"), "location", s(p, "location"), "address", s(p, "address"),
                            "cityname", s(city, "name"), "citycode", s(city, "id")));
                }
            }
            return o("status", "0000", "pois", pois, "data", pois);
        }
        if (r.is("/app/taxi/v1.0/openedcity") || r.is("/common/address/bylocation") || r.is("/cjyc_validatecityopened")) {
            JsonObject city = server.city(r.get("cityName"));
            if (city == null) {
                city = server.nearestCity(r.get("location"));
            }
            if (city == null) {
                return o("status", "0000", "isOpened", false, "infoText", "当前城市未开通");
            }
            List<Map<String, Object>> places = new ArrayList<>();
            double nearest = Double.MAX_VALUE;
            for (JsonObject p : StandInServer.list(city, "places")) {
                Map<String, Object> place = o("name", s(p, "name"), "stationname", s(p, "name"), "location", latLng(s(p, "location")),
                        "origin", latLng(s(p, "location")), "address", s(p, "address"), "inscope", "1", "stationflag", "0");
                double km = km(r.get("location"), s(p, "location"));
                if (km >= 0 && km < nearest) { // the place nearest to the location sent comes first
                    nearest = km;
                    places.add(0, place);
                } else {
                    places.add(place);
                }
            }
            return o("status", "0000", "code", "0000", "isOpened", true, "inFence", true,
                    "city", o("cityname", s(city, "name"), "citycode", s(city, "id")),
                    "address", s(city, "province") + s(city, "name"), "cityname", s(city, "name"),
                    "currentLocationText", places.isEmpty() ? s(city, "name") : places.get(0).get("name"),
                    "centerCityLocation", latLng(s(city, "location")), "infoText", "", "poiList", places,
                    "nearStation", places.isEmpty() ? null : places.get(0), "stationList", places);
        }
        if (r.is("/app/wyc/v1.0/vehicletypes")) {
            double km = km(r.get("departLocation"), r.get("reachLocation"));
            if (km < 0) {
                return o("status", "1001", "message", "请选择上车点和目的地");
            }
            List<Map<String, Object>> types = new ArrayList<>();
            for (JsonObject car : StandInServer.list(server.data, "cars")) {
                String price = fare(car, km);
                List<Map<String, Object>> merchants = new ArrayList<>();
                for (JsonObject m : StandInServer.list(server.data, "carmerchants")) {
                    merchants.add(o("id", s(m, "id"), "merchantName", s(m, "name"), "price", price));
                }
                types.add(o("vehicleTypeId", s(car, "id"), "vehicleTypeName", s(car, "name"), "minPrice", price,
                        "merchantPrices", merchants));
            }
            return o("status", "0000", "datas", StandInServer.json(types));
        }
        if (r.is("/app/wyc/v1.0/appointtime") || r.is("/app/taxi/v1.0/appointtime")) {
            JsonObject t = server.data.getAsJsonObject("appointtime");
            return o("status", "0000", "minute", s(t, "minute"), "day", s(t, "day"), "interval", s(t, "interval"));
        }
        if (r.path.endsWith("/app/wyc/v1.0/callcar") || r.is("/app/taxi/v1.0/calltaxi")) { // not callcarinfo
            // the taxi call (TaxiOrderApi.callTaxi) names the places otherwise than the net car's (OrderApi.callCar)
            boolean taxi = r.is("calltaxi");
            String from = r.get(taxi ? "departstationname" : "departName"), to = r.get(taxi ? "reachstationname" : "reachName");
            String fromAt = r.get(taxi ? "origin" : "departLocation"), toAt = r.get(taxi ? "destination" : "reachLocation");
            String when = r.get(taxi ? "appointDate" : "departTime");
            List<Map<String, Object>> chosen = new ArrayList<>(); // the net car's "vehicleTypeId,merchantId" choices
            JsonObject car = StandInServer.list(server.data, "cars").get(0);
            for (JsonElement choice : r.get("vehicleTypeMerchantList").startsWith("[")
                    ? JsonParser.parseString(r.get("vehicleTypeMerchantList")).getAsJsonArray() : new JsonArray()) {
                String[] ids = (choice.getAsString() + ",").split(",");
                JsonObject type = byId("cars", ids[0]), merchant = byId("carmerchants", ids[1]);
                if (type != null && merchant != null) {
                    car = chosen.isEmpty() ? type : car;
                    chosen.add(o("vehicleTypeName", s(type, "name"), "merchantName", s(merchant, "name"), "merchantLittleImg", ""));
                }
            }
            Map<String, Object> order = server.newOrder(taxi ? "czc" : "jhkc", "W", r);
            double km = km(fromAt, toAt);
            order.putAll(o("name", from + "—" + to, "price", km < 0 ? "0" : fare(car, km),
                    "departs", when.isEmpty() ? StandInServer.now() : when, "appointdate", when,
                    "contactphone", r.get("phone"), "from", from, "to", to, "fromlocation", fromAt, "tolocation", toAt,
                    "choices", chosen));
            return o("status", "0000", "message", "呼叫成功", taxi ? "orderInfo" : "order", car(order));
        }
        if (r.is("/app/taxi/v1.0/initlogininfo") || r.is("/app/wyc/v1.0/unfinishedorder")) {
            if (server.user(r) == null) {
                return o("status", "1001", "message", "请先登录");
            }
            List<Map<String, Object>> waiting = new ArrayList<>();
            for (Map<String, Object> order : server.orders) {
                if (order.get("business").equals(r.is("initlogininfo") ? "czc" : "jhkc")
                        && order.get("userid").equals(s(server.user(r), "userid")) && (Integer) order.get("state") == Orders.UNPAID) {
                    waiting.add(car(order));
                }
            }
            return o("status", "0000", "hasUnfinshedOrder", r.is("initlogininfo") ? (Object) !waiting.isEmpty() : waiting.size(),
                    "unfinshOrderNum", waiting.size(), "unfinishedOrder", waiting.isEmpty() ? null : waiting.get(0),
                    "hasContact", false, "allowWaitTime", WAIT_SECONDS);
        }
        if (r.is("/app/taxi/v1.0/querycontacts") || r.is("/app/wyc/v1.0/contacts")) {
            // the stand-in keeps no emergency contacts: a signed-in user has none yet
            return server.user(r) == null ? o("status", "1001", "message", "请先登录")
                    : o("status", "0000", "contactList", List.of());
        }
        if (r.is("/callcarinfo") || r.is("/querywaitcar") || r.is("/app/taxi/v1.0/callcarstate") || r.is("/app/taxi/v1.0/waitcar")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null) {
                return o("status", "1001", "message", "订单不存在");
            }
            boolean cancelled = (Integer) order.get("state") == Orders.CANCELLED;
            long left = cancelled ? 0 : Math.max(0, WAIT_SECONDS - (System.currentTimeMillis() - (Long) order.get("created")) / 1000);
            Map<String, Object> car = car(order);
            return o("status", "0000", "callStatus", cancelled ? 0 : 1, "callSuccess", 0, "waitTime", WAIT_SECONDS - left,
                    "allowWaitTime", WAIT_SECONDS, "isWaiting", cancelled ? "0" : "1", "second", String.valueOf(left),
                    "orderInfo", car, "order", car, "orderno", car.get("orderno"), "orderStatus", car.get("status"),
                    "departstationname", car.get("departstationname"), "reachstationname", car.get("reachstationname"),
                    "departstationcoordinate", car.get("departstationcoordinate"),
                    "reachstationcoordinate", car.get("reachstationcoordinate"), "vehicleTypeVOs", order.get("choices"));
        }
        if (r.is("/app/wyc/v1.0/queryorderstatus") || r.is("/app/taxi/v1.0/orderstatus")
                || r.is("/app/wyc/v1.0/cancelorder") || r.is("/app/taxi/v1.0/cancelorder")
                || r.is("/cjyc_cancelorder") && !r.is("prepare") || r.is("/specialcar/cancelorder")
                || r.path.endsWith("/citycar/v1.0/cancelorder") || r.is("/citycar/v1.0/orderflag")) { // orderflag: the detail page's cancel
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null || (Integer) order.get("state") != Orders.UNPAID) {
                return o("status", "1001", "message", "订单不可取消");
            }
            order.put("state", Orders.CANCELLED);
            return o("status", "0000", "code", "0000", "message", "取消成功", "orderno", r.get("orderno"), "result", "1");
        }
        if (r.is("/citycar/v1.0/openedstartcity") || r.is("/app/taxi/v1.0/openedcities")) {
            // the intercity start cities (those with lines), or the car page's city list (those with places to call a car from)
            List<JsonObject> cities = new ArrayList<>();
            for (JsonObject c : server.cities()) {
                if (r.is("openedcities") ? !StandInServer.list(c, "places").isEmpty() : !reachable(s(c, "name")).isEmpty()) {
                    cities.add(c);
                }
            }
            return byLetter(cities, r.get("letter"), Cars::cityCar);
        }
        if (r.is("/citycar/v1.0/openedreachcity")) {
            return byLetter(reachable(r.get("departRouteName")), r.get("letter"), c -> o("cityname", s(c, "name"),
                    "routeName", s(c, "name"), "showname", s(c, "name"), "initial", s(c, "letter"),
                    "province", s(c, "province"), "isopen", "1"));
        }
        if (r.is("/citycar/v1.0/validatecityopened")) {
            // the city asked, else the one of the location sent ("lat,lng"); its places are the depart stations
            JsonObject city = server.city(r.get("departcityname").isEmpty() ? r.get("cityName") : r.get("departcityname"));
            city = city == null ? server.nearestCity(r.get("location")) : city;
            if (city == null) {
                return o("status", "1001", "message", "请确认定位是否开启");
            }
            List<Map<String, Object>> stations = stations(city, r.get("location"));
            boolean inFence = !stations.isEmpty() && Double.parseDouble((String) stations.get(0).get("distance")) <= FENCE_KM;
            return o("status", "0000", "isOpened", !reachable(s(city, "name")).isEmpty(), "inFence", inFence,
                    "city", cityCar(city), "nearStation", stations.isEmpty() ? null : stations.get(0), "stationList", stations,
                    "centerCityLocation", latLng(s(city, "location")), "fenceList", List.of(), "haveCar", 1, "poiList", List.of(),
                    "currentLocationText", inFence ? stations.get(0).get("stationname") : s(city, "name"),
                    "haveBackRoute", !reachable(r.get("reachcityname")).isEmpty(),
                    "infoText", reachable(s(city, "name")).isEmpty() ? "当前城市暂未开通城际用车" : "");
        }
        if (r.is("/citycar/v1.0/departstations")) {
            // with a depart station chosen (the end page), the reach city's stations; else the depart city's
            JsonObject from = server.city(r.get("departcityname")), to = server.city(r.get("reachcityname"));
            boolean reach = false;
            for (JsonObject p : from == null ? List.<JsonObject>of() : StandInServer.list(from, "places")) {
                reach |= s(p, "name").equals(r.get("departstationname"));
            }
            String word = reach ? r.get("letter") : r.get("departstationname");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> st : stations(reach ? to : from, r.get("location"))) {
                if (st.get("stationname").toString().contains(word) || st.get("address").toString().contains(word)) {
                    found.add(st);
                }
            }
            return o("status", "0000", "departStationList", found);
        }
        if (r.is("/citycar/v1.0/openedreacharea")) {
            JsonObject to = server.city(r.get("reachcityname"));
            if (to == null || line(r.get("departcityname"), r.get("reachcityname")) == null) {
                return o("status", "1001", "message", "该线路暂未开通");
            }
            List<Map<String, Object>> stations = stations(to, r.get("location"));
            boolean inFence = !stations.isEmpty() && !r.get("location").isEmpty()
                    && Double.parseDouble((String) stations.get(0).get("distance")) <= FENCE_KM;
            return o("status", "0000", "isOpened", true, "mapStatus", 1, "location", r.get("location"), "city", cityCar(to),
                    "routeStationList", stations, "inFence", inFence, "fenceList", List.of(), "nearStation", inFence ? stations.get(0) : null,
                    "currentLocationNameText", inFence ? stations.get(0).get("stationname") : "",
                    "currentLocationAdressText", inFence ? stations.get(0).get("address") : "");
        }
        if (r.is("/citycar/v1.0/createorderprepare")) {
            JsonObject from = server.city(r.get("departcityname")), to = server.city(r.get("reachcityname"));
            JsonObject line = line(r.get("departcityname"), r.get("reachcityname"));
            if (line == null) {
                return o("status", "1001", "message", "该线路暂未开通");
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (String d = StandInServer.today(); days.size() < 3; d = StandInServer.nextDay(d)) {
                days.add(o("date", d, "dateStr", d.substring(5), "dateval", d.substring(5) + " " + StandInServer.week(d),
                        "timeVOList", times(line, d)));
            }
            String route = s(from, "id") + "-" + s(to, "id");
            List<Map<String, Object>> cars = List.of(o("vehicletypename", "五座轿车", "vehicletypeid", "V1", "operationrouteid", route,
                    "orgcode", s(from, "id"), "seatnum", 4, "scheduleflag", 3, "scheduleflagname", "拼车",
                    "initprice", Double.parseDouble(s(line, "price")), "appendprice", 0, "selected", true));
            // a time sent is of use when it is one of the line's times still to come
            boolean timeUseful = false;
            for (String d = StandInServer.today(); d.compareTo(StandInServer.date(r.get("departDateTime"))) <= 0 && !timeUseful; d = StandInServer.nextDay(d)) {
                for (Map<String, Object> t : times(line, d)) {
                    timeUseful |= r.get("departDateTime").equals(d + " " + t.get("startDate"));
                }
            }
            return o("status", "0000", "success", true, "timestep", "30", "departName", r.get("departName"),
                    "reachName", r.get("reachName"), "departcoordinate", r.get("departcoordinate"),
                    "reachcoordinate", r.get("reachcorrdinate"), "startCityName", s(from, "name"), "startCityCode", s(from, "id"),
                    "reachCityName", s(to, "name"), "reachCityCode", s(to, "id"), "startRouteName", s(from, "name"),
                    "endRouteName", s(to, "name"), "operationroutecode", route, "orgcode", s(from, "id"),
                    "allOrgCodeList", List.of(s(from, "id")), "timeIsUseful", timeUseful ? "1" : "0", "useScheduleFlags", "3",
                    "datelist", days, "vehicleList", cars, "useVehicleNumList", List.of(1, 2, 3, 4),
                    "fusionScheduleFlagList", List.of(o("scheduleflag", "3", "scheduleflagname", "拼车", "scheduleList", cars)));
        }
        if (r.is("/citycar/v1.0/timelist")) {
            String[] route = r.get("routeCode").split("-");
            JsonObject line = route.length < 2 ? null : line(route[0], route[1]);
            return line == null ? o("status", "1001", "message", "该线路暂未开通")
                    : o("status", "0000", "timeList", times(line, StandInServer.date(r.get("currDate"))));
        }
        if (r.is("/citycar/v1.0/createorder")) {
            JsonObject line = line(r.get("startname"), r.get("reachname"));
            if (server.user(r) == null) {
                return o("status", "1001", "message", "请先登录");
            }
            if (line == null || r.get("departtime").isEmpty()) {
                return o("status", "1001", "message", line == null ? "该线路暂未开通" : "请选择出发时间");
            }
            Map<String, Object> order = server.newOrder("cjpcpc", "CJ", r);
            order.putAll(o("name", r.get("startname") + "—" + r.get("reachname"), "price", r.get("totalprice"),
                    "departs", r.get("departtime"), "contactname", r.get("passengername"), "contactphone", r.get("passengerphone"),
                    "from", r.get("startname"), "to", r.get("reachname"), "fromaddress", r.get("startaddress"),
                    "toaddress", r.get("reachaddress"), "fromlocation", r.get("origin"), "tolocation", r.get("destination"),
                    "passengernum", r.get("passengernum"), "scheduleflag", r.get("scheduleflag")));
            return o("status", "0000", "orderno", order.get("orderno"));
        }
        if (r.is("/citycar/v1.0/waitpayorder") || r.is("/citycar/v1.0/orderdetail")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null) {
                return o("status", "1001", "message", "订单不存在");
            }
            boolean cancelled = (Integer) order.get("state") == Orders.CANCELLED;
            return o("status", "0000", "waitPayOrderInfoVo", o("orderno", order.get("orderno"), "orgcode", "",
                    "startname", order.get("from"), "reachname", order.get("to"), "startaddress", order.get("fromaddress"),
                    "reachaddress", order.get("toaddress"), "startRouteName", order.get("from"), "endRouteName", order.get("to"),
                    "departtime", order.get("departs"), "departtimestr", order.get("departs"),
                    "scheduleflag", Home.parse((String) order.get("scheduleflag"), 3), "scheduleflagdesc", "拼车",
                    "passengernum", Home.parse((String) order.get("passengernum"), 1), "totalPrice", order.get("price"),
                    "userPay", order.get("price"), "orderexpiretime", StandInServer.payLeft(order), "createtime", order.get("createtime")),
                    // the detail page's states: 2 waits for a car (and, unpaid, for payment), 6 cancelled (isduty 0: no one's fault)
                    "orderDetail", o("orderno", order.get("orderno"), "status", cancelled ? "6" : "2", "isduty", "0",
                    "statusname", cancelled ? "已取消" : "等待派车", "paystatus", "0", "paystatusname", "未支付", "ordertype", "0",
                    "commentstatus", "0",
                    "startname", order.get("from"), "reachname", order.get("to"), "startaddress", order.get("fromaddress"),
                    "reachaddress", order.get("toaddress"), "origin", order.get("fromlocation"), "destination", order.get("tolocation"),
                    "departtimestr", order.get("departs"), "passengernum", order.get("passengernum"),
                    "scheduleflag", order.get("scheduleflag"), "scheduleflagdescription", "拼车", "totalprice", order.get("price"),
                    "userpay", order.get("price"), "businesscode", "cjpc", "businessname", "城际拼车"));
        }
        if (r.is("/citycar/v1.0/driverposition")) {
            // no driver takes the stand-in's orders: no position, the trip's two stops not yet reached
            Map<String, Object> order = server.order(r.get("orderno"));
            return order == null ? o("status", "1001", "message", "订单不存在") : o("status", "0000", "data",
                    o("driverCurrentCoordinate", "", "tripList", List.of(o("address", order.get("fromaddress"), "info", "上车点", "flag", false),
                            o("address", order.get("toaddress"), "info", "下车点", "flag", false))));
        }
        if (r.is("/citycar/v1.0/driverroute") || r.is("/app/wyc/v1.0/strategy") || r.is("/app/taxi/v1.0/strategy")) {
            // the detail pages' mode of the driver's route, which they plan once a driver has the order (AMap's default mode)
            return o("status", "0000", r.is("driverroute") ? "routelineid" : "strategy", ROUTE_MODE);
        }
        if (r.is("/citycar/v1.0/driverphone") || r.is("/app/wyc/v1.0/servicephone") || r.is("/app/taxi/v1.0/queryphone")) {
            // the intercity, net car and taxi details' service phone (their contact-service dialogs): the data file's
            return o("status", "0000", "phone", servicePhone());
        }
        if (r.is("/app/wyc/v1.0/drivermessage")) {
            // no driver takes the stand-in's orders: none to call; the page offers the service phone instead
            Map<String, Object> order = server.order(r.get("orderno"));
            return order == null ? o("status", "1001", "message", "订单不存在") : o("status", "0000", "message", "暂无司机接单",
                    "isContact", "0", "phone", "", "contactTime", "0", "servicePhone", servicePhone());
        }
        if (r.is("/citycar/v1.0/cancelorderprepare")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            return order == null ? o("status", "1001", "message", "订单不存在") : o("status", "0000",
                    "cancelText", "订单尚未支付，取消不收取费用", "secondText", "确定取消" + order.get("name") + "的订单吗？", "obviousshow", "0");
        }
        if (r.is("/citycar/v1.0/payresult")) {
            // payment answers unpaid
            return server.order(r.get("orderno")) == null ? o("status", "1001", "message", "订单不存在")
                    : o("status", "1111", "message", "订单未支付", "infoText", "订单未支付");
        }
        if (r.is("/cjyc_cancelorderprepare") || r.is("/qtrip_getcancelorderreason")) {
            List<Map<String, Object>> reasons = List.of(o("reasoncode", "R1", "reasonname", "行程有变"),
                    o("reasoncode", "R2", "reasonname", "等待时间太长"), o("reasoncode", "R3", "reasonname", "其他原因"));
            return o("status", "0000", "reasonList", reasons, "cancelorderreasonlist", reasons);
        }
        if (r.is("/cjyc_createorderprepare")) {
            JsonObject from = server.city(r.get("departcityname")), to = server.city(r.get("reachcityname"));
            JsonObject line = null;
            for (JsonObject l : StandInServer.list(server.data, "lines")) {
                if (from != null && to != null && from.equals(server.city(s(l, "from"))) && to.equals(server.city(s(l, "to")))) {
                    line = l;
                }
            }
            if (line == null) {
                return o("status", "1001", "message", "该线路暂未开通");
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (String d = StandInServer.today(); days.size() < 3; d = StandInServer.nextDay(d)) {
                List<Map<String, Object>> times = new ArrayList<>();
                for (JsonElement t : line.getAsJsonArray("times")) {
                    times.add(o("startDate", d + " " + t.getAsString(), "serviceRange", t.getAsString() + "-"
                            + StandInServer.plus(t.getAsString(), 30), "price", s(line, "price")));
                }
                days.add(o("date", d, "dateval", d.substring(5) + " " + StandInServer.week(d), "timeVOList", times));
            }
            Map<String, Object> schedule = o("orgcode", s(from, "id"), "orgname", s(from, "name") + "城际用车",
                    "businesscode", "cjpcpc", "businessname", "城际拼车", "scheduleflag", "1", "scheduleflagname", "拼车",
                    "initprice", Double.parseDouble(s(line, "price")), "appendprice", 0, "vehicletypename", "五座轿车",
                    "seatnum", 4, "dateVOList", days, "useVehicleNumList", List.of("1", "2", "3", "4"),
                    "operationrouteId", s(from, "id") + "-" + s(to, "id"));
            return o("status", "0000", "success", true, "orgcode", s(from, "id"), "departName", r.get("departName"),
                    "reachName", r.get("reachName"), "departcoordinate", r.get("departcoordinate"),
                    "reachcoordinate", r.get("reachcorrdinate"), "startCityName", s(from, "name"),
                    "reachCityName", s(to, "name"), "startCityCode", Long.parseLong(s(from, "id")),
                    "reachCityCode", Long.parseLong(s(to, "id")), "timestep", 30, "useVehicleNumList", List.of("1", "2", "3", "4"),
                    "fusionScheduleFlagList", List.of(o("scheduleflag", "1", "scheduleflagname", "拼车", "selected", true,
                            "dateVOList", days, "scheduleList", List.of(schedule))));
        }
        if (r.is("/cjyc_createorder")) {
            Map<String, Object> order = server.newOrder("cjpcpc", "CJ", r);
            order.putAll(o("name", r.get("startname") + "—" + r.get("reachname"), "price", r.get("totalprice"),
                    "departs", r.get("departtime"), "contactname", r.get("passengername"), "contactphone", r.get("passengerphone"),
                    "from", r.get("startname"), "to", r.get("reachname"), "passengernum", r.get("passengernum")));
            return o("status", "0000", "orderno", order.get("orderno"));
        }
        if (r.is("/cjyc_waitpayorder")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            return order == null ? o("status", "1001", "message", "订单不存在") : o("status", "0000", "waitPayOrderInfoVo",
                    o("orderno", order.get("orderno"), "startname", order.get("from"), "reachname", order.get("to"),
                            "departtimestr", order.get("departs"), "departtime", order.get("departs"), "userPay", order.get("price"),
                            "totalPrice", order.get("price"), "passengernum", Home.parse((String) order.get("passengernum"), 1),
                            "orderexpiretime", StandInServer.payLeft(order), "createtime", order.get("createtime")));
        }
        if (r.is("/cjyc_gateways") || r.is("/specialcar/gateways") || r.is("/gatewaylist") || r.is("/citycar/v1.0/paygateways")) {
            List<Map<String, Object>> ways = new ArrayList<>();
            for (Map<String, Object> w : Orders.payWays(server)) {
                ways.add(o("id", String.valueOf(w.get("id")), "name", w.get("name"), "paytradename", w.get("paytradename")));
            }
            return o("status", "0000", "gatewayList", ways);
        }
        if (r.is("/cjyc_payorder") || r.is("/specialcar/payparam") || r.is("/requestpayment") || r.is("/v1.0/payorder")) {
            // the pay parameters that the payment stand-in is handed; it answers unpaid
            return server.order(r.get("orderno")) == null ? o("status", "1001", "message", "订单不存在")
                    : o("status", "0000", "payparam", "orderno=" + r.get("orderno") + "&gatewayid=" + r.get("gatewayid"),
                            "message", "orderno=" + r.get("orderno"));
        }
        return null;
    }

    /** The cities that the data file's lines reach from the city named. */
    private List<JsonObject> reachable(String from) {
        List<JsonObject> to = new ArrayList<>();
        for (JsonObject l : StandInServer.list(server.data, "lines")) {
            JsonObject c = server.city(s(l, "to"));
            if (!from.isEmpty() && s(l, "from").equals(s(server.city(from), "name")) && !to.contains(c)) {
                to.add(c);
            }
        }
        return to;
    }

    /** The data file's line between the two cities named, or null. */
    private JsonObject line(String from, String to) {
        for (JsonObject l : StandInServer.list(server.data, "lines")) {
            if (server.city(from) != null && server.city(from) == server.city(s(l, "from")) && server.city(to) == server.city(s(l, "to"))) {
                return l;
            }
        }
        return null;
    }

    /** The line's departures on the date (TimeVO), those still to come when it is today. */
    private static List<Map<String, Object>> times(JsonObject line, String date) {
        List<Map<String, Object>> times = new ArrayList<>();
        String now = StandInServer.now().substring(0, 16);
        for (JsonElement t : line.getAsJsonArray("times")) {
            String at = date + " " + t.getAsString();
            if (at.compareTo(now) > 0) { // the driver sets out half an hour before
                times.add(o("startDate", t.getAsString(), "driverStartDate", StandInServer.plus(t.getAsString(), 24 * 60 - 30),
                        "price", s(line, "price"), "serviceRange", "1"));
            }
        }
        return times;
    }

    /** A city list's answer: the cities by initial, narrowed by letter (a name holding it, or that initial). */
    private static Map<String, Object> byLetter(List<JsonObject> cities, String letter, Function<JsonObject, Map<String, Object>> row) {
        Map<String, List<Map<String, Object>>> letters = new TreeMap<>();
        for (JsonObject c : cities) {
            if (s(c, "name").contains(letter) || s(c, "letter").equals(letter)) {
                letters.computeIfAbsent(s(c, "letter"), k -> new ArrayList<>()).add(row.apply(c));
            }
        }
        return o("status", "0000", "letterCityMap", letters);
    }

    /** A city as the intercity car's pages read it (CityVO). */
    private static Map<String, Object> cityCar(JsonObject city) {
        return o("cityname", s(city, "name"), "citycode", s(city, "id"), "routeName", s(city, "name"),
                "location", latLng(s(city, "location")));
    }

    /** The city's places as depart stations (DepartStation), the nearest to "lat,lng" first. */
    private static List<Map<String, Object>> stations(JsonObject city, String near) {
        List<Map<String, Object>> stations = new ArrayList<>();
        for (JsonObject p : StandInServer.list(city, "places")) {
            double km = km(near, s(p, "location"));
            stations.add(o("stationname", s(p, "name"), "address", s(p, "address"), "origin", latLng(s(p, "location")),
                    "inscope", "1", "stationflag", "0", "distance", km < 0 ? "" : String.format("%.1f", km)));
        }
        stations.sort(Comparator.comparingDouble(st -> ((String) st.get("distance")).isEmpty() ? 0 : Double.parseDouble((String) st.get("distance"))));
        return stations;
    }

    /** "lng,lat" of the data file as "lat,lng", which the car pages read. */
    private static String latLng(String lngLat) {
        String[] p = lngLat.split(",");
        return p.length < 2 ? lngLat : p[1] + "," + p[0];
    }

    /** The service phone of the data file's parameters (031). */
    private String servicePhone() {
        return s(server.data.getAsJsonObject("parameters").getAsJsonObject("031"), "value");
    }

    /** The data file's entry of the list with the id, or null. */
    private JsonObject byId(String list, String id) {
        for (JsonObject e : StandInServer.list(server.data, list)) {
            if (s(e, "id").equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static Map<String, Object> car(Map<String, Object> order) {
        boolean cancelled = (Integer) order.get("state") == Orders.CANCELLED;
        return o("orderno", order.get("orderno"), "id", order.get("orderno"), "status", cancelled ? "9" : "0",
                "statusname", cancelled ? "已取消" : "等待接单", "businesscode", order.get("business"),
                "createtime", order.get("createtime"), "appointdate", order.get("appointdate"),
                "departstationname", order.get("from"), "reachstationname", order.get("to"),
                "departstationcoordinate", order.get("fromlocation"), "reachstationcoordinate", order.get("tolocation"),
                "totalprice", order.get("price"), "userphone", order.get("contactphone"), "paystatus", "0");
    }

    /** The straight distance in km between two places ("lng,lat", or "lat,lng" as some pages send), or -1. */
    static double km(String a, String b) {
        try {
            double[] p = lngLat(a), q = lngLat(b);
            double lat = Math.toRadians((p[1] + q[1]) / 2);
            double dx = (p[0] - q[0]) * 111.3 * Math.cos(lat);
            double dy = (p[1] - q[1]) * 111.3;
            return Math.sqrt(dx * dx + dy * dy);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Longitude and latitude of "lng,lat" or "lat,lng" (here the longitude is the larger number). */
    private static double[] lngLat(String place) {
        String[] p = place.split(",");
        double x = Double.parseDouble(p[0].trim()), y = Double.parseDouble(p[1].trim());
        return Math.abs(x) < Math.abs(y) ? new double[] {y, x} : new double[] {x, y};
    }

    private static String fare(JsonObject car, double km) {
        return new BigDecimal(s(car, "start")).add(new BigDecimal(s(car, "perkm")).multiply(BigDecimal.valueOf(km)))
                .setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
