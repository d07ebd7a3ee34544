/*
 * Shows an insurance waiting popup built on a PopWindow, filling its text from the Insurance
 * pre-sale and provider explanations when one is given. show calls the PopWindow's t(). For a
 * positive duration it also posts the PopWindow's f() to the main thread after that many
 * milliseconds and spins the loading view.
 */
package cn.ralledor.phone.coach.order.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.Insurance;

import com.hmy.popwindow.PopWindow;

public class CoachInsureLoadingDialog {

    PopWindow tipPop;
    private View v_insurance_loading;
    private Insurance poly;

    public CoachInsureLoadingDialog(Activity context, Insurance poly) {
        this.poly = poly;

        View popView = View.inflate(context, R.layout.insurance_dialog_loading, null);
        PopWindow.a_2 builder = new PopWindow.a_2(context);
        tipPop = builder.m(PopWindow.PopWindowStyle.PopAlert)
                .h(true)
                .d(popView)
                .f();
        v_insurance_loading = popView.findViewById(R.id.v_insurance_loading);
        TextView tv_insurance_introduce = (TextView) popView.findViewById(R.id.tv_insurance_introduce);
        TextView tv_insurance_tip = (TextView) popView.findViewById(R.id.tv_insurance_tip);


        // A null poly leaves both texts as the layout defines them.
        if (poly != null) {
            tv_insurance_tip.setText(StringUtils.nullToEmpty(poly.presaleexplain));
            tv_insurance_introduce.setText(StringUtils.nullToEmpty(poly.providerexplain));
        }
    }

    public void show(long duration) {

        if (tipPop != null) {
            tipPop.t();
        }

        // A zero or negative duration skips both the delayed f() call and the spin.
        if (duration <= 0)
            return;

        // Posting to the main looper runs f() on the UI thread whatever thread called show; for
        // example, a duration of 3000 runs it three seconds later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tipPop != null)
                    tipPop.f();
            }
        }, duration);

        ObjectAnimator rotation = ObjectAnimator.ofFloat(v_insurance_loading, "rotation", 0, 360);
        if (rotation.isRunning()) {
            return;
        }
        rotation.setDuration(4000);
        rotation.setInterpolator(new LinearInterpolator());
        // One repeat means two 4000 ms turns, about 8 seconds of spinning in all.
        rotation.setRepeatCount(1);
        rotation.setRepeatMode(ObjectAnimator.RESTART);
        rotation.setAutoCancel(true);
        rotation.start();
    }
}
