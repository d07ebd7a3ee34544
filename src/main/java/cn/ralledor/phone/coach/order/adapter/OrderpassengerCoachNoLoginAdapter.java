/*
 * Renders one editable passenger card per OftenUse entry for a coach order, filling ID number,
 * name, phone, card type, region (card type "5") and deadline (card type "9"), plus a ticket-type
 * label taken from the entry's children flag and ticket type. Clicks on a card are passed out with
 * the row position to the IPassenger, NoLoginIPassenger and childrenTicketsCallback objects, so
 * these must be set before the list is shown. Delete and picker clicks read the static
 * CoachConfig.passengerList by the same position, which assumes it lines up index for index with
 * the adapter's own list.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.List;

public class OrderpassengerCoachNoLoginAdapter extends BaseAdapter {
    private final LayoutInflater inflate;
    private Context context;
    private List<OftenUse> oftenUses;
    private IPassenger iPassenger;
    private TipDialog tipDialog;
    private NoLoginIPassenger noLoginIPassenger;
    /**
     * When true, row 0 has its message block's margins set to zero.
     */
    private boolean changeDistance = false;
    /**
     * Read once at construction; 0 hides the add-child-ticket button on regular rows, and any
     * other value shows it.
     */
    private int childticket = 0;
    private childrenTicketsCallback childrenTicketsCallback;

    public OrderpassengerCoachNoLoginAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);
        // The stored preference must be an integer string, since a non-numeric value makes
        // parseInt throw here; a missing key falls back to "0".
        childticket = Integer.parseInt(MyApplication.getPreferences().getString("childticket", "0"));
    }

    public void setChildrenTicketsCallback(childrenTicketsCallback childrenTicketsCallbac) {
        this.childrenTicketsCallback = childrenTicketsCallbac;
    }

    /**
     * Only the reference is stored, with no notifyDataSetChanged call, so the caller must refresh
     * the list itself.
     */
    public void setOftenUserData(List<OftenUse> oftenUses) {
        this.oftenUses = oftenUses;
    }

    public void setIPassenger(IPassenger iPassenger) {
        this.iPassenger = iPassenger;
    }

    public void setNoLoginIPassenger(NoLoginIPassenger noLoginIPassenger) {
        this.noLoginIPassenger = noLoginIPassenger;
    }


    public void setChangeDistance(boolean changeDistance) {
        this.changeDistance = changeDistance;
    }


    @Override
    public int getCount() {
        // A null or empty list still yields one row, so one blank form is always shown; getItem
        // returns null for it and getView fills it from a new OftenUse.
        if (oftenUses != null && oftenUses.size() > 0) {

            return oftenUses.size();
        } else {

            return 1;
        }
    }

    @Override
    public Object getItem(int i) {
        if (oftenUses != null && oftenUses.size() > 0) {

            return oftenUses.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int select_positon, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (convertView == null) {

            convertView = inflate.inflate(R.layout.passengermessage_item_coach_nologin, null);
            holder = new ViewHolder();
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.img_editor = (ImageView) convertView.findViewById(R.id.img_editor);
            holder.ed_user_castId = (EditText) convertView.findViewById(R.id.ed_user_castId);
            holder.ed_user_name = (EditText) convertView.findViewById(R.id.ed_user_name);
            holder.ed_user_phone = (EditText) convertView.findViewById(R.id.ed_user_phone);
            holder.view_divider = convertView.findViewById(R.id.view_divider);
            holder.tv_top_corner = (TextView) convertView.findViewById(R.id.tv_top_corner);
            holder.ll_add_childrenticket = (LinearLayout) convertView.findViewById(R.id.ll_add_childrenticket);
            holder.tv_ticket_type = (TextView) convertView.findViewById(R.id.tv_ticket_type);
            holder.ll_message = convertView.findViewById(R.id.ll_message);
            holder.ll_selectcardtype = convertView.findViewById(R.id.ll_selectcardtype);
            holder.ll_region = convertView.findViewById(R.id.ll_region);
            holder.ll_selectregion = convertView.findViewById(R.id.ll_selectregion);
            holder.tv_showcardtype = convertView.findViewById(R.id.tv_showcardtype);
            holder.tv_showregion = convertView.findViewById(R.id.tv_showregion);

            holder.ll_deadline = convertView.findViewById(R.id.ll_deadline);
            holder.tv_deadline = convertView.findViewById(R.id.tv_deadline);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        if (select_positon == 0 && changeDistance) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_message.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            holder.ll_message.setLayoutParams(layoutParams);
        }
        // The gray icon marks a passenger who cannot be deleted: with fewer than two entries the
        // click handler below returns before opening the dialog.
        if (oftenUses == null || oftenUses.size() <= 1) {
            holder.img_delete.setImageResource(R.drawable.btn_del_passenger_gray);
        } else {
            holder.img_delete.setImageResource(R.drawable.btn_del_passenger);
        }
        // Only the tenth row (position 9) hides its v_line separator.
        if (select_positon == 9) {

            convertView.findViewById(R.id.v_line).setVisibility(View.GONE);
        }
        OftenUse oftenUse;
        // An out-of-range position or null list falls back to an empty OftenUse, so the fields
        // below are cleared instead of throwing.
        if (oftenUses != null && select_positon >= 0 && select_positon < oftenUses.size()) {

            oftenUse = oftenUses.get(select_positon);
        } else {
            oftenUse = new OftenUse();
        }
        holder.view_divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //证件号
        if (StringUtils.isNotEmpty(oftenUse.getCardid())) {

            holder.ed_user_castId.setText(oftenUse.getCardid());
        } else {
            holder.ed_user_castId.setText("");
        }
        //姓名
        if (StringUtils.isNotEmpty(oftenUse.getName())) {

            holder.ed_user_name.setText(oftenUse.getName());
        } else {
            holder.ed_user_name.setText("");
        }
        //手机号
        if (StringUtils.isNotEmpty(oftenUse.getMobile())) {

            holder.ed_user_phone.setText(oftenUse.getMobile());

        } else {
            holder.ed_user_phone.setText("");
        }

        //证件类型展示
        String cardType = OftenUse.getCurrentTypeName(oftenUse.getCardtype(), context);
        if (StringUtils.isNotEmpty(cardType)) {
            holder.tv_showcardtype.setText(cardType);
        } else {
            holder.tv_showcardtype.setText("");
        }

        // The region row appears only for card type "5" and the deadline row only for "9"; every
        // other type hides both.
        if ("5".equals(oftenUse.getCardtype())) {
            holder.ll_region.setVisibility(View.VISIBLE);
            holder.tv_showregion.setText(oftenUse.getPassportcountryname());
        } else {
            holder.ll_region.setVisibility(View.GONE);
        }

        if ("9".equals(oftenUse.getCardtype())) {
            holder.ll_deadline.setVisibility(View.VISIBLE);
            holder.tv_deadline.setText(StringUtils.formatDeadline(oftenUse.getExpirattimestr()));
        } else {
            holder.ll_deadline.setVisibility(View.GONE);
        }

        // The badge is one-based: position 0 shows "1" and position 4 shows "5".
        holder.tv_top_corner.setText(select_positon + 1 + "");//标题数字
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (oftenUses == null) {
                    return;
                }
                if (oftenUses.size() <= 1) {

                    return;
                }
                // setDataFromUI runs before the dialog opens, so it always runs before any
                // removal.
                iPassenger.setDataFromUI();
                tipDialog = new TipDialog(context, "提示", "确定删除该乘车人吗？", new String[]{"取消", "确定"}, new View.OnClickListener[]
                        {new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tipDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // For a flag "0" passenger, the list is walked from the end down
                                // to select_positon and every entry sharing the selected entry's
                                // id is removed. For example, with [A, B, B-child, C], deleting
                                // position 1 removes index 2, then index 1. Going downward means
                                // that if a removal shrinks the list, the entry at select_positon
                                // stays in place until the last pass. Rows with any other flag
                                // remove only their own position.
                                if ("0".equals(CoachConfig.passengerList.get(select_positon).getChildrenFlag())) {
                                    for (int i = CoachConfig.passengerList.size() - 1; i >= 0; i--) {
                                        OftenUse oftenUse1 = CoachConfig.passengerList.get(i);
                                        if (i >= select_positon && CoachConfig.passengerList.get(select_positon).getId().equals(oftenUse1.getId())) {
                                            iPassenger.removePassenger(i);
                                        }
                                    }
                                } else {
                                    iPassenger.removePassenger(select_positon);
                                }
                                tipDialog.dismiss();
                            }
                        }
                        });
                tipDialog.show();
            }
        });

        holder.img_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iPassenger.editorPassenger(select_positon);
            }
        });
        holder.ll_add_childrenticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position tells the callback which regular passenger to attach a child ticket
                // to; the button is visible only on flag "0" rows when childticket is nonzero.
                childrenTicketsCallback.setChildrenTickets(select_positon);
            }
        });

        holder.ll_selectcardtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card type picker opens only when the CoachConfig.passengerList entry at this
                // position has children flag "0"; flag "1" and "2" rows ignore the tap.
                if ("0".equals(CoachConfig.passengerList.get(select_positon).getChildrenFlag()))
                    iPassenger.selectcartype(select_positon);
            }
        });

        holder.ll_selectregion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The region picker follows the same flag "0" rule as the card type picker.
                if ("0".equals(CoachConfig.passengerList.get(select_positon).getChildrenFlag()))
                    noLoginIPassenger.selectRegion(select_positon);
            }
        });

        holder.ll_deadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shown text, which is already the formatted deadline, is passed through
                // formatDeadline again before it goes to the callback.
                String cardtime = holder.tv_deadline.getText().toString();
                noLoginIPassenger.selectDeadLine(select_positon, StringUtils.formatDeadline(cardtime));
            }
        });

        // Flag "1" and flag "2" rows lock all three text fields by making them unfocusable. The
        // final else makes them focusable again, because a recycled view may still carry a locked
        // state.
        if ("1".equals(oftenUse.getChildrenFlag())) {
            holder.tv_ticket_type.setText("携童票");
            holder.ll_add_childrenticket.setVisibility(View.INVISIBLE);
            holder.ed_user_phone.setFocusable(false);
            holder.ed_user_phone.setFocusableInTouchMode(false);
            holder.ed_user_name.setFocusable(false);
            holder.ed_user_name.setFocusableInTouchMode(false);
            holder.ed_user_castId.setFocusable(false);
            holder.ed_user_castId.setFocusableInTouchMode(false);
        } else if ("2".equals(oftenUse.getChildrenFlag())) {
            holder.tv_ticket_type.setText("半价票");
            holder.ll_add_childrenticket.setVisibility(View.INVISIBLE);
            holder.ed_user_phone.setFocusable(false);
            holder.ed_user_phone.setFocusableInTouchMode(false);
            holder.ed_user_name.setFocusable(false);
            holder.ed_user_name.setFocusableInTouchMode(false);
            holder.ed_user_castId.setFocusable(false);
            holder.ed_user_castId.setFocusableInTouchMode(false);
        } else {
            // On regular rows, ticket type "5" gets the discount label; every other value gets the
            // full-price label.
            if ("5".equals(oftenUse.getTickettype())) {
                holder.tv_ticket_type.setText("优惠票");
            } else {
                holder.tv_ticket_type.setText("全价票");
            }

            if (childticket == 0) {
                holder.ll_add_childrenticket.setVisibility(View.INVISIBLE);
            } else {
                holder.ll_add_childrenticket.setVisibility(View.VISIBLE);
            }
            holder.ed_user_phone.setFocusable(true);
            holder.ed_user_phone.setFocusableInTouchMode(true);
            holder.ed_user_name.setFocusable(true);
            holder.ed_user_name.setFocusableInTouchMode(true);
            holder.ed_user_castId.setFocusable(true);
            holder.ed_user_castId.setFocusableInTouchMode(true);
        }
        // All three fields share one listener instance instead of creating a new one per getView
        // call.
        holder.ed_user_name.setOnFocusChangeListener(focusChangeListener);
        holder.ed_user_phone.setOnFocusChangeListener(focusChangeListener);
        holder.ed_user_castId.setOnFocusChangeListener(focusChangeListener);
        return convertView;
    }

    /**
     * Gaining focus resets the field's text color to #5b5b5b; losing focus leaves the color
     * unchanged.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                ((EditText) view).setTextColor(Color.parseColor("#5b5b5b"));
            }
        }
    };

    /**
     * Implemented by the host to add a child ticket for the passenger at the given row position.
     */
    public interface childrenTicketsCallback {


        void setChildrenTickets(int poistion);
    }

    /**
     * Implemented by the host to open the region and deadline pickers; selectDeadLine also
     * receives the row's current deadline text.
     */
    public interface NoLoginIPassenger {

        void selectRegion(int position);

        void selectDeadLine(int position, String cardTime);
    }

    /**
     * Holds the view lookups made once per inflated row and stored as the view's tag, so recycled
     * views skip findViewById.
     */
    class ViewHolder {
        ImageView img_delete;
        ImageView img_editor;
        LinearLayout ll_message, ll_selectcardtype, ll_region, ll_selectregion, ll_add_childrenticket, ll_deadline;
        TextView tv_showcardtype, tv_showregion, tv_ticket_type, tv_deadline;
        TextView tv_top_corner;
        EditText ed_user_name;
        EditText ed_user_phone;
        EditText ed_user_castId;
        View view_divider;
    }
}
