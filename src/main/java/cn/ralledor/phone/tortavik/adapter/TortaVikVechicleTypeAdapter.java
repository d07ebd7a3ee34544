/*
 * Lays out schedule options as cards, one per ScheduleFlag, showing vehicle type, org name,
 * invoice way and a fare for the current passenger count, less the best coupon registered for that
 * schedule's business code. setList sets the items and derives the card width from how many there
 * are, setNum changes the passenger count, and setCouponInfoList adds coupons; each triggers a
 * full refresh. Selection lives on the ScheduleFlag objects themselves: setSelectPosition marks
 * exactly one item and every bind reads that flag for backgrounds and colours.
 */
package cn.ralledor.phone.tortavik.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.PriceUtil;
import cn.ralledor.phone.tortavik.bean.ScheduleFlag;
import cn.ralledor.phone.user.bean.UserCouponInfo;

import java.util.HashMap;
import java.util.List;

public class TortaVikVechicleTypeAdapter extends RecyclerView.Adapter<TortaVikVechicleTypeAdapter.ViewHolder> {

    /**
     * Written by dealDiscountView for each bound row that has coupons, so getCouponamount returns
     * the value from the most recent such row.
     */
    private String couponamount;

    private Context context;

    /**
     * Passenger count fed to getPrice; values of 0 or below are priced as 1.
     */
    private int passengernum = 1;

    private LayoutInflater layoutInflater;

    private List<ScheduleFlag> list;

    private int screenWidth;

    private int contentWidth;

    private OnItemClickListener onItemClickListener;

    /**
     * Keyed by business code; a later setCouponInfoList for the same code replaces the earlier
     * list.
     */
    private HashMap<String, List<UserCouponInfo>> hashMap; //存放优惠券列表

    public TortaVikVechicleTypeAdapter(Context context, int screenWidth) {
        this.context = context;
        this.hashMap = new HashMap<>(2);
        this.layoutInflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void checkDetail(int position, ScheduleFlag scheduleFlag);
    }

    public void setCouponInfoList(String businesscode, List<UserCouponInfo> list) {
        hashMap.put(businesscode, list);
        notifyDataSetChanged();
    }

    public String getCouponamount() {
        return couponamount;
    }

    /**
     * //设置车次
     *
     * @param list
     */
    public void setList(List<ScheduleFlag> list) {

        this.list = list;
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        // The width is recomputed on each new list, so cards bound after this call match the new
        // item count.
        contentWidth = getCarWidth(count, screenWidth);
        notifyDataSetChanged();
    }

    /**
     * 乘车人这个数量雱发生变化的时候，界面展示也要改变
     */
    public void setNum(int passengernum) {
        this.passengernum = passengernum;
        notifyDataSetChanged();
    }

    /**
     * 设置选择哪个车次
     *
     * @param position
     */
    public void setSelectPosition(final int position) {
        if (list == null) return;
        int p = position;
        // An out-of-range position, such as -1 or the list size, selects item 0; with an empty
        // list nothing is marked.
        if (position < 0 || position >= list.size()) {
            p = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == p) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.tortavik_vehicletype_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ScheduleFlag s = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Selection changes only when a listener is registered; without one, taps on
                    // the card do nothing.
                    onItemClickListener.onItemClick(position);
                    setSelectPosition(position);
                }
            }
        });
        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.checkDetail(position, s);
                }
            }
        });

        //控制间距
        try {
            // Any exception while binding is printed and swallowed, so the remaining setters for
            // this row are skipped.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Every card takes the width from getCarWidth, computed in setList.
            layoutParams.width = contentWidth;
            holder.itemView.setLayoutParams(layoutParams);

            holder.itemView.setBackgroundResource(s.isSelected() ? R.drawable.bg_type_shape3_selected : R.drawable.bg_white_shape3);
            holder.tv_type.setBackgroundResource(s.isSelected() ? R.drawable.bg_car_type_shape3_selected : R.drawable.bg_car_type_shape3_unselected);

            holder.tv_type.setText(s.getVehicletypename());
            holder.tv_type.setTextColor(context.getResources().getColor(s.isSelected() ? R.color.white : R.color.white));
            holder.tv_name.setText(s.getOrgname());
            holder.tv_name.setTextColor(context.getResources().getColor(s.isSelected() ? R.color.common_text : R.color.common_text_gray));
            holder.tv_price.setTextColor(context.getResources().getColor(s.isSelected() ? R.color.common_text : R.color.common_text_gray));
            String totalprice = String.valueOf(getPrice(passengernum, s));
            // Undiscounted fare; dealDiscountView overwrites it when a coupon applies.
            holder.tv_price.setText(totalprice);
            holder.tv_price_unit.setTextColor(context.getResources().getColor(s.isSelected() ? R.color.common_text : R.color.common_text_gray));

            //享受优惠金额
            dealDiscountView(holder, s);
            holder.tv_invoice_type.setText(s.getInvoiceWayName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dealDiscountView(ViewHolder holder, ScheduleFlag s) {
        // 获取优惠券信息、换算优惠金额、展示优惠金额
        List<UserCouponInfo> usercouponinfoList = hashMap.get(s.getBusinesscode());
        // With no coupon list for this business code, the label is hidden and the undiscounted
        // fare stays.
        if (hashMap == null || usercouponinfoList == null || usercouponinfoList.size() <= 0) {
            holder.tv_discount_price.setVisibility(View.INVISIBLE);
            return;
        }

        String totalprice = String.valueOf(getPrice(passengernum, s));
        float discountAmount = 0;
        // The same fare string is passed for both arguments, and the discount is computed from the
        // coupon that UserCouponInfo.getBestOne picks.
        UserCouponInfo usercouponinfo = UserCouponInfo.getBestOne(usercouponinfoList, totalprice, totalprice);
        discountAmount = usercouponinfo.discountAmount(totalprice, totalprice);

        if (discountAmount <= 0) {
            holder.tv_discount_price.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_discount_price.setVisibility(View.VISIBLE);
        }
        couponamount = PriceUtil.format(discountAmount);
        // Also stored on the schedule, so that item carries its own discount.
        s.setCouponamount(couponamount);

        totalprice = PriceUtil.subtract(totalprice, discountAmount);
        double tp = Double.parseDouble(totalprice);
        // When subtracting the coupon leaves zero or less, the shown fare becomes 0.01 instead.
        if (tp <= 0) {
            totalprice = "0.01";

        }
        // The label prints the raw float, while the fare beside it goes through PriceUtil.format.
        holder.tv_discount_price.setText("券已抵" + discountAmount + "元");
        holder.tv_price.setText(PriceUtil.format(totalprice));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * 总价 = 单价 * 人数 + 附加费 * 人数
     * scheduleflag 为 "1" 时人数按 1 计算
     *
     * @return
     */
    private String getPrice(int num, ScheduleFlag s) {
        // A null schedule gives null, which String.valueOf in the callers turns into the text
        // "null".
        if (s == null) return null;
        if (num <= 0) {
            num = 1;
        }
        // Schedules flagged "1" are priced for one person whatever the count, e.g. 4 passengers
        // are priced as 1.
        if (TextUtils.equals(s.getScheduleflag(), "1")) {
            num = 1;
        }
        String appendprice = PriceUtil.multiply(s.getAppendprice(), num);
        String initprice = PriceUtil.multiply(s.getInitprice(), num);
        return PriceUtil.add(initprice, appendprice);
    }

    private int getCarWidth(int count, int screenWidth) {
        int carWidth = 0;
        // For screenWidth 1080 with 2dp = 6px: one card gets 1080, three cards get (1080 - 12) / 3
        // = 356 each, and zero or four or more cards get (1080 - 20) / 3 = 353 each.
        switch (count) {
            case 1:
                carWidth = screenWidth;
                break;
            case 2:
            case 3:
                carWidth = (screenWidth - DensityUtils.dpToPx(context, 2) * (count - 1)) / count;
                break;
            default:
                carWidth = (screenWidth - 20) / 3;
                break;
        }
        return carWidth;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_type;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_invoice_type;
        private LinearLayout ll_detail;
        private TextView tv_price_unit;
        private TextView tv_discount_price; // 享受优惠金额

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_invoice_type = itemView.findViewById(R.id.tv_invoice_type);
            ll_detail = itemView.findViewById(R.id.ll_detail);
            tv_price_unit = itemView.findViewById(R.id.tv_price_unit);
            tv_discount_price = itemView.findViewById(R.id.tv_discount_price);
        }
    }
}
