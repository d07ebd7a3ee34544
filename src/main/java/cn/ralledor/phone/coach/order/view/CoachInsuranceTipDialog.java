/*
 * Shows a cancelable dialog that suggests buying insurance, filling the premium and coverage text
 * from a recommended-policy JSON string kept in app preferences under "recommendpolicy".
 * createDialogLayout supplies the layout and init looks up the views and routes every click to
 * onClick. The buy and not-buy buttons forward to the InsuranceClick callback given through
 * setClick, while the close icon dismisses the dialog directly.
 */
package cn.ralledor.phone.coach.order.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.taxi.view.BaseDialog;
import cn.ralledor.phone.coach.order.bean.PolyList;

import com.ta.annotation.TAInject;

/**
 * 推荐保费提醒dialog
 *
 */
public class CoachInsuranceTipDialog extends BaseDialog{

    /**
     * Callback for the buy and not-buy buttons; it must be set through setClick before either is
     * tapped, because onClick calls it without a null check.
     */
    private InsuranceClick click;

    public void setClick(InsuranceClick click) {
        this.click = click;
    }

    /**
     * Both the back key and a tap outside the dialog dismiss it.
     */
    public CoachInsuranceTipDialog(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * These fields are still assigned explicitly in init through findViewById.
     */
    @TAInject
    private TextView insurance_notbuy;
    @TAInject
    private TextView insurance_buy;
    @TAInject
    private TextView insurance_premium;
    @TAInject
    private TextView insurance_premiumAmount;
    @TAInject
    private ImageView insurance_close;

    @Override
    protected View createDialogLayout() {
        return View.inflate(context, R.layout.coach_dialog_insuracetip, null);
    }

    @Override
    protected void init(View dialogLayout) {
        insurance_notbuy = (TextView) dialogLayout.findViewById(R.id.insurance_notbuy);
        insurance_buy = (TextView) dialogLayout.findViewById(R.id.insurance_buy);
        insurance_premium = (TextView) dialogLayout.findViewById(R.id.insurance_premium);
        insurance_premiumAmount = (TextView) dialogLayout.findViewById(R.id.insurance_premiumAmount);
        insurance_close = (ImageView) dialogLayout.findViewById(R.id.insurance_close);
        insurance_notbuy.setOnClickListener(this);
        insurance_buy.setOnClickListener(this);
        insurance_close.setOnClickListener(this);
        // When the stored policy is null or empty, both text views keep the text from the layout.
        String recommendpolicy = MyApplication.getPreferences().getString("recommendpolicy", null);

        if (StringUtils.isNotEmpty(recommendpolicy)) {
            // The preference is read again under the same key and parsed into PolyList.
            PolyList polyList = JsonUtils.fromJson(MyApplication.getPreferences().getString("recommendpolicy", null), PolyList.class);
            // The premium is shown only when the coverage text is also non-empty.
            if (StringUtils.isNotEmpty(String.valueOf(polyList.getPremium())) && StringUtils.isNotEmpty(polyList.getDieinsureamountval())) {
                insurance_premium.setText(String.valueOf(polyList.getPremium()));
            }
            // Coverage is shown only when it contains 万, with that character removed, so "50万"
            // becomes "50".
            if (polyList.getDieinsureamountval() != null && polyList.getDieinsureamountval().contains("万")) {
                insurance_premiumAmount.setText(polyList.getDieinsureamountval().replace("万", ""));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only close dismisses here; after buy or not-buy, any dismissing is left to the callback.
        switch (v.getId()) {
            case R.id.insurance_notbuy:
                click.insuranceNotBuyListener();
                break;
            case R.id.insurance_buy:
                //立即购买
                click.insuranceBuyListener();
                break;
            case R.id.insurance_close:
                //关闭Dialog
                dismiss();
                break;
        }
    }

    public interface InsuranceClick {
        void insuranceBuyListener();

        void insuranceNotBuyListener();
    }
}
