/*
 * RecyclerView adapter that lists ad metadata as download tasks with a coin reward, a description
 * and a colored badge. The items live in a private list that is copied from the caller's list;
 * `setItems` replaces them and refreshes on the UI thread, and `removeItem` deletes one entry with
 * change notifications. Each bound row registers its view with the downloader held by
 * `DownloadAdFragment.instance`, and taps go to `ItemClickListener`, built with the adapter,
 * position and holder.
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
import com.sydedex.sdk.util.DebugLog;
import com.sydedex.sdk.view.ShowAdView;
import com.sydedex.sdk.view.fragment.DownloadAdFragment;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

public class CoralAdListAdapter extends RecyclerView.Adapter {

    private List<AdMetaInfo> items = new ArrayList<>();
    CoralAdListener listener;
    Activity activity;

    /**
     * Copies the given items, so later changes to the caller's list do not affect the adapter.
     */
    public CoralAdListAdapter(Activity activity, List items) {
        this.activity = activity;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setListener(CoralAdListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        // The list may be replaced off the main thread, so the refresh is posted to the UI thread.
        activity.runOnUiThread(new RefreshRunnable(this));
    }

    /**
     * `index` is 1-based. With 5 items and index 2, position 1 is removed, the size drops to 4,
     * and positions 1 through 3 (count 4 - 2 + 1 = 3) are rebound so they show their new
     * positions. Removing the last item (index equals the old size) notifies only the removal.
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
        CoralViewHolder vh = (CoralViewHolder) viewHolder;

        // An empty list or a null entry posts `EmptyCheckRunnable` to the main thread instead of
        // binding.
        if (items == null || items.size() <= 0) {
            new Handler(Looper.getMainLooper()).post(new EmptyCheckRunnable(this));
            return;
        }

        AdMetaInfo info = items.get(position);
        if (info != null) {
            vh.itemPosition = position;
            vh.titleText.setText(info.title);
            if (!TextUtils.isEmpty(info.icon)) {
                Glide.with(activity).load(info.icon).into(vh.iconView);
            }

            // The badge defaults to the color `#FFDC04`. A non-empty `TitleBarColor` config string
            // overrides it, and that string must parse as a color.
            int color = Color.parseColor("#FFDC04");
            if ( !TextUtils.isEmpty(ConfigUtil.getString("TitleBarColor", "")))
                color = Color.parseColor(ConfigUtil.getString("TitleBarColor", ""));
            vh.coinText.setBackgroundColor(color);


            String coinNum = "";
            // A stored `TaskCoinNum` of 0, or no stored value, falls back to
            // `AdConfig.defaultCoinNum`. For example, a stored value of 30 shows `+30`.
            if(ConfigUtil.getInt("TaskCoinNum", 0) == 0){
                coinNum = AdConfig.defaultCoinNum + "";
            }else {
                coinNum = ConfigUtil.getInt("TaskCoinNum", 0) + "";
            }

            vh.coinText.setText("+" + coinNum);
            vh.taskTypeText.setText("下载任务");
            String content = "";
            // An empty `TaskDesc` config uses `AdConfig.defaultTaskDesc` instead.
            boolean flag = ConfigUtil.getString("TaskDesc","").equals("");
            if(flag){
                content = AdConfig.defaultTaskDesc;
            }else {
                content = ConfigUtil.getString("TaskDesc","");
            }
            vh.descText.setText(content);

            if (vh.itemView instanceof ShowAdView) {
                DebugLog.log("itemView is ShowAdView...");
                // Relies on `DownloadAdFragment.instance` having been assigned before rows are
                // bound, since its downloader wires the row and its content view for ad
                // interaction.
                ADDownLoad adDownLoad = DownloadAdFragment.instance.getAdDownloader();
                adDownLoad.registerViewForInteraction(info,(ShowAdView) vh.itemView,((ShowAdView) vh.itemView).getmContentView());
            }
            vh.itemView.setOnClickListener(new ItemClickListener(this, position, vh));

        } else {
            new Handler(Looper.getMainLooper()).post(new EmptyCheckRunnable(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {

        //扩展View
        View entryView = LayoutInflater.from(activity).inflate(R.layout.app_list_item, parent, false);

        //实例化并返回ViewHolder
        CoralViewHolder vh = new CoralViewHolder(this, (ShowAdView) entryView);
        // The inflated row root is cast to `ShowAdView`, so `app_list_item` must have one as its
        // root.
        return vh;
    }


}
