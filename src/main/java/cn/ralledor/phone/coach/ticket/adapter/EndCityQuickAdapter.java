/*
 * Backs a pinned-header city picker whose first three rows are fixed blocks (located city, history
 * grid, hot city grid), followed by one row per station under letter headers. setDatas supplies
 * the stations, a map from section label to that label's stations, the labels and the ascending
 * start row of each section. getCount, getView and the section methods read these, so setDatas
 * must run before the list is shown. getSectionForPosition and getPositionForSection convert
 * between rows and sections, which getView uses to decide header visibility and which station a
 * row shows. Taps return the raw adapter position through ClickListener, and two injected
 * interfaces fill the location text and both grids.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.inter.MiddleWareInter;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.ticket.bean.LetterStationInfo;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EndCityQuickAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Section labels indexed by section number; entry k is both the header text of section k and
     * the key into map for its stations.
     */
    List<String> initialList;
    /**
     * Adapter row at which each section starts, parallel to initialList; it must be ascending
     * because getSectionForPosition binary-searches it.
     */
    List<Integer> initialPositionList;
    /**
     * Receives the adapter position of a tapped location or station row, a position that counts
     * the three fixed rows.
     */
    ClickListener clickListener;


    /**
     * hotLoactionCityInter and clickListener are used in getView without null checks, whereas
     * middleWareInterFace is checked and may be null.
     */
    public EndCityQuickAdapter(Context context, HotLoactionCityInter hotLoactionCityInter, MiddleWareInter middleWareInterFace, ClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.hotLoactionCityInter = hotLoactionCityInter;
        this.middleWareInterFace = middleWareInterFace;
        this.clickListener = clickListener;
    }

    /**
     * Only its size is read, to size the list; the station a row shows is taken from map instead.
     */
    List<LetterStationInfo.StationinfosBean> departuresBeans;
    /**
     * Section label to the stations under that label in display order; a station row at offset n
     * from its section start shows element n.
     */
    Map<String, List<LetterStationInfo.StationinfosBean>> map;

    HotLoactionCityInter hotLoactionCityInter;  //热门城市

    /**
     * When false, row 0 collapses entirely, header included.
     */
    boolean showlocalcity = false;   //是否显示定位城市

    /**
     * Only checked for emptiness to decide whether the history row is visible; the grid content is
     * bound through middleWareInterFace.
     */
    List<StationMessage> histories;  //历史记录

    /**
     * Only checked for emptiness to decide whether the hot city row is visible; the grid itself is
     * filled by hotLoactionCityInter.
     */
    List<StationMessage> hotCities;  //热门城市

    MiddleWareInter middleWareInterFace;

    /**
     * Stores the given references without copying and does not notify the list, so the caller has
     * to trigger a refresh after changing data.
     */
    public void setDatas(List<LetterStationInfo.StationinfosBean> l, Map<String, List<LetterStationInfo.StationinfosBean>> t, List<String> s, List<Integer> i) {
        departuresBeans = l;                           //条目分组信息字母开头
        map = t;
        initialList = s;
        initialPositionList = i;
    }

    /**
     * 设置是否需要定位城市这个选择
     */
    public void setLocIsShow(boolean is) {
        this.showlocalcity = is;
    }


    /**
     * 设置历史记录
     */
    public void setHistories(List<StationMessage> l) {
        this.histories = l;
    }


    /**
     * 设置热门城市
     */
    public void setHotCitys(List<StationMessage> l) {
        this.hotCities = l;
    }


    @Override
    public int getCount() {
        // Three fixed rows precede the stations, so with 20 stations the list has 23 rows.
        return departuresBeans.size() + 3;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; a row is identified only by the position passed to
        // ClickListener.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The section is needed both for the header text and for the station offset computed
        // further down.
        int section = getSectionForPosition(position);
        // Recycled rows keep every visibility from their previous use, which is why each branch
        // below sets each toggled view explicitly.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.select_coach_quick_item, null);
            vh = new ViewHolder();
            vh.group = (TextView) convertView.findViewById(R.id.group_title);
            vh.cityView = convertView.findViewById(R.id.cityView);
            vh.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
            vh.tv_stop_des = (TextView) convertView.findViewById(R.id.tv_stop_des);
            vh.tv_clear = (TextView) convertView.findViewById(R.id.tv_clear);
            vh.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            vh.ll_local = (LinearLayout) convertView.findViewById(R.id.ll_local);
            vh.txtlocation = (TextView) convertView.findViewById(R.id.locationText);
            vh.gridView = (GridView) convertView.findViewById(R.id.hotcityGridView); //热门城市
            vh.listhistory = (GridView) convertView.findViewById(R.id.listhistory); //历史数据
            vh.viewWhite = convertView.findViewById(R.id.viewWhite);
            vh.alpha_line = convertView.findViewById(R.id.alpha_line);
            vh.tv_two_line = convertView.findViewById(R.id.tv_two_line);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // First row of this row's section; equality with position means this row carries the
        // letter header.
        int sectionPosition = getPositionForSection(section);
        /**
         *当前一个字母开头的第一个位置
         * 如果当前位子等于上面的位置，则该item应该显示字母ListView.group_title
         * **/
        if (sectionPosition == position) {
            vh.group.setVisibility(View.VISIBLE);
            vh.tv_two_line.setVisibility(View.GONE);
            vh.ll_title.setVisibility(View.VISIBLE);
            vh.alpha_line.setVisibility(View.GONE);
        } else {
            vh.group.setVisibility(View.GONE);
            vh.tv_two_line.setVisibility(View.GONE);
            vh.alpha_line.setVisibility(View.VISIBLE);
            vh.ll_title.setVisibility(View.GONE);
        }
        vh.group.setText(initialList.get(section));  //ListView.group_title
        // Rows 0 to 2 override the header visibility chosen above with their own rules.
        if (position == 0) {
            vh.cityView.setVisibility(View.GONE);
            vh.gridView.setVisibility(View.GONE);
            vh.viewWhite.setVisibility(View.GONE);
            vh.listhistory.setVisibility(View.GONE);
            vh.alpha_line.setVisibility(View.GONE);
            vh.tv_two_line.setVisibility(View.GONE);
            // With the located city disabled, row 0 shows nothing at all.
            if (!showlocalcity) {
                vh.ll_local.setVisibility(View.GONE);                //定位城市
                vh.txtlocation.setVisibility(View.GONE);
                vh.ll_title.setVisibility(View.GONE);
                vh.group.setVisibility(View.GONE);
            } else {
                vh.group.setVisibility(View.VISIBLE);
                vh.ll_title.setVisibility(View.VISIBLE);
                vh.ll_local.setVisibility(View.VISIBLE);                //定位城市
                vh.txtlocation.setVisibility(View.VISIBLE);
                vh.txtlocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Always reports position 0 here, since this listener only sits on row 0.
                        clickListener.select(position);
                    }
                });
                // The text of the location view is left to hotLoactionCityInter.
                hotLoactionCityInter.locationCity(vh.txtlocation);
            }
        } else if (position == 1) {
            vh.cityView.setVisibility(View.GONE);
            vh.group.setVisibility(View.GONE);
            vh.tv_two_line.setVisibility(View.GONE);
            // Title and history grid are shown only when at least one entry exists; a null list
            // counts as empty.
            if (histories != null && histories.size() > 0) {
                vh.ll_title.setVisibility(View.VISIBLE);
                vh.group.setVisibility(View.VISIBLE);
                vh.listhistory.setVisibility(View.VISIBLE);        //历史记录
            } else {
                vh.listhistory.setVisibility(View.GONE);
                vh.ll_title.setVisibility(View.GONE);
            }
            vh.txtlocation.setVisibility(View.GONE);
            vh.ll_local.setVisibility(View.GONE);
            vh.gridView.setVisibility(View.GONE);
            vh.viewWhite.setVisibility(View.GONE);
            vh.alpha_line.setVisibility(View.GONE);
            // Without a middleware the history grid keeps whatever adapter it already had.
            if (middleWareInterFace != null)
                middleWareInterFace.bindHistoryView(vh.listhistory);
        } else if (position == 2) {
            vh.cityView.setVisibility(View.GONE);
            vh.txtlocation.setVisibility(View.GONE);
            vh.ll_local.setVisibility(View.GONE);
            vh.viewWhite.setVisibility(View.GONE);
            vh.listhistory.setVisibility(View.GONE);
            // The grid is bound before the visibility check, so it is filled even when it ends up
            // hidden.
            hotLoactionCityInter.setHotCity(vh.gridView);
            vh.group.setBackgroundColor(context.getResources().getColor(R.color.gray));
            vh.alpha_line.setVisibility(View.GONE);
            vh.tv_two_line.setVisibility(View.GONE);
            // Title and hot city grid are shown only for a non-null, non-empty hotCities list.
            if (hotCities != null && hotCities.size() > 0) {
                vh.ll_title.setVisibility(View.VISIBLE);
                vh.group.setVisibility(View.VISIBLE);
                vh.gridView.setVisibility(View.VISIBLE);        //热门城市
            } else {
                vh.ll_title.setVisibility(View.GONE);
                vh.group.setVisibility(View.GONE);
                vh.gridView.setVisibility(View.GONE);        //热门城市
            }
        } else {
            vh.listhistory.setVisibility(View.GONE);
            vh.gridView.setVisibility(View.GONE);
            vh.cityView.setVisibility(View.VISIBLE);
            vh.txtlocation.setVisibility(View.GONE);
            vh.ll_local.setVisibility(View.GONE);
            vh.viewWhite.setVisibility(View.GONE);
            // Offset from the section start indexes that section's list: with the section starting
            // at row 10, row 12 shows element 2 of its label's list. The header row itself is
            // offset 0, so the first station shares its row with the letter header.
            vh.tv_stop.setText(StringUtil.emptyIfNull(map.get(initialList.get(section)).get(position - sectionPosition).name));
            vh.tv_stop_des.setText(StringUtil.emptyIfNull(map.get(initialList.get(section)).get(position - sectionPosition).region));
            // The divider is dropped on the first row of a section, where the header already
            // separates it.
            if (sectionPosition == position) {
                vh.alpha_line.setVisibility(View.GONE);
            } else {
                vh.alpha_line.setVisibility(View.VISIBLE);
            }

            vh.cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the adapter position, which still includes the three fixed rows, not
                    // an index into a station list.
                    clickListener.select(position);
                }
            });
        }
        // Only sections other than 1 hide tv_clear. Section 1 shows it.
        if (section != 1) {    //不是历史记录分组时隐藏清空记录
            vh.tv_clear.setVisibility(View.GONE);
        } else {
            vh.tv_clear.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Both scroll callbacks are empty, so acting as a scroll listener changes nothing.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Callback for taps on the located city and station rows.
     */
    public interface ClickListener {
        void select(int position);

    }

    /**
     * 获取首字母下标数据
     */
    @Override
    public Object[] getSections() {
        // Returns no labels, so a fast-scroll overlay has nothing to show; section numbers here
        // are plain indexes into initialList.
        return new Object[0];
    }

    /**
     * 提供字母表在的位置
     */
    @Override
    public int getPositionForSection(int i) {
        // Out-of-range sections give -1, which getPinnedHeaderState relies on to detect that there
        // is no next section.
        if (i < 0 || i >= initialPositionList.size()) {
            return -1;
        }

        return initialPositionList.get(i);
    }


    /**
     * 显示上一个字母开头的位置
     *
     * @return 所在分组下标，越界时为 -1
     */
    @Override
    public int getSectionForPosition(int i) {
        // Rows outside 0 to getCount()-1 give -1.
        if (i >= 0 && i < getCount()) {
            // toArray boxes the starts and binarySearch compares them by natural order. An exact
            // hit is that section's own start; otherwise the result is -(insertion point)-1, and
            // -index-2 yields the section starting just before i. With starts [0,1,2,3,8] and i=5
            // the search returns -5, giving section 3. A row before the first start gives -1.
            int index = Arrays.binarySearch(initialPositionList.toArray(), i);
            return index >= 0 ? index : -index - 2;

        } else {
            return -1;
        }
    }


    /**
     * 该函数返回一个int表示list中ListView的状态
     */
    @Override
    public int getPinnedHeaderState(int i) {
        // 0 hides the pinned header, 1 shows it fully, 2 marks a section's last row, where the
        // next header pushes it up. With the next section starting at 8, row 7 gives 2 and rows 3
        // to 6 give 1. In the last section getPositionForSection returns -1, so every row there
        // gives 1.
        if (i >= 0 && i < getCount()) {
            int realPosition = i;
            int section = getSectionForPosition(realPosition);
            int nextSecPosition = getPositionForSection(section + 1);//下次开头字母item
            if (nextSecPosition != -1
                    && realPosition == nextSecPosition - 1) {
                return 2;  //被顶上去状态，此时是两个组列表合并成一个组列表的时候
            }

            return 1;  //显示标题栏状态
        } else {
            return 0;  //不显示标题栏状态
        }
    }


    /**
     * 该方法主要是用来配置标题栏的内容
     *
     * @param view
     * @param position
     * @param alpha    透明度
     */
    @Override
    public void configurePinnedHeader(View view, int position, int alpha) {
        // The label is looked up before the branch, so the three fixed rows also need a valid
        // section even though they show fixed captions instead.
        String title = initialList.get(getSectionForPosition(position));
        if (position == 0) {
            ((TextView) view.findViewById(R.id.group_title)).setText("\u5f53\u524d\u57ce\u5e02");
        } else if (position == 1) {
            ((TextView) view.findViewById(R.id.group_title)).setText("\u5386\u53f2\u68c0\u7d22");
        } else if (position == 2) {
            ((TextView) view.findViewById(R.id.group_title)).setText("\u70ed\u95e8\u57ce\u5e02");
        } else {
            ((TextView) view.findViewById(R.id.group_title)).setText(title);
        }
    }

    /**
     * Caches a row's child views on its tag so recycled rows skip the findViewById calls.
     */
    class ViewHolder {
        TextView group;
        TextView tv_stop;
        View cityView;   //获取listview item

        TextView tv_stop_des;
        TextView tv_clear; //清除历史记录
        LinearLayout ll_title;
        LinearLayout ll_local;    //定位城市布局
        TextView txtlocation;   //定位城市输入框
        GridView gridView;      //热门城市listview
        GridView listhistory;   //搜索历史listview
        View alpha_line;
        View viewWhite;
        View tv_two_line;
    }

}
