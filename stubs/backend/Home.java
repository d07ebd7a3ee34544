// Stand-in for the app's backend: the home pages' content (notices, weather, recommended lines,
// banner positions), the sale calendars and the city of the user's position.
package backend;

import static backend.StandInServer.o;
import static backend.StandInServer.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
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
        if (r.is("/zx_recommendforyou")) {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (JsonObject line : StandInServer.list(server.data, "lines")) {
                lines.add(o("id", s(line, "from") + "-" + s(line, "to"), "businesscode", r.get("businesscode"),
                        "topicname", s(line, "from") + "—" + s(line, "to") + " " + s(line, "price") + "元起",
                        "locationcity", s(line, "from"), "startcityname", s(line, "from"), "endcityname", s(line, "to"),
                        "routename", s(line, "from") + "—" + s(line, "to"), "jumptype", "gotoPage"));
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
            int days = server.data.get("presaledays").getAsInt();
            return o("code", "0000", "data", o("daycount", days, "presaleperiod", days));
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
