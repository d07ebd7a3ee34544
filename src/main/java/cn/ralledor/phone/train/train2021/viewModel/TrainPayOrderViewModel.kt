/*
 * Drives a train order's payment screen. refresh loads the order and its payment gateways into
 * observable fields and starts a countdown. payWith asks the backend for payment parameters for a
 * chosen gateway, and submitPay queries the payment status. Results reach the UI only through
 * LiveData and ObservableField values, never through return values. orderNo and payTime must be
 * set before any request, because every payment call sends them.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import app.popup.content.PopContent
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.bean.WayOfPay
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.train.train2021.bean.TrainPayInfo
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.transfer.ui.TransferOrderDetailActivity
import com.hmy.popwindow.PopItemAction
import org.json.JSONObject

class TrainPayOrderViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Sent with each payment request alongside orderNo; isPayTimeValid only checks that it is
     * non-empty.
     */
    var payTime: String? = null
    private var wayOfPayIndex: Int = 0
    /**
     * Raised while a status query is in flight and lowered by either of its callbacks.
     */
    private var paying: Boolean = false
    var orderNo: String? = null
    var groupOrderNo: String? = null

    private var payInfo: MutableLiveData<TrainPayInfo> = MutableLiveData<TrainPayInfo>()

    /**
     * Seconds left to pay, derived in loadPayInfo.
     */
    var countdown: MutableLiveData<Long> = MutableLiveData<Long>()

    val orderInfo: ObservableField<TrainPayInfo.OrderInfo> = ObservableField()

    val contentVisible: ObservableBoolean = ObservableBoolean(true)

    val selectedPosition: ObservableInt = ObservableInt()

    val wayOfPayList: MutableLiveData<ArrayList<WayOfPay>> = MutableLiveData<ArrayList<WayOfPay>>()

    val selectedWayOfPay: MutableLiveData<WayOfPay> = MutableLiveData<WayOfPay>()

    val payResult = MutableLiveData<String>()

    val payStatus = MutableLiveData<String>()

    val trainTimes = MutableLiveData<ArrayList<TrainTimeBean>>()

    /**
     * Both lists start empty so later code can clear and add to them in place instead of creating
     * new lists.
     */
    init {
        wayOfPayList.value = ArrayList<WayOfPay>()
        trainTimes.value = ArrayList<TrainTimeBean>()
    }


    /**
     * Starts the spinner with setValue, so it must be called on the main thread; both callbacks
     * hide it with postValue.
     */
    private fun loadPayInfo() {
        loading.value = true
        repository.getOrderPayWayList(orderNo, payTime, object : TrainBusinessCallback<TrainPayInfo>() {
            override fun dataError(data: TrainNetData?) {
                loading.postValue(false)
                MyApplication.reportEvent(data?.message)
            }

            override fun dataSuccess(info: TrainPayInfo?) {
                loading.postValue(false)
                info?.let {
                    payInfo.value = it
                    orderInfo.set(it.orderInfo)
                    // The gateway list is refilled in place and the same list object is re-posted,
                    // which is how observers learn of the change; a missing GateWayList keeps the
                    // old entries.
                    it.GateWayList?.let { t ->
                        wayOfPayList.value?.clear()
                        wayOfPayList.value?.addAll(t)
                        wayOfPayList.postValue(wayOfPayList.value)
                    }
                    selectedWayOfPay.value = it.defaultPay
                    // remaining pay time in seconds, falling back to 3 when already expired
                    var diff = (StringUtils.nullToEmpty(it.orderInfo.payTime).toLongOrNull() ?: 0L) / 1000
                    // payTime is read as milliseconds: "90000" becomes 90 seconds, a blank or
                    // non-numeric value becomes 0, and "-5000" becomes -5 and then 3.
                    if (diff < 0) {
                        diff = 3
                    }
                    countdown.value = diff
                }
            }
        })
    }

    fun isPaying(): Boolean = paying

    fun isPayTimeValid(): Boolean = StringUtils.isNotEmpty(StringUtils.nullToEmpty(payTime))

    fun refresh(){
        loadPayInfo()
    }

    /**
     * On success the backend's status string goes to payStatus unchanged; any error posts "0"
     * instead.
     */
    fun submitPay() {
        paying = true
        repository.queryOrderPayStatus(orderNo, payTime, object : TrainBusinessCallback<String>() {
            override fun dataError(data: TrainNetData?) {
                paying = false
                payStatus.postValue("0")
                data?.let {
                    MyApplication.reportEvent(it.message)
                }
            }

            override fun dataSuccess(s: String?) {
                paying = false
                payStatus.postValue(s)
            }
        })
    }

    /**
     * index must lie within wayOfPayList or get throws; a null list gives a null selection.
     */
    fun selectWayOfPay(index: Int) {
        selectedWayOfPay.value = wayOfPayList.value?.get(index)
    }


    fun setWayOfPayIndex(wayOfPayIndex: Int) {
        this.wayOfPayIndex = wayOfPayIndex
    }

    fun setPaying(paying: Boolean) {
        this.paying = paying
    }



    /**
     * Both callbacks clear the spinner first. On success the payment parameter string goes to
     * payResult.
     */
    fun payWith(item: WayOfPay) {
        loading.postValue(true)
        repository.createPayParams(orderNo, payTime, item, object : TrainBusinessCallback<String>() {

            override fun dataError(data: TrainNetData?) {
                loading.postValue(false)
                data?.let {
                    // A transfer status carries a JSON body. optString returns "" for missing
                    // keys, so a parse failure or an absent tipsMsg or groupOrderNo skips the
                    // dialog and falls through to reporting the message. The local groupOrderNo
                    // shadows the property, which stays unchanged.
                    if ("PAY_TRANSFER" == it.status) {
                        var transferData: JSONObject
                        var tipsMsg: String? = null
                        var groupOrderNo: String? = null
                        try {
                            transferData = JSONObject(it.data)
                            tipsMsg = transferData.optString("tipsMsg")
                            groupOrderNo = transferData.optString("groupOrderNo")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (StringUtils.isNotEmpty(tipsMsg) && StringUtils.isNotEmpty(groupOrderNo)) {
                            // Confirming opens the transfer order detail for the group order and
                            // then signals the screen to finish; cancel has no action.
                            dialog.postValue(
                                PopContent("温馨提示",
                                    tipsMsg, PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left),
                                    PopItemAction("确定", PopItemAction.PopItemStyle.Bottom_Right, {
                                        val bundle = Bundle()
                                        bundle.putSerializable("orderno", groupOrderNo)
                                        intentAssist.postValue(IntentAssist(TransferOrderDetailActivity::class.java, bundle))
                                        finishResult.postValue(null)
                                    })
                                ))
                            return
                        }
                    } else if ("OUTTIME_ERROR" == it.status) {
                        payStatus.postValue(it.status)
                        MyApplication.reportEvent(it.message)
                        return
                    }
                    MyApplication.reportEvent(it.message)
                }
            }

            override fun dataSuccess(s: String?) {
                loading.postValue(false)
                payResult.postValue(s)
            }
        })
    }






    fun getPayInfo() = payInfo







    /**
     * All four arguments are null until loadPayInfo has filled orderInfo. Non-empty results are
     * appended to the list created in init and the same list is re-posted; a null or empty result
     * leaves it as is.
     */
    fun loadTrainTimes() {
        repository.getTrainTimeTable(
            orderInfo.get()?.trainno,
            orderInfo.get()?.fromstation,
            orderInfo.get()?.tostation,
            orderInfo.get()?.onlyDepartDate,
            object : ResultHandler<List<TrainTimeBean>>() {

                override fun handleFailMessage(msg: String) {
                    MyApplication.reportEvent(msg)
                }

                override fun handleSuccessMessage(bean: List<TrainTimeBean>?) {
                    if (null != bean && !bean.isEmpty()) {
                        trainTimes.value?.addAll(bean)
                        trainTimes.postValue(trainTimes.value)
                    }
                }

                override fun dialogDissmiss(msg: String) {
                    loading.postValue(false)
                }

                override fun dialogShow(msg: String) {
                    loading.postValue(true)
                }

            })
    }


}
