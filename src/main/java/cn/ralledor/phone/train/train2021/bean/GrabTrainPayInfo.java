/*
 * Data for a payment step: the order details and the list of payment ways. getDefaultPay picks the
 * way flagged as default. The nested OrderInfo turns its string timing fields into numbers with
 * Integer.parseInt.
 */
package cn.ralledor.phone.train.train2021.bean;

import cn.ralledor.phone.app.bean.WayOfPay;

import java.util.ArrayList;

public class GrabTrainPayInfo {
    public OrderInfo grabOrderInfo;
    public ArrayList<WayOfPay> payWayList;

    /**
     * Scans in list order and returns the first entry whose defaultpay is 1. A null or empty list,
     * or a list with no flagged entry, gives null, so callers must check for null.
     */
    public WayOfPay getDefaultPay() {
        if (payWayList != null && payWayList.size() > 0) {
            for (WayOfPay wayOfPay : payWayList) {
                if (wayOfPay.defaultpay == 1) {
                    return wayOfPay;
                }
            }
        }


        return null;
    }


    /**
     * This is a non-static inner class, so building one directly needs an enclosing
     * GrabTrainPayInfo instance.
     */
    public class OrderInfo {
        public String orderName;
        public String totalPayAmount;
        public String payTime;

        // 动画总时长
        public String totalTime;
        // 轮询频率
        public String intervalTime;

        public String transId;

        public GrabOrderDetail grabDetail;

        public long getPayTime() {
            // payTime is parsed as an int and divided by 1000L, truncating toward zero. "90000"
            // gives 90; "-2000" gives -2, so 3 is returned; "-500" gives 0, which is returned as
            // is. A null or non-numeric payTime makes parseInt throw NumberFormatException.
            long tempTime = Integer.parseInt(this.payTime) / 1000L; // 默认使用服务器返回时长

            if (tempTime < 0) {
                return 3L; // 不允许小于0, 兜底为3
            }
            return tempTime;
        }

        // 轮询查询
        public long getQueryIntervalTime() {
            // Returns intervalTime parsed with no scaling, unlike getPayTime. Null or non-numeric
            // text throws NumberFormatException.
            return Integer.parseInt(this.intervalTime);
        }

        public long getQueryTotalTime() {
            // Same parsing as getQueryIntervalTime, applied to totalTime.
            return Integer.parseInt(this.totalTime);
        }
    }

    /**
     * Order summary with passenger rows and amount rows; amountDetail and orderExtendInfo share
     * the GrabOrderAmount row type.
     */
    public static class GrabOrderDetail {
        public ArrayList<GrabOrderPassenger> passengerList;
        public String phoneNum;
        public String totalPayAmount;
        public String fromStation;
        public String toStation;
        public ArrayList<GrabOrderAmount> amountDetail;
        public ArrayList<GrabOrderAmount> orderExtendInfo;
    }

    public static class GrabOrderPassenger {
        public String passengerName;
        public String passengerType;
        public String passengerTypeName;
        public String passengerDocId;
        public String passengerDocType;
        public String passengerDocTypeName;
        public String seatClassName;
    }

    public static class GrabOrderAmount {
        public String name;
        public String value;
        public String highlight;
        public String showPrompt;
    }
}
