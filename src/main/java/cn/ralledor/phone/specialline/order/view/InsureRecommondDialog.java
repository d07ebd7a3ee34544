/*
 * A pop-up that offers a recommended policy, showing its premium and dieinsureamountval, with two
 * buttons that report the user's answer. The constructor builds the pop window and wires both
 * buttons to onClick. The caller must call setClick before either button is tapped, then call
 * show. confirm_tv leads to insuranceBuyListener and tv_sava leads to insuranceNotBuyListener,
 * each after f is called on the pop window.
 */
package cn.ralledor.phone.specialline.order.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;

import com.hmy.popwindow.PopWindow;

public class InsureRecommondDialog implements View.OnClickListener {
    PopWindow tipPop;
    private SpeciallineOrderReady.InsuranceInfoVOs poly;

    public InsureRecommondDialog(Activity activity, SpeciallineOrderReady.InsuranceInfoVOs poly) {
        this.poly = poly;
        View v_tip_insurance_success = View.inflate(activity, R.layout.v_insure_custom_recommond_dialog, null);
        tipPop = new PopWindow.Builder(activity).setStyle(PopWindow.PopWindowStyle.PopAlert)
                .h(true).d(v_tip_insurance_success).f();
        TextView tv_sava = (TextView) v_tip_insurance_success.findViewById(R.id.tv_sava);
        TextView confirm_tv = (TextView) v_tip_insurance_success.findViewById(R.id.confirm_tv);

        TextView tv_premium = (TextView) v_tip_insurance_success.findViewById(R.id.tv_premium);
        TextView tv_dieinsureamountval = (TextView) v_tip_insurance_success.findViewById(R.id.tv_dieinsureamountval);

        tv_sava.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);

        // With a null poly the premium and amount views keep their layout text.
        if (poly != null) {
            tv_premium.setText(StringUtils.safeString(poly.premium));
            tv_dieinsureamountval.setText(StringUtils.safeString(poly.dieinsureamountval));
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // Calls f on the pop window first, then reports the buy answer.
                tipPop.f();
                click.insuranceBuyListener();
                break;
            case R.id.tv_sava:
                tipPop.f();
                click.insuranceNotBuyListener();
                break;
        }

    }

    /**
     * Called from onClick without a null check, so it must be set through setClick before the
     * pop-up is used.
     */
    private InsuranceClick click;

    public void setClick(InsuranceClick cl) {
        this.click = cl;
    }

    /**
     * Does nothing if the pop window was not built.
     */
    public void show() {
        if (tipPop != null) {
            tipPop.t();
        }
    }

    /**
     * Gets exactly one callback per button tap, after f has been called on the pop window.
     */
    public interface InsuranceClick {
        void insuranceNotBuyListener();

        void insuranceBuyListener();
    }

}
