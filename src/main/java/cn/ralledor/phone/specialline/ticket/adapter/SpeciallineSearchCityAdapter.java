/*
 * Shows a list of city-name strings in a RecyclerView. A tap reports the tapped name itself, not
 * its position, to the ItemClick callback.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

public class SpeciallineSearchCityAdapter extends RecyclerView.Adapter<SpeciallineSearchCityAdapter.MyViewHolder> {

    private Context context;
    private List<String> list;

    private ItemClick itemClick;

    public SpeciallineSearchCityAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void onItemClickListener(String cityName);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_chartercar_searchcity,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String city = list.get(position);
        // safeText is used only for display. The raw string from the list is what the click
        // handler passes on.
        holder.tv_stop.setText(StringUtils.safeText(city));

        // The divider depends only on the list size: it shows on every row when there are two or
        // more entries and is hidden when there is a single entry.
        if(list.size()>1){
            holder.tv_line.setVisibility(View.VISIBLE);
        }else {
            holder.tv_line.setVisibility(View.GONE);
        }

        // The handler calls itemClick directly, so setItemClick must be called before any row can
        // be tapped.
        holder.cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClickListener(city);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list comes from the constructor and is kept by reference. Changes the caller makes
        // to it show up after a refresh.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_stop;//站点名称
        View tv_line;//线
        LinearLayout cityView;//点击控件

        public MyViewHolder(View view) {
            super(view);
            tv_stop=view.findViewById(R.id.tv_stop);
            tv_line=view.findViewById(R.id.tv_line);
            cityView=view.findViewById(R.id.cityView);
        }
    }
}
