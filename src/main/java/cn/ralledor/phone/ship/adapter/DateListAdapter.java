/*
 * Drives a horizontal strip of selectable travel dates, each row showing the month-day part of a
 * date and a weekday text. The one highlighted row is tracked by mposition. A caller can preselect
 * it with setInitialData. A tap moves it and reports the new index and date through the Click
 * callback. onBindViewHolder paints the highlighted row blue with white text and every other row
 * white with grey text, so any change to mposition needs a full redraw.
 */
package cn.ralledor.phone.ship.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ship.bean.ShipListBean;

import java.util.List;

public class DateListAdapter extends RecyclerView.Adapter<DateListAdapter.MyViewHolder> {
    private Context context;
    private List<ShipListBean.DataBean.YsdateBean> list;
    /**
     * Index of the highlighted date. It starts at 0, so the first date shows highlighted. A value
     * of -1 highlights nothing, since no row index equals it.
     */
    private int mposition = 0;
    private String initialData = "";
    public interface Click {
        void itemClick(int mposition, String ysdate);
    }

    public DateListAdapter(Context context, List<ShipListBean.DataBean.YsdateBean> list){
        this.context = context;
        this.list = list;
    }

    /**
     * Compares every date with the given one, treating null as empty, and keeps the last matching
     * index, so on duplicates the later row wins. With no match the highlight becomes -1 and -1 is
     * returned. On a null or empty list it returns 0 and leaves the highlight untouched. It
     * redraws no rows itself.
     */
    public int setInitialData(String date){
        this.initialData = date;
        if(list!= null && list.size()>0) {
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                String date1 = list.get(i).getDate();
                if (StringUtils.nullToEmpty(date).equals(date1)) {
                    position = i;
                }
            }
            if (position == -1) {
                mposition = -1;
            }else
                mposition = position;
            return mposition;
        }else
            return 0;
    }

    public void setClick(Click click) {
        this.click = click;
    }

    private Click click;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_ship_datelist, null);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        myViewHolder.li_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's adapter position is read at tap time rather than captured at
                // creation. notifyDataSetChanged then repaints all rows, so the old highlight
                // clears and the new one shows.
                mposition = myViewHolder.getAdapterPosition();
                notifyDataSetChanged();
                click.itemClick(mposition, list.get(mposition).getDate());
            }
        });
        return  myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int mposition) {
        ShipListBean.DataBean.YsdateBean ysdateBean = list.get(mposition);
        String date = ysdateBean.getDate();
        if(StringUtils.isNotEmpty(date)) {
            // A date with exactly three dash-separated parts shows its second and third parts
            // joined by a dash. Any other shape leaves the date text as it was.
            String[] split = date.split("-");
            if (split.length == 3) {
                holder.tv_date.setText(split[1] + "-" + split[2]);
            }
        }
        holder.tv_day.setText(StringUtils.nullToEmpty(ysdateBean.getWeek()));
        // The parameter shadows the field, so this.mposition is the highlighted index being
        // compared against the bound row.
        if(mposition == this.mposition){
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_day.setTextColor(context.getResources().getColor(R.color.white));
            holder.li_ll.setBackgroundResource(R.drawable.circle_bg_blue_5);
        }else{
            holder.tv_date.setTextColor(Color.parseColor("#777777"));
            holder.tv_day.setTextColor(context.getResources().getColor(R.color.common_text_second));
            holder.li_ll.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_date, tv_day;
        LinearLayout li_ll;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            li_ll = itemView.findViewById(R.id.li_ll);
        }
    }
}
