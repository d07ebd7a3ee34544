/*
 * Displays departure sites as a list of rows, each showing a site's display name and its parent
 * name, and reports taps by adapter position. The caller supplies the list in the constructor and
 * registers a callback through setItemClick. RecyclerView then asks for the item count, inflates
 * rows in onCreateViewHolder and fills them in onBindViewHolder.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;

import java.util.List;

public class SpecialSearchSiteAdapter extends RecyclerView.Adapter<SpecialSearchSiteAdapter.MyViewHolder> {

    private Context context;
    private List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> list;// 当前数据

    public interface ItemClick {
        void itemClickListener(int pos);
    }

    private ItemClick itemClick;

    /**
     * The list reference is kept as given, not copied, and must be non-null because getItemCount
     * reads its size directly.
     */
    public SpecialSearchSiteAdapter(Context context, List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only a non-null entry gets its padding and texts; the separator and click handler below
        // are set for every row.
        QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departures = list.get(position);
        if (departures != null) {
            // The 25 dp left inset is converted to pixels for the current screen density on each
            // bind.
            holder.tv_site.setPadding(CommonUtils.dpToPxInt(context, 25), 0, 0, 0);
            holder.tv_site.setText(StringUtils.nullToEmpty(departures.getShowname()));
            holder.tv_city.setText(StringUtils.nullToEmpty(departures.getFathername()));
        }

        holder.alpha_line.setVisibility(View.VISIBLE);
        // The handler captures the bind-time position and calls itemClick without a null check, so
        // setItemClick must be called before rows can be tapped.
        holder.li_cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemClickListener(position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_site, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_site;
        RelativeLayout li_cityView;
        View alpha_line;
        TextView tv_city;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_site = (TextView) itemView.findViewById(R.id.tv_site);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            li_cityView = (RelativeLayout) itemView.findViewById(R.id.rl_cityView);
            alpha_line = itemView.findViewById(R.id.alpha_line);

        }
    }
}
