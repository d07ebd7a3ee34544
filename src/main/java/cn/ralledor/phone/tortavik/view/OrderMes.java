/*
 * Shows one order's details as a panel whose visible sections depend on a display-status code, and
 * passes taps either to a presenter it creates or to a host callback. init must run before setMes:
 * it stores the host, builds a TortaVikOrderMesPresent and gives it this view and the context.
 * setMes stores the order and status, starts the presenter for the order number, then runs
 * showview to pick sections and showdata to fill texts. setCancelinfoText and setCancelList store
 * what showCancelDialog and the cancel-confirm buttons use later.
 */
package cn.ralledor.phone.tortavik.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.tortavik.bean.CancelOrderPrepare;
import cn.ralledor.phone.tortavik.bean.OrderDetail;
import cn.ralledor.phone.tortavik.present.ITortaVikOrderMesPresent;
import cn.ralledor.phone.tortavik.present.impl.TortaVikOrderMesPresent;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Order detail panel for a city-car order. A display-status string decides which sections are
 * visible. The presenter calls back through the IVTortavikOrderMes methods below.
 */
public class OrderMes extends LinearLayout implements View.OnClickListener, ITortaVikOrderMesPresent.IVTortavikOrderMes {
    /**
     * Display-status code set by setMes and read by showview on every pass; showCancelDialog
     * overwrites it with "10".
     */
    String ordershowStauts;
    /**
     * Filled by setCancelinfoText and shown only by showCancelDialog; both stay null until the
     * presenter sets them.
     */
    String cancelText, cancelSecondText;

    private LinearLayout ll_taking_order, ll_cancel;
    private TextView tv_taking_order;
    private ListView listLV;
    private Button btn_cancelno, btn_surecancel;
    private TextView tv_dispatch_txt1, tv_dispatch_txt2, tv_cancel_txt1, tv_cancel_txt2, tv_cancelno, tv_surecancel;
    private TextView tv_drivername, tv_pingfen, tv_ordernum, tv_vehicleno, tv_brandname;
    private RelativeLayout rl_waitdispatch;
    private LinearLayout ll_cancelordermes, ll_orderoperate, ll_contactservice, ll_cancelorder, ll_contactservice_include, ll_evaluateinclude, ll_contactservice1, ll_evaluate;
    private RelativeLayout rl_drivermes;
    private ImageView iv_phone;
    private ImageView iv_driver_portrait;
    private LinearLayout ll_showpayprice;
    private TextView tv_payprice;
    private RelativeLayout rl_cancelmes;
    private TextView tv_orderstauts, tv_refundprice, tv_cancelmes_txt1, tv_cancelmes_txt2;
    private LinearLayout ll_cancelrule, ll_cancel_include;
    private TextView tv_evaluate_text, tv_refundtext, tv_pay_status;
    private ImageView iv_location, iv_showsafecenter;
    private LinearLayout ll_showrefundprice;
    private View deliver;
    private TextView cellphone_pay;
    /**
     * Reason code sent on cancel confirm; null until setCancelList gets a non-empty list, then the
     * first item's code until another item is tapped.
     */
    private String cancelReasonCode;

    /**
     * Last order given to setMes; showview and showdata read it directly, so it must be set before
     * either runs.
     */
    OrderDetail orderDetail;
    /**
     * Built by init; setMes and several taps use it without a null check, so init has to come
     * first.
     */
    ITortaVikOrderMesPresent iTortaVikOrderMesPresent;
    /**
     * Host callback for the taps and refreshes this view does not handle itself.
     */
    ITortaVikOrderMesPresent.IPTortaVikOrderMes ipTortaVikOrderMes;

    /**
     * Every constructor chains to the three-argument one, so inflation and listener wiring happen
     * exactly once whichever is used.
     */
    public OrderMes(Context context) {
        this(context, null);
    }

    public OrderMes(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so each findViewById below must name an id in
        // view_tortavik_ordermes. A missing id gives null, and setListener then throws for any view
        // it wires.
        LayoutInflater.from(context).inflate(R.layout.view_tortavik_ordermes, this);
        ll_taking_order = (LinearLayout) findViewById(R.id.ll_taking_order);
        tv_taking_order = (TextView) findViewById(R.id.tv_taking_order);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        listLV = (ListView) findViewById(R.id.list);
        btn_cancelno = (Button) findViewById(R.id.btn_cancelno);
        btn_surecancel = (Button) findViewById(R.id.btn_surecancel);
        tv_dispatch_txt1 = (TextView) findViewById(R.id.tv_dispatch_txt1);
        tv_dispatch_txt2 = (TextView) findViewById(R.id.tv_dispatch_txt2);
        tv_cancel_txt1 = (TextView) findViewById(R.id.tv_cancel_txt1);
        tv_cancel_txt2 = (TextView) findViewById(R.id.tv_cancel_txt2);
        tv_cancelno = (TextView) findViewById(R.id.tv_cancelno);
        tv_surecancel = (TextView) findViewById(R.id.tv_surecancel);
        tv_drivername = (TextView) findViewById(R.id.tv_drivername);
        tv_pingfen = (TextView) findViewById(R.id.tv_pingfen);
        tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
        tv_vehicleno = (TextView) findViewById(R.id.tv_vehicleno);
        tv_brandname = (TextView) findViewById(R.id.tv_brandname);
        rl_waitdispatch = (RelativeLayout) findViewById(R.id.rl_waitdispatch);
        ll_cancelordermes = (LinearLayout) findViewById(R.id.ll_cancelordermes);
        ll_orderoperate = (LinearLayout) findViewById(R.id.ll_orderoperate);
        ll_contactservice = (LinearLayout) findViewById(R.id.ll_contactservice);
        ll_cancelorder = (LinearLayout) findViewById(R.id.ll_cancelorder);
        ll_contactservice_include = (LinearLayout) findViewById(R.id.ll_contactservice_include);
        ll_evaluateinclude = (LinearLayout) findViewById(R.id.ll_evaluateinclude);
        ll_contactservice1 = (LinearLayout) findViewById(R.id.ll_contactservice1);
        ll_evaluate = (LinearLayout) findViewById(R.id.ll_evaluate);
        rl_drivermes = (RelativeLayout) findViewById(R.id.rl_drivermes);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_driver_portrait = (ImageView) findViewById(R.id.iv_driver);
        ll_showpayprice = (LinearLayout) findViewById(R.id.ll_showpayprice);
        tv_payprice = (TextView) findViewById(R.id.tv_payprice);
        rl_cancelmes = (RelativeLayout) findViewById(R.id.rl_cancelmes);
        tv_orderstauts = (TextView) findViewById(R.id.tv_orderstauts);
        tv_refundprice = (TextView) findViewById(R.id.tv_refundprice);
        tv_cancelmes_txt1 = (TextView) findViewById(R.id.tv_cancelmes_txt1);
        tv_cancelmes_txt2 = (TextView) findViewById(R.id.tv_cancelmes_txt2);
        ll_cancelrule = (LinearLayout) findViewById(R.id.ll_cancelrule);
        ll_cancel_include = (LinearLayout) findViewById(R.id.ll_cancel_include);
        tv_evaluate_text = (TextView) findViewById(R.id.tv_evaluate_text);
        tv_refundtext = (TextView) findViewById(R.id.tv_refundtext);
        tv_pay_status = (TextView) findViewById(R.id.tv_pay_status);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        iv_showsafecenter = (ImageView) findViewById(R.id.iv_showsafecenter);
        ll_showrefundprice = (LinearLayout) findViewById(R.id.ll_showrefundprice);
        deliver = findViewById(R.id.deliver);
        cellphone_pay = (TextView) findViewById(R.id.cellphone_pay);
        setListener();
    }

    /**
     * Makes this view the one click handler for all fifteen tappable views; onClick tells them
     * apart by id and has a case for each.
     */
    public void setListener() {
        tv_cancelno.setOnClickListener(this);
        tv_surecancel.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        ll_contactservice.setOnClickListener(this);
        ll_cancelorder.setOnClickListener(this);
        ll_contactservice1.setOnClickListener(this);
        ll_evaluate.setOnClickListener(this);
        ll_cancelrule.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        iv_showsafecenter.setOnClickListener(this);
        ll_showpayprice.setOnClickListener(this);
        ll_showrefundprice.setOnClickListener(this);
        cellphone_pay.setOnClickListener(this);
        btn_surecancel.setOnClickListener(this);
        btn_cancelno.setOnClickListener(this);
    }

    /**
     * Creates a fresh presenter on each call and wires it to this view and the context; calling it
     * again drops the earlier presenter.
     */
    public void init(ITortaVikOrderMesPresent.IPTortaVikOrderMes ipTortaVikOrderMes) {
        this.ipTortaVikOrderMes = ipTortaVikOrderMes;
        iTortaVikOrderMesPresent = new TortaVikOrderMesPresent();
        iTortaVikOrderMesPresent.setIView(this);
        iTortaVikOrderMesPresent.setContext(getContext());
    }

    /**
     * orderDetail and ordershowStauts must be non-null, since a switch on a null String throws
     * NullPointerException. The presenter gets the order before onCreate. showview runs before
     * showdata, and showdata fills the texts of every section, visible or not.
     */
    public void setMes(OrderDetail orderDetail, String ordershowStauts) {
        this.orderDetail = orderDetail;
        this.ordershowStauts = ordershowStauts;

        iTortaVikOrderMesPresent.setOrderDetail(orderDetail);
        iTortaVikOrderMesPresent.onCreate(orderDetail.orderno);

        showview();
        showdata();
    }

    /**
     * Every section in the reset list starts GONE and the divider VISIBLE, so sections shown for
     * an earlier status do not carry over; a status matching no case leaves only the divider on
     * among these views.
     */
    private void showview() {
        ll_taking_order.setVisibility(GONE);
        ll_cancel.setVisibility(GONE);
        rl_waitdispatch.setVisibility(GONE);
        ll_cancelordermes.setVisibility(GONE);
        rl_drivermes.setVisibility(GONE);
        ll_orderoperate.setVisibility(GONE);
        ll_contactservice_include.setVisibility(GONE);
        ll_evaluateinclude.setVisibility(GONE);
        tv_cancelmes_txt2.setVisibility(GONE);
        ll_showpayprice.setVisibility(GONE);
        rl_cancelmes.setVisibility(GONE);
        ll_cancel_include.setVisibility(GONE);
        cellphone_pay.setVisibility(GONE);
        tv_pay_status.setVisibility(GONE);
        iv_phone.setVisibility(GONE);
        deliver.setVisibility(VISIBLE);
        // show the sections that belong to the order's display status
        switch (ordershowStauts) {
            // "-1" also copies the raw text into tv_taking_order, which showdata never sets.
            case "-1":
                ll_taking_order.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);

                tv_taking_order.setText(orderDetail.text);
                break;
            // "12" and "13" both use the wait-for-dispatch block; "13" adds the operation bar and
            // pay state.
            case "12":
                rl_waitdispatch.setVisibility(VISIBLE);
                break;
            case "11":
                rl_drivermes.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);
                break;
            // "10" is the cancel-confirm layout that showCancelDialog forces; it also hides the
            // divider.
            case "10":
                ll_cancel.setVisibility(VISIBLE);
                ll_cancel_include.setVisibility(VISIBLE);
                ll_evaluateinclude.setVisibility(GONE);
                deliver.setVisibility(GONE);
                break;
            // "9" and "8" show the same sections and differ only in the evaluate button label; "4"
            // uses the same label as "8".
            case "9":
                rl_drivermes.setVisibility(VISIBLE);
                ll_showpayprice.setVisibility(VISIBLE);
                ll_contactservice_include.setVisibility(VISIBLE);
                ll_evaluateinclude.setVisibility(VISIBLE);
                tv_evaluate_text.setText("查看评价");
                break;
            case "8":
                rl_drivermes.setVisibility(VISIBLE);
                ll_showpayprice.setVisibility(VISIBLE);
                ll_contactservice_include.setVisibility(VISIBLE);
                ll_evaluateinclude.setVisibility(VISIBLE);
                tv_evaluate_text.setText("去评价");
                break;
            // "7" and "6" need a non-null paystatus. "0" hides the refund row and second line; "2"
            // picks the first refund label and any other value the second. Only "6" turns the
            // second cancel line on when paystatus is not "0".
            case "7":
                rl_cancelmes.setVisibility(VISIBLE);
                if (!orderDetail.paystatus.equals("0")) {
                    tv_refundtext.setText(orderDetail.paystatus.equals("2") ? "已退款" : "退款中");
                } else {
                    ll_showrefundprice.setVisibility(GONE);
                    tv_cancelmes_txt2.setVisibility(GONE);
                }
                ll_cancel_include.setVisibility(VISIBLE);
                tv_orderstauts.setText("订单已取消");
                break;
            case "6":
                rl_drivermes.setVisibility(VISIBLE);
                ll_contactservice_include.setVisibility(VISIBLE);
                ll_cancel_include.setVisibility(VISIBLE);
                rl_cancelmes.setVisibility(VISIBLE);
                if (!orderDetail.paystatus.equals("0")) {
                    tv_refundtext.setText(orderDetail.paystatus.equals("2") ? "已退款" : "退款中");
                    tv_cancelmes_txt2.setVisibility(VISIBLE);
                } else {
                    ll_showrefundprice.setVisibility(GONE);
                    tv_cancelmes_txt2.setVisibility(GONE);
                }
                tv_orderstauts.setText("订单已取消");
                break;
            // Reuses the cancel block with its own status title and no refund row.
            case "5":
                rl_cancelmes.setVisibility(VISIBLE);
                tv_orderstauts.setText("订单已失效");
                ll_showrefundprice.setVisibility(GONE);
                break;
            case "4":
                rl_drivermes.setVisibility(VISIBLE);
                ll_contactservice_include.setVisibility(VISIBLE);
                ll_evaluateinclude.setVisibility(VISIBLE);
                ll_showpayprice.setVisibility(VISIBLE);
                tv_evaluate_text.setText("去评价");
                break;
            // "3" and "2" are identical: driver block, service entry and call-driver icon.
            case "3":
                rl_drivermes.setVisibility(VISIBLE);
                ll_contactservice_include.setVisibility(VISIBLE);
                iv_phone.setVisibility(VISIBLE);
                break;
            case "2":
                rl_drivermes.setVisibility(VISIBLE);
                ll_contactservice_include.setVisibility(VISIBLE);
                iv_phone.setVisibility(VISIBLE);
                break;
            case "1":
                rl_drivermes.setVisibility(VISIBLE);
                break;
            // The phone-pay entry appears only when paystatus is "0" and ordertype is "0";
            // otherwise it stays GONE from the reset.
            case "0":
                rl_drivermes.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);
                iv_phone.setVisibility(VISIBLE);
                if (orderDetail.paystatus.equals("0")) {
                    cellphone_pay.setVisibility("0".equals(orderDetail.ordertype) ? VISIBLE : GONE);
                }
                break;
            // The pay-state label shows only for ordertype "0"; phone-pay follows the same rule as
            // status "0", and paystatus must be non-null here.
            case "13":
                rl_waitdispatch.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);
                tv_pay_status.setVisibility("0".equals(orderDetail.ordertype) ? VISIBLE : GONE);
                setViewText(tv_pay_status, orderDetail.paystatusname);
                if (orderDetail.paystatus.equals("0")) {
                    cellphone_pay.setVisibility("0".equals(orderDetail.ordertype) ? VISIBLE : GONE);
                }
                break;
        }
    }

    /**
     * Fills every text view whatever its visibility, so a later showview pass, such as the one
     * from showCancelDialog, finds them already set. text and secondtext feed the dispatch, cancel
     * and cancel-message pairs alike.
     */
    private void showdata() {
        tv_dispatch_txt1.setText(StringUtils.toDisplayText(orderDetail.text));
        tv_dispatch_txt2.setText(StringUtils.toDisplayText(orderDetail.secondtext));
        tv_cancel_txt1.setText(StringUtils.toDisplayText(orderDetail.text));
        tv_cancel_txt2.setText(StringUtils.toDisplayText(orderDetail.secondtext));
        // Restores the colour that showCancelDialog turns orange.
        tv_cancel_txt2.setTextColor(getResources().getColor(R.color.common_text));
        tv_cancelmes_txt1.setText(StringUtils.toDisplayText(orderDetail.text));
        tv_cancelmes_txt2.setText(StringUtils.toDisplayText(orderDetail.secondtext));

        // Shows driver_head until the image at drivericon loads.
        Glide.with(getContext()).load(orderDetail.drivericon).placeholder(R.drawable.driver_head).into(iv_driver_portrait);
        setViewText(tv_drivername, orderDetail.drivername);
        setViewText(tv_pingfen, orderDetail.driverscore);
        setViewText(tv_ordernum, orderDetail.driverordercount);
        setViewText(tv_vehicleno, orderDetail.vehicleno);
        // The fields are joined before display, so the separator is there even when a field is
        // empty.
        setViewText(tv_brandname, orderDetail.vehiclecolor + "·" + orderDetail.vehiclebrandname);
        setViewText(tv_payprice, orderDetail.totalprice);
        setViewText(tv_refundprice, orderDetail.refundprice);
        setViewText(tv_pay_status, orderDetail.paystatusname);
        // Colours only the first occurrence of obviousshow inside text orange and replaces the
        // plain dispatch text set above. For example, text "wait 5 min" with obviousshow "5 min"
        // gives start 5 and colours characters 5 to 10. text must be non-null whenever obviousshow
        // is non-empty.
        if (!TextUtils.isEmpty(orderDetail.obviousshow)) {
            if (orderDetail.text.contains(orderDetail.obviousshow)) {
                int start = orderDetail.text.indexOf(orderDetail.obviousshow);
                SpannableString spannableString = new SpannableString(orderDetail.text);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF720E")), start, start + orderDetail.obviousshow.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_dispatch_txt1.setText(spannableString);
            }
        }
    }

    /**
     * Sends each driver and price field through the same StringUtils.toDisplayText conversion used
     * for the status texts.
     */
    private void setViewText(TextView textView, String text) {
        textView.setText(StringUtils.toDisplayText(text));
    }

    /**
     * The presenter takes contact-driver, cancel prepare and confirm, and contact-service; every
     * other tap goes to the host callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone:
                iTortaVikOrderMesPresent.contactdriver();
                break;
            case R.id.ll_evaluate:
                ipTortaVikOrderMes.showevalutate();
                break;
            // Both abort controls ask the host to refresh rather than redrawing here.
            case R.id.tv_cancelno:
            case R.id.btn_cancelno:
                ipTortaVikOrderMes.refreshview();
                break;
            case R.id.tv_surecancel:
            case R.id.btn_surecancel:
                // Confirm does nothing until setCancelList has supplied a reason code.
                if (cancelReasonCode != null) {
                    iTortaVikOrderMesPresent.cancelorder(cancelReasonCode);
                }
                break;
            case R.id.ll_cancelorder:
                iTortaVikOrderMesPresent.cancelOrderPrepare();
                break;
            // The pay-price and refund rows both open the same price rule.
            case R.id.ll_showpayprice:
            case R.id.ll_showrefundprice:
                ipTortaVikOrderMes.priceRule();
                break;
            case R.id.iv_location:
                ipTortaVikOrderMes.location();
                break;
            case R.id.iv_showsafecenter:
                ipTortaVikOrderMes.showSafe();
                break;
            case R.id.ll_cancelrule:
                ipTortaVikOrderMes.cancelRule();
                break;
            case R.id.cellphone_pay:
                ipTortaVikOrderMes.callphonePay();
                break;
            case R.id.ll_contactservice:
            case R.id.ll_contactservice1:
                iTortaVikOrderMesPresent.contactService();
                break;
        }
    }

    @Override
    public void setDetailData(OrderDetail orderDetail) {
    }


    /**
     * Only stores the texts. They appear when showCancelDialog runs, so if they arrive after it,
     * the cancel lines show empty.
     */
    @Override
    public void setCancelinfoText(String string, String cancelSecondText) {
        cancelText = string;
        this.cancelSecondText = cancelSecondText;
    }

    /**
     * A null or empty list changes nothing, so any earlier adapter and reason code stay. Otherwise
     * the first reason is preselected as cancelReasonCode. One blank View serves as both header
     * and footer, which shifts item positions by one.
     */
    @Override
    public void setCancelList(final List<CancelOrderPrepare> list) {
        if (list != null && list.size() > 0) {
            listLV.setAdapter(new ArrayAdapter<CancelOrderPrepare>(getContext(), R.layout.item_singlechoice, list));
            listLV.setItemChecked(1, true);
            cancelReasonCode = list.get(0).getReasoncode();
            listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the header view takes position 0
                    cancelReasonCode = list.get(position - 1).getReasoncode();
                }
            });
            View view = new View(listLV.getContext());
            listLV.addHeaderView(view);
            listLV.addFooterView(view);
        }
    }

    /**
     * Passes the presenter's refresh request to the host unchanged.
     */
    @Override
    public void refreshOrderDetail() {
        ipTortaVikOrderMes.refreshOrderDetail();
    }

    /**
     * Puts the stored cancel texts into the cancel pair in orange, then forces status "10" and
     * redraws, so the panel switches to the cancel layout while orderDetail stays the same.
     */
    @Override
    public void showCancelDialog() {
        tv_cancel_txt1.setText(cancelText);
        tv_cancel_txt2.setText(cancelSecondText);
        tv_cancel_txt2.setTextColor(getResources().getColor(R.color.text_orange));
        ordershowStauts = "10";
        showview();
    }

    /**
     * Redraws with the current status, which after showCancelDialog stays "10" until setMes sets
     * another.
     */
    @Override
    public void refreshview() {
        showview();
    }

    /**
     * Shared by showContractDialog and its button listeners so that either button can dismiss it
     * and drop it.
     */
    private TipDialog dialog;

    @Override
    public void showContractDialog(final String content, final String phone) {
        // A dialog left from an earlier call, closed by back or an outside tap, is dropped, so
        // content and phone always come from this call. Both buttons dismiss it and drop the cache.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialog == null) {
            // The first button only closes the dialog; the second closes it and then dials phone
            // through MyApplication.callPhone.
            dialog = new TipDialog(getContext(), "提示", content,
                    new String[]{"取消", "立即拨打"},
                    new View.OnClickListener[]{
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialog = null;
                            MyApplication.callPhone(phone);
                        }
                    }

                    });
        }
        dialog.show();
    }
}
