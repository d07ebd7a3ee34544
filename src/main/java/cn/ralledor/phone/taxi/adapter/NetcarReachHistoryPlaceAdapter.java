/*
 * Shows history places as name and address rows, recycling views through a ViewHolder kept in the
 * tag. The address line is hidden when the address is empty or equals "[]".
 */
package cn.ralledor.phone.taxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.bean.PoiList;

import java.util.List;

public class NetcarReachHistoryPlaceAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount calls size() on it directly.
     */
    private List<PoiList> dataLists;
    private Context context;

    public NetcarReachHistoryPlaceAdapter(Context context, List<PoiList> dataLists) {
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
        ViewHolder holder = null;
        // A recycled view returns its cached holder; otherwise a row is inflated and its TextViews
        // cached once.
        if (convertView!=null){
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = View.inflate(context,R.layout.item_taxi_place_history,null);
            holder = new ViewHolder();
            holder.tv_addressName = (TextView)convertView.findViewById(R.id.tv_addressName);
            holder.tv_addressDetail = (TextView)convertView.findViewById(R.id.tv_addressDetails);
            convertView.setTag(holder);
        }
        holder.tv_addressName.setText(dataLists.get(position).name);
        holder.tv_addressDetail.setText(dataLists.get(position).address);
        // The else branch resets visibility because a recycled row may still be GONE from an
        // earlier entry with no address. For example, an address of "[]" hides the line, and the
        // next entry with a real address makes it visible again.
        if (StringUtils.isEmpty(dataLists.get(position).address)||dataLists.get(position).address.equals("[]")){
            holder.tv_addressDetail.setVisibility(View.GONE);
        }else {
            holder.tv_addressDetail.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class ViewHolder{
        private TextView tv_addressName,tv_addressDetail;
    }
}
