/*
 * Drives a nested list for picking a coach destination, where each outer row is one section that
 * owns an inner RecyclerView with its own child adapter. intData flattens the history list, the
 * hot cities and the letter groups, in that order, into parents and a parallel indexArray of
 * section labels. Position i in the outer list, in parents and in indexArray therefore always
 * refers to the same section. bindParentViewHolder picks the layout and child adapter by section
 * type, and all inner rows share one click listener that passes the tapped CoachEnd to the
 * registered CoachEndClick. selectedText marks the current choice in every section.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.trip.view.SpacesItemDecoration;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.bean.CoachQuickEndResult;
import cn.ralledor.phone.common.view.nestedrecycle.BaseChildAdapter;
import cn.ralledor.phone.common.view.nestedrecycle.BaseParent;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachQuickEndAdapter extends RecyclerView.Adapter<CoachQuickEndAdapter.ParentViewHolder> {
    /**
     * History and hot sections get view type 100 and letter sections get 99, so the two kinds
     * never trade holders even though their layout is the same.
     */
    private static final int VIEW_TYPE_RECYCLE_NO = 100;// 不可复用
    private static final int VIEW_TYPE_RECYCLE = 99;// 可复用
    private Context context;
    /**
     * Number of leading sections (history and hot, at most two) that use the non-recyclable view
     * type; getItemViewType compares positions against it.
     */
    private int noRecyceCount = 0;

    private CoachQuickEndResult quickEndResult;
    private List<CoachEnd> historyData;
    private List<BaseParent> parents = new ArrayList<>();
    private List<String> indexArray = new ArrayList<>();
    /**
     * Child adapters cached by outer position and kept across setData. A cached adapter is reused
     * only when its class matches the section now at that position.
     */
    private Map<Integer, BaseChildAdapter> childAdapterMap = new HashMap<>();
    /**
     * Outer item count; after intData it equals parents.size().
     */
    private int showCount;

    /**
     * Compared with each CoachEnd name to highlight the current choice. Setting it does not
     * refresh the list, so the change shows on the next bind.
     */
    private String selectedText;// 选中的文本

    /**
     * Receives the CoachEnd behind a tapped row in any section.
     */
    public interface CoachEndClick {
        void clickOneEnd(@NonNull CoachEnd end);
    }

    private CoachEndClick mEndClick;

    public CoachQuickEndAdapter(Context context, CoachQuickEndResult result, List<CoachEnd> historyData) {
        this.context = context;
        this.quickEndResult = result;
        this.historyData = historyData;
        intData();
    }

    /**
     * Rebuilds all sections from historyData and quickEndResult, and a null or empty list adds no
     * section. Example: 3 history ends, 5 hot cities and 20 letter groups give 22 parents,
     * showCount 22, noRecyceCount 2, and an indexArray of "历史", "热门" and then the 20 keys.
     */
    private void intData() {
        parents.clear();
        indexArray.clear();
        showCount = 0;
        noRecyceCount = 0;
        if (historyData != null && historyData.size() > 0) {
            // 历史
            parents.add(new BaseParent(1, historyData));
            indexArray.add("历史");
            showCount++;
            noRecyceCount++;
        }
        if (quickEndResult != null) {
            if (quickEndResult.topcity != null && quickEndResult.topcity.size() > 0) {
                // 热门,就一个
                parents.add(new BaseParent(2, quickEndResult.topcity));
                indexArray.add("热门");
                showCount++;
                noRecyceCount++;
            }
        }

        if (quickEndResult != null) {
            if (quickEndResult.stationinfo != null && quickEndResult.stationinfo.size() > 0) {
                // 字母分类,可见条目数量，等于parent数量
                for (int i = 0; i < quickEndResult.stationinfo.size(); i++) {
                    parents.add(new BaseParent(3, quickEndResult.stationinfo.get(i)));
                    indexArray.add(quickEndResult.stationinfo.get(i).key);
                }
                showCount += quickEndResult.stationinfo.size();
            }
        }
    }


    /**
     * Returns the live list, not a copy; index i labels outer position i.
     */
    public List<String> getIndexArray() {
        return indexArray;
    }

    @Override
    public int getItemCount() {
        return showCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < noRecyceCount) {//不可复用
            return VIEW_TYPE_RECYCLE_NO;
        } else {
            return VIEW_TYPE_RECYCLE;
        }
    }

    /**
     * Only the server result is replaced: the history list passed to the constructor stays, and
     * the whole list is redrawn.
     */
    public void setData(CoachQuickEndResult result) {
        this.quickEndResult = result;
        intData();
        notifyDataSetChanged();
    }

    public void setEndClick(CoachEndClick click) {
        this.mEndClick = click;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    @Override
    public void onBindViewHolder(@NonNull ParentViewHolder holder, int position) {
        // Guards against a position beyond parents. Any exception thrown while binding a section
        // is caught and printed instead of reaching RecyclerView.
        if (parents == null || parents.size() <= position) return;
        BaseParent parent = parents.get(position);
        if (parent == null) return;
        try {
            bindParentViewHolder(holder, position, parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindParentViewHolder(@NonNull ParentViewHolder holder, final int position, BaseParent parent) {
        switch (parent.type) {
            case 1: // 历史
                // History and hot holders are also marked non-recyclable, on top of having their
                // own view type.
                holder.setIsRecyclable(false);
                holder.tv_parent_title.setText("历史");
                List ends = (List) parent.data;
                holder.tv_parent_city.setVisibility(View.GONE);

                // A fresh layout manager is made on every bind, since one LayoutManager instance
                // cannot be attached to two RecyclerViews.
                holder.rv_parent.setLayoutManager(getFlexBoxManager());
                // The inner RecyclerView survives rebinding, so the spacing decoration is added
                // only once; adding it again would stack the 5dp gaps.
                if (holder.rv_parent.getItemDecorationCount() == 0)
                    holder.rv_parent.addItemDecoration(new SpacesItemDecoration(CommonUtils.dpToPxInt(context, 5)));
                holder.rv_parent.setPadding(CommonUtils.dpToPxInt(context, 10), CommonUtils.dpToPxInt(context, 10), CommonUtils.dpToPxInt(context, 22), CommonUtils.dpToPxInt(context, 10));
                // After data changes, an adapter of another type may be cached at this position,
                // so it is replaced rather than cast.
                BaseChildAdapter his_childAdapter = childAdapterMap.get(position);
                if (his_childAdapter == null || (!(his_childAdapter instanceof HisChildAdapter))) {
                    his_childAdapter = new HisChildAdapter(position);
                    childAdapterMap.put(position, his_childAdapter);
                }
                // setData runs on every bind, so a cached adapter always shows the current
                // section's list.
                his_childAdapter.setData(ends);
                holder.rv_parent.setAdapter(his_childAdapter);
                break;
            case 2: // 热门
                holder.setIsRecyclable(false);
                holder.tv_parent_title.setText("热门");
                List hot_ends = (List) parent.data;
                holder.tv_parent_city.setVisibility(View.GONE);

                holder.setIsRecyclable(false);
                holder.rv_parent.setLayoutManager(getFlexBoxManager());
                if (holder.rv_parent.getItemDecorationCount() == 0)
                    holder.rv_parent.addItemDecoration(new SpacesItemDecoration(CommonUtils.dpToPxInt(context, 5)));
                holder.rv_parent.setPadding(CommonUtils.dpToPxInt(context, 10), CommonUtils.dpToPxInt(context, 10), CommonUtils.dpToPxInt(context, 22), CommonUtils.dpToPxInt(context, 10));
                BaseChildAdapter hot_childAdapter = childAdapterMap.get(position);
                if (hot_childAdapter == null || (!(hot_childAdapter instanceof HotChildAdapter))) {
                    hot_childAdapter = new HotChildAdapter(position);
                    childAdapterMap.put(position, hot_childAdapter);
                }
                hot_childAdapter.setData(hot_ends);
                holder.rv_parent.setAdapter(hot_childAdapter);
                break;
            case 3: // 字母分类
                // Letter sections stay recyclable and use a vertical list. The group's max value
                // is passed to the child adapter as its show count.
                CoachQuickEndResult.QuickCity letterCitys = (CoachQuickEndResult.QuickCity) parent.data;
                holder.tv_parent_title.setText(letterCitys.key);
                holder.tv_parent_city.setVisibility(View.GONE);

                holder.rv_parent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                BaseChildAdapter letter_childAdapter = childAdapterMap.get(position);
                if (letter_childAdapter == null || (!(letter_childAdapter instanceof ChildLetterAdapter))) {
                    letter_childAdapter = new ChildLetterAdapter(position);
                    childAdapterMap.put(position, letter_childAdapter);
                }
                letter_childAdapter.setData((List) letterCitys.stationinfos);
                letter_childAdapter.setShowCount(letterCitys.max);
                holder.rv_parent.setAdapter(letter_childAdapter);
                break;
        }
    }

    private FlexboxLayoutManager getFlexBoxManager() {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        return manager;
    }

    /**
     * Every section uses the same layout; viewType only keeps the two holder pools apart.
     */
    @NonNull
    @Override
    public ParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ParentViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.listitem_quick_parent, parent, false));
    }

    /**
     * Holds the section title, a city label that every bind hides, and the inner list that each
     * section fills.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_parent_title;
        public TextView tv_parent_city;
        public RecyclerView rv_parent;

        public ParentViewHolder(View itemView) {
            super(itemView);
            tv_parent_title = itemView.findViewById(R.id.tv_parent_title);
            tv_parent_city = itemView.findViewById(R.id.tv_parent_city);
            rv_parent = itemView.findViewById(R.id.rv_parent);
        }
    }


    /**
     * Hot-city chips: getItemShowName cuts names to 15 characters, and each chip carries its
     * CoachEnd as the view tag for the shared click listener. The chip matching selectedText turns
     * blue, and every other chip is reset to the normal color so reused holders lose old
     * highlights.
     */
    class HotChildAdapter extends BaseChildAdapter {

        public HotChildAdapter(int parentIndex) {
            super(parentIndex, false);// 不添加“查看更多”
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            CoachEnd end = (CoachEnd) getData().get(position);
            hotViewHolder.tv_name.setText(getItemShowName(end.name));
            hotViewHolder.itemView.setTag(end);
            hotViewHolder.itemView.setOnClickListener(mItemClickListener);
            // 已选中的
            if (StringUtils.isEqual(selectedText, end.name)) {
                hotViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.blue));
            } else {
                hotViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.textblack2));
            }
        }

        @Override
        protected HotViewHolder getChildBody(@NonNull ViewGroup parent) {
            return new HotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_quick_end_hisorhot,
                    parent, false));
        }

        @Override
        protected HotViewHolder getChildFoot(@NonNull ViewGroup parent) {
            return null;
        }

        class HotViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public HotViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Binds the history section exactly as the hot chips are bound, with the same truncation, tag,
     * listener and highlight.
     */
    class HisChildAdapter extends BaseChildAdapter {

        public HisChildAdapter(int parentIndex) {
            super(parentIndex, false);// 不添加“查看更多”
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            HisViewHolder hisViewHolder = (HisViewHolder) holder;
            CoachEnd end = (CoachEnd) getData().get(position);
            hisViewHolder.tv_name.setText(getItemShowName(end.name));
            hisViewHolder.itemView.setTag(end);
            hisViewHolder.itemView.setOnClickListener(mItemClickListener);
            // 已选中的
            if (StringUtils.isEqual(selectedText, end.name)) {
                hisViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.blue));
            } else {
                hisViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.textblack2));
            }
        }

        @Override
        protected HisViewHolder getChildBody(@NonNull ViewGroup parent) {
            return new HisViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_quick_end_hisorhot,
                    parent, false));
        }

        @Override
        protected HisViewHolder getChildFoot(@NonNull ViewGroup parent) {
            return null;
        }

        class HisViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public HisViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Letter-group rows show full names with the tag text beside them, plus a "查看更多" footer row.
     * It uses the one-argument base constructor, unlike the hot and history adapters.
     */
    class ChildLetterAdapter extends BaseChildAdapter {

        public ChildLetterAdapter(int parentIndex) {
            super(parentIndex);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The type check skips footer holders, which also reach this method after the base
            // class binds them.
            if (holder instanceof ChildLetterViewHolder) {
                ChildLetterViewHolder letterViewHolder = (ChildLetterViewHolder) holder;
                CoachEnd end = (CoachEnd) getData().get(position);
                letterViewHolder.itemView.setTag(end);
                letterViewHolder.itemView.setOnClickListener(mItemClickListener);
                letterViewHolder.tv_child_name.setText(end.name);
                letterViewHolder.tv_child_sub.setVisibility(View.VISIBLE);
                letterViewHolder.tv_child_sub.setText(end.tag);
                letterViewHolder.tv_child_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The last data row hides its divider; INVISIBLE keeps the row height unchanged.
                if (position == getData().size() - 1)
                    letterViewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
                else
                    letterViewHolder.v_bottom_line.setVisibility(View.VISIBLE);
                // 已选择
                if (StringUtils.isEqual(selectedText, end.name)) {
                    letterViewHolder.v_selected.setVisibility(View.VISIBLE);
                } else {
                    letterViewHolder.v_selected.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        protected ChildLetterViewHolder getChildBody(@NonNull ViewGroup parent) {
            return new ChildLetterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_quick_end_letter,
                    parent, false));
        }

        @Override
        protected ChildLetterShowMoreViewHolder getChildFoot(@NonNull ViewGroup parent) {
            return new ChildLetterShowMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_quick_end_letter_showmore,
                    parent, false));
        }

        class ChildLetterViewHolder extends RecyclerView.ViewHolder {
            TextView tv_child_name;
            TextView tv_child_sub;
            TextView tv_child_sub_distance;
            View v_bottom_line;
            View v_selected;

            public ChildLetterViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_child_name = itemView.findViewById(R.id.tv_child_name);
                tv_child_sub = itemView.findViewById(R.id.tv_child_sub);
                tv_child_sub_distance = itemView.findViewById(R.id.tv_child_sub_distance);
                v_selected = itemView.findViewById(R.id.v_selected);
                // Adds 15dp to the selected marker's right padding, on top of the layout value.
                // This runs once per holder, so rebinding never grows it further.
                v_selected.setPadding(
                        v_selected.getPaddingLeft(),
                        v_selected.getPaddingTop(),
                        v_selected.getPaddingRight() + CommonUtils.dpToPxInt(context, 15),
                        v_selected.getPaddingBottom());
                v_bottom_line = itemView.findViewById(R.id.v_bottom_line);
                // The distance label is unused in this list, so it is hidden once at creation.
                tv_child_sub_distance.setVisibility(View.GONE);
            }
        }

        class ChildLetterShowMoreViewHolder extends RecyclerView.ViewHolder {
            TextView tv_child_show_more;

            public ChildLetterShowMoreViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_child_show_more = itemView.findViewById(R.id.tv_child_show_more);
                // Footer text and cleared drawables are set once at creation, overriding what the
                // layout defines.
                tv_child_show_more.setText("查看更多");
                tv_child_show_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Null or empty names give "", and names up to 15 characters pass unchanged. An 18-character
     * name becomes its first 15 characters plus "...", 18 characters in all.
     */
    private String getItemShowName(String name) {
        if (StringUtils.isEmpty(name))
            return "";
        if (name.length() <= 15)
            return name;
        return name.substring(0, 15) + "...";
    }

    /**
     * One listener serves all inner rows. It does nothing when no CoachEndClick is set, or when
     * the tapped view's tag is missing or is not a CoachEnd.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mEndClick == null)
                return;
            Object obj = v.getTag();
            if (obj == null)
                return;
            CoachEnd busEnd = null;
            if (obj instanceof CoachEnd)
                busEnd = (CoachEnd) obj;
            if (busEnd == null)
                return;
            mEndClick.clickOneEnd(busEnd);
        }
    };
}
