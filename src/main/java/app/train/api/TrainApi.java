/*
 * Wraps the train-ticket server's HTTP endpoints. Each public method packs its arguments into a
 * map or name-value list, sends them through the inherited sendRequest, and turns the JSON reply
 * into a bean. Photo uploads go through OkHttpUtils instead, and epidemic tips go through
 * NetRequestBuilder. Handler-style methods deliver an Android Message whose what is
 * ResultHandler.success or ResultHandler.fail, and call dialogShow and dialogDismiss around the
 * request. TrainBusinessCallback methods compare the reply status with TrainNetData.Status.SUCCESS
 * and call dataSuccess or dataError. Password-bearing calls first fetch an RSA key through
 * encryptWithRsa and send only the encrypted password, in a second request made from the handler.
 */
package app.train.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.RequestMethod;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.net.helper.NetRequestBuilder;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.CryptoUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.AccountBean;
import cn.ralledor.phone.train.train2021.bean.ChangingInit;
import cn.ralledor.phone.train.train2021.bean.ChangingPre;
import cn.ralledor.phone.train.train2021.bean.ChangingTicketResult;
import cn.ralledor.phone.train.train2021.bean.CreateOrderParam;
import cn.ralledor.phone.train.train2021.bean.CreateOrderResult;
import cn.ralledor.phone.train.train2021.bean.EditPassengerParams;
import cn.ralledor.phone.train.train2021.bean.GrabApplyOrderInit;
import cn.ralledor.phone.train.train2021.bean.GrabCreateOrderParam;
import cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme;
import cn.ralledor.phone.train.train2021.bean.GrabSeatInfo;
import cn.ralledor.phone.train.train2021.bean.GrabSpecialSeatFeeResult;
import cn.ralledor.phone.train.train2021.bean.GrabTrainInfo;
import cn.ralledor.phone.train.train2021.bean.GrabTrainPayInfo;
import cn.ralledor.phone.train.train2021.bean.GrabUpdateOrderResult;
import cn.ralledor.phone.train.train2021.bean.OrderStatusResult;
import cn.ralledor.phone.train.train2021.bean.PassengerStateParams;
import cn.ralledor.phone.train.train2021.bean.RegisterParams;
import cn.ralledor.phone.train.train2021.bean.RemindInfo;
import cn.ralledor.phone.train.train2021.bean.ResetPwdGetSmsCode;
import cn.ralledor.phone.train.train2021.bean.TicketChangeCreateOrderParams;
import cn.ralledor.phone.train.train2021.bean.TrainAllCity;
import cn.ralledor.phone.train.train2021.bean.TrainCardPhoto;
import cn.ralledor.phone.train.train2021.bean.TrainHomePageInit;
import cn.ralledor.phone.train.train2021.bean.TrainHotCityBean;
import cn.ralledor.phone.train.train2021.bean.TrainInitOrder;
import cn.ralledor.phone.train.train2021.bean.TrainLocationCityBean;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.train.train2021.bean.TrainPayInfo;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.bean.TrainSeachCityBean;
import cn.ralledor.phone.train.train2021.bean.TrainStationScreenBean;
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean;
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetCallBack;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;

import app.config.ApiEndpoints;
import app.misc.RsaUtil;
import net.melsatia.DataCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own. sendRequest, dialogShow, dialogDismiss, isCancelled and
 * failMessageHanle are inherited from NetRequestManager. Inside the anonymous callbacks they are
 * reached as TrainApi.this, which makes plain that the outer instance's methods are meant and not
 * any same-named member of the callback.
 */
public class TrainApi extends NetRequestManager {

    /**
     * RSA 加密:通过公钥模数 和 指数 加密 返回 Base64 后经 URL 编码的字串
     *
     * @param dataModel 公钥 和 指数 实体
     * @param password  密码
     * @return 加密后的字串，失败时为空串
     */
    public static String encryptPassword(final JSONObject dataModel, String password) {
        // optString returns an empty string for a missing key. A reply without module or empoent
        // therefore still reaches RsaUtil.createPublicKey, and whatever exception that raises is
        // swallowed by the catch below, which turns it into the empty return value.
        String module = dataModel.optString("module");
        String empoent = dataModel.optString("empoent");
        try {
            java.security.PublicKey publicKey = RsaUtil.createPublicKey(module, empoent);
            // The password's bytes are taken in the platform default charset, which is UTF-8 on
            // Android. RsaUtil.encryptByBlocks encrypts them and CryptoUtil Base64-encodes the
            // ciphertext. A null password throws here and also ends in the empty return.
            String enStr = CryptoUtil.encodeBase64(RsaUtil.encryptByBlocks(
                    publicKey, password.getBytes()));
            // URL-encoding turns Base64's plus, slash and equals signs into percent escapes. For
            // example, + becomes %2B and = becomes %3D, so the ciphertext keeps its exact bytes
            // when sent as a form or query value.
            enStr = URLEncoder.encode(enStr, "UTF-8");
            // An empty encoding is routed into the catch by throwing. Every failure, whether a bad
            // key, a null password or empty output, therefore ends in the same empty-string return
            // instead of an exception reaching the caller.
            if (TextUtils.isEmpty(enStr)) {
                // 存在加密失败的问题
                throw new Exception("密码加密出现问题");
            }
            return enStr;
        } catch (Exception e) {
        }
        // Callers must test for this empty string. login, requestRetrieveSmsWithPwd and
        // submitRegister check it with StringUtils.isNotEmpty and report a failure instead of
        // sending an empty password on to the next request.
        return "";
    }

    /**
     * 异步，获取找回密码的短信验证码
     *
     * @param handle         requestLiveData
     * @param params 请求参数
     * @param kotlinCallBack
     */
    private void requestRetrievePwdSmsCode(final MutableLiveData<Boolean> handle,
            Map<String, Object> params,
            TrainBusinessCallback<TrainNetData> kotlinCallBack) {
        // The second step of requestRetrieveSmsWithPwd. The caller has already posted true to
        // handle, and this method only clears it. It POSTs the phone number, the certificate type
        // and number, and the already encrypted password.
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl + "/bus/interface/train/2.0/account/retrievePwdSmsCode",
                params,
                new TrainNetCallBack() {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        // The flag is cleared before any callback runs, so the loading state ends
                        // even when dataSuccess or dataError throws.
                        handle.postValue(false);
                        // Putting the SUCCESS value on the left keeps a null status from throwing.
                        // Any other status, null included, is sent to dataError with the reply
                        // unchanged.
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                // If dataSuccess itself throws, the same reply is then passed to
                                // dataError, so one response can reach both methods of the
                                // callback.
                                kotlinCallBack.dataSuccess(net);
                            } catch (Exception e) {
                                e.printStackTrace();
                                kotlinCallBack.dataError(net);
                            }
                        }
                        else {
                            kotlinCallBack.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        handle.postValue(false);
                        // With no server reply to forward, noDataHanle builds its own TrainNetData
                        // carrying a fixed apology text. The flag is cleared first here too.
                        kotlinCallBack.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 异步，通过短信 注册账户认证
     *
     * @param uihandl
     * @param param
     * @param kotlinCallBack
     */
    private void requestSmsCertify(final MutableLiveData<Boolean> uihandl, Map<String, Object> param,
            final TrainBusinessCallback<TrainNetData> kotlinCallBack) {
        // Shared by submitRegister and submitCardCertify. Both post true to uihandl before
        // calling, and both result handlers here post false. The callback is also handed to the
        // TrainNetCallBack constructor, unlike the no-argument form used by
        // requestRetrievePwdSmsCode.
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/account/smsCertify",
                param, new TrainNetCallBack(kotlinCallBack) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        uihandl.postValue(false);
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            kotlinCallBack.dataSuccess(net);
                        }
                        else {
                            kotlinCallBack.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        uihandl.postValue(false);
                        kotlinCallBack.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 解析旧车票 id：为 JSON 数组时取第一个元素
     *
     * @param track
     * @return
     */

    private String parseOldTicketId(String track) {
        // An empty track returns null. The schedule searches then put a null oldTicketId into
        // their request map.
        if (StringUtils.isEmpty(track)) {
            return null;
        }
        try {
            // A JSON array yields its first element as text: ["T1","T2"] returns T1. Plain text
            // such as T1 is not an array, so the JSONException returns it unchanged. An empty
            // array [] also throws at get(0) and comes back as the literal text [].
            JSONArray jsonArray = new JSONArray(track);
            return jsonArray.get(0).toString();
        } catch (Exception e) {
            return track;
        }
    }

    /**
     * The first half of every password-bearing flow. It POSTs to getrsadata with no parameters,
     * encrypts the password with the key from the reply, and posts the result to uiHandler as a
     * success message. Because encryptPassword returns an empty string on failure, a failed
     * encryption still arrives as success, and the handler must check for emptiness.
     */
    public void encryptWithRsa(final String password, final Handler uiHandler) {
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/useraction/getrsadata", null,
                new TrainNetCallBack() {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        try {
                            // The modulus and exponent sit under the reply's data object. A reply
                            // that is not an object, or has no data object, raises JSONException
                            // and takes the error branch below.
                            JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                            // Message.obtain takes a message from Android's recycled pool instead
                            // of allocating a new one. The encrypted string rides in obj.
                            Message msg = Message.obtain();
                            msg.obj = encryptPassword(jsonObject, password);
                            msg.what = ResultHandler.success;
                            uiHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            String message = "";
                            try {
                                // Error replies may come as a JSON array of objects. The loop runs
                                // only once, with i = 0, so only the first element's message field
                                // is read.
                                JSONArray jsonArray = new JSONArray(result);
                                for (int i = 0; i < 1; i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    message = jo.optString("message");
                                }
                            } catch (JSONException e1) {
                                // If the reply is neither an object with data nor an array of
                                // objects, a generic server-error text is used instead.
                                message = "服务器异常";
                                e1.printStackTrace();
                            } finally {
                                // The finally block runs for both outcomes of the array parse. The
                                // handler always gets a fail message with an empty payload, and
                                // message is always reported through MyApplication.report, which
                                // may be empty when the first element has no message.
                                TrainApi.this.failMessageHanle(uiHandler, "", ResultHandler.fail);
                                MyApplication.report(message);
                            }
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        // Without a reply there is no key, so the handler is told to fail. Nothing
                        // is reported here, unlike the malformed-reply path above.
                        TrainApi.this.failMessageHanle(uiHandler, "", ResultHandler.fail);
                    }
                });
    }

    /**
     * msgType is sent as a GET parameter. Results and failures go to kotlinCallBack; this method
     * takes no loading flag.
     */
    public void getRemindList(int msgType, final TrainBusinessCallback<List<RemindInfo>> kotlinCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("msgType", msgType);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/reminder/list", request,
                new TrainNetCallBack() {

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                // The anonymous TypeToken subclass keeps the RemindInfo element
                                // type that Java erases at run time. Without it, the list would
                                // not be built as RemindInfo objects.
                                List<RemindInfo> remindList = JsonUtils.fromJsonToListOfType(net.getData(), new TypeToken<List<RemindInfo>>() { }.getType());
                                // The marker replaced here is the two-character text slash and r,
                                // not a carriage return. For example, Dep 08:00/rArr 12:00 becomes
                                // two lines. A reminder with null content throws inside this try,
                                // which sends the whole reply to dataError.
                                for (RemindInfo remindInfo : remindList) { //将返回内容中的 "/r" 转化为换行符
                                    remindInfo.setContent(remindInfo.getContent().replace("/r", "\n"));
                                }
                                kotlinCallBack.dataSuccess(remindList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                kotlinCallBack.dataError(net);
                            }
                        }
                        else {
                            kotlinCallBack.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        kotlinCallBack.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 车站搜索
     *
     * @param word
     * @param success
     */
    public void searchStation(String word, ResultHandler<TrainSeachCityBean> success) {
        // The keyword becomes a single name-value pair named word. requestSearchStation turns the
        // pair list into request parameters through RequestParams.fromPairs.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("word", word));

        requestSearchStation(params, success);
    }

    /**
     * 异步，按关键字搜索车站
     *
     * @param params  请求参数
     * @param success 成功回调
     */
    protected void requestSearchStation(final List<BasicNameValuePair> params, final Handler success) {
        // A Handler-style request. netBefore calls dialogShow with the handler, the reply is
        // parsed by hand, and the result reaches success as a Message whose what is
        // ResultHandler.success.
        sendRequest(RequestMethod.GET,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/3.0/search/station",
                RequestParams.fromPairs(params),
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        TrainApi.this.dialogShow(success);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        // When isCancelled is true the reply is dropped before dialogDismiss runs.
                        // In that case the handler gets neither a result nor a failure.
                        if (TrainApi.this.isCancelled()) {
                            return;
                        }
                        TrainApi.this.dialogDismiss(success);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String status = obj.getString("status");
                            // Only status 0000 counts as success here. Only the data field, not
                            // the whole reply, is decoded into TrainSeachCityBean.
                            if ("0000".equals(status)) {
                                String data = obj.getString("data");
                                TrainSeachCityBean mTrainSeachCityBean = new Gson().fromJson(
                                        data, TrainSeachCityBean.class);
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = mTrainSeachCityBean;
                                success.sendMessage(msg);
                            }
                            else {
                                // Any other status hands the raw reply text to failMessageHanle
                                // with the fail code, so the manager decides what message to
                                // extract.
                                TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A missing status or data key makes getString throw. A Gson decoding
                            // error does the same, and either takes this fail path with the raw
                            // reply.
                            TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        // Without a reply, only dialogDismiss is called here; the handler receives
                        // no message on this path.
                        TrainApi.this.dialogDismiss(success);
                    }
                }
        );
    }

    /**
     * Builds the V5 schedule query. checiIds may hold a JSON array of ids or a single id, and
     * parseOldTicketId reduces it to the one value sent as oldTicketId.
     */
    public void searchScheduleV5(String fromStation,
            String toStation,
            String trainDate,
            String checiIds,
            String filterJson,
            ResultHandler<TrainScheduleAndDetailBean> success) {
        Map<String, Object> request = new HashMap<>();
        request.put("fromStation", fromStation);
        request.put("toStation", toStation);
        request.put("trainDate", trainDate);
        // 老的车票id
        request.put("oldTicketId", parseOldTicketId(checiIds));
        // filterJson is passed through as given; this method neither parses nor checks it.
        request.put("filterJson", filterJson);
        requestScheduleV5(request, success);
    }

    protected void requestScheduleV5(Map<String, Object> params, final Handler success) {
        // POSTs to the 5.0 schedule path. Dialog handling and the isCancelled check follow the
        // same pattern as requestSearchStation.
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/5.0/search/schedule",
                params,
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        TrainApi.this.dialogShow(success);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (TrainApi.this.isCancelled()) {
                            return;
                        }
                        TrainApi.this.dialogDismiss(success);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String status = obj.getString("status");
                            // Unlike the other Handler requests, 0000 is not required. Any
                            // non-empty status counts, and the entire reply, status and message
                            // included, is decoded into TrainScheduleAndDetailBean. Callers must
                            // therefore read the status from the bean themselves.
                            if (StringUtils.isNotEmpty(status)) {
                                Gson gson = new Gson();
                                TrainScheduleAndDetailBean ticketList = gson.fromJson(result,
                                        TrainScheduleAndDetailBean.class);
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = ticketList;
                                success.sendMessage(msg);
                            }
                            else {
                                TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        TrainApi.this.dialogDismiss(success);
                        // Unlike requestSearchStation, a missing reply also sends a fail message
                        // with an empty payload, after dialogDismiss runs. The handler therefore
                        // hears back on this path too.
                        TrainApi.this.failMessageHanle(success, "", ResultHandler.fail);
                    }
                }
        );
    }

    /**
     * Same parameters and oldTicketId reduction as searchScheduleV5. Only the endpoint used by
     * requestScheduleV4 differs.
     */
    public void searchScheduleV4(String fromStation,
            String toStation,
            String trainDate,
            String checiIds,
            String filterJson,
            ResultHandler<TrainScheduleAndDetailBean> success) {
        Map<String, Object> request = new HashMap<>();
        request.put("fromStation", fromStation);
        request.put("toStation", toStation);
        request.put("trainDate", trainDate);
        // 老的车票id
        request.put("oldTicketId", parseOldTicketId(checiIds));
        request.put("filterJson", filterJson);
        requestScheduleV4(request, success);
    }

    protected void requestScheduleV4(Map<String, Object> params, final Handler success) {
        // Matches requestScheduleV5 except for the 4.0 path, including the non-empty-status rule
        // and decoding of the whole reply. Keep the two in step when changing reply handling.
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/4.0/search/schedule",
                params,
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        TrainApi.this.dialogShow(success);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (TrainApi.this.isCancelled()) {
                            return;
                        }
                        TrainApi.this.dialogDismiss(success);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String status = obj.getString("status");
                            if (StringUtils.isNotEmpty(status)) {
                                Gson gson = new Gson();
                                TrainScheduleAndDetailBean ticketList = gson.fromJson(result,
                                        TrainScheduleAndDetailBean.class);
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = ticketList;
                                success.sendMessage(msg);
                            }
                            else {
                                TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        TrainApi.this.dialogDismiss(success);
                        TrainApi.this.failMessageHanle(success, "", ResultHandler.fail);
                    }
                }
        );
    }

    /**
     * 获取车次时刻表
     *
     * @param trainNo
     * @param fromStation
     * @param toStation
     * @param trainDate
     * @param success
     */
    public void getTrainTimeTable(String trainNo, String fromStation, String toStation, String trainDate, ResultHandler<List<TrainTimeBean>> success) {
        // trainNo and trainDate are always sent, even when empty. fromStation and toStation are
        // added only when non-empty, so a caller can leave either of them out entirely.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("trainNo", trainNo));
        if (StringUtils.isNotEmpty(fromStation)) {
            params.add(new BasicNameValuePair("fromStation", fromStation));
        }
        if (StringUtils.isNotEmpty(toStation)) {
            params.add(new BasicNameValuePair("toStation", toStation));
        }
        params.add(new BasicNameValuePair("trainDate", trainDate));

        requestTrainTimeTable(params, success);
    }

    /**
     * 异步，获取车次时刻表
     *
     * @param params  请求参数
     * @param success 成功回调
     */
    protected void requestTrainTimeTable(final List<BasicNameValuePair> params, final Handler success) {
        // A GET to the 2.0 timetable path with the Handler pattern. Only status 0000 is success,
        // and the data array becomes a List of TrainTimeBean.
        sendRequest(RequestMethod.GET,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/search/trainTimeTable",
                RequestParams.fromPairs(params),
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        TrainApi.this.dialogShow(success);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (TrainApi.this.isCancelled()) {
                            return;
                        }
                        TrainApi.this.dialogDismiss(success);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String status = obj.getString("status");
                            if ("0000".equals(status)) {
                                String data = obj.getString("data");
                                Gson gson = new Gson();
                                // The TypeToken supplies the full List of TrainTimeBean type to
                                // Gson. With List.class alone, Gson would fill the list with
                                // generic maps instead of beans.
                                java.lang.reflect.Type type = new TypeToken<List<TrainTimeBean>>() { }.getType();
                                List<TrainTimeBean> ticketList = gson.fromJson(data, type);
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = ticketList;
                                success.sendMessage(msg);
                            }
                            else {
                                TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        // Only dialogDismiss runs when no reply arrives; the handler receives
                        // nothing on this path.
                        TrainApi.this.dialogDismiss(success);
                    }
                }
        );
    }

    /**
     * 获取车次时刻表 V3接口
     *
     * @param trainNo  车次
     * @param trainDate 日期
     * @param callback 网络请求结果回调
     */
    public void getTrainTimeTableV3(String trainNo,
            String trainDate,
            final TrainBusinessCallback<List<TrainTimeBean>> callback) {
        // The callback-style counterpart of getTrainTimeTable, for the 3.0 path. Only trainNo and
        // trainDate are sent, and the list is decoded from net.getData() instead of from the raw
        // reply text.
        Map<String, Object> params = new HashMap<>();
        params.put("trainNo", trainNo);
        params.put("trainDate", trainDate);
        sendRequest(RequestMethod.GET,
                ApiEndpoints.baseUrl + "/bus/interface/train/3.0/search/trainTimeTable",
                params,
                new TrainNetCallBack() {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                TypeToken<List<TrainTimeBean>> typeToken = new TypeToken<List<TrainTimeBean>>() {
                                };
                                // Decoding errors are caught and turned into dataError with the
                                // same reply. Callers therefore see one failure path for a bad
                                // status and for bad data alike.
                                callback.dataSuccess(JsonUtils.fromJsonToListOfType(net.getData(), typeToken.getType()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                }
        );
    }

    /**
     * V2.0 抢票首单 创建订单
     *
     * @param callback
     */
    public void createGrabOrder(GrabCreateOrderParam request, final TrainBusinessCallback<String> callback) {
        // The whole GrabCreateOrderParam is serialized to one JSON string under jsonData. The
        // server receives no separate fields for its members.
        Map<String, Object> params = new HashMap<>();
        params.put("jsonData", JsonUtils.toJson(request));
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/createOrder", params,
                new TrainNetCallBack(callback) {

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                // data must be a JSON object holding orderNo. If that key is
                                // absent, getString throws and the reply goes to dataError, so
                                // dataSuccess only ever receives a value actually read from
                                // orderNo.
                                JSONObject orderNoJSO = new JSONObject(net.getData());
                                callback.dataSuccess(orderNoJSO.getString("orderNo"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 获取抢票订单的支付参数
     *
     * @param orderNo     订单编号
     * @param transId     交易号
     * @param callback    网络请求回调
     * @param payWayType3 支付方式
     */
    public void createGrabPayParams(String orderNo, String transId, WayOfPay payWayType3, final TrainBusinessCallback<String> callback) {
        // The gateway id, pay way type and trade name come from the WayOfPay fields id, paywaytype
        // and paytradename. A null payWayType3 throws while the map is filled, before any request
        // is sent.
        String url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/createPayParams";
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("transId", transId);
        params.put("gateWayId", payWayType3.id);
        params.put("payWayType", payWayType3.paywaytype);
        params.put("payTradeName", payWayType3.paytradename);

        sendRequest(RequestMethod.POST, url, params, new TrainNetCallBack(callback) {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    try {
                        // data is passed on as the raw string, not decoded. The try here only
                        // guards the callback itself.
                        String payParam = net.getData();
                        callback.dataSuccess(payParam);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * 获取优惠方案
     *
     * @param callback
     */
    public void getExcellentProgramme(GrabCreateOrderParam grabCreateOrderParam, final TrainBusinessCallback<GrabExcellentProgramme> callback) {
        // Only the route, dates, train numbers and seat verify codes are taken from
        // GrabCreateOrderParam. No other field of the bean is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("fromStation", grabCreateOrderParam.getFromStation());
        params.put("toStation", grabCreateOrderParam.getToStation());
        // trainDate is omitted when the date list is null or empty. For example, an empty list
        // sends no trainDate key, while a list of two dates sends both as one JSON array string.
        if(grabCreateOrderParam.getTrainDateList() != null && grabCreateOrderParam.getTrainDateList().size() > 0 ) {
            params.put("trainDate", JsonUtils.toJson(grabCreateOrderParam.getTrainDateList()));
        }
        // trainNoJson and seatVerifyCodeJson are sent on every call whatever their lists hold,
        // each serialized by JsonUtils.toJson.
        params.put("trainNoJson", JsonUtils.toJson(grabCreateOrderParam.getOnlyTrainNoList()));
        params.put("seatVerifyCodeJson", JsonUtils.toJson(grabCreateOrderParam.getSeatVerifyCodeList()));
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/excellentProgramme", params,
                new TrainNetCallBack() {

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                GrabExcellentProgramme excellentProgramme = JsonUtils.fromJson(net.getData(), GrabExcellentProgramme.class);
                                callback.dataSuccess(excellentProgramme);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 获取抢票配置
     *
     * @param callback
     */
    public void getGrabConfig(int buyWayType, final TrainBusinessCallback<GrabApplyOrderInit> callback) {
        // buyWayType goes out as an int GET parameter. The data object decodes into
        // GrabApplyOrderInit, and a decoding failure goes to dataError.
        Map<String, Object> params = new HashMap<>();
        params.put("buyWayType", buyWayType);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/queryConfig", params,
                new TrainNetCallBack() {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                GrabApplyOrderInit grabConfig = JsonUtils.fromJson(net.getData(), GrabApplyOrderInit.class);
                                callback.dataSuccess(grabConfig);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 加载更多优惠方案
     */
    public void getMoreProgramme(String orderNo, final TrainBusinessCallback<GrabExcellentProgramme> callback) {
        // Asks for further offers for an existing order, by orderNo alone. The reply decodes into
        // the same GrabExcellentProgramme type that getExcellentProgramme returns.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/moreProgramme", params,
                new TrainNetCallBack() {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                GrabExcellentProgramme excellentProgramme = JsonUtils.fromJson(net.getData(), GrabExcellentProgramme.class);
                                callback.dataSuccess(excellentProgramme);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 查看支付结果
     *
     * @param orderNo
     * @param transId
     * @param callback
     */
    public void queryGrabPayStatus(String orderNo, String transId, final TrainBusinessCallback<String> callback) {
        // Identifies a grab-order payment by both orderNo and transId, sent as GET parameters.
        String url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/payStatus";
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("transId", transId);

        sendRequest(RequestMethod.GET, url, params, new TrainNetCallBack(callback) {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    try {
                        // On a success status the result is the fixed string 1. getData is called
                        // but its value is not used, so the caller learns only that the status was
                        // success.
                        net.getData();
                        callback.dataSuccess("1");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * 获取支付方式
     *
     * @param orderNo
     * @param speedLevel
     * @param callback
     */
    public void queryGrabPayWayList(String orderNo, String speedLevel, final TrainBusinessCallback<GrabTrainPayInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);

        String url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/queryPayWayList";
        //默认为get 如果传了 speedLevel 则换成post + 升级速度的URL
        RequestMethod method = RequestMethod.GET;
        // With speedLevel empty, the request is a GET to queryPayWayList carrying orderNo alone.
        // With speedLevel 2, it is a POST to upgradeSpeed carrying orderNo and speedLevel=2. Both
        // replies decode into GrabTrainPayInfo.
        if (StringUtils.isNotEmpty(speedLevel)) {
            params.put("speedLevel", speedLevel);
            url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/upgradeSpeed";
            method = RequestMethod.POST;
        }

        sendRequest(method, url, params, new TrainNetCallBack(callback) {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    try {
                        GrabTrainPayInfo payInfo = JsonUtils.fromJson(net.getData(), GrabTrainPayInfo.class);
                        callback.dataSuccess(payInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * V2.0 抢票首单下单准备阶段-查询特殊舱位票面金额可选项
     *
     * @param callback
     */
    public void getSeatFeeOptions(String seatCodeList, final TrainBusinessCallback<GrabSpecialSeatFeeResult> callback) {
        // seatCodeList is already expected to be JSON text and is sent unchanged as seatCodeJson,
        // without passing through JsonUtils.
        Map<String, Object> params = new HashMap<>();
        params.put("seatCodeJson", seatCodeList);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/seatFeeOptions", params,
                new TrainNetCallBack() {

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                GrabSpecialSeatFeeResult specialSeatFeeResult = JsonUtils.fromJson(net.getData(), GrabSpecialSeatFeeResult.class);
                                callback.dataSuccess(specialSeatFeeResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * V2.0 抢票 - 获取座席列表
     *
     * @param fromStation
     * @param toStation
     * @param trainDate
     * @param onlyTrainNoJsonStr
     * @param callback
     */
    public void getGrabSeatList(String fromStation, String toStation, String trainDate, String onlyTrainNoJsonStr, final TrainBusinessCallback<List<GrabSeatInfo>> callback) {
        // onlyTrainNoJsonStr goes out as trainNoJson without further encoding. The reply's data
        // must be a JSON array for the seat list to decode.
        Map<String, Object> params = new HashMap<>();
        params.put("fromStation", fromStation);
        params.put("toStation", toStation);
        params.put("trainDate", trainDate);
        params.put("trainNoJson", onlyTrainNoJsonStr);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/seatList", params,
                new TrainNetCallBack() {

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                TypeToken<List<GrabSeatInfo>> typeToken = new TypeToken<List<GrabSeatInfo>>() {
                                };
                                List<GrabSeatInfo> seatInfoList = JsonUtils.fromJsonToListOfType(net.getData(), typeToken.getType());
                                callback.dataSuccess(seatInfoList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * V2.0 抢票 - 查询车次
     *
     * @param fromStation
     * @param toStation
     * @param trainDate
     * @param onlyTrainNoStr
     * @param minDate
     * @param callback
     */
    public void queryGrabTrain(String fromStation, String toStation, String trainDate, String onlyTrainNoStr, String minDate, final TrainBusinessCallback<List<GrabTrainInfo>> callback) {
        // The train number string goes out under trainNo, not trainNoJson as in getGrabSeatList.
        // minDate is sent exactly as given.
        Map<String, Object> params = new HashMap<>();
        params.put("fromStation", fromStation);
        params.put("toStation", toStation);
        params.put("trainDate", trainDate);
        params.put("trainNo", onlyTrainNoStr);
        params.put("minDate", minDate);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/queryTrain", params,
                new TrainNetCallBack() {

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                TypeToken<List<GrabTrainInfo>> typeToken = new TypeToken<List<GrabTrainInfo>>() {
                                };
                                List<GrabTrainInfo> trainInfoList = JsonUtils.fromJsonToListOfType(net.getData(), typeToken.getType());
                                callback.dataSuccess(trainInfoList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * V2.0 抢票首单更新订单
     *
     * @param callback
     */
    public void updateGrabOrder(String orderNo, GrabCreateOrderParam updateParam, final TrainBusinessCallback<GrabUpdateOrderResult> callback) {
        // orderNo identifies the order to change, and the full updated bean goes out as one JSON
        // string under jsonData, the same shape createGrabOrder sends.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("jsonData", JsonUtils.toJson(updateParam));
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/grab/updateOrder", params,
                new TrainNetCallBack(callback) {

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                GrabUpdateOrderResult updateOrderResult = JsonUtils.fromJson(net.getData(), GrabUpdateOrderResult.class);
                                callback.dataSuccess(updateOrderResult);
                                // After the success callback, the server's message is passed to
                                // MyApplication.report. A success that carries a notice is
                                // therefore still surfaced.
                                MyApplication.report(net.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 2.0 上传身份证照片进行识别
     *
     * @param idCardFile 身份证照片文件
     * @param callback   网络请求回调
     */
    public void uploadIdCardPhoto(File idCardFile, final TrainBusinessCallback<TrainCardPhoto> callback) {
        // A null file returns at once without calling the callback. The caller must not wait for a
        // reply in that case.
        if (idCardFile == null) {
            return;
        }
        String url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/ai/idCardPhoto";
        // A raw Map is used. buildParams supplies the common parameters and deviceid is added to
        // them. This request bypasses sendRequest and its callbacks, so parameters and headers are
        // attached here by hand.
        Map params = RequestParams.buildParams(null);
        params.put("deviceid", MyApplication.getInstance().getMobileDeviceId());

        Map headers = RequestParams.headers();
        // A multipart POST through OkHttpUtils. The file travels in the field idCardPhoto under
        // the file name IDcard.jpg, whatever its real name on disk.
        OkHttpUtils.post()
                .addFile("idCardPhoto", "IDcard.jpg", idCardFile)
                .url(url)
                .params(params)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    // A transport failure reaches the callback as a network error.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply is read by hand instead of through TrainNetCallBack.
                            // optString yields empty strings for missing keys, so a reply without
                            // status fails the 0000 test and goes to dataError.
                            JSONObject obj = new JSONObject(response);
                            TrainNetData net = new TrainNetData(obj.optString("message"));
                            net.setData(obj.optString("data"));
                            net.setStatus(obj.optString("status"));
                            String status = net.getStatus();
                            if ("0000".equals(status)) {//验证成功
                                // data is decoded into TrainCardPhoto only after status 0000;
                                // other statuses return the reply with its message.
                                TrainCardPhoto validateBean = JsonUtils.fromJson(net.getData(), TrainCardPhoto.class);
                                callback.dataSuccess(validateBean);
                            }
                            else {
                                callback.dataError(net);
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON reaches the callback as a TrainNetData
                            // whose text is the exception message.
                            callback.dataError(new TrainNetData(e.getMessage()));
                        }
                    }
                });
    }

    /**
     * 2.0 人脸核验：上传拍到的人脸照片
     *
     * @param faceFile  人脸照片文件
     * @param orderno   订单号
     * @param accountNo 核验的12306账号，可为空
     * @param callback  成功时收到服务器的消息
     */
    public void verifyFace(File faceFile, String orderno, String accountNo, final TrainBusinessCallback<TrainNetData> callback) {
        // Follows the same multipart pattern as uploadIdCardPhoto, with the photo in facePhoto
        // named face.jpg. A null file again returns without a callback.
        if (faceFile == null) {
            return;
        }
        String url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/ai/verifyFace";
        Map params = RequestParams.buildParams(null);
        params.put("deviceid", MyApplication.getInstance().getMobileDeviceId());
        // orderno and accountNo are put into the map exactly as given, with no empty check.
        params.put("orderno", orderno);
        params.put("accountNo", accountNo);

        Map headers = RequestParams.headers();
        OkHttpUtils.post()
                .addFile("facePhoto", "face.jpg", faceFile)
                .url(url)
                .params(params)
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            TrainNetData net = new TrainNetData(obj.optString("message"));
                            net.setData(obj.optString("data"));
                            net.setStatus(obj.optString("status"));
                            // On 0000 the whole TrainNetData, including its message and data, goes
                            // to dataSuccess. No bean is decoded here.
                            if ("0000".equals(net.getStatus())) {
                                callback.dataSuccess(net);
                            } else {
                                callback.dataError(net);
                            }
                        } catch (Exception e) {
                            callback.dataError(new TrainNetData(e.getMessage()));
                        }
                    }
                });
    }

    /**
     * 2.0 下单准备阶段-载入数据
     *
     * @param callback 网络请求回调
     */
    public void initOrder(String seatClazz, int buyWayType, final TrainBusinessCallback<TrainInitOrder> callback) {
        // seatClazz and buyWayType go out as GET parameters, and the data object decodes into
        // TrainInitOrder.
        Map<String, Object> params = new HashMap<>();
        params.put("seatClazz", seatClazz);
        params.put("buyWayType", buyWayType);

        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/order/init", params, new TrainNetCallBack() {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    try {
                        TrainInitOrder orderInitBean = JsonUtils.fromJson(net.getData(), TrainInitOrder.class);
                        callback.dataSuccess(orderInitBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * V2.0 查询订单状态
     *
     * @param orderNo
     * @param callback
     */
    public void queryOrderStatus(String orderNo, final TrainBusinessCallback<OrderStatusResult> callback) {
        // A POST carrying orderNo alone. The data object decodes into OrderStatusResult, and a
        // decoding failure returns the reply through dataError.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/order/orderStatus", params,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                            try {
                                OrderStatusResult bean = JsonUtils.fromJson(net.getData(), OrderStatusResult.class);
                                callback.dataSuccess(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 获取乘车人列表
     *
     * @param callback
     */
    public void getPassengerList(int buyWayType, final TrainBusinessCallback<List<TrainPassenger>> callback) {
        // Uses JsonUtils.fromJsonToList with the TypeToken object itself. The other list decoders
        // here pass typeToken.getType() to fromJsonToListOfType instead.
        Map<String, Object> params = new HashMap<>();
        params.put("buyWayType", buyWayType);
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/account/passengerList", params, new TrainNetCallBack(callback) {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue()
                        .equals(net.getStatus())) {
                    try {
                        TypeToken<List<TrainPassenger>> typeToken = new TypeToken<List<TrainPassenger>>() {
                        };
                        List<TrainPassenger> passengers = JsonUtils.fromJsonToList(net.getData(), typeToken);
                        callback.dataSuccess(passengers);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * 更新乘车人状态
     *
     * @param params
     * @param callback
     */
    public void updatePassengerState(PassengerStateParams params, final TrainBusinessCallback<TrainNetData> callback) {
        // url holds only the path, and the base URL is prefixed in the sendRequest call. The
        // params bean travels as one JSON string under jsonParams, and a success reply is passed
        // on whole.
        String url = "/bus/interface/train/2.0/account/passengerState";
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("jsonParams", JsonUtils.toJson(params));
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + url, requestParams, new TrainNetCallBack(callback) {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    callback.dataSuccess(net);
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * 获取账户列表
     *
     * @param callback
     */
    public void getAccountList(final TrainBusinessCallback<List<AccountBean>> callback) {
        // Sends an empty map rather than null as encryptWithRsa does. The data array decodes into
        // a List of AccountBean.
        Map<String, Object> params = new HashMap<>();
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/account/accountList", params, new TrainNetCallBack(callback) {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    try {
                        java.lang.reflect.Type type = new TypeToken<List<AccountBean>>() {
                        }.getType();
                        List<AccountBean> accountBeans = JsonUtils.fromJsonToListOfType(net.getData(), type);
                        callback.dataSuccess(accountBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * Normal orders POST orderNo to the 2.0 order path. A non-empty changeOrderId switches to a
     * GET on the 3.0 change path and adds that id.
     */
    public void queryOrderPayStatus(String orderNo, String changeOrderId, final TrainBusinessCallback<String> callback) {
        String url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/order/payStatus";
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        RequestMethod method = RequestMethod.POST;
        //是否是改签
        if (StringUtils.isNotEmpty(changeOrderId)) {
            params.put("changeOrderId", changeOrderId);
            url = ApiEndpoints.baseUrl + "/bus/interface/train/3.0/change/payStatus";
            method = RequestMethod.GET;
        }

        sendRequest(method, url, params, new TrainNetCallBack(callback) {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    try {
                        String payStatus = net.getData();
                        // For a ticket change the result is forced to 1 on any success status. For
                        // example, an order returns its raw data string, while a change with
                        // changeOrderId C1 returns 1.
                        if (StringUtils.isNotEmpty(changeOrderId)) {
                            payStatus = "1";
                        }
                        callback.dataSuccess(payStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * The three strings go out as GET parameters as given, and the data array decodes into a List
     * of TrainStationScreenBean.
     */
    public void getBigScreenStations(String stationName, String stationType, String keywords, final TrainBusinessCallback<List<TrainStationScreenBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("stationName", stationName);
        params.put("stationType", stationType);
        params.put("keywords", keywords);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/station/bigScreen", params, new TrainNetCallBack() {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    try {
                        java.lang.reflect.Type type = new TypeToken<List<TrainStationScreenBean>>() {
                        }.getType();
                        List<TrainStationScreenBean> screenBeans = JsonUtils.fromJsonToListOfType(net.getData(), type);
                        callback.dataSuccess(screenBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    public void getOrderPayWayList(String orderNo, String changeOrderId, final TrainBusinessCallback<TrainPayInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        //默认为post 如果是改签则换成get + URL
        RequestMethod method = RequestMethod.POST;
        //是否是改签
        String url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/order/payWayList";
        // Example: with changeOrderId empty, the request is a POST to order/payWayList carrying
        // orderNo. With changeOrderId C1, it is a GET to change/payWayList carrying orderNo and
        // changeOrderId=C1. Both decode into TrainPayInfo.
        if (StringUtils.isNotEmpty(changeOrderId)) {
            params.put("changeOrderId", changeOrderId);
            url = ApiEndpoints.baseUrl + "/bus/interface/train/3.0/change/payWayList";
            method = RequestMethod.GET;
        }

        sendRequest(method, url, params, new TrainNetCallBack(callback) {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    try {
                        TrainPayInfo payInfo = JsonUtils.fromJson(net.getData(), TrainPayInfo.class);
                        callback.dataSuccess(payInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * A two-step login. The password is first RSA-encrypted by encryptWithRsa, and only the
     * encrypted form reaches bindAccount together with accountNo. handle turns true here; it is
     * turned false by the failure branches below or by bindAccount's own result handlers.
     */
    public void login(final MutableLiveData<Boolean> handle, final String accountNo, final String password,
            final TrainBusinessCallback<TrainNetData> kotlinCallBack) {
        handle.postValue(true);
        final ResultHandler<String> result = new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String response) {
                // An empty response means encryptPassword failed. No bind request is sent, and a
                // login-failure text is reported instead.
                if (StringUtils.isNotEmpty(response)) {
                    final Map<String, Object> param = new HashMap<>();
                    param.put("accountNo", accountNo);
                    param.put("password", response);
                    bindAccount(handle, param, kotlinCallBack);
                }
                else {
                    handle.postValue(false);
                    MyApplication.report("登录失败，请重试");
                }
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                handle.postValue(false);
                MyApplication.report("登录失败，请重试");
            }
        };
        // The plain password is used only here. It never enters a request map in this method;
        // getrsadata is requested with no parameters.
        encryptWithRsa(password, result);
    }

    /**
     * 注册
     *
     * @param handle         加载状态
     * @param params
     * @param kotlinCallBack
     */
    public void register(final MutableLiveData<Boolean> handle, final RegisterParams params,
            final TrainBusinessCallback<RegisterParams> kotlinCallBack) {
        // RegisterParams goes out whole as the JSON string jsonParams. On success, the reply's
        // data is decoded back into a RegisterParams.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("jsonParams", JsonUtils.toJson(params));
        handle.postValue(true);
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/account/register",
                requestParams,
                new TrainNetCallBack() {
                    // Besides netSuccess and noDataHanle, this callback overrides the
                    // needCardCertify, needCertify and needLogin hooks. Each hook clears the
                    // loading flag and forwards the reply to the matching do method on
                    // kotlinCallBack.
                    @Override
                    public void needCardCertify(TrainNetData net) {
                        handle.postValue(false);
                        kotlinCallBack.doCardCertify(net);
                    }

                    @Override
                    public void needCertify(TrainNetData net) {
                        handle.postValue(false);
                        kotlinCallBack.doCertify(net);
                    }

                    @Override
                    public void needLogin(TrainNetData net) {
                        handle.postValue(false);
                        kotlinCallBack.doLogin(net);
                    }

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        handle.postValue(false);
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                RegisterParams bean = JsonUtils.fromJson(
                                        net.getData(), RegisterParams.class);
                                kotlinCallBack.dataSuccess(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                kotlinCallBack.dataError(net);
                            }
                        }
                        else {
                            kotlinCallBack.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        handle.postValue(false);
                        kotlinCallBack.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 异步，调用 绑定账户 认证 网络接口
     *
     * @param handle         加载状态
     * @param params
     * @param kotlinCallBack
     */
    public void bindAccount(final MutableLiveData<Boolean> handle, Map<String, Object> params,
            final TrainBusinessCallback<TrainNetData> kotlinCallBack) {
        // login calls this with accountNo and the encrypted password. It does not post true
        // itself, so a direct caller must do that. It overrides needCardCertify and needCertify
        // but not needLogin.
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/account/bind",
                params, new TrainNetCallBack(kotlinCallBack) {
                    @Override
                    public void needCardCertify(TrainNetData net) {
                        handle.postValue(false);
                        kotlinCallBack.doCardCertify(net);
                    }

                    @Override
                    public void needCertify(TrainNetData net) {
                        handle.postValue(false);
                        kotlinCallBack.doCertify(net);
                    }

                    @Override
                    public void netSuccess(TrainNetData net, String result) {

                        // Both branches clear the flag before calling back, so the order of UI
                        // updates matches the other account requests.
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            handle.postValue(false);
                            kotlinCallBack.dataSuccess(net);
                        }
                        else {
                            handle.postValue(false);
                            kotlinCallBack.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        handle.postValue(false);
                        kotlinCallBack.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 删除账户
     *
     * @param accountNo
     * @param callback
     */
    public void removeAccount(String accountNo, final TrainBusinessCallback<TrainNetData> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountNo", accountNo);
        // Removes by accountNo alone, and a success reply is passed to the callback whole.
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/account/remove", params,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            callback.dataSuccess(net);
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 改签初始化
     *
     * @param orderNo
     * @param ticketIdJson
     * @param callback
     */
    public void getChangingInit(String orderNo, String ticketIdJson, final TrainBusinessCallback<ChangingInit> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("ticketIdJson", ticketIdJson);
        // ticketIdJson is sent unchanged as a GET parameter, and the data object decodes into
        // ChangingInit.
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/change/init", params,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                ChangingInit bean = JsonUtils.fromJson(net.getData(), ChangingInit.class);
                                callback.dataSuccess(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 重置密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param info        确认新密码
     * @param smsCode     短信验证码
     * @param success     成功回调
     */
    public void resetPassword(String oldPassword, String newPassword, String info,
            String smsCode,
            final TrainBusinessCallback<String> success) {
        // The old password, new password and repeated new password go out as given, without the
        // RSA step that login uses, together with smsCode.
        Map<String, Object> request = new HashMap<>();
        request.put("oldPwd", oldPassword);
        request.put("newPwd", newPassword);
        request.put("reNewPwd", info);
        request.put("smsCode", smsCode);
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/account/resetPwd",
                request,
                new TrainNetCallBack(
                        success) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                // On success the result is the accountNo field of data. optString
                                // yields an empty string when that field is absent, so the
                                // callback may receive an empty account number.
                                JSONObject byAccountBean = new JSONObject(
                                        net.getData());
                                success.dataSuccess(
                                        byAccountBean.optString("accountNo"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                success.dataError(net);
                            }
                        }
                        else {
                            success.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        success.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                }
        );
    }

    /**
     * 校验火车票是否可以改签
     *
     * @param orderNo
     * @param ticketIdJson
     * @param callback
     */
    public void checkChanging(String orderNo, String ticketIdJson, String changeTrainDate,
            String changeTrainNo, String changeSeatClass, String changeFromStation,
            String changeToStation,
            final TrainBusinessCallback<ChangingPre> callback) {
        // Parameter names differ from argument names: changeTrainDate goes out as depDate,
        // changeTrainNo as depTime, and changeSeatClass as seatClazz.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("ticketIdJson", ticketIdJson);
        params.put("depDate", changeTrainDate);
        params.put("depTime", changeTrainNo);
        params.put("fromStation", changeFromStation);
        params.put("toStation", changeToStation);
        params.put("seatClazz", changeSeatClass);
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/3.0/change/check", params,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            callback.dataSuccess(JsonUtils.fromJson(net.getData(), ChangingPre.class));
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 获取重置密码短信验证码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param info        确认新密码
     * @param callback    成功回调
     */
    public void getResetPwdSmsCode(String oldPassword, String newPassword, String info, final TrainBusinessCallback<ResetPwdGetSmsCode> callback) {
        // Sends the same three password fields as resetPassword but without smsCode. The reply
        // decodes into ResetPwdGetSmsCode.
        Map<String, Object> request = new HashMap<>();
        request.put("oldPwd", oldPassword);
        request.put("newPwd", newPassword);
        request.put("reNewPwd", info);
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/account/resetPwdGetSmsCode", request,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                callback.dataSuccess(JsonUtils.fromJson(net.getData(), ResetPwdGetSmsCode.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }

                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                }
        );
    }

    /**
     * 下单前校验订单
     *
     * @param trainInfo
     * @param buyWayType
     * @param callback
     */
    public void checkOrder(String trainInfo, String buyWayType, final TrainBusinessCallback<String> callback) {
        // buyWayType is a String here, unlike the int taken by initOrder and getGrabConfig. Both
        // values are sent as given.
        Map<String, Object> request = new HashMap<>();
        request.put("trainInfo", trainInfo);
        request.put("buyWayType", buyWayType);
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/3.0/order/checkOrder", request,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                // The result string is the success status value itself. Callers
                                // learn only that the check passed; no data is decoded.
                                callback.dataSuccess(net.getStatus());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 使用短信验证码找回密码
     *
     * @param handle         加载状态
     * @param requestId      请求 id
     * @param smsCode        验证码
     * @param kotlinCallBack
     */
    public void retrievePassword(final MutableLiveData<Boolean> handle,
            final String requestId,String smsCode ,
            final TrainBusinessCallback<TrainNetData> kotlinCallBack) {
        // Sets the loading flag itself, unlike requestRetrievePwdSmsCode, and clears it in both
        // result handlers before calling back.
        Map<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("smsCode", smsCode);
        handle.postValue(true);
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/account/retrievePassword",
                params,
                new TrainNetCallBack(
                        kotlinCallBack) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        handle.postValue(false);
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            kotlinCallBack.dataSuccess(net);

                        }
                        else {
                            kotlinCallBack.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        handle.postValue(false);
                        kotlinCallBack.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 校验车次日期和发车时间
     *
     * @param callback
     */
    public void checkScheduleTime(String tranDate, String depTime, final TrainBusinessCallback<String> callback) {
        // The date goes out under the key tranDate, spelled as it stands. This method uses the 1.0
        // path and its own network-error text.
        Map<String, Object> request = new HashMap<>();
        request.put("tranDate", tranDate);
        request.put("depTime", depTime);
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/1.0/search/scheduleCheck", request,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                // As in checkOrder, the success value of the status is what the
                                // callback receives.
                                callback.dataSuccess(net.getStatus());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("亲，网络异常，请检查网络后再试！"));
                    }
                }
        );
    }

    /**
     * 提交 重置 密码 短信请求
     *
     * @param handle          requestLiveData
     * @param phoneNum        手机号码
     * @param password        密码
     * @param certificateType 证件类型
     * @param certificateNo   证件号
     * @param kotlinCallBack
     */
    public void requestRetrieveSmsWithPwd(final MutableLiveData<Boolean> handle,
            String phoneNum, String password,
            String certificateType,
            String certificateNo,
            TrainBusinessCallback<TrainNetData> kotlinCallBack) {
        // params is final because the anonymous handler below adds the encrypted password to it
        // later, once encryptWithRsa replies. That filled map is what requestRetrievePwdSmsCode
        // sends.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("phoneNum", phoneNum);
        params.put("certificateType", certificateType);
        params.put("certificateNo", certificateNo);
        handle.postValue(true);
        ResultHandler<String> result = new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String response) {
                // An empty encrypted string stops the flow, clears the flag, and reports a
                // send-failure text.
                if (StringUtils.isNotEmpty(response)) {
                    params.put("password", response);
                    requestRetrievePwdSmsCode(handle,
                            params,
                            kotlinCallBack);
                }
                else {
                    handle.postValue(false);
                    MyApplication.report("发送失败，请重试");
                }
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                handle.postValue(false);
                MyApplication.report("发送失败，请重试");
            }
        };
        encryptWithRsa(password, result);
    }

    /**
     * 创建订单
     *
     * @param ticketWayCode 选票方式
     * @param request       创建订单  火车票订单 请求参数实体
     * @param success       成功回调
     */
    public void createOrder(String ticketWayCode, CreateOrderParam request,
            final TrainBusinessCallback<CreateOrderResult> success) {
        // The initial capacity of 1 is only a sizing hint; the HashMap grows to hold both entries.
        Map<String, Object> param = new HashMap<>(1);
        param.put("ticketWayCode", ticketWayCode);
        // The order bean travels as one JSON string under paramJson, beside the plain
        // ticketWayCode.
        param.put("paramJson", JsonUtils.toJson(request));
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/order/create", param,
                new TrainNetCallBack(
                        success) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                CreateOrderResult bean = JsonUtils.fromJson(
                                        net.getData(), CreateOrderResult.class);
                                success.dataSuccess(bean);


                            } catch (Exception e) {
                                e.printStackTrace();
                                success.dataError(net);
                            }
                        }
                        else {
                            success.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        success.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                }
        );
    }

    /**
     * 火车票改签
     *
     * @param callback 成功回调
     */
    public void changeTicket(String orderNo, TicketChangeCreateOrderParams jsonParam,
            final TrainBusinessCallback<ChangingTicketResult> callback) {
        // orderNo and the serialized change parameters are POSTed to the 3.0 change path, and the
        // data object decodes into ChangingTicketResult.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("jsonParam", JsonUtils.toJson(jsonParam));
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/3.0/change/ticket", params,
                new TrainNetCallBack(callback) {
                    // Overrides needLogin to forward the reply to doLogin. No flag is cleared,
                    // because this method takes no loading flag.
                    @Override
                    public void needLogin(TrainNetData net) {
                        callback.doLogin(net);
                    }

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                ChangingTicketResult bean = JsonUtils.fromJson(
                                        net.getData(), ChangingTicketResult.class);
                                callback.dataSuccess(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 查询车次到站时间
     *
     * @param trainNo       车次号
     * @param stationName   站点名
     * @param arrivalTime   到站时间
     * @param callback      回调
     */
    public void queryTrainTime(String trainNo, String stationName, String arrivalTime, final TrainBusinessCallback<String> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("trainNo", trainNo);
        request.put("stationName", stationName);
        request.put("arrivalTime", arrivalTime);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/search/trainTime", request,
                new TrainNetCallBack() {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            // On success the result is the resultText string inside data. A
                            // missing resultText makes getString throw and sends the reply to
                            // dataError.
                            try {
                                JSONObject data = new JSONObject(
                                        net.getData());
                                String resultText = data.getString("resultText");
                                callback.dataSuccess(resultText);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                }
        );
    }

    /**
     * 获取订单支付参数
     *
     * @param orderNo       订单编号
     * @param changeOrderId 改签订单ID，为空时为普通订单
     * @param callback      网络请求回调
     * @param payWayType3   支付方式
     */
    public void createPayParams(String orderNo,String changeOrderId, WayOfPay payWayType3, final TrainBusinessCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        String url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/order/createPayParams";
        // A non-empty changeOrderId switches only the URL, to the 3.0 change path. The method
        // stays POST, whereas getOrderPayWayList and queryOrderPayStatus also switch to GET.
        if (StringUtils.isNotEmpty(changeOrderId)) {
            params.put("changeOrderId", changeOrderId);
            url =  ApiEndpoints.baseUrl + "/bus/interface/train/3.0/change/createPayParams";
        }
        // The payment fields are added after the branch, so both the order path and the change
        // path send them.
        params.put("gateWayId", payWayType3.id);
        params.put("payWayType", payWayType3.paywaytype);
        params.put("payTradeName", payWayType3.paytradename);

        sendRequest(RequestMethod.POST, url, params, new TrainNetCallBack(callback) {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                if (TrainNetData.Status.SUCCESS.getValue().equals(net.getStatus())) {
                    try {
                        String payParam = net.getData();
                        callback.dataSuccess(payParam);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.dataError(net);
                    }
                }
                else {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * 提交注册短信认证，密码不为空时先加密密码
     *
     * @param handle         MutableLiveData<Boolean> requestLiveData
     * @param accountNo      账户
     * @param password       密码
     * @param phoneNum       手机号码
     * @param smsCode        验证码
     * @param certifyType    验证类型
     * @param orderNo        订单号
     * @param kotlinCallBack
     */
    public void submitRegister(final MutableLiveData<Boolean> handle,
            String accountNo, String password,
            String phoneNum,
            String smsCode, String certifyType,
            String orderNo,
            final TrainBusinessCallback<TrainNetData> kotlinCallBack) {
        // handle turns true before anything else. orderNo is added only when non-empty, so it is
        // absent from the request otherwise.
        handle.postValue(true);
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("accountNo", accountNo);
        params.put("phoneNum", phoneNum);
        params.put("smsCode", smsCode);
        params.put("certifyType", certifyType);
        if (StringUtils.isNotEmpty(orderNo)) {
            params.put("orderNo", orderNo);
        }
        // Without a password the certify request goes out at once. With one, the password is
        // encrypted first and added to params in the handler. Both paths end in requestSmsCertify
        // with the same map.
        if (StringUtils.isEmpty(password)) {
            requestSmsCertify(handle, params, kotlinCallBack);
        }
        else {
            ResultHandler<String> result = new ResultHandler<String>() {
                @Override
                protected void handleSuccessMessage(String response) {
                    if (StringUtils.isNotEmpty(response)) {
                        params.put("password", response);
                        requestSmsCertify(handle,
                                params,
                                kotlinCallBack);
                    }
                    else {
                        handle.postValue(false);
                        MyApplication.report("注册失败，请重试");
                    }
                }

                @Override
                protected void handleFailMessage(String errorMsg) {
                    handle.postValue(false);
                    MyApplication.report("注册失败，请重试");
                }
            };
            encryptWithRsa(password, result);
        }
    }

    public void deletePassenger(String fromTo, String localId, String passengerId,
            String identityType, String identity,
            final TrainBusinessCallback<TrainNetData> callback) {
        // All five identifying fields are sent as given, with no empty checks, and a success reply
        // is passed on whole.
        Map<String, Object> params = new HashMap<>();
        params.put("fromTo", fromTo);
        params.put("localId", localId);
        params.put("passengerId", passengerId);
        params.put("identityType", identityType);
        params.put("identity", identity);
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/account/delPassenger", params,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            callback.dataSuccess(net);
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 编辑乘车人信息
     */
    public void editPassenger(final MutableLiveData<Boolean> handle, final EditPassengerParams params,
            final TrainBusinessCallback<TrainNetData> kotlinCallBack) {
        // The only method here that overrides needPhoneCertify. It passes the passenger's name and
        // identity from params to doPhoneCertify along with the reply, which is why params is
        // final.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("jsonParams", JsonUtils.toJson(params));
        handle.postValue(true);
        sendRequest(RequestMethod.POST,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/account/editPassenger",
                requestParams, new TrainNetCallBack() {

                    @Override
                    public void needCardCertify(TrainNetData net) {
                        handle.postValue(false);
                        kotlinCallBack.doCardCertify(net);
                    }

                    @Override
                    public void needCertify(TrainNetData net) {
                        handle.postValue(false);
                        kotlinCallBack.doCertify(net);
                    }

                    @Override
                    public void needLogin(TrainNetData net) {
                        handle.postValue(false);
                        kotlinCallBack.doLogin(net);
                    }

                    @Override
                    public void needPhoneCertify(TrainNetData net) {
                        handle.postValue(false);
                        kotlinCallBack.doPhoneCertify(params.getName(),params.getIdenty(),net);
                    }

                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        handle.postValue(false);
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            try {
                                kotlinCallBack.dataSuccess(net);
                            } catch (Exception e) {
                                e.printStackTrace();
                                kotlinCallBack.dataError(net);
                            }
                        }
                        else {
                            kotlinCallBack.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        handle.postValue(false);
                        kotlinCallBack.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 提交实名制认证请求
     *
     * @param handle         MutableLiveData<Boolean> requestLiveData
     * @param accountNo      账户
     * @param phoneNum       手机号码
     * @param smsCode        验证码
     * @param certifyType    验证类型
     * @param cardCode       卡号
     * @param kotlinCallBack
     */
    public void submitCardCertify(final MutableLiveData<Boolean> handle,
            String accountNo, String phoneNum, String smsCode,
            String certifyType,
            String cardCode, final TrainBusinessCallback<TrainNetData> kotlinCallBack) {
        // There is no password step here. The fields go straight to requestSmsCertify, the same
        // endpoint submitRegister uses, with cardCode added only when non-empty.
        handle.postValue(true);
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("accountNo", accountNo);
        params.put("phoneNum", phoneNum);
        params.put("smsCode", smsCode);
        params.put("certifyType", certifyType);
        if (StringUtils.isNotEmpty(cardCode)) {
            params.put("cardCode", cardCode);
        }
        requestSmsCertify(handle, params, kotlinCallBack);
    }

    /**
     * 获取火车票全部城市列表
     */
    public void getAllCities(ResultHandler<Map<String, List<TrainAllCity>>> success) {
        // An empty pair list is passed, so the city-list request carries no parameters of its own.
        List<BasicNameValuePair> params = new ArrayList<>();
        requestAllCities(params, success);
    }

    /**
     * Any non-empty top-level status is accepted. The result is the status field nested inside
     * data, not the reply status. A missing nested status throws and goes to dataError.
     */
    public void getChangeStatus(String changeOrderId, final TrainBusinessCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("changeOrderId", changeOrderId);
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/bus/interface/train/3.0/change/status", params,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (StringUtils.isNotEmpty(net.getStatus())) {
                            try {
                                JSONObject data = new JSONObject(net.getData());
                                String status = data.getString("status");
                                callback.dataSuccess(status);
                            } catch (Exception e) {
                                callback.dataError(net);
                            }
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 异步，获取 火车票全国的 城市名称
     *
     * @param params  参数为空
     * @param success 成功回调
     */
    protected void requestAllCities(final List<BasicNameValuePair> params, final Handler success) {
        // A GET to the 2.0 cityList path with the Handler pattern. Status 0000 with a data object
        // is decoded below.
        sendRequest(RequestMethod.GET,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/search/cityList",
                RequestParams.fromPairs(params),
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        TrainApi.this.dialogShow(success);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (TrainApi.this.isCancelled()) {
                            return;
                        }
                        TrainApi.this.dialogDismiss(success);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String status = obj.getString("status");
                            if ("0000".equals(status)) {
                                String data = obj.getString("data");
                                Gson gson = new Gson();
                                // The TypeToken describes a Map from String keys to lists of
                                // TrainAllCity, so Gson builds typed city beans inside each list.
                                java.lang.reflect.Type type = new TypeToken<Map<String, List<TrainAllCity>>>() { }.getType();
                                Map<String, List<TrainAllCity>> cities = gson.fromJson(data, type);
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = cities;
                                success.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        TrainApi.this.dialogDismiss(success);
                    }
                }
        );
    }

    /**
     * 切换账号
     *
     * @param isLogin
     * @param accountNo
     * @param callback
     */
    public void switchAccount(String isLogin, String accountNo, final TrainBusinessCallback<TrainNetData> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("isLogin", isLogin);
        params.put("accountNo", accountNo);
        // isLogin goes out as a string, not a boolean, alongside accountNo. A success reply is
        // passed on whole.
        sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/bus/interface/train/2.0/account/switch", params,
                new TrainNetCallBack(callback) {
                    @Override
                    public void netSuccess(TrainNetData net, String result) {
                        if (TrainNetData.Status.SUCCESS.getValue()
                                .equals(net.getStatus())) {
                            callback.dataSuccess(net);
                        }
                        else {
                            callback.dataError(net);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
                    }
                });
    }

    /**
     * 查询疫情防护提示
     */
    public void getEpidemicTips(String fromStation, String toStation, int useType, DataCallback callback) {
        String url = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/epidemic/epidemicTips";
        // Uses NetRequestBuilder instead of sendRequest and hands it the DataCallback.
        // EPIDEMIC_TIPS is given through addSuccessCode, so how that status is treated is left to
        // the builder.
        new NetRequestBuilder(url)
                .setMethod(RequestMethod.GET)
                .addSuccessCode("EPIDEMIC_TIPS")
                .addParam("fromStation", fromStation)
                .addParam("toStation", toStation)
                .addParam("useType", useType)
                .sendWithCallback(callback);
    }

    /**
     * 获取首页相关的 配置信息
     */
    public void getHomePageInit(ResultHandler<TrainHomePageInit> success) {
        // An empty pair list is passed, so the home-page request carries no parameters of its own.
        List<BasicNameValuePair> params = new ArrayList<>();
        requestHomePageInit(params, success);
    }

    /**
     * 异步，获取 获取首页相关的 配置信息
     *
     * @param params  参数为空
     * @param success 成功回调
     */
    protected void requestHomePageInit(final List<BasicNameValuePair> params, final Handler success) {
        // A GET to the 3.0 pageInit path. Status 0000 decodes data into TrainHomePageInit, and any
        // other status goes to failMessageHanle.
        sendRequest(RequestMethod.GET,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/3.0/home/pageInit",
                RequestParams.fromPairs(params),
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        TrainApi.this.dialogShow(success);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (TrainApi.this.isCancelled()) {
                            return;
                        }
                        TrainApi.this.dialogDismiss(success);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String status = obj.getString("status");
                            if ("0000".equals(status)) {
                                String data = obj.getString("data");
                                Gson gson = new Gson();
                                TrainHomePageInit thp = gson.fromJson(data, TrainHomePageInit.class);
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = thp;
                                success.sendMessage(msg);
                            }
                            else {
                                TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        // Here the fail message is sent before dialogDismiss, the reverse of the
                        // order in the schedule requests.
                        TrainApi.this.failMessageHanle(success, "", ResultHandler.fail);
                        TrainApi.this.dialogDismiss(success);
                    }
                }
        );
    }

    /**
     * 获取热门出发城市
     */
    public void getHotCities(String poi, ResultHandler<List<TrainHotCityBean>> success) {
        // poi is the only parameter. It is sent even when empty, since no check is made.
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("poi", poi));
        requestHotCities(params, success);
    }

    protected void requestHotCities(final List<BasicNameValuePair> params, final Handler success) {
        // A GET to the 3.0 hotFromCityList path. Status 0000 decodes data into a List of
        // TrainHotCityBean through a TypeToken.
        sendRequest(RequestMethod.GET,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/3.0/search/hotFromCityList",
                RequestParams.fromPairs(params),
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        TrainApi.this.dialogShow(success);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (TrainApi.this.isCancelled()) {
                            return;
                        }
                        TrainApi.this.dialogDismiss(success);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String status = obj.getString("status");
                            if ("0000".equals(status)) {
                                String data = obj.getString("data");
                                Gson gson = new Gson();
                                java.lang.reflect.Type type = new TypeToken<List<TrainHotCityBean>>() { }.getType();
                                List<TrainHotCityBean> hotcities = gson.fromJson(data, type);
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = hotcities;
                                success.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        TrainApi.this.dialogDismiss(success);
                    }
                }
        );
    }

    /**
     * cityName and poi are both sent as given, and requestLocationCity does the request and
     * decoding.
     */
    public void getLocationCity(String cityName, String poi, ResultHandler<TrainLocationCityBean> success) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityName", cityName));
        params.add(new BasicNameValuePair("poi", poi));
        requestLocationCity(params, success);
    }

    protected void requestLocationCity(final List<BasicNameValuePair> params, final Handler success) {
        // A GET to the 2.0 poi/station path. Status 0000 decodes data into TrainLocationCityBean.
        sendRequest(RequestMethod.GET,
                ApiEndpoints.baseUrl
                        + "/bus/interface/train/2.0/poi/station",
                RequestParams.fromPairs(params),
                new NetCallback() {
                    @Override
                    public void netBefore() {
                        TrainApi.this.dialogShow(success);
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        if (TrainApi.this.isCancelled()) {
                            return;
                        }
                        TrainApi.this.dialogDismiss(success);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String status = obj.getString("status");
                            if ("0000".equals(status)) {
                                String data = obj.getString("data");
                                Gson gson = new Gson();
                                TrainLocationCityBean sdb = gson.fromJson(data, TrainLocationCityBean.class);
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = sdb;
                                success.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TrainApi.this.failMessageHanle(success, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        TrainApi.this.dialogDismiss(success);
                    }
                }
        );
    }

    /**
     * Fetches key data from the same getrsadata path as encryptWithRsa, but with GET. It returns
     * that data to the caller as a JSONObject instead of encrypting here.
     */
    public void getRsaData(final TrainBusinessCallback<JSONObject> callback) {
        sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/useraction/getrsadata", null, new TrainNetCallBack() {
            @Override
            public void netSuccess(TrainNetData net, String result) {
                try {
                    // The status is not examined. Only a data string that is not a JSON object
                    // sends the reply to dataError.
                    callback.dataSuccess(new JSONObject(net.getData()));
                } catch (JSONException e) {
                    callback.dataError(net);
                }
            }

            @Override
            public void noDataHanle() {
                callback.dataError(new TrainNetData("抱歉，网络异常，请您稍后再试。"));
            }
        });
    }

    /**
     * The same request as getHomePageInit; the train detail screen calls it under this name.
     */
    public void queryHomePageInit(ResultHandler<TrainHomePageInit> success) {
        getHomePageInit(success);
    }

    /**
     * The same request as getRemindList; the train detail screen calls it under this name.
     */
    public void queryRemindInfo(int msgType, TrainBusinessCallback<List<RemindInfo>> kotlinCallBack) {
        getRemindList(msgType, kotlinCallBack);
    }

    /**
     * The same request as searchScheduleV5; the train detail screen calls it under this name.
     */
    public void querySchedule(String fromStation, String toStation, String trainDate, String checiIds, String filterJson, ResultHandler<TrainScheduleAndDetailBean> success) {
        // Delegates to searchScheduleV5, so oldTicketId is reduced by parseOldTicketId on this
        // path as well.
        searchScheduleV5(fromStation, toStation, trainDate, checiIds, filterJson, success);
    }

    /**
     * The same request as getTrainTimeTable; the train detail screen calls it under this name.
     */
    public void queryTrainTimeTable(String trainNo, String fromStation, String toStation, String trainDate, ResultHandler<List<TrainTimeBean>> success) {
        // Delegates to getTrainTimeTable, keeping its rule of sending fromStation and toStation
        // only when they are non-empty.
        getTrainTimeTable(trainNo, fromStation, toStation, trainDate, success);
    }
}
