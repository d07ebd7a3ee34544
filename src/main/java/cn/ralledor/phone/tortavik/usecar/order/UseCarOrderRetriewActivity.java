/*
 * Shows the rating screen for one car order, identified by the "orderno" intent extra, in one of
 * two modes chosen by the "hasevaluated" extra. When that extra is 1 the screen is read-only: the
 * four rating bars become indicators and loadWebAssessment fills them from the stored assessment.
 * Otherwise loadOrderDetail fills the order header and the user rates four items. submitAssessment
 * then sends them through the same CarOrderApi instance and closes the screen on a "0000" reply.
 * Both loads write into the same four header text views.
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.bean.Assessment;
import cn.ralledor.phone.tortavik.cityusecar.bean.UseCarWebassessmentVo;
import cn.ralledor.phone.tortavik.cityusecar.bean.Webassessment;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import app.cityorder.CarOrderApi;

/**
 * 订单评价
 *
 */
public class UseCarOrderRetriewActivity extends BaseTranslucentActivity {
    private TextView tv_orderreview_no;
    private TextView tv_orderreview_date;
    private TextView tv_startaddress;
    private TextView tv_reachaddress;

    /**
     * The four rating bars map by position to the four assessment items: rating_1 is item "1" on
     * submit and the first stored entry on display, and so on.
     */
    private RatingBar rating_1;
    private RatingBar rating_2;
    private RatingBar rating_3;
    private RatingBar rating_4;
    private EditText et_suggestcontent;
    @TaInject
    private Button btn_commit_review;
    private View evaluate_xuxian;

    private CarOrderApi orderserver;
    private ProgressDialog progressDialog;

    /**
     * Reused across submissions; submitAssessment clears it before refilling, so a second tap
     * sends four entries rather than eight.
     */
    private List<Assessment> assents;
    private String orderno;

    @Override
    public void initData2(Bundle savedInstanceState) {
        this.setTitleBarDrawables("用车评价",R.drawable.back,0);
        setContentView(R.layout.usecarorderretrive_activity);
        evaluate_xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        orderserver = new CarOrderApi();
        progressDialog = new ProgressDialog(this,orderserver);
        assents = new ArrayList<Assessment>();
        orderno = getIntent().getStringExtra("orderno");
        // 已评价时只展示评价结果，否则加载订单信息供评价
        int hasevaluated = getIntent().getIntExtra("hasevaluated", 0);
        // Any value other than 1, including the default 0 when the extra is absent, gives the
        // editable mode.
        if(hasevaluated==1){
        	btn_commit_review.setVisibility(View.GONE);
        	et_suggestcontent.setVisibility(View.GONE);
        	rating_1.setIsIndicator(true);
        	rating_2.setIsIndicator(true);
        	rating_3.setIsIndicator(true);
        	rating_4.setIsIndicator(true);
        	loadWebAssessment(orderno);
        } else {
        	loadOrderDetail(orderno);
        }
    }

	/**
	 * Fills only the header from the order detail. The failure and dialog callbacks are empty, so
	 * a failed query leaves the header blank with no message and no progress dialog.
	 */
	private void loadOrderDetail(String orderno) {
    	orderserver.queryOrderDetail(orderno, new ResultHandler<SeachorderdetailResult>() {

			@Override
			protected void handleSuccessMessage(SeachorderdetailResult t) {
				if(t != null) {
					tv_orderreview_date.setText(t.orderdetail.departtime);
					tv_startaddress.setText(t.orderdetail.startaddress);
					tv_reachaddress.setText(t.orderdetail.reachaddress);
					tv_orderreview_no.setText(t.orderdetail.orderno);
				}
			}

			@Override
			protected void handleFailMessage(String message) {
				
			}

			@Override
			protected void dialogDissmiss(String message) {
				
			}

			@Override
			protected void dialogShow(String message) {
				
			}

			@Override
			protected void mHandleMessage(Message msg) {
				
			}
		});
    }

    private void loadWebAssessment(String orderno) {
    	orderserver.queryAssessment(orderno, new ResultHandler<UseCarWebassessmentVo>() {

			@Override
			protected void handleSuccessMessage(UseCarWebassessmentVo result) {
				if(result != null) {
					tv_orderreview_date.setText(result.departdate);
					tv_startaddress.setText(result.startaddress);
					tv_reachaddress.setText(result.reachaddress);
					tv_orderreview_no.setText(result.orderno);
					List<Webassessment> webass = result.webAssessment;
					if(webass != null && webass.size() > 0){

						// Entries are matched to bars by list position only, and entries past the
						// fourth are ignored. evaluatevalue is parsed as a float, so "4" shows
						// four stars.
						for (int i = 0; i< webass.size(); i++) {
							switch (i) {
							case 0:
								rating_1.setRating(Float.valueOf(webass.get(i).evaluatevalue));
								break;
							case 1:
								rating_2.setRating(Float.valueOf(webass.get(i).evaluatevalue));
								break;
							case 2:
								rating_3.setRating(Float.valueOf(webass.get(i).evaluatevalue));
								break;
							case 3:
								rating_4.setRating(Float.valueOf(webass.get(i).evaluatevalue));
								break;
							}
						}
					}else{
						// An empty or missing list is reported as a failure even though the header
						// above has already been filled.
						MyApplication.reportEvent("获取信息失败");
					}
				}
			}

			@Override
			protected void handleFailMessage(String message) {
				MyApplication.reportEvent(message);
			}

			@Override
			protected void dialogDissmiss(String message) {
				progressDialog.dismiss();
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
    public void setListenerAction(View view) {
        // The commit button is the only click this screen handles.
        switch (view.getId()) {
            case R.id.btn_commit_review:
                submitAssessment();
                break;
        }
    }

    /**
     * Ratings are truncated to whole stars, so 3.5 becomes 3. One non-zero bar is enough to
     * submit; with all four at zero the user gets the assessment_no message and no request is
     * made.
     */
    private void submitAssessment() {
        int star1 = (int) rating_1.getRating();
        int star2 = (int) rating_2.getRating();
        int star3 = (int) rating_3.getRating();
        int star4 = (int) rating_4.getRating();
        if (star1==0&&star2==0&&star3==0&&star4==0){
            MyApplication.reportEvent(getString(R.string.assessment_no));
        }else{
            if (assents.size()>0){
                assents.clear();
            }
            // Items are numbered "1" to "4" in bar order and carry the star count as a string, so
            // bars 5, 0, 3, 4 give ("1","5"), ("2","0"), ("3","3"), ("4","4").
            assents.add(new Assessment("1",star1 + ""));
            assents.add(new Assessment("2",star2+""));
            assents.add(new Assessment("3",star3+""));
            assents.add(new Assessment("4",star4+""));
            orderserver.submitAssessment(orderno, assents, new ResultHandler<String>() {
                @Override
                protected void dialogDissmiss(String message) {
                    progressDialog.dismiss();
                }

                @Override
                protected void dialogShow(String message) {
                    progressDialog.show();
                }

                @Override
                protected void handleFailMessage(String message) {
                    MyApplication.reportEvent(message);

                }

                @Override
                protected void handleSuccessMessage(String result) {
                    // Only the reply "0000" counts as success and closes the screen; any other
                    // reply leaves it open with no message.
                    if ("0000".equals(result)) {
                    	MyApplication.reportEvent(" 订单点评成功!");
                    	UseCarOrderRetriewActivity.this.finish();
                    }
                }

                @Override
                protected void mHandleMessage(Message msg) {
                }
            });
        }

    }

}
