/*
 * Sends appointment requests to paths on ApiEndpoints.siteUrl. Most go through the base class's
 * send with an android Handler, while querySelectLine uses sendRequestRunnable and reports to a
 * NovaResponseHandler. Callers of querySelectLine pass the JSON they receive to
 * parseSelectLineCarData, which checks the status and builds a SelectLineCar. makeAppointment and
 * querySelectLine share the thirteen-pair list from selectLineParams.
 */
package cn.ralledor.phone.tortavik.appointment.server;

import android.app.Activity;
import android.os.Handler;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NovaJSONObject;
import cn.ralledor.phone.app.net.NovaResponseHandler;
import cn.ralledor.phone.app.net.NovaResponseInfo;
import cn.ralledor.phone.tortavik.appointment.bean.BaiduCityAddr;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import cn.ralledor.phone.tortavik.appointment.bean.SelectLineCar;
import cn.ralledor.phone.tortavik.server.CarServerBase;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.apache.http.NameValuePair;

import app.config.ApiEndpoints;

/**
 * 预约用车请求：城市与班线、地点搜索、短信验证码、预约与车型查询。
 * Results reach the handler as what 3 (value named per method) or what 4 (failure text).
 */
public class SelectLineServer extends CarServerBase {

    /**
     * Built once when the class initializes, so each path carries the suffix value of that moment.
     */
    private static final String linesPath = "specialcar/lines" + ApiEndpoints.suffix;
    private static final String hotCitiesPath = "specialcar/hotcities" + ApiEndpoints.suffix;
    private static final String citiesPath = "specialcar/cities" + ApiEndpoints.suffix;
    private static final String placesPath = "specialcar/placesearch" + ApiEndpoints.suffix;
    private static final String suggestionsPath = "specialcar/placesuggestion" + ApiEndpoints.suffix;
    private static final String checkCodePath = "specialcar/sendcheckcode" + ApiEndpoints.suffix;
    private static final String appointmentPath = "specialcar/makeappointment" + ApiEndpoints.suffix;
    private static final String selectLinePath = "specialcar/selectline" + ApiEndpoints.suffix;

    private String url(String path) {
        return ApiEndpoints.siteUrl + path;
    }

    /**
     * 班线或业务城市查询，结果为服务端回复的原文，由接收方按所查内容解析
     */
    public void query(List<NameValuePair> params, Handler handler) {
        // Passes 0 as the first argument like the other lookups; in this class only sendCheckCode
        // and makeAppointment pass 1.
        send(0, url(linesPath), pairs(params), handler, "查询中", null, String.class);
    }

    /**
     * 热门城市，结果为 {@link HotCity}
     */
    public void getHotCities(List<NameValuePair> params, Handler handler) {
        send(0, url(hotCitiesPath), pairs(params), handler, "查询中", null, HotCity.class);
    }

    /**
     * 开通城市列表，结果为服务端回复的原文
     */
    public void queryCities(List<NameValuePair> params, Handler handler) {
        send(0, url(citiesPath), pairs(params), handler, "查询中", null, String.class);
    }

    /**
     * Same request as {@link #queryCities}.
     */
    public void getCityList(List<NameValuePair> params, Handler handler) {
        // A plain delegate, so any change to queryCities changes this method too.
        queryCities(params, handler);
    }

    /**
     * 地点搜索（q 关键字，region 城市），结果为 List&lt;BaiduCityAddr&gt;
     */
    public void searchPlaces(List<NameValuePair> params, Handler handler) {
        // Passes null where the lookups above pass 查询中, and names the key result. The anonymous
        // TypeToken subclass keeps the element type BaiduCityAddr at runtime, which List.class
        // alone could not.
        send(0, url(placesPath), pairs(params), handler, null, "result", new TypeToken<List<BaiduCityAddr>>() {
        }.getType());
    }

    /**
     * 地点输入提示（q 关键字，region 城市），结果为 List&lt;BaiduCityAddr&gt;
     */
    public void querySuggestions(List<NameValuePair> params, Handler handler) {
        // Uses the same key, type and null text as searchPlaces; only the path differs.
        send(0, url(suggestionsPath), pairs(params), handler, null, "result", new TypeToken<List<BaiduCityAddr>>() {
        }.getType());
    }

    /**
     * 发送短信验证码，结果为服务端提示文字
     */
    public void sendCheckCode(List<NameValuePair> params, Handler handler) {
        send(1, url(checkCodePath), pairs(params), handler, null, null, null);
    }

    /**
     * 预约用车，结果为可选的线路车型 {@link SelectLineCar}
     */
    public void makeAppointment(String passengerphone, String startcode, String reachcode, String scheduleflag,
                                String departtime, String startaddress, String origin, String reachaddress,
                                String destination, String vehicletypeid, String price, String orgcode,
                                String pricesort, Handler handler) {
        // selectLineParams pairs names with values by position, so swapping two string arguments
        // here compiles but sends the wrong fields.
        send(1, url(appointmentPath), selectLineParams(passengerphone, startcode, reachcode, scheduleflag, departtime,
                startaddress, origin, reachaddress, destination, vehicletypeid, price, orgcode, pricesort),
                handler, "预约中", null, SelectLineCar.class);
    }

    /**
     * 按筛选条件查询线路车型；回复交给 handler 的 onJsonSuccess，由
     * {@link #parseSelectLineCarData} 解析
     */
    public void querySelectLine(String passengerphone, String startcode, String reachcode, String scheduleflag,
                                String departtime, String startaddress, String origin, String reachaddress,
                                String destination, String vehicletypeid, String price, String orgcode,
                                String pricesort, final NovaResponseHandler handler) {
        // Uses sendRequestRunnable with a NetCallback because the handler is a
        // NovaResponseHandler, not the android Handler that send takes.
        sendRequestRunnable(0, url(selectLinePath), selectLineParams(passengerphone, startcode, reachcode,
                scheduleflag, departtime, startaddress, origin, reachaddress, destination, vehicletypeid, price,
                orgcode, pricesort), new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String response) {
                // Drops the reply once the request reports itself cancelled, so the handler hears
                // nothing after that.
                if (isCancelled()) return;
                try {
                    // Passes a fixed 200 and null. Success here only means the text parsed as
                    // JSON; the status field is checked later in parseSelectLineCarData.
                    handler.onJsonSuccess(200, null, new NovaJSONObject(response));
                } catch (Exception e) {
                    // Reached when the text is not valid JSON or when onJsonSuccess itself throws,
                    // since both calls sit inside the try.
                    handler.onFailure(e, new NovaResponseInfo(newFailMessageHandle(response)));
                }
            }

            @Override
            public void noDataHanle() {
                // The handler gets the generic MSG_ERROR_NETWORK text with a null exception.
                handler.onFailure(null, new NovaResponseInfo(MSG_ERROR_NETWORK));
            }
        });
    }

    /**
     * 线路车型回复解析为 {@link SelectLineCar}；状态不成功时提示服务端信息并返回 null
     */
    public SelectLineCar parseSelectLineCarData(NovaJSONObject response, Activity activity) {
        // Returns null without a toast, the same value that a failed status or bad JSON gives.
        if (response == null) {
            return null;
        }
        // Prefers status and falls back to code, so either field name is accepted. SUCCESS_CODE is
        // the receiver in the next check, so a null value cannot throw.
        String status = response.optString("status", response.optString("code"));
        if (!SUCCESS_CODE.equals(status)) {
            // Shows no toast without a live activity, but still returns null.
            if (activity != null && !activity.isFinishing()) {
                MyApplication.showToast(response.optString("message"));
            }
            return null;
        }
        // Serialises the object to text and parses it again. DataParser returns null on malformed
        // content, so a success status can still give null.
        return new DataParser<SelectLineCar>().parse(response.toString(), SelectLineCar.class);
    }

    private static List<BasicNameValuePair> selectLineParams(String passengerphone, String startcode, String reachcode,
                                                             String scheduleflag, String departtime, String startaddress,
                                                             String origin, String reachaddress, String destination,
                                                             String vehicletypeid, String price, String orgcode,
                                                             String pricesort) {
        return params("passengerphone", passengerphone, "startcode", startcode, "reachcode", reachcode,
                "scheduleflag", scheduleflag, "departtime", departtime, "startaddress", startaddress,
                "origin", origin, "reachaddress", reachaddress, "destination", destination,
                "vehicletypeid", vehicletypeid, "price", price, "orgcode", orgcode, "pricesort", pricesort);
    }
}
