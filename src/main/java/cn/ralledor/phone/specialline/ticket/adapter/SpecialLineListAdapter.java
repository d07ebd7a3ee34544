/*
 * Feeds SpecialOperationSchedule rows to a list view and handles their buy buttons. getView binds
 * each schedule's times, places, price, seats and remark, and shows either the buy button or the
 * reason it cannot be sold. The adapter itself is the click listener for every buy button and
 * reads the row index from the button's tag. A click stores the chosen schedule in
 * operationSchedule. If the user is logged in, it requests the schedule detail at once. Otherwise
 * it opens the login activity and registers as a login observer, so onLoginSuccess makes the same
 * request later. The context passed in must be a BaseActivity for the login path to work.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleDetailResult;
import cn.ralledor.phone.specialline.ticket.bean.SpecialOperationSchedule;
import cn.ralledor.phone.specialline.ticket.server.SpecialLineTicketServer;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.user.view.LoginFragment;
import cn.ralledor.phone.user.view.LoginFragment.Observer;

import java.util.ArrayList;

public class SpecialLineListAdapter extends BaseAdapter implements OnClickListener, Observer {

	/**
	 * Kept as a Context, but onClick casts it to BaseActivity to open the login screen.
	 */
	private final Context context;
	private ArrayList<SpecialOperationSchedule> list;
	private final LayoutInflater inflate;
	/**
	 * The schedule whose buy button was clicked last. getBaoxian reads it, including after a
	 * login.
	 */
	private SpecialOperationSchedule operationSchedule;
	private final SpecialLineTicketServer server;
	/**
	 * May stay null. getBaoxian turns null into an empty string before sending.
	 */
	private String businesscode;
	/** 文字背景数据数组。 */
	private final int[] drawables = new int[] { R.drawable.for_live, R.drawable.for_cicle, R.drawable.for_savepeople };

	public SpecialLineListAdapter(Activity context, ArrayList<SpecialOperationSchedule> list) {
		this.context=context;
		if (list == null) {
			this.list = new ArrayList<SpecialOperationSchedule>();
		} else {
			this.list = list;
		}
		inflate = LayoutInflater.from(context);
		server=new SpecialLineTicketServer();
		// progressDialog is final and declared further down, so it must be assigned here.
		progressDialog=new ProgressDialog(context, server);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SpecialLineListViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.v_specialline_searched_specialline_list_item, null);
			holder = new SpecialLineListViewHolder(this);
			holder.tv_speciallinelist_time = (TextView) convertView.findViewById(R.id.tv_speciallinelist_time1);
			holder.tv_speciallinelist_price = (TextView) convertView.findViewById(R.id.tv_speciallinelist_price1);
			holder.tv_speciallinelist_fromtime = (TextView) convertView.findViewById(R.id.tv_speciallinelist_fromtime1);
			holder.tv_speciallinelist_totime = (TextView) convertView.findViewById(R.id.tv_speciallinelist_totime1);
			holder.tv_speciallinelist_to = (TextView) convertView.findViewById(R.id.tv_speciallinelist_to1);
			holder.tv_speciallinelist_from = (TextView) convertView.findViewById(R.id.tv_speciallinelist_from1);
			holder.tv_speciallinelist_facilitator = (TextView) convertView.findViewById(R.id.tv_speciallinelist_facilitator1);
			holder.tv_speciallinelist_buy = (TextView) convertView.findViewById(R.id.tv_speciallinelist_buy);
			holder.iv_plan_off = (TextView) convertView.findViewById(R.id.iv_plan_off1);
			holder.tv_speciallinelist_cannotbuy = (TextView) convertView.findViewById(R.id.tv_speciallinelist_cannotbuy);
			holder.tv_specialine_standby = (TextView) convertView.findViewById(R.id.tv_specialine_standby);
			holder.tv_specialine_kouhao=(TextView) convertView.findViewById(R.id.tv_specialine_kouhao);
			// The listener is attached only when a row is inflated. Recycled rows keep it, and the
			// current position is given through the tag set below.
			holder.tv_speciallinelist_buy.setOnClickListener(this);
			holder.xian = convertView.findViewById(R.id.xian);
			
			// The layer type is set only when SDK_INT is 12 or higher.
			if (android.os.Build.VERSION.SDK_INT > 
			11) { 
			 holder.xian.setLayerType(View.LAYER_TYPE_SOFTWARE,null); 
			} 
			convertView.setTag(holder);
		}else {
			holder = (SpecialLineListViewHolder) convertView.getTag();
		}
		
		SpecialOperationSchedule operation = list.get(position);
		holder.tv_speciallinelist_time.setText(operation.getDepartdate());
		holder.tv_speciallinelist_price.setText(operation.getLineprice());
		holder.tv_speciallinelist_fromtime.setText(operation.getDeparttime());
		holder.tv_speciallinelist_totime.setText(operation.getReachtime());
		holder.tv_speciallinelist_from.setText(operation.getDepartname());
		holder.tv_speciallinelist_to.setText(operation.getReachname());
		holder.tv_speciallinelist_facilitator.setText(operation.getOrgname());
		// Appending "" makes a String. Without it, setText(int) would treat the number as a
		// resource id.
		holder.tv_specialine_standby.setText(operation.getResidualnumber()+"");
		if (operation.getRemark()!=null) {
			// A remark that is null, empty or the literal text "null" hides the remark view.
			// Anything else is shown.
			if (operation.getRemark().equals("")||operation.getRemark().equals("null")) {
				holder.tv_specialine_kouhao.setVisibility(View.GONE);
			}else {
				holder.tv_specialine_kouhao.setVisibility(View.VISIBLE);
				holder.tv_specialine_kouhao.setText(operation.getRemark());
			}
		}else {
			holder.tv_specialine_kouhao.setVisibility(View.GONE);
		}
		
		// Backgrounds cycle by position: for example, position 4 gives 4 % 3 = 1 and uses the
		// second drawable.
		holder.iv_plan_off.setBackgroundResource(drawables[position % 3]);
		// Both views are hidden first, because a recycled row may have had either one shown.
		holder.tv_speciallinelist_cannotbuy.setVisibility(View.GONE);
		holder.tv_speciallinelist_buy.setVisibility(View.GONE);
		// Iscansell equal to 1 shows the buy button. Any other value shows the reason it cannot be
		// sold.
		if (operation.getIscansell()==1) {//可以购买
			holder.tv_speciallinelist_buy.setVisibility(View.VISIBLE);
		}else {
			holder.tv_speciallinelist_cannotbuy.setVisibility(View.VISIBLE);
			holder.tv_speciallinelist_cannotbuy.setText(operation.getUnsellreason());
		}
		
		
		// onClick reads this tag back as an Integer to find the schedule.
		holder.tv_speciallinelist_buy.setTag(position);
	
		// A scheduleflag of 0 selects one label text. Every other value selects the second.
		if (operation.getScheduleflag()==0) {
			holder.iv_plan_off.setText(context.getString(R.string.v_ordersucess));
		}else {
			holder.iv_plan_off.setText(context.getString(R.string.v_orderwaitreach));
		}
		
		
		return convertView;
	}

	final ProgressDialog progressDialog;
	
	@Override
	public void onClick(View v) {
		// The tag is the row position, so it indexes the same list getView bound.
		operationSchedule = list.get((Integer) v.getTag());
		if (CoachConfig.isLogin) {
			getBaoxian();
		}else {
			((BaseActivity) context).openActivity(UserLoginAcitivty.class);
			// Registers this adapter with LoginFragment so onLoginSuccess can continue the
			// purchase.
			LoginFragment.registerLoginObserver(this);
		}
	}

	public void setBusinesscode(String businesscod) {
		this.businesscode = businesscod;
	}
	
	/**
	 * 获取保险信息。
	 */
	private void getBaoxian(){
		// Passes the stored schedule's codes and depart date. businesscode and the schedule id are
		// converted from null to an empty string.
		server.getScheduleDetail(operationSchedule.getOrgcode(), operationSchedule.getDepartdate(), operationSchedule.getSchedulecode(),
				operationSchedule.getDepartcode(), operationSchedule.getReachcode(),StringUtils.nullToEmpty(businesscode),
						StringUtils.nullToEmpty(operationSchedule.getId()),new ResultCallback<ScheduleDetailResult>() {
					
					@Override
					protected void mHandleMessage(Message msg) {
					}
					
					@Override
					protected void handleSuccessMessage(ScheduleDetailResult result) {
					}
					
					@Override
					protected void handleFailMessage(String failMsg) {
						MyApplication.showToast( failMsg);
					}
					
					@Override
					protected void dialogShow(String showMsg) {
						progressDialog.show(showMsg);
					}
					
					@Override
					protected void dialogDissmiss(String closeMsg) {
						// Dismissing is wrapped so that any exception is printed instead of being
						// thrown from the callback.
						try {
							progressDialog.dismiss(closeMsg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onLoginSuccess() {
		// Unregisters first, then requests the detail for the schedule stored before the login.
		LoginFragment.unRegisterLoginObserver();
		getBaoxian();
	}

}
