/*
 * Runs the order form for an around-tour product. It reads the chosen goods, date, counts and
 * loose-ticket JSON from the launching Intent, fetches the fill info, binds it, and then requests
 * a room list, coupons and saved travellers. Every price change goes through calculatePrice, which
 * adds the ticket and room-difference amounts, applies the selected coupon and writes the payable
 * total that submitOrder later sends. Travellers are shared with the passenger screens through the
 * static AroundCache lists; they are read back in onResume and cleared in finish. Login is
 * required before contacts and saved travellers are filled, and a cancelled login closes the
 * screen.
 */
package cn.ralledor.phone.around.order.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.PriceUtil;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.around.order.server.AroundOrderServer;
import cn.ralledor.phone.around.order.adapter.AroundPlayerAdapter;
import cn.ralledor.phone.around.order.adapter.TicketListAdapter;
import cn.ralledor.phone.around.order.bean.AroundCreateOrder;
import cn.ralledor.phone.around.order.bean.AroundOrderFillInfo;
import cn.ralledor.phone.around.order.bean.TicketList;
import cn.ralledor.phone.around.order.bean.Traveller;
import cn.ralledor.phone.around.ticket.server.AroundGoodsServer;
import cn.ralledor.phone.around.ticket.bean.RoomListResult;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.server.LotteryServer;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.annotation.TAInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 周边游填写订单
 */

public class AroundOrderToFillInActivity extends BaseTranslucentActivity  implements AroundPlayerAdapter.OutterListener{

	/**
	 * Serves both the fill-info query and order creation; submitOrder cancels its pending request
	 * before creating an order.
	 */
	private AroundOrderServer orderServer;
	private LotteryServer lotteryServer;
	private PassengerServer passengerServer;
	/**
	 * Built around whichever server exists first, normally orderServer. The room, passenger and
	 * order callbacks all show and dismiss this one shared instance.
	 */
	private ProgressDialog progressDialog;
	private VipUser user;
	private ScrollView mScrollView;
	private LinearLayout ll_riders,ll_fast_contact,ll_personnum,ll_otherticket,ll_email,ll_nodate,ll_package,ll_byPerson,ll_house_differ,ll_player_layout;
	private ImageView img_intro;
	private TextView tv_duration,tv_otherticket;			//出行时长
	private EditText et_contact_name,et_contact_phone,et_fast_contact_name,et_fast_contact_phone;
	private TextView ticket_ticketype;
	private TextView tv_email;
	private TextView tv_refund_intro,tv_intro;
	
	private TipDialog tipDialog;

	private LinearLayout ll_adult,ll_children;
	private TextView tv_adult_num,tv_packge_num,tv_child_num,tv_num,tv_house_differ,tv_order_total, player_number,tv_meal_price;
	private TextView tv_adult_number,tv_children_num,tv_date,tv_notice_info,final_should_pay_price;
	//协议
	private CheckBox cbtn_agreement;
	//出行人，填写出行人基本信息
	private ListViewInScrollView playerList;			//出行人列表
		private TextView tv_player,tv_coupon_num;			//出行人基本信息
		private TextView tv_coupon_choiceone;			//已选优惠券提示
		private LinearLayout ll_coupon_has;			//有可用优惠券提示
		private TextView tv_coupon_none;			//无可用优惠券提示
		private TextView tv_coupon_price;			//优惠券面额
		private AroundPlayerAdapter aroundPlayerAdapter;
		/**
		 * Backing list of the traveller adapter, rebuilt from AroundCache.selectedPassengers by
		 * refreshPlayers. deleteListener removes the same position from both lists, so the two
		 * must stay in the same order.
		 */
		private List<OftenUse> oftenUseLists=new ArrayList<OftenUse>();
		private ImageView imageview_add;
		//优惠券
		private UserCouponInfo currentCoupon;						// 当前使用的优惠券
		/**
		 * Null until loadCoupons succeeds. calculatePrice treats null as not loaded and queries
		 * again, so a failed load is retried on the next price change.
		 */
		private List<UserCouponInfo> unuseCouponList;
		/**
		 * Request codes that let onActivityResult tell the login result apart from the coupon
		 * pick.
		 */
		private static final int CODE_FOR_CCOUPON = 102, CODE_LOGIN = 99;
	//其他未在布局中体现出来的变量。
	private AroundGoodsServer goodsServer;
	private AroundOrderFillInfo aroundOrderFillInfo;		//订单详情信息
	private View popupView;
	private LinearLayout ll_protol;			//协议布局
	//接收传递过来的参数
	private String departdate, goodsid,packageId,skuId;
	/**
	 * ispackage is overwritten in bindOrderInfo from the fill info, so the Intent value holds only
	 * until the server answer is bound.
	 */
	private String ispackage,adultNum,childNum,partsprice,partsNum;			//adultnum:大人数，childrennums:小孩数，partsprice：套票价带买次数
	private String lvProductId;
	/**
	 * Per-unit price handed to the coupon's discountAmount. calculatePrice sets it to the adult
	 * price, or to the package price in package mode.
	 */
	private float unitPrice =0;
	/**
	 * Order amount before any coupon. It is also the amount checked for coupon eligibility and the
	 * amount sent to the coupon query and the coupon picker.
	 */
	private float ticketAmoutPrice = 0;  //优惠前金额
	/**
	 * Formatted discount of the current coupon; the price dialog hides its coupon row while this
	 * is "0".
	 */
	private String curCouponPrice = "0";
	private PopupWindow popupWindow;
	private TranslateAnimation animation;
	private TextView arrow;//价格明细向上的箭头
	private Dialog priceDialog;		//显示价格明细的dailog
	/**
	 * Number of travellers the order needs, derived in bindOrderInfo; 0 hides the whole traveller
	 * section.
	 */
	private int shouldPerson =0;//应该点人数
	/**
	 * Payable total after the discount, floored at 0.01 and shown both in tv_order_total and in
	 * the price dialog.
	 */
	String reallayPrice="0";//实际支付总金额
	private TipDialog diffDialog; // 房差说明对话框
	/**
	 * Raw JSON from the Intent. It is parsed into ticketList and also sent unchanged with
	 * createOrder.
	 */
	private String ticketsListJson;
	private  List<TicketList> ticketList=new ArrayList<TicketList>();
//房列表
	private List<String> roomList;
	private int roomPosition;
	private int roomCount = 1;
	@TAInject
	private RelativeLayout rel_order_total;
	@TAInject
	private TextView ticket_should_know;//订购须知对话
	@TAInject
	private TextView tv_agreement_info,tv_differ_price;
	@TAInject
	private TextView tv_agreement;		//周边游预定协议
	@TAInject
	private LinearLayout ll_coupon_info,ll_player,ll_refund_introduce;
	@TAInject
	private Button btn_create_order;			//去支付按钮
	@TAInject
	private ImageView img_plus,img_minus;
	@Override
	public void initView(Bundle bundle) {
		setTitleBar("订单填写", R.drawable.back, 0);
		setContentView(R.layout.activity_around_fill_order);
		// loadOrderData only starts the fill-info request. The bindOrderInfo call that follows
		// returns at once while aroundOrderFillInfo is still null, and the real bind runs from the
		// request's success callback.
		loadOrderData();
		try{
			bindOrderInfo();
			// Runs without waiting for the fill info, since it needs only the logged-in user.
			checkLoginAndFill();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	private void loadOrderData() {
		if(orderServer == null){
			orderServer = new AroundOrderServer();
		}
		if(passengerServer==null){
			passengerServer = new PassengerServer();
		}
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this, orderServer);
		}
		// The adapter is attached before any data arrives, so refreshPlayers can notify it as soon
		// as travellers exist.
		aroundPlayerAdapter=new AroundPlayerAdapter(this,oftenUseLists);
		aroundPlayerAdapter.setOutterListener(this);
		playerList.setAdapter(aroundPlayerAdapter);
		goodsid = getIntent().getStringExtra("goodsid");
		packageId = getIntent().getStringExtra("packageId");
		departdate = getIntent().getStringExtra("departdate");
		skuId = getIntent().getStringExtra("skuId");
		ispackage = getIntent().getStringExtra("ispackage");
		adultNum = getIntent().getStringExtra("adultNum");
		childNum = getIntent().getStringExtra("childNum");
		partsprice = getIntent().getStringExtra("partsprice");
		partsNum = getIntent().getStringExtra("partsNum");
		lvProductId = getIntent().getStringExtra("lvProductId");
		ticketsListJson = getIntent().getStringExtra("ticketsList");
		//反序列化优惠票json
		Gson gson = new Gson();
		// Replaces the empty default list with the parsed loose tickets; the ticket mode in
		// bindOrderInfo and calculatePrice depends on this list being non-empty.
		ticketList = gson.fromJson(ticketsListJson, new TypeToken<List<TicketList>>() {}.getType());
		// Only adultNum from the counts goes with this query; child, package and ticket counts
		// stay local and are used when binding and pricing.
		orderServer.queryFillInfo(goodsid,packageId,skuId,lvProductId,adultNum,new RequestCallback(){
			@Override
			protected void handleSuccessMessage(Object obj) {
				onFillInfoLoaded((AroundOrderFillInfo)obj);
			}
			protected void onFillInfoLoaded(AroundOrderFillInfo result) {
				aroundOrderFillInfo = result;
				try{
					// Binding parses server strings with Integer.parseInt, for example whereDiff
					// or travellernum; a NumberFormatException is printed here and the screen
					// stays partly bound.
					bindOrderInfo();
				}catch(Exception e){
					e.printStackTrace();
				}
			};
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
			protected void mHandleMessage(Message message) {
			}
		});
	}

	/** 重写此方法,离开当前页弹出确认框.  可以重写这个方法,然后自己弹出一个对话框(**注意必须自己 显示对话框)*/
	@Override
	protected void confirmLeave(TextView textView) {
		// Built on first use and reused. "确定" calls finish, so the shared traveller selection is
		// cleared as well.
		if (tipDialog == null) {
			tipDialog = new TipDialog(this, "提示", "您的订单尚未完成,是否确定要离开当前页面？",new String[] { "确定", "取消"},
					new View.OnClickListener[] { new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							finish();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							tipDialog.dismiss();
						}
					}
					});
		}
		// Acts as a toggle: a second back press while the dialog shows closes it instead.
		if (!tipDialog.isShow()) {
			tipDialog.show();
		} else {
			tipDialog.dismiss();
		}
	}

	/**
	 * 界面数据绑定
	 */
	private  void bindOrderInfo(){
		// Nothing to bind until the fill info arrives, which makes the early call from initView a
		// no-op.
		if(aroundOrderFillInfo==null){
			return;
		}
		int addTicketNuns=0;//门票张数
		// Loose-ticket mode needs pactickets "1" and at least one parsed ticket. The count is the
		// sum of every ticket's num, so nums "2" and "1" show 3.
		if("1".equals(StringUtils.nullToEmpty(aroundOrderFillInfo.pactickets))&&ticketList.size()>0){//散票
			ll_otherticket.setVisibility(View.VISIBLE);
			ll_personnum.setVisibility(View.GONE);
			for(TicketList ticketInfo:ticketList){
				addTicketNuns+=Integer.parseInt(ticketInfo.getNum());
			}
			tv_otherticket.setText(String.valueOf(addTicketNuns));
		}else{//套票
			ll_otherticket.setVisibility(View.GONE);
			ll_personnum.setVisibility(View.VISIBLE);
			tv_packge_num.setText(partsNum);
			tv_adult_num.setText(adultNum);
			tv_child_num.setText(childNum);
		}
		// Swaps the empty placeholder for the scrollable form once there is data.
		ll_nodate.setVisibility(View.GONE);
		mScrollView.setVisibility(View.VISIBLE);
		ticket_ticketype.setText(aroundOrderFillInfo.goods_name);
		tv_date.setText(departdate);
		// Joins day and night counts; lineDay "3" and lineNights "2" give "3天2晚", and an empty
		// part is left out.
		StringBuilder sb = new StringBuilder();
		if(StringUtils.isNotEmpty(aroundOrderFillInfo.lineDay)){
			sb.append(aroundOrderFillInfo.lineDay + "天");
		}
		if(StringUtils.isNotEmpty(aroundOrderFillInfo.lineNights)){
			sb.append(aroundOrderFillInfo.lineNights + "晚");
		}
		tv_duration.setText(sb.toString());

		tv_refund_intro.setText(aroundOrderFillInfo.change_info);

		tv_differ_price.setText("￥"+ aroundOrderFillInfo.diffPrice);

		//线路有房差信息，查询房列表
		if(StringUtils.isNotEmpty(aroundOrderFillInfo.whereDiff) && Integer.parseInt(aroundOrderFillInfo.whereDiff)>0){
			// Only a positive whereDiff starts the room query. Its callbacks end in
			// selectDefaultRoom, which sets tv_num and reruns calculatePrice, so the total
			// computed at the end of this method is replaced once rooms arrive.
			loadRoomList();
		}
		//如果需要填写紧急联系人则显示否则隐藏
		if(aroundOrderFillInfo.emergency){
			ll_fast_contact.setVisibility(View.VISIBLE);
		}else{
			ll_fast_contact.setVisibility(View.GONE);
		}

		//按人按房
		ispackage=String.valueOf(aroundOrderFillInfo.ispackage);
		// Package orders show the package count and hide the per-person counts and the room
		// difference; per-person orders do the opposite.
		if(aroundOrderFillInfo.ispackage){
			ll_house_differ.setVisibility(View.GONE);
			ll_byPerson.setVisibility(View.GONE);
			ll_package.setVisibility(View.VISIBLE);
		}else{
			ll_house_differ.setVisibility(View.VISIBLE);
			ll_byPerson.setVisibility(View.VISIBLE);
			ll_package.setVisibility(View.GONE);
		}

		// In package mode the traveller count comes from the fill info: "0" needs none, and
		// "TRAV_NUM_ALL" takes the server's adultnums, not the Intent's adultNum.
		if(aroundOrderFillInfo.ispackage){
			if("0".equals(aroundOrderFillInfo.travellernum)){	// 每份不需要出行人信息
				shouldPerson=0;
			}else if("TRAV_NUM_ALL".equals(aroundOrderFillInfo.travellernum)){	// 每份出行人是不同的，但具体没说需要填写几个，则需要填写全部人的信息
				shouldPerson=Integer.parseInt(aroundOrderFillInfo.adultnums);
			}else{
				// Per-package travellers times packages; travellernum "2" with partsNum "3" gives
				// 6.
				shouldPerson = Integer.parseInt(aroundOrderFillInfo.travellernum) * Integer.parseInt(partsNum);
			}
		}else{
			if("0".equals(aroundOrderFillInfo.travellernum)){	// 每房不需要出行人信息
				shouldPerson=0;
			}else if("TRAV_NUM_ALL".equals(aroundOrderFillInfo.travellernum)){	// 每房出行人是不同的，但具体没说需要填写几个，则需要填写全部人的信息
				if("1".equals(StringUtils.nullToEmpty(aroundOrderFillInfo.pactickets))&&ticketList.size()>0){//散票
					// In loose-ticket mode every ticket needs a traveller, so the ticket sum
					// computed above is used.
					shouldPerson=addTicketNuns;
				}else{//套票
					// Otherwise adults plus children from the Intent; "2" and "1" give 3.
					shouldPerson=Integer.parseInt(adultNum)+Integer.parseInt(childNum);
				}
			}else{
				shouldPerson=Integer.parseInt(aroundOrderFillInfo.travellernum);
			}
		}
		// Shows the required count next to the traveller section, which is hidden when no
		// traveller is needed.
		player_number.setText(shouldPerson+"");
		if(shouldPerson==0){
			ll_player_layout.setVisibility(View.GONE);
		}else{
			ll_player_layout.setVisibility(View.VISIBLE);
		}
		//如果需要填写邮箱则显示否则隐藏
		if(aroundOrderFillInfo.booker_email){
			ll_email.setVisibility(View.VISIBLE);
		}else{
			ll_email.setVisibility(View.GONE);
		}
		// 绑定出行人
		refreshPlayers();

		//计算应该支付金额
		calculatePrice();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			// Passenger screens are started without a result, so whatever they leave in
			// AroundCache.selectedPassengers is read back here on return.
			refreshPlayers();
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/***
	 * 弹出显示价格的dialog
	 * 
	 */
	@SuppressLint("InflateParams")
	private void showPriceDialog() {
		// No fill info means no prices to show, so the dialog is skipped.
		if(aroundOrderFillInfo==null){
			return;
		}
		// A new dialog is built on every call from the current state, replacing the previous
		// instance held in priceDialog.
		priceDialog = new Dialog(this, R.style.theme_dialog_alltransparen);
		Window window = priceDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.MATCH_PARENT;
		// Full-size window with the content anchored to the bottom, so it opens like a bottom
		// sheet over the form.
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		View dialog_view = this.getLayoutInflater().inflate(R.layout.dialog_around_price, null);
		LinearLayout ll_dialog_personnum=(LinearLayout)dialog_view.findViewById(R.id.ll_dialog_personnum);
		LinearLayout ll_dialog_pacakgenum=(LinearLayout)dialog_view.findViewById(R.id.ll_dialog_pacakgenum);
		//dialog里面的优惠劵布局，如果不使用优惠券则不显示。
		LinearLayout ll_coupon_detail_dialog = (LinearLayout) dialog_view.findViewById(R.id.ll_coupon_detail_dialog);
		LinearLayout ll_dialog_adultprice=(LinearLayout)dialog_view.findViewById(R.id.ll_adult);
		LinearLayout ll_dialog_childprice=(LinearLayout)dialog_view.findViewById(R.id.ll_children);
		RecyclerView recycler_dialog_ticketList=(RecyclerView)dialog_view.findViewById(R.id.recycler_ticket);
		TextView dialog_adultprice=(TextView)dialog_view.findViewById(R.id.tv_adult_price);
		TextView dialog_adultnum=(TextView)dialog_view.findViewById(R.id.tv_adult_count);
		TextView dialog_childrennums=(TextView)dialog_view.findViewById(R.id.tv_child_price);
		TextView dialog_childrennum=(TextView)dialog_view.findViewById(R.id.tv_child_count);
		TextView dialog_housedifference=(TextView)dialog_view.findViewById(R.id.tv_room_price);
		TextView dialog_roomdifferencenum=(TextView)dialog_view.findViewById(R.id.tv_room_count);
		TextView dialog_package_price=(TextView)dialog_view.findViewById(R.id.tv_package_price);
		TextView dialog_package_pricenum=(TextView)dialog_view.findViewById(R.id.tv_package_count);
		TextView dialog_couponprice=(TextView)dialog_view.findViewById(R.id.tv_coupon_price);
		TextView dialog_meal_price=(TextView)dialog_view.findViewById(R.id.tv_meal_price);
		TextView dialog_final_should_pay_price=(TextView)dialog_view.findViewById(R.id.final_should_pay_price);

		String adultprice= aroundOrderFillInfo.adultPrice;
		String childrenprice= aroundOrderFillInfo.kidPrice;
		String differenceprice=  aroundOrderFillInfo.diffPrice;
		dialog_adultprice.setText(StringUtils.nullToEmpty(adultprice));
		dialog_adultnum.setText(adultNum);
		dialog_childrennums.setText(StringUtils.nullToEmpty(childrenprice));
		dialog_childrennum.setText(childNum);
		dialog_housedifference.setText(StringUtils.nullToEmpty(differenceprice));
		// The room count is read from tv_num, the same value calculatePrice multiplies by
		// diffPrice.
		dialog_roomdifferencenum.setText(tv_num.getText().toString());
		// In package mode the package price is the adult price, matching the package branch of
		// calculatePrice.
		dialog_package_price.setText(StringUtils.nullToEmpty(adultprice));
		dialog_package_pricenum.setText(partsNum);
		dialog_couponprice.setText(curCouponPrice);

		// Loose tickets list one row per ticket from ticketList in place of the adult and child
		// rows.
		if("1".equals(StringUtils.nullToEmpty(aroundOrderFillInfo.pactickets))&&ticketList.size()>0){//散票
			ll_dialog_adultprice.setVisibility(View.GONE);
			ll_dialog_childprice.setVisibility(View.GONE);
			recycler_dialog_ticketList.setVisibility(View.VISIBLE);
			recycler_dialog_ticketList.setLayoutManager(new LinearLayoutManager(this));
			recycler_dialog_ticketList.setAdapter(new TicketListAdapter(this, ticketList));
			// The list sits inside the dialog's own scroll, so nested scrolling is turned off.
			recycler_dialog_ticketList.setNestedScrollingEnabled(false);
		}else{//套票
			recycler_dialog_ticketList.setVisibility(View.GONE);
			ll_dialog_adultprice.setVisibility(View.VISIBLE);
			ll_dialog_childprice.setVisibility(View.VISIBLE);
		}

		// Hidden only while curCouponPrice is exactly "0", as formatted by the last
		// calculatePrice.
		if("0".equals(curCouponPrice)){
			ll_coupon_detail_dialog.setVisibility(View.GONE);
		}
		else ll_coupon_detail_dialog.setVisibility(View.VISIBLE);
		// The amount before the discount, next to the payable total below it.
		dialog_meal_price.setText("￥"+StringUtils.formatFloat(ticketAmoutPrice));
		dialog_final_should_pay_price.setText("￥"+reallayPrice);
		if( aroundOrderFillInfo.ispackage){
			ll_dialog_personnum.setVisibility(View.GONE);
			ll_dialog_pacakgenum.setVisibility(View.VISIBLE);
		}else{
			ll_dialog_personnum.setVisibility(View.VISIBLE);
			ll_dialog_pacakgenum.setVisibility(View.GONE);
		}
		View dialog_dismiss1=dialog_view.findViewById(R.id.dialogdismiss1);
		View dialog_dismiss2=dialog_view.findViewById(R.id.dialogdismiss2);
		// The dialog's close views reuse the activity as listener; their ids are handled by the
		// dialogdismiss cases in setListenerAction.
		dialog_dismiss1.setOnClickListener(this);
		dialog_dismiss2.setOnClickListener(this);
		priceDialog.setContentView(dialog_view);
		// The arrow is turned down when the dialog opens from rel_order_total; this turns it back
		// up however the dialog is closed.
		priceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_pricebottom_up),null);
			}
		});
		// Guards against showing the same dialog twice.
		if(priceDialog != null && !priceDialog.isShowing()) {
			priceDialog.show();
		}
	}



	/**计算应该支付的金额*/
	private void calculatePrice(){
		String ticktcouponAmout;
		String orderAmout;
		// Package pricing is adultPrice times partsNum, with no room difference or child price
		// added.
		if(aroundOrderFillInfo.ispackage){	// 套票的费用计算
			int ticketNum = Integer.valueOf(partsNum);
			String oneTicketPrice = aroundOrderFillInfo.adultPrice;
			orderAmout = PriceUtil.multiply(oneTicketPrice, ticketNum);	// 门票
			unitPrice = Float.valueOf(oneTicketPrice);	// 用于优惠券
		}else{	// 非套票的（使用大人单价来算）
			// Room difference is diffPrice times the count shown in tv_num, and both per-person
			// branches add it.
			String totaldifferenceprice = PriceUtil.multiply(aroundOrderFillInfo.diffPrice, Integer.valueOf(tv_num.getText().toString()));
			//散票
			if("1".equals(StringUtils.nullToEmpty(aroundOrderFillInfo.pactickets))&&ticketList.size()>0){
				// Each loose ticket adds price times num, summed in a float before the room
				// difference is added.
				float singleTicketPriceNums = 0;
				//票价
				if(StringUtils.isNotEmpty(aroundOrderFillInfo.adultPrice)) unitPrice = Float.valueOf(aroundOrderFillInfo.adultPrice);
				else unitPrice=Float.valueOf("0");
				for(TicketList ticketInfo:ticketList){
					singleTicketPriceNums+=Float.valueOf(PriceUtil.multiply(ticketInfo.getPrice(),Integer.parseInt(ticketInfo.getNum())));
				}
				orderAmout=PriceUtil.add(totaldifferenceprice,String.valueOf(singleTicketPriceNums));
			}else{//全票
				// An empty adult price counts as 0 for both unitPrice and the adult total.
				unitPrice =StringUtils.isNotEmpty(aroundOrderFillInfo.adultPrice) ? Float.valueOf(aroundOrderFillInfo.adultPrice) :0;
				String amountprice1=PriceUtil.multiply(StringUtils.isNotEmpty(aroundOrderFillInfo.adultPrice) ? aroundOrderFillInfo.adultPrice : "0", Integer.valueOf(adultNum)); // 大人總價格
				String amountprice2=PriceUtil.multiply(aroundOrderFillInfo.kidPrice, Integer.valueOf(childNum));
				String amountprice3=PriceUtil.add(amountprice1, amountprice2);
				// The full-ticket amount is adult total plus child total plus room difference.
				orderAmout=PriceUtil.add(amountprice3,totaldifferenceprice);
			}
		}
		ticktcouponAmout=orderAmout;
		// The pre-coupon amount is stored as a float because both coupon checks and the coupon
		// queries take it as a string of this float.
		ticketAmoutPrice=Float.valueOf(ticktcouponAmout);

		// The first pass loads coupons from the server. Later passes only re-filter the known list
		// against the new amount through updateCouponView, which may drop currentCoupon before the
		// discount check below.
		if (unuseCouponList == null) {
			loadCoupons();
		} else {
			updateCouponView();
		}

		float discount = 0;
		// The discount applies only if the chosen coupon still passes enableDiscount at the
		// current amount; otherwise it is 0.
		if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
			discount = currentCoupon.discountAmount(String.valueOf(unitPrice), String.valueOf(ticketAmoutPrice));// 可用,获取减免金额
		}
		curCouponPrice = StringUtils.formatFloat(discount);
		float total = ticketAmoutPrice - discount;
		// The total never drops below 0.01; an amount of 50 with a discount of 60 gives -10, which
		// is charged as 0.01.
		float realTotal = total <= 0 ? 0.01f : total;
		reallayPrice=StringUtils.formatNumber(realTotal, "0.00");
		// The displayed total is the amount submitOrder sends as the order amount.
		tv_order_total.setText(reallayPrice);
	}

	// 更新优惠券信息
	private void updateCouponView() {
		// Every coupon hint is hidden first, so exactly one state is shown below.
		tv_coupon_choiceone.setVisibility(View.GONE);
		tv_coupon_price.setVisibility(View.GONE);
		ll_coupon_has.setVisibility(View.GONE);
		tv_coupon_none.setVisibility(View.GONE);
		// Clicks are enabled by default and removed again in each no-coupon branch.
		ll_coupon_info.setOnClickListener(this);
		// Null means the coupon query has not succeeded, for example after a failure, and is shown
		// the same as having no coupons.
		if (unuseCouponList == null) {
			tv_coupon_none.setVisibility(View.VISIBLE);
			ll_coupon_info.setOnClickListener(null);
			return;
		}
		if (unuseCouponList.size() == 0) {// 没有可用优惠券
			tv_coupon_none.setVisibility(View.VISIBLE);
			ll_coupon_info.setOnClickListener(null);
		} else {
			// 再次判断优惠券是否可用
			if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
				// 当前已选的优惠券
				tv_coupon_choiceone.setVisibility(View.VISIBLE);
				tv_coupon_price.setVisibility(View.VISIBLE);
				String discounttext = "";
				// amounttype "0" shows the fixed amount through a string resource, "1" shows the
				// coupon's own discount text, and any other type shows an empty label.
				if ("0".equals(currentCoupon.amounttype)) {
					discounttext = getResources().getString(R.string.pricetext_discount,String.valueOf(currentCoupon.couponamount));// 金额 1元
				} else if ("1".equals(currentCoupon.amounttype)) {
					discounttext = StringUtils.nullToEmpty(currentCoupon.getDiscounttext());// 7.5折
				}
				tv_coupon_price.setText(discounttext);
				return;
			} else {
				// A selection that no longer passes enableDiscount at the current amount is
				// dropped, and the count of usable coupons is shown instead.
				currentCoupon = null;
				int count = 0;
				// Only coupons usable at the current amount are counted; a list of three with one
				// usable shows 1.
				for (UserCouponInfo coupon : unuseCouponList) {
					if (coupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
						count++;
					}
				}
				if (count == 0) {// 没有可用优惠券
					tv_coupon_none.setVisibility(View.VISIBLE);
					ll_coupon_info.setOnClickListener(null);
				} else {// 有可用优惠券
					ll_coupon_has.setVisibility(View.VISIBLE);
					tv_coupon_num.setText(String.valueOf(count));
				}
			}
		}
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful login re-runs the fill step with the new user; a cancelled one closes the
		// form, because the order needs a logged-in user.
		if (requestCode == CODE_LOGIN) {
			if (RESULT_OK == resultCode) {
				checkLoginAndFill();
			} else {
				MyApplication.showToast("取消登录");
				finish();
			}
		}
		if (CODE_FOR_CCOUPON == requestCode) {
			if (RESULT_OK == resultCode && data != null) {
				UserCouponInfo coupon = (UserCouponInfo) data.getSerializableExtra("coupon");
				//更新优惠券信息
				if (coupon == null) {
					currentCoupon = null;
				} else {
					currentCoupon = coupon;
				}
				// Recomputes so the discount, the payable total and the coupon hints match the new
				// choice.
				calculatePrice();
			}
		}
	}
	@Override
	public void finish() {
		// The selection lives in shared static state, so it is emptied on every exit path,
		// including the leave dialog.
		if(AroundCache.selectedPassengers != null){
			AroundCache.selectedPassengers.clear();
		}
		super.finish();
	}

	/**检查是否登录，未登录则先登录*/
	private void checkLoginAndFill() {
		if (CoachConfig.isLogin) {
			// The stored user is read only when the login flag is set; its id is sent with the
			// traveller query and later with createOrder.
			user = MyApplication.getPreferenceConfig().getConfig(VipUser.class);
			// Fills AroundCache.oftenUses, which openPassengerSelect uses to choose between
			// the pick list and the add screen.
			loadOftenUsers(user.getUserid());
			//填充联系人信息
			if(user != null){
				// The contact fields are prefilled from the user's profile.
				fillContact(user.getRealname(),user.getPhonenum());
			}
		} else {
			Intent intent = new Intent(this, UserLoginAcitivty.class);
			// The login result comes back under CODE_LOGIN in onActivityResult.
			startActivityForResult(intent, CODE_LOGIN);
		}
	}
	/**填充联系人信息*/
	private void fillContact(String name,String phone) {
		// Does nothing without a user. When it runs it overwrites whatever the contact fields
		// held, email included.
		if (user != null) {
			et_contact_name.setText(StringUtils.nullToEmpty(name));
			et_contact_phone.setText(StringUtils.nullToEmpty(phone));
			tv_email.setText(StringUtils.nullToEmpty(user.getEmail()));
		}
	}

	/**加载常用的出行人*/
	@SuppressLint("HandlerLeak")
	private void loadOftenUsers(String userid){
		passengerServer.queryPassengers(userid,"1","100",new RequestCallback(){

			@Override
			protected void handleSuccessMessage(Object obj) {
				onPassengersLoaded((OftenUseChange)obj);
			}
			protected void onPassengersLoaded(OftenUseChange result) {
				// Cleared before filling so a new answer fully replaces the old list; a null
				// result leaves it empty, and openPassengerSelect then goes straight to the add
				// screen.
				AroundCache.oftenUses.clear();
				if (result != null&& result.getOftenUses() != null) {
					AroundCache.oftenUses.addAll(result.getOftenUses());
				}

			}
			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.showToast(msg);
			}
			@Override
			protected void dialogDissmiss(String msg) {
				// The dismiss is wrapped so an exception while dismissing cannot escape the
				// callback.
				try{
					progressDialog.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			@Override
			protected void dialogShow(String msg) {
				progressDialog.show();
			}
			@Override
			protected void mHandleMessage(Message message) {

			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void submitOrder(){
		// Validation runs top to bottom, and the first failing field shows a toast and stops the
		// submit.
		String contacts_name = et_contact_name.getText().toString();
		if(StringUtils.isEmpty(contacts_name)){
			MyApplication.showToast("请填写联系人姓名");
			return;
		}
		String contacts_phone = et_contact_phone.getText().toString();
		if(StringUtils.isEmpty(contacts_phone)){
			MyApplication.showToast("请填写联系人手机号码");
			return;
		}
		if(!ValidateUtils.isMobile(et_contact_phone.getText().toString())) {
			MyApplication.showToast("请填写正确的联系人手机号码");
			return;
		}
		//如果需要填写邮箱，那么邮箱就不能为空。
		if(ll_email.getVisibility() == View.VISIBLE) {
			// Email is required and checked only when the fill info asked for it, which is what
			// made ll_email visible.
			String contacts_email = tv_email.getText().toString();
			if(StringUtils.isEmpty(contacts_email)){
				MyApplication.showToast("请填写联系人邮箱");
				return;
			}
			if(!ValidateUtils.isEmail(tv_email.getText().toString())) {
				MyApplication.showToast("请填写正确的联系人邮箱地址");
				return;
			}
		}
		// Emergency contact fields are checked only when the fill info set emergency.
		if(ll_fast_contact.getVisibility() == View.VISIBLE){
			String fast_name = et_fast_contact_name.getText().toString();
			if(StringUtils.isEmpty(fast_name)){
				MyApplication.showToast("请填写紧急联系人姓名");
				return;
			}
			String fast_phone = et_fast_contact_phone.getText().toString();
			if(StringUtils.isEmpty(fast_phone)){
				MyApplication.showToast("请填写紧急联系人手机号码");
				return;
			}
			if(!ValidateUtils.isMobile(et_fast_contact_phone.getText().toString())) {
				MyApplication.showToast("请填写正确的紧急联系人手机号码");
				return;
			}
		}

		if(orderServer == null){
			orderServer = new AroundOrderServer();
		}
		// Cancels any pending request on the shared server before a new order is created.
		orderServer.cancel(true);
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this, orderServer);
		}
		// Without fill info there is no goods id or product id to send, so the submit stops
		// silently.
		if(aroundOrderFillInfo == null){
			return ;
		}
		

		// user comes from checkLoginAndFill, which runs before the form can be submitted.
		String userid = user.getUserid();
		String goodsid = aroundOrderFillInfo.goods_id;
		String lvProductId = aroundOrderFillInfo.lvProductId;
		String packageid = packageId;
		// The order amount is the displayed total, that is reallayPrice from the last
		// calculatePrice.
		String orderamout = tv_order_total.getText().toString();
		String partsnum = partsNum;
		String adultnums = adultNum;
		String childnums = childNum;
		// The room count sent is the value shown in tv_num from the room list.
		String roomcount = tv_num.getText().toString();
		String vouchName = et_contact_name.getText().toString().trim();
		String vouchPhone = et_contact_phone.getText().toString().trim();
		String vouchEmail = tv_email.getText().toString();
		//紧急联系人和电话
		String contactnamefast = et_fast_contact_name.getText().toString().trim();
		String contactphonefast = et_fast_contact_phone.getText().toString().trim();
		// Travellers come from the shared selection, not from the adapter list.
		List<Traveller> travellerList = buildTravellerList();
		String couponid = "";
		// The coupon id is sent only under the same check that calculatePrice used, so the coupon
		// submitted matches the discount in the total.
		if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
			couponid = StringUtils.nullToEmpty(currentCoupon.couponid);// 可用,获取优惠券编号
		}
		//加入友盟统计
		try{
			// Builds the analytics payload; a failure here is caught so it never blocks creating
			// the order.
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("游玩人信息",JsonUtils.toJson(travellerList));
			jsonObject.put("联系人信息","姓名:"+vouchName+",手机:"+vouchPhone+",邮箱:"+vouchEmail);
			jsonObject.put("应付金额",orderamout);
			jsonObject.put("单房差", tv_differ_price.getText().toString()+"x"+tv_num.getText().toString());
			MyApplication.trackEvent("周边游_填写订单",jsonObject);
		}catch(Exception e){
			e.printStackTrace();
		}

		// The raw ticket JSON from the Intent is sent together with the form values.
		orderServer.createOrder(userid,goodsid,lvProductId,packageid,departdate,orderamout,partsnum,adultnums,childnums,roomcount,vouchName,vouchPhone,vouchEmail,contactnamefast,contactphonefast, travellerList,couponid,ticketsListJson,new RequestCallback(){

			@Override
			protected void handleSuccessMessage(Object obj) {
				onOrderCreated((AroundCreateOrder)obj);
			}
			@Override
			protected void dialogShow(String msg) {
				progressDialog.show();
			}
			@Override
			protected void dialogDissmiss(String msg) {
				progressDialog.dismiss();
			}
			protected void onOrderCreated(AroundCreateOrder result) {
				// A created order opens the pay screen with its order code, and "from" marks the
				// entry as coming from order creation.
				if(result != null){
					Intent intent = new Intent(AroundOrderToFillInActivity.this,AroundOrderPayActivity.class);
					intent.putExtra("orderno", result.orderCode);
					intent.putExtra("from", "makeorder");
					startActivity(intent);
				}else{
					MyApplication.showToast("提交订单失败");
				}
			}

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.showToast(StringUtils.isEmpty(msg) ? "提交订单失败" : msg);
			}
			@Override
			protected void mHandleMessage(Message message) {

			}
		});
	}

	/**创建出行人行程信息*/
	private List<Traveller> buildTravellerList(){
		// One Traveller per selected passenger, in cache order; an empty or null selection yields
		// an empty list.
		List<Traveller> travellerList = new ArrayList<Traveller>();
		if(AroundCache.selectedPassengers != null && AroundCache.selectedPassengers.size() > 0){
			for (OftenUse item : AroundCache.selectedPassengers) {
				Traveller traveller = new Traveller(item);
				travellerList.add(traveller);
			}
		}
		return travellerList;
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_refund_introduce:
			// Toggles the refund text and flips the arrow icon to match.
			if(tv_refund_intro.getVisibility() == View.VISIBLE){
				tv_refund_intro.setVisibility(View.GONE);
				img_intro.setImageResource(R.drawable.icon_down_green);
			}else{
				tv_refund_intro.setVisibility(View.VISIBLE);
				img_intro.setImageResource(R.drawable.icon_up_green);
			}
			break;
		case R.id.img_plus:		//增加房间数
			try{
				// Steps up through roomList and reprices. At the last entry the plus icon turns
				// gray, and the minus icon turns green after any press.
				if(roomPosition < roomList.size() - 1){
					roomPosition = roomPosition + 1;
					tv_num.setText(roomList.get(roomPosition));
					calculatePrice();
				}else{
					img_plus.setImageResource(R.drawable.icon_plus_gray);
				}
				img_minus.setImageResource(R.drawable.icon_minus_green);
			}catch(Exception e){
				// 房列表未加载时忽略
			}
			break;
		case R.id.img_minus:		//减少房间数
			try{
				// Mirror of plus: steps down to index 0, graying minus at the bottom and
				// re-greening plus.
				if(roomPosition > 0){
					roomPosition = roomPosition - 1;
					tv_num.setText(roomList.get(roomPosition));
					calculatePrice();
				}else{
					img_minus.setImageResource(R.drawable.icon_minus_gray);
				}
				img_plus.setImageResource(R.drawable.icon_plus_green);
			}catch(Exception e){
				// 房列表未加载时忽略
			}
			break;
		case R.id.ll_player:
			openPassengerSelect();
			break;
		case R.id.btn_create_order:
			// The order is submitted only with the agreement box checked.
			if(cbtn_agreement.isChecked()){
				submitOrder();
				MobclickAgent.onEvent(this, "btn_around_book");
			}else{
				MyApplication.showToast("须同意电子合同");
			}
			break;
		case R.id.ticket_should_know:// 点击查看预定须知栏，弹出pop显示预定须知
			// The popup opens first and the window is dimmed after; the popup's dismiss listener
			// restores full opacity.
			showNotePopup();
			dimWindow();
			break;
		case R.id.rel_order_total:
			showPriceDialog();
			// The arrow points down while the price dialog is open; the dialog's dismiss listener
			// turns it back up.
			arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_pricebottom_down),null);
			break;
		case R.id.ll_coupon_info:
			String category = "";
			// The coupon picker opens only when the loaded list has coupons, and receives the
			// pre-discount amount so it can judge each coupon against it.
			if (unuseCouponList != null && unuseCouponList.size() > 0) {
				category = aroundOrderFillInfo.goods_id + "," + aroundOrderFillInfo.lvProductId;
				Intent intent = new Intent(mContext, SelectCouponActivity.class);
				intent.putExtra("business", "zby");
				intent.putExtra("category", category);
				intent.putExtra("amount", String.valueOf(ticketAmoutPrice));
				startActivityForResult(intent, CODE_FOR_CCOUPON);
			} else {
				return;
			}
			break;
		case R.id.dialogdismiss1:
			if(priceDialog !=null){
				priceDialog.dismiss();
			}
			break;
		case R.id.dialogdismiss2:
			if(priceDialog !=null){
				priceDialog.dismiss();
			}
			break;
		case R.id.tv_differ_price:	// 房差说明
			if (diffDialog == null) {
				// Built on the first tap and reused, so its text is the diff value of the fill
				// info at that first tap.
				diffDialog = new TipDialog(this, "房差说明", aroundOrderFillInfo.diff, new String[] {"知道了" },
						new View.OnClickListener[] { new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						diffDialog.dismiss();
					}
				} });
			}
			diffDialog.show();
			break;
		case R.id.tv_agreement:
			Intent intent = new Intent();
			intent.setClass(this, WebBrowseActivity.class);
			intent.putExtra("title",StringUtils.nullToEmpty("《"+("周边游预订协议")+"》"));
			// Opens the booking agreement page, built from the configured base URL, in the in-app
			// browser.
			intent.putExtra("url",StringUtils.nullToEmpty(ApiConfig.baseUrl + "public/www/around/help/aroundnote4.html"));
			startActivity(intent);
			break;
		case R.id.tv_agreement_info:
			// Tapping the agreement text toggles the checkbox like tapping the box itself.
			if(cbtn_agreement.isChecked()){
				cbtn_agreement.setChecked(false);
			}else {
				cbtn_agreement.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	/**加载房列表*/
	@SuppressLint("HandlerLeak")
	private void loadRoomList(){
		// The list is reset first, so plus and minus fall into their catch blocks until the query
		// answers.
		roomList = null;
		if(goodsServer == null){
			goodsServer = new AroundGoodsServer();
		}
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this, goodsServer);
		}
		// Sends the adult count from the Intent, the fill info's room_max and the cached offCode.
		String allnum = adultNum;
		String number = aroundOrderFillInfo.room_max;
		String offCode = AroundCache.offCode;
		String isPackage= aroundOrderFillInfo.ispackage ?"true":"false";
		goodsServer.queryRoomList(allnum,number,offCode,isPackage, StringUtils.nullToEmpty(aroundOrderFillInfo.pactickets),new RequestCallback(){

			@Override
			protected void handleSuccessMessage(Object obj) {
				onRoomListLoaded((RoomListResult)obj);
			}

			protected void onRoomListLoaded(RoomListResult result) {
				if(result != null){
					if(result.getData() != null && result.getData().size() > 0){
						roomList = result.getData();
					}
				}
				// Both success and failure end in selectDefaultRoom, so tv_num gets a count and
				// the price is recomputed either way.
				selectDefaultRoom();
			};

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.showToast(msg);
				selectDefaultRoom();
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
			protected void mHandleMessage(Message message) {
			}
		});
	}

	/** 查询到房列表后默认选择房 */
	private void selectDefaultRoom() {
		// An empty or missing list falls back to a single "0", so tv_num always holds a number
		// that calculatePrice can parse.
		if (roomList == null || roomList.size() <= 0) {
			roomList = new ArrayList<String>();
			roomList.add("0");
		}
		roomPosition = 0;
		String selectNum = roomList.get(roomPosition);
		tv_num.setText(selectNum);
		// The minus icon is green when the first option is above zero, otherwise gray.
		if (Integer.parseInt(roomList.get(roomPosition).toString()) > 0) {
			img_minus.setImageResource(R.drawable.icon_minus_green);
		} else {
			img_minus.setImageResource(R.drawable.icon_minus_gray);
		}
		// Reprices because the room difference depends on the new count in tv_num.
		calculatePrice();
	}



	/** 加载优惠劵 */
	@SuppressLint("HandlerLeak")
	private void loadCoupons() {
		// Clicks on the coupon row stay off until a result arrives and updateCouponView sets them
		// again.
		ll_coupon_info.setOnClickListener(null);
		// The query needs goods and product ids from the fill info and a departure date.
		if (aroundOrderFillInfo == null || departdate == null) {
			return;
		}
		if (lotteryServer == null) {
			lotteryServer = new LotteryServer();
		}
		// Cancels any coupon query still pending before starting a new one.
		lotteryServer.cancel(true);
		String business = "zby";
		String category = aroundOrderFillInfo.goods_id + "," + aroundOrderFillInfo.lvProductId;
		// The amount sent is the pre-discount amount at the time of this first load.
		String amount = String.valueOf(ticketAmoutPrice);
		lotteryServer.queryCoupons(business, category, amount,new RequestCallback(){
			@Override
			protected void handleSuccessMessage(Object obj) {
				onCouponsLoaded((List<UserCouponInfo>)obj);
			}

			protected void onCouponsLoaded(List<UserCouponInfo> result) {
				unuseCouponList = result;
				updateCouponView();
			};

			@Override
			protected void handleFailMessage(String msg) {
				// On failure unuseCouponList stays null, so the row shows no coupons and the next
				// calculatePrice queries again.
				updateCouponView();
			}
			@Override
			protected void dialogDissmiss(String msg) {
			}
			@Override
			protected void dialogShow(String msg) {
			}
			@Override
			protected void mHandleMessage(Message message) {
			}
		});
	}

	/**刷新出行人列表*/
	private void refreshPlayers(){
		// The list is rebuilt only when the cache has passengers; an empty or null cache leaves
		// the shown list as it is.
		if (AroundCache.selectedPassengers != null && AroundCache.selectedPassengers.size() > 0) {
			oftenUseLists.clear();
			for(int i = 0 ;i<AroundCache.selectedPassengers.size();i++){
				// Null entries in the cache are skipped.
				if(AroundCache.selectedPassengers.get(i) != null){
					oftenUseLists.add(AroundCache.selectedPassengers.get(i));
				}
			}
			aroundPlayerAdapter.notifyDataSetChanged();
		}
		// The hint is updated even when the list was not rebuilt.
		updatePlayerHint();
	}

	// 更新出行人信息提示
	private void updatePlayerHint() {
		// Compares the selected count with shouldPerson to choose the hint text and the add icon.
		int size = oftenUseLists.size();
		if (size == 0) {// 未选出行人或删除了所有出行人
			ll_player.setVisibility(View.VISIBLE);
			tv_player.setText("请选择游玩人");
		} else {// 填写了个别相关出行人
			// With shouldPerson 3, two selected gives diff 1 and keeps "请选择游玩人". Three selected
			// gives diff 0, hides the add icon and shows "重新选择游玩人". With shouldPerson 2, five
			// selected gives diff 3 and only hides the add icon.
			int diff = Math.abs(shouldPerson - oftenUseLists.size());
			if (diff > 0 && diff <= shouldPerson) {
				ll_player.setVisibility(View.VISIBLE);
				tv_player.setText("请选择游玩人");
			} else if (diff == 0) {
				ll_player.setVisibility(View.VISIBLE);
				imageview_add.setVisibility(View.GONE);
				tv_player.setText("重新选择游玩人");
			} else {
				imageview_add.setVisibility(View.GONE);
			}
		}
	}

	/**点击添加出行人信息*/
	private void openPassengerSelect() {
		// Creates the shared list if it is missing, so the size check below cannot fail on null.
		if (AroundCache.oftenUses == null) {
			AroundCache.oftenUses = new ArrayList<OftenUse>();
		}
		if (AroundCache.oftenUses.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(this, ManagerpassengerinitAroundActivity.class);
			// The required traveller count goes to the pick screen as "pessengernum", and "from"
			// marks entry from order filling.
			intent.putExtra("pessengernum", String.valueOf(shouldPerson));
			//需要加个来源，判断是从哪里进入管理乘车人界面的
			intent.putExtra("from", "OrderFill");
			startActivity(intent);
		} else {
			openAddPassenger();
		}
	}

	/** 添加出行人 */
	private void openAddPassenger() {
		// The "stautename" extra "add" is passed to the add screen.
		Intent intent = new Intent(this, AddPassengerAroundActivity.class);
		intent.putExtra("stautename", "add");
		startActivity(intent);
	}

	/**
	 * 出行人删除接口
	 */
	@Override
	public void deleteListener(int position) {
		// The same position is removed from the adapter list and from the shared selection, which
		// keeps the two in step.
		oftenUseLists.remove(position);
		AroundCache.selectedPassengers.remove(position);
		aroundPlayerAdapter.notifyDataSetChanged();
		// After a delete there is room for another traveller, so the add icon returns before the
		// hint is recomputed.
		imageview_add.setVisibility(View.VISIBLE);
		updatePlayerHint();
	}

	/**
	 * 出行人选中接口
	 */
	@Override
	public void checkedListener(int position) {
		// A tap on the chosen traveller clears the choice; a tap on another chooses that one.
		aroundPlayerAdapter.setCurrentSelect(aroundPlayerAdapter.getCurrentSelect() == position ? -1 : position);
		aroundPlayerAdapter.notifyDataSetChanged();

		// Only a new selection copies that traveller's name, mobile and email into the contact
		// fields; clearing the selection leaves them untouched.
		if(aroundPlayerAdapter.getCurrentSelect() != -1){
			et_contact_name.setText(StringUtils.nullToEmpty(oftenUseLists.get(position).getName()));
			et_contact_phone.setText(StringUtils.nullToEmpty(oftenUseLists.get(position).getMobile()));
			tv_email.setText(StringUtils.nullToEmpty(oftenUseLists.get(position).getEmail()));
		}
	}

	/**
	 * 显示订购须知pop
	 */
	private void showNotePopup() {
		// The popup, its dismiss handling and the slide animation are built once and reused on
		// later calls.
		if(popupWindow == null) {
			popupView = View.inflate(this,R.layout.popu_tourisorder_note, null);
			popupWindow = new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				//在dismiss中恢复透明度
				@Override
				public void onDismiss() {
					restoreWindow();
				}
			});
			// A background drawable is set so that, together with focusable and outside-touchable,
			// a touch outside the popup dismisses it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// Slides up from one full parent height below its place to its final position over 200
			// ms.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 1.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setDuration(200);
		}
		//点击弹出之后的pop
		TextView tv_qurey=(TextView) popupView.findViewById(R.id.tv_qurey);
		//显示须知项目
		WebView web_note	=(WebView)popupView.findViewById(R.id.web_note);
		View dialogdismiss1=popupView.findViewById(R.id.dialogdismiss1);
		web_note.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Click listeners are assigned again on each call and act on the reused popup.
		tv_qurey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					restoreWindow();
				}
			}
		});
		dialogdismiss1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		//购票须知
		if(aroundOrderFillInfo!=null) {
			// The fill info's html is wrapped in a page whose script sets the root font size to
			// 100 × width / 750 px, so a 375-pixel-wide view gets 50px.
			try {
				//拼接js
				final  String sb="<html><head><style type=\"text/css\">*{padding:0;margin:0;}" +
						"body{color: rgb(51, 51, 51);font: 12px \"微软雅黑\";margin: 0;padding: 0}" +
						"</style></head><body><script type=\"text/javascript\">\n" +
						"\t        // rem适配\n"+
						"\t        (function(doc, win) {\n" +
						"\t            var docEl = doc.documentElement,\n"+
						"\t                resizeEvt = 'orientationchange' in window ? 'orientationchange' : 'resize',\n" +
						"\t                recalc = function() {\n"+
						"\t                    var clientWidth = docEl.clientWidth;\n" +
						"\t                    if (!clientWidth) return;\n" +
						"\t                    docEl.style.fontSize = 100 * (clientWidth / 750) + 'px';\n"+
						"\t                };\n"+
						"\t            if (!doc.addEventListener) return;\n"+
						"\t            win.addEventListener(resizeEvt, recalc, false);\n" +
						"\t            doc.addEventListener('DOMContentLoaded', recalc, false);\n"+
						"\t        })(document, window);\n"+
						"\t    </script>"+StringUtils.nullToEmpty(aroundOrderFillInfo.html)+"</body></html>" ;
				// JavaScript is turned on so that this sizing script can run.
				web_note.getSettings().setJavaScriptEnabled(true);
				web_note.getSettings().setSupportZoom(true);
			    web_note.loadDataWithBaseURL(null,sb, "text/html", "UTF-8", null);
			} catch (Exception e) {
				LogUtils.log("error", e.getMessage());
			}
		}
		// Shown at the bottom, centred horizontally, over the contact section, then the slide-in
		// animation starts.
		popupWindow.showAtLocation((View) findViewById(R.id.ll_contact), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupView.startAnimation(animation);

	}
	/**
	 * 背景透明化
	 */
	private void dimWindow() {
		// Dims the activity window to 30% opacity while the notice popup is open.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Restores full opacity; called from the popup's dismiss listener and from its query button.
	 */
	private void restoreWindow() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}
}
