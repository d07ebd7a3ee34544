/*
 * Fills a list of business entries, each with an image loaded by Glide and a name. A tap hands the
 * entry's jumpUrl to UrlSkipTool, and one ScaleTouchListener is shared by every item. The item
 * list is given once in the constructor and used as is.
 */
package cn.ralledor.phone.common.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.bean.HomeImageData;

import com.bumptech.glide.Glide;

import java.util.List;

import app.misc.UrlSkipTool;
import app.text.ScaleTouchListener;

public class HomeBusinessAdapter extends RecyclerView.Adapter<HomeBusinessAdapter.ItemViewHolder>{
    private Context context;
    private List<HomeImageData> items;
    private ScaleTouchListener touchListener = new ScaleTouchListener();
    public HomeBusinessAdapter(Context context, List<HomeImageData> items) {
        this.context = context;
        this.items = items;
    }

    private void openJumpUrl(HomeImageData item,View view){
        // An entry with a null or empty jumpUrl does nothing when tapped.
        if (TextUtils.isEmpty(item.jumpUrl))
            return;

        UrlSkipTool.skipToUrl(context, item.jumpUrl);

    }
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // An out-of-range position or a null entry leaves the holder as it was last bound.
        if (items == null || items.size() <= position)
            return;
        final HomeImageData item = items.get(position);
        if (item == null) {
            return;
        } else {
            // When the context is an Activity that has been destroyed, the holder is not bound: no
            // image load, name or listeners.
            if(context != null && (!(context instanceof Activity) || !((Activity) context).isDestroyed())) {
                Glide.with(context).load(item.imgUrl)
                        .placeholder(item.getPictureRes())
                        .error(item.getPictureRes())
                        .into(holder.image);
                holder.name.setText(item.name);
                holder.itemView.setOnClickListener(view -> {
                    openJumpUrl(item,view);
                });
                // One touch listener instance serves all rows.
                holder.itemView.setOnTouchListener(touchListener);
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_business_item,parent,false));
    }


    @Override
    public int getItemCount() {
        return items == null? 0:items.size();
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
        }
    }
}
