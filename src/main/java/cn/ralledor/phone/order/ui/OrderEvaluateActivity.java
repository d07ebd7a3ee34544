/*
 * Shows the user's orders on two tabs, one for orders still to be reviewed and one for reviewed
 * orders, and sends each tap to the detail or review screen that fits the order's business code.
 * On every resume it queries OrderEvaluateServer. The callback keeps the whole response in
 * orderEvaluateResults and copies one of its two lists into orderInfos, the list the adapter
 * draws. A tab click changes rb_State and calls showOrdersForState, which refills orderInfos from
 * the stored response without a new request. Row and button clicks pass a position in orderInfos;
 * getBusinessType turns that row's business string into a number, and openOrderDetail,
 * openEvaluate and openEvaluated each switch on it to choose the target Activity and its extras.
 */
package cn.ralledor.phone.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AnimationUtil;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.ListDividerDecoration;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.order.ui.AroundOrderDetailActivity;
import cn.ralledor.phone.around.order.ui.AroundOrderRemarkActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.chartercar.ui.ChartercarOrderEvaluateActivity;
import cn.ralledor.phone.tortavik.ui.TortaVikOrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.OrderReviewActivity;
import cn.ralledor.phone.coach.order.ui.UnfinishedOrderActivity;
import cn.ralledor.phone.order.adapter.OrderEvaluatelistAdapter;
import cn.ralledor.phone.order.bean.OrderFromFilter;
import cn.ralledor.phone.specialline.order.ui.SpecialOrderDetailActivity;
import cn.ralledor.phone.specialline.order.ui.SpeciallineEvaluateActivity;
import cn.ralledor.phone.taxi.taxi.ui.TaxiOrderDetailActivity;
import cn.ralledor.phone.taxi.ui.NetCarOrderdetailActivity;
import cn.ralledor.phone.train.ticket.ui.TrainWebOrderDetailActivity;
import cn.ralledor.phone.trip.ui.TripEvaluateActivity;
import cn.ralledor.phone.trip.ui.TripOrderDetailActivity;
import cn.ralledor.phone.user.server.OrderEvaluateServer;
import cn.ralledor.phone.user.bean.OrderEvaluateResult;
import cn.ralledor.phone.user.bean.OrderInfo;
import cn.ralledor.phone.ztc.order.ui.ZtcOrderDetailActivity;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单点评
 */

public class OrderEvaluateActivity extends BaseTranslucentActivity implements OrderEvaluatelistAdapter.OnItemClickListener{
    private RecyclerView rv_order;
    private TextView tv_nodata,tv_line;
    private LinearLayout lin_title,lin_line;
    @TAInject private RadioButton rab_reviewed,rab_review;
    /**
     * Only setListenerAction changes this value. showOrdersForState reads it to decide whether
     * orderInfos gets the tocomentorders list (0) or the hascomentorders list (1).
     */
    private int rb_State=0; //0未点评 1已点评

    /**
     * Holds the latest response so a tab switch can refill the list without a request. It stays
     * null until the first success callback, and showOrdersForState does nothing while it is null.
     */
    private OrderEvaluateResult orderEvaluateResults;
    /**
     * This is the same list instance handed to the adapter in initViews. It is refilled in place
     * with clear and addAll, so notifyDataSetChanged shows the new contents.
     */
    private List<OrderInfo> orderInfos;//订单集合
    private OrderEvaluatelistAdapter adapter;

    /**
     * Created lazily in loadOrderEvaluateList and reused on every resume; onDestroy cancels it.
     */
    private OrderEvaluateServer orderEvaluateServer;//请求订单点评列表接口
    /**
     * Built together with the server object and shown or dismissed only through the request
     * callback's dialogShow and dialogDissmiss.
     */
    private ProgressDialog progressDialog;//网络加载对话框

    private RadioGroup rg_state;


    @Override
    protected void onLeftClick(TextView view) {
        // The left title-bar button, which initViews gives the back drawable, just closes the
        // screen.
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the views are set up here. The list itself is loaded in onResume, so it is fetched
        // again each time the screen comes back to the front.
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes the tab counts and lists reflect reviews written in the
        // screens started from here.
        loadOrderEvaluateList();
    }

    @Override
    protected void onDestroy() {
        // Any request still running is cancelled, and the dialog is dismissed, so the dialog does
        // not outlive the Activity's window.
        if (null != orderEvaluateServer) {
            orderEvaluateServer.cancel(true);
        }
        if(null != progressDialog){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    //切换待点评/已点评
    @Override
    public void setListenerAction(View view) {
        // Each branch acts only when the tab really changes, because of the rb_State check, so
        // tapping the tab that is already selected does nothing. A change recolors both labels,
        // moves the underline and refills the list.
        switch (view.getId()) {
            case R.id.rab_review://待点评
                if (rb_State == 1) {
                    rb_State=0;
                    rab_review.setTextColor(getResources().getColor(R.color.blue_title));
                    rab_reviewed.setTextColor(getResources().getColor(R.color.common_text));
                    // The offset is half the display width, the same width initViews gives the
                    // underline, so it spans one tab. On a display 1080 px wide that is 540 px.
                    // The gravity change below then settles the line under the left tab.
                    AnimationUtil.translate(tv_line,getWindowManager().getDefaultDisplay().getWidth() / 2,0.0f,0.0f,0.0f);
                    lin_line.setGravity(Gravity.LEFT);
                    lin_line.invalidate();
                    // The list is refilled from the stored response with no network call.
                    showOrdersForState(rb_State);
                }
                break;
            case R.id.rab_reviewed://已点评
                if (rb_State == 0) {
                    rb_State=1;
                    rab_reviewed.setTextColor(getResources().getColor(R.color.blue_title));
                    rab_review.setTextColor(getResources().getColor(R.color.common_text));
                    // This is the same move in the opposite direction: minus half the display
                    // width, for example -540 px on a display 1080 px wide, with the line ending
                    // at the right.
                    AnimationUtil.translate(tv_line,-getWindowManager().getDefaultDisplay().getWidth() / 2,0.0f,0.0f,0.0f);
                    lin_line.setGravity(Gravity.RIGHT);
                    lin_line.invalidate();
                    showOrdersForState(rb_State);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void itemClickListener(int item) {
        openOrderDetail(item);
    }

    @Override
    public void btnClickListener(int item) {
        // The action is picked by the label the adapter derives from clientorderstate, so routing
        // follows the label text. Changing one of these label strings in the adapter changes which
        // branch runs here.
        String buttonText=adapter.changeButtonText(orderInfos.get(item).clientorderstate);
        if("去点评".equals(buttonText)){
            openEvaluate(item);
        }else if("查看点评".equals(buttonText)){
            openEvaluated(item);
        }else {
            handleDefaultAction(0);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The layout is set before any view below is configured.
        setContentView(R.layout.activity_orderevaluate);

        initTitle("订单点评", R.drawable.back, 0);
        // The list is created before the adapter so that the adapter and this Activity share one
        // instance, which every later refill relies on.
        orderInfos = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(OrderEvaluateActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order.setLayoutManager(layoutManager);
        rv_order.setNestedScrollingEnabled(false);
        // Rows are separated by a divider in the background color whose size is 6 dp converted to
        // pixels, for example 18 px at a density of 3.
        rv_order.addItemDecoration(new ListDividerDecoration(mContext,
                1, DensityUtils.dip2px(mContext, 6),getResources().getColor(R.color.background)));
        adapter = new OrderEvaluatelistAdapter(this, orderInfos,this);
        rv_order.setAdapter(adapter);

        // The tab underline is built in code: half the display width, 4 px tall and blue. It is
        // added to lin_line, whose gravity setListenerAction switches between left and right.
        tv_line=new TextView(OrderEvaluateActivity.this);
        tv_line.setWidth(getWindowManager().getDefaultDisplay().getWidth()/2);
        tv_line.setHeight(4);
        tv_line.setBackgroundColor(getResources().getColor(R.color.blue_title));
        lin_line.addView(tv_line);
        lin_line.invalidate();

        // After clearCheck no radio button is checked. The selected tab shows only through text
        // color and the underline, and it starts on the to-review tab to match rb_State 0.
        rg_state.clearCheck();
        rab_review.setTextColor(getResources().getColor(R.color.blue_title));

    }

    /**
     * 加载订单点评列表
     */
    private void loadOrderEvaluateList() {
        // Lazy creation keeps one server object and one dialog across resumes instead of building
        // new ones on each reload.
        if(null==orderEvaluateServer) {
            orderEvaluateServer = new OrderEvaluateServer();
        }
        if(null==progressDialog) {
            progressDialog = new ProgressDialog(this, orderEvaluateServer);
        }
        // One request returns both lists and both counts, so switching tabs never needs a second
        // request.
        String orderStatus= OrderFromFilter.All_EVALUATE;
        orderEvaluateServer.queryEvaluateOrders(orderStatus, "0",new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {
            }
            @Override
            protected void handleSuccessMessage(Object obj) {
                handleEvaluateResult((OrderEvaluateResult) obj);
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                // On failure the empty view is shown first, but showOrdersForState then re-renders
                // from any earlier response. For example, if an earlier load gave 3 orders on the
                // current tab, those 3 rows become visible again.
                MyApplication.showToast(errorMsg);

                tv_nodata.setVisibility(View.VISIBLE);
                rv_order.setVisibility(View.GONE);
                showOrdersForState(rb_State);
            }
            //点评加载UI显示
            @Override
            protected void dialogShow(String tag) {
                progressDialog.show();
            }
            @Override
            protected void dialogDissmiss(String tag) {
                progressDialog.dismiss();

            }
            // The response is stored even when it is null. A null response or a null to-review
            // list clears the list and shows the empty view, and the showOrdersForState call at
            // the end then returns early when the response is null.
            protected void handleEvaluateResult(OrderEvaluateResult orderEvaluateResult) {
                orderEvaluateResults=orderEvaluateResult;
                if(null==orderEvaluateResult||null==orderEvaluateResult.getTocomentorders()){
                    if(null == orderInfos){
                        orderInfos = new ArrayList<>();
                    }else{
                        orderInfos.clear();
                    }
                    adapter.notifyDataSetChanged();
                    tv_nodata.setVisibility(View.VISIBLE);
                    rv_order.setVisibility(View.GONE);
                }else{
                    if (null == orderInfos){
                        orderInfos =orderEvaluateResult.getTocomentorders();
                    }else{
                        orderInfos.clear();
                        orderInfos.addAll(orderEvaluateResult.getTocomentorders());
                    }
                    // The tab labels use the count fields from the server rather than the sizes of
                    // the lists.
                    rab_review.setText("待点评("+orderEvaluateResult.getTocomentorderscount()+")");
                    rab_reviewed.setText("已点评("+orderEvaluateResult.getHascomentordersnumcount()+")");
                    adapter.notifyDataSetChanged();
                    // The visibility set here follows only the to-review list. The
                    // showOrdersForState call just below recomputes it for whichever tab is
                    // selected.
                    if (orderEvaluateResult.getTocomentorders().size() > 0) {
                        tv_nodata.setVisibility(View.GONE);
                        rv_order.setVisibility(View.VISIBLE);
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                        rv_order.setVisibility(View.GONE);
                    }
                }
                // The current tab is applied again. For example, with rb_State 1 the to-review
                // rows just copied are replaced by the reviewed list.
                showOrdersForState(rb_State);
            }
        });
    }
    /*
    * 显示点评的状态
    * */
    private void showOrdersForState(int rb_State){
        // Nothing can be shown before the first successful response has been stored.
        if(null==orderEvaluateResults){
            return ;
        }
        if(rb_State==0){
            tv_nodata.setText("暂无待点评订单");
            if (null == orderInfos){
                orderInfos =orderEvaluateResults.getTocomentorders();
            }else{
                orderInfos.clear();
                // A null list from the server is replaced by an empty list, because
                // ArrayList.addAll throws on a null collection.
                orderInfos.addAll(null == orderEvaluateResults.getTocomentorders() ? new ArrayList<OrderInfo>() : orderEvaluateResults.getTocomentorders());
            }
            adapter.notifyDataSetChanged();
        }else{
            tv_nodata.setText("暂无已点评订单");
            if (null == orderInfos){
                orderInfos =orderEvaluateResults.getHascomentorders();
            }else{
                orderInfos.clear();
                // The reviewed tab gets the same null guard.
                orderInfos.addAll(null == orderEvaluateResults.getHascomentorders() ? new ArrayList<OrderInfo>() : orderEvaluateResults.getHascomentorders());
            }
            adapter.notifyDataSetChanged();
        }

        // The empty view and the list are swapped according to the adapter's item count after the
        // refill, so they always match the tab being shown.
        if(adapter.getItemCount()==0){
            tv_nodata.setVisibility(View.VISIBLE);
            rv_order.setVisibility(View.GONE);
        }else{
            tv_nodata.setVisibility(View.GONE);
            rv_order.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 to 6 or 8 to 11 for the known business codes, and -1 when the position is past the
     * end of the list or the code matches nothing. No open method has a case for -1, so such a tap
     * starts nothing.
     */
    private int getBusinessType(int item) {
        int clientOrderBusinessType=-1;
        if(orderInfos!=null &&  orderInfos.size() > item) {
            OrderInfo orderInfo = orderInfos.get(item);
//            6 ZTC 9城际拼车 10极惠快车 11出租车
            if ("bus".equals(orderInfo.business)) {//班车
                clientOrderBusinessType = 0;

            } else if ("cjyc".equals(orderInfo.business) || "jcyc".equals(orderInfo.business) || "yyyc".equals(orderInfo.business) || "xzyc".equals(orderInfo.business) || "yc".equals(orderInfo.business)) {//城际用车
                clientOrderBusinessType = 1;

            } else if ("bs".equals(orderInfo.business) || "dzbs".equals(orderInfo.business) || "jdbs".equals(orderInfo.business) || "xybs".equals(orderInfo.business) || "jcbs".equals(orderInfo.business)) {//专线班车
                clientOrderBusinessType = 2;

            } else if ("mp".equals(orderInfo.business)) {//包车
                clientOrderBusinessType = 3;

            } else if ("zby".equals(orderInfo.business)) {//周边纵横
                clientOrderBusinessType = 4;
            } else if ("train".equals(orderInfo.business)) {//train
                clientOrderBusinessType = 5;
            }else if ("ztc".equals(orderInfo.business)) {//ztc
                clientOrderBusinessType = 6;
            }else if ("dzbc".equals(orderInfo.business)) {//多站包车
                clientOrderBusinessType = 8;
            } else if ("cjpcpc".equals(orderInfo.business) || "cjpcbc".equals(orderInfo.business)) //正常城际拼车  整包|散客
                {
                clientOrderBusinessType = 9;

            } else if ("jhkc".equals(orderInfo.business)) {//极惠快车
                clientOrderBusinessType = 10;
            } else if ("czc".equals(orderInfo.business)) {
                clientOrderBusinessType = 11;
            }
        }

        return clientOrderBusinessType;
    }

    /*
     * 区分订单业务类型跳转到不同的详情界面
     * */
    private void openOrderDetail(int item) {
        // A position at or past the end of the list returns without starting any screen.
        if(orderInfos==null || orderInfos.size()<=item){
            return;
        }
        Intent intent = new Intent();
        OrderInfo orderInfo = orderInfos.get(item);
        switch (getBusinessType(item)) {
            case 0:
                // Bus orders with clientorderstate 0 open UnfinishedOrderActivity with no extras;
                // every other state opens the order detail with orderno, isbook and contactphone.
                if(orderInfo.clientorderstate == 0){
                    intent.setClass(this, UnfinishedOrderActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(this, OrderDetailActivity.class);
                    intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                    intent.putExtra("isbook", StringUtil.safeString(orderInfo.isbook));
                    intent.putExtra("contactphone", StringUtil.safeString(orderInfo.contactphone));
                    startActivity(intent);
                }
                break;
            case 1:
                intent.setClass(this, TortaVikOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                // Business type 1 and business type 9 both open TortaVikOrderDetailActivity, each
                // passing the raw business string as businesscode.
                intent.putExtra("businesscode", orderInfo.business);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(this, SpecialOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 3:
                intent.setClass(this, TripOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 4:
                intent.setClass(this,AroundOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 5:
                intent.setClass(this, TrainWebOrderDetailActivity.class);
                String url;
                // The url extra is added only when the order number is not empty; otherwise
                // TrainWebOrderDetailActivity starts with no url. The prefix check picks which of
                // two web paths under ApiConfig.BASE_URL is used.
                if (StringUtil.isNotEmpty(orderInfo.orderno)) {
                    if (orderInfo.orderno.startsWith("67")) {//67开头的是抢票订单
                        url = ApiConfig.BASE_URL + "/public/www/train/grabbingticket/grabbing-orderdetail4.html?orderno=" + orderInfo.orderno;
                    } else {
                        url = ApiConfig.BASE_URL + "/public/www/train/order/orderdetail4.html?orderno=" + orderInfo.orderno;
                    }
                    intent.putExtra("url", url);
                }
                startActivity(intent);
                break;
            case 6:
                intent.setClass(this, ZtcOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 8:
                intent.setClass(this, cn.ralledor.phone.chartercar.ui.OrderDetailActivity.class);
                // Unlike the other cases, this one passes orderno as it is, without
                // StringUtil.safeString.
                intent.putExtra("orderno", orderInfo.orderno);
                startActivity(intent);
                break;
            case 9://城际拼车
                intent.setClass(this, TortaVikOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno)).putExtra("businesscode", orderInfo.business);
                startActivity(intent);
                break;
            case 10://极惠快车
                intent.setClass(this, NetCarOrderdetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 11://出租车
                intent.setClass(this, TaxiOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
        }
    }

    /*
     *去点评界面,区分订单类型
     * */
    private void openEvaluate(int item) {
        if(orderInfos==null || orderInfos.size()<=item){
            return;
        }
        Intent intent = new Intent();
        OrderInfo orderInfo = orderInfos.get(item);

        // This uses the same type mapping as openOrderDetail, but types 0, 2, 3, 4 and 8 open
        // dedicated review screens. Types 1, 5, 6, 9, 10 and 11 open the detail screens again.
        switch (getBusinessType(item)) {
            case 0: // 班车
                intent.setClass(this, OrderReviewActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                intent.putExtra("contactphone", StringUtil.safeString(orderInfo.contactphone));
                startActivity(intent);
                break;
            case 1:// 城际约车
                intent.setClass(this, TortaVikOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                intent.putExtra("businesscode", orderInfo.business);
                startActivity(intent);
                break;
            case 2:// 专线班车
                intent.setClass(this, SpeciallineEvaluateActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 3:// 包车点评
                intent.setClass(this, TripEvaluateActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                // Types 3, 4 and 6 add comment=1 here. openEvaluated starts the same screens
                // without it.
                intent.putExtra("comment", 1);
                startActivity(intent);
                break;
            case 4:// 周边纵横点评
                intent.setClass(this, AroundOrderRemarkActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                intent.putExtra("comment", 1);
                startActivity(intent);
                break;
            case 5:// train点评
                intent.setClass(this, TrainWebOrderDetailActivity.class);
                String url;
                if (StringUtil.isNotEmpty(orderInfo.orderno)) {
                    if (orderInfo.orderno.startsWith("67")) {//67开头的是抢票订单
                        url = ApiConfig.BASE_URL + "/public/www/train/grabbingticket/grabbing-orderdetail4.html?orderno=" + orderInfo.orderno;
                    } else {
                        url = ApiConfig.BASE_URL + "/public/www/train/order/orderdetail4.html?orderno=" + orderInfo.orderno;
                    }
                    intent.putExtra("url", url);
                }
                startActivity(intent);
                break;
            case 6://ztc
                intent.setClass(this, ZtcOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                intent.putExtra("comment", 1);
                startActivity(intent);
                break;
            case 8:// 多站包车点评
                intent.setClass(this, ChartercarOrderEvaluateActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                // ChartercarOrderEvaluateActivity gets seecomments 0 here and 1 from
                // openEvaluated, so the same screen is told which of the two uses it is opened
                // for.
                intent.putExtra("seecomments", 0);
                startActivity(intent);
                break;
            case 9://城际拼车
                intent.setClass(this, TortaVikOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno)).putExtra("businesscode", orderInfo.business);
                startActivity(intent);
                break;
            case 10://快车
                intent.setClass(this, NetCarOrderdetailActivity.class);
                intent.putExtra("orderno",StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 11://出租车
                intent.setClass(this, TaxiOrderDetailActivity.class);
                intent.putExtra("orderno",StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
        }
    }

    /*
     *去已点评界面,区分订单类型
     * */
    private void openEvaluated(int item) {
        if(orderInfos==null || orderInfos.size()<=item){
            return;
        }
        Intent intent = new Intent();
        OrderInfo orderInfo = orderInfos.get(item);
        // Reviewed orders reuse the review screens. Types 0, 1 and 2 add hasevaluated=1, type 8
        // adds seecomments=1, and types 3, 4 and 6 go without the comment extra that openEvaluate
        // sends.
        switch (getBusinessType(item)) {
            case 0: // 班车
                intent.setClass(this, OrderReviewActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                intent.putExtra("contactphone", StringUtil.safeString(orderInfo.contactphone));
                intent.putExtra("hasevaluated", 1);
                startActivity(intent);
                break;
            case 1:// 城际约车
                intent.setClass(this, TortaVikOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                intent.putExtra("hasevaluated", 1);
                startActivity(intent);
                break;
            case 2:// 专线班车
                intent.setClass(this, SpeciallineEvaluateActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                intent.putExtra("hasevaluated", 1);
                startActivity(intent);
                break;
            case 3:// 包车点评
                intent.setClass(this, TripEvaluateActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 4:// 周边纵横点评
                intent.setClass(this, AroundOrderRemarkActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 5:// train点评
                intent.setClass(this, TrainWebOrderDetailActivity.class);
                String url;
                if (StringUtil.isNotEmpty(orderInfo.orderno)) {
                    if (orderInfo.orderno.startsWith("67")) {//67开头的是抢票订单
                        url = ApiConfig.BASE_URL + "/public/www/train/grabbingticket/grabbing-orderdetail4.html?orderno=" + orderInfo.orderno;
                    } else {
                        url = ApiConfig.BASE_URL + "/public/www/train/order/orderdetail4.html?orderno=" + orderInfo.orderno;
                    }
                    intent.putExtra("url", url);
                }
                startActivity(intent);
                break;
            case 6:// ztc
                intent.setClass(this, ZtcOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 8:// 多站包车点评
                intent.setClass(this, ChartercarOrderEvaluateActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                intent.putExtra("seecomments", 1);
                startActivity(intent);
                break;
            case 9://城际拼车
                // Unlike openOrderDetail and openEvaluate, type 9 here sends only orderno, with no
                // businesscode extra.
                intent.setClass(this, TortaVikOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 10:// 极惠快车
                intent.setClass(this, NetCarOrderdetailActivity.class);
                intent.putExtra("orderno",StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
            case 11:// 出租车
                intent.setClass(this, TaxiOrderDetailActivity.class);
                intent.putExtra("orderno",StringUtil.safeString(orderInfo.orderno));
                startActivity(intent);
                break;
        }
    }
}
