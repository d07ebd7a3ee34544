/*
 * Lists route stations for a ListView, each row showing the station name with its city under it
 * and a vertical line joining it to its neighbours. One station can be marked as chosen through
 * setChoiceRoutevia; getView compares each row against it and draws that row in orange with a
 * different icon. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleRoutevia;

import java.util.List;

/**
 * 上车站点或下车站点列表，选中的一站标成橙色。
 */
public class StationChoiceAdapter extends BaseAdapter {
	private final Context context;
	private final List<ScheduleRoutevia> stations;
	/**
	 * Compared by reference in getView, so it must be the very object held in stations; an equal
	 * copy is not highlighted, and null highlights nothing.
	 */
	private ScheduleRoutevia choiceRoutevia;

	public StationChoiceAdapter(Context context, List<ScheduleRoutevia> stations) {
		this.context = context;
		this.stations = stations;
	}

	/**
	 * Marks the chosen station; call notifyDataSetChanged to redraw.
	 */
	public void setChoiceRoutevia(ScheduleRoutevia choiceRoutevia) {
		this.choiceRoutevia = choiceRoutevia;
	}

	@Override
	public int getCount() {
		return stations == null ? 0 : stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_specialline_vehicleldetiallist, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_nametip = (TextView) convertView.findViewById(R.id.tv_nametip);
			holder.v_leftlinetop = convertView.findViewById(R.id.v_leftlinetop);
			holder.v_leftlinebottom = convertView.findViewById(R.id.v_leftlinebottom);
			holder.img_lefticon = (ImageView) convertView.findViewById(R.id.img_lefticon);
			holder.img_left_selected = (ImageView) convertView.findViewById(R.id.img_left_selected);
			// The time and ticket fields of the shared row layout are hidden once at inflation;
			// nothing in getView shows them again, so recycled rows keep them hidden.
			convertView.findViewById(R.id.tv_time).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_tickets).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScheduleRoutevia via = stations.get(position);
		holder.tv_name.setText(StringUtils.nullToEmpty(via.getStationname()));
		holder.tv_nametip.setText(StringUtils.nullToEmpty(via.getCityname()));
		// The connecting line is cut above the first row and below the last; with a single station
		// both halves are hidden.
		holder.v_leftlinetop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		holder.v_leftlinebottom.setVisibility(position == stations.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		// Both branches reset the colour and both icons because a recycled view may carry the
		// other state from an earlier position.
		if (via == choiceRoutevia) {
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.orange));
			holder.img_lefticon.setVisibility(View.GONE);
			holder.img_left_selected.setVisibility(View.VISIBLE);
			holder.img_left_selected.setImageResource(R.drawable.specialline_station_down_orange);
		} else {
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.common_text));
			holder.img_lefticon.setVisibility(View.VISIBLE);
			holder.img_left_selected.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name, tv_nametip;
		View v_leftlinetop, v_leftlinebottom;
		ImageView img_lefticon, img_left_selected;
	}
}
