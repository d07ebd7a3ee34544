/*
 * Lets the user pick a refund reason for a ticket order and submit the refund. initView fills the
 * order summary from the "refundinfos" extra, starts an asynchronous fetch of the reason list, and
 * binds an adapter that shares that same list, so refilling the list and calling
 * notifyDataSetChanged redraws it. Selection is single choice, with reasonName and reasonCode
 * following the checked reason, and typed text can replace reasonName on submit. A successful
 * submit opens TripRefundDetailActivity with the result and the same order info, then closes this
 * screen.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.bean.ReasonResult;
import cn.ralledor.phone.trip.bean.RefundInfos;
import cn.ralledor.phone.trip.bean.RefundResult;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class TripRefundReasonActivity extends BaseTranslucentActivity {
    /**
     * Shared with ReasonAdapter by reference; it is only cleared and refilled, never replaced, so
     * the adapter keeps seeing its contents.
     */
    private List<ReasonResult.DataBean> reasons = new ArrayList<>();
    private ReasonAdapter mAdapter;
    private ListViewInScrollView reson_container;
    private LinearLayout ll_input_reason;
    @TAInject
    private TextView text_refund;
    private TextView tv_productname, tv_orderno, tv_price, refund_price, tv_ticket_info, last_refund, explain;
    private EditText input_reason;
    private String orderno;
    private ProgressDialog pd;
    private TripAction tripAction;
    /**
     * Starts empty so that a submit before any reason is set is rejected with a tip.
     */
    private String reasonName = "";
    private String reasonCode = "";
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.triprefundreason);
        setTitleContent("退款申请", R.drawable.back, 0);
        loadOrderInfo();
        mAdapter = new ReasonAdapter(reasons);
        reson_container.setAdapter(mAdapter);

        reson_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the tapped reason and unchecks every other one by identity; with three
                // reasons and a tap on position 2, items 0 and 1 end unchecked and item 2 checked.
                reasons.get(position).setChecked(true);
                for (ReasonResult.DataBean bean : reasons) {
                    if (bean != reasons.get(position)) {
                        bean.setChecked(false);
                    }
                }
                // only the "other" reason lets the user type a reason
                if ("其他".equals(reasons.get(position).getName())) {
                    ll_input_reason.setVisibility(View.VISIBLE);
                } else {
                    ll_input_reason.setVisibility(View.GONE);
                }
                // Stored for submitRefund; the code stays that of the tapped reason even when
                // typed text later replaces the name.
                reasonName = reasons.get(position).getName();
                reasonCode = reasons.get(position).getCode();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadOrderInfo() {
        // tripAction and pd must exist before loadRefundReasons, which sends its request through
        // tripAction.
        tripAction = new TripAction();
        pd = new ProgressDialog(this, tripAction);
        loadRefundReasons();
        orderno = getIntent().getStringExtra("orderno");
        // The order info must be present, since each field below reads from it.
        RefundInfos.RefundBean bean = (RefundInfos.RefundBean) getIntent().getSerializableExtra("refundinfos");
        tv_orderno.setText("订单号: " + orderno);
        tv_productname.setText("订单名: " + bean.getProductName());
        tv_price.setText(bean.getTotalFee() + "");

        refund_price.setText(bean.getDeductFee() + "");
        // If the item list is missing or empty, the exception is caught after the earlier appends
        // have run, so the text stops after the product name, for example "¥ 5 | Park _ ".
        StringBuilder ticket_into = new StringBuilder();
        try {
            ticket_into.append("¥ ")
                    .append(bean.getDeductFee())
                    .append(" | ")
                    .append(bean.getProductName())
                    .append(" _ ")
                    .append(bean.getOrderItemList().get(0).getTicketTypeName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_ticket_info.setText(ticket_into.toString());
        explain.setText("扣款说明:  " + bean.getRefundExplain());
        last_refund.setText(bean.getRefundFee() + "");
    }

    private void loadRefundReasons() {
        // This callback's dialog and failure hooks do nothing, so a failed fetch leaves the list
        // as it was, with no notice.
        tripAction.getRefundReasons(0, ApiConfig.SERVER_URL + "travel/interface/menpiao/refundReasons", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                handleReasons((ReasonResult) object);
            }

            protected void handleReasons(ReasonResult resultObject) {
                // Replaces any earlier contents instead of appending, so a repeated reply does not
                // duplicate reasons.
                if (reasons.size() > 0) {
                    reasons.clear();
                }
                if (resultObject != null && resultObject.getData() != null && resultObject.getData().size() > 0) {
                    reasons.addAll(resultObject.getData());
                }
                // preselect the first reason
                if(reasons!=null&& reasons.size()>0){
                    reasons.get(0).setChecked(true);
                    // Keeps the fields in step with the preselected item, so a submit without a
                    // tap sends the first reason.
                    reasonName = reasons.get(0).getName();
                    reasonCode = reasons.get(0).getCode();
                }
                // Runs even for an empty reply, so a cleared list is redrawn empty.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void dialogShow(String dialogType) {

            }

            @Override
            protected void dialogDissmiss(String dialogType) {

            }

            @Override
            protected void handleFailMessage(String dialogType) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    public void setListenerAction(View v) {
        if (v.getId() == R.id.text_refund) {
            // While the input box is showing, the typed text replaces the stored name, but
            // reasonCode stays that of the selected reason.
            if (ll_input_reason.getVisibility() == View.VISIBLE) {
                // This local shadows the field, which is updated only once the text is non-empty.
                String reasonName = input_reason.getText().toString();
                if (TextUtils.isEmpty(reasonName)) {
                    showTip("对不起，您没有填写具体退款原因，请您填写后提交，谢谢！");
                    return;
                }
                this.reasonName = reasonName;
            }
            // Catches the case where no reason has been set, since reasonName starts as an empty
            // string.
            if ("".equals(reasonName)) {
                showTip("对不起，您没有选择具体退款原因，请您选择后提交，谢谢！");
                return;
            }
            submitRefund();
        }
    }

    private void submitRefund() {
        // Sends the order number and the chosen reason's code and name; this callback shows pd
        // while the request runs and reports failures through MyApplication.showMessage.
        tripAction.refundTicket(1, ApiConfig.SERVER_URL + "travel/interface/menpiao/refundTicket", orderno, reasonCode,reasonName, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                handleRefundResult((RefundResult) object);
            }

            protected void handleRefundResult(RefundResult resultObject) {
                // The detail screen needs both extras, so the order info is read again from this
                // activity's intent and forwarded with the server's refund detail.
                Intent intent = new Intent(TripRefundReasonActivity.this, TripRefundDetailActivity.class);
                RefundInfos.RefundBean bean = (RefundInfos.RefundBean) getIntent().getSerializableExtra("refundinfos");
                intent.putExtra("refunddeatil", resultObject.getData());
                intent.putExtra("refundinfos",bean);
                startActivity(intent);
                // Finishing removes the submitted form, so going back from the detail screen does
                // not return to it.
                finish();
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.showMessage(message);
            }

            @Override
            protected void dialogShow(String dialogType) {
                pd.show();
            }

            @Override
            protected void dialogDissmiss(String dialogType) {
                pd.dismiss();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * Builds a custom centered toast whose text view shows the refund icon above the message.
     */
    private void showTip(String content) {
        Toast toast = new Toast(this);
        TextView textView = new TextView(this);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.refund_view, 0, 0);
        textView.setText(content);
        textView.setTextColor(Color.WHITE);
        // Converts 20 dp and 180 dp to pixels for the current screen; at a density of 2.0 they
        // become 40 px of padding and a maximum width of 360 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
        textView.setMaxWidth(maxWidth);
        textView.setBackgroundResource(R.drawable.toast_bg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        toast.show();
    }

    class ReasonAdapter extends BaseAdapter {

        List<ReasonResult.DataBean> items;

        public ReasonAdapter(List<ReasonResult.DataBean> items) {
            super();
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = View.inflate(TripRefundReasonActivity.this, R.layout.trip_reason_item, null);
            } else {
                view = convertView;
            }
            CheckedTextView checkedTextView = (CheckedTextView) view
                    .findViewById(R.id.chtext);
            checkedTextView.setText(items.get(position).getName());
            checkedTextView.setChecked(items.get(position).getChecked());
            return view;
        }

    }


}
