/*
 * Horizontal date strip with an extra all-dates control. The selected date is kept in choicedate,
 * starting at today's date. Picking a date in the adapter updates it, notifies the listener and
 * scrolls to that item, while the all-dates control reports the current choicedate. setUpdataData
 * selects a date from outside and scrolls to it, and setDateCount passes the day count to the
 * adapter and switches the strip background.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.view.CenterLayoutManager;
import cn.ralledor.phone.common.adpter.DatechoiceRecycleAdapater;

/**
 * 日期选择栏
 */
public class DateSelectionTabView  extends FrameLayout {

    /**
     * onClick is fired by the all-dates control with the current selection; onDataClick is fired
     * when a date in the strip is picked.
     */
    public interface OnAllDataClick {
        void onClick(String date);
        void onDataClick(String date);
    }

    private String todaydate;
    //选中的日期
    private String choicedate;

    //小于几天变色
    private final int minCount=7;

    private View mTvAllData;

    private RecyclerView mRvDataSelect;

    private DatechoiceRecycleAdapater dateAdapter;
    //全部点击事件
    private OnAllDataClick onAllDataClick;

    private CenterLayoutManager mCenterLayoutManager;

    /**
     * This is the only constructor, and it takes an AttributeSet, so code creating the view must
     * supply one.
     */
    public DateSelectionTabView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        inflate(context,R.layout.view_date_selection_tab,this);

        mRvDataSelect=findViewById(R.id.rv_data_select);
        mTvAllData = findViewById(R.id.tv_all_data);

        todaydate= DateUtils.getTodayDate();
        choicedate=todaydate;
        mTvAllData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAllDataClick != null) {
                    onAllDataClick.onClick(choicedate);
                }
            }
        });


        mCenterLayoutManager = new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRvDataSelect.setLayoutManager(mCenterLayoutManager);
        // choicedate changes before the listener is told, and the strip then smooth-scrolls to the
        // tapped position.
        dateAdapter = new DatechoiceRecycleAdapater(context, (position, date) -> {
            choicedate=date;
            if (onAllDataClick != null) {
                onAllDataClick.onDataClick(date);
            }
            mRvDataSelect.smoothScrollToPosition(position);
        });
        mRvDataSelect.setAdapter(dateAdapter);

    }

    public void setDateCount(int count){
        // Fewer than minCount days, such as 5, gives one background, and 7 or more gives the
        // other. The count is then passed to the adapter.
        if(count < minCount){
            if (mRvDataSelect != null){
                mRvDataSelect.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }else{

            if (mRvDataSelect != null){
                mRvDataSelect.setBackgroundColor(Color.parseColor("#10000000"));
            }
        }

        if (dateAdapter != null) {
            dateAdapter.setDayCount(count);
        }

    }


    public void setOnAllDataClick(OnAllDataClick onAllDataClick) {
        this.onAllDataClick = onAllDataClick;
    }

    public void setUpdataData(String date){
        // selectDate returns the item position for the date. choicedate takes the new date even
        // when that position is out of range, in which case nothing scrolls. The instant scroll
        // brings the item into reach, and the posted smooth scroll runs later, so it checks the
        // range again against the adapter's count at that time.
        int selectPosition = dateAdapter.selectDate(date);
        choicedate=date;
        if (selectPosition >= 0 && selectPosition < dateAdapter.getItemCount()) {
             mRvDataSelect.scrollToPosition(selectPosition);
             post(() -> {
                 if (selectPosition >= 0 && selectPosition < dateAdapter.getItemCount()) {
                     mRvDataSelect.smoothScrollToPosition(selectPosition);
                 }
             });
        }
    }

}
