/*
 * Shows a PopAlert-style dialog telling the user the device's location service is off. Its decline
 * action has no handler, and its enable action opens location settings through LocationSettings.
 */
package app.feature;

import android.app.Activity;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;

import app.permission.ui.LocationSettings;

/**
 * 显示定位服务提示对话框
 */
public class LocationDialog {
    public static void showLocationDialog(Activity context) {
        new PopWindow.a_2(context).m(PopWindow.PopWindowStyle.PopAlert).n("温馨提示")
                .j("当前设备尚未开启定位服务，请前往开启")
                .h(true)
                .a(new PopItemAction("狠心拒绝", PopItemAction.PopItemStyle.Bottom_Left))
                .a(new PopItemAction("前往开启", PopItemAction.PopItemStyle.Bottom_Right,
                        () -> {
                            openLocationSettings(context);
                        }))
                .p();
    }

    private static void openLocationSettings(Activity context) {
        LocationSettings.openLocationSettings(context);
    }
}
