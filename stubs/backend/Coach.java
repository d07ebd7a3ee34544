// Stand-in for the app's backend: coach (bus) tickets. Start cities and stations, the ends a
// start reaches, the schedules of the data file's lines for the date asked (and the list's start
// and end station and time filters), the checks before an order, the order itself and its pay
// page; the add-trip page's starts, ends and shifts. A schedule's id is
// "fromCityId-toCityId-HHmm-stationId"; its end station is the end city's stations in turn.
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each request by matching its path in answer() and returning a map or list built from the
 * shared server's city and line data, or null when no path matches. Lines are tied to cities by
 * name through ends() and line(), while the city values a request carries are looked up through
 * server.city(). The schedule ids that schedule() builds are split back apart by find(), which the
 * schedule check, the order summary, the order check and order creation all call, so both must
 * keep the same four-part layout. A created order's price comes from Trips.times with the
 * schedule's full price and the count of all its passengers, children included.
 */
final class Coach implements StandInServer.Area {

    private final StandInServer server;

    Coach(StandInServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StandInServer.Request r) {
        if (r.is("/ali_query/quicknavideparture")) {
            JsonObject local = server.city(r.get("cityname"));
            if (local == null) {
                local = server.nearestCity(r.get("location"));
            }
            List<Map<String, Object>> top = new ArrayList<>();
            Map<String, List<Map<String, Object>>> byLetter = new LinkedHashMap<>();
            for (JsonObject c : server.cities()) {
                if (!ends(c).isEmpty()) {
                    top.add(start(c));
                    byLetter.computeIfAbsent(s(c, "letter"), k -> new ArrayList<>()).add(start(c));
                    for (JsonObject st : StandInServer.list(c, "stations")) {
                        byLetter.get(s(c, "letter")).add(station(c, st));
                    }
                }
            }
            return o("localcity", local == null || ends(local).isEmpty() ? null : start(local), "topcity", top,
                    "cityinfo", groups(byLetter, "departures"));
        }
        if (r.is("/ali_query/graddeparture") || r.is("/departure0")) { // the coach's start picker, the add-trip page's
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonObject c : server.cities()) {
                if (!ends(c).isEmpty() && s(c, "name").contains(r.get("word"))) {
                    found.add(start(c));
                }
                for (JsonObject st : StandInServer.list(c, "stations")) {
                    if (!ends(c).isEmpty() && s(st, "name").contains(r.get("word"))) {
                        found.add(station(c, st));
                    }
                }
            }
            return found;
        }
        if (r.is("/ali_query/quicknavistation") || r.is("/ali_query/stationonly")) {
            JsonObject from = server.city(r.get("departid"));
            List<Map<String, Object>> top = new ArrayList<>();
            Map<String, List<Map<String, Object>>> byLetter = new LinkedHashMap<>();
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonObject line : from == null ? List.<JsonObject>of() : ends(from)) {
                JsonObject to = server.city(s(line, "to"));
                Map<String, Object> end = o("name", s(to, "name"), "cityid", s(to, "id"), "cityname", s(to, "name"),
                        "destinationtype", "1", "type", "1");
                top.add(end);
                byLetter.computeIfAbsent(s(to, "letter"), k -> new ArrayList<>()).add(end);
                if (s(to, "name").contains(r.get("word"))) {
                    found.add(end);
                }
                for (JsonObject st : StandInServer.list(to, "stations")) {
                    Map<String, Object> stop = o("name", s(st, "name"), "cityid", s(st, "id"), "cityname", s(to, "name"),
                            "destinationtype", "2", "type", "2", "tag", s(st, "address"));
                    byLetter.get(s(to, "letter")).add(stop);
                    if (s(st, "name").contains(r.get("word"))) {
                        found.add(stop);
                    }
                }
            }
            return r.is("/stationonly") ? o("code", "0000", "data", found)
                    : o("topcity", top, "stationinfo", groups(byLetter, "stationinfos"));
        }
        if (r.is("/ali_query/v1_3/schedulesearch")) {
            JsonObject from = server.city(r.get("departid"));
            JsonObject to = server.city(r.get("destinationid").isEmpty() ? r.get("destination") : r.get("destinationid"));
            String date = StandInServer.date(r.get("departdate"));
            List<Map<String, Object>> schedules = new ArrayList<>();
            List<Map<String, Object>> ranges = new ArrayList<>();
            JsonObject line = line(from, to);
            int n = 0;
            for (JsonElement time : line == null ? new JsonArray() : line.getAsJsonArray("times")) {
                JsonObject st = depart(from, n, r.get("departid")), end = arrival(to, n++);
                if (st == null) {
                    continue;
                }
                JsonObject range = server.timeRange(time.getAsString());
                Map<String, Object> label = o("timerangekey", s(range, "key"), "timerangevalue", s(range, "name"));
                if (!ranges.contains(label)) {
                    ranges.add(label);
                }
                // the list's filters: start stations ("S11#bus,S12#bus"), end stations ("S11,S12") and time
                // ranges ("06:00-12:00,...")
                if ((r.get("stationorgids").isEmpty() || r.get("stationorgids").contains(s(st, "id") + "#"))
                        && (r.get("stationids").isEmpty() || List.of(r.get("stationids").split(",")).contains(s(end, "id")))
                        && (r.get("timeranges").isEmpty() || r.get("timeranges").contains(s(range, "key")))) {
                    schedules.add(schedule(from, to, line, time.getAsString(), st, date));
                }
            }
            return o("departid", r.get("departid"), "departtype", r.get("departtype"),
                    "departcity", from == null ? "" : s(from, "name"), "destination", r.get("destination"),
                    "destinationcity", to == null ? "" : s(to, "name"), "departdate", date, "isbook", "0",
                    "schedules", schedules, "recommends", List.of(), "stationvos", stationvos(to), "buslabels", buslabels(from),
                    "timerangelabels", ranges, "altercode", schedules.isEmpty() ? "A002" : "",
                    "altermessage", schedules.isEmpty() ? r.get("departname") + "到" + r.get("destination") + "在" + date + "没有班次" : "");
        }
        if (r.is("/schedule/reachrecommend/0") || r.is("/schedule/reachstations2/0")) {
            // the add-trip page's ends of the lines from the start (cityid): the hot ones (reachrecommend)
            // or those whose name holds the word, with their stations
            JsonObject from = server.city(r.get("cityid"));
            List<Map<String, Object>> ends = new ArrayList<>();
            for (JsonObject line : from == null ? List.<JsonObject>of() : ends(from)) {
                JsonObject to = server.city(s(line, "to"));
                if (r.is("/reachrecommend/") || s(to, "name").contains(r.get("word"))) {
                    ends.add(o("name", s(to, "name"), "cityid", s(to, "id"), "citycode", s(to, "id"), "cityname", s(to, "name"),
                            "destinationtype", "1"));
                }
                for (JsonObject st : r.is("/reachrecommend/") ? List.<JsonObject>of() : StandInServer.list(to, "stations")) {
                    if (s(st, "name").contains(r.get("word"))) {
                        ends.add(o("name", s(st, "name"), "cityid", s(st, "id"), "citycode", s(to, "id"), "cityname", s(to, "name"),
                                "destinationtype", "2"));
                    }
                }
            }
            return o("data", ends);
        }
        if (r.is("/ali_query/v1_2/travelschedulesearch")) {
            // the add-trip page's shifts (the line runs every day): start and end station of each time of the line; an end
            // station asked for (destinationtype 2) gives its shifts only
            JsonObject from = server.city(r.get("departid"));
            JsonObject to = server.city(r.get("destinationid")) != null ? server.city(r.get("destinationid")) : server.city(r.get("destination"));
            JsonObject line = line(from, to);
            List<Map<String, Object>> schedules = new ArrayList<>();
            int n = 0;
            for (JsonElement time : line == null ? new JsonArray() : line.getAsJsonArray("times")) {
                JsonObject st = depart(from, n, r.get("departid")), end = arrival(to, n++);
                if (st == null) {
                    continue;
                }
                if (!r.get("destinationtype").equals("2") || r.get("destination").equals(s(end, "name"))) {
                    schedules.add(o("departtime", time.getAsString(), "busshortname", s(st, "name"), "stationname", s(end, "name")));
                }
            }
            return o("code", "0000", "data", o("schedules", schedules));
        }
        if (r.is("/shedule/exchange")) { // the end becomes the start and the start the end
            JsonObject from = server.city(r.get("destinationcityid").isEmpty() ? r.get("destination") : r.get("destinationcityid"));
            JsonObject to = server.city(r.get("departid"));
            if (from == null || to == null || line(from, to) == null) {
                return List.of(o("key", "exchange", "message", "暂无返程班次"));
            }
            return o("department", o("id", s(from, "id"), "findname", s(from, "name"), "cityname", s(from, "name"),
                    "deptarttype", "1", "province", s(from, "province")),
                    "destination", o("name", s(to, "name"), "cityid", s(to, "id"), "cityname", s(to, "name"), "destinationtype", "1"));
        }
        if (r.is("/applyorder/checkschedule")) {
            return find(r.get("scheduleid"), r.get("departdate")) == null
                    ? o("success", "2", "message", "班次不存在，请重新查询") : o("success", "0", "message", "");
        }
        if (r.is("/app/order/v2.0/prepareSummary")) {
            Map<String, Object> sc = find(r.get("scheduleid"), r.get("departdate"));
            if (sc == null) {
                return o("code", "1001", "message", "班次不存在，请重新查询");
            }
            JsonObject user = server.user(r);
            Map<String, Object> schedule = new LinkedHashMap<>(sc);
            schedule.put("departdateval", sc.get("departdate"));
            schedule.put("weekval", StandInServer.week((String) sc.get("departdate")));
            schedule.put("departtimeval", sc.get("departtime"));
            schedule.put("discountpriceval", sc.get("fullprice"));
            schedule.put("halfpriceval", sc.get("halfprice"));
            return o("code", "0000", "data", o("schedule", schedule,
                    "businfo", o("id", sc.get("stationorgid"), "address", sc.get("address"), "childticket", 1, "specialcertsupport", "1"),
                    "lotteryflag", o("cxk_open", "0"), "maxpassener", 5, "shownum", "5", "serviceprice", "0", "isfreeservicefee", "1", "deservicefee", "0", "showcoupon", "0",
                    "contactname", user == null ? "" : s(user, "realname"), "contactmobile", user == null ? "" : s(user, "phonenum")));
        }
        if (r.is("/order/checkorder_V2")) {
            boolean ok = find(r.get("order.scheduleid"), r.get("order.departdateval")) != null;
            return o("success", ok, "message", ok ? "" : "班次不存在，请重新查询");
        }
        if (r.is("/order/createorder")) {
            Map<String, Object> sc = find(r.get("order.scheduleid"), r.get("order.departdateval"));
            if (sc == null) {
                return List.of(o("key", "schedule", "message", "班次不存在，请重新查询"));
            }
            List<Map<String, Object>> passengers = new ArrayList<>();
            for (JsonElement p : JsonParser.parseString(r.get("order.passengers")).getAsJsonArray()) {
                passengers.add(o("passengername", s(p.getAsJsonObject(), "name"), "idnum", s(p.getAsJsonObject(), "idnum"),
                        "cardtype", s(p.getAsJsonObject(), "cardtype"), "tickettype", "1", "tickettypeval", "全票",
                        "passengerphone", s(p.getAsJsonObject(), "phonenum")));
                for (JsonElement child : p.getAsJsonObject().getAsJsonArray("passengers")) {
                    passengers.add(o("passengername", s(child.getAsJsonObject(), "name"), "idnum", s(child.getAsJsonObject(), "idnum"),
                            "tickettype", "3", "tickettypeval", "儿童票"));
                }
            }
            Map<String, Object> order = server.newOrder("bus", "CO", r);
            order.put("schedule", sc);
            order.put("passengers", passengers);
            order.put("contactphone", r.get("order.passengerphone"));
            order.put("contactname", r.get("order.passengername"));
            order.put("price", Trips.times((String) sc.get("fullprice"), passengers.size()));
            order.put("name", sc.get("stationname") + "—" + sc.get("reachcity"));
            order.put("departs", sc.get("departdate") + " " + sc.get("departtime"));
            return o("order", o("orderno", order.get("orderno")));
        }
        return null;
    }

    /** The end city's stations, which the schedule list's arrival filter offers. */
    private static List<Map<String, Object>> stationvos(JsonObject to) {
        List<Map<String, Object>> stations = new ArrayList<>();
        for (JsonObject st : to == null ? List.<JsonObject>of() : StandInServer.list(to, "stations")) {
            stations.add(o("stationid", s(st, "id"), "stationname", s(st, "name")));
        }
        return stations;
    }

    /** The start station of the line's n-th time: the city's stations in turn; null if another station was asked for. */
    private static JsonObject depart(JsonObject from, int n, String asked) {
        List<JsonObject> stations = StandInServer.list(from, "stations");
        for (JsonObject st : stations) { // a start station asked for: its schedules only
            if (s(st, "id").equals(asked) && st != stations.get(n % stations.size())) {
                return null;
            }
        }
        return stations.get(n % stations.size());
    }

    /** The end station of the line's n-th time: the end city's stations in turn. */
    private static JsonObject arrival(JsonObject to, int n) {
        List<JsonObject> stations = StandInServer.list(to, "stations");
        return stations.get(n % stations.size());
    }

    /** The start stations as the list's boarding filter reads them. */
    private static List<Map<String, Object>> buslabels(JsonObject from) {
        List<Map<String, Object>> stations = new ArrayList<>();
        for (JsonObject st : from == null ? List.<JsonObject>of() : StandInServer.list(from, "stations")) {
            stations.add(o("stationorgid", s(st, "id"), "busname", s(st, "name"), "busshortname", s(st, "name"),
                    "type", "bus", "address", s(st, "address")));
        }
        return stations;
    }

    /** The lines that leave the city. */
    private List<JsonObject> ends(JsonObject from) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : StandInServer.list(server.data, "lines")) {
            if (s(line, "from").equals(s(from, "name"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    private JsonObject line(JsonObject from, JsonObject to) {
        for (JsonObject line : from == null || to == null ? List.<JsonObject>of() : ends(from)) {
            if (s(line, "to").equals(s(to, "name"))) {
                return line;
            }
        }
        return null;
    }

    private static Map<String, Object> start(JsonObject c) {
        return o("id", s(c, "id"), "findname", s(c, "name"), "cityname", s(c, "name"), "departtype", "1");
    }

    private static Map<String, Object> station(JsonObject c, JsonObject st) {
        return o("id", s(st, "id"), "findname", s(st, "name"), "cityname", s(c, "name"), "departtype", "2",
                "tag", s(st, "address"));
    }

    private static List<Map<String, Object>> groups(Map<String, List<Map<String, Object>>> byLetter, String name) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byLetter.entrySet()) {
            groups.add(o("key", e.getKey(), "max", e.getValue().size(), name, e.getValue()));
        }
        return groups;
    }

    private Map<String, Object> schedule(JsonObject from, JsonObject to, JsonObject line, String time, JsonObject st, String date) {
        String id = s(from, "id") + "-" + s(to, "id") + "-" + time.replace(":", "") + "-" + s(st, "id");
        int minutes = line.get("minutes").getAsInt();
        String price = s(line, "price");
        return o("id", id, "scheduleid", id, "schedulecode", "K" + time.replace(":", ""), "departdate", date,
                "departtime", time, "stationname", s(st, "name"), "stationorgid", s(st, "id"), "orgcode", s(st, "id"),
                "stationcode", s(st, "id"), "address", s(st, "address"), "reachcity", s(to, "name"),
                "busshortname", s(from, "name") + "—" + s(to, "name"), "lowprice", price, "fullprice", price, "discountprice", price,
                "halfprice", Trips.half(price), "iscansell", "1", "iscansellval", "可售", "residualnumberval", "有票",
                "businesscode", "bus", "runtimeval", "约" + StandInServer.duration(minutes),
                "rundistance", s(line, "km"), "isbook", "0", "seattype", "0", "centerscheduleplanid", "",
                "starttimeval", time, "endtimeval", StandInServer.plus(time, minutes), "islineschedule", "0",
                "departcode", s(from, "id"));
    }

    /** The schedule of the id on the date, or null. */
    Map<String, Object> find(String id, String date) {
        String[] p = id == null ? new String[0] : id.split("-");
        if (p.length != 4) {
            return null;
        }
        JsonObject from = server.city(p[0]), to = server.city(p[1]);
        JsonObject line = line(from, to);
        for (JsonElement time : line == null ? new JsonArray() : line.getAsJsonArray("times")) {
            if (time.getAsString().replace(":", "").equals(p[2])) {
                for (JsonObject st : StandInServer.list(from, "stations")) {
                    if (s(st, "id").equals(p[3])) {
                        return schedule(from, to, line, time.getAsString(), st, StandInServer.date(date));
                    }
                }
            }
        }
        return null;
    }
}
