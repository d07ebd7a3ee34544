/*
 * Binds TortavikDepartStation items to list rows that show a station name, an address and a tag
 * label. getView reuses rows through a ViewHolder in the view tag. It first resets the colors and
 * the tag background, then picks the tag text from isonlylockstation and the item's stationflag,
 * and last greys out the whole row when inscope is "0". setIsonlylockstation changes the mode for
 * every row bound after it.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikDepartStation;

import java.util.List;

public class TortavikStaionRecommondAdapter extends BaseAdapter {
	private List<TortavikDepartStation> data;
	private final LayoutInflater inflater;
	private Context context;
	private String isonlylockstation = "0";//为1的时候显示为固定点

	class ViewHolder {
		TextView tv_cityname, tv_cityaddress, tv_recommontag;
	}

	public TortavikStaionRecommondAdapter(Context context, List<TortavikDepartStation> data) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.searchcitycar_listview_recommondmodel, null);
			holder.tv_cityaddress = (TextView) view.findViewById(R.id.tv_cityaddress);
			holder.tv_cityname = (TextView) view.findViewById(R.id.tv_cityname);
			holder.tv_recommontag = (TextView) view.findViewById(R.id.tv_recommontag);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Colors and background are reset on every bind because the out-of-scope branch below
		// changes them and rows are recycled.
		holder.tv_cityname.setTextColor(ColorUtil.getColorSafe(context, R.color.item_title));
		holder.tv_cityaddress.setTextColor(ColorUtil.getColorSafe(context, R.color.item_subtitle));
		holder.tv_recommontag.setTextColor(ColorUtil.getColorSafe(context, R.color.black));
		holder.tv_recommontag.setBackgroundResource(R.drawable.ch_tortavik_bg);
		
		TortavikDepartStation bean = data.get(position);
		//只能选固定点或本站点类型为0时显示“固定点”，类型为1时显示“推荐点”，否则隐藏
		if("1".equals(isonlylockstation) || "0".equals(bean.stationflag)){
			holder.tv_recommontag.setVisibility(View.VISIBLE);
			holder.tv_recommontag.setText("固定点");
		}else if("1".equals(bean.stationflag)){
			holder.tv_recommontag.setVisibility(View.VISIBLE);
			holder.tv_recommontag.setText("推荐点");
		}else{
			holder.tv_recommontag.setVisibility(View.GONE);
		}

		holder.tv_cityname.setText(bean.showstationname);
		holder.tv_cityaddress.setText(bean.address);
		// Out of scope overrides the label chosen above: its text, color and background change,
		// and it is made visible even if it was just set GONE.
		if("0".equals(bean.inscope)){
			holder.tv_cityname.setTextColor(ColorUtil.getColorSafe(context, R.color.item_disabled));
			holder.tv_cityaddress.setTextColor(ColorUtil.getColorSafe(context, R.color.item_disabled));
			holder.tv_recommontag.setTextColor(ColorUtil.getColorSafe(context, R.color.item_disabled));
			holder.tv_recommontag.setText(context.getResources().getString(R.string.tortavik_range_tips));
			holder.tv_recommontag.setBackgroundResource(R.drawable.ch_disable_bg);
			holder.tv_recommontag.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

	/**
	 * Only rows bound after this call reflect the new value. Rows already shown keep their label
	 * until they are bound again.
	 */
	public void setIsonlylockstation(String isonlylockstation) {
		this.isonlylockstation = isonlylockstation;
	}
}
