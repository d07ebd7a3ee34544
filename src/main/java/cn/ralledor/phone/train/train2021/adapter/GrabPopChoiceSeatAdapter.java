/*
 * Shows seat classes with price and a selection icon in a bottom popup. A tap flips isPopSelected
 * unless the seat's seatCode equals seatLock, then recounts the selected seats into nowCount and
 * passes the count to CallBack. Taps are not capped here. overMaxCount is a separate check that
 * the host calls, so nowCount can exceed maxCount until that check runs.
 */
package cn.ralledor.phone.train.train2021.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.bean.GrabSeatInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * desc:加速购抢票，改签选择座席底部弹窗cc适配器
 */

public class GrabPopChoiceSeatAdapter extends BaseQuickAdapter<GrabSeatInfo, BaseViewHolder> {

    /**
     * Read only by overMaxCount.
     */
    private int maxCount;
    public int nowCount = 0;
    private CallBack mCallBack;

    /**
     * Both setters return this so they can be chained after the constructor.
     */
    public GrabPopChoiceSeatAdapter setCallBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public GrabPopChoiceSeatAdapter setSeatLock(String seat) {
        this.seatLock = seat;
        return this;
    }

    private String seatLock;

    public GrabPopChoiceSeatAdapter(@Nullable List<GrabSeatInfo> data, int maxCount) {
        super(R.layout.layout_grab_seat_pop_item, data);
        this.maxCount = maxCount;
        updateNowCount();
        setOnItemClickListener((adapter, view, position) -> {
            GrabSeatInfo item = getItem(position);
            // A locked seat cannot be toggled, and a message is shown instead. While seatLock is
            // null, equals returns false and every seat can be toggled.
            if (item.seatCode.equals(seatLock)) {
                MyApplication.reportEvent("已选座席不允许再次修改");
                return;
            }
            item.isPopSelected = !item.isPopSelected;
            notifyItemChanged(position);
            int currentNum = updateNowCount();
            if (mCallBack != null) {
                mCallBack.onItemChoiceChange(currentNum);
            }
        });

    }

    /**
     * Recounts isPopSelected across all items. An empty list gives 0.
     */
    private synchronized int updateNowCount() {
        if (getData().isEmpty()) {
            nowCount = 0;
            return nowCount;
        }
        nowCount = 0;
        for (GrabSeatInfo item : getData()) {
            if (item.isPopSelected) {
                nowCount++;
            }
        }
        return nowCount;
    }

    /**
     * 选择的数量不能大于最大承载数
     *
     * @return true，表示超过最大承载数，false ，表示没有超过最大承载数
     */
    public boolean overMaxCount() {
        // For example, with maxCount 3, four selected seats show the message with 3 and return
        // true, while exactly three return false.
        if (nowCount > maxCount) {
            MyApplication.reportEvent("您好，一次最多可选" + maxCount + "个座席");
            return true;
        }
        return false;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GrabSeatInfo item) {
        if (item == null) {
            return;
        }
        helper.getLayoutPosition();
        if (item.isPopSelected) {
            helper.setImageResource(2131296818, R.mipmap.icon_choice);
        } else {
            helper.setImageResource(2131296818, R.mipmap.icon_un_choice);
        }
        helper.setText(2131298348, item.seatClazz);
        helper.setText(R.id.tv_item_grab_seat_price, "¥" + item.price);
        // A selected locked seat has its icon dimmed, and every other seat resets the alpha to 1.0
        // for reused views.
        if (item.isPopSelected && item.seatCode.equals(seatLock)) {
            helper.getView(2131296818).setAlpha(0.2f);
        } else {
            helper.getView(2131296818).setAlpha(1.0f);
        }

    }

    public interface CallBack {
        void onItemChoiceChange(int nowCount);
    }

    /**
     * Returns null, so passing its result to setCallBack leaves no callback set.
     */
    public static CallBack CallBack() {
        return null;
    }
}
