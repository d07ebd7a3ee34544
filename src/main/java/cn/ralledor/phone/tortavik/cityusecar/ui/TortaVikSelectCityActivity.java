/*
 * Lets the user pick the departure city from the list of opened cities. init runs setupViews
 * first, which creates the server and binds the adapter to the shared openedCities list, then
 * loadCities requests the cities from the server. OpenedCitiesCallback refills that same list and
 * refreshes the adapter. A tap stores the chosen city in CoachConfig.departCity and closes the
 * screen.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.server.QtripGlobalServer;

import java.util.ArrayList;
import java.util.List;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.coach.config.CoachConfig;

/**
 * 选择城市
 */
public class TortaVikSelectCityActivity extends BaseActivity{

	OpenedCityAdapter newAdapter;
	/**
	 * The adapter and the click listener both read this exact list object, so it is changed in
	 * place with clear and addAll. Assigning a new list would leave the adapter showing the old
	 * one.
	 */
	List<DepartCity> openedCities = new ArrayList<DepartCity>();
	ListView newlistview;
	RelativeLayout rv_havenoresult;
	ProgressDialog progressDialog;
	private QtripGlobalServer qtripglobalserver;
	
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void init() {
		setupViews();
		loadCities();
	}

	private void setupViews() {
		setContentView(R.layout.cityusecar_selectcity_common);
		setTitleWithIcons("已开通城市", R.drawable.icon_nav_back, 0);
		qtripglobalserver = new QtripGlobalServer();
		newAdapter = new OpenedCityAdapter(this, openedCities);
		newlistview.setAdapter(newAdapter);
		newlistview.setOnItemClickListener(new OpenedCityItemClickListener(this));
	}
	
	/**
	 * 获取已开通的城市
	 */
	private void loadCities(){
		// setupViews normally creates the server already; this guard only covers a call to
		// loadCities that runs without it.
		if(qtripglobalserver == null){
			qtripglobalserver = new QtripGlobalServer();
		}
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this, qtripglobalserver);
		}
		// The reply arrives in OpenedCitiesCallback, which shows and hides progressDialog around
		// the request and then fills openedCities.
		qtripglobalserver.getOpenedCities("cjyc", new OpenedCitiesCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 已开通城市行
	 */
	static class OpenedCityAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final List<DepartCity> cities;

		OpenedCityAdapter(TortaVikSelectCityActivity activity, List<DepartCity> cities) {
			this.inflater = LayoutInflater.from(activity);
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable key, so the position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, and only its city name is rewritten below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_show_citylist, parent, false);
			}
			((TextView) convertView.findViewById(R.id.txt_show_city)).setText(cities.get(position).cityname);
			return convertView;
		}
	}

	/**
	 * 选中的城市作为出发城市，返回上一页
	 */
	static class OpenedCityItemClickListener implements AdapterView.OnItemClickListener {
		private final TortaVikSelectCityActivity activity;

		OpenedCityItemClickListener(TortaVikSelectCityActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes openedCities directly, which matches getItem because the
			// adapter holds the same list.
			CoachConfig.departCity = activity.openedCities.get(position);
			activity.finish();
		}
	}

	/**
	 * 已开通城市到达后填入列表
	 */
	static class OpenedCitiesCallback extends ResultHandler<List<DepartCity>> {
		private final TortaVikSelectCityActivity activity;

		OpenedCitiesCallback(TortaVikSelectCityActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.progressDialog.show();
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(List<DepartCity> cities) {
			// Clearing first keeps a repeated load from adding duplicates. A null reply leaves the
			// list empty, which makes the no-result view visible.
			activity.openedCities.clear();
			if (cities != null) {
				activity.openedCities.addAll(cities);
			}
			activity.newAdapter.notifyDataSetChanged();
			activity.rv_havenoresult.setVisibility(activity.openedCities.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
