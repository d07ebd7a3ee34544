/*
 * Shows a trip page: a banner carousel, a city label, four theme shortcuts and a list of scenic
 * spots with image, grade, first ticket price and sales count. The city comes from the cached
 * AppData.bdLocation or, when none exists, from a LocationClient whose listener calls back through
 * access$3900. Each onResume resets the sort and theme on MyApplication, takes a city name stored
 * there if any, and searches scenic spots for the shown city through TripServer with
 * ScenicCallback. The adapter reads the fragment's own scenicList, cenpt and loadScenicImage, so
 * it relies on initView having run first.
 */
package cn.ralledor.phone.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.CityUtils;
import cn.ralledor.phone.app.view.PageDialog;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.bean.LunBo;
import cn.ralledor.phone.coach.data.AppData;
import cn.ralledor.phone.coach.festicity.bean.Description;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.bean.MP$ScenicListBean;
import cn.ralledor.phone.trip.bean.MP$ScenicListBean$TicketsBean;
import cn.ralledor.phone.trip.bean.MP.ScenicListBean;
import cn.ralledor.phone.trip.ui.TripCitySearchActivity;
import cn.ralledor.phone.trip.ui.TripSearchActivity;
import cn.ralledor.phone.trip.ui.TripSearchListActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TripFragment extends BaseFragment implements View.OnClickListener {

	PageDialog pd;
	// 中心点
	LatLng cenpt;
	LocationClient mLocClient;
	private TripServer tripServer;
	/**定位结果监听器**/
	public LocationListener locationListener = new LocationListener(this);
	/**
	 * Holds the result of the latest loadScenicImage call; each call overwrites it.
	 */
	private Bitmap bitmap = null;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * The adapter is given this same list instance, so entries placed in it show up once the
	 * adapter is notified.
	 */
	List<ScenicListBean> scenicList;
	MyAdapter mDapter;
	private TextView theme_renwen;
	private TextView theme_guanguang;
	private TextView theme_scenery;
	private TextView theme_paradise;
	private MyApplication mApplication;
	/**
	 * onClick reads indexes 1, 3, 8 and 16, so the scenic_type array needs at least 17 entries.
	 */
	private String[] datas;
	private TextView local_city_name;

	RelativeLayout rv_havenoresult;

	@Override
	public View initView() {
		View v = LayoutInflater.from(mActivity).inflate(R.layout.fragment_trip, null);
		LinearLayout ll_select_city = (LinearLayout) v
				.findViewById(R.id.ll_select_city);
		LinearLayout ll_search_trip = (LinearLayout) v
				.findViewById(R.id.ll_search_trip);
		mApplication = (MyApplication) mActivity.getApplication();
		theme_renwen = (TextView) v.findViewById(R.id.theme_renwen);
		theme_renwen.setOnClickListener(this);
		datas = mActivity.getResources().getStringArray(R.array.scenic_type);
		theme_guanguang = (TextView) v.findViewById(R.id.theme_guanguang);
		rv_havenoresult = (RelativeLayout) v
				.findViewById(R.id.rv_havenoresult);
		theme_guanguang.setOnClickListener(this);
		theme_scenery = (TextView) v.findViewById(R.id.theme_scenery);
		theme_scenery.setOnClickListener(this);
		theme_paradise = (TextView) v.findViewById(R.id.theme_paradise);
		theme_paradise.setOnClickListener(this);

		ll_select_city.setOnClickListener(this);
		ll_search_trip.setOnClickListener(this);
		ListView lv_trip = (ListView) v.findViewById(R.id.lv_trip);

		local_city_name = (TextView) v.findViewById(R.id.local_city_name);
		// 设置中心点
		if (AppData.bdLocation == null) {
			// With no cached fix the label starts empty and mLocClient is created; with a cached
			// fix mLocClient stays null, and onResume, onPause and onDestroy skip it.
			startLocation();
		} else {
			cenpt = new LatLng(AppData.bdLocation.getLatitude(), AppData.bdLocation
					.getLongitude());
			String cityname = AppData.bdLocation.getCity();
			// A trailing "市" is cut off, so "杭州市" shows as "杭州"; names without it go through
			// CityUtils.formatCity.
			if (CityUtils.isNotEmpty(cityname) && cityname.contains("市")) {
				local_city_name
						.setText(cityname.substring(0, cityname.length() - 1));
			} else if (CityUtils.isNotEmpty(cityname)) {
				local_city_name.setText(CityUtils.formatCity(cityname));
			}

		}

		tripServer = new TripServer();
	
		asyncImageLoader = new AsyncImageLoader();
		pd = new PageDialog(mActivity, tripServer);
		initBanner(v);

		scenicList = new ArrayList<ScenicListBean>();
		lv_trip.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mDapter = new MyAdapter(this, scenicList);
		lv_trip.setAdapter(mDapter);
		lv_trip.setOnItemClickListener(new ScenicItemClickListener(this));
		return v;
	}

	/**
	 * 滚动相册图片
	 */
	private void initBanner(View v) {
		// The default banner is added to the shared AppData.lunBoList, so later calls find a
		// non-empty list and reuse it.
		if (AppData.lunBoList.size() <= 0) {// 如果没加载成功默认
			ImageView item_banner_iv = new ImageView(getActivity());
			item_banner_iv.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.home_page_banner));
			item_banner_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			LunBo l = new LunBo(item_banner_iv, null);
			AppData.lunBoList.add(l);
		}
		PageScrollView sv_live_airport = (PageScrollView) v
				.findViewById(R.id.sv_live_airport);

		final List<ImageView> imageViews = new ArrayList<ImageView>();

		for (int i = 0; i < AppData.lunBoList.size(); i++) {
			imageViews.add(AppData.lunBoList.get(i).getImageView());
		}

		sv_live_airport.setImageViews(imageViews, mActivity);

		// Only entries that carry a Description get a click listener; the default banner has none
		// and stays inert.
		for (int i = 0; i < AppData.lunBoList.size(); i++) {
			ImageView iv = AppData.lunBoList.get(i).getImageView();
			if (AppData.lunBoList.get(i).getDescription() != null) {
				final Description des = AppData.lunBoList.get(i).getDescription();
				iv.setOnClickListener(new BannerClickListener(this, des));

			}	
						
		}
		sv_live_airport.setInterval(5);
		sv_live_airport.setLoop(false);
		sv_live_airport.start();

	}

	private void startLocation() {
		mLocClient = new LocationClient(mActivity);
		mLocClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先

		// A 5000 ms span asks for a new fix every five seconds while the client runs; onPause
		// stops it and onResume starts it again.
		option.setScanSpan(5000);
		option.setPoiNumber(10);
		option.disableCache(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	// 供定位监听器回调
	static void access$3900(TripFragment fragment, BDLocation location) {
		fragment.updateCityName(location);
	}

	/**
	 * 更新城市名
	 */
	private void updateCityName(BDLocation location) {

		// The city is read from the shared AppData.bdLocation; a null city leaves the label
		// unchanged.
		String provinceName = AppData.bdLocation.getCity();
		if (provinceName != null) {
			if (provinceName.contains("市")) {
				local_city_name.setText(provinceName.substring(0,
						provinceName.length() - 1));
			} else {
				local_city_name.setText(provinceName);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// The city and search buttons open their own screens and return, so the theme switch below
		// runs only for other clicks.
		switch (v.getId()) {
		case R.id.ll_select_city:
			startActivity(new Intent(mActivity, TripCitySearchActivity.class));
			return;
		case R.id.ll_search_trip:
			startActivity(new Intent(mActivity, TripSearchActivity.class));
			return;

		}
		// Theme buttons pick an entry from scenic_type by fixed index; any other id leaves the
		// theme at the "不限" set in onResume, and every path opens the result list with the shown
		// city as "word".
		switch (v.getId()) {
		case R.id.theme_renwen:
			mApplication.setScenicTheme(datas[3]);
			break;
		case R.id.theme_guanguang:
			mApplication.setScenicTheme(datas[8]);
			break;
		case R.id.theme_paradise:
			mApplication.setScenicTheme(datas[1]);
			break;
		case R.id.theme_scenery:
			mApplication.setScenicTheme(datas[16]);
			break;
		}
		startActivity(new Intent(mActivity, TripSearchListActivity.class).putExtra("word", local_city_name.getText().toString()));
	}

	/**
	 * 根据城市名查询景点
	 * 
	 */
	private void searchScenic(String ticketName) {
		// The result is handed to ScenicCallback, which holds this fragment.
		tripServer.getScenicList(ticketName, new ScenicCallback(this));
		
	}

	/**
	 * 异步加载景点图片
	 */
	
	public Bitmap loadScenicImage(final int position,
			final ImageView imageView, String imageUrl) {

		// The weak reference keeps a pending load from holding a recycled row's view alive.
		final WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(
				imageView);
		bitmap = asyncImageLoader.loadBitmap(imageUrl, new ImageLoadCallback(
				this, imageViewReference));
		// A null result means no bitmap is available yet, so the default logo fills the slot until
		// the loader's callback supplies one.
		if (bitmap == null) {
			imageView.setImageBitmap(BitmapFactory.decodeResource(mActivity
					.getResources(), R.drawable.default_train_logo));

		} else {
			imageView.setImageBitmap(bitmap);
		}
		return bitmap;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mLocClient != null && !mLocClient.isStarted()) {
			mLocClient.start();
		}
		// These reset on every resume, so a theme set by onClick lasts only for the list screen it
		// opens.
		mApplication.setSortType("综合");
		mApplication.setScenicTheme("不限");
		// A city name stored on the application takes precedence over the located one.
		if (mApplication.getCityName() != null) {
			local_city_name.setText(mApplication.getCityName());
		}
		// Searches with the label text, which is empty when neither a location nor a stored city
		// has set it.
		searchScenic(local_city_name.getText().toString());
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	@Override
	public void onDestroy() {
		if (mLocClient != null) {
			// The listener is removed before stopping so no fix reaches a destroyed fragment.
			mLocClient.unRegisterLocationListener(locationListener);
			mLocClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Reads the fragment's list, centre point, activity and image loader directly.
	 */
	static class MyAdapter extends BaseAdapter {

		public MyAdapter(final TripFragment tripFragment, final List scenicList) {
			super();
			fragment = tripFragment;
			this.scenicList=scenicList;
			
		}

		@Override
		public int getCount() {
			return scenicList.size();
		}

		@Override
		public Object getItem(final int arg0) {
			return scenicList.get(arg0);
		}

		@Override
		public long getItemId(final int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position,
				View convertView, final ViewGroup parent) {
			 
				ViewHolder holder = null;
			// Only a fresh row is inflated and gets a ViewHolder; a recycled row reuses the holder
			// from its tag.
			if (convertView == null) {
				convertView = View.inflate(fragment.mActivity, R.layout.item_trip_lv, null);
				holder = new ViewHolder(this);
				convertView.setTag(holder);
				holder.iv_title = (RoundImageView) convertView
						.findViewById(R.id.iv_title);
				holder.scenicname = (TextView) convertView
						.findViewById(R.id.tv_scenic_name);
				holder.gradename = (TextView) convertView
						.findViewById(R.id.tv_scenic_grade);
				holder.kilo_tome = (TextView) convertView
						.findViewById(R.id.tv_kilo_tome);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_ticket_price);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.scenicname
					.setText(scenicList.get(position).getScenicName());
			holder.gradename.setText(scenicList.get(position)
					.getGradeName());
			// Each spot needs at least one ticket and one image, since index 0 is read unchecked.
			holder.tv_price.setText(((MP$ScenicListBean$TicketsBean) scenicList.get(position).getTickets()
					.get(0)).getPrice());
			final String scenicimg = (String) scenicList.get(position)
					.getScenicImgs().get(0);
			// 在列表中如果判断重复加载图片
			holder.iv_title.setTag(scenicimg);
			fragment.loadScenicImage(position, holder.iv_title, scenicimg);

			// Index 0 is parsed as latitude and index 1 as longitude, in LatLng's argument order;
			// both must be numeric strings.
			final LatLng llHy = new LatLng(Double.parseDouble((String) scenicList
					.get(position).getScenicPosition().get(0)), Double
					.parseDouble((String) scenicList.get(position)
							.getScenicPosition().get(1)));
			// Distance from cenpt in metres, scaled to kilometres with at most two decimals, e.g.
			// 12345.6 m gives "12.35".
			final double distance = DistanceUtil.getDistance(fragment.cenpt, llHy);
			final DecimalFormat df = new DecimalFormat("#.##");
			final String d = df.format(distance / 1000);
			// This field shows the sold count followed by "人已购买".
			holder.kilo_tome.setText(scenicList.get(position)
					.getScenicSold() + "人已购买");

			return convertView;
		}

		final TripFragment fragment;
		private List<MP$ScenicListBean> scenicList;

		/**
		 * Caches one row's child views so getView skips findViewById on reuse.
		 */
		static class ViewHolder {
			RoundImageView iv_title;
			TextView scenicname;
			TextView gradename;
			TextView kilo_tome;
			TextView tv_price;

			ViewHolder(final MyAdapter myAdapter) {
				adapter = myAdapter;
			}

			final MyAdapter adapter;
		}
	}

}
