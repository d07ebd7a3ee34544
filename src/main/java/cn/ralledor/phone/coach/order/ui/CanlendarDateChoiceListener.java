/*
 * Returns the chosen date to the caller as a three-item String array under the key "date", with
 * result RESULT_OK. It then closes the calendar with a fade.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;

import cn.ralledor.phone.app.view.CalendarView;

/**
 * 选中日期：以 "date" 返回 {格式化日期, 星期, 农历} 并关闭日历。
 */
class CanlendarDateChoiceListener implements CalendarView.OnDateChoiceListener {

    private final CanlendarActivity2 activity;

    CanlendarDateChoiceListener(CanlendarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChoice(CalendarView.InnerDate date) {
        // The order is fixed: index 0 is the formatted date, 1 is getXingqi and 2 is getNon.
        // Readers depend on these positions.
        String[] data = {date.getFormatDate().toString(), date.getXingqi(), date.getNon()};
        Intent intent = new Intent();
        intent.putExtra("date", data);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Called right after finish so the fade replaces the default exit animation.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
