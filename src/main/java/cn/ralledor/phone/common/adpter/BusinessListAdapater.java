/*
 * Renders business tags as selectable rows in a RecyclerView and reports taps to a listener.
 * setTags replaces the list and setSelectedIndex moves the highlight; both redraw every row. Each
 * bound row stores its holder as the view tag. onClick reads that tag to find the position,
 * updates the selection, then notifies the listener. With four or fewer tags each row takes an
 * equal share of the screen width; with more tags, rows keep their layout width and get fixed
 * margins.
 */
package cn.ralledor.phone.common.adpter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DensityUtil;
import cn.ralledor.phone.common.bean.BusinessTag;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 业务列表适配器
 */
public class BusinessListAdapater extends RecyclerView.Adapter implements View.OnClickListener {
    private OnItemClickListener listener;
    private List<BusinessTag> tags;
    private Context context;
    /**
     * Tag count at or below which rows are stretched to split the screen width evenly.
     */
    private final int fixedTagCount = 4;
    /**
     * The first row is highlighted until a tap or setSelectedIndex changes it.
     */
    private int selectedIndex = 0;

    public BusinessListAdapater(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The list is kept by reference; passing null makes getItemCount return zero.
     */
    public void setTags(List<BusinessTag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagHolder = (TagViewHolder) holder;

        // Each row's width is the screen width divided by the tag count, with integer division;
        // for example, 1080 px across 3 tags gives 360 px per row.
        if (tags.size() <= fixedTagCount) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // 获取屏幕宽度
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int itemWidth = width / tags.size();
            ViewGroup.LayoutParams params = tagHolder.tagLayout.getLayoutParams();
            params.width = itemWidth;
            tagHolder.tagLayout.setLayoutParams(params);

            LinearLayout.LayoutParams textviewParams = (LinearLayout.LayoutParams) tagHolder.choiceView.getLayoutParams();
            // In the stretched layout, the first row gets a 5 dp left margin and every other row a
            // 5 dp right margin.
            if (position == 0) {
                textviewParams.leftMargin = DensityUtil.dip2px(context, 5);
                textviewParams.rightMargin = DensityUtil.dip2px(context, 0);
            } else {
                textviewParams.leftMargin = DensityUtil.dip2px(context, 0);
                textviewParams.rightMargin = DensityUtil.dip2px(context, 5);
            }
        } else {
            LinearLayout.LayoutParams textviewParams = (LinearLayout.LayoutParams) tagHolder.choiceView.getLayoutParams();
            // These margins are raw pixels, not converted through DensityUtil.
            textviewParams.leftMargin = 24;
            textviewParams.rightMargin = 24;
        }

        // onClick uses this tag to recover the holder and its position.
        tagHolder.itemView.setTag(tagHolder);
        if (position == selectedIndex) {
            tagHolder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            // Only the selected row shows an icon, and only for codes that getTagIconRes maps;
            // other codes return 0, which hides the icon.
            int icon = getTagIconRes(tags.get(position).businesscode);
            if (icon != 0) {
                tagHolder.iconView.setVisibility(View.VISIBLE);
                tagHolder.iconView.setImageResource(icon);
                GifDrawable gifDrawable=(GifDrawable)tagHolder.iconView.getDrawable();
                // A loop count of 1 plays the animation once each time the row is bound as
                // selected.
                gifDrawable.setLoopCount(1);
            } else {
                tagHolder.iconView.setVisibility(View.GONE);
            }
            tagHolder.choiceView.setBackgroundResource(R.drawable.bg_blue_circle_30);
            tagHolder.choiceView.setPadding(DensityUtil.dip2px(context, 5), 0,DensityUtil.dip2px(context, 5),0);
        } else {
            // Unselected rows use dark text, no icon, a transparent background and no padding.
            tagHolder.nameText.setTextColor(context.getResources().getColor(R.color.common_text_33));
            tagHolder.iconView.setVisibility(View.GONE);
            tagHolder.choiceView.setBackgroundResource(R.color.alltransparent);
            tagHolder.choiceView.setPadding(0, 0, 0, 0);
        }
        tagHolder.nameText.setText(tags.get(position).businessname);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagViewHolder tagHolder = new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_businesstag, parent, false));
        // The adapter itself handles clicks for every row it creates.
        tagHolder.itemView.setOnClickListener(this);
        return tagHolder;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        // A click is ignored unless the view carries a TagViewHolder tag and a listener is set.
        if (v == null) return;
        if (v.getTag() == null) return;
        if (!(v.getTag() instanceof TagViewHolder)) return;
        if (listener == null) return;
        TagViewHolder tagViewHolder = (TagViewHolder) v.getTag();
        // The highlight moves before the listener is told, so the listener sees the new selection
        // already drawn.
        setSelectedIndex(tagViewHolder.getLayoutPosition());
        listener.onItemClick(tagViewHolder.getLayoutPosition());
    }

    int getTagIconRes(String tag) {
        int icon = 0;
        // Only "bus", "train" and "zx" have icons; any other code yields 0.
        switch (tag) {
            case "bus":
                //汽车票
                icon = R.drawable.gif_business_tag_qcp;
                break;
            case "train":
                //火车票
                icon = R.drawable.gif_business_tag_hcp;
                break;

            case "zx":
                //定制专线
                icon = R.drawable.gif_business_tag_dzzx;
                break;
        }
        return icon;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        GifImageView iconView;
        TextView nameText;
        LinearLayout tagLayout;
        View choiceView;

        public TagViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (GifImageView) itemView.findViewById(R.id.iv_icon);
            choiceView = itemView.findViewById(R.id.v_choice);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_linear);
        }
    }
}
