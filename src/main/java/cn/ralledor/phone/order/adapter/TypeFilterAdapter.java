/*
 * Shows OrderFromFilter labels in a list, with one position highlighted. The row at defaultSelect
 * gets one text colour and a blue stroked background, and every other row gets a different colour
 * and a gray stroked background. setDefaultSelect only stores the new index, so the highlight
 * moves only after the caller triggers a redraw.
 */
package cn.ralledor.phone.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.order.bean.OrderFromFilter;

import java.util.List;

public class TypeFilterAdapter extends BaseAdapter {
    private Context context;
    private List<OrderFromFilter> fromFilters;
    private int defaultSelect=0;
    /**
     * The list is stored without a null check, but getCount and getItem both dereference it, so it
     * must not be null.
     */
    public TypeFilterAdapter(Context context, List<OrderFromFilter> orderFromFilters) {
        this.context=context;
        this.fromFilters=orderFromFilters;
    }

    @Override
    public int getCount() {
        return fromFilters.size();
    }

    @Override
    public Object getItem(int i) {
        return fromFilters.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the row index.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_type_filter, null);
            holder = new ViewHolder();
            holder.tv_item = (TextView) view.findViewById(R.id.tv_item);
            holder.ll_outside = (LinearLayout) view.findViewById(R.id.ll_outside);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The colour and the background are set in both branches, so a recycled row never keeps
        // the highlight of the row it showed before. The colours are passed to
        // ColorUtil.getColorSafe as fixed numeric resource ids.
        if (defaultSelect==i){
            holder.tv_item.setTextColor(ColorUtil.getColorSafe(context,2131099728));
            holder.ll_outside.setBackground(ContextCompat.getDrawable(context,R.drawable.circle_bg_blue_stroke_radius_5));
        }else {
            holder.tv_item.setTextColor(ColorUtil.getColorSafe(context,2131100225));
            holder.ll_outside.setBackground(ContextCompat.getDrawable(context,R.drawable.circle_bg_gray_stroke_radius_5));
        }
        // filterVal is set directly as the row text, with no null-safe wrapper.
        holder.tv_item.setText(fromFilters.get(i).filterVal);
        return view;
    }

    class ViewHolder {
        TextView tv_item;
        LinearLayout ll_outside;
    }

    /**
     * This does not call notifyDataSetChanged, so rows already on screen keep their old highlight
     * until the list is redrawn.
     */
    public void setDefaultSelect(int defaultSelect) {
        this.defaultSelect = defaultSelect;
    }
}
