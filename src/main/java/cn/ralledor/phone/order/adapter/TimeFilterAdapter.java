/*
 * ListView adapter for the time filter options that highlights one selected position with blue
 * text and a blue rounded outline, while every other row is gray. Rows are reused through a
 * ViewHolder kept in the view tag. The highlight is decided again on each getView call.
 */
package cn.ralledor.phone.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.order.bean.OrderTimeFilter;

import java.util.List;

/**
 * 时间筛选器
 */
public class TimeFilterAdapter extends BaseAdapter {
	private Context context;
	private List<OrderTimeFilter> timeFilters;
	//默认选择
	private int defaultSelect = 0 ;

	public TimeFilterAdapter(Context context,List<OrderTimeFilter> timeFilters) {
		this.timeFilters = timeFilters ;
		this.context = context ;
	}

	/**
	 * 设置选中的
	 * @param position
	 */
	public void setDefaultSelect(int position){
		// Only stores the index; the highlight moves when rows are next drawn, e.g. after
		// notifyDataSetChanged.
		this.defaultSelect = position ;
	}

	@Override
	public int getCount() {
		return timeFilters.size();
	}

	@Override
	public Object getItem(int position) {
		return timeFilters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order, not item identity.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = View.inflate(context, R.layout.orderlist_filter_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_item = (TextView) view.findViewById(R.id.tv_item);
			viewHolder.ll_outside = (LinearLayout) view.findViewById(R.id.ll_outside);
			view.setTag(viewHolder);
		} else {
			// A recycled row reuses the holder stored in its tag.
			viewHolder = (ViewHolder) view.getTag();
		}
		// Both branches set colour and background so a recycled row never keeps the previous row's
		// highlight.
		if(defaultSelect == position){
			viewHolder.tv_item.setTextColor(context.getResources().getColor(R.color.blue_title));
			viewHolder.ll_outside.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_bg_blue_stroke_radius_5));
		}else{
			viewHolder.tv_item.setTextColor(context.getResources().getColor(R.color.trip_text));
			viewHolder.ll_outside.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_bg_gray_stroke_radius_5));
		}
		viewHolder.tv_item.setText(timeFilters.get(position).filterVal);

		return view;
	}

	class ViewHolder {
		TextView tv_item ;
		LinearLayout ll_outside;
	}
}
