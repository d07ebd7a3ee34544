/*
 * Binds each TortavikOperationRoute in a BaseQuickAdapter list to a schedule row. The start and
 * end names, price and minhourval are copied as text, and the vehicle-type and departure labels
 * are shown or hidden for each item.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.app.Activity;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikOperationRoute;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 
 * 城际拼车，班次列表Adapter
 * 
 */
public class TortaVikScheduleListAdapter extends
		BaseQuickAdapter<TortavikOperationRoute, BaseViewHolder> {

	private Activity mContext;

	public TortaVikScheduleListAdapter(Activity context,
			List<TortavikOperationRoute> okTortavikHomeLine) {
		super(R.layout.listitem_citycarschedule, okTortavikHomeLine);
		this.mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, TortavikOperationRoute item) {
		helper.setText(R.id.tv_startcity, item.showstartname);
		helper.setText(R.id.tv_endcity, item.showendname);
		helper.setText(R.id.tv_price, item.lineprice);
		helper.setText(R.id.tv_coach_time, item.minhourval);

		// Both branches set visibility because a reused holder keeps its previous item's state.
		// Only the shown branch writes the text, so a hidden label may still hold old text.
		if (StringUtils.isEmpty(item.vehicletypedescription)) {
			helper.setGone(R.id.tv_cartype, true);
		} else {
			helper.setGone(R.id.tv_cartype, false);
			helper.setText(R.id.tv_cartype, item.vehicletypedescription);
		}

		// stationlock "3" hides the departure text. Any other value, including null, shows
		// stationlockval. TortavikHomeOpenLineAdapter uses the same rule.
		if ("3".equals(item.stationlock)) {
			helper.setGone(R.id.tv_departure_body, true);
		} else {
			helper.setGone(R.id.tv_departure_body, false);
			helper.setText(R.id.tv_departure_body, item.stationlockval);
		}

	}
}
