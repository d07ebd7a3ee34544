/*
 * Draws count dots centred horizontally, filling the dot at selectPosition with the highlight
 * colour.
 */
package cn.ralledor.phone.common.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分页圆点：共 count 个，当前页的点高亮。
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selectPosition;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) return;
        // The dot diameter equals the view height and each gap equals one diameter. For example,
        // height 10, count 3 and width 100 give a total of 3*10 + 2*10 = 50, a first centre at
        // (100 - 50) / 2 + 5 = 30, and then centres at 50 and 70.
        float radius = getHeight() / 2f;
        float gap = radius * 2;
        float total = count * radius * 2 + (count - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selectPosition ? Color.parseColor("#3C8CFF") : Color.parseColor("#D8D8D8"));
            canvas.drawCircle(x, radius, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
