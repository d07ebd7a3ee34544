/*
 * A TextView that counts a number of seconds down once per second and shows what remains as hours,
 * minutes and seconds with Chinese unit characters. The view is its own Runnable: run() decrements
 * the count, redraws it and reposts itself on the view's queue one second later until the count
 * reaches zero, then notifies the listener once. Ticks only happen while the run flag is true, so
 * setRun(true) must be called before beginRun().
 */
package cn.ralledor.phone.trip.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时秒数
 */
public class MTimeTextView extends TextView implements Runnable {
    long mSeconds;
    CountDownTimeOverListener countDownTimeOverListener;
    private boolean run = false;

    Paint mPaint;

    public MTimeTextView(Context context) {
        super(context);
    }

    public MTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();

    }

    public MTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();

    }

    /**
     * Takes a count in seconds despite the parameter name; the first tick decrements before
     * displaying, so setTimes(10) first shows 00时00分09秒.
     */
    public void setTimes(long Hours) {
        mSeconds = Hours;
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    public void beginRun() {
        // Dropping any pending tick first keeps a second call from starting a second chain of
        // one-second posts.
        removeCallbacks(this);
        run();
    }

    public void stopRun() {
        removeCallbacks(this);
    }

    private String second2TimeSecond(long seconds) {

        // Example: 3725 becomes 1 hour, 2 minutes and 5 seconds, shown as 01时02分05秒; an hour count
        // of 100 or more prints all its digits.
        long hour = seconds / 3600;
        long min = (seconds % 3600) / 60;
        long second = (seconds) % 60;
        String showHourS = null;
        String showMinS = null;
        String showSecS = null;
        if (hour < 10) {
            if (hour == 0) {
                showHourS = "00";
            } else {
                showHourS = "0" + String.valueOf(hour);
            }
        } else {
            showHourS = String.valueOf(hour);
        }
        if (min < 10) {
            if (min == 0) {
                showMinS = "00";
            } else {
                showMinS = "0" + String.valueOf(min);
            }
        } else {
            showMinS = String.valueOf(min);
        }
        if (second < 10) {
            if (second == 0) {
                showSecS = "00";
            } else {
                showSecS = "0" + String.valueOf(second);
            }
        } else {
            showSecS = String.valueOf(second);
        }
        return showHourS + "时" + showMinS + "分" + showSecS+ "秒";
    }

    @Override
    public void run() {
        if (run) {
            mSeconds--;
            if (mSeconds <= 0) {
                setText("00时00分00秒");
                if (countDownTimeOverListener != null) {
                    countDownTimeOverListener.overtime();
                }
                removeCallbacks(this);
            } else {
                synchronized (this) {
                    setText(second2TimeSecond(mSeconds));
                    postDelayed(this, 1000);
                }
            }
        } else {
            // Clearing the flag with setRun(false) ends the chain at the next tick, leaving the
            // last shown value on screen.
            removeCallbacks(this);
        }
    }

    /**
     * 回调
     */
    public interface CountDownTimeOverListener {
        public void overtime();
    }

    /**
     * 回调
     */
    public void setCountDownTimeOverListener(
            CountDownTimeOverListener listener) {
        countDownTimeOverListener = listener;
    }
}
