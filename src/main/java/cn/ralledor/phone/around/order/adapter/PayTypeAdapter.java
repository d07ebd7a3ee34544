/*
 * Draws each PayWay as a row with a method icon, its name, an optional tip and a selection ring.
 * Only one row is marked at a time. select holds that row's position and starts at 0, so the first
 * row is marked until selectOne changes it and redraws every row. The row icon is picked from the
 * paytradename code.
 */
package cn.ralledor.phone.around.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.around.order.bean.PayWay;

import java.util.List;

public class PayTypeAdapter extends MyBaseAdapter <PayTypeAdapter.ViewHolder, PayWay> {

    private String[] defaultTips;
    private int select = 0;//选择了哪个付款方式

    public PayTypeAdapter(Context context, int layout, List<PayWay> paywayList, Class<ViewHolder> viewHolderclass, View.OnClickListener itemViewClick) {
        super(context, layout, paywayList, viewHolderclass, itemViewClick);
        defaultTips = context.getResources().getStringArray(R.array.paylistTips);
    }

    /**
     * No bounds check; a position outside the list leaves no row marked.
     */
    public void selectOne(int select){
        this.select = select;
        this.notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    /**
     * Codes compared with PayWay.paytradename; codes 2 and 5 share the same icon.
     */
    private final int PAYWAY_ZFB = 1;
    private final int PAYWAY_YL = 2;
    private final int PAYWAY_YLQ = 5;
    private final int PAYWAY_WX = 6;
    private final int PAYWAY_JD = 9;
    private final int PAYWAY_YZF = 10;
    private final int PAYWAY_WT = 33;

    @Override
    protected void setItemView(ViewHolder vh,  PayWay payway, int position) {
        vh.tv_head_paytype.setText(payway.paytradenameval);
        vh.tv_activite_tip.setVisibility(View.GONE);
        //选择方式
        if(select == position){
            vh.img_select.setImageResource(R.drawable.icon_choosed_green);
        }else{
            vh.img_select.setImageResource(R.drawable.icon_annular_gray);
        }

        //设置支付方式
        switch (payway.paytradename){
            // A code that matches no case leaves the icon as it was.
            case PAYWAY_ZFB:
                vh.iv_left_paytype.setImageResource(R.drawable.paylist_zfb);
                break;
            case PAYWAY_YL:
                vh.iv_left_paytype.setImageResource(R.drawable.paylist_yl);
                break;
            case PAYWAY_YLQ:
                vh.iv_left_paytype.setImageResource(R.drawable.paylist_yl);
                break;
            case PAYWAY_WX:
                vh.iv_left_paytype.setImageResource(R.drawable.paylist_wx);
                break;
            case PAYWAY_JD:
                vh.iv_left_paytype.setImageResource(R.drawable.paylist_jd);
                break;
            case PAYWAY_YZF:
                vh.iv_left_paytype.setImageResource(R.drawable.paylist_yzf);
                break;
            case PAYWAY_WT:
                vh.iv_left_paytype.setImageResource(R.drawable.paylist_ywt);
                break;
        }

        //支付方式描述
        if(StringUtils.isNotEmpty(payway.getwaydecription)){
            // Shown only for a non-empty description and hidden otherwise, so a recycled row never
            // keeps another method's tip.
            vh.tv_activite_tip.setText(payway.getwaydecription);
            vh.tv_activite_tip.setVisibility(View.VISIBLE);
        }else {
            vh.tv_activite_tip.setVisibility(View.GONE);
        }

    }

    /**
     * Passed to the constructor as viewHolderclass together with the row layout.
     */
    public static class ViewHolder{
        public ImageView iv_left_paytype;//支付方式图标
        public TextView tv_head_paytype;//支付方式名称
        public TextView tv_activite_tip;//活动提示.
        public ImageView img_select;
    }
}
