/*
 * Serves a list of SpecialRoute items to a list view for the special-line home page. A null list
 * is replaced by an empty one, so the count is 0 rather than failing. getView inflates each row
 * once, keeps a HomeLineViewHolder in the row's tag, and on every call resets the three label
 * views so that only the hot label shows. loadImageFromUrl fetches a URL on a new thread and
 * decodes the response body as a bitmap, printing any exception.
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
import cn.ralledor.phone.tortavik.appointment.listener.ImageLoadListener;
import cn.ralledor.phone.specialline.ticket.bean.SpecialRoute;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 专线首页线路列表适配器
 */
public class HomeLineAdapter extends  BaseAdapter{
	/**
	 * Listener supplied through setImageLoader.
	 */
	private  ImageLoadListener imageloader;
	private  ArrayList<SpecialRoute> list;
	private final LayoutInflater inflate;
	/**
	 * Tag value passed in by the constructor and stored as is.
	 */
	private final int TAG;
	public HomeLineAdapter(Context context, ArrayList<SpecialRoute> list,int tag) {
		if (list!=null) {
			this.list =list;
		}else {
			this.list=new ArrayList<SpecialRoute>();
		}
		this.TAG=tag;
		inflate=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	public void setImageLoader(ImageLoadListener listener){
		
		this.imageloader=listener;
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A holder is built on every call but kept only when a new row is inflated. Recycled rows
		// take their holder from the tag.
		HomeLineViewHolder holder=new HomeLineViewHolder(this);
		if (convertView==null) {
			 
			convertView=inflate.inflate(R.layout.v_specialline_specialline_home_item, null);
			holder.special_home_roundimageview=(RoundImageView) convertView.findViewById(R.id.special_home_roundimageview);
			holder.special_home_biaoqian_hot=(TextView) convertView.findViewById(R.id.special_home_biaoqian_hot);
			holder.special_home_biaoqian_jian=(TextView) convertView.findViewById(R.id.special_home_biaoqian_jian);
			holder.special_home_biaoqian_new=(TextView) convertView.findViewById(R.id.special_home_biaoqian_new);
			holder.tv_speciallinehome_from=(TextView) convertView.findViewById(R.id.tv_speciallinehome_from);
			holder.tv_speciallinehome_to=(TextView) convertView.findViewById(R.id.tv_speciallinehome_to);
			holder.tv_speciallinehome_price=(TextView) convertView.findViewById(R.id.tv_speciallinehome_price);
			holder.lingling=(TextView) convertView.findViewById(R.id.lingling);
			holder.tv_speciallinehome_km=(TextView) convertView.findViewById(R.id.tv_speciallinehome_km);
			holder.tv_speciallinehome_time=(TextView) convertView.findViewById(R.id.tv_speciallinehome_time);
			holder.xian=convertView.findViewById(R.id.xian);
			convertView.setTag(holder);
		}else {
			holder=(HomeLineViewHolder) convertView.getTag();
		}
		// All three labels are hidden first so a recycled row does not keep a label from its
		// previous item. Then only the hot label is shown.
		holder.special_home_biaoqian_hot.setVisibility(View.GONE);
		holder.special_home_biaoqian_jian.setVisibility(View.GONE);
		holder.special_home_biaoqian_new.setVisibility(View.GONE);
		holder.special_home_biaoqian_hot.setVisibility(View.VISIBLE);
		return convertView;
	}
	
	
	
	 
	/**
	 * Static and non-blocking: it returns at once, while a new thread does the request.
	 */
	public static void loadImageFromUrl(final String url){
		
		  new Thread(new Runnable() {
			@Override
			public void run() {

				HttpGet get=new HttpGet(url);
				// A new DefaultHttpClient is made on each call. Any failure in the request or the
				// decoding is caught and printed on that thread.
				HttpClient c=new DefaultHttpClient();
				try {
					HttpResponse rsp=c.execute(get);
					InputStream inputStream = rsp.getEntity().getContent();
					
					BitmapFactory.decodeStream(inputStream);
					
				} catch (Exception e) {
				
					e.printStackTrace();
				}
				
			}
		}).start();
	}
}
