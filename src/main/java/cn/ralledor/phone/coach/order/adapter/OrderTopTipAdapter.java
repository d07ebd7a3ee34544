/*
 * Shows TagList tips in a RecyclerView, one full-width 12sp TextView per tip; the TextView is the
 * row view itself.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.TagList;

import java.util.List;

/**
 * 下单页和套餐页顶部的提示条：每条提示一行文字。
 */
public class OrderTopTipAdapter extends RecyclerView.Adapter<OrderTopTipAdapter.ViewHolder> {

    private final List<TagList> tips;

    public OrderTopTipAdapter(List<TagList> tips) {
        this.tips = tips;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, so the holder can keep the TextView
        // directly.
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null tag value shows as empty text, so a reused row never keeps an earlier tip.
        holder.tv_tip.setText(StringUtils.nullToEmpty(tips.get(position).getTagvalue()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return tips == null ? 0 : tips.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_tip;

        ViewHolder(TextView itemView) {
            super(itemView);
            tv_tip = itemView;
        }
    }
}
