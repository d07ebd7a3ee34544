/*
 * Builds and shows a confirmation popup from CityTravelConfirmInfo: a header with the title and a
 * close control, a body with optional prompt text and one CityTravelRemindView per city, and a
 * footer button. The close control and the button share one listener. Only the button also invokes
 * the optional TravelRemindCallBack.
 */
package cn.ralledor.phone.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.CityTravelConfirmInfo;

import com.hmy.popwindow.PopWindow;

import java.util.List;

public class CityTravelRemindPop {

    /**
     * Returns without showing anything when the info is null or its button name is empty, so a
     * response without a button name never produces a popup.
     */
    public void showConfirmDialog(Activity mContext, CityTravelConfirmInfo confirmInfo, TravelRemindCallBack confirmCallBack) {
        if(confirmInfo == null){
            return;
        }
        if(StringUtils.isEmpty(confirmInfo.buttonname)){
            return;
        }

        View headerView = View.inflate(mContext, R.layout.dialog_header_linear, null);
        View mContainerView = View.inflate(mContext, R.layout.dialog_city_to_city_remind, null);
        View footerView = View.inflate(mContext, R.layout.footer_city_to_city_remind, null);
        PopWindow mirror = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopUp)
                .h(true)
                .i(false)
                .d(mContainerView)
                .c(headerView)
                .b(footerView)
                .f();

        // The shared listener tells the two controls apart by view id. confirmCallBack may be
        // null, as CityToCityPolicyView passes it.
        View.OnClickListener clickListener = v -> {
            int id = v.getId();
            if (id == R.id.pop_close) {
                mirror.f();
            } else if (id == R.id.tv_btn) {
                mirror.f();
                if (confirmCallBack != null) {
                    confirmCallBack.confirm();
                }
            }
        };

        headerView.findViewById(R.id.pop_close).setOnClickListener(clickListener);
        TextView tvTitle = headerView.findViewById(R.id.tv_title);
        tvTitle.setText(confirmInfo.popupname);
        Button btn = footerView.findViewById(R.id.tv_btn);
        btn.setText(confirmInfo.buttonname);
        btn.setOnClickListener(clickListener);

        TextView promptTxt = mContainerView.findViewById(R.id.tv_city_travel_remind);
        // The prompt line is hidden rather than left blank when prompttext is empty.
        if(StringUtils.isNotEmpty(confirmInfo.prompttext)){
            promptTxt.setText(confirmInfo.prompttext);
            promptTxt.setVisibility(View.VISIBLE);
        }else{
            promptTxt.setVisibility(View.GONE);
        }
        List<CityTravelConfirmInfo.ConfirmCity> confirmlist = confirmInfo.confirmlist;
        // A null or empty city list leaves the container with no rows. Otherwise each city gets a
        // new row view, which is attached first and filled afterwards.
        if(confirmlist != null && confirmlist.size() > 0){
            LinearLayout llCityInfo = mContainerView.findViewById(R.id.ll_city_info);
            for(CityTravelConfirmInfo.ConfirmCity confirmCity : confirmlist){
                CityTravelRemindView cityTravelRemindView = new CityTravelRemindView(mContext);
                llCityInfo.addView(cityTravelRemindView);
                cityTravelRemindView.setCityInfo(confirmCity);

            }

        }

        mirror.t();
    }


    /**
     * Implementations override confirm. It runs only for the footer button, after that branch
     * calls f() on the popup.
     */
    public static abstract class TravelRemindCallBack {
        protected abstract void confirm();
    }
}
