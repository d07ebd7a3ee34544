/*
 * Draws the segments itself. onMeasure gives a 32dp default height, onDraw splits the width into
 * equal cells and fills the one at selectedIndex, and onTouchEvent maps a lift-up position back to
 * a cell. selectedIndex is the only selection state and is shared by drawing and touch handling.
 */
package cn.ralledor.phone.tortavik.appointment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分段选择条：一行等宽的几段文字，选中的一段填充底色。点击某段或调用 {@link #setSelecteIndex(int)}
 * 都会选中该段并通知监听器。默认两段：车型、价格。
 */
public class SegmentControl extends View {

    /**
     * 点击分段的回调
     */
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#1E90FF");

    /**
     * Nothing here reassigns texts, so the control always has these two segments.
     */
    private String[] texts = { "车型", "价格" };
    /**
     * Starts at 0, so the first segment shows as selected without any listener call.
     */
    private int selectedIndex;
    private OnSegmentControlClickListener listener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(COLOR_SELECTED);
        strokePaint.setColor(COLOR_SELECTED);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Half of this 1dp stroke is inset in onDraw so the outline is not clipped at the edges.
        strokePaint.setStrokeWidth(dp(1));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 选中第 index 段并通知监听器；超出范围的值忽略
     */
    public void setSelecteIndex(int index) {
        if (index < 0 || index >= texts.length) {
            return;
        }
        selectedIndex = index;
        invalidate();
        // Fires even when index is already selected; only touch input filters that case out.
        if (listener != null) {
            listener.onSegmentControlClick(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) dp(32), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = texts.length;
        if (count == 0 || getWidth() == 0) {
            return;
        }
        // Example: at density 2, half is 1px. A 201px width gives segmentWidth (201-2)/2 = 99.5,
        // so the cells span 1 to 100.5 and 100.5 to 200.
        float half = strokePaint.getStrokeWidth() / 2;
        float segmentWidth = (getWidth() - 2 * half) / count;
        // Ascent is negative, so this baseline centres the glyphs vertically in the view.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < count; i++) {
            rect.set(half + i * segmentWidth, half, half + (i + 1) * segmentWidth, getHeight() - half);
            if (i == selectedIndex) {
                canvas.drawRect(rect, fillPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(COLOR_SELECTED);
            }
            canvas.drawRect(rect, strokePaint);
            canvas.drawText(texts[i], rect.centerX(), baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Ignores the stroke inset. Width 200 and x 130 give 130/100 = 1.3, so index 1, while
            // a lift far outside the view gives an index that the range check drops.
            int index = (int) (event.getX() / ((float) getWidth() / texts.length));
            if (index >= 0 && index < texts.length && index != selectedIndex) {
                setSelecteIndex(index);
            }
            // Runs on every lift-up, even when the selection does not change.
            performClick();
            return true;
        }
        // Claiming ACTION_DOWN keeps the later events of the gesture, including the lift-up,
        // coming to this view.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
