/*
 * Emergency-alarm screen for an order: it shows the current address, taken from the cached
 * GlobalState.location or from a fresh fix delivered to handleLocation. Its button opens the
 * dialer with 110, then reports the cached position, the order number from the intent and the
 * user's phone through TaxiOrderApi.reportPosition. The right title button opens a web page
 * explaining the feature.
 */
package cn.ralledor.phone.taxi.taxi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.bean.VipUser;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import app.config.ApiEndpoints;
import app.taxi.order.TaxiOrderApi;

import session.GlobalState;
import session.SessionStore;

/**
 * 拼车一键报警
 */
public class TaxiOnekeyAlarmActivity extends BaseLocationActivity {
	@TaInject
	private TextView tv_call_110;
	@TaInject
	private TextView tv_local_address;
	private TextView tv_warning_tip;
	private TextView tv_safe_tip;
	private TaxiOrderApi mTaxiServer;
	private String orderno;
	private VipUser vipUser ;
	
	/***
	 * 上报警情
	 * param address 地址
	 * param position 经纬度
	 * param orderno 订单编号
	 * param phone 终端号码
	 */
	@SuppressLint("HandlerLeak")
	private void reportAlarm(String address,String position,String orderno,String phone){
		// Every ResultHandler override below has an empty body, so this screen does nothing with
		// the report's outcome or progress.
		if (mTaxiServer == null) {
			mTaxiServer = new TaxiOrderApi();
		}
		mTaxiServer.reportPosition(address, position, orderno,phone,new ResultHandler<String>() {

			@Override
			protected void dialogDissmiss(String taskKey) {
			}

			@Override
			protected void dialogShow(String taskKey) {
			}

			@Override
			protected void handleFailMessage(String msg) {
			}

			@Override
			protected void handleSuccessMessage(String result) {
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}
		});
	}
	/***
	 * 页面高德定位获取当前定位信息
	 */
	@Override
	protected void handleLocation(AMapLocation location) {
		// Location fixes can arrive after the screen closes; skipping them avoids touching a
		// torn-down view.
		if (this.isFinishing() || this.isDestroyed()) {
			return;
		}
		if (location != null) {
			tv_local_address.setText(location.getAddress());
		}
	}
	
	/***
	 * 拨打电话通用方法
	 * @param  phoneNum 电话号码
	 */
	public void dialPhone(String phoneNum){
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));  
		startActivity(it);
	}
	/***
	 * 页面初始化数据
	 * @param savedInstanceState
	 */	
	@Override
	public void initData2(Bundle savedInstanceState) {
		setContentView(R.layout.taxi_onekey_alarm);
		// 给标题栏赋值
		setTitleBarContent("一键报警", "", "功能说明",R.drawable.icon_title_object_white,0);
		Intent intent = getIntent();
		orderno = intent.getStringExtra("orderno");
		// A cached fix with a non-empty address is shown at once; otherwise startLocating requests
		// one, which handleLocation then displays.
		AMapLocation mAmapLocation = GlobalState.location;
		if(mAmapLocation != null && StringUtils.isNotEmpty(mAmapLocation.getAddress())){
			tv_local_address.setText(GlobalState.location.getAddress());
		}else{
			startLocating();
		}
		// Read once here; a null user makes the alarm send an empty phone.
		vipUser = SessionStore.getInstance().getVipUser();
	}
	/***
	 * 返回键点击事件
	 * param v
	 */	
	@Override
	protected void onLeftButtonClick(TextView v) {
		finish();
	}
	/***
	 * 功能说明点击事件
	 * param v
	 */	
	@Override
	protected void onRightButtonClick(TextView v) {
		Intent intent = new Intent(this, WebBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "功能说明");
        bundle.putString("url", ApiEndpoints.siteUrl+"public/www/taxi/alarm-instructions.html");
        bundle.putString("titlestyle", "0");
        intent.putExtras(bundle);
        startActivity(intent);
	}
	/***
	 * 获取监听的控件
	 * param v
	 */	
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()){
			case R.id.tv_call_110:
				// Dialing errors are swallowed so the alarm report below still goes out.
				try{
					dialPhone("110");
				}catch(Exception e){}
				AMapLocation mAmapLocation = GlobalState.location;
				// The report uses GlobalState.location, not the fix shown by handleLocation, and
				// is skipped when that cache is null even though the dialer has already opened.
				if (mAmapLocation != null) {
					String address = mAmapLocation.getAddress();
					// Position is latitude then longitude joined by a comma, so 30.5 and 114.3
					// give "30.5,114.3".
					String mlocation = GlobalState.location.getLatitude()+","+GlobalState.location.getLongitude();
					String phone = (vipUser == null ? "":vipUser.getPhonenum());
					reportAlarm(address, mlocation, orderno,phone);
				}
				break;
		}
	}
}
