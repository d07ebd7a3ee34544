/*
 * Shows a schedule filter sheet with three option lists: departure time, departure place and
 * arrival place. Each list is backed by a ScreenScheduleAdapter built from the serializable filter
 * map and from earlier selections passed in the launching Intent. Choosing places in one place
 * list greys out positions in the other list whose names are not among the filterchildren of the
 * chosen entries. fristClick records which list drove that restriction, so clicks in the dependent
 * list do not recompute the driving one. Confirming joins each list's chosen names with commas and
 * returns them, along with the chosen and disabled position arrays, under the keys
 * readIntentExtras reads.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.common.adpter.MyLayoutManager;
import cn.ralledor.phone.specialline.ticket.adapter.ScreenScheduleAdapter;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 班次筛选
 */
public class ScreenScheduleActivity extends BaseTranslucentActivity {
    
    @TaInject
    private LinearLayout ll_container;
    @TaInject
    private TextView tv_clear_screen, tv_depart_more, tv_reach_more;
    @TaInject
    private ImageView iv_close;
    @TaInject
    private TextView tv_screen;
    private RecyclerView rv_time, rv_depart, rv_reach;
    /**
     * Full option lists copied from filterMap by loadFilterList; the depart and reach adapters may
     * hold only a prefix of these until the matching more button is pressed.
     */
    private List<Queryschedule.FilterCondition> timeBeanList;
    private List<Queryschedule.FilterCondition> departBeanList;
    private List<Queryschedule.FilterCondition> reachBeanList;
    private List<String> timeSelList;
    private List<String> departSelList;
    private List<String> reachSelList;
    /**
     * Options keyed by TAG_TWO, TAG_FOUR and TAG_SIX; in the two place lists, an entry's
     * filterchildren are matched by filtername against the other place list.
     */
    private Map<String, List<Queryschedule.FilterCondition>> filterMap;
    /**
     * Positions to disable in each adapter, rebuilt by loadFilterList or the update methods before
     * being passed to setUnablePositions.
     */
    private Set<Integer> timeUnables;
    private Set<Integer> departUnables;
    private Set<Integer> reachUnables;
    /**
     * Chosen positions from an earlier confirm, null when the launching Intent lacks the extra.
     */
    private int[] timePositions;
    private int[] departPositions;
    private int[] reachPositions;
    /**
     * Disabled positions from an earlier confirm; when present, initAdapters uses them instead of
     * the ones computed from isactive.
     */
    private int[] timeUnableArray;
    private int[] departUnableArray;
    private int[] reachUnableArray;
    private ScreenScheduleAdapter timeAdapter;
    private ScreenScheduleAdapter departAdapter;
    private ScreenScheduleAdapter reachAdapter;
    /**
     * Prefix length for long place lists: with 9 departures the adapter starts with 6 and the more
     * button is shown.
     */
    private static final int FRIST_SHOW_COUNT = 6;
    /**
     * -1--初始状态,未选东西。0--目的地选择可用。1--出发地选择可用
     */
    private int fristClick = -1;
    /**
     * Keys into filterMap, one per list.
     */
    public static final String TAG_TWO = "filtercondition2";//发车时间
    public static final String TAG_FOUR = "filtercondition4";//出发地
    public static final String TAG_SIX = "filtercondition6";//到达地
    /**
     * Compared against each option's isactive in loadFilterList.
     */
    public static final int ACTIVE = 0;
    public static final int NOT_ACTIVE = 1;

    /** 如果 目的地选择了不为空，那么未选区域(目的地依赖于出发地)只存在于 出发地区域
     *如果 目的地没有选择不为空，那么未选区域(出发地依赖于目的地)只存在于 目的地区域*/

    @Override
    public void setListenerAction(View view) {
        // Both the close icon and the container finish without calling setResult, so the caller
        // gets the default canceled result.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.ll_container:
                finish();
                break;
            case R.id.tv_clear_screen:
                // Back to the initial state, so the next place click again decides which list
                // drives the restriction.
                fristClick = -1;
                //清空筛选条件，重新加载数据
                if (timeAdapter != null && departAdapter != null && reachAdapter != null && filterMap != null) {
                    timeAdapter.clearChoice();
                    departAdapter.clearChoice();
                    reachAdapter.clearChoice();
                    // Recomputes disabled positions from isactive alone, so disabled arrays passed
                    // in at launch are not reapplied.
                    resetFilters();
                }
                break;
            case R.id.tv_screen:
                confirmSelection();
                break;
            case R.id.tv_depart_more:
                if (departAdapter != null) {
                    //全部加载 ,去掉more显示
                    departAdapter.setNewData(departBeanList);
                    tv_depart_more.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_reach_more:

                if (reachAdapter != null) {
                    //全部加载 ,去掉more显示
                    reachAdapter.setNewData(reachBeanList);
                    tv_reach_more.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Extras are read first because initAdapters applies the restored positions. initAdapters
        // runs last because it sets visibility on the more buttons and attaches adapters to the
        // RecyclerViews prepared in initViews22.
        readIntentExtras();
        initViews22();
        initAdapters();
    }

    /**
     * 出发地选择改变
     */
    private void onDepartChoiceChanged() {
        // When arrivals drove the restriction (fristClick 1), departure clicks leave the arrival
        // list unchanged; otherwise the arrival list is recomputed from the chosen departures.
        if (fristClick == 1) {//出发地最后选择，成为灰色状态时也不触发更新
            return;
        }
        updateReachUnables();
    }


    private void onReachChoiceChanged() {
        // Mirror of the departure case: once departures drove the restriction (fristClick 0),
        // arrival clicks leave the departure list unchanged.
        if (fristClick == 0) {//目的地最后选择，成为灰色状态时也不触发更新
            return;
        }
        updateDepartUnables();
    }


    /**
     * 设置出发时间布局
     */
    private void setupTimeLayout() {
        MyLayoutManager layout = new MyLayoutManager(mContext, 2);
        MyLayoutManager layout1 = new MyLayoutManager(mContext, 2);
        layout1.setScrollEnabled(false);
        rv_time.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Even adapter positions get a 20 px gap on the right and bottom and odd ones get
                // none; with items 0 to 3, only 0 and 2 are padded.
                if (position % 2 == 0) {
                    outRect.set(0, 0, 20, 20);
                }
            }
        });
        rv_time.setLayoutManager(layout1);
    }


    /**
     * 适配器设置
     */
    private void initAdapters() {
        timeBeanList = new ArrayList<>();
        departBeanList = new ArrayList<>();
        reachBeanList = new ArrayList<>();
        timeUnables = new HashSet<>();
        departUnables = new HashSet<>();
        reachUnables = new HashSet<>();

        // Without a filter map all three lists stay empty and each adapter starts with no items.
        if (filterMap != null) {
            loadFilterList(timeBeanList, TAG_TWO, timeUnables);
            loadFilterList(departBeanList, TAG_FOUR, departUnables);
            loadFilterList(reachBeanList, TAG_SIX, reachUnables);
        }
        //查询出来的出发地&目的地列表数据过长时默认显示6个，余下的通过more查看
        if (departBeanList.size() > FRIST_SHOW_COUNT) {
            List<Queryschedule.FilterCondition> departBeanListTemp = new ArrayList<>();
            for (int i = 0; i < departBeanList.size(); i++) {
                if (i < FRIST_SHOW_COUNT) {
                    departBeanListTemp.add(departBeanList.get(i));
                }
            }
            departAdapter = new ScreenScheduleAdapter(departBeanListTemp);
            tv_depart_more.setVisibility(View.VISIBLE);
        } else {
            departAdapter = new ScreenScheduleAdapter(departBeanList);
            tv_depart_more.setVisibility(View.GONE);
        }
        if (reachBeanList.size() > FRIST_SHOW_COUNT) {
            List<Queryschedule.FilterCondition> reachBeanListTemp = new ArrayList<>();
            for (int i = 0; i < reachBeanList.size(); i++) {
                if (i < FRIST_SHOW_COUNT) {
                    reachBeanListTemp.add(reachBeanList.get(i));
                }
            }
            reachAdapter = new ScreenScheduleAdapter(reachBeanListTemp);
            tv_reach_more.setVisibility(View.VISIBLE);
        } else {
            reachAdapter = new ScreenScheduleAdapter(reachBeanList);
            tv_reach_more.setVisibility(View.GONE);
        }
        timeAdapter = new ScreenScheduleAdapter(timeBeanList);
        timeAdapter.setMaxCount(0);
        departAdapter.setMaxCount(0);
        reachAdapter.setMaxCount(0);
        // Disabled positions returned by an earlier confirm take precedence over those that
        // loadFilterList collected from isactive.
        if (timeUnableArray != null) {
            List<Integer> unables = new ArrayList<>();
            for (int i : timeUnableArray) {
                unables.add(i);
            }
            timeAdapter.setUnablePositions(unables);
        } else {
            timeAdapter.setUnablePositions(new ArrayList<Integer>(timeUnables));
        }
        if (departUnableArray != null) {
            List<Integer> unables = new ArrayList<>();
            for (int i : departUnableArray) {
                unables.add(i);
            }
            departAdapter.setUnablePositions(unables);
        } else {
            departAdapter.setUnablePositions(new ArrayList<Integer>(departUnables));
        }
        if (reachUnableArray != null) {
            List<Integer> unables = new ArrayList<>();
            for (int i : reachUnableArray) {
                unables.add(i);
            }
            reachAdapter.setUnablePositions(unables);
        } else {
            reachAdapter.setUnablePositions(new ArrayList<Integer>(reachUnables));
        }
        // Restores earlier choices only when the launching Intent supplied them.
        if (timePositions != null) {
            timeAdapter.setChoicePositions(timePositions);
        }
        if (departPositions != null) {
            departAdapter.setChoicePositions(departPositions);
        }
        if (reachPositions != null) {
            reachAdapter.setChoicePositions(reachPositions);
        }

        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's own click handling runs first; the time list has no dependent
                // list, so the hasChoiceAble result is not used.
                timeAdapter.onItemClick(adapter, view, position);
                try {
                    timeAdapter.hasChoiceAble(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        departAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                departAdapter.onItemClick(adapter, view, position);
                try {
                    // Only when hasChoiceAble returns true is the arrival list recomputed; an
                    // exception from the adapter is printed and otherwise ignored.
                    if (departAdapter.hasChoiceAble(position)) {//有可供选择的值
                        onDepartChoiceChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        reachAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reachAdapter.onItemClick(adapter, view, position);
                try {
                    // Same as the departure listener, but recomputing the departure list.
                    if (reachAdapter.hasChoiceAble(position)) {//有可供选择的值
                        onReachChoiceChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rv_time.setAdapter(timeAdapter);
        rv_depart.setAdapter(departAdapter);
        rv_reach.setAdapter(reachAdapter);

    }

    /**
     * 读取传递过来的数据
     */
    private void readIntentExtras() {
        // Keys match those written by confirmSelection, so a caller can pass back an earlier
        // result to restore the sheet; each missing extra leaves its field null.
        filterMap = (Map<String, List<Queryschedule.FilterCondition>>) getIntent().getSerializableExtra("filtermap");
        timePositions = getIntent().getIntArrayExtra("timesel");
        departPositions = getIntent().getIntArrayExtra("departsel");
        reachPositions = getIntent().getIntArrayExtra("reachsel");
        timeUnableArray = getIntent().getIntArrayExtra("timeunable");
        departUnableArray = getIntent().getIntArrayExtra("departunable");
        reachUnableArray = getIntent().getIntArrayExtra("reachunable");
    }

    /**
     * 初始化界面
     */
    private void initViews22() {
        setTitle(null);
        setFitsSystem(false);
        setBackgroundColorRes(R.color.color_00);
        setContentView(R.layout.activity_screen_line);
        setupTimeLayout();
        setupDepartLayout();
        setupReachLayout();
    }

    /**
     * 更新目的地可用数据
     * */
    private void updateReachUnables() {
        // Drops the old restriction and re-enables every arrival item before recomputing, so stale
        // disabled positions do not carry over.
        reachUnables.clear();
        reachAdapter.enableALL();
        List<Queryschedule.FilterCondition> preDepartBeans = departAdapter.getChoiceBeans();

        // No departure chosen: arrivals fall back to their isactive-based list. If arrivals are
        // still chosen, the dependency flips so they restrict departures (fristClick 1); with
        // nothing chosen on either side the state returns to -1.
        if (preDepartBeans.size() <= 0) {
            loadFilterList(reachBeanList, TAG_SIX, reachUnables);
            reachAdapter.setUnablePositions(new ArrayList<Integer>(reachUnables));
            if (reachAdapter.getChoiceBeans().size() > 0) {//目的地选择了数据,此时出发地数据加载
                updateDepartUnables();
                fristClick = 1;
            } else {
                fristClick = -1;
            }
            return;
        }
        // Departures now drive the restriction.
        fristClick = 0;
        Set<Queryschedule.FilterCondition> allPreOption = new HashSet<>();
        // Collects the filterchildren of each departure option whose name matches a chosen one;
        // choosing A with children X and Y yields X and Y.
        for (Queryschedule.FilterCondition line : preDepartBeans) {
            for (Queryschedule.FilterCondition line2 : filterMap.get(TAG_FOUR)) {
                if (line.filtername.equals(line2.filtername)) {
                    if (line2.filterchildren != null && line2.filterchildren.size() > 0) {
                        allPreOption.addAll(line2.filterchildren);
                    }
                }
            }
        }
        // Maps each arrival name to its index and removes names found among the collected
        // children. With arrivals X, Y, Z and children X, Y, only Z at 2 remains, so position 2 is
        // disabled. If two arrivals share a name, the later index replaces the earlier one in the
        // map.
        Map<String, Integer> preUnables = new HashMap<>();
        List<Queryschedule.FilterCondition> schedule2 = filterMap.get(TAG_SIX);
        for (int i = 0; i < schedule2.size(); i++) {
            preUnables.put(schedule2.get(i).filtername, i);
            for (Queryschedule.FilterCondition pre : allPreOption) {
                if (pre.filtername.equals(schedule2.get(i).filtername)) {
                    preUnables.remove(pre.filtername);
                }
            }
        }
        for (String s : preUnables.keySet()) {
            reachUnables.add(preUnables.get(s));
        }
        preUnables.clear();
        reachAdapter.setUnablePositions(new ArrayList<Integer>(reachUnables));
    }
    /**
     * 更新出发地可用数据
     * */
    private void updateDepartUnables() {
        // Mirror of updateReachUnables with the roles swapped: chosen arrivals limit which
        // departures stay enabled.
        departUnables.clear();
        departAdapter.enableALL();
        List<Queryschedule.FilterCondition> preReachBeans = reachAdapter.getChoiceBeans();

        // No arrival chosen: departures fall back to their isactive-based list. If departures are
        // still chosen, they again restrict arrivals (fristClick 0); otherwise the state returns
        // to -1.
        if (preReachBeans.size() <= 0) {
            loadFilterList(departBeanList, TAG_FOUR, departUnables);
            departAdapter.setUnablePositions(new ArrayList<Integer>(departUnables));
            if (departAdapter.getChoiceBeans().size() > 0) {//出发地选择了数据,此时目的地数据加载
                updateReachUnables();
                fristClick = 0;
            } else {
                fristClick = -1;
            }

            return;
        }
        // Arrivals now drive the restriction.
        fristClick = 1;
        Set<Queryschedule.FilterCondition> allPreOption = new HashSet<>();
        for (Queryschedule.FilterCondition line : preReachBeans) {
            for (Queryschedule.FilterCondition line2 : filterMap.get(TAG_SIX)) {
                if (line.filtername.equals(line2.filtername)) {
                    if (line2.filterchildren != null && line2.filterchildren.size() > 0) {
                        allPreOption.addAll(line2.filterchildren);
                    }
                }
            }
        }
        // Departure indices whose names appear in no chosen arrival's filterchildren become
        // disabled.
        Map<String, Integer> preUnables = new HashMap<>();
        List<Queryschedule.FilterCondition> schedule2 = filterMap.get(TAG_FOUR);
        for (int i = 0; i < schedule2.size(); i++) {
            preUnables.put(schedule2.get(i).filtername, i);
            for (Queryschedule.FilterCondition pre : allPreOption) {
                if (pre.filtername.equals(schedule2.get(i).filtername)) {
                    preUnables.remove(pre.filtername);
                }
            }
        }
        for (String s : preUnables.keySet()) {
            departUnables.add(preUnables.get(s));
        }
        preUnables.clear();
        departAdapter.setUnablePositions(new ArrayList<Integer>(departUnables));
    }

    /**
     * 设置目的地布局
     */
    private void setupReachLayout() {
        MyLayoutManager layout1 = new MyLayoutManager(mContext, 2);
        layout1.setScrollEnabled(false);
        rv_reach.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                // Same even-position spacing as the time and departure lists.
                if (position % 2 == 0) {
                    outRect.set(0, 0, 20, 20);
                }
            }
        });
        rv_reach.setLayoutManager(layout1);
    }

    /**
     * 设置出发布局
     */
    private void setupDepartLayout() {
        MyLayoutManager layout = new MyLayoutManager(mContext, 2);
        MyLayoutManager layout1 = new MyLayoutManager(mContext, 2);
        layout1.setScrollEnabled(false);
        rv_depart.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 0) {
                    outRect.set(0, 0, 20, 20);
                }
            }
        });
        rv_depart.setLayoutManager(layout1);
    }

    /**
     * 恢复默认
     */
    private void resetFilters() {
        // Sets and adapter enable states are cleared before reloading, so positions from a
        // previous restriction cannot linger.
        timeUnables.clear();
        departUnables.clear();
        reachUnables.clear();
        timeAdapter.enableALL();
        departAdapter.enableALL();
        reachAdapter.enableALL();
        // Refills each list and its disabled set from filterMap in map order.
        loadFilterList(timeBeanList, TAG_TWO, timeUnables);
        loadFilterList(departBeanList, TAG_FOUR, departUnables);
        loadFilterList(reachBeanList, TAG_SIX, reachUnables);
        timeAdapter.setUnablePositions(new ArrayList<Integer>(timeUnables));
        departAdapter.setUnablePositions(new ArrayList<Integer>(departUnables));
        reachAdapter.setUnablePositions(new ArrayList<Integer>(reachUnables));
    }

    /**
     * @param beanList    适配器数据列表
     * @param tag         数据标识
     * @param unavailable 不可用数据位置
     */
    private void loadFilterList(List<Queryschedule.FilterCondition> beanList, String tag, Set<Integer> unavailable) {
        // Clears both outputs first, so repeated calls with the same list and set give the same
        // contents instead of duplicates.
        beanList.clear();
        unavailable.clear();
        for (int i = 0; i < filterMap.get(tag).size(); i++) {
            beanList.add(filterMap.get(tag).get(i));
            // Each index whose isactive equals ACTIVE goes into the disabled set; indices match
            // beanList because both are filled in the same loop.
            if (filterMap.get(tag).get(i).isactive == ACTIVE) {//isactive:0--可用，1--不可用
                unavailable.add(i);
            }
        }
    }


    private void confirmSelection() {
        // Choices and disabled positions are read from the adapters, so they reflect every click
        // and restriction made on this screen.
        List<Queryschedule.FilterCondition> timeBeans = timeAdapter.getChoiceBeans();
        List<Queryschedule.FilterCondition> departBeans = departAdapter.getChoiceBeans();
        List<Queryschedule.FilterCondition> reachBeans = reachAdapter.getChoiceBeans();
        int[] timeSels = timeAdapter.getChoicePositions();
        int[] departSels = departAdapter.getChoicePositions();
        int[] reachSels = reachAdapter.getChoicePositions();
        int[] timeUnables = timeAdapter.getUnablePositions();
        int[] departUnables = departAdapter.getUnablePositions();
        int[] reachUnables = reachAdapter.getUnablePositions();
        StringBuffer timeStringBuffer = new StringBuffer();
        StringBuffer departStringBuffer = new StringBuffer();
        StringBuffer reachStringBuffer = new StringBuffer();

        // Names are joined with commas and the trailing comma is removed; choices A and B give
        // "A,B", and no choice leaves an empty string.
        if (timeBeans.size() > 0) {
            for (Queryschedule.FilterCondition entity : timeBeans) {
                timeStringBuffer.append(entity.filtername).append(",");
            }
            timeStringBuffer.deleteCharAt(timeStringBuffer.length() - 1);
        }
        if (departBeans.size() > 0) {
            for (Queryschedule.FilterCondition entity : departBeans) {
                departStringBuffer.append(entity.filtername).append(",");
            }
            departStringBuffer.deleteCharAt(departStringBuffer.length() - 1);
        }
        if (reachBeans.size() > 0) {
            for (Queryschedule.FilterCondition entity : reachBeans) {
                reachStringBuffer.append(entity.filtername).append(",");
            }
            reachStringBuffer.deleteCharAt(reachStringBuffer.length() - 1);
        }
        Intent intent = new Intent();
        intent.putExtra("time", timeStringBuffer.toString());
        intent.putExtra("depart", departStringBuffer.toString());
        intent.putExtra("reach", reachStringBuffer.toString());
        // These keys match readIntentExtras, letting the caller hand them back on the next launch
        // to restore the same state.
        intent.putExtra("timesel", timeSels);
        intent.putExtra("departsel", departSels);
        intent.putExtra("reachsel", reachSels);
        intent.putExtra("timeunable", timeUnables);
        intent.putExtra("departunable", departUnables);
        intent.putExtra("reachunable", reachUnables);
        // RESULT_OK is set only on this path, so closing the sheet any other way returns no
        // filters.
        setResult(RESULT_OK, intent);
        finish();
    }


}
