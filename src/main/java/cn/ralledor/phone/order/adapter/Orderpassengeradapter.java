/*
 * Shows the passengers already added to an order, one row each with card number, name and mobile,
 * plus delete and edit icons. The icons keep no state and do not change the list themselves. They
 * pass the row position to the IPassenger callback, which must be set through setIPassenger before
 * any tap. The rows shown change only when setOftenUserData supplies a new list.
 */
package cn.ralledor.phone.order.adapter;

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
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.List;

public class Orderpassengeradapter extends BaseAdapter {
	
	private final LayoutInflater inflate;
	
	public Orderpassengeradapter(Context context) {
		inflate = LayoutInflater.from(context);
	}
	
	private List<OftenUse> oftenUses = null;
	public void setOftenUserData(List<OftenUse> data){
		oftenUses = data;
	}
	
	IPassenger iPassenger;
	public void setIPassenger(IPassenger ip){
		iPassenger = ip;
		}

	/**
	 * When true, getView sets all four margins of the first row's ll_message to zero.
	 */
	private boolean changeDistance = false;//需要修改为true,不需要修改为false
	public void setChangeDistance(boolean changeDistance) {
		this.changeDistance = changeDistance;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn until setOftenUserData provides data.
		if(oftenUses != null && oftenUses.size() > 0){
			
			return oftenUses.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no data is set. With data present, a position outside the list throws
		// from List.get.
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
			v = inflate.inflate(R.layout.item_passenger_list, null);
			viewHolder = new ViewHolder();
			viewHolder.img_delete = (ImageView) v.findViewById(R.id.img_delete);
			viewHolder.img_editor = (ImageView) v.findViewById(R.id.img_editor);
			viewHolder.user_castId = (TextView) v.findViewById(R.id.user_castId);
			viewHolder.user_name = (TextView) v.findViewById(R.id.user_name);
			viewHolder.user_phone = (TextView) v.findViewById(R.id.user_phone);
			viewHolder.ll_message = (LinearLayout) v.findViewById(R.id.ll_message);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		if(i == 0&&changeDistance){//需要修改为true,不需要修改为false
			// The cast needs ll_message to have a LinearLayout parent in item_passenger_list. The
			// edited params are passed back through setLayoutParams so the view lays out again
			// with the new margins.
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) viewHolder.ll_message.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			viewHolder.ll_message.setLayoutParams(layoutParams);
		}
		
		if(i == 9){
			v.findViewById(R.id.v_line).setVisibility(View.GONE);
		}
		
		final OftenUse use=oftenUses.get(i);
		
		viewHolder.user_castId.setText(StringUtils.toDisplayText(use.getCardid()));
		viewHolder.user_name.setText(StringUtils.toDisplayText(use.getName()));
		viewHolder.user_phone.setText(StringUtils.toDisplayText(use.getMobile()));
		
		// A new listener is attached on every bind, replacing the one left from the row this
		// recycled view showed before. Each tap therefore reports the current position i.
		viewHolder.img_delete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				iPassenger.removePassenger(i);
			}});
		
		viewHolder.img_editor.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Editing is handed to the callback by position only, and the adapter changes
				// nothing itself.
				iPassenger.editorPassenger(i);
			}});
		
		return v;
	}

	class ViewHolder {
		ImageView img_delete,img_editor;
		TextView user_castId,user_name,user_phone;
		LinearLayout ll_message;
	}
}
