/*
 * Lists recent TripCity entries, one row per city with a name and a location icon. It follows the
 * same recycle pattern as the hot-city adapter, with TripRecentAdapterViewHolder in each row's
 * tag. The icon is shown only on the first row and hidden on every other.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.trip.bean.TripCity;

import java.util.List;

/**
 * Description：最近的城市
 */
public class TripRecentAdapter extends BaseAdapter {
    private List<TripCity> tripCities;  //这里的类型要对应
    private Context mContext;

    public TripRecentAdapter() {
    }


    /**
     * The list is stored by reference, not copied.
     */
    public TripRecentAdapter(Context context, List<TripCity> tripCities) {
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
        TripRecentAdapterViewHolder viewHolder = null;
        // No recycled row is available, so one is inflated and its two views are looked up once
        // and stored in the holder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_trip_recent, null);
            viewHolder = new TripRecentAdapterViewHolder();
            viewHolder.iv_location = (ImageView) convertView.findViewById(R.id.iv_location);
            viewHolder.name = (TextView) convertView.findViewById(R.id.cityname);//通过对应的布局查找控件
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TripRecentAdapterViewHolder) convertView.getTag();
        }


        // Both branches set visibility on every bind because recycled rows keep their old state. A
        // row first drawn at position 0 and reused for position 3 would otherwise still show the
        // icon. GONE also removes the icon's space from the layout.
        if (position == 0) {
            viewHolder.iv_location.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_location.setVisibility(View.GONE);
        }

        viewHolder.name.setText(tripCities.get(position).name);
        return convertView;
    }

}
