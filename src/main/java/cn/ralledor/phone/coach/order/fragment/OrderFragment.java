/*
 * Shows one of three order lists inside OrderFuActivity, chosen by the "TAG" argument: 0 for all
 * orders, 1 for orders not yet travelled, and 2 for orders awaiting review. The fragment forwards
 * pull-to-refresh and load-more events to the host's loading methods, and the host also holds the
 * paging counters. Tapping a row opens a detail or review screen. The result list is shared by
 * reference with InnerAdapter, so changes to it appear after notifyDataSetChanged. onPause empties
 * the list and rewinds the host's page counters.
 */
package cn.ralledor.phone.coach.order.fragment;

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
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.OrderFuActivity;
import cn.ralledor.phone.coach.order.ui.OrderReviewActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.ui.HomePageBusOrderActivity;

import com.ta.a.b;

import java.util.ArrayList;

public class OrderFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Selects the list kind, 0, 1 or 2. Refresh, load-more, item clicks, the empty-list hint and
     * the row status text all branch on it.
     */
    int TAG;
    XListView listview;
    InnerAdapter adapter;
    LinearLayout homepageorder_noorder_linear;
    @b
    TextView homepageorder_letgo_tv;
    private TextView tv_noorderlist_tip;
    /**
     * Created once together with the root view, and handed to InnerAdapter as the same object.
     */
    ArrayList<Orders> result;
    private OrderFuActivity activity;
    private View rootView;
    private final Handler handler = new ActivityHandler(this);
    /**
     * 表示页数
     */
    public int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle. If the bundle has no "TAG" key, getInt yields 0, which is
        // the all-orders list.
        this.TAG = getArguments().getInt("TAG");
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
        // Resets only a non-empty list. It clears the list, sets all four of the host's page
        // counters back to 1 and turns off load-more, so the next load starts from the first page
        // rather than appending.
        if (result.size() > 0) {
            result.clear();
            activity.setCurrentPage(1);
            activity.setWaitReviewPage(1);
            activity.setWaitCurrentPage(1);
            activity.setResumember(1);
            listview.setPullLoadEnable(false);
            adapter.notifyDataSetChanged();
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is inflated once and reused when the view is recreated. A reused view is
        // first removed from its old parent, because a view can have only one parent and adding it
        // again would throw.
        if (rootView != null) {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        } else {
            rootView = inflater
                    .inflate(R.layout.fragment_orderfragment, null);
            listview = (XListView) rootView
                    .findViewById(R.id.orderfragment_listview);
            homepageorder_noorder_linear = (LinearLayout) rootView
                    .findViewById(R.id.homepageorder_noorder_linear);
            tv_noorderlist_tip = (TextView) homepageorder_noorder_linear
                    .findViewById(R.id.tv_noorderlist_tip);
            homepageorder_letgo_tv = (TextView) rootView
                    .findViewById(R.id.homepageorder_letgo_tv);

            listview.setXListViewListener(this);
            listview.setOnItemClickListener(this);
            homepageorder_letgo_tv.setOnClickListener(this);
            result = new ArrayList<Orders>();
            adapter = new InnerAdapter(this, getActivity(), result);
            listview.setAdapter(adapter);
        }
        // Both pull gestures are switched off each time a view is returned, whether it is new or
        // reused.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host must be an OrderFuActivity; any other host throws
        // ClassCastException here.
        this.activity = (OrderFuActivity) activity;

    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onRefresh() {
        if (TAG == 0) {
            activity.loadPage(1, "1");
        } else if (TAG == 2) {
            activity.loadOrders();
        } else if (TAG == 1) {
            activity.loadOrders();
        }
    }

    @Override
    public void onLoadMore() {
        if (TAG == 0) {
            if (activity.getCurrentPage() <= activity.getTotalPage()) {
                activity.loadPage(activity.getCurrentPage(), "1");
            } else {
                MyApplication.showToast("已经没有更多订单");
                listview.stopLoadMore();
            }
        } else if (TAG == 2) {
            if (activity.getWaitReviewPage() <= activity.getReviewTotalPage()) {
                activity.loadOrders();
            } else {
                MyApplication.showToast("已经没有更多订单");
                listview.stopLoadMore();
            }
        } else if (TAG == 1) {
            if (activity.getWaitCurrentPage() <= activity.getWaitTotalPage()) {
                activity.onRefreshDone(activity.getWaitCurrentPage());
            } else {
                MyApplication.showToast("已经没有更多订单");
                listview.stopLoadMore();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is treated as a non-data row, and data positions are shifted by one, so
        // position 1 maps to result.get(0).
        if (position > 0) {
            Intent intent = new Intent();
            if (TAG == 0) {
                intent.setClass(activity, OrderDetailActivity.class);
                intent.putExtra("orders", result.get(position - 1));
            } else if (TAG == 2) {
                intent.setClass(activity, OrderReviewActivity.class);
                // The review screen receives the whole Orders object under the key "orderNo".
                intent.putExtra("orderNo", result.get(position - 1));
            } else {
                intent.setClass(activity, OrderDetailActivity.class);
                intent.putExtra("orders", result.get(position - 1));
            }
            // Started from the host activity with request code 0, so the result goes to the
            // activity's onActivityResult rather than to this fragment.
            activity.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepageorder_letgo_tv:
                // When the host is a HomePageBusOrderActivity, a "homegroup_action" broadcast is
                // sent. Otherwise HomeGroupActivity is started and the host is finished.
                if (activity instanceof HomePageBusOrderActivity) {
                    Intent boardcastInternt = new Intent();
                    boardcastInternt.setAction("homegroup_action");
                    activity.sendBroadcast(boardcastInternt);
                } else {
                    Intent intent1 = new Intent(activity, HomeGroupActivity.class);
                    startActivity(intent1);
                    activity.finish();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Picks the empty-list hint by TAG. Any TAG other than 1 or 2 gets the general no-orders text.
     */
    final void updateNoOrderTip() {
        if (this.TAG == 2) {
            this.tv_noorderlist_tip.setText(activity.getResources().getString(
                    R.string.homepageorder_review_noorder_tip));
        } else if (this.TAG == 1) {
            this.tv_noorderlist_tip.setText(activity.getResources().getString(
                    R.string.homepageorder_waitgo_noorder_tip));
        } else {
            this.tv_noorderlist_tip.setText(activity.getResources().getString(
                    R.string.homepageorder_noorder_tip));
        }
    }

    /**
     * A static nested adapter that holds the fragment explicitly and reads its TAG to choose each
     * row's status text.
     */
    static class InnerAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        final OrderFragment fragment;
        private ArrayList<Orders> orders;

        public InnerAdapter(OrderFragment orderFragment, Context context, ArrayList orders) {
            this.fragment = orderFragment;
            // A null list is replaced by a new empty list, which the fragment does not share.
            if (orders != null) {
                this.orders = orders;
            } else {
                this.orders = new ArrayList<Orders>();
            }
            inflater = LayoutInflater.from(context);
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
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. The holder stored as the
            // view's tag lets reused rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder(this);
                convertView = inflater.inflate(R.layout.adapter_orderfragment,
                        null);
                holder.orderfragment_from_tv = (TextView) convertView
                        .findViewById(R.id.orderfragment_from_tv);
                holder.orderfragment_to_tv = (TextView) convertView
                        .findViewById(R.id.orderfragment_to_tv);
                holder.orderfragment_no_tv = (TextView) convertView
                        .findViewById(R.id.orderfragment_no_tv);
                holder.orderfragment_status_tv = (TextView) convertView.findViewById(R.id.orderfragment_status_tv);
                holder.orderfragment_time_tv = (TextView) convertView
                        .findViewById(R.id.orderfragment_time_tv);
                holder.xuxian = convertView.findViewById(R.id.xuxian);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Assumes the fragment's list and this adapter's list are the same object, since
            // getCount reads this list.
            Orders order = orders.get(position);
            holder.orderfragment_from_tv.setText(order.getDepartname());
            holder.orderfragment_to_tv.setText(order.getReachname());
            holder.orderfragment_no_tv.setText("订单号码："
                            + order.getOrderno());
            holder.orderfragment_time_tv.setText("订单时间："
                            + order.getCreatetimenew());
            // For TAG 0, the status text comes from MyApplication.applyOrderStatus, and the call
            // is skipped when the order has no status. TAGs 2 and 1 use the fixed labels awaiting
            // review and not travelled.
            if (fragment.TAG == 0) {
                if (order.getOrderStatus() != null) {
                    MyApplication.applyOrderStatus(order.getOrderStatus(), holder.orderfragment_status_tv);
                }
            } else if (fragment.TAG == 2) {
                holder.orderfragment_status_tv.setText("待点评");
            } else if (fragment.TAG == 1) {
                holder.orderfragment_status_tv.setText("未出行");
            }
            // On API levels above HONEYCOMB, the xuxian view is drawn on a software layer instead
            // of being hardware accelerated.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                holder.xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            return convertView;
        }

        /**
         * 订单列表一行的控件。
         */
        static class ViewHolder {

            final InnerAdapter adapter;
            TextView orderfragment_from_tv;
            TextView orderfragment_to_tv;
            TextView orderfragment_no_tv;
            TextView orderfragment_status_tv;
            TextView orderfragment_time_tv;
            View xuxian;

            ViewHolder(InnerAdapter adapter) {
                this.adapter = adapter;
            }
        }
    }

}
