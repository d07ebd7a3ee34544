/*
 * Starts a payment through JDPayAuthor from a JSON order string and defines the result strings the
 * payment screens compare against. startPay, or its alias pay, maps the JSON onto a JDPay bean
 * with Gson and hands four of its fields to JDPayAuthor.author.
 */
package app.misc;

import android.app.Activity;

import cn.ralledor.phone.app.bean.JDPay;

import com.google.gson.Gson;
import com.jdpaysdk.author.JDPayAuthor;

public class JdPayHelper {
    public static String PAY_SUCCESS = "JDP_PAY_SUCCESS";
    public static String PAY_FAIL = "JDP_PAY_FAIL";
    public static String PAY_CANCEL = "JDP_PAY_CANCEL";
    public static String PAY_NOTHING = "JDP_PAY_NOTHING";

    // The payment screens read the same four results under these names.
    public static final String PAY_STATUS_SUCCESS = "JDP_PAY_SUCCESS";
    public static final String PAY_STATUS_FAIL = "JDP_PAY_FAIL";
    public static final String PAY_STATUS_CANCEL = "JDP_PAY_CANCEL";
    public static final String PAY_STATUS_OTHER = "JDP_PAY_NOTHING";
    public static final String STATUS_SUCCESS = "JDP_PAY_SUCCESS";
    public static final String STATUS_FAIL = "JDP_PAY_FAIL";
    public static final String STATUS_CANCEL = "JDP_PAY_CANCEL";
    public static final String STATUS_NO_OPERATION = "JDP_PAY_NOTHING";
    public static final String PAY_NONE = "JDP_PAY_NOTHING";
    public static final String PAY_NO_ACTION = "JDP_PAY_NOTHING";
    public static final String PAY_PROCESSING = "JDP_PAY_NOTHING";

    public void startPay(Activity context, String payInfo) {
        JDPay jdPay = new Gson().fromJson(payInfo, JDPay.class);
        JDPayAuthor payAuthor = new JDPayAuthor();
        // The JSON supplies orderId, merchant, appId and signData; a field absent from it stays
        // null in the bean and is passed on as null.
        payAuthor.author(context, jdPay.orderId, jdPay.merchant,
                jdPay.appId, jdPay.signData, "");
    }

    /**
     * The same as startPay; the payment list calls it under this name.
     */
    public void pay(Activity context, String payInfo) {
        startPay(context, payInfo);
    }
}
