/*
 * Shows a coach order's date, route and number next to four rating bars, and sends the user's
 * ratings for it through OrderService. When the intent's hasevaluated extra is 1, it fetches the
 * saved review instead, fills the same views and locks the bars, and hides the comment box and
 * submit button. Otherwise it shows the Orders object from the intent, or fetches the order by
 * number when none was passed. A successful submit returns RESULT_OK and closes; leaving by back
 * or the title button returns RESULT_CANCELED.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.service.OrderService;
import cn.ralledor.phone.coach.order.bean.AssessmentInfoVo;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.TAInject;

public class OrderReviewActivity extends BaseTranslucentActivity {
    private VipUser user;

    @TAInject
    private Button btn_commit_review;
    private TextView tv_startaddress;
    private TextView tv_reachaddress;
    private TextView tv_orderreview_date;
    private TextView tv_orderreview_no;
    private RatingBar rating_1;
    private RatingBar rating_2;
    private RatingBar rating_3;
    private RatingBar rating_4;
    private EditText et_suggestcontent;
    private OrderService orderServer;
    private String orderno;
    private Orders ordersinfo;
    private ProgressDialog progressDialog;
    /**
     * Used only as a guard: the order is fetched only when this and the order number are both
     * non-empty.
     */
    private String contactphone;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.orderreview);
        initTitle(getString(R.string.title_order_in_review), R.drawable.back, 0);

        Intent intent = this.getIntent();
        this.ordersinfo = (Orders) intent.getSerializableExtra("orderinfo");
        this.orderno = intent.getStringExtra("orderno");
        contactphone = intent.getStringExtra("contactphone");
        user = MyApplication.getAppConfig().getConfig(VipUser.class);
        orderServer = new OrderService();


        progressDialog = new ProgressDialog(this, orderServer);
        // A review already exists, so it is shown and the means to submit another is removed.
        if (getIntent().getIntExtra("hasevaluated", 0) == 1) {
            loadReviewInfo(orderno);
            et_suggestcontent.setVisibility(View.GONE);
            btn_commit_review.setVisibility(View.GONE);
        } else {
            if (ordersinfo == null) {
                loadOrderIfNeeded(contactphone, orderno);
            } else {
                showOrderInfo();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setListenerAction(View view) {

        switch (view.getId()) {
            case R.id.btn_commit_review:
                // Ratings are truncated to whole numbers, so 3.5 stars is sent as 3. If all four
                // are 0 nothing is sent; one non-zero bar is enough.
                int buysatisfy = (int) rating_1.getRating();
                int punctuality = (int) rating_2.getRating();
                int ridesatisfy = (int) rating_3.getRating();
                int serve = (int) rating_4.getRating();
                if (buysatisfy == 0 && punctuality == 0 && ridesatisfy == 0 && serve == 0) {
                    MyApplication.showToast(getString(R.string.review_for_no_coment));
                    return;
                }
                // The order number comes from the intent, falling back to the order object's
                // number. If both are blank, an empty string is sent.
                String orderno = null;
                if (StringUtils.isBlank(orderno)) {
                    orderno = this.orderno;
                }
                if (StringUtils.isBlank(orderno)) {
                    if (this.ordersinfo != null) {
                        orderno = this.ordersinfo.getOrderno();
                    }
                }
                this.submitReview(user.getUserid(), StringUtils.nullToEmpty(orderno), buysatisfy, punctuality, ridesatisfy, serve);
                break;
        }
    }

    private void submitReview(String userid, String orderno, int buysatisfy, int punctuality, int ridesatisfy, int serve) {
        this.orderServer.submitReview(userid, orderno, buysatisfy, punctuality, ridesatisfy, serve, new RequestCallback() {

            protected void handleSuccessMessage(Object val) {
                handleReviewResult((String) val);
            }

            protected void handleReviewResult(String reviewResult) {
                // Only the exact reply "调用成功" shows the success toast; any other text is shown
                // after the order number. Both cases set RESULT_OK and close, so the result code
                // is the same.
                if (reviewResult != null && "调用成功".equals(reviewResult)) {
                    MyApplication.showToast(orderno + " 订单点评成功!");
                } else {
                    MyApplication.showToast(orderno + " " + reviewResult);
                }
                setResult(RESULT_OK);
                finish();
            }

            // A request failure shows the message and keeps the screen open so the user can submit
            // again.
            protected void handleFailMessage(String message) {
                MyApplication.showToast(message);
            }

            @Override
            protected void dialogDissmiss(String message) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Both exits report RESULT_CANCELED, which sets them apart from a submitted review.
        this.setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onBackClicked(TextView tvTitle) {
        this.setResult(RESULT_CANCELED);
        super.onBackClicked(tvTitle);
    }

    /**
     * If phone or order number is empty, nothing is fetched and the views keep their layout
     * defaults. A null order in the reply also leaves them unchanged.
     */
    private void loadOrderIfNeeded(String mobile, String orderno) {
        if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(orderno)) {
            this.orderServer.getOrderDetail(orderno, new RequestCallback() {

                protected void handleSuccessMessage(Object val) {
                    handleOrderLoaded((Orders) val);
                }

                @Override
                protected void dialogShow(String message) {
                    progressDialog.show();
                }

                @Override
                protected void dialogDissmiss(String message) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


                protected void handleOrderLoaded(Orders dailyOrder) {
                    ordersinfo = dailyOrder;
                    if (ordersinfo != null) {
                        showOrderInfo();
                    }
                }

                protected void handleFailMessage(String message) {
                    MyApplication.showToast(message);
                }


                @Override
                protected void mHandleMessage(Message msg) {
                }

            });
        }
    }

    /**
     * Requires ordersinfo to be non-null; null fields show as empty text.
     */
    private void showOrderInfo() {
        this.tv_orderreview_date.setText(StringUtils.nullToEmpty(ordersinfo.getDepartdate()));
        this.tv_startaddress.setText(StringUtils.nullToEmpty(ordersinfo.getDepartname()));
        this.tv_reachaddress.setText(StringUtils.nullToEmpty(ordersinfo.getReachname()));
        this.tv_orderreview_no.setText(StringUtils.nullToEmpty(ordersinfo.getOrderno()));
    }

    private void loadReviewInfo(String orderno) {
        this.orderServer.getReviewInfo(orderno, new RequestCallback() {

            protected void handleSuccessMessage(Object val) {
                showReviewInfo((AssessmentInfoVo) val);
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String message) {
                progressDialog.dismiss();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }


            // A null review leaves the views as laid out. Each score goes through Float.valueOf:
            // null or empty skips that bar, but a non-numeric value throws NumberFormatException.
            protected void showReviewInfo(AssessmentInfoVo infoVo) {
                if (infoVo != null) {
                    tv_orderreview_date.setText(StringUtils.nullToEmpty(infoVo.departdate));
                    tv_startaddress.setText(StringUtils.nullToEmpty(infoVo.departname));
                    tv_reachaddress.setText(StringUtils.nullToEmpty(infoVo.reachstation));
                    tv_orderreview_no.setText(StringUtils.nullToEmpty(infoVo.orderno));
                    if (infoVo.buysatisfy != null && !"".equals(infoVo.buysatisfy)) {
                        rating_1.setRating(Float.valueOf(infoVo.buysatisfy));
                    }
                    if (infoVo.punctuality != null && !"".equals(infoVo.punctuality)) {
                        rating_2.setRating(Float.valueOf(infoVo.punctuality));
                    }
                    if (infoVo.ridesatisfy != null && !"".equals(infoVo.ridesatisfy)) {
                        rating_3.setRating(Float.valueOf(infoVo.ridesatisfy));
                    }
                    if (infoVo.serve != null && !"".equals(infoVo.serve)) {
                        rating_4.setRating(Float.valueOf(infoVo.serve));
                    }
                    // Indicator mode makes the bars display-only, so the shown review cannot be
                    // changed.
                    rating_1.setIsIndicator(true);
                    rating_2.setIsIndicator(true);
                    rating_3.setIsIndicator(true);
                    rating_4.setIsIndicator(true);
                }
            }

            // On failure only the message is shown; the views keep their layout defaults.
            protected void handleFailMessage(String message) {
                MyApplication.showToast(message);
            }

        });
    }
}
