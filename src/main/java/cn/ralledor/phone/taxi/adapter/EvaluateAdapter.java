/*
 * Lists evaluation labels as toggleable chips and records which are selected in a map keyed by row
 * position. Every chip shares the adapter as its click listener. A click reads the row position
 * from the view's tag, flips its entry, requests a redraw and reports the selected count to
 * SelectListener. setAdapter supplies the labels and clears the selection, and setIsCanSelect can
 * freeze it.
 */
package cn.ralledor.phone.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.taxi.bean.CommentInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    List<CommentInfo.LabelInfo> labelInfos;
    /**
     * Holds only selected positions, each mapped to true; an absent key means unselected, so
     * size() is the selected count.
     */
    Map<Integer, Boolean> select = new HashMap<>();

    boolean iscanSelect = true;//是否可以选中

    Context context;

    SelectListener selectListener;

    public EvaluateAdapter(Context context, SelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }


    @Override
    public int getItemCount() {
        // setAdapter must be called before the list first lays out, because labelInfos starts as
        // null.
        return labelInfos.size();
    }

    public Map<Integer, Boolean> getSelect() {
        return select;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder1.tv_evaluate.getLayoutParams();
        // Even positions hug the left edge and odd ones the right, forming two columns; the
        // opposite rule is cleared first because recycled views keep rules from their previous
        // position.
        if (position % 2 == 0) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        holder1.tv_evaluate.setLayoutParams(lp);

        boolean selected = false;
        try {
            // get returns null for an unselected position, and unboxing it throws; the catch turns
            // that into false.
            selected = select.get(position);
        } catch (Exception e) {
        }
        if (selected) {
            holder1.tv_evaluate.setBackground(ContextCompat.getDrawable(context, R.drawable.stroke_green_xq_0f_white_65ss_bg));
            holder1.tv_evaluate.setTextColor(ColorUtil.getColorSafe(context, com.jdpaysdk.author.R.color.white));
        } else {
            holder1.tv_evaluate.setBackground(ContextCompat.getDrawable(context, R.drawable.stroke_gray_qul12_white_bg));
            holder1.tv_evaluate.setTextColor(ColorUtil.getColorSafe(context, R.color.black_person_name_color));
        }
        holder1.tv_evaluate.setText(labelInfos.get(position).labeldesc);
        // The position is stored on the view so onClick can read it back.
        holder1.tv_evaluate.setTag(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_evaluate:

                if (!iscanSelect)//不可以选中
                    return;

                int tag = (int) v.getTag();
                // Only requests the redraw; rebinding runs on a later layout pass, after the map
                // below has been updated.
                notifyDataSetChanged();

                boolean selected = false;
                try {
                    selected = select.get(tag);
                } catch (Exception e) {
                }

                // Deselecting removes the key instead of storing false, keeping the map's size
                // equal to the selected count.
                if (selected) {
                    select.remove(tag);
                } else {
                    select.put(tag, true);
                }
                if (selectListener != null) {
                    selectListener.select(select.size());
                }

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate, null);
        MyViewHolder holder = new MyViewHolder(view);
        // One shared listener serves all rows; the tag set in onBindViewHolder tells them apart.
        holder.tv_evaluate.setOnClickListener(this);
        return holder;
    }

    public void setAdapter(List<CommentInfo.LabelInfo> labelInfos) {
        this.labelInfos = labelInfos;
        // The old selection is dropped because its positions refer to the previous labels; no
        // redraw is requested here.
        select.clear();
    }

    public void setIsCanSelect(boolean isCanSelect) {
        this.iscanSelect = isCanSelect;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_evaluate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_evaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
        }
    }

    public interface SelectListener {

        /**
         * Receives the number of selected labels after each toggle.
         */
        void select(int selectSize);
    }
}
