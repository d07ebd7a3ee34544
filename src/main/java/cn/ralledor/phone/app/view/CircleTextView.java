/*
 * Paints a filled circle centred in the view underneath its text, with a radius of half the
 * shorter side. onSizeChanged caches the size that onDraw uses, so a 100 by 60 pixel view gets a
 * circle of radius 30 at (50, 30).
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleTextView extends TextView {
	private int height;
	private int width;
	private Paint mPaint = new Paint();

	public CircleTextView(Context context) {
		super(context);
	}

	public CircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setAntiAlias(true);// 去除锯齿
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 设置填充
		mPaint.setColor(Color.parseColor("#50000000"));// 设置颜色
		int mindle = Math.min(width, height) / 2;// 获取圆半径
		int cx_cy = width / 2;
		int cy_cy = height / 2;
		canvas.drawCircle(cx_cy, cy_cy, mindle, mPaint);
		// Drawn before super.onDraw so the text sits on top of the circle.
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
	}

}
