/*
 * Renders a list of orders in a RecyclerView, with one extra footer row after the last order. Each
 * bound order takes one of two paths. Orders whose business code contains "transfer" go to the
 * embedded AllOrdersTransferView. All other orders fill the main card's text, price, icon and
 * colors, and get action buttons chosen by their state code. Every tap on a row or button is
 * passed, with the bound order, to the TabClicks given to setClicks. Each bind resets visibility
 * and listeners, so a recycled row keeps nothing from its previous order.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ShadowCardView;
import cn.ralledor.phone.order.bean.OrderInfoVo;
import cn.ralledor.phone.ui.view.AllOrdersTransferView;

import java.util.List;

public class AllOrdersAdapter extends RecyclerView.Adapter<AllOrdersAdapter.MyViewHolder> {
    /**
     * View type for the footer row. Ordinary rows get the base class default of 0, so this value
     * must stay different from 0.
     */
    private static final int FOOT_VIEW = 1;
    /**
     * The caller's list is stored as given. Adapter position i maps to list index i, and the
     * footer sits at position list.size().
     */
    private List<OrderInfoVo> list;
    private Context mContext;
    /**
     * Receives every row and button tap. It is called without a null check, so it must be set
     * before the user can tap anything.
     */
    private TabClicks clicks;

    public AllOrdersAdapter(Context context, List<OrderInfoVo> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Because getItemCount adds one, the last position is always the footer. With 3 orders the
     * count is 4: position 3 returns FOOT_VIEW, and positions 0 to 2 return the default type.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一项为脚布局
        if (position + 1 == getItemCount()) {
            return FOOT_VIEW;
        } else {
            return super.getItemViewType(position);
        }

    }

    /**
     * One more than the list size to make room for the footer, so an empty list still yields a
     * single footer row.
     */
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }


    /**
     * The listeners built in initClick and renderTransferUI read this field at tap time, so a
     * later call also redirects rows that are already bound.
     */
    public void setClicks(TabClicks clicks) {
        this.clicks = clicks;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // With no orders the only position is 0, which is also the footer, so this check and the
        // footer check below lead to the same early return. Footer rows are left exactly as
        // inflated.
        if (list.size() < 1) {
            return;
        }
        if (getItemViewType(position) == FOOT_VIEW) {
            return;
        }
        // A null business code falls through to the normal renderer, because the contains test is
        // only reached for a non-null code.
        OrderInfoVo orderInfoVo = list.get(position);
        //判断 是普通订单 还是 中转订单
        if (orderInfoVo.business != null && orderInfoVo.business.contains("transfer")) {
            //中转订单
            renderTransferUI(holder, orderInfoVo);
        } else {
            //普通订单也会分类型
            renderNormalOrderUI(holder, position, orderInfoVo);
        }


    }

    /**
     * Hides the transfer view and shows the main card, since a recycled holder may last have shown
     * a transfer order. It then rebinds every listener and sets every color, so nothing carries
     * over from the earlier order.
     */
    private void renderNormalOrderUI(@NonNull MyViewHolder holder, int position, OrderInfoVo orderInfoVo) {

        holder.v_item_main.setVisibility(View.VISIBLE);
        holder.v_transfer.setVisibility(View.GONE);


        // The booking-date banner appears only when the order is flagged, and createtime must then
        // be non-null. Only the text before the first space is shown, so "D T" displays "D", and a
        // value with no space is shown whole.
        if (orderInfoVo.isShowBannerTime) {
            holder.tv_datetext.setText("预订日期");
            holder.tv_date.setText(orderInfoVo.createtime.split(" ")[0]);
            holder.ll_date.setVisibility(View.VISIBLE);
        } else {
            holder.ll_date.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the space the order number takes, so hiding it does not
        // shift the rest of the row.
        if (showOrderNo(orderInfoVo)) {
            holder.tv_orderno.setText("[" + orderInfoVo.orderno + "]");
            holder.tv_orderno.setVisibility(View.VISIBLE);
        } else {
            holder.tv_orderno.setVisibility(View.INVISIBLE);
        }


        // A null state becomes empty text. The price label and the price value are hidden together
        // when totalprice is empty and shown together otherwise.
        holder.tv_state.setText(StringUtils.nullToEmpty(orderInfoVo.clientorderstateval));
        if (StringUtils.isEmpty(orderInfoVo.totalprice)) {
            holder.tv_pricet.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
        } else {
            holder.tv_pricet.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText(StringUtils.nullToEmpty(orderInfoVo.totalprice));
        }
        // The departure line likewise appears only for a non-empty departtime, with a fixed label
        // in front.
        if (StringUtils.isEmpty(orderInfoVo.departtime)) {
            holder.tv_depart_date.setVisibility(View.GONE);
        } else {
            holder.tv_depart_date.setVisibility(View.VISIBLE);
            holder.tv_depart_date.setText("出发时间：" + orderInfoVo.departtime);
        }
        holder.tv_departure_destination.setText(StringUtils.nullToEmpty(orderInfoVo.orderproductname));


        // Listeners are reassigned on every bind so that each one captures this row's order rather
        // than a previous occupant's.
        initClick(holder, list, position);

        //按订单状态显示操作按钮
        showTab(holder, orderInfoVo.clientorderstate);


        // The e-ticket button is handled here because showTab never touches it.
        showETicket(holder, orderInfoVo);


        // 两种状态 处理
        if (orderInfoVo.isCancelState()) {

            //取消颜色 更改
            holder.tv_orderno.setTextColor(ContextCompat.getColor(mContext, 2131099888));
            // In the cancelled branch, all main text gets one shared color resource and the date
            // banner a different background. The business name color set here is then replaced by
            // changeGrayIconID, which sets its own color last.
            holder.tv_business_name.setTextColor(ContextCompat.getColor(mContext, 2131099888));
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, 2131099888));
            holder.tv_departure_destination.setTextColor(ContextCompat.getColor(mContext, 2131099888));
            holder.tv_pricet.setTextColor(ContextCompat.getColor(mContext, 2131099888));
            holder.tv_price.setTextColor(ContextCompat.getColor(mContext, 2131099888));
            holder.ll_date.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_bg_paleblue_12));
            //灰色
            holder.iv_icon.setImageResource(changeGrayIconID(orderInfoVo.business, holder.tv_business_name, orderInfoVo.orderno));

        } else {
            //高亮 颜色
            if (orderInfoVo.isHighLightState()) {
                // Only the state text depends on the highlight flag. The other colors in this
                // branch are fixed.
                holder.tv_state.setTextColor(ContextCompat.getColor(mContext, 2131099819));
            } else {
                holder.tv_state.setTextColor(ContextCompat.getColor(mContext, 2131099801));
            }

            holder.tv_orderno.setTextColor(ContextCompat.getColor(mContext, 2131099805));
            // changeIconID below sets the business name color again, and that later value is the
            // one the user sees.
            holder.tv_business_name.setTextColor(ContextCompat.getColor(mContext, 2131099801));
            holder.tv_departure_destination.setTextColor(ContextCompat.getColor(mContext, 2131099801));
            holder.tv_lookorder.setTextColor(ContextCompat.getColor(mContext, 2131099805));
            holder.tv_hotline.setTextColor(ContextCompat.getColor(mContext, 2131099805));
            holder.tv_deleteorder.setTextColor(ContextCompat.getColor(mContext, 2131099805));
            holder.tv_place_order.setTextColor(ContextCompat.getColor(mContext, 2131099805));
            holder.tv_pricet.setTextColor(Color.parseColor("#fb6500"));
            holder.tv_price.setTextColor(Color.parseColor("#fb6500"));
            holder.ll_date.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_blue_circle_12));
            //彩色
            holder.iv_icon.setImageResource(changeIconID(orderInfoVo.business, holder.tv_business_name, orderInfoVo.orderno));

        }

    }

    /**
     * Shows only the transfer view and hands it the order. Each of the view's eight callbacks is
     * forwarded unchanged to clicks, so the host handles transfer rows through the same TabClicks
     * as normal rows. A new forwarding object is created on every bind.
     */
    private void renderTransferUI(@NonNull MyViewHolder holder, OrderInfoVo orderInfoVo) {
        holder.v_item_main.setVisibility(View.GONE);
        holder.v_transfer.setVisibility(View.VISIBLE);
        holder.v_transfer.setData(orderInfoVo);
        holder.v_transfer.setClicks(new AllOrdersTransferView.TabClicks() {
            @Override
            public void deleteTrip(OrderInfoVo order) {
                clicks.deleteTrip(order);
            }

            @Override
            public void eTicket(OrderInfoVo order) {
                clicks.eTicket(order);
            }

            @Override
            public void goPay(OrderInfoVo order) {
                clicks.goPay(order);
            }

            @Override
            public void goRemark(OrderInfoVo order) {
                clicks.goRemark(order);
            }

            @Override
            public void hotLine(OrderInfoVo order) {
                clicks.hotLine(order);
            }

            @Override
            public void itemClick(OrderInfoVo order) {
                clicks.itemClick(order);
            }

            @Override
            public void lookOrder(OrderInfoVo order) {
                clicks.lookOrder(order);
            }

            @Override
            public void placeOrder(OrderInfoVo order) {
                clicks.placeOrder(order);
            }
        });
    }

    /**
     * Visibility follows the order's own showETicket result and is set on every bind, so a
     * recycled row is always reset.
     */
    private void showETicket(MyViewHolder holder, OrderInfoVo orderInfoVo) {


        if (orderInfoVo.showETicket()) {
            holder.tv_e_ticket.setVisibility(View.VISIBLE);
        } else {
            holder.tv_e_ticket.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the order number only for business "bus" with ordertype "2". Any other combination,
     * including null fields, shows it, because equals is called on the literal.
     */
    private boolean showOrderNo(OrderInfoVo orderInfoVo) {


        if ("bus".equals(orderInfoVo.business) && "2".equals(orderInfoVo.ordertype)) {
            return false;
        }

        return true;
    }

    /**
     * Maps a state code to six action buttons, and every case sets all six, so no visibility is
     * left over from a recycled row. For example, states 8 and 35 show view, hotline and
     * place-order. State 6 and the nine codes grouped together show view, hotline and delete.
     * Unlisted codes show only view and hotline.
     */
    private void showTab(MyViewHolder holder, int clientorderstate) {

        switch (clientorderstate) {
            // State 0 is the only state that shows the pay button.
            case 0:


                holder.tv_lookorder.setVisibility(View.VISIBLE);
                holder.tv_hotline.setVisibility(View.VISIBLE);
                holder.tv_go_pay.setVisibility(View.VISIBLE);

                holder.tv_deleteorder.setVisibility(View.GONE);
                holder.tv_place_order.setVisibility(View.GONE);
                holder.tv_remark.setVisibility(View.GONE);
                break;
            // State 1 is the only state that shows the remark button, and the only one that hides
            // hotline.
            case 1:
                holder.tv_lookorder.setVisibility(View.VISIBLE);
                holder.tv_remark.setVisibility(View.VISIBLE);

                holder.tv_go_pay.setVisibility(View.GONE);
                holder.tv_deleteorder.setVisibility(View.GONE);
                holder.tv_place_order.setVisibility(View.GONE);
                holder.tv_hotline.setVisibility(View.GONE);

                break;
            case 35:
            case 8:
                holder.tv_lookorder.setVisibility(View.VISIBLE);
                holder.tv_hotline.setVisibility(View.VISIBLE);
                holder.tv_place_order.setVisibility(View.VISIBLE);

                holder.tv_deleteorder.setVisibility(View.GONE);
                holder.tv_remark.setVisibility(View.GONE);
                holder.tv_go_pay.setVisibility(View.GONE);
                break;

            case 6:
                holder.tv_lookorder.setVisibility(View.VISIBLE);
                holder.tv_hotline.setVisibility(View.VISIBLE);
                holder.tv_deleteorder.setVisibility(View.VISIBLE);

                holder.tv_place_order.setVisibility(View.GONE);
                holder.tv_remark.setVisibility(View.GONE);
                holder.tv_go_pay.setVisibility(View.GONE);

                break;

            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 36:
            case 37:
            case 11:
            case 13:

                holder.tv_lookorder.setVisibility(View.VISIBLE);
                holder.tv_hotline.setVisibility(View.VISIBLE);
                holder.tv_deleteorder.setVisibility(View.VISIBLE);

                holder.tv_go_pay.setVisibility(View.GONE);
                holder.tv_place_order.setVisibility(View.GONE);
                holder.tv_remark.setVisibility(View.GONE);
                break;


            default:

                holder.tv_lookorder.setVisibility(View.VISIBLE);
                holder.tv_hotline.setVisibility(View.VISIBLE);

                holder.tv_go_pay.setVisibility(View.GONE);
                holder.tv_deleteorder.setVisibility(View.GONE);
                holder.tv_place_order.setVisibility(View.GONE);
                holder.tv_remark.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Binds the row and each button to the order at this position, as it stood at bind time. A row
     * tap calls goPay instead of itemClick only when isCJPC matches the business code and the
     * order reports waitPayState. The e-ticket listener is set even when that button is hidden.
     */
    private void initClick(MyViewHolder holder, List<OrderInfoVo> orderList, int position) {
        OrderInfoVo orderInfoVo = orderList.get(position);
        String business = orderInfoVo.business;
        holder.ll_item.setOnClickListener(v -> {
            if (isCJPC(business) && orderInfoVo.waitPayState()) {
                clicks.goPay(orderInfoVo);
            } else {
                clicks.itemClick(orderInfoVo);
            }
        });
        holder.tv_lookorder.setOnClickListener(v -> clicks.lookOrder(orderInfoVo));
        holder.tv_hotline.setOnClickListener(v -> clicks.hotLine(orderInfoVo));
        holder.tv_deleteorder.setOnClickListener(v -> clicks.deleteTrip(orderInfoVo));
        holder.tv_place_order.setOnClickListener(v -> clicks.placeOrder(orderInfoVo));
        holder.tv_remark.setOnClickListener(v -> clicks.goRemark(orderInfoVo));
        holder.tv_go_pay.setOnClickListener(v -> clicks.goPay(orderInfoVo));
        holder.tv_e_ticket.setOnClickListener(v -> clicks.eTicket(orderInfoVo));
    }

    /**
     * True for exactly three business codes. changeGrayIconID repeats the same three tests inline,
     * so a change here must be made there as well.
     */
    private boolean isCJPC(String business) {
        return "cjpc".equals(business) || "cjpcpc".equals(business) || "cjpcbc".equals(business);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer inflates a different layout from the order rows, but both are wrapped in
        // MyViewHolder, whose lookups run against whichever layout was inflated. Footer holders
        // are never bound.
        View view;
        //如果是脚布局
        if (viewType == FOOT_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_all_orders, parent, false);
            return new MyViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_all_orders_2, parent, false);
            return new MyViewHolder(view);
        }

    }

    /**
     * Sets the business label on textView and returns the colored icon for the code. Codes jhkc
     * and czc keep the default taxi icon, and any unmatched or null code takes the last branch.
     * For train codes, orderNo must be non-null, and a number starting with "67" gets the
     * alternate label.
     */
    private int changeIconID(String business, TextView textView, String orderNo) {
        int iconid = R.drawable.icon_taxi;
        if (isCJPC(business)) {
            textView.setText(mContext.getString(R.string.all_orders_adapter_text_view_2));
            iconid = R.drawable.wyc_cjpc_blue;
        } else if ("cjyc".equals(business)) {
            textView.setText(mContext.getString(R.string.all_orders_adapter_text_view));
            iconid = R.drawable.cjyc_blue;
        } else if ("bs".equals(business) || "dzbs".equals(business) || "cjkc".equals(business) || "gtbs".equals(business) || "xybs".equals(business) || "jcbs".equals(business) || "jdbs".equals(business)) {
            textView.setText("城际出行");
            iconid = R.drawable.zxbs_blue;
        } else if ("train".equals(business)) {
            iconid = R.drawable.train_blue;
            if (orderNo.startsWith("67")) {
                textView.setText("火车票(抢票)");
            } else {
                textView.setText("火车票");
            }
        } else if ("jhkc".equals(business)) {
            textView.setText("打车");
        } else if ("czc".equals(business)) {
            textView.setText("出租车");
        } else if ("plane".equals(business)) {
            iconid = R.drawable.plane_blue_icon;
            textView.setText("飞机票");
        } else {
            textView.setText("汽车票");
            iconid = R.drawable.bus_blue;
        }
        // Set after the label, so this color wins over whatever the caller set earlier on the same
        // view.
        textView.setTextColor(0xff333333);
        return iconid;
    }

    /**
     * Mirrors changeIconID branch for branch, with gray icons and a lighter text color, for
     * cancelled orders. A new business code has to be added to both methods.
     */
    private int changeGrayIconID(String business, TextView view, String orderNo) {
        int iconid = R.drawable.icon_taxi_gray;
        if ("cjpc".equals(business) || "cjpcpc".equals(business) || "cjpcbc".equals(business)) {
            view.setText(mContext.getString(R.string.all_orders_adapter_text_view_2));
            iconid = R.drawable.wyc_cjpc_gray;
        } else if ("cjyc".equals(business)) {
            view.setText(mContext.getString(R.string.all_orders_adapter_text_view));
            iconid = R.drawable.cjyc_gray;
        } else if ("bs".equals(business) || "dzbs".equals(business) || "cjkc".equals(business) || "gtbs".equals(business) || "xybs".equals(business) || "jcbs".equals(business) || "jdbs".equals(business)) {
            view.setText("城际出行");
            iconid = R.drawable.zxbs_gray;
        } else if ("train".equals(business)) {
            iconid = R.drawable.train_gray;
            if (orderNo.startsWith("67")) {
                view.setText("火车票(抢票)");
            } else {
                view.setText("火车票");
            }
        } else if ("jhkc".equals(business)) {
            view.setText("打车");
        } else if ("czc".equals(business)) {
            view.setText("出租车");
        } else if ("plane".equals(business)) {
            iconid = R.drawable.plane_gray_icon;
            view.setText("飞机票");
        } else {
            view.setText("汽车票");
            iconid = R.drawable.bus_gray;
        }
        view.setTextColor(0xFF999999);
        return iconid;
    }

    /**
     * Host callbacks, each given the tapped order. All eight are reached from normal rows through
     * initClick and from transfer rows through renderTransferUI.
     */
    public interface TabClicks {
        void lookOrder(OrderInfoVo orderInfoVo);

        void hotLine(OrderInfoVo orderInfoVo);

        void deleteTrip(OrderInfoVo orderInfoVo);

        void placeOrder(OrderInfoVo orderInfoVo);

        void itemClick(OrderInfoVo orderInfoVo);

        void goPay(OrderInfoVo orderInfoVo);

        void goRemark(OrderInfoVo orderInfoVo);

        void eTicket(OrderInfoVo orderInfoVo);

    }

    /**
     * Views are looked up once per holder. Each order row holds both the main card and the
     * transfer view, and the two renderers switch which one is visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        LinearLayout ll_date;
        //ItemView
        LinearLayout ll_item;
        TextView tv_datetext;
        TextView tv_date;
        ImageView iv_icon;
        TextView tv_business_name;
        TextView tv_orderno;
        TextView tv_state;
        TextView tv_departure_destination;
        TextView tv_depart_date;
        TextView tv_pricet;
        TextView tv_price;
        //tab
        TextView tv_lookorder, tv_hotline, tv_deleteorder, tv_place_order, tv_e_ticket, tv_remark, tv_go_pay;

        AllOrdersTransferView v_transfer;

        ShadowCardView v_item_main;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_date = itemView.findViewById(R.id.ll_date);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_datetext = itemView.findViewById(R.id.tv_datetext);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_business_name = itemView.findViewById(R.id.tv_business_name);
            tv_orderno = itemView.findViewById(R.id.tv_orderno);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_departure_destination = itemView.findViewById(R.id.tv_departure_destination);
            tv_depart_date = itemView.findViewById(R.id.tv_depart_date);
            tv_lookorder = itemView.findViewById(R.id.tv_lookorder);
            tv_hotline = itemView.findViewById(R.id.tv_hotline);
            tv_deleteorder = itemView.findViewById(R.id.tv_deleteorder);
            tv_place_order = itemView.findViewById(R.id.tv_place_order);
            tv_e_ticket = itemView.findViewById(R.id.tv_e_ticket);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_go_pay = itemView.findViewById(R.id.tv_go_pay);
            tv_pricet = itemView.findViewById(R.id.tv_pricet);
            tv_price = itemView.findViewById(R.id.tv_price);

            v_transfer = itemView.findViewById(R.id.v_transfer);
            v_item_main = itemView.findViewById(R.id.v_item_main);

        }
    }
}
