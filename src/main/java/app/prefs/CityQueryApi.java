/*
 * Looks up departure cities, schedule exchanges and notification messages for the coach screens.
 * Each public method builds request parameters and passes them to a protected send method. That
 * method sends the request through the inherited sendRequestRunnable, turns the JSON reply into
 * beans and posts a Message to the caller's Handler. Departure-city replies are decoded by hand
 * with org.json, field by field, through two private parsers. The exchange and notification
 * replies use Gson directly.
 */
package app.prefs;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.CityBusiness;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.coach.help.bean.NotifyMessage;
import cn.ralledor.phone.coach.order.bean.Exchange;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;
import session.ApiPaths;

public class CityQueryApi extends NetRequestManager {

    /**
     * Every element must have "businesscode" and "businessname" as strings, otherwise getString
     * throws and the whole departure-city reply is reported as fail. An empty array returns an
     * empty list.
     */
    private List<CityBusiness> parseCityBusinesses(org.json.JSONArray arr) throws org.json.JSONException {
        List<CityBusiness> list = new ArrayList<CityBusiness>();
        for (int i = 0; i < arr.length(); i++) {
            org.json.JSONObject o = arr.getJSONObject(i);
            CityBusiness cb = new CityBusiness();
            cb.setBusinesscode(o.getString("businesscode"));
            cb.setBusinessname(o.getString("businessname"));
            list.add(cb);
        }
        return list;
    }

    /**
     * This parses the full reply text again from the top. The caller has already checked its
     * status.
     */
    private List<DepartCity> parseDepartCities(String json) throws org.json.JSONException {
        List<DepartCity> list = new ArrayList<DepartCity>();
        org.json.JSONObject root = new org.json.JSONObject(json);
        org.json.JSONArray arr = root.getJSONArray("departcities");
        for (int i = 0; i < arr.length(); i++) {
            org.json.JSONObject o = arr.getJSONObject(i);
            DepartCity dc = new DepartCity();
            // Each of the six text fields is required, since getString throws on a missing key.
            // Each value passes through StringUtils.normalize before it is stored.
            dc.setCitycode(StringUtils.normalize(o.getString("citycode")));
            dc.setCityname(StringUtils.normalize(o.getString("cityname")));
            dc.setCity_jianpin(StringUtils.normalize(o.getString("city_jianpin")));
            dc.setCity_quanpin(StringUtils.normalize(o.getString("city_quanpin")));
            dc.setInitial(StringUtils.normalize(o.getString("initial")));
            dc.setProvince(StringUtils.normalize(o.getString("province")));

            // citybusiness starts as an empty list. A missing key, a JSON null or an empty array
            // leaves it empty, so setCitybusiness always gets a list and never null.
            List<CityBusiness> businesses = new ArrayList<CityBusiness>();
            if (!o.isNull("citybusiness")) {
                org.json.JSONArray businessArr = o.getJSONArray("citybusiness");
                if (businessArr != null && businessArr.length() > 0) {
                    businesses = parseCityBusinesses(businessArr);
                }
            }
            dc.setCitybusiness(businesses);
            list.add(dc);
        }
        return list;
    }

    protected void sendDepartCityRequest(List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiEndpoints.departCitiesPath, params, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "出发地查询中");
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, "出发地查询中");
                try {
                    org.json.JSONObject json = new org.json.JSONObject(result);
                    // Only status "0000" is parsed. Any other status, or a missing status, which
                    // throws, goes to the fail message with the raw result.
                    if ("0000".equals(json.getString("status"))) {
                        List<DepartCity> list = parseDepartCities(result);
                        Message msg = Message.obtain();
                        msg.obj = list;
                        msg.what = ResultHandler.success;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "出发地查询中");
                toastNetError();
            }
        });
    }

    /**
     * The business code is fixed to "gtbs". Page index and size are passed through as strings
     * without checks.
     */
    public void searchDepartCities(String keyword, String pageIndex, String pageSize, final ResultHandler<List<DepartCity>> handler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("word", keyword));
        params.add(new BasicNameValuePair("page", pageIndex));
        params.add(new BasicNameValuePair("size", pageSize));
        params.add(new BasicNameValuePair("businesscode", "gtbs"));
        sendDepartCityRequest(params, handler);
    }

    public void requestExchange(String fromCity, String fromType, String fromId, String toCity, String toType, String toId, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("departname", fromCity));
        params.add(new BasicNameValuePair("departtype", fromType));
        params.add(new BasicNameValuePair("departid", fromId));
        params.add(new BasicNameValuePair("destination", toCity));
        params.add(new BasicNameValuePair("destinationtype", toType));
        // Only the destination city id is normalized. The other five values go out as given.
        params.add(new BasicNameValuePair("destinationcityid", StringUtils.normalize(toId)));
        sendExchangeRequest(params, handler);
    }

    protected void sendExchangeRequest(List<BasicNameValuePair> params, final Handler handler) {
        // This uses siteUrl with a path from ApiPaths, unlike the qtripUrl base used for departure
        // cities.
        sendRequestRunnable(1, ApiEndpoints.siteUrl + ApiPaths.sheduleExchangePath, params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void netSuccessHanle(String result) {
                try {
                    Exchange exchange = new Gson().fromJson(result, Exchange.class);
                    Message msg = Message.obtain();
                    msg.obj = exchange;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
            // No data shows a toast and posts a fail Message directly, with an empty-string
            // payload, instead of going through failMessageHanle.
            @Override public void noDataHanle() {
                toastNetError();
                Message msg = Message.obtain();
                msg.obj = "";
                msg.what = ResultHandler.fail;
                handler.sendMessage(msg);
            }
        });
    }

    public void requestNotifyMessages(Handler handler) {
        // No parameters are sent for this query.
        sendNotifyMessagesRequest(null, handler);
    }

    protected void sendNotifyMessagesRequest(List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl + ApiPaths.notifyQueryPath, params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void netSuccessHanle(String result) {
                try {
                    // Gson maps the reply as a top-level JSON array. A parse exception is
                    // swallowed, and no-data does nothing, so in both cases the handler receives
                    // no message.
                    List<NotifyMessage> list = new Gson().fromJson(result, new TypeToken<List<NotifyMessage>>() {}.getType());
                    Message msg = Message.obtain();
                    msg.obj = list;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {}
            }
            @Override public void noDataHanle() {}
        });
    }

    /**
     * The same request as requestExchange; the schedule switch screen calls it under this name.
     */
    public void queryExchange(String fromCity, String fromType, String fromId, String toCity, String toType, String toId, Handler handler) {
        requestExchange(fromCity, fromType, fromId, toCity, toType, toId, handler);
    }
}
