/*
 * Feeds a wheel-style time list in which each row shows one time string. The rows are padded with
 * one blank row before the data and several blank rows after it. setListData must be called before
 * the list asks for its count.
 */
package cn.ralledor.phone.tortavik.cityusecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jdpaysdk.author.R;

import java.util.List;

public class UseCarListtimeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    List<String> timelist;
    /**
     * Padding size, since getCount adds wheelSize-1 rows. Example: 3 times and a size of 6 give 8
     * rows, with row 0 blank, rows 1-3 showing times and rows 4-7 blank.
     */
    int wheelSize =6;

    public UseCarListtimeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // timelist must be set first; an empty list yields no rows at all, not even padding.
        if(timelist.size()<=0){
            return 0;
        }
        // 因为添加了空格数据，则需要额外加上空格数据
        return timelist.size() + wheelSize-1;
    }

    @Override
    public Object getItem(int position) {
        // Row n holds time n-1, as in getView. Positions past the data return the last time.
        if (position > 0) {
            position--;
        }
        if (timelist.size() <= position) {
            position = timelist.size() -1;
        }
        return timelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.spinner_usecar_time, null);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Row n shows time n-1; row 0 and rows past the data are blank.
        if (position > timelist.size() || position==0) {
            holder.tv_time.setText("");
        } else {
            holder.tv_time.setText(timelist.get(position-1));
        }

        return view;
    }

    /**
     * Stores the list without copying it or refreshing the view.
     */
    public void setListData(List<String> list) {
        this.timelist = list;
    }

    class ViewHolder {
        TextView tv_time;
    }

}
