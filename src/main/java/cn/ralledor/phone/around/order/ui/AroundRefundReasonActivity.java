/*
 * Lets the user choose a refund reason for an order and submit it. Reasons come from the
 * "reasonResult" extra when it holds a non-empty list. Otherwise they are fetched from
 * AroundRefundServer for the "orderCode" extra. The last reason in the list counts as the
 * free-text choice: picking it shows ed_reason, and the text typed there is required. The submit
 * button sends the code and description through applyRefund, and on a finished response the screen
 * closes.
 */
package cn.ralledor.phone.around.order.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.BaseResult;
import cn.ralledor.phone.app.net.SenderListener;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.order.server.AroundRefundServer;
import cn.ralledor.phone.around.order.bean.RefundReason;
import cn.ralledor.phone.around.order.bean.RefundReasonInfoResult;

import java.util.ArrayList;
import java.util.List;

public class AroundRefundReasonActivity extends BaseActivity {

	@com.ta.a.b
	private TextView around_refund_btn_submit;
	private ListViewInScrollView reson_container;
	EditText ed_reason;
	/**
	 * Backs the ArrayAdapter, so rows show each RefundReason's toString text. Its last element
	 * decides which choice needs free text.
	 */
	List<RefundReason> reasons;

	/**
	 * Holds the last picked reason. submitRefund refuses to send while it is null.
	 */
	RefundReason choiceReason;
	ArrayAdapter<RefundReason> adapter;
	private AroundRefundServer orderServer;
	ProgressDialog progressDialog;
	private String orderCode;
	private RefundReasonInfoResult reasonResult;

	@Override
	public void init() {
		setupViews();
		readIntent();
	}

	private void setupViews() {
		prepareTitleBar();
		setTitleBar("退款申请", R.drawable.back_nor, 0);
		setContentView(R.layout.around_activity_refund);
		reasons = new ArrayList<RefundReason>();
		adapter = new ArrayAdapter<RefundReason>(this,
				R.layout.around_list_item_single_checked, reasons);
		reson_container.setAdapter(adapter);
		reson_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap is passed on to the selection listener set below, so taps and keyboard
				// selection run the same logic.
				parent.getOnItemSelectedListener().onItemSelected(parent, view, position, id);
			}
		});
		reson_container.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				choiceReason = reasons.get(position);
				// A reason counts as free-text when its code equals the last item's code. Any
				// earlier item with that same code also shows the text field.
				if (StringUtils.nullToEmpty(choiceReason.code).equals(
						reasons.get(reasons.size() - 1).code)) {
					ed_reason.setVisibility(View.VISIBLE);
				} else {
					ed_reason.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void readIntent() {
		orderCode = this.getIntent().getStringExtra("orderCode");
		reasonResult = (RefundReasonInfoResult) this.getIntent()
				.getSerializableExtra("reasonResult");
		loadReasons();
	}

	private void loadReasons() {
		// Reasons passed in with the Intent are used first. The list is cleared before adding, so
		// repeat calls do not duplicate rows.
		if (reasonResult != null
				&& (reasonResult.refundReasonList != null && reasonResult.refundReasonList
						.size() > 0)) {
			reasons.clear();
			reasons.addAll(reasonResult.refundReasonList);
			adapter.notifyDataSetChanged();
		} else {
			if (orderServer == null)
				orderServer = new AroundRefundServer();
			if (progressDialog == null)
				progressDialog = new ProgressDialog(this, orderServer);

			// When the server is used, the reasons are appended to the list without clearing it
			// first.
			orderServer.getRefundReasons(StringUtils.nullToEmpty(orderCode),
					new SenderListener<RefundReasonInfoResult, RefundReasonInfoResult>() {

						@Override
						public void onTaskFinish(RefundReasonInfoResult result) {
							if (result.status) {
								reasons.addAll(result.refundReasonList);
								adapter.notifyDataSetChanged();
							} else {
								MyApplication.showToast(result.tip);
							}
						}

						@Override
						public void onTaskFailed(RefundReasonInfoResult result) {
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onTaskDtd(RefundReasonInfoResult result) {
							adapter.notifyDataSetChanged();
						}
					});
		}

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.around_refund_btn_submit:
			submitRefund();
			break;

		}
	}

	private void submitRefund() {
		if (choiceReason == null) {
			MyApplication.showToast("请选择退款原因");
		} else {
			String reasonCode, reasonDesc;
			// Example: with reasons [A, B, OTHER], picking OTHER takes the description from
			// ed_reason and stops with a toast if it is blank. Picking A sends A's name as the
			// description.
			if (StringUtils
					.nullToEmpty(choiceReason.code)
					.equals(reasons.get(reasons.size() - 1).code)) {// 其他原因
				reasonCode = StringUtils.nullToEmpty(choiceReason.code);
				if (StringUtils.isBlank(ed_reason.getText().toString())) {
					MyApplication.showToast("请填写退款原因");
					return;
				}
				reasonDesc = StringUtils.nullToEmpty(ed_reason.getText()
						.toString());
			} else {
				reasonCode = StringUtils.nullToEmpty(choiceReason.code);
				reasonDesc = StringUtils.nullToEmpty(choiceReason.name);
			}

			if (orderServer == null)
				orderServer = new AroundRefundServer();
			if (progressDialog == null)
				progressDialog = new ProgressDialog(this, orderServer);

			// Missing order codes are sent as empty strings. The description is either the typed
			// text or the reason's name.
			orderServer.applyRefund(StringUtils.nullToEmpty(orderCode),
					reasonCode, reasonDesc,
					new SenderListener<BaseResult, BaseResult>() {

						@Override
						public void onTaskFinish(BaseResult result) {
							MyApplication.showToast("您的退款申请已提交");
							AroundRefundReasonActivity.this.finish();
						}

						@Override
						public void onTaskFailed(BaseResult result) {
						}

						@Override
						public void onTaskDtd(BaseResult result) {
						}
					});
		}
	}
}
