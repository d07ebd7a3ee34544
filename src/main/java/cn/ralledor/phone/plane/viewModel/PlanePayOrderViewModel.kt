/*
 * Loads the payment options for one order, fetches the payment parameter for the way the user
 * picks, and then queries the payment result, handing every outcome to observers through LiveData.
 * orderId and payType are sent with every request, so set them before calling loadPayWays, pay or
 * queryPayResult. A successful list load refills payWays, selects its first entry, stores
 * originOrderNo and sets remainTime. errorMsg is shared by pay and queryPayResult, so observers
 * tell the cases apart by its value.
 */
package cn.ralledor.phone.plane.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.WayOfPay
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.plane.bean.PayParamRespond
import cn.ralledor.phone.plane.bean.PaymentPayResultRespond
import cn.ralledor.phone.plane.bean.PlanePayListRespond
import net.melsatia.DataCallback

/**
 * 机票支付页 ViewModel：负责倒计时、支付方式选择与支付结果查询。
 */
class PlanePayOrderViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Sent as the order key in every request.
     */
    var orderId: String? = null
    var originOrderNo: String? = null
    var tradeNo: String? = null
    var lastPayIndex = 0
    /**
     * True only while a queryPayResult request is waiting for its callback.
     */
    var paying = false

    /**
     * Sent with every request; defaults to 1.
     */
    var payType = 1
    val payList = MutableLiveData<PlanePayListRespond?>()
    val remainTime = MutableLiveData<Long?>()
    /**
     * Keeps the single ArrayList created in init, which is refilled in place rather than replaced.
     */
    val payWays = MutableLiveData<ArrayList<WayOfPay>?>()
    val selectedWay = MutableLiveData<WayOfPay?>()
    val payParam = MutableLiveData<String?>()
    /**
     * Carries "OUTTIME_ERROR" from pay, or a paystatus or "0" from queryPayResult.
     */
    val errorMsg = MutableLiveData<String?>()
    val balanceLoaded = MutableLiveData(false)

    init {
        payWays.value = ArrayList()
    }

    /** 支付单号：优先使用 originorderno，否则使用 orderId */
    fun effectiveOrderNo(): String {
        // An empty or null originOrderNo falls back to orderId, and a null orderId gives the text
        // "null".
        return if (!originOrderNo.isNullOrEmpty()) originOrderNo.toString() else orderId.toString()
    }

    private fun requestPayWays() {
        loading.value = true
        helper.getPayList(orderId, payType, object : DataCallback {
            // On error, only the spinner is turned off, so the list, selection and timer keep
            // their previous values.
            override fun dataError(netMsg: NetResult) {
                loading.postValue(false)
                MyApplication.reportEvent(netMsg.rawData)
            }

            override fun dataSuccess(netResult: NetResult) {
                loading.postValue(false)
                val respond = try {
                    JsonUtils.fromJson(netResult.data, PlanePayListRespond::class.java)
                } catch (e: Exception) {
                    MyApplication.reportEvent(netResult.rawData)
                    // A response that fails to parse leaves all state unchanged.
                    return
                }

                payList.value = respond
                balanceLoaded.postValue(true)
                // When payinfos is null the old list and selection are kept.
                respond.payinfos?.let { ways ->
                    payWays.value?.apply {
                        clear()
                        addAll(ways)
                    }
                    // The list was changed in place, which LiveData cannot detect, so it is posted
                    // again to notify observers.
                    payWays.postValue(payWays.value)
                    selectWay(0)
                }

                // Overwritten on every successful load, so it can become null again.
                originOrderNo = respond.originorderno
                // A negative remaining time becomes 3, so -1 gives 3 and 900 stays 900.
                val remain = if (respond.remaintime < 0) 3L else respond.remaintime.toLong()
                remainTime.value = remain
            }
        })
    }

    fun selectWay(index: Int) {
        val list = payWays.value ?: return
        // An index past the end is ignored, so selecting 0 on an empty list keeps the previous
        // selection.
        if (list.size > index) {
            selectedWay.value = list[index]
        }
    }

    fun pay(way: WayOfPay) {
        loading.postValue(true)
        helper.getPayParam(orderId, payType, way.id.toString(), object : DataCallback {
            override fun dataError(netMsg: NetResult) {
                loading.postValue(false)
                MyApplication.reportEvent(netMsg.rawData)
                // Only the timeout message reaches the UI; other errors are only reported.
                if ("OUTTIME_ERROR" == netMsg.fallbackMessage) {
                    errorMsg.postValue(netMsg.fallbackMessage)
                }
            }

            override fun dataSuccess(netResult: NetResult) {
                loading.postValue(false)
                try {
                    val respond = JsonUtils.fromJson(netResult.data, PayParamRespond::class.java)
                    payParam.postValue(respond.param)
                } catch (e: Exception) {
                    MyApplication.reportEvent(netResult.rawData)
                    // A parse failure also surfaces the timeout message if the response carries
                    // it.
                    if ("OUTTIME_ERROR" == netResult.fallbackMessage) {
                        errorMsg.postValue(netResult.fallbackMessage)
                    }
                }
            }
        })
    }

    fun loadPayWays() {
        requestPayWays()
    }

    fun queryPayResult() {
       paying  = true
        helper.getPayResult(
            orderId, payType, object : DataCallback {
                override fun dataError(netMsg: NetResult) {
                    paying  = false
                    // "0" stands for a failed query, both on a network error and on a parse
                    // failure below.
                    errorMsg.postValue("0")
                    MyApplication.reportEvent(netMsg.rawData)
                }
                override fun dataSuccess(netResult: NetResult) {
                    paying  = false
                    try {
                        val respond =
                            JsonUtils.fromJson(netResult.data, PaymentPayResultRespond::class.java)
                        errorMsg.postValue(respond.paystatus)
                    } catch (e: Exception) {
                        errorMsg.postValue("0")
                        MyApplication.reportEvent(netResult.rawData)
                    }
                }
            })
    }
}
