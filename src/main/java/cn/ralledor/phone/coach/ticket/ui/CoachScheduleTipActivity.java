/*
 * Title-less page explaining coach schedule states. A tap on the tip image closes it, and every
 * close plays a slide-in-from-left transition.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

import com.ta.annotation.TAInject;

/**
 * 类的用途：汽车票班次状态说明
 */
public  class CoachScheduleTipActivity extends BaseTranslucentActivity  {


    @TAInject
    private ImageView img_coachtip;


  public static final String COACH_SCHEDULE_TIP="CoachScheduleTip";

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // The title is cleared and hidden before the layout is set, so the page shows only its own
        // content.
        setTitle(null);
        setTitleVisible(false);
        setContentView(R.layout.activity_coach_scheduletip);

    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()){
            case R.id.img_coachtip:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left,R.anim.out_no_animation);
    }
}
