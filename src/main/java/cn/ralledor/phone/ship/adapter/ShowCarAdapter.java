/*
 * Lists car-length choices from OrderTicketInit as text rows and highlights the one last tapped.
 * Each row's tag holds its position. The adapter, as the one click listener, reads that tag, saves
 * it in select, rebinds every row so only that position turns blue, then reports it through
 * ClickInter.
 */
package cn.ralledor.phone.ship.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ship.bean.OrderTicketInit;

import java.util.List;

public class ShowCarAdapter extends RecyclerView.Adapter<ShowCarAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    List<OrderTicketInit.Carlength> carlengths;
    private ClickInter clickInter;
    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    int select = -1;

    public ShowCarAdapter(Context context, ClickInter clickInter) {
        this.context = context;
        this.clickInter = clickInter;
    }

    /**
     * Neither resets select nor notifies, so after a new list the old index stays highlighted, and
     * the caller must refresh the view.
     */
    public void setData(List<OrderTicketInit.Carlength> carlengths) {
        this.carlengths = carlengths;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ship_selectcar, null));
        viewHolder.tv_cartype.setOnClickListener(this);
        return viewHolder;
    }

    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        viewHolder.tv_cartype.setTag(position);
        viewHolder.tv_cartype.setText(carlengths.get(position).lengthname);
        if (position == select) {
            viewHolder.tv_cartype.setTextColor(context.getResources().getColor(R.color.blue_title));
        } else {
            viewHolder.tv_cartype.setTextColor(context.getResources().getColor(R.color.common_text));
        }
    }

    public int getItemCount() {
        // setData must run before the list is shown, since carlengths is read without a null
        // check.
        return carlengths.size();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cartype:
                select = (Integer) v.getTag();
                notifyDataSetChanged();
                clickInter.select(select);
                return;
            default:
                return;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cartype;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_cartype = (TextView) itemView.findViewById(R.id.tv_cartype);
        }
    }

    public interface ClickInter {
        void select(int i);
    }
}
