/*
 * Lists orders waiting for evaluation, showing order number, departure date and time, start and
 * end names with their pickup and drop-off remarks, price, and whether the trip is one-way or
 * round-trip. Rows come from the constructor's list and grow through addData, which appends and
 * redraws. Tapping a row's review text opens SpeciallineEvaluateActivity with that row's
 * OrderInfoVO, started for a result from the hosting activity.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;
import cn.ralledor.phone.specialline.order.ui.SpeciallineEvaluateActivity;

import java.util.ArrayList;
import java.util.List;

public class WaiteforEvaluateAdapter extends BaseAdapter {
	
	private final LayoutInflater inflate;
	
	public WaiteforEvaluateAdapter(Context context,List<OrderInfoVO> list) {
		this.context=context;
		// A null list is replaced by an empty ArrayList, so getCount, getItem and addData can use
		// the field without null checks.
		if(list!=null){
			// The caller's list is kept rather than copied, so addData appends to that same object
			// and the caller also sees the added orders.
			this.list = list;
		}else {
			this.list = new ArrayList<OrderInfoVO>();
			Log.i("mmm", "waiteforEvaluateAdapter is null");
		}
		inflate = LayoutInflater.from(context);
	}
	
	/**
	 * Appends a page of orders and redraws.
	 */
	public void addData(List<OrderInfoVO> data) {
		// data must not be null, or addAll throws. notifyDataSetChanged makes the list view ask
		// getCount and getView again, so the appended orders appear.
		list.addAll(data);
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// The item is read before the view is built or recycled, so the click listener below can
		// capture it as vo.
		final OrderInfoVO vo = list.get(position);
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();
			v = inflate.inflate(R.layout.item_waitforevaluate, null);
			vh.tv_orderno = (TextView) v.findViewById(R.id.tv_orderno);
			vh.tv_speciallinedetial_time = (TextView) v.findViewById(R.id.tv_speciallinedetial_time);
			vh.tv_speciallinedetial_frommark = (TextView) v.findViewById(R.id.tv_speciallinedetial_frommark);
			vh.tv_speciallinedetial_tomark = (TextView) v.findViewById(R.id.tv_speciallinedetial_tomark);
			vh.tv_speciallinedetial_from = (TextView) v.findViewById(R.id.tv_speciallinedetial_from);
			vh.tv_speciallinedetial_price = (TextView) v.findViewById(R.id.tv_speciallinedetial_price);
			vh.tv_speciallinedetial_to = (TextView) v.findViewById(R.id.tv_speciallinedetial_to);
			vh.tv_speciallinedetial_review = (TextView) v.findViewById(R.id.tv_speciallinedetial_review);
			
			vh.tv_speciallinedetial_wangfan = (TextView) v.findViewById(R.id.tv_speciallinedetial_wangfan);
			vh.xian = v.findViewById(R.id.xian);
			// 分隔线以软件层绘制
			if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.HONEYCOMB) {
				// HONEYCOMB is API 11 and the test is strict, so software layering applies only
				// from API 12. setLayerType itself exists from API 11.
				vh.xian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		// The listener is rebound on every bind, so a recycled row opens the order it now shows
		// rather than an earlier one.
		vh.tv_speciallinedetial_review.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast below means context must be a BaseActivity. Request code 0 is what that
				// activity's onActivityResult receives when the evaluation screen returns.
				// putExtra accepts vo only because OrderInfoVO is Serializable or Parcelable.
				Intent intent = new Intent(context, SpeciallineEvaluateActivity.class);
				intent.putExtra("OrderInfoVO", vo);
				((BaseActivity)context).startActivityForResult(intent,0);
			}
		});
		//0是单程，其余为往返
		if(vo.scheduleflag==0) {
			// Any scheduleflag other than 0, not only 1, shows the round-trip label.
			vh.tv_speciallinedetial_wangfan.setText("单程");
		} else {
			vh.tv_speciallinedetial_wangfan.setText("往返");
		}
		vh.tv_orderno.setText(vo.orderno);
		// Date and time share one view, joined by two spaces.
		vh.tv_speciallinedetial_time.setText(vo.departdate + "  " + vo.departtime);
		vh.tv_speciallinedetial_from.setText(vo.departname);
		vh.tv_speciallinedetial_to.setText(vo.reachname);
		vh.tv_speciallinedetial_frommark.setText(vo.departremarks);
		vh.tv_speciallinedetial_tomark.setText(vo.reachremarks);
		vh.tv_speciallinedetial_price.setText(vo.totalprice);
		return v;
	}
	
	final Context context;

	@Override
	public int getCount() {
		// The constructor never leaves list null, so unlike the other adapters no null check is
		// needed here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private List<OrderInfoVO> list;

	class ViewHolder {
		TextView tv_orderno;//订单号
		TextView tv_speciallinedetial_time;//出发日期及时间
		TextView tv_speciallinedetial_from;//出发地名称简称
		TextView tv_speciallinedetial_to;//到达地名称简称
		TextView tv_speciallinedetial_frommark;//上车区域
		TextView tv_speciallinedetial_tomark;//下车区域
		TextView tv_speciallinedetial_price;//价格
		TextView tv_speciallinedetial_review;//评价
		TextView tv_speciallinedetial_wangfan;//单程还是往返
		View xian;//分隔线
	}
}
