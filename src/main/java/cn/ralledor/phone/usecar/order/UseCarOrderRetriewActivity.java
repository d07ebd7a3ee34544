/*
 * Lets the user rate an order in four categories, or view a rating already given. When the intent
 * extra "hasevaluated" is 1, the screen is read-only: the submit button and comment box are
 * hidden, the rating bars become indicators, and the saved assessment is loaded. Otherwise only
 * the order header is loaded, and submitting sends the four star counts as Assessment entries with
 * ids "1" to "4". A result of "0000" closes the screen.
 */
package cn.ralledor.phone.usecar.order;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.bean.Assessment;
import cn.ralledor.phone.tortavik.cityusecar.bean.UseCarWebassessmentVo;
import cn.ralledor.phone.tortavik.cityusecar.bean.Webassessment;
import cn.ralledor.phone.tortavik.order.server.TortavikOrderService;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车 订单点评
 * 
 */
public class UseCarOrderRetriewActivity extends BaseTranslucentActivity {
	private TortavikOrderService orderserver;
	/**
	 * Shown and dismissed by the submit and review-loading callbacks; the order-detail query does
	 * not use it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Matched by position both to Assessment ids "1" to "4" on submit and to webAssessment entries
	 * 0 to 3 on load.
	 */
	private RatingBar rating_1, rating_2, rating_3, rating_4;
	private String orderno;
	@TAInject
	private Button btn_commit_review;

	private TextView tv_orderreview_date, tv_orderreview_no, tv_reachaddress, tv_startaddress;
	private EditText et_suggestcontent;

	/**
	 * Reused on every submit and cleared first, so pressing submit again does not add duplicate
	 * entries.
	 */
	private List<Assessment> assents;
	private View evaluate_xuxian;
    @Override
	public   void initView(Bundle savedInstanceState) {
		initTitle("用车评价", R.drawable.back,0);
		setContentView(R.layout.usecarorderretriew);
        // setLayerType exists only from API 11 (HONEYCOMB), so the call is guarded by an SDK
        // check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            evaluate_xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
		orderserver = new TortavikOrderService();
		progressDialog = new ProgressDialog(UseCarOrderRetriewActivity.this, orderserver);
		assents = new ArrayList<Assessment>();
		orderno = getIntent().getStringExtra("orderno");

		// Defaults to 0 when the extra is missing, which gives the editable mode.
		int hasEvaluate = getIntent().getIntExtra("hasevaluated", 0);

		if (hasEvaluate == 1) {
			btn_commit_review.setVisibility(View.GONE);
			et_suggestcontent.setVisibility(View.GONE);
			rating_1.setIsIndicator(true);
			rating_2.setIsIndicator(true);
			rating_3.setIsIndicator(true);
			rating_4.setIsIndicator(true);
			loadReviewInfo(orderno);
		} else {
			loadOrderInfo(orderno);
		}
	}

	@Override
	public void setListenerAction(View view) {
		if (view.getId() == R.id.btn_commit_review) {
			commitReview();
		}
	}

	private void commitReview() {
		// getRating returns a float and the cast truncates it, so 3.5 stars are sent as 3.
		int star1 = (int) rating_1.getRating(); // 第一个RatingBar所呈的星级数
		int star2 = (int) rating_2.getRating(); // 第二个RatingBar所呈的星级数
		int star3 = (int) rating_3.getRating(); // 第三个RatingBar所呈的星级数
		int star4 = (int) rating_4.getRating(); // 第四个RatingBar所呈的星级数
		// Nothing is sent only when all four ratings are zero; if any one is non-zero, the others
		// are sent as "0".
		if (star1 == 0 && star2 == 0 && star3 == 0 && star4 == 0) {
			MyApplication.showToast(getString(R.string.review_for_no_coment));
		} else {
            if (assents.size() > 0) {
                assents.clear();
            }
			// Each star count is turned into a string under a fixed id, so star1 of 4 becomes
			// Assessment("1", "4").
			assents.add(new Assessment("1", star1 + ""));
			assents.add(new Assessment("2", star2 + ""));
			assents.add(new Assessment("3", star3 + ""));
			assents.add(new Assessment("4", star4 + ""));
			orderserver.submitAssessment(orderno, assents, new RequestCallback() {
				@Override
				protected void mHandleMessage(Message msg) {
				}

				@Override
				protected void handleSuccessMessage(Object data) {
					onCommitResult((String) data);
				}

				;

				protected void onCommitResult(String result) {
					// Only "0000" counts as success; any other result string leaves the screen
					// open with no message.
					if ("0000".equals(result)) {
						MyApplication.showToast(" 订单点评成功!");
						finish();
					}
				}

				@Override
				protected void handleFailMessage(String errorMsg) {
					MyApplication.showToast(errorMsg);
				}

				@Override
				protected void dialogDissmiss(String message) {
					progressDialog.dismiss();
				}

				@Override
				protected void dialogShow(String message) {
					progressDialog.show();
				}
			});
		}
	}

	/**
	 * 获取订单详情
	 */
	private void loadOrderInfo(String orderno) {
		orderserver.queryOrderDetail(orderno, new RequestCallback() {

			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void handleSuccessMessage(Object data) {
				fillOrderInfo((SeachorderdetailResult) data);
			}

			protected void fillOrderInfo(SeachorderdetailResult result) {
				// Fills only the four header views; in this mode the rating bars keep whatever the
				// user has set.
				if (result != null) {

					tv_orderreview_date.setText(result.orderdetail.departtime);
					tv_startaddress.setText(result.orderdetail.startaddress);
					tv_reachaddress.setText(result.orderdetail.reachaddress);
					tv_orderreview_no.setText(result.orderdetail.orderno);
				}
			}

			@Override
			protected void handleFailMessage(String errorMsg) {

			}

			@Override
			protected void dialogDissmiss(String message) {
			}

			@Override
			protected void dialogShow(String message) {
			}
		});
	}

	/**
	 * 获取评价信息
	 */
	private void loadReviewInfo(String orderno) {
		orderserver.queryAssessment(orderno, new RequestCallback() {

			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void handleSuccessMessage(Object data) {
				fillAssessment((UseCarWebassessmentVo) data);
			}

			@Override
			protected void handleFailMessage(String errorMsg) {
				MyApplication.showToast(errorMsg);
			}

			@Override
			protected void dialogDissmiss(String message) {
				progressDialog.dismiss();
			}

			@Override
			protected void dialogShow(String message) {
				progressDialog.show();
			}

			protected void fillAssessment(UseCarWebassessmentVo result) {
				if (result != null) {

					tv_orderreview_date.setText(result.departdate);
					tv_startaddress.setText(result.startaddress);
					tv_reachaddress.setText(result.reachaddress);
					tv_orderreview_no.setText(result.orderno);

					// Entries are mapped by list position, not by any id, and any entry beyond the
					// fourth is ignored. Float.valueOf parses evaluatevalue, so "4" becomes 4.0
					// stars.
					List<Webassessment> listins = result.webAssessment;
					if (listins != null && listins.size() > 0) {
						for (int i = 0; i < listins.size(); i++) {
							switch (i) {
							case 0:
								rating_1.setRating(Float.valueOf(listins.get(i).evaluatevalue));
								break;
							case 1:
								rating_2.setRating(Float.valueOf(listins.get(i).evaluatevalue));
								break;
							case 2:
								rating_3.setRating(Float.valueOf(listins.get(i).evaluatevalue));
								break;
							case 3:
								rating_4.setRating(Float.valueOf(listins.get(i).evaluatevalue));
								break;
							}
						}
					} else {
						// A null or empty assessment list gives this toast, but the header fields
						// above have already been filled.
						MyApplication.showToast("获取信息失败");
					}

				}
			}
		});
	}
}
