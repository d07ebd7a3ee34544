/*
 * Shows an order's summary with three star ratings, either to submit a new evaluation or to view a
 * saved one. initPage reads the "OrderInfoVO", "orderno" and "hasevaluated" extras. When
 * hasevaluated is 1, the input box and button are hidden, the bars become read-only, and
 * loadEvaluation fills them from the server. Otherwise the summary comes from the passed object or
 * from queryOrderInfo. The button runs collectRatings, which rejects any zero rating and builds an
 * "a|b|c" string; submitEvaluation sends it with the order number and closes the screen on
 * success.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.order.server.SpeciallineOrderServer;
import cn.ralledor.phone.specialline.order.bean.OrderInfo;
import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;
import cn.ralledor.phone.specialline.order.bean.SpecialWebAssessment;
import cn.ralledor.phone.specialline.order.bean.SpecialWebassessmentVo;

import com.ta.annotation.TAInject;

import java.util.List;

/**
 * 城市用车专线订单评价
 */
public class SpeciallineEvaluateActivity extends BaseTranslucentActivity {
    private TextView tv_tortavik_orderno;
    private TextView tv_tortavik_ordertime;
    private TextView tv_tortavik_startname;
    private TextView tv_tortavik_reachname;
    private EditText et_suggestcontent;
    @TAInject private Button btn_evaluate;
    private RatingBar rab_1,rab_2,rab_3;
    private ProgressDialog progressDialog;
    private SpeciallineOrderServer server;

    /**
     * Optional; when present it supplies both the order number and the summary shown, and no order
     * query is made.
     */
    private OrderInfoVO orderInfoVO;//跳过来的

    /**
     * Starts as the intent extra and may be replaced by orderInfoVO.orderno or by the queried
     * order; submitEvaluation does nothing while it is null.
     */
    private String orderno;//订单号

    /**
     * Set by collectRatings; example: ratings 4.5, 3 and 5 give "4|3|5", because the int cast
     * drops the fraction.
     */
    private String evaluatevalue;//评价值

    /**
     * 1 means view-only mode; the default is 0 when the extra is absent.
     */
    private int hasevaluated;

    private View evaluate_xuxian;

    /**
     * 开始初始化
     */
    @Override
    public void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.speciallineevaluate);
        setTitleBarWithButtons("订单评价","", "",  R.drawable.back, 0);

        server = new SpeciallineOrderServer();

        progressDialog = new ProgressDialog(this, server);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {    // 关闭硬件加速
            evaluate_xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        orderInfoVO = (OrderInfoVO) getIntent().getSerializableExtra("OrderInfoVO");
        orderno = getIntent().getStringExtra("orderno");
        hasevaluated = getIntent().getIntExtra("hasevaluated", 0);
        // View mode returns early, so orderInfoVO and loadOrderInfo are not used on this path.
        if (hasevaluated ==1){
            et_suggestcontent.setVisibility(View.GONE);
            btn_evaluate.setVisibility(View.GONE);
            rab_1.setIsIndicator(true);
            rab_2.setIsIndicator(true);
            rab_3.setIsIndicator(true);
            loadEvaluation(orderno);
            return;
        }


        if (orderInfoVO != null) {
            orderno = orderInfoVO.orderno;
            showOrderInfo();
        } else {
            loadOrderInfo(orderno);
        }
    }

    /**
     * 显示订单信息
     *
     */
    private void showOrderInfo(){
        tv_tortavik_orderno.setText(orderInfoVO.orderno);
        tv_tortavik_ordertime.setText(orderInfoVO.departdate);
        tv_tortavik_startname.setText(orderInfoVO.departname);
        tv_tortavik_reachname.setText(orderInfoVO.reachname);
    }

    /**
     * 事件监听设置
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_evaluate://提交订单评价内容
                collectRatings();
                break;
        }
    }

    /**
     * 提交评价
     */
    private void submitEvaluation(){
        // Returns silently with no message; collectRatings always sets evaluatevalue before
        // calling this.
        if (orderno==null || evaluatevalue==null){
            return;
        }

        server.saveEvaluation(orderno,evaluatevalue,new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object mMessageObj) {
                // The returned string is cast but not read; success simply closes the screen.
                onEvaluateSaved((String) mMessageObj);
            }

            @Override
            protected void handleFailMessage(String mMessage) {
                MyApplication.showToast(mMessage);
            }

            @Override
            protected void dialogShow(String type) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String type) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 评价保存成功
             *
             * @param message
             */
            protected void onEvaluateSaved(String message) {
                finish();
            }
        });
    }

    /**
     * 收集评分
     */
    private void collectRatings(){
        // Every bar must be above zero. Example: ratings 5, 0 and 4 show the toast and nothing is
        // sent.
        if (rab_1.getRating()==0.0F || rab_2.getRating()==0.0F || rab_3.getRating()==0.0F){
            Toast.makeText(this,"最低分不能为0",Toast.LENGTH_SHORT).show();
            return;
        }
        evaluatevalue = (int)rab_1.getRating()+"|"+(int)rab_2.getRating()+"|"+(int)rab_3.getRating();
        submitEvaluation();
    }

    /**
     * 加载用户此次的评价
     *
     * @param string
     */
    private void loadEvaluation(String string) {
        // Looks up by the orderno field; the string argument is not read.
        server.queryEvaluation(orderno, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object mMessageObj) {
                fillAssessment((SpecialWebassessmentVo)mMessageObj);
            }

            @Override
            protected void handleFailMessage(String mMessage) {
                MyApplication.showToast(mMessage);
            }

            @Override
            protected void dialogShow(String type) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String type) {
                // Unlike submitEvaluation, this dismiss is not wrapped in a try block.
                progressDialog.dismiss();
            }

            protected void fillAssessment(SpecialWebassessmentVo vo) {
                if (vo != null) {
                    tv_tortavik_orderno.setText(vo.orderno);
                    tv_tortavik_ordertime.setText(vo.departdate);
                    tv_tortavik_startname.setText(vo.departname);
                    tv_tortavik_reachname.setText(vo.reachname);
                    List<SpecialWebAssessment> list = vo.specialwebAssessment;
                    // A null list leaves the bars at their current values, after the summary has
                    // already been filled.
                    if (list == null || list.size()<0){
                        return;
                    }

                    // Entries 0 to 2 go to rab_1, rab_2 and rab_3 in order, and any further
                    // entries are ignored. Each value is parsed through toString and
                    // Float.valueOf, which throws on non-numeric text.
                    for (int i = 0; i<list.size();i++){
                        switch (i){
                            case 0:
                                rab_1.setRating(Float.valueOf(list.get(i).evaluatevalue.toString()));
                                break;
                            case 1:
                                rab_2.setRating(Float.valueOf(list.get(i).evaluatevalue.toString()));
                                break;
                            case 2:
                                rab_3.setRating(Float.valueOf(list.get(i).evaluatevalue.toString()));
                                break;
                        }
                    }
                } else {
                    MyApplication.showToast("查询失败");
                }
            }
        });
    }

    /**
     * Used when no OrderInfoVO was passed. A non-null result also replaces orderno, so a later
     * submit uses the server's number; a null result changes nothing.
     */
    private void loadOrderInfo(String string) {
        server.queryOrderInfo(string, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object mMessageObj) {
                fillOrderInfo((OrderInfo)mMessageObj);
            }

            @Override
            protected void handleFailMessage(String mMessage) {
                MyApplication.showToast(mMessage);
            }

            @Override
            protected void dialogShow(String type) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String type) {
                progressDialog.dismiss();
            }

            protected void fillOrderInfo(OrderInfo vo) {
                if (vo != null){
                    orderno = vo.orderno;
                    tv_tortavik_orderno.setText(vo.orderno);
                    tv_tortavik_ordertime.setText(vo.departdate);
                    tv_tortavik_startname.setText(vo.departname);
                    tv_tortavik_reachname.setText(vo.reachname);

                }
            }
        });
    }
}
