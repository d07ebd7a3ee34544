/*
 * Gives the order screen a differently named entry to LotteryServer.queryCoupons, with no behavior
 * of its own.
 */
package cn.ralledor.phone.coach.festicity.server;

import android.os.Handler;

/**
 * 下单页的可用优惠券查询，请求同 {@link LotteryServer#queryCoupons}。
 */
public class CouponListTask extends LotteryServer {

    /** 同 {@link #queryCoupons} */
    public void getCoupons(String business, String category, String amount, Handler handler) {
        queryCoupons(business, category, amount, handler);
    }
}
