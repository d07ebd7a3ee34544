/*
 * Shows insurance options as rows of premium and maximum cover. Each row has a check image driven
 * by the Insurance object's selected flag, and a badge on the entry whose id matches the one given
 * to setRecommonId. The adapter keeps the caller's list reference, so selection changes made on
 * those Insurance objects show once the list is redrawn.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.Insurance;

import java.util.List;

/**
 * 乘意险列表适配器
 */
public class ItalianInsuranceAdapter extends BaseAdapter {
	private List<Insurance> polyListLists;
	private Context context;
	private String recommendpolicyid;

	public ItalianInsuranceAdapter(Context context, List<Insurance> polyListLists) {
		super();
		this.polyListLists = polyListLists;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Needs a non-null list; there is no empty fallback here.
		return polyListLists.size();
	}

	@Override
	public Object getItem(int position) {
		return polyListLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_insurance_content, null);
			viewHolder = new ViewHolder();
			viewHolder.insurance_type_price = (TextView) convertView.findViewById(R.id.insurance_type_price);
			viewHolder.insurance_maximum = (TextView) convertView.findViewById(R.id.insurance_maximum);
			viewHolder.iv_gou = (ImageView) convertView.findViewById(R.id.iv_gou);
			viewHolder.iv_recommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.insurance_type_price.setText("乘意险 ¥" + polyListLists.get(position).getPremium() + "/份");
		viewHolder.insurance_maximum.setText("最高保额" + polyListLists.get(position).getDieinsureamountval() + "元");
		// A null recommended id is compared as an empty string, so this equals call never throws.
		// INVISIBLE keeps the badge's space in the layout.
		if(StringUtils.nullToEmpty(recommendpolicyid).equals(polyListLists.get(position).getId())){
			viewHolder.iv_recommend.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_recommend.setVisibility(View.INVISIBLE);
		}
		// Both images are set each time, so recycled rows reflect only this item's flag.
		if(polyListLists.get(position).isSelected()){
			viewHolder.iv_gou.setImageResource(R.drawable.gou_red);
		}else{
			viewHolder.iv_gou.setImageResource(R.drawable.gou_gray);
		}
		return convertView;
	}

	/**
	 * 设置推荐保险的Id
	 */
	public void setRecommonId(String recommonId) {
		// Does not refresh by itself; visible rows pick up the new badge on the next
		// notifyDataSetChanged or rebind.
		this.recommendpolicyid = recommonId;
	}

	class ViewHolder {
		// 保险类型价格
		TextView insurance_type_price;
		// 最高保额
		TextView insurance_maximum;
		// 是否选中保险
		ImageView iv_gou;
		// 保险推荐显示标志
		ImageView iv_recommend;
	}
}
