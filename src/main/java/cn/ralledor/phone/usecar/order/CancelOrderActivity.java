/*
 * Shows the list of reasons for cancelling a car-use order, lets the user pick one, and sends the
 * cancellation. On start, the activity reads orderno, orgcode and businesscode from the intent and
 * fetches the reasons for that orgcode and businesscode from TripGlobalServer. Each tapped row's
 * ReasonView gets the row position, the shared uiList and a local handler, and that handler stores
 * the chosen reason string. The confirm button then opens a warning dialog, and the dialog's
 * confirm calls TortavikOrderService.cancelOrder with mHandler. On success, mHandler opens the
 * home screen and closes this page.
 */
package cn.ralledor.phone.usecar.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.TripGlobalServer;
import cn.ralledor.phone.bean.CancelOrderReason;
import cn.ralledor.phone.bean.CancelOrderReasonResult;
import app.order.pay.CancelHandler;
import cn.ralledor.phone.tortavik.order.server.TortavikOrderService;
import cn.ralledor.phone.tortavik.order.bean.CancelReason;
import cn.ralledor.phone.tortavik.order.view.ReasonView;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.ui.HomeGroupActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单页面
 */
public class CancelOrderActivity extends BaseTranslucentActivity implements AdapterView.OnItemClickListener {

    /**
     * The empty string means no reason is chosen yet, and onRightButtonClick refuses to continue
     * while it is "". Only the handler below changes it.
     */
    private String cancelReason = "";

    private TipDialog tipDialog;
    private ListView list_cancelorder;

    /**
     * mList keeps the list object from the last successful reply, while uiList is the one list the
     * adapter and every row's ReasonView work on.
     */
    private List<CancelOrderReason> mList;
    private List<CancelOrderReason> uiList;

    private CancelReasonAdapter myAdapter;
    private ProgressDialog progressDialog;
    private TortavikOrderService ccos;

    /**
     * Compared with "己支付" in onRightButtonClick to pick the dialog text. When it is null or any
     * other value, the shorter warning is shown.
     */
    private String payState;
    private String orderno;
    private String orgcode;
    private String businesscode;
    private final TripGlobalServer qtripglobalserver = new TripGlobalServer();

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.cancelorder);
        setRightButtonText("确定");
        setTitleBar("取消订单", R.drawable.back, 0);
        // Must run before loadCancelReasons, which sends orgcode and businesscode. Missing extras
        // become empty strings rather than null.
        loadIntentExtras();

        mList = new ArrayList<CancelOrderReason>();
        uiList = new ArrayList<CancelOrderReason>();
        ccos = new TortavikOrderService();
        progressDialog = new ProgressDialog(CancelOrderActivity.this, ccos);

        list_cancelorder.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list_cancelorder.setOnItemClickListener(CancelOrderActivity.this);

        loadCancelReasons();
    }

    private void loadIntentExtras() {
        orderno = StringUtils.nullToEmpty(getIntent().getStringExtra("orderno"));
        orgcode = StringUtils.nullToEmpty(getIntent().getStringExtra("orgcode"));
        businesscode = StringUtils.nullToEmpty(getIntent().getStringExtra("businesscode"));

    }

    public void loadCancelReasons() {
        // Only the success and fail hooks do anything. The dialog and message hooks are empty, so
        // no progress dialog appears while the reasons load.
        qtripglobalserver.getCancelOrderReasons(orgcode, businesscode, new RequestCallback(){
            @Override
            protected void handleSuccessMessage(Object o) {
                CancelOrderReasonResult result = (CancelOrderReasonResult) o;
                // An empty reply leaves the ListView without an adapter, so nothing can be tapped
                // and cancelReason stays "".
                if (result.cancelorderreasonlist.size() > 0) {
                    mList = result.cancelorderreasonlist;
                    // Each successful call appends to uiList rather than replacing it, so calling
                    // loadCancelReasons twice shows every reason twice.
                    uiList.addAll(mList);
                    myAdapter = new CancelReasonAdapter(uiList);
                    list_cancelorder.setAdapter(myAdapter);
                }
            }
            @Override
            protected void handleFailMessage(String resultMessage) {
                MyApplication.showToast(resultMessage);
            }
            @Override
            protected void dialogShow(String msg){}
            @Override
            protected void dialogDissmiss(final String dialog) {}
            @Override
            protected void mHandleMessage(Message msg) {}
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 处理消息
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                cancelReason = (String) msg.obj;
                // Re-running getView redraws every row from each reason's isChecked flag, so the
                // checked marks follow the new selection.
                myAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 取消用车订单的回调Handler
     */
    private final Handler mHandler = new CancelHandler() {

        @Override
        public void onSuccess(String resultMessage) {   //取消成功
            // Opens the home screen first, then finish removes this page so Back does not return
            // to a cancelled order.
            openActivity(HomeGroupActivity.class, 0);
            MyApplication.showToast("取消成功");
            finish();
        }

        @Override
        public void onFail(String resultMessage) {
            MyApplication.showToast(resultMessage);
        }

        @Override
        public void onReasonsLoaded(List<CancelReason> list) {
        }

        @Override
        public void onError(String resultMessage) {
            MyApplication.showToast(resultMessage);
        }

        @Override
        protected void dialogShow(String dialog) {
            progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String dialog) {
            // Any exception from dismissing is printed and swallowed, so it cannot escape the
            // callback.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    @Override
    public void setListenerAction(View v) {

    }

    @Override
    protected void onRightButtonClick(TextView v) {

        // 点击确定时取消订单
        if ("".equals(cancelReason)) {
            // The reason check comes before any dialog, so the cancel request is never sent
            // without a chosen reason.
            MyApplication.showToast("请选择取消理由");
        } else if ("己支付".equals(payState)) {

            // Both dialogs pair the labels and listeners by index: "返回" only closes the dialog,
            // and "确定" sends the cancellation. The paid branch adds the refund-timing notice from
            // havePayed.
            tipDialog = new TipDialog(CancelOrderActivity.this, "友情提示", ""
                    + havePayed, new String[] { "返回", "确定" },
                    new View.OnClickListener[] { new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is sent before the dialog closes, and its result arrives
                            // later on mHandler.
                            ccos.cancelOrder(orderno, cancelReason,
                                    mHandler);
                            tipDialog.dismiss();
                        }
                    } });
            tipDialog.show();

        } else {
            // Same flow as the paid branch, but with only the short warning text.
            tipDialog = new TipDialog(CancelOrderActivity.this, "友情提示", ""
                    + other, new String[] { "返回", "确定" },
                    new View.OnClickListener[] { new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ccos.cancelOrder(orderno, cancelReason,
                                    mHandler);
                            tipDialog.dismiss();
                        }
                    } });
            tipDialog.show();

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The row's ReasonView is given the handler, the shared uiList and the tapped position,
        // and it reports the selection back through handler.
        ReasonView rv = (ReasonView) view.findViewById(R.id.rv_cancelorder);
        rv.setState(handler, uiList, position);
    }

    /**
     * Shown when payState is "己支付", telling the user the refund returns to the original payment
     * route in 3–7 working days.
     */
    private final String havePayed = "订单即将取消，请您谨慎选择！取消成功后，退款将于3-7个工作日原路返还。";
    private final String other = "订单即将取消，请您谨慎选择！";

    /**
     * 取消原因列表的适配器
     */
    class CancelReasonAdapter extends BaseAdapter {
        /**
         * Keeps the reference it was given. In loadCancelReasons that is uiList itself, so the
         * adapter always sees the activity's current list.
         */
        private final List<CancelOrderReason> reasons;

        public CancelReasonAdapter(List<CancelOrderReason> reasons) {
            this.reasons = reasons;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are unique only within one list.
            return position;
        }

        @SuppressLint("InflateParams")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused. Passing a null
            // parent means no layout params come from the ListView, which is why the lint warning
            // is suppressed.
            View view = View.inflate(CancelOrderActivity.this,
                    R.layout.cancel_reason_item, null);
            ReasonView rv = (ReasonView) view.findViewById(R.id.rv_cancelorder);

            rv.setDividerStyle(reasons, position);
            rv.setChecked(reasons.get(position).isChecked());
            // Rewrites each reason's tag to its current row index every time the row is drawn.
            reasons.get(position).setTag(position);

            rv.setCancelcode(reasons.get(position).reasoncode);
            rv.setReasonContent(reasons.get(position).reasonname);

            return view;
        }

    }

}
