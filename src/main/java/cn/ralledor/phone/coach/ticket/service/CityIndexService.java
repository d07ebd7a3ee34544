/*
 * Adds four more city and station GET queries to those CityIndexServer offers, reusing its send
 * and params helpers. One searches departure cities by name. Two return StationMessage lists for a
 * citycode, one of them filtered by keyword. One lists a city's departure stations.
 */
package cn.ralledor.phone.coach.ticket.service;

import android.os.Handler;

import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.server.CityIndexServer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 城市选择页的查询：在 {@link CityIndexServer} 之外，按名称或城市编号查出发城市、目的地和出发车站。
 */
public class CityIndexService extends CityIndexServer {

    /**
     * These paths differ from those of the parent class, so both sets can be used on one instance.
     */
    private static final String searchCitiesPath = "city/searchcity0";
    private static final String citiesByCodePath = "city/reachcitybycode0";
    private static final String searchByCodePath = "city/searchreachcity0";
    private static final String stationsPath = "city/departstations0";

    /** 按名称搜索出发城市，结果为 List&lt;CityMessage&gt; */
    public void searchCities(String keyword, String page, String size, Handler handler) {
        // page and size are passed as text, unlike CitySearchRequest's int size.
        send(GET, searchCitiesPath, params("keyword", keyword, "page", page, "size", size),
                new TypeToken<List<CityMessage>>() {}.getType(), null, handler);
    }

    /** 出发城市可到达的目的地，结果为 List&lt;StationMessage&gt; */
    public void queryCitiesByCode(String citycode, String page, String size, Handler handler) {
        // Passes a loading text, while the keyword search below passes null.
        send(GET, citiesByCodePath, params("citycode", citycode, "page", page, "size", size),
                new TypeToken<List<StationMessage>>() {}.getType(), "正在加载", handler);
    }

    /** 在出发城市可到达的目的地中按关键字搜索，结果为 List&lt;StationMessage&gt; */
    public void searchCitiesByCode(String keyword, String citycode, String page, String size, Handler handler) {
        send(GET, searchByCodePath, params("keyword", keyword, "citycode", citycode, "page", page, "size", size),
                new TypeToken<List<StationMessage>>() {}.getType(), null, handler);
    }

    /** 城市下的出发车站，结果为 List&lt;CityMessage&gt; */
    public void queryStations(String stationcode, String citycode, String netname, String netaddress,
                              Handler handler) {
        // Stations come back as CityMessage items, the same type searchCities uses; stationcode,
        // netname and netaddress go through unchanged.
        send(GET, stationsPath, params("stationcode", stationcode, "citycode", citycode,
                "netname", netname, "netaddress", netaddress),
                new TypeToken<List<CityMessage>>() {}.getType(), "正在加载车站", handler);
    }
}
