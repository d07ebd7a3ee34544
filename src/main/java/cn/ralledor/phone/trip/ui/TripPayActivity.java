/*
 * Shows the payment step for a trip order: initView reads the order bean from the intent extras,
 * fills the summary and price-breakdown views, and starts a countdown built from the order's pay
 * time, registering this activity for its end. Tapping pay logs an analytics event and hands the
 * order code and price to the payment-selection screen, while the detail row toggles the inflated
 * breakdown. Pressing back and the countdown running out both open a two-button TipDialog, held in
 * the shared tipDialog field, instead of leaving directly.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.around.order.ui.AroundOrderPaySelectedActivity;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.trip.bean.OrderResult.DataBean;
import cn.ralledor.phone.trip.view.MyTimeTextView;
import cn.ralledor.phone.trip.view.MyTimeTextView.CountDownTimeOverListener;

import com.umeng.analytics.MobclickAgent;

public class TripPayActivity extends BaseActivity implements CountDownTimeOverListener{


    @com.ta.a.b
    private TextView btn_left;
    @com.ta.a.b
    private TextView btn_right;
    @com.ta.a.b
    private LinearLayout ll_lookdetail;
    private TextView tv_product_name;
    private TextView tv_playtime;
    private TextView tv_ordernum;
    private TextView infact_sum;
    private TextView order_sum;
    private MyTimeTextView pay_time;
    @com.ta.a.b
    private TextView tv_pay;
    private ImageView trip_arrow;
    private TextView tv_prices;
    private TextView tv_total_people;
    private TextView tv_adult_title;
    private TextView tv_adult_price;
    private TextView tv_adult_count;
    private TextView tv_detail_coupon_price;
    private LayoutInflater layoutInflater;
    private LinearLayout ll_container;
    private TextView tv_title;
    /**
     * Starts false, so the first tap on the detail row expands the breakdown.
     */
    boolean detailExpanded;

    DataBean databean;
    TipDialog tipDialog;
    @Override
    public void initView() {
        setContentView(R.layout.activity_trip_pay);
        tv_title.setText("订单支付");
        // Requires the launching intent to carry extras with a DataBean under "data"; without them
        // this line throws before any view is filled.
        databean=(DataBean) getIntent().getExtras().get("data");
        infact_sum.setText(databean.getPayPrice());
        // payTime must be a numeric string and is integer-divided by 1000, so "900000" gives 900
        // and "1500" gives 1.
        pay_time.setTimes(Long.parseLong(databean.getPayTime())/1000);
        // Guards against starting a countdown that is already running, which would otherwise be
        // started a second time.
        if (!pay_time.isRun()) {
            pay_time.setRun(true);
            pay_time.beginRun();
        }
        // Registers this activity so that overtime() is the callback used when the countdown ends.
        pay_time.setCountDownTimeOverListener(this);
        tv_ordernum.setText("订  单  号："+databean.getOrderCode());
        tv_playtime.setText("游玩时间："+databean.getDepartdate());
        tv_product_name.setText("产品名称："+databean.getGoodsName());
        order_sum.setText("订单金额：￥"+databean.getPayPrice()+"（在线支付）");
        tv_prices.setText(databean.getPayPrice());
        tv_total_people.setText("（共"+databean.getPeopleNum()+"人支付）");
        btn_right.setVisibility(View.GONE);
        layoutInflater=getLayoutInflater();
        // Inflating with ll_container as root attaches the breakdown layout inside it, which is
        // why the lookups below search ll_container.
        layoutInflater.inflate(R.layout.layout_has_value,ll_container);
        tv_adult_title=(TextView) ll_container.findViewById(R.id.tv1);
        tv_adult_price=(TextView) ll_container.findViewById(R.id.tv2);
        tv_adult_count=(TextView) ll_container.findViewById(R.id.tv3);
        tv_detail_coupon_price=(TextView) ll_container.findViewById(R.id.tv_detail_coupon_price);
        tv_adult_title.setText(databean.getGoodsName());
        tv_adult_price.setText(databean.getUnitPrice());
        // Concatenating with an empty string turns the count into a String, so the CharSequence
        // overload of setText is used rather than setText(int), which treats its argument as a
        // resource id.
        tv_adult_count.setText(databean.getPeopleNum()+"");
        tv_detail_coupon_price.setText(databean.getSubtractPrice());
    }
    
    @Override
    protected void showLeaveDialog(TextView tv) {
        // Each call builds a new dialog and replaces the previous reference; the labels and
        // listeners are matched by index, so "取消支付" goes with CancelPayListener and "继续支付" with
        // ContinuePayListener.
        tipDialog=new TipDialog(this, "提示", "你的支付尚未完成，是否确认离开当前页面？", new String[]{"取消支付","继续支付"}, new View.OnClickListener[]{new CancelPayListener(this),new ContinuePayListener(this)});
        tipDialog.show();
    }
    
    @Override
    public void setListenerAction(View view) {
        Intent intent;
        switch (view.getId()) {
        case R.id.tv_pay:
            MobclickAgent.onEvent(this, "btn_trip_pay");
            intent=new Intent(this, AroundOrderPaySelectedActivity.class);
            Bundle bundle=new Bundle();
            //需要orderno 和 totalprice
            bundle.putString("orderno", databean.getOrderCode());
            bundle.putString("totalprice", databean.getPayPrice());
            // Marks this screen as the source of the request for the payment-selection screen.
            bundle.putString("tag", "TripPay");
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        case R.id.ll_lookdetail:
            
            // Shows the breakdown with an up arrow when collapsed and hides it with a down arrow
            // when expanded, flipping the flag each time.
            if (!detailExpanded) {
                ll_container.setVisibility(View.VISIBLE);
                trip_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                detailExpanded=true;
            }else {
                ll_container.setVisibility(View.GONE);
                trip_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                detailExpanded=false;
            }
            break;

        default:
            break;
        }
        
    }
    @Override
    public void overtime() {
        // Stops the countdown before the timeout dialog appears, so it does not keep ticking
        // behind it.
        pay_time.stopRun();
        tipDialog=new TipDialog(this, "提示", "订单已超时，是否确认离开当前页面？", new String[]{"取消支付","继续支付"}, new View.OnClickListener[]{new CancelOvertimeListener(this),new ContinueOvertimeListener(this)});
        tipDialog.show();
    }
    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity stays open and the outcome depends on the
        // listener chosen in the dialog.
        showLeaveDialog(btn_left);
    }
   
}
