/*
 * Shared sending code for coach requests. send prefixes ApiEndpoints.siteUrl and hands off to
 * sendUrl, which registers a NetCallback with the inherited sendRequestRunnable. The callback
 * drives the optional wait dialog, turns the response into an object and posts it to the handler.
 */
package cn.ralledor.phone.coach.common;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;

import app.config.ApiEndpoints;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 客车各通信接口的公共发送逻辑。请求发往 {@link ApiEndpoints#siteUrl} 下的路径，结果按
 * 项目统一的消息码交给调用方的 Handler：1 显示等待框，2 关闭等待框，3 成功（obj 为解析后的对象），
 * 4 失败（obj 为失败信息）。
 */
public class CoachRequest extends NetRequestManager {

    /**
     * Values for reqType, passed straight through to sendRequestRunnable.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    protected static List<BasicNameValuePair> params(String... nameValues) {
        // Names and values alternate: params("a", "1", "b", "2").
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // The i + 1 bound drops a trailing unpaired name: params("a","1","b") gives one pair, a=1.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            list.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
        }
        return list;
    }

    /**
     * 发送请求，成功时把响应按 type 解析后以消息码 3 发给 handler；type 为 String 时直接发送响应文本。
     * 解析失败或没有数据时以消息码 4 发送失败信息。tip 不为空时先后发送 1 和 2 控制等待框。
     */
    protected void send(int reqType, String path, List<BasicNameValuePair> params, Type type,
                        String tip, Handler handler) {
        sendUrl(reqType, ApiEndpoints.siteUrl + path, params, type, tip, handler);
    }

    /**
     * 同 {@link #send}，但发往完整地址 url。
     */
    protected void sendUrl(int reqType, String url, List<BasicNameValuePair> params, final Type type,
                           final String tip, final Handler handler) {
        sendRequestRunnable(reqType, url, params, new NetCallback() {

            @Override
            public void netBefore() {
                // Dialog calls happen only when tip is non-null, and both callbacks below dismiss
                // it with the same tip before reporting.
                if (tip != null) {
                    dialogShow(handler, tip);
                }
            }

            @Override
            public void netSuccessHanle(String responseData) {
                if (tip != null) {
                    dialogDismiss(handler, tip);
                }
                Object result = null;
                try {
                    // Gson returns null for an empty response and a parse error is caught, so both
                    // end as a failure that carries the raw response text.
                    result = type == String.class ? responseData : new Gson().fromJson(responseData, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    failMessageHanle(handler, responseData, ResultHandler.fail);
                    return;
                }
                Message msg = Message.obtain();
                msg.what = ResultHandler.success;
                msg.obj = result;
                // handler is used without a null check, so callers must pass one.
                handler.sendMessage(msg);
            }

            @Override
            public void noDataHanle() {
                if (tip != null) {
                    dialogDismiss(handler, tip);
                }
                // A missing response reports MSG_ERROR_NETWORK rather than any server text.
                failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
            }
        });
    }
}
