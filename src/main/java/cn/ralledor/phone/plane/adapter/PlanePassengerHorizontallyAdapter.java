/*
 * Lays passengers out in a horizontal strip through BaseQuickAdapter, one cell per PlanePassenger.
 * Names longer than four characters are cut to four followed by "...". A selected passenger has
 * its name view set to selected and the tv_static view shown. Each cell gets 5dp side margins,
 * widened to 15dp on the outer edge of the first and last cells.
 */
package cn.ralledor.phone.plane.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.plane.bean.PlanePassenger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PlanePassengerHorizontallyAdapter extends BaseQuickAdapter<PlanePassenger, BaseViewHolder> {
    public PlanePassengerHorizontallyAdapter(@Nullable List<PlanePassenger> data) {
        super(R.layout.item_plane_passenger_horizontally, data);
    }

    /**
     * Shortens names for display. For example, "Alexander" becomes "Alex...", while a name of four
     * characters or fewer is kept whole. A name that StringUtils.isEmpty reports as empty comes
     * back as "".
     */
    String getShowName(String name){
        if (StringUtils.isEmpty(name)) {
            return "";
        }else if (name.length() <= 4) {
            return name;
        }else{
            return name.substring(0,4) + "...";
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PlanePassenger item) {
        holder.setText(R.id.tv_pas_name, getShowName(item.name));
        // vdisplaycheckstatus drives both the selected state and the visibility of tv_static, and
        // both are set in each branch so a reused holder never keeps the previous passenger's
        // state.
        if(item.vdisplaycheckstatus){
            holder.getView(R.id.tv_pas_name).setSelected(true);
            holder.getView(R.id.tv_static).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_pas_name).setSelected(false);
            holder.getView(R.id.tv_static).setVisibility(View.GONE);
        }
        final View view = holder.getView(R.id.tv_pas_name);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        int position = holder.getLayoutPosition();
        // Both margins are reset to 5dp before the edge checks, so a recycled holder that was
        // first or last does not keep its 15dp margin.
        layoutParams.leftMargin = CommonUtils.dpToPxInt(view.getContext(),5);
        layoutParams.rightMargin = CommonUtils.dpToPxInt(view.getContext(),5);
        // The first position is checked first, so with a single passenger only the left margin
        // becomes 15dp and the right stays 5dp.
        if (position == 0){
            layoutParams.leftMargin = CommonUtils.dpToPxInt(view.getContext(),15);
        }else if (position == getItemCount() - 1) {
            layoutParams.rightMargin = CommonUtils.dpToPxInt(view.getContext(),15);
        }
    }
}
