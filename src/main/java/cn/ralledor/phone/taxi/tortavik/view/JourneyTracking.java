/*
 * Vertical panel that shows trip entries in a RecyclerView and reports taps on its cancel icon
 * through a callback. The adapter is created on the first setData call and reused afterwards, so
 * later calls only replace the list and refresh the rows.
 */
package cn.ralledor.phone.taxi.tortavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.tortavik.adapter.JourneyTrackingAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.DriverPositionResponse;

import java.util.List;

public class JourneyTracking extends LinearLayout implements View.OnClickListener {
    RecyclerView rv_list;
    ImageView iv_cancel;
    JourneyTrakcingCallBack journeyTrakcingCallBack;
    List<DriverPositionResponse.TripList> tripLists;
    JourneyTrackingAdapter journeyTrackingAdapter;


    public JourneyTracking(Context context) {
        super(context);
    }

    public JourneyTracking(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the two- and three-argument constructors inflate the layout and run init. Views built
     * with the one-argument form have no rv_list or iv_cancel, so setData and the cancel click
     * need one of these constructors.
     */
    public JourneyTracking(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_journey_tracking, this);
        init();
    }


    private void init() {
        rv_list = findViewById(R.id.rv_list);
        iv_cancel = findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(journeyTrackingAdapter);
    }


    @Override
    public void onClick(View v) {
        // The cancel tap reaches the host only when a callback has been set; otherwise it does
        // nothing.
        if (v.getId() == R.id.iv_cancel) {
            if (journeyTrakcingCallBack != null) {
                journeyTrakcingCallBack.close();
            }
        }
    }

    public void setCallBack(JourneyTrakcingCallBack journeyTrakcingCallBack) {
        this.journeyTrakcingCallBack = journeyTrakcingCallBack;

    }


    /**
     * The first call creates the adapter, gives it the list and attaches it. Later calls reuse
     * that adapter and call notifyDataSetChanged, which rebinds every row.
     */
    public void setData(List<DriverPositionResponse.TripList> tripLists) {
        this.tripLists = tripLists;
        if(journeyTrackingAdapter ==null){
            journeyTrackingAdapter = new JourneyTrackingAdapter(getContext());
            journeyTrackingAdapter.setData(tripLists);
            rv_list.setAdapter(journeyTrackingAdapter);
        }else{
            journeyTrackingAdapter.setData(tripLists);
            journeyTrackingAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Receives the cancel tap; what closing means is left to the implementer.
     */
    public interface JourneyTrakcingCallBack {
        void close();
    }

}
