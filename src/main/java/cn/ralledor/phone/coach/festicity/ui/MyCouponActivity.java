/*
 * Shows the user's coupon list. onCreate sets up a custom title bar: the left button closes the
 * screen and the right "说明" button opens a help dialog. Each onResume parses a JSON coupon array
 * from the launching intent with Gson. A non-empty result is bound to a CouponListAdapter with an
 * item click listener; an empty one reveals the fl_coupon_list frame instead. Any failure while
 * parsing or binding is printed and shown as a toast.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.festicity.bean.Coupon;

import com.a.a.d_2;
import com.a.a.f.a.d;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：我的优惠券界面
 */
public class MyCouponActivity extends Activity {
	private TextView btn_left,tv_title;
	private TextView tv_right;
	@d(a = R.id.fl_coupon_list)
	private FrameLayout fl_coupon_list;
	private PopupWindow popupWindow;
	@d(a = R.id.list)
	private ListView list;
	/**
	 * Starts as an empty list, so when neither extra is present the size check below sees 0 and
	 * shows the empty frame instead of failing.
	 */
	List<Coupon> mList = new ArrayList<Coupon>();
	List<Coupon> mList1;
	List<Coupon> mList2;
	private boolean clickEnable = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and the title layout
		// can only be set after it; reversing this order makes Android throw.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.mycoupon);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		btn_left = (TextView) findViewById(R.id.btn_left);
		tv_title.setText("我的优惠券");
		tv_right.setText("说明");
		btn_left.setVisibility(View.VISIBLE);
		tv_right.setVisibility(View.VISIBLE);
		btn_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is inflated on every tap of "说明", so no dialog state is kept
				// between taps.
				final Dialog dialog = new Dialog(MyCouponActivity.this,R.style.signDialog);
				LayoutInflater layoutInflater = LayoutInflater.from(MyCouponActivity.this);
				final View textEntryView = layoutInflater.inflate(R.layout.coupon_help_dialog, null);
				dialog.setContentView(textEntryView);
				dialog.show();
				Window dialogWindow = dialog.getWindow();
				dialogWindow.setGravity(Gravity.CENTER);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// Width is fixed at 500 pixels whatever the screen size; only the width is
				// overridden, and the other attributes keep the dialog's defaults.
				lp.width = 500;
				dialogWindow.setAttributes(lp);
				
			}
		});
		
		btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		d_2.a(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			Gson gson = new Gson();
			Intent intent = this.getIntent();
			// "list" wins when both extras are present, and "lists" is read only when "list" is
			// absent; with neither, mList keeps its previous value.
			if(intent.getStringExtra("list")!=null){
				// The anonymous TypeToken subclass keeps the generic type List<Coupon>, which Gson
				// needs to build Coupon elements instead of generic maps.
				mList1 = gson.fromJson(intent.getStringExtra("list"), new TypeToken<List<Coupon>>() {}.getType());
				mList = mList1;
			}else if(intent.getStringExtra("lists")!=null){
				mList2 = gson.fromJson(intent.getStringExtra("lists"), new TypeToken<List<Coupon>>() {}.getType());
				mList = mList2;
			}
			// If an extra holds the JSON literal null, Gson returns null and this call throws,
			// which lands in the catch below.
			if (mList.size() > 0) {
				CouponListAdapter adapter = new CouponListAdapter(MyCouponActivity.this,mList);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new CouponItemClickListener(this));
			} else {
				fl_coupon_list.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyApplication.showToast(e.getMessage());
		}
	}

	/**
	 * Holds one coupon row's views. The overlay frame starts hidden, and setItemTextColor shows it
	 * and greys both amount texts to c_c7c6c1.
	 */
	class ViewHolder{
		FrameLayout fl_mycoupon;
		TextView tv_coupon_item,tv_coupon_item1,tv_coupon_timestart,tv_coupon_timeend;
		ImageView iv_mycoupon;
		ViewHolder(View view) {
			tv_coupon_item=(TextView)view.findViewById(R.id.tv_coupon_item);//面额
			tv_coupon_item1=(TextView)view.findViewById(R.id.tv_coupon_item1);//面额
			tv_coupon_timestart=(TextView)view.findViewById(R.id.tv_coupon_timestart);//时间
			tv_coupon_timeend=(TextView)view.findViewById(R.id.tv_coupon_timeend);//时间
			iv_mycoupon=(ImageView)view.findViewById(R.id.iv_mycoupon);//背景
			fl_mycoupon=(FrameLayout)view.findViewById(R.id.fl_mycoupon);//过期
			fl_mycoupon.setVisibility(View.GONE);
		}
		void setItemHidden(){
			fl_mycoupon.setVisibility(View.GONE);
		}
		void setItemTextColor(){
			fl_mycoupon.setVisibility(View.VISIBLE);
			tv_coupon_item1.setTextColor(getResources().getColor(R.color.c_c7c6c1));
			tv_coupon_item.setTextColor(getResources().getColor(R.color.c_c7c6c1));
		}
	}

}
