/*
 * Shows a city's around-trip goods list under a rotating recommendation banner, with a sort panel
 * and a two-row chip filter panel. Start-up reads the city, builds the views, fetches the filter
 * configuration and requests page 1. The select flags inside searchFilter hold the user's choices:
 * taps change them, collectSelectedFilters copies the selected beans into orderbyBean,
 * filtersBean1 and filtersBean2, and then reloads page 1. loadGoods sends those beans, the city
 * and currentpage, and then replaces or appends to aroundGoods. onScroll uses mHeight to fade the
 * title bar and to swap the in-content sort bar for a sticky copy.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.BottomArcView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.xlistview.XListViewInScrollView;
import cn.ralledor.phone.around.ticket.adapter.TuijianHomeAdapter;
import cn.ralledor.phone.around.ticket.bean.AroundGoods;
import cn.ralledor.phone.around.ticket.bean.ZbySearchFilterResult;
import cn.ralledor.phone.service.QtripGlobalService;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.config.AppConstants;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.common.manager.RecommendManager;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.view.MyScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:周边游跟团游首页
 */
public class AroundHomeActivity extends BaseTranslucentActivity implements
		XListViewInScrollView.IXListViewListener, MyScrollView.OnScrollListener {

	/**
	 * Request code for the city picker, checked in onActivityResult before the returned city is
	 * used.
	 */
	public static final int CODE_SELECTCITY = 10003;

	@TAInject
	private LinearLayout ll_left_back;
	@TAInject
	private LinearLayout ll_right_search;
	private TextView right_search;
	@TAInject
	private TextView et_input_city;
	private LayoutInflater inflater;
	// 跟团旅游推荐列表
	private XListViewInScrollView lv_tuijian;
	/**
	 * Bound to the same aroundGoods instance, so clearing or appending to that list and calling
	 * notifyDataSetChanged is enough to redraw.
	 */
	private TuijianHomeAdapter adapter;
	/**
	 * Created once in initViews. A refreshing query clears it and a load-more query appends the
	 * next page to it.
	 */
	private List<AroundGoods> aroundGoods;
	@TAInject
	private MyScrollView mScrollView;
	private PageScrollView psv_top;
	@TAInject
	private View view_noselect;
	@TAInject
	private LinearLayout ll_filter_btn;
	@TAInject
	private LinearLayout ll_filter_btn_top;
	@TAInject
	private LinearLayout ll_compresort_btn;
	@TAInject
	private LinearLayout ll_compresort_btn_top;
	@TAInject
	private LinearLayout ll_todaybook_btn;
	@TAInject
	private LinearLayout ll_compresort_child;
	@TAInject
	private LinearLayout ll_filter_child;
	@TAInject
	private LinearLayout ll_todaybook_child;
	@TAInject
	private LinearLayout ll_admissionticket_sort;
	private LinearLayout ll_compresort_child_body;
	private LinearLayout ll_filter_child_body;
	private TextView tv_filter_child;
	private TextView tv_filter;
	private TextView tv_compresort;
	private TextView tv_compresort_top;
	private TextView tv_compresort_child;
	private TextView tv_todaybook_child;
	private TextView tv_todaybook;
	private TextView tv_nodata;
	private LinearLayout ll_title;
	// 价格2层布局
	private LinearLayout ll_filterbottom;
	private TextView tv_filtertop_word;
	private TextView tv_filterbottom_word;
	private XCFlowLayout xl_filtertop;
	private XCFlowLayout xl_filterbottom;

	/**
	 * Flat list of the sort options from every data entry of searchFilter, holding the same bean
	 * references. It backs DefaultSortAdapter and applySearchFilter rebuilds it.
	 */
	private List<ZbySearchFilterResult.DataBean.OrderbyBean> orderbyList = new ArrayList<>();
	/**
	 * Options of the FILTERPRICE groups, drawn as chips in xl_filtertop.
	 */
	private List<ZbySearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList = new ArrayList<>();
	/**
	 * Options of the FILTERDAYS groups, drawn in xl_filterbottom. Whether it is empty decides if
	 * the bottom filter row is shown.
	 */
	private List<ZbySearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList2 = new ArrayList<>();

	@TAInject
	private LinearLayout ll_contact;
	private RelativeLayout parent;
	private DefaultSortAdapter defaultSortAdapter;

	private ListView lv_default;
	private TripServer tripServer;

	@TAInject
	private TextView tv_reset;
	@TAInject
	private TextView tv_confirm;

	/**
	 * Stays null until loadSearchFilter succeeds. Its select flags are what collectSelectedFilters
	 * reads, so every selection path writes into it first.
	 */
	private ZbySearchFilterResult searchFilter;

	/**
	 * Current selections sent with each goods query. resetFilters sets them to null, and
	 * collectSelectedFilters overwrites them only when it finds a selected option.
	 */
	private ZbySearchFilterResult.DataBean.OrderbyBean orderbyBean;
	private ZbySearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean1;
	private ZbySearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean2;

	private ProgressDialog progressDialog;
	/**
	 * Set by onLoadMore so that dialogShow skips the progress dialog for that one request and then
	 * clears the flag.
	 */
	private boolean isLoadMore;

	/**
	 * Type keys compared with each filter group's getType() to tell the price row from the bottom
	 * row.
	 */
	private final static String FILTERPRICE = "FILTERPRICE";
	private final static String FILTERDAYS = "FILTERDAYS";

	/**
	 * Chip views currently in xl_filtertop. Each tag is the bean it shows, which the click and
	 * highlight code read back.
	 */
	private final List<TextView> mViewList = new ArrayList<TextView>();
	private final List<TextView> mViewList2 = new ArrayList<TextView>();
	/**
	 * 页码标识
	 */
	private int currentpage = 1;

	/**
	 * Scroll offset at which the title becomes fully opaque and the sticky sort bar appears. It is
	 * 0 until the first layout pass sets it.
	 */
	private int mHeight;

	@TAInject
	private LinearLayout ll_top;

	private QtripGlobalService qtripGlobalServer; // 异步请求服务类

	// 当前城市
	private String city;
	/**
	 * Arc behind the banner, recoloured from the banner page colours as pages scroll.
	 */
	private BottomArcView v_topbg;

	@Override
	public void initialize(Bundle savedInstanceState) {
		// readCity must run first: initTopBanner, the right_search label and loadGoods all read
		// city.
		readCity();
		initViews();
		loadGoods(true);
	}

	private void readCity() {
		city = getIntent().getStringExtra("city");
		// The intent extra comes first. If that is empty and amap.MapUtils.hasCity() is true, the value
		// from amap.MapUtils.getCurrentCity() is used, and after that the coach default city.
		if (StringUtils.isEmpty(city)) {
			if (amap.MapUtils.hasCity())
				city = amap.MapUtils.getCurrentCity();
		}
		if (StringUtils.isEmpty(city)) {
			city = CoachConfig.DEFAULT_CITY;
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_around_home);
		setTitle(null);
		showTitleBar(false);
		inflater = LayoutInflater.from(this);

		// The recommendation request inside sends city, so it depends on readCity having run.
		initTopBanner();
		// 初始化筛选条件
		resetFilters();
		loadSearchFilter();
		// listview主要出现在scrollview中造成的显示问题
		mScrollView.fullScroll(View.FOCUS_UP);
		mScrollView.setOnScrollListener(this);
		// mHeight needs real view positions, so it is measured after layout. Removing the listener
		// keeps it a one-time measurement.
		parent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						parent.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// Example: if ll_contact's top is at 600 px and the title is 120 px high,
						// mHeight is 480. Scrolling past 480 shows the sticky bar.
						mHeight = ll_contact.getTop() - ll_title.getHeight();
					}
				});

		aroundGoods = new ArrayList<AroundGoods>();
		adapter = new TuijianHomeAdapter(this, aroundGoods);
		// Pull-to-refresh stays off. Load-more is switched on by parseGoodsList only after a page
		// returns at least 10 items.
		lv_tuijian.setPullRefreshEnable(false);
		lv_tuijian.setPullLoadEnable(false);
		lv_tuijian.setAdapter(adapter);
		lv_tuijian.setXListViewListener(this);
		lv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有头部，位置需减一
				int index = position - 1;
				// The header makes position 0 map to -1, and footer rows map past the end. Both
				// are ignored here.
				if (aroundGoods == null || index < 0 || index >= aroundGoods.size())
					return;
				AroundGoods ag = aroundGoods.get(index);
				// Goods with both a non-empty aLiData and a non-empty H5 detail link open in the
				// web browser. All others open the product detail page by goods id.
				if (StringUtils.isNotEmpty(ag.getaLiData())
						&& StringUtils.isNotEmpty(ag.getH5ALiDetailLink())) {
					Intent intent = new Intent(AroundHomeActivity.this,
							WebBrowseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "景点详情");
					bundle.putString("url", ag.getH5ALiDetailLink());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(AroundHomeActivity.this,
							AroundProductDetailActivity.class);
					intent.putExtra("goodsid", ag.getGoodsId());
					// The tracking call is wrapped so that a JSON or tracking error still lets the
					// detail page open.
					try {
						JSONObject obj = new JSONObject();
						obj.put("周边游产品名称", ag.getGoodsName());
						MyApplication.trackEvent("周边游_首页_周边游产品列表", obj);
					} catch (Exception e) {
						e.printStackTrace();
					}
					startActivity(intent);
				}
			}
		});

		// right_search displays the current city. onActivityResult updates it when a new city is
		// picked.
		right_search.setText(city);
		ll_todaybook_child.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner loop runs only while the activity is in the foreground: it starts in onResume
		// and stops in onPause.
		if (psv_top != null) {
			psv_top.startLoop();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (psv_top != null) {
			psv_top.stopLoop();
		}
	}

	@Override
	public void setListenerAction(View v) {
		// Central click dispatcher for the injected views. The sort and filter buttons come in
		// pairs: one in the content and one in the sticky bar.
		switch (v.getId()) {
		case R.id.ll_left_back:
			city = "北京市";
			finish();
			break;
		case R.id.ll_right_search: {
			Intent intent = new Intent(AroundHomeActivity.this,
					AroundCitySearchActivity.class);
			intent.putExtra("type", "1");
			// The picked city comes back through onActivityResult under CODE_SELECTCITY.
			startActivityForResult(intent, CODE_SELECTCITY);
			break;
		}
		case R.id.et_input_city: {
			Intent intent = new Intent(this, AroundSearchActivity.class);
			// Passes the current city so the search runs in the same city.
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		}
		case R.id.ll_compresort_btn:
		case R.id.ll_compresort_btn_top:
			// A tap on the sticky copy first resets the header and scrolls to the top. When
			// switchSortTab opens the panel it then calls onScroll(mHeight + 1), which shows the
			// sticky bar again above the panel.
			if (v.getId() == R.id.ll_compresort_btn_top) {
				// 跳转置顶
				onScroll(0);
				mScrollView.smoothScrollTo(0, 0);
			}
			switchSortTab(0);
			break;
		case R.id.ll_compresort_child:
			switchSortTab(0);
			break;
		case R.id.ll_filter_btn:
		case R.id.ll_filter_btn_top:
			if (v.getId() == R.id.ll_filter_btn_top) {
				// 跳转置顶
				onScroll(0);
				mScrollView.smoothScrollTo(0, 0);
			}
			switchSortTab(2);
			break;
		case R.id.ll_filter_child:
			switchSortTab(2);
			break;
		case R.id.ll_todaybook_btn:
			// 今日预约
			if (ll_todaybook_child.isSelected()) {
				ll_todaybook_child.setSelected(false);
				switchSortTab(4);
			} else {
				ll_todaybook_child.setSelected(true);
				switchSortTab(0x1);
			}

			break;
		case R.id.ll_todaybook_child:
			// 跳转置顶
			onScroll(0);
			// 今日预约
			if (ll_todaybook_child.isSelected()) {
				ll_todaybook_child.setSelected(false);
				switchSortTab(4);
			} else {
				ll_todaybook_child.setSelected(true);
				switchSortTab(0x1);
			}

			break;
		// Tapping the dimmed overlay closes every panel and clears all tab selections.
		case R.id.view_noselect:
			onScroll(0);
			ll_compresort_child.setSelected(false);
			ll_filter_child.setSelected(false);
			ll_todaybook_child.setSelected(false);
			switchSortTab(4);
			ll_admissionticket_sort.setVisibility(View.GONE);
			break;
		case R.id.tv_reset:
			// 过滤
			onScroll(0);
			ll_filter_child.setSelected(false);
			tv_filter_child.setSelected(false);
			// 先恢复
			resetFilters();
			// This must follow resetFilters so that the flags it reads back are the freshly
			// applied defaults. The sort flags are not reset there, so the previous sort choice is
			// kept.
			collectSelectedFilters();
			// resetFilters installed a new adapter, and applySearchFilter below refills the
			// orderbyList, price and bottom lists and rebuilds the chips that resetFilters
			// emptied.
			defaultSortAdapter.notifyDataSetChanged();
			ll_admissionticket_sort.setVisibility(View.GONE);
			// 开始过滤
			applySearchFilter();
			// collectSelectedFilters already reloads page 1 once the filter data has arrived
			if (searchFilter == null) {
				// 页码恢复
				currentpage = 1;
				// 查询数据
				loadGoods(true);
			}

			break;
		case R.id.tv_confirm:
			// 过滤
			collectSelectedFilters();
			onScroll(0);
			ll_filter_child.setSelected(false);
			tv_filter_child.setSelected(false);
			ll_admissionticket_sort.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 1初始化过滤条件，2初始化排序条件
	 */
	private void resetFilters() {
		// Clears the query selections. Any query sent before collectSelectedFilters runs again
		// would carry no sort or filter.
		orderbyBean = null;
		filtersBean1 = null;
		filtersBean2 = null;
		ll_filterbottom.setVisibility(View.GONE);
		// A new adapter over the shared orderbyList, so the sort list redraws from whatever
		// orderbyList holds later.
		defaultSortAdapter = new DefaultSortAdapter();
		lv_default.setAdapter(defaultSortAdapter);

		tv_filtertop_word.setText("价格区间");
		tv_filterbottom_word.setText("景区级别");
		if (filtersBeanList.size() > 0) {
			filtersBeanList.clear();
		}
		if (filtersBeanList2.size() > 0) {
			filtersBeanList2.clear();
		}
		xl_filtertop.removeAllViews();
		xl_filterbottom.removeAllViews();
		// With filtersBeanList just cleared, this only empties mViewList. Chips come back when
		// applySearchFilter refills the lists.
		buildTopFilterViews();
		if (filtersBeanList2.size() > 0) {
			buildBottomFilterViews();
		}
		lv_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// Sort option tap: the clicked position is marked selected in each data entry's
				// orderby list. The selected bean is then read back by collectSelectedFilters,
				// which reloads page 1, and the panel closes showing the chosen name.
				defaultSortAdapter.notifyDataSetChanged();
				for (int i = 0; i < searchFilter.getData().size(); i++) {
					for (int j = 0; j < searchFilter.getData().get(i)
							.getOrderby().size(); j++) {
						searchFilter.getData().get(i).getOrderby().get(j)
								.setSelect(false);
					}
					searchFilter.getData().get(i).getOrderby().get(position)
							.setSelect(true);
				}
				// orderbyList holds the same bean references as searchFilter, so with a single
				// data entry this is the bean just selected above.
				orderbyList.get(position).setSelect(true);
				orderbyBean = orderbyList.get(position);
				collectSelectedFilters();
				onScroll(0);
				ll_compresort_child.setSelected(false);
				tv_compresort_child.setSelected(false);
				ll_admissionticket_sort.setVisibility(View.GONE);
				tv_compresort.setText(orderbyList.get(position).getName());
				tv_compresort_top.setText(orderbyList.get(position).getName());
				tv_compresort_child.setText(orderbyList.get(position).getName());
			}
		});
		// Applying defaults needs the filter data, so before the first filter response the method
		// stops here.
		if (searchFilter == null)
			return;
		for (int i = 0; i < searchFilter.getData().size(); i++) {
			for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
				// 价格
				if (FILTERPRICE.equals(searchFilter.getData().get(i).getFilter()
						.get(j).getType())) {
					for (int k = 0; k < searchFilter.getData().get(i)
							.getFilter().get(j).getFilters().size(); k++) {
						searchFilter.getData().get(i).getFilter().get(j)
								.getFilters().get(k).setSelect(false);
					}
					// The first option of each price group is the default. For options A, B and C,
					// only A ends up selected. Each group needs at least one option for get(0).
					searchFilter.getData().get(i).getFilter().get(j)
							.getFilters().get(0).setSelect(true);// 设置默认
				}
			}
			for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
				// 景区级别
				if (FILTERDAYS.equals(searchFilter.getData().get(i).getFilter()
						.get(j).getType())) {
					for (int k = 0; k < searchFilter.getData().get(i)
							.getFilter().get(j).getFilters().size(); k++) {
						searchFilter.getData().get(i).getFilter().get(j)
								.getFilters().get(k).setSelect(false);
					}

					searchFilter.getData().get(i).getFilter().get(j)
							.getFilters().get(0).setSelect(true);// 设置默认
				}
			}
		}
	}

	/**
	 * Walks every data entry. For each of the sort, price and bottom groups, the last selected
	 * option found wins. A group with nothing selected leaves the earlier field value in place.
	 */
	private void collectSelectedFilters() {
		if (searchFilter == null)
			return;
		for (int i = 0; i < searchFilter.getData().size(); i++) {
			for (int j = 0; j < searchFilter.getData().get(i).getOrderby().size(); j++) {
				if (searchFilter.getData().get(i).getOrderby().get(j)
						.isSelect()) {
					orderbyBean = searchFilter.getData().get(i).getOrderby()
							.get(j);
				}
			}
			for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
				// 自定义价格区间
				if (FILTERPRICE.equals(searchFilter.getData().get(i).getFilter()
						.get(j).getType())) {
					for (int k = 0; k < searchFilter.getData().get(i)
							.getFilter().get(j).getFilters().size(); k++) {
						if (searchFilter.getData().get(i).getFilter().get(j)
								.getFilters().get(k).isSelect()) {
							filtersBean1 = searchFilter.getData().get(i)
									.getFilter().get(j).getFilters().get(k);
						}
					}
				}
			}
			for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
				// 景区级别
				if (FILTERDAYS.equals(searchFilter.getData().get(i).getFilter()
						.get(j).getType())) {
					for (int k = 0; k < searchFilter.getData().get(i)
							.getFilter().get(j).getFilters().size(); k++) {
						if (searchFilter.getData().get(i).getFilter().get(j)
								.getFilters().get(k).isSelect()) {
							filtersBean2 = searchFilter.getData().get(i)
									.getFilter().get(j).getFilters().get(k);
						}
					}
				}
			}
		}
		// Any change of selection restarts paging, so page 1 is requested and the list is
		// replaced.
		currentpage = 1;
		loadGoods(true);
	}

	/**
	 * One chip per price option: selected ones get the blue shape and white text, the others a
	 * grey shape. Margins are raw pixel values.
	 */
	private void buildTopFilterViews() {
		if (mViewList.size() > 0) {
			mViewList.clear();
		}
		for (int i = 0; i < filtersBeanList.size(); i++) {
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			margin.leftMargin = 5;
			margin.rightMargin = 18;
			margin.topMargin = 10;
			margin.bottomMargin = 5;
			TextView inflate = (TextView) inflater.inflate(
					R.layout.text_filterword, xl_filtertop, false);
			inflate.setText(filtersBeanList.get(i).getName());
			inflate.setTextSize(14);
			if (filtersBeanList.get(i).isSelect()) {
				inflate.setBackground(getResources().getDrawable(
						R.drawable.shape_radus5_blue));
				inflate.setTextColor(getResources().getColor(R.color.white));
			} else {
				inflate.setBackground(getResources().getDrawable(
						R.drawable.shape_radus5_grayf5));
				inflate.setTextColor(getResources().getColor(
						R.color.text_gray_blue));
			}
			inflate.setTag(filtersBeanList.get(i));
			inflate.setGravity(Gravity.CENTER);
			mViewList.add(inflate);
			xl_filtertop.addView(inflate, margin);
		}

		// Listeners are attached only after every chip exists, because each click repaints the
		// whole mViewList.
		bindTopFilterClicks();
	}

	private void buildBottomFilterViews() {
		if (mViewList2.size() > 0) {
			mViewList2.clear();
		}
		for (int i = 0; i < filtersBeanList2.size(); i++) {
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			margin.leftMargin = 5;
			margin.rightMargin = 18;
			margin.topMargin = 10;
			margin.bottomMargin = 5;
			TextView inflate = (TextView) inflater.inflate(
					R.layout.text_filterword, xl_filterbottom, false);
			inflate.setText(filtersBeanList2.get(i).getName());
			inflate.setTextSize(14);
			if (filtersBeanList2.get(i).isSelect()) {
				inflate.setBackground(getResources().getDrawable(
						R.drawable.shape_radus5_blue));
				inflate.setTextColor(getResources().getColor(R.color.white));
			} else {
				inflate.setBackground(getResources().getDrawable(
						R.drawable.shape_radus5_grayf5));
				inflate.setTextColor(getResources().getColor(
						R.color.text_gray_blue));
			}
			inflate.setTag(filtersBeanList2.get(i));
			inflate.setGravity(Gravity.CENTER);
			mViewList2.add(inflate);
			xl_filterbottom.addView(inflate, margin);
		}
		bindBottomFilterClicks();
	}

	/**
	 * A chip tap only updates the flags and the highlight. No query is sent until confirm or
	 * reset.
	 */
	private void bindTopFilterClicks() {
		if (mViewList.size() > 0) {
			for (final TextView textView : mViewList) {
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						filtersBean1 = (ZbySearchFilterResult.DataBean.FilterBean.FiltersBean) textView
								.getTag();
						selectFilterOption(FILTERPRICE, filtersBean1.getName());
						highlightFilterViews(mViewList, filtersBean1);
					}
				});
			}
		}
	}

	private void bindBottomFilterClicks() {
		if (mViewList2.size() > 0) {
			for (final TextView textView : mViewList2) {
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						filtersBean2 = (ZbySearchFilterResult.DataBean.FilterBean.FiltersBean) textView
								.getTag();
						selectFilterOption(FILTERDAYS, filtersBean2.getName());
						highlightFilterViews(mViewList2, filtersBean2);
					}
				});
			}
		}
	}

	/**
	 * Within every group of the given type, exactly the options whose name equals filterName
	 * become selected. Options with the same name in several groups are all selected.
	 */
	private void selectFilterOption(String filterType, String filterName) {
		for (int i = 0; i < searchFilter.getData().size(); i++) {
			for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
				if (filterType.equals(searchFilter.getData().get(i).getFilter()
						.get(j).getType())) {
					for (int k = 0; k < searchFilter.getData().get(i)
							.getFilter().get(j).getFilters().size(); k++) {
						if (filterName.equals(searchFilter.getData().get(i)
								.getFilter().get(j).getFilters().get(k)
								.getName())) {
							searchFilter.getData().get(i).getFilter().get(j)
									.getFilters().get(k).setSelect(true);
						} else {
							searchFilter.getData().get(i).getFilter().get(j)
									.getFilters().get(k).setSelect(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Repaints every chip in viewList, highlighting the one whose tag equals selectedBean.
	 */
	private void highlightFilterViews(
			List<TextView> viewList,
			ZbySearchFilterResult.DataBean.FilterBean.FiltersBean selectedBean) {
		for (int i = 0; i < viewList.size(); i++) {
			if (selectedBean.equals(viewList.get(i).getTag())) {
				viewList.get(i).setBackground(
						getResources().getDrawable(
								R.drawable.shape_radus5_blue));
				viewList.get(i).setTextColor(getResources().getColor(R.color.white));
			} else {
				viewList.get(i).setBackground(
						getResources().getDrawable(
								R.drawable.shape_radus5_grayf5));
				viewList.get(i).setTextColor(getResources().getColor(R.color.gray_text));
			}
		}
	}

	/**
	 * 根据筛选条件刷新排序和筛选视图
	 */
	private void applySearchFilter() {
		// Rebuilds the sort list, both chip lists and their labels from searchFilter. The bottom
		// row starts hidden and is shown only if a FILTERDAYS group exists.
		ll_admissionticket_sort.setVisibility(View.GONE);
		ll_filterbottom.setVisibility(View.GONE);

		if (orderbyList.size() > 0) {
			orderbyList.clear();
		}
		if (filtersBeanList.size() > 0) {
			filtersBeanList.clear();
		}
		if (filtersBeanList2.size() > 0) {
			filtersBeanList2.clear();
		}
		xl_filtertop.removeAllViews();
		xl_filterbottom.removeAllViews();
		ll_filterbottom.setVisibility(View.GONE);
		if (searchFilter != null && searchFilter.getData() != null) {
			for (int i = 0; i < searchFilter.getData().size(); i++) {
				orderbyList.addAll(searchFilter.getData().get(i).getOrderby());
				// If the first sort option is selected the label reads 默认排序. Otherwise it shows
				// the selected option's name on all three sort labels.
				if (orderbyList.get(0).isSelect() == true) {
					tv_compresort.setText("默认排序");
					tv_compresort_top.setText("默认排序");
					tv_compresort_child.setText("默认排序");
				} else {
					for (int k = 0; k < orderbyList.size(); k++) {
						if (orderbyList.get(k).isSelect()) {
							tv_compresort.setText(orderbyList.get(k).getName());
							tv_compresort_top.setText(orderbyList.get(k)
									.getName());
							tv_compresort_child.setText(orderbyList.get(k)
									.getName());
						}

					}
				}
				for (int j = 0; j < searchFilter.getData().get(i).getFilter()
						.size(); j++) {
					if (FILTERPRICE.equals(searchFilter.getData().get(i)
							.getFilter().get(j).getType())) {
						// The row title comes from the group's own name and replaces the fixed
						// text set in resetFilters.
						tv_filtertop_word.setText(searchFilter.getData().get(i)
								.getFilter().get(j).getName());
						filtersBeanList.addAll(searchFilter.getData().get(i)
								.getFilter().get(j).getFilters());
					}
					if (FILTERDAYS.equals(searchFilter.getData().get(i)
							.getFilter().get(j).getType())) {
						ll_filterbottom.setVisibility(View.VISIBLE);
						tv_filterbottom_word.setText(searchFilter.getData()
								.get(i).getFilter().get(j).getName());
						filtersBeanList2.addAll(searchFilter.getData().get(i)
								.getFilter().get(j).getFilters());
					}
				}
				// Chips are rebuilt after each data entry's groups have been collected.
				buildTopFilterViews();
				if (filtersBeanList2.size() > 0) {
					buildBottomFilterViews();
				}
			}
		}
		// Redraws the sort list from the refilled orderbyList.
		defaultSortAdapter.notifyDataSetChanged();
	}

	/**
	 * 切换底部筛选View
	 */
	private void switchSortTab(int index) {// 0综合，1今日预约，2筛选，4都不是

		// For 0 (sort) and 2 (filter): tapping the open tab closes it and resets the header, while
		// tapping a closed tab opens it, forces the sticky state and closes the other panel. Any
		// other index closes both panels, and only 1 highlights the today labels.
		if (index == 0) {
			if (ll_compresort_child.isSelected()) {
				onScroll(0);
				ll_compresort_child.setSelected(false);
				tv_compresort_child.setSelected(false);
			} else {
				onScroll(mHeight + 1);
				ll_compresort_child.setSelected(true);
				tv_compresort_child.setSelected(true);
			}
			ll_filter_child.setSelected(false);
			ll_todaybook_child.setSelected(false);

			ll_compresort_child_body.setVisibility(View.VISIBLE);
			ll_filter_child_body.setVisibility(View.GONE);

			tv_todaybook_child.setSelected(false);
			tv_todaybook.setSelected(false);
			tv_filter_child.setSelected(false);
			ll_filterbottom.setVisibility(View.GONE);
		} else if (index == 2) {
			if (ll_filter_child.isSelected()) {
				onScroll(0);
				ll_filter_child.setSelected(false);
				tv_filter_child.setSelected(false);
			} else {
				onScroll(mHeight + 1);
				ll_filter_child.setSelected(true);
				tv_filter_child.setSelected(true);
			}
			ll_compresort_child.setSelected(false);
			ll_todaybook_child.setSelected(false);

			ll_compresort_child_body.setVisibility(View.GONE);
			ll_filter_child_body.setVisibility(View.VISIBLE);

			tv_compresort_child.setSelected(false);
			tv_todaybook_child.setSelected(false);
			tv_todaybook.setSelected(false);
			if (filtersBeanList2.size() > 0) {
				ll_filterbottom.setVisibility(View.VISIBLE);
			}
		} else {
			// 综合排序默认不选中
			ll_compresort_child.setSelected(false);
			ll_filter_child.setSelected(false);
			ll_compresort_child_body.setVisibility(View.GONE);
			ll_filter_child_body.setVisibility(View.GONE);
			tv_compresort_child.setSelected(false);
			tv_compresort.setSelected(false);
			tv_compresort_top.setSelected(false);
			tv_compresort_child.setSelected(false);
			ll_filterbottom.setVisibility(View.GONE);
			// 综合弹出部分记得隐藏
			if (index == 0x1) {
				tv_todaybook_child.setSelected(true);
				tv_todaybook.setSelected(true);
			} else {
				tv_todaybook_child.setSelected(false);
				tv_todaybook.setSelected(false);
			}
		}
				
		// The dimmed overlay is visible exactly when the sort or filter panel is open.
		if (ll_compresort_child.isSelected() || ll_filter_child.isSelected()) {
			ll_admissionticket_sort.setVisibility(View.VISIBLE);
		} else {
			ll_admissionticket_sort.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private void loadGoods(final boolean refresh) {
		// The server and progress dialog are created lazily and shared with loadSearchFilter,
		// whichever runs first.
		if (tripServer == null) {
			tripServer = new TripServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, tripServer);
		}
		// The page size is sent as "10", the same figure parseGoodsList uses to decide whether
		// load-more stays on.
		tripServer.queryGoodsList(orderbyBean, filtersBean1, filtersBean2, city, "10",
				"" + currentpage, new RequestCallback() {

					@Override
					protected void handleSuccessMessage(Object result) {
						parseGoodsList((String) result);
					}

					@Override
					protected void handleFailMessage(String result) {
						// On failure the list is hidden for the no-data view, and the title goes
						// back to transparent.
						lv_tuijian.stopLoadMore();
						ll_title.setBackgroundColor(Color.argb(0, 0, 158, 255));
						MyApplication.showToast(result);
						tv_nodata.setVisibility(View.VISIBLE);
						lv_tuijian.setVisibility(View.GONE);
					}

					@Override
					protected void mHandleMessage(Message msg) {
					}

					@Override
					protected void dialogDissmiss(String flag) {
						progressDialog.dismiss();
					}

					@Override
					protected void dialogShow(String flag) {
						// A load-more request skips the dialog once and clears the flag.
						// Refreshing requests show it.
						if (!isLoadMore)
							progressDialog.show();
						else
							isLoadMore = false;
					}

					/**
					 * 解析数据
					 * 
					 * @param result
					 */
					protected void parseGoodsList(String result) {
						// The page counter moves on as soon as any response is parsed, even an
						// empty or malformed one. Example: after page 1 it is 2, so the next
						// onLoadMore asks for page 2.
						currentpage = currentpage + 1;
						// A refresh replaces the items, while a load-more keeps them and appends.
						if (aroundGoods.size() > 0) {
							if (refresh)
								aroundGoods.clear();
						}

						Gson gson = new Gson();
						try {

							JSONObject obj = new JSONObject(result);
							// The goods come as the zbyList field of the JSON result and are
							// parsed by Gson into AroundGoods.
							String zbyList = obj.optString("zbyList");
							List<AroundGoods> mgoods = gson.fromJson(
									zbyList,
									new TypeToken<List<AroundGoods>>() {
									}.getType());
							if (mgoods != null && mgoods.size() > 0) {
								tv_nodata.setVisibility(View.GONE);
								lv_tuijian.setVisibility(View.VISIBLE);
								aroundGoods.addAll(mgoods);
								if (refresh)
									lv_tuijian.setSelection(0);
								// A full page of 10 or more suggests more pages exist, so
								// load-more is enabled. A shorter page turns it off.
								if (mgoods.size() >= 10) {
									lv_tuijian.setPullLoadEnable(true);
								} else {
									lv_tuijian.setPullLoadEnable(false);
								}
							} else {
								// A null or empty page hides the list and shows no-data, even
								// during load-more.
								ll_title.setBackgroundColor(Color
										.argb(0, 0, 158, 255));
								tv_nodata.setVisibility(View.VISIBLE);
								lv_tuijian.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							ll_title.setBackgroundColor(Color.argb(0, 0, 158,
									255));
							tv_nodata.setVisibility(View.VISIBLE);
							lv_tuijian.setVisibility(View.GONE);
						}
						// Runs after both the success path and the JSON error path, so the list
						// and the load-more footer are always settled.
						adapter.notifyDataSetChanged();
						lv_tuijian.stopLoadMore();
					}
				});
	}

	/**
	 * 获取可筛选条件信息
	 */
	@SuppressLint("HandlerLeak")
	private void loadSearchFilter() {
		// The request is sent with two empty strings. Failures are ignored, so searchFilter stays
		// null and reset then falls back to its own reload.
		if (tripServer == null) {
			tripServer = new TripServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext, tripServer);
		}
		tripServer.querySearchFilter("", "", new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				parseSearchFilter((ZbySearchFilterResult) result);
			}

			@Override
			protected void handleFailMessage(String result) {

			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void dialogDissmiss(String flag) {

			}

			@Override
			protected void dialogShow(String flag) {

			}

			protected void parseSearchFilter(ZbySearchFilterResult result) {
				// Before the first view is built, the first sort option and the first option of
				// every filter group are marked selected. Each of these lists needs at least one
				// item.
				searchFilter = result;
				for (int i = 0; i < searchFilter.getData().size(); i++) {
					searchFilter.getData().get(i).getOrderby().get(0)
							.setSelect(true);
					for (int j = 0; j < searchFilter.getData().get(i)
							.getFilter().size(); j++) {
						searchFilter.getData().get(i).getFilter().get(j)
								.getFilters().get(0).setSelect(true);
					}
				}
				// Copies the defaults into the sort list and chip rows and sets their labels.
				applySearchFilter();
			}

		});
	}

	/**
	 * 选择城市
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick with data changes the city. The city label is then updated and
		// page 1 is reloaded for that city.
		if (requestCode == CODE_SELECTCITY) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					city = data.getStringExtra("city");
					right_search.setText(city);
					currentpage = 1;
					loadGoods(true);
				}
			}
		}
	}

	/**
	 * 初始化顶部轮播图
	 */
	private void initTopBanner() {
		// The banner is sized to a 710:180 ratio, with 10 dp padding and rounded corners.
		BannerUtils.setRatioSize(this, psv_top, 710, 180);
		psv_top.setPadding(DensityUtils.dpToPx(mContext, 10));
		psv_top.setRadius(20);
		psv_top.setChangeCallBack(new PageScrollView.ChangeCallBack() {
			@Override
			public void onPageScrolled(int position, int nextPosition,
					float positionOffset) {
				// Blends the two pages' background colours by the scroll fraction. For example, an
				// offset of 0.5 gives the halfway colour between page position and nextPosition.
				v_topbg.setColor(ColorUtil.evaluateColor(positionOffset,
						ColorUtil.parseColor(psv_top.getLunboBackGround(position)),
						ColorUtil.parseColor(psv_top.getLunboBackGround(nextPosition))), true);
			}

			@Override
			public void onChange(int position) {
				v_topbg.setColor(ColorUtil.parseColor(psv_top.getLunboBackGround(position)), true);
			}
		});
		// Loads recommendations for the around type and the current city. Success and failure both
		// hand the returned details to the banner, using the placeholder drawable, and start the
		// loop.
		RecommendManager
				.getInstance()
				.setType(AppConstants.RECOMMEND_AROUND)
				.setCity(city)
				.request(new RecommendManager.RecommendListener() {

					@Override
					public void onSuccess(RecommendResults.Recommendterms data) {
						psv_top.setLunboData(data.recommenddetails,
								R.drawable.default_netnone_710x138);
						psv_top.startLoop();
					}

					@Override
					public void onFail(RecommendResults.Recommendterms data) {
						psv_top.setLunboData(data.recommenddetails,
								R.drawable.default_netnone_710x138);
						psv_top.startLoop();
					}
				});

	}

	/**
	 * 滑动监听
	 */
	@Override
	public void onScroll(int position) {
		// Three bands: at or above the top the title is transparent; up to mHeight the alpha grows
		// linearly; beyond that the title is opaque and the sticky bar replaces ll_contact.
		if (position <= 0) {
			ll_top.setVisibility(View.GONE);
			ll_contact.setVisibility(View.VISIBLE);
			ll_title.setBackgroundColor(Color.argb(0, 0, 158, 255));
		} else if (position > 0 && position <= mHeight) {
			ll_top.setVisibility(View.GONE);
			ll_contact.setVisibility(View.VISIBLE);
			float alpha = (float) position / mHeight * 255;
			ll_title.setBackgroundColor(Color.argb((int) alpha, 0, 158, 255));
		} else {
			ll_title.setBackgroundColor(Color.argb(255, 0, 158, 255));
			ll_top.setVisibility(View.VISIBLE);
			ll_contact.setVisibility(View.GONE);
		}
	}

	/**
	 * Left empty because pull-to-refresh is disabled in initViews.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The flag must be set before loadGoods so that dialogShow sees it. false makes the next
		// page append instead of replace.
		isLoadMore = true;
		loadGoods(false);

	}

	/**
	 * Sort list adapter over orderbyList. Each row's check mark mirrors the bean's select flag.
	 */
	private class DefaultSortAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orderbyList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderbyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused. The ViewHolder kept in the view tag avoids a
			// repeated findViewById.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.tourist_common_defaultfilter_item, null);
				holder = new ViewHolder();
				holder.check_select = (CheckedTextView) convertView
						.findViewById(R.id.check_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.check_select.setText(orderbyList.get(position).getName());
			if (orderbyList.get(position).isSelect() == true) {
				holder.check_select.setChecked(true);
			} else {
				holder.check_select.setChecked(false);
			}
			return convertView;
		}
	}

	/**
	 * Holds the single check row view of a sort option for reuse by DefaultSortAdapter.
	 */
	class ViewHolder {
		CheckedTextView check_select;

	}

}
