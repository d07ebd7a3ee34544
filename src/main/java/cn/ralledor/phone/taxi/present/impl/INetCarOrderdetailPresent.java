/*
 * Contract for the order detail presenter. It loads track info, sends a message carrying the next
 * order state, and exposes the driver's route line, while its view supplies the activity and
 * displays the results.
 */
package cn.ralledor.phone.taxi.present.impl;

import android.app.Activity;

import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.DPSameShow;
import cn.ralledor.phone.taxi.bean.TrackInfo;

public interface INetCarOrderdetailPresent extends IBasePrsent {


    void getTrackInfo();

    void sendMyMessage(int orderStateNext);

    void setIView(INetCarOrderdetailView iNetCarOrderdetailView);


    String getDriverRouteline();

    /**
     * The view provides the activity and receives the order detail, the order view presenter and
     * track data, and it shows or hides a request dialog around loading.
     */
    interface INetCarOrderdetailView {

        Activity getActivity();

        void sendDetailMes(CallCarBean callCarBean);

        void setNetcarOrderViewPresent(INetCarOrderViewPresent iNetCarOrderViewPresent);

        void setdpMes(DPSameShow dpSameShow);

        void setTractInfo(TrackInfo trackInfo);

        void showRequestDialog();

        void hideRequestDialog();
    }


}
