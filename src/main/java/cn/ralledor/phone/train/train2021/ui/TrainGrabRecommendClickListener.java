/*
 * Forwards each click to the static TrainGrabRecommendActivity.confirmTimeRange, passing the
 * clicked view along with the hour and minute wheels, their adapters, the activity and the pop-up
 * window captured when the listener was built.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.view.View;

import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.WheelView;

import com.hmy.popwindow.PopWindow;

public final class TrainGrabRecommendClickListener implements View.OnClickListener{
    public final ArrayWheelAdapter hourAdapter;
    public final WheelView hourWheel;
    public final ArrayWheelAdapter minuteAdapter;
    public final WheelView minuteWheel;
    public final TrainGrabRecommendActivity activity;
    public final PopWindow popWindow;

    public TrainGrabRecommendClickListener(ArrayWheelAdapter hourAdapter, WheelView hourWheel, ArrayWheelAdapter minuteAdapter, WheelView minuteWheel, TrainGrabRecommendActivity activity, PopWindow popWindow) {
        this.hourAdapter = hourAdapter;
        this.hourWheel = hourWheel;
        this.minuteAdapter = minuteAdapter;
        this.minuteWheel = minuteWheel;
        this.activity = activity;
        this.popWindow = popWindow;
    }

    @Override
    public final void onClick(View view) {
        // The listener only holds references; all the work happens in the activity's static
        // method.
        TrainGrabRecommendActivity.confirmTimeRange(hourAdapter, hourWheel, minuteAdapter, minuteWheel, activity, popWindow, view);
    }
}
