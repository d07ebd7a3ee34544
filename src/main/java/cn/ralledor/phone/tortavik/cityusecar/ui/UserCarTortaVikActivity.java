/*
 * Shows the intercity car routes between a start city and a reach city and lets the user pick one
 * to apply for. UserCarTortaVikPresent does the work: it is created in initContent and notified on
 * create and resume. It pushes the list adapter, city names and empty state back through the
 * TortaVikView methods, and a row tap passes its position to activeApplyOrder.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.cityusecar.adapter.UserCarTortaVikAdapter;
import cn.ralledor.phone.tortavik.cityusecar.present.UserCarTortaVikPresent;
import cn.ralledor.phone.tortavik.cityusecar.viewInter.TortaVikView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.usercar.ui.UseCarHomeActivity;
import android.widget.AdapterView;

public class UserCarTortaVikActivity extends BaseActivity implements TortaVikView {

	@com.ta.a.b
	private TextView tv_selectcity;
    private TextView tv_selecreachtcity;
    private RelativeLayout failmessage;
	@com.ta.a.b
	private RelativeLayout rl_selectcity;
	private ListView lv_showcar;
    private String from;
    UserCarTortaVikPresent carTortaVikPresent;

    @Override
    public void initContent() {

        setTitleBar("城际用车","返回","",R.drawable.back_new_shap, 0);
        setContentView(R.layout.activity_usercar_city);

        initPresenter();
        // from is read only by onBackPressed, so setting it after the presenter's create step is
        // enough.
        from  = getIntent().getStringExtra("from");

	}

    private void initPresenter() {
        carTortaVikPresent = new UserCarTortaVikPresent(this);
        carTortaVikPresent.setCarCtiyCarInter(this);
        carTortaVikPresent.presentCreate();
        bindListListener();
    }

	@Override
	protected void onResume() {
		super.onResume();
        carTortaVikPresent.presentResume();
	}

    @Override
    protected void onLeftClick(TextView mLeft_tv) {
        // Resets the shared CoachConfig.useCarSelectIndex to -1 before going back.
        CoachConfig.useCarSelectIndex = -1;
        onBackPressed();
	}

	 @Override
	public void onBackPressed() {
        // When the screen was opened from SelectLineActivity, back opens UseCarHomeActivity
        // instead of finishing this screen.
        if("SelectLineActivity".equals(from)){
		startOneActivity(UseCarHomeActivity.class);
            return;
		}
		     finish();

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		    case R.id.tv_selectcity:
			carTortaVikPresent.getHotCity();
			    break;
            // The end-city label and the city row both ask the presenter for the end city.
            case R.id.endCity:
                carTortaVikPresent.getEndCity();
                break;
            case R.id.rl_selectcity:
                carTortaVikPresent.getEndCity();
                break;
            default:
                break;
		}
	}

	
	private void bindListListener(){
		lv_showcar.setOnItemClickListener(new CarListItemClickListener(this));
	}


    @Override
    public void showCarList(UserCarTortaVikAdapter adapter) {
        lv_showcar.setAdapter(adapter);
    }

    @Override
    public void setStartCity(String startCityName) {
        tv_selectcity.setText(StringUtils.toSafeString(startCityName));
    }

    @Override
    public void setEndCity(String endCityName) {
        tv_selecreachtcity.setText(StringUtils.toSafeString(endCityName));
    }

    @Override
    public void setEmptyState(boolean failHideData) {
        // true hides the list and shows the failure message; false does the reverse.
        if(failHideData){
            lv_showcar.setVisibility(View.GONE);
            failmessage.setVisibility(View.VISIBLE);
        }else {
            lv_showcar.setVisibility(View.VISIBLE);
            failmessage.setVisibility(View.GONE);
        }
    }

    /**
     * 选中一条线路，去填写用车申请
     */
    static class CarListItemClickListener implements AdapterView.OnItemClickListener {
        private final UserCarTortaVikActivity activity;

        CarListItemClickListener(UserCarTortaVikActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is the tapped row's index in the adapter the presenter supplied through
            // showCarList.
            activity.carTortaVikPresent.activeApplyOrder(position);
        }
    }
}
