package cn.ralledor.phone.coach.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.xlistview.XListView;
import cn.ralledor.phone.app.view.xlistview.XListView$IXListViewListener;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.OrderFuActivity;
import cn.ralledor.phone.coach.order.ui.OrderReviewActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.ui.HomePageBusOrderActivity;

import com.ta.a.b;

import java.util.ArrayList;

/**
 * One tab of the order list, chosen by TAG. Rows are labelled "待点评" for 2 and "未出行" for 1, while 0
 * shows each order's own status. Loading and paging go through the host OrderFuActivity.
 */
public class OrderFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView$IXListViewListener {
    int TAG;
    XListView listview;
    OrderFragment$InnerAdapter adapter;
    LinearLayout homepageorder_noorder_linear;
    @b
    TextView homepageorder_letgo_tv;
    private TextView tv_noorderlist_tip;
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
        // A "TAG" argument must be supplied; without arguments, getArguments() returns null and
        // this throws.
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
        // Leaving the page empties the list and resets every page counter on the host to 1, so
        // returning starts again from the first page.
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

        // rootView is reused when the view is recreated. It must be detached from its old parent
        // first, otherwise adding it to the new container throws IllegalStateException.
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
            adapter = new OrderFragment$InnerAdapter(this, getActivity(), result);
            listview.setAdapter(adapter);
        }
        // Pull-to-refresh and load-more start disabled every time the view is created.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an OrderFuActivity; any other activity throws ClassCastException here.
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
            // Pages are counted from 1. Loading goes on while the current page does not exceed the
            // total; after that, load-more stops and a toast is shown.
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
                // The not-yet-travelled tab fetches its next page through onRefreshDone instead of
                // a load call.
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
        // Position 0 is not a data row, so positions are offset by one. For example, position 3
        // reads result.get(2).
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
            // Started from the host with request code 0, so the result is delivered to the
            // activity.
            activity.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepageorder_letgo_tv:
                // Inside HomePageBusOrderActivity only the "homegroup_action" broadcast is sent.
                // Anywhere else the home screen is started and this activity is finished.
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
     * The empty-list message follows TAG. Any value other than 1 or 2 gets the general message.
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

}
