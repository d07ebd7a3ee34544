package cn.ralledor.phone.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;
import cn.ralledor.phone.trip.bean.MP$ScenicListBean;
import cn.ralledor.phone.trip.bean.MP$ScenicListBean$TicketsBean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter over the fragment's scenicList. The list is shared, not copied.
 */
class TripFragment$MyAdapter extends BaseAdapter {

	public TripFragment$MyAdapter(final TripFragment this$0, final List scenicList) {
		super();
		fragment = this$0;
		this.scenicList=scenicList;
		
	}

	@Override
	public int getCount() {
		return scenicList.size();
	}

	@Override
	public Object getItem(final int arg0) {
		return scenicList.get(arg0);
	}

	@Override
	public long getItemId(final int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position,
			View convertView, final ViewGroup parent) {
		 
			TripFragment$MyAdapter$ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(fragment.mActivity, R.layout.item_trip_lv, null);
			holder = new TripFragment$MyAdapter$ViewHolder(this);
			convertView.setTag(holder);
			holder.iv_title = (RoundImageView) convertView
					.findViewById(R.id.iv_title);
			holder.scenicname = (TextView) convertView
					.findViewById(R.id.tv_scenic_name);
			holder.gradename = (TextView) convertView
					.findViewById(R.id.tv_scenic_grade);
			holder.kilo_tome = (TextView) convertView
					.findViewById(R.id.tv_kilo_tome);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_ticket_price);
		} else {
			holder = (TripFragment$MyAdapter$ViewHolder) convertView.getTag();
		}
		holder.scenicname
				.setText(scenicList.get(position).getScenicName());
		holder.gradename.setText(scenicList.get(position)
				.getGradeName());
		// Each item needs at least one ticket, one image and a two-element position (latitude,
		// then longitude, as numeric strings). Otherwise this throws.
		holder.tv_price.setText(((MP$ScenicListBean$TicketsBean) scenicList.get(position).getTickets()
				.get(0)).getPrice());
		final String scenicimg = (String) scenicList.get(position)
				.getScenicImgs().get(0);
		// 在列表中如果判断重复加载图片
		holder.iv_title.setTag(scenicimg);
		fragment.loadScenicImage(position, holder.iv_title, scenicimg);

		final LatLng llHy = new LatLng(Double.parseDouble((String) scenicList
				.get(position).getScenicPosition().get(0)), Double
				.parseDouble((String) scenicList.get(position)
						.getScenicPosition().get(1)));
		final double distance = DistanceUtil.getDistance(fragment.cenpt, llHy);
		final DecimalFormat df = new DecimalFormat("#.##");
		final String d = df.format(distance / 1000);
		// Shows the sold count, e.g. 25 gives "25人已购买".
		holder.kilo_tome.setText(scenicList.get(position)
				.getScenicSold() + "人已购买");

		return convertView;
	}

	final TripFragment fragment;
	private List<MP$ScenicListBean> scenicList;
}
