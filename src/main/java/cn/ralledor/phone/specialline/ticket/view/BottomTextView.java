/*
 * Draws TextView text shifted down so that it sits at the bottom of the view. onMeasure copies the
 * view's text colour and size into a private Paint and keeps the font's line height. It then sizes
 * the view as the text width plus density, by the line height plus twice density. onDraw moves the
 * canvas down by the view height minus that line height and lets TextView draw as usual.
 */
package cn.ralledor.phone.specialline.ticket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字贴底绘制的TextView
 */

public class BottomTextView extends TextView {
	private int density;
	// 字符串高度
	private int height, strhei;
	// 字符串内容
	private String text;
	private Paint paint;

	public BottomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomTextView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Density comes from the context's resources. Density is truncated to an int, so 2.75
	 * becomes 2.
	 */
	private void init(Context context) {
		// 获取屏幕密度
		density = (int) context.getResources().getDisplayMetrics().density;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		// 调整绘制位置
		canvas.translate(0, getHeight() - strhei);

		// 绘制文本
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		getMeasuredWidth();
		// 获取调用setText()方法设置的字符串
		if (getText() != null) {
			text = getText().toString();
		} else {
			text = "";
		}
		// 设置自定义画笔颜色
		paint.setColor(getCurrentTextColor());
		// 设置自定义画笔字体大小
		paint.setTextSize(getTextSize());

		// 测量字符串高度
		// 获取FontMetrics对象
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// 获取字符串的高度
		height = (int) (fontMetrics.descent - fontMetrics.ascent);
		strhei = height;

		setMeasuredDimension((int) (paint.measureText(text) + density),
				strhei + density * 2);
	}

}
