/*
 * Draws a route's stations as a timeline on which rows can carry a boarding (上) or alighting (下)
 * badge, the first row a 始 label and the last row a 终 label. Styling is applied in a fixed order,
 * and later blocks override earlier ones: the curselect/isupdown badge first, then the line
 * visibility by position, then the start and end labels, then the grey-out for stations whose
 * isSelect() is false, and finally the texts. scheduletype matters only on row 0, where "0" hides
 * the start icon.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.RouteStation;

import java.util.List;

/**
 * 专线车票 标乘站/上下车站选择填充适配器
 */
public class SpeciallineVehicleSelectStationAdapter extends BaseAdapter {
	private List<RouteStation> curselectlsit;
	private Context context;
	/**
	 * Only compared with "0"; every other value, including the default, shows the start icon on
	 * the first row.
	 */
	private String scheduletype="1";

	public SpeciallineVehicleSelectStationAdapter(Context context, List<RouteStation> curselectlsit) {
		this.context = context;
		this.curselectlsit = curselectlsit;
	}

	public void setScheduletype(String scheduletype){
		this.scheduletype=scheduletype;
	}

	@Override
	public int getCount() {
		return curselectlsit == null ? 0 : curselectlsit.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list returns null instead of throwing.
		return curselectlsit == null ? null : curselectlsit.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.item_specialline_select_station, null);
			holder.lv_lineDown = convertView.findViewById(R.id.lv_lineDown);
			holder.lv_lineUp = convertView.findViewById(R.id.lv_lineUp);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_hourval = (TextView) convertView.findViewById(R.id.tv_hourval);
			holder.tv_station = (TextView) convertView.findViewById(R.id.tv_station);
			holder.tv_stationAdd = (TextView) convertView
					.findViewById(R.id.tv_stationAdd);
			holder.tv_selectStaute = (TextView) convertView.findViewById(R.id.tv_selectStaute);
			holder.tv_stationStaute = (TextView) convertView.findViewById(R.id.tv_stationStaute);
			holder.tv_schedule_tag = (TextView) convertView.findViewById(R.id.tv_schedule_tag);
			holder.v_oval = convertView.findViewById(R.id.v_oval);
			holder.ll_item_parent = (LinearLayout) convertView.findViewById(R.id.ll_item_parent);
			holder.iv_start = (ImageView) convertView.findViewById(R.id.iv_start);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With a null list getCount is 0, so normally no row reaches this point; the row is
		// returned unbound.
		if(curselectlsit == null){
			return convertView;
		}

		// curselect 1 with isupdown of zero or more marks a boarding station. The up line hidden
		// here is reset by the position checks below.
		if(curselectlsit.get(position).curselect == 1
				&&(curselectlsit.get(position).isupdown>0 || curselectlsit.get(position).isupdown == 0)){
			holder.lv_lineUp.setVisibility(View.INVISIBLE);
			holder.lv_lineDown.setVisibility(View.VISIBLE);
			holder.tv_time.setTextColor(context.getResources().getColor(R.color.black_text_33));
			holder.tv_selectStaute.setText("上");
			holder.tv_selectStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_blue_shape));
		}else if(curselectlsit.get(position).curselect == -1
				&&(curselectlsit.get(position).isupdown<0 || curselectlsit.get(position).isupdown == 0)){
			// curselect -1 with isupdown of zero or less marks an alighting station and hides the
			// small oval.
			holder.lv_lineUp.setVisibility(View.VISIBLE);
			holder.lv_lineDown.setVisibility(View.INVISIBLE);
			holder.tv_time.setTextColor(context.getResources().getColor(R.color.black_text));
			holder.tv_selectStaute.setText("下");
			holder.tv_selectStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_blue_shape));
			holder.v_oval.setVisibility(View.GONE);
		}else{
			// Any other combination, for example curselect 1 with a negative isupdown, gets an
			// empty grey badge and keeps the oval.
			holder.lv_lineUp.setVisibility(View.VISIBLE);
			holder.lv_lineDown.setVisibility(View.VISIBLE);
			holder.tv_time.setTextColor(context.getResources().getColor(R.color.black_text));
			holder.tv_selectStaute.setText("");
			holder.tv_selectStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_gray_shape_stroke));
			holder.v_oval.setVisibility(View.VISIBLE);
		}

		// These checks overwrite both lines set above, so only the first row loses its top line
		// and only the last row loses its bottom line.
		if(position == 0){
			holder.lv_lineUp.setVisibility(View.INVISIBLE);
		}else{
			holder.lv_lineUp.setVisibility(View.VISIBLE);
		}

		if(position == curselectlsit.size()-1){ //最后一站
			holder.lv_lineDown.setVisibility(View.INVISIBLE);
		}else{
			holder.lv_lineDown.setVisibility(View.VISIBLE);
		}


		// The first row shows the blue 始 label and its departure time instead of the hour value.
		if(position == 0){ //第一站
			holder.tv_stationStaute.setText("始");
			holder.v_oval.setVisibility(View.GONE);
			holder.tv_stationStaute.setVisibility(View.VISIBLE);
			if("0".equals(scheduletype)){
				holder.tv_schedule_tag.setVisibility(View.INVISIBLE);
				holder.iv_start.setVisibility(View.GONE);
			}else{
				holder.iv_start.setVisibility(View.VISIBLE);
				holder.tv_schedule_tag.setVisibility(View.INVISIBLE);
			}
			holder.tv_stationStaute.setTextColor(context.getResources().getColor(R.color.blue));
			holder.tv_stationStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_blue_shape_stroke));
			holder.tv_time.setVisibility(View.VISIBLE);
			holder.tv_hourval.setVisibility(View.GONE);
		}else{
			// Every later row shows the hour value and hides the time; the last row brings the
			// time back at the end of the method.
			holder.tv_schedule_tag.setVisibility(View.INVISIBLE);
			holder.tv_time.setVisibility(View.GONE);
			holder.tv_hourval.setVisibility(View.VISIBLE);
			holder.iv_start.setVisibility(View.GONE);
			// The last row gets the yellow 終-style end label 终 in place of the oval.
			if(position == curselectlsit.size()-1){ //末站
				holder.tv_stationStaute.setText("终");
				holder.v_oval.setVisibility(View.GONE);
				holder.tv_stationStaute.setVisibility(View.VISIBLE);
				holder.tv_stationStaute.setTextColor(context.getResources().getColor(R.color.special_yellow));
				holder.tv_stationStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_yellow_shape_stroke));
			}else{
				// Middle rows hide the label and show the oval.
				holder.tv_stationStaute.setText("");
				holder.v_oval.setVisibility(View.VISIBLE);
				holder.tv_stationStaute.setVisibility(View.GONE);
				holder.ll_item_parent.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}

		// Unselected stations turn grey, and the grey badge background replaces any start or end
		// stroke set above.
		if(curselectlsit.get(position).isSelect()){
			holder.tv_station.setTextColor(context.getResources().getColor(R.color.common_text));
			holder.tv_stationAdd.setTextColor(context.getResources().getColor(R.color.special_gray_2));
			holder.tv_time.setTextColor(context.getResources().getColor(R.color.common_text));
		}else{
			holder.tv_stationStaute.setBackground(context.getResources().getDrawable(R.drawable.oval_gray_shape_stroke));
			holder.tv_station.setTextColor(context.getResources().getColor(R.color.specialbus_detail_drakgray));
			holder.tv_stationStaute.setTextColor(context.getResources().getColor(R.color.specialbus_detail_drakgray));
			holder.tv_stationAdd.setTextColor(context.getResources().getColor(R.color.specialbus_detail_drakgray));
			holder.tv_time.setTextColor(context.getResources().getColor(R.color.specialbus_detail_drakgray));
		}

		holder.tv_station.setText(StringUtils.nullToEmpty(curselectlsit.get(position).stationname));
		// The remark line appears only when remarks is non-empty.
		if(StringUtils.isNotEmpty(curselectlsit.get(position).remarks)){
			holder.tv_stationAdd.setText(StringUtils.nullToEmpty(curselectlsit.get(position).remarks));
			holder.tv_stationAdd.setVisibility(View.VISIBLE);
		}else{
			holder.tv_stationAdd.setVisibility(View.GONE);
		}

		holder.tv_time.setText(StringUtils.nullToEmpty(curselectlsit.get(position).departtime));
		holder.tv_hourval.setText(StringUtils.nullToEmpty(curselectlsit.get(position).hourval));

		// The last row shows its time again with the "约" prefix, so "18:30" is shown as "约18:30".
		if(position == curselectlsit.size()-1){ //最后一站
			holder.tv_time.setVisibility(View.VISIBLE);
			holder.tv_time.setText("约"+StringUtils.nullToEmpty(curselectlsit.get(position).departtime));
		}

		return convertView;
	}

	/**
	 * Views looked up once when a row is inflated and reused through the row's tag.
	 */
	class ViewHolder {
		View lv_lineDown,lv_lineUp,v_oval;
		TextView tv_time,tv_hourval, tv_station, tv_stationAdd,tv_selectStaute,tv_stationStaute,tv_schedule_tag;
		LinearLayout ll_item_parent;
		ImageView iv_start;
	}
}
