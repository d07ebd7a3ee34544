/*
 * Drives the flight detail screen and the start of an order. setCabins stores the cabin-list
 * response and copies its economy and business cabins into plain lists. submitOrder posts an
 * IntentAssist for the login screen, with the value 99, when no client token exists; otherwise it
 * calls checkFlight with the supplier code and flight id taken from cabinList. A check result of
 * type "0" goes on to prepareOrder, and any other result is posted to flightCheck. A successful
 * prepare is packed into a Bundle and posted as an IntentAssist for the apply-order screen.
 */
package cn.ralledor.phone.plane.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import net.melsatia.DataCallback
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.plane.bean.PlaneCabinListRespond
import cn.ralledor.phone.plane.bean.PlaneEconomyCabinsBean
import cn.ralledor.phone.plane.bean.PlaneFlightCheckRespond
import cn.ralledor.phone.plane.bean.PlaneOrderPrepareRespond
import cn.ralledor.phone.plane.ui.PlaneApplyOrderActivity
import cn.ralledor.phone.user.ui.UserLoginAcitivty
import session.SessionStore

class PlaneDetailViewModel(application: Application) : BaseViewModel(application) {

    var departCityName = ""
    var reachCityName = ""
    var departDate = ""
    var reachCode = ""
    var priceId = ""
    val economyCabins: MutableList<PlaneEconomyCabinsBean> by lazy { mutableListOf() }
    val businessCabins: MutableList<PlaneEconomyCabinsBean> by lazy { mutableListOf() }
    var cabinList = MutableLiveData<PlaneCabinListRespond>()
    var flightCheck = MutableLiveData<PlaneFlightCheckRespond>()

    private fun checkFlight() {
        loading.value = true
        // Reads cabinList.value directly; until a posted value has landed it is null, and empty
        // strings are sent instead.
        helper.checkFlight(
            cabinList.value?.suppliercode ?: "",
            cabinList.value?.flightid ?: "",
            "0",
            object : DataCallback {
                override fun dataError(netResult: NetResult) {
                    loading.value = false
                    MyApplication.reportEvent(netResult.rawData)
                }

                override fun dataSuccess(netResult: NetResult) {
                    loading.value = false
                    var respond: PlaneFlightCheckRespond? = null
                    try {
                        respond = JsonUtils.fromJson(
                            netResult.data,
                            PlaneFlightCheckRespond::class.java
                        )
                    } catch (e: Exception) {
                        MyApplication.reportEvent(netResult.rawData)
                    }
                    respond?.let {
                        // Only type "0" continues straight to prepareOrder; any other type hands
                        // the whole check response to flightCheck observers.
                        if (it.type == "0") {
                            prepareOrder()
                        } else {
                            flightCheck.postValue(it)
                        }
                    }
                }
            })
    }

    fun submitOrder() {
        // Login state is judged only by whether the session holds a client token.
        val hasLogin = SessionStore.getInstance().hasClientToken()
        if (!hasLogin) {
            intentAssist.postValue(
                IntentAssist(UserLoginAcitivty::class.java, 99)
            )
        } else {
            checkFlight()
        }
    }

    fun prepareOrder() {
        loading.value = true
        helper.prepareOrder(
            cabinList.value?.suppliercode ?: "",
            cabinList.value?.flightid ?: "",
            priceId, { },
            object : DataCallback {
                override fun dataError(netResult: NetResult) {
                    MyApplication.reportEvent(netResult.rawData)
                    loading.value = false
                }

                override fun dataSuccess(netResult: NetResult) {
                    loading.value = false
                    var respond: PlaneOrderPrepareRespond? = null
                    try {
                        respond = JsonUtils.fromJson(
                            netResult.data,
                            PlaneOrderPrepareRespond::class.java
                        )
                    } catch (e: Exception) {
                        MyApplication.reportEvent(netResult.rawData)
                        // Returning here prevents the null branch below from reporting the same
                        // raw data a second time.
                        return
                    }
                    // A response that parses to null is reported too, so both kinds of parse
                    // failure reach reportEvent while only a real response opens the next screen.
                    respond?.let { openApplyOrder(it) } ?: MyApplication.reportEvent(netResult.rawData)
                }
            })
    }

    private fun openApplyOrder(respond: PlaneOrderPrepareRespond?) {
        val bundle = Bundle()
        bundle.putString("departcityname", departCityName)
        bundle.putString("reachcityname", reachCityName)
        bundle.putString("suppliercode", cabinList.value?.suppliercode)
        bundle.putString("flightid", cabinList.value?.flightid)
        bundle.putString("priceid", priceId)
        bundle.putString("departdate", departDate)
        // The prepare response is stored whole through putSerializable, so its type must be
        // Serializable for the Bundle to carry it.
        bundle.putSerializable("orderdate", respond)
        intentAssist.postValue(
            IntentAssist(PlaneApplyOrderActivity::class.java, bundle)
        )
    }

    fun setCabins(respond: PlaneCabinListRespond) {
        // postValue updates cabinList asynchronously while the two lists below are replaced at
        // once, so the lists are current before cabinList.value is.
        cabinList.postValue(respond)
        // Each list is cleared before it is filled, so every call replaces the previous cabins
        // instead of appending to them.
        economyCabins.clear()
        economyCabins.addAll(respond.economycabins)
        businessCabins.clear()
        businessCabins.addAll(respond.businesscabins)
    }
}
