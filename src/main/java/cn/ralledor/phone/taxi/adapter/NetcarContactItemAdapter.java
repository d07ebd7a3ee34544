/*
 * Binds a list of passenger contacts to rows showing name, phone, edit and delete icons, and a
 * checkbox. Row views are reused through a ViewHolder stored in each view's tag. Each row's
 * checkbox state comes first from the contact's isautoshare flag, then from isStitchType, which
 * can force every row on or off. Edit, delete and checkbox changes are passed to the
 * OnOutClickListener together with the row position. isStitchChecked records whether any bound
 * contact had isautoshare "1".
 */
package cn.ralledor.phone.taxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.bean.ContactRealutBean;

import java.util.List;

public class NetcarContactItemAdapter extends BaseAdapter {


    /**
     * Backing list, held by reference; getCount and getView read it directly, so changes to it
     * show up on the next redraw.
     */
    private List<ContactRealutBean.Contact> contactLists;
    private Context context;
    /**
     * Turns true inside getView for any contact whose isautoshare is "1", and is only reset
     * through setStitchChecked, so it reflects rows bound so far.
     */
    private boolean isStitchChecked = false;//是否拼车
    //1:全部选中，2:全部取消，其他:按联系人自身设置
    private int isStitchType = 0;

    /**
     * The list must be non-null, because getCount calls size() on it without a check.
     */
    public NetcarContactItemAdapter(Context context, List<ContactRealutBean.Contact> contactLists) {
        this.context = context;
        this.contactLists = contactLists;
    }

    @Override
    public int getCount() {
        return contactLists.size();
    }

    @Override
    public Object getItem(int position) {
        return contactLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its ViewHolder attached as the tag only when the ListView has
        // no view to recycle; otherwise the cached holder is reused.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_person_contact_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_contact_phone);
            viewHolder.iv_edit_passenger = (ImageView) convertView.findViewById(R.id.iv_edit_passenger);
            viewHolder.iv_delete_passenger = (ImageView) convertView.findViewById(R.id.iv_delete_passenger);
            viewHolder.check_selct_passenger = (CheckBox) convertView.findViewById(R.id.check_selct_passenger);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String name = contactLists.get(position).passengername;
        String phone = contactLists.get(position).passengerphone;
        viewHolder.tv_name.setText(name);
        viewHolder.tv_phone.setText(phone);

        // The old listener is removed first so that the setChecked calls below, made on a possibly
        // recycled view, do not report a change for this position.
        viewHolder.check_selct_passenger.setOnCheckedChangeListener(null);
        // The checkbox is set from the contact's own flag: "0" unchecks it, and "1" checks it and
        // marks isStitchChecked.
        switch (contactLists.get(position).isautoshare) {
            case "0":
                viewHolder.check_selct_passenger.setChecked(false);
                break;
            case "1":
                viewHolder.check_selct_passenger.setChecked(true);
                isStitchChecked = true;
                break;
        }
        // This runs after the per-contact switch, so types 1 and 2 override it. For example, a
        // contact with isautoshare "1" under type 2 shows unchecked, while type 0 keeps the
        // contact's value.
        switch (isStitchType) {
            case 0:
                break;
            case 1:
                viewHolder.check_selct_passenger.setChecked(true);
                break;
            case 2:
                viewHolder.check_selct_passenger.setChecked(false);
                break;
        }

        // The position is captured in the final parameter, so each click reports the row this view
        // was last bound to.
        viewHolder.iv_edit_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOutClickListener != null) {
                    onOutClickListener.editClickListener(position);
                }
            }
        });

        viewHolder.iv_delete_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOutClickListener.deleteClickListener(position);
            }
        });

        // The listener is attached only after the checked state is set, so it reports only later
        // changes to this row's checkbox.
        viewHolder.check_selct_passenger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onOutClickListener.idCheckedClickListener(buttonView, isChecked, position);
            }
        });
        return convertView;
    }

    /**
     * True once any bound contact had isautoshare "1", unless it was cleared with
     * setStitchChecked.
     */
    public boolean isStitchChecked() {
        return isStitchChecked;
    }

    public void setStitchChecked(boolean stitchChecked) {
        isStitchChecked = stitchChecked;
    }

    class ViewHolder {
        private TextView tv_name, tv_phone;
        private ImageView iv_edit_passenger, iv_delete_passenger;
        private CheckBox check_selct_passenger;
    }

    /**
     * Receives edit, delete and checkbox events for every row. It is set through
     * setOnOutClickListener.
     */
    private OnOutClickListener onOutClickListener;

    public interface OnOutClickListener {
        void editClickListener(int position);

        void deleteClickListener(int position);

        void idCheckedClickListener(CompoundButton compoundButton, boolean isChecked, int position);
    }


    public void setOnOutClickListener(OnOutClickListener onOutClickListener) {
        this.onOutClickListener = onOutClickListener;
    }

    /**
     * Read only in getView, so rows already on screen keep their old checkbox state until they are
     * bound again.
     */
    public void setIsStitchType(int type) {
        this.isStitchType = type;
    }

    public int getIsStitchType() {
        return isStitchType;
    }
}
