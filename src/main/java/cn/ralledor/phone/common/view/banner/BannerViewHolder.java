/*
 * Holds a RecyclerView item view plus a banner position that starts at -1 and that code in this
 * package can write.
 */
package cn.ralledor.phone.common.view.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    int bannerPosition = -1;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    public final int getBannerPosition() {
        return bannerPosition;
    }
}
