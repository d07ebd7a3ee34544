/*
 * Feeds a list of TripCity objects to an AdapterView, one row per city showing only its name.
 * getView inflates item_trip_hot only when no recycled row is given, and keeps a
 * TripHotAdapterViewHolder in that row's tag so later binds reuse the found TextView.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.trip.bean.TripCity;

import java.util.List;

/**
 * 热门城市
 */
public class TripHotAdapter extends BaseAdapter {
    private List<TripCity> tripCities;  //这里的类型要对应
    private Context mContext;

    /**
     * Leaves the list and context null, and getCount and getView use both, so only the
     * two-argument constructor gives a working adapter.
     */
    public TripHotAdapter() {
    }

    public TripHotAdapter(Context context, List<TripCity> tripCities) {
        // The caller's list is kept by reference, so later changes to it show once
        // notifyDataSetChanged is called.
        this.tripCities = tripCities;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return tripCities.size();
    }

    @Override
    public Object getItem(int position) {
        return tripCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TripHotAdapterViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_trip_hot, null);
            viewHolder = new TripHotAdapterViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.cityname);//通过对应的布局查找控件
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TripHotAdapterViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row always shows this position's name.
        viewHolder.name.setText(tripCities.get(position).name);
        return convertView;
    }

}
