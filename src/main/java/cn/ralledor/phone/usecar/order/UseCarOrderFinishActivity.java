/*
 * Shows the details of one car-use order. On every resume it reads "orderno" from the intent, asks
 * TortavikOrderService for the order, and an anonymous RequestCallback fills the views from the
 * returned SeachorderdetailResult. The order status decides whether the five-step timeline is
 * shown. The business code ("jcyc", "cjyc" or any other) decides which row groups are visible. The
 * driver phone from the latest result is kept in a field so that the dial button can open the
 * dialer.
 */
package cn.ralledor.phone.usecar.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.tortavik.order.server.TortavikOrderService;
import cn.ralledor.phone.tortavik.order.bean.OrderNode;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;

import com.ta.annotation.TAInject;

/**
 * 城际用车我的订单详情
 * 
 */
public class UseCarOrderFinishActivity extends BaseTranslucentActivity {
	/**
	 * Clicks on this view are handled in setListenerAction, which compares the view id with
	 * R.id.iv_dial.
	 */
	@TAInject
	private ImageView iv_dial;
	/**
	 * Read again on each resume, so every refresh queries the order currently named by the intent.
	 */
	private String orderno;

	/**
	 * Five timeline rows, each a label and time pair, filled by processstatus: "2" goes to one,
	 * "3" to two, "6" to three, "4" to four and "5" to five.
	 */
	private TextView one_time,one_text,two_time,two_text,three_time,three_text,four_time,four_text,five_time,five_text;
	private TortavikOrderService orderserver;
	private LinearLayout ll_timeline,ll_drivernumber_jcyc, ll_flightno_jcyc,ll_drivernumber_yyyc, lin_sdljwz;
	private TextView tv_number, tv_orgname, tv_startoreach, tv_startaddress, tv_reachaddress,
			tv_driverphone, tv_price, tv_time, tv_name,
			tv_phone, tv_kilo, tv_driver, tv_cartype, tv_drivernumber, tv_total_price, tv_adult_price,
			tv_insurance_price, tv_add_price, tv_sdlj_price, tv_drivernumber_jcyc, tv_flightno_jcyc;
	/**
	 * Driver phone from the most recent successful query; it stays null until a result arrives.
	 */
	private String phone;
	private LinearLayout llpricedetails;
	private LinearLayout ll_cjyc,ll_xzyc;
	private TextView tv_cj_drivertype,tv_cj_driverphone,tv_cj_startoreach,tv_cj_time,
		tv_cj_name,tv_cj_phone,tv_cj_kilo,tv_cj_driver,tv_cj_drivernumber;
	private View view_dashline;

	@Override
	public void initView(Bundle savedInstanceState) {
		// 标题栏
		initTitle("订单详情", R.drawable.back,0);
		setContentView(R.layout.usecarorderfinish);
		// onResume sends its query through this service, so it must be created before the first
		// resume.
		orderserver = new TortavikOrderService();

	}

	@Override
	protected void onResume() {
		super.onResume();
		orderno = getIntent().getStringExtra("orderno");

		// The query runs on every resume. The fail and dialog callbacks are empty, so a failed
		// request leaves the views showing whatever they held before.
		orderserver.queryOrderDetail(orderno, new RequestCallback() {
			
			@Override
			protected void mHandleMessage(Message msg) {
			}
			
			@Override
			protected void handleSuccessMessage(Object data) {
				fillOrderDetail((SeachorderdetailResult)data);
			};
			
			@Override
			protected void handleFailMessage(String errorMsg) {
			}
			@Override
			protected void dialogShow(String message) {
			}
			@Override
			protected void dialogDissmiss(String message) {
			}
			
			protected void fillOrderDetail(SeachorderdetailResult result) {
				// A null result or a null orderdetail returns before any view is touched.
				if (result == null)
					return;
				if(result.orderdetail == null){
					return;
				}
				
				// The timeline only appears for orderstatus "4". Each node is routed by its
				// processstatus, for example a node with status "6" fills the third row. Nodes
				// with any other status are ignored, and if two nodes share a status, the later
				// one overwrites the earlier.
				if("4".equals(result.orderdetail.orderstatus)){
					ll_timeline.setVisibility(View.VISIBLE);
					List<OrderNode> alist = result.orderdetail.ordernodelist;
					for(OrderNode ss:alist){
						if("2".equals(ss.processstatus)){
							one_text.setText(ss.processstatusval);
							one_time.setText(ss.processtimeval);
						}
						if("3".equals(ss.processstatus)){
							two_text.setText(ss.processstatusval);
							two_time.setText(ss.processtimeval);
						}
						if("6".equals(ss.processstatus)){
							three_text.setText(ss.processstatusval);
							three_time.setText(ss.processtimeval);
						}
						if("4".equals(ss.processstatus)){
							four_text.setText(ss.processstatusval);
							four_time.setText(ss.processtimeval);
						}
						if("5".equals(ss.processstatus)){
							five_text.setText(ss.processstatusval);
							five_time.setText(ss.processtimeval);
						}
					}
				}else{
					ll_timeline.setVisibility(View.GONE);
				}
				view_dashline.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				tv_number.setText(result.orderdetail.orderno);
				tv_orgname.setText(result.orderdetail.orgname);
				// Shows orgname here as well; the "cjyc" branch below hides this view.
				tv_startoreach.setText(result.orderdetail.orgname);
				tv_startaddress.setText(result.orderdetail.startaddress);
				tv_reachaddress.setText(result.orderdetail.reachaddress);
				tv_price.setText(result.orderdetail.totalprice);
				tv_time.setText(result.orderdetail.departtime);
				tv_name.setText(result.orderdetail.passengername);
				tv_phone.setText(result.orderdetail.passengerphone);
				tv_kilo.setText(result.orderdetail.rangekmval);
				tv_driver.setText(StringUtils.toDisplayText(result.orderdetail.drivername));
				tv_driverphone.setText(StringUtils.toDisplayText(result.orderdetail.driverphone));
				tv_cartype.setText(result.orderdetail.vttypename);
				tv_drivernumber.setText(StringUtils.toDisplayText(result.orderdetail.vehicleno));


				// This row is only made visible and never hidden here, so once isdeduct has been 1
				// it stays visible on later refreshes.
				if(result.orderdetail.isdeduct==1){
					lin_sdljwz.setVisibility(View.VISIBLE);
				}
				tv_total_price.setText(StringUtils.toDisplayText(result.orderdetail.userpay));
				tv_adult_price.setText(StringUtils.toDisplayText(result.orderdetail.ridingprice));
				tv_insurance_price.setText(StringUtils.toDisplayText(result.orderdetail.premiumamount));
				tv_add_price.setText(StringUtils.toDisplayText(result.orderdetail.appendprice));
				tv_sdlj_price.setText(StringUtils.toDisplayText(result.orderdetail.deductamount));

				// Saved for the dial button and may be null or empty, which makes the button show
				// a toast instead of dialling.
				phone = result.orderdetail.driverphone;
				// The price-details block is hidden for every business code except "cjyc".
				if(!"cjyc".equals(result.orderdetail.businesscode)){
					llpricedetails.setVisibility(View.GONE);
				}
				// For "jcyc", the vehicle-number and flight-number rows replace the yyyc
				// vehicle-number row, and the vehicle number is formatted with toVehicleNoText
				// instead of toDisplayText.
				if("jcyc".equals(result.orderdetail.businesscode)){//机场约车
					ll_drivernumber_jcyc.setVisibility(View.VISIBLE);
					ll_flightno_jcyc.setVisibility(View.VISIBLE);
					ll_drivernumber_yyyc.setVisibility(View.GONE);
					tv_drivernumber_jcyc.setText(StringUtils.toVehicleNoText(result.orderdetail.vehicleno));
					tv_flightno_jcyc.setText(StringUtils.toDisplayText(result.orderdetail.flightno));
				}
				// For "cjyc", ll_cjyc replaces ll_xzyc. The route line is built as "start-reach
				// (type)", so startname A, reachname B and vehicletypename T give "A-B (T)".
				if("cjyc".equals(result.orderdetail.businesscode)){
					tv_startoreach.setVisibility(View.GONE);
					ll_cjyc.setVisibility(View.VISIBLE);
					ll_xzyc.setVisibility(View.GONE);
					tv_cj_drivertype.setText(StringUtils.toDisplayText(result.orderdetail.vehicletypename));
					tv_cj_driverphone.setText(StringUtils.toDisplayText(result.orderdetail.driverphone));
					tv_cj_startoreach.setText(result.orderdetail.startname+"-"+result.orderdetail.reachname+" ("+result.orderdetail.vehicletypename+")");
					tv_cj_time.setText(result.orderdetail.departtime);
					tv_cj_name.setText(result.orderdetail.passengername);
					tv_cj_phone.setText(result.orderdetail.passengerphone);
					tv_cj_kilo.setText(result.orderdetail.rangekmval);
					tv_cj_driver.setText(StringUtils.toDisplayText(result.orderdetail.drivername));
					tv_cj_drivernumber.setText(StringUtils.toDisplayText(result.orderdetail.vehicleno));
				}
			}
		});
	}

	@Override
	public void setListenerAction(View view) {
		// ACTION_DIAL only opens the dialer with "tel:" plus the number filled in; it does not
		// place the call.
		if (view.getId() == R.id.iv_dial) {
			//拨号
			if (phone != null && !"".equals(phone)) {
				Intent phoneIntent = new Intent();
				phoneIntent.setAction(Intent.ACTION_DIAL);
				phoneIntent.setData(Uri.parse("tel:" + phone));
				startActivity(phoneIntent);
			}else{
				MyApplication.showToast("暂时无法获取服务商电话");
			}
		}
	}
}
