/*
 * Adapts a list of VehicleType beans for a popup list, shows each type name, and draws at most one
 * row as checked. setCheck records the chosen position and re-enables mark, setMark(false) shows
 * all rows unchecked, and setVehicleTypes replaces the data. getView recycles rows through a
 * ViewHolder in the view tag and redraws the icon and text color from checkId and mark on every
 * bind.
 */
package cn.ralledor.phone.tortavik.appointment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.appointment.bean.VehicleType;

import java.util.List;

public class ItemPopuCarTypeAdapter extends BaseAdapter {
	private final LayoutInflater inflate;
	/**
	 * Null after the one-argument constructor until setVehicleTypes is called; getCount and
	 * getView need it set.
	 */
	private List<VehicleType> vehicleTypes;
	/**
	 * -1 stands for no choice; getView only updates holder.checked when this is 0 or higher.
	 */
	private int checkId = -1;
	/**
	 * Whether the checked row is shown as checked. setMark(false) shows every row unchecked until
	 * the next setCheck.
	 */
	private boolean mark = true;
	
	public ItemPopuCarTypeAdapter(Context context) {
		this.inflate = LayoutInflater.from(context);
	}
	
	public ItemPopuCarTypeAdapter(Context context, List<VehicleType> vehicleTypes) {
		this.inflate = LayoutInflater.from(context);
		this.vehicleTypes = vehicleTypes;
	}
	
	public void setMark(boolean mark) {
		this.mark = mark;
	}

	/**
	 * Setting a check also turns mark back on, so a row hidden by setMark(false) reappears as
	 * checked after the next redraw.
	 */
	public void setCheck(int id) {
		checkId = id;
		mark = true;
	}
	
	public void setVehicleTypes(List<VehicleType> vehicleTypes) {
		this.vehicleTypes = vehicleTypes;
	}

	@Override
	public int getCount() {
		return vehicleTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return vehicleTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A null parent is passed on inflation, hence the InflateParams suppression.
			convertView = inflate.inflate(R.layout.app_popu_car_type_item, null);
			holder.txt_car = (TextView) convertView.findViewById(R.id.txt_layout_selection_one_item);
			holder.img_car = (ImageView) convertView.findViewById(R.id.img_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, checkId 0 checks row 0 and unchecks all others; with checkId -1 a recycled
		// holder keeps whatever flag it had, and a new one starts false.
		if (checkId >= 0) {
			if (position == checkId) {
				holder.checked = true;
			} else {
				holder.checked = false;
			}
		}
		// The row text is the vehicle type's name.
		holder.txt_car.setText(vehicleTypes.get(position).getVehicletypename());
		if (mark && holder.checked) {
			holder.img_car.setBackgroundResource(R.drawable.select_checked);
			holder.txt_car.setTextColor(Color.parseColor("#3d9af0"));
		} else {
			// Color and icon are reset in this branch too, so a reused row that was checked before
			// is drawn unchecked.
			holder.txt_car.setTextColor(Color.parseColor("#5b5b5b"));
			holder.img_car.setBackgroundResource(R.drawable.select_not_check);
		}
		return convertView;
	}

	class ViewHolder {
		public boolean checked;
		TextView txt_car;
		ImageView img_car;
		ViewHolder() {
			this.checked = false ;
		} 
	}
}
