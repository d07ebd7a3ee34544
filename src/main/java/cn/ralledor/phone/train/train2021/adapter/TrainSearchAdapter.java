/*
 * Shows station search results as a list of cities, each with a nested list of its stations.
 * setData swaps the city list and drops the cached child adapters. setSearchWord compiles the word
 * as a literal pattern and rebinds, so matches in city and station names are coloured. Child
 * adapters are cached by position plus province name and reused on later binds, each given the
 * city's stations and a show count parsed from showNum. City rows and station rows share one click
 * listener, which turns the view's tag into a TrainStationBean for the callback set through
 * setStartClick.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.content.Context;
import android.graphics.Color;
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
import cn.ralledor.phone.common.view.nestedrecycle.BaseChildAdapter;
import cn.ralledor.phone.train.old2020.bean.TrainStationBean;
import cn.ralledor.phone.train.train2021.bean.TrainSeachCityBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrainSearchAdapter extends RecyclerView.Adapter<TrainSearchAdapter.ParentViewHolder> {

    private Context context;
    private List<TrainSeachCityBean.CityStationList> data;
    /**
     * Keys join the list position and the province name. Example: position 3 with provinceName
     * "Hebei" gives "3Hebei", and a null province gives "3null". The map is cleared whenever
     * setData replaces the list.
     */
    private Map<String, BaseChildAdapter> childAdapterMap = new HashMap<>();
    private String searchWord;
    /**
     * Null when the search word is empty or null, which turns highlighting off. Otherwise it
     * matches the word literally and case-sensitively.
     */
    private Pattern mPattern;
    private String selectedText;

    public TrainSearchAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every city uses this one layout. The stations are a nested RecyclerView inside it.
        return new ParentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.train_item_search_parent_new, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ParentViewHolder holder, int position) {
        // getItemCount reports 0 while data is null, so binding only happens after setData.
        TrainSeachCityBean.CityStationList data = this.data.get(position);
        if (data == null) return;
        // Any exception while binding is printed and swallowed, which leaves the row partly bound
        // instead of crashing the list.
        try {
            bindParentViewHolder(holder, position, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindParentViewHolder(@NonNull ParentViewHolder holder, int posiTion, @NonNull TrainSeachCityBean.CityStationList data) {
        holder.tv_city_left_flag.setText(data.label);
        holder.tv_parent_city_sub.setText(data.provinceName);
        // The listener reads this tag to tell a city click from a station click.
        holder.v_parent_city.setTag(data);
        holder.v_parent_city.setOnClickListener(mItemClickListener);
        // Every match gets a colour span. Example: word "an" in cityName "Nanan" colours
        // characters 1–3 and 3–5.
        if (mPattern != null) {
            String text = data.cityName;
            Matcher matcher = mPattern.matcher(text);
            SpannableString s = new SpannableString(text);
            while (matcher.find()) {
                if (text.contains(matcher.group())) {
                    s.setSpan(new ForegroundColorSpan(0xFF009EFF), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.tv_parent_city_name.setText(s);

        } else {
            holder.tv_parent_city_name.setText(data.cityName);
        }

        if (data.stationList != null && data.stationList.size() > 0) {
            holder.rv_parent_stations.setVisibility(View.VISIBLE);
            holder.rv_parent_stations.setVisibility(View.VISIBLE);
            // A fresh layout manager is set on every bind.
            holder.rv_parent_stations.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Reusing the cached adapter keeps its state for this position and province across
            // rebinds.
            BaseChildAdapter adapter = childAdapterMap.get(posiTion + data.provinceName);
            if (adapter == null) {
                adapter = new ChildStationAdapter();
                childAdapterMap.put(posiTion + data.provinceName, adapter);
            }
            // Raw cast, because BaseChildAdapter takes a plain List.
            adapter.setData((List) data.stationList);
            // A non-numeric showNum throws NumberFormatException. onBindViewHolder catches it, and
            // the station list is then left without this adapter.
            adapter.setShowCount(Integer.parseInt(data.showNum));
            holder.rv_parent_stations.setAdapter(adapter);
        } else {
            // Cities without stations show no nested list.
            holder.rv_parent_stations.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Does not notify. Rows refresh on the next notifyDataSetChanged, for example from
     * setSearchWord. Clearing the cache stops old adapters being reused for new cities at the same
     * positions.
     */
    public void setData(List<TrainSeachCityBean.CityStationList> data) {
        this.data = data;
        if (childAdapterMap != null) childAdapterMap.clear();
    }


    /**
     * Pattern.quote makes characters such as "." or "(" in the search word match only themselves.
     */
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        if (TextUtils.isEmpty(searchWord)) {
            mPattern = null;
        } else {
            mPattern = Pattern.compile(Pattern.quote("" + searchWord));
        }
        notifyDataSetChanged();
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    //*******************点击事件start********************

    private TrainSeachClick mTrainSeachClick;

    /**
     * The callback is optional. While it is unset, clicks do nothing.
     */
    public void setStartClick(TrainSeachClick click) {
        this.mTrainSeachClick = click;
    }

    /**
     * Clicks return early when there is no callback or no tag. A city tag fills both names with
     * cityName. A station tag uses cityNameFull and stationName. Any other tag type still delivers
     * an empty bean.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTrainSeachClick == null) return;
            TrainStationBean trainStationBean = new TrainStationBean();
            Object object = v.getTag();
            if (object == null) return;
            if ((object instanceof TrainSeachCityBean.CityStationList)) {
                trainStationBean.stationName = trainStationBean.cityName = ((TrainSeachCityBean.CityStationList) object).cityName;
            } else if (object instanceof TrainSeachCityBean.StationList) {
                trainStationBean.cityName = ((TrainSeachCityBean.StationList) object).cityNameFull;
                trainStationBean.stationName = ((TrainSeachCityBean.StationList) object).stationName;
            }

            mTrainSeachClick.clickOneStart(trainStationBean);
        }
    };

    /**
     * Receives the city or station chosen in the search list.
     */
    public interface TrainSeachClick {
        void clickOneStart(@NonNull TrainStationBean trainStationBean);
    }

    //*******************点击事件end********************

    class ParentViewHolder extends RecyclerView.ViewHolder {
        private View v_parent_city;
        private TextView tv_parent_city_name;
        private TextView tv_parent_city_sub;
        public RecyclerView rv_parent_stations;
        private TextView tv_city_left_flag;

        /**
         * v_parent_city is the clickable city area that carries the tag. rv_parent_stations holds
         * the nested station list.
         */
        public ParentViewHolder(View itemView) {
            super(itemView);
            v_parent_city = itemView.findViewById(R.id.cl_parent_city);
            tv_parent_city_name = itemView.findViewById(R.id.tv_parent_city_name);
            tv_parent_city_sub = itemView.findViewById(R.id.tv_parent_city_sub);
            rv_parent_stations = itemView.findViewById(R.id.rv_parent_stations);
            tv_city_left_flag = itemView.findViewById(R.id.tv_city_left_flag);
        }
    }

    /**
     * Nested station list with station rows from getChildBody and a show-more row from
     * getChildFoot. Both kinds of row use the enclosing adapter's pattern and click listener.
     */
    class ChildStationAdapter extends BaseChildAdapter {

        public ChildStationAdapter() {
            super(0, true, true);
        }

        @Override
        protected ChildViewHolder getChildBody(@NonNull ViewGroup parent) {
            return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.train_item_search_parent_child, parent, false));
        }

        @Override
        protected ChildShowMoreViewHolder getChildFoot(@NonNull ViewGroup parent) {
            return new ChildShowMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.train_item_search_parent_seemore, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // The base class binds first, and the text set here is applied on top.
            super.onBindViewHolder(holder, position);
            if (holder instanceof ChildStationAdapter.ChildShowMoreViewHolder) {
                ChildShowMoreViewHolder showMoreViewHolder = (ChildShowMoreViewHolder) holder;
                // The foot shows "收起" when it sits right after the last station and "更多"
                // otherwise. Example: with 5 stations, a foot at position 5 reads "收起" and a foot
                // at 3 reads "更多".
                if (position == getData().size()) {
                    showMoreViewHolder.tv_child_more.setText("收起");
                } else {
                    showMoreViewHolder.tv_child_more.setText("更多");
                }
                // Takes the city name from the station just above the foot.
                String text = ((TrainSeachCityBean.StationList) getData().get(position - 1)).cityNameFull;
                showMoreViewHolder.tv_child_info.setText(text + "  火车站...");
            } else if (holder instanceof ChildStationAdapter.ChildViewHolder) {
                // Station rows index the data list directly by adapter position.
                TrainSeachCityBean.StationList stationList = (TrainSeachCityBean.StationList) getData().get(position);
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                // The station tag makes the shared listener report the station name together with
                // cityNameFull.
                childViewHolder.itemView.setTag(stationList);
                childViewHolder.itemView.setOnClickListener(mItemClickListener);
                if (mPattern != null) {
                    String text = stationList.stationName;
                    Matcher matcher = mPattern.matcher(text);
                    SpannableString s = new SpannableString(text);
                    while (matcher.find()) {
                        if (text.contains(matcher.group())) {
                            s.setSpan(new ForegroundColorSpan(0xFF009EFF), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    childViewHolder.tv_child_name.setText(s);
                } else {
                    childViewHolder.tv_child_name.setText(stationList.stationName);
                }


                childViewHolder.tv_child_left_flag.setText(stationList.label);
                /**
                 *   标签类型 1 黄色标签 2 绿色标签 其他 黄色
                 */

                if(stationList.labelType.equals("1")){
                    // Label types "1" and any other value share the same background and text
                    // colour. Only "2" differs.
                    childViewHolder.tv_child_left_flag.setBackgroundResource(R.drawable.train_seach_left_bg);
                    childViewHolder.tv_child_left_flag.setTextColor(Color.parseColor("#937c39"));

                }else if(stationList.labelType.equals("2")){
                    childViewHolder.tv_child_left_flag.setBackgroundResource(R.drawable.train_search_left_bgline);
                    childViewHolder.tv_child_left_flag.setTextColor(Color.parseColor("#10c96e"));

                }else{
                    childViewHolder.tv_child_left_flag.setBackgroundResource(R.drawable.train_seach_left_bg);
                    childViewHolder.tv_child_left_flag.setTextColor(Color.parseColor("#937c39"));

                }

                // On the last station, both lines hide when showCount is at least the data size.
                // Example: with 4 stations, showCount 4 or 6 hides them, while showCount 2 shows
                // them.
                if (position == getData().size() - 1) {
                    int showCount = getShowCount();
                    if (showCount == getData().size() || showCount > getData().size()) {
                        childViewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
                        childViewHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
                    } else {
                        childViewHolder.v_bottom_line.setVisibility(View.VISIBLE);
                        childViewHolder.v_child_left_line_bottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Rows other than the last always show both lines, which resets holders
                    // recycled from a last row.
                    childViewHolder.v_bottom_line.setVisibility(View.VISIBLE);
                    childViewHolder.v_child_left_line_bottom.setVisibility(View.VISIBLE);
                }
            }
        }

        class ChildViewHolder extends RecyclerView.ViewHolder {

            TextView tv_child_left_flag;
            TextView tv_child_name;
            View v_child_left_line;
            View v_bottom_line;
            TextView tv_child_sub;
            View v_child_left_line_bottom;

            /**
             * The left line is forced visible and the sub text hidden once, at creation, because
             * binds never change them.
             */
            public ChildViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_child_left_flag = itemView.findViewById(R.id.tv_child_left_flag);
                tv_child_name = itemView.findViewById(R.id.tv_child_name);
                tv_child_sub = itemView.findViewById(R.id.tv_child_sub);
                v_bottom_line = itemView.findViewById(R.id.v_bottom_line);
                v_child_left_line = itemView.findViewById(R.id.v_child_left_line);
                v_child_left_line.setVisibility(View.VISIBLE);
                v_child_left_line_bottom = itemView.findViewById(R.id.v_child_left_line_bottom);
                tv_child_sub.setVisibility(View.GONE);
            }
        }

        class ChildShowMoreViewHolder extends RecyclerView.ViewHolder {
            TextView tv_child_info;
            TextView tv_child_more;

            /**
             * tv_child_info gets the city name and tv_child_more gets the collapse or expand
             * label.
             */
            public ChildShowMoreViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_child_info = itemView.findViewById(R.id.tv_child_info);
                tv_child_more = itemView.findViewById(R.id.tv_child_more);
            }
        }
    }
}
