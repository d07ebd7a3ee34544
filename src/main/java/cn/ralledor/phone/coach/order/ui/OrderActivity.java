/*
 * Runs the coach-ticket order-filling screen. It reads an order-ready object and a booking flag
 * from the launching intent and hands them to CoachFillOrderViewModel, then shows passengers,
 * insurance, lottery codes, add-on goods, coupons and totals through data binding. The ViewModel
 * publishes LiveData for loading, passenger changes, area changes, page navigation, confirm
 * results and new order numbers. The activity observes these and either calls the matching refresh
 * method or starts another screen for a result, whose data onActivityResult writes back into the
 * ViewModel. Selected passengers are saved on pause and reloaded on resume.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.DecimalUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.WebViewUtil;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.coach.order.adapter.CoachApplyOrderAddGoodsAdapter;
import cn.ralledor.phone.coach.order.adapter.CoachInsuranceChoiceAdapter;
import cn.ralledor.phone.coach.order.adapter.CoachLotteryChoiceAdapter;
import cn.ralledor.phone.coach.order.adapter.CoachOrderPassengerHorizontallyAdapter;
import cn.ralledor.phone.coach.order.adapter.CoachOrderPassengerVerticalAdapter;
import cn.ralledor.phone.coach.order.adapter.OrderTopTipAdapter;
import cn.ralledor.phone.coach.order.bean.CXKBean;
import cn.ralledor.phone.coach.order.bean.CheckOrderConfirm;
import cn.ralledor.phone.coach.order.bean.CoachAddGoodsPageResult;
import cn.ralledor.phone.coach.order.bean.Insurance;
import cn.ralledor.phone.coach.order.view.CXKView;
import cn.ralledor.phone.coach.order.view.CoachInsureLoadingDialog;
import cn.ralledor.phone.coach.order.viewmodel.CoachFillOrderViewModel;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.coach.ticket.bean.TagList;
import cn.ralledor.phone.coach.ticket.view.GuideDialogView;
import cn.ralledor.phone.common.bean.OrderPayPriceItem;
import cn.ralledor.phone.databinding.ActivityCoachOrderTofillBinding;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.ui.SelectCouponActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;

import app.config.ApiEndpoints;
import app.config.TrackingIds;

import app.feature.BannerLoader;
import app.feature.WebNavigator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.text.ClickableLinkSpan;

/**
 * Keeps no order state of its own beyond mCoachOrderReady and the adapters. Every refresh method
 * reads ViewModel fields and writes to the binding or the ViewModel's observable fields, so the
 * ViewModel and binding must both exist before any refresh runs.
 */
public class OrderActivity extends BaseTranslucentActivity {


    /**
     * The request codes 100, 101, 102 and 105 are distinct because onActivityResult picks its case
     * by code alone.
     */
    private static final int CODE_FOR_PASSENGER_LIST = 101;
    private static final int CODE_FOR_FIRST_ADD_PASSENGER = 100;
    private static final int CODE_FOR_COUPON = 102;

    /**
     * Extra key that onActivityResult reads from both passenger result intents to get the selected
     * passenger ids as one string.
     */
    public static final String BUNDLE_KEY_FOR_PASSENGER_IDS = "passengerIds";
    private TextView mBusShortName;

    private TextView mStationName;
    private View vEndDot;
    private View vStartDot;


    /**
     * Order-ready payload from the launching intent. It is also forwarded to the passenger pages,
     * and the help links read its businfo and schedule ids when clicked.
     */
    CoachOrderReady mCoachOrderReady;//订单准备信息

    // ViewModel
    CoachFillOrderViewModel viewModel;

    // Binding
    ActivityCoachOrderTofillBinding binding;

    private String orderchannel;

    private TextView tv_start_location;
    private TextView tv_top_notice;
    private EditText edt_passengerphone;
    // Adapters
    private CoachOrderPassengerHorizontallyAdapter mRideAdapter;//乘客列表
    private CoachOrderPassengerVerticalAdapter mVerticalRideAdapter;//乘客列表-垂直

    private CoachInsuranceChoiceAdapter mCoachInsuranceChoiceAdapter;//保险列表
    private CoachLotteryChoiceAdapter mCoachLotteryChoiceAdapter;//抽奖号码列表
    /**
     * Built on viewModel.addedGoodsList, so item clicks that flip a goods' choice show after
     * notifyDataSetChanged without rebuilding the adapter.
     */
    private CoachApplyOrderAddGoodsAdapter mAddGoodsAdapter;//加购列表

    private static final int CODE_FOR_ADDGOODS = 105;
    private GuideDialogView guideDialogView;

    /**
     * Initializes the activity data and ViewModel observers.
     */
    private void initData() {
        // The intent extras are read before the ViewModel exists; bindReadyData below needs both
        // the order-ready object and the isbook flag.
        orderchannel = getIntent().getStringExtra("orderchannel");
        mCoachOrderReady = (CoachOrderReady) getIntent().getSerializableExtra("mCoachOrderReady");
        String isbook = getIntent().getStringExtra("isbook");

        // Initialize ViewModel
        viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(CoachFillOrderViewModel.class);
        // Initialize data binding
        binding = DataBindingUtil.bind(childContentView);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        observeViewModel();
        // Observers are registered first so that nothing the ViewModel publishes while binding the
        // ready data is missed. initViews8 runs afterwards because it reads fields this call
        // fills, such as contactMobile and lotteryFlag.
        viewModel.bindReadyData(mCoachOrderReady, isbook);
        initViews8();
    }


    /**
     * Observes LiveData from the ViewModel.
     */
    private void observeViewModel() {
        // Loading state
        viewModel.loadingState.observe(this, isLoading -> {
            // Loading true shows the shared progress dialog and false dismisses it, so each start
            // should be paired with an end or the dialog stays up.
            if (isLoading) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        });

        // Passenger list updates
        viewModel.passengers.observe(this, passengers -> refreshPassengerList());
        viewModel.checkConfirmResult.observe(this, this::showInsuranceDialog);
        viewModel.orderNoResult.observe(this, orderNo -> {
            // An empty or null order number is ignored. Only a real number leads to the pay list,
            // which also closes this page.
            if (!TextUtils.isEmpty(orderNo)) {
                goToPayList(orderNo);
            }
        });
        viewModel.areaChangeLive.observe(this, this::handleAreaChange);
        viewModel.pageToLive.observe(this, pageTo -> {
            switch (pageTo) {
                // Passes the current selection, passport and certificate rules, announcement,
                // child-ticket policy and the maximum passenger count. The result returns under
                // CODE_FOR_PASSENGER_LIST.
                case FOR_PASSENGER_LIST: {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CoachPassengerListActivity.class);
                    intent.putExtra("selectPassengerIds", viewModel.getSelectedPassengerIds());
                    intent.putParcelableArrayListExtra("selectPassengerList", viewModel.getSelectedPassengers());
                    intent.putExtra("isneedverifypassport", viewModel.needVerifyPassport);
                    intent.putExtra("stationorgid", viewModel.departOrgId);
                    intent.putExtra("announcement", viewModel.announcement);
                    intent.putExtra("specialcertsupport", viewModel.specialCertSupport);
                    intent.putExtra("maxPassenger", viewModel.maxPassengers);
                    intent.putExtra("childticket", viewModel.childTicketPolicy);
                    intent.putExtra("mCoachOrderReady", mCoachOrderReady);
                    startActivityForResult(intent, OrderActivity.CODE_FOR_PASSENGER_LIST);
                }
                break;
                // Used when a passenger has to be added from scratch. Its result runs
                // resetPassengerFlag before the ids are stored.
                case FOR_FIRST_ADD_PASSENGER:
                    Intent intent = new Intent(OrderActivity.this.mContext, CoachAddPassengerActivity.class);
                    intent.putExtra("classname", "OrderFill");
                    intent.putExtra("child_ticket", viewModel.childTicketPolicy);
                    intent.putExtra("announcement", viewModel.announcement);
                    intent.putExtra("mCoachOrderReady", mCoachOrderReady);
                    intent.putExtra("page_type", CoachAddPassengerActivity.ADD_PASSENGER);
                    startActivityForResult(intent, CODE_FOR_FIRST_ADD_PASSENGER);
                    break;
                case FOR_COUPON:
                    // With no passengers there is no amount to discount, so the toast asks the
                    // user to pick at least one passenger and the coupon page is not opened.
                    if (viewModel.getPassengerCount() == 0) {
                        MyApplication.showToast("请先选择至少一位乘车人");
                        return;
                    }
                    String price = viewModel.getCouponTotal();
                    String saleConfigGoodsId = viewModel.saleConfig != null ? StringUtils.nullToEmpty(viewModel.saleConfig.goodsid) : "";
                    // The id to pre-select is chosen in this order: the current coupon if it still
                    // gives a discount on the coupon total, otherwise the sale-config goods id,
                    // otherwise an empty string.
                    String couponId = viewModel.coupon != null && viewModel.coupon.enableDiscount(String.valueOf(viewModel.getCouponTotal()))
                            ? StringUtils.nullToEmpty(viewModel.coupon.couponid) : saleConfigGoodsId;


                    intent = new Intent(OrderActivity.this.mContext, SelectCouponActivity.class);
                    intent.putExtra("business", "bus");
                    intent.putExtra("category", viewModel.category);
                    intent.putExtra("amount", String.valueOf(price));
                    intent.putExtra("couponid", couponId);
                    startActivityForResult(intent, CODE_FOR_COUPON);
                    break;
            }
        });
    }

    //更新界面
    private void handleAreaChange(CoachFillOrderViewModel.CoachFillOrderAreaChange coachFillOrderAreaChange) {
        // Four areas just redraw part of the page. PriceDetailArea and MaxPassengerTipArea open a
        // popup instead.
        switch (coachFillOrderAreaChange) {
            case CouponArea:
                //更新优惠券信息
                refreshCouponState();
                break;
            case BottomPriceArea:
                refreshPriceSummary();
                break;
            case InsureArea:
                refreshInsuranceArea();
                break;
            case LotteryCodeArea:
                refreshLotteryArea();
                break;
            case PriceDetailArea:
                showPriceDetailPopup();
                break;
            case MaxPassengerTipArea:
                showMaxPassengerTip();
                break;
        }
    }

    private void onAddGoodsItemClick(BaseQuickAdapter adapter,
                                     View view, int position) {
        // Tapping a row flips that goods' app choice in the shared list; the list and the price
        // summary are then redrawn so the total includes or drops it.
        CoachOrderReady.AddedGoods addedGoods = viewModel.addedGoodsList.get(position);
        if (addedGoods.isAppChoice()) {
            addedGoods.setAppChoice(false);
        } else {
            addedGoods.setAppChoice(true);
        }
        mAddGoodsAdapter.notifyDataSetChanged();
        refreshPriceSummary();
    }

    /**
     * Opens the goods detail page as a web URL. Its parameters carry the ticket count, check mode,
     * row index and current tick state, and the result comes back under CODE_FOR_ADDGOODS.
     */
    private void onAddGoodsChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The total ticket count is passed to getDetailPageNum, so the lottery count sent to the
        // page follows the number of tickets.
        int ridersCount = viewModel.getTotalTicketCount();
        CoachOrderReady.AddedGoods addedGoods = viewModel.addedGoodsList.get(position);


        StringBuilder url = new StringBuilder();
        // Only '&' separators are appended, so getWholePagePath must already contain a query. For
        // a ticked row at position 2 the tail is "&idx=2&freeinsure_tick=1&iszzj=1".
        url.append(addedGoods.getWholePagePath())
                .append("&lotterycount=")
                .append(addedGoods.getDetailPageNum(ridersCount))
                .append("&lotterycheckmode=")
                .append(addedGoods.checkmode)
                .append("&idx=")
                .append(position)
                .append("&freeinsure_tick=")
                .append(addedGoods.isAppChoice() ? 1 : 0)
                .append("&iszzj=1");
        startActivityForResult(new Intent(mContext, CoachAddGoodsDetailsActivity.class)
                .putExtra("url", url.toString()), CODE_FOR_ADDGOODS);

    }



    /**
     * Inflates one price row showing title, price flag, price, quantity and subtitle. Used by
     * showPriceDetailPopup once for each item from buildPriceItems.
     */
    private View buildPayPriceItemView(OrderPayPriceItem item, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coach_order_price_quantity, null);
        TextView leftTextView = view.findViewById(R.id.tv_titleleft);
        leftTextView.setText(item.lefttitle);
        TextView priceFlagTextView = view.findViewById(R.id.tv_priceflag);
        priceFlagTextView.setText(item.priceflag);
        TextView priceTextView =  view.findViewById(R.id.tv_price);
        priceTextView.setText(item.price);
        TextView quantityTextView = view.findViewById(R.id.tv_quantity);
        quantityTextView.setText(String.valueOf( item.count));
        TextView subTitleTextView = view.findViewById(R.id.tv_subtitle);
        subTitleTextView.setText(StringUtils.nullToEmpty(item.subtitle));
        // The struck-through original price is set only when midlineprice is non-empty and is
        // shown with a "¥" prefix.
        if (StringUtils.isNotEmpty(item.midlineprice)) {
            TextView midLineTextView = view.findViewById(R.id.tv_midlineprice);
            midLineTextView.setText("¥" + item.midlineprice);
            midLineTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // hideCount removes both the multiply sign and the quantity, so a row can show a price
        // with no "× n".
        if (item.hideCount){
            view.findViewById(R.id.iv_multiply).setVisibility(View.GONE);
            view.findViewById(R.id.tv_quantity).setVisibility(View.GONE);
        }
        return view;
    }


    private void showRecommendBanner(RecommendResults.Recommendterms recommendterms) {
        //轮播图
        if (recommendterms != null && recommendterms.recommenddetails != null && recommendterms.recommenddetails.size() > 0) {
            binding.bannerView.setVisibility(View.VISIBLE);
            binding.bannerView.setLunboData(recommendterms.recommenddetails, R.drawable.zr_banner_place_holder4);
            binding.bannerView.startLoop();
        } else {
            binding.bannerView.setVisibility(View.GONE);
        }
    }


    private void showServiceFeeTip() {
        binding.tvAgreement.setText("《汽车票委托预订协议》");
        // Only the trailing "服务费详情" part of the sentence is clickable. The click opens the
        // service-fee page with the station and schedule ids, read from mCoachOrderReady at click
        // time.
        ClickableLinkSpan.linkTextWithListener(binding.tvServiceFeeTip,"服务费包含支付手续费、短信费、接口费、升级等费用，属于基础服务成本；如出票失败，自动退还至原支付账户。服务费详情", "服务费详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ApiEndpoints.baseUrl + "/public/www/coach/help/coach-servicefree6.html";
                new WebNavigator(v.getContext()).setUrl(url).addParam("stationorgid", mCoachOrderReady.businfo.id).addParam("scheduleid", mCoachOrderReady.schedule.id).open();
            }
        });
    }

    private void showTicketRefundTip() {
        // The "取票说明" part opens the schedule detail page on tab index 1 as a transparent page,
        // with the same station and schedule ids.
        ClickableLinkSpan.linkTextWithListener(binding.tvTicketTip, "车票报销凭证请查看取票说明，发车后可开具服务费发票，请您安心购票。", "取票说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String url = ApiEndpoints.baseUrl + "/public/www/coach/ticket/coach-scheduledetail6.html";
                new WebNavigator(v.getContext())
                        .setUrl(url)
                        .addParam("stationorgid", mCoachOrderReady.businfo.id)
                        .addParam("scheduleid", mCoachOrderReady.schedule.id)
                        .addParam("tabindex", "1")
                        .setTransparent(true)
                        .open();
            }
        });
    }

    private void adjustEndDotMargin() {
        // Waits 100 ms because a TextView has no Layout until it has been measured. If it still
        // has none, nothing changes.
        mStationName.postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout layout = mStationName.getLayout();
                if (layout != null) {
                    // One line of station name gives the end dot a 10 dp bottom margin, more lines
                    // give 20 dp. Other margins are kept.
                    if (layout.getLineCount() == 1) {
                        int bottomMargin = CommonUtils.dpToPxInt(mContext, 10);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vEndDot.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin);
                        vEndDot.setLayoutParams(layoutParams);

                    } else {
                        int bottomMargin = CommonUtils.dpToPxInt(mContext, 20);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vEndDot.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin);
                        vEndDot.setLayoutParams(layoutParams);

                    }
                }
            }
        }, 100);
    }


    private void adjustStartDotMargin() {
        // Does the same as adjustEndDotMargin but for the start dot's top margin, using the bus
        // short name's line count: 10 dp for one line, 20 dp otherwise.
        mBusShortName.postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout layout = mBusShortName.getLayout();
                if (layout != null) {
                    if (layout.getLineCount() == 1) {
                        int topMargin = CommonUtils.dpToPxInt(mContext, 10);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vStartDot.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                        vStartDot.setLayoutParams(layoutParams);

                    } else {
                        int topMargin = CommonUtils.dpToPxInt(mContext, 20);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vStartDot.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                        vStartDot.setLayoutParams(layoutParams);

                    }
                }
            }
        }, 100);

    }

    /**
     * Shows the insurance confirmation dialog.
     *
     * @param confirm The confirmation body
     */
    private void showInsuranceDialog(@NonNull CheckOrderConfirm confirm) {
        if (confirm == null) return;
        // The loading dialog is given the selected insurance and 2000. That matches the 2000 ms
        // delay below, after which the web sheet is revealed.
        new CoachInsureLoadingDialog(mContext,viewModel.selectedInsurance).show(2000);
        final Dialog dialog = new Dialog(mContext, R.style.bottomsheetdialog);
        final View contentView = mContext.getLayoutInflater().inflate(R.layout.activity_insurance_url, null);
        WebView webView = (WebView) contentView.findViewById(R.id.insurance_url);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebViewUtil.initWebView(webView);
        // Every navigation is handled here and true is returned. A URL equal to siteUrl closes the
        // sheet and submits the order, the cancel URL only closes it, and any other URL loads in
        // the same WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtils.isEqual(ApiEndpoints.siteUrl, url)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    viewModel.submitByType();
                } else if ((ApiEndpoints.baseUrl + "/cancelUrl").equals(url)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        });
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The sheet sits at the bottom, full width, with no padding and no dim, so nothing darkens
        // behind the loading dialog.
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);

        // The content stays invisible while the page loads behind the loading dialog. The delayed
        // task below shows it.
        contentView.setVisibility(View.INVISIBLE);
        dialog.show();

        // Adds '&' if the confirm URL already has a '?', otherwise '?', then appends fromto,
        // redirectUrl and cancelUrl. The last two are the URLs that shouldOverrideUrlLoading above
        // reacts to.
        StringBuilder stringbf = new StringBuilder(confirm.insuconfirmcontenturl);
        if (stringbf.toString().contains("?")) {
            stringbf.append("&");
        } else {
            stringbf.append("?");
        }
        stringbf.append("fromto").append("=").append("android").append("&")
                .append("redirectUrl").append("=").append(ApiEndpoints.siteUrl).append("&")
                .append("cancelUrl").append("=").append(ApiEndpoints.baseUrl + "/cancelUrl");
        webView.loadUrl(stringbf.toString());

        // The time the confirm sheet opened is stored in the ViewModel.
        viewModel.pendingNotice = DateUtils.currentTime();
        // After 2000 ms the background dims to 0.5 and the content appears. The attach check keeps
        // the view hidden if the dialog was closed during the delay.
        contentView.postDelayed(new Runnable() {

            @Override
            public void run() {

                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0.5f;
                window.setAttributes(lp);

                if (contentView != null && contentView.isAttachedToWindow()) {
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        }, 2000);

    }

    /**
     * Shows a dialog confirming if the user wants to exit the ordering process.
     */
    private void showExitDialog() {
        // A fallback number from 20 to 59: Math.random() lies in [0, 1), so ×40 cast to int gives
        // 0–39, and +20 gives 20–59. A value of 0.5 gives 40. It is replaced by shownum whenever
        // the order-ready object exists.
        int n = (int) (Math.random() * 40.0D) + 20;
        String shownum = String.valueOf(n);

        if (mCoachOrderReady != null) {
            shownum = mCoachOrderReady.shownum;
        }

        View contentView = View.inflate(mContext, R.layout.layout_confirm_notify, null);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        View btn_confirm = contentView.findViewById(R.id.tv_confirm);
        View btn_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_content.setText(shownum);
        PopWindow popWindow = new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert).i(false).d(contentView).h(true).f();

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the popup and then finishes the activity. Cancel only closes the
                // popup, so the user stays on the order.
                popWindow.f();
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.f();
            }
        });
        popWindow.t();
    }

    /**
     * Shows a hint to the user if the max passenger limit is reached.
     */
    private void showMaxPassengerTip() {
        // The message names the limit twice. With maxPassengers 5, it reads that an order can hold
        // at most 5 passengers and more than 5 must be bought in batches.
        String oldstr = "一个订单最多只能添加" + String.valueOf(viewModel.maxPassengers) + "名乘客，超过" + String.valueOf(viewModel.maxPassengers) + "名请分批购买";
        TextView view = new TextView(mContext);
        view.setTextColor(ColorUtil.getColorSafe(mContext, R.color.text_color1));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setPadding(CommonUtils.dpToPxInt(mContext, 25), 0, CommonUtils.dpToPxInt(mContext, 25), CommonUtils.dpToPxInt(mContext, 30));
        // The limit's digits within the message are given the orange color.
        ClickableLinkSpan.linkText(view, oldstr, String.valueOf(viewModel.maxPassengers), Color.parseColor("#ff940e"), false, null);
        new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert).n("温馨提示").d(view).h(true).i(true).e(new PopItemAction("知道了", PopItemAction.PopItemStyle.Cancel)).p();
    }

    /**
     * Shows a popup with the detailed price breakdown.
     */
    private void showPriceDetailPopup() {
        final View headerView = View.inflate(mContext, R.layout.layout_coach_ticket_price_header, null);
        final View contentView = View.inflate(mContext, R.layout.layout_coach_ticket_pricedetail, null);
        final View footView = View.inflate(mContext, R.layout.layout_coach_book_price, null);

        // The popup is built from the content, header and footer views inflated above. The clicks
        // wired below all share one listener.
        final PopWindow popWindow = new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopUp)
                .h(true).
                i(false).d(contentView).c(headerView).b(footView)
                .f();
        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // close has no break and falls through to rl_background, so both just dismiss
                    // the popup.
                    case R.id.close:
                        //关闭
                    case R.id.rl_background: {
                        popWindow.f();
                    }
                    break;
                    // Submit dismisses the popup first and calls onSubmitClick 300 ms later,
                    // giving the popup time to close before submission starts.
                    case R.id.tv_yuding: {
                        popWindow.f();
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewModel.onSubmitClick(view);
                            }
                        }, 300);
                    }
                    break;
                }
            }
        };


        // Rows are added in the order buildPriceItems returns them, one view per item.
        List<OrderPayPriceItem> priceItems = viewModel.buildPriceItems();
        //生成价格列表
        LinearLayout container = (LinearLayout) contentView.findViewById(R.id.ll_content);
        for (OrderPayPriceItem item : priceItems) {
            container.addView(buildPayPriceItemView(item, mContext));
        }

        //header
        headerView.findViewById(R.id.rl_background).setOnClickListener(mListener);
        //footer 总价
        ((TextView) footView.findViewById(R.id.tv_allprice)).setText(viewModel.totalPrice);
        TextView totalSavePriceTv = (TextView)footView.findViewById(R.id.tv_allpriceflag);

        // The savings label shows only when totalPriceText is non-empty and parses above zero, so
        // "0" or a negative value hides it.
        if (StringUtils.isEmpty(viewModel.totalPriceText) || DecimalUtils.toBigDecimal(viewModel.totalPriceText).compareTo(BigDecimal.ZERO) <= 0) {
            totalSavePriceTv.setVisibility(View.GONE);
        } else {
            totalSavePriceTv.setVisibility(View.VISIBLE);
            totalSavePriceTv.setText("已节省¥" + viewModel.totalPriceText);
        }

        // The footer root uses the same switch, so a click on it does something only if its id
        // matches one of the cases.
        footView.setOnClickListener(mListener);
        footView.findViewById(R.id.close).setOnClickListener(mListener);
        footView.findViewById(R.id.tv_yuding).setOnClickListener(mListener);
        //声明

        TextView disclaimerView = (TextView)contentView.findViewById(R.id.tv_disclaimer);
        ClickableLinkSpan.linkTextWithListener(disclaimerView, "服务费包含支付手续费、短信费、接口费、升级等费用，属于基础服务成本；如果出票失败，自动退还至原支付账户。对服务费仍有疑问？", "对服务费仍有疑问？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.openServiceFree(v);
            }
        });

        popWindow.t();
    }

    /**
     * Navigates to the order payment list page.
     *
     * @param orderno The new order number
     */
    private void goToPayList(String orderno) {
        Intent intent = new Intent();
        intent.setClass(mContext, CoachOrderPayListActivity.class);
        intent.putExtra("orderno", orderno);
        intent.putExtra("contactphone", viewModel.contactMobile.get());
        // isbook is forwarded only when bookType is "1"; otherwise the extra is left off.
        if ("1".equals(viewModel.bookType)) {
            intent.putExtra("isbook", viewModel.bookType);
        }
        intent.putExtra("from", "fillorder");// 标志来自填写订单页面
        startActivity(intent);
        // The fill page is finished after starting the pay list, so going back from payment does
        // not return to a submitted form.
        finish();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout and title are set before initData, which binds the content view and starts
        // reading the intent.
        setContentView(R.layout.activity_coach_order_tofill);
        setTitle(getString(R.string.zhanxcx_applyorder_title));
        initData();
    }

    /**
     * Configures UI components and listeners.
     */
    void initViews8() {
        edt_passengerphone = findViewById(R.id.edt_passengerphone);
        // The field starts with the ViewModel's contact mobile. From then on, each edit is pushed
        // back through the watcher, so the ViewModel always holds the typed text.
        edt_passengerphone.setText(viewModel.contactMobile.get());
        // What is typed is the contact phone that the order sends.
        edt_passengerphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.contactMobile.set(s.toString());
            }
        });
        edt_passengerphone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Releasing the delete key empties the whole field instead of removing one
                // character, and the event is consumed. The watcher then sets contactMobile to an
                // empty string.
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    edt_passengerphone.setText("");
                    return true;
                }
                return false;
            }
        });

        // Both dot adjustments are posted with a delay, so they take effect after the first layout
        // pass.
        adjustStartDotMargin();
        adjustEndDotMargin();
        initTopTips();
        //轮播图
        loadRecommendData();
        // These first-time calls create the lottery, insurance and add-goods adapters and apply
        // the default CXK selection. Later refreshes reuse the adapters.
        refreshLotteryArea();
        refreshCxkState();
        refreshInsuranceArea();
        refreshAddGoodsList();


        showServiceFeeTip();
        showTicketRefundTip();
    }

    public void refreshAddGoodsList() {
        // The first call creates the adapter on addedGoodsList and wires the row and child clicks.
        // Later calls only update the passenger count and notify.
        if (mAddGoodsAdapter == null) {
            mAddGoodsAdapter = new CoachApplyOrderAddGoodsAdapter(viewModel.addedGoodsList);
            mAddGoodsAdapter.setPassengerCount(viewModel.getTotalTicketCount());
            mAddGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
                onAddGoodsItemClick(adapter, view, position);

            });
            mAddGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                onAddGoodsChildClick(adapter, view, position);
            });
            binding.rvAddGoods.setAdapter(mAddGoodsAdapter);
        } else {
            mAddGoodsAdapter.setPassengerCount(viewModel.getTotalTicketCount());
            mAddGoodsAdapter.notifyDataSetChanged();

        }
    }

    void loadRecommendData() {
        binding.bannerView.setRadius(CommonUtils.dpToPxInt(mContext, 6));
        // The banner corners are rounded by 6 dp before loading, and the loaded recommendation
        // goes to showRecommendBanner.
        BannerLoader.create().setChannel(TrackingIds.tripHomeCircularTag).load(this::showRecommendBanner);
    }


    public void refreshPriceSummary() {
        // refreshPrice both recalculates and returns the total text, so this call also brings
        // totalPriceText up to date before it is read below.
        binding.tvTotalPrice.setText(viewModel.refreshPrice());
        // With zero passengers the price-detail entry and the savings text are hidden, whatever
        // the computed total.
        if (viewModel.getPassengerCount() == 0) {
            binding.priceDetailEntry.setVisibility(View.GONE);
            binding.tvSavedPrice.setVisibility(View.GONE);
        } else {
            binding.priceDetailEntry.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(viewModel.totalPriceText) || DecimalUtils.toBigDecimal(viewModel.totalPriceText).compareTo(BigDecimal.ZERO) <= 0) {
                binding.tvSavedPrice.setVisibility(View.GONE);
            } else {
                binding.tvSavedPrice.setVisibility(View.VISIBLE);
                binding.tvSavedPrice.setText("已节省¥" + viewModel.totalPriceText);
            }
        }
    }

    /**
     * Refreshes the coupon section display.
     */
    public void refreshCouponState() {

        // Without a coupon list result the area goes to state 0 and the checks below are skipped.
        if (viewModel.couponListResult == null) {
            viewModel.priceAreaVisible.set(0);
            return;
        }

        // Clearing the coupon and sale config at zero passengers makes the checks below fall
        // through to tips or the usable-coupon count.
        if (viewModel.getPassengerCount() == 0) {
            viewModel.coupon = null;
            viewModel.saleConfig = null;
        }

        // Checks run in this order: sale config (state 2), a coupon that still discounts the
        // coupon total (state 2), server tips (state 3, text in bottomPriceText), then a count of
        // usable coupons.
        if (viewModel.saleConfig != null) {
            viewModel.priceAreaVisible.set(2);
            binding.tvCouponDiscount.setText(viewModel.saleConfig.getDiscountText());
            return;
        }

        if (viewModel.coupon != null && viewModel.coupon.enableDiscount(String.valueOf(viewModel.getCouponTotal()))) {
            viewModel.priceAreaVisible.set(2);
            binding.tvCouponDiscount.setText(viewModel.coupon.getFillOrderDiscountText());
            return;
        }
        if (StringUtils.isNotEmpty(viewModel.couponListResult.tips)) {
            viewModel.priceAreaVisible.set(3);
            viewModel.bottomPriceText.set(viewModel.couponListResult.tips);
            return;
        }
        if (viewModel.couponListResult.couponlist == null || viewModel.couponListResult.couponlist.size() == 0) {
            viewModel.priceAreaVisible.set(0);
            return;
        }
        // A chosen coupon that reaches this point no longer discounts, so it is dropped before
        // counting.
        viewModel.coupon = null;
        int okCount = 0;
        // Each coupon is tested against the current coupon total. For example, three coupons of
        // which two qualify gives state 1 with "2" shown; none qualifying gives state 0.
        for (UserCouponInfo couponInfo : viewModel.couponListResult.couponlist) {
            if (couponInfo.enableDiscount(String.valueOf(viewModel.getCouponTotal()))) {
                okCount++;
            }
        }

        if (okCount == 0) {
            viewModel.priceAreaVisible.set(0);
        } else {
            viewModel.priceAreaVisible.set(1);
            binding.tvCouponCount.setText(String.valueOf(okCount));

        }
    }

    /**
     * Binds the CXK view and applies its default selection.
     */
    public void refreshCxkState() {
        // lotteryFlag is dereferenced without a check, so bindReadyData must set it before
        // initViews8 runs this.
        CoachOrderReady.LotteryflagBean lotteryflagBean = viewModel.lotteryFlag;
        CXKBean cxkBean = lotteryflagBean.cxk_txtend;
        // When CXK is not open or has no data, the view is left alone and cxkEnabled keeps its
        // current value.
        if ("1".equals(lotteryflagBean.cxk_open) && cxkBean != null) {
            binding.cxkView.setClickCallBack(new CXKView.ClickCallBack() {
                @Override
                public void clickIsSelected(boolean selected) {
                    viewModel.cxkEnabled = selected;
                    refreshPriceSummary();
                }
            });
            binding.cxkView.setData(cxkBean);
            // check_mode "1" starts the option selected. Taps then update cxkEnabled through the
            // callback and refresh the total.
            if ("1".equals(cxkBean.getCheck_mode())) {
                viewModel.cxkEnabled = true;
                binding.cxkView.setSelect(true);
            } else {
                viewModel.cxkEnabled = false;
                binding.cxkView.setSelect(false);
            }
        }
    }

    /**
     * Refreshes the insurance section display.
     */
    public void refreshInsuranceArea() {
        // When the market package already includes insurance, this area is left as it is.
        if (viewModel.marketPackage != null && "1".equals(viewModel.marketPackage.iscontaininsure)) {
            return;
        }
        // Visibility state 0 means no insurance to offer. State 1 is set next and becomes 2
        // further down when nothing is selected.
        if (viewModel.insuranceList == null || viewModel.insuranceList.size() == 0) {
            viewModel.insuranceListVisible.set(0);
            return;
        }
        viewModel.insuranceListVisible.set(1);
        // openInsureTag "1" shows the insurance list with a ticked switch; any other value shows
        // an unticked switch and hides the list.
        if ("1".equals(viewModel.openInsureTag)) {
            binding.ivInsuranceSwitch.setImageResource(R.drawable.yes_mark_icon_selected);
            binding.rvInsurance.setVisibility(View.VISIBLE);
        } else {
            binding.ivInsuranceSwitch.setImageResource(R.drawable.yes_mark_icon);
            binding.rvInsurance.setVisibility(View.GONE);
        }
        // On later calls the existing adapter only re-marks the selected policy and updates the
        // count of insured people.
        if (mCoachInsuranceChoiceAdapter != null) {
            if (viewModel.selectedInsurance != null)
                mCoachInsuranceChoiceAdapter.choiceID(viewModel.selectedInsurance.getId());
            mCoachInsuranceChoiceAdapter.setNum(viewModel.getInsuranceCount());
        } else {
            binding.rvInsurance.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            int MustbuyInsurance = viewModel.mustBuyInsurance;
            //必买保险
            if (MustbuyInsurance == 0 || MustbuyInsurance == 1) {
                viewModel.selectedInsurance = viewModel.findSelectedInsurance();
                mCoachInsuranceChoiceAdapter = new CoachInsuranceChoiceAdapter(viewModel.insuranceList, viewModel.recommendPolicyId);
            } else {
                mCoachInsuranceChoiceAdapter = new CoachInsuranceChoiceAdapter(viewModel.insuranceList);
            }
            // Only mustBuyInsurance 1 stops the user from deselecting the single choice, so that
            // mode always keeps one policy picked.
            mCoachInsuranceChoiceAdapter.setSingleCanCancel(viewModel.mustBuyInsurance!=1);
            mCoachInsuranceChoiceAdapter.setChoiceChangeCallBack(new CoachInsuranceChoiceAdapter.ChoiceChangeCallBack() {
                @Override
                public void changeTo(int i, Insurance insurance) {

                    viewModel.selectedInsurance = insurance;
                    // Calling refreshInsuranceArea again is safe here because the adapter now
                    // exists, so the second pass takes the update branch rather than creating
                    // another adapter.
                    refreshInsuranceArea();
                    refreshPriceSummary();
                }

                @Override
                public void choiceNone(int i) {
                    viewModel.selectedInsurance = null;
                    refreshInsuranceArea();
                    refreshPriceSummary();
                }
            });
            binding.rvInsurance.setAdapter(mCoachInsuranceChoiceAdapter);
        }

        // With nothing selected, the price line is filled with "0" for both price and count.
        // Otherwise it shows the selected premium and getInsuranceCount.
        if (viewModel.selectedInsurance == null) {
            viewModel.insuranceListVisible.set(2);
            binding.tvInsurancePrice.setText(mContext.getString(R.string.zhanxcx_insurance_price, "0", String.valueOf(0)));
        } else {
            String price = viewModel.selectedInsurance.premium;
            int count = viewModel.getInsuranceCount();

            binding.tvInsurancePrice.setText(mContext.getString(R.string.zhanxcx_insurance_price, price, String.valueOf(count)));

        }
    }

    /**
     * Each area is refreshed before the price summary, so the total is recalculated after every
     * selection it depends on.
     */
    public void refreshAll() {
        refreshLotteryArea();
        refreshInsuranceArea();
        refreshCouponState();
        refreshTicketPrice();
        refreshAddGoodsList();
        refreshPriceSummary();
    }

    void refreshLotteryArea() {
        CoachOrderReady.LotteryCodeInfo lotteryCodeInfo = viewModel.lotteryCodeInfo;
        // The area is hidden unless lottery codes are present and lotterycode_open is "1".
        if (lotteryCodeInfo == null || !"1".equals(lotteryCodeInfo.lotterycode_open)) {
            binding.lotteryLayout.setVisibility(View.GONE);
            return;
        }
        binding.lotteryLayout.setVisibility(View.VISIBLE);
        if ("1".equals(viewModel.lotteryCodeInfo.lotterycode_show)) {
            binding.ivLotterySwitch.setImageResource(R.drawable.yes_mark_icon_selected);
            binding.rvLottery.setVisibility(View.VISIBLE);
        } else {
            binding.ivLotterySwitch.setImageResource(R.drawable.yes_mark_icon);
            binding.rvLottery.setVisibility(View.GONE);
        }
        if (mCoachLotteryChoiceAdapter != null) {
            // The existing adapter only gets the new ticket count, so the number of lottery codes
            // follows the passengers selected.
            mCoachLotteryChoiceAdapter.setNum(viewModel.getTotalTicketCount());
            mCoachLotteryChoiceAdapter.notifyDataSetChanged();
        } else {
            binding.rvLottery.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mCoachLotteryChoiceAdapter = new CoachLotteryChoiceAdapter(viewModel.lotteryCodeInfo.lotterycodes);
            // Single choices can be cleared, so choiceNone can set the selected code back to null.
            mCoachLotteryChoiceAdapter.setSingleCanCancel(true);
            // A negative index means no default code, so none is pre-checked.
            int DefaultIndex = viewModel.findLotteryCheckIndex();

            if (DefaultIndex >= 0) {
                mCoachLotteryChoiceAdapter.addChoice(DefaultIndex);
            }

            mCoachLotteryChoiceAdapter.setChoiceChangeCallBack(new CoachLotteryChoiceAdapter.ChoiceChangeCallBack() {
                @Override
                public void changeTo(int i, CoachOrderReady.LotteryCodeBean lotteryCodeBean) {

                    viewModel.selectedLotteryCode = lotteryCodeBean;
                    refreshLotteryArea();
                    refreshPriceSummary();
                }

                @Override
                public void choiceNone(int i) {
                    viewModel.selectedLotteryCode = null;
                    refreshLotteryArea();
                    refreshPriceSummary();
                }
            });
            binding.rvLottery.setAdapter(mCoachLotteryChoiceAdapter);
        }
    }

    /**
     * Refreshes the passenger list display.
     */
    public void refreshPassengerList() {
        // The id string is rebuilt from the current selection first, so later calls that read
        // passengerIdsText use the same list that is shown.
        viewModel.passengerIdsText = viewModel.getSelectedPassengerIds();
        if (mRideAdapter == null) {
            binding.rvPassengers.setLayoutManager(new LinearLayoutManager(OrderActivity.this.mContext, LinearLayoutManager.HORIZONTAL, false));
            // The adapter keeps the list held by passengers when it is created. Later updates only
            // notify it, so they show only if the ViewModel changes that same list instance.
            mRideAdapter = new CoachOrderPassengerHorizontallyAdapter(viewModel.passengers.getValue());
            binding.rvPassengers.setAdapter(mRideAdapter);
            mRideAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a passenger toggles it in the ViewModel. The resulting passengers
                    // update comes back through the observer into this method.
                    viewModel.togglePassenger(position);
                }
            });
        } else {

            mRideAdapter.notifyDataSetChanged();
        }

        if (mVerticalRideAdapter == null) {
            mVerticalRideAdapter = new CoachOrderPassengerVerticalAdapter(OrderActivity.this.mContext, viewModel);
            binding.passengerListView.setAdapter(mVerticalRideAdapter);
        } else {
            mVerticalRideAdapter.notifyDataSetChanged();
        }
        refreshAll();
    }


    void initTopTips() {
        binding.rvTopTips.setLayoutManager(new LinearLayoutManager(OrderActivity.this.mContext, LinearLayoutManager.VERTICAL, false));
        List<TagList> taglist = new ArrayList<>();
        // A null or empty taglist_v1 still gives the adapter an empty list rather than null.
        if (mCoachOrderReady.taglist_v1 != null && mCoachOrderReady.taglist_v1.size() > 0) {
            taglist.addAll(mCoachOrderReady.taglist_v1);
        }
        binding.rvTopTips.setAdapter(new OrderTopTipAdapter(taglist));
        guideDialogView = new GuideDialogView(this, tv_start_location, tv_top_notice);
        guideDialogView.execute();
    }

    public void refreshTicketPrice() {
        // The text has the form price × count, for example "¥30x2份" for a 30 fare and two tickets.
        binding.tvTicketPrice.setText("¥" + viewModel.getTicketPrice() + "x" + viewModel.getTotalTicketCount() + "份");
        // The original service price is shown struck through when a discounted service price
        // exists or the fee is marked free ("1"). Otherwise the line is hidden.
        if (StringUtils.isNotEmpty(viewModel.serviceFeeDiscountPrice)) {
            binding.tvServicePrice.setVisibility(View.VISIBLE);
            binding.tvServicePrice.setText("¥" + viewModel.servicePrice);
            binding.tvServicePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else if ("1".equals(viewModel.isFreeServiceFee)) {
            binding.tvServicePrice.setVisibility(View.VISIBLE);
            binding.tvServicePrice.setText("¥" + viewModel.servicePrice);
            binding.tvServicePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            binding.tvServicePrice.setVisibility(View.GONE);
        }

    }

    @Override
    public void setListenerAction(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the previous selections remain.
        if (RESULT_OK != resultCode)
            return;

        switch (requestCode) {
            //乘客列表返回
            case CODE_FOR_PASSENGER_LIST: {
                // Only the id text is stored here. Because onActivityResult runs before onResume,
                // the list is reloaded afterwards by the reloadPassengers call in onResume.
                String list = data.getStringExtra(BUNDLE_KEY_FOR_PASSENGER_IDS);
                if (StringUtils.isNotEmpty(list)) {
                    viewModel.passengerIdsText = list;
                }
            }
            break;
            case CODE_FOR_ADDGOODS: {
                // Applies the goods detail page's result to the ViewModel, then redraws the goods
                // list and the total so the change is shown and priced.
                CoachAddGoodsPageResult addGoodsPageResult = (CoachAddGoodsPageResult) data.getSerializableExtra("CoachAddGoodsDetailsResult");
                viewModel.applyAddGoodsResult(addGoodsPageResult);
                refreshAddGoodsList();
                refreshPriceSummary();
            }
            break;
            case CODE_FOR_FIRST_ADD_PASSENGER: {
                viewModel.resetPassengerFlag();
                String list = data.getStringExtra(BUNDLE_KEY_FOR_PASSENGER_IDS);
                if (StringUtils.isNotEmpty(list)) {
                    viewModel.passengerIdsText = list;
                }
            }
            break;
            case CODE_FOR_COUPON: {
                UserCouponInfo.SaleConfig saleConfig = (UserCouponInfo.SaleConfig) data.getSerializableExtra("mSaleConfig");
                UserCouponInfo couponInfo = (UserCouponInfo) data.getSerializableExtra("coupon");
                // A sale config with a goods id takes priority and clears any coupon. Otherwise
                // the returned coupon, possibly null, replaces both.
                if (saleConfig != null && StringUtils.isNotEmpty(saleConfig.goodsid)) {
                    viewModel.saleConfig = saleConfig;
                    viewModel.coupon = null;
                } else {
                    viewModel.saleConfig = null;
                    viewModel.coupon = couponInfo;
                }
                refreshCouponState();
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is sent to the same handler as the top-left button, so leaving always goes through
        // the exit dialog instead of finishing at once.
        onLeftButtonClick(base_btn_left);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewModel != null) {
            // Saves the selection on pause so that onResume's reload starts from what the user had
            // picked.
            viewModel.saveSelectedPassengers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.reloadPassengers();
    }

    //左上角返回框相应
    @Override
    protected void onLeftButtonClick(TextView view) {
        // The exit confirmation decides whether the activity finishes.
        showExitDialog();
    }

    /**
     * 保险确认框中乘车人一行，字段名与布局 dialog_insurance_item 中的控件 id 相同。
     */
    public static class ViewHolder {
        public TextView ed_uesrname;
        public TextView ed_phone;
        public android.widget.CheckBox cb_insurance_checked;
        public View view_line;
    }
}
