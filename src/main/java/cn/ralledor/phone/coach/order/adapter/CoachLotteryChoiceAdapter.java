/*
 * Single-choice list of lottery options for a coach order, built on ChoiceRecycleAdapter with at
 * most one selected item. The click callback installed in the constructor reports an emptied
 * selection as choiceNone and resets currentNum to 0. Any other click reports the list's first
 * element through changeTo. Each row's label and quantity come from the option's type and from
 * currentNum, which setNum updates for every row.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CoachLotteryChoiceAdapter extends ChoiceRecycleAdapter<CoachOrderReady.LotteryCodeBean, BaseViewHolder> {

    public final static int DEFAULT_NONE=-1;
    private int currentNum = 0;
    private ChoiceChangeCallBack mChoiceChangeCallBack;

    public CoachLotteryChoiceAdapter(@Nullable List<CoachOrderReady.LotteryCodeBean> data) {
        super(R.layout.item_coach_lottery_choice, data);

        setMaxCount(1);
        setItemClickCallBack(new ItemClickCallBack() {
            @Override
            protected void itemClickDone(int position, SparseArray<CoachOrderReady.LotteryCodeBean> choiceList, List<CoachOrderReady.LotteryCodeBean> datas) {
                if (mChoiceChangeCallBack == null) {
                    return;
                }
                if (datas == null || datas.size() == 0) {
                    setNum(0);
                    mChoiceChangeCallBack.choiceNone(position);
                } else {
                    if (datas.size() >= 0) {
                        mChoiceChangeCallBack.changeTo(position, datas.get(0));
                    }
                }

            }
        });
    }


    public void setChoiceChangeCallBack(ChoiceChangeCallBack callBack) {
        this.mChoiceChangeCallBack = callBack;
    }

    public interface ChoiceChangeCallBack {
        void choiceNone(int oldPosition);

        void changeTo(int oldPosition, CoachOrderReady.LotteryCodeBean newChoice);
    }


    @Override
    protected void convert(BaseViewHolder holder, CoachOrderReady.LotteryCodeBean goods) {
        if (goods == null) {
            return;
        }
        int position = holder.getLayoutPosition();


        // Type "1" is a fixed single share: the label becomes "仅一份" and the quantity is always 1.
        // Any other type shows "每票" + count + "份" and a quantity that getBuyNum computes from
        // currentNum.
        String name = "每票" + goods.count + "份";
        if ("1".equals(goods.lotterycodetype)) {
            holder.setText(R.id.tv_num, "1");
            name = "仅一份";
        } else {
            int buyNum=goods.getBuyNum(currentNum);
            holder.setText(R.id.tv_num, String.valueOf(buyNum));
        }
        holder.setText(R.id.tv_baoe, name);
        holder.setText(R.id.tv_amount, goods.amount);
        // Selection swaps both the switch icon and the row background; both branches set them so
        // recycled rows are restyled.
        if (isSelected(position)) {
            holder.setImageResource(R.id.iv_select, R.drawable.switch_on);
            holder.getView(R.id.rl).setBackgroundResource(R.drawable.bgshape_red);
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.switch_off);
            holder.getView(R.id.rl).setBackgroundResource(R.drawable.bgshape_grey16);
        }

        // Only the first row gets a 15dp left inset; other rows reset padding to zero.
        if (position == 0) {
            holder.itemView.setPadding(CommonUtils.dpToPxInt(getContext(), 15), 0, 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    public void setNum(int num) {
        this.currentNum = num;
        notifyDataSetChanged();
    }
}
