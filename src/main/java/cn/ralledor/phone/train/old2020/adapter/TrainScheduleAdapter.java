/*
 * Binds a list of TrainData to rows of the item_train layout in a RecyclerView. onCreateViewHolder
 * inflates a row, and ViewHolder caches its views. onBindViewHolder then fills in the times, the
 * stations, the duration as reformatted by getCostTime, the train number, the lowest price or
 * "--", and up to four seat-class labels. Tapping a row packs that row's TrainData into a Bundle
 * under "busrecommendtraindata" and starts TrainClassDetailActivity. The list is the one passed in
 * by the caller and can be replaced through setData.
 */
package cn.ralledor.phone.train.old2020.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.ticket.bean.PriceStock;
import cn.ralledor.phone.train.old2020.bean.SeatClazzPriceStock;
import cn.ralledor.phone.train.old2020.bean.TrainData;
import cn.ralledor.phone.train.train2021.ui.TrainClassDetailActivity;

import java.io.Serializable;
import java.util.List;

import app.text.AlphaTouchListener;

public class TrainScheduleAdapter extends RecyclerView.Adapter<TrainScheduleAdapter.ViewHolder> {

    private List<TrainData> results;
    private Context mContext;
    private String departdate;
    /**
     * One listener instance, attached to the row group of every bound row.
     */
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();

    public TrainScheduleAdapter(Context context, List<TrainData> results) {
        this.mContext = context;
        this.results = results;
    }

    /**
     * Turns an "hours:minutes" string into a Chinese duration. For example, "02:35" gives "2时35分"
     * and "00:45" gives "45分". Null or empty input gives "". Input with no colon is returned
     * unchanged. A non-numeric part makes Integer.valueOf throw NumberFormatException.
     */
    private String getCostTime(String costtime) {
        if (StringUtils.isEmpty(costtime))
            return "";

        String tpcst = costtime;
        StringBuilder cstsb = new StringBuilder();
        String[] arrs = costtime.split(":");
        if (arrs != null && arrs.length >= 2) {
            // The hours part is left out when it is zero.
            if (Integer.valueOf(arrs[0]) != 0) {
                cstsb.append(Integer.valueOf(arrs[0]));
                cstsb.append("时");
            }
            // Minutes are always appended, and Integer.valueOf drops leading zeros, so "05" shows
            // as 5.
            tpcst = cstsb.append(Integer.valueOf(arrs[1])).append("分").toString();
        }
        return tpcst;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * A null argument is ignored and the old list is kept. No notify call is made here, so the
     * caller decides when rows redraw.
     */
    public void setData(List<TrainData> results) {
        if (results != null)
            this.results = results;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        TrainData data = results.get(position);
        holder.starttime.setText(data.getDepartTime());
        holder.reachTime.setText(data.getArriveTime());
        holder.startName.setText(data.getDepartStation());
        holder.reachName.setText(data.getArriveStation());
        holder.costTime.setText(getCostTime(results.get(position).getCostTime()));
        holder.tripNO.setText(results.get(position).getTrainNo());
        List<SeatClazzPriceStock> seatClazzPriceStocks = data.getSeatClazzPriceStocks();
        // minPrice is a public field read directly. Null or empty shows "--".
        if (StringUtils.isNotEmpty(data.minPrice)) {
            holder.price.setText(data.minPrice);
        } else {
            holder.price.setText("--");
        }
        // Counts the seat classes that have a non-empty price list, starting from -1. Null entries are
        // skipped without using a slot, so slots fill in order of usable entries.
        int flag = -1;
        // The seat list is dereferenced without a null check, so every bound TrainData needs a
        // non-null list.
        for (int j = 0; j < seatClazzPriceStocks.size(); j++) {
            SeatClazzPriceStock s = seatClazzPriceStocks.get(j);
            if (s == null || s.getPriceStocks() == null || s.getPriceStocks().isEmpty())
                continue;
            flag++;
            String tickname = mContext.getResources().getString(R.string.newtrainlist_seat_name, s.getSeatClazz());
            String nostockname = mContext.getResources().getString(R.string.newtrainlist_noseat_name, s.getSeatClazz());
            if (flag == 0) {
                // Only the first PriceStock's stock decides the label. The literal "无票" selects
                // the no-stock text, and any other value, including null, selects the available
                // text.
                if ("无票".equals(s.getPriceStocks().get(0).getStock())) {
                    holder.tv_type0.setText(nostockname);
                } else {
                    // The available-seat text goes through Html.fromHtml, so markup in that string
                    // resource is rendered. The no-stock text is set as plain text.
                    holder.tv_type0.setText(Html.fromHtml(tickname));
                }
            } else if (flag == 1) {
                if ("无票".equals(s.getPriceStocks().get(0).getStock())) {
                    holder.tv_type1.setText(nostockname);
                } else {
                    holder.tv_type1.setText(Html.fromHtml(tickname));
                }
            } else if (flag == 2) {
                if ("无票".equals(s.getPriceStocks().get(0).getStock())) {
                    holder.tv_type2.setText(nostockname);
                } else {
                    holder.tv_type2.setText(Html.fromHtml(tickname));
                }
            } else if (flag == 3) {
                if ("无票".equals(s.getPriceStocks().get(0).getStock())) {
                    holder.tv_type3.setText(nostockname);
                } else {
                    holder.tv_type3.setText(Html.fromHtml(tickname));
                }
            }
        }
        // With flag = k, slots 0 to k are shown and the rest become INVISIBLE, which keeps their
        // layout space. For example, two usable classes give flag 1, showing tv_type0 and
        // tv_type1. Five usable classes give flag 4, and all four slots show while the fifth class
        // is not displayed. Every branch sets all four slots because rows are recycled and may
        // still show an earlier row's state.
        if (flag >= 3) {
            holder.tv_type3.setVisibility(View.VISIBLE);
            holder.tv_type2.setVisibility(View.VISIBLE);
            holder.tv_type1.setVisibility(View.VISIBLE);
            holder.tv_type0.setVisibility(View.VISIBLE);
        } else if (flag == 2) {
            holder.tv_type3.setVisibility(View.INVISIBLE);
            holder.tv_type2.setVisibility(View.VISIBLE);
            holder.tv_type1.setVisibility(View.VISIBLE);
            holder.tv_type0.setVisibility(View.VISIBLE);
        } else if (flag == 1) {
            holder.tv_type3.setVisibility(View.INVISIBLE);
            holder.tv_type2.setVisibility(View.INVISIBLE);
            holder.tv_type1.setVisibility(View.VISIBLE);
            holder.tv_type0.setVisibility(View.VISIBLE);
        } else if (flag == 0) {
            holder.tv_type3.setVisibility(View.INVISIBLE);
            holder.tv_type2.setVisibility(View.INVISIBLE);
            holder.tv_type1.setVisibility(View.INVISIBLE);
            holder.tv_type0.setVisibility(View.VISIBLE);
        }else if (flag == -1) {
            holder.tv_type3.setVisibility(View.INVISIBLE);
            holder.tv_type2.setVisibility(View.INVISIBLE);
            holder.tv_type1.setVisibility(View.INVISIBLE);
            holder.tv_type0.setVisibility(View.INVISIBLE);
        }
        holder.rl_group.setOnTouchListener(alphaTouchListener);
        // The listener captures the bind-time position, so the bounds check stops an out-of-range
        // read if the list was replaced or shrank before the tap.
        holder.rl_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (results != null && position < results.size() && position >= 0) {
                    Intent intent = new Intent(mContext, TrainClassDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("busrecommendtraindata", (Serializable) results.get(position));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_train, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView startName;
        TextView reachName;
        TextView costTime;
        TextView tripNO;
        TextView starttime;
        TextView reachTime;
        TextView price;
        TextView tv_type0;
        TextView tv_type1;
        TextView tv_type2;
        TextView tv_type3;
        RelativeLayout rl_group;

        /**
         * Each view is looked up once per inflated row and then reused on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            startName = (TextView) itemView.findViewById(R.id.tv_start_station);
            reachName = (TextView) itemView.findViewById(R.id.tv_arr_station);
            costTime = (TextView) itemView.findViewById(R.id.tv_expend_time);
            tripNO = (TextView) itemView.findViewById(R.id.tv_trainno_and_train);
            starttime = (TextView) itemView.findViewById(R.id.tv_start_time);
            reachTime = (TextView) itemView.findViewById(R.id.tv_reach_time);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_type0 = (TextView) itemView.findViewById(R.id.tv_type0);
            tv_type1 = (TextView) itemView.findViewById(R.id.tv_type1);
            tv_type2 = (TextView) itemView.findViewById(R.id.tv_type2);
            tv_type3 = (TextView) itemView.findViewById(R.id.tv_type3);
            rl_group = (RelativeLayout) itemView.findViewById(R.id.rl_group);
        }
    }

}
