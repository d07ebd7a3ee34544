/*
 * Renders one order card for a recent trip: endpoints, departure time, business-specific icons and
 * labels, and links to order detail, the train timetable, the e-ticket and the station page.
 * renderUI stores the order in mInfo, fills every child view and wires the click listeners. The
 * goto methods read mInfo when clicked, so they act on whichever order was rendered last. The
 * business string picks icons and texts through OrderNavigator type checks, and bus orders get a
 * different bottom row from all other businesses.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.bean.HomeLatestRouteInfo;
import cn.ralledor.phone.order.bean.OrderInfoVo;
import cn.ralledor.phone.train.train2021.ui.TrainTimeListPageActivity;

import app.config.ApiEndpoints;
import amap.MapUtils;
import app.order.nav.OrderNavigator;
import app.share.WxShareUtils;
import app.feature.WebNavigator;

public class HomeLatestRouteView extends LinearLayout {

    /**
     * The order last passed to renderUI. After a null render it is null, and the detail, timetable
     * and ticket actions return early.
     */
    HomeLatestRouteInfo.OrderBean mInfo;

    public HomeLatestRouteView(Context context) {
        this(context, null);
    }

    public HomeLatestRouteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLatestRouteView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.and_activity_index_orderinfo_style2, this);

    }

    /**
     * Checks run in a fixed order, with special line first. A business matching none of the four
     * falls back to the default icon.
     */
    private int getTopIcon(String business) {
        if (OrderNavigator.isSpecialLine(business)) {
            return R.drawable.ic_home_latest_route_truck;
        } else if (OrderNavigator.isTrain(business)) {
            return R.drawable.ic_home_latest_route_train;
        } else if (OrderNavigator.isBus(business)) {
            return R.drawable.ic_home_latest_route_bus;
        } else if (OrderNavigator.isPlane(business)) {
            return R.drawable.ic_home_latest_route_plane;
        }
        return R.drawable.ic_home_latest_route_default;
    }

    /**
     * Unlike the top icon, there is no bus check here. Bus and any unrecognised business share the
     * bus mileage background.
     */
    private int getMiddleIcon(String business) {
        if (OrderNavigator.isSpecialLine(business)) {
            return R.drawable.bg_home_latest_route_mileage_truck;
        } else if (OrderNavigator.isTrain(business)) {
            return R.drawable.bg_home_latest_route_mileage_train;
        } else if (OrderNavigator.isPlane(business)) {
            return R.drawable.bg_home_latest_route_mileage_plane;
        } else {
            return R.drawable.bg_home_latest_route_mileage_bus;
        }
    }

    /**
     * Only planes get the take-off word. Special line, train and everything else return the same
     * departure word.
     */
    private String getRightCopyWriter(String business) {
        if (OrderNavigator.isSpecialLine(business)) {
            return "发车";
        } else if (OrderNavigator.isTrain(business)) {
            return "发车";
        } else if (OrderNavigator.isPlane(business)) {
            return "起飞";
        } else {
            return "发车";
        }
    }

    private void renderStationUI(TextView textView, String value) {
        if (textView == null) {
            return;
        }
        if (value == null) {
            textView.setText(null);
            return;
        }
        // Names of up to 6 characters use 16sp, and longer names use 13sp.
        int length = value.length();
        if (length <= 6) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        // Names of 9 to 15 characters are split onto two lines at the rounded-up midpoint. For
        // example, 11 characters give ceil(5.5)=6, so 6 go on the first line and 5 on the second.
        // Names of 8 or fewer, or 16 or more, stay on one line.
        if (length <= 8) {
            textView.setText(value);
        } else if (length >= 16) {
            textView.setText(value);
        } else {
            int spacePosition = (int) Math.ceil(length / 2.0);
            textView.setText(value.substring(0, spacePosition) + "\n" + value.substring(spacePosition));
        }
    }

    public void renderUI(HomeLatestRouteInfo.OrderBean mInfo) {
        this.mInfo = mInfo;
        // A null order hides the card and skips all binding, leaving the previous texts and
        // listeners on the child views.
        if (mInfo == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_orderinfoview_firsttext)).setText(this.mInfo.firsttext);
        ((TextView) findViewById(R.id.tv_orderinfoview_middletext)).setText(this.mInfo.middletext);
        ((TextView) findViewById(R.id.tv_orderinfoview_lasttext)).setText(this.mInfo.lasttext);
        // Station names go through renderStationUI so that long names shrink and wrap, while other
        // texts are set as they are.
        renderStationUI(((TextView) findViewById(R.id.tv_orderinfoview_fromplace_name)), this.mInfo.departname);
        renderStationUI(((TextView) findViewById(R.id.tv_orderinfoview_toplace_name)), this.mInfo.reachname);
        ((TextView) findViewById(R.id.tv_orderinfoview_fromplace_time)).setText(this.mInfo.departtime);

        ((TextView) findViewById(R.id.tv_date_type)).setVisibility(this.mInfo.getIslineschedule() ? GONE : VISIBLE);

        ((TextView) findViewById(R.id.tv_date_type)).setText(getRightCopyWriter(this.mInfo.business));

        ((ImageView) findViewById(R.id.iv_top_icon)).setImageResource(getTopIcon(this.mInfo.business));

        ((ImageView) findViewById(R.id.iv_mileage_bg)).setBackgroundResource(getMiddleIcon(this.mInfo.business));

        // Tapping anywhere on the card opens order detail, as do the two detail controls bound
        // below.
        setOnClickListener(view -> {
            gotoDetail();
        });
        // The timetable link and its mask use the same showTimeList check, so they appear and
        // disappear together.
        findViewById(R.id.tv_jump_to_time_list_page).setVisibility(mInfo.showTimeList() ? VISIBLE : GONE);
        findViewById(R.id.tv_jump_to_time_list_page_mask).setVisibility(mInfo.showTimeList() ? VISIBLE : GONE);
        findViewById(R.id.tv_jump_to_time_list_page).setOnClickListener(view1 -> {
            gotoTimeList();
        });
        findViewById(R.id.tv_to_detail).setOnClickListener(view2 -> {
            gotoDetail();
        });
        findViewById(R.id.iv_to_detail).setOnClickListener(view1 -> {
            gotoDetail();
        });
        // Bus orders show the ticket tip and hide the WeChat follow icon. All other businesses do
        // the reverse and always hide the ticket button and its spacer.
        if (OrderNavigator.isBus(mInfo.business)) {
            findViewById(R.id.tv_buyTicketTips).setVisibility(VISIBLE);
            findViewById(R.id.iv_follow_wx).setVisibility(GONE);

            String supporteticket = mInfo.supporteticket;
            // The e-ticket button and its spacer show only when supporteticket is exactly "1".
            if (supporteticket != null && "1".equals(supporteticket)) {
                findViewById(R.id.tv_ticket).setVisibility(VISIBLE);
                findViewById(R.id.tv_bottom_space).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.tv_ticket).setVisibility(GONE);
                findViewById(R.id.tv_bottom_space).setVisibility(GONE);
            }
        } else {
            findViewById(R.id.tv_buyTicketTips).setVisibility(GONE);
            findViewById(R.id.iv_follow_wx).setVisibility(VISIBLE);
            findViewById(R.id.tv_ticket).setVisibility(GONE);
            findViewById(R.id.tv_bottom_space).setVisibility(GONE);
        }
        // Listeners are bound on every render. They read mInfo at click time rather than capturing
        // the order.
        findViewById(R.id.tv_ticket).setOnClickListener(view -> {
            gotoTicket();
        });
        findViewById(R.id.tv_jump_to_station_detail).setOnClickListener(view -> {
            gotoStation();
        });
    }

    private void gotoFollowWx() {
        WxShareUtils.launchMiniProgram(getContext(), "MINI_PROGRAM_ID_PLACEHOLDER", "train/pages/user/train-wechat/train-wechat");
    }

    /**
     * Opens the station page under ApiEndpoints.baseUrl. It passes the order's stationorgid, and
     * the coordinate text from MapUtils as orgin.
     */
    private void gotoStation() {
        new WebNavigator(getContext()).setUrl(ApiEndpoints.baseUrl + "/public/www/coach/ticket/coach-busdetail4.html")
                .addParam("stationorgid", mInfo.stationorgid)
                .addParam("orgin", MapUtils.getLngLatText())
                .setTitleStyle("1")
                .open();

    }

    private void gotoDetail() {
        if (mInfo == null) {
            return;
        }
        OrderNavigator orderNavigator = new OrderNavigator(getContext());
        // Hands the order number, business, booking and offline-order flags and contact phone to
        // OrderNavigator, with null as the last argument.
        orderNavigator.openOrderDetailByType(mInfo.orderno, mInfo.business, mInfo.isbook, mInfo.isunderlineorder, mInfo.contactphone, null);
    }

    private void gotoTimeList() {
        if (mInfo == null) {
            return;
        }
        // Extras carry the depart and arrive station names, the departure date, and schedulecode
        // as the train number.
        Intent intent = new Intent(getContext(), TrainTimeListPageActivity.class);
        intent.putExtra("departStation", mInfo.departname);
        intent.putExtra("arriveStation", mInfo.reachname);
        intent.putExtra("departDate", mInfo.getDepartDate());
        intent.putExtra("trainNo", mInfo.schedulecode);
        getContext().startActivity(intent);
    }

    private void gotoTicket() {
        if (mInfo == null) {
            return;
        }
        // Builds the e-ticket request from business and order number with the fixed value 8, and
        // copies the new e-ticket flag before opening it.
        OrderInfoVo orderInfoVo = new OrderInfoVo(mInfo.business, mInfo.orderno, 8);
        orderInfoVo.isNewETicket = mInfo.isneweticket;
        OrderNavigator orderNavigator = new OrderNavigator(getContext());
        orderNavigator.openETicket(orderInfoVo);

    }
}
