/*
 * Shows an order's passengers and lets the user cancel tickets for the ones they check. Each
 * onResume reloads the passenger list and order number from the launching intent. Checking a row
 * adds its ticket id to listCancel, and unchecking takes it out. The cancel button sends
 * listCancel through requestRefund and finishes with result 100 on success. The submitRefund path
 * reports back through cancelHandler: a success message of exactly "退款成功" finishes the screen,
 * while any other message opens a dialog with the refund breakdown, whose confirm button submits
 * again using the total that dialog captured.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.specialline.order.adapter.SpeciallineOrderCancleAdapter;
import cn.ralledor.phone.specialline.order.bean.OrderDetial;
import cn.ralledor.phone.specialline.order.bean.RefundInfo;
import cn.ralledor.phone.specialline.order.bean.RefundTicket;
import cn.ralledor.phone.specialline.order.server.SpeciallineOrderServer;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款详情
 */
public class SpecialLineOrderCancelMessageActivity extends BaseActivity{

	/**
	 * The button whose click reaches the btn_make_appointment case of setListenerAction.
	 */
	@com.ta.a.b
	private Button btn_make_appointment;
	private ListView lv_show_passenger;
	/**
	 * Replaced from the intent on every onResume. iPassenger positions index into this list.
	 */
	List<OrderDetial> orderDetials=null;
	/**
	 * Holds the ticket ids of the checked passengers. It is created in initServer, so it exists
	 * before any click.
	 */
	List<String> listCancel = null;
	ProgressDialog  commitDialog;
	Dialog dialogCancelMessage;
	private SpeciallineOrderCancleAdapter speciallineOrderCancleAdapter;
	private SpeciallineOrderServer orderServer;
	private String orderno;
	/**
	 * Filled by showRefundDialog from the server's reply and sent by submitCancel.
	 */
	private String refundtotalprice;

	@Override
	public void initView() {
		setContentView(R.layout.v_specialline_order_cancel_ticket);
		setTitleBar("退票信息", "返回", "", R.drawable.back, 0);
		initServer();
	}

	@Override
	protected void onResume() {
		// The extras are read before refreshing so the adapter receives the current list.
		readIntentExtras();
		refreshAdapter();
		super.onResume();
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_make_appointment://取消行程
			// Blocks an empty submission: nothing is sent until at least one passenger is checked.
			if (listCancel.size()<=0) {
				MyApplication.showToast( "请选择乘客");
				return;
			}
			requestCancelWithoutRefund();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交退票时的handler
	 */
	private final Handler cancelHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every message type carries a String in msg.obj: the dialog text, the raw JSON on
			// success, or the failure text.
			String result = (String) msg.obj;
			switch (msg.what) {
			case ResultCallback.SHOW:
				commitDialog.show(result);
				break;
			case ResultCallback.CLOSE:
				commitDialog.dismiss(result);
				break;
			case ResultCallback.SUCCESS:
				Gson gson=new Gson();
				RefundInfo refundInfo = gson.fromJson(result,RefundInfo.class);
				String state = refundInfo.message;
				// Only the exact message "退款成功" ends the screen. Any other message shows the
				// breakdown dialog for the user to confirm.
				if (state.equals("退款成功")) {
					MyApplication.showToast(state);
					// Result code 100 is returned together with the original intent, as
					// requestCancelWithoutRefund also does.
					SpecialLineOrderCancelMessageActivity.this.setResult(100, getIntent());
					SpecialLineOrderCancelMessageActivity.this.finish();
				}else {
					showRefundDialog(refundInfo);
				}
				
				break;
			case ResultCallback.FAIL:
				MyApplication.showToast(  result);
				break;
			default:
				break;
			}
		}
	};
	

	private void initServer() {
		lv_show_passenger.setVerticalScrollBarEnabled(false);
		listCancel = new ArrayList<String>();
		orderServer = new SpeciallineOrderServer();
		commitDialog = new ProgressDialog(this, orderServer);
	}
	
	/**
	 * Checking a passenger adds its ticket to listCancel, unchecking takes it out again.
	 */
	private final IPassenger iPassenger = new IPassenger() {
		@Override
		public void selectPassenger(int position) {
			// The list allows duplicates. Selecting the same row twice adds its ticket id twice,
			// and each removePassenger call takes out one matching entry.
			listCancel.add(orderDetials.get(position).ticketid);
		}

		@Override
		public void removePassenger(int position) {
			listCancel.remove(orderDetials.get(position).ticketid);
		}

		@Override
		public void editorPassenger(int position) {
		}

		@Override
		public void selectcartype(int position) {
		}

		@Override
		public void setDataFromUI() {
		}
	};
	
	/**
	 * 刷新乘客列表
	 */
	private void refreshAdapter() {
		if (speciallineOrderCancleAdapter == null) {
			speciallineOrderCancleAdapter = new SpeciallineOrderCancleAdapter(this);
			speciallineOrderCancleAdapter.setOftenUserData(orderDetials);
			speciallineOrderCancleAdapter.setIPassenger(iPassenger);
			lv_show_passenger.setAdapter(speciallineOrderCancleAdapter);
		} else {
			speciallineOrderCancleAdapter.setOftenUserData(orderDetials);
			speciallineOrderCancleAdapter.notifyDataSetChanged();
		}
	}

	// 读取上一页传递过来的数据
	private void readIntentExtras() {
		Intent intent = getIntent();
		// Unchecked cast: the extra "orderDetials" must be a serializable List of OrderDetial.
		orderDetials=(List<OrderDetial>) intent.getSerializableExtra("orderDetials");
		orderno=intent.getStringExtra("orderno");
	}

	/**
	 * 提交退票
	 */
	final void submitCancel() {
		// Sends the current listCancel together with the refundtotalprice captured by the last
		// showRefundDialog, with cancelHandler receiving the progress and result messages.
		orderServer.submitRefund(orderno, listCancel,refundtotalprice,cancelHandler);
	}
	
	/**
	 * 对话框
	 */
	@SuppressLint("InflateParams")
	private void showRefundDialog(RefundInfo refundInfo) {
		// The Dialog object is created once and reused. Each call inflates a fresh content view,
		// so name labels from an earlier showing do not pile up.
		if (dialogCancelMessage==null) {
			dialogCancelMessage = new Dialog(this, R.style.MyDialog);
		}
		View view = LayoutInflater.from(this).inflate(R.layout.v_order_cancel_result_dialog, null);
		dialogCancelMessage.setContentView(view);
		dialogCancelMessage.show();
		//取消按钮
		Button btn_cancle =(Button) view.findViewById(R.id.btn_ok);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok1);
		// Stored here so the confirm button's submitCancel sends the total shown in this dialog.
		refundtotalprice = refundInfo.refundtotalprice;
		
		XCFlowLayout xcf_name = (XCFlowLayout) view.findViewById(R.id.xcf_name);  
		LinearLayout linlaySpecialCancelDedution = (LinearLayout) view.findViewById(R.id.linlay_special_cancel_dedution);
		TextView tv_priceamount = (TextView) view.findViewById(R.id.tv_priceamount);
		TextView tv_refundinsure = (TextView) view.findViewById(R.id.tv_refundinsure);
		TextView tv_detuct = (TextView) view.findViewById(R.id.tv_detuct);
		TextView tv_refund = (TextView) view.findViewById(R.id.tv_refund);
		TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
		
		// Adds one blue, 12-size name label per refunded ticket to the flow layout. For example,
		// three refund tickets give three labels.
		for (int j = 0; j < refundInfo.refundtickets.size(); j++) {
			RefundTicket ticketcancel = refundInfo.refundtickets.get(j);
			final TextView view1 = (TextView) LayoutInflater.from(
					this).inflate(R.layout.v_txtview_special_cancel,
					xcf_name, false);
			view1.setTextColor(getResources().getColor(
					R.color.text_blue_dark_color));
			view1.setTextSize(12);
			view1.setText(ticketcancel.passengername);
			xcf_name.addView(view1);
		}
		

		tv_priceamount.setText("¥" + refundInfo.priceamount);
		tv_refundinsure.setText("¥"+ refundInfo.refundinsureamount);
		tv_refund.setText("¥" + refundInfo.refundcostamount);
		tv_number.setText(refundInfo.refundtotalprice);
		// The deduction row is made visible only when isdeduct is 1. The deduction text is set
		// either way.
		if (refundInfo.isdeduct == 1) {
			linlaySpecialCancelDedution.setVisibility(LinearLayout.VISIBLE);

		}
		tv_detuct.setText("-¥" + refundInfo.deductamount);
		//取消退单
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the dialog leaves listCancel as it is, so the same selection can be
				// submitted again.
				dialogCancelMessage.dismiss();
				return;
				
			}
		});
		//确认退单
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is not dismissed here. It stays up while cancelHandler shows progress
				// and handles the result.
				submitCancel();
				return;
				
			}
		});
	}
	/**
	 * 取消订单
	 */
	private void requestCancelWithoutRefund() {
		// On success the server's text is shown as a toast, and the screen returns result 100 just
		// like the refund path.
		orderServer.requestRefund(orderno, listCancel, new ResultCallback<String>() {
			@Override
			protected void handleSuccessMessage(String result) {	
				MyApplication.showToast(result);
				SpecialLineOrderCancelMessageActivity.this.setResult(100, getIntent());
				SpecialLineOrderCancelMessageActivity.this.finish();
			}
			@Override
			protected void handleFailMessage(String failMsg) {	
				MyApplication.showToast(failMsg);
			}
			
			@Override
			protected void mHandleMessage(Message msg) {
				
			}
			
			@Override
			protected void dialogShow(String showMsg) {
				commitDialog.show(showMsg);
			}
			
			@Override
			protected void dialogDissmiss(String closeMsg) {
				commitDialog.dismiss(closeMsg);
			}
		});
	}
	
	
	
}
