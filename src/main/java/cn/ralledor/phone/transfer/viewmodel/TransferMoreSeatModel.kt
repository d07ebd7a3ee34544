/*
 * ViewModel for choosing one seat on each leg of a two-leg transfer and then applying for the
 * order. The screen sets the train number, date, departure and destination, and queryMoreSeats
 * loads a TransferMoreSeatBean into seatBean. The chosen seats are stored in firstSeat and
 * secondSeat, and refreshTotalPrice sums their prices. buildSeatApplyInfos turns the chosen seats
 * and the journeys in seatBean into request entries, which submitTransfer sends with the order
 * number. On success, submitTransfer posts a navigation to TransferApplyOrderActivity.
 */
package cn.ralledor.phone.transfer.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.DecimalUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.transfer.bean.SeatInnerApplyInfo
import cn.ralledor.phone.transfer.bean.SeatInnerInfoList
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean
import cn.ralledor.phone.transfer.bean.TransferMoreSeatBean
import cn.ralledor.phone.transfer.ui.TransferApplyOrderActivity
import net.melsatia.DataCallback

class TransferMoreSeatModel(application: Application) : BaseViewModel(application) {

    /**
     * 第一段行程座位
     */
    private var firstSeat: SeatInnerInfoList? = null

    /**
     * 第二段行程座位
     */
    private var secondSeat: SeatInnerInfoList? = null

    /**
     * Departure and destination are not sent in any request here. submitTransfer only copies them
     * into the navigation bundle.
     */
    private var departure = ""

    private var destination = ""


    /**
     * These are the query keys for searchDetail. They stay empty until setTrainNo and setDate are
     * called, so set them before queryMoreSeats.
     */
    private var trainNo = ""
    private var date = ""

    /**
     * Holds null after a failed query or a parse failure. submitTransfer and buildSeatApplyInfos
     * both read its current value.
     */
    private val seatBean = MutableLiveData<TransferMoreSeatBean>()

    private val totalPrice = ObservableField<String>("--")


    /**
     * Only starts the home-page request. HomePageInitCallback writes the session account from the
     * result.
     */
    fun init() {
        requestHomePage()
    }

    private fun requestHomePage() {
        val homePageCallback = HomePageInitCallback()
        repository.getHomePageInit(homePageCallback)
    }

    fun queryMoreSeats() {
        // setValue must run on the main thread, so queryMoreSeats has to be called from it. The
        // callbacks use postValue.
        loading.setValue(true)
        service.searchDetail(trainNo, date, object : DataCallback {
            override fun dataError(netResult: NetResult?) {
                loading.postValue(false)
                seatBean.postValue(null)
            }

            override fun dataSuccess(netResult: NetResult) {
                loading.postValue(false)
                try {
                    val json = JsonUtils.fromJson(netResult.data, TransferMoreSeatBean::class.java)
                    seatBean.postValue(json)
                } catch (e: Exception) {
                    seatBean.postValue(null)
                }
            }
        })
    }


    fun setSecondSeat(secondSeat: SeatInnerInfoList?) {
        this.secondSeat = secondSeat
    }

    /**
     * Starts from "0" and adds each chosen seat's price through DecimalUtils.sum. Only the exact
     * string "0", as when no seat is chosen, is shown as "--". The seat setters do not call this,
     * so call it after changing either seat.
     */
    fun refreshTotalPrice() {
        var price = "0"
        firstSeat?.let {
            price = DecimalUtils.sum(price, it.price)
        }
        secondSeat?.let {
            price = DecimalUtils.sum(price, it.price)
        }
        totalPrice.set(if (price == "0") "--" else price)
    }

    /**
     * On success, the parsed order is bundled with the bean's infostr and totaltimechinese and
     * with the departure and destination fields. No navigation is posted if seatBean is null. A
     * parse exception is reported with the raw data, and loading is cleared again.
     */
    fun submitTransfer(orderNo: String?, seatinfo: MutableList<SeatInnerApplyInfo>) {
        loading.postValue(true)
        service.fillOrder(orderNo, seatinfo, object : DataCallback {
            override fun dataError(netResult: NetResult?) {
                MyApplication.reportEvent(netResult?.rawData)
                loading.postValue(false)
            }

            override fun dataSuccess(netResult: NetResult?) {
                loading.postValue(false)
                try {
                    val json = JsonUtils.fromJson(
                        netResult?.data,
                        TransferApplyOrderBean::class.java
                    )
                    val moreSeatBean = seatBean.value
                    moreSeatBean?.let { bean ->
                        val bundle = Bundle()
                        bundle.putSerializable("applyorder", json)
                        bundle.putString("infostr", bean.infostr)
                        bundle.putString("totaltime", bean.totaltimechinese)
                        bundle.putString("departure", departure)
                        bundle.putString("destination", destination)
                        intentAssist.postValue(
                            IntentAssist(
                                TransferApplyOrderActivity::class.java, bundle
                            )
                        )
                    }

                } catch (e: Exception) {
                    MyApplication.reportEvent(netResult?.rawData)
                    loading.postValue(false)
                }
            }

        })
    }


    /**
     * Adds an entry only for each chosen seat, first leg before second. Each entry takes the layer
     * number and traffic type from the matching journey, or falls back to leg 1 or 2 and "". For
     * example, with only a second seat chosen and seatBean null, the list is one entry of "2", ""
     * and that seat's seatcode.
     */
    fun buildSeatApplyInfos(): MutableList<SeatInnerApplyInfo> {
        val seatInfos = mutableListOf<SeatInnerApplyInfo>()
        val trSeat = seatBean.value

        val firstJourney = trSeat?.getFirstJourney()
        val secondJourney = seatBean.value?.getSecondJourney()
        firstSeat?.let {
            // 无行程信息时按第 1 段处理
            val layerNum = (firstJourney?.layernum ?: 1).toString()
            val layerType = firstJourney?.traffictype ?: ""
            val seatInfo = SeatInnerApplyInfo(layerNum, layerType, it.seatcode)
            seatInfos.add(seatInfo)
        }
        secondSeat?.let {
            // 无行程信息时按第 2 段处理
            val layerNum = (secondJourney?.layernum ?: 2).toString()
            val layerType = secondJourney?.traffictype ?: ""
            val seatInfo = SeatInnerApplyInfo(layerNum, layerType, it.seatcode)
            seatInfos.add(seatInfo)
        }
        return seatInfos
    }


    fun getSeatBean(): MutableLiveData<TransferMoreSeatBean> {
        return seatBean
    }

    fun getTotalPrice(): ObservableField<String> {
        return totalPrice
    }


    fun getFirstSeat(): SeatInnerInfoList? {
        return firstSeat
    }

    fun setFirstSeat(firstSeat: SeatInnerInfoList?) {
        this.firstSeat = firstSeat
    }

    fun setTrainNo(trainNo: String) {
        this.trainNo = trainNo
    }

    fun setDate(date: String) {
        this.date = date
    }

    fun getSecondSeat(): SeatInnerInfoList? {
        return secondSeat
    }

    fun setDeparture(departure: String) {
        this.departure = departure
    }

    fun setDestination(destination: String) {
        this.destination = destination
    }

    fun getDeparture(): String {
        return departure
    }

    fun getDestination(): String {
        return destination
    }
}
