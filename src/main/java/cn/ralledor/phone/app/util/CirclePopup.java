/*
 * Shows a short text in a round text view inside a PopupWindow, as a replacement for Toast,
 * through one shared instance. The first showPopup call builds the text view and the popup and
 * keeps both, so later calls only change the text and then either refresh the open popup or show
 * it again over the parent's root view. A dismiss that throws drops the popup, and the next
 * showPopup then builds a new one. dp2px and sp2px read display metrics from the application's
 * resources, not from a passed context.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.view.CircleTextView;

/**
 * 自定义 Toast
 */

public class CirclePopup {
    /**
     * Created lazily by getInstance and then shared, so the popup and text view below are reused
     * by every caller.
     */
    private static CirclePopup instance;
    private PopupWindow popupWindow;
    private CircleTextView textView;

    private CirclePopup(){

    }

    /**
     * The context argument is not used. The null check is repeated inside the class lock, so
     * threads racing on the first call still get one object.
     */
    public static CirclePopup getInstance(Context context){
        if (instance ==null){
            synchronized (CirclePopup.class){
                if (instance ==null){
                    instance = new CirclePopup();
                    return instance;
                }
            }
        }
        return instance;
    }

    public void dismiss(){
        if(popupWindow != null && popupWindow.isShowing()) {
            try{
                popupWindow.dismiss();

            }catch (Exception e){
                e.printStackTrace();
                // Clearing the reference makes the next showPopup build a new text view and popup
                // instead of reusing this one.
                popupWindow = null;
            }

        }
    }

    /**
     * dp2px
     */
    public  float dp2px(float dp) {
        float m = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adds 0.5 so that a caller casting to int rounds to the nearest pixel. For example, 50dp
        // at density 3.0 gives 150.5, which casts to 150.
        return dp * m + 0.5f;
    }
    /**
     * 像素转sp
     */
    public  float sp2px(float sp) {
        float s = MyApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // Divides by scaledDensity and then adds 0.5. For example, 60 at scaledDensity 2.0 gives
        // 30.5, which is passed to setTextSize below.
        return sp/s+ 0.5f;
    }


    /**
     * 显示操作文字
     * @param parentView 父控件
     *
     * */
    public void showPopup(ViewGroup parentView, String text){
        // Builds the view only on the first call or after a failed dismiss. Later calls skip this
        // block and just set new text; if the popup is already open, update() refreshes it in
        // place instead of showing it a second time.
        if(popupWindow==null){
            // Built with the application context rather than the parent's, so the view is not tied
            // to the activity that first showed it.
            textView = new CircleTextView(MyApplication.getInstance());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#ffffff"));
            // 单位转换
            textView.setTextSize(sp2px(60));
            // 单位转换
            textView.setWidth((int)dp2px(50));
            // 单位转换
            textView.setHeight((int)dp2px(50));
            // WRAP_CONTENT lets the popup take the 50dp by 50dp size set on the text view.
            popupWindow = new PopupWindow(textView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //2.传递显示内容
        textView.setText(text);
        //3.在指定位置显示
        if(popupWindow.isShowing()) {
            // 更新布局位置
            popupWindow.update();
        }else{
            // Only on API 24 is the popup placed by explicit window coordinates; other versions
            // use Gravity.CENTER. Example: a root view at (0,0) that is 1080 wide and 1920 high
            // gives x = 1080/2 - 1080/12 = 450 and y = 960.
            if (Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
                // 计算居中位置
                int[] location=new int[2];
                parentView.getRootView().getLocationInWindow(location);
                popupWindow.showAtLocation(parentView.getRootView(), Gravity.NO_GRAVITY,
                        (location[0]+parentView.getRootView().getWidth())/2-parentView.getRootView().getWidth()/12,//控件位置的X坐标
                        location[1]+parentView.getRootView().getHeight()/2);//控件位置的Y坐标

            }else {
                // 默认显示在中心
                popupWindow.showAtLocation(parentView.getRootView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    public void show(ViewGroup parentView, String text) {
        showPopup(parentView, text);
    }
}
