/*
 * Renders a vertical timeline of boarding stations, with one row per StartStation showing its
 * departure time, name, remark and a ticket-count field. One highlighted row is tracked in select;
 * selectStataion changes it and redraws the list, and getselectStataion reads it back. The
 * ticket-count text does not come from the station data. Each time a row is bound, its TextView is
 * handed to the optional ResidualnumberListener.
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
import cn.ralledor.phone.specialline.ticket.bean.StartStation;

import java.util.List;

/**
 * 线路详情
 */
public class SpeciallineVehicleStartStationAdapter extends BaseAdapter implements ListAdapter {
	private List<StartStation> data;
	private Context context;
	/**
	 * Optional; when null, getView leaves the ticket TextView untouched.
	 */
	private ResidualnumberListener numberListener;
	/**
	 * Index of the highlighted row; the starting value -1 matches no position, so nothing is
	 * highlighted until selectStataion is called.
	 */
	private int select=-1;

	public void setNumberListener(ResidualnumberListener numberListener) {
		this.numberListener = numberListener;
	}

	/**
	 * 剩余票数刷新回调
	 * 
	 */
	public static interface ResidualnumberListener {
		/**
		 * Called once per bound row with only that row's ticket TextView; neither the position nor
		 * the station is passed along.
		 */
		public void setResidualnumber(TextView tv);
	}

	public SpeciallineVehicleStartStationAdapter(
			Context mContext,
			List<StartStation> startStations) {
		this.context = mContext;
		this.data = startStations;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked to index into it.
		return null == data ? 0 : data.size();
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
		ViewHolder holder ;
		if (convertView==null) {
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialline_vehicleldetiallist, parent, false);
			holder=new ViewHolder();
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_nametip=(TextView) convertView.findViewById(R.id.tv_nametip);
			holder.tv_tickets=(TextView) convertView.findViewById(R.id.tv_tickets);
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			holder.v_leftlinetop=convertView.findViewById(R.id.v_leftlinetop);
			holder.v_leftlinebottom=convertView.findViewById(R.id.v_leftlinebottom);
			holder.img_lefticon=(ImageView) convertView.findViewById(R.id.img_lefticon);
			holder.img_left_selected=(ImageView) convertView.findViewById(R.id.img_left_selected);

			convertView.setTag(holder);
		}else {
			holder =(ViewHolder) convertView.getTag();
		}

		// Hides the connector above the first row and below the last, so the line only joins
		// stations; with a single station both halves are hidden.
		if(position==0){
			holder.v_leftlinetop.setVisibility(View.INVISIBLE);
		}else{
			holder.v_leftlinetop.setVisibility(View.VISIBLE);
		}
		if(position== data.size()-1){
			holder.v_leftlinebottom.setVisibility(View.INVISIBLE);
		}else{
			holder.v_leftlinebottom.setVisibility(View.VISIBLE);
		}
		// Both branches set the text color and both icons explicitly, because convertView may be a
		// recycled row that was last drawn highlighted.
		if(select==position){
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.orange));
			holder.img_lefticon.setVisibility(View.GONE);
			holder.img_left_selected.setVisibility(View.VISIBLE);
			holder.img_left_selected.setImageResource(R.drawable.specialline_station_up_orange);
		}else {
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.common_text));
			holder.img_lefticon.setVisibility(View.VISIBLE);
			holder.img_left_selected.setVisibility(View.GONE);
		}
		holder.tv_time.setText(StringUtils.safeString(data.get(position).departtimeval));
		holder.tv_name.setText(StringUtils.safeString(data.get(position).stationname));
		// The remark is always shown with its label prefix, even when the remark itself is empty.
		holder.tv_nametip.setText("备注："+StringUtils.safeString(data.get(position).remarks));
		if (numberListener != null) {
			numberListener.setResidualnumber(holder.tv_tickets);
		}

		return convertView;
	}

	/**
	 * Stores the new highlight and calls notifyDataSetChanged so visible rows are rebound; a value
	 * outside 0..getCount()-1 simply highlights no row.
	 */
	public void selectStataion(int position){
		select=position;
		notifyDataSetChanged();
	}
	public int getselectStataion(){
		return select;
	}

	static class ViewHolder {
		TextView tv_time;
		TextView tv_name;
		TextView tv_nametip;
		TextView tv_tickets;
		ImageView img_lefticon;
		ImageView img_left_selected;
		View v_leftlinetop;
		View v_leftlinebottom;
	}
}
