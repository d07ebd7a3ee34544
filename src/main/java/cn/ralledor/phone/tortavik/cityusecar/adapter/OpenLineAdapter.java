/*
 * ListView adapter that shows a list of routes, one row each with start, destination, distance and
 * price. setRouteResponses must be called before the adapter is asked for its count, because
 * getCount reads the list size. Setting the list does not notify observers.
 */
package cn.ralledor.phone.tortavik.cityusecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouteResponse;

import java.util.List;

public class OpenLineAdapter extends BaseAdapter{

	private List<RouteResponse> routeResponses;
	private final LayoutInflater inflater;

	public OpenLineAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setRouteResponses(List<RouteResponse> routeResponses) {
		this.routeResponses = routeResponses;
	}

	@Override
	public int getCount() {
		return routeResponses.size();
	}

	@Override
	public Object getItem(int position) {
		return routeResponses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate the item layout and cache their four text views in a ViewHolder kept as
		// the view's tag; recycled rows reuse that holder, so the lookups run once per row view.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_city_car_main, null);
			holder.tv_startname = (TextView) convertView.findViewById(R.id.tv_startname);
			holder.tv_reachname = (TextView) convertView.findViewById(R.id.tv_reachname);
			holder.tv_rangekmval = (TextView) convertView.findViewById(R.id.tv_rangekmval);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RouteResponse bean = routeResponses.get(position);
		// All four texts are set on every call, each through StringUtils.nullToEmpty, so a
		// recycled row never keeps values from its previous item.
		holder.tv_startname.setText(StringUtils.nullToEmpty(bean.startname));
		holder.tv_reachname.setText(StringUtils.nullToEmpty(bean.reachname));
		holder.tv_rangekmval.setText(StringUtils.nullToEmpty(bean.rangekmval));
		holder.tv_price.setText(StringUtils.nullToEmpty(bean.price));

		return convertView;
	}

	class ViewHolder {
		TextView tv_startname;
		TextView tv_reachname;
		TextView tv_rangekmval;
		TextView tv_price;
	}
}
