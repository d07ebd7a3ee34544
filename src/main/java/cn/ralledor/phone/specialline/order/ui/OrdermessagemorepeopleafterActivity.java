/*
 * Collects and submits a charter order for one schedule. The schedule (and, for insured routes,
 * the policy) comes from the launching intent. Passengers and stations are held in the static
 * PassengerCache and SpecialLineCache, which other screens fill and this one re-reads in onResume.
 * Pickup and drop-off addresses come back through onActivityResult. submitOrder validates the
 * form, builds the take/send service objects from the resolved service type and hands everything
 * to OrderServer.createOrder, whose reply goes to ordercommit_handler. In onCreateFinish,
 * readIntentData must run first because every later step reads scheduleDetial.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.validate.StringValidator;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.phone.specialline.common.SpecialLineCache;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.specialline.order.server.OftenUserLoader;
import cn.ralledor.phone.specialline.order.server.OrderServer;
import cn.ralledor.phone.specialline.order.server.PassengerActionListener;
import cn.ralledor.phone.specialline.order.adapter.Orderpassengeradapter;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.specialline.order.bean.PassengerVO;
import cn.ralledor.phone.specialline.order.bean.ReturnCreateOrder;
import cn.ralledor.phone.specialline.order.bean.SendServiceVo;
import cn.ralledor.phone.specialline.order.bean.TakeServiceVo;
import cn.ralledor.phone.specialline.order.util.OrderNavigator;
import cn.ralledor.phone.specialline.order.util.PriceFormatter;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.bean.PolicyInfo;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleRoutevia;
import cn.ralledor.phone.specialline.ticket.bean.SpecialOperationSchedule;
import cn.ralledor.phone.ui.ActivityLocationChoiceActivity;
import cn.ralledor.phone.user.bean.VipUser;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 包车填写订单页
 */
public class OrdermessagemorepeopleafterActivity extends BaseActivity {

	/************** 界面控件 ***************/
	@com.ta.a.b
	private TextView title_left;
	@com.ta.a.b
	private TextView tv_money;// 包车价格
	@com.ta.a.b
	private TextView tv_startname;// 起始地名称
	@com.ta.a.b
	private TextView tv_startdatehour;// 开车时间
	private TextView tv_maxPassengerCount;// 期中所标注的最大人数
	
	//线路
	@com.ta.a.b
	private ListView lv_show_passenger;// 显示常用乘客
	private ScrollView sv_lvshow;
	@com.ta.a.b
	private RelativeLayout rl_addpassenger;
	private TextView tv_startstation;// 起始站名称
	private TextView tv_endstation;// 终止站名称
	private View view_dashline;
	private View v_dashline;
	//联系人
	private EditText ed_contact_name;
	private EditText ed_contact_phone;
	//保险
	private LinearLayout ll_safe_no;
	private LinearLayout ll_safe_yes;
	
	@com.ta.a.b
	private TextView tv_datetime;// 时间
	@com.ta.a.b
	private TextView tv_dateweek;// 星期

	@com.ta.a.b
	private TextView tv_distance;//距离
	@com.ta.a.b
	private TextView tv_image_identifying;//标识
	@com.ta.a.b
	private TextView tv_safe_value;//保险价格
	@com.ta.a.b
	private TextView tv_allprice;// 总价格
	@com.ta.a.b
	private TextView tv_unit;// 价格的单位
	@com.ta.a.b
	private TextView tv_reach_name;// 终止地名称
	@com.ta.a.b
	private TextView tv_reach_hour;// 到达时间

	@com.ta.a.b
	private Button btn_make_appointment; // 立即预约按钮
	private CheckBox cbtn_agreement;// 同意
	@com.ta.a.b
	TextView tv_agreement;// 协议
	LinearLayout ll_agreement;
	private CheckBox cb_safe;// 保险开关
	
	/************** 网络请求 ***************/
	private OrderServer orderServer;
	ProgressDialog dialog;
	
	ReturnCreateOrder returnCreateOrder;
	@com.ta.a.b
	private Button btn_send;//送
	@com.ta.a.b
	private Button btn_take;//接
	@com.ta.a.b
	private LinearLayout ll_stationchoice;//站点选择
	
	private LinearLayout ll_take;
	private LinearLayout ll_send;
	private LinearLayout ll_takesendchoice;
	private LinearLayout ll_takesendtip;
	private TextView tv_takesendtip;
	private TextView tv_takesendtitle;
	
	@com.ta.a.b
	private ImageView clear_take;//清空接车地址
	@com.ta.a.b
	private ImageView clear_send;//清空送车地址
	
	@com.ta.a.b
	private TextView tv_takestart;//接车
	@com.ta.a.b
	private TextView tv_takeend;//起点
	@com.ta.a.b
	private TextView tv_sendstart;//终点
	@com.ta.a.b
	private TextView tv_sendend;//送车
	
	/************** 传值数据 ***************/
	private AppConfig preferenceHandle;
	/**
	 * 登陆的用户信息
	 */
	private VipUser user;
	/**
	 * 申请的请求的参数
	 */
	private SpecialOperationSchedule scheduleDetial;
	/**
	 * 是否是第一次初始化数据
	 */
	private boolean isFirst = true;

	/**
	 * 包车对应的车站
	 */
	private List<ScheduleRoutevia> startstations;
	private List<ScheduleRoutevia> endstations;
	
	private PassengerVO contact;// 联系人
	
	private String businesscode;

	private PolicyInfo policyinfo;
	/**
	 * Per-passenger premium; set only in readIntentData for insured routes and otherwise stays 0,
	 * so refreshTotalPrice adds nothing.
	 */
	private double premiumInt = 0;
	
	/**
	 * Which tab of a pick-up-and-drop-off schedule is shown: true for the send panel. It survives
	 * onResume because updateTakeSendLayout reads it.
	 */
	private boolean isSend=false;
	
	private TakeServiceVo takeServiceVo;
	/**
	 * Address and coordinate last returned by the location picker. The ...Vo fields without
	 * "suggestion" are rebuilt from these on every submit.
	 */
	private TakeServiceVo takesuggestion;
	private SendServiceVo sendsuggestion;
	private SendServiceVo sendServicevo;
	
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.ordermessagemorepeopleafteractivity);
		setTitle("订单信息", "", "", R.drawable.btn_back_selector, 0);
		
		v_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Must come first: it sets scheduleDetial, policyinfo and the station lists. A missing
		// "specialoperationschedule" extra fails right there.
		readIntentData();
		
		// Also loads the signed-in user, which fillScheduleInfo then reads to prefill the contact
		// fields.
		initPassengerState();

		loadOftenPassengers();

		fillScheduleInfo();
		
		bindSafeCheckListener();
		
		// The hint dialog starts its own countdown timer; it is shown once per creation of this
		// screen.
		showSuccessDialog(scheduleDetial.getHint());
		
		loadRouteInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the previous suggestion and label untouched.
		if(Activity.RESULT_OK==resultCode){
			switch (requestCode) {
			// Request code 1 comes from the tv_takestart click (pickup place); code 2 comes from
			// tv_sendend (drop-off place).
			case 1:
				String suggestName = data.getStringExtra("suggestName");
				String suggestLocation= data.getStringExtra("suggestLocation");
				// Both extras must be present. A new object replaces any earlier pick, but the
				// label and clear icon change only when the returned name is non-empty.
				if(suggestName!=null && suggestLocation!=null){
					takesuggestion = new TakeServiceVo();
					takesuggestion.takeaddress = StringUtils.nullToEmpty(suggestName);
					takesuggestion.takecoordinate = StringUtils.nullToEmpty(suggestLocation);
					if(StringUtils.isNotEmpty(takesuggestion.takeaddress)){
						tv_takestart.setText(StringUtils.nullToEmpty(takesuggestion.takeaddress));
						clear_take.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 2:
				String suggestName2 = data.getStringExtra("suggestName");
				String suggestLocation2= data.getStringExtra("suggestLocation");
				if(suggestName2!=null && suggestLocation2!=null){
					sendsuggestion = new SendServiceVo();
					sendsuggestion.sendaddress = StringUtils.nullToEmpty(suggestName2);
					sendsuggestion.sendcoordinate = StringUtils.nullToEmpty(suggestLocation2);
					if(StringUtils.isNotEmpty(sendsuggestion.sendaddress)){
						clear_send.setVisibility(View.VISIBLE);
						tv_sendend.setText(StringUtils.nullToEmpty(sendsuggestion.sendaddress));
					}
				}
				break;
			}
		}
	}

	
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.rl_addpassenger:// 常用乘客跳转到添加常用乘客页面
			// The list is created lazily so the size check cannot hit null. Users with saved
			// passengers go to the manager list; everyone else goes straight to the add form.
			if(PassengerCache.oftenUses==null){
				PassengerCache.oftenUses = new ArrayList<OftenUse>();
			}
			if (PassengerCache.oftenUses.size() > 0) {
				startOneActivity(ManagerpassengerinitActivity.class);
			} else {
				goToAddPassenger();
			}
			break;
		case R.id.btn_make_appointment:// 下单
			// Submitting requires the agreement box to be ticked; otherwise the toast names
			// agreementname as it stands at click time.
			if(cbtn_agreement.isChecked()){
				submitOrder();
			}else{
				MyApplication.showToast("请同意"+agreementname);
			}
			break;
		case R.id.title_left:// 响应返回按钮点击事件
			finish();
			break;
		case R.id.tv_agreement:
			Intent intent = new Intent(OrdermessagemorepeopleafterActivity.this,WebBrowseActivity.class);
			intent.putExtra("title", agreementname);
			intent.putExtra("url", agreementurl);
			startActivity(intent);
			break;
		// The lists are copied because putParcelableArrayListExtra takes an ArrayList. This is not
		// started for a result; onResume re-reads SpecialLineCache when the screen comes back.
		case R.id.ll_stationchoice:
			Intent localintent= new Intent();
			ArrayList<ScheduleRoutevia> startStation = new ArrayList<ScheduleRoutevia>();
			startStation.addAll(startstations);
			ArrayList<ScheduleRoutevia> endStation = new ArrayList<ScheduleRoutevia>();
			endStation.addAll(endstations);
			localintent.putParcelableArrayListExtra("startstations", startStation);
			localintent.putParcelableArrayListExtra("endstations", endStation);
			localintent.setClass(this, SpecialinelStationChoiceActivity.class);
			startActivity(localintent);
			break;
		case R.id.btn_take:
			// Switches to the pickup panel. isSend is stored so updateTakeSendLayout shows the
			// same panel after a resume.
			isSend=false;
			btn_take.setBackgroundResource(R.drawable.choicetake_bg_s);
			btn_send.setBackgroundResource(R.drawable.choicetake_bg_n);
			
			ll_take.setVisibility(View.VISIBLE);
			ll_send.setVisibility(View.GONE);
			break;
		case R.id.btn_send:
			isSend=true;
			btn_take.setBackgroundResource(R.drawable.choicetake_bg_n);
			btn_send.setBackgroundResource(R.drawable.choicetake_bg_s);
			
			ll_take.setVisibility(View.GONE);
			ll_send.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_takestart:
			Intent suggestIntent = new Intent(OrdermessagemorepeopleafterActivity.this, ActivityLocationChoiceActivity.class);
			suggestIntent.putExtra("title", "接人地点");
			// The picker is centred on the first start station; with no start stations it opens
			// without region or location hints.
			if(startstations!=null && startstations.size()>0){
				suggestIntent.putExtra("region", startstations.get(0).getCityname());
				suggestIntent.putExtra("location", startstations.get(0).getOrigin());
			}
			startActivityForResult(suggestIntent,1);
			break;
		case R.id.clear_take:
			// Only the address is blanked and the coordinate is kept. fillServiceVo checks the
			// label text, so an empty label means no take address is sent.
			if(takesuggestion !=null){
				takesuggestion.takeaddress="";
			}
			tv_takestart.setText("");
			clear_take.setVisibility(View.GONE);
			break;
		case R.id.tv_sendend:
			Intent suggestIntent2 = new Intent(OrdermessagemorepeopleafterActivity.this, ActivityLocationChoiceActivity.class);
			suggestIntent2.putExtra("title", "送达地点");
			if(endstations!=null && endstations.size()>0){
				// The drop-off picker uses the last end station, matching the station
				// readIntentData puts in SpecialLineCache.endStation.
				suggestIntent2.putExtra("region", endstations.get(endstations.size()-1).getCityname());
				suggestIntent2.putExtra("location", endstations.get(endstations.size()-1).getOrigin());
			}
			startActivityForResult(suggestIntent2,2);
			break;
		case R.id.clear_send:
			if(sendsuggestion !=null){
				sendsuggestion.sendaddress="";
			}
			tv_sendend.setText("");
			clear_send.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Runs on first show and after every return from the passenger or station screens, so all
	 * derived views are rebuilt from the shared caches.
	 */
	@Override
	protected void onResume() {
		// 刷新站点名
		refreshStationViews();
		// 刷新乘客数据
		refreshPassengerList();
		// 刷新保险费用
		refreshSafeValue();

		// 刷新总价
		refreshTotalPrice();
		
		super.onResume();
		
		// Unlike readIntentData, which passes the raw pickupflag, this uses the type resolved
		// against the chosen stations. Example: flag 3, start station unchanged but end station
		// changed resolves to 1, so only the pickup panel is shown.
		updateTakeSendLayout(resolveServiceType(scheduleDetial.pickupflag));
	}
	
	/**
	 * 主要完成界面控件乘客部分的初始化（包括乘客列表、保险显示及页面缓存数据的设置）
	 */
	private void initPassengerState() {
		lv_show_passenger.setVerticalScrollBarEnabled(true);

		orderServer = new OrderServer();
		// The progress dialog is tied to orderServer, the same instance submitOrder uses to create
		// the order.
		dialog = new ProgressDialog(this, orderServer);
		
		// Only schedules with isinsure 1 show the insurance section with the checkbox.
		if(scheduleDetial.getIsinsure()==1){
			ll_safe_no.setVisibility(View.GONE);
			ll_safe_yes.setVisibility(View.VISIBLE);
		}else{
			ll_safe_no.setVisibility(View.VISIBLE);
			ll_safe_yes.setVisibility(View.GONE);
		}
		
		// 初始化页面缓存数据
		PassengerCache.selectedPassengers.clear();
		// This runs after the shared selectedPassengers list has been cleared, so passengers left
		// over from an earlier order do not carry into this one.
		preferenceHandle = MyApplication.getConfig();
		user = preferenceHandle.getObject(VipUser.class);
	}
	
	/**
	 * 设置保险按钮监听
	 */
	private void bindSafeCheckListener(){
		cb_safe.setOnCheckedChangeListener(new SafeCheckListener(this));
	}

	/**
	 * 刷新数据
	 */
	final void refreshPassengerList() {
		// On the first call, the adapter is bound to the shared selectedPassengers list and to
		// iPassenger. Later calls re-set the list and notify, because other screens may have
		// changed it.
		if (orderpassengeradapter == null) {
			orderpassengeradapter = new Orderpassengeradapter(OrdermessagemorepeopleafterActivity.this);

			orderpassengeradapter.setOftenUserData(PassengerCache.selectedPassengers);

			orderpassengeradapter.setIPassenger(iPassenger);
			lv_show_passenger.setAdapter(orderpassengeradapter);
		} else {
			orderpassengeradapter.setOftenUserData(PassengerCache.selectedPassengers);
			orderpassengeradapter.notifyDataSetChanged();
		}

		// Scrolls to the top only on the first refresh, so later resumes keep the user's scroll
		// position.
		if (isFirst) {
			sv_lvshow.smoothScrollTo(0, 0);
			isFirst = false;
		}
	}
	
	/**
	 * 进入确认支付页
	 */
	final void goToOrderConfirm() {
		// Passes an empty ReturnCreateOrder when none has been stored, so the confirm screen
		// always receives an object.
		if (returnCreateOrder == null) {
			returnCreateOrder = new ReturnCreateOrder();
		}
		OrderNavigator.startWithObject(this, OrderSpecialConfimActivity.class, returnCreateOrder, "returnCreateOrder");
	}
	
	/**
	 * 跳转到编辑乘客界面
	 * @param passenger  乘客信息
	 * @param position	所点击的乘客的位置
	 */
	final void goToEditPassenger(OftenUse passenger, int position) {
		Intent intent = new Intent(this, AddPassengerActivity.class);
		Bundle bundle = new Bundle();
		// The bundle carries the caller marker, the "update" mode and the list position; the
		// passenger itself goes as a separate Serializable/Parcelable extra.
		bundle.putString("classname", "jumpOrdermessagemorepeopleafterActivity");
		bundle.putString("stautename", "update");
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		intent.putExtra("oftenUse", passenger);
		startActivity(intent);
	}

	private void goToAddPassenger() {
		OrderNavigator.startWithExtras(this, AddPassengerActivity.class,new String[]{"jumpOrdermessagemorepeopleafterActivity_add"}, new String[]{"stautename"});
	}

	/**
	 * 主要用来从上一页面中获取页面传递过来的数据
	 */
	private void readIntentData() {
		scheduleDetial = (SpecialOperationSchedule) getIntent().getSerializableExtra("specialoperationschedule");
		
		// For uninsured routes an empty PolicyInfo is used so later getPremium calls have an
		// object, and premiumInt stays 0.
		if(scheduleDetial.getIsinsure()==1){
			policyinfo = (PolicyInfo) getIntent().getSerializableExtra("policyinfo");
			premiumInt = policyinfo.getPremium();
		}else{
			policyinfo = new PolicyInfo();
		}
		
		contact = new PassengerVO();
		
		businesscode = getIntent().getStringExtra("businesscode");
		
		startstations = scheduleDetial.getStartstations();
		endstations = scheduleDetial.getEndstations();
		
		// Defaults the shared selection to the first start and last end station, overwriting
		// whatever an earlier screen left in the static cache.
		if(startstations!=null && startstations.size()>0){
			SpecialLineCache.startStation = startstations.get(0);
		}
		if(endstations!=null && endstations.size()>0){
			SpecialLineCache.endStation = endstations.get(endstations.size()-1);
		}
		
		//设置接站地点选择
		updateTakeSendLayout(scheduleDetial.pickupflag);
		
		// The explanation row is shown only when pickupexplain is non-empty.
		if(StringUtils.isNotEmpty(scheduleDetial.pickupexplain)){
			ll_takesendtip.setVisibility(View.VISIBLE);
			tv_takesendtip.setText(StringUtils.nullToEmpty(scheduleDetial.pickupexplain));	
		}else{
			ll_takesendtip.setVisibility(View.GONE);
		}
		
		tv_takesendtitle.setText(StringUtils.nullToEmpty(scheduleDetial.pickuptitle));
	}

	private void fillScheduleInfo() {
		// Any exception, such as an unparseable date or a missing user, stops filling the
		// remaining views and is only logged.
		try {
			// 最多买几张
			tv_maxPassengerCount.setText("(一个订单最多可购" + PassengerCache.maxCount + "人)");
			// 出发时间
			tv_datetime.setText(StringUtils.nullToEmpty(scheduleDetial.getDepartdate()));
			// 出发日期属于星期几
			String week = getWeekdayName(scheduleDetial.getDepartdate());
			tv_dateweek.setText(StringUtils.nullToEmpty(week));
			// 包车的费用
			tv_money.setText(StringUtils.nullToEmpty(scheduleDetial.getLineprice()));
			
			tv_startname.setText(StringUtils.nullToEmpty(scheduleDetial.getDepartname()));
			// 开车时间
			tv_startdatehour.setText(StringUtils.nullToEmpty(scheduleDetial.getDeparttime()));
			
			tv_distance.setText(StringUtils.nullToEmpty(scheduleDetial.getRangekmval()));
			
			tv_image_identifying.setText(StringUtils.nullToEmpty(scheduleDetial.getScheduleflagval()));

			tv_reach_name.setText(StringUtils.nullToEmpty(scheduleDetial.getReachname()));
			tv_reach_hour.setText(StringUtils.nullToEmpty(scheduleDetial.getReachtime()));

			// The contact fields are prefilled from the stored user and can be edited before
			// submit.
			ed_contact_name.setText(StringUtils.nullToEmpty(user.getRealname()));
			ed_contact_phone.setText(StringUtils.nullToEmpty(user.getPhonenum()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder(){
		// 乘客
		List<PassengerVO> passenger = new ArrayList<PassengerVO>();
		int memberSize = PassengerCache.selectedPassengers.size();

		// An empty selection blocks the order before any field is read.
		if (memberSize <= 0) {
			MyApplication.showToast("请选择乘车人");
			return;
		}
		
		// Becomes true once any passenger has a valid ID with an age from 18 to 70; only the
		// insured branch below requires it.
		boolean isLtEighteen = false;

		String contact_name = ed_contact_name.getText().toString();// 联系人名字
		String contact_phone = ed_contact_phone.getText().toString();// 联系人电话
		
		// Checks run in order: name, then phone, then mobile format. The first failure shows its
		// toast and stops.
		if (StringUtils.isEmpty(contact_name)) {
			MyApplication.showToast("联系人名字不能为空");
			return;
		} else if (StringUtils.isEmpty(contact_phone)) {
			MyApplication.showToast("联系人电话不能为空");
			return;
		} else {
			if (!StringValidator.isMobileNumber(contact_phone)) {
				MyApplication.showToast("请输入正确的手机号");
				return;
			}
		}

		// The contact object was created once in readIntentData and is overwritten on each
		// attempt.
		contact.setPassengername(contact_name);
		contact.setPassengerphone(contact_phone);
		// 乘客详细信息

		for (int i = 0; i < memberSize; i++) {
			PassengerVO p = new PassengerVO();
			OftenUse member = PassengerCache.selectedPassengers.get(i);

			// The card type is stored as text and parsed here; a non-numeric value throws
			// NumberFormatException out of this method.
			p.setCardtype(Integer.parseInt(member.getCardtype()));
			p.setIdnum(member.getCardid());
			p.setPassengername(member.getName());
			p.setPassengerphone(member.getMobile());
			passenger.add(p);
			
			// Validation stops after the first passing passenger, but every earlier failing one
			// may toast. Example: a 10-year-old followed by a 30-year-old gives false, then true,
			// so insurance is allowed.
			if(!isLtEighteen){
				isLtEighteen = checkPassengerIdCard(member.getCardid());
			}
		}
		
		String orgcode = scheduleDetial.getOrgcode();
		String schedulecode = scheduleDetial.getSchedulecode();
		String applyid = StringUtils.nullToEmpty(scheduleDetial.getId());
		String departdate = scheduleDetial.getDepartdate();
		String departcode = scheduleDetial.getDepartcode();
		String reachcode = scheduleDetial.getReachcode();
		String price = scheduleDetial.getLineprice();
		// Read from policyinfo, which for uninsured routes is the empty object from
		// readIntentData.
		String premium = policyinfo.getPremium()+"";
		String isinsure = "0";// 只有当线路支持保险时才传

		if(scheduleDetial.getIsinsure()==1){
			// isinsure is "1" only when the route supports insurance and the checkbox is ticked.
			isinsure = cb_safe.isChecked()? "1":"0";
		}
			
		// An insured order needs at least one passenger whose ID passed checkPassengerIdCard.
		if(("1").equals(isinsure)){
			if(!isLtEighteen){
				MyApplication.showToast("购买保险时乘车人的年龄必须大于18周岁小于70周岁!");
				return;
			}
		}

		MobclickAgent.onEvent(OrdermessagemorepeopleafterActivity.this, "btn_specialline_suborder");
		
		// Prefers the station codes chosen in SpecialLineCache and falls back to the schedule's
		// depart and reach codes when a cache entry is null.
		String startcode = SpecialLineCache.startStation != null ? StringUtils.nullToEmpty(SpecialLineCache.startStation.getStationcode()): departcode;
		String endcode =  SpecialLineCache.endStation != null ? StringUtils.nullToEmpty(SpecialLineCache.endStation.getStationcode()): reachcode;
		
		// Builds fresh take/send objects for the resolved type; the createOrder reply is delivered
		// to ordercommit_handler.
		fillServiceVo(resolveServiceType(scheduleDetial.pickupflag));
		
		orderServer.createOrder(orgcode, schedulecode, departdate, startcode, endcode, price, premium, passenger, contact, isinsure,businesscode,applyid,takeServiceVo,sendServicevo, ordercommit_handler);
	}
	
	/**
	 * 根据日期获得当天星期几(周一、周二...)
	 * 
	 * @param datetime
	 * @return
	 */
	private String getWeekdayName(String datetime) {
		int w = getWeekdayIndex(datetime);
		String returnwk = "";
		// Maps 1..7 to Monday..Sunday; any other index, including -1, gives an empty string.
		switch (w) {
		case 1:
			returnwk = "周一";
			break;
		case 2:
			returnwk = "周二";
			break;
		case 3:
			returnwk = "周三";
			break;
		case 4:
			returnwk = "周四";
			break;
		case 5:
			returnwk = "周五";
			break;
		case 6:
			returnwk = "周六";
			break;
		case 7:
			returnwk = "周日";
			break;
		default:
			break;
		}
		return returnwk;
	}
	
	/**
	 * 获得星期的数字（1，2，3……7）
	 * 
	 * @param datetime
	 * @return
	 */
	private int getWeekdayIndex(String datetime) {
		int retunwei = -1;
		SimpleDateFormat simformat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance(); // 初始化
		Date date = null;
		try {
			// If parsing fails, date stays null and calendar.setTime(null) throws
			// NullPointerException; fillScheduleInfo's catch absorbs it.
			date = simformat.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (calendar == null){
			return retunwei;
		}
		calendar.setTime(date);
		// Calendar numbers Sunday as 1 and Saturday as 7. Subtracting 1 gives Monday 1 through
		// Saturday 6, and Sunday's 0 becomes 7.
		retunwei = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (retunwei == 0) {
			retunwei = 7;
		}
		return retunwei;
	}

	/**
	 * 刷新保险总金额显示，所有购票人*单人保险费
	 */
	final void refreshSafeValue() {
		int member = PassengerCache.selectedPassengers.size();
		
		// Shows the unit premium times the passenger count; for example, 3 passengers show the
		// premium followed by " x 3 份".
		tv_safe_value.setText(policyinfo.getPremium()+ " x " + member + " 份");
	}

	/**
	 * 刷新总的价格
	 */
	final void refreshTotalPrice() {
		try {
			int member = PassengerCache.selectedPassengers.size();
			double allprice = 0.0;
			
			double insureValue=0;
			// The premium counts only when the route supports insurance and the box is ticked.
			if(scheduleDetial.getIsinsure()==1 && cb_safe.isChecked()){
				insureValue = premiumInt;
			}
			
			if(cb_safe.isChecked()){
				// Total is (premium + line price) × passengers. Example: line price "50", premium
				// 3, 2 passengers gives 106 when ticked and 100 when unticked.
				allprice = (insureValue+Double.parseDouble(scheduleDetial.getLineprice()))*member;
			}else{
				allprice = Double.parseDouble(scheduleDetial.getLineprice())*member;
			}
			
			tv_allprice.setText(""+PriceFormatter.format(allprice));
		} catch (NumberFormatException e) {
			// An unparseable line price leaves the previous total on screen.
			e.printStackTrace();
		}
	}

	/**
	 * 校验乘车人身份证号码，年龄在18到70周岁之间时返回true
	 */
	public boolean checkPassengerIdCard( String idnum) {
		// Format problems each show a toast; an age outside the range returns false without one.
		if (TextUtils.isEmpty(idnum)) {
			MyApplication.showToast("乘车人的身份证号码不能为空!");
			return false;
		}
		if (StringValidator.containsSpace(idnum)) {
			MyApplication.showToast("乘车人的身份证号码不可以包含空格,请重新填写!");
			return false;
		}
		if (StringValidator.containsSpecialChar(idnum)) {
			MyApplication.showToast("乘车人的身份证号码不可以包含特殊字符,请重新填写!");
			return false;
		}
		if (!IdCardValidator.isValid(idnum)) {
			MyApplication.showToast("乘车人的身份证号码格式不正确!");
			return false;
		}

		int age = StringValidator.getAgeFromIdCard(idnum);
		// Both bounds are inclusive: ages 18 and 70 pass, 17 and 71 do not.
		if (age < 18 || age > 70) {
			return false;
		}

		return true;
	}

	/**
	 * 加载常用乘客信息
	 */
	private void loadOftenPassengers() {
		AppConfig appConfig = MyApplication.getConfig();
		OftenUserLoader oftenUserLoader = new OftenUserLoader();
		// The result arrives in OftenUserCallback, which holds this activity.
		oftenUserLoader.loadOftenUsers(appConfig.getObject(VipUser.class).getUserid(), "1", "100", new OftenUserCallback(this));
	}
	
	String agreementname;
	String agreementurl;

	/**
	 * Receives the createOrder reply from submitOrder.
	 */
	private final Handler ordercommit_handler = new OrderCommitHandler(this);
	
	private final PassengerActionListener iPassenger= new PassengerActionAdapter(this);

	private Orderpassengeradapter orderpassengeradapter;
	
	/**
	 * 刷新所显示的站点名称
	 */
	final void refreshStationViews() {
		if (SpecialLineCache.startStation != null) {
			tv_startstation.setText(StringUtils.nullToEmpty(SpecialLineCache.startStation.getStationname()));
		}
		if (SpecialLineCache.endStation != null) {
			tv_endstation.setText(StringUtils.nullToEmpty(SpecialLineCache.endStation.getStationname()));
		}
		
		// Reapplied on every resume, together with the visibility below.
		view_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		if(PassengerCache.selectedPassengers==null){
			PassengerCache.selectedPassengers = new ArrayList<OftenUse>();
		}
		// The dash line shows only while passengers are selected; INVISIBLE keeps its space in the
		// layout.
		if(PassengerCache.selectedPassengers.size()>0){
			view_dashline.setVisibility(View.VISIBLE);
		}else{
			view_dashline.setVisibility(View.INVISIBLE);
		}
	}

	Button btn_ok;
	Dialog successDialog;
	int countdown;

	@SuppressLint("InflateParams")
	private void showSuccessDialog(String text){
		try {
			// hinttime sets the countdown in seconds; a missing or non-numeric value falls back to
			// 5.
			countdown = Integer.parseInt(scheduleDetial.getHinttime());
		} catch (Exception e) {
			e.printStackTrace();
			// 解析失败时默认倒计时5秒
			countdown = 5;
		}
		
		successDialog = new Dialog(this,R.style.OrderSuccessDialog);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View container = layoutInflater.inflate(R.layout.dialog_submit_success,null);
		btn_ok = (Button) container.findViewById(R.id.btn_ok);
		TextView tv_content = (TextView) container.findViewById(R.id.tv_content);
		// The OK button starts disabled and greyed; the countdown messages are posted to handler.
		btn_ok.setEnabled(false);
		btn_ok.setBackgroundResource(R.drawable.choicetake_bg_n);
		tv_content.setText(text);
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer thread posts the current value and then decrements. Starting at 5 it
				// sends 5, 4, 3, 2, 1, 0; the countdown then reaches -1 and the timer cancels.
				handler.sendEmptyMessage(countdown--);
				if (countdown < 0) {
					timer.cancel();
				}
			}
		}, 0, 1000);
		btn_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				successDialog.dismiss();
			}
		});
		successDialog.setContentView(container);
		// The dialog cannot be cancelled with back, so it closes only through btn_ok.
		successDialog.setCancelable(false);
		successDialog.show();
	}
	
	/**
	 * Receives the countdown ticks, since the timer runs off the main thread.
	 */
	final Handler handler = new ActivityHandler(this);
	
	private void loadRouteInfo(){
		// A null schedule or orgcode is sent as an empty string.
		String code = scheduleDetial != null ? scheduleDetial.getOrgcode() : null;
		LineInfoServer infoServer = new LineInfoServer();
		infoServer.loadLineInfo(StringUtils.nullToEmpty(code), businesscode, new RouteCallback(this));
	}
	
	/**
	 * 根据所选站点计算接送服务类型
	 * @return	
	 *  	0 无服务
	 *  	1 接服务
	 *  	2 送服务
	 *  	3 接送服务
	 */
	private int resolveServiceType(int pickupflag){
		// Both station lists and both cached selections must exist; otherwise there is no service
		// (0).
		if(startstations!=null && startstations.size()>0 && endstations!=null && endstations.size()>0 && SpecialLineCache.startStation!=null && SpecialLineCache.endStation!=null){
			ScheduleRoutevia start = startstations.get(0);
			ScheduleRoutevia end = endstations.get(endstations.size()-1);
			if(pickupflag==3){
				// Compares the first start station with the chosen start, and the last end station
				// with the chosen end. Both match gives 3, only the end gives 2, only the start
				// gives 1, neither gives 0.
				if(StringUtils.nullToEmpty(start.getStationcode()).equals(SpecialLineCache.startStation.getStationcode()) || StringUtils.nullToEmpty(end.getStationcode()).equals(SpecialLineCache.endStation.getStationcode())){		//有接送
					if(!StringUtils.nullToEmpty(start.getStationcode()).equals(SpecialLineCache.startStation.getStationcode()) && StringUtils.nullToEmpty(end.getStationcode()).equals(SpecialLineCache.endStation.getStationcode())){			//送车
						return 2;
					}else if(StringUtils.nullToEmpty(start.getStationcode()).equals(SpecialLineCache.startStation.getStationcode()) && !StringUtils.nullToEmpty(end.getStationcode()).equals(SpecialLineCache.endStation.getStationcode())){	//接车
						return 1;
					}else{																																									//接送
						return 3;
					}
				}else{																																										//无接送
					return 0;
				}
			}else if(pickupflag==2){
				// For send-only and pickup-only routes, choosing a different station at that end
				// removes the service.
				if(!StringUtils.nullToEmpty(end.getStationcode()).equals(SpecialLineCache.endStation.getStationcode())){
					return 0;
				}
				return 2;
			}else if(pickupflag==1){
				if(!StringUtils.nullToEmpty(start.getStationcode()).equals(SpecialLineCache.startStation.getStationcode())){
					return 0;
				}
				return 1;
			}else{
				// Any other flag is returned unchanged.
				return pickupflag;
			}
		}else{
			return 0;
		}
	}
	
	/**
	 * 根据选择地点调整布局
	 */
	private void updateTakeSendLayout(int pickupflag){
		// Type 3 shows both tab buttons and the panel picked by isSend; types 2 and 1 show a
		// single fixed panel; anything else hides the whole section.
		if(pickupflag==3){
			ll_takesendchoice.setVisibility(View.VISIBLE);
			btn_take.setVisibility(View.VISIBLE);
			btn_send.setVisibility(View.VISIBLE);
			if(isSend){
				ll_take.setVisibility(View.GONE);
				ll_send.setVisibility(View.VISIBLE);
				
				btn_take.setBackgroundResource(R.drawable.choicetake_bg_n);
				btn_send.setBackgroundResource(R.drawable.choicetake_bg_s);
			}else{
				ll_take.setVisibility(View.VISIBLE);
				ll_send.setVisibility(View.GONE);
				
				btn_take.setBackgroundResource(R.drawable.choicetake_bg_s);
				btn_send.setBackgroundResource(R.drawable.choicetake_bg_n);
			}
		}else if(pickupflag==2){
			ll_takesendchoice.setVisibility(View.VISIBLE);
			btn_take.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			
			ll_take.setVisibility(View.GONE);
			ll_send.setVisibility(View.VISIBLE);
		}else if(pickupflag==1){
			ll_takesendchoice.setVisibility(View.VISIBLE);
			btn_take.setVisibility(View.GONE);
			btn_send.setVisibility(View.GONE);
			
			ll_take.setVisibility(View.VISIBLE);
			ll_send.setVisibility(View.GONE);
		}else{
			ll_takesendchoice.setVisibility(View.GONE);
		}
		
		// The fixed ends of the pickup and drop-off rows show the first start station and the last
		// end station.
		if(startstations!=null && startstations.size()>0){
			tv_takeend.setText(StringUtils.nullToEmpty(startstations.get(0).getStationname()));
		}
		if(endstations!=null && endstations.size()>0){
			tv_sendstart.setText(StringUtils.nullToEmpty(endstations.get(endstations.size()-1).getStationname()));
		}
		
		// Restores address labels picked earlier, since this runs again on each resume.
		if(takesuggestion!=null && StringUtils.isNotEmpty(takesuggestion.takeaddress)){
			tv_takestart.setText(StringUtils.nullToEmpty(takesuggestion.takeaddress));
			clear_take.setVisibility(View.VISIBLE);
		}
			
		if(sendsuggestion!=null && StringUtils.isNotEmpty(sendsuggestion.sendaddress)){
			clear_send.setVisibility(View.VISIBLE);
			tv_sendend.setText(StringUtils.nullToEmpty(sendsuggestion.sendaddress));
		}
	}
	
	/**
	 * 填充接送服务数据
	 * @param pickupflag
	 */
	private void fillServiceVo(int pickupflag){
		// New objects are created on every submit, so a type with no service still sends empty,
		// non-null objects.
		takeServiceVo = new TakeServiceVo();
		sendServicevo = new SendServiceVo();
		switch (pickupflag) {
		case 1:
			// Data is sent only while the label shows an address; clearing it in setListenerAction
			// skips the take service.
			if(StringUtils.isNotEmpty(tv_takestart.getText().toString())){
				takeServiceVo.stationcode = startstations.get(0).getStationcode();
				if(takesuggestion!=null){
					takeServiceVo.takeaddress = StringUtils.nullToEmpty(takesuggestion.takeaddress);
					takeServiceVo.takecoordinate = StringUtils.nullToEmpty(takesuggestion.takecoordinate);
				}
			}
			break;
		case 2:
			if(StringUtils.isNotEmpty(tv_sendend.getText().toString())){
				sendServicevo.stationcode = endstations.get(endstations.size()-1).getStationcode();
				if(sendsuggestion!=null){
					sendServicevo.sendaddress = StringUtils.nullToEmpty(sendsuggestion.sendaddress);
					sendServicevo.sendcoordinate = StringUtils.nullToEmpty(sendsuggestion.sendcoordinate);
				}
			}
			break;
		case 3:
			// Type 3 fills both objects independently, so either address may be left out.
			if(StringUtils.isNotEmpty(tv_takestart.getText().toString())){
				takeServiceVo.stationcode = startstations.get(0).getStationcode();
				if(takesuggestion!=null){
					takeServiceVo.takeaddress = StringUtils.nullToEmpty(takesuggestion.takeaddress);
					takeServiceVo.takecoordinate = StringUtils.nullToEmpty(takesuggestion.takecoordinate);
				}
			}
			
			if(StringUtils.isNotEmpty(tv_sendend.getText().toString())){
				sendServicevo.stationcode = endstations.get(endstations.size()-1).getStationcode();
				if(sendsuggestion!=null){
					sendServicevo.sendaddress = StringUtils.nullToEmpty(sendsuggestion.sendaddress);
					sendServicevo.sendcoordinate = StringUtils.nullToEmpty(sendsuggestion.sendcoordinate);
				}
			}
			break;
		}
	}
}
