/*
 * Handles a tap in the date row of the time dialog. It keeps the dialog's empty-hint layout, time
 * adapter and list view so that, after storing the tapped position as the activity's date index,
 * it reloads the times and lets TimeListRefresher refresh those views.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.taxi.tortavik.adapter.TortaVikUseCarTimeDialogAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.TimeVO;

import java.util.List;

class UseCarTimeClickListener implements TortaVikUseCarTimeDialogAdapter.ItemClick {
    final TortaVikCallOutActivity activity;
    final LinearLayout layout;
    final TortaVikUseCarTimeDialogAdapter.TortaVikUseCarTimeAdapter adapter;
    final RecyclerView recyclerView;

    UseCarTimeClickListener(TortaVikCallOutActivity activity, LinearLayout layout, TortaVikUseCarTimeDialogAdapter.TortaVikUseCarTimeAdapter adapter, RecyclerView recyclerView) {
        this.activity = activity;
        this.layout = layout;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void itemClickListener(List<TimeVO> list, int position) {
        TortaVikCallOutActivity.setMDate(activity, position);
        TortaVikCallOutActivity.loadTimeListWith(activity, new TimeListRefresher(UseCarTimeClickListener.this));
    }
}
