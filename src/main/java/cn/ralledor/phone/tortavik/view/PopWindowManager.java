/*
 * Keeps one process-wide PopupWindow that shows a round text label over a parent's root view.
 * getInstance stores the application context in a static field and returns the single instance.
 * showPopup builds the label and window on first use and later only swaps the text. dismissPopup
 * hides the window but keeps it for reuse.
 */
package cn.ralledor.phone.tortavik.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowManager {
    private static Context ctx;
    private PopupWindow popupWindow;
    private static PopWindowManager popWindowManager;
    private  CircleTextView  circleTextView;
    private PopWindowManager() {

    }

    /**
     * Creation is double-checked under the class lock; ctx is replaced with the application
     * context on every call, whether or not an instance exists.
     */
    public static PopWindowManager getInstance(Context context) {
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
     * Same as {@link #getInstance(Context)}.
     */
    public static PopWindowManager create(Context context) {
        return getInstance(context);
    }

    /**
     * Same as {@link #showPopup(ViewGroup, String)}.
     */
    public void show(ViewGroup parent, String text) {
        showPopup(parent, text);
    }

    /**
     * Same as {@link #dismissPopup()}.
     */
    public void dismiss() {
        dismissPopup();
    }

    /**
     * The view, size and window are built once and later calls only set text. While the window is
     * showing, update() keeps its place, so a new parent has no effect until it is dismissed.
     */
    public void showPopup(ViewGroup parent, String rankinglist) {
        if (popupWindow == null) {
            circleTextView=new  CircleTextView(ctx);
            circleTextView.setGravity(Gravity.CENTER);
            circleTextView.setTextColor(Color.parseColor("#ffffff"));
            // At scaledDensity 3, px2sp(60) gives 20.5, used as sp; at density 3, dp2px(50) gives
            // 150.5, which the cast makes 150 px.
            circleTextView.setTextSize(px2sp(60));
            circleTextView.setWidth((int) dp2px(50));
            circleTextView.setHeight((int) dp2px(50));
            popupWindow = new PopupWindow(circleTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        circleTextView.setText(rankinglist);
        if (popupWindow.isShowing()) {
            popupWindow.update();
        } else {
            // API 24 only: the top-left corner is placed by hand. A root at (0,0) of size
            // 1080x1920 gives x = 540 - 90 = 450 and y = 960. Other levels centre the window on
            // the root.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                parent.getRootView().getLocationInWindow(location);
                popupWindow.showAtLocation(parent.getRootView(), Gravity.NO_GRAVITY, (location[0] + parent.getRootView().getWidth()) / 2 - parent.getRootView().getWidth() / 12,  (location[1] + parent.getRootView().getHeight()/2));
            } else {
                popupWindow.showAtLocation(parent.getRootView(), Gravity.CENTER, 0, 0);
            }
        }
    }
    public void dismissPopup(){
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * dp转化成px
     */
    public   float dp2px(float dpValue) {
        // The added 0.5 rounds to nearest when the caller casts to int.
        return dpValue * ctx.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     *  sp转化为px
     */
    public  float sp2px(float  spValue) {
        return spValue * ctx.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     *   px转化为sp
     */
    public  float  px2sp(float  pxValue){
        return  pxValue/ ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f;
    }

}
