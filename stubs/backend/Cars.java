// Stand-in for the app's backend: cars. Places to start from or go to (the data file's places of
// the city asked), taxi and ride-hailing estimates for the two places sent (the data file's car
// types: a start fare plus a fare per kilometre of the straight distance), calling a car (the
// order waits; no driver takes it), cancelling, and intercity cars over the data file's lines.
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Cars implements StandInServer.Area {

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
            for (JsonObject p : StandInServer.list(city, "places")) {
                places.add(o("name", s(p, "name"), "stationname", s(p, "name"), "location", s(p, "location"),
                        "origin", s(p, "location"), "address", s(p, "address"), "inscope", "1", "stationflag", "0"));
            }
            return o("status", "0000", "code", "0000", "isOpened", true, "inFence", true,
                    "city", o("cityname", s(city, "name"), "citycode", s(city, "id")),
                    "address", s(city, "province") + s(city, "name"), "cityname", s(city, "name"),
                    "currentLocationText", places.isEmpty() ? s(city, "name") : places.get(0).get("name"),
                    "centerCityLocation", s(city, "location"), "infoText", "", "poiList", places,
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
        if (r.is("/app/wyc/v1.0/callcar") || r.is("/app/taxi/v1.0/calltaxi")) {
            Map<String, Object> order = server.newOrder(r.is("calltaxi") ? "czc" : "wyc", "W", r);
            double km = km(r.get("departLocation"), r.get("reachLocation"));
            String price = km < 0 ? "0" : fare(StandInServer.list(server.data, "cars").get(0), km);
            order.putAll(o("name", r.get("departName") + "—" + r.get("reachName"), "price", price,
                    "departs", r.get("departTime").isEmpty() ? StandInServer.now() : r.get("departTime"),
                    "contactphone", r.get("phone"), "from", r.get("departName"), "to", r.get("reachName"),
                    "fromlocation", r.get("departLocation"), "tolocation", r.get("reachLocation")));
            return o("status", "0000", "message", "呼叫成功", "order", car(order));
        }
        if (r.is("/callcarinfo") || r.is("/querywaitcar")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null) {
                return o("status", "1001", "message", "订单不存在");
            }
            boolean cancelled = (Integer) order.get("state") == Orders.CANCELLED;
            return o("status", "0000", "callStatus", cancelled ? 0 : 1, "callSuccess", 0, "waitTime", 0, "allowWaitTime", 300,
                    "isWaiting", cancelled ? "0" : "1", "orderInfo", car(order), "order", car(order));
        }
        if (r.is("/app/wyc/v1.0/queryorderstatus") || r.is("/app/wyc/v1.0/cancelorder") || r.is("/app/taxi/v1.0/cancelorder")
                || r.is("/cjyc_cancelorder") || r.is("/specialcar/cancelorder")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null || (Integer) order.get("state") != Orders.UNPAID) {
                return o("status", "1001", "message", "订单不可取消");
            }
            order.put("state", Orders.CANCELLED);
            return o("status", "0000", "code", "0000", "message", "取消成功", "orderno", r.get("orderno"));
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
        if (r.is("/cjyc_gateways") || r.is("/specialcar/gateways") || r.is("/gatewaylist")) {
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

    private static Map<String, Object> car(Map<String, Object> order) {
        boolean cancelled = (Integer) order.get("state") == Orders.CANCELLED;
        return o("orderno", order.get("orderno"), "id", order.get("orderno"), "status", cancelled ? "9" : "1",
                "statusname", cancelled ? "已取消" : "等待接单", "businesscode", order.get("business"),
                "departstationname", order.get("from"), "reachstationname", order.get("to"),
                "departstationcoordinate", order.get("fromlocation"), "reachstationcoordinate", order.get("tolocation"),
                "totalprice", order.get("price"), "userphone", order.get("contactphone"), "paystatus", "0");
    }

    /** The straight distance in km between two "lng,lat" places, or -1. */
    private static double km(String a, String b) {
        try {
            String[] p = a.split(","), q = b.split(",");
            double lat = Math.toRadians((Double.parseDouble(p[1]) + Double.parseDouble(q[1])) / 2);
            double dx = (Double.parseDouble(p[0]) - Double.parseDouble(q[0])) * 111.3 * Math.cos(lat);
            double dy = (Double.parseDouble(p[1]) - Double.parseDouble(q[1])) * 111.3;
            return Math.sqrt(dx * dx + dy * dy);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String fare(JsonObject car, double km) {
        return new BigDecimal(s(car, "start")).add(new BigDecimal(s(car, "perkm")).multiply(BigDecimal.valueOf(km)))
                .setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
