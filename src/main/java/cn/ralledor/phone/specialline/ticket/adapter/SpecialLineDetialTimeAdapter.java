/*
 * Shows the departure times of one line as chips, each with its remaining ticket count. The item
 * at index select is highlighted. While showMore is false, every item at position 7 or above shows
 * a "select more" label instead of its details. Tapping that label turns showMore on, passes the
 * label view to the SelectMoreListener and refreshes the list so every chip appears.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleObj;

import java.util.List;

public class SpecialLineDetialTimeAdapter extends BaseAdapter {
    private Context context;
    private List<ScheduleObj> timelist;
    private SelectMoreListener selectMoreListener;
    /**
     * Index of the highlighted chip, 0 by default. setSelect does not refresh the list, so the
     * caller has to notify before the new highlight shows.
     */
    private int select = 0;
    /**
     * While false, the list collapses at position 7. It is set to true by setShowMore or by
     * tapping the "more" label.
     */
    private boolean showMore = false;

    public SpecialLineDetialTimeAdapter(Context context, List<ScheduleObj> timelist) {
        this.context = context;
        this.timelist = timelist;
    }

    public void setMoreListener(SelectMoreListener selectMoreListener) {
        this.selectMoreListener = selectMoreListener;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public int getCount() {
        return timelist.size();
    }

    @Override
    public Object getItem(int position) {
        return timelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView =  View.inflate(context, R.layout.item_specline_vehicle_detail_time,null);
            viewHolder = new ViewHolder();
            viewHolder.ll_showMes =  convertView.findViewById(R.id.ll_showMes);

            viewHolder.tv_selectMore =  convertView.findViewById(R.id.tv_selectMore);

            viewHolder.tv_showtime =  convertView.findViewById(R.id.tv_showtime);
            viewHolder.residuenum =  convertView.findViewById(R.id.residuenum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Example: with 10 times and showMore false, positions 0 to 6 show their details, and
        // positions 7, 8 and 9 each show the "more" label with the details hidden. With showMore
        // true, all 10 show their details.
        if(position>=7&&!showMore){
            viewHolder.tv_selectMore.setVisibility(View.VISIBLE);
            viewHolder.ll_showMes.setVisibility(View.GONE);
        }else {
            viewHolder.tv_selectMore.setVisibility(View.GONE);
            viewHolder.ll_showMes.setVisibility(View.VISIBLE);
        }

        // The time and count are filled in even on collapsed rows, so they are already in place
        // when the rows expand.
        viewHolder.tv_showtime.setText(timelist.get(position).departtime);
        viewHolder.residuenum.setText(timelist.get(position).residualnumber);


        // Both branches set the background and text color because recycled rows may have been
        // highlighted before. The selected chip is blue with white text, and the rest are gray
        // with dark text.
        if(position==select){
            viewHolder.ll_showMes.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_radius5));
            viewHolder.tv_showtime.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            viewHolder.ll_showMes.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_radius));
            viewHolder.tv_showtime.setTextColor(context.getResources().getColor(R.color.black_text_33));
        }

        // The listener is re-created on every bind. It calls selectMoreListener directly, so
        // setMoreListener must be called before a "more" label can be tapped.
        viewHolder.tv_selectMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMore is set before notifyDataSetChanged so that the rebind which follows
                // expands every row.
                showMore=true;
                selectMoreListener.setSelectMoreListener(viewHolder.tv_selectMore);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Receives the tapped "select more" label, so the caller can act on that view.
     */
    public interface SelectMoreListener {

        void setSelectMoreListener(TextView tv_selectMore);
    }

    public interface ITimeAdapterSelect {
        void select(int pos);
    }

    class ViewHolder{
        LinearLayout ll_showMes;
        TextView tv_selectMore;
        TextView tv_showtime;
        TextView residuenum;
    }

}
