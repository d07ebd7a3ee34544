/*
 * Drives a city picker screen. Attaching a view through setViewInterface shows the current
 * location city and the stored history, and also asks the server whether the location's city is
 * opened. searchData queries opened start cities for a key and fills a letter-indexed list that
 * the view renders. Picking a row saves it to history and reports it to the listener. Network
 * results are kept in validateResult and openedResult, so setRefreshHistory can rebuild the list
 * without another search.
 */
package app.city;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.view.IndexBar.bean.BaseIndexPinyinBean;
import cn.ralledor.phone.app.view.stationshow.inter.IStationPresent;
import cn.ralledor.phone.app.view.stationshow.inter.IStationView;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedStartCityResult;
import cn.ralledor.phone.taxi.tortavik.bean.ValidateCityOpened;

import tortavik.db.TortavikOrderApi;

import amap.MapUtils;

import session.GlobalState;

import history.HistoryCityStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPickerPresenter implements IStationPresent {

    public interface OnCitySelectListener {
        void onCitySelected(CityVO city);
    }

    IStationView view;
    private List<BaseIndexPinyinBean> indexList;
    private List<CityVO> cityList;
    private TortavikOrderApi cityRequest;
    OnCitySelectListener listener;
    private List<String> letterList;
    /**
     * Maps the cityList position where a letter group starts to that letter. For example, group A
     * with 2 cities followed by B with 1 gives {0:"A", 2:"B"}.
     */
    private Map<Integer, String> letterIndexMap;
    List<CityVO> historyCities;
    boolean stationOpened;
    ValidateCityOpened validateResult;
    OpenedStartCityResult openedResult;
    private String startCityName = "", locationCityName = "";

    public CityPickerPresenter(OnCitySelectListener listener) {
        this.letterIndexMap = new HashMap<>();
        this.listener = listener;
    }

    /**
     * Null data returns before any change, so a failed search leaves the previously shown list in
     * place.
     */
    private void fillStationList(OpenedStartCityResult data) {
        if (data == null)
            return;

        if (letterList == null) {
            letterList = new ArrayList<>();
        } else {
            letterList.clear();
        }
        // One empty entry always heads the index letters, and a second one is added only when
        // history cities exist.
        letterList.add("");
        if (historyCities != null && historyCities.size() != 0) {
            letterList.add("");
        }
        // The three collections are created and cleared together, so once cityList exists the
        // other two are assumed to exist as well.
        if (cityList == null) {
            cityList = new ArrayList<>();
            indexList = new ArrayList<>();
            letterIndexMap = new HashMap<>();
        } else {
            cityList.clear();
            indexList.clear();
            letterIndexMap.clear();
        }
        // Groups appear in the map's iteration order, and empty groups are skipped, so no letter
        // appears without cities. cityList and indexList receive the same objects in the same
        // order.
        for (Map.Entry<String, List<CityVO>> entry : data.letterCityMap.entrySet()) {
            if (entry.getValue().size() > 0) {
                // The key is recorded at the size before this group's cities are added, which is
                // the group's first position.
                letterIndexMap.put(cityList.size(), entry.getKey());
                letterList.add(entry.getKey());
                for (CityVO vo : entry.getValue()) {
                    cityList.add(vo);
                    indexList.add(vo);
                }
            }
        }
        view.setStationShow(letterList, indexList, letterIndexMap);
    }

    /**
     * No request is made without a location fix. The coordinates are sent as "latitude,longitude"
     * with an empty order number.
     */
    private void requestLocationCity() {
        if (GlobalState.location != null)
            validateCity(GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude(), "");
    }

    /**
     * Positions in the name list match historyCities, which selectHistoryCityIndex relies on. A
     * null history shows an empty list.
     */
    private void loadHistory() {
        historyCities = HistoryCityStore.getHistory();
        List<String> arrayList = new ArrayList<>();
        if (historyCities != null) {
            for (CityVO vo : historyCities) {
                arrayList.add(vo.routeName);
            }
        }
        view.setHistroyCity(arrayList);
    }

    /**
     * When MapUtils has no city, the location name keeps its previous value, which is "" at first.
     */
    private void loadInitialData() {
        if (MapUtils.hasCity()) {
            startCityName = MapUtils.getLngLatText();
            locationCityName = MapUtils.getCurrentCity();
        }
        view.setLocatonCity(locationCityName);
        loadHistory();
        requestLocationCity();
    }

    /**
     * The API object is created lazily and reused. Null data and failures are ignored, so the open
     * status shown stays unchanged.
     */
    public void validateCity(String longlat, String orderNo) {
        if (cityRequest == null) cityRequest = new TortavikOrderApi();
        cityRequest.validateCityOpened(longlat, orderNo, "", false, new ResultHandler<ValidateCityOpened>() {
            @Override
            protected void handleSuccessMessage(ValidateCityOpened data) {
                if (data == null)
                    return;
                validateResult = data;
                stationOpened = validateResult.isOpened;
                view.setOpenStatus(stationOpened);
            }

            @Override
            protected void handleFailMessage(String s) {
            }
        });
    }

    @Override
    public void delteHistory() {
        HistoryCityStore.clear();
        setRefreshHistory();
    }

    private static void applySearchResult(CityPickerPresenter presenter, OpenedStartCityResult data) {
        presenter.fillStationList(data);
    }

    @Override
    public void searchData(final String key) {
        if (cityRequest == null)
            cityRequest = new TortavikOrderApi();
        cityRequest.queryOpenedStartCity(key, "", new ResultHandler<OpenedStartCityResult>() {
            @Override
            protected void handleSuccessMessage(OpenedStartCityResult data) {
                openedResult = data;
                applySearchResult(CityPickerPresenter.this, data);
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
                applySearchResult(CityPickerPresenter.this, null);
            }
        });
    }

    /**
     * The index refers to cityList, so a search must have filled it first. The city is saved to
     * history before the listener is notified.
     */
    @Override
    public void selectCityIndex(int index) {
        CityVO obj = cityList.get(index);
        HistoryCityStore.saveCity(obj);
        listener.onCitySelected(obj);
    }

    /**
     * Choosing a history city reports it without saving it again.
     */
    @Override
    public void selectHistoryCityIndex(int index) {
        CityVO obj = historyCities.get(index);
        listener.onCitySelected(obj);
    }

    /**
     * Validation is requested again only if none has succeeded yet. The list is then refilled from
     * the last search result, so the extra history entry in letterList reflects the reloaded
     * history.
     */
    @Override
    public void setRefreshHistory() {
        if (validateResult == null)
            requestLocationCity();
        loadHistory();
        fillStationList(openedResult);
    }

    /**
     * This triggers the initial load, so the view must be set before searches or selections,
     * because every path calls view directly.
     */
    @Override
    public void setViewInterface(IStationView view) {
        this.view = view;
        loadInitialData();
    }
}
