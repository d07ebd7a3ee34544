/*
 * Describes one payment method entry: its id, display name, int trade code, bank details, a marker
 * label and its color, and two sort values. Public constants give the numeric codes of the payment
 * channels. The class is Serializable with a fixed serialVersionUID, so stored instances stay
 * readable while the fields keep their types. getName falls back to paytradenameval when no name
 * is set.
 */
package cn.ralledor.phone.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class WayOfPay implements Serializable {

    //微信支付方式
    public static final int PAYWAY_WX = 6;

    //支付宝支付方式
    public static final int PAYWAY_ZFB = 1;

    //银联支付方式
    public static final int PAYWAY_YL = 2;

    //银联@钱支付方式
    public static final int PAYWAY_YLQ = 5;

    //京东支付方式
    public static final int PAYWAY_JD = 9;

    //万通支付方式
    public static final int PAYWAY_WT = 33;

    /**
     * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
     */
    public static final long serialVersionUID = 1;

    public int id;// 支付方式id
    public String name;// 支付方式名称
    public int paytradename;// 支付方式编码
    public String paytradenameval;
    public String bankcode;// 银行编码
    public String bankname;// 银行名称
    public String recommenddecription;// 推荐描述
    public String getwaydecription;// 支付标记
    public String getwaycolor;// 支付标记的颜色

    public String activityurl;
    /**
     * 付款方式缺省的默认排序值
     */
    public int defaultpay;
    /**
     * 付款方式的排序值
     */
    public int recommendpay;
    public String paywaytype;


    public WayOfPay() {
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getGetwaycolor() {
        return getwaycolor;
    }

    public String getGetwaydecription() {
        return getwaydecription;
    }

    public void setGetwaydecription(String getwaydecription) {
        this.getwaydecription = getwaydecription;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        // A null or empty name is overwritten with paytradenameval, so this getter changes state;
        // for example name null and paytradenameval "X" return "X" and leave name as "X".
        if (TextUtils.isEmpty(name)) {
            this.name = this.paytradenameval;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPaytradename() {
        return paytradename;
    }

    public void setPaytradename(int paytradename) {
        this.paytradename = paytradename;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
