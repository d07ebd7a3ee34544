/*
 * Wraps two backend calls on top of NetRequestManager: a train ticket search and a list of top
 * departure cities. Each public method gathers name/value pairs and passes them to a protected
 * request method, which hands them to sendRequestRunnable with a fixed path under
 * ApiEndpoints.baseUrl. The NetCallback shows a loading dialog before the call, dismisses it on a
 * response and parses the JSON with org.json and Gson. A success reaches the given ResultHandler
 * as a Message whose what is ResultHandler.success and whose obj holds the parsed data.
 */
package app.train.request;

import android.os.Handler;
import android.os.Message;

import amap.MapUtils;

import app.config.ApiEndpoints;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.old2020.bean.TrainDatas;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 火车票业务API类
 * <p>提供火车票查询、热门出发城市查询的网络请求封装</p>
 * <p>负责与后端API的交互，处理响应数据的解析</p>
 */
public class TrainTicketApi extends NetRequestManager {

    /**
     * 查询火车票
     * <p>根据用户选择的出发地、目的地、日期查询可用车次</p>
     * 
     * @param origin 出发城市
     * @param destination 目的城市
     * @param date 出发日期
     * @param upStation 原车票ID（可选）
     * @param callback 结果回调处理器
     */
    public void queryTrains(String origin, String destination, String date, String upStation, ResultHandler<TrainDatas> callback) {
        // These parameter names are the server's field names; depart, arrival and depdate are
        // added whatever their values, even when empty.
        List<BasicNameValuePair> list = new ArrayList<>();
        // 添加必填参数
        list.add(new BasicNameValuePair("depart", origin));      // 出发地
        list.add(new BasicNameValuePair("arrival", destination)); // 目的地
        list.add(new BasicNameValuePair("depdate", date));        // 出发日期
        
        // 添加可选参数 - 原车票ID
        if (StringUtils.isNotEmpty(upStation)) {
            // upStation is sent under the name oldticketid, and only when it is non-empty.
            list.add(new BasicNameValuePair("oldticketid", upStation));
        }
        
        //拼加上定位信息
        if (MapUtils.hasCity()) {
            // The coordinate parameter is added only when MapUtils reports a city, and it carries
            // the text from MapUtils.getLatLngText().
            list.add(new BasicNameValuePair("coordinate", MapUtils.getLatLngText()));
        }
        // The ResultHandler is passed where a Handler is expected, so the result reaches it as a
        // Message.
        requestTrains(list, callback);
    }

    /**
     * 请求火车票数据
     * <p>执行实际的网络请求并处理响应结果</p>
     * 
     * @param list 请求参数列表
     * @param handler 结果处理Handler
     */
    protected void requestTrains(List<BasicNameValuePair> list, Handler handler) {
        sendRequestRunnable(0,
                ApiEndpoints.baseUrl + "/bus/interface/train/app/v4.0/getticket3_2",
                list, new NetCallback() {
                    @Override
                    public void netBefore() {
                        // The same dialog text is passed to dialogDismiss in both response paths
                        // below.
                        TrainTicketApi.this.dialogShow(handler, "正在获取中...");
                    }

                    @Override
                    public void netSuccessHanle(String json) {
                        // When the request has been cancelled, this returns before dismissing the
                        // dialog or sending any message.
                        if (TrainTicketApi.this.isCancelled()) {  // 请求已取消
                            return;
                        }
                        TrainTicketApi.this.dialogDismiss(handler, "正在获取中...");
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // This endpoint reports its outcome in the "code" field, while the
                            // top-cities endpoint reads "status"; only "0000" counts as success.
                            String code = jsonObject.getString("code");
                            if ("0000".equals(code)) {  // 请求成功
                                // The "data" field is read as a string and deserialised into
                                // TrainDatas by Gson.
                                TrainDatas ticketQueryResult = new Gson().fromJson(jsonObject.getString("data"), TrainDatas.class);
                                Message message = Message.obtain();
                                message.what = ResultHandler.success;
                                message.obj = ticketQueryResult;
                                handler.sendMessage(message);
                            } else {  // 请求失败
                                TrainTicketApi.this.failMessageHanle(handler, json, ResultHandler.fail);
                            }
                        } catch (Exception e) {  // 解析异常
                            // Any parse error, such as a missing code or data field, is reported
                            // the same way as a non-0000 code, with the raw json handed to
                            // failMessageHanle.
                            TrainTicketApi.this.failMessageHanle(handler, json, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        // When there is no data, the fail message carries an empty string in place
                        // of a response body.
                        TrainTicketApi.this.dialogDismiss(handler, "正在获取中...");
                        TrainTicketApi.this.failMessageHanle(handler, "", ResultHandler.fail);
                    }
                });
    }

    /**
     * 加载热门城市
     * <p>获取热门出发城市列表，用于快捷选择</p>
     * 
     * @param callback 结果回调处理器
     */
    public void loadTopCities(final ResultHandler<List<Map<String, String>>> callback) {
        // The top-cities request sends no parameters.
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        requestTopCities(list, callback);
    }

    /**
     * 请求热门城市数据
     * <p>执行实际的网络请求并处理响应结果</p>
     * 
     * @param list 请求参数列表
     * @param handler 结果处理Handler
     */
    protected void requestTopCities(List<BasicNameValuePair> list, Handler handler) {
        sendRequestRunnable(0,
                ApiEndpoints.baseUrl + "/bus/interface/train/app/3.2/getTopDepartCitys",
                list, new NetCallback() {

                    @Override
                    public void netBefore() {
                        TrainTicketApi.this.dialogShow(handler, "加载数据中");
                    }

                    @Override
                    public void netSuccessHanle(String json) {
                        if (TrainTicketApi.this.isCancelled()) return; //取消则不再执行回调
                        TrainTicketApi.this.dialogDismiss(handler, "加载数据中");
                        try {
                            // Expected shape: status at the top level, and data as a JSON string
                            // whose topCitys field Gson parses into a list of string-to-string
                            // maps.
                            JSONObject jo = new JSONObject(json);
                            String status = jo.getString("status");
                            if ("0000".equals(status)) { //响应成功
                                String data = jo.getString("data");
                                JSONObject jsonObject = new JSONObject(data);
                                String topCitys = jsonObject.getString("topCitys");
                                Gson gson = new Gson();
                                //从json解析出来结果
                                List<Map<String, String>> topcitylist = gson.fromJson(topCitys, new TypeToken<List<Map<String, String>>>() {
                                }.getType());
                                //发送消息更新ui
                                Message message = Message.obtain();
                                message.what = ResultHandler.success;
                                message.obj = topcitylist;
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TrainTicketApi.this.failMessageHanle(handler, json, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        TrainTicketApi.this.dialogDismiss(handler, "加载数据中");
                        // Unlike the ticket search, an empty response here shows a network-error
                        // toast and sends no message to the handler.
                        TrainTicketApi.this.toastNetError();
                    }
                });
    }

    /**
     * The same request as loadTopCities; the trip screen calls it under this name.
     */
    public void getHotCities(ResultHandler<List<Map<String, String>>> callback) {
        loadTopCities(callback);
    }
}
