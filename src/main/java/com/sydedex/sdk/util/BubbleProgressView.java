/*
 * Draws a horizontal progress track with a rounded bubble above the filled end that shows the
 * percentage. onSizeChanged builds the track line and loads it into a shared PathMeasure. onDraw
 * then paints the gray track, the colored segment up to the progress fraction, and a bubble placed
 * with the same PathMeasure. setProgress stores a fraction from 0 to 1 along with its text, and
 * setProgressWithAnim drives that setter through ObjectAnimator.
 */
package com.sydedex.sdk.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BubbleProgressView extends View {

    private int textColor = Color.WHITE;

    private int progressColor;
    private int trackColor;

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;

    private Path trackPath;
    private Path bubblePath;
    private Path progressPath;

    /**
     * The value is in raw pixels. It sets the track thickness and also the gap between the track
     * and the bubble arrow.
     */
    private float strokeWidth = 22;
    /**
     * This fraction, expected in 0..1, scales the filled length and shifts the bubble body
     * sideways.
     */
    private float progress = 0;
    private float arrowHalfWidth = 5;
    private float cornerRadius = 5;
    private float padding = 15;

    /**
     * The metrics are cached once from textPaint, so they go stale if the text size changes later.
     */
    private Paint.FontMetricsInt fontMetrics;

    private PathMeasure pathMeasure;

    private String progressText = "0%";

    private float textSize = 22;

    public BubbleProgressView(Context context) {
        this(context, null);
    }

    public BubbleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(1);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        trackPath = new Path();
        progressPath = new Path();
        bubblePath = new Path();

        pathMeasure = new PathMeasure();

        trackColor = Color.parseColor("#E5E5E5");
        progressColor = Color.parseColor("#43A5FF");
        // This is the same value as progressColor, and this paint fills the bubble.
        progressPaint.setColor(Color.parseColor("#43A5FF"));
        fontMetrics = textPaint.getFontMetricsInt();
    }

    /**
     * Places the bubble at the point that lies progress of the way along the track. The arrow's
     * tip sits one stroke width above the track. The box is widened left by bw * progress and
     * right by bw * (1 - progress), so at 0 it extends right of the point, at 1 left, and at 0.5
     * it is centered. For example, bw 60 at progress 0.25 adds 15 px on the left and 45 px on the
     * right, plus the arrow half width and half the corner radius on each side.
     */
    private void drawBubble(Canvas canvas){

        Rect rect = new Rect();
        textPaint.getTextBounds(progressText, 0, progressText.length(), rect);
        // The box size is the measured text bounds plus the padding, in each dimension.
        int bw = (int) (rect.width() + padding);
        int bh = (int) (rect.height() + padding);

        bubblePath.reset();

        float[] pos = new float[2];
        float[] tan = new float[2];
        // Before onSizeChanged sets the path, the length is 0, so both the bubble and the fill
        // start at the path origin.
        pathMeasure.getPosTan(pathMeasure.getLength() * progress, pos, tan);

        bubblePath.moveTo(pos[0], pos[1] - strokeWidth);
        bubblePath.lineTo(pos[0] + arrowHalfWidth, pos[1] - arrowHalfWidth - strokeWidth);
        bubblePath.lineTo(pos[0] - arrowHalfWidth, pos[1] - arrowHalfWidth - strokeWidth);
        bubblePath.close();

        RectF r = new RectF(
                pos[0] - arrowHalfWidth - cornerRadius / 2 - bw * progress,
                pos[1] - arrowHalfWidth - strokeWidth - bh,
                pos[0] + arrowHalfWidth + cornerRadius / 2 + bw * (1 - progress),
                pos[1] - arrowHalfWidth - strokeWidth
        );
        bubblePath.addRoundRect(r, cornerRadius, cornerRadius, Path.Direction.CW);

        canvas.drawPath(bubblePath, progressPaint);

        // offset from the vertical center of the bubble to the text baseline
        int dy = (fontMetrics.bottom - fontMetrics.ascent) / 2 - fontMetrics.bottom;
        // drawText takes a baseline, so the box center plus dy centers the glyphs vertically; the
        // CENTER text alignment handles the horizontal placement.
        canvas.drawText(progressText, r.centerX(), r.centerY() + dy, textPaint);
    }

    /**
     * Draws the whole track in trackColor, then copies the part from 0 to length * progress into
     * progressPath and strokes it again in progressColor with the same paint. The reset is needed
     * because getSegment appends to its destination, so segments from earlier frames would
     * otherwise pile up.
     */
    private void drawTrack(Canvas canvas){
        progressPath.reset();
        trackPaint.setColor(trackColor);
        canvas.drawPath(trackPath, trackPaint);

        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, progressPath, true);
        trackPaint.setColor(progressColor);
        canvas.drawPath(progressPath, trackPaint);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawBubble(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trackPath.reset();
        // The track runs 30 px in from each side and two stroke widths above the bottom, which
        // leaves the space above it for the bubble.
        trackPath.moveTo(30, h - strokeWidth * 2);
        trackPath.lineTo(w - 30, h - strokeWidth * 2);
        pathMeasure.setPath(trackPath, false);
        invalidate();
    }

    /**
     * The cast truncates, so 0.456 becomes "45%".
     */
    public void setProgress(float progress) {
        this.progress = progress;
        this.progressText = (int)(progress * 100) + "%";
        invalidate();
    }

    public void setProgressWithAnim(final float progress) {
        // ObjectAnimator finds setProgress by reflection from the name "progress", so renaming
        // that setter breaks the animation. The animation always starts from 0 rather than the
        // current value and runs for 2 seconds.
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        oa.setDuration((long) (2000));
        oa.start();
    }
}
