/*
 * Shows insurance choices, one row per InsuranceInfoVO, with the premium per unit, the highest
 * cover amount and a check mark on items whose isSelected is true. Selection lives in the items
 * themselves, so the caller changes the flag and refreshes the adapter to move the check mark.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.order.bean.InsuranceInfoVO;

import java.util.List;

public class TrainInsuranceAdapter extends BaseAdapter {

    private List<InsuranceInfoVO> insuranceListLists;

    private Context context;

    public TrainInsuranceAdapter(Context context, List<InsuranceInfoVO> insuranceListItemBeans) {
        this.insuranceListLists = insuranceListItemBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return insuranceListLists.size();
    }

    @Override
    public Object getItem(int position) {
        return insuranceListLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in the tag for recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.train_rance_item, null);
            holder = new ViewHolder();
            holder.insurance_type_price = (TextView) convertView.findViewById(R.id.insurance_type_price);
            holder.insurance_maximum = (TextView) convertView.findViewById(R.id.insurance_maximum);
            holder.iv_gou = (ImageView) convertView.findViewById(R.id.iv_gou);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Premium and cover are concatenated as returned, e.g. a premium of 20 shows as 乘意险 ￥20/份.
        holder.insurance_type_price.setText("乘意险 ￥" + insuranceListLists.get(position).getPremium() + "/份");
        holder.insurance_maximum.setText("最高保额" + insuranceListLists.get(position).getDieinsureamount() + "元");
        // Visibility is set in both branches because a recycled row may still show the previous
        // item's check mark.
        if (insuranceListLists.get(position).isSelected()) {
            holder.iv_gou.setVisibility(View.VISIBLE);
        } else {
            holder.iv_gou.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView insurance_type_price, insurance_maximum;
        ImageView iv_gou;
    }
}
