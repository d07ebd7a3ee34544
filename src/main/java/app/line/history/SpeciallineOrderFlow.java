/*
 * Drives the booking step for a chosen shift inside an activity. verifyShift is the entry point:
 * search type "1" goes straight to the order-prepare request. Otherwise the schedule reminder is
 * queried first, and when a time limit applies, a reminder popup must be confirmed before
 * continuing. openSiteDetail then either requests order preparation or opens the vehicle site
 * detail screen, and a successful preparation opens the order fill screen. The request object is
 * created lazily and reused, and one progress dialog is shown and dismissed by both requests'
 * callbacks.
 */
package app.line.history;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.ValueString;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.ticket.bean.SpecialExamineResult;
import cn.ralledor.phone.common.bean.CityTravelConfirmInfo;
import cn.ralledor.phone.common.view.CityTravelRemindPop;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;
import cn.ralledor.phone.specialline.order.ui.SpeciallineOrderFillActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpeciallineVehicleSiteDetailActivity;

import app.db.SpeciallineRequest;

import java.util.ArrayList;

/**
 * 预定流程：班次校验、乘车提醒、确认请求准备预定等
 */
public class SpeciallineOrderFlow {
  /**
   * Host used as the context for every intent, dialog and popup this flow creates.
   */
  private BaseTranslucentActivity activity;
  /**
   * Replaced on each order-prepare failure; both button listeners dismiss the current instance.
   */
  MessageDialog remindDialog;
  private SpeciallineRequest orderService;
  private ProgressDialog progressDialog;
  /**
   * Passed unchanged to the order fill screen as the "caller" extra; it stays null unless
   * setCaller ran first.
   */
  private String caller = null;

  public SpeciallineOrderFlow(BaseTranslucentActivity activity) {
    this.activity = activity;
    progressDialog = new ProgressDialog(this.activity, orderService);
  }

  /**
   * Routes on search type and flag. Type "1" or flag "3" skips the detail screen and prepares the
   * order at once. Any other combination opens the detail screen with route, stations, schedule
   * and searchflag as extras; linecode, cartype and selltype are not among those extras.
   */
  private void openSiteDetail(final String searchtype,final String linecode, final String orgcode, final String schedulecode, final String departdate, final String cartype, String selltype,
                              final String busstype, final String routecode, final String departstationcode,
                              final String reachstationcode, final String searchflag) {
    if ("1".equals(searchtype)) {
      requestOrderReady(linecode, orgcode, schedulecode, departdate, cartype, selltype, busstype);
    } else {
      if (StringUtils.isEqual(searchflag, "3")) {
        requestOrderReady(linecode, orgcode, schedulecode, departdate, cartype, selltype, busstype);
      } else {
        Intent i = new Intent(activity, SpeciallineVehicleSiteDetailActivity.class);
        i.putExtra("routecode", routecode);
        i.putExtra("orgcode", orgcode);
        i.putExtra("departdate", departdate);
        i.putExtra("schedulecode", schedulecode);
        i.putExtra("departstationcode", departstationcode);
        i.putExtra("reachstationcode", reachstationcode);
        // The busstype argument travels under the key "businesscode".
        i.putExtra("businesscode", busstype);
        i.putExtra("searchflag", searchflag);
        activity.startActivity(i);
      }
    }
  }

  /**
   * 预定请求
   */
  @SuppressLint("HandlerLeak")
  private void requestOrderReady(String linecode, String orgcode, String schedulecode, String departdate, String cartype, String selltype, String busstype) {
    // Created on first use and shared with verifyShift, so both requests go through one instance.
    if (orderService == null) {
      orderService = new SpeciallineRequest();
    }
    orderService.queryOrderPrepare(linecode, orgcode, schedulecode, departdate, cartype, selltype, busstype, new ResultHandler<SpeciallineOrderReady>() {
      @Override
      protected void handleSuccessMessage(SpeciallineOrderReady resultData) {
        // A null payload counts as failure: an event is reported and no screen opens.
        if (resultData != null) {
          openOrderFill(resultData);
        } else {
          MyApplication.reportEvent("准备订单失败");
        }
      }

      @Override
      protected void handleFailMessage(String message) {
        // The failure message is shown unchanged in a notice dialog; both listeners only dismiss
        // it, so the flow stops here.
        remindDialog = new MessageDialog(activity, "温馨提示", message, new String[]{"知道了"}, new View.OnClickListener[]{view -> onConfirmClick(view), view -> onCancelClick(view)}

        );
        remindDialog.show();
      }

      private void onCancelClick(View view) {
        remindDialog.dismiss();

      }

      private void onConfirmClick(View view) {
        remindDialog.dismiss();
      }

      @Override
      protected void dialogDissmiss(String msg) {
        // These hooks tie the shared progress dialog to this request's lifetime.
        progressDialog.dismiss();
      }

      @Override
      protected void dialogShow(String msg) {
        progressDialog.show();
      }
    });
  }

  private void openOrderFill(SpeciallineOrderReady resultData) {
    Intent intent = new Intent(activity, SpeciallineOrderFillActivity.class);
    // Read at launch time, so setCaller must be called before order preparation succeeds.
    intent.putExtra("caller",caller);
    intent.putExtra("orderready", resultData);
    activity.startActivity(intent);
  }

  /**
   * 校验乘车提醒
   */
  // 有时限提醒时先弹窗，确认后再执行对应逻辑
  private void showTravelRemind(SpecialExamineResult specialExamineResult,
                                final String searchtype, final String linecode, final String orgcode, final String schedulecode, final String departdate, final String cartype, final String selltype, final String busstype,
                                final String routecode, final String departstationcode, final String reachstationcode, final String searchflag) {
    // Checked here with "1".equals, while verifyShift tested ValueString.isTrue. Only a value
    // passing both checks shows the popup; otherwise the flow continues directly.
    if ("1".equals(specialExamineResult.getTimelimit())) {
      CityTravelConfirmInfo confirmInfo = new CityTravelConfirmInfo();
      confirmInfo.popupname = "温馨提示";
      confirmInfo.buttonname = "继续预订";
      // The popup carries one entry, with the server's special reminder as its content and the
      // remaining time as its title.
      confirmInfo.prompttext = "";
      CityTravelConfirmInfo.ConfirmCity confirm = new CityTravelConfirmInfo.ConfirmCity();
      confirm.content = specialExamineResult.getSpecialremind();
      confirm.popuptitle = specialExamineResult.getTimeremaining();
      confirm.cityname = "须知";
      confirmInfo.confirmlist = new ArrayList<CityTravelConfirmInfo.ConfirmCity>();
      confirmInfo.confirmlist.add(confirm);
      CityTravelRemindPop cityTravelRemindPop = new CityTravelRemindPop();
      // Continuing is wired only to confirm(); no other popup callback is overridden here.
      cityTravelRemindPop.showConfirmDialog(activity, confirmInfo, new CityTravelRemindPop.TravelRemindCallBack() {
        @Override
        protected void confirm() {
          openSiteDetail(searchtype,linecode, orgcode, schedulecode, departdate, cartype, selltype, busstype,
                  routecode, departstationcode,
                  reachstationcode, searchflag);
        }
      });
    } else {
      openSiteDetail(searchtype,linecode, orgcode, schedulecode, departdate, cartype, selltype, busstype,
              routecode, departstationcode,
              reachstationcode, searchflag);
    }
  }

  public void verifyShift(final String searchtype, final String linecode, final String orgcode, final String schedulecode, final String departdate, final String cartype, final String selltype, final String busstype,
                                 final String routecode, final String departstationcode,
                                 final String reachstationcode, final String searchreachstationcode, final String searchflag) {
    // Search type "1" skips the reminder query entirely, matching the same shortcut in
    // openSiteDetail.
    if ("1".equals(searchtype)) {
      requestOrderReady(linecode, orgcode, schedulecode, departdate, cartype, selltype, busstype);
    } else {
      if (orderService == null) {
        orderService = new SpeciallineRequest();
      }
      // searchreachstationcode is used only for this reminder query; reachstationcode is the one
      // forwarded onward.
      this.orderService.queryScheduleRemind(schedulecode, departdate, searchreachstationcode, linecode, new ResultHandler<SpecialExamineResult>() {
        @Override
        protected void handleSuccessMessage(SpecialExamineResult resultData) {
          // A null result only reports an event and stops; nothing is shown to the user.
          if(resultData != null) {
          if (ValueString.isTrue(resultData.getTimelimit())) {
            showTravelRemind(resultData, searchtype, linecode, orgcode, schedulecode, departdate, cartype, selltype,
                    busstype, routecode, departstationcode, reachstationcode, searchflag);
          } else {
            openSiteDetail(searchtype, linecode, orgcode, schedulecode, departdate, cartype, selltype,
                    busstype, routecode, departstationcode,
                    reachstationcode, searchflag);
          }
        }else {
          MyApplication.reportEvent("班次校验失败");
        }
        }

        @Override
        protected void handleFailMessage(String message) {
          // Failures are only reported as an event; unlike requestOrderReady, no message is shown
          // here.
          MyApplication.reportEvent(message);
        }

        @Override
        protected void dialogDissmiss(String msg) {
          progressDialog.dismiss();
        }

        @Override
        protected void dialogShow(String msg) {
          progressDialog.show();
        }
      });
    }
  }

  /**
   * Returns this so the call can be chained after the constructor, before verifyShift.
   */
  public SpeciallineOrderFlow setCaller(String caller) {
    this.caller = caller;
    return this;
  }
}
