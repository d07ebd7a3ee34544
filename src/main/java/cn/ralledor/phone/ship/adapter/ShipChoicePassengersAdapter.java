/*
 * Backs the passenger picker list: each row shows a passenger's name, masked card number with its
 * type label, and formatted phone, plus a selection icon. The selected passengers live in
 * mapChecked, keyed by id. That map can be seeded with setSelectPassenger and is toggled by row
 * taps. Every add, removal, edit and limit check is delegated to the IPassengerCheckMax callback
 * by row index. Rows whose card type is not in supportList are greyed out and cannot be selected.
 * The callback must be set before any row is tapped.
 */
package cn.ralledor.phone.ship.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.specialline.data.PassengerCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择乘客界面的 Adapter 用来展示List
 */
public class ShipChoicePassengersAdapter extends BaseAdapter {

    /**
     * Rows come straight from this list. getCount and getItem return 0 and null when it is null or
     * empty.
     */
    private List<OftenUse> oftenUses = null;
    private Context context;

    public ShipChoicePassengersAdapter(Context context) {
        super();
        this.context = context;
        inflate = LayoutInflater.from(context);
        // Field initializers run before this body, so mapChecked is still null here and a new map
        // is always created.
        if (mapChecked == null) {
            mapChecked = new HashMap<>();
        }
    }

    /**
     * Selected passengers, with the id text as key and the id as value. isContain counts a row as
     * selected only when both agree.
     */
    private Map<String, String> mapChecked = null;

    /**
     * Replaces the whole selection: the map is cleared first, so passengers missing from the list
     * become unselected. Rows redraw only when the list is refreshed.
     */
    public void setSelectPassenger(List<OftenUse> list) {
        mapChecked.clear();
        for (int i = 0; i < list.size(); i++) {
            OftenUse othUse = list.get(i);
            mapChecked.put(othUse.getId().toString(), othUse.getId());
        }
    }

    private IPassengerCheckMax iPassenger;

    public void setIPassenger(IPassengerCheckMax iPassenger) {
        this.iPassenger = iPassenger;
    }

    public void setOftenUserData(List<OftenUse> oftenUses) {
        this.oftenUses = oftenUses;
    }

    @Override
    public int getCount() {
        return (oftenUses != null && oftenUses.size() > 0) ? oftenUses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (oftenUses != null && oftenUses.size() > 0) ? oftenUses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private final LayoutInflater inflate;

    public void setIsSelectOrderCompare(Boolean aBoolean) {

    }

    /**
     * Card types that may be selected, "1" by default. Matching uses String.contains, so "1,2"
     * accepts card type "2", and any card type occurring as a substring matches.
     */
    private String supportList = "1";

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate.inflate(R.layout.shipchoicepassengers_item_coach, null);

            holder.check_selct_passenger = (ImageView) convertView.findViewById(R.id.check_selct_passenger);
            holder.v_line = convertView.findViewById(R.id.v_line);
            holder.user_castId = (TextView) convertView.findViewById(R.id.user_castId);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.rl_message = (RelativeLayout) convertView.findViewById(R.id.rl_message);
            holder.img_modify_passenger = (ImageView) convertView.findViewById(R.id.img_modify_passenger);
            holder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
            holder.tv_bottomtip = (TextView) convertView.findViewById(R.id.tv_bottomtip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OftenUse oftenUse = oftenUses.get(position);
        String type_tip = oftenUse.getCurrentTypeFrontName();
        String castId = oftenUse.getSecureCardid();

        // Prefixes the masked card number with the passenger's card type label and a full-width
        // colon.
        holder.user_castId.setText(type_tip + "：" + castId);
        holder.user_name.setText(StringUtils.nullToEmpty(oftenUse.getName()));
        holder.user_phone.setText(context.getResources().getString(R.string.user_passengerlist_phone, StringUtils.formatMobile(oftenUse.getMobile())));

        // The edit icon hands the row index, not the passenger, to the callback, so the callback
        // must resolve it against the same list.
        holder.img_modify_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPassenger.editorPassenger(position);
            }
        });

        // Tags the checkbox with the cached passenger at the same index, so
        // PassengerCache.oftenUses must be at least as long as the rows shown.
        holder.check_selct_passenger.setTag(PassengerCache.oftenUses.get(position));
        holder.rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected row is deselected whatever its card type. An unselected row is added
                // only when its card type is supported, so taps on unsupported rows do nothing.
                if (isContain(position)) {
                    mapChecked.remove(oftenUse.getId().toString());
                    iPassenger.removePassenger(position);
                    holder.check_selct_passenger.setImageResource(R.drawable.ship_select_false);
                } else {
                    if (supportList != null && supportList.contains(oftenUse.getCardtype())) {
                        //大于最大乘客限制
                        if (iPassenger.checkMax(position)) {
                            // When checkMax reports the limit reached, the tap stops before the
                            // map or icon changes, so the row stays unselected.
                            return;
                        }

                        // The callback is told first, then the map and icon change, so the
                        // callback sees the state before this selection.
                        iPassenger.selectPassenger(position);
                        mapChecked.put(oftenUse.getId().toString(), oftenUse.getId());
                        holder.check_selct_passenger.setImageResource(R.drawable.ship_select_true);
                    }
                }
            }
        });

        // The icon is reset on every bind because a recycled view still shows the previous row's
        // state.
        if (isContain(position)) {
            holder.check_selct_passenger.setImageResource(R.drawable.ship_select_true);
        } else {
            holder.check_selct_passenger.setImageResource(R.drawable.ship_select_false);
        }

        // The same card type check as in the tap handler decides the styling. Supported rows show
        // the icon and normal colours. Others hide the icon, use grey text and show a tip naming
        // the card type.
        if (supportList != null && supportList.contains(oftenUse.getCardtype())) {
            holder.check_selct_passenger.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setVisibility(View.GONE);
            holder.user_name.setTextColor(context.getResources().getColor(R.color.common_text));
            holder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_second));
            holder.user_phone.setTextColor(context.getResources().getColor(R.color.common_text_second));
        } else {
            holder.check_selct_passenger.setVisibility(View.INVISIBLE);
            holder.tv_bottomtip.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setText(context.getResources().getString(R.string.user_unsunonsupport_tip_qtrip, oftenUse.getCurrentTypeName()));
            holder.user_name.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            holder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            holder.user_phone.setTextColor(context.getResources().getColor(R.color.common_text_gray));
        }


        return convertView;
    }

    /**
     * Looks up the row's id text and returns true only when the stored value equals that text. Ids
     * missing from the map give false.
     */
    private boolean isContain(int i) {
        String s = oftenUses.get(i).getId().toString();
        String temp = null;
        try {
            temp = mapChecked.get(oftenUses.get(i).getId().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp != null && temp.equals(s);
    }

    /**
     * Takes effect from the next bind or tap. With null, no row passes either card type check, so
     * no row can be selected and all rows are greyed out.
     */
    public void setSupportList(String supportList) {
        this.supportList = supportList;
    }

    class ViewHolder {
        ImageView check_selct_passenger, img_modify_passenger;
        View v_line;
        TextView user_name;
        TextView user_castId;
        TextView user_phone;
        //整个的布局可以点击
        RelativeLayout rl_message;
        LinearLayout ll_message;
        TextView tv_bottomtip;


    }

}
