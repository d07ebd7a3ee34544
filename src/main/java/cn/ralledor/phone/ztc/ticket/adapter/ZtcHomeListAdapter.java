/*
 * Shows a list of product rows. Each row has a product name, a lowest price, a departure-station
 * line and a cover image loaded by Glide. Taps and long presses on a row go to an optional
 * listener. The list passed to the constructor is kept by reference and read on every bind, so the
 * caller owns it and must notify the adapter after changing it. RecyclerView calls
 * onCreateViewHolder to inflate a row, then onBindViewHolder to fill that row for one position.
 */
package cn.ralledor.phone.ztc.ticket.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ztc.ticket.bean.ZtcProductListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 周边游首页热门列表
 */
public class ZtcHomeListAdapter extends RecyclerView.Adapter<ZtcHomeListAdapter.MyViewHolder> {


    /**
     * Optional tap callback. It is read at bind time, so rows bound before it is set get no click
     * or long-click handlers until they are bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater mInflater;
    /**
     * Backing data. It is the same reference handed to the constructor, so changes the caller
     * makes to that list show up here.
     */
    private List<ZtcProductListBean> qualityRecomendZbies;
    private Context context;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ZtcHomeListAdapter(Context context, List<ZtcProductListBean> qualityRecomendZbies) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.qualityRecomendZbies = qualityRecomendZbies;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        MyViewHolder viewHolder = new MyViewHolder(mInflater.inflate(
                R.layout.ztc_list_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // This guard covers a null list and an out-of-range position. In either case nothing is
        // set, and the holder keeps the text and image it last showed.
        if (qualityRecomendZbies != null && position >= 0 && position < qualityRecomendZbies.size()) {
            holder.tv_trip_hot_scenicname.setText(qualityRecomendZbies.get(position).productname);
            holder.tv_trip_hot_price.setText(String.valueOf(qualityRecomendZbies.get(position).minprice));
            String errorinfo;
            // A non-empty departname gets the fixed station prefix. For example, a departname of
            // "X" is shown as "始发站：X".
            if (StringUtils.isNotEmpty(qualityRecomendZbies.get(position).departname)) {
                errorinfo = "始发站："+qualityRecomendZbies.get(position).departname;
                holder.tv_departname.setText(errorinfo);
            } else {
                errorinfo = "";
                holder.tv_departname.setText(errorinfo);
            }
            // The same drawable is used as the placeholder while loading and as the fallback when
            // loading fails. Any exception thrown while starting the load is only printed, and the
            // row keeps the text already bound.
            try {
                Glide.with(context).load(qualityRecomendZbies.get(position).productimageurl).placeholder(R.drawable.default_netnone_750x300).error(R.drawable.default_netnone_750x300).into(holder.iv_title);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position when the tap happens, not the position given
                        // to this bind.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so Android may still
                        // deliver the ordinary click listener afterwards.
                        return false;
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return qualityRecomendZbies.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_trip_hot_scenicname;
        ImageView iv_title;

        TextView tv_trip_hot_price;
        TextView tv_departname;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_trip_hot_scenicname = (TextView) itemView.findViewById(R.id.tv_trip_hot_scenicname);
            tv_trip_hot_price = (TextView) itemView.findViewById(R.id.tv_trip_hot_price);
            tv_departname = (TextView) itemView.findViewById(R.id.tv_departname);
            iv_title = (ImageView) itemView.findViewById(R.id.iv_title);
        }
    }


    /**
     * Row tap callback. Both methods receive the row's root view and its layout position at the
     * time of the tap.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
