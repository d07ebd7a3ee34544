/*
 * Feeds a ListView with ReachCity entries. Each row shows the city name and the reach name in the
 * item_city_select layout. The list must be supplied through setReachCitylist before the adapter
 * is attached, because getCount, getItem and getView read it directly. Rows are recycled through a
 * SelectListViewHolder kept in the view's tag.
 */
package cn.ralledor.phone.tortavik.appointment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.appointment.bean.ReachCity;

import java.util.List;

/**
 * 选择到达城市的结合适配器 
 * 
 * @Package: cn.ralledor.phone.tortavik.appointment.adapter 
 */
public class SelectListAdapter extends BaseAdapter {	
	private final LayoutInflater inflate;
	/**
	 * Stays null until setReachCitylist runs; getCount on a null list throws NullPointerException.
	 */
	private List<ReachCity> reachCitylist=null;
	
	public SelectListAdapter(Context context){
		    inflate=LayoutInflater.from(context); 
	  }										
		
	public void setReachCitylist(List<ReachCity> reachCitylist) {
		// Keeps the caller's list itself, not a copy, so later edits to it show after
		// notifyDataSetChanged.
		this.reachCitylist = reachCitylist;
	}

	@Override 
	public int getCount() {
		return reachCitylist.size();
	}
 
	@Override 
	public Object getItem(int position) {
		return reachCitylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes when the list is reordered.
		return position;
	}
 
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectListViewHolder selectListViewHolder;  
		// A fresh row is inflated and its two text views are looked up once; a recycled row reuses
		// the holder from its tag.
		if (convertView == null) {  
			selectListViewHolder = new SelectListViewHolder(this);  
			convertView = inflate.inflate(R.layout.item_city_select,null);  
			selectListViewHolder.txtCity = (TextView) convertView.findViewById(R.id.txt_city);  
			selectListViewHolder.txtEndCity = (TextView) convertView.findViewById(R.id.txt_end_city);  
			convertView.setTag(selectListViewHolder);  
		} else {
			selectListViewHolder = (SelectListViewHolder) convertView.getTag();
		}  
		   
		selectListViewHolder.txtCity.setText(reachCitylist.get(position).getCityname());   
		selectListViewHolder.txtEndCity.setText(reachCitylist.get(position).getReachname());   
		 
		return convertView;
	} 
	 
}
