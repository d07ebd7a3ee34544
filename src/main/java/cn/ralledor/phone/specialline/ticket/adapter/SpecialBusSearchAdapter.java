/*
 * Fills a ListView-style list with city names from the list given to setDepartCities, one text row
 * per city. Row views and their holders are reused through the view tag.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.bean.AllCityResults;

import java.util.List;

public class SpecialBusSearchAdapter extends BaseAdapter {

    /**
     * Stays null until setDepartCities is called. getCount reads its size directly, so the list
     * must be set before the adapter is attached to a view.
     */
    private List<AllCityResults.City> departCities;

    private final LayoutInflater inflate;

    public SpecialBusSearchAdapter(Context context){
        this.inflate = LayoutInflater.from(context);
    }

    public void setDepartCities(List<AllCityResults.City> departCities) {
        this.departCities = departCities;
    }

    @Override
    public int getCount() {
        return departCities.size();
    }

    @Override
    public Object getItem(int position) {
        return departCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row and builds a holder only when there is no recycled view to reuse. A
        // reused view returns its holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the item root's layout params are dropped, which is why the lint
            // warning is suppressed.
            convertView = inflate.inflate(R.layout.end_search_item, null);
            viewHolder.searchcityitems = (TextView) convertView.findViewById(R.id.searchcityitems);
            viewHolder.tv_province_des= (TextView) convertView.findViewById(R.id.tv_province_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the city name is written into the row on each call.
        viewHolder.searchcityitems.setText(departCities.get(position).getCityname());

        return convertView;
    }

    class ViewHolder {
        TextView searchcityitems;
        TextView tv_province_des;
    }
}
