/*
 * Lets the user find a scenic spot, either by browsing a province list or by typing a name, and
 * opens ZtcProductListActivity with the chosen spot's name. initActivity runs initView and then
 * initData. initData creates the server, the adapters with their backing lists and the dialog,
 * wires the item taps, and requests provinces. Each text change sends a scenic search, and
 * onResume clears the input and requests provinces again. RequestHandler callbacks refill the
 * lists in place and switch which of the two lists or the empty-state layout is visible.
 */
package cn.ralledor.phone.ztc.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.util.RequestHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.ztc.ticket.server.ZtcProductServer;
import cn.ralledor.phone.ztc.ticket.adapter.ZtcSearchProvinceListAdapter;
import cn.ralledor.phone.ztc.ticket.adapter.ZtcSearchScenicAdapter;
import cn.ralledor.phone.ztc.ticket.bean.ZtcSearchScenicInfoBean;
import cn.ralledor.phone.ztc.ticket.bean.ZtcSearchScenicInfoListBean;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class ZtcScenicSearchActivity extends BaseTranslucentActivity {
	@TAInject
	private EditText et_input_city;
	private LinearLayout ll_left_back;// 返回按钮
	private LinearLayout li_nothing;// 无内容

	private RecyclerView recycler_province, recycler_searchscenic;
	private ZtcSearchProvinceListAdapter adapter;
	/**
	 * Backing data for adapter; handleProvinceResult clears and refills it and then calls
	 * notifyDataSetChanged.
	 */
	private List<ZtcSearchScenicInfoListBean.ProvincelistBean> list;

	private ZtcProductServer ztcServer;
	private ProgressDialog progressDialog;

	private ZtcSearchScenicAdapter searchAdapter;
	private List<ZtcSearchScenicInfoBean.SceniclistBean> searchList;

	@Override
	public void initActivity(Bundle savedInstanceState) {
		// initView sets the content layout and input listeners before initData configures the two
		// lists and sends the first province request.
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_ztc_scenic_search);
		et_input_city.setOnClickListener(this);
		ll_left_back.setOnClickListener(this);

		et_input_city.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty input shows the province list and hides the results; any text does the
				// reverse.
				if(StringUtil.isEmpty(s.toString())){
					recycler_province.setVisibility(View.VISIBLE);
					recycler_searchscenic.setVisibility(View.GONE);
				}else {
					recycler_province.setVisibility(View.GONE);
					recycler_searchscenic.setVisibility(View.VISIBLE);
				}
				// A search is sent on every change, including when the input is cleared. If a
				// search for "" returns no scenic entries, showNothing hides the province list as
				// well, until a later province result brings it back.
				searchScenics(s.toString(),"0");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setting empty text fires onTextChanged, which shows the province list and starts a
		// scenic search with "" and "0". The province request below refills the province list
		// when it succeeds.
		et_input_city.setText("");
		searchProvinces("","1");
	}

	private void initData() {
		// The null checks mean a repeated call keeps the server, lists and adapters already bound
		// rather than building new ones.
		if (ztcServer == null) {
			ztcServer = new ZtcProductServer();
		}
		if (adapter == null) {
			list = new ArrayList<>();
			adapter = new ZtcSearchProvinceListAdapter(mContext, list);
		}
		if (searchAdapter == null) {
			searchList = new ArrayList<>();
			searchAdapter = new ZtcSearchScenicAdapter(mContext, searchList);
		}
		if (progressDialog == null) {
			// The dialog is shown and dismissed only by province requests; scenic searches leave
			// it alone.
			progressDialog = new ProgressDialog(this, ztcServer);
		}

		//*************************省市景区列表*****************************
		recycler_province.setLayoutManager(new LinearLayoutManager(mContext));
		recycler_province.setAdapter(adapter);
		adapter.setClickListeners(new ZtcSearchProvinceListAdapter.ClickListeners() {
			@Override
			public void scenicClickListeners(String scenicId, String scenicName) {
				Intent intent = new Intent(ZtcScenicSearchActivity.this, ZtcProductListActivity.class);
				intent.putExtra("scenicname",scenicName);
				startActivity(intent);
			}
		});

		//*************************搜索的景区列表*****************************
		recycler_searchscenic.setLayoutManager(new LinearLayoutManager(mContext));
		recycler_searchscenic.setAdapter(searchAdapter);
		searchAdapter.setClick(new ZtcSearchScenicAdapter.Click() {
			@Override
			public void scenicClickListener(String scenicId, String scenicName) {
				Intent intent = new Intent(ZtcScenicSearchActivity.this, ZtcProductListActivity.class);
				intent.putExtra("scenicname",scenicName);
				startActivity(intent);
			}
		});

		// An empty city name and "1" are the same arguments onResume uses.
		searchProvinces("","1");
	}


	private void searchProvinces(String cityname,String isproduce){
		ztcServer.getProvinceList(cityname, isproduce, new RequestHandler() {
			@Override
			protected void handleSuccessMessage(Object msg) {
				ZtcSearchScenicInfoListBean result=(ZtcSearchScenicInfoListBean)msg;
				handleProvinceResult(result);
			}

			protected void handleProvinceResult(ZtcSearchScenicInfoListBean result) {
				// A null or empty province list changes nothing, so the previous list and
				// visibility stay as they were and no empty state is shown.
				if(result==null||result.getProvincelist()==null||result.getProvincelist().size()<=0){
				}else {
					// A non-empty province result always brings the province list forward, hiding
					// scenic results even when the input holds text.
					if(recycler_province.getVisibility()==View.GONE){
						recycler_searchscenic.setVisibility(View.GONE);
						recycler_province.setVisibility(View.VISIBLE);
					}
					li_nothing.setVisibility(View.GONE);
					list.clear();
					list.addAll(result.getProvincelist());
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			protected void handleFailMessage(String msg) {

			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void dialogDissmiss(String msg) {
				progressDialog.dismiss();
			}

			@Override
			protected void dialogShow(String msg) {
				progressDialog.show();
			}
		});
	}


	private void searchScenics(String cityname,String isproduce){
		ztcServer.getScenicList(cityname, isproduce, new RequestHandler() {
			@Override
			protected void handleSuccessMessage(Object msg) {
				ZtcSearchScenicInfoBean result=(ZtcSearchScenicInfoBean)msg;
				handleScenicResult(result);
			}

			protected void handleScenicResult(ZtcSearchScenicInfoBean result) {
				// No scenic entries, or a null result, hides both lists and shows the empty-state
				// layout.
				if(result==null||result.getSceniclist()==null||result.getSceniclist().size()<=0){
					showNothing();
				}else {
					// Only the results list is made visible here; hiding the province list is left
					// to onTextChanged.
					if(recycler_searchscenic.getVisibility()==View.GONE){
						recycler_searchscenic.setVisibility(View.VISIBLE);
					}
					li_nothing.setVisibility(View.GONE);
					searchList.clear();
					searchList.addAll(result.getSceniclist());
					searchAdapter.notifyDataSetChanged();
				}
			}

			@Override
			protected void handleFailMessage(String msg) {
				// A failed search is shown the same way as an empty one.
				showNothing();
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void dialogDissmiss(String msg) {

			}

			@Override
			protected void dialogShow(String msg) {

			}
		});
	}

	@Override
	public void setListenerAction(View view) {
		// Only the back layout is handled, and it closes the screen; clicks on the input fall
		// through with no action.
		switch (view.getId()) {
			case R.id.ll_left_back:
				finish();
				break;
		}
	}

	//***********************显示无内容的提示**********************
	private void showNothing(){
		recycler_province.setVisibility(View.GONE);
		recycler_searchscenic.setVisibility(View.GONE);
		li_nothing.setVisibility(View.VISIBLE);
	}


}
