/*
 * Sends the departure and arrival city, date and flag to the weather endpoint and shows a dialog
 * while the request runs. When the response parses with Gson as a non-empty list of WeatherReuslt,
 * the raw response is posted to the handler with ResultHandler.success; a parse error reports
 * ResultHandler.fail.
 */
package coach.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.coach.order.bean.WeatherReuslt;
import app.config.ApiEndpoints;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气查询通信接口。
 */
public class WeatherQueryRequest extends NetRequestManager {

    /**
     * 查询天气。
     *
     * @param departcity    出发城市名称
     * @param reachcity     到达城市名称
     * @param departdate    出发日期
     * @param flag          查询标记
     * @param resultHandler 回调 Handler，msg.obj = 响应字符串
     */
    public void queryWeather(String departcity, String reachcity, String departdate,
            String flag, ResultHandler<String> resultHandler) {
        List<BasicNameValuePair> reqParams = new ArrayList<>();
        reqParams.add(new BasicNameValuePair("departcity", departcity));
        reqParams.add(new BasicNameValuePair("reachcity", reachcity));
        reqParams.add(new BasicNameValuePair("departdate", departdate));
        reqParams.add(new BasicNameValuePair("flag", flag));
        sendQueryWeather(reqParams, resultHandler);
    }

    protected void sendQueryWeather(final List<BasicNameValuePair> reqParams, final Handler handler) {
        sendRequestRunnable(0,
                ApiEndpoints.siteUrl + "weather_4_0",
                reqParams, new NetCallback() {
                    String mMessage = "\u67e5\u8be2\u4e2d";

                    @Override
                    public void netBefore() {
                        dialogShow(handler, mMessage);
                    }

                    @Override
                    public void netSuccessHanle(String resultStr) {
                        dialogDismiss(handler, mMessage);
                        try {
                            // The parse is used only as a check: the handler receives resultStr,
                            // not the parsed list, so it must parse the string again.
                            List<WeatherReuslt> d = new Gson().fromJson(resultStr,
                                    new TypeToken<List<WeatherReuslt>>() {
                                    }.getType());
                            // A null or empty list posts nothing at all; only an exception during
                            // parsing sends ResultHandler.fail.
                            if (d != null && d.size() > 0) {
                                Message msg = Message.obtain();
                                msg.what = ResultHandler.success;
                                msg.obj = resultStr;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failMessageHanle(handler, resultStr, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        // An empty response only dismisses the dialog; no message reaches the
                        // handler.
                        dialogDismiss(handler, mMessage);
                    }
                });
    }
}
