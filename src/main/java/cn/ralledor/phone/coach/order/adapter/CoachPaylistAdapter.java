/*
 * Binds a list of WayOfPay entries to item_pay_way rows for choosing a payment method. getView
 * fills each row with a name, an icon and a selection mark. It also restyles the rows around
 * promoted entries, so a promoted item and the row after it form one rounded group. The chosen
 * index lives in mSelect. It starts at -1, is seeded from the first bound row whose defaultpay is
 * 1, and is then replaced through selectOne, which redraws the list; getmSelect reads it back.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

/**
 * 支付方式列表适配器
 */
public class CoachPaylistAdapter extends BaseAdapter {
	
    /**
     * Values matched against WayOfPay.getPaytradename() in the icon switch of getView; codes 2 and
     * 5 share one branch.
     */
    private final int PAYWAY_ZFB=1;//支付宝
    private final int PAYWAY_YL=2;//银联快捷
    private final int PAYWAY_YLQ=5;//其他银行一键快捷支付类型-和银联快捷一致
    private final int PAYWAY_WX=6;//微信
    private final int PAYWAY_JD=9;//京东
    private final int PAYWAY_YZF=10;//翼支付
    private final int PAYWAY_XYL=32;//新银联支付
    
    private final int PAYWAY_WT=33;//微企付
	
	/**
	 * Compared case-insensitively with paywaytype to refine the icon for trade codes 32 and 33.
	 */
	private final String PAYAPP_YLZFB = "25";//银联（支付宝）
	private final String PAYAPP_YLCX365 = "27";//银联车行365(微信)
	
	private Context mContext;
	private List<WayOfPay> data;
	/**
	 * Selected row index; -1 means nothing is chosen yet, which lets getView adopt an entry marked
	 * as default.
	 */
	private int mSelect = -1;
	
	public CoachPaylistAdapter(Context mContext,List<WayOfPay> data) {
		this.mContext=mContext;
		this.data=data;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data!=null?data.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached in the convertView tag so recycled rows skip findViewById.
	 */
	class ViewHolder{
		View v_activite_tip;//支付方式Tiper
		View v_item_main;//选项主体
		View v_item;//选项外层
		View v_bottom_line;//底部分隔线
		
		TextView tv_head_paytype;//支付方式
		ImageView img_select;//支付方式选中文字右侧的带选中的图片
		ImageView iv_left_paytype;//支付方式图标

		TextView tv_activite_tip;//限时满减 、排队加价、APP立减
		TextView tv_bottom_tip;//App支付立即减xx元(点击活动红包则跳转到活动页)
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_way, parent,false);
			mHolder=new ViewHolder();
			mHolder.v_activite_tip=convertView.findViewById(R.id.v_activite_tip);
			mHolder.v_item_main=convertView.findViewById(R.id.v_item_main);

			mHolder.v_item=convertView.findViewById(R.id.v_item);
			mHolder.v_bottom_line=convertView.findViewById(R.id.v_bottom_line);
			
			mHolder.tv_head_paytype=(TextView)convertView.findViewById(R.id.tv_head_paytype);
			mHolder.img_select=(ImageView)convertView.findViewById(R.id.img_select);
			mHolder.iv_left_paytype=(ImageView)convertView.findViewById(R.id.iv_left_paytype);
			
			mHolder.tv_activite_tip=(TextView)convertView.findViewById(R.id.tv_activite_tip);//限时满减 、排队加价、APP立减
			mHolder.tv_bottom_tip=(TextView)convertView.findViewById(R.id.tv_bottom_tip);//App支付立即减xx元
			
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder) convertView.getTag();
		}
		if(position>=data.size()){
			return null;
		}
		
		final WayOfPay payWay=data.get(position);
		if(payWay==null){
			return null;
		}
		// Only while nothing is selected, the first row bound with defaultpay 1 claims the
		// selection. For example, with rows 0 to 2 having defaultpay 0, 1, 1 and bound in order,
		// mSelect becomes 1 and row 2 is ignored.
		if(mSelect<0){
			if(payWay.defaultpay==1){
				mSelect=position;
			}
		}
		// Both branches set an image, so a recycled row never keeps another row's mark.
		if (mSelect == position) {
			mHolder.img_select.setImageResource(R.drawable.shape_login);
		} else {
			mHolder.img_select.setImageResource(R.drawable.color_button_bg_press_white);
		}
		mHolder.tv_head_paytype.setText(StringUtils.nullToEmpty(payWay.getName()));
		
		//左侧icon
		int payType=payWay.getPaytradename();
		String payAppCode= payWay.paywaytype;
		switch (payType) {
			case PAYWAY_ZFB:
				mHolder.iv_left_paytype.setImageResource(R.drawable.wt_pay_ylzfb);
				break;
			case PAYWAY_YL:
			case PAYWAY_YLQ:
				mHolder.iv_left_paytype.setImageResource(R.drawable.pay_cx365);
				break;
			case PAYWAY_WX://微信
				mHolder.iv_left_paytype.setImageResource(R.drawable.wt_pay_wx);
				break;
			case PAYWAY_JD:
				mHolder.iv_left_paytype.setImageResource(R.drawable.pay_jd);
				break;
			case PAYWAY_YZF:
				mHolder.iv_left_paytype.setImageResource(R.drawable.pay_yzf);
				break;
			// Falls through on purpose: code 33 first gets pay_wt, then the code 32 branch may
			// replace it by paywaytype. Code 33 with paywaytype "27" ends on wt_pay_wx, while with
			// "99" it keeps pay_wt.
			case PAYWAY_WT://微企付
				mHolder.iv_left_paytype.setImageResource(R.drawable.pay_wt);
				// 继续按支付应用区分图标
			case PAYWAY_XYL://新银联支付
				if(PAYAPP_YLZFB.equalsIgnoreCase(payAppCode)){
					mHolder.iv_left_paytype.setImageResource(R.drawable.wt_pay_ylzfb);
				}else if(PAYAPP_YLCX365.equalsIgnoreCase(payAppCode)){
					mHolder.iv_left_paytype.setImageResource(R.drawable.wt_pay_wx);
				}
				break;
			default:
				break;
		}
		
		
		//后台优惠活动
		if(payWay.recommendpay==1 && StringUtils.isNotEmpty(payWay.recommenddecription)){//显示活动标签-限时减、排队加价,以及(支付方式icon下方)手机端支付立即减活动红包信息-预计可减xx元。点击则跳转到红包详细页
			//1.红包tiper控制色
			mHolder.v_bottom_line.setVisibility(View.INVISIBLE);
			// A rounded top shape plus 10dp top and bottom margins set the promoted block apart;
			// the LayoutParams object is changed in place.
			mHolder.v_item.setBackgroundResource(R.color.bg_pay_item);
			mHolder.v_item_main.setBackgroundResource(R.drawable.shape_for_checkpay_radom_top);
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mHolder.v_item_main.getLayoutParams();
			params.setMargins(0, CommonUtils.dpToPxInt(mContext, 10), 0, CommonUtils.dpToPxInt(mContext, 10));
			//2.标签 -活动标签。（限时减、排队加价、app立减）
			mHolder.v_activite_tip.setVisibility(View.VISIBLE);
			mHolder.tv_activite_tip.setText(payWay.recommenddecription);
			
			//3.底部支付立即减优惠信息(带点击跳转到红包专用页)
			if(StringUtils.isEmpty(payWay.getwaydecription)){
				mHolder.tv_bottom_tip.setVisibility(View.GONE);
			}else{
				mHolder.tv_bottom_tip.setVisibility(View.VISIBLE);
				mHolder.tv_bottom_tip.setText(payWay.getwaydecription);//预计可减xx元
				
				// The listener captures this row's payWay, so it is attached again on every bind
				// to follow recycled views.
				mHolder.tv_bottom_tip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(StringUtils.isNotEmpty(payWay.activityurl)){
							WebBrowseActivity.startWebBrowse(mContext,payWay.activityurl);
						}
					}
				});
			}
			
		}else{//不显示活动标签
			// The row right after an entry with a label closes the group with the bottom-rounded
			// shape; only the previous item's recommenddecription is checked.
			if(position>0 && StringUtils.isNotEmpty(data.get(position-1).recommenddecription)){//当前选项的前一项含有优惠项
				//优惠项的最后一个
				mHolder.v_item.setBackgroundResource(R.color.bg_pay_item);
				mHolder.v_item_main.setBackgroundResource(R.drawable.shape_for_checkpay_radom_bottom);
				LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mHolder.v_item_main.getLayoutParams();
				// Margins go back to 0 because a recycled view may still carry the 10dp margins of
				// a promoted row.
				params.setMargins(0, CommonUtils.dpToPxInt(mContext, 0), 0, CommonUtils.dpToPxInt(mContext, 0));
				mHolder.v_activite_tip.setVisibility(View.GONE);
				mHolder.tv_bottom_tip.setVisibility(View.GONE);
				mHolder.v_bottom_line.setVisibility(View.VISIBLE);
			}else{
				mHolder.v_item.setBackgroundResource(R.color.white);
				mHolder.v_item.setBackgroundResource(R.drawable.shape_for_checkpay_radom_top);
				LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mHolder.v_item_main.getLayoutParams();
				params.setMargins(0, CommonUtils.dpToPxInt(mContext, 0), 0, CommonUtils.dpToPxInt(mContext, 0));
				mHolder.v_activite_tip.setVisibility(View.GONE);
				mHolder.tv_bottom_tip.setVisibility(View.GONE);
				mHolder.v_bottom_line.setVisibility(View.VISIBLE);
			}
		}
		
		//最后一项不显示横线
		if(position==getCount()-1){
			mHolder.v_bottom_line.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Returns -1 until a row is chosen by selectOne or adopted through defaultpay.
	 */
	public int getmSelect() {
		return mSelect;
	}

	/**
	 * Moves the mark and calls notifyDataSetChanged so every visible row redraws; a position
	 * outside the list simply marks no row.
	 */
	public void selectOne(int position) {
		mSelect = position;
		this.notifyDataSetChanged();
	}
}
