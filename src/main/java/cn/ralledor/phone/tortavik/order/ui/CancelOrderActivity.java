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

/**
 * Screen for picking a cancellation reason and confirming it for one order. The order is
 * identified by the "orderno", "orgcode" and "businesscode" intent extras.
 */
public class CancelOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView list_cancelorder;
    List<CancelOrderReason> mList;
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

    private String orgcode;
    private String businesscode;
    private String payState;
    private final String havePayed = "订单即将取消，请您谨慎选择！取消成功后，退款将于3-7个工作日原路返还。";
    private final String other = "订单即将取消，请您谨慎选择！";
    // 接收 ReasonView 选中的取消原因
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 carries the reason text selected in a ReasonView. Any other code is not
            // handled here and is passed on by returning false.
            switch (msg.what) {
                case 1:
                    cancelReason = (String) msg.obj;
                    break;
                default:
                    return false;
            }
            return false;
        }
    });
    final Handler mHandler = new CancelOrderHandler(this);

    @Override
    public void initView() {
        setContentView(R.layout.cancelorder_activity);
        setRightButtonText("确定");
        initTitle("取消订单", R.drawable.goback, 0);
        // Must run before loadCancelReasons, because orgcode and businesscode are sent with that
        // request.
        readIntentExtras();
        mList = new ArrayList<CancelOrderReason>();
        uiList = new ArrayList<CancelOrderReason>();
        ccos = new TortaVikOrderServer();
        pd = new ProgressDialog(this, ccos);
        list_cancelorder.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        list_cancelorder.setOnItemClickListener(this);
        loadCancelReasons();

    }

    private void readIntentExtras() {
        // Missing extras become empty strings, so later string use never receives null.
        orderno = StringUtils.nullToEmpty(getIntent().getStringExtra("orderno"));
        orgcode = StringUtils.nullToEmpty(getIntent().getStringExtra("orgcode"));
        businesscode = StringUtils.nullToEmpty(getIntent().getStringExtra("businesscode"));
    }

    public void loadCancelReasons() {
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
        // cancelReason starts as "" and only changes through message 1, so without a selection the
        // user gets a toast and no dialog.
        if ("".equals(cancelReason)) {
            MyApplication.showToast("请选择取消理由");
        } else if ("己支付".equals(payState)) {
            tipDialog = new TipDialog(this, "友情提示", "订单即将取消，请您谨慎选择！取消成功后，退款将于3-7个工作日原路返还。",
                    new String[]{"返回", "确定"}, new View.OnClickListener[]{new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipDialog.cancel();
                        }
                    }, new PaidCancelConfirmListener(this)});
            tipDialog.show();
        } else {
            tipDialog = new TipDialog(this, "友情提示", "订单即将取消，请您谨慎选择！",
                    new String[]{"返回", "确定"}, new View.OnClickListener[]{new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipDialog.cancel();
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
        // Each list row must contain a ReasonView with this id. The handler passed to it is how
        // the selection reaches cancelReason.
        ReasonView rv = (ReasonView) view.findViewById(R.id.reasonview_reason_unfold);
        rv.setState(handler, uiList, position);
    }

}
