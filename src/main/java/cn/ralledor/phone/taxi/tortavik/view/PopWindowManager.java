/*
 * Shows one floating round text badge over the current screen, with sizes converted from dp and
 * sp. A single process-wide instance holds one PopupWindow and its CircleTextView. Both are built
 * on the first showPopup and reused after that, so later calls only change the text and then
 * refresh or re-show the same window. dismissPopup hides the window but keeps it. The conversion
 * helpers read display metrics from the stored application context, so getInstance must run before
 * any other method.
 */
package cn.ralledor.phone.taxi.tortavik.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowManager {
    /**
     * Created once, on first use. Each later getInstance call replaces the static context but
     * keeps this instance.
     */
    private static PopWindowManager popWindowManager;
    private static Context ctx;
    private PopupWindow popupWindow;
    private CircleTextView circleTextView;

    private PopWindowManager() {

    }

    /**
     * 初始化PopuWindow管理类
     */
    public static PopWindowManager getInstance(Context context) {
        // Only the application context is kept, so the shared popup holds no finished activity.
        ctx = context.getApplicationContext();
        if (popWindowManager == null) {
            synchronized (PopWindowManager.class) {
                if (popWindowManager == null) {
                    popWindowManager = new PopWindowManager();
                }
            }
        }
        return popWindowManager;
    }

    /**
     * 显示PopuWindow
     * @param text 显示的文字
     */
    public void showPopup(ViewGroup rootView, String text) {
        // The badge and window are built only on the first call, so the size and color set here
        // apply to every later show.
        if (popupWindow==null) {
            circleTextView = new CircleTextView(ctx);
            circleTextView.setGravity(Gravity.CENTER);
            circleTextView.setTextColor(Color.parseColor("#ffffff"));
            circleTextView.setTextSize(px2sp(60));
            // At density 3.0, dp2px(50) gives 150.5, and the cast truncates it to 150 px.
            circleTextView.setWidth((int) dp2px(50));
            circleTextView.setHeight((int) dp2px(50));

            popupWindow = new PopupWindow(circleTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        circleTextView.setText(text);
        // If the window is already on screen it is only refreshed with the new text and keeps its
        // position.
        if (popupWindow.isShowing()) {
            popupWindow.update();
        }else {
            // Only on API 24 is the position computed by hand. For a 1080x1920 root at (0,0), x =
            // 540 - 90 = 450 and y = 0 + 960 = 960, using integer division on each term.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                rootView.getRootView().getLocationInWindow(location);
                popupWindow.showAtLocation(rootView.getRootView(), Gravity.NO_GRAVITY,
                        (location[0] + rootView.getRootView().getWidth()) / 2 - rootView.getRootView().getWidth() / 12,
                        location[1] + rootView.getRootView().getHeight() / 2);
            } else {
                popupWindow.showAtLocation(rootView.getRootView(), Gravity.CENTER,
                        0, 0);
            }
        }
    }

    /**
     * 隐藏PopuWindow
     */
    public void dismissPopup(){
        if (popupWindow!=null)
            popupWindow.dismiss();
    }

    public float dp2px(float dpVal) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 makes a later int cast round to the nearest pixel instead of truncating.
        return dpVal * scale + 0.5f;
    }

    public float px2sp(float pxVal) {
        final float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        // With scaledDensity 3.0, 60 px becomes 20.5 sp, so the text stays near 60 px whatever the
        // user's font scale.
        return (pxVal / fontScale + 0.5f);
    }

    /**
     * sp转px
     *
     * @param spVal sp尺寸
     * @return 单位为px
     */
    public float sp2px(float spVal) {
        // Unlike the helpers above, this adds no 0.5 rounding offset.
        return spVal * ctx.getResources().getDisplayMetrics().scaledDensity;
    }
}
