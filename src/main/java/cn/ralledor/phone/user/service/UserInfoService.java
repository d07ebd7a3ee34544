/*
 * Sends a request to one of two endpoints and turns the JSON reply into a Handler message. Both
 * public methods funnel into query. Its callback shows a waiting dialog before the request and
 * dismisses it on any reply. It then posts either a parsed result with what success or a failure
 * through failMessageHanle. codeOnly decides whether the reply's code string or its data object
 * becomes the result.
 */
package cn.ralledor.phone.user.service;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.user.bean.UserInfo;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.config.ApiEndpoints;

/**
 * 个人中心的用户资料和推广权限。结果：what=3 为 UserInfo（queryUserInfo）或推广权限代码
 * （queryPromotionRight，"1005" 表示有推广入口），4 失败信息；1、2 显示和关闭等待框。
 */
public class UserInfoService extends NetRequestManager {

    public void queryUserInfo(Handler handler) {
        query(ApiEndpoints.siteUrl + "useraction/userinfo", handler, false);
    }

    public void queryPromotionRight(Handler handler) {
        query(ApiEndpoints.siteUrl + "user/promotionright", handler, true);
    }

    /**
     * When codeOnly is true the status check is skipped: any parsable reply, even one whose code
     * signals failure, is delivered as success with just its code string.
     */
    private void query(String url, final Handler handler, final boolean codeOnly) {
        sendRequestRunnable(0, url, null, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler);
            }

            @Override
            public void netSuccessHanle(String result) {
                // The dialog is dismissed before the cancel check so it never stays open after a
                // cancelled request.
                dialogDismiss(handler);
                if (isCancelled()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    Message msg = Message.obtain();
                    // Example: a reply of {"code":"1005"} with codeOnly yields msg.obj "1005".
                    if (codeOnly) {
                        msg.obj = json.optString("code");
                    } else if (STATUS_OK.equals(json.optString("code")) || json.optBoolean("status")) {
                        msg.obj = new Gson().fromJson(json.optString("data"), UserInfo.class);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                        return;
                    }
                    msg.what = ResultHandler.success;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Malformed JSON or a Gson mapping error is reported the same way as a
                    // server-side failure.
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            // This runs when no reply arrives and posts the fixed network error text rather than
            // any server message.
            @Override
            public void noDataHanle() {
                dialogDismiss(handler);
                Message msg = Message.obtain();
                msg.obj = MSG_ERROR_NETWORK;
                msg.what = ResultHandler.fail;
                handler.sendMessage(msg);
            }
        });
    }
}
