/*
 * Shows evaluation labels as tappable tags whose selection is kept by position. setAdapter
 * supplies the labels and wipes any earlier selection. onBindViewHolder styles each tag from the
 * select map, and the shared click handler flips a position's entry in that map while selection is
 * enabled. Callers read the chosen positions through getSelect, which returns the adapter's own
 * map.
 */
package cn.ralledor.phone.taxi.tortavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.taxi.tortavik.bean.CommentInfo;

import com.jdpaysdk.author.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价界面的适配器.
 */
public class EvaluateAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    Context context;
    List<CommentInfo.LabelInfo> labelInfos;
    /**
     * Holds true only for selected positions; toggling off removes the key, so an absent key means
     * unselected.
     */
    Map<Integer, Boolean> select = new HashMap<>();
    /**
     * When false, onClick ignores taps, so the selection is frozen while the labels still render.
     */
    boolean iscanSelect = true;//是否可以选择

    public EvaluateAdapter(Context context, SelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    SelectListener selectListener;

    @Override
    public int getItemCount() {
        // Reads labelInfos directly, so setAdapter must run before the RecyclerView asks for a
        // count.
        return labelInfos.size();
    }

    public Map<Integer, Boolean> getSelect() {
        return select;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder Holder = (MyViewHolder) holder;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Holder.tv_evaluate.getLayoutParams();
        // Even positions align to the left edge and odd ones to the right. Each branch first
        // clears the opposite rule with 0, because a recycled holder keeps the rules of the row it
        // last showed.
        if (position % 2 == 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        Holder.tv_evaluate.setLayoutParams(layoutParams);
        boolean isSelect = false;
        // An absent key unboxes null and throws; the exception is caught here, so the tag stays
        // unselected.
        try {
            isSelect = select.get(position);
        } catch (Exception e) {
        }
        if (isSelect) {
            Holder.tv_evaluate.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_rec_2));
            Holder.tv_evaluate.setTextColor(ColorUtil.getColorSafe(context, R.color.white));
        } else {
            Holder.tv_evaluate.setBackground(ContextCompat.getDrawable(context, R.drawable.green_radius_shape));
            Holder.tv_evaluate.setTextColor(ColorUtil.getColorSafe(context, 2131099805));
        }
        Holder.tv_evaluate.setText(labelInfos.get(position).labeldesc);
        // onClick reads this position tag to know which label was tapped.
        Holder.tv_evaluate.setTag(position);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();


        if (i == R.id.tv_evaluate) {//点击标签
            if (!iscanSelect) {
                return;
            }
            int pos = (int) v.getTag();

            notifyDataSetChanged();
            boolean isSelect = false;
            try {
                isSelect = select.get(pos);
            } catch (Exception e) {
            }
            // Toggle: a second tap on a selected tag removes its entry, so tapping position 3
            // twice leaves no key for 3.
            if (isSelect) {
                select.remove(pos);
            } else {
                select.put(pos, true);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_evaluate, null));
        // Every holder shares this adapter as its click listener; onClick tells the tags apart by
        // view id and position tag.
        viewHolder.tv_evaluate.setOnClickListener(this);
        return viewHolder;
    }

    public void setAdapter(List<CommentInfo.LabelInfo> labelInfos) {
        this.labelInfos = labelInfos;
        // Old selections referred to positions in the previous list, so they are dropped; this
        // method does not refresh the views itself.
        select.clear();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_evaluate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_evaluate = itemView.findViewById(R.id.tv_evaluate);
        }
    }

    public interface SelectListener {
        void select(int pos);
    }


    public void setIsCanSelect(boolean isSelct) {
        iscanSelect = isSelct;
    }
}
