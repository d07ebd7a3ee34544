/*
 * Lists search suggestion rows by goods name, using the same row layout as the scenic suggestion
 * adapter. Each new row caches its text view in a holder in the tag, and recycled rows reuse it.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.trip.bean.GoodsVo;

import java.util.List;

/**
 * 搜索联想布局适配器
 * 
 */
public class SearchAssociationZbyAdapter extends BaseAdapter {

	private List<GoodsVo> zbyGoods;
	private Context context;
	

	public SearchAssociationZbyAdapter(Context context, List<GoodsVo> zbyGoods) {
		this.zbyGoods = zbyGoods;
		this.context = context;
	}

	@Override
	public int getCount() {
		return zbyGoods.size();
	}

	@Override
	public Object getItem(int position) {
		return zbyGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled row is offered; otherwise the cached holder is used.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_searchassociation, null);
			holder = new ViewHolder();
			holder.tv_tourismname = (TextView) convertView
					.findViewById(R.id.tv_tourismname);//商品名
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is set on every bind so a recycled row shows the current item.
		holder.tv_tourismname.setText(zbyGoods.get(position).getGoodsName());


		return convertView;
	}

	class ViewHolder {
		TextView tv_tourismname;

	}


}
