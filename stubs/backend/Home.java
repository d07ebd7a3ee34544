// Stand-in for the app's backend: the home pages' content (notices, weather and its city picker,
// recommended lines, banner positions, hot routes), the sale calendars, the device record, the server's settings and
// the city of the user's position.
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class Home implements StandInServer.Area {

    private final StandInServer server;

    Home(StandInServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StandInServer.Request r) {
        if (r.is("/getnoticeinformation")) {
            // businesstype 0 is the home page; others a business's own page
            List<Map<String, Object>> notices = new ArrayList<>();
            for (JsonObject n : StandInServer.list(server.data, "notices")) {
                if (s(n, "business").equals(r.get("businesstype").isEmpty() ? "0" : r.get("businesstype"))
                        && notices.size() < Math.max(1, parse(r.get("shownum"), 100))) {
                    notices.add(notice(n));
                }
            }
            return o("status", "0000", "code", "0000", "data", notices);
        }
        if (r.is("/notice/querynotice")) {
            List<Map<String, Object>> notices = new ArrayList<>();
            for (JsonObject n : StandInServer.list(server.data, "notices")) {
                notices.add(notice(n));
            }
            return o("totalpage", 1, "notice", notices);
        }
        if (r.is("/app/home/2.0/weather")) {
            JsonObject city = server.city(r.get("citycode"));
            if (city == null && !r.get("longitude").isEmpty()) {
                city = server.nearestCity(server.decrypt(r.get("longitude")) + "," + server.decrypt(r.get("latitude")));
            }
            if (city == null) { // no city asked (the app sends its place only once it holds the key)
                return null;
            }
            JsonObject w = city.getAsJsonObject("weather");
            return o("code", "0000", "data", o("citycode", s(city, "id"), "cityname", s(city, "name"),
                    "dayweather", s(w, "dayweather"), "daytemp", s(w, "daytemp"), "maxtemp", w.get("maxtemp").getAsInt(),
                    "mintemp", w.get("mintemp").getAsInt()));
        }
        if (r.is("/app/home/1.0/weathercitylist")) {
            // the home's city picker: the data file's cities by letter, those whose name holds the word searched
            Map<String, List<Map<String, Object>>> byLetter = new java.util.TreeMap<>();
            for (JsonObject c : server.cities()) {
                if (s(c, "name").contains(r.get("cityname"))) {
                    byLetter.computeIfAbsent(s(c, "letter"), k -> new ArrayList<>())
                            .add(o("cityname", s(c, "name"), "citycode", s(c, "id")));
                }
            }
            return o("code", "0000", "data", o("citys", byLetter));
        }
        if (r.is("/zx_recommendforyou")) {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                lines.add(o("id", s(line, "from") + "-" + s(line, "to"), "businesscode", r.get("businesscode"),
                        "topicname", s(line, "from") + "—" + s(line, "to") + " " + s(line, "price") + "元起",
                        "locationcity", s(line, "from"), "startcityname", s(line, "from"), "endcityname", s(line, "to"),
                        "routename", s(line, "from") + "—" + s(line, "to"), "jumptype", "gotoPage",
                        "recommendedtype", "1", "routecode", s(server.city(s(line, "from")), "id") + "-" + s(server.city(s(line, "to")), "id")));
            }
            return o("status", "0000", "recommendFouYous", lines);
        }
        if (r.is("/recommendterms") || r.is("/schedulelist/reproduct")) {
            // Nothing is placed at the banner positions: the app shows its own default pictures.
            return o("repositioncode", r.get("repositioncode"), "code", "0000",
                    "recommendterms", List.of(o("title", r.get("repositioncode"), "recommenddetails", List.of())));
        }
        if (r.is("/getActivetyIcon")) {
            return o("success", false);
        }
        if (r.is("/discoveryMaterial/getIndexContentInfo")) {
            return o("code", "0000", "data", o());
        }
        if (r.is("/getcalendar")) {
            // the sale period's days from today, each whole month they fall in, as the calendars read them
            int days = server.data.get("presaledays").getAsInt();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar day = Calendar.getInstance();
            String first = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, days - 1);
            String last = format.format(day.getTime());
            day = Calendar.getInstance();
            day.set(Calendar.DAY_OF_MONTH, 1);
            List<Map<String, Object>> months = new ArrayList<>();
            while (format.format(day.getTime()).compareTo(last) <= 0) {
                String month = format.format(day.getTime()).substring(0, 7);
                List<Map<String, Object>> monthDays = new ArrayList<>();
                for (String date; (date = format.format(day.getTime())).startsWith(month); day.add(Calendar.DAY_OF_MONTH, 1)) {
                    int weekday = day.get(Calendar.DAY_OF_WEEK);
                    monthDays.add(o("festivaldate", date, "yday", String.valueOf(day.get(Calendar.DAY_OF_MONTH)), "nday", date.substring(8),
                            "isweek", date.equals(first) ? 1 : weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY ? 3 : 4,
                            "datestate", date.compareTo(first) >= 0 && date.compareTo(last) <= 0 ? "1" : "0"));
                }
                months.add(o("yymm", month, "days", monthDays));
            }
            return o("code", "0000", "data", o("totalday", days, "presaleperiod", days, "result", months));
        }
        if (r.is("/common/devices")) {
            return o("status", "0000", "device", o("deviceid", r.get("deviceid"), "clienttype", r.get("clienttype"),
                    "createtime", StandInServer.now()));
        }
        if (r.is("/parameters/0")) {
            // the server's settings asked by code ("031|086|..."): those the data file holds
            List<Map<String, Object>> found = new ArrayList<>();
            JsonObject parameters = server.data.getAsJsonObject("parameters");
            for (String code : r.get("code").split("\\|")) {
                if (parameters.has(code)) {
                    JsonObject p = parameters.getAsJsonObject(code);
                    found.add(o("code", code, "paramvalue", s(p, "value"), "remark", s(p, "remark")));
                }
            }
            return found;
        }
        if (r.is("/index/citytoproute") && r.get("targetpage").equals("index")) {
            // the coach lines that leave the city asked, each opening its schedule list for today (the
            // special-line page's routes are Trips')
            JsonObject city = server.city(r.get("citycode"));
            List<Map<String, Object>> routes = new ArrayList<>();
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                JsonObject to = server.city(s(line, "to"));
                if (city != null && s(line, "from").equals(s(city, "name"))) {
                    routes.add(o("departname", s(city, "name"), "destination", s(to, "name"), "departtype", "1",
                            "lowerprice", s(line, "price"), "buttonname", "预订", "tagtype", "bus", "stationvia", "",
                            "link", "bus365-sw://bus-list?departid=" + s(city, "id") + "&departname=" + s(city, "name")
                                    + "&departcity=" + s(city, "name") + "&departtype=1&reachid=" + s(to, "id")
                                    + "&reachname=" + s(to, "name") + "&reachcity=" + s(to, "name") + "&reachtype=1"
                                    + "&departdate=" + StandInServer.today()));
                }
            }
            return o("code", "0000", "data", o("routelist", routes));
        }
        if (r.is("/getLocation")) {
            JsonObject city = server.nearestCity(server.decrypt(r.get("location")));
            return city == null ? o("code", "1001", "message", "未开通城市") : o("code", "0000", "status", "0000",
                    "id", s(city, "id"), "findname", s(city, "name"), "cityname", s(city, "name"), "deptarttype", "1",
                    "province", s(city, "province"), "showzx", "1", "address", s(city, "province") + s(city, "name"));
        }
        return null;
    }

    private static Map<String, Object> notice(JsonObject n) {
        return o("id", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "type", "1",
                "isnotforceeject", 0);
    }

    static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
