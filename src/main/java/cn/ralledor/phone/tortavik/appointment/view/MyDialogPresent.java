/*
 * Builds and shows the order page's pop-up dialogs on the given Activity: a price breakdown, a
 * passenger-count grid, a date and time wheel picker, and two remark dialogs with item checkboxes,
 * a radio group and free text, plus AlertDialog lists for date, time and count, an order
 * confirmation and an info box. The public toshow methods either forward to private show builders
 * or build an AlertDialog directly. Each custom builder makes a fresh Dialog and stores it in a
 * field, replacing the previous reference, so its button listeners can close it. Custom dialogs
 * report through the RemarkListener in dialogShow, and the AlertDialog choices report through
 * applyOrderCallback. The matching listener has to be set before the user taps a result button.
 */
package cn.ralledor.phone.tortavik.appointment.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.LengthLimitTextWatcher;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.OnItemSelectedListener;
import cn.ralledor.phone.app.view.pickerview.WheelView;
import cn.ralledor.phone.tortavik.cityusecar.bean.RemarkItems;
import cn.ralledor.phone.tortavik.cityusecar.viewInter.FlowLayout;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikPassengerNumAdapter;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikDateVO;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikOrderPrepareResult;

import java.util.ArrayList;
import java.util.List;

import remark.RemarkListener;
import android.app.AlertDialog;
import cn.ralledor.phone.tortavik.appointment.callback.ApplyOrderCallback;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 用来统一显示各类底部dialog的类
 */
public class MyDialogPresent {
	
	/**
	 * Activity whose layout inflater builds every custom dialog's view and on which each Dialog
	 * and AlertDialog is created.
	 */
	private Activity context;
	
	public MyDialogPresent(Activity context) {
		this.context = context;
	}
	
    /**
     * Holds the latest price dialog so the close button's listener can cancel it; each
     * showPriceDialog call replaces it with a new Dialog.
     */
    private Dialog priceDialog;
    
    /**
     * 
     * @param price    车价
     * @param count	         乘车人数
     * @param money			顺道差价
     * @param noticeMsg		顺道差价提示信息
     * @param realAmount	 实付
     * @param couponAmount	 优惠券金额
     * @param peoplesharemode		拼车类型
     * @param img_arrow	顺道差价箭头
     * @param title 标题
     */
    @SuppressLint("InflateParams")
    private void showPriceDialog (String price, String count, String money, String noticeMsg,String realAmount,String couponAmount,String peoplesharemode,final ImageView img_arrow,String title){
    	
    	// The window is set to full width and height with bottom gravity and no decor padding; the
    	// number and notes dialogs use the same setup, while the time picker uses wrap-content
    	// height.
    	Window window =null;
    	priceDialog= new Dialog(context ,2131821353);
    	window=priceDialog.getWindow();
    	window.getDecorView().setPadding(0, 0, 0, 0);
    	WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity=Gravity.BOTTOM;
		window.setAttributes(attributes);
    	
    	View view=context.getLayoutInflater().inflate(R.layout.layout_my_dialog_present_5, null);
    	TextView pri = (TextView)view.findViewById(R.id.tv_money);
    	TextView money_tripper=(TextView)view.findViewById(R.id.money_tripper);
    	TextView noticeMsg_tripper=(TextView)view.findViewById(R.id.noticeMsg_tripper);
    	TextView realDivideAmount=(TextView)view.findViewById(R.id.realDivideAmount);
    	TextView couponAmount1=(TextView)view.findViewById(R.id.couponAmount);
    	View money_title=(TextView)view.findViewById(R.id.view_trip);
    	LinearLayout money_layout=(LinearLayout)view.findViewById(R.id.money_layout);
    	LinearLayout line_share=(LinearLayout)view.findViewById(R.id.line_share);
    	TextView tv_title = view.findViewById(R.id.tv_title);
    	tv_title.setText(title);
    	// The price is per car when the share mode is exactly "不拼车", otherwise per person: price
    	// "30" and count "2" show "30X2人".
    	if("不拼车".equals(peoplesharemode)){
    		pri.setText(price+"/车");
    	}else{
    		pri.setText(price +"X"+count+"人");
    	}
    	// Empty or zero-valued money ("0", "0.0" or "0.00") hides the money title and row; other
    	// spellings of zero, such as "0.000", leave them visible.
    	if (StringUtils.isEmpty(money)||"0".equals(money)||"0.0".equals(money)||"0.00".equals(money)) {
    		money_title.setVisibility(View.GONE);
    		money_layout.setVisibility(View.GONE);
		} 
    	money_tripper.setText(money);
    	noticeMsg_tripper.setText(noticeMsg);
    	couponAmount1.setText(realAmount);
    	
    	// An empty couponAmount hides that same title and row even when money is non-zero, so the
    	// row stays visible only when both checks pass.
    	if (StringUtils.isNotEmpty(couponAmount)) {
    		realDivideAmount.setText(couponAmount);
		}else {
    		money_title.setVisibility(View.GONE);
    		money_layout.setVisibility(View.GONE);
		}
    	
    	View price_close=view.findViewById(R.id.price_close);
    	priceDialog.setContentView(view);
		priceDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		});
		price_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The close button flips the caller's arrow back to the up icon before cancelling;
				// the show step below set it to the down icon.
				img_arrow.setImageResource(R.drawable.icon_pricebottom_up);
				priceDialog.cancel();
			}
		});
		// The dialog was just created, so it is not showing yet and show runs on every call.
		if (priceDialog != null && !priceDialog.isShowing()) {
			img_arrow.setImageResource(R.drawable.icon_pricebottom_down);
			priceDialog.show();
		}
      }
    
    /**
     * 此方法用来显示乘车人数输入框
     * @param minnum 最小人数
     * @param maxnum 最大人数
     */
   private Dialog tortavikPassangerNumDialog;
   /**
    * Shows a grid of passenger counts built by TortavikPassengerNumAdapter from minnum and maxnum;
    * a tap reports through dialogShow and closes the dialog, while cancel just closes it.
    */
   @SuppressLint("InflateParams")
   private void showTortavikSelectNumDialog(int minnum,int maxnum){
    	Window window =null;
	    tortavikPassangerNumDialog = new Dialog(context ,2131821354);
    	window=tortavikPassangerNumDialog.getWindow();
    	window.getDecorView().setPadding(0, 0, 0, 0);
    	WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity=Gravity.BOTTOM;
		window.setAttributes(attributes);
    	
    	View view=context.getLayoutInflater().inflate(R.layout.layout_my_dialog_present, null);
    	TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
    	GridView grid_num = (GridView)view.findViewById(R.id.grid_num);
    	grid_num.setAdapter(new TortavikPassengerNumAdapter(context,minnum ,maxnum) );
    	grid_num.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The count is reported as a string through onFailure, as position+1: the first
				// cell sends "1", the third sends "3".
				dialogShow.onFailure(position+1+"");
				tortavikPassangerNumDialog.dismiss();
			}
		});
    	
    	tortavikPassangerNumDialog.setContentView(view);
    	tortavikPassangerNumDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		});
    	tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tortavikPassangerNumDialog.dismiss();
			}
		});
    	if (tortavikPassangerNumDialog != null && !tortavikPassangerNumDialog.isShowing()) {
    		tortavikPassangerNumDialog.show();
		}

    }
   
   /**
    * Receives the results of the number, time and notes dialogs through its four methods; it is
    * set by setMyDialogPresent(RemarkListener) or replaced inside toshowNotesDialog.
    */
   private RemarkListener dialogShow;
   private Dialog tortavikTimePickDialog;

    /**
     *
     * @param result		接口响应数据
     * @param isgapTime		为true且有站点时间数据时使用站点时间数据,否则使用日期数据
     * @param ontime		上车时间
     *将响应数据显示到视图上
     */
   @SuppressLint("InflateParams")
   private void showTortavikSelectTimeDialog(TortavikOrderPrepareResult result, boolean isgapTime, String ontime){
	        // A null result shows nothing.
	        if (result == null) {
				return;
			}
	   
	   		List<TortavikDateVO>  datelist = result.datelist;//日期数据
	   		List<TortavikDateVO> stationtimesval = result.stationtimesval;//站点时间数据
	   		// Station-time mode needs isgapTime plus a non-empty stationtimesval. Every other case
	   		// uses date mode, where a null or empty datelist shows nothing. Station mode never
	   		// reads datelist.
	   		boolean isDateMode = true;
	   		if (isgapTime) {
	   			if (stationtimesval != null && stationtimesval.size()>0) {
	   				isDateMode = false;
	   			}
	   		}
	   		if (isDateMode) {
	   			if (datelist == null||datelist.size()<=0) {			//为空的时候退出
	   			   return;
	   			}	
			}
	   		//解析时间间隔,结果未使用
	   		Integer.valueOf(result.timestep).intValue();
	   		final String starttime=result.dayontime;
	   		final String endtime=result.dayofftime;
	    	Window window =null;
	    	tortavikTimePickDialog = new Dialog(context ,2131821358);
	    	window=tortavikTimePickDialog.getWindow();
	    	window.getDecorView().setPadding(0, 0, 0, 0);
	    	WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
			attributes.gravity=Gravity.BOTTOM;
			window.setAttributes(attributes);
	    	
	    	View view=context.getLayoutInflater().inflate(R.layout.layout_my_dialog_present_3, null);
	    	TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
	    	TextView tv_ok = (TextView)view.findViewById(R.id.tv_time_ok);
	    	TextView tv_exp = (TextView)view.findViewById(R.id.tv_exp_pick_time);
	    	final WheelView mydatelist = (WheelView)view.findViewById(R.id.city_car_wheelview_date);	    	//日期
	    	final WheelView time_list = (WheelView)view.findViewById(R.id.city_car_wheelview_time);	    	//时间
	    	WheelView time_list_minute = (WheelView)view.findViewById(R.id.city_car_wheelview_minute);	//分钟
	    	WheelView time_list_hour = (WheelView)view.findViewById(R.id.city_car_wheelview_hour);		//小时
	    	// Shows the operating hours: dayontime "06:00" and dayofftime "22:00" give
	    	// "营运时间06:00~22:00".
	    	tv_exp.setText("营运时间"+starttime+"~"+endtime);
			initTortavikWheelView(mydatelist);	    	
			if (isDateMode) {
				mydatelist.setAdapter(new ArrayWheelAdapter<TortavikDateVO>(datelist));
			}else {
				mydatelist.setAdapter(new ArrayWheelAdapter<TortavikDateVO>(stationtimesval));
			}	    	
			// Effectively final copy of isDateMode; the anonymous listeners below capture it, and
			// isDateMode itself cannot be captured because it is reassigned.
			final boolean dateMode = isDateMode;
	    	// Picking a date entry rebuilds the time wheel from that entry's hourlist and moves it
	    	// back to the first time. Each "HH:mm" is converted by DateUtils to "HH点mm分", so
	    	// "08:30" becomes "08点30分". Positions outside the active list are ignored.
	    	mydatelist.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int position) {
					if (dateMode&&position>=0&&position<datelist.size()) {
			    		List<String> hourlist = datelist.get(position).hourlist;
			    		List<String> time_strlist = new ArrayList<String>();
			    		for (int i = 0; i < hourlist.size(); i++) {
			    			time_strlist.add(DateUtils.convertFormat(hourlist.get(i), "HH:mm", "HH点mm分"));
						}
			    		time_list.setAdapter(new ArrayWheelAdapter<String>(time_strlist));
			    		time_list.setCurrentItem(0);
					}else if(!dateMode&&position>=0&&position<stationtimesval.size()){
						List<String> hourlist = stationtimesval.get(position).hourlist;
			    		List<String> time_strlist = new ArrayList<String>();
			    		for (int i = 0; i < hourlist.size(); i++) {
			    			time_strlist.add(DateUtils.convertFormat(hourlist.get(i), "HH:mm", "HH点mm分"));
						}
			    		time_list.setAdapter(new ArrayWheelAdapter<String>(time_strlist));
			    		time_list.setCurrentItem(0);
					}
				}
			});
	    	
	    	// Before any selection, the time wheel is filled from entry 0 of the active list; the
	    	// separate hour and minute wheels stay hidden in both modes.
	    	if (isDateMode) {
	    		time_list.setVisibility(View.VISIBLE);
	    		time_list_minute.setVisibility(View.GONE);
	    		time_list_hour.setVisibility(View.GONE);
	    		List<String> hourlist = datelist.get(0).hourlist;
	    		List<String> strlist = new ArrayList<String>();
	    		for (int i = 0; i < hourlist.size(); i++) {
	    			strlist.add(DateUtils.convertFormat(hourlist.get(i), "HH:mm", "HH点mm分"));
				}
				// initTortavikWheelView also resets the current item to 0, so it runs before the
				// adapter is set.
				initTortavikWheelView(time_list);
	    		time_list.setAdapter(new ArrayWheelAdapter<String>(strlist));
	    	}else {
	    		time_list.setVisibility(View.VISIBLE);
	    		time_list_minute.setVisibility(View.GONE);
	    		time_list_hour.setVisibility(View.GONE);
	    		List<String> hourlist = stationtimesval.get(0).hourlist;
	    		List<String> strlist = new ArrayList<String>();
	    		for (int i = 0; i < hourlist.size(); i++) {
	    			strlist.add(DateUtils.convertFormat(hourlist.get(i), "HH:mm", "HH点mm分"));
				}
	    		initTortavikWheelView(time_list);
				time_list.setAdapter(new ArrayWheelAdapter<String>(strlist));
			}
	    	tortavikTimePickDialog.setContentView(view);
	    	tortavikTimePickDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					
				}
			});
	    	// Confirm first reports the date wheel index as a string through onCancel, then the
	    	// raw "HH:mm" value at the time wheel index through onEmpty, then dismisses. That
	    	// value comes from hourlist and is not the converted "HH点mm分" text shown on the wheel.
	    	tv_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//上面获取到详情部分就是date,选中的是index
					int date_index = mydatelist.getCurrentItem();
		    		dialogShow.onCancel(date_index+"");
		    		if (dateMode) {
		    			TortavikDateVO tortavikDateVO = datelist.get(date_index);
			    		int thetime_index = time_list.getCurrentItem();
			    		String thetime = tortavikDateVO.hourlist.get(thetime_index);
			    		dialogShow.onEmpty(thetime);
					}else {
						TortavikDateVO tortavikDateVO = stationtimesval.get(date_index);
						int thetime_index = time_list.getCurrentItem();
						String thetime = tortavikDateVO.hourlist.get(thetime_index);
						dialogShow.onEmpty(thetime);
					}
		    		tortavikTimePickDialog.dismiss();
				}
			});
	    	tv_cancel.setOnClickListener(new OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			tortavikTimePickDialog.dismiss();
	    		}
	    	});
	    	if (tortavikTimePickDialog != null && !tortavikTimePickDialog.isShowing()) {
	    		tortavikTimePickDialog.show();
	    	}
	    	// After the dialog is shown, the date wheel is moved to every entry whose date equals
	    	// the normalized ontime, and onItemSelected is invoked on the wheel at each match.
	    	// There is no break, so the last match wins; with no match the wheel stays on entry 0.
	    	int date_index = 0;
    		if (isDateMode) {
    			while (date_index<datelist.size()) {
					if (StringUtils.normalize(ontime).equals(datelist.get(date_index).date)) {
						mydatelist.setCurrentItem(date_index);
						mydatelist.onItemSelected();
					}
					date_index++;
				}
    		}else {
    			while (date_index<stationtimesval.size()) {
					if (StringUtils.normalize(ontime).equals(stationtimesval.get(date_index).date)) {
						mydatelist.setCurrentItem(date_index);
						mydatelist.onItemSelected();
					}
					date_index++;
				}
			}
	    }
   
   /**
    * 此方法用来初始化 wheel view 的view显示
    * @param wheelView
    */
   private void initTortavikWheelView(WheelView wheelView){
	   	// Shared wheel setup: empty label, centered text of size 20, five visible rows and no
	   	// wrap-around. Both the date and time wheels pass through it before their adapters are
	   	// set.
	   	wheelView.setLabel("");
		wheelView.setCurrentItem(0);
		wheelView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		wheelView.setCyclic(false);// 不循环滚动
		wheelView.setTextSize(20);// 内容文字大小
		wheelView.setItemsVisible(5);// 显示数目
   }

//   车的备注信息
   private Dialog notesDialog;/*===================添加备注内容================开始==============================*/
   /**
    * Shows a notes dialog with a radio group, one checkbox per remark item and a free-text field
    * limited to 50 characters; confirm reports through dialogShow.onSuccess and cancel just
    * closes.
    */
   @SuppressLint("InflateParams")
   private void showTortavikNotesDialog(List<RemarkItems> remark_list, String remarkwords, int checkbox){
	    Window window =null;
		notesDialog = new Dialog(context,2131821354);
		window = notesDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.BOTTOM;
		window.setAttributes(attributes);

		View view = context.getLayoutInflater().inflate(R.layout.layout_my_dialog_present_2, null);
		final LayoutInflater inflater = LayoutInflater.from(context);
		final TextView to_send =view.findViewById(R.id.tv_confirm);
		final EditText ed_words = (EditText) view.findViewById(R.id.ed_remarks);//自己的输入添加
		TextView tv_cancel = view.findViewById(R.id.tv_cancel);
		TextView updatetv = view.findViewById(R.id.txt_memo_num);
		remarkitems_group =  view.findViewById(R.id.remarkitems_group);
		rg_xingli = view.findViewById(R.id.rg_xingli);//初始化部分
		// checkbox is 1-based: 0 or less preselects no radio button, and 2 checks the child at
		// index 1.
		if (checkbox-1>=0) {
			((RadioButton) rg_xingli.getChildAt(checkbox-1)).setChecked(true);
		}
		final List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
		// The flow layout is emptied before the item checkboxes are added, so each item appears
		// once.
		remarkitems_group.removeAllViews();
		if (remark_list!=null) {
			for (RemarkItems item : remark_list) {
				CheckBox cb;
				cb = (CheckBox) inflater.inflate(R.layout.layout_my_dialog_present_4,
						null);
				ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Each checkbox gets a 15dp right margin, converted to pixels by dip2px, and no
				// left margin.
				mp.setMargins(dip2px(context, 0), 0, dip2px(context, 15), 0);
				remarkitems_group.addView(cb, mp);
				// The tag is the RemarkItems object from remark_list itself; confirm reads it back
				// and updates it.
				cb.setTag(item);
				cb.setText(item.remarkdescription);
				if (item.isChecked()) {
					cb.setChecked(true);
				}
				checkBoxList.add(cb);
			}
		}
		if (StringUtils.isNotEmpty(remarkwords)) {
			ed_words.setText(remarkwords);
		}

		notesDialog.setContentView(view);

		notesDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

		to_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm rebuilds the item list in checkbox order and counts the checked boxes.
				// The tagged RemarkItems are the caller's objects, so their checked flags change
				// in place. The new RemarkItems made on each pass is replaced by the tag before it
				// is used.
				List<RemarkItems> remark_list_1 = new ArrayList<RemarkItems>();
				int checkbox_num = 0;
				if (checkBoxList.size() > 0) {
					for (int i = 0; i < checkBoxList.size(); i++) {
						RemarkItems cItems = new RemarkItems();
						if (checkBoxList.get(i).isChecked()) {
							cItems = (RemarkItems) checkBoxList.get(i).getTag();
							cItems.setChecked(true);
							checkbox_num++;
						} else {
							cItems = (RemarkItems) checkBoxList.get(i).getTag();
							cItems.setChecked(false);
						}
						remark_list_1.add(cItems);
					}
				}
				String content = ed_words.getText().toString().trim();
				// The checked radio index is turned 1-based to match the checkbox parameter: no
				// checked button gives -1 and then 0, and the child at index 1 gives 2.
				int rbindex = rg_xingli.indexOfChild(rg_xingli.findViewById(rg_xingli.getCheckedRadioButtonId()));
				if(rbindex<0){
					rbindex =0;
				}else{
					rbindex = rbindex+1;
				}
				// With no radio choice, no text and no checked item, the dialog closes without
				// calling the listener.
				if (rbindex==0&&StringUtils.isEmpty(content)&&checkbox_num<=0) {
					notesDialog.dismiss();
				}else {
					dialogShow.onSuccess(remark_list_1,content, rbindex);
					notesDialog.dismiss();
				}
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notesDialog.dismiss();
			}
		});

		if (notesDialog != null && !notesDialog.isShowing()) {
			notesDialog.show();
		}
		// The watcher is given the limit 50, the text field and the counter view it updates.
		ed_words.addTextChangedListener(new LengthLimitTextWatcher(50, ed_words, updatetv));//监听
	}
   /**
    * rg_xingli and remarkitems_group are reassigned by both notes dialogs. The confirm listener
    * reads these fields, so it sees whichever notes dialog was built last.
    */
   private RadioGroup rg_xingli;
   private FlowLayout remarkitems_group;/*===================添加备注内容================结束==============================*/
   
   /**
    * 显示专题出行的备注对话框
    */
   @SuppressLint("InflateParams")
   private void showSpecialTravelNotesDialog(List<RemarkItems> remark_list, String remarkwords, int checkbox){
	    // Follows the same flow as showTortavikNotesDialog and shares its notesDialog, rg_xingli
	    // and remarkitems_group fields, but inflates layout_my_dialog_present_7 instead of
	    // layout_my_dialog_present_2.
	    Window window =null;
		notesDialog = new Dialog(context,2131821354);
		window = notesDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.BOTTOM;
		window.setAttributes(attributes);

		View view = context.getLayoutInflater().inflate(R.layout.layout_my_dialog_present_7, null);
		final LayoutInflater inflater = LayoutInflater.from(context);
		final TextView to_send =view.findViewById(R.id.tv_confirm);
		final EditText ed_words = (EditText) view.findViewById(R.id.ed_remarks);//自己的输入添加
		TextView tv_cancel = view.findViewById(R.id.tv_cancel);
		TextView updatetv = view.findViewById(R.id.txt_memo_num);
		remarkitems_group =  view.findViewById(R.id.remarkitems_group);
		rg_xingli = view.findViewById(R.id.rg_xingli);//初始化部分
		if (checkbox-1>=0) {
			((RadioButton) rg_xingli.getChildAt(checkbox-1)).setChecked(true);
		}
		final List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
		remarkitems_group.removeAllViews();
		if (remark_list!=null) {
			for (RemarkItems item : remark_list) {
				CheckBox cb;
				cb = (CheckBox) inflater.inflate(R.layout.layout_my_dialog_present_4,
						null);
				ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				mp.setMargins(dip2px(context, 0), 0, dip2px(context, 15), 0);
				remarkitems_group.addView(cb, mp);
				cb.setTag(item);
				cb.setText(item.remarkdescription);
				if (item.isChecked()) {
					cb.setChecked(true);
				}
				checkBoxList.add(cb);
			}
		}
		if (StringUtils.isNotEmpty(remarkwords)) {
			ed_words.setText(remarkwords);
		}

		notesDialog.setContentView(view);

		notesDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

		to_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<RemarkItems> remark_list_1 = new ArrayList<RemarkItems>();
				int checkbox_num = 0;
				if (checkBoxList.size() > 0) {
					for (int i = 0; i < checkBoxList.size(); i++) {
						RemarkItems cItems = new RemarkItems();
						if (checkBoxList.get(i).isChecked()) {
							cItems = (RemarkItems) checkBoxList.get(i).getTag();
							cItems.setChecked(true);
							checkbox_num++;
						} else {
							cItems = (RemarkItems) checkBoxList.get(i).getTag();
							cItems.setChecked(false);
						}
						remark_list_1.add(cItems);
					}
				}
				String content = ed_words.getText().toString().trim();
				int rbindex = rg_xingli.indexOfChild(rg_xingli.findViewById(rg_xingli.getCheckedRadioButtonId()));
				if(rbindex<0){
					rbindex =0;
				}else{
					rbindex = rbindex+1;
				}
				if (rbindex==0&&StringUtils.isEmpty(content)&&checkbox_num<=0) {
					notesDialog.dismiss();
				}else {
					dialogShow.onSuccess(remark_list_1,content, rbindex);
					notesDialog.dismiss();
				}
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notesDialog.dismiss();
			}
		});

		if (notesDialog != null && !notesDialog.isShowing()) {
			notesDialog.show();
		}
		ed_words.addTextChangedListener(new LengthLimitTextWatcher(50, ed_words, updatetv));//监听
	}

/**
 *
 * @param context    上下文
 * @param dipValue   dp
 * @return px
 */
  public static int dip2px(Context context, float dipValue) {
		// Rounds dp to pixels using the screen density. For example, 15dp at density 2.0 gives
		// 30.5, truncated to 30, and at density 1.5 gives 22.5 + 0.5 = 23.
		float m = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * m + 0.5f);
 }

  /**
   * Sets the listener for the custom number, time and notes dialogs; a later toshowNotesDialog
   * call replaces it.
   */
  public void setMyDialogPresent(RemarkListener dialogShow) {
		this.dialogShow = dialogShow;
  }

  /**
   * The public entry points here just forward to the private builders with the same arguments.
   */
  public void toshowTortavikNotesDialog(List<RemarkItems> remark_list, String remarkwords, int checkbox) {
		showTortavikNotesDialog(remark_list, remarkwords, checkbox);
  }

  public void toshowTortavikSelectNumDialog(int minnum, int maxnum) {
		showTortavikSelectNumDialog(minnum, maxnum);
  }

  public void toshowTortavikSelectTimeDialog(TortavikOrderPrepareResult result, boolean isgapTime, String ontime) {
		showTortavikSelectTimeDialog(result, isgapTime, ontime);
  }

  public void toshowPriceDialog(String price, String count, String money, String noticeMsg, String realAmount, String couponAmount, String peoplesharemode, ImageView img_arrow, String title) {
		showPriceDialog(price, count, money, noticeMsg, realAmount, couponAmount, peoplesharemode, img_arrow, title);
  }

  public void toshowSpecialTravelNotesDialog(List<RemarkItems> remark_list, String remarkwords, int checkbox) {
		showSpecialTravelNotesDialog(remark_list, remarkwords, checkbox);
  }

  /**
   * 填写订单页的回调，日期、时间、人数、备注和确认支付的选择都交给它
   */
  private ApplyOrderCallback applyOrderCallback;

  /**
   * Sets the receiver for the AlertDialog choices and the remark save. Every use checks it for
   * null, so when it is unset a choice only closes its dialog.
   */
  public void setMyDialogPresent(ApplyOrderCallback callback) {
		this.applyOrderCallback = callback;
  }

  /**
   * 费用明细
   */
  public void toshowPriceDialog(String price, String count, String money, String noticeMsg, String realAmount, String couponAmount, String peoplesharemode, ImageView img_arrow) {
		showPriceDialog(price, count, money, noticeMsg, realAmount, couponAmount, peoplesharemode, img_arrow, "费用明细");
  }

  /**
   * 备注：保存的需求与留言交给填写订单页
   */
  public void toshowNotesDialog(List<RemarkItems> remark_list, final String leaveMessage) {
		// Replaces dialogShow with an adapter that forwards only the items and text from onSuccess
		// to applyOrderCallback.onRemarkSaved, dropping the radio index. Until
		// setMyDialogPresent(RemarkListener) is called again, the number and time dialogs report
		// to its empty methods.
		this.dialogShow = new RemarkListener() {
			@Override
			public void onSuccess(List<RemarkItems> items, String code, int position) {
				if (applyOrderCallback != null) {
					applyOrderCallback.onRemarkSaved(items, code);
				}
			}

			@Override
			public void onFailure(String reason) {
			}

			@Override
			public void onEmpty(String reason) {
			}

			@Override
			public void onCancel(String reason) {
			}
		};
		// Passes 0, so no radio button is preselected.
		showTortavikNotesDialog(remark_list, leaveMessage, 0);
  }

  /**
   * 用车日期：今天起七天，格式与页面显示的"yyyy年MM月dd日"相同
   */
  public void toshowDateDialog(String currentDate) {
		// Lists today and the next six days as "yyyy年MM月dd日". The entry equal to currentDate is
		// preselected; otherwise the first entry, today, is.
		final String[] dates = new String[7];
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar calendar = Calendar.getInstance();
		int checked = 0;
		for (int i = 0; i < dates.length; i++) {
			dates[i] = format.format(calendar.getTime());
			if (dates[i].equals(currentDate)) {
				checked = i;
			}
			// Calendar.add rolls over months and years, so the day after a month's last day is the
			// 1st of the next month.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		new AlertDialog.Builder(context).setTitle("选择用车日期")
				.setSingleChoiceItems(dates, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A tap closes the list at once and reports the chosen date string.
						dialog.dismiss();
						if (applyOrderCallback != null) {
							applyOrderCallback.onDateSelected(dates[which]);
						}
					}
				}).show();
  }

  /**
   * 用车时间：一天内按 interval 分钟间隔的"HH:mm"；interval 小于 1 时按 1 分钟
   */
  public void toshowTimeDialog(String currentDateTime, int interval) {
		// A step below 1 becomes 1 so the loop always advances. A step of 30 yields 48 entries
		// from "00:00" to "23:30"; a step of 7 yields 206 entries ending at "23:55".
		int step = interval < 1 ? 1 : interval;
		List<String> times = new ArrayList<String>();
		for (int minute = 0; minute < 24 * 60; minute += step) {
			times.add(String.format("%02d:%02d", minute / 60, minute % 60));
		}
		final String[] items = times.toArray(new String[times.size()]);
		int checked = 0;
		for (int i = 0; i < items.length; i++) {
			// currentDateTime matches an item when it ends with that item, so a value ending in
			// "08:30" preselects "08:30". The last match wins, and with no match index 0 stays
			// selected.
			if (currentDateTime != null && currentDateTime.endsWith(items[i])) {
				checked = i;
			}
		}
		new AlertDialog.Builder(context).setTitle("选择用车时间")
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (applyOrderCallback != null) {
							applyOrderCallback.onTimeSelected(items[which]);
						}
					}
				}).show();
  }

  /**
   * 数量选择（乘车人数、行李件数），选中的数写入 target；乘车人数还交给填写订单页重算价格
   */
  public void toshowSelectNumDialog(final TextView target, int minnum, int maxnum) {
		// A reversed range shows nothing. A range of 1 to 4 builds "1" to "4", and tapping the
		// third item sets target to "3"; a setItems list closes on tap.
		if (maxnum < minnum) {
			return;
		}
		final String[] nums = new String[maxnum - minnum + 1];
		for (int i = 0; i < nums.length; i++) {
			nums[i] = String.valueOf(minnum + i);
		}
		new AlertDialog.Builder(context)
				.setItems(nums, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						target.setText(nums[which]);
						// Only the TextView with id tv_passengersNum triggers the passenger
						// callback; other targets just get the text.
						if (target.getId() == R.id.tv_passengersNum && applyOrderCallback != null) {
							applyOrderCallback.onPassengerCountChanged(nums[which]);
						}
					}
				}).show();
  }

  /**
   * 下单前核对订单信息，确认后去支付（pretrial 为 "1" 时为提交审核）
   */
  public void toshowQueryPayDialog(String route, String startStation, String endStation, String time, String contact,
								   String vehicle, String countMode, String price, String pretrial) {
		// The message puts route, stations, time, contact, vehicle with count mode, and price on
		// separate lines; vehicle is passed through nullToEmpty.
		String message = route + "\n" + startStation + " — " + endStation + "\n" + time + "\n" + contact + "\n"
				+ StringUtils.nullToEmpty(vehicle) + "  " + countMode + "\n" + price;
		new AlertDialog.Builder(context).setTitle("确认订单信息").setMessage(message)
				.setNegativeButton("取消", null)
				.setPositiveButton("1".equals(pretrial) ? "提交订单" : "确认支付", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (applyOrderCallback != null) {
							applyOrderCallback.onPayClick();
						}
					}
				}).show();
  }

  /**
   * 用车模式、车型的说明
   */
  public void toUseCarTypeDialog(String title, String content) {
		// Plain information dialog; its single button only closes it.
		new AlertDialog.Builder(context).setTitle(title).setMessage(content).setPositiveButton("知道了", null).show();
  }
}
