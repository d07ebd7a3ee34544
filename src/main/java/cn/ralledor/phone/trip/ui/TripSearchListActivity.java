/*
 * Shows a paged list of ticket products for a city or search word, with a price-sort toggle and a
 * theme filter. initContent builds two views, each with a looping banner, into the root layout: a
 * no-data view and a result list. It also starts the theme request and attaches MyAdapter to the
 * shared scenicList. onResume reads the sort and theme labels kept on the application object,
 * resets to page 1 and calls loadProducts, whose callback refills or extends scenicList and
 * switches between the two views. onNewIntent changes the city or search word before that reload,
 * and onLoadMore fetches the next page. Both back paths clear the application-held selections and
 * the static selectedThemeIndex.
 */
package cn.ralledor.phone.trip.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.ActivityWebPageView;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.DataCallback;
import cn.ralledor.phone.app.util.ScreenAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.xlistview.XListView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.bean.TicketProduct;
import cn.ralledor.phone.user.bean.UserInfo;
import cn.ralledor.phone.user.ui.LoginRegisterActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the XListView listener so that the list's load-more gesture reaches onLoadMore.
 */
@SuppressLint("InflateParams")
public class TripSearchListActivity extends BaseActivity implements
		XListView.IXListViewListener {

	@com.ta.a.b
	private LinearLayout ll_left_back;
	@com.ta.a.b
	private TextView et_word;
	/**
	 * Lives inside resultView; the banner inflated into convertView is added to it as a header
	 * row.
	 */
	XListView trip_listview;
	/**
	 * Shared with MyAdapter by reference; loadProducts clears it on page 1 and appends on later
	 * pages, so every change must be followed by notifyDataSetChanged.
	 */
	List<TicketProduct> scenicList;
	/**
	 * After each successful load exactly one of noDataView and resultView is visible, depending on
	 * whether scenicList is empty.
	 */
	View noDataView;
	View resultView;
	boolean isLoadMore;
	@com.ta.a.b
	private TextView right_search;
	/**
	 * Set only in onNewIntent and null until then; it is passed unchanged to loadProducts by
	 * onResume and by the sort click.
	 */
	String searchWord;
	ProgressDialog progressDialog;
	MyAdapter mAdapter;
	private String city;
	private MyApplication mApplication;
	@com.ta.a.b
	private TextView top_20;

	@com.ta.a.b
	private TextView text_all, text_themes;
	private final String getFilterThemeUrl = ApiConfig.baseUrl
			+ "travel/interface/menpiao/getFilterCondition";

	private final String getProductionUrl = ApiConfig.baseUrl
			+ "travel/interface/menpiao/getFilterTicketProduct";

	/**
	 * Passed as the request code to every TripAction call in this class.
	 */
	private final int POST = 0x01;
	private TripAction tripAction;
	/**
	 * Static, so the index survives the activity; onResume uses it to index themes, it is passed
	 * to ConditionActivity as the default position, and both back paths reset it to 0.
	 */
	public static int selectedThemeIndex = 0;
	/**
	 * Filled by loadThemeFilter with "默认" at index 0 followed by the server's labels, so index 0
	 * is always the default entry once the list has loaded.
	 */
	final List<String> themes = new ArrayList<String>();
	@com.ta.a.b
	private LinearLayout ll_rootView;
	private AsyncImageLoader asyncImageLoader;
	private TripServer tripServer;
	private PageScrollView psv_fragment_bus;

	@Override
	public void initContent() {
		setContentView(R.layout.activity_trip_search_list);
		initImageLoader();
		// The status bar is made translucent only on KitKat and later; top_20 is shown in that
		// case and hidden otherwise.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			top_20.setVisibility(View.VISIBLE);
		} else {
			top_20.setVisibility(View.GONE);
		}
		// Uses the normalized city of the current location when there is one, else "北京市". The
		// chosen city is shown in right_search and sent with every product request.
		if (CoachConfig.currentLocation != null&& StringUtils.isNotEmpty(CoachConfig.currentLocation.getCity())) {
			city = StringUtils.normalize(CoachConfig.currentLocation.getCity());
		} else {
			city = "北京市";
		}
		right_search.setText(city);
		tripAction = new TripAction();
		// The theme request is asynchronous, so themes may still be empty when onResume first
		// runs; onResume checks its size before indexing it.
		loadThemeFilter();
		initSelections();
		asyncImageLoader = new AsyncImageLoader();
		scenicList = new ArrayList<TicketProduct>();
		tripServer = new TripServer();
		progressDialog = new ProgressDialog(this, tripServer);
		// Inflated with no parent, so layout params are set here to make it fill ll_rootView.
		noDataView = LayoutInflater.from(this).inflate(
				R.layout.coach_search_list_nodata, null);
		noDataView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		psv_fragment_trip = (PageScrollView) noDataView
				.findViewById(R.id.psv_fragment_nodata);
		psv_fragment_trip.setFocusableInTouchMode(true);
		psv_fragment_trip.setFocusable(true);
		resultView = LayoutInflater.from(this).inflate(
				R.layout.activity_trip_search_list_result,
				null);
		trip_listview = (XListView) resultView.findViewById(R.id.trip_listview);

		convertView = LayoutInflater.from(this).inflate(
				R.layout.activity_coach_list_head, null);
		
		psv_fragment_bus = (PageScrollView) convertView.findViewById(R.id.psv_fragment);
		psv_fragment_bus.setFocusableInTouchMode(true);
		psv_fragment_bus.setFocusable(true);
		trip_listview.addHeaderView(convertView);
		// Both pull features start off; loadProducts turns load-more on once a page returns at
		// least one row.
		trip_listview.setPullRefreshEnable(false);
		trip_listview.setPullLoadEnable(false);

		setupBanners();
		// Both views are added to ll_rootView, and the result view starts visible until a load
		// reports an empty list.
		ll_rootView.addView(noDataView);
		ll_rootView.addView(resultView);
		noDataView.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
		mAdapter = new MyAdapter(this, this, scenicList);
		trip_listview.setAdapter(mAdapter);
		trip_listview.setXListViewListener(this);
		trip_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
									long arg3) {
				// Without a session id the user is sent to login with request code 1001; otherwise
				// the product's resourceId and goodsCode open the order details for the current
				// city.
				if (!StringUtils.isNotEmpty(UserInfo.getInstance().getSessionid())) {
					startActivityForResult(LoginRegisterActivity
							.getLoginIntent(TripSearchListActivity.this), 1001);
				} else {
					// The list position counts header rows, so they are subtracted to index
					// scenicList; with the one banner header, position 1 maps to index 0.
					int index = pos - trip_listview.getHeaderViewsCount();
					startActivity(TripOrderDetailsActivity.buildIntentToActivity(
							TripSearchListActivity.this, scenicList.get(index).resourceId,
							city, scenicList.get(index).goodsCode));
				}
			}
		});

	}

	private void setupBanners() {
		// Both banners are sized from a 750 by 264 design size, so they keep the same aspect ratio
		// on every screen.
		ScreenAdapter.fitViewSize(TripSearchListActivity.this, psv_fragment_bus, 750, 264);
		ScreenAdapter.fitViewSize(TripSearchListActivity.this, psv_fragment_trip, 750, 264);
		// A null banner list is replaced with an empty one so the loop and the size check below
		// run without special cases.
		if (CoachConfig.banners == null){
			CoachConfig.banners = new ArrayList<>();
		}
		// Each banner view gets its own list holding the same image URLs in the same order.
		final List<String> bannerList = new ArrayList<>();
		final List<String> bannerList2 = new ArrayList<>();
		for (int i = 0; i < CoachConfig.banners.size(); i++) {
			bannerList.add(CoachConfig.banners.get(i).getImageUrl());
			bannerList2.add(CoachConfig.banners.get(i).getImageUrl());
		}

		psv_fragment_bus.setBackImages(bannerList);
		psv_fragment_trip.setBackImages(bannerList2);

		// A click callback is attached only when banners exist. The clicked index goes back into
		// CoachConfig.banners, and a web page opens and an event is logged only when that banner
		// has a non-empty link.
		if (CoachConfig.banners.size() > 0) {
			PageScrollView.ClickCallBack cb = new PageScrollView.ClickCallBack() {

				@Override
				public void click(int index) {

					if (!TextUtils.isEmpty(CoachConfig.banners.get(index).getAdlink())) {
						Intent to = new Intent(TripSearchListActivity.this, ActivityWebPageView.class);
						to.putExtra("title", CoachConfig.banners.get(index).getAdtypename());
						to.putExtra("url", CoachConfig.banners.get(index).getAdlink());
						startActivity(to);
						MobclickAgent.onEvent(TripSearchListActivity.this, "f_coach_banner");
					}
				}
			};

			psv_fragment_bus.setClickCallBack(cb);
			psv_fragment_trip.setClickCallBack(cb);
		}
		// Both banners loop with an interval of 5 and hide their close control.
		psv_fragment_bus.setLoopTime(5);
		psv_fragment_bus.setIsShowClose(false);
		psv_fragment_bus.startLoop();

		psv_fragment_trip.setLoopTime(5);
		psv_fragment_trip.setIsShowClose(false);
		psv_fragment_trip.startLoop();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void initSelections() {
		initAllSelected();
		initThemeSelected();
	}

	private void initAllSelected() {
		for (int i = 0; i < 4; i++) {
			allselected.put(i, false);
		}
	}

	private void initThemeSelected() {
		String[] themeArray = getResources().getStringArray(
				R.array.scenic_theme_array);
		for (int i = 0; i < themeArray.length; i++) {
			themeselected.put(i, false);
		}
	}

	private final Map<Integer, Boolean> allselected = new LinkedHashMap<Integer, Boolean>();
	private final Map<Integer, Boolean> themeselected = new LinkedHashMap<Integer, Boolean>();
	private View convertView;
	private Bitmap bitmap = null;
	private PageScrollView psv_fragment_trip;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The checks run in order, so a later extra wins. With "word" and "city" both present,
		// searchWord ends up "" and the city is used; with "word" and "search", the "search" value
		// is kept. The list is not reloaded here; onResume, which follows, does that.
		if (intent.getStringExtra("word") != null) {
			city = "";
			searchWord = intent.getStringExtra("word");
		}
		if (intent.getStringExtra("search") != null) {
			city = "";
			searchWord = intent.getStringExtra("search");
		}
		if (intent.getStringExtra("city") != null) {
			searchWord = "";
			city = intent.getStringExtra("city");
			right_search.setText(city);
		}

	}

	@Override
	protected void onTextClick(TextView textView) {
		super.onTextClick(textView);

	}

	int currentpage = 1;
	String sortOrder = "", themeFilter = "";
	int sortClickCount = 0;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(TripSearchListActivity.this, "btn_trip_home");
		// Each resume restarts from page 1, so returning from the city, search or theme screens
		// replaces the list instead of appending to it.
		currentpage = 1;
		mApplication = (MyApplication) getApplication();
		String selectedAll = mApplication.getSelectedAll();
		String selectThemes = mApplication.getSelectedThemes();
		// A null sort label shows as "价格", and a null or "不限" theme label shows as "主题".
		text_all.setText(mApplication.getSelectedAll() != null ? mApplication.getSelectedAll() : "价格");
		text_themes.setText((mApplication.getSelectedThemes() != null && !mApplication.getSelectedThemes()
				.equals("不限")) ? mApplication.getSelectedThemes() : "主题");

		// Once themes have loaded, the entry at selectedThemeIndex overrides the theme label; "不限"
		// or "默认" map back to "主题" and an empty filter.
		if (themes != null && themes.size() > 0
				&& themes.get(selectedThemeIndex) != null) {
			if (themes.get(selectedThemeIndex).equals("不限")
					|| themes.get(selectedThemeIndex).equals("默认")) {
				themeFilter = "";
				text_themes.setText("主题");
			} else {
				themeFilter = themes.get(selectedThemeIndex);
				text_themes.setText(themes.get(selectedThemeIndex));
			}
		}

		// Null selections are stored as their defaults so loadProducts finds "价格" and no sort
		// order on the first load.
		if (mApplication.getSelectedAll() == null) {
			mApplication.setSelectedAll("价格");
		}

		if (mApplication.getSelectedThemes() == null) {
			mApplication.setSelectedThemes("不限");
		}

		// isRefresh is true, so the callback stops the refresh indicator rather than load-more.
		loadProducts(searchWord, city, null, null, true);

	}

	private void loadThemeFilter() {
		// The response's "scenicsubjectlabelresponseinfos" array is read, and each entry's
		// "scenicLabel" is appended after "默认". A null response leaves themes as it was; a parse
		// error after clear() leaves it empty or partly filled.
		tripAction.getFilterCondition(POST, getFilterThemeUrl, new DataCallback() {

			@Override
			public void callback(String jsonString) {
				if (jsonString != null) {
					try {
						themes.clear();
						JSONObject json = JSON.parseObject(jsonString);
						ArrayList<JSONObject> jsonlist = JSON
								.parseObject(
										json.getString("scenicsubjectlabelresponseinfos"),
										new TypeReference<ArrayList<JSONObject>>() {
										});

						themes.add("默认");
						for (JSONObject t : jsonlist) {
							themes.add(t.getString("scenicLabel"));
						}
					} catch (Exception e) {

					}
				}
			}
		});
	}

	/**
	 * The longitude and latitude parameters are not read; coordinates come from
	 * CoachConfig.currentLocation below.
	 */
	private void loadProducts(String searchWord, final String city,
							  String longitude, String latitude, final boolean isRefresh) {
		// Maps the stored sort label to the request value: "价格" gives "", "价格低到高" gives "asc",
		// "价格高到低" gives "desc", and any other non-null label is sent as it is.
		if ("价格".equals(mApplication.getSelectedAll())) {
			sortOrder = "";
		} else if ("价格低到高".equals(mApplication.getSelectedAll())) {
			sortOrder = "asc";
		} else if ("价格高到低".equals(mApplication.getSelectedAll())) {
			sortOrder = "desc";
		} else {
			sortOrder = mApplication.getSelectedAll();
		}

		// Without a current location both coordinates are sent as empty strings.
		String latitude2 = "";
		String longitude2 = "";
		if (CoachConfig.currentLocation != null) {
			latitude2 = CoachConfig.currentLocation.getLatitude() + "";
			longitude2 = CoachConfig.currentLocation.getLongitude() + "";
		}

		// The theme filter is always re-derived from the visible label, so the label text decides
		// the request's theme. "主题" means no filter.
		if (text_themes.getText().toString().equals("主题")) {
			themeFilter = "";
		}else {
			themeFilter = text_themes.getText().toString();
		}

		// currentpage is sent as a string; page 1 replaces the list and higher pages extend it.
		tripAction.getFilterTicketProduct(POST, getProductionUrl, currentpage + "", searchWord,
				city, sortOrder, themeFilter, latitude2, longitude2,
				new DataCallback() {

					@Override
					public void callback(String jsonString) {
						if (jsonString != null) {
							try {
								JSONObject json = JSON.parseObject(jsonString);
								ArrayList<JSONObject> scenicsonList = JSON
										.parseObject(
												json.getString("response"),
												new TypeReference<ArrayList<JSONObject>>() {
												});

								// 根据数据是否还有进行判断
								if (scenicsonList == null
										|| scenicsonList.size() == 0) {
									trip_listview.setPullLoadEnable(false);
									trip_listview.setFootNoDataView();
								} else {
									trip_listview.setPullLoadEnable(true);
									trip_listview.setFootNormalView();

								}

								// Stops only the indicator that matches the kind of request,
								// refresh or load-more.
								if (isRefresh) {
									trip_listview.stopRefresh();
								} else {
									trip_listview.stopLoadMore();
								}

								if (currentpage == 1) {
									scenicList.clear();
								}

								if (scenicsonList != null) {
									for (JSONObject t : scenicsonList) {
										// Each row is copied field by field from the JSON object
										// by key; a missing key leaves that field as getString
										// returns it.
										TicketProduct ticketproductInfo = new TicketProduct();
										ticketproductInfo.gender = t
												.getString("gender");
										ticketproductInfo.rate = t
												.getString("rate");
										ticketproductInfo.imgUrl = t
												.getString("imgUrl");
										ticketproductInfo.goodsName = t
												.getString("goodsName");
										ticketproductInfo.scenicName = t
												.getString("scenicName");
										ticketproductInfo.scenicIntro_url = t
												.getString("scenicIntro_url");
										ticketproductInfo.aLiData = t
												.getString("aLiData");
										ticketproductInfo.scenicCity = t
												.getString("scenicCity");
										ticketproductInfo.goodsCode = t
												.getString("goodsCode");
										ticketproductInfo.goodsSeatCode = t
												.getString("goodsSeatCode");
										ticketproductInfo.scenicLevel = t
												.getString("scenicLevel");
										ticketproductInfo.resourceId = t
												.getString("resourceId");
										ticketproductInfo.minPrice = t
												.getString("minPrice");
										ticketproductInfo.fromWhere = t
												.getString("fromWhere");
										ticketproductInfo.reservation = t
												.getString("reservation");
										scenicList.add(ticketproductInfo);
									}
								}

								// Chooses between the two views from the whole accumulated list,
								// not just the last page.
								if (scenicList == null || scenicList.size() == 0) {
									noDataView.setVisibility(View.VISIBLE);
									resultView.setVisibility(View.GONE);
									trip_listview.setFootNoDataView();

								} else if (scenicList != null&& scenicList.size() != 0) {
									noDataView.setVisibility(View.GONE);
									resultView.setVisibility(View.VISIBLE);
								}

								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}

								// The footer is hidden when fewer than 10 rows are held in total;
								// for example, a first page of 7 rows hides it, while 20 rows keep
								// it.
								if (null == scenicList || scenicList.size() < 10) {
									trip_listview.hideFooter();
								}

							} catch (Exception e) {
								// On a parse error or a null response the current rows stay as
								// they are, and only the matching indicator is stopped.
								if (isRefresh) {
									trip_listview.stopRefresh();
								} else {
									trip_listview.stopLoadMore();
								}

							}
						} else {
							if (isRefresh) {
								trip_listview.stopRefresh();
							} else {
								trip_listview.stopLoadMore();
							}

						}
					}
				});
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.ll_trip_list_right_back:
				Intent toSearch = new Intent(TripSearchListActivity.this,
						TripCitySearchActivity.class);
				startActivity(toSearch);
				break;
			case R.id.ll_etword:
				startActivity(new Intent(TripSearchListActivity.this,
						TripSearchActivity.class));
				break;
			// Clears the stored sort and theme selections and the static theme index before
			// finishing, so the next visit starts from the defaults.
			case R.id.ll_left_back:
				mApplication.setSelectedThemes(null);
				mApplication.setSelectedAll(null);
				selectedThemeIndex = 0;
				city = "北京市";
				this.finish();
				break;
			case R.id.rl_trip_condition_bus:// sort
				currentpage = 1;
				trip_listview.scrollBy(0, 0);
				// Cycles through three states by click count: the 1st click gives ascending, the
				// 2nd descending, the 3rd no sort, and the 4th ascending again. loadProducts
				// re-derives sortOrder from the stored label, so the label set here is what
				// reaches the request.
				if (sortClickCount % 3 == 0) {
					sortOrder = "asc";
					mApplication.setSelectedAll("价格低到高");
				} else if (sortClickCount % 3 == 1) {
					sortOrder = "desc";
					mApplication.setSelectedAll("价格高到低");
				} else {
					sortOrder = "";
					mApplication.setSelectedAll("价格");
				}

				text_all.setText(mApplication.getSelectedAll());
				sortClickCount++;
				// Old rows are cleared and the adapter notified before the reload, so rows from
				// the previous order are not shown while the request runs.
				scenicList.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				loadProducts(searchWord, city, null, null, true);
				break;

			case R.id.rl_trip_condition_theme:// themes
				// The cast works because themes is created as an ArrayList; the current index is
				// passed so the theme screen can preselect it, and the onResume that follows
				// reloads from page 1.
				currentpage = 1;
				Intent to = new Intent(TripSearchListActivity.this,
						ConditionActivity.class);
				to.putStringArrayListExtra("themes", (ArrayList<String>) themes); // 传递主题列表
				to.putExtra("defaultpos", selectedThemeIndex); // 设置默认条目的index
				startActivity(to);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				break;

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Does the same reset as the left back button, after the default back handling.
		mApplication.setSelectedThemes(null);
		mApplication.setSelectedAll(null);
		selectedThemeIndex = 0;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Requests the next page with the text currently in et_word as the search word, and with
		// isRefresh false so the callback stops load-more.
		isLoadMore = true;
		currentpage++;
		loadProducts(et_word.getText().toString(), city, null, null, false);
	}

	/**
	 * Called first in initContent, so this ImageLoader setup runs before any row binds an image
	 * through ImageLoader.getInstance().
	 */
	private void initImageLoader() {
		// 1、创建ImageLoaderConfiguration配置信息
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_loading_photo)
				.showImageForEmptyUri(R.drawable.icon_loading_photo)
				.showImageOnFail(R.drawable.icon_loading_photo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		// Decodes image files at thread priority 3, keeps one cached size per image in memory,
		// names disk-cache files by MD5 and loads the most recently requested images first.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(options)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.build();
		// 2、初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Static, so it reaches the activity only through its activity field; it renders the same list
	 * object the activity mutates.
	 */
	static class MyAdapter extends BaseAdapter {
		private List<TicketProduct> items;
		private final Context context;

		/**
		 * The list is kept by reference, so the activity's clear and add calls show up after
		 * notifyDataSetChanged.
		 */
		public MyAdapter(final TripSearchListActivity activity, final Context context, final List items) {
			super();
			this.activity = activity;
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(final int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;

			// Rows are inflated once and recycled; the ViewHolder stored in the tag avoids
			// repeating the view lookups.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.activity_scenic_search_item, null);

				holder = new ViewHolder(this);
				convertView.setTag(holder);

				holder.iv_title = (RoundImageView) convertView.findViewById(R.id.iv_trip_item_title);
				holder.scenicname = (TextView) convertView.findViewById(R.id.tv_trip_scenicname);
				holder.gradename = (TextView) convertView.findViewById(R.id.tv_trip_gradename);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_trip_price);
				holder.text_ali = (TextView) convertView.findViewById(R.id.tv_trip_ali);
				holder.tv_trip_rate = (TextView) convertView.findViewById(R.id.tv_trip_rate);
				holder.tv_trip_scenicCity = (TextView) convertView.findViewById(R.id.tv_trip_scenicCity);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only the first row gets a 10 dp top padding, converted to pixels by display density,
			// so at density 3 it is 30 px. Other rows are reset to 0 because a recycled first-row
			// view would keep its padding.
			if (position == 0) {
				convertView.setPadding(0,
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics()),
						0, 0);
			} else {
				convertView.setPadding(0, 0, 0, 0);
			}

			holder.scenicname.setText(items.get(position).goodsName);
			holder.gradename.setText(items.get(position).scenicLevel);
			holder.tv_price.setText(items.get(position).minPrice);
			holder.text_ali.setText(items.get(position).aLiData);
			// Rate and city are shown with fixed prefixes, after passing through
			// StringUtils.nullToEmpty.
			holder.tv_trip_rate.setText("满意度：" + StringUtils.nullToEmpty(items.get(position).rate));
			holder.tv_trip_scenicCity.setText("所在地：" + StringUtils.nullToEmpty(items.get(position).scenicCity));

			final String imgUrl = items.get(position).imgUrl;
			// The image URL is stored on the image view's tag and then loaded with the same
			// placeholder and caching choices as the global defaults.
			holder.iv_title.setTag(imgUrl);
			final DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.icon_loading_photo)
					.showImageForEmptyUri(R.drawable.icon_loading_photo)
					.showImageOnFail(R.drawable.icon_loading_photo)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
			ImageLoader.getInstance().displayImage(imgUrl, holder.iv_title, options);
			return convertView;
		}

		final TripSearchListActivity activity;

		/**
		 * Holds one row's child views so binding a recycled row needs no findViewById calls.
		 */
		static class ViewHolder {
			TextView scenicname;
			TextView gradename;
			TextView tv_price;
			TextView tv_trip_rate;
			TextView tv_trip_scenicCity;
			TextView text_ali;
			RoundImageView iv_title;
			final MyAdapter adapter;

			ViewHolder(final MyAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}
}
