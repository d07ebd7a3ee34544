// Stand-in for TextureSupportMapFragment of the AMap 3D map SDK: a fragment (androidx, as the app's activities) whose
// view is a MapView.
package com.amap.api.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class TextureSupportMapFragment extends Fragment {
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mapView == null) {
            mapView = new MapView(requireContext());
        }
        return mapView;
    }

    public AMap getMap() {
        if (mapView == null) {
            mapView = new MapView(requireContext());
        }
        return mapView.getMap();
    }
}
