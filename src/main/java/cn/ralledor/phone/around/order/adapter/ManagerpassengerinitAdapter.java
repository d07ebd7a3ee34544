/*
 * Lists saved travellers with a tick box on each row and lets the user pick up to pessengernum of
 * them. The selection is kept in mapChecked, keyed and valued by traveller id. setSelectPassenger
 * seeds it, and row taps update it. Each tap-driven change is also reported to an IPassenger by
 * position. A traveller can be ticked only if its card type occurs in supportList; any other
 * traveller is greyed, loses the tick box and edit icon, and shows a tip instead. setOftenUserData
 * must supply a list before rows are drawn.
 */
package cn.ralledor.phone.around.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.around.order.ui.AddPassengerAroundActivity;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理乘车人列表
 */
public class ManagerpassengerinitAdapter extends BaseAdapter {
    private List<OftenUse> oftenUses = null;
    private Context context;
    private final LayoutInflater inflate;

    private IPassenger iPassenger;
    /**
     * Card types the trip accepts, tested as a substring, so with "1,2" a card type of "2"
     * matches; a null value makes every traveller unselectable.
     */
    private String supportList = "1";
    private int pessengernum;// 最大乘车人数
    /**
     * Holds the id of each selected traveller under that same id; its size is the count compared
     * against pessengernum.
     */
    private Map<String, String> mapChecked = null;

    public ManagerpassengerinitAdapter(Context context, int pessengernum) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
        this.pessengernum = pessengernum;
        if (mapChecked == null) {
            mapChecked = new HashMap<>();
        }
    }


    /**
     * Replaces the whole selection with the given travellers' ids, collapsing duplicates because
     * ids are keys; it neither redraws the list nor notifies IPassenger.
     */
    public void setSelectPassenger(List<OftenUse> oftenUse) {
        mapChecked.clear();
        for (int i = 0; i < oftenUse.size(); i++) {
            OftenUse fu = oftenUse.get(i);
            mapChecked.put(fu.getId().toString(), fu.getId());
        }
    }


    public void setIPassenger(IPassenger mIPassenger) {
        this.iPassenger = mIPassenger;
    }

    /**
     * Stored by reference and not redrawn; a null or empty list makes getCount return 0.
     */
    public void setOftenUserData(List<OftenUse> oul) {
        this.oftenUses = oul;
    }


    public void setIsSelectOrderCompare(Boolean isSelectOrderCompare) {
    }

    public void setSupportList(String support) {
        this.supportList = support;
    }

    @Override
    public int getCount() {
        // Zero for both a null and an empty list, so no rows show before data is set.
        return oftenUses != null && oftenUses.size() > 0 ? oftenUses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return oftenUses != null && oftenUses.size() > 0 ? oftenUses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View newview;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            newview = inflate.inflate(R.layout.managerpassengerinit_item_coach,null);
            holder.check_selct_passenger = (ImageView) newview.findViewById(R.id.check_selct_passenger);
            holder.v_line = newview.findViewById(R.id.v_line);
            holder.user_castId = (TextView) newview.findViewById(R.id.user_castId);
            holder.user_name = (TextView) newview.findViewById(R.id.user_name);
            holder.user_phone = (TextView) newview.findViewById(R.id.user_phone);
            holder.rl_message = (RelativeLayout) newview.findViewById(R.id.rl_message);
            holder.img_modify_passenger = (ImageView) newview.findViewById(R.id.img_modify_passenger);
            holder.ll_message = (LinearLayout) newview.findViewById(R.id.ll_message);
            holder.tv_bottomtip = (TextView) newview.findViewById(R.id.tv_bottomtip);
            newview.setTag(holder);
        } else {
            newview = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Everything below runs on every bind, recycled rows included, so each visible state is
        // set in both branches.
        final OftenUse oftenUse = oftenUses.get(position);
        String cadtypeString = oftenUse.getCurrentTypeFrontName();//证件类型 默认用证件类型
        String cadidString = oftenUse.getSecureCardid();//证件号码
        // Shows the card type name, a full-width colon, then the card number from getSecureCardid.
        holder.user_castId.setText(cadtypeString + "：" + cadidString);
        holder.user_name.setText(StringUtils.formatName(oftenUse.getName()));
        holder.user_phone.setText(context.getResources().getString(R.string.user_passengerlist_phone, StringUtils.formatMobile(oftenUse.getMobile())));
        holder.img_modify_passenger.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // IPassenger is told first, then the edit screen opens; iPassenger must be set
                // before any tap, or this call throws.
                iPassenger.editorPassenger(position);
                jumpEditorPassenger(oftenUse, position);
            }
        });
        //行程乘车人不支持就灰色不能选，这里存入tag中，方便点击时判断
        holder.check_selct_passenger.setTag(AroundCache.selectTags.get(position));
        //点击条目
        holder.ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a ticked traveller unticks it; the image is changed directly rather than
                // through a redraw.
                if (isContain(position)) {
                    // 联系人已选中，点击取消选中
                    holder.check_selct_passenger.setImageResource(R.drawable.select_false);
                    mapChecked.remove(oftenUse.getId().toString());
                    iPassenger.removePassenger(position);
                } else {
                    // 若联系人不存在，则：
                    // 1.判断是否可选择，若不可以则不做任何操作
                    // 联系人不存在,则检查supportList，判断是否可以选中
                    if (supportList == null) {
                        return;
                    }

                    // A card type not found in supportList makes the tap do nothing.
                    if (supportList.contains(oftenUse.getCardtype())) {
                        // 2.若可以选择，则判断是否超过最大乘车人数
                        if (pessengernum - mapChecked.size() <= 0) {
                            // 若超过，则Toast提示
                            holder.check_selct_passenger.setImageResource(R.drawable.select_false);
                            // Reached once the map already holds pessengernum entries, e.g.
                            // pessengernum 3 with 3 ticked gives 3 - 3 = 0.
                            MyApplication.showToast("最多只能添加" + pessengernum + "位游玩人");
                        } else {
                            // 若没超过，则选中，展示颜色
                            holder.check_selct_passenger.setImageResource(R.drawable.select_true);
                            // 添加到选中容器
                            iPassenger.selectPassenger(position);
                            // 加入到选中Map
                            mapChecked.put(oftenUse.getId().toString(), oftenUse.getId());
                        }
                    }
                }
            }
        });
        // 监视勾的状态
        if (isContain(position)) {
            // 从已选中列表中取得ID，若跟当前position中id对应，则表明该乘车人已选中
            holder.check_selct_passenger.setImageResource(R.drawable.select_true);
        } else {
            // 从已选中列表中取得ID，若跟当前position中id不对应，则表明该乘车人未选中
            holder.check_selct_passenger.setImageResource(R.drawable.select_false);
        }

        // 联系人确定为有可选中的乘车人
        if (supportList != null && supportList.contains(oftenUse.getCardtype())) {
            // 显示选择框
            holder.check_selct_passenger.setVisibility(View.VISIBLE);
            // Selectable rows restore the visibility and colours that a recycled grey row may have
            // left behind.
            holder.tv_bottomtip.setVisibility(View.GONE);
            holder.user_name.setTextColor(context.getResources().getColor(R.color.common_text));
            holder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_second));
            holder.user_phone.setTextColor(context.getResources().getColor(R.color.common_text_second));
            holder.img_modify_passenger.setVisibility(View.VISIBLE);
        } else {
            // 联系人不可选中
            holder.check_selct_passenger.setVisibility(View.GONE);
            holder.tv_bottomtip.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setText(context.getResources().getString(R.string.user_unsunonsupport_tip_trip, oftenUse.getCurrentTypeName()));
            holder.user_name.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            holder.user_castId.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            holder.user_phone.setTextColor(context.getResources().getColor(R.color.common_text_gray));
            // INVISIBLE rather than GONE, so the icon keeps its space and the row layout does not
            // shift.
            holder.img_modify_passenger.setVisibility(View.INVISIBLE);
        }
        return newview;
    }

    /**
     * 判断当前联系人是否在已选中的联系人列表中
     *
     * @param position 当前联系人的位置标识
     * @return Boolean 是否存在
     */
    private boolean isContain(int position) {
        // Compares the id stored in the map with the row's own id; a lookup that throws is logged
        // and treated as not selected.
        String selectedId = oftenUses.get(position).getId().toString();
        String checkId = null;
        try {
            checkId = mapChecked.get(oftenUses.get(position).getId().toString());
        } catch (Exception e) {
            checkId = null;
            e.printStackTrace();
        }
        return checkId != null && checkId.equals(selectedId) ? true : false;
    }

    /**
     * 点击进入编辑
     *
     * @param oftenUse 乘车人信息
     */
    private void jumpEditorPassenger(OftenUse oftenUse, int position) {
        // The edit screen gets classname, stautename and position in a Bundle, plus the traveller
        // under oftenuse; these keys must match what that activity reads.
        Intent intent = new Intent(context, AddPassengerAroundActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classname", "PassengerEditor");
        bundle.putString("stautename", "update");
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        intent.putExtra("oftenuse", oftenUse);
        context.startActivity(intent);
    }

    class ViewHolder {
        ImageView check_selct_passenger;// 选择框
        View v_line;// 分割线
        TextView user_castId;// 证件号
        TextView user_name;// 姓名
        TextView user_phone;// 电话
        ImageView img_modify_passenger;// 修改游玩人
        LinearLayout ll_message;
        RelativeLayout rl_message;
        TextView tv_bottomtip;//底部显示支持的证件类型
    }

}
