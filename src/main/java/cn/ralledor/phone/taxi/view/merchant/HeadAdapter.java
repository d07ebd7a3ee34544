/*
 * Draws a header strip of vehicle types, each cell showing a name, a minimum price and a count
 * badge, with one cell marked as selected. Each cell's width is fixed when its holder is created:
 * the available width is split across the items, with at most five sharing it. A tap reports its
 * position to the listener and then moves the selection, which redraws every cell.
 */
package cn.ralledor.phone.taxi.view.merchant;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.taxi.view.merchants.VehicleType;

import java.util.ArrayList;
import java.util.List;

public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.ViewHolder> {
    /**
     * This caps how many cells share the width. With more items, each cell stays one fifth of the
     * width.
     */
    private final int fMaxInScreen = 5;

    private OnItemClickListener onItemClickListener;
    /**
     * Width to divide among cells. Zero or less means the display width is read on the first
     * holder creation.
     */
    private int mWidth;
    private int selectPositon = 0;//默认选择第一项
    private List<VehicleType> list = new ArrayList<>(0);

    public void setList(List<VehicleType> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setChecked(int selectPos) {
        this.selectPositon = selectPos;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header,
                parent, false);
        ViewHolder holder = new ViewHolder(view);

        // The display is only queried when setWidth gave no positive width, and the result is then
        // cached for later holders.
        if (mWidth <= 0) {
            WindowManager wm = (WindowManager) parent.getContext().getSystemService(Context
                    .WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            mWidth = dm.widthPixels;
        }

        int width;
        // For example, a width of 1080 with 3 types gives 360 per cell, and with 8 types it gives
        // 1080 / 5 = 216. Holders are only created while the item count is above zero, so the
        // divisor is non-zero.
        if (list.size() <= fMaxInScreen) {
            width = mWidth / list.size();
        } else {
            width = mWidth / fMaxInScreen;
        }

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = width;
        holder.itemView.setLayoutParams(params);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The selected cell shows the baseline and blue text. Other cells hide the baseline with
        // INVISIBLE so the cell height does not change.
        if (position == selectPositon) {
            holder.v_baseline.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(ColorUtil.getColor(holder.tv_name.getContext(), R.color.blue));
            holder.tv_price.setTextColor(ColorUtil.getColor(holder.tv_price.getContext(), R.color.blue));
        }else {
            holder.v_baseline.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(ColorUtil.getColor(holder.tv_name.getContext(), R.color.common_text));
            holder.tv_price.setTextColor(ColorUtil.getColor(holder.tv_price.getContext(), R.color.common_text_second));
        }

        holder.tv_name.setText(list.get(position).getVehicleTypeName());
        holder.tv_price.setText(list.get(position).getMinPrice());
        holder.tv_num.setText(String.valueOf(list.get(position).getNum()));

        // The badge is hidden when the count is zero, again with INVISIBLE so the layout keeps its
        // size.
        if(list.get(position).num>0){
            holder.tv_num.setVisibility(View.VISIBLE);
        }else{
            holder.tv_num.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection only moves when a listener is set. setChecked redraws the whole
                // strip so the previously selected cell loses its highlight.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                    setChecked(position);
                }
            }
        });
    }

    /**
     * Call this before the first holder is created, because cells already created keep their
     * width.
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_num;
        TextView tv_price;
        View v_item;
        View v_baseline;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            v_item = itemView.findViewById(R.id.v_item);
            v_baseline = itemView.findViewById(R.id.v_baseline);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
