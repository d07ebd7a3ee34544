/*
 * Sets activity.unuseCouponList from the coupon query and then calls refreshPrice, on success and
 * failure alike.
 */
package cn.ralledor.phone.trip.ui;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.user.bean.UserCouponInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 这笔金额可用的优惠券：记下后刷新优惠券一栏和总价；查询失败时当作没有优惠券。
 */
class CouponListHandler extends RequestCallback<List<UserCouponInfo>> {

	private final TripOrderActivity activity;

	CouponListHandler(TripOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(List<UserCouponInfo> coupons) {
		// A null list is stored as an empty one, so after either callback refreshPrice sees a
		// non-null list.
		activity.unuseCouponList = coupons != null ? coupons : new ArrayList<UserCouponInfo>();
		activity.refreshPrice();
	}

	@Override
	protected void handleFailMessage(String message) {
		activity.unuseCouponList = new ArrayList<UserCouponInfo>();
		activity.refreshPrice();
	}
}
