/*
 * Rates a finished trip on four RatingBars, or shows a rating already given. onCreateFinish reads
 * orderno and the "hasevaluated" extra: 1 makes the bars read-only, hides the submit button and
 * text box, and loads the stored rating through queryAssessment; any other value loads the trip
 * through searchOrderDetail so it can be rated. Submitting packs the four ratings into Assessment
 * entries and closes the screen once the server accepts them.
 */
package cn.ralledor.phone.usercar.ui.order;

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

/**
 * 用车评价界面
 */
public class UseCarOrderRetriewActivity extends BaseActivity {
    TextView tv_orderreview_date;
    TextView tv_orderreview_no;
    TextView tv_startaddress;
    TextView tv_reachaddress;
    RatingBar rating_1;
    RatingBar rating_2;
    RatingBar rating_3;
    RatingBar rating_4;

    /**
     * 开始评价数组
     */
    private List<Assessment> assents;
    private EditText et_suggestcontent;
    private String orderno;
    private TortaVikOrderServer orderserver;

    @com.ta.a.b
    private Button btn_commit_review;
    private View evaluate_xuxian;
    @Override
    public void onCreateFinish() {
        setContentView(R.layout.usecarorderretriewactivity);
        setTitle("用车评价", R.drawable.drawable_old_0081, 0);
        // The test is strictly greater than, so API level 11 itself is left out.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            //给指定view关闭硬件加速
            evaluate_xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        orderserver = new TortaVikOrderServer ();
        // Shared by the query and submit callbacks, which show and dismiss it through their
        // dialogShow and dialogDissmiss overrides.
        progressDialog = new ProgressDialog(this, orderserver );
        assents = new ArrayList<Assessment>();
        orderno = getIntent().getStringExtra("orderno");
        // Defaults to 0 when the extra is absent, which takes the rating path.
        int hasEvaluated = getIntent().getIntExtra("hasevaluated", 0);
        if(1 == hasEvaluated){
            btn_commit_review.setVisibility(View.GONE);
            et_suggestcontent.setVisibility(View.GONE);
            rating_1.setIsIndicator(true);
            rating_2.setIsIndicator(true);
            rating_3.setIsIndicator(true);
            rating_4.setIsIndicator(true);
            loadEvaluatedResult(orderno);
        }else{
            loadAssessment(orderno);
        }


    }

    @Override
    public void setListenerAction(View view) {

        switch (view.getId()) {
            // Only the submit button is handled; any other click falls through the switch.
            case R.id.btn_commit_review:// 提交评价
                submitReview();
                break;

        }
    }

    /**
     * 提交评价
     */
    private void submitReview() {
        // The cast truncates, so a bar at 3.5 sends 3.
        int one = (int) rating_1.getRating();
        int two = (int) rating_2.getRating();
        int three = (int) rating_3.getRating();
        int four = (int) rating_4.getRating();
        // All four at 0 is refused with a toast; a single non-zero bar is enough to submit.
        if (one == 0 && two == 0 && three == 0 && four == 0) {
            MyApplication.showToast(getString(R.string.string_old_00f3));
            return;
        }

        // The list is reused across attempts, so it is emptied first; otherwise a second tap after
        // a failed send would post eight entries.
        if (assents.size() > 0) {
            assents.clear();
        }
        // Keys "1" to "4" follow rating_1 to rating_4, so bars at 4, 0, 5 and 3 give ("1","4"),
        // ("2","0"), ("3","5") and ("4","3").
        assents.add(new Assessment("1", "" + one));
        assents.add(new Assessment("2", "" + two));
        assents.add(new Assessment("3", "" + three));
        assents.add(new Assessment("4", "" + four));
        orderserver.submitAssessment(orderno, assents, new OftenUserCallback(this));


    }


    private void loadAssessment(String orderno) {
        // CountdownTask overrides no dialog hooks, so this load does not use progressDialog.
        orderserver.searchOrderDetail(orderno, new CountdownTask(UseCarOrderRetriewActivity.this));
    }

    /**
     * 获取评价结果
     * @param orderno
     */
    private void loadEvaluatedResult(String orderno){
        orderserver.queryAssessment(orderno, new ConfirmClickListener(UseCarOrderRetriewActivity.this));
    }
    ProgressDialog progressDialog;


    /**
     * 待评价订单的行程信息
     */
    static class CountdownTask extends ResultHandler<SeachorderdetailResult> {
        private final UseCarOrderRetriewActivity activity;

        CountdownTask(UseCarOrderRetriewActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(SeachorderdetailResult result) {
            // Missing data leaves the header fields as they were, without a toast.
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
    static class ConfirmClickListener extends ResultHandler<UseCarWebassessmentVo> {
        private final UseCarOrderRetriewActivity activity;

        ConfirmClickListener(UseCarOrderRetriewActivity activity) {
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
            // The header is filled before the rating list is checked, so an empty list still shows
            // the trip together with the toast.
            List<Webassessment> items = result.webAssessment;
            if (items == null || items.isEmpty()) {
                MyApplication.showToast("获取信息失败");
                return;
            }
            RatingBar[] bars = { activity.rating_1, activity.rating_2, activity.rating_3, activity.rating_4 };
            // Ratings are matched by list order up to four: five entries fill all bars and drop
            // the fifth, two entries fill only rating_1 and rating_2. Each evaluatevalue is parsed
            // as a float, so "4.5" shows four and a half stars, while a null or non-numeric value
            // sets that bar to 0.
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
    static class OftenUserCallback extends ResultHandler<String> {
        private final UseCarOrderRetriewActivity activity;

        OftenUserCallback(UseCarOrderRetriewActivity activity) {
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
            // Closing only on success keeps the ratings on screen after a failure so they can be
            // sent again.
            activity.finish();
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }
    }
}
