/*
 * A TextView countdown over a number of seconds with a configurable layout: which of hours,
 * minutes and seconds appear, colon or Chinese unit separators, an optional color for the unit
 * characters, and whether the view writes its own text at all. run() is both the tick and the
 * Runnable posted to the view's queue: each call decrements the count, formats it through
 * second2TimeSecond, getShowString and getSpannableString, calls the step listener and reposts
 * itself one second later. At zero it shows a zero string for the chosen layout and calls the over
 * listener. beginRun and stopRun set the run flag themselves.
 */
package cn.ralledor.phone.trip.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 倒计时秒数
 */
public class MyTimeTextView extends TextView implements Runnable {
	long mSeconds;
	CountDownTimeOverListener overListener;

	CountDownTimeStepListener stepListener;
	private boolean run = false;
	/**
	 * Only five combinations have a layout: all three, hours and minutes, hours only, minutes and
	 * seconds, and minutes only; any other combination formats to null.
	 */
	private boolean hoursBoolean = true, minutesBoolean = true, secondsBoolean = true;

	Paint mPaint;
	boolean isShowZh = false;
	int spanColorInt = 0;
	/**
	 * When false, ticks still run and call the listeners but leave the text unchanged, except in
	 * the minutes-only case at zero.
	 */
	boolean settext=true;

	public MyTimeTextView(Context context) {
		super(context);
	}

	public MyTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();

	}

	public MyTimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();

	}

	/**
	 * The value is a count of seconds and is decremented before the first display.
	 */
	public void setTimes(long Hours) {
		mSeconds = Hours;
	}

	public boolean isRun() {
		return run;
	}

	/**
	 * 是否显示小时、分钟、秒 true代表显示，false代表不显示
	 * 参数：时、分、秒
	 */
	public void isShowHMS(boolean ishours, boolean isminutes, boolean isseconds) {

		hoursBoolean = ishours;
		minutesBoolean = isminutes;
		secondsBoolean = isseconds;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	public void beginRun() {
		removeCallbacks(this);
		run = true;
		run();
	}

	public void stopRun() {
		run = false;
		removeCallbacks(this);
	}

	private String second2TimeSecond(long seconds) {
		String showString = null;
		long hour = seconds / 3600;
		// Minutes are taken modulo an hour even when hours are hidden, so in the
		// minutes-and-seconds layout 3725 seconds shows 02:05, not 62:05.
		long min = (seconds % 3600) / 60;
		long second = (seconds) % 60;
		String showHourS = null;
		String showMinS = null;
		String showSecS = null;
		if (hour < 10) {
			if (hour == 0) {
				showHourS = "0" +"0";

			} else {
				showHourS = "0" + String.valueOf(hour);
			}
		} else {
			showHourS = String.valueOf(hour);
		}
		if (min < 10) {
			if (min == 0) {
				// In the minutes-only layout a zero minute shows as a single 0, matching the zero
				// string run() sets at the end; every other zero field is padded to 00.
				if((hoursBoolean==false)&&(minutesBoolean==true)&&(secondsBoolean==false)){
					showMinS = "0";
				}else{
					showMinS = "0" +"0";

				}
			} else {
				showMinS = "0" + String.valueOf(min);
			}
		} else {
			showMinS = String.valueOf(min);
		}
		if (second < 10) {
			if (second == 0) {
				showSecS = "0" +"0";

			} else {
				showSecS = "0" + String.valueOf(second);
			}
		} else {
			showSecS = String.valueOf(second);
		}


		showString=getShowString(showHourS, showMinS, showSecS);

		return showString!=null?showString:null;
	}

	/*
	 * 设置是否以中文单位显示
	 */
	public void setShowStyle(boolean isShowZh){
		this.isShowZh=isShowZh;
	}

	/*
	 * 设置显示颜色
	 */
	public void setSpanColorInt(int spanColorInt){
		this.spanColorInt=spanColorInt;
	}

	/**
	 * 时、分、秒哪个显示
	 */
	private String getShowString(String showHourS, String showMinS, String showSecS) {
		String showString = null;

		if (isShowZh) {
			showString=getZhString(showHourS, showMinS, showSecS);
		} else {
			showString=getDefaultString(showHourS, showMinS, showSecS);
		}
		return showString;
	}

	private String getDefaultString(String showHourS, String showMinS, String showSecS) {
		// Example: 3725 seconds gives 01:02:05 with all three shown, or 01:02 with seconds hidden.
		if((hoursBoolean==true)&&(minutesBoolean==true)&&(secondsBoolean==true)){
			return showHourS+":"+showMinS+":"+showSecS;
		}else if((hoursBoolean==true)&&(minutesBoolean==true)&&(secondsBoolean==false)){
			return showHourS+":"+showMinS;
		}else if((hoursBoolean==true)&&(minutesBoolean==false)&&(secondsBoolean==false)){
			return showHourS;
		}else if((hoursBoolean==false)&&(minutesBoolean==true)&&(secondsBoolean==true)){
			return showMinS+":"+showSecS;
		}else if((hoursBoolean==false)&&(minutesBoolean==true)&&(secondsBoolean==false)){
			return showMinS;
		}else{
			return null;
		}
	}

	private String getZhString(String showHourS, String showMinS, String showSecS) {
		if((hoursBoolean==true)&&(minutesBoolean==true)&&(secondsBoolean==true)){
			return showHourS+"时"+showMinS+"分"+showSecS+"秒";
		}else if((hoursBoolean==true)&&(minutesBoolean==true)&&(secondsBoolean==false)){
			return showHourS+"时"+showMinS+"分";
		}else if((hoursBoolean==true)&&(minutesBoolean==false)&&(secondsBoolean==false)){
			return showHourS+"时";
		}else if((hoursBoolean==false)&&(minutesBoolean==true)&&(secondsBoolean==true)){
			return showMinS+"分"+showSecS+"秒";
		}else if((hoursBoolean==false)&&(minutesBoolean==true)&&(secondsBoolean==false)){
			return showMinS+"分";
		}else{
			return null;
		}
	}

	@Override
	public void run() {
		if (run) {
			mSeconds--;
			if (mSeconds <= 0) {
				// The zero text follows the layout's field count; for an unlisted combination
				// nothing is shown and the over listener is not called, though the tick chain
				// still ends below.
				if((hoursBoolean==true)&&(minutesBoolean==true)&&(secondsBoolean==true)){
					if (settext){
						setText("00:00:00");
					}
					if (overListener != null) {
						overListener.overtime();
					}

				}else if((hoursBoolean==true)&&(minutesBoolean==true)&&(secondsBoolean==false)){
					if(settext){
						setText("00:00");
					}
					if (overListener != null) {
						overListener.overtime();
					}
				}else if((hoursBoolean==true)&&(minutesBoolean==false)&&(secondsBoolean==false)){
					if (settext) {
                        setText("0");
                    }
					if (overListener != null) {
						overListener.overtime();
					}
				}else if((hoursBoolean==false)&&(minutesBoolean==true)&&(secondsBoolean==true)){
					if (settext) {
                        setText("00:00");
                    }
					if (overListener != null) {
						overListener.overtime();
					}
				}else if((hoursBoolean==false)&&(minutesBoolean==true)&&(secondsBoolean==false)){
					// This branch writes the text without checking settext.
					setText("0");
					if (overListener != null) {
						overListener.overtime();
					}
				}
				removeCallbacks(this);
			} else {

				synchronized (this) {
					if (settext){
						setText(getSpannableString());
					}
					if (stepListener != null) {
						stepListener.stepTime();
					}
					// The next tick is posted after the step listener returns, so each period is
					// one second plus the time spent in this block.
					postDelayed(this, 1000);
				}
			}
		} else {
			removeCallbacks(this);
		}
	}

	private SpannableString getSpannableString() {
		String target =second2TimeSecond(mSeconds);
		// A null from the formatter, produced by an unlisted layout, becomes empty text.
		if (target == null) {
			target = "";
		}
		SpannableString spanStr = new SpannableString(target);
		// A color of 0 means no coloring, so fully transparent black cannot serve as the unit
		// color.
		if(spanColorInt == 0){
			return spanStr;
		}
		// The character class matches each unit character, so only 时, 分 and 秒 get the color while
		// the digits keep the view's text color; colon output has no matches and stays plain.
		String patternstr="[时|分|秒]";
		Matcher matcher = Pattern.compile(patternstr).matcher(target);
		while (matcher.find()) {
			if (target.contains(matcher.group())) {
				spanStr.setSpan(new ForegroundColorSpan(spanColorInt), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spanStr;
	}
	/**
	 * 回调
	 */
	public interface CountDownTimeOverListener {
		public void overtime();
	}

	public interface CountDownTimeStepListener {
		public void stepTime();
	}

	/**
	 * 回调
	 */
	public void setCountDownTimeOverListener(
			CountDownTimeOverListener listener) {
		overListener = listener;
	}

	public void setCountDownTimeStepListener(
			CountDownTimeStepListener listener) {
		stepListener = listener;
	}


	/**
	 * Read on every tick, so changing it takes effect from the next second.
	 */
	public void isSettext(boolean settext){
		this.settext=settext;
	}
}
