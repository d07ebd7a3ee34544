/*
 * Shows a train's stop timetable as an overlay and highlights the traveller's departure and
 * arrival stations. A non-empty "traintime" list from the extras is shown directly; otherwise the
 * train number and date are required to fetch the timetable from TrainApi, and the screen closes
 * when either is missing. showTrainTimes fills the list, binds the adapter and, after layout,
 * scrolls the departure row to the top; an empty or failed result closes the screen. Tapping the
 * close icon or the background finishes with a fade.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.RecycleViewTopSmoothScroller;
import cn.ralledor.phone.train.train2021.adapter.TrainTimeAdapter;
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean;

import com.ta.TaInject;

import app.train.api.TrainApi;

import java.util.ArrayList;
import java.util.List;

public class TrainTimeListActivity extends BaseTranslucentActivity {


    String departStation, arriveStation, departDate, trainNo;
    private RecyclerView rv_time_table;
    private TextView tv_trainNo;
    @TaInject
    private LinearLayout ll_train_time, ll_bg;
    @TaInject
    private ImageView iv_close;
    private TrainTimeAdapter mAdapter;
    private List<TrainTimeBean> trainTimeDatas = new ArrayList<>();

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle(null);
        setFitsSystem(false);
        setBackgroundColorRes(2131099680);
        setContentView(R.layout.activity_train_time_list);
        // Extras are read after setContentView because they may write the train number into
        // tv_trainNo or show the list straight away.
        readIntentExtras();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.ll_bg:
                finish();
                // Both the close icon and the background close the overlay with a fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }
    private void showTrainTimes(List<TrainTimeBean> responseData) {

        // A null or empty list, including the one passed after a failed request, closes the
        // screen.
        if(responseData != null && responseData.size() > 0){
            trainTimeDatas.clear();
            trainTimeDatas.addAll(responseData);
            // The heading takes the train number from the first timetable entry.
            tv_trainNo.setText(StringUtils.nullToEmpty(trainTimeDatas.get(0).trainNo));
            mAdapter = new TrainTimeAdapter(mContext, trainTimeDatas, departStation, arriveStation);
            rv_time_table.setLayoutManager(new LinearLayoutManager(mContext));
            rv_time_table.setAdapter(mAdapter);
            // Posting delays the scroll until the RecyclerView has laid out its rows.
            rv_time_table.post(this::scrollToDepartPosition);
        }else{
            finish();
        }
    }


    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // The passed timetable is held in a local list; showTrainTimes copies it into the field,
        // and the station and date strings default to "" when absent.
        ArrayList<TrainTimeBean> trainTimeDatas = bundle.getParcelableArrayList("traintime");
        departStation = bundle.getString("departStation", "");
        arriveStation = bundle.getString("arriveStation", "");
        departDate = bundle.getString("departDate", "");
        trainNo = bundle.getString("trainNo", "");

        if(trainTimeDatas != null && trainTimeDatas.size() > 0){
            showTrainTimes(trainTimeDatas);
        }else{//无传入数据时从接口获取
            // The train number and date are both required for a fetch; the stations may be empty.
            if(!StringUtils.isNotEmpty(trainNo)|| !StringUtils.isNotEmpty(departDate)){
                finish();
            }else{
                // The requested train number is shown while the timetable loads.
                tv_trainNo.setText(StringUtils.nullToEmpty(trainNo));
                loadTrainTimes();
            }
        }


    }
    private void loadTrainTimes() {

        showProgressDialog();
        new TrainApi().getTrainTimeTable(trainNo, departStation, arriveStation, departDate, new ResultHandler<List<TrainTimeBean>>() {
            @Override
            protected void handleFailMessage(String message) {
                // On failure the progress dialog is closed, the message is shown as a toast and
                // the screen closes.
                dismissProgressDialog();
                MyApplication.showToast(message);
                showTrainTimes(null);
            }

            @Override
            protected void handleSuccessMessage(List<TrainTimeBean> responseData) {
                dismissProgressDialog();
                showTrainTimes(responseData);
            }


        });
    }
    private void scrollToDepartPosition() {
        RecycleViewTopSmoothScroller.scrollItemToTopNoScroller(mAdapter.getDepartPosition(), rv_time_table);
    }

}
