/*
 * Contract for attaching a click handler to a clear-action text view.
 */
package cn.ralledor.phone.trip.adapter;

import android.widget.TextView;

public interface ClearListener {

	public void setClearOnClickListener(TextView tv_rti_clear);
}
