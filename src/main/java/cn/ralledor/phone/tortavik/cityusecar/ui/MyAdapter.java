/*
 * Shows one row per OrgRouteResponse in the list it was handed, filling organisation name,
 * satisfaction, price description, remark and price. It keeps the caller's list object rather than
 * a copy, and UseCarSchemeActivity refills that same list in place and then calls
 * notifyDataSetChanged. Each getView therefore reads the current contents.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.cityusecar.bean.VehicleResponse.OrgRouteResponse;

import java.util.List;

class MyAdapter extends BaseAdapter {
	/**
	 * Same list object that UseCarSchemeActivity clears and refills. getCount and getView read it
	 * on every call, so the ListView must be notified after each refill.
	 */
	private List<OrgRouteResponse> routeList;

	final UseCarSchemeActivity activity;

	MyAdapter(UseCarSchemeActivity activity, List routeList) {
		this.activity = activity;
		this.routeList = routeList;
	}

	@Override
	public int getCount() {
		return routeList.size();
	}

	@Override
	public Object getItem(int position) {
		return routeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so an id does not follow an item when the list is
		// refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAdapterViewHolder viewHolder;
		// A fresh row is inflated and its five TextViews are looked up once and kept in a holder
		// stored as the view's tag. A recycled row gets its holder back through getTag, so
		// findViewById runs only for new rows.
		if (convertView == null) {
			viewHolder = new MyAdapterViewHolder(this);
			convertView = View.inflate(activity, R.layout.listitem_usecar_scheme,
					null);
			viewHolder.tv_orgname = (TextView) convertView
					.findViewById(R.id.tv_orgname);
			viewHolder.tv_satisfaction = (TextView) convertView
					.findViewById(R.id.tv_satisfaction);
			viewHolder.pricedescription = (TextView) convertView
					.findViewById(R.id.tv_pricedescription);
			viewHolder.tv_beizhu = (TextView) convertView.findViewById(R.id.tv_beizhu);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyAdapterViewHolder) convertView.getTag();
		}

		viewHolder.tv_orgname.setText(routeList.get(position).orgname);
		viewHolder.tv_satisfaction.setText(routeList.get(position).orgsatisfaction);

		// A null value, an empty string and the literal text "null" all show the same placeholder.
		// For example, a server value of "null" shows the placeholder instead of the word null.
		if (routeList.get(position).pricedescription != null) {
			if (routeList.get(position).pricedescription.equals("")
					|| routeList.get(position).pricedescription.equals("null")) {
				viewHolder.pricedescription.setText("暂无");

			} else {
				viewHolder.pricedescription
						.setText(routeList.get(position).pricedescription);
			}
		} else {
			viewHolder.pricedescription.setText("暂无");
		}

		if (routeList.get(position).routeremark != null) {
			if (routeList.get(position).routeremark.equals("")
					|| routeList.get(position).routeremark.equals("null")) {
				viewHolder.tv_beizhu.setText("暂无");

			} else {
				viewHolder.tv_beizhu.setText(routeList.get(position).routeremark);
			}
		} else {
			viewHolder.tv_beizhu.setText("暂无");
		}

		// The price is turned into text by concatenating it with an empty string. A missing price
		// shows "0.00".
		if (routeList.get(position).price != null) {
			viewHolder.tv_price.setText(routeList.get(position).price + "");
		} else {
			viewHolder.tv_price.setText("0.00");
		}

		return convertView;
	}

}
