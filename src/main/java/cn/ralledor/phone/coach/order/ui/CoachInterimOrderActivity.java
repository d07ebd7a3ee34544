/*
 * Shows the interim-order page for one coach schedule: a header with departure date, time,
 * stations and run time, a vertical list of packages and a horizontal strip of labels. init reads
 * the schedule and search parameters from the launching intent, wires both lists to adapters
 * backed by infoList and tabList, then requests order data, choosing the booked or unbooked
 * service call by scheduleOperation.isBook(). A successful response refills the shared lists in
 * place and may replace scheduleOperation, which later purchase clicks read. Label taps, service
 * links and tab taps all open one reused bottom dialog that loads the given content into a
 * WebView.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.util.CoachScheduleUtil;
import cn.ralledor.phone.coach.order.adapter.CoachInterimListAdapter;
import cn.ralledor.phone.coach.order.adapter.CoachInterimTabListAdapter;
import cn.ralledor.phone.coach.order.bean.InterimOrder;
import cn.ralledor.phone.coach.ticket.service.CoachTicketService;
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CoachInterimOrderActivity extends BaseTranslucentActivity {

    @TAInject
    private ImageView img_reservation;
    /**
     * Wraps the horizontal label strip; the load callbacks show it when a response carries labels
     * and hide it when it carries none.
     */
    @TAInject
    private LinearLayout ll_tab;

    //date,time,site,runtime
    private TextView tv_departdate;
    private TextView textView4;
    private TextView tv_departtime;
    private TextView departstation;
    private TextView rechstation;
    private TextView tv_runtimeval;
    private LinearLayout ll_site;

    private LinearLayout ll_topview;
    private RecyclerView orderlist;
    private CoachInterimListAdapter listAdapter;
    /**
     * The same list object is handed to listAdapter, so the callbacks clear and refill it rather
     * than replacing it, and the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<InterimOrder.PackageInfo> infoList;

    /**
     * Shared with tabListAdapter in the same way as infoList: filled in place, never reassigned.
     */
    private List<InterimOrder.Label> tabList;
    private CoachInterimTabListAdapter tabListAdapter;
    private RecyclerView tablist;

    /**
     * Taken from the intent's Serializable extra and dereferenced by loadOrderData, so it must be
     * present when the page starts; a response schedule may overwrite it, and the buy click always
     * reads the current value.
     */
    private ScheduleOperation scheduleOperation;
    /**
     * Read from the intent and passed unchanged to the order request and to the package purchase;
     * the two cities also form the title.
     */
    private String departcity, reachcity, departtype, departid;


    private CoachTicketService ticketServer;
    private ProgressDialog progressDialog;

    /**
     * The dialog and its inflated view are created on the first detail tap and reused for every
     * later one.
     */
    private Dialog detailsDialog;
    private View detailView;

    /**
     * Looked up again from detailView on each showDetailDialog call; stays null until a dialog has
     * been opened.
     */
    private WebView webv_content;

    private TextView tv_flow;
    private View v_line;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coach_interim_order);
        initIntentData();
        initAdapters();
        loadOrderData();
    }

    @Override
    protected void onDestroy() {
        // Skips teardown when no detail dialog was ever opened; child views are removed before the
        // WebView is destroyed.
        if (webv_content != null) {
            webv_content.removeAllViews();
            webv_content.destroy();
            webv_content = null;
        }
        super.onDestroy();
    }

    private void initIntentData() {
        scheduleOperation = (ScheduleOperation) getIntent().getSerializableExtra("ScheduleOperation");
        departcity = getIntent().getStringExtra("departcity");
        reachcity = getIntent().getStringExtra("reachcity");
        departtype = getIntent().getStringExtra("departtype");
        departid = getIntent().getStringExtra("departid");
        // The title is the departure city, an arrow, then the reach city, with each city passed
        // through nullToEmpty first.
        setTitle(StringUtils.nullToEmpty(departcity) + "⇀" + StringUtils.nullToEmpty(reachcity), R.drawable.back, 0);
    }

    private void initAdapters() {
        // Each object is created only while still null, so a repeated call keeps the existing
        // lists and adapters instead of detaching them.
        if (ticketServer == null) {
            ticketServer = new CoachTicketService();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(CoachInterimOrderActivity.this, ticketServer);
        }
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        if (tabList == null) {
            tabList = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new CoachInterimListAdapter(CoachInterimOrderActivity.this, infoList);
        }
        if (tabListAdapter == null) {
            tabListAdapter = new CoachInterimTabListAdapter(CoachInterimOrderActivity.this, tabList);
        }
        // Nested scrolling is turned off for the package list.
        orderlist.setNestedScrollingEnabled(false);
        orderlist.setLayoutManager(new LinearLayoutManager(this));
        orderlist.setAdapter(listAdapter);
        listAdapter.setClicks(new CoachInterimListAdapter.Clicks() {
            @Override
            public void buyClick(InterimOrder.PackageInfo p) {
                // A CoachScheduleUtil is built on each click from the current schedule's station
                // org id, so after a response replaces the schedule, purchases use the replaced
                // one along with the intent's cities, type and id.
                CoachScheduleUtil coachScheduleUtil = new CoachScheduleUtil(CoachInterimOrderActivity.this, String.valueOf(scheduleOperation.getStationorgid()));
                coachScheduleUtil.buyPackage(scheduleOperation, p.getPackageid(), departcity, reachcity, departtype, departid);
            }

            @Override
            public void itemLabel(String pubLabeltype, String pubLabelname, String pubLabelcontent) {
                showDetailDialog(pubLabeltype, pubLabelname, pubLabelcontent);
            }

            @Override
            public void serviceLink(String servicelinktype, String title, String url) {
                showDetailDialog(servicelinktype, title, url);
            }
        });
        // Labels scroll horizontally, while packages use the default vertical layout.
        tablist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tablist.setAdapter(tabListAdapter);
        tabListAdapter.setClickListener(new CoachInterimTabListAdapter.ClickListener() {
            @Override
            public void onItemClick(String pubLabeltype, String pubLabelname, String pubLabelcontent) {
                showDetailDialog(pubLabeltype, pubLabelname, pubLabelcontent);
            }
        });
    }

    private void loadOrderData() {
        // Booked schedules use the booked-order request, which also sends the departure date;
        // others use the plain interim-order request.
        if (scheduleOperation.isBook()) {
            loadBookedOrderData();
        } else {
            loadUnbookedOrderData();
        }
    }

    private void loadBookedOrderData() {
        ticketServer.getBookInterimOrder(departid, departtype, scheduleOperation.departdate, scheduleOperation.centerscheduleplanid, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogDissmiss(String message) {
                // The service drives the progress dialog through these two callbacks around the
                // request.
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                bindOrderData((InterimOrder) obj);
            }

            @Override
            protected void handleFailMessage(String message) {
            }


            protected void bindOrderData(InterimOrder interimOrder) {
                // A null response returns before the header is shown, so the page keeps its
                // initial state.
                if (interimOrder == null) return;
                ll_topview.setVisibility(View.VISIBLE);
                // The schedule from the response replaces the one from the intent before the
                // header is redrawn. The intent's schedule is kept when the response carries none.
                if (interimOrder.getScheduleinfo() != null) {
                    scheduleOperation = interimOrder.getScheduleinfo();
                    bindScheduleInfo();
                }
                List<InterimOrder.PackageInfo> packageinfos = interimOrder.getPackageinfos();
                List<InterimOrder.Label> pubLabels = interimOrder.getPubLabels();
                // A missing or empty package list leaves the previous packages and labels
                // untouched, and labels are only applied when packages exist, so labels never
                // appear without packages.
                if (packageinfos != null && packageinfos.size() != 0) {
                    infoList.clear();
                    infoList.addAll(packageinfos);
                    listAdapter.notifyDataSetChanged();
                    // A non-empty label list replaces the strip's contents; an empty or missing
                    // one only hides the strip and keeps the old entries in tabList.
                    if (pubLabels == null || pubLabels.size() == 0) {
                        ll_tab.setVisibility(View.GONE);
                    } else {
                        ll_tab.setVisibility(View.VISIBLE);
                        tabList.clear();
                        tabList.addAll(pubLabels);
                        tabListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void loadUnbookedOrderData() {
        // Sends the plan id with an empty string as the fourth argument; the response is bound
        // exactly as on the booked path.
        ticketServer.getInterimOrder(departid, departtype, scheduleOperation.centerscheduleplanid, "", new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogDissmiss(String message) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                bindOrderData((InterimOrder) obj);
            }

            @Override
            protected void handleFailMessage(String message) {
            }


            // Same binding rules as the booked path: null skips everything, a response schedule
            // replaces the current one, and packages gate the labels.
            protected void bindOrderData(InterimOrder interimOrder) {
                if (interimOrder == null) return;
                ll_topview.setVisibility(View.VISIBLE);
                if (interimOrder.getScheduleinfo() != null) {
                    scheduleOperation = interimOrder.getScheduleinfo();
                    bindScheduleInfo();
                }
                List<InterimOrder.PackageInfo> packageinfos = interimOrder.getPackageinfos();
                List<InterimOrder.Label> pubLabels = interimOrder.getPubLabels();
                if (packageinfos != null && packageinfos.size() != 0) {
                    infoList.clear();
                    infoList.addAll(packageinfos);
                    listAdapter.notifyDataSetChanged();
                    if (pubLabels == null || pubLabels.size() == 0) {
                        ll_tab.setVisibility(View.GONE);
                    } else {
                        ll_tab.setVisibility(View.VISIBLE);
                        tabList.clear();
                        tabList.addAll(pubLabels);
                        tabListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void bindScheduleInfo() {
        departstation.setText(StringUtils.nullToEmpty(scheduleOperation.getBusshortname()));
        rechstation.setText(StringUtils.nullToEmpty(scheduleOperation.getStationname()));

        // The departure date string is parsed once, and the date text and weekday text derived
        // from it fill two separate views.
        Calendar departdate = DateUtils.parseDate(scheduleOperation.getDepartdate());
        StringBuilder departdatetext = new StringBuilder();
        departdatetext.append(DateUtils.getDateText(departdate)).append("  ");
        departdatetext.append(DateUtils.getDayText(departdate)).append("  ");
        tv_departdate.setText(StringUtils.nullToEmpty(DateUtils.getDateText(departdate)));
        textView4.setText(StringUtils.nullToEmpty(DateUtils.getDayText(departdate)));

        // An empty run-time value hides its view instead of showing a blank.
        if (StringUtils.isEmpty(scheduleOperation.getRuntimeval())) {
            tv_runtimeval.setVisibility(View.GONE);
        } else {
            tv_runtimeval.setVisibility(View.VISIBLE);
            tv_runtimeval.setText(StringUtils.nullToEmpty(scheduleOperation.getRuntimeval()));
        }
        // When islineschedule is "1", the time line shows the first and last departure times;
        // otherwise it shows the single departure time.
        if ("1".equals(StringUtils.nullToEmpty(scheduleOperation.getIslineschedule()))) {
            tv_departtime.setText(StringUtils.nullToEmpty("首" + scheduleOperation.getStarttimeval()) + " 末" + scheduleOperation.getEndtimeval() + "发车");
        } else {
            tv_departtime.setText(StringUtils.nullToEmpty(scheduleOperation.getDeparttime()) + "发车");
        }
        // Margins are converted from dp to pixels for the screen density: 15 left and top, 0
        // right, 18 bottom.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_site.getLayoutParams();
        layoutParams.setMargins(BannerUtils.dip2px(mContext, 15), BannerUtils.dip2px(mContext, 15)
                , 0, BannerUtils.dip2px(mContext, 18));
    }

    @Override
    public void setListenerAction(View v) {
        // No view ids are handled, so every click falls to the default branch and does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Because the dialog and view are reused, each call reconfigures the same WebView and replaces
     * its client, title and page with those of the latest tap.
     */
    private void showDetailDialog(String pubLabeltype, String pubLabelname, String pubLabelcontent) {
        if (detailsDialog == null) {
            detailsDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        }
        if (detailView == null) {
            detailView = LayoutInflater.from(this).inflate(R.layout.dialog_coachinterim_details, null);
        }
        webv_content = (WebView) detailView.findViewById(R.id.webV_content);
        Button btn_know = (Button) detailView.findViewById(R.id.btn_know);
        TextView tx_title = (TextView) detailView.findViewById(R.id.tv_title);
        tx_title.setText(StringUtils.nullToEmpty(pubLabelname));
        webv_content.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webv_content.setLayerType(WebView.LAYER_TYPE_NONE, null);
        webv_content.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webv_content.requestFocus();
        WebSettings settings = webv_content.getSettings();
        webv_content.requestFocus();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);          //将图片调整到适合webview的大小  是否使用 WebView 推荐的窗口大小(默认为false)
        settings.setLoadWithOverviewMode(true);     //缩小屏幕  缩放至屏幕的大小(默认为false)
        settings.setSupportZoom(true);              //支持缩放，默认为true。
        settings.setBuiltInZoomControls(true);      //设置内置的缩放控件
        settings.setBlockNetworkImage(true);
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置js打开新的窗口
        settings.setDisplayZoomControls(false);                 //隐藏原生的缩放控件
        // Links followed inside the page are loaded in this same WebView rather than passed to
        // another app.
        webv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        // The database path is set only below KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webv_content.getSettings().setDatabasePath("/data/data/" + webv_content.getContext().getPackageName() + "/databases/");
        }
        // From Lollipop on, pages loaded over one scheme may load resources over the other.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webv_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webv_content.loadUrl(StringUtils.nullToEmpty(pubLabelcontent));
        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        webv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });

        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps the dialog object, so the next detail tap shows it again
                // without rebuilding.
                if (detailsDialog != null) {
                    detailsDialog.dismiss();
                }
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bars, so the height fractions below are taken from the
        // full display height.
        mContext.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        final int windowHeight = dm.heightPixels;
        detailsDialog.setContentView(detailView);

        Window dialogWindow = detailsDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Type "1" gets two thirds of the height and any other or empty type gets half; with
        // integer division a 1000-pixel display gives 1000 / 3 = 333, times 2 = 666 for type "1",
        // and 500 otherwise.
        if (StringUtils.isNotEmpty(pubLabeltype)) {
            if ("1".equals(pubLabeltype)) {
                lp.height = (windowHeight / 3) * 2;
            } else {
                lp.height = windowHeight / 2;
            }
        } else {
            lp.height = windowHeight / 2;
        }
        dialogWindow.setAttributes(lp);
        // Taps outside the dialog do not close it; the button closes it.
        detailsDialog.setCanceledOnTouchOutside(false);
        detailsDialog.show();
    }
}
