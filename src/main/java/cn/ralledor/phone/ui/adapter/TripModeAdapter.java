/*
 * Shows three fixed trip-type filters as chips, highlights at most one, and reports the code of
 * the filter that was tapped. The selected index is kept in lastPosition. A tap, setBusinessCode
 * or setLastPosition changes it and then calls notifyDataSetChanged, so every row rebinds and gets
 * the selected or unselected colors. The list is built in the constructor, so getItemCount and
 * binding never meet a null list.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.OrderFromFilter;

import com.jdpaysdk.author.R;

import java.util.ArrayList;

/**
 * 订单出行方式筛选适配器，选项写死
 */
public class TripModeAdapter extends RecyclerView.Adapter<TripModeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * -1 means no selection, because no row position equals it.
     */
    private int lastPosition = -1;//保存最后一次的位置

    public TripModeAdapter(Context mContext) {
        this.mContext = mContext;
        setList();
    }

    /**
     * The null check stops a repeated call from adding the three options a second time.
     */
    private void setList() {
        if (fromFilters == null) {
            fromFilters = new ArrayList<>();
            fromFilters.add(new OrderFromFilter(OrderFromFilter.ORDER_LIST_QCP, "汽车票"));
            fromFilters.add(new OrderFromFilter(OrderFromFilter.ORDER_LIST_DZZX, "城际出行"));
            fromFilters.add(new OrderFromFilter("plane", "飞机票"));
        }//end if
    }

    /**
     * 选择指定项
     */
    private void setSelected(String businessCode) {
        // A linear scan where the first matching code wins; "plane" selects index 2. If no code
        // matches, lastPosition stays the same and no refresh happens.
        for (int i = 0; i < fromFilters.size(); i++) {
            OrderFromFilter tempItem = fromFilters.get(i);
            if (businessCode.equals(tempItem.code)) {
                lastPosition = i;
                notifyDataSetChanged();
                break;
            }//end for if
        }//end for
    }

    private ArrayList<OrderFromFilter> fromFilters;

    @Override
    public int getItemCount() {
        return fromFilters.size();
    }

    public void setBusinessCode(String businesscode) {
        //判空后设置选中
        if (StringUtils.isEmpty(businesscode)) {
            return;
        }//end if
        this.setSelected(StringUtils.safeString(businesscode));

    }

    public interface Clicks {
        void onItemClicks(String code);
    }

    /**
     * Called directly from the tap handler, so it must be set before any chip is tapped.
     */
    private Clicks clicks;

    public void setClicks(Clicks clicks) {
        this.clicks = clicks;
    }

    /**
     * There is no range check; a value outside 0 to 2 leaves every chip unselected.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        OrderFromFilter orderFromFilter = fromFilters.get(position);
        viewHolder.tv_type.setText(orderFromFilter.filterVal);

        if (lastPosition == position) {
            // R.color.white resolves through the imported com.jdpaysdk.author.R. The other
            // resources here name cn.ralledor.phone.R in full.
            viewHolder.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            viewHolder.tv_type.setBackground(ContextCompat.getDrawable(mContext, cn.ralledor.phone.R.drawable.bg_selected));
        } else {
            viewHolder.tv_type.setTextColor(ContextCompat.getColor(mContext, cn.ralledor.phone.R.color.base_color));
            viewHolder.tv_type.setBackground(ContextCompat.getDrawable(mContext, cn.ralledor.phone.R.drawable.bg_unselect));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the layout params from the XML
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(cn.ralledor.phone.R.layout.adapter_common_traveler_type, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is added once per holder, not on each bind. getAdapterPosition reads the
        // holder's current row at tap time.
        viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastPosition = viewHolder.getAdapterPosition();
                // The refresh comes before the callback, so the highlight has moved by the time
                // the caller reacts.
                notifyDataSetChanged();
                clicks.onItemClicks(fromFilters.get(lastPosition).code);
            }
        });
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(cn.ralledor.phone.R.id.tv_type);
        }
    }
}
