/*
 * Renders ticket packages as RecyclerView rows and forwards every tap to one Clicks listener.
 * onBindViewHolder fills in the price, the package name, an optional recommendation badge, an
 * optional package price and a buy icon chosen by isbook. It then builds a nested horizontal list
 * whose rows come from ItemLabelListAdapter. Label taps travel through ItemClick to
 * Clicks.itemLabel, and name taps go to Clicks.serviceLink. setClicks must be called before the
 * user can tap, because every listener calls clicks directly.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.coach.order.bean.InterimOrder;
import cn.ralledor.phone.coach.order.view.RotateTextView;

import java.util.List;

public class CoachInterimListAdapter extends RecyclerView.Adapter<CoachInterimListAdapter.MyViewHolder> {

	private Context context;
	private List<InterimOrder.PackageInfo> list;
	private Clicks clicks;

	/**
	 * Callbacks the host implements: buyClick gets the whole package, while itemLabel and
	 * serviceLink get a label type, a page title and a link.
	 */
	public interface Clicks {
		void buyClick(InterimOrder.PackageInfo packageInfo);

		void itemLabel(String labelType, String title, String url);

		void serviceLink(String onclick, String title, String url);
	}

	public void setClicks(Clicks clicks) {
		this.clicks = clicks;
	}

	public CoachInterimListAdapter(Context context, List<InterimOrder.PackageInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//加载布局文件
		View view = LayoutInflater.from(context).inflate(R.layout.item_coachinterim_ticket, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		final InterimOrder.PackageInfo packageInfo = list.get(position);
		// The badge shows only for non-empty text, but its text is set either way so a reused
		// holder never keeps an old value.
		if (StringUtil.isNotEmpty(packageInfo.getRecommendtext())) {
			holder.tv_rotate.setVisibility(View.VISIBLE);
		} else {
			holder.tv_rotate.setVisibility(View.GONE);
		}
		holder.tv_rotate.setText(StringUtil.nullToEmpty(packageInfo.getRecommendtext()));
		holder.tv_ticketprice.setText(StringUtil.nullToEmpty(packageInfo.getTicketprice()));
		// A trailing ＞ marks the name as tappable when a package link exists, which matches the
		// name click handler below that ignores taps without a link.
		if (StringUtil.isNotEmpty(packageInfo.getPakagelink())) {
			holder.tv_ticketinfo.setText(StringUtil.nullToEmpty(packageInfo.getPackagename() + "＞"));
		} else {
			holder.tv_ticketinfo.setText(StringUtil.nullToEmpty(packageInfo.getPackagename()));
		}
		// tv_jia, tv_extraprice and tv_yuan show and hide together, so a package without a package
		// price shows only the ticket price.
		if (StringUtil.isNotEmpty(packageInfo.getPackageprice())) {

			holder.tv_jia.setVisibility(View.VISIBLE);
			holder.tv_extraprice.setVisibility(View.VISIBLE);
			holder.tv_yuan.setVisibility(View.VISIBLE);
			holder.tv_extraprice.setText(StringUtil.nullToEmpty(packageInfo.getPackageprice()));
		} else {

			holder.tv_jia.setVisibility(View.GONE);
			holder.tv_extraprice.setVisibility(View.GONE);
			holder.tv_yuan.setVisibility(View.GONE);
		}

		// Only the exact string 1 selects the reservation icon; null or any other value selects
		// the preorder icon.
		if ("1".equals(packageInfo.getIsbook())) {
			holder.btn_buy.setImageDrawable(context.getResources().getDrawable(R.drawable.coach_reservation));
		} else {
			holder.btn_buy.setImageDrawable(context.getResources().getDrawable(R.drawable.coach_preorder));
		}

		holder.btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicks.buyClick(packageInfo);
			}
		});

		List<InterimOrder.Label> labellist = packageInfo.getPackagelabels();
		// A fresh label adapter and layout manager are attached on every bind, so a recycled row
		// shows the labels of its current package. A null or empty label list hides the whole
		// label area.
		if (labellist != null && labellist.size() > 0) {

			holder.ll_label.setVisibility(View.VISIBLE);

			final ItemLabelListAdapter itemLabelListAdapter = new ItemLabelListAdapter(packageInfo.getPackagelabels());
			holder.recycler_label.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
			holder.recycler_label.setAdapter(itemLabelListAdapter);
			// Label taps pass unchanged through the ItemClick bridge to Clicks.itemLabel.
			itemLabelListAdapter.setItemClick(new ItemClick() {
				@Override
				public void ClickListener(String labelType, String title, String url) {
					clicks.itemLabel(labelType,title,url);
				}
			});
		} else {
			holder.ll_label.setVisibility(View.GONE);
		}

		holder.ll_packagename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a package link the tap does nothing. Otherwise it reports type 4 with
				// the service-fee title, the same type and title a type 4 label uses.
				if(StringUtil.isEmpty(packageInfo.getPakagelink()))
					return;
				clicks.serviceLink("4", "服务费说明", packageInfo.getPakagelink());
			}
		});

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tv_ticketprice;
		TextView tv_jia;
		TextView tv_extraprice;
		TextView tv_yuan;
		TextView tv_ticketinfo;

		ImageView btn_buy;
		RecyclerView recycler_label;

		RotateTextView tv_rotate;

		LinearLayout ll_label;

		LinearLayout ll_packagename;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_ticketprice = (TextView) itemView.findViewById(R.id.tv_ticketprice);
			tv_jia = (TextView) itemView.findViewById(R.id.tv_jia);
			tv_extraprice = (TextView) itemView.findViewById(R.id.tv_extraprice);
			tv_yuan = (TextView) itemView.findViewById(R.id.tv_yuan);
			tv_ticketinfo = (TextView) itemView.findViewById(R.id.tv_ticketinfo);
			btn_buy = (ImageView) itemView.findViewById(R.id.btn_buy);
			tv_rotate = (RotateTextView) itemView.findViewById(R.id.tv_rotate);
			recycler_label = (RecyclerView) itemView.findViewById(R.id.recycler_label);
			ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
			ll_packagename = (LinearLayout) itemView.findViewById(R.id.ll_packagename);
		}
	}

	/**
	 * Lets the inner label adapter report taps back to the outer adapter, which passes them on to
	 * Clicks.
	 */
	interface ItemClick {
		void ClickListener(String labelType, String title, String url);
	}

	/**
	 * Adapter for the horizontal label strip inside one package row; it uses the outer adapter's
	 * context to inflate rows and load icons.
	 */
	public class ItemLabelListAdapter extends RecyclerView.Adapter<ItemLabelListAdapter.MyViewHolder> {

		private List<InterimOrder.Label> list;
		private ItemClick itemClick;

		public void setItemClick(ItemClick itemClick) {
			this.itemClick = itemClick;
		}

		public ItemLabelListAdapter(List<InterimOrder.Label> list) {
			this.list = list;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_coachinterim_labellist, parent, false);
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			final InterimOrder.Label label = list.get(position);

			// A null entry is skipped: nothing is set on the row and no listener is attached.
			if (label == null) {
				return;
			}

			final String labelType = label.getLabelType();
			holder.tv_label.setText(label.getLabelName());
			// Types 1 and 4 get a leading icon and a trailing down arrow, type 2 only a leading
			// icon, and other types set no icons. The setBounds calls are needed because
			// setCompoundDrawables draws each drawable at its existing bounds.
			switch (labelType) {
				case "1":
					Drawable drawable_left1 = context.getResources().getDrawable(R.drawable.coach_insurance_icon);
					drawable_left1.setBounds(0, 0, drawable_left1.getMinimumWidth(), drawable_left1.getMinimumHeight());
					Drawable drawable_right1 = context.getResources().getDrawable(R.drawable.coach_arrow_down);
					drawable_right1.setBounds(0, 0, drawable_right1.getMinimumWidth(), drawable_right1.getMinimumHeight());
					holder.tv_label.setCompoundDrawables(drawable_left1, null, drawable_right1, null);
					break;
				case "2":
					Drawable drawable_left2 = context.getResources().getDrawable(R.drawable.coach_raffletickets_icon);
					drawable_left2.setBounds(0, 0, drawable_left2.getMinimumWidth(), drawable_left2.getMinimumHeight());
					holder.tv_label.setCompoundDrawables(drawable_left2, null, null, null);
					break;
				case "4":
					Drawable drawable_left4 = context.getResources().getDrawable(R.drawable.coach_servicecharge_icon);
					drawable_left4.setBounds(0, 0, drawable_left4.getMinimumWidth(), drawable_left4.getMinimumHeight());
					Drawable drawable_right4 = context.getResources().getDrawable(R.drawable.coach_arrow_down);
					drawable_right4.setBounds(0, 0, drawable_right4.getMinimumWidth(), drawable_right4.getMinimumHeight());
					holder.tv_label.setCompoundDrawables(drawable_left4, null, drawable_right4, null);
					break;
			}

			
			holder.tv_label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 2 labels are display-only and report no tap. Types 1 and 4 get their
					// page title and any other type an empty one, and a null link becomes an empty
					// string.
					if("2".equals(labelType)) {
						return;
					}
					String title = "";
					switch (labelType) {
						case "1":
							title = "保险说明";
							break;
						case "4":
							title = "服务费说明";
							break;
					}
					itemClick.ClickListener(labelType, title, StringUtil.nullToEmpty(label.getLabelLink()));
				}
			});
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			TextView tv_label;

			public MyViewHolder(View itemView) {
				super(itemView);
				tv_label = (TextView) itemView.findViewById(R.id.tv_label);
			}
		}
	}
}
