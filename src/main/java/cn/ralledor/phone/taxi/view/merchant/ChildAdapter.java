/*
 * Binds a list of Merchant items to RecyclerView rows, each with a name, a price, a Glide-loaded
 * icon and a checked/unchecked state icon. The constructor stores the list by reference, so
 * toggling a row writes the checked flag into the caller's Merchant objects. Tapping a row flips
 * that flag and rebinds everything. Tapping the price-info view forwards the row position to
 * OnItemClickListener.
 */
package cn.ralledor.phone.taxi.view.merchant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.view.merchants.Merchant;

import com.bumptech.glide.Glide;

import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

    private List<Merchant> list;
    private OnItemClickListener itemClickListener;

    public ChildAdapter(List<Merchant> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, but onBindViewHolder assumes a non-null list whenever
        // the count is positive.
        return list == null ? 0 : list.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getMerchantName());
        holder.tv_price.setText(list.get(position).getPrice());
        // The state icon follows the stored flag, and setChecked writes back the value it just
        // read.
        if (list.get(position).isChecked()) {
            holder.iv_state.setImageResource(R.drawable.ic_choose_party);
            list.get(position).setChecked(true);
        } else {
            holder.iv_state.setImageResource(R.drawable.ic_no_choose_party);
            list.get(position).setChecked(false);
        }
        // The position is captured at bind time. notifyDataSetChanged rebinds every row after a
        // toggle, so the listeners are refreshed. For example, an unchecked row tapped once
        // becomes checked and then shows ic_choose_party.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.get(position).setChecked(!list.get(position).isChecked());
                notifyDataSetChanged();
            }
        });
        holder.v_price_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onInfoClick(position);
                }
            }
        });
        // Glide takes its context from the icon view itself.
        Glide.with(holder.iv_icon.getContext()).load(list.get(position).getMerchantLittleImg()).into(holder.iv_icon);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.taxi_item_child_price, viewGroup, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_price;
        ImageView iv_icon, iv_state;
        View v_price_info;

        /**
         * The view lookups run once per inflated row and are reused on every rebind.
         */
        ViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_state = view.findViewById(R.id.iv_state);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            v_price_info = view.findViewById(R.id.v_price_info);
            view.requestLayout();
        }
    }

    public interface OnItemClickListener {

        void onInfoClick(int position);

    }
}
