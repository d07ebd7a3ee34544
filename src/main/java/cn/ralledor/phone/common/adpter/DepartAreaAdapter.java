/*
 * Feeds a sectioned city list with a pinned header to a list view; sectionTitles and
 * sectionPositions are parallel lists giving each section's title and first row index. The titles
 * "当前定位" and "历史搜索" each add one row, showing the location text or the history grid, while rows of
 * other sections map to DepartArea entries in areasBySection by their offset from the section
 * start. getSectionForPosition binary-searches sectionPositions, and getItem, getView and the
 * pinned-header methods all build on it and on getPositionForSection. onScroll passes the first
 * visible row to PinnedHeaderListView so its header is reconfigured while scrolling. The location
 * callback must be set before a visible location row is bound.
 */
package cn.ralledor.phone.common.adpter;

import android.content.Context;
import android.text.TextUtils;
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
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.text.HistoryCityView;

public class DepartAreaAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {

    private LayoutInflater inflater;

    private List<DepartArea> areas = null;
    
    /**
     * An empty value makes the location row show "定位中" instead.
     */
    private String locationText = "";

    /**
     * Keyed by section title; each list is ordered as its rows appear in that section.
     */
    private Map<String ,List<DepartArea>> areasBySection; 
    
    private List<String> sectionTitles;
    
    /**
     * Filled only by setHistoryAreas; getView reads only whether it is empty.
     */
    private List<DepartArea> historyAreas = new ArrayList<>();
    private List<DepartArea> recentAreas = new ArrayList<>();
    private Context context;
    /**
     * First row index of each section, ascending; the binary search in getSectionForPosition
     * depends on this order.
     */
    private List<Integer> sectionPositions;
    
    /**
     * When true, getView collapses every child of the location row, leaving it empty.
     */
    private boolean locationHidden=false;
    
    private HotLoactionCityInter locationCallback;

    private  HistoryCityView historyHandler;

    private ItemBoundListener itemBoundListener;

    /**
     * Keeps the given collections by reference, so later changes made by the caller are seen by
     * the adapter.
     */
    public DepartAreaAdapter(Context context, List<DepartArea> areas,
                             Map<String, List<DepartArea>> areasBySection, List<String> sectionTitles,
                             List<Integer> sectionPositions) {
        inflater=LayoutInflater.from(context);
        this.context=context;
        this.areas = areas;
        this.areasBySection = areasBySection;
        this.sectionTitles = sectionTitles;
        this.sectionPositions = sectionPositions;
    }

    @Override
    public DepartArea getItem(int position) {
        // Special rows return null; other rows index by offset, e.g. with sectionPositions
        // [0,1,5], position 7 falls in section 2 and returns element 7-5=2 of that section's list.
        int sectionForPosition = getSectionForPosition(position);
        if (sectionForPosition >= 0 && sectionForPosition < sectionTitles.size()) {
            String title = sectionTitles.get(sectionForPosition);
            if ("当前定位".equals(title) || "历史搜索".equals(title)) {
                return null;
            }
            List<DepartArea> list = areasBySection.get(title);
            int positionForSection = getPositionForSection(sectionForPosition);
            int i = position - positionForSection;
            return list.get(i);
        }
        return null;
    }

    public void setItemBoundListener(ItemBoundListener itemBoundListener) {
        this.itemBoundListener = itemBoundListener;
    }

    public void setHistoryAreas(List<DepartArea> list){
        // size() is never negative, so only a null list is ignored and keeps the previous history;
        // otherwise the adapter's own list is refilled.
        if(list!=null&&list.size()>=0){
            historyAreas.clear();
            historyAreas.addAll(list);
        }

    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Position must be in range, because getSectionForPosition returns -1 otherwise and the
        // array lookup below would use it.
        int section=getSectionForPosition(position);

        String str=(String) getSections()[section];
        ((TextView)header.findViewById(R.id.title)).setText(str);
    }
    
    public void setLocationCallback(HotLoactionCityInter locationCallback){
        this.locationCallback=locationCallback;
    }

    /**
     * Replaces the references only; it does not call notifyDataSetChanged itself.
     */
    public void updateData(List<DepartArea> areas, Map<String, List<DepartArea>> areasBySection,
                           List<String> sectionTitles, List<Integer> sectionPositions){
        this.areas = areas;
        this.areasBySection = areasBySection;
        this.sectionTitles = sectionTitles;
        this.sectionPositions = sectionPositions;
    }
    
    public void setLocationText(String text){
        locationText = text;
    }
    
    public void setLocationHidden(boolean flag){
        locationHidden = flag;
    }

    @Override
    public int getCount() {
        // Rows are every area plus one per special title present, which matches the sections only
        // when areas holds all cities of the ordinary sections.
        int count = areas.size();
        for (String title : sectionTitles) {
            if ("当前定位".equals(title) || "历史搜索".equals(title)) {
                count += 1;
            }
        }
        return count;
    }
    
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPinnedHeaderState(int position) {
      // Returns 0 when out of range, 2 on the last row before the next section starts, and 1
      // otherwise; e.g. with starts [0,1,5], position 4 is in section 1, the next start is 5, and
      // 4 == 5-1 gives 2.
      if (position < 0||position>=getCount()) {
          return 0;
      }

      int section = getSectionForPosition(position);
      // For the last section this is -1, so its rows never report state 2.
      int nextSectionPosition = getPositionForSection(section + 1);
      if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
          return 2;
      }

      return 1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1, which getPinnedHeaderState treats as "no next section".
        if (section < 0 || section >= sectionPositions.size()) {
            return -1;
        }

        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        // An exact hit is a section start; otherwise binarySearch returns -(insertion point)-1,
        // and -index-2 is the section before it, e.g. [0,1,5] with position 3 gives -3, then
        // 3-2=1.
        int index = Arrays.binarySearch(sectionPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        int section = getSectionForPosition(position);
        // A holder is built once per inflated row and stored in the view's tag, so recycled rows
        // skip the findViewById calls.
        if (convertView == null) {
            convertView=inflater.inflate(R.layout.city_item, null);
            try {
                holder=new ViewHolder();
            }catch (Exception e){
                e.printStackTrace();
            }
            holder.titleText = ((TextView) convertView.findViewById(R.id.title));
            holder.cityText = ((TextView) convertView.findViewById(R.id.cityText));
            holder.hintText = ((TextView) convertView.findViewById(R.id.hintText));
            holder.locationLayout = ((LinearLayout) convertView.findViewById(R.id.location_layout));
            holder.historyLayout = ((LinearLayout) convertView.findViewById(R.id.history_layout));
            holder.locationText = ((TextView) convertView.findViewById(R.id.location_text));
            holder.historyGrid = ((GridView) convertView.findViewById(R.id.gridview));
            holder.emptyLine = convertView.findViewById(R.id.empty_line);
            holder.sectionDivider = convertView.findViewById(R.id.section_divider);
            holder.headerDivider = convertView.findViewById(R.id.header_divider);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();
        }
        new StringBuilder().append(getPositionForSection(section)).append("position=") .append(position);

        // Only a section's first row shows its title and location layout; the branches below
        // override these for special sections.
        if (getPositionForSection(section) == position) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.headerDivider.setVisibility(View.GONE);
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.sectionDivider.setVisibility(View.GONE);

        } else {
            holder.titleText.setVisibility(View.GONE);
            holder.headerDivider.setVisibility(View.GONE);
            holder.sectionDivider.setVisibility(View.VISIBLE);
            holder.locationLayout.setVisibility(View.GONE);
        }

        // section is -1 for an out-of-range position, so the position passed in must be within
        // getCount.
        holder.titleText.setText(sectionTitles.get(section));
        String title = sectionTitles.get(section);
        if ("当前定位".equals(title)) {
            if (locationHidden) {
                holder.cityText.setVisibility(View.GONE);
                holder.historyLayout.setVisibility(View.GONE);
                holder.locationText.setVisibility(View.GONE);
                holder.emptyLine.setVisibility(View.GONE);
                holder.historyGrid.setVisibility(View.GONE);
                holder.locationLayout.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
                holder.sectionDivider.setVisibility(View.GONE);
            } else {
                holder.cityText.setVisibility(View.GONE);
                holder.historyLayout.setVisibility(View.VISIBLE);
                holder.locationText.setVisibility(View.VISIBLE);
                // Falls back to "定位中" while no location text has been set.
                if(!TextUtils.isEmpty(locationText)){
                    holder.locationText.setText(locationText);
                }
                else {
                    holder.locationText.setText("定位中");
                }
                holder.emptyLine.setVisibility(View.GONE);
                holder.historyGrid.setVisibility(View.GONE);
                // Called on every bind of the visible location row, with no null check, so the
                // callback must already be set.
                locationCallback.locationCity(holder.locationText);
                holder.sectionDivider.setVisibility(View.GONE);
            }

        } else if ("历史搜索".equals(title)) {
            holder.cityText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
            // The history title and grid are shown only when history exists; the grid content
            // comes from historyHandler when one is set.
            if (historyAreas != null && historyAreas.size() > 0 ){
                holder.titleText.setVisibility(View.VISIBLE);
                holder.headerDivider.setVisibility(View.GONE);
                holder.historyGrid.setVisibility(View.VISIBLE);
            }
            else {
                holder.historyGrid.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
                holder.headerDivider.setVisibility(View.GONE);
            }


            holder.locationText.setVisibility(View.GONE);
            holder.historyLayout.setVisibility(View.GONE);
            holder.emptyLine.setVisibility(View.GONE);
            if (historyHandler != null){
                historyHandler.setHistoryCityData(holder.historyGrid);
            }

        } else {
            holder.historyGrid.setVisibility(View.GONE);
            holder.cityText.setVisibility(View.VISIBLE);
            holder.locationText.setVisibility(View.GONE);
            holder.historyLayout.setVisibility(View.GONE);
            holder.emptyLine.setVisibility(View.GONE);
            String s = sectionTitles.get(section);
            // The offset from the section start indexes that section's list, so the title must be
            // a key in areasBySection with enough entries.
            DepartArea area = areasBySection.get(sectionTitles.get(section)).get(position - getPositionForSection(section));
            holder.cityText.setText(area.getCityname());
            if (getPositionForSection(section) == position){
                holder.sectionDivider.setVisibility(View.GONE);
            } else {
                holder.sectionDivider.setVisibility(View.VISIBLE);
            }
        }

        // The hint is hidden on every row except the history row; the listener then gets the hint
        // view of every row and may change it.
        if (!"历史搜索".equals(title)) {
            holder.hintText.setVisibility(View.GONE);
        }
        if (itemBoundListener != null) {
            itemBoundListener.onBound(holder.hintText);
        }

        return convertView;
    }

    public void setHistoryHandler(HistoryCityView historyHandler) {
        this.historyHandler = historyHandler;
    }


    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only PinnedHeaderListView receives header updates; other list views are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * Caches the child views of one city_item row.
     */
    private class ViewHolder{
        TextView titleText;
        TextView cityText;
        TextView locationText;
        TextView hintText;
        View emptyLine;
        LinearLayout locationLayout;
        LinearLayout historyLayout;
        GridView historyGrid;
        View sectionDivider;
        View headerDivider;

    }


    /**
     * Invoked after each row is bound, with that row's hint TextView.
     */
    public interface ItemBoundListener {

        void onBound(TextView hintView);
    }
}
