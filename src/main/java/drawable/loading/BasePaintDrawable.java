/*
 * Base for loading drawables that share one filled, anti-aliased Paint, grey by default;
 * subclasses draw with paint, and alpha, color and color filter calls all go straight to it.
 */
package drawable.loading;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BasePaintDrawable extends Drawable
{
    protected Paint paint;

    protected BasePaintDrawable()
    {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    public void setColor(int color)
    {
        paint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Always reported translucent, whatever alpha or color has been set.
     */
    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }
}
