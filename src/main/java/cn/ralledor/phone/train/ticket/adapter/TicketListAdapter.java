/*
 * Feeds a ListView with one row per ticket in a train order, from a List of TrainOrderDetail held
 * by reference. getView inflates or reuses a row and fills in the route, times, weekday, passenger
 * and seat fields. ticketStatusInitial then picks which action buttons show from the ticket state
 * and change flags, and an isStart check can still hide change and refund after it. Each action
 * view is tagged with its TrainOrderDetail and handed to the OrderActionListener, so the listener
 * must be set before the first row is drawn.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.train.order.listener.OrderActionListener;
import cn.ralledor.phone.train.order.bean.TrainOrderDetail;
import cn.ralledor.phone.train.order.bean.TrainOrderInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TicketListAdapter extends BaseAdapter {
    /**
     * Receives every action view on each bind; getView calls it with no null check, so
     * setOuterClikListener has to run before the list is shown.
     */
    private OrderActionListener outerClikListener;

    public void setOuterClikListener(OrderActionListener outerClikListener) {
        this.outerClikListener = outerClikListener;
    }

    /**
     * 未完成
     **/
    private static final int UNFINISHED = 0;
    /**
     * 已出票
     **/
    private static final int OUTTICKETED = 1;
    /**
     * 已退票
     **/
    private static final int REFUNDTICKETED = 2;
    /**
     * 出票中
     **/
    private static final int OUTTICKETING = 3;
    /**
     * 改签中
     **/
    private static final int ALTERING = 4;
    /**
     * 已改签
     **/
    private static final int ALTERED = 5;
    /**
     * 退票中
     */
    private static final int refundTicketing = 6;

    private Context context;
    private List<TrainOrderDetail> details;

    public void setTrainOrderInfo(TrainOrderInfo trainOrderInfo) {
        this.trainOrderInfo = trainOrderInfo;
    }

    private TrainOrderInfo trainOrderInfo;

    public TicketListAdapter(Context context, List<TrainOrderDetail> details) {
        this.context = context;
        // The list is kept by reference, not copied, so changes the caller makes appear once the
        // adapter is told to refresh.
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow positions rather than tickets when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in the tag; a recycled row
        // reuses its ViewHolder and skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.train_ticket_item, null);
            holder = new ViewHolder();
            holder.startName = (TextView) convertView.findViewById(R.id.startName);
            holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
            holder.startDate = (TextView) convertView.findViewById(R.id.startDate);
            holder.drivernumber = (TextView) convertView.findViewById(R.id.drivernumber);
            holder.timeline = (TextView) convertView.findViewById(R.id.timeline);
            holder.total_time = (TextView) convertView.findViewById(R.id.total_time);
            holder.reachName = (TextView) convertView.findViewById(R.id.reachName);
            holder.reachTime = (TextView) convertView.findViewById(R.id.reachTime);
            holder.reachDate = (TextView) convertView.findViewById(R.id.reachDate);
            holder.passengername = (TextView) convertView.findViewById(R.id.passengername);
            holder.ticket_type = (TextView) convertView.findViewById(R.id.ticket_type);
            holder.seatnum = (TextView) convertView.findViewById(R.id.seatnum);
            holder.id_number = (TextView) convertView.findViewById(R.id.id_number);
            holder.seatType = (TextView) convertView.findViewById(R.id.seatType);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.ticket_statue = (TextView) convertView.findViewById(R.id.ticket_statue);
            holder.ll_groups_all = (LinearLayout) convertView.findViewById(R.id.ll_groups_all);
            holder.ll_groups_left = (LinearLayout) convertView.findViewById(R.id.ll_groups_left);

            holder.tv_refund = (TextView) convertView.findViewById(R.id.tv_refund);
            holder.tv_alter = (TextView) convertView.findViewById(R.id.tv_alter);
            holder.tv_waitpay = (TextView) convertView.findViewById(R.id.tv_waitpay);
            holder.tv_cancelAlter = (TextView) convertView.findViewById(R.id.tv_cancelAlter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.startName.setText(details.get(position).fromstation);
        // deptimeFormat feeds both the time and the date; getWeek parses only its leading
        // yyyy-MM-dd part, and an unparsable value gives an empty weekday.
        holder.startTime.setText(DensityUtils.formatTime(details.get(position).deptimeFormat));
        holder.startDate.setText(DensityUtils.formatDate(details.get(position).deptimeFormat) + " " + getWeek(details.get(position).deptimeFormat));

        holder.drivernumber.setText(details.get(position).trainno);
        // getCostTime may drop a leading zero-hour part, so a cost of "00h 35m" is shown as 耗时35m.
        holder.total_time.setText("耗时" + getCostTime(details.get(position).costtime));

        holder.reachName.setText(details.get(position).tostation);
        holder.reachTime.setText(DensityUtils.formatTime(details.get(position).arrtimeFormat));
        holder.reachDate.setText(DensityUtils.formatDate(details.get(position).arrtimeFormat)
                + " " + getWeek(details.get(position).arrtimeFormat));

        holder.passengername.setText(details.get(position).passengername);

        // Only passengertype "1" counts as adult; any other value, null included, shows the
        // child-ticket label.
        if ("1".equals(details.get(position).passengertype)) {
            holder.ticket_type.setText("成人票");
        } else {
            holder.ticket_type.setText("儿童票");
        }
        holder.seatnum.setText(details.get(position).seatname);
        holder.id_number.setText(DensityUtils.formatIdNumber(details.get(position).passengerdocid));
        holder.seatType.setText(details.get(position).seatclassname);
        holder.price.setText("¥" + details.get(position).ticketprice);
        holder.ticket_statue.setText(details.get(position).ticketstatedoc);

        // Button visibility from the ticket state is set before the isStart check below, so that
        // check can still hide change and refund that an issued ticket turned on.
        ticketStatusInitial(holder, details.get(position).ticketstate,
                details.get(position).changeoldornew, details.get(position).changeticketstatus);

        //是否可操作
        if (!"1".equals(details.get(position).isStart)) {
            // When isStart is anything but "1", change and refund are hidden even for an issued
            // ticket, overriding what ticketStatusInitial just set.
            holder.tv_alter.setVisibility(View.GONE);
            holder.tv_refund.setVisibility(View.GONE);
        }

        // Each action view carries its current TrainOrderDetail as tag before being passed to the
        // listener; this runs on every bind, so a recycled row's buttons point at the ticket now
        // shown, not the previous one.
        holder.tv_refund.setTag(details.get(position));
        outerClikListener.onRefundClick(holder.tv_refund);

        holder.tv_alter.setTag(details.get(position));
        outerClikListener.onChangeTicketClick(holder.tv_alter);

        holder.tv_waitpay.setTag(details.get(position));
        outerClikListener.onPayClick(holder.tv_waitpay);

        holder.timeline.setTag(details.get(position));
        outerClikListener.onTimetableClick(holder.timeline);

        holder.tv_cancelAlter.setTag(details.get(position));
        outerClikListener.onCancelTicketClick(holder.tv_cancelAlter);

        return convertView;
    }

    /**
     * 初始化车票的状态，根据车票的状态值来显示对应的操作按钮
     *
     * @param holder           ViewHolder
     * @param ticketstatus     车票的状态（ticketstate）：0未完成 1已出票 2已退票 3出票中 4改签中 5已改签 6退票中
     * @param changeoldornew   改签车票标识
     * @param changeticketstus 改签订票状态
     */
    private void ticketStatusInitial(ViewHolder holder, String ticketstatus,
                                     String changeoldornew, String changeticketstus) {
        int ticketStatus;
        try {
            // The state arrives as a string; codes 0 to 6 line up with the constants above.
            ticketStatus = Integer.parseInt(ticketstatus);
        } catch (NumberFormatException e) {
            // -1 matches no case, so a null or non-numeric state leaves every button visibility as
            // it already was.
            ticketStatus = -1;
            LogUtils.error("train", e.getMessage());
        }
        switch (ticketStatus) {
            /**未完成*/
            case UNFINISHED:
                // States with no action available hide the whole button group.
                holder.ll_groups_all.setVisibility(View.GONE);
                break;
            /**已出票*/
            case OUTTICKETED:
                holder.ll_groups_all.setVisibility(View.VISIBLE);
                holder.ll_groups_left.setVisibility(View.VISIBLE);
                holder.tv_refund.setVisibility(View.VISIBLE);
                // Change is offered only when changeoldornew is "0"; refund is always shown for an
                // issued ticket, and pay and cancel are hidden.
                if ("0".equals(changeoldornew)) {
                    holder.tv_alter.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_alter.setVisibility(View.GONE);
                }
                holder.tv_waitpay.setVisibility(View.GONE);
                holder.tv_cancelAlter.setVisibility(View.GONE);
                break;
            /**已退票*/
            case REFUNDTICKETED:
                holder.ll_groups_all.setVisibility(View.GONE);
                break;
            /**出票中*/
            case OUTTICKETING:
                // Only a ticket with changeoldornew "1" and change status "0" gets the pay and
                // cancel buttons, with the left group hidden; any other ticket still being issued
                // shows no buttons.
                if ("1".equals(changeoldornew) && "0".equals(changeticketstus)) {
                    holder.ll_groups_all.setVisibility(View.VISIBLE);
                    holder.ll_groups_left.setVisibility(View.GONE);
                    holder.tv_waitpay.setVisibility(View.VISIBLE);
                    holder.tv_cancelAlter.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_groups_all.setVisibility(View.GONE);
                }
                break;
            /**改签中*/
            case ALTERING:
                holder.ll_groups_all.setVisibility(View.GONE);
                break;
            /**已改签*/
            case ALTERED:
                holder.ll_groups_all.setVisibility(View.GONE);
                break;
            case refundTicketing:
                holder.ll_groups_all.setVisibility(View.GONE);
        }

    }

    /**
     * Caches one row's child views so rebinding a recycled row needs no lookups.
     */
    class ViewHolder {
        TextView startName, startTime, startDate, timeline, drivernumber,
                total_time, reachName, reachTime, reachDate, passengername, ticket_type,
                seatType, price, id_number, seatnum, ticket_statue, tv_refund, tv_alter, tv_waitpay, tv_cancelAlter;

        LinearLayout ll_groups_all, ll_groups_left;
    }

    /**
     * 根据字符串格式化日期获取星期几
     */
    private String getWeek(String dateStr) {
        // 周一=1；周二=2；...
        int dayForWeek = dayForWeek(dateStr);
        // An empty string is returned for -1 or any value outside 1 to 7, so the date text then
        // ends with a bare space.
        String weekStr = "";
        switch (dayForWeek) {
            case 1:
                weekStr = "周一";
                break;
            case 2:
                weekStr = "周二";
                break;
            case 3:
                weekStr = "周三";
                break;
            case 4:
                weekStr = "周四";
                break;
            case 5:
                weekStr = "周五";
                break;
            case 6:
                weekStr = "周六";
                break;
            case 7:
                weekStr = "周日";
                break;
            default:
                break;
        }
        return weekStr;
    }

    /**
     * 判断日期是星期几<br>
     *
     * @return 周一为1，周日为7，解析失败为-1<br>
     */
    @SuppressLint("SimpleDateFormat")
    private int dayForWeek(String dateStr) {
        // A new formatter is built per call; parse reads only the leading yyyy-MM-dd part and
        // ignores any trailing text such as a time of day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date;
        int weekNum = -1;
        try {
            date = format.parse(dateStr);

            if (c == null) {
                return weekNum;
            }
            c.setTime(date);
            // Calendar counts Sunday as 1 through Saturday as 7; Sunday is mapped to 7 and the
            // rest shift down by one, e.g. Monday's 2 becomes 1.
            if (c.get(Calendar.DAY_OF_WEEK) == 1) {
                weekNum = 7;
            } else {
                weekNum = c.get(Calendar.DAY_OF_WEEK) - 1;
            }

        } catch (Exception e) {
            // Null or unparsable input ends here, and -1 is returned.
            e.printStackTrace();
        }
        return weekNum;
    }

    /**
     * 格式化耗时：若小时为“00”则去掉开头的四个字符
     *
     * @param costTime
     * @return
     */
    private String getCostTime(String costTime) {
        // Null or empty input yields an empty string, so the row reads just the 耗时 prefix.
        if (StringUtils.isEmpty(costTime))
            return "";
        // Needs at least two characters; when they are "00", the first four characters are
        // dropped, e.g. "00h 35m" becomes "35m", while "01h 35m" is returned unchanged.
        String hours = costTime.substring(0, 2);
        if (StringUtils.isNumeric(hours) && "00".equals(hours)) {
            return costTime.substring(4, costTime.length());
        }
        return costTime;
    }
}
