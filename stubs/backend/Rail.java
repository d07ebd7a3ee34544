// Stand-in for the app's backend: train tickets (stations, the data file's trains between the
// stations or cities asked, the order with its passengers, its pay page, the 12306 account the
// user binds), transfers (a train leg and a coach leg through a city between) and the business
// tags of the schedule lists (the businesses that run between the two cities asked).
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
        if (r.is("/recommendations/v1.0/businessTags")) {
            return tags(r);
        }
        if (!r.is("/bus/interface/train/") && !r.is("/zxengine/")) {
            return null;
        }
        if (r.is("/zxengine/zx/1.0/order/") || r.is("/zxengine/zx/1.0/search/detail")) {
            return transferOrder(r);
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
        if (r.path.endsWith("/train/2.0/order/create")) {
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
        if (r.is("/zxengine/zx/1.0/search/grouplist")) {
            // one group per transfer type: here the one type the data makes (train, then coach)
            Map<String, Object> group = transfers(r);
            boolean none = ((List<?>) group.get("transferlist")).isEmpty();
            return none ? o("code", "1001", "message", "暂无中转方案") : o("code", "0000", "data", o("pagenum", 1,
                    "departurelngandlat", s(server.city(r.get("departurecityname")), "location"),
                    "destinationlngandlat", s(server.city(r.get("destinationcityname")), "location"),
                    "grouplist", List.of(group), "transfertypelist", List.of(o("transfertypecode", group.get("transfertypecode"),
                            "transfertypename", group.get("transfertypename")))));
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

    /** Whether the train's end (from/to) is the station asked, or any when a city was asked (北京 is both). */
    private boolean at(JsonObject t, String end, String asked) {
        return !isStation(asked) || s(server.city(asked), "name").equals(asked) || s(t, end).equals(asked);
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

    /**
     * The businesses that run between departCity and reachCity, each with its lowest price: the asked
     * business first, then coach and special lines (the data file's lines), trains, flights and
     * transfers. The tag of currBusiness is active; with none, the asked one, or the first other one
     * when the asked business found nothing (dataCount 0).
     */
    private Map<String, Object> tags(StandInServer.Request r) {
        JsonObject from = server.city(r.get("departCity")), to = server.city(r.get("reachCity"));
        Map<String, String> prices = new LinkedHashMap<>();
        if (!r.get("businessCode").isEmpty()) {
            prices.put(r.get("businessCode"), null);
        }
        for (JsonObject line : StandInServer.list(server.data, "lines")) {
            if (from != null && from.equals(server.city(s(line, "from"))) && to != null && to.equals(server.city(s(line, "to")))) {
                prices.merge("bus", s(line, "price"), Rail::lower);
                prices.merge("zx", s(line, "price"), Rail::lower);
            }
        }
        for (JsonObject t : trains(from, to)) {
            prices.merge("train", (String) train(t, "").get("minPrice"), Rail::lower);
        }
        for (JsonObject f : StandInServer.list(server.data, "flights")) {
            if (from != null && from.equals(server.city(s(f, "from"))) && to != null && to.equals(server.city(s(f, "to")))) {
                prices.merge("plane", s(f, "price"), Rail::lower);
            }
        }
        String transfer = (String) transfers(from, to, StandInServer.date(r.get("departDate"))).get("minprice");
        if (!transfer.isEmpty()) {
            prices.merge("transfer", transfer, Rail::lower);
        }
        String active = prices.containsKey(r.get("currBusiness")) ? r.get("currBusiness") : r.get("businessCode");
        if (r.get("currBusiness").isEmpty() && "0".equals(r.get("dataCount")) && prices.size() > 1) {
            active = new ArrayList<>(prices.keySet()).get(1);
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map.Entry<String, String> e : prices.entrySet()) {
            tags.add(o("businesscode", e.getKey(), "businessname", NAMES.getOrDefault(e.getKey(), "汽车"),
                    "departcityname", s(from, "name"), "reachcityname", s(to, "name"), "minPrice", e.getValue(),
                    "mainbusiness", e.getKey().equals(r.get("businessCode")), "active", e.getKey().equals(active)));
        }
        return o("code", "0000", "message", "", "data", tags);
    }

    private static final Map<String, String> NAMES = Map.of("bus", "汽车", "zx", "城际", "train", "火车", "plane", "飞机",
            "transfer", "中转推荐", "cjyc", "拼车");

    private static String lower(String a, String b) {
        return a == null || Double.parseDouble(b) < Double.parseDouble(a) ? b : a;
    }

    private Map<String, Object> transfers(StandInServer.Request r) {
        return transfers(server.city(r.get("departurecityname").isEmpty() ? r.get("departure") : r.get("departurecityname")),
                server.city(r.get("destinationcityname").isEmpty() ? r.get("destination") : r.get("destinationcityname")),
                StandInServer.date(r.get("departuredate")));
    }

    /** The transfer the infostr names (train|via city|end city|coach time|date): its seats, fill-in, order, lock and pay page. */
    private Object transferOrder(StandInServer.Request r) {
        if (r.is("/order/checkcreateorder")) {
            boolean named = true;
            for (JsonElement j : JsonParser.parseString(r.get("journeylist")).getAsJsonArray()) {
                named &= !StandInServer.list(j.getAsJsonObject(), "passengercontactlist").isEmpty();
            }
            return named ? o("code", "0000", "data", o("flag", "1", "msg", ""))
                    : o("code", "0000", "data", o("flag", "2", "msg", "请添加乘车人", "buttonlist", List.of(o("buttonname", "知道了", "buttoncode", ""))));
        }
        if (r.is("/order/createorder")) {
            List<JsonObject> journeys = StandInServer.list(JsonParser.parseString("{\"j\":" + r.get("journeylist") + "}").getAsJsonObject(), "j");
            JsonObject first = journeys.get(0), last = journeys.get(journeys.size() - 1);
            Map<String, Object> order = server.newOrder("transfer", "Z", r);
            order.put("journeys", journeys);
            order.put("price", r.get("payamount"));
            order.put("name", s(first, "departurestationname") + "—" + s(last, "arrivalstationname"));
            order.put("departs", s(first, "departuredate") + " " + s(first, "departuretime"));
            order.put("contactphone", r.get("contactphone"));
            return o("code", "0000", "data", o("orderno", order.get("orderno"), "roundtime", 30, "roundintervaltime", 2));
        }
        if (r.is("/order/") && !r.is("/order/fillorder")) {
            Map<String, Object> order = server.order(r.get("orderno"));
            if (order == null || !"transfer".equals(order.get("business"))) {
                return o("code", "1001", "message", "订单不存在");
            }
            if (r.is("/order/lockseatstatus")) {
                return o("code", "0000", "data", o("ordertype", "13", "status", "1"));
            }
            if (r.is("/order/payStatus")) {
                return o("code", "1002", "message", (Integer) order.get("state") == Orders.UNPAID ? "订单未支付" : "订单已关闭");
            }
            if (r.is("/order/createPayParams")) {
                return o("code", "0000", "data", "orderno=" + r.get("orderno") + "&gatewayid=" + r.get("gatewayid"));
            }
            List<Map<String, Object>> ways = new ArrayList<>(), details = new ArrayList<>();
            for (Map<String, Object> way : Orders.payWays(server)) {
                way.put("paywaytype", "1");
                ways.add(way);
            }
            for (Object journey : (List<?>) order.get("journeys")) {
                JsonObject j = (JsonObject) journey;
                List<Map<String, Object>> tickets = new ArrayList<>();
                for (JsonObject p : StandInServer.list(j, "passengercontactlist")) {
                    tickets.add(o("passengername", s(p, "name"), "tickettypename", "成人票", "seatclass", s(j, "seatclassname"), "seatno", ""));
                }
                details.add(o("ordertypename", "2".equals(s(j, "traffictype")) ? "汽车票" : "火车票", "scheduleno", s(j, "shiftno"),
                        "fromstation", s(j, "departurestationname"), "tostation", s(j, "arrivalstationname"), "depdate", s(j, "departuredate"),
                        "departtime", s(j, "departuretime"), "reachtime", s(j, "arrivaltime"), "costtime", s(j, "runningtime"),
                        "orderstatusname", Orders.stateText((Integer) order.get("state")), "ticketlist", tickets));
            }
            String[] ends = ((String) order.get("name")).split("—");
            return o("code", "0000", "data", o("paywaylist", ways, "departname", ends[0], "reachname", ends[1], "routename", order.get("name"),
                    "orderpayamount", order.get("price"), "paytimecountdown", StandInServer.payLeft(order) * 1000, "totaltime", 30,
                    "intervaltime", 2, "orderdetaillist", details));
        }
        String[] info = r.get("infostr").split("\\|");
        JsonObject train = null, line = null, via = server.city(info.length > 4 ? info[1] : ""), to = server.city(info.length > 4 ? info[2] : "");
        for (JsonObject t : StandInServer.list(server.data, "trains")) {
            train = s(t, "no").equals(info[0]) ? t : train;
        }
        for (JsonObject l : StandInServer.list(server.data, "lines")) {
            line = via != null && to != null && via.equals(server.city(s(l, "from"))) && to.equals(server.city(s(l, "to"))) ? l : line;
        }
        if (train == null || line == null) {
            return o("code", "1001", "message", "中转方案已失效，请重新查询");
        }
        String date = info[4], arrive = StandInServer.plus(s(train, "depart"), train.get("minutes").getAsInt());
        JsonObject st = StandInServer.list(via, "stations").get(0), from = server.city(s(train, "from"));
        List<Map<String, Object>> trainSeats = new ArrayList<>();
        for (JsonObject seat : StandInServer.list(train, "seats")) {
            trainSeats.add(o("seatcode", s(seat, "code"), "seatname", s(seat, "name"), "price", s(seat, "price"), "bookable", "true",
                    "ticketleft", "20", "stock", "有票", "ticketflag", 1));
        }
        List<Map<String, Object>> busSeats = List.of(o("seatcode", "0", "seatname", "普通座", "price", s(line, "price"), "bookable", "true",
                "ticketleft", "20", "stock", "有票", "ticketflag", 1));
        String busId = s(via, "id") + "-" + s(to, "id") + "-" + info[3].replace(":", "") + "-" + s(st, "id");
        int wait = minutes(arrive, info[3]);
        if (r.is("/search/detail")) {
            int total = train.get("minutes").getAsInt() + wait + line.get("minutes").getAsInt();
            return o("code", "0000", "data", o("flag", "0", "msg", "", "departuredate", date, "weekday", StandInServer.week(date),
                    "totaltime", String.valueOf(total * 60), "totaltimechinese", StandInServer.duration(total), "tips", "",
                    "departurecityname", s(from, "name"), "arrivalcityname", s(to, "name"), "infostr", r.get("infostr"), "journeylist", List.of(
                            o("layernum", 1, "traffictype", "1", "remotetransferflag", "1", "transfertime", String.valueOf(wait * 60),
                                    "transfertimechinese", StandInServer.duration(wait), "transferstrategy", "到站后换乘汽车，等候" + StandInServer.duration(wait),
                                    "departurestationname", s(train, "from"), "departurestationcode", s(train, "from"), "arrivalstationname", s(train, "to"),
                                    "arrivalstationcode", s(train, "to"), "departuredate", date, "departuretime", s(train, "depart"), "arrivaltime", arrive,
                                    "crossdays", "0", "idflag", "1", "remainingticketnum", 20, "runningtime", String.valueOf(train.get("minutes").getAsInt()),
                                    "runningtimechinese", StandInServer.duration(train.get("minutes").getAsInt()), "shiftid", s(train, "no") + "-" + date,
                                    "shiftno", s(train, "no"), "ticketservicefee", "0", "seatinfolist", trainSeats, "defaultchoseseatindex", 0),
                            o("layernum", 2, "traffictype", "2", "remotetransferflag", "1", "departurestationid", s(st, "id"),
                                    "departurestationcode", s(st, "id"), "departurestationname", s(st, "name"), "arrivalstationname", s(to, "name"),
                                    "departuredate", date, "departuretime", info[3], "arrivaltime", StandInServer.plus(info[3], line.get("minutes").getAsInt()),
                                    "crossdays", "0", "idflag", "0", "remainingticketnum", 20, "runningtime", s(line, "minutes"),
                                    "runningtimechinese", StandInServer.duration(line.get("minutes").getAsInt()), "centerscheduleplanid", busId,
                                    "shiftid", busId, "shiftno", "K" + info[3].replace(":", ""), "ticketservicefee", "0", "seatinfolist", busSeats,
                                    "defaultchoseseatindex", 0, "netname", s(st, "name"), "netaddress", s(st, "address")))));
        }
        // fillorder: the two legs with the seats chosen (seatinfo: layernum and seatcode)
        Map<String, Map<String, Object>> chosen = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(r.get("seatinfo").isEmpty() ? "[]" : r.get("seatinfo")).getAsJsonArray()) {
            List<Map<String, Object>> seats = "1".equals(s(e.getAsJsonObject(), "layernum")) ? trainSeats : busSeats;
            for (Map<String, Object> seat : seats) {
                if (seat.get("seatcode").equals(s(e.getAsJsonObject(), "seatcode"))) {
                    chosen.put(s(e.getAsJsonObject(), "layernum"), seat);
                }
            }
        }
        if (chosen.size() < 2) {
            return o("code", "1001", "message", "请选择两程的座席");
        }
        return o("code", "0000", "data", o("ordertype", "13", "ordercontactphone", "", "allowstudentbuy", false, "tickettype", "1",
                "viewnum", 5, "maxpeoplenum", 5, "journeyinfo", List.of(
                        o("layernum", 1, "traffictype", "3", "shiftno", s(train, "no"), "shifid", s(train, "no") + "-" + date,
                                "departurestationname", s(train, "from"), "departurestationcode", s(train, "from"), "departuredate", date,
                                "departuretime", s(train, "depart"), "arrivalstationname", s(train, "to"), "arrivalstationcode", s(train, "to"),
                                "arrivaldate", date, "arrivaltime", arrive, "runningtime", String.valueOf(train.get("minutes").getAsInt()),
                                "runningtimechinese", StandInServer.duration(train.get("minutes").getAsInt()), "staytime", String.valueOf(wait),
                                "staytimeval", StandInServer.duration(wait), "ticketservicefee", "0", "remotetransferflag", "1", "idflag", "1",
                                "crossdays", "0", "seatpriceinfo", chosen.get("1")),
                        o("layernum", 2, "traffictype", "2", "shiftno", "K" + info[3].replace(":", ""), "shifid", busId,
                                "centerscheduleplanid", busId, "departurestationname", s(st, "name"), "departurestationcode", s(st, "id"),
                                "departuredate", date, "departuretime", info[3], "arrivalstationname", s(to, "name"), "arrivalstationcode", s(to, "id"),
                                "arrivaldate", date, "arrivaltime", StandInServer.plus(info[3], line.get("minutes").getAsInt()),
                                "runningtime", s(line, "minutes"), "runningtimechinese", StandInServer.duration(line.get("minutes").getAsInt()),
                                "ticketservicefee", "0", "remotetransferflag", "1", "idflag", "0", "crossdays", "0", "seatpriceinfo", chosen.get("2")))));
    }

    /** Transfers: a train to a city between, then a coach on (the data file's trains and lines); type 13, train first. */
    private Map<String, Object> transfers(JsonObject from, JsonObject to, String date) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> cities = new ArrayList<>();
        String min = null;
        int fastest = Integer.MAX_VALUE;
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
                    int total = t.get("minutes").getAsInt() + minutes(arrive, bus) + line.get("minutes").getAsInt();
                    fastest = Math.min(fastest, total);
                    Map<String, Object> city = o("citycode", s(via, "id"), "cityname", s(via, "name"));
                    if (!cities.contains(city)) {
                        cities.add(city);
                    }
                    list.add(o("infostr", String.join("|", s(t, "no"), s(via, "id"), s(to, "id"), bus, date),
                            "prefixshiftcode", s(t, "no").substring(0, 1), "price", price, "corssday", "0",
                            "totaltime", String.valueOf(total), "totaltimechinese", StandInServer.duration(total),
                            "staytime", String.valueOf(minutes(arrive, bus)), "staytimechinese", StandInServer.duration(minutes(arrive, bus)),
                            "transfertypecode", "13", "transftertype", "火车+汽车",
                            "transferstationcitycode", s(via, "id"), "transferstationcityname", s(via, "name"),
                            "shiftinfolist", List.of(
                                    o("layernum", 1, "traffictype", "1", "shiftno", s(t, "no"), "shiftid", s(t, "no") + "-" + date,
                                            "departurecitycode", s(from, "id"), "departurecityname", s(from, "name"),
                                            "arrivalcitycode", s(via, "id"), "arrivalcityname", s(via, "name"),
                                            "departurestationname", s(t, "from"), "arrivalstationname", s(t, "to"),
                                            "departuredate", date, "arrivaldate", date, "departuretime", s(t, "depart"), "arrivaltime", arrive),
                                    o("layernum", 2, "traffictype", "2", "shiftno", "K" + bus.replace(":", ""),
                                            "shiftid", String.join("-", s(via, "id"), s(to, "id"), bus.replace(":", ""),
                                                    s(StandInServer.list(via, "stations").get(0), "id")),
                                            "departurecitycode", s(via, "id"), "departurecityname", s(via, "name"),
                                            "arrivalcitycode", s(to, "id"), "arrivalcityname", s(to, "name"),
                                            "departurestationname", StandInServer.list(via, "stations").get(0).get("name").getAsString(),
                                            "arrivalstationname", s(to, "name"), "departuredate", date, "arrivaldate", date,
                                            "departuretime", bus, "arrivaltime", StandInServer.plus(bus, line.get("minutes").getAsInt())))));
                }
            }
        }
        return o("transfertypecode", "13", "transfertypename", "火车+汽车", "minprice", min == null ? "" : min,
                "mintotaltime", list.isEmpty() ? "" : StandInServer.duration(fastest), "highspeedflag", "1",
                "prefixcodelist", List.of("G", "D"), "transferstationcitylist", cities, "transferlist", list);
    }

    private static int minutes(String from, String to) {
        String[] a = from.split(":"), b = to.split(":");
        return (Integer.parseInt(b[0]) * 60 + Integer.parseInt(b[1])) - (Integer.parseInt(a[0]) * 60 + Integer.parseInt(a[1]));
    }
}
