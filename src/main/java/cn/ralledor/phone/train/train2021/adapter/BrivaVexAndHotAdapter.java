/*
 * Displays DepartArea entries as a list of name tiles, recycling each row through a ViewHolder
 * kept in the row's tag. getView reads each entry's show name and, when a last city was passed in,
 * compares the two to pick a blue highlighted style or a gray plain one. setData replaces the
 * backing list and redraws, so rows appear only after the first setData call.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BrivaVexAndHotAdapter extends BaseAdapter {

    private Context context;
    private List<DepartArea> data = new ArrayList<>();

    LayoutInflater inflater;

    private String lastCity;

    public BrivaVexAndHotAdapter(final Context context, String lastCity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.lastCity = lastCity;
    }

    @Override
    public int getCount() {
        // A null list passed to setData shows as zero rows rather than failing here.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout parameters declared on the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_taxi_history, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_2);
            holder.ll_city = (LinearLayout) convertView.findViewById(R.id.ll_city);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = data.get(position).getShowName();

        // With an empty lastCity no style is set here, so the row keeps whatever background and
        // text color its layout or an earlier bind left.
        if (StringUtils.isNotEmpty(lastCity)) {
            // The match is exact and case-sensitive: with lastCity "Shanghai", only a row whose
            // show name is exactly "Shanghai" turns blue.
            if(lastCity.equals(name)){
                holder.ll_city.setBackgroundResource(R.drawable.bg_rect_blue_line_white);
                holder.tv_name.setTextColor(ColorUtil.getColorSafe(context,com.jdpaysdk.author.R.color.blue));
            }else{
                holder.ll_city.setBackgroundResource(R.drawable.bg_rect_gray_line_white);
                holder.tv_name.setTextColor(ColorUtil.getColorSafe(context,R.color.gray_666));
            }
        }

        holder.tv_name.setText(name);
        return convertView;
    }


    /**
     * Keeps the caller's list reference as given and refreshes every row.
     */
    public void setData(List<DepartArea> data){
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView tv_name;
        public LinearLayout ll_city;
    }

}
