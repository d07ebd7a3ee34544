/*
 * Draws the index strings evenly down its height and turns touches into list scrolling. Pressing
 * or dragging picks the string under the finger, shows it in the optional popup TextView and
 * scrolls the optional LinearLayoutManager to the item at the same position. Any other action
 * clears the highlight and hides the popup.
 */
package cn.ralledor.phone.app.view.IndexBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 右侧字母索引条：按住或滑过某个字母时在提示框显示它，并把列表滚到对应的分组。
 * The i-th index string belongs to the i-th item of the list (one item per group).
 */
public class IndexBar extends View {

    private String[] indexStrings = new String[0];
    private boolean needRealIndex;
    private LinearLayoutManager layoutManager;
    private TextView pressedShowTextView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexString(String[] indexStrings) {
        // Null becomes an empty array, so drawing and touch code never need a null check.
        this.indexStrings = indexStrings == null ? new String[0] : indexStrings;
        requestLayout();
        invalidate();
    }

    /**
     * With true the bar shows only the given letters; otherwise the same list (there is no other
     * source of letters).
     */
    public void setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
    }

    public void setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setmPressedShowTextView(TextView textView) {
        this.pressedShowTextView = textView;
    }

    private float itemHeight() {
        // Slot height is the padded height divided by the count, e.g. 520 px with 20 strings gives
        // 26 px. Math.max(1, …) avoids dividing by zero when there are no strings.
        int count = Math.max(1, indexStrings.length);
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexStrings.length; i++) {
            float center = getPaddingTop() + h * i + h / 2;
            // Ascent is negative, so subtracting half of ascent plus descent centres each glyph
            // vertically on its slot centre.
            canvas.drawText(indexStrings[i], getWidth() / 2f, center - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no strings there is nothing to select, so the default View handling takes the
        // touch.
        if (indexStrings.length == 0) {
            return super.onTouchEvent(event);
        }
        // Finds the slot under the finger. Clamping makes a drag above or below the bar pick the
        // first or last string. With 10 px top padding and 26 px slots, y = 60 gives index 1.
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(indexStrings.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x33000000);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setText(indexStrings[index]);
                    pressedShowTextView.setVisibility(View.VISIBLE);
                }
                if (layoutManager != null) {
                    // Offset 0 puts item index at the top of the list; this relies on item i
                    // matching string i.
                    layoutManager.scrollToPositionWithOffset(index, 0);
                }
                break;
            // Any other action, such as UP or CANCEL, ends the press.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }
}
