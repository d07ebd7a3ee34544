// Stand-in for the app's backend: train tickets (stations, the data file's trains between the
// stations or cities asked, the order with its passengers, its pay page, the 12306 account the
// user binds) and transfers (a train leg and a coach leg through a city between).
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

final class Rail implements StandInServer.Area {

    private final StandInServer server;
    /** The 12306 accounts the user bound. */
    private final List<Map<String, Object>> accounts = new ArrayList<>();

    Rail(StandInServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StandInServer.Request r) {
        if (!r.is("/bus/interface/train/") && !r.is("/zxengine/")) {
            return null;
        }
        if (r.is("/search/station")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonObject c : server.cities()) {
                List<Map<String, Object>> stations = new ArrayList<>();
                for (JsonElement st : c.getAsJsonArray("railway")) {
                    if (st.getAsString().contains(r.get("word")) || s(c, "name").contains(r.get("word"))) {
                        stations.add(o("stationName", st.getAsString(), "stationCode", st.getAsString(),
                                "cityNameFull", s(c, "province"), "labelType", "station", "label", "车站"));
                    }
                }
                if (!stations.isEmpty()) {
                    found.add(o("cityName", s(c, "name"), "provinceName", s(c, "province"),
                            "showNum", String.valueOf(stations.size()), "label", "城市", "stationList", stations));
                }
            }
            return ok(o("cityStationList", found));
        }
        if (r.is("/search/hotFromCityList")) {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (JsonObject c : server.cities()) {
                hot.add(o("cityCode", s(c, "id"), "cityName", s(c, "name"), "spy", s(c, "letter")));
            }
            return ok(hot);
        }
        if (r.is("/search/cityList")) {
            Map<String, List<Map<String, Object>>> byLetter = new LinkedHashMap<>();
            for (JsonObject c : server.cities()) {
                byLetter.computeIfAbsent(s(c, "letter"), k -> new ArrayList<>()).add(o("id", s(c, "id"), "name", s(c, "name"),
                        "cityid", s(c, "id"), "cityname", s(c, "name"), "jpy", s(c, "letter")));
            }
            return ok(byLetter);
        }
        if (r.is("/poi/station")) {
            JsonObject c = server.city(r.get("cityName"));
            List<Map<String, Object>> near = new ArrayList<>();
            for (JsonElement st : c == null ? new com.google.gson.JsonArray() : c.getAsJsonArray("railway")) {
                near.add(o("city", s(c, "name"), "stationName", st.getAsString(), "stationCode", st.getAsString()));
            }
            return ok(o("showNum", near.size(), "resultList", near));
        }
        if (r.is("/home/pageInit")) {
            return ok(o("bindWeChat", false, "currAccount", accounts.isEmpty() ? null : accounts.get(0)));
        }
        if (r.is("/search/schedule")) {
            String date = StandInServer.date(r.get("trainDate"));
            List<Map<String, Object>> trains = new ArrayList<>(), named = new ArrayList<>();
            List<String> departs = new ArrayList<>(), arrives = new ArrayList<>();
            // the class page asks for its one train by the filter's trainNo and reads it as traindate
            String no = r.get("filterJson").isEmpty() ? "" : s(JsonParser.parseString(r.get("filterJson")).getAsJsonObject(), "trainNo");
            for (JsonObject t : trains(server.city(r.get("fromStation")), server.city(r.get("toStation")))) {
                if (at(t, "from", r.get("fromStation")) && at(t, "to", r.get("toStation"))) {
                    trains.add(train(t, date));
                    if (s(t, "no").equals(no)) {
                        named.add(train(t, date));
                    }
                    departs.add(s(t, "from"));
                    arrives.add(s(t, "to"));
                }
            }
            return o("status", "0000", "message", trains.isEmpty() ? "没有符合条件的车次" : "", "data", o("trainList", trains, "traindate", named,
                    "departStations", departs, "arrivalStations", arrives, "searchFilter", o(
                            "deptStation", filter(departs), "reachStation", filter(arrives),
                            "deptTime", List.of(o("code", "0", "text", "00:00-06:00"), o("code", "1", "text", "06:00-12:00"),
                                    o("code", "2", "text", "12:00-18:00"), o("code", "3", "text", "18:00-24:00")),
                            "trainType", List.of(o("code", "G", "text", "高铁"), o("code", "D", "text", "动车"))),
                    "trainHighFilter", o("code", "G", "text", "高铁"), "trainMotorFilter", o("code", "D", "text", "动车")));
        }
        if (r.is("/search/scheduleCheck") || r.is("/order/checkOrder") || r.is("/reminder/list")) {
            return r.is("/reminder/list") ? ok(List.of()) : ok("");
        }
        if (r.is("/order/init")) {
            return ok(o("maxTicketNum", "5", "showAllowNoSeat", false, "allowStudentBuy", false, "totalTime", 30,
                    "intervalTime", 3, "seatList", List.of()));
        }
        if (r.is("/account/passengerList") || r.is("/zx/1.0/account/passengerlist")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : server.passengers) {
                list.add(o("id", p.get("id"), "name", p.get("name"), "identy", p.get("idnum"), "identyType", "1",
                        "phone", p.get("phonenum"), "personType", 1, "personTypeName", "成人票", "checkStatus", 0,
                        "passengername", p.get("name"), "idnum", p.get("idnum"), "cardtype", "1", "passengertype", "1"));
            }
            return o("status", "0000", "code", "0000", "data", list);
        }
        if (r.is("/account/accountList")) {
            return ok(accounts);
        }
        if (r.is("/account/bind")) {
            if (r.get("accountNo").isEmpty() || server.decrypt(r.get("password")).isEmpty()) {
                return o("status", "1001", "message", "请输入12306账号和密码");
            }
            accounts.clear();
            accounts.add(o("accountName", r.get("accountNo"), "accountNo", r.get("accountNo"), "login", "1", "certified", "1"));
            return ok(accounts.get(0));
        }
        if (r.is("/train/2.0/order/create")) {
            JsonObject p = JsonParser.parseString(r.get("paramJson")).getAsJsonObject();
            List<Map<String, Object>> tickets = new ArrayList<>();
            for (JsonObject ps : StandInServer.list(p, "ps")) {
                tickets.add(o("id", "TK" + server.serial.incrementAndGet(), "passengername", s(ps, "name"),
                        "passengerdocid", s(ps, "idnum"), "passengerdoctypename", "身份证", "passengertype", s(ps, "passengertype"),
                        "passengertypename", "成人票", "seatclassname", s(p, "seatclassname"), "ticketprice", s(p, "ticketprice")));
            }
            Map<String, Object> order = server.newOrder("train", "T", r);
            order.put("tickets", tickets);
            order.put("train", p);
            order.put("price", Trips.times(s(p, "ticketprice"), tickets.size()));
            order.put("name", s(p, "trainno") + " " + s(p, "fromstation") + "—" + s(p, "tostation"));
            order.put("departs", s(p, "depdate") + " " + s(p, "deptime"));
            order.put("contactphone", s(p, "contactPhone"));
            return ok(o("flag", true, "orderno", order.get("orderno"), "userid", order.get("userid")));
        }
        if (r.is("/order/orderStatus")) {
            Map<String, Object> order = server.order(r.get("orderNo"));
            return order == null ? o("status", "1001", "message", "订单不存在")
                    : ok(o("status", (Integer) order.get("state") == Orders.UNPAID ? "5" : "9", "orderno", order.get("orderno"),
                            "userid", order.get("userid")));
        }
        if (r.is("/order/payWayList")) {
            Map<String, Object> order = server.order(r.get("orderNo"));
            if (order == null || !"train".equals(order.get("business"))) {
                return o("status", "1001", "message", "订单不存在");
            }
            JsonObject p = (JsonObject) order.get("train");
            return ok(o("GateWayList", Orders.payWays(server), "orderInfo", o("orderno", order.get("orderno"),
                    "trainno", s(p, "trainno"), "fromstation", s(p, "fromstation"), "tostation", s(p, "tostation"),
                    "deptime", s(p, "deptime"), "arrtime", s(p, "arrtime"), "deptimeFormat", s(p, "depdate") + " " + s(p, "deptime") + ":00",
                    "costDay", s(p, "timeCost"), "totalorderprice", order.get("price"), "payTime", String.valueOf(StandInServer.payLeft(order) * 1000), "paystatus", "0",
                    "num", String.valueOf(((List<?>) order.get("tickets")).size()), "tickets", order.get("tickets"))));
        }
        if (r.is("/order/createPayParams")) {
            // the pay parameters that the payment stand-in is handed; it answers unpaid
            return server.order(r.get("orderNo")) == null ? o("status", "1001", "message", "订单不存在")
                    : ok("orderno=" + r.get("orderNo") + "&gatewayid=" + r.get("gateWayId"));
        }
        if (r.is("/zxengine/zx/1.0/search/list")) {
            return o("code", "0000", "data", transfers(r));
        }
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        return o("status", "0000", "message", "", "data", data);
    }

    private static List<Map<String, Object>> filter(List<String> names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : new java.util.LinkedHashSet<>(names)) {
            list.add(o("code", name, "text", name));
        }
        return list;
    }

    /** The trains between the two cities. */
    private List<JsonObject> trains(JsonObject from, JsonObject to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : StandInServer.list(server.data, "trains")) {
            if (from != null && to != null && from.equals(server.city(s(t, "from"))) && to.equals(server.city(s(t, "to")))) {
                list.add(t);
            }
        }
        return list;
    }

    /** Whether the train's end (from/to) is the station asked, or any when a city was asked. */
    private boolean at(JsonObject t, String end, String asked) {
        return !isStation(asked) || s(t, end).equals(asked);
    }

    private boolean isStation(String name) {
        for (JsonObject c : server.cities()) {
            for (JsonElement st : c.getAsJsonArray("railway")) {
                if (st.getAsString().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Map<String, Object> train(JsonObject t, String date) {
        int minutes = t.get("minutes").getAsInt();
        List<Map<String, Object>> seats = new ArrayList<>();
        String min = null;
        for (JsonObject seat : StandInServer.list(t, "seats")) {
            seats.add(o("seatClazz", s(seat, "name"), "seatCode", s(seat, "code"), "price", s(seat, "price"),
                    "stock", "有票", "ticketleft", "20", "bookable", true, "btnType", "1"));
            if (min == null || Double.parseDouble(s(seat, "price")) < Double.parseDouble(min)) {
                min = s(seat, "price");
            }
        }
        String arrive = StandInServer.plus(s(t, "depart"), minutes);
        return o("trainNo", s(t, "no"), "trainId", s(t, "no") + "-" + date, "trainType", s(t, "no").substring(0, 1),
                "departStation", s(t, "from"), "arriveStation", s(t, "to"), "departTime", s(t, "depart"),
                "arriveTime", arrive, "costTime", minutes / 60 + "时" + minutes % 60 + "分", "departdate", date,
                "arrivedate", arrive.compareTo(s(t, "depart")) < 0 ? StandInServer.nextDay(date) : date,
                "minPrice", min, "stockCanBuy", true, "accessIdCard", false,
                "buyWayList", List.of(o("code", "0", "name", "快速出票", "ticketWay", "快速出票"),
                        o("code", "1", "name", "12306购票", "ticketWay", "12306")),
                "seatClazzPriceStocks", seats);
    }

    /** Transfers: a train to a city between, then a coach on (the data file's trains and lines). */
    private Map<String, Object> transfers(StandInServer.Request r) {
        JsonObject from = server.city(r.get("departurecityname").isEmpty() ? r.get("departure") : r.get("departurecityname"));
        JsonObject to = server.city(r.get("destinationcityname").isEmpty() ? r.get("destination") : r.get("destinationcityname"));
        String date = StandInServer.date(r.get("departuredate"));
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> cities = new ArrayList<>();
        String min = null;
        for (JsonObject t : StandInServer.list(server.data, "trains")) {
            JsonObject via = server.city(s(t, "to"));
            if (from == null || to == null || !from.equals(server.city(s(t, "from"))) || via.equals(to)) {
                continue;
            }
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                if (s(line, "from").equals(s(via, "name")) && to.equals(server.city(s(line, "to")))) {
                    String arrive = StandInServer.plus(s(t, "depart"), t.get("minutes").getAsInt());
                    String bus = null;
                    for (JsonElement time : line.getAsJsonArray("times")) {
                        if (bus == null && time.getAsString().compareTo(arrive) > 0) {
                            bus = time.getAsString();
                        }
                    }
                    if (bus == null) {
                        continue;
                    }
                    String price = new java.math.BigDecimal(StandInServer.list(t, "seats").get(0).get("price").getAsString())
                            .add(new java.math.BigDecimal(s(line, "price"))).stripTrailingZeros().toPlainString();
                    min = min == null || Double.parseDouble(price) < Double.parseDouble(min) ? price : min;
                    cities.add(o("citycode", s(via, "id"), "cityname", s(via, "name")));
                    list.add(o("infostr", s(t, "no") + "|" + s(via, "id") + "|" + bus + "|" + date, "prefixshiftcode", s(t, "no"),
                            "price", price, "totaltimechinese", StandInServer.duration(t.get("minutes").getAsInt() + line.get("minutes").getAsInt()),
                            "staytimechinese", StandInServer.duration(minutes(arrive, bus)),
                            "shiftinfolist", List.of(
                                    o("layernum", "1", "traffictype", "1", "shiftno", s(t, "no"), "departurestationname", s(t, "from"),
                                            "arrivalstationname", s(t, "to"), "departuretime", s(t, "depart"), "arrivaltime", arrive),
                                    o("layernum", "2", "traffictype", "2", "shiftno", "K" + bus.replace(":", ""),
                                            "departurestationname", StandInServer.list(via, "stations").get(0).get("name").getAsString(),
                                            "arrivalstationname", s(to, "name"), "departuretime", bus,
                                            "arrivaltime", StandInServer.plus(bus, line.get("minutes").getAsInt())))));
                }
            }
        }
        return o("transfertypename", "火车+汽车", "minprice", min == null ? "" : min, "highspeedflag", "1",
                "prefixcodelist", List.of("G", "D"), "transferstationcitylist", cities, "transferlist", list);
    }

    private static int minutes(String from, String to) {
        String[] a = from.split(":"), b = to.split(":");
        return (Integer.parseInt(b[0]) * 60 + Integer.parseInt(b[1])) - (Integer.parseInt(a[0]) * 60 + Integer.parseInt(a[1]));
    }
}
