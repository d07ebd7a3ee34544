/*
 * Adapts a list of scenic spot goods to list rows. Each row shows a name, a formatted city, a
 * level, a score, a distance, a price and a rounded image loaded with Glide. A divider line is
 * hidden on the first row. Every field's text is set on each bind, and its visibility is decided
 * separately from the raw value. Rows are recycled through a holder stored in the view tag.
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
import cn.ralledor.phone.trip.bean.MpGoodsVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FilterMpAdapter extends BaseAdapter {

	private List<MpGoodsVo> goodsVos;
	private Context context;

	public FilterMpAdapter(Context context, List<MpGoodsVo> goodsVos) {
		this.goodsVos = goodsVos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return goodsVos.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only on first inflation; a recycled row reuses the holder from
		// its tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.tourist_mp_list_item, null);
			holder = new ViewHolder();
			holder.tv_trip_hot_scenicname = (TextView) convertView
					.findViewById(R.id.tv_trip_hot_scenicname);//商品名
			holder.iv_title = (ImageView) convertView
					.findViewById(R.id.iv_title);//大图
			holder.tv_trip_scenicCity = (TextView) convertView
					.findViewById(R.id.tv_trip_scenicCity);//城市
			holder.tv_scenicLevel = (TextView) convertView
					.findViewById(R.id.tv_scenicLevel);//景点级别
			holder.tv_trip_rate = (TextView) convertView
					.findViewById(R.id.tv_trip_rate);//评分
			holder.tv_distance = (TextView) convertView
			.findViewById(R.id.tv_distance);//距离
			holder.tv_trip_hot_price = (TextView) convertView
					.findViewById(R.id.tv_trip_hot_price);
			holder.view_line = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The divider sits above each row except the first, and it is set both ways because views
		// are recycled.
		if (position == 0) {
			holder.view_line.setVisibility(View.GONE);
		} else {
			holder.view_line.setVisibility(View.VISIBLE);
		}
		holder.tv_trip_hot_scenicname.setText(goodsVos.get(position).getGoodsName());
		holder.tv_trip_scenicCity.setText(StringUtils.formatCityName(goodsVos.get(position).getScenicCity()));
		holder.tv_scenicLevel.setText(goodsVos.get(position).getScenicLevel());
		// Text is set even for placeholder values. A rate of -- gives --分, which is then hidden
		// but still takes space.
		holder.tv_trip_rate.setText(goodsVos.get(position).getRate()+"分");
		holder.tv_distance.setText("距离约"+goodsVos.get(position).getDistance()+"公里");
		// A level that is empty or 无评级 is hidden without collapsing its space.
		if (StringUtils.isNotEmpty(goodsVos.get(position).getScenicLevel())&&!"无评级".equals(goodsVos.get(position).getScenicLevel())) {
			holder.tv_scenicLevel.setVisibility(View.VISIBLE);
		}else{
			holder.tv_scenicLevel.setVisibility(View.INVISIBLE);
		}
		if (StringUtils.isNotEmpty(goodsVos.get(position).getRate())&&!"--".equals(goodsVos.get(position).getRate())) {
			holder.tv_trip_rate.setVisibility(View.VISIBLE);
		}else{
			holder.tv_trip_rate.setVisibility(View.INVISIBLE);
		}
		// Distance is hidden when empty or exactly 0. A value of 5 shows 距离约5公里.
		if (StringUtils.isNotEmpty(goodsVos.get(position).getDistance())&&!"0".equals(goodsVos.get(position).getDistance()) ) {
			holder.tv_distance.setVisibility(View.VISIBLE);
		}else{
			holder.tv_distance.setVisibility(View.INVISIBLE);
		}
		holder.tv_trip_hot_price.setText(goodsVos.get(position).getMinPrice());
		// 显示图片(glide加载)

		int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,context.getResources().getDisplayMetrics());

		// Exceptions from starting the image load are printed, and the row is still returned.
		try {

			Glide.with(context)
					.load(goodsVos.get(position).getImgUrl())
					.placeholder(R.drawable.default_netnone_270x180)
					.error(R.drawable.default_netnone_270x180)//默认图
					.transform(new MultiTransformation<>(new RoundedCornersTransformation(radius,0, RoundedCornersTransformation.CornerType.ALL)))
					.into(holder.iv_title);
		} catch (Exception e) {
			e.printStackTrace();
		}


		return convertView;
	}

	class ViewHolder {
		TextView tv_trip_hot_scenicname;
		ImageView iv_title;
		TextView tv_trip_scenicCity;
		TextView tv_scenicLevel;
		TextView tv_trip_rate;
		TextView tv_distance;
		TextView tv_trip_hot_price;
		private View view_line;
	}
}
