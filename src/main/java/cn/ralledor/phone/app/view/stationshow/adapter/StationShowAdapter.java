/*
 * Backs the station list. Every row uses one item layout with location, history and station
 * sections, and binding shows one of them. With both flags on, row 0 is the located city, row 1 is
 * a grid of history cities, and later rows are stations. Turning a flag off removes its row and
 * shifts the rest up. Station rows subtract the header rows to get an index into the bean list and
 * the indexShow map, and click callbacks report that index. Most setters only store values, so the
 * caller refreshes the list afterwards.
 */
package cn.ralledor.phone.app.view.stationshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;
import java.util.Map;

public class StationShowAdapter extends RecyclerView.Adapter {
    private Context context;
    LayoutInflater inflater;
    //是否显示定位城市
    boolean showLocation;
    //是否展示历史站点查询
    boolean showHistory;
    //是否开通
    boolean openStatus;
    /**
     * Station entries in display order; null counts as zero rows.
     */
    private List<BaseIndexPinyinBean> baseIndexPinyinBeans;
    private List<String> historyCitys;
    /**
     * Maps a station index to its group header text. A non-empty entry marks the first station of
     * a group.
     */
    private Map<Integer,String> indexShow;
    private String locatonCity;



    /**
     * A single grid adapter shared by whichever history row is bound, created lazily in
     * setHistoryShow.
     */
    private HistoryAdapter historyAdapter;

    /**
     * Callbacks to the host: citySelect gets a station index, and historyCitySelect gets a grid
     * cell index.
     */
    public interface StationShowAdapterInterface{
        void citySelect(int index);
        void historyCitySelect(int index);
        void delteHistory();
    }
    private StationShowAdapterInterface stationShowAdapterInterface;
    public StationShowAdapter(Context context, boolean showLocation, boolean showHistory, boolean openStatus, StationShowAdapterInterface stationShowAdapterInterface){
        this.context=context;
        this.showHistory=showHistory;
        this.showLocation=showLocation;
        this.openStatus=openStatus;
        this.inflater=LayoutInflater.from(context);
        this.stationShowAdapterInterface=stationShowAdapterInterface;
    }


    @Override
    public int getItemCount() {
        // For example, 10 stations with both flags on give 12 rows.
        int count=0;
        if(baseIndexPinyinBeans!=null){
            count+=baseIndexPinyinBeans.size();
        }
        if(showLocation){
            count+=1;
        }

        if(showHistory){
            count+=1;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder=(MyViewHolder)holder;
        // Set on every bind whatever the row type. The inner position is the tapped grid cell,
        // which is reported as the history index.
        myViewHolder.gridView_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stationShowAdapterInterface.historyCitySelect(position);
            }
        });

        // The not-open marker follows openStatus on every row type.
        if(!openStatus){
            myViewHolder.tv_state.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.tv_state.setVisibility(View.GONE);
        }
        myViewHolder.iv_delte_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stationShowAdapterInterface.delteHistory();
            }
        });
        // The section is chosen by position, and header rows exist only for enabled flags. Each
        // branch hides the other two sections because holders are recycled between row types.
        if(showLocation&&showHistory){
            if(position==0){
                myViewHolder.ll_location.setVisibility(View.VISIBLE);
                myViewHolder.ll_history.setVisibility(View.GONE);
                myViewHolder.ll_station.setVisibility(View.GONE);
                myViewHolder.tv_location_name.setText(StringUtils.toDisplayText(locatonCity));
            }else if(position==1){
                myViewHolder.ll_location.setVisibility(View.GONE);
                myViewHolder.ll_history.setVisibility(View.VISIBLE);
                setHistoryShow(myViewHolder.gridView_history);
                myViewHolder.ll_station.setVisibility(View.GONE);
            }else{
                setViewData(myViewHolder,position);
            }
        }else if(showLocation){
            if(position==0){
                myViewHolder.ll_location.setVisibility(View.VISIBLE);
                myViewHolder.ll_history.setVisibility(View.GONE);
                myViewHolder.ll_station.setVisibility(View.GONE);
                myViewHolder.tv_location_name.setText(StringUtils.toDisplayText(locatonCity));
            }else{
                setViewData(myViewHolder,position);
            }
        }else if(showHistory){
            if(position==0){
                myViewHolder.ll_location.setVisibility(View.GONE);
                myViewHolder.ll_history.setVisibility(View.VISIBLE);
                myViewHolder.ll_station.setVisibility(View.GONE);
                setHistoryShow(myViewHolder.gridView_history);
            }else{
                setViewData(myViewHolder,position);
            }
        }else{
            setViewData(myViewHolder,position);
        }


    }

    private void setHistoryShow(GridView view){
        // The adapter is attached only to a grid that has none. The shared historyAdapter is
        // created once, holding historyCitys as it is at that moment, and later lists arrive
        // through setHistory.
        if(view.getAdapter()==null){
            if(historyAdapter==null){
                historyAdapter=new HistoryAdapter(context);
                historyAdapter.setData(historyCitys);
            }
            view.setAdapter(historyAdapter);
        }
        // The grid is refreshed on every bind so that it shows the current history list.
        historyAdapter.notifyDataSetChanged();
    }

    private void setViewData(final MyViewHolder holder, int position){
        holder.ll_location.setVisibility(View.GONE);
        holder.ll_history.setVisibility(View.GONE);
        holder.ll_station.setVisibility(View.VISIBLE);
        // Removes the header rows: with both flags on, row 5 becomes station index 3.
        if(showHistory){
            position--;
        }

        if(showLocation){
            position--;
        }

        // A group title shows when this station has a non-empty header entry.
        if(indexShow.get(position)!=null&&!indexShow.get(position).equals("")){
            holder.group_title.setVisibility(View.VISIBLE);
            holder.group_title.setText(indexShow.get(position));
        }else{
            holder.group_title.setVisibility(View.GONE);
        }

        // The divider under a station is hidden when the next station opens a new group, whose
        // title then sits below it.
        if(indexShow.get(position+1)!=null&&!indexShow.get(position+1).equals("")){
            holder.v_line.setVisibility(View.GONE);
        }else{
            holder.v_line.setVisibility(View.VISIBLE);
        }
        // A final copy of the station index, shadowing the field, for the click listener to
        // capture.
        final int indexShow=position;
        holder.ll_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stationShowAdapterInterface.citySelect(indexShow);
            }
        });

        holder.column_title.setText(baseIndexPinyinBeans.get(position).getTarget());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one row type; onBindViewHolder chooses the visible section.
        return new MyViewHolder(inflater.inflate(R.layout.station_show_item,parent,false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView group_title;
        TextView column_title;

        LinearLayout ll_location;
        LinearLayout ll_history;
        LinearLayout ll_station;

        TextView tv_state;
        //显示在哪里和城市名称
        TextView tv_location_name;

        ImageView iv_delte_history;
        //显示历史搜索
        GridView gridView_history;
        View v_line;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_location_name=(TextView) itemView.findViewById(R.id.tv_location_name);
            tv_state=(TextView) itemView.findViewById(R.id.tv_state);
            group_title=(TextView) itemView.findViewById(R.id.group_title);
            column_title=(TextView) itemView.findViewById(R.id.column_title);
            ll_location=(LinearLayout) itemView.findViewById(R.id.ll_location);
            ll_history=(LinearLayout) itemView.findViewById(R.id.ll_history);
            ll_station=(LinearLayout) itemView.findViewById(R.id.ll_station);
            gridView_history=(GridView) itemView.findViewById(R.id.gridview_history);
            iv_delte_history=(ImageView) itemView.findViewById(R.id.iv_delte_history);
            v_line=itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * Changes the row count, so the caller must call notifyDataSetChanged.
     */
    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public void setData(List<BaseIndexPinyinBean> list,Map<Integer,String> indexShow){
        this.baseIndexPinyinBeans=list;
        this.indexShow=indexShow;
    }

    public void setHistory(List<String> list){
        // If the grid adapter exists, it takes the new list now; otherwise setHistoryShow hands
        // the list over when it creates the adapter.
        this.historyCitys=list;
        if(historyAdapter!=null){
            historyAdapter.setData(historyCitys);
            historyAdapter.notifyDataSetChanged();
        }
    }

    public void setLocatonCity(String locatonCity) {
        this.locatonCity = locatonCity;
    }

    public void setOpenStatus(boolean status){
        this.openStatus=status;
    }
}
