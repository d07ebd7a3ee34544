/*
 * Shuttle booking screen that renders the route's vehicles as tabs and each vehicle's take types
 * as selectable rows. It hands every choice, passenger change and the final confirm to
 * ShuttlePresent, and implements ShuttleView so the presenter can fill in prices, counts and
 * contact fields. The route arrives through initView during presentCreate, so views must be looked
 * up before the presenter starts. The start location shown comes from the shared CoachAppState and
 * is read again on every resume.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.tortavik.cityusecar.bean.ScheduleFlagPriceResponse;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.bean.CJYCOrder;
import cn.ralledor.phone.coach.order.bean.OperationRouteVO;
import cn.ralledor.phone.coach.order.present.ShuttlePresent;
import cn.ralledor.phone.coach.order.view.ShuttleView;
import cn.ralledor.phone.usecar.ui.UseCarSelectCityActivity;

import com.ta.annotation.TAInject;

import java.util.List;

/**
 * 接送信息
 */
public class ShuttleActivity extends BaseTranslucentActivity implements ShuttleView {

	private LinearLayout ll_chexing;
	private TextView tv_price;
	private TextView tv_extraPrice;
	private TextView tv_totPrice;
	@TAInject
	private TextView tv_jian;
	@TAInject
	private TextView tv_jia;
	private EditText ed_renshu;
	private EditText ed_chexingname;
	@TAInject
	private TextView tv_confirm;
	private EditText ed_passengername;
	private EditText ed_passengerphone;
	private LinearLayout ll_takeType;
	@TAInject
	private LinearLayout ll_selectStartName;
	private LinearLayout ll_selectCheXingTwo;
	private LinearLayout ll_selectchexingone;
	private TextView tv_shuttlename;
	private ShuttlePresent shuttlePresent;

	/**
	 * Start-location suggestion read from CoachAppState on each resume; a new Suggestion is used
	 * when none is set.
	 */
	private Suggestion suggeststart;
	private OperationRouteVO operationRouteVO;
	/* 当前已选的车型*/
	private int chexing_index = -1;

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setTitleBar("接送信息", R.drawable.back, 0);
		setContentView(R.layout.activity_shuttle);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		suggeststart = CoachAppState.startSuggestion;
		if (suggeststart == null) {
			suggeststart = new Suggestion();
		}
		tv_shuttlename.setText(suggeststart.name);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_selectStartName: // 点击上车地点
			openCitySelect();
			break;
		// Confirm passes the typed name and phone and the displayed start name to the presenter,
		// which validates them and may finish the screen with the order.
		case R.id.tv_confirm:
			shuttlePresent.setCommitMes(ed_passengername.getText().toString(), ed_passengerphone.getText().toString(),
					tv_shuttlename.getText().toString());
			break;

		}
	}

	/**
	 * Every view must be bound before presentCreate runs, because the presenter immediately calls
	 * back into initView, setPassengerNum and the other ShuttleView methods that use these fields.
	 */
	private void initViews() {
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_extraPrice = (TextView) findViewById(R.id.tv_extraPrice);
		tv_totPrice = (TextView) findViewById(R.id.tv_totPrice);

		tv_shuttlename = (TextView) findViewById(R.id.tv_shuttlename);
		tv_jian = (TextView) findViewById(R.id.tv_jian);
		tv_jia = (TextView) findViewById(R.id.tv_jia);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price = (TextView) findViewById(R.id.tv_price);

		ed_renshu = (EditText) findViewById(R.id.ed_renshu);
		ed_passengername = (EditText) findViewById(R.id.ed_passengername);
		ed_passengerphone = (EditText) findViewById(R.id.ed_passengerphone);
		ed_chexingname = (EditText) findViewById(R.id.ed_chexingname);

		ll_selectStartName = (LinearLayout) findViewById(R.id.ll_selectStartName);
		ll_chexing = (LinearLayout) findViewById(R.id.ll_chexing);
		ll_takeType = (LinearLayout) findViewById(R.id.ll_takeType);
		ll_selectchexingone = (LinearLayout) findViewById(R.id.ll_selectchexingone);
		ll_selectCheXingTwo = (LinearLayout) findViewById(R.id.ll_selectCheXingTwo);

		// setView comes first so the callbacks made by presentCreate reach this activity.
		shuttlePresent = new ShuttlePresent(this);
		shuttlePresent.setView(this);
		shuttlePresent.presentCreate();

		setClickListeners();

	}

	/**
	 * 增加和减少乘车人的点击事件
	 */
	private void setClickListeners() {
		// The minus and plus buttons send type 0 and 1 to the presenter, which keeps the count
		// between 1 and the vehicle's seat number.
		tv_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shuttlePresent.addOrRemovePassenger(0);
			}
		});

		tv_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shuttlePresent.addOrRemovePassenger(1);
			}
		});

	}

	/**
	 * 选择车型
	 */
	private void showVehicles() {
		renderVehicleList();
	}

	/**
	 * 渲染车型列表，并选择0索引车型
	 */
	private void renderVehicleList() {
		// 清理旧车型tab，添加新车型tab
		ll_chexing.removeAllViews();
		// One tab per vehicle; the index is kept as a string tag and parsed back on click, so tab
		// order must match the vehicle list order.
		for (int i = 0; i < operationRouteVO.vehiclelist.size(); i++) {
			View view_chexing = LayoutInflater.from(this).inflate(R.layout.usercarchexing, null);
			TextView tv_chexing = (TextView) view_chexing.findViewById(R.id.tv_chexing);
			tv_chexing.setText(operationRouteVO.vehiclelist.get(i).vehiclename);
			tv_chexing.setTag(String.valueOf(i));
			tv_chexing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.valueOf(v.getTag().toString());
					selectVehicle(index);
				}
			});
			ll_chexing.addView(view_chexing);
		}
		// 默认选择第一个
		selectVehicle(0);
	}

	/**
	 * 选择车型
	 * 
	 * @param chexing_index
	 */
	private void selectVehicle(int chexing_index) {
		// Skips an empty vehicle list and a repeat tap on the current vehicle, so re-selecting
		// that vehicle neither rebuilds its take types nor resets the chosen one.
		if (operationRouteVO.vehiclelist.size() <= 0) {
			return;
		}
		if (this.chexing_index == chexing_index) {
			return;
		}
		// 选择被点击的车型
		View view_chexing = ll_chexing.getChildAt(chexing_index);
		TextView tv_chexing = (TextView) view_chexing.findViewById(R.id.tv_chexing);
		tv_chexing.setBackgroundResource(R.drawable.shape_radus5_green);
		tv_chexing.setTextColor(getResources().getColor(R.color.white_text));
		// 取消上一次已选择的车型
		if (this.chexing_index >= 0) {
			View view_last_chexing = ll_chexing.getChildAt(this.chexing_index);
			TextView tv_last_chexing = (TextView) view_last_chexing.findViewById(R.id.tv_chexing);
			tv_last_chexing.setBackgroundResource(R.drawable.shape_radus5_strgreen_solwhite);
			tv_last_chexing.setTextColor(getResources().getColor(R.color.green_title));
		}

		this.chexing_index = chexing_index;
		// The presenter needs the vehicle index before loadTakeTypes selects a take type, because
		// pricing reads both indices.
		shuttlePresent.setChexingSelect(this.chexing_index);

		// 载入该车型的乘车方式
		loadTakeTypes(chexing_index);
	}

	/**
	 * 载入乘车方式
	 * 
	 * @param chexing_index
	 */
	public void loadTakeTypes(int chexing_index) {
		// Rebuilds the take-type rows for one vehicle; an index past the end of the list leaves
		// the rows empty.
		synchronized (this) {
			ll_takeType.removeAllViews();
			if (chexing_index >= operationRouteVO.vehiclelist.size())
				return;
			List<ScheduleFlagPriceResponse> scheduleFlagLists = operationRouteVO.vehiclelist.get(chexing_index).scheduleflagpricelist;
			for (int i = 0; i < scheduleFlagLists.size(); i++) {
				View view_takeType_select = LayoutInflater.from(this).inflate(R.layout.take_type_select, null);
				ImageView iv_selecttaketype = (ImageView) view_takeType_select.findViewById(R.id.iv_selecttaketype);
				TextView tv_selectName = (TextView) view_takeType_select.findViewById(R.id.tv_selectName);
				tv_selectName.setText(scheduleFlagLists.get(i).scheduleflagval);
				// The row index is stored as a string tag; a tap first prices that take type and
				// then moves the check mark to it.
				iv_selecttaketype.setTag(String.valueOf(i));
				iv_selecttaketype.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectTakeType(Integer.valueOf((String) v.getTag()));
						updateTakeTypeIcons(Integer.valueOf((String) v.getTag()));
					}
				});
				ll_takeType.addView(view_takeType_select);
			}

			// With zero or one take type, the list is hidden and the single-option layout shows
			// the only option's name; with two or more options, for example A and B, the list is
			// shown instead.
			if (scheduleFlagLists.size() <= 1) {
				ll_selectchexingone.setVisibility(View.GONE);
				ll_selectCheXingTwo.setVisibility(View.VISIBLE);
				if (scheduleFlagLists.size() > 0) {
					ed_chexingname.setText(operationRouteVO.vehiclelist.get(chexing_index).scheduleflagpricelist.get(0).scheduleflagval);
				}
			} else {
				ll_selectchexingone.setVisibility(View.VISIBLE);
				ll_selectCheXingTwo.setVisibility(View.GONE);
			}

			// Each reload selects the first take type, so switching vehicles resets pricing to
			// option 0.
			selectTakeType(0);
			updateTakeTypeIcons(0);
		}
	}

	private void selectTakeType(int index) {
		shuttlePresent.setTakeTypeSelect(index);
	}

	/**
	 * Gives only the row at selectedIndex the checked icon and all other rows the unchecked one;
	 * pricing is not touched here.
	 */
	private void updateTakeTypeIcons(int selectedIndex) {
		// 更新乘车方式的选择图标
		int childCount = ll_takeType.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View viewChild = ll_takeType.getChildAt(i);
			ImageView iv_selecttaketype = (ImageView) ((LinearLayout) viewChild).findViewById(R.id.iv_selecttaketype);
			if (i == selectedIndex) {
				iv_selecttaketype.setImageResource(R.drawable.gouxuan);
			} else {
				iv_selecttaketype.setImageResource(R.drawable.buxuan);
			}
		}
	}

	/**
	 * 选择起点城市
	 */
	private void openCitySelect() {
		// Before the city picker opens, the route's start code and name are stored in
		// CoachAppState, and the intent carries "isselectcity" 1 and "index" 0.
		Intent intent = new Intent(this, UseCarSelectCityActivity.class);
		CoachAppState.selectCityCode = operationRouteVO.startcode;
		CoachAppState.selectCityName = operationRouteVO.startname;
		intent.putExtra("isselectcity", 1);
		intent.putExtra("index", 0);
		startActivity(intent);
	}

	@Override
	public void initView(OperationRouteVO operationRouteVO) {
		this.operationRouteVO = operationRouteVO;
		showVehicles();
	}

	@Override
	public void setPassengerNum(int passengerNum) {
		ed_renshu.setText(String.valueOf(passengerNum));
	}

	@Override
	public void setPriceshow(String price, String totPrice, String extraPrice) {
		tv_price.setText(String.valueOf(price));
		tv_totPrice.setText(totPrice);
		tv_extraPrice.setText(extraPrice);
	}

	@Override
	public void addSelectOld(int oldChexing, int oldTakeType, CJYCOrder cjycOrder) {
		ed_renshu.setText(cjycOrder.passengernum);
		ed_passengername.setText(cjycOrder.passengername);
		ed_passengerphone.setText(cjycOrder.passengerphone);
		tv_shuttlename.setText(cjycOrder.startaddress);
		selectVehicle(oldChexing);
		selectTakeType(oldTakeType);
		updateTakeTypeIcons(oldTakeType);
	}
	
	@Override
	public void setContactDefault(String name, String phone) {
		ed_passengername.setText(StringUtils.nullToEmpty(name));
		ed_passengerphone.setText(StringUtils.nullToEmpty(phone));
	}


}
