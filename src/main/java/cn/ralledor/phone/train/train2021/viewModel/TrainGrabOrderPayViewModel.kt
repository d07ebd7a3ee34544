/*
 * Backs a grab-ticket order payment screen. loadData fetches the pay info and the remind list,
 * publishing the order, pay-way list, default pay way and an optional countdown through LiveData
 * and an ObservableField. payWithWay then requests pay parameters for a chosen way and posts them
 * to grabResult, while confirmPay queries the payment outcome into status. Both calls read orderId
 * and the transId held in orderInfo, which stays null until loadPayInfo has succeeded. Failures
 * surface as the status values "OUTTIME_ERROR" or "0".
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.WayOfPay
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.train.train2021.bean.GrabTrainPayInfo
import cn.ralledor.phone.train.train2021.bean.RemindInfo
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData

class TrainGrabOrderPayViewModel(application: Application) : BaseViewModel(application) {


    var orderId: String? = null
    var orderNo: String? = null
    /**
     * When true, loadPayInfo never sets countdown, even if the order has a payTime.
     */
    var isNeedPayTime = false
    /**
     * True while the confirmPay status query is outstanding, and reset to false in both of its
     * callbacks.
     */
    var isPaying = false
    private var price = "64.50"//预定支付金额yuan
    var extraInfo = ""//自定义字段信息
    var payInfo: MutableLiveData<GrabTrainPayInfo> = MutableLiveData()
    var countdown = MutableLiveData<Long>()
    val orderInfo = ObservableField<GrabTrainPayInfo.OrderInfo>()
    val payWayList = MutableLiveData<ArrayList<WayOfPay>>(arrayListOf())
    val selectedPayWay = MutableLiveData<WayOfPay>()
    val grabResult = MutableLiveData<String>()
    val status = MutableLiveData<String>()
    val remindInfo = MutableLiveData<List<RemindInfo>>()


    private fun loadPayInfo() {
        // Uses value rather than postValue, so loadPayInfo must run on the main thread; the
        // callbacks clear the flag with postValue instead.
        loading.value = true
        repository.queryGrabPayWayList(orderId, extraInfo,object : TrainBusinessCallback<GrabTrainPayInfo>() {
            override fun dataError(data: TrainNetData?) {
                loading.postValue(false)
                // Every failure here posts "OUTTIME_ERROR", whatever the server's own status, and
                // shows the server message as the title.
                title.postValue(data?.message)
                status.postValue("OUTTIME_ERROR")
            }

            override fun dataSuccess(info: GrabTrainPayInfo?) {
                loading.postValue(false)
                if(info!=null){
                    payInfo.value = info
                    orderInfo.set(info.grabOrderInfo)
                    info.payWayList?.let {
                        // The existing list is cleared and refilled in place, for example three
                        // old entries replaced by two new ones, then reposted, because changing
                        // the list alone does not notify observers.
                        payWayList.value?.clear()
                        payWayList.value?.addAll(it)
                        payWayList.postValue(payWayList.value)
                    }
                    selectedPayWay.value = info.defaultPay
                    // The countdown starts only when isNeedPayTime is false and the order carries a
                    // payTime.
                    if (!isNeedPayTime && StringUtils.isNotEmpty(info.grabOrderInfo.payTime)) {
                        countdown.value = info.grabOrderInfo.getPayTime()
                    }
                }
            }
        })
    }


    fun confirmPay() {
        isPaying = true
        repository.queryGrabPayStatus(orderId, orderInfo.get()?.transId, object : TrainBusinessCallback<String>() {
            override fun dataError(data: TrainNetData?) {
                isPaying = false
                // Any failure maps to "0", and the message is reported only when data is non-null.
                status.postValue("0")
                if (data != null) {
                    MyApplication.reportEvent(data.message)
                }
            }

            override fun dataSuccess(s: String?) {
                isPaying = false
                status.postValue(s)
            }

        })
    }

    fun selectPayWay(i: Int) {
        // i must be a valid index into the current pay-way list, or get throws.
        selectedPayWay.value = payWayList.value?.get(i)
    }

    fun payWithWay(item: WayOfPay) {
        loading.postValue(true)
        repository.createGrabPayParams(orderId, orderInfo.get()?.transId,item,object : TrainBusinessCallback<String>() {
            override fun dataError(data: TrainNetData?) {
                loading.postValue(false)

                if (data != null) {
                    MyApplication.reportEvent(data.message)
                    // Only these two server statuses become "OUTTIME_ERROR"; other failures just
                    // clear loading and report the message.
                    if ("OUTTIME_ERROR" == data.status || "1000" == data.status) {
                        status.postValue("OUTTIME_ERROR")
                    }
                }
            }

            override fun dataSuccess(s: String?) {
                loading.postValue(false)
                grabResult.postValue(s)

            }

        })
    }

    fun loadRemindInfo() {
        // Failures are ignored, and a null list is not posted, so remindInfo keeps its previous
        // value.
        repository.getRemindList(12,object :TrainBusinessCallback<List<RemindInfo>>(){
            override fun dataError(data: TrainNetData?) {
            }

            override fun dataSuccess(info: List<RemindInfo>?) {
                info?.run {
                    remindInfo.postValue(this)
                }
            }

        })
    }

    fun loadData(){
        // Both requests start at once, and their callbacks may arrive in either order.
        loadPayInfo()
        loadRemindInfo()
    }

}
