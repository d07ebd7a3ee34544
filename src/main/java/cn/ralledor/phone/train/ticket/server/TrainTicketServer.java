/*
 * Builds the form parameters for each train ticket endpoint and hands them, together with a parser
 * for the answer, to one of two paths. One is the inherited request. The other is the local send,
 * for answers whose status the page reads itself. Each public method only picks the endpoint, the
 * pairs and the parser, and the class holds nothing but constants, so every call stands alone. Any
 * polling, such as calling getPassengers again after login, is up to the caller. send shows and
 * dismisses the progress dialog around the call and turns the answer into one Message for the
 * caller's Handler.
 */
package cn.ralledor.phone.train.ticket.server;

import android.os.Handler;
import android.os.Message;

import amap.MapUtils;

import app.config.ApiEndpoints;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.train.order.bean.ChangeTicketInfo;
import cn.ralledor.phone.train.order.bean.ChangeTicketResult;
import cn.ralledor.phone.train.order.bean.ChangesQueryProgressResult;
import cn.ralledor.phone.train.order.bean.PaymentResult;
import cn.ralledor.phone.train.order.bean.QueryOrderStatusResult;
import cn.ralledor.phone.train.order.bean.TrainOrderDetailResult;
import cn.ralledor.phone.train.ticket.bean.ChooseSeats;
import cn.ralledor.phone.train.ticket.bean.CityResults;
import cn.ralledor.phone.train.ticket.bean.CreatOrderInfo;
import cn.ralledor.phone.train.ticket.bean.GrabbingList;
import cn.ralledor.phone.train.ticket.bean.KeyWordResults;
import cn.ralledor.phone.train.ticket.bean.LockseatResult;
import cn.ralledor.phone.train.ticket.bean.PassengersSearchResult;
import cn.ralledor.phone.train.ticket.bean.RefreshContactResult;
import cn.ralledor.phone.train.ticket.bean.RefreshResult;
import cn.ralledor.phone.train.ticket.bean.SeatType;
import cn.ralledor.phone.train.ticket.bean.ThreePlatformAccountInfo;
import cn.ralledor.phone.train.ticket.bean.TicketTimes;
import cn.ralledor.phone.train.ticket.bean.TrainAcountSwitchResult;
import cn.ralledor.phone.train.ticket.bean.TrainCity;
import cn.ralledor.phone.train.ticket.bean.TrainDatas;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;
import cn.ralledor.phone.train.ticket.bean.TrainSarchWait;
import cn.ralledor.phone.train.ticket.bean.TrainStationCity;
import cn.ralledor.phone.train.ticket.bean.TrainTicketGrabbingBean;
import cn.ralledor.phone.train.ticket.bean.TrainTimeResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 火车票（旧版页面）的请求：车次、时刻、下单锁座、支付、改签、退票、抢票、12306账户与乘车人。
 * <p>结果按 NetRequestManager 的约定发给调用方的 Handler：what=1/2 显示、关闭进度框，what=3 带解析后的对象，
 * what=4 带失败信息。应答的 "code" 或 "status" 为 "0000" 时算成功。</p>
 */
public class TrainTicketServer extends JsonRequestServer {

    /**
     * Base address for every endpoint on the 3.2 path; queryTrainList is the only method that
     * builds its own v4.0 address instead.
     */
    private static final String URL = ApiEndpoints.baseUrl + "/bus/interface/train/app/3.2/";

    /** 应答的 data 字段原样（字符串）。 */
    private static final Parser DATA_TEXT = (json, body) -> json.optString("data");

    // ---------------- 车次与车站 ----------------

    /** 车次列表。what=3 得到 TrainDatas。 */
    public void queryTrainList(String depart, String arrival, String depdate, String oldticketid, Handler handler) {
        // The three search fields always go first. Optional fields are appended afterwards, which
        // works because pairs returns a mutable ArrayList.
        List<BasicNameValuePair> list = pairs("depart", depart, "arrival", arrival, "depdate", depdate);
        // oldticketid is sent only when non-empty, so an empty or null id leaves the key out
        // entirely.
        if (StringUtils.isNotEmpty(oldticketid)) {
            list.add(new BasicNameValuePair("oldticketid", oldticketid));
        }
        // The position is added only when MapUtils reports a city, in the text form given by
        // getLatLngText.
        if (MapUtils.hasCity()) {
            list.add(new BasicNameValuePair("coordinate", MapUtils.getLatLngText()));
        }
        request(0, ApiEndpoints.baseUrl + "/bus/interface/train/app/v4.0/getticket3_2", list, handler, data(TrainDatas.class));
    }

    /** 车次经停站时刻。what=3 得到 TrainTimeResult。 */
    public void queryTrainTimes(String trainno, String departstation, String arrivestation, String departdate, Handler handler) {
        request(0, URL + "gettraintime", pairs("trainno", trainno, "departstation", departstation,
                "arrivestation", arrivestation, "departdate", departdate), handler, data(TrainTimeResult.class));
    }

    /** 热门出发城市。what=3 得到 List&lt;Map&lt;String, String&gt;&gt;。 */
    public void getHotCities(Handler handler) {
        // Shares getTopDepartCitys with queryTopCities, but reads data as a JSON object. Gson then
        // turns its topCitys field into plain string maps, so the caller gets the server's keys
        // instead of TopCity objects.
        request(0, URL + "getTopDepartCitys", pairs(), handler, (json, body) -> new Gson().fromJson(
                new JSONObject(json.optString("data")).optString("topCitys"),
                new TypeToken<List<Map<String, String>>>() {}.getType()));
    }

    /** 热门出发城市。what=3 得到 List&lt;TopCity&gt;。 */
    public void queryTopCities(Handler handler) {
        // Same endpoint as getHotCities, here parsed through CityResults into TopCity objects.
        request(0, URL + "getTopDepartCitys", pairs(), handler,
                (json, body) -> new Gson().fromJson(json.optString("data"), CityResults.class).getTopCitys());
    }

    /** 全部城市，按首字母分组。what=3 得到 Map&lt;String, List&lt;TrainCity&gt;&gt;。 */
    public void getAllCities(Handler handler) {
        request(0, URL + "getallcitys", pairs(), handler,
                data(new TypeToken<Map<String, List<TrainCity>>>() {}.getType()));
    }

    /** 按拼音或汉字查车站。what=3 得到 List&lt;TrainStationCity&gt;。 */
    public void queryStations(String keyword, Handler handler) {
        request(0, URL + "searchstation", pairs("keyword", keyword), handler,
                data(new TypeToken<List<TrainStationCity>>() {}.getType()));
    }

    /** 按关键字查车站。what=3 得到 List&lt;KeyWordCity&gt;。 */
    public void searchStations(String keyword, Handler handler) {
        request(0, URL + "getkeywordstations", pairs("keyword", keyword), handler,
                (json, body) -> new Gson().fromJson(json.optString("data"), KeyWordResults.class).getCitys());
    }

    /** 车票预售期天数。what=3 得到天数（字符串）。 */
    public void queryPreDate(String type, String departcity, Handler handler) {
        // The day count comes back through DATA_TEXT, so the caller gets text and must convert it
        // to a number.
        request(0, URL + "getpredate", pairs("type", type, "departcity", departcity), handler, DATA_TEXT);
    }

    // ---------------- 下单 ----------------

    /** 席别可选的座位字母。what=3 得到 ChooseSeats。 */
    public void queryChooseSeats(String seatclazz, Handler handler) {
        request(0, URL + "getchooseseats", pairs("seatclazz", seatclazz), handler, body(ChooseSeats.class));
    }

    /** 乘意险。what=3 得到应答原文（含 status 与 data），不论 status。 */
    public void queryInsurance(String ticketprice, String departstation, String arrivestation, String trainno, Handler handler) {
        // anyStatus is true and rawFail false, so any answer that parses reaches what=3 and the
        // page judges status itself. The failure path is reached only when building the JSON or
        // running the parser throws.
        send(URL + "getinsurance", pairs("ticketprice", ticketprice, "departstation", departstation,
                "arrivestation", arrivestation, "trainno", trainno), handler, RAW, true, false);
    }

    /** 下单前检查（未支付订单等）。what=3 得到应答原文，不论 status。 */
    public void queryOrderPre(Handler handler) {
        send(URL + "orderpre", pairs(), handler, RAW, true, false);
    }

    /** 下单锁座。what=3 得到 LockseatResult。 */
    public void createOrder(CreatOrderInfo info, Handler handler) {
        // The whole order is serialized with Gson into the single orderinfo field, so
        // CreatOrderInfo's JSON form is what the server reads.
        request(1, URL + "lockseat", pairs("orderinfo", new Gson().toJson(info)), handler, data(LockseatResult.class));
    }

    /** 锁座后的订单状态。what=3 得到 QueryOrderStatusResult。 */
    public void queryOrderStatus(String orderno, Handler handler) {
        request(0, URL + "queryorderstatus", pairs("orderno", orderno), handler, data(QueryOrderStatusResult.class));
    }

    // ---------------- 支付 ----------------

    /** 支付方式与订单信息。what=3 得到 PaymentResult。 */
    public void queryPaymentList(String orderno, Handler handler) {
        request(0, URL + "getpaylist", pairs("orderno", orderno), handler, data(PaymentResult.class));
    }

    /** 改签车票的支付方式与订单信息。what=3 得到 PaymentResult。 */
    public void queryPaymentListByTicket(String orderno, String ticketid, Handler handler) {
        // Same endpoint as queryPaymentList with ticketid added. Each ByTicket variant of the pay
        // calls differs from its plain twin only by that extra pair.
        request(0, URL + "getpaylist", pairs("orderno", orderno, "ticketid", ticketid), handler, data(PaymentResult.class));
    }

    /** 支付参数。what=3 得到支付参数（字符串）。 */
    public void requestPayParams(String paygatewayid, String orderno, Handler handler) {
        // Calls that lock, submit, log in, refund or fetch pay parameters pass 1 as request's
        // first argument, while the lookups pass 0.
        request(1, URL + "getpayparams", pairs("paygatewayid", paygatewayid, "orderno", orderno), handler, DATA_TEXT);
    }

    /** 改签车票的支付参数。what=3 得到支付参数（字符串）。 */
    public void requestPayParamsByTicket(String paygatewayid, String orderno, String ticketid, Handler handler) {
        request(1, URL + "getpayparams", pairs("paygatewayid", paygatewayid, "orderno", orderno, "ticketid", ticketid),
                handler, DATA_TEXT);
    }

    /** 支付结果。what=3 得到状态：1 已支付，2 支付中。 */
    public void queryPayResult(String orderno, Handler handler) {
        request(0, URL + "getpayresult", pairs("orderno", orderno), handler, DATA_TEXT);
    }

    /** 改签车票的支付结果。what=3 得到状态：1 已支付，2 支付中。 */
    public void queryPayResultByTicket(String orderno, String ticketid, Handler handler) {
        request(0, URL + "getpayresult", pairs("orderno", orderno, "ticketid", ticketid), handler, DATA_TEXT);
    }

    // ---------------- 订单、退票、改签 ----------------

    /** 订单详情。what=3 得到 TrainOrderDetailResult，不论 status。 */
    public void queryOrderDetail(String orderno, Handler handler) {
        send(URL + "orderdetail", pairs("orderno", orderno), handler, body(TrainOrderDetailResult.class), true, false);
    }

    /** 取消订单或改签单。what=3 得到应答原文（CancelResult），不论 status。 */
    public void cancelOrder(String orderno, String cancelorder, String tickettype, String ticketid, String oldticketid,
                            Handler handler) {
        // Only ticketid and oldticketid go through StringUtils.nullToEmpty; the other fields are
        // passed as given.
        send(URL + "cancelorder", pairs("orderno", orderno, "cancelorder", cancelorder, "tickettype", tickettype,
                "ticketid", StringUtils.nullToEmpty(ticketid), "oldticketid", StringUtils.nullToEmpty(oldticketid)),
                handler, RAW, true, false);
    }

    /** 退票信息（手续费等）。what=3 得到应答原文（RefundInfoResult），不论 status。 */
    public void queryRefundInfo(String ticketid, Handler handler) {
        send(URL + "refundinfo", pairs("ticketid", ticketid), handler, RAW, true, false);
    }

    /** 退票。what=3 得到应答原文（RefundSuccess）。 */
    public void refundTicket(String orderno, String ticketid, Handler handler) {
        // Unlike queryRefundInfo and checkChangeTicket, the refund goes through request, not
        // through send with anyStatus, so its status is judged on the shared request path.
        request(1, URL + "refundticket", pairs("orderno", orderno, "ticketid", ticketid), handler, RAW);
    }

    /** 能否改签到所选日期。what=3 得到应答原文，不论 status。 */
    public void checkChangeTicket(String orderno, String oldticketid, String departdate, Handler handler) {
        send(URL + "checkchange", pairs("orderno", orderno, "oldticketid", oldticketid, "departdate", departdate),
                handler, RAW, true, false);
    }

    /** 改签锁座。what=3 得到 ChangeTicketResult。 */
    public void lockChangeSeat(ChangeTicketInfo info, Handler handler) {
        // Like createOrder, the whole change is sent as one Gson JSON field, changeinfo.
        request(1, URL + "lockchangeseat", pairs("changeinfo", new Gson().toJson(info)), handler,
                data(ChangeTicketResult.class));
    }

    /** 改签进度。what=3 得到 ChangesQueryProgressResult。 */
    public void queryChangeProgress(String orderno, String oldticketid, String ticketid, Handler handler) {
        request(0, URL + "changeprogress", pairs("orderno", orderno, "oldticketid", oldticketid, "ticketid", ticketid),
                handler, data(ChangesQueryProgressResult.class));
    }

    // ---------------- 抢票 ----------------

    /** 提交抢票。what=3 得到 data 原文（含 msg 与 orderno）。 */
    public void submitGrabbing(TrainTicketGrabbingBean bean, Handler handler) {
        // Like createOrder, the grab request is serialized into one JSON field, grabbinginfo.
        request(1, URL + "grab/submit", pairs("grabbinginfo", new Gson().toJson(bean)), handler, DATA_TEXT);
    }

    /** 抢票车次的席别。what=3 得到 SeatType。 */
    public void fetchSeatTypes(String depart, String arrive, String depdate, String trainno, Handler handler) {
        request(0, URL + "grab/seattypes", pairs("depart", depart, "arrive", arrive, "depdate", depdate, "trainno", trainno),
                handler, data(SeatType.class));
    }

    /** 可抢票的截止时间。what=3 得到 TicketTimes。 */
    public void fetchTicketTimes(String depart, String arrive, String depdate, String trainno, Handler handler) {
        // Takes the same four fields as fetchSeatTypes, but the answer is parsed with body rather
        // than data; TicketTimes has its own status and msg fields.
        request(0, URL + "grab/tickettimes", pairs("depart", depart, "arrive", arrive, "depdate", depdate, "trainno", trainno),
                handler, body(TicketTimes.class));
    }

    /** 抢票订单列表。what=3 得到 GrabbingList。 */
    public void getGrabbingList(Handler handler) {
        request(0, URL + "grab/orderlist", pairs(), handler, data(GrabbingList.class));
    }

    // ---------------- 12306账户与乘车人 ----------------

    /** 绑定的12306账户。what=3 得到 List&lt;ThreePlatformAccountInfo&gt;。 */
    public void getAccountList(Handler handler) {
        request(0, URL + "getaccountlist", pairs(), handler,
                data(new TypeToken<List<ThreePlatformAccountInfo>>() {}.getType()));
    }

    /** 登录（绑定）12306账户。what=3 得到轮询参数 TrainSarchWait；结果由 getPassengers 轮询。 */
    public void login(String username, String password, Handler handler) {
        request(1, URL + "accountlogin", pairs("username", username, "password", password), handler,
                data(TrainSarchWait.class));
    }

    /** 12306账户下的乘车人。what=3 得到 List&lt;TrainPassenger&gt;；失败时 what=4 带应答原文（status 0001 表示仍在登录）。 */
    public void getPassengers(String username, Handler handler) {
        // anyStatus is false and rawFail true. Only a "0000" answer is parsed into passengers. Any
        // other answer, or one that fails to parse, reaches the Handler as its untouched text
        // under what=4, so a polling caller can read the status itself.
        send(URL + "accountpassengers", pairs("username", username), handler,
                data(new TypeToken<List<TrainPassenger>>() {}.getType()), false, true);
    }

    /** 切换主账户。what=3 得到 TrainAcountSwitchResult，不论 status。 */
    public void switchAccount(String id, String username, Handler handler) {
        // A switch answer arrives at what=3 whatever its status, so the caller has to check
        // getStatus before treating the switch as done.
        send(URL + "switchaccount", pairs("id", id, "username", username), handler,
                body(TrainAcountSwitchResult.class), true, false);
    }

    /** 解绑账户。what=3 得到 RefreshResult，不论 status。 */
    public void unbindAccount(String username, Handler handler) {
        send(URL + "unbindaccount", pairs("username", username), handler, body(RefreshResult.class), true, false);
    }

    /** 主账户下的常用乘车人。what=3 得到 PassengersSearchResult。 */
    public void queryPassengers(Handler handler) {
        request(0, URL + "getpassengers", pairs(), handler, body(PassengersSearchResult.class));
    }

    /** 让服务器从12306刷新乘车人。what=3 得到 RefreshContactResult，不论 status。 */
    public void refreshContact(String bindname, Handler handler) {
        send(URL + "refreshcontact", pairs("bindname", bindname), handler, body(RefreshContactResult.class), true, false);
    }

    /** 刷新乘车人的结果。what=3 得到 RefreshResult，不论 status。 */
    public void queryRefreshResult(String bindname, Handler handler) {
        send(URL + "refreshresult", pairs("bindname", bindname), handler, body(RefreshResult.class), true, false);
    }

    // ----------------------------------------------------------------

    private static List<BasicNameValuePair> pairs(String... keyValues) {
        // Builds form pairs from alternating keys and values, in order; calling it with no
        // arguments gives an empty list.
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // The loop stops before an unpaired last key, so pairs("a", "1", "b") yields only a=1.
        // Values are not checked.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            list.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
        }
        return list;
    }

    /**
     * Like request, for answers whose status the caller reads itself: with anyStatus every answer
     * is parsed and sent as what=3; with rawFail a failed answer goes to what=4 as its raw text.
     */
    private void send(String url, List<BasicNameValuePair> params, final Handler handler, final Parser parser,
                      final boolean anyStatus, final boolean rawFail) {
        // send always passes 0 as the first argument of sendRequestRunnable, and handles the
        // answer in this callback.
        sendRequestRunnable(0, url, params, new NetCallback() {
            @Override
            public void netBefore() {
                // The progress dialog is shown before the call starts, and both answer paths below
                // dismiss it as their first step.
                dialogShow(handler);
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler);
                try {
                    JSONObject json = new JSONObject(result);
                    // "code" wins whenever the key exists, even if empty; "status" is read only
                    // without it. So {"status":"0000"} counts as success, but
                    // {"code":"","status":"0000"} does not.
                    String code = json.has("code") ? json.optString("code") : json.optString("status");
                    // With anyStatus the code is not checked at all, so every answer that parses
                    // is delivered as success.
                    if (anyStatus || STATUS_OK.equals(code)) {
                        Message msg = Message.obtain();
                        // The parser gets both the parsed object and the raw text. If it throws,
                        // nothing is sent here, and control falls to the failure branch below.
                        msg.obj = parser.parse(json, result);
                        msg.what = ResultHandler.success;
                        handler.sendMessage(msg);
                        // The return keeps a delivered success from also producing a failure
                        // message.
                        return;
                    }
                } catch (Exception e) {
                    // Any exception, from bad JSON or from the parser, is only logged. Even
                    // anyStatus calls then end in the failure branch.
                    e.printStackTrace();
                }
                // With rawFail the raw answer text itself goes out as the failure; otherwise
                // failMessageHanle builds the failure message.
                if (rawFail) {
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = ResultHandler.fail;
                    handler.sendMessage(msg);
                } else {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // No answer at all: the dialog is dismissed and the fixed network-error text is
                // sent as a failure, whatever anyStatus or rawFail say.
                dialogDismiss(handler);
                Message msg = Message.obtain();
                msg.obj = MSG_ERROR_NETWORK;
                msg.what = ResultHandler.fail;
                handler.sendMessage(msg);
            }
        });
    }
}
