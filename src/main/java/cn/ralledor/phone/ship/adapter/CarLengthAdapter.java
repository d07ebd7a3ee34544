/*
 * Displays a list of OrderField entries, one row each, showing title and data text in the
 * item_ship_carlength layout. Row views are recycled, with their text views cached in a ViewHolder
 * stored as the view's tag. The list arrives through setData and is not copied or checked. It must
 * be set before the widget calls getCount, and the caller must notify the adapter after replacing
 * it.
 */
package cn.ralledor.phone.ship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ship.bean.OrderField;

import java.util.List;

public class CarLengthAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<OrderField> orderFields;

    public CarLengthAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<OrderField> orderFields) {
        this.orderFields = orderFields;
    }

    @Override
    public int getCount() {
        return orderFields.size();
    }

    @Override
    public Object getItem(int position) {
        return orderFields.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is returned as the id, so an id follows the index, not the entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ship_carlength, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Reused rows keep the ViewHolder tagged on creation, so only the two setText calls
            // run per bind.
            holder = (ViewHolder) convertView.getTag();
        }

        OrderField orderField = orderFields.get(position);
        holder.tv_type.setText(orderField.title);
        holder.tv_text.setText(orderField.data);


        return convertView;
    }

    class ViewHolder {
        TextView tv_type, tv_text;

        public ViewHolder(View convertView) {
            tv_type = convertView.findViewById(R.id.tv_type);
            tv_text = convertView.findViewById(R.id.tv_text);
        }
    }
}
