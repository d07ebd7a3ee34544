/*
 * Renders a row of line names from ShipLineResult.LineBean, painting exactly one index blue with
 * white text and the rest grey. Selection is not changed by taps here. A tap only reports the view
 * and bound position to OnItemClickListener, and the caller decides whether to call
 * setselectedposition and refresh. The list reference is kept as given, so the caller must notify
 * the adapter after changing it.
 */
package cn.ralledor.phone.ship.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ship.bean.ShipLineResult;

import java.util.List;

public class ShipHomeAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ShipLineResult.LineBean> list;

    /**
     * Index drawn as selected; 0 makes the first line highlighted at start. A value outside the
     * list range leaves every row grey.
     */
    private int selectedposition = 0;

    /**
     * Only stores the index. Rows repaint after the caller notifies the adapter.
     */
    public void setselectedposition(int selectedposition) {
        this.selectedposition = selectedposition;
    }

    public ShipHomeAdapter(Context context, List<ShipLineResult.LineBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_ship_home, parent, false);
        return new MyViewHolder(inflate);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        if(selectedposition == position){
            myViewHolder.tv_ship_name.setBackgroundResource(R.drawable.bg_ship_home_blue);
            myViewHolder.tv_ship_name.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            myViewHolder.tv_ship_name.setBackgroundResource(R.drawable.bg_ship_home_gray);
            myViewHolder.tv_ship_name.setTextColor(context.getResources().getColor(R.color.common_text_33));
        }
        // The listener is reattached on every bind and reports the position captured at bind time.
        // Nothing happens when no listener is set.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        myViewHolder.tv_ship_name.setText(list.get(position).linename);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_ship_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ship_name = itemView.findViewById(R.id.tv_ship_name);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
}
