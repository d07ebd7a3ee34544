package alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在后台线程调起支付宝 SDK，把结果发给 handler。
 * The result goes out as message `what`. For RESULT_MAP the object is the SDK's result map (read it
 * through PayResult); for any other code it is the SDK's result text,
 * "resultStatus={9000};memo={...};result={...}".
 */
public class AliPayHelper {
    /** The code whose handlers read the result as a map. */
    public static final int RESULT_MAP = 12;

    public void pay(final Activity activity, final String orderInfo, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask task = new PayTask(activity);
                Message msg = Message.obtain();
                msg.what = what;
                if (what == RESULT_MAP) {
                    Map<String, String> result = task.payV2(orderInfo, true);
                    msg.obj = result;
                } else {
                    msg.obj = task.pay(orderInfo, true);
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    public void startPay(Activity activity, String orderInfo, Handler handler, int what) {
        pay(activity, orderInfo, handler, what);
    }
}
