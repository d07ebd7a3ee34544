/*
 * Shows departure-point search results as a two-level list: each row is a city, optionally
 * followed by a nested list of stations taken from that city's first station type. A non-empty
 * search word becomes a literal pattern that colors every match in city and station names. The
 * stored selected name and id mark the matching row as selected. City headers and station rows
 * share one click listener, which turns the tapped view's tag into a CoachStart for the registered
 * CoachStartClick. Only setSearchWord refreshes the list itself, so callers that change data or
 * selection must refresh it themselves.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.coach.ticket.bean.CoachStartCity;
import cn.ralledor.phone.coach.ticket.bean.CoachStartStation;
import cn.ralledor.phone.common.view.nestedrecycle.BaseChildAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索站点结果Adapter
 */
public class CoachSearchStartAdapter extends RecyclerView.Adapter<CoachSearchStartAdapter.ParentViewHolder> {
    private Context context;
    private List<CoachStartCity> parentData;
    /**
     * Null while the search word is empty, which turns highlighting off; otherwise a quoted
     * pattern, so characters such as "(" or "." in user input match literally instead of acting as
     * regex syntax.
     */
    private Pattern mPattern;

    private CoachStartClick mStartClick;

    private String selectedText;//当前选择的离开city/station
    /**
     * Pairs with selectedText: a city or station counts as selected only when both its findname
     * and its id equal these two values, so two stops with the same name but different ids are not
     * both marked.
     */
    private String selectedid;

    private String searchWord;

    /**
     * Caches one child adapter per key built by string concatenation of the row position and the
     * station type, for example position 3 with type "A" gives "3A"; the keys are tied to
     * positions in the current list.
     */
    private Map<String, BaseChildAdapter> childAdapterMap = new HashMap<>();

    public CoachSearchStartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return parentData == null ? 0 : parentData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Clears the cached child adapters because their keys are positions in the old list and would
     * otherwise attach stale station lists to new rows; it does not refresh the view.
     */
    public void setData(List<CoachStartCity> data) {
        parentData = data;
        if (childAdapterMap != null) {
            childAdapterMap.clear();
        }
    }

    /**
     * Rebuilds the highlight pattern and rebinds every row, so the highlighting follows each
     * keystroke.
     */
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        if (TextUtils.isEmpty(searchWord)) {
            mPattern = null;
        } else {
            mPattern = Pattern.compile(Pattern.quote(searchWord + ""));
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the values; the selection marker changes at the next bind, so the caller must
     * trigger a refresh.
     */
    public void setSelectedText(String selectedText, String selectedid) {
        this.selectedText = selectedText;
        this.selectedid = selectedid;
    }

    public void setStartClick(CoachStartClick mStartClick) {
        this.mStartClick = mStartClick;
    }

    @Override
    public void onBindViewHolder(@NonNull CoachSearchStartAdapter.ParentViewHolder parentViewHolder, int position) {
        // Skips binding when the data is missing, the position is past the end or the item is
        // null, leaving the recycled row as it was.
        if (parentData == null || parentData.size() <= position) {
            return;
        }
        CoachStartCity data = parentData.get(position);
        if (data == null) {
            return;
        }
        // Any exception while binding one row is printed and swallowed, so a malformed item leaves
        // that row partly bound instead of crashing the list.
        try {
            bindParentViewHolder(parentViewHolder, position, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public CoachSearchStartAdapter.ParentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ParentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bus_choice_shangche_parent, viewGroup, false));
    }

    /**
     * Fills the city header and then the nested station list; an empty findname hides the header
     * but the stations below it can still show.
     */
    private void bindParentViewHolder(@NonNull ParentViewHolder parentViewHolder, final int position, @NonNull CoachStartCity data) {
        if (TextUtils.isEmpty(data.findname)) {
            parentViewHolder.getParentCity().setVisibility(View.GONE);
        } else {
            parentViewHolder.getParentCity().setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(data.desc)) {
                parentViewHolder.getCityDesc().setVisibility(View.GONE);
            } else {
                parentViewHolder.getCityDesc().setVisibility(View.VISIBLE);
                parentViewHolder.getCityDesc().setText(data.desc);
            }
            parentViewHolder.getCitySub().setText(data.tag);
            // The city itself is stored as the tag so the shared click listener can build a
            // CoachStart from it.
            parentViewHolder.getParentCity().setTag(data);
            parentViewHolder.getParentCity().setOnClickListener(mItemClickListener);

            if (StringUtils.isEqual(selectedText, data.findname) && StringUtils.isEqual(selectedid, data.id)) {
                parentViewHolder.getParentSelected().setVisibility(View.VISIBLE);
            } else {
                parentViewHolder.getParentSelected().setVisibility(View.GONE);
            }
            // Colors every non-overlapping match from left to right; for example the word "an" in
            // "Hanan" gives spans 1 to 3 and 3 to 5.
            if (mPattern != null) {
                String searchText = data.findname;
                Matcher matcher = mPattern.matcher(searchText);
                SpannableString spannableString = new SpannableString(searchText);
                while (matcher.find()) {
                    if (searchText.contains(matcher.group())) {
                        spannableString.setSpan(new ForegroundColorSpan(0xFF009EFF), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                parentViewHolder.getCityName().setText(spannableString);
            } else {
                parentViewHolder.getCityName().setText(data.findname);
            }
        }

        // Only the first station type is shown; rows with no types or no stations hide the nested
        // list and return before touching the adapter cache.
        if (data.types == null || data.types.size() <= 0) {
            parentViewHolder.rv_parent_stations.setVisibility(View.GONE);
            return;
        }
        CoachStartCity.StationType stationType = data.types.get(0);
        if (stationType == null || stationType.stations == null || stationType.stations.size() <= 0) {
            parentViewHolder.rv_parent_stations.setVisibility(View.GONE);
            return;
        }
        parentViewHolder.rv_parent_stations.setVisibility(View.VISIBLE);

        final RecyclerView rvChildStation = parentViewHolder.rv_parent_stations;
        rvChildStation.setVisibility(View.VISIBLE);
        rvChildStation.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Reuses the cached adapter for this position and type so a rebind keeps the child
        // adapter's own state instead of starting a new one.
        BaseChildAdapter adapter = childAdapterMap.get(position + stationType.type);
        if (adapter == null) {
            adapter = new ChildStationAdapter();
            childAdapterMap.put(position + stationType.type, adapter);
        }
        // The raw List cast lets the station list pass into the generic setData.
        adapter.setData((List) stationType.stations);
        // Hands the type's max value to the child adapter as its show count.
        adapter.setShowCount(stationType.max);
        rvChildStation.setAdapter(adapter);
    }

    /**
     * Looks the row's views up once when the holder is created so binding does no view searches.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        private View v_parent_city;
        private View v_parent_selected;
        private TextView tv_parent_city_name;
        private TextView tv_parent_city_desc;
        private TextView tv_parent_city_sub;
        public RecyclerView rv_parent_stations;

        public ParentViewHolder(View itemView) {
            super(itemView);
            v_parent_city = itemView.findViewById(R.id.v_parent_city);
            v_parent_selected = itemView.findViewById(R.id.v_parent_selected);
            tv_parent_city_name = itemView.findViewById(R.id.tv_parent_city_name);
            tv_parent_city_desc = itemView.findViewById(R.id.tv_parent_city_desc);
            tv_parent_city_sub = itemView.findViewById(R.id.tv_parent_city_sub);
            rv_parent_stations = itemView.findViewById(R.id.rv_parent_stations);
        }

        public View getParentCity() {
            return v_parent_city;
        }

        public View getParentSelected() {
            return v_parent_selected;
        }

        public TextView getCityName() {
            return tv_parent_city_name;
        }

        public TextView getCityDesc() {
            return tv_parent_city_desc;
        }

        public TextView getCitySub() {
            return tv_parent_city_sub;
        }

    }

    /**
     * Shared by city headers and station rows: the tag may be a CoachStart, a CoachStartCity or a
     * CoachStartStation, and the latter two are wrapped in a new CoachStart; a null tag, any other
     * tag type or a missing callback ends the click silently.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartClick == null){
                    return;
                }
                CoachStart start = null;
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                if (tag instanceof CoachStart){
                    start = (CoachStart)tag;
                }else if (tag instanceof CoachStartCity){
                    start = new CoachStart((CoachStartCity)tag);
                }else if (tag instanceof CoachStartStation){
                    start = new CoachStart((CoachStartStation)tag);
                }
                if (start == null){
                    return;
                }
                mStartClick.clickOneStart(start);
            }
    };

    /**
     * Binds the nested station rows: body rows come from getChildBody and the footer row from
     * getChildFoot.
     */
    class ChildStationAdapter extends BaseChildAdapter<ChildStationAdapter.ChildViewHolder, CoachStartStation> {

        public ChildStationAdapter(){}

        @Override
        protected ChildShowMoreViewHolder getChildFoot(@NonNull ViewGroup parent) {
            return new ChildShowMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_station_footer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The base class binds first; the item at the same position is then read for both
            // kinds of row, and the footer takes its city name from that item.
            super.onBindViewHolder(holder, position);
            CoachStartStation data = getData().get(position);
            if (holder instanceof ChildShowMoreViewHolder) {
                ChildShowMoreViewHolder childShowMoreViewHolder = (ChildShowMoreViewHolder) holder;
                String cityname = data.cityname;
                childShowMoreViewHolder.tv_child_info.setText(cityname + "  出发的车站/站点...");
            }else if (holder instanceof ChildViewHolder) {
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                // The station is stored as the tag so the shared click listener can wrap it in a
                // CoachStart.
                childViewHolder.itemView.setTag(data);
                childViewHolder.itemView.setOnClickListener(mItemClickListener);

                if (mPattern != null) {
                    String searchText = data.findname;
                    Matcher matcher = mPattern.matcher(searchText);
                    SpannableString spannableString = new SpannableString(searchText);
                    while (matcher.find()) {
                        if (searchText.contains(matcher.group())) {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF009EFF), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    childViewHolder.tv_child_name.setText(spannableString);
                } else {
                    childViewHolder.tv_child_name.setText(data.findname);
                }
                childViewHolder.tv_child_left_flag.setVisibility(View.GONE);
                // The last station hides its bottom divider and the lower part of the left line,
                // so the line ends at the final stop; INVISIBLE keeps the row's layout unchanged.
                if (position == getData().size() - 1) {
                    childViewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
                    childViewHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
                } else {
                    childViewHolder.v_bottom_line.setVisibility(View.VISIBLE);
                    childViewHolder.v_child_left_line_bottom.setVisibility(View.VISIBLE);
                }

                if (StringUtils.isNotEmpty(data.tag)) {
                    childViewHolder.tv_child_right_flag.setVisibility(View.VISIBLE);
                    childViewHolder.tv_child_right_flag.setText(data.tag);
                }else{
                    childViewHolder.tv_child_right_flag.setVisibility(View.GONE);
                }

                if (StringUtils.isEqual(selectedText, data.findname) && StringUtils.isEqual(selectedid, data.id)) {
                    childViewHolder.v_selected.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the space of the selection marker, so names
                    // line up whether or not a row is selected.
                    childViewHolder.v_selected.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        protected ChildViewHolder getChildBody(@NonNull ViewGroup parent) {
            return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_station_content, parent, false));
        }

        class ChildShowMoreViewHolder extends RecyclerView.ViewHolder {
            TextView tv_child_info;

            public ChildShowMoreViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_child_info = itemView.findViewById(R.id.tv_child_info);
            }
        }

        class ChildViewHolder extends RecyclerView.ViewHolder {
            TextView tv_child_left_flag;
            TextView tv_child_name;
            TextView tv_child_right_flag;
            TextView tv_child_sub;
            TextView tv_child_sub_distance;
            View v_selected;
            View v_child_left_line;
            View v_child_left_line_bottom;
            View v_bottom_line;

            public ChildViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_child_left_flag = itemView.findViewById(R.id.tv_child_left_flag);
                tv_child_name = itemView.findViewById(R.id.tv_child_name);
                tv_child_sub = itemView.findViewById(R.id.tv_child_sub);
                tv_child_sub_distance = itemView.findViewById(R.id.tv_child_sub_distance);
                v_selected = itemView.findViewById(R.id.v_selected);
                v_bottom_line = itemView.findViewById(R.id.v_bottom_line);

                // The subtitle and distance views stay hidden for every station row, and the left
                // line always shows.
                tv_child_sub.setVisibility(View.GONE);
                tv_child_sub_distance.setVisibility(View.GONE);
                v_child_left_line = itemView.findViewById(R.id.v_child_left_line);
                v_child_left_line.setVisibility(View.VISIBLE);
                v_child_left_line_bottom = itemView.findViewById(R.id.v_child_left_line_bottom);

                tv_child_right_flag = itemView.findViewById(R.id.tv_child_right_flag);
            }
        }
    }

    /**
     * Receives the chosen departure point built by the shared click listener; it is never called
     * with null.
     */
    public interface CoachStartClick{
        void clickOneStart(@NonNull CoachStart start);
    }
}
