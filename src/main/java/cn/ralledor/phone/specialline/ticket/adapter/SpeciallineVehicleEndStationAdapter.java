/*
 * Draws a route's end stations as a vertical timeline, one EndStation per row with its name, time
 * and remark. Connector lines above and below each row's icon are hidden on the first and last
 * rows so the line starts and ends at the outer stations. At most one row is highlighted: select
 * holds its position, selectStataion changes it and redraws, and getselectStataion reads it back.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.EndStation;

import java.util.List;

/**
 * 专线车票 终点站列表填充适配器
 */
public class SpeciallineVehicleEndStationAdapter extends BaseAdapter implements
		ListAdapter {
	private List<EndStation> data;
	private Context context;
	/**
	 * Position of the highlighted row; -1 means none, since no row has that position.
	 */
	private int select = -1;

	public SpeciallineVehicleEndStationAdapter(Context context,
                                               List<EndStation> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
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
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(
					R.layout.item_specialline_vehicleldetiallist, parent, false);

			holder = new ViewHolder();
			holder.tv_name = ((TextView) convertView.findViewById(R.id.tv_name));
			holder.tv_nametip = ((TextView) convertView.findViewById(R.id.tv_nametip));
			holder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
			holder.v_leftlinetop = (convertView.findViewById(R.id.v_leftlinetop));
			holder.v_leftlinebottom = (convertView.findViewById(R.id.v_leftlinebottom));
			holder.img_lefticon = (ImageView) (convertView.findViewById(R.id.img_lefticon));
			holder.img_left_selected = (ImageView) (convertView.findViewById(R.id.img_left_selected));
			holder.tv_tickets = (TextView) convertView.findViewById(R.id.tv_tickets);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows are recycled, so both visibilities are set every time; with a single row, both the
		// top and bottom lines are hidden.
		if(position ==0){
			holder.v_leftlinetop.setVisibility(View.INVISIBLE);
		}else{
			holder.v_leftlinetop.setVisibility(View.VISIBLE);
		}

		if(position ==data.size()-1){
			holder.v_leftlinebottom.setVisibility(View.INVISIBLE);
		}else{
			holder.v_leftlinebottom.setVisibility(View.VISIBLE);
		}


		// The selected row turns its name orange and swaps the plain icon for the selected icon;
		// other rows restore the normal colour and icon.
		if(select == position){
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.orange));
			holder.img_lefticon.setVisibility(View.GONE);
			holder.img_left_selected.setVisibility(View.VISIBLE);
			holder.img_left_selected.setImageResource(R.drawable.specialline_station_down_orange);
		}else{
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.common_text));
			holder.img_lefticon.setVisibility(View.VISIBLE);
			holder.img_left_selected.setVisibility(View.GONE);
		}

		// The ticket count is hidden on every row.
		holder.tv_tickets.setVisibility(View.GONE);
		holder.tv_time.setText(StringUtils.nullToEmpty(data.get(position).reachtimeval));
		holder.tv_name.setText(StringUtils.nullToEmpty(data.get(position).stationname));
		// A null remark still shows the "备注：" label followed by an empty string.
		holder.tv_nametip.setText("备注："+StringUtils.nullToEmpty(data.get(position).remarks));

		return convertView;
	}

	/**
	 * Any int is accepted; a value outside 0..count-1, such as -1, highlights no row.
	 */
	public void selectStataion(int pos){
		select = pos;
		notifyDataSetChanged();
	}

	public int getselectStataion(){
		return select;
	}

	class ViewHolder {
		TextView tv_name,tv_time,tv_nametip,tv_tickets;
		View v_leftlinetop,v_leftlinebottom;
		ImageView img_lefticon,img_left_selected;
	}
}
