/*
 * Feeds a list widget with one row per GateWay payment option and remembers which row is chosen.
 * getView inflates or reuses a row through a ViewHolder, shows the on radio image only where the
 * row index equals select, sets the option's label, picks a channel icon from the numeric
 * paytradename code and shows or hides a tip. Callers move the choice with selectOne and read it
 * back with getSelect.
 */
package cn.ralledor.phone.tortavik.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.cityusecar.bean.GateWay;

import java.util.List;

/**
 * 网约车 支付方式列表适配器
 */
public class UseCarOrderPaylistAdapter extends BaseAdapter {

    /**
     * Channel codes compared with the integer parsed from GateWay.paytradename; codes 2 and 5
     * share one icon.
     */
    private final int PAYWAY_ZFB = 1; // 支付宝
    private final int PAYWAY_YL = 2; // 银联
    private final int PAYWAY_YLQ = 5; // 银联钱包
    private final int PAYWAY_WX = 6; //微信
    private final int PAYWAY_JD = 9; //京东
    private final int PAYWAY_YZF = 10; //翼支付
    private final int PAYWAY_WT = 33;//微通付

    private Context context;
    private List<GateWay> data;
    /**
     * Holds a row index, not an id, and starts at 0, so the first row shows as chosen until
     * selectOne runs; it is not checked against getCount.
     */
    private int select = 0;//默认第一个选中

    public UseCarOrderPaylistAdapter(Context context, List<GateWay> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getSelect() {
        return select;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cityorder_paylist_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_head_paytype = (TextView) view.findViewById(R.id.tv_head_paytype);
            holder.img_select = (ImageView) view.findViewById(R.id.img_select);

            holder.iv_left_paytype = (ImageView) view.findViewById(R.id.iv_left_paytype);
            holder.tv_activite_tip = (TextView) view.findViewById(R.id.tv_activite_tip);
            // The holder travels with the row view, so a reused row skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (i >= data.size()) return null;
        GateWay way = data.get(i);
        if (way == null)
            return null;

        if (select == i) {
            holder.img_select.setImageResource(R.drawable.radiobutton_on2);
        } else {
            holder.img_select.setImageResource(R.drawable.radiobutton_off2);
        }

        holder.tv_head_paytype.setText(StringUtils.nullToEmpty(way.paytradenameval));

        // A null or empty code becomes 0, which matches no case and leaves the icon as it was; a
        // non-numeric code makes parseInt throw NumberFormatException. Example: "6" parses to 6
        // and selects ic_pay_wxchat.
        int num = StringUtils.isNotEmpty(way.paytradename) ? Integer.parseInt(way.paytradename) : 0;
        switch (num) {
            case PAYWAY_ZFB://支付宝
                holder.iv_left_paytype.setImageResource(R.drawable.ic_pay_alipay);
                break;
            case PAYWAY_YL://银联
            case PAYWAY_YLQ://银联钱包
                holder.iv_left_paytype.setImageResource(R.drawable.ic_pay_cupwallet);
                break;
            case PAYWAY_WX://微信
                holder.iv_left_paytype.setImageResource(R.drawable.ic_pay_wxchat);
                break;
            case PAYWAY_JD://京东
                holder.iv_left_paytype.setImageResource(R.drawable.ic_pay_jdwallet);
                break;
            case PAYWAY_YZF://翼支付
                holder.iv_left_paytype.setImageResource(R.drawable.ic_pay_yzf);
                break;
            case PAYWAY_WT://微通付
                holder.iv_left_paytype.setImageResource(R.drawable.ic_pay_wt);
                break;
        }

        // The tip is hidden with GONE when the description is null or empty, so a reused row does
        // not keep an earlier tip.
        if (StringUtils.isNotEmpty(data.get(i).getwaydecription)) {
            holder.tv_activite_tip.setVisibility(View.VISIBLE);
            holder.tv_activite_tip.setText(data.get(i).getwaydecription);
        } else {
            holder.tv_activite_tip.setVisibility(View.GONE);
        }

        return view;
    }

    public void selectOne(int i) {
        // notifyDataSetChanged makes the widget call getView again, which moves the on image to
        // the new index.
        select = i;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_head_paytype, tv_bottom_paytype;
        ImageView img_select;

        TextView tv_activite_tip;
        ImageView iv_left_paytype;
    }
}
