/*
 * Lists WayOfPay entries and marks one row as selected by its position. select starts at 0, so the
 * first row shows as chosen until selectOne stores another position and asks for a redraw.
 * getSelect returns that position to callers. Each row shows the name text, an icon picked from
 * the numeric paytradename code, and a description line that appears only when the entry has one.
 */
package cn.ralledor.phone.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

/**
 * 支付列表adapter
 */

public class PaylistAdapter extends BaseAdapter {

    private List<WayOfPay> data;
    private Context mContext;
    /**
     * This is a row position, not a payment code. It is not reset when the data changes. If it
     * points past the end of the list, no row shows the selected icon.
     */
    private int select = 0;
    /**
     * These values are matched against WayOfPay.paytradename in getView. PAYWAY_YL and PAYWAY_YLQ
     * share one icon.
     */
    private final int PAYWAY_ZFB = 1;
    private final int PAYWAY_YL = 2;
    private final int PAYWAY_YLQ = 5;
    private final int PAYWAY_WX = 6;
    private final int PAYWAY_JD = 9;
    private final int PAYWAY_YZF = 10;
    private final int PAYWAY_WT = 33;

    public PaylistAdapter(Context context, List<WayOfPay> list) {
        this.mContext = context;
        this.data = list;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list, so it throws when data is null.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelect() {
        return select;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot set to false applies the row root's
            // layout params without adding the row to the parent here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paylist, parent,false);
            viewHolder = new ViewHolder();

            viewHolder.tv_head_paytype = (TextView) convertView.findViewById(R.id.tv_head_paytype);
            viewHolder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
            viewHolder.iv_left_paytype = (ImageView) convertView.findViewById(R.id.iv_left_paytype);
            viewHolder.tv_activite_tip = (TextView) convertView.findViewById(R.id.tv_activite_tip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (position >= data.size()) return null;
        WayOfPay wayOfPay = data.get(position);
        if (wayOfPay == null) return null;

        // Both branches set an image, so a recycled row always loses the selection mark of the row
        // it showed before.
        if (select == position) {
            viewHolder.img_select.setImageResource(R.drawable.icon_paychoosed);
        } else {
            viewHolder.img_select.setImageResource(R.drawable.icon_annular_gray);
        }

        viewHolder.tv_head_paytype.setText(StringUtils.safeString(wayOfPay.paytradenameval));

        int way = wayOfPay.paytradename;
        // No case here handles other codes, so for those codes the icon view keeps whatever image
        // it last showed.
        switch (way) {
            case PAYWAY_ZFB:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_zfb);
                break;
            case PAYWAY_WT:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_ywt);
                break;
            case PAYWAY_YL:
            case PAYWAY_YLQ:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_yl);
                break;
            case PAYWAY_WX:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_wx);
                break;
            case PAYWAY_JD:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_jd);
                break;
            case PAYWAY_YZF:
                viewHolder.iv_left_paytype.setImageResource(R.drawable.paylist_yzf);
                break;
        }
        // The description is shown only when getwaydecription is non-empty. Visibility is set in
        // both branches so recycled rows are reset.
        if (StringUtils.isNotEmpty(data.get(position).getwaydecription)) {
            viewHolder.tv_activite_tip.setText(data.get(position).getwaydecription);
            viewHolder.tv_activite_tip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_activite_tip.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The position is not range-checked. notifyDataSetChanged redraws the rows so the mark moves
     * to the new position.
     */
    public void selectOne(int pos) {
        select = pos;
        notifyDataSetChanged();
    }

    class ViewHolder {

        TextView tv_bottom_paytype;
        TextView tv_head_paytype;
        TextView tv_activite_tip;
        ImageView img_select, iv_left_paytype;
    }
}
