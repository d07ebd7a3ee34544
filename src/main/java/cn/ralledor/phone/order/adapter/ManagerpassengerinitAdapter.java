/*
 * Backs a checkbox list of saved passengers, where each row shows a card number, name and mobile.
 * Ticking a box records the passenger in mapChecked, keyed by the passenger's id, and reports the
 * row position to the IPassenger callback. The caller supplies rows through setOftenUserData and
 * the callback through setIPassenger. Because picks are keyed by id rather than position, a row
 * stays ticked after the list is reordered or replaced, as long as the same id appears again.
 */
package cn.ralledor.phone.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerpassengerinitAdapter extends BaseAdapter {
	
	private final LayoutInflater inflate;
	
	public ManagerpassengerinitAdapter(Context context) {
		inflate = LayoutInflater.from(context);
		// The field initializer runs before this body, so mapChecked is still null here and a new
		// map is always created.
		if(mapChecked == null){
			mapChecked = new HashMap<String, String>();
		}
	}
	IPassenger iPassenger;
	public void setIPassenger(IPassenger ip){
		iPassenger = ip;
	}

	/**
	 * Maps each picked passenger's id to that same id. isContain counts a row as picked only when
	 * the stored value equals the row's id.
	 */
	Map<String, String> mapChecked = null;
	
	private List<OftenUse> oftenUses = null;
	public void setOftenUserData(List<OftenUse> oftenUse){
		oftenUses = oftenUse;
	}
	
	public void setIsSelectOrderCompare(Boolean isSelectOrderCompare){
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows until data is set.
		if(oftenUses != null && oftenUses.size() > 0){
			return oftenUses.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// With data present, a position outside the list throws from List.get instead of returning
		// null.
		if(oftenUses != null && oftenUses.size() > 0){
			return oftenUses.get(position);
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
		
		final OftenUse use=oftenUses.get(i);
		
		viewHolder.user_castId.setText(StringUtils.toDisplayText(use.getCardid()));
		viewHolder.user_name.setText(StringUtils.toDisplayText(use.getName()));
		viewHolder.user_phone.setText(StringUtils.toDisplayText(use.getMobile()));
		// A recycled checkbox may still hold the listener of the row it showed before. Clearing it
		// first keeps the setChecked call below from sending that other row's position to
		// iPassenger or changing its map entry.
		viewHolder.check_selct_passenger.setOnCheckedChangeListener(null);
		viewHolder.check_selct_passenger.setChecked(isContain(i));
		viewHolder.check_selct_passenger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.isChecked()){
					// The position i is the one captured when this row was bound, so setIPassenger
					// must be called before any box can be toggled.
					iPassenger.selectPassenger(i);
					mapChecked.put(use.getId().toString(), use.getId());
				}else {
					mapChecked.remove(use.getId().toString());
					iPassenger.removePassenger(i);
				}
			}

		});
		// The box already holds isContain(i) from the earlier setChecked, so this call leaves the
		// state unchanged and the listener does not fire.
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
	private boolean isContain(int i) {
		// Comparing the stored value with the row's id, not just testing for the key, makes a row
		// count as picked only when the map holds exactly that id.
		String useId = oftenUses.get(i).getId().toString();
		String id = null;
		try {
			id = mapChecked.get(oftenUses.get(i).getId().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id != null && id.equals(useId);
	}

	class ViewHolder {
		View v_line;
		CheckBox check_selct_passenger;
		TextView user_castId,user_name,user_phone;
		RelativeLayout rl_message;
	}
}
