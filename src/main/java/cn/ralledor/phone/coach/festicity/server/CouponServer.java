/*
 * Gives ticket orders a differently named entry to LotteryServer.queryCoupons, with no behavior of
 * its own.
 */
package cn.ralledor.phone.coach.festicity.server;

import android.os.Handler;

/**
 * 门票订单的可用优惠券查询，请求同 {@link LotteryServer#queryCoupons}。
 */
public class CouponServer extends LotteryServer {

    /** 同 {@link #queryCoupons} */
    public void queryUsableCoupons(String business, String category, String amount, Handler handler) {
        queryCoupons(business, category, amount, handler);
    }
}
