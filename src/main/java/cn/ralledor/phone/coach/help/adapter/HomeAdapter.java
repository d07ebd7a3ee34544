/*
 * Fills a home menu with eight entries, each an icon and a label. imgs and img_text are parallel
 * arrays read at the same position, so both must keep the same length and order.
 */
package cn.ralledor.phone.coach.help.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;

public class HomeAdapter extends BaseAdapter {
	private final Context mContext;


	
	public HomeAdapter(Context context) {
		this.mContext = context;
	}

	public int[] imgs={
			R.drawable.ic_home_kezhanquery,	
			R.drawable.ic_home_ddquery,		
			R.drawable.ic_home_user,
			R.drawable.ic_home_about,
			R.drawable.ic_home_tiptobook,
			R.drawable.ic_home_ticktget,
			R.drawable.ic_home_ticktret,
			R.drawable.ic_home_issues

	};

	
	public String[] img_text ={
			"客运站查询",
			"订单查询",
			"我的Bus365",
			"关于我们",
			"购票须知",
			"取票须知",
			"退票须知",
			"常见问题"
	};

	

	@Override
	public int getCount() {
		// The count comes from the label array, so imgs needs at least as many entries as img_text
		// or getView throws ArrayIndexOutOfBoundsException.
		return img_text.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no row view is ever
		// reused.
		View view = View.inflate(mContext, R.layout.item_home, null);
		TextView text = (TextView) view.findViewById(R.id.tv_text);
		ImageView pic = (ImageView) view.findViewById(R.id.iv_pic);
		pic.setImageResource(imgs[position]);
		text.setText(img_text[position]);
		return view;
	}
}
