/*
 * Shows a full-screen filter panel with four two-column lists for train type, departure time,
 * departure station and arrival station. Each list is backed by its own adapter, built from the
 * search filter in the launching Intent. initData2 reads the extras and sets up each list's layout
 * manager and spacing, then setupAdapters builds the adapters and restores earlier selections from
 * the position arrays passed in. The confirm button joins the chosen entries into comma-separated
 * strings and returns them, with the positions and an isHSR flag, through setResult.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.common.adpter.MyLayoutManager;
import cn.ralledor.phone.train.train2021.adapter.TrainFliterAdapter;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

public class TrainFliterActivity extends BaseTranslucentActivity {
    @TaInject
    private TextView tv_clear_screen;
    @TaInject
    private TextView tv_screen;
    @TaInject
    private ImageView iv_close;
    @TaInject
    private View ll_container;
    private RecyclerView rv_time;
    private RecyclerView rv_traintype;
    private RecyclerView rv_depart;
    private RecyclerView rv_reach;

    private List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> mTrainTypeList;
    private List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> mTimeList;
    private List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> mDepartList;
    private List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> mReachList;
    private TrainFliterAdapter mTrainTypeAdapter;
    private TrainFliterAdapter mTimeAdapter;
    private TrainFliterAdapter mDepartAdapter;
    private TrainFliterAdapter mReachAdapter;
    private TrainScheduleAndDetailBean.ScheduleData.SearchFilter searchfilter;
    /**
     * Selected positions handed in by the caller, one array per list, restored into the matching
     * adapter when non-null; submitSelection returns fresh arrays under the same keys so the
     * caller can pass them back on the next open.
     */
    private int[] traintypesel;
    private int[] timesel;
    private int[] departsel;
    private int[] reachsel;
    /**
     * Read from the extras, then recomputed in submitSelection: true only when exactly one train
     * type is chosen and its code equals trainHighFilter's code.
     */
    private boolean isHSR;
    /**
     * When true, like isHSR, it stops traintypesel from being restored into the train type
     * adapter.
     */
    private boolean iszkgtdc;
    /**
     * Both entries are handed to the train type adapter; trainHighFilter's code is also the value
     * compared against the chosen type in submitSelection.
     */
    private TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate trainHighFilter;
    private TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate trainMotorFilter;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle(null);
        setFitsSystem(false);//设置不占用状态栏
        setBackgroundColorRes(R.color.color_FF000000);
        // The content view must be set before readIntentExtras, because that method configures the
        // RecyclerViews.
        setContentView(R.layout.activity_trainfliter);

        // readIntentExtras must run before setupAdapters, since the adapters are built from
        // searchfilter and the selection arrays it fills in.
        readIntentExtras();
        setupAdapters();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        searchfilter = bundle.getParcelable("searchfilter");
        trainHighFilter = bundle.getParcelable("trainhighfilter");
        trainMotorFilter = bundle.getParcelable("trainmotorfilter");

        traintypesel = bundle.getIntArray("traintypesel");
        timesel = bundle.getIntArray("timesel");
        departsel = bundle.getIntArray("departsel");
        reachsel = bundle.getIntArray("reachsel");
        // Both flags default to false when the caller leaves them out.
        isHSR = bundle.getBoolean("isHSR",false);
        iszkgtdc=bundle.getBoolean("iszkgtdc",false);

        // Only layout managers and spacing are set here; the adapters are attached later in
        // setupAdapters.
        setupTrainTypeList();
        setupTimeList();
        setupDepartList();
        setupReachList();
    }

    private void setupAdapters() {
        mTrainTypeList = new ArrayList<>();
        mTimeList = new ArrayList<>();
        mDepartList = new ArrayList<>();
        mReachList = new ArrayList<>();
        // Without a search filter, all four adapters stay null and no list gets an adapter;
        // setListenerAction checks mTrainTypeAdapter for null, so clear then does nothing and
        // confirm just finishes.
        if (searchfilter == null) {
            return;
        }
        mTrainTypeAdapter = new TrainFliterAdapter(searchfilter.trainType);
        mTrainTypeAdapter.setIsHSR(isHSR,trainHighFilter);
        mTrainTypeAdapter.setIszkgtdc(iszkgtdc,trainHighFilter,trainMotorFilter);
        mTimeAdapter = new TrainFliterAdapter(searchfilter.deptTime);
        mDepartAdapter = new TrainFliterAdapter(searchfilter.deptStation);
        mReachAdapter = new TrainFliterAdapter(searchfilter.reachStation);
        mTrainTypeAdapter.setMaxCount(0);
        mTimeAdapter.setMaxCount(0);
        mDepartAdapter.setMaxCount(0);
        mReachAdapter.setMaxCount(0);
        // Stored train type positions are restored only when neither isHSR nor iszkgtdc is set;
        // the other three lists restore theirs whenever the array is present.
        if (traintypesel != null&&!isHSR&&!iszkgtdc) {
            mTrainTypeAdapter.setChoicePositions(traintypesel);
        }
        if (timesel != null) {
            mTimeAdapter.setChoicePositions(timesel);
        }
        if (departsel != null) {
            mDepartAdapter.setChoicePositions(departsel);
        }
        if (reachsel != null) {
            mReachAdapter.setChoicePositions(reachsel);
        }

        // Adapters are attached only after their selections are restored, so the first layout
        // already reflects them.
        rv_traintype.setAdapter(mTrainTypeAdapter);
        rv_time.setAdapter(mTimeAdapter);
        rv_depart.setAdapter(mDepartAdapter);
        rv_reach.setAdapter(mReachAdapter);
    }

    private void setupTrainTypeList() {
        new MyLayoutManager(mContext, 2);
        MyLayoutManager mlayoutManager = new MyLayoutManager(mContext, 2);
        // Items at even adapter positions (0, 2, 4, …) get 20 px on the right and 30 px below, and
        // odd positions get none; a view with no adapter position gives -1, and -1 % 2 is -1 in
        // Java, so it also gets no offset.
        rv_traintype.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 0) {
                    outRect.set(0, 0, 20, 30);
                }
            }
        });
        rv_traintype.setLayoutManager(mlayoutManager);
    }

    private void setupTimeList() {
        new MyLayoutManager(mContext, 2);
        // Same two-column manager and even-position spacing as the train type list.
        MyLayoutManager mlayoutManager = new MyLayoutManager(mContext, 2);
        rv_time.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 0) {
                    outRect.set(0, 0, 20, 30);
                }
            }
        });
        rv_time.setLayoutManager(mlayoutManager);
    }

    private void setupDepartList() {

        new MyLayoutManager(mContext, 2);
        // Same two-column manager and even-position spacing as the train type list.
        MyLayoutManager mlayoutManager = new MyLayoutManager(mContext, 2);
        rv_depart.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 0) {
                    outRect.set(0, 0, 20, 30);
                }
            }
        });
        rv_depart.setLayoutManager(mlayoutManager);
    }

    private void setupReachList() {
        // Same two-column manager and even-position spacing as the train type list.
        MyLayoutManager mlayoutManager = new MyLayoutManager(mContext, 2);
        rv_reach.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 0) {
                    outRect.set(0, 0, 20, 30);
                }
            }
        });
        rv_reach.setLayoutManager(mlayoutManager);

    }

    /**
     * Reads the chosen entries from every adapter, builds the result Intent and closes the screen;
     * it is reached only when the adapters exist.
     */
    private void submitSelection() {
        //列车类型
        List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> trainType = mTrainTypeAdapter.getChoiceBeans();
        //出发时间
        List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> departTime = mTimeAdapter.getChoiceBeans();
        //出发车站
        List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> departStation = mDepartAdapter.getChoiceBeans();
        //到达车站
        List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> reachStation = mReachAdapter.getChoiceBeans();

        StringBuffer stationTypeStr = new StringBuffer();
        StringBuffer timeRangeTypeStr = new StringBuffer();
        StringBuffer departStationTypeStr = new StringBuffer();
        StringBuffer reachStationTypeStr = new StringBuffer();
        // Reset first so the result reflects only the current choice, whatever value came in with
        // the Intent.
        isHSR = false;
        if (trainType.size() > 0) {
            for (TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate train : trainType) {
                stationTypeStr.append(train.code).append(",");
            }
            // Drops the trailing comma, e.g. codes A and B build "A,B," and become "A,B"; the size
            // check above keeps this from running on an empty buffer, so an empty choice yields
            // "".
            stationTypeStr.deleteCharAt(stationTypeStr.length() - 1);
            // With two or more types chosen, isHSR stays false even if one of them is the
            // high-speed entry.
            if (trainType.size() == 1) {
                for (TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate train : trainType) {
                    //过滤筛选成高铁时 isHSR 改为true
                    if (train.code.equals(trainHighFilter.code)) {
                        isHSR = true;
                    }
                }
            }
        }
        if (departTime.size() > 0) {
            for (TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate time : departTime) {
                timeRangeTypeStr.append(time.code).append(",");
            }
            timeRangeTypeStr.deleteCharAt(timeRangeTypeStr.length() - 1);
        }
        if (departStation.size() > 0) {
            for (TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate fromStation : departStation) {
                // Stations are joined by their display text, while train types and times use their
                // code.
                departStationTypeStr.append(fromStation.text).append(",");
            }
            departStationTypeStr.deleteCharAt(departStationTypeStr.length() - 1);
        }
        if (reachStation.size() > 0) {
            for (TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate toStation : reachStation) {
                reachStationTypeStr.append(toStation.text).append(",");
            }
            reachStationTypeStr.deleteCharAt(reachStationTypeStr.length() - 1);
        }

        // Positions go back under the same keys that readIntentExtras reads, so reopening the
        // filter with them restores this selection.
        int[] choicepositions = mTrainTypeAdapter.getChoicePositions();
        int[] timepositions = mTimeAdapter.getChoicePositions();
        int[] departpositions = mDepartAdapter.getChoicePositions();
        int[] reachpositions = mReachAdapter.getChoicePositions();
        Intent intent = new Intent();
        intent.putExtra("traintype", stationTypeStr.toString());
        intent.putExtra("time", timeRangeTypeStr.toString());
        intent.putExtra("depart", departStationTypeStr.toString());
        intent.putExtra("reach", reachStationTypeStr.toString());

        intent.putExtra("traintypesel", choicepositions);
        intent.putExtra("timesel", timepositions);
        intent.putExtra("departsel", departpositions);
        intent.putExtra("reachsel", reachpositions);
        intent.putExtra("isHSR", isHSR);

        // Only this path sets RESULT_OK; the close icon and container tap finish without setting a
        // result.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        // Every exit, including close, container tap and confirm, passes through here, so the fade
        // transition applies to all of them.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void setListenerAction(View v) {
        int id = v.getId();
        if (id == R.id.tv_clear_screen) {
            if (mTrainTypeAdapter == null) {
                return;
            }
            // Clearing resets all four adapters but keeps the screen open; nothing is returned
            // until confirm is pressed.
            mTrainTypeAdapter.clearChoice();
            mTimeAdapter.clearChoice();
            mDepartAdapter.clearChoice();
            mReachAdapter.clearChoice();
        } else if (id == R.id.iv_close || id == R.id.ll_container) {
            finish();
        } else if (id == R.id.tv_screen) {
            // With no adapters, confirm closes the screen without a result.
            if (mTrainTypeAdapter == null) {
                finish();
                return;
            }
            submitSelection();
        }
    }
}
