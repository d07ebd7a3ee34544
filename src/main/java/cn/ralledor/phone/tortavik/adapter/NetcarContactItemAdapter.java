/*
 * Lists contacts in an AdapterView, each row with a name, a phone, edit and delete icons and a
 * checkbox, and forwards every tap to one OnOutClickListener with the row position. The checkbox
 * state comes first from the contact's isautoshare value and is then overridden by isStitchType.
 * Binding also sets isStitchChecked once any bound contact has isautoshare "1". Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package cn.ralledor.phone.tortavik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.bean.ContactRealutBean;

import java.util.List;

public class NetcarContactItemAdapter extends BaseAdapter {

    private Context context;
    private List<ContactRealutBean.Contact> contactLists;
    /**
     * Stays false until a bound contact has isautoshare "1" or the setter is called; binding never
     * sets it back to false.
     */
    private boolean isStitchChecked = false;  //默认不自动拼单

    /**
     * Read on every bind, so rows already shown follow a new value only after the list is
     * refreshed.
     */
    private int isStitchType = 0;   // 0 按联系人数据勾选，1 强制勾选拼单，2 强制不勾选拼单
    public int getIsStitchType() {
        return isStitchType;
    }

    public void setIsStitchType(int isStitchType) {
        this.isStitchType = isStitchType;
    }

    public boolean isStitchChecked() {
        return isStitchChecked;
    }

    public void setStitchChecked(boolean stitchChecked) {
        isStitchChecked = stitchChecked;
    }

    public NetcarContactItemAdapter(Context context, List<ContactRealutBean.Contact> contactLists) {
        this.context = context;
        this.contactLists = contactLists;
    }

    @Override
    public int getCount() {
        return contactLists.size();
    }

    @Override
    public Object getItem(int i) {
        return contactLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh view is inflated and looked up; recycled views reuse the holder saved in
        // their tag.
        if (view == null) {
            view = View.inflate(context, R.layout.netcar_contact_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            holder.iv_edit_passenger = (ImageView) view.findViewById(R.id.iv_edit_passenger);
            holder.iv_delete_passenger = (ImageView) view.findViewById(R.id.iv_delete_passenger);
            holder.check_selct_passenger = (CheckBox) view.findViewById(R.id.check_selct_passenger);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(contactLists.get(position).passengername);
        holder.tv_phone.setText(contactLists.get(position).passengerphone);
        // The old listener is removed first so that setting the checked state below does not fire
        // idCheckedClickListener for this recycled view.
        holder.check_selct_passenger.setOnCheckedChangeListener(null);
        //按联系人的自动拼单设置决定拼单按钮的默认勾选
        switch (contactLists.get(position).isautoshare) {
            // isautoshare must not be null, since a switch on a null String throws
            // NullPointerException; any value other than "1" or "0" leaves the checkbox as the
            // recycled view had it.
            case "1":
                holder.check_selct_passenger.setChecked(true);
                setStitchChecked(true);
                break;
            case "0":
                holder.check_selct_passenger.setChecked(false);
                break;
        }
        //强制拼单和不拼单
        switch (isStitchType) {
            // Applied after the contact's value, so a forced type wins; type 0 keeps the contact's
            // choice.
            case 1:
                holder.check_selct_passenger.setChecked(true);
                break;
            case 2:
                holder.check_selct_passenger.setChecked(false);
                break;
        }

        holder.iv_edit_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOutClickListener != null) {
                    onOutClickListener.editClickListener(position);
                }
            }
        });

        holder.iv_delete_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here or in the checkbox handler below, unlike the edit
                // handler, so the listener must be set before rows can be tapped.
                onOutClickListener.deleteClickListener(position);
            }
        });
        holder.check_selct_passenger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onOutClickListener.idCheckedClickListener(compoundButton,isChecked,position);
            }
        });

        return view;
    }


    class  ViewHolder {
        private TextView tv_name;
        private TextView tv_phone;
        private ImageView iv_edit_passenger;
        private ImageView iv_delete_passenger;
        private CheckBox check_selct_passenger;
    }


    private OnOutClickListener onOutClickListener;
    public void setOnOutClickListener(OnOutClickListener
                                              onOutClickListener) {
        this.onOutClickListener = onOutClickListener;
    }

    public interface OnOutClickListener {
        public void editClickListener(int position);
        public void deleteClickListener(int position);
        public void idCheckedClickListener(CompoundButton buttonView, boolean isChecked,int position);
    }
}
