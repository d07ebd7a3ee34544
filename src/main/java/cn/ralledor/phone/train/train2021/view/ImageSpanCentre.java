/*
 * Draws an ImageSpan's drawable centred on the middle of the text rather than on its baseline,
 * with blank space on both sides. getSize reserves both margins in the line width, and draw shifts
 * the image right by the left margin.
 */
package cn.ralledor.phone.train.train2021.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片，左右各留出给定的间距（像素）。
 */
public class ImageSpanCentre extends ImageSpan {
    private final int marginLeft;
    private final int marginRight;

    public ImageSpanCentre(Drawable drawable, int marginLeft, int marginRight) {
        super(drawable);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The reported width includes both margins, so the text after the image starts past the
        // right margin.
        return marginLeft + super.getSize(paint, text, start, end, fm) + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's middle is the baseline plus half of descent plus ascent. For example, ascent
        // -30 and descent 8 with an image 20 high give y - 11 - 10 = y - 21.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x + marginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
