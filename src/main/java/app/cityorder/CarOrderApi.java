/*
 * Sends the car-order requests for submitting and querying an assessment, cancelling an order,
 * looking up an agreement, querying a payment result and fetching order detail. Each public method
 * builds a list of form parameters and passes it to a protected post method, which calls the
 * inherited sendRequestRunnable with a NetCallback. Each callback shows a dialog in netBefore and
 * dismisses it with the same text when a response or the no-data path arrives. On a response it
 * parses the body and posts one Message to the caller's Handler. The class keeps no fields, so
 * calls share no state. The what codes differ per method, so each caller's handler must match the
 * codes its own method posts.
 */
package app.cityorder;

import android.os.Handler;
import android.os.Message;

import app.config.ApiEndpoints;
import app.config2.ApiConfig;
import app.data.ApiPaths;
import app.order.pay.OrderRequestBase;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.bean.AgreementUrlResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.Assessment;
import cn.ralledor.phone.tortavik.cityusecar.bean.UseCarWebassessmentVo;
import cn.ralledor.phone.tortavik.order.bean.PaysResult;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CarOrderApi extends OrderRequestBase {

    /**
     * Sends the order number and the assessments as form fields. The whole list goes as one JSON
     * array string under assessmentlist. The anonymous TypeToken subclass keeps the
     * List<Assessment> element type at runtime, so Gson serializes each element as an Assessment.
     * An empty list is sent as [] and a null list as null.
     */
    public void submitAssessment(final String orderNo, final List<Assessment> assessmentList, final ResultHandler<String> handler) {
        final List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        Gson gson = new Gson();
        String json = gson.toJson(assessmentList, new TypeToken<List<Assessment>>() {
        }.getType());
        params.add(new BasicNameValuePair("assessmentlist", json));
        postAssessment(params, handler);
    }

    protected void postAssessment(final List<BasicNameValuePair> params, final Handler handler) {
        // Throughout this class (but for cancelOrder), what 3 carries a result and what 4 goes
        // through failMessageHanle with the raw response.
        sendRequestRunnable(1,
                ApiEndpoints.siteUrl + ApiPaths.saveCarAssessment, params, new NetCallback() {

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "评价中");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        // Once the request is cancelled, the callback returns at once: it skips
                        // the dismiss below and posts no message.
                        if (isCancelled()) {
                            return;
                        }
                        // Dismissal uses the same text that netBefore passed to dialogShow.
                        dialogDismiss(handler, "评价中");
                        String status;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Any status value counts as success here and is posted unchanged as
                            // the message object. For example, {"status":"9999"} still posts
                            // "9999" with ResultHandler.success. Only unparsable JSON or a missing
                            // status key reaches the catch, which hands the raw response to
                            // failMessageHanle.
                            status = obj.getString("status");
                            Message msg = Message.obtain();
                            msg.what = ResultHandler.success;
                            msg.obj = status;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        // On the no-data path the dialog is dismissed and toastNetError is called,
                        // but no message is posted, so the caller receives no result.
                        dialogDismiss(handler, "评价中");
                        toastNetError();
                    }
                });
    }

    /**
     * 取消订单
     *
     * @param orderNo    订单号
     * @param reasoncode 取消原因代码
     */
    public void cancelOrder(String orderNo, String reasoncode, final Handler handler) {
        final List<BasicNameValuePair> params = new ArrayList<>();
        // Parameters go as orderno then reasoncode, both passed through as given.
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("reasoncode", reasoncode));
        postCancelOrder(params, handler);
    }

    protected void postCancelOrder(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + ApiEndpoints.cancelOrderPath, params,
                new NetCallback() {

                    // Held in a field so the show and dismiss calls use the identical text.
                    String dialogText = "取消订单中";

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
                        String resultJson;
                        try {
                            JSONObject obj = new JSONObject(result);

                            // The caller's CancelHandler reads what 4 as success and 3 as failure:
                            // only a result of "1" produces a what 4 message; any other result, a
                            // parse failure or missing key goes to what 3.
                            resultJson = obj.getString("result");
                            if ("1".equals(resultJson)) {
                                Message msg = Message.obtain();
                                msg.obj = resultJson;
                                msg.what = 4;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result, 3);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, result, 3);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        // Unlike the other no-data callbacks in this class, this one calls no
                        // toastNetError and posts nothing.
                        dialogDismiss(handler, dialogText);
                    }

                });
    }

    public void queryAssessment(final String orderNo, final ResultHandler<UseCarWebassessmentVo> handler) {
        final List<BasicNameValuePair> params = new ArrayList<>();
        // Only orderno is sent; on success the handler receives a UseCarWebassessmentVo.
        params.add(new BasicNameValuePair("orderno", orderNo));
        postQueryAssessment(params, handler);
    }

    protected void postQueryAssessment(final List<BasicNameValuePair> params, final Handler handler) {
        // Like the other queries, this passes 0 as the first sendRequestRunnable argument, while
        // the submit and cancel calls pass 1.
        sendRequestRunnable(0, ApiEndpoints.siteUrl + ApiEndpoints.queryAssessmentPath,
                params, new NetCallback() {

                    String dialogText = "订单评价查询中";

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
                            JSONObject jsonObject = new JSONObject(result);
                            // The body is read twice. First it is parsed as a JSONObject to check
                            // that status is exactly "0000", then JsonUtils maps the whole body
                            // into UseCarWebassessmentVo. For example, status "0001", a body
                            // without status, or an exception from JsonUtils all go to
                            // failMessageHanle with ResultHandler.fail.
                            String status = jsonObject.getString("status");
                            if ("0000".equals(status)) {
                                UseCarWebassessmentVo useCarWebassessmentVo=   JsonUtils.fromJson(result,UseCarWebassessmentVo.class);
                                Message msg = new Message();
                                msg.what = ResultHandler.success;
                                msg.obj = useCarWebassessmentVo;
                                handler.sendMessage(msg);
                            } else {
                                failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, result, ResultHandler.fail);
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
     * 查询协议
     *
     * @param orgcode       机构编号
     * @param agreementcode 协议编号
     * @param handler       结果对象为{@link cn.ralledor.phone.bean.AgreementUrlResult}
     *
     */
    public void queryAgreement(String orgcode, String agreementcode, final ResultHandler<AgreementUrlResult> handler) {
        final List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orgcode", orgcode));
        // businesscode is fixed for every agreement query; only orgcode and agreementcode come
        // from the caller.
        params.add(new BasicNameValuePair("businesscode", "cjyc"));
        params.add(new BasicNameValuePair("agreementcode", agreementcode));
        postQueryAgreement(params, handler);

    }

    protected void postQueryAgreement(List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0,
                ApiEndpoints.siteUrl + ApiEndpoints.agreementUrlPath, params, new NetCallback() {
                    @Override
                    public void netBefore() {
                        dialogShow(handler, "");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        // There is no isCancelled check here, so every response dismisses the
                        // dialog and posts a result. The content is not inspected: any body
                        // JsonUtils can map becomes a success message, and only a parse exception
                        // leads to ResultHandler.fail.
                        dialogDismiss(handler, "");

                        try {
                            AgreementUrlResult urlResult = JsonUtils.fromJson(result, AgreementUrlResult.class);
                            Message msg = Message.obtain();
                            msg.obj = urlResult;
                            msg.what = ResultHandler.success;
                            handler.sendMessage(msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }

                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "");
                        toastNetError();
                    }


                });
    }


    /**
     * 支付结果查询
     *
     * @param orderno 订单号
     * @param handler 结果对象为{@link cn.ralledor.phone.tortavik.order.bean.PaysResult}
     */
    public void queryPayResult(String orderno, final ResultHandler<PaysResult> handler) {
        final List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderno));
        postPayResult(params, handler);
    }

    protected void postPayResult(final List<BasicNameValuePair> params, final Handler handler) {
        // The path comes from ApiConfig rather than ApiEndpoints, unlike the other requests in
        // this class.
        sendRequestRunnable(0, ApiEndpoints.siteUrl + ApiConfig.queryBuyStatusPath, params, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                // As in postQueryAgreement, there is no cancellation check. This callback posts
                // the fixed codes 3 and 4 instead of the ResultHandler constants the other queries
                // use, so the caller's handler must read these numbers.
                dialogDismiss(handler, "");

                try {
                    PaysResult urlResult = JsonUtils.fromJson(result, PaysResult.class);
                    Message msg = Message.obtain();
                    msg.obj = urlResult;
                    msg.what = 3;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    failMessageHanle(handler, result, 4);
                }


            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "");
                toastNetError();
            }


        });
    }
    /**
     * 查询订单详细信息
     *
     * @param orderNo 订单编号
     * @param handler 结果对象{@link SeachorderdetailResult}
     */
    public void queryOrderDetail(String orderNo, final ResultHandler<SeachorderdetailResult> handler) {
        final List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        postOrderDetail(params, handler);
    }

    protected void postOrderDetail(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl + ApiEndpoints.orderDetailPath,
                params, new NetCallback() {
                    String dialogText = "订单跟踪中";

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
                            // Gson is used directly instead of JsonUtils, and the whole body maps
                            // onto SeachorderdetailResult. A Gson exception, such as one raised by
                            // malformed JSON, is reported as ResultHandler.fail.
                            Gson gson = new Gson();
                            SeachorderdetailResult detailResult = gson.fromJson(result,
                                    SeachorderdetailResult.class);
                            Message msg = Message.obtain();
                            msg.what = ResultHandler.success;
                            msg.obj = detailResult;
                            handler.sendMessage(msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, dialogText);
                        toastNetError();
                    }
                });
    }

}
