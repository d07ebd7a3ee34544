/*
 * Draws a vertical wheel of adapter items, with the middle row in a larger paint between two
 * divider lines. Touches go through a GestureDetector: onScroll, and each step of a Scroller fling
 * run by flingRunnable re-posting itself on the main-thread Handler, feed scrollBy. scrollBy adds
 * to totalScrollY and clamps it when the wheel is not cyclic. When the finger lifts with no fling
 * running, or a fling ends, snapToItem rounds the offset to whole rows, folds it into
 * initPosition, zeroes it and posts the listener call. onDraw works only from initPosition and
 * totalScrollY, so the two are always changed together.
 */
package cn.ralledor.phone.app.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 滚轮选择控件：竖向滚动的文字列表，中间一行为选中项。
 * Dragging or flinging moves the items; when the movement stops the nearest item snaps to the
 * middle and the listener hears its index.
 */
public class WheelView extends View {

    /**
     * With 7 rows the view is seven rows high and three rows show on each side of the middle one.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 7;

    /**
     * Raw type; items become text through toString, and a null item becomes an empty string.
     */
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Middle-row paint at 1.1 times the outer size; its font metrics also set the row height for
     * every row.
     */
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Main-thread handler that runs flingRunnable once per posted step.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String label;
    private boolean centerLabel = true;
    /**
     * When true the indices wrap, so the row after the last item is the first; when false
     * scrolling stops at the two ends.
     */
    private boolean cyclic = true;
    private int itemsVisible = DEFAULT_VISIBLE_ITEMS;
    /**
     * Row height is (descent - ascent) of the middle paint times this value.
     */
    private float lineSpacingMultiplier = 2.0f;
    /**
     * Outer text size in pixels; the constructor sets 16 sp converted with scaledDensity.
     */
    private float textSize;
    private int gravity = Gravity.CENTER;

    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;

    /**
     * Index of the item in the middle when the offset is 0.
     */
    private int initPosition;
    /**
     * Index returned by getCurrentItem and reported to the listener; snapToItem sets it equal to
     * initPosition.
     */
    private int selectedItem;
    /**
     * Pixels the items are moved up from the initPosition layout.
     */
    private float totalScrollY;
    /**
     * Scroller y already applied by flingRunnable; a fling starts at 0, so each step adds only the
     * change since the previous one.
     */
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so the finger takes over from the current offset; a fling
                // step already queued then finds the scroller finished and snaps.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which moves the items up and
                // raises totalScrollY.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // Velocity is negated so an upward fling, whose velocityY is negative, gives a
                // growing y, the same sign scrollBy uses; the y range is unbounded, so only
                // scrollBy's clamp limits it.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                // Starts the step loop; each run applies one step and posts itself again until the
                // scroller finishes.
                handler.post(flingRunnable);
                return true;
            }
        });
        paintIndicator.setStrokeWidth(1);
        applyPaints();
    }

    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                // The difference is applied, not the absolute y, because scrollBy adds to
                // totalScrollY.
                scrollBy(y - lastScrollerY);
                lastScrollerY = y;
                handler.post(this);
            } else {
                // The fling has ended or was stopped, so the nearest row is brought to the middle.
                snapToItem();
            }
        }
    };

    private void applyPaints() {
        paintOuterText.setTextSize(textSize);
        paintOuterText.setColor(textColorOut);
        paintCenterText.setTextSize(textSize * 1.1f);
        paintCenterText.setColor(textColorCenter);
        paintIndicator.setColor(dividerColor);
    }

    /**
     * Example: ascent -15 and descent 4 with multiplier 2 give a row of 38 pixels.
     */
    private float itemHeight() {
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private void scrollBy(float dy) {
        int count = getItemsCount();
        // With no items there is nothing to move or clamp.
        if (count == 0) {
            return;
        }
        totalScrollY += dy;
        if (!cyclic) {
            // The first and last items may come to the middle but not past it.
            float top = -initPosition * itemHeight();
            float bottom = (count - 1 - initPosition) * itemHeight();
            // Example: initPosition 3, 10 items, rows of 38 px keep totalScrollY within -114 and
            // 228.
            totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
        }
        invalidate();
    }

    private void snapToItem() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Rounds to the nearest whole row: with rows of 38 px, an offset of 60 gives 2 rows and 50
        // gives 1.
        int moved = Math.round(totalScrollY / itemHeight());
        int index = (initPosition + moved) % count;
        // Java's % keeps the sign, so -1 % 10 is -1; adding count turns it into 9.
        if (index < 0) {
            index += count;
        }
        // Folding the offset into initPosition and zeroing it draws the chosen row exactly in the
        // middle.
        initPosition = index;
        totalScrollY = 0;
        selectedItem = index;
        invalidate();
        onItemSelected();
    }

    /**
     * Tells the listener which item is selected now.
     */
    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            // The index is copied now, so the posted call reports this selection even if a later
            // snap changes selectedItem first.
            final int index = selectedItem;
            // Posted to the view's queue, so the listener runs after the current touch or fling
            // step has returned.
            post(new Runnable() {
                @Override
                public void run() {
                    onItemSelectedListener.onItemSelected(index);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A release with no fling running snaps at once; if the release started a fling,
        // flingRunnable snaps when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snapToItem();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps parent views from taking over the gesture once it has begun here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits itemsVisible rows; the width is whatever the parent offers.
        int height = (int) (itemHeight() * itemsVisible);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // The two divider lines bound one row height around the vertical centre.
        float firstLine = centerY - itemHeight / 2;
        float secondLine = centerY + itemHeight / 2;
        canvas.drawLine(0, firstLine, getWidth(), firstLine, paintIndicator);
        canvas.drawLine(0, secondLine, getWidth(), secondLine, paintIndicator);

        // floor splits the offset into whole rows and a remainder from 0 up to a row: totalScrollY
        // -50 with rows of 38 gives moved -2 and rest 26.
        int moved = (int) Math.floor(totalScrollY / itemHeight);
        float rest = totalScrollY - moved * itemHeight;
        // One extra row on each side draws the partly visible edge rows; 7 visible rows draw i
        // from -4 to 4.
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + moved + i;
            if (cyclic) {
                // The double modulo wraps negatives too: -1 with 10 items becomes 9.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Without cycling, rows before the first item or after the last are left blank.
                continue;
            }
            float itemCenter = centerY + i * itemHeight - rest;
            // Only the row whose centre lies within half a row of the middle uses the middle
            // paint.
            boolean isCenter = Math.abs(itemCenter - centerY) < itemHeight / 2;
            Paint paint = isCenter ? paintCenterText : paintOuterText;
            String text = getContentText(adapter.getItem(index));
            // With centerLabel the label goes only on the middle row; otherwise it goes on every
            // row.
            if (label != null && (!centerLabel || isCenter)) {
                text = text + label;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative and descent positive, so this puts the text's vertical middle on
            // itemCenter.
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, textX(paint, text), baseline, paint);
        }
    }

    /**
     * Left and right gravities align to the padding; any other horizontal gravity centres the text
     * by its measured bounds.
     */
    private float textX(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
            return getPaddingLeft();
        }
        if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            return getWidth() - getPaddingRight() - bounds.width();
        }
        return (getWidth() - bounds.width()) / 2f;
    }

    private String getContentText(Object item) {
        return item == null ? "" : item.toString();
    }

    // ////////////////////////// 设置 //////////////////////////

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at its first item with no offset, and requestLayout re-measures the
        // view.
        initPosition = 0;
        selectedItem = 0;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Moves the item to the middle at once, without calling the listener. The index is kept as
     * given, so an index past the last item selects nothing visible.
     */
    public final void setCurrentItem(int currentItem) {
        // Stops any fling so its remaining steps do not add to the new offset.
        scroller.forceFinished(true);
        initPosition = currentItem;
        selectedItem = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedItem;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Text appended to the items, such as "时".
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * With true the label shows only on the middle item.
     */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public final void setTextSize(float size) {
        // Sizes of zero or less are ignored; the size changes the row height, so the view is
        // measured again.
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            applyPaints();
            requestLayout();
            invalidate();
        }
    }

    /**
     * Rows shown at once, odd numbers keep the selection in the middle.
     */
    public void setItemsVisible(int visibleCount) {
        // Counts of zero or less are ignored; the count sets the measured height.
        if (visibleCount > 0) {
            itemsVisible = visibleCount;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Row height as a multiple of the text height (at least 1).
     */
    public void setLineSpacingMultiplier(float multiplier) {
        // Values below 1 are ignored; a new multiplier changes the row height and so the measured
        // height.
        if (multiplier >= 1) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        // applyPaints sets all three paints again from the colour and size fields.
        applyPaints();
        invalidate();
    }

    /**
     * Colour of the two lines around the selected row.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
        paintIndicator.setColor(color);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending fling step so the loop stops once the view leaves its window.
        handler.removeCallbacks(flingRunnable);
        super.onDetachedFromWindow();
    }
}
