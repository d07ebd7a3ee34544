/*
 * Shows local hot items as cards, each with a name, a price chosen by goods type, an image rounded
 * at one corner and a rank badge for the first three. The adapter holds the list given at
 * construction and reads every field from it on each bind. Clicks and long clicks are forwarded to
 * an optional OnItemClickLitener together with the row's current position.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.bean.LocalHot;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 本地热门景点
 * */
public class LocalHotAdapter extends RecyclerView.Adapter<LocalHotAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<LocalHot> localHots;

    public LocalHotAdapter(Context context,List<LocalHot> localHots){
        this.context = context;
        // The inflater is built once from the construction context and reused for every row.
        mInflater = LayoutInflater.from(context);
        this.localHots = localHots;
    }

    @Override
    public int getItemCount() {
        return localHots.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final LocalHotAdapter.MyViewHolder holder, final int position) {
        holder.tv_trip_hot_scenicname.setText(localHots.get(position).getGoodsName());

        // Goods types 1, 2, 7 and 8 show zby_minPrice, and type 4 shows mp_minPrice. For any other
        // type the price text is left empty.
        holder.tv_trip_hot_price.setText("");
        if ("1".equals(localHots.get(position).getGoodsType()) ||
                "2".equals(localHots.get(position).getGoodsType()) ||
                "7".equals(localHots.get(position).getGoodsType()) ||
                "8".equals(localHots.get(position).getGoodsType())) {
            holder.tv_trip_hot_price.setText(String.valueOf(localHots.get(position).getZby_minPrice()));
        }

        if ("4".equals(localHots.get(position).getGoodsType())) {
            holder.tv_trip_hot_price.setText(String.valueOf(localHots.get(position).getMp_minPrice()));
        }

        // 10 dp converted to pixels for the current screen; at a density of 3.0 this gives 30 px.
        int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        try {
            // Placeholder and error use the same drawable, so a failed or missing image looks the
            // same as one still loading. Only the top-left corner is rounded.
            Glide.with(context).load(localHots.get(position).getImgUrl())
                    .placeholder(R.drawable.nicediv_land_background_default_2_1)
                    .error(R.drawable.nicediv_land_background_default_2_1)
                    .transform(new MultiTransformation(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP_LEFT))).into(holder.riv_thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The item's own rank field drives the badge, not the row position: values 0, 1 and 2 show
        // badges "1", "2" and "3", and any other value hides it.
        int rank = localHots.get(position).getLocalposition();
        switch (rank){
            case 0:
                holder.rl_rank.setVisibility(View.VISIBLE);
                holder.tv_toprank.setText("1");
                break;
            case 1:
                holder.rl_rank.setVisibility(View.VISIBLE);
                holder.tv_toprank.setText("2");
                break;
            case 2:
                holder.rl_rank.setVisibility(View.VISIBLE);
                holder.tv_toprank.setText("3");
                break;
            default:
                holder.rl_rank.setVisibility(View.GONE);
                break;
        }

        // Listeners are attached only when a listener was set before this bind; rows bound earlier
        // keep no click handling until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at tap time, so it follows inserts and moves made after
                    // the bind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_trip_hot_scenic, parent, false));
        return myViewHolder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_trip_hot_scenicname;
        TextView tv_trip_hot_price;
        ImageView riv_thumbnail;
        RelativeLayout rl_rank;
        TextView tv_toprank;

        public MyViewHolder(View view) {
            super(view);
            tv_trip_hot_scenicname = (TextView) view.findViewById(R.id.tv_trip_hot_scenicname);
            tv_trip_hot_price = view.findViewById(R.id.tv_trip_hot_price);
            riv_thumbnail = view.findViewById(R.id.riv_thumbnail);
            rl_rank = view.findViewById(R.id.rl_rank);
            tv_toprank = view.findViewById(R.id.tv_toprank);
        }

    }
}
