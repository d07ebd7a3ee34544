/*
 * Binds GrabTrainInfo rows for a list of trains: departure and arrival times, day offset,
 * stations, duration, train number, an identity icon, an optional presale tip and a selection
 * icon. An item whose isShow is false stays in the data and the item count, but its row view is
 * set to GONE. A selected item whose trainNo equals lockClass has its selection icon dimmed.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.GrabTrainInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * desc:加速购抢票改签分页选择cc车次adapter
 */
public class GrabChoiceTrainAdapter extends BaseQuickAdapter<GrabTrainInfo, BaseViewHolder> {
    /**
     * Train number treated as locked. It is only compared with trainNo in convert, and while it is
     * null no row matches.
     */
    private String lockClass;

    public GrabChoiceTrainAdapter(@Nullable List<GrabTrainInfo> data) {
        super(R.layout.layout_grab_train_item, data);
    }

    /**
     * Does not refresh rows, so the new value appears only as rows are bound again.
     */
    public void setLockClass(String lockClass) {
        this.lockClass = lockClass;
    }

    public GrabChoiceTrainAdapter(@Nullable List<GrabTrainInfo> data, @LayoutRes int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GrabTrainInfo item) {
        if (item == null) {
            return;
        }
        helper.getLayoutPosition();
        if (item.isSelected) {
            helper.setImageResource(2131296818, R.mipmap.icon_choice);
        } else {
            helper.setImageResource(2131296818, R.mipmap.icon_un_choice);
        }
        helper.setText(R.id.tv_item_grab_train_depart, item.departTime);
        helper.setText(R.id.tv_item_grab_train_arrive, item.arriveTime);
        helper.setText(R.id.tv_item_grab_train_day, item.crossDays);
        helper.setText(R.id.tv_item_grab_train_start_station, item.fromStation);
        helper.setText(R.id.tv_item_grab_train_end_station, item.toStation);
        helper.setText(R.id.tv_item_grab_train_time, item.costTimeLabel);
        helper.setText(R.id.tv_item_grab_train_number, item.trainNo);
        // The identity icon is shown only when accessIdCard is true.
        helper.setGone(R.id.iv_item_grab_identity, !item.accessIdCard);
        helper.setText(R.id.tv_item_grab_choice_tip, item.preSellTips);
        // The tip view is removed when the presale text is empty.
        helper.setGone(R.id.tv_item_grab_choice_tip, StringUtils.isEmpty(item.preSellTips));
        if (item.isShow) {
            helper.itemView.setVisibility(View.VISIBLE);
        } else {
            helper.itemView.setVisibility(View.GONE);
        }

        // Both branches set alpha, so a reused view never keeps the 0.2 dimming from an earlier
        // locked row.
        if (item.isSelected && item.trainNo.equals(lockClass)) {
            helper.getView(2131296818).setAlpha(0.2f);
        } else {
            helper.getView(2131296818).setAlpha(1.0f);
        }


    }


}
