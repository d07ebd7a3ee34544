// Stand-in for the app's backend: train tickets (stations, the data file's trains between the
// stations or cities asked, their timetables, the order with its passengers, its pay page, the
// 12306 account the user binds; grabbing seats with no tickets left, rebooking tickets of an
// order), transfers (a train leg and a coach leg through a city between) and the business tags of
// the schedule lists (the businesses that run between the two cities asked).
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
            // with no account bound, an empty one (not logged in): the pages read its accountNo
            return ok(o("bindWeChat", false, "currAccount", accounts.isEmpty() ? o() : accounts.get(0)));
        }
        if (r.is("/search/schedule")) {
            String date = StandInServer.date(r.get("trainDate"));
            List<Map<String, Object>> trains = new ArrayList<>(), named = new ArrayList<>();
            List<String> departs = new ArrayList<>(), arrives = new ArrayList<>();
            // the class page asks for its one train by the filter's trainNo and reads it as traindate
            String no = r.get("filterJson").isEmpty() ? "" : s(JsonParser.parseString(r.get("filterJson")).getAsJsonObject(), "trainNo");
            for (JsonObject t : between(r.get("fromStation"), r.get("toStation"))) {
                trains.add(train(t, date));
                if (s(t, "no").equals(no)) {
                    named.add(train(t, date));
                }
                departs.add(s(t, "from"));
                arrives.add(s(t, "to"));
            }
            return o("status", "0000", "message", trains.isEmpty() ? "没有符合条件的车次" : "", "data", o("trainList", trains, "traindate", named,
                    "departStations", departs, "arrivalStations", arrives, "searchFilter", o(
                            "deptStation", filter(departs), "reachStation", filter(arrives),
                            "deptTime", List.of(o("code", "0", "text", "00:00-06:00"), o("code", "1", "text", "06:00-12:00"),
                                    o("code", "2", "text", "12:00-18:00"), o("code", "3", "text", "18:00-24:00")),
                            "trainType", List.of(o("code", "G", "text", "高铁"), o("code", "D", "text", "动车"))),
                    "trainHighFilter", o("code", "G", "text", "高铁"), "trainMotorFilter", o("code", "D", "text", "动车")));
        }
        if (r.is("/2.0/search/trainTimeTable")) {
            JsonObject t = byNo(r.get("trainNo"));
            return t == null ? o("status", "1001", "message", "暂无该车次的时刻表") : ok(timetable(t));
        }
        if (r.is("/train/2.0/grab/")) {
            return grab(r);
        }
        if (r.is("/bus/interface/train/") && r.is("/change/")) {
            return change(r);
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
            return payPage(server.order(r.get("orderNo")));
        }
        if (r.is("/order/createPayParams")) {
            return payParams(server.order(r.get("orderNo")), r);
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

    /** The pay page of a train order or of a rebook's order (unpaid; payment is left to the payment stand-ins). */
    private Object payPage(Map<String, Object> order) {
        if (order == null || order.get("train") == null) {
            return o("status", "1001", "message", "订单不存在");
        }
        JsonObject p = (JsonObject) order.get("train");
        return ok(o("GateWayList", Orders.payWays(server), "orderInfo", o("orderno", order.get("orderno"),
                "trainno", s(p, "trainno"), "fromstation", s(p, "fromstation"), "tostation", s(p, "tostation"),
                "deptime", s(p, "deptime"), "arrtime", s(p, "arrtime"), "deptimeFormat", s(p, "depdate") + " " + s(p, "deptime") + ":00",
                "costDay", s(p, "timeCost"), "totalorderprice", order.get("price"), "payTime", String.valueOf(StandInServer.payLeft(order) * 1000), "paystatus", "0",
                "num", String.valueOf(((List<?>) order.get("tickets")).size()), "tickets", order.get("tickets"))));
    }

    /** The stops of the train (data file: its start, its stops with minutes from the start and stay, its end). */
    private static List<Map<String, Object>> timetable(JsonObject t) {
        String none = "----", depart = s(t, "depart");
        List<Map<String, Object>> stops = new ArrayList<>();
        stops.add(o("trainNo", s(t, "no"), "stationName", s(t, "from"), "arrivalTime", none, "departTime", depart, "stopTime", none));
        for (JsonObject stop : StandInServer.list(t, "stops")) {
            String arrive = StandInServer.plus(depart, stop.get("minutes").getAsInt());
            stops.add(o("trainNo", s(t, "no"), "stationName", s(stop, "name"), "arrivalTime", arrive,
                    "departTime", StandInServer.plus(arrive, stop.get("stay").getAsInt()), "stopTime", s(stop, "stay") + "分钟"));
        }
        stops.add(o("trainNo", s(t, "no"), "stationName", s(t, "to"), "arrivalTime", StandInServer.plus(depart, t.get("minutes").getAsInt()),
                "departTime", none, "stopTime", none));
        return stops;
    }

    private static final int MAX_TRAINS = 5, MAX_SEATS = 3, MAX_DAYS = 5;
    /** The grab's speeds (the dearer, the more often the tickets are looked up) and closing times (minutes before departure). */
    private static final List<Map<String, Object>> SPEEDS = List.of(
            o("grabSpeedLevel", "1", "grabSpeedName", "低速", "price", "0", "grabSpeedPrompt", "免费抢票，每60秒查询一次余票",
                    "buttonName", "低速抢票", "speedName1", "低速抢票", "speedName2", "低速抢票（多车次轮流查询）", "recommend", "0", "defaultVal", "0"),
            o("grabSpeedLevel", "2", "grabSpeedName", "快速", "price", "10", "grabSpeedPrompt", "每10秒查询一次余票", "grabRecommendPrompt", "推荐",
                    "buttonName", "快速抢票", "speedName1", "快速抢票", "speedName2", "快速抢票（多车次同时查询）", "recommend", "1", "defaultVal", "1"),
            o("grabSpeedLevel", "3", "grabSpeedName", "极速", "price", "20", "grabSpeedPrompt", "每3秒查询一次余票",
                    "buttonName", "极速抢票", "speedName1", "极速抢票", "speedName2", "极速抢票（多车次同时查询）", "recommend", "0", "defaultVal", "0"));
    private static final List<Map<String, Object>> ENDS = List.of(o("endTimeText", "开车前30分钟", "endTime", 30, "defaultVal", 1),
            o("endTimeText", "开车前2小时", "endTime", 120, "defaultVal", 0), o("endTimeText", "开车前6小时", "endTime", 360, "defaultVal", 0));

    /**
     * 抢票: the form's settings, the trains between its stations, the seats of the trains chosen (a seat's verify code is its
     * code; the dearest train's fare), the other trains and seats offered, the order (the dearest fare of the seats chosen
     * for each passenger, the speed, less the coupon) and its pay page (unpaid).
     */
    private Object grab(StandInServer.Request r) {
        List<String> dates = jsonList(r.get("trainDate"));
        if (r.is("/queryConfig")) {
            return ok(o("maxTrainNoNum", MAX_TRAINS, "maxPassengerNum", 5, "maxSeatClassNum", MAX_SEATS, "maxRangeDays", MAX_DAYS,
                    "grabSpeedList", SPEEDS, "grabEndTimeList", ENDS));
        }
        if (r.is("/queryTrain")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (String date : dates) {
                for (JsonObject t : between(r.get("fromStation"), r.get("toStation"))) {
                    found.add(grabTrain(t, date));
                }
            }
            return ok(found);
        }
        if (r.is("/seatList")) {
            return ok(grabSeats(byNos(jsonList(r.get("trainNoJson")))));
        }
        if (r.is("/seatFeeOptions")) {
            return ok(o("prompt", "", "seatFeeOptions", List.of())); // the data file's seats have no extra fees
        }
        if (r.is("/excellentProgramme")) {
            List<String> nos = jsonList(r.get("trainNoJson")), codes = jsonList(r.get("seatVerifyCodeJson"));
            List<Map<String, Object>> trains = new ArrayList<>(), seats = new ArrayList<>();
            for (String date : dates) {
                for (JsonObject t : between(r.get("fromStation"), r.get("toStation"))) {
                    if (!nos.contains(s(t, "no"))) {
                        Map<String, Object> train = grabTrain(t, date);
                        train.put("alternative", true);
                        trains.add(train);
                    }
                }
            }
            for (Map<String, Object> seat : grabSeats(byNos(nos))) {
                if (!codes.contains((String) seat.get("verifyCode"))) {
                    seat.put("alternative", true);
                    seats.add(seat);
                }
            }
            return ok(o("selectedTrainNoNum", nos.size(), "selectedSeatClassNum", codes.size(), "selectedRangeDays", dates.size(),
                    "maxTrainNoNum", MAX_TRAINS, "maxSeatClassNum", MAX_SEATS, "maxRangeDays", MAX_DAYS, "grabTrainList", trains,
                    "seatPriceList", seats, "selectedTrainDateList", dates, "crossStationList", List.of(), "crossStationPrompt", "暂无跨站方案"));
        }
        if (r.is("/createOrder")) {
            JsonObject p = JsonParser.parseString(r.get("jsonData")).getAsJsonObject();
            List<String> nos = new ArrayList<>(), codes = jsonList(p.get("seatVerifyCodeList").toString()), seats = new ArrayList<>();
            for (JsonObject t : StandInServer.list(p, "trainNoList")) {
                nos.add(s(t, "trainNo"));
            }
            String fare = null;
            for (JsonObject t : byNos(nos)) {
                for (JsonObject seat : StandInServer.list(t, "seats")) {
                    if (codes.contains(s(seat, "code"))) {
                        fare = higher(fare, s(seat, "price"));
                        if (!seats.contains(s(seat, "name"))) {
                            seats.add(s(seat, "name"));
                        }
                    }
                }
            }
            int n = StandInServer.list(p, "passengerList").size();
            if (fare == null || n == 0) {
                return o("status", "1001", "message", "请选择抢票车次、座席和乘客");
            }
            java.math.BigDecimal total = new java.math.BigDecimal(Trips.times(fare, n)).add(new java.math.BigDecimal((String) speed(s(p, "grabSpeedLevel")).get("price")));
            for (JsonObject c : StandInServer.list(server.data, "coupons")) {
                total = s(c, "couponid").equals(s(p, "couponId")) ? total.subtract(new java.math.BigDecimal(s(c, "amount"))).max(java.math.BigDecimal.ZERO) : total;
            }
            Map<String, Object> order = server.newOrder("train", "Q", r);
            order.put("grab", p);
            order.put("fare", fare);
            order.put("seats", String.join("、", seats));
            order.put("price", total.stripTrailingZeros().toPlainString());
            order.put("name", "抢票 " + s(p, "fromStation") + "—" + s(p, "toStation"));
            order.put("contactphone", s(p, "contactPhone"));
            return ok(o("orderNo", order.get("orderno")));
        }
        Map<String, Object> order = server.order(r.get("orderNo"));
        if (order == null || order.get("grab") == null) {
            return o("status", "1001", "message", "订单不存在");
        }
        JsonObject p = (JsonObject) order.get("grab");
        if (r.is("/queryPayWayList")) {
            List<Map<String, Object>> passengers = new ArrayList<>();
            List<String> nos = new ArrayList<>(), end = new ArrayList<>();
            for (JsonObject ps : StandInServer.list(p, "passengerList")) {
                passengers.add(o("passengerName", s(ps, "name"), "passengerDocId", s(ps, "idNum"), "passengerDocTypeName", "身份证"));
            }
            for (JsonObject t : StandInServer.list(p, "trainNoList")) {
                nos.add(s(t, "trainNo"));
            }
            for (Map<String, Object> e : ENDS) {
                if (String.valueOf(e.get("endTime")).equals(s(p, "endTime"))) {
                    end.add((String) e.get("endTimeText"));
                }
            }
            Map<String, Object> speed = speed(s(p, "grabSpeedLevel"));
            return ok(o("payWayList", Orders.payWays(server), "grabOrderInfo", o("orderName", order.get("name"), "totalPayAmount", order.get("price"),
                    "payTime", String.valueOf(StandInServer.payLeft(order) * 1000), "totalTime", "30", "intervalTime", "2", "transId", order.get("orderno"),
                    "grabDetail", o("passengerList", passengers, "phoneNum", s(p, "contactPhone"), "totalPayAmount", order.get("price"),
                            "fromStation", s(p, "fromStation"), "toStation", s(p, "toStation"),
                            "amountDetail", List.of(o("name", "火车票", "showPrompt", "预收最高票价", "value", "¥" + order.get("fare") + "×" + passengers.size()),
                                    o("name", speed.get("buttonName"), "value", "¥" + speed.get("price")),
                                    o("name", "应付金额", "value", "¥" + order.get("price"), "highlight", "1")),
                            "orderExtendInfo", List.of(o("name", "抢票车次", "value", String.join("、", nos)),
                                    o("name", "出发日期", "value", String.join("、", jsonList(p.get("trainDateList").toString()))),
                                    o("name", "抢票座席", "value", order.get("seats")), o("name", "截止时间", "value", String.join("", end)))))));
        }
        if (r.is("/createPayParams")) {
            return payParams(order, r);
        }
        if (r.is("/payStatus")) {
            return o("status", "1002", "message", "订单未支付");
        }
        return null;
    }

    private static Map<String, Object> speed(String level) {
        Map<String, Object> found = SPEEDS.get(0);
        for (Map<String, Object> speed : SPEEDS) {
            found = speed.get("grabSpeedLevel").equals(level) ? speed : found;
        }
        return found;
    }

    /** A train as the grab form lists it. */
    private static Map<String, Object> grabTrain(JsonObject t, String date) {
        Map<String, Object> train = train(t, date);
        return o("trainId", train.get("trainId"), "trainNo", s(t, "no"), "departTime", s(t, "depart"), "arriveTime", train.get("arriveTime"),
                "fromStation", s(t, "from"), "toStation", s(t, "to"), "costTimeLabel", train.get("costTime"),
                "crossDays", date.equals(train.get("arrivedate")) ? "" : "+1");
    }

    /** The seat classes of the trains, each at its dearest fare; 有票 when one of the trains has tickets left. */
    private static List<Map<String, Object>> grabSeats(List<JsonObject> trains) {
        Map<String, Map<String, Object>> seats = new LinkedHashMap<>();
        for (JsonObject t : trains) {
            for (JsonObject seat : StandInServer.list(t, "seats")) {
                Map<String, Object> had = seats.get(s(seat, "code"));
                String price = higher(had == null ? null : (String) had.get("price"), s(seat, "price"));
                boolean left = left(seat) > 0 || had != null && "有票".equals(had.get("remake"));
                seats.put(s(seat, "code"), o("seatClazz", s(seat, "name"), "seatCode", s(seat, "code"), "verifyCode", s(seat, "code"),
                        "price", price, "remake", left ? "有票" : "无票"));
            }
        }
        return new ArrayList<>(seats.values());
    }

    /**
     * 改签 of tickets (ticketIdJson) of a train order made here: the form's defaults (the order's stations and date; the start
     * stays), the check of the train and seat chosen, the new order (each passenger at the new fare, less what was paid for the
     * old tickets: the orders here stay unpaid), its seats held at once (status 3), its pay page (unpaid).
     */
    private Object change(StandInServer.Request r) {
        if (r.is("/change/status") || r.is("/change/payWayList") || r.is("/change/createPayParams") || r.is("/change/payStatus")) {
            Map<String, Object> change = null;
            for (Map<String, Object> order : server.orders) {
                change = r.get("changeOrderId").equals(order.get("changeOrderId")) ? order : change;
            }
            if (change == null) {
                return o("status", "1001", "message", "改签单不存在");
            }
            if (r.is("/change/status")) {
                return ok(o("status", "3"));
            }
            if (r.is("/change/payStatus")) {
                return o("status", "1002", "message", "订单未支付");
            }
            return r.is("/change/payWayList") ? payPage(change) : payParams(change, r);
        }
        Map<String, Object> order = server.order(r.get("orderNo"));
        if (order == null || order.get("train") == null) {
            return o("status", "1001", "message", "订单不存在");
        }
        JsonObject old = (JsonObject) order.get("train");
        if (r.is("/change/init")) {
            return tickets(order, jsonList(r.get("ticketIdJson"))).isEmpty() ? o("status", "1001", "message", "请选择要改签的车票")
                    : ok(o("deptDate", o("allowChange", true, "defVal", s(old, "depdate"), "promptInfo", ""),
                            "fromStation", o("allowChange", false, "defVal", s(old, "fromstation"), "promptInfo", "改签不可变更出发站"),
                            "toStation", o("allowChange", true, "defVal", s(old, "tostation"), "promptInfo", "")));
        }
        boolean check = r.is("/change/check");
        JsonObject p = check ? null : JsonParser.parseString(r.get("jsonParam")).getAsJsonObject();
        List<String> ids = new ArrayList<>();
        for (JsonObject passenger : check ? List.<JsonObject>of() : StandInServer.list(p, "passengerList")) {
            ids.add(s(passenger, "oldTicketId"));
        }
        List<Map<String, Object>> tickets = tickets(order, check ? jsonList(r.get("ticketIdJson")) : ids);
        String date = StandInServer.date(check ? r.get("depDate") : s(p, "depDate"));
        JsonObject t = null, seat = null;
        for (JsonObject c : check ? between(r.get("fromStation"), r.get("toStation")) : byNos(List.of(s(p, "trainNo")))) {
            t = !check || s(c, "depart").equals(r.get("depTime")) ? c : t;
        }
        for (JsonObject c : t == null ? List.<JsonObject>of() : StandInServer.list(t, "seats")) {
            seat = s(c, "name").equals(check ? r.get("seatClazz") : s(p, "seatClassName")) ? c : seat;
        }
        if (tickets.isEmpty() || seat == null) {
            return o("status", "1001", "message", "未找到所选的车票、车次或席别");
        }
        if (left(seat) == 0) {
            return o("status", "1001", "message", s(seat, "name") + "已无余票，请选择其他席别");
        }
        if (s(t, "no").equals(s(old, "trainno")) && date.equals(s(old, "depdate")) && s(seat, "name").equals(s(old, "seatclassname"))) {
            return o("status", "1001", "message", "新车票与原车票的车次、日期和席别相同，无需改签");
        }
        if (check) {
            List<Map<String, Object>> passengers = new ArrayList<>();
            for (Map<String, Object> ticket : tickets) {
                passengers.add(o("passengerName", ticket.get("passengername"), "passengerDocId", ticket.get("passengerdocid"),
                        "passengerDocTypeName", ticket.get("passengerdoctypename"), "passengerType", ticket.get("passengertype"),
                        "passengerTypeName", ticket.get("passengertypename"), "ticketId", ticket.get("id")));
            }
            return ok(o("orderNo", order.get("orderno"), "passengerList", passengers,
                    "promptInfo", "改签后原车票作废，新车票按新车次票价计算，差额多退少补"));
        }
        Map<String, Object> train = train(t, date);
        JsonObject np = new JsonObject();
        for (String[] f : new String[][] {{"trainno", s(t, "no")}, {"fromstation", s(t, "from")}, {"tostation", s(t, "to")}, {"depdate", date},
                {"deptime", s(t, "depart")}, {"arrtime", (String) train.get("arriveTime")}, {"timeCost", (String) train.get("costTime")},
                {"seatclassname", s(seat, "name")}, {"ticketprice", s(seat, "price")}, {"contactPhone", s(old, "contactPhone")}}) {
            np.addProperty(f[0], f[1]);
        }
        List<Map<String, Object>> changed = new ArrayList<>();
        java.math.BigDecimal paid = java.math.BigDecimal.ZERO;
        for (Map<String, Object> ticket : tickets) {
            Map<String, Object> copy = new LinkedHashMap<>(ticket);
            copy.put("id", "TK" + server.serial.incrementAndGet());
            copy.put("oldticketid", ticket.get("id"));
            copy.put("seatclassname", s(seat, "name"));
            copy.put("ticketprice", s(seat, "price"));
            changed.add(copy);
            paid = (Integer) order.get("state") == Orders.UNPAID ? paid : paid.add(new java.math.BigDecimal((String) ticket.get("ticketprice")));
        }
        Map<String, Object> change = server.newOrder("train", "T", r);
        change.put("tickets", changed);
        change.put("train", np);
        change.put("price", new java.math.BigDecimal(Trips.times(s(seat, "price"), changed.size())).subtract(paid).max(java.math.BigDecimal.ZERO)
                .stripTrailingZeros().toPlainString());
        change.put("name", s(t, "no") + " " + s(t, "from") + "—" + s(t, "to"));
        change.put("departs", date + " " + s(t, "depart"));
        change.put("contactphone", order.get("contactphone"));
        change.put("changeOrderId", "C" + server.serial.incrementAndGet());
        change.put("changeOf", order.get("orderno"));
        return ok(o("changeOrderId", change.get("changeOrderId"), "orderno", change.get("orderno"), "intervalTime", 2, "totalTime", 30));
    }

    /** The order's tickets of the ids given. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tickets(Map<String, Object> order, List<String> ids) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> ticket : (List<Map<String, Object>>) order.get("tickets")) {
            if (ids.contains((String) ticket.get("id"))) {
                found.add(ticket);
            }
        }
        return found;
    }

    /** A JSON array of texts (["a","b"]), or texts joined by commas. */
    private static List<String> jsonList(String text) {
        List<String> list = new ArrayList<>();
        for (String item : text.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    /** Tickets left of a seat class of the data file (20 when it names none). */
    private static int left(JsonObject seat) {
        return seat.has("left") ? seat.get("left").getAsInt() : 20;
    }

    private List<JsonObject> byNos(List<String> nos) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : StandInServer.list(server.data, "trains")) {
            if (nos.contains(s(t, "no"))) {
                found.add(t);
            }
        }
        return found;
    }

    private JsonObject byNo(String no) {
        List<JsonObject> found = byNos(List.of(no));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The trains from station or city to station or city. */
    private List<JsonObject> between(String from, String to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : trains(server.city(from), server.city(to))) {
            if (at(t, "from", from) && at(t, "to", to)) {
                found.add(t);
            }
        }
        return found;
    }

    /** The pay parameters that the payment stand-in is handed; it answers unpaid. */
    private static Object payParams(Map<String, Object> order, StandInServer.Request r) {
        return order == null ? o("status", "1001", "message", "订单不存在")
                : ok("orderno=" + order.get("orderno") + "&gatewayid=" + r.get("gateWayId"));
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
            // a seat class with no tickets left is offered for grabbing (抢票, btnType 2)
            seats.add(o("seatClazz", s(seat, "name"), "seatCode", s(seat, "code"), "price", s(seat, "price"),
                    "stock", left(seat) > 0 ? "有票" : "无票", "ticketleft", String.valueOf(left(seat)), "bookable", left(seat) > 0,
                    "btnType", left(seat) > 0 ? "1" : "2"));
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

    private static String higher(String a, String b) {
        return a == null || Double.parseDouble(b) > Double.parseDouble(a) ? b : a;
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
            trainSeats.add(o("seatcode", s(seat, "code"), "seatname", s(seat, "name"), "price", s(seat, "price"), "bookable", String.valueOf(left(seat) > 0),
                    "ticketleft", String.valueOf(left(seat)), "stock", left(seat) > 0 ? "有票" : "无票", "ticketflag", 1));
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
