/*
 * Lists saved passengers with a checkbox each and tracks which are chosen. mapChecked, holding
 * each chosen passenger id as key and value, is the selection state: setSelectPassenger seeds it,
 * row clicks add or remove ids, and getView reads it to draw the icon. A passenger can be selected
 * only when its card type occurs in supportList and the IPassengerCheckMax callback's checkMax
 * allows it, and every change is reported through that callback. Rows with other card types hide
 * the checkbox, show a tip and grey their text. setOftenUserData and setIPassenger must be called
 * before rows are drawn or clicked.
 */
package cn.ralledor.phone.tortavik.appointment.adapter;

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
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;
import app.data.OftenUseHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：选择乘车人 适配器
 *
 */
public class ManagerpassengerinitAdapter extends BaseAdapter {

	private Context context;

	private IPassengerCheckMax iPassenger;

	private Map<String, String> mapChecked = null;

	private List<OftenUse> oftenUses = null;

	private final LayoutInflater inflate;

	/**
	 * Tested with String.contains against each card type; defaults to "1", and null blocks all
	 * selection.
	 */
	private String supportList = "1";

	public void setIsSelectOrderCompare(Boolean isSelectOrderCompare) {
	}

	public ManagerpassengerinitAdapter(Context context) {
		this.context = context;
		inflate = LayoutInflater.from(context);
		// The map always exists after construction, so setSelectPassenger and clicks can use it
		// directly.
		if (mapChecked == null) {
			mapChecked = new HashMap<>();
		}
	}

	class ViewHolder {
		ImageView img_modify_passenger;
		TextView user_castId;
		TextView user_name;
		TextView user_phone;
		RelativeLayout rl_message;

		ImageView check_selct_passenger;
		View v_line;
		LinearLayout ll_message;
		TextView tv_bottomtip;
	}

	/**
	 * 当前位置的乘车人是否已选中
	 */
	private boolean isContain(int position) {
		// True only when the map holds this passenger's id as both key and value; a failed lookup
		// is printed and counts as not selected.
		String id = oftenUses.get(position).getId().toString();
		String mapid = null;
		try {
			mapid = mapChecked.get(oftenUses.get(position).getId().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapid != null && mapid.equals(id);
	}

	@Override
	public int getCount() {
		// Null and empty lists both give zero rows, so getView is not asked for any row then.
		if (oftenUses != null && oftenUses.size() > 0) {
			return oftenUses.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (oftenUses != null && oftenUses.size() > 0) {
			return oftenUses.get(position);
		} else {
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

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflate.inflate(R.layout.passenger_item, null);

			holder.check_selct_passenger = (ImageView) convertView.findViewById(R.id.check_selct_passenger);
			holder.v_line = convertView.findViewById(R.id.v_line);
			holder.user_castId = (TextView) convertView.findViewById(R.id.user_castId);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
			holder.rl_message = (RelativeLayout) convertView.findViewById(R.id.rl_message);
			holder.img_modify_passenger = (ImageView) convertView.findViewById(R.id.img_modify_passenger);
			holder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
			holder.tv_bottomtip = (TextView) convertView.findViewById(R.id.tv_bottomtip);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row content comes from oftenUses, the same list getItem returns.
		OftenUse oftenUse = oftenUses.get(position);
		String frontcardType = oftenUse.getCurrentTypeFrontName();

		String castID = oftenUse.getSecureCardid();
		holder.user_castId.setText(frontcardType + "：" + castID);

		holder.user_name.setText(StringUtils.nullToEmpty(oftenUse.getName()));
		// The phone number goes through StringUtils.formatPhone into the str_cellphone template.
		holder.user_phone.setText(context.getResources().getString(R.string.str_cellphone, StringUtils.formatPhone(oftenUse.getPhonenum())));

		// 编辑
		holder.img_modify_passenger.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Editing is handed to the callback with the row position.
					iPassenger.editorPassenger(position);
			}
		});

		holder.check_selct_passenger.setTag(OftenUseHolder.oftenUseList.get(position));

		// 父布局的点击事件
		holder.ll_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking a selected row deselects it: id removed, callback told, icon reset.
				if (isContain(position)) {
					mapChecked.remove(oftenUse.getId().toString());
					iPassenger.removePassenger(position);
					holder.check_selct_passenger.setImageResource(R.drawable.icon_check);
				} else {
					// Clicks on unsupported card types, or with a null supportList, are ignored.
					if (supportList == null) {
						return;
					} else if (supportList.contains(oftenUse.getCardtype())) {

					} else {
						return;
					}
					// checkMax runs before any state changes, so a refused selection leaves the
					// map and icon untouched.
					if (iPassenger.checkMax(position)) {
						return;
					}
					iPassenger.selectPassenger(position);
					// Stores the id as both key and value, matching isContain's check.
					mapChecked.put(oftenUse.getId().toString(), oftenUse.getId());
					holder.check_selct_passenger.setImageResource(R.drawable.ua_check_sel);
				}
			}
		});

		// The icon is reset on every bind because rows are recycled.
		if (isContain(position)) {
			holder.check_selct_passenger.setImageResource(R.drawable.ua_check_sel);
		} else {
			holder.check_selct_passenger.setImageResource(R.drawable.icon_check);
		}
//支持的证件类型可选
		if (supportList != null && supportList.contains(oftenUse.getCardtype())) {
			// Example: supportList "1,2" makes card types "1" and "2" selectable with normal
			// colors.
			holder.check_selct_passenger.setVisibility(View.VISIBLE);
			holder.tv_bottomtip.setVisibility(View.GONE);
			holder.user_name.setTextColor(ColorUtil.getColorSafe(context, R.color.common_text_000000));
			holder.user_castId.setTextColor(ColorUtil.getColorSafe(context,R.color.common_text_333333));
			holder.user_phone.setTextColor(ColorUtil.getColorSafe(context, R.color.common_text_333333));
		} else {
//			不支持的证件类型，不可选
			holder.check_selct_passenger.setVisibility(View.GONE);
			// Unsupported rows show a tip naming the card type and grey all text.
			holder.tv_bottomtip.setVisibility(View.VISIBLE);
			holder.tv_bottomtip.setText(context.getResources().getString(R.string.str_passenger_specific, oftenUse.getCurrentTypeName()));
			holder.user_name.setTextColor(ColorUtil.getColorSafe(context, R.color.common_text_999999));
			holder.user_castId.setTextColor(ColorUtil.getColorSafe(context, R.color.common_text_999999));
			holder.user_phone.setTextColor(ColorUtil.getColorSafe(context, R.color.common_text_999999));
		}

		return convertView;
	}

	/**
	 * 设置乘车人操作回调
	 */
	public void setIPassenger(IPassengerCheckMax iPassenger) {
            this.iPassenger = iPassenger;
	}

	/**
	 * 设置常用乘车人数据
	 *
	 * @param oftenUses
	 */
	public void setOftenUserData(List<OftenUse> oftenUses) {
            this.oftenUses = oftenUses;
	}

	/**
	 * Replaces the whole selection with these passengers' ids; duplicates collapse to one entry
	 * and an empty list clears it. Rows redraw after notifyDataSetChanged.
	 */
	public void setSelectPassenger(List<OftenUse> usePassenger) {
		mapChecked.clear();
		for (int i = 0; i < usePassenger.size(); i++) {
			OftenUse use = usePassenger.get(i);

			mapChecked.put(use.getId().toString(), use.getId());
		}
	}

	/**
	 * Affects rows bound or clicked after this call.
	 */
	public void setSupportList(String str) {
		this.supportList = str;

	}

}
