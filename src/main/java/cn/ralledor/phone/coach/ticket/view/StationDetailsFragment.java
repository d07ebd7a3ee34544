/*
 * Shows the details of one coach station and acts on its buttons. When the host activity is ready,
 * onCreateActivityFinish takes the Citys object that the activity holds as transfer data. It hides
 * the keyboard and fills each text view from string resources, using fixed placeholders where a
 * field is empty. onClick then uses the same Citys object to dial the station hotline or pass the
 * station name on, and hands the share text to the share helpers, so clicks depend on that setup
 * having run.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.ShareUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.coach.ticket.bean.Citys;

import com.ta.a.b;

import java.sql.Date;

public class StationDetailsFragment extends BaseFragment {
	@b
	private Button btn_call;// 拨打客运站电话
	@b
	private Button btn_location;// 客运站位置
	@b
	private Button btn_tent;
	@b
	private Button btn_qzone;// qq空间分享
	@b
	private Button btn_pengyou;// 朋友分享
	@b
	private Button btn_weibo;// 微博分享
	@b
	private Button btn_qq;// QQ分享

	private TextView tv_name;
	private TextView tv_adress;
	private TextView tv_stationhotline;
	private TextView tv_is_open;
	private TextView tv_busroute;
	private TextView tv_open_time;
	private TextView tv_duration;
	private TextView tv_updateTime;

	private Citys citys;
	/**
	 * Share text loaded from a string resource in onCreateActivityFinish and passed unchanged to
	 * every share button.
	 */
	private String willContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_station_details, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_call:
			String phone = citys.getStationhotline();
			// The literal text "null" is treated like an empty value, and a toast is shown instead
			// of dialing.
			if (!TextUtils.isEmpty(phone) && !"null".equals(phone)) {
				// A hotline may list several numbers separated by slashes, and only the first is
				// dialed, so "123/456" dials 123.
				String callphone = phone.split("/")[0];
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + callphone)));
			} else {
				MyApplication.showToast("暂无客运站电话");
			}

			break;
		case R.id.btn_location:
			String busname = citys.getBusname();
			// A blank station name does nothing; otherwise the name goes into the intent under the
			// key stationLongName.
			if (!StringUtils.isBlank(busname)) {
				Intent in = new Intent();
				in.putExtra("stationLongName", busname);
				activity.startActivity(in);
			}
			break;
		case R.id.btn_qq:
			ShareUtils.shareToQQ(activity, willContent);
			break;
		case R.id.btn_qzone:
			ShareUtils.shareToQzone(activity, willContent);
			break;
		case R.id.btn_weibo:
			ShareUtils.shareToWeibo(activity, willContent);
			break;
		case R.id.btn_pengyou:
			ShareUtils.shareToMoments(activity, willContent);
			break;
		case R.id.btn_tent:
			ShareUtils.shareToTencent(activity, willContent);
			break;
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hidenKeyBoader() {
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = getActivity().getCurrentFocus();
			if (focus != null) {
				// Without a focused view there is no window token to pass, so nothing is hidden.
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
	}

	@Override
	protected void onCreateActivityFinish() {
		activity.setTitle("客运站详情");
		willContent = getString(R.string.station_details_fragment_will_content);
		// The transfer data is read from whichever of the two base activity types hosts this
		// fragment. The cast assumes a Citys object was stored there, as StationFragment does
		// before opening this screen.
		if (activity instanceof BaseTranslucentActivity) {
			citys = (Citys) ((BaseTranslucentActivity) activity).getTransferData();
		} else if (activity instanceof BaseActivity) {
			citys = (Citys) ((BaseActivity) activity).getTransferData();
		}
		// The station has to be read first, because every line below dereferences citys.
		hidenKeyBoader();
		tv_name.setText(citys.getBusshortname());
		tv_adress.setText(this.formatValue(R.string.station_details_fragment_tv_adress,
				citys.getAddress()));
		String phone = citys.getStationhotline();
		if (StringUtils.isEmpty(phone)) {
			phone = "暂无客运站电话";
		}
		tv_stationhotline.setText(this.formatValue(
				R.string.station_details_fragment_tv_stationhotline, phone));
		String sellNum = citys.getSelldaynum();
		if (StringUtils.isEmpty(sellNum)) {
			tv_duration.setText("暂无预售期信息");
		} else {
			tv_duration.setText(this.formatValue(R.string.station_details_fragment_tv_duration,
					sellNum));
		}
		String startTime = citys.getRunbegintime();
		String endTime = citys.getRunendtime();
		// Missing opening hours fall back to 09:00 and 17:00 instead of a no-information text.
		if (StringUtils.isEmpty(startTime)) {
			startTime = "09:00";
		}
		if (StringUtils.isEmpty(endTime)) {
			endTime = "17:00";
		}
		tv_open_time.setText(this.formatValue(
				R.string.station_details_fragment_tv_open_time, startTime, endTime));
		String busroute = citys.getBusroute();
		if (StringUtils.isEmpty(busroute)) {
			busroute = "暂无信息";
		}
		tv_busroute.setText(this.formatValue(R.string.station_details_fragment_tv_busroute,
				busroute));
		// Only the exact string "1" counts as open for sale; any other value, null included, shows
		// the not-yet-open text.
		if ("1".equals(citys.getIscansell())) {
			tv_is_open.setText(this.formatValue(
					R.string.station_details_fragment_tv_is_open, "已开通售票"));
		} else {
			tv_is_open.setText(this.formatValue(
					R.string.station_details_fragment_tv_is_open, "暂未开通"));
		}
		// The update time is parsed as milliseconds since the epoch and shown in the device
		// locale; a non-numeric value makes Long.valueOf throw NumberFormatException.
		tv_updateTime.setText(this.formatValue(
				R.string.station_details_fragment_tv_update_time, new Date(Long.valueOf(
						citys.getUpdateTime()).longValue()).toLocaleString()));
	}

}
