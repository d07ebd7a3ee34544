/*
 * Shows the schedules of one product on one departure date, lets the user pick a schedule plus a
 * boarding and an alighting station on its route, and hands that choice to order preparation.
 * Loading starts from the intent extras in loadIntentData and runs through loadSchedules. Its
 * callback fills timelist and the schedule-code-to-stations map, then refreshShowTimeView and
 * refreshTimeList show the first schedule, and selectSchedule binds its stations to the list view.
 * Station taps go through onStationClicked, which keeps each station's curselect mark (1 boarding,
 * -1 alighting, 0 none), the shared userchoose and the price in step. Changing the date or the
 * schedule calls resetSelection before reloading, and the next-step button sends userchoose to
 * prepareOrder.
 */
package cn.ralledor.phone.ztc.order.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.tortavik.cityusecar.viewInter.FlowLayout;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.WheelView;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialLineDetialTimeAdapter;
import cn.ralledor.phone.specialline.ticket.bean.UserChoose;
import cn.ralledor.phone.ui.CanlendarActivity2;
import cn.ralledor.phone.ztc.order.server.ZtcOrderServer;
import cn.ralledor.phone.ztc.order.adapter.ZtcScheduleStationAdapter;
import cn.ralledor.phone.ztc.order.bean.ZtcOrderPrepareResult;
import cn.ralledor.phone.ztc.order.bean.ZtcProductScheduleResult;

import com.ta.annotation.TAInject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZtcScheduleListActivity extends BaseTranslucentActivity implements
		SpecialLineDetialTimeAdapter.ITimeAdapterSelect {
    
    /**
     * Request code for the calendar screen; onActivityResult reads the picked date only when the
     * result carries this code.
     */
    public static final int DATE_CODE = 5;
    
    private ZtcOrderServer mZtcOrderServer;
    /**
     * Set back to false on every refreshTimeList call.
     */
    private boolean showMore = false;
    private FlowLayout flowlayout_list;
    private ZtcScheduleStationAdapter selectStationAdapter;
    private int defaultTimeCount = 2;
    private ListView lv_showStation;
    private LayoutInflater layoutInflater;
    /**
     * Schedule whose start-station list is handed to the station adapter; selectSchedule reassigns
     * it by position, and it otherwise keeps the previous value.
     */
    private ZtcProductScheduleResult.OperationschedulesBean operationSchedule;
    private TextView tv_schedule_description;
    @TAInject
    private TextView tv_showtime, tv_selectMore;
    private TextView tv_daychoice;
    @TAInject
    private LinearLayout ll_daychoice;
    @TAInject
    private RelativeLayout rl_next_step;
    
    /** 页面数据的参数 */
    private String productcode, orgcode, goodsname, goodsId, departdate;
    /** 车次编号 */
    private String schedulecode;
    
    /**
     * Extras passed through unchanged, first to the schedule query and then to the order fill
     * screen.
     */
    private String lvProductId, lvGoodsId, lvGoodsName;
    /**
     * Dialog for the order-preparation request, created lazily in prepareOrder; pd is used for
     * schedule loading instead.
     */
    private ProgressDialog progressDialog;
    /** 当前选中的车次下标 */
    private int scheduleListSign = 0;
    /**
     * Copy of timelist rebuilt by refreshTimeList; the picker dialog labels and selectSchedule
     * positions both index into this list, so they stay aligned.
     */
    private List<ZtcProductScheduleResult.OperationschedulesBean> tempLists = new ArrayList<ZtcProductScheduleResult.OperationschedulesBean>();
    /** 车次编号(非车票编号),站点列表(allschedule) */
    private Map<String, List<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean>> scheduleslist = new HashMap<String, List<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean>>();
    /**
     * Built in the same order as scheduleDetail.operationschedules, so one position addresses the
     * same schedule in both lists.
     */
    private List<ZtcProductScheduleResult.OperationschedulesBean> timelist = new ArrayList<ZtcProductScheduleResult.OperationschedulesBean>();// 线路车次列表
    /**
     * Not a copy: selectSchedule assigns the list stored in scheduleslist, so curselect marks set
     * here persist in the map until resetSelection or a reload clears them.
     */
    private List<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean> curselectlsit = new ArrayList<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean>();
    private List<ZtcProductScheduleResult.OperationschedulesBean.StartstationlistBean> StartstationlistBeans;
    private ZtcProductScheduleResult.OperationschedulesBean.StartstationlistBean StartstationlistBean;
    private ZtcProductScheduleResult.OperationschedulesBean.EndstationlistBean EndstationlistBean;
    private List<ZtcProductScheduleResult.OperationschedulesBean.EndstationlistBean> EndstationlistBeans;
    @TAInject
    private Button btn_next;
    private ZtcProductScheduleResult scheduleDetail;
    private TextView tv_total_lineprice;
    private LinearLayout ll_nodate;
    @TAInject
    private TextView tv_residuenum, tv_daybefore, tv_dayafter, tv_nodata_err;
    /**
     * Station last accepted as the alighting point in onStationClicked.
     */
    private ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean currentRoute;
    private ProgressDialog pd;
    /**
     * Holds the current boarding and alighting names, codes, times and schedule id; prepareOrder
     * requires both codes to be non-empty.
     */
    private UserChoose userchoose = new UserChoose();
    private LinearLayout ll_showtime;
    
    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before loadIntentData, because loading writes the date text, the
        // day-before button and the schedule views.
        setTitleBar("车次列表", R.drawable.back, 0);
        setContentView(R.layout.activity_ztc_schedulelist);
        loadIntentData();
    }
    
    /**
     * Hides the time row when the result has no schedules, but still calls refreshTimeList so the
     * station list and the price are rebuilt in both cases.
     */
    private void refreshShowTimeView() {
        if (scheduleDetail != null && scheduleDetail.operationschedules != null
                && scheduleDetail.operationschedules.size() > 0) {
            ll_showtime.setVisibility(View.VISIBLE);
        } else {
            ll_showtime.setVisibility(View.GONE);
        }
        refreshTimeList(); // 刷新车次列表显示
    }
    
    /**
     * 获取上个Activity传值。
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // The server and pd must exist before loadSchedules at the end of this method, which uses
        // both.
        mZtcOrderServer = new ZtcOrderServer();
        pd = new ProgressDialog(this);
        productcode = intent.getStringExtra("productcode");
        orgcode = intent.getStringExtra("orgcode");
        goodsname = intent.getStringExtra("goodsname");
        departdate = intent.getStringExtra("departdate");
        goodsId = intent.getStringExtra("goodsId");
        lvProductId = intent.getStringExtra("lvProductId");
        lvGoodsId = intent.getStringExtra("lvGoodsId");
        lvGoodsName = intent.getStringExtra("lvGoodsName");
        
        // A missing date falls back to today's date from DateUtils, so every later parse of
        // departdate has a value to work on.
        if (StringUtils.isEmpty(departdate)) {
            departdate = DateUtils.getToday();
        }
        // 如果是过去的日期，前一天按钮设为灰色
        updateDayBeforeState(DateUtils.parseCalendar(departdate).getTime());
        initDateText();
        loadSchedules();
    }
    
    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.tv_selectMore:
                // 打开车次列表
                showScheduleDialog();
                break;
            case R.id.ll_daychoice:
                startActivityForResult(
                        new Intent(ZtcScheduleListActivity.this, CanlendarActivity2.class).putExtra("choicedate",
                                departdate), DATE_CODE);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.rl_next_step:
                prepareOrder();
                break;
            case R.id.tv_daybefore:
                // departdate parses to the start of its day while curdate is the current moment,
                // so choosing today already counts as before now: the toast shows and the date is
                // not shifted back.
                try {
                    Date choicedate = DateUtils.getDateFormat().parse(departdate);
                    Date curdate = new Date();
                    String datestr = DateUtils.getDateFormat().format(curdate);
                    if (choicedate.before(curdate)) {
                        MyApplication.showToast("查询日期不可小于最小可售日期:" + datestr);
                    } else {
                        shiftDate(-1);
                    }
                } catch (ParseException e) {
                }
                break;
            case R.id.tv_dayafter:
                shiftDate(1);
                break;
            default:
                break;
        }
    }
    
    /**
     * 显示车次列表的弹出框。
     */
    private void showScheduleDialog() {
        // Nothing to pick without schedules, so no dialog opens.
        if (tempLists == null || tempLists.size() < 1) {
            return;
        }
        List<String> scheduleLists = new ArrayList<String>();
        // Labels are built in tempLists order, so the wheel index chosen on confirm is also the
        // tempLists index. A line schedule ("1") shows its start～end range; any other shows its
        // single depart time, each followed by the remaining tickets.
        for (ZtcProductScheduleResult.OperationschedulesBean bean : tempLists) {
            if ("1".equals(bean.islineschedule)) {
                scheduleLists.add(bean.starttime + "～" + bean.endtime + "  余票" + bean.residualnumber);
            } else {
                scheduleLists.add(bean.departtime + "  余票" + bean.residualnumber);
            }
        }
        final Dialog dialog = new Dialog(this, R.style.tip_dialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_ztc_schedulelist, null);
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full-width sheet anchored to the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_animation);
        TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) mView.findViewById(R.id.tv_confirm);
        final WheelView wheelView = (WheelView) mView.findViewById(R.id.schedule_wheel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ZtcProductScheduleResult.OperationschedulesBean scheduleBean = tempLists.get(wheelView
                        .getCurrentItem());
                // Remembered so the wheel reopens on this schedule next time.
                scheduleListSign = wheelView.getCurrentItem();
                if ("1".equals(scheduleBean.islineschedule)) {
                    tv_showtime.setText(scheduleBean.starttime + "～" + scheduleBean.endtime);
                } else {
                    tv_showtime.setText(scheduleBean.departtime);
                }
                tv_residuenum.setText(scheduleBean.residualnumber);
                // Clears the marks on the previous schedule's stations and the userchoose fields
                // before switching. The station objects stay in scheduleslist, and selectSchedule
                // rebuilds userchoose from any leftover marks, so skipping this would carry old
                // choices back in when that schedule is picked again.
                resetSelection();
                selectSchedule(scheduleListSign);
            }
        });
        wheelView.setAdapter(new ArrayWheelAdapter<String>(scheduleLists));
        // Visible rows are the item count plus three.
        wheelView.setItemsVisible(scheduleLists.size() + 3);
        wheelView.setCyclic(false);
        // Both branches end up with the wheel on scheduleListSign.
        if (scheduleListSign == 0) {
            wheelView.setCurrentItem(0);
        } else {
            wheelView.setCurrentItem(scheduleListSign);
        }
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 到根据车次选择的站点，到订单填写页面进行下一步操作。
     */
    @SuppressLint("HandlerLeak")
    private void prepareOrder() {
        // Nothing can be ordered until a schedule result has loaded.
        if (scheduleDetail == null) {
            return;
        }
        
        // A null choice is replaced with an empty one and the tap ends there, with no message; the
        // next tap then hits the empty-code checks below.
        if (userchoose == null) {
            userchoose = new UserChoose();
            return;
        }
        
        if (StringUtils.isEmpty(userchoose.departCode)) {
            MyApplication.showToast("请先选择上车站点");
            return;
        }
        if (StringUtils.isEmpty(userchoose.reachCode)) {
            MyApplication.showToast("请先选择下车站点");
            return;
        }
        
        // Organisation, product and goods name come from the loaded result rather than the intent,
        // while goodsId, departdate and schedulecode come from the activity fields.
        String orgcode = scheduleDetail.orgcode;
        String productcode = scheduleDetail.productcode;
        String goodsId = this.goodsId;
        String goodName = scheduleDetail.goodsname;
        String scheduleid = userchoose.scheduleid;
        String departname = userchoose.departname;
        String reachname = userchoose.reachname;
        String reachCode = userchoose.reachCode;
        if (mZtcOrderServer == null) {
            mZtcOrderServer = new ZtcOrderServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The callback's show and dismiss hooks drive progressDialog around the request, and a
        // successful result opens the order fill screen.
        mZtcOrderServer.prepareOrder(orgcode, productcode, goodName, departdate, scheduleid, schedulecode, departname,
                reachname, reachCode, goodsId, new RequestCallback() {
                    
                    @Override
                    protected void handleSuccessMessage(Object object) {
                        handlePrepareResult((ZtcOrderPrepareResult) object);
                    }
                    
                    protected void handlePrepareResult(ZtcOrderPrepareResult orderReadyResult) {
                        // A null result counts as a failed preparation and only shows a toast.
                        if (orderReadyResult != null) {
                            Intent intent = new Intent(ZtcScheduleListActivity.this, ZtcOrderFillActivity.class);
                            intent.putExtra("orderready", orderReadyResult);
                            intent.putExtra("goodsId", ZtcScheduleListActivity.this.goodsId);
                            intent.putExtra("lvGoodsId", lvGoodsId);
                            intent.putExtra("lvProductId", lvProductId);
                            intent.putExtra("lvGoodsName", lvGoodsName);
                            // Missing station times are sent as empty strings rather than null.
                            intent.putExtra("startstationtime",
                                    StringUtils.nullToEmpty(userchoose.startstationtime));
                            intent.putExtra("endstationtime",
                                    StringUtils.nullToEmpty(userchoose.endstationtime));
                            startActivity(intent);
                        } else {
                            MyApplication.showToast("订单准备异常");
                        }
                    }

					@Override
					protected void handleFailMessage(String msg) {
						MyApplication.showToast(msg);

					}

					@Override
					protected void dialogDissmiss(String msg) {
						progressDialog.dismiss();
					}

					@Override
					protected void dialogShow(String msg) {
						progressDialog.show();
					}

					@Override
					protected void mHandleMessage(Message msg) {
					}
                });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the current date and selection untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case DATE_CODE:
                    String[] date = data.getStringArrayExtra("date");
                    // Only the first entry of the returned date array is used.
                    if (date != null && date.length > 0) {
                        // As in shiftDate, the station choice is reset here before reloading.
                        departdate = date[0];
                        // Clears the station choice before refreshDateDisplay, which reloads the
                        // schedules.
                        resetSelection();
                        refreshDateDisplay();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Rebuilds the date label from the parts of departdate split on "-", so the string must have
     * year, month and day in that order. The month and day text are shown as written, and only the
     * weekday uses a Calendar. Calendar months start at zero, so a month part of "03" becomes
     * index 2.
     */
    private void refreshDateDisplay() {
        Calendar choicecalendar = DateUtils.parseCalendar(departdate);
        
        String[] dates = departdate.trim().split("-");
        int nYear = Integer.valueOf(dates[0]);
        int nMonth = Integer.valueOf(dates[1]);
        int nDay = Integer.valueOf(dates[2]);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, nYear);
        c.set(Calendar.MONTH, nMonth - 1);
        c.set(Calendar.DAY_OF_MONTH, nDay);
        
        String weekday = DateUtils.getWeekday(c);// 星期几，中文
        String month = dates[1];
        String day = dates[2];
        tv_daychoice.setText(month + "月" + day + "日" + "  " + weekday);
        // The reload starts here, before the day-before button state is updated.
        loadSchedules();
        try {
            Date date = choicecalendar.getTime();
            // updateDayBeforeState can only disable the button, so it is enabled first; a date
            // that is not in the past then leaves it enabled.
            tv_daybefore.setEnabled(true);
            tv_daybefore.setTextColor(getResources().getColor(R.color.white_text));
            updateDayBeforeState(date);
        } catch (Exception e) {
        }
    }
    
    /**
     * Disables the day-before button only when the date lies before the current moment; it never
     * re-enables it, so callers must do that first.
     */
    private void updateDayBeforeState(Date date) {
        if (date.before(new Date())) {
            tv_daybefore.setEnabled(false);
            tv_daybefore.setTextColor(Color.parseColor("#88ffffff"));
        }
    }
    
    /**
     * Moves departdate by step days (negative goes back), writes it back in the same format,
     * clears the station choice and reloads through refreshDateDisplay. If departdate does not
     * parse, nothing changes.
     */
    private void shiftDate(int step) {
        try {
            Date date = DateUtils.addDays(DateUtils.getDateFormat().parse(departdate), step);
            departdate = DateUtils.getDateFormat().format(date);
            resetSelection();
            refreshDateDisplay();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    private void initDateText() {
        // Initial label from DateUtils helpers; later changes use refreshDateDisplay.
        Calendar choicecalendar = DateUtils.parseCalendar(departdate);
        String monthDay = DateUtils.formatMonthDay(choicecalendar);
        String weekday = DateUtils.getWeekday(choicecalendar);// 星期几，中文
        tv_daychoice.setText(monthDay + "  " + weekday);
    }
    
    /** 刷新线路下的车次列表 */
    private void refreshTimeList() {
        // Refilled from timelist instead of being replaced, so the dialog and selectSchedule keep
        // using this same list object.
        tempLists.clear();
        tempLists.addAll(timelist);
        // With schedules, the header shows the first one, because selectSchedule(0) below binds
        // its stations; the more button appears only with two or more schedules.
        if (tempLists != null && tempLists.size() > 0) {
            ZtcProductScheduleResult.OperationschedulesBean opt = tempLists.get(0);
            if ("1".equals(opt.islineschedule)) {
                tv_showtime.setText(opt.starttime + "～" + opt.endtime);
            } else {
                tv_showtime.setText(opt.departtime);
            }
            tv_residuenum.setText(opt.residualnumber);// 显示余票
            if (tempLists.size() > 1) {
                tv_selectMore.setVisibility(View.VISIBLE);
            } else {
                tv_selectMore.setVisibility(View.GONE);
            }
        }
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(this);
        }
        // 自动折叠
        showMore = false;
        // 加载车次所有的站点
        selectSchedule(0);
    }
    
    /**
     * 查询拼车信息车次列表、途经站等
     */
    @SuppressLint("HandlerLeak")
    private void loadSchedules() {
        // The schedule query uses the current departdate and the intent extras. The callback's
        // show and dismiss hooks drive pd, and success or failure both finish with
        // refreshShowTimeView.
        mZtcOrderServer.queryProductSchedules(orgcode, productcode, departdate, goodsname, goodsId, lvProductId, lvGoodsId, new RequestCallback() {
            
            @Override
            protected void handleSuccessMessage(Object object) {
                // 成功
                handleScheduleResult((ZtcProductScheduleResult) object);
            }
            
            protected void handleScheduleResult(ZtcProductScheduleResult scheduleResult) {
                // A null result and an empty schedule list both go to showNoSchedule.
                if (scheduleResult != null) {
                    // Both collections are rebuilt from scratch on each successful result, so
                    // schedules of an earlier date never mix in.
                    timelist.clear();
                    scheduleslist.clear();// 清空站点列表
                    scheduleDetail = scheduleResult;
                    if (scheduleDetail.operationschedules != null && scheduleDetail.operationschedules.size() > 0) {
                        for (ZtcProductScheduleResult.OperationschedulesBean opt : scheduleDetail.operationschedules) {
                            List<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean> stationlist = new ArrayList<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean>();
                            // 车次编号
                            String car_coed = opt.schedulecode;
                            // New list per schedule, but its entries are the same station objects
                            // as in the result, so the remarks and curselect set later land on
                            // those objects.
                            stationlist.addAll(opt.getRoutevialist());
                            
                            // A failure while copying remarks is only printed, so the schedule is
                            // still added and its stations still show.
                            try {
                                linkStationRemarks(stationlist, opt);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            timelist.add(opt);
                            // Keyed by schedule code; when two schedules share a code, the later
                            // one's stations replace the earlier one's, and both positions then
                            // show that list.
                            scheduleslist.put(car_coed, stationlist);
                        }
                        ll_nodate.setVisibility(View.GONE);
                    } else {
                        showNoSchedule();
                    }
                } else {
                    showNoSchedule();
                }
                refreshShowTimeView();
            }
            
            @Override
            protected void handleFailMessage(String msg) {
                // 失败
                MyApplication.showToast(msg);
                showNoSchedule();
                refreshShowTimeView();
            }

			@Override
			protected void mHandleMessage(Message msg) {
				
			}

			@Override
			protected void dialogDissmiss(String msg) {
				pd.dismiss();
				
			}

			@Override
			protected void dialogShow(String msg) {
				pd.show();
			}
            
        });
    }
    
    // 给站点的附加字段赋值
    private void linkStationRemarks(List<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean> stationlist,
            ZtcProductScheduleResult.OperationschedulesBean opt) {
        // Copies remarks from the schedule's start and end station lists onto the matching route
        // stations by station code.
        if (stationlist == null || stationlist.size() <= 0)
            return;
        if (opt == null) {
            return;
        }
        
        for (ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean curStation : stationlist) {
            for (ZtcProductScheduleResult.OperationschedulesBean.StartstationlistBean startStation : opt.startstationlist) {
                // A start-station match ends the search for this route station.
                if (curStation.stationcode.equals(startStation.stationcode)) {
                    curStation.remarks = startStation.remarks;
                    break;
                } else {
                    // 继续判断终点站
                    for (ZtcProductScheduleResult.OperationschedulesBean.EndstationlistBean endStation : startStation.endstationlist) {
                        if (curStation.stationcode.equals(endStation.stationcode)) {
                            curStation.remarks = endStation.remarks;
                            break;
                        }
                    }
                }
            }
        }
    }
    
    // 没班次
    private void showNoSchedule() {
        tv_nodata_err.setText("该线路暂无车次可用");
        ll_nodate.setVisibility(View.VISIBLE);
        timelist.clear();
        scheduleslist.clear();
        // Clears the list the map held for the current schedule, not a copy of it.
        curselectlsit.clear();
        setTotalPrice("0.00");
        if (selectStationAdapter != null) {
            selectStationAdapter.notifyDataSetChanged();
        }
    }
    
    /** 刷新车次途经的站点 */
    private void selectSchedule(int pos) {
        // 显示车次编号
        if (tempLists != null && pos < tempLists.size() && !TextUtils.isEmpty(tempLists.get(pos).schedulecode)) {
            tv_schedule_description.setVisibility(View.VISIBLE);
            tv_schedule_description.setText(tempLists.get(pos).schedulecode);
        } else {
            tv_schedule_description.setVisibility(View.GONE);
        }
        // The price starts at zero and is set again only if a station on the route is marked as
        // alighting.
        setTotalPrice("0.00");
        if (tempLists != null && tempLists.size() > 0 && pos < tempLists.size()) {
            schedulecode = tempLists.get(pos).schedulecode;// 车次编号
            curselectlsit = scheduleslist.get(schedulecode);
            
            // With exactly two stations there is nothing to choose: the first becomes boarding and
            // the second alighting, userchoose is filled from both, and the price is the second
            // station's line price.
            if (curselectlsit != null && curselectlsit.size() == 2) {
                // 只有两站，直接定义上下车点
                curselectlsit.get(0).curselect = 1;
                curselectlsit.get(1).curselect = -1;
                userchoose.departname = curselectlsit.get(0).stationname;
                userchoose.departCode = curselectlsit.get(0).stationcode;
                userchoose.startstationtime = curselectlsit.get(0).departtime;
                userchoose.reachname = curselectlsit.get(1).stationname;
                userchoose.reachCode = curselectlsit.get(1).stationcode;
                userchoose.scheduleid = curselectlsit.get(1).scheduleid;
                userchoose.endstationtime = curselectlsit.get(1).departtime;
                setTotalPrice(curselectlsit.get(1).lineprice);
            } else {
                if (curselectlsit == null) {
                    curselectlsit = new ArrayList<ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean>();
                }
                // Otherwise userchoose is rebuilt from any marks left on these stations, filling
                // only fields that are still empty. With several stations marked -1, the price
                // ends up as the last one's line price.
                for (ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean stop : curselectlsit) {
                    if (stop.curselect == -1) {
                        setTotalPrice(stop.lineprice);
                    }
                    
                    if (stop.curselect == 1) {
                        if (StringUtils.isEmpty(userchoose.departname)) {
                            userchoose.departname = stop.stationname;
                            userchoose.departCode = stop.stationcode;
                            userchoose.startstationtime = stop.departtime;
                        }
                    } else if (stop.curselect == -1) {
                        if (StringUtils.isEmpty(userchoose.reachname)) {
                            userchoose.reachname = stop.stationname;
                            userchoose.reachCode = stop.stationcode;
                            userchoose.scheduleid = stop.scheduleid;
                            userchoose.endstationtime = stop.departtime;
                        }
                    }
                }
            }

            // A new adapter is built on every call, and the click listener below reads
            // curselectlsit when a row is tapped.
            selectStationAdapter = new ZtcScheduleStationAdapter(this, curselectlsit);
            // 始发站列表
            if (scheduleDetail != null & scheduleDetail.operationschedules != null
                    & scheduleDetail.operationschedules.size() > pos) {
                // Same index as tempLists, because timelist was built in operationschedules order.
                operationSchedule = scheduleDetail.operationschedules.get(pos);
            }
            selectStationAdapter.setStartStationList(operationSchedule.startstationlist);
            lv_showStation.setAdapter(selectStationAdapter);
            lv_showStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Every row tap, including one on the last station, goes to onStationClicked.
                    if (position != curselectlsit.size() - 1) {
                        onStationClicked(position);
                    } else {
                        onStationClicked(position);
                    }
                }
            });
        } else {
            // Invalid position or no schedules: empties the station list and leaves the price at
            // zero.
            setTotalPrice("0.00");
            curselectlsit.clear();
            if (selectStationAdapter != null) {
                selectStationAdapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Returns the highest index other than pos whose station is marked as boarding, or -1 if none.
     * Example: marks [0, 1, 0, -1] with pos 3 give 1.
     */
    private int findOtherSelectedStart(int pos) {
        int result = -1; // assume no other station is selected start
        for (int i = 0; i < curselectlsit.size(); ++i) {
            if (curselectlsit.get(i).curselect > 0) {
                if (pos == i) {
                    // ignore it
                } else {
                    result = i;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Returns the highest index other than pos whose station is marked as alighting, or -1 if
     * none. Example: marks [0, 1, 0, -1] with pos 0 give 3.
     */
    private int findOtherSelectedEnd(int pos) {
        int result = -1; // assume no other station is selected end
        for (int i = 0; i < curselectlsit.size(); ++i) {
            if (curselectlsit.get(i).curselect < 0) {
                if (pos == i) {
                    // ignore it.
                } else {
                    result = i;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Looks for stationcode among the end stations reachable from the chosen boarding station. On
     * a match it sets the price, schedule id and reach fields, and copies the depart time of the
     * same code from the route list. It returns true if any entry matched, and the last match
     * wins.
     */
    private boolean chooseEndStation(List<ZtcProductScheduleResult.OperationschedulesBean.EndstationlistBean> stops,
            String stationcode) {
        boolean ok = false;
        for (ZtcProductScheduleResult.OperationschedulesBean.EndstationlistBean stop : stops) {
            if (stop.stationcode.equals(stationcode)) {
                setTotalPrice(stop.lineprice);
                userchoose.scheduleid = stop.scheduleid;
                userchoose.reachname = stop.stationname;
                userchoose.reachCode = stop.stationcode;
                for (ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean stopStation : curselectlsit) {
                    if (stop.stationcode.equals(stopStation.stationcode)) {
                        userchoose.endstationtime = stopStation.departtime;
                    }
                }
                ok = true;
            }
        }
        
        return ok;
    }
    
    /**
     * Handles a tap on one route station according to its current mark, keeping userchoose and the
     * price in step. It returns true only when the tap sets a new boarding or alighting point.
     * Every branch for an unmarked station returns early, so the shared reset at the end only runs
     * for a station already marked.
     */
    private boolean onStationClicked(int pos) {
        int select = curselectlsit.get(pos).curselect;
        // 站点代码
        String stationcode = curselectlsit.get(pos).stationcode;
        String stationname = curselectlsit.get(pos).stationname;
        if (select == 0) { // 当前点击的站点的 选择状态没有确定
            int whichStationIsSelectedStart = findOtherSelectedStart(pos);
            if (whichStationIsSelectedStart >= 0) { // other station is selected
                                                    // start point.
                if (pos < whichStationIsSelectedStart && !curselectlsit.get(pos).isSelect) {// 点击的站点在其之前,不能作为上车站点
                    MyApplication.showToast(stationname + "不能作为上车站点！");
                    return false;
                } else if (pos < whichStationIsSelectedStart && curselectlsit.get(pos).isSelect) {
                    /** 点击的那一个作为上车点，清空下车点 */
                    resetSelection();
                    curselectlsit.get(pos).curselect = 1;
                    userchoose.departname = curselectlsit.get(pos).stationname;
                    userchoose.departCode = curselectlsit.get(pos).stationcode;
                    userchoose.startstationtime = curselectlsit.get(pos).departtime;
                    userchoose.reachname = "";
                    userchoose.reachCode = "";
                    userchoose.scheduleid = "";
                    userchoose.endstationtime = "";
                    
                    selectStationAdapter.notifyDataSetChanged();
                    return true;
                } else {
                    // The tapped station lies after the boarding point and is treated as an
                    // alighting candidate; the depart fields are refreshed from the marked
                    // boarding station first.
                    userchoose.departname = curselectlsit.get(whichStationIsSelectedStart).stationname;
                    userchoose.departCode = curselectlsit.get(whichStationIsSelectedStart).stationcode;
                    userchoose.startstationtime = curselectlsit.get(whichStationIsSelectedStart).departtime;
                    int oldendstation = findOtherSelectedEnd(pos);
                    // Any previous alighting mark and the reach fields are cleared before the
                    // check, so if the new station is then rejected only the boarding point stays
                    // chosen.
                    if (oldendstation > 0) {
                        userchoose.reachname = "";
                        userchoose.reachCode = "";
                        userchoose.scheduleid = "";
                        userchoose.endstationtime = "";
                        curselectlsit.get(findOtherSelectedEnd(pos)).curselect = 0;// 清除已经点过的下车站
                    }
                    
                    // Alighting is allowed only at stations listed as end stations of the chosen
                    // boarding station.
                    List<ZtcProductScheduleResult.OperationschedulesBean.EndstationlistBean> stops = curselectlsit.get(whichStationIsSelectedStart).endstationlist;
                    // 选择终点站
                    if (chooseEndStation(stops, stationcode)) {
                        currentRoute = curselectlsit.get(pos);
                        curselectlsit.get(pos).curselect = -1;
                        selectStationAdapter.notifyDataSetChanged();
                        return true;
                    } else {
                        MyApplication.showToast(stationname + "不能作为"
                                + curselectlsit.get(whichStationIsSelectedStart).stationname + "下车点!");
                        return false;
                    }
                }
                
            } else { // no station is selected start
                // No boarding point yet: the tapped station becomes one only if its isSelect flag
                // is set, and any old reach fields are cleared.
                if (curselectlsit.get(pos).isSelect) {// pos可以成为上车点
                    
                    userchoose.departname = curselectlsit.get(pos).stationname;
                    userchoose.departCode = curselectlsit.get(pos).stationcode;
                    userchoose.startstationtime = curselectlsit.get(pos).departtime;
                    
                    userchoose.reachname = "";
                    userchoose.reachCode = "";
                    userchoose.scheduleid = "";
                    userchoose.endstationtime = "";
                    
                    curselectlsit.get(pos).curselect = 1;// 设置当前点击为开始站
                    selectStationAdapter.notifyDataSetChanged();
                    return true;
                } else { // pos不可成为上车点
                    MyApplication.showToast(stationname + "不能作为上车站点！");
                    return false;
                }
            }
        }
        else if (select == 1) { // 当前点击的站点是上车站点，取消选择
            userchoose.departname = "";
            userchoose.departCode = "";
            userchoose.reachname = "";
            userchoose.reachCode = "";
            userchoose.scheduleid = "";
            userchoose.startstationtime = "";
            userchoose.endstationtime = "";
            
            // 清空下车站点
            for (ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean stopStation : curselectlsit) {
                if (stopStation.curselect < 0) {
                    stopStation.curselect = 0;
                }
            }
            
            setTotalPrice("0.00");
        } else if (select == -1) {// pos处是下车点
            userchoose.reachname = "";
            userchoose.reachCode = "";
            userchoose.scheduleid = "";
            userchoose.endstationtime = "";
            setTotalPrice("0.00");
        }
        // Reached only for a station marked 1 or -1, or any other non-zero value, all of which end
        // up unmarked.
        curselectlsit.get(pos).curselect = 0;
        if (selectStationAdapter != null) {
            selectStationAdapter.notifyDataSetChanged();
        }
        
        return false;
    }
    
    private void setTotalPrice(String price) {
        // The text is shown exactly as passed; callers use "0.00" for no price.
        tv_total_lineprice.setText(price);
    }
    
    /** 重置所有的 站点为未选中 */
    private void resetSelection() {
        // Works on the current schedule's list, which is the list held in scheduleslist, so the
        // cleared marks also persist for that schedule.
        for (ZtcProductScheduleResult.OperationschedulesBean.RoutevialistBean stop : curselectlsit) {
            stop.curselect = 0;
        }
        // 重置拼车信息
        userchoose.departname = "";
        userchoose.departCode = "";
        userchoose.reachname = "";
        userchoose.reachCode = "";
        userchoose.scheduleid = "";
        userchoose.startstationtime = "";
        userchoose.endstationtime = "";
        
        setTotalPrice("0.00");
    }
    
    @Override
    public void select(int choice) {
        
    }
    
}
