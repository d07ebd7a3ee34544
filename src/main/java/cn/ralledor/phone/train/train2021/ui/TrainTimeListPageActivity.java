/*
 * Full-page version of the train timetable that always fetches its data by train number and date
 * through getTrainTimeTableV3. The title shows the train number and, when the date is present, the
 * formatted date. The stations from the extras are only passed to the adapter, which picks the
 * departure row to scroll to after layout. Missing inputs, an empty result or an error all close
 * the page.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.view.RecycleViewTopSmoothScroller;
import cn.ralledor.phone.train.train2021.adapter.TrainTimeAdapter;
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean;
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;

import app.train.api.TrainApi;

import java.util.ArrayList;
import java.util.List;

public class TrainTimeListPageActivity extends BaseTranslucentActivity {


    String departStation, arriveStation, departDate, trainNo;
    private RecyclerView rv_time_table;
    private TrainTimeAdapter mAdapter;
    private List<TrainTimeBean> trainTimeDatas = new ArrayList<>();

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_train_time_list_page);
        readIntentExtras();
    }

    @Override
    public void setListenerAction(View v) {
        // This page handles no clicks of its own.
        switch (v.getId()) {

        }
    }

    private void showTrainTimes(List<TrainTimeBean> responseData) {

        // A null or empty list, including the one passed after an error, closes the page.
        if(responseData != null && responseData.size() > 0){
            trainTimeDatas.clear();
            trainTimeDatas.addAll(responseData);
            mAdapter = new TrainTimeAdapter(mContext, trainTimeDatas, departStation, arriveStation);
            rv_time_table.setLayoutManager(new LinearLayoutManager(mContext));
            rv_time_table.setAdapter(mAdapter);
            // Posting delays the scroll until the rows are laid out.
            rv_time_table.post(this::scrollToDepartPosition);
        }else{
            finish();
        }
    }


    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        departStation = bundle.getString("departStation", "");
        arriveStation = bundle.getString("arriveStation", "");
        departDate = bundle.getString("departDate", "");
        trainNo = bundle.getString("trainNo", "");
        // The bare train number is set first and is replaced by the number with the formatted date
        // only when both are present; otherwise the page closes.
        setTitle(trainNo);
        if (StringUtils.isNotEmpty(trainNo) && StringUtils.isNotEmpty(departDate)) {
            setTitle(trainNo + " (" + DateUtils.formatDisplayDate(departDate) + ")");
            loadTrainTimes();
        } else finish();
    }

    private void loadTrainTimes() {

        showProgressDialog();
        // This call takes only the train number and date; the stations are not sent.
        new TrainApi().getTrainTimeTableV3(trainNo, departDate, new TrainBusinessCallback<List<TrainTimeBean>>() {
            @Override
            public void dataError(TrainNetData trainNetData) {
                dismissProgressDialog();
                // The error's message is shown as a toast before the page closes.
                MyApplication.showToast(trainNetData.getMessage());
                showTrainTimes(null);
            }

            @Override
            public void dataSuccess(List<TrainTimeBean> data) {
                dismissProgressDialog();
                showTrainTimes(data);
            }
        });
    }

    private void scrollToDepartPosition() {
        RecycleViewTopSmoothScroller.scrollItemToTopNoScroller(mAdapter.getDepartPosition(), rv_time_table);
    }

}
