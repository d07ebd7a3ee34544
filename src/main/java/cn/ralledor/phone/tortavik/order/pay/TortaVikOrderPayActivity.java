/*
 * Shows an unpaid order passed in the intent and offers to cancel it or pay now. initView fills
 * the text views from the TortaVikOrder extra and adds one fee row per product detail whose
 * iscontain is "0". Both buttons go through openOrderActivity, which forwards the order number and
 * pay status to CancelOrderActivity or TortaVikOderPaySelectedActivity.
 */
package cn.ralledor.phone.tortavik.order.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.appointment.bean.ProductDetail;
import cn.ralledor.phone.tortavik.order.bean.TortaVikOrder;
import cn.ralledor.phone.tortavik.order.ui.CancelOrderActivity;

import java.util.List;

/*******************************************************
 *
 * Description : 用车订单支付
 *******************************************************/
public class TortaVikOrderPayActivity extends BaseActivity {
    private TextView tv_orderpay_servicename;
    private TextView tv_orderpay_cartype;
    private TextView tv_rent_type;
    private TextView tv_orderpay_singlefee;
    private TextView tv_orderpay_totalfee;
    private TextView service_phoneNumber;


    private LinearLayout ll_orderfeedetail;
    @com.ta.a.b
    private Button cancel_order_pay, tortavik_rush_pay;
    private View view_left;
    private View view_right;

    /**
     * Set once in initView and read again by openOrderActivity, so button clicks depend on
     * initView having stored it.
     */
    private TortaVikOrder tortaVikOrder;

    @Override
    public void initView() {
        initTitle("订单支付", R.drawable.back_bt, 0);
        setContentView(R.layout.q_usecar_orderpay);
        // setLayerType first appears at HONEYCOMB, and this check applies it only from the level
        // after.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            view_left.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view_right.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The order must arrive as a Serializable extra under "tortaVikOrder", because every line
        // below reads from it.
        tortaVikOrder = (TortaVikOrder) getIntent().getSerializableExtra("tortaVikOrder");
        tv_orderpay_servicename.setText(StringUtils.nullToEmpty(tortaVikOrder.getServiceName()));
        tv_orderpay_cartype.setText(StringUtils.nullToEmpty(tortaVikOrder.getCarType()));

        // Fees are concatenated as returned, followed by 元, with no number formatting.
        tv_orderpay_singlefee.setText(tortaVikOrder.getSingleFee() + "元");
        tv_orderpay_totalfee.setText(tortaVikOrder.getPayFee() + "元");
        tv_rent_type.setText(StringUtils.nullToEmpty(tortaVikOrder.getScheduleflagdescription()));

        String serviceNum = StringUtils.nullToEmpty(tortaVikOrder.getServicePhoneNum());
        service_phoneNumber.setText(serviceNum);
        List<ProductDetail> list = tortaVikOrder.getProductdetails();
        // Only details with iscontain "0" get a row. Each row is inflated with attachToRoot false
        // so that addView attaches it, and shows the fee item beside the amount and description
        // joined with no separator.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ProductDetail detail = list.get(i);
                String iscontain = detail.getIscontain();
                if ("0".equals(iscontain)) {
                    View view = LayoutInflater.from(this).inflate(R.layout.q_item_usecar_fee, ll_orderfeedetail, false);
                    TextView key = (TextView) view.findViewById(R.id.tv_item_wait_pay_keyname);
                    TextView value = (TextView) view.findViewById(R.id.tv_item_wait_pay_keyvalue);
                    key.setText(detail.getFeeitem());
                    value.setText(detail.getAmount() + detail.getDescription());
                    ll_orderfeedetail.addView(view);
                }
            }
        }

    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.cancel_order_pay://取消订单
                openOrderActivity(CancelOrderActivity.class);
                break;
            case R.id.tortavik_rush_pay://立即支付
                openOrderActivity(TortaVikOderPaySelectedActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Both targets receive the same three extras, and flag is always paycancel, whichever button
     * was tapped.
     */
    public void openOrderActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        // TortaVikOderPaySelectedActivity reads orderno from here. No gowaitpay extra is passed,
        // so it reads false for gowaitpay.
        intent.putExtra("orderno", tortaVikOrder.getOrderIdNumber());
        intent.putExtra("payStatue", tortaVikOrder.getPaystatusdescription());
        intent.putExtra("flag", "paycancel");
        startActivity(intent);
    }
}
