/*
 * Runs after the time list for a new date loads. It shows the empty hint when the activity's time
 * list is null or empty and hides it otherwise, then gives that list to the dialog's time adapter
 * and scrolls back to the first row.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.view.View;

class TimeListRefresher implements TortaVikCallOutActivity.RefreshCallback {
    final UseCarTimeClickListener listener;

    TimeListRefresher(UseCarTimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        //没有可选时间时显示空白提示
        if (TortaVikCallOutActivity.getTimeListUse(listener.activity) == null || TortaVikCallOutActivity.getTimeListUse(listener.activity).size() == 0) {
            listener.layout.setVisibility(View.VISIBLE);
        } else {
            listener.layout.setVisibility(View.GONE);
        }
        listener.adapter.setData(TortaVikCallOutActivity.getTimeListUse(listener.activity));
        listener.adapter.notifyDataSetChanged();
        //重新加载数据的时候也滚动到第一项
        listener.recyclerView.scrollToPosition(0);


    }
}
