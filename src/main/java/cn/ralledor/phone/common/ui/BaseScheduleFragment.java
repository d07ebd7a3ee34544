/*
 * Base for the schedule list screens of each transport business. create picks a concrete subclass
 * from the business code and stores that code on it. A new search date enters through
 * setChangeDate or one of its aliases. checkDateChange reloads only when the fragment is added and
 * visible and the date differs, and onResume repeats the check so a date set while hidden applies
 * on return. Subclasses send selections, date changes and refreshes through the forward methods to
 * an optional ScheduleCallBack and an optional OnScheduleChangeListener.
 */
package cn.ralledor.phone.common.ui;

import android.view.View;

import androidx.annotation.NonNull;

import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.ticket.ui.TortaVikScheduleFragment;
import cn.ralledor.phone.coach.ticket.ui.CoachScheduleFragment;
import cn.ralledor.phone.plane.ui.PlaneListFragment;
import cn.ralledor.phone.specialline.ticket.ui.SpeciallineScheduleFragment;
import cn.ralledor.phone.train.train2021.ui.TrainScheduleFragment;
import cn.ralledor.phone.transfer.ui.TransferListFragment;

/**
 * 业务抽象出来的界面基类
 */
public abstract class BaseScheduleFragment extends BaseFragment {

    protected boolean isFirstTag = false;// 是否第一个

    public static final String BUNDLE_KEY_ISFIRST = "bundle_key_isFirst";

    protected String mBusinessCode = "";

    /**
     * For "bus", "plane" and the special-line codes, the last argument is true only when
     * businessCodeName equals businessCode, so businessCodeName must be non-null for them. "train"
     * and unknown codes pass false. "cjyc" and "transfer" take no flag, and "transfer" also
     * ignores the addresses and the date. For example, create("jcbs", a, b, d, "jcbs") gives a
     * SpeciallineScheduleFragment with true.
     */
    public static BaseScheduleFragment create(@NonNull String businessCode,
                                              String startAddress, String endAddress, String searchDate, String businessCodeName) {
        BaseScheduleFragment fragment = null;
        switch (businessCode) {
            case "bus"://汽车
                fragment = CoachScheduleFragment.newInstance( startAddress, endAddress,  searchDate, businessCodeName.equals(businessCode));
                break;
            case "plane":// 飞机
                fragment = PlaneListFragment.newInstance( startAddress, endAddress, searchDate, businessCodeName.equals(businessCode));
                break;

            case "train":// 动车
                fragment = TrainScheduleFragment.newInstance(startAddress, endAddress, searchDate, false);
                break;
            case "bs":
            case "bmbs":
            case "jcbs":
            case "jdbs":
            case "xybs":
                fragment = SpeciallineScheduleFragment.newInstance(startAddress, endAddress, searchDate, businessCodeName.equals(businessCode));
                break;
            case "zxbs": {
                fragment = SpeciallineScheduleFragment.newInstance(startAddress, endAddress, searchDate, businessCodeName.equals(businessCode));
                break;
            }
            case "dzbs":
            case "zx":{
                fragment = SpeciallineScheduleFragment.newInstance(startAddress, endAddress, searchDate, businessCodeName.equals(businessCode));
                break;
            }
            case "gtbs":{
                fragment = SpeciallineScheduleFragment.newInstance(startAddress, endAddress, searchDate, businessCodeName.equals(businessCode));
                break;
            }
            case "cjyc":{//城际拼车
                fragment = TortaVikScheduleFragment.newInstance(startAddress, endAddress, searchDate);
                break;
            }

            case "transfer":{//中转
                fragment = TransferListFragment.Companion.newInstance();
                break;
            }
            // An unrecognised code still yields a coach fragment, but mBusinessCode keeps the
            // unrecognised code.
            default:
                fragment = CoachScheduleFragment.newInstance(startAddress, endAddress, searchDate, false);
                break;
        }
        fragment.setBusinessCode(businessCode);
        return fragment;
    }

    public static BaseScheduleFragment newInstance(@NonNull String businessCode, String startAddress,
                                                   String endAddress, String searchDate, String businessCodeName) {
        return create(businessCode, startAddress, endAddress, searchDate, businessCodeName);
    }

    /**
     * 尝试更新数据
     */
    private void checkDateChange() {
        if (!isAdded()) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        // When a callback is set, its currentDate replaces the date just passed to setChangeDate,
        // so the callback's date wins.
        if (scheduleCallBack != null) {
            changeDate = scheduleCallBack.currentDate();
        }
        // Example: if searchDate is A and currentDate is B, searchDate becomes B and refreshData
        // runs once. Equal dates return early, and an empty new date never overwrites searchDate.
        if (StringUtils.isEmpty(changeDate) && StringUtils.isEmpty(searchDate)) {
            return;
        }
        if (StringUtils.isEqual(changeDate, searchDate)) {
            return;
        }
        if (StringUtils.isNotEmpty(changeDate)) {
            searchDate = changeDate;
            refreshData();
        }
    }

    /**
     * 搜索日期
     */
    protected String searchDate;

    /** 是否中转模式 */
    protected boolean haveTransfer;

    /** 搜索日期更新 */
    protected String changeDate;

    public void setChangeDate(String date) {
        changeDate = date;
        checkDateChange();
    }

    /**
     * changeDate, refreshDate and updateDepartDate all just call setChangeDate.
     */
    public void changeDate(String date) {
        setChangeDate(date);
    }

    public void refreshDate(String date) {
        setChangeDate(date);
    }

    public void updateDepartDate(String date) {
        setChangeDate(date);
    }

    /**
     * The same JSON string reaches the callback's onScheduleSelected and all three listener
     * selection methods, whose defaults do nothing.
     */
    protected void forwardScheduleSelected(String json) {
        if (scheduleCallBack != null) {
            scheduleCallBack.onScheduleSelected(json);
        }
        if (scheduleChangeListener != null) {
            scheduleChangeListener.selectTab(json);
            scheduleChangeListener.selectTag(json);
            scheduleChangeListener.onTagSelected(json);
        }
    }

    /**
     * Date updates go to the callback and to both listener date methods, while forwardRefresh
     * below reaches only the callback.
     */
    protected void forwardDateUpdated(String newDate) {
        if (scheduleCallBack != null) {
            scheduleCallBack.onDateUpdated(newDate);
        }
        if (scheduleChangeListener != null) {
            scheduleChangeListener.onDateChanged(newDate);
            scheduleChangeListener.onDateSelected(newDate);
        }
    }

    protected void forwardRefresh() {
        if (scheduleCallBack != null) {
            scheduleCallBack.onRefresh();
        }
    }

    public void setBusinessCode(String businessCode) {
        this.mBusinessCode = businessCode;
    }

    /**
     * Stores the flag and then calls onHaveTransferChanged, an empty hook for subclasses.
     */
    public void setHaveTransfer(boolean b) {
        this.haveTransfer = b;
        onHaveTransferChanged(b);
    }

   protected  void onHaveTransferChanged(boolean b){

   }

    @Override
    public void onResume() {
        super.onResume();
        checkDateChange();
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }

    private ScheduleCallBack scheduleCallBack;// 接口回调

    public void setScheduleCallBack(
            ScheduleCallBack scheduleCallBack) {
        this.scheduleCallBack = scheduleCallBack;
    }

    /** May be null, like scheduleCallBack. */
    private OnScheduleChangeListener scheduleChangeListener;

    public void setOnScheduleChangeListener(OnScheduleChangeListener listener) {
        this.scheduleChangeListener = listener;
    }

    /**
     * Both setters write the same field, so whichever runs last replaces the other's listener.
     */
    public void setOnScheduleListener(OnScheduleListener listener) {
        this.scheduleChangeListener = listener;
    }

    /**
     * The same two events as ScheduleCallBack: a business tab to select, and a new search date.
     * Screens implement the names they use.
     */
    public interface OnScheduleChangeListener {
        default void selectTab(String businessCode) {
        }

        default void selectTag(String businessCode) {
        }

        default void onTagSelected(String businessCode) {
        }

        default void onDateChanged(String date) {
        }

        default void onDateSelected(String date) {
        }
    }

    public interface OnScheduleListener extends OnScheduleChangeListener {
    }

    /**
     * Unlike the listener, this interface has no defaults. checkDateChange polls currentDate on
     * every check.
     */
    public interface ScheduleCallBack {

        /** 更新搜索日期 */
        void onDateUpdated(String newDate);

        /** 刷新 */
        void onRefresh();

        /** 选择线路 */
        void onScheduleSelected(String item);

        /** 当前日期 */
        String currentDate();

    }

    @Override
    public void onClick(View v) {
    }

}
