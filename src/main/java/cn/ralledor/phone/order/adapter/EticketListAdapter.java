/*
 * Shows ETicket beans as rows of a list adapter. getView inflates a row once, stores its child
 * views in a ViewHolder attached as the view tag, and hands the holder to setValue to fill it. In
 * setValue, service_type "1" and "0" each show their own bottom panel, fields and icon, and any
 * other value hides both panels. A ticket is drawn as active (blue) only when ticket_status and
 * checked_ticket_status are both "0". That same test picks both the icon and the text colours. The
 * ViewHolder's fields are read and written only through static getter/setter pairs that take the
 * holder as their first argument.
 */
package cn.ralledor.phone.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.ETicket;

import java.util.List;

/**
 * Keeps a reference to the caller's list, assigned and not copied, so edits the caller makes to
 * that list are what the adapter reads on its next pass.
 */
public class EticketListAdapter extends BaseAdapter {


    private Context mContext;
    private List<ETicket> dataList;

    public EticketListAdapter(Context context, List<ETicket> dataList) {
        this.mContext = context;
        this.dataList = dataList;

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built with null shows an empty list.
        return dataList == null ? 0 : dataList.size();

    }

    @Override
    public Object getItem(int position) {
        // A null list gives null here. With a non-null list, a position out of range throws from
        // List.get.
        return dataList == null ? null : dataList.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not stay with a ticket when the list is
        // reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root means the layout_* attributes on the row XML's root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_eticket_list, null);
            viewHolder = new ViewHolder();
            // Each child view is looked up once, when the row is created. Recycled rows reuse
            // these references through the tag. An id missing from item_eticket_list leaves its
            // holder field null, and setValue then throws when it reaches that view.
            ViewHolder.setImgType(viewHolder, (ImageView) convertView.findViewById(R.id.img_type));
            ViewHolder.setTvTypename(viewHolder, (TextView) convertView.findViewById(R.id.tv_typename));
            ViewHolder.setTvDate(viewHolder, (TextView) convertView.findViewById(R.id.tv_date));
            ViewHolder.setTvTime(viewHolder, (TextView) convertView.findViewById(R.id.tv_time));
            ViewHolder.setTvStatus(viewHolder, (TextView) convertView.findViewById(R.id.tv_status));
            ViewHolder.setTvQcpSeatno(viewHolder, (TextView) convertView.findViewById(R.id.tv_qcp_seatno));
            ViewHolder.setTvQcpTickettype(viewHolder, (TextView) convertView.findViewById(R.id.tv_qcp_tickettype));
            ViewHolder.setRlBottomQcp(viewHolder, convertView.findViewById(R.id.rl_bottom_qcp));
            ViewHolder.setTvZxbsSeatno(viewHolder, (TextView) convertView.findViewById(R.id.tv_zxbs_seatno));
            ViewHolder.setTvZxbsName(viewHolder, (TextView) convertView.findViewById(R.id.tv_zxbs_name));
            ViewHolder.setTvReachname(viewHolder, (TextView) convertView.findViewById(R.id.tv_reachname));
            ViewHolder.setTvStartname(viewHolder, (TextView) convertView.findViewById(R.id.tv_startname));
            ViewHolder.setTvZxbsEticketno(viewHolder, (TextView) convertView.findViewById(R.id.tv_zxbs_eticketno));
            ViewHolder.setTvZxbsCarno(viewHolder, (TextView) convertView.findViewById(R.id.tv_zxbs_carno));
            ViewHolder.setRlBottomZxbs(viewHolder, convertView.findViewById(R.id.rl_bottom_zxbs));
            ViewHolder.setTvQcpSchedulecode(viewHolder, (TextView) convertView.findViewById(R.id.tv_qcp_schedulecode));
            ViewHolder.setTvQcpEntranceno(viewHolder, (TextView) convertView.findViewById(R.id.tv_qcp_entranceno));
            ViewHolder.setTvQcpEticketno(viewHolder, (TextView) convertView.findViewById(R.id.tv_qcp_eticketno));
            ViewHolder.setTvQcpName(viewHolder, (TextView) convertView.findViewById(R.id.tv_qcp_name));
            // The else branch casts the tag straight to ViewHolder, which relies on every recycled
            // convertView having been created by this branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The size check makes sure dataList.get is only called for a position that exists in the
        // list.
        if (dataList != null && dataList.size() > position) {
            ETicket ticket = dataList.get(position);
            if (ticket == null) return null;
            setValue(ticket, viewHolder);
        } else return null;
        return convertView;
    }

    /**
     * Both panels are hidden first because rows are recycled. Without this, a row last used for
     * the other service type would still show that type's panel next to the new one.
     */
    private void setValue(ETicket ticket, ViewHolder viewHolder) {
        ViewHolder.getRlBottomZxbs(viewHolder).setVisibility(View.GONE);
        ViewHolder.getRlBottomQcp(viewHolder).setVisibility(View.GONE);

        // The service_type values are compared with "1".equals and "0".equals, so a null value
        // does not throw and falls through to the final else branch.
        if ("1".equals(ticket.service_type)) {
            ViewHolder.getRlBottomZxbs(viewHolder).setVisibility(View.VISIBLE);


            ViewHolder.getTvTypename(viewHolder).setText(StringUtils.safeString("城际出行"));
            // Visibility is set in both branches so that a recycled row does not keep the
            // passenger line from an earlier ticket. An empty customer_name hides the line.
            if (StringUtils.isNotEmpty(ticket.customer_name)) {
                ViewHolder.getTvZxbsName(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getTvZxbsName(viewHolder).setText("乘车人：" + StringUtils.safeString(ticket.customer_name));
            } else {
                ViewHolder.getTvZxbsName(viewHolder).setVisibility(View.GONE);
            }
            ViewHolder.getTvZxbsSeatno(viewHolder).setText("座位：" + StringUtils.safeString(ticket.seat_no));
            ViewHolder.getTvZxbsCarno(viewHolder).setText("车牌号：" + StringUtils.safeString(ticket.vehicle_no));
            ViewHolder.getTvZxbsEticketno(viewHolder).setText("电子客票号：" + StringUtils.safeString(ticket.eticket_number));
            // The icon is blue only when both status strings equal "0". A null status counts as
            // not "0" and gives the gray icon.
            if ("0".equals(ticket.ticket_status) && "0".equals(ticket.checked_ticket_status)) {
                ViewHolder.getImgType(viewHolder).setImageResource(R.drawable.zxbs_blue);
            } else {
                ViewHolder.getImgType(viewHolder).setImageResource(R.drawable.eticket_zxbs_gray);
            }
        } else if ("0".equals(ticket.service_type)) {
            ViewHolder.getRlBottomQcp(viewHolder).setVisibility(View.VISIBLE);


            ViewHolder.getTvTypename(viewHolder).setText(StringUtils.safeString("汽车票"));
            // This uses the same rule as the other service type: the name line is shown only for a
            // non-empty customer_name, and visibility is reset in both branches.
            if (StringUtils.isNotEmpty(ticket.customer_name)) {
                ViewHolder.getTvQcpName(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getTvQcpName(viewHolder).setText("乘车人：" + StringUtils.safeString(ticket.customer_name));
            } else {
                ViewHolder.getTvQcpName(viewHolder).setVisibility(View.GONE);
            }
            // The ticket type text is shown as it is, with no label prefix, unlike the other
            // fields in this panel.
            ViewHolder.getTvQcpTickettype(viewHolder).setText(StringUtils.safeString(ticket.ticket_type));
            ViewHolder.getTvQcpSchedulecode(viewHolder).setText("车次：" + StringUtils.safeString(ticket.schedule_code));
            ViewHolder.getTvQcpSeatno(viewHolder).setText("座位：" + StringUtils.safeString(ticket.seat_no));
            ViewHolder.getTvQcpEticketno(viewHolder).setText("电子客票号：" + StringUtils.safeString(ticket.eticket_number));
            ViewHolder.getTvQcpEntranceno(viewHolder).setText("检票口：" + StringUtils.safeString(ticket.ticket_entrance));
            // The active test matches the icon test for service type "1", but the drawables are
            // different.
            if ("0".equals(ticket.ticket_status) && "0".equals(ticket.checked_ticket_status)) {
                ViewHolder.getImgType(viewHolder).setImageResource(R.drawable.bus_blue);
            } else {
                ViewHolder.getImgType(viewHolder).setImageResource(R.drawable.eticket_bus_gray);
            }
        } else {
            ViewHolder.getTvTypename(viewHolder).setText("");
            ViewHolder.getImgType(viewHolder).setImageResource(R.drawable.bus_gray);
        }
        // This repeats the active test used for the icons and colours four text views. The else
        // branch passes a fixed numeric resource id, not an R.color constant.
        if ("0".equals(ticket.ticket_status) && "0".equals(ticket.checked_ticket_status)) {
            ViewHolder.getTvTypename(viewHolder).setTextColor(ColorUtil.getColorSafe(mContext, R.color.blue));
            ViewHolder.getTvDate(viewHolder).setTextColor(ColorUtil.getColorSafe(mContext, R.color.blue));
            ViewHolder.getTvTime(viewHolder).setTextColor(ColorUtil.getColorSafe(mContext, R.color.blue));
            ViewHolder.getTvStatus(viewHolder).setTextColor(ColorUtil.getColorSafe(mContext, R.color.blue));
        } else {
            ViewHolder.getTvTypename(viewHolder).setTextColor(ColorUtil.getColorSafe(mContext, 2131099805));
            ViewHolder.getTvDate(viewHolder).setTextColor(ColorUtil.getColorSafe(mContext, 2131099805));
            ViewHolder.getTvTime(viewHolder).setTextColor(ColorUtil.getColorSafe(mContext, 2131099805));
            ViewHolder.getTvStatus(viewHolder).setTextColor(ColorUtil.getColorSafe(mContext, 2131099805));
        }
        // From here on, the fields are filled for every service type, including the unknown case.
        ViewHolder.getTvStartname(viewHolder).setText(StringUtils.safeString(ticket.bus_station_name));
        ViewHolder.getTvReachname(viewHolder).setText(StringUtils.safeString(ticket.reach_station_name));
        // depart_date is parsed with the pattern yyyy-MM-dd and formatted again as MM月dd日, which
        // keeps only the month and day with their suffix characters.
        ViewHolder.getTvDate(viewHolder).setText(DateUtils.formatDate(DateUtils.parseDate(ticket.depart_date, "yyyy-MM-dd"), "MM月dd日"));
        ViewHolder.getTvTime(viewHolder).setText(StringUtils.safeString(ticket.depart_time));
        String display_name = ticket.display_name;
        ViewHolder.getTvStatus(viewHolder).setText(StringUtils.safeString(display_name));
    }

    /**
     * Holds the child views of one row. It is created and filled once in getView and found again
     * later through the row's tag. Its private fields are reached only through the static
     * accessors below.
     */
    protected static class ViewHolder {

        private ImageView img_type;
        /**
         * The two panel containers, rl_bottom_zxbs and rl_bottom_qcp, are the only views setValue
         * shows or hides based on service_type.
         */
        private View rl_bottom_zxbs;
        private View rl_bottom_qcp;
        private TextView tv_date;
        private TextView tv_qcp_entranceno;
        private TextView tv_qcp_eticketno;
        private TextView tv_qcp_name;
        private TextView tv_qcp_schedulecode;
        private TextView tv_qcp_seatno;
        private TextView tv_qcp_tickettype;
        private TextView tv_reachname;
        private TextView tv_startname;
        private TextView tv_status;
        private TextView tv_time;
        private TextView tv_typename;
        private TextView tv_zxbs_carno;
        private TextView tv_zxbs_eticketno;
        private TextView tv_zxbs_name;
        private TextView tv_zxbs_seatno;

        /**
         * Each static accessor reads or writes one field of the holder it is given. A null holder
         * throws.
         */
        static TextView getTvQcpSchedulecode(ViewHolder holder) {
            return holder.tv_qcp_schedulecode;
        }

        static void setTvQcpSchedulecode(ViewHolder holder, TextView textView) {
            holder.tv_qcp_schedulecode = textView;
        }


        static TextView getTvQcpSeatno(ViewHolder holder) {
            return holder.tv_qcp_seatno;
        }

        static void setTvQcpSeatno(ViewHolder holder, TextView textView) {
            holder.tv_qcp_seatno = textView;
        }


        static TextView getTvQcpTickettype(ViewHolder holder) {
            return holder.tv_qcp_tickettype;
        }

        static void setTvQcpTickettype(ViewHolder holder, TextView textView) {
            holder.tv_qcp_tickettype = textView;
        }


        static TextView getTvReachname(ViewHolder holder) {
            return holder.tv_reachname;
        }

        static void setTvReachname(ViewHolder holder, TextView textView) {
            holder.tv_reachname = textView;
        }


        static TextView getTvStartname(ViewHolder holder) {
            return holder.tv_startname;
        }

        static void setTvStartname(ViewHolder holder, TextView textView) {
            holder.tv_startname = textView;
        }


        static TextView getTvStatus(ViewHolder holder) {
            return holder.tv_status;
        }

        static void setTvStatus(ViewHolder holder, TextView textView) {
            holder.tv_status = textView;
        }

        static TextView getTvTime(ViewHolder holder) {
            return holder.tv_time;
        }

        static void setTvTime(ViewHolder holder, TextView textView) {
            holder.tv_time = textView;
        }


        static TextView getTvTypename(ViewHolder holder) {
            return holder.tv_typename;
        }

        static void setTvTypename(ViewHolder holder, TextView textView) {
            holder.tv_typename = textView;
        }


        static TextView getTvZxbsCarno(ViewHolder holder) {
            return holder.tv_zxbs_carno;
        }

        static void setTvZxbsCarno(ViewHolder holder, TextView textView) {
            holder.tv_zxbs_carno = textView;
        }


        static TextView getTvZxbsEticketno(ViewHolder holder) {
            return holder.tv_zxbs_eticketno;
        }

        static void setTvZxbsEticketno(ViewHolder holder, TextView textView) {
            holder.tv_zxbs_eticketno = textView;
        }


        static TextView getTvZxbsName(ViewHolder holder) {
            return holder.tv_zxbs_name;
        }

        static void setTvZxbsName(ViewHolder holder, TextView textView) {
            holder.tv_zxbs_name = textView;
        }


        static TextView getTvZxbsSeatno(ViewHolder holder) {
            return holder.tv_zxbs_seatno;
        }

        static void setTvZxbsSeatno(ViewHolder holder, TextView textView) {
            holder.tv_zxbs_seatno = textView;
        }

        static ImageView getImgType(ViewHolder holder) {
            return holder.img_type;
        }

        static void setImgType(ViewHolder holder, ImageView imageView) {
            holder.img_type = imageView;
        }

        static View getRlBottomQcp(ViewHolder holder) {
            return holder.rl_bottom_qcp;
        }

        static void setRlBottomQcp(ViewHolder holder, View view) {
            holder.rl_bottom_qcp = view;
        }


        static View getRlBottomZxbs(ViewHolder holder) {
            return holder.rl_bottom_zxbs;
        }

        static void setRlBottomZxbs(ViewHolder holder, View view) {
            holder.rl_bottom_zxbs = view;
        }


        static TextView getTvDate(ViewHolder holder) {
            return holder.tv_date;
        }

        static void setTvDate(ViewHolder holder, TextView textView) {
            holder.tv_date = textView;
        }

        static TextView getTvQcpEntranceno(ViewHolder holder) {
            return holder.tv_qcp_entranceno;
        }

        static void setTvQcpEntranceno(ViewHolder holder, TextView textView) {
            holder.tv_qcp_entranceno = textView;
        }

        static TextView getTvQcpEticketno(ViewHolder holder) {
            return holder.tv_qcp_eticketno;
        }

        static void setTvQcpEticketno(ViewHolder holder, TextView textView) {
            holder.tv_qcp_eticketno = textView;
        }

        static TextView getTvQcpName(ViewHolder holder) {
            return holder.tv_qcp_name;
        }

        static void setTvQcpName(ViewHolder holder, TextView textView) {
            holder.tv_qcp_name = textView;
        }
    }

}
