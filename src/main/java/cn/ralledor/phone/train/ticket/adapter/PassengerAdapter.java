/*
 * Shows the passengers in the static PassengerSelection.passengers list, which this adapter both
 * reads and changes, so that state is shared with every other user of PassengerSelection. Each row
 * shows name, ticket type and an ID line; child rows build the ID line from the name up to its
 * first "(". The delete button removes a passenger (for an adult, every entry with that ID
 * number), refreshes the list and calls OuterListener once the list is empty.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.data.PassengerSelection;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;

import java.util.ArrayList;
import java.util.List;

public class PassengerAdapter extends BaseAdapter {
	private Context context;
	private OuterListener outerListener;
	
	public void setOuterListener(OuterListener outerListener){
		this.outerListener = outerListener;
	}
	
	public PassengerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return PassengerSelection.passengers == null ? 0
				: PassengerSelection.passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return PassengerSelection.passengers == null ? null
				: PassengerSelection.passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 乘客对象
		if(PassengerSelection.passengers != null && position >= 0 && position < PassengerSelection.passengers.size()){
			TrainPassenger item = PassengerSelection.passengers.get(position);
			if (item == null)
				return null;

			ViewHolder vh;

			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.item_train_truepassagerlist, null);

				// 乘客身份证
				vh.tv_idnum = (TextView) convertView.findViewById(R.id.tv_idnum);

				// 乘客票类型
				vh.tv_passengertype = (TextView) convertView.findViewById(R.id.tv_passengertype);

				// 乘客姓名
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

				// 删除乘客按钮
				vh.btn_del = (ImageButton) convertView.findViewById(R.id.btn_del);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tv_name.setText(StringUtils.nullToEmpty(item.getName()));
			
			String passengertype;
			// Example: child name "小明(儿童)" gives shortname "小明", formatted into
			// train_orderpre_cardid_child; a name without "(" is used whole.
			if("2".equals(item.getPassengertype())){
				passengertype = "儿童票";
				String name = StringUtils.nullToEmpty(item.getName());
				
				boolean hasBracket = StringUtils.isNotEmpty(name) ? (name.contains("(")?true:false):false;
				
				String shortname = hasBracket ?  name.substring(0, name.indexOf("(")):name;
				
				String cardidchild = context.getResources().getString(R.string.train_orderpre_cardid_child,	shortname);
				vh.tv_idnum.setText(cardidchild);
			}else{
				passengertype = "成人票";
				// Adults show their ID number formatted into train_orderpre_cardid.
				String cardid = context.getResources().getString(R.string.train_orderpre_cardid,	item.getIdnum());
				vh.tv_idnum.setText(cardid);
			}
			vh.tv_passengertype.setText(passengertype);
			
			// The tag carries the position this row was bound to; the click handler reads it back
			// from the clicked view.
			vh.btn_del.setTag(position);
			vh.btn_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int p = (Integer) v.getTag();				
					String idnum = PassengerSelection.passengers.get(p).getIdnum();
					
					if(PassengerSelection.passengers != null && p >=0 && p < PassengerSelection.passengers.size()){
						if("2".equals(PassengerSelection.passengers.get(p).getPassengertype())){
							// A child entry is removed alone, by index.
							PassengerSelection.passengers.remove(p);
						}else{
							// 删除成人时一并删除同证件号的乘客
							List<TrainPassenger> tp = new ArrayList<TrainPassenger>();
							// The shared list is copied, cleared and refilled in place, so every
							// holder of it sees the result; e.g. an adult and a child under the
							// same ID number are both dropped.
							tp.addAll(PassengerSelection.passengers);
							PassengerSelection.passengers.clear();
							for (int i = 0; i < tp.size(); i++) {
								if(!tp.get(i).getIdnum().equals(idnum)){
									PassengerSelection.passengers.add(tp.get(i));
								}
							}
						}
						// The redraw happens after every deletion.
						PassengerAdapter.this.notifyDataSetChanged();
						// The host is told only when this deletion leaves the list empty.
						if(outerListener != null && PassengerSelection.passengers.size()==0){
							outerListener.setTotalListener();
						}
					}
				}
			});		
			return convertView;
		}else{
			return null;
		}
	}

	class ViewHolder {
		TextView tv_idnum;
		TextView tv_passengertype;
		TextView tv_name;
		ImageButton btn_del;
	}
	
	/**
	 * Host callback fired when deleting a passenger has just emptied the shared list.
	 */
	public interface OuterListener {
		public void setTotalListener();
	}
}
