package cn.ralledor.phone.app.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

/**
 * 带高德地图的页面基类：页面布局里的 MapView（id mMapView）由 initMap 初始化，
 * 基类把页面的生命周期转交给它。
 */
public abstract class BaseMapActivity extends BaseTranslucentActivity {

    protected MapView mMapView;
    protected AMap aMap;

    /**
     * Finds the layout's MapView, creates it with the saved state and takes its map. Does nothing
     * when the layout has no map.
     */
    protected void initMap(Bundle savedInstanceState) {
        initMapView(savedInstanceState);
    }

    protected void initMapView(Bundle savedInstanceState) {
        if (mMapView == null) {
            mMapView = (MapView) findViewById(R.id.mMapView);
        }
        if (mMapView == null) {
            return;
        }
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        setUpMap();
    }

    /**
     * The map without zoom buttons; pages add their own markers and listeners.
     */
    protected void setUpMap() {
        if (aMap != null) {
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    protected void setupMap() {
        setUpMap();
    }

    /**
     * Shows or hides the title bar's back button.
     */
    protected void showback(boolean show) {
        if (base_btn_left != null) {
            base_btn_left.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
