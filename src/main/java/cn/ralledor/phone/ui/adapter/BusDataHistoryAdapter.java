/*
 * Shows a RecyclerView list of saved bus queries, one TextView per row with the city's startname
 * and the station's name joined by a dash. Each BusHistoryData keeps those two objects as JSON
 * strings, so every bind decodes them again with JsonUtils. Clicks on the text are passed by
 * position to a listener that can be set at any time after construction.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.ui.bean.BusHistoryData;

import java.util.List;

public class BusDataHistoryAdapter extends RecyclerView.Adapter<BusDataHistoryAdapter.ViewHolder> {
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    private List<BusHistoryData> busHistoryDatas;
    private Context context;
    public BusDataHistoryAdapter(Context context,List<BusHistoryData> busHistoryDatas){
        this.context=context;
        // The list is kept by reference, not copied; changes to it appear after the adapter is
        // notified.
        this.busHistoryDatas=busHistoryDatas;
        layoutInflater=LayoutInflater.from(context);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.item_busdata_layout,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    public interface OnItemClickListener{
        /**
         * Gets the adapter position of the clicked row, which indexes the list passed to the
         * constructor.
         */
        void setOnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both JSON strings must decode to non-null objects; for example city startname "X" and
        // station name "Y" show as "X-Y".
        holder.text_historyData.setText(JsonUtils.fromJson(busHistoryDatas.get(position).getCityMessage(), CityMessage.class).getStartname()+"-"+JsonUtils.fromJson(busHistoryDatas.get(position).getStationMessage(),StationMessage.class).getName());
        holder.text_historyData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (onItemClickListener!=null){
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return (busHistoryDatas == null) ? 0 : busHistoryDatas.size();
    }
    public  class ViewHolder extends RecyclerView.ViewHolder{
        private TextView text_historyData;
        public ViewHolder(View itemView) {
            super(itemView);
            text_historyData=itemView.findViewById(R.id.text_historyData);
        }
    }
}
