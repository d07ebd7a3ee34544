/*
 * Fills payment method rows for a base adapter that is given the layout, the list, the holder
 * class and a click listener. For each row, setItemView sets the method name, an icon chosen by
 * the numeric trade type, and an optional description tip. It also sets a selected or unselected
 * mark by comparing the row position with the single selected position kept here. selectOne moves
 * that position and redraws every row.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.trip.bean.PayWay;

import java.util.List;

public class PayTypeAdapter extends MyBaseAdapter<PayTypeAdapter.ViewHolder, PayWay> {

    /**
     * Trade type codes that the switch maps to icons.
     */
    private final int PAYWAY_ZFB = 1;//支付宝
    private final int PAYWAY_YL = 2;
    private final int PAYWAY_YLQ = 5;
    private final int PAYWAY_WX = 6;//微信
    private final int PAYWAY_JD = 9;//京东
    private final int PAYWAY_YZF = 10;
    private final int PAYWAY_WT = 33;

    /**
     * Starts at 0, so the first row is shown selected before any call to selectOne.
     */
    private int select = 0;//选择项

    private String[] defaultTips;

    public PayTypeAdapter(Context context, int layoutId, List<PayWay> list, Class<ViewHolder> viewHolderClass, View.OnClickListener clickListener) {
        super(context, layoutId, list, viewHolderClass, clickListener);
        defaultTips=context.getResources().getStringArray(R.array.paylistTips);
    }

    /**
     * Stores one position, so at most one row is marked. The value is not range-checked, and a
     * position outside the list marks no row.
     */
    public void selectOne(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @Override
    protected void setItemView(ViewHolder viewHolder, PayWay payWay, int position) {

        viewHolder.tv_head_paytype.setText(payWay.paytradenameval);
        viewHolder.tv_activite_tip.setVisibility(View.GONE);
        //设置是否选中
        if (select == position) {
            viewHolder.img_select.setImageResource(R.drawable.icon_choosed_blue);
        } else {
            viewHolder.img_select.setImageResource(R.drawable.icon_annular_gray);
        }
        //设置支付方式的图片
        switch (payWay.paytradename) {
            case PAYWAY_ZFB:
                //支付宝
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_zfb);
                break;
            case PAYWAY_YL:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_yl);
                break;
            case PAYWAY_YLQ:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_yl);
                break;
            case PAYWAY_WX:
                //微信
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_wx);
                break;
            case PAYWAY_JD:
                //京东
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_jd);
                break;
            case PAYWAY_YZF:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_yzf);
                break;
            case PAYWAY_WT:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_ywt);
                break;
        }
        //设置活动描述
        if (StringUtils.isNotEmpty(payWay.getwaydecription)) {
            viewHolder.tv_activite_tip.setText(payWay.getwaydecription);
            viewHolder.tv_activite_tip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_activite_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Public and static with public fields, as its class object is passed to the base adapter's
     * constructor.
     */
    public static class ViewHolder {
        public ImageView img_select, iv_left_paytype;
        public TextView tv_head_paytype, tv_activite_tip;
    }
}
