/*
 * Fetches hot cities and name suggestions for travel planning. Both use the inherited request and
 * read the answer's "data" field as a list of city names.
 */
package cn.ralledor.phone.service;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行规划的城市：热门城市和按名称联想，都以 what=3 得到城市名列表 List&lt;String&gt;。
 */
public class TravelCityService extends JsonRequestServer {

    public void getHotCities(Handler handler) {
        // Sends no parameters.
        request(0, ApiConfig.baseUrl + ApiConfig.travelHotCityPath, null, handler,
                data(new TypeToken<List<String>>() {}.getType()));
    }

    public void searchCities(String cityname, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cityname", cityname));
        // The single cityname parameter carries the search text.
        request(0, ApiConfig.baseUrl + ApiConfig.travelCitySearchPath, params, handler,
                data(new TypeToken<List<String>>() {}.getType()));
    }
}
