/*
 * Draws a vertical list of station-type tabs and highlights the one at index select with a white
 * background, a colored side line and colored text. setSelect moves the highlight, and a
 * two-character type name is padded with a full-width space.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.bean.StationType;

import java.util.List;

/**
 * 站点类型适配
 */
public class StationTypeAdapter extends BaseAdapter {
	private Context context;

	private List<StationType> stationTypies;
	
	/**
	 * Starts at 0, so the first type is highlighted until setSelect changes it.
	 */
	private int select = 0;
	
	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for rows to be redrawn with
	 * the new highlight.
	 */
	public void setSelect(int select){
		this.select = select;
	}

	public StationTypeAdapter(Context context, List<StationType> stationTypies) {
		this.context = context;
		this.stationTypies = stationTypies;
	}

	@Override
	public int getCount() {

		return stationTypies.size();
	}

	@Override
	public Object getItem(int position) {
		return stationTypies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.stationtype_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
			viewHolder.left_line = convertView.findViewById(R.id.left_line);
			viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set all three colors, because a recycled row may still carry the previous
		// highlight.
		if(select == position){
			//当前选中
			viewHolder.ll_left.setBackgroundColor(context.getResources().getColor(R.color.white));
			viewHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.blue_title));
			viewHolder.tv_item.setTextColor(context.getResources().getColor(R.color.blue_title));
		}else{
			viewHolder.ll_left.setBackgroundColor(context.getResources().getColor(R.color.station_bg_color));
			viewHolder.left_line.setBackgroundColor(context.getResources().getColor(R.color.station_bg_color));
			viewHolder.tv_item.setTextColor(context.getResources().getColor(R.color.black_text));
		}
		String typeName = stationTypies.get(position).getTypename();
		if(typeName.length() == 2){//只有2个字符的type进行空格处理
			typeName = typeName.replaceAll("\\w(?=\\w)", "$0\u3000");//全角空格
		}
		viewHolder.tv_item.setText(typeName);	
		return convertView;
	}

	class ViewHolder {
		LinearLayout ll_left;
		View left_line;
		TextView tv_item;
	}
}
