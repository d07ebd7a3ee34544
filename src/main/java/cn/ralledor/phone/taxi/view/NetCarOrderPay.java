/*
 * Draws the fare-payment panel, which shows the order's fee summary, lists payment gateways and
 * tells the presenter which gateway to pay with. Order data arrives through initViewMes, or
 * setPresent pulls it from the presenter when none is set yet. setPayData builds the gateway list,
 * and the adapter's select callback stores payIndex, which the pay button sends. Close taps and
 * other host actions go through IViewNetcarOrderPay, set with setIVInterface.
 */
package cn.ralledor.phone.taxi.view;

import app.endpoint.ApiPaths;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.RecycleViewDivider;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.adapter.NetcarPayAdapter;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.GatewayVo;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderPayPresent;

import app.config.ApiEndpoints;

import java.util.List;

public class NetCarOrderPay extends LinearLayout implements INetCarOrderPayPresent.IVNetCarOrderPay,View.OnClickListener {

    private LinearLayout li_orderpay;
    private LinearLayout ll_risk;
    private TextView tv_prepayment;
    private RelativeLayout rl_showtit;
    private RecyclerView rv_pay;
    private TextView tv_showpay;
    private TextView tv_allprice;
    private TextView tv_coupon;
    private TextView tv_shouldpay;
    private TextView tv_showquestion;
    private TextView tv_pay;
    private ImageView iv_cancel;


    private INetCarOrderPayPresent iNetCarOrderPayPresent;
    IViewNetcarOrderPay iViewNetcarOrderPay;
    private NetcarPayAdapter netcarPayAdapter;

    CallCarBean callCarBean;

    public NetCarOrderPay(Context context) {
        this(context,null);
        // The context field is assigned on this constructor path; setNetcarPayAdapter reads it for
        // the divider's size and color.
        this.context=context;
    }

    public NetCarOrderPay(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NetCarOrderPay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_netcarorder_pay,this);
        initView();
    }
    Context context;
    private void initView() {
        li_orderpay=findViewById(R.id.li_orderpay);
        ll_risk=findViewById(R.id.ll_risk);
        tv_prepayment=findViewById(R.id.tv_prepayment);
        rl_showtit=findViewById(R.id.rl_showtit);
        rv_pay=findViewById(R.id.rv_pay);
        tv_showpay=findViewById(R.id.tv_showpay);
        tv_allprice=findViewById(R.id.tv_allprice);
        tv_coupon=findViewById(R.id.tv_coupon);
        tv_shouldpay=findViewById(R.id.tv_shouldpay);
        tv_showquestion=findViewById(R.id.tv_showquestion);
        tv_pay=findViewById(R.id.tv_pay);
        iv_cancel=findViewById(R.id.iv_cancel);


        iv_cancel.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tv_showquestion.setOnClickListener(this);
        li_orderpay.setOnClickListener(this);
        rl_showtit.setOnClickListener(this);
    }

    /**
     * Needs callCarBean and its orderInfo to be non-null. The total is shown with a currency
     * suffix, and the amount due comes from the branch below.
     */
    private void initShowData(){
        tv_allprice.setText(callCarBean.orderInfo.totalprice+"元");//行程费用
        tv_coupon.setText(callCarBean.orderInfo.tollfee);
        tv_showpay.setText("支付车费");//支付车费
        tv_coupon.setText(callCarBean.orderInfo.thirdpartyfee);
        tv_prepayment.setText(StringUtils.nullToEmpty(callCarBean.orderInfo.prepayment)+"元");//预付车费
        //orderInfo.isBigPriceOrder字段值为1时，代表大额订单，需要支付差额，否则不需要支付差额
        if ("1".equals(StringUtils.nullToEmpty(callCarBean.orderInfo.isBigPriceOrder))) {
            // For large orders the button text comes from orderButton, the risk row is shown, and
            // the amount due is surplusPrice rather than the full total.
            tv_pay.setText(StringUtils.nullToEmpty(callCarBean.orderInfo.orderButton.buttonInfo));
            ll_risk.setVisibility(View.VISIBLE);
            tv_shouldpay.setText(callCarBean.orderInfo.surplusPrice);
        } else {  //不是大额订单
            tv_pay.setText("确认支付");
            ll_risk.setVisibility(View.GONE);
            tv_shouldpay.setText(callCarBean.orderInfo.totalprice);
        }
    }
    public interface  IViewNetcarOrderPay{
        void cancelPay();
        void showPay();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_cancel:
                iViewNetcarOrderPay.cancelPay();
                break;
            case R.id.tv_showquestion:
                // Builds the fee-detail page address from the base URL and path, the order number
                // and the client token, e.g. "...?orderno=123&token=...", then opens it in the
                // in-app browser.
                StringBuilder buf = new StringBuilder(ApiEndpoints.baseUrl + ApiPaths.feeDetailPath).append("?");
                buf.append("orderno=" + callCarBean.orderInfo.orderno).append("&");
                buf.append("token=" + RequestParams.buildClientInfo());
                WebBrowseActivity.startWebBrowseWithTitle(getContext(), buf.toString(), "费用明细");
                break;
            case R.id.tv_pay:
                //确认支付
                iNetCarOrderPayPresent.paySure(payIndex);
                break;
        }
    }

    public void setViewShow() {

    }

    /**
     * Written only by clickInter when the adapter reports a selection.
     */
    int payIndex = 0;
    NetcarPayAdapter.ClickInter clickInter = new NetcarPayAdapter.ClickInter() {
        @Override
        public void select(int index) {
            payIndex = index;
        }
    };

    @Override
    public void initViewMes(CallCarBean callCarBean) {
        this.callCarBean=callCarBean;
        initShowData();
    }

    @Override
    public void setPayData(List<GatewayVo> gatewayVos) {
        setNetcarPayAdapter(gatewayVos);
    }

    /**
     * Each call builds a new layout manager and adapter for the given gateway list and adds a
     * one-pixel divider.
     */
    private void setNetcarPayAdapter(List<GatewayVo> gateVos) {
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_pay.setLayoutManager(linearLayoutManage);
        netcarPayAdapter = new NetcarPayAdapter(getContext(), clickInter);
        netcarPayAdapter.setGateVos(gateVos);
        rv_pay.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 1, ColorUtil.getColorSafe(context, R.color.c11_ee)));
        rv_pay.setAdapter(netcarPayAdapter);
    }

    public void setPresent(INetCarOrderPayPresent present){
        this.iNetCarOrderPayPresent=present;
        iNetCarOrderPayPresent.setIView(this);
        // Pulls order data only when initViewMes has not already supplied it. If the presenter
        // also returns null, the fee fields stay empty until initViewMes is called.
        if(callCarBean==null){
           callCarBean= iNetCarOrderPayPresent.getDetailmes();
           if(callCarBean!=null){
               initViewMes(callCarBean);
           }
        }
    }

    /**
     * Must be set before the close icon is tapped, since onClick calls it without a check.
     */
    public void setIVInterface(IViewNetcarOrderPay netcarOrderPay){
        this.iViewNetcarOrderPay=netcarOrderPay;
    }
}
