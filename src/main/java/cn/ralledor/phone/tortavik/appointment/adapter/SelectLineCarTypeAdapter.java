/*
 * Adapts the routes of one SelectLineCar into list rows showing org name, price, seat count,
 * schedule text, vehicle type and an org picture. The picture string is URL-decoded and handed to
 * the supplied ImageLoader, or the image is cleared when it is empty. Up to six label views per
 * row show the abbreviations of product details flagged "1". setSelectLineCar and setImageLoader
 * must both be called before the list is drawn, and getView re-reads the route by position on
 * every bind.
 */
package cn.ralledor.phone.tortavik.appointment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.appointment.listener.ImageLoader;
import cn.ralledor.phone.tortavik.appointment.bean.SelectLineCar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SelectLineCarTypeAdapter extends BaseAdapter{

	private final LayoutInflater inflate;
	/**
	 * Must be set before the adapter is attached, since getCount and getItem read its route list
	 * directly.
	 */
	private SelectLineCar selectLineCar;
	/**
	 * Needed whenever a route has a non-empty picture; rows without one never touch it.
	 */
	private ImageLoader imageLoader;
	
	public SelectLineCarTypeAdapter(Context context) {
		this.inflate=LayoutInflater.from(context);
	}
	
	public void setSelectLineCar(SelectLineCar selectLineCar) {
		this.selectLineCar = selectLineCar;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	@Override
	public int getCount() {
		// One row per route; the getItem and getView positions index the same list.
		return selectLineCar.getRoutes().size();
	}
	@Override
	public Object getItem(int position) {
		return selectLineCar.getRoutes().get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate.inflate(R.layout.app_selectlinecar_info2, null);
			holder.carType = (TextView) convertView.findViewById(R.id.tv_time);
			holder.txt_seat_name = (TextView) convertView.findViewById(R.id.txt_seat_name);
			holder.txt_lineprice = (TextView) convertView.findViewById(R.id.txt_lineprice);
			holder.txt_vehicletypename=(TextView) convertView.findViewById(R.id.txt_vehicletypename);
			holder.tv_gongcheng = (TextView) convertView.findViewById(R.id.tv_centergongcheng);
			holder.image_car = (ImageView) convertView.findViewById(R.id.image_car);
			// Exactly six label slots are created, in layout order, and slot i shows product
			// detail i.
			holder.txt_other_prices = new ArrayList<TextView>();
			holder.txt_other_prices.add((TextView) convertView.findViewById(R.id.txt_other_price1));
			holder.txt_other_prices.add((TextView) convertView.findViewById(R.id.txt_other_price2));
			holder.txt_other_prices.add((TextView) convertView.findViewById(R.id.txt_other_price3));
			holder.txt_other_prices.add((TextView) convertView.findViewById(R.id.txt_other_price4));
			holder.txt_other_prices.add((TextView) convertView.findViewById(R.id.txt_other_price5));
			holder.txt_other_prices.add((TextView) convertView.findViewById(R.id.txt_other_price6));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The view named txt_vehicletypename shows the org name, and the view found as tv_time
		// (carType) shows the vehicle type name.
		holder.txt_vehicletypename.setText(selectLineCar.getRoutes().get(position).getOrgname());
		holder.txt_lineprice.setText(selectLineCar.getRoutes().get(position).getLineprice());
		// The seat count is followed by a fixed suffix, so a seat number of 7 shows as "7" plus
		// that suffix.
		holder.txt_seat_name.setText(selectLineCar.getRoutes().get(position).getSeatnum()+"座");
		if ("3".equals(selectLineCar.getRoutes().get(position).getScheduleflag())) {
			holder.tv_gongcheng.setText(selectLineCar.getRoutes().get(position).getScheduleflagval());
		} else {
			holder.tv_gongcheng.setText(selectLineCar.getRoutes().get(position).getScheduleflagval());
		}
		
		holder.carType.setText(selectLineCar.getRoutes().get(position).getVehicletypename());
		// The org picture value is URL-decoded before it is checked or used as an image address.
		String pictureStr = selectLineCar.getRoutes().get(position).getOrgpicture();
		try {
			// UTF-8 is a charset every JVM supports, so the catch only keeps the undecoded
			// string.
			pictureStr = URLDecoder.decode(pictureStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Both branches write the position tag, and the url tag holds the decoded address or null,
		// so each image view always carries the tags of the row it is bound to.
		if (!StringUtils.isEmpty(pictureStr)) {
			holder.image_car.setTag(R.id.image_position, position);
			holder.image_car.setTag(R.id.image_url, pictureStr);
			imageLoader.imageLoader(position, holder.image_car, pictureStr);
		} else {
			holder.image_car.setTag(R.id.image_position, position);
			holder.image_car.setTag(R.id.image_url, null);
			// Clearing the drawable stops a recycled row from showing the previous row's picture.
			holder.image_car.setImageDrawable(null);
		}	
		
		// The route must have at most six product details, since each index is used directly as a
		// slot index.
		int size = selectLineCar.getRoutes().get(position).getProductdetails().size();
		// All six labels are hidden first so a recycled row drops labels left from its previous
		// route.
		for (int i = 0; i < holder.txt_other_prices.size(); i++) {
			hideOrShow(holder.txt_other_prices.get(i), false);
		}
		
		// Example: details with iscontain "1", "0", "1" show slots 0 and 2 and leave slots 1 and 3
		// to 5 hidden; positions follow detail order, so a slot in the middle can stay empty.
		for (int i = 0; i < size; i++) {
			if ("1".equals(selectLineCar.getRoutes().get(position).getProductdetails().get(i).getIscontain())) {
				holder.txt_other_prices.get(i).setText(selectLineCar.getRoutes().get(position).getProductdetails().get(i).getAbbr());
				holder.txt_other_prices.get(i).setText(selectLineCar.getRoutes().get(position).getProductdetails().get(i).getAbbr());
				hideOrShow(holder.txt_other_prices.get(i), true);
			} else {
				hideOrShow(holder.txt_other_prices.get(i), false);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image_car;
		TextView carType;
		TextView txt_seat_name;
		TextView txt_lineprice;
		TextView txt_vehicletypename;
		TextView tv_gongcheng;
		List<TextView> txt_other_prices;
	}
	
	/**
	 * GONE, not INVISIBLE, is used, so a hidden label takes no space in the layout.
	 */
	private void hideOrShow(TextView textView, boolean isShow) {
		if (isShow) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}
	
}
