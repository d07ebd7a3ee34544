/*
 * Shows a bottom-anchored filter dialog with three tabs: departure stations, arrival stations and
 * a sort order. The constructor fills three backing lists, each starting with a "不限" row. The
 * first show() triggers onCreate, which builds the views and adapters over those lists; show()
 * then checks the rows matching the passed choices. Tapping rows changes only the ListView check
 * state and the sort key. Confirming turns the checked rows into comma-joined id strings and
 * passes them with the sort key to the ChoiceInterface before dismissing.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.adapter.CoachStationChoiceAdapter;
import cn.ralledor.phone.coach.ticket.bean.BusInfo;
import cn.ralledor.phone.coach.ticket.bean.SearchSchedulerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询结果页面.筛选对话框
 */
public class CoachScheduleFilterDialog extends Dialog {

    /**
     * Called on confirm with the comma-joined start station ids, the comma-joined arrival station
     * ids and the sort key; an empty string in any argument means no filter on that part.
     */
    public interface ChoiceInterface {
        /**
         * Each argument has already passed through makeFinalStaionChoice or makeFinalSortChoice,
         * so it has no trailing comma and never contains CHOICE_NONE.
         */
        void okChoice(String startStationChoices, String reachStationChoices, String sortPosition);
    }


    /**
     * Label used for the placeholder row 0 of every list; any final choice string containing it is
     * reduced to "".
     */
    public static final String CHOICE_NONE = "不限";

    private TextView tv_choiceclear;
    private TextView tv_choiceyes;
    private RadioGroup rg_choice;
    private RadioButton rb_startstation, rb_reachstation, rb_sort;

    private Context mContext;
    private ChoiceInterface mChoiceInterface;
    private ListView list_startstations, list_reachstations, list_sort;
    /**
     * Row 0 is always the placeholder and the rest follow in input order, so a ListView position
     * equals an index into this list.
     */
    private List<BusInfo> mStartStations;
    private List<SearchSchedulerResult.EndStationVO> mReachStations;
    private List<SearchSchedulerResult.TimepriceLabel> mTimepriceLabels;

    private String startStationChoices, reachStationChoices;
    /**
     * sortPosition holds the sort key last tapped, or the key restored by show(), until confirm
     * normalises it.
     */
    private String sortPosition = "", sortPositionValue = "";

    public CoachScheduleFilterDialog(@NonNull Context context, List<BusInfo> lstBusInfo, List<SearchSchedulerResult.EndStationVO> endStationVO, List<SearchSchedulerResult.TimepriceLabel> timepriceLabels) {
        super(context, R.style.mydialog);
        mContext = context;
        setStartStations(lstBusInfo);
        setReachStations(endStationVO);
        // The lists must be filled here, before onCreate, because init builds the adapters
        // directly over them.
        setStorts(timepriceLabels);
    }

    /**
     * 最终确定的排序筛选项,如果为"不限",则作空处理.
     *
     * @param sortChoice 排序筛选项
     * @return 最终确定的排序筛选项
     */
    private String makeFinalSortChoice(String sortChoice) {
        // A value StringUtils.isEmpty reports as empty becomes "", so contains below runs on a
        // real string.
        if (StringUtils.isEmpty(sortChoice)) {
            sortChoice = "";
        }
        // A substring match, so a key that merely includes the label is also treated as no
        // sorting.
        if (sortChoice.contains(CHOICE_NONE)) {
            sortChoice = "";
        }
        return sortChoice;
    }

    /**
     * 最终确定的站点筛选项,如果只有"不限",则作空处理.
     *
     * @param stationChoice 站点筛选项
     * @return 最终确定的站点筛选项
     */
    private String makeFinalStaionChoice(String stationChoice) {
        if (StringUtils.isEmpty(stationChoice)) {
            stationChoice = "";
        }
        // One CHOICE_NONE token anywhere empties the whole string, so a no-limit row wins over any
        // real ids joined with it.
        if (stationChoice.contains(CHOICE_NONE)) {
            stationChoice = "";
        }
        // Only one trailing comma is removed; confirm appends one after every id, e.g. "12,15,"
        // becomes "12,15".
        if (stationChoice.endsWith(",")) {
            stationChoice = stationChoice.substring(0, stationChoice.length() - 1);
        }
        return stationChoice;
    }

    /**
     * 设置到站点的选项.
     *
     * @param stationChoices 到站点筛选项
     */
    private void setChoiceReach(String stationChoices) {
        // Does nothing before init has run or when the list has no rows; the existing checks are
        // replaced, not added to.
        if (list_reachstations != null && list_reachstations.getCount() > 0) {
            list_reachstations.clearChoices();
            if (StringUtils.isEmpty(stationChoices)) {
                list_reachstations.setItemChecked(0, true);
                // The selected state of a tab button marks that its tab has an active filter; only
                // this empty case clears it here.
                rb_reachstation.setSelected(false);
            } else {
                // stationChoices is the comma-joined id string built on confirm. Each id is
                // matched against whole comma-separated entries, and several rows may be checked.
                for (int i = 0; i < mReachStations.size(); i++) {
                    // Stops checking once i passes the ListView row count.
                    if (list_reachstations.getCount() > i
                            && StringUtils.isListed(stationChoices, mReachStations.get(i).stationid)) {
                        list_reachstations.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    /**
     * 设置排序的选项.
     *
     * @param sortChoice 排序选项
     */
    private void setChoiceSort(String sortChoice) {
        if (list_sort != null && list_sort.getCount() > 0) {
            list_sort.clearChoices();
            if (StringUtils.isEmpty(sortChoice)) {
                list_sort.setItemChecked(0, true);
                rb_sort.setSelected(false);
            } else {
                // Unlike the station lists, the sort key is compared with equals, so at most the
                // rows with that exact key get checked.
                for (int i = 0; i < mTimepriceLabels.size(); i++) {
                    if (list_sort.getCount() > i
                            && sortChoice.equals(mTimepriceLabels.get(i).timepricekey)) {
                        list_sort.setItemChecked(i, true);
                    }
                }
            }
        }
    }


    /**
     * 设置被选中的始点站.
     *
     * @param stationChoices 始点站筛选项
     */
    private void setChoiceStart(String stationChoices) {
        if (list_startstations != null && list_startstations.getCount() > 0) {
            list_startstations.clearChoices();
            if (StringUtils.isEmpty(stationChoices)) {
                list_startstations.setItemChecked(0, true);
                rb_startstation.setSelected(false);
            } else {
                for (int i = 0; i < mStartStations.size(); i++) {
                    if (list_startstations.getCount() > i
                            && StringUtils.isListed(stationChoices, mStartStations.get(i).stationorgid)) {
                        list_startstations.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    /**
     * Looks for the first start station with a non-empty tag, passes its display name and the tag
     * in parentheses (tag "X" gives "(X)") to the adapter, then stops; with no tagged station the
     * adapter is left unchanged.
     */
    private void setNearStation(CoachStationChoiceAdapter adapter) {
        if (adapter == null) return;
        if (mStartStations != null && mStartStations.size() > 0) {
            for (BusInfo busInfo : mStartStations) {
                if (busInfo != null) {
                    String nearStation = busInfo.tag;
                    if (StringUtils.isNotEmpty(nearStation)) {
                        adapter.setNearStation(busInfo.getShowName());
                        adapter.setTagString("(" + nearStation + ")");
                        return;
                    }
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    void init() {
        // Strips the decor padding and makes the window full width, content height and pinned to
        // the bottom of the screen.
        Window window = this.getWindow();
        //去掉内部的边框
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // 宽度充满屏幕
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 高度自适应
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        View rootView = getLayoutInflater().inflate(R.layout.dialog_coachschedulefilter, null);
        list_reachstations = rootView.findViewById(R.id.list_reachstations);
        list_sort = rootView.findViewById(R.id.list_sort);
        list_startstations = rootView.findViewById(R.id.list_startstations);
        rg_choice = rootView.findViewById(R.id.rg_choice);
        rb_sort = rootView.findViewById(R.id.rb_sort);
        rb_startstation = rootView.findViewById(R.id.rb_startstation);
        rb_reachstation = rootView.findViewById(R.id.rb_reachstation);

        rg_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows exactly one of the three lists; the start station list is the default for
                // any id other than sort or arrival.
                switch (checkedId) {
                    default:
                        list_startstations.setVisibility(View.VISIBLE);
                        list_reachstations.setVisibility(View.GONE);
                        list_sort.setVisibility(View.GONE);
                        break;
                    case R.id.rb_sort:
                        list_sort.setVisibility(View.VISIBLE);
                        list_startstations.setVisibility(View.GONE);
                        list_reachstations.setVisibility(View.GONE);
                        break;
                    case R.id.rb_reachstation:
                        list_reachstations.setVisibility(View.VISIBLE);
                        list_startstations.setVisibility(View.GONE);
                        list_sort.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Set after the listener is attached so the start station list is the visible one when the
        // dialog opens.
        rb_startstation.setChecked(true);

        ArrayAdapter<SearchSchedulerResult.TimepriceLabel> adapter_timepricelabel = new ArrayAdapter<>(mContext, R.layout.item_coachstation, mTimepriceLabels);
        list_sort.setAdapter(adapter_timepricelabel);
        // 默认 选中第一个子选项
        if (mTimepriceLabels != null && mTimepriceLabels.size() > 0) {
            // Row 0 is the placeholder, so a fresh dialog starts with no sorting.
            list_sort.setItemChecked(0, true);
        }
        list_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                                    int position, long id) {
                // Tapping a real sort option marks the sort tab as filtered; row 0 clears the
                // mark.
                if (position == 0) {
                    rb_sort.setSelected(false);
                } else {
                    rb_sort.setSelected(true);
                }
                // Both key and value are taken from the backing list by the tapped position, which
                // works because row 0 of the list is the placeholder.
                sortPosition = mTimepriceLabels.get(position).timepricekey;
                sortPositionValue = mTimepriceLabels.get(position).timepricevalue;
            }
        });

        CoachStationChoiceAdapter adapter_startstation = new CoachStationChoiceAdapter<>(mContext, R.layout.item_coachstationchoice, mStartStations);
        list_startstations.setAdapter(adapter_startstation);
        // Must follow setAdapter so the tag is set on the adapter the list actually uses.
        setNearStation(adapter_startstation);

        // 默认 选中第一个子选项
        if (mStartStations != null && mStartStations.size() > 0) {
            list_startstations.setItemChecked(0, true);
        }

        list_startstations.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                                    int position, long id) {
                // Row 0 is exclusive: tapping it drops every other check in the list.
                if (position == 0) {
                    list_startstations.clearChoices();
                    list_startstations.setItemChecked(0, true);
                    rb_startstation.setSelected(false);
                } else {
                    // i indexes entries of the checked-positions array, not list rows, and entries
                    // stay in it with false after a row is unchecked. Example: row 3 tapped with
                    // row 0 checked gives {0:true,3:true}; at i=1 row 0 is unchecked and, since a
                    // true entry remains, the tab stays marked. Tapping row 3 again gives
                    // {0:false,3:false}; at the last entry no value is true, so row 0 is checked
                    // again and the mark cleared.
                    for (int i = 0; i < list_startstations
                            .getCheckedItemPositions().size(); i++) {
                        if (list_startstations.getCheckedItemPositions()
                                .valueAt(i) && i != 0) {
                            list_startstations.setItemChecked(0, false);
                        }
                        if (list_startstations.getCheckedItemPositions().size() - 1 == i
                                && list_startstations.getCheckedItemPositions()
                                .indexOfValue(true) == -1) {
                            list_startstations.setItemChecked(0, true);
                            rb_startstation.setSelected(false);
                        } else {
                            rb_startstation.setSelected(true);
                        }
                    }
                }
            }
        });

        ArrayAdapter<SearchSchedulerResult.EndStationVO> adapter_reachstation = new ArrayAdapter<>(mContext, R.layout.item_coachstationchoice, mReachStations);
        list_reachstations.setAdapter(adapter_reachstation);

        // 默认 选中第一个子选项
        if (mReachStations != null && mReachStations.size() > 0) {
            list_reachstations.setItemChecked(0, true);
        }

        list_reachstations.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                                    int position, long id) {
                // Same exclusive placeholder and fallback rules as the start station list, applied
                // to the arrival list and its tab.
                if (position == 0) {
                    list_reachstations.clearChoices();
                    list_reachstations.setItemChecked(0, true);
                    rb_reachstation.setSelected(false);
                } else {
                    for (int i = 0; i < list_reachstations
                            .getCheckedItemPositions().size(); i++) {
                        if (list_reachstations.getCheckedItemPositions()
                                .valueAt(i) && i != 0) {
                            list_reachstations.setItemChecked(0, false);
                        }
                        if (list_reachstations.getCheckedItemPositions()
                                .size() - 1 == i
                                && list_reachstations
                                .getCheckedItemPositions().indexOfValue(true) == -1) {
                            list_reachstations.setItemChecked(0, true);
                            rb_reachstation.setSelected(false);
                        } else {
                            rb_reachstation.setSelected(true);
                        }
                    }
                }
            }
        });
        tv_choiceyes = rootView.findViewById(R.id.tv_choiceyes);
        tv_choiceclear = rootView.findViewById(R.id.tv_choiceclear);

        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_choiceclear:
                        resetChoice();
                        break;
                    case R.id.tv_choiceyes:
                        // Both branches give "", so this only resets the field before it is
                        // rebuilt below.
                        startStationChoices = startStationChoices == null ? "" : "";
                        StringBuilder stStation = new StringBuilder();
                        if (list_startstations.getCheckedItemCount() > 0) {
                            // keyAt gives the list position, which indexes mStartStations
                            // directly; entries left false by unchecking are skipped. Example:
                            // rows 2 and 5 checked give "id2,id5,".
                            SparseBooleanArray sp = list_startstations.getCheckedItemPositions();
                            for (int i = 0; i < sp.size(); i++) {
                                if (sp.valueAt(i)) {
                                    stStation.append(mStartStations.get(sp.keyAt(i)).stationorgid);
                                    stStation.append(",");
                                }
                            }
                        }
                        startStationChoices = makeFinalStaionChoice(stStation.toString());

                        // The arrival id string is built the same way from mReachStations and
                        // stationid.
                        reachStationChoices = "";
                        StringBuilder reStation = new StringBuilder();
                        if (list_reachstations.getCheckedItemCount() > 0) {
                            SparseBooleanArray sp = list_reachstations.getCheckedItemPositions();
                            for (int i = 0; i < sp.size(); i++) {
                                if (sp.valueAt(i)) {
                                    reStation.append(mReachStations.get(sp.keyAt(i)).stationid);
                                    reStation.append(",");
                                }
                            }
                        }
                        reachStationChoices = makeFinalStaionChoice(reStation.toString());
                        // The callback fires before dismissal, and only when a listener has been
                        // set; the clear button, by contrast, never calls it.
                        sortPosition = makeFinalSortChoice(sortPosition);
                        if (mChoiceInterface != null) {
                            mChoiceInterface.okChoice(startStationChoices, reachStationChoices, sortPosition);
                        }
                        // Guarded so a confirm after the dialog was already closed does not
                        // dismiss again.
                        if (isShowing()) {
                            dismiss();
                        }
                        break;
                }
            }
        };
        tv_choiceclear.setOnClickListener(l);
        tv_choiceyes.setOnClickListener(l);

        setContentView(rootView);
        setCancelable(true);
        // Back press or an outside tap closes the dialog without calling the ChoiceInterface.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any exception during setup is only printed, so the dialog can still appear with its
            // views partly unset.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置排序,到站点,始点.
     */
    public void resetChoice() {
        // Clears the sort key and returns each list to only its placeholder row, clears all tab
        // marks and switches back to the start station tab. It changes only the dialog's state;
        // the caller hears nothing until confirm.
        try {
            sortPosition = "";
            sortPositionValue = "";
            //始点站
            if (list_startstations != null && list_startstations.getCount() > 0) {
                list_startstations.clearChoices();
                list_startstations.setItemChecked(0, true);
            }
            //到站点
            if (list_reachstations != null && list_reachstations.getCount() > 0) {
                list_reachstations.clearChoices();
                list_reachstations.setItemChecked(0, true);
            }
            //排序
            if (list_startstations != null && list_startstations.getCount() > 0) {
                list_sort.clearChoices();
                list_sort.setItemChecked(0, true);
            }

            rb_startstation.setSelected(false);
            rb_reachstation.setSelected(false);
            rb_sort.setSelected(false);
            rb_startstation.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChoiceInterface(ChoiceInterface choiceInterface) {
        mChoiceInterface = choiceInterface;
    }

    /**
     * Reuses the existing list instance when there is one, clearing it, and always puts the
     * placeholder first; null or empty input leaves just the placeholder.
     */
    void setReachStations(List<SearchSchedulerResult.EndStationVO> stations) {
        if (mReachStations == null) {
            mReachStations = new ArrayList<>();
        } else {
            mReachStations.clear();
        }
        mReachStations.add(new SearchSchedulerResult.EndStationVO(CHOICE_NONE, CHOICE_NONE));
        if (stations != null && stations.size() > 0) {
            mReachStations.addAll(stations);
        }
    }

    /**
     * Same structure as setReachStations: placeholder at row 0, then the given stations.
     */
    void setStartStations(List<BusInfo> stations) {
        if (mStartStations == null) {
            mStartStations = new ArrayList<>();
        } else {
            mStartStations.clear();
        }
        mStartStations.add(new BusInfo(CHOICE_NONE, CHOICE_NONE));
        if (stations != null && stations.size() > 0) {
            mStartStations.addAll(stations);
        }
    }

    /**
     * When labels are given, sortPosition starts as the key of row 0, the placeholder added just
     * above; with none it keeps its previous value.
     */
    void setStorts(List<SearchSchedulerResult.TimepriceLabel> timepriceLabels) {
        if (mTimepriceLabels == null) {
            mTimepriceLabels = new ArrayList<>();
        } else {
            mTimepriceLabels.clear();
        }
        mTimepriceLabels.add(new SearchSchedulerResult.TimepriceLabel(CHOICE_NONE, CHOICE_NONE));
        if (timepriceLabels != null && timepriceLabels.size() > 0) {
            mTimepriceLabels.addAll(timepriceLabels);
            sortPosition = mTimepriceLabels.get(0).timepricekey;
        }
    }


    public void show(String start, String end, String timepricekey) {
        // super.show() runs first because the first show creates the dialog and calls init, so the
        // lists exist before the checks below are restored.
        super.show();
        this.startStationChoices = start;
        this.reachStationChoices = end;
        // These become the stored choices; a null or empty value for a part makes its list fall
        // back to row 0.
        this.sortPosition = timepricekey;
        setChoiceStart(start);
        setChoiceReach(end);
        setChoiceSort(timepricekey);
    }
}
