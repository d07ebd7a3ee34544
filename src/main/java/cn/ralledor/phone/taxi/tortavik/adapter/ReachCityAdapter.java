/*
 * Fills a list of cities, one text row per CityVO showing its routeName, and caches the row's text
 * view in a tagged ViewHolder so recycled rows skip the lookup.
 */
package cn.ralledor.phone.taxi.tortavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 抵达城市的列表
 */
public class ReachCityAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts empty, so the list shows nothing until setData is called.
     */
    List<CityVO> cityVOS = new ArrayList<>();
    LayoutInflater inflater;

    public ReachCityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cityVOS.size();
    }

    @Override
    public Object getItem(int position) {
        return cityVOS.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and tagged with a holder; a recycled convertView hands back
        // its holder through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_reach_city, null);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(cityVOS.get(position).routeName);
        return convertView;
    }

    public void setData(List<CityVO> cityVOS) {
        // Replaces the list without notifyDataSetChanged; the caller must refresh the ListView
        // afterwards.
        this.cityVOS = cityVOS;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
