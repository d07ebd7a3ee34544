package cn.ralledor.phone.app.util;

import android.content.Context;
import android.view.ViewGroup;

import cn.ralledor.phone.tortavik.view.PopWindowManager;

/**
 * 字母索引条按下时屏幕中间显示的字母气泡，见 {@link PopWindowManager}。
 */
public class PopWindowManager2 {

    private static final PopWindowManager2 instance = new PopWindowManager2();
    private PopWindowManager manager;

    public static PopWindowManager2 getInstance(Context context) {
        instance.manager = PopWindowManager.getInstance(context);
        return instance;
    }

    public void show(ViewGroup parent, String text) {
        manager.showPopup(parent, text);
    }

    public void dismiss() {
        manager.dismissPopup();
    }
}
