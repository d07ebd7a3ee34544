/*
 * Row for one special-seat fee option that lets the user choose how many passengers take it by
 * editing feeCount on the bound SeatFeeBean in place. With seatCount 1 it shows a toggle, and
 * tapping the row flips feeCount between 0 and 1. With seatCount above 1 it shows plus and minus
 * buttons that step feeCount between 0 and seatCount. After each change, updataUI redraws the row
 * and the SeatClick listener, if one is set, receives the same bean.
 */
package cn.ralledor.phone.train.train2021.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.bean.GrabSpecialSeatFeeResult;

public class TrainApplyOrderSpecialSeatChoiceView extends RelativeLayout {
    /**
     * Object handed in by the caller. Clicks write feeCount into it directly, and the listener is
     * passed this same reference.
     */
    private GrabSpecialSeatFeeResult.SeatFeeBean data;
    private Context mContext;
    private View mSpecialSeatView;
    private ImageView ivMinus, ivAdd, ivSelect;
    private TextView tvName, tvNameSingle,tvPriceBottom, tvNumber,tvPriceTop;//名字，单个价格说明，数量

    private  SeatClick mSeatClick;
    public TrainApplyOrderSpecialSeatChoiceView(Context context) {
        this(context, null);
    }

    public TrainApplyOrderSpecialSeatChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainApplyOrderSpecialSeatChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.train_apply_order_special_seat_choice_view, this);
        mSpecialSeatView = findViewById(R.id.rl_seat_content);
        ivMinus = findViewById(R.id.iv_reduce);
        ivAdd = findViewById(R.id.iv_add);
        ivSelect = findViewById(R.id.iv_choice_select);
        tvName = findViewById(R.id.tv_seat_choice_name);
        tvNameSingle=findViewById(R.id.tv_seat_choice_name_single);
        tvPriceBottom = findViewById(R.id.tv_choice_price_bottom);
        tvNumber = findViewById(R.id.tv_choice_number);
        tvPriceTop = findViewById(R.id.tv_choice_price_top);
        /**
         * 点击地方数量1和0切换
         */
        mSpecialSeatView.setOnClickListener((v)-> {
                // The toggle works only when seatCount is exactly 1. Any feeCount other than 1,
                // including 0, becomes 1.
                if(!isSingleMode())return;
                if (data.feeCount == 1) {
                    data.feeCount = 0;
                } else {
                    data.feeCount=1;
                }
                updataUI();
                if(null!=mSeatClick){
                    mSeatClick.countChange(data);
                }
        });

        /**
         * 点击减号
         */
        ivMinus.setOnClickListener((v)-> {
                if(!isMultipleMode())return;
                // The count stops at 0, but a tap at 0 still redraws and notifies the listener
                // with the unchanged bean.
                if (data.feeCount > 0) {
                    data.feeCount = data.feeCount - 1;
                }
                updataUI();
                if(null!=mSeatClick){
                    mSeatClick.countChange(data);
                }
        });

        /**
         * 点击加号
         */
        ivAdd.setOnClickListener(view -> {
            if(!isMultipleMode())return;
            // The upper bound is seatCount. Example: with seatCount 3, feeCount goes 0, 1, 2, 3,
            // and a fourth tap only sends the limit message through MyApplication.reportEvent,
            // with no redraw or listener call.
            if (data.feeCount < data.seatCount) {
                data.feeCount = data.feeCount + 1;
                updataUI();
                if(null!=mSeatClick){
                    mSeatClick.countChange(data);
                }
            }else{
                MyApplication.reportEvent("已达到已选乘客人数上限，无法继续添加");
            }
        });
    }

    /**
     * @return 是否多人模式
     */
    private boolean isMultipleMode(){
        // Both mode checks return false when there is no data, so every click handler does nothing
        // before setData.
        if(data==null){
            return false;
        }
        return data.seatCount>1;
    }

    /**
     * @return 是否单人模式
     */
    private boolean isSingleMode(){
        if(data==null){
            return false;
        }
        return data.seatCount==1;
    }

    /**
     * Passing null hides the content row and does not notify the listener.
     */
    public void setData(GrabSpecialSeatFeeResult.SeatFeeBean data) {
        this.data=data;
        updataUI();
    }

    public void setSeatClick(SeatClick seatClick) {
        mSeatClick = seatClick;
    }

    public interface SeatClick{
        void countChange( GrabSpecialSeatFeeResult.SeatFeeBean data);
    }

    public void updataUI(){
        // Layout mode is chosen from seatCount on every call, so a new bean can switch the row
        // between toggle and stepper.
        if(null==data){
            mSpecialSeatView.setVisibility(GONE);
            return;
        }
        tvName.setText(data.feeName);
        tvNameSingle.setText(data.feeName);
        if (data.seatCount > 1) {
            tvNameSingle.setVisibility(GONE);
            tvPriceTop.setVisibility(GONE);
            ivSelect.setVisibility(GONE);
            tvName.setVisibility(VISIBLE);
            tvPriceBottom.setVisibility(VISIBLE);
            tvNumber.setVisibility(VISIBLE);
            ivAdd.setVisibility(VISIBLE);
            ivMinus.setVisibility(VISIBLE);
            // Stepper price text is ¥, then price, then /人, with the current count shown between
            // the buttons.
            tvPriceBottom.setText("¥" + data.price + "/人");
            tvNumber.setText(String.valueOf(data.feeCount));
            // At the bounds the icons switch to their alternate drawables. Example: seatCount 2
            // with feeCount 2 puts train_sale_added on plus, and feeCount 0 puts
            // train_sale_reduced on minus.
            if(data.feeCount==data.seatCount) {
                ivAdd.setImageResource(R.drawable.train_sale_added);
            }else{
                ivAdd.setImageResource(R.drawable.train_sale_add);
            }

            if(data.feeCount==0) {
                ivMinus.setImageResource(R.drawable.train_sale_reduced);
            }else{
                ivMinus.setImageResource(R.drawable.train_sale_reduce);
            }
        } else {
            // Toggle layout is used for seatCount 1 and also for 0 or negative counts, though
            // clicks work only at exactly 1. The selected icon shows only when feeCount equals 1.
            tvNameSingle.setVisibility(VISIBLE);
            tvPriceTop.setVisibility(VISIBLE);
            ivSelect.setVisibility(VISIBLE);
            tvName.setVisibility(GONE);
            tvPriceBottom.setVisibility(GONE);
            tvNumber.setVisibility(GONE);
            ivAdd.setVisibility(GONE);
            ivMinus.setVisibility(GONE);
            tvPriceTop.setText("¥" + data.price + "/人");
            if (data.feeCount == 1) {
                ivSelect.setImageResource(R.drawable.train_choice_select);
            } else {
                ivSelect.setImageResource(R.drawable.train_choice_unselect);
            }
        }
    }
}
