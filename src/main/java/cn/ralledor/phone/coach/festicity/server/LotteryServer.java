/*
 * Sends the coupon and lottery requests through the CoachRequest helpers, with results delivered
 * to the caller's Handler. queryCoupons is the single coupon request, and the other coupon methods
 * only forward to it, some passing an organization code as the category. The lottery check and the
 * share count use relative paths with send, while the coupon query builds a full URL itself and
 * uses sendUrl.
 */
package cn.ralledor.phone.coach.festicity.server;

import android.os.Handler;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.user.bean.UserCouponInfo;

import app.config.ApiEndpoints;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 优惠券与抽奖活动接口：查询订单可用优惠券、检查订单能否抽奖、上报分享次数。
 */
public class LotteryServer extends CoachRequest {

    /**
     * These relative paths go to send, unlike the coupon URL, which is prefixed with
     * ApiEndpoints.baseUrl.
     */
    private static final String checkLotteryPath = "lottery/checkorderlottery0";
    private static final String countSharePath = "active/countshare0";

    /**
     * 查询可用优惠券，结果为 List&lt;UserCouponInfo&gt;。business 为业务代码（如 "train"、"cjyc"），
     * category 为品类，amount 为订单金额。
     */
    public void queryCoupons(String business, String category, String amount, Handler handler) {
        // Each value, including the device id from MyApplication, passes through
        // StringUtils.nullToEmpty. The Gson TypeToken carries the generic List<UserCouponInfo>
        // type that a plain class literal loses to erasure. Passing null means no loading message
        // is requested.
        sendUrl(POST, ApiEndpoints.baseUrl + ApiEndpoints.unusedCouponsPath,
                params("devicetoken", StringUtils.nullToEmpty(MyApplication.getInstance().getMobileDeviceId()),
                        "business", StringUtils.nullToEmpty(business),
                        "category", StringUtils.nullToEmpty(category),
                        "amount", StringUtils.nullToEmpty(amount)),
                new TypeToken<List<UserCouponInfo>>() {}.getType(), null, handler);
    }

    /** 同 {@link #queryCoupons} */
    public void fetchCouponList(String business, String category, String amount, Handler handler) {
        queryCoupons(business, category, amount, handler);
    }

    /** 同 {@link #queryCoupons}，category 为承运机构代码 */
    public void getCouponList(String business, String orgcode, String amount, Handler handler) {
        // orgcode is sent in the category parameter.
        queryCoupons(business, orgcode, amount, handler);
    }

    /** 同 {@link #queryCoupons}，category 为承运机构代码 */
    public void getUsableCoupons(String business, String orgcode, String amount, Handler handler) {
        queryCoupons(business, orgcode, amount, handler);
    }

    /** 检查订单能否参加抽奖，结果为服务器原样返回的文本 */
    public void checkLottery(String userid, String orderno, Handler handler) {
        // This call passes a waiting message, unlike queryCoupons and countShare, which pass null.
        send(GET, checkLotteryPath, params("userid", userid, "orderno", orderno), String.class,
                "正在查询抽奖资格", handler);
    }

    /** 上报一次活动分享，不关心结果 */
    public void countShare(String activecode) {
        // A new Handler is built on the calling thread, so that thread needs a Looper, or the
        // Android Handler constructor throws.
        send(POST, countSharePath, params("activecode", activecode), String.class, null, new Handler());
    }
}
