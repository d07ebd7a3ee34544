/*
 * Shows the passengers passed to setOftenUserData, one row each with card type, card id, name and
 * phone. Rows keep no state: tapping the delete icon or the row body hands the position to
 * IPassenger's removePassenger or editorPassenger, which must be set before any tap.
 * setChangeDistance zeroes the first row's margins.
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
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.List;

/**
 * 加载乘车人联系人
 * 
 */
public class Orderpassengeradapter extends BaseAdapter {
	private Context context;
	private IPassenger iPassenger; // 实现的接口
	private List<OftenUse> oftenUses=null;
	private final LayoutInflater inflate;
	/**
	 * When true, the row at position 0 has all margins of ll_message set to zero.
	 */
	private boolean changeDistance=false;

	public Orderpassengeradapter(Context context) {
		this.context = context;
		inflate = LayoutInflater.from(context);

	}

	public void setOftenUserData(List<OftenUse> oftenUses) {
		this.oftenUses = oftenUses;
	}

	public void setIPassenger(IPassenger iPassenger) {
		this.iPassenger = iPassenger;
	}

	public void setChangeDistance(boolean changeDistance){
		this.changeDistance=changeDistance;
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
	public View getView(final int select_positon, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row stores its holder as the view tag; a recycled row reuses it.
		if (view == null) {
			view = inflate.inflate(R.layout.passengermessage_item_specialline, null);
			holder = new ViewHolder();
			holder.img_delete = (ImageView) view
					.findViewById(R.id.img_delete);
			holder.img_editor = (ImageView) view
					.findViewById(R.id.img_editor);
			holder.user_castId = (TextView) view
					.findViewById(R.id.user_castId);
			holder.user_name = (TextView) view.findViewById(R.id.user_name);
			holder.user_phone = (TextView) view
					.findViewById(R.id.user_phone);
			holder.tv_cardtype = (TextView) view
					.findViewById(R.id.tv_cardtype);
			holder.ll_message = (LinearLayout) view
					.findViewById(R.id.ll_message);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//去掉间隔
		if(select_positon==0&&changeDistance){
			// ll_message's parent must be a LinearLayout, since its params are cast to
			// LinearLayout.LayoutParams.
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)holder.ll_message.getLayoutParams();
			layoutParams.setMargins(0,0,0,0);
			holder.ll_message.setLayoutParams(layoutParams);
		}
		// Only the row at position 9 hides its v_line divider, which is looked up on each bind
		// instead of being kept in the holder.
		if(select_positon==9){
			View view_line=view.findViewById(R.id.v_line);
			view_line.setVisibility(View.GONE);
		}
		// select_positon indexes oftenUses directly, so the list set through setOftenUserData must
		// cover every position shown.
		OftenUse oftenUse=oftenUses.get(select_positon);
		// The card type name is followed by a full-width colon.
		holder.tv_cardtype.setText(oftenUse.getCurrentTypeFrontName()+"：");
		holder.user_castId.setText(StringUtils.safeText(oftenUse.getCardid()));
		holder.user_name.setText(StringUtils.safeText(oftenUse.getName()));
		holder.user_phone.setText(StringUtils.safeText(oftenUse.getMobile()));

		// Both listeners are replaced on every bind so a recycled row reports its current
		// position.
		holder.img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iPassenger.removePassenger(select_positon);
			}
		});

		holder.ll_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iPassenger.editorPassenger(select_positon);
			}
		});

		return view;
	}

	class ViewHolder {
		ImageView img_delete;
		ImageView img_editor;
		TextView user_name; // 乘车人姓名
		TextView tv_cardtype; // 证件类型
		TextView user_castId; // 证件号码
		TextView user_phone;
		LinearLayout ll_message;
	}
}
