/*
 * Opens the home screen from the empty no-review page and closes that page.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.ui.HomeGroupActivity;

/**
 * 没有待点评订单时的“去出行”：回到首页。
 */
class VipLetGoClickListener implements View.OnClickListener {

    private final VipNoReviewActivity activity;

    VipLetGoClickListener(VipNoReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HomeGroupActivity.class));
        // Finishing after the start removes this page, so Back does not return to it.
        activity.finish();
    }
}
