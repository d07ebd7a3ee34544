/*
 * Turns payment Handler messages into calls on abstract callbacks that a subclass implements.
 * handleMessage lets the base ResultHandler see each message first, then switches on msg.what
 * codes 5 to 11 and casts msg.obj to the payload type each callback expects. Code 11 carries the
 * raw Alipay result string, which is parsed for its resultStatus number and mapped to success, a
 * cancel event or failure. The base class hooks for success, failure and mHandleMessage are left
 * empty.
 */
package app.payorder;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.net.ResultHandler;

import java.util.List;

/**
 * 获取支付方式信息handler <br>
 */
public abstract class PayResultHandler extends ResultHandler<Void> {

    /**
     * 获取支付方式信息成功
     *
     * @param wayOfPayList
     */
    public abstract void getPayWaysSuccess(List<WayOfPay> wayOfPayList);

    /**
     * 获取支付方式信息失败
     *
     * @param message
     */
    public abstract void getPayWaysFail(String message);

    /**
     * 支付成功
     */
    public abstract void paySuccess();

    /**
     * 支付失败
     */
    public abstract void payFail();

    /**
     * 获取支付参数成功
     *
     * @param result
     */
    public abstract void getPayParamsSuccess(String result);

    /**
     * 获取支付参数失败
     *
     * @param message
     */
    public abstract void getPayParamsFail(String message);


    /*****
     * 解析支付宝返回数据，并根据返回值，返回支付宝返回支付结果状态码<br>
     * 解析失败时返回传入的result，并回调支付失败
     *
     * @param alipayResult
     * @param result
     */
    private int resolutionAlipayMsg(String alipayResult, int result) {
        try {
            String str = "resultStatus=";
            // 跳过 "resultStatus=" 之后的 "{"
            int start = alipayResult.indexOf(str) + str.length() + 1;
            int end = alipayResult.indexOf("};memo=");
            // For "resultStatus={9000};memo={}", start is 14 and end is 18, so the substring is
            // "9000"; a missing marker, null input or non-numeric text throws.
            result = Integer.parseInt(alipayResult.substring(start, end));
        } catch (Exception e) {
            e.printStackTrace();
            // 异常时回调支付失败
            payFail();
        }
        // When parsing failed, this returns the caller's default, which is -1 from handleMessage.
        return result;
    }


    @Override
    protected void mHandleMessage(Message msg) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5:
                // The cast is unchecked, so a list holding other element types fails only when its
                // items are read.
                getPayWaysSuccess((List<WayOfPay>) msg.obj);
                break;
            case 6:
                getPayWaysFail((String) msg.obj);
                break;
            case 7:
                paySuccess();
                break;
            case 8:
                payFail();
                break;
            case 9:
                getPayParamsSuccess((String) msg.obj);
                break;
            case 10:
                getPayParamsFail((String) msg.obj);
                break;
            //支付宝支付后，解析返回数据
            case 11:
                int result = resolutionAlipayMsg((String) msg.obj, -1);
                if (result == 9000) {
                    paySuccess();
                } else if (result == 6001) {//取消
                    // Cancelling only reports an event; neither paySuccess nor payFail runs.
                    MyApplication.reportEvent("取消支付");
                } else {
                    payFail();
                }
                break;

            // Other codes are ignored here.
            default:
                break;
        }
    }

    @Override
    protected void handleSuccessMessage(Void obj) {

    }

    @Override
    protected void handleFailMessage(String msg) {

    }

}
