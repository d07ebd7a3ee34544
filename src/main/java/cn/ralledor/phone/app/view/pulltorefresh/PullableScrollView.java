/*
 * Lets a pull-to-refresh layout ask whether this ScrollView is at its top, where scrollY is 0, or
 * at its bottom.
 */
package cn.ralledor.phone.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉/上拉的ScrollView
 * 
 */
public class PullableScrollView extends ScrollView implements Pullable {

	public PullableScrollView(Context context) {
		super(context);
		
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		
	}

	@Override
	public boolean canPullDown() {
		if (getScrollY() == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean canPullUp() {
		// Bottom means scrollY has reached the child's height minus this view's measured height,
		// e.g. child 1500 and view 800 gives true from 700. A child must be present.
		if (getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight())) {
			return true;
		} else {
			return false;
		}
	}

}
