/*
 * Fills a list view with hot departure cities, reusing row views through a holder stored as the
 * view tag. The city whose name equals lastCity gets the blue outline and blue text; the others
 * get the gray outline. Data arrives through setData, which refreshes the view at once. The
 * layout, drawables and blue color come from the imported R class, while view ids are taken from
 * the app's own R.
 */
package cn.ralledor.phone.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.app.bean.PlaneDepartArea;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ColorUtil;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.List;

public class PlaneHotAdapter extends BaseAdapter {

    /**
     * Starts empty; setData can replace it with null, which getCount treats as zero rows.
     */
    private List<PlaneDepartArea> data = new ArrayList<>();
    private Context context;
    LayoutInflater inflater;
    private String lastCity;

    public PlaneHotAdapter(Context context, String lastCity) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.lastCity = lastCity;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position within it.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View itemView;

        // A new row is inflated only when there is no view to recycle; otherwise the holder saved
        // in the tag is reused.
        if (convertView == null) {
            vh = new ViewHolder();
            itemView = inflater.inflate(R.layout.item_plane_hot, null);
            vh.tv_name = itemView.findViewById(cn.ralledor.phone.R.id.tv_start_city_hot);
            vh.ll_city = itemView.findViewById(cn.ralledor.phone.R.id.linear_city_hot);

            itemView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // With an empty lastCity, no style is set, so the row keeps whatever its inflated or
        // recycled view already has.
        if (StringUtils.isNotEmpty(lastCity)) {
            // An exact, case-sensitive match against the station name.
            if (lastCity.equals(data.get(position).name)) {
                vh.ll_city.setBackgroundResource(R.drawable.shape_radus5_stroke_blue);
                vh.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.blue));
            } else {
                vh.ll_city.setBackgroundResource(R.drawable.shape_radus5_stroke_gray);
                vh.tv_name.setTextColor(ColorUtil.getColorSafe(context, 2131099801));
            }
        }
        vh.tv_name.setText(data.get(position).name);
        return itemView;
    }

    public void setData(List<PlaneDepartArea> stations) {
        // Keeps the caller's list itself rather than a copy.
        this.data = stations;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_name;
        LinearLayout ll_city;
    }

}
