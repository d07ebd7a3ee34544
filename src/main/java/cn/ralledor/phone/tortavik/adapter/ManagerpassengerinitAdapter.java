/*
 * Lists saved passengers with a check mark for choosing who travels, keeping the chosen ones in
 * mapChecked keyed by passenger id. setSelectPassenger seeds that set, setOftenUserData supplies
 * the rows and setSupportList limits which card types may be chosen. Clicks report to the
 * IPassengerCheckMax set through setIPassenger, so it must be set before the user taps. Tapping a
 * row toggles the passenger: removal always goes ahead, while adding needs a supported card type
 * and a false result from checkMax before the map, the callback and the check image change. Rows
 * with an unsupported card type hide the check mark, show a tip naming the type and grey their
 * text.
 */
package cn.ralledor.phone.tortavik.adapter;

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
import cn.ralledor.phone.tortavik.data.TortaVikCache;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class ManagerpassengerinitAdapter extends BaseAdapter{
	private Context context;
	private final LayoutInflater inflate;
	private IPassengerCheckMax iPassenger;
	/**
	 * Keys and values are both the id string; isContain counts a row as chosen only when the
	 * stored value equals the row's id.
	 */
	private Map<String, String> mapChecked = null;
	private List<OftenUse> oftenUses = null;
    /**
     * Matched with String.contains against a card type, so the default "1" admits type "1", and a
     * value such as "1,2" admits both "1" and "2".
     */
    private String supportList="1";//支持选择的证件类型
	
	public ManagerpassengerinitAdapter(Context context) {
		this.context=context;
		inflate = LayoutInflater.from(context);
        if(mapChecked == null){
			mapChecked = new HashMap<String, String>();
		}
	}
	

	/**
	 * Replaces the chosen set with exactly the given passengers, so anyone left out shows
	 * unchecked on the next bind; no refresh is requested here.
	 */
	public void setSelectPassenger(List<OftenUse> oftenUses) {
		mapChecked.clear();
        for (int i = 0; i < oftenUses.size(); i++) {
            OftenUse c=oftenUses.get(i);
            mapChecked.put(c.getId().toString(), c.getId());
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
        // A null or empty list yields zero rows, so getView never reads from a missing list.
        if (oftenUses==null||oftenUses.size()<=0) {
            return 0;
        }
        return oftenUses.size();
    }

    @Override
    public Object getItem(int position) {
        if (oftenUses==null||oftenUses.size()<=0) {
            return null;
        }
        return oftenUses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if (convertView==null) {
            holder = new ViewHolder();
            view = inflate.inflate(R.layout.managerpassengerinit_item_coach, null);
            holder.check_selct_passenger = (ImageView) view.findViewById(R.id.check_selct_passenger);//是否选择
            holder.v_line = view.findViewById(R.id.v_line);
            holder.user_castId = (TextView)view.findViewById(R.id.user_castId);//证件号码
            holder.user_name = (TextView)view.findViewById(R.id.user_name);//姓名
            holder.user_phone = (TextView) view.findViewById(R.id.user_phone);//手机号码
            holder.rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
            holder.img_modify_passenger = (ImageView)view.findViewById(R.id.img_modify_passenger);//编辑页面
            holder.ll_message =  (LinearLayout) view.findViewById(R.id.ll_message);
            holder.tv_bottomtip =  (TextView) view.findViewById(R.id.tv_bottomtip);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions index oftenUses directly, the same list isContain and the click handlers read.
        final OftenUse oftenUse = oftenUses.get(position);
        String prex = oftenUse.getCurrentTypeFrontName(context);
        String cardId = oftenUse.getSecureCardid();
        holder.user_castId.setText(prex+"："+cardId);
		holder.user_name.setText(StringUtils.formatName(oftenUse.getName()));
        holder.user_phone.setText(context.getResources().getString(R.string.user_passengerlist_phone,StringUtils.formatMobile(oftenUse.getMobile())));
        // Listeners are created on every bind, so a recycled row always reports its current
        // position to the callback.
        holder.img_modify_passenger.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iPassenger.editorPassenger(position);
			}
		});

        // The tag comes from TortaVikCache.selectStates at this row's position; nothing in this
        // class reads it back.
        holder.check_selct_passenger.setTag(TortaVikCache.selectStates.get(position));
        final ViewHolder finalHolder = holder;
        holder.ll_message.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle follows the stored set at click time, not the image currently shown.
				if (isContain(position)) {
					// 取消选中该乘客
					mapChecked.remove(oftenUse.getId().toString());
					iPassenger.removePassenger(position);
					// 隐藏对号
                    finalHolder.check_selct_passenger.setImageResource(R.drawable.select_false);
				} else {
					// 选中该乘客
                    if (supportList == null || !supportList.contains(oftenUse.getCardtype())) {
                        return;
                    }
                    // 选中最多几个乘客
					if (iPassenger.checkMax(position)) {
						return;
					}
					// 添加一个乘客
					iPassenger.selectPassenger(position);
					mapChecked.put(oftenUse.getId().toString(), oftenUse.getId());
					// 显示对号
                    finalHolder.check_selct_passenger.setImageResource(R.drawable.select_true);

				}

			}
		});
        
        // The image is set on every bind because a recycled row keeps the previous row's drawable.
        if (isContain(position)) {
        	 // 显示对号
            holder.check_selct_passenger.setImageResource(R.drawable.select_true);
		}else {
			// 隐藏对号
            holder.check_selct_passenger.setImageResource(R.drawable.select_false);
		}

        if(supportList!=null&& supportList.contains(oftenUse.getCardtype())){
            holder.check_selct_passenger.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setVisibility(View.GONE);
            holder.user_name.setTextColor(context.getResources().getColor(R.color.common_text));
            holder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_second));
            holder.user_phone.setTextColor(context.getResources().getColor(R.color.common_text_second));

        }else
        {
            holder.check_selct_passenger.setVisibility(View.GONE);
            holder.tv_bottomtip.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setText(context.getResources().getString(R.string.user_unsunonsupport_tip_qtrip,oftenUse.getCurrentTypeName(context)));
            holder.user_name.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            holder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            holder.user_phone.setTextColor(context.getResources().getColor(R.color.common_text_gray));

        }
        return view;
    }

	
    public void setIsSelectOrderCompare(Boolean isSelect) {

    }

	 /**
	  * Looks the row's id up in mapChecked; a missing key gives null and so false, and any
	  * exception is printed and also ends in false.
	  */
	 private boolean isContain(int position) {
	    	String id = oftenUses.get(position).getId().toString();
	    	String name = null;
	    	try{
	    		name = mapChecked.get(oftenUses.get(position).getId().toString());
	    	}catch (Exception e){
	    		e.printStackTrace();
	    	}
	        if (name != null && name.equals(id)) {
	                return true;
	        }
			return false;
		}


    /**
     * Applies from the next bind onward; no refresh is requested here.
     */
    public void setSupportList(String supportList) {
        this.supportList = supportList;
    }

class ViewHolder {
	View v_line;
	ImageView check_selct_passenger;
	TextView user_castId;
	TextView user_name;
	TextView user_phone;
	RelativeLayout rl_message;
	ImageView img_modify_passenger;
	TextView tv_bottomtip;
	LinearLayout ll_message;
}

}
