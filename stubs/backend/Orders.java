// Stand-in for the app's backend: the orders of every business kept in memory (the list of all
// orders by time and validity, a transfer with its legs, deleting one from the list; the unpaid coach order, cancelling, refunds,
// the orders as the user's trips, the add-trip page's start cities) and the coach order's pay page. Payment
// itself is left to the payment stand-ins, which answer unpaid, so orders stay unpaid.
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders implements StandInServer.Area {

    static final int UNPAID = 0;
    static final int CANCELLED = 2;
    /** The businesses whose trips the trips tab names and opens (JourneyListAdapter, OrderNavigator.openOrderDetailByType). */
    private static final List<String> TRIP_BUSINESSES = List.of("bus", "train", "plane", "cjyc", "cjpc", "cjpcpc", "cjpcbc",
            "jhkc", "czc", "bs", "jdbs", "cjkc", "gtbs", "xybs", "jcbs", "dzbs");

    private final StandInServer server;

    Orders(StandInServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StandInServer.Request r) {
        if (r.is("/bus/interface/order/v3/orderList") || r.is("/user/order/list")) {
            // sort 0: the orders made in the last month, 1: those made more than three months ago; usefulOrder 1: only
            // the valid ones, not cancelled
            List<String> types = Arrays.asList(r.get("ordertype").split("#"));
            Calendar since = Calendar.getInstance();
            since.add(Calendar.MONTH, "1".equals(r.get("sort")) ? -3 : -1);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> order : mine(r)) {
                int state = (Integer) order.get("state");
                String filter = r.get("filtertype");
                boolean older = (Long) order.get("created") < since.getTimeInMillis();
                if ((r.get("ordertype").isEmpty() || types.contains(order.get("business")) || types.contains(order.get("family")))
                        && (filter.isEmpty() || filter.equals("0") || filter.equals("1") && state == UNPAID)
                        && (r.get("sort").isEmpty() || older == "1".equals(r.get("sort")))
                        && (!"1".equals(r.get("usefulOrder")) || state != CANCELLED) && order.get("hidden") == null) {
                    Map<String, Object> row = row(order);
                    if ("transfer".equals(order.get("business"))) { // drawn as its legs, each a row of its own business
                        List<Map<String, Object>> legs = new ArrayList<>();
                        for (Map<String, Object> leg : legs(order)) {
                            legs.add(row(leg));
                        }
                        row.put("transferorderno", order.get("orderno"));
                        row.put("transferorderlist", legs);
                    }
                    found.add(row);
                }
            }
            return o("code", "0000", "status", "0000", "orderinfos", found, "pagecount", 1);
        }
        if (r.is("/bus/interface/order/updateShowOrder")) { // 删除: the order leaves the user's order list
            Map<String, Object> order = server.order(r.get("orderNo"));
            if (order == null) {
                return o("status", "1001", "msg", "订单不存在");
            }
            order.put("hidden", true);
            return o("status", "0000");
        }
        if (r.is("/order/queryunfinishorder")) {
            for (Map<String, Object> order : mine(r)) {
                if ("bus".equals(order.get("business")) && (Integer) order.get("state") == UNPAID) {
                    return coachOrder(order);
                }
            }
            return "null";
        }
        if (r.is("/order/queryorderdetail") || r.is("/order/queryorderbyphone")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            return order == null ? "null" : coachOrder(order);
        }
        if (r.is("/order/cancelorder") || r.is("/order/canceltimeoutorder") || r.is("/order/cancelbookorder")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null || (Integer) order.get("state") != UNPAID) {
                return r.is("cancelbookorder") ? o("success", false, "message", "订单不可取消") : "false";
            }
            order.put("state", CANCELLED);
            return r.is("cancelbookorder") ? o("success", true, "message", "取消成功") : "true";
        }
        if (r.is("/itinerary/myTripInfoV2")) {
            // the user's orders that are not cancelled, as trips ("X—Y" of the order's name), a page of "size": only the
            // businesses that the trips tab names and opens, a transfer as its legs
            List<Map<String, Object>> trips = new ArrayList<>();
            for (Map<String, Object> order : mine(r)) {
                for (Map<String, Object> trip : "transfer".equals(order.get("business")) ? legs(order) : List.of(order)) {
                    if ((Integer) trip.get("state") != CANCELLED && trip.get("departs") != null && TRIP_BUSINESSES.contains(trip.get("business"))) {
                        trips.add(trip(trip));
                    }
                }
            }
            trips.addAll(server.userTrips(r)); // the trips added on the add-trip page
            int size = Math.max(1, Home.parse(r.get("size"), 10)), page = Math.max(1, Home.parse(r.get("page"), 1));
            return o("rescode", "0000", "pageCount", (trips.size() + size - 1) / size,
                    "myTripInfoList", trips.subList(Math.min(trips.size(), (page - 1) * size), Math.min(trips.size(), page * size)));
        }
        if (r.is("/schedule/topdepartcitys/0")) { // the cities coaches leave from
            List<Map<String, Object>> cities = new ArrayList<>();
            for (JsonObject c : server.cities()) {
                for (JsonObject line : StandInServer.list(server.data, "lines")) {
                    if (s(line, "from").equals(s(c, "name")) && !cities.contains(departCity(c))
                            && (r.get("province").isEmpty() || s(c, "province").startsWith(r.get("province")))) {
                        cities.add(departCity(c));
                    }
                }
            }
            return cities;
        }
        if (r.is("/order/checkrefund") || r.is("/order/refundticket")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            // only paid tickets can be refunded; the stand-in's orders stay unpaid
            return o("orderno", r.get("orderno"), "ticketid", r.get("ticketid"), "checkresult", "0",
                    "checkmess", order == null ? "订单不存在" : "订单未支付，无需退票", "issame", true);
        }
        if (r.is("/order/queryrefund")) {
            return "false";
        }
        if (r.is("/ticket/app/v1_0/createGetways") || r.is("/bookorder/createGetways")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null) {
                return List.of(o("key", "orderno", "message", "订单不存在"));
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> sc = (Map<String, Object>) order.get("schedule");
            return o("totalPrice", order.get("price"), "oldPrice", order.get("price"), "remaintime", String.valueOf(StandInServer.payLeft(order)),
                    "linkmanname", order.get("contactname"), "linkmanphone", order.get("contactphone"),
                    "passers", order.get("passengers"), "getways", payWays(server), "isbook", "0",
                    "svo", o("departdate", sc.get("departdate"), "departname", sc.get("stationname"),
                            "reachstation", sc.get("reachcity"), "departtime", sc.get("departtime"),
                            "week", StandInServer.week((String) sc.get("departdate")), "runtime", sc.get("runtimeval")));
        }
        if (r.is("/ticket/createPhoneParam")) {
            // the pay parameters that the payment stand-in is handed; it answers unpaid
            return server.order(r.get("orderno")) == null ? List.of(o("key", "orderno", "message", "订单不存在"))
                    : o("param", "orderno=" + r.get("orderno") + "&gatewayid=" + r.get("gatewayid"));
        }
        return null;
    }

    /** The orders of the request's user. */
    List<Map<String, Object>> mine(StandInServer.Request r) {
        JsonObject user = server.user(r);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : server.orders) {
            if (user != null && s(user, "userid").equals(order.get("userid"))) {
                mine.add(order);
            }
        }
        return mine;
    }

    /** An order as a row of the order list; a cancelled one has the list's cancelled state, 3. */
    private static Map<String, Object> row(Map<String, Object> order) {
        int state = (Integer) order.get("state");
        return o("orderno", order.get("orderno"), "business", order.get("business"),
                "clientorderstate", state == CANCELLED ? 3 : state, "clientorderstateval", stateText(state),
                "orderproductname", order.get("name"), "totalprice", order.get("price"),
                "createtime", order.get("createtime"), "departtime", order.get("departs"),
                "contactname", order.get("contactname"), "contactphone", order.get("contactphone"),
                "userid", order.get("userid"), "isbook", "0", "transferorderno", order.get("transferorderno"),
                "transfersort", order.get("transfersort"));
    }

    /** A transfer's legs, each as an order of its business (the train, the coach) that names the transfer and its place in it. */
    private List<Map<String, Object>> legs(Map<String, Object> order) {
        List<Map<String, Object>> legs = new ArrayList<>();
        for (Object journey : (List<?>) order.get("journeys")) {
            JsonObject j = (JsonObject) journey;
            boolean coach = "2".equals(s(j, "traffictype"));
            String price = "0";
            for (JsonObject train : StandInServer.list(server.data, "trains")) {
                for (JsonObject seat : StandInServer.list(train, "seats")) {
                    price = !coach && s(train, "no").equals(s(j, "shiftno")) && s(seat, "code").equals(s(j, "seatcode")) ? s(seat, "price") : price;
                }
            }
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                price = coach && server.city(s(line, "from")).equals(server.city(s(j, "departurestationname")))
                        && server.city(s(line, "to")).equals(server.city(s(j, "arrivalstationname"))) ? s(line, "price") : price;
            }
            Map<String, Object> leg = new LinkedHashMap<>(order);
            leg.putAll(o("orderno", order.get("orderno") + "-" + s(j, "layernum"), "business", coach ? "bus" : "train",
                    "name", (coach ? "" : s(j, "shiftno") + " ") + s(j, "departurestationname") + "—" + s(j, "arrivalstationname"),
                    "departs", s(j, "departuredate") + " " + s(j, "departuretime"),
                    "price", Trips.times(price, StandInServer.list(j, "passengercontactlist").size()),
                    "transferorderno", order.get("orderno"), "transfersort", s(j, "layernum")));
            legs.add(leg);
        }
        return legs;
    }

    /** An order as the trips tab reads it: its route's places and their cities. */
    private Map<String, Object> trip(Map<String, Object> order) {
        String name = (String) order.get("name");
        String[] route = name.substring(name.lastIndexOf(' ') + 1).split("—");
        String[] departs = ((String) order.get("departs")).split(" ");
        JsonObject from = server.city(route[0]), to = server.city(route[route.length - 1]);
        return o("tripId", order.get("orderno"), "orderNo", order.get("orderno"), "business", order.get("business"),
                "orderProductName", name, "departDate", departs[0], "departTime", departs[1], "expireTime", order.get("departs"),
                "weekInfo", StandInServer.week(departs[0]), "departStationName", route[0],
                "reachStationName", route[route.length - 1], "departCityName", from == null ? "" : s(from, "name"),
                "reachCityName", to == null ? "" : s(to, "name"), "departId", from == null ? "" : s(from, "id"), "departType", "1",
                "destinationId", to == null ? "" : s(to, "id"), "destinationType", "1", "clientOrderState", String.valueOf(order.get("state")),
                "stateVal", stateText((Integer) order.get("state")), "contactName", order.get("contactname"),
                "contactPhone", order.get("contactphone"), "userId", order.get("userid"), "isSale", "1", "isBook", "0",
                "isShowETicket", "0", "isUnderLineOrder", "0");
    }

    private static Map<String, Object> departCity(JsonObject c) {
        return o("id", s(c, "id"), "findname", s(c, "name"), "departtype", "1", "netname", s(c, "name"));
    }

    static String stateText(int state) {
        return state == UNPAID ? "待支付" : state == CANCELLED ? "已取消" : "已完成";
    }

    static List<Map<String, Object>> payWays(StandInServer server) {
        List<Map<String, Object>> ways = new ArrayList<>();
        for (JsonObject way : StandInServer.list(server.data, "payways")) {
            ways.add(o("id", way.get("id").getAsInt(), "name", s(way, "name"),
                    "paytradename", way.get("paytradename").getAsInt(), "defaultpay", way.get("defaultpay").getAsInt()));
        }
        return ways;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> coachOrder(Map<String, Object> order) {
        Map<String, Object> sc = (Map<String, Object>) order.get("schedule");
        return o("orderno", order.get("orderno"), "departdate", sc.get("departdate"), "departdateval", sc.get("departdate"),
                "departtime", sc.get("departtime"), "departtimeval", sc.get("departtime"), "departname", sc.get("stationname"),
                "reachname", sc.get("reachcity"), "runtimeval", sc.get("runtimeval"), "userpayprice", order.get("price"),
                "totalprice", order.get("price"), "paytimeleft", String.valueOf(StandInServer.payLeft(order) * 1000), "isbook", "0", "status", stateText((Integer) order.get("state")),
                "passengerphone", order.get("contactphone"), "createtimenew", order.get("createtime"));
    }
}
