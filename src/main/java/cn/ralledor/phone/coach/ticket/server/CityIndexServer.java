/*
 * Builds GET requests for choosing departure cities and destination stations. Each public method
 * fills one path's query parameters from its arguments and hands them to the inherited send, with
 * the result type and a Handler for the reply. Only getLetterStations passes a loading text; the
 * rest pass null there. CityIndexService extends this class with more queries.
 */
package cn.ralledor.phone.coach.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.CoachLocation;
import cn.ralledor.phone.coach.ticket.bean.LetterStationInfo;
import cn.ralledor.phone.coach.ticket.bean.QueryDepartArea;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessageResult;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 出发城市与到达站点的查询：城市搜索、热门城市、按字母分组的站点、出发地区和定位城市。
 */
public class CityIndexServer extends CoachRequest {

    /**
     * Relative paths passed to send; all but locationPath start with city/.
     */
    private static final String searchCityPath = "city/searchdepartcity0";
    private static final String hotCityPath = "city/hotdepartcity0";
    private static final String departAreaPath = "city/departarea0";
    private static final String locationCityPath = "city/locationcity0";
    private static final String locationPath = "getLocation";
    private static final String searchDestinationPath = "city/searchdestination0";
    private static final String hotDestinationPath = "city/hotdestination0";
    private static final String letterStationPath = "city/letterstation0";

    /** 按关键字和当前位置搜索出发城市，结果为 List&lt;CityMessage&gt; */
    public void searchCity(String keyword, String longitude, String latitude, String cityname, Handler handler) {
        // params takes alternating key and value arguments, four pairs here. The anonymous
        // TypeToken subclass keeps the generic List<CityMessage> type that a plain class literal
        // would lose to erasure.
        send(GET, searchCityPath, params("keyword", keyword, "longitude", longitude, "latitude", latitude,
                "cityname", cityname), new TypeToken<List<CityMessage>>() {}.getType(), null, handler);
    }

    /** 热门出发城市，结果为 List&lt;CityMessage&gt; */
    public void queryHotCities(String page, String size, Handler handler) {
        send(GET, hotCityPath, params("page", page, "size", size),
                new TypeToken<List<CityMessage>>() {}.getType(), null, handler);
    }

    /** 开通的出发地区，结果为 List&lt;QueryDepartArea&gt; */
    public void queryDepartAreas(Handler handler) {
        send(GET, departAreaPath, null, new TypeToken<List<QueryDepartArea>>() {}.getType(), null, handler);
    }

    /** 按地区名查询所在出发城市，结果为 {@link CoachLocation} */
    public void queryLocationCity(String areaname, Handler handler) {
        // Single-object replies use a class literal because no generic type needs preserving.
        send(GET, locationCityPath, params("areaname", areaname), CoachLocation.class, null, handler);
    }

    /** 按经纬度（"经度,纬度"）定位出发城市，结果为 {@link CoachLocation} */
    public void locateCity(String location, Handler handler) {
        // location is one string, for example "116.4,39.9" in the longitude, latitude order.
        send(GET, locationPath, params("location", location), CoachLocation.class, null, handler);
    }

    /** 按关键字搜索出发地可到达的站点，结果为 {@link StationMessageResult} */
    public void searchDestination(String keyword, String departid, String departtype, String page,
                                  String size, Handler handler) {
        // Unlike getHotCities, the reply here is a single StationMessageResult wrapper rather than
        // a bare list.
        send(GET, searchDestinationPath, params("keyword", keyword, "departid", departid,
                "departtype", departtype, "page", page, "size", size), StationMessageResult.class, null, handler);
    }

    /** 出发地的热门到达站点，结果为 List&lt;StationMessage&gt; */
    public void getHotCities(String departid, String page, String size, Handler handler) {
        // Queries hotDestinationPath; the reply is a list of destination stations.
        send(GET, hotDestinationPath, params("departid", departid, "page", page, "size", size),
                new TypeToken<List<StationMessage>>() {}.getType(), null, handler);
    }

    /** 出发地可到达的站点，按首字母分组，结果为 List&lt;LetterStationInfo&gt; */
    public void getLetterStations(String departid, String departtype, Handler handler) {
        send(GET, letterStationPath, params("departid", departid, "departtype", departtype),
                new TypeToken<List<LetterStationInfo>>() {}.getType(), "正在加载", handler);
    }
}
