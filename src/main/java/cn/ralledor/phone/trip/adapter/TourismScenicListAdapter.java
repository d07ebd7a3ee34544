/*
 * Feeds QualityRecomendMp items into a BaseAdapter list built from trip_list_item_mp. Each row
 * shows the goods name, scenic city, an optional scenic level, the minimum price, a rate text
 * formatted by StringUtils.formatRate, an optional distance line and an image with all corners
 * rounded. Rows are recycled through a ViewHolder kept in the view tag, so each call sets or
 * clears every field that can vary.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.trip.bean.QualityRecomendMp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TourismScenicListAdapter extends BaseAdapter{

	private Context mContext;
	private List<QualityRecomendMp> qualityRecomendMps;

	public TourismScenicListAdapter(Context context, List<QualityRecomendMp> qualityRecomendMps) {
		this.qualityRecomendMps = qualityRecomendMps;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return qualityRecomendMps.size();
	}

	@Override
	public Object getItem(int position) {
		return qualityRecomendMps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Setting the tag before the fields are filled works because the tag holds the same
		// ViewHolder object that is filled next.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.trip_list_item_mp, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
			viewHolder.scenicname = (TextView) convertView.findViewById(R.id.tv_trip_hot_scenicname);
			viewHolder.gradename = (TextView) convertView.findViewById(R.id.tv_trip_hot_gradename);
			viewHolder.tv_trip_scenicLevel = (TextView) convertView.findViewById(R.id.tv_trip_scenicLevel);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_trip_hot_price);
			viewHolder.tv_trip_rate = (TextView) convertView.findViewById(R.id.tv_trip_rate);
			viewHolder.tv_trip_scenicCity = (TextView) convertView.findViewById(R.id.tv_trip_scenicCity);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the first row gets 10 dp of top padding. The else branch resets it to zero because
		// a recycled view may have been the first row before.
		if (position == 0) {
			//dp转成像素
			int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
			convertView.setPadding(0, paddingTop, 0, 0);
		} else {
			convertView.setPadding(0, 0, 0, 0);
		}
		viewHolder.scenicname.setText(qualityRecomendMps.get(position).getGoodsName());
		viewHolder.gradename.setText(qualityRecomendMps.get(position).getScenicCity());

		// The level is written only when it is non-empty and not "无评级". Otherwise the text is
		// cleared.
		if (StringUtils.isNotEmpty(qualityRecomendMps.get(position).getScenicLevel()) && !"无评级".equals(qualityRecomendMps.get(position).getScenicLevel())) {
			viewHolder.tv_trip_scenicLevel.setText(qualityRecomendMps.get(position).getScenicLevel());
		} else {
			viewHolder.tv_trip_scenicLevel.setText("");
		}

		viewHolder.tv_price.setText(qualityRecomendMps.get(position).getMinPrice());
		// Appends "满意" to getRate before passing the text to StringUtils.formatRate.
		viewHolder.tv_trip_rate.setText(StringUtils.formatRate(qualityRecomendMps.get(position).getRate()+"满意"));
		// 距离
		if (StringUtils.isNotEmpty(qualityRecomendMps.get(position).getDistance()) && !"--".equals(qualityRecomendMps.get(position).getDistance())) {
			viewHolder.tv_trip_scenicCity.setText("距离约"+ qualityRecomendMps.get(position).getDistance()+"公里");
		} else {
			viewHolder.tv_trip_scenicCity.setText("");
		}

		String picUlr = qualityRecomendMps.get(position).getImgUrl();

		// Uses 3 dp in pixels with the fraction dropped, for example 6 px at density 2.0.
		// CornerType.ALL rounds all four corners, the 270x180 drawable shows while loading, a
		// failed load shows the 160x160 one, and the catch only prints exceptions thrown while the
		// request is built.
		int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());
		try{
			Glide.with(mContext).load(picUlr)
					.placeholder(R.drawable.default_netnone_270x180)
					.error(R.drawable.default_netnone_160x160)
					.transform(new MultiTransformation(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL)))
					.into(viewHolder.iv_title);
		}catch (Exception e){
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv_title;
		TextView scenicname;
		TextView gradename;
		TextView tv_trip_scenicLevel;//景区级别
		TextView tv_price;
		TextView tv_trip_scenicCity;
		TextView tv_trip_rate;
	}
	
	
}
