/*
 * Hands the date-based schedule result to showScheduleResults unchanged and reports failures as a
 * toast. The activity's progress dialog is shown and dismissed around the request, in the same way
 * as ScheduleCallback does for the dedicated-line search.
 */
package cn.ralledor.phone.coach.ticket.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.ArrayList;

/**
 * 按日期查询班次的结果：打开班次列表页。
 */
class TicketSearchCallback extends RequestCallback<ArrayList<WebScheduleVo>> {

    private final PhoneScheduleSearchActivity activity;

    TicketSearchCallback(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(ArrayList<WebScheduleVo> schedules) {
        activity.showScheduleResults(schedules);
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }

    @Override
    protected void dialogShow(String message) {
        activity.progressDialog.show(message);
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.progressDialog.dismiss();
    }
}
