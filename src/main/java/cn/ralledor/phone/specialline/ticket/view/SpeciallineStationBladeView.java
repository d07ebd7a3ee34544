/*
 * Draws the first character of each string in a list as a vertical strip, one fixed-height row
 * each, and reports touches on a row to a listener. Dividing the touch y by the row height picks
 * the row. A change of row on down or move calls the listener and shows a centred circular popup
 * with that character. Up clears the selection and hides the popup. Nothing is reported until
 * setCantouch(true) and a listener are both set, and the list holds one blank entry until setHaha
 * replaces it.
 */
package cn.ralledor.phone.specialline.ticket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.CircleTextView;

import java.util.ArrayList;
import java.util.List;

public class SpeciallineStationBladeView extends View {

	/**
	 * Entries must be non-empty, since onDraw and showPopup both take substring(0, 1).
	 */
	List<String> haha = new ArrayList<>();
	/**
	 * Reset to -1 on ACTION_UP, so the next press on the same row counts as a change.
	 */
	int choose = -1;// 用来标记当前选择的索引

	private TextView mPopupText;

	private PopupWindow popupWindow;
	private CircleTextView circleTextView;

	private int height;

	Paint paint = new Paint();

	boolean showbg = false;

	public SpeciallineStationBladeView(Context context) {
		super(context);
		charHeight = context.getResources().getDimensionPixelSize(R.dimen.blade_view_text_size);
		singleHeight = context.getResources().getDimensionPixelSize(R.dimen.blade_view_height);
		haha.add(" ");
	}

	public SpeciallineStationBladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		haha.add(" ");
		charHeight = context.getResources().getDimensionPixelSize(R.dimen.blade_view_text_size);
		singleHeight = context.getResources().getDimensionPixelSize(R.dimen.blade_view_height);
	}

	public SpeciallineStationBladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		haha.add(" ");
		charHeight = context.getResources().getDimensionPixelSize(R.dimen.blade_view_text_size);
		singleHeight = context.getResources().getDimensionPixelSize(R.dimen.blade_view_height);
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
		if (changeHeight) {
			this.height = height;
			changeHeight = false;// 只记录首次绘制时的高度
		}
		int width = getWidth();

		for (int i = 0; i < haha.size(); i++) {

			paint.setColor(Color.parseColor("#009eff"));
			paint.setTextSize(charHeight);
			paint.setFakeBoldText(true);
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			if (i == choose) {
				paint.setColor(Color.parseColor("#009eff"));
			}
			// The baseline of row i is singleHeight*(i+1): with 15-pixel rows, row 0 sits at y=15
			// and row 2 at y=45. The paint is reset after each row, so every setting is applied
			// again.
			canvas.drawText(haha.get(i).substring(0, 1), width / 2, singleHeight * i + singleHeight, paint);
			paint.reset();
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Hides any shown popup whenever the view's state is saved.
		dismissPopup();
		return super.onSaveInstanceState();
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private int charHeight = 15;
	private int singleHeight = 15;

	private boolean changeHeight = true;// 判断是否是首次加载

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();

		final float y = event.getY();// 点击y坐标
		final int oldChoose = choose;
		// Integer truncation picks the row: with 15-pixel rows, y=32 gives row 2 and y=-10 still
		// gives row 0.
		final int c = (int) (y / singleHeight);// 点击位置对应的索引
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			showbg = false;
			// Only a change of row triggers the listener, so holding on one row reports once; rows
			// outside the list are ignored.
			if (oldChoose != c) {
				if (c >= 0 && c < haha.size()) {

					performItemClicked(c);

					choose = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c) {
				if (c >= 0 && c < haha.size()) {
					performItemClicked(c);
					choose = c;
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			showbg = false;
			choose = -1;
			dismissPopup();
			invalidate();

			break;
		}
		// Every event is consumed, so the move and up events of the same gesture keep arriving
		// here.
		return true;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	private OnItemClickListener onItemClickListener;

	private void performItemClicked(int c) {
		// canTouch starts false, so no selection is reported and no popup shown until
		// setCantouch(true). The popup also needs a listener.
		if (!canTouch) {
			return;
		}
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(haha.get(c));
			showPopup(c);
		}
	}

	private void showPopup(int index) {
		// Blank entries such as the initial " " trim to empty and show no popup.
		String word = haha.get(index).substring(0, 1).trim();
		if (StringUtils.isEmpty(word)) {
			return;
		}

		// The popup and its 60dp circular text view are built once, on first use; later calls only
		// change the text.
		if (popupWindow == null) {
			circleTextView = new CircleTextView(getContext());
			circleTextView.setGravity(Gravity.CENTER);
			circleTextView.setTextColor(Color.parseColor("#ffffff"));
			circleTextView.setTextSize(26);
			circleTextView.getPaint().setFakeBoldText(true);
			circleTextView.setWidth((int) dp2px(60));
			circleTextView.setHeight((int) dp2px(60));
			popupWindow = new PopupWindow(circleTextView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		circleTextView.setText(word);
		if (popupWindow.isShowing()) {
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	public float dp2px(float dipValue) {
		float scale = getResources().getDisplayMetrics().density;
		// The added 0.5 rounds to nearest when the caller casts to int: 60dp at density 2.75 gives
		// 165.5, cast to 165.
		return dipValue * scale + 0.5f;
	}

	public float sp2px(float spValue) {
		return spValue * getResources().getDisplayMetrics().scaledDensity;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	private boolean canTouch = false;

	public void setCantouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	public void setHaha(List<String> haha) {
		// The strings are copied into the internal list, so later changes to the caller's list do
		// not reach the strip. A null argument leaves the strip empty, and the initial blank entry
		// is removed either way.
		this.haha.clear();
		if (haha != null) {
			this.haha.addAll(haha);
		}
		invalidate();
	}
}
