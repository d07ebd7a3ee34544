/*
 * Shows an editable list of route stops in a ListView, with each row giving a stop's city (or a
 * "途经城市" hint when it has none) and its name. The hosting screen supplies the list through
 * setData. It receives row taps and delete taps as positions through the ICharterStationAdapter
 * callback, so the host owns both the list and any edits made to it.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.chartercar.bean.StationMes;

import java.util.List;

/**
 * 包车路程
 */
public class CharterStationAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    Context context;
    List<StationMes> stationMesList;
    ICharterStationAdapter iCharterStationAdapter;

    public CharterStationAdapter(Context context, ICharterStationAdapter iCharterStationAdapter) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.iCharterStationAdapter = iCharterStationAdapter;
    }

    /**
     * Only replaces the reference, so rows change after the caller notifies the adapter. Must be
     * called before the list asks for getCount, which reads the list directly.
     */
    public void setData(List<StationMes> stationMesList) {
        this.stationMesList = stationMesList;
    }

    @Override
    public int getCount() {
        return stationMesList.size();
    }

    @Override
    public Object getItem(int position) {
        return stationMesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. Otherwise the ViewHolder stored
        // in the tag saves repeating the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_chartercar_selectroad, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.tv_charterstation = (TextView) convertView.findViewById(R.id.tv_charterstation);
            viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both text and hint are set in each branch because a recycled row may still carry the
        // other state from a previous stop.
        if (StringUtils.isNotEmpty(stationMesList.get(position).city)) {
            viewHolder.tv_city.setText(stationMesList.get(position).city);
            viewHolder.tv_city.setHint("");
        } else {
            viewHolder.tv_city.setText("");
            viewHolder.tv_city.setHint("途经城市");
        }
        if (StringUtils.isNotEmpty(stationMesList.get(position).name)) {
            viewHolder.tv_charterstation.setText(stationMesList.get(position).name);
        } else {
            viewHolder.tv_charterstation.setText("");
        }
        // Listeners are attached again on every bind, so the captured position matches the stop
        // now shown and not the one the recycled view last held.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCharterStationAdapter.delte(position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCharterStationAdapter.select(position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_delete;
        public TextView tv_charterstation;
        public TextView tv_city;
    }

    /**
     * Both callbacks receive the adapter position, which is also the index into the list passed to
     * setData.
     */
    public interface ICharterStationAdapter {
        void delte(int position);

        void select(int position);
    }
}
