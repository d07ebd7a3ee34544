/*
 * A compound view that shows an order's trip detail from a DetailBean: route, times, schedule
 * number, status, the passenger ticket list and an optional fee tip. Construction from XML
 * inflates the layout, binds the children and attaches a RecyclerView adapter to a ticket list
 * owned by this view. setDetailData stores the bean and refills that same list in place before
 * notifying the adapter, so the adapter is never replaced. The timetable link reads the stored
 * bean when clicked and opens TrainTimeListActivity with the stations, departure date and schedule
 * number.
 */
package cn.ralledor.phone.transfer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.ui.TrainTimeListActivity;
import cn.ralledor.phone.transfer.adapter.PayOrderDetailPassengerAdapter;
import cn.ralledor.phone.transfer.bean.DetailBean;
import cn.ralledor.phone.transfer.bean.TicketListBean;

import com.noober.background.view.BLTextView;

import java.util.ArrayList;
import java.util.List;

public class PayOrderDetailView extends LinearLayout {
	private TextView tv_business_name;
	private TextView tv_order_status;
	private TextView tv_interval;
	private TextView tv_depart_time;
	private TextView tv_arrive_time;
	private TextView tv_next_day;
	private TextView tv_date;
	private TextView tv_depart_name;
	private TextView tv_arrive_name;
	private TextView tv_tripNO;
	private TextView tv_bottom_tip;
	private BLTextView tv_number;
	private RecyclerView rv_passenger;
	private PayOrderDetailPassengerAdapter adapter;
	private List<TicketListBean> ticketList;
	private View tv_timelist;
	/**
	 * The bean last passed to setDetailData; setData and the timetable click handler both read it,
	 * so a click uses whatever bean is current at click time.
	 */
	private DetailBean mDetailBean;

	/**
	 * This constructor neither inflates the layout nor creates the adapter, unlike the attribute
	 * constructor at the end.
	 */
	public PayOrderDetailView(Context context) {
		super(context);
	}

	/**
	 * Creates the list and adapter only when absent; the adapter keeps this list instance, which
	 * setData later clears and refills.
	 */
	private void initData() {
		if (ticketList == null) {
			ticketList = new ArrayList<>();
		}
		if (adapter == null) {
			adapter = new PayOrderDetailPassengerAdapter(ticketList);
		}
		rv_passenger.setAdapter(adapter);
	}

	private void initView() {
		View.inflate(getContext(), R.layout.dialog_view_hotel_pay_order_detail, this);
		rv_passenger = findViewById(R.id.rv_passenger);
		tv_number = findViewById(R.id.tv_number);
		tv_business_name = findViewById(R.id.tv_business_name);
		tv_depart_time = findViewById(R.id.tv_depart_time);
		tv_interval = findViewById(R.id.tv_interval);
		tv_arrive_time = findViewById(R.id.tv_arrive_time);
		tv_next_day = findViewById(R.id.tv_next_day);
		tv_date = findViewById(R.id.tv_date);
		tv_tripNO = findViewById(R.id.tv_tripNO);
		tv_order_status = findViewById(R.id.tv_order_status);
		tv_depart_name = findViewById(R.id.tv_depart_name);
		tv_arrive_name = findViewById(R.id.tv_arrive_name);
		tv_bottom_tip = findViewById(R.id.tv_bottom_tip);

		tv_timelist = findViewById(R.id.tv_timelist);
		// Clicks made before any bean has been set return without starting anything.
		tv_timelist.setOnClickListener(v -> {
			if (mDetailBean == null) {
				return;
			}
			// The route, departure date and schedule number travel as string extras under fixed
			// keys.
			Intent intent = new Intent(getContext(), TrainTimeListActivity.class);
			intent.putExtra("departStation", mDetailBean.getFromstation());
			intent.putExtra("arriveStation", mDetailBean.getTostation());
			intent.putExtra("departDate", mDetailBean.getDepdate());
			intent.putExtra("trainNo", mDetailBean.getScheduleno());

			getContext().startActivity(intent);
		});

	}

	/**
	 * Does nothing until a bean has been stored by setDetailData.
	 */
	private void setData() {
		if (mDetailBean == null) {
			return;
		}
		// The list is refilled in place because the adapter holds this same instance;
		// notifyDataSetChanged then redraws the new tickets.
		if (ticketList != null) {
			ticketList.clear();
			ticketList.addAll(mDetailBean.getTicketlist());
		}
		adapter.notifyDataSetChanged();
		tv_number.setText(mDetailBean.getTipslabel());
		tv_business_name.setText(mDetailBean.getOrdertypename());
		tv_date.setText(mDetailBean.getDepdate());
		tv_tripNO.setText(mDetailBean.getScheduleno());
		tv_order_status.setText(mDetailBean.getOrderstatusname());
		tv_depart_time.setText(mDetailBean.getDeparttime());
		tv_arrive_time.setText(mDetailBean.getReachtime());
		tv_interval.setText(mDetailBean.getCosttime());
		tv_depart_name.setText(mDetailBean.getFromstation());
		tv_arrive_name.setText(mDetailBean.getTostation());
		// The tip view is shown only for non-empty text and set to GONE otherwise, so a tip from
		// an earlier bean does not stay on screen.
		if (StringUtils.isNotEmpty(mDetailBean.getDifffeetips())) {
			tv_bottom_tip.setVisibility(VISIBLE);
			tv_bottom_tip.setText(mDetailBean.getDifffeetips());
		} else {
			tv_bottom_tip.setVisibility(GONE);
		}

	}

	public void setDetailData(DetailBean detailData) {
		this.mDetailBean = detailData;
		setData();
	}

	/**
	 * setData also writes the tips label into tv_number, so whichever of the two runs last decides
	 * the text.
	 */
	public PayOrderDetailView setTravelNum(String travelNum) {
		tv_number.setText(travelNum);
		return this;
	}

	/**
	 * initView must run first because initData attaches the adapter to rv_passenger, which
	 * initView looks up.
	 */
	public PayOrderDetailView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData();
	}
}
