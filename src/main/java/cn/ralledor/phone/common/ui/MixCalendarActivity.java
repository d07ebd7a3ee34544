/*
 * Lets the user pick one date, or several, on a calendar and hands the pick back to the caller
 * through setResult. onInit runs initView, which sets the layout and the date-click listener, and
 * then initData. initData reads the intent extras, fixes the mode, the confirm-button visibility
 * and the initial selection, and then starts CalendarLoader. The loader's listener,
 * updateCalendar, pushes the mode, the selection and the loaded data into the calendar view.
 * Single taps arrive in onOneDateClick and multi-select changes in onDatesClick; setListenerAction
 * returns choiceDate or choiceDates when a confirm button is pressed, or closes without a result.
 */
package cn.ralledor.phone.common.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.MixCalendarData;
import cn.ralledor.phone.common.view.calendar.HomeCalendarView;

import com.ta.TaInject;

import app.feature.CalendarLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MixCalendarActivity extends BaseTranslucentActivity implements HomeCalendarView.OnDateClickListener {
    /**
     * Key of the single-date extra; both single-date result intents put the same literal
     * "choicedate", so callers can read the result with this constant.
     */
    public static final String INTENT_KEY_CHOICE = "choicedate";
    public static final String INTENT_KEY_CODE = "business_code";
    public static final String INTENT_KEY_SCENE = "business_scene";
    /**
     * Used both for the incoming preselected list and for the list returned by btnConfirmMultiple.
     */
    public static final String INTENT_KEY_CHOICE_MULTI = "choicedate-multi";
    /**
     * Dates passed to the view as no-cancelled dates; onDatesClick always adds them to the
     * displayed total.
     */
    public static final String INTENT_KEY_CHOICE_MULTI_NOCANCELLED = "choicedate-multi-noCancelled";
    /**
     * 是否需要确认按钮
     */
    public static final String INTENT_KEY_NEED_CONFIRM = "needConfirm";
    /**
     * 多选模式
     */
    public static final String INTENT_KEY_SELECT_MODE_MULTI = "isMultiselectMode";
    /**
     * 多选模式 跨天日期范围
     */
    public static final String INTENT_KEY_ACROSS_DAY_RANGE = "acrossDayRange";
    @TaInject
    private HomeCalendarView mCalendarView;
    /**
     * Multi-select result; onDatesClick replaces it only when the combined count is above zero.
     */
    private ArrayList<String> choiceDates = new ArrayList<>();
    /**
     * Single-select date; readIntentExtras makes it today when missing and moves a past date up to
     * today unless canBeforeToday is set.
     */
    private String choiceDate;
    //始发站id
    private String departid;
    private String departtype;
    //业务标识
    private String business;
    private String businessScene;
    @TaInject
    private View vConfirm;
    @TaInject
    private View btnConfirmSingle;
    @TaInject
    private View btnConfirmMultiple;
    @TaInject
    private View btnConfirmMultipleGray;
    private TextView tvDateTitle;
    private TextView tvDateTopTip;
    private TextView tvDateMultipleBottomNum;
    /**
     * While false, validateChoiceDate moves a past initial date up to today.
     */
    private boolean canBeforeToday = false;

    private boolean needConfirm = false;
    private boolean isMultiselectMode = false;
    @TaInject
    private View iv_cancel;
    @TaInject
    private View v_topbg;

    /**
     * 跨天数范围，即现在至last天，为可跨天日期范围
     */
    private int acrossDayRange = 0;
    //旧选中
    private List<String> oldChoiceNoCancelledDates;

    /**
     * Runs as the CalendarLoader listener. The mode is set first; multi mode then gets the date
     * list, the no-cancelled dates and the range, single mode gets only choiceDate, and the loaded
     * data is applied last.
     */
    private void updateCalendar(MixCalendarData mixCalendarData) {
        mCalendarView.setMultiselectMode(isMultiselectMode);

        if (isMultiselectMode) {
            mCalendarView.setSelectedDates(choiceDates);
            mCalendarView.setNoCancelledDates(oldChoiceNoCancelledDates);
            mCalendarView.setAcrossDayRange(acrossDayRange);
        } else {
            mCalendarView.setSelectedDate(choiceDate);
        }

        mCalendarView.setData(mixCalendarData);
    }

    /**
     * 验证初始化日期是否在今天之前
     */
    private void validateChoiceDate() {
        if (canBeforeToday) {
            return;
        }

        // Example: an initial choice of today is kept; with yesterday isNotBefore is false and
        // choiceDate becomes today, so the check only ever moves dates forward.
        String today = DateUtils.getToday();

        if (!DateUtils.isNotBefore(choiceDate, today)) {
            choiceDate = today;
        }
    }

    private void loadCalendarData() {
        // business goes in as the route type and businessScene as the route id; the depart id and
        // type from the intent go to setDates.
        CalendarLoader.create()
                .setRouteType(business)
                .setRouteId(businessScene)
                .setDates(departid, departtype)
                .loadWithListener(this::updateCalendar);
    }

    /**
     * Reads every extra, then normalizes choiceDate and sets up the title, tip and confirm views,
     * so it needs the layout that initView has already set.
     */
    private void readIntentExtras() {
        departid = getIntent().getStringExtra("departid");
        departtype = getIntent().getStringExtra("departtype");
        business = getIntent().getStringExtra(INTENT_KEY_CODE);
        businessScene = getIntent().getStringExtra(INTENT_KEY_SCENE);
        choiceDate = getIntent().getStringExtra(INTENT_KEY_CHOICE);
        needConfirm = getIntent().getBooleanExtra(INTENT_KEY_NEED_CONFIRM, false);
        acrossDayRange = getIntent().getIntExtra(INTENT_KEY_ACROSS_DAY_RANGE, 0);
        isMultiselectMode = getIntent().getBooleanExtra(INTENT_KEY_SELECT_MODE_MULTI, false);
        ArrayList<String> choiceDateList = getIntent().getStringArrayListExtra(INTENT_KEY_CHOICE_MULTI);
        oldChoiceNoCancelledDates = getIntent().getStringArrayListExtra(INTENT_KEY_CHOICE_MULTI_NOCANCELLED);

        // Null or empty falls back to today before validateChoiceDate runs, so the check always
        // compares a real date.
        if (StringUtils.isEmpty(choiceDate)) {
            choiceDate = DateUtils.getToday();
        }
        validateChoiceDate();

        if (isMultiselectMode) {
            // Multi mode always gets a confirm step, whatever the needConfirm extra said.
            needConfirm = true;
            tvDateTitle.setText(getString(R.string.mix_calendar_activity_tv_date_title));
            // The tip shows the range value; with the default of 0 it keeps its layout visibility
            // and the view gets a range of 0.
            if (acrossDayRange > 0) {
                tvDateTopTip.setVisibility(View.VISIBLE);
                tvDateTopTip.setText(getString(R.string.mix_calendar_activity_tv_date_top_tip, acrossDayRange));
            }
        }

        if (needConfirm) {
            vConfirm.setVisibility(View.VISIBLE);
            //多选模式 不显示单选的确认按钮
            btnConfirmSingle.setVisibility(isMultiselectMode ? View.GONE : View.VISIBLE);
        } else {
            vConfirm.setVisibility(View.GONE);
        }

        // Seeds the counter and choiceDates from the preselected list; a missing list counts as
        // empty.
        onDatesClick(choiceDateList);
    }

    private void initData() {
        readIntentExtras();
        loadCalendarData();
    }

    private void initView() {
        setTitle(null);
        setLightStatusBar(false);
        setStatusBarColorRes(2131099680);
        setContentView(R.layout.activity_mix_calendar);
        mCalendarView.setOnDateClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade runs on every finish, whether a result was set or not.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            // Both views close without setResult, so the caller gets RESULT_CANCELED.
            case R.id.iv_cancel://返回
            case R.id.v_topbg://返回
                finish();
                break;
            case R.id.btnConfirmSingle://选中了日期 单选确定
                // choiceDate can only be empty here if a tap passed an empty date; then a prompt
                // is reported instead of returning.
                if (TextUtils.isEmpty(choiceDate)) {
                    MyApplication.reportEvent("请选择日期");
                } else {
                    Intent it = new Intent().putExtra("choicedate", choiceDate);
                    setResult(RESULT_OK, it);
                    finish();
                }
                break;
            case R.id.btnConfirmMultiple://多选确定
                // Returns only the tapped dates held in choiceDates, not the no-cancelled dates
                // merged into the count.
                Intent it = new Intent().putStringArrayListExtra("choicedate-multi", choiceDates);
                setResult(RESULT_OK, it);
                finish();
                break;
            // Shown by onDatesClick while the combined count is zero; pressing it only reports a
            // prompt.
            case R.id.btnConfirmMultipleGray:
                MyApplication.reportEvent("请至少选择一个日期");
                break;
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        initView();
        initData();
    }

    /**
     * 多选日期点击
     */
    @Override
    public void onDatesClick(List<String> dateList) {
        if (dateList == null) {
            dateList = new ArrayList<>();
        }
        // The set merges tapped and no-cancelled dates so a date in both counts once: tapped [A,
        // B] and no-cancelled [B, C] give a total of 3.
        Set<String> allChoiceDates = new HashSet<>(dateList);
        if (oldChoiceNoCancelledDates != null) {
            allChoiceDates.addAll(oldChoiceNoCancelledDates);
        }
        int totalChoiceNum = allChoiceDates.size();
        tvDateMultipleBottomNum.setText(getString(R.string.mix_calendar_activity_tv_date_multiple_bottom_num, totalChoiceNum));
        // At zero the grey button appears and the label turns grey; choiceDates keeps its previous
        // contents.
        if (totalChoiceNum <= 0) {
            btnConfirmMultipleGray.setVisibility(View.VISIBLE);
            tvDateMultipleBottomNum.setTextColor(Color.parseColor("#D2D2D2"));
        } else {
            // choiceDates takes dateList alone, not the merged set.
            choiceDates.clear();
            choiceDates.addAll(dateList);
            btnConfirmMultipleGray.setVisibility(View.GONE);
            tvDateMultipleBottomNum.setTextColor(Color.parseColor("#666666"));
        }

    }

    /**
     * 非多选日期点击
     */
    @Override
    public void onOneDateClick(String date) {
        // Without a confirm button a tap returns at once. With one, the tap only records the date
        // for btnConfirmSingle.
        if (!needConfirm) {
            Intent it = new Intent();
            it.putExtra("choicedate", date);
            setResult(RESULT_OK, it);
            finish();
        } else {
            choiceDate = date;
        }
    }
}
