/*
 * Lists recommended seats in a bottom popup with a selection icon and a combined class-and-price
 * label. nowCount is the number of seats selected here plus hasSelectCount, seats already chosen
 * elsewhere. A tap that would select a seat once nowCount has reached maxCount is refused with a
 * message, while deselecting is always allowed. There is no callback, so the host reads the public
 * nowCount.
 */
package cn.ralledor.phone.train.train2021.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.GrabSeatInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * desc:加速购抢票，改签选择推荐座席底部弹窗cc适配器
 */

public class GrabRecommendSeatAdapter extends BaseQuickAdapter<GrabSeatInfo, BaseViewHolder> {

    public int maxCount;
    public int nowCount = 0;
    /**
     * Seats already chosen outside this list, used as the starting value of every recount.
     */
    public int hasSelectCount;

    public GrabRecommendSeatAdapter(@Nullable List<GrabSeatInfo> data, int maxCount, int hasNum) {
        super(R.layout.layout_grab_recommend_seat_pop_item, data);
        this.maxCount = maxCount;
        this.hasSelectCount = hasNum;
        updateNowCount();
        setOnItemClickListener((adapter, view, position) -> {
            GrabSeatInfo item = getItem(position);
            // For example, with maxCount 3, hasSelectCount 2 and one seat selected here, nowCount
            // is 3. Tapping an unselected seat is then refused, and tapping the selected one frees
            // a slot.
            if (!item.isSelected && nowCount >= this.maxCount) {
                //选择的数量不能大于最大承载数
                MyApplication.reportEvent("您好，一次最多可选" + this.maxCount + "个座席");
                return;
            }
            item.isSelected = !item.isSelected;
            notifyItemChanged(position);
            updateNowCount();

        });

    }

    /**
     * An empty list still gives hasSelectCount rather than 0.
     */
    private synchronized int updateNowCount() {
        if (getData().isEmpty()) {
            nowCount = hasSelectCount;
            return nowCount;
        }
        nowCount = hasSelectCount;
        for (GrabSeatInfo item : getData()) {
            if (item.isSelected) {
                nowCount++;
            }
        }
        return nowCount;
    }

    /**
     * Recounts at once so that the next cap check uses the new starting value.
     */
    public void setHasSelectCount(int hasSelectCount) {
        this.hasSelectCount = hasSelectCount;
        updateNowCount();
    }

    /**
     * No recount is needed, since nowCount does not depend on maxCount. Lowering it below nowCount
     * only blocks further selections.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GrabSeatInfo item) {
        if (item == null) {
            return;
        }
        helper.getLayoutPosition();
        if (item.isSelected) {
            helper.setImageResource(2131296818, R.mipmap.icon_choice);
        } else {
            helper.setImageResource(2131296818, R.mipmap.icon_un_choice);
        }
        // For example, a seatClazz with price 100 shows as the class name followed by " ¥100".
        helper.setText(2131298348, new StringBuilder(item.seatClazz).append(" ¥").append(item.price).toString());
        // The remark shows only for alternative seats with a non-empty remake.
        helper.setVisible(R.id.tv_item_cross_station_order, item.alternative && StringUtils.isNotEmpty(item.remake));
        helper.setText(R.id.tv_item_cross_station_order, item.remake);
    }
}
