/*
 * Requests the payment parameters for a chosen gateway and the list of available payment gateways.
 * Each public method builds form parameters and hands them to a protected post method, which calls
 * the inherited sendRequestRunnable with a NetCallback. Callbacks show a dialog before the request
 * and return early once cancelled. Otherwise they dismiss the dialog and post a Message to the
 * caller's Handler: what 9 or 10 for pay parameters, 5 or 6 for the gateway list. Gateway parsing
 * lives in the protected parsePays, so a subclass can override it.
 */
package app.cityorder;

import android.os.Handler;
import android.os.Message;

import app.config.ApiEndpoints;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.tortavik.order.bean.Pay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.order.pay.OrderRequestCallback;

public class PayTypeApi extends OrderRequestCallback {

    /**
     * clienttype is fixed to "1" here, while queryPayTypes takes it from the caller. Parameters go
     * in the order clienttype, gatewayid, orderno.
     */
    public void requestPay(String gatewayId,String orderNo, final Handler handler) {
        final List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("clienttype", "1"));
        params.add(new BasicNameValuePair("gatewayid", gatewayId));
        params.add(new BasicNameValuePair("orderno", orderNo));
        postPay(params,handler);
    }

    protected void postPay(final List<BasicNameValuePair> params,final Handler handler) {
        sendRequestRunnable(0,ApiEndpoints.siteUrl + ApiEndpoints.payParamPath, params,
                new NetCallback() {
                    String dialogText = "";

                    @Override
                    public void netBefore() {
                        dialogShow(handler, dialogText);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (isCancelled()) {
                            return;
                        }

                        dialogDismiss(handler, dialogText);
                        try {
                            Message msg = Message.obtain();
                            // The response is posted as the raw string, with no parsing or status
                            // check, so every non-cancelled response yields what 9 and the handler
                            // must interpret the body itself.
                            msg.obj = result;
                            msg.what = 9;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, result, 10);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, dialogText);
                        toastNetError();
                    }
                });
    }

    /**
     * 查询支付方式，结果为{@link Pay}列表
     */
    public void queryPayTypes(String clienttype, final Handler handler) {
        final List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("clienttype", clienttype));
        postPayTypes(params, handler);
    }

    protected void postPayTypes(final List<BasicNameValuePair> params,
                                final Handler handler) {
        sendRequestRunnable(0,
                ApiEndpoints.siteUrl + ApiEndpoints.gatewaysPath, params, new NetCallback() {

                    String dialogText = "获取支付方式中";

                    @Override
                    public void netBefore() {
                        dialogShow(handler, dialogText);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (isCancelled()) {
                            return;
                        }

                        dialogDismiss(handler, dialogText);
                        try {
                            List<Pay> pays = parsePays(result);
                            Message msg = Message.obtain();
                            msg.what = 5;
                            msg.obj = pays;
                            handler.sendMessage(msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, result, 6);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, dialogText);
                        toastNetError();
                    }
                });
    }

    /**
     * Expects the body to be a top-level JSON array of objects, each holding paytradename and id.
     * For example, [{"paytradename":"A","id":"7"}] yields one Pay with those two values. An empty
     * array gives an empty list, which is still posted as what 5. A non-array body or a missing
     * key throws JSONException, which postPayTypes turns into what 6.
     */
    protected List<Pay> parsePays(String result) throws JSONException {
        List<Pay> pays = new ArrayList<>();
        JSONArray array = new JSONArray(result);

        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            Pay pay = new Pay();
            pay.setPaytradename(jsonObject.getString("paytradename"));
            pay.setId(jsonObject.getString("id"));
            pays.add(pay);

        }
        return pays;
    }

}
