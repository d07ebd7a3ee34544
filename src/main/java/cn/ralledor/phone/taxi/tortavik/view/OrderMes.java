/*
 * Shows one taxi order inside an inflated layout: driver card, prices, refund state, prompt text
 * and a bar of operation buttons, with visibility chosen by a display-status string. Callers must
 * call init before setMes, because setMes hands the OrderDetail to a new presenter and the click
 * handlers use both the presenter and the host callback. setMes stores the detail and status, then
 * showview decides which sections are visible and showdata fills in their text. The presenter
 * answers through the IVTortavikOrderMes methods at the end; setCancelinfoText must come before
 * showCancelDialog, which reads the stored cancel text and switches the view into the
 * cancel-confirm state "10".
 */
package cn.ralledor.phone.taxi.tortavik.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.taxi.tortavik.bean.OrderDetail;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikOrderMesPresent;
import cn.ralledor.phone.taxi.tortavik.present.impl.TortaVikOrderMesPresent;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;

public class OrderMes extends LinearLayout implements View.OnClickListener ,ITortaVikOrderMesPresent.IVTortavikOrderMes{
    /**
     * Status key that picks the showview branch. setMes sets it, and showCancelDialog overwrites
     * it with "10". It must be non-null when showview runs, because a switch on a null String
     * throws NullPointerException.
     */
    String ordershowStauts;
    /**
     * Order currently shown. showview calls equals on its paystatus and status fields in several
     * branches, so for those statuses these fields must be non-null.
     */
    OrderDetail orderDetail;
    private TextView tv_dispatch_txt1, tv_dispatch_txt2;
    private TextView tv_cancel_txt1, tv_cancel_txt2;
    private TextView tv_cancelno, tv_surecancel;
    private TextView tv_drivername;
    private TextView tv_pingfen, tv_ordernum, tv_vehicleno, tv_brandname;
    private RelativeLayout rl_waitdispatch;
    private LinearLayout ll_cancelordermes, ll_orderoperate, ll_contactservice, ll_cancelorder, ll_evaluateinclude, ll_evaluate;
    private RelativeLayout rl_drivermes;
    private LinearLayout ll_phone;
    private ImageView iv_driver_portrait;
    private LinearLayout ll_showpayprice;
    private TextView tv_payprice;
    private RelativeLayout rl_cancelmes;
    private TextView tv_orderstauts;
    private TextView tv_refundprice;
    private TextView tv_cancelmes_txt1, tv_cancelmes_txt2;
    private LinearLayout ll_cancelrule, ll_cancel_include;
    private TextView tv_evaluate_text;
    private TextView tv_refundtext;
    private TextView tv_pay_status;
    private ImageView iv_location;
    private ImageView iv_showsafecenter;
    private LinearLayout ll_showrefundprice;
    private TextView cellphone_pay;
    private LinearLayout ll_share;

    private LinearLayout ll_journey;

    private LinearLayout ll_journey_include;
    private TextView tv_prompt_txt1, tv_prompt_txt2;
    private LinearLayout ll_prompt_2;
    private FlexboxLayout ll_flex;
    private RelativeLayout rl_show_orderoperate;

    private TextView tv_orgname;

    /**
     * Cancel-confirm texts, filled only by setCancelinfoText and read only by showCancelDialog.
     * They are kept apart from orderDetail.text and secondtext.
     */
    String cancelText, cancelSecondText, obviousshow;
    /**
     * The open contact dialog, if any. Every dismiss path sets it back to null, so at most one
     * instance is kept.
     */
    private TipDialog dialog;


    ITortaVikOrderMesPresent iTortaVikOrderMesPresent;

    public OrderMes(Context context) {
        this(context, null);
    }

    public OrderMes(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the parent attaches the layout's children here, and every
        // findViewById below depends on that.
        LayoutInflater.from(context).inflate(R.layout.tortavik_view_ordermessage, this);
        tv_dispatch_txt1 = (TextView) findViewById(R.id.tv_dispatch_txt1);
        tv_dispatch_txt2 = (TextView) findViewById(R.id.tv_dispatch_txt2);
        tv_cancel_txt1 = (TextView) findViewById(R.id.tv_cancel_txt1);
        tv_cancel_txt2 = (TextView) findViewById(R.id.tv_cancel_txt2);
        tv_cancelno = (TextView) findViewById(R.id.tv_cancelno);
        tv_surecancel = (TextView) findViewById(R.id.tv_surecancel);
        tv_drivername = findViewById(R.id.rl_drivername);
        tv_pingfen = findViewById(R.id.tv_pingfen);
        tv_ordernum = findViewById(R.id.tv_ordernum);
        tv_vehicleno = findViewById(R.id.tv_vehicleno);
        tv_brandname = findViewById(R.id.tv_brandname);
        rl_waitdispatch = findViewById(R.id.rl_waitdispatch);
        ll_cancelordermes = findViewById(R.id.ll_cancelordermes);
        ll_orderoperate = findViewById(R.id.ll_orderoperate);
        ll_contactservice = findViewById(R.id.ll_contactservice);
        ll_cancelorder = findViewById(R.id.ll_cancelorder);
        ll_evaluateinclude = findViewById(R.id.ll_evaluateinclude);
        ll_evaluate = findViewById(R.id.ll_evaluate);
        rl_drivermes = findViewById(R.id.rl_drivermes);
        ll_phone = findViewById(R.id.ll_phone);
        iv_driver_portrait = findViewById(R.id.iv_driver_portrait);
        ll_showpayprice = findViewById(R.id.ll_showpayprice);
        tv_payprice = findViewById(R.id.tv_payprice);
        rl_cancelmes = findViewById(R.id.rl_cancelmes);
        tv_orderstauts = findViewById(R.id.tv_orderstauts);
        tv_refundprice = findViewById(R.id.tv_refundprice);
        tv_cancelmes_txt1 = findViewById(R.id.tv_cancelmes_txt1);
        tv_cancelmes_txt2 = findViewById(R.id.tv_cancelmes_txt2);
        ll_cancelrule = findViewById(R.id.ll_cancelrule);
        ll_cancel_include = findViewById(R.id.ll_cancel_include);
        tv_evaluate_text = findViewById(R.id.tv_evaluate_text);
        tv_refundtext = findViewById(R.id.tv_refundtext);
        tv_pay_status = findViewById(R.id.tv_pay_status);
        iv_location = findViewById(R.id.iv_location);
        iv_showsafecenter = findViewById(R.id.iv_showsafecenter);
        ll_showrefundprice = findViewById(R.id.ll_showrefundprice);
        cellphone_pay = findViewById(R.id.cellphone_pay);
        ll_share = findViewById(R.id.ll_share);


        ll_journey = findViewById(R.id.ll_journey);
        ll_journey_include = findViewById(R.id.ll_journey_include);


        tv_prompt_txt1 = findViewById(R.id.tv_prompt_txt1);
        tv_prompt_txt2 = findViewById(R.id.tv_prompt_txt2);
        ll_prompt_2 = findViewById(R.id.ll_prompt_2);
        // The journey row gets its listener here rather than in setListener. Both routes end in
        // the same onClick.
        ll_journey.setOnClickListener(this);

        ll_flex = findViewById(R.id.ll_flex);
        rl_show_orderoperate = findViewById(R.id.rl_show_orderoperate);
        tv_orgname = findViewById(R.id.tv_orgname);
        // Listeners are in place from construction, but the handlers dereference the presenter and
        // callback, so a click before init throws.
        setListener();
    }

    /**
     * Wires a fresh presenter to this view. Until this runs, iTortaVikOrderMesPresent and
     * ipTortaVikOrderMes are null, so setMes and the click handlers would throw.
     */
    public void init(ITortaVikOrderMesPresent.IPTortaVikOrderMes ipTortaVikOrderMes) {
        this.ipTortaVikOrderMes = ipTortaVikOrderMes;
        // Each init call creates a new presenter, so calling init a second time drops the previous
        // presenter and its state.
        iTortaVikOrderMesPresent = new TortaVikOrderMesPresent();
        // Gives the presenter this view so it can call back into setCancelinfoText,
        // showCancelDialog, showContractDialog and refreshOrderDetail.
        iTortaVikOrderMesPresent.setIView(this);
        iTortaVikOrderMesPresent.setContext(getContext());
    }

    /**
     * Host callback for navigation-like actions such as evaluation, location, safety and sharing.
     * Only init sets it.
     */
    ITortaVikOrderMesPresent.IPTortaVikOrderMes ipTortaVikOrderMes;





    /**
     * Always leaves the view's visibility as it is and runs the value through StringUtils.format.
     */
    private void setViewText(TextView view,String value){
        view.setText(StringUtils.format(value));
    }

    /**
     * Hides the view for null or "" and otherwise shows the formatted text. For example, a
     * secondtext of "" hides tv_prompt_txt2 entirely.
     */
    private void setViewTextShow(TextView view,String value){
        if(value==null||value.equals("")){
            view.setVisibility(GONE);
        }else {
            view.setVisibility(VISIBLE);
            view.setText(StringUtils.format(value));
        }
    }

    /**
     * Writes text into every section whether or not it is visible, so only showview decides what
     * the user sees. text and secondtext are reused by the dispatch, cancel, cancel-message and
     * prompt views.
     */
    private void showdata() {
        tv_dispatch_txt1.setText(StringUtils.format(orderDetail.text));
        tv_dispatch_txt2.setText(StringUtils.format(orderDetail.secondtext));

        tv_cancel_txt1.setText(StringUtils.format(orderDetail.text));
        tv_cancel_txt2.setText(StringUtils.format(orderDetail.secondtext));
        // Orange here for the normal display. showCancelDialog recolours the same view red.
        tv_cancel_txt2.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.orange_iOS));
        tv_cancelmes_txt1.setText(StringUtils.format(orderDetail.text));


        // Glide loads the driver icon asynchronously and shows the placeholder until the image
        // arrives.
        Glide.with(getContext())
                .load(orderDetail.drivericon)
                .placeholder(R.drawable.place_holder)
                .into(iv_driver_portrait);

        setViewText(tv_drivername,orderDetail.drivername);

        setViewText(tv_pingfen,orderDetail.driverscore);

        setViewText(tv_ordernum,StringUtils.format(orderDetail.driverordercount));
        setViewText(tv_vehicleno,orderDetail.vehicleno);
        // Joins colour and brand with a middle dot, for example "White·Sedan".
        setViewText(tv_brandname,orderDetail.vehiclecolor+"·"+orderDetail.vehiclebrandname);

        setViewText(tv_payprice,orderDetail.totalprice);

        setViewText(tv_refundprice,orderDetail.refundprice);

        setViewText(tv_pay_status,orderDetail.paystatusname);

        // 设置文案
        setViewTextShow(tv_prompt_txt1, orderDetail.text);
        setViewTextShow(tv_prompt_txt2, orderDetail.secondtext);

        // 设置文字高亮
        if (!TextUtils.isEmpty(orderDetail.obviousshow) && !TextUtils.isEmpty(orderDetail.text)) {
            if (orderDetail.text.contains(orderDetail.obviousshow)) {
                // Only the first occurrence is coloured. For text "Driver arrives in 3 min" and
                // obviousshow "3 min", indexOf gives 18, so the span covers characters 18 to 22.
                int start = orderDetail.text.indexOf(orderDetail.obviousshow);
                SpannableString spannableString = new SpannableString(orderDetail.text);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF720E")), start, start + orderDetail.obviousshow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Replaces the plain text written above in these two views. tv_cancel_txt1 and
                // tv_cancelmes_txt1 keep the uncoloured text.
                tv_dispatch_txt1.setText(spannableString);
                tv_prompt_txt1.setText(spannableString);
            }
        }
        // For secondtext, only tv_cancelmes_txt2 gets the highlight. tv_dispatch_txt2 and
        // tv_prompt_txt2 keep the plain formatted text.
        if (!TextUtils.isEmpty(orderDetail.obviousshow) && !TextUtils.isEmpty(orderDetail.secondtext)) {
            if (orderDetail.secondtext.contains(orderDetail.obviousshow)) {
                int start = orderDetail.secondtext.indexOf(orderDetail.obviousshow);
                SpannableString spannableString = new SpannableString(orderDetail.secondtext);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF720E")), start, start + orderDetail.obviousshow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_cancelmes_txt2.setText(spannableString);
            } else {
                // Both fallback branches write the formatted plain text, so tv_cancelmes_txt2 is
                // set on every path.
                tv_cancelmes_txt2.setText(StringUtils.format(orderDetail.secondtext));
            }
        } else {
            tv_cancelmes_txt2.setText(StringUtils.format(orderDetail.secondtext));
        }

        // Set directly, without going through StringUtils.format like the other fields.
        tv_orgname.setText(orderDetail.orgname);

    }

    /**
     * Starts by hiding every section it toggles, then the switch turns on what a status needs.
     * This way the visibility left by a previous status does not carry over between calls.
     */
    private void showview() {
        rl_waitdispatch.setVisibility(GONE);
        ll_cancelordermes.setVisibility(GONE);

        rl_drivermes.setVisibility(GONE);
        ll_orderoperate.setVisibility(GONE);
        ll_evaluateinclude.setVisibility(GONE);
        tv_cancelmes_txt2.setVisibility(GONE);
        ll_showpayprice.setVisibility(GONE);


        rl_cancelmes.setVisibility(GONE);
        ll_cancel_include.setVisibility(GONE);


        cellphone_pay.setVisibility(GONE);
        tv_pay_status.setVisibility(GONE);

        ll_phone.setVisibility(GONE);

        ll_share.setVisibility(GONE);
        ll_journey_include.setVisibility(GONE);
        ll_prompt_2.setVisibility(GONE);

        ll_cancelorder.setVisibility(GONE);
        ll_contactservice.setVisibility(GONE);


        // Statuses not listed fall to default and leave every reset section hidden.
        switch (ordershowStauts) {
            case "0":

                rl_drivermes.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);
                ll_phone.setVisibility(VISIBLE);

                // The phone-pay button needs an unpaid order (paystatus "0") and ordertype "0".
                // Writing the constant first in the ordertype check tolerates a null ordertype,
                // but paystatus must be non-null.
                if (orderDetail.paystatus.equals("0")) {
                    cellphone_pay.setVisibility("0".equals(orderDetail.ordertype) ? VISIBLE : GONE);
                }

                ll_share.setVisibility(VISIBLE);


                ll_prompt_2.setVisibility(VISIBLE);
                ll_journey_include.setVisibility(VISIBLE);

                ll_cancelorder.setVisibility(VISIBLE);
                ll_contactservice.setVisibility(VISIBLE);
                break;
            case "1":
                rl_drivermes.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);
                break;
            // Statuses "4" and "8" share this layout and label the evaluate button "去评价" (go
            // evaluate). Status "9" below uses "查看评价" (view evaluation).
            case "4":
            case "8":
                rl_drivermes.setVisibility(VISIBLE);

                ll_contactservice.setVisibility(VISIBLE);
                ll_evaluateinclude.setVisibility(VISIBLE);

                ll_showpayprice.setVisibility(GONE);


                ll_share.setVisibility(VISIBLE);

                tv_evaluate_text.setText("去评价");
                ll_orderoperate.setVisibility(VISIBLE);
                ll_phone.setVisibility(VISIBLE);
                break;
            case "9":
                rl_drivermes.setVisibility(VISIBLE);
                ll_showpayprice.setVisibility(GONE);

                ll_contactservice.setVisibility(VISIBLE);
                ll_evaluateinclude.setVisibility(VISIBLE);

                tv_evaluate_text.setText("查看评价");
                ll_orderoperate.setVisibility(VISIBLE);
                ll_phone.setVisibility(VISIBLE);


                ll_share.setVisibility(VISIBLE);
                break;

            // Cancelled order. When unpaid, the refund row and second cancel line are hidden.
            // Otherwise the label reads "已退款" (refunded) for paystatus "2" and "退款中" (refunding)
            // for any other value. Unlike case "6", this branch never makes tv_cancelmes_txt2
            // visible again.
            case "7":
                rl_cancelmes.setVisibility(VISIBLE);
                if (orderDetail.paystatus.equals("0")) {
                    ll_showrefundprice.setVisibility(GONE);
                    tv_cancelmes_txt2.setVisibility(GONE);
                } else {
                    if (orderDetail.paystatus.equals("2")) {
                        tv_refundtext.setText("已退款");
                    } else {
                        tv_refundtext.setText("退款中");
                    }
                }
                ll_cancel_include.setVisibility(View.VISIBLE);
                tv_orderstauts.setText("订单已取消");

                break;
            // The state showCancelDialog forces: the cancel-confirm panel plus the operation bar.
            case "10":
                ll_cancelordermes.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);
                break;
            case "3":
            case "2":
                rl_drivermes.setVisibility(VISIBLE);

                ll_contactservice.setVisibility(VISIBLE);
                ll_phone.setVisibility(VISIBLE);
                ll_share.setVisibility(VISIBLE);

                ll_prompt_2.setVisibility(VISIBLE);
                ll_journey_include.setVisibility(VISIBLE);

                ll_orderoperate.setVisibility(VISIBLE);

                // For these statuses, the cancel button appears only when orderDetail.status is
                // "10". status must therefore be non-null here.
                if (orderDetail.status.equals("10")) {
                    ll_cancelorder.setVisibility(VISIBLE);
                }
                break;
            case "5":
                rl_cancelmes.setVisibility(VISIBLE);
                // Expired order ("订单已失效"), shown with the cancelled-style panel but without the
                // refund row.
                tv_orderstauts.setText("订单已失效");
                ll_showrefundprice.setVisibility(GONE);
                break;
            case "6":
                rl_drivermes.setVisibility(VISIBLE);

                ll_contactservice.setVisibility(VISIBLE);
                ll_cancel_include.setVisibility(VISIBLE);
                rl_cancelmes.setVisibility(VISIBLE);
                if (orderDetail.paystatus.equals("0")) {
                    ll_showrefundprice.setVisibility(GONE);
                    tv_cancelmes_txt2.setVisibility(GONE);
                } else {
                    if (orderDetail.paystatus.equals("2")) {
                        tv_refundtext.setText("已退款");
                    } else {
                        tv_refundtext.setText("退款中");
                    }
                    // In this branch a paid order shows the second cancel line again, which the
                    // reset at the top had hidden.
                    tv_cancelmes_txt2.setVisibility(VISIBLE);
                }
                tv_orderstauts.setText("订单已取消");
                ll_orderoperate.setVisibility(VISIBLE);
                break;
            case "11":
                rl_drivermes.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);



                ll_share.setVisibility(VISIBLE);

                ll_prompt_2.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);
                ll_journey_include.setVisibility(VISIBLE);

                ll_cancelorder.setVisibility(VISIBLE);
                break;
            case "12":
                rl_waitdispatch.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);
                ll_journey_include.setVisibility(VISIBLE);
                ll_cancelorder.setVisibility(VISIBLE);
                break;
            // Still waiting for dispatch, but the payment status and, for unpaid orders with
            // ordertype "0", the phone-pay button are shown as well.
            case "13":
                rl_waitdispatch.setVisibility(VISIBLE);
                ll_orderoperate.setVisibility(VISIBLE);
                tv_pay_status.setVisibility(VISIBLE);
                setViewText(tv_pay_status,orderDetail.paystatusname);
                if (orderDetail.paystatus.equals("0")) {
                    cellphone_pay.setVisibility("0".equals(orderDetail.ordertype) ? VISIBLE : GONE);
                }
                ll_orderoperate.setVisibility(VISIBLE);
                ll_cancelorder.setVisibility(VISIBLE);
                ll_contactservice.setVisibility(VISIBLE);

                break;
            default:
                break;
        }
        // Counts the direct children of the operation bar that ended up visible. The outer
        // container is hidden when none are.
        int num = 0;
        for (int i = 0; i < ll_orderoperate.getChildCount(); i++) {
            if (ll_orderoperate.getChildAt(i).getVisibility() == VISIBLE) {
                num++;
            }
        }
        if (num == 0) {
            rl_show_orderoperate.setVisibility(GONE);
        } else {
            rl_show_orderoperate.setVisibility(VISIBLE);
        }

        // show one separator between each pair of visible operate buttons
        for (int i = 0; i < 3; i++) {
            // Shows num minus 1 separators. For example, num 3 shows children 0 and 1 and hides
            // child 2, while num 0 or 1 hides all three. ll_flex must have at least three
            // children, or getChildAt returns null.
            if (i < num - 1) {
                ll_flex.getChildAt(i).setVisibility(VISIBLE);
            } else {
                ll_flex.getChildAt(i).setVisibility(GONE);
            }
        }
    }


    /**
     * Registers this view as the listener for every clickable except ll_journey, which the
     * constructor wires directly.
     */
    public void setListener() {
        tv_cancelno.setOnClickListener(this);
        tv_surecancel.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_contactservice.setOnClickListener(this);
        ll_cancelorder.setOnClickListener(this);
        ll_evaluate.setOnClickListener(this);
        ll_cancelrule.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        iv_showsafecenter.setOnClickListener(this);
        ll_showpayprice.setOnClickListener(this);
        ll_showrefundprice.setOnClickListener(this);
        cellphone_pay.setOnClickListener(this);
        ll_share.setOnClickListener(this);

    }

    /**
     * init must have run first. The presenter gets the detail and its onCreate call before
     * showview and showdata run with the new status.
     */
    public void setMes(OrderDetail orderDetail, String ordershowStauts) {
        this.orderDetail = orderDetail;
        this.ordershowStauts = ordershowStauts;
        iTortaVikOrderMesPresent.setOrderDetail(orderDetail);
        iTortaVikOrderMesPresent.onCreate(getContext());
        showview();
        showdata();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancelno:
                // "No" on the cancel confirmation asks the host to refresh instead of calling this
                // view's own refreshview.
                ipTortaVikOrderMes.refreshview();
                break;
            case R.id.tv_surecancel:
                iTortaVikOrderMesPresent.cancelorder();
                break;
            case R.id.ll_contactservice:
                iTortaVikOrderMesPresent.contactService();
                break;
            case R.id.ll_cancelorder:
                // Only prepares the cancellation. The confirm panel appears when the presenter
                // calls setCancelinfoText and then showCancelDialog.
                iTortaVikOrderMesPresent.cancelOrderPrepare();
                break;
            case R.id.ll_evaluate:
                ipTortaVikOrderMes.showevalutate();
                break;
            case R.id.ll_cancelrule:

                ipTortaVikOrderMes.cancelRule();
                break;
            case R.id.iv_location:
                ipTortaVikOrderMes.location();
                break;
            case R.id.iv_showsafecenter:
                ipTortaVikOrderMes.showSafe();
                break;
            case R.id.ll_showpayprice:
            // The paid-price row and the refund row open the same price-rule screen.
            case R.id.ll_showrefundprice:
                ipTortaVikOrderMes.priceRule();
                break;
            case R.id.cellphone_pay:
                ipTortaVikOrderMes.callphonePay();
                break;

            case R.id.ll_phone:
                iTortaVikOrderMesPresent.contactdriver();
                break;

            case R.id.ll_share:
                ipTortaVikOrderMes.shareRoute();
                break;

            case R.id.ll_journey:
                ipTortaVikOrderMes.showJourneyTracking();
                break;
            default:
                break;
        }
    }



    @Override
    public void setDetailData(OrderDetail orderDetail) {

    }

    /**
     * Reruns only the visibility logic with the current status; the text views keep whatever they
     * last showed.
     */
    @Override
    public void refreshview() {
        showview();
    }

    @Override
    public void setCancelinfoText(String text, String secondtext, String obviousshow) {
        // Only stores the texts. Nothing is drawn until showCancelDialog runs.
        cancelText = text;
        cancelSecondText = secondtext;
        this.obviousshow = obviousshow;
    }

    @Override
    public void refreshOrderDetail() {
        // Forwards the request to the host, which owns reloading the order.
        ipTortaVikOrderMes.refreshOrderDetail();
    }

    @Override
    public void showContractDialog(String content, String phone) {
        // Dismisses any open dialog before building a new one, so two contact dialogs never stack.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialog == null) {
            // The buttons are "取消" (cancel) and "立即拨打" (call now). Both dismiss the dialog and
            // clear the field; only the second dials the number.
            dialog = new TipDialog(getContext(), "提示", content, new String[]{"取消", "立即拨打"}, new OnClickListener[]{new OnClickListener() {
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
                    MyApplication.dialPhone(phone);
                }
            }});
        }
        dialog.show();
    }


    @Override
    public void showCancelDialog() {
        // Uses the same first-occurrence highlight as showdata, but on the stored cancel text. If
        // either string is empty, or the keyword is not found, the plain text is shown.
        if (!TextUtils.isEmpty(obviousshow) && !TextUtils.isEmpty(cancelText)) {
            if (cancelText.contains(obviousshow)) {
                int start = cancelText.indexOf(obviousshow);
                SpannableString spannableString = new SpannableString(cancelText);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF720E")), start, start + obviousshow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_cancel_txt1.setText(spannableString);

            } else {
                tv_cancel_txt1.setText(cancelText);
            }
        } else {
            tv_cancel_txt1.setText(cancelText);
        }
        // Set as is, without StringUtils.format, then painted red to mark the confirmation.
        tv_cancel_txt2.setText(cancelSecondText);
        tv_cancel_txt2.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.red_EC4141));

        // Forcing status "10" makes showview reveal the cancel-confirm panel. The original status
        // is lost until setMes runs again, so a later refreshview keeps showing this panel.
        ordershowStauts = "10";
        showview();
    }
}
