/*
 * A view that inflates a bottom recommendation layout into itself. Both shorter constructors pass
 * on to the three-argument one, which stores the context and inflates the layout before calling
 * initView, which is empty.
 */
package cn.ralledor.phone.transfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.bean.HomeImageData;

import java.util.ArrayList;
import java.util.List;

public class TransferForListBottomRecommendView extends LinearLayout {
    private LinearLayout campaignViews;
    private Context mContext;
    private List<HomeImageData> dataList = new ArrayList<>();

    /**
     * Passes on null attributes, and the next constructor adds a default style attribute of 0.
     */
    public TransferForListBottomRecommendView(Context context) {
        this(context, null);
    }

    public TransferForListBottomRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferForListBottomRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        View.inflate(context, R.layout.view_hotel_flight_train_bottom_recommend, this);
        initView();
    }

    private void initView() {
    }
}
