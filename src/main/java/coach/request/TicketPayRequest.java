/*
 * Sends requests for ticket status, payment gateways and payment parameters, each keyed by an
 * order number, and reports every outcome to a Handler as a Message with a numeric what code. Each
 * public method builds a short parameter list and passes it to a protected send method. That
 * method's NetCallback shows a progress dialog before the request and dismisses it afterwards.
 * Ticket checks post the raw response as code 3, gateway requests post a parsed CoachPayOrderInfo
 * as code 3, and payment-parameter requests post the extracted param string as code 9. Failures
 * are reported as code 4 or 10, and an empty response to a payment-parameter request shows a
 * network-error toast.
 */
package coach.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.CoachPayOrderInfo;
import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客车出票查询与订单支付通信接口。
 */
@SuppressLint("SimpleDateFormat")
public class TicketPayRequest extends NetRequestManager {

    // ------------------------------------------------------------------
    // 出票查询
    // ------------------------------------------------------------------

    /** 查询是否有已出票信息 */
    public void checkPhoneTicketResult(final String order_no, ResultHandler<String> resultHandler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", order_no));
        params.add(new BasicNameValuePair("deviceid", MyApplication.getInstance().getMobileDeviceId()));
        // isunderlineorder is sent as the fixed value "0"; the book-order check below leaves it
        // out.
        params.add(new BasicNameValuePair("isunderlineorder", "0"));
        sendCheckPhoneTicketResult(params, resultHandler);
    }

    protected void sendCheckPhoneTicketResult(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "ticket/app/v2_0/checkphoneticketresult", params, new NetCallback() {
            String mMessage = "\u52a0\u8f7d\u652f\u4ed8\u4fe1\u606f";

            @Override
            public void netBefore() {
                dialogShow(handler, mMessage);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, mMessage);
                try {
                    // The body is passed on unparsed as code 3, so the handler must interpret it.
                    // The catch, which reports code 4, only covers a failure while building or
                    // posting the message.
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = resultStr;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, 4);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, mMessage);
                // An empty response posts code 4 with no obj, whereas the gateway requests report
                // an empty response through failMessageHanle.
                Message msg = Message.obtain();
                msg.what = 4;
                handler.sendMessage(msg);
            }
        });
    }

    /** 查询 Book 单是否有已出票信息 */
    public void checkBookOrderTicketResult(final String orderNo, ResultHandler<String> resultHandler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("deviceid", MyApplication.getInstance().getMobileDeviceId()));
        // Sends the same order number and device id as checkPhoneTicketResult, without
        // isunderlineorder, to the book-order endpoint.
        sendCheckBookOrderTicketResult(params, resultHandler);
    }

    protected void sendCheckBookOrderTicketResult(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "ticket/v1_0/bookorder/checkphoneticketresult", params, new NetCallback() {
            String mMessage = "\u52a0\u8f7d\u652f\u4ed8\u4fe1\u606f";

            @Override
            public void netBefore() {
                dialogShow(handler, mMessage);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, mMessage);
                try {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = resultStr;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, resultStr, 4);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, mMessage);
                Message msg = Message.obtain();
                msg.what = 4;
                handler.sendMessage(msg);
            }
        });
    }

    // ------------------------------------------------------------------
    // 支付网关
    // ------------------------------------------------------------------

    /** 获取支付网关列表 */
    public void createPayGateways(final String orderno, ResultHandler<CoachPayOrderInfo> resultHandler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderno));
        // enablenewunionpay is sent as the fixed value "1".
        params.add(new BasicNameValuePair("enablenewunionpay", "1"));
        sendCreatePayGateways(params, resultHandler);
    }

    protected void sendCreatePayGateways(final List<BasicNameValuePair> params, final Handler handler) {
        // Calls sendRequestRunnable with mode 0, while the ticket checks and payment-parameter
        // requests use 1.
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "ticket/app/v1_0/createGetways", params, new NetCallback() {
            String mMessage = "\u52a0\u8f7d\u652f\u4ed8\u4fe1\u606f";

            @Override
            public void netBefore() {
                dialogShow(handler, mMessage);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, mMessage);
                try {
                    CoachPayOrderInfo payOrderInfo = JsonUtils.fromJson(resultStr, CoachPayOrderInfo.class);
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = payOrderInfo;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // The return value of failMessageHanle goes to MyApplication.reportEvent, so a
                    // response that fails to parse is both reported and sent to the handler with
                    // code 4.
                    MyApplication.reportEvent(failMessageHanle(handler, resultStr, 4));
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, mMessage);
                // An empty response sends code 4 with a fixed message text, unlike the empty
                // string the order requests pass.
                failMessageHanle(handler, "\u8ba2\u5355\u652f\u4ed8\u4fe1\u606f\u83b7\u53d6\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5~", 4);
            }
        });
    }

    /** 获取 Book 单支付网关 */
    public void createBookOrderPayGateways(final String orderno, ResultHandler<CoachPayOrderInfo> resultHandler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderno));
        // Builds the same two parameters as createPayGateways; only the endpoint in the send
        // method differs.
        params.add(new BasicNameValuePair("enablenewunionpay", "1"));
        sendCreateBookOrderPayGateways(params, resultHandler);
    }

    protected void sendCreateBookOrderPayGateways(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "ticket/v1_0/bookorder/createGetways", params, new NetCallback() {
            String mMessage = "\u52a0\u8f7d\u652f\u4ed8\u4fe1\u606f";

            @Override
            public void netBefore() {
                dialogShow(handler, mMessage);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                dialogDismiss(handler, mMessage);
                try {
                    CoachPayOrderInfo payOrderInfo = JsonUtils.fromJson(resultStr, CoachPayOrderInfo.class);
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = payOrderInfo;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    MyApplication.reportEvent(failMessageHanle(handler, resultStr, 4));
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, mMessage);
                failMessageHanle(handler, "\u8ba2\u5355\u652f\u4ed8\u4fe1\u606f\u83b7\u53d6\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5~", 4);
            }
        });
    }

    // ------------------------------------------------------------------
    // 获取支付参数
    // ------------------------------------------------------------------

    /** Book 单获取支付参数 */
    public void createPhoneParam(String orderNo, String gatewayId, Handler handler) {
        // Takes a plain Handler. A success arrives as code 9 carrying the param string, and a
        // failure as code 10.
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("gatewayid", gatewayId));
        sendCreatePhoneParam(params, handler);
    }

    protected void sendCreatePhoneParam(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "ticket/v1_0/bookorder/createphoneparam", params, new NetCallback() {
            String mMessage = "\u8ba2\u5355\u6b63\u5728\u7533\u8bf7\u652f\u4ed8\u4e2d,\u8bf7\u7a0d\u5019...";

            @Override
            public void netBefore() {
                dialogShow(handler, mMessage);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                // When the request has been cancelled, the response is dropped before
                // dialogDismiss runs, so this callback neither closes the dialog nor messages the
                // handler.
                if (isCancelled()) return;
                dialogDismiss(handler, mMessage);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    Message msg = Message.obtain();
                    msg.what = 9;
                    // optString returns an empty string when param is absent, so such a response
                    // still posts code 9 with obj "".
                    msg.obj = jsonObject.optString("param");
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception, including invalid JSON, passes code 10 to failMessageHanle
                    // and sends that call's return value to reportEvent.
                    MyApplication.reportEvent(failMessageHanle(handler, resultStr, 10));
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, mMessage);
                // An empty response only shows a network-error toast; the handler receives no
                // message.
                toastNetError();
            }
        });
    }

    /** 获取支付参数，返回转单信息时整体交给 Handler */
    public void createTransferPhoneParam(final String orderNo, final String id, Handler handler) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("gatewayid", id));
        sendCreateTransferPhoneParam(params, handler);
    }

    protected void sendCreateTransferPhoneParam(final List<BasicNameValuePair> params, final Handler handler) {
        // Uses a different endpoint from the book-order variant and may answer with transfer
        // details instead of a payment param.
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "ticket/createPhoneParam/0", params, new NetCallback() {
            String mMessage = "\u8ba2\u5355\u6b63\u5728\u7533\u8bf7\u652f\u4ed8\u4e2d,\u8bf7\u7a0d\u5019...";

            @Override
            public void netBefore() {
                dialogShow(handler, mMessage);
            }

            @Override
            public void netSuccessHanle(String resultStr) {
                if (isCancelled()) return;
                dialogDismiss(handler, mMessage);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    String mAliPayParam = jsonObject.optString("param");
                    String transferMsg = jsonObject.optString("transfermsg");
                    String transferOrderno = jsonObject.optString("transferorderno");
                    // A transfer is reported only when both transfermsg and transferorderno are
                    // non-empty, and then the whole response goes out as code 10 so the handler
                    // can read both fields. For example,
                    // {"param":"p","transfermsg":"m","transferorderno":""} takes the else branch
                    // and posts "p" as code 9.
                    if (StringUtils.isNotEmpty(transferMsg) && StringUtils.isNotEmpty(transferOrderno)) {
                        Message msg = Message.obtain();
                        msg.what = 10;
                        msg.obj = resultStr;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 9;
                        msg.obj = mAliPayParam;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught. It passes code 10 to failMessageHanle, the
                    // same code the transfer branch posts.
                    MyApplication.reportEvent(failMessageHanle(handler, resultStr, 10));
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, mMessage);
                toastNetError();
            }
        });
    }
}
