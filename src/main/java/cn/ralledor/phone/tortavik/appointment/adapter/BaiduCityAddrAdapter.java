/*
 * Feeds a ListView with BaiduCityAddr results. Each row shows the name on top and "city district"
 * underneath. The list must be supplied through setBaiduCityAddrList before the adapter is
 * attached, because every read goes straight to it. Rows are recycled through a
 * BaiduCityAddrViewHolder kept in the view's tag.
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
import cn.ralledor.phone.tortavik.appointment.bean.BaiduCityAddr;

import java.util.List;

/**
 * 使用百度找到的城市地址	 
 * @Package: cn.ralledor.phone.tortavik.appointment.adapter 
 */
public class BaiduCityAddrAdapter extends BaseAdapter {
	private final LayoutInflater inflate;
	/**
	 * Stays null until the setter runs; getCount on a null list throws NullPointerException.
	 */
	private List<BaiduCityAddr> list=null;
	
	public BaiduCityAddrAdapter(Context context){
		    inflate=LayoutInflater.from(context); 
	  }									
	
	public void setBaiduCityAddrList(List<BaiduCityAddr> list_) {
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
		BaiduCityAddrViewHolder baiduCityAddrViewHolder;  
		// A fresh row is inflated and its two text views are looked up once; a recycled row reuses
		// the holder from its tag.
		if (convertView == null) {  
			baiduCityAddrViewHolder = new BaiduCityAddrViewHolder(this);  
			convertView = inflate.inflate(R.layout.listitem_citysearch_mulle,null);
			baiduCityAddrViewHolder.txtShow = (TextView) convertView.findViewById(R.id.title_txt);  
			baiduCityAddrViewHolder.txtShowCityAddr = (TextView) convertView.findViewById(R.id.city_txt);
			convertView.setTag(baiduCityAddrViewHolder);  
		} else {  
			baiduCityAddrViewHolder = (BaiduCityAddrViewHolder) convertView.getTag();  
		}  
		   
		baiduCityAddrViewHolder.txtShow.setText(list.get(position).getName());
		// The city and district are joined by one space, for example "A" and "B" give "A B"; a
		// null district prints as "null".
		baiduCityAddrViewHolder.txtShowCityAddr.setText(list.get(position).getCity() + " "
				+ list.get(position).getDistrict());
		
		return convertView;
	} 
	
	 
}
