/*
 * Looks up the name, price, description, image and tag views of one goods cell once, when the cell
 * is created, and keeps the adapter the cell belongs to.
 */
package com.sydedex.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.sdk.R;

/**
 * One goods cell of MyRVAdapter (layout hippo_grid_layout_item).
 */
public class GridViewHolder extends RecyclerView.ViewHolder {
    final MyRVAdapter adapter;
    TextView nameText;
    TextView priceText;
    TextView descText;
    ImageView imageView;
    /**
     * Held as a plain View although its id is tv_tag, so only View methods such as visibility are
     * available through this field.
     */
    View tagView;

    public GridViewHolder(MyRVAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = itemView.findViewById(R.id.tv_name);
        priceText = itemView.findViewById(R.id.tv_price);
        descText = itemView.findViewById(R.id.tv_desc);
        imageView = itemView.findViewById(R.id.iv_image);
        tagView = itemView.findViewById(R.id.tv_tag);
    }
}
