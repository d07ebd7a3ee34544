/*
 * RecyclerView adapter that lists orders waiting for review, binding each OrderInfo into an
 * item_orderlist row. Each bind picks the action button text from clientorderstate.
 * Business-specific rules may then hide that button or rewrite the state text, and the business
 * code also sets the icon and ticket-type label. Button and row clicks are passed to the listener
 * as the bound position, so the caller resolves the order from its own list. A shared
 * AlphaTouchListener gives every row its touch effect.
 */
package cn.ralledor.phone.order.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import app.text.AlphaTouchListener;
import cn.ralledor.phone.user.bean.OrderInfo;

import java.util.List;

/**
 * @Summary:待点评
 */

public class OrderEvaluatelistAdapter extends RecyclerView.Adapter<OrderEvaluatelistAdapter.MyViewHolder> {
    /**
     * 去支付
     */
    public static final String BTN_PAY = "去支付";
    /**
     * 继续下单
     */
    public static final String BTN_BUYAGAIN = "继续下单";

    /**
     * 去点评
     */
    public static final String BTN_EVALUATE = "去点评";
    /**
     * 查看点评
     */
    public static final String BTN_EVALUATED = "查看点评";

    private Context context;

    /**
     * Backing list, held by reference; a null list shows zero rows.
     */
    private List<OrderInfo> data;

    /**
     * May be null, in which case clicks are ignored.
     */
    private OnItemClickListener listener;
    /**
     * 设置监听
     *
     * @param context
     * @param data
     * @param onItemClickListener
     */
    public OrderEvaluatelistAdapter(Context context, List<OrderInfo> data, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.data = data;
        this.listener = onItemClickListener;
    }



    @Override
    public OrderEvaluatelistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderlist, null);
        return new OrderEvaluatelistAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        OrderInfo orderInfo = data.get(position);
        // Visibility is reset on every bind because holders are recycled. Without this, a holder
        // whose button was hidden by the rules below would keep it hidden when reused for another
        // order.
        holder.btn_orderlist.setVisibility(View.VISIBLE);
        holder.btn_orderlist.setText(changeButtonText(orderInfo.clientorderstate));
        // The state text from the order is shown by default and may be overridden below.
        holder.tv_orderstate.setText(StringUtils.nullToEmpty(orderInfo.clientorderstateval));

        // Train orders in state 1 or 6 show 已完成 and no button; a train order in state 6 would
        // otherwise read 查看点评.
        if ("train".equals(orderInfo.business) && (1 == orderInfo.clientorderstate || 6 == orderInfo.clientorderstate)) {
            holder.tv_orderstate.setText("已完成");
            holder.btn_orderlist.setVisibility(View.GONE);
        }
        // ztc orders in state 1 or 6 keep their state text but lose the button.
        if ("ztc".equals(orderInfo.business) && (1 == orderInfo.clientorderstate || 6 == orderInfo.clientorderstate)) {
            holder.btn_orderlist.setVisibility(View.GONE);
        }
        // Ship orders also hide the button in state 8, where it would otherwise show 继续下单.
        if ("ship".equals(orderInfo.business) && (1 == orderInfo.clientorderstate || 6 == orderInfo.clientorderstate || 8 == orderInfo.clientorderstate)) {
            holder.btn_orderlist.setVisibility(View.GONE);
        }

        // Besides returning the icon, this sets the ticket_type label.
        holder.iv_type.setImageResource(changeIconID(orderInfo.business, holder.ticket_type));
        holder.tv_ordername.setText(StringUtils.nullToEmpty(orderInfo.orderproductname));
        holder.tv_orderno.setText(StringUtils.nullToEmpty(orderInfo.orderno));
        holder.tv_ordertime.setText(StringUtils.nullToEmpty(orderInfo.createtime));
        holder.tv_ordername.setText(StringUtils.nullToEmpty(orderInfo.orderproductname));
        holder.tv_price.setText(StringUtils.nullToEmpty(orderInfo.totalprice));
        holder.btn_orderlist.setTag(position);
        holder.btn_orderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.btnClickListener(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClickListener(position);
                }
            }
        });
        //动画效果
        holder.itemView.setOnTouchListener(alphaTouchListener);
    }


    /**
     * 根据业务类型返回图标，并设置票种文字
     *
     * @param type
     * @return
     */
    private int changeIconID(String type, TextView tv_ticket) {
        // The order of checks decides the result. Any code not listed, including null, falls to
        // the bus icon and 汽车票, and ship orders reuse the ztc icon.
        int icon = 0;
        if ("cjyc".equals(type) || "yyyc".equals(type) || "yyyc".equals(type) || "xzyc".equals(type) || "yc".equals(type) || "cjpcpc".equals(type) || "cjpcbc".equals(type)) {
            icon = R.drawable.cjpc_green;
            tv_ticket.setText("城际拼车");
        } else if ("bs".equals(type) || "dzbs".equals(type) || "jdbs".equals(type) || "xybs".equals(type)
                || "jcbs".equals(type)) {
            icon = R.drawable.zxbs_green;
            tv_ticket.setText("定制专线");
        } else if ("ztc".equals(type)) {
            icon = R.drawable.ztc_green;
            tv_ticket.setText("景区直通车");
        } else if ("zby".equals(type)) {
            icon = R.drawable.zby_green;
            tv_ticket.setText("周边游");
        } else if ("ship".equals(type)) {
            icon = R.drawable.ztc_green;
            tv_ticket.setText("船票");
        } else if ("train".equals(type)) {
            icon = R.drawable.train_green;
            tv_ticket.setText("火车票");
        } else if ("dzbc".equals(type)) {
            icon = R.drawable.dzbc_green;
            tv_ticket.setText("定制包车");
        } else if ("mp".equals(type)) {
            icon = R.drawable.mp_green;
            tv_ticket.setText("景点门票");
        } else {
            icon = R.drawable.bus_green;
            tv_ticket.setText("汽车票");
        }
        // Every type gets the same opaque dark grey text.
        tv_ticket.setTextColor(0xff333333);
        return icon;
    }

    /**
     * 按钮文字变换
     */
    public String changeButtonText(int buttonstate) {
        String text = "";

         // Maps the state code to the matching BTN_ text: 0 gives 去支付, 1 gives 去点评, 6 gives 查看点评,
         // and any other value, e.g. 3, gives 继续下单.
         if (buttonstate == 0) {//去支付
                    text = "去支付";
                } else if (buttonstate == 1) {//去点评
                    text = "去点评";
                }else if(buttonstate == 6){//查看点评
             text = "查看点评";
         } else {
                    text = "继续下单";
                }

            return text;
    }

    /**
     * 外部点击接口
     */

    public interface OnItemClickListener {
        /**
         * 按钮|条目点击事件
         */
        void btnClickListener(int position);
        /**
         * 点击条目之后跳转详情
         */
        void itemClickListener(int position);
    }


    /**
     * Holds the row's child views, looked up once per inflated row so later binds skip
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_ordericon;
        private TextView ticket_type;
        private ImageView iv_type;
        private TextView tv_ordertime;
        private TextView tv_ordername;
        private TextView tv_orderstate;
        private TextView tv_price;
        private TextView tv_orderno;
        private TextView btn_orderlist;
        public MyViewHolder(View view) {
            super(view);
            img_ordericon = (ImageView) view.findViewById(R.id.img_ordericon);
            ticket_type = (TextView) view.findViewById(R.id.ticket_type);
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
            tv_ordertime = (TextView) view.findViewById(R.id.tv_ordertime);
            tv_ordername = (TextView) view.findViewById(R.id.tv_ordername);
            tv_orderstate = (TextView) view.findViewById(R.id.tv_orderstate);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_orderno = (TextView) view.findViewById(R.id.tv_orderno);
            btn_orderlist = (TextView) view.findViewById(R.id.btn_orderlist);
        }
    }

    /**
     * One listener instance is shared by all rows.
     */
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();

}
