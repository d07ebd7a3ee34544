/*
 * Shows the stop-by-stop times of one train from a list passed in the Intent, with the train
 * number and a departure date in the header. If the list is missing or empty, the screen finishes
 * at once. The adapter's load callback shows or hides the progress dialog, and tapping the close
 * icon or ll_train_time finishes the screen with a fade.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.adapter.TrainTimeIsLateAdapter;
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查列车到站晚点
 */
public class TrainIsLateResultActivity extends BaseTranslucentActivity {
    @TaInject
    private ImageView iv_close;
    @TaInject
    private LinearLayout ll_train_time;
    private TextView tvDate;
    private TextView tv_trainNo;
    private RecyclerView rv_time_table;
    private TrainTimeIsLateAdapter mAdapter;
    /**
     * The initial empty list is replaced by the Intent's list, which can be null.
     */
    private List<TrainTimeBean> trainTimeDatas = new ArrayList<>();

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle(null);
        setFitsSystem(false);//设置不占用状态栏
        setBackgroundColorRes(R.color.color_FF000000);
        setContentView(R.layout.activity_train_timesearch);

        loadTrainTimes();
    }

    private void loadTrainTimes() {
        Bundle bundle = getIntent().getExtras();
        trainTimeDatas = bundle.getParcelableArrayList("traintime");
        String showDepartDate = bundle.getString("showDepartDate", "");
        if (trainTimeDatas != null && trainTimeDatas.size() > 0) {
            // The header uses the first entry's train number, with null shown as "".
            String trainno = trainTimeDatas.get(0).trainNo;
            tv_trainNo.setText(StringUtils.emptyIfNull(trainno));
            mAdapter = new TrainTimeIsLateAdapter(mContext, trainTimeDatas);
            // The adapter reports true when a load starts and false when it ends, which shows or
            // dismisses the progress dialog.
            mAdapter.mLoadCallBack = new TrainTimeIsLateAdapter.LoadCallBack() {
                @Override
                public void netload(boolean isload) {
                    if (isload) {
                        showProgressDialog();
                    } else {
                        dismissProgressDialog();
                    }
                }
            };
            rv_time_table.setLayoutManager(new LinearLayoutManager(mContext));
            rv_time_table.setAdapter(mAdapter);
            // The date text is shown as passed in, defaulting to "" when absent.
            tvDate.setText(showDepartDate);
        } else {
            // With no times to show, the screen closes here using the default transition.
            finish();
        }
    }

    @Override
    public void setListenerAction(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.ll_train_time) {
            finish();
            // The fade is applied only on this path, right after finish.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
