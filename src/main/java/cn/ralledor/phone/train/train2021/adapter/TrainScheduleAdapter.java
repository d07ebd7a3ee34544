/*
 * Binds train schedule results into cards and starts the booking flow when a card is tapped. A tap
 * on a buyable card records it as selected, rebinds every row so only that card is outlined, and
 * sends the departure date and time to TrainApi for a sale check. On success, or when the user
 * confirms the warning dialog, TrainClassDetailActivity opens with the train data and the ticket
 * change fields set by setTicketChangingData. Taps on cards that can't be bought only pass the
 * train remark to MyApplication.reportEvent. Separate setters configure a "no exact match" banner
 * at the top or below a chosen row, and each one resets the other first.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;
import cn.ralledor.phone.train.train2021.ui.TrainClassDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;

import app.train.api.TrainApi;
import app.popup.content.PopContent;
import app.text.AlphaTouchListener;

import java.util.List;

/**
 * 班次列表
 */
public class TrainScheduleAdapter extends BaseQuickAdapter<TrainScheduleAndDetailBean.ScheduleData.Traindata, BaseViewHolder> {
    /**
     * The Activity that starts the detail page and owns the alert windows.
     */
    private Activity mContext;
    //无精确匹配提示的显示状态及数量
    private boolean showNoAccurateTopTip = false;
    private int showNoAccurateMiddleTipPosition = -1;
    private int showNoAccurateNum = 0;

    /**
     * A single press-feedback listener is shared by every buyable card.
     */
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();

    /**
     * Adapter position of the outlined card; -1 means none. Callers should prefer
     * setSelectPosition, which also rebinds.
     */
    public int selectposition = -1;
    private String orderNo;//改签原订单号
    private String oldTicketId;//改签原票id
    private String changeOldDate;//改签原出发日期
    private String passengerName;//改签乘车人信息

    public TrainScheduleAdapter(Activity mContext, List<TrainScheduleAndDetailBean.ScheduleData.Traindata> list) {
        super(R.layout.item_train_schedule, list);
        this.mContext = mContext;

        // Several child ids are registered, but the listener below only acts on clicks whose view
        // is R.id.parent.
        addChildClickViewIds(R.id.parent, R.id.tv_can_buy, 2131299091);
        setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.parent) {
                // The bounds check uses the list passed to the constructor, so a null list or an
                // out-of-range position does nothing.
                if (list != null && list.size() > position) {
                    DisplayUtils.updateLastClickTime();
                    TrainScheduleAndDetailBean.ScheduleData.Traindata traindata = list.get(position);
                    //不可买
                    if (!traindata.canBuy()) {
                        MyApplication.reportEvent(StringUtils.nullToEmpty(traindata.trainRemake));
                        return;
                    }
                    // The selection and outline are set before the sale check, so the card stays
                    // outlined even if the check fails or the user picks another train.
                    selectposition = position;
                    notifyDataSetChanged();
                    checkSchedule(traindata);
                }
            }
        });
    }


    /**
     * Packs the train data and the four ticket change values under fixed keys and opens the detail
     * page; the change values are null unless setTicketChangingData was called first.
     */
    private void goDetailPage(TrainScheduleAndDetailBean.ScheduleData.Traindata traindata) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, TrainClassDetailActivity.class);
        bundle.putParcelable("traindata", traindata);
        bundle.putString("orderno", orderNo);
        bundle.putString("oldticketid", oldTicketId);
        bundle.putString("changeolddate", changeOldDate);
        bundle.putString("passengername", passengerName);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到详情页之前进行车次验证
     */
    private void checkSchedule(TrainScheduleAndDetailBean.ScheduleData.Traindata traindata) {
        //先发验班次是否可以销售的请求
        TrainApi trainApi = new TrainApi();
        //验证车次
        trainApi.checkScheduleTime(traindata.departdate, traindata.departTime, new TrainBusinessCallback<String>() {
            @Override
            public void dataError(TrainNetData data) {
                //这两个状态下弹窗提示，其余只提示文案
                if ("CAN_SELL_TIPS".equals(data.getStatus())) {
                    // Only the right-hand button ("依然选择") opens the detail page; the left one has
                    // no action of its own.
                    PopContent popContent = new PopContent("温馨提示", data.getMessage(), new PopItemAction("选择其他", PopItemAction.PopItemStyle.Bottom_Left), new PopItemAction("依然选择", PopItemAction.PopItemStyle.Bottom_Right, () -> {
                        goDetailPage(traindata);
                    }));
                    mAlert(popContent);
                } else if ("NO_SELL_TIPS".equals(data.getStatus())) {
                    // Selling is refused here, so the only button just closes the dialog.
                    PopContent popContent = new PopContent("温馨提示", data.getMessage(), new PopItemAction("我知道了", PopItemAction.PopItemStyle.Cancel));
                    mAlert(popContent);
                } else {
                    // Any other error status gets no dialog; only its message is passed to
                    // MyApplication.reportEvent.
                    MyApplication.reportEvent(data.getMessage());
                }

            }

            @Override
            public void dataSuccess(String s) {
                // A passing check goes straight to the detail page without a dialog.
                goDetailPage(traindata);
            }
        });
    }

    /**
     * 没有精确匹配 的 提示
     *
     * @param holder
     */
    private void noAccurateTip(@NonNull BaseViewHolder holder) {
        int pos = holder.getAdapterPosition();
        // With the top flag on, the banner appears only on the row at adapter position 1, not on
        // the first row.
        holder.setGone(R.id.rl_no_accurate, !(showNoAccurateTopTip && pos == 1));
        // Both count texts are set on every bind whether or not their banner is shown.
        holder.setText(R.id.tv_no_accurate_num, String.valueOf(showNoAccurateNum));
        // The middle banner appears on the row just after the configured position, so a position
        // of 3 shows it on the row at position 4.
        holder.setGone(R.id.rl_no_accurate2, !(pos == showNoAccurateMiddleTipPosition + 1));
        holder.setText(R.id.tv_no_accurate_num2, String.valueOf(showNoAccurateNum));
    }

    private void scheduleInfo(@NonNull BaseViewHolder holder, TrainScheduleAndDetailBean.ScheduleData.Traindata traindata) {
        // Banners are set first because they depend only on the row's position, not on its train
        // data.
        noAccurateTip(holder);

        // The selected card gets the blue-outlined background and every other card the plain one,
        // so a reused view drops an old outline.
        if (getItemPosition(traindata) == selectposition) {
            holder.getView(R.id.parent).setBackgroundResource(R.drawable.shape_radus8_white_strokeblue);
        } else {
            holder.getView(R.id.parent).setBackgroundResource(R.drawable.circle_bg_white_8);
        }

        holder.setGone(R.id.special_tag, !traindata.hasTicketTag());
        holder.setText(R.id.special_tag, traindata.trainLabel);

        // Whether the train can be bought drives the press effect and the colours of the five main
        // texts.
        Boolean isCanBuy = traindata.canBuy();
        //只有可买的车次有按压效果
        holder.getView(R.id.parent).setOnTouchListener(isCanBuy ? alphaTouchListener : null);

        // Both branches set all five colours, so a reused row never mixes colours from the two
        // states.
        if (isCanBuy) {
            holder.setTextColorRes(R.id.tv_class_start_time, 2131099801);
            holder.setTextColorRes(R.id.tv_class_end_time, 2131099801);
            holder.setTextColorRes(2131298062, 2131100194);
            holder.setTextColorRes(R.id.tv_price, 2131100194);
            holder.setTextColorRes(R.id.tv_class_across, 2131100194);
        } else {
            holder.setTextColorRes(R.id.tv_class_start_time, 2131099804);
            holder.setTextColorRes(R.id.tv_class_end_time, 2131099804);
            holder.setTextColorRes(2131298062, 2131099804);
            holder.setTextColorRes(R.id.tv_price, 2131099804);
            holder.setTextColorRes(R.id.tv_class_across, 2131099804);
        }
        holder.setText(R.id.tv_class_start_time, traindata.departTime);
        holder.setText(R.id.tv_class_name_start, traindata.departStation);
        holder.setText(R.id.tv_class_duration, traindata.getShowCostTime());
        holder.setText(R.id.tv_train_no, traindata.trainNo);
        holder.setText(R.id.tv_class_end_time, traindata.arriveTime);
        holder.setText(R.id.tv_class_name_end, traindata.arriveStation);
        //是否跨天
        if(StringUtils.isEmpty(StringUtils.nullToEmpty(traindata.crossDays))){
            ((TextView)holder.getView(R.id.tv_class_across)).setVisibility(View.INVISIBLE);
        }else{
            ((TextView)holder.getView(R.id.tv_class_across)).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_class_across, traindata.crossDays);
        }

        holder.setText(R.id.tv_price, traindata.minPrice);

        // The ID-card badge is shown or hidden on every bind to match accessIdCard.
        if (traindata.accessIdCard){
            holder.getView(R.id.can_buy_by_id_card).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.can_buy_by_id_card).setVisibility(View.GONE);
        }

        // With no seat classes, the seat slots and grab layout are hidden and binding stops here.
        if (traindata.seatClazzPriceStocks.size() <= 0) {
            holder.setVisible(R.id.ll_class_type1, false);
            holder.setVisible(R.id.ll_class_type2, false);
            holder.setVisible(R.id.ll_class_type3, false);
            holder.setVisible(R.id.ll_class_type4, false);
            holder.setVisible(R.id.grab_layout, false);
            return;
        }
        // Up to four seat slots are used: with 3 entries slots 1 to 3 are shown and slot 4 is
        // INVISIBLE to keep the layout width. Beyond four entries, only the first four are
        // displayed.
        if (traindata.seatClazzPriceStocks.size() >= 4) {
            holder.getView(R.id.ll_class_type1).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_class_type2).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_class_type3).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_class_type4).setVisibility(View.VISIBLE);
        } else if (traindata.seatClazzPriceStocks.size() == 3) {
            holder.getView(R.id.ll_class_type1).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_class_type2).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_class_type3).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_class_type4).setVisibility(View.INVISIBLE);
        } else if (traindata.seatClazzPriceStocks.size() == 2) {
            holder.getView(R.id.ll_class_type1).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_class_type2).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_class_type3).setVisibility(View.INVISIBLE);
            holder.getView(R.id.ll_class_type4).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.ll_class_type1).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_class_type2).setVisibility(View.INVISIBLE);
            holder.getView(R.id.ll_class_type3).setVisibility(View.INVISIBLE);
            holder.getView(R.id.ll_class_type4).setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < traindata.seatClazzPriceStocks.size(); i++) {
            TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks stocks = traindata.seatClazzPriceStocks.get(i);
            // A skipped entry still uses its index, and its slot is hidden.
            if (stocks.ticketleft == null) {
                int[] slots = {R.id.ll_class_type1, R.id.ll_class_type2, R.id.ll_class_type3, R.id.ll_class_type4};
                if (i < slots.length) {
                    holder.setVisible(slots[i], false);
                }
                continue;
            }
            // The text shown is the stock by default; a grab label replaces it and gets its own
            // colour, otherwise the colour follows bookable.
            String clazzType = stocks.seatClazz;
            String value = stocks.stock;
            int stockColor;
            if (StringUtils.isNotEmpty(stocks.grabLabel)) {
                value = stocks.grabLabel;
                stockColor = 2131100133;
            } else {
                stockColor = stocks.bookable ? 2131099801 : 2131099804;
            }

            // Entries at index 4 or above match no branch and are not displayed.
            if (i == 0) {
                holder.setText(R.id.tv_class_type1, clazzType);
                holder.setText(R.id.tv_class_type1_value, value);
                holder.setTextColorRes(R.id.tv_class_type1_value, stockColor);

            } else if (i == 1) {
                holder.setText(R.id.tv_class_type2, clazzType);
                holder.setText(R.id.tv_class_type2_value, value);
                holder.setTextColorRes(R.id.tv_class_type2_value, stockColor);
            } else if (i == 2) {
                holder.setText(R.id.tv_class_type3, clazzType);
                holder.setText(R.id.tv_class_type3_value, value);
                holder.setTextColorRes(R.id.tv_class_type3_value, stockColor);
            } else if (i == 3) {
                holder.setText(R.id.tv_class_type4, clazzType);
                holder.setText(R.id.tv_class_type4_value, value);
                holder.setTextColorRes(R.id.tv_class_type4_value, stockColor);
            }
        }
        // A grab-class train hides all four seat slots filled above and shows the grab layout with
        // its remark instead. The money tag is gone when grabLabel is empty.
        if (traindata.isGrabClass()) {
            holder.setVisible(R.id.grab_layout, true);
            holder.setVisible(R.id.ll_class_type1, false);
            holder.setVisible(R.id.ll_class_type2, false);
            holder.setVisible(R.id.ll_class_type3, false);
            holder.setVisible(R.id.ll_class_type4, false);
            holder.setText(R.id.tv_grab_remake, traindata.grabRemake);
            holder.setGone(R.id.grab_money_tag, StringUtils.isEmpty(traindata.grabLabel));
            holder.setText(R.id.grab_money_tag, traindata.grabLabel);
        } else {
            // Non-grab rows hide the grab layout so a reused view doesn't keep it.
            holder.setVisible(R.id.grab_layout, false);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrainScheduleAndDetailBean.ScheduleData.Traindata item) {
        //防空
        if (item == null) {
            return;
        }
        scheduleInfo(holder, item);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * 弹出提示框
     */
    public void mAlert(PopContent content) {
        // A null content shows nothing.
        if (content == null) {
            return;
        }

        PopWindow.a_2 popWindow = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n(content.title)
                .j(content.message)
                .h(true);

        // Buttons are added in array order, and a null or empty array adds none.
        PopItemAction[] buttons = content.buttons;
        if (buttons != null && buttons.length > 0) {
            for (int i = 0; i < buttons.length; i++) {
                popWindow.a(buttons[i]);
            }
        }
        // Every setting and button is applied before this final call.
        popWindow.p();
    }

    /**
     * 重置不精确的提示
     */
    public void resetNoAccurateTip() {
        // Restores the defaults under which neither banner is shown and the count is 0.
        showNoAccurateTopTip = false;
        showNoAccurateNum = 0;
        showNoAccurateMiddleTipPosition = -1;
    }

    /**
     * Clears the outline and rebinds every row.
     */
    public void resetSelectPosition() {
        setSelectPosition(-1);
    }

    public void setSelectPosition(int pos) {
        selectposition = pos;
        // Rebinds all rows because the old and new outlined cards both need new backgrounds.
        notifyDataSetChanged();
    }

    /**
     * 设置不准确的提示
     *
     * @param middlePos 显示在多少的下边，目前只能配置一个
     * @param num       提示中显示的数量
     */
    public void setShowNoAccurateMiddleTipPosition(int middlePos, int num) {
        // Resetting first turns the top banner off, so only the middle banner can be active.
        // Nothing is rebound here, so the caller must refresh the list.
        resetNoAccurateTip();
        this.showNoAccurateMiddleTipPosition = middlePos;
        this.showNoAccurateNum = num;
    }

    /**
     * 设置不准确的提示
     *
     * @param num 提示中显示的数量
     */
    public void setShowNoAccurateTopTip(boolean isShow, int num) {
        // Resetting first clears the middle position, so only the top banner can be active; as
        // above, no rebind happens here.
        resetNoAccurateTip();

        showNoAccurateTopTip = isShow;
        showNoAccurateNum = num;
    }

    /**
     * 设置改签列表的数据
     */
    public void setTicketChangingData(String orderId, String oldTicketId, String changeOldDate, String passNameInfo) {
        // Only stores the values for the next detail page launch; rows are not rebound.
        orderNo = orderId;
        this.oldTicketId = oldTicketId;
        this.changeOldDate = changeOldDate;
        passengerName = passNameInfo;
    }
}
