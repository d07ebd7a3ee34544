/*
 * Shows a list of shifts, each row giving a time, a departure city and an arrival city, and lets
 * the user toggle any number of rows on and off. A tap flips the select flag on that row's bean,
 * redraws the row, reports the new count through Clicks, then rebinds every row. Selection lives
 * only in the beans of the caller's list, so SelectedAmount and SelectedTime read it back from
 * there. setClicks has to be called before the first tap, since the listener calls Clicks without
 * a null check.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ui.bean.ShiftListBean;

import java.util.List;

public class AddTripShiftListAdapter extends RecyclerView.Adapter<AddTripShiftListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: these beans carry the selection flags that taps change and
     * that SelectedAmount and SelectedTime read.
     */
    private List<ShiftListBean> list;
    /**
     * Receives the number of selected shifts after each tap; null until setClicks is called.
     */
    private AddTripShiftListAdapter.Clicks clicks;

    public AddTripShiftListAdapter(Context context, List<ShiftListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public interface Clicks {
        void onItemClicks(int numbers);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_time;
        private TextView tv_departcity;
        private TextView tv_reachcity;
        private ImageView iv_checked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_departcity = itemView.findViewById(R.id.tv_departcity);
            tv_reachcity = itemView.findViewById(R.id.tv_reachcity);
            iv_checked = itemView.findViewById(R.id.iv_checked);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position; onCreateViewHolder ignores viewType, so all rows still share one
        // layout.
        return position;
    }

    //选择了几个班次
    public int SelectedAmount() {
        // Counts the beans whose select flag is set; with three beans where only the first and
        // last are selected the result is 2, and an empty list gives 0.
        int i = 0;
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < list.size(); j++) {
            ShiftListBean bean = list.get(j);
            if (bean.isSelect()) {
                sb.append(bean.getTime());
                if (j != list.size() - 1) {
                    sb.append(",");
                }
                i++;
            }
        }
        return i;
    }

    //选择了哪些班次
    public String SelectedTime() {
        // Joins the times of the selected beans in list order. A comma is placed only between
        // selected times. For example, with times a, b, c and
        // items 0 and 2 selected, the result is "a,c".
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < list.size(); j++) {
            ShiftListBean bean = list.get(j);
            if (bean.isSelect()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(bean.getTime());
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setClicks(AddTripShiftListAdapter.Clicks clicks) {
        this.clicks = clicks;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a null or empty list nothing is bound.
        if (null != list && list.size() != 0) {
            ShiftListBean shiftListBean = list.get(position);
            holder.tv_time.setText(StringUtils.nullToEmpty(shiftListBean.getTime()));
            holder.tv_departcity.setText(StringUtils.nullToEmpty(shiftListBean.getDepartCity()));
            holder.tv_reachcity.setText(StringUtils.nullToEmpty(shiftListBean.getReachCity()));
            showSelection(holder, shiftListBean.isSelect());
            // The listener captures this bean and holder and is replaced on each bind.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before counting, so SelectedAmount already sees the new
                    // state when the count goes to Clicks.
                    shiftListBean.setSelect(!shiftListBean.isSelect());
                    showSelection(holder, shiftListBean.isSelect());
                    clicks.onItemClicks(SelectedAmount());
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void showSelection(ViewHolder holder, boolean selected) {
        // Both the background and the check mark are set for either state, so a rebound holder
        // never keeps the look of its previous state.
        holder.ll_item.setBackground(ContextCompat.getDrawable(mContext, selected ? R.drawable.shape_p_g_stroke : R.drawable.shape_g_f_stroke));
        holder.iv_checked.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_addtiplist_shiftlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
}
