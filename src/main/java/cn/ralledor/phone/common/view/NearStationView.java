/*
 * Shows a vertical list of nearby stations in a RecyclerView inflated from layout_near_station.
 * The constructor builds the adapter once, before any data exists. setData then passes each new
 * list to that same adapter and refreshes it.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.adpter.NearStationAdapter;
import cn.ralledor.phone.common.bean.NearStation;

import java.util.List;

public class NearStationView extends LinearLayout {

    private RecyclerView rv_station;
    private Context mContext;

    public NearStationView(Context context) {
        this(context,null);
    }

    public NearStationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NearStationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * 附近车站数据
     */
    private List<NearStation> neartStationList;

    private NearStationAdapter nearStationAdapter;

    private void initView(){
        View.inflate(getContext(), R.layout.layout_near_station, this);
        rv_station = (RecyclerView) this.findViewById(R.id.rv_station);
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_station.setLayoutManager(linearLayoutManager);

        setAdapter();

    }

    /** 创建适配器**/
    private void setAdapter() {
        // The first call, from initView, creates and attaches the adapter with the list currently
        // held, which is still null at that point. Later calls only swap the data and notify, so
        // the adapter is never recreated.
        if (nearStationAdapter==null){
            nearStationAdapter = new NearStationAdapter(mContext);
            nearStationAdapter.setData(neartStationList);
            rv_station.setAdapter(nearStationAdapter);
        }else {
            nearStationAdapter.setData(neartStationList);
            nearStationAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置附近车站数据
     * @param neartStationList
     */
    public void setData(List<NearStation> neartStationList){
        // The list is stored as given and passed straight on to the adapter.
        this.neartStationList = neartStationList;
        setAdapter();
    }
}
