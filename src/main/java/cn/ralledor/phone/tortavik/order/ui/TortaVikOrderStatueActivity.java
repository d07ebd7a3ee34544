/*
 * Order status page with two tabs, switched by a radio group: one holds a pull-to-refresh view,
 * and the other holds the order info, fees, three rating bars and route text. onCreateFinish
 * inflates both tab contents into the TabHost, registers the tabs and blanks every field through
 * resetOrderViews. initStateIcons builds two maps from status codes to drawables, one for the
 * unchecked look and one for the checked look. The details click and the cancelOrder, payForOrder,
 * contactServiceProvider and evaluate methods all read the order at index 0 of mList and pass its
 * fields by intent to the next page.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.appointment.ui.SelectCarTimeActivity;
import cn.ralledor.phone.tortavik.order.bean.TortaVikOrder;
import cn.ralledor.phone.tortavik.order.pay.TortaVikOrderPayActivity;
import cn.ralledor.phone.tortavik.order.view.DynamicIcon;
import cn.ralledor.phone.tortavik.order.view.ListViewPullRefresh;
import cn.ralledor.phone.tortavik.order.view.RefreshableView;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.usercar.ui.order.UseCarOrderRetriewActivity;

import com.ta.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**订单状态页**/
public class TortaVikOrderStatueActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    /**
     * A boxed zero, set as the query view's tag in onCreateFinish.
     */
    private final Integer defaultint = 0;
    @b
    private TextView tv_tortavik_back;
    @b
    private DynamicIcon tv_tortavik_query;
    @b
    private View orderstatue_details;
    private TextView tv_mycitycar_ordernumber;
    private TextView tv_servicename;
    private TextView tortavik_cartype;
    private TextView tortavik_startwithend;
    private View orderstatus_view_left;
    private View orderstatus_view_right;
    private TabHost tabhost;
    private LayoutInflater inflater;
    private TextView tv_follow_orderinfos;
    private TextView tv_follow_orderfees;
    private RatingBar evaluate_totalstars;
    private RatingBar evaluate_driverstars;
    private RatingBar evaluate_carstars;
    private RadioGroup rg_citycarorder;
    private RadioButton rb_citycaroderone;
    private RadioButton rb_citycarodertwo;
    /**
     * When it is not empty, the details click shows this text instead of opening the map page; it
     * starts empty and must never be null, since equals is called on it.
     */
    private String tipMsg = "";
    /**
     * Shared list that the action methods read at index 0; onCreateFinish replaces it with a new
     * empty list.
     */
    private List<TortaVikOrder> mList = new ArrayList<TortaVikOrder>();

    @SuppressLint("InlinedApi")
    @Override
	public void onCreateFinish() {
		setContentView(R.layout.tortavikorderstatueactivity);
		tv_tortavik_query.setTag(defaultint);
		setOrderTitle();
		// TabHost.setup must run before addTab, and the tab contents are inflated into
		// getTabContentView before the tabs are added so that setContent can find their ids.
		tabhost.setup();
		initStateIcons();
		inflater = LayoutInflater.from(this);
        // Inflating with a non-null root attaches the layout and returns that root, so
        // findViewById searches the whole tab content view.
        refreshableView = (RefreshableView)inflater.inflate(R.layout.activity_torta_vik_order_statue, tabhost.getTabContentView()).findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(new OrderRefreshListener(this), 0);
		mList = new ArrayList<TortaVikOrder>();

		// The returned view is again the tab content root, so the lookups below search both
		// inflated layouts.
		View view = inflater.inflate(R.layout.activity_torta_vik_order_statue_2, tabhost.getTabContentView());
		tv_mycitycar_ordernumber = (TextView) view.findViewById(R.id.tv_mycitycar_ordernumber);
		tv_servicename = (TextView) view.findViewById(R.id.tv_tortavik_servicename);
		orderstatus_view_left = view.findViewById(R.id.orderstatus_view_left);
		tortavik_cartype = (TextView) view.findViewById(R.id.tortavik_cartype);
		orderstatus_view_right = view.findViewById(R.id.orderstatus_view_right);
		tortavik_startwithend = (TextView) view.findViewById(R.id.tortavik_startwithend);
		// The two views get software layers only above Honeycomb, where setLayerType exists.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			orderstatus_view_left.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			orderstatus_view_right.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		tv_follow_orderinfos = (TextView) view.findViewById(R.id.tv_follow_orderinfos);
		tv_follow_orderfees = (TextView) view.findViewById(R.id.tv_follow_orderfees);
		evaluate_totalstars = (RatingBar) view.findViewById(R.id.evaluate_totalstars);
		evaluate_driverstars = (RatingBar) view.findViewById(R.id.evaluate_driverstars);
		evaluate_carstars = (RatingBar) view.findViewById(R.id.evaluate_carstars);
		// Each tab's content id must lie in the layouts inflated above; tab1 and tab2 are the tags
		// onCheckedChanged switches between.
		tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("标签1").setContent(R.id.orderstatus_tab_ordercontent));
		tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("标签2").setContent(R.id.orderstatus_tabs));
		rg_citycarorder.setOnCheckedChangeListener(this);
		// Blanks every field so the page shows empty templates and zero stars.
		resetOrderViews();
	}

	private void resetOrderViews() {
		// The info template is filled with eight empty values and the fee template below with
		// three, and each result goes through toDisplayText.
		tv_follow_orderinfos.setText(StringUtils.toDisplayText(formatValue(R.string.torta_vik_order_statue_activity_tv_follow_orderinfos, "", "", "", "", "", "", "", "")));
		tv_follow_orderfees.setText(StringUtils.toDisplayText(formatValue(R.string.torta_vik_order_statue_activity_tv_follow_orderfees, "", "", "")));
		tv_mycitycar_ordernumber.setText("");
		tv_servicename.setText("");
		tortavik_startwithend.setText("");
		tortavik_cartype.setText("");
		evaluate_totalstars.setRating(0);
		evaluate_driverstars.setRating(0);
		evaluate_carstars.setRating(0);
	}

	/**
	 * Keys are status codes as strings, such as "10"; codes 7 to 9 and 12 to 15 have no entry, so
	 * looking them up returns null.
	 */
	private Map<String, Integer> unCheckedSate;
	private Map<String, Integer> checkedState;

	/**
	 * 初始化订单状态图标
	 * 
	 * */
	private void initStateIcons() {
		String orderstatus = getIntent().getStringExtra("orderstatue");
		unCheckedSate = new HashMap<String,Integer>();
		unCheckedSate.put("0", R.drawable.drawable_old_02dd);
		unCheckedSate.put("1", R.drawable.drawable_old_02e7);
		unCheckedSate.put("2", R.drawable.drawable_old_02e9);
		unCheckedSate.put("3", R.drawable.drawable_old_02eb);
		unCheckedSate.put("4", R.drawable.drawable_old_02ed);
		unCheckedSate.put("5", R.drawable.drawable_old_02ef);
		unCheckedSate.put("6", R.drawable.drawable_old_02f1);
		unCheckedSate.put("10", R.drawable.drawable_old_02df);
		unCheckedSate.put("11", R.drawable.drawable_old_02e1);
		unCheckedSate.put("16", R.drawable.drawable_old_02e3);
		unCheckedSate.put("17", R.drawable.drawable_old_02e5);

		// Uses the same eleven keys as unCheckedSate, each mapped to its checked drawable.
		checkedState = new HashMap<String, Integer>();
		checkedState.put("0", R.drawable.drawable_old_02dc);
		checkedState.put("1", R.drawable.drawable_old_02e6);
		checkedState.put("2", R.drawable.drawable_old_02e8);
		checkedState.put("3", R.drawable.drawable_old_02ea);
		checkedState.put("4", R.drawable.drawable_old_02ec);
		checkedState.put("5", R.drawable.drawable_old_02ee);
		checkedState.put("6", R.drawable.drawable_old_02f0);
		checkedState.put("10", R.drawable.drawable_old_02de);
		checkedState.put("11", R.drawable.drawable_old_02e0);
		checkedState.put("16", R.drawable.drawable_old_02e2);
		checkedState.put("17", R.drawable.drawable_old_02e4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String orderstatus = getIntent().getStringExtra("orderstatue");
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.tv_tortavik_query:
		        // The constant is compared first, so a null fromActivity simply takes the else
		        // branch.
		        if ("AskCarInforconfirmActivity".equals(CoachAppState.fromActivity))
		        {
		          startActivity(SelectCarTimeActivity.class, 0);
		        }
		        else
		        {
		          super.titleLeftonClick(btn_left);
		        }
				break;
			case R.id.orderstatue_details:
	            if (!tipMsg.equals("")) {
	                MyApplication.showMessage(tipMsg);
	                return;
	            }
	            Intent intent = new Intent(this, TortavikBMapActivity.class);
	            // Every extra comes from the first order in mList; the key driverPhoone is spelled
	            // this way, and the receiving page must use the same spelling.
	            intent.putExtra("orderno", mList.get(0).getOrderIdNumber());
	            intent.putExtra("drivername", mList.get(0).getDrivername());
	            intent.putExtra("scheduleflagdescription", mList.get(0).getScheduleflagdescription());
	            intent.putExtra("vehicleno", mList.get(0).getVehicleno());
	            intent.putExtra("driverPhoone", mList.get(0).getDriversphone());
	            intent.putExtra("origin", mList.get(0).getOrigin());
	            intent.putExtra("pictureaddress", mList.get(0).getPictureaddress());
	            startActivity(intent);
	            // This page finishes after starting the map page, so pressing back there does not
	            // return here.
	            this.finish();
				break;
		}
	}

	/**
	 * Has the public void name(View) signature that an android:onClick attribute requires.
	 */
	public void cancelOrder(View view) {
		Intent intent = new Intent(this, CancelOrderActivity.class);
		intent.putExtra("orderno", mList.get(0).getOrderIdNumber());
		intent.putExtra("payStatue", mList.get(0).getPaystatusdescription());
		intent.putExtra("flag", "orderstatus");
		startActivity(intent);
		// Finishing after the cancel page starts takes this page off the back stack.
		this.finish();
	}

	public void payForOrder(View view) {
		Intent intent = new Intent(this,TortaVikOrderPayActivity.class);
		// The whole TortaVikOrder is put as one extra, so the bean must be Serializable or
		// Parcelable.
		intent.putExtra("tortaVikOrder", mList.get(0));
		startActivity(intent);
	}

	public void contactServiceProvider(View view) {
		// Checks against the literal text "null", not against a null reference.
		if (!"null".equals(mList.get(0).getServicePhoneNum())) {
			Intent intent = new Intent();
			// ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"+ mList.get(0).getServicePhoneNum()));
			startActivity(intent);
		} else {
			MyApplication.showMessage("暂时无法获取服务商电话");
		}
	}

	public void evaluate(View view) {
		Intent intent = new Intent(this,UseCarOrderRetriewActivity.class);
		intent.putExtra("orderno", mList.get(0).getOrderIdNumber());
		startActivity(intent);;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private void setOrderTitle() {
		// getExtras returns null when the intent carries no extras, so this page must be started
		// with the orderstatue extra; a value of A1 gives the title A1订单.
		String orderNumber = getIntent().getExtras().getString("orderstatue");
		setTitle(orderNumber + "订单", R.drawable.drawable_old_0081, 0);
	}
	@Override
	protected void titleLeftonClick(TextView btn_right) {
		super.titleLeftonClick(super.btn_right);
	}

	private static ListViewPullRefresh listViewPullRefresh;
	RefreshableView refreshableView;
	/**
	 * Returns true for every key, including back and volume, so none of them reaches default
	 * handling and back never closes this page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截所有按键
		return true;
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int radioButtonId) {
		// Sets the chosen button's text to the first color and the other button's to the second,
		// then shows the tab whose tag matches.
		switch (radioButtonId) {
		case R.id.rb_citycaroderone:
			rb_citycaroderone.setTextColor(getResources().getColor(R.color.color_old_0022));
			rb_citycarodertwo.setTextColor(getResources().getColor(R.color.color_old_00bd));
			tabhost.setCurrentTabByTag("tab1");
			break;
		case R.id.rb_citycarodertwo:
			rb_citycaroderone.setTextColor(getResources().getColor(R.color.color_old_00bd));
			rb_citycarodertwo.setTextColor(getResources().getColor(R.color.color_old_0022));
			tabhost.setCurrentTabByTag("tab2");
			break;
		}

	}

	/**
	 * 下拉刷新：页面的订单数据随页面打开时给出，刷新只收起头部
	 */
	static class OrderRefreshListener implements RefreshableView.PullToRefreshListener {
		private final TortaVikOrderStatueActivity activity;

		OrderRefreshListener(TortaVikOrderStatueActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// finishRefreshing is called at once inside onRefresh, with no request made in
			// between.
			activity.refreshableView.finishRefreshing();
		}
	}
}
