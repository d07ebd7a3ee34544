/*
 * Shows the detail page for one product and lets the user start booking it. loadGoodsDetail
 * fetches the product whose id comes from the intent, and showGoodsDetail fills in the tags, text
 * fields, HTML sections, date grid and image banner. Each section has two copies of a four-tab
 * bar: one inside the content and one pinned under the title. scheduleTabMeasure measures the
 * section offsets top0..top3 after layout. onScroll fades the title bar, shows the pinned bar from
 * top0 down, and queues syncTabWithScroll to highlight the tab for the current position. The
 * booking button, the all-dates link and grid taps open AroundProductDateSelect with a URL built
 * from the loaded product.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.GridViewInScrollView;
import cn.ralledor.phone.app.view.NoScrollWebView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.ticket.server.AroundGoodsServer;
import cn.ralledor.phone.around.ticket.adapter.DataCostAdapter;
import cn.ralledor.phone.around.ticket.bean.AroundGoodsDtail;
import cn.ralledor.phone.around.ticket.bean.DateCost;
import cn.ralledor.phone.around.ticket.bean.PackageResult;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.festicity.ui.ShareToChoiceActivity;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.trip.ui.ShowPicturesActivity;
import cn.ralledor.phone.trip.view.MyScrollView;

import com.ta.annotation.TAInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the click listener for the tabs and the back-to-top button, and as the scroll
 * listener for mScrollView.
 */
public class AroundProductDetailActivity extends BaseTranslucentActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

    private static final String LOGTAG = "Around_ProductDetail";

    @TAInject
    private TextView btn_back;
    @TAInject
    private TextView tv_titleView;
    private RelativeLayout rl_titleView;
    @TAInject
    private TextView btn_own_right;
    private MyScrollView mScrollView;

    /**
     * Section anchors: measureTabOffsets reads tv0..tv3's top positions to compute the scroll
     * target of each tab.
     */
    private TextView tv0;
    private TextView tv1;
    private TextView tv2;

    private TextView tv2_2;
    private TextView tv3;
    /**
     * Underlines for the pinned tab bar; line_declare0..3 below are the same underlines for the
     * in-content bar, and selectTab keeps both copies in step.
     */
    private View line_declare0_top;
    private View line_declare1_top;
    private View line_declare2_top;
    private View line_declare3_top;
    private TextView tv_tab0_top;
    private TextView tv_tab1_top;
    private TextView tv_tab2_top;
    private TextView tv_tab3_top;
    private View line_declare0;
    private View line_declare1;
    private View line_declare2;
    private View line_declare3;
    /**
     * ll_tabs_top is the pinned tab row; onScroll shows it only once scrollY reaches top0.
     */
    private LinearLayout ll_top;
    private LinearLayout ll_tab;
    private LinearLayout ll_tabs_top;
    private TextView tv_tab0;
    private TextView tv_tab1;
    private TextView tv_tab2;
    private TextView tv_tab3;
    private ImageButton ib_top;
    private GridViewInScrollView gv_datecost;

    private TextView tv_minPrice;
    private TextView tv_unit;
    private TextView tv_favorableRate;
    private TextView tv_goodsName;
    private TextView tv_goodsCode;
    private TextView tv_source;
    private TextView tv_departureCity;
    private TextView tv_departcity;

    private PageScrollView psv_fragment_bus;
    private TextView tv_pagenum;
    private TextView tv_pagecount;

    /**
     * showGoodsDetail loads summary, scheduling, priceExplainList and orderNote into webV0 to
     * webV3, in that order.
     */
    private NoScrollWebView webV0_content;
    private NoScrollWebView webV1_content;
    private NoScrollWebView webV2_content;
    private NoScrollWebView webV2_2_content;
    private NoScrollWebView webV3_content;
    private XCFlowLayout fl_tag;

    /**
     * Gets one label per date for the first seven entries in setupDateCosts, appended on each
     * call.
     */
    private List<String> dataStrings = new ArrayList<String>();
    /**
     * Index into goodsDtail.dateCostList of the chosen date; -1 until a product loads, then 0, and
     * updated by grid taps and onActivityResult.
     */
    private int dateSelect = -1;
    private String goodsid;
    /**
     * Chosen date entry. It stays null until a product loads, so btn_create_order opens the date
     * screen with no preset date before then; with an empty date list it becomes a fresh DateCost.
     */
    private DateCost dateCost;
    private String totalMonth;

    private AroundGoodsServer goodsServer;
    private ProgressDialog dialog;
    private DataCostAdapter dataCostAdapter;
    private TextView tv_alldate;
    @TAInject
    private Button btn_create_order;
    private AroundGoodsDtail goodsDtail;
    PackageResult.ListBean listBean;
    private long lastScrollTime;

    /**
     * Shares 0x65 with MESSAGE_REFRESH_HEADER_TAB, but one is compared with request codes and the
     * other with Message.what, so the two never meet.
     */
    private static final int REQUEST_CODE_DATE = 0x65;
    /**
     * top0..top3 are scroll targets per section; topheader and toptabs are the title bar and tab
     * row heights. All start at 0, so until measured any scrollY >= 0 passes the top0 check in
     * onScroll.
     */
    private int top0, top1, top2, top3, topheader, toptabs;
    private static final int MESSAGE_REFRESH_HEADER_TAB = 0x65;
    private static final int MESSAGE_SCROLL_TO = 0x66;
    private static final int MESSAGE_SCROLL_TO0 = 0x67;
    private static final int MESSAGE_MOVE_CHANGE = 0x68;
    private int currentPosition = 0;

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            } else {
                switch (msg.what) {
                    case MESSAGE_REFRESH_HEADER_TAB:
                        measureTabOffsets();
                        break;
                    case MESSAGE_SCROLL_TO:
                        ll_top.invalidate();
                        ll_top.requestLayout();
                        mScrollView.invalidate();
                        mScrollView.requestLayout();
                        break;
                    case MESSAGE_SCROLL_TO0:
                        syncTabWithScroll();
                        break;
                    case MESSAGE_MOVE_CHANGE:
                        // Defaults to tab 0: a non-Integer obj throws ClassCastException and a
                        // null obj throws NullPointerException on unboxing, and both are caught
                        // here.
                        int viewNum = 0;
                        try {
                            viewNum = (Integer) msg.obj;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        selectTab(viewNum);
                        break;

                }
            }

        }
    };

    @Override
    public void onCreateFinish(Bundle state) {
        // Analytics event, sent once per creation.
        MobclickAgent.onEvent(this, "btn_around_detail");
        // Views must be set up before the fetch, because the success callback writes into them.
        initViews();
        loadGoodsDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fetches and redraws the product again through the same server and dialog.
        loadGoodsDetail();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events go to mScrollView as well as through normal dispatch; any exception is
        // swallowed and the event is reported as not consumed.
        try {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                mScrollView.dispatchTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measures again on focus change, when the first layout has usually finished.
        scheduleTabMeasure();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE_DATE is handled; a null "date" extra becomes
        // "" and so matches no entry.
        if (RESULT_OK == resultCode && REQUEST_CODE_DATE == requestCode) {
            if (data != null) {
                String datestr = data.getStringExtra("date");
                datestr = StringUtils.nullToEmpty(datestr);
                // Picking the date already shown changes nothing.
                if (dateCost != null && dateCost.departdate != null && dateCost.departdate.equals(datestr)) {
                    return;
                } else {
                    if (goodsDtail != null && goodsDtail.dateCostList != null && goodsDtail.dateCostList.size() > 0) {
                        // No break, so if several entries share the date the last one wins; with
                        // no match the selection stays as it was.
                        for (int i = 0; i < goodsDtail.dateCostList.size(); i++) {
                            if (datestr.equals(goodsDtail.dateCostList.get(i).departdate)) {
                                dateCost = goodsDtail.dateCostList.get(i);
                                dateSelect = i;
                                if (dataCostAdapter != null) {
                                    dataCostAdapter.changeState(dateSelect);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_own_right:
                Intent intent = new Intent();
                intent.setClass(mContext, ShareToChoiceActivity.class);
                // The share screen opens even when there is nothing to share; the extra is just
                // left out.
                if (goodsDtail != null && goodsDtail.sharebean != null) {
                    intent.putExtra("sharebean", goodsDtail.sharebean);
                }
                startActivity(intent);
                break;
            case R.id.btn_create_order:
                // With no date chosen the date screen opens with an empty departdate; otherwise an
                // analytics event with name and date is sent (JSON errors ignored) and that date
                // is preset.
                if (dateCost == null) {
                    openDateSelect("");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("周边游产品名称", goodsDtail.goodsName);
                        jsonObject.put("出发日期", dateCost.departdate);
                        MyApplication.trackEvent("周边游_产品详情页_开始预订", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openDateSelect(dateCost.departdate);
                }
                break;
            case R.id.tv_tab0:
            case R.id.tv_tab0_top:
                // scrollToTabOffset's onScroll posts a sync at 180 ms. This tab-select message at
                // 200 ms lands after it, so the tapped tab is highlighted even if the 400 px
                // look-ahead in syncTabWithScroll picks another.
                scrollToTabOffset(0, top0);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MESSAGE_MOVE_CHANGE, 0), 200);
                break;
            case R.id.tv_tab1:
            case R.id.tv_tab1_top:
                scrollToTabOffset(0, top1);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MESSAGE_MOVE_CHANGE, 1), 200);
                break;
            case R.id.tv_tab2:
            case R.id.tv_tab2_top:
                scrollToTabOffset(0, top2);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MESSAGE_MOVE_CHANGE, 2), 200);
                break;
            case R.id.tv_tab3:
            case R.id.tv_tab3_top:
                scrollToTabOffset(0, top3);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MESSAGE_MOVE_CHANGE, 3), 200);
                break;
            case R.id.ib_top:
                // onScroll(0) resets the title bar at once instead of waiting for scroll
                // callbacks, and tab 0 is selected 200 ms later.
                mScrollView.fullScroll(View.FOCUS_UP);
                onScroll(0);
                ib_top.setVisibility(View.GONE);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MESSAGE_MOVE_CHANGE, 0), 200);
                break;
            case R.id.tv_alldate:
                // The full date screen opens only when there are dates to sell; otherwise a toast
                // is shown.
                if (goodsDtail.dateCostList == null || goodsDtail.dateCostList.size() <= 0) {// 没有可售日期
                    MyApplication.showToast("没有可购团期");
                    return;
                }
                openDateSelect("");
                break;
        }
    }

    private TextView tv_time_date, tv_time_week;

    private void initViews() {
        // setContentView comes first, since every view field used below refers to this layout.
        setContentView(R.layout.activity_around_product_detail);
        setTitle(null);
        setTitleBarEnabled(false);
        ib_top.setOnClickListener(this);
        tv_tab0.setOnClickListener(this);
        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);
        tv_tab3.setOnClickListener(this);
        tv_tab0_top.setOnClickListener(this);
        tv_tab1_top.setOnClickListener(this);
        tv_tab2_top.setOnClickListener(this);
        tv_tab3_top.setOnClickListener(this);
        // Starts with tab 0 highlighted in both bars.
        selectTab(0);
        tv_alldate.setOnClickListener(this);
        mScrollView.fullScroll(View.FOCUS_UP);
        mScrollView.setOnScrollListener(this);
        // Offsets can't be read yet, so measuring is deferred.
        scheduleTabMeasure();

    }

    @Override
    public void onScroll(int scrollY) {
        if (Math.abs(scrollY) <= 10) {
            rl_titleView.setBackgroundResource(R.color.alltransparent);
            tv_titleView.setTextColor(getResources().getColor(R.color.alltransparent));
            ib_top.setVisibility(View.GONE);
            btn_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.left_back_black, 0, 0, 0);
            btn_own_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trip_detail_share_black, 0);
            rl_titleView.setAlpha(1.0f);
        } else if (scrollY <= 100) {
            rl_titleView.setBackgroundResource(R.color.blue_title);
            float ab = scrollY / 100.0f;
            rl_titleView.setAlpha(ab);
            tv_titleView.setTextColor(getResources().getColor(R.color.white));
            ib_top.setVisibility(View.VISIBLE);
            btn_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
            btn_own_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trip_detail_share, 0);
        } else {
            rl_titleView.setBackgroundResource(R.color.blue_title);
            rl_titleView.setAlpha(1.0f);
            tv_titleView.setTextColor(getResources().getColor(R.color.white));
            ib_top.setVisibility(View.VISIBLE);
            btn_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
            btn_own_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trip_detail_share, 0);
        }
        // The pinned tab row appears once the content tab row would scroll under the title.
        if (scrollY >= top0) {
            ll_tabs_top.setVisibility(View.VISIBLE);
        } else {
            ll_tabs_top.setVisibility(View.GONE);
        }
        if (uiHandler == null) {
            syncTabWithScroll();
        } else {
            // Each scroll event queues its own sync 180 ms later and none are removed. Each sync
            // reads the scroll position at the time it runs, so a fling ends on the tab for where
            // it stopped.
            uiHandler.sendEmptyMessageDelayed(MESSAGE_SCROLL_TO0, 180);
        }
    }

    @SuppressLint("HandlerLeak")
    private void loadGoodsDetail() {
        // A missing goodsid is sent as an empty string.
        goodsid = getIntent().getStringExtra("goodsid");
        // The server and its progress dialog are created once and reused by later reloads.
        if (goodsServer == null) {
            goodsServer = new AroundGoodsServer();
            dialog = new ProgressDialog(this, goodsServer);
        }
        goodsServer.getGoodsDetail(StringUtils.nullToEmpty(goodsid), new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object data) {
                // The server's result is cast to AroundGoodsDtail; a null result is ignored, and
                // any detail already shown stays.
                onGoodsLoaded((AroundGoodsDtail) data);
            }

            @Override
            protected void dialogShow(String msg) {
                dialog.show();
            }

            @Override
            protected void dialogDissmiss(String msg) {
                dialog.dismiss();
            }

            // Helper called only from handleSuccessMessage; it stores the product before drawing
            // it, because date selection and booking read goodsDtail.
            protected void onGoodsLoaded(AroundGoodsDtail product) {
                if (product != null) {
                    goodsDtail = product;
                    showGoodsDetail(goodsDtail);
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                // On failure the server's message is shown as a toast, and the page keeps its
                // current content.
                MyApplication.showToast(msg);
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    /**
     * @description : 产品详情
     */
    private void showGoodsDetail(AroundGoodsDtail dtail) {
        if (dtail == null) {
            return;
        }
        try {
            // Old tags are cleared so a reload doesn't duplicate them. A null themes list throws
            // inside the try and leaves no tags.
            fl_tag.removeAllViews();
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // One params object with a 10 px right margin is shared by every tag.
            params.rightMargin = 10;
            for (String theme : dtail.themes) {
                if (StringUtils.isNotEmpty(theme)) {
                    TextView tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.around_detail_text_tag, fl_tag, false);
                    tag.setText(theme);
                    fl_tag.addView(tag, params);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 来源
        if (StringUtils.isNotEmpty(dtail.imageDataSource)) {
            tv_source.setVisibility(View.VISIBLE);
            tv_source.setText("来源：" + StringUtils.nullToEmpty(dtail.imageDataSource));
        } else {
            tv_source.setVisibility(View.GONE);
        }

        tv_goodsCode.setText(StringUtils.nullToEmpty(dtail.lvProductId));
        tv_goodsName.setText(StringUtils.nullToEmpty(dtail.goodsName));
        tv_titleView.setText(StringUtils.nullToEmpty(dtail.goodsName));
        tv_minPrice.setText(StringUtils.nullToEmpty(dtail.minPrice) + "");
        // Matches "true" case-sensitively, whereas openDateSelect's title compares
        // case-insensitively.
        if ("true".equals(dtail.isPackage)) {
            tv_unit.setText("起/份");
        } else {
            tv_unit.setText("起/人");
        }
        tv_favorableRate.setText(StringUtils.nullToEmpty(dtail.score) + "分");
        try {
            // The wrapper zeroes margins, sets 12px text, and runs a script that sets the root
            // font size to 100 * clientWidth / 750 px. At 375 px wide, 1rem is then 50 px, so rem
            // sizes in the HTML scale from a 750-wide layout. The product HTML is appended as is.
            String resultStr = "<html><head><style type=\"text/css\">*{padding:0;margin:0;}body{color: rgb(51, 51, 51);font: 12px \"微软雅黑\";margin: 0;padding: 0}</style></head><body>"
                    + "<script type=\"text/javascript\">\n" +
                    "\t        // rem适配\n" +
                    "\t        (function(doc, win) {\n" +
                    "\t            var docEl = doc.documentElement,\n" +
                    "\t                resizeEvt = 'orientationchange' in window ? 'orientationchange' : 'resize',\n" +
                    "\t                recalc = function() {\n" +
                    "\t                    var clientWidth = docEl.clientWidth;\n" +
                    "\t                    if (!clientWidth) return;\n" +
                    "\t                    docEl.style.fontSize = 100 * (clientWidth / 750) + 'px';\n" +
                    "\t                };\n" +
                    "\t            if (!doc.addEventListener) return;\n" +
                    "\t            win.addEventListener(resizeEvt, recalc, false);\n" +
                    "\t            doc.addEventListener('DOMContentLoaded', recalc, false);\n" +
                    "\t        })(document, window);\n" +
                    "\t    </script>" + StringUtils.nullToEmpty(dtail.summary) + "</body></html>";// 产品亮点
            // JavaScript must be on for the rem script to run; a null base URL means relative
            // links in the HTML have no host to resolve against.
            webV0_content.getSettings().setJavaScriptEnabled(true);
            webV0_content.getSettings().setSupportZoom(true);
            webV0_content.loadDataWithBaseURL(null, resultStr, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("error", e.getMessage());
        }
        try {
            // Same wrapper for the itinerary; each section has its own try, so a failure in one
            // leaves the others loading.
            String resultStr = "<html><head><style type=\"text/css\">*{padding:0;margin:0;}body{color: rgb(51, 51, 51);font: 12px \"微软雅黑\";margin: 0;padding: 0}</style></head><body>"
                    + "<script type=\"text/javascript\">\n" +
                    "\t        // rem适配\n" +
                    "\t        (function(doc, win) {\n" +
                    "\t            var docEl = doc.documentElement,\n" +
                    "\t                resizeEvt = 'orientationchange' in window ? 'orientationchange' : 'resize',\n" +
                    "\t                recalc = function() {\n" +
                    "\t                    var clientWidth = docEl.clientWidth;\n" +
                    "\t                    if (!clientWidth) return;\n" +
                    "\t                    docEl.style.fontSize = 100 * (clientWidth / 750) + 'px';\n" +
                    "\t                };\n" +
                    "\t            if (!doc.addEventListener) return;\n" +
                    "\t            win.addEventListener(resizeEvt, recalc, false);\n" +
                    "\t            doc.addEventListener('DOMContentLoaded', recalc, false);\n" +
                    "\t        })(document, window);\n" +
                    "\t    </script>" + StringUtils.nullToEmpty(dtail.scheduling) + "</body></html>";// 行程安排
            webV1_content.getSettings().setJavaScriptEnabled(true);
            webV1_content.getSettings().setSupportZoom(true);
            webV1_content.loadDataWithBaseURL(null, resultStr, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("error", e.getMessage());
        }
        try {
            // Same wrapper for the price notes.
            String resultStr = "<html><head><style type=\"text/css\">*{padding:0;margin:0;}body{color: rgb(51, 51, 51);font: 12px \"微软雅黑\";margin: 0;padding: 0}</style></head><body>"
                    + "<script type=\"text/javascript\">\n" +
                    "\t        // rem适配\n" +
                    "\t        (function(doc, win) {\n" +
                    "\t            var docEl = doc.documentElement,\n" +
                    "\t                resizeEvt = 'orientationchange' in window ? 'orientationchange' : 'resize',\n" +
                    "\t                recalc = function() {\n" +
                    "\t                    var clientWidth = docEl.clientWidth;\n" +
                    "\t                    if (!clientWidth) return;\n" +
                    "\t                    docEl.style.fontSize = 100 * (clientWidth / 750) + 'px';\n" +
                    "\t                };\n" +
                    "\t            if (!doc.addEventListener) return;\n" +
                    "\t            win.addEventListener(resizeEvt, recalc, false);\n" +
                    "\t            doc.addEventListener('DOMContentLoaded', recalc, false);\n" +
                    "\t        })(document, window);\n" +
                    "\t    </script>" + StringUtils.nullToEmpty(dtail.priceExplainList) + "</body></html>";// 费用说明
            webV2_content.getSettings().setJavaScriptEnabled(true);
            webV2_content.getSettings().setSupportZoom(true);
            webV2_content.loadDataWithBaseURL(null, resultStr, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("error", e.getMessage());
        }
        try {
            // Same wrapper for the ordering notes.
            String resultStr = "<html><head><style type=\"text/css\">*{padding:0;margin:0;}body{color: rgb(51, 51, 51);font: 12px \"微软雅黑\";margin: 0;padding: 0}</style></head><body>"
                    + "<script type=\"text/javascript\">\n" +
                    "\t        // rem适配\n" +
                    "\t        (function(doc, win) {\n" +
                    "\t            var docEl = doc.documentElement,\n" +
                    "\t                resizeEvt = 'orientationchange' in window ? 'orientationchange' : 'resize',\n" +
                    "\t                recalc = function() {\n" +
                    "\t                    var clientWidth = docEl.clientWidth;\n" +
                    "\t                    if (!clientWidth) return;\n" +
                    "\t                    docEl.style.fontSize = 100 * (clientWidth / 750) + 'px';\n" +
                    "\t                };\n" +
                    "\t            if (!doc.addEventListener) return;\n" +
                    "\t            win.addEventListener(resizeEvt, recalc, false);\n" +
                    "\t            doc.addEventListener('DOMContentLoaded', recalc, false);\n" +
                    "\t        })(document, window);\n" +
                    "\t    </script>" + StringUtils.nullToEmpty(dtail.orderNote) + "</body></html>";// 订购要求
            webV3_content.getSettings().setJavaScriptEnabled(true);
            webV3_content.getSettings().setSupportZoom(true);
            webV3_content.loadDataWithBaseURL(null, resultStr, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("error", e.getMessage());
        }

        // The first date is preselected and the grid is built; with no dates, a placeholder
        // DateCost is set so dateCost is non-null after any load.
        if (dtail.dateCostList != null && dtail.dateCostList.size() > 0) {
            dateSelect = 0;
            dateCost = dtail.dateCostList.get(0);
            setupDateCosts();
        } else {
            MyApplication.showToast("没有可购团期");
            dateCost = new DateCost();
        }
        // 加载banner
        if (dtail != null && dtail.imageList != null && dtail.imageList.size() > 0) {
            showImageBanner(dtail.imageList);
        }
        // 出发城市
        if (StringUtils.isNotEmpty(dtail.departureCity)) {
            tv_departureCity.setText(dtail.departureCity + "出发");
            tv_departcity.setText(dtail.departureCity + "出发");
        }

        // Writes goodsType into the static AroundCache field, where it outlives this screen.
        cn.ralledor.phone.around.common.AroundCache.goodsType = dtail.goodsType;
        // New content changes section heights, so the offsets are measured again.
        scheduleTabMeasure();
    }

    private void showImageBanner(List<String> imagess) {
        if (imagess == null || imagess.size() < 0) {
            return;
        }
        // Resizes the banner to a 750:400 aspect ratio.
        BannerUtils.resizeByRatio(mContext, psv_fragment_bus, 750, 400);
        tv_pagecount.setText(String.valueOf(imagess.size()));
        psv_fragment_bus.setBackImages(imagess, R.drawable.default_netnone_750x400);
        psv_fragment_bus.setLoopTime(5);
        psv_fragment_bus.setIsShowClose(false);
        psv_fragment_bus.setIsShowDot(false);
        psv_fragment_bus.setChangeCallBack(new PageScrollView.ChangeCallBack() {

            @Override
            public void onPageScrolled(int arg0, int arg1, float arg2) {

            }

            @Override
            public void onChange(int arg0) {
                // Pages are 0-based, so the label adds one: page 0 shows "1".
                tv_pagenum.setText(String.valueOf(arg0 + 1));
            }
        });
        // new ArrayList copies the list, as putStringArrayListExtra needs an ArrayList; the click
        // callback keeps this copy.
        final ArrayList<String> images = new ArrayList<>(imagess);
        psv_fragment_bus.setClickCallBack(new PageScrollView.ClickCallBack() {

            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, ShowPicturesActivity.class);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        psv_fragment_bus.startLoop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != psv_fragment_bus) {
            // The banner loop runs only while the screen is in the foreground; the null check
            // covers the view not yet being bound.
            psv_fragment_bus.startLoop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != psv_fragment_bus) {
            psv_fragment_bus.stopLoop();
        }
    }


    /**
     * Needs laid-out views, since getHeight and getTop are 0 before layout. Targets subtract the
     * title height so a section lands just below the title. For example, tv1 at 900 with a 120 px
     * title gives top1 = 780. top0 adds the tab row height.
     */
    private void measureTabOffsets() {
        topheader = rl_titleView.getHeight();
        toptabs = ll_tab.getHeight();
        top0 = tv0.getTop() - topheader + toptabs;
        top1 = tv1.getTop() - topheader;
        top2 = tv2.getTop() - topheader;
        top3 = tv3.getTop() - topheader;
    }

    /**
     * Tab 0 holds while scrollY <= top1; past that a 400 px look-ahead is used. For example, with
     * top1 = 780 and top2 = 1500, scrollY 900 gives 1300 <= 1500, so tab 1 is chosen; scrollY 1200
     * gives 1600, which is past top2.
     */
    private void syncTabWithScroll() {
        int btop0 = mScrollView.getScrollY();
        int btop1 = mScrollView.getScrollY() + 400;
        if (Math.abs(btop0) <= top1) {
            selectTab(0);
        } else if (Math.abs(btop1) <= top2) {
            ib_top.setVisibility(View.VISIBLE);
            selectTab(1);
        } else if (Math.abs(btop1) < top3) {
            selectTab(2);
        } else if (Math.abs(btop1) >= top3) {
            selectTab(3);
        }
    }

    private void scrollToTabOffset(final int offsetX, final int offsetY) {
        if (mScrollView != null) {
            // Posted to the handler so it runs after the current click finishes; onScroll is
            // called with the target first so the title bar and pinned tabs match the destination
            // before the smooth scroll starts.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    int scrollY = offsetY;
                    onScroll(scrollY);
                    mScrollView.smoothScrollTo(offsetX, scrollY);
                }
            });
        }
    }

    /**
     * Skips a tab that is already selected, so repeated syncs don't redo the work. Any position
     * outside 0..3 changes nothing.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                if (!tv_tab0.isSelected()) {
                    clearTabSelection();
                    tv_tab0.setSelected(true);
                    tv_tab0_top.setSelected(true);
                    line_declare0.setVisibility(View.VISIBLE);
                    line_declare0_top.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (!tv_tab1.isSelected()) {
                    clearTabSelection();
                    tv_tab1.setSelected(true);
                    tv_tab1_top.setSelected(true);
                    line_declare1.setVisibility(View.VISIBLE);
                    line_declare1_top.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (!tv_tab2.isSelected()) {
                    clearTabSelection();
                    tv_tab2.setSelected(true);
                    tv_tab2_top.setSelected(true);
                    line_declare2.setVisibility(View.VISIBLE);
                    line_declare2_top.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (!tv_tab3.isSelected()) {
                    clearTabSelection();
                    tv_tab3.setSelected(true);
                    tv_tab3_top.setSelected(true);
                    line_declare3.setVisibility(View.VISIBLE);
                    line_declare3_top.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each underline's space, so the row keeps its size when the
     * selection moves.
     */
    private void clearTabSelection() {
        tv_tab0.setSelected(false);
        tv_tab1.setSelected(false);
        tv_tab2.setSelected(false);
        tv_tab3.setSelected(false);
        line_declare0.setVisibility(View.INVISIBLE);
        line_declare1.setVisibility(View.INVISIBLE);
        line_declare2.setVisibility(View.INVISIBLE);
        line_declare3.setVisibility(View.INVISIBLE);

        tv_tab0_top.setSelected(false);
        tv_tab1_top.setSelected(false);
        tv_tab2_top.setSelected(false);
        tv_tab3_top.setSelected(false);
        line_declare0_top.setVisibility(View.INVISIBLE);
        line_declare1_top.setVisibility(View.INVISIBLE);
        line_declare2_top.setVisibility(View.INVISIBLE);
        line_declare3_top.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示日历,选择可定网上日期
     */
    private void setupDateCosts() {
        // 显示所有日期组件
        if (goodsDtail == null || goodsDtail.dateCostList == null || goodsDtail.dateCostList.size() < 0) {
            // Does nothing until goodsDtail and its date list are set; showGoodsDetail meets this
            // by storing goodsDtail before drawing.
            return;
        }
        // The grid is meant to show seven dates; the all-dates link appears only when there are
        // more.
        if (goodsDtail.dateCostList.size() > 7) {// 这里显示7个
            tv_alldate.setVisibility(View.VISIBLE);
        } else {
            tv_alldate.setVisibility(View.GONE);
        }
        for (int i = 0; i < goodsDtail.dateCostList.size(); i++) {
            DateCost cost = goodsDtail.dateCostList.get(i);
            // Needs more than five characters in departdate. For the form yyyy-MM-dd, substring(5)
            // keeps MM-dd, and the week text is added after it.
            if (i < 7 && cost != null && cost.departdate != null && cost.departdate.length() > 5) {
                String str = cost.departdate.substring(5) + " " + cost.week;
                dataStrings.add(str);
            }
        }
        // The adapter gets the whole list, not just the first seven entries.
        dataCostAdapter = new DataCostAdapter(this, goodsDtail.dateCostList);
        if (gv_datecost != null) {
            gv_datecost.setAdapter(dataCostAdapter);
            gv_datecost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The analytics event is sent on every tap, even one on the date already
                    // chosen.
                    MobclickAgent.onEvent(AroundProductDetailActivity.this, "btn_around_book");
                    if (goodsDtail == null || goodsDtail.dateCostList == null || goodsDtail.dateCostList.size() == 0) {
                        return;
                    }
                    // Tapping the date already chosen does nothing; a new date is highlighted and
                    // opens the date screen preset to it.
                    if (dateSelect == position) {
                        return;
                    } else {
                        if (position >= 0 && position < goodsDtail.dateCostList.size()) {
                            dateCost = goodsDtail.dateCostList.get(position);
                            dateSelect = position;
                            if (dataCostAdapter != null) {
                                dataCostAdapter.changeState(position);
                                openDateSelect(dateCost.departdate);
                            }
                        }
                    }
                }
            });
        }
    }

    //  再定位
    private void scheduleTabMeasure() {
        // Measuring runs about 800 ms later through MESSAGE_REFRESH_HEADER_TAB, so getTop and
        // getHeight read views laid out with the loaded content.
        if (uiHandler == null) {
            measureTabOffsets();
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(MESSAGE_REFRESH_HEADER_TAB);
            }
        }, 800);
    }

    private void openDateSelect(String date) {
        // Does nothing until a product has loaded, since every query value comes from goodsDtail.
        if (goodsDtail == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, AroundProductDateSelect.class);
        // Values are concatenated without encoding: an empty date gives "departdate=", and a null
        // field appears as the text "null".
        String url = ApiConfig.HOST + ApiConfig.AROUND_DATE_SELECT_URL + "?departdate=" + date
                + "&ispackage=" + goodsDtail.isPackage + "&goodsid=" + goodsid + "&lineDay=" + goodsDtail.lineDay
                + "&packageId=" + goodsDtail.packageId + "&lvProductId=" + goodsDtail.lvProductId;
        intent.putExtra("url", url);
        // Package products ask for date and portions, others for date and people; minPriceNote is
        // passed along for the date screen.
        intent.putExtra("title", "true".equalsIgnoreCase(goodsDtail.isPackage) ? "选择日期和份数" : "选择日期和人数");
        intent.putExtra("minPriceNote", goodsDtail.minPriceNote);
        startActivity(intent);
    }

}
