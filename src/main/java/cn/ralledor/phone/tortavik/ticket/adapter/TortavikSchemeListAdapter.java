/*
 * Lists route schemes, each row showing departure and arrival names, vehicle type, price, time
 * value and an optional slogan. The list may be null, in which case the adapter reports no rows.
 * ViewHolder keeps a row's views behind static accessors, and setData swaps the backing list,
 * which only takes effect on screen once the list is redrawn.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikOperationRoute;

import java.util.List;

/**
 * 方案选择页面
 * 
 * @ClassName: TortavikSchemeListAdapter
 */
public class TortavikSchemeListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<TortavikOperationRoute> recommends;

	public TortavikSchemeListAdapter(Context context, List<TortavikOperationRoute> recommends) {
		inflater = LayoutInflater.from(context);
		this.recommends = recommends;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be attached before data arrives.
		return recommends == null ? 0 : recommends.size();
	}

	@Override
	public Object getItem(int position) {
		return recommends == null ? null : recommends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Only view lookup and holder creation are guarded; binding below runs outside the try.
		try {
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.ticket_pop_recommend_list_item, null);
				ViewHolder.setTvRecommendDepartcity(vh, (TextView) convertView
						.findViewById(R.id.tv_recommend_departcity));
				ViewHolder.setTvRecommendReachcity(vh, (TextView) convertView
						.findViewById(R.id.tv_recommend_reachcity));
				ViewHolder.setTvRecommendType(vh, (TextView) convertView.findViewById(R.id.tv_recommend_type));
				ViewHolder.setTvRecommendMinprice(vh, (TextView) convertView.findViewById(R.id.tv_recommend_minprice));
				ViewHolder.setTvSlogan(vh, (TextView) convertView.findViewById(R.id.tv_slogan));
				ViewHolder.setTvCounttime(vh, (TextView) convertView.findViewById(R.id.tv_counttime));
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Rows are read straight from the list; getView is only reached for positions below
		// getCount, so the list is non-null here.
		TortavikOperationRoute recommend = recommends.get(position);

		// A null entry returns no view at all rather than a blank row.
		if (recommend == null) {
			return null;
		}

		ViewHolder.getTvRecommendDepartcity(vh).setText(recommend.showstartname);
		ViewHolder.getTvRecommendReachcity(vh).setText(recommend.showendname);
		ViewHolder.getTvRecommendType(vh).setText(recommend.vehicletypedescription);
		ViewHolder.getTvRecommendMinprice(vh).setText(recommend.lineprice);
		ViewHolder.getTvCounttime(vh).setText(recommend.minhourval);
		// A stationlock of "3" hides the slogan; any other value, including null, shows
		// stationlockval, and setting visibility both ways undoes a recycled row's state.
		if ("3".equals(recommend.stationlock)) {
			ViewHolder.getTvSlogan(vh).setVisibility(View.GONE);
		} else {
			ViewHolder.getTvSlogan(vh).setVisibility(View.VISIBLE);
			ViewHolder.getTvSlogan(vh).setText(recommend.stationlockval);
		}
		
		return convertView;
	}

	/**
	 * Holds the six text views of one row; the static getters and setters take the holder
	 * explicitly instead of using instance methods.
	 */
	static class ViewHolder {
		private TextView tv_counttime;
		private TextView tv_recommend_departcity;
		private TextView tv_recommend_minprice;
		private TextView tv_recommend_reachcity;
		private TextView tv_recommend_type;
		private TextView tv_slogan;

		static TextView getTvCounttime(ViewHolder vh) {
			return vh.tv_counttime;
		}

		static TextView getTvRecommendDepartcity(ViewHolder vh) {
			return vh.tv_recommend_departcity;
		}

		static TextView getTvRecommendMinprice(ViewHolder vh) {
			return vh.tv_recommend_minprice;
		}

		static TextView getTvRecommendReachcity(ViewHolder vh) {
			return vh.tv_recommend_reachcity;
		}

		static TextView getTvRecommendType(ViewHolder vh) {
			return vh.tv_recommend_type;
		}

		static TextView getTvSlogan(ViewHolder vh) {
			return vh.tv_slogan;
		}

		static void setTvCounttime(ViewHolder vh, TextView tv_counttime) {
			vh.tv_counttime = tv_counttime;
		}

		static void setTvRecommendDepartcity(ViewHolder vh,
				TextView tv_recommend_departcity) {
			vh.tv_recommend_departcity = tv_recommend_departcity;
		}

		static void setTvRecommendMinprice(ViewHolder vh,
				TextView tv_recommend_minprice) {
			vh.tv_recommend_minprice = tv_recommend_minprice;
		}

		static void setTvRecommendReachcity(ViewHolder vh,
				TextView tv_recommend_reachcity) {
			vh.tv_recommend_reachcity = tv_recommend_reachcity;
		}

		static void setTvRecommendType(ViewHolder vh, TextView tv_recommend_type) {
			vh.tv_recommend_type = tv_recommend_type;
		}

		static void setTvSlogan(ViewHolder vh, TextView tv_slogan) {
			vh.tv_slogan = tv_slogan;
		}

	}

	/**
	 * 更新数据源
	 * 
	 * @Title: setData
	 * @param datas
	 * @return void
	 */
	public void setData(List<TortavikOperationRoute> datas) {
		// Only the reference is replaced; notifyDataSetChanged is still needed for the list to
		// re-read the count and rows.
		this.recommends = datas;
	}

}
