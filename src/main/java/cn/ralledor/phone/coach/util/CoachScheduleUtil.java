/*
 * Connects a page to CoachBookingController for buying a coach ticket. The constructor routes the
 * controller's login request to startActivityForResult on that page with REQUEST_LOGIN, so the
 * page must pass the result back through onLoginResult. Before each booking call, a missing
 * stationorgid on the schedule is filled from buscode. refreshSchedule re-runs processSchedule
 * only after autoRefresh has been set.
 */
package cn.ralledor.phone.coach.util;

import android.content.Context;
import android.content.Intent;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;

import app.choice.popup.CoachBookingController;

/**
 * 从班次详情、接驳页和下单页发起购票：检查班次状态后打开下单页或套餐页，流程由
 * {@link CoachBookingController} 完成。需要登录时以请求码 {@link #REQUEST_LOGIN} 打开登录页，
 * 调用方在 onActivityResult 中把结果交回 {@link #onLoginResult}。
 */
public class CoachScheduleUtil {

    public static final int REQUEST_LOGIN = 99;

    private final String buscode;
    private final CoachBookingController controller;
    /**
     * False by default, so refreshSchedule does nothing until setAutoRefresh(true) is called.
     */
    private boolean autoRefresh = false;

    /**
     * @param context 发起购票的页面，必须是 BaseTranslucentActivity
     * @param buscode 班次所属车站机构编号，班次本身没有时使用
     */
    public CoachScheduleUtil(Context context, String buscode) {
        // The cast throws ClassCastException if the context is not a BaseTranslucentActivity.
        final BaseTranslucentActivity activity = (BaseTranslucentActivity) context;
        this.buscode = buscode;
        this.controller = new CoachBookingController(activity, new CoachBookingController.BookingCallback() {
            @Override
            public void startLogin(Intent intent) {
                activity.startActivityForResult(intent, REQUEST_LOGIN);
            }

            @Override
            public void onDismissed() {
            }
        });
    }

    /**
     * true 时 {@link #refreshSchedule} 才会重新检查班次。
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** 选中班次购票 */
    public void processSchedule(ScheduleOperation schedule, String departcity, String reachcity,
                                String departtype, String departid) {
        // fillStation changes the schedule object passed in, so the caller's object keeps the
        // filled stationorgid.
        fillStation(schedule);
        controller.selectSchedule(schedule, departcity, reachcity, departtype, departid);
    }

    /** 购买班次的某个套餐：不再检查班次，直接按套餐准备订单 */
    public void buyPackage(ScheduleOperation schedule, String packageid, String departcity, String reachcity,
                           String departtype, String departid) {
        fillStation(schedule);
        // Calls startBooking with the package id instead of selectSchedule, which processSchedule
        // uses.
        controller.startBooking(packageid, schedule, departcity, reachcity, departtype, departid);
    }

    /** 登录返回或班次变化后重新检查班次 */
    public void refreshSchedule(ScheduleOperation schedule, String departcity, String reachcity,
                                String departtype, String departid) {
        if (autoRefresh) {
            processSchedule(schedule, departcity, reachcity, departtype, departid);
        }
    }

    public void onLoginResult(int resultCode) {
        controller.onLoginResult(resultCode);
    }

    private void fillStation(ScheduleOperation schedule) {
        // A null schedule is left alone; a stationorgid that StringUtils.isEmpty reports as empty
        // is replaced by buscode.
        if (schedule != null && StringUtils.isEmpty(schedule.stationorgid)) {
            schedule.stationorgid = buscode;
        }
    }
}
