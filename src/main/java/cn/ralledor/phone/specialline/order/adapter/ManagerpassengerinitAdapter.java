/*
 * Lists saved passengers in a ListView with a tick box per row. The selection lives in mapChecked,
 * keyed by passenger id; setSelectPassenger seeds it and a tap on a row's ll_message toggles it. A
 * row can be chosen only if its card type appears in supportList and IPassengerCheckMax.checkMax
 * returns false, and each change is passed to the same interface through selectPassenger or
 * removePassenger. setOftenUserData and setIPassenger must be called before rows are shown and
 * tapped, and PassengerCache.tags must have an entry for each row.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.specialline.data.PassengerCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理乘客
 * 
 */
public class ManagerpassengerinitAdapter extends BaseAdapter {
	private Context context;
	private final LayoutInflater inflate;
	private IPassengerCheckMax iPassenger;
	/**
	 * Key and value are both the passenger id string; isContain checks both.
	 */
	private Map<String, String> mapChecked = null;  //标记状态
	private List<OftenUse> oftenUses=null;
	/**
	 * Card types that may be chosen, tested with String.contains, so "1,2" admits types "1" and
	 * "2"; the default admits only types whose text occurs in "1".
	 */
	private String supportList="1";

	public ManagerpassengerinitAdapter(Context context) {
		this.context = context;
		inflate = LayoutInflater.from(context);
		if (mapChecked == null)
			mapChecked = new HashMap<String, String>();
	}

	/**
	 * Replaces the whole selection with the given passengers' ids; it does not refresh the list,
	 * so the caller must notify for the marks to change.
	 */
	public void setSelectPassenger(List<OftenUse> oftenUses){
		mapChecked.clear();
		for(int i=0;i<oftenUses.size();i++){
			OftenUse oftenUse=oftenUses.get(i);
			mapChecked.put(oftenUse.getId().toString(),oftenUse.getId());
		}
	}

	public void setIPassenger(IPassengerCheckMax iPassenger) {
		this.iPassenger = iPassenger;
	}

	public void setOftenUserData(List<OftenUse> oftenUses) {
		this.oftenUses = oftenUses;
	}

	@Override
	public int getCount() {
		// Zero when no list has been set or it is empty.
		if(oftenUses!=null&&oftenUses.size()>0){
			return oftenUses.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(oftenUses!=null&&oftenUses.size()>0){
			return oftenUses.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		// A new row stores its holder as the view tag and a recycled row reuses it, so every field
		// below is rebound on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflate.inflate(R.layout.managerpassengerinit_item_coach, null);
			holder.check_selct_passenger = view.findViewById(R.id.check_selct_passenger);
			holder.v_line = view.findViewById(R.id.v_line);
			holder.user_castId = view.findViewById(R.id.user_castId);
			holder.user_name = view.findViewById(R.id.user_name);
			holder.user_phone = view.findViewById(R.id.user_phone);
			holder.rl_message = view.findViewById(R.id.rl_message);
			holder.img_modify_passenger = view.findViewById(R.id.img_modify_passenger);
			holder.ll_message = view.findViewById(R.id.ll_message);
			holder.tv_bottomtip = (TextView)view.findViewById(R.id.tv_bottomtip);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final OftenUse oftenUse= oftenUses.get(position);
		String cardTypeStr=oftenUse.getCurrentTypeFrontName();
		String secureCard=oftenUse.getSecureCardid();
		// Card type name, a full-width colon, then the value from getSecureCardid.
		holder.user_castId.setText(cardTypeStr+"："+secureCard);
		holder.user_name.setText(StringUtils.safeText(oftenUse.getName()));
		holder.user_phone.setText(context.getResources().getString(R.string.user_passengerlist_phone,StringUtils.formatMobile(oftenUse.getMobile())));

		// Forwards the row position; iPassenger must be set before any tap.
		holder.img_modify_passenger.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iPassenger.editorPassenger(position);
			}
		});

		// Assumes PassengerCache.tags has an entry for every position; get throws
		// otherwise.
		holder.check_selct_passenger.setTag(PassengerCache.tags.get(position));
		final ViewHolder finalHolder = holder;
		holder.ll_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on an unchosen row is ignored for unsupported card types or when checkMax
				// returns true; otherwise selectPassenger runs before the id is stored and the
				// icon changes in place without a list refresh. A tap on a chosen row undoes both.
				if (!isContain(position)) {
					if(supportList==null||!supportList.contains(oftenUse.getCardtype()))return;
					if(iPassenger.checkMax(position))return;
					iPassenger.selectPassenger(position);
					mapChecked.put(oftenUse.getId().toString(), oftenUse.getId());
					finalHolder.check_selct_passenger.setImageResource(R.drawable.select_true);
				} else {
					mapChecked.remove(oftenUse.getId().toString());
					iPassenger.removePassenger(position);
					finalHolder.check_selct_passenger.setImageResource(R.drawable.select_false);
				}
			}
		});

		if (isContain(position)) {
			holder.check_selct_passenger.setImageResource(R.drawable.select_true);
		} else {
			holder.check_selct_passenger.setImageResource(R.drawable.select_false);
		}

		// Unsupported card types hide the tick box, show a tip naming the type and grey the text;
		// both branches set every colour because rows are recycled.
		if(supportList!=null&&supportList.contains(oftenUse.getCardtype())){
			holder.check_selct_passenger.setVisibility(View.VISIBLE);
			holder.tv_bottomtip.setVisibility(View.GONE);
			holder.user_name.setTextColor(context.getResources().getColor(R.color.common_text));
			holder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_second));
			holder.user_phone.setTextColor(context.getResources().getColor(R.color.common_text_second));
		}else{
			holder.check_selct_passenger.setVisibility(View.GONE);
			holder.tv_bottomtip.setVisibility(View.VISIBLE);
			holder.tv_bottomtip.setText(context.getResources().getString(R.string.user_unsunonsupport_tip_qtrip,oftenUse.getCurrentTypeName()));
			holder.user_name.setTextColor(context.getResources().getColor(R.color.common_text_gray));
			holder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_gray));
			holder.user_phone.setTextColor(context.getResources().getColor(R.color.common_text_gray));
		}
		return view;
	}

	/**
	 * A row counts as chosen only when its id is a key whose stored value equals that id.
	 */
	private boolean isContain(int position) {
		String strPositon = oftenUses.get(position).getId().toString();
		String get = null;
		try {
			get = mapChecked.get(oftenUses.get(position).getId().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (get != null && get.equals(strPositon))
			return true;
		return false;
	}

	class ViewHolder {
		ImageView check_selct_passenger;  //选中
		View v_line;
		TextView user_name; // 乘车人姓名
		TextView user_castId; // 证件号码
		TextView user_phone;
		RelativeLayout rl_message;
		ImageView img_modify_passenger;
		LinearLayout ll_message;
		TextView tv_bottomtip;

	}

	public void setSupportList(String supportList){
		this.supportList=supportList;
	}

	public void setIsSelectOrderCompare(Boolean isSelectOrderCompare) {
	}

}
