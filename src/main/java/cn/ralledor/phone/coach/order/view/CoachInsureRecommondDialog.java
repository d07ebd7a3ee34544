/*
 * Insurance offer popup on a PopWindow that shows the premium and the death cover amount from an
 * Insurance, with pay and cancel buttons. Each button calls the PopWindow's f() and then the
 * matching InsuranceClick method, while show calls its t().
 */
package cn.ralledor.phone.coach.order.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.Insurance;

import com.hmy.popwindow.PopWindow;

public class CoachInsureRecommondDialog implements View.OnClickListener {

    PopWindow tipPop;
    /**
     * Set through setClick; onClick calls it without a null check, so it must be set before either
     * button is tapped.
     */
    private InsuranceClick click;
    private Insurance poly;

    public CoachInsureRecommondDialog(Activity context, Insurance poly) {
        this.poly = poly;

        View popView = View.inflate(context, R.layout.insurance_dialog_recommmond, null);
        PopWindow.a_2 builder = new PopWindow.a_2(context);
        tipPop = builder.m(PopWindow.PopWindowStyle.PopAlert)
                .h(true)
                .d(popView)
                .f();
        TextView tv_insurance_cancel = (TextView) popView.findViewById(R.id.tv_insurance_cancel);
        TextView tv_insurance_pay = (TextView) popView.findViewById(R.id.tv_insurance_pay);
        TextView tv_insurance_amount = (TextView) popView.findViewById(R.id.tv_insurance_amount);
        TextView tv_insurance_introduce = (TextView) popView.findViewById(R.id.tv_insurance_introduce);

        tv_insurance_cancel.setOnClickListener(this);
        tv_insurance_pay.setOnClickListener(this);

        // With a null poly, the amount and introduce texts keep their layout defaults.
        if (poly != null) {
            tv_insurance_amount.setText(StringUtils.nullToEmpty(poly.getPremium()));
            tv_insurance_introduce.setText(StringUtils.nullToEmpty(poly.getDieinsureamountval()));
        }
    }


    @Override
    public void onClick(View v) {
        // The dialog listens to both buttons, so the view id decides which callback runs, and any
        // other id does nothing.
        int id = v.getId();
        if (id == R.id.tv_insurance_pay) {
            tipPop.f();
            click.insuranceBuyListener();
        } else if (id == R.id.tv_insurance_cancel) {
            tipPop.f();
            click.insuranceNotBuyListener();
        }
    }



    public void setClick(InsuranceClick click) {
        this.click = click;
    }

    public void show() {
        if (tipPop != null) {
            tipPop.t();
        }
    }

    public interface InsuranceClick {
        void insuranceBuyListener();

        void insuranceNotBuyListener();
    }
}
