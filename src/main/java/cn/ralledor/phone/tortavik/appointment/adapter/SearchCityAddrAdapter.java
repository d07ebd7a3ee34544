/*
 * Feeds a ListView with SearchCitySave entries, using the same row layout as BaiduCityAddrAdapter.
 * Each row shows the address name on top and "city district" underneath. The list must be supplied
 * through setBaiduCityAddrList before the adapter is attached, because every read goes straight to
 * it. Rows are recycled through a SearchCityAddrViewHolder kept in the view's tag.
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
import cn.ralledor.phone.tortavik.appointment.bean.SearchCitySave;

import java.util.List;

/**
 * 使用百度找到的城市地址	 
 * @Package: cn.ralledor.phone.tortavik.appointment.adapter 
 */
public class SearchCityAddrAdapter extends BaseAdapter {
	private final LayoutInflater inflate;
	/**
	 * Stays null until the setter runs; getCount on a null list throws NullPointerException.
	 */
	private List<SearchCitySave> list=null;
	
	public SearchCityAddrAdapter(Context context){
		    inflate=LayoutInflater.from(context); 
	  }									
	
	public void setBaiduCityAddrList(List<SearchCitySave> list_) {
		// Keeps the caller's list itself, not a copy, so later edits to it show after
		// notifyDataSetChanged.
		list = list_;
	}

	@Override 
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes when the list is reordered.
		return position;
	}
 
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchCityAddrViewHolder searchCityAddrViewHolder;  
		// A fresh row is inflated and its two text views are looked up once; a recycled row reuses
		// the holder from its tag.
		if (convertView == null) {  
			searchCityAddrViewHolder = new SearchCityAddrViewHolder(this);
			convertView = inflate.inflate(R.layout.listitem_citysearch_mulle,null);
			searchCityAddrViewHolder.txtShow = (TextView) convertView.findViewById(R.id.title_txt);
			searchCityAddrViewHolder.txtShowCityAddr = (TextView) convertView.findViewById(R.id.city_txt);
			convertView.setTag(searchCityAddrViewHolder);  
		} else {  
			searchCityAddrViewHolder = (SearchCityAddrViewHolder) convertView.getTag();
		}  
		   
		searchCityAddrViewHolder.txtShow.setText(list.get(position).getAddrname());
		// The city name and district are joined by one space, for example "A" and "B" give "A B";
		// a null district prints as "null".
		searchCityAddrViewHolder.txtShowCityAddr.setText(list.get(position).getCityName() + " "
				+ list.get(position).getDistrict());
		
		return convertView;
	} 
	
	 
}
