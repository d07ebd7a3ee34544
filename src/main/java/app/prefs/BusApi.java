/*
 * Wraps a set of server calls for bus and travel screens behind one shared instance reached
 * through getInstance. Most public methods build a parameter list or map, sometimes hand it to a
 * protected send method that accepts any Handler, and send it through the inherited sendRequest or
 * sendRequestRunnable, or through NetRequestBuilder with a DataCallback. Success callbacks parse
 * the JSON body into a bean and post it to the Handler as a Message whose what is
 * ResultHandler.success. Parse errors go through failMessageHanle with ResultHandler.fail.
 * requestWeather also depends on the session's RSA key being present before it is called, because
 * it encrypts the coordinates with that key.
 */
package app.prefs;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.RequestMethod;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.net.helper.NetRequestBuilder;
import cn.ralledor.phone.app.util.CryptoUtil;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.AppBookMarkResult;
import cn.ralledor.phone.bean.CancelOrderReasonResult;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;
import cn.ralledor.phone.common.bean.CityTravelConfirmInfo;
import cn.ralledor.phone.common.bean.IndexContentInfo;
import cn.ralledor.phone.common.bean.MixCalendarData;
import cn.ralledor.phone.common.bean.Weather;
import cn.ralledor.phone.specialline.ticket.bean.SpecialRecommendedRouteBean;
import cn.ralledor.phone.user.bean.RSABean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;
import app.misc.RsaUtil;
import net.melsatia.DataCallback;
import session.SessionStore;

import org.json.JSONObject;

public class BusApi extends NetRequestManager {

    /**
     * Holds the singleton. The JVM initializes this nested class, and so creates the instance,
     * only on the first getInstance call, and class initialization is thread-safe without any
     * locking here.
     */
    private static class Holder {
        private static final BusApi instance = new BusApi();

        static BusApi getInstance() {
            return instance;
        }
    }

    // RSA-encrypts the value with the session's public key, then URL-encodes it
    private String encryptParam(String raw) throws Exception {
        // The key is read and built before the empty check, so a failure in SessionStore or
        // RsaUtil throws to the caller even when raw is empty. requestWeather catches that
        // exception.
        RSABean rp = SessionStore.getInstance().getRsaKey();
        PublicKey publicKey = RsaUtil.createPublicKey(rp.module, rp.empoent);
        // Empty or null input skips encryption and returns "". requestWeather treats that as an
        // encryption failure.
        if (TextUtils.isEmpty(raw)) { return ""; }
        // getBytes() with no argument uses the platform default charset, so the encrypted bytes
        // depend on that charset.
        byte[] plainBytes = raw.getBytes();
        byte[] encryptedBytes = RsaUtil.encryptByBlocks(publicKey, plainBytes);
        String encryptedHex = CryptoUtil.encode(encryptedBytes);
        // The encoded ciphertext is URL-encoded as UTF-8 so it can travel as a query value. The
        // result is never empty for non-empty input.
        return URLEncoder.encode(encryptedHex, "UTF-8");
    }

    public static BusApi getInstance() {
        return Holder.getInstance();
    }

    /**
     * Only businesscode is always sent. The other three are added only when non-empty; for
     * example, bizScene "" with scheduleId "123" sends businesscode and departid only.
     */
    public void requestCalendar(String bizCode, String bizScene, String scheduleId, String calendarType, ResultHandler<MixCalendarData> handler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("businesscode", bizCode));
        if (StringUtils.isNotEmpty(bizScene)) {
            params.add(new BasicNameValuePair("businessscene", bizScene));
        }
        if (StringUtils.isNotEmpty(scheduleId)) {
            params.add(new BasicNameValuePair("departid", scheduleId));
        }
        if (StringUtils.isNotEmpty(calendarType)) {
            params.add(new BasicNameValuePair("departtype", calendarType));
        }
        sendCalendarRequest(params, handler);
    }

    /**
     * The callback's noDataHanle is empty, so when no data arrives the handler gets no message at
     * all and the caller must not wait for one.
     */
    protected void sendCalendarRequest(List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.baseUrl + "/bus/interface/app/v6.0/common/getcalendar", params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void noDataHanle() {}
            @Override public void netSuccessHanle(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optString yields "" when "data" is absent, so a missing field reaches
                    // JsonUtils instead of throwing at this step.
                    MixCalendarData data = JsonUtils.fromJson(json.optString("data"), MixCalendarData.class);
                    Message msg = Message.obtain();
                    msg.obj = data;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
        });
    }

    /**
     * The request is sent even if encryption fails. In that case longitude and latitude are left
     * out and only citycode, when non-empty, goes to the server.
     */
    public void requestWeather(String code, String encLat, String encLon, final ResultHandler<Weather> handler) {
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        if (!StringUtils.isEmpty(code)) {
            params.put("citycode", code);
        }
        try {
            String lat = encryptParam(encLat);
            String lon = encryptParam(encLon);
            // If either coordinate comes back empty, for example because encLat was null, this
            // throws. The catch below then skips adding both coordinates, so they are sent
            // together or not at all.
            if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lon)) {
                throw new Exception("密码加密出现问题");
            }
            params.put("longitude", lon);
            params.put("latitude", lat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + ApiEndpoints.weatherPath, params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
            @Override public void netSuccessHanle(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A "0000" code parses the data field. Any other code produces an empty
                    // Weather, which is still posted as success. For example, {"code":"1002"}
                    // gives a blank Weather whose code is "1002", so receivers must check getCode
                    // themselves.
                    Weather bean = json.optString("code").equals("0000") ? JsonUtils.fromJson(json.optString("data"), Weather.class) : new Weather();
                    bean.setCode(json.optString("code"));
                    Message msg = Message.obtain();
                    msg.obj = bean;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
        });
    }

    public void requestIndexContent(final ResultHandler<IndexContentInfo> handler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The page identifier is fixed here, so every caller gets the same index content set.
        params.add(new BasicNameValuePair("appPage", "index_6.3"));
        sendRequestRunnable(0, ApiEndpoints.baseUrl + "/discoveryMaterial/getIndexContentInfo", params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
            @Override public void netSuccessHanle(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws when "data" is missing, unlike the optString used
                    // elsewhere, so a missing data field ends in the fail message.
                    IndexContentInfo data = JsonUtils.fromJson(json.getString("data"), IndexContentInfo.class);
                    Message msg = Message.obtain();
                    msg.obj = data;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
        });
    }

    /**
     * All six values are sent even when null or empty. dataCount goes in as an int through the
     * BasicNameValuePair constructor.
     */
    public void requestBusinessTags(String bizCode, String currBiz, int dataCount, String fromCity, String toCity, String date, ResultHandler<AppBookMarkResult> handler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("businessCode", bizCode));
        params.add(new BasicNameValuePair("currBusiness", currBiz));
        params.add(new BasicNameValuePair("dataCount", dataCount));
        params.add(new BasicNameValuePair("departCity", fromCity));
        params.add(new BasicNameValuePair("reachCity", toCity));
        params.add(new BasicNameValuePair("departDate", date));
        sendBusinessTagsRequest(params, handler);
    }

    protected void sendBusinessTagsRequest(List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.baseUrl + "/recommendations/v1.0/businessTags", params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void netSuccessHanle(String result) {
                try {
                    // The whole response body is mapped onto AppBookMarkResult, not a nested data
                    // field.
                    AppBookMarkResult data = JsonUtils.fromJson(result, AppBookMarkResult.class);
                    Message msg = Message.obtain();
                    msg.obj = data;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
            @Override public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }

    public void requestNoticeInformation(int bizType, final ResultHandler<NoticeInformation> handler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // These fixed values ask for one notice at position 0. requestNoticeList uses the same
        // endpoint with position 1 and up to 100 notices.
        params.add(new BasicNameValuePair("clienttype", "1"));
        params.add(new BasicNameValuePair("noticeposition", "0"));
        params.add(new BasicNameValuePair("businesstype", String.valueOf(bizType)));
        params.add(new BasicNameValuePair("shownum", "1"));
        sendRequestRunnable(1, ApiEndpoints.baseUrl + "/bus/interface/app/v6.3/common/getnoticeinformation", params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
            @Override public void netSuccessHanle(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    List<NoticeInformation> data = JsonUtils.fromJsonToListOfType(json.getString("data"),
                            new TypeToken<List<NoticeInformation>>() {}.getType());
                    // Only the first notice is delivered. An empty or null list is reported as
                    // fail, carrying the raw result.
                    if (data != null && data.size() > 0) {
                        Message msg = Message.obtain();
                        msg.obj = data.get(0);
                        msg.what = ResultHandler.success;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
        });
    }

    /**
     * No parsing happens here. The raw response goes to the DataCallback through NetRequestBuilder
     * as a POST, and city, type and code are added as given.
     */
    public void requestNoticeList(DataCallback callback, int bizType, String fromCity, String fromType, String fromCode) {
        String url = ApiEndpoints.baseUrl + "/bus/interface/app/v6.3/common/getnoticeinformation";
        new NetRequestBuilder(url)
                .setMethod(RequestMethod.POST)
                .addParam("clienttype", "1")
                .addParam("noticeposition", "1")
                .addParam("businesstype", String.valueOf(bizType))
                .addParam("shownum", String.valueOf(100))
                .addParam("cityname", fromCity)
                .addParam("departtype", fromType)
                .addParam("departorgcode", fromCode)
                .sendWithCallback(callback);
    }

    /**
     * The body is posted as an unparsed string, so the only failure path is the no-data callback.
     * Invalid content still arrives as success.
     */
    public void requestConfig(final ResultHandler<String> handler) {
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + ApiEndpoints.privacyExportPath, params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
            @Override public void netSuccessHanle(String configStr) {
                Message msg = Message.obtain();
                msg.obj = configStr;
                msg.what = ResultHandler.success;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Callers build the parameter list themselves. This call uses qtripUrl as its base rather than
     * baseUrl.
     */
    public void requestSpecialRecommendedRoutes(List<BasicNameValuePair> params, final ResultHandler<SpecialRecommendedRouteBean> handler) {
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiEndpoints.recommendRoutePath, params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
            @Override public void netSuccessHanle(String result) {
                try {
                    SpecialRecommendedRouteBean data = JsonUtils.fromJson(result, SpecialRecommendedRouteBean.class);
                    Message msg = Message.obtain();
                    msg.obj = data;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
        });
    }

    public void requestCityTravelConfirm(String bizCode, String fromCity, String toCity, final ResultHandler<CityTravelConfirmInfo> handler) {
        // The three values are put in unchecked, so nulls reach the map as given.
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("businesscode", bizCode);
        params.put("from", fromCity);
        params.put("to", toCity);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + ApiEndpoints.epidemicReminderPath, params, new NetCallback() {
            @Override public void netBefore() {}
            @Override public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }
            @Override public void netSuccessHanle(String payload) {
                try {
                    JSONObject json = new JSONObject(payload);
                    CityTravelConfirmInfo data = JsonUtils.fromJson(json.optString("data"), CityTravelConfirmInfo.class);
                    Message msg = Message.obtain();
                    msg.obj = data;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, payload, ResultHandler.fail);
                }
            }
        });
    }

    /**
     * The wildcard ResultHandler lets any caller pass its handler. The success message carries a
     * List of DepartCity.
     */
    public void requestDepartCities(String bizCode, final ResultHandler<?> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("businesscode", bizCode));
        sendDepartCitiesRequest(params, handler);
    }

    protected void sendDepartCitiesRequest(List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiEndpoints.openedDepartCityPath, params, new NetCallback() {
            // The same text is used both to show the progress dialog and to dismiss it when no
            // data arrives.
            String dialogText = "获取已开通出发城市中...";
            @Override public void netBefore() {
                dialogShow(handler, dialogText);
            }
            @Override public void netSuccessHanle(String result) {
                dialogDismiss(handler, result);
                try {
                    JSONObject json = new JSONObject(result);
                    // getJSONArray throws when "departcities" is missing or not an array, which
                    // sends the fail message.
                    String arr = json.getJSONArray("departcities").toString();
                    // The cast is unchecked. Gson builds the list from the TypeToken's element
                    // type.
                    List<DepartCity> data = (List<DepartCity>)new Gson().fromJson(arr, new TypeToken<List<DepartCity>>() {}.getType());
                    Message msg = Message.obtain();
                    msg.obj = data;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
            // This path only closes the dialog and sends no message to the handler.
            @Override public void noDataHanle() {
                dialogDismiss(handler, dialogText);
            }
        });
    }

    public void requestCancelOrderReasons(String orgCode, String bizCode, final ResultHandler<CancelOrderReasonResult> handler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("orgcode", orgCode));
        params.add(new BasicNameValuePair("businesscode", bizCode));
        sendCancelOrderReasonsRequest(params, handler);
    }

    protected void sendCancelOrderReasonsRequest(List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.qtripUrl + ApiEndpoints.cancelOrderReasonPath, params, new NetCallback() {
            @Override public void netBefore() {
                // The dialog is shown and dismissed with empty text. Both the no-data and success
                // paths dismiss it before doing anything else.
                dialogShow(handler, "");
            }
            @Override public void netSuccessHanle(String result) {
                dialogDismiss(handler, "");
                try {
                    CancelOrderReasonResult data = JsonUtils.fromJson(result, CancelOrderReasonResult.class);
                    Message msg = Message.obtain();
                    msg.obj = data;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
            // No data gives a network-error toast but posts no message to the handler.
            @Override public void noDataHanle() {
                dialogDismiss(handler, "");
                toastNetError();
            }
        });
    }

    /**
     * The whole varargs array is passed to addParam under one key, "citynames". How it is
     * serialized is up to NetRequestBuilder.
     */
    public void requestCityNames(DataCallback callback, String... cityNames) {
        String url = ApiEndpoints.baseUrl + ApiEndpoints.epidemicPolicyPath;
        new NetRequestBuilder(url)
                .setMethod(RequestMethod.GET)
                .addParam("citynames", cityNames)
                .sendWithCallback(callback);
    }

    public void requestCityName(DataCallback callback, String cityName) {
        String url = ApiEndpoints.baseUrl + ApiEndpoints.weatherCityListPath;
        new NetRequestBuilder(url)
                .setMethod(RequestMethod.GET)
                .addParam("cityname", cityName)
                .sendWithCallback(callback);
    }

    public void requestRecommendations(String code, String cityName, final ResultHandler<RecommendResults> handler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("repositioncode", code));
        // Only the city name goes through StringUtils.normalize. The code is sent as given.
        params.add(new BasicNameValuePair("cityname", StringUtils.normalize(cityName)));
        sendRecommendationsRequest(params, handler);
    }

    protected void sendRecommendationsRequest(List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.recommendTermsPath, params, new NetCallback() {
            @Override public void netBefore() {
                dialogShow(handler, "获取数据中");
            }
            @Override public void netSuccessHanle(String result) {
                // The dialog is dismissed before parsing so it also closes when parsing fails.
                dialogDismiss(handler, "获取数据中");
                try {
                    RecommendResults data = JsonUtils.fromJson(result, RecommendResults.class);
                    Message msg = Message.obtain();
                    msg.obj = data;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }
            @Override public void noDataHanle() {
                dialogDismiss(handler, "获取数据中");
                toastNetError();
            }
        });
    }

    /**
     * The same request as requestNoticeInformation; the city-car home page calls it under this name.
     */
    public void queryNotice(int bizType, ResultHandler<NoticeInformation> handler) {
        requestNoticeInformation(bizType, handler);
    }
}
