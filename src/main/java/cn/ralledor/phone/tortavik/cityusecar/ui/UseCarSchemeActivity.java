/*
 * Shows the car options for one route passed in the routerLines extra. The options are a row of
 * mode buttons, one per ScheduleFlagPriceResponse; a radio group of vehicle types for the selected
 * mode; and a list of providers for the checked type. Choosing a mode swaps that mode's prebuilt
 * radio buttons into cartype_group, and checking a type refills orgRouteResponses, which MyAdapter
 * reads. Tapping a provider sends a pre-order built from CoachConfig's start and reach stations.
 * OrderCallback saves the result in the static lastCreateOrderResult, then opens
 * ApplyOrderActivity, or the login screen when not logged in. An intent tagged "login" later opens
 * the order page from that saved result.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.appointment.ui.ApplyOrderActivity;
import cn.ralledor.phone.tortavik.appointment.view.MyDialogPresent;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.cityusecar.bean.CreateOrderResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouterLines;
import cn.ralledor.phone.tortavik.cityusecar.bean.ScheduleFlagPriceResponse;
import cn.ralledor.phone.tortavik.cityusecar.bean.VehicleResponse;
import cn.ralledor.phone.tortavik.cityusecar.bean.VehicleResponse.OrgRouteResponse;
import cn.ralledor.phone.tortavik.cityusecar.viewInter.FlowLayout;
import cn.ralledor.phone.tortavik.cityusecar.viewInter.FlowRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.tortavik.cityusecar.bean.DepartArea;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

public class UseCarSchemeActivity extends BaseActivity {

	/**
	 * Read from the intent in initView and forwarded to ApplyOrderActivity as "departdate".
	 */
	String departDate;
	RouterLines routerLines;

	private RadioButton radio_pin;
	private RadioButton radio_unpin;
	private TextView tv_reachname;

	@com.ta.a.b
	private TextView tv_usecar_type;
	@com.ta.a.b
	private TextView tv_usecar_cartype;
	private ListView usecar_list;
	FlowRadioGroup cartype_group;
	/**
	 * Shared with MyAdapter and refilled in place when a vehicle type is checked.
	 */
	List<OrgRouteResponse> orgRouteResponses = new ArrayList<OrgRouteResponse>();
	ProgressDialog pd;
	private UseCarNewServer useCarNewServer;
	private View view_xx;
	private FlowLayout usecartype_group;
	MyAdapter myAdapter;
	private TextView tv_startname;

	private LayoutInflater layoutInflater;

	/**
	 * Kept static so handleLoginResult can forward the last pre-order, even when the "login"
	 * intent reaches a different instance. It stays null until an order succeeds.
	 */
	public static CreateOrderResult lastCreateOrderResult = null;
	private MyDialogPresent myDialogPresent;
	private boolean isfirst;


	@Override
	public void initView() {
		setContentView(R.layout.activity_usecar_schemelist);
		setTitleBar("用车列表", R.drawable.apptitle_back, 0);

		layoutInflater = LayoutInflater.from(this);

		myAdapter = new MyAdapter(UseCarSchemeActivity.this, orgRouteResponses);
		usecar_list.setAdapter(myAdapter);

		// 获取出发日期
		departDate = getIntent().getStringExtra("departDate");
		usecar_list.setOnItemClickListener(new SchemeItemClickListener(this));
		useCarNewServer = new UseCarNewServer();
		pd = new ProgressDialog(this, useCarNewServer);

		myDialogPresent = new MyDialogPresent(this);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			// setLayerType exists from API 11, but this check is strictly greater, so API 11
			// itself skips the call.
			view_xx.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 关闭硬件加速
		}

		loadRouterLines();
	}

	public void loadRouterLines() {
		routerLines = (RouterLines) getIntent().getSerializableExtra(
				"routerLines");// 获取线路信息
		// Without the extra, both station labels stay blank and fillUseCarTypes builds no buttons
		// but still binds the listeners.
		if (routerLines != null) {
			tv_startname.setText(routerLines.getStartstationname());
			tv_reachname.setText(routerLines.getEndstationname());
		}

		fillUseCarTypes();
	}

	private List<Button> usecarmodes = new ArrayList<Button>();
	/**
	 * Keyed by scheduleflagval. If two modes share the same value, the later entry replaces the
	 * earlier one and both buttons show the later mode's vehicle types.
	 */
	Map<String, List<RadioButton>> carTypeMap = new HashMap<String, List<RadioButton>>();

	private void fillUseCarTypes() {
		if (routerLines != null) {
			List<ScheduleFlagPriceResponse> scheduleflagpricelist = routerLines
					.getScheduleflagpricelist();

			usecartype_group.removeAllViews();
			for (ScheduleFlagPriceResponse scheduleflagprice : scheduleflagpricelist) {
				Button usecarmode = (Button) layoutInflater.inflate(
						R.layout.view_choosecarmode_checkbox, null);
				android.view.ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// 5 dp of space on each side, converted to pixels by dp2px.
				lp.setMargins(dp2px(this, 5), 0, dp2px(this, 5), 0);
				usecartype_group.addView(usecarmode, lp);
				usecarmode.setTag(scheduleflagprice);
				usecarmode.setText(scheduleflagprice.scheduleflagval);
				usecarmodes.add(usecarmode);
				List<RadioButton> carTypes = new ArrayList<RadioButton>();
				for (int i = 0; i < scheduleflagprice.vehiclelist.size(); i++) {

					RadioButton radioBtn = (RadioButton) layoutInflater.inflate(
							R.layout.view_choosecartype_checkbox, null);
					radioBtn.setTag(scheduleflagprice.vehiclelist.get(i));
					// Ids restart at 0 for each mode, so buttons of different modes share ids.
					// SchemeCheckedListener's lookup by id still finds the right button because
					// only one mode's buttons are in cartype_group at a time.
					radioBtn.setId(i);
					radioBtn.setText(scheduleflagprice.vehiclelist.get(i).vehicletypename);
					carTypes.add(radioBtn);
				}
				carTypeMap.put(scheduleflagprice.scheduleflagval, carTypes);
			}

			// The first mode starts selected and its first vehicle type checked. Providers are
			// loaded directly here because SchemeCheckedListener is attached only later, in
			// bindListeners.
			if (usecarmodes.size() > 0) {
				usecarmodes.get(0).setSelected(true);
				ScheduleFlagPriceResponse sfpr = (ScheduleFlagPriceResponse) usecarmodes
						.get(0).getTag();
				List<RadioButton> carTypes = carTypeMap.get(sfpr.scheduleflagval);

				cartype_group.removeAllViews();
				for (RadioButton radioButton : carTypes) {
					cartype_group.addView(radioButton);
				}
				if (carTypes.size() > 0) {
					carTypes.get(0).setChecked(true);
					VehicleResponse vehicle = (VehicleResponse) carTypes.get(0).getTag();
					List<OrgRouteResponse> orgroutelist = vehicle.orgroutelist;
					orgRouteResponses.clear();
					if (orgroutelist != null) {
						orgRouteResponses.addAll(orgroutelist);
					}
					myAdapter.notifyDataSetChanged();
				}
			}
		}

		// Runs even when routerLines is null, which attaches only the group listener.
		bindListeners();
	}

	private void bindListeners() {
		// 对用车模式按钮绑定点击事件
		if (usecarmodes.size() > 0) {
			for (int i = 0; i < usecarmodes.size(); i++) {
				Button usecarmode = usecarmodes.get(i);
				// Each mode button gets its list index as its view id.
				usecarmode.setId(i);
				ScheduleFlagPriceResponse scheduleflagprice = (ScheduleFlagPriceResponse) usecarmode
						.getTag();
				usecarmode
						.setOnClickListener(new SchemeTypeClickListener(this, scheduleflagprice));
			}
		}

		// Attached after the initial check in fillUseCarTypes, so that first selection does not
		// pass through this listener.
		cartype_group.setOnCheckedChangeListener(new SchemeCheckedListener(this));
	}

	/**
	 * Called before the clicked mode is marked selected, so only one mode button is selected at a
	 * time.
	 */
	final void clearTypeSelection() {
		// 清除用车模式按钮的选中状态
		if (usecarmodes.size() > 0) {
			for (Button usecarmode : usecarmodes) {
				usecarmode.setSelected(false);
			}
		}
	}

	private ResultCallback<CreateOrderResult> handler = new OrderCallback(this);

	@Override
	protected void showUseCarExplain(TextView sourceView) {
		MyApplication.showMessage("这里是用车说明奥");

	}

	@Override
	public void setListenerAction(View v) {
		String content = "";
		switch (v.getId()) {
		case R.id.tv_usecar_type: {
			// Every "#" becomes a line break, so "A#B" is shown as "A", then "B" on the next line.
			// routerLines must be non-null here.
			content = routerLines.getScheduleflagval().replaceAll("[#]", "\n");
			myDialogPresent.toUseCarTypeDialog("用车模式", content);
		}
			break;
		case R.id.tv_usecar_cartype: {
			content = routerLines.getVehicletypedescription().replaceAll(
					"[#]", "\n");
			myDialogPresent.toUseCarTypeDialog("所选车型", content);
		}
			break;
		}
	}

	/**
	 * A null intent or a missing tag is ignored. The tag "login" opens the order page with
	 * lastCreateOrderResult, which is still null if no pre-order has succeeded.
	 */
	private void handleLoginResult(Intent intent) {
		if (intent == null)
			return;
		String tag = intent.getStringExtra("tag");
		if (tag == null)
			return;

		if (tag.equals("login")) {
			Intent it = new Intent(UseCarSchemeActivity.this,
					ApplyOrderActivity.class);
			it.putExtra("createOrderResult", lastCreateOrderResult);
			it.putExtra("routelines", routerLines);
			it.putExtra("departdate", departDate);
			startActivity(it);

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart rechecks getIntent each time the screen becomes visible. onNewIntent does not
		// call setIntent, so getIntent stays the launching intent.
		handleLoginResult(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		handleLoginResult(intent);
	}

	public void createOrder(String departcity, String reachcity,
			String departstationname, String departcoordinate, String departiscity,
			String reachstationname) {

		// Does nothing if initView has not created the server yet. The result goes to
		// OrderCallback.
		if (useCarNewServer != null) {
			useCarNewServer.createOrder(departcity, reachcity,
					departstationname, departcoordinate,
					departiscity, reachstationname, handler);
		}

	}
	
    public static int dp2px(Context context, float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel. For example, 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8, and at density 2.0 gives 10.5, truncated to 10.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

	/**
	 * 服务商：按出发、到达站点预下单
	 */
	static class SchemeItemClickListener implements AdapterView.OnItemClickListener {
		private final UseCarSchemeActivity activity;

		SchemeItemClickListener(UseCarSchemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The order uses CoachConfig's start and reach stations, not the tapped row, and both
			// stations must be set or these calls throw.
			DepartArea start = CoachConfig.startStation;
			DepartArea reach = CoachConfig.reachStation;
			activity.createOrder(start.getCityname(), reach.getCityname(), start.getAreaname(),
					start.getAreacoordinate(), start.getIscity() + "", reach.getAreaname());
		}
	}

	/**
	 * 用车模式：只选中这一项，换上它的车型并选中第一个
	 */
	static class SchemeTypeClickListener implements View.OnClickListener {
		private final UseCarSchemeActivity activity;
		private final ScheduleFlagPriceResponse scheduleflagprice;

		SchemeTypeClickListener(UseCarSchemeActivity activity, ScheduleFlagPriceResponse scheduleflagprice) {
			this.activity = activity;
			this.scheduleflagprice = scheduleflagprice;
		}

		@Override
		public void onClick(View v) {
			activity.clearTypeSelection();
			v.setSelected(true);
			// The group is emptied before the lookup, so an unknown mode leaves it empty.
			activity.cartype_group.removeAllViews();
			List<RadioButton> carTypes = activity.carTypeMap.get(scheduleflagprice.scheduleflagval);
			if (carTypes == null) {
				return;
			}
			for (RadioButton radioButton : carTypes) {
				// Each button is unchecked before being added back, so a check left from an
				// earlier visit to this mode does not carry over. Then the first button is
				// checked.
				radioButton.setChecked(false);
				activity.cartype_group.addView(radioButton);
			}
			if (carTypes.size() > 0) {
				carTypes.get(0).setChecked(true);
			}
		}
	}

	/**
	 * 车型：列出该车型的服务商
	 */
	static class SchemeCheckedListener implements RadioGroup.OnCheckedChangeListener {
		private final UseCarSchemeActivity activity;

		SchemeCheckedListener(UseCarSchemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			View checked = group.findViewById(checkedId);
			// A cleared group reports id -1, which findViewById resolves to null. That case and
			// any view without a VehicleResponse tag are ignored.
			if (checked == null || !(checked.getTag() instanceof VehicleResponse)) {
				return;
			}
			VehicleResponse vehicle = (VehicleResponse) checked.getTag();
			activity.orgRouteResponses.clear();
			if (vehicle.orgroutelist != null) {
				activity.orgRouteResponses.addAll(vehicle.orgroutelist);
			}
			activity.myAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 预下单结果：登录后进入填写订单页面，未登录先去登录
	 */
	static class OrderCallback extends ResultCallback<CreateOrderResult> {
		private final UseCarSchemeActivity activity;

		OrderCallback(UseCarSchemeActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.pd.show();
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.pd.dismiss();
		}

		@Override
		protected void handleSuccessMessage(CreateOrderResult result) {
			// A null result or a result without a response changes nothing.
			if (result == null || result.response == null) {
				return;
			}
			// Saved before the login check, so the order page can still be opened from it once a
			// "login" intent arrives.
			lastCreateOrderResult = result;
			if (!CoachAppState.isLogin) {
				activity.startActivity(new Intent(activity, UserLoginAcitivty.class));
				return;
			}
			Intent intent = new Intent(activity, ApplyOrderActivity.class);
			intent.putExtra("createOrderResult", result);
			intent.putExtra("routelines", activity.routerLines);
			intent.putExtra("departdate", activity.departDate);
			activity.startActivity(intent);
		}

		@Override
		protected void handleFailMessage(String message) {
			// Server failures are shown through MyApplication.showMessage.
			MyApplication.showMessage(message);
		}
	}
}
