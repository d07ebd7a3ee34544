/*
 * Draws a twelve-spoke loading spinner and turns it with its own ValueAnimator. start registers
 * the drawable as the animator's update listener, and each update snaps the angle to a 30-degree
 * step and invalidates, which leads to draw. draw rebuilds the spoke Path only when the bounds
 * size changes, then paints twelve rotated copies with rising alpha.
 */
package drawable.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener
{
    protected int lastWidth = 0;
    protected int lastHeight = 0;
    protected int rotation = 0;
    protected Path path;
    protected ValueAnimator animator;

    public SpinnerDrawable()
    {
        path = new Path();
        // A null interpolator means linear, so the angle runs 3570 degrees in ten seconds, close
        // to one turn a second, and repeats forever.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas)
    {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();
        // Spoke radius scales with width and is at least 1 px; for example, width 220 gives 10, so
        // the capsule spans x 160 to 220 and is centred vertically.
        float length = Math.max(1.0F, width / 22.0F);

        if (lastWidth != width || lastHeight != height)
        {
            path.reset();
            path.addCircle(width - length, height / 2.0F, length, Path.Direction.CW);
            path.addRect(width - 5 * length, height / 2.0F - length,
                         width - length, height / 2.0F + length, Path.Direction.CW);
            path.addCircle(width - 5 * length, height / 2.0F, length, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2.0F, height / 2.0F);
        for (int i = 0; i < 12; ++i)
        {
            // Alpha rises with each spoke: i=0 gives 85, i=10 gives 255, and i=11 would give 272,
            // which is capped at 255.
            paint.setAlpha(Math.min(255, 17 * (i + 5)));
            canvas.rotate(30, width / 2.0F, height / 2.0F);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning()
    {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // Integer division snaps the angle to whole 30-degree steps, for example 95 becomes 90, so
        // the spinner ticks rather than turns smoothly.
        rotation = (Integer) animation.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start()
    {
        if (!animator.isRunning())
        {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop()
    {
        if (animator.isRunning())
        {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
