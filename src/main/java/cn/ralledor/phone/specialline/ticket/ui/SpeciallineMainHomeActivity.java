/*
 * Home screen for special-line bus tickets: the user picks a business type from a drop-down under
 * the title, a direction (arrive or depart), a place and a date, and the search button opens the
 * vehicle list. The business code is the shared state that refreshBusinessTitle turns into the
 * title, labels, hints and a fresh hot-route query, whose results refill hotlist, the same list
 * the adapter displays. Place and date pickers are started for results and answered in
 * onActivityResult under request codes 1, 2 and 5. A banner carousel is built from
 * CoachConfig.adList, and notices are queried with homeHandler as the reply target, which
 * onDestroy clears.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.inter.IJsonResultCallback;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.ScreenAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.CityServer;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.appointment.listener.ImageLoadListener;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.help.bean.AdModel;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.specialline.ticket.server.SpecialLineTicketServer;
import cn.ralledor.phone.specialline.ticket.adapter.SpeciallineHomeHotrouteAdapter;
import cn.ralledor.phone.specialline.ticket.bean.HotRouteVO;
import cn.ralledor.phone.ui.CanlendarActivity2;

import com.ta.a.b;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:专线-首页
 */
public class SpeciallineMainHomeActivity extends BaseTranslucentActivity
		implements OnItemClickListener, OnCheckedChangeListener,
		ImageLoadListener {

	private RadioGroup rg_head;
	private RadioButton rb_depart;
	private RadioButton rb_reach;
	private RadioButton rb_bs_all;
	private RadioButton rb_bs_xy;
	private RadioButton rb_bs_jd;
	private RadioButton rb_bs_jc;

	@b
	private TextView tv_search_depart;
	@b
	private TextView tv_search_reach;
	@b
	private Button btn_search;
	@b
	private LinearLayout ll_time;
	private TextView tv_timeyangli;
	private TextView tv_timenongli;
	private TextView tv_week;

	private ListViewInScrollView lv_hotlist;

	private String departDate;
	// 业务类型：jcbs-机场巴士 xybs-校园巴士 jdbs-景点巴士，多个同时查询用英文逗号分隔
	private String businesscode = "jcbs,xybs,jdbs";
	/**
	 * Maps each business code to its screen title; the all-types key is the comma-joined string of
	 * the three codes.
	 */
	private Map<String, String> titlemap;
	// 选择方向：1-到达 0-出发
	private int choiceorder = 1;

	private SpecialLineTicketServer infoServer;
	ProgressDialog progressDialog;
	PopupWindow popMenu;

	/** 广告 */
	private PageScrollView home_pagescroll;
	/** 公告 */
	ArrayList<NoticeBean> noticeBeansList;
	@b
	LinearLayout ll_home_notice;
	TextSwitcher ts_home_notice;
	/**
	 * Index into noticeBeansList used to pick the notice opened when the notice bar is tapped.
	 */
	int home_notice_position;

	SpeciallineHomeHotrouteAdapter adapter;

	private AsyncImageLoader asyncImageLoader;

	@Override
	public void onCreateFinish() {
		// Views come first because initData configures lv_hotlist and refreshBusinessTitle writes
		// to the title and search views.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		if(homeHandler != null){
			// Drops pending messages so notice replies are not handled after the screen is gone.
			homeHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	private void initViews() {
		setContentView(R.layout.specialline_mainhome);
		setTitleBar(getString(R.string.specialline), R.drawable.header_back, 0);

		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.allview_arrow_right, 0);

		// The direction group shares onCheckedChanged with the business-type group in the popup.
		rg_head.setOnCheckedChangeListener(this);

		initBanner();
	}

	private void initData() {

		titlemap = new HashMap<String, String>();
		titlemap.put("jcbs,xybs,jdbs", "专线巴士");
		titlemap.put("xybs", "校园巴士");
		titlemap.put("jdbs", "景点巴士");
		titlemap.put("jcbs", "机场巴士");

		// The extra overwrites the field default; if it is absent the null is reset to all types
		// in refreshBusinessTitle.
		businesscode = getIntent().getStringExtra("businesscode");

		// 去掉ScrollView嵌套ListView焦点问题
		lv_hotlist.setFocusable(false);
		lv_hotlist.setFocusableInTouchMode(false);
		lv_hotlist.requestFocus();

		asyncImageLoader = new AsyncImageLoader();
		// The adapter holds hotlist itself, so loadHotRoutes only has to refill that list and
		// notify.
		adapter = new SpeciallineHomeHotrouteAdapter(this, hotlist, 1);
		adapter.setImageLoader(this);
		lv_hotlist.setAdapter(adapter);
		lv_hotlist.setOnItemClickListener(this);

		// Must follow adapter creation, because it calls loadHotRoutes, whose success callback
		// calls adapter.notifyDataSetChanged.
		refreshBusinessTitle();
		// A null date shows today and also sets departDate to today.
		showDate(null);
		loadNotices();
	}

	private void refreshBusinessTitle() {
		if (StringUtils.isBlank(businesscode)) {
			businesscode = "jcbs,xybs,jdbs";
		}

		// 标题
		setTitle(titlemap.get(businesscode));
		// 创建下拉菜单
		initPopMenu();

		// The word fills the direction labels and hints, e.g. "xybs" gives "我要到达校园" and "我从校园出发".
		String str_target = "这里";
		if ("xybs".equals(businesscode)) {
			str_target = "校园";
		} else if ("jdbs".equals(businesscode)) {
			str_target = "景点";
		} else if ("jcbs".equals(businesscode)) {
			str_target = "机场";
		}
		rb_reach.setText("我要到达" + str_target);
		rb_depart.setText("我从" + str_target + "出发");
		tv_search_reach.setHint("请选择" + str_target);
		tv_search_depart.setHint("请选择" + str_target);

		// The combined code replaces the hints with one listing all three place kinds.
		if ("jcbs,xybs,jdbs".equals(businesscode)) {
			tv_search_reach.setHint("请选择校园/景点/机场");
			tv_search_depart.setHint("请选择校园/景点/机场");
		}

		// Places picked under the previous business type are cleared.
		tv_search_reach.setText("");
		tv_search_depart.setText("");

		tv_search_reach.setVisibility(View.VISIBLE);
		tv_search_depart.setVisibility(View.GONE);

		// Direction returns to arriving; if departing was checked, the group listener also sets
		// choiceorder back to 1.
		rb_reach.setChecked(true);

		loadHotRoutes();
	}

	/**
	 * A blank date means today and sets departDate; a given date is parsed and departDate is left
	 * as the caller set it. Then the solar date, the lunar date and the weekday are shown.
	 */
	private void showDate(String date) {
		Calendar cld;
		if (StringUtils.isBlank(date)) {
			cld = Calendar.getInstance();
			departDate = DateUtils.formatDate(cld);
		} else {
			cld = DateUtils.parseDate(date);
		}

		date = DateUtils.toDisplayDate(cld);
		tv_timeyangli.setText(date);

		date = "农历" + new DateUtils(cld).getLunarDate();
		tv_timenongli.setText(date);

		date = DateUtils.getWeekDay(cld);
		tv_week.setText(date);
	}

	@Override
	public void setListenerAction(View view) {
		Intent i = new Intent();
		// Request codes 2 (arrival place), 1 (departure place) and 5 (date) must match the cases
		// in onActivityResult.
		switch (view.getId()) {
		case R.id.tv_search_reach:
			// 选择达到地点
			i.setClass(this, SpeciallineStationActivity.class);
			i.putExtra("businesscode", businesscode);
			i.putExtra("choiceorder", choiceorder);
			startActivityForResult(i, 2);
			break;
		case R.id.tv_search_depart:
			// 选择出发地点
			i.setClass(this, SpeciallineStationActivity.class);
			i.putExtra("businesscode", businesscode);
			i.putExtra("choiceorder", choiceorder);
			startActivityForResult(i, 1);
			break;
		case R.id.ll_time:
			// 选择出发日期
			startActivityForResult(new Intent(this, CanlendarActivity2.class),
					5);
			break;
		case R.id.btn_search:
			// 查票
			String locationName;
			// The place is read from whichever field the current direction shows.
			if (choiceorder == 1) {
				locationName = tv_search_reach.getText().toString();
			} else {
				locationName = tv_search_depart.getText().toString();
			}
			if (StringUtils.isBlank(locationName)) {
				MyApplication.showToast("请先选择地点");
				return;
			}

			MobclickAgent.onEvent(this, "btn_specialline_searchline");

			i.setClass(this, SpeciallineVehicleListActivity.class);
			i.putExtra("departdate", departDate);
			i.putExtra("businesscode", businesscode);
			// querytype "0" means a search by one place, with departtype "1" for arriving or "0"
			// for departing; hot-route clicks send "1" with both station names instead.
			i.putExtra("querytype", "0");
			i.putExtra("departtype", String.valueOf(choiceorder));
			i.putExtra("locationname", locationName);
			startActivity(i);
			break;
		case R.id.ll_home_notice: // 点击首页通告
			// Any failure looking up the current notice, such as an index past the list end, is
			// caught and printed instead of crashing.
			try {
				if (noticeBeansList != null) {
					NoticeBean noticeBean = noticeBeansList.get(home_notice_position);
					if (noticeBean != null) {
						Intent home_notice = new Intent(this,
								WebBrowseActivity.class);
						home_notice.putExtra("title", getResources().getString(
								R.string.home_notice));
						home_notice.putExtra("url", noticeBean.getUrl());
						startActivity(home_notice);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Direction buttons only swap which place field is visible; business-type buttons close
		// the popup, store the new code and refresh the whole screen.
		switch (checkedId) {
		case R.id.rb_reach:
			choiceorder = 1;
			tv_search_reach.setVisibility(View.VISIBLE);
			tv_search_depart.setVisibility(View.GONE);
			break;
		case R.id.rb_depart:
			choiceorder = 0;
			tv_search_reach.setVisibility(View.GONE);
			tv_search_depart.setVisibility(View.VISIBLE);
			break;

		// 业务代码
		case R.id.rb_bs_all:
			// Dismissing runs the popup's dismiss listener, which puts the title arrow back.
			if (popMenu != null && popMenu.isShowing()) {
				popMenu.dismiss();
			}
			businesscode = "jcbs,xybs,jdbs";
			refreshBusinessTitle();
			break;
		case R.id.rb_bs_xy:
			if (popMenu != null && popMenu.isShowing()) {
				popMenu.dismiss();
			}
			businesscode = "xybs";
			refreshBusinessTitle();
			break;
		case R.id.rb_bs_jd:
			if (popMenu != null && popMenu.isShowing()) {
				popMenu.dismiss();
			}
			businesscode = "jdbs";
			refreshBusinessTitle();
			break;
		case R.id.rb_bs_jc:
			if (popMenu != null && popMenu.isShowing()) {
				popMenu.dismiss();
			}
			businesscode = "jcbs";
			refreshBusinessTitle();
			break;
		default:
			break;
		}
	}

	/** 热门线路列表 */
	final ArrayList<HotRouteVO> hotlist = new ArrayList<HotRouteVO>();

	/**
	 * 加载热门线路列表
	 */
	private void loadHotRoutes() {
		// The server and progress dialog are made once and reused on later refreshes.
		if (infoServer == null) {
			infoServer = new SpecialLineTicketServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, infoServer);
		}

		// With no known location the query is sent with an empty city name.
		String cityname = CoachConfig.currentLocation != null ? CoachConfig.currentLocation.getCity() : "";
		infoServer.queryHotRoutes(cityname, businesscode,
				new IJsonResultCallback<HotRouteVO>() {
					@Override
					public void onFailure(Throwable t, String strMsg) {
						MyApplication.showToast(strMsg);
					}

					@Override
					public void onSuccess(List<HotRouteVO> t) {
						// The list is refilled in place rather than replaced, because the adapter
						// holds this same final list.
						hotlist.clear();
						hotlist.addAll(t);
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 热门线路项点击查票
		if (hotlist == null || position < 0 || position >= hotlist.size()) {
			return;
		}

		Intent i = new Intent();
		i.setClass(this, SpeciallineVehicleListActivity.class);
		i.putExtra("departdate", departDate);
		// The business code comes from the clicked route, not from the code chosen on this screen.
		i.putExtra("businesscode", hotlist.get(position).businesscode);
		i.putExtra("querytype", "1");
		i.putExtra("departname", hotlist.get(position).startstationname);
		i.putExtra("reachname", hotlist.get(position).endstationname);
		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "btn_specialline_home");
	}

	@Override
	protected void onTitleViewClick(TextView view) {
		super.onTitleViewClick(view);
		// A tap toggles the popup: it is shown with an up arrow, and hiding it lets the dismiss
		// listener restore the right arrow.
		if (popMenu != null) {
			if (popMenu.isShowing()) {
				popMenu.dismiss();
			} else {
				popMenu.showAsDropDown(view);
				popMenu.update();

				view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.allview_arrow_up, 0);
			}
			return;
		} else {
			// If no popup exists yet, one is built and shown right away.
			initPopMenu();
			popMenu.showAsDropDown(view);
			popMenu.update();

			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.allview_arrow_up, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers or replies without data leave the screen unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		String strname;
		String[] strdate;
		switch (requestCode) {
		case 1: // 出发地点
			strname = data.getStringExtra("name");
			if (strname != null) {
				tv_search_depart.setText(strname);
			}
			break;
		case 2: // 目的地点
			strname = data.getStringExtra("name");
			if (strname != null) {
				tv_search_reach.setText(strname);
			}
			break;
		case 5: // 选择日期
			strdate = data.getStringArrayExtra("date");
			if (strdate != null) {
				// The first element of the returned array becomes the departure date and is parsed
				// by showDate.
				departDate = strdate[0];
				showDate(departDate);
			}
			break;
		default:
			break;
		}
	}

	private void initPopMenu() {
		// Each call inflates a new popup and replaces popMenu and the rb_bs_* fields, so older
		// popup views are no longer referenced here.
		View view = getLayoutInflater().inflate(
				R.layout.activity_specialline_mainbusinessselect, null);

		RadioGroup rg_businessselect = (RadioGroup) view
				.findViewById(R.id.rg_businessselect);
		rb_bs_all = (RadioButton) view.findViewById(R.id.rb_bs_all);
		rb_bs_xy = (RadioButton) view.findViewById(R.id.rb_bs_xy);
		rb_bs_jd = (RadioButton) view.findViewById(R.id.rb_bs_jd);
		rb_bs_jc = (RadioButton) view.findViewById(R.id.rb_bs_jc);

		if ("xybs".equals(businesscode)) {
			rb_bs_xy.setChecked(true);
		} else if ("jdbs".equals(businesscode)) {
			rb_bs_jd.setChecked(true);
		} else if ("jcbs".equals(businesscode)) {
			rb_bs_jc.setChecked(true);
		} else {
			rb_bs_all.setChecked(true);
		}
		// The listener is attached after the initial check is set, so presetting the button does
		// not trigger a refresh.
		rg_businessselect.setOnCheckedChangeListener(this);

		// Tapping the popup background closes it.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMenu.dismiss();
			}
		});

		popMenu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

				// The title arrow returns to pointing right however the popup was closed.
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.allview_arrow_right, 0);
			}
		});
		// Focus, outside touch and a background drawable together let taps outside the popup and
		// the back key close it.
		popMenu.setFocusable(true);
		popMenu.setOutsideTouchable(true);
		popMenu.setBackgroundDrawable(new ColorDrawable());
		popMenu.update();
	}

	/** 轮播焦点图 */
	private void initBanner() {
		// ScreenAdapter sizes the banner view from the 750 and 264 figures passed in.
		ScreenAdapter.adaptView(this,home_pagescroll,750,264);

		if (CoachConfig.adList == null) {
			// A missing shared ad list is replaced with an empty one, so the loop and size checks
			// below, and the click lookups, never meet null.
			CoachConfig.adList = new ArrayList<AdModel>();
		}

		List<String> includes = new ArrayList<String>();
		for (int i = 0; i < CoachConfig.adList.size(); i++) {
			includes.add(CoachConfig.adList.get(i).getImageUrl());
		}
		home_pagescroll.setBackImages(includes);
		// Images are added in ad-list order, so a clicked image index picks the matching ad; with
		// no ads no click callback is set.
		if (CoachConfig.adList.size() > 0) {
			home_pagescroll.setClickCallBack(new PageScrollView.ClickImageCallBack() {
				@Override
				public void clickImage(int index) {
					if (index >= 0) {
						AdModel admodel = CoachConfig.adList.get(index);
						if (admodel != null) {
							String targeturl = admodel
									.getTargeturl();
							// Ads without a target address do nothing when tapped.
							if (!StringUtils.isEmpty(targeturl)) {
								Intent intent = new Intent(
										SpeciallineMainHomeActivity.this,
										WebBrowseActivity.class);
								intent.putExtra("title", admodel
										.getTitle());
								intent.putExtra("url", targeturl);
								startActivity(intent);
							}
						}
					}
				}

			});
		}
		home_pagescroll.setLoopTime(5);
		home_pagescroll.setIsShowClose(false);
		home_pagescroll.startLoop();

	}

	/**
	 * Called by the adapter for each row with a picture: a bitmap the loader returns at once is
	 * shown directly, otherwise the default drawable is shown until the callback supplies the
	 * image, or the default again if loading failed.
	 */
	@Override
	public Bitmap imageLoader(int position, ImageView imageView, String url) {
		// 使用WeakReference来保证imageView可以被GC回收
		final WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(
				imageView);

		// 异步加载图片，同时传递ImageView过去
		Bitmap bm = asyncImageLoader.loadBitmap(url,
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap bitmap, String imageUrl) {

						// 判断弱引用封装的imageView是否已经被GC回收
						ImageView imageViewByTag = imageViewReference.get();
						if (imageViewByTag != null) {
							if (bitmap != null) {
								imageViewByTag.setImageBitmap(bitmap);
							} else {
								imageViewByTag
										.setImageResource(R.drawable.activity_bottom);
							}
						}
					}
				});
		if (bm == null) {
			imageView.setImageResource(R.drawable.activity_bottom);
		} else {
			imageView.setImageBitmap(bm);
		}
		return bm;
	}

	private void loadNotices() {
		CityServer cityServer = new CityServer();
		// Notice results come back through homeHandler.
		cityServer.queryNotices(homeHandler, ApiConfig.noticeApi);
	}

	/**
	 * The handler exists from construction, so it is ready before initData calls loadNotices.
	 */
	final Handler  homeHandler = new SpeciallineMainHomeHandler(this);

}
