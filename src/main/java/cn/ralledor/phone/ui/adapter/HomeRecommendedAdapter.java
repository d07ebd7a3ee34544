/*
 * Lists recommended topics, each showing a title, a city and an optional image loaded with Glide.
 * A tap on a row reports the item to an optional listener. A null list counts as empty, and
 * setData swaps the list and rebinds all rows.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ui.bean.RecommendFouYouBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeRecommendedAdapter extends RecyclerView.Adapter<HomeRecommendedAdapter.ViewHolder> {
    private Context context;
    private List<RecommendFouYouBean> routes;
    private OnRouteClickListener onRouteClickListener;

    public HomeRecommendedAdapter(Context context, List<RecommendFouYouBean> routes) {
        this.context = context;
        this.routes = routes;
    }
    @Override
    public int getItemCount() {
        return routes != null ? routes.size() : 0;
    }

    /**
     * Replaces the list reference and refreshes every row, since no per-item change is reported.
     */
    public void setData(List<RecommendFouYouBean> data) {
        this.routes = data;
        notifyDataSetChanged();
    }

    public void setOnRouteClickListener(OnRouteClickListener listener) {
        this.onRouteClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries are used without a null check, so the list must not contain null items.
        final RecommendFouYouBean route = routes.get(position);

        holder.tvTitle.setText(route.getTopicname());
        holder.tvCity.setText(route.getLocationcity());
        // Glide loads a non-null, non-empty image URL. Otherwise any pending load is cleared and the
        // ImageView is emptied.
        if (route.getImage() != null && !route.getImage().isEmpty()) {
            Glide.with(context).load(route.getImage()).into(holder.ivImage);
        } else {
            // Clearing matters for recycled rows: otherwise a load started for an earlier item
            // could still finish into this view.
            Glide.with(context).clear(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
        }
        // The listener field is read at tap time, so one set after binding still receives taps,
        // and taps are ignored while none is set.
        holder.itemView.setOnClickListener(v -> {
            if (onRouteClickListener != null) {
                onRouteClickListener.onRouteClick(route);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvCity;
        ImageView ivImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCity = itemView.findViewById(R.id.tv_city);
            ivImage = itemView.findViewById(R.id.tv_img);
        }
    }
    public interface OnRouteClickListener {
        void onRouteClick(RecommendFouYouBean route);
    }

}
