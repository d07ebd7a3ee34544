/*
 * Handles a tap in the coupon list by storing the coupon's value in CoachAppState.couponPrice and
 * closing MyCouponActivity.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.festicity.bean.Coupon;

/**
 * 选择优惠券：把面额记为本次支付的优惠金额后返回支付页。
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {

    private final MyCouponActivity activity;

    CouponItemClickListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's getItem returns the Coupon at that position, so the cast holds for this
        // list.
        Coupon coupon = (Coupon) parent.getItemAtPosition(position);
        // A cost of "5" stores 5.0, and text such as "abc" stores 0 instead of crashing. finish
        // runs in both cases.
        try {
            CoachAppState.couponPrice = Double.parseDouble(StringUtils.nullToEmpty(coupon.getCost()));
        } catch (NumberFormatException e) {
            CoachAppState.couponPrice = 0;
        }
        activity.finish();
    }
}
