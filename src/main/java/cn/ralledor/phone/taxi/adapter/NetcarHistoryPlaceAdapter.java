/*
 * Shows a list of PoiList entries as two-line rows, the place name and its address. Rows are
 * recycled through a ViewHolder kept in each view's tag. No click handling is set here.
 */
package cn.ralledor.phone.taxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.bean.PoiList;

import java.util.List;

public class NetcarHistoryPlaceAdapter extends BaseAdapter {
    /**
     * Held by reference and must be non-null, since getCount calls size() on it directly.
     */
    private List<PoiList> dataLists;
    private Context context;

    public NetcarHistoryPlaceAdapter(Context context, List<PoiList> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getCount() {
        return dataLists.size();
    }

    @Override
    public PoiList getItem(int position) {
        return dataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row is inflated and its TextViews looked up once; recycled views return the cached
        // holder from their tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_taxi_place_history, null);
            holder = new ViewHolder();
            holder.tv_addressName = (TextView) convertView.findViewById(R.id.tv_addressName);
            holder.tv_addressDetail = (TextView) convertView.findViewById(R.id.tv_addressDetails);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // name or address.
        holder.tv_addressName.setText(dataLists.get(position).name);
        holder.tv_addressDetail.setText(dataLists.get(position).address);
        return convertView;
    }


    class ViewHolder {
        private TextView tv_addressName, tv_addressDetail;
    }
}
