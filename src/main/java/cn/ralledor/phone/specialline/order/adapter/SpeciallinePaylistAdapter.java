/*
 * Fills a payment-method list from a list of GateWay entries, where each row shows the gateway
 * name, an icon picked from its numeric code, a selected or unselected marker, and an optional
 * description line. The index in select is the shared state between the methods: getView compares
 * each position with it to choose the marker, selectOne changes it and redraws the list, and
 * getSelect lets the caller read it back. Because select starts at 0, the first gateway shows as
 * chosen before the user taps anything.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.GateWay;

import java.util.List;

/**
 * 选择支付方式列表
 */


public class SpeciallinePaylistAdapter extends BaseAdapter {
    /**
     * Codes compared with GateWay.getPaytradename() in getView to choose the row icon; codes 2 and
     * 5 both map to the same union icon.
     */
    private final int PAYWAY_ZFB = 1;
    private final int PAYWAY_YL = 2;
    private final int PAYWAY_YLQ = 5;
    private final int PAYWAY_WX = 6;
    private final int PAYWAY_JD = 9;
    private final int PAYWAY_YZF = 10;
    private final int PAYWAY_WT = 33;

    private Context context;
    /**
     * Held by reference, not copied; getCount treats null as an empty list, so the list then draws
     * no rows.
     */
    private List<GateWay> data;
    /**
     * Index into data of the chosen row; it is not checked against the list size, so a value
     * outside 0..size-1 marks no row as selected.
     */
    private int select = 0;//初始默认选中第一个

    public SpeciallinePaylistAdapter(Context context, List<GateWay> data) {
        this.context = context;
        this.data = data;

    }


    @Override
    public int getCount() {
        // Returning 0 for a null list means the list asks getView for no positions, so the later
        // data.get calls are not reached in that case.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when the list order changes.
        return position;
    }

    /**
     * Returns an index only; the caller maps it to a gateway with data.get(getSelect()).
     */
    public int getSelect() {
        return select;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with attachToRoot false so the list can attach the row itself; the holder
            // is stored in the view tag so findViewById runs only once per row view, and recycled
            // views reuse it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payway, parent, false);
            holder = new ViewHolder();
            //头标题
            holder.tv_head_paytype = (TextView) convertView.findViewById(R.id.tv_head_paytype);
            //选择按钮
            holder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
            //支付方式图标
            holder.iv_left_paytype = (ImageView) convertView.findViewById(R.id.iv_left_paytype);
            holder.tv_activite_tip = (TextView) convertView.findViewById(R.id.tv_activite_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position past the end of the list, or a null entry, gives no row view instead of an
        // IndexOutOfBounds or NullPointerException on the lines below.
        if (position >= data.size())
            return null;
        GateWay gateway = data.get(position);

        if (gateway == null) {
            return null;
        }

        // Both branches set an image because row views are recycled, so the previous row's marker
        // must be overwritten.
        if (select == position) {
            holder.img_select.setImageResource(R.drawable.payway_select);
        } else {
            holder.img_select.setImageResource(R.drawable.payway_dis);
        }
        //头标题
        holder.tv_head_paytype.setText(StringUtils.nullToEmpty(gateway.getPaytradenameval()));


        switch (gateway.getPaytradename()) {
            case PAYWAY_ZFB:
                holder.iv_left_paytype.setImageResource(R.drawable.ic_zhifubao);
                break;
            case PAYWAY_YL:
                holder.iv_left_paytype.setImageResource(R.drawable.ic_union_new);
                break;
            case PAYWAY_YLQ:
                holder.iv_left_paytype.setImageResource(R.drawable.ic_union_new);
                break;
            case PAYWAY_WX:
                holder.iv_left_paytype.setImageResource(R.drawable.ic_weixin);
                break;

            case PAYWAY_JD:
                holder.iv_left_paytype.setImageResource(R.drawable.ic_jd);
                break;
            case PAYWAY_YZF:
                holder.iv_left_paytype.setImageResource(R.drawable.ic_yunzhifu);
                break;
            case PAYWAY_WT:
                holder.iv_left_paytype.setImageResource(R.drawable.ic_pay_wt);
                break;
        }
        // The else branch hides the tip with GONE so a recycled row that showed a tip before
        // collapses the tip line when this gateway has no description.
        if (StringUtils.isNotEmpty(data.get(position).getwaydecription)) {
            holder.tv_activite_tip.setText(data.get(position).getwaydecription);
            holder.tv_activite_tip.setVisibility(View.VISIBLE);
        } else {
            holder.tv_activite_tip.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stores the new index and calls notifyDataSetChanged so every visible row is redrawn and the
     * old marker is cleared.
     */
    public void selectOne(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_head_paytype;
        TextView tv_bottom_paytype;
        ImageView img_select;
        ImageView iv_left_paytype;
        TextView tv_activite_tip;
    }

}
