/*
 * Lets the rider choose a pick-up or drop-off point for a special-line ticket on a map, then
 * returns the chosen station to the calling screen. initData2 reads the intent extras, builds the
 * map and a recommended-station grid, and loads the service scope, which supplies fences,
 * recommended stations and the drop type. Every address lookup, whether from the start origin, a
 * device fix or the map centre after a camera move, flows through queryAddress and
 * handleAddressResult into mStationlistBean and isInsideRail. The flags isFrist, isSelectSite and
 * moveCenter decide which of those lookups actually run. The confirm button returns the station
 * only when one is selected and lies inside a fence.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import amap.MapUtils;
import tortavik.db.TortavikOrderApi;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.adapter.RailStationRecommendAdapter;
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;
import cn.ralledor.phone.specialline.ticket.bean.QueryAddress;
import cn.ralledor.phone.specialline.ticket.bean.ServiceScope;
import cn.ralledor.phone.specialline.ticket.view.DragLayoutBottom;
import cn.ralledor.phone.specialline.ticket.view.ServiceScopeMapHelper;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;
import app.db.SpeciallineRequest;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.ta.TaInject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * 上车点
 */

public class SpecialSiteMapActivity extends BaseLocationActivity implements AMap.OnMyLocationChangeListener, AMap.InfoWindowAdapter , DragLayoutBottom.DragLayoutListener {


    @TaInject
    private TortavikOrderApi tortaVikServer;


    /**
     * Route parameters from the caller. mStationflag "1" switches the screen to drop-off mode, and
     * mOrigin is later overwritten with the device fix as "lat,lng".
     */
    private String mOrgcode,mRoutecode,mSchedulecode,mDepartdate,mBusinesscode,mStationcode,mStationflag,mOrigin; //传入的参数

    private SpeciallineRequest mLineInfoServer;

    /**
     * Config keys under which the "don't show again" date of each mode's tip is stored and read
     * back.
     */
    public static final String UP = "up_site",DOWN = "down_site";
    public static final int UP_SITE= 0,DOWN_SITE = 1;
    /**
     * Values of currenPayType, derived in updateScopeHint from the feetype of the fences.
     */
    public static final int FREE = 0,PAY = 1,FREEANDPAY = 2;//免费 有偿 免费和有偿

    private AMap aMap;
    private TextView tv_serviceName,tvScopeHint;
    //当前服务范围
    private ServiceScope mServiceScope;
    private LinearLayout llTopView,llTransfersAmount,dlb_bottom,ll_site;
    private BLLinearLayout llHint;
    @TaInject
    private RecyclerView rvRailRecommend;
    @TaInject
    private ConstraintLayout tvInputSearch;
    private TextView tvAddressName,tvDetailAddress,tvPrice,tvScopeServices;
    @TaInject
    private BLTextView btnConfirm,tvUpGlide;
    @TaInject
    private DragLayoutBottom dlb;

    private RailStationRecommendAdapter recommendAdapter;
    @TaInject
    private ImageView ivSrviceArea;
    private LinearLayout llRecommendSite;
    private RelativeLayout viewMapType;
    private View v_map;
    /**
     * Set from mStationflag in initViews29. It picks which tip message and config key showSiteTip
     * uses.
     */
    private int currentType = UP_SITE;
    /**
     * The station handed back on confirm. It is filled by a recommended-item tap, a search-screen
     * result or an address lookup.
     */
    private PickupPoint.StationlistBean mStationlistBean;

    private ServiceScopeMapHelper mScopeMapHelper;
    /**
     * Holds the DepartStation of the last tapped map marker.
     */
    private DepartStation tempStataion;
    /**
     * Cleared on every camera movement. A camera stop triggers an address lookup only while it is
     * false.
     */
    boolean moveCenter;
    private int isRecommend;
    /**
     * Origin of the last tapped marker. A camera stop whose rounded centre equals this string
     * skips the lookup.
     */
    private String currentSearchLocation;
    public static final int SELECT_SITE = 1001;
    private boolean isRefreshMap = false;
    private boolean isInit = true;
    /**
     * True until the first address result is handled. See handleAddressResult.
     */
    boolean isFrist = true;
    /**
     * Gates the confirm button. It is set by updateStationInfo from inscope, and cleared on a
     * first result when no origin is known.
     */
    boolean isInsideRail = false;
    private String reachcorrdinate;
    private String startCity, endCity;

    /**围栏类型 0 :免费 1:不免费 2:免费+支付 */
    private int currenPayType = FREEANDPAY;

    /**
     * Number of days a tip stays hidden after the user ticks "don't show again".
     */
    public static final int NOT_SHOW_DAYS = 14;

    @TaInject
    private ImageView ivSearchType,ivLocation;

    /**
     * Shows the tip when no date is stored, or when at least NOT_SHOW_DAYS days have passed since
     * the stored date. For example, a date stored 10 days ago gives 10 < 14, so nothing is shown;
     * at 14 days the dialog appears again. If either date fails to parse, the trace is printed and
     * no dialog is shown.
     */
    private void showTipIfNeeded(String lastTime, String msg, String sp) {
        if (StringUtils.isEmpty(lastTime)) {
            showTipDialog(msg, sp);
            return;
        }

        try {
            Date spDate = DateUtils.getDateFormat().parse(lastTime);

                Date nowDate = DateUtils.getDateFormat().parse(DateUtils.getCurrentDate());

                if (DateUtils.daysBetween(spDate, nowDate) < NOT_SHOW_DAYS) {
                    return ;
                }

                showTipDialog(msg, sp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a lookup result into the selected station, creating the bean on first use, then
     * refreshes the panel and confirm state from the copied values.
     */
    private void updateSelectedStation(QueryAddress addressInfo) {
        if (mStationlistBean == null) {
            mStationlistBean = new PickupPoint.StationlistBean();
        }
        mStationlistBean.stationname = addressInfo.stationname;
        mStationlistBean.origin = addressInfo.origin;
        mStationlistBean.address = addressInfo.address;
        mStationlistBean.inscope = addressInfo.inscope;
        mStationlistBean.pickupprice = addressInfo.pickupprice;
        mStationlistBean.pricetype = addressInfo.pricetype;
        updateStationInfo(mStationlistBean.stationname, mStationlistBean.address, mStationlistBean.pickupprice, mStationlistBean.origin , mStationlistBean.inscope);
    }

    /**
     * Builds the adapter only once. It sits in a two-column grid whose vertical scrolling is
     * turned off.
     */
    private void initRecommendAdapter() {
        if (recommendAdapter == null) {
            recommendAdapter = new RailStationRecommendAdapter(new ArrayList<PickupPoint.StationlistBean>(),R.layout.specialline_ticket_main_rv_item_recommend);
            GridLayoutManager manager = new GridLayoutManager(mContext, 2){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvRailRecommend.setLayoutManager(manager);
            rvRailRecommend.setAdapter(recommendAdapter);

            recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The tapped item object itself becomes the selection, so later changes to
                    // mStationlistBean also touch the adapter's entry.
                    mStationlistBean = (PickupPoint.StationlistBean) adapter.getData().get(position);
                    updateStationInfo(mStationlistBean.stationname,mStationlistBean.address,mStationlistBean.pickupprice,mStationlistBean.origin,mStationlistBean.inscope);
                    // onCameraChangeFinish returns before the lookup while this is true.
                    // onCameraChange clears it again.
                    isSelectSite = true;
                    //地图居中显示
                    mScopeMapHelper.animateCameraWithLocation(mStationlistBean.origin, false);
                }
            });
        }
    }

    /**
     * Asks for the fences and recommended stations, sending the current location text or an empty
     * string if none is known. isfirst is passed through to dealOpenedDepartArea.
     */
    private void loadServiceScope(final boolean isfirst) {
        String locationLatLng = MapUtils.getLatLngText();
        String params = StringUtils.isEmpty(locationLatLng) ? "" : locationLatLng;
        mLineInfoServer.queryServiceScope(mOrgcode, mRoutecode, mSchedulecode, mStationcode, mStationflag,params, new ResultHandler<ServiceScope>() {
            @Override
            protected void handleSuccessMessage(ServiceScope serviceScope) {
                if (serviceScope != null) {
                    mServiceScope = serviceScope;
                    // Drop type "1" means fixed points only: the search entry and map panning are
                    // switched off.
                    if(StringUtils.isEqual("1", serviceScope.droptype)){
                        ivSearchType.setVisibility(View.GONE);
                        tvInputSearch.setClickable(false);
                        aMap.getUiSettings().setScrollGesturesEnabled(false);
                    }

                    // Fences are drawn and the colour hint is shown only when at least one fence
                    // exists.
                    if (mServiceScope.fences != null && mServiceScope.fences.size() > 0) {
                        llHint.setVisibility(View.VISIBLE);
                        updateScopeHint();
                        mScopeMapHelper.dealOpenedDepartArea(mServiceScope, isfirst);
                    } else {
                        llHint.setVisibility(View.GONE);
                    }
                    if (recommendAdapter != null && mServiceScope.stationlist != null && mServiceScope.stationlist.size() > 0) {
                        llRecommendSite.setVisibility(View.VISIBLE);
                        recommendAdapter.setList(mServiceScope.stationlist);
                        // More than six stations, which is over three rows in the two-column grid,
                        // keeps the drag panel active with the current bottom height as its
                        // minimum. Six or fewer turn dragging off.
                        if (mServiceScope.stationlist.size() > 6) {
                            tvUpGlide.setVisibility(View.VISIBLE);
                            dlb.setMinHeight(dlb_bottom.getHeight());
                        }else{
                            tvUpGlide.setVisibility(View.GONE);
                            dlb.setEnableDrag(false);//不可下滑
                        }

                    } else {
                        // With no recommendations, the panel is sized to the views above it and
                        // dragging is disabled.
                        adjustBottomLayout();
                        llRecommendSite.setVisibility(View.GONE);
                    }
                } else {
                    // A null scope or a failed request hides the hint and leaves the previous
                    // scope in place.
                    llHint.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleFailMessage(String repMsg) {
                llHint.setVisibility(View.GONE);
            }

            @Override
            protected void dialogDissmiss(String requestID) {

            }

            @Override
            protected void dialogShow(String requestID) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * Any missing extra is read as null. Later checks use StringUtils.isEmpty or "1".equals, so a
     * missing flag means pick-up mode.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        mOrgcode = intent.getStringExtra("orgcode");
        mRoutecode = intent.getStringExtra("routecode");
        mSchedulecode = intent.getStringExtra("schedulecode");
        mStationcode = intent.getStringExtra("stationcode");
        mStationflag = intent.getStringExtra("stationflag");
        mDepartdate = intent.getStringExtra("departdate");
        mBusinesscode = intent.getStringExtra("businesscode");
        mOrigin = intent.getStringExtra("origin");
    }

    /**
     * Concatenates the feetype of every fence, then sets the pay type: containing "0" gives FREE,
     * containing "1" gives PAY, and both give FREEANDPAY. For example, fences with feetype 0 and 1
     * give "01", so FREEANDPAY. With no fences, the previous value (initially FREEANDPAY) is kept.
     */
    private void updateScopeHint() {
        StringBuffer sb = new StringBuffer();
        if(mServiceScope != null){
            if(mServiceScope.fences != null && mServiceScope.fences.size()>0){
                for(ServiceScope.FencesBean fences : mServiceScope.fences){
                    sb.append(fences.feetype);
                }
            }
        }
        if(sb.length()>0){
            if(sb.toString().contains(String.valueOf(0))){  //包含免费的
                currenPayType = FREE;
            }
            if(sb.toString().contains(String.valueOf(1))){  //包含付费的
                currenPayType = PAY;
            }
            if(sb.toString().contains(String.valueOf(0))&&sb.toString().contains(String.valueOf(1))){
                currenPayType = FREEANDPAY;
            }
        }
        SpannableStringBuilder sbd = new SpannableStringBuilder();
        ForegroundColorSpan dS = new ForegroundColorSpan(Color.parseColor("#333333"));
        SpannableString freeSS = new SpannableString("绿色范围内免费接送");

        ForegroundColorSpan fS = new ForegroundColorSpan(Color.parseColor("#22ac38"));
        SpannableString paySs = new SpannableString("黄色范围内为付费接送");
        ForegroundColorSpan payS = new ForegroundColorSpan(Color.parseColor("#ff9000"));
        SpannableString tipSs = new SpannableString("黄色范围内可接送，建议您选择方便的上车点");
        ForegroundColorSpan tipS = new ForegroundColorSpan(Color.parseColor("#ff9000"));

        // Each message colours its first two characters, the colour word, in green or orange, and
        // the rest in dark grey.
        freeSS.setSpan(fS,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        freeSS.setSpan(dS,2,freeSS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        paySs.setSpan(payS,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        paySs.setSpan(dS,2,paySs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipSs.setSpan(tipS,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipSs.setSpan(dS,2,tipSs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if(currenPayType == FREE){
            sbd.append(freeSS);
        }else if(currenPayType == PAY){
            sbd.append(tipSs);
        }else if(currenPayType==FREEANDPAY){
            sbd.append(freeSS);
            sbd.append("，");
            sbd.append(paySs);
        }
        tvScopeHint.setText(sbd);
    }

    /**
     * Must run after readIntentExtras because it reads mStationflag and mOrigin. The map and
     * adapter are created before loadServiceScope, whose success handler uses aMap,
     * mScopeMapHelper and recommendAdapter.
     */
    private void initViews29(){
        setTitleBarDrawables(null, R.drawable.ic_appbar_i, 0);
        setContentView(R.layout.specialline_ticket_activity_site_map);
        mLineInfoServer = new SpeciallineRequest();
        if("1".equals(mStationflag)){
            currentType = DOWN_SITE;
            setTitle("下车点服务范围");
            tv_serviceName.setText("上门接服务");
        }else{
            currentType = UP_SITE;
            setTitle("上车点服务范围");
            tv_serviceName.setText("送上门服务");
        }
        // 初始化地图
        initMapView();
        initRecommendAdapter();
        loadServiceScope(true);

        //设置查询站点查询经纬度
        if (!StringUtils.isEmpty(mOrigin)) {
            // The origin passed by the caller seeds the first lookup. See handleAddressResult for
            // how its result is handled.
            queryAddress(mOrigin);
        }
        dlb.setDragLayoutListener(this);
    }

    private void showSiteTip(){
        if (currentType == UP_SITE){
            showTipIfNeeded(MyApplication.getConfig().getString(UP, ""), "司机将在您选择的上车地点接您上车,请保持手机畅通", UP);
        }else {
            showTipIfNeeded(MyApplication.getConfig().getString(DOWN, ""), "司机将送您到您选择的下车地点", DOWN);
        }
    }

    /**
     * Resolves a "lat,lng" coordinate into station data for this route. Results go to
     * handleAddressResult, and failures are ignored.
     */
    private void queryAddress(String locationLatLng) {
        mLineInfoServer.queryAddress(mOrgcode, mRoutecode, mSchedulecode, mDepartdate, mBusinesscode, mStationcode, mStationflag, locationLatLng,
                new ResultHandler<QueryAddress>() {
                    @Override
                    protected void handleSuccessMessage(QueryAddress addressInfo) {
                        handleAddressResult(addressInfo);
                    }

                    @Override
                    protected void dialogDissmiss(String s) {

                    }

                    @Override
                    protected void dialogShow(String s) {

                    }

                    @Override
                    protected void handleFailMessage(String s) {

                    }
                });
    }

    /**
     * When an origin is known, the first result is dropped: the camera moves to the origin and the
     * lookup is repeated, so the second result fills the station. Example: origin "30.1,120.2"
     * produces result 1, which recentres and re-queries, then result 2 goes to
     * updateSelectedStation. With no origin, the first result only greys out the confirm button.
     */
    private void handleAddressResult(QueryAddress addressInfo) {
        if (!StringUtils.isEmpty(mOrigin) && isFrist) {
            isFrist = false;
            isSelectSite = false;
            mScopeMapHelper.animateCameraWithLocation(mOrigin, false);
            queryAddress(mOrigin);
        } else if (isFrist){
            isFrist = false;
            isInsideRail = false;
            btnConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_grey));
        } else {
            updateSelectedStation(addressInfo);
        }
    }

    /**
     * Whether the centre marker exists. It is set from addCenterMaker's return value, so adding is
     * retried on each camera stop until it succeeds.
     */
    boolean centerMaker;

    /**
     * Builds the guide popup. Both the action button and the close icon store today's date under
     * key sp when the checkbox is ticked, and showTipIfNeeded later compares against that date.
     */
    private void showTipDialog(String msg, final String sp) {
        View dialogView = View.inflate(mContext, R.layout.specialline_ticket_dialog_siteguide, null);
        ImageView ivTipClose = dialogView.findViewById(R.id.iv_tips_close);
        TextView tvTipMsg = dialogView.findViewById(R.id.tv_tip_msg);
        final CheckBox cbTipNoShowAgain = dialogView.findViewById(R.id.cb_tip_no_show_again);

        tvTipMsg.setText(msg);

        final PopWindow popWindow = new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert).i(false).d(dialogView).h(true).a(new PopItemAction("知道了", new PopItemAction.a_2() {

            @Override
            public void a() {
                if (cbTipNoShowAgain.isChecked()) {
                    MyApplication.getConfig().setString(sp, DateUtils.getCurrentDate());
                }
            }
        })).p();

        ivTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbTipNoShowAgain.isChecked()) {
                    MyApplication.getConfig().setString(sp, DateUtils.getCurrentDate());
                }
                popWindow.f();
            }
        });
    }

    /**
     * Fills the bottom panel. inscope "0" means outside every fence: confirm is disabled, the
     * out-of-scope text is shown and the price reads 0. Any other value, including null, counts as
     * inside and enables confirm.
     */
    private void updateStationInfo(String mStationname, String mAddress, Double pickupprice,String mOrigin,String inscope) {
        tvDetailAddress.setVisibility(View.VISIBLE);

        tvAddressName.setText(mStationname);
        tvDetailAddress.setText(mAddress);
        tvPrice.setText(String.valueOf(pickupprice));
        if("0".equals(inscope)){//不在围栏内
            isInsideRail = false;
            btnConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_grey));
            tvScopeServices.setVisibility(View.VISIBLE);
            tvPrice.setText("0");
            MyApplication.reportEvent("请选择围栏内的地点");
        }else{
            isInsideRail = true;
            btnConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_yellow));
            tvScopeServices.setVisibility(View.INVISIBLE);
        }
    }

    private void adjustBottomLayout() {
        // Minimum height is the map-type bar, top view and recommend area heights plus 10 px. A
        // view not yet measured adds 0.
        dlb.setMinHeight(viewMapType.getHeight() + llTopView.getHeight() + llRecommendSite.getHeight() + 10);
        tvUpGlide.setVisibility(View.GONE);
        dlb.setEnableDrag(false);
    }

    @Override
    protected void handleLocation(final AMapLocation amapLocation) {
        super.handleLocation(amapLocation);
        if (amapLocation != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(amapLocation.getLatitude());
            builder.append(",");
            builder.append(amapLocation.getLongitude());
            String location = builder.toString();
            mOrigin = location;
            if (mScopeMapHelper != null) {
                mScopeMapHelper.animateCameraWithLocation(location, false);
                queryAddress(location);
            }
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        readIntentExtras();
        initViews29();
        showSiteTip();
    }

    @Override
    public void bottomListener() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(recommendAdapter != null){
                    if(recommendAdapter.getData().size()>6){
                        tvUpGlide.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 初始化地图及其监听
     */
    protected void initMapView() {
        // If the map can't be created, none of the listeners below are registered.
        mScopeMapHelper = new ServiceScopeMapHelper(mContext);
        aMap = mScopeMapHelper.initMap(R.id.v_map);
        if (aMap == null) {
            return;
        }
        aMap.getUiSettings().setLogoBottomMargin(-100);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        mScopeMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Any camera movement, including programmatic recentring, clears both flags.
                moveCenter = false;
                isSelectSite = false;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng target = cameraPosition.target;
                // The centre is rounded to six decimals before being joined, so it can match
                // currentSearchLocation.
                String center = MapUtils.joinCoords(MapUtils.roundSix(target.latitude), MapUtils.roundSix(target.longitude));
                if (center.equals(currentSearchLocation)) return;

                // Vertical offset for the centre marker: 120 dp converted to pixels, plus 100 px.
                int baseline = CommonUtils.dpToPxInt(mContext, 120) + 100;
                if (!centerMaker) {
                    centerMaker = mScopeMapHelper.addCenterMaker(center, SpecialSiteMapActivity.this, 1, baseline);
                }
                if (isSelectSite) {
                    return;
                }
                // Only a camera stop that passes every check above looks up the address under the
                // new centre.
                if (!moveCenter) {
                    queryAddress(center);
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            /**
             * marker 点击事件
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, so markers without attached data do nothing.
                if (marker == null || marker.getObject() == null) {
                    return true;
                }
                DepartStation newStation = null;
                if (marker.getObject() instanceof DepartStation) {
                    newStation = (DepartStation) marker.getObject();
                }
                tempStataion = newStation;
                // Records the marker's origin so the camera stop at that point skips its lookup.
                currentSearchLocation = newStation.origin;
                mScopeMapHelper.animateCameraWithLocation(currentSearchLocation, false);
                inFence = true;
                return true;
            }
        });
    }


    /**
     * Set to true when a station marker is tapped.
     */
    private boolean inFence;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SELECT_SITE results from either search screen carry the picked station under "station".
        // It replaces the selection and the map recentres on it.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_SITE) {
                PickupPoint.StationlistBean selectSite = data.getParcelableExtra("station");
                mStationlistBean = selectSite;
                updateStationInfo(selectSite.stationname,selectSite.address,selectSite.pickupprice,selectSite.origin,selectSite.inscope);
                //地图居中显示
                isSelectSite = true;
                mScopeMapHelper.animateCameraWithLocation(mStationlistBean.origin, false);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location tracking is re-enabled each time the screen resumes.
        MapUtils.enableLocationTracking(aMap, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void topListener() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(recommendAdapter != null){
                    if(recommendAdapter.getData().size()>6){
                        tvUpGlide.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Marks that the current station came from an explicit choice rather than the map centre.
     */
    boolean isSelectSite;

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // Confirm needs both a selected station and an in-fence flag. The message depends
                // on whether the scope allows fixed points only.
                if (mStationlistBean == null || !isInsideRail) { //没有选择站点或者是站点不在范围内
                    if(mServiceScope != null && StringUtils.isEqual("1", mServiceScope.droptype)){
                        MyApplication.reportEvent("请选择固定点");
                    }else{
                        MyApplication.reportEvent("请选择围栏内的地点");
                    }
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("station",mStationlistBean);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.ivSrviceArea:
                ServiceScopeMapHelper mapHelper = mScopeMapHelper;
                if (mapHelper != null && mServiceScope != null) {
                    // Redraws the fences from the loaded scope. It does nothing before the scope
                    // has arrived.
                    mapHelper.dealOpenedDepartArea(mServiceScope, false, 160);
                }
                break;
            case R.id.tvInputSearch:
                Intent intent1 = new Intent();
                intent1.putExtra("orgcode", mOrgcode);
                intent1.putExtra("routecode", mRoutecode);
                intent1.putExtra("schedulecode", mSchedulecode);
                intent1.putExtra("departdate", mDepartdate);
                intent1.putExtra("businesscode", mBusinesscode);
                intent1.putExtra("stationcode", mStationcode);
                intent1.putExtra("stationflag", mStationflag);
                // Opens the drop-off or pick-up search screen based on the station flag. The pick
                // comes back through onActivityResult as SELECT_SITE.
                if("1".equals(mStationflag)){//下车点
                    intent1.setClass(SpecialSiteMapActivity.this,SpecialSelectDownSiteActivity.class);
                }else{
                    intent1.setClass(SpecialSiteMapActivity.this,SpecialSelectUpSiteActivity.class);
                }
                startActivityForResult(intent1, SELECT_SITE);
                break;
            case R.id.ivLocation:
               // A new fix arrives in handleLocation, which recentres the map and looks the point
               // up.
               startLocating();
                break;
            case R.id.tvUpGlide:
                dlb.openToTop();
                break;
            default:
                break;
        }
    }
}
