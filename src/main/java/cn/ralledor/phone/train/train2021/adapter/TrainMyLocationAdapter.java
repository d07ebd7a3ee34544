/*
 * Lists nearby stations as child rows of a nested list, followed by a show-more footer whose arrow
 * tells whether the list is expanded. onBindViewHolder binds body rows from
 * TrainLocationCityBean.LocationCity items in getData(). It shows the distance badge only on the
 * first row and hides the connector and divider on the last visible station. Taps go to the
 * ChildLoconClick callback with the bound position. Body and footer views are supplied to the base
 * adapter through getChildBody and getChildFoot.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.view.nestedrecycle.BaseChildAdapter;
import cn.ralledor.phone.train.train2021.bean.TrainLocationCityBean;

public class TrainMyLocationAdapter extends BaseChildAdapter {
    /**
     * Read at bind time: a callback set after rows are bound reaches them only once they are
     * rebound.
     */
    public ChildLoconClick loconClick;

    public TrainMyLocationAdapter() {
        super(0, true, true);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position is read from the holder after the base bind, and this value, not the
        // parameter, drives every check below.
        int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof LcoViewHolder) {
            LcoViewHolder viewHolder = (LcoViewHolder) holder;
            // Body rows map one-to-one to getData() entries by position.
            final TrainLocationCityBean.LocationCity locationCity = (TrainLocationCityBean.LocationCity) getData().get(adapterPosition);
            // Only the first station shows the distance badge; INVISIBLE on the others keeps the
            // badge's space in the layout.
            if (adapterPosition == 0) {
                viewHolder.tv_child_sub_distance.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_child_sub_distance.setVisibility(View.INVISIBLE);
            }
            viewHolder.itemView.setTag(locationCity);
            viewHolder.tv_child_name.setText(locationCity.stationName);
            viewHolder.tv_child_sub.setText(locationCity.distanceDesc);
            viewHolder.tv_child_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            // The listener is attached only when a callback exists at bind time.
            if (loconClick != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when the row was bound.
                        loconClick.loctionOnClick(adapterPosition);
                    }
                });
            }

            // The final data item never draws its lower connector or bottom divider.
            if (adapterPosition == getData().size() - 1) {  //最后一个情况
                viewHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
                viewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
            } else if (getData().size() > getItemCount() && adapterPosition == getItemCount() - 2) {    //收起时最后一个显示的情况
                viewHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
                viewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.v_child_left_line_bottom.setVisibility(View.VISIBLE);
                viewHolder.v_bottom_line.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof LcoShowMoreViewHolder) {
            LcoShowMoreViewHolder viewHolder = (LcoShowMoreViewHolder) holder;
            // The footer sits at position getData().size() only when every station is shown, so
            // the up arrow means expanded and the down arrow means collapsed.
            if (adapterPosition == getData().size()) {
                viewHolder.tv_child_show_more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.arrow_up_gray, 0, 0);
            } else {
                viewHolder.tv_child_show_more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tourism_down, 0, 0);
            }
        }
    }


    /**
     * Set this before rows are bound; see loconClick.
     */
    public void setLoconClick(ChildLoconClick loconClick) {
        this.loconClick = loconClick;
    }

    @Override
    protected LcoViewHolder getChildBody(@NonNull ViewGroup viewGroup) {
        // Inflated against the parent without attaching, so the row's XML layout params apply.
        return new LcoViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_child_name_tv, viewGroup, false));
    }

    @Override
    protected LcoShowMoreViewHolder getChildFoot(@NonNull ViewGroup viewGroup) {
        return new LcoShowMoreViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_common_show_more, viewGroup, false));
    }


    class LcoViewHolder extends RecyclerView.ViewHolder {

        TextView tv_child_name;
        TextView tv_child_sub;
        TextView tv_child_sub_distance;
        View v_bottom_line;
        View v_child_left_line;
        View v_child_left_line_bottom;

        public LcoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_child_name = itemView.findViewById(R.id.tv_child_name);
            tv_child_sub = itemView.findViewById(R.id.tv_child_sub);
            tv_child_sub_distance = itemView.findViewById(R.id.tv_child_sub_distance);
            v_bottom_line = itemView.findViewById(R.id.v_bottom_line);
            v_child_left_line = itemView.findViewById(R.id.v_child_left_line);
            // The upper connector is forced visible for every body row, whatever the layout
            // declares.
            v_child_left_line.setVisibility(View.VISIBLE);
            v_child_left_line_bottom = itemView.findViewById(R.id.v_child_left_line_bottom);
        }
    }

    class LcoShowMoreViewHolder extends RecyclerView.ViewHolder {
        TextView tv_child_show_more;

        public LcoShowMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_child_show_more = itemView.findViewById(R.id.tv_child_show_more);
            // Text is cleared so the footer shows only the arrow drawable set in onBindViewHolder.
            tv_child_show_more.setText(null);
        }
    }

    /**
     * Receives the adapter position of the tapped station row.
     */
    public interface ChildLoconClick {
        void loctionOnClick(int position);
    }
}
