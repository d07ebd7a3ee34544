/*
 * Lists a user's saved passengers and lets them toggle which ones are selected. The number
 * selected is capped at pessengernum, and only passengers whose card type occurs in supportList
 * can be selected. The selection lives in mapChecked, keyed by passenger id; row clicks update it,
 * report the position to IPassenger, and isContain reads it when rows are redrawn. The edit icon
 * reports the position and then opens TripAddPassengerActivity in update mode.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.trip.ui.TripAddPassengerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生成乘客管理界面
 */
public class TripManagerPassengerinitAdapter extends BaseAdapter {

    private Context context;
    private List<OftenUse> oftenUses = null;
    private final LayoutInflater inflate;
    /**
     * Maximum number of passengers that may be selected at once.
     */
    private int pessengernum;
    /**
     * Selected passengers, with the id string as both key and value; presence of an id means
     * selected.
     */
    private Map<String, String> mapChecked = null;
    private IPassenger iPassenger;
    /**
     * Card types are tested with String.contains, so "1,2" accepts card type "2"; any card type
     * that appears as a substring is accepted.
     */
    private String supportList = "1";

    public TripManagerPassengerinitAdapter(Context context, int pessengernum) {
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.pessengernum = pessengernum;
        if (mapChecked == null) {
            mapChecked = new HashMap<String, String>();
        }
    }

    /**
     * Replaces the whole selection with the given passengers without checking the cap and without
     * refreshing the list.
     */
    public void setSelectPassenger(List<OftenUse> oftenUses) {
        mapChecked.clear();
        for (int i = 0; i < oftenUses.size(); i++) {
            OftenUse oftenUse = oftenUses.get(i);
            String oftenId = oftenUse.getId().toString();
            mapChecked.put(oftenId, oftenUse.getId());
        }
    }

    public void setIsSelectOrderCompare(Boolean isSelectOrderCompare) {
    }

    //selct listener
    public void setIPassenger(IPassenger iPassenger) {
        this.iPassenger = iPassenger;
    }

    public void setOftenUserData(List<OftenUse> oftenUseData) {
        this.oftenUses = oftenUseData;
    }

    public void setSupportList(String supportList) {
        this.supportList = supportList;
    }

    @Override
    public int getCount() {

        // A null or empty list gives an empty view.
        if (oftenUses != null && oftenUses.size() > 0) {
            return oftenUses.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (oftenUses != null && oftenUses.size() > 0) {
            return oftenUses.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflate
                    .inflate(R.layout.managerpassengerinit_item_trip, null);
            //关联
            viewHolder.check_selct_passenger = (ImageView) convertView.findViewById(R.id.check_selct_passenger);
            viewHolder.v_line = convertView.findViewById(R.id.v_line);
            viewHolder.user_castId = (TextView) convertView.findViewById(R.id.user_castId);
            viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.img_modify_passenger = (ImageView) convertView.findViewById(R.id.img_modify_passenger);
            viewHolder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
            viewHolder.tv_bottomtip = (TextView) convertView.findViewById(R.id.tv_bottomtip);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Safe to index here because getCount returned a nonzero size only when the list is
        // non-null.
        final OftenUse oftenUse = oftenUses.get(position);
        final ViewHolder finalHolder = viewHolder;
        String passType = oftenUse.getCurrentTypeFrontName();
        String passcardno = oftenUse.getSecureCardid();
        viewHolder.user_castId.setText(passType + "：" + passcardno);
        viewHolder.user_name.setText(StringUtils.nullToEmpty(oftenUse.getName()));
        // 点击编辑图标
        viewHolder.img_modify_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPassenger.editorPassenger(position);
                jumpEditorPassenger(oftenUse, position);
            }
        });
        viewHolder.check_selct_passenger.setTag(PassengerCache.tags.get(position));
        // Tapping the row toggles selection; for an unsupported card type, tapping an unselected
        // row does nothing.
        viewHolder.ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isContain(position)) {
                    if (supportList != null && supportList.contains(oftenUse.getCardtype())) {//证件类型受支持时才可选择
                        // Remaining slots are the cap minus the current selection. Example: a cap
                        // of 2 with 2 selected leaves 0, so the toast appears and the row stays
                        // unselected.
                        if (!(pessengernum
                                - (mapChecked.size())
                                > 0)) {
                            finalHolder.check_selct_passenger.setImageResource(R.drawable.select_false);
                            MyApplication.showToast("最多只能添加"
                                    + pessengernum + "位游玩人");
                        } else {
                            finalHolder.check_selct_passenger.setImageResource(R.drawable.select_true);
                            // The listener is told first and the map updated after, so inside
                            // selectPassenger this passenger is not yet counted as selected.
                            iPassenger.selectPassenger(position);
                            mapChecked.put((oftenUse.getId().toString()),
                                    oftenUse.getId());
                        }
                    }

                } else {
                    // Deselecting is allowed whatever the card type.
                    finalHolder.check_selct_passenger.setImageResource(R.drawable.select_false);
                    mapChecked.remove(oftenUse.getId().toString());
                    iPassenger.removePassenger(position);
                }


            }
        });
        // Reapplied on every bind because recycled views keep the previous row's image.
        if (isContain(position)) {
            viewHolder.check_selct_passenger.setImageResource(R.drawable.select_true);
        } else {
            viewHolder.check_selct_passenger.setImageResource(R.drawable.select_false);
        }
        if (supportList != null && supportList.contains(oftenUse.getCardtype())) {
            viewHolder.check_selct_passenger.setVisibility(View.VISIBLE);
            viewHolder.tv_bottomtip.setVisibility(View.GONE);
            viewHolder.user_name.setTextColor(context.getResources().getColor(R.color.common_text));
            viewHolder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_second));
            viewHolder.img_modify_passenger.setVisibility(View.VISIBLE);
        } else {
            viewHolder.check_selct_passenger.setVisibility(View.GONE);
            viewHolder.tv_bottomtip.setVisibility(View.VISIBLE);
            viewHolder.tv_bottomtip.setText(context.getResources().getString(R.string.user_unsunonsupport_tip_trip, oftenUse.getCurrentTypeName()));
            viewHolder.user_name.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            viewHolder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            viewHolder.img_modify_passenger.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    /**
     * 判断是否被包含
     */
    private boolean isContain(int position) {

        // Because stored values equal their keys, this amounts to a presence check by id.
        String id = oftenUses.get(position).getId().toString();

        String ret = null;
        try {
            ret = mapChecked.get(oftenUses.get(position).getId()
                    .toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret == null || !ret.equals(id)) {//空或id不对就是false
            return false;
        }
        return true;
    }

    class ViewHolder {
        ImageView check_selct_passenger;
        View v_line;
        TextView user_name;
        TextView user_castId;
        ImageView img_modify_passenger;
        LinearLayout ll_message;
        TextView tv_bottomtip;
    }


    private void jumpEditorPassenger(OftenUse cuuOftenUse, int position) {

        Intent intent3 = new Intent(context, TripAddPassengerActivity.class);
        Bundle bd3 = new Bundle();
        bd3.putString("classname", "PassengerEditor");
        bd3.putString("stautename", "update");
        bd3.putInt("position", position);
        intent3.putExtras(bd3);
        // putExtra compiles only because OftenUse is Serializable or Parcelable; the editor reads
        // it back under "oftenuse".
        intent3.putExtra("oftenuse", cuuOftenUse);
        context.startActivity(intent3);
    }

}
