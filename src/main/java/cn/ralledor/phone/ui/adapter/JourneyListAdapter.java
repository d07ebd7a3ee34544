/*
 * Shows the user's trips as rows with one blank footer row after them. Each row's look comes from
 * the trip's business code (icon, label, buttons), its isSale flag ("0" greys the card and offers
 * buy and delete) and how far off its departure is (the remind button). Taps are not handled here;
 * each button forwards its trip, trip id or position to the Clicks callback set through setClicks.
 * onBindViewHolder calls setEachBusinessData, which calls changeIconID, which calls showBottomTab,
 * and then calls isShowRemind.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.order.bean.JourneyListBean;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 行程列表适配器
 */
public class JourneyListAdapter extends RecyclerView.Adapter<JourneyListAdapter.MyViewHolder> {
    /**
     * The caller's list is held by reference, so the caller must call the usual notify methods
     * after changing it.
     */
    private List<JourneyListBean.MyTripInfoListBean> list;
    private Context mContext;
    private boolean arrowType = true;
    /**
     * Regular rows use the default view type 0 from super, so the value 1 marks only the footer.
     */
    private static final int FOOT_VIEW = 0x0001;
    public JourneyListAdapter(Context context, List<JourneyListBean.MyTripInfoListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: a list of 5 trips gives 6 rows, and an empty list still
        // gives 1 footer row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The test reduces to position == list.size(), the last slot: with 5 trips only position 5
        // is the footer.
        if ((position + 1) == list.size() + 1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_week, tv_business_name, tv_departtime, tv_departure, tv_rechstation, tv_check, tv_remind, tv_share, tv_buy, tv_deletetrip, tv_lookorder, tv_state,tv_e_ticket;
        ImageView iv_icon;
        LinearLayout ll_business;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_week = (TextView) itemView.findViewById(R.id.tv_week);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_business_name = (TextView) itemView.findViewById(R.id.tv_business_name);
            tv_remind = itemView.findViewById(R.id.tv_remind);
            tv_departtime = itemView.findViewById(R.id.tv_departtime);
            tv_departure = itemView.findViewById(R.id.tv_departure);
            tv_rechstation = itemView.findViewById(R.id.tv_rechstation);
            tv_check = itemView.findViewById(R.id.tv_check);

            ll_business = itemView.findViewById(R.id.ll_business);
            tv_share = itemView.findViewById(R.id.tv_share);
            tv_buy = itemView.findViewById(R.id.tv_buy);
            tv_deletetrip = itemView.findViewById(R.id.tv_deletetrip);
            tv_lookorder = itemView.findViewById(R.id.tv_lookorder);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_e_ticket = itemView.findViewById(R.id.tv_e_ticket);
        }
    }

    /**
     * Rows bound for display call these methods without a null check, so setClicks must be called
     * before the user can tap a row.
     */
    public interface Clicks {
        void onItemClick(int position);

        void shares(JourneyListBean.MyTripInfoListBean myTripInfoListBean);

        void goBuy(JourneyListBean.MyTripInfoListBean myTripInfoListBean);

        void deleteTrip(String tripId);

        void lookOrder(int position);

        void remind(JourneyListBean.MyTripInfoListBean myTripInfoListBean);

        void eTicket(JourneyListBean.MyTripInfoListBean myTripInfoListBean);
    }

    private Clicks clicks;

    public void setClicks(Clicks clicks) {
        this.clicks = clicks;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {
        // The holder's layout position is what the row uses from here on, both to index the list
        // and as the position passed to onItemClick and lookOrder.
        final int position = holder.getLayoutPosition();
        // With no trips only the footer exists, and it needs no data.
        if (list.size() < 1) {
            return;
        }
        // Footer holders are built from the spacer layout and get nothing bound.
        if (getItemViewType(position) != FOOT_VIEW) {
            final JourneyListBean.MyTripInfoListBean listBean = list.get(position);

            // Set visible on every bind because holders are recycled between rows.
            holder.ll_business.setVisibility(View.VISIBLE);
            setEachBusinessData(holder, listBean);
            isShowRemind(holder, listBean);

            // isSale is captured once so the background, the item tap and showBottomTab (which
            // tests the same "0" value) all agree for this row.
            final boolean isSale = "0".equals(listBean.getIsSale());
            if (isSale) {//判断是否为不可点击的状态
                holder.ll_business.setBackground(mContext.getDrawable(R.drawable.shape_f4f4f4_round_half));
            } else {
                holder.ll_business.setBackground(mContext.getDrawable(R.drawable.shape_white_round_half));
            }
            holder.tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击购买
                    clicks.goBuy(listBean);
                }
            });
            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //分享
                    clicks.shares(listBean);
                }
            });
            // A null trip id is sent as an empty string, so the callback never receives null.
            holder.tv_deletetrip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除行程
                    clicks.deleteTrip(StringUtils.nullToEmpty(listBean.getTripId()));
                }
            });
            // lookOrder gets the row position, not the trip, so the callback must read the trip
            // from its own copy of the list.
            holder.tv_lookorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看订单
                    clicks.lookOrder(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Greyed cards ("0") ignore taps on the card itself; their buy and delete
                    // buttons still respond.
                    if (!isSale) {
                        //点击行程详情
                        clicks.onItemClick(position);
                    }
                }
            });
            holder.tv_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clicks.remind(listBean);
                }
            });
            holder.tv_e_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clicks.eTicket(listBean);
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer uses a separate spacer layout but the same holder class, so the view lookups
        // in the holder run on it too.
        if (viewType == FOOT_VIEW) {
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_space, parent, false);
            return new MyViewHolder(footerView);
        }
        View addressview = LayoutInflater.from(mContext).inflate(R.layout.journeylistitem, parent, false);
        return new MyViewHolder(addressview);
    }

    /**
     * 根据交通工具来判断图标
     */
    private int changeIconID(MyViewHolder holder, JourneyListBean.MyTripInfoListBean listBean) {

        // Every branch sets both the label and the icon and picks one of eight bottom-tab keys.
        // Codes that match nothing, including a null code (made empty here), fall to the last
        // branch and show as a bus ticket.
        int iconID = 0;
        String business = StringUtils.nullToEmpty(listBean.getBusiness());
        String orderNo = StringUtils.nullToEmpty(listBean.getOrderNo());
        if ("cjyc".equals(business)) {
            iconID = R.drawable.ic_2_02_car;
            holder.tv_business_name.setText("城际拼车");
            showBottomTab(holder, "cjyc", listBean);
        } else if ("cjpc".equals(business) || "cjpcpc".equals(business) || "cjpcbc".equals(business)) {
            iconID = R.drawable.ic_tongxing;
            holder.tv_business_name.setText("同行");
            showBottomTab(holder, "cjpc", listBean);
        } else if ("jhkc".equals(business)) {
            holder.tv_business_name.setText("打车");
            showBottomTab(holder, "jhkc", listBean);
            iconID = R.drawable.ic_order_dache;
        } else if ("czc".equals(business)) {
            holder.tv_business_name.setText("出租车");
            showBottomTab(holder, "czc", listBean);
            iconID = R.drawable.ic_order_dache;
        } else if ("bs".equals(business) || "jdbs".equals(business) || "zx".equals(business) ||
                "dzbs".equals(business) || "cjkc".equals(business) || "gtbs".equals(business) ||
                "xybs".equals(business) || "jcbs".equals(business)) {
            // All eight codes in this group share the "bs" tab key, so "jdbs" and "gtbs" rows look
            // the same.
            holder.tv_business_name.setText("城际出行");
            showBottomTab(holder, "bs", listBean);
            iconID = R.drawable.ic_travel;
        } else if ("train".equals(business)) {
            // Train orders whose order number starts with "67" get the extra label suffix; a null
            // order number has become "" and gets the plain label.
            if (orderNo.startsWith("67")) {//如果是抢票订单的话，加(抢票)
                holder.tv_business_name.setText("火车票(抢票)");
            } else {
                holder.tv_business_name.setText("火车票");
            }
            showBottomTab(holder, "train", listBean);
            iconID = R.drawable.ic_order_lie;
        } else if ("plane".equals(business)) {
            holder.tv_business_name.setText("飞机票");
            showBottomTab(holder, "plane", listBean);
            iconID = R.drawable.ic_order_feij;
        } else {
            holder.tv_business_name.setText("汽车票");
            showBottomTab(holder, "bus", listBean);
            iconID = R.drawable.ic_order_qiche;
        }
        // The colour is reset on every bind, so no recycled holder keeps another colour.
        holder.tv_business_name.setTextColor(Color.parseColor("#333333"));
        return iconID;
    }

    /**
     * 获取订单的日期显示格式
     */
    private String getOrderDate(String date) {
        // Stays empty if anything below throws, so a bad date shows as a blank date instead of
        // failing the bind.
        String monthDay = "";

        if (StringUtils.isEmpty(date)) {
            return "";
        }
        try {
            // Only the first dash-separated field of each string (the year) is compared; when the
            // trip's year matches the current year the shorter month-day form is used, otherwise
            // the form with the year.
            String[] ss = date.trim().split("-");
            String[] nowSs = DateUtils.getCurrentDate().split("-");
            if (nowSs[0].equals(ss[0])) {
                monthDay = StringUtils.nullToEmpty(DateUtils.formatMonthDay(date));
            } else {
                monthDay = StringUtils.nullToEmpty(DateUtils.formatYearMonthDay(date));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return monthDay;
    }

    /**
     * 设置每个业务的内容
     */
    private void setEachBusinessData(MyViewHolder holder, JourneyListBean.MyTripInfoListBean listBean) {
        // changeIconID runs first because it also sets the label and the bottom buttons as a side
        // effect.
        holder.iv_icon.setImageResource(changeIconID(holder, listBean));
        holder.tv_date.setText(getOrderDate(listBean.getDepartDate()));//设置此条行程的日期
        // getStateVal is concatenated unchanged, so a null state shows as the text null inside the
        // brackets.
        holder.tv_state.setText("（" + listBean.getStateVal() + "）");
        holder.tv_week.setText(StringUtils.nullToEmpty(listBean.getWeekInfo()));

        // When a head departure time exists the separate departure-time text is hidden; the same
        // field also decides which time isShowRemind reads.
        if (StringUtils.isNotEmpty(listBean.getHeadDepartTime())) {
            holder.tv_departtime.setVisibility(View.GONE);
        } else {
            holder.tv_departtime.setVisibility(View.VISIBLE);
            holder.tv_departtime.setText(StringUtils.nullToEmpty(listBean.getDepartTime()));
        }

        // An empty station name falls back to the city name, so a row shows a city when no station
        // is given; the arrival side below works the same way.
        if (StringUtils.isEmpty(listBean.getDepartStationName())) {//出发站
            holder.tv_departure.setText(StringUtils.nullToEmpty(listBean.getDepartCityName()));
        } else {
            holder.tv_departure.setText(StringUtils.nullToEmpty(listBean.getDepartStationName()));
        }

        if (StringUtils.isEmpty(listBean.getReachStationName())) {//到达站
            holder.tv_rechstation.setText(StringUtils.nullToEmpty(listBean.getReachCityName()));
        } else {
            holder.tv_rechstation.setText(StringUtils.nullToEmpty(listBean.getReachStationName()));
        }

    }

    /**
     * 检票口/车型
     */
    private void isShowVehicleTypeOrTicketCheck(int vehicleOrTicket, MyViewHolder holder, String departDate) {
        // The text shown is the third argument, whatever it holds; it is only shown when that
        // value is non-empty.
        if (StringUtils.isEmpty(departDate)) {
            holder.tv_check.setVisibility(View.GONE);
        } else {
            // Selector 1 prefixes the value with the vehicle-type label, 2 with the ticket-gate
            // label; any other selector hides the view.
            switch (vehicleOrTicket) {
                case 1:
                    //车型
                    holder.tv_check.setVisibility(View.VISIBLE);
                    holder.tv_check.setText("车型：" + StringUtils.nullToEmpty(departDate));
                    break;
                case 2:
                    //检票
                    holder.tv_check.setVisibility(View.VISIBLE);
                    holder.tv_check.setText("检票口：" + StringUtils.nullToEmpty(departDate));
                    break;
                default:
                    holder.tv_check.setVisibility(View.GONE);
                    break;
            }

        }
    }

    /**
     * 判断是否需要设置提醒按钮的显示
     */
    private void isShowRemind(MyViewHolder holder, JourneyListBean.MyTripInfoListBean listBean) {
        long afterTime = System.currentTimeMillis();//获取当前的日期时间
        Date date;
        // With a head departure time the target is departDate plus that time; otherwise the expiry
        // time is used. Both are read with the pattern "yyyy-MM-dd HH:mm".
        if (StringUtils.isNotEmpty(listBean.getHeadDepartTime())) {
            String l = StringUtils.nullToEmpty(listBean.getDepartDate())+" "+StringUtils.nullToEmpty(listBean.getHeadDepartTime());
            date = DateUtils.parseDate(l,"yyyy-MM-dd HH:mm");
        } else {
            date = DateUtils.parseDate(StringUtils.nullToEmpty(listBean.getExpireTime()), "yyyy-MM-dd HH:mm");
        }
        long beforeTime = date.getTime();//获取发车日期的时间戳

        // The limit is 2*60*60*1000 = 7,200,000 ms. A target three hours ahead leaves 10,800,000
        // ms and shows the button; one 90 minutes ahead leaves 5,400,000 ms and hides it, as does
        // any time already past.
        if ((beforeTime - afterTime) > 2 * 60 * 60 * 1000) {
            //判断是否需要显示提醒的按钮
            holder.tv_remind.setVisibility(View.VISIBLE);
        } else {
            holder.tv_remind.setVisibility(View.GONE);
        }
    }

    /**
     * 显示底部的布局
     */
    private void showBottomTab(MyViewHolder holder, String business, JourneyListBean.MyTripInfoListBean listBean) {
        // A "0" trip shows only buy and delete; every other trip shows look-order and, when
        // showEticket allows, the e-ticket button. Each button is set on both paths because
        // holders are recycled.
        if ("0".equals(listBean.getIsSale())) {
            holder.tv_deletetrip.setVisibility(View.VISIBLE);
            holder.tv_share.setVisibility(View.GONE);
            holder.tv_buy.setVisibility(View.VISIBLE);
            holder.tv_lookorder.setVisibility(View.GONE);
            holder.tv_share.setVisibility(View.GONE);
            holder.tv_e_ticket.setVisibility(View.GONE);
        } else {
            holder.tv_e_ticket.setVisibility(listBean.showEticket() ? View.VISIBLE : View.GONE);
            holder.tv_deletetrip.setVisibility(View.GONE);
            holder.tv_share.setVisibility(View.GONE);
            holder.tv_buy.setVisibility(View.GONE);

            switch (StringUtils.nullToEmpty(business)) {
                case "cjpc":
                case "jhkc":
                case "czc":
                case "bs":
                case "bus":
                case "train":
                default:
                    break;
            }

            // Every trip that is not "0" gets the look-order button, whatever its business key.
            holder.tv_lookorder.setVisibility(View.VISIBLE);//查看订单按钮
        }
    }

    /**
     * 获取行程的天数
     */
    private int getDifferFewDays(String startTime, String endTime) {
        int differDays = 0;
        try {
            // Empty input gives 0 days, as does a string the date format cannot parse (caught
            // below).
            if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                return 0;
            }
            Date startDate = DateUtils.getDateFormat().parse(startTime);
            Date endDate = DateUtils.getDateFormat().parse(endTime);

            // Zero or negative differences, such as an end before the start, count as 0; only a
            // positive count is returned.
            int days = DateUtils.daysBetween(startDate, endDate);
            if (days > 0) {
                differDays = days;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return differDays;
    }
}
