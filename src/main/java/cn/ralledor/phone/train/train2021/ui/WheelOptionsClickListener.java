package cn.ralledor.phone.train.train2021.ui;

import android.view.View;

import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.WheelView;

import com.hmy.popwindow.PopWindow;

/* compiled from: lambda */
public final /* synthetic */ class WheelOptionsClickListener implements View.OnClickListener {
    public final /* synthetic */ ArrayWheelAdapter firstAdapter;
    public final /* synthetic */ WheelView firstWheel;
    public final /* synthetic */ TrainGrabAddOptionsActivity mActivity;
    public final /* synthetic */ PopWindow popWindow;
    public final /* synthetic */ ArrayWheelAdapter secondAdapter;
    public final /* synthetic */ WheelView secondWheel;

    /**
     * Click listener holding two wheels with their adapters, the grab options activity and the
     * popup. The constructor takes them as first adapter, first wheel, second adapter, second
     * wheel, activity, popup, which differs from the field order.
     */
    public /* synthetic */ WheelOptionsClickListener(ArrayWheelAdapter arrayWheelAdapter, WheelView wheelView, ArrayWheelAdapter arrayWheelAdapter2, WheelView wheelView2, TrainGrabAddOptionsActivity trainGrabAddOptionsActivity, PopWindow popWindow2) {
        this.firstAdapter = arrayWheelAdapter;
        this.firstWheel = wheelView;
        this.secondAdapter = arrayWheelAdapter2;
        this.secondWheel = wheelView2;
        this.mActivity = trainGrabAddOptionsActivity;
        this.popWindow = popWindow2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Has no logic of its own; every captured value plus the clicked view is handed to the
        // activity's confirmTimeRange.
        this.mActivity.confirmTimeRange(this.firstAdapter, this.firstWheel, this.secondAdapter, this.secondWheel, this.popWindow, view);
    }
}
