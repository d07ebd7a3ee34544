/*
 * Shows a list of order-cancellation reasons fetched from the server for the order's orgcode and
 * businesscode, lets the user pick one, and submits the cancellation after a confirmation dialog.
 * Row clicks hand the handler and uiList to ReasonView.setState, and a message with what 0
 * delivers the chosen reason text into cancelReason. The title-bar "确定" button checks
 * cancelReason, asks for confirmation, then calls CarOrderApi.cancelOrder with mHandler as the
 * callback. Intent extras must be read before the reasons are requested, because the request uses
 * them.
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.bean.CancelOrderReason;
import cn.ralledor.phone.bean.CancelOrderReasonResult;
import cn.ralledor.phone.tortavik.order.bean.CancelReason;
import cn.ralledor.phone.tortavik.order.view.ReasonView;
import cn.ralledor.phone.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.prefs.BusApi;

import app.order.pay.CancelHandler;

import app.cityorder.CarOrderApi;

/**
 * 取消订单（取消原因列表）
 * 
 */
public class CancelOrderActivity extends BaseTranslucentActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * These three intent values pass through StringUtils.nullToEmpty, so a missing extra becomes
	 * an empty string rather than null.
	 */
	private String orderno;// 订单ID
	private String orgcode;// 服务公司编码
	private String businesscode;// 业务编码

	private List<CancelOrderReason> mList;// 取消原因集合(server)
	private List<CancelOrderReason> uiList;// 取消原因集合(ui)

	private CarOrderApi ccos;
	private ProgressDialog pd;
	private TipDialog tipDialog;

	/**
	 * Compared with "己支付" in onRightButtonClick to choose between the refund warning havePayed and
	 * the plain warning other.
	 */
	private String payState;// 支付状态(己支付、未支付)

	private final BusApi qtripglobalserver = new BusApi();
	private ListView list_cancelorder;
	private ReasonAdapter myAdapter;
	/**
	 * An empty string means no reason has been chosen yet, and onRightButtonClick will not submit
	 * while it stays empty.
	 */
	private String cancelReason = "";

	private final String havePayed = "订单即将取消，请您谨慎选择！取消成功后，退款将于3-7个工作日原路返还。";
	private final String other = "订单即将取消，请您谨慎选择！";

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Bound to the looper of the thread that constructs the activity, so handleMessage runs on
	 * that thread and can update the adapter directly.
	 */
	private final Handler handler = new Handler(Looper.myLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The reason text arrives in msg.obj; notifying the adapter redraws every row so
				// the checked states shown match the list items.
				cancelReason = (String) msg.obj;// 取消理由
				myAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Callbacks for cancelOrder; dialogShow and dialogDissmiss drive the progress dialog pd around
	 * the request.
	 */
	private final Handler mHandler = new CancelHandler() {

		@Override
		public void onReasonsLoaded(List<CancelReason> reasons) {
		}

		@Override
		public void onFail(String message) {
			MyApplication.reportEvent(message);
		}

		@Override
		public void onSuccess(String message) {
			// After a successful cancel, the user is sent to MainActivity and this screen is
			// finished, so the back button does not return to it.
			startActivityWithFlags(MainActivity.class, 0);
			MyApplication.reportEvent("取消成功");
			finish();
		}

		@Override
		public void onError(String message) {
			MyApplication.reportEvent(message);
		}

		@Override
		protected void dialogDissmiss(String message) {
			// Any exception from dismissing is printed and swallowed, so the callback still
			// returns normally.
			try {
				pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void dialogShow(String message) {
			pd.show();
		}

	};

	/**
	 * 读取传入参数
	 */
	private void readIntentExtras() {
		orderno = StringUtils.nullToEmpty(getIntent().getStringExtra("orderno"));
		orgcode = StringUtils.nullToEmpty(getIntent().getStringExtra("orgcode"));
		businesscode = StringUtils.nullToEmpty(getIntent().getStringExtra("businesscode"));
	}

	@Override
	public void initData2(Bundle savedinstance) {
		setContentView(R.layout.activity_cancelorder);
		setRightButtonText("确定");
		setTitleBarDrawables("取消订单", R.drawable.back_selector, 0);
		// Must run before loadCancelReasons, which sends orgcode and businesscode with the
		// request.
		readIntentExtras();

		mList = new ArrayList<CancelOrderReason>();
		uiList = new ArrayList<CancelOrderReason>();

		ccos = new CarOrderApi();
		pd = new ProgressDialog(this, ccos);
		list_cancelorder.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		list_cancelorder.setOnItemClickListener(this);
		loadCancelReasons();
	}

	public void loadCancelReasons() {
		qtripglobalserver.requestCancelOrderReasons(orgcode, businesscode,
				new ResultHandler<CancelOrderReasonResult>() {

					@Override
					protected void handleSuccessMessage(
							CancelOrderReasonResult result) {
						// For an empty result, no adapter is set and the list stays blank. For
						// example, three server reasons put the same three objects into uiList,
						// giving three rows.
						if (result.cancelorderreasonlist.size() > 0) {
							// 服务器端返回的反馈原因集合
							mList = result.cancelorderreasonlist;
							// 手机端对反馈原因进行处理后的集合
							uiList.addAll(mList);
							// The adapter keeps uiList itself, not a copy, so changes made to its
							// items appear after notifyDataSetChanged.
							myAdapter = new ReasonAdapter(uiList);
							list_cancelorder.setAdapter(myAdapter);
						}
					}

					@Override
					protected void handleFailMessage(String message) {
						MyApplication.reportEvent(message);
					}

					@Override
					protected void mHandleMessage(Message message) {
					}

					@Override
					protected void dialogDissmiss(String message) {
					}

					@Override
					protected void dialogShow(String message) {
					}

				});
	}

	class ReasonAdapter extends BaseAdapter {

		private final List<CancelOrderReason> reasons;

		public ReasonAdapter(List<CancelOrderReason> reasons) {
			this.reasons = reasons;
		}

		@Override
		public int getCount() {
			return reasons.size();
		}

		@Override
		public Object getItem(int position) {
			return reasons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so no state from a
			// recycled row carries over.
			convertView = View.inflate(CancelOrderActivity.this,
					R.layout.item_scip_reasons, null);
			ReasonView reasonview = (ReasonView) convertView
					.findViewById(R.id.reasonview);
			reasonview.setDividerStyle(reasons, position);
			reasonview.setChecked(reasons.get(position).isChecked());
			// Each reason is tagged with its current row position every time its row is drawn.
			reasons.get(position).setTag(position);
			reasonview.setCancelcode(reasons.get(position).reasoncode);
			reasonview.setReasonContent(reasons.get(position).reasonname);
			return convertView;
		}
	}

	@Override
	public void setListenerAction(View view) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The reason chosen here reaches cancelReason only through the handler's message 0, not by
		// a direct assignment.
		ReasonView reasonView = (ReasonView) view.findViewById(R.id.reasonview);
		// 设置取消理由
		reasonView.setState(handler, uiList, position);
	}

	/**
	 * “确定”点击：确认后提交取消订单
	 */
	@Override
	protected void onRightButtonClick(TextView view) {
		if ("".equals(cancelReason)) {
			MyApplication.reportEvent("请选择取消理由");
		} else {
			// Both branches build the same two-button dialog; they differ only in the warning
			// text.
			if ("己支付".equals(payState)) {
				tipDialog = new TipDialog(this, "友情提示", havePayed,
						new String[] { "返回", "确定" }, new View.OnClickListener[] {
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										tipDialog.dismiss();
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// The cancel request goes out before the dialog closes;
										// its result arrives through mHandler.
										ccos.cancelOrder(orderno, cancelReason,
												mHandler);
										tipDialog.dismiss();
									}
								} });
				tipDialog.show();
			} else {
				tipDialog = new TipDialog(this, "友情提示", other, new String[] {
						"返回", "确定" }, new View.OnClickListener[] {
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								tipDialog.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								ccos.cancelOrder(orderno, cancelReason,
										mHandler);
								tipDialog.dismiss();
							}
						} });
				tipDialog.show();
			}
		}
	}

}
