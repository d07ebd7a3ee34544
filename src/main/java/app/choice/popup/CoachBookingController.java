/*
 * Drives the coach-ticket booking flow from a chosen schedule to the order screen. selectSchedule
 * or startBooking stores the trip context (schedule, cities, depart id and type) in fields that
 * later steps read, so one of them must run first. selectSchedule leads to checkSchedule, whose
 * server result goes through handleCheckResult and handleCheckStatus. Those may show reminder,
 * rule or warning dialogs before continueBooking, which either loads coach packages or calls
 * submitBooking to fetch the order summary and open OrderActivity. Login is checked again before
 * each request and handed to the callback, and onLoginResult repeats the check afterwards.
 */
package app.choice.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.ui.CoachOrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.OrderActivity;
import cn.ralledor.phone.coach.ticket.bean.CheckScheduleResult;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.coach.ticket.bean.CoachPackageData;
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;
import cn.ralledor.phone.coach.ticket.ui.CoachPackageListActivity;
import cn.ralledor.phone.coach.ticket.view.CoachBookTipDialog;
import cn.ralledor.phone.common.bean.CityTravelConfirmInfo;
import cn.ralledor.phone.common.view.CityTravelRemindPop;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import coach.data.CoachTicketRequest;
import session.SessionStore;

import java.util.ArrayList;

public class CoachBookingController {
    private BaseTranslucentActivity activity;
    /**
     * Null when built with the one-argument constructor; goToLogin and the dismiss handlers check
     * for that and then do nothing.
     */
    private BookingCallback callback;

    private String travelDate;
    private ScheduleOperation schedule;
    private String departCity;
    private String reachCity;
    private String departType;
    private String departId;
    /**
     * True for a bookable (isBook) schedule, which makes checkSchedule use checkScheduleByDepart
     * instead of checkScheduleById. Set in selectSchedule and refreshed in submitBooking.
     */
    private boolean booking;
    /**
     * When true, openOrder finishes the host activity after launching the order screen; it starts
     * as false.
     */
    private boolean finishOnOrder = false;
    private String orderChannel;
    /**
     * Id passed to checkSchedule; submitBooking falls back to the session user's id when it is
     * empty.
     */
    private String userId;

    private CoachTicketRequest coachService;
    private ProgressDialog progressDialog;
    /**
     * Shared by every MessageDialog this class shows: each new dialog replaces it, and the button
     * handlers dismiss whatever it holds at click time.
     */
    MessageDialog dialog = null;
    CoachBookTipDialog bookTipDialog = null;

    /**
     * Host hooks: startLogin receives the intent for the login screen, and onDismissed runs after
     * the single-button acknowledge dialogs for result codes 8, 11 and 12.
     */
    public interface BookingCallback {
        void startLogin(Intent intent);
        void onDismissed();
    }

    public CoachBookingController(BaseTranslucentActivity activity, BookingCallback callback) {
        this.callback = callback;
        this.activity = activity;
        ensureDialogs();
    }

    public CoachBookingController(BaseTranslucentActivity activity) {
        this.activity = activity;
        ensureDialogs();
    }

    /**
     * Returns this so it can be chained after construction; the value reaches OrderActivity as the
     * orderchannel extra.
     */
    public CoachBookingController setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
        return this;
    }

    /**
     * Asks the server whether the schedule can be ordered and routes the answer to
     * handleCheckResult. The progress dialog is shown and dismissed through the ResultHandler
     * hooks, and a failure only reports its error text.
     */
    public void checkSchedule(String userid, final ScheduleOperation schedule) {
        this.userId = userid;
        ensureDialogs();

        // A null schedule ends the flow after reporting an event.
        if (schedule == null) {
            MyApplication.reportEvent("");
            return;
        }

        // Without a client token no request is sent; login is requested instead, and onLoginResult
        // restarts this check.
        if (!SessionStore.getInstance().hasClientToken()) {
            goToLogin();
            return;
        }

        // Bookable schedules are checked by depart id and type plus the stored schedule's date and
        // plan id. This reads the schedule field, not the argument, so selectSchedule must have
        // stored it.
        if (booking) {
            coachService.checkScheduleByDepart(this.departId, this.departType,
                    this.schedule.departdate, this.schedule.centerscheduleplanid,
                    new ResultHandler<CheckScheduleResult>() {
                        @Override protected void handleSuccessMessage(CheckScheduleResult result) {
                            handleCheckResult(result, schedule);
                        }
                        @Override protected void dialogDissmiss(String m) {
                            progressDialog.dismiss();
                        }
                        @Override protected void dialogShow(String m) {
                            progressDialog.show();
                        }
                        @Override protected void handleFailMessage(String error) {
                            MyApplication.reportEvent(error);
                        }
                    });

        } else {
            // Other schedules are checked by date, user id, schedule id and plan id, all taken
            // from the argument.
            coachService.checkScheduleById(schedule.departdate, userid, schedule.id,
                    schedule.centerscheduleplanid, new ResultHandler<CheckScheduleResult>() {
                        @Override protected void handleSuccessMessage(CheckScheduleResult result) {
                            handleCheckResult(result, schedule);
                        }
                        @Override protected void dialogDissmiss(String m) {
                            progressDialog.dismiss();
                        }
                        @Override protected void dialogShow(String m) {
                            progressDialog.show();
                        }
                        @Override protected void handleFailMessage(String error) {
                            MyApplication.reportEvent(error);
                        }
                    });
        }
    }

    /**
     * Same as onTimeChangedConfirm and onFareChangedAck: close the shared dialog, then notify the
     * host if there is a callback.
     */
    private void onDismissClick(View v) {
        dialog.dismiss();
        if (callback != null)
            callback.onDismissed();
    }

    private void onTimeChangedConfirm(View v) {
        dialog.dismiss();
        if (callback != null)
            callback.onDismissed();
    }

    private void onFareChangedAck(View v) {
        dialog.dismiss();
        if (callback != null)
            callback.onDismissed();
    }

    private void onBookTipConfirm(View v) {
        bookTipDialog.dismiss();
        submitBooking();
    }

    /**
     * A continuetype of 1 adds the coach-package step before ordering; any other value, including
     * null, goes straight to submitBooking.
     */
    private void continueBooking(CheckScheduleResult checkScheduleResult) {
        if ("1".equals(checkScheduleResult.continuetype))
            loadCoachPackages();
        else
            submitBooking();
    }

    /**
     * Final step: fetches the order summary for the stored schedule and opens the order screen
     * through openOrder. Reads the schedule and travelDate fields, so startBooking or
     * selectSchedule must have run.
     */
    private void submitBooking() {

        this.booking = schedule.isBook();

        // When no id came from checkSchedule, as on the startBooking path, the session user's id
        // is used.
        if (StringUtils.isEmpty(userId)) {
            userId = SessionStore.getInstance().getVipUser().getUserid();
        }

        // Checked here as well because startBooking reaches this method without going through
        // checkSchedule.
        if (!SessionStore.getInstance().hasClientToken()) {
            goToLogin();
            return;
        }

        // Sends station org id, schedule id, travel date, book flag and depart date. A failure
        // only reports the error, so no order screen opens.
        coachService.prepareOrderSummary(schedule.stationorgid, schedule.id, this.travelDate, schedule.isbook, schedule.departdate, new ResultHandler<CoachOrderReady>(){
            @Override protected void handleSuccessMessage(CoachOrderReady result) {
                openOrder(result, schedule);
            }

            @Override protected void dialogDissmiss(String m) {
                progressDialog.dismiss();
            }

            @Override protected void dialogShow(String m) {
                progressDialog.show();
            }

            @Override protected void handleFailMessage(String error) {
                MyApplication.reportEvent(error);
            }
        });

    }

    private void loadCoachPackages() {
        // The package step is optional: a null answer, a topreparepage of 1 and a failed request
        // all fall back to submitBooking.
        coachService.getTransitionPageData(departId, departType, schedule.centerscheduleplanid,  new ResultHandler<CoachPackageData>() {
            @Override protected void handleSuccessMessage(CoachPackageData result) {
                //没有打包数据或需直接进入下单时，直接下单
                if(result==null||"1".equals(result.topreparepage)){
                    submitBooking();
                }else{
                    // Otherwise the package list screen takes over the flow, carrying the full
                    // trip context.
                    openPackageList(result);
                }
            }

            @Override protected void handleFailMessage(String error) {
                submitBooking();
            }
        });
    }

    private void showBookRules(CheckScheduleResult checkScheduleResult) {
        // Joins the rule lines with newlines and no trailing one; for example, rules a and b give
        // a, a newline, then b.
        StringBuilder sb = new StringBuilder();
        if (checkScheduleResult.bookRules != null && checkScheduleResult.bookRules.size() > 0)
            for(int i = 0; i < checkScheduleResult.bookRules.size(); i ++)  {
                sb.append(checkScheduleResult.bookRules.get(i));
                if (i < checkScheduleResult.bookRules.size() - 1)
                    sb.append("\n");
            }

        String ticketedDate = checkScheduleResult.ticketedDate;
        // With neither a ticketed date nor any rule text there is nothing to show, so booking
        // continues without the dialog.
        if(StringUtils.isEmpty(ticketedDate)&&StringUtils.isEmpty(sb.toString())){
            submitBooking();
            return;
        }
        // The first button only closes the dialog and ends the flow; the second goes on through
        // onBookTipConfirm.
        bookTipDialog = new CoachBookTipDialog(activity, "温馨提示", sb, ticketedDate,
                new String[]{"不预约", "预约"},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                bookTipDialog.dismiss();
                            }
                        },
                        this::onBookTipConfirm
                }
        );
        bookTipDialog.show();
    }

    private void showTravelRemind(final CheckScheduleResult checkScheduleResult,
                                  final ScheduleOperation op,
                                  CityTravelConfirmInfo confirmInfo) {
        // Shows the travel reminder parsed from the check result; only its confirm callback
        // continues, at handleCheckStatus.
        new CityTravelRemindPop().showConfirmDialog(activity, confirmInfo,
                new CityTravelRemindPop.TravelRemindCallBack() {
                    @Override protected void confirm() {
                        handleCheckStatus(checkScheduleResult, op);
                    }
                });
    }

    /**
     * A success code of 0 with a non-empty notinrefundtime shows a notice whose confirm leads to
     * continueBooking. Every other result goes to continueBooking at once.
     */
    private void checkRefundNotice(CheckScheduleResult checkScheduleResult) {
        if("0".equals(checkScheduleResult.success)&&StringUtils.isNotEmpty(checkScheduleResult.notinrefundtime)){
            CityTravelConfirmInfo remindInfo = new CityTravelConfirmInfo();
            remindInfo.popupname = "温馨提示";
            remindInfo.buttonname = "继续预订";
            remindInfo.prompttext = "";
            // The notice entry is added only when notinrefundVal has text; otherwise the popup
            // gets no confirm list.
            if(StringUtils.isNotEmpty(checkScheduleResult.notinrefundVal)){
                CityTravelConfirmInfo.ConfirmCity confirmCity = new CityTravelConfirmInfo.ConfirmCity();
                confirmCity.content = checkScheduleResult.notinrefundVal;
                confirmCity.popuptitle = checkScheduleResult.notinrefundtime;
                confirmCity.cityname = "须知";
                remindInfo.confirmlist = new ArrayList<>();
                remindInfo.confirmlist.add(confirmCity);
            }
            new CityTravelRemindPop().showConfirmDialog(activity, remindInfo,
                    new CityTravelRemindPop.TravelRemindCallBack() {
                        @Override protected void confirm() {
                            continueBooking(checkScheduleResult);
                        }
                    });
        }else{
            continueBooking(checkScheduleResult);
        }
    }

    private void handleCheckResult(CheckScheduleResult checkScheduleResult,
                                   ScheduleOperation schedule) {

        // A null result is reported and ends the flow.
        if (checkScheduleResult == null) {
            MyApplication.reportEvent("班次数据有异常，请稍后再试");
            return;
        }

        // For success code 0, the confirm field holds JSON for a travel reminder. It pops up only
        // when the parsed info has a button name; a null parse or a missing button name falls
        // through to handleCheckStatus.
        if("0".equals(checkScheduleResult.success)
                &&StringUtils.isNotEmpty(checkScheduleResult.confirm)){
            //将返回的结果转成城市通知信息
            CityTravelConfirmInfo remindInfo = JsonUtils.fromJson(checkScheduleResult.confirm,
                    CityTravelConfirmInfo.class);
            //如果返回了提醒信息，则需要弹窗
            if(remindInfo!=null&& StringUtils.isNotEmpty(remindInfo.buttonname)){
                showTravelRemind(checkScheduleResult,schedule,remindInfo);
                return;
            }
        }
        handleCheckStatus(checkScheduleResult,schedule);
    }

    private void handleCheckStatus(CheckScheduleResult checkScheduleResult,
                                   ScheduleOperation schedule){
        // Branches on success and related flags, and the first matching branch wins. For example,
        // success 0 with isbook 1 shows the booking rules even if islineschedule is also set.
        String message = checkScheduleResult.message;

        if ("0".equals(checkScheduleResult.success)&&"1".equals(checkScheduleResult.isbook)) {
            showBookRules(checkScheduleResult);
        } else if ("0".equals(checkScheduleResult.success)
                &&StringUtils.isNotEmpty(checkScheduleResult.islineschedule)) {
            // Warning text from islineschedule: the first button closes the dialog and stops, and
            // the second continues through onLineScheduleConfirm.
            dialog = new MessageDialog(activity,
                    "", checkScheduleResult.islineschedule,
                    new String[]{"选择其他", "依然选择"},
                    new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            view ->onLineScheduleConfirm(checkScheduleResult, view)
                    });
            dialog.show();
        } else if ("0".equals(checkScheduleResult.success)
                &&  StringUtils.isNotEmpty(checkScheduleResult.isaddscheduleVal)) {
            // Same two-button choice for isaddscheduleVal, continuing through
            // onAddScheduleConfirm.
            dialog = new MessageDialog(activity,
                    "", checkScheduleResult.isaddscheduleVal,
                    new String[]{"选择其他", "依然选择"},
                    new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            view -> onAddScheduleConfirm(checkScheduleResult, view)
                    }
            );
            dialog.show();

        }
        else if ("0".equals(checkScheduleResult.success) ) {
            // Success 0 with no special flag goes to the refund-time notice check and then to
            // continueBooking.
            checkRefundNotice(checkScheduleResult);
        } else if ("1".equals(checkScheduleResult.success) ) {
            // Code 1 offers to open the order detail of the order named in the result.
            dialog = new MessageDialog(activity,
                    "","您还有待支付的订单，请处理完成后再次下单。",
                    new String[]{"取消", "去处理"},
                    new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            view -> onPendingOrderClick(checkScheduleResult, view)
                    }
            );
            dialog.show();
        } else if ("2".equals(checkScheduleResult.success) ) {
            // Codes 2 to 6, 9 and 10 only report the server message; code 7 reports a fixed text
            // instead.
            MyApplication.reportEvent(message);
        } else if ("3".equals(checkScheduleResult.success)) {
            MyApplication.reportEvent(message);
        } else if ("4".equals(checkScheduleResult.success)) {
            MyApplication.reportEvent(message);
        } else if ("5".equals(checkScheduleResult.success)) {
            MyApplication.reportEvent(message);
        } else if ("6".equals(checkScheduleResult.success)) {
            MyApplication.reportEvent(message);
        } else if ("7".equals(checkScheduleResult.success)) {
            MyApplication.reportEvent("对不起！由于您取消订单的次数过多，今日将不能继续购票！");
        } else if ("8".equals(checkScheduleResult.success)) {
            // Codes 8, 11 and 12 show a single-button dialog with the server message, or a fixed
            // default when it is empty. Its button closes the dialog and calls onDismissed.
            dialog = new MessageDialog(activity,
                    "",StringUtils.isNotEmpty(message)?message:"该班次票价有变动,请重新选择购票！",
                    new String[]{"确定"},
                    new View.OnClickListener[]{this::onFareChangedAck}
            );
            dialog.show();
        } else if ("9".equals(checkScheduleResult.success)) {
            MyApplication.reportEvent(message);
        } else if ("10".equals(checkScheduleResult.success)) {
            MyApplication.reportEvent(message);
        } else if ("11".equals(checkScheduleResult.success)) {
            dialog = new MessageDialog(activity,
                    "",StringUtils.isNotEmpty(message)?message:"该班次发车时间有变动,请重新选择购票！",
                    new String[]{"确定"},
                    new View.OnClickListener[]{this::onTimeChangedConfirm}
            );
            dialog.show();
        } else if ("12".equals(checkScheduleResult.success)) {
            dialog = new MessageDialog(activity,
                    "",StringUtils.isNotEmpty(message)?message:"该班次票价有变动,请重新选择购票！",
                    new String[]{"确定"},
                    new View.OnClickListener[]{this::onDismissClick}
            );
            dialog.show();
        } else {
            // Any other code, including null, reports the message, or a generic text when the
            // message is empty.
            MyApplication.reportEvent(StringUtils.isEmpty(message) ? "班次数据有异常，请稍后再试" : message);
        }
    }

    private void onLineScheduleConfirm(final CheckScheduleResult checkScheduleResult, View v) {
        // Continues the flow before closing the dialog. checkRefundNotice and the steps it calls
        // do not reassign the shared dialog field, so the dismiss still reaches this dialog.
        checkRefundNotice(checkScheduleResult);
        dialog.dismiss();
    }

    private void onAddScheduleConfirm(final CheckScheduleResult checkScheduleResult, View v) {
        checkRefundNotice(checkScheduleResult);
        dialog.dismiss();
    }

    private void onPendingOrderClick(final CheckScheduleResult checkScheduleResult, View v) {
        // Opens CoachOrderDetailActivity with the result's order number and passenger phone, each
        // passed through nullToEmpty, then closes the dialog.
        Bundle bundle = new Bundle();
        bundle.putString("orderno", StringUtils.nullToEmpty(checkScheduleResult.orderno));
        bundle.putString("contactphone", StringUtils.nullToEmpty(checkScheduleResult.passengerphone));
        activity.startActivityWithBundle(CoachOrderDetailActivity.class, bundle);
        dialog.dismiss();
    }

    /**
     * Called by the host when the login screen returns. On RESULT_OK it reruns checkSchedule for
     * the stored schedule, using an empty id if the session has no user; any other code reports a
     * cancelled login.
     */
    public void onLoginResult(int resultCode) {
        if (Activity.RESULT_OK == resultCode) {
            VipUser user = SessionStore.getInstance().getVipUser();
            checkSchedule(user != null ? user.getUserid():"", schedule);
        } else {
            MyApplication.reportEvent("取消登录");
        }
    }

    /**
     * Skips the server check and goes straight to the order summary; this is the only place
     * travelDate is set.
     */
    public void startBooking(String travelDate, final ScheduleOperation schedule, String departCity,
                             String reachCity, String departType, String departId) {
        this.travelDate = travelDate;
        this.schedule = schedule;
        this.departCity = departCity;
        this.reachCity = reachCity;
        this.departType = departType;
        this.departId = departId;
        submitBooking();
    }

    /**
     * Entry point after the user picks a schedule: stores the trip context, checks that the
     * schedule can be sold and that the user is logged in, then runs checkSchedule.
     */
    public void selectSchedule(final ScheduleOperation schedule, String departCity,
                               String reachCity, String departType, String departId) {

        this.departCity = departCity;
        this.reachCity = reachCity;
        this.departType = departType;
        this.departId = departId;
        // The city and depart fields are updated even for a null schedule, but the previous
        // schedule is kept and nothing else happens.
        if (schedule == null) {
            return;
        }
        this.schedule = schedule;
        // A schedule that cannot be sold reports its iscanselltips text and stops the flow.
        if (!schedule.canSell()) {
            MyApplication.reportEvent(schedule.iscanselltips);
            return;
        }

        this.booking = schedule.isBook();

        if (SessionStore.getInstance().hasClientToken())
            checkSchedule(SessionStore.getInstance().getVipUser().getUserid(), schedule);
        else {
            goToLogin();
        }
    }

    /**
     * Hands the package data and the full trip context, including the schedule, to
     * CoachPackageListActivity.
     */
    private void openPackageList(CoachPackageData coachPackageData) {
        Intent intent = new Intent(activity, CoachPackageListActivity.class);
        intent.putExtra("coachPackageData", coachPackageData);
        intent.putExtra("departcity", this.departCity);
        intent.putExtra("reachcity", this.reachCity);
        intent.putExtra("departtype", this.departType);
        intent.putExtra("departid", this.departId);
        intent.putExtra("scheduleOperation", schedule);
        activity.startActivity(intent);
    }

    private void openOrder(CoachOrderReady coachOrderReady, ScheduleOperation schedule) {
        // A null summary is reported and no screen opens.
        if (coachOrderReady == null) {
            MyApplication.reportEvent("请刷新班次信息，重新购票");
            return;
        }
        // The depart id and type are copied onto the summary so OrderActivity receives them with
        // it.
        coachOrderReady.departid = this.departId;
        coachOrderReady.departtype = this.departType;
        Intent intent = new Intent();
        intent.setClass(activity, OrderActivity.class);
        intent.putExtra("mCoachOrderReady", coachOrderReady);

        intent.putExtra("isbook", schedule.isbook);
        intent.putExtra("orderchannel", this.orderChannel);
        activity.startActivity(intent);

        if (finishOnOrder) {
            activity.finish();
        }
    }

    /**
     * Only the host can start login; without a callback the request is dropped.
     */
    private void goToLogin() {
        if (callback != null)
            callback.startLogin(new Intent(activity, UserLoginAcitivty.class));
    }

    /**
     * Creates the request object and the progress dialog lazily; later calls keep the existing
     * instances.
     */
    private void ensureDialogs() {
        if (coachService == null)
            coachService = new CoachTicketRequest();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
    }
}
