/*
 * Binds a list of LocationCity.CityBean entries to RecyclerView rows, one row per entry, and shows
 * each city name after passing it through StringUtils.formatText. The constructor keeps the
 * caller's list by reference and getItemCount reads its size, so the caller owns that list and
 * must notify the adapter after changing it. Tapping a row's cityView hands that row's CityBean to
 * the ItemClick listener set through setItemClick.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.chartercar.bean.LocationCity;

import java.util.List;

public class ChartercarSearchCityAdapter  extends RecyclerView.Adapter<ChartercarSearchCityAdapter.MyViewHolder> {
    private Context context;
    private List<LocationCity.CityBean> list;
    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    public interface ItemClick {
        void onItemClickListener(LocationCity.CityBean cityBean);
    }

    public ChartercarSearchCityAdapter(Context context, List<LocationCity.CityBean> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chartercar_searchcity, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String cityname = list.get(position).getCityname();
        holder.tv_stop.setText(StringUtils.formatText(cityname));
        // The divider depends on the list size, not on the row: with two or more cities every row
        // shows tv_line, and with a single city it is hidden.
        if(list.size()>1) {
            holder.tv_line.setVisibility(View.VISIBLE);
        }else {
            holder.tv_line.setVisibility(View.GONE);
        }

        // setItemClick must be called before any row is tapped, because itemClick is called with
        // no null check; the listener gets the entry at the position captured when this row was
        // bound.
        holder.cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClickListener(list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stop;
        View tv_line;
        LinearLayout cityView;

        public MyViewHolder(View view) {
            super(view);
            tv_stop = view.findViewById(R.id.tv_stop);
            tv_line = view.findViewById(R.id.tv_line);
            cityView = view.findViewById(R.id.cityView);
        }
    }
}
