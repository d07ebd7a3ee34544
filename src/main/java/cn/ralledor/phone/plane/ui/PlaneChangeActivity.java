/*
 * Shows the flight of an existing order and lets the user choose which passengers to change and a
 * new departure date, then opens PlaneChangeListActivity with those choices. initData2 sets the
 * layout and calls initData, which shows today's date, attaches an empty passenger adapter and
 * starts loadPrepareData. That request reads the order number from the launching intent, parses
 * the reply into mChangePrepare and calls bindFlightInfo to fill the flight, passenger and hint
 * views. The calendar screen sends its result to onActivityResult, which updates departdate.
 * submitChange reads the chosen tickets from the adapter and the route from mChangePrepare.
 */
package cn.ralledor.phone.plane.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.melsatia.DataCallback;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.plane.adapter.PlaneChangeChoicePassengerAdapter;
import cn.ralledor.phone.plane.bean.ChangePrepareRespond;
import cn.ralledor.phone.plane.bean.RefundedFlightInfoBean;
import cn.ralledor.phone.plane.bean.TicketInfoBean;

import com.bumptech.glide.Glide;
import com.ta.TaInject;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import app.database.PlaneApiClient;
import app.feature.WebNavigator;

public class PlaneChangeActivity extends BaseTranslucentActivity {
    /**
     * Stays null until loadPrepareData reads it from the intent; it is also used for the rule page
     * and the submit extras.
     */
    private String orderno;
    /**
     * Starts as the current date and is replaced by each calendar pick; it is passed to the
     * calendar as the preselected day and to the next screen.
     */
    private String departdate;
    @TaInject
    private View mChangeRule;
    @TaInject
    private View mCommitBtn;
    @TaInject
    private View llHideView;
    @TaInject
    private View mChangeDateView;

    private TextView mDepartDate;
    private TextView mDepartTime;
    private TextView mReachTime;
    private TextView mReachTimeFlag;
    private TextView mDepartStation;
    private TextView mReachStation;
    private TextView mFlightAirLineName;
    private ImageView mFlightAirLineIcon;
    private LinearLayout viewHintInfo;
    private View viewWarmPrompt;
    private TextView mChangeDateTv;

    private RecyclerView mPassengerRv;

    private List<TicketInfoBean> mPassenger;
    PlaneChangeChoicePassengerAdapter mAdapter;
    /**
     * Stays null until the prepare request succeeds and parses, and bindFlightInfo and
     * submitChange both stop early while it is null.
     */
    private ChangePrepareRespond mChangePrepare;

    private static final int REQUEST_CODE_DATE = 100;

    /**
     * Must run after setContentView, because it touches mChangeDateTv and mPassengerRv; the
     * adapter is attached empty so the list exists before the network reply arrives.
     */
    private void initData() {
        departdate = DateUtils.getCurrentDate();
        mChangeDateTv.setText(departdate);
        mPassenger = new ArrayList<>();
        mAdapter = new PlaneChangeChoicePassengerAdapter(mPassenger);
        mPassengerRv.setAdapter(mAdapter);
        loadPrepareData();
    }

    @Override
    public void initData2(Bundle bundle) {
        setTitle("申请改签");
        setContentView(R.layout.activity_plane_change);
        initData();
    }

    /**
     * With no prepare data, the content and commit button are hidden. Otherwise the tickets are
     * bound first, so a reply without flight details still lists passengers but leaves the flight
     * views and hints as they were.
     */
    private void bindFlightInfo() {
        if (mChangePrepare == null) {
            llHideView.setVisibility(View.GONE);
            mCommitBtn.setVisibility(View.GONE);
            return;
        }
        llHideView.setVisibility(View.VISIBLE);
        mCommitBtn.setVisibility(View.VISIBLE);
        mAdapter.setNewInstance(mChangePrepare.tickets);
        // The current ticket count becomes the adapter's max count, so with 3 tickets the limit is
        // 3.
        mAdapter.setMaxCount(mAdapter.getItemCount());
        RefundedFlightInfoBean flight = mChangePrepare.flight;
        if (flight == null) {
            return;
        }
        mDepartDate.setText(flight.departdateval + " " + flight.dayval + " 出发");
        mDepartTime.setText(flight.departtime);
        mReachTime.setText(flight.arrivetime);
        // The flag shows only when acrossday is exactly "1"; INVISIBLE rather than GONE keeps its
        // space in the row.
        mReachTimeFlag.setVisibility(StringUtils.isEqual(flight.acrossday, "1") ? View.VISIBLE : View.INVISIBLE);
        mDepartStation.setText(flight.depart);
        mReachStation.setText(flight.arrive);
        mFlightAirLineName.setText(flight.acname + flight.flyno);

        // Old hint rows are removed first so that binding again does not duplicate them.
        viewHintInfo.removeAllViews();
        // A null or empty hint array hides the whole prompt section.
        if (mChangePrepare.hintlist == null || mChangePrepare.hintlist.length <= 0) {
            viewWarmPrompt.setVisibility(View.GONE);
        } else {
            viewWarmPrompt.setVisibility(View.VISIBLE);
            for (String info : mChangePrepare.hintlist) {
                viewHintInfo.addView(createHintView(info));
            }
        }
        Glide.with(mContext)
                .load(flight.aciconurl)
                .into(mFlightAirLineIcon);
    }

    private View createHintView(String info) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_car_warm_prompt, null);
        TextView tv_hint = view.findViewById(R.id.tv_hint);
        tv_hint.setText(info);
        return view;
    }

    /**
     * Returns silently without prepare data or flight details; with no passenger chosen it shows
     * an alert instead of navigating.
     */
    private void submitChange() {
        if (mChangePrepare == null) {
            return;
        }
        RefundedFlightInfoBean flight = mChangePrepare.flight;
        if (flight == null) {
            return;
        }
        List<TicketInfoBean> ticketList = mAdapter.getChoiceBeans();
        if (ticketList.size() == 0) {
            showDefaultAlert("请选择改签乘客信息");
            return;
        }
        // each id is prefixed with a comma; the leading one is dropped below
        StringBuilder ticketIds = new StringBuilder();
        // Example: tickets 11 and 12 build ",11,12", and substring(1) gives "11,12". The list is
        // non-empty here, so substring(1) always has a leading comma to drop.
        for (TicketInfoBean ticket : ticketList) {
            ticketIds.append(',')
                    .append(ticket.ticketid);
        }
        startIntent(new Intent(mContext, PlaneChangeListActivity.class)
                .putExtra("orderno", orderno)
                .putExtra("ticketids", ticketIds.substring(1))
                .putExtra("depart", flight.depart)
                .putExtra("arrive", flight.arrive)
                .putExtra("departcode", flight.departcode)
                .putExtra("arrivecode", flight.arrivecode)
                .putExtra("departdate", departdate)
        );
    }

    private void loadPrepareData() {
        orderno = getIntent().getStringExtra("orderno");
        showProgressDialog();
        // Both callbacks close the progress dialog first; an error shows the raw response as a
        // toast.
        new PlaneApiClient().prepareChange(orderno, new DataCallback() {
            @Override
            public void dataError(@NonNull NetResult result) {
                dismissProgressDialog();
                showToast(result.getRawData());
            }

            @Override
            public void dataSuccess(@NonNull NetResult result) {
                dismissProgressDialog();
                try {
                    ChangePrepareRespond respond = JsonUtils.fromJson(result.getData(), ChangePrepareRespond.class);
                    // Assigned before bindFlightInfo, because that method reads the field rather
                    // than a parameter.
                    mChangePrepare = respond;
                    bindFlightInfo();
                } catch (Exception e) {
                    // A reply that cannot be parsed is shown the same way as a failed request.
                    showToast(result.getRawData());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave departdate unchanged.
        if (RESULT_OK != resultCode || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_DATE) {
            String choicedate = data.getStringExtra("choicedate");
            // A result without a chosen date keeps the previous date.
            if (choicedate != null) {
                departdate = choicedate;
                mChangeDateTv.setText(departdate);
            }
        }
    }

    @Override
    public void setListenerAction(@NonNull View v) {
        switch (v.getId()) {
            case R.id.mCommitBtn:
                submitChange();
                break;
            case R.id.mChangeRule:
                // Opens the rule page under the API base URL, with the order number as a
                // parameter.
                new WebNavigator(mContext)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/plane/help/plane-refundnote.html")
                        .addParam("orderno", orderno)
                        .open();
                break;
            case R.id.mChangeDateView:
                // The calendar receives the "plane" business code and the current departdate; its
                // answer comes back through REQUEST_CODE_DATE.
                Intent intent = new Intent(mContext, MixCalendarActivity.class);
                intent.putExtra("business_code", "plane");
                intent.putExtra("choicedate", departdate);
                startActivityForResult(intent, REQUEST_CODE_DATE);
                break;
        }
    }

}
