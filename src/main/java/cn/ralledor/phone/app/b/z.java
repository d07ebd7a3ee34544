package cn.ralledor.phone.app.b;

import android.view.animation.LayoutAnimationController;

import cn.ralledor.phone.app.util.AnimationUtil;

/**
 * 列表进场动画，见 {@link AnimationUtil#getLayoutAnimation(int)}。
 */
public class z extends AnimationUtil {

    public static LayoutAnimationController a(int type) {
        return getLayoutAnimation(type);
    }
}
