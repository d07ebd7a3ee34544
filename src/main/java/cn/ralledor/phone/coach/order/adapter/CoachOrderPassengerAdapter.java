/*
 * Renders the coach order's passenger list, one row per passenger, showing document type, document
 * number, name, phone, a 1-based index and a ticket label taken from the children flag and ticket
 * type. Rows come from the list given to setOftenUserData. Delete, edit and add-child-ticket taps
 * are passed on by row position to IPassenger and to childrenTicketsCallback, so both must be set
 * before rows are tapped. Deletion looks up CoachConfig.passengers by row position, not this
 * adapter's list, so the two must match index for index. The add-child-ticket button follows the
 * "childticket" preference, which is read once when the adapter is built.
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

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.List;

public class CoachOrderPassengerAdapter extends BaseAdapter {


    private final LayoutInflater inflate;
    private Context context;

    private List<OftenUse> oftenUses;

    private TipDialog tipDialog;
    private IPassenger iPassenger;
    private AppConfig preferenceHandle;
    /**
     * Read only in the constructor, so a later change to the preference takes effect only in a new
     * adapter.
     */
    private int childticket=0; //0表示关闭，非0表示开启,控制儿童票

    private childrenTicketsCallback childrenTicketsCallback;

    /**
     * When true, row 0 has its ll_message margins set to zero.
     */
    private boolean changeDistance = false;


    public interface childrenTicketsCallback{
        void setChildrenTickets(int position);
    }
    public void setChildrenTicketsCallback(childrenTicketsCallback childrenTicketsCallback) {
        this.childrenTicketsCallback = childrenTicketsCallback;
    }

    public CoachOrderPassengerAdapter(Context context) {
       this.context=context;
        this.inflate = LayoutInflater.from(context);
        this.preferenceHandle = MyApplication.getPreferenceHandle();
        // Integer.parseInt throws NumberFormatException if the stored value is not an integer
        // string. The default "0" keeps the child-ticket button hidden.
        childticket = Integer.parseInt( preferenceHandle.getString("childticket","0"));
    }


    /**
     * 修改数据
     *
     * @param oftenUses
     */
    public void setOftenUserData(List<OftenUse> oftenUses) {
        this.oftenUses = oftenUses;
    }

    public void setIPassenger(IPassenger iPassenger) {
        this.iPassenger=iPassenger;
    }

    public void setChangeDistance(boolean changeDistance) {
        this.changeDistance = changeDistance;
    }

    @Override
    public int getCount() {

        // A null list and an empty list both give 0 rows, so getView is never asked for a row
        // before data is set.
        if (oftenUses != null && oftenUses.size() > 0) {
            return oftenUses.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (oftenUses != null && oftenUses.size() > 0) {
            // Returns null only when there is no data. With data, an out-of-range position throws
            // from List.get.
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
    public View getView(final int select_positon, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its views in a ViewHolder on the tag. A
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.passengermessage_item_coach, null);
            holder = new ViewHolder();
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.img_editor = (ImageView) convertView.findViewById(R.id.img_editor);
            holder.user_castId = (TextView) convertView.findViewById(R.id.user_castId);
            holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.tv_top_corner = (TextView) convertView.findViewById(R.id.tv_top_corner);
            holder.ll_add_childrenticket = (LinearLayout) convertView.findViewById(R.id.ll_add_childrenticket);
            holder.tv_ticket_type = (TextView) convertView.findViewById(R.id.tv_ticket_type);
            holder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if(select_positon==0 && changeDistance){
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) holder.ll_message.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            holder.ll_message.setLayoutParams(layoutParams);
        }
        // Position 9 is the tenth row, labelled "10" in the corner. Its v_line divider is hidden.
        if(select_positon==9){
            convertView.findViewById(R.id.v_line).setVisibility(View.GONE);//隐藏下划线
        }


        OftenUse oftenUse=oftenUses.get(select_positon);
        holder.tv_card_num.setText(OftenUse.getCurrentTypeFrontName(oftenUse.getCardtype(), context));
        holder.user_castId.setText(StringUtils.displayText(oftenUse.getCardid()));
        holder.user_name.setText(StringUtils.displayText(oftenUse.getName()));
        holder.user_phone.setText(StringUtils.displayText(oftenUse.getMobile()));
        // Evaluated left to right, so the int addition happens before the string concatenation:
        // position 0 shows "1", not "01".
        holder.tv_top_corner.setText(select_positon+1+"");


        holder.img_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. It is kept in tipDialog so the button
                // listeners below can dismiss it.
                tipDialog = new TipDialog(context, "提示", "确定删除该乘车人吗？",
                        new String[]{"取消", "确定"}, new View.OnClickListener[]{new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          // If CoachConfig.passengers has no entry at this position, the handler
                          // returns before dismiss and the dialog stays open.
                          if (CoachConfig.passengers == null||CoachConfig.passengers.size()<=select_positon) {
                              return;
                          }
                        // An adult ticket ("0") removes itself plus every later entry with the
                        // same id. For example, with [A id1, B id2, A-child id1] and position 0:
                        // j=2 matches and is removed, j=1 does not match, then j=0 is removed. The
                        // loop runs from the end, so if removePassenger shrinks this list, the
                        // entries still to be checked keep their indices. The adult at
                        // select_positon is reached last, so its id stays readable throughout.
                        if ("0".equals(CoachConfig.passengers.get(select_positon).getChildrenFlag())) {//成人票的时候

                            for (int j = CoachConfig.passengers.size() - 1; j >= 0; j--) {
                                final OftenUse it = CoachConfig.passengers.get(j);
                                if (j>=select_positon && CoachConfig.passengers.get(select_positon).getId().equals(it.getId())) {
                                    iPassenger.removePassenger(j);
                                }
                            }

                        } else {
                            // A child or companion-child entry is removed on its own.
                            iPassenger.removePassenger(select_positon);
                        }


                        tipDialog.dismiss();
                    }
                }}
                );

                tipDialog.show();
            }
        });

        holder.img_editor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iPassenger.editorPassenger(select_positon);

            }
        });

        holder.ll_add_childrenticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childrenTicketsCallback.setChildrenTickets(select_positon);
            }
        });

        // "1" is a companion-child ticket and "2" is a half-price child ticket. For both, the add
        // and edit controls are hidden with INVISIBLE, so the row keeps its layout space.
        if ("1".equals(oftenUse.getChildrenFlag())) {//伴童

            holder.tv_ticket_type.setText("携童票");
            holder.ll_add_childrenticket.setVisibility(View.INVISIBLE);
            holder.img_editor.setVisibility(View.INVISIBLE);

        } else if ("2".equals(oftenUse.getChildrenFlag())){//儿童

            holder.tv_ticket_type.setText("半价票");
            holder.ll_add_childrenticket.setVisibility(View.INVISIBLE);
            holder.img_editor.setVisibility(View.INVISIBLE);
        }else {//成人票
            // For adults, ticket type "5" shows the discount label. Any other value shows full
            // price.
            if("5".equals(oftenUse.getTickettype())){
                holder.tv_ticket_type.setText("优惠票");
            }else{
                holder.tv_ticket_type.setText("全价票");
            }

            if(childticket==0){
                holder.ll_add_childrenticket.setVisibility(View.INVISIBLE);
            }else{
                holder.ll_add_childrenticket.setVisibility(View.VISIBLE);
            }
            holder.img_editor.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    class ViewHolder {

        ImageView img_delete;
        ImageView img_editor;
        TextView user_castId;          //身份证或者通行证号码
        TextView tv_card_num;      // 证件类型
        TextView user_name;         //姓名
        TextView user_phone;        //号码
        TextView tv_ticket_type;    //票类型
        TextView tv_top_corner;     //列表左上角下标
        LinearLayout ll_add_childrenticket;
        LinearLayout ll_message;    //第一项在changeDistance时去掉外边距
    }
}
