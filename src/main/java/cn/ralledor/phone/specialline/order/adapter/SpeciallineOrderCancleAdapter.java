/*
 * Lists the passengers of a special-line order with a checkbox each, reusing the saved-passenger
 * row layout. Ticked rows are tracked in mapChecked, keyed by row position. Ticking or unticking a
 * box updates the map and notifies the IPassenger callback with that position. Because picks are
 * keyed by position rather than by passenger, replacing the list through setOftenUserData leaves
 * the same positions ticked.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.specialline.order.bean.OrderDetial;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeciallineOrderCancleAdapter extends BaseAdapter {
	
	private final LayoutInflater inflate;
	
	/**
	 * The annotation silences the lint hint to use SparseArray for an Integer-keyed HashMap. The
	 * null check always passes, because the field initializer has just set mapChecked to null.
	 */
	@SuppressLint("UseSparseArrays")
	public SpeciallineOrderCancleAdapter(Context context) {
		inflate = LayoutInflater.from(context);
		if(mapChecked == null){
			mapChecked = new HashMap<Integer,Integer>();
		}
	}
	IPassenger iPassenger;
	public void setIPassenger(IPassenger ip){
		iPassenger = ip;
	}

	/**
	 * Maps each ticked position to itself. isContain checks that the stored value equals the
	 * position.
	 */
	Map<Integer,Integer> mapChecked = null;
	
	private List<OrderDetial> orderDetials = null;
	public void setOftenUserData(List<OrderDetial> orderDetial){
		orderDetials = orderDetial;
	}
	@Override
	public int getCount() {
		if(orderDetials != null && orderDetials.size() > 0){
			return orderDetials.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(orderDetials != null && orderDetials.size() > 0){
			return orderDetials.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int i, View v, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (v == null) {
			viewHolder = new ViewHolder();
			v = inflate.inflate(R.layout.item_managerpassenger_list, null);
			viewHolder.check_selct_passenger=((CheckBox) v.findViewById(R.id.check_selct_passenger));
			viewHolder.v_line = v.findViewById(R.id.v_line);
			viewHolder.user_castId = (TextView) v.findViewById(R.id.user_castId);
			viewHolder.user_name = (TextView) v.findViewById(R.id.user_name);
			viewHolder.user_phone = (TextView) v.findViewById(R.id.user_phone);
			viewHolder.rl_message = (RelativeLayout) v.findViewById(R.id.rl_message);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		if(i == 0){
			// The cast requires rl_message to have a LinearLayout parent in
			// item_managerpassenger_list. Only position 0 gets a left margin, of 20 pixels.
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) viewHolder.rl_message.getLayoutParams();
			layoutParams.setMargins(20, 0, 0, 0);
			viewHolder.rl_message.setLayoutParams(layoutParams);
		}
		
		final OrderDetial use=orderDetials.get(i);
		
		viewHolder.user_castId.setText(StringUtils.toDisplayText(use.idnum));
		viewHolder.user_name.setText(StringUtils.toDisplayText(use.passengername));
		viewHolder.user_phone.setText(StringUtils.toDisplayText(use.passengerphone));
		// This listener replaces any earlier one before setChecked runs below. Its isContain
		// guards make it act only on a real change, so when the box is set to isContain(i) it
		// never calls iPassenger or edits the map, even if it fires.
		viewHolder.check_selct_passenger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.isChecked()){
					// For example, ticking row 2 when it is absent calls selectPassenger(2) and
					// stores 2 mapped to 2. A repeated tick event for row 2 finds it present and
					// does nothing.
					if(!isContain(i)){
						iPassenger.selectPassenger(i);
						mapChecked.put(i,i);
					}
				}else if(isContain(i)){
					mapChecked.remove(i);
					iPassenger.removePassenger(i);
				}
			}

		});
		if (isContain(i)) {
			viewHolder.check_selct_passenger.setChecked(true);
		} else {
			viewHolder.check_selct_passenger.setChecked(false);
		}
		return v;
	}

	/**
	 * 判断当前order是否被选择
	 * @param i 列表位置
	 * @return 是否已选中
	 */
	final boolean isContain(final int i) {
		// If the lookup throws, id stays -1, which matches no valid position, so the row reads as
		// unticked. A missing key yields null, which also reads as unticked.
		Integer id =-1;
		try {
			id = mapChecked.get(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id is an Integer and i is an int, so == unboxes id and compares values, not references.
		return id!=null && id==i;
	}

	class ViewHolder {
		View v_line;
		CheckBox check_selct_passenger;
		TextView user_castId,user_name,user_phone;
		RelativeLayout rl_message;
	}
}
