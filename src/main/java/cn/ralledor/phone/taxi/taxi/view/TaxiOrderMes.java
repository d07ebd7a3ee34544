/*
 * A compound view for a taxi order's detail screen. It inflates one layout, looks up its child
 * views and sends every click to a single onClick. That method either forwards the click to the
 * presenter or the host callbacks given to setPresent, or opens an activity or web page.
 * setDetailData copies an order's fields into the text views, and setViewShow and showCanceledView
 * choose which sections show for an order state. Call setPresent first, and setDetailData and
 * setSafeCenterDialogPresent as well, before the user can tap. Click handlers read the presenter,
 * orderinfo and iSafeCenterPresent without any null checks.
 */
package cn.ralledor.phone.taxi.taxi.view;

import app.endpoint.ApiPaths;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.taxi.bean.ActualPay;
import cn.ralledor.phone.taxi.present.impl.ISafeCenterPresent;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.bean.TaxiOrderstatus;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderMesPresent;
import cn.ralledor.phone.taxi.ui.NetCarOnekeyAlarmActivity;
import cn.ralledor.phone.taxi.view.SafeCenterDialog;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import app.config.ApiEndpoints;

/**
 * 网约车订单详情公用类
 */

public class TaxiOrderMes extends LinearLayout implements View.OnClickListener, ITaxiOrderMesPresent.IVTaxiOrderMes, SafeCenterDialog.OutClickListener {
    //上部分
    RelativeLayout rl_netcartop;

    //司机信息
    RelativeLayout rl_drivermes;

    //btn
    //订单状态异常的时候
    LinearLayout ll_orderoperate;
    private LinearLayout li_orderDetail_li;
    LinearLayout ll_driver_reach;
    LinearLayout ll_cancelordermes;
    //车已到达
    LinearLayout ll_services;
    //显示时间
    LinearLayout ll_time;
    /**
     * Filled from orderinfo.createtime in setDetailshow.
     */
    TextView tv_time;
    //显示支付金额
    LinearLayout ll_showpay;
    /**
     * Made visible only for the order_finished, order_waitpay and evaluate_finish_init states.
     */
    LinearLayout pay_finish;

    //安全中心
    ImageView iv_showsafecenter;

    //司机信息
    TextView tv_drivername;
    /**
     * Rating, completed-order count and fare come from driverStarLevel, finishOrderNum and
     * totalprice in setDetailshow.
     */
    TextView tv_pingfen;
    TextView tv_ordernum;
    TextView tv_payprice;
    //取消中心的提示语
    TextView tv_order_cause;
    //提示信息
    TextView tv_prompt;

    TextView tv_prompt2;
    //车牌号
    TextView tv_vehicleno;
    //车的品牌
    TextView tv_brandname;

    //实时定位
    ImageView iv_location;

    //客服
    ImageView img_service;

    //以下为button
    //取消
    LinearLayout ll_cancelorder;
    //联系客服
    LinearLayout ll_contactservice;
    //去评价
    LinearLayout ll_evaluate;
    //取消的提示信息ll_cancelordershow
    LinearLayout ll_cancelordershow;

    //始发站
    TextView tv_startname;
    //终点站
    TextView tv_endname;
    //联系客服
    LinearLayout ll_contact_service;
    //取消规则
    LinearLayout ll_cancelrule;
    //取消和不取消
    LinearLayout ll_cancelorderoperate;

    //去评价
    TextView tv_evaluate_text;

    /**
     * tv_cancel_txt1 shows cancelInfoText when showCanceledView runs.
     */
    TextView tv_cancel_rule;
    TextView tv_cancel_txt1;
    TextView tv_cancel_txt2;
    //确实取消 继续等待
    TextView tv_surecancel;
    /**
     * Tapping tv_surecancel cancels the order through the presenter. Tapping tv_cancelno only
     * refreshes the order detail.
     */
    TextView tv_cancelno;
    //图标之上的分割线
    View line_view;

    //开具发票
    LinearLayout ll_invoice;
    LinearLayout ll_cancellation;
    LinearLayout ll_phone;
    LinearLayout ll_complain;
    LinearLayout ll_police;

    LinearLayout ll_schedule_status;//行程状态栏
    LinearLayout ll_driver_finish;//司机完成行程
    LinearLayout ll_showpayprice;//显示车费
    LinearLayout ll_end_details;//费用明细
    LinearLayout ll_cancelregulation;//取消规则

    /**
     * Null until setPresent is called. Most onClick cases call it directly, so a tap before
     * setPresent throws a NullPointerException.
     */
    ITaxiOrderMesPresent iNetcarOrderMesPresent;
    /**
     * Host callbacks that onClick calls for the location and evaluate buttons. Like the presenter,
     * this is null until setPresent.
     */
    IViewNetcarOrderMes iViewNetcarOrderMes;

    /**
     * Implemented by the host screen that embeds this view and passed in through setPresent.
     */
    public interface IViewNetcarOrderMes {
        void locationbtn();

        void showEvaluate();

        void showPay();
    }

    /**
     * Created on the first safe-center tap and reused after that, so a second tap shows the same
     * dialog again.
     */
    SafeCenterDialog safeCenterDialog;
    /**
     * Set through setSafeCenterDialogPresent. It must be set before the first safe-center tap,
     * because onClick calls setBeforeView on it with no null check.
     */
    ISafeCenterPresent iSafeCenterPresent;

    /**
     * Set by setDetailData. The fee-detail and complaint clicks read orderno and other fields from
     * it, so tapping them before any data arrives throws a NullPointerException.
     */
    TaxiCallCarBean.Orderinfo orderinfo;
    /**
     * Starts empty and is set only by setCancelinfoText. Call that before showCanceledView, or the
     * cancel message shows the previous or empty text.
     */
    String cancelInfoText = "";
    /**
     * At most one failure dialog is kept. showCancelFailedDialog closes the old one before it
     * builds a new one.
     */
    TipDialog tipDialog;

    /**
     * Passes a null attribute set and default style 0 to the three-argument constructor, so every
     * path inflates the same layout.
     */
    public TaxiOrderMes(Context context) {
        this(context,null);
    }

    public TaxiOrderMes(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as the root makes the layout's views children of this LinearLayout. The
     * findViewById lookups below only work after that.
     */
    public TaxiOrderMes(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.taxi_order_detail, this);
        rl_netcartop = findViewById(R.id.rl_netcartop);
        rl_drivermes = findViewById(R.id.rl_drivermes);
        ll_orderoperate = findViewById(R.id.ll_orderoperate);
        li_orderDetail_li = findViewById(R.id.li_orderDetail_li);
        ll_driver_reach = findViewById(R.id.ll_driver_reach);
        ll_cancelordermes = findViewById(R.id.ll_cancelordermes);
        ll_services = findViewById(R.id.ll_services);
        ll_time = findViewById(R.id.ll_time);
        tv_time = findViewById(R.id.tv_time);
        ll_showpay = findViewById(R.id.ll_showpay);
        pay_finish = findViewById(R.id.pay_finish);

        iv_showsafecenter = findViewById(R.id.iv_showsafecenter);
        tv_drivername = findViewById(R.id.tv_drivername);
        tv_pingfen = findViewById(R.id.tv_pingfen);
        tv_ordernum = findViewById(R.id.tv_ordernum);
        tv_payprice = findViewById(R.id.tv_payprice);
        tv_order_cause = findViewById(R.id.tv_order_cause);
        tv_prompt = findViewById(R.id.tv_prompt);
        tv_prompt2 = findViewById(R.id.tv_prompt2);
        tv_vehicleno = findViewById(R.id.tv_vehicleno);
        tv_brandname = findViewById(R.id.tv_brandname);
        iv_location = findViewById(R.id.iv_location);
        img_service = findViewById(R.id.img_service);
        ll_cancelorder = findViewById(R.id.ll_cancelorder);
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

        // Must come after all the lookups, because it calls setOnClickListener on each field and a
        // field still null would throw.
        initListener();
    }

    /**
     * 初始化
     */
    private void init() {

    }

    @Override
    public void closeOnClickListener() {

    }

    @Override
    public void contactOnClickListener() {

    }

    @Override
    public void policeCallOnClickListener() {

    }

    /**
     * Each view uses this object as its listener, and onClick tells them apart by id. Registered
     * views with no case in onClick, such as li_orderDetail_li, ll_showpay and tv_cancel_rule,
     * fall through to default and do nothing.
     */
    private void initListener() {
        iv_location.setOnClickListener(this);
        img_service.setOnClickListener(this);
        ll_orderoperate.setOnClickListener(this);
        ll_contactservice.setOnClickListener(this);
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
        iv_showsafecenter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                // Goes to the host callback, not the presenter, so the host handles locating.
                iViewNetcarOrderMes.locationbtn();
                break;
            case R.id.img_service:
                // Opens the online consultation screen with fixed extras: business code "czc" and
                // scope "3".
                Intent intent1 = new Intent(getContext(), OnLineConsultationActivity.class);
                intent1.putExtra("businesscode", "czc");
                intent1.putExtra("scope", "3");
                getContext().startActivity(intent1);
                break;
            case R.id.ll_cancelorder:
                // Both ll_cancelorder and ll_cancellation start the same step before cancelling,
                // and the presenter decides what comes next.
                iNetcarOrderMesPresent.cancelOrderPrepare();//进入取消前奏
                break;
            case R.id.ll_contactservice:
            // The two contact views share one case, so both call contactService.
            // ll_contact_service below does the same in its own case.
            case R.id.ll_services:
                iNetcarOrderMesPresent.contactService();
                break;
            case R.id.ll_evaluate://去评价
                iViewNetcarOrderMes.showEvaluate();
                break;
            case R.id.ll_contact_service://联系客服
                iNetcarOrderMesPresent.contactService();
                break;
            case R.id.ll_cancelregulation://查看取消计价规则
                iNetcarOrderMesPresent.showCancelRule();
                break;
            case R.id.tv_cancelno://继续等待
                iNetcarOrderMesPresent.refreshOrderDetail();
                break;
            case R.id.tv_surecancel://取消
                iNetcarOrderMesPresent.cancelorder();
                break;
            case R.id.ll_phone:
                iNetcarOrderMesPresent.contactdriver();
                break;
            case R.id.ll_end_details:
                // Builds base URL + fee-detail path + "?orderno=X&token=Y". For orderno "A1" this
                // gives "...?orderno=A1&token=" followed by the client info string. Neither value
                // is URL-encoded.
                StringBuilder stringBuilder = new StringBuilder(ApiEndpoints.baseUrl + ApiPaths.feeDetailPath);
                stringBuilder.append("?").append("orderno=" + orderinfo.orderno).append("&")
                        .append("token=" + RequestParams.buildClientInfo());
                WebBrowseActivity.startWebBrowseWithTitle(getContext(), stringBuilder.toString(), "费用明细");
                break;
            case R.id.ll_invoice://开具发票
                Intent intentinvoice = new Intent(getContext(), WebBrowseActivity.class);
                intentinvoice.putExtra("title", "开具发票");
                // The invoice URL ends in a bare "?" with no parameters. It is passed as the "url"
                // and "title" extras instead of through startWebBrowseWithTitle.
                StringBuilder stringBuilderinvoice = new StringBuilder(ApiEndpoints.siteUrl + "public/www/elecinvoice4/elecinvoice-index.html").append("?");
                intentinvoice.putExtra("url", stringBuilderinvoice.toString());
                getContext().startActivity(intentinvoice);
                break;
            case R.id.ll_cancellation:
                iNetcarOrderMesPresent.cancelOrderPrepare();//进入取消前奏
                break;
            case R.id.ll_complain://投诉

                Intent intentcomplain = new Intent(getContext(), WebBrowseActivity.class);
                intentcomplain.putExtra("title", "投诉");
                // Adds three query parameters from orderinfo. For example, orderno "A1",
                // businesscode "czc" and complaintsStatus 0 give
                // "...taxi-complaint.html?orderno=A1&businesscode=czc&complaintsstatus=0".
                StringBuilder stringBuildercomplain = new StringBuilder(ApiEndpoints.siteUrl + "public/www/taxi/taxi-complaint.html").append("?")
                        .append("orderno=" + orderinfo.orderno).append("&")
                        .append("businesscode=" + orderinfo.businesscode).append("&")
                        .append("complaintsstatus=" + orderinfo.complaintsStatus);
                intentcomplain.putExtra("url", stringBuildercomplain.toString());
                getContext().startActivity(intentcomplain);
                break;
            case R.id.ll_police://报警
                Intent intentpolice = new Intent(getContext(), NetCarOnekeyAlarmActivity.class);
                getContext().startActivity(intentpolice);
                break;
            case R.id.iv_showsafecenter://安全中心
                // setBeforeView runs only once, just before the dialog is built, so the presenter
                // is linked to this view before the dialog uses it.
                if (safeCenterDialog == null) {
                    iSafeCenterPresent.setBeforeView(this);
                    safeCenterDialog = new SafeCenterDialog(getContext(), this, iSafeCenterPresent);
                }
                safeCenterDialog.show();

                break;
            default:
                break;
        }
    }

    @Override
    public void shareOnClickListener() {

    }

    @Override
    public void settingContactTopOnClickListener(LinearLayout linearLayout) {

    }

    @Override
    public void setDriverMes(ActualPay data) {

    }

    @Override
    public void setCancelinfoText(String info) {
        // Only stores the text. Nothing on screen changes until showCanceledView copies it into
        // tv_cancel_txt1.
        cancelInfoText = info;
    }

    @Override
    public void setDetailData(TaxiCallCarBean.Orderinfo mData) {
        // The order is stored before rendering, because setDetailshow and the later click handlers
        // read the field instead of the argument.
        this.orderinfo = mData;
        setDetailshow();
    }

    private void setDetailshow() {

        // Unlike the other fields, the driver name is set without nullToEmpty.
        tv_drivername.setText(orderinfo.drivername);
        tv_vehicleno.setText(StringUtils.nullToEmpty(orderinfo.vehicleno));
        // Color and brand are joined with a bullet before nullToEmpty runs. For example, "Red" and
        // "Sedan" become "Red • Sedan".
        tv_brandname.setText(StringUtils.nullToEmpty(orderinfo.vehicleColor + " • " + orderinfo.brandname));

        // The prompt is replaced only when bottomTemplate has text. Otherwise tv_prompt keeps
        // whatever it showed before.
        if (!StringUtils.isEmpty(orderinfo.bottomTemplate))
            tv_prompt.setText(StringUtils.nullToEmpty(orderinfo.bottomTemplate));
        tv_startname.setText(StringUtils.nullToEmpty(orderinfo.departstationname));
        tv_endname.setText(StringUtils.nullToEmpty(orderinfo.reachstationname));
        tv_time.setText(StringUtils.nullToEmpty(orderinfo.createtime));

        tv_ordernum.setText(StringUtils.nullToEmpty(orderinfo.finishOrderNum));
        tv_pingfen.setText(StringUtils.nullToEmpty(orderinfo.driverStarLevel));
        tv_payprice.setText(StringUtils.nullToEmpty(orderinfo.totalprice));

    }

    /**
     * 将界面上的元素都隐藏
     */
    private void viewhide() {
        // Resets a fixed set of sections to GONE so each state starts from the same base.
        // ll_invoice, ll_cancellation and ll_complain are not reset here, so once a state hides or
        // shows them they stay that way until another state sets them.
        rl_netcartop.setVisibility(GONE);
        rl_drivermes.setVisibility(GONE);
        ll_orderoperate.setVisibility(GONE);
        ll_driver_reach.setVisibility(GONE);
        ll_showpay.setVisibility(GONE);
        pay_finish.setVisibility(GONE);
        ll_cancelordershow.setVisibility(GONE);
        ll_cancelorderoperate.setVisibility(GONE);
        ll_cancelordermes.setVisibility(GONE);
        ll_time.setVisibility(GONE);
        ll_services.setVisibility(GONE);
        ll_schedule_status.setVisibility(GONE);
        ll_driver_finish.setVisibility(GONE);
        img_service.setVisibility(GONE);
    }

    /**
     * 设置界面的显示情况
     */
    public void setViewShow(TaxiOrderstatus status) {
        // Everything is hidden first. Each case then turns on only the sections its state needs.
        viewhide();
        // A status with no case here leaves only the sections viewhide does not touch. A null
        // status throws, because Java's switch on an enum dereferences it.
        switch (status) {
            // Waiting and accepted states show the top bar, driver info and trip status bar, and
            // hide the invoice entry.
            case order_wait:
            case order_receiving:
            case order_waitstart:
            case order_driverwait:
                rl_netcartop.setVisibility(VISIBLE);
                rl_drivermes.setVisibility(VISIBLE);
                ll_schedule_status.setVisibility(VISIBLE);
                ll_invoice.setVisibility(GONE);
                break;
            // Shows the same sections as the cancelled states below. The only difference is the
            // reason text.
            case order_closed:
                rl_netcartop.setVisibility(VISIBLE);
                ll_time.setVisibility(VISIBLE);
                ll_cancelordershow.setVisibility(VISIBLE);
                ll_driver_reach.setVisibility(VISIBLE);
                tv_order_cause.setText("订单已关闭");
                img_service.setVisibility(VISIBLE);
                break;
            case order_timecancel:
            case order_drivercancel:
            case order_passengercancel:
                ll_time.setVisibility(VISIBLE);
                rl_netcartop.setVisibility(VISIBLE);
                ll_cancelordershow.setVisibility(VISIBLE);
                ll_driver_reach.setVisibility(VISIBLE);
                tv_order_cause.setText("订单已取消");
                img_service.setVisibility(VISIBLE);
                break;
            // Like the waiting states, but the cancel entry is also hidden once the trip has
            // started.
            case order_start:
                rl_netcartop.setVisibility(VISIBLE);
                rl_drivermes.setVisibility(VISIBLE);
                ll_schedule_status.setVisibility(VISIBLE);
                ll_invoice.setVisibility(GONE);
                ll_cancellation.setVisibility(GONE);
                break;
            // Adds the driver-finished section and the service icon on top of the order_start
            // layout.
            case order_end://行程已完毕
                rl_netcartop.setVisibility(VISIBLE);
                rl_drivermes.setVisibility(VISIBLE);
                ll_schedule_status.setVisibility(VISIBLE);
                ll_invoice.setVisibility(GONE);
                ll_cancellation.setVisibility(GONE);
                ll_driver_finish.setVisibility(VISIBLE);
                img_service.setVisibility(VISIBLE);
                break;
            // Shows the fare and paid sections. The invoice and cancel entries are hidden.
            case order_finished:
                rl_netcartop.setVisibility(VISIBLE);
                rl_drivermes.setVisibility(VISIBLE);
                ll_showpay.setVisibility(VISIBLE);
                ll_schedule_status.setVisibility(VISIBLE);
                pay_finish.setVisibility(VISIBLE);
                ll_invoice.setVisibility(GONE);
                ll_cancellation.setVisibility(GONE);
                img_service.setVisibility(VISIBLE);
                break;
            // The evaluate button reads "去评价", and the complaint entry is made visible. ll_invoice
            // is not touched, so it keeps its earlier visibility.
            case order_waitpay:
                rl_netcartop.setVisibility(VISIBLE);
                rl_drivermes.setVisibility(VISIBLE);
                pay_finish.setVisibility(VISIBLE);
                tv_evaluate_text.setText("去评价");
                ll_schedule_status.setVisibility(VISIBLE);
                ll_cancellation.setVisibility(GONE);
                ll_complain.setVisibility(VISIBLE);
                img_service.setVisibility(VISIBLE);
                break;
            // Same as order_waitpay, except the button reads "查看评价" and ll_complain is left as it
            // was.
            case evaluate_finish_init:
                rl_netcartop.setVisibility(VISIBLE);
                rl_drivermes.setVisibility(VISIBLE);
                pay_finish.setVisibility(VISIBLE);
                tv_evaluate_text.setText("查看评价");
                ll_schedule_status.setVisibility(VISIBLE);
                ll_cancellation.setVisibility(GONE);
                img_service.setVisibility(VISIBLE);
                break;
        }

    }

    @Override
    public void showCanceledView() {
        // Reuses viewhide, then shows only the top bar and the cancel message filled with the
        // stored cancelInfoText.
        viewhide();
        rl_netcartop.setVisibility(VISIBLE);
        ll_cancelordermes.setVisibility(VISIBLE);
        tv_cancel_txt1.setText(cancelInfoText);
    }

    @Override
    public void showCancelFailedDialog(String msg) {
        // The old dialog is closed if it is still showing, then dropped, so two failure dialogs
        // never stack.
        if (tipDialog != null) {
            if (tipDialog.isShow())
                tipDialog.dismiss();
            tipDialog = null;
        }

        // A single "确定" button. A null message is shown as empty text.
        tipDialog = new TipDialog(getContext(), "取消失败", StringUtils.nullToEmpty(msg), new String[]{"确定"}, new View.OnClickListener[]{
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field when the button is clicked, so it dismisses whichever
                        // dialog the field holds at that moment.
                        tipDialog.dismiss();
                    }
                }
        });
        tipDialog.show();
    }

    @Override
    public void setSafeCenterDialogPresent(ISafeCenterPresent safeCenterPresent) {
        this.iSafeCenterPresent = safeCenterPresent;
    }

    /**
     * Order matters: store both references, register this view with the presenter, and only then
     * call onCreate. Any callback the presenter makes during onCreate can then reach a fully
     * linked view.
     */
    public void setPresent(ITaxiOrderMesPresent netCarOrderOnPresent, IViewNetcarOrderMes viewNetcarOrderMes) {
        this.iNetcarOrderMesPresent = netCarOrderOnPresent;
        this.iViewNetcarOrderMes = viewNetcarOrderMes;
        iNetcarOrderMesPresent.setIView(this);
        iNetcarOrderMesPresent.onCreate();
        init();
    }


}
