/*
 * Shows an order's labels as tappable tabs and reports each tap to one ClickListener with the
 * label type, a page title and the label's link. Service-fee labels, type 4, also show a fee. When
 * that fee is waived, the discounted and original amounts appear in their own views; otherwise the
 * fee is appended to the label name. setClickListener must be called before any tab can be tapped.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.coach.order.bean.InterimOrder;

import java.util.List;

public class CoachInterimTabListAdapter extends RecyclerView.Adapter<CoachInterimTabListAdapter.MyViewHolder> {

	private Context context;
	private List<InterimOrder.Label> list;

	private ClickListener clickListener;

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface ClickListener {
		void onItemClick(String labelType, String title, String url);
	}

	public CoachInterimTabListAdapter(Context context, List<InterimOrder.Label> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//加载布局文件
		View view = LayoutInflater.from(context).inflate(R.layout.item_coachinterimtab, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {

		final InterimOrder.Label label = list.get(position);

		// A null type becomes empty, so the comparisons here and the switch in the click handler
		// never see null.
		final String labelType = StringUtil.nullToEmpty(label.getLabelType());
		if ("4".equals(labelType)) {
			String isfreeservicefee = StringUtil.nullToEmpty(label.getIsfreeservicefee());
			String servicefee = StringUtil.nullToEmpty(label.getServicefee());
			String deservicefee = StringUtil.nullToEmpty(label.getDeservicefee());
			// Only isfreeservicefee equal to 1 counts as waived. For example, servicefee 5 and
			// deservicefee 0 show 0 beside a struck-through 5.
			if ("1".equals(isfreeservicefee)) {
				holder.tv_deserprice.setVisibility(View.VISIBLE);
				holder.tv_price.setVisibility(View.VISIBLE);
				holder.tv_tab.setText(StringUtil.nullToEmpty(label.getLabelName()));
				holder.tv_deserprice.setText(deservicefee);
				holder.tv_price.setText(servicefee);
				holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.tv_deserprice.setVisibility(View.GONE);
				holder.tv_price.setVisibility(View.GONE);
				// The fee is appended with no separator, and an empty fee leaves just the name.
				holder.tv_tab.setText(StringUtil.nullToEmpty(label.getLabelName()) + servicefee);
			}
		} else {
			// Non-fee labels hide both price views, which a recycled holder may have shown for a
			// fee label.
			holder.tv_deserprice.setVisibility(View.GONE);
			holder.tv_price.setVisibility(View.GONE);
			holder.tv_tab.setText(StringUtil.nullToEmpty(label.getLabelName()));
		}

		holder.ll_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = "";
				// Types 1, 3 and 4 get their page title and any other type an empty one. The link
				// is passed exactly as the label holds it, null included.
				switch (labelType) {
					case "1":
						title = "保险说明";
						break;
					case "3":
						title = "预订须知";
						break;
					case "4":
						title = "服务费说明";
						break;
				}
				clickListener.onItemClick(labelType, title, label.getLabelLink());
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tv_tab;
		LinearLayout ll_tab;
		TextView tv_deserprice;
		TextView tv_price;


		public MyViewHolder(final View itemView) {
			super(itemView);

			tv_tab = (TextView) itemView.findViewById(R.id.tv_tab);
			ll_tab = (LinearLayout) itemView.findViewById(R.id.ll_tab);
			tv_deserprice = (TextView) itemView.findViewById(R.id.tv_deserprice);
			tv_price = (TextView) itemView.findViewById(R.id.tv_price);
		}
	}
}
