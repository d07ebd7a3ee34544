/*
 * Contract for the order-detail presenter: its view receives the order, track info, a DPSameShow
 * value and the ITaxiOrderViewPresent that runs the order parts, and can show or hide a request
 * dialog.
 */
package cn.ralledor.phone.taxi.taxi.present.impl;

import android.app.Activity;

import cn.ralledor.phone.taxi.taxi.bean.DPSameShow;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.bean.TrackInfo;

/**
 * 网约车订单详情的中间接口
 */
public interface ITaxiOrderdetailPresent extends IBasePrsent{
    public interface  ITaxiOrderdetailView{
        void sendDetailMes(TaxiCallCarBean DetailMes);
        void setNetcarOrderViewPresent(ITaxiOrderViewPresent iNetcarOrderViewPresent);
        void setTractInfo(TrackInfo trackInfo);
        void setdpMes(DPSameShow dpSameShow);

        void showRequestDialog();
        void hideRequestDialog();

        /**
         * Gives the presenter the host Activity for calls that need one.
         */
        Activity getActivity();
    }

    void setIView(ITaxiOrderdetailView iView);
    /**
     * 发送消息
     * @param i //发送消息的方式
     */
    void sendMyMessage(int i);

    void getTrackInfo();

    String getDriverRouteline();
}
