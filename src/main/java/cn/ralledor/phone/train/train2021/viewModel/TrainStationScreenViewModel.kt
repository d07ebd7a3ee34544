/*
 * Loads the list of station screen entries for one station and publishes it to the UI through
 * `stations`. `locateAndLoad` starts the flow. When a city is known, `locateCity` first asks for
 * the nearest station and stores it in `locationStation`. Every path then ends in `refresh` and
 * `loadStations`. `loadStations` reads `locationStation`, `pageIndex` and `requestTag` at call
 * time. Its callbacks drop any reply whose tag no longer matches the current `requestTag`, and
 * they refill the same list object rather than replacing it.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import amap.MapUtils
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.train.train2021.bean.TrainLocationCityBean
import cn.ralledor.phone.train.train2021.bean.TrainStationScreenBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData

class TrainStationScreenViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private var autoLoad = true

    val stations = MutableLiveData<MutableList<TrainStationScreenBean>>()
    /**
     * Posted false as soon as either callback returns, even when the reply is then discarded as
     * stale.
     */
    val loading3: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    var pageIndex = "0"
    /**
     * Compared with the tag captured by each request. Changing it before a reply arrives makes
     * that reply ignored, for example a request sent with "a" and answered after this became "b".
     */
    var requestTag = ""

    /**
     * Starts at a fixed default station name. It is used when no location lookup runs or when the
     * lookup finds nothing.
     */
    val locationStation = MutableLiveData<String>("北京西")

    init {
        // An empty list is set here so that `clear` and `addAll` in the callbacks act on a real
        // list instead of being skipped by the `?.` calls.
        stations.value = ArrayList()
    }

    private fun loadStations(page: String, requestTag: String, loading: Boolean) {
        if (loading) {
            this.loading.postValue(true)
        }
        repository.getBigScreenStations(
            locationStation.value,
            page,
            requestTag,
            object : TrainBusinessCallback<List<TrainStationScreenBean>>() {

                override fun dataSuccess(data: List<TrainStationScreenBean>?) {
                    loading3.postValue(false)
                    // `requestTag` here is the parameter, fixed when the request was sent. Only a
                    // reply to the latest tag may change the list.
                    if (requestTag != this@TrainStationScreenViewModel.requestTag) return
                    data?.let {
                        //只更新list内容，不替换list为新的list
                        stations.value?.clear()
                        stations.value?.addAll(it as ArrayList<TrainStationScreenBean>)
                    }
                    // The same list is posted again so observers are notified. When the data is
                    // null, this re-posts the unchanged previous contents.
                    stations.postValue(stations.value)
                }

                override fun dataError(data: TrainNetData?) {
                    loading3.postValue(false)
                    if (requestTag != this@TrainStationScreenViewModel.requestTag) return
                    // An error on the current request empties the list, so stale entries from an
                    // earlier station are not left on screen.
                    stations.value?.clear()
                    stations.postValue(stations.value)
                }
            })
    }

    /**
     * 根据经纬度定位城市
     */
    private fun locateCity(city: String, location: String) {
        repository.getLocationCity(city, location, object :
            ResultHandler<TrainLocationCityBean?>() {
            override fun handleSuccessMessage(bean: TrainLocationCityBean?) {
                bean?.let {
                    // 使用定位到的车站
                    if (it.resultList != null && it.resultList.isNotEmpty()) {
                        // Only the first result is used. An empty or null result list keeps the
                        // previous station.
                        locationStation.value = it.resultList[0].stationName
                    }
                }
                // Runs whether or not a station was found, so the list always loads.
                refresh(true)
            }

            override fun handleFailMessage(message: String?) {
                // A failed lookup still loads, using whatever station is already set.
                refresh(true)
            }
        })
    }

    fun refresh(loading: Boolean) {
        loadStations(pageIndex, requestTag, loading)
    }

    /**
     * 经纬度定位
     */
    fun locateAndLoad() {
        if (MapUtils.hasCity()) {
            val city = MapUtils.getLocCity()
            val lonLat = MapUtils.getLoclonLatString()
            locateCity(city, lonLat)
        } else {
            // Without a known city, no lookup is made and the current `locationStation` is loaded
            // directly.
            refresh(true)
        }
    }
}
