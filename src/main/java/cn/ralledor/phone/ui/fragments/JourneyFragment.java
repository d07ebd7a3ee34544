/*
 * Shows a paged list of trips fetched through BusApiClient and turns each list action into
 * navigation: order details, electronic tickets, rebooking the same route, deleting a trip and
 * adding a calendar reminder. setUpView builds the list once, creating each helper only when its
 * field is null. onResume resets paging and loads page 1, and the load-more footer requests later
 * pages; all three share the pages, sumPages and isFinishLoadMore fields. Every successful page-1
 * response clears journeyList before appending. The reminder path runs through a confirm dialog, a
 * one-time permission explanation and the runtime permission request before inserting the calendar
 * event.
 */
package cn.ralledor.phone.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.CalendarHelper;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.PermissionHelper;
import cn.ralledor.phone.app.util.PermissionManager;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.coach.ticket.ui.CoachSchedulerActivity;
import cn.ralledor.phone.order.bean.JourneyListBean;
import cn.ralledor.phone.specialline.order.ui.SpecialElectTicketWebActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpecialBusScheduleListActivity;
import cn.ralledor.phone.train.train2021.ui.TrainListActivity;
import cn.ralledor.phone.ui.AddTripActivity;
import cn.ralledor.phone.ui.adapter.JourneyListAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import app.feature.WebNavigator;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import app.order.nav.OrderNavigator;

import app.bus.net.BusApiClient;

import app.misc.UrlSkipTool;

import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class JourneyFragment extends BaseFragment {
    private RecyclerView rv_journey;
    @TaInject
    private TextView tv_add_traintrip, tv_add_bustrip, tv_add_speciallinetrip;
    @TaInject
    private ImageView iv_addtrip;
    @TaInject
    private SmartRefreshLayout all_refresh;
    private ViewGroup ad_root_view;
    private Dialog addTripDialog;
    private TipDialog deleteTripDialog, addCalendarDialog;
    private View addTripView;
    private JourneyListAdapter journeyListAdapter;
    /**
     * List handed to the adapter in initListView. loadTrips clears and appends to this same object
     * in place rather than reassigning it, and the click handlers index into it by adapter
     * position.
     */
    private List<JourneyListBean.MyTripInfoListBean> journeyList;
    private BusApiClient tripServer;
    private NestedScrollView nv_scroll;

    private OrderNavigator tabJumpPageUtil;

    int spacingInPixels = 10;
    /**
     * Page count from the last response that carried trips. onResume sets it to 0, so a load-more
     * before the first page arrives finds pages >= sumPages (1 >= 0) and stops.
     */
    private int sumPages;
    /**
     * Highest page requested so far, starting at 1. Load-more increments it before sending the
     * request, and a failed load-more rolls it back.
     */
    private int pages = 1;
    /**
     * Set by the load-more listener. Whichever response callback runs next clears it and stops the
     * footer's loading state.
     */
    private boolean isFinishLoadMore = false;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_journey;
    }

    @Override
    protected void setUpData() {
    }

    @Override
    protected void setUpView() {
        initListView();
    }

    /**
     * Each object is created only when its field is null, so a second call after the view is
     * rebuilt keeps the existing list, adapter and client and only reattaches them to rv_journey.
     */
    private void initListView() {
        //添加刷新器
        setUpRefresh();
        if (journeyList == null) {
            journeyList = new ArrayList<>();
        }

        if (tripServer == null) {
            tripServer = new BusApiClient();
        }

        if (journeyListAdapter == null) {
            journeyListAdapter = new JourneyListAdapter(getActivity(), journeyList);
        }
        if (tabJumpPageUtil == null) {
            tabJumpPageUtil = new OrderNavigator(mActivity);
        }
        rv_journey.setLayoutManager(new LinearLayoutManager(getMyContext()));
        rv_journey.setAdapter(journeyListAdapter);
        journeyListAdapter.setClicks(new JourneyListAdapter.Clicks() {
            @Override
            public void onItemClick(int position) {
                // The size check skips a click whose position is beyond the current list, for
                // instance after a page-1 reload has shortened it.
                if (journeyList != null && journeyList.size() > position) {
                    JourneyListBean.MyTripInfoListBean myTripInfoListBean = journeyList.get(position);
                    tabJumpPageUtil.openOrderDetailByType(myTripInfoListBean.getOrderNo(), myTripInfoListBean.getBusiness(), myTripInfoListBean.getIsBook(), myTripInfoListBean.getIsUnderLineOrder(), myTripInfoListBean.getContactPhone(), StringUtils.nullToEmpty(myTripInfoListBean.getClientOrderState()));
                }
            }

            @Override
            public void lookOrder(int position) {
                if (journeyList != null && journeyList.size() > position) {
                    JourneyListBean.MyTripInfoListBean myTripInfoListBean = journeyList.get(position);
                    tabJumpPageUtil.openOrderDetailByType(myTripInfoListBean.getOrderNo(), myTripInfoListBean.getBusiness(), myTripInfoListBean.getIsBook(), myTripInfoListBean.getIsUnderLineOrder(), myTripInfoListBean.getContactPhone(), StringUtils.nullToEmpty(myTripInfoListBean.getClientOrderState()));
                }
            }

            @Override
            public void goBuy(JourneyListBean.MyTripInfoListBean myTripInfoListBean) {
                //跳转到已订票车次
                openBusiness(myTripInfoListBean);
            }

            @Override
            public void eTicket(JourneyListBean.MyTripInfoListBean myTripInfoListBean) {
                //获取跳转类型
                String business = myTripInfoListBean.getBusiness();

                if ("bus".equals(business)) {
                    new WebNavigator(mActivity)
                            .setUrl(ApiEndpoints.baseUrl + "/public/www/coach/order/coach-eticket-old6.html")
                            .addParam("orderno", myTripInfoListBean.getOrderNo())
                            .addParam("netticketno", myTripInfoListBean.getNetticketno())
                            .addParam("isunderlineorder", myTripInfoListBean.getIsUnderLineOrder())
                            .addParam("passengerphone", myTripInfoListBean.getContactPhone())
                            .addParam("isneweticket", myTripInfoListBean.getIsNewETicket())
                            .open();
                } else if ("bs".equals(business) || "jdbs".equals(business) || "zx".equals(business)
                        || "dzbs".equals(business) || "cjkc".equals(business) || "gtbs".equals(business)
                        || "xybs".equals(business) || "jcbs".equals(business)) {
                    Intent intent = new Intent(mActivity, SpecialElectTicketWebActivity.class);
                    intent.putExtra("orderno", myTripInfoListBean.getOrderNo());
                    startActivity(intent);
                }
            }

            @Override
            public void shares(JourneyListBean.MyTripInfoListBean myTripInfoListBean) {
            }

            @Override
            public void deleteTrip(String tripId) {
                showDeleteTripDialog(tripId);
            }

            @Override
            public void remind(JourneyListBean.MyTripInfoListBean myTripInfoListBean) {
                //跳转到提醒，跳转添加日历
                showAddCalendarDialog(myTripInfoListBean);
            }
        });
    }

    /**
     * Stores the isHistoryTrip flag in the fragment arguments, which Android keeps when it
     * recreates the fragment.
     */
    public static JourneyFragment newInstance(int isHistoryTrip) {

        Bundle args = new Bundle();
        args.putInt("isHistoryTrip", isHistoryTrip);
        JourneyFragment fragment = new JourneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("HandlerLeak")
    private void loadTrips(final int page) {
        if (tripServer == null) {
            tripServer = new BusApiClient();
        }
        tripServer.fetchJourneyList("10", String.valueOf(page), new ResultHandler<JourneyListBean>() {
            @Override
            protected void handleSuccessMessage(JourneyListBean journeyListBean) {

                // Only the load-more listener sets this flag, so the footer is told to stop only
                // after a load-more request.
                if (isFinishLoadMore) {
                    isFinishLoadMore = false;
                    all_refresh.finishLoadMore();
                }
                // A page-1 response replaces the list. Clearing it here keeps a reload from
                // onResume or after a delete from duplicating trips already shown.
                if (page == 1) {
                    journeyList.clear();
                    journeyListAdapter.notifyDataSetChanged();
                }

                // sumPages changes only when the response carries trips. A response with no trips
                // keeps the old count and switches to the empty view nv_scroll, hiding the list
                // layout.
                if (journeyListBean != null && journeyListBean.getMyTripInfoList() != null && journeyListBean.getMyTripInfoList().size() != 0) {
                    sumPages = journeyListBean.getPageCount();
                    List<JourneyListBean.MyTripInfoListBean> listByServer = journeyListBean.getMyTripInfoList();
                    if (listByServer != null && listByServer.size() > 0) {
                        nv_scroll.setVisibility(View.GONE);
                        all_refresh.setVisibility(View.VISIBLE);
                        journeyList.addAll(listByServer);
                    }

                    // The add-trip button becomes visible once any page has returned trips.
                    iv_addtrip.setVisibility(View.VISIBLE);
                    journeyListAdapter.notifyDataSetChanged();
                } else {
                    nv_scroll.setVisibility(View.VISIBLE);
                    all_refresh.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleFailMessage(String message) {

                // Example: pages is 2 and the request for page 2 fails, so pages goes back to 1
                // and the next load-more asks for page 2 again. The pages == page check leaves
                // pages alone if it has moved since, for example after onResume reset it to 1.
                if (isFinishLoadMore) {
                    isFinishLoadMore = false;
                    all_refresh.finishLoadMore();
                    if (pages == page && page > 1) {
                        pages = page - 1;
                    }
                }
                // On failure, trips already loaded stay visible. The empty view appears only when
                // nothing has been loaded.
                if (journeyList == null || journeyList.size() < 1) {
                    nv_scroll.setVisibility(View.VISIBLE);
                    all_refresh.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setUpRefresh() {
        // Pull-down refresh is off. Reloading happens through onResume and deleteTrip, and this
        // layout only pages forward through its footer.
        all_refresh.setEnableRefresh(false);

        all_refresh.setRefreshFooter(new ClassicsFooter(getMyContext()));
        all_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With sumPages 3, pages 1 and 2 each step forward and request the next page. Once
                // pages reaches 3, the footer closes at once without a request.
                if (pages >= sumPages) {
                    MyApplication.reportEvent("已经是最后一页");
                    all_refresh.finishLoadMore();
                } else {
                    // pages advances before the response arrives; handleFailMessage undoes the
                    // step if the request fails.
                    pages = pages + 1;
                    isFinishLoadMore = true;
                    loadTrips(pages);
                    journeyListAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Runs the runtime calendar permission request. Only the granted callback goes on to
     * addToCalendar, and a denial puts the permission's readable name into the failure message.
     */
    private void requestCalendarPermission(JourneyListBean.MyTripInfoListBean myTripInfoListBean) {
        PermissionHelper.getInstance().requestCalendarPermission(mActivity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                addToCalendar(myTripInfoListBean);
            }

            @Override
            public void onDenied(String permission) {
                String permissionName = PermissionManager.getPermissionName(permission);
                MyApplication.reportEvent("获取" + permissionName + "失败，无法添加行程提醒");
            }
        });
    }

    /**
     * The "calendar_tip_shown" key links the explanation dialog, the shown check and
     * markPermissionTipShown. Once the key is marked, later calls only check the current grant,
     * and a missing permission reports failure without asking the system again. The runtime
     * request therefore happens only from the explanation's confirm button.
     */
    private void checkCalendarPermission(JourneyListBean.MyTripInfoListBean myTripInfoListBean) {
        final String permissionName = PermissionManager.getPermissionName(Manifest.permission.WRITE_CALENDAR);
        boolean isTipShown = PermissionHelper.getInstance().isPermissionTipShown("calendar_tip_shown");

        if (isTipShown) {
            // 如果已经展示了提示，直接检查权限状态
            if (PermissionHelper.getInstance().hasCalendarPermission()) {
                addToCalendar(myTripInfoListBean);
            } else {
                MyApplication.reportEvent("获取" + permissionName + "失败");
            }
        } else {
            // 如果没有展示过提示，显示自定义权限说明对话框
            PermissionHelper.getInstance().showPermissionTip(mActivity,
                    "日历权限说明",
                    "为了添加行程提醒到您的日历，我们需要获取您的日历权限。请允许我们访问您的日历，以便您能够及时收到行程提醒。",
                    "calendar_tip_shown",
                    permissionName,
                    new PermissionHelper.TipDialogListener() {
                        @Override
                        public void onConfirm() {
                            // 标记已经展示过提示
                            PermissionHelper.getInstance().markPermissionTipShown("calendar_tip_shown");
                            // 用户确认同意后才请求权限
                            requestCalendarPermission(myTripInfoListBean);
                        }

                        @Override
                        public void onCancel() {
                            MyApplication.reportEvent("获取" + permissionName + "失败");
                        }
                    });
        }
    }

    /**
     * A new TipDialog is built on each call and stored in addCalendarDialog so the listeners can
     * dismiss it. The first listener only dismisses; the second dismisses and then starts the
     * permission check for this trip.
     */
    private void showAddCalendarDialog(JourneyListBean.MyTripInfoListBean myTripInfoListBean) {
        addCalendarDialog = new TipDialog(getMyContext(),
                "确定添加日历？", "添加后，距离发车前2小时，会通过日历的提醒通知您。",
                new String[]{"取消", "确认"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addCalendarDialog != null) {
                            addCalendarDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addCalendarDialog != null) {
                            addCalendarDialog.dismiss();
                        }
                        checkCalendarPermission(myTripInfoListBean);
                    }
                }});
        addCalendarDialog.show();
    }

    /**
     * The dialog and its inflated view are kept in fields and reused, while the click listeners
     * are set again on every call. The buttons here are looked up in the dialog view; they are
     * locals that shadow the fragment's injected fields of the same names.
     */
    private void showAddTripDialog() {
        if (addTripDialog == null) {
            addTripDialog = new Dialog(getActivity(), R.style.loadprocessdialog);
        }
        if (addTripView == null) {
            addTripView = getLayoutInflater().inflate(R.layout.dialog_add_trip, null);
        }

        ImageView dialog_addtrip_close = (ImageView) addTripView.findViewById(R.id.dialog_addtrip_close);
        TextView tv_add_bustrip = (TextView) addTripView.findViewById(R.id.tv_add_bustrip);
        TextView tv_add_speciallinetrip = (TextView) addTripView.findViewById(R.id.tv_add_speciallinetrip);
        TextView tv_add_traintrip = (TextView) addTripView.findViewById(R.id.tv_add_traintrip);
        dialog_addtrip_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addTripDialog != null) {
                    addTripDialog.dismiss();
                }
            }
        });
        // One Intent is shared by the three buttons. Each click writes the "type" extra before
        // starting the activity, so the type of the button clicked last is the one sent.
        final Intent intent = new Intent(getActivity(), AddTripActivity.class);
        tv_add_bustrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("type", "bus");
                startActivity(intent);
                if (addTripDialog != null) {
                    addTripDialog.dismiss();
                }
            }
        });
        tv_add_speciallinetrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("type", "zx");
                startActivity(intent);
                if (addTripDialog != null) {
                    addTripDialog.dismiss();
                }
            }
        });

        tv_add_traintrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("type", "train");
                startActivity(intent);

                if (addTripDialog != null) {
                    addTripDialog.dismiss();
                }

            }
        });
        // The window is centered and sized to wrap its content after setContentView and before
        // show.
        addTripDialog.setContentView(addTripView);
        Window dialogWindow = addTripDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        addTripDialog.setCanceledOnTouchOutside(true);
        addTripDialog.show();
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(getActivity(), AddTripActivity.class);

        switch (v.getId()) {
            case R.id.iv_addtrip:
                showAddTripDialog();
                break;
            case R.id.tv_add_bustrip:
                intent.putExtra("type", "bus");
                startActivity(intent);
                break;
            case R.id.tv_add_traintrip:
                intent.putExtra("type", "train");
                startActivity(intent);
                break;
            case R.id.tv_add_speciallinetrip:
                intent.putExtra("type", "zx");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging resets each time the fragment resumes, so returning from another screen reloads
        // from page 1. sumPages 0 blocks load-more until the new first page reports its count.
        sumPages = 0;
        pages = 1;
        loadTrips(1);
    }

    private void showDeleteTripDialog(String tripId) {
        // The dialog has no title. Confirming dismisses it and then calls deleteTrip with the id
        // the adapter supplied.
        deleteTripDialog = new TipDialog(getMyContext(),
                null, "删除行程后不会删除对应订单，后续查看相关信息请到【我的-订单】",
                new String[]{"取消", "确认"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteTripDialog != null) {
                            deleteTripDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteTripDialog != null) {
                            deleteTripDialog.dismiss();
                        }
                        deleteTrip(tripId);

                    }
                }}
        );
        deleteTripDialog.show();
    }

    /**
     * 删除行程
     */
    private void deleteTrip(String id) {
        // The server answers with JSON. Code "0000" counts as success and reloads page 1, which
        // clears and refills the list. For any other code only the server's message is shown, with
        // a null message turned into an empty string. Unparsable JSON prints a stack trace and
        // shows nothing.
        tripServer.deleteUserTrip(id, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if ("0000".equals(code)) {
                        pages = 1;
                        loadTrips(pages);
                        MyApplication.reportEvent(StringUtils.nullToEmpty(message));

                    } else {

                        MyApplication.reportEvent(StringUtils.nullToEmpty(message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.reportEvent("删除失败");
            }

            @Override
            protected void mHandleMessage(Message msg) {
                System.out.println("Hey - your input is:" + 1000);
            }
        });
    }


    /**
     * 跳转到相应的车次列表
     */
    private void openBusiness(JourneyListBean.MyTripInfoListBean myTripInfoListBean) {
        //跳转到已订票车次
        Intent intent = new Intent();
        // Opens a schedule search for the same route and date: train goes to TrainListActivity,
        // the special-line codes to SpecialBusScheduleListActivity with businesscode fixed to
        // "zx", bus to CoachSchedulerActivity with ids and types, and plane to an app URL through
        // UrlSkipTool. A null business becomes an empty string, because a switch on a null String
        // throws. Unmatched codes do nothing, including jdbs, which eTicket accepts.
        switch (StringUtils.nullToEmpty(myTripInfoListBean.getBusiness())) {
            case "train":
                intent.setClass(mActivity, TrainListActivity.class);
                intent.putExtra("departcityname", myTripInfoListBean.getDepartStationName());
                intent.putExtra("reachcityname", myTripInfoListBean.getReachStationName());
                intent.putExtra("departdate", myTripInfoListBean.getDepartDate());
                startActivity(intent);
                break;
            case "zx":
            case "bs":
            case "xybs":
            case "cjkc":
            case "dzbs":
            case "gtbs":
            case "jcbs":
                intent.setClass(mActivity, SpecialBusScheduleListActivity.class);
                intent.putExtra("departstationname", myTripInfoListBean.getDepartStationName()); //出发站
                intent.putExtra("reachstationname", myTripInfoListBean.getReachStationName()); //到达站
                intent.putExtra("departdate", myTripInfoListBean.getDepartDate()); //出发日期
                intent.putExtra("businesscode", "zx");
                intent.putExtra("departcityname", myTripInfoListBean.getDepartCityName());//出发站城市
                intent.putExtra("reachcityname", myTripInfoListBean.getReachCityName());// 到达站城市
                startActivity(intent);
                break;
            case "bus":
                intent.setClass(mActivity, CoachSchedulerActivity.class);
                intent.putExtra("departid", myTripInfoListBean.getDepartId());//出发地ID
                intent.putExtra("departcity", StringUtils.nullToEmpty(myTripInfoListBean.getDepartCityName()));//departcityname
                intent.putExtra("reachcity", StringUtils.nullToEmpty(myTripInfoListBean.getReachCityName()));//reachcityname
                intent.putExtra("departtype", StringUtils.nullToEmpty(myTripInfoListBean.getDepartType()));//出发类型
                intent.putExtra("destinationtype", StringUtils.nullToEmpty(myTripInfoListBean.getDestinationType()));// destinationtype
                intent.putExtra("destinationid", StringUtils.nullToEmpty(myTripInfoListBean.getDestinationId()));//destinationid
                intent.putExtra("departdate", myTripInfoListBean.getDepartDate());//departdate
                intent.putExtra("departname", StringUtils.nullToEmpty(myTripInfoListBean.getDepartStationName()));//departstationname
                intent.putExtra("destination", StringUtils.nullToEmpty(myTripInfoListBean.getReachStationName()));// ReachStationName
                mActivity.startActivity(intent);
                break;
            case "plane":
                UrlSkipTool.skipToUrl(mActivity, "bus365-sw://plane-index");
                break;

            default:
                break;
        }
    }

    /**
     * 添加日历
     */
    private void addToCalendar(JourneyListBean.MyTripInfoListBean myTripInfoListBean) {
        // A non-empty getHeadDepartTime means a same-day rolling service, so the title gives a
        // time range. For example, head 08:00, depart 18:00 and stations A and B give
        // "当日流水班，08:00至18:00发车，从A到B". Otherwise depart 08:30 gives "今天08:30发车，从A到B". hasEvent also
        // matches on this title.
        StringBuffer stringBuffer = new StringBuffer();
        if (StringUtils.isNotEmpty(myTripInfoListBean.getHeadDepartTime())) {
            stringBuffer.append("当日流水班，" + StringUtils.nullToEmpty(myTripInfoListBean.getHeadDepartTime()));
            stringBuffer.append("至");
            stringBuffer.append(StringUtils.nullToEmpty(myTripInfoListBean.getDepartTime()) + "发车，从");
            stringBuffer.append(StringUtils.nullToEmpty(myTripInfoListBean.getDepartStationName()));
            stringBuffer.append("到");
            stringBuffer.append(StringUtils.nullToEmpty(myTripInfoListBean.getReachStationName()));
        } else {
            stringBuffer.append("今天" + StringUtils.nullToEmpty(myTripInfoListBean.getDepartTime()));
            stringBuffer.append("发车，从");
            stringBuffer.append(StringUtils.nullToEmpty(myTripInfoListBean.getDepartStationName()));
            stringBuffer.append("到");
            stringBuffer.append(StringUtils.nullToEmpty(myTripInfoListBean.getReachStationName()));
        }

        // The event starts and ends at expireTime parsed as yyyy-MM-dd HH:mm. Integer.parseInt
        // throws NumberFormatException if advanceWarn is null or not a number.
        long lStartTime = DateUtils.parseDate(StringUtils.nullToEmpty(myTripInfoListBean.getExpireTime()), "yyyy-MM-dd HH:mm").getTime();// 开始时间（毫秒）
        int advanceWarn = Integer.parseInt(myTripInfoListBean.getAdvanceWarn());
        //是否有重复的日程安排
        if (CalendarHelper.hasEvent(mActivity, lStartTime, lStartTime, stringBuffer.toString())) {
            MyApplication.reportEvent("日历已有该行程，请勿重复添加！");
        } else if (CalendarHelper.addEvent(mActivity, stringBuffer.toString(), "", lStartTime, lStartTime, advanceWarn) == 0) {
            MyApplication.reportEvent("添加成功");
        } else {
            MyApplication.reportEvent("添加失败");
        }

    }
}
