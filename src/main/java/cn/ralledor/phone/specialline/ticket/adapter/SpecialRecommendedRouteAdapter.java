/*
 * Shows up to five recommended routes, each with its start and end station, a starting price and
 * the stations it passes through. setList replaces the held routes with a copy of the given list
 * and refreshes the view. A row tap sends the position and the confirm button sends the route bean
 * to ItemClick; both taps are ignored while no listener is set.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.SpecialRecommendedRouteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：路线推荐适配器
 */
public class SpecialRecommendedRouteAdapter extends RecyclerView.Adapter<SpecialRecommendedRouteAdapter.ViewHolder> {
    private Context mContext;
    public List<SpecialRecommendedRouteBean.RecommendedRouteBean> mList = new ArrayList<>();
    private ItemClick itemClick;
    /**
     * Row cap: with 8 routes getItemCount gives 5, with 3 routes it gives 3.
     */
    private static int SHOWNUMBER = 5;

    public SpecialRecommendedRouteAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return Math.min(mList.size(), SHOWNUMBER);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Copies into mList, so later changes to the caller's list do not show until setList is called
     * again; null simply clears the rows.
     */
    public void setList(List<SpecialRecommendedRouteBean.RecommendedRouteBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SpecialRecommendedRouteBean.RecommendedRouteBean recommendedRouteBean = mList.get(position);
        if (recommendedRouteBean != null) {
            holder.tvRouteName.setText(StringUtils.safeText(recommendedRouteBean.startstationname + "-" + recommendedRouteBean.endstationname));
            // The price is shown as given, between a currency sign and a suffix.
            holder.tvRouteAmount.setText("¥" + recommendedRouteBean.startprice + "起");
            // Fixed fallback text is shown when the route has no via stations.
            holder.tvWayPoint.setText(StringUtils.isNotEmpty(recommendedRouteBean.stationvia) ? StringUtils.safeText(recommendedRouteBean.stationvia) : "暂无");

            // The position is captured at bind time and passed as is to the listener.
            holder.itemView.setOnClickListener(view -> {
                if (itemClick != null) {
                    itemClick.itemClickListener(position);
                }
            });
            holder.btnConfirm.setOnClickListener(view -> {
                if (itemClick != null) {
                    itemClick.buyTicketClickListener(recommendedRouteBean);
                }
            });
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without attaching it early.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommended_route, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRouteName;
        TextView tvRouteAmount;
        TextView tvWayPoint;
        Button btnConfirm;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRouteName = itemView.findViewById(R.id.tv_route_name);
            tvRouteAmount = itemView.findViewById(R.id.tv_route_amount);
            tvWayPoint = itemView.findViewById(R.id.tv_way_point);
            btnConfirm = itemView.findViewById(R.id.btn_confirm);
        }
    }

    public interface ItemClick {
        void itemClickListener(int position);

        void buyTicketClickListener(SpecialRecommendedRouteBean.RecommendedRouteBean bean);
    }
}
