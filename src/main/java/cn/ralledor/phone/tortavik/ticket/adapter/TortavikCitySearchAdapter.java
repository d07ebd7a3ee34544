/*
 * Backs a list of departure cities built from OpenedStartCityResponse items. Each row shows the
 * city's display name, and a bracketed extendmsg hint when isopen is "0". departCities starts as
 * null and getCount reads its size directly, so setDepartCities must run before the list asks for
 * its count.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;

import java.util.List;

public class TortavikCitySearchAdapter extends BaseAdapter {

    private final LayoutInflater inflate;
    private List<OpenedStartCityResponse> departCities;

    public TortavikCitySearchAdapter(Context context) {
        inflate = LayoutInflater.from(context);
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

    class ViewHolder {
        TextView txt_show_city;
        TextView txt_item_search_tip;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params on the item root are not applied.
            convertView = inflate.inflate(R.layout.bus_search_city_item, null);
            holder.txt_show_city = (TextView) convertView.findViewById(R.id.txt_show_city);
            convertView.setTag(holder);

            holder.txt_item_search_tip=(TextView)convertView.findViewById(R.id.txt_item_search_tip);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Because the list is read on each bind, a row always reflects the current list.
        holder.txt_show_city.setText(departCities.get(position).showname);

        // An isopen of "0" shows the hint: for example, extendmsg "x" appears as "(x)". Any other
        // value, null included, clears and hides the hint so a reused row drops the previous
        // city's text.
        if("0".equals(departCities.get(position).isopen)){
            holder.txt_item_search_tip.setVisibility(View.VISIBLE);
            holder.txt_item_search_tip.setText("(" + departCities.get(position).extendmsg + ")");
        }else {
            holder.txt_item_search_tip.setText("");
            holder.txt_item_search_tip.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 设置出发城市列表
     *
     */
    public void setDepartCities(List<OpenedStartCityResponse> departCities) {
        // Stores the reference only, without copying or notifying the view; later changes to the
        // caller's list show up here too.
        this.departCities = departCities;

    }

}
