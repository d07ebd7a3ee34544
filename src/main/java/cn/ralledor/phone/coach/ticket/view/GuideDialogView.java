/*
 * Shows a first-time user guide as a full-screen overlay added straight to the WindowManager, in
 * two steps linked as a chain of GuideHandler objects. StartLocationGuide points at firstView,
 * then PredetermineNoticGuide points at secondView. Each step reads a boolean from MyApplication's
 * config; if it is already set, the step passes on to the next one, otherwise it shows the
 * overlay, swaps the guide image and moves it beside its target view. Tapping the image stores the
 * flag and advances; past the last step the overlay is removed and the window alpha restored.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DisplayUtils;

/**
 *  * 功能: 新人引导
 */

public class GuideDialogView {
    private Context mContext;
    private View dialog_guide_view;
    ImageView iv_guide, iv_close;
    RelativeLayout rl_guide;
    WindowManager windowManager;
    View firstView, secondView;
    /**
     * These are config keys for the two steps. Inside the inner classes of the same names, these
     * identifiers resolve to the String fields, because a variable name wins over a type name in
     * an expression.
     */
    final String StartLocationGuide = "StartLocationGuide";
    final String PredetermineNoticGuide = "PredetermineNoticGuide";

    /**
     * Read once at construction and used to turn a target's left edge into a right margin.
     */
    int screenWidth;

    public GuideDialogView(Context context, View firstView, View secondView) {
        mContext = context;
        this.firstView = firstView;
        this.secondView = secondView;
        initView();
        screenWidth = DisplayUtils.getScreenWidth(mContext);
    }

    /**
     * Builds a fresh chain on each call: the first step links to the second, which has no next, so
     * running out of steps ends in executeNex's removal branch.
     */
    private void create() {
        GuideHandler handler = new StartLocationGuide();
        handler.setNext(new PredetermineNoticGuide());
        handler.executeGuide();
    }

    //第二个弹层
    class PredetermineNoticGuide extends GuideHandler {
        @Override
        public void executeGuide() {
            if (MyApplication.getConfig().getBoolean(PredetermineNoticGuide, false)) {
                executeNex();
            } else {
                showDialogView();
                iv_guide.setImageResource(R.drawable.predetermine_notic);
                int[] location = new int[2];
                // 获得控件的坐上角坐标
                secondView.getLocationInWindow(location);
                // Lifts the guide box two target heights above the target's top, one more than in
                // the first step; for example, a target at y 400 with height 60 gives topMargin
                // 400 - 120 = 280.
                int topMargin = location[1] - (secondView.getHeight() * 2);//顶部距离
                // Lines up the box's right edge with the target's right edge: with screenWidth
                // 1080, x 900 and width 120, rightMargin is 1080 - 900 - 120 = 60.
                int rightMargin = screenWidth - location[0] - secondView.getWidth();//右边的距离
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) rl_guide.getLayoutParams();
                param.topMargin = topMargin;
                param.rightMargin = rightMargin;
                rl_guide.setLayoutParams(param);
                iv_guide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApplication.getConfig().setBoolean(PredetermineNoticGuide, true);
                        executeNex();
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApplication.getConfig().setBoolean(PredetermineNoticGuide, true);
                        close();
                    }
                });
                // The close button stays wired up but hidden, so this step can only be left by
                // tapping the guide image.
                iv_close.setVisibility(View.GONE);//剔除关闭按钮
            }
        }
    }

    //第一个弹层
    class StartLocationGuide extends GuideHandler {
        @Override
        public void executeGuide() {
            if (MyApplication.getConfig().getBoolean(StartLocationGuide, false)) {
                executeNex();
            } else {
                showDialogView();
                int[] location = new int[2];
                iv_guide.setImageResource(R.drawable.start_locotion);
                // 获得控件的坐上角坐标
                firstView.getLocationInWindow(location);
                // Places the box one target height above the target: y 400 and height 60 give
                // topMargin 340.
                int topMargin = location[1] - (firstView.getHeight());
                int rightMargin = screenWidth - location[0] - firstView.getWidth();
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) rl_guide.getLayoutParams();
                param.topMargin = topMargin;
                param.rightMargin = rightMargin;
                rl_guide.setLayoutParams(param);
                iv_guide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApplication.getConfig().setBoolean(StartLocationGuide, true);
                        executeNex();
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing at the first step also marks the second step as done, so neither
                        // guide appears again and the chain stops here.
                        MyApplication.getConfig().setBoolean(StartLocationGuide, true);
                        MyApplication.getConfig().setBoolean(PredetermineNoticGuide, true);
                        close();
                    }
                });
            }
        }
    }

    private void initView() {
        dialog_guide_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guide, null);
        rl_guide = dialog_guide_view.findViewById(R.id.rl_guide);
        iv_guide = dialog_guide_view.findViewById(R.id.iv_guide);
        iv_close = dialog_guide_view.findViewById(R.id.iv_close);
    }

    /**
     * Dims the whole activity window behind the overlay. The cast means mContext must be an
     * Activity, or this throws ClassCastException.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    private void showDialogView() {
        // The null check adds the overlay only once, so the second step reuses the view already on
        // screen and only changes its image and position.
        if (windowManager == null) {
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // FLAG_NOT_FOCUSABLE keeps key input with the activity underneath, and
            // FLAG_LAYOUT_NO_LIMITS lets the full-screen window extend past the screen
            // decorations.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, 2,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            windowManager.addView(dialog_guide_view, params);
            setBackgroundAlpha(0.6f);
        }
    }

    public void execute() {
        // Runs create after a 100 ms delay on the calling thread's Looper, so execute must be
        // called from a thread that has one. The margins computed there rely on firstView and
        // secondView already having positions and sizes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                create();
            }
        }, 100);
    }

    abstract class GuideHandler {

        protected GuideHandler next;

        public void setNext(GuideHandler next) {
            this.next = next;
        }

        public abstract void executeGuide();

        /**
         * Hands control to the next step; at the end of the chain it removes the overlay and
         * restores full window alpha, but only if the overlay was ever shown.
         */
        public void executeNex() {
            if (next != null) {
                next.executeGuide();
            } else {
                if (windowManager != null) {
                    windowManager.removeView(dialog_guide_view);
                    setBackgroundAlpha(1f);
                }
            }
        }

        //关闭弹层
        public void close() {
            // Removes the overlay without running later steps; the stored flags decide whether
            // those steps show next time.
            if (windowManager != null) {
                windowManager.removeView(dialog_guide_view);
                setBackgroundAlpha(1f);
            }
        }
    }
}
