/*
 * Shows saved passengers (OftenUse) as list rows with name, ID number, mobile and a card-type
 * label, and each row has a delete button and a setting action. The list comes in through
 * setOftenUserData. The adapter never changes it: every row action goes back to the IPassenger
 * owner as a row position. Deleting first opens a confirm TipDialog, then picks the positions to
 * remove by reading the shared PassengerCache.oftenUses, so that cache must hold the same
 * passengers in the same order as the adapter's list.
 */
package cn.ralledor.phone.ship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.specialline.data.PassengerCache;

import java.util.List;

public class ShipOrderPassengerAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private IPassenger iPassenger;
    private List<OftenUse> oftenUses;
    /**
     * One dialog field serves all rows; each delete tap replaces it, and both dialog buttons
     * dismiss whatever dialog this field holds when they run.
     */
    private TipDialog tipDialog;

    public ShipOrderPassengerAdapter(Context context, IPassenger iPassenger) {
        this.context = context;
        this.iPassenger = iPassenger;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before the list asks for its count, because getCount and getView read
     * oftenUses without a null check; no refresh is triggered here.
     */
    public void setOftenUserData(List<OftenUse> oftenUsers) {
        this.oftenUses = oftenUsers;
    }

    @Override
    public int getCount() {
        return this.oftenUses.size();
    }

    @Override
    public Object getItem(int position) {
        return this.oftenUses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int select_positon, View view, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and reused, with the holder kept in the view tag to avoid
        // repeated findViewById lookups.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_ship_passengermessage, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OftenUse oftenUse = oftenUses.get(select_positon);
        // Listeners are set again on every bind so a recycled row reports its current position,
        // not the one it was created for.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog = new TipDialog(context, "提示", "确定删除该乘车人吗？",
                    new String[]{"取消", "确定"}, new View.OnClickListener[]{new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // select_positon indexes PassengerCache.oftenUses here, so that list must
                        // be in the same order as oftenUses. If it is null or too short, nothing
                        // is removed and the dialog stays open.
                        if (PassengerCache.oftenUses != null) {
                            if (PassengerCache.oftenUses.size() > select_positon) {
                                // A flag of "0" removes every entry from select_positon onward
                                // that shares its id; any other flag removes just that position.
                                if ("0".equals(PassengerCache.oftenUses.get(select_positon).getChildrenFlag())) {               //需要查找多个
                                    // The walk goes downward, so the entry at select_positon is
                                    // compared against itself last and removed last. If
                                    // removePassenger(i) deletes index i, the reference entry and
                                    // the indices still to visit keep their places. Example with
                                    // ids [A, B, A] and select_positon 0: i=2 removes A, i=1 keeps
                                    // B, i=0 removes A.
                                    for (int i = PassengerCache.oftenUses.size() - 1; i >= 0; i--) {
                                        OftenUse temp = PassengerCache.oftenUses.get(i);
                                        // Entries before the tapped position are never checked,
                                        // even with the same id.
                                        if (i >= select_positon) {
                                            if (PassengerCache.oftenUses.get(select_positon).getId().equals(temp.getId())) {
                                                iPassenger.removePassenger(i);
                                            }
                                        }
                                    }
                                } else {                                                                       //不需要查找多个
                                    iPassenger.removePassenger(select_positon);
                                }
                                tipDialog.dismiss();
                            }
                        }
                    }
                }});
                tipDialog.show();
            }
        });


        holder.tv_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iPassenger.selectPassenger(select_positon);
            }
        });

        //身份证TextView
        holder.tv_card_num.setText(oftenUse.getCurrentTypeFrontName());
        // 身份证号
        holder.user_castId.setText(StringUtils.safeText(oftenUse.getCardid()));
        //乘车人名称
        holder.user_name.setText(StringUtils.safeText(oftenUse.getName()));
        //电话
        holder.user_phone.setText(StringUtils.safeText(oftenUse.getMobile()));

        return view;
    }

    public interface IPassenger {
        public void selectPassenger(int position);

        public void removePassenger(int postion);
    }

    class ViewHolder {
        ImageView img_delete;
        TextView user_name;
        TextView user_castId;
        TextView user_phone;
        TextView tv_setting, tv_card_num;

        public ViewHolder(View convertView) {
            this.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            this.user_name = (TextView) convertView.findViewById(R.id.user_name);
            this.user_castId = (TextView) convertView.findViewById(R.id.user_castId);
            this.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            this.tv_setting = (TextView) convertView.findViewById(R.id.tv_setting);
            this.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
        }
    }
}
