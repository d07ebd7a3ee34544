/*
 * Lays out vehicle-type choices as cards, each showing a name, an image and a fare for the current
 * passenger count, which the best coupon may reduce. setList and setSelectPosition recompute the
 * card width from the list size. setNum and setCouponInfoList change what the fare is built from,
 * and all four methods refresh the whole list. Taps go to OnItemClickListener, first as
 * onItemClick and then as checkDetail with the tapped ScheduleVo.
 */
package cn.ralledor.phone.taxi.tortavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DecimalUtils;
import cn.ralledor.phone.taxi.tortavik.bean.ScheduleVo;
import cn.ralledor.phone.user.bean.UserCouponInfo;

import com.bumptech.glide.Glide;

import java.util.List;

public class TortaVikVechicleTypeAdapter extends RecyclerView.Adapter<TortaVikVechicleTypeAdapter.ViewHolder> {

	private Context context;


	private List<ScheduleVo> list;

	/**
	 * Passenger count used by getPrice, which treats values of 0 or below as 1.
	 */
	private int passengernum=1;

	/**
	 * Width given to every card, set by getCarWidth from the list size; when there are several
	 * cards, the first and last override it.
	 */
	private int contentWidth;//车辆选取宽度
	private int screenWidth;//屏宽
	private LayoutInflater layoutInflater;

	private OnItemClickListener onItemClickListener;

	private List<UserCouponInfo> couponInfoList;

	/**
	 * Overwritten on every bind that has coupons, so getCouponamount returns the amount of the
	 * last card bound, which need not be the selected one.
	 */
	private String couponamount;

	public String getCouponamount() {
		return couponamount;
	}

	public TortaVikVechicleTypeAdapter(Context context, int screenWidth) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.screenWidth=screenWidth;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 单个车辆时占满屏宽，多个车辆时每项占半个屏宽
	 */
	private int getCarWidth(int size,int screenWidth) {

		// With one vehicle the expression reduces to screenWidth, so 1080 px gives 1080. Any other
		// size, including 0, gives half the screen, here 540.
		if(size==1){
			int single=(screenWidth-(size-1)* CommonUtils.dpToPxInt(context,2))/size;
			return single;
		}else {
			return (int)(screenWidth*0.5);
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = layoutInflater.inflate(R.layout.item_torta_vik_vechicle_type, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final ScheduleVo vo = list.get(position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For the same tap, checkDetail always follows onItemClick, so the listener sees
				// the position change before the detail call.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(position);
					onItemClickListener.checkDetail(position, vo);
				}
			}
		});
		// Any exception while styling is printed, and the rest of the card is left as it was
		// instead of failing the bind.
		try {
			ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
			layoutParams.width = contentWidth;
			// With several cards on a 1080 px screen, middle cards are 540 wide. The first card is
			// 810 wide with 270 px of left padding and the last is 810 wide with 270 px of right
			// padding, so each end card still has 540 px for content.
			if(list.size()==1){
				holder.itemView.setPadding( 0, 0, 0,0);
			}else {
				if (position == 0) {
					holder.itemView.setPadding((int) (screenWidth*0.5 / 2), 0, 0,0);
					new StringBuilder().append("左边距：").append((int)(screenWidth*0.5 / 2));
					layoutParams.width= (int)(screenWidth*0.75);
				} else if (position == list.size() - 1) {
					holder.itemView.setPadding( 0, 0, (int)(screenWidth*0.5 / 2),0);
					layoutParams.width= (int)(screenWidth*0.75);
					new StringBuilder().append("右边距：").append((int)(screenWidth*0.5 / 2));
				} else {
					holder.itemView.setPadding( 0, 0, 0,0);
				}
			}

			holder.itemView.setLayoutParams(layoutParams);

			holder.itemView.setBackgroundResource(R.drawable.bg_white_shape3);
			ViewHolder.getNameView(holder).setText(vo.scheduleflagname);
			// Selected and unselected cards differ only in these two colour ids and in the image
			// alpha below.
			ViewHolder.getNameView(holder).setTextColor(ColorUtil.getColorSafe(context,vo.selected?2131099801:2131099804));
			ViewHolder.getPriceView(holder).setTextColor(ColorUtil.getColorSafe(context,vo.selected?2131099801:2131099804));
			ViewHolder.getPricePromptView(holder).setTextColor(ColorUtil.getColorSafe(context,vo.selected?2131099801:2131099804));
			// This undiscounted fare is shown first; dealDiscountView may replace it when coupons
			// are set.
			String price =String.valueOf(getPrice(passengernum, vo));
			ViewHolder.getPriceView(holder).setText(price);
			ViewHolder.getPriceUnitView(holder).setTextColor(ColorUtil.getColorSafe(context,vo.selected?2131099801:2131099804));
			ViewHolder.getVehiclePic(holder).setAlpha(vo.selected ? 1 : 0.7f);


			Glide.with(context)
					.load(list.get(position).selected?list.get(position).activeurl:list.get(position).activeurl)
					.error(R.drawable.vehicletyle_default).into(ViewHolder.getVehiclePic(holder));


			dealDiscountView(holder, vo);



		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	private void dealDiscountView(ViewHolder holder, ScheduleVo vo) {
		// Without coupons, the fare set by onBindViewHolder stays and the discount label is not
		// touched.
		if (couponInfoList != null && couponInfoList.size() > 0) {
			String totalPrice = String.valueOf(getPrice(passengernum, vo));


			// The same total is passed for both amount arguments; the chosen coupon's discount
			// decides whether the label shows.
			UserCouponInfo info = UserCouponInfo.getBestOne(couponInfoList, totalPrice, totalPrice);
			float amount = info.discountAmount(totalPrice, totalPrice);
			if (amount <= 0) {
				ViewHolder.getDiscountPriceView(holder).setVisibility(View.INVISIBLE);
			} else {
				ViewHolder.getDiscountPriceView(holder).setVisibility(View.VISIBLE);
			}

			// The stripped amount is stored on the ScheduleVo as well as in the shared field, so
			// each vehicle keeps its own figure.
			vo.couponamount = couponamount = DecimalUtils.stripTrailingZeros(amount);
			String price = DecimalUtils.subtract2(totalPrice, amount);
			// When the coupon covers the whole fare, the difference is zero or negative.
			if (Double.parseDouble(price) <= 0.0) {
				price = "0.01";//最小值最低为0.01
			}
			ViewHolder.getDiscountPriceView(holder).setText("券已抵" + amount + "元");

			price = DecimalUtils.stripTrailingZeros(price);
			ViewHolder.getPriceView(holder).setText(price);

		}
	}

	private String getPrice(int passengernum, ScheduleVo vo) {
		if (vo == null) return null;

		// A non-positive count falls back to 1, and scheduleflag 1 fixes the count at 1 whatever
		// the passenger number, so 3 passengers on such a vehicle are priced as 1.
		if (passengernum <= 0) {
			passengernum = 1;
		}
		if(vo.scheduleflag==1){
			passengernum=1;
		}

		// initprice and appendprice each go through multiply2 with the same count, and sum
		// combines the two results.
		String spriceAppend = DecimalUtils.multiply2(vo.appendprice, passengernum);
		return DecimalUtils.sum(DecimalUtils.multiply2(vo.initprice, passengernum), spriceAppend);
	}

	public void setCouponInfoList(List<UserCouponInfo> couponInfoList) {
		this.couponInfoList = couponInfoList;
		notifyDataSetChanged();
	}

	/**
	 * 设置车辆数据
	 */

	public void setList(List<ScheduleVo> list) {
		this.list = list;
		//每个车辆项的宽度
		contentWidth = getCarWidth(list==null?0: list.size(),screenWidth);
		notifyDataSetChanged();
	}
	/**
	 * 设置乘车人数
	 */
	public void setNum(int num) {
		this.passengernum = num;
		notifyDataSetChanged();
	}
	/**
	 * 手动设置选中的车辆
	 */
	public void setSelectPosition(int position) {
		// Without data there is nothing to select. An out-of-range position falls back to the
		// first card, so -1 or list.size() selects 0.
		if (list == null) {
			return;
		}
		if (position < 0 || position >= list.size()) {
			position = 0;
		}
		for (int i = 0; i < list.size(); i++) {
			// Exactly one ScheduleVo ends up selected, and that flag drives the colours and image
			// alpha on the next bind.
			list.get(i).selected = i == position;
		}
		//每个车辆项的宽度
		contentWidth = getCarWidth(list==null?0: list.size(),screenWidth);
		notifyDataSetChanged();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_price_prompt;
		private TextView tv_price_unit;
		private TextView tv_discount_price;
		private LinearLayout ll_detail;

		private ImageView iv_vechicletype_pic;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
			tv_price_prompt = (TextView) itemView.findViewById(R.id.tv_price_prompt);
			tv_price_unit = (TextView) itemView.findViewById(R.id.tv_price_unit);
			tv_discount_price = (TextView) itemView.findViewById(R.id.tv_discount_price);
			iv_vechicletype_pic = (ImageView) itemView.findViewById(R.id.iv_vechicletype_pic);
		}


		static ImageView getVehiclePic(ViewHolder holder) {
			return holder.iv_vechicletype_pic;
		}

		static TextView getDiscountPriceView(ViewHolder holder) {
			return holder.tv_discount_price;
		}

		static TextView getNameView(ViewHolder holder) {
			return holder.tv_name;
		}

		static TextView getPriceView(ViewHolder holder) {
			return holder.tv_price;
		}

		static TextView getPricePromptView(ViewHolder holder) {
			return holder.tv_price_prompt;
		}

		static TextView getPriceUnitView(ViewHolder holder) {
			return holder.tv_price_unit;
		}
	}

	public interface OnItemClickListener {

		void onItemClick(int pos);

		void checkDetail(int currentSelect, ScheduleVo scheduleVo);
	}
}
