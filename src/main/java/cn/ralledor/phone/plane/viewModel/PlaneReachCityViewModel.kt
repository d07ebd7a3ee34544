/*
 * Backs the arrival-city picker. loadData first reads recent cities from the local database, then
 * requests the hot and letter-grouped cities for departCode and arriveCode. It converts every
 * entry to PlaneDepartArea and rebuilds the letter index (letters, sectionList, cityMap) before
 * posting loadFinished. searchCities posts keyword matches, or null when there are none.
 * saveHistoryCity stores a picked city on a background executor, deleting entries with the same
 * name before inserting it.
 */
package cn.ralledor.phone.plane.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.PlaneDepartArea
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.BackgroundExecutor
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean
import cn.ralledor.phone.plane.bean.PlaneCitiesSiteBean
import cn.ralledor.phone.plane.bean.PlaneCitiesSiteRespond
import cn.ralledor.phone.plane.bean.PlaneSiteDefaultRespond
import com.dorraro.AppDatabase
import net.melsatia.DataCallback

/**
 *
 * 描述： 机票到达城市选择页
 */
class PlaneReachCityViewModel(application: Application) : BaseViewModel(application) {

    var initialized = false
    /**
     * Sent with both the default-site request and the search request, so set it and arriveCode
     * before loadData or searchCities.
     */
    var departCode = ""
    var arriveCode = ""
    var curCity = ""

    /**
     * Holds only the server's group letters, in server order, without the four fixed headers.
     */
    val sectionList: MutableList<String> by lazy { mutableListOf() }
    /**
     * Holds the four fixed headers followed by the group letters: server groups A and B give
     * [我的位置, 历史搜索, 热门城市, 字母索引, A, B].
     */
    val letters: MutableList<String> by lazy { mutableListOf() }
    /**
     * Maps each letter to its cities and each fixed header to an empty list; a repeated letter
     * overwrites the earlier group.
     */
    val cityMap: MutableMap<String, List<PlaneDepartArea>> by lazy { mutableMapOf() }
    val offsetList: MutableList<Int> by lazy { mutableListOf() }
    val letterPositions: MutableMap<String, Int> by lazy { mutableMapOf() }

    val historyCities = MutableLiveData<List<PlaneDepartArea>?>()
    val loadFinished = MutableLiveData<Boolean?>()
    val hotCities = MutableLiveData<List<PlaneDepartArea>?>()
    val letterCities = MutableLiveData<List<PlaneDepartArea>?>()
    /**
     * Null means an error, a parse failure or an empty result, because all three are posted the
     * same way.
     */
    val searchResults = MutableLiveData<List<PlaneCitiesSiteBean>?>()

    fun saveHistoryCity(infoBean: PlaneCitiesInfoBean) {
        // The database write runs off the caller's thread, and its errors are only printed inside
        // saveCityInfo.
        BackgroundExecutor.getInstance().submit { saveCityInfo(infoBean) }
    }

    /**
     * 入口：加载历史/热门/字母索引。
     */
    fun loadData() {
        // History is read on the calling thread before the network request starts.
        loadHistoryCities()
        requestDefaultSites()
    }

    private fun requestDefaultSites() {
        loading.value = true
        helper.getDefaultArrive(
            departCode, arriveCode,
            object : DataCallback {
                override fun dataError(netMsg: NetResult) {
                    loading.value = false
                    MyApplication.reportEvent(netMsg.rawData)
                }

                override fun dataSuccess(netResult: NetResult) {
                    loading.value = false
                    // A parse failure yields null, so nothing is posted and loadFinished is never
                    // set.
                    val respond = try {
                        JsonUtils.fromJson(netResult.data, PlaneSiteDefaultRespond::class.java)
                    } catch (e: Exception) {
                        MyApplication.reportEvent(netResult.rawData)
                        null
                    }
                    respond?.let {
                        // Hot cities pass name as both the second and fourth constructor argument.
                        it.hotcities?.let { list ->
                            hotCities.postValue(list.map { item ->
                                PlaneDepartArea(
                                    item.type,
                                    item.name,
                                    item.code,
                                    item.name
                                )
                            })
                        }
                        // Flattens every letter group into one list and tags each city with its
                        // group letter.
                        it.lettercities?.let { list ->
                            val areaList = list.flatMap { lgGroup ->
                                lgGroup.cities.map { city ->
                                    PlaneDepartArea(
                                        city.type,
                                        city.name,
                                        city.code,
                                        city.name,
                                        lgGroup.letter
                                    )
                                }
                            }
                            letterCities.postValue(areaList)
                        }
                        // The index is built before loadFinished is posted, so observers reacting
                        // to it see filled structures.
                        buildLetterIndex(it)
                        loadFinished.postValue(true)
                    }
                }
            })
    }

    private fun loadHistoryCities() {
        try {
            // A null result posts nothing, and history entries take cityname as the fourth
            // argument where server entries repeat name.
            AppDatabase.getInstance().planeCitiesDao().getRecent(8)?.let {
                val hostList = mutableListOf<PlaneDepartArea>()
                it.forEach { city ->
                    hostList.add(
                        PlaneDepartArea(city.type, city.name, city.code, city.cityname)
                    )
                }
                historyCities.postValue(hostList)
            }
        } catch (e: Exception) {
            // Database failures are only printed, and historyCities keeps its previous value.
            e.printStackTrace()
        }
    }

    private fun buildLetterIndex(respond: PlaneSiteDefaultRespond?) {
        respond?.let {
            // All five structures are cleared first, so reloading does not pile up duplicate
            // letters.
            sectionList.clear()
            letters.clear()
            cityMap.clear()
            offsetList.clear()
            letterPositions.clear()

            // If lettercities is null, the structures stay empty and even the fixed headers are
            // not added.
            it.lettercities?.let { list ->
                list.forEach { cities ->
                    letters.add(cities.letter)
                    val areaList = cities.cities.map { city ->
                        PlaneDepartArea(
                            city.type,
                            city.name,
                            city.code,
                            city.name,
                            cities.letter
                        )
                    }
                    cityMap[cities.letter] = areaList
                }
                // Copied before the headers are inserted, so sectionList never contains them.
                sectionList.addAll(letters)
                // The headers take positions 0 to 3 in this order, pushing the group letters back
                // by four.
                letters.add(0, "我的位置")
                letters.add(1, "历史搜索")
                letters.add(2, "热门城市")
                letters.add(3, "字母索引")
                cityMap["我的位置"] = arrayListOf()
                cityMap["历史搜索"] = arrayListOf()
                cityMap["热门城市"] = arrayListOf()
                cityMap["字母索引"] = arrayListOf()
            }
        }
    }

    /**
     * 关键字搜索到达城市。
     */
    fun searchCities(keyword: String) {
        // Unlike loadData, this does not toggle the loading flag.
        helper.searchArrive(keyword, departCode, arriveCode,
            object : DataCallback {
                override fun dataError(netMsg: NetResult) {
                    searchResults.postValue(null)
                }

                override fun dataSuccess(netResult: NetResult) {
                    val respond = try {
                        JsonUtils.fromJson(netResult.data, PlaneCitiesSiteRespond::class.java)
                    } catch (e: Exception) {
                        searchResults.postValue(null)
                        // The failure is posted here, and the null result skips the block below,
                        // so only one value is posted.
                        null
                    }
                    respond?.let {
                        // An empty list is posted as null as well.
                        if (it.citys.size > 0)
                            searchResults.postValue(it.citys)
                        else
                            searchResults.postValue(null)
                    }
                }
            })
    }

    // 保存历史城市数据
    companion object {
        /**
         * Deleting by the bean's name before inserting it avoids a second history entry for a city
         * already saved.
         */
        private fun saveCityInfo(infoBean: PlaneCitiesInfoBean) {
            try {
                AppDatabase.getInstance().planeCitiesDao()
                    .deleteByName(infoBean.name)

                AppDatabase.getInstance().planeCitiesDao()
                    .insert(infoBean)
            } catch (e1: Exception) {
                // Errors from either the delete or the insert are only printed.
                e1.printStackTrace()
            }
        }
    }
}
