/*
 * Shows the cities found by a local search, one row per OpenedReachCityResponse with its display
 * name. A second tip line appears only for cities whose isopen flag is "0" and that carry an
 * extension message. The list is supplied through setDepartCities and read directly by every
 * adapter method.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse;

import java.util.List;

/**
 * 顺风车到达城市搜索适配器
 * 
 * @ClassName: TortavikReachCitySearchAdapter
 */
public class TortavikReachCitySearchAdapter extends BaseAdapter {

	private final LayoutInflater inflate;
	/**
	 * Must be set before the adapter is queried, since getCount and getView dereference it without
	 * a null check.
	 */
	private List<OpenedReachCityResponse> departCities; // 本地搜索到的城市列表

	public void setDepartCities(List<OpenedReachCityResponse> departCities) {
		this.departCities = departCities;
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public TortavikReachCitySearchAdapter(Context context) {
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return departCities.size();
	}

	@Override
	public Object getItem(int position) {
		return departCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflate.inflate(R.layout.ticket_search_city_item, null);
			viewHolder.txt_show_city = (TextView) convertView.findViewById(R.id.txt_show_city);
			viewHolder.txt_item_search_tip = (TextView) convertView.findViewById(R.id.txt_item_search_tip);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txt_show_city.setText(departCities.get(position).showname);
		// The tip is shown only when both conditions hold; for example, isopen "0" with extendmsg
		// "暂未开通" renders "(暂未开通)".
		if ("0".equals(departCities.get(position).isopen)&& StringUtils.isNotEmpty(departCities.get(position).extendmsg)) {
			viewHolder.txt_item_search_tip.setVisibility(View.VISIBLE);
			viewHolder.txt_item_search_tip.setText("(" + departCities.get(position).extendmsg + ")");
		} else {
			// The text is cleared and the view hidden because a recycled row may still show a
			// previous city's tip.
			viewHolder.txt_item_search_tip.setText("");
			viewHolder.txt_item_search_tip.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView txt_show_city; // 城市名称
		TextView txt_item_search_tip; // 搜到的城市是否已开通顺风车
	}

}
