/*
 * Lets the user pan and pinch-zoom a bitmap inside a full-size ImageView and cuts out the part
 * under a centred square frame. A single Matrix holds the image transform. fitToFrame resets it,
 * and the scale detector and the drag handling in onTouchEvent post changes onto it. Every change
 * is pushed to the ImageView. dispatchDraw paints the mask and border over the child, and clip
 * renders only the ImageView through an offset canvas.
 */
package cn.ralledor.phone.user.view.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 头像裁剪：图片可拖动、双指缩放，中间留一个正方形选框（左右各留 20dp），框外半透明遮罩。
 * clip() 返回选框内的图片。
 */
public class ClipImageLayout extends FrameLayout {

    private final ImageView imageView;
    /**
     * The matrix is shared by fitting, dragging and scaling, and each change is applied on top of
     * the current transform.
     */
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final int horizontalPadding;
    private Bitmap bitmap;
    private float lastX, lastY;
    /**
     * Fitting needs the view size, so a bitmap set before the first layout waits for onLayout.
     */
    private boolean layoutDone;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskPaint.setColor(Color.parseColor("#aa000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        setWillNotDraw(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling is done about the finger midpoint, so the point between the fingers
                // stays put.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        if (layoutDone) {
            fitToFrame();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A changed layout refits the image, discarding any pan and zoom made so far.
        if (!layoutDone || changed) {
            layoutDone = true;
            fitToFrame();
        }
    }

    /** 选框：宽度减去左右留白的正方形，竖直居中 */
    private RectF frame() {
        // Example: width 1080 with 60 px padding gives a side of 960, and a height of 1600 puts
        // the frame at 60, 320 to 1020, 1280.
        float side = getWidth() - 2 * horizontalPadding;
        float top = (getHeight() - side) / 2f;
        return new RectF(horizontalPadding, top, horizontalPadding + side, top + side);
    }

    /** 图片缩放到刚好盖满选框并居中 */
    private void fitToFrame() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF frame = frame();
        // The larger ratio makes the image cover the frame in both directions: a 480 x 960 bitmap
        // in a 960 frame scales by max(2, 1) = 2 to 960 x 1920.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        // The frame is centred both ways, so centring the image in the whole view also centres it
        // on the frame; in the example the offset is 60, -160 for a 1080 x 1600 view.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch can take over from a drag.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is ignored during a pinch or with more than one finger, but the last
                // position is still updated so the next drag step starts from the current point.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so move events keep arriving after the first touch.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn after the children so it covers the image; the four strips leave the
        // frame itself uncovered.
        super.dispatchDraw(canvas);
        RectF frame = frame();
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /** 裁剪出选框内的图片 */
    public Bitmap clip() {
        RectF frame = frame();
        // createBitmap needs positive sizes, so this requires a laid-out view wider than twice the
        // padding; fractional sizes are truncated.
        Bitmap result = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the frame origin maps the frame's top-left corner to the bitmap's 0, 0.
        // Drawing only the ImageView leaves out the mask and border, and frame areas the image
        // does not cover stay transparent.
        canvas.translate(-frame.left, -frame.top);
        imageView.draw(canvas);
        return result;
    }
}
