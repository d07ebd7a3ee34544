/*
 * Talks to the ad backend and to ad tracking URLs. getAdConfig posts a position and a fixed ad
 * version and returns a SwInMobiResponse. The public sendInMobi serializes a SwInMobiRequest to
 * JSON, AES-encrypts it and swaps '+' for '!', then the protected overload posts it and parses the
 * nested json into an ImbAppResponse. Results reach the caller as Handler messages, either what
 * set to ResultHandler.success with the bean in obj, or via failMessageHanle with
 * ResultHandler.fail. sendImbOneType fires every tracking URL for one event code through
 * sendOneImbUrl.
 */
package com.ad.imb.net;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;

import com.ad.imb.bean.ImbAdsBean;
import com.ad.imb.bean.ImbAppResponse;
import com.ad.imb.bean.ImbEventTrackingUrlBean;
import com.ad.imb.bean.SwInMobiRequest;
import com.ad.imb.bean.SwInMobiResponse;
import com.ad.util.AESCipher;
import com.ad.util.MobileInfoUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ImbServer extends NetRequestManager {
    /**
     * Each response produces at most one message: success with the parsed data, or fail for a
     * non-"0000" code, a parse exception or an empty response.
     */
    public void getAdConfig(String position, final ResultHandler<SwInMobiResponse> handler){
        List<BasicNameValuePair> parameters=new ArrayList<>();
        parameters.add(new BasicNameValuePair("position", position));
        parameters.add(new BasicNameValuePair("adVersion", "20250508"));
        sendRequestRunnable(1,
                ApiEndpoints.baseUrl + ImbConfig.getAdConfig, parameters,
                new NetCallback() {
                    String msg = "获取中";

                    @Override
                    public void netSuccessHanle(String result) {
                        // After this manager is cancelled, the result is dropped and the handler
                        // receives no message at all.
                        if (ImbServer.this.isCancelled())
                            return;
                        try {
                            JSONObject object = new JSONObject(result);
                            // only a "0000" code carries ad config data
                            if(object.optString("code").equalsIgnoreCase("0000")){
                                SwInMobiResponse sres= JsonUtils.fromJson(object.optString("data"), SwInMobiResponse.class);

                                // Message.obtain takes a message from the pool, and obj carries
                                // the parsed bean for the handler to cast.
                                Message messagem = Message.obtain();
                                messagem.what = ResultHandler.success;
                                messagem.obj = sres;
                                handler.sendMessage(messagem);
                            }else{
                                ImbServer.this.failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, such as malformed JSON, becomes a fail message that
                            // carries the raw result text.
                            ImbServer.this.failMessageHanle(handler, result, ResultHandler.fail);
                        }

                    }

                    @Override
                    public void noDataHanle() {
                        // A response with no data fails with an empty string as its payload.
                        ImbServer.this.failMessageHanle(handler, "", ResultHandler.fail);
                    }

                    @Override
                    public void netBefore() {
                    }
                });

    }

    public void sendInMobi(SwInMobiRequest req,final ResultHandler<ImbAppResponse> handler){
        List<BasicNameValuePair> parameters=new ArrayList<>();
        // The whole wrapper, both name and body, is serialized before encryption.
        String senMap=JsonUtils.toJson(req);

        try {
            senMap= AESCipher.encryptAES(senMap, ImbConfig.IMB_AESKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every '+' in the encrypted text is replaced, so "ab+c/=" is sent as "ab!c/=".
        senMap=senMap.replace('+','!');
        parameters.add(new BasicNameValuePair("ciphertext", senMap));
        parameters.add(new BasicNameValuePair("name", ImbConfig.AD_NAME));
        sendInMobi(parameters,handler);

    }

    /**
     * Takes a plain Handler so it can serve the public overload. Success needs status "SUCCESS" in
     * any letter case, after which sres.json is parsed a second time into ImbAppResponse.
     */
    protected void sendInMobi(  List<BasicNameValuePair> parameters,final Handler handler){
        sendRequestRunnable(1,
                ApiEndpoints.baseUrl + ImbConfig.sendInMobi, parameters,
                new NetCallback() {
                    String msg = "获取中";

                    @Override
                    public void netBefore() {
                    }
                    @Override
                    public void netSuccessHanle(String result) {
                        if (ImbServer.this.isCancelled())
                            return;
                        try {
                            SwInMobiResponse sres= JsonUtils.fromJson(result, SwInMobiResponse.class);
                            // With a null status, equalsIgnoreCase returns false, so the call
                            // takes the fail branch.
                            if("SUCCESS".equalsIgnoreCase(sres.status)){
                                LogUtils.log("imb",sres.json);
                                ImbAppResponse res= JsonUtils.fromJson(sres.json, ImbAppResponse.class);

                                Message messagem = Message.obtain();
                                messagem.what = ResultHandler.success;
                                messagem.obj = res;
                                handler.sendMessage(messagem);
                            }else{
                                ImbServer.this.failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ImbServer.this.failMessageHanle(handler, result, ResultHandler.fail);
                        }

                    }

                    @Override
                    public void noDataHanle() {
                        ImbServer.this.failMessageHanle(handler, "", ResultHandler.fail);
                    }
                });

    }

    /**
     * Returns silently on a null bean or map, an empty map, a missing key, a null entry or an
     * empty URL list. Otherwise it sends one GET per URL, so an event with two URLs sends two
     * requests.
     */
    public void sendImbOneType(ImbAdsBean adsBean,String type){
        if(adsBean==null || adsBean.eventTracking==null){
            return;
        }
        if(adsBean.eventTracking.size()<1){
            return;
        }
        if(!adsBean.eventTracking.containsKey(type)){
            return;
        }
        ImbEventTrackingUrlBean bean=adsBean.eventTracking.get(type);
        if(bean==null){
            return;
        }
        if(bean.urls==null || bean.urls.size()<1){
            return;
        }
        for(String u:bean.urls){
            sendOneImbUrl(u);
        }
    }
    /**
     * Empty URLs are skipped, and each "$TS" is replaced with the millisecond count, so "t=$TS"
     * becomes "t=" followed by System.currentTimeMillis().
     */
    public void sendOneImbUrl(String u){

        if(StringUtils.isEmpty(u)){
            return;
        }
        u=u.replace("$TS",String.valueOf(System.currentTimeMillis()+""));
        // The GET carries the web user agent, and both callbacks are empty, so the response and
        // any error are ignored and nothing is retried.
        OkHttpUtils.get()
                .addHeader("User-Agent", MobileInfoUtil.getWebUserAgent())
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("Accept-Encoding","UTF-8")
                .url(u)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });

    }




}
