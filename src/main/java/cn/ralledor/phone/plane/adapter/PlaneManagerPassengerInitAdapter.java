/*
 * Shows the saved plane passengers for selection, tracking the chosen ones by id in selectIds.
 * Tapping a row toggles it, and the edit icon asks the IPassenger listener to edit that position.
 * A passenger with a nouseval text is drawn as unavailable: its checkbox is hidden and the text
 * appears as a tip. Rows whose child flag differs from isShowChild are hidden. setData and
 * setSelectPassenger only update state, so the caller must refresh the list view afterwards.
 */
package cn.ralledor.phone.plane.adapter;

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
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.plane.bean.PlanePassenger;

import java.util.ArrayList;
import java.util.List;

public class PlaneManagerPassengerInitAdapter extends BaseAdapter {

    private IPassenger iPassenger;
    private Context context;
    private final LayoutInflater inflate;
    /**
     * Holds the string ids of the selected passengers; it is separate from the position-based
     * callbacks sent to iPassenger.
     */
    private List<String> selectIds = new ArrayList<>();
    private List<PlanePassenger> mPassengers = new ArrayList<>();
    private boolean isShowChild = false;

    public PlaneManagerPassengerInitAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);
        if (selectIds == null) {
            selectIds = new ArrayList<>();
        }
    }

    private boolean isContain(int position) {
        // Selection is decided by id, so it survives reordering of mPassengers. An exception
        // thrown during the lookup counts as not selected.
        String key = mPassengers.get(position).id.toString();
        try {
            if (selectIds.contains(key)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list.
        if (mPassengers != null && mPassengers.size() > 0) {
            return mPassengers.size();
        }
        return 0;
    }

    public List<PlanePassenger> getData() {
        // Returns the internal list itself, so changes made by callers affect the rows.
        return mPassengers;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there are no passengers, even for position 0.
        if (mPassengers != null && mPassengers.size() > 0) {
            return mPassengers.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getSelectIds() {
        // Returns the live selection list; adding to or removing from it changes which rows show
        // as checked.
        if (selectIds == null) {
            selectIds = new ArrayList<>();
        }
        return selectIds;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;

        if (convertView == null) {
            holder = new ViewHolder();
            itemView = inflate.inflate(R.layout.item_plane_manager_passenger_init, null);
            holder.check_selct_passenger = itemView.findViewById(R.id.check_selct_passenger);
            holder.v_line = itemView.findViewById(R.id.v_line);
            holder.user_castId = itemView.findViewById(R.id.user_castId);
            holder.user_name = itemView.findViewById(R.id.user_name);
            holder.user_ticket_type = itemView.findViewById(R.id.user_ticket_type);
            holder.img_modify_passenger = itemView.findViewById(R.id.img_modify_passenger);
            holder.ll_message = itemView.findViewById(R.id.ll_message);
            holder.tv_bottomtip = itemView.findViewById(R.id.tv_bottomtip);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // Made final so the click lambdas below use this row's passenger.
        final PlanePassenger passenger = mPassengers.get(position);
        String typeName = passenger.getCurrentTypeFrontName();
        String cardCode = passenger.getSecureCardid();
        holder.user_castId.setText(typeName + "：" + cardCode);
        holder.user_name.setText(StringUtils.nullToEmpty(passenger.name));
        holder.user_ticket_type.setText(StringUtils.nullToEmpty(passenger.getTickettypeval()));
        // Listeners are set again on every bind so that a recycled view acts on its current
        // position.
        holder.img_modify_passenger.setOnClickListener(v -> {
            if (iPassenger != null) {
                iPassenger.editorPassenger(position);
            }
        });
        holder.ll_message.setOnClickListener(v -> {
            // A passenger that is not selected and fails canChoice is ignored. Otherwise the
            // listener is told first, and then the id is recorded. The icon is changed directly
            // without notifying the adapter. Unlike the edit icon, this path calls iPassenger
            // without a null check, so setIPassenger must be called first.
            if (!isContain(position)) {
                if (!passenger.canChoice()) {
                    return;
                }
                iPassenger.selectPassenger(position);
                selectIds.add(passenger.id);
                holder.check_selct_passenger.setImageResource(R.drawable.select_true);
            } else {
                selectIds.remove(passenger.id);
                iPassenger.removePassenger(position);
                holder.check_selct_passenger.setImageResource(R.drawable.select_false);
            }
        });

        // Resets the icon from the selection on each bind, replacing any state left on a recycled
        // view.
        if (isContain(position)) {
            holder.check_selct_passenger.setImageResource(R.drawable.select_true);
        } else {
            holder.check_selct_passenger.setImageResource(R.drawable.select_false);
        }

        // A non-empty nouseval marks the passenger as unavailable: the checkbox is hidden, the tip
        // is shown and the text is dimmed. Otherwise all three are restored.
        if (StringUtils.isNotEmpty(passenger.nouseval)) {
            holder.check_selct_passenger.setVisibility(View.GONE);
            holder.tv_bottomtip.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setText(passenger.nouseval);
            holder.user_name.setTextColor(ColorUtil.getColorSafe(context, 2131099804));
            holder.user_castId.setTextColor(ColorUtil.getColorSafe(context, 2131099804));
        } else {
            holder.check_selct_passenger.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setVisibility(View.GONE);
            holder.user_name.setTextColor(ColorUtil.getColorSafe(context, 2131099801));
            holder.user_castId.setTextColor(ColorUtil.getColorSafe(context, 2131099805));
        }
        // 只显示与当前成人/儿童模式一致的乘客
        boolean isChild = passenger.isChild();
        // Only the content area is hidden, so the row still counts toward getCount. For example, a
        // child passenger with isShowChild false stays in the list but shows nothing.
        if (isShowChild == isChild) {
            holder.ll_message.setVisibility(View.VISIBLE);
        } else {
            holder.ll_message.setVisibility(View.GONE);
        }

        return itemView;
    }

    public void setData(List<PlanePassenger> data) {
        // Copies the entries into the internal list; a null argument simply clears it.
        mPassengers.clear();
        if (data != null) {
            mPassengers.addAll(data);
        }
    }

    public void setIPassenger(IPassenger iPassenger) {
        this.iPassenger = iPassenger;
    }

    /**
     * A null ids keeps the current selection. Otherwise the selection is rebuilt from loaded
     * passengers only, matching each comma-separated id exactly. For example, id "12" does not
     * match "123,45".
     */
    public void setSelectPassenger(String ids) {
        if (ids == null) {
            return;
        }
        if (mPassengers == null) {
            return;
        }
        // Ids that match no loaded passenger are dropped. For example, ids "3,9" with passengers 3
        // and 5 loaded leaves only "3" selected.
        selectIds.clear();
        for (int i = 0; i < mPassengers.size(); i++) {
            PlanePassenger tp = mPassengers.get(i);
            if (StringUtils.isListed(ids, tp.id)) {
                selectIds.add(tp.id);
            }
        }
    }

    public void setShowChild(boolean isShowChild) {
        // 默认成人界面
        this.isShowChild = isShowChild;
    }

    class ViewHolder {
        ImageView check_selct_passenger;
        View v_line;
        TextView user_castId;
        TextView user_name;
        TextView user_ticket_type;
        ImageView img_modify_passenger;
        LinearLayout ll_message;
        TextView tv_bottomtip;
    }
}
