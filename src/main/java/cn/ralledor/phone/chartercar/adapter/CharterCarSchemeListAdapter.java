/*
 * Presents one rental route scheme as a list of zero or one row: zero until setData supplies a
 * RouteLineBean, one after. The row shows departure and reach city names, the price and an
 * optional label, fades on touch through a shared AlphaTouchListener, and forwards taps to an
 * OnItemClickListener when one is set.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import app.text.AlphaTouchListener;
import cn.ralledor.phone.chartercar.bean.RouteLineBean;

/**
 * description： 租车方案列表
 */
public class CharterCarSchemeListAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater inflater;
    private RouteLineBean routeLineBean;
    /**
     * One touch listener instance is shared by every row rather than created per bind.
     */
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();

    public CharterCarSchemeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 列表点击
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Notifying after the swap makes getItemCount switch between 0 and 1, e.g. passing null
     * empties the list.
     */
    public void setData(RouteLineBean routeLineBean) {
        this.routeLineBean = routeLineBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied.
        MyViewHolder myViewHolder = new MyViewHolder(inflater.inflate(R.layout.item_chartercar_schemelistfragment, null));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // A new listener is built on each bind, capturing that bind's position; with a single row
        // it reports 0.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is registered are silently ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });
        viewHolder.itemView.setOnTouchListener(alphaTouchListener);
        // Listeners are attached before this guard, so a row bound without data still responds to
        // taps but keeps whatever text it last held.
        if (routeLineBean == null) return;
        viewHolder.tv_departcity.setText(routeLineBean.departcityname);
        viewHolder.tv_reachcity.setText(routeLineBean.reachcityname);
        viewHolder.tv_price.setText(routeLineBean.price);
        // An empty label removes the slogan from the layout with GONE; a present one sets the text
        // and restores VISIBLE, which matters because a reused holder may have been hidden
        // earlier.
        if (StringUtils.isEmpty(routeLineBean.label)) {
            viewHolder.tv_slogan.setVisibility(View.GONE);
        } else {
            viewHolder.tv_slogan.setText(routeLineBean.label);
            viewHolder.tv_slogan.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // The whole route bean maps to a single row, so the count is 1 whenever data exists.
        return routeLineBean == null ? 0 : 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_departcity, tv_reachcity, tv_price, tv_slogan;

        public MyViewHolder(View view) {
            super(view);
            tv_departcity = (TextView) view.findViewById(R.id.tv_departcity);
            tv_reachcity = (TextView) view.findViewById(R.id.tv_reachcity);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_slogan = (TextView) view.findViewById(R.id.tv_slogan);
        }
    }

    /**
     * The callback method is named setOnItemClickListener but receives the tapped row's position.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(int position);
    }
}
