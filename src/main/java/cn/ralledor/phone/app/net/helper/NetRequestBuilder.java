/*
 * Builds one HTTP request step by step and sends it through the inherited sendRequest, then turns
 * the reply into a NetResult for a DataCallback. Callers set the URL, method, params, hooks and
 * code lists first, then call send, sendWithCallback or request, since send reads those fields
 * when it runs. A JSON reply is unpacked into a NetResult and passed to dispatchResult, which
 * picks dataParse or dataError by the reply's code. A reply that is not JSON is wrapped whole, and
 * a failure with no data goes straight to dataError with a fixed network message.
 */
package cn.ralledor.phone.app.net.helper;

import android.text.TextUtils;

import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.RequestMethod;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.melsatia.DataCallback;

import org.json.JSONObject;

public class NetRequestBuilder extends NetRequestManager {
    /**
     * Stays null when the one-argument constructor is used and setMethod is never called, and is
     * passed to sendRequest as it stands.
     */
    private RequestMethod method;
    /**
     * Checked before successCodes, so a code in both lists is treated as an error.
     */
    private List<String> errorCodes;
    private List<String> successCodes;
    private String url;
    /**
     * Created lazily by addParam, so it is still null at send time when no param was added.
     */
    private Map<String, Object> params;
    /**
     * When true, dispatchResult skips every code check and always calls dataParse.
     */
    private boolean alwaysParse = false;
    private Runnable beforeRequest;
    private Runnable afterRequest;
    /**
     * Holds the RequestCall from the latest send; an empty URL leaves the previous value, or null,
     * in place.
     */
    private RequestCall call;
    /**
     * May stay null; the notify methods then drop the result silently.
     */
    private DataCallback callback;


    public NetRequestBuilder(String url) {
        this.url = url;
    }

    public NetRequestBuilder (RequestMethod method, String url){
        this.method = method;
        this.url = url;
    }

    /**
     * Codes here are matched against the reply's code field; duplicates are kept and do no harm.
     */
    public NetRequestBuilder addSuccessCode(String code) {
        if (successCodes == null) {
            successCodes = new ArrayList<>();
        }
        successCodes.add(code);
        return this;
    }

    /**
     * A repeated key replaces the earlier value, since this is a HashMap.
     */
    public NetRequestBuilder addParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }


    protected void notifyError(NetResult result){
        if (callback != null) {
            callback.dataError(result);
        }
    }

    protected void notifyParse(NetResult result){
        if (callback != null) {
            callback.dataParse(result);
        }
    }

    public NetRequestBuilder send (){
        // An empty or null URL returns without a request and without calling any callback or hook.
        if (TextUtils.isEmpty(url))  return this;
        call = sendRequest(method, url, params, new NetCallback() {
            @Override
            public void netBefore() {
                if (beforeRequest != null) {
                    beforeRequest.run();
                }
            }

            @Override
            public void netSuccessHanle(String res) {
                // The after hook runs before parsing, so it has finished before the callback sees
                // the result.
                if (afterRequest != null) {
                    afterRequest.run();
                }
                NetResult result;
                try {
                    JSONObject jsonO = new JSONObject(res);
                    // The message field goes to the constructor, while setMessage receives the
                    // code field, so getMessage() in dispatchResult returns the code.
                    result = new NetResult(jsonO.optString("message"));
                    result.setData(jsonO.optString("data"));
                    result.setMessage(jsonO.optString("code"));
                    result.setFallbackMessage(jsonO.optString("status"));
                }catch (Exception e){
                    // Any JSON failure lands here, and the whole raw reply text becomes the
                    // constructor argument.
                    result = new NetResult(res);
                }
                dispatchResult(result);
            }

            @Override
            public void noDataHanle() {
                /**
                 * 捕捉网络异常并回调
                 */
                notifyError(new NetResult("亲，网络异常，请检查网络后再试！"));
                // On this path the after hook runs after the error callback, the reverse of the
                // success path.
                if (afterRequest != null) {
                    afterRequest.run();
                }
            }
        });
        return this;

    }

    public NetRequestBuilder sendWithCallback (DataCallback callback){
        // Replaces any callback set earlier with setCallback.
        this.callback = callback;
        return send();
    }

    /**
     * 统一的回调分发逻辑
     */
    protected void dispatchResult(NetResult result){
        // Precedence is alwaysParse, then errorCodes, then successCodes, then the two built-in
        // success codes; for example, with errorCodes ["401"] a reply whose code is "401" gets its
        // raw data cleared and goes to dataError.
        if(alwaysParse){
            notifyParse(result);
        }else{
            if (errorCodes != null && errorCodes.contains(result.getMessage())){
                // Raw data is blanked only on this path; the plain error branch below keeps it.
                result.setRawData("");
                notifyError(result);
            } else if (successCodes != null && successCodes.contains(result.getMessage())) {
                notifyParse(result);
            } else {

                /**
                 * 接口返回code为成功值时解析数据
                 */
                if (NetResult.Code.SUCCESS_O.getValue().equals(result.getMessage()) || NetResult.Code.SUCCESS_TRUE.getValue().equals(result.getMessage())) {
                    notifyParse(result);
                }else{
                    notifyError(result);
                }
            }
        }
    }

    public NetRequestBuilder setAfterRequest(Runnable afterRequest) {
        this.afterRequest = afterRequest;
        return this;
    }

    public NetRequestBuilder setBeforeRequest(Runnable beforeRequest) {
        this.beforeRequest = beforeRequest;
        return this;
    }

    public NetRequestBuilder setCallback(DataCallback callback) {
        this.callback = callback;
        return this;
    }

    public NetRequestBuilder setErrorCodes(List<String> errorCodes) {
        // The list is stored as given, so later changes to it by the caller affect dispatch.
        this.errorCodes = errorCodes;
        return this;
    }

    /**
     * 设置请求方式
     * @param method
     * @return
     */
    public NetRequestBuilder setMethod(RequestMethod method) {
        this.method = method;
        return this;
    }

    /**
     * Sends the request with the callback, see {@link #sendWithCallback(DataCallback)}.
     */
    public NetRequestBuilder request(DataCallback callback) {
        return sendWithCallback(callback);
    }

    /**
     * Runs the runnable just before the request is sent, see {@link #setBeforeRequest(Runnable)}.
     */
    public NetRequestBuilder setRunnable(Runnable runnable) {
        return setBeforeRequest(runnable);
    }
}
