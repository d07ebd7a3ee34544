/*
 * Lets the user pick a reason and cancel an order. initView reads the order number, org code and
 * business code from the intent, then loadCancelReasons asks QtripGlobalServer for the reasons;
 * CancelReasonsCallback fills uiList and installs a CancelReasonAdapter whose rows hold ReasonView
 * items. Tapping a row passes the inner handler, uiList and position to that row's ReasonView, and
 * the handler keeps the string of message 0 in cancelReason. The title's right button checks that
 * a reason is set and shows a TipDialog. Its confirm listener calls
 * TortaVikOrderServer.cancelOrder with CancelOrderHandler, which drives the progress dialog and
 * finishes the activity on success.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.bean.CancelOrderReason;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.view.ReasonView;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.server.QtripGlobalServer;

import java.util.ArrayList;
import java.util.List;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import app.order.pay.CancelHandler;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.bean.CancelOrderReasonResult;
import cn.ralledor.phone.tortavik.order.bean.CancelReason;

public class CancelOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView list_cancelorder;
    /**
     * mList takes the server's list as received. uiList is the list the adapter and
     * ReasonView.setState read.
     */
    List<CancelOrderReason> mList;
    /**
     * Created once in initView and only appended to, so the adapter and every ReasonView see this
     * same instance.
     */
    List<CancelOrderReason> uiList;
    CancelReasonAdapter myAdapter;
    String orderno;
    TortaVikOrderServer ccos;
    /**
     * 进度框
     */
    ProgressDialog pd;
    /**
     * 取消原因
     */
    String cancelReason = "";
    private final QtripGlobalServer qtripglobalserver = new QtripGlobalServer();
    TipDialog tipDialog;

    /**
     * orgcode and businesscode are the keys sent with getCancelReasons.
     */
    private String orgcode;
    private String businesscode;
    /**
     * onRightClick compares it with a fixed text to choose between the refund notice and the plain
     * warning; while it is null the plain warning is used.
     */
    private String payState;
    private final String havePayed = "订单即将取消，请您谨慎选择！取消成功后，退款将于3-7个工作日原路返还。";
    private final String other = "订单即将取消，请您谨慎选择！";
    // 接收 ReasonView 选中的取消原因
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 carries the reason code selected in a ReasonView. Any other code is not
            // handled here and is passed on by returning false.
            switch (msg.what) {
                case 0:
                    cancelReason = (String) msg.obj;
                    break;
                default:
                    return false;
            }
            return false;
        }
    });
    /**
     * Passed to cancelOrder. As a CancelHandler it gets the progress and result callbacks defined
     * in CancelOrderHandler.
     */
    final Handler mHandler = new CancelOrderHandler(this);

    @Override
    public void initView() {
        setContentView(R.layout.cancelorder_activity);
        setRightButtonText("确定");
        initTitle("取消订单", R.drawable.goback, 0);
        readIntentExtras();
        mList = new ArrayList<CancelOrderReason>();
        uiList = new ArrayList<CancelOrderReason>();
        ccos = new TortaVikOrderServer();
        pd = new ProgressDialog(this, ccos);
        list_cancelorder.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        list_cancelorder.setOnItemClickListener(this);
        // Runs last, so orgcode, businesscode and uiList are ready before the request and its
        // callback use them.
        loadCancelReasons();

    }

    private void readIntentExtras() {
        orderno = StringUtils.nullToEmpty(getIntent().getStringExtra("orderno"));
        orgcode = StringUtils.nullToEmpty(getIntent().getStringExtra("orgcode"));
        businesscode = StringUtils.nullToEmpty(getIntent().getStringExtra("businesscode"));
    }

    public void loadCancelReasons() {
        // The reply arrives in CancelReasonsCallback. On failure only a toast is shown and the
        // list stays empty.
        qtripglobalserver.getCancelReasons(orgcode, businesscode, new CancelReasonsCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setListenerAction(View v) {
    }

    @Override
    protected void onRightClick(TextView titleRightView) {
        // cancelReason starts as "" and only changes through message 0, so without a selection the
        // user gets a toast and no dialog.
        if ("".equals(cancelReason)) {
            MyApplication.showToast("请选择取消理由");
        } else if ("己支付".equals(payState)) {
            tipDialog = new TipDialog(this, "友情提示", "订单即将取消，请您谨慎选择！取消成功后，退款将于3-7个工作日原路返还。",
                    new String[]{"返回", "确定"}, new View.OnClickListener[]{new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    }, new PaidCancelConfirmListener(this)});
            tipDialog.show();
        } else {
            tipDialog = new TipDialog(this, "友情提示", "订单即将取消，请您谨慎选择！",
                    new String[]{"返回", "确定"}, new View.OnClickListener[]{new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    }, new CancelConfirmListener(this)});
            tipDialog.show();
        }
    }

    @Override
    protected void onLeftClick(TextView titleLeftView) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // The ReasonView receives the whole uiList and the shared handler rather than just its own
        // item.
        ReasonView rv = (ReasonView) view.findViewById(R.id.reasonview_reason_unfold);
        rv.setState(handler, uiList, position);
    }

    /**
     * 取消原因到达后显示在列表中
     */
    static class CancelReasonsCallback extends ResultHandler<CancelOrderReasonResult> {
        private final CancelOrderActivity activity;

        CancelReasonsCallback(CancelOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(CancelOrderReasonResult result) {
            // A null or empty list returns before any adapter is set, so the list shows no rows
            // and onItemClick cannot fire.
            if (result == null || result.cancelorderreasonlist == null || result.cancelorderreasonlist.isEmpty()) {
                return;
            }
            activity.mList = result.cancelorderreasonlist;
            // addAll keeps uiList the instance the activity already holds; a second successful
            // load would append the reasons after the first set.
            activity.uiList.addAll(activity.mList);
            // A new adapter is built and set on the list for each successful reply.
            activity.myAdapter = new CancelReasonAdapter(activity, activity.uiList);
            activity.list_cancelorder.setAdapter(activity.myAdapter);
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }
    }

    /**
     * 取消原因行
     */
    static class CancelReasonAdapter extends BaseAdapter {
        private final CancelOrderActivity activity;
        private final List<CancelOrderReason> reasons;

        CancelReasonAdapter(CancelOrderActivity activity, List<CancelOrderReason> reasons) {
            this.activity = activity;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and each call inflates a fresh row, so no view state carries
            // over between positions; the checked mark comes from the CancelOrderReason bean
            // itself.
            View view = View.inflate(activity, R.layout.tortavik_cancel_reason_item, null);
            ReasonView reasonView = (ReasonView) view.findViewById(R.id.reasonview_reason_unfold);
            CancelOrderReason reason = reasons.get(position);
            reasonView.setDividerStyle(reasons, position);
            reasonView.setChecked(reason.isChecked());
            // The bean's tag is set to its current position each time its row is drawn.
            reason.setTag(position);
            reasonView.setCancelcode(reason.reasoncode);
            reasonView.setReasonContent(reason.reasonname);
            return view;
        }
    }

    /**
     * 未支付订单确认取消
     */
    static class CancelConfirmListener implements View.OnClickListener {
        private final CancelOrderActivity activity;

        CancelConfirmListener(CancelOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before the request is sent. Progress and the result then come back
            // through mHandler.
            activity.tipDialog.dismiss();
            activity.ccos.cancelOrder(activity.orderno, activity.cancelReason, activity.mHandler);
        }
    }

    /**
     * 已支付订单确认取消：退款原路返还
     */
    static class PaidCancelConfirmListener implements View.OnClickListener {
        private final CancelOrderActivity activity;

        PaidCancelConfirmListener(CancelOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.tipDialog.dismiss();
            // Same request as CancelConfirmListener; only the dialog text that led here differs.
            activity.ccos.cancelOrder(activity.orderno, activity.cancelReason, activity.mHandler);
        }
    }

    /**
     * 取消结果：成功后关闭页面
     */
    static class CancelOrderHandler extends CancelHandler {
        private final CancelOrderActivity activity;

        CancelOrderHandler(CancelOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String message) {
            MyApplication.showToast("取消成功");
            // Only a successful cancel closes the screen; a failure or error shows the server
            // message and the user can try again.
            activity.finish();
        }

        @Override
        public void onFail(String message) {
            MyApplication.showToast(message);
        }

        @Override
        public void onError(String message) {
            MyApplication.showToast(message);
        }

        /**
         * This screen gets its reasons from CancelReasonsCallback, so this callback does nothing.
         */
        @Override
        public void onReasonsLoaded(List<CancelReason> reasons) {
        }

        @Override
        protected void dialogShow(String message) {
            // dialogShow and dialogDissmiss only show and hide the activity's progress dialog;
            // their message argument is not used.
            activity.pd.show();
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.pd.dismiss();
        }
    }
}
