/*
 * TextView that drives a one-second tick and formats second counts as clock text. beginRun calls
 * run directly, and while the run flag is true each run reposts the view itself as a Runnable one
 * second later and calls the listener's stepTime. The listener must be set and the flag set true
 * before starting. Clearing the flag ends the loop at the next tick, and stopRun drops the pending
 * post. second2TimeSecond chooses which clock parts to show from the three display flags; all
 * three start true, which gives HH:MM:SS.
 */
package cn.ralledor.phone.taxi.taxi.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyAddTimeTextView extends TextView implements Runnable {


    Paint mPaint;

    public MyAddTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    public MyAddTimeTextView(Context context) {
        super(context);

    }

    public MyAddTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
    }

    public interface CountDownTimeOverListener {//接口
        public void stepTime();
    }

    CountDownTimeOverListener ctl;

    long mSeconds;
    private boolean run = false;
    private boolean hoursBoolean = true;
    private boolean minutesBoolean = true;
    private boolean secondsBoolean = true;
    boolean settext = true;

    public void beginRun(){
        run();
    }

    public boolean isRun() {
        return run;
    }
    public void isSettext(boolean flag){
        settext = flag;
    }
    @Override
    public void run() {
        // When run is false the pending callback is removed, so setRun(false) stops the loop at
        // its next tick.
        if (run) {
            synchronized (this) {
                // Reposting before calling stepTime keeps one tick per second on the view's UI
                // thread; ctl must already be set, or this line's next call throws
                // NullPointerException.
                postDelayed(this, 1000);
                ctl.stepTime();
            }
        } else {
            removeCallbacks(this);
        }
    }

    public String second2TimeSecond(long second) {
        String hours = null;
        String minutes = null;
        String seconds = null;
        String defZero = "0";
        // Example: 3725 gives hours 3725/3600 = 1, minutes (3725%3600)/60 = 2 and seconds 125%60 =
        // 5, padded to 01:02:05.
        hours = second / (60 * 60) + "";
        minutes = (second % (60 * 60)) / 60 + "";
        seconds = ((second % (60 * 60)) % 60) + "";
        // Values under 10 get a leading zero and zero becomes 00; hours of 10 or more are left as
        // they are, so 100 hours prints as 100.
        if (Long.parseLong(hours) < 10) {
            if (Long.parseLong(hours) == 0) {
                hours = defZero + defZero;
            } else {
                hours = defZero + hours;
            }
        } else {
            hours = hours + "";
        }
        if (Long.parseLong(minutes) < 10) {
            if (Long.parseLong(minutes) == 0) {
                // Zero minutes prints as a single 0 only in minutes-only mode.
                if (!hoursBoolean && minutesBoolean && !secondsBoolean) {
                    minutes = defZero;
                } else {
                    minutes = defZero + defZero;
                }

            } else {
                minutes = defZero + minutes;
            }
        } else {
            minutes = minutes + "";
        }
        if (Long.parseLong(seconds) < 10) {
            if (Long.parseLong(seconds) == 0) {
                seconds = defZero + defZero;
            } else {
                seconds = defZero + seconds;
            }

        } else {
            seconds = seconds + "";
        }
        // The flag combination picks the parts; any combination not listed, such as hours with
        // seconds but no minutes, returns null.
        if (hoursBoolean && minutesBoolean && secondsBoolean) {//时分秒
            return hours + ":" + minutes + ":" + seconds;
        } else if (hoursBoolean && minutesBoolean && !secondsBoolean) {//时分
            return hours + ":" + minutes;
        } else if (hoursBoolean && !minutesBoolean && !secondsBoolean) {//时
            return hours;
        } else if (!hoursBoolean && minutesBoolean && secondsBoolean) {//分秒
            return minutes + ":" + seconds;
        } else if (!hoursBoolean && minutesBoolean && !secondsBoolean) {//分
            return minutes;
        } else return null;

    }

    public void setCountDownTimeOverListener(CountDownTimeOverListener ctl) {//set方法
        this.ctl = ctl;
    }

    public void setRun(boolean run) {
        this.run = run;
    }


    public void setTimes(long times) {//设置里面的时间
        this.mSeconds = times;
    }

    /**
     * Only the pending post is removed and run keeps its value, so a later beginRun resumes
     * ticking if run is still true.
     */
    public void stopRun() {
        removeCallbacks(this);
    }


}
