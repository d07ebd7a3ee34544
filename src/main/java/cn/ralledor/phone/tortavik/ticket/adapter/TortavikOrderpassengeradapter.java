/*
 * Lists the passengers entered for an order. Each row shows the card type prefix, name, ID number
 * and phone of one OftenUse, with delete and edit icons. Clicks are forwarded by row index to the
 * IPassenger set on the adapter, which does the removal or editing. Data is supplied through
 * setOftenUserData.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;

import com.jdpaysdk.author.R;

import java.util.List;

//旅客信息列表

public class TortavikOrderpassengeradapter extends BaseAdapter {
    private final LayoutInflater inflate;
    private Context context;
    /**
     * Held by reference; a null or empty list gives zero rows.
     */
    private List<OftenUse> oftenUses;
    /**
     * When true, row 0's message block has its margins zeroed.
     */
    private boolean changeDistance = false;//是否需要去掉首项的边距
    private IPassenger iPassenger;

    public TortavikOrderpassengeradapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int select_positon, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.list_all_tortavik_orderpassengeradapter_item, null);
            holder = new ViewHolder();
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.img_editor = (ImageView) convertView.findViewById(R.id.img_editor);
            holder.user_castId = (TextView) convertView.findViewById(R.id.user_castId);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.tv_cardtype = (TextView) convertView.findViewById(R.id.tv_cardtype);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Sets all four margins of ll_message to zero on the first row only when changeDistance is
        // on.
        if (select_positon == 0 && changeDistance) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_message.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            holder.ll_message.setLayoutParams(layoutParams);
        }
        // Row 9 hides its line_end view.
        if (select_positon == 9) {
            convertView.findViewById(R.id.line_end).setVisibility(View.GONE);
        }
        OftenUse useinfo_default = oftenUses.get(select_positon);
        //名字前缀
        holder.tv_cardtype.setText(useinfo_default.getCurrentTypeFrontName());
        // Missing ID, name or phone values are shown as empty text through nullToEmpty.
        holder.user_castId.setText(StringUtils.nullToEmpty(useinfo_default.getIdnum()));
        holder.user_name.setText(StringUtils.nullToEmpty(useinfo_default.getName()));
        holder.user_phone.setText(StringUtils.nullToEmpty(useinfo_default.getPhonenum()));
        // The handler captures the bound index; iPassenger must be set before a click, since it is
        // called without a null check.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPassenger.removePassenger(select_positon);
            }
        });
        holder.img_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPassenger.editorPassenger(select_positon);
            }
        });
        return convertView;
    }

    /**
     * Read during binding, so it applies to rows bound after the call.
     */
    public void setChangeDistance(boolean changeDistance) {
        this.changeDistance = changeDistance;
    }

    public void setIPassenger(IPassenger iPassenger) {
        this.iPassenger = iPassenger;
    }


    /**
     * Stores the list without notifying, so the caller must refresh the list view afterwards.
     */
    public void setOftenUserData(List<OftenUse> oftenUses) {
        this.oftenUses = oftenUses;
    }

    /**
     * Child views of one row, found once at inflation and kept in the row's tag.
     */
    class ViewHolder {
        TextView tv_cardtype;
        TextView user_name;
        TextView user_phone;
        TextView user_castId;
        ImageView img_delete;
        ImageView img_editor;
        LinearLayout ll_message;
    }
}
