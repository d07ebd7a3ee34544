/*
 * Lists the orders returned by TortaVikOrderServer and lets a title-bar popup filter them by
 * state. Each resume either calls goLogin or starts a fresh query, and OrderResultHandler fills
 * mList with every order and binds a new adapter over UIList. Filter taps land in
 * setListenerAction, which rebuilds UIList in place from mList and notifies the adapter; tapping a
 * row opens the status screen for that order. The handler reads and writes this activity's fields,
 * so loadOrders must set pd and both lists before the query's callbacks arrive.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.callback.OrderResultCallback;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.bean.TortaVikOrder;
import cn.ralledor.phone.coach.config.CoachAppState;

import java.util.ArrayList;
import java.util.List;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.tortavik.order.view.OrderView;

public class TortavikOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView lv;
    TextView tv_empty;
    /**
     * Bound by the handler on success and null until then, which setListenerAction checks.
     */
    TortaVikOrderAdapter myBaseAdapter;
    /**
     * Every order from the last successful query.
     */
    List<TortaVikOrder> mList;
    /**
     * Rows on screen; the adapter holds this exact list, so filtering clears and refills it
     * instead of replacing it.
     */
    List<TortaVikOrder> UIList;
    private PopupWindow popupWindow;
    private TextView wait_sure, wait_pay, wait_service, being_service, have_finished, have_canceled,
            all_orders;
    ProgressDialog pd;
    private TortaVikOrderServer tortaVikOrderServer;
    /**
     * Created once with the activity and reused by every query.
     */
    private final OrderResultCallback<List<TortaVikOrder>> handler = new OrderResultHandler(this);
    /**
     * State code matched against getStateNum; empty means show all.
     */
    private String orderState = "";
    /**
     * Set while a popup opened by titleRightonClick is expected to be showing, so the next tap
     * closes it.
     */
    private boolean clickEnable = false;

    @Override
    public void onCreateFinish() {
        setTitle("用车订单", cn.ralledor.phone.R.drawable.icofhtickethome, cn.ralledor.phone.R.drawable.img_market);
        setContentView(cn.ralledor.phone.R.layout.tortavikorderactivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the list.
        if (!CoachAppState.loggedIn) {
            goLogin();
        } else {
            loadOrders();
        }
    }

    @Override
    public void setMsg(Object basobj, int code) {
        super.setMsg(basobj, code);
        switch (code) {
            // Codes 50 and 51 reload the list and then fall through to default, which does
            // nothing.
            case 50:
            case 51:
                loadOrders();
            default:
                break;
        }
    }

    void loadOrders() {
        // 关闭滚动效果
        lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv.setOnItemClickListener(this);
        // New lists each load; an adapter bound earlier still points at the old UIList until the
        // handler binds a new one.
        mList = new ArrayList<>();
        UIList = new ArrayList<>();
        tortaVikOrderServer = new TortaVikOrderServer();
        pd = new ProgressDialog(TortavikOrderActivity.this, tortaVikOrderServer);
        // Both filter arguments are null; narrowing by state happens locally in setListenerAction.
        tortaVikOrderServer.queryOrders(null, null, handler);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.wait_sure:
                //待确认
                orderState = "0";
                break;
            case R.id.wait_pay:
                //待支付
                orderState = "1";
                break;
            case R.id.wait_service:
                //待服务
                orderState = "2";
                break;
            case R.id.being_service:
                //正在服务
                orderState = "3";
                break;
            case R.id.have_finished:
                //已完成
                orderState = "4";
                break;
            case R.id.have_canceled:
                //退款中
                orderState = "5";
                break;
            case R.id.all_orders:
                orderState = "";
                break;
            default:
                break;
        }
        // Rebuilt from mList on each tap: wait_pay sets "1" and keeps only orders whose
        // getStateNum is "1", and an order with a null state never matches a non-empty filter.
        UIList.clear();
        if ("".equals(orderState)) {
            UIList.addAll(mList);
        } else {
            for (TortaVikOrder order : mList) {
                String tmpState = order.getStateNum();
                if (orderState.equals(tmpState)) {
                    UIList.add(order);
                }
            }
        }
        // The filter ids come from views in the popup that titleRightonClick creates together with
        // popupWindow.
        popupWindow.dismiss();
        // Before the first successful load no adapter exists, so the list and empty view are left
        // as they are.
        if (myBaseAdapter != null) {
            myBaseAdapter.notifyDataSetChanged();
            if (UIList == null || UIList.size() <= 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }

    }

    @SuppressLint("InflateParams")
    @Override
    protected void titleRightonClick(TextView tvobj) {
        // A second tap closes a popup this method showed; otherwise a new view and popup are built
        // every time.
        if (clickEnable && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            clickEnable = false;
        } else {
            View view = getLayoutInflater().inflate(cn.ralledor.phone.R.layout.popup_order_filter, null, false);
            wait_sure = (TextView) view.findViewById(cn.ralledor.phone.R.id.wait_sure);
            wait_pay = (TextView) view.findViewById(cn.ralledor.phone.R.id.wait_pay);
            wait_service = (TextView) view.findViewById(cn.ralledor.phone.R.id.wait_service);
            being_service = (TextView) view.findViewById(cn.ralledor.phone.R.id.being_service);
            have_finished = (TextView) view.findViewById(cn.ralledor.phone.R.id.have_finished);
            have_canceled = (TextView) view.findViewById(cn.ralledor.phone.R.id.have_canceled);
            all_orders = (TextView) view.findViewById(cn.ralledor.phone.R.id.all_orders);
            // The drop-down sits a 72nd of the screen height below the title view; 1440 px gives
            // 20 px after integer division.
            int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            popupWindow = new PopupWindow(view,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.showAsDropDown(tvobj, 0, height / 72);

            clickEnable = true;

            // Sets this activity as click listener on all seven filter views; being_service and
            // all_orders are read from the fields assigned just above.
            setFilterListeners(wait_sure, wait_pay, wait_service, have_finished, have_canceled);
        }
    }

    private void setFilterListeners(TextView wait_sure, TextView wait_pay, TextView wait_service,
                                    TextView have_finished, TextView have_canceled) {
        wait_sure.setOnClickListener(this);
        wait_pay.setOnClickListener(this);
        wait_service.setOnClickListener(this);
        being_service.setOnClickListener(this);
        have_finished.setOnClickListener(this);
        have_canceled.setOnClickListener(this);
        all_orders.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent(this, TortaVikOrderStatueActivity.class);
        // Reads the row through the adapter, so position indexes the filtered UIList, and sends
        // its order id number under "orderstatue".
        intent.putExtra("orderstatue", ((TortaVikOrder) lv.getAdapter().getItem(position)).getOrderIdNumber());
        startActivity(intent);
    }

    /*
     * 返回按钮
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always finishes this activity.
            finish(); // 结束当前的activity的生命周期
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 订单列表到达后全部显示，再按当前状态筛选
     */
    static class OrderResultHandler extends OrderResultCallback<List<TortaVikOrder>> {
        /**
         * Every callback reads and writes this activity's fields directly, so loadOrders must have
         * set them first.
         */
        private final TortavikOrderActivity activity;

        OrderResultHandler(TortavikOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void dialogShow(String message) {
            // pd is the dialog loadOrders built for the current server.
            activity.pd.show();
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.pd.dismiss();
        }

        @Override
        protected void handleSuccessMessage(List<TortaVikOrder> orders) {
            // Null orders leave mList empty; three orders give three rows and hide tv_empty.
            activity.mList.clear();
            if (orders != null) {
                activity.mList.addAll(orders);
            }
            activity.UIList.clear();
            // Shows every order even after a state filter was chosen; orderState applies again
            // only on the next filter tap.
            activity.UIList.addAll(activity.mList);
            // A new adapter over UIList on each success, so later in-place filtering changes what
            // is shown.
            activity.myBaseAdapter = new TortaVikOrderAdapter(activity.UIList);
            activity.lv.setAdapter(activity.myBaseAdapter);
            activity.tv_empty.setVisibility(activity.UIList.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showMessage(message);
            // Any earlier adapter stays bound; only the empty text is forced visible.
            activity.tv_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 订单行：用车时间、状态、起终点和服务商
     */
    static class TortaVikOrderAdapter extends BaseAdapter {
        /**
         * Holds the caller's list itself, so changes to UIList appear after notifyDataSetChanged.
         */
        private final List<TortaVikOrder> orders;

        TortaVikOrderAdapter(List<TortaVikOrder> orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not order ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView only when it is already an OrderView, then sets all five fields
            // so no values linger from a reused row.
            OrderView view = convertView instanceof OrderView ? (OrderView) convertView : new OrderView(parent.getContext());
            TortaVikOrder order = orders.get(position);
            view.setTime(order.getUseCarTime());
            view.setOrderStatue(order.getState());
            view.setStartName(order.getStartName());
            view.setReachName(order.getReachName());
            view.setServiceName(order.getServiceName());
            return view;
        }
    }
}
