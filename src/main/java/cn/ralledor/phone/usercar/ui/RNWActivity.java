/*
 * Builds a row of car-type radio buttons at runtime from two parallel arrays. A toast shows the
 * chosen type's label, and a click on any view routed to setListenerAction opens
 * GoingUseCarActivity.
 */
package cn.ralledor.phone.usercar.ui;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class RNWActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Read in parallel with texts by index. The loop runs to resid.length, so texts must have at
     * least as many entries.
     */
    private int[] resid = {R.drawable.usecar_caricon, R.drawable.usecar_caricon, R.drawable.usecar_caricon, R.drawable.usecar_caricon, R.drawable.usecar_caricon, R.drawable.usecar_caricon};
    private String[] texts = {"高级车", "大众车", "舒适车", "优惠车", "廉价车", "省时车"};

    @com.ta.a.b
    private Button btn_search;
    private RadioGroup rg_cartype;

    @Override
    public void initView() {
        setContentView(R.layout.usecar_rnw);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        for (int i = 0; i < resid.length; i++) {
            RadioButton btn = new RadioButton(this);
            btn.setButtonDrawable(android.R.color.transparent);
            btn.setGravity(Gravity.CENTER);
            btn.setText(texts[i]);
            btn.setTextColor(this.getResources().getColorStateList(R.drawable.checkedstate));
            btn.setPadding(15, 15, 15, 15);
            btn.setCompoundDrawablesWithIntrinsicBounds(0, resid[i], 0, 0);
            // Each id equals the button's child index, which onCheckedChanged relies on: the third
            // button gets id 2 and is found again by getChildAt(2).
            btn.setId(i);
            rg_cartype.addView(btn);
        }
        ((RadioButton) rg_cartype.getChildAt(0)).setChecked(true);
        // The listener is attached after the first button is checked, so that default selection
        // shows no toast.
        rg_cartype.setOnCheckedChangeListener(this);
    }

    @Override
    public void setListenerAction(View v) {
        // The view's id is not checked, so every click routed here opens GoingUseCarActivity.
        openActivity(GoingUseCarActivity.class, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton r = (RadioButton) group.getChildAt(checkedId);
        MyApplication.showMessage("你选择的车型是" + r.getText());
    }
}
