/*
 * Presenter contract for the city station picker: it receives the view's user actions and fills
 * the view passed to setViewInterface.
 */
package cn.ralledor.phone.app.view.stationshow.inter;

/**
 * 城市站点选择的数据处理，由 {@link IStationView} 调用。
 */
public interface IStationPresent {

    void searchData(String key);

    void selectCityIndex(int index);

    void selectHistoryCityIndex(int index);

    void delteHistory();

    void setRefreshHistory();

    void setViewInterface(IStationView view);
}
