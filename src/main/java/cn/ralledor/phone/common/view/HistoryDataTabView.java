/*
 * Horizontal list of history entries with a clear control. Data reaches the adapter through
 * setData. Taps on an entry and on the clear control go to one OnItemDataClick listener, as a
 * position or a clear event, and are ignored while no listener is set.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.RecycleViewDivider;
import cn.ralledor.phone.common.adpter.HistoryDataAdapter;
import cn.ralledor.phone.common.bean.HistoryData;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataTabView   extends FrameLayout {

    /**
     * itemClick receives the adapter position, which indexes the list last passed to setData.
     */
    public interface OnItemDataClick {
        void itemClick(int position);
        void clearClick();
    }


    private final HorizontalRecyclerview mRvHistoryData;
    private final TextView mTvHistoryClear;

    private List<HistoryData> historyData;
    public  OnItemDataClick onItemDataClick;
    private final HistoryDataAdapter historyDataAdapter;


    public HistoryDataTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context,R.layout.view_history_data_tab,this);
        mRvHistoryData=findViewById(R.id.rv_history_data);
        mTvHistoryClear=findViewById(R.id.tv_history_clear);
        mTvHistoryClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemDataClick != null){
                    onItemDataClick.clearClick();
                }
            }
        });

        // Starts as an empty list until setData replaces it.
        historyData=new ArrayList<>();

        mRvHistoryData.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Entries are separated by a transparent divider of size 40, which adds spacing without a
        // visible line.
        mRvHistoryData.addItemDecoration(new RecycleViewDivider(
                context, RecyclerView.HORIZONTAL, 40,
                ColorUtil.getColorSafe(getContext(), R.color.transparent)));
        historyDataAdapter = new HistoryDataAdapter(context);
        mRvHistoryData.setAdapter(historyDataAdapter);


        historyDataAdapter.setOnItemClickListener(new HistoryDataAdapter.OnItemClickListener2() {
            @Override
            public void setOnItemClickListener(int postion ) {
                if (onItemDataClick != null) {
                    onItemDataClick.itemClick(postion);
                }
            }

        });




    }


    /**
     * The caller's list is stored and handed to the adapter, and the whole list is then redrawn.
     * Later edits to that list are not redrawn unless setData or another adapter notification
     * follows.
     */
    public void setData(List<HistoryData> historyData) {
        this.historyData = historyData;
        historyDataAdapter.setData(historyData);
        historyDataAdapter.notifyDataSetChanged();



    }

    public void setOnItemDataClick(OnItemDataClick onItemDataClick) {
        this.onItemDataClick = onItemDataClick;
    }
}
