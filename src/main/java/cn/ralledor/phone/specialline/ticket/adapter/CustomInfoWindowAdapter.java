/*
 * Supplies AMap with a custom info window for map markers. Each time the map asks for a window, a
 * fresh popup layout is inflated and filled with a fixed label and the marker's title.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import cn.ralledor.phone.R;

public class CustomInfoWindowAdapter implements AMap.ImageInfoWindowAdapter {

    private Context context;

    public CustomInfoWindowAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // The layout is inflated with a null root on every call, so no view is shared between
        // markers or reused between calls.
        View view = LayoutInflater.from(context).inflate(R.layout.popwnd_select_locationdeatils, null);
        setViewContent(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public long getInfoWindowUpdateTime() {
        return 0;
    }

    private void setViewContent(Marker marker, View view){
        TextView tv_staion_hint = view.findViewById(R.id.tv_name);
        TextView tv_staion_name = view.findViewById(R.id.tv_staion_name);
        // The first TextView always gets the same fixed label; only the second one varies with the
        // marker, showing its title.
        tv_staion_hint.setText("车站：车站名称");
        tv_staion_name.setText(marker.getTitle());
    }
}
