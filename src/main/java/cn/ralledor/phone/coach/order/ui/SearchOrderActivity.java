/*
 * Lets a user look up a coach ticket order by order number and contact phone. A click on the
 * search button checks the two fields in turn and stops at the first problem, with a toast and
 * focus on the field at fault. Only when every check passes does it call OrderService.queryOrder
 * with the shared callback. That callback drives the progress dialog and opens OrderDetailActivity
 * when the result carries an order number; otherwise it asks the user to recheck the details.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.service.OrderService;
import cn.ralledor.phone.coach.order.bean.Orders;

import com.ta.annotation.TAInject;

/**
 * 搜索客票订单
 */
public class SearchOrderActivity extends BaseTranslucentActivity {

    @TAInject
    private Button tv_search_order;
    @TAInject
    private EditText et_ordernum_search;
    @TAInject
    private EditText et_phonenum_search;
    private ProgressDialog dialog;
    
    private OrderService server;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.searchorder);
        initTitleBar(getString(R.string.title_search_busorder), R.drawable.back, 0);
        server = new OrderService();
        // The dialog is built with the service, so it has to be created after server.
        dialog = new ProgressDialog(this, server);
        et_ordernum_search.requestFocus();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.tv_search_order:
                String orderno = et_ordernum_search.getText().toString().trim();
                String mobile = et_phonenum_search.getText().toString().trim();
                if (TextUtils.isEmpty(orderno)) {
                    MyApplication.showToast("请输入订单号");
                    et_ordernum_search.requestFocus();
                } else if (!ValidateUtils.isNumeric(orderno)) {
                    MyApplication.showToast("请输入正确的订单号");
                    et_ordernum_search.requestFocus();
                } else if (!ValidateUtils.isNumeric(orderno) || orderno.length() < 8 || orderno.length() > 16) {
                    MyApplication.showToast("请输入8-16位纯数字订单号");
                    et_ordernum_search.requestFocus();
                } else if (TextUtils.isEmpty(mobile)) {
                    MyApplication.showToast("请输入订单联系人手机号");
                    et_phonenum_search.requestFocus();
                } else if (ValidateUtils.containsSpace(mobile)) {
                    MyApplication.showToast("手机号不可以包含空格,请重新填写");
                    et_phonenum_search.setFocusable(true);
                } else if (!ValidateUtils.isMobile(mobile)) {
                    MyApplication.showToast("请输入11位有效手机号码");
                    et_phonenum_search.requestFocus();
                } else {
                    // The query runs asynchronously and its result arrives in handler below.
                    server.queryOrder(mobile, orderno, handler);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every query from this screen uses this callback; its dialog hooks show and dismiss the
     * progress dialog around the request.
     */
    private RequestCallback<Orders> handler = new RequestCallback<Orders>() {

        @Override
        protected void handleSuccessMessage(Orders orders) {
            onOrderFound(orders);
        }

        protected void onOrderFound(Orders orders) {
            // 查询成功跳转
            if (orders == null || StringUtils.isEmpty(orders.orderno)) {
                MyApplication.showToast("请确认订单信息填写正确");
            } else {
                Intent intent = new Intent(SearchOrderActivity.this, OrderDetailActivity.class);
                // The fields are read again when the result arrives, so the extras hold what the
                // fields contain at that moment, not necessarily the values that were sent.
                String orderno = et_ordernum_search.getText().toString().trim();
                String mobile = et_phonenum_search.getText().toString().trim();
                intent.putExtra("orderno", orderno);
                // A null isbook is passed on as an empty string.
                intent.putExtra("isbook", StringUtils.nullToEmpty(orders.isbook));
                intent.putExtra("contactphone", mobile);
                startActivity(intent);
            }
        }

        @Override
        protected void handleFailMessage(String msg) {
            MyApplication.showToast(msg);
        }

        @Override
        protected void dialogDissmiss(String code) {
            // Dismiss can run after the window is gone, so any exception is caught and logged.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String code) {
            dialog.show();
        }

        @Override
        protected void mHandleMessage(Message msg) {

        }
    };
    
    @Override
    protected void onDestroy() {
        // Drops any callbacks and messages still queued on handler before the activity goes away.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    };

}
