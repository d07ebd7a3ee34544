/*
 * Renders one transfer order as a card with up to two leg blocks and routes every button tap to a
 * caller-supplied TabClicks listener. The XML constructor inflates the layout, binds the child
 * views and registers this view as their click listener. setData(OrderInfoVo) then takes the first
 * two entries of the order's transferorderlist and hides the second block when there is only one.
 * The private setData() applies grey or normal colours to the header and to each leg, picks the
 * visible buttons from each leg's clientorderstate, and fills in the texts. onClick maps the
 * tapped view id back to the leg whose button it belongs to.
 */
package cn.ralledor.phone.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.OrderInfoVo;

import java.util.List;

public class AllOrdersTransferView extends LinearLayout implements View.OnClickListener {
    /**
     * Callbacks for the card's actions. onClick passes the leg (firstBean or secondBean) whose
     * button was tapped, not the parent transfer order.
     */
    public interface TabClicks {
        void lookOrder(OrderInfoVo infoVo);//查看订单


        void hotLine(OrderInfoVo infoVo);//联系客服


        void deleteTrip(OrderInfoVo infoVo);//删除行程


        void placeOrder(OrderInfoVo infoVo);//再次预定


        void eTicket(OrderInfoVo infoVo);//电子票


        void goRemark(OrderInfoVo infoVo);//去点评


        void goPay(OrderInfoVo infoVo);//去付款


        void itemClick(OrderInfoVo infoVo);//空白点击
    }

    /**
     * Receives every action from onClick, which calls it directly, so setClicks must be called
     * before the card can be tapped.
     */
    private TabClicks clicks;

    /**
     * Header icon shared by the card. Both the parent state and the first-leg state set it.
     */
    ImageView iv_icon;

    TextView tv_business_name;

    TextView tv_transfer_orderno;

    /**
     * Container of the first leg. It is clickable and counts as "look order" in onClick.
     */
    LinearLayout ll_first_business;

    TextView tv_vehicle;

    TextView tv_number;

    TextView tv_orderno;

    TextView tv_state;

    TextView tv_departure_destination;

    TextView tv_depart_date;

    TextView tv_lookorder;

    TextView tv_hotline;

    TextView tv_deleteorder;

    TextView tv_place_order;

    TextView tv_e_ticket;

    TextView tv_remark;

    TextView tv_go_pay;

    TextView tv_pricet;

    TextView tv_price;

    /**
     * Container of the second leg. setData(OrderInfoVo) hides it when the order has only one leg.
     */
    LinearLayout ll_second_business;

    TextView tv_second_vehicle;

    TextView tv_second_number;

    TextView tv_second_orderno;

    TextView tv_second_state;

    TextView tv_second_departure_destination;

    TextView tv_second_depart_date;

    TextView tv_second_lookorder;

    TextView tv_second_hotline;

    TextView tv_second_deleteorder;

    TextView tv_second_place_order;

    TextView tv_second_e_ticket;

    TextView tv_second_remark;

    TextView tv_second_go_pay;

    TextView tv_second_pricet;

    TextView tv_second_price;
    LinearLayout ll_item;

    public void setClicks(TabClicks clicks) {
        this.clicks = clicks;
    }

    /**
     * Parent transfer order last passed to setData. Its transferorderno and cancel state drive the
     * header.
     */
    private OrderInfoVo infoVo;
    /**
     * First entry of infoVo.transferorderlist. It is set whenever the list is non-empty, and the
     * first-leg block and buttons act on it.
     */
    private OrderInfoVo firstBean;
    /**
     * Second entry of the list, or null when the list has exactly one element. It is reset on each
     * bind so a reused card does not keep a previous order's second leg.
     */
    private OrderInfoVo secondBean;

    /**
     * With a null or empty leg list the whole card is hidden and the beans from any earlier bind
     * stay as they were. Otherwise only the first two legs are shown, so a list of three legs
     * renders legs 0 and 1 and ignores leg 2.
     */
    public void setData(OrderInfoVo infoVo) {
        this.infoVo = infoVo;
        List<OrderInfoVo> mList = infoVo.transferorderlist;
        if (mList == null || mList.size() <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            firstBean = mList.get(0);
            secondBean = null;
            if (mList.size() > 1) {
                secondBean = mList.get(1);
            }
            // Hides or shows the second block before filling it, because the private setData()
            // returns early without touching that block when secondBean is null.
            ll_second_business.setVisibility(secondBean == null ? GONE : VISIBLE);
            setData();
        }

    }

    public AllOrdersTransferView(Context context) {
        super(context);
    }

    /**
     * Inflating from XML goes through this constructor, which inflates the layout and binds every
     * child and click listener that setData and onClick rely on.
     */
    public AllOrdersTransferView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's views as children of this LinearLayout,
        // so findViewById below searches them.
        inflate(getContext(), R.layout.item_all_orders_transfe, this);
        iv_icon = findViewById(R.id.iv_icon);
        //第一段订单内容
        tv_business_name = findViewById(R.id.tv_business_name);
        tv_transfer_orderno = findViewById(R.id.tv_transfer_orderno);
        ll_first_business = findViewById(R.id.ll_first_business);
        tv_vehicle = findViewById(R.id.tv_vehicle);
        tv_number = findViewById(R.id.tv_number);
        tv_orderno = findViewById(R.id.tv_orderno);
        tv_state = findViewById(R.id.tv_state);
        tv_departure_destination = findViewById(R.id.tv_departure_destination);
        tv_depart_date = findViewById(R.id.tv_depart_date);
        tv_lookorder = findViewById(R.id.tv_lookorder);
        tv_hotline = findViewById(R.id.tv_hotline);
        tv_deleteorder = findViewById(R.id.tv_deleteorder);
        tv_place_order = findViewById(R.id.tv_place_order);
        tv_e_ticket = findViewById(R.id.tv_e_ticket);
        tv_remark = findViewById(R.id.tv_remark);
        tv_go_pay = findViewById(R.id.tv_go_pay);
        tv_pricet = findViewById(R.id.tv_pricet);
        tv_price = findViewById(R.id.tv_price);

        // The first-leg container and all of its buttons share this view as listener, and onClick
        // tells them apart by id. The e-ticket button is registered too, although no method here
        // changes its visibility.
        ll_first_business.setOnClickListener(this);
        tv_lookorder.setOnClickListener(this);
        tv_hotline.setOnClickListener(this);
        tv_deleteorder.setOnClickListener(this);
        tv_place_order.setOnClickListener(this);
        tv_remark.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        tv_e_ticket.setOnClickListener(this);

        //第二段订单内容
        ll_second_business = findViewById(R.id.ll_second_business);
        tv_second_vehicle = findViewById(R.id.tv_second_vehicle);
        tv_second_number = findViewById(R.id.tv_second_number);
        tv_second_orderno = findViewById(R.id.tv_second_orderno);
        tv_second_state = findViewById(R.id.tv_second_state);
        tv_second_departure_destination = findViewById(R.id.tv_second_departure_destination);
        tv_second_depart_date = findViewById(R.id.tv_second_depart_date);
        tv_second_pricet = findViewById(R.id.tv_second_pricet);
        tv_second_price = findViewById(R.id.tv_second_price);

        tv_second_lookorder = findViewById(R.id.tv_second_lookorder);
        tv_second_hotline = findViewById(R.id.tv_second_hotline);
        tv_second_deleteorder = findViewById(R.id.tv_second_deleteorder);
        tv_second_place_order = findViewById(R.id.tv_second_place_order);
        tv_second_e_ticket = findViewById(R.id.tv_second_e_ticket);
        tv_second_remark = findViewById(R.id.tv_second_remark);
        tv_second_go_pay = findViewById(R.id.tv_second_go_pay);

        ll_second_business.setOnClickListener(this);
        tv_second_lookorder.setOnClickListener(this);
        tv_second_hotline.setOnClickListener(this);
        tv_second_deleteorder.setOnClickListener(this);
        tv_second_place_order.setOnClickListener(this);
        tv_second_remark.setOnClickListener(this);
        tv_second_go_pay.setOnClickListener(this);
        tv_second_e_ticket.setOnClickListener(this);
    }

    /**
     * Maps a business code to the leg's display label, and unknown codes yield an empty string.
     * For "train", an order number starting with "67" gets the 抢票 variant: "train" with orderno
     * "6712" shows 火车票(抢票), while "5512" shows 火车票. The six intercity codes share one label.
     */
    private String setBusinessName(String business, String orderno) {
        String businessName = "";
        switch (business) {
            case "bus":
                businessName = "汽车票";
                break;
            case "train":
                if (orderno.startsWith("67"))
                    businessName = "火车票(抢票)";
                else
                businessName = "火车票";
                break;
            case "bs":
            case "gtbs":
            case "jcbs":
            case "cjkc":
            case "dzbs":
            case "xybs":
                businessName = "城际出行";
                break;
            default:

        }
        return businessName;
    }

    /**
     * Fills the views from infoVo, firstBean and secondBean, which setData(OrderInfoVo) must have
     * set. The parent colours are applied first and the first-leg colours after them. Because both
     * write iv_icon and tv_business_name, the first leg's cancel state decides their final look.
     */
    private void setData() {
        // The transfer number is shown in brackets, e.g. "T100" becomes "[T100]". It is
        // concatenated directly, not passed through toDisplayText like the state and product name.
        tv_transfer_orderno.setText("[" + infoVo.transferorderno + "]");
        if (infoVo.isCancelState()) {
            setParentGreyState();
        } else {
            setParentNormalState();
        }
        if (firstBean.isCancelState()) {
            setFirstGreyState();
        } else {
            setFirstNormalState();
        }
        // Sets button visibility from the leg's numeric state before the texts are filled.
        showTab(firstBean.clientorderstate);
        tv_vehicle.setText(setBusinessName(firstBean.business, firstBean.orderno));
        tv_orderno.setText("[" + firstBean.orderno + "]");
        tv_state.setText(StringUtils.toDisplayText(firstBean.clientorderstateval));
        tv_departure_destination.setText(StringUtils.toDisplayText(firstBean.orderproductname));

        // A blank departure time removes the date line instead of showing the label with no value.
        if (StringUtils.isBlank(firstBean.departtime)) {
            tv_depart_date.setVisibility(GONE);
        } else {
            tv_depart_date.setVisibility(VISIBLE);
            tv_depart_date.setText("出发时间：" + firstBean.departtime);
        }
        // The price label and the amount are hidden or shown together, so the label never appears
        // without a price.
        if (StringUtils.isBlank(firstBean.totalprice)) {
            tv_pricet.setVisibility(GONE);
            tv_price.setVisibility(GONE);
        } else {
            tv_pricet.setVisibility(VISIBLE);
            tv_price.setVisibility(VISIBLE);
            tv_price.setText(StringUtils.toDisplayText(firstBean.totalprice));
        }
        // With no second leg the method stops here, and the second block was already hidden by
        // setData(OrderInfoVo).
        if (secondBean == null) return;
        if (secondBean.isCancelState()) {
            setSecondGreyState();
        } else {
            setSecondNormalState();
        }
        // The second leg goes through the same steps as the first, using its own views and its own
        // state.
        showSecondTab(secondBean.clientorderstate);
        tv_second_vehicle.setText(setBusinessName(secondBean.business, secondBean.orderno));
        tv_second_orderno.setText("[" + secondBean.orderno + "]");
        tv_second_state.setText(StringUtils.toDisplayText(secondBean.clientorderstateval));
        tv_second_departure_destination.setText(StringUtils.toDisplayText(secondBean.orderproductname));

        if (StringUtils.isBlank(secondBean.departtime)) {
            tv_second_depart_date.setVisibility(GONE);
        } else {
            tv_second_depart_date.setVisibility(VISIBLE);
            tv_second_depart_date.setText("出发时间：" + secondBean.departtime);
        }
        if (StringUtils.isBlank(secondBean.totalprice)) {
            tv_second_pricet.setVisibility(GONE);
            tv_second_price.setVisibility(GONE);
        } else {
            tv_second_pricet.setVisibility(VISIBLE);
            tv_second_price.setVisibility(VISIBLE);
            tv_second_price.setText(StringUtils.toDisplayText(secondBean.totalprice));
        }
    }

    /**
     * 父布局正常状态
     */
    private void setParentNormalState() {
        // Resets the header icon and title colours so a card reused after a cancelled order does
        // not stay grey.
        iv_icon.setImageResource(R.mipmap.icon_taxi_select_dundong);
        tv_business_name.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_transfer_orderno.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    /**
     * 父布局置灰状态
     */
    private void setParentGreyState() {
        iv_icon.setImageResource(R.mipmap.icon_taxi_select_dundong_grey);
        tv_business_name.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_transfer_orderno.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
    }

    /**
     * 第一段正常状态
     */
    private void setFirstNormalState() {
        // The guard keeps a null first leg from reaching isHighLightState below.
        if (null == firstBean) return;
        iv_icon.setImageResource(R.mipmap.icon_taxi_select_dundong);
        tv_business_name.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_number.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_vehicle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_orderno.setTextColor(ContextCompat.getColor(getContext(), R.color.black2));
        // Within the normal state, only the status text varies: it is red when isHighLightState is
        // true and black otherwise. The price label and amount use a fixed colour literal rather
        // than a resource.
        if (firstBean.isHighLightState()) {
            tv_state.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            tv_state.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        tv_departure_destination.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_pricet.setTextColor(Color.parseColor("#fb6500"));
        tv_price.setTextColor(Color.parseColor("#fb6500"));
    }

    /**
     * 第一段置灰状态
     */
    private void setFirstGreyState() {
        // Unlike setFirstNormalState, this has no null guard and greys every first-leg text plus
        // the shared header icon and title.
        iv_icon.setImageResource(R.mipmap.icon_taxi_select_dundong_grey);
        tv_business_name.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_number.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_vehicle.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_orderno.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_state.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_departure_destination.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_pricet.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_price.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
    }

    /**
     * 第二段置灰状态
     */
    private void setSecondGreyState() {
        // Greys only the second leg's texts, because the header icon and title belong to the
        // parent and first-leg states.
        tv_second_number.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_second_vehicle.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_second_orderno.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_second_state.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_second_departure_destination.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_second_pricet.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        tv_second_price.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
    }

    /**
     * 第二段正常状态
     */
    private void setSecondNormalState() {
        // Mirrors setFirstNormalState for the second block, leaving the shared header alone.
        if (null == secondBean) return;

        tv_second_number.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_second_vehicle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_second_orderno.setTextColor(ContextCompat.getColor(getContext(), R.color.black2));
        tv_second_departure_destination.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        if (secondBean.isHighLightState()) {
            tv_second_state.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            tv_second_state.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        tv_second_pricet.setTextColor(Color.parseColor("#fb6500"));
        tv_second_price.setTextColor(Color.parseColor("#fb6500"));
    }

    /**
     * 根据状态控制按钮
     */
    private void showTab(int state) {
        // Each branch sets all six action buttons, so nothing stays visible from a previous bind.
        // State 0 shows look, hotline and pay. State 1 shows only look and remark. States 3, 4, 5,
        // 6, 7, 9, 11, 13, 36 and 37 show look, hotline and delete. States 8 and 35 show look,
        // hotline and place-again. Any other value shows look and hotline. The e-ticket button is
        // never changed here.
        switch (state) {
            case 0:

                tv_lookorder.setVisibility(VISIBLE);
                tv_hotline.setVisibility(VISIBLE);
                tv_go_pay.setVisibility(VISIBLE);

                tv_deleteorder.setVisibility(GONE);
                tv_place_order.setVisibility(GONE);
                tv_remark.setVisibility(GONE);

                break;
            case 1:
                tv_lookorder.setVisibility(VISIBLE);
                tv_remark.setVisibility(VISIBLE);
                tv_go_pay.setVisibility(GONE);
                tv_place_order.setVisibility(GONE);
                tv_deleteorder.setVisibility(GONE);
                tv_hotline.setVisibility(GONE);
                break;
            case 11:
            case 13:
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 36:
            case 37:
                tv_lookorder.setVisibility(VISIBLE);
                tv_hotline.setVisibility(VISIBLE);
                tv_deleteorder.setVisibility(VISIBLE);
                tv_go_pay.setVisibility(GONE);
                tv_place_order.setVisibility(GONE);
                tv_remark.setVisibility(GONE);
                break;
            case 8:
            case 35:
                tv_lookorder.setVisibility(VISIBLE);
                tv_hotline.setVisibility(VISIBLE);
                tv_place_order.setVisibility(VISIBLE);
                tv_deleteorder.setVisibility(GONE);
                tv_remark.setVisibility(GONE);
                tv_go_pay.setVisibility(GONE);
                break;
            case 6:
                tv_lookorder.setVisibility(VISIBLE);
                tv_hotline.setVisibility(VISIBLE);
                tv_deleteorder.setVisibility(VISIBLE);
                tv_remark.setVisibility(GONE);
                tv_go_pay.setVisibility(GONE);
                tv_place_order.setVisibility(GONE);
                break;
            default:
                tv_lookorder.setVisibility(VISIBLE);
                tv_hotline.setVisibility(VISIBLE);
                tv_go_pay.setVisibility(GONE);
                tv_deleteorder.setVisibility(GONE);
                tv_place_order.setVisibility(GONE);
                tv_remark.setVisibility(GONE);
                break;
        }
    }

    /**
     * Applies the same state-to-button table as showTab to the second leg's buttons.
     */
    private void showSecondTab(int state) {
        switch (state) {
            case 0:
                tv_second_lookorder.setVisibility(VISIBLE);
                tv_second_hotline.setVisibility(VISIBLE);
                tv_second_go_pay.setVisibility(VISIBLE);

                tv_second_deleteorder.setVisibility(GONE);
                tv_second_place_order.setVisibility(GONE);
                tv_second_remark.setVisibility(GONE);
                break;
            case 1:
                tv_second_lookorder.setVisibility(VISIBLE);
                tv_second_remark.setVisibility(VISIBLE);
                tv_second_go_pay.setVisibility(GONE);
                tv_second_deleteorder.setVisibility(GONE);
                tv_second_place_order.setVisibility(GONE);
                tv_second_hotline.setVisibility(GONE);
                break;
            case 11:
            case 13:
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 36:
            case 37:
                tv_second_lookorder.setVisibility(VISIBLE);
                tv_second_hotline.setVisibility(VISIBLE);
                tv_second_deleteorder.setVisibility(VISIBLE);
                tv_second_go_pay.setVisibility(GONE);
                tv_second_place_order.setVisibility(GONE);
                tv_second_remark.setVisibility(GONE);
                break;
            case 8:
            case 35:
                tv_second_lookorder.setVisibility(VISIBLE);
                tv_second_hotline.setVisibility(VISIBLE);
                tv_second_place_order.setVisibility(VISIBLE);
                tv_second_deleteorder.setVisibility(GONE);
                tv_second_remark.setVisibility(GONE);
                tv_second_go_pay.setVisibility(GONE);
                break;
            case 6:
                tv_second_lookorder.setVisibility(VISIBLE);
                tv_second_hotline.setVisibility(VISIBLE);
                tv_second_deleteorder.setVisibility(VISIBLE);
                tv_second_remark.setVisibility(GONE);
                tv_second_go_pay.setVisibility(GONE);
                tv_second_place_order.setVisibility(GONE);
                break;
            default:
                tv_second_lookorder.setVisibility(VISIBLE);
                tv_second_hotline.setVisibility(VISIBLE);
                tv_second_go_pay.setVisibility(GONE);
                tv_second_deleteorder.setVisibility(GONE);
                tv_second_place_order.setVisibility(GONE);
                tv_second_remark.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. First-block ids pass firstBean and second-block ids pass
        // secondBean, and tapping either leg container acts like its look-order button. Ids not
        // listed here are ignored.
        switch (view.getId()) {
            case R.id.ll_first_business:
            case R.id.tv_lookorder:
                clicks.lookOrder(firstBean);
                break;
            case R.id.tv_hotline:
                clicks.hotLine(firstBean);
                break;
            case R.id.tv_deleteorder:
                clicks.deleteTrip(firstBean);
                break;
            case R.id.tv_place_order:
                clicks.placeOrder(firstBean);
                break;
            case R.id.tv_remark:
                clicks.goRemark(firstBean);
                break;
            case R.id.tv_go_pay:
                clicks.goPay(firstBean);
                break;
            case R.id.tv_e_ticket:
                clicks.eTicket(firstBean);
                break;
            case R.id.ll_second_business:
            case R.id.tv_second_lookorder:
                clicks.lookOrder(secondBean);
                break;
            case R.id.tv_second_hotline:
                clicks.hotLine(secondBean);
                break;
            case R.id.tv_second_deleteorder:
                clicks.deleteTrip(secondBean);
                break;
            case R.id.tv_second_place_order:
                clicks.placeOrder(secondBean);
                break;
            case R.id.tv_second_remark:
                clicks.goRemark(secondBean);
                break;
            case R.id.tv_second_go_pay:
                clicks.goPay(secondBean);
                break;
            case R.id.tv_second_e_ticket:
                clicks.eTicket(secondBean);
                break;
            default:
        }
    }
}
