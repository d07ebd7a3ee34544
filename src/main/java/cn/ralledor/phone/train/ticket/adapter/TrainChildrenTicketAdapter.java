/*
 * Lists child passengers, one row per TrainPassenger, showing the name and, in parentheses, the id
 * number, from a list held by reference.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;

import java.util.List;

/**
 * 儿童票乘客列表
 */
public class TrainChildrenTicketAdapter extends BaseAdapter {
    Context context;
    List<TrainPassenger> list;

    public TrainChildrenTicketAdapter(Context context, List<TrainPassenger> childrenlist) {
        this.context = context;
        this.list = childrenlist;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A missing list, an out-of-range position or a null passenger returns null instead of a
        // row view.
        if (null == list || 0 > position || list.size() <= position){
            return null;
        }
        TrainPassenger tp = list.get(position);
        if(tp == null) return null;
        // Child views are looked up once per inflated row and cached in the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_train_childrenticketlist, null);
            holder.identity_card_name = (TextView) convertView.findViewById(R.id.identity_card_name);
            holder.identity_card_number = (TextView) convertView.findViewById(R.id.identity_card_number);
            convertView.setTag(holder);
        } else {
            holder = (TrainChildrenTicketAdapter.ViewHolder) convertView.getTag();
        }
        holder.identity_card_name.setText(tp.getName());
        // The id is wrapped in parentheses as returned, e.g. an id of 123 shows as (123).
        holder.identity_card_number.setText("("+tp.getIdnum()+")");

        return convertView;
    }

    class ViewHolder {
        TextView identity_card_name, identity_card_number;
    }
}
