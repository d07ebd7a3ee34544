/*
 * Shows one status's orders in a pull-to-refresh list, with an empty-state text when there are
 * none. The host hands over orders through loadData or updateOrders, possibly before the view
 * exists; onCreateView then shows any stored list. refreshList builds the adapter once per view
 * and afterwards swaps data and notifies. Item clicks go to OrderItemClickListener, and gotoPay
 * opens the payment screen for one order.
 */
package cn.ralledor.phone.specialline.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.order.server.PassengerActionListener;
import cn.ralledor.phone.specialline.order.adapter.SpecialLineOrderAdapter;
import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;
import cn.ralledor.phone.specialline.order.pay.SpecialLinepaySelectedActivity;
import cn.ralledor.phone.tortavik.order.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SpecialLineOrderFragment.java
 * @Description: 专线车订单列表
 */
public class SpecialLineOrderFragment extends Fragment {
	private SpecialLineOrderAdapter specialLineOrderAdapter;
	private ListView lv_showOrder;
	PassengerActionListener fragmentSelectIpassenger = null;
	/**
	 * Stays -1 until setFragmentSelect is called.
	 */
	int fragmentSelect = -1;
	/**
	 * Read from the arguments in onAttach, which runs before onCreateView, so it is set when
	 * handed to the refresh view.
	 */
	private int tag;
	RefreshableView refreshable_view;
	private TextView tv_empty;// 暂无订单显示
	List<OrderInfoVO> orderInfoVOs = null;
	/**
	 * Both listeners are built once per fragment instance and hold this fragment, so they outlive
	 * any single view.
	 */
	private final RefreshableView.PullToRefreshListener pullToRefreshListener = new OrderRefreshListener(
			this);
	private final PassengerActionListener iPassenger = new PassengerCallback(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_* attributes are not resolved
		// against container.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.a_c_specialline_showorder, null);
		lv_showOrder = (ListView) view.findViewById(R.id.listView_show);
		// A new list view needs its own adapter attached.
		specialLineOrderAdapter = null;
		refreshable_view = (RefreshableView) view
				.findViewById(R.id.refreshable_view);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		// Each new view gets the listener again, together with the tag from onAttach.
		refreshable_view.setOnRefreshListener(pullToRefreshListener, tag);
		// Orders that arrived through loadData before any view existed are shown here. When none
		// have arrived, the empty text keeps its layout default.
		if (orderInfoVOs != null) {
			refreshList();
		}

		bindItemClick();
		return view;
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Precondition: the fragment must have an arguments bundle holding an int "tag"; without a
		// bundle this line throws NullPointerException.
		tag = getArguments().getInt("tag");
	}

	/**
	 * Calls refreshList without checking for a view, so it is only usable after onCreateView; use
	 * loadData when the view may not exist yet.
	 */
	public void updateOrders(List<OrderInfoVO> orderInfoVOs) {
		this.orderInfoVOs = orderInfoVOs;
		refreshList();
	}

	/**
	 * Orders of one status from the hosting activity, which also hears pull-to-refresh through
	 * listener. Orders that arrive before the view exists are shown in onCreateView.
	 */
	public void loadData(ArrayList<OrderInfoVO> orderInfoVOs, String desc, int page,
			PassengerActionListener listener) {
		this.fragmentSelectIpassenger = listener;
		this.orderInfoVOs = orderInfoVOs;
		// A null list view means onCreateView has not run; the orders stay stored and are shown
		// when it does.
		if (lv_showOrder != null) {
			refreshList();
		}
	}

	public void setFragmentSelect(
			PassengerActionListener fragmentSelectIpassenger,
			int fragmentSelect) {
		this.fragmentSelectIpassenger = fragmentSelectIpassenger;
		this.fragmentSelect = fragmentSelect;
	}

	private void refreshList() {
		// Stops the pull-to-refresh animation first, so a refresh the user started ends once new
		// data arrives.
		refreshable_view.finishRefreshing();
		// The adapter is built and attached once per view. Later updates swap the list and notify instead
		// of attaching again.
		if (specialLineOrderAdapter == null) {
			specialLineOrderAdapter = new SpecialLineOrderAdapter(getActivity());
			specialLineOrderAdapter.setIPassenger(iPassenger);
			specialLineOrderAdapter.setOrderInfoVOs(orderInfoVOs);
			lv_showOrder.setAdapter(specialLineOrderAdapter);

		} else {
			specialLineOrderAdapter.setOrderInfoVOs(orderInfoVOs);
			specialLineOrderAdapter.notifyDataSetChanged();
		}

		// Empty text shows for both a null list and a zero-size list.
		if (orderInfoVOs != null && orderInfoVOs.size() > 0) {
			tv_empty.setVisibility(View.GONE);
		} else {
			tv_empty.setVisibility(View.VISIBLE);
		}
	}

	void gotoPay(OrderInfoVO vo) {
		Intent intent = new Intent(getActivity(),
				SpecialLinepaySelectedActivity.class);
		// These extra keys match the ones SpecialLinepaySelectedActivity.readIntentExtras reads.
		intent.putExtra("orderno", vo.orderno);
		intent.putExtra("totalprice", vo.totalprice);
		startActivity(intent);
	}

	private void bindItemClick() {
		// Bound on every onCreateView because each inflation yields a new ListView without a
		// listener.
		lv_showOrder.setOnItemClickListener(new OrderItemClickListener(this));
	}

}
