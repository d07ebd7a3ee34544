/*
 * Renders two-leg transfer options. Each row shows the first leg's departure time and station, the
 * second leg's arrival time and station, the transfer city or cities, total and wait times, price,
 * an optional tag, a cross-day marker and a vehicle icon for each leg. getItemCount hides rows
 * beyond maxCount, and setMaxCount refreshes the list at once. Options whose shift list holds
 * fewer than two entries are not bound at all.
 */
package cn.ralledor.phone.transfer.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.transfer.bean.ShiftInfoBean;
import cn.ralledor.phone.transfer.bean.TransferBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TransferListItemAdapter extends BaseQuickAdapter<TransferBean,
        BaseViewHolder> {

    /**
     * Integer.MAX_VALUE means no cap until setMaxCount is called.
     */
    private int maxCount = Integer.MAX_VALUE;

    public TransferListItemAdapter(@Nullable List<TransferBean> data) {
        super(R.layout.transfer_item_detail_adapter, data);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Example: maxCount 3 with 5 options reports 3 rows; with 2 options it reports 2.
        if (maxCount < itemCount) {
            return maxCount;
        } else {
            return itemCount;
        }
    }

    /**
     * There is no zero fallback here, so 0 hides every row. TransferListAdapter maps 0 to 3 before
     * calling this.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TransferBean item) {

        List<ShiftInfoBean> shiftInfoBeans = item.getShiftinfolist();
        // The row returns before any view is touched, so it keeps whatever it showed before.
        if (shiftInfoBeans == null || shiftInfoBeans.size() < 2) {
            return;
        }

        // Compared against the capped count, so the guide line is hidden on the last visible row.
        // Example: with 3 visible rows, position 2 satisfies 2 >= 2 and is hidden.
        boolean isGone = helper.getAdapterPosition() >= getItemCount() - 1;
        helper.setGone(R.id.guide_line, isGone);
        helper.setText(R.id.tv_from_departure_time, item.getFirstShift().getDeparturetime());
        helper.setText(R.id.tv_total_time, item.getTotaltimechinese());
        helper.setText(R.id.tv_to_arrival_time, shiftInfoBeans.get(1).getArrivaltime());

        helper.setText(R.id.tv_from_station, shiftInfoBeans.get(0).getDeparturestationname());
        helper.setText(R.id.tv_wait_time, item.getStaytimechinese());
        helper.setText(R.id.tv_to_station, shiftInfoBeans.get(1).getArrivalstationname());
        helper.setText(R.id.tv_from_price, item.getPrice());

        helper.setText(R.id.tv_total_info, item.getTagname());
        helper.setGone(R.id.tv_total_info, StringUtils.isEmpty(item.getTagname()));

        // When both transfer points share a city code, one city is shown. Otherwise the first and
        // second cities are shown with the split view between them.
        if (item.getFirstTransferCityCode().equals(item.getSecondTransferCityCode())) {
            helper.setText(R.id.tv_middle_city, item.getFirstTransferCity());
            helper.setVisible(R.id.tv_middle_city_split, false);
            helper.setVisible(R.id.tv_middle_city_second, false);
        } else {
            helper.setText(R.id.tv_middle_city, item.getFirstTransferCity());
            helper.setText(R.id.tv_middle_city_second, item.getSecondTransferCity());
            helper.setVisible(R.id.tv_middle_city_split, true);
            helper.setVisible(R.id.tv_middle_city_second, true);
        }


        // The day offset is shown as "+N" only when it is non-empty and not "0".
        if (StringUtils.isNotEmpty(item.getCorssday()) && !"0".equals(item.getCorssday())) {
            helper.setVisible(R.id.tv_to_arrival_day_info, true);
            helper.setText(R.id.tv_to_arrival_day_info, "+" + item.getCorssday());
        } else {
            helper.setVisible(R.id.tv_to_arrival_day_info, false);
        }

        // A traffic type of "2" means bus. Any other value, including null, shows the train icon.
        // The same rule is applied to the second leg below.
        if ("2".equals(shiftInfoBeans.get(0).getTraffictype())) {
            helper.setImageResource(R.id.iv_from_vehicle, R.drawable.ic_course_bus);
        } else {
            helper.setImageResource(R.id.iv_from_vehicle, R.drawable.ic_course_train);
        }

        if ("2".equals(shiftInfoBeans.get(1).getTraffictype())) {
            helper.setImageResource(R.id.iv_to_vehicle, R.drawable.ic_course_bus);
        } else {
            helper.setImageResource(R.id.iv_to_vehicle, R.drawable.ic_course_train);
        }
    }

}
