/*
 * Counts down a number of seconds on a text view by posting itself as a Runnable every 1000 ms
 * while the run flag is set. Each tick decrements mSeconds, formats it as hours, minutes and
 * seconds according to the three show flags and the colon or Chinese unit style, and calls the
 * step listener. When the count reaches zero it shows a zero text and calls the over listener
 * instead of posting again. setTimes must come before beginRun, which runs the first tick
 * immediately.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTimeTextView extends AppCompatTextView implements Runnable {

    // 时间<秒>
    long mSeconds;

    /**
     * Checked at the top of every tick; clearing it stops the countdown at the next tick.
     */
    private boolean run = false;

    /**
     * The three flags choose the layout, and five combinations are handled: h:m:s, h:m, h, m:s and
     * m. Other combinations format to null and get neither a zero text nor the over callback.
     */
    private boolean hoursBoolean = true;

    private boolean minutesBoolean = true;

    private boolean secondsBoolean = true;

    /**
     * 时间过了的回调
     */

    CountDownTimeOverListener overListener;

    CountDownTimeStepListener stepListener;

    boolean isShowZh = false;


    public interface CountDownTimeOverListener {
        /**
         * 时间过了
         */
        void overtime();
    }

    public interface CountDownTimeStepListener {
        /**
         * 倒计时过程中的每一秒的回调
         */
        void stepTime();
    }
    /**
     * A value of 0 turns span colouring off, so 0 itself cannot be used as a span colour.
     */
    int spanColorInt = 0;

    public MyTimeTextView(Context context) {
        super(context);
    }

    public MyTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    Paint mPaint;


    public MyTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();

    }


    /**
     * 是否由本控件设置文本   false 时由外部设置
     */
    boolean settext = true;



    /**
     * 设置显示 类似  4:31 俩个样式。 true显示 4时31分; false显示 4:31
     * @param isShowZh
     */
    public void setShowStyle(boolean isShowZh){
        this.isShowZh = isShowZh;
    }


    public void isSettext(boolean b){
        settext = b;
    }

    /**
     * 设置是否按照时分秒
     * @param hoursBoolean
     * @param minutesBoolean
     * @param secondsBoolean
     */
    public void isShowHMS(boolean hoursBoolean,boolean minutesBoolean,boolean secondsBoolean) {
        this.hoursBoolean = hoursBoolean;
        this.minutesBoolean = minutesBoolean;
        this.secondsBoolean = secondsBoolean;
    }

    public void setSpanColorInt(@ColorInt int spanColorInt) {
        this.spanColorInt = spanColorInt;
    }

    /**
     * 倒计时文本开跑
     */
    public void beginRun() {
        // Removing pending posts first keeps repeated calls from running two tick chains at once.
        this.removeCallbacks(this);
        run = true;
        // The first tick runs at once and already decrements, so setTimes(3) shows 00:00:02
        // immediately and 00:00:01 a second later; the third tick shows 00:00:00 and calls
        // overtime.
        run();
    }

    public boolean isRun() {
        return run;
    }

    public void stopRun() {
        run = false;
        this.removeCallbacks(this);
    }

    public void setCountDownTimeStepListener(
            CountDownTimeStepListener countDownTimeListener) {
        this.stepListener = countDownTimeListener;
    }



    /**
     * 设置监听器
     *
     * @param mCountDownTimerListener
     */
    public void setCountDownTimeOverListener(
            CountDownTimeOverListener mCountDownTimerListener) {
        this.overListener = mCountDownTimerListener;
    }

    /**
     * 设置时间的秒数
     *
     * @param mSeconds
     */
    public void setTimes(long mSeconds) {
        this.mSeconds = mSeconds;
    }

    /**
     * Only changes the flag. Unlike stopRun, a pending tick stays posted and stops itself when it
     * reads false.
     */
    public void setRun(boolean run) {
        this.run = run;
    }

    @Override
    public void run() {
        if (run) {
            mSeconds--;
        } else {
            this.removeCallbacks(this);
            return;
        }

        // A start value of 0 or less ends on the first tick without any step callback.
        if (mSeconds <= 0) {
            if (hoursBoolean && minutesBoolean && secondsBoolean) {
                if (settext) {
                    setText("00:00:00");
                }
                if (overListener != null) {
                    overListener.overtime();
                }
            } else if (hoursBoolean && minutesBoolean && !secondsBoolean) {
                if (settext) {
                    setText("00:00");
                }
                if (overListener != null) {
                    overListener.overtime();
                }
            } else if (hoursBoolean && !minutesBoolean && !secondsBoolean) {
                if (settext) {
                    setText("0");
                }
                if (overListener != null) {
                    overListener.overtime();
                }
            } else if (!hoursBoolean && minutesBoolean && secondsBoolean) {
                if (settext) {
                    setText("00:00");
                }
                if (overListener != null) {
                    overListener.overtime();
                }
            } else if (!hoursBoolean && minutesBoolean && !secondsBoolean) {
                setText("0");
                if (overListener != null) {
                    overListener.overtime();
                }
            }
            this.removeCallbacks(this);

            return;
        } else {
            synchronized (this) {
                setText(getSpannableString());
                if (settext) {
                    setText(second2TimeSecond(mSeconds));
                }
                if (stepListener != null) {
                    stepListener.stepTime();
                }
                // Reposting happens only on this branch, so the chain ends by itself at zero.
                this.postDelayed(this, 1000);
            }
        }
    }

    @NonNull
    private SpannableString getSpannableString() {
        String timeShow = second2TimeSecond(mSeconds);
        if (timeShow == null) {
            timeShow = "";
        }
        SpannableString spannableString = new SpannableString(timeShow);

        // The pattern matches the unit characters 时, 分 and 秒, so colouring only shows in the
        // Chinese style.
        if (spanColorInt!=0) {
            Pattern pattern = Pattern.compile("[时|分|秒]");
            Matcher matcher = pattern.matcher(timeShow);
            while (matcher.find()) {
                if (timeShow.contains(matcher.group())) {
                    spannableString.setSpan(new ForegroundColorSpan(spanColorInt), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * 把秒转换成时分秒格式
     *
     * @return
     */
    private String second2TimeSecond(long times) {
        // Example: 3725 s gives h = 1, m = 2, s = 5, shown as 01:02:05 or 01时02分05秒. Hours are not
        // wrapped, so 100 hours show as 100. When hours are hidden, whole hours are dropped: 3725
        // s in minutes-and-seconds mode shows 02:05.
        long h = times / 3600;
        long m = (times % 3600) / 60;
        long s = (times % 60);

        String hh = h < 10 ? (h == 0 ? ("0" + "0") : "0" + String.valueOf(h)) : String.valueOf(h);
        // Zero minutes show as 00, except in minutes-only mode, where they show as 0 to match the
        // zero text set in run.
        String mm = m < 10 ? (m == 0 ?
                (!hoursBoolean && minutesBoolean && !secondsBoolean ? "0" : ("0" + "0")) : "0" + String.valueOf(m)) : String.valueOf(m);

        String ss = s < 10 ? (s == 0 ? ("0" + "0") : "0" + String.valueOf(s)) : String.valueOf(s);
        String result = getShowString(hh, mm, ss);
        if (result!=null)
            return result;
        return null;
    }

    @Nullable
    private String getShowString(String hh, String mm, String ss) {
        // Null when the flag combination is not one of the five handled ones, in either style.
        return isShowZh?getZhString(hh, mm, ss):getDefaultString(hh, mm, ss);
    }

    /**
     * 中文显示样式  时 分 秒
     * @param hh
     * @param mm
     * @param ss
     * @return
     */
    @Nullable
    private String getZhString(String hh, String mm, String ss) {
        String result = null;
        if (hoursBoolean && minutesBoolean && secondsBoolean) {
            result = hh + "时" + mm + "分" + ss + "秒";
        } else if (hoursBoolean && minutesBoolean && !secondsBoolean) {
            result = hh + "时" + mm + "分";
        } else if (hoursBoolean && !minutesBoolean && !secondsBoolean) {
            result = hh + "时";
        } else if (!hoursBoolean && minutesBoolean && secondsBoolean) {
            result = mm + "分" + ss + "秒";
        } else if (!hoursBoolean && minutesBoolean && !secondsBoolean) {
            result = mm + "分";
        }
        return result;
    }

    /**
     * 默认样式
     * @param hh
     * @param mm
     * @param ss
     * @return
     */
    @Nullable
    private String getDefaultString(String hh, String mm, String ss) {
        String result = null;
        if (hoursBoolean && minutesBoolean && secondsBoolean) {
            result = hh + ":" + mm + ":" + ss;
        } else if (hoursBoolean && minutesBoolean && !secondsBoolean) {
            result = hh + ":" + mm;
        } else if (hoursBoolean && !minutesBoolean && !secondsBoolean) {
            result = hh;
        } else if (!hoursBoolean && minutesBoolean && secondsBoolean) {
            result = mm + ":" + ss;
        } else if (!hoursBoolean && minutesBoolean && !secondsBoolean) {
            result = mm;
        }
        return result;
    }

}
