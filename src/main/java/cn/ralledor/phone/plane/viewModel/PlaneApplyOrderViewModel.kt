/*
 * Runs the flight order form. bindOrderPrepare stores the prepared flight, cabin prices and
 * passenger limit, then loadPassengers fetches the passenger book, and fillPassengers refills the
 * shared passengers list with choosable adults, plus children when the flight's child flag is 1.
 * Every change to which passengers are checked goes through renderPassengersAreaUI, which recounts
 * adults and children, refreshes the price and rewrites selectedIds. onSubmitClick checks the
 * agreement, the passenger count and the child-with-adult rule before submitOrder sends the
 * checked passengers and posts the order number. Navigation and alerts are posted as
 * ApplyOrderPageNotify values for the page to act on.
 */
package cn.ralledor.phone.plane.viewModel

import android.app.Application

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData

import app.text.ClickableLinkSpan
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.DecimalUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.plane.adapter.PlanePassengerVerticalAdapter
import cn.ralledor.phone.plane.bean.CreateOrderParam
import cn.ralledor.phone.plane.bean.OrderCreateRespond
import cn.ralledor.phone.plane.bean.OrderPassengerRespond
import cn.ralledor.phone.plane.bean.PlaneOrderPrepareRespond
import cn.ralledor.phone.plane.bean.PlanePassenger
import cn.ralledor.phone.plane.bean.PlanePassengerRequest
import net.melsatia.DataCallback
import session.SessionStore

/**
 * 填写订单界面逻辑
 */
class PlaneApplyOrderViewModel(app: Application) : BaseViewModel(app), PlanePassengerVerticalAdapter.ClickCallBack {

    /**
     * Events posted through pageNotify; the observing page decides what each one opens or shows.
     */
    enum class ApplyOrderPageNotify {
        FOR_FIRST_ADD_PASSENGER,
        FOR_PASSENGER_LIST,
        ALERT_CHILD_SINGLE,
        REFUND_RULE_NEED_KNOW,
        FINISH_ORDER_FORM
    }

    private var supplierCode = ""
    private var flightDate = ""
    private var flightId = ""
    private var priceId = ""
    private var agreementTip = ""
    /**
     * Comma-separated ids of checked passengers, such as "12,34,". buildSelectedIds rewrites it
     * after every render, and fillPassengers reads it to pre-check passengers.
     */
    private var selectedIds = ""
    private val contactPhone: ObservableField<String> = ObservableField()
    private val noticeText: ObservableField<String> = ObservableField()
    private val orderPrepare = MutableLiveData<PlaneOrderPrepareRespond>()
    private val flightInfo: ObservableField<PlaneOrderPrepareRespond.FlightInfoBean> = ObservableField()
    /**
     * Starts at 1 until bindOrderPrepare sets the flight's maxpassenger. togglePassenger and
     * onSubmitClick compare the checked count against it.
     */
    private val maxPassengerCount = ObservableInt(1)
    /**
     * Number of checked passengers. Only renderPassengersAreaUI writes it, and getPassengerCount
     * reads it as 0 when it is null.
     */
    private var passengerCountLive = MutableLiveData(0)
    /**
     * Shows "--" while nobody is checked. payPrice holds the raw sum from calculatePayPrice.
     */
    private var priceDisplay: ObservableField<String> = ObservableField("--")
    private var payPrice: ObservableField<String> = ObservableField("0")
    private val passengers = MutableLiveData<MutableList<PlanePassenger>>()
    private val orderNoLive = MutableLiveData<String>()
    private val pageNotify = MutableLiveData<ApplyOrderPageNotify>()
    private val adultCount = ObservableInt()
    private val childCount = ObservableInt()
    /**
     * fillPassengers sets this to 1 when the refilled list is non-empty; nothing in this class
     * sets it back.
     */
    private var hasSelection = ObservableInt()
    private var defaultMaxPassengers = 5
    /**
     * Receives the size of the refilled list, meaning every choosable passenger, not the checked
     * ones.
     */
    private var selectedCount = ObservableInt(0)

    private var agreed = false


    /**
     * Starts with an empty list so the !! reads in render, delete, lookup and submit have a list
     * before loading finishes.
     */
    init {
        passengers.value = ArrayList()
    }

    fun isAgreed(): Boolean = agreed

    fun setAgreed(enabled: Boolean) {
        agreed = enabled
    }

    fun gotoAddPassenger() {
        pageNotify.postValue(ApplyOrderPageNotify.FOR_FIRST_ADD_PASSENGER)
    }

    fun gotoPassengerList() {
        pageNotify.postValue(ApplyOrderPageNotify.FOR_PASSENGER_LIST)
    }

    /**
     * The checks run in order: agreement (which reports agreementTip), then a non-zero count, then
     * a non-empty list. Only then are the child rule and the limit applied.
     */
    fun onSubmitClick() {
        if (!agreed) {
            MyApplication.reportEvent(agreementTip)
            return
        }
        if (getPassengerCount() <= 0) {
            MyApplication.reportEvent("请选择乘客")
            return
        }
        if (passengers.value == null || passengers.value!!.isEmpty()) {
            return
        }
        // Example: 0 adults and 1 child posts ALERT_CHILD_SINGLE. With 3 checked and a maximum of
        // 2, the limit tip is shown. Otherwise the order is submitted.
        if (childCount.get() > 0 && getAdultCountValue() <= 0) {
            pageNotify.postValue(ApplyOrderPageNotify.ALERT_CHILD_SINGLE)
        } else if (getPassengerCount() > maxPassengerCount.get()) {
            showMaxPassengerTip()
        } else {
            submitOrder()
        }
    }

    /**
     * Unchecking is always allowed. Checking is refused once the count reaches the maximum: with a
     * maximum of 5 and 5 checked, the tip shows and nothing re-renders. A pos at or beyond the
     * list size is ignored.
     */
    fun togglePassenger(pos: Int) {
        if (passengers.value == null || passengers.value!!.size <= pos) {
            return
        }
        val item = passengers.value!![pos]
        if (item.vdisplaycheckstatus) {
            item.vdisplaycheckstatus = false
        } else if (getPassengerCount() >= maxPassengerCount.get()) {
            showMaxPassengerTip()
            return
        } else {
            item.vdisplaycheckstatus = true
        }
        renderPassengersAreaUI()
    }

    fun gotoRefundRule() {
        pageNotify.postValue(ApplyOrderPageNotify.REFUND_RULE_NEED_KNOW)
    }

    /**
     * orderPrepare is assigned with setValue, so this must run on the main thread. flightInfo is
     * set before loadPassengers because fillPassengers reads its child flag.
     */
    fun bindOrderPrepare(orderdate: PlaneOrderPrepareRespond) {
        contactPhone.set(orderdate.contactphone)
        noticeText.set(orderdate.addpassengernotice)
        orderPrepare.value = orderdate
        flightInfo.set(orderdate.cabin)
        maxPassengerCount.set(orderdate.maxpassenger)
        loadPassengers()
    }

    fun onResume() {
    }

    /**
     * Saves whatever selectedIds holds now, so call it after a render for it to match the current
     * checks.
     */
    fun saveSelectedIds() {
        SessionStore.getInstance().setPassengersForFjp(selectedIds)
    }

    fun applySelectedIds(ids: String) {
        selectedIds = ids
    }

    fun setFlightDate(flightDate: String) {
        this.flightDate = flightDate
    }

    fun setFlightId(flightId: String) {
        this.flightId = flightId
    }

    fun setPriceId(priceId: String) {
        this.priceId = priceId
    }

    fun getPriceId(): String = priceId

    fun getSupplierCode(): String = supplierCode

    fun setAgreementTip(tip: String) {
        agreementTip = tip
    }

    fun setSelectedIds(ids: String) {
        selectedIds = ids
    }

    fun setSupplierCode(supplierCode: String) {
        this.supplierCode = supplierCode
    }

    fun showLoading() {
        getLoading().postValue(true)
    }

    fun getPriceDisplay(): ObservableField<String> = priceDisplay

    fun getPassengerCountLive(): MutableLiveData<Int> = passengerCountLive

    /**
     * When the computed total is zero, the display shows "0.01" while payPrice, which submitOrder
     * sends, keeps the zero value.
     */
    fun refreshPayPrice() {
        if (getPassengerCount() <= 0) {
            priceDisplay.set("--")
            return
        }
        calculatePayPrice()
        val displayPrice = if (DecimalUtils.isZero(payPrice.get())) "0.01" else payPrice.get()
        priceDisplay.set(displayPrice)
    }

    fun getHasSelection(): ObservableInt = hasSelection

    fun hideLoading() {
        getLoading().postValue(false)
    }

    /**
     * This sets loading with value, not postValue as showLoading and hideLoading do. A null
     * response or a parse exception is swallowed, which clears loading and leaves the list
     * unchanged.
     */
    fun loadPassengers() {
        getLoading().value = true
        getHelper().getPassengers(supplierCode, flightDate, object : DataCallback {
            override fun dataError(netMsg: NetResult) {
                getLoading().value = false
            }

            override fun dataSuccess(netResult: NetResult) {
                getLoading().value = false
                try {
                    val respond = JsonUtils.fromJson(netResult.data, OrderPassengerRespond::class.java)
                    if (respond != null) {
                        fillPassengers(respond)
                    }
                } catch (_: Exception) {
                }
            }
        })
    }
    /**
     * The position counts only checked passengers, in list order. Example: if list indexes 1 and 4
     * are checked, position 1 unchecks index 4. A position past the last checked passenger changes
     * nothing.
     */
    override fun doDeletePassengerItem(selectedPassengerPosition: Int) {
        var counter = 0
        for (item in passengers.value!!) {
            if (item.vdisplaycheckstatus) {
                if (selectedPassengerPosition == counter) {
                    item.vdisplaycheckstatus = false
                    renderPassengersAreaUI()
                    break
                }
                counter++
            }
        }
    }

    override fun getPassengerCount(): Int = passengerCountLive.value ?: 0

    /**
     * Uses the same checked-only indexing as doDeletePassengerItem and returns null when the
     * position is not below the checked count.
     */
    override fun getSelectPassenger(position: Int): PlanePassenger? {
        var counter = 0
        for (item in passengers.value!!) {
            if (item.vdisplaycheckstatus) {
                if (position == counter) {
                    return item
                }
                counter++
            }
        }
        return null
    }

    fun getAdultCount(): ObservableInt = adultCount

    fun getChildCount(): ObservableInt = childCount

    private fun getAdultCountValue(): Int = adultCount.get()

    /**
     * canChoice filters passengers once while merging and again before they are added to the
     * shared list.
     */
    private fun fillPassengers(dataPayload: OrderPassengerRespond) {
        val mergedList = ArrayList<PlanePassenger>()
        for (passenger in dataPayload.adultpassengers) {
            if (passenger.canChoice()) {
                mergedList.add(passenger!!)
            }
        }
        val flightObj = flightInfo.get()
        if (flightObj?.child == 1) {
            for (passenger in dataPayload.childpassengers) {
                if (passenger.canChoice()) {
                    mergedList.add(passenger!!)
                }
            }
        }
        // The list is refilled in place, so observers of passengers keep the same list instance. A
        // passenger is pre-checked when its id is one of the ids in selectedIds ("12,34," or the
        // passenger list's "[12, 34]"); a child is pre-checked only when the flight takes children.
        val existingList = passengers.value
        if (existingList != null) {
            ArrayList<PlanePassenger>().addAll(existingList)
            existingList.clear()
            for (passenger in mergedList) {
                if (passenger != null) {
                    if (selectedIds.split(",", "[", "]", " ").contains(passenger.id)) {
                        if (passenger.isChild()) {
                            if (flightInfo.get()?.child == 1) {
                                passenger.vdisplaycheckstatus = true
                            }
                        } else {
                            passenger.vdisplaycheckstatus = true
                        }
                    }
                    if (passenger.canChoice()) {
                        existingList.add(passenger)
                    }
                }
            }
            // This counts every choosable passenger kept in the list, whether checked or not.
            selectedCount.set(existingList.size)
            if (existingList.size > 0) {
                hasSelection.set(1)
            }
        }
        renderPassengersAreaUI()
    }

    /**
     * Colors the limit number inside the message and posts the spanned text as a toast. Example: a
     * maximum of 5 gives a message in which the 5 is colored.
     */
    private fun showMaxPassengerTip() {
        val count = maxPassengerCount.get()
        val coloredTimes = ClickableLinkSpan.SpanBuilder()
            .addSpan(
                maxPassengerCount.get().toString(),
                ClickableLinkSpan(ColorUtil.parseColorSafe("#ff940e"), false, null)
            )
            .build(
                "一个订单最多只能添加${count}名乘客，超过${count}名请分批购买"
            )
        getToastMessage().postValue(coloredTimes)
    }

    /**
     * Total = adults × (adultprice + adultairportoilfee) + children × (childprice +
     * childairportoilfee). Example: 2 adults at 500 + 50 and 1 child at 250 + 0 give 1350. It
     * reads adultCount and childCount, so those must be set first.
     */
    private fun calculatePayPrice() {
        val adultBase = DecimalUtils.multiply2(getAdultCountValue(), orderPrepare.value?.cabin?.adultprice)
        val adultFuel = DecimalUtils.multiply2(adultCount.get(), orderPrepare.value?.cabin?.adultairportoilfee)
        val childBase = DecimalUtils.multiply2(childCount.get(), orderPrepare.value?.cabin?.childprice)
        val childFuel = DecimalUtils.multiply2(childCount.get(), orderPrepare.value?.cabin?.childairportoilfee)
        payPrice.set(DecimalUtils.sum(adultBase, childBase, adultFuel, childFuel))
    }

    /**
     * Builds one request entry per checked passenger, renaming the fields to the request's names,
     * and always sends phonecode as an empty string.
     */
    private fun submitOrder() {
        val orderRequest = CreateOrderParam()

        val passengerList = ArrayList<PlanePassengerRequest>()
        for (passenger in passengers.value!!) {
            if (passenger.vdisplaycheckstatus) {
                val apiPassenger = PlanePassengerRequest()
                apiPassenger.id = passenger.id
                apiPassenger.name = passenger.name
                apiPassenger.idtype = passenger.cardtype
                apiPassenger.type = passenger.airtickettype
                apiPassenger.idcard = passenger.idnum
                apiPassenger.countrytype = passenger.countrytype
                apiPassenger.phone = passenger.phonenum
                apiPassenger.phonecode = ""
                passengerList.add(apiPassenger)
            }
        }
        orderRequest.passengerjson = JsonUtils.toJson(passengerList)
        orderRequest.suppliercode = supplierCode
        orderRequest.flightid = flightId 
        orderRequest.priceid = priceId
        orderRequest.contactphone = "${contactPhone.get()}"
        // The contact name comes from the session's VIP user and becomes empty when realname is
        // null.
        orderRequest.contactname = SessionStore.getInstance().vipUser.realname ?: ""
        orderRequest.payprice = "${payPrice.get()}"

        showLoading()
        getHelper().createOrder(orderRequest, object : DataCallback {
            override fun dataError(netMsg: NetResult) {
                hideLoading()
                MyApplication.reportEvent(netMsg.rawData)
            }

            override fun dataSuccess(netResult: NetResult) {
                hideLoading()
                try {
                    // Only a message equal to "0000" counts as success, and the order number is
                    // then posted to orderNoLive. Any other message, or an exception while
                    // parsing, reports rawData instead.
                    if ("0000" == netResult.message) {
                        val orderRespond = JsonUtils.fromJson(netResult.data, OrderCreateRespond::class.java)
                        orderNoLive.postValue(orderRespond!!.orderno)
                    } else {
                        MyApplication.reportEvent(netResult.rawData)
                    }
                } catch (e: Exception) {
                    MyApplication.reportEvent(netResult.rawData)
                }
            }
        })
    }

    /**
     * Every change to the checks funnels here. Counts are set before refreshPayPrice because
     * calculatePayPrice reads them, and buildSelectedIds then stores the new id string. A
     * passenger for whom isChild is false is counted as an adult.
     */
    override fun renderPassengersAreaUI() {
        var adultCuonter = 0
        var childCounter = 0
        var infantCounter = 0
        for (passenger in passengers.value!!) {
            if (passenger.vdisplaycheckstatus) {
                if (passenger.isChild()) {
                    childCounter++
                } else {
                    adultCuonter++
                }
            }
        }
        adultCount.set(adultCuonter)
        childCount.set(childCounter)
        passengerCountLive.value = infantCounter + adultCuonter + childCounter
        refreshPayPrice()
        buildSelectedIds()
    }

    fun getFlightInfo(): ObservableField<PlaneOrderPrepareRespond.FlightInfoBean> = flightInfo

    fun getFlightDate(): String = flightDate

    fun getFlightId(): String = flightId

    fun getOrderPrepare(): MutableLiveData<PlaneOrderPrepareRespond> = orderPrepare

    fun getPassengers(): MutableLiveData<MutableList<PlanePassenger>> = passengers

    fun getMaxPassengerCount(): ObservableInt = maxPassengerCount

    fun getOrderNoLive(): MutableLiveData<String> = orderNoLive

    fun getPageNotify(): MutableLiveData<ApplyOrderPageNotify> = pageNotify

    /**
     * The trailing comma is kept, so checking ids 12 and 34 gives "12,34,", and with nobody
     * checked the result is an empty string. The result also overwrites selectedIds.
     */
    fun buildSelectedIds(): String {
        val list = passengers.value ?: return ""
        val sb = StringBuilder()
        for (passenger in list) {
            if (passenger.vdisplaycheckstatus) {
                sb.append(passenger.id).append(",")
            }
        }
        selectedIds = sb.toString()
        return selectedIds
    }

    /**
     * Joins the checked names with single spaces and drops the final space, so checking A and B
     * gives "A B".
     */
    fun buildSelectedNames(): String {
        val list = passengers.value ?: return ""
        val sb = StringBuilder()
        for (passenger in list) {
            if (passenger.vdisplaycheckstatus) {
                sb.append(passenger.name).append(" ")
            }
        }
        if (sb.isNotEmpty()) {
            sb.setLength(sb.length - 1)
        }
        return sb.toString()
    }

    fun getContactPhone(): ObservableField<String> = contactPhone

    fun getNoticeText(): ObservableField<String> = noticeText
}
