/*
 * RecyclerView adapter that lists coin task objects as download tasks, each with a coin badge, a
 * description and a click action. The tasks are held in a private copy: `setItems` replaces them
 * and refreshes on the UI thread, and `removeItem` deletes one by a 1-based index. Taps go to
 * `RetainItemClickListener` with the row position; the listener set through `setListener` is kept
 * in a field for use by those helpers.
 */
package com.sydedex.sdk.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydedex.sdk.R;
import com.sydedex.sdk.ad.AdConfig;
import com.sydedex.sdk.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class RetainAdListAdapter extends RecyclerView.Adapter {

    private List<com.tmsdk.module.coin.i_2> items = new ArrayList<>();
    RetainAdListener listener;
    Activity activity;

    /**
     * Copies only a non-null, non-empty list, so a later change to the caller's list is not seen
     * here.
     */
    public RetainAdListAdapter(Activity activity, List items) {
        this.activity = activity;
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    public void setListener(RetainAdListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        // The refresh runs on the UI thread because `setItems` may be called from another thread.
        activity.runOnUiThread(new NotifyRunnable(this));
    }

    /**
     * `index` is 1-based. With 4 items and index 1, position 0 is removed, 3 items remain, and
     * positions 0 through 2 (count 3 - 1 + 1 = 3) are rebound. Removing the last item (index
     * equals the old size) notifies only the removal.
     */
    public void removeItem(int index) {
        boolean lastOne = false;
        if (index == items.size()) {
            lastOne = true;
        }

        items.remove(index - 1);
        notifyItemRemoved(index - 1);
        if (!lastOne) {
            if (index != items.size() + 1) {
                notifyItemRangeChanged(index - 1, items.size() - index + 1);
            } else {
                notifyItemRangeChanged(index, index);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RetainViewHolder vh = (RetainViewHolder) viewHolder;

        // An empty list, or a null task at this position, posts `EmptyStateRunnable` to the main
        // thread instead of filling the row.
        if (items == null || items.size() <= 0) {
            new Handler(Looper.getMainLooper()).post(new EmptyStateRunnable(this));
            return;
        }

        com.tmsdk.module.coin.i_2 task = items.get(position);
        if (task != null) {
            vh.itemPosition = position;
            // Field `e` supplies the title text and `f` the icon URL; the icon is loaded only when
            // `f` is non-empty.
            vh.titleText.setText(task.e);
            if (!TextUtils.isEmpty(task.f)) {
                Glide.with(activity).load(task.f).into(vh.iconView);
            }

            // The badge uses `#FFDC04` unless `TitleBarColor` holds a non-empty color string.
            int color = Color.parseColor("#FFDC04");
            if ( !TextUtils.isEmpty(ConfigUtil.getString("TitleBarColor", "")))
                color = Color.parseColor(ConfigUtil.getString("TitleBarColor", ""));
            vh.coinText.setBackgroundColor(color);

            String coinNum = "";
            // A zero `TaskCoinNum` uses `AdConfig.defaultCoinNum`; otherwise the stored number is
            // shown with a leading `+`.
            if(ConfigUtil.getInt("TaskCoinNum", 0) == 0){
                coinNum = AdConfig.defaultCoinNum + "";
            }else {
                coinNum = ConfigUtil.getInt("TaskCoinNum", 0) + "";
            }

            vh.coinText.setText("+" + coinNum);
            vh.taskTypeText.setText("下载任务");

            String content = "";
            // An empty `TaskDesc` falls back to `AdConfig.defaultTaskDesc`.
            boolean flag = ConfigUtil.getString("TaskDesc", "").equals("");
            if(flag){
                content = AdConfig.defaultTaskDesc;
            }else{
                content = ConfigUtil.getString("TaskDesc","");
            }
            vh.descText.setText(content);
            // The position is captured when the row is bound, so the click handler sees the index
            // the row had at that time.
            vh.itemView.setOnClickListener(new RetainItemClickListener(this, position));
        } else {
            new Handler(Looper.getMainLooper()).post(new EmptyStateRunnable(this));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View entryView = LayoutInflater.from(activity).inflate(R.layout.hippo_list_item, parent, false);
        RetainViewHolder vh = new RetainViewHolder(this, entryView);
        return vh;
    }

}
