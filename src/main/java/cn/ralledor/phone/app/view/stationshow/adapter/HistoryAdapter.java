/*
 * Supplies history city names to a grid, one text cell per name, and reuses recycled cells through
 * a holder kept in each view's tag.
 */
package cn.ralledor.phone.app.view.stationshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<String> historyCitys=new ArrayList<>();
    public HistoryAdapter(Context context) {
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return historyCitys.size();
    }

    @Override
    public Object getItem(int i) {
        return historyCitys.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;
        // A new cell is inflated only when no recycled one is given. A recycled cell carries its
        // holder in its tag, so findViewById runs once per cell.
        if(convertView==null){
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.grid_history_item,null);
            holder.tv_name=(TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(ViewHolder) view.getTag();
        }
        holder.tv_name.setText(historyCitys.get(i));
        return view;
    }

    public void setData(List<String> s){
        // Keeps the caller's list reference rather than a copy, and the grid changes only after
        // notifyDataSetChanged.
        this.historyCitys=s;
    }

    class ViewHolder{
        TextView tv_name;
    }
}
