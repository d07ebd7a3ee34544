/*
 * Binds insurance options to a plain list. Each row shows the premium per copy and the maximum
 * cover, a recommended badge when its id equals the id given to setRecommonId, and a check icon
 * that mirrors the item's own isSelected flag. The adapter keeps no selection state of its own;
 * whoever changes that flag must refresh the list. The list passed to the constructor must not be
 * null, because getCount and getItem use it directly.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;

import java.util.List;

public class SpeciallineItalianInsuranceAdapter extends BaseAdapter {
    private Context context;
    private List<SpeciallineOrderReady.InsuranceInfoVOs> polyListLists;
    /**
     * Compared with each item's id in getView; a null value is first passed through
     * StringUtils.nullToEmpty, so equals is never called on null.
     */
    private String recommendpolicyid;

    public SpeciallineItalianInsuranceAdapter(Context context, List<SpeciallineOrderReady.InsuranceInfoVOs> polyListLists) {
        this.polyListLists = polyListLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return polyListLists.size();
    }

    @Override
    public Object getItem(int position) {
        return polyListLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate once per new row and keep the found views in the holder stored as the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_italian_insurance, null);
            holder = new ViewHolder();
            holder.insurance_type_price = (TextView) convertView.findViewById(R.id.insurance_type_price);
            holder.insurance_maximum = (TextView) convertView.findViewById(R.id.insurance_maximum);
            holder.iv_gou = (ImageView) convertView.findViewById(R.id.iv_gou);
            holder.iv_recommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.insurance_type_price.setText("乘意险 ¥" + polyListLists.get(position).premium + "/份");
        holder.insurance_maximum.setText("最高保额" + polyListLists.get(position).dieinsureamountval + "元");

        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not they
        // are recommended.
        if (StringUtils.nullToEmpty(recommendpolicyid).equals(polyListLists.get(position).id)) {
            holder.iv_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.iv_recommend.setVisibility(View.INVISIBLE);
        }
        // Both branches set the icon, because a recycled row would otherwise show another item's
        // state.
        if (polyListLists.get(position).isSelected()) {
            holder.iv_gou.setImageResource(R.drawable.allpay_selected);

        }else {
            holder.iv_gou.setImageResource(R.drawable.allpay_unselect);
        }

        return convertView;
    }

    /**
     * Does not redraw; the badge moves only after the list is refreshed.
     */
    public void setRecommonId(String recommendpolicyid) {
        this.recommendpolicyid = recommendpolicyid;
    }

    class ViewHolder {
        TextView insurance_type_price, insurance_maximum;
        ImageView iv_gou;
        ImageView iv_recommend;
    }

}
