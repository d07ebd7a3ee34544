/*
 * Renders ticket products as ListView rows, each showing a rounded image, name, city, level,
 * minimum price and rating. The list is passed once to the constructor and read by position on
 * each call. Only the first row receives extra top padding.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.trip.bean.MpGoodsVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 旅游首页门票 适配器
 *
 */
public class TourismScenicAdapter extends BaseAdapter {
	private Context mContext;
	private List<MpGoodsVo>qualityRecomendMps;
	/**
	 * The list reference is kept as given and must not be null, because getCount reads its size
	 * directly.
	 */
	public TourismScenicAdapter(Context context,List<MpGoodsVo>qualityRecomendMps){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_tourismscenic_list, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
			holder.scenicname = (TextView) convertView.findViewById(R.id.tv_trip_hot_scenicname);
			holder.gradename = (TextView) convertView.findViewById(R.id.tv_trip_hot_gradename);
			holder.tv_trip_scenicLevel = (TextView) convertView.findViewById(R.id.tv_trip_scenicLevel);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_trip_hot_price);
            holder.tv_trip_scenicCity = (TextView) convertView.findViewById(R.id.tv_trip_scenicCity);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//设置间距
		if(position==0){
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// 10dp becomes pixels by display density, so density 2.0 gives 20px of top padding on
			// the first row.
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
			convertView.setPadding(0, px, 0, 0);
		}else{
			// The reset is needed because convertView may be a recycled first row that still
			// carries the 10dp padding.
			convertView.setPadding(0, 0, 0, 0);
		}
		//scenicname景点名字, gradename景点城市, tv_price最低价格
		holder.scenicname.setText(qualityRecomendMps.get(position).getGoodsName());
		holder.gradename.setText(qualityRecomendMps.get(position).getScenicCity());
		// The level text is set only when it is non-empty and not "无评级". Otherwise the text is
		// cleared so a recycled row shows no old level.
		if(StringUtils.isNotEmpty(qualityRecomendMps.get(position).getScenicLevel())&&!"无评级".equals(qualityRecomendMps.get(position).getScenicLevel())){
			holder.tv_trip_scenicLevel.setText(qualityRecomendMps.get(position).getScenicLevel());
		}else{
			holder.tv_trip_scenicLevel.setText("");
		}
		// The price string is shown as returned, with no formatting or empty check.
		holder.tv_price.setText(qualityRecomendMps.get(position).getMinPrice());
        // A present rating gets a 分 (points) suffix. Clearing the text otherwise keeps a recycled
        // row from showing another item's rating.
        if (StringUtils.isNotEmpty(qualityRecomendMps.get(position).getRate())) {
            holder.tv_trip_scenicCity.setText(qualityRecomendMps.get(position).getRate()+"分");
        }else{
            holder.tv_trip_scenicCity.setText("");
		}
		String imgUrl = qualityRecomendMps.get(position).getImgUrl();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// The corner radius is 3dp in pixels, so density 3.0 gives 9px. A margin of 0 with
		// CornerType.ALL rounds all four corners.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		// If Glide.with or the request setup throws, the exception is only printed and the row is
		// returned without an image load.
		try {
			// A different default drawable is used while loading and after a failed load.
			Glide.with(mContext)
					.load(imgUrl)
					.placeholder(R.drawable.default_netnone_270x180)
					.error(R.drawable.default_netnone_160x160)
					.transform(new MultiTransformation<>(new RoundedCornersTransformation( px, 0, RoundedCornersTransformation.CornerType.ALL)))
					.into(holder.iv_title);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Cached row views kept in convertView's tag. The tag is set before the fields are filled,
	 * which works because it holds the same holder object.
	 */
	class ViewHolder {
		ImageView iv_title;
		TextView scenicname;//景点名字
		TextView gradename;//景点城市
		TextView tv_trip_scenicLevel;//景点等级
        TextView tv_price;//最低价
        TextView tv_trip_scenicCity;//评分

    }
}
