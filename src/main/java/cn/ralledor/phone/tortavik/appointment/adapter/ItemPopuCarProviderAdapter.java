/*
 * Adapts a list of Org beans for a popup list, shows each org name, and marks at most one row as
 * checked. setCheck stores the checked position and turns mark on, setMark(false) hides the check
 * on all rows, and setOrgs swaps in the data. getView reuses rows through a ViewHolder kept in the
 * view tag and redraws the icon and text color on each bind.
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
import cn.ralledor.phone.tortavik.appointment.bean.Org;

import java.util.List;

public class ItemPopuCarProviderAdapter extends BaseAdapter {
	private final LayoutInflater inflate;
	private List<Org> orgs;
	/**
	 * -1 means nothing chosen; only values of 0 or more make getView overwrite a holder's checked
	 * flag.
	 */
	private int checkId = -1;
	/**
	 * Whether the checked row is shown as checked. setMark(false) shows every row unchecked until
	 * the next setCheck.
	 */
	private boolean mark = true;
	
	/**
	 * The list stays null here, so setOrgs must be called before the adapter is shown, or getCount
	 * throws.
	 */
	public ItemPopuCarProviderAdapter(Context context) {
		this.inflate = LayoutInflater.from(context);
	}
	
	public ItemPopuCarProviderAdapter(Context context, List<Org> orgs) {
		this.inflate = LayoutInflater.from(context);
		this.orgs = orgs;
	}
	
	public void setMark(boolean mark) {
		this.mark = mark;
	}

	/**
	 * Changes no views by itself; notifyDataSetChanged is still needed to redraw the rows.
	 */
	public void setCheck(int id) {
		checkId = id;
		mark = true;
	}
	
	public void setOrgs(List<Org> orgs){
		this.orgs = orgs;
	}
	
	@Override
	public int getCount() {
		return orgs.size();
	}

	@Override
	public Object getItem(int position) {
		return orgs.get(position);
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
			// Uses the car provider row layout, but looks up the same text and icon ids as the
			// other popup adapters.
			convertView = inflate.inflate(R.layout.app_popu_car_provider_item, null);
			holder.txt_car = (TextView) convertView.findViewById(R.id.txt_layout_selection_one_item);
			holder.img_car = (ImageView) convertView.findViewById(R.id.img_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: checkId 1 makes row 1 checked and the rest unchecked; while checkId stays -1
		// each holder keeps its prior flag, false when newly created.
		if (checkId >= 0) {
			if (position == checkId) {
				holder.checked = true;
			} else {
				holder.checked = false;
			}
		}
		// Each row shows only the org's name.
		holder.txt_car.setText(orgs.get(position).getOrgname());
		// mark false forces every row to the unchecked icon and color even if its holder is
		// checked.
		if (mark && holder.checked) {
			holder.img_car.setBackgroundResource(R.drawable.select_checked);
			holder.txt_car.setTextColor(Color.parseColor("#3d9af0"));
		} else {
			holder.img_car.setBackgroundResource(R.drawable.select_not_check);
			holder.txt_car.setTextColor(Color.parseColor("#5b5b5b"));
		}
		return convertView;
	}

	class ViewHolder {
		public boolean checked;
		public TextView txt_car;
		public ImageView img_car;
		
		ViewHolder() {
			this.checked = false ;
		} 
	}
}
