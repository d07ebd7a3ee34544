/*
 * Lists one kind of car order inside an OrderFuActivity host; the integer "TAG" argument picks the
 * kind. The host does the loading: pull-to-refresh and load-more call the host's load methods, and
 * the host sends results back through the Handler returned by getHandler. FragmentHandler merges
 * each page into the orders list, which InnerAdapter reads directly, and switches between the list
 * and the empty page. Tapping a row opens a screen picked by mode and order status. onPause
 * empties the list and resets the host's page counters.
 */
package cn.ralledor.phone.usercar.ui.order.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.xlistview.XListView;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfoResponse;
import cn.ralledor.phone.coach.order.ui.OrderFuActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.ui.HomePageBusOrderActivity;
import cn.ralledor.phone.usercar.ui.order.UseCarOrderDetailActivity;
import cn.ralledor.phone.usercar.ui.order.UseCarOrderFinishActivity;
import cn.ralledor.phone.usercar.ui.order.UseCarOrderRetriewActivity;
import cn.ralledor.phone.usercar.ui.order.UseCarWaitPayActivity;

import com.ta.a.b;

import java.util.ArrayList;
import java.util.List;
import android.os.Message;

/**
 * Serves as its own go-home click listener, row listener and XListView pull listener, all attached
 * once in onCreateView.
 */
public class UseCarOrderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    LinearLayout homepageorder_noorder_linear;//定义没有定单的布局，默认隐藏
    @b
    TextView homepageorder_letgo_tv; //跳转到首页的标题
    XListView listview;
    InnerAdapter adapter; //自定义适配器
    private TextView tv_noorderlist_tip;//没订单时，标题
    /**
     * 根据的页面传过来的数据，判断是那种样式的Fragment
     * 0,全部
     * 1,未出行
     * 2,待评价
     */
    int TAG;
    private OrderFuActivity activity;
    /**
     * Created with the fragment rather than with its views, so the host can hold it before
     * onCreateView runs; handleMessage drops messages that arrive that early.
     */
    private final Handler handler = new FragmentHandler(this);
    public int pageNo = 1;


    /**
     * The host posts load results here, in the message format described on FragmentHandler.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 实现fragment 复用
     */
    private View rootView; // 整个fragment的控件
    /**
     * Created on the first onCreateView only and handed to InnerAdapter as the same instance.
     * Adding to or clearing this list and then calling notifyDataSetChanged is what updates the
     * rows.
     */
    List<OrderinfoResponse> orders;//建立集合对象

    @Override
    public void onCreate(Bundle savedInstanceState)//页面创建时，获取传过来的参数
    {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set. A Bundle without "TAG" yields 0, the mode that routes taps
        // by order status.
        TAG = getArguments().getInt("TAG");
        System.out.println("看看TAG的值");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("mt", "pause fragment");
        // Assumes onCreateView has run, since orders is created there. An empty list skips the
        // reset and leaves the host's counters alone. Otherwise the host's all-orders and
        // untravelled page numbers and counts are all set to 1, and load-more stays off until the
        // next result arrives.
        if (orders.size() > 0) {
            orders.clear();
            activity.setAllPageNo(1);
            activity.setUntravelledPageCount(1);
            activity.setUntravelledPageNo(1);
            activity.setAllPageCount(1);
            listview.setPullLoadEnable(false);

            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view. It is detached from its old parent first, because
        // adding a view that already has a parent throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated without a root so it has no parent yet; the list, the empty page and the
            // adapter are built only on this first pass.
            rootView = inflater.inflate(R.layout.homepage_order_fragment_fragment, null);
            listview = (XListView) rootView.findViewById(R.id.homepageorder_listview);//绑定控件
            homepageorder_noorder_linear = (LinearLayout) rootView.findViewById(R.id.homepageorder_noorder_linear);
            tv_noorderlist_tip = (TextView) homepageorder_noorder_linear.findViewById(R.id.tv_noorderlist_tip);
            homepageorder_letgo_tv = (TextView) rootView.findViewById(R.id.homepageorder_letgo_tv);//跳转到首页


            listview.setXListViewListener(this);// 设置xlistview的监听
            listview.setOnItemClickListener(this);//xlistview的OnItemClickListener事件
            homepageorder_letgo_tv.setOnClickListener(this);

            orders = new ArrayList<OrderinfoResponse>();  // 定单的集合


            adapter = new InnerAdapter(this, getActivity(), orders);
            listview.setAdapter(adapter);     // 设置适配器

        }
        // Both pulls start off on every view creation; FragmentHandler turns them back on once a
        // result arrives.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        // 缓存已经创建过的View
        return rootView;


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an OrderFuActivity or this cast throws ClassCastException; all paging
        // state and loading live on that host.
        this.activity = (OrderFuActivity) activity;
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Mode 0 asks the host for page 1, and modes 1 and 2 both use the host's refreshOrders;
        // any other TAG does nothing.
        if (TAG == 0) { // 全部
            activity.loadAllOrders(1, "1");
        } else if (TAG == 2) {
            activity.refreshOrders();
        } else if (TAG == 1) {
            activity.refreshOrders();
        }
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        // Load-more asks for data only while the host's page number is within its page count. For
        // example, page 2 of 2 loads, while page 3 of 2 shows the no-more message and stops the
        // footer. Mode 2 checks the review counters but still calls refreshOrders.
        if (TAG == 0) {
            if (activity.getAllPageNo() <= activity.getAllPageCount()) {
                activity.loadAllOrders(activity.getAllPageNo(), "1");

            } else {
                MyApplication.showMessage("已经没有更多订单");
                listview.stopLoadMore();

            }
        } else if (TAG == 2) {
            if (activity.getReviewPageNo() <= activity.getReviewPageCount()) {
                activity.refreshOrders();
            } else {
                MyApplication.showMessage("已经没有更多订单");
                listview.stopLoadMore();
            }
        } else if (TAG == 1) {
            if (activity.getUntravelledPageNo() <= activity.getUntravelledPageCount()) {
                activity.loadUntravelledOrders(activity.getUntravelledPageNo());
            } else {
                MyApplication.showMessage("已经没有更多订单");
                listview.stopLoadMore();

            }

        }
    }

    // 定单的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Tapped position p maps to orders[p - 1], so position 1 is the first order. In mode 0,
        // status "1" opens the wait-pay screen, "0", "4" and "5" open the finished screen, and any
        // other status opens the detail screen; status must be non-null. Mode 2 opens the review
        // screen and every other mode opens the finished screen, each with the order's orderno.
        if (TAG == 0) {
            if (orders.get(position - 1).status.equals("1")) {
                intent.setClass(activity, UseCarWaitPayActivity.class);
            } else if (orders.get(position - 1).status.equals("0") || orders.get(position - 1).status.equals("4") || orders.get(position - 1).status.equals("5")) {
                intent.setClass(activity, UseCarOrderFinishActivity.class);
            } else {
                intent.setClass(activity, UseCarOrderDetailActivity.class);
            }
            intent.putExtra("orderno", orders.get(position - 1).orderno);
        } else if (TAG == 2) {
            intent.setClass(activity, UseCarOrderRetriewActivity.class);
            intent.putExtra("orderno", orders.get(position - 1).orderno);
        } else {
            intent.setClass(activity, UseCarOrderFinishActivity.class);
            intent.putExtra("orderno", orders.get(position - 1).orderno);
        }
        // Started from the host, so any result goes to the host's onActivityResult, not to this
        // fragment.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepageorder_letgo_tv:
                // Inside a HomePageBusOrderActivity the host stays and a "homegroup_action"
                // broadcast is sent; any other host starts HomeGroupActivity and then closes
                // itself.
                if (activity instanceof HomePageBusOrderActivity) {
                    Intent intent = new Intent();
                    intent.setAction("homegroup_action");
                    activity.sendBroadcast(intent);
                } else {

                    startActivity(new Intent(activity, HomeGroupActivity.class));
                    activity.finish();
                }
                break;


            default:
                break;
        }

    }

    /**
     * 判断没有定单时候提示的内容
     */
    final void updateNoOrderTip() {
        if (TAG == 2) {
            tv_noorderlist_tip.setText(activity.getResources().getString(R.string.no_order_dpjtip));
        } else if (TAG == 1) {
            tv_noorderlist_tip.setText(activity.getResources().getString(R.string.no_order_cxztip));
        } else {
            tv_noorderlist_tip.setText(activity.getResources().getString(R.string.no_order_tip));
        }
    }


    /**
     * 宿主页把加载结果发给本页：{@link #MSG_ORDERS} 的 obj 为该页订单、arg1 为页码（1 时先清空列表），
     * {@link #MSG_FAIL} 表示加载失败。两种消息都会结束下拉刷新和上拉加载，并在没有订单时显示空页面。
     */
    static class FragmentHandler extends Handler {
        static final int MSG_ORDERS = 0;
        static final int MSG_FAIL = 1;

        private final UseCarOrderFragment fragment;

        FragmentHandler(UseCarOrderFragment fragment) {
            this.fragment = fragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The host may load before this page has created its views.
            if (fragment.listview == null || fragment.orders == null) {
                return;
            }
            // Both indicators stop for every message kind, including failures.
            fragment.listview.stopRefresh();
            fragment.listview.stopLoadMore();
            if (msg.what == MSG_ORDERS) {
                // Page 1 replaces the list and later pages append: arg1 2 adds to what is shown,
                // while arg1 0 or 1 clears first. A non-List obj adds nothing, so page 1 with a
                // null obj leaves the list empty and shows the empty page.
                if (msg.arg1 <= 1) {
                    fragment.orders.clear();
                }
                if (msg.obj instanceof List) {
                    fragment.orders.addAll((List<OrderinfoResponse>) msg.obj);
                }
                // Only MSG_ORDERS changes the data. Any other what, including MSG_FAIL, keeps the
                // current orders and only updates the empty page and the pulls below.
                fragment.adapter.notifyDataSetChanged();
            }
            boolean empty = fragment.orders.isEmpty();
            if (empty) {
                fragment.updateNoOrderTip();
            }
            fragment.homepageorder_noorder_linear.setVisibility(empty ? View.VISIBLE : View.GONE);
            // After any result refresh is on, but load-more is on only when at least one order is
            // listed, so an empty page can be refreshed but not paged.
            fragment.listview.setPullRefreshEnable(true);
            fragment.listview.setPullLoadEnable(!empty);
        }
    }

    /**
     * Draws rows straight from the fragment's orders list; a null list is replaced by a private
     * empty one that later fragment updates never reach.
     */
    static class InnerAdapter extends BaseAdapter {
        
        final UseCarOrderFragment fragment;
        private List<OrderinfoResponse> orders;
        private final LayoutInflater inflater;

        public InnerAdapter(UseCarOrderFragment fragment, Context context, List orders) {
            super();
            this.fragment = fragment;
            if (orders != null) {
                this.orders = orders;
            } else {
                this.orders = new ArrayList<>();
            }
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so ids shift whenever the list is cleared or refilled.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder(this);
                convertView = inflater.inflate(R.layout.homepage_order_fragment_listitem, null);

                viewHolder.orderfragment_from_tv = (TextView) convertView.findViewById(R.id.orderfragment_from_tv);
                viewHolder.orderfragment_to_tv = (TextView) convertView.findViewById(R.id.orderfragment_to_tv);
                viewHolder.orderfragment_no_tv = (TextView) convertView.findViewById(R.id.orderfragment_no_tv);
                viewHolder.orderfragment_status_tv = (TextView) convertView.findViewById(R.id.orderfragment_status_tv);

                viewHolder.orderfragment_time_tv = (TextView) convertView.findViewById(R.id.orderfragment_time_tv);
                viewHolder.xuxian = convertView.findViewById(R.id.xuxian);
                convertView.setTag(viewHolder);
                
            } else {
                viewHolder = (ViewHolder) convertView
                        .getTag();
            }
            // 定单信息赋值
            OrderinfoResponse order = orders.get(position);
            viewHolder.orderfragment_from_tv.setText(order.startaddress);
            viewHolder.orderfragment_to_tv.setText(order.reachaddress);

            viewHolder.orderfragment_no_tv.setText("订单号码："+order.orderno);
            viewHolder.orderfragment_time_tv.setText("订单时间："+order.createtime);
            // The raw status is written first, and the lines below may replace it. Mode 0 hands a
            // non-null status to MyApplication.applyOrderStatus, while modes 2 and 1 overwrite it
            // with fixed labels.
            viewHolder.orderfragment_status_tv.setText(order.orderstatus);
            
            if(fragment.TAG == 0){
                if(order.orderstatus != null)
                    MyApplication.applyOrderStatus(order.orderstatus, viewHolder.orderfragment_status_tv);
            }else if(fragment.TAG == 2){
                viewHolder.orderfragment_status_tv.setText("待点评");
            }else if(fragment.TAG == 1){
                viewHolder.orderfragment_status_tv.setText("未出行");
            }
            
            // On API levels above 11 the xuxian view gets a software layer, which turns off
            // hardware acceleration for that view alone.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
                viewHolder.xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            return convertView;
        }

        static class ViewHolder {
            TextView orderfragment_from_tv, orderfragment_to_tv, orderfragment_no_tv,
                    orderfragment_status_tv, orderfragment_time_tv;
            View xuxian;
            final InnerAdapter adapter;

            ViewHolder(InnerAdapter adapter) {
                this.adapter = adapter;
            }
        }
    }
}
