/*
 * Receives the inflated picker layout; when one is given, TimePickerView skips binding its own
 * buttons.
 */
package cn.ralledor.phone.app.view.pickerview;

import android.view.View;

/**
 * 自定义选择器布局加载后回调，用来绑定布局里的按钮。
 */
public interface CustomListener {

    void customLayout(View v);
}
