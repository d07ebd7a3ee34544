/*
 * Grid adapter that binds product-style `AdBean` entries (name, price, description, image and tag)
 * and can forward row clicks and long clicks.
 */
package com.sydedex.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.sdk.R;
import com.sydedex.sdk.bean.AdBean;
import com.sydedex.sdk.util.ImageLoader;

import java.util.List;

public class MyRVAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    List items;
    private final Context context;
    OnItemClickListener itemClickListener;

    public MyRVAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Keeps a reference to the caller's list rather than a copy, so changes to that list show
        // up here once the adapter is notified.
        this.items = items;
    }

    public GridViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hippo_grid_layout_item, parent, false);
        return new GridViewHolder(this, view);
    }

    /**
     * Each field is read from the `AdBean` at `position`. The price gets the `"$  "` suffix, so a
     * price of 5 shows as `5$  `. The image is fetched through the shared `ImageLoader`.
     */
    public void bindItem(GridViewHolder holder, int position) {
        holder.nameText.setText(((AdBean) items.get(position)).getName());
        holder.priceText.setText(((AdBean) items.get(position)).getPrice() + "$  ");
        holder.descText.setText(((AdBean) items.get(position)).getDescription());
        ImageLoader.getInstance().loadImage(context, ((AdBean) items.get(position)).getImageUrl(), holder.imageView);

        // Click and long-click handlers are attached only when a listener is already set, so a
        // listener set later affects only rows bound after that.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickHandler(this, holder));
            holder.itemView.setOnLongClickListener(new ItemLongClickHandler(this, holder));
        }

        int i = ((AdBean) items.get(position)).getTagFlag();
        // Only a tag flag of exactly 1 shows the tag; any other value hides it and frees its
        // layout space.
        if (i == 1) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Set this before the list is shown so the first bound rows get click handlers.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
