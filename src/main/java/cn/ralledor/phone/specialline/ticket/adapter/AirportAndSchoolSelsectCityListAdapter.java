/*
 * Feeds an alphabetically sectioned city list shown in a PinnedHeaderListView. setDatas supplies
 * four things: a flat city list, a map from initial letter to that letter's cities, the ordered
 * initials, and the flat position where each initial starts. All four must describe the same
 * ordering and must be set before the list asks for rows. getView finds a row's section by binary
 * search over the start positions, shows a letter title only on a section's first row, and takes
 * the city from the map by its offset within the section; position 0 also shows a nationwide
 * entry.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.specialline.ticket.bean.FeatureCity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AirportAndSchoolSelsectCityListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    private Context context;
    private List<FeatureCity.CityVO> departuresBeans;
    List<String> initialList;// 首字母列表
    /**
     * Ascending start positions, one per initial. The first is expected to be 0 so that every
     * position falls inside a section.
     */
    List<Integer> initialPositionList;// 首字母 位置列表
    private Map<String, List<FeatureCity.CityVO>> map;
    private ClickListener clickListener;

    public AirportAndSchoolSelsectCityListAdapter(Context context, ClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;


    }

    /**
     * 设置数据源
     *
     * @param departuresBeans    城市列表
     * @param map                城市首字母map（key：首字母，value：城市列表）
     * @param initialList        首字母列表
     * @param initialPositionList 首字母 位置列表
     */
    public void setDatas(List<FeatureCity.CityVO> departuresBeans, Map<String, List<FeatureCity.CityVO>> map, List<String> initialList, List<Integer> initialPositionList) {
        this.departuresBeans = departuresBeans;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    @Override
    public int getCount() {
        return departuresBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return departuresBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The section index drives both the letter title and the map lookup in standardShow.
        final int section = getSectionForPosition(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_airportandschool_selectcity, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_title = convertView.findViewById(R.id.ll_title);
            viewHolder.groups_title = convertView.findViewById(R.id.groups_title);
            viewHolder.alpha_line = convertView.findViewById(R.id.alpha_line);
            viewHolder.cityView =   convertView.findViewById(R.id.cityView);
            viewHolder.tv_stop = convertView.findViewById(R.id.tv_stop);
            viewHolder.tv_nationwide = convertView.findViewById(R.id.tv_nationwide);
            viewHolder.ll_nationwide = convertView.findViewById(R.id.ll_nationwide);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 是否有首字母，有就显示，没有就隐藏
        if (getPositionForSection(section) == position) {
            viewHolder.groups_title.setVisibility(View.VISIBLE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);

            viewHolder.alpha_line.setVisibility(View.GONE);
        } else {
            viewHolder.groups_title.setVisibility(View.GONE);
            viewHolder.alpha_line.setVisibility(View.VISIBLE);
            viewHolder.ll_title.setVisibility(View.GONE);
        }

        // 设置首字母
        if (StringUtils.isNotEmpty(getInitialText(section))) {
            viewHolder.groups_title.setText(getInitialText(section));
        }

        standardShow(position, section, viewHolder);
        return convertView;
    }

    /**
     * Returns an empty string for a section outside initialList, such as -1 from an out-of-range
     * position.
     */
    private String getInitialText(int section) {
        if (initialList != null && section >= 0 && section < initialList.size()) {
            return initialList.get(section);
        }
        return "";
    }

    /**
     * 标准城市列表展示
     */
    private void standardShow(int position, int section, ViewHolder viewHolder) {
        if (position == 0) {
            viewHolder.ll_nationwide.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_nationwide.setVisibility(View.GONE);
        }
        // 设置城市
        final FeatureCity.CityVO stationlistBean = map.get(getInitialText(section)).get(position - getPositionForSection(section));
        viewHolder.tv_stop.setText(StringUtils.nullToEmpty(stationlistBean.getCityname()));
        if (getPositionForSection(section) == position) {
            viewHolder.alpha_line.setVisibility(View.GONE);
        } else {
            viewHolder.alpha_line.setVisibility(View.VISIBLE);
        }
        viewHolder.cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击城市回调
                clickListener.selectCity(stationlistBean);
            }
        });
        viewHolder.ll_nationwide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nationwide choice is reported as a newly created CityVO instead of an entry
                // from the list.
                FeatureCity.CityVO cityVO = new FeatureCity.CityVO();
                clickListener.selectCity(cityVO);
            }
        });

    }

    class ViewHolder {
        TextView groups_title;
        View alpha_line;
        View cityView;
        LinearLayout ll_title;
        TextView tv_stop;
        TextView tv_nationwide;
        LinearLayout ll_nationwide;
    }

    @Override
    public Object[] getSections() {
        return initialList == null ? new Object[0] : initialList.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        if (section >= 0 && section < initialPositionList.size()) {
            return initialPositionList.get(section);
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position >= 0 && position < getCount()) {
            // Binary search over the Integer start positions, which must be in ascending order.
            int index = Arrays.binarySearch(initialPositionList.toArray(), position);
            // A miss returns -(insertion point) - 1, so -index - 2 is the section that starts just
            // before position. With starts [0, 3, 7], position 5 gives -3 and so section 1, while
            // position 3 is an exact hit at index 1.
            return index < 0 ? -index - 2 : index;
        }
        return -1;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        int section = getSectionForPosition(position);
        // This is -1 when the current section is the last one, so the last section never reports
        // state 2.
        int nextSectionPosition = getPositionForSection(section + 1);
        // 下一个首字母位置==当前的位置+1表示当前头的第一个结束了，把下一个头顶上去
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = getSectionForPosition(position);
        // The header title is the initial of the section that contains position.
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.group_title)).setText(title);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    public interface ClickListener {
        void selectCity(FeatureCity.CityVO stationlistBean);
    }
}
