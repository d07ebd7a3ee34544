/*
 * Shows one fixed black, size-30 text label as the fragment's whole view, built with the cached
 * activity.
 */
package cn.ralledor.phone.ui.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class FlightFragment extends BaseFragment {

	@Override
	public View buildView() {
		TextView text = new TextView(activity);
		text.setText("机票");
		text.setTextColor(Color.BLACK);
		text.setTextSize(30);
		return text;
	}

}
