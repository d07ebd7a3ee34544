/*
 * Lists nearby stations with name, address, distance and hotline. A tap on a row opens a station
 * detail web page through WebNavigator, with the station id and the current location text as
 * parameters. onBindViewHolder stores each row's position in the item view's tag, and the click
 * handler made in the ViewHolder reads it back to look up the station.
 */
package cn.ralledor.phone.common.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.NearStation;

import app.config.ApiEndpoints;
import amap.MapUtils;
import app.feature.WebNavigator;

import java.util.List;

public class NearStationAdapter extends RecyclerView.Adapter{


    private LayoutInflater inflater;
    private List<NearStation> stations;
    private Context context;

    public NearStationAdapter(Context context) {
        this.context=context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.common_item_select_station, parent, false),viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_station_name;
        private TextView tv_station_address;
        private TextView tv_station_phone;
        private TextView tv_distance;
        View v_line;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            v_line=itemView.findViewById(R.id.v_line);
            tv_station_name= itemView.findViewById(R.id.tv_station_name);
            tv_station_address= itemView.findViewById(R.id.tv_station_address);
            tv_station_phone= itemView.findViewById(R.id.tv_station_phone);
            tv_distance= itemView.findViewById(R.id.tv_distance);
            // The listener is attached once per holder, not on every bind, and it finds the
            // current station through the tag set in onBindViewHolder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This relies on onBindViewHolder having stored an Integer tag, and on
                    // stations still holding that index.
                    int position= (int) v.getTag();
                    NearStation nearStation= stations.get(position);
                    new WebNavigator(v.getContext()).setUrl(ApiEndpoints.baseUrl + "/public/www/coach/ticket/coach-busdetail4.html")
                            .addParam("stationorgid", nearStation.getId())
                            .addParam("orgin", MapUtils.getLngLatText())
                            .setTitleStyle("1")
                            .open();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return stations==null?0:stations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NearStation nearStation= stations.get(position);
        // The row's position is stored here for the click handler in the ViewHolder.
        holder.itemView.setTag(position);
        ViewHolder viewHolder= (ViewHolder) holder;
        // The last row hides its divider line.
        if (position==stations.size()-1){
            viewHolder.v_line.setVisibility(View.GONE);
        }else {
            viewHolder.v_line.setVisibility(View.VISIBLE);

        }
        viewHolder.tv_station_name.setText(StringUtils.nullToEmpty(nearStation.getBusname()));
        viewHolder.tv_station_address.setText(StringUtils.nullToEmpty(nearStation.getAddress()));
        // Null fields are shown as empty text, so a missing distance shows just the 距离 prefix.
        viewHolder.tv_distance.setText("距离" + StringUtils.nullToEmpty(nearStation.getDistanceval()));
        viewHolder.tv_station_phone.setText(nearStation.getStationhotline());
        // A missing hotline hides the phone text entirely.
        if (StringUtils.isEmpty(nearStation.getStationhotline())) {
            viewHolder.tv_station_phone.setVisibility(View.GONE);
        } else {
            viewHolder.tv_station_phone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the reference is stored; the caller has to notify the adapter for the list to redraw.
     */
    public void setData(List<NearStation> nearStations) {
        stations=nearStations;
    }
}
