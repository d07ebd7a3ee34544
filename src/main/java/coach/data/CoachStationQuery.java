/*
 * Builds form parameters for five coach-station lookups, posts them through the inherited
 * sendRequestRunnable, and hands the parsed JSON reply to a Handler. Each public query method
 * fills a list of name-value pairs and passes it, with the caller's ResultHandler used as the
 * Handler, to a protected send method that fixes the endpoint and the parse type. On a reply, the
 * callback returns early if this manager was cancelled. Otherwise it parses the body and sends it
 * with what set to ResultHandler.success, and a parse failure routes the raw body to
 * failMessageHanle with ResultHandler.fail. The location value is RSA-encrypted with the session
 * key in queryLocation and queryStartCities.
 */
package coach.data;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.config.ApiEndpoints;
import app.misc.RsaUtil;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.CryptoUtil;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachEndSeacrhResult;
import cn.ralledor.phone.coach.ticket.bean.CoachLocation;
import cn.ralledor.phone.coach.ticket.bean.CoachQuickEndResult;
import cn.ralledor.phone.coach.ticket.bean.CoachQuickStartResult;
import cn.ralledor.phone.coach.ticket.bean.CoachStartCity;
import cn.ralledor.phone.user.bean.RSABean;

import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import session.SessionStore;

public class CoachStationQuery extends NetRequestManager {
    /**
     * Encrypts the bytes in blocks with the session's RSA public key, encodes the ciphertext
     * through CryptoUtil, then URL-encodes it as UTF-8 for use as a form value. The key is built
     * before the empty check, so errors from reading or building it surface even for an empty
     * location, which otherwise yields an empty string.
     */
    private String encryptLocation(String location) throws Exception {
        RSABean rsabean = SessionStore.getInstance().getRsaKey();
        PublicKey key = RsaUtil.createPublicKey(rsabean.module, rsabean.empoent);
        if (TextUtils.isEmpty(location)) {
            return "";
        } else {
            return URLEncoder.encode( CryptoUtil.encode(RsaUtil.encryptByBlocks(key, location.getBytes())) , "UTF-8");
        }
    }

    /**
     * 获取位置信息，位置参数经 RSA 加密后提交
     */
    public void queryLocation(String location, ResultHandler<CoachLocation> callback) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();

        // If encryption throws, only the stack trace is printed; no request is sent and the
        // callback gets no message.
        try {
            list.add(new BasicNameValuePair("location", encryptLocation(location)));
            sendLocationRequest(list,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendLocationRequest(List<BasicNameValuePair> list,final Handler handler){
        // This endpoint is built on siteUrl with the path appended directly, while the other
        // lookups append a slash-led path to baseUrl.
        sendRequestRunnable(0, ApiEndpoints.siteUrl+"getLocation",list,new NetCallback() {
            @Override
            public void netSuccessHanle(String result) {
                // Cancellation is checked only when the reply arrives; a cancelled manager drops
                // the result without notifying the handler.
                if(CoachStationQuery.this.isCancelled())return;

                try {
                    CoachLocation oder = JsonUtils.fromJson(result, CoachLocation.class);
                    // The handler receives the parsed object in obj and the success code in what,
                    // on a message taken from the pool.
                    Message msg = Message.obtain();
                    msg.obj =oder;
                    msg.what=ResultHandler.success;
                    handler.sendMessage(msg);
                }catch (Exception e){
                    e.printStackTrace();

                    // A body that does not parse reaches the handler through failMessageHanle
                    // together with the fail code.
                    CoachStationQuery.this.failMessageHanle(handler,result,ResultHandler.fail);
                }

            }

            @Override
            public void netBefore() {

            }

            // Here, as in the quick-start lookup, a no-data reply sends nothing to the handler;
            // the quick-end, start-city and end-search lookups report it as a failure.
            @Override
            public void noDataHanle() {

            }
        });
    }

    /**
     *快速选择列表(下车点)
     */
    public void queryQuickEnd(String departid,String departtype,String departname, ResultHandler<CoachQuickEndResult> callback) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("departid", departid));
        list.add(new BasicNameValuePair("departtype", departtype));
        list.add(new BasicNameValuePair("departname", departname));
        sendQuickEndRequest(list, callback);
    }

    protected void sendQuickEndRequest(List<BasicNameValuePair> list, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.baseUrl + "/ali_query/quicknavistation/v1.1", list, new NetCallback() {
            @Override
            public void netSuccessHanle(String result) {
                if (CoachStationQuery.this.isCancelled()) {
                    return;
                }
                try {
                    CoachQuickEndResult oder = JsonUtils.fromJson(result, CoachQuickEndResult.class);
                    Message msg = Message.obtain();
                    msg.obj = oder;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    CoachStationQuery.this.failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // An empty reply is reported as a failure with an empty body, so the handler hears
                // back even when the server sends nothing.
                CoachStationQuery.this.failMessageHanle(handler, "", ResultHandler.fail);
            }

            @Override
            public void netBefore() {

            }
        });
    }

    /**
     *快速选择列表(上车点)
     */
    public void queryQuickStart(String location,String cityname, ResultHandler<CoachQuickStartResult> callback) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // The location goes out as given here, without the encryption that queryLocation and
        // queryStartCities apply.
        list.add(new BasicNameValuePair("location", location));
        list.add(new BasicNameValuePair("cityname", cityname));
        sendQuickStartRequest(list, callback);
    }

    protected void sendQuickStartRequest(List<BasicNameValuePair> list, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.baseUrl + "/ali_query/quicknavideparture/v1.1", list, new NetCallback() {
            @Override
            public void netSuccessHanle(String result) {
                if (CoachStationQuery.this.isCancelled()) {
                    return;
                }
                try {
                    CoachQuickStartResult oder = JsonUtils.fromJson(result, CoachQuickStartResult.class);
                    Message msg = Message.obtain();
                    msg.obj = oder;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    CoachStationQuery.this.failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {

            }

            @Override
            public void netBefore() {

            }
        });
    }

    /**
     *获取上车点城市列表
     *@param word 模糊查询条件
     */
    public void queryStartCities(String location,String cityname,String word,ResultHandler<List<CoachStartCity>> callback){
        List<BasicNameValuePair> list=new ArrayList<BasicNameValuePair>();
        // Unlike queryLocation, an encryption failure here is rethrown unchecked on the caller's
        // thread, so no request goes out and the caller must handle the exception.
        try {
            list.add(new BasicNameValuePair("location", encryptLocation(location)));
            list.add(new BasicNameValuePair("cityname", cityname));
            list.add(new BasicNameValuePair("word", word));
            sendStartCitiesRequest(list,callback);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    protected void sendStartCitiesRequest(List<BasicNameValuePair> list,final Handler handler){
        sendRequestRunnable(0, ApiEndpoints.baseUrl + "/ali_query/graddeparture/v1.2", list, new NetCallback() {
            @Override
            public void netSuccessHanle(String result) {
                if (CoachStationQuery.this.isCancelled()) {
                    return;
                }
                try {
                    // The TypeToken keeps the generic element type, so Gson parses each element as
                    // CoachStartCity rather than as a generic map.
                    List<CoachStartCity> starts = JsonUtils.fromJsonToListOfType(result, new TypeToken<List<CoachStartCity>>() {}.getType());
                    Message msg = Message.obtain();
                    msg.obj = starts;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    CoachStationQuery.this.failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void netBefore() {

            }

            @Override
            public void noDataHanle() {
                // An empty reply reaches the handler as a failure with an empty body.
                CoachStationQuery.this.failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }

    /**
     *下车点查询，车站名查询
     *@param word 模糊查询条件
     */
    public void queryEndSearch(String departid,String departtype,String departname, String word, ResultHandler<CoachEndSeacrhResult> callback) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("departid", departid));
        list.add(new BasicNameValuePair("departtype", departtype));
        list.add(new BasicNameValuePair("departname", departname));
        list.add(new BasicNameValuePair("word", word));
        sendEndSearchRequest(list, callback);
    }

    protected void sendEndSearchRequest(List<BasicNameValuePair> list, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.baseUrl + "/ali_query/stationonly/v1.1", list, new NetCallback() {
            @Override
            public void netSuccessHanle(String result) {
                if (CoachStationQuery.this.isCancelled()) {
                    return;
                }
                try {
                    CoachEndSeacrhResult oder = JsonUtils.fromJson(result, CoachEndSeacrhResult.class);
                    Message msg = Message.obtain();
                    msg.obj = oder;
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    CoachStationQuery.this.failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                CoachStationQuery.this.failMessageHanle(handler, "", ResultHandler.fail);
            }

            @Override
            public void netBefore() {

            }
        });
    }

    /**
     * The same request as queryLocation; the coach home page calls it under this name.
     */
    public void requestCityName(String location, ResultHandler<CoachLocation> callback) {
        // It inherits queryLocation's failure handling: an encryption error is printed, not
        // thrown, and no message follows.
        queryLocation(location, callback);
    }

    /**
     * The same request as queryStartCities; the coach start screen calls it under this name.
     */
    public void querySearchStations(String location, String cityname, String word, ResultHandler<List<CoachStartCity>> callback) {
        // It inherits queryStartCities' failure handling, so an encryption error reaches this
        // caller as a RuntimeException.
        queryStartCities(location, cityname, word, callback);
    }
}
