package cn.ralledor.phone.app.tool;

import android.app.Activity;

/**
 * 银联支付。银联支付控件不在本工程中，发起支付时按“未安装控件”处理：抛出异常，订单保持未支付。
 * The result strings are those the control hands back in onActivityResult ("pay_result").
 */
public class UnionPayHelper {

    public static final String PAY_SUCCESS = "success";
    public static final String PAY_FAIL = "fail";
    public static final String PAY_CANCEL = "cancel";

    /**
     * Always throws: the UnionPay control is not available, so no payment starts.
     */
    public static void startPay(Activity activity, String payInfo) {
        throw new IllegalStateException("UnionPay control is not installed");
    }

    public static void pay(Activity activity, String payInfo) {
        startPay(activity, payInfo);
    }
}
