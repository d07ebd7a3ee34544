/*
 * Fetches the location data for one order and delivers it to the caller's Handler as a MyOrigins
 * object. queryOrigins builds the orderno parameter and sends it through the inherited
 * sendRequestRunnable. Its callback shows a dialog, then does nothing more once cancelled.
 * Otherwise it dismisses the dialog and posts either ResultHandler.success with the parsed object
 * or ResultHandler.fail through failMessageHanle. Parsing sits in the protected parseOrigins, so a
 * subclass can change how the body is mapped.
 */
package app.cityorder;

import android.os.Handler;
import android.os.Message;

import app.config.ApiEndpoints;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.order.bean.MyOrigins;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderOriginApi extends NetRequestManager {


    public void queryOrigins(String orderNo, final Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));

        sendRequestRunnable(1,
                ApiEndpoints.siteUrl + ApiEndpoints.pullAddressPath, params, new NetCallback() {

                    String dialogText = "获取位置信息中";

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
                            MyOrigins myOrigins = parseOrigins(result);
                            Message msg = Message.obtain();
                            msg.what = ResultHandler.success;
                            msg.obj = myOrigins;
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

    /**
     * Maps the whole body onto MyOrigins with Gson. Malformed JSON throws, and queryOrigins
     * catches that and reports it as ResultHandler.fail.
     */
    protected MyOrigins parseOrigins(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, MyOrigins.class);
    }



}
