/*
 * Queries city and home-screen data: depart city lists, paged keyword suggestions, cities opened
 * for a business, recommended routes and notices. Most methods build parameters and call the
 * inherited request with a parser. The three depart-city methods share DEPART_CITIES, which reads
 * the "departcities" array. Station exchange and notify messages go to CityQueryApi instead, so
 * their parsing and handler messages follow that class rather than request.
 */
package cn.ralledor.phone.server;

import android.os.Handler;

import app.config.ApiEndpoints;
import app.prefs.CityQueryApi;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.ui.bean.HappyGoingResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市查询：首页城市列表、城市联想、业务开通城市、站点互换、首页推荐线路和公告。
 * 结果以 what=3 交给 handler，类型写在各方法上；失败为 what=4。
 */
public class CityServer extends JsonRequestServer {

    /** 从 url 读取城市列表（应答的 departcities）。得到 List&lt;DepartCity&gt;。 */
    public void loadCities(Handler handler, String url) {
        // No parameters are sent and the url is used as given, so the caller builds any query into
        // it.
        request(0, url, null, handler, DEPART_CITIES);
    }

    /** 业务已开通的出发城市。得到 List&lt;DepartCity&gt;。 */
    public void queryCity(Handler handler, String businesscode) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("businesscode", businesscode));
        request(0, ApiEndpoints.qtripUrl + ApiEndpoints.openedDepartCityPath, params, handler, DEPART_CITIES);
    }

    /** 按关键字分页联想出发城市，页码和条数可为空。得到 List&lt;DepartCity&gt;。 */
    public void queryCity(String keyword, String pageIndex, String pageSize, Handler handler) {
        // All three pairs are added on every call, whatever their values, so the server always
        // receives word, page and size.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("word", keyword));
        params.add(new BasicNameValuePair("page", pageIndex));
        params.add(new BasicNameValuePair("size", pageSize));
        request(0, ApiEndpoints.qtripUrl + ApiEndpoints.departCitiesPath, params, handler, DEPART_CITIES);
    }

    /**
     * searchCity and searchCities are both aliases that forward unchanged to the paged queryCity.
     */
    public void searchCity(String keyword, String pageIndex, String pageSize, Handler handler) {
        queryCity(keyword, pageIndex, pageSize, handler);
    }

    public void searchCities(String keyword, String pageIndex, String pageSize, Handler handler) {
        queryCity(keyword, pageIndex, pageSize, handler);
    }

    /** 出发地和目的地互换后的站点。得到 Exchange。 */
    public void queryExchange(String departname, String departtype, String departid, String destination,
                              String destinationtype, String destinationcityid, Handler handler) {
        // A new CityQueryApi is created on each call and receives the handler directly; no parsing
        // or success check from this class applies to this request.
        new CityQueryApi().requestExchange(departname, departtype, departid, destination, destinationtype,
                destinationcityid, handler);
    }

    public void exchange(String departname, String departtype, String departid, String destination,
                         String destinationtype, String destinationcityid, Handler handler) {
        queryExchange(departname, departtype, departid, destination, destinationtype, destinationcityid, handler);
    }

    /** 用户的新通知。得到 List&lt;NotifyMessage&gt;，解析失败时不回调。 */
    public void query(Handler handler) {
        // As with queryExchange, CityQueryApi sends the request and produces the handler messages.
        new CityQueryApi().requestNotifyMessages(handler);
    }

    /** 城市出发的推荐线路，开始日期和条数可为空。得到 List&lt;HappyGoingResult&gt;。 */
    public void loadHappyGoing(String cityname, String departdate, String size, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cityname", cityname));
        params.add(new BasicNameValuePair("departdate", departdate));
        params.add(new BasicNameValuePair("size", size));
        // Uses the ApiConfig host, not ApiEndpoints as the depart-city queries above do.
        request(0, ApiConfig.baseUrl + ApiConfig.happyGoingPath, params, handler,
                data(new TypeToken<List<HappyGoingResult>>() {}.getType()));
    }

    /** 从 url 读取公告。得到 List&lt;NoticeInformation&gt;。 */
    public void queryNotices(Handler handler, String url) {
        // Passes request type 1, where every other method in this class passes 0.
        request(1, url, null, handler, data(new TypeToken<List<NoticeInformation>>() {}.getType()));
    }

    /**
     * Reads the "departcities" array from the top level of the answer, not from "data". If the
     * array is missing, getJSONArray throws JSONException, which request catches and turns into
     * what=4.
     */
    private static final Parser DEPART_CITIES = (json, body) -> new Gson().fromJson(
            json.getJSONArray("departcities").toString(), new TypeToken<List<DepartCity>>() {}.getType());
}
