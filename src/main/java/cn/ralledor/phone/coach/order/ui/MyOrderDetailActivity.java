/*
 * Shows one order's details. On resume it reads an Orders object from the "orders" extra and
 * builds one b_2 page per ticket for a ViewPager with a zoom-out transformer. Each page view
 * carries its Ticket as a tag. Selecting a page stores that ticket in ticket2 and updates the
 * refund button from its state. The order header fields are filled from the Orders object. A click
 * on the refund button sends the order number and ticket2's id to a_2.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.a.a_2;
import cn.ralledor.phone.coach.order.adapter.MyViewPagerAdapter;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.view.ZoomOutPageTransformer;
import cn.ralledor.phone.coach.order.view.b_2;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 
 * 类描述：我的订单详情
 */
public class MyOrderDetailActivity extends BaseActivity{
	
	@com.ta.a.b_2 private LinearLayout grivd_main;
	@com.ta.a.b_2
	private TextView od_ordernonew, od_timeordernonew,od_ordertotal, od_ordercc, 
			od_ordercount, od_departstation, od_rechstation, 
			od_departtime,od_baoxiancount;
	@com.ta.a.b_2 private TextView order_tui,order_gai,od_timeordernostate;
	@com.ta.a.b_2 TextView tv_detail_right,tv_detail_left;
	private Context context;
	private String mordernum,ticketstate,ticketType;
	ArrayList<View> mLists;
	private RelativeLayout ls_orderdetails;
	private ViewPager myviewpager;
	private MyViewPagerAdapter adapter;
	private GestureDetector mGesture = null;// 手势缩放
	Orders order;	// 要加载的订单
	private ArrayList<Ticket> tickets; 	// 订单下面的票
	private FrameLayout ll_orderticket;
	/**
	 * With these initial values, setUpContentView disables only the change button; the refund
	 * button is set later for each ticket by updateRefundButton.
	 */
	private boolean isgai = false;
	private boolean istui = true;
	ProgressDialog progressDialog;
	a_2 orderServer;

	/**
	* 金额保留两位小数
	*/
	static String formatPrice(Double price){
		// For example, 12.5 gives "12.50" and 3.0 gives "3.00".
		return new DecimalFormat("0.00").format(price);
	}
	
	/**
	* 动态适配显示各个票 	
	*/	
	private void createTicketViews(ArrayList<Ticket> listTicket){
		// mLists must already exist. Pages are added in ticket order, so a page index equals the
		// ticket's index in the list.
		for(int i=0;i<listTicket.size();i++){
			b_2 ticketView = new b_2(
					MyOrderDetailActivity.this,
					listTicket.get(i),order);
			mLists.add(ticketView.a());
		}
	}
	/**
	 * Besides the recolouring, setEnabled(false) stops click events from reaching
	 * setListenerAction.
	 */
	private void disableButton(TextView textview){
		textview.setBackgroundColor(getResources().getColor(R.color.c_78afd7));
		textview.setTextColor(getResources().getColor(R.color.c_ffffff));
		textview.setEnabled(false);
	}
	private void clearFreeflags() {
		for(int i=0;i<tickets.size();i++){
			// Every ticket's freeflag is set to the empty string; onResume calls this only after
			// the ticket views have been built.
			tickets.get(i).setFreeflag("");
		}
	
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public final void setUpContentView() {
		setTitle(getString(R.string.detail), R.drawable.back, 0);


		// Picks the ticket area's layout weight from U: at most 800 gives 5, exactly 854 gives 4,
		// and any other value gives 3. Height 0 lets the weight decide its share, so U = 854
		// yields weight 4f.
		if (cn.ralledor.phone.coach.a.a_2.U <= 800) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,0,5f ) ;
			ll_orderticket.setLayoutParams(lp);
			 
		}else if (cn.ralledor.phone.coach.a.a_2.U ==854){
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,0,4f ) ;
			ll_orderticket.setLayoutParams(lp);
		}else{
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,0,3f ) ;
			ll_orderticket.setLayoutParams(lp);
		}
		if (!istui) {
			disableButton(order_tui);
		}
		if (!isgai) {
			disableButton(order_gai);
		}
		
	 
	}
	
	Ticket ticket2;
	/**
	 * ticket2 must be set first, which initTicketState does. State "0" disables the button and
	 * shows 已退, "1" re-enables it with the styled background, and any other non-empty state
	 * disables it with 退票; null or empty leaves it unchanged.
	 */
	public final void updateRefundButton() {
		this.ticketstate = ticket2.getState();
		LogUtils.log("票的状态："+ticket2.getUsername()+"   "+ticket2.getState());
		if (ticketstate==null||ticketstate.equals("")) return;
		
		if (ticketstate.equals("1") || ticketstate.equals("0")) {
			if (ticketstate.equals("0")) {
				disableButton(this.order_tui);
				order_tui.setText("已退");
			} else if (ticketstate.equals("1")) {
				order_tui.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_style));
				order_tui.setTextColor(getResources().getColor(R.color.c_054fad));
				order_tui.setEnabled(true);
				order_tui.setText("退票");
			}
		} else {
			disableButton(this.order_tui);
			order_tui.setText("退票");
		}
	}
	public void initTicketState(View view){
		// The cast only works if the page view's tag is a Ticket; otherwise it throws
		// ClassCastException.
		ticket2 = (Ticket) view.getTag();
		updateRefundButton();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = this.getIntent();
		// Everything below runs only when the extra is present; without it the views keep their
		// layout defaults.
		Serializable orders = intent.getSerializableExtra("orders");
		if (orders != null) {
			order =(Orders)orders;
			tickets = order.getTicket();
			intent.getStringExtra("ticketid");
			// The page list is rebuilt on every resume, so returning to this screen recreates all
			// ticket pages and a new adapter.
			mLists = new ArrayList<View>();	
			createTicketViews(tickets);
			myviewpager.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageSelected(int index) {
					// Keeps ticket2 matched to the visible page, so a refund always targets the
					// ticket on screen.
					initTicketState(mLists.get(index));
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			
				
			
			adapter = new MyViewPagerAdapter(mLists);
			myviewpager.setAdapter(adapter);
			myviewpager.setPageTransformer(true,new ZoomOutPageTransformer());
			// The page listener fires only when the page changes, so the first page's ticket is
			// applied by hand here.
			View view = mLists.get(0);
			if(mLists.size()>1){
				tv_detail_right.setVisibility(View.VISIBLE);
			}
			initTicketState(view);
			
			intent.getIntExtra("OrderTAG", 11);

			clearFreeflags();

			if (order != null && !"".equals(order)) {
				od_ordernonew.setText("订  单  号 : " + order.getOrderno());
				od_departtime.setText("乘车时间 : "+order.getDepartdate()+" "+order.getDeparttime());
				od_departstation.setText(order.getDepartname());
				od_rechstation.setText(order.getReachname());
				od_departstation.getPaint().setFakeBoldText(true);// 加粗
				od_rechstation.getPaint().setFakeBoldText(true);
				od_ordercc.setText("班        次 : " + order.getSchedulecode());
				od_timeordernonew.setText("订单时间 : "+order.getCreatetimenew());
				// Html.fromHtml renders the total in red through a font tag and appends the
				// service fee in parentheses.
				od_ordertotal.setText(Html.fromHtml("订单总额 : <font color='red'>"
						+ "¥" + order.getTotalprice()+ "</font>"+"（含手续费¥"+order.getServiceprice()+"）"));
				od_ordercount.setText("票数：" + order.getTicketcount() + "张");
				od_baoxiancount.setText("保险数：" + order.getInsurenum() + "张");
				MyApplication.applyOrderStatus(order.getOrderStatus(), od_timeordernostate);
			} else {
				MyApplication.showToast("没有详细信息");
			}
		}
	}
	
	
	@Override
	public void setListenerAction(View view) {
		// order must have been loaded by onResume before any click, because the order number is
		// read before the switch.
		mordernum = order.getOrderno();
		switch (view.getId()) {
		case 2131296698:
			// For this view id, the only effect is a hint to swipe, and only when the order has
			// more than one ticket.
			if(tickets.size()>1){
				MyApplication.showToast("请左右滑动查看订单");
			}
			break;
		case R.id.order_tui:
			// 退票
			orderServer=new a_2();
			// The progress dialog is tied to this request object. The refund uses the order number
			// and the id of the ticket currently selected, and the result goes to h.
			progressDialog =new ProgressDialog(this, orderServer);
			orderServer.a(mordernum,ticket2.getId(), new h(this));
			break;
		default:
			break;
		}
	}

}
