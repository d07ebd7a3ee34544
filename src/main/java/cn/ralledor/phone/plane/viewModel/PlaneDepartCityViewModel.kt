/*
 * Backs a flight departure-city picker. loadData first reads recent cities from the local
 * database, then requests the default site list over the network. The default response becomes
 * hot-city and letter-tagged PlaneDepartArea lists, posted through LiveData. bindDefaultSites then
 * fills the plain index collections before dataReady is posted. searchCity and loadSiteDetail each
 * make one request and post the parsed result, while saveRecentCity writes a chosen city back to
 * the database that loadRecentCities reads.
 */
package cn.ralledor.phone.plane.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import net.melsatia.DataCallback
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

class PlaneDepartCityViewModel(application: Application) : BaseViewModel(application) {
    var loaded: Boolean = false

    var cityName: String = ""
    var departDate: String = ""

    var cityCode: String = ""
    /**
     * Holds only the letters from the response, because it is filled before the fixed headings are
     * inserted into letters.
     */
    val indexTitles: MutableList<String> by lazy { mutableListOf<String>() }
    val letters: MutableList<String> by lazy { mutableListOf<String>() }
    /**
     * Keyed by each response letter and by each fixed heading, so every entry of letters has a
     * matching key here.
     */
    val areasByLetter: MutableMap<String, List<PlaneDepartArea>> by lazy { mutableMapOf() }
    val positions: MutableList<Int> by lazy { mutableListOf<Int>() }
    val letterIndex: MutableMap<String, Int> by lazy { mutableMapOf() }

    var selectedSite = MutableLiveData<PlaneCitiesSiteBean>()
    val recentAreas: MutableLiveData<List<PlaneDepartArea>> = MutableLiveData()
    val dataReady: MutableLiveData<Boolean> = MutableLiveData()
    val hotAreas: MutableLiveData<List<PlaneDepartArea>> = MutableLiveData()
    val letterAreas: MutableLiveData<List<PlaneDepartArea>> = MutableLiveData()
    val searchResults: MutableLiveData<List<PlaneCitiesSiteBean>> = MutableLiveData()
    /**
     * Deleting by name before inserting keeps a single row per city name, so choosing a city again
     * replaces its row instead of adding a duplicate. Database errors are printed and swallowed.
     */
    private fun replaceRecentCity(infoBean: PlaneCitiesInfoBean) {
        try {
            AppDatabase.getInstance().planeCitiesDao().deleteByName(infoBean.name)
            AppDatabase.getInstance().planeCitiesDao().insert(infoBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestDefaultSites() {
        // Loading is switched off in both callbacks, even when parsing the success body fails.
        loading.value = true
        helper.getDefaultDepart(object : DataCallback {
            override fun dataError(netResult: NetResult) {
                loading.value = false
                MyApplication.reportEvent(netResult.rawData)
            }

            override fun dataSuccess(netResult: NetResult) {
                loading.value = false
                var respond: PlaneSiteDefaultRespond? = null
                try {
                    respond = JsonUtils.fromJson(
                        netResult.data,
                        PlaneSiteDefaultRespond::class.java
                    )
                } catch (e: Exception) {
                    MyApplication.reportEvent(netResult.rawData)
                }
                // A parse failure leaves respond null, so no list is posted and dataReady is never
                // set for this request.
                if (respond != null) {
                    respond.hotcities?.let { cities ->
                        val hot = mutableListOf<PlaneDepartArea>()
                        cities.forEach {
                            // Hot entries carry no letter, unlike the letter-tagged entries built
                            // below.
                            hot.add(PlaneDepartArea(it.type, it.name, it.code, it.name))
                        }
                        hotAreas.postValue(hot)
                    }
                    respond.lettercities?.let { cities ->
                        val area = mutableListOf<PlaneDepartArea>()
                        cities.forEach {
                            // Flattens the groups into one list and tags each city with its group
                            // letter; groups A:[x, y] and B:[z] give [x(A), y(A), z(B)].
                            it.cities.forEach { it1 ->
                                area.add(
                                    PlaneDepartArea(
                                        it1.type, it1.name, it1.code, it1.name, it.letter
                                    )
                                )
                            }
                        }
                        letterAreas.postValue(area)
                    }
                    // Runs before dataReady is posted, so the index collections are already filled
                    // when observers react to it.
                    bindDefaultSites(respond)
                    dataReady.postValue(true)
                }
            }
        })
    }

    @Suppress("NAME_SHADOWING")
    private fun bindDefaultSites(respond: PlaneSiteDefaultRespond?) {
        respond?.let { respond ->
            indexTitles.clear()
            letters.clear()
            areasByLetter.clear()
            positions.clear()
            letterIndex.clear()
            respond.lettercities?.let { cities ->
                cities.forEach {
                    letters.add(it.letter)
                    val areas = mutableListOf<PlaneDepartArea>()
                    it.cities.forEach { area ->
                        areas.add(
                            PlaneDepartArea(
                                area.type,
                                area.name,
                                area.code,
                                area.name,
                                it.letter
                            )
                        )
                    }
                    areasByLetter[it.letter] = areas
                }
                indexTitles.addAll(letters)
                // Fixed headings placed before the letter groups
                letters.add(0, "我的位置")
                letters.add(1, "历史搜索")
                letters.add(2, "热门城市")
                letters.add(3, "字母索引")
                // The headings get empty lists, so looking up any entry of letters in
                // areasByLetter finds a key.
                areasByLetter["我的位置"] = mutableListOf()
                areasByLetter["历史搜索"] = mutableListOf()
                areasByLetter["热门城市"] = mutableListOf()
                areasByLetter["字母索引"] = mutableListOf()
            }
        }
    }

    fun searchCity(keyword: String) {
        helper.searchDepart(keyword,"",object : DataCallback {
            override fun dataError(netResult: NetResult) {
                // A request error, an empty city list and a parse exception all post null, so
                // observers must treat null as no results. A parsed response that is itself null
                // posts nothing.
                searchResults.postValue(null)
            }

            override fun dataSuccess(netResult: NetResult) {
                try {
                    val respond = JsonUtils.fromJson(
                        netResult.data,
                        PlaneCitiesSiteRespond::class.java
                    )
                    respond?.let {
                        if (it.citys.size > 0) {
                            searchResults.postValue(it.citys)
                        } else {
                            searchResults.postValue(null)
                        }
                    }
                }catch (e:Exception){
                    searchResults.postValue(null)
                }
            }

        })
    }

    private fun loadRecentCities() {
        try {
            // Runs on the calling thread and publishes with postValue. On an exception the stack
            // trace is printed and recentAreas keeps its previous value.
            val citys = AppDatabase.getInstance().planeCitiesDao().getRecent(8)
            citys?.let { allCitys ->
                val areas = mutableListOf<PlaneDepartArea>()
                allCitys.forEach {
                    areas.add(
                        PlaneDepartArea(
                            it.type,
                            it.name,
                            it.code, it.getCityname()
                        )
                    )
                }
                recentAreas.postValue(areas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadData() {
        // The database read finishes synchronously before the network request starts; the request
        // result arrives later through its callbacks.
        loadRecentCities()
        requestDefaultSites()
    }

    fun saveRecentCity(infoBean: PlaneCitiesInfoBean) {
        // The delete-then-insert runs on the shared background executor, so the caller does not
        // block on the database.
        BackgroundExecutor.getInstance().submit { replaceRecentCity(infoBean) }
    }

    fun loadSiteDetail() {
        // Sends the current cityCode and departDate, so both must be set before the call; their
        // empty defaults are otherwise sent as they are.
        helper.locateCity(cityCode, departDate, object : DataCallback {
            override fun dataError(netResult: NetResult) {
                MyApplication.reportEvent(netResult.rawData)
            }

            override fun dataSuccess(netResult: NetResult) {
                try {
                    val site = JsonUtils.fromJson(
                        netResult.data,
                        PlaneCitiesSiteBean::class.java
                    )
                    // A null parse result posts nothing, so selectedSite keeps whatever value it
                    // last held.
                    site?.let {
                        selectedSite.postValue(it)
                    }
                } catch (e: Exception) {
                    MyApplication.reportEvent(netResult.rawData)
                }
            }
        })
    }
}
