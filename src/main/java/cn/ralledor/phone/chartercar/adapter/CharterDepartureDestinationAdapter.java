/*
 * Feeds a BaseAdapter with StationMes pick-up and drop-off places, each row showing the name and
 * then the city followed by the area. Rows are recycled through the convertView and ViewHolder
 * pattern: a view is inflated and its two TextViews cached in its tag only when no view is offered
 * for reuse.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.chartercar.bean.StationMes;

import java.util.List;

/**
 * description：上车下车地点
 */
public class CharterDepartureDestinationAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    private LayoutInflater inflate;
    /**
     * The caller's own list reference; count and rows read it on each call, so the list must not
     * be null.
     */
    private List<StationMes> list;

    public CharterDepartureDestinationAdapter(Context context, List<StationMes> list) {
        this.context = context;
        this.list = list;
        inflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A fresh view is inflated only without a reusable one; otherwise the cached holder is
        // read from the reused view's tag, skipping repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflate.inflate(R.layout.item_chartercar_departure_destination, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        StationMes stationMes = list.get(position);
        holder.tv_name.setText(StringUtils.nullToEmpty(stationMes.name));
        // Each part passes through StringUtils.nullToEmpty and the two are joined with no
        // separator, e.g. city X and area Y display as XY.
        holder.tv_address.setText(StringUtils.nullToEmpty(stationMes.city) + StringUtils.nullToEmpty(stationMes.area));
        return view;
    }

    /**
     * 类描述：上下车地点ViewHolder
     */
    class ViewHolder {
        private TextView tv_name, tv_address;
    }

}
