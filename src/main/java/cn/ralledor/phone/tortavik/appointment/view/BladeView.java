/*
 * Draws a vertical strip of index labels and turns a finger's vertical position into a selected
 * label. Each label's first character is drawn in an equal-height row. During a touch, each change
 * of row sends the full label to the listener and shows a centered circular popup with that
 * character. Lifting the finger clears the selection and the dim background and closes the popup.
 */
package cn.ralledor.phone.tortavik.appointment.view;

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
	private PopupWindow popupWindow;
	private CircleTextView circleTextView;

	/**
	 * 每次都必须包括的初始化参数
	 */
	public BladeView(Context context) {
		// The field default of 15 is replaced here, because field initializers run before the
		// constructor body.
		super(context);
		// 获取自定义的大小
		charHeight = context.getResources().getDimensionPixelSize(
				R.dimen.appointment_blade_view_sort_text_size);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		charHeight = context.getResources().getDimensionPixelSize(
				R.dimen.appointment_blade_view_sort_text_size);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		charHeight = context.getResources().getDimensionPixelSize(
				R.dimen.appointment_blade_view_sort_text_size);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Closes a popup left open by an unfinished touch before the view state is saved.
		dismissPopup();
		return super.onSaveInstanceState();
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	/**
	 * While false, performItemClicked returns early, so the listener gets no calls and no popup
	 * appears. The selection index still tracks the finger.
	 */
	private boolean canTouch = false;

	public void setCantouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	/**
	 * 必须初始化的一个值
	 */
	private int height;

	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	/**
	 * There are 29 rows. The first three labels are multi-character, so onDraw and showPopup use
	 * only their first character, and index 0 is shown as "定".
	 */
	String[] haha = new String[] { "所在城市", "历史查询", "热门城市", "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * 当前选择的哪一个下标，未选择为-1
	 */
	int choose = -1;

	/**
	 * 当前的画笔
	 */
	Paint paint = new Paint();

	/**
	 * 是否显示背景
	 */
	boolean showbg = false;

	/**
	 * 显示字体的大小
	 */
	private int charHeight = 15;

	/**
	 * 回调更新数据
	 */
	private OnItemClickListener onItemClickListener;

	/**
	 * 是否调整高度
	 */
	private boolean changeHeight = true;

	private TextView mPopupText;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showbg) {
			canvas.drawColor(Color.parseColor("#11000000"));
		} else {
			canvas.drawColor(Color.parseColor("#00000000"));
		}
		int height = getHeight();
		// The height is captured on the first draw only, so later size changes do not change the
		// row spacing.
		if (changeHeight) {
			this.height = height;
			changeHeight = false;
		}

		int width = getWidth();
		// For example, a height of 870 gives 870 / 29 = 30 pixels per row, and row i has its
		// baseline at 30 * i + 30.
		int singleHeight = this.height / haha.length;

		for (int i = 0; i < haha.length; i++) {
			paint.setColor(Color.parseColor("#1FCC9E"));
			paint.setTextSize(charHeight);
			paint.setFakeBoldText(true);
			paint.setAntiAlias(true);
			// 居中
			paint.setTextAlign(Paint.Align.CENTER);
			if (i == choose) {
				paint.setColor(Color.parseColor("#1FCC9E"));
			}
			float xPos = width / 2;
			float yPos = singleHeight * i + singleHeight;
			String s = haha[i].substring(0, 1);
			if (i == 0) {
				s = "定";
			}
			canvas.drawText(s, xPos, yPos, paint);

			// reset clears every paint setting, which is why all of them are set again at the top
			// of each loop pass.
			paint.reset();
		}

	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();

		final int oldChoose = choose;
		// This uses the live getHeight, not the captured height. For example, y = 95 with a height
		// of 870 gives (int) 3.16 = 3, which is "A". A small negative y truncates to 0.
		final int newChoose = (int) (y / getHeight() * haha.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
			showbg = false;
			choose = -1;
			dismissPopup();
			invalidate();
			break;
		// DOWN and MOVE share the same row-change check, but only DOWN turns on the background.
		case MotionEvent.ACTION_DOWN:
			showbg = true;
			if (oldChoose != newChoose && newChoose >= 0
					&& newChoose < haha.length) {
				performItemClicked(newChoose);
				choose = newChoose;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != newChoose && newChoose >= 0
					&& newChoose < haha.length) {
				performItemClicked(newChoose);
				choose = newChoose;
				invalidate();
			}
			break;
		}
		// Every touch event is consumed, so touches never pass through to views below the strip.
		return true;
	}

	private void performItemClicked(int position) {
		if (!canTouch) {
			return;
		}
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(haha[position]);
			// The popup appears only when a listener is set.
			showPopup(position);
		}

	}

	private void showPopup(int position) {
		// The popup and its text view are created on first use and then reused.
		if (null == popupWindow) {
			circleTextView = new CircleTextView(getContext());
			circleTextView.setGravity(Gravity.CENTER);
			circleTextView.setTextColor(Color.parseColor("#ffffff"));
			circleTextView.setTextSize(24);
			circleTextView.setWidth((int) dp2px(60));
			circleTextView.setHeight((int) dp2px(60));
			popupWindow = new PopupWindow(circleTextView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}

		String s = haha[position];
		s = s.substring(0, 1);
		if (position == 0) {
			s = "定";
		}
		circleTextView.setText(s);

		if (popupWindow.isShowing()) {
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * The 0.5 makes a later int cast round to nearest. For example, density 2.0 gives 60 * 2 + 0.5
	 * = 120.5, which becomes 120.
	 */
	public float dp2px(float value) {
		final float scale = getResources().getDisplayMetrics().density;
		return value * scale + 0.5f;
	}

	public float sp2px(float value) {
		final float scale = getResources().getDisplayMetrics().scaledDensity;
		return value * scale;
	}

}
