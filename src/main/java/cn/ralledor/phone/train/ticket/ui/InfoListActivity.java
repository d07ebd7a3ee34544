/*
 * Shows one train's details and its seat classes with stock and price, taken from a TrainData
 * passed in the "ticketresult" extra. Each row's buy button opens BuyTrainsActivity with the
 * train's purchase URL. The title's right button and the timetable row share one path: with a
 * cached timetable they open TimeListActivity, otherwise they query it. TrainTimesHandler then
 * fills the cache and re-enters titleRightonClick, so the timetable page opens once the data
 * arrives.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.train.ticket.bean.SeatClazzPriceStock;
import cn.ralledor.phone.train.ticket.bean.TrainData;
import cn.ralledor.phone.train.ticket.bean.TrainTime;
import cn.ralledor.phone.train.ticket.bean.TrainTimeResult;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 车次席别列表页面 */
public class InfoListActivity extends BaseActivity {
	private ListView listview_info;
	private TextView tv_daychoice;
	@com.ta.a.b
	private LinearLayout ll_timelist;
	private TextView depart, starttime, trainNo, totaltime, arrive, arrivetime;
	private TrainTicketServer server;
	/**
	 * Built around server; TrainTimesHandler shows and dismisses it while the timetable query
	 * runs.
	 */
	ProgressDialog pd;
	private InfoListActivity.MyAdapter mAdapter;
	TrainData trainData;
	private String departDate;
	/**
	 * Timetable cache; it stays empty until a query returns at least one entry.
	 */
	List<TrainTime> traintime = new ArrayList<TrainTime>();

	@Override
    public void onCreateFinish() {
		setContentView(R.layout.activity_infolist);
		setTitle("选择席别", "返回", "时刻表", R.drawable.drawable_old_005e, 0);
		server = new TrainTicketServer();
		pd = new ProgressDialog(InfoListActivity.this, server);
		Intent intent = getIntent();
		// The extras must hold "ticketresult"; "dateString" is only shown, while "departDate" is
		// kept for the timetable query.
		trainData = (TrainData) intent.getExtras().get("ticketresult");
		fillTrainInfo(trainData);
		mAdapter = new MyAdapter(trainData.getSeatClazzPriceStocks());
		listview_info.setAdapter(mAdapter);
		String datestring = intent.getExtras().getString("dateString");
		departDate = intent.getExtras().getString("departDate");
		tv_daychoice.setText(datestring);
	}

	private void fillTrainInfo(TrainData trainData) {
		// Replaces the title set in onCreateFinish with the train number.
		setTitle(trainData.getTrainNo());
		depart.setText(trainData.getDepartStation());
		starttime.setText(trainData.getDepartTime());
		trainNo.setText(trainData.getTrainNo());
		String costTime = formatCostTime(trainData.getCostTime());
		totaltime.setText(costTime);
		arrive.setText(trainData.getArriveStation());
		arrivetime.setText(trainData.getArriveTime());
	}

	/** 将09:46时长格式化 */
	private String formatCostTime(String ct) {
		if (StringUtils.isEmpty(ct)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// "09:46" splits into "09" and "46", and Integer.valueOf drops the leading zero, giving
		// "9时46分". Both parts must be integers; text without a colon is returned as is.
		String[] cts = ct.split(":");
		if (cts != null && cts.length >= 2) {
			return sb.append(Integer.valueOf(cts[0])).append("时").append(Integer.valueOf(cts[1])).append("分").toString();
		}
		return ct;
	}

	@Override
	protected void titleRightonClick(TextView v) {
		// When the query succeeds, TrainTimesHandler calls back here with null, so the argument is
		// never used; an empty result leaves the cache empty and nothing opens.
		if (traintime.size() > 0) {
			Intent timelist = new Intent(this, TimeListActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("traintimes", (Serializable) traintime);
			b.putString("departstation", trainData.getDepartStation());
			b.putString("arrivestation", trainData.getArriveStation());
			timelist.putExtras(b);
			startActivity(timelist);
		} else {
			querySeats();
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// Same branch as titleRightonClick.
		case R.id.ll_timelist:
			if (traintime.size() > 0) {
				Intent timelist = new Intent(this, TimeListActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("traintimes", (Serializable) traintime);
				b.putString("departstation", trainData.getDepartStation());
				b.putString("arrivestation", trainData.getArriveStation());
				timelist.putExtras(b);
				startActivity(timelist);
			} else {
				querySeats();
			}
			break;
		default:
			break;
		}
	}

	class MyAdapter extends BaseAdapter {
		private List<SeatClazzPriceStock> seatClazzPriceStocks;

		public MyAdapter(List seatClazzPriceStocks) {
			this.seatClazzPriceStocks = seatClazzPriceStocks;
		}

		@Override
		public int getCount() {
			return seatClazzPriceStocks.size();
		}

		@Override
		public Object getItem(int position) {
			return seatClazzPriceStocks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated once per recycled row and found again through the ViewHolder
			// stored as the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(InfoListActivity.this, R.layout.activity_infolist_listviewitem, null);
				holder.sitetype = (TextView) convertView.findViewById(R.id.tv_sitetype);
				holder.lastnum = (TextView) convertView.findViewById(R.id.tv_lastnum);
				holder.price = (TextView) convertView.findViewById(R.id.tv_order_price);
				holder.btn_buy = (Button) convertView.findViewById(R.id.btn_buy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.sitetype.setText(seatClazzPriceStocks.get(position).getSeatClazz());
			// Only the first price and stock entry of each seat class is read, so every class
			// needs at least one.
			String stock = seatClazzPriceStocks.get(position).getPriceStocks().get(0).getStock();
			String boo = seatClazzPriceStocks.get(position).getPriceStocks().get(0).getBookable();
			// No ticket when stock is empty or "0" or bookable is "false"; stock "5" with bookable
			// "true" shows "5张" and the button. Both branches set the color and visibility because
			// a recycled row keeps the previous row's values.
			if (StringUtils.isEmpty(stock) || "0".equals(stock) || "false".equals(boo)) {
				holder.lastnum.setText("无票");
				holder.lastnum.setTextColor(getResources().getColor(R.color.activity_gray_color));
				holder.btn_buy.setVisibility(View.INVISIBLE);
			} else {
				holder.lastnum.setTextColor(getResources().getColor(R.color.qtrip_black));
				holder.lastnum.setText(stock + "张");
				holder.btn_buy.setVisibility(View.VISIBLE);
			}
			holder.price.setText(seatClazzPriceStocks.get(position).getPriceStocks().get(0).getPrice());
			// A new listener is made for each bind, and position is not passed, so every row's
			// button opens the same train purchase page.
			holder.btn_buy.setOnClickListener(new SeatBuyClickListener(this));
			return convertView;
		}

		class ViewHolder {
			TextView sitetype;
			TextView lastnum;
			TextView price;
			Button btn_buy;
		}

	}

	/**
	 * Requests the timetable for this train between its stations on departDate; the handler shows
	 * the dialog while it runs.
	 */
	private void querySeats() {
		server.queryTrainTimes(trainData.getTrainNo(), trainData.getDepartStation(), trainData.getArriveStation(), departDate, new TrainTimesHandler(this));
	}

	/** 购票：打开车次的购票网页 */
	class SeatBuyClickListener implements View.OnClickListener {
		private final MyAdapter adapter;

		SeatBuyClickListener(MyAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(InfoListActivity.this, BuyTrainsActivity.class);
			intent.putExtra("buyurl", trainData.getBuyurl());
			intent.putExtra("title", trainData.getTrainNo());
			startActivity(intent);
		}
	}

	/** 时刻表的结果：存下后打开时刻表页面 */
	static class TrainTimesHandler extends RequestCallback<TrainTimeResult> {
		private final InfoListActivity activity;

		TrainTimesHandler(InfoListActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(TrainTimeResult result) {
			// A null or empty result changes nothing, so a later click queries again.
			if (result != null && result.getTraintime() != null && result.getTraintime().size() > 0) {
				activity.traintime.clear();
				activity.traintime.addAll(result.getTraintime());
				activity.titleRightonClick(null);
			}
		}

		@Override
		protected void handleFailMessage(String message) {
			// A failure reaches the user only as a toast of the message.
			MyApplication.showToast(message);
		}

		@Override
		protected void dialogShow(String message) {
			activity.pd.show();
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.pd.dismiss();
		}
	}
}
