/*
 * Shows station search results as a flat list, one LocationVO per row with its station name and
 * city. setDepartCities has to be called before the list asks for its count, because getCount
 * reads the list without a null check. Setting a list does not refresh the view by itself.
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
import cn.ralledor.phone.specialline.ticket.bean.LocationVO;

import java.util.List;

/**
 * 
 * 专线车票 搜索站点选择填充适配器
 *
 */
public class SpeciallineStationSearchAdapter extends BaseAdapter {

    /**
     * Null until setDepartCities is called; getCount and getView dereference it directly.
     */
    private List<LocationVO> departCities;
    private final LayoutInflater inflate;

    public SpeciallineStationSearchAdapter(Context context) {
        inflate = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged.
     */
    public void setDepartCities(List<LocationVO> departCities) {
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
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so findViewById runs only once per
        // inflated row.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflate.inflate(R.layout.item_specialline_stationsearch_, null);
            viewHolder.tv_station = (TextView) convertView
                    .findViewById(R.id.tv_station);
            viewHolder.tv_city = (TextView) convertView
                    .findViewById(R.id.tv_city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call so a recycled row never keeps the previous result.
        viewHolder.tv_station.setText(departCities.get(position).locationname);
        viewHolder.tv_city.setText(departCities.get(position).cityname);
        return convertView;
    }

    class ViewHolder {
        TextView tv_station, tv_city;
    }

}
