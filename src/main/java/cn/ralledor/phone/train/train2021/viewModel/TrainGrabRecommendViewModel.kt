/*
 * Backs a page that shows a recommended grab-ticket programme and turns the user's picks into a
 * new or updated grab order. The page first sets trainDate or orderParam and then calls
 * queryProgramme, whose success copies the returned programme into the train, seat and
 * cross-station lists and the time-range fields through applyProgramme. One-key optimize and the
 * page's own toggles flip isSelected on those shared list items, and the same items are re-posted
 * so observers redraw. submitOrder and updateOrder later read the selected items, the time range
 * and the picked dates to build the request sent through the repository.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.train.api.TrainApi
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.app.util.DecimalUtils
import cn.ralledor.phone.train.train2021.bean.GrabCreateOrderParam
import cn.ralledor.phone.train.train2021.bean.GrabCrossStation
import cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme
import cn.ralledor.phone.train.train2021.bean.GrabSeatInfo
import cn.ralledor.phone.train.train2021.bean.GrabTrainInfo
import cn.ralledor.phone.train.train2021.bean.GrabTrainNo
import cn.ralledor.phone.train.train2021.bean.GrabUpdateOrderResult
import cn.ralledor.phone.train.train2021.bean.RemindInfo
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import app.popup.content.PopContent

/**
 * 抢票推荐方案
 */
class TrainGrabRecommendViewModel(application: Application) : BaseViewModel(application) {
    //下单结果
    val resultMessage = MutableLiveData<String>()

    //更新订单结果
    val updateOrderResult = MutableLiveData<GrabUpdateOrderResult>()

    //购票携带车次信息
    private var orderParam: GrabCreateOrderParam? = null
    //购票携带重要信息
    private var trainDate: String? = null

    //是否开启一键优化
    val optimizeEnabled = ObservableBoolean(false)

    //获取推荐方案
    val programmeLiveData = MutableLiveData<GrabExcellentProgramme>()
    //跨站
    val crossStationList = MutableLiveData<ArrayList<GrabCrossStation>>()
    //车次
    val trainList = MutableLiveData<ArrayList<GrabTrainInfo>>()
    //席别列表
    val seatList = MutableLiveData<ArrayList<GrabSeatInfo>>()
    //方案中已选的出发日期
    val selectedTrainDates = MutableLiveData<ArrayList<String>>()
    /**
     * Departure dates picked on the page through setTrainDates; kept apart from
     * selectedTrainDates, which come from the programme, and only this list is sent by
     * updateOrder.
     */
    val trainDateList = MutableLiveData<ArrayList<String>>()

    //时间段选择数据
    val hourOptions = ArrayList<String>()
    //抢票时段
    val timeRangeGrab = ObservableField<GrabExcellentProgramme.TimeRangeGrabBean>()
    //是否支持自定义时段
    val alternativeRange = ObservableBoolean(false)
    //是否可以设置为自定义时段
    val rangeEnabled = MutableLiveData(false)
    //是否使用默认时段
    val rangeAuto = ObservableBoolean(true)
    //开始时间
    val startTime = ObservableField("00:00")
    //结束时间
    val endTime = ObservableField("24:00")
    //已选跨站
    val stationsText = ObservableField("")
    //提醒信息
    val remindMessage = MutableLiveData<String>()
    /**
     * Cached prompt text; showPrompt re-posts it when present, so only the first call goes to the
     * network.
     */
    val promptMessage = MutableLiveData<String>()
    //已选发车日期
    val trainDatesText = ObservableField("")
    //可选出发日期的最大天数
    var maxRangeDays = 1
        /**
         * Only applyProgramme writes this, from the loaded programme.
         */
        private set

    /**
     * The lists start empty and non-null because later code changes them through value?.addAll,
     * which would silently do nothing on a null value.
     */
    init {
        seatList.value = ArrayList()
        crossStationList.value = ArrayList()
        trainList.value = ArrayList()
        selectedTrainDates.value = ArrayList()
        // The range 0..24 is inclusive, giving 25 options from "00:00" to "24:00"; hours below 10
        // get a leading zero, so 5 becomes "05:00".
        for (i in 0..24) {
            hourOptions.add(
                if (i < 10) {
                    "0$i:00"
                } else {
                    "$i:00"
                }
            )
        }
    }

    /**
     * Reads the programme already stored in programmeLiveData, so callers must set that value
     * first; with no programme it returns at once.
     */
    private fun applyProgramme() {
        val programme = programmeLiveData.value ?: return
        maxRangeDays = programme.maxRangeDays
        timeRangeGrab.set(programme.timeRangeGrab)
        programme.timeRangeGrab?.apply {
            // The custom range is offered only when the programme allows an alternative and has
            // not already selected it.
            alternativeRange.set(alternative && !selected)
            // The qualified receiver is needed because inside apply the bare startTime and endTime
            // resolve to the bean's own fields, not to this view model's observables.
            this@TrainGrabRecommendViewModel.startTime.set(this.startTime)
            this@TrainGrabRecommendViewModel.endTime.set(this.endTime)
        }
        // Every train from the programme is flagged as shown before being added to the page list.
        programme.grabTrainList?.forEach {
            it.isShow = true
        }
        // The new items are appended to the existing list instances, and the same instances are
        // then posted so observers are told the contents changed.
        trainList.value?.addAll(programme.grabTrainList)
        seatList.value?.addAll(programme.seatPriceList)
        crossStationList.value?.addAll(programme.crossStationList)
        trainList.postValue(trainList.value)
        seatList.postValue(seatList.value)
        crossStationList.postValue(crossStationList.value)
        programme.selectedTrainDateList?.let {
            selectedTrainDates.value?.addAll(it)
            selectedTrainDates.postValue(selectedTrainDates.value)
            // The display text is rebuilt after the programme dates are added, so it also includes
            // any dates already picked on the page.
            trainDatesText.set(joinTrainDates())
        }
    }

    /**
     * Merges programme dates and page-picked dates into a copy, sorts them as strings, converts
     * each through DateUtils for display and joins them with '、'. Two dates give "A、B": each date
     * is followed by '、', then the last one is cut off. With no dates the result is empty.
     */
    private fun joinTrainDates(): String {
        val builder = StringBuilder()
        val dates = ArrayList<String>()
        selectedTrainDates.value?.let {
            dates.addAll(it)
        }
        trainDateList.value?.let {
            dates.addAll(it)
        }
        dates.sort()
        for (item in dates) {
            builder.append(DateUtils.toDisplayDate(DateUtils.toCalendar(item)))
            builder.append('、')
        }
        if (builder.isNotBlank()) {
            builder.setLength(builder.length - 1)
        }
        return builder.toString()
    }

    /**
     * The trains the programme already holds plus those picked on the page, which a new pick is
     * checked against maxTrainNoNum with.
     */
    fun selectedTrainCount(): Int = (programmeLiveData.value?.selectedTrainNoNum ?: 0) +
        (trainList.value?.count { it.isSelected } ?: 0)

    /**
     * setTrainDate or setOrderParam must be called first. Each of the two is checked on its own: a
     * set trainDate requests more programmes, a set orderParam requests the recommended programme,
     * and when both are set both requests run.
     */
    fun queryProgramme() {
        var date = trainDate
        if (date != null) {
            loading.value = true
            repository.getMoreProgramme(
                date,
                object : TrainBusinessCallback<GrabExcellentProgramme?>() {
                    // On failure the server message goes to title and finishResult receives null.
                    override fun dataError(data: TrainNetData?) {
                        loading.value = false
                        title.postValue(data?.message);
                        finishResult.postValue(null);
                    }

                    // The value is set synchronously before applyProgramme, because applyProgramme
                    // reads it back from programmeLiveData.
                    override fun dataSuccess(programme: GrabExcellentProgramme?) {
                        loading.value = false
                        programmeLiveData.value = programme
                        applyProgramme()
                    }
                })
        }
        val param = orderParam
        if (param != null) {
            loading.value = true
            repository.getExcellentProgramme(
                param,
                object : TrainBusinessCallback<GrabExcellentProgramme?>() {
                    override fun dataError(data: TrainNetData?) {
                        loading.value = false
                        title.postValue(data?.message);
                        finishResult.postValue(null);
                    }

                    override fun dataSuccess(programme: GrabExcellentProgramme?) {
                        loading.value = false
                        programmeLiveData.value = programme
                        applyProgramme()
                    }
                })
        }

    }

    fun setTrainDate(trainDate: String?) {
        this.trainDate = trainDate
    }

    fun setOrderParam(orderParam: GrabCreateOrderParam?) {
        this.orderParam = orderParam
    }

    /**
     * Joins the lineName of every selected station with '、'. A null list, an empty list or no
     * selection all give an empty text; for example, selected lines X and Z give "X、Z".
     */
    fun updateStationsText() {
        val stations = crossStationList.value
        if (stations != null) {
            val builder = StringBuilder()
            if (stations.size > 0) {
                stations.forEach {
                    if (it.isSelected) {
                        builder.append(it.lineName)
                        builder.append('、')
                    }
                }
                if (builder.isNotBlank()) {
                    builder.setLength(builder.length - 1)
                }
            }
            stationsText.set(builder.toString())
        } else {
            stationsText.set("")
        }
    }

    /**
     * Keeps the same list instance and swaps its contents, so references held elsewhere see the
     * new stations; with a null value nothing happens.
     */
    fun replaceCrossStations(data: ArrayList<GrabCrossStation>) {
        crossStationList.value?.let {
            it.clear()
            it.addAll(data)
            crossStationList.postValue(it)
        }
    }

    /**
     * Sorts the caller's list in place before storing it, then rebuilds the date text from both
     * date sources.
     */
    fun setTrainDates(dates: ArrayList<String>) {
        dates.sort()
        trainDateList.value = dates
        trainDatesText.set(joinTrainDates())
    }

    /** 点了时间段：页面据此弹出时间段选择框 */
    val timeRangeOpen = MutableLiveData<Boolean>()

    /**
     * Only signals the page; the chosen times come back through setTimeRange.
     */
    fun openTimeRange() {
        timeRangeOpen.value = true
    }

    /**
     * Clearing rangeAuto marks the range as user-chosen instead of the default.
     */
    fun setTimeRange(startTime: String, endTime: String) {
        this.startTime.set(startTime)
        this.endTime.set(endTime)
        rangeAuto.set(false)
    }

    /**
     * 提醒
     */
    fun showRemind() {
        // A cached message is posted again so observers fire once more; only the first request
        // fetches remind type 9.
        val message = remindMessage.value
        if (message != null) {
            remindMessage.postValue(message)
        } else {
            queryRemindInfo(9)
        }
    }

    /**
     * 提示
     */
    fun showPrompt() {
        // Same caching as showRemind, but for remind type 10 and promptMessage.
        val message = promptMessage.value
        if (message != null) {
            promptMessage.postValue(message)
        } else {
            queryRemindInfo(10)
        }
    }

    /**
     * The type decides which field gets the text: 9 fills remindMessage, 10 fills promptMessage,
     * and any other type builds text that is never posted.
     */
    private fun queryRemindInfo(type: Int) {
        loading.value = true
        TrainApi().getRemindList(
            type,
            object : TrainBusinessCallback<List<RemindInfo>>() {
                override fun dataError(data: TrainNetData?) {
                    loading.value = false
                }

                override fun dataSuccess(list: List<RemindInfo>?) {
                    loading.value = false
                    val builder = StringBuilder()
                    list?.let {
                        // Items are numbered from 1 and separated by newlines with none after the
                        // last, so two items give "1.a\n2.b".
                        for (i in it.indices) {
                            builder.append(i + 1)
                            builder.append('.')
                            builder.append(it[i].content)
                            if (i < it.lastIndex) {
                                builder.append("\n")
                            }
                        }
                        // A null list posts nothing, leaving the cache null so the next call
                        // queries again.
                        if (type == 9) {
                            remindMessage.postValue(builder.toString())
                        } else if (type == 10) {
                            promptMessage.postValue(builder.toString())
                        }
                    }
                }
            })
    }

    /**
     * 查看已选跨站
     */
    fun showSelectedStations() {
        // Shows the last text built by updateStationsText, so it should be called after the
        // selection changes.
        dialog.postValue(PopContent("已选跨站", stationsText.get()))
    }

    /**
     * 开启一键优化
     */
    fun enableAutoOptimize() {
        title.postValue("已为您一键优化")
        optimizeEnabled.set(true)
        // The custom time range is switched on only when a range exists and it is offered as an
        // alternative.
        if (timeRangeGrab.get() != null) {
            if (alternativeRange.get()) {
                rangeEnabled.value = true
            }
        }
        trainList.value?.let { trains ->
            trains.forEach {
                // Only items flagged alternative are selected here; other items keep their current
                // selection.
                if (it.alternative) {
                    it.isSelected = true
                }
            }
            trainList.postValue(trains)
        }
        seatList.value?.let { seats ->
            seats.forEach {
                if (it.alternative) {
                    it.isSelected = true
                }
            }
            seatList.postValue(seats)
        }
        crossStationList.value?.let { stations ->
            stations.forEach {
                if (it.alternative) {
                    it.isSelected = true
                }
            }
            crossStationList.postValue(stations)
        }
    }

    /**
     * 取消一键优化
     */
    fun cancelAutoOptimize() {
        title.postValue("已为您取消一键优化")
        optimizeEnabled.set(false)
        // Mirrors enableAutoOptimize, clearing the same alternative-based choices.
        if (timeRangeGrab.get() != null) {
            if (alternativeRange.get()) {
                rangeEnabled.value = false
            }
        }
        trainList.value?.let { trains ->
            trains.forEach {
                // This clears every alternative item, including ones the user ticked by hand;
                // non-alternative picks stay.
                if (it.alternative) {
                    it.isSelected = false
                }
            }
            trainList.postValue(trains)
        }
        seatList.value?.let { seats ->
            seats.forEach {
                if (it.alternative) {
                    it.isSelected = false
                }
            }
            seatList.postValue(seats)
        }
        crossStationList.value?.let { stations ->
            stations.forEach {
                if (it.alternative) {
                    it.isSelected = false
                }
            }
            crossStationList.postValue(stations)
        }
    }

    /**
     * 更新抢票订单
     */
    fun updateOrder() {
        // Builds a fresh request each time, so repeated calls do not carry over earlier picks.
        val param = GrabCreateOrderParam()

        // The time range is sent only when a custom range is offered and switched on; otherwise
        // the range fields are not set here.
        if (alternativeRange.get()) {
            if (rangeEnabled.value == true) {
                param.rangeTimeStart = startTime.get() ?: ""
                param.rangeTimeEnd = endTime.get() ?: ""
            }
        }
        trainList.value?.forEach {
            if (it.isSelected) {
                param.trainNoList.add(GrabTrainNo(it))
            }
        }
        seatList.value?.forEach {
            if (it.isSelected) {
                param.seatVerifyCodeList.add(it.verifyCode)
            }
        }
        crossStationList.value?.forEach {
            if (it.isSelected) {
                param.crossStationVerifyCodeList.add(it.verifyCode)
            }
        }
        trainDateList.value?.let {
            param.trainDateList.addAll(it)
        }
        loading.value = true
        // Sends the current trainDate with the built request.
        repository.updateGrabOrder(trainDate, param,
            object : TrainBusinessCallback<GrabUpdateOrderResult?>() {
                override fun dataError(data: TrainNetData?) {
                    loading.value = false
                    MyApplication.showToast(data?.message)
                }

                override fun dataSuccess(result: GrabUpdateOrderResult?) {
                    loading.value = false
                    // A null result produces no event for the page.
                    result?.let { updateOrderResult.postValue(it) }
                }
            })
    }

    /**
     * Nothing happens when orderParam was never set. The selections are added to that same
     * orderParam object, which is then sent.
     */
    fun submitOrder() {
        val param = orderParam
        if (param != null) {
            if (alternativeRange.get()) {
                if (rangeEnabled.value == true) {
                    param.rangeTimeStart = startTime.get() ?: ""
                    param.rangeTimeEnd = endTime.get() ?: ""
                }
            }
            trainList.value?.forEach {
                if (it.isSelected) {
                    param.trainNoList.add(GrabTrainNo(it))
                }
            }
            // Tracks the highest price among selected seats, starting at 0, to find how much more
            // than the base ticket price the dearest choice costs.
            var biggestPrice = 0.0F
            val ticketPrice = param.ticketPrice.toFloat()
            seatList.value?.forEach {
                if (it.isSelected) {
                    val price = it.price.toFloat()
                    param.seatVerifyCodeList.add(it.verifyCode)
                    if (price > biggestPrice)
                        biggestPrice = price
                }
            }
            crossStationList.value?.forEach {
                if (it.isSelected) {
                    param.crossStationVerifyCodeList.add(it.verifyCode)
                }
            }
            // Example: ticketPrice 100 with selected seats at 120 and 150 gives biggestPrice 150
            // and floatValue 50; that and the passenger count go to DecimalUtils.multiply2, and
            // the result is added to totalOrderPrice through DecimalUtils.add. With no seat
            // selected, biggestPrice stays 0, the difference is not positive and the total is
            // unchanged.
            val floatValue = biggestPrice - ticketPrice
            if (floatValue > 0) {
                param.totalOrderPrice = DecimalUtils.add(
                    param.totalOrderPrice,
                    DecimalUtils.multiply2(
                        floatValue,
                        param.passengerList.size
                    )
                )
            }
            loading.value = true
            repository.createGrabOrder(param, object : TrainBusinessCallback<String?>() {
                override fun dataError(data: TrainNetData?) {
                    loading.value = false
                    MyApplication.showToast(data?.message)
                }

                override fun dataSuccess(s: String?) {
                    loading.value = false
                    // A non-null reply goes to resultMessage; a null reply only shows a retry
                    // toast.
                    s?.let { resultMessage.postValue(it) } ?: MyApplication.showToast("请稍后重试")
                }
            })
        }
    }
}
