/*
 * Binds the caller's coupon list to rows showing the face value and expiry, and reuses recycled
 * row views through a MyCouponActivity.ViewHolder kept in the view's tag. On each bind it decides
 * whether the coupon has expired by comparing its date text with today's date, and picks one of
 * the two row styles.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.festicity.bean.Coupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的优惠券列表：面额和有效期；已过有效期的券置灰并盖上过期标记。
 */
class CouponListAdapter extends BaseAdapter {

    private final MyCouponActivity activity;
    /**
     * The caller's list is kept, not a copy, so changes to it appear after notifyDataSetChanged.
     */
    private final List<Coupon> coupons;

    CouponListAdapter(MyCouponActivity activity, List<Coupon> coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCouponActivity.ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its holder is stored in
        // the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mycoupon, parent, false);
            // ViewHolder is an inner class of MyCouponActivity, so it needs the activity instance
            // to be created.
            holder = activity.new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyCouponActivity.ViewHolder) convertView.getTag();
        }
        Coupon coupon = coupons.get(position);
        holder.tv_coupon_item.setText(StringUtils.nullToEmpty(coupon.getCost()));
        holder.tv_coupon_timeend.setText(StringUtils.nullToEmpty(coupon.getLastdate()));
        // One of the two style methods runs on every bind, so a recycled row never keeps the
        // styling of the coupon it showed before.
        if (isExpired(coupon.getLastdate())) {
            holder.setItemTextColor();
        } else {
            holder.setItemHidden();
        }
        return convertView;
    }

    /** lastdate 为 yyyy-MM-dd，当天仍可用 */
    private boolean isExpired(String lastdate) {
        // A null or empty date counts as not expired.
        if (StringUtils.isEmpty(lastdate)) {
            return false;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // The first 10 characters are compared as text, which orders zero-padded yyyy-MM-dd dates
        // correctly. A date ending in -05 against today ending in -06 is expired, the same day is
        // not, and text shorter than 10 characters is never expired.
        return lastdate.length() >= 10 && lastdate.substring(0, 10).compareTo(today) < 0;
    }
}
