/*
 * Shows flight search results as a two-level RecyclerView. Each parent row is a
 * PlaneCitiesSiteBean city with its label, code and name. A city with airports gets a nested
 * vertical list driven by a ChildStationAdapter, which shows the airports plus a footer cell.
 * setSearchWord compiles the word as a literal pattern, and every match is colored blue in both
 * city and airport names. Parent rows and airport rows share one click listener, which turns the
 * bean stored as the view's tag into a PlaneDepartArea and passes it to PlaneSeachClick. setData
 * replaces the list and clears the cache of child adapters but does not notify, so a redraw relies
 * on a later notify call such as the one in setSearchWord.
 */
package cn.ralledor.phone.plane.adapter;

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
import cn.ralledor.phone.app.bean.PlaneDepartArea;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.view.nestedrecycle.BaseChildAdapter;
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;
import cn.ralledor.phone.plane.bean.PlaneCitiesSiteBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 机票站点列表
 */
public class PlaneSearchAdapter extends RecyclerView.Adapter<PlaneSearchAdapter.ParentViewHolder> {

    private Context context;
    /**
     * May be null before setData is called, in which case getItemCount returns 0 and nothing is
     * bound.
     */
    private List<PlaneCitiesSiteBean> data;

    private String selectedText;// 选择出发起点名字
    private String searchWord; // 过滤关键字
    private Pattern mPattern; // 正则过滤规则
    private PlaneSeachClick mPlaneSeachClick;

    // 子列表 adapter 缓存
    private Map<String, BaseChildAdapter> childAdapterMap = new HashMap<>();

    public PlaneSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every parent row uses the same view type and layout.
        return super.getItemViewType(position);
    }

    public void setData(List<PlaneCitiesSiteBean> data) {
        this.data = data;
        // Cache keys depend on positions in the old list, so they are dropped whenever the list is
        // replaced.
        if(childAdapterMap != null)
            childAdapterMap.clear();
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        if (TextUtils.isEmpty(searchWord)) {
            mPattern = null;
        } else {
            // Pattern.quote makes the search word match literally, so a word such as "a.b" matches
            // only that exact text and not "axb".
            mPattern = Pattern
                    .compile(Pattern.quote("" + searchWord));
        }
        // The redraw reapplies highlighting to every visible row, and also shows any list given
        // earlier to setData.
        notifyDataSetChanged();
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public interface PlaneSeachClick {
        void clickOneStart(@NonNull PlaneDepartArea info);
    }

    public void setStartClick(PlaneSeachClick startClick){
        this.mPlaneSeachClick = startClick;
    }

    @Override
    public void onBindViewHolder(@NonNull PlaneSearchAdapter.ParentViewHolder holder, int i) {
        // Runs only when data is non-null, because getItemCount returns 0 otherwise. A null entry
        // leaves the row as it was.
        final PlaneCitiesSiteBean departInfo = data.get(i);
        if (departInfo == null) {
            return;
        }

        // Any exception thrown while binding is printed and swallowed, so a bad entry leaves its
        // row partly bound instead of failing the whole list.
        try {
            bindParentViewHolder(holder, i, departInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 绑定父级的默认item样式
     * */
    private void bindParentViewHolder(@NonNull ParentViewHolder holder, final int position, @NonNull final PlaneCitiesSiteBean item) {
        // 设置标记 （城市，机场）
        ParentViewHolder.getTvCityLeftFlag(holder).setText(item.getLabel());
        // 设置 code
        ParentViewHolder.getTvParentCityCode(holder).setText(item.code);
        // 设置 tag
        ParentViewHolder.getVParentCity(holder).setTag(item);
        // 绑定自身点击事件
        ParentViewHolder.getVParentCity(holder).setOnClickListener(mItemClickListener);
        // 设置城市名称
        if (mPattern != null) {
            String showText = item.name;
            Matcher matcher = mPattern.matcher(showText);
            SpannableString spannableString = new SpannableString(showText);
            while (matcher.find()) {
                if (showText.contains(matcher.group())) {
                    spannableString.setSpan(new ForegroundColorSpan(0XFF009EFF), matcher.start(),
                            matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            ParentViewHolder.getTvParentCityName(holder).setText(spannableString);
        } else {
            ParentViewHolder.getTvParentCityName(holder).setText(item.name);
        }

        // 设置子 item 的 adapter
        if(item.airports != null && item.airports.size() > 0){
            holder.rv_parent_stations.setVisibility(View.VISIBLE);

            final RecyclerView secondList = holder.rv_parent_stations;

            secondList.setVisibility(View.VISIBLE);
            // A new LinearLayoutManager is set on every bind, and the cached child adapter is then
            // attached to it.
            secondList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // For example, position 3 with name "Beijing" gives the key "3Beijing". Including the
            // position keeps two cities with the same name from sharing one child adapter.
            BaseChildAdapter childAdapter = childAdapterMap.get(position + item.name);// 添加索引，不然重复 key 错误
            if (childAdapter == null) {
                childAdapter = new ChildStationAdapter();
                childAdapterMap.put(position + item.name, childAdapter);
            }
            // The raw List cast lets the airport list be passed to BaseChildAdapter.setData
            // whatever its declared element type. The child binder casts each entry back to
            // PlaneCitiesInfoBean.
            childAdapter.setData((List) item.airports);

            secondList.setAdapter(childAdapter);

        }else{
            holder.rv_parent_stations.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PlaneSearchAdapter.ParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int
            viewType) {
        return new ParentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_plane_citis_layout_1, parent, false));
    }

    /**
     * Shared by the parent rows and the airport rows. The tag type tells them apart: a city passes
     * its name twice, while an airport passes getCityname as the fourth argument. A missing
     * listener, a missing tag or any other tag type ends the click with no callback.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mPlaneSeachClick == null){
                return;
            }

            PlaneDepartArea areaInfo = null;

            Object tag = v.getTag();
            if(tag == null ){
                return ;
            }else{
                if(tag instanceof PlaneCitiesSiteBean){
                    PlaneCitiesSiteBean citiesSiteBean = (PlaneCitiesSiteBean) tag;
                    areaInfo = new PlaneDepartArea(citiesSiteBean.type, citiesSiteBean.name, citiesSiteBean.code, citiesSiteBean.name);
                }else if(tag instanceof PlaneCitiesInfoBean){
                    PlaneCitiesInfoBean citiesInfsBean = (PlaneCitiesInfoBean) tag;
                    areaInfo = new PlaneDepartArea(citiesInfsBean.type, citiesInfsBean.name,
                            citiesInfsBean.code, citiesInfsBean.getCityname());
                }
            }
            if(areaInfo == null ){
                return ;
            }else{
                mPlaneSeachClick.clickOneStart(areaInfo);
            }
        }
    };

    /**
     * Lists one city's airports as rows plus a footer cell. It reads the enclosing adapter's
     * mPattern for highlighting and mItemClickListener for taps.
     */
    class ChildStationAdapter extends BaseChildAdapter{
        public ChildStationAdapter() {
            super(0, true, true);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if(holder instanceof ChildShowMoreViewHolder){ // 更多(尾巴样式)
                ChildShowMoreViewHolder myHolder = (ChildShowMoreViewHolder) holder;
                // 文字展示
                if(position == getData().size()){
                    myHolder.tv_child_more.setText("收起");
                }else{
                    myHolder.tv_child_more.setText("更多");
                }
                // The footer names the airport just before it. For example, a footer at position 2
                // shows the name at index 1 followed by the airport label and "...".
                String airportName = ((PlaneCitiesInfoBean) getData().get(position - 1)).name;
                myHolder.tv_child_info.setText(airportName + "  机场" + "..." );
            }else if(holder instanceof ChildViewHolder){
                PlaneCitiesInfoBean airportInfo = (PlaneCitiesInfoBean) getData().get(position);

                ChildViewHolder myHolder = (ChildViewHolder) holder;

                // 绑定数据
                myHolder.itemView.setTag(airportInfo);
                myHolder.itemView.setOnClickListener(mItemClickListener);

                // 设置机场名称
                if (mPattern != null) {
                    String showText = airportInfo.name;
                    Matcher matcher = mPattern.matcher(showText);
                    SpannableString spannableString = new SpannableString(showText);
                    while (matcher.find()) {
                        if (showText.contains(matcher.group())) {
                            spannableString.setSpan(new ForegroundColorSpan(0XFF009EFF), matcher.start(),
                                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    myHolder.tv_child_name.setText(spannableString);
                } else {
                    myHolder.tv_child_name.setText(airportInfo.name);
                }

                // 设置标记 (机场)
                myHolder.tv_child_left_flag.setText("机场");
                myHolder.tv_child_left_flag.setBackgroundResource(R.drawable.plane_left_corner_bg);
                // The airport flag text, background and green color are set on every bind, so they
                // do not depend on the layout's defaults.
                myHolder.tv_child_left_flag.setTextColor(Color.parseColor("#10c96e"));

                // 设置子 code
                if (StringUtils.isEmpty(airportInfo.code)) {
                    myHolder.tv_child_sub.setVisibility(View.GONE);
                } else {
                    myHolder.tv_child_sub.setVisibility(View.VISIBLE);
                    myHolder.tv_child_sub.setText(airportInfo.code);
                }

                // 处理分割线
                if(position == getData().size() - 1){
                    if(getShowCount() == getData().size()){ // xx个机场，不需要分割点
                        myHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
                        myHolder.v_bottom_line.setVisibility(View.INVISIBLE);
                    }else if(getShowCount() > getData().size()){
                        myHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
                        myHolder.v_bottom_line.setVisibility(View.INVISIBLE);
                    }else{  // 2个机场（position是从位置 0 开始），需要分割点
                        myHolder.v_child_left_line_bottom.setVisibility(View.VISIBLE);
                        myHolder.v_bottom_line.setVisibility(View.VISIBLE);
                    }
                }else{ // 非最后一个
                    myHolder.v_bottom_line.setVisibility(View.VISIBLE);
                    myHolder.v_child_left_line_bottom.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * 获取子 item 的 holder
         * @param parent
         * @return
         */
        @Override
        protected ChildViewHolder getChildBody(@NonNull ViewGroup parent) {
            return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plane_station_vertical, parent, false));
        }

        /**
         * 获取子 item 的尾巴处理 holder
         * @param parent
         * @return
         */
        @Override
        protected ChildShowMoreViewHolder getChildFoot(@NonNull ViewGroup parent) {
            return new ChildShowMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_bottom_station, parent, false));
        }

        class ChildViewHolder extends RecyclerView.ViewHolder {

            TextView tv_child_left_flag;
            TextView tv_child_name;
            TextView tv_child_sub;
            View v_bottom_line;
            View v_child_left_line;
            View v_child_left_line_bottom;

            public ChildViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_child_left_flag = (TextView) itemView.findViewById(R.id
                        .tv_child_left_flag);
                tv_child_name = (TextView) itemView.findViewById(R.id
                        .tv_child_name);
                tv_child_sub = (TextView) itemView.findViewById(R.id.tv_child_sub);
                // The code starts hidden, and binding shows it only when the airport has a code.
                tv_child_sub.setVisibility(View.GONE);
                v_bottom_line = itemView.findViewById(R.id
                        .v_bottom_line);
                v_child_left_line = itemView.findViewById(R.id.v_child_left_line);
                // The left line is made visible once, when the holder is created, and binding
                // never changes it, so every airport row shows it.
                v_child_left_line.setVisibility(View.VISIBLE);
                v_child_left_line_bottom = itemView.findViewById(R.id
                        .v_child_left_line_bottom);
            }
        }


        class ChildShowMoreViewHolder extends RecyclerView.ViewHolder {

            TextView tv_child_info;
            TextView tv_child_more;

            public ChildShowMoreViewHolder(@NonNull View itemView) {
                super(itemView);
                // The footer's two text views are filled entirely at bind time: the airport name
                // and the collapse or more text.
                tv_child_info = itemView.findViewById(R.id
                        .tv_child_info);
                tv_child_more = itemView.findViewById(R.id
                        .tv_child_more);


            }
        }

    }

    static class ParentViewHolder extends RecyclerView.ViewHolder {
        private View v_parent_city;// 2nd 自定义 view
        private TextView tv_parent_city_name;// 城市名称
        private TextView tv_parent_city_code;// 城市 code
        /**
         * Public, unlike the other fields, and accessed directly by bindParentViewHolder to host
         * the nested airport list.
         */
        public RecyclerView rv_parent_stations;// 被包含机场时的列表
        private TextView tv_city_left_flag;// 左标记，判断是否带机场，还是就城市

        public ParentViewHolder(View itemView) {
            super(itemView);
            v_parent_city = itemView.findViewById(R.id.v_parent_city);
            tv_parent_city_name = itemView.findViewById(R.id.tv_parent_city_name);
            tv_parent_city_code = itemView.findViewById(R.id.tv_parent_city_code);
            rv_parent_stations = itemView.findViewById(R.id.rv_parent_stations);
            tv_city_left_flag = itemView.findViewById(R.id.tv_city_left_flag);
        }

        /**
         * The static getters expose the private views of a holder to the enclosing adapter.
         */
        static TextView getTvCityLeftFlag(ParentViewHolder holder) {
            return holder.tv_city_left_flag;
        }

        static TextView getTvParentCityCode(ParentViewHolder holder) {
            return holder.tv_parent_city_code;
        }

        static TextView getTvParentCityName(ParentViewHolder holder) {
            return holder.tv_parent_city_name;
        }

        static View getVParentCity(ParentViewHolder holder) {
            return holder.v_parent_city;
        }
    }
}
