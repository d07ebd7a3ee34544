/*
 * Shows DepartCity entries as a list, one city name per row, for city search. The list comes only
 * from setDepartCities, and getView binds each row through a cached ViewHolder.
 */
package cn.ralledor.phone.tortavik.appointment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.bean.DepartCity;

import java.util.List;

/**
 * 城市搜索的适配器
 *
 */
public class CitySearchAdapter extends BaseAdapter {
    private final LayoutInflater inflate;
    private List<DepartCity> departCities;

    public CitySearchAdapter(Context applicationContext) {
        inflate = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        // departCities starts null, so setDepartCities must run before the list asks for its size.
        return departCities.size();
    }

    @Override
    public Object getItem(int i) {
        return departCities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled views reuse the TextView cached in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate.inflate(R.layout.item_show_citylist, null);

            holder.txt_show_city = (TextView) convertView.findViewById(R.id.txt_show_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_show_city.setText(departCities.get(i).getCityname());
        return convertView;
    }

    /**
     * 给适配器赋值
     *
     * @param departCities 要装入适配器的list
     */
    public void setDepartCities(List<DepartCity> departCities) {
        // Keeps the given list itself; the list redraws after notifyDataSetChanged.
        this.departCities = departCities;
    }

    class ViewHolder {
        TextView txt_show_city;
    }
}
