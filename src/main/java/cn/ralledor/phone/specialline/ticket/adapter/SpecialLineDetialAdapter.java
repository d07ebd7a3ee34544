/*
 * Binds a list of route stops to list rows, each showing the stop's station and city names beside
 * a vertical connector. Rows are inflated once and then reused through a ViewHolder kept in the
 * view's tag. The connector above the first row and the one below the last row are hidden, so the
 * drawn line begins and ends at the end stops.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleRoutevia;

import java.util.List;

/**
 * 线路详情的途经站点：站名与所在城市，首尾两站不画外侧的连线。
 */
public class SpecialLineDetialAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<ScheduleRoutevia> list;

	public SpecialLineDetialAdapter(Context context, List<ScheduleRoutevia> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The time, ticket and selection views in the row layout are hidden once, at
			// inflation; recycled rows keep that state.
			convertView = inflater.inflate(R.layout.item_specialline_vehicleldetiallist, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_nametip = (TextView) convertView.findViewById(R.id.tv_nametip);
			holder.v_leftlinetop = convertView.findViewById(R.id.v_leftlinetop);
			holder.v_leftlinebottom = convertView.findViewById(R.id.v_leftlinebottom);
			convertView.findViewById(R.id.tv_time).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_tickets).setVisibility(View.GONE);
			convertView.findViewById(R.id.img_left_selected).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScheduleRoutevia via = list.get(position);
		// Missing names are shown as empty text.
		holder.tv_name.setText(StringUtils.nullToEmpty(via.getStationname()));
		holder.tv_nametip.setText(StringUtils.nullToEmpty(via.getCityname()));
		// INVISIBLE rather than GONE keeps the connector's layout space. Both lines are set on
		// every bind because a recycled row may carry either state. With three stops, row 0 hides
		// the top line, row 2 hides the bottom line, and row 1 shows both.
		holder.v_leftlinetop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		holder.v_leftlinebottom.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name, tv_nametip;
		View v_leftlinetop, v_leftlinebottom;
	}
}
