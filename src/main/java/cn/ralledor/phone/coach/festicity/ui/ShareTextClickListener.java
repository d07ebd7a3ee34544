/*
 * Shows a fixed explanation dialog for the shake lottery when the title bar's info control is
 * clicked.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 标题栏“说明”：显示摇一摇抽奖的说明。
 */
class ShareTextClickListener implements View.OnClickListener {

    private final ShakeLotteryActivity activity;

    ShareTextClickListener(ShakeLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("说明")
                .setMessage("每笔订单可摇一次，骰子点数对应所中奖品，奖品以页面显示为准。")
                .setPositiveButton("知道了", null)
                .show();
    }
}
