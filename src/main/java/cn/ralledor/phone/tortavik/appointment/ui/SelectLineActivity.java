/*
 * Lets the user choose a destination city reachable from the departure city held in CoachConfig.
 * It queries SelectLineServer with the departure code and a search word: once with an empty word
 * when the screen opens, and again on each non-empty edit of the search box. SelectLineHandler
 * parses the reply's reachcities into reachCityList, shows or hides the no-result view and
 * refreshes the adapter. Tapping a row stores that city in CoachConfig.reachCity and opens
 * UserCarTortaVikActivity.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;
import cn.ralledor.phone.tortavik.appointment.adapter.SelectListAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.ReachCity;
import cn.ralledor.phone.tortavik.cityusecar.ui.UserCarTortaVikActivity;
import cn.ralledor.phone.coach.config.CoachConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.widget.AdapterView;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import org.json.JSONObject;

/**
 * 约车——选择班线
 *
 */
public class SelectLineActivity extends BaseActivity implements TextWatcher{
	RelativeLayout rv_havenoresult;
	@com.ta.a.b
	private EditText edt_search;
	@com.ta.a.b
	private ImageView img_cancel;
	private SelectLineServer selectLineServer;
	private SelectListAdapter selectListAdapter;
	ListView select_line_lv;
	/**
	 * Each successful reply replaces this list rather than changing it. openCarCity indexes it by
	 * row position, so it must be the list last handed to the adapter.
	 */
	List<ReachCity> reachCityList =null;
	private Handler handler;
	String startCityCode ;
	@Override
	public void initLayout() {
		setContentView(R.layout.select_line_layout);
		setTitleBar("目的城市", R.drawable.selector_back_bg, 0);
		// This must run before searchLines, which sends startCityCode. initComponents must also
		// come first, because it creates handler and selectLineServer.
		loadStartCity();
		addSearchWatcher();
		initComponents();
		searchLines("");

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.img_cancel:
			clearSearch();
			break;

		default:
			break;
		}
	}

	private void addSearchWatcher() {
		edt_search.addTextChangedListener(this);
	}
	private void initComponents(){
		reachCityList = new ArrayList<ReachCity>();
		new ProgressDialog(this,selectLineServer);
		handler = new SelectLineHandler(this);
		select_line_lv.setOnItemClickListener(new LineItemClickListener(this));
		selectLineServer = new SelectLineServer();
	}

	private void loadStartCity() {
		// Throws NullPointerException if no departure city was chosen before this screen opened.
		startCityCode = CoachConfig.departCity.getCitycode();
	}

	private void searchLines(String word) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new  BasicNameValuePair("startcode",startCityCode));
		params.add(new  BasicNameValuePair("word", word));
		selectLineServer.query(params, handler);
	}

	/**
	 * 加载班线listadapter
	 */
	final void refreshAdapter() {
		// The first reply creates and attaches the adapter; later replies give it the new list and
		// ask the ListView to redraw.
		if (selectListAdapter == null) {
			selectListAdapter = new SelectListAdapter(this);
			selectListAdapter.setReachCitylist(reachCityList);
			select_line_lv.setAdapter(selectListAdapter);
		} else {
			selectListAdapter.setReachCitylist(reachCityList);
			selectListAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 下一步
	 * @param position
	 */
	private void openCarCity(int position) {
		// Drops a click whose position is past the end of the current list, for example position 3
		// when the latest reply held only 3 cities.
		if(reachCityList==null||reachCityList.size()<=position){
			return;
		}
		CoachConfig.reachCity = reachCityList.get(position);
		Intent intent = new Intent();

			intent.setClass(this, UserCarTortaVikActivity.class);
			// Tells the next screen which screen launched it.
			intent.putExtra("from", "SelectLineActivity");

		startActivity(intent);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Emptying the box only hides the cancel icon and sends no query, so the list keeps the
		// last search's results.
		if(TextUtils.isEmpty(s)){
			img_cancel.setVisibility(View.INVISIBLE);
		}else{
			img_cancel.setVisibility(View.VISIBLE);
			searchLines(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
			
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	private void clearSearch(){
		// Setting empty text fires afterTextChanged, which hides the cancel icon.
		edt_search.setText("");
	}

	/**
	 * 班线：回复中的 reachcities 为可到达城市
	 */
	static class SelectLineHandler extends ResultHandler<String> {
		private final SelectLineActivity activity;

		SelectLineHandler(SelectLineActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(String response) {
			List<ReachCity> cities = null;
			// optString yields an empty string when reachcities is absent. If parsing throws or
			// returns null, cities stays null and becomes an empty list below, which shows the
			// no-result view.
			try {
				cities = JsonUtils.fromJsonToListOfType(new JSONObject(response).optString("reachcities"),
						new TypeToken<List<ReachCity>>() {
						}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.reachCityList = cities == null ? new ArrayList<ReachCity>() : cities;
			activity.rv_havenoresult.setVisibility(activity.reachCityList.isEmpty() ? View.VISIBLE : View.GONE);
			activity.refreshAdapter();
		}

		@Override
		protected void handleFailMessage(String message) {
			// On failure only a toast appears; the list and the no-result view keep their previous
			// state.
			MyApplication.showToast(message);
		}
	}

	static class LineItemClickListener implements AdapterView.OnItemClickListener {
		private final SelectLineActivity activity;

		LineItemClickListener(SelectLineActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.openCarCity(position);
		}
	}
}
