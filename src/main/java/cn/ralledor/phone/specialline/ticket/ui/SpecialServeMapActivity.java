/*
 * Shows a map of a line's service area and a coloured hint saying whether pickup inside it is
 * free, paid, or both. Org, route, schedule and station codes come from the intent and are sent
 * with the device location to request the service scope. On success with fences, the hint row is
 * shown, the hint is rebuilt from the fences' feetype values, and ServiceScopeMapHelper draws
 * them. Otherwise the hint row is hidden. initMap2 sets up the map, zoom, location tracking and
 * marker clicks that centre the camera on a tapped station.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.ServiceScope;
import cn.ralledor.phone.specialline.ticket.view.ServiceScopeMapHelper;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ta.TaInject;

import app.db.SpeciallineRequest;

import amap.MapUtils;

/**
 * 专线服务范围 服务范围地图
 */
public class SpecialServeMapActivity extends BaseTranslucentActivity implements AMap.InfoWindowAdapter {

    /**
     * 支付模式
     */

    public static final int FREE = 0;
    /**
     * Fee modes are matched against fence feetype text as their decimal digits, "0" and "1".
     */
    public static final int PAY = 1;
    public static final int FREEANDPAY = 2;
    @TaInject
    private ImageView iv_close;
    @TaInject
    private TextView title_bar_back_btn;
    @TaInject
    private View v_topbg;

    private SpeciallineRequest mLineInfoServer;

    private AMap aMap;

    private DepartStation tempStataion;//选定的数据
    private String currentSearchLocation;
    private String endCity;//终点站city
    private String reachcorrdinate;//当前目标站坐标
    private String startCity;//出发站city
    private int isRecommend;
    private boolean inFence;//选择网点是否在电子围栏内


    private ServiceScope mServiceScope; // 服务范围
    private TextView tv_scope_hint;
    private LinearLayout ll_hint;


    private String mOrgcode;
    private String mRoutecode;
    private String mSchedulecode;
    private String mStationcode;
    private String mStationflag;


    /**
     * Starts as FREEANDPAY and keeps its last value when no fence supplies a feetype.
     */
    private int currenPayType = FREEANDPAY;
    private boolean isRefreshMap = false;


    private boolean isInit = true;

    private ServiceScopeMapHelper mScopeMapHelper;

    @Override
    public void setListenerAction(View v) {
        // The back button and the close icon both just finish the screen.
        switch (v.getId()) {
            case R.id.title_bar_back_btn:
            case R.id.iv_close:
                finish();
                break;
        }

    }


    @Override
    public void initData2(Bundle datas) {
        readIntentExtras();
        initViews();


    }


    /**
     * 获取开通服务范围
     */
    private void loadServiceScope(final boolean mToCenter) {

        String myLocation = MapUtils.getLatLngText();
        if (StringUtils.isEmpty(myLocation)) {
            // When MapUtils has no location text, an empty string is sent instead.
            myLocation = "";
        }
        mLineInfoServer.queryServiceScope(mOrgcode, mRoutecode, mSchedulecode, mStationcode, mStationflag, myLocation,new ResultHandler<ServiceScope>() {
            // These hooks are overridden with empty bodies, so the ResultHandler base code for
            // them does not run for this request.
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String msg) {
            }

            @Override
            protected void dialogDissmiss(String msg) {
            }

            @Override
            protected void handleSuccessMessage(ServiceScope result) {

                if (result != null) {
                    mServiceScope = result;
                    if (null != mServiceScope.fences && mServiceScope.fences.size() > 0) {
                        // With at least one fence, the hint is shown and computed before the
                        // fences are drawn. mToCenter is passed straight to the helper.
                        ll_hint.setVisibility(View.VISIBLE);
                        updateScopeHint();
                        /**
                         * 在地图上画出 围栏
                         */
                        mScopeMapHelper.dealOpenedDepartArea(mServiceScope, mToCenter);

                    } else {
                        ll_hint.setVisibility(View.GONE);
                    }

                } else {
                    // A null result hides the hint, the same as an empty fence list or a failure.
                    ll_hint.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                ll_hint.setVisibility(View.GONE);

            }
        });
    }


    private void readIntentExtras() {
        Intent mIntent = getIntent();
        mOrgcode = mIntent.getStringExtra("orgcode");
        mRoutecode = mIntent.getStringExtra("routecode");
        mSchedulecode = mIntent.getStringExtra("schedulecode");
        mStationcode = mIntent.getStringExtra("stationcode");
        mStationflag = mIntent.getStringExtra("stationflag");
    }


    private void initViews() {
        setTitle(null);
        setFitsSystem(false);
        setBackgroundColorRes(R.color.black);
        setContentView(R.layout.act_special_serve_map);


        mLineInfoServer = new SpeciallineRequest();
        // false asks the helper not to centre on the fences. The success callback uses
        // mScopeMapHelper, which initMap2 creates just after this request is sent.
        loadServiceScope(false);
        initMap2();
    }


    protected void initMap2() {
        mScopeMapHelper = new ServiceScopeMapHelper(mContext);

        // If the helper cannot provide an AMap, the listeners, zoom and location tracking are all
        // skipped.
        aMap = mScopeMapHelper.initMap(R.id.map_scope);
        if (aMap == null) {
            return;
        }


        mScopeMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng latLng = cameraPosition.target;
                String nowLocation = MapUtils.joinCoords(MapUtils.roundSix(latLng.latitude), MapUtils.roundSix(latLng.longitude));
                if (nowLocation.equals(currentSearchLocation)) {
                    //居中点等于点击标签点
                } else {
                    //居中点不等于点击标签点，拖动地图

                }
            }
        });


        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true tells AMap the click is handled, whether or not the marker
                // carries data.
                if (marker == null || marker.getObject() == null) {
                    return true;
                }

                // The station's origin string becomes both the camera target and
                // currentSearchLocation, and the point is marked as inside the fence.
                tempStataion = marker.getObject() instanceof DepartStation ? (DepartStation) marker.getObject() : null;
                currentSearchLocation = tempStataion.origin;
                mScopeMapHelper.animateCameraWithLocation(currentSearchLocation, false);

                inFence = true;

                return true;
            }
        });


        // The camera starts at a fixed zoom level of 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        MapUtils.enableLocationTracking(aMap, new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
            }
        });
    }


    /**
     * Both InfoWindowAdapter methods return null, so they supply no custom view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    private void updateScopeHint() {

        // Every fence's feetype is appended into one string that the checks below search.
        StringBuffer scopeBuffer = new StringBuffer();

        if (null != mServiceScope) {
            if (null != mServiceScope.fences && mServiceScope.fences.size() > 0) {
                for (ServiceScope.FencesBean s : mServiceScope.fences) {
                    scopeBuffer.append(s.feetype);
                }
            }
        }

        // 判断是收费还是免费区域

        if (null != scopeBuffer && scopeBuffer.length() > 0) {
            // The later checks override the earlier ones. For feetypes 0, 1, 0 the string is
            // "010": the first check sets FREE, the second PAY, and the third FREEANDPAY. For 1, 1
            // only PAY matches.
            if (scopeBuffer.toString().contains(String.valueOf(FREE))) {
                currenPayType = FREE;
            }
            if (scopeBuffer.toString().contains(String.valueOf(PAY))) {
                currenPayType = PAY;
            }
            if (scopeBuffer.toString().contains(String.valueOf(FREE))
                    && scopeBuffer.toString().contains(String.valueOf(PAY))) {
                currenPayType = FREEANDPAY;
            }
        }


        // Both hint texts are always built; currenPayType decides which are appended.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString freeSpannable = new SpannableString("绿色范围内免费接送");
        ForegroundColorSpan colorSpanFree = new ForegroundColorSpan(Color.parseColor("#22ac38"));


        SpannableString paySpannable = new SpannableString("黄色范围内为付费接送");
        ForegroundColorSpan colorSpanPay = new ForegroundColorSpan(Color.parseColor("#ff9000"));


        // 前两个字着色
        freeSpannable.setSpan(colorSpanFree, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The span covers characters 0 to 1, so only the first two characters of each hint take
        // its colour.
        paySpannable.setSpan(colorSpanPay, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // FREEANDPAY shows the free text, then the paid text, joined by a full-width comma.
        if (currenPayType == FREE) {
            spannableStringBuilder.append(freeSpannable);
        } else if (currenPayType == PAY) {
            spannableStringBuilder.append(paySpannable);
        } else if (currenPayType == FREEANDPAY) {
            spannableStringBuilder.append(freeSpannable);
            spannableStringBuilder.append("，");
            spannableStringBuilder.append(paySpannable);
        }

        tv_scope_hint.setText(spannableStringBuilder);


    }
}
