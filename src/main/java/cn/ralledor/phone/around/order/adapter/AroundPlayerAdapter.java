/*
 * Binds a list of OftenUse travellers to rows showing name, phone and ID number, each with a
 * delete icon and a single-choice check box. Taps are not handled here; they are forwarded by row
 * position to an OutterListener that the host sets. The selection lives only in currentSelect. The
 * adapter reads it while drawing but never writes it, so the host must call setCurrentSelect and
 * redraw the list before a tap shows as a check.
 */
package cn.ralledor.phone.around.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.List;

/**
 * Class message:游玩人列表
 */
public class AroundPlayerAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to this list appear once the list is redrawn; getCount and
     * getView read it directly.
     */
    private List<OftenUse> oftenUses;    //用户数据源

    private Context context;

    private OutterListener outterListener;  //删除/选中点击事件接口

    /**
     * -1 matches no position, so no box is checked until the host picks a row.
     */
    private int currentSelect = -1;         //当前选中的游玩人位置

    /**
     * 构造函数
     *
     * @param context    上下文环境
     * @param oftenUses 用户数据源
     */
    public AroundPlayerAdapter(Context context, List<OftenUse> oftenUses) {
        this.context = context;
        this.oftenUses = oftenUses;
    }

    @Override
    public int getCount() {
        return oftenUses.size();
    }

    @Override
    public Object getItem(int i) {
        return oftenUses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated and its child views are cached in a ViewHolder stored as its
        // tag; a recycled row reuses that holder and skips the lookups.
        if (null == view) {
            view = View.inflate(context, R.layout.player_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            viewHolder.tv_idNum = (TextView) view.findViewById(R.id.tv_idNum);
            viewHolder.ll_contact = (LinearLayout) view.findViewById(R.id.ll_contact);
            viewHolder.cbtn_agreement = (CheckBox) view.findViewById(R.id.cbtn_agreement);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //删除点击事件
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (null != outterListener) {
                    outterListener.deleteListener(position);
                }
            }
        });
        // Both listeners are rebound on every call because a recycled row would otherwise report
        // the position it was first built for; a tap anywhere in the contact area counts as a
        // select.
        viewHolder.ll_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != outterListener) {
                    outterListener.checkedListener(position);
                }
            }
        });

        // Only the selected row's box is checked; redrawing a row never changes the selection.
        if (currentSelect == position) {
            viewHolder.cbtn_agreement.setChecked(true);
        } else {
            viewHolder.cbtn_agreement.setChecked(false);
        }
        viewHolder.tv_name.setText(oftenUses.get(position).getName()); //游玩人姓名
        viewHolder.tv_phone.setText(oftenUses.get(position).getMobile());       //游玩人电话
        viewHolder.tv_idNum.setText(oftenUses.get(position).getCardid());     //游玩人证件号
        return view;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    /**
     * Only stores the index and does not redraw, so notifyDataSetChanged must follow for the check
     * boxes to update.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    class ViewHolder {
        private ImageView iv_delete;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_idNum;
        private LinearLayout ll_contact;
        private CheckBox cbtn_agreement;
    }

    /**
     * 删除/加入常用联系人点击事件
     */
    public interface OutterListener {
        /**
         * Receives the tapped row's position rather than the OftenUse, as deleteListener does for
         * the delete icon; the host looks the traveller up itself.
         */
        void checkedListener(int position);

        void deleteListener(int position);
    }

    /**
     * 删除/加入常用联系人点击事件
     *
     * @param outterListener
     */
    public void setOutterListener(OutterListener outterListener) {
        this.outterListener = outterListener;
    }
}
