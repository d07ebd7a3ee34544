/*
 * Shows a finished order's details, taken from the launching intent, and lets the user rate it on
 * three bars before submitting. onCreateFinish fills the text views from intent extras and creates
 * the order server and a progress dialog bound to it. Tapping the evaluate button joins the three
 * ratings into one string and sends it with the order number through submitEvaluation, whose
 * result goes to EvaluateHandler. That handler shows the dialog for the request, hides it
 * afterwards, and closes the page on success.
 */
package cn.ralledor.phone.tortavik.order.evaluate;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;

import com.ta.a.b;
import cn.ralledor.phone.app.net.ResultHandler;

/** 订单评价页面 **/
public class TortavikEvaluateActivity extends BaseActivity {
	/**
	 * Created when the field is initialised and passed to every submitEvaluation call; it reads
	 * pd, so pd must be set in onCreateFinish before any submit.
	 */
	private final Handler handler = new EvaluateHandler(this);

	@b
	Button btn_evaluate;
	private View evaluate_xuxian;

	private TortaVikOrderServer ccos;

	ProgressDialog pd;

	private TextView tv_tortavik_ordertime;

	private TextView tv_tortavik_firsttime;
	private TextView tv_tortavik_startname;

	private TextView tv_single;

	private TextView tv_tortavik_reachname;

	private TextView tv_tortavik_lasttime;

	RatingBar rab_total;
	RatingBar rab_driver;
	RatingBar rab_car;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.tortavikevaluateactivity);
		setTitle("订单评价", R.drawable.drawable_old_0081, 0);
		// setLayerType exists only from API 11, and this check passes only above Honeycomb, so
		// older devices skip the call.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			evaluate_xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		Intent intent = getIntent();
		tv_tortavik_ordertime.setText(intent.getStringExtra("usecartime"));
		tv_tortavik_startname.setText(intent.getStringExtra("startname"));
		tv_single.setText(String.format(
				getString(R.string.tortavik_evaluate_activity_tv_single), intent.getStringExtra("single")));
		tv_tortavik_reachname.setText(intent.getStringExtra("reachname"));
		tv_tortavik_firsttime.setText(intent.getStringExtra("firsttime"));
		tv_tortavik_lasttime.setText(intent.getStringExtra("lasttime"));
		ccos = new TortaVikOrderServer();
		pd = new ProgressDialog(this, ccos);
	}

	@Override
	public void setListenerAction(View ob) {
		switch (ob.getId()) {
		case R.id.btn_evaluate:
			// Submission is blocked only when all three bars are at zero; one non-zero rating is
			// enough.
			if (rab_total.getRating() == 0 && rab_driver.getRating() == 0
					&& rab_car.getRating() == 0) {
				MyApplication.showMessage("请至少评价一项");
				return;
			}
			// 评分格式：总体|司机|车辆
			String points = rab_total.getRating() + "|"
					+ rab_driver.getRating() + "|" + rab_car.getRating();
			// getRating returns a float, so ratings of 4, 3.5 and 0 give points of 4.0|3.5|0.0;
			// the order number is read from the current intent at tap time.
			ccos.submitEvaluation(getIntent().getStringExtra("orderno"), points, handler);
			break;

		default:
			break;
		}
	}

	/**
	 * 评价提交结果：成功后关闭页面
	 */
	static class EvaluateHandler extends ResultHandler<String> {
		private final TortavikEvaluateActivity activity;

		EvaluateHandler(TortavikEvaluateActivity activity) {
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
		protected void handleSuccessMessage(String message) {
			MyApplication.showMessage("评价成功");
			// Success closes the page, while a failure only shows the server message and keeps the
			// ratings for another try.
			activity.finish();
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showMessage(message);
		}
	}
}
