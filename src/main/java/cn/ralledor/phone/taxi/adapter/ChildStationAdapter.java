/*
 * Shows one group's child stations by name and reports a tap as the pair (parentPosition, child
 * index), so one listener can serve several child lists nested inside a parent list.
 */
package cn.ralledor.phone.taxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.bean.PoiList;

import java.util.List;

/**
 * 子车站列表的 adapter
 */
public class ChildStationAdapter extends RecyclerView.Adapter<ChildStationAdapter.ViewHolder> {

    private List<PoiList.Poi> list;
    /**
     * Index of this child list inside the parent list; fixed at construction and passed back on
     * every click.
     */
    private int parentPosition;

    private OnItemClickListener onItemClickListener;

    public ChildStationAdapter(List<PoiList.Poi> list, int parentPosition, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.parentPosition = parentPosition;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        holder.getTextView().setText(list.get(i).sname);

        // The listener is replaced on each bind and captures i, the position at bind time, so if
        // items move without a rebind the old index is reported.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (onItemClickListener != null) {
                    String ss = parentPosition + "::::" + String.valueOf(i);
                    onItemClickListener.onItemClick(parentPosition, i);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's XML layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_station, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);

        }

        private TextView getTextView() {
            return tv_text;
        }
    }
}
