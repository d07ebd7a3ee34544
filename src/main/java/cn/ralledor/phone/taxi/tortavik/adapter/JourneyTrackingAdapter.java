/*
 * Renders trip tracking steps as a vertical timeline, one row per TripList entry with a title, an
 * address, and connector lines above and below a dot. setData swaps the list without refreshing,
 * so the caller triggers the redraw. onBindViewHolder hides the outer connectors at both ends and
 * colours each row by its flag.
 */
package cn.ralledor.phone.taxi.tortavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.taxi.tortavik.bean.DriverPositionResponse;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程轨迹的适配器.
 */
public class JourneyTrackingAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    List<DriverPositionResponse.TripList> tripLists = new ArrayList<>();
    Context context;

    public JourneyTrackingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tripLists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_title.setText(tripLists.get(position).info);
        vh.tv_second_title.setText(tripLists.get(position).address);
        // The first row has nothing above it, so its top connector is hidden. INVISIBLE keeps the
        // space, so the dots stay aligned.
        if (position == 0) {
            vh.v_top.setVisibility(View.INVISIBLE);
        }else {
            vh.v_top.setVisibility(View.VISIBLE);
        }
        // The last row likewise hides its bottom connector; with a single entry both connectors
        // are hidden.
        if (position == tripLists.size() - 1) {
            vh.v_bottom.setVisibility(View.INVISIBLE);
        }else {
            vh.v_bottom.setVisibility(View.VISIBLE);
        }
        // Rows with flag set are drawn with blue text and a green dot and ring; the other rows get
        // the gray drawables and the fixed colour ids below.
        if (tripLists.get(position).flag){
            vh.tv_title.setTextColor(ColorUtil.getColorSafe(context,R.color.blue));
            vh.tv_second_title.setTextColor(ColorUtil.getColorSafe(context,R.color.blue));
            vh.v_include.setBackground(context.getDrawable(R.drawable.shape_green_cirle_include));
            vh.v_dot.setBackground(context.getDrawable(R.drawable.circle_bg_green));
        }else {
            vh.tv_title.setTextColor(ColorUtil.getColorSafe(context,2131099801));
            vh.v_top.setBackground(context.getDrawable(2131099887));
            vh.v_bottom.setBackground(context.getDrawable(2131099887));
            vh.tv_second_title.setTextColor(ColorUtil.getColorSafe(context,2131099888));
            vh.v_include.setBackground(context.getDrawable(R.drawable.shape_gray_cirle_include));
            vh.v_dot.setBackground(context.getDrawable(R.drawable.circle_bg_gray));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_journey_tracking, null));
        return vh;
    }

    public void setData(List<DriverPositionResponse.TripList> tripLists) {
        // Only replaces the reference; the caller must call notifyDataSetChanged for the rows to
        // update.
        this.tripLists = tripLists;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_second_title;
        View v_top;
        View v_bottom;

        View v_include;
        View v_dot;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_second_title = itemView.findViewById(R.id.tv_second_title);
            v_top = itemView.findViewById(R.id.v_top);
            v_bottom = itemView.findViewById(R.id.v_bottom);
            v_include = itemView.findViewById(R.id.v_include);
            v_dot = itemView.findViewById(R.id.v_dot);
        }
    }
}
