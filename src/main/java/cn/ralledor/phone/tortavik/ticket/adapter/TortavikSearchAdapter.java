/*
 * Binds a list of RouteResponse route results to list rows. The constructor keeps the given list
 * by reference, and getCount reports its size. getView fills new or recycled rows through a
 * ViewHolder kept in each row's tag, writing the text fields and showing or hiding a station label
 * by the item's stationlock value.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.ticket.bean.RouteResponse;

import java.util.List;

public class TortavikSearchAdapter extends BaseAdapter {
	private List<RouteResponse> responseList;

	private final LayoutInflater inflater;

	class ViewHolder {
		TextView tv_startcity, tv_reachcity, tv_rangekm, tv_time, tv_price, tv_jiesong;
	}
	

	public TortavikSearchAdapter(Context context, List<RouteResponse> responseList) {
		inflater = LayoutInflater.from(context);
		this.responseList = responseList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return responseList == null ? 0 : responseList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Expects a position from 0 to getCount() minus one.
		return responseList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.tortavik_search_model, null);
			holder.tv_jiesong = (TextView) view.findViewById(R.id.tv_jiesong);
			holder.tv_startcity = (TextView) view.findViewById(R.id.tv_startcity);
			holder.tv_reachcity = (TextView) view.findViewById(R.id.tv_reachcity);
			holder.tv_rangekm = (TextView) view.findViewById(R.id.tv_rangekm);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
			// Caching the looked-up views in the tag lets a recycled row skip findViewById on
			// later binds.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		RouteResponse bean = responseList.get(position);
		// Every field is set on each bind, so a recycled row never shows the values of the item it
		// held before.
		holder.tv_startcity.setText(StringUtils.emptyIfNull(bean.showstartname));
		holder.tv_reachcity.setText(StringUtils.emptyIfNull(bean.showendname));
		holder.tv_rangekm.setText(StringUtils.emptyIfNull(bean.rangekmval));
		holder.tv_time.setText(StringUtils.emptyIfNull(bean.minhourval));
		holder.tv_price.setText(StringUtils.emptyIfNull(bean.price));
		// A stationlock of "3" hides the label with INVISIBLE, so it keeps its space. Any other
		// value, null included, shows stationlockval. VISIBLE is set again because a recycled row
		// may still be hidden.
		if("3".equals(bean.stationlock)){
			holder.tv_jiesong.setVisibility(View.INVISIBLE);
		}else{
			holder.tv_jiesong.setVisibility(View.VISIBLE);
			holder.tv_jiesong.setText(StringUtils.emptyIfNull(bean.stationlockval));
		}

		return view;
	}
}
