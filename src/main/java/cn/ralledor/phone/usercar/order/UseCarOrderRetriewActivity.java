/*
 * Shows the review page for one order, which is identified by the "orderno" intent extra. When
 * "hasevaluated" is 1, the four rating bars become read-only and the submit button and text box
 * are hidden. ReviewLoadCallback then fills the trip fields and the bars from the saved
 * assessment. Otherwise OrderDetailCallback2 fills only the trip fields, and the user can rate.
 * Submitting turns the four bars into the shared assents list and sends it through orderserver
 * with ReviewSubmitCallback, which closes the page on success. All three callbacks write straight
 * into this activity's views and progressDialog.
 */
package cn.ralledor.phone.usercar.order;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.bean.Assessment;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;

import java.util.ArrayList;
import java.util.List;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.cityusecar.bean.UseCarWebassessmentVo;
import cn.ralledor.phone.tortavik.cityusecar.bean.Webassessment;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;

/***
 * 用车评价
 * 
 */

public class UseCarOrderRetriewActivity extends BaseActivity {
	@com.ta.a.b
	private Button btn_commit_review;

	/**
	 * Kept in order 1 to 4: submitReview tags them "1" to "4", and ReviewLoadCallback fills them
	 * from the saved items in list order.
	 */
	RatingBar rating_1, rating_2, rating_3, rating_4;
	private View evaluate_xuxian;
	private TortaVikOrderServer orderserver;
	ProgressDialog progressDialog;
	/**
	 * Created in initActivity and reused across submits; it is cleared before each rebuild, so
	 * repeated taps never send more than four entries.
	 */
	private List<Assessment> assents;
	private EditText et_suggestcontent; // 评价内容
	private String orderno;
	TextView tv_reachaddress, tv_startaddress, tv_orderreview_no,
			tv_orderreview_date;

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {

		case R.id.btn_commit_review:
			submitReview();

			break;
		default:
			break;
		}
	}

	private void submitReview() {

		// The cast truncates fractional ratings, so 3.5 stars is sent as 3 and 0.5 stars as 0.
		int star_1 = (int) rating_1.getRating();
		int star_2 = (int) rating_2.getRating();
		int star_3 = (int) rating_3.getRating();
		int star_4 = (int) rating_4.getRating();
		// At least one bar must be above zero; with all four at zero, only a toast is shown and
		// nothing is sent.
		if((star_1==0)&&(star_2==0)&&(star_3==0)&&(star_4==0))
		{
			MyApplication.showToast(getString(R.string.string_old_00e1));
		}else{
			if (assents.size() > 0) {
				assents.clear();
			}
			// Each entry pairs a position key with the star count as text, so bar 2 at 4 stars
			// becomes ("2", "4").
			assents.add(new Assessment("1", star_1 + ""));
			assents.add(new Assessment("2", star_2 + ""));
			assents.add(new Assessment("3", star_3 + ""));
			assents.add(new Assessment("4", star_4 + ""));
			// 提交评价
			orderserver.submitAssessment(orderno, assents,
					new ReviewSubmitCallback(this));
		}

	
	}

	@Override
	public void initActivity() {
		setTitleBar("用车评价", R.drawable.drawable_old_0026, 0);
		setContentView(R.layout.activity_use_car_order_retriew);
		// Puts this view on a software layer only on API levels above Honeycomb; older levels skip
		// the call.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			evaluate_xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		orderserver = new TortaVikOrderServer();
		// The dialog is built against orderserver, so the server has to exist first; both review
		// callbacks show and dismiss this dialog.
		progressDialog= new ProgressDialog(this, orderserver);

		// Must exist before the user can submit, because submitReview clears and refills it.
		assents = new ArrayList<Assessment>();
		orderno = getIntent().getStringExtra("orderno");
		int y = getIntent().getIntExtra("hasevaluated", 0);
		// Any other value, including a missing extra that defaults to 0, opens the editable form.
		if (y == 1) {
			btn_commit_review.setVisibility(View.GONE);
			et_suggestcontent.setVisibility(View.GONE);
			rating_1.setIsIndicator(true);
			rating_2.setIsIndicator(true);
			rating_3.setIsIndicator(true);
			rating_4.setIsIndicator(true);
			
			loadSubmittedReview(orderno);
		} else {
		
			loadOrderDetail(orderno);
		}

	}

	// 加载订单信息
	private void loadOrderDetail(String orderno) {
		orderserver.searchOrderDetail(orderno,
				new OrderDetailCallback2(this));
	}

	private void loadSubmittedReview(String orderno) {

		orderserver.searchAssessment(orderno,
				new ReviewLoadCallback(this));
	}


	/**
	 * 待评价订单的行程信息
	 */
	static class OrderDetailCallback2 extends ResultHandler<SeachorderdetailResult> {
		private final UseCarOrderRetriewActivity activity;

		OrderDetailCallback2(UseCarOrderRetriewActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(SeachorderdetailResult result) {
			// A missing result or detail leaves the trip fields empty and shows no message.
			if (result == null || result.orderdetail == null) {
				return;
			}
			activity.tv_orderreview_date.setText(result.orderdetail.departtime);
			activity.tv_startaddress.setText(result.orderdetail.startaddress);
			activity.tv_reachaddress.setText(result.orderdetail.reachaddress);
			activity.tv_orderreview_no.setText(result.orderdetail.orderno);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 已提交的评价：行程信息与四项评分（按顺序对应 rating_1 至 rating_4）
	 */
	static class ReviewLoadCallback extends ResultHandler<UseCarWebassessmentVo> {
		private final UseCarOrderRetriewActivity activity;

		ReviewLoadCallback(UseCarOrderRetriewActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.progressDialog.show(message);
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(UseCarWebassessmentVo result) {
			if (result == null) {
				return;
			}
			activity.tv_orderreview_date.setText(result.departdate);
			activity.tv_startaddress.setText(result.startaddress);
			activity.tv_reachaddress.setText(result.reachaddress);
			activity.tv_orderreview_no.setText(result.orderno);
			List<Webassessment> items = result.webAssessment;
			// The trip fields are already filled at this point, so an empty list only adds the
			// toast and leaves the bars as they were.
			if (items == null || items.isEmpty()) {
				MyApplication.showToast("获取信息失败");
				return;
			}
			RatingBar[] bars = { activity.rating_1, activity.rating_2, activity.rating_3, activity.rating_4 };
			// Fills at most four bars: with three items the fourth bar is untouched, and with six
			// items the last two are ignored.
			for (int i = 0; i < items.size() && i < bars.length; i++) {
				try {
					bars[i].setRating(Float.parseFloat(items.get(i).evaluatevalue));
				} catch (Exception e) {
					bars[i].setRating(0);
				}
			}
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 评价提交成功后关闭页面
	 */
	static class ReviewSubmitCallback extends ResultHandler<String> {
		private final UseCarOrderRetriewActivity activity;

		ReviewSubmitCallback(UseCarOrderRetriewActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.progressDialog.show(message);
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(String message) {
			MyApplication.showToast(" 订单点评成功!");
			// Closing happens only on success; a failure shows the message and keeps the page open
			// for another attempt.
			activity.finish();
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}
}
