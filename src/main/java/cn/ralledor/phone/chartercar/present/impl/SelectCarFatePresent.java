/*
 * Shows a bottom dialog with one wheel of the day-count strings given to setData, and reports the
 * chosen string through CharterCarDialogEvent.select. The dialog, wheel adapter and listeners are
 * built on the first showDialog call and reused afterwards. A null or empty list only shows a
 * toast. mContext must be an Activity for the layout inflation.
 */
package cn.ralledor.phone.chartercar.present.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.OnItemSelectedListener;
import cn.ralledor.phone.app.view.pickerview.WheelView;
import cn.ralledor.phone.chartercar.present.ISelectCarFatePresent;

import java.util.List;

/**
 * 选择天数
 */
public class SelectCarFatePresent implements ISelectCarFatePresent {

	public ISelectCarFatePresent.CharterCarDialogEvent charterCarDialogEvent;
	public Context mContext;
	
	private Dialog selectDialog;
	private WheelView selectcount;
	private TextView tv_cancle;
	private TextView tv_isOk;
	
	private View dialogView;
	
	/**
	 * Read again on each OK press, while the wheel adapter is built from the list held at the
	 * first showDialog.
	 */
	public List<String> usedays;
	
	public SelectCarFatePresent(CharterCarDialogEvent charterCarDialogEvent,
			Context mContext) {
		this.charterCarDialogEvent = charterCarDialogEvent;
		this.mContext = mContext;
	}

	@Override
	public void setData(List<String> days) {
		usedays=days;
	}

	@Override
	public void showDialog() {
		if (usedays==null||usedays.size()<=0) {
			MyApplication.showToast("没有可选择的天数");
			return;
		}
		// Built once; later calls only show it again, keeping the wheel position and selctIndex
		// from last time.
		if (selectDialog == null) {
			selectDialog = new Dialog(mContext,
					R.style.theme_dialog_halftransparent);
			Window window = selectDialog.getWindow();
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
			wlp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
			wlp.gravity = Gravity.BOTTOM; // 设置显示的位置
			window.setAttributes(wlp);

			dialogView = ((Activity) mContext)
					.getLayoutInflater()
					.inflate(R.layout.chartercar_pickerview_daycount, null);
			selectcount = (WheelView) dialogView.findViewById(R.id.selectcount);
			selectDialog.setContentView(dialogView);
			selectcount.setAdapter(new ArrayWheelAdapter<String>(usedays));
			
			
			 tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
			 tv_isOk = (TextView) dialogView.findViewById(R.id.tv_isOk);
			
			
			 // Reset only here, on first build, to match the wheel that initCharterWheelView sets
			 // to item 0.
			 selctIndex = 0;
			
			initCharterWheelView(selectcount);

			
			selectcount.setOnItemSelectedListener(new OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(int index) {
					selctIndex=index;
				}
			});
			
			tv_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectDialog.dismiss();
				}
			});

			tv_isOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectDialog.dismiss();
					// Sends the string at the last reported wheel index; cancel dismisses without
					// reporting.
					charterCarDialogEvent.select(usedays.get(selctIndex));
				}
			});
		}
		selectDialog.show();
	}
	
	/**
	 * Index of the wheel item last reported by the selection listener.
	 */
	int selctIndex;
	

	
	private void initCharterWheelView(WheelView mWheelView) {
		mWheelView.setLabel("");
		mWheelView.setCurrentItem(0);
		mWheelView.setGravity(Gravity.CENTER);
		mWheelView.setCyclic(false);
		mWheelView.setTextSize(20);
		mWheelView.setItemsVisible(5);
	}
}
