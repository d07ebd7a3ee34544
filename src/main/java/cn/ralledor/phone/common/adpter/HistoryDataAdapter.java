/*
 * Lists history entries as departure and destination names, with an optional middle line shown
 * when an entry's showMiddleLine flag is set. The list comes from setData and a click listener
 * from setOnItemClickListener, and a tap passes the tapped row's index to that listener.
 */
package cn.ralledor.phone.common.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.bean.HistoryData;

import java.util.List;

public class HistoryDataAdapter extends RecyclerView.Adapter {
    private OnItemClickListener2 listener;
    private List<HistoryData> data;
    private Context context;
    private LayoutInflater inflater;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.common_layout_list_item, parent, false));
    }

    public interface OnItemClickListener2 {
        void setOnItemClickListener(int item);
    }
    public HistoryDataAdapter(Context context){
        super();
        this.context=context;
        inflater= LayoutInflater.from(context);
    }
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty, so the RecyclerView can be attached before
        // setData is called.
        if (data==null)
            return 0;
        else
          return data.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_departure;
        private TextView tv_destination;
        private TextView tv_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_departure= itemView.findViewById(R.id.tv_departure);
            tv_destination= itemView.findViewById(R.id.tv_destination);
            tv_line= itemView.findViewById(R.id.tv_line);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder1= (ViewHolder) holder;
        HistoryData historyData= data.get(position);
        holder1.tv_departure.setText(historyData.departurename);
        holder1.tv_destination.setText(historyData.destinationname);
        // A new click listener is made on each bind and captures the position it was bound at.
        // That is the index passed to the callback.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.setOnItemClickListener(position);
            }
        });
        if (historyData.showMiddleLine) {
            holder1.tv_line.setVisibility(View.VISIBLE);
        }else
            holder1.tv_line.setVisibility(View.GONE);
    }
    /**
     * Only the reference is stored; the caller has to notify the adapter for the list to redraw.
     */
    public void setData(List<HistoryData> historyDataList) {
        data= historyDataList;
    }

}
