/*
 * Shows at most one recommended-route card with departure and arrival names, the minimum price and
 * an optional slogan. setData swaps in a whole RecommendRouteResult and refreshes. The card exists
 * only while both the result and its recommendRoute are non-null.
 */
package cn.ralledor.phone.tortavik.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import app.text.AlphaTouchListener;
import cn.ralledor.phone.tortavik.bean.RecommendRouteResult;

public class TortaVikSchemeListAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater inflater;
    RecommendRouteResult routeLineBean;
    /**
     * One instance is shared by every row and set as each row's touch listener.
     */
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();
    /**
     * Clicks go through TortaVikEndCityAdapter's listener type; the reported position is always 0
     * because there is only one row.
     */
    private TortaVikEndCityAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(TortaVikEndCityAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public TortaVikSchemeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(RecommendRouteResult routeLineBean) {
        // Replaces the previous result rather than merging with it, then redraws everything.
        this.routeLineBean=routeLineBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_tortavik_schemelistfragment, null));
    }

    public int getItemCount() {
        // Returns 1 only when both the result and its recommendRoute exist; otherwise 0.
        return (routeLineBean == null || routeLineBean.recommendRoute == null) ? 0 : 1;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Listeners are attached before the null checks below, so they are in place even when the
        // data is missing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });

        holder.itemView.setOnTouchListener(alphaTouchListener);

        if (routeLineBean == null) {
            return;
        }
        if (routeLineBean.recommendRoute == null) {
            return;
        }
        myViewHolder.tv_departcity.setText(routeLineBean.recommendRoute.startname);
        myViewHolder.tv_reachcity.setText(routeLineBean.recommendRoute.reachname);
        myViewHolder.tv_price.setText(routeLineBean.recommendRoute.minprice);

        // An empty labeltext hides the slogan view entirely.
        if (StringUtils.isEmpty(routeLineBean.recommendRoute.labeltext)) {
            myViewHolder.tv_slogan.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_slogan.setText(routeLineBean.recommendRoute.labeltext);
            myViewHolder.tv_slogan.setVisibility(View.VISIBLE);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_departcity, tv_reachcity, tv_price, tv_slogan;

        public MyViewHolder(View inflate) {
            super(inflate);
            tv_departcity = inflate.findViewById(R.id.tv_departcity);
            tv_reachcity = inflate.findViewById(R.id.tv_reachcity);
            tv_price = inflate.findViewById(R.id.tv_price);
            tv_slogan = inflate.findViewById(R.id.tv_slogan);
        }
    }

    public interface OnItemClickListener
    {
        /**
         * Has the same shape as TortaVikEndCityAdapter.OnItemClickListener: a single method that
         * receives a row position.
         */
        void setOnItemClickListener(int position);
    }
}
