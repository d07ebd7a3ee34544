/*
 * Draws a filled white triangle with its apex at the centre of the current tab slot. The triangle
 * slides between slots as scroll() passes in the pager's position and offset.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签下方的小三角，跟随 ViewPager 的滑动停在当前页对应的标签中间。
 */
public class ViewPagerTriangleIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int pagerCount;
    private int position;
    private float offset;

    public ViewPagerTriangleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPagerCount(int count) {
        this.pagerCount = count;
        invalidate();
    }

    /** ViewPager 的 onPageScrolled 位置和偏移 */
    public void scroll(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pagerCount <= 0) return;
        float tabWidth = (float) getWidth() / pagerCount;
        // All slots have equal width. For example, width 300 with 3 pages gives 100 per slot, and
        // position 1 with offset 0.5 puts the apex at (1 + 0.5 + 0.5) * 100 = 200.
        float centerX = (position + offset + 0.5f) * tabWidth;
        float height = getHeight();
        path.reset();
        // The base spans twice the view height, running from centerX - height to centerX + height
        // along the bottom edge.
        path.moveTo(centerX - height, height);
        path.lineTo(centerX, 0);
        path.lineTo(centerX + height, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
