/*
 * Binds a list of hot-route records to list rows, each showing start and end station, distance,
 * duration, a price split at the decimal point into whole and fractional parts, and a route
 * picture. Rows are recycled through a holder stored in the row's tag, so every bind must reset
 * all row state it touches. A record with no picture address gets a default drawable; any other
 * picture is handed to the ImageLoadListener given through setImageLoader, so that must be set
 * before rows with pictures are drawn. A static helper separately fetches an image over HTTP on
 * its own thread and decodes the stream.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CacheDirUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.appointment.listener.ImageLoadListener;
import cn.ralledor.phone.specialline.ticket.bean.HotRouteVO;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.InputStream;
import java.util.ArrayList;

public class SpeciallineHomeHotrouteAdapter extends BaseAdapter {
	private ArrayList<HotRouteVO> list;
	private final LayoutInflater inflate;
	private ImageLoadListener imageloader;
	private final int TAG;

	public SpeciallineHomeHotrouteAdapter(Context con,
			ArrayList<HotRouteVO> list, int flag) {
		// A null list becomes an empty one so getCount returns 0 instead of failing; a non-null
		// list is kept by reference, so a caller that refills it and calls notifyDataSetChanged
		// sees the new rows.
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<HotRouteVO>();
		}
		this.TAG = flag;
		inflate = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void setImageLoader(ImageLoadListener listener) {
		this.imageloader = listener;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list contents change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Child lookups happen only when a row is first inflated; recycled rows take the same
		// holder back from their tag.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.specialline_hotroute_item,
					null);
			holder.special_home_roundimageview = (RoundImageView) convertView
					.findViewById(R.id.special_home_roundimageview);
			holder.special_home_biaoqian_hot = (TextView) convertView
					.findViewById(R.id.special_home_biaoqian_hot);
			holder.special_home_biaoqian_jian = (TextView) convertView
					.findViewById(R.id.special_home_biaoqian_jian);
			holder.special_home_biaoqian_new = (TextView) convertView
					.findViewById(R.id.special_home_biaoqian_new);
			holder.tv_speciallinehome_from = (TextView) convertView
					.findViewById(R.id.tv_speciallinehome_from);// 出发地
			holder.tv_speciallinehome_to = (TextView) convertView
					.findViewById(R.id.tv_speciallinehome_to);
			holder.tv_speciallinehome_price = (TextView) convertView
					.findViewById(R.id.tv_speciallinehome_price);// 线路价格
			holder.lingling = (TextView) convertView.findViewById(R.id.lingling);
			holder.tv_speciallinehome_km = (TextView) convertView
					.findViewById(R.id.tv_speciallinehome_km);// 公里数
			holder.tv_speciallinehome_time = (TextView) convertView
					.findViewById(R.id.tv_speciallinehome_time);// 时间
			holder.xian = convertView.findViewById(R.id.xian);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Badges and the divider are hidden on every bind, because a recycled row would otherwise
		// keep whatever state it had for an earlier record.
		holder.special_home_biaoqian_hot.setVisibility(View.GONE);
		holder.special_home_biaoqian_jian.setVisibility(View.GONE);
		holder.special_home_biaoqian_new.setVisibility(View.GONE);
		HotRouteVO item = list.get(position);
		holder.tv_speciallinehome_from.setText(item.startstationname);
		holder.tv_speciallinehome_to.setText(item.endstationname);
		holder.xian.setVisibility(View.GONE);
		holder.tv_speciallinehome_km.setText(item.rangekmval);
		holder.tv_speciallinehome_time.setText(item.hourval);
		String prices = item.lineprice;
		// The integer part and the fractional part go to separate views, e.g. "128.50" gives head
		// "128" and nolangel ".50", since the second substring starts at the dot and keeps it;
		// "128" without a dot goes whole into the price view.
		if (prices.contains(".")) {
			String head = prices.substring(0, prices.indexOf("."));
			String nolangel = prices.substring(prices.indexOf("."));
			holder.tv_speciallinehome_price.setText(CacheDirUtils.formatPrice(head));
			holder.lingling.setText(CacheDirUtils.formatPrice(nolangel));
		} else {
			holder.tv_speciallinehome_price.setText(CacheDirUtils.formatPrice(prices));
		}
		// An empty picture address shows the default drawable without calling the loader.
		if (StringUtils.isEmpty(item.routepicture)) {
			holder.special_home_roundimageview
					.setImageResource(R.drawable.activity_bottom);
		} else {
			// The view is tagged with its picture address before the load is requested, and the
			// loader receives the position, the view and the address.
			holder.special_home_roundimageview.setTag(item.routepicture);
			imageloader.imageLoader(position,
					holder.special_home_roundimageview, item.routepicture);
		}

		return convertView;
	}

	class ViewHolder {
		RoundImageView special_home_roundimageview;
		TextView special_home_biaoqian_hot;
		TextView special_home_biaoqian_jian;
		TextView special_home_biaoqian_new;

		TextView tv_speciallinehome_from;// 出发地
		TextView tv_speciallinehome_to;// 目的地
		TextView tv_speciallinehome_price;// 价格
		TextView lingling;// 零零
		TextView tv_speciallinehome_km;// 公里
		TextView tv_speciallinehome_time;// 时间
		View xian;// 线
	}

	/**
	 * 在线加载图片
	 * 
	 * @param urldb 图片资源路径
	 */

	public static void loadImageFromUrl(final String urldb) {
		// Each call starts a new thread; any network or decode exception is caught and printed
		// there, so the caller never sees a failure.
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpGet request = new HttpGet(urldb);
				HttpClient client = new DefaultHttpClient();
				try {
					HttpResponse resp = client.execute(request);
					// 从响应消息中的到流对象
					InputStream is = resp.getEntity().getContent();
					// 将流转化成Bitmap图片
					BitmapFactory.decodeStream(is);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
