/*
 * Builds a pop-up from the v_insurance_loading layout, fills it with the policy's presaleexplain
 * and providerexplain text, and spins its loading view. The constructor builds the pop window
 * once, and each show(delayMillis) call calls t on it, schedules a call to f after the delay, and
 * starts the rotation.
 */
package cn.ralledor.phone.specialline.order.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;

import com.hmy.popwindow.PopWindow;

public class InsureLoadingDialog {
    /**
     * The view rotated by show.
     */
    private View v_insurance_loading;
    PopWindow tipPop;
    private SpeciallineOrderReady.InsuranceInfoVOs poly;

    public InsureLoadingDialog(Activity activity, SpeciallineOrderReady.InsuranceInfoVOs poly) {
        this.poly = poly;
        View v_tip_insurance_success = View.inflate(activity, R.layout.v_insurance_loading, null);
        tipPop = new PopWindow.Builder(activity).setStyle(PopWindow.PopWindowStyle.PopAlert)
                .h(true).d(v_tip_insurance_success).f();
        v_insurance_loading = v_tip_insurance_success.findViewById(R.id.v_insurance_loading);

        TextView tv_presaleexplain = (TextView) v_tip_insurance_success.findViewById(R.id.tv_presaleexplain);
        TextView tv_providerexplain = (TextView) v_tip_insurance_success.findViewById(R.id.tv_providerexplain);

        // With a null poly the two text views keep their layout text.
        if (poly != null) {
            tv_presaleexplain.setText(StringUtils.safeString(poly.presaleexplain));
            tv_providerexplain.setText(StringUtils.safeString(poly.providerexplain));
        }

    }

    public void show(long delayMillis) {
        if (tipPop != null) {
            tipPop.t();
        }
        // A delay of zero or less returns here, so there is neither a delayed f call nor a
        // rotation.
        if (delayMillis <= 0) {
            return;
        }
        // Posting to the main looper runs the delayed call on the UI thread, whatever thread
        // called show.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != tipPop) {
                    tipPop.f();
                }
            }
        }, delayMillis);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v_insurance_loading, "rotation", 0f, 360f);
        if (objectAnimator.isRunning()) {
            return;
        }
        // Each turn lasts 4000 ms at constant speed, and one repeat plays it twice, so the view
        // makes two full turns over 8000 ms.
        objectAnimator.setDuration(4000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(1);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Starting this cancels any running animator on the same view and property, so repeated
        // show calls don't stack rotations.
        objectAnimator.setAutoCancel(true);
        objectAnimator.start();
    }
}
