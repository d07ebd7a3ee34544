/*
 * Lets the user pick up to five travellers from the account's passenger list and return them to
 * the calling screen. It shares three static lists in PassengerSelection with other screens.
 * passengerList holds every known passenger and backs the adapter. selectedPassengers is the
 * working choice that taps edit, and confirmedPassengers is the committed choice: it is copied
 * into selectedPassengers when the adapter is set up and copied back only on confirmation.
 * Passengers come from loadPassengers, from the add-passenger screen, and from a contact refresh,
 * which starts a server refresh, polls for its result through getRefreshResultHandler until it
 * succeeds or totaltime passes, and then reloads the list.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.train.data.PassengerSelection;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.adapter.RiderManagerTrainAdapter;
import cn.ralledor.phone.train.ticket.bean.PassengersSearchResult;
import cn.ralledor.phone.train.ticket.bean.RefreshContactResult;
import cn.ralledor.phone.train.ticket.bean.RefreshResult;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class RiderManagerTrainActivity extends BaseTranslucentActivity {

    /**
     * Request code for AddTrainRiderActivity, checked in onActivityResult so that only that
     * screen's result adds a passenger.
     */
    private static final int CODE_PASSENGER=1001;
    /**
     * Relative page path; onTitleRightClick prefixes it with ApiConfig.baseUrl before opening it
     * in WebBrowseActivity.
     */
    private String Url = "/public/www/train/help/indentityexplain4.html";
    /**
     * Reassigned in initViews from the inflated footer view, because the add button lives in the
     * list footer and not in the content layout.
     */
    @TAInject
    private LinearLayout ll_add_passenger;
    private TextView tv_certverification;
    private RiderManagerTrainAdapter adapter;
    private ListView lv_rider;
    private CheckedTextView checkedTextView;
    private TrainTicketServer trainServer;
    private ProgressDialog progressDialog;
    /**
     * Account name from the "bindname" extra; it fills the account label and is passed to both
     * refresh calls on the server.
     */
    private String bindName;

    @TAInject
    private TextView tv_refresh;

    private TextView tv_trainaccount;
    @Override
    public void initView(Bundle bundle) {
        setTitleBar("选择乘客", "", "身份核检说明",R.drawable.back, 0);
        setContentView(R.layout.ridermanagertrain);
        initViews();
        initAdapter();
        loadPassengers();
    }

    private void initViews() {
        bindName = getIntent().getStringExtra("bindname");
        trainServer = new TrainTicketServer();
        progressDialog = new ProgressDialog(this, trainServer);
        View view = LayoutInflater.from(this).inflate(R.layout.bottomview_trainuserlist, null);
        // The footer is added before initAdapter calls setAdapter, so the add-passenger row sits
        // below every passenger row.
        lv_rider.addFooterView(view);
        ll_add_passenger = (LinearLayout) view.findViewById(R.id.ll_add_passenger);
        ll_add_passenger.setOnClickListener(this);
        tv_certverification = (TextView) findViewById(R.id.tv_certverification);
        tv_certverification.setOnClickListener(this);
        // nullToEmpty makes a missing bindname show as empty brackets instead of the text "null".
        tv_trainaccount.setText("12306账号 (" + StringUtils.nullToEmpty(bindName)+")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(getRefreshResultHandler!=null){
            getRefreshResultHandler.removeCallbacksAndMessages(null);
            getRefreshResultHandler = null;
        }
    }

    @Override
    protected void onResume() {
        // Ensures all three shared lists exist on every return to this screen, so the tap handlers
        // and confirmation can call size, contains and addAll on them.
        super.onResume();
        if (PassengerSelection.confirmedPassengers == null) {
            PassengerSelection.confirmedPassengers = new ArrayList<>();
        }
        if (PassengerSelection.passengerList == null) {
            PassengerSelection.passengerList = new ArrayList<>();
        }
        if (PassengerSelection.selectedPassengers == null) {
            PassengerSelection.selectedPassengers = new ArrayList<>();
        }

    }

    private void initAdapter() {
        if (PassengerSelection.passengerList == null) {
            PassengerSelection.passengerList = new ArrayList<>();
        }
        if (PassengerSelection.selectedPassengers == null) {
            PassengerSelection.selectedPassengers = new ArrayList<>();
        }
        // Resets the working choice to the last confirmed one, so ticks changed on an earlier
        // visit without confirming are discarded.
        PassengerSelection.selectedPassengers.clear();
        PassengerSelection.selectedPassengers.addAll(PassengerSelection.confirmedPassengers);
        // The adapter is given the shared passengerList itself, so later additions to that list
        // appear after notifyDataSetChanged.
        adapter = new RiderManagerTrainAdapter(this, R.layout.ridiermanagertrain_item, PassengerSelection.passengerList, ViewHolder.class, this);
        lv_rider.setAdapter(adapter);
        lv_rider.setOnItemClickListener(listener);

        adapter.setOnClick(new RiderManagerTrainAdapter.OnClick() {
            @Override
            public void isCheckedClick(View view, int position) {
                TrainPassenger passenger = adapter.getItem(position);
                // Converts the adapter position to an index among the rows currently on screen;
                // for example, position 7 with first visible position 5 gives child 2.
                View itemView = lv_rider.getChildAt(position - lv_rider.getFirstVisiblePosition());
                checkedTextView = (CheckedTextView) itemView.findViewById(R.id.ct_status);
                // The box is toggled first and its new state decides the action: newly checked
                // adds the passenger, newly unchecked removes it.
                checkedTextView.toggle();

                if (checkedTextView.isChecked() && !PassengerSelection.selectedPassengers.contains(passenger)) {
                    // Caps the choice at five; a sixth tick is toggled back off at once and a
                    // toast explains the limit.
                    if (PassengerSelection.selectedPassengers.size() >= 5) {
                        checkedTextView.toggle();
                        MyApplication.showToast("最多选择5位乘车人");
                    } else {
                        PassengerSelection.selectedPassengers.add(passenger);
                    }

                } else if (!checkedTextView.isChecked() && PassengerSelection.selectedPassengers.contains(passenger)) {
                    removePassenger(passenger);
                }
            }
        });
    }

    /**
     * Matches by equality: every selected entry equal to the given passenger is dropped. A null
     * passenger changes nothing.
     */
    private void removePassenger(TrainPassenger passenger) {
        List<TrainPassenger> list = new ArrayList<>();
        if (passenger != null) {
            for (int i = 0; i < PassengerSelection.selectedPassengers.size(); i++) {
                if (!passenger.equals(PassengerSelection.selectedPassengers.get(i))) {
                    list.add(PassengerSelection.selectedPassengers.get(i));
                }
            }
            PassengerSelection.selectedPassengers.clear();
            PassengerSelection.selectedPassengers.addAll(list);
        }
    }

    /**
     * Row holder whose class is handed to the adapter; the field names match row view ids, and the
     * adapter fills them.
     */
    public static class ViewHolder {
        public TextView tv_name;
        public TextView tv_ispass;
        public TextView tv_type;
        public TextView tv_cardid;
        @TAInject
        public CheckedTextView ct_status;
    }

    /**
     * Row taps follow the same rules as the checkbox callback in initAdapter: toggle, a cap of 5,
     * and removal.
     */
    private final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TrainPassenger passenger = adapter.getItem(position);
            View itemView = lv_rider.getChildAt(position - lv_rider.getFirstVisiblePosition());
            checkedTextView = (CheckedTextView) itemView.findViewById(R.id.ct_status);
            checkedTextView.toggle();
            if (checkedTextView.isChecked() && !PassengerSelection.selectedPassengers.contains(passenger)) {
                if (PassengerSelection.selectedPassengers.size() >= 5) {
                    checkedTextView.toggle();
                    MyApplication.showToast("最多选择5位乘车人");
                } else {
                    PassengerSelection.selectedPassengers.add(passenger);
                }
            } else if (!checkedTextView.isChecked() && PassengerSelection.selectedPassengers.contains(passenger)) {
                removePassenger(passenger);
            }
        }
    };

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_add_passenger:
                Intent intent = new Intent(this, AddTrainRiderActivity.class);
                startActivityForResult(intent, CODE_PASSENGER);
                break;
            case R.id.tv_certverification:
                // Confirmation needs at least one selected passenger; when it passes, the working
                // choice becomes the confirmed one and RESULT_OK tells the caller to read
                // PassengerSelection.
                if(PassengerSelection.selectedPassengers!=null&&PassengerSelection.selectedPassengers.size()<=0) {
                    MyApplication.showToast("请至少选择一位乘车人");
                    return;
                }
                PassengerSelection.confirmedPassengers.clear();
                PassengerSelection.confirmedPassengers.addAll(PassengerSelection.selectedPassengers);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_refresh:
                refreshContact();
                break;
        }

    }

    @Override
    protected void onTitleRightClick(TextView tv) {
        Intent intent1 = new Intent(this, WebBrowseActivity.class);
        intent1.putExtra("url", ApiConfig.baseUrl + Url);
        intent1.putExtra("title", "身份核检说明");
        startActivity(intent1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A passenger returned by the add screen is appended to the shared list unless an equal
        // one is already there; it is not selected automatically.
        if(requestCode ==CODE_PASSENGER && resultCode == RESULT_OK && data !=null){
            TrainPassenger trainPassenger = (TrainPassenger) data.getSerializableExtra("trainpassenger");
            if(!PassengerSelection.passengerList.contains(trainPassenger)){
                PassengerSelection.passengerList.add(trainPassenger);
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }

            }else{
                MyApplication.showToast("该乘车人已添加");
            }
        }
    }

    /**
     * Fetches the account's passengers and merges them into passengerList; the progress dialog is
     * shown and hidden by the callback's dialog hooks.
     */
    private void loadPassengers(){
        trainServer.queryPassengers(new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                PassengersSearchResult passengers = (PassengersSearchResult) obj;
                showPassengers(passengers);
            }

            protected void showPassengers(PassengersSearchResult result) {
                // An empty result leaves the list untouched; otherwise entries already present (by
                // equals) are skipped, so repeated loads after a refresh do not duplicate rows.
                if (result.getData().size()>0) {
                    if (PassengerSelection.passengerList.size()>0) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (!PassengerSelection.passengerList.contains(result.getData().get(i))) {
                                PassengerSelection.passengerList.add(result.getData().get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        PassengerSelection.passengerList.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.showToast(msg);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }
    /**
     * Refresh timing from the server: intervaltime sets the gap between polls and totaltime sets
     * when polling gives up, measured from begainTimeRefreshContact.
     */
    private int intervaltime = 0;
    private int totaltime = 0;
    private long begainTimeRefreshContact;
    private void refreshContact(){
        if(trainServer==null){
            trainServer = new TrainTicketServer();
        }
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this,trainServer);
        }
        // The dialog is opened here and left open across every poll, because the dialog hooks of
        // the refresh callbacks are empty; only success, failure or timeout dismisses it.
        progressDialog.show();
        trainServer.refreshContact(bindName,new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                RefreshContactResult result = (RefreshContactResult) obj;
                handleRefreshContact(result);
            }
            protected void handleRefreshContact(RefreshContactResult result) {
                // Status "0000" means the refresh was accepted: the timing values are stored and
                // the clock starts before the first poll. Any other status ends the refresh with
                // the server's message.
                if("0000".equals(result.status)){
                    RefreshContactResult.TimeData data = result.data;
                    intervaltime = data.intervaltime;
                    totaltime = data.totaltime;
                    begainTimeRefreshContact = System.currentTimeMillis();
                    pollRefreshResult();
                }else{
                    progressDialog.dismiss();
                    MyApplication.showToast(StringUtils.nullToEmpty(result.msg));
                }
            }
            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void handleFailMessage(String msg) {
                progressDialog.dismiss();
                MyApplication.showToast(msg);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });

    }

    /**
     * Asks once whether the refresh has finished; while it has not, or the request fails, the next
     * attempt is scheduled through getRefreshResultHandler.
     */
    private void pollRefreshResult(){
        if(trainServer==null){
            trainServer = new TrainTicketServer();
        }
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this,trainServer);
        }

        progressDialog.show();
        trainServer.queryRefreshResult(bindName,new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                RefreshResult result = (RefreshResult) obj;
                handleRefreshResult(result);
            }
            protected void handleRefreshResult(RefreshResult result) {
                // A finished refresh closes the dialog and reloads the list. Otherwise message 100
                // is queued after intervaltime seconds; for example, intervaltime 3 gives a 3000
                // ms delay.
                if("0000".equals(result.status)){
                    progressDialog.dismiss();
                    loadPassengers();
                }else if(getRefreshResultHandler!=null){
                    getRefreshResultHandler.sendEmptyMessageDelayed(100,intervaltime*1000);
                }
            }
            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void handleFailMessage(String msg) {
                // A failed request is retried on the same schedule instead of ending the poll.
                if(getRefreshResultHandler!=null){
                    getRefreshResultHandler.sendEmptyMessageDelayed(100,intervaltime*1000);
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    // Polls the refresh result again until the total wait time has passed
    private Handler getRefreshResultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Once the time elapsed since the refresh began exceeds totaltime, polling stops and
            // the list is reloaded anyway; otherwise another poll is sent.
            if(msg.what == 100){
                if((System.currentTimeMillis() - begainTimeRefreshContact)>totaltime){
                    progressDialog.dismiss();
                    loadPassengers();
                }else{
                    pollRefreshResult();
                }
            }
            super.handleMessage(msg);
        }
    };
}
