/*
 * Fills a BaseAdapter list of Traveller rows from player_list_item, each with name, mobile,
 * credentials, a delete icon and a checkbox. Taps go out through OutListener: the delete icon
 * reports the position, and tapping the contact area toggles the checkbox, whose change handler
 * reports the position and new state. The checked state drawn at bind time comes from the select
 * field, which selectOne sets before redrawing every row.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.trip.bean.Traveller;

import java.util.List;

public class TourisPlayerItemAdapter extends BaseAdapter{
	
	private Context context;
	private OutListener outListener;
	private List<Traveller> dataLists;

	public TourisPlayerItemAdapter(Context context){
		this.context=context;
	}

	public TourisPlayerItemAdapter(Context context,List<Traveller> dataLists){
		this.context=context;
		this.dataLists=dataLists;
	}

	public void setOutListener(OutListener outListener) {
		this.outListener = outListener;
	}

	@Override
	public int getCount() {
		return dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * A value of -1 marks no selection, since no list position is negative.
	 */
	private int select = -1;   //选中项
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs only
		// when a row is first inflated.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.player_list_item, null);
			holder=new ViewHolder();
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone=(TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_idNum=(TextView) convertView.findViewById(R.id.tv_idNum);
			holder.iv_delete=(ImageView)convertView.findViewById(R.id.iv_delete);
			holder.ll_contact=(LinearLayout)convertView.findViewById(R.id.ll_contact);
			holder.cbtn_agreement=(CheckBox)convertView.findViewById(R.id.cbtn_agreement);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(dataLists.get(position).name);
		holder.tv_phone.setText(dataLists.get(position).mobile);
		holder.tv_idNum.setText(dataLists.get(position).credentials);
		
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(outListener==null){
					return;
				}
				outListener.deleteListener(position);
			}
		});
		// The old change handler is removed before setChecked, so restoring this row's state on a
		// recycled view does not report a change for the position that view showed before.
		holder.cbtn_agreement.setOnCheckedChangeListener(null);
		holder.cbtn_agreement.setChecked(select == position);
		final ViewHolder finalViewHolder=holder;
		holder.ll_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(outListener==null){
					return;
				}
				// Calling setChecked here fires the change listener below, which reports the
				// position and state.
				if (finalViewHolder.cbtn_agreement.isChecked()) {
					finalViewHolder.cbtn_agreement.setChecked(false);
				} else {
					finalViewHolder.cbtn_agreement.setChecked(true);
				}

			}
		});
		holder.cbtn_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(outListener==null){
					return;
				}
				// Sets the state the box already has; CompoundButton notifies only on a real
				// change, so this does not call back into this handler.
				finalViewHolder.cbtn_agreement.setChecked(isChecked);
				outListener.contactListener(position,isChecked);
			}
		});

		return convertView;
	}

	/*
 * 选中项
 */
	public void selectOne(int mposition)
	{
		// After the redraw, getView checks only the row whose position equals mposition.
		select = mposition;
		/** 通知adapter有数据更新 **/
      this.notifyDataSetChanged();
	}

	public int getSelect()
	{
		return select;
	}

	class ViewHolder{
		TextView tv_name,tv_phone,tv_idNum;//姓名，手机号,证件号
		ImageView iv_delete;//删除
		CheckBox cbtn_agreement;
		LinearLayout ll_contact;
	}

	public interface OutListener {
		void deleteListener(int position);
		void contactListener(int position,boolean ischecked);
	}

}
