/*
 * Lists the scenic spots of one city by name inside the nested search view.
 * ZtcSearchCityListAdapter creates one instance per city row, registers a Click on it, and
 * forwards each spot tap's id and name outward. It inflates the same row layout as
 * ZtcSearchScenicAdapter but fills only the name.
 */
package cn.ralledor.phone.ztc.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ztc.ticket.bean.ZtcSearchScenicInfoListBean;

import java.util.List;

public class ZtcSearchScenicListAdapter extends RecyclerView.Adapter<ZtcSearchScenicListAdapter.MyViewHolder> {
    Context context;
    /**
     * Spots of a single city, held as the same list the city entry returned.
     */
    List<ZtcSearchScenicInfoListBean.ProvincelistBean.CitylistBean.SceniclistBean> list;

    private Click click;

    public void setClick(Click click) {
        this.click = click;
    }

    public ZtcSearchScenicListAdapter(Context context, List<ZtcSearchScenicInfoListBean.ProvincelistBean.CitylistBean.SceniclistBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.item_ztc_search_sceniclist, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ZtcSearchScenicInfoListBean.ProvincelistBean.CitylistBean.SceniclistBean bean = list.get(position);
        holder.tv_scenic.setText(bean.getScenicname());
        holder.li_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and name are read from the list at tap time for the position captured
                // when the row was bound.
                click.scenicClickListener(list.get(position).getScenicid(), list.get(position).getScenicname());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_scenic;
        LinearLayout li_scenic;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_scenic = (TextView) itemView.findViewById(R.id.tv_scenic);
            li_scenic = (LinearLayout) itemView.findViewById(R.id.li_scenic);
        }
    }

    /**
     * Package-private; ZtcSearchCityListAdapter implements it from the same package.
     */
    interface Click {
        void scenicClickListener(String scenicid, String scenicname);
    }
}
