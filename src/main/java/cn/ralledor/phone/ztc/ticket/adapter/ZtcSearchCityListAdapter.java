/*
 * Shows one collapsible row per city, each with a nested list of that city's scenic spots. Each
 * bind builds a fresh ZtcSearchScenicListAdapter for the city's spots. That adapter's spot taps,
 * as an id and a name, are relayed to this adapter's listener, which ZtcSearchProvinceListAdapter
 * sets when it nests this adapter. Tapping the city header switches the spot list, a divider and
 * the arrow icon together between shown and hidden.
 */
package cn.ralledor.phone.ztc.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ztc.ticket.bean.ZtcSearchScenicInfoListBean;

import java.util.List;

public class ZtcSearchCityListAdapter extends RecyclerView.Adapter<ZtcSearchCityListAdapter.MyViewHolder> {
    Context context;
    List<ZtcSearchScenicInfoListBean.ProvincelistBean.CitylistBean> list;

    /**
     * Target for relayed spot taps. It is read only when a spot is tapped, so it may be set after
     * rows are bound.
     */
    private ClickListener clickListener;
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public ZtcSearchCityListAdapter(Context context, List<ZtcSearchScenicInfoListBean.ProvincelistBean.CitylistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.item_ztc_search_citylist, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ZtcSearchScenicInfoListBean.ProvincelistBean.CitylistBean bean = list.get(position);
        holder.tv_city.setText(bean.getCityname());
        // A new inner adapter and layout manager are created on every bind, so a recycled holder's
        // nested list is rebuilt for the current city's spots.
        ZtcSearchScenicListAdapter adapter = new ZtcSearchScenicListAdapter(context, bean.getSceniclist());
        holder.recycler_scenic.setLayoutManager(new LinearLayoutManager(context));
        holder.recycler_scenic.setAdapter(adapter);
        adapter.setClick(new ZtcSearchScenicListAdapter.Click() {
            @Override
            public void scenicClickListener(String scenicid, String scenicname) {
                // Forwards the spot's id and name unchanged to the next level up.
                clickListener.scenicClickListener(scenicid,scenicname);
            }
        });
        holder.li_city.setOnClickListener(new View.OnClickListener() {
            boolean isshow = true;

            @Override
            public void onClick(View v) {
                // The nested list's current visibility serves as the toggle state. For example, if
                // the list is GONE, one tap makes it and the divider VISIBLE and sets the up
                // arrow; the next tap reverses all three.
                if (holder.recycler_scenic.getVisibility() == View.GONE) {
                    holder.recycler_scenic.setVisibility(View.VISIBLE);
                    holder.bootomlines.setVisibility(View.VISIBLE);
                    // The arrow drawable is set as the image view's background, not as its image.
                    holder.img_arrow.setBackground(context.getResources().getDrawable(R.drawable.arrowup));
                    isshow = false;
                } else {
                    holder.recycler_scenic.setVisibility(View.GONE);
                    holder.bootomlines.setVisibility(View.GONE);
                    holder.img_arrow.setBackground(context.getResources().getDrawable(R.drawable.arrowdown));
                    isshow = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_city;
        RelativeLayout li_city;
        RecyclerView recycler_scenic;
        ImageView img_arrow;
        View bootomlines;

        public MyViewHolder(View itemView) {
            super(itemView);
            li_city = (RelativeLayout) itemView.findViewById(R.id.li_city);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            recycler_scenic = (RecyclerView) itemView.findViewById(R.id.recycler_scenic);
            img_arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            bootomlines = itemView.findViewById(R.id.bootomlines);
        }
    }

    /**
     * Package-private, so only code in this package can implement it; ZtcSearchProvinceListAdapter
     * is one such implementer.
     */
    interface ClickListener {
        void scenicClickListener(String scenicid, String scenicname);
    }
}
