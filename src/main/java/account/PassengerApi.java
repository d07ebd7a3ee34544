/*
 * Wraps the passenger-related server calls: saving, updating, deleting and listing frequent
 * passengers, checking certificates, fetching a mini-program share card and recognising an ID card
 * image. Each public method packs its arguments into a list of BasicNameValuePair and passes it to
 * a protected *Request method, with the ResultHandler standing in as the Android Handler. Each
 * request method calls the inherited sendRequestRunnable with an endpoint and a NetCallback. Its
 * netBefore, netSuccessHanle and noDataHanle hooks show or dismiss a loading dialog and post a
 * Message whose what is ResultHandler.success or ResultHandler.fail. The class keeps no fields of
 * its own, so each call stands alone.
 */
package account;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.festicity.bean.WxShareBean;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.user.bean.IdCardBean;
import cn.ralledor.phone.user.bean.MiniShareForPassenger;

import com.google.gson.reflect.TypeToken;

import app.config.ApiEndpoints;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralledor.phone.app.net.NetRequestManager;

/**
 * Extends NetRequestManager for sendRequestRunnable and the dialog, toast and failure helpers that
 * every callback below relies on.
 */
public class PassengerApi extends NetRequestManager {
    /**
     * 方法描述: 保存常用旅客
     */
    public void addPassenger(OftenUse pi, ResultHandler<String> resultHandler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // When ticketNomal() is true, the caller's OftenUse itself is changed to ticket type "1"
        // before its fields are read, so that object keeps the new value after the call.
        if (pi.ticketNomal()) {
            pi.setTickettype("1");
        }
        // Each getter value goes through StringUtils.nullToEmpty before it is added; a new
        // passenger is tied to its owner by passengerInfo.userid, filled from getVipid().
        params.add(new BasicNameValuePair("passengerInfo.idnum", StringUtils.nullToEmpty(pi.getIdnum())));// 证件号
        params.add(new BasicNameValuePair("passengerInfo.cardtype", StringUtils.nullToEmpty(pi.getCardtype())));// 证件类型
        params.add(new BasicNameValuePair("passengerInfo.passportcountry", StringUtils.nullToEmpty(pi.getPassportcountry())));// 证件国家
        params.add(new BasicNameValuePair("passengerInfo.passportcountryname", StringUtils.nullToEmpty(pi.getPassportcountryname())));// 证件国家名称
        params.add(new BasicNameValuePair("passengerInfo.phonenum", StringUtils.nullToEmpty(pi.getPhonenum())));// 手机号
        params.add(new BasicNameValuePair("passengerInfo.name", StringUtils.nullToEmpty(pi.getName())));// 姓名
        params.add(new BasicNameValuePair("passengerInfo.userid", StringUtils.nullToEmpty(pi.getVipid())));// vipid
        params.add(new BasicNameValuePair("passengerInfo.expirattime", StringUtils.nullToEmpty(pi.getExpirattime())));// 证件有效期
        params.add(new BasicNameValuePair("passengerInfo.tickettype", StringUtils.nullToEmpty(pi.getTickettype())));// 票种
        // The ResultHandler is accepted where a Handler is expected, so the outcome reaches it as
        // a posted Message.
        addPassengerRequest(params, resultHandler);
    }


    protected void addPassengerRequest(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "main/v6.0/passenger/addpi", params, new NetCallback() {

            // The same text goes to dialogShow in netBefore and to dialogDismiss in both outcome
            // hooks.
            final String loadingText = "保存中";

            @Override
            public void netSuccessHanle(String result) {
                // The dialog is dismissed before parsing, so it closes on every outcome of this
                // hook, parse failures included.
                dialogDismiss(handler, loadingText);
                try {
                    JSONObject json = new JSONObject(result);
                    // Success means the JSON boolean success is true; the server's message is then
                    // passed to MyApplication.reportEvent, and the whole raw response string
                    // becomes m.obj. A missing success or message key, or a non-JSON body, throws
                    // into the catch, so the handler gets ResultHandler.fail with the raw result.
                    if (json.getBoolean("success")) {
                        MyApplication.reportEvent(json.getString("message"));
                        Message m = Message.obtain();
                        m.obj = result;
                        m.what = ResultHandler.success;
                        handler.sendMessage(m);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }

                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, loadingText);
                // With no data, the handler still receives a fail message, here with a null
                // payload instead of a response.
                failMessageHanle(handler, null, ResultHandler.fail);
            }

            @Override
            public void netBefore() {
                dialogShow(handler, loadingText);
            }
        });

    }

    /**
     * 方法描述: 检查证件
     */
    public void checkCertificate(final String busid, final String passportDTOList, final ResultHandler<String> resultHandler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // busid and passportDTOList are sent as given, without null handling, and deviceid is
        // always "1" for this request.
        params.add(new BasicNameValuePair("busid", busid));
        params.add(new BasicNameValuePair("passportDTOList", passportDTOList));
        params.add(new BasicNameValuePair("deviceid", "1"));
        checkCertificateRequest(params, resultHandler);
    }



    protected void checkCertificateRequest(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "certificatecheckservice", params, new NetCallback() {

            final String loadingText = "读取中";

            @Override
            public void netBefore() {
                dialogShow(handler, loadingText);
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, loadingText);
                // The dialog is dismissed before the cancel check, so a cancelled request still
                // closes it but posts no message.
                if (isCancelled())
                    return;
                try {
                    // The body is neither parsed nor checked: any response is delivered as success
                    // with the raw string, and the ResultHandler must decide whether the
                    // certificates passed.
                    Message m = Message.obtain();
                    m.obj = result;
                    m.what = ResultHandler.success;
                    handler.sendMessage(m);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, loadingText);
                // Here a no-data result only shows a network error toast, and the handler receives
                // no message.
                toastNetError();
            }
        });

    }

    /**
     *  删除乘客
     */
    public void deletePassenger(String userId, String piids, final ResultHandler<String> resultHandler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // piids and userId are sent unchanged, with no null handling.
        params.add(new BasicNameValuePair("piIds", piids));
        params.add(new BasicNameValuePair("userId", userId));
        deletePassengerRequest(params, resultHandler);
    }


    protected void deletePassengerRequest(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "main/v6.0/passenger/deletepi", params, new NetCallback() {

            @Override
            public void netBefore() {
                dialogShow(handler, "删除中");
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, "完成");
                try {
                    JSONObject json = new JSONObject(result);
                    // message is read with getString before success is checked, so a response
                    // without message ends in the JSONException branch even when success is true.
                    String message = json.getString("message");
                    // optString with equalsIgnoreCase accepts success as boolean true or as a
                    // string such as "TRUE"; a missing key yields an empty string and fails. On
                    // success m.obj holds only the message text, not the whole response as in
                    // addPassenger.
                    if ("true".equalsIgnoreCase(json.optString("success"))) {
                        Message m = Message.obtain();
                        m.obj = message;
                        m.what = ResultHandler.success;
                        handler.sendMessage(m);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (JSONException e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // Only the dialog is dismissed when no data arrives; the handler is sent nothing.
                dialogDismiss(handler, "删除中");
            }
        });

    }


    /**
     * 方法描述: 乘车人列表
     */
    public void loadPassengers(String keyword, String page, String size, ResultHandler<OftenUseList> resultHandler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // page and size are passed through as strings, so the caller formats the paging values.
        params.add(new BasicNameValuePair("page", page));
        params.add(new BasicNameValuePair("size", size));
        loadPassengersRequest(params, resultHandler);

    }


    protected void loadPassengersRequest(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "app/passenger/v3.1/getList", params, new NetCallback() {

            final String loadingText = "刷新数据中";

            @Override
            public void netBefore() {
                dialogShow(handler, loadingText);
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, loadingText);
                if (isCancelled())
                    return;
                try {
                    JSONObject json = new JSONObject(result);
                    // code and data are read with optString, so missing keys become empty strings
                    // instead of throwing, and only code "0000" counts as success.
                    String code = json.optString("code");
                    String data = json.optString("data");
                    if ("0000".equals(code)) {
                        // A TypeToken is needed because List<OftenUse> loses its element type at
                        // run time; with it, the data string is parsed into OftenUse objects.
                        Type type = new TypeToken<List<OftenUse>>() {}.getType();
                        List<OftenUse> piList = JsonUtils.fromJsonToListOfType(data, type);
                        // The parsed list is copied into an ArrayList for OftenUseList.setPis; if
                        // parsing returned null, this constructor throws NullPointerException, and
                        // the catch turns that into a fail message carrying the raw response.
                        ArrayList ps = new ArrayList<OftenUse>(piList);
                        OftenUseList oftenUseList = new OftenUseList();
                        oftenUseList.setPis(ps);
                        Message m = Message.obtain();
                        m.obj = oftenUseList;
                        m.what = ResultHandler.success;
                        handler.sendMessage(m);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, loadingText);
                failMessageHanle(handler, null, ResultHandler.fail);
            }

        });

    }

    public void getMiniShare(MiniShareForPassenger bean,ResultHandler<WxShareBean> resultHandler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // With a null bean, the method returns before any request is made, so resultHandler
        // receives no message at all.
        if(bean == null){//防止为空了
            return;
        }
        // The bean's fields are added as they are, without nullToEmpty, under params.* names.
        params.add(new BasicNameValuePair("params.departdateval", bean.departdateval));
        params.add(new BasicNameValuePair("params.weekval",bean.weekval));
        params.add(new BasicNameValuePair("params.departtimeval",bean.departtimeval));
        params.add(new BasicNameValuePair("params.busshortname",bean.busshortname));
        params.add(new BasicNameValuePair("params.stationname",bean.stationname));
        params.add(new BasicNameValuePair("params.runtimeval",bean.runtimeval));
        params.add(new BasicNameValuePair("params.specialcertsupport",bean.specialcertsupport));
        params.add(new BasicNameValuePair("params.childticket",bean.childticket));
        getMiniShareRequest(params, resultHandler);

    }

    protected void getMiniShareRequest(final List<BasicNameValuePair> params, final Handler handler){
        // The URL is built from ApiEndpoints.baseUrl plus an absolute path rather than from
        // siteUrl, and no loading dialog is shown for this call.
        sendRequestRunnable(0,
                ApiEndpoints.baseUrl + "/bus/interface/app/v6.0/common/getminisharetoaddpassenger",
                params, new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        try {
                            JSONObject json = new JSONObject(result);

                            String code = json.optString("code");
                            // On code "0000" the data field is parsed into a WxShareBean for
                            // m.obj; every failure path, including parse exceptions and no data,
                            // sends fail with a null payload rather than the response text.
                            if ("0000".equals(code)) {
                                Message m = Message.obtain();

                                m.obj = JsonUtils.fromJson(json.optString("data"), WxShareBean.class);
                                m.what = ResultHandler.success;
                                handler.sendMessage(m);
                            } else {
                                failMessageHanle(handler, null, ResultHandler.fail);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, null, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        failMessageHanle(handler, null, ResultHandler.fail);
                    }

                    @Override
                    public void netBefore() {
                    }
                });
    }

    public void recognizeIdCard(String imgBase64,ResultHandler<IdCardBean> resultHandler){
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The Base64 image string is sent unchanged as imgstr.
        params.add(new BasicNameValuePair("imgstr", imgBase64));
        recognizeIdCardRequest(params, resultHandler);
    }

    protected void recognizeIdCardRequest(final List<BasicNameValuePair> params, final Handler handler){
        sendRequestRunnable(1,
                ApiEndpoints.siteUrl + "main/v6.0/passenger/idcardrecognit",
                params, new NetCallback() {

                    @Override
                    public void netSuccessHanle(String result) {
                        try {
                            JSONObject json = new JSONObject(result);

                            // This endpoint reports success through the boolean status rather than
                            // success or code; getBoolean throws if status is absent, which lands
                            // in the catch as a fail.
                            boolean code = json.getBoolean("status");
                            if (code) {
                                Message m = Message.obtain();

                                // The data field is parsed into an IdCardBean, which becomes the
                                // message payload.
                                m.obj = JsonUtils.fromJson(json.optString("data"), IdCardBean.class);
                                m.what = ResultHandler.success;
                                handler.sendMessage(m);
                            } else {
                                failMessageHanle(handler, null, ResultHandler.fail);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, null, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        failMessageHanle(handler, null, ResultHandler.fail);
                    }

                    @Override
                    public void netBefore() {
                    }
                });
    }

    public void updatePassenger(OftenUse pi, ResultHandler<String> resultHandler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // As in addPassenger, a normal ticket rewrites the caller's OftenUse to ticket type "1"
        // before the fields are read.
        if (pi.ticketNomal()) {
            pi.setTickettype("1");
        }
        params.add(new BasicNameValuePair("passengerInfo.idnum", StringUtils.nullToEmpty(pi.getIdnum())));// 证件号
        // An empty card type is sent as "1" instead of an empty string, and the record is
        // identified by passengerInfo.id instead of userid.
        params.add(new BasicNameValuePair("passengerInfo.cardtype", StringUtils.isEmpty(pi.getCardtype()) ? "1" : pi.getCardtype()));// 证件类型
        params.add(new BasicNameValuePair("passengerInfo.passportcountry", StringUtils.nullToEmpty(pi.getPassportcountry())));// 证件国家
        params.add(new BasicNameValuePair("passengerInfo.passportcountryname", StringUtils.nullToEmpty(pi.getPassportcountryname())));// 证件国家名称
        params.add(new BasicNameValuePair("passengerInfo.phonenum", StringUtils.nullToEmpty(pi.getPhonenum())));// 手机号
        params.add(new BasicNameValuePair("passengerInfo.name", StringUtils.nullToEmpty(pi.getName())));// 姓名
        params.add(new BasicNameValuePair("passengerInfo.id", StringUtils.nullToEmpty(pi.getId())));// id
        params.add(new BasicNameValuePair("passengerInfo.expirattime", StringUtils.nullToEmpty(pi.getExpirattime())));// 证件有效期
        params.add(new BasicNameValuePair("passengerInfo.tickettype", StringUtils.nullToEmpty(pi.getTickettype())));// 票种
        updatePassengerRequest(params, resultHandler);
    }

    protected void updatePassengerRequest(final List<BasicNameValuePair> params,
                                          final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl + "app/passenger/v3.1/update", params, new NetCallback() {

            @Override
            public void netBefore() {
                dialogShow(handler, "保存中");

            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, "保存中");
                // Interpreting the response is left to the inherited commitMessageHanler, which is
                // given both the success and fail codes.
                commitMessageHanler(handler, result, ResultHandler.success, ResultHandler.fail);
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "保存中");
                toastNetError();
            }
        });

    }

}
