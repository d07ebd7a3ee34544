/*
 * A GridView that measures to the full height of all its rows, so it does not scroll on its own
 * inside a scrolling parent.
 */
package cn.ralledor.phone.train.ticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// A measure spec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that leaves the AT_MOST mode intact.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
