/*
 * Finds the title, icon, reward, tag and description views of one download-task row once, when the
 * row is created, so binding only has to fill them in. The holder also keeps the adapter it
 * belongs to.
 */
package com.sydedex.sdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.sdk.R;
import com.sydedex.sdk.view.ShowAdView;

/**
 * One download-task row of CoralAdListAdapter (layout app_list_item).
 */
public class CoralViewHolder extends RecyclerView.ViewHolder {
    final CoralAdListAdapter adapter;
    /**
     * Not set by the constructor, so it stays 0 until something else assigns it.
     */
    int itemPosition;
    TextView titleText;
    ImageView iconView;
    TextView coinText;
    TextView taskTypeText;
    TextView descText;

    public CoralViewHolder(CoralAdListAdapter adapter, ShowAdView itemView) {
        // The row view must be a ShowAdView, not just any View, for this holder to be built.
        super(itemView);
        this.adapter = adapter;
        titleText = itemView.findViewById(R.id.tv_title);
        iconView = itemView.findViewById(R.id.iv_icon);
        coinText = itemView.findViewById(R.id.tv_reward);
        taskTypeText = itemView.findViewById(R.id.tv_tag);
        descText = itemView.findViewById(R.id.task_des);
    }
}
