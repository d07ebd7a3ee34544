/*
 * Shows station entries, each with a name, an address and an optional flag badge, and dims entries
 * whose inscope value is not "1". Each bind sets visibility and colours from the DepartStation
 * fields. A tap on v_parent reports the row position to the listener. The station list is held by
 * reference from the constructor.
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
import cn.ralledor.phone.tortavik.bean.DepartStation;

import java.util.List;

public class TortaVikPointAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DepartStation> mList;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TortaVikPointAdapter(Context context, List<DepartStation> mList) {
        this.context = context;
        this.mList = mList;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.tortavik_item_point, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DepartStation departStation = mList.get(position);
        // A null entry returns before anything is set, so the row keeps the text, colours and
        // click listener from whatever it showed before.
        if (departStation == null) {
            return ;
        }
        // An empty name or address hides its line instead of leaving a blank row.
        if (StringUtils.isNotEmpty(departStation.stationname)) {
            viewHolder.tv_title.setText(StringUtils.nullToEmpty(departStation.stationname));
            viewHolder.tv_title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_title.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(departStation.address)) {
            viewHolder.tv_subtitle.setText(StringUtils.nullToEmpty(departStation.address));
            viewHolder.tv_subtitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_subtitle.setVisibility(View.GONE);
        }

        // The badge shows for stationflag "0" or "1"; any other value, including null, hides it.
        // The literal is on the left, so a null flag does not throw.
        if ("0".equals(departStation.stationflag)|| "1".equals(departStation.stationflag)) {
            viewHolder.tv_flag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_flag.setVisibility(View.GONE);
        }

        // Only inscope "1" gets the normal title and grey subtitle colours. Any other value, or
        // null, uses text_hiht_cc for both lines.
        if ("1".equals(departStation.inscope)) {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.common_text));
            viewHolder.tv_subtitle.setTextColor(context.getResources().getColor(R.color.common_text_gray));
        } else {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
            viewHolder.tv_subtitle.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
        }
        viewHolder.v_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time.
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList must not be null.
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_flag,tv_title,tv_subtitle;
        private View v_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_flag =itemView.findViewById(R.id.tv_flag);
            tv_title =itemView.findViewById(R.id.tv_title);
            tv_subtitle =itemView.findViewById(R.id.tv_subtitle);
            v_parent =itemView.findViewById(R.id.v_parent);
        }
    }

    public interface OnItemClickListener
    {
        void setOnItemClickListener(int position);
    }
}
