/*
 * Renders a list of routes, one row per Route. Each row shows the departure and arrival names, the
 * via stations joined by "、", the departure times joined by "|", and a marker for frequently used
 * routes. A total count appears under the last row. setData swaps in a new list and refreshes, and
 * ignores null so the current list stays.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.Route;

import java.util.List;

/**
 *  专线车票 车次列表/常用车次列表填充适配器
 */
public class SpeciallineVehicleAdapter extends BaseAdapter implements
		ListAdapter {
	private List<Route> data;

	public SpeciallineVehicleAdapter(List<Route> data) {
		this.data = data;
	}

	/**
	 * 设置数据并刷新列表，传入null时不做处理
	 */
	public void setData(List<Route> data) {
		// Null leaves both the list and the view untouched and skips the refresh.
		if (null != data) {
			this.data = data;
		} else {
			return;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the row's layout parameters
			// from the XML.
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(
					R.layout.item_specialline_vehiclelist, parent, false);
			holder = new ViewHolder();
			holder.tv_departtimes = ((TextView) convertView
					.findViewById(R.id.tv_departtimes));
			holder.tv_scheduleroutevias = ((TextView) convertView
					.findViewById(R.id.tv_scheduleroutevias));
			holder.tv_reachname = ((TextView) convertView
					.findViewById(R.id.tv_reachname));
			holder.tv_departname = ((TextView) convertView
					.findViewById(R.id.tv_departname));
			holder.tv_resultnum = ((TextView) convertView
					.findViewById(R.id.tv_resultnum));
			holder.img_commonuse = ((ImageView) convertView
					.findViewById(R.id.img_commonuse));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (data != null && position < data.size()) {
			Route vo = data.get(position);
			if (vo == null) {
				return null;
			}
			holder.tv_departname.setText(StringUtils.nullToEmpty(vo.departname));
			holder.tv_reachname.setText(StringUtils.nullToEmpty(vo.reachname));

			// Each name is prefixed with the separator and substring(1) then drops the leading
			// one: ["A","B"] gives "、A、B" and then "A、B". A null or empty list shows the "暂无"
			// placeholder instead.
			StringBuilder strexpress = new StringBuilder();
			if (vo.scheduleroutevias != null) {
				for (String strstation : vo.scheduleroutevias) {
					strexpress.append("、").append(strstation);
				}
			}
			if (strexpress.length() > 0) {
				holder.tv_scheduleroutevias.setText(strexpress.substring(1));
			} else {
				holder.tv_scheduleroutevias.setText("暂无");
			}

			// Same join as above with "|": ["08:00","09:30"] gives "08:00|09:30".
			StringBuilder strexpress1 = new StringBuilder();
			if (vo.departtimes != null) {
				for (String strstation : vo.departtimes) {
					strexpress1.append("|").append(strstation);
				}
			}

			if (strexpress1.length() > 0) {
				holder.tv_departtimes.setText(strexpress1.substring(1));
			} else {
				holder.tv_departtimes.setText("暂无");
			}

			// The count line appears only under the last row; the else branch hides it again on
			// recycled rows. With 5 routes, row 4 shows "共找到5条结果".
			if (position == data.size() - 1) {
				holder.tv_resultnum.setVisibility(View.VISIBLE);
				holder.tv_resultnum.setText("共找到" + data.size() + "条结果");
				holder.tv_resultnum.setOnClickListener(null);
			} else {
				holder.tv_resultnum.setVisibility(View.GONE);
			}
			// The icon shows only when isfrequently is exactly "1"; null or any other value hides
			// it.
			if ("1".equals(vo.isfrequently)) {
				holder.img_commonuse.setVisibility(View.VISIBLE);
			} else {
				holder.img_commonuse.setVisibility(View.GONE);
			}
		} else {
			return null;
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_departname, tv_reachname, tv_scheduleroutevias,
				tv_departtimes;
		ImageView img_commonuse;
		TextView tv_resultnum;
	}
}
