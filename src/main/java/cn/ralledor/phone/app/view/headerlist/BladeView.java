/*
 * Draws a vertical index strip of entries (three text labels, then A to Z) and turns finger
 * positions into selections. dispatchTouchEvent maps each touch y to an entry index, and only when
 * that index changes does performItemClicked pass the full entry string to the listener and show a
 * centered circular popup with its first character. On release the selection, background tint and
 * popup are cleared. onDraw splits the height recorded at first draw evenly among the entries.
 */
package cn.ralledor.phone.app.view.headerlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.CircleTextView;

public class BladeView extends View {

	/**
	 * Drawing slots and touch indexes both follow this order; entry 0 is displayed as "定" rather
	 * than its first character.
	 */
	String[] haha = new String[] { "所在城市" ,"历史查询","热门城市","A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S","T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Index of the entry under the finger, or -1 when none, so callbacks fire only when the
	 * touched entry changes.
	 */
	int choose = -1;
	Paint paint = new Paint();
	boolean showbg = false;
	private CircleTextView circleTextView;
	private PopupWindow popupWindow;
	private TextView mPopupText;
	/**
	 * Every constructor overwrites this with the char_height dimension resource.
	 */
	private int charHeight = 15;//文字大小

	/**
	 * While false, touches still move the selection and tint the background but never call the
	 * listener or show the popup.
	 */
	private boolean canTouch = false;

	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(String name);
	}

	public BladeView(Context context) {
		super(context);
		charHeight= context.getResources().getDimensionPixelSize(R.dimen.char_height);
	}
	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		charHeight= context.getResources().getDimensionPixelSize(R.dimen.char_height);

	}
	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		charHeight= context.getResources().getDimensionPixelSize(R.dimen.char_height);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(showbg){
			canvas.drawColor(Color.parseColor("#11000000"));

		}else{
			canvas.drawColor(Color.parseColor("#00000000"));
		}

		int height = getHeight();
		// 只在首次绘制时记录高度
		if(changeHeight){
			h=height;
			changeHeight=false;
		}
		int width = getWidth();
		// Integer division, e.g. 590 / 29 gives 20, leaving the 10-pixel remainder empty at the
		// bottom.
		int singleHeight = h / haha.length;
		for (int i = 0; i < haha.length; i++) {
			paint.setColor(Color.parseColor("#009eff"));
			paint.setTextSize(charHeight);
			paint.setFakeBoldText(true);
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			if (i == choose) {
				paint.setColor(Color.parseColor("#009eff"));
			}
			float xPos = width / 2;
			// Text baseline sits at the bottom of slot i, so with 20-pixel slots entry 3 ("A") is
			// drawn at y = 80.
			float yPos = singleHeight * i + singleHeight;
			String text = haha[i].substring(0, 1);
			if(i==0){
				text="定";
			}
			canvas.drawText(text,
					xPos,
					yPos, paint);
			// The paint is reset after each entry, which is why every attribute is set again at
			// the top of the loop.
			paint.reset();
		}

	}

	private boolean changeHeight = true;
	private int h=0;

	public void setCantouch(boolean touchMode){
		canTouch = touchMode;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final float y = event.getY();
		final int oldChoose = choose;
		// Uses the current height, not h, e.g. y = 100 on a 580-pixel view gives 100 / 580 * 29 =
		// 5, which is "C"; values past either end are filtered out below.
		final int c = (int) (y / getHeight() * haha.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				showbg=true;
				if (oldChoose != c) {
					if (c >= 0 && c < haha.length) {
						performItemClicked(c);
						choose = c;
						invalidate();
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (oldChoose != c) {
					if (c >= 0 && c < haha.length) {
						performItemClicked(c);
						choose = c;
						invalidate();
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				showbg=false;
				choose = -1;
				dismissPopup();
				invalidate();
				break;
		}
		// Every event is consumed, including ones outside the entry range.
		return true;
	}

	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void performItemClicked(int item) {
		// Selection still changes even when this returns early, because choose is updated by the
		// caller.
		if(!canTouch) return;
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(haha[item]);
			showPopup(item);
		}
	}



	private void showPopup(int item) {
		// The popup and its text view are created once on first use and reused afterwards.
		if(popupWindow == null){
			circleTextView = new CircleTextView(getContext());
			circleTextView.setGravity(Gravity.CENTER);
			circleTextView.setTextColor(Color.parseColor("#ffffff"));
			circleTextView.setTextSize(24);
			circleTextView.setWidth((int) dp2px(60));
			circleTextView.setHeight((int) dp2px(60));
			popupWindow = new PopupWindow(circleTextView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		String text = haha[item].substring(0, 1);
		if(item==0){
			text="定";
		}
		circleTextView.setText(text);
		if (popupWindow.isShowing()) {
				popupWindow.update();
		}else{
			popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	public float dp2px(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 makes an int cast round to nearest, e.g. 60 dp at density 2 gives 120.5,
		// which becomes 120.
		return dp * scale + 0.5f;
	}

	public float sp2px(float sp) {
		return sp * getResources().getDisplayMetrics().scaledDensity;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}
	@Override
	protected Parcelable onSaveInstanceState() {
		// Any open popup is closed whenever the view's state is saved.
		dismissPopup();
		return super.onSaveInstanceState();
	}
}
