/*
 * Opens UpdateRiderActivity for one passenger row. It passes the row position as the "rider" extra
 * and a fixed "from" string, and starts the activity from the clicked view's context.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.coach.order.ui.UpdateRiderActivity;

class EditClickListener implements View.OnClickListener {
    final AddRiderAdapter adapter;
    final int index;

    EditClickListener(final AddRiderAdapter addriderAdapter, int idx) {
        adapter = addriderAdapter;
        index = idx;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), UpdateRiderActivity.class);
        intent.putExtra("from", "AddRiderAdppter");
        intent.putExtra("rider", index);
        v.getContext().startActivity(intent);
    }
}
