/*
 * Grid that reports the full height of all its rows when measured. When built from a Context
 * alone, it also sets itself up as a two-column grid that fills its parent; the XML constructors
 * skip that setup and leave mContext null.
 */
package cn.ralledor.phone.coach.festicity.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

public class MyGridView extends GridView {

	private Context mContext;
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
		mContext = context;
		setGirdView();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE>>2 is the largest size the 30 size bits of a MeasureSpec can hold.
		// With AT_MOST the grid sizes itself to all its rows instead of scrolling inside a fixed
		// height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
	
	private void setGirdView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);

		setNumColumns(2);
		setMinimumHeight(1);
		setGravity(Gravity.CENTER_VERTICAL);
		setVerticalSpacing(5);
		setHorizontalSpacing(12);

		// The context must be an Activity, or this cast throws.
		Display display = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		int imageWidth = display.getWidth() / 2;
		int screenWidth = display.getWidth();
		// For a width of 1080, imageWidth is 540 and the padding is (1080 - 1080) / 2 = 0; a width
		// of 1081 leaves 1, which integer division also turns into 0.
		int ver_spac = (screenWidth - (imageWidth) * 2) / 2;
		setPadding(ver_spac, 0, 0, 0);
	}

}
