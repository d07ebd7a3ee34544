/*
 * Displays a flat list of scenic-spot search results. Each row shows the spot name and a location
 * line built from the province and city. Tapping a row reports that entry's scenic id and name to
 * the Click listener set through setClick.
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
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ztc.ticket.bean.ZtcSearchScenicInfoBean;

import java.util.List;

public class ZtcSearchScenicAdapter extends RecyclerView.Adapter<ZtcSearchScenicAdapter.MyViewHolder> {
    Context context;
    List<ZtcSearchScenicInfoBean.SceniclistBean> list;
    private Click click;

    public void setClick(Click click) {
        this.click = click;
    }

    public ZtcSearchScenicAdapter(Context context, List<ZtcSearchScenicInfoBean.SceniclistBean> list) {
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
        ZtcSearchScenicInfoBean.SceniclistBean bean = list.get(position);
        // Made visible on each bind. ZtcSearchScenicListAdapter inflates the same row layout but
        // never fills this view.
        holder.tv_site.setVisibility(View.VISIBLE);
        // Province and city each pass through StringUtils.nullToEmpty and are then joined by a
        // full-width comma. For example, "A" and "B" give "A，B".
        holder.tv_site.setText(StringUtils.nullToEmpty(bean.getProvince()) + "，" + StringUtils.nullToEmpty(bean.getCityname()));
        holder.tv_scenic.setText(StringUtils.nullToEmpty(bean.getScenicname()));
        holder.li_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again from the list field at tap time, using the position
                // captured at bind. Its id and name are passed separately.
                click.scenicClickListener(list.get(position).getScenicid(), list.get(position).getScenicname());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_scenic, tv_site;
        LinearLayout li_scenic;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_scenic = (TextView) itemView.findViewById(R.id.tv_scenic);
            li_scenic = (LinearLayout) itemView.findViewById(R.id.li_scenic);
            tv_site = (TextView) itemView.findViewById(R.id.tv_site);
        }
    }

    /**
     * Receives the scenic id and name of a tapped search result.
     */
    public interface Click {
        void scenicClickListener(String scenicid, String scenicname);
    }
}
