/*
 * Shows one tab of the user's orders, filtered by the "type" and optional "orderType" values
 * stored in the fragment arguments, and fills the list behind AllOrdersAdapter from OrderServer
 * results. A load runs on resume and when the fragment becomes visible, but only while it is
 * visible and its views are initialized. A load also runs on pull-to-refresh, after a successful
 * delete, and when setOrderType or setTimePeriod change a filter while visible. Adapter callbacks
 * either navigate through TabJumpPageUtil or open a confirmation dialog before deleting. An empty
 * or failed load hides the list and shows a type-specific empty message with a randomly chosen
 * picture.
 */
package cn.ralledor.phone.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.order.server.OrderServer;
import cn.ralledor.phone.order.bean.OrderFromFilter;
import cn.ralledor.phone.order.bean.OrderInfoVo;
import cn.ralledor.phone.order.bean.OrderListResult;
import cn.ralledor.phone.ui.server.OrderDeleter;
import cn.ralledor.phone.ui.adapter.AllOrdersAdapter;
import cn.ralledor.phone.ui.util.TabJumpPageUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 订单列表 type : 0全部，1待支付，2待出行，3待点评，5退款
 */
public class OrderListFragment extends BaseFragment {

    /**
     * Holds the latest delete-confirmation dialog so its own button listeners can dismiss it; each
     * deleteTrip callback replaces it with a new dialog.
     */
    private TipDialog timeErrorDialog;

    /* =========================== view variable =============================== */
    private LinearLayout ll_empty;
    private RecyclerView rv_orders;
    /**
     * Created lazily by getEmptyImageRes on first use.
     */
    private Random random;
    private ImageView iv_empty;
    private TextView tv_empty;
    private TextView tv_prompt;
    @TaInject
    private TextView tv_place_order;
    private SmartRefreshLayout all_refresh;

    /* =========================== 网络访问Server声明 =============================== */
    private OrderServer orderServer;
    /**
     * The list given to the adapter in setUpView; loads refill it in place with clear and addAll,
     * then call notifyDataSetChanged.
     */
    private List<OrderInfoVo> list;

    /**
     * 订单类型
     */
    public static final int CODE_ALL_ORDERS = 0;
    public static final int CODE_WAIT_PAY = 1;
    public static final int CODE_WAIT_TRIP = 2;
    public static final int CODE_WAIT_REMARK = 3;
    public static final int CODE_REFUND = 5;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void setUpView() {

        // setUpView may run more than once: the helper and adapter are kept, and an existing list
        // is cleared rather than replaced, so the list the adapter was built with stays the one
        // that loads fill.
        if (tabJumpPageUtil == null) {
            tabJumpPageUtil = new TabJumpPageUtil(mActivity);
        }
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        if (allOrdersAdapter == null) {
            allOrdersAdapter = new AllOrdersAdapter(mActivity, list);
        }
        rv_orders.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rv_orders.setAdapter(allOrdersAdapter);
        allOrdersAdapter.setClicks(new AllOrdersAdapter.TabClicks() {
            @Override
            public void hotLine(String phone) {
                tabJumpPageUtil.callHotLine(phone);
            }

            @Override
            public void placeOrder() {
                // Same action as tapping tv_place_order: go to home tab 0.
                goHomeWithTab(0);
            }

            @Override
            public void deleteTrip(String orderNo) {
                // The two button labels pair by position with the two listeners: the first only
                // closes the dialog, and the second starts the delete request and then closes it.
                timeErrorDialog = new TipDialog(mActivity, "您要永久删除此订单吗？", "删除此订单，不等于取消预订，订单将无法恢复和查询，且不支持发票补寄，请您谨慎操作",
                        new String[]{"点错了", "永久删除"}, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeErrorDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(orderNo);
                        timeErrorDialog.dismiss();
                    }
                }});
                timeErrorDialog.show();
            }

            @Override
            public void lookOrder(String orderNo, String business, String underline, String contactphone, String isNewETicket, int status) {
                // Opens the order detail with the numeric status converted to a string; itemClick
                // below does exactly the same.
                tabJumpPageUtil.goOrderDetail(orderNo, business, underline, contactphone, isNewETicket, String.valueOf(status));
            }

            @Override
            public void itemClick(String orderNo, String business, String underline, String contactphone, String isNewETicket, int status) {
                tabJumpPageUtil.goOrderDetail(orderNo, business, underline, contactphone, isNewETicket, String.valueOf(status));
            }

            @Override
            public void goPay(String orderNo, String business, String underline, String contactphone, String isNewETicket, int allowrefund) {
                // Here allowrefund, converted to a string, fills the last argument, where the
                // detail calls pass status.
                tabJumpPageUtil.goPay(orderNo, business, underline, contactphone, isNewETicket, String.valueOf(allowrefund));
            }

            @Override
            public void goRemark(String orderNo, String business, String underline, String contactphone, String isNewETicket) {
                // The third argument is always the literal "0" for this entry point.
                tabJumpPageUtil.goRemark(orderNo, business, "0", underline, contactphone, isNewETicket);
            }

            @Override
            public void eTicket(OrderInfoVo infoVo) {
                tabJumpPageUtil.showETicket(infoVo.orderno, infoVo.business, infoVo.isunderlineorder, infoVo.contactphone, infoVo.isNewETicket);
            }
        });

        //刷新
        all_refresh.setEnableRefresh(true);
        // loadOrders is asynchronous; finishRefresh(500) closes the refresh indicator after a 500
        // ms delay whether or not the request has finished.
        all_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadOrders();
                all_refresh.finishRefresh(500);
            }
        });

    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderno) {
        // Only success is handled here: the response is cast to String, a toast confirms the
        // deletion, and the list is reloaded from the server instead of removing the row locally.
        new OrderDeleter().deleteOrder(orderno, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                String response = (String) object;
                onDeleteSuccess(response);
            }

            protected void onDeleteSuccess(String response) {
                MyApplication.showToast("订单已删除");
                loadOrders();
            }
        });
    }

    /* =================================click ========================================= */
    @Override
    public void onClick(View v) {
        // tv_place_order is the only id handled; any other click is ignored.
        switch (v.getId()) {
            case R.id.tv_place_order:
                goHomeWithTab(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the load when the fragment is not the visible tab or its views are not yet
        // initialized, so hidden tabs do not send requests.
        if (!getUserVisibleHint() || !mViewInitialized) {
            return;
        }
        loadOrders();
    }

    /* =================================function========================================= */
    private boolean isVisibleToUsers;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Cached so setOrderType and setTimePeriod can decide whether to reload at once or wait
        // for the next resume or visibility change.
        this.isVisibleToUsers = isVisibleToUser;
        if (!getUserVisibleHint() || !mViewInitialized) {
            return;
        }
        loadOrders();
    }


    /**
     * Both filters start at "0", are sent with every request, and are changed only by
     * setTimePeriod and setOrderType.
     */
    private String timePeriod = "0";
    private String usefulOrder = "0";

    /**
     * 创建页面实例
     */
    public static OrderListFragment newInstance(int type, String orderType) {
        // Both overloads store "type"; this one also stores "orderType", which loadOrders reads
        // back on each request.
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without "orderType", loadOrders falls back to OrderFromFilter.All_FROM.
     */
    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载订单列表
     */
    private void loadOrders() {
        // Defaults apply when there are no arguments; a missing "type" key also reads as 0, and a
        // null or empty "orderType" becomes All_FROM. For example, type 2 with no orderType
        // requests All_FROM with type "2".
        int type = 0;
        String orderType = OrderFromFilter.All_FROM;
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            orderType = arguments.getString("orderType");
            orderType = StringUtils.isEmpty(orderType) ? OrderFromFilter.All_FROM : orderType;
        }

        // The server object is created on first load and reused afterwards.
        if (orderServer == null) {
            orderServer = new OrderServer();
        }
        orderServer.getOrderList(orderType, timePeriod, String.valueOf(type), usefulOrder, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                OrderListResult listResult = (OrderListResult) object;
                onOrderListLoaded(listResult);
            }

            protected void onOrderListLoaded(OrderListResult result) {
                // A null result, null orderinfos, or zero orders all lead to the empty view.
                if (result == null || result.orderinfos == null || result.orderinfos.size() == 0) {
                    showEmptyView();
                    return;
                }

                rv_orders.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
                // If setUpView never created the list, the result list is adopted directly;
                // otherwise it is copied into the existing list so the adapter's data is updated.
                if (list == null) {
                    list = result.orderinfos;
                } else {
                    list.clear();
                    list.addAll(result.orderinfos);
                }
                allOrdersAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleFailMessage(String errorInfo) {
                // On failure the error text is shown as a toast and the empty view replaces the
                // list; the old entries stay in the list but are hidden.
                MyApplication.showToast(errorInfo);
                showEmptyView();
            }
        });
    }

    /**
     * 设置订单类型
     */
    public void setOrderType(String orderType) {
        // The value "yx" is replaced by All_FROM and sets usefulOrder to "1"; any other value is
        // stored unchanged and resets usefulOrder to "0". For example, setOrderType("yx") leads to
        // a request with All_FROM and usefulOrder "1".
        String order = OrderFromFilter.All_FROM;
        if ("yx".equals(orderType)) {
            orderType = OrderFromFilter.All_FROM;
            usefulOrder = "1";
        } else {
            usefulOrder = "0";
        }
        // The new orderType is written into the arguments bundle because loadOrders reads it from
        // there, not from a field.
        Bundle bundle = getArguments();
        bundle.putString("orderType", orderType);
        setArguments(bundle);

        if (isVisibleToUsers) {
            loadOrders();
        }
    }

    /**
     * 设置时间段
     */
    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
        // When hidden, the new period is only stored and is used by the next load triggered by
        // resume or visibility.
        if (isVisibleToUsers) {
            loadOrders();
        }
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        // Returns early when the views are not bound, for example if a request completes before
        // they are set up.
        if (rv_orders == null | ll_empty == null) {
            return;
        }
        rv_orders.setVisibility(View.GONE);
        ll_empty.setVisibility(View.VISIBLE);

        // The type selects the title and prompt text; the picture is drawn at random for every
        // type, and a type outside the five constants leaves all three views as they were.
        int type = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }
        switch (type) {
            case CODE_ALL_ORDERS:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.trip_empty_allorders);
                tv_prompt.setText(R.string.trip_prompt_allorders);
                break;
            case CODE_WAIT_PAY:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.trip_empty_waitpay);
                tv_prompt.setText(R.string.trip_prompt_waitpay);
                break;
            case CODE_WAIT_TRIP:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.trip_empty_waittrip);
                tv_prompt.setText(R.string.trip_prompt_waittrip);
                break;
            case CODE_WAIT_REMARK:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.trip_empty_waitremark);
                tv_prompt.setText(R.string.trip_prompt_waitremark);
                break;
            case CODE_REFUND:
                iv_empty.setImageResource(getEmptyImageRes());
                tv_empty.setText(R.string.trip_empty_refund);
                tv_prompt.setText(R.string.trip_prompt_refund);
                break;
        }
    }

    /**
     * 获取空视图图片
     */
    private int getEmptyImageRes() {
        if (random == null) {
            random = new Random();
        }
        // nextInt(5) yields 0 to 4 and maps to one of five drawables. Cases 0 to 3 use the type
        // constants only because they equal those numbers, and 4 uses the refund picture. For
        // example, index 2 gives trip_empty_waittrip. The variable index is reused to hold the
        // resource id that is returned.
        int index = random.nextInt(5);
        switch (index) {
            case CODE_ALL_ORDERS:
                index = R.drawable.trip_empty_allorders;
                break;
            case CODE_WAIT_PAY:
                index = R.drawable.trip_empty_waitpay;
                break;
            case CODE_WAIT_TRIP:
                index = R.drawable.trip_empty_waittrip;
                break;
            case CODE_WAIT_REMARK:
                index = R.drawable.trip_empty_waitremark;
                break;
            case 4:
                index = R.drawable.trip_empty_refund;
                break;
        }
        return index;
    }


    /**
     * Created in setUpView and used by every adapter callback for navigation and calls.
     */
    private TabJumpPageUtil tabJumpPageUtil;//跳转页面工具

    /* =========================== 对象 =============================== */
    private AllOrdersAdapter allOrdersAdapter;

}
