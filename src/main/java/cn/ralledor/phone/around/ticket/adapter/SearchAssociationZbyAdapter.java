/*
 * Feeds a list widget with ZbyGoodsVo items, one text row per item showing its goods name. The
 * caller's list is held by reference, not copied, so changes to it show up once the owner calls
 * notifyDataSetChanged.
 */
package cn.ralledor.phone.around.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.around.ticket.bean.ZbyGoodsVo;

import java.util.List;

public class SearchAssociationZbyAdapter extends BaseAdapter{

	private Context context;
	private List<ZbyGoodsVo> zbyGoods;

	public SearchAssociationZbyAdapter(Context context, List<ZbyGoodsVo> zbyGoods) {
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
		// Row ids are just positions, so an id follows the slot, not the item, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its TextView cached in a ViewHolder tag; a recycled
		// row reuses that tag and skips findViewById.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_searchassociation, null);
			holder = new ViewHolder();
			holder.tv_tourismname = (TextView) convertView.findViewById(R.id.tv_tourismname);


			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The text is set on every call, because a recycled row still shows the previous item's
		// name.
		holder.tv_tourismname.setText(zbyGoods.get(position).getGoodsName());
		return convertView;
	}

	class ViewHolder {
		TextView tv_tourismname ;
	}

}
