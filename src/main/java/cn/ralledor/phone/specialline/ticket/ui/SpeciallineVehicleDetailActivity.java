/*
 * Shows one special-line schedule and lets the user pick a boarding station and an alighting
 * station before preparing an order. Route, org and schedule codes plus a date come from the
 * launching Intent; loadScheduleDetail fetches the schedule, and handleDetailResult turns its
 * route vias into RouteStation rows in curselectlsit. fillScheduleInfo then draws the header and
 * calls setupStationList, which rebuilds the list adapter and re-applies the stations held in
 * userchoose. Row taps go through onStationClick, which keeps each row's curselect mark (1
 * boarding, -1 alighting, 0 none) and updates userchoose and the price label. Date changes from
 * the tab view, the calendar screen or the latest-date link reset departdate and repeat the load;
 * submitOrder checks userchoose and the price label before asking SpeciallineOrderServer to
 * prepare the order.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.common.loader.MixCalendarLoader;
import cn.ralledor.phone.common.bean.MixCalendarData;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.DateSelectionTabView;
import cn.ralledor.phone.specialline.order.server.SpeciallineOrderServer;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;
import cn.ralledor.phone.specialline.order.ui.SpeciallineOrderFillActivity;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.SpeciallineVehicleEndStationAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.SpeciallineVehicleSelectStationAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.SpeciallineVehicleStartStationAdapter;
import cn.ralledor.phone.specialline.ticket.bean.EndStation;
import cn.ralledor.phone.specialline.ticket.bean.OperationSchedule;
import cn.ralledor.phone.specialline.ticket.bean.RouteStation;
import cn.ralledor.phone.specialline.ticket.bean.Routevia;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleDetailResult;
import cn.ralledor.phone.specialline.ticket.bean.StartStation;
import cn.ralledor.phone.specialline.ticket.bean.UserChoose;
import cn.ralledor.phone.ui.HomePageTranslucentWebActivity;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 车次详情
 */
public class SpeciallineVehicleDetailActivity extends BaseTranslucentActivity implements SpeciallineVehicleStartStationAdapter.ResidualnumberListener{
	/**
	 * Header views that fillScheduleInfo fills from scheduleDetail.
	 */
	private TextView tv_start,tv_end,tv_hourval,tv_vttypename,tv_departtime,tv_linespacinginterval;
	private TextView tv_departdate,tv_total_lineprice,tv_week;
	/**
	 * Replaced on each successful detail load and null when the chosen date has no schedule; the
	 * line-map action and fillScheduleInfo check it before reading it.
	 */
	private OperationSchedule scheduleDetail;
	/** 布局加载器 **/
	private LayoutInflater layoutInflater ;
	/**
	 * Taken once from the Intent and sent with every detail request.
	 */
	private String departstationname,reachstationname;
	/**
	 * The selected date. It defaults to today when the Intent has none, and is overwritten by tab
	 * clicks, the calendar result and the latest-date shortcut. It is sent with each load and put
	 * into the line-detail URL.
	 */
	private String departdate;
	/**查看车次*/
	@TAInject
	private TextView look_list;
	/**车次详细信息description*/
	private TextView tv_schedule_description;
	private View view_beizhu;
	/**最近有车次的日期*/
	@TAInject
	private TextView tv_latestscheduledate;
	/**
	 * latestscheduledate from the last result, made non-null by safeString; the no-schedule panel
	 * shows it, and look_list or tv_latestscheduledate switch departdate to it when it is not
	 * empty.
	 */
	private String lastBuyDate;
	/**下一步*/
	@TAInject
	private RelativeLayout rl_next_step;
	/**textview*/
	@TAInject
	private TextView tv_nodata_err,tv_lineMap;
	/**线路详情*/
	@TAInject
	private View v_lineDetail;
	/**按钮*/
	@TAInject
	private Button btn_next;
	/**imageview*/
	@TAInject
	private ImageView img_arrows;
	/**linearlayout*/
	private LinearLayout ll_nodate,ll_nearby_time;
	/**RelativeLayout*/
	@TAInject
	private RelativeLayout ll_prompt;
	private LineInfoServer lineInfoServer;
	
	/**
	 * Day count from the calendar loader, set from both its success and error callbacks.
	 */
	private int dateCount;
	private StartStation startStation;
	private List<StartStation> startStations;
	private EndStation endStation;
	private List<EndStation> endStations;
	/**余票*/
	private String residualnumber=""; 
	/**
	 * Read from the Intent, default false, and only forwarded to the order fill screen.
	 */
	private boolean isHunPai;
	/** isstate: 是否首次判断混拍文本行数
	 * arrowsFlag: 判断图片箭头**/
	private boolean isstate=true,arrowsFlag=true;;
	/**TextView*/
	private TextView tv_hunpai;
	/**listView*/
	private ListView lv_showStation,lv_depart,lv_reach;
	/**上下车adapter*/
	private SpeciallineVehicleStartStationAdapter adapter_depart;
	/**上下车adapter*/
	private SpeciallineVehicleEndStationAdapter adapter_reach;
	/**上下车adapter,选中*/
	private SpeciallineVehicleSelectStationAdapter selectStationAdapter;
	@SuppressWarnings("unused")
	private RouteStation currentRoute;
	/**
	 * Station rows of the current schedule in route order. They are cleared and refilled on each
	 * load and shared with selectStationAdapter; each row's curselect is 1 for boarding, -1 for
	 * alighting and 0 for none.
	 */
	private List<RouteStation> curselectlsit = new ArrayList<RouteStation>();
	/**
	 * Holds the chosen stations and scheduleid across reloads, so setupStationList can select the
	 * same stations again after the date changes.
	 */
	private UserChoose userchoose = new UserChoose();

	
	private DateSelectionTabView dstv_date;
	/**
	 * Request code for MixCalendarActivity, matched in onActivityResult.
	 */
	private final static int REQUEST_CODE_DATE=100;
	
	/**
	 * Created on the first submitOrder and reused for later taps, together with progressDialog.
	 */
	private SpeciallineOrderServer orderServer;
	private ProgressDialog progressDialog;
	/**
	 * Bound to lineInfoServer in initData; shown and dismissed by the detail request callback.
	 */
	private ProgressDialog pd;


	/**
	 * Line identity from the Intent, sent with every detail load and built into the line-detail
	 * URL.
	 */
	private String orgcode,routecode,schedulecode;
	
	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setTitleBar("车次详情", R.drawable.back, 0);
		// The layout is set before initData because initData configures dstv_date right away.
		setContentView(R.layout.activity_specialline_vehicle_detail);
		initData();
	}
	/**填充车次信息*/
	private void fillScheduleInfo() {
		// With no schedule it returns before setupStationList, so the list and price keep what
		// handleDetailResult already set (cleared rows, "0.00").
		if(scheduleDetail == null) return;
		tv_start.setText(StringUtils.safeString(scheduleDetail.departname));
		tv_end.setText(StringUtils.safeString(scheduleDetail.reachname));
		tv_hourval.setText(StringUtils.safeString(scheduleDetail.hourval));
		//车型
		if(null!=scheduleDetail&&StringUtils.isNotEmpty(scheduleDetail.vttypename)){
			tv_vttypename.setVisibility(View.VISIBLE);
			tv_vttypename.setText(StringUtils.safeString(scheduleDetail.vttypename));
		}else{
			tv_vttypename.setVisibility(View.GONE);
		}
		//是否是滚动班次
		if("0".equals (scheduleDetail.scheduletype)){
			tv_departtime.setText("首"+scheduleDetail.headdeparttime+" "+"末"+scheduleDetail.departtime+"发车");//首趟
			//间隔
			if(StringUtils.isNotEmpty(scheduleDetail.linespacinginterval)){
				tv_linespacinginterval.setVisibility(View.VISIBLE);
				tv_linespacinginterval.setText(scheduleDetail.linespacinginterval);
			}
		}else{
			tv_departtime.setText(scheduleDetail.departtime+"发车");
		}
		// The date and the weekday come from the same parsed departdate of the schedule, not from
		// the activity's departdate.
		tv_departdate.setText(DateUtils.formatDate(DateUtils.parseDate(scheduleDetail.departdate)));
		//星期几
		tv_week.setText(DateUtils.getWeekDay(DateUtils.parseDate(scheduleDetail.departdate)));
		//备注
		if(!TextUtils.isEmpty(scheduleDetail.scheduledecription)){
			tv_schedule_description.setVisibility(View.VISIBLE);
			view_beizhu.setVisibility(View.VISIBLE);
			tv_schedule_description.setText("备注："+scheduleDetail.scheduledecription);
		}else{
			view_beizhu.setVisibility(View.GONE);
			tv_schedule_description.setVisibility(View.GONE);
		}
		if (layoutInflater == null)
			layoutInflater = LayoutInflater.from(this);
		setupStationList();//设置站点列表信息
		//判断是否是混拍
		if (StringUtils.isNotEmpty(scheduleDetail.schedulemixhint)) {
			ll_prompt.setVisibility(View.VISIBLE);
			tv_hunpai.setText(scheduleDetail.schedulemixhint);
			//添加混拍文本的监听器，获取混拍textView 行数
			tv_hunpai.getViewTreeObserver().addOnPreDrawListener(
				     new ViewTreeObserver.OnPreDrawListener() {

				         @Override
				         public boolean onPreDraw() {
				             if(isstate){
				            	 isstate=false;
				            	 if(tv_hunpai.getLineCount()>2){
				            		 tv_hunpai.setEllipsize(TextUtils.TruncateAt.END);
				            		 img_arrows.setVisibility(View.VISIBLE);
				            	 }else{
				            		 img_arrows.setVisibility(View.INVISIBLE);
				            	 }
				             }
				           return true;
				         }
				     });
		}else{
			ll_prompt.setVisibility(View.GONE);
		}
	}
	
	/**初始化数据*/
	private void initData() {
		Intent intent = getIntent();
		lineInfoServer = new LineInfoServer();
		// The dialog is tied to lineInfoServer, and the detail callback drives it through
		// dialogShow and dialogDissmiss.
		pd = new ProgressDialog(this,lineInfoServer);
		
		routecode = intent.getStringExtra("routecode");
		orgcode = intent.getStringExtra("orgcode");
		departdate = intent.getStringExtra("departdate");
		schedulecode = intent.getStringExtra("schedulecode");
		departstationname = intent.getStringExtra("departstationname");
		reachstationname = intent.getStringExtra("reachstationname");
		isHunPai = intent.getBooleanExtra("isHunPai", false);
		// Missing or empty date falls back to today.
		if(StringUtils.isEmpty(departdate)){
			departdate = DateUtils.getToday();
		}
		// "All dates" opens the calendar with business code "zx" and the current date, and the
		// answer arrives in onActivityResult. A single date tab sets departdate and reloads
		// directly.
		dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {
			
			@Override
			public void onClick(String choicedate) {
				departdate=choicedate;
				Intent intent=new Intent(SpeciallineVehicleDetailActivity.this, MixCalendarActivity.class).
						putExtra("business_code", "zx").putExtra("choicedate", departdate);
				startActivityForResult(intent, REQUEST_CODE_DATE);
			}
			
			@Override
			public void onDataClick(String date) {
				departdate=date;
				refreshByDate();
			}
		});
		//加载日期日历
		loadCalendar();
		//根据当前选择的时间初始化日期
		dstv_date.setUpdataData(departdate);
		//加载数据
		loadScheduleDetail();
	}
	
	private void loadCalendar() {
		// Both callbacks read daycount from the returned data, so the error path also expects a
		// calendarData object.
		MixCalendarLoader.getInstance().setBusinessCode("zx").request(new MixCalendarLoader.MixCalendarCallback() {
			@Override
			public void onSuccess(MixCalendarData calendarData) {
				dateCount = calendarData.daycount;
				dstv_date.setDateCount(dateCount);
				//加载完日历再设置日期时间
				dstv_date.setUpdataData(departdate);
			}
			@Override
			public void onError(MixCalendarData calendarData) {
				dateCount = calendarData.daycount;
				dstv_date.setDateCount(dateCount);
				//加载完日历再设置日期时间
				dstv_date.setUpdataData(departdate);
			}
		});
	}
	/**设置监听*/
	@Override
	public void setListenerAction(View view) {
		Intent intent;
		switch(view.getId()){
			// Both views jump to lastBuyDate when it is known; otherwise they reload the current
			// date.
			case R.id.look_list://查看车次
			case R.id.tv_latestscheduledate://最近车次
				if(StringUtils.isNotEmpty(lastBuyDate)) departdate=lastBuyDate;
				refreshByDate();
			break;
			case R.id.rl_next_step://下一步
				// The chosen scheduleid is concatenated with "" to pass it as a String;
				// submitOrder may replace it.
				submitOrder(""+userchoose.scheduleid,userchoose.departname,userchoose.reachname);
			break;
			case R.id.v_lineDetail://线路名称详情
				// Opens the line-detail web page with the four Intent values as query parameters
				// and a fade transition.
				intent=new Intent(mContext,HomePageTranslucentWebActivity.class).putExtra("url",
						ApiConfig.BASE_URL+"/public/www/specialline/ticket/specialline-linedetail.html"+
						"?orgcode="+orgcode+"&routecode="+routecode+"&schedulecode="+schedulecode+"&departdate="+departdate);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			break;
			case R.id.tv_lineMap://线路图
				// Collects the names of the rows marked boarding (1) and alighting (-1), each left
				// empty if none is marked. It returns without opening anything when the list is
				// empty or no schedule is loaded.
				String departname = "";
				String reachname = "";
				if(null == curselectlsit||0 == curselectlsit.size()) return;
				for (RouteStation sc: curselectlsit) {
					if(null == sc) continue;
					if(1 == sc.curselect) departname = sc.stationname;
					if(-1 == sc.curselect) reachname = sc.stationname;
				}
				intent = new Intent(this,WebBrowseActivity.class);
				if(null == scheduleDetail) return;
				if(null == scheduleDetail) return;
				intent.putExtra("url",ApiConfig.BASE_URL+"/public/www/specialline/ticket/linemap4.html?schedulecode="+ scheduleDetail.schedulecode +
						"&departname="+ departname +"&reachname="+ reachname +"&businesscode="+ scheduleDetail.businesscode+
						"&orgcode="+scheduleDetail.orgcode+"&departdate="+scheduleDetail.departdate);
				startActivity(intent);
			break;
			// When collapsed, it expands: the ellipsis is cleared and setSingleLine(false) lifts
			// the line limit, with an up arrow. Otherwise it collapses back to two lines with an
			// end ellipsis and a down arrow; the ellipsis is cleared before setMaxLines and then
			// set again.
			case R.id.img_arrows://展开或收起混拍提示
				if(arrowsFlag){//点击让其显示所有数据
					arrowsFlag=false;
					tv_hunpai.setEllipsize(null);
					tv_hunpai.setSingleLine(arrowsFlag);
					img_arrows.setBackgroundResource(R.drawable.arrows_up);
				}else{//显示两行
					arrowsFlag=true;
					tv_hunpai.setEllipsize(null);
					tv_hunpai.setMaxLines(2);
					tv_hunpai.setEllipsize(TextUtils.TruncateAt.END);
					img_arrows.setBackgroundResource(R.drawable.arrows_down);
				}
			break;
		}
	}
	@Override
	protected void onResume(){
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


	@SuppressLint("HandlerLeak")
	private void submitOrder(String scheduleid,String departname1,String reachname1) {
		// Server and dialog are created lazily and then kept for later submissions.
		if(orderServer == null){
			orderServer = new SpeciallineOrderServer();
		}
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this, orderServer);
		}
		String departname = userchoose.departname;
		String reachname = userchoose.reachname;
		String id = scheduleid;
		// For a boarding row whose stationcode is "", the id is taken instead from its end station
		// whose code is also "". If several match, the last one wins.
		for (RouteStation sc: curselectlsit) {
			if(sc.stationname.equals(departname) && sc.stationcode.equals("")){
				List<EndStation> els = sc.endstationlist;
				for (EndStation es : els) {
					if(es.stationcode.equals("")) id = es.scheduleid+"";
				}
			}
		}
		// Checks run in this order: boarding chosen, alighting chosen, then a price label that is
		// not literally "0.00". A label of "0.00" means no priced station pair is selected.
		if(StringUtils.isEmpty(departname)){
			MyApplication.showToast("请先选择上车站点");
			return;
		}
		if(StringUtils.isEmpty(reachname)){
			MyApplication.showToast("请先选择下车站点");
			return;
		}
		if("0.00".equals(tv_total_lineprice.getText().toString())){
			MyApplication.showToast("请先选择上下车站点");
			return;
		}
		// orgcode, date and businesscode come from the loaded schedule; schedulecode comes from
		// the Intent.
		orderServer.prepareOrder(id,scheduleDetail.orgcode,
				schedulecode, scheduleDetail.departdate, 
				departname, reachname,scheduleDetail.businesscode, new RequestCallback() {

			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void handleSuccessMessage(Object responseObj) {
				handleOrderReady((SpeciallineOrderReady)responseObj);
			}
			// A non-null result opens the fill screen with the order data, schedule and hint; a
			// null result only shows a toast.
			protected void handleOrderReady(SpeciallineOrderReady result) {
				if(result!=null){				
					Intent intent = new Intent(SpeciallineVehicleDetailActivity.this,SpeciallineOrderFillActivity.class);
					intent.putExtra("orderready", result);
					intent.putExtra("schedulecode", schedulecode);
					intent.putExtra("operationschedule", scheduleDetail);
					intent.putExtra("isHunPai", isHunPai);
					intent.putExtra("schedulemixhint",scheduleDetail.schedulemixhint );//混拍文本
					startActivity(intent);
				}else{
					MyApplication.showToast("订单准备异常");
				}
			}

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.showToast(msg);
			}

			@Override
			protected void dialogDissmiss(String tag) {
				progressDialog.dismiss();
			}

			@Override
			protected void dialogShow(String tag) {
				progressDialog.show();
			}
		});
	}

	@Override
	public void setResidualnumber(TextView view) {
		if(null!=view){
			view.setText("余票"+StringUtils.safeString(residualnumber));
		}
	} 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//日期选择结果返回
		if (resultCode == RESULT_OK&&data!=null) {
			if(REQUEST_CODE_DATE==requestCode){
				String choicedate=data.getStringExtra("choicedate");
				if(choicedate!=null){
					departdate=choicedate;
					refreshByDate();
				}
			}
		}
	}
	/**刷新日期*/
	private void refreshByDate() {
		// An empty date leaves everything as is; otherwise the tab view is moved to the date
		// before the reload.
		if(StringUtils.isEmpty(departdate)){
			return;
		}
		//根据当前选择的时间初始化日期
		dstv_date.setUpdataData(departdate);
		loadScheduleDetail();
	}
	
	@SuppressLint("HandlerLeak")
	private void loadScheduleDetail(){
		if(lineInfoServer == null){
			lineInfoServer = new LineInfoServer();
		}
		// Hidden before each request so that it reappears only if the new result has no schedule.
		ll_nodate.setVisibility(View.GONE);
		lineInfoServer.getScheduleDetail(
				orgcode, 
				routecode, 
				schedulecode, 
				departdate, 
				departstationname, 
				reachstationname, 
				new RequestCallback() {

			@Override
			protected void handleSuccessMessage(Object s) {
				handleDetailResult((ScheduleDetailResult)s);
			}


			// A null result leaves scheduleDetail unchanged, so fillScheduleInfo redraws the
			// previous schedule.
			private void handleDetailResult(ScheduleDetailResult result) {
				if(result != null){
					scheduleDetail = result.operationschedulevo;
					lastBuyDate = StringUtils.safeString(result.latestscheduledate);
					// No schedule that day: if a later date exists, it shows "当天已无可用车次" with that
					// date and the jump link; otherwise it shows "该线路暂无车次可用" without them. Both
					// cases empty the rows and reset the price.
					if(scheduleDetail == null){
						if(StringUtils.isNotEmpty(lastBuyDate)){
							ll_nearby_time.setVisibility(View.VISIBLE);//距离最先车次
							look_list.setVisibility(View.VISIBLE);
							tv_nodata_err.setText("当天已无可用车次");
							ll_nodate.setVisibility(View.VISIBLE);
							//格式化时间
							String latestDateText = DateUtils.formatDate(DateUtils.parseDate(lastBuyDate));
							tv_latestscheduledate.setText(latestDateText+"");
						}else{
							tv_nodata_err.setText("该线路暂无车次可用");
							ll_nodate.setVisibility(View.VISIBLE);
							ll_nearby_time.setVisibility(View.GONE);//距离最先车次
							look_list.setVisibility(View.GONE);
						}
						curselectlsit.clear();
						setTotalPrice("0.00");
						if (selectStationAdapter != null)
							selectStationAdapter.notifyDataSetChanged();
					}else{
						// Each via becomes one row. buildRouteStation supplies the up/down role,
						// end-station list and price, and the via then overwrites code, name,
						// time, hour value, remarks and sale flags.
						curselectlsit.clear();
						List<RouteStation> busSelectRouteStations = new ArrayList<RouteStation>();
						for(Routevia stops:scheduleDetail.scheduleroutevias){
							RouteStation  sc = buildRouteStation(scheduleDetail, stops.stationcode);
							sc.origin=stops.origin;
							sc.isselect=stops.isselect;
							sc.stationcode=stops.stationcode;
							sc.stationname=stops.stationname;
							sc.departtime=stops.departtime;
							sc.hourval=stops.hourval;
							sc.remarks=stops.remarks;
							sc.unsalereason=stops.unsalereason;
							busSelectRouteStations.add(sc);
						}
						curselectlsit.addAll(busSelectRouteStations);
					}
				}
				fillScheduleInfo();//填充车次信息
			}
		
			
			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.showToast(msg);
			}

			@Override
			protected void dialogDissmiss(String tag) {
				pd.dismiss();
			}

			@Override
			protected void dialogShow(String tag) {
				pd.show();
			}
		});
	}



	/**
	 * Works out a station's role from the schedule's start and end lists (1 board only, -1 alight
	 * only, 0 both, per the inline notes). A start match sets 1, or turns -1 into 0. An end match
	 * turns 1 into 0 and any other value into -1. Name, time and price come from the last matching
	 * end station, and endstationlist from the last matching start.
	 */
	private RouteStation buildRouteStation(OperationSchedule scheduleDetail,String stationcode) {
		RouteStation sc = new RouteStation();
		sc.isupdown = 0;
		sc.curselect= 0;
		for (StartStation dc : scheduleDetail.startstationlist) {
			if(dc!=null){
				if(dc.stationcode.equals(stationcode)){
					if(sc.isupdown == -1){
						sc.isupdown = 0;
					}else{
						sc.isupdown = 1;
					}
					sc.endstationlist = dc.endstationlist;
				}
				 List<EndStation> esls = dc.endstationlist;
				if(null!=esls&&esls.size()>0){
					 for(EndStation es : esls){
						 if(es.stationcode.equals(stationcode)){
							sc.stationcode = es.stationcode;
							sc.stationname = es.stationname;
							sc.departtime = es.reachtime;
							sc.remarks = es.remarks;
							sc.lineprice = es.lineprice;
							sc.hourval = es.hourval;
							if(sc.isupdown == 1){ //即可以上 也可 以下
								sc.isupdown = 0;
							}else{ //只可以下车
								sc.isupdown = -1;
							}
							
						}
					} 
				}
			}
		}
		return sc;
	}
	
	
	
	private void setupStationList() {
		// The price is reset on every rebuild, before any selection is applied again.
		setTotalPrice("0.00");
		if (scheduleDetail == null) {
			setTotalPrice("0.00");
			if (selectStationAdapter != null) {
				selectStationAdapter.notifyDataSetChanged();
				return;
			}
		}
		
		// A new adapter over curselectlsit is made on each load, and the row type decides how rows
		// are drawn.
		selectStationAdapter = 
				new SpeciallineVehicleSelectStationAdapter(
						SpeciallineVehicleDetailActivity.this, 
						curselectlsit);
		selectStationAdapter.setScheduletype(scheduleDetail.scheduletype);
		lv_showStation.setAdapter(selectStationAdapter);
		// Applies the earlier choice again. containsStation taps the stored boarding row through
		// onStationClick, then the alighting row, which counts as the alighting choice because a
		// boarding mark already exists. If the boarding row is missing or refused, or the
		// alighting row is, userchoose and every mark are cleared.
		try {
			if(userchoose != null && userchoose.departCode != null){
				scheduleDetail.departcode = userchoose.departCode;
			}
			if(userchoose != null && userchoose.reachCode != null){
				scheduleDetail.reachcode = userchoose.reachCode;
			}
			
			boolean has = false;
			if(StringUtils.isNotEmpty(scheduleDetail.departcode)){//判断上车站点是否需要加在默认站点
				has = containsStation(curselectlsit,scheduleDetail.departcode);
				if(!has){
					userchoose.departname = "";
					userchoose.reachname = "";
					userchoose.departCode = "";
					userchoose.reachCode = "";
					resetSelection();
				}
			}
			if(StringUtils.isNotEmpty(scheduleDetail.reachcode)){//判断下车车站点时否需要加在默认站点
				if(has){
					boolean has2 = containsStation(curselectlsit,scheduleDetail.reachcode);
					if(!has2){
						userchoose.departname = "";
						userchoose.reachname = "";
						userchoose.departCode = "";
						userchoose.reachCode = "";
						resetSelection();				
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Any row except the last needs isSelect(), or its unsalereason is shown as a toast; the
		// last row always goes to onStationClick.
		lv_showStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if(position != curselectlsit.size()-1){
					if(curselectlsit.get(position).isSelect()){
						onStationClick(position);
					}else{
						MyApplication.showToast(curselectlsit.get(position).unsalereason);
					}
				}else{//最后一个站点
					onStationClick(position);
				}
			}
		});

		
		// On a two-station route whose first row is selectable, the pair is chosen automatically.
		// The first row is boarding and the second alighting, scheduleid comes from the first end
		// station, and the price from the second row.
		if(curselectlsit != null && curselectlsit.size() == 2 && curselectlsit.get(0).isSelect()){
				curselectlsit.get(0).curselect=  1;
				curselectlsit.get(1).curselect=  -1;
				userchoose.departname = curselectlsit.get(0).stationname;
				userchoose.departCode = curselectlsit.get(0).stationcode;
				userchoose.reachname = curselectlsit.get(1).stationname;
				userchoose.reachCode = curselectlsit.get(1).stationcode;
				userchoose.scheduleid = String.valueOf(curselectlsit.get(0).endstationlist.get(0).scheduleid);
				setTotalPrice(curselectlsit.get(1).lineprice);
		}
	}
	
	/**
	 * Scans the whole list and returns the last index other than top whose mark is boarding, or
	 * -1.
	 */
	private int findOtherDepartIndex(int top){
		int departIndex = -1;
		for (int i = 0; i < curselectlsit.size(); i++) {
			if (curselectlsit.get(i).curselect > 0 && top != i){
				departIndex = i;
			}
		}
		return departIndex;
	}
	/**
	 * Same scan for the alighting mark (negative curselect).
	 */
	private int findOtherReachIndex(int top){
		int reachIndex = -1;
		for (int i = 0; i < curselectlsit.size(); i++) {
			if (curselectlsit.get(i).curselect < 0 && top != i){
				reachIndex = i;
			}
		}
		return reachIndex;
	}
	/**
	 * Sets the price and scheduleid from each end station whose code matches, so the last match
	 * wins; returns whether any matched.
	 */
	private boolean selectReachStation(List<EndStation> endstationlist,String stationcode){
		boolean has = false;
		for (EndStation es : endstationlist) {
			if(es.stationcode.equals(stationcode)){
				setTotalPrice(es.lineprice);
				userchoose.scheduleid = String.valueOf(es.scheduleid);
				has = true;
			}
		}
		
		return has;
	}
	/**
	 * Selection state machine. On an unmarked row with a boarding elsewhere: an earlier row that
	 * cannot board is refused, and an earlier row that can becomes the new boarding after all
	 * marks are cleared. A later row becomes alighting only if it is in the boarding row's end
	 * list. With no boarding yet, a selectable row with isupdown >= 0 becomes boarding. Returns
	 * true only when a mark was added. Example: tap B, tap A to move boarding to A, then tap C to
	 * price A→C.
	 */
	synchronized private boolean onStationClick(int position) {
		int curselect  = curselectlsit.get(position).curselect;
		String stationcode  = curselectlsit.get(position).stationcode;
		String stationname  = curselectlsit.get(position).stationname;
		if (curselect == 0) {
			int departIndex = findOtherDepartIndex(position);
			if(departIndex >= 0){
				if(position < departIndex && curselectlsit.get(position).isupdown < 0){
					MyApplication.showToast("此站点不允许上车！");
					return false;
				}else if(position < departIndex && curselectlsit.get(position).isupdown >= 0){//已选上车点时，选择其前面的站点作为新的上车点
					resetSelection();
					curselectlsit.get(position).curselect = 1;
					userchoose.departname = curselectlsit.get(position).stationname;
					userchoose.departCode = curselectlsit.get(position).stationcode;
					userchoose.reachname = "";
					userchoose.reachCode = "";
					selectStationAdapter.notifyDataSetChanged();
					return true;
				}else{
					userchoose.departname = curselectlsit.get(departIndex).stationname;
					userchoose.departCode = curselectlsit.get(departIndex).stationcode;
					// The previous alighting row, if any, is unmarked before the new one is tried,
					// so a refused tap also drops the old alighting choice.
					if(findOtherReachIndex(position)>0){
						userchoose.reachname = curselectlsit.get(findOtherReachIndex(position)).stationname;
						userchoose.reachCode = curselectlsit.get(findOtherReachIndex(position)).stationcode;
						curselectlsit.get(findOtherReachIndex(position)).curselect = 0;
					}
					boolean sel = selectReachStation(curselectlsit.get(departIndex).endstationlist,stationcode);
					if(sel){
						currentRoute = curselectlsit.get(position);
						userchoose.reachname = curselectlsit.get(position).stationname;
						userchoose.reachCode = curselectlsit.get(position).stationcode;
						curselectlsit.get(position).curselect = -1;
						selectStationAdapter.notifyDataSetChanged();	
						return true;
					}else{
						MyApplication.showToast("此站点不可作为"+curselectlsit.get(departIndex).stationname+"的下车点！");
						return false;
					}
				}
			}else{
				if(curselectlsit.get(position).isupdown > 0|| curselectlsit.get(position).isupdown == 0){
					if(curselectlsit.get(position).isSelect()){
						userchoose.departname = curselectlsit.get(position).stationname;
						userchoose.departCode = curselectlsit.get(position).stationcode;
						userchoose.reachname = "";
						userchoose.reachCode = "";
						curselectlsit.get(position).curselect = 1;
						selectStationAdapter.notifyDataSetChanged();
						return true;
					}else{
						MyApplication.showToast(curselectlsit.get(position).unsalereason);
						return false;
					}
				}else{
					MyApplication.showToast("此站点不允许上车");
					return false;
				}
			}
		} else if (curselect == 1) {
			userchoose.departname = "";
			userchoose.departCode = "";
			userchoose.reachname = "";
			userchoose.reachCode = "";
			for (RouteStation sc:curselectlsit) {
				if (sc.curselect <0) {
					sc.curselect =0;
				}
			}
			setTotalPrice("0.00");
		}else if (curselect == -1) {
			userchoose.reachname = "";
			userchoose.reachCode = "";
			setTotalPrice("0.00");
		}
		// Reached only for a row that was already marked, since every unmarked-row branch returns
		// earlier.
		curselectlsit.get(position).curselect = 0;
		if(selectStationAdapter != null)selectStationAdapter.notifyDataSetChanged();
		return false;
	}
	
	
	
	/**
	 * The label text doubles as state, because submitOrder compares it with "0.00".
	 */
	private void setTotalPrice(String totalprice){
		tv_total_lineprice.setText(totalprice);
	}
	/**
	 * Clears every mark and the price but leaves userchoose untouched.
	 */
	private void resetSelection(){
		for (RouteStation sc: curselectlsit) {
			sc.curselect = 0;
		}
		setTotalPrice("0.00");
	}
	/**
	 * Index of the first row whose code equals stationcode, or -1 for an empty list or empty code.
	 */
	private int indexOfStation(List<RouteStation> sts,String stationcode){
		if(sts == null || sts.size() < 1) return -1;
		if(StringUtils.isEmpty(stationcode)) return -1;
		for (int i = 0; i < sts.size() ; i++) {
			if(stationcode.equals(sts.get(i).stationcode)){
				return i;
			}
		}
		return -1;
	}
	/**查找站点列表是否含有默认站点，含有则选中该站点*/
	private boolean containsStation(List<RouteStation> sts,String stationcode){
		if(sts == null || sts.size() < 1) return false;
		if(StringUtils.isEmpty(stationcode)) return false;
		boolean has = false;
		int index = indexOfStation(sts,stationcode);
		if(index != -1){
			has = onStationClick(index);
		}
		return has;
	}
}
