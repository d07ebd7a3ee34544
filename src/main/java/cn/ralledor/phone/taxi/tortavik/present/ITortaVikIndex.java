/*
 * Contract for the home-screen presenter, implemented by TortaVikIndex: checking whether a
 * location's city is served, choosing depart stations, searching reach cities, and exposing the
 * fence, open-city and back-route flags, with setContext supplying the Context it uses.
 */
package cn.ralledor.phone.taxi.tortavik.present;

import android.app.Activity;
import android.content.Context;

import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;

/**
 * 首页契约接口
 */
public interface ITortaVikIndex extends IBasePrsent {

    void checkLocationIsOpened(String location, String cityName, boolean refreshMap, boolean refreshDepartStation);

    void setContext(Activity context,Context context1);

    void reachStation(int walkTo, String endstationName);

    void sationClick(DepartStation station);

    void searchData(String searchData);

    void selectLine(String city);

    void setStartPlace(DepartStation startPlace);

    boolean getFence();

    boolean getIsOpenCity();

    void setInFence(boolean inFence);

    boolean getHaveBackRoute();
}
