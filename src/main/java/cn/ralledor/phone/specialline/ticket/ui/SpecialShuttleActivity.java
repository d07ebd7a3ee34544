/*
 * Shows a booked coach schedule's departure and arrival stops and lets the passenger pick optional
 * pickup and drop-off points before the order is prepared. initData2 runs three steps in a fixed
 * order. Intent extras are read first. The header and the pickup/delivery rows are then filled
 * from them, with pickupflag deciding which rows show. Vehicle type, run time and tips come last.
 * Taps reach setListenerAction: the pickup and drop-off fields open a map screen for a result
 * under JOIN or SEND, onActivityResult stores the chosen point, and tv_next calls submitOrder,
 * which prepares the order and opens the fill screen.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.order.adapter.OrderTopTipAdapter;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;
import cn.ralledor.phone.specialline.order.ui.SpeciallineOrderFillActivity;
import cn.ralledor.phone.specialline.ticket.bean.ChangesStation;
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.ta.TaInject;

import app.config.ApiEndpoints;
import app.feature.WebNavigator;

import java.util.ArrayList;
import java.util.List;

import app.db.SpeciallineRequest;

/**
 * 班线接送服务
 */
public class SpecialShuttleActivity extends BaseTranslucentActivity {

    /**
     * Boarding stop of the schedule, from the "upscheduleroutevias" extra; supplies the start
     * station text, the station code for the pickup map and the departure name sent by
     * submitOrder.
     */
    private ChangesStation.OperationschedulevoBean.SchedulerouteviasBean mUpScheduleroutevias;
    /**
     * Alighting stop from the "downscheduleroutevias" extra, used in the same places as the
     * boarding stop but for the arrival side.
     */
    private ChangesStation.OperationschedulevoBean.SchedulerouteviasBean mDownScheduleroutevias;
    /**
     * Set from the JOIN result and cleared when the user confirms cancel; while set, its origin is
     * passed back to the map screen as the "origin" extra.
     */
    private PickupPoint.StationlistBean mJoinStationlistBean;//上车点
    private String titleName;
    /**
     * Request helper created in initView; it is shared by progressDialog and the order-prepare
     * call.
     */
    private SpeciallineRequest mLineInfoServer;
    private LayoutInflater inflate;
    private PickupPoint.StationlistBean mSendStationlistBean;//下车点

    /**
     * Built with mLineInfoServer; it is shown and dismissed by the request callbacks in
     * submitOrder.
     */
    private ProgressDialog progressDialog;

    /**
     * Schedule details from the "orderready" extra; they drive the title, date, time, pickupflag
     * and the codes passed to the map and web screens.
     */
    private SpeciallineOrderReady mOrderReady;

    /**
     * tv_get_on_site and tv_get_off_site serve as both the tap target and the display of the
     * chosen point, so their text and style switch between a placeholder state and a filled state.
     */
    @TaInject
    private TextView
            tv_get_off_site,//点击获取下车点
            tv_get_on_site,//点击获取上车点
            tv_next,//下一步按钮
            tv_reach_location,
            tv_depart_location,
            tv_top_notice
            ;
    @TaInject
    private ImageView
            iv_get_off_delete,
            iv_get_on_delete
            ;
    /**
     * Shows mOrderReady.warmprompts in a horizontal list, set up in bindData.
     */
    private RecyclerView rv_top_tabs;//顶部提示
    private TextView
            tv_car_type,//班型信息
            tv_week,//星期几
            tv_vttypename,//班型
            tv_runtimeval,//行驶时间
            tv_departdate,//出发日期
            tv_departtime,//出发时间
            tv_endstation,//乘坐线路
            tv_startstation;//乘坐线路

    /**
     * Arrival address; the arrival station name is shown instead when the address is empty.
     */
    private TextView tv_reach_describe;//到达实际地址

    /**
     * Departure address, with the same fallback to the station name.
     */
    private TextView tv_depart_describe;//出发实际地址

    private ImageView
            view_startpoint,
            view_endpoint
            ;
    /**
     * ll_receive pairs with the start marker and ll_delivery with the end marker; pickupflag
     * decides which of the two rows show.
     */
    private LinearLayout
            ll_delivery,
            ll_receive
             ;

    private String bookneedknowurl = ApiEndpoints.baseUrl + "/public/www/specialline/ticket/specialline-scheduledetail7.html";

    /**
     * Order matters: initView dereferences mOrderReady and both route stops, so getIntentData must
     * run first, and bindData fills views that initView's setContentView has created.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        //1.获取数据
        getIntentData();
        //2.初始化视图
        initView();
        //3.展示数据
        bindData();
    }

    /**
     * Extras are stored as-is; initView and the click handlers dereference all three values, so
     * the launching screen must supply them.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mUpScheduleroutevias = intent.getParcelableExtra("upscheduleroutevias");
        mDownScheduleroutevias= intent.getParcelableExtra("downscheduleroutevias");
        mOrderReady = (SpeciallineOrderReady) intent.getSerializableExtra("orderready");
    }

    /**
     * The title is the order's departreachname when an order is present; the content view is set
     * after the title bar.
     */
    private void initView() {
        if (null != mOrderReady) {
            titleName = mOrderReady.departreachname;
        }
        setTitleBar(titleName, R.drawable.back, 0);
        setContentView(R.layout.activity_special_shuttle);
        inflate = LayoutInflater.from(mContext);

        mLineInfoServer = new SpeciallineRequest();
        // The weekday view is hidden unconditionally here.
        tv_week.setVisibility(View.GONE);
        // departdate is passed through DateUtils.formatDate for display, while the raw value is
        // what gets sent to the request and map screens.
        String departdate = DateUtils.formatDate(this.mOrderReady.departdate);
        tv_departdate.setText(departdate);
        tv_departtime.setText(this.mOrderReady.getDeparttimeval());
        tv_startstation.setText(mUpScheduleroutevias.stationname);
        // Example: a stop with an empty stationaddress shows its stationname on both the station
        // line and the description line.
        if (StringUtils.isEmpty(mUpScheduleroutevias.stationaddress)) {

            tv_depart_describe.setText(mUpScheduleroutevias.stationname);
        } else {

            tv_depart_describe.setText(mUpScheduleroutevias.stationaddress);
        }
        tv_endstation.setText(mDownScheduleroutevias.stationname);
        if (StringUtils.isEmpty(mDownScheduleroutevias.stationaddress)) {

            tv_reach_describe.setText(mDownScheduleroutevias.stationname);
        } else {

            tv_reach_describe.setText(mDownScheduleroutevias.stationaddress);
        }
        // pickupflag 1 shows only the pickup row with the pickup icon at the start; 2 shows only
        // the delivery row with the delivery icon at the end; 3 shows both. Each case also sets
        // the other marker, so the icons always match the visible rows.
        switch (mOrderReady.pickupflag){
            case 1:
                ll_receive.setVisibility(View.VISIBLE);
                view_startpoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_zx_schedule_list_jie));
                ll_delivery.setVisibility(View.GONE);
                view_endpoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dot_coach_end));
                break;
            case 2:
                ll_delivery.setVisibility(View.VISIBLE);
                view_endpoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_zx_schedule_list_song));
                ll_receive.setVisibility(View.GONE);
                view_startpoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dot_coach_start));
                break;
            case 3://接送
                ll_receive.setVisibility(View.VISIBLE);
                view_startpoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_zx_schedule_list_jie));
                ll_delivery.setVisibility(View.VISIBLE);
                view_endpoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_zx_schedule_list_song));
                break;
                // Any other value, such as 0, hides both rows and uses the plain start and end
                // dots.
                default:
                    ll_delivery.setVisibility(View.GONE);
                    view_endpoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dot_coach_end));
                    ll_receive.setVisibility(View.GONE);
                    view_startpoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dot_coach_start));
                    break;
        }
        // Created after mLineInfoServer because the dialog takes that request helper.
        progressDialog = new ProgressDialog(this, mLineInfoServer);
    }

    /**
     * Runs only when mOrderReady is present; run time and vehicle type keep the layout's default
     * text when their values are empty.
     */
    private void bindData() {
        if (null != mOrderReady) {
            rv_top_tabs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            if (!StringUtils.isEmpty(mOrderReady.hourval))
                tv_runtimeval.setText(mOrderReady.hourval);

            if (!StringUtils.isEmpty(mOrderReady.vttypename))
                tv_vttypename.setText(mOrderReady.vttypename);


            // A new list is always handed to the adapter, so a null warmprompts yields an empty
            // tip list rather than a null one.
            List<String> mTips = new ArrayList<>();

            if (null != mOrderReady.warmprompts) {
                mTips.addAll(mOrderReady.warmprompts);
            }

            OrderTopTipAdapter tipAdapter = new OrderTopTipAdapter(mTips);
            rv_top_tabs.setAdapter(tipAdapter);
        }
    }

    /**
     * Sends the schedule id as a string with the org code, schedule code, raw depart date, both
     * stop names and the business code. The ResultHandler callbacks show and hide progressDialog
     * around the request.
     */
    private void submitOrder() {
        mLineInfoServer.queryOrderPrepare(String.valueOf(mOrderReady.scheduleid), mOrderReady.orgcode,
                mOrderReady.schedulecode, mOrderReady.departdate, mUpScheduleroutevias.stationname, mDownScheduleroutevias.stationname, mOrderReady.businesscode, new ResultHandler<SpeciallineOrderReady>() {

                    @Override
                    protected void dialogDissmiss(String message) {
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void dialogShow(String message) {
                        progressDialog.show();
                    }

                    @Override
                    protected void handleSuccessMessage(SpeciallineOrderReady orderReady) {
                        // On success the fill screen receives the freshly returned order object
                        // under "orderready", not mOrderReady.
                        if (null != orderReady) {

                            Intent intent = new Intent(mContext, SpeciallineOrderFillActivity.class);

                            intent.putExtra("orderready", orderReady);

                            startActivity(intent);
                        } else {
                            // A null result only reports an event; the user stays on this screen.
                            MyApplication.reportEvent("准备订单失败");
                        }
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        super.handleFailMessage(message);
                    }
                });

    }

    /**
     * Only RESULT_OK results are handled, so backing out of the map screen leaves any previous
     * selection and its styling unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK) {
            if (requestCode == JOIN/*上车*/) {
                // The map screen returns the chosen point as a parcelable "station" extra; its
                // name replaces the placeholder and the delete icon appears.
                mJoinStationlistBean = data.getParcelableExtra("station");

                tv_get_on_site.setText(mJoinStationlistBean.stationname);
                iv_get_on_delete.setVisibility(View.VISIBLE);
                // Filled state: 12 dip text, left-aligned, 30 dp right padding that leaves room
                // for the delete icon; the cancel handlers restore the 14 dip centred placeholder
                // style.
                styleStationText(tv_get_on_site, 12, ContextCompat.getColor(mContext, 2131099802), Gravity.LEFT, 30);

            } else if (requestCode == SEND /*下车*/) {
                // Same handling for the drop-off point returned under SEND.
                mSendStationlistBean = data.getParcelableExtra("station");

                tv_get_off_site.setText(mSendStationlistBean.stationname);
                iv_get_off_delete.setVisibility(View.VISIBLE);
                styleStationText(tv_get_off_site, 12, ContextCompat.getColor(mContext, 2131099802), Gravity.LEFT, 30);
            }
        }

    }

    /**
     * 样式
     */
    private void styleStationText(TextView textView, int textSize, int textColor, int gravity, int rightPadding) {
        // Text size is in dip. Padding is 10 dp left and 12 dp top and bottom, with the right
        // padding taken from the argument; every value is converted to pixels by
        // CommonUtils.dpToPxInt.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        textView.setTextColor(textColor);
        textView.setPadding(CommonUtils.dpToPxInt(mContext, 10), CommonUtils.dpToPxInt(mContext, 12), CommonUtils.dpToPxInt(mContext, rightPadding), CommonUtils.dpToPxInt(mContext, 12));
        textView.setGravity(gravity);
    }

    /**
     * Request codes that tell onActivityResult whether a returned station is the pickup point
     * (JOIN) or the drop-off point (SEND).
     */
    public static final int JOIN = 1001;
    public static final int SEND = 1002;

    @Override
    public void setListenerAction(View v) {
        Intent intent;

        // Dispatches on the tapped view's id.
        switch (v.getId()) {
            case R.id.tv_next:
                submitOrder();
                break;
            // Asks for confirmation first; only the "取消" action carries a listener, and it resets
            // the pickup field.
            case R.id.iv_get_on_delete://上车删除
                new PopWindow.Builder(mContext)
                        .setStyle(PopWindow.PopWindowStyle.PopAlert)
                        .setTitle("提示")
                        .setMessage("您要取消接送服务么？")
                        .h(true)
                        .addItemAction(new PopItemAction("不取消", PopItemAction.PopItemStyle.Bottom_Right))
                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                // Restores the placeholder text and style, then hides the delete
                                // icon.
                                tv_get_on_site.setText("点击获取上车点");

                                styleStationText(tv_get_on_site, 14, ContextCompat.getColor(mContext, 2131099819), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 10);

                                iv_get_on_delete.setVisibility(View.GONE);

                                // Clearing the field means the next map visit is opened without an
                                // "origin" extra.
                                if (null != mJoinStationlistBean) {
                                    mJoinStationlistBean = null;
                                }
                            }
                        }))
                        .show();
                break;
            // Mirror of the pickup cancel flow for the drop-off field and mSendStationlistBean.
            case R.id.iv_get_off_delete://下车删除
                new PopWindow.Builder(mContext)
                        .setStyle(PopWindow.PopWindowStyle.PopAlert)
                        .setTitle("提示")
                        .setMessage("您要取消接送服务么？")
                        .h(true)
                        .addItemAction(new PopItemAction("不取消", PopItemAction.PopItemStyle.Bottom_Right))
                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                tv_get_off_site.setText("点击获取下车点");

                                styleStationText(tv_get_off_site, 14, ContextCompat.getColor(mContext, 2131099819), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 10);

                                iv_get_off_delete.setVisibility(View.GONE);

                                if (null != mSendStationlistBean) {
                                    mSendStationlistBean = null;
                                }
                            }
                        }))
                        .show();
                break;
            // Opens the map for the pickup point using the boarding stop's station code; the
            // previous choice's origin is passed only when one exists.
            case R.id.tv_get_on_site://点击获取上车点
                intent = new Intent(mContext, SpecialSiteMapActivity.class);

                intent.putExtra("orgcode", mOrderReady.orgcode);// 机构编码
                intent.putExtra("routecode", mOrderReady.routecode);// 路线编码
                intent.putExtra("schedulecode", mOrderReady.schedulecode);// 车次编码
                intent.putExtra("stationcode", mUpScheduleroutevias.stationcode);// 出发站编码
                intent.putExtra("departdate", mOrderReady.departdate);// 乘车日期
                intent.putExtra("businesscode", mOrderReady.businesscode);// 线路类型
                intent.putExtra("stationflag", "2");// 标志，1：下车点、2：上车点
                //上接
                if (null != mJoinStationlistBean) {
                    intent.putExtra("origin", mJoinStationlistBean.origin);// 选中的上车点
                }
                // The result comes back through onActivityResult under JOIN.
                startActivityForResult(intent, JOIN);
                break;
            // Same as the pickup case, but with the arrival stop's station code and stationflag
            // "1"; the result returns under SEND.
            case R.id.tv_get_off_site://点击获取下车点
                intent = new Intent(mContext, SpecialSiteMapActivity.class);

                intent.putExtra("orgcode", mOrderReady.orgcode);// 机构编码
                intent.putExtra("routecode", mOrderReady.routecode);// 路线编码
                intent.putExtra("schedulecode", mOrderReady.schedulecode);// 车次编码
                intent.putExtra("stationcode", mDownScheduleroutevias.stationcode);// 到达站编码
                intent.putExtra("departdate", mOrderReady.departdate);// 乘车日期
                intent.putExtra("businesscode", mOrderReady.businesscode);// 线路类型
                intent.putExtra("stationflag", "1");// 标志，1：下车点、2：上车点
                //下送
                if (null != mSendStationlistBean) {
                    intent.putExtra("origin", mSendStationlistBean.origin);// 选中的下车点
                }
                startActivityForResult(intent,SEND);
                break;
            // Shows the departure stop on a map; it is started without a request code, so no
            // result comes back.
            case R.id.tv_depart_location://出发站位置
                intent = new Intent(mContext, SpecialByCarMapActivity.class);
                intent.putExtra("stationname", mUpScheduleroutevias.stationname);
                intent.putExtra("stationaddress", mUpScheduleroutevias.stationaddress);
                intent.putExtra("origin", mUpScheduleroutevias.origin);
                startActivity(intent);
                break;
            // Same map view for the arrival stop.
            case R.id.tv_reach_location://到达站位置
                intent = new Intent(mContext, SpecialByCarMapActivity.class);
                intent.putExtra("stationname", mDownScheduleroutevias.stationname);
                intent.putExtra("stationaddress", mDownScheduleroutevias.stationaddress);
                intent.putExtra("origin", mDownScheduleroutevias.origin);
                startActivity(intent);
                break;
            // Opens the schedule notice web page with the org, route, schedule codes and the raw
            // depart date as parameters.
            case R.id.tv_top_notice:
                new WebNavigator(mContext)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/specialline/ticket/specialline-scheduledetail7.html")
                        .addParam("orgcode", mOrderReady.orgcode)
                        .addParam("routecode", mOrderReady.routecode)
                        .addParam("schedulecode", mOrderReady.schedulecode)
                        .addParam("departdate", mOrderReady.departdate)
                        .setType("2")
                        .setTransparent(true)
                        .open();
                break;
        }
    }


}
