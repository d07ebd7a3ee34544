/*
 * ListView adapter for choosing coach passengers from saved OftenUse records, showing name, card
 * type and number, and ticket type. Selection is stored as passenger ids in selectIds, and
 * isContain checks a row's id against that list. Row taps toggle selection and report it through
 * IPassenger, and the edit icon asks IPassenger to edit that row. Only passengers whose card type
 * appears in supportList can be selected; the rest show a tip and grey text. setOftenUserData and
 * setSelectPassenger change state without redrawing, so rows update only after
 * notifyDataSetChanged.
 */
package cn.ralledor.phone.coach.order.adapter;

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
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.ArrayList;
import java.util.List;

import session.GlobalState;

/**
 * 乘客信息列表适配器
 */
public class CoachManagerPassengerInitAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holding ids rather than positions keeps the selection on the same passenger if the list is
     * reloaded in another order.
     */
    private List<String> selectIds = new ArrayList<>();//选乘客记录的id

    public CoachManagerPassengerInitAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);
        if (selectIds == null) {
            selectIds = new ArrayList<>();
        }
    }

    private IPassenger iPassenger;

    private List<OftenUse> oftenUses = null;
    private final LayoutInflater inflate;

    /**
     * Tested with String.contains against each card type, so "1,2" lets card types "1" and "2" be
     * selected; the default allows "1".
     */
    private String supportList = "1";//支持选中的证件类型

    public void setIsSelectOrderCompare(Boolean isSelectOrderCompare) {
    }

    @Override
    public int getCount() {
        if (oftenUses != null && oftenUses.size() > 0) {
            return oftenUses.size();
        }
        return 0;
    }


    @Override
    public Object getItem(int position) {
        if (oftenUses != null && oftenUses.size() > 0) {
            return oftenUses.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, so changes the caller makes alter the selection directly.
     */
    public List<String> getSelectIds() {
        if (selectIds == null) {
            selectIds = new ArrayList<>();
        }
        return selectIds;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Holder reuse: views are looked up once when a row is inflated, stored as the tag, and
        // fetched back when the row is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate.inflate(R.layout.item_coach_manage_initpassenger, null);
            holder.check_selct_passenger = (ImageView) convertView.findViewById(R.id.check_selct_passenger);
            holder.v_line = convertView.findViewById(R.id.v_line);
            holder.user_castId = ((TextView) convertView.findViewById(R.id.user_castId));
            holder.user_name = ((TextView) convertView.findViewById(R.id.user_name));
            holder.user_ticket_type = ((TextView) convertView.findViewById(R.id.user_ticket_type));
            holder.img_modify_passenger = ((ImageView) convertView.findViewById(R.id.img_modify_passenger));
            holder.ll_message = ((LinearLayout) convertView.findViewById(R.id.ll_message));
            holder.tv_bottomtip = (TextView) convertView.findViewById(R.id.tv_bottomtip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OftenUse oftenUse = oftenUses.get(position);

        final String name = oftenUse.getName();
        String castId = oftenUse.getCurrentTypeFrontName();//证件名字
        String castIdNumber = oftenUse.getSecureCardid();//证件名字對應的證件號碼
        holder.user_castId.setText(castId + "：" + castIdNumber);
        holder.user_name.setText(StringUtils.nullToEmpty(name));
        holder.user_ticket_type.setText(StringUtils.nullToEmpty(oftenUse.getTickettypeval()));

        //编辑乘客
        holder.img_modify_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is reset on every bind and captures this bind's position, so edits
                // target the row as currently shown.
                if (iPassenger != null) {
                    iPassenger.editorPassenger(position);
                }
            }
        });

        // The shared GlobalState.oftenUseList is created if absent. The checkbox is tagged with
        // its entry at this position only when the list is long enough; otherwise the tag is left
        // as it was.
        if (GlobalState.oftenUseList == null) {
            GlobalState.oftenUseList = new ArrayList<>();
        }
        if (GlobalState.oftenUseList.size() > position) {
            holder.check_selct_passenger.setTag(GlobalState.oftenUseList.get(position));
        }

        final ViewHolder finalHolder = holder;
        holder.ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles selectIds, notifies IPassenger and swaps the icon in place without a
                // full refresh. Deselecting is always allowed, but selecting needs a supported
                // card type, so taps on unsupported rows do nothing.
                if (isContain(position)) {
                    //已选中,取消选中
                    selectIds.remove(oftenUse.getId());
                    iPassenger.removePassenger(position);
                    finalHolder.check_selct_passenger.setImageResource(R.drawable.select_icon02);
                } else {//还没有被选中
                    //支持应该证件类型的乘客才支持选中
                    if (supportList != null && supportList.contains(oftenUse.getCardtype())) {
                        iPassenger.selectPassenger(position);
                        selectIds.add(oftenUse.getId());
                        finalHolder.check_selct_passenger.setImageResource(R.drawable.select_icon);
                    }
                }
            }
        });
        // The icon is set from selectIds on every bind so a recycled view never shows another
        // row's state.
        if (isContain(position)) {

            holder.check_selct_passenger.setImageResource(R.drawable.select_icon);
        } else {

            holder.check_selct_passenger.setImageResource(R.drawable.select_icon02);

        }

        // Supported rows show the checkbox and normal colors. Unsupported rows hide it, show the
        // has_not_this_card_type tip filled with the passenger's current type name, and grey both
        // text lines.
        if (supportList != null && supportList.contains(oftenUse.getCardtype())) {

            holder.check_selct_passenger.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setVisibility(View.GONE);
            holder.user_name.setTextColor(ColorUtil.getColorSafe(context, R.color.default_txt_color));
            holder.user_castId.setTextColor(ColorUtil.getColorSafe(context, R.color.text_color));
        } else {

            holder.check_selct_passenger.setVisibility(View.GONE);
            holder.tv_bottomtip.setVisibility(View.VISIBLE);

            String currentTypeName = oftenUse.getCurrentTypeName();
            String str = context.getResources().getString(R.string.has_not_this_card_type, currentTypeName);
            holder.tv_bottomtip.setText(str);

            holder.user_name.setTextColor(ColorUtil.getColorSafe(context, R.color.text_color_tip));
            holder.user_castId.setTextColor(ColorUtil.getColorSafe(context, R.color.text_color_tip));

        }

        return convertView;
    }

    public void setIPassenger(final IPassenger iPassenger) {
        this.iPassenger = iPassenger;
    }

    class ViewHolder {
        ImageView check_selct_passenger;//复选框
        View v_line;
        TextView user_castId;
        TextView user_name;
        TextView user_ticket_type;
        ImageView img_modify_passenger;
        LinearLayout ll_message;
        TextView tv_bottomtip;
    }

    /**
     * Kept by reference; getCount, getItem and getView read it directly.
     */
    public void setOftenUserData(List<OftenUse> oftenUses) {

        this.oftenUses = oftenUses;
    }

    /**
     * Replaces the selection with the ids of loaded passengers whose id is listed in the
     * comma-separated ids string, with or without brackets, e.g. "[12, 34]" or "12,34,".
     * A null ids value or missing data leaves the selection unchanged. Rows are not refreshed
     * here.
     */
    public void setSelectPassenger(List<OftenUse> passengers) {
        // Joins each passenger's id with a trailing comma and hands the string to the String
        // overload, which does the matching.
        StringBuilder ids = new StringBuilder();
        for (OftenUse passenger : passengers) {
            ids.append(passenger.getId()).append(',');
        }
        setSelectPassenger(ids.toString());
    }

    public void setSelectPassenger(String ids) {
        if (ids == null) {
            return;
        }
        if (oftenUses == null) {
            return;
        }


        // Clearing happens only after both null checks pass. The selection is then rebuilt from
        // loaded passengers alone, so listed ids with no loaded passenger are dropped.
        selectIds.clear();
        for (int i = 0; i < oftenUses.size(); i++) {
            OftenUse oftenUse = oftenUses.get(i);
            if (StringUtils.isListed(ids, oftenUse.getId())) {
                selectIds.add(oftenUse.getId());
            }
        }
    }

    /**
     * The row's id is compared in string form; an exception from the contains call is logged and
     * treated as not selected.
     */
    private boolean isContain(int position) {
        String id = oftenUses.get(position).getId().toString();
        try {
            return selectIds.contains(id);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Read on each getView, so the new list applies to rows as they are next bound.
     */
    public void setSupportList(String supportList) {
        this.supportList = supportList;
    }
}
