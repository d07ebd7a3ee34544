/*
 * Shows schedule-flag options as a single-selection list, highlighting the item whose selected
 * field is true. Tapping a row reports the item to the listener and then moves the selection to
 * that row. Without a listener, taps do nothing.
 */
package cn.ralledor.phone.tortavik.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.bean.FusionScheduleFlag;

import java.util.ArrayList;
import java.util.List;

public class CarTypeAdapter extends RecyclerView.Adapter<CarTypeAdapter.ViewHolder> {
    /**
     * Starts empty and is only ever added to.
     */
    private List<FusionScheduleFlag> list = new ArrayList<>(0);

    public void setList(List<FusionScheduleFlag> list) {
        // Appends to the current items instead of replacing them, so two calls show both lists
        // together.
        this.list.addAll( list);
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        if (list == null) {
            return;
        }
        // An out-of-range position falls back to the first item. Example: with 3 items, position 5
        // or -1 selects item 0. With no items, nothing is selected.
        if (position < 0 || position >= this.list.size()) {
            position = 0;
        }
        for (int i = 0; i < this.list.size(); i++) {
            // Exactly one flag ends up true, which clears the previous selection.
            list.get(i).selected =  (i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text.setText(list.get(position).scheduleflagname);
        // Selected rows get white text on blue_radius_car; the others get common_text on a
        // transparent background.
        holder.text.setTextColor(holder.text.getResources().getColor(list.get(position).selected?R.color.white:R.color.common_text));
        holder.text.setBackgroundResource(list.get(position).selected?R.drawable.blue_radius_car:R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener sees the item before its selected flag changes.
                    onItemClickListener.onItemClick(list.get(position));
                    setSelectPosition(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick( FusionScheduleFlag type);
    } private OnItemClickListener onItemClickListener;
}
