/*
 * Top level of a three-level search list. Each province row holds a city list driven by
 * ZtcSearchCityListAdapter, and each city row nests a list of scenic spots. A spot tap travels up
 * from the innermost adapter, through the city adapter's listener, to the ClickListeners set here.
 * Only the spot's id and name travel with it. The listener is read at tap time, so
 * setClickListeners may be called after binding.
 */
package cn.ralledor.phone.ztc.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ztc.ticket.bean.ZtcSearchScenicInfoListBean;

import java.util.List;

public class ZtcSearchProvinceListAdapter extends RecyclerView.Adapter<ZtcSearchProvinceListAdapter.MyViewHolder> {
    Context context;
    /**
     * Province entries, held by reference. Each entry carries its own city list.
     */
    List<ZtcSearchScenicInfoListBean.ProvincelistBean> list;
    private ClickListeners clickListeners;


    public ZtcSearchProvinceListAdapter(Context context, List<ZtcSearchScenicInfoListBean.ProvincelistBean> list) {
        this.context = context;
        this.list = list;

    }

    public void setClickListeners(ClickListeners clickListeners) {
        this.clickListeners = clickListeners;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.item_ztc_search_provincelist, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ZtcSearchScenicInfoListBean.ProvincelistBean bean = list.get(position);
        holder.tv_province.setText(bean.getProvince());
        // A new city adapter is built for this province on every bind, replacing whatever adapter
        // the recycled holder's nested list had.
        ZtcSearchCityListAdapter adapter = new ZtcSearchCityListAdapter(context, bean.getCitylist());
        holder.recycler_city.setLayoutManager(new LinearLayoutManager(context));
        holder.recycler_city.setAdapter(adapter);
        // This relay is registered on each new city adapter, so every spot tap from any city in
        // this province reaches clickListeners.
        adapter.setClickListener(new ZtcSearchCityListAdapter.ClickListener() {
            @Override
            public void scenicClickListener(String scenicid, String scenicname) {
                clickListeners.scenicClickListeners(scenicid, scenicname);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_province;
        RecyclerView recycler_city;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_province = (TextView) itemView.findViewById(R.id.tv_province);
            recycler_city = (RecyclerView) itemView.findViewById(R.id.recycler_city);
        }
    }

    /**
     * Single entry point for spot taps coming from anywhere in the province tree.
     */
    public interface ClickListeners {
        void scenicClickListeners(String scenicid, String scenicname);
    }
}
