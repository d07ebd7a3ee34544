/*
 * Makes a ListView act as a wheel picker. After the first layout it records one row's height, and
 * the scroll handlers do nothing while that is 0. During scrolling it picks the row nearest the
 * top, recolors the rows around it and informs the OnWheelChangeListener when that position
 * changes; once scrolling stops it smooth-scrolls in steps until a row edge meets the top.
 */
package cn.ralledor.phone.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;

/**
 * 单选控件
 */
public class SingleSelectView extends ListView implements View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener, AbsListView.OnScrollListener {

	private final static int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

	private int itemHeightPixels = 0;// 每一项的像素

	OnWheelChangeListener onWheelChangeListener;

	private int currentPosition = -1;

	public final static int SMOOTH_SCROLL_DURATION = 50;

	/**
	 * With 6, placeholder is (6 - 2) / 2 = 2 rows on each side of the highlighted row.
	 */
	int wheelSize = 6;

	public SingleSelectView(Context context) {
		super(context);
		init();
	}

	public SingleSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SingleSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化界面
	 */
	@SuppressLint("NewApi")
	private void init() {
		setVerticalScrollBarEnabled(false);// 设置垂直滚动条是否显示
		setScrollingCacheEnabled(false);
		setCacheColorHint(Color.TRANSPARENT);
		setFadingEdgeLength(0);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
		setDividerHeight(0);
		setOnScrollListener(this);// 设置滚动监听器
		setOnTouchListener(this);// 设置触摸监听器
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			this.setNestedScrollingEnabled(true);
		}
		// Skipped in the layout editor's preview, where no rows are measured.
		if (!isInEditMode()) {
			// The listener removes itself in onGlobalLayout once a row has been measured.
			getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}

	public interface OnWheelChangeListener {
		void onItemSelected(boolean isSelected, int id, String label);
	}

	/**
	 * 触摸之后的监听器
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves all touch handling to ListView itself.
		return false;
	}

	/**
	 * 滚动状态发生改变的监听器
	 */
	@SuppressLint("NewApi")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		}
		View c = getChildAt(0);
		if (c == null) {
			return;
		}

		float currentFirstChildTop = c.getY();
		// A top between -1 and 0 casts to 0 and already counts as aligned.
		if ((int) currentFirstChildTop == 0 || itemHeightPixels == 0) {
			return;
		}
		// c.getY() is the first row's top, 0 or negative. With 100 px rows, top -30 is under half
		// a row, so it scrolls by -5 back toward that row; top -70 scrolls by -70 + 100 = 30, cut
		// to 5, toward the next row. Each step covers part of the gap, and the next idle report
		// measures again.
		if (Math.abs(currentFirstChildTop) < itemHeightPixels / 2) {
			smoothScrollBy(obtainSmoothDistance(currentFirstChildTop),
					SMOOTH_SCROLL_DURATION);
		} else {
			smoothScrollBy(obtainSmoothDistance(currentFirstChildTop
					+ itemHeightPixels), SMOOTH_SCROLL_DURATION);
		}

	}

	/**
	 * 当滚动的时候的监听器
	 */
	@Override
	public void onScroll(AbsListView viewfdd, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (visibleItemCount == 0) {
			return;
		} else {
			refreshCurrentPosition();
		}
	}

	/*
	 * the position like the drawable list is the position where drawable's top
	 * > itemHeightPixels/2
	 */
	private synchronized void refreshCurrentPosition() {
		Log.i("ysc", "进入refrsh");
		if (getChildAt(0) == null || itemHeightPixels == 0)
			return;
		int firstPosition = getFirstVisiblePosition();
		Log.i("ysc", "firstPosition：" + firstPosition);
		// 位置信息
		int position = Math.abs(getChildAt(0).getY()) <= itemHeightPixels / 2 ? firstPosition
				: firstPosition + 1;
		// 隐藏的个数
		int placeholder = (wheelSize - 2) / 2;
		// Example: first visible 10, top -60, rows 100 px: position is 11, placeholder 2, so rows
		// 10 to 14 are recolored with row 12 (position + placeholder - 1) black, while the
		// listener receives 11.
		refreshVisibleItems(firstPosition, position + placeholder - 1,
				placeholder);
		if (position == currentPosition)// 如果与当前位置相同，就没有必要在进行刷新了。
			return;
		Log.i("ysc", "position:" + position);
		currentPosition = position;
		onSelectedCallback();
	}

	/**
	 * 测量时调用
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an UNSPECIFIED width spec, ListView takes its width from a measured row rather than
		// from the parent's limit.
		if (getLayoutParams().width == WRAP_CONTENT) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 布局发生改变时被调用
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Rows may not be laid out yet; the listener stays registered until the first row has a
		// height.
		if (getChildCount() == 0 || getChildAt(0).getHeight() == 0) {
			return;
		}
		// removeOnGlobalLayoutListener exists from API 16; older versions only have the deprecated
		// name.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

		if (getChildCount() > 0 && itemHeightPixels == 0) {
			itemHeightPixels = getChildAt(0).getHeight();
			if (itemHeightPixels == 0) {
				return;
			}
		}
	}

	/**
	 * 刷新可见的Item
	 */
	private void refreshVisibleItems(int firstVisibleItem, int currentItem,
			int offset) {
		for (int i = currentItem - offset; i <= currentItem + offset; i++) {
			// Child indexes are relative to the first visible row, so rows off screen give null
			// and are skipped. Every row layout must contain R.id.tv_time.
			View item = getChildAt(i - firstVisibleItem);
			if (item != null) {
				TextView textvew = (TextView) item.findViewById(R.id.tv_time);
				if (currentItem == i) {// textView 中显示时间
					textvew.setTextColor(getResources().getColor(
							R.color.blacks));
				} else {
					textvew.setTextColor(getResources().getColor(
							R.color.tortavik_gray2));
				}
			}
		}
	}

	private void onSelectedCallback() {
		if (onWheelChangeListener != null) {
			// Reports true and a null label; id is the position from refreshCurrentPosition.
			onWheelChangeListener.onItemSelected(true, currentPosition, null);
		}
	}

	public void setOnWheelChangeListener(OnWheelChangeListener l) {
		onWheelChangeListener = l;
	}

	private int obtainSmoothDistance(float distance) {
		// Shrinks each step: up to 2 px moves fully, under 12 px moves 2, anything larger moves a
		// sixth, e.g. 40 gives 6.
		if (Math.abs(distance) <= 2) {
			return (int) distance;
		} else if (Math.abs(distance) < 12) {
			return distance > 0 ? 2 : -2;
		}
		return (int) (distance / 6);
	}

}
