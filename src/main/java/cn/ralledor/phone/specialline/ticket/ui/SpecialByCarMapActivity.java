/*
 * Shows one station on a map with a labelled marker and offers navigation to it. Three extras are
 * read from the launching Intent: the station name, its address and a location string. The
 * location string centres the camera, places the marker and is handed to the navigation call.
 * readIntentExtras must run before initView, because initView fills the text views from those
 * fields and setupMap builds the map from them.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.taxi.tortavik.view.TortaVikMapHelper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ta.TaInject;

import app.misc.UrlSkipTool;

import amap.MapUtils;

/**
 * 班车地图
 */

public class SpecialByCarMapActivity extends BaseTranslucentActivity {
    private String mStationname;
    private String mStationaddress;
    /**
     * Station location string: it is given to the camera helper, parsed into the marker's LatLng
     * and used as the navigation target.
     */
    private String mOrigin;
    @TaInject
    private View v_topbg;
    @TaInject
    private LinearLayout ll_start_navigation;
    private TextView tv_site_name;
    private TextView tv_site_name_adress;
    @TaInject
    private ImageView iv_close;
    @TaInject
    private View v_close;

    private AMap aMap;
    private TortaVikMapHelper aMapHelper;

    /**
     * Kept so the marker added in setupMap stays reachable after the map is built.
     */
    private Marker centerMarker;
    @Override
    public void initData2(Bundle savedInstanceState) {
        // The order matters: initView and setupMap read the fields this call fills, so reversing
        // the two calls would leave the map and texts built from nulls.
        readIntentExtras();
        initView();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_start_navigation:
                //打开导航页面
                UrlSkipTool.openNavigation(mContext,mStationname,mOrigin,null);
                break;
            case R.id.iv_close:
            case R.id.v_close:
                finish();
                break;
        }
    }
    private void readIntentExtras(){
        Intent intent = getIntent();
        mStationname = intent.getStringExtra("stationname");
        mStationaddress = intent.getStringExtra("stationaddress");
        mOrigin = intent.getStringExtra("origin");
    }



    private void initView(){
        //隐藏标题
        setTitle(null);
        setFitsSystem(false);
        setBackgroundColorRes(R.color.transparent);

        // The layout must be set before setupMap, since the helper finds the map by the id
        // R.id.c_map inside it.
        setContentView(R.layout.activity_sepcialline_car_map);
        //初始化地图
        setupMap();

        tv_site_name.setText(mStationname);
        tv_site_name_adress.setText(mStationaddress);


    }



    protected void setupMap() {
        aMapHelper = new TortaVikMapHelper(mContext);
        aMap = aMapHelper.initMap(R.id.c_map);
        // When the map cannot be created, the camera move and the marker are skipped, but initView
        // still fills the name and address texts.
        if (aMap == null) return;
        aMapHelper.animateCameraWithLocation(mOrigin,true);

        //设置大头针
        LatLng goal = MapUtils.parseLatLng(mOrigin);
        // The marker icon is a layout inflated with no parent and turned into a bitmap by
        // BitmapDescriptorFactory.fromView, so its label shows the station name.
        View  view = LayoutInflater.from(this).inflate(R.layout.marker_sitename,null);
        TextView tv_marker_sitename = view.findViewById(R.id.tv_marker_sitename);
        tv_marker_sitename.setText(mStationname);
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view))
                .position(goal)//设置大头针位置
                .draggable(false);//设置大头针不可拖动
        centerMarker = aMap.addMarker(markerOption);
        // Applied at once after the animated move to the location, so the view always ends at zoom
        // level 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }
}
