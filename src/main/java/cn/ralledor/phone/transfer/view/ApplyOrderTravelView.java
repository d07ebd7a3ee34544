/*
 * A compound view that inflates a journey-detail layout into itself and shows one journey from an
 * apply-order bean. After construction from XML, callers fill it by chaining setApplyJourneyInfo
 * and setTravelNum, each of which returns the view. Only the fields those two setters touch
 * receive text or visibility changes; the passenger list and order-status view are looked up but
 * not filled by either setter.
 */
package cn.ralledor.phone.transfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean;

import com.noober.background.view.BLTextView;

public class ApplyOrderTravelView extends LinearLayout {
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
	private BLTextView tv_number;
	private RecyclerView rv_passenger;
	private TextView tvPrice;
	private View tv_IdCard;

	/**
	 * Unlike the attribute constructor below, this one neither inflates the layout nor looks up
	 * the child views.
	 */
	public ApplyOrderTravelView(Context context) {
		super(context);
	}


	private void initData() {
	}

	private void initView() {
		// Inflating with this view as the root attaches the layout's views as children, so the
		// findViewById calls below search them.
		View.inflate(getContext(), R.layout.dialog_view_apply_order_detail, this);
		rv_passenger = findViewById(R.id.rv_passenger);
		tv_number = findViewById(R.id.tv_number);
		tv_business_name = findViewById(R.id.tv_business_name);
		tv_depart_time = findViewById(R.id.tv_depart_time);
		tv_interval = findViewById(R.id.tv_interval);
		tv_arrive_time = findViewById(R.id.tv_arrive_time);
		tv_next_day = findViewById(R.id.tv_next_day);
		tv_date = findViewById(R.id.tv_date);
		tv_IdCard = findViewById(R.id.tv_IdCard);
		tv_tripNO = findViewById(R.id.tv_tripNO);
		tv_order_status = findViewById(R.id.tv_order_status);
		tv_depart_name = findViewById(R.id.tv_depart_name);
		tv_arrive_name = findViewById(R.id.tv_arrive_name);
		tvPrice = findViewById(R.id.tv_price);
	}

	/**
	 * Copies each journey field into its view; the price line joins seat name, a space, the yen
	 * sign and the price, so a seat named "A" priced 120 reads "A ¥120". It needs info and
	 * info.seatpriceinfo to be non-null. The ID-card view shows only when supportIdCard returns
	 * true, and is otherwise set to GONE so it takes no space.
	 */
	public ApplyOrderTravelView setApplyJourneyInfo(TransferApplyOrderBean.ApplyJourneyinfo info) {
		tv_business_name.setText(info.getShowTrafficType());
		tv_date.setText(info.getShowDepartDate());
		tv_tripNO.setText(info.shiftno);
		tv_IdCard.setVisibility(info.supportIdCard() ? View.VISIBLE : View.GONE);
		tv_depart_time.setText(info.getShowDeparturetime());
		tv_arrive_time.setText(info.arrivaltime);
		tv_interval.setText(info.runningtimechinese);
		tv_depart_name.setText(info.departurestationname);
		tv_arrive_name.setText(info.arrivalstationname);
		tvPrice.setText(info.seatpriceinfo.seatname + " ¥" + info.seatpriceinfo.price);
		tv_next_day.setText(info.getCrossDayVal());
		return this;
	}

	/**
	 * Writes the travel number into the BLTextView and returns this view so it can be chained
	 * after setApplyJourneyInfo.
	 */
	public ApplyOrderTravelView setTravelNum(String travelNum) {
		tv_number.setText(travelNum);
		return this;
	}

	/**
	 * The constructor used by XML inflation: it binds the children before initData runs, and
	 * initData does nothing yet.
	 */
	public ApplyOrderTravelView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData();
	}
}
