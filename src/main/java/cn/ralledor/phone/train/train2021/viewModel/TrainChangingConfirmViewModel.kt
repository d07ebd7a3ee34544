/*
 * Backs the ticket-change confirmation step. The screen fills trainData, seatPriceStock,
 * changingPre and orderToken. loadTrainTimes and loadRemindInfo fetch the timetable for the chosen
 * train and the reminder texts. submitChange turns those inputs into a change order request and
 * posts the reply to ticketResult. queryChangeResult then reads the change order id from
 * ticketResult and posts the status string to resultMessage. Because postValue delivers later on
 * the main thread, queryChangeResult sees a new result only after that delivery.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData

import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.train.train2021.bean.ChangingPre
import cn.ralledor.phone.train.train2021.bean.ChangingTicketResult
import cn.ralledor.phone.train.train2021.bean.RemindInfo
import cn.ralledor.phone.train.train2021.bean.TicketChangeCreateOrderParams
import cn.ralledor.phone.train.train2021.bean.TicketChangePassenger
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData

class TrainChangingConfirmViewModel(application: Application) : BaseViewModel(application) {

    var orderNo: String? = null

    val trainData: MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata> =
        MutableLiveData()

    val seatPriceStock: MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks> =
        MutableLiveData()

    val changingPre: MutableLiveData<ChangingPre> = MutableLiveData()

    val passengerCount: ObservableInt = ObservableInt(0)

    var orderToken: String = ""

    val trainTimeList: MutableLiveData<ArrayList<TrainTimeBean>> = MutableLiveData()

    /**
     * Starts trainTimeList as an empty list so loadTrainTimes can append to it through value
     * without getting null.
     */
    init {
        trainTimeList.value = arrayListOf()
    }

    val ticketResult: MutableLiveData<ChangingTicketResult> = MutableLiveData()

    val resultMessage: MutableLiveData<String> = MutableLiveData()

    val remindInfos: MutableLiveData<List<RemindInfo>> = MutableLiveData()


    fun loadRemindInfo() {
        // Failures are ignored and leave remindInfos unchanged; a null list is also skipped.
        repository.getRemindList(6, object : TrainBusinessCallback<List<RemindInfo>>() {
            override fun dataError(
                data: TrainNetData?
            ) {

            }

            override fun dataSuccess(
                list: List<RemindInfo>?
            ) {
                if (list != null) {
                    remindInfos.postValue(list as List<RemindInfo>)
                }
            }
        })
    }


    fun loadTrainTimes() {
        // All four lookup values come from trainData and are sent as null when it is unset.
        repository.getTrainTimeTable(
            trainData.value?.trainNo,
            trainData.value?.departStation,
            trainData.value?.arriveStation,
            trainData.value?.departdate,
            object : ResultHandler<List<TrainTimeBean>?>() {
                override fun dialogDissmiss(msg: String) {
                    loading.postValue(false)
                }

                override fun dialogShow(msg: String) {
                    loading.postValue(true)
                }

                // Failures only go to reportEvent; trainTimeList is left as it was.
                override fun handleFailMessage(msg: String) {
                    MyApplication.reportEvent(msg)
                }

                override fun handleSuccessMessage(bean: List<TrainTimeBean>?) {
                    if (!bean.isNullOrEmpty()) {
                        // Each success appends to the existing list instead of replacing it, then
                        // posts the same list instance so observers are notified.
                        trainTimeList.value?.addAll(bean)
                        trainTimeList.postValue(trainTimeList.value)
                    }
                }
            })
    }


    fun submitChange() {
        // Returns before raising loading when the train or the seat class is missing, so no
        // request is sent.
        if (trainData.value == null || seatPriceStock.value == null) return

        loading.postValue(true)
        val passengerList = mutableListOf<TicketChangePassenger>()
        // Builds one TicketChangePassenger per passenger in changingPre, priced from the selected
        // seat class; with no changingPre the list is empty.
        changingPre.value?.let {
            it.passengerList.forEach { passenger ->
                val passengerPrice =
                    passenger.getShowPriceString(seatPriceStock.value)
                passengerList.add(TicketChangePassenger(passenger.ticketId, passengerPrice))
            }
        }

        // allowNoSeat is always sent as false.
        val ticketChangeCreateOrderParams = TicketChangeCreateOrderParams(
            chooseSeats = orderToken, trainNo = trainData.value?.trainNo,
            trainId = trainData.value?.trainId,
            depTime = trainData.value?.departTime, depDate = trainData.value?.departdate,
            seatClassName = seatPriceStock.value?.seatClazz,
            accessIdCard = trainData.value?.accessIdCard, allowNoSeat = false,
            fromStation = trainData.value?.departStation,
            toStation = trainData.value?.arriveStation, arrDate = trainData.value?.arrivedate,
            arrTime = trainData.value?.arriveTime, passengerList = passengerList
        )

        // The order number comes from changingPre, not from the orderNo property.
        repository.changeTicket(
            changingPre.value?.orderNo,
            ticketChangeCreateOrderParams,
            object : TrainBusinessCallback<ChangingTicketResult>() {
                override fun dataError(
                    netMsg: TrainNetData
                ) {
                    // On failure ticketResult is not posted, so queryChangeResult still uses any
                    // earlier result.
                    loading.postValue(false)
                    MyApplication.reportEvent(netMsg.message)
                }

                override fun dataSuccess(data: ChangingTicketResult) {
                    loading.postValue(false)
                    ticketResult.postValue(data)
                }
            }
        )
    }

    fun queryChangeResult() {
        repository.getChangeStatus(
            ticketResult.value?.changeOrderId,
            object : TrainBusinessCallback<String>() {
                override fun dataError(data: TrainNetData?) {
                    // Failure posts null so observers can tell it apart from a returned status
                    // string.
                    resultMessage.postValue(null)
                }

                override fun dataSuccess(bean: String) {
                    resultMessage.postValue(bean)
                }
            }
        )
    }

}
