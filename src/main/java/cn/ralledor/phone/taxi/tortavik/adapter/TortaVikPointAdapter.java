/*
 * Shows a list of DepartStation entries as rows, each with a title from the station name and a
 * subtitle from the address; either line is hidden when blank. A flag label appears only for
 * stationflag "0" or "1", and an inscope of "1" draws the text orange instead of gray. Tapping a
 * row reports its position to a listener that can be set at any time.
 */
package cn.ralledor.phone.taxi.tortavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;

import java.util.List;

public class TortaVikPointAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Despite its name, the single method is the click callback and receives the tapped row's
     * position.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(int position);
    }

    /**
     * Kept by reference, so changes to the caller's list show up after the caller notifies the
     * adapter; it must not be null because getItemCount calls size on it.
     */
    private List<DepartStation> mList;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater layoutInflater;

    /**
     * The inflater is built once here and reused for every row.
     */
    public TortaVikPointAdapter(Context context, List<DepartStation> mList) {
        this.context = context;
        this.mList = mList;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_city_point, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final DepartStation item = mList.get(position);
        // A null entry returns early, so the recycled row keeps the text, visibility, colors and
        // click listener from its last binding.
        if (item == null) return;

        // nullToEmpty is defensive here, since isNotBlank has already been checked.
        if (StringUtils.isNotBlank(item.stationname)) {
            viewHolder.tv_title.setText(StringUtils.nullToEmpty(item.stationname));
            viewHolder.tv_title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_title.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(item.address)) {
            viewHolder.tv_subtitle.setText(StringUtils.nullToEmpty(item.address));
            viewHolder.tv_subtitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_subtitle.setVisibility(View.GONE);
        }

        // Any other stationflag, null included, hides the flag.
        if ("0".equals(item.stationflag) || "1".equals(item.stationflag)) {
            viewHolder.tv_flag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_flag.setVisibility(View.GONE);
        }

        // Only the exact string "1" counts as in scope; null or any other value gives gray text.
        if ("1".equals(item.inscope)) {
            viewHolder.tv_title.setTextColor(ColorUtil.getColorSafe(context, R.color.orange));
            viewHolder.tv_subtitle.setTextColor(ColorUtil.getColorSafe(context, R.color.orange_60ef8215));
        } else {
            viewHolder.tv_title.setTextColor(ColorUtil.getColorSafe(context, R.color.gray_cc));
            viewHolder.tv_subtitle.setTextColor(ColorUtil.getColorSafe(context, R.color.gray_cc));
        }

        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // after binding still receives clicks; the position is the one captured at bind time.
        viewHolder.v_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the four views once per row so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_flag, tv_title, tv_subtitle;
        private View v_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_flag = (TextView) itemView.findViewById(R.id.tv_flag);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            v_parent = itemView.findViewById(R.id.v_parent);
        }
    }
}
