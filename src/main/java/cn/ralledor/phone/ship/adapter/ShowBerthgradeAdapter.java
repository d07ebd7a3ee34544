/*
 * Lists Carberthprice options as "name(￥price)" text rows. The adapter is the one click listener
 * for every row and reads the row position from the view tag set at bind time. A click stores that
 * position in select, redraws all rows and passes the position to ClickInter. Which row is blue
 * depends on the carberthid and carpriceid fields, not on select.
 */
package cn.ralledor.phone.ship.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ship.bean.Carberthprice;

import java.util.List;

public class ShowBerthgradeAdapter extends RecyclerView.Adapter<ShowBerthgradeAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    List<Carberthprice> carberthprices;
    private ClickInter clickInter;
    int select = -1;
    /**
     * Package-visible and never assigned in this class; a row turns blue only when both its ids
     * equal these two values, so callers set them and then refresh.
     */
    String carberthid = "";
    String carpriceid = "";

    public ShowBerthgradeAdapter(Context context, ClickInter clickInter) {
        this.context = context;
        this.clickInter = clickInter;
    }

    public void setData(List<Carberthprice> carberthprices) {
        this.carberthprices = carberthprices;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ship_selectcar, null));
        viewHolder.tv_cartype.setOnClickListener(this);
        return viewHolder;
    }

    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        // Reset on every bind because holders are recycled; onClick reads this tag as the row
        // position.
        viewHolder.tv_cartype.setTag(position);
        // With carpricename 卧型2 and carprice 120.00 the row reads 卧型2(￥120.00).
        viewHolder.tv_cartype.setText(carberthprices.get(position).carpricename + "(￥" + carberthprices.get(position).carprice + ")");
        if (carberthid.equals(carberthprices.get(position).carberthid) && carpriceid.equals(carberthprices.get(position).carpriceid)) {
            viewHolder.tv_cartype.setTextColor(context.getResources().getColor(R.color.blue_title));
        } else {
            viewHolder.tv_cartype.setTextColor(context.getResources().getColor(R.color.common_text));
        }
    }

    public int getItemCount() {
        return carberthprices.size();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cartype:
                select = (Integer) v.getTag();
                // Rows are redrawn before the callback runs, but select alone does not move the
                // highlight.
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
