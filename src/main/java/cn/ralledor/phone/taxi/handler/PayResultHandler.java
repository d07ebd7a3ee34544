/*
 * Turns payment-related Android Message objects into calls on abstract callbacks that a subclass
 * implements. handleMessage first passes every message to the ResultHandler base and then switches
 * on message.what over codes 5 to 12. Codes outside that range get no callback here. Two codes
 * carry a payment result status, one as a raw string that is parsed and one as a map. Both send
 * 9000 to paySuccess, 6001 to a reported cancel event, and anything else to payFail. The base
 * class hooks for dialogs, success, failure and generic messages are overridden with empty bodies.
 */
package cn.ralledor.phone.taxi.handler;

import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.bean.GateWay;

import java.util.List;
import java.util.Map;

import alipay.PayResult;

public abstract class PayResultHandler extends ResultHandler<Void> {

    @Override
    protected void dialogShow(String message) {

    }

    @Override
    protected void dialogDissmiss(String message) {

    }

    @Override
    protected void handleSuccessMessage(Void respone) {

    }

    @Override
    protected void handleFailMessage(String message) {

    }

    @Override
    protected void mHandleMessage(Message message) {

    }

    public abstract void getPayWaysSuccess(List<GateWay> list);

    public abstract void getPayWaysFail(String message);

    public abstract void paySuccess();

    public abstract void payFail();

    public abstract void getPayParamsSuccess(String params);

    public abstract void getPayParamsFail(String message);

    /**
     * Message.what codes. Senders must put the matching payload in message.obj: a List of GateWay
     * for 5, a String for 6, 9, 10 and 11, a Map for 12, and nothing for 7 and 8.
     */
    public static final int GETPAYWAYSSUCCESS = 5;
    public static final int GETPAYWAYSFAIL = 6;
    public static final int PAYSUCCESS = 7;

    public static final int PAYFAIL = 8;

    public static final int GETPAYPARAMSSUCCESS = 9;
    public static final int GETPAYPARAMSFAIL = 10;

    public static final int STATUSNOTIFYCODE = 11;
    public static final int STATUSNOTIFYCODE2 = 12;

    /**
     * The List cast is unchecked because generic type arguments are erased at runtime, so a wrong
     * element type only fails when the subclass reads an element.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case GETPAYWAYSSUCCESS:
                getPayWaysSuccess((List<GateWay>) message.obj);
                break;
            case GETPAYWAYSFAIL:
                getPayWaysFail((String) message.obj);
                break;
            case PAYSUCCESS:
                paySuccess();
                break;
            case PAYFAIL:
                payFail();
                break;
            case GETPAYPARAMSSUCCESS:
                getPayParamsSuccess((String) message.obj);
                break;
            case GETPAYPARAMSFAIL:
                getPayParamsFail((String) message.obj);
                break;
            case STATUSNOTIFYCODE:
                // The default -1 matches neither 9000 nor 6001, so a string that cannot be parsed
                // also ends in the else branch.
                int statuscode = resolutionAlipayMsg((String) message.obj, -1);
                // 根据不同的状态做处理
                if (statuscode == 9000) {
                    paySuccess();
                } else if (statuscode == 6001) {
                    // For 6001 neither paySuccess nor payFail is called; only the event is
                    // reported.
                    MyApplication.reportEvent("取消支付");
                } else {
                    payFail();
                }
                break;
            case STATUSNOTIFYCODE2:

                // The raw Map is wrapped so its resultStatus can be read. TextUtils.equals treats
                // a null status as unequal to both codes, which leads to payFail.
                PayResult payResult = new PayResult((Map) message.obj);
                String resultString = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultString, "9000")) {
                    paySuccess();
                } else if (TextUtils.equals(resultString, "6001")) {
                    MyApplication.reportEvent("取消支付");
                } else {
                    payFail();
                }

                break;
        }
    }

    // 解析 "resultStatus={...};memo=" 中花括号内的状态码
    private int resolutionAlipayMsg(String result, int defaultstatus) {
        int status = defaultstatus;
        try {
            // Example: for "resultStatus={9000};memo={}" start is 0 + 14 = 14 and end is 18, so
            // substring yields "9000". If "};memo=" is absent, end is -1 and substring throws; the
            // catch calls payFail and the default is returned.
            int start = result.indexOf("resultStatus=") + "resultStatus={".length();
            int end = result.indexOf("};memo=");
            status = Integer.parseInt(result.substring(start, end));
        } catch (Exception e) {
            e.printStackTrace();
            payFail();
        }
        return status;
    }

}
