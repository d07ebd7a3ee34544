/*
 * Shows a train's stop timetable as a vertical route and highlights the stretch between the chosen
 * departure and arrival stations. The constructor finds both stations' indices by name in the stop
 * list, and convert compares each row's layout position with them. The two end stops get a larger
 * blue marker and blue text, stops in between get blue connecting lines and white text, and stops
 * outside get transparent lines and muted text. The first row hides its top line segment and the
 * last row its bottom one.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jdpaysdk.author.R;

import java.util.List;

public class TrainTimeAdapter extends BaseQuickAdapter<TrainTimeBean, BaseViewHolder> {
    /**
     * Stays 0 when the departure name is not found, so the first stop is then treated as the
     * departure.
     */
    private int departPosition = 0;
    private int arrivalPosition = 0;
    private List<TrainTimeBean> list;
    private Activity context;

    public int getDepartPosition() {
        return departPosition;
    }

    public TrainTimeAdapter(Activity context, @Nullable List<TrainTimeBean> data, String departStation, String arrivalStation) {
        super(R.layout.item_train_time, data);
        this.list = data;
        this.context = context;
        // The scan does not stop at a match, so if a name occurs twice the later index wins.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).stationName.equals(departStation)) {
                departPosition = i;
            }
            if (data.get(i).stationName.equals(arrivalStation)) {
                arrivalPosition = i;
            }
        }

        // 0 also means no match, so an arrival that is not found, or found only at index 0,
        // becomes the last stop. Example: stops A, B, C, D with arrival X give arrivalPosition 3.
        if (arrivalPosition == 0) {
            arrivalPosition = data.size() - 1;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainTimeBean item) {
        // Position is compared with indices fixed in the constructor, so rows must map one-to-one
        // onto the data list with no rows in front of it.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_station, item.stationName);
        helper.setText(R.id.tv_arr_time, item.arrivalTime);
        helper.setText(R.id.tv_start_time, item.departTime);
        helper.setText(R.id.tv_wait_time, item.stopTime);

        // End stops get a 14dp marker and blue text; the line half pointing into the journey is
        // blue and the other half transparent.
        if (position == departPosition || position == arrivalPosition) {  //出发站和抵达站 设置为蓝色
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 14), CommonUtils.dpToPxInt(context, 14));
            helper.setImageResource(R.id.img_line, R.drawable.icon_circle);
            helper.getView(R.id.img_line).setLayoutParams(linearParams);

            helper.setTextColorRes(R.id.tv_station, R.color.blue);
            helper.setTextColorRes(R.id.tv_arr_time, R.color.blue);
            helper.setTextColorRes(R.id.tv_start_time, R.color.blue);
            helper.setTextColorRes(R.id.tv_wait_time, R.color.blue);

            if (position == departPosition) { // 出发站   上半线透明  下半线蓝色
                helper.setBackgroundResource(R.id.line_top, R.color.transparent);
                helper.setBackgroundResource(R.id.line_bottom, R.color.blue);
            } else { //抵达站    上半线蓝色  下半线透明
                helper.setBackgroundResource(R.id.line_top, R.color.blue);
                helper.setBackgroundResource(R.id.line_bottom, R.color.transparent);
            }

        }
        // With departure 1 and arrival 3, only row 2 takes this branch; rows 0 and 4 onward fall
        // to the next one.
        if (position > departPosition && position < arrivalPosition) {//经过站，线设置为蓝色
            helper.setBackgroundResource(R.id.line_top, R.color.blue);
            helper.setBackgroundResource(R.id.line_bottom, R.color.blue);

            helper.setTextColorRes(R.id.tv_station, R.color.white);
            helper.setTextColorRes(R.id.tv_arr_time, R.color.white);
            helper.setTextColorRes(R.id.tv_start_time, R.color.white);
            helper.setTextColorRes(R.id.tv_wait_time, R.color.white);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 9), CommonUtils.dpToPxInt(context, 9));
            ImageView imageView = helper.getView(R.id.img_line);
            helper.setImageDrawable(R.id.img_line, ContextCompat.getDrawable(context, R.drawable.white_ic_circle));
            imageView.setLayoutParams(linearParams);
        } else if (position != departPosition && position != arrivalPosition) {//区间外的站，线透明，文字置灰
            helper.setBackgroundResource(R.id.line_top, R.color.transparent);
            helper.setBackgroundResource(R.id.line_bottom, R.color.transparent);

            helper.setTextColorRes(R.id.tv_station, R.color.line);
            helper.setTextColorRes(R.id.tv_arr_time, R.color.line);
            helper.setTextColorRes(R.id.tv_start_time, R.color.line);
            helper.setTextColorRes(R.id.tv_wait_time, R.color.line);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(context, 9), CommonUtils.dpToPxInt(context, 9));
            helper.setImageDrawable(R.id.img_line, ContextCompat.getDrawable(context, R.drawable.ic_circle));
            ImageView imageView = helper.getView(R.id.img_line);
            imageView.setLayoutParams(linearParams);
        }

        // INVISIBLE keeps the segment's space, so the marker stays aligned while no line shows
        // above the first stop.
        if (position == 0) {
            helper.getView(R.id.line_top).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line_top).setVisibility(View.VISIBLE);
        }

        // The last index comes from the list given to the constructor, so the final stop hides its
        // bottom segment.
        if (position == list.size() - 1) {
            helper.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
        }

    }
}
