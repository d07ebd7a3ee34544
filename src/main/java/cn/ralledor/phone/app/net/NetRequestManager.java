/*
 * Sends HTTP requests through OkHttpUtils and turns JSON replies into Android Handler messages.
 * sendRequest merges RequestParams' fixed fields and headers into the call and reports to a
 * NetCallback: netBefore, then netDataRequest with the built request, then noDataHanle on error or
 * netSuccessHanle with the body. requestCall holds the latest call and okNetlist each uncancelled
 * one, for cancel and cancelAll. The other helpers parse reply bodies and post the outcome to a
 * Handler under caller-given what codes.
 */
package cn.ralledor.phone.app.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.bean.ModuleResult;
import cn.ralledor.phone.app.util.StringUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PutFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetRequestManager {

    /**
     * Value of the reply's code field that counts as success in commitMessageHanler.
     */
    public static final String STATUS_OK = "0000";
    public static final String MSG_ERROR_NETWORK = "亲，网络异常，请检查网络后再试！";
    /**
     * Holds only the most recent call from sendRequest; cancel and isCancelled act on it alone.
     */
    protected RequestCall requestCall;
    /**
     * Weak references, so cancelAll can reach sent calls without keeping finished ones alive.
     */
    protected ArrayList<WeakReference<RequestCall>> okNetlist = new ArrayList<WeakReference<RequestCall>>();

    /**
     * 1 gives POST, 2 gives PUT, and any other value, such as 0 or -1, gives GET.
     */
    private RequestMethod getRequestMethod(int reqType) {
        RequestMethod requestMethod;
        switch (reqType) {
            case 1:
                requestMethod = RequestMethod.POST;
                break;
            case 2:
                requestMethod = RequestMethod.PUT;
                break;
            default:
                requestMethod = RequestMethod.GET;
                break;
        }
        return requestMethod;
    }

    public void showServiceFail() {
        MyApplication.reportEvent("服务请求异常，请稍后再试");
    }


    /**
     * Posts in finally, so the handler gets a message even when parsing throws; failMsg is then
     * null, and null is both posted and returned.
     */
    public String newFailMessageHandle(Handler handler, String responseData,
                                       int fail) {

        String failMsg = null;
        try {
            ModuleResult moduleresult = new Gson().fromJson(responseData, ModuleResult.class);
            failMsg = StringUtils.nonNull(moduleresult.msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Message msg = Message.obtain();
            msg.obj = failMsg;
            msg.what = fail;
            handler.sendMessage(msg);
        }
        return failMsg;
    }

    public void toastNetError() {
    }

    /**
     * 解析异常信息并返回handler 支持Json数据，
     */
    public String failMessageHanle(Handler handler, String responseData,
                                   int fail) {
        String failMsg = "";
        try {
            // First tries an array of objects with key and message, joining messages with no
            // separator: [{key:a,message:x},{key:b,message:y}] gives "xy". A missing key or
            // message, or a non-array body, throws.
            JSONArray array = new JSONArray(responseData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject objts = array.getJSONObject(i);
                objts.getString("key");
                failMsg += objts.getString("message");
            }
        } catch (Exception e) {
            // Any failure drops the text joined so far and falls back to msg, then message, of a
            // single object.
            failMsg = newFailMessageHandle(responseData);
        } finally {
            // When nothing was read, the raw body becomes the message, so the text is empty only
            // if the body is.
            if (TextUtils.isEmpty(failMsg)) {
                failMsg = responseData;
            }
            Message msg = Message.obtain();
            msg.obj = failMsg;
            msg.what = fail;
            handler.sendMessage(msg);
        }


        return failMsg;
    }

    /**
     * Returns msg, or message when msg is empty; null when the body cannot be parsed. Posts
     * nothing, unlike the Handler overload.
     */
    public String newFailMessageHandle(String responseData) {
        String failMsg = null;
        ModuleResult moduleresult;
        try {
            moduleresult = new Gson().fromJson(responseData, ModuleResult.class);
            if (moduleresult != null) {
                failMsg = StringUtils.nonNull(moduleresult.msg);
                if (StringUtils.isEmpty(failMsg)) {
                    failMsg = StringUtils.nonNull(moduleresult.message);
                }
            }
        } catch (Exception e) {
        }
        return failMsg;
    }


    /**
     * 提交模块信息 解析数据 取值
     */

    protected void commitMessageHanler(Handler handler, String responseData,
                                       int success, int fail) {
        try {
            // getString makes message and code required; if either is missing, the JSONException
            // sends the body down the failure path.
            JSONObject obj = new JSONObject(responseData);
            String message = obj.getString("message");

            String status = obj.optString("success");
            String code = obj.getString("code");
            // Either signal suffices: success "TRUE" with any code, or code "0000" with success
            // missing or false.
            if ("true".equalsIgnoreCase(status) || STATUS_OK.equals(code)) {
                Message msg = Message.obtain();
                msg.obj = message;
                msg.what = success;
                handler.sendMessage(msg);
            } else {
                failMessageHanle(handler, responseData, fail);
            }
        } catch (JSONException e) {
            failMessageHanle(handler, responseData, fail);
        }
    }

    /**
     * what codes 1 and 2 show and dismiss a dialog; they lie below ResultHandler's 3 to 6, so its
     * switch does not claim them.
     */
    public void dialogShow(Handler handler) {
        Message msg = handler.obtainMessage();
        msg.obj = "";
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public void dialogShow(Handler handler, String message) {
        Message msg = handler.obtainMessage();
        msg.obj = message;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public void dialogDismiss(Handler handler) {
        Message msg = handler.obtainMessage();
        msg.obj = "";
        msg.what = 2;
        handler.sendMessage(msg);
    }

    public void dialogDismiss(Handler handler, String message) {
        Message msg = handler.obtainMessage();
        msg.obj = message;
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * Each param is appended encoded by Uri.Builder: {a=1} adds ?a=1 to a URL without a query, or
     * &a=1 when one exists. Null URL, null or empty params, or the idcardrecognit path return the
     * URL unchanged.
     */
    protected String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }

        if ((url.contains("main/v6.0/passenger/idcardrecognit"))) {
            return url;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    public RequestCall sendRequestRunnable(int reqType, String url, List<BasicNameValuePair> params, NetCallback callback) {

        RequestMethod method = getRequestMethod(reqType);
        Map<String, Object> map = RequestParams.fromPairs(params);
        return sendRequest(method, url, map, callback);
    }


    /**
     * callback must be non-null, as netBefore is called on it unchecked; the result is null when
     * building the call failed.
     */
    public RequestCall sendRequest(RequestMethod method, String url, Map<String, Object> params, final NetCallback callback) {
        callback.netBefore();
        try {
            // Reset so a build failure leaves null, which skips both the noDataHanle in the catch
            // and the add to okNetlist.
            requestCall = null;
            // buildParams always adds token and reqversion besides the caller's entries.
            Map<String, String> requestParam = RequestParams.buildParams(params);
            Map<String, String> headers = RequestParams.headers();
            switch (method) {
                case POST:
                    if (requestParam != null) {
                        requestParam.put("deviceid", "1111111111111111111");
                    }
                    requestCall = OkHttpUtils.post()
                            .url(url)
                            .headers(headers)
                            .params(requestParam)
                            .build();
                    break;
                case PUT:
                    requestCall = OkHttpUtils.put()
                            .url(url)
                            .headers(headers)
                            .params(requestParam)
                            .build();
                    break;
                default:
                    requestCall = OkHttpUtils.get()
                            .url(url)
                            .headers(headers)
                            .params(requestParam)
                            .build();
                    break;
            }
            // Relays OkHttpUtils events to the NetCallback; an error becomes onFailure(NO_DATA,
            // "") by default, without the exception.
            requestCall.execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (callback != null) {
                        callback.netDataRequest(request);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    final NetCallback finalCallback = callback;
                    if (finalCallback != null) {
                        finalCallback.noDataHanle();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    final NetCallback finalCallback = callback;
                    if (finalCallback != null) {
                        finalCallback.netSuccessHanle(response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (requestCall != null && !requestCall.isCanceled()) {
                final NetCallback finalCallback = callback;
                finalCallback.noDataHanle();
            }
        }
        if (requestCall != null && !requestCall.isCanceled()) {
            okNetlist.add(new WeakReference<RequestCall>(requestCall));
        }
        return requestCall;
    }

    /**
     * True when no request has been sent yet.
     */
    public boolean isCancelled() {
        if (requestCall != null) {
            return requestCall.isCanceled();
        } else {
            return true;
        }
    }

    /**
     * Cancels only the latest call; earlier ones need cancelAll.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * Cancels each call still reachable and empties the list, removing entries whose call was
     * already collected.
     */
    public void cancelAll(boolean mayInterruptIfRunning) {
        if (okNetlist != null && okNetlist.size() > 0) {
            Iterator<WeakReference<RequestCall>> iter = okNetlist.iterator();
            while (iter.hasNext()) {
                RequestCall temp = iter.next().get();
                if (temp != null) {
                    temp.cancel();
                }
                iter.remove();
            }
        }
    }
}
