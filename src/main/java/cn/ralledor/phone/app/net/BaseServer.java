/*
 * Fetches server-configured parameters by code and delivers the result to a caller's Handler as
 * Message objects. queryPhoneParam sends one request and attaches a NetCallback. That callback
 * shows a waiting dialog first, then parses the reply as a list of PhoneParamInfo and lets the
 * caller's ParamConverter shape the first entry. The converted object goes out as the success
 * message, and any parsing or conversion error becomes a failure built from the raw reply.
 */
package cn.ralledor.phone.app.net;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.bean.PhoneParamInfo;
import cn.ralledor.phone.app.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;
import session.ApiPaths;

/**
 * 请求类的基类，另提供“手机参数”（phoneparam，服务端按编码配置的参数）的查询。
 * Results go to the handler as ResultHandler messages: 1/2 show and close the waiting dialog,
 * 3 carries the result, 4 the failure message.
 */
public class BaseServer extends NetRequestManager {

    /**
     * Turns the first parameter of the reply into the object the caller's handler expects.
     */
    protected interface ParamConverter {
        /**
         * Receives only the first entry of the parsed reply list; whatever it returns becomes the
         * success message's obj.
         */
        Object convert(PhoneParamInfo info);
    }

    protected void queryPhoneParam(String code, final Handler handler, final ParamConverter converter) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("code", code));
        // The URL is the configured site base plus the parameter path, with the code as the only
        // form parameter.
        sendRequestRunnable(0, ApiEndpoints.siteUrl + ApiPaths.phoneParamPath, params, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler);
            }

            @Override
            public void netSuccessHanle(String result) {
                // A cancelled request posts nothing at all to the handler.
                if (isCancelled()) {
                    return;
                }
                dialogDismiss(handler);
                // Any exception inside this block takes the failure path with the raw reply text.
                // That covers malformed JSON, an empty list at get(0), or a converter error.
                try {
                    List<PhoneParamInfo> infos = JsonUtils.fromJsonToListOfType(result,
                            new TypeToken<List<PhoneParamInfo>>() {
                            }.getType());
                    Message msg = Message.obtain();
                    msg.what = ResultHandler.success;
                    msg.obj = converter.convert(infos.get(0));
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler);
                Message msg = Message.obtain();
                msg.what = ResultHandler.fail;
                // No data is reported with the shared network-error text rather than a server
                // message.
                msg.obj = MSG_ERROR_NETWORK;
                handler.sendMessage(msg);
            }
        });
    }
}
