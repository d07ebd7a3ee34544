/*
 * An ImageView that clips its drawing to a rounded rectangle whose corner radius is half its
 * shorter side. A square view therefore shows a circle and a wider view a pill shape.
 */
package cn.ralledor.phone.specialline.ticket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：把图片裁成四角为圆弧的矩形（头像等正方形图片即为圆形）。
 */
public class RoundImageView extends ImageView {

	/**
	 * The path and bounds are reused on every draw, so onDraw allocates nothing.
	 */
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For example, a 200 by 100 view gives a radius of 50, so its short ends become
		// semicircles.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// save and restore limit the clip to the image drawing, so anything drawn on the canvas
		// afterwards is not clipped.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
