/*
 * Builds a sectioned picker of coach departure points: a located city with its nearby stations,
 * past picks, popular cities, then one section per index key listing its cities. intData flattens
 * the service result and the history list into the parents list and a parallel indexArray of
 * section labels. Each parent row hosts a nested RecyclerView whose child adapter is cached per
 * position in childAdapterMap and reused on rebind. Taps in any section go through the single
 * mItemClickListener, which turns the tapped view's tag into a CoachStart for the registered
 * CoachStartClick. setData rebuilds the sections and refreshes; setSelectedText changes
 * highlighting on later binds.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.trip.view.SpacesItemDecoration;
import cn.ralledor.phone.coach.ticket.bean.CoachQuickStartResult;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.coach.ticket.bean.CoachStartCity;
import cn.ralledor.phone.coach.ticket.bean.CoachStartStation;
import cn.ralledor.phone.common.view.nestedrecycle.BaseChildAdapter;
import cn.ralledor.phone.common.view.nestedrecycle.BaseParent;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 汽车票的城市和站点解析的Adapter
 */

public class CoachQuickStartAdapter extends RecyclerView.Adapter<CoachQuickStartAdapter.ParentViewHolder> {

  /**
   * Used for the nested layout managers, dp-to-pixel conversion and color lookups during binding.
   */
  private Context context;
  /**
   * Set only by the constructor; setData replaces quickStartResult but keeps this list, so the
   * history section survives a data refresh.
   */
  private List<CoachStart> historyData;
  private CoachQuickStartResult quickStartResult;


  private CoachStartClick mStartClick;
  /**
   * Number of sections and the value getItemCount returns; it always equals parents.size() once
   * intData has run.
   */
  private int showCount;   //要显示的
  /**
   * Compared with each entry's findname while binding, to color history and hot chips blue or to
   * show the v_selected marker on city rows.
   */
  private String selectedText;

  /**
   * Count of leading fixed sections (location, history, hot), between 0 and 3; positions below it
   * get non-recyclable holders.
   */
  private int noRecyceCount = 0;

  /**
   * 点击其中一个item的回调
   */
  public interface CoachStartClick {
    /**
     * Receives a CoachStart whichever bean type the tapped row carried; CoachStartCity and
     * CoachStartStation are wrapped first.
     */
    void clickOneStart(@NonNull CoachStart start);
  }

  /**
   * @param context           上下文
   * @param quickStartResult  接口返回的启动站数据
   * @param historyData       历史数据集合
   */
  public CoachQuickStartAdapter(Context context,CoachQuickStartResult quickStartResult,
      List<CoachStart> historyData) {
    this.context = context;
    this.quickStartResult = quickStartResult;
    this.historyData = historyData;
    // Sections are built right away, so getIndexArray and getItemCount are valid as soon as the
    // constructor returns.
    intData();
  }

  /**
   * parents and indexArray are filled in the same order, so indexArray.get(i) is the label of the
   * section at adapter position i.
   */
  private List<BaseParent> parents = new ArrayList<>();
  private List<String> indexArray = new ArrayList<>();

  /**
   * Keyed by parent position, not cleared by intData; bindParentViewHolder replaces an entry
   * whenever the cached adapter's class no longer matches the section type at that position.
   */
  private Map<Integer, BaseChildAdapter> childAdapterMap = new HashMap<>();

  /**
   * The two values only need to differ; getItemViewType picks between them purely by position.
   */
  private static final int VIEW_TYPE_RECYCLE = 0b1100011;     //可复用的布局
  private static final int VIEW_TYPE_RECYCLE_NO = 0b1100100;  //不可复用的布局(类型是定位、历史和热门)


  /**
   * 初始化数据源
   */
  private void intData() {
    // Resetting both lists and counters lets setData call this again without appending a second
    // copy of every section.
    parents.clear();
    indexArray.clear();
    showCount = 0;
    noRecyceCount = 0;
    // Type codes 0 to 3 set here are what bindParentViewHolder switches on, and the fixed order
    // puts every non-recycled section before all letter groups.
    if (quickStartResult != null && quickStartResult.localcity != null) {
      parents.add(new BaseParent(0, quickStartResult.localcity));
      indexArray.add("定位");
      showCount++;
      noRecyceCount++;
    }
    // An empty or null history adds no section at all, so no blank "历史" header appears.
    if (historyData != null && historyData.size() > 0) {
      parents.add(new BaseParent(1, historyData));
      indexArray.add("历史");
      showCount++;
      noRecyceCount++;
    }
    if (quickStartResult != null
        && quickStartResult.topcity != null
        && quickStartResult.topcity.size() > 0) {
      parents.add(new BaseParent(2, quickStartResult.topcity));
      indexArray.add("热门");
      showCount++;
      noRecyceCount++;
    }
    if (quickStartResult != null
        && quickStartResult.cityinfo != null
        && quickStartResult.cityinfo.size() > 0) {
      // Each QuickCity becomes its own section, labeled by its key, and adds to showCount but not
      // to noRecyceCount. Example: localcity present, no history, topcity non-empty, three
      // cityinfo groups gives types [0,2,3,3,3], showCount 5 and noRecyceCount 2.
      for (int i=0;i<quickStartResult.cityinfo.size();i++){
        parents.add(new BaseParent(3, quickStartResult.cityinfo.get(i)));
        indexArray.add(quickStartResult.cityinfo.get(i).key);
      }
      showCount = showCount + quickStartResult.cityinfo.size();
    }
  }

  /**
   * @return 索引数据
   */
  public List<String> getIndexArray() {
    // Returns the live list; a later setData clears and refills this same instance.
    return indexArray;
  }

  @Override public void onBindViewHolder(@NonNull ParentViewHolder holder, int position) {
    // Guards against a position past the built sections, such as a bind arriving while the lists
    // are being rebuilt.
    if (parents == null || parents.size() <= position) {
      return;
    }
    BaseParent parent = parents.get(position);
    if (parent == null) {
      return;
    }
    // Any exception from binding, such as a cast of data of the wrong shape, is printed and the
    // row keeps whatever it showed before.
    try {
      bindParentViewHolder(holder,position,parent);
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override public int getItemCount() {
    return showCount;
  }

  @Override public int getItemViewType(int position) {
    // With noRecyceCount 2, positions 0 and 1 get the non-recyclable type and every later position
    // the recyclable one.
    if (position < noRecyceCount){
      return  VIEW_TYPE_RECYCLE_NO;
    }
    return VIEW_TYPE_RECYCLE;
  }

  @NonNull @Override public ParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
    ParentViewHolder parentViewHolder =
        new ParentViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.coach_item_quick_start_parent, parent, false));
    // Holders for the fixed leading sections are never returned to RecyclerView's pool, so each
    // keeps its own nested list; letter groups share recycled holders.
    if (viewType == VIEW_TYPE_RECYCLE_NO){
      parentViewHolder.setIsRecyclable(false);
    } else {
      parentViewHolder.setIsRecyclable(true);
    }
    return parentViewHolder;
  }

  /**
   * 把数据源重新赋值给adapter
   * @param result 接口获得的站点数据
   */
  public void setData(CoachQuickStartResult result) {
    // Only the service result is replaced; historyData stays as given to the constructor.
    quickStartResult = result;
    intData();
    notifyDataSetChanged();
  }

  //把填写的站点传递进来(用于站点的选择标记)
  public void setSelectedText(String selectedText) {
    // Nothing is refreshed here; the new value only shows on rows bound afterwards.
    this.selectedText = selectedText;
  }

  public void setmStartClick(CoachStartClick mStartClick) {
    this.mStartClick = mStartClick;
  }

  private void bindParentViewHolder(@NonNull ParentViewHolder holder,int parentPosition,
      BaseParent parent){
    // Each case sets the title, the city label's visibility, a layout manager and a cached child
    // adapter for that section kind.
    switch (parent.type) {
      case 0:
        holder.tv_parent_title.setText("定位城市");
        CoachStartCity cityLoc = (CoachStartCity) parent.data;
        holder.tv_parent_city.setVisibility(View.VISIBLE);
        holder.tv_parent_city.setText(cityLoc.findname);
        // mItemClickListener reads this tag and wraps the CoachStartCity into a CoachStart, so
        // tapping the located city name selects the city itself.
        holder.tv_parent_city.setTag(cityLoc);
        holder.tv_parent_city.setOnClickListener(mItemClickListener);
        holder.rv_parent.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL, false));
        ChildLocAdapter childLocAdapter =null;
        // A cached adapter is reused only if it is a ChildLocAdapter; after setData the same
        // position may hold a different section type.
        BaseChildAdapter childAdapter = childAdapterMap.get(parentPosition);
        if (childAdapter == null || !(childAdapter instanceof ChildLocAdapter )){
          childLocAdapter = new ChildLocAdapter(parentPosition);
          childAdapterMap.put(parentPosition,childLocAdapter);
        }else {
          childLocAdapter = (ChildLocAdapter) childAdapter;
        }
        childLocAdapter.setData((List) cityLoc.stations);
        // The city's max is handed to the child adapter, whose base class decides how it limits
        // visible rows.
        childLocAdapter.setShowCount(cityLoc.max);
        holder.rv_parent.setAdapter(childLocAdapter);
        break;
      case 1:
        holder.tv_parent_title.setText("历史");
        List<CoachStart> historyStart = (List<CoachStart>) parent.data;
        holder.tv_parent_city.setVisibility(View.GONE);
        holder.rv_parent.setLayoutManager(getFlexBoxManager());
        // The check keeps a reused holder from stacking a second 5dp spacing decoration on every
        // rebind.
        if (holder.rv_parent.getItemDecorationCount() == 0)
            holder.rv_parent.addItemDecoration(new SpacesItemDecoration(CommonUtils.dpToPxInt(context, 5)));
        // 10dp on left, top and bottom, 22dp on the right, applied on every bind because holders
        // may be reused.
        holder.rv_parent.setPadding(CommonUtils.dpToPxInt(context, 10), CommonUtils.dpToPxInt(context, 10), CommonUtils.dpToPxInt(context, 22), CommonUtils.dpToPxInt(context, 10));
        HisChildAdapter hisChildAdapter = null;
        childAdapter = childAdapterMap.get(parentPosition);
        if (childAdapter == null || !(childAdapter instanceof HisChildAdapter )){
          hisChildAdapter = new HisChildAdapter(parentPosition);
          childAdapterMap.put(parentPosition,hisChildAdapter);
        }else {
          hisChildAdapter = (HisChildAdapter) childAdapter;
        }
        hisChildAdapter.setData((List) historyStart);
        holder.rv_parent.setAdapter(hisChildAdapter);
        break;
      case 2:
        holder.tv_parent_title.setText("热门");
        List<CoachStartCity> hotStart = (List<CoachStartCity>) parent.data;
        holder.tv_parent_city.setVisibility(View.GONE);
        holder.setIsRecyclable(false);
        holder.rv_parent.setLayoutManager(getFlexBoxManager());
        if (holder.rv_parent.getItemDecorationCount() == 0)
            holder.rv_parent.addItemDecoration(new SpacesItemDecoration(CommonUtils.dpToPxInt(context, 5)));
        holder.rv_parent.setPadding(CommonUtils.dpToPxInt(context, 10), CommonUtils.dpToPxInt(context, 10), CommonUtils.dpToPxInt(context, 22), CommonUtils.dpToPxInt(context, 10));
        HotChildAdapter hotChildAdapter = null;
        childAdapter = childAdapterMap.get(parentPosition);
        if (childAdapter == null || !(childAdapter instanceof HotChildAdapter)){
          hotChildAdapter = new HotChildAdapter(parentPosition);
          childAdapterMap.put(parentPosition,hotChildAdapter);
        } else {
          hotChildAdapter = (HotChildAdapter) childAdapter;
        }
        hotChildAdapter.setData((List) hotStart);
        holder.rv_parent.setAdapter(hotChildAdapter);
        break;
      case 3:
        // For letter groups the data is a QuickCity, and its key doubles as the title and as the
        // matching indexArray label.
        CoachQuickStartResult.QuickCity allStart = (CoachQuickStartResult.QuickCity) parent.data ;
        holder.tv_parent_title.setText(allStart.key);
        holder.tv_parent_city.setVisibility(View.GONE);
        // Letter groups list cities vertically, unlike the wrapping chip layout of history and
        // hot.
        holder.rv_parent.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        ChildLetterAdapter childLetterAdapter = null;
        childAdapter = childAdapterMap.get(parentPosition);
        if (childAdapter == null || !(childAdapter instanceof  ChildLetterAdapter)){
          childLetterAdapter = new ChildLetterAdapter(parentPosition);
          childAdapterMap.put(parentPosition,childLetterAdapter);
        }else{
          childLetterAdapter = (ChildLetterAdapter) childAdapter;
        }
        childLetterAdapter.setData((List) allStart.departures);
        childLetterAdapter.setShowCount(allStart.max);
        holder.rv_parent.setAdapter(childLetterAdapter);
        break;
    }
  }

  class ParentViewHolder extends RecyclerView.ViewHolder {
    public ParentViewHolder(View view) {
      super(view);
      tv_parent_city = view.findViewById(R.id.tv_parent_city);
      rv_parent = view.findViewById(R.id.rv_parent);
      tv_parent_title = view.findViewById(R.id.tv_parent_title);
    }

    public TextView tv_parent_title;
    public TextView tv_parent_city;
    public RecyclerView rv_parent;
  }

  /**
   * A new manager is made per bind because a layout manager can belong to only one RecyclerView;
   * items flow in rows left to right, wrap, and pack to the start.
   */
  private FlexboxLayoutManager getFlexBoxManager() {
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
    flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
    return flexboxLayoutManager;
  }

  /**
   * Shortens long names for chips: an 18-character name becomes its first 15 characters plus
   * "...", a 15-character name is unchanged, and null or empty gives "".
   */
  private String getItemShowName(String title){
    if (StringUtils.isEmpty(title)){
      return  "";
    }
    if (title.length() > 15 ){
      title = title.substring(0,15) + "...";
    }
    return  title;
  }

  /**
   * 点击其中一个item
   */
  private View.OnClickListener mItemClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // With no listener registered, taps are ignored before the tag is even read.
      if (mStartClick == null) {
        return;
      }
      Object data = v.getTag();
      if (data == null) {
        return;
      }
      // A CoachStart tag is passed as is, a city or station is wrapped in a new CoachStart, and
      // any other tag type leaves this null so the tap is dropped.
      CoachStart coachStart = null;
      if (data instanceof CoachStart) {
        coachStart = (CoachStart) data;
      } else if (data instanceof CoachStartCity) {
        coachStart = new CoachStart((CoachStartCity) data);
      } else if (data instanceof CoachStartStation) {
        coachStart = new CoachStart((CoachStartStation) data);
      }
      if (coachStart == null){
        return;
      }
      mStartClick.clickOneStart(coachStart);
    }
  };

  /**
   * 历史的内部adapter
   */
  class HisChildAdapter extends BaseChildAdapter<HisChildAdapter.HisViewHolder, CoachStart> {

    /**
     * Shows past picks as chips; the second argument passed to the base constructor differs from
     * the list-style adapters' one-argument form.
     */
    public HisChildAdapter(int parentPosition) {
      super(parentPosition,false);
    }

    @Override protected HisViewHolder getChildBody(@NonNull ViewGroup parent) {
      return new HisViewHolder(
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.coach_item_quick_start_child_hotandhis, parent, false));
    }

    @Override protected HisViewHolder getChildFoot(@NonNull ViewGroup parent) {
      return null;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // The base binding runs first; the cast below assumes every row here is a body holder.
      super.onBindViewHolder(holder, position);
      HisViewHolder hisViewHolder = (HisViewHolder) holder;
      CoachStart dataChild = getData().get(position);

      hisViewHolder.tv_name.setText(getItemShowName(dataChild.findname));
      hisViewHolder.itemView.setTag(dataChild);
      hisViewHolder.itemView.setOnClickListener(mItemClickListener);
      // Both branches set a color because a reused holder could still carry the blue of an earlier
      // match.
      if(StringUtils.isEqual(selectedText,dataChild.findname)){
        hisViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.blue));
      } else {
        hisViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.gray_3));
      }
    }

    class HisViewHolder extends ViewHolder {
      public HisViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
      }

      TextView tv_name;
    }
  }

  /**
   * 热门的内部adapter
   */
  class HotChildAdapter extends BaseChildAdapter<HotChildAdapter.HotViewHolder, CoachStartCity>{

    public HotChildAdapter(int parentPosition) {
      super(parentPosition,false);
    }

    @Override protected HotViewHolder getChildBody(@NonNull ViewGroup parent) {
      return new HotViewHolder(
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.coach_item_quick_start_child_hotandhis, parent, false));
    }

    @Override protected HotViewHolder getChildFoot(@NonNull ViewGroup parent) {
      return null;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
      HotViewHolder hotViewHolder = (HotViewHolder) holder;
      // Same chip binding as history, but the tag is a CoachStartCity, which the click listener
      // wraps into a CoachStart.
      CoachStartCity dataChild = getData().get(position);
      hotViewHolder.tv_name.setText(getItemShowName(dataChild.findname));
      hotViewHolder.itemView.setTag(dataChild);
      hotViewHolder.itemView.setOnClickListener(mItemClickListener);
      if(StringUtils.isEqual(selectedText,dataChild.findname)){
        hotViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.blue));
      } else {
        hotViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.gray_3));
      }
    }

    class HotViewHolder extends ViewHolder {
      public HotViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
      }

      TextView tv_name;
    }

  }

  /**
   * 定位城市的内部adapter
   */
  class ChildLocAdapter
      extends BaseChildAdapter<ChildLocAdapter.LcoViewHolder, CoachStartStation> {


    /**
     * Uses the one-argument base constructor and supplies a footer holder in getChildFoot.
     */
    public ChildLocAdapter(int parentPosition) {
      super(parentPosition);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
      // The instanceof check skips footer holders, which this adapter also creates and which carry
      // no item data.
      if (holder instanceof LcoViewHolder){
        LcoViewHolder lcoViewHolder = (LcoViewHolder) holder;
        CoachStartStation coachStartStation = getData().get(position);
        // Only visibility is toggled: the distance label appears just when nearest has text.
        if (TextUtils.isEmpty(coachStartStation.nearest)){
          lcoViewHolder.tv_child_sub_distance.setVisibility(View.GONE);
        } else {
          lcoViewHolder.tv_child_sub_distance.setVisibility(View.VISIBLE);
        }
        lcoViewHolder.itemView.setTag(coachStartStation);
        lcoViewHolder.itemView.setOnClickListener(mItemClickListener);
        lcoViewHolder.tv_child_name.setText(coachStartStation.findname);
        lcoViewHolder.tv_child_sub.setVisibility(View.VISIBLE);
        lcoViewHolder.tv_child_sub.setText(coachStartStation.tag);
        // Station tags are drawn at 12sp here, versus 14sp for the city tags in letter groups.
        lcoViewHolder.tv_child_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        // On the last row the bottom divider and the lower half of the left line are hidden, so
        // the list ends without trailing lines.
        if (position == getData().size() - 1){
          lcoViewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
          lcoViewHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
        }else {
          lcoViewHolder.v_bottom_line.setVisibility(View.VISIBLE);
          lcoViewHolder.v_child_left_line_bottom.setVisibility(View.VISIBLE);
        }
      }
    }

    @Override protected LcoViewHolder getChildBody(@NonNull ViewGroup parent) {
      return new LcoViewHolder(
            LayoutInflater.from(parent.getContext())
              .inflate(R.layout.coach_item_quick_start_child_letter, parent, false));

    }

    @Override protected LcoShowMoreViewHolder getChildFoot(@NonNull ViewGroup parent) {
      return new LcoShowMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_item_child_show_more,parent,false));
    }

    class LcoViewHolder extends RecyclerView.ViewHolder {
      TextView tv_child_name;
      TextView tv_child_sub_distance;
      TextView tv_child_sub;
      View v_bottom_line;
      View v_child_left_line;
      View v_child_left_line_bottom;
      View v_selected;
      public LcoViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_child_name = itemView.findViewById(R.id.tv_child_name);
        tv_child_sub = itemView.findViewById(R.id.tv_child_sub);
        tv_child_sub_distance = itemView.findViewById(R.id.tv_child_sub_distance);
        v_selected = itemView.findViewById(R.id.v_selected);
        v_bottom_line = itemView.findViewById(R.id.v_bottom_line);
        v_child_left_line = itemView.findViewById(R.id.v_child_left_line);
        // Location rows always show the left connecting line, set once when the holder is built.
        v_child_left_line.setVisibility(View.VISIBLE);
        v_child_left_line_bottom = itemView.findViewById(R.id.v_child_left_line_bottom);
      }




    }

    class LcoShowMoreViewHolder extends RecyclerView.ViewHolder{
      TextView tv_child_show_more;
      public LcoShowMoreViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_child_show_more = itemView.findViewById(R.id.tv_child_show_more);
        // This footer shows no text, only the closecity drawable above it.
        tv_child_show_more.setText(null);
        tv_child_show_more.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.closecity,0,0);
      }
    }

  }



  /**
   * 城市字母的内部adapter
   */
  class ChildLetterAdapter
      extends BaseChildAdapter<ChildLetterAdapter.ChildLetterViewHolder, CoachStartCity> {



    public ChildLetterAdapter(int parentPosition) {
      super(parentPosition);
    }

    @Override protected ChildLetterViewHolder getChildBody(@NonNull ViewGroup parent) {
      return new ChildLetterViewHolder(
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.coach_item_quick_start_child_letter, parent, false));
    }

    @Override protected ChildLetterShowMoreViewHolder getChildFoot(@NonNull ViewGroup parent) {
      return new ChildLetterShowMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_item_child_show_more,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
      // Footer rows are skipped; only ChildLetterViewHolder rows get a city bound.
      if (holder instanceof ChildLetterViewHolder){
        ChildLetterViewHolder childLetterViewHolder = (ChildLetterViewHolder) holder;
        CoachStartCity coachStartCity = getData().get(position);
        childLetterViewHolder.itemView.setTag(coachStartCity);
        childLetterViewHolder.itemView.setOnClickListener(mItemClickListener);
        childLetterViewHolder.tv_child_name.setText(coachStartCity.findname);
        childLetterViewHolder.tv_child_sub.setVisibility(View.VISIBLE);
        childLetterViewHolder.tv_child_sub.setText(coachStartCity.tag);
        childLetterViewHolder.tv_child_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        if (position == getData().size() - 1){
          childLetterViewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
        }else{
          childLetterViewHolder.v_bottom_line.setVisibility(View.VISIBLE);
        }
        // City rows mark the selected name with v_selected rather than a text color; both branches
        // are set for reused holders.
        if (StringUtils.isEqual(selectedText,coachStartCity.findname)){
          childLetterViewHolder.v_selected.setVisibility(View.VISIBLE);
        }else {
          childLetterViewHolder.v_selected.setVisibility(View.INVISIBLE);
        }
      }
    }

    class ChildLetterShowMoreViewHolder extends RecyclerView.ViewHolder{
      TextView tv_child_show_more;
      public ChildLetterShowMoreViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_child_show_more = itemView.findViewById(R.id.tv_child_show_more);
        // This footer shows the "查看更多" text with all compound drawables cleared.
        tv_child_show_more.setText("查看更多");
        tv_child_show_more.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
      }
    }


    class ChildLetterViewHolder extends ViewHolder {
      public ChildLetterViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_child_name = itemView.findViewById(R.id.tv_child_name);
        tv_child_sub = itemView.findViewById(R.id.tv_child_sub);
        tv_child_sub_distance = itemView.findViewById(R.id.tv_child_sub_distance);
        v_selected = itemView.findViewById(R.id.v_selected);
        // The right padding grows by 30dp converted with CommonUtils.dpToPxInt on top of the
        // layout's own right padding p, giving p plus that amount; it runs once per inflated view
        // because it sits in the constructor.
        int pax = itemView.getPaddingLeft();
        int pay = itemView.getPaddingTop();
        int parx = itemView.getPaddingRight();
        int pary = itemView.getPaddingBottom();
        itemView.setPadding(pax,pay,CommonUtils.dpToPxInt(context,30) + parx,pary);
        v_bottom_line = itemView.findViewById(R.id.v_bottom_line);
        // The distance label is always hidden for city rows and is never touched again in binding.
        tv_child_sub_distance.setVisibility(View.GONE);
      }

      TextView tv_child_name;
      TextView tv_child_sub_distance;
      TextView tv_child_sub;
      View v_bottom_line;
      View v_selected;
    }


  }

}
