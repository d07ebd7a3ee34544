/*
 * Lists tour goods in recycled rows. Each row shows the title, the departure city with day and
 * night counts, an optional rating and the minimum price. The cover image is loaded through Glide
 * with 3 dp rounded corners and a fallback drawable. The list given to the constructor must be
 * non-null, because getCount reads its size directly.
 */
package cn.ralledor.phone.around.ticket.adapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.around.ticket.bean.ZbyGoodsVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.List;

public class FilterZbyAdapter extends BaseAdapter {

	private Context context;
	private List<ZbyGoodsVo> goodsVos;

	public FilterZbyAdapter(Context context, List<ZbyGoodsVo> goodsVos) {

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.tourist_zby_list_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);

			holder.tv_trip_rate = (TextView) convertView.findViewById(R.id.tv_trip_rate);
			holder.tv_trip_depart = (TextView) convertView.findViewById(R.id.tv_trip_depart);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.view_line = convertView.findViewById(R.id.view_line);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// The divider is hidden only on the first row. It is set on every bind because rows are
		// reused across positions.
		if (position == 0) {

			holder.view_line.setVisibility(View.GONE);
		} else {

			holder.view_line.setVisibility(View.VISIBLE);
		}

		holder.tv_title.setText(goodsVos.get(position).getGoodsName());
		// For example, 3 line days and 2 line nights render as "(3天2晚)" after the departure city.
		holder.tv_trip_depart.setText("出发地:" + goodsVos.get(position).getSrcCity() + "  (" + goodsVos.get(position).getLineDays() + "天" + goodsVos.get(position).getLineNights() + "晚)");
		// The rating gets its score suffix only when it is non-empty and not "--". Otherwise the
		// view becomes INVISIBLE, which keeps its layout space.
		if (StringUtils.isNotEmpty(goodsVos.get(position).getFavoriteRate()) && !"--".equals(goodsVos.get(position).getFavoriteRate())) {
			holder.tv_trip_rate.setText(goodsVos.get(position).getFavoriteRate() + "分");
			holder.tv_trip_rate.setVisibility(View.VISIBLE);
		} else {

			holder.tv_trip_rate.setVisibility(View.INVISIBLE);
		}
		holder.tv_price.setText(goodsVos.get(position).getMinPrice());

		// 圆角图片
		int roundPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
		// If building the image request throws, the error is printed and the row is still returned
		// with its text bound.
		try {
			Transformation mFilter = new RoundedCornersTransformation(roundPixels, 0, RoundedCornersTransformation.CornerType.ALL);
			Glide.with(context)
					.load(goodsVos.get(position).getGoodsImage())
					.placeholder(R.drawable.default_netnone_270x180)
					.error(R.drawable.default_netnone_270x180)
					.transform(new Transformation[]{mFilter})
					.into(holder.img_icon);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		ImageView img_icon;
		TextView tv_trip_rate;
		TextView tv_trip_depart;
		TextView tv_price;

		private View view_line;
	}
}
