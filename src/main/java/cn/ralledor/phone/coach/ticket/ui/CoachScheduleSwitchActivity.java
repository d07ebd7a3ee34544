/*
 * Lets the user change or swap the departure and destination of a coach search, then returns the
 * choice to the caller. The screen starts from the CoachStart and CoachEnd extras. Each label
 * opens a picker for a result, and that result replaces the held object and its label. The swap
 * button asks CityQueryApi for the exchanged pair and rewrites both objects from the reply.
 * Confirm packs the fields into a RESULT_OK Intent and finishes. The isReqExchange flag, checked
 * inside the synchronized requestExchange, keeps a second swap request from starting while one is
 * pending.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StatusBarUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.DepartInfo;
import cn.ralledor.phone.coach.order.bean.Exchange;
import cn.ralledor.phone.coach.order.bean.StationInfo;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;

import com.jdpaysdk.author.R;
import com.ta.TaInject;

import app.prefs.CityQueryApi;

/**
 * 汽车票修改起始站终点站入口
 */
public class CoachScheduleSwitchActivity extends BaseTranslucentActivity {
	/**
	 * Request codes that tell onActivityResult which picker answered.
	 */
	private static final int CODE_START = 40;
	private static final int CODE_REACH = 41;
	@TaInject
	private Button btn_exchange_confirm;
	@TaInject
	private ImageView img_exchange;
	@TaInject
	private TextView tv_exchange_depart;
	@TaInject
	private TextView tv_exchange_reach;
	@TaInject
	private View v_exchange_dismiss;
	private CityQueryApi cityServer;
	private CoachStart mCoachStart;
	private CoachEnd mCoachEnd;
	/**
	 * Set when a swap request starts and cleared in both its success and failure callbacks.
	 */
	private volatile boolean isReqExchange = false;

	/**
	 * Either extra may be absent; a null field is treated later as no selection and yields empty
	 * strings.
	 */
	private void loadIntentExtras() {
		mCoachStart = (CoachStart) getIntent().getSerializableExtra("mCoachStart");
		mCoachEnd = (CoachEnd) getIntent().getSerializableExtra("mCoachEnd");
	}

	private void initViews9() {
		showTitleBarDrawables("修改城市/站点", 0, 0);
		base_tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_triangle_gray_up, 0);
		setContentView(R.layout.activity_coach_schedule_switch);
		setBackgroundColorRes(2131099680);
		setTitleBarColorRes(R.color.white);
		StatusBarUtil.setStatusBarColor(mContext, R.color.white);

		// The departure label shows findname, while the destination label shows name.
		if (mCoachStart != null)
			tv_exchange_depart.setText(mCoachStart.findname);
		if (mCoachEnd != null)
			tv_exchange_reach.setText(mCoachEnd.name);
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		loadIntentExtras();
		initViews9();
	}

	@Override
	public void finish() {
		super.finish();
		// Applied right after super.finish so this exit uses these transition animations.
		overridePendingTransition(2130772006, 2130772007);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or one without data leaves the current selection unchanged.
		if (RESULT_OK == resultCode && data != null) {
			switch (requestCode) {
				// A result without the extra sets the field to null and leaves the label showing
				// its old text.
				case CODE_REACH:
					// 终点
					mCoachEnd = (CoachEnd) data.getSerializableExtra("coachEnd");
					if (mCoachEnd != null) {
						tv_exchange_reach.setText(mCoachEnd.name);
					}
					break;
				case CODE_START:
					// 起点
					mCoachStart = (CoachStart) data.getSerializableExtra("coachStart");
					if (mCoachStart != null) {
						tv_exchange_depart.setText(mCoachStart.findname);
					}
					break;
			}
		}
	}

	/**
	 * 应用数据
	 */
	private void applyExchangeInfo(Exchange result) {
		try {
			tv_exchange_depart.setText(result.department.findname);
			tv_exchange_reach.setText(result.destination.name);

			if (null == mCoachStart) {
				mCoachStart = new CoachStart();
			}
			if (null == mCoachEnd) {
				mCoachEnd = new CoachEnd();
			}

			DepartInfo department = result.department;
			mCoachStart.findname = department.findname;
			if (TextUtils.isEmpty(department.cityname)) {
				mCoachStart.cityname = result.department.findname;
			} else {
				mCoachStart.cityname = result.department.cityname;
			}

			mCoachStart.departtype = result.department.deptarttype;
			mCoachStart.departid = result.department.id;

			StationInfo destination = result.destination;
			mCoachEnd.name = destination.name;
			mCoachEnd.cityname = destination.cityname;
			mCoachEnd.destinationtype = destination.destinationtype;
			// The destination cityid is what later goes out as destinationid, both in the swap
			// request and in the confirm result.
			mCoachEnd.cityid = destination.cityid;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If a request is pending this returns at once; otherwise it sends the current names, types
	 * and ids, using empty strings for any side not yet chosen.
	 */
	@SuppressLint("HandlerLeak")
	private synchronized void requestExchange() {
		if (isReqExchange) {
			return;
		}

		isReqExchange = true;
		String departid = "";
		String departtype = "";
		String selectedtext_start = "";
		if (mCoachStart != null) {
			departid = mCoachStart.departid;
			departtype = mCoachStart.departtype;
			selectedtext_start = mCoachStart.findname;
		}
		String destinationtype = "";
		String destinationid = "";
		String selectedtext_end = "";
		if (mCoachEnd != null) {
			destinationtype = mCoachEnd.destinationtype;
			destinationid = mCoachEnd.cityid;
			selectedtext_end = mCoachEnd.name;
		}

		// Created on first swap and reused afterwards.
		if (null == cityServer) {
			cityServer = new CityQueryApi();
		}
		// 回调处理
		cityServer.requestExchange(selectedtext_start, departtype, departid, selectedtext_end, destinationtype, destinationid,
				new ResultHandler<Exchange>() {
					@Override
					protected void handleSuccessMessage(Exchange result) {
						// The flag is cleared only after the reply is applied, so the next tap can
						// start a new request.
						applyExchangeInfo(result);
						isReqExchange = false;
					}

					@Override
					protected void handleFailMessage(String message) {
						// On failure the message is reported and both selections stay as they
						// were.
						MyApplication.reportEvent(message);
						isReqExchange = false;

					}
				});
	}

	@Override
	protected void onTitleClick(TextView tv_title) {
		finish();
	}

	@Override
	public void setListenerAction(View v) {

		Intent intent = null;
		switch (v.getId()) {
			case R.id.v_exchange_dismiss:// 以外关闭当前的Activity
				finish();
				break;
			// Only non-null selections add extras; departid, departname and destination are passed
			// as stored, while the other values are converted from null to empty.
			case R.id.btn_exchange_confirm:// 确认
				intent = new Intent();
				if (mCoachStart != null) {
					intent.putExtra("departid", mCoachStart.departid);
					intent.putExtra("departcity", StringUtils.nullToEmpty(mCoachStart.cityname));
					intent.putExtra("departtype", StringUtils.nullToEmpty(mCoachStart.departtype));
					intent.putExtra("departname", mCoachStart.findname);
				}
				if (mCoachEnd != null) {
					intent.putExtra("reachcity", StringUtils.nullToEmpty(mCoachEnd.cityname));
					intent.putExtra("destinationtype", StringUtils.nullToEmpty(mCoachEnd.destinationtype));
					intent.putExtra("destinationid", StringUtils.nullToEmpty(mCoachEnd.cityid));
					intent.putExtra("destination", mCoachEnd.name);
				}
				setResult(RESULT_OK, intent);
				finish();
				break;
			// The picker gets the current departure name as selectedtext, or an empty string when
			// there is none.
			case R.id.tv_exchange_depart:// 跳起点
				String selectedtext = "";
				if (mCoachStart != null) {
					selectedtext = mCoachStart.findname;
				}
				if (mCoachStart != null) {
					intent = new Intent(mContext, CoachStartActivity.class).putExtra("selectedtext", selectedtext);
				} else {
					intent = new Intent(mContext, CoachStartActivity.class).putExtra("selectedtext", selectedtext);
				}
				startActivityForResult(intent, CODE_START);

				break;
			// The destination picker also receives the current departure id, type and name, each
			// empty when no departure is chosen.
			case R.id.tv_exchange_reach: // 跳终点
				String selectedtext1 = "";
				if (mCoachEnd != null) {
					selectedtext1 = mCoachEnd.name;
				}

				if (mCoachEnd != null) {
					intent = new Intent(mContext, CoachEndActivity.class).putExtra("selectedtext", selectedtext1);
				} else {
					intent = new Intent(mContext, CoachEndActivity.class).putExtra("selectedtext", selectedtext1);
				}
				String departid = "";
				if (mCoachStart != null) {
					departid = mCoachStart.departid;
				}
				intent.putExtra("departid", departid);

				String departtype = "";
				if (mCoachStart != null) {
					departtype = mCoachStart.departtype;
				}
				intent.putExtra("departtype", departtype);

				String departname = "";
				if (mCoachStart != null) {
					departname = mCoachStart.findname;
				}
				intent.putExtra("departname", departname);

				startActivityForResult(intent, CODE_REACH);

				break;
			// The half-turn rotation over 300 ms plays on every tap, even when requestExchange
			// returns early because a request is pending.
			case R.id.img_exchange: // 交换
				requestExchange();
				// 作图
				ObjectAnimator animator = ObjectAnimator.ofFloat(img_exchange, "rotation", 0f, 180f);
				animator.setDuration(300);// 动画持续时间
				animator.start();
				break;
			default:
				break;
		}
	}

}
