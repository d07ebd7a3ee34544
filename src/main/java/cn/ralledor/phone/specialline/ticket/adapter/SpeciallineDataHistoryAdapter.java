/*
 * Lists search-history entries. Each entry holds a city and a station as JSON strings, which are
 * parsed into DeparturesListBean objects on every bind and shown as "city-station". A tap on an
 * entry passes its position to an optional OnItemClickListener.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineHistoryData;

import java.util.List;

public class SpeciallineDataHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is kept by reference from the constructor. It may be null, in which case
     * getItemCount reports no rows.
     */
    private List<SpeciallineHistoryData> busHistoryDatas;
    private LayoutInflater layoutInflater;

    public SpeciallineDataHistoryAdapter(Context context, List<SpeciallineHistoryData> busHistoryDatas) {
        this.context = context;
        this.busHistoryDatas = busHistoryDatas;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_busdata_layout, parent, false));
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void setOnItemClickListener(int positon);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Both stored strings are parsed into the same bean type, and the text uses the cityname
        // of each. Example: a city JSON with cityname "X" and a station JSON with cityname "Y"
        // show as "X-Y".
        QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean findCity = JsonUtils.fromJson(busHistoryDatas.get(position).getCityMessage(), QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);

        QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean findStation = JsonUtils.fromJson(busHistoryDatas.get(position).getStationMessage(), QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
        holder.text_historyData.setText(findCity.getCityname() + "-"+ findStation.getCityname());
        holder.text_historyData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a tap does nothing until setOnItemClickListener has
                // been called.
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(position);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so the RecyclerView shows nothing instead of failing.
        return busHistoryDatas == null ? 0 : busHistoryDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_historyData;

        public ViewHolder(View itemView) {
            super(itemView);
            text_historyData = itemView.findViewById(R.id.text_historyData);
        }
    }
}
