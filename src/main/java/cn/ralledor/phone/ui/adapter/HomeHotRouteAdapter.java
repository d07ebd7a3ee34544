/*
 * Lists hot routes, each bound to a route name, an optional via-stations line with its dash
 * divider, a button label and a lowest-price text. A tap on a row reports its route to an optional
 * listener. A null list counts as empty, and setData swaps the list and redraws every row.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ui.bean.HomeHotRouteBean;

import java.util.List;

public class HomeHotRouteAdapter extends RecyclerView.Adapter<HomeHotRouteAdapter.ViewHolder> {
    private Context context;
    private List<HomeHotRouteBean> routes;
    private OnRouteClickListener onRouteClickListener;

    public HomeHotRouteAdapter(Context context, List<HomeHotRouteBean> routes) {
        this.context = context;
        this.routes = routes;
    }
    @Override
    public int getItemCount() {
        return routes != null ? routes.size() : 0;
    }

    /**
     * notifyDataSetChanged rebinds all visible rows at once, with no per-item change information.
     */
    public void setData(List<HomeHotRouteBean> data) {
        this.routes = data;
        notifyDataSetChanged();
    }

    public void setOnRouteClickListener(OnRouteClickListener listener) {
        this.onRouteClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeHotRouteBean route = routes.get(position);
        // Null entries bind nothing.
        if(route==null) return;

        // Joins departure and destination with a hyphen, so "A" and "B" give "A-B". A null part
        // appears as "null" through Java string concatenation.
        holder.tvRouteName.setText(route.getDepartname() + "-" + route.getDestination());
        // The via line and the dash line appear or hide together, depending on whether
        // getStationvia is non-empty.
        if(StringUtils.isNotEmpty(route.getStationvia())){
            holder.tvRouteInfo.setText(route.getStationvia());
            holder.tvRouteInfo.setVisibility(View.VISIBLE);
            holder.tvRouteInfo.setSelected(true);
            holder.view_dashline.setVisibility(View.VISIBLE);
        }else {
            holder.tvRouteInfo.setVisibility(View.GONE);
            holder.view_dashline.setVisibility(View.GONE);
        }
        holder.btnBook.setText(route.getButtonname());
        // 设置价格
        holder.tvPrice.setText(route.getLowerprice());

        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. With none set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onRouteClickListener != null) {
                onRouteClickListener.onRouteClick(route);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_hot_route, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRouteName;
        TextView tvRouteInfo;
        TextView tvPrice;
        TextView btnBook;
        View view_dashline;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRouteName = itemView.findViewById(R.id.tv_route_name);
            tvRouteInfo = itemView.findViewById(R.id.tv_route_info);
            tvPrice = itemView.findViewById(R.id.tv_price);
            btnBook = itemView.findViewById(R.id.btn_book);
            view_dashline=itemView.findViewById(R.id.view_dashline);
        }
    }
    public interface OnRouteClickListener {
        void onRouteClick(HomeHotRouteBean route);
    }

}
