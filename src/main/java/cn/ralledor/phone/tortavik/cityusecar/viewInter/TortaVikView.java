/*
 * Callback surface for the intercity route screen: the caller hands it the list adapter, both city
 * names, and a flag that chooses the empty-route notice.
 */
package cn.ralledor.phone.tortavik.cityusecar.viewInter;

import cn.ralledor.phone.tortavik.cityusecar.adapter.UserCarTortaVikAdapter;

/**
 * 城际用车线路页：展示线路列表、出发与到达城市，以及无线路时的提示。
 */
public interface TortaVikView {
    void showCarList(UserCarTortaVikAdapter adapter);

    void setStartCity(String startCityName);

    void setEndCity(String endCityName);

    /**
     * @param failHideData true 时隐藏列表，显示无线路提示
     */
    void setEmptyState(boolean failHideData);
}
