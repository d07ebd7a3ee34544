/*
 * List adapter that shows saved passengers as rows of card type, id number, name and phone, built
 * from the item_ztc_passenger layout. It keeps a single selected row index that toggles. It sends
 * delete and edit taps to an IPassenger callback, identified by row position. Data and the
 * callback are supplied through setters, and each recycled row view carries a ViewHolder in its
 * tag so child lookups happen only once per inflated view.
 */
package cn.ralledor.phone.ztc.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.List;

public class ZtcOrderpassengeradapter extends BaseAdapter {

    /**
     * Returns -1 when no row is selected.
     */
    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Index of the selected row, or -1 for none; getView compares it to each position to set the
     * selected state of iv_contacts.
     */
    private int selectPosition = -1;

    /**
     * Toggles the selection: selecting 2 and then 2 again leaves -1, while selecting 2 and then 3
     * leaves 3. Only the field changes here, so rows show the new state the next time they are
     * bound.
     */
    public void setSelectPosition(int selectPosition) {
        if (selectPosition == this.selectPosition){
            this.selectPosition = -1;
        }else {
            this.selectPosition = selectPosition;
        }
    }
    private List<OftenUse> oftenUses;
    /**
     * When true, the first row's ll_message margins are set to zero in getView.
     */
    private boolean changeDistance = false;

    private Context context;
    private final LayoutInflater inflate;
    /**
     * Receives delete and edit taps; the click handlers call it directly, so it has to be set
     * before any row is tapped.
     */
    private IPassenger iPassenger;

    public ZtcOrderpassengeradapter(Context context){
        this.context = context;
        this.inflate = LayoutInflater.from(context);
    }

    public void setOftenUserData(List<OftenUse> oftenUses){
        this.oftenUses = oftenUses;
    }

    public void setIPassenger(IPassenger iPassenger){
        this.iPassenger = iPassenger;
    }

    public void setChangeDistance(boolean changeDistance){
        this.changeDistance = changeDistance;
    }



    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is never asked for a position.
        if (oftenUses!=null && oftenUses.size()>0){
            return oftenUses.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Null for a null or empty list; otherwise an out-of-range position is rejected by
        // List.get.
        if (oftenUses!=null && oftenUses.size()>0){
            return oftenUses.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // A new view is inflated only when none is recycled; the holder stored as its tag lets
            // later binds skip the findViewById calls.
            convertView = inflate.inflate(R.layout.item_ztc_passenger, null);
            holder = new ViewHolder();


            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.img_editor = (ImageView) convertView.findViewById(R.id.img_editor);
            holder.iv_contacts = (ImageView) convertView.findViewById(R.id.iv_contacts);
            holder.user_castId = (TextView) convertView.findViewById(R.id.user_castId);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.tv_cardtype = (TextView) convertView.findViewById(R.id.tv_cardtype);
            holder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
            holder.ll_contacts = (LinearLayout) convertView.findViewById(R.id.ll_contacts);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        // Only row 0 has its margins cleared, and only when changeDistance is set.
        if (position == 0 && changeDistance){
            LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) holder.ll_message.getLayoutParams();
            childParams.setMargins(0, 0, 0, 0);
            holder.ll_message.setLayoutParams(childParams);
        }



        // Reads the list directly, which relies on getView being called only for positions below
        // getCount.
        final OftenUse oftenUse = oftenUses.get(position);
        holder.tv_cardtype.setText(oftenUse.getCurrentTypeFrontName());
        holder.user_castId.setText(StringUtils.toDisplayText(oftenUse.getCardid()));
        holder.user_name.setText(StringUtils.toDisplayText(oftenUse.getName()));
        holder.user_phone.setText(StringUtils.toDisplayText(oftenUse.getMobile()));

        // Both branches set the state so that a recycled view does not keep a previous row's
        // selection.
        if (selectPosition == position){
            holder.iv_contacts.setSelected(true);
        }else {
            holder.iv_contacts.setSelected(false);
        }
        // Listeners are replaced on every bind so that each captures the position of the row it
        // now shows, not the row the view was first built for.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                iPassenger.removePassenger(position);
            }
        });
        // The edit callback hangs on the ll_contacts container rather than on img_editor, so a tap
        // anywhere in that area starts an edit.
        holder.ll_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPassenger.editorPassenger(position);
            }
        });


        return convertView;
    }

    /**
     * Caches the row's child views once per inflated view.
     */
    class ViewHolder {

        ImageView img_delete;
        ImageView img_editor;
        ImageView iv_contacts;
        TextView user_name;
        TextView user_castId;
        TextView user_phone;
        TextView tv_cardtype;
        LinearLayout ll_message , ll_contacts;

    }
}
