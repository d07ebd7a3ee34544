/*
 * Shows the insurance policies passed in with the intent, lets the user pick one or decline all of
 * them, and returns the choice as the string extra "currentposition" (the row index, or "-1" for
 * none) through setResult before finishing. initData2 reads the intent extras, builds the adapter
 * over the received policy list and restores any earlier choice. It also starts a weather query.
 * When that query succeeds, the weather text is filled in and a background thread downloads an
 * icon with downloadBitmap, then passes the bitmap to handler, which shows it. The field current
 * and each policy's selected flag are shared state, kept in step by the list click, the decline
 * dialog and the restore step.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.adapter.ItalianInsuranceAdapter;
import cn.ralledor.phone.coach.order.bean.Insurance;
import cn.ralledor.phone.coach.order.bean.WeatherReuslt;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.TaInject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import coach.request.WeatherQueryRequest;

/**
 * 意外险保险详情
 */
public class ItalianInsuranceActivity extends BaseTranslucentActivity {
	private ListView insurance_list;
	/**
	 * Replaced by mCoachOrderReady.polylist in initData2, so the adapter and every selection loop
	 * work on that same list object.
	 */
	private List<Insurance> polyListLists = new ArrayList<Insurance>();
	private ItalianInsuranceAdapter italianInsuranceAdapter;

	@TaInject
	private TextView tv_no_baoxian;
	private String insuranceUrl;// 说明链接
	@TaInject
	private LinearLayout ll_select_no;
	@TaInject
	private RelativeLayout rel_no_baoxian;
	// 选不选保险
	private ImageView iv_gou;
	// 当前选中的保险
	private int current = -1;
	/**
	 * When this holds "1", the row for declining insurance is hidden.
	 */
	String mustbuyinsur;
	// 保险提示推荐提示
	private View v_insurance_tip;
	private TextView tv_insurance_tip;
	private String recommendpolicyid;
	private MessageDialog tipDialog;
	private List<WeatherReuslt> weatherReuslts;
	private ImageView img_weather;
	private LinearLayout ll_weather;
	private String departcity, reachcity, departdate;
	private WeatherQueryRequest weatherServer;
	private ProgressDialog progressDialog;

	@SuppressLint("HandlerLeak")
	private void loadWeather() {
		// initData2 already creates both objects before calling this method, so these null checks
		// only build new ones if the method runs earlier.
		if (weatherServer == null)
			weatherServer = new WeatherQueryRequest();
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this, weatherServer);
		weatherServer.queryWeather(departcity, reachcity, departdate, "1", new ResultHandler<String>() {
			@Override
			protected void handleFailMessage(String msg) {
				// A failed query hides the whole weather row rather than leaving stale or empty
				// text.
				ll_weather.setVisibility(View.GONE);
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void dialogDissmiss(String tag) {
			}

			@Override
			protected void dialogShow(String tag) {
			}

			@Override
			protected void handleSuccessMessage(String str) {
				Gson gson = new Gson();
				// The response is parsed as a JSON array, and only its first element is ever
				// shown.
				weatherReuslts = gson.fromJson(str, new TypeToken<List<WeatherReuslt>>() {
				}.getType());
				// This guard makes the get(0) calls below, and the one in runnable, safe from an
				// empty or null list.
				if (weatherReuslts != null && !weatherReuslts.isEmpty()
						&& StringUtils.isNotEmpty(weatherReuslts.get(0).getCityname())) {
					ll_weather.setVisibility(View.VISIBLE);
					String description = weatherReuslts.get(0).getCityname() + " | " + weatherReuslts.get(0).getDate()
							+ " | " + weatherReuslts.get(0).getDayweather() + " | "
							+ weatherReuslts.get(0).getDaytemp();
					tv_description.setText(description);
					tv_reminder.setText(weatherReuslts.get(0).getReminder());
					// The download runs off the main thread, and runnable reads weatherReuslts,
					// which was assigned just above.
					new Thread(runnable).start();
				} else {
					ll_weather.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The bitmap is handed back through this handler so that setImageBitmap runs on the looper's
	 * thread instead of the download thread; a null bitmap from a failed download is passed
	 * through as is.
	 */
	Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			img_weather.setImageBitmap((Bitmap) msg.obj);
		}
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = downloadBitmap(weatherReuslts.get(0).getUrl());
			handler.sendMessage(msg);
		}
	};

	// 说明
	private TextView tv_description;
	// 提醒
	private TextView tv_reminder;

	// 网络加载图片
	public Bitmap downloadBitmap(String url) {
		// Returns null if the URL is malformed, the connection fails or the stream cannot be
		// decoded; errors are only printed.
		Bitmap bitmap = null;
		try {
			// 创建一个URL对象
			URL mURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
			// 连接设置获得数据流
			conn.setDoInput(true);

			conn.connect();

			// 得到数据流
			InputStream is = conn.getInputStream();
			// 解析得到图片
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭数据流
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 选择保险对话提示框
	 */
	private void showInsuranceTipDialog() {
		 
		// The first button declines: it clears every selected flag, sets current to -1, returns
		// "-1" and finishes. The second button only dismisses the dialog and leaves the selection
		// unchanged.
		tipDialog = new MessageDialog(this, "温馨提示", "建议您购买一份保障，安心无忧，畅享美好旅程", new String[] {
		  "残忍拒绝", "选择一份保障" }, new View.OnClickListener[] { new View.OnClickListener() {
		  
		  @Override public void onClick(View v) { // 放弃购买保险
				  
				  iv_gou.setImageResource(R.drawable.jifenshang_xuan);
				  current = -1;
				  for (Insurance phone : polyListLists) { phone.setSelected(false);
				  italianInsuranceAdapter.notifyDataSetChanged(); } Intent intent = new
				  Intent(); intent.putExtra("currentposition", current+"");
				  setResult(RESULT_OK, intent); finish(); } }, new View.OnClickListener() {
		  
		   @Override 
		   public void onClick(View v) {
		   tipDialog.dismiss(); 
		   }
		  } }, 4);tipDialog.show(); 		 
	}

	/**
	 * 更新保险提示
	 * */
	private void updateInsuranceTip() {
		// Hidden first, so the tip stays hidden when the list is empty or the first policy has no
		// explanation; only the first policy's explanation is ever used.
		v_insurance_tip.setVisibility(View.GONE);
		if (polyListLists == null || polyListLists.isEmpty()) {
			return;
		}
		Insurance insurance = polyListLists.get(0);
		if (insurance != null && (!StringUtils.isEmpty(insurance.getExplanation()))) {
			v_insurance_tip.setVisibility(View.VISIBLE);
			tv_insurance_tip.setText(insurance.getExplanation());
		}

	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		setContentView(R.layout.activity_italian_insurance);
		setTitleBarContent("乘意险", "", "保险说明", R.drawable.back, 0);
		weatherServer = new WeatherQueryRequest();
		progressDialog = new ProgressDialog(this, weatherServer);
		departcity = getIntent().getStringExtra("departcity");
		reachcity = getIntent().getStringExtra("reachcity");
		departdate = getIntent().getStringExtra("departdate");
		insuranceUrl = getIntent().getStringExtra("insuranceUrl");
		// The caller must supply this extra, because its policy list and recommended id feed the
		// adapter.
		CoachOrderReady mCoachOrderReady = (CoachOrderReady) getIntent().getSerializableExtra("mCoachOrderReady");
		polyListLists = mCoachOrderReady.polylist;
		recommendpolicyid = mCoachOrderReady.recommendpolicyid;
		italianInsuranceAdapter = new ItalianInsuranceAdapter(this, polyListLists);
		italianInsuranceAdapter.setRecommonId(recommendpolicyid);
		insurance_list.setAdapter(italianInsuranceAdapter);
		insurance_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks only the tapped policy as selected and returns its index as text, so
				// tapping the third row returns "2".
				current = position;
				polyListLists.get(position).setSelected(true);
				for (Insurance phone : polyListLists) {
					if (polyListLists.get(position) != phone) {
						phone.setSelected(false);
					}
				}
				iv_gou.setImageResource(R.drawable.jifenshang_d);
				italianInsuranceAdapter.notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("currentposition", current + "");
				setResult(RESULT_OK, intent);
				finish();
			}

		});
		Intent itds = getIntent();
		// The choice made on an earlier visit, in the same string form this screen returns.
		String positions = itds.getStringExtra("currentposition");
		mustbuyinsur = itds.getStringExtra("mustbuyinsur");
		loadWeather();
		// 是否隐藏不选保险
		if ("1".equals(mustbuyinsur)) {
			ll_select_no.setVisibility(View.GONE);
		}
		// A missing or empty extra leaves current at -1 and the selected flags as they arrived.
		if (positions == null || "".equals(positions)) {

		} else {

			// For example, "2" marks the third policy selected and clears the others, while "-1"
			// clears them all.
			current = Integer.parseInt(positions);
			if (current == -1) {
				iv_gou.setImageResource(R.drawable.jifenshang_xuan);
				for (Insurance phone : polyListLists) {
					phone.setSelected(false);
					italianInsuranceAdapter.notifyDataSetChanged();

				}
			} else {
				polyListLists.get(current).setSelected(true);
				for (Insurance phone : polyListLists) {
					if (polyListLists.get(current) != phone) {
						phone.setSelected(false);
					}
				}
				iv_gou.setImageResource(R.drawable.jifenshang_d);
				italianInsuranceAdapter.notifyDataSetChanged();
			}
		}
		// Runs after polyListLists has been replaced, so the tip reflects the received policies.
		updateInsuranceTip();

	}

	@Override
	public void setListenerAction(View v) {

		switch (v.getId()) {
		// Declining goes through a confirmation dialog instead of returning a result at once.
		case R.id.rel_no_baoxian:
			showInsuranceTipDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onRightButtonClick(TextView rightText) {
		// Without a URL, the right title button does nothing.
		if (StringUtils.isEmpty(insuranceUrl)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, WebBrowseActivity.class);
		intent.putExtra("title", StringUtils.nullToEmpty("《保险说明》"));
		intent.putExtra("url", StringUtils.nullToEmpty(insuranceUrl));
		intent.putExtra("needtoken", false);
		startActivity(intent);
	}
}
