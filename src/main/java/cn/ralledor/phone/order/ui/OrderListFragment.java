/*
 * Shows one tab of the user's order list, fetched from the server and filtered by tab index, order
 * source, time period and a usable-only flag. The argument bundle holds the tab index under "type"
 * and the source under "orderType". loadOrders reads both on every call, so a source written by
 * filterOrderType takes effect on the next load. Loads run on each resume, on pull-to-refresh,
 * after a delete, and when a filter changes while the fragment is visible. A result replaces the
 * contents of the list shared with the adapter; an empty or failed result switches to an empty
 * view whose text depends on the tab.
 */
package cn.ralledor.phone.order.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.order.bean.OrderFromFilter;
import cn.ralledor.phone.order.bean.OrderInfoVo;
import cn.ralledor.phone.order.bean.OrderListResult;
import cn.ralledor.phone.ui.adapter.AllOrdersAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import app.payorder.TicketOrderRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.order.nav.OrderNavigator;

import app.bus.net.BusApiClient;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class OrderListFragment extends BaseFragment {
    /**
     * Tab codes stored under "type", sent to the server as the list index and used by
     * showEmptyView to pick the empty text.
     */
    public static final int CODE_ALL_ORDERS = 0;
    public static final int CODE_WAIT_PAY = 1;
    public static final int CODE_WAIT_TRIP = 2;
    public static final int CODE_WAIT_REMARK = 3;
    public static final int CODE_REFUND = 5;
    @TaInject
    private TextView tv_place_order;
    private SmartRefreshLayout all_refresh;
    private RecyclerView rv_orders;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private AllOrdersAdapter allOrdersAdapter;
    /**
     * The same instance is handed to the adapter in setUpView, so loadOrders refills it in place
     * rather than replacing it.
     */
    private List<OrderInfoVo> list;
    private OrderNavigator tabJumpPageUtil;
    private Random random;
    /**
     * Sent unchanged with every request; setTimePeriod replaces it.
     */
    private String timePeriod = "0";
    private String usefulOrder = "0";//是否可用
    private TipDialog timeErrorDialog;//删除弹框
    /**
     * Created lazily on the first load and reused after that.
     */
    private TicketOrderRequests orderServer;

    private void deleteOrder(String orderno) {
        // On success it records the event and reloads, so the deleted order drops out of the
        // refreshed list.
        new BusApiClient().updateShowOrder(orderno, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String orderSaveSession) {
                MyApplication.reportEvent("删除成功");
                loadOrders();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void loadOrders() {
        Bundle bundle = getArguments();
        int index = CODE_ALL_ORDERS;
        String type = OrderFromFilter.All_FROM;
        // With no bundle, the defaults are the all-orders tab and all sources. A bundle without
        // "type" also yields 0 (CODE_ALL_ORDERS), because Bundle.getInt returns 0 for a missing
        // key.
        if (bundle != null) {
            index = bundle.getInt("type");
            type = bundle.getString("orderType");
            // newInstance stores no "orderType", so fragments built that way always query all
            // sources.
            if (StringUtils.isEmpty(type)) {
                type = OrderFromFilter.All_FROM;
            }
        }
        if (orderServer == null) {
            orderServer = new TicketOrderRequests();
        }

        // The index goes out as text; for example, the wait-pay tab sends "1".
        orderServer.requestOrderList(type, timePeriod, String.valueOf(index), usefulOrder, new ResultHandler<OrderListResult>() {
            @Override
            protected void handleSuccessMessage(OrderListResult orderListResult) {
                // A null result, a null list and an empty list are all shown the same way, as the
                // empty view.
                if (orderListResult == null || orderListResult.orderinfos == null || orderListResult.orderinfos.size() == 0) {
                    showEmptyView();
                    return;
                }
                // Assumes setUpView has already created the views and the adapter.
                rv_orders.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
                if (list == null) {
                    list = orderListResult.orderinfos;
                } else {
                    // Copying into the existing list keeps the adapter's reference valid before it
                    // is notified.
                    list.clear();
                    list.addAll(orderListResult.orderinfos);
                }
                allOrdersAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleFailMessage(String debugStr) {
                // The failure text is reported, and the user sees the empty view rather than an
                // error.
                MyApplication.reportEvent(debugStr);
                showEmptyView();
            }
        });
    }

    /**
     * Leaves "orderType" unset, so loadOrders falls back to all sources.
     */
    public static OrderListFragment newInstance(int index) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OrderListFragment newInstanceWithOrderType(int index, String orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        bundle.putString("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getEmptyImageRes() {
        if (random == null) {
            random = new Random();
        }
        // nextInt(5) returns 0 to 4, so one of the five pictures is chosen at random whatever the
        // tab. The default branch is never taken.
        int arg = random.nextInt(5);
        int res = 0;
        switch (arg) {
            case 0:
                res = R.drawable.trip_empty_allorders;
                break;
            case 1:
                res = R.drawable.trip_empty_waitpay;
                break;
            case 2:
                res = R.drawable.trip_empty_waittrip;
                break;
            case 3:
                res = R.drawable.trip_empty_waitremark;
                break;
            case 4:
                res = R.drawable.trip_empty_refund;
                break;
            default:
                break;
        }
        return res;
    }

    private void showEmptyView() {
        // Returns early when the views are not available.
        if (rv_orders == null | ll_empty == null) return;
        rv_orders.setVisibility(View.GONE);
        ll_empty.setVisibility(View.VISIBLE);
        int type = CODE_ALL_ORDERS;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // A tab index outside the five codes still switches to the empty layout but leaves its
        // image and text as they were.
        switch (type) {
            case CODE_ALL_ORDERS:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.order_list_fragment_tv_empty);
                break;
            case CODE_WAIT_PAY:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.order_list_fragment_tv_empty_3);
                break;
            case CODE_WAIT_TRIP:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.order_list_fragment_tv_empty_5);
                break;
            case CODE_WAIT_REMARK:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.order_list_fragment_tv_empty_4);
                break;
            case CODE_REFUND:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.order_list_fragment_tv_empty_2);
                break;
        }

    }


    @Override
    public void onResume() {
        // Reloads every time the fragment resumes, so returning from a detail or payment page
        // shows fresh data.
        super.onResume();
        loadOrders();
    }


    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_order_list;

    }

    /**
     * 在设置视图的方法中,需要初始化控件和加载Adaper,处理数据显示等
     */
    @Override
    protected void setUpView() {
        if (tabJumpPageUtil == null) {
            tabJumpPageUtil = new OrderNavigator(mActivity);
        }
        // A repeated setUpView empties the list but keeps the same instance, and the adapter is
        // only ever created once.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        if (allOrdersAdapter == null) {
            allOrdersAdapter = new AllOrdersAdapter(mActivity, list);
        }
        rv_orders.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rv_orders.setAdapter(allOrdersAdapter);
        allOrdersAdapter.setClicks(new AllOrdersAdapter.TabClicks() {
            @Override
            public void goPay(OrderInfoVo data) {
                tabJumpPageUtil.openPayPage(data);
            }

            @Override
            public void goRemark(OrderInfoVo data) {
                tabJumpPageUtil.openCommentPage(data.orderno, data.business, "0", data.orderproductname, data.departtime, data.totalprice);
            }

            @Override
            public void eTicket(OrderInfoVo data) {
                tabJumpPageUtil.openETicket(data);
            }

            @Override
            public void lookOrder(OrderInfoVo data) {
                tabJumpPageUtil.openOrderDetail(data);
            }


            @Override
            public void placeOrder(OrderInfoVo data) {
                // Leads home to tab 0, the same target as the tv_place_order click.
                goHomeWithTab(0);
            }

            @Override
            public void hotLine(OrderInfoVo data) {
                tabJumpPageUtil.startConsultation(data);
            }


            @Override
            public void itemClick(OrderInfoVo data) {
                tabJumpPageUtil.openOrderDetail(data);
            }

            @Override
            public void deleteTrip(OrderInfoVo data) {
                // The first button only closes the dialog; the second deletes and then closes it.
                // The lambdas read the field when clicked, so they always act on the dialog just
                // created.
                timeErrorDialog = new TipDialog(mActivity, "您要永久删除此订单吗？", "删除此订单，不等于取消预订，订单将无法恢复和查询，且不支持发票补寄，请您谨慎操作", new String[]{"点错了", "永久删除"}, new View.OnClickListener[]{e -> timeErrorDialog.dismiss(), e -> {
                    deleteOrder(data.orderno);
                    timeErrorDialog.dismiss();
                }});
                timeErrorDialog.setCancelable(true);
                timeErrorDialog.show();
            }
        });

        all_refresh.setEnableRefresh(true);
        all_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadOrders();
                // Ends the refresh indicator 500 ms after the request starts, without waiting for
                // the response.
                all_refresh.finishRefresh(500);
            }
        });
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_place_order) {
            goHomeWithTab(0);
        }
    }

    /**
     * 设置订单时间筛选，可见时重新加载
     */
    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
        // While hidden, the new period is only stored and is used by the next resume or refresh.
        if (isVisibleToUser) {
            loadOrders();
        }
    }

    /**
     * 订单类型二级过滤
     */
    public void filterOrderType(String orderType) {
        // "yx" means usable orders from all sources: the source becomes All_FROM and usefulOrder
        // becomes "1". Any other value resets usefulOrder to "0" and is stored as the source.
        if ("yx".equals(orderType)) {
            orderType = OrderFromFilter.All_FROM;
            usefulOrder = "1";
        } else {
            usefulOrder = "0";
        }
        Bundle bundle = getArguments();
        // Writes into the argument bundle because that is where loadOrders reads the source.
        bundle.putString("orderType", orderType);
        setArguments(bundle);
        if (isVisibleToUser) {
            loadOrders();
        }

    }
}
