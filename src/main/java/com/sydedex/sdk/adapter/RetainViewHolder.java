/*
 * Finds the title, icon, reward, tag and description views of one retained-task row once, when the
 * row is created, so binding only has to fill them in. The holder also keeps the adapter it
 * belongs to.
 */
package com.sydedex.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.sdk.R;

/**
 * One retained-task row of RetainAdListAdapter (layout hippo_list_item).
 */
public class RetainViewHolder extends RecyclerView.ViewHolder {
    final RetainAdListAdapter adapter;
    /**
     * Not set by the constructor, so it stays 0 until something else assigns it.
     */
    int itemPosition;
    TextView titleText;
    ImageView iconView;
    TextView coinText;
    TextView taskTypeText;
    TextView descText;

    public RetainViewHolder(RetainAdListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleText = itemView.findViewById(R.id.tv_title);
        iconView = itemView.findViewById(R.id.iv_icon);
        coinText = itemView.findViewById(R.id.tv_reward);
        taskTypeText = itemView.findViewById(R.id.tv_tag);
        descText = itemView.findViewById(R.id.task_des);
    }
}
