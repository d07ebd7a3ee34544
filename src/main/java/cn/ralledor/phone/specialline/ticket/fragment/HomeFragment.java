/*
 * Shows the special-line routes of the current city for one line type, and opens
 * SpecialLineListActivity when a route is tapped. onAttach stores the host activity, which
 * onCreate needs to build the LineInfoServer, ProgressDialog and image loader and to inflate the
 * layout once into a kept view. onActivityCreated binds HomeLineAdapter to the shared list.
 * onResume decides whether to clear that list and call requestLines, which queries by city code
 * and line type through LineListCallback. Pull-to-refresh posts a message to RefreshHandler, and
 * the adapter asks imageLoader for each route picture.
 */
package cn.ralledor.phone.specialline.ticket.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.appointment.listener.ImageLoadListener;
import cn.ralledor.phone.tortavik.order.view.RefreshableView;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.HomeLineAdapter;
import cn.ralledor.phone.specialline.ticket.bean.SpecialRoute;
import cn.ralledor.phone.specialline.ticket.ui.SpeciallineHomeActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpecialLineListActivity;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener, ImageLoadListener,
		RefreshableView.PullToRefreshListener {
	/**
	 * Created in onActivityCreated, which the lifecycle runs before onResume calls
	 * notifyDataSetChanged on it.
	 */
	HomeLineAdapter adapter;
	/**
	 * Backs both the adapter and onItemClick, so ListView positions index straight into it;
	 * onResume clears it in place before a new query.
	 */
	final ArrayList<SpecialRoute> list = new ArrayList<SpecialRoute>();
	private LineInfoServer server;
	private ListView lv_specialline_listview;
	/**
	 * Read from the "type" argument and passed to the adapter and to every queryLines call.
	 */
	private int linetype;
	/**
	 * Inflated once in onCreate and returned again by each onCreateView.
	 */
	private View view;
	ProgressDialog progressDialog;
	SpeciallineHomeActivity activity;
	/**
	 * Starts true so the first onResume loads; requestLines clears it, after which only a change
	 * of city name triggers a reload.
	 */
	private boolean canRequest = true;
	private AsyncImageLoader asyncImageLoader;

	Bitmap bitmap = null;
	boolean isFirst = true;
	// 记录上一次选定的城市  如果城市发生了变化需要重新加载数据
	private String oldCity = "";
	/**
	 * Cleared by onRefresh; while it stays false, further pulls post nothing.
	 */
	boolean canPullRequest = true;

	RefreshableView lv_speciallinelist_refreshableview;
	TextView failmessage;

	@SuppressWarnings("static-access")
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		server = new LineInfoServer();
		// activity is already set here because onAttach runs before onCreate.
		progressDialog = new ProgressDialog(activity, server);
		asyncImageLoader = new AsyncImageLoader();
		readArguments();
		view = LayoutInflater.from(activity).inflate(R.layout.fragment_specialline_home_item, null);
		lv_specialline_listview = (ListView) view.findViewById(R.id.lv_specialline_listview);
		lv_speciallinelist_refreshableview = (RefreshableView) view.findViewById(R.id.lv_speciallinelist_refreshableview);
		lv_speciallinelist_refreshableview.setOnRefreshListener(this, 1000);
		failmessage = (TextView) view.findViewById(R.id.tv_request_fail_message);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On a later onCreateView the kept view may still sit in its old parent, and a View with a
		// parent cannot be added again, so the parent's children are removed in layout first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null ) {
			parent.removeAllViewsInLayout();
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new HomeLineAdapter(activity, list, linetype);
		adapter.setImageLoader(this);
		lv_specialline_listview.setAdapter(adapter);
		lv_specialline_listview.setOnItemClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (CoachAppState.currentCity == null) {
			requestLines();
		}else {
			//当定位城市改变时，需要重新加载数据
			if (canRequest ||!StringUtils.nullToEmpty(oldCity).equals(CoachAppState.currentCity.getCityname())) {
					list.clear();
					adapter.notifyDataSetChanged();
					requestLines();
				}
			oldCity = StringUtils.nullToEmpty(CoachAppState.currentCity.getCityname());
		} 
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	final void requestLines() {
		canRequest = false;
		// With no city the failure message is shown and no query is sent.
		if (CoachAppState.currentCity == null) {
			failmessage.setVisibility(View.VISIBLE);
		}else {
			failmessage.setVisibility(View.GONE);
			server.queryLines(CoachAppState.currentCity.getCitycode(), linetype, new LineListCallback(this));
		}
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a SpeciallineHomeActivity, otherwise this cast throws
		// ClassCastException.
		this.activity = (SpeciallineHomeActivity) activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(activity, "sl_gotolinelist");
		Intent intent = new Intent(activity, SpecialLineListActivity.class);
		// The route alias extra is added only when the list is non-empty and the tapped entry is
		// non-null; the business code is added in every case.
		if (list.size() > 0 && list.get(position) != null) {
			intent.putExtra("routenamealias", list.get(position).getRoutenamealias());
		}
		intent.putExtra("businesscode", "jdbs");
		activity.startActivity(intent);
	}
	
	private void readArguments() {
		// getArguments() must be non-null here; a missing "type" key yields 0.
		linetype = getArguments().getInt("type");
	}

	private final Handler mHandler = new RefreshHandler(this);

	@Override
	public void onRefresh() {
		if (canPullRequest) {
			canPullRequest = false;
			mHandler.sendEmptyMessage(100);
		}
	}

	@Override
	public Bitmap imageLoader(int position, ImageView imageView, String imageUrl) {
		// Only a weak reference is handed to the async callback, so a pending load does not keep
		// the ImageView alive.
		WeakReference<ImageView> mImageView = new WeakReference<ImageView>(imageView);
		bitmap = asyncImageLoader.loadBitmap(imageUrl, new ImageLoadCallback(this, mImageView));
		// When loadBitmap returns null the default route image is shown instead; either way the
		// result is also kept in the bitmap field.
		if (bitmap == null) {
			imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.spl_default_restline_img));
		} else {
			imageView.setImageBitmap(bitmap);
		}
		return bitmap;
	}
}
