/*
 * Adapts a list of strings for a popup list in which at most one row is shown as checked. setCheck
 * picks the checked row by position and turns mark back on, and setMark(false) hides the check on
 * all rows. getView reuses row views through a ViewHolder stored in the view tag and, on each
 * bind, redraws the check icon and text color from checkId and mark.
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

import java.util.List;

public class ItemPopuCarPriceAdapter extends BaseAdapter {
	private final LayoutInflater inflate;
	private List<String> strings;
	/**
	 * -1 means no row has been chosen; getView only rewrites a holder's checked flag while this is
	 * 0 or more.
	 */
	private int checkId = -1;
	/**
	 * Whether the checked row is shown as checked. setMark(false) shows every row unchecked until
	 * the next setCheck.
	 */
	private boolean mark = true;
	
	/**
	 * Leaves strings null, so setParameterconfigs must run before the list asks getCount.
	 */
	public ItemPopuCarPriceAdapter(Context context) {
		this.inflate = LayoutInflater.from(context);
	}
	
	public ItemPopuCarPriceAdapter(Context context, List<String> strings) {
		this.inflate = LayoutInflater.from(context);
		this.strings = strings;
	}
	
	public void setMark(boolean mark) {
		this.mark = mark;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller has to refresh the list for the new check to
	 * appear.
	 */
	public void setCheck(int id) {
		checkId = id;
		mark = true;
	}
	
	public void setParameterconfigs(List<String> strings) {
		this.strings = strings;
	}

	@Override
	public int getCount() {
		// Throws a NullPointerException if no list was ever given.
		return strings.size();
	}

	@Override
	public Object getItem(int position) {
		return strings.get(position);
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
			// Inflated with a null parent, which is why InflateParams is suppressed.
			convertView = inflate.inflate(R.layout.app_popu_selection_one_item, null);
			holder.txt_car = (TextView) convertView.findViewById(R.id.txt_layout_selection_one_item);
			holder.img_car = (ImageView) convertView.findViewById(R.id.img_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With checkId 2, row 2 gets checked true and every other row false; with checkId -1 a
		// holder keeps its earlier flag, which is false for a new holder.
		if (checkId >= 0) {
			if (position == checkId) {
				holder.checked = true;
			} else {
				holder.checked = false;
			}
		}
		holder.txt_car.setText(strings.get(position));
		// Both the icon and the color are set in each branch so a recycled row never keeps the
		// previous row's look.
		if (mark && holder.checked) {
			holder.img_car.setBackgroundResource(R.drawable.select_checked);
			holder.txt_car.setTextColor(Color.parseColor("#3d9af0"));
		} else {
			holder.img_car.setBackgroundResource(R.drawable.select_not_check);
			holder.txt_car.setTextColor(Color.parseColor("#5b5b5b"));
		}
		return convertView;
	}

	public class ViewHolder {
		public boolean checked;
		public TextView txt_car;
		public ImageView img_car;
		
		public ViewHolder() {
			this.checked = false ;
		} 
	}
}
