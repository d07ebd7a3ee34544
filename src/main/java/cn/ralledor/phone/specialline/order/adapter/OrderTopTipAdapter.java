/*
 * Shows a list of tip strings in a RecyclerView, one inflated row per string, binding each row's
 * text from the list held at construction.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

/**
 * 专线下单页和接送页顶部的温馨提示：每条提示一行。
 */
public class OrderTopTipAdapter extends RecyclerView.Adapter<OrderTopTipAdapter.ViewHolder> {

	/**
	 * Kept by reference, so later changes to the caller's list show up only after a notify call.
	 */
	private final List<String> tips;

	public OrderTopTipAdapter(List<String> tips) {
		this.tips = tips;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		return new ViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_specialline_order_top_tip, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		holder.tv_tip.setText(StringUtils.nullToEmpty(tips.get(position)));
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so nothing is ever bound.
		return tips == null ? 0 : tips.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final TextView tv_tip;

		ViewHolder(View itemView) {
			super(itemView);
			tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
		}
	}
}
