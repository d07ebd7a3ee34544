/*
 * Renders business tags as selectable tabs, with the selected tab in bold and underlined. setData
 * supplies the tags, and every created row forwards its taps to the adapter itself. onClick plays
 * a fade-in, moves the selection through selectOne and then tells the listener. The selected index
 * is shared by onClick, selectOne and onBindViewHolder, and each change triggers a full rebind so
 * the previous tab loses its highlight.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.common.bean.BusinessTag;

import java.util.List;

public class SpeciallineChildHomeListAdapater extends RecyclerView.Adapter implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;
    private Context mContext;

    public SpeciallineChildHomeListAdapater(Context patientContext, OnItemClickListener clickListener) {
        this.mContext = patientContext;
        this.itemClickListener = clickListener;
    }

    /**
     * Delegates to the default, so all rows use one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private final int fMaxInScreen = 4;

    @Override
    public int getItemCount() {
        return tagList == null ? 0 : tagList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        View v_choice;
        View view_lineation;
        View ll_linear;
        int ll_linear_width;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            v_choice = itemView.findViewById(R.id.v_choice);
            view_lineation = itemView.findViewById(R.id.view_lineation);
            ll_linear = itemView.findViewById(R.id.ll_linear);
            // Records the layout's own width before any bind alters it, so the else branch of
            // onBindViewHolder can restore it when a recycled row moves from a list of four or
            // fewer tags to a longer one.
            ll_linear_width = ll_linear.getLayoutParams().width;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        //子项个数小于等于4 平分屏幕
        if (tagList.size() <= fMaxInScreen) {
            DisplayMetrics dm = new DisplayMetrics();
            DisplayUtils.getDisplay(mContext).getMetrics(dm);
            // Subtracts 75 dp from the screen width and divides the rest evenly. For example, a
            // 1080 px wide screen at density 3 loses 225 px, leaving 855 px, so three tags get 285
            // px each; integer division drops any remainder.
            int itemwidth = (dm.widthPixels - CommonUtils.dpToPxInt(mContext, 75)) / tagList.size();

            ViewGroup.LayoutParams layoutParams = myViewHolder.ll_linear.getLayoutParams();
            layoutParams.width = itemwidth;
            myViewHolder.ll_linear.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams linearParams = myViewHolder.ll_linear.getLayoutParams();
            linearParams.width = myViewHolder.ll_linear_width;
            myViewHolder.ll_linear.setLayoutParams(linearParams);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myViewHolder.v_choice.getLayoutParams();
            // These margins are raw pixels, not dp, written into the indicator's existing layout
            // params.
            layoutParams.leftMargin = 24;
            layoutParams.rightMargin = 24;
        }

        // The holder is stored as the view's tag so onClick can recover it from the clicked view.
        myViewHolder.itemView.setTag(myViewHolder);
        // selectPositon starts at 0, so the first tag is highlighted before any tap.
        if (position == selectPositon) {
            myViewHolder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            myViewHolder.view_lineation.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            myViewHolder.view_lineation.setVisibility(View.INVISIBLE);
        }
        myViewHolder.tv_name.setText(tagList.get(position).businessname);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        if (v.getTag() == null) return;
        if (!(v.getTag() instanceof MyViewHolder)) return;
        if (itemClickListener == null) return;
        // Uses getLayoutPosition, the position currently drawn, and updates the selection first,
        // so selectPositon already holds the new index when the listener runs.
        startObjectAnimatorAnim(v);
        MyViewHolder holder = (MyViewHolder) v.getTag();
        selectOne(holder.getLayoutPosition());
        itemClickListener.onItemClick(holder.getLayoutPosition());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_specialline_children_home_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // The adapter itself handles every row's taps, relying on the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return myViewHolder;
    }

    private List<BusinessTag> tagList;
    private int selectPositon = 0; // 0 是 label 的第一个

    public void selectOne(int position) {
        this.selectPositon = position;
        notifyDataSetChanged();
    }

    public void setData(List<BusinessTag> list) {
        this.tagList = list;
        notifyDataSetChanged();
    }

    //点击时的透明度渐变动画
    public void startObjectAnimatorAnim(View v) {
        // Fades the tapped view from 30% to full opacity over one second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", new float[]{0.3f, 1f});
        animator.setDuration(1000);
        animator.start();
    }
}
