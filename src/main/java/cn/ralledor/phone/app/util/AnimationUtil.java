package cn.ralledor.phone.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import cn.ralledor.phone.MyApplication;

/**
 * 动画：平移和列表进场动画。
 */
public class AnimationUtil {

    /**
     * Moves the view by the deltas in pixels over 200 ms and keeps it where it ends.
     */
    public static void translate(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Rows come in one after the other: type 1 slides them in from the left, type 2 fades them in;
     * any other type has no animation (null).
     */
    public static LayoutAnimationController getLayoutAnimation(int type) {
        int anim;
        switch (type) {
            case 1:
                anim = android.R.anim.slide_in_left;
                break;
            case 2:
                anim = android.R.anim.fade_in;
                break;
            default:
                return null;
        }
        Animation animation = AnimationUtils.loadAnimation(MyApplication.getInstance(), anim);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setDelay(0.2f);
        return controller;
    }
}
