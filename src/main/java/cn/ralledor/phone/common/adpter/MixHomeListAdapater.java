/*
 * Shows the horizontal business tabs on the home screen: each tab has an icon chosen by business
 * code and turned to its selected form for the current tab. When there are 4 or fewer tabs they
 * share the screen width equally. A tap goes through onClick, which finds the holder through the
 * view's tag, selects that tab with selectOne and then passes the position to the listener.
 * setData swaps the tag list and redraws.
 */
package cn.ralledor.phone.common.adpter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.common.bean.BusinessTag;

import java.util.List;

public class MixHomeListAdapater extends RecyclerView.Adapter implements View.OnClickListener {
    private final int maxVisible = 4;   // 一个屏幕最多显示tab数目
    private int selectedPosition = 0;//当前选中项
    private OnItemClickListener2 listener;
    private Context context;
    private List<BusinessTag> tags;

    public interface OnItemClickListener2 {
        void onItemClick(int item);
    }

    public MixHomeListAdapater(Context context, OnItemClickListener2 listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    //选中icon
    int getSelectedIcon(String code) {
        // An unknown code falls back to the bus icon. A null code throws NullPointerException from
        // the string switch.
        int icon = R.drawable.business_tag_qcp_sel;
        switch (code) {
            case "bus":
                icon = R.drawable.business_tag_qcp_sel;
                break;
            case "zx":
                icon = R.drawable.business_tag_dzzx_sel;
                break;
            case "plane":
                icon = R.drawable.business_tag_fjp_sel;
                break;
            case "train":
                icon = R.drawable.business_tag_hcp_sel;
                break;
            case "cjyc":
                icon = R.drawable.business_tag_cjyc_sel;
                break;
        }
        return icon;
    }

    //普通icon
    int getNormalIcon(String code) {
        // Same mapping as getSelectedIcon, but for the unselected icons.
        int icon = R.drawable.business_tag_qcp_nor;
        switch (code) {
            case "bus":
                icon = R.drawable.business_tag_qcp_nor;
                break;
            case "zx":
                icon = R.drawable.business_tag_dzzx_nor;
                break;
            case "plane":
                icon = R.drawable.business_tag_fjp_nor;
                break;
            case "train":
                icon = R.drawable.business_tag_hcp_nor;
                break;
            case "cjyc":
                icon = R.drawable.business_tag_cjyc_nor;
                break;
        }
        return icon;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Until setData is called the list shows no tabs.
        if (tags == null) {
            return 0;
        } else {
            return tags.size();
        }
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;
        View indicator;
        LinearLayout container;

        public TagViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.icon);
            indicator = itemView.findViewById(R.id.indicator);
            container = itemView.findViewById(R.id.ll_mix_tab);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagViewHolder = (TagViewHolder) holder;
        //tab总数小于最大可显示数目
        if (tags.size() <= maxVisible) {
            final DisplayMetrics dm = new DisplayMetrics();
            DisplayUtils.getDisplay(context).getMetrics(dm);
            //按屏幕宽度均分
            int itemWidth = dm.widthPixels / tags.size();
            ViewGroup.LayoutParams ll_mix_tab = tagViewHolder.container.getLayoutParams();
            ll_mix_tab.width = itemWidth;
            tagViewHolder.container.setLayoutParams(ll_mix_tab);
        } else {
            //设置指示器左右边距
            int leftRightMargin = 24;
            LinearLayout.LayoutParams ll_cjyc_text = (LinearLayout.LayoutParams) tagViewHolder.indicator.getLayoutParams();
            ll_cjyc_text.leftMargin = leftRightMargin;
            ll_cjyc_text.rightMargin = leftRightMargin;
        }
        // onClick uses this tag to find which tab was tapped.
        tagViewHolder.itemView.setTag(tagViewHolder);

        if (position == selectedPosition) {
            // The tab's businesscode picks the selected or the normal icon.
            tagViewHolder.icon.setImageResource(getSelectedIcon(tags.get(position).businesscode));
        } else {
            tagViewHolder.icon.setImageResource(getNormalIcon(tags.get(position).businesscode));
        }
        tagViewHolder.name.setText(tags.get(position).businessname);
    }

    @Override
    public void onClick(View v) {
        //基础验证
        if (v == null) {
            return;
        }
        if (v.getTag() == null) {
            return;
        }
        if (!(v.getTag() instanceof TagViewHolder)) {
            return;
        }
        if (listener == null) {
            return;
        }

        RecyclerView.ViewHolder holder = (TagViewHolder) v.getTag();
        //选中当前项目
        selectOne(holder.getLayoutPosition());
        //触发回调
        listener.onItemClick(holder.getLayoutPosition());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder viewHolder = new TagViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_mixhome_item, viewGroup, false));
        // One adapter instance listens for every tab.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }


    public void selectOne(int position) {
        selectedPosition = position;
        // The whole list is redrawn, so both the old and the new tab change their icon.
        notifyDataSetChanged();//刷新界面
    }

    public void setData(List<BusinessTag> businessTags) {
        this.tags = businessTags;
        notifyDataSetChanged();
    }
}
