/*
 * ViewModel behind a grab-ticket (抢票) order form: it holds the chosen route, dates, trains, seats,
 * passengers, speed, end time and coupon, fetches options and config through repository callbacks,
 * and derives counts and prices for data binding. initSelections seeds state from a passed-in
 * train and seat, then starts the config, reminder, train and account loads; the account load
 * chains into passengers and then coupons. UI pickers report back through
 * setSelectedTrains/applySelectedSeats and then onTrainSelectionChanged/onSeatSelectionChanged,
 * which query seats and fees in turn. lockInfo, when present, pins train queries to one date and
 * train. renderPassengersAreaUI recounts passengers and recomputes totalPrice, which
 * buildPriceItems and buildCreateOrderParam read when the order is placed.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import app.train.api.TrainApi
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.app.util.DecimalUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.common.bean.OrderPayPriceItem
import cn.ralledor.phone.train.train2021.adapter.TrainOrderPassengerVerticalAdapter
import cn.ralledor.phone.train.train2021.bean.GrabApplyOrderInit
import cn.ralledor.phone.train.train2021.bean.GrabCreateOrderParam
import cn.ralledor.phone.train.train2021.bean.GrabLockInfo
import cn.ralledor.phone.train.train2021.bean.GrabPassengerCreateOrderParam
import cn.ralledor.phone.train.train2021.bean.GrabSeatInfo
import cn.ralledor.phone.train.train2021.bean.GrabSeatServiceFee
import cn.ralledor.phone.train.train2021.bean.GrabSpecialSeatFeeResult
import cn.ralledor.phone.train.train2021.bean.GrabTrainInfo
import cn.ralledor.phone.train.train2021.bean.GrabTrainNo
import cn.ralledor.phone.train.train2021.bean.PassengerInnerCount
import cn.ralledor.phone.train.train2021.bean.RemindInfo
import cn.ralledor.phone.train.train2021.bean.TrainHomePageInit
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.user.bean.UserCouponInfo
import coupon.CouponRequester
import amap.MapUtils
import session.SessionStore
import app.text.ClickableLinkSpan
import app.misc.ValidationUtil

/**
 * Also serves as the passenger adapter's ClickCallBack, so the adapter reads and edits selected
 * passengers through one flat index in which each selected adult is followed by its attached
 * children.
 */
class TrainGrabApplyOrderViewModel(application: Application) : BaseViewModel(application),
    TrainOrderPassengerVerticalAdapter.ClickCallBack {
    /**
     * Page-level events sent through pageNotify; in this class INIT_ERROR is posted when the grab
     * config fails to load and ALERT_CHILD_SINGLE when children are selected without any adult or
     * disabled-army passenger.
     */
    enum class ApplyOrderPageNotify {
        INIT_ERROR,
        FOR_FIRST_ADD_PASSENGER,
        FOR_PASSENGER_LIST,
        ALERT_CHILD_SINGLE,
    }

    /**
     * Set to 1 by renderPassengersAreaUI once the passenger list is non-empty; updateBedSeatFlag
     * needs it to be 1.
     */
    val passengerState = ObservableInt()
    /**
     * 0 when the passenger list is empty, 2 when passengerMode is 0 and 1 for any other mode, as
     * set in renderPassengersAreaUI.
     */
    val passengerAreaState = ObservableInt()
    val pageNotify = MutableLiveData<ApplyOrderPageNotify>()
    /**
     * Created only in initSelections when a train was passed in; its trainNo and seatCode are
     * blanked when later results no longer contain them, and its departDate alone drives
     * getTravelDatesJson.
     */
    private var lockInfo: GrabLockInfo? = null // 锁定抢票信息（锁定日期和车次）
    val fromStation = ObservableField<String>()
    val toStation = ObservableField<String>()
    val dateText = ObservableField<String>()
    val trainNoText = ObservableField<String>()
    val seatClassText = ObservableField<String>()
    val trainDates = MutableLiveData<ArrayList<String>>()
    val selectedTrains = MutableLiveData<ArrayList<GrabTrainInfo>>()
    val selectedSeats = MutableLiveData<ArrayList<GrabSeatInfo>>()
    val trainSelectedSignal = MutableLiveData(false)
    val multiSelectState = ObservableInt(0) // 日期、车次、坐席中有两项以上多选时为1，否则为0
    /**
     * Read by renderPassengersAreaUI to choose passengerAreaState 2 (mode 0) or 1 (other modes).
     */
    val passengerMode = MutableLiveData(0)
    val submitEnabled = ObservableBoolean(true)
    val selectedGrabSpeed = ObservableField<GrabApplyOrderInit.GrabSpeedListBean>()
    /**
     * Index into endTimeOptions; buildCreateOrderParam sends an end time only when this index is
     * inside that list.
     */
    val endTimeIndex = MutableLiveData(0)
    val selectedSpeedIndex = MutableLiveData<Int>() // 选中的抢票速度
    val hasNextSpeed = ObservableBoolean(false) // 是否还有更快的速度可选
    val defaultGrabSpeed = ObservableField<GrabApplyOrderInit.GrabSpeedListBean>()
    val trainOptions = MutableLiveData<ArrayList<GrabTrainInfo>>()
    val seatOptions = MutableLiveData<ArrayList<GrabSeatInfo>>()
    val seatServiceFees = MutableLiveData<ArrayList<GrabSpecialSeatFeeResult.SeatFeeBean>>()
    val seatFeePrompt = ObservableField<String>() // 加价提示
    val grabSpeedOptions = MutableLiveData<ArrayList<GrabApplyOrderInit.GrabSpeedListBean>>()
    val endTimeOptions = MutableLiveData<ArrayList<GrabApplyOrderInit.GrabEndTimeListBean>>()
    val contactPhone = ObservableField<String>()
    /**
     * Its value picks the config in loadApplyOrderInit, the passenger list in loadPassengers, the
     * matching ticketWay and the buyWayType sent with the order.
     */
    var buyWayType = TrainPassenger.BuyWayType.WAY_12306
    val selectedTrainData =
        ObservableField<TrainScheduleAndDetailBean.ScheduleData.Traindata>() // 抢这票所选车次数据
    /**
     * Copied from the buyWayList entry whose numeric code equals buyWayType.value; stays "" when
     * none matches.
     */
    private var ticketWay = ""
    val selectedSeatStock =
        ObservableField<TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks>() // 选择的坐席
    val passengers = MutableLiveData<ArrayList<TrainPassenger>>()
    /**
     * Comma-terminated ids of checked passengers such as "12,34,"; rebuilt by buildPassengerIds on
     * every render and used by updatePassengerList to restore checks after a reload.
     */
    var passengerIds = ""
    val applyOrderInit = ObservableField<GrabApplyOrderInit>()
    /**
     * Starts at 5 and is replaced by maxPassengerNum from the grab config; togglePassenger and
     * addChild compare the selected count against it.
     */
    val maxPassengerCount = ObservableInt(5)
    var maxRangeDays = 5
    var maxSeatClassNum = 5
    var maxTrainNoNum = 5
    val studentPassengerEvent = MutableLiveData<TrainPassenger>()
    val passengerInfoText = MutableLiveData<String>()
    /**
     * Total selected passengers including attached children, written only by
     * renderPassengersAreaUI; getPassengerCount and validateOrder read it, so it reflects the last
     * render.
     */
    val passengerCountLive = MutableLiveData(0)
    val selectedCount = ObservableInt()
    val couponList = MutableLiveData<ArrayList<UserCouponInfo>>()
    val selectedCoupon = MutableLiveData<UserCouponInfo>()
    val priceDiffText = ObservableField<String>("0")
    val priceDiffVisible = ObservableBoolean(false)
    /**
     * Highest price among selected seats, set by updateTicketPrice; every passenger is charged
     * this one price.
     */
    val ticketPrice = MutableLiveData(0.0f)
    /**
     * Decimal string from updateTicketPrice's sibling updateTotalPrice; the coupon is not
     * subtracted here but in updatePriceDiff.
     */
    val totalPrice = MutableLiveData("0")
    val adultCount = ObservableInt()
    private val childCount = ObservableInt()
    private val studentCount = ObservableInt()
    private val disabledArmyCount = ObservableInt()
    val messageLive = MutableLiveData<String>()

    /**
     * Default rule text, replaced by the joined content of reminder type 14 once loadRemindInfo
     * returns.
     */
    var ruleText = "抢票按最高线路、座席收费，抢票成功后按实际车票价格退还差价，到您的原支付账户"
    val bedSeatSelected = ObservableBoolean(false)

    /**
     * List LiveData start as empty lists because the methods below edit them in place through
     * value?.apply and value?.add; a null value would make those edits silently do nothing.
     */
    init {
        passengerState.set(0)
        passengerAreaState.set(0)
        passengers.value = arrayListOf()
        trainDates.value = arrayListOf()
        selectedTrains.value = arrayListOf()
        selectedSeats.value = arrayListOf()
        trainOptions.value = arrayListOf()
        seatOptions.value = arrayListOf()
        seatServiceFees.value = arrayListOf()
        grabSpeedOptions.value = arrayListOf()
        grabSpeedOptions.value = arrayListOf()
        endTimeOptions.value = arrayListOf()
    }


    // 抢票查询车次
    private fun queryTrains() {
        // Builds the date JSON and locked train number first; no request is made while either
        // station is blank.
        val travelDates = getTravelDatesJson()
        val trainNo = getLockedTrainNo()
        if (fromStation.get().isNullOrEmpty() || toStation.get()
                .isNullOrEmpty() || travelDates.isEmpty()
        ) return

        loading.value = true

        // First entry of trainDates, or "" when there is none.
        val travelDate = getFirstTravelDate()

        repository.queryGrabTrain(
            fromStation.get(),
            toStation.get(),
            travelDates,
            trainNo,
            travelDate,
            object : TrainBusinessCallback<List<GrabTrainInfo>?>() {
                override fun dataError(netMsg: TrainNetData) {
                    loading.value = false
                }

                override fun dataSuccess(t: List<GrabTrainInfo>?) {
                    loading.value = false
                    if (t == null) return
                    // Merges the fresh list with the current selection instead of replacing it.
                    updateSelectedTrains(t)
                }
            })
    }

    /**
     * Joins selected train numbers with "、", e.g. G1 and G3 give "G1、G3"; the isNotBlank check
     * keeps setLength from going negative when nothing is selected, which returns "".
     */
    private fun joinTrainNos(): String {
        val trainNo = StringBuilder()
        selectedTrains.value?.forEach {
            trainNo.append(it.trainNo).append("、")
        }
        if (trainNo.isNotBlank()) {
            trainNo.setLength(trainNo.length - 1)
        }
        return trainNo.toString()
    }

    /**
     * Stores the account number (or "" when data is null) in the session, then reloads passengers
     * on success and on failure alike, so the passenger list always follows this call.
     */
    private fun loadAccountInit() {
        repository.getHomePageInit(object : ResultHandler<TrainHomePageInit>() {
            override fun handleSuccessMessage(data: TrainHomePageInit?) {
                val accountNo =
                    if (data != null) StringUtils.nullToEmpty(data.currAccount.accountNo) else ""
                SessionStore.getInstance().setAccountFor12306(StringUtils.nullToEmpty(accountNo))
                reloadPassengers()
            }

            override fun handleFailMessage(message: String?) {
                super.handleFailMessage(message)
                reloadPassengers()
            }
        })
    }

    /**
     * Same joining as joinTrainNos but each date passes through DateUtils.formatDisplay first; an
     * empty list yields "".
     */
    private fun joinDates(dates: ArrayList<String>): String {
        val displayDate = StringBuilder()
        for (dateString in dates) {
            displayDate.append(DateUtils.formatDisplay(dateString)).append("、")
        }
        if (displayDate.isNotBlank()) {
            displayDate.setLength(displayDate.length - 1)
        }
        return displayDate.toString()
    }

    /**
     * Resolves ticketWay from the selected train's buy ways before fetching the config, so both
     * use the same buyWayType.
     */
    private fun loadApplyOrderInit() {
        selectedTrainData.get()?.buyWayList?.let { buyWays ->
            for (buyWay in buyWays) {
                if (buyWay != null && buyWayType.value == buyWay.code.toInt()) {
                    ticketWay = buyWay.ticketWay
                    break
                }
            }
        }
        loading.value = true
        repository.getGrabConfig(buyWayType.value,
            object : TrainBusinessCallback<GrabApplyOrderInit?>() {
                override fun dataError(netMsg: TrainNetData?) {
                    loading.value = false
                    MyApplication.reportEvent(netMsg?.message)
                    pageNotify.postValue(ApplyOrderPageNotify.INIT_ERROR)
                }

                override fun dataSuccess(t: GrabApplyOrderInit?) {
                    loading.value = false
                    if (t == null) return

                    // Server limits overwrite the defaults of 5 for passengers, date range, seat
                    // classes and train numbers.
                    applyOrderInit.set(t)
                    maxPassengerCount.set(t.maxPassengerNum)
                    maxRangeDays = t.maxRangeDays
                    maxSeatClassNum = t.maxSeatClassNum
                    maxTrainNoNum = t.maxTrainNoNum
                    grabSpeedOptions.postValue(t.grabSpeedList as ArrayList<GrabApplyOrderInit.GrabSpeedListBean>)
                    endTimeOptions.postValue(t.grabEndTimeList as ArrayList<GrabApplyOrderInit.GrabEndTimeListBean>)
                }
            })
    }

    /**
     * Rebuilds selectedTrains in place, keeping only trains that appear in the new result and were
     * selected before (matched by GrabTrainInfo equality), while trainOptions becomes the whole
     * result. Example: selected [G1, G5] and result [G1, G3] leave selected [G1] with isSelected
     * true and options [G1, G3].
     */
    private fun updateSelectedTrains(trains: List<GrabTrainInfo>) {
        selectedTrains.value?.apply {
            val selections = ArrayList<GrabTrainInfo>()
            selections.addAll(this)
            clear()
            trainOptions.value?.clear()
            trains.forEach { train ->
                if (selections.contains(train)) {
                    train.isSelected = true
                    add(train)
                }
                trainOptions.value?.add(train)
            }

            // A GrabTrainInfo built from the locked number is used only for the contains check;
            // once trainNo is blanked, getLockedTrainNo returns "" and later queries are no longer
            // restricted to it.
            if (lockInfo != null && !trains.contains(GrabTrainInfo(lockInfo!!.trainNo))) {
                // 加载到的车次不包含锁票时指定的车次，则清空，表示取消锁票车次
                lockInfo!!.trainNo = ""
            }

            // Posting the same list instance is what notifies observers of the in-place edits
            // above.
            selectedTrains.postValue(this)
            trainOptions.postValue(trainOptions.value)
        }
    }

    /**
     * When a freshly loaded passenger matches one in the previous list, copies its localPersonType
     * and recreates the same number of attached children with newChild, so the child count
     * survives a reload while the child objects are new.
     */
    private fun copyChildPassengers(
        selections: java.util.ArrayList<TrainPassenger>,
        passenger: TrainPassenger
    ) {
        if (selections.contains(passenger)) {
            selections[selections.indexOf(passenger)].also { originPassenger ->
                passenger.localPersonType = originPassenger.localPersonType
                val originChildCount = originPassenger.child_passengers?.size ?: 0
                if (originChildCount > 0) {
                    //有儿童
                    passenger.child_passengers = arrayListOf()
                    repeat(originChildCount) {
                        val child = passenger.newChild()
                        passenger.child_passengers?.add(child)
                    }
                }
            }
        }
    }

    /**
     * Replaces the passenger list with server data, re-checking passengers whose id is in
     * passengerIds and restoring their children, then renders so counts and price match.
     * Passengers with canChoice false are dropped from the list even if they were checked before.
     */
    private fun updatePassengerList(
        data: MutableList<TrainPassenger>,
        vdisplaycheckpassengerid: String?
    ) {
        passengers.value?.apply {
            val selections = ArrayList<TrainPassenger>()
            selections.addAll(this)
            clear()

            data.forEach { passenger ->
                if (passenger != null) {
                    // Each id of the comma-joined string built by buildPassengerIds, such as
                    // "12,34,", is matched whole.
                    if (passengerIds.split(",").contains(passenger.id)) {
                        //此乘客在历史列表中选中过
                        passenger.vdisplaycheckstatus = true
                        //尝试拷贝儿童
                        copyChildPassengers(selections, passenger)

                        // Ids in this plain comma list are forced to ADULT, e.g. "12,34" marks
                        // passenger 34 as an adult if it was also checked before.
                        if (vdisplaycheckpassengerid?.split(",")?.contains(passenger.id) == true) {
                            passenger.localPersonType = TrainPassenger.PersonType.ADULT
                        }
                    }

                    if (passenger.canChoice) {
                        //有效乘客才放进去
                        add(passenger)
                    }
                }
            }
        }
        renderPassengersAreaUI()
    }

    /**
     * Reload without forcing any passenger to adult.
     */
    fun reloadPassengers() {
        loadPassengers(null)
    }

    /**
     * Both outcomes call loadCoupons, so coupons always load after the passenger attempt; on error
     * the area is rendered with whatever list is already held.
     */
    fun loadPassengers(varitypecheckpassengerid: String?) {
        repository.getPassengerList(
            buyWayType.value,
            object : TrainBusinessCallback<MutableList<TrainPassenger>?>() {
                override fun dataError(netMsg: TrainNetData) {
                    renderPassengersAreaUI()
                    loadCoupons()
                }

                override fun dataSuccess(data: MutableList<TrainPassenger>?) {
                    data?.let { updatePassengerList(it, varitypecheckpassengerid) }
                    loadCoupons()
                }
            })
    }

    fun setEndTimeIndex(index: Int) {
        endTimeIndex.value = index
    }

    /**
     * Position indexes the full passenger list, not the flattened selected list; positions past
     * the end are ignored. Unchecking clears the passenger's children. Checking stops at the limit
     * (count includes children) and routes original student passengers to studentPassengerEvent
     * without checking them, leaving the decision to the observer.
     */
    fun togglePassenger(position: Int) {
        passengers.value?.apply {
            if (size > position) {
                val passenger = get(position)
                if (passenger.vdisplaycheckstatus) {
                    //已选中，取消
                    passenger.vdisplaycheckstatus = false
                    passenger.child_passengers?.clear()
                } else {
                    //未选中，判断人数上限和是否大学生
                    if (getPassengerCount() >= maxPassengerCount.get()) {
                        showPassengerLimitWarning()
                        return
                    }
                    if (passenger.isOriginStudentPassenger) {
                        studentPassengerEvent.value = passenger
                        return
                    }
                    passenger.vdisplaycheckstatus = true
                }
                renderPassengersAreaUI()
            }
        }
    }

    /**
     * Order matters: config and reminder loads start first, the passed-in train and seat seed
     * stations, date, train and lockInfo, then blanks are filled from saved stations, then the
     * current city or "北京" for the departure. Only after that does queryTrains run with complete
     * stations, and loadAccountInit starts the passenger and coupon chain.
     */
    fun initSelections() {
        contactPhone.set(SessionStore.getInstance().vipUser.phonenum) // 填入联系电话
        loadApplyOrderInit()
        loadRemindInfo(13)
        loadRemindInfo(14)
        selectedTrainData.get()?.let { train ->
            fromStation.set(train.departStation)
            toStation.set(train.arriveStation)
            trainDates.value?.add(train.departdate)
            selectedTrains.value?.add(
                GrabTrainInfo(
                    train.trainId,
                    train.trainNo,
                    true,
                    train.departTime,
                    train.arriveTime,
                    train.departStation,
                    train.arriveStation
                )
            )
            // Locks date and train so getTravelDatesJson and getLockedTrainNo restrict the first
            // queries to them.
            lockInfo = GrabLockInfo(
                train.departStation, train.arriveStation, train.trainNo, train.departdate
            )
        }
        if (fromStation.get().isNullOrEmpty()) {
            fromStation.set(SessionStore.getInstance().getString("grabDepartStation"))
        }
        if (fromStation.get().isNullOrEmpty()) {
            fromStation.set(MapUtils.getCurrentCity() ?: "北京")
        }
        if (toStation.get().isNullOrEmpty()) {
            toStation.set(SessionStore.getInstance().getString("grabReachStation"))
        }
        selectedSeatStock.get()?.let {
            selectedSeats.value?.add(
                GrabSeatInfo(
                    true, it.price, it.seatClazz, it.seatCode
                )
            )
            lockInfo?.seatCode = it.seatCode
        }
        // Falls back to DateUtils.themonth() so trainDates is never empty before the first query.
        if (trainDates.value?.isEmpty() == true) {
            // 没有传入日期
            trainDates.value?.add(DateUtils.themonth())
        }
        // Only the first date is displayed at start, even if more were added.
        if ((trainDates.value?.size ?: 0) > 0) {
            dateText.set(DateUtils.formatDisplay(trainDates.value?.get(0)))
        }
        if ((selectedTrains.value?.size ?: 0) > 0) {
            trainNoText.set(selectedTrains.value?.get(0)?.trainNo)
        }
        queryTrains()
        loadAccountInit()
    }

    /**
     * Saves passengerIds as it stands; it reflects the latest checks only after buildPassengerIds
     * or renderPassengersAreaUI has run.
     */
    fun saveSelectedPassengerIds() {
        SessionStore.getInstance().setPassengersForHcp(passengerIds)
    }

    /**
     * Stored under the same keys initSelections reads when no train is passed in.
     */
    fun saveStations() {
        SessionStore.getInstance().put("grabDepartStation", fromStation.get())
        SessionStore.getInstance().put("grabReachStation", toStation.get())
    }

    // 设置乘客列表，数据已选成员，如“乘客Id，乘客Id”
    fun updatePassengerIds(ids: String) {
        this.passengerIds = ids
    }

    // 获取已选成员的id
    fun buildPassengerIds(): String {
        // Appends each checked id followed by a comma, e.g. checked ids 12 and 34 give "12,34,",
        // and stores the result in passengerIds too. When the list is null it returns "" and
        // leaves passengerIds untouched.
        passengers.value?.apply {
            val builder = StringBuilder()
            forEach { passenger ->
                if (passenger.vdisplaycheckstatus) {
                    builder.append(passenger.id + ",")
                }
            }
            passengerIds = builder.toString()
            return passengerIds
        }
        return ""
    }

    /**
     * One entry per checked passenger whose innerChildCount is above 0; unchecked passengers are
     * never included.
     */
    fun buildInnerCounts() = ArrayList<PassengerInnerCount>().apply {
        passengers.value?.forEach { passenger ->
            if (passenger.vdisplaycheckstatus && passenger.innerChildCount > 0) {
                add(PassengerInnerCount(passenger.id, passenger.innerChildCount))
            }
        }
    }

    /**
     * Lines shown to the user: the ticket at the per-person ticketPrice times the passenger count
     * (only when both are positive), each seat fee with a count above 0, the grab speed unless its
     * level is "0", and the coupon as a negative highlighted line when its discount on ticketPrice
     * is above 0.
     */
    fun buildPriceItems(): List<OrderPayPriceItem> {
        val list = mutableListOf<OrderPayPriceItem>()
        if (getPassengerCount() > 0 && (ticketPrice.value ?: 0f) > 0) {
            list.add(
                OrderPayPriceItem(
                    "火车票", DecimalUtils.stripTrailingZeros(ticketPrice.value.toString()
                    ), getPassengerCount()
                ).setSubtitle("（预收最高票价）")
            )
        }
        seatServiceFees.value?.forEach { fee ->
            if (fee.feeCount > 0) {
                list.add(OrderPayPriceItem(fee.feeName, fee.price, fee.feeCount))
            }
        }
        selectedGrabSpeed.get()?.apply {
            if (grabSpeedLevel != "0") {
                //0表示不选
                list.add(OrderPayPriceItem(buttonName, price, 1).setHideCount(true))
            }
        }
        selectedCoupon.value?.apply {
            val amount = discountAmount(ticketPrice.value.toString(), "0")
            if (amount > 0.0f) {
                list.add(
                    OrderPayPriceItem(
                        "优惠券",
                        DecimalUtils.stripTrailingZeros(amount.toString()),
                        1
                    ).setPriceflag("-").setHideCount(true).setHighLight(true)
                )
            }
        }

        return list
    }

    /**
     * Assembles the order request from current state; null fields keep GrabCreateOrderParam's
     * defaults. The coupon price uses the same discountAmount call as buildPriceItems, and the
     * passenger list is flattened with each checked adult followed by its children, the same order
     * the adapter's positions use.
     */
    fun buildCreateOrderParam(): GrabCreateOrderParam {
        val param = GrabCreateOrderParam()
        lockInfo?.let { param.mLockDate = it.departDate }
        fromStation.get()?.let { param.fromStation = it }
        toStation.get()?.let { param.toStation = it }
        contactPhone.get()?.let { param.contactPhone = it }
        ticketPrice.value?.let { param.ticketPrice = it.toString() }
        totalPrice.value?.let { param.totalOrderPrice = it }
        selectedCoupon.value?.let { coupon ->
            param.couponId = coupon.couponid
            param.couponPrice = coupon.discountAmount(ticketPrice.value.toString(), "0").toString()
        }
        param.buyWayType = buyWayType.value.toString()
        selectedGrabSpeed.get()?.let { param.grabSpeedLevel = it.grabSpeedLevel }
        endTimeOptions.value?.let { endTimes ->
            if (endTimes.size > (endTimeIndex.value ?: 0)) {
                // Sent only when endTimeIndex is a valid index; otherwise endTime is left unset.
                param.endTime = endTimes[endTimeIndex.value ?: 0].endTime.toString()
            }
        }
        val passengerList = ArrayList<GrabPassengerCreateOrderParam>()
        passengers.value?.let { items ->
            for (passenger in items) {
                if (passenger.vdisplaycheckstatus) {
                    passengerList.add(GrabPassengerCreateOrderParam(passenger, param.contactPhone))
                    val children = passenger.child_passengers
                    if (children != null && children.size > 0) {
                        for (child in children) {
                            passengerList.add(GrabPassengerCreateOrderParam(child, param.contactPhone))
                        }
                    }
                }
            }
            param.passengerList = passengerList
        }
        param.trainNoList.clear()
        selectedTrains.value?.forEach { train ->
            param.trainNoList.add(GrabTrainNo(train))
        }
        param.trainDateList.clear()
        trainDates.value?.forEach { date ->
            param.trainDateList.add(date)
        }
        param.seatVerifyCodeList.clear()
        // Seats without a verify code are skipped, so this list can be shorter than selectedSeats.
        selectedSeats.value?.forEach { seat ->
            if (!StringUtils.isEmpty(seat.verifyCode)) {
                param.seatVerifyCodeList.add(seat.verifyCode)
            }
        }
        param.grabSeatServiceFeeList.clear()
        seatServiceFees.value?.forEach { fee ->
            if (fee.feeCount > 0) {
                param.grabSeatServiceFeeList.add(GrabSeatServiceFee(fee))
            }
        }
        return param
    }

    /**
     * Returns the count from the last renderPassengersAreaUI, not a fresh count, and 0 before the
     * first render.
     */
    override fun getPassengerCount(): Int {
        return passengerCountLive.value ?: 0
    }

    /**
     * Walks checked passengers and their children with one running index. Example: A checked with
     * children [c1] and B checked give 0 → A, 1 → c1, 2 → B; any position past the end returns
     * null.
     */
    override fun getSelectPassenger(position: Int): TrainPassenger? {
        passengers.value?.let { items ->
            var index = 0
            for (passenger in items) {
                if (passenger.vdisplaycheckstatus) {
                    //当前为选中状态
                    val children = passenger.child_passengers
                    if (position == index) {
                        return passenger
                    }
                    index++
                    //开始判断索引
                    if (children != null && children.isNotEmpty()) {
                        for (child in children) {
                            if (position == index) {
                                return child
                            }
                            index++
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Refuses at the limit; otherwise appends a newChild, creating the list on first use. It does
     * not render, so counts and totalPrice only change when renderPassengersAreaUI runs next.
     */
    override fun addChild(passenger: TrainPassenger?) {
        if (getPassengerCount() >= maxPassengerCount.get()) {
            showPassengerLimitWarning()
            return
        }
        passenger?.apply {
            if (child_passengers == null) {
                child_passengers = arrayListOf()
            }
            val child = newChild()
            child_passengers?.add(child)
        }
    }

    /**
     * Uses the same flat index as getSelectPassenger. Example: A with [c1] then B; position 0
     * unchecks A and drops c1, position 1 removes only c1, position 2 unchecks B. The remove is
     * followed at once by break, so the child loop stops before iterating the changed list;
     * rendering happens only when a target was found.
     */
    override fun doDeletePassengerItem(position: Int) {
        var index = 0 // 成人，儿童平级计数器
        var found = false
        passengers.value?.let { items ->
            for (passenger in items) {
                if (found) break // 成人，儿童平级遍历，发现目标后退出循环

                if (passenger.vdisplaycheckstatus) {
                    //被选中的乘客
                    val children = passenger.child_passengers
                    if (position == index) {
                        passenger.vdisplaycheckstatus = false
                        children?.clear()
                        found = true
                        break
                    }
                    //不删除当前成人，计数器下移
                    index++
                    //开始判断索引
                    if (children != null && children.isNotEmpty()) {
                        for (child in children) {
                            if (position == index) {
                                children.remove(child)
                                found = true
                                break
                            }
                            index++
                        }
                    }
                }
            }
        }
        if (found) {
            renderPassengersAreaUI()
        }
    }

    /**
     * Train and seat choices belong to the old direction, so they are cleared before querying
     * trains for the swapped route.
     */
    fun swapStations() {
        val temp = fromStation.get()
        fromStation.set(toStation.get())
        toStation.set(temp)
        trainOptions.value = arrayListOf()
        selectedTrains.value = arrayListOf()
        selectedSeats.value = arrayListOf()
        queryTrains()
    }

    // 乘客
    override fun renderPassengersAreaUI() {
        passengers.value?.let {
            if (it.size > 0) {
                passengerState.set(1)
                if (passengerMode.value == 0) {
                    passengerAreaState.set(2)
                } else {
                    passengerAreaState.set(1)
                }
                updateBedSeatFlag()
            } else {
                passengerAreaState.set(0)
            }
        }
        var adultCount = 0
        var childCount = 0
        var studentCount = 0
        var disabledArmyCount = 0
        passengers.value!!.forEach {
            if (it.vdisplaycheckstatus) {
                if (it.isChildPassenger) {
                    ++childCount
                } else if (it.isStudentPassenger) {
                    ++studentCount
                } else if (it.isDisabledArmyPassenger) {
                    ++disabledArmyCount
                } else {
                    ++adultCount
                }
                it.child_passengers?.let { children ->
                    childCount += children.size
                }
            }
        }
        this.adultCount.set(adultCount)
        this.childCount.set(childCount)
        this.studentCount.set(studentCount)
        this.disabledArmyCount.set(disabledArmyCount)

        passengerCountLive.value = adultCount + childCount + studentCount + disabledArmyCount

        updateTotalPrice()
        buildPassengerIds()
    }

    /**
     * Sorts the caller's list in place by string order and stores it. Trains are requeried only
     * when the displayed text changed, and under a lock only while no train options exist, since
     * locked queries use the lock date rather than these dates.
     */
    fun setTravelDates(dates: ArrayList<String>) {
        dates.sort()
        trainDates.value = dates
        val displayText = joinDates(dates)
        if (displayText != dateText.get()) {
            dateText.set(displayText)
            if (lockInfo == null) {
                queryTrains()
            } else if (trainOptions.value?.isEmpty() == true) {
                queryTrains()
            }
        }
    }

    /**
     * Ignores an unchanged station; otherwise clears train and seat choices tied to the old route
     * before querying.
     */
    fun setFromStation(from: String) {
        if (from != fromStation.get()) {
            trainOptions.value = arrayListOf()
            selectedTrains.value = arrayListOf()
            selectedSeats.value = arrayListOf()
            fromStation.set(from)
            // 站点更换后查询车次
            queryTrains()
        }
    }

    fun setToStation(to: String) {
        if (to != toStation.get()) {
            trainOptions.value = arrayListOf()
            selectedTrains.value = arrayListOf()
            selectedSeats.value = arrayListOf()
            toStation.set(to)
            // 站点更换后查询车次
            queryTrains()
        }
    }

    // 设置选中车次
    fun setSelectedTrains(it: java.util.ArrayList<GrabTrainInfo>) {
        selectedTrains.value?.clear()
        it.forEach { info ->
            if (info.isSelected) {
                selectedTrains.value?.add(info)
            }
        }
        selectedTrains.postValue(selectedTrains.value)
        trainOptions.postValue(it)
        signalTrainChange()
    }

    // 通知车次发生变更
    private fun signalTrainChange() {
        // Always posts true, so observers must treat each emission as an event rather than compare
        // the value.
        trainSelectedSignal.postValue(true)
    }

    /**
     * Under a lock, returns only the lock date; otherwise only the first of trainDates, e.g. dates
     * [d1, d2] give a JSON list holding d1 alone. With no dates it returns "[]".
     */
    fun getTravelDatesJson(): String {
        if (lockInfo != null) return JsonUtils.toJson(listOf(lockInfo!!.departDate)) // 锁票时仅锁定日期
        if (trainDates.value.isNullOrEmpty()) {
            return "[]"
        }
        return JsonUtils.toJson(listOf(trainDates.value?.firstOrNull()))
    }

    fun getFirstTravelDate(): String {
        if (trainDates.value.isNullOrEmpty()) return ""
        return trainDates.value!!.firstOrNull() ?: ""
    }

    /**
     * "" when unlocked or when updateSelectedTrains blanked the locked number.
     */
    fun getLockedTrainNo(): String {
        if (lockInfo != null) return lockInfo!!.trainNo
        return ""
    }

    // 获取选中的所有车次号
    private fun getTrainNoList(): ArrayList<String> {
        return ArrayList<String>().apply {
            selectedTrains.value?.forEach {
                add(it.trainNo)
            }
        }
    }

    // 查询坐席
    private fun querySeatPrices() {
        val travelDates = getTravelDatesJson()
        if (fromStation.get().isNullOrEmpty() || toStation.get().isNullOrEmpty() || travelDates.isEmpty()) return
        val trainNoStr = getTrainNoList()
        if (trainNoStr.isEmpty()) return
        loading.value = true
        val trainNos = JsonUtils.toJson(trainNoStr)
        repository.getGrabSeatList(
            fromStation.get(),
            toStation.get(),
            travelDates,
            trainNos,
            object : TrainBusinessCallback<List<GrabSeatInfo>?>() {
                override fun dataError(netMsg: TrainNetData) {
                    loading.value = false
                }

                override fun dataSuccess(t: List<GrabSeatInfo>?) {
                    loading.value = false
                    if (t == null) return
                    updateSelectedSeats(t)
                }
            })
    }

    // 获取选中的所有坐席名
    private fun joinSeatClasses(): String {
        // Joins selected seat class names with "、", e.g. two classes give "X、Y"; an empty
        // selection gives "", which onSeatSelectionChanged compares against seatClassText.
        val seatClazz = StringBuilder()
        selectedSeats.value?.forEach { seat ->
            seatClazz.append(seat.seatClazz).append("、")
        }
        if (seatClazz.isNotBlank()) {
            seatClazz.setLength(seatClazz.length - 1)
        }
        return seatClazz.toString()
    }

    /**
     * Mirrors updateSelectedTrains for seats: previous selections survive only if present in the
     * new result (GrabSeatInfo equality), and seatOptions becomes the whole result.
     */
    private fun updateSelectedSeats(seats: List<GrabSeatInfo>) {
        selectedSeats.value?.apply {
            val selections = ArrayList<GrabSeatInfo>()
            selections.addAll(this)
            clear()
            seatOptions.value?.clear()

            seats.forEach { seat ->
                if (selections.contains(seat)) {
                    seat.isSelected = true
                    add(seat)
                }
                seatOptions.value?.add(seat)
            }

            if (lockInfo != null && !seats.contains(GrabSeatInfo(lockInfo!!.seatCode))) {
                lockInfo!!.seatCode = "" // 如果不包含锁座时所指定坐席，则清空，表示取消锁座
            }

            selectedSeats.postValue(this)
        }
        seatOptions.postValue(seatOptions.value)
    }

    /**
     * The seat picker edits isSelected on seatOptions; this copies the flagged entries into
     * selectedSeats and posts both lists.
     */
    fun applySelectedSeats() {
        seatOptions.value?.apply {
            selectedSeats.value?.clear()
            forEach { seat ->
                if (seat.isSelected) {
                    selectedSeats.value?.add(seat)
                }
            }
            selectedSeats.postValue(selectedSeats.value)
            seatOptions.postValue(this)
        }
    }

    /**
     * Requests coupons for the "train" category; the result replaces couponList, with null
     * becoming an empty list, and loading is cleared on either outcome.
     */
    private fun loadCoupons() {
        CouponRequester().requestCouponList(
            "train",
            "",
            "",
            object : ResultHandler<List<UserCouponInfo>>() {
                override fun handleFailMessage(message: String?) {
                    loading.postValue(false)
                }

                override fun handleSuccessMessage(data: List<UserCouponInfo>?) {
                    loading.postValue(false)
                    couponList.value = (data ?: arrayListOf()) as ArrayList<UserCouponInfo>
                }
            })
    }

    fun getLockInfo() = lockInfo

    /**
     * Builds the limit message with the count inserted twice and the count text highlighted in
     * orange, then shows it through toastMessage.
     */
    private fun showPassengerLimitWarning() {
        val error =
            "一个订单最多只能添加" + maxPassengerCount.get() + "名乘客，超过" + maxPassengerCount.get() + "名请分批购买"
        val s1 = maxPassengerCount.get().toString()
        //高亮人数上限
        val spannableString = ClickableLinkSpan.SpanBuilder().addSpan(
            s1, ClickableLinkSpan(ColorUtil.parseColorSafe("#ff940e"), false, null)
        ).build(error)
        toastMessage.postValue(spannableString)
    }

    /**
     * Skips the request when no seats are selected; a null option list is posted as empty so
     * updateTotalPrice sees no fees.
     */
    private fun querySeatServiceFees() {
        val seatCodes = getSeatCodeList()
        if (seatCodes.isEmpty()) return
        val seatCodesStr = JsonUtils.toJson(seatCodes)
        loading.value = true
        repository.getSeatFeeOptions(seatCodesStr, object :
            TrainBusinessCallback<GrabSpecialSeatFeeResult>() {
            override fun dataError(netMsg: TrainNetData) {
                loading.value = false
            }

            override fun dataSuccess(t: GrabSpecialSeatFeeResult) {
                loading.value = false
                seatFeePrompt.set(t.prompt)
                if (t.seatFeeOptions != null) {
                    seatServiceFees.postValue(t.seatFeeOptions as ArrayList<GrabSpecialSeatFeeResult.SeatFeeBean>)
                } else {
                    seatServiceFees.postValue(arrayListOf())
                }
            }
        })
    }

    // 获取所有选中坐席的席别码
    private fun getSeatCodeList(): ArrayList<String> {
        return ArrayList<String>().apply {
            selectedSeats.value?.forEach {
                add(it.seatCode)
            }
        }
    }

    // 成人与残疾军人的数量
    private fun countAdultAndDisabled(): Int {
        return adultCount.get() + disabledArmyCount.get()
    }

    /**
     * Total is passenger count × ticketPrice, plus the grab speed price once, plus feeCount ×
     * price for each seat fee. Example: 2 × 100 + speed 20 + one fee of 5 gives 225. With no
     * passengers it is "0" without any decimal work.
     */
    fun updateTotalPrice() {
        if (getPassengerCount() <= 0) {
            totalPrice.value = "0"
            return
        }

        val ticketTotal =
            DecimalUtils.multiply2(getPassengerCount(), ticketPrice.value.toString())
        val speedPrice = DecimalUtils.multiply2(
            1, selectedGrabSpeed.get()?.price
        )
        var feePrice = "0"
        seatServiceFees.value?.forEach {
            feePrice =
                DecimalUtils.sum(feePrice, DecimalUtils.multiply2(it.feeCount, it.price))
        }
        totalPrice.value = DecimalUtils.sum(ticketTotal, speedPrice, feePrice)
    }

    /**
     * Shows totalPrice minus the coupon discount; when that comes out zero while a ticket price
     * exists it is raised to "0.01". With no passengers or no ticket price the text is "0" and
     * hidden.
     */
    fun updatePriceDiff() {
        val passengerCount = getPassengerCount()
        val ticketPrice = ticketPrice.value ?: 0f
        if (passengerCount <= 0 || ticketPrice <= 0) {
            priceDiffText.set("0")
            priceDiffVisible.set(false)
            return
        }

        val discount = selectedCoupon.value?.discountAmount(ticketPrice.toString(), "0") ?: 0
        var subtract = DecimalUtils.subtract2(
            totalPrice.value,
            discount,
        )
        if (DecimalUtils.isZero(subtract) && ticketPrice > 0) {
            subtract = "0.01"
        }
        priceDiffText.set(subtract)
        if ("0" == subtract) {
            priceDiffVisible.set(false)
        } else {
            priceDiffVisible.set(true)
        }
    }

    /**
     * Keeps the highest selected seat price because grab orders prepay the top fare; an empty
     * selection gives 0. The value is set only when it changes, avoiding a needless observer
     * update.
     */
    private fun updateTicketPrice() {
        selectedSeats.value?.let { seats ->
            var max = 0.0f
            seats.forEach {
                if (it.isSelected && it.price.toFloat() > max) {
                    max = it.price.toFloat()
                }
            }
            if (ticketPrice.value != max) {
                ticketPrice.value = max
            }
        }
    }

    // 加载提醒文案
    private fun loadRemindInfo(type: Int) {
        TrainApi().getRemindList(type, object : TrainBusinessCallback<MutableList<RemindInfo>?>() {
            override fun dataError(netMsg: TrainNetData?) {
                loading.value = false
            }

            override fun dataSuccess(t: MutableList<RemindInfo>?) {
                loading.value = false
                val builder = StringBuilder()
                t?.let {
                    for (i in 0 until it.size) {
                        builder.append(t[i].content)
                    }
                    when (type) {
                        13 -> {
                            messageLive.postValue(builder.toString())
                        }

                        14 -> {
                            ruleText = builder.toString()
                        }
                    }
                }
            }
        })
    }

    /**
     * Acts only once the type 13 reminder has arrived; the flag is true while passengers exist and
     * the seat text contains "卧" (sleeper).
     */
    fun updateBedSeatFlag() {
        if (messageLive.value != null) {
            if (passengerState.get() == 1 && seatClassText.get()?.contains("卧") == true) {
                bedSeatSelected.set(true)
            } else {
                bedSeatSelected.set(false)
            }
        }
    }

    /**
     * Detects a change by comparing the joined train numbers with the displayed text. On change it
     * empties seats when no train is left, requeries seat prices and refreshes price and
     * multi-select state; without a change it only fetches seats if none were loaded yet.
     */
    fun onTrainSelectionChanged() {
        val trainNo = joinTrainNos()
        if (trainNo != trainNoText.get()) {
            trainNoText.set(trainNo)
            if (selectedTrains.value?.isEmpty() == true) selectedSeats.value = arrayListOf()
            querySeatPrices()
            updateTicketPrice()
            updateMultiSelectState()
        } else {
            if (seatOptions.value?.isEmpty() == true) {
                querySeatPrices()
            }
        }
    }

    /**
     * A changed seat text refreshes fees (emptied when no seat is selected) and multi-select
     * state; ticket price and the sleeper flag are refreshed on every call.
     */
    fun onSeatSelectionChanged() {
        val seat = joinSeatClasses()
        if (seat != seatClassText.get()) {
            seatClassText.set(seat)
            if (selectedSeats.value?.isEmpty() == true) seatServiceFees.value = arrayListOf()
            querySeatServiceFees()
            updateMultiSelectState()
        }
        updateTicketPrice()
        updateBedSeatFlag()
    }

    /**
     * Counts how many of dates, trains and seats have more than one entry; two or more such
     * dimensions give 1. Example: 2 dates, 3 trains and 1 seat count 2, so the state becomes 1.
     */
    fun updateMultiSelectState() {
        var times = 0
        if ((trainDates.value?.size ?: 0) > 1) ++times
        if ((selectedTrains.value?.size ?: 0) > 1) ++times
        if ((selectedSeats.value?.size ?: 0) > 1) ++times
        val multiSelectState = if (times >= 2) 1 else 0
        if (this.multiSelectState.get() != multiSelectState) {
            this.multiSelectState.set(multiSelectState)
        }
    }

    /**
     * Runs the form checks in order up to the given stage (capped at 7), posting the first failing
     * message through title and returning true; false means every check passed. Example: stage 3
     * checks only stations and dates. The child-without-adult check runs at every stage.
     */
    fun validateOrder(stage: Int): Boolean {
        val max = 7
        var actualStage = stage
        if (actualStage > max) {
            actualStage = max
        }
        if (actualStage > 0 && fromStation.get().isNullOrEmpty()) {
            title.postValue("请选择出发地")
            return true
        }
        if (actualStage > 1 && toStation.get().isNullOrEmpty()) {
            title.postValue("请选择到达地")
            return true
        }
        if (actualStage > 2 && trainDates.value?.isEmpty() == true) {
            title.postValue("请选择出发日期")
            return true
        }
        if (actualStage > 3 && selectedTrains.value?.isEmpty() == true) {
            title.postValue("请选择抢票车次")
            return true
        }
        if (actualStage > 4 && selectedSeats.value?.isEmpty() == true) {
            title.postValue("请选择抢票座席")
            return true
        }
        if (actualStage > 5 && passengerCountLive.value == 0) {
            title.postValue("请选择乘客")
            return true
        }
        if (actualStage > 6 && !ValidationUtil.isValidPhone(contactPhone.get())) {
            title.postValue("抱歉，请填写正确的订单联系人手机号！")
            return true
        }
        if (childCount.get() > 0 && countAdultAndDisabled() <= 0) {
            //有儿童但是没有大人带，弹出警告
            pageNotify.postValue(ApplyOrderPageNotify.ALERT_CHILD_SINGLE)
            return true
        }
        return false
    }
}
