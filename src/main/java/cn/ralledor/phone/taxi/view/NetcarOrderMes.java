/*
 * Custom LinearLayout that shows a ride-hailing order's driver, route and fare details and
 * switches its sections on or off for each order status. The constructor inflates the layout,
 * looks up every child view and registers this view as their click listener. setPresent wires in
 * the presenter and the host callback. Then setDetailData stores the order and fills the text
 * fields, and setViewShow or showCanceledView first reset visibility through viewhide and then
 * reveal the sections for the current state. onClick sends each tap, by view id, to the presenter,
 * to the host interface, to the safe-center dialog or to a new activity; several of those branches
 * read the stored order, so they rely on setDetailData having run first.
 */
package cn.ralledor.phone.taxi.view;

import app.endpoint.ApiPaths;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config.ApiEndpoints;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.taxi.bean.ActualPay;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.Orderstatus;
import cn.ralledor.phone.taxi.present.impl.INetcarOrderMesPresent;
import cn.ralledor.phone.taxi.present.impl.ISafeCenterPresent;
import cn.ralledor.phone.taxi.ui.NetCarOnekeyAlarmActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

/**
 * 网约车订单信息展示与交互
 */
public class NetcarOrderMes extends LinearLayout
        implements View.OnClickListener, INetcarOrderMesPresent.IVNetcarOrderMes, SafeCenterDialog.OutClickListener {
    /** 订单取消后展示的说明文字 */
    String cancelInfoText = "";

    /**
     * View references are filled by findViewById in the constructor. Most names match their layout
     * ids, but li_orderDetail_li, iv_showsafecenter, tv_totprices and tv_prepayment are bound to
     * ll_orderDetail_time, iv_safecenter_show, tv_totprice_s and tv_prepayment_s.
     */
    RelativeLayout rl_netcartop, rl_drivermes;
    LinearLayout ll_orderoperate,  li_orderDetail_li, ll_driver_reach, ll_cancelordermes,
            ll_services, ll_time, ll_showpay, pay_finish;
    TextView tv_time, tv_pay;
    ImageView iv_showsafecenter;
    TextView
            tv_drivername,
            tv_pingfen,
            tv_ordernum,
            tv_payprice,
            tv_order_cause,
            tv_prompt,
            tv_prompt2,
            tv_totprice,
            tv_totprices,tv_prepayment;
    private TextView tv_riskquery;
    TextView tv_showquestion,tv_vehicleno,tv_brandname;
    ImageView iv_location, img_service;
    LinearLayout ll_cancelorder, ll_risk, ll_norisk, ll_contactservice, ll_evaluate, ll_cancelordershow;
    TextView tv_startname, tv_endname;
    LinearLayout ll_contact_service, ll_cancelrule, ll_cancelorderoperate;
    TextView tv_evaluate_text,tv_cancel_rule,tv_cancel_txt1,tv_cancel_txt2;
    TextView tv_surecancel,tv_cancelno;
    View line_view;

    LinearLayout ll_invoice, ll_cancellation, ll_phone, ll_complain, ll_police, ll_schedule_status, ll_driver_finish,
            ll_showpayprice, ll_end_details;
    LinearLayout ll_cancelregulation;

    /**
     * Presenter set in setPresent; onClick calls it for contacting service or the driver,
     * cancelling, refreshing, fee confirmation and the cancel-rule and big-amount dialogs.
     */
    INetcarOrderMesPresent iNetcarOrderMesPresent;
    /**
     * Host callback, also set in setPresent, that handles the evaluate, pay and location actions.
     */
    IViewNetcarOrderMes iViewNetcarOrderMes;
    /**
     * Built lazily on the first safe-center click and reused for every later click.
     */
    SafeCenterDialog safeCenterDialog;
    /**
     * Comes from setSafeCenterDialogPresent and must be set before the first safe-center click,
     * because that branch calls setBeforeView on it.
     */
    ISafeCenterPresent iSafeCenterPresent;

    /**
     * Holds at most one tip dialog; showCancelFailedDialog dismisses and replaces any earlier one.
     */
    TipDialog tipDialog;

    /**
     * Delegates to the two-argument constructor with null attributes, which in turn passes a
     * defStyleAttr of 0.
     */
    public NetcarOrderMes(Context context) {
        this(context, null);
    }

    public NetcarOrderMes(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetcarOrderMes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below search those children.
        LayoutInflater.from(context).inflate(R.layout.netcar_activity_netcarcallcar_comple, this);

        rl_netcartop = (RelativeLayout) findViewById(R.id.rl_netcartop);
        rl_drivermes = (RelativeLayout) findViewById(R.id.rl_drivermes);
        ll_orderoperate = findViewById(R.id.ll_orderoperate);
        li_orderDetail_li = findViewById(R.id.ll_orderDetail_time);
        ll_driver_reach = findViewById(R.id.ll_driver_reach);
        ll_cancelordermes = findViewById(R.id.ll_cancelordermes);
        ll_services = findViewById(R.id.ll_services);
        ll_time = findViewById(R.id.ll_time);
        tv_time = findViewById(R.id.tv_time);
        ll_showpay = findViewById(R.id.ll_showpay);
        pay_finish = findViewById(R.id.pay_finish);
        tv_pay = findViewById(R.id.tv_pay);

        iv_showsafecenter = findViewById(R.id.iv_safecenter_show);
        tv_drivername = findViewById(R.id.tv_drivername);
        tv_pingfen = findViewById(R.id.tv_pingfen);
        tv_ordernum = findViewById(R.id.tv_ordernum);
        tv_payprice = findViewById(R.id.tv_payprice);

        tv_order_cause = findViewById(R.id.tv_order_cause);

        tv_prompt = findViewById(R.id.tv_prompt);
        tv_prompt2 = findViewById(R.id.tv_prompt2);
        tv_totprice = findViewById(R.id.tv_totprice);
        tv_totprices = findViewById(R.id.tv_totprice_s);
        tv_prepayment = findViewById(R.id.tv_prepayment_s);
        tv_riskquery = findViewById(R.id.tv_riskquery);
        tv_showquestion = findViewById(R.id.tv_showquestion);
        tv_vehicleno = findViewById(R.id.tv_vehicleno);
        tv_brandname = findViewById(R.id.tv_brandname);
        iv_location = findViewById(R.id.iv_location);
        img_service = findViewById(R.id.img_service);
        ll_cancelorder = findViewById(R.id.ll_cancelorder);
        ll_risk = findViewById(R.id.ll_risk);
        ll_norisk = findViewById(R.id.ll_norisk);
        ll_contactservice = findViewById(R.id.ll_contactservice);
        ll_evaluate = findViewById(R.id.ll_evaluate);
        ll_cancelordershow = findViewById(R.id.ll_cancelordershow);
        tv_startname = findViewById(R.id.tv_startname);
        tv_endname = findViewById(R.id.tv_endname);
        ll_contact_service = findViewById(R.id.ll_contact_service);
        ll_cancelrule = findViewById(R.id.ll_cancelrule);
        ll_cancelorderoperate = findViewById(R.id.ll_cancelorderoperate);
        tv_evaluate_text = findViewById(R.id.tv_evaluate_text);
        tv_cancel_rule = findViewById(R.id.tv_cancel_rule);
        tv_cancel_txt1 = findViewById(R.id.tv_cancel_txt1);
        tv_cancel_txt2 = findViewById(R.id.tv_cancel_txt2);
        tv_surecancel = findViewById(R.id.tv_surecancel);
        tv_cancelno = findViewById(R.id.tv_cancelno);
        line_view = findViewById(R.id.line_view);
        ll_invoice = findViewById(R.id.ll_invoice);
        ll_cancellation = findViewById(R.id.ll_cancellation);
        ll_phone = findViewById(R.id.ll_phone);
        ll_complain = findViewById(R.id.ll_complain);
        ll_police = findViewById(R.id.ll_police);
        ll_schedule_status = findViewById(R.id.ll_schedule_status);
        ll_driver_finish = findViewById(R.id.ll_driver_finish);
        ll_showpayprice = findViewById(R.id.ll_showpayprice);
        ll_end_details = findViewById(R.id.ll_end_details);
        ll_cancelregulation = findViewById(R.id.ll_cancelregulation);

        // Runs only after every lookup above, because it calls setOnClickListener on the fields
        // those lookups fill.
        initListener();
    }

    private void init() {

    }

    /**
     * Every view registered here reports to onClick in this class, which tells them apart by view
     * id.
     */
    private void initListener() {
        iv_location.setOnClickListener(this);
        img_service.setOnClickListener(this);
        ll_orderoperate.setOnClickListener(this);
        ll_contactservice.setOnClickListener(this);

        tv_showquestion.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        ll_evaluate.setOnClickListener(this);
        ll_cancelorder.setOnClickListener(this);

        ll_contact_service.setOnClickListener(this);
        ll_cancelrule.setOnClickListener(this);

        li_orderDetail_li.setOnClickListener(this);
        ll_showpay.setOnClickListener(this);

        tv_cancel_rule.setOnClickListener(this);
        tv_cancelno.setOnClickListener(this);
        tv_surecancel.setOnClickListener(this);
        ll_services.setOnClickListener(this);

        ll_invoice.setOnClickListener(this);
        ll_cancellation.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_complain.setOnClickListener(this);
        ll_police.setOnClickListener(this);
        ll_end_details.setOnClickListener(this);
        ll_cancelregulation.setOnClickListener(this);

        tv_riskquery.setOnClickListener(this);
        iv_showsafecenter.setOnClickListener(this);
    }

    
    /**
     * Copies fields of the stored orderinfo into the text views, so orderinfo must be non-null
     * when setDetailData calls this. Most values go through StringUtils.safeString before setText.
     */
    private void setDetailshow() {

        tv_drivername.setText(orderinfo.drivername);
        tv_vehicleno.setText(StringUtils.safeString(orderinfo.vehicleno));
        tv_brandname.setText(StringUtils.safeString(orderinfo.vehicleColor + " • " + orderinfo.brandname));
        tv_totprice.setText(StringUtils.safeString(orderinfo.totalprice));
        // The prompt text is replaced only when bottomTextTemp is non-empty; otherwise tv_prompt
        // keeps whatever text it already had.
        if (!StringUtils.isEmpty(orderinfo.bottomTextTemp)) {
            tv_prompt.setText(StringUtils.safeString(orderinfo.bottomTextTemp));
        }
        tv_startname.setText(StringUtils.safeString(orderinfo.departstationname));
        tv_endname.setText(StringUtils.safeString(orderinfo.reachstationname));
        // An appointment time takes priority: if appointdate is non-empty it is shown, otherwise
        // receivetime is used.
        tv_time.setText(TextUtils.isEmpty(orderinfo.appointdate) ? orderinfo.receivetime : orderinfo.appointdate);
        tv_ordernum.setText(StringUtils.safeString(orderinfo.finishOrderNum));
        tv_pingfen.setText(StringUtils.safeString(orderinfo.driverStarLevel));
        tv_payprice.setText(StringUtils.safeString(orderinfo.totalprice));
        tv_totprices.setText(StringUtils.safeString(orderinfo.totalprice));
        tv_prepayment.setText(StringUtils.safeString(orderinfo.prepayment));
        // Both conditions must hold. For example, isBigPriceOrder "1" with status "6" shows the
        // risk row and the button text from orderButton.buttonInfo, while isBigPriceOrder "1" with
        // status "5" falls to the else branch with the fixed pay label.
        if ("1".equals(orderinfo.isBigPriceOrder) && "6".equals(orderinfo.status)) {//大金额订单，显示风险提示和大金额支付按钮
            ll_risk.setVisibility(VISIBLE);
            ll_norisk.setVisibility(GONE);
            tv_pay.setText(StringUtils.safeString(orderinfo.orderButton.buttonInfo));
        } else {//正常订单支付
            ll_risk.setVisibility(GONE);
            ll_norisk.setVisibility(VISIBLE);
            tv_pay.setText("支付车费");
        }
    }

    /**
     * Resets the status-dependent sections to GONE so each status starts from the same hidden
     * state. ll_invoice, ll_cancellation, ll_complain, ll_showpayprice and ll_end_details are not
     * reset here, so they keep the visibility left by the layout or by an earlier call.
     */
    private void viewhide() {
        rl_netcartop.setVisibility(View.GONE);
        rl_drivermes.setVisibility(View.GONE);
        ll_orderoperate.setVisibility(View.GONE);
        ll_driver_reach.setVisibility(View.GONE);
        ll_showpay.setVisibility(View.GONE);
        pay_finish.setVisibility(View.GONE);
        tv_pay.setVisibility(View.GONE);
        ll_cancelordershow.setVisibility(View.GONE);
        ll_cancelorderoperate.setVisibility(View.GONE);
        ll_cancelordermes.setVisibility(View.GONE);

        ll_time.setVisibility(View.GONE);
        ll_services.setVisibility(View.GONE);

        ll_schedule_status.setVisibility(GONE);
        ll_driver_finish.setVisibility(GONE);
        img_service.setVisibility(GONE);
    }

    /**
     * Any status not matched by a case leaves everything hidden by viewhide.
     */
    public void setViewShow(Orderstatus orderstatus) {
        viewhide();

        switch (orderstatus) {
            // Waiting for the driver, driver arrived and passenger picked up all show the same
            // header, driver card and trip-status block, and hide the invoice entry.
            case driver_wait:
            case driver_reach:
            case driver_driverget:
                rl_netcartop.setVisibility(View.VISIBLE);
                rl_drivermes.setVisibility(View.VISIBLE);
                ll_schedule_status.setVisibility(View.VISIBLE);
                ll_invoice.setVisibility(GONE);
                break;
            // Shows the time row, the cancelled-order block and the driver-reach section, and sets
            // the reason text; the driver card stays hidden.
            case driver_cancel:// 订单已取消
                ll_time.setVisibility(View.VISIBLE);
                rl_netcartop.setVisibility(View.VISIBLE);
                ll_cancelordershow.setVisibility(View.VISIBLE);
                ll_driver_reach.setVisibility(View.VISIBLE);
                tv_order_cause.setText("订单已取消");
                img_service.setVisibility(VISIBLE);
                break;

            // Same as the waiting states, except that the cancel-request entry is also hidden once
            // the trip is under way.
            case driver_go:// 乘客已上车，行程进行中
                rl_netcartop.setVisibility(View.VISIBLE);
                rl_drivermes.setVisibility(View.VISIBLE);
                ll_schedule_status.setVisibility(VISIBLE);
                ll_invoice.setVisibility(GONE);
                ll_cancellation.setVisibility(GONE);
                break;

            // The two statuses share this block with different extras. driver_expense adds the pay
            // bar and pay button, and driver_finish adds ll_driver_finish; neither ever shows
            // both.
            case driver_finish: // 司机结束行程
            case driver_expense:// 待支付
                rl_netcartop.setVisibility(View.VISIBLE);
                rl_drivermes.setVisibility(View.VISIBLE);
                if (orderstatus == Orderstatus.driver_expense) {
                    ll_showpay.setVisibility(View.VISIBLE);
                    tv_pay.setVisibility(View.VISIBLE);
                }
                ll_schedule_status.setVisibility(VISIBLE);
                ll_invoice.setVisibility(GONE);
                ll_cancellation.setVisibility(GONE);
                if (orderstatus == Orderstatus.driver_finish) {
                    ll_driver_finish.setVisibility(View.VISIBLE);
                }
                img_service.setVisibility(VISIBLE);
                break;

            // The evaluate label depends on the status: "去评价" after payment and "查看评价" once
            // evaluated. The complaint entry is made visible only for driver_pay_finish.
            case driver_pay_finish: //完成支付
            case evaluate_finish_init://完成评价
                rl_netcartop.setVisibility(View.VISIBLE);
                rl_drivermes.setVisibility(View.VISIBLE);
                pay_finish.setVisibility(View.VISIBLE);
                tv_evaluate_text.setText(orderstatus == Orderstatus.driver_pay_finish ? "去评价" : "查看评价");
                ll_schedule_status.setVisibility(View.VISIBLE);
                ll_cancellation.setVisibility(GONE);
                if (orderstatus == Orderstatus.driver_pay_finish) {
                    ll_complain.setVisibility(View.VISIBLE);
                }
                ll_showpayprice.setVisibility(View.VISIBLE);
                ll_end_details.setVisibility(View.VISIBLE);
                img_service.setVisibility(VISIBLE);
                break;

            // Same layout as driver_cancel, with only the reason text different.
            case order_close: //订单关闭
                rl_netcartop.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.VISIBLE);
                ll_cancelordershow.setVisibility(View.VISIBLE);
                ll_driver_reach.setVisibility(View.VISIBLE);
                tv_order_cause.setText("订单已关闭");
                img_service.setVisibility(VISIBLE);
                break;
        }

    }


    /**
     * Dismisses a dialog that is still showing and drops the old reference before building the new
     * one, so one tip dialog is kept at a time. A null message is passed through safeString. The
     * single button's listener reads the tipDialog field when clicked and dismisses the dialog it
     * holds.
     */
    @Override
    public void showCancelFailedDialog(String message) {
        if (tipDialog != null) {
            if(tipDialog.isShow()){
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        tipDialog = new TipDialog(getContext(), "取消失败", StringUtils.safeString(message),
                new String[]{"确定"},
                new OnClickListener[]{new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }});
        tipDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location: {
                iViewNetcarOrderMes.locationbtn();
            }
                break;

            // Both ll_contact_service and ll_contactservice, and also ll_services further down,
            // lead to the same presenter call.
            case R.id.ll_contact_service: {// 联系客服
                iNetcarOrderMesPresent.contactService();
            }
                break;

            case R.id.ll_contactservice: {// 联系客服
                iNetcarOrderMesPresent.contactService();
            }
                break;

            // Opens the online consultation screen with fixed extras businesscode "jhkc" and scope
            // "3".
            case R.id.img_service:// 在线咨询
            {

                Intent intent = new Intent(getContext(), OnLineConsultationActivity.class);
                intent.putExtra("businesscode", "jhkc");
                intent.putExtra("scope", "3");
                getContext().startActivity(intent);
            }

            break;

            case R.id.iv_safecenter_show:

                // On the first click, registers this view with the safe-center presenter as its
                // before-view and creates the dialog. Later clicks only show the same instance
                // again.
                if (safeCenterDialog == null) {
                    iSafeCenterPresent.setBeforeView(this);
                    safeCenterDialog = new SafeCenterDialog(getContext(), this, iSafeCenterPresent);
                }
                safeCenterDialog.show();

                break;

            // This button refreshes the order detail; it does not cancel the order.
            case R.id.tv_cancelno: {// 刷新订单

                iNetcarOrderMesPresent.refreshOrderDetail();
            }

            break;

            case R.id.ll_evaluate:// 评价

                iViewNetcarOrderMes.showEvaluate();
                break;


            case R.id.tv_pay:// 支付

                // For a big-amount order, buttonType "1" opens payment and any other value asks
                // for fee confirmation. For example, isBigPriceOrder "1" with buttonType "2" calls
                // setFeeConfirm, and isBigPriceOrder "0" goes straight to showPay. This branch
                // does not check status the way setDetailshow does.
                if ("1".equals(StringUtils.safeString(orderinfo.isBigPriceOrder))) { //大金额订单
                    if ("1".equals(StringUtils.safeString(orderinfo.orderButton.buttonType))) {
                        iViewNetcarOrderMes.showPay();// 去支付
                    } else {
                        iNetcarOrderMesPresent.setFeeConfirm();//费用确认
                    }
                } else {
                    iViewNetcarOrderMes.showPay();// 去支付
                }

                break;
            // Confirming here calls cancelorder directly, whereas ll_cancelorder and
            // ll_cancellation go through cancelOrderPrepare first.
            case R.id.tv_surecancel://确认取消订单

                iNetcarOrderMesPresent.cancelorder();
                break;
            case R.id.tv_riskquery: {//大金额异常弹窗
                iNetcarOrderMesPresent.showbigOrderErrorDialog();
            }
                break;
            case R.id.ll_cancelregulation://取消规则

                iNetcarOrderMesPresent.showCancelRule();
                break;

            case R.id.ll_cancelorder:

                iNetcarOrderMesPresent.cancelOrderPrepare();
                break;

            // Builds the fee-detail address from baseUrl plus the FEE_DETAIL path, then appends
            // the order number and, as the token parameter, the result of
            // RequestParams.buildClientInfo. It opens that address with the title "费用明细".
            case R.id.ll_end_details://查看消费明细
            case R.id.tv_showquestion: {
                StringBuilder builder = new StringBuilder(ApiEndpoints.baseUrl + ApiPaths.FEE_DETAIL)
                        .append("?").append("orderno=" + orderinfo.orderno)
                        .append("&").append("token=" + RequestParams.buildClientInfo());
                WebBrowseActivity.startWebBrowseWithTitle(getContext(), builder.toString(), "费用明细");

            }
            break;

            // Opens the complaint page in WebBrowseActivity through its "title" and "url" extras.
            // The query carries orderno, businesscode and complaintsstatus, all taken from the
            // stored order.
            case R.id.ll_complain: {//投诉
                Intent intent = new Intent(getContext(), WebBrowseActivity.class);
                intent.putExtra("title", "投诉");
                intent.putExtra("url", new StringBuilder(ApiEndpoints.siteUrl + "public/www/taxi/taxi-complaint.html")
                        .append("?")
                        .append("orderno=" + orderinfo.orderno)
                        .append("&")
                        .append("businesscode=" + orderinfo.businesscode)
                        .append("&")
                        .append("complaintsstatus=" + orderinfo.complaintsStatus)
                        .toString());
                getContext().startActivity(intent);
            }
            break;
            case R.id.ll_services: {
                iNetcarOrderMesPresent.contactService();//联系客服
            }
            break;

            // The invoice address carries no order parameters, only a trailing "?".
            case R.id.ll_invoice: {//开票
                Intent intent = new Intent(getContext(), WebBrowseActivity.class);
                intent.putExtra("title", "开具发票");
                intent.putExtra("url",  new StringBuilder(ApiEndpoints.siteUrl + "public/www/elecinvoice4/elecinvoice-index.html")
                        .append("?")
                        .toString());
                getContext().startActivity(intent);

            }
            break;
            case R.id.ll_cancellation: {//申请取消
                iNetcarOrderMesPresent.cancelOrderPrepare();
            }
            break;
            case R.id.ll_phone: {//联系司机
                iNetcarOrderMesPresent.contactdriver();
            }
            break;
            // Starts the one-key alarm screen without extras.
            case R.id.ll_police: {
                Intent intent = new Intent(getContext(), NetCarOnekeyAlarmActivity.class);
                getContext().startActivity(intent);
            }
            break;

        }
    }


    /**
     * Saves the order first, because setDetailshow and later clicks read it from this field, then
     * refreshes the text views.
     */
    @Override
    public void setDetailData(CallCarBean.Orderinfo orderinfo) {
        this.orderinfo = orderinfo;
        setDetailshow();
    }


    /**
     * The last order passed to setDetailData, read by setDetailshow and by the pay, fee-detail and
     * complaint click branches.
     */
    CallCarBean.Orderinfo orderinfo;

    /**
     * The callbacks with empty bodies make no change to this view when the presenter calls them.
     */
    @Override
    public void setDriverMes(ActualPay actualPay) {

    }

    @Override
    public void settingContactTopOnClickListener(LinearLayout ll_contact_top) {

    }

    @Override
    public void closeOnClickListener() {

    }

    /**
     * Stores the presenter that is handed to the safe-center dialog when that dialog is first
     * created.
     */
    @Override
    public void setSafeCenterDialogPresent(ISafeCenterPresent iSafeCenterPresent) {
        this.iSafeCenterPresent = iSafeCenterPresent;
    }


    /**
     * Only stores the text; it appears on screen the next time showCanceledView runs.
     */
    @Override
    public void setCancelinfoText(String cancelInfoText) {
        this.cancelInfoText = cancelInfoText;
    }

    /**
     * 初始化持有类
     */
    public void setPresent(INetcarOrderMesPresent present, IViewNetcarOrderMes iViewNetcarOrderMes) {
        // Both references are stored before present.setIView and onCreate run, so callbacks the
        // presenter makes during onCreate already reach a fully wired view. Clicks that use either
        // reference need this method to have been called first.
        this.iNetcarOrderMesPresent = present;
        this.iViewNetcarOrderMes = iViewNetcarOrderMes;
        present.setIView(this);
        present.onCreate();
        init();
    }

    /**
     * Implemented by the hosting screen for the actions this view does not route through the
     * presenter.
     */
    public interface IViewNetcarOrderMes {

        void showEvaluate();

        void showPay();

        void locationbtn();
    }

    @Override
    public void contactOnClickListener() {// 联系

    }

    @Override
    public void shareOnClickListener() {// 分享

    }


    /**
     * Hides everything through viewhide, then shows only the header and the cancel-message block
     * filled with the last text given to setCancelinfoText, which is empty if that was never
     * called.
     */
    @Override
    public void showCanceledView() {
        viewhide();
        rl_netcartop.setVisibility(VISIBLE);
        ll_cancelordermes.setVisibility(VISIBLE);
        tv_cancel_txt1.setText(cancelInfoText);
    }

    @Override
    public void policeCallOnClickListener() {//点击紧急求助按钮

    }

}
