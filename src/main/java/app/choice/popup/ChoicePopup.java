/*
 * Builds three multi-select filter popups (destination station, departure time range and boarding
 * point) that share one layout and one flow. Each method inflates the layout, puts a "不限" row at
 * position 0 and preselects rows from a comma-separated string of earlier choices. It then wires
 * the close, submit and reset buttons. The reset button's enabled state and opacity follow whether
 * row 0 is selected, through the adapter's none-position callback. On submit, the chosen rows
 * become a comma-separated key string, or an empty string when 不限 is chosen, and that string goes
 * to ChoiceCallback.
 */
package app.choice.popup;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.adapter.CoachStringChoiceAdapter;
import cn.ralledor.phone.coach.ticket.adapter.CoachUpStationChoiceAdapter;
import cn.ralledor.phone.coach.ticket.bean.BusInfo;
import cn.ralledor.phone.coach.ticket.bean.SearchSchedulerResult;

import com.hmy.popwindow.PopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择条件弹窗工具类
 * <p>提供统一的弹窗选择组件，支持终点站、发车时段、上车地点等条件选择</p>
 * <p>使用PopWindow实现弹窗，配合ChoiceRecycleAdapter实现多选功能</p>
 * <p>支持多选、不限选项、重置功能等交互体验</p>
 * 
 * @see PopWindow
 * @see ChoiceRecycleAdapter
 * @see CoachStringChoiceAdapter
 * @see CoachUpStationChoiceAdapter
 * @see SearchSchedulerResult
 * @see BusInfo
 */
public class ChoicePopup {

    /**
     * 选择回调接口
     * 
     * <p>弹窗选择完成后的结果回调</p>
     */
    public interface ChoiceCallback {
        /**
         * 选择完成回调
         * @param text 选择的结果文本，多选时用逗号分隔，空字符串表示不限
         */
        void onSelected(String text);
    }

    /**
     * 显示终点站选择弹窗
     * <p>支持多选，包含"不限"选项，支持重置功能</p>
     * 
     * @param activity 关联的活动上下文
     * @param endStationVOS 终点站列表数据
     * @param choiceCallback 选择回调
     * @param endStationids 当前已选择的终点站ID，逗号分隔
     */
    public static void showEndStationPopup(final Activity activity, List<SearchSchedulerResult.EndStationVO> endStationVOS, final ChoiceCallback choiceCallback, final String endStationids) {
        // The shared layout holds the reset button, which is made visible here; its enabled state
        // is driven by the none callback and the preselection code below.
        final View view = View.inflate(activity, R.layout.popup_origin_choice, null);
        final View reset = view.findViewById(R.id.reset);
        reset.setVisibility(View.VISIBLE);
        final PopWindow popWindow = new PopWindow.a_2(activity)
                .m(PopWindow.PopWindowStyle.PopUp)
                .h(true)
                .d(view)
                .f();
        // Row 0 is always 不限, so each station row sits one position after its index in
        // endStationVOS; the submit handler relies on that offset.
        List<String> beans = new ArrayList<String>(){{add("不限");}};
        if (endStationVOS != null) {
            if (endStationVOS.size() > 0) {
                for (SearchSchedulerResult.EndStationVO begin : endStationVOS) {
                    beans.add(begin.stationname);
                }
            }
        }
        final CoachStringChoiceAdapter adapter = new CoachStringChoiceAdapter(beans);
        // Marks row 0 as the none position; whenever its state changes, the callback disables
        // reset and dims it to half opacity while 不限 is selected, and enables it otherwise.
        adapter.setPositionNone(0, new ChoiceRecycleAdapter.WithNoneCallBack() {
            @Override
            public void nonePositionState(boolean isNone) {
                reset.setEnabled(!isNone);
                reset.setAlpha(isNone ? 0.5f : 1f);
            }
        });
        adapter.setMaxCount(0);
        // An empty id string preselects 不限 and starts reset disabled at half opacity, the same
        // state the none callback sets for 不限.
        if (StringUtils.isEmpty(endStationids)) {
            adapter.addChoice(0);
            reset.setEnabled(false);
            reset.setAlpha(0.5f);
        } else {
            // With saved ids, reset starts enabled and each listed station is selected at i + 1 to
            // skip the 不限 row; for example, with stations A, B, C and ids "B", row 2 is selected.
            if (endStationVOS != null && endStationVOS.size() > 0) {
                reset.setEnabled(true);
                reset.setAlpha(1f);
                for (int i = 0; i < endStationVOS.size(); i++) {
                    // A station is preselected when its id is one of the entries in the
                    // comma-separated endStationids.
                    if (StringUtils.isListed(endStationids, endStationVOS.get(i).stationid)) {
                        adapter.addChoice(i + 1);
                    }
                }
            }
        }
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                popWindow.f();
            }
        });
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The id string is built only when 不限 is not selected, so choosing 不限 reports an
                // empty string.
                StringBuilder ids = new StringBuilder();
                if (!adapter.isSelected(0)) {
                    int[] positions = adapter.getChoicePositions();
                    if (positions != null && positions.length > 0 && endStationVOS != null & endStationVOS.size()>0) {
                        for (int choice : positions) {
                            // Each chosen position p maps back to endStationVOS.get(p - 1); with
                            // stations A, B, C and positions [1, 3] this appends "A,C," and the
                            // next line drops the trailing comma, giving "A,C".
                            ids.append(endStationVOS.get(choice -1).stationid).append(",");
                        }
                        ids.deleteCharAt(ids.length() -1);
                    }
                }
                if (choiceCallback != null) {
                    choiceCallback.onSelected(StringUtils.cleanText(ids.toString()));
                }
                popWindow.f();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reset clears every choice and reselects 不限 without calling ChoiceCallback, so
                // the change is reported only if the user then submits.
                adapter.clearChoice();
                adapter.addChoice(0);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        popWindow.t();
    }

    /**
     * 显示时间筛选选择弹窗
     * <p>支持多选，包含"不限"选项，支持重置功能</p>
     * 
     * @param activity 关联的活动上下文
     * @param timerangeList 时间段列表数据
     * @param choiceCallback 选择回调
     * @param timerangeKeys 当前已选择的时间段Key，逗号分隔
     */
    public static void showTimeRangePopup(final Activity activity, List<SearchSchedulerResult.Timerangelabel> timerangeList, final ChoiceCallback choiceCallback, final String timerangeKeys) {
        final View view = View.inflate(activity, R.layout.popup_origin_choice, null);
        final View reset = view.findViewById(R.id.reset);
        reset.setVisibility(View.VISIBLE);
        final PopWindow popWindow = new PopWindow.a_2(activity)
                .m(PopWindow.PopWindowStyle.PopUp)
                .h(true)
                .d(view)
                .f();
        // Same structure as the destination popup: 不限 at row 0, then one row per label showing
        // timerangevalue, while timerangekey is what is matched and returned.
        List<String> beans = new ArrayList<String>(){{add("不限");}};
        if (timerangeList != null) {
            if (timerangeList.size() > 0) {
                for (SearchSchedulerResult.Timerangelabel begin : timerangeList) {
                    beans.add(begin.timerangevalue);
                }
            }
        }
        final CoachStringChoiceAdapter adapter = new CoachStringChoiceAdapter(beans);
        adapter.setPositionNone(0, new ChoiceRecycleAdapter.WithNoneCallBack() {
            @Override
            public void nonePositionState(boolean isNone) {
                reset.setEnabled(!isNone);
                reset.setAlpha(isNone ? 0.5f : 1f);
            }
        });
        adapter.setMaxCount(0);
        if (StringUtils.isEmpty(timerangeKeys)) {
            adapter.addChoice(0);
            reset.setEnabled(false);
            reset.setAlpha(0.5f);
        } else {
            if (timerangeList != null && timerangeList.size() > 0) {
                reset.setEnabled(true);
                reset.setAlpha(1f);
                for (int i = 0; i < timerangeList.size(); i++) {
                    // A range is preselected when its timerangekey occurs anywhere within the
                    // timerangeKeys string, as tested by String.contains.
                    if (timerangeKeys.contains(timerangeList.get(i).timerangekey)) {
                        adapter.addChoice(i + 1);
                    }
                }
            }
        }
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                popWindow.f();
            }
        });
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                StringBuilder ids = new StringBuilder();
                if (!adapter.isSelected(0)) {
                    int[] positions = adapter.getChoicePositions();
                    if (positions != null && positions.length > 0 && timerangeList != null & timerangeList.size()>0) {
                        for (int choice : positions) {
                            // Positions again map to timerangeList.get(p - 1), so the returned
                            // string holds keys rather than the displayed values.
                            ids.append(timerangeList.get(choice -1).timerangekey).append(",");
                        }
                        ids.deleteCharAt(ids.length() -1);
                    }
                }
                if (choiceCallback != null) {
                    choiceCallback.onSelected(StringUtils.cleanText(ids.toString()));
                }
                popWindow.f();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                adapter.clearChoice();
                adapter.addChoice(0);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        popWindow.t();
    }

    /**
     * 显示上车地点选择弹窗
     * <p>支持多选，包含"不限"选项，支持重置功能</p>
     * 
     * @param activity 关联的活动上下文
     * @param upLocationList 上车地点列表数据
     * @param choiceCallback 选择回调
     * @param upLocationKeys 当前已选择的上车地点Key，逗号分隔
     */
    public static void showUpStationPopup(final Activity activity, List<BusInfo> upLocationList, final ChoiceCallback choiceCallback, final String upLocationKeys) {
        final View view = View.inflate(activity, R.layout.popup_origin_choice, null);
        final View reset = view.findViewById(R.id.reset);
        reset.setVisibility(View.VISIBLE);
        final PopWindow popWindow = new PopWindow.a_2(activity)
                .m(PopWindow.PopWindowStyle.PopUp)
                .h(true)
                .d(view)
                .f();
        // Unlike the other two popups, the rows are the BusInfo objects themselves, with a new
        // BusInfo named 不限 prepended, so the adapter works on one combined list.
        List<BusInfo> infoList = new ArrayList<>();
        infoList.add(new BusInfo().setBusname("不限"));
        if (upLocationList != null) {
            if (upLocationList.size() > 0) {
                infoList.addAll(upLocationList);
            }
        }
        final CoachUpStationChoiceAdapter adapter = new CoachUpStationChoiceAdapter(infoList);
        adapter.setPositionNone(0, new ChoiceRecycleAdapter.WithNoneCallBack() {
            @Override
            public void nonePositionState(boolean isNone) {
                reset.setEnabled(!isNone);
                reset.setAlpha(isNone ? 0.5f : 1f);
            }
        });
        adapter.setMaxCount(0);
        if (StringUtils.isEmpty(upLocationKeys)) {
            adapter.addChoice(0);
            reset.setEnabled(false);
            reset.setAlpha(0.5f);
        } else {
            // Reset is enabled here even when upLocationList is null or empty, because this branch
            // does not check the list first.
            reset.setEnabled(true);
            reset.setAlpha(1f);
            // Scans the whole infoList, row 0 included, and selects index i directly, with no
            // offset, when that entry's key is listed in upLocationKeys.
            for (int i = 0; i < infoList.size(); i++) {
                if (StringUtils.isListed(upLocationKeys, infoList.get(i).getKey())) {
                    adapter.addChoice(i);
                }
            }
        }
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                popWindow.f();
            }
        });
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Stays empty when 不限 is selected; otherwise the chosen beans are joined through
                // List.toString, which uses each BusInfo's toString and places ", " between
                // elements.
                String keys = "";
                if (!adapter.isSelected(0)) {
                    // 去掉列表toString结果两端的方括号
                    keys = StringUtils.cleanText(adapter.getChoiceBeans().toString());
                    keys = keys.substring(1, keys.length() -1);
                }
                if (choiceCallback != null) {
                    choiceCallback.onSelected(keys);
                }
                popWindow.f();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                adapter.clearChoice();
                adapter.addChoice(0);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        popWindow.t();
    }

}
