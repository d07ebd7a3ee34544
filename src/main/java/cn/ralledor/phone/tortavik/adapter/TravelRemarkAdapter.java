/*
 * Shows remark strings as tappable rows in a RecyclerView, in either single-select or multi-select
 * mode. In single mode one index, selectPosition, is highlighted and taps are reported to
 * OnItemClickListener. In multi mode arrayMap records the text of each picked position, and
 * getSelected joins those texts. Every tap redraws the whole list so the highlight colours stay in
 * step with the selection state.
 */
package cn.ralledor.phone.tortavik.adapter;

import android.graphics.Color;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅行备注适配器
 */
public class TravelRemarkAdapter extends RecyclerView.Adapter<TravelRemarkAdapter.ViewHolder> {
    private List<String> list = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted in single mode before any tap.
     */
    private int selectPosition = 0;
    /**
     * Maps a position to its chosen text; a missing key and a null value both mean not selected.
     */
    private ArrayMap arrayMap;
    private boolean isMulSelected = false;
    /**
     * 添加集合
     */
    public void setList(List<String> list) {
        // A null or empty list changes nothing.
        if (list != null && list.size() > 0) {
            // Appends rather than replaces, while the call below rebuilds arrayMap, so earlier
            // multi-select picks are dropped.
            this.list.addAll(list);
            this.notifyDataSetChanged();
            //将要多选 初始化arraymap
            initArrayMap(list.size());
        }

    }

    /**
     * Resets the selection only; the strings in list remain.
     */
    public void clear() {
        selectPosition = 0;
        if (arrayMap != null) {
            arrayMap.clear();
        }
        this.notifyDataSetChanged();
    }

    private void initArrayMap(int size) {
        // The constructor argument is only a capacity, so the new map starts with no entries and
        // every position reads back null.
        arrayMap = new ArrayMap(size);
        for (int i = 0; i < arrayMap.size(); i++) {
            arrayMap.put(i, null);
        }
    }

    /**
     * The item shown at this position.
     */
    public String getItem(int position) {
        return list.get(position);
    }

    /**
     * 得到多选时 已选择的内容
     */
    public String getSelected() {
        StringBuilder sb = new StringBuilder();
        if (isMulSelected) {
            // Walks positions in list order, so the output follows display order, not tap order:
            // with rows A, B and C, and A and C picked, the result is "A,C".
            for (int i = 0; i < list.size(); i++) {
                if (arrayMap.get(i) != null) {
                    sb.append(arrayMap.get(i)).append(",");
                }
            }
            if (sb.length() > 0) {
                // Removes only the trailing comma added after the last pick.
                sb.deleteCharAt(sb.lastIndexOf(","));
            }
        }
        // Empty in single mode or when nothing is picked.
        return sb.toString();
    }

    /**
     * 是否变成多选
     */
    public void setMulSelected(boolean mulSelected) {
        // Does not clear picks or redraw, so rows already drawn keep their old look until the next
        // refresh.
        isMulSelected = mulSelected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_remark, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (!isMulSelected) {   //单选
            // A blue background with white text marks the selected row; the other rows get grey
            // with dark grey text.
            holder.itemView.setBackgroundResource(selectPosition == position ? R.drawable.shape_circle_rec_blue : R.drawable.shape_circle_rec_grey);
            holder.tv_line_name.setTextColor(Color.parseColor(selectPosition == (position) ? "#ffffff" : "#666666"));
        } else {//多选
            //使用arraymap记录 key:position value:行程备注选取的内容
            holder.itemView.setBackgroundResource(arrayMap.get(position) == null ? R.drawable.shape_circle_rec_grey : R.drawable.shape_circle_rec_blue);
            holder.tv_line_name.setTextColor(Color.parseColor(arrayMap.get(position) != null ? "#ffffff" : "#666666"));
        }

        holder.tv_line_name.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMulSelected) {
                    //如果position存在 value=null; 否则value = 备注的内容
                    if (arrayMap.get(position) == null) {
                        // Each tap toggles the position between its text and null.
                        arrayMap.put(position, list.get(position));
                    } else {
                        arrayMap.put(position, null);
                    }
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                        // The highlight moves to the tapped row only in this branch, after the
                        // listener has been told.
                        selectPosition = position;
                    }
                }
                // Redraws every row because the row that was selected before also changes colour.
                TravelRemarkAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // list is created at construction and only appended to, so it is not null here.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_line_name;

        public ViewHolder(View v) {
            super(v);
            tv_line_name = (TextView) v.findViewById(R.id.tv_line_name);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
