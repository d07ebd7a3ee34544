/*
 * Requests city data for search screens: hot cities per business type, name search grouped by
 * initial letter, and a richer name search that also carries city codes and coordinates. Each
 * method builds its parameter list and hands a URL and a Gson parser to the inherited request, so
 * the dialog, the success check and the what=3/what=4 messages all come from JsonRequestServer.
 * The four-argument search is the exception: it forwards to CityServer.queryCity, which uses
 * another endpoint with paging parameters.
 */
package cn.ralledor.phone.server;

import android.os.Handler;

import app.config.ApiEndpoints;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.ui.bean.HomeSearchCity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按业务类型查热门城市和按名称查城市。type 为业务类型，例如 "4" 为门票。
 * 结果以 what=3 交给 handler，类型写在各方法上；失败为 what=4。
 */
public class CitySearchServer extends CityServer {

    /** 热门城市，每项是一个或几个城市名。得到 List&lt;Map&lt;String, String&gt;&gt;。 */
    public void getHotCities(String type, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("type", type));
        // data reads the answer's "data" field as the given type and falls back to the whole body
        // when that field is missing; a body that fails to parse reaches the handler as what=4.
        request(0, ApiEndpoints.siteUrl + ApiEndpoints.regionHotByTypePath, params, handler,
                data(new TypeToken<List<Map<String, String>>>() {}.getType()));
    }

    /** 按名称查城市，按首字母分组。得到 Map&lt;String, List&lt;String&gt;&gt;。 */
    public void searchCities(String type, String cityname, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("cityname", cityname));
        request(0, ApiEndpoints.siteUrl + ApiEndpoints.cityCnByEnPath, params, handler,
                data(new TypeToken<Map<String, List<String>>>() {}.getType()));
    }

    /**
     * Alias of searchCities: the keyword goes out as the cityname parameter, so the result is the
     * same letter-grouped map.
     */
    public void getAreasByKeyword(String type, String keyword, Handler handler) {
        searchCities(type, keyword, handler);
    }

    /**
     * Same forwarding as getAreasByKeyword, so both aliases reach one request.
     */
    public void getCitiesByKeyword(String type, String keyword, Handler handler) {
        searchCities(type, keyword, handler);
    }

    /** 按名称查城市，带城市编码和坐标，按首字母分组。得到 Map&lt;String, List&lt;HomeSearchCity&gt;&gt;。 */
    public void search(String type, String keyword, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("cityname", keyword));
        // Same parameters as searchCities, but a different path, and the lists in the map hold
        // HomeSearchCity objects instead of plain names.
        request(0, ApiEndpoints.siteUrl + ApiEndpoints.cityCnByEnV4Path, params, handler,
                data(new TypeToken<Map<String, List<HomeSearchCity>>>() {}.getType()));
    }

    /** 按关键字分页联想出发城市。得到 List&lt;DepartCity&gt;。 */
    public void search(String keyword, String pageIndex, String pageSize, Handler handler) {
        // Overload picked by argument count: with four arguments the business type is dropped, and
        // word, page and size go to the depart-city endpoint.
        queryCity(keyword, pageIndex, pageSize, handler);
    }
}
