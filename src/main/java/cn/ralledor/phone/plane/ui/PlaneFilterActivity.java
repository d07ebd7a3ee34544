/*
 * Filter panel for a flight search: it reads five lists of options and the codes chosen earlier
 * from the intent, and shows each list as a two-column grid. loadArguments reads the extras and
 * sets up the five RecyclerViews' layouts. bindFilterData then builds one adapter per group, marks
 * the earlier codes as chosen and attaches the adapters. On submit, each group's chosen codes are
 * joined with commas and returned with RESULT_OK. The close icon or a tap on the container closes
 * the panel without a result, and every exit uses a fade transition. Clearing empties all five
 * groups but restores the plane-type preset.
 */
package cn.ralledor.phone.plane.ui;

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
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.view.MyScrollView;
import cn.ralledor.phone.common.adpter.MyLayoutManager;
import cn.ralledor.phone.plane.adapter.PlaneFilterAdapter;
import cn.ralledor.phone.plane.bean.SearchFilter;
import cn.ralledor.phone.plane.bean.SearchFilterData;

import com.ta.TaInject;

import java.util.List;

public class PlaneFilterActivity extends BaseTranslucentActivity {
    /**
     * Tapping this outer container closes the panel, the same as the close icon.
     */
    @TaInject
    private View ll_container;
    @TaInject
    private MyScrollView mScrollView;
    @TaInject
    private ImageView iv_close;
    @TaInject
    private TextView tv_screen;
    @TaInject
    private TextView tv_clear_screen;

    @TaInject
    private TextView tv_city_depart;
    @TaInject
    private TextView tv_city_reach;

    private RecyclerView rv_seattype;
    private RecyclerView rv_time;
    private RecyclerView rv_depart;
    private RecyclerView rv_reach;
    private RecyclerView rv_acs;

    private List<SearchFilter> mTypeList;
    private List<SearchFilter> mTimeList;
    private List<SearchFilter> mDepartList;
    private List<SearchFilter> mReachList;
    private List<SearchFilter> mAcList;

    private PlaneFilterAdapter mTypeAdapter;
    private PlaneFilterAdapter mTimeAdapter;
    private PlaneFilterAdapter mDepartAdapter;
    private PlaneFilterAdapter mReachAdapter;
    private PlaneFilterAdapter mAcAdapter;

    private SearchFilterData mSearchFilterData;

    /**
     * Codes chosen earlier, taken from the intent; any of them may be null, and then that group
     * starts with nothing chosen.
     */
    private String[] planeType, deptTime, deptStation, reachStation, acs;

    @Override
    public void initData2(Bundle bundle) {
        setTitle(null);
        setFitsSystem(false);
        setBackgroundColorRes(R.color.transparent);
        setContentView(R.layout.activity_plane_filter);

        // loadArguments must come first: bindFilterData needs mSearchFilterData and these arrays,
        // and the layout managers are set before the adapters are attached.
        loadArguments();
        bindFilterData();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the fade replaces the default exit animation for every
        // close path, including submit and the missing-data exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.ll_container: {
                finish();
            }
            break;
            // Clearing does not leave the plane-type group empty when a preset was passed in: its
            // choice is reset and the preset is applied again. The other four groups are just
            // emptied.
            case R.id.tv_clear_screen: {
                mTypeAdapter.clearChoice();
                if (planeType != null) {
                    selectPreset(mTypeAdapter, mTypeList, planeType);
                }

                mTimeAdapter.clearChoice();
                mDepartAdapter.clearChoice();
                mReachAdapter.clearChoice();
                mAcAdapter.clearChoice();
            }
            break;
            case R.id.tv_screen: {
                submitFilter();
            }
            break;
        }
    }

    /**
     * Results go back to the caller through setResult and finish; nothing is stored here.
     */
    private void submitFilter() {
        List<SearchFilter> choice1 = mTypeAdapter.getChoiceBeans();
        List<SearchFilter> choice2 = mTimeAdapter.getChoiceBeans();
        List<SearchFilter> choice3 = mDepartAdapter.getChoiceBeans();
        List<SearchFilter> choice4 = mReachAdapter.getChoiceBeans();
        List<SearchFilter> choice5 = mAcAdapter.getChoiceBeans();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();

        // Each group yields codes joined by commas; for codes A and B the buffer is "A,B," and the
        // last comma is deleted, giving "A,B". With no choice the group stays "", and the deletion
        // is skipped, because deleteCharAt(-1) would throw.
        if (choice1.size() > 0) {
            for (SearchFilter info : choice1) {
                sb1.append(info.code).append(",");
            }
            sb1.deleteCharAt(sb1.length() - 1);
        }
        if (choice2.size() > 0) {
            for (SearchFilter info : choice2) {
                sb2.append(info.code).append(",");
            }
            sb2.deleteCharAt(sb2.length() - 1);
        }
        if (choice3.size() > 0) {
            for (SearchFilter info : choice3) {
                sb3.append(info.code).append(",");
            }
            sb3.deleteCharAt(sb3.length() - 1);
        }
        if (choice4.size() > 0) {
            for (SearchFilter info : choice4) {
                sb4.append(info.code).append(",");
            }
            sb4.deleteCharAt(sb4.length() - 1);
        }
        if (choice5.size() > 0) {
            for (SearchFilter info : choice5) {
                sb5.append(info.code).append(",");
            }
            sb5.deleteCharAt(sb5.length() - 1);
        }
        int[] planeTypeChoices = mTypeAdapter.getChoicePositions();
        int[] timeChoice = mTimeAdapter.getChoicePositions();
        int[] departChoice = mDepartAdapter.getChoicePositions();
        int[] reachChoice = mReachAdapter.getChoicePositions();
        int[] acsChoice = mAcAdapter.getChoicePositions();
        Intent intent = new Intent();
        // isAdvanced is set only when at least one group has a chosen position; otherwise the
        // extra is left out. A plane-type preset restored by clearing also counts as a choice.
        if (planeTypeChoices.length != 0 || timeChoice.length != 0 || departChoice.length != 0
                || reachChoice.length != 0 || acsChoice.length != 0) {
            intent.putExtra("isAdvanced", true);
        }
        // All five extras are always sent, with an empty string for any group that has no choice.
        intent.putExtra("planetype", sb1.toString());
        intent.putExtra("time", sb2.toString());
        intent.putExtra("depart", sb3.toString());
        intent.putExtra("reach", sb4.toString());
        intent.putExtra("acs", sb5.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bindFilterData() {
        // Without filter data there is nothing to show, so the panel closes at once.
        if (mSearchFilterData == null) {
            finish();
            return;
        }
        mTypeList = mSearchFilterData.typeList;
        mTimeList = mSearchFilterData.timeList;
        mDepartList = mSearchFilterData.departList;
        mReachList = mSearchFilterData.reachList;
        mAcList = mSearchFilterData.acList;

        mTypeAdapter = new PlaneFilterAdapter(mTypeList);
        mTimeAdapter = new PlaneFilterAdapter(mTimeList);
        mDepartAdapter = new PlaneFilterAdapter(mDepartList);
        mReachAdapter = new PlaneFilterAdapter(mReachList);
        mAcAdapter = new PlaneFilterAdapter(mAcList);

        // The type group gets a max count of 1 and the other four get 0, and PlaneFilterAdapter
        // applies these limits.
        mTypeAdapter.setMaxCount(1);
        mTimeAdapter.setMaxCount(0);
        mDepartAdapter.setMaxCount(0);
        mReachAdapter.setMaxCount(0);
        mAcAdapter.setMaxCount(0);

        // restore the choices passed in by the caller
        if (planeType != null) {
            // Choices are added before the adapters are attached, so the first layout already
            // shows them.
            selectPreset(mTypeAdapter, mTypeList, planeType);
        }
        if (deptTime != null) {
            selectPreset(mTimeAdapter, mTimeList, deptTime);
        }
        if (deptStation != null) {
            selectPreset(mDepartAdapter, mDepartList, deptStation);
        }
        if (reachStation != null) {
            selectPreset(mReachAdapter, mReachList, reachStation);
        }
        if (acs != null) {
            selectPreset(mAcAdapter, mAcList, acs);
        }

        rv_seattype.setAdapter(mTypeAdapter);
        rv_time.setAdapter(mTimeAdapter);
        rv_depart.setAdapter(mDepartAdapter);
        rv_reach.setAdapter(mReachAdapter);
        rv_acs.setAdapter(mAcAdapter);
        tv_city_depart.setText(mSearchFilterData.departCity);
        tv_city_reach.setText(mSearchFilterData.reachCity);
    }

    /**
     * Compares every option code with every preset code using StringUtils.isEqual, and adds the
     * option's index once for each match. Example: option codes [a, b, c] with preset [c] call
     * addChoice(2). Preset codes that match no option are ignored, and a code listed twice in the
     * preset triggers addChoice twice.
     */
    private void selectPreset(PlaneFilterAdapter adapter, List<SearchFilter> list, String[] ones) {
        for (int i = 0; i < list.size(); i++) {
            String code = list.get(i).code;
            for (String item : ones) {
                if (!StringUtils.isEqual(code, item)) {
                    continue;
                }
                if (adapter != null) {
                    adapter.addChoice(i);
                }
            }
        }
    }

    private void loadArguments() {
        Bundle args = getIntent().getExtras();
        // A missing parcelable leaves mSearchFilterData null, which makes bindFilterData close the
        // panel.
        mSearchFilterData = args.getParcelable("searchFilterData");

        // Bundle.getStringArray returns null for an absent key, and the null checks in
        // bindFilterData handle that.
        planeType = args.getStringArray("planeType");
        deptTime = args.getStringArray("deptTime");
        deptStation = args.getStringArray("deptStation");
        reachStation = args.getStringArray("reachStation");
        acs = args.getStringArray("acs");

        // Only layout managers and spacing are set here; adapters come later in bindFilterData.
        initSeatTypeRv();
        initTimeRv();
        initDepartRv();
        initReachRv();
        initAcRv();
    }

    /**
     * Two-column grid with its own scrolling turned off and no nested scrolling, so the outer
     * scroll view moves the whole panel.
     */
    private void initAcRv() {
        MyLayoutManager myLayoutManager = new MyLayoutManager(mContext, 2);
        myLayoutManager.setScrollEnabled(false);
        rv_acs.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Even positions (the left column) get 20 px on the right and 30 px below, and odd
                // positions get none. An item without a position has index -1, and -1 % 2 is -1,
                // so it gets no offset.
                if (pos % 2 == 0) {
                    outRect.set(0, 0, 20, 30);
                }
            }
        });
        // The grid's size is declared fixed, so changes to its items do not trigger a new size
        // measurement.
        rv_acs.setHasFixedSize(true);
        rv_acs.setNestedScrollingEnabled(false);
        rv_acs.setLayoutManager(myLayoutManager);
    }

    /**
     * Same two-column setup and spacing as initAcRv, for the departure group.
     */
    private void initDepartRv() {
        MyLayoutManager myLayoutManager = new MyLayoutManager(mContext, 2);
        myLayoutManager.setScrollEnabled(false);
        rv_depart.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos % 2 == 0) {
                    outRect.set(0, 0, 20, 30);
                }
            }
        });
        rv_depart.setHasFixedSize(true);
        rv_depart.setNestedScrollingEnabled(false);
        rv_depart.setLayoutManager(myLayoutManager);
    }

    /**
     * Same two-column setup and spacing as initAcRv, for the arrival group.
     */
    private void initReachRv() {
        MyLayoutManager myLayoutManager = new MyLayoutManager(mContext, 2);
        myLayoutManager.setScrollEnabled(false);
        rv_reach.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos % 2 == 0) {
                    outRect.set(0, 0, 20, 30);
                }
            }
        });
        rv_reach.setHasFixedSize(true);
        rv_reach.setNestedScrollingEnabled(false);
        rv_reach.setLayoutManager(myLayoutManager);
    }

    /**
     * Same two-column setup and spacing as initAcRv, for the time group.
     */
    private void initTimeRv() {
        MyLayoutManager myLayoutManager = new MyLayoutManager(mContext, 2);
        myLayoutManager.setScrollEnabled(false);
        rv_time.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos % 2 == 0) {
                    outRect.set(0, 0, 20, 30);
                }
            }
        });
        rv_time.setHasFixedSize(true);
        rv_time.setNestedScrollingEnabled(false);
        rv_time.setLayoutManager(myLayoutManager);
    }

    /**
     * Same two-column setup and spacing as initAcRv, for the plane-type group, which submitFilter
     * reads as planetype.
     */
    private void initSeatTypeRv() {
        MyLayoutManager myLayoutManager = new MyLayoutManager(mContext, 2);
        myLayoutManager.setScrollEnabled(false);
        rv_seattype.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos % 2 == 0) {
                    outRect.set(0, 0, 20, 30);
                }
            }
        });
        rv_seattype.setHasFixedSize(true);
        rv_seattype.setNestedScrollingEnabled(false);
        rv_seattype.setLayoutManager(myLayoutManager);
    }

}
