/*
 * Wraps an inflated picker layout in a bottom, full-width dialog and drives up to six number
 * wheels from a date. The Builder only collects settings; the constructor finds each wheel,
 * applies visibility, labels and colours, binds the buttons or hands the layout to a
 * CustomListener, and finally calls setDate to fill the wheels. Year and month changes rebuild the
 * day wheel through updateDays, and returnData reads every wheel back into a Calendar clamped to
 * the range.
 */
package cn.ralledor.phone.app.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择器：底部弹窗里的年、月、日、时、分、秒滚轮，由 {@link Builder} 构建。
 * The layout (R.layout.pickerview_time unless setLayoutRes names another) holds WheelViews with
 * the ids year, month, day, hour, min and second; the default layout also has btnSubmit and
 * btnCancel. Submitting hands the wheels' date to the OnTimeSelectListener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * One flag per wheel in the order year, month, day, hour, minute, second; all are shown by
         * default.
         */
        private boolean[] type = {true, true, true, true, true, true};
        /**
         * 0 means the default layout is used.
         */
        private int layoutRes;
        private CustomListener customListener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        /**
         * For these colours 0 means unset, and the layout's own colour is kept.
         */
        private int submitColor;
        private int cancelColor;
        private int textColorCenter;
        private boolean centerLabel = true;
        private int dividerColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute and second get a wheel.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Limits the choice to the days from startDate to endDate.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    /**
     * Indices 0 to 5 in this array, in LABELS and in wheels all refer to the same wheel.
     */
    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    private final Dialog dialog;
    private final View contentView;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        // Without a range, the choice spans 100 years either side of now.
        start = builder.startDate != null ? builder.startDate : yearsFromNow(-100);
        end = builder.endDate != null ? builder.endDate : yearsFromNow(100);

        int layout = builder.layoutRes != 0 ? builder.layoutRes : R.layout.pickerview_time;
        contentView = LayoutInflater.from(context).inflate(layout, null);
        for (int i = 0; i < 6; i++) {
            wheels[i] = (WheelView) contentView.findViewById(WHEEL_IDS[i]);
            if (wheels[i] != null) {
                // A null type shows every wheel; a shorter array hides the wheels past its end.
                boolean shown = builder.type == null || (i < builder.type.length && builder.type[i]);
                wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
                wheels[i].setCyclic(false);
                wheels[i].setLabel(LABELS[i]);
                wheels[i].isCenterLabel(builder.centerLabel);
                if (builder.textColorCenter != 0) {
                    wheels[i].setTextColorCenter(builder.textColorCenter);
                }
                if (builder.dividerColor != 0) {
                    wheels[i].setDividerColor(builder.dividerColor);
                }
            }
        }
        // With a custom layout, its listener must wire submit and cancel itself, for instance by
        // calling returnData and dismiss.
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        } else {
            bindButtons();
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the content, at the bottom of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Runs last, after every wheel has been found and styled.
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private static Calendar yearsFromNow(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c;
    }

    private void bindButtons() {
        TextView submit = (TextView) contentView.findViewById(R.id.btnSubmit);
        TextView cancel = (TextView) contentView.findViewById(R.id.btnCancel);
        if (submit != null) {
            if (builder.submitColor != 0) {
                submit.setTextColor(builder.submitColor);
            }
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the date before the dialog closes.
                    returnData();
                    dismiss();
                }
            });
        }
        if (cancel != null) {
            if (builder.cancelColor != 0) {
                cancel.setTextColor(builder.cancelColor);
            }
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog without calling the listener.
                    dismiss();
                }
            });
        }
    }

    /**
     * Turns the wheels to the date, kept inside the range.
     */
    public void setDate(Calendar date) {
        Calendar c = Calendar.getInstance();
        // Works on a copy, so the caller's Calendar is never changed; null means now.
        c.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTimeInMillis());
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        // Each wheel gets an adapter for its range; the year wheel lists the start year to the end
        // year, so with the default range it has 201 rows.
        setWheel(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), c.get(Calendar.YEAR));
        setWheel(1, 1, 12, c.get(Calendar.MONTH) + 1);
        // The day wheel's length follows the month of the clamped date.
        setWheel(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
        setWheel(3, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        setWheel(4, 0, 59, c.get(Calendar.MINUTE));
        setWheel(5, 0, 59, c.get(Calendar.SECOND));
        // Day rebuilding is wired only when the year, month and day wheels all exist.
        if (wheels[0] != null && wheels[1] != null && wheels[2] != null) {
            OnItemSelectedListener dayUpdater = new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    updateDays();
                }
            };
            wheels[0].setOnItemSelectedListener(dayUpdater);
            wheels[1].setOnItemSelectedListener(dayUpdater);
        }
    }

    private void setWheel(int i, int min, int max, int value) {
        if (wheels[i] != null) {
            wheels[i].setAdapter(new NumericWheelAdapter(min, max));
            // The index is value minus min, so month 3 on a 1..12 adapter is row 2.
            wheels[i].setCurrentItem(value - min);
        }
    }

    /**
     * The month wheel keeps 1-12; the day wheel follows the month length.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops today's day of month, so setting a short month cannot roll over into the
        // next one before its length is read.
        c.clear();
        c.set(Calendar.YEAR, valueOf(0, Calendar.getInstance().get(Calendar.YEAR)));
        c.set(Calendar.MONTH, valueOf(1, 1) - 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // With day 31 selected and the month changed to 4, maxDay is 30, so the day wheel is
        // rebuilt as 1..30 showing 30.
        int day = Math.min(valueOf(2, 1), maxDay);
        setWheel(2, 1, maxDay, day);
    }

    /**
     * Reads the value under a wheel, falling back when the wheel or its adapter is missing or the
     * item is not an Integer. Hidden wheels still hold adapters from setDate, so their values
     * still count.
     */
    private int valueOf(int i, int fallback) {
        if (wheels[i] == null || wheels[i].getAdapter() == null) {
            return fallback;
        }
        Object item = wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
        return item instanceof Integer ? (Integer) item : fallback;
    }

    /**
     * Hands the date on the wheels, kept inside the range, to the listener.
     */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds and every field not set below.
        c.clear();
        c.set(valueOf(0, c.get(Calendar.YEAR)), valueOf(1, 1) - 1, 1, valueOf(3, 0), valueOf(4, 0), valueOf(5, 0));
        // The day is set after the year and month so it can be capped at that month's length; 31
        // becomes 29 for a leap February.
        c.set(Calendar.DAY_OF_MONTH, Math.min(valueOf(2, 1), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Clamping copies the boundary's full time, so a result past the end takes the end's hour,
        // minute and second too.
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        if (builder.listener != null) {
            builder.listener.onTimeSelect(c.getTime(), contentView);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
