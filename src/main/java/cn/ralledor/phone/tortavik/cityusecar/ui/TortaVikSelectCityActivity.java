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

/**
 * 选择城市
 */
public class TortaVikSelectCityActivity extends BaseActivity{

	OpenedCityAdapter newAdapter;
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
		initView();
		loadCities();
	}

	private void initView() {
		// Both the server and the dialog are created only if still null, so loadCities can run
		// again without first running initView.
		setContentView(R.layout.cityusecar_selectcity_common);
		setTitleWithIcons("已开通城市", R.drawable.icon_nav_back, 0);
		qtripglobalserver = new QtripGlobalServer();
		// The adapter is built over the openedCities list itself, so new data has to be put into
		// that same list before the adapter is notified.
		newAdapter = new OpenedCityAdapter(this, openedCities);
		newlistview.setAdapter(newAdapter);
		newlistview.setOnItemClickListener(new OpenedCityItemClickListener(this));
	}
	
	/**
	 * 获取已开通的城市
	 */
	private void loadCities(){
		if(qtripglobalserver == null){
			qtripglobalserver = new QtripGlobalServer();
		}
		if(progressDialog == null){
			// The dialog is created once and reused by every later reload.
			progressDialog = new ProgressDialog(this, qtripglobalserver);
		}
		qtripglobalserver.getOpenedCities("cjyc", new OpenedCitiesCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
