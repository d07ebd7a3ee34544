/*
 * Lists the user's saved passengers with a check icon, lets the user pick those whose card type is
 * supported, and hands each pick, un-pick and edit request to an IPassengerCheckMax host. The
 * selection is kept in mapChecked, keyed by the string form of each id, so it survives view
 * recycling and can be seeded from outside with setSelectPassenger. The host must supply data
 * through setOftenUserData and itself through setIPassenger before rows are drawn, because getView
 * reads both without null checks. Positions passed to the host index into the list given to
 * setOftenUserData.
 */
package cn.ralledor.phone.specialline.order.adapter;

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
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.OftenUseHolder;

public class SpecialManagerpassengerinitAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater inflate;//解析器
    /**
     * Maps each id string to the id value itself; a row counts as chosen when its id is a key here
     * whose value matches, as isContain checks.
     */
    private Map<String, String> mapChecked = null;//选中的几个乘车人
    private List<OftenUse> oftenUses = null;//数据本体
    private IPassengerCheckMax iPassenger;
    /**
     * Tested with String.contains against each passenger's card type, so it is a substring match:
     * with the default "1", a card type of "1" can be picked. When it is null, no row is
     * selectable.
     */
    private String supportList = "1";//支持的证件类型

    public SpecialManagerpassengerinitAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);//做了一个解析器
        if (mapChecked == null) {
            mapChecked = new HashMap<>();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        final ViewHolder holder;
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();//new holder
            view = inflate.inflate(R.layout.item_personal_info, null);
            holder.check_selct_passenger = view
                    .findViewById(R.id.check_selct_passenger);//选择乘车人的imageView

            holder.v_line = view.findViewById(R.id.v_line);//横线
            holder.user_castId = view
                    .findViewById(R.id.user_castId);//证件+证件号码
            holder.user_name = view
                    .findViewById(R.id.user_name);//姓名
            holder.img_modify_passenger = view
                    .findViewById(R.id.img_modify_passenger);


            holder.ll_message = view.findViewById(R.id.ll_message);
            holder.tv_bottomtip = view.findViewById(R.id.tv_bottomtip);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // getCount returns 0 for null or empty data, so a row is only requested when oftenUses has
        // an entry at this position.
        final OftenUse bean = oftenUses.get(position);
        String caseID = bean.getCurrentTypeFrontName();
        //证件编号
        String secureCardid = bean.getSecureCardid();
        holder.user_castId.setText(caseID
                + "："
                + secureCardid);//证件type+ ： +证件id
        //姓名
        holder.user_name.setText(StringUtils.nullToEmpty(bean.getName()));

        holder.img_modify_passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is left entirely to the host, which is told only the position.
                iPassenger.editorPassenger(position);
            }
        });
        // The icon's tag comes from the shared OftenUseHolder.oftenUseList at the same position,
        // not from oftenUses.
        holder.check_selct_passenger.setTag(OftenUseHolder.oftenUseList.get(
                position));

        final ViewHolder finalHolder = holder;
        holder.ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting checks, in order, that the card type is supported and that the host's
                // limit is not reached (checkMax returning true blocks the pick); only then are
                // the host, the map and the icon updated. Deselecting updates the map before
                // telling the host.
                if (!isContain(position)) { //选中
                    if (supportList == null || !supportList.contains(bean.getCardtype())) {
                        return;
                    }

                    if (iPassenger.checkMax(position)) {
                        return;
                    }
                    iPassenger.selectPassenger(position);
                    mapChecked.put(bean.getId().toString(), bean.getId());
                    finalHolder.check_selct_passenger.setImageResource(R.drawable.allpay_selected);

                } else {     //取消
                    mapChecked.remove(bean.getId().toString());
                    iPassenger.removePassenger(position);
                    finalHolder.check_selct_passenger.setImageResource(R.drawable.allpay_unselect);
                }

            }
        });




        // The icon is redrawn from mapChecked on every bind so a recycled view does not keep
        // another passenger's state.
        if (isContain(position)) {
            holder.check_selct_passenger.setImageResource(R.drawable.allpay_selected);
        } else {
            holder.check_selct_passenger.setImageResource(R.drawable.allpay_unselect);
        }


        final String cardtype = bean.getCardtype();
        // Unsupported card types hide the check icon and show a tip naming the type in a greyed
        // row; the click handler refuses them as well.
        if (supportList != null && supportList.contains(cardtype)) {


            holder.check_selct_passenger.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setVisibility(View.GONE);
            holder.user_name.setTextColor(ColorUtil.getColorSafe(context, R.color.b3));
            holder.user_castId.setTextColor(ColorUtil.getColorSafe(context, R.color.b8));
        } else {
            holder.check_selct_passenger.setVisibility(View.GONE);
            holder.tv_bottomtip.setVisibility(View.VISIBLE);
            holder.tv_bottomtip.setText(context.getResources().getString(R.string.tip_manger_passeger, bean.getCurrentTypeName()));
            holder.user_name.setTextColor(ColorUtil.getColorSafe(context, R.color.b6));
            holder.user_castId.setTextColor(ColorUtil.getColorSafe(context, R.color.b6));
        }
        return view;
    }

    public void setIsSelectOrderCompare(Boolean isSelectOrderCompare) {
    }

    /**
     * Replaces the whole selection with the given passengers' ids; the list is not redrawn here,
     * so rows show the change on their next bind.
     */
    public void setSelectPassenger(List<OftenUse> ssPassegers) {
        mapChecked.clear();
        for (int i = 0; i < ssPassegers.size(); i++) {
            OftenUse oftenUse = ssPassegers.get(i);
            mapChecked.put(oftenUse.getId().toString(), oftenUse.getId());
        }
    }

    class ViewHolder {
        View v_line;//横线
        ImageView check_selct_passenger;//选择乘车人的imageView
        TextView user_castId, user_name;//证件号码和姓名
        ImageView img_modify_passenger;
        LinearLayout ll_message;
        TextView tv_bottomtip;

    }

    /**
     * 设置
     * 用户数据
     */
    public void setOftenUserData(List<OftenUse> oftenUses) {
        this.oftenUses = oftenUses;
    }

    public void setIPassenger(IPassengerCheckMax iPassenger) {
        this.iPassenger = iPassenger;
    }


    @Override
    public int getCount() {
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


    /**
     * 比较所有选中的数据的id值
     *
     * @return true 表明含有 数据里面有选中的
     * false 表明没有
     */
    private boolean isContain(int position) {
        // Looks up the row's id string in mapChecked and checks that the stored value equals it; a
        // missing key gives false.
        String id1 = oftenUses.get(position).getId().toString();
        String id2 = null;
        try {
            id2 = mapChecked.get(oftenUses.get(position).getId().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id2 != null) {
            if (id2.equals(id1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes which card types are selectable; rows already drawn keep their look until they are
     * bound again.
     */
    public void setSupportList(String supportList) {
        this.supportList = supportList;
    }
}
