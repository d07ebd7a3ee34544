/*
 * Sends coupon and floating-icon requests through the inherited sendRequestRunnable and turns each
 * response into a Message for a ResultHandler. Each method builds name-value parameters, picks an
 * endpoint from ApiEndpoints and supplies a NetCallback. In that callback, netBefore shows a
 * dialog, netSuccessHanle parses the response and posts a success or fail code, and noDataHanle
 * posts a fail code. requestCouponList and getUsableCoupons both end in postCouponList, which is
 * protected and so can be overridden by subclasses.
 */
package coupon;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ui.bean.FloatingIcon;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.UserCouponListResult;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config.ApiEndpoints;
import session.SessionStore;

public class CouponRequester extends NetRequestManager {

    /**
     * 获取浮动图标信息
     */
    public void loadFloatingIcon(String position, final ResultHandler<FloatingIcon> handler) {
        // Only position is sent, with no device token, and this request never shows a dialog.
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("position", position));
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "getActivetyIcon", params, new NetCallback() {

            @Override
            public void netSuccessHanle(String json) {
                // Any exception from parsing or delivery is caught and ignored, so a malformed
                // response leaves the caller with no message at all.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optBoolean yields false when success is missing or not a boolean, so such a
                    // response is dropped silently, as is a null FloatingIcon below.
                    if (jsonObject.optBoolean("success")) {
                        FloatingIcon icon = JsonUtils.fromJson(json, FloatingIcon.class);
                        if (icon == null) return;
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        msg.obj = icon;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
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
     * Posts business, category and amount and delivers a UserCouponListResult parsed from the
     * response's data field rather than from the whole body.
     */
    public void requestCouponResult(String business, String category, String amount, final ResultHandler<UserCouponListResult> handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // The token comes from SessionStore here, whereas requestCouponList sends MyApplication's
        // mobile device id under the same devicetoken key.
        params.add(new BasicNameValuePair("devicetoken",
                StringUtils.nullToEmpty(SessionStore.getInstance().getDeviceToken())));
        params.add(new BasicNameValuePair("business", StringUtils.nullToEmpty(business)));
        params.add(new BasicNameValuePair("category", StringUtils.nullToEmpty(category)));
        params.add(new BasicNameValuePair("amount", StringUtils.nullToEmpty(amount)));
        sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiEndpoints.orderUsableCouponPath, params, new NetCallback() {

            @Override
            public void netSuccessHanle(String json) {
                // A cancelled request returns before dismissing the dialog or messaging the
                // handler.
                if (isCancelled()) return;
                // Dismissing before parsing closes the dialog whether parsing then succeeds or
                // throws.
                dialogDismiss(handler, "");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString returns an empty string instead of throwing when data is absent,
                    // so a missing field alone does not reach the catch block.
                    String data = jsonObject.optString("data");
                    Message msg = Message.obtain();
                    msg.what = ResultHandler.success;
                    msg.obj = JsonUtils.fromJson(data, UserCouponListResult.class);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, json, ResultHandler.fail);
                }

            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "");
                // The no-data path sends a bare fail code with no payload, and only when a handler
                // was supplied.
                if (handler != null)
                    handler.sendEmptyMessage(ResultHandler.fail);
            }

            @Override
            public void netBefore() {
                // The dialog opens before the request; the success and no-data hooks close it,
                // except when the request was cancelled.
                dialogShow(handler, "");
            }
        });
    }

    public void requestCouponList(String business, String category, String amount, ResultHandler<List<UserCouponInfo>> resultHandler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("devicetoken", StringUtils.nullToEmpty(MyApplication
                .getInstance().getMobileDeviceId())));
        params.add(new BasicNameValuePair("business", StringUtils.nullToEmpty(business)));
        params.add(new BasicNameValuePair("category", StringUtils.nullToEmpty(category)));
        params.add(new BasicNameValuePair("amount", StringUtils.nullToEmpty(amount)));
        postCouponList(params, resultHandler);
    }

    /**
     * Expects the whole response body, not a data field, to be a JSON array of UserCouponInfo;
     * TypeToken carries the generic list type that a class literal cannot.
     */
    protected void postCouponList(List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1,
                ApiEndpoints.baseUrl + ApiEndpoints.unusedCouponsPath, params,
                new NetCallback() {

                    @Override
                    public void netSuccessHanle(String resultData) {
                        if (isCancelled()) return;
                        dialogDismiss(handler, "");
                        try {
                            List<UserCouponInfo> resultList = JsonUtils.fromJsonToListOfType(resultData, new TypeToken<List<UserCouponInfo>>() {
                            }.getType());
                            // Only the first entry is checked: a non-empty list whose first
                            // couponid is blank goes to failMessageHanle, while a null or empty
                            // list is posted as a success with that same null or empty list as
                            // obj.
                            if (resultList != null && resultList.size() > 0 && StringUtils.isBlank(resultList.get(0).couponid)) {
                                failMessageHanle(handler, resultData, ResultHandler.fail);

                            } else {
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = resultList;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, resultData, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        if (handler != null)
                            handler.sendEmptyMessage(ResultHandler.fail);
                    }

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                });
    }

    /**
     * The same request as requestCouponList; the city-car payment page calls it under this name.
     */
    public void getUsableCoupons(String business, String category, String amount, ResultHandler<List<UserCouponInfo>> resultHandler) {
        requestCouponList(business, category, amount, resultHandler);
    }
}
