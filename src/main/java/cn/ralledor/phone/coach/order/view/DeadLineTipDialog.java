/*
 * Bottom-sheet DialogFragment where the user picks a year, month and day on three WheelView wheels
 * and gets back a "year-MM-DD" string through Click.confirmClick. onCreateView inflates the layout
 * and runs init, which wires the buttons and calls initData to fill the year and month wheels and
 * preselect either the preset deadline or today. getDaysNumber rebuilds the day wheel for the
 * chosen year and month whenever either wheel settles, so the day count follows month length and
 * leap years. setDeadLine and setClick must be called before the dialog is shown, since initData
 * reads deadLine and confirm calls click without a check.
 */
package cn.ralledor.phone.coach.order.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.OnItemSelectedListener;
import cn.ralledor.phone.app.view.pickerview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：截止时间选择
 */
public class DeadLineTipDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Labels are "Y年" for years, "1月" to "12月" for months and "1日" up to the month length for
     * days; selections are parsed back from these strings.
     */
    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;
    private WheelView yearView, monthView, dayView;
    private Click click;
    /**
     * Today's date split on "-", read as year, month and day at indexes 0, 1 and 2.
     */
    private String[] split;
    private String[] lastArray;
    /**
     * Expected as year-month-day separated by "-"; if it is empty or null, today is preselected.
     */
    private String deadLine;

    public void setClick(Click clickk) {
        this.click = clickk;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    protected void init(View view) {
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        yearView = (WheelView) view.findViewById(R.id.wv_year);
        monthView = (WheelView) view.findViewById(R.id.wv_month);
        dayView = (WheelView) view.findViewById(R.id.wv_day);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        initData();
    }

    private void initData() {
        if (yearList == null) {
            yearList = new ArrayList<>();
        } else {
            yearList.clear();
        }
        if (monthList == null) {
            monthList = new ArrayList<>();
        } else {
            monthList.clear();
        }
        if (dayList == null) {
            // dayList is not cleared here because getDaysNumber clears it before every fill.
            dayList = new ArrayList<>();
        }
        split = DateUtils.getDateFormat().format(new Date()).split("-");
        // Years run from 50 before to 50 after the current year Y, giving 101 entries from Y−50 to
        // Y+50 with Y at index 50.
        int year = Integer.parseInt(split[0]) - 50;

        for (int i = 0; i <= 100; i++) {
            yearList.add((year + i) + "年");
        }
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "月");
        }

        yearView.setAdapter(new ArrayWheelAdapter(yearList));
        yearView.setItemsVisible(yearList.size() + 2);
        yearView.setCyclic(false);
        monthView.setAdapter(new ArrayWheelAdapter(monthList));
        monthView.setItemsVisible(monthList.size() + 2);
        monthView.setCyclic(false);

        if (StringUtils.isNotEmpty(deadLine)) {
            lastArray = deadLine.split("-");
            yearView.setCurrentItem(yearList.indexOf(lastArray[0] + "年"));
            // Parsing the month drops a leading zero, so "03" becomes 3 and matches "3月"; the
            // deadline year must lie within the 101-year list for indexOf to find it.
            monthView.setCurrentItem(monthList.indexOf(Integer.parseInt(lastArray[1]) + "月"));
            getDaysNumber(2);
        } else {
            yearView.setCurrentItem(yearList.indexOf(Integer.parseInt(split[0]) + "年"));
            // The month number minus one is its index, so month 7 selects index 6, "7月".
            monthView.setCurrentItem(Integer.parseInt(split[1]) - 1);
            getDaysNumber(1);
        }

        //滚轮滚动监听
        yearView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Passing 0 rebuilds the days without choosing a day item.
                getDaysNumber(0);
            }
        });

        //滚轮滚动监听
        monthView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                getDaysNumber(0);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Labels are stripped back to numbers, and months and days under 10 get a leading
            // zero, so month 3 and day 7 give "03" and "07".
            int month = Integer.parseInt(monthList.get(monthView.getCurrentItem()).replace("月", ""));
            int day = Integer.parseInt(dayList.get(dayView.getCurrentItem()).replace("日", ""));
            String monthString = month < 10 ? "0" + month : month + "";
            String dayString = day < 10 ? "0" + day : day + "";

            StringBuffer stringBuffer = new StringBuffer();
            // Replacing 年 with "-" turns "Y年" into "Y-", so the result reads "Y-03-07".
            stringBuffer.append(yearList.get(yearView.getCurrentItem()).replace("年", "-"))
                    .append(monthString).append("-").append(dayString);
            click.confirmClick(stringBuffer.toString());
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_region_choose, container, false);
        // Exceptions from init are printed and the view is still returned, so a failure leaves the
        // wheels unfilled instead of crashing.
        try {
            init(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // The width is set to the screen width in pixels, replacing the MATCH_PARENT set in init.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 根据选中的年、月生成当月的天数列表
     *
     * @param i 1选中当天 2选中截止日期 其他值不设置选中项
     */
    private void getDaysNumber(int i) {
        dayList.clear();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.parseInt(yearList.get(yearView.getCurrentItem()).replace("年", "")));
        cal.set(Calendar.MONTH, Integer.parseInt(monthList.get(monthView.getCurrentItem()).replace("月", "")) - 1);
        // Day 1 is set first so that a day like 31 cannot spill the chosen month into the next
        // one. Rolling the date back by one then wraps within the month to its last day without
        // changing the month, so February of a leap year gives 29.
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDate = cal.get(Calendar.DATE);
        for (int j = 1; j <= maxDate; j++) {
            dayList.add(j + "日");
        }

        dayView.setAdapter(new ArrayWheelAdapter(dayList));
        dayView.setItemsVisible(dayList.size() + 2);
        dayView.setCyclic(false);
        switch (i) {
            case 1:
                dayView.setCurrentItem(dayList.indexOf(Integer.parseInt(split[2]) + "日"));
                break;
            case 2:
                dayView.setCurrentItem(dayList.indexOf(Integer.parseInt(lastArray[2]) + "日"));
                break;
            default:
                break;
        }

    }

    public interface Click {
        void confirmClick(String s);
    }
}
