/*
 * Shows one scenic-spot product's detail page. It reads orgcode and productcode from the launching
 * intent, requests the detail through ZtcProductServer, and fills a banner, name labels and three
 * recycler lists (goods, route introduction, booking notice) from the response. MyScrollView
 * reports each scroll offset to onScroll, which fades the title bar, shows a floating copy of the
 * two tabs and posts message 103 so the selected tab follows the scroll position. Tab taps scroll
 * to the offsets top0 and top1, which measureAnchors derives from view positions. Measuring is
 * delayed 800 ms through scheduleMeasure after layout, focus changes and each data load, because
 * section heights change once content arrives. One main-thread Handler runs these steps in order
 * by message code.
 */
package cn.ralledor.phone.ztc.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.trip.ui.ShowPicturesActivity;
import cn.ralledor.phone.trip.view.MyScrollView;
import cn.ralledor.phone.ztc.order.ui.ZtcScheduleListActivity;
import cn.ralledor.phone.ztc.ticket.server.ZtcProductServer;
import cn.ralledor.phone.ztc.ticket.adapter.ZtcScenicDetailListAdapter;
import cn.ralledor.phone.ztc.ticket.adapter.ZtcScenicGoodsListAdapter;
import cn.ralledor.phone.ztc.ticket.bean.ZtcScenicProductDetailBean;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MyScrollView.OnScrollListener so the scroll view passes its vertical scroll offset to
 * onScroll.
 */
public class ZtcScenicDetailActivity extends BaseTranslucentActivity implements MyScrollView.OnScrollListener {

    @TAInject
    private TextView btn_back;
    @TAInject
    private LinearLayout li_outtier;
    @TAInject
    private LinearLayout li_tabs;
    /**
     * Jump-to-top button. onScroll shows it once the offset passes 10 and hides it near the top.
     */
    private ImageButton ib_top;
    private RelativeLayout rl_titleView;
    private TextView tv_titleView;
    @TAInject
    private LinearLayout ll_tabs_top;
    /**
     * tv_tab0/tv_tab1 sit in the content and the _top pair sit in the floating strip ll_tabs_top.
     * selectTab always changes both pairs together so they agree.
     */
    private TextView tv_tab0;
    private TextView tv_tab1;
    private TextView tv_tab0_top;
    private TextView tv_tab1_top;
    /**
     * Anchor views whose getTop() marks where each tab's section starts in the scroll content.
     */
    private View v_top0;
    private View v_top1;
    private MyScrollView mScrollView;
    /**
     * Underline indicators under each tab. Only the selected tab's pair is VISIBLE, the other is
     * INVISIBLE, so the layout does not shift.
     */
    private View line_declare0;
    private View line_declare1;
    private View line_declare0_top;
    private View line_declare1_top;
    @TAInject
    private PageScrollView psv_fragment_bus;
    @TAInject
    private TextView tv_pagenum;
    @TAInject
    private TextView tv_pagecount;
    @TAInject
    private TextView tv_productnames;
    @TAInject
    private TextView tv_departnames;
    @TAInject
    private LinearLayout ll_tab;
    @TAInject
    private RecyclerView recycler_goods;
    @TAInject
    private RecyclerView recycler_roadintroduce;
    @TAInject
    private RecyclerView recycler_booknotice;
    /**
     * 切换标签选中状态的消息码
     */
    private static final int tabCode =  104;
    /**
     * Pixel heights of the title bar and tab strip, and the scroll offsets of the two anchors. All
     * stay 0 until measureAnchors first runs, so before that every non-negative offset counts as
     * past the first anchor.
     */
    private int topheader;
    private int toptabs;
    private int top0;
    private int top1;
    /**
     * 产品详情数据
     */
    private ZtcScenicProductDetailBean scenicDetail;
    /**
     * 产品编号
     */
    private String productcode;
    private String orgcode;

    /**
     * Created lazily by loadIntentData or requestDetail, whichever runs first.
     */
    private ZtcProductServer ztcServer;
    private ProgressDialog progressDialog;
    /**
     * 商品列表
     */
    private List<ZtcScenicProductDetailBean.GoodslistBean> goodsList;
    /**
     * The adapters keep references to these lists. The lists are therefore cleared and refilled in
     * place, never replaced, followed by notifyDataSetChanged.
     */
    private ZtcScenicGoodsListAdapter goodsListAdapter;
    /**
     * 线路介绍数据集
     */
    private List<ZtcScenicProductDetailBean.ScenicspotlistBean> roadDataList;
    private ZtcScenicDetailListAdapter roadListAdapter;

    /**
     * 预定须知数据集
     */
    private List<ZtcScenicProductDetailBean.ScenicspotlistBean> bookDataList;
    private ZtcScenicDetailListAdapter bookListAdapter;

    /**
     * Message codes: 101 measures anchors, 102 forces a relayout of the scroll view, 103 syncs the
     * tab with the scroll position, tabCode selects the tab given in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 101:
                    measureAnchors();
                    break;
                case 102:
                    mScrollView.invalidate();
                    mScrollView.requestLayout();
                    break;
                case 103:
                    updateTabState();
                    break;
                case tabCode:
                    int position = 0;
                    try {
                        // obtainMessage(tabCode, 0) boxes the index as an Integer. If the cast
                        // fails, position stays 0 and the first tab is selected.
                        position = (int) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectTab(position);
                    break;
            }
        }
    };

    @Override
    public void init(Bundle savedInstanceState) {
        // Views and adapters must exist before the request starts, because the response callback
        // writes into goodsList and the adapters.
        initViews();
        loadIntentData();
    }

    private void initViews() {
        setContentView(R.layout.activity_ztc_scenic_detail);
        setTitle(null);
        showTitleBar(false);

        // The activity itself is the listener. The view ids are dispatched in setListenerAction.
        ib_top.setOnClickListener(this);
        tv_tab0.setOnClickListener(this);
        tv_tab1.setOnClickListener(this);
        tv_tab0_top.setOnClickListener(this);
        tv_tab1_top.setOnClickListener(this);

        mScrollView.fullScroll(View.FOCUS_UP);
        mScrollView.setOnScrollListener(this);

        // On a fresh layout neither tab is selected, so the isSelected guard in selectTab passes
        // and tab 0 is marked.
        selectTab(0);
        // 延迟测量位置
        scheduleMeasure();
        initRecyclerViews();
    }

    private void loadIntentData() {
        // Either extra may be null. It is passed unchanged to the server request.
        orgcode = getIntent().getStringExtra("orgcode");
        productcode = getIntent().getStringExtra("productcode");
        if (ztcServer == null) {
            ztcServer = new ZtcProductServer();
        }
        requestDetail(orgcode, productcode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the banner auto-scroll that onPause stopped.
        if (psv_fragment_bus != null){
            psv_fragment_bus.startLoop();
        }
        // Requests the detail again on every resume, in addition to the request made from
        // loadIntentData during init.
        requestDetail(orgcode, productcode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (psv_fragment_bus != null){
            psv_fragment_bus.stopLoop();
        }

    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerViews() {
        // All three lists are created together. Checking roadDataList alone is enough because none
        // is ever set apart from the others.
        if (roadDataList == null){
            roadDataList = new ArrayList<>();
            bookDataList = new ArrayList<>();
            goodsList = new ArrayList<>();
        }

        if(goodsListAdapter == null){
            goodsListAdapter = new ZtcScenicGoodsListAdapter(this,goodsList);
            roadListAdapter = new ZtcScenicDetailListAdapter(this,roadDataList);
            bookListAdapter = new ZtcScenicDetailListAdapter(this,bookDataList);
        }


        // Nested scrolling is off so each list lays out at full height and the outer MyScrollView
        // does all scrolling. The anchor positions depend on that.
        recycler_goods.setNestedScrollingEnabled(false);
        recycler_goods.setLayoutManager(new LinearLayoutManager(this));
        recycler_goods.setAdapter(goodsListAdapter);

        recycler_roadintroduce.setNestedScrollingEnabled(false);
        recycler_roadintroduce.setLayoutManager(new LinearLayoutManager(this));
        recycler_roadintroduce.setAdapter(roadListAdapter);

        recycler_booknotice.setNestedScrollingEnabled(false);
        recycler_booknotice.setLayoutManager(new LinearLayoutManager(this));
        recycler_booknotice.setAdapter(bookListAdapter);

        goodsListAdapter.setClickListener(new ZtcScenicGoodsListAdapter.ClickListener() {
            @Override
            public void reserVationClick(int position) {
                // Ignores a tap whose position is beyond the current goods list, for example after
                // the list was refilled with fewer goods.
                if (goodsList == null || goodsList.size() <= position){
                    return;
                }
                ZtcScenicProductDetailBean.GoodslistBean goodslistBean = goodsList.get(position);
                Intent intent= new Intent(mContext, ZtcScheduleListActivity.class);
                // The product identifiers come from scenicDetail, the last successful response.
                // The goods identifiers come from the tapped row.
                intent.putExtra("productcode",scenicDetail.getProductcode());
                intent.putExtra("orgcode",scenicDetail.getOrgcode());
                intent.putExtra("goodsname",goodslistBean.getGoodsname());
                intent.putExtra("goodsId",goodslistBean.getId());
                intent.putExtra("lvProductId",goodslistBean.getLvProductId());
                intent.putExtra("lvGoodsId",goodslistBean.getLvGoodsId());
                intent.putExtra("lvGoodsName",goodslistBean.getLvGoodsName());
                startActivity(intent);
            }

            @Override
            public void bookNoticeClick(int position) {
                showBookNoticeDialog(position);
            }
        });
    }

    private void showBookNoticeDialog(int position) {
        // Builds a full-width dialog anchored to the bottom of the screen that shows one goods
        // item's booking notes.
        final Dialog dialog = new Dialog(this, R.style.tip_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_ztc_booknotice, null);
        Window win = dialog.getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        LinearLayout li_notice = (LinearLayout) view.findViewById(R.id.li_notice);
        TextView tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);
        TextView tv_feeincludes = (TextView) view.findViewById(R.id.tv_feeincludes);
        TextView tv_gardentime = (TextView) view.findViewById(R.id.tv_gardentime);
        TextView tv_gardensite = (TextView) view.findViewById(R.id.tv_gardensite);
        TextView tv_tickettime = (TextView) view.findViewById(R.id.tv_tickettime);
        TextView tv_gardenway = (TextView) view.findViewById(R.id.tv_gardenway);
        TextView tv_indate = (TextView) view.findViewById(R.id.tv_indate);

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        ZtcScenicProductDetailBean.GoodslistBean goodslistBean = goodsList.get(position);
        ZtcScenicProductDetailBean.GoodslistBean.EntrydescriptionBean entrydescription = goodslistBean.getEntrydescription();
        // Without an entry description only the goods name and fee text appear, and the whole
        // entry block li_notice is hidden.
        if (entrydescription == null){
            //不显示入园信息
            li_notice.setVisibility(View.GONE);
            tv_goodsname.setText(StringUtils.safe(goodslistBean.getGoodsname()));
            tv_feeincludes.setText(StringUtils.safe(goodslistBean.getCostdescription()));
        }else{
            //显示入园信息
            li_notice.setVisibility(View.VISIBLE);
            tv_goodsname.setText(StringUtils.safe(goodslistBean.getGoodsname()));
            tv_feeincludes.setText(StringUtils.safe(goodslistBean.getCostdescription()));
            tv_gardentime.setText(StringUtils.safe(entrydescription.getTime()));
            tv_gardensite.setText(StringUtils.safe(entrydescription.getVisitAddress()));
            tv_tickettime.setText(StringUtils.safe(entrydescription.getGetTicketTime()));
            tv_gardenway.setText(StringUtils.safe(entrydescription.getWays()));
            tv_indate.setText(StringUtils.safe(entrydescription.getEffectiveDesc()));
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // The back key closes the dialog but a tap outside does not. btn_ok also dismisses it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Marks one tab as selected in both tab strips. The guard checks only the in-content tab,
     * which selectTab always updates together with its top copy. Positions other than 0 and 1
     * change nothing.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                if (!tv_tab0.isSelected()) {
                    tv_tab1.setSelected(false);
                    tv_tab1_top.setSelected(false);
                    line_declare1.setVisibility(View.INVISIBLE);
                    line_declare1_top.setVisibility(View.INVISIBLE);

                    tv_tab0.setSelected(true);
                    tv_tab0_top.setSelected(true);
                    line_declare0.setVisibility(View.VISIBLE);
                    line_declare0_top.setVisibility(View.VISIBLE);

                }
                break;
            case 1:
                if (!tv_tab1.isSelected()) {
                    tv_tab0.setSelected(false);
                    tv_tab0_top.setSelected(false);
                    line_declare0.setVisibility(View.INVISIBLE);
                    line_declare0_top.setVisibility(View.INVISIBLE);

                    tv_tab1.setSelected(true);
                    tv_tab1_top.setSelected(true);
                    line_declare1.setVisibility(View.VISIBLE);
                    line_declare1_top.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 获取产品详情
     */
    private void requestDetail(String orgcode, String productCode) {
        if (ztcServer == null) {
            ztcServer = new ZtcProductServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }

        // The callback's dialogShow and dialogDissmiss show and hide the shared progress dialog
        // around the request.
        ztcServer.getProductDetail(orgcode, productCode, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                // The cast assumes the server delivers a ZtcScenicProductDetailBean for this
                // request.
                handleDetail((ZtcScenicProductDetailBean) object);
            }

            /**
             * 展示详情数据
             */
            protected void handleDetail(ZtcScenicProductDetailBean detail) {
                if (detail != null) {
                    scenicDetail = detail;
                    showDetail(scenicDetail);
                } else {
                    // A null detail hides the tab strip, and the previous content stays on screen.
                    li_tabs.setVisibility(View.GONE);
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                // A failed request also hides the tab strip, without changing the loaded lists.
                li_tabs.setVisibility(View.GONE);
            }

            @Override
            protected void dialogDissmiss(String baseInfo) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String baseInfo) {
                progressDialog.show();
            }
        });
    }

    /**
     * Renders a response: banner, goods list, names and the two text lists, then schedules a
     * re-measure of the anchors.
     */
    private void showDetail(ZtcScenicProductDetailBean detail) {
        if (detail == null){
            return;
        }
        List<ZtcScenicProductDetailBean.ProductimagelistBean> productimagelist = detail.getProductimagelist();
        if (productimagelist != null && productimagelist.size() >0){
            showBanner(productimagelist);
        }
        List<ZtcScenicProductDetailBean.GoodslistBean> goodslist = detail.getGoodslist();
        // An empty or missing goods list leaves the previously shown goods in place rather than
        // clearing them.
        if (goodslist != null && goodslist.size() > 0){
            goodsList.clear();
            goodsList.addAll(goodslist);
            goodsListAdapter.notifyDataSetChanged();
        }
        tv_productnames.setText(StringUtils.safe(detail.getProductname()));
        tv_departnames.setText(StringUtils.safe(detail.getDepartname()));
        // The title text is fixed. onScroll sets its colour to transparent near the top and white
        // further down.
        tv_titleView.setText("产品详情");
        fillDataLists(detail);
        // Loaded content changes section heights, so the anchor offsets must be measured again
        // after layout.
        scheduleMeasure();//延迟重新计算定位点位置
    }

    /**
     * Fills the route list with five fixed rows (route, scenic name, opening hours, address,
     * introduction) followed by the response's scenic spots. Three spots give eight rows. The
     * booking list always gets exactly two rows: booking notes and cancellation notes.
     */
    private void fillDataLists(ZtcScenicProductDetailBean detail) {
        roadDataList.clear();
        roadDataList.add(new ZtcScenicProductDetailBean.ScenicspotlistBean("线路介绍", StringUtils.safe(detail.getRoutedescription()),""));
        roadDataList.add(new ZtcScenicProductDetailBean.ScenicspotlistBean("景区名称",StringUtils.safe(detail.getScenicname()),""));
        roadDataList.add(new ZtcScenicProductDetailBean.ScenicspotlistBean("营业时间",StringUtils.safe(detail.getOpentime()),""));
        roadDataList.add(new ZtcScenicProductDetailBean.ScenicspotlistBean("景区地址",StringUtils.safe(detail.getScenicaddress()),""));
        roadDataList.add(new ZtcScenicProductDetailBean.ScenicspotlistBean("景区介绍",StringUtils.safe(detail.getScenicdescription()),""));
        if (detail.getScenicspotlist() != null && detail.getScenicspotlist().size() > 0){
            roadDataList.addAll(detail.getScenicspotlist());
        }
        roadListAdapter.notifyDataSetChanged();

        bookDataList.clear();
        bookDataList.add(new ZtcScenicProductDetailBean.ScenicspotlistBean("预订须知", StringUtils.safe(detail.getBookings()),""));
        bookDataList.add(new ZtcScenicProductDetailBean.ScenicspotlistBean("退订说明",StringUtils.safe(detail.getUnsubscribeinstructions()),""));
        bookListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.tv_tab0:
            case R.id.tv_tab0_top:
                // Scrolls to the anchor, then selects the tab 200 ms later. The scroll's own
                // onScroll and updateTabState runs can select the other tab, and this later
                // message leaves the tapped one selected.
                scrollToAnchor(0, top0);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(tabCode, 0), 200);
                break;
            case R.id.tv_tab1:
            case R.id.tv_tab1_top:
                scrollToAnchor(1, top1);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(tabCode, 1), 200);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.ib_top:
                // onScroll(0) resets the title bar to its transparent state right away instead of
                // waiting for the scroll callbacks.
                mScrollView.fullScroll(View.FOCUS_UP);
                onScroll(0);
                ib_top.setVisibility(View.GONE);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(tabCode, 0), 200);
                break;
            default:
                break;
        }


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus usually arrives after the first layout, so the anchors are measured again
        // once view sizes are real.
        scheduleMeasure();
    }

    /**
     * Waits 800 ms for layout, then sends message 101 so measureAnchors runs on the handler. Each
     * call posts its own runnable, so repeated calls measure repeatedly.
     */
    private void scheduleMeasure() {
        if (uiHandler == null) {
            measureAnchors();
        }
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                uiHandler.sendEmptyMessage(101);
            }
        }, 800);
    }

    /**
     * 计算定位点的位置
     */
    private void measureAnchors() {

        // Each anchor offset is its top minus the title and tab heights, so a scroll there puts
        // the section just below both bars. For example, title 120, tabs 90 and v_top0 at 900 give
        // top0 = 690.
        topheader = rl_titleView.getHeight();
        toptabs = li_tabs.getHeight();

        top0 = v_top0.getTop() - topheader - toptabs;
        top1 = v_top1.getTop() - topheader - toptabs;
    }

    /**
     * 滚动到指定的位置
     */
    private void scrollToAnchor(final int x, final int y) {
        // y is the target vertical offset. onScroll(y) updates the title bar and floating tabs for
        // the target before the smooth scroll reaches it.
        if (mScrollView != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    onScroll(y);
                    mScrollView.smoothScrollTo(x, y);
                }
            });
        }
    }

    /**
     * 显示轮播图
     */
    private void showBanner(List<ZtcScenicProductDetailBean.ProductimagelistBean> productImagelist) {
        // An empty list has already been filtered out by showDetail, the only caller.
        if (productImagelist == null || productImagelist.size() < 0) {
            return;
        }
        // Final because the click callback below passes the same URL list to the picture viewer.
        final ArrayList<String> imageUrls = new ArrayList<>();
        for (ZtcScenicProductDetailBean.ProductimagelistBean bean : productImagelist) {
            imageUrls.add(bean.getProductimageurl());
        }
        //轮播适配
        BannerUtils.resizeByRatio(mContext, psv_fragment_bus, 750, 400);
        // Total page count. onChange shows the current page 1-based, so curPage 0 displays "1".
        tv_pagecount.setText(String.valueOf(imageUrls.size()));
        psv_fragment_bus.setBackImages(imageUrls, R.drawable.default_netnone_750x400);
        psv_fragment_bus.setLoopTime(10);
        psv_fragment_bus.setIsShowClose(false);
        psv_fragment_bus.setIsShowDot(false);
        psv_fragment_bus.setChangeCallBack(new PageScrollView.ChangeCallBack() {
            @Override
            public void onChange(int curPage) {
                tv_pagenum.setText(String.valueOf(curPage + 1));
            }

            @Override
            public void onPageScrolled(int position, int positionOffsetPixels, float positionOffset) {

            }

        });
        psv_fragment_bus.setClickCallBack(new PageScrollView.ClickCallBack() {
            @Override
            public void onClick(int curPage) {
                Intent intent = new Intent(mContext, ShowPicturesActivity.class);
                // Opens the full-screen viewer at the tapped page, with all banner URLs.
                intent.putStringArrayListExtra("images",imageUrls);
                intent.putExtra("position",curPage);
                startActivity(intent);
            }
        });
        psv_fragment_bus.startLoop();
    }

    /**
     * 设置标题栏透明度及悬浮标签
     */
    @Override
    public void onScroll(int pos) {
        // pos is the vertical scroll offset in pixels. The screen height is read on every call.
        DisplayMetrics dm = new DisplayMetrics();

        int height = li_outtier.getHeight();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenheight = dm.heightPixels;

        // 上方标题渐变
        if (Math.abs(pos) <= 10) {
            rl_titleView.setBackgroundResource(R.color.alltransparent); // 透明色;
            tv_titleView.setTextColor(getResources().getColor(R.color.alltransparent));
            ib_top.setVisibility(View.GONE);
            btn_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.left_back_black, 0, 0, 0);
            rl_titleView.setAlpha(1);
        } else if (pos <= 100) {
            rl_titleView.setBackgroundResource(R.color.blue_title); // 蓝色;
            float pro = (float) pos / 100;
            rl_titleView.setAlpha(pro);
            tv_titleView.setTextColor(getResources().getColor(R.color.white));
            ib_top.setVisibility(View.VISIBLE);
            btn_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);

        } else {
            rl_titleView.setBackgroundResource(R.color.blue_title); // 蓝色;
            rl_titleView.setAlpha(1);
            tv_titleView.setTextColor(getResources().getColor(R.color.white));
            ib_top.setVisibility(View.VISIBLE);
            btn_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);

        }

        // 滚过第一个定位点时悬浮顶部标签
        if (pos >= top0) {
            if ((height - screenheight) >= top0){
                ll_tabs_top.setVisibility(View.VISIBLE);
            }
        } else {
            ll_tabs_top.setVisibility(View.GONE);
        }
        // uiHandler is assigned in its field initializer, so in practice message 103 is sent and
        // the tab update runs after the current scroll callback.
        if (uiHandler == null) {
            updateTabState();
        } else {
            uiHandler.sendEmptyMessage(103);
        }

    }

    private void updateTabState() {
        // Picks the tab from the real scroll position rather than the offset passed to onScroll.
        int pos = mScrollView.getScrollY();

        // Below the second anchor, tab 1 is still chosen once the scroll reaches the difference of
        // MyScrollView's total and shown vertical ranges. That covers pages whose end comes before
        // top1: total 2500 and shown 1800 give 700, so with top1 at 900 a position of 700 selects
        // tab 1.
        if (Math.abs(pos) < top1) {

            int offsetCount = mScrollView.getTotalVerticalScrollRange();
            int maxDis = mScrollView.getShownVerticalScrollRange();
            if (Math.abs(pos) >= (offsetCount - maxDis)) {
                selectTab(1);
            } else {
                selectTab(0);
            }
        } else {
            selectTab(1);
        }
    }
}
