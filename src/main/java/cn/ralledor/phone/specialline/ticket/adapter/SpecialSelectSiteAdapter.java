/*
 * Shows pickup stations with their name and address, and flags those outside the pickup range with
 * a hint. The adapter starts empty until setList supplies the data and triggers a full redraw.
 * Taps are passed to an optional callback as the bound position.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;

import java.util.List;

public class SpecialSelectSiteAdapter extends RecyclerView.Adapter<SpecialSelectSiteAdapter.MyHolder> {


    private Context mContext;
    private List<PickupPoint.StationlistBean> mList;


    public interface ItemClick {
        void itemClickListener(int pos);
    }

    private ItemClick itemClick;

    public SpecialSelectSiteAdapter(Context context) {
        mContext = context;
    }


    /**
     * Returns 0 while no list has been set, so onBindViewHolder is not reached before setList.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }



    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void setList(List<PickupPoint.StationlistBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // Only an inscope value of "1" hides the out-of-range hint, and any other value shows it.
        // Both branches set visibility, so a recycled row never keeps the previous station's
        // state.
        if (StringUtils.isEqual(mList.get(position).inscope, "1")) {
            holder.tvPickRangeHint.setVisibility(View.GONE);
        } else {
            holder.tvPickRangeHint.setVisibility(View.VISIBLE);
        }
        holder.tv_site_name.setText(mList.get(position).stationname);
        holder.tv_site_describe.setText(mList.get(position).address);
        holder.ll_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setItemClick are ignored rather than failing.
                if(itemClick!=null){
                    itemClick.itemClickListener(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_site_list, parent, false);
        return new MyHolder(view);
    }

    /**
     * Holds the row views, looked up once per inflated item_search_site_list layout so that
     * binding does no lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_site_name;
        TextView tv_site_describe;
        LinearLayout ll_site;
        TextView tvPickRangeHint;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ll_site = itemView.findViewById(R.id.ll_site);
            tv_site_name = itemView.findViewById(R.id.tv_site_name);
            tv_site_describe = itemView.findViewById(R.id.tv_site_describe);
            tvPickRangeHint = itemView.findViewById(R.id.tv_pickup_point_out);
        }
    }
}
