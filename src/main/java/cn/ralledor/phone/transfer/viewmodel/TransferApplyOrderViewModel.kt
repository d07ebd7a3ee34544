/*
 * Drives a transfer ticket order form: it takes one or two journey legs from applyOrder, loads the
 * user's saved passengers, and turns the chosen ones into per-type counts, a payable amount and a
 * create-order request. initApplyOrderData must run after applyOrder is set. Selection lives in
 * each passenger's vdisplaycheckstatus flag inside passengerList, and every change ends in
 * renderPassengersAreaUI, which recounts, reprices and saves the selected IDs. Submitting first
 * runs a server check whose flag either creates the order, hands the response to the page, or
 * opens a dialog of server buttons. Results and page requests leave through LiveData and
 * observable fields.
 */
package cn.ralledor.phone.transfer.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import app.popup.content.PopContent
import app.text.ClickableLinkSpan
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.DecimalUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.coach.order.ui.CoachOrderDetailActivity
import cn.ralledor.phone.common.bean.OrderPayPriceItem
import cn.ralledor.phone.train.train2021.adapter.TrainOrderPassengerVerticalAdapter
import cn.ralledor.phone.train.train2021.bean.CheckOrderResult
import cn.ralledor.phone.train.train2021.bean.PassengerInnerCount
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.ui.TrainOrderDetailActivity
import cn.ralledor.phone.transfer.bean.ButtonShow
import cn.ralledor.phone.transfer.bean.CheckOrderResponse
import cn.ralledor.phone.transfer.bean.CreateOrderParam
import cn.ralledor.phone.transfer.bean.CreateOrderResponse
import cn.ralledor.phone.transfer.bean.CreatePassengerInfo
import cn.ralledor.phone.transfer.bean.LockStatus
import cn.ralledor.phone.transfer.bean.OrderJourneyInfo
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean.ApplyJourneyinfo
import cn.ralledor.phone.transfer.ui.TransferOrderDetailActivity
import com.google.gson.Gson
import com.hmy.popwindow.PopItemAction
import net.melsatia.DataCallback
import session.SessionStore

/**
 * Implements the passenger adapter callbacks, so the list view reads counts and positions from
 * here and calls back for deleting, adding children and re-rendering.
 */
class TransferApplyOrderViewModel(application: Application) :
    BaseViewModel(application), TrainOrderPassengerVerticalAdapter.ClickCallBack {

    /**
     * Must be assigned before initApplyOrderData; when it is null, loadApplyOrder skips all leg
     * and limit setup and only loads passengers.
     */
    var applyOrder: TransferApplyOrderBean? = null
    /**
     * Copied from the order on load; togglePassengerSelection uses it to choose between
     * studentPassengerEvent and the adult-ticket tip.
     */
    private var allowStudentBuy = false

    var lastPassengerIds = ""
    var arriveStation = ""
    var departureStation = ""
    var destinationStation = ""

    /**
     * First and second leg; a null leg prices as "0" and adds no journey to the create request.
     */
    val journeyInfo1 = MutableLiveData<ApplyJourneyinfo>()
    val journeyInfo2 = MutableLiveData<ApplyJourneyinfo>()

    val buyWayType = TrainPassenger.BuyWayType.WAY_12306
    /**
     * Limit on selected people, attached children included; it stays at 1 until loadApplyOrder
     * copies the order's limit.
     */
    val maxPeopleNum = ObservableInt(1)

    var showAccount = ""
        private set
    private val maxPassengerPerOrder = 5

    /**
     * Per-type counts of selected people, written only by renderPassengersAreaUI; attached
     * children are added to childCount.
     */
    private val adultCount: ObservableInt = ObservableInt()
    val childCount: ObservableInt = ObservableInt()
    val studentCount: ObservableInt = ObservableInt()
    val armyCount: ObservableInt = ObservableInt()

    /**
     * Seat choice sent with each leg: buildJourneyInfo uses sleeperSeatType for a leg whose
     * layernum is 2 and normalSeatType for any other.
     */
    var normalSeatType = ""
    var sleeperSeatType = ""

    /**
     * Set to 1 once a load returns at least one choosable passenger; nothing here sets it back to
     * 0.
     */
    val passengerState = ObservableInt(0)
    val supportSeatChoice = ObservableBoolean(false)
    /**
     * Set from the order in loadApplyOrder; it makes the passenger request use person type "12"
     * instead of "11" and turns on the bus ticket toasts.
     */
    private val isBus = ObservableBoolean(false)

    fun isBusSwitch(): ObservableBoolean = isBus

    /**
     * Total selected people, attached children included; getPassengerCount reads it, so every
     * limit check compares this value with maxPeopleNum.
     */
    val passengerCountLive = MutableLiveData(0)
    private val passengerCountDisplay = ObservableInt(0)
    /**
     * Shown amount; "--" while nobody is selected.
     */
    val payAmount = ObservableField("--")
    val passengerList = MutableLiveData<ArrayList<TrainPassenger>>()
    /**
     * Comma-terminated IDs of the last rendered selection, such as "a,b,"; a later passenger
     * reload uses it to select the same people again.
     */
    var selectedPassengerIds = ""
    val contactPhone = ObservableField<String>()

    /**
     * One-shot outputs for the page: check and create results, the lock status (null on any
     * failure), a student picked while student tickets are allowed, and page notifications.
     */
    val checkOrderResultLive = MutableLiveData<CheckOrderResult>()
    val createOrderResultLive = MutableLiveData<CreateOrderResponse>()
    val lockStatusLive = MutableLiveData<String?>()
    val studentPassengerEvent = MutableLiveData<TrainPassenger>()
    val checkOrderResponseLive = MutableLiveData<CheckOrderResponse>()
    val applyOrderPageEvent = MutableLiveData<ApplyOrderPageNotify>()

    /**
     * Starts with an empty list so the non-null assertions on passengerList.value hold before the
     * first load returns.
     */
    init {
        passengerList.value = arrayListOf()
    }

    fun isAllowStudentBuy(): Boolean = allowStudentBuy

    /**
     * Shown when a student is picked but the order disallows student tickets; the right button
     * selects the same person again as an adult.
     */
    private fun showStudentTicketTip(passenger: TrainPassenger) {
        dialog.postValue(
            PopContent(
                "温馨提示",
                "学生票仅支持硬座、硬卧、二等座、无座等座席优惠。当前席座不支持学生票，请返回修改座席，或购买全价成人票",
                PopItemAction("知道了", PopItemAction.PopItemStyle.Bottom_Left),
                PopItemAction("购买成人票", PopItemAction.PopItemStyle.Bottom_Right) {
                    restoreAdultPassenger(passenger, this)
                }
            )
        )
    }

    /**
     * Marks the passenger selected with the adult type and re-renders, so the counts and price
     * move the person into the adult bucket.
     */
    private fun restoreAdultPassenger(passenger: TrainPassenger, viewModel: TransferApplyOrderViewModel) {
        passenger.vdisplaycheckstatus = true
        passenger.localPersonType = TrainPassenger.PersonType.ADULT
        viewModel.renderPassengersAreaUI()
    }

    /**
     * Wraps one leg for the create request, adding its seat choice and one entry for every
     * selected person.
     */
    private fun buildJourneyInfo(journeyinfo: ApplyJourneyinfo): OrderJourneyInfo {
        val journey = OrderJourneyInfo(journeyinfo)
        journey.chooseseats = if (journeyinfo.layernum == 2) sleeperSeatType else normalSeatType
        journey.passengercontactlist = buildPassengerList(journeyinfo)
        return journey
    }

    /**
     * Sums the prices of both legs from the current counts. An empty selection shows "--", and a
     * selection that prices to zero shows "0.01" instead of 0.
     */
    private fun refreshPayAmount() {
        if (getPassengerCount() <= 0) {
            payAmount.set("--")
            return
        }
        val price1 = calcPriceText(journeyInfo1.value)
        val price2 = calcPriceText(journeyInfo2.value)
        val amount = DecimalUtils.sum(price1, price2)
        payAmount.set(if (DecimalUtils.isZero(amount)) "0.01" else amount)
    }

    /**
     * Makes one entry per selected passenger, each directly followed by one per attached child,
     * matching the flattened order the adapter uses. On a bus leg every entry gets the leg's
     * service fee and ticket type, and a child entry is linked to an ID card. A top-level child is
     * linked to the first selected adult or disabled-army passenger, or to empty text when there
     * is none. An attached child is linked to its own parent.
     */
    private fun buildPassengerList(journeyinfo: ApplyJourneyinfo): MutableList<CreatePassengerInfo> {
        val result = ArrayList<CreatePassengerInfo>()
        val contactPhone = SessionStore.getInstance().vipUser.phonenum ?: ""
        val isBusService = journeyinfo.typeIsBus()
        val busServiceFee = journeyinfo.getVirtualServiceFee()
        val supportChild = applyOrder?.supportChild() == true

        for (passenger in passengerList.value!!) {
            if (!passenger.vdisplaycheckstatus) continue
            val passengerInfo = CreatePassengerInfo(passenger, contactPhone, journeyinfo, supportChild)
            if (isBusService) {
                passengerInfo.setBusServiceFee(busServiceFee)
                passengerInfo.setBusTicketType(applyOrder?.tickettype.toString())
                if (passengerInfo.isChildPassenger(isBusService)) {
                    val adult = findAdultPassenger()
                    passengerInfo.setChildRelationIdcard(StringUtils.nullToEmpty(adult?.idNum)!!)
                }
            }
            result.add(passengerInfo)

            val children = passenger.child_passengers
            if (children != null && children.size > 0) {
                for (child in children) {
                    val childInfo = CreatePassengerInfo(child, contactPhone, journeyinfo, supportChild)
                    if (isBusService) {
                        childInfo.setBusServiceFee(busServiceFee)
                        childInfo.setBusTicketType(applyOrder?.tickettype.toString())
                        if (childInfo.isChildPassenger(isBusService)) {
                            childInfo.setChildRelationIdcard(passenger.idNum)
                        }
                    }
                    result.add(childInfo)
                }
            }
        }
        return result
    }

    /**
     * Fills the request from current state. Any exception is printed and the partly filled param
     * is still returned, so a leg whose build throws is missing from journeylist.
     */
    private fun buildCreateOrderParam(): CreateOrderParam {
        val param = CreateOrderParam()
        try {
            param.payamount = payAmount.get().toString()
            param.contactphone = contactPhone.get().toString()
            param.transfertype = applyOrder?.ordertype.toString()
            param.departure = departureStation
            param.destination = destinationStation
            // Legs are appended in order, first leg before second.
            journeyInfo1.value?.let { param.journeylist.add(buildJourneyInfo(it)) }
            journeyInfo2.value?.let { param.journeylist.add(buildJourneyInfo(it)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return param
    }

    /**
     * Returns the first selected adult or disabled-army passenger in list order, or null when none
     * is selected.
     */
    private fun findAdultPassenger(): TrainPassenger? {
        for (p in passengerList.value!!) {
            if (p.vdisplaycheckstatus && (p.isAdultPassenger || p.isDisabledArmyPassenger)) {
                return p
            }
        }
        return null
    }

    /**
     * Expects journeyinfo to hold at least one entry. Index 0 is read without a check, and a
     * missing second leg leaves journeyInfo2 null.
     * The passenger load starts after isBus is set because it picks the person type from it.
     */
    private fun loadApplyOrder() {
        // When applyOrder is null, legs, limits and the bus flag keep their earlier values.
        applyOrder?.let {
            journeyInfo1.value = it.journeyinfo[0]
            journeyInfo2.value = it.journeyinfo.getOrNull(1)
            maxPeopleNum.set(it.maxpeoplenum)
            allowStudentBuy = it.allowstudentbuy
            supportSeatChoice.set(it.supportChoiceSeat())
            isBus.set(it.typeIsBus())
        }
        loadPassengers()
    }

    /**
     * Bus legs have no student or disabled-army fare, so those people are priced as adults, and so
     * are children when the order does not support child tickets. Example: a bus leg with 1 adult,
     * 1 student and 1 child, no child support, price 50 and service fee 2 gives adult 3, child 0,
     * then 3 × 50 + 3 × 2 = 156.
     */
    private fun calcPriceText(journeyinfo: ApplyJourneyinfo?): String {
        journeyinfo ?: return "0"
        var adult = adultCount.get()
        var child = childCount.get()
        var student = studentCount.get()
        var army = armyCount.get()

        if (journeyinfo.typeIsBus()) {
            adult += student + army
            if (applyOrder?.supportChild() != true) {
                adult += child
                child = 0
            }
            student = 0
            army = 0
        }

        val adultPrice = journeyinfo.seatpriceinfo.price
        val adultTotal = DecimalUtils.multiply2(adult, adultPrice).toString()

        val childPrice = journeyinfo.seatpriceinfo.childprice
        val childTotal = DecimalUtils.multiply2(child, childPrice).toString()

        val studentPrice = journeyinfo.seatpriceinfo.studentprice
        val studentTotal = DecimalUtils.multiply2(student, studentPrice).toString()

        val armyPrice = journeyinfo.seatpriceinfo.remnantarmyprice
        val armyTotal = DecimalUtils.multiply2(army, armyPrice).toString()

        var total = DecimalUtils.sum(adultTotal, childTotal, studentTotal, armyTotal)

        // The service fee is charged per person in passengerCountLive, attached children included.
        if (journeyinfo.typeIsBus()) {
            val count = getPassengerCount()
            val feeTotal = DecimalUtils.multiply2(count, journeyinfo.getVirtualServiceFee()).toString()
            total = DecimalUtils.sum(total, feeTotal)
        }

        return total
    }

    /**
     * When the reloaded passenger equals one in the previous list, copies its person type and
     * rebuilds the same number of attached children with newChild. Only the child count is carried
     * over, not the old child entries. Matching depends on TrainPassenger equality through
     * contains and indexOf.
     */
    private fun copyChildPassengers(oldList: ArrayList<TrainPassenger>, passenger: TrainPassenger) {
        if (oldList.contains(passenger)) {
            val oldPassenger = oldList[oldList.indexOf(passenger)]
            passenger.localPersonType = oldPassenger.localPersonType
            val childCount = oldPassenger.child_passengers?.size ?: 0
            if (childCount > 0) {
                passenger.child_passengers = ArrayList()
                for (i in 0 until childCount) {
                    val child = passenger.newChild()
                    passenger.child_passengers?.add(child)
                }
            }
        }
    }

    /**
     * Refills passengerList in place with the choosable passengers from the response. Those whose
     * IDs are in selectedPassengerIds are selected again, and those also named in adultIds are
     * forced to the adult type.
     */
    private fun updatePassengerList(all: List<TrainPassenger>, adultIds: String?) {
        val currentList = passengerList.value
        if (currentList != null) {
            // Copy taken before clear, since currentList is the same object that is emptied next.
            val previous = ArrayList<TrainPassenger>().apply { addAll(currentList) }
            currentList.clear()
            for (p in all) {
                if (p != null) {


                    // The trailing comma of the saved IDs only adds an empty element to the split,
                    // so it matches no real ID.
                    if (selectedPassengerIds.split(",").contains(p.id)) {
                        p.vdisplaycheckstatus = true
                        copyChildPassengers(previous, p)
                        // adultIds is split the same way, so it may name several passengers.
                        if (adultIds != null && adultIds.split(",").contains(p.id)) {
                            p.localPersonType = TrainPassenger.PersonType.ADULT
                        }
                    }

                    // A passenger with canChoice false is dropped from the list even when its
                    // saved ID marked it selected.
                    if (p.canChoice) {
                        currentList.add(p)
                    }
                }
            }
            // Holds the number of choosable passengers, not the number selected.
            passengerCountDisplay.set(currentList.size)
            if (currentList.size > 0) {
                passengerState.set(1)
            }
        }
        // Recounts and reprices against the restored selection.
        renderPassengersAreaUI()
    }

    /**
     * Used to check that children travel with someone who can accompany them.
     */
    private fun getAdultAndArmyCount(): Int = adultCount.get() + armyCount.get()


    /**
     * Checks the order on the server before creating it. Flag "1" goes straight to createOrder,
     * and flag "3" hands the response to the page. Any other flag opens a dialog with the server
     * message and its buttons, each routed through handleButtonClick. A response that cannot be
     * parsed is reported and nothing else happens.
     */
    private fun submitOrder() {
        val param = buildCreateOrderParam()
        showLoading()
        service.checkCreateOrder(param, object : DataCallback {
            override fun dataSuccess(netResult: NetResult) {
                // Loading is hidden first, before parsing, so every outcome below runs with
                // loading already hidden.
                hideLoading()
                val checkResp = try {
                    JsonUtils.fromJson(
                        netResult.data,
                        CheckOrderResponse::class.java
                    )
                } catch (e: Exception) {
                    MyApplication.reportEvent(netResult.rawData)
                    return
                }

                when (checkResp.flag) {
                    "1" -> {
                        createOrder()
                    }
                    "3" -> {
                        checkOrderResponseLive.postValue(checkResp)
                    }
                    else -> {
                        val dialogContent = PopContent("温馨提示", checkResp.msg)
                        val buttons = checkResp.buttonlist

                        val actions = arrayOfNulls<PopItemAction>(buttons.size)

                        // With two or more buttons, the first two become left and right. A single
                        // button gets the cancel style, and with no buttons the dialog gets an
                        // empty action array.
                        when {
                            buttons.size >= 2 -> {
                                actions[0] = PopItemAction(
                                    buttons[0].buttonname,
                                    PopItemAction.PopItemStyle.Bottom_Left
                                ) { firstButtonClick(this@TransferApplyOrderViewModel,buttons,checkResp) }
                                actions[1] = PopItemAction(
                                    buttons[1].buttonname,
                                    PopItemAction.PopItemStyle.Bottom_Right
                                ) { secondButtonClick(this@TransferApplyOrderViewModel,buttons,checkResp) }
                            }
                            buttons.size == 1 -> {
                                actions[0] = PopItemAction(
                                    buttons[0].buttonname,
                                    PopItemAction.PopItemStyle.Cancel
                                ) { singleButtonClick(this@TransferApplyOrderViewModel,buttons,checkResp) }
                            }
                        }

                        dialogContent.buttons = actions
                        dialog.postValue(dialogContent)
                    }
                }
            }

            override fun dataError(netMsg: NetResult) {
                hideLoading()
                MyApplication.reportEvent(netMsg.rawData)
            }
        })

    }



    /**
     * Picks the detail screen by order kind, checked as transfer, then bus, then train. A transfer
     * opens with transferorderno and the others with orderno. A response matching none of these
     * opens nothing.
     */
    private fun navigateToOrderDetail(response: CheckOrderResponse) {
        when {
            response.isTransfer -> {
                val bundle = Bundle().apply { putString("orderno", response.transferorderno) }
                intentAssist.postValue(IntentAssist(TransferOrderDetailActivity::class.java, bundle))
            }
            response.isBus -> {
                val bundle = Bundle().apply { putString("orderno", response.orderno) }
                intentAssist.postValue(IntentAssist(CoachOrderDetailActivity::class.java, bundle))
            }
            response.isTrain -> {
                val bundle = Bundle().apply { putString("orderno", response.orderno) }
                intentAssist.postValue(IntentAssist(TrainOrderDetailActivity::class.java, bundle))
            }
        }
    }

    /**
     * Maps server button codes to actions. The confirm codes create the order without checking
     * again, the view codes open the existing order, and reselect or bookother posts finishResult.
     * Any other code does nothing.
     */
    private fun handleButtonClick(button: ButtonShow, response: CheckOrderResponse) {
        val code = button.buttoncode
            if ("readandconfirm" == code || "stillchoose" == code) {
                createOrder()
            }else if("viewunpayorder" == code || "viewoldorder" == code){
                navigateToOrderDetail(response)
            }else if("reselect" == code || "bookother" == code){
                finishResult.postValue(null)
            }
    }

    /**
     * Builds the param again from current state and posts the parsed response to
     * createOrderResultLive, whose orderno checkLockStatus later sends. Parse and network errors
     * only report the raw data.
     */
    private fun createOrder() {
        val param = buildCreateOrderParam()
        showLoading()
        service.createOrder(param, object : DataCallback {
            override fun dataSuccess(netResult: NetResult) {
                hideLoading()
                try {
                    val response = JsonUtils.fromJson(netResult.data, CreateOrderResponse::class.java)
                    createOrderResultLive.postValue(response)
                } catch (e: Exception) {
                    MyApplication.reportEvent(netResult.rawData)
                }
            }

            override fun dataError(netMsg: NetResult) {
                hideLoading()
                MyApplication.reportEvent(netMsg.rawData)
            }
        })
    }

    private fun refreshPassengerCount() {
        passengerCountLive.value?.let { it }
    }

    /**
     * Posts a toast that states the maxPeopleNum limit, with the limit's digits styled as a
     * coloured span.
     */
    private fun showPassengerLimitTip() {
        val message = "一个订单最多只能添加${maxPeopleNum.get()}名乘客，超过${maxPeopleNum.get()}名请分批购买"
        val ss = ClickableLinkSpan.SpanBuilder()
            .addSpan(maxPeopleNum.get().toString(), ClickableLinkSpan(ColorUtil.parseColorSafe("#ff940e"), false, null))
            .build(message)
        toastMessage.postValue(ss)
    }

    fun showLoading() {
        loading.postValue(true)
    }

    fun hideLoading() {
        loading.postValue(false)
    }

    /**
     * Pairs the ID and innerChildCount of each selected passenger whose count is positive; all
     * others are skipped.
     */
    fun getInnerChildCounts(): ArrayList<PassengerInnerCount> {
        val result = ArrayList<PassengerInnerCount>()
        val list = passengerList.value
        if (list != null) {
            for (p in list) {
                if (p.vdisplaycheckstatus && p.innerChildCount > 0) {
                    result.add(PassengerInnerCount(p.id, p.innerChildCount))
                }
            }
        }
        return result
    }

    /**
     * Also saves the result in selectedPassengerIds, which a later reload uses to restore the
     * selection. Example: with A and C selected out of A, B and C it returns "A,C,", and with
     * nobody selected it returns "".
     */
    fun getPassengerIds(): String {
        val list = passengerList.value ?: return ""
        val sb = StringBuilder()
        for (p in list) {
            if (p.vdisplaycheckstatus) {
                sb.append(p.id + ",")
            }
        }
        selectedPassengerIds = sb.toString()
        return selectedPassengerIds
    }

    /**
     * Gives the names of the selected passengers, separated by spaces, each followed by the names
     * of its attached children. The last space is cut off, and the result is empty when nobody is
     * selected.
     */
    fun getPassengerName(): String {
        val list = passengerList.value ?: return ""
        val sb = StringBuilder()
        for (p in list) {
            if (p.vdisplaycheckstatus) {
                sb.append(p.name + " ")
                val children = p.child_passengers
                if (children != null && children.isNotEmpty()) {
                    for (child in children) {
                        sb.append(child.name + " ")
                    }
                }
            }
        }
        if (sb.isNotEmpty()) {
            sb.setLength(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * Builds one leg's fare lines, folding bus counts the same way calcPriceText does. It adds a
     * line only for a type whose count is positive. On a bus leg it always adds a service-fee line
     * whose quantity is the full passenger count. Child, student and disabled-army lines on a
     * non-bus leg are labelled as estimated prices.
     */
    fun buildPriceItems(info: ApplyJourneyinfo): List<OrderPayPriceItem> {
        var adult = adultCount.get()
        var child = childCount.get()
        var student = studentCount.get()
        var army = armyCount.get()

        val items = ArrayList<OrderPayPriceItem>()

        if (info.typeIsBus()) {
            adult += student + army
            if (applyOrder?.supportChild() != true) {
                adult += child
                child = 0
            }
            student = 0
            army = 0
        }

        if (adult > 0) {
            items.add(OrderPayPriceItem("成人票", info.seatpriceinfo.price, adult))
        }
        if (child > 0) {
            val name = if (info.typeIsBus()) "儿童票" else "儿童票（预估价）"
            items.add(OrderPayPriceItem(name, info.seatpriceinfo.childprice, child))
        }
        if (student > 0) {
            items.add(OrderPayPriceItem("学生票（预估价）", info.seatpriceinfo.studentprice, student))
        }
        if (army > 0) {
            items.add(OrderPayPriceItem("残军票（预估价）", info.seatpriceinfo.remnantarmyprice, army))
        }

        if (info.typeIsBus()) {
            items.add(OrderPayPriceItem("服务费", info.getVirtualServiceFee(), getPassengerCount()))
        }

        return items
    }

    /**
     * Adds one attached child to the given passenger while the total is below maxPeopleNum. The
     * limit is checked before the null check, and this method does not re-render the counts or
     * price.
     */
    override fun addChild(trainPassenger: TrainPassenger?) {
        if (getPassengerCount() >= maxPeopleNum.get()) {
            showPassengerLimitTip()
            return
        }

        trainPassenger ?: return

        if (trainPassenger.child_passengers == null) {
            trainPassenger.child_passengers = arrayListOf()
        }

        val child = trainPassenger.newChild()
        trainPassenger.child_passengers?.add(child)
    }


    /**
     * Page notifications go out through postValue, so these can be called from any thread.
     */
    fun notifyFirstAddPassenger() {
        applyOrderPageEvent.postValue(ApplyOrderPageNotify.FOR_FIRST_ADD_PASSENGER)
    }

    fun notifyPassengerList() {
        applyOrderPageEvent.postValue(ApplyOrderPageNotify.FOR_PASSENGER_LIST)
    }

    /**
     * position indexes the flattened selection, in which each selected passenger is followed by
     * its children. Example: A with two children, then B, gives 0 = A, 1 and 2 = A's children, 3 =
     * B. Removing a passenger deselects it and drops its children, while removing a child deletes
     * only that child. Returning right after the removal stops the loop from going on over the
     * changed list. A position past the end does nothing.
     */
    override fun doDeletePassengerItem(position: Int) {
        var index = 0
        val list = passengerList.value!!
        for (p in list) {
            if (p.vdisplaycheckstatus) {
                val children = p.child_passengers
                if (position == index) {
                    p.vdisplaycheckstatus = false
                    children?.clear()
                    renderPassengersAreaUI()
                    return
                }
                index++
                if (children != null && children.size > 0) {
                    for (child in children) {
                        if (position == index) {
                            children.remove(child)
                            renderPassengersAreaUI()
                            return
                        }
                        index++
                    }
                }
            }
        }
    }

    /**
     * Reloads without forcing any passenger to the adult type.
     */
    fun loadPassengers() {
        loadPassengersFor(null)
    }

    /**
     * Requests page 1 of saved passengers, person type "12" for a bus order and "11" otherwise,
     * and merges the result into passengerList. The adult type is forced only on adultPassengerId
     * entries that are also in selectedPassengerIds. Parse errors and network errors are ignored,
     * so the list stays unchanged.
     */
    fun loadPassengersFor(adultPassengerId: String?) {
        val personType = if (isBus.get()) "12" else "11"
        service.getPassengerList(personType, 1, object : DataCallback {
            override fun dataSuccess(netResult: NetResult) {
                try {
                    val all = Gson().fromJson<List<TrainPassenger>>(netResult.data, PassengerListTypeToken().type)
                    updatePassengerList(all, adultPassengerId)
                } catch (ignored: Exception) {
                }
            }

            override fun dataError(netMsg: NetResult) {}
        })
    }

    /**
     * Zero until the first render sets passengerCountLive.
     */
    override fun getPassengerCount(): Int {
        return passengerCountLive.value ?: 0
    }

    /**
     * Uses the same flattened positions as doDeletePassengerItem and returns null for a position
     * past the end.
     */
    override fun getSelectPassenger(pos: Int): TrainPassenger? {
        var index = 0
        val list = passengerList.value!!
        for (p in list) {
            if (p.vdisplaycheckstatus) {
                val children = p.child_passengers
                if (pos == index) {
                    return p
                }
                index++
                if (children != null && !children.isEmpty()) {
                    for (child in children) {
                        if (pos == index) {
                            return child
                        }
                        index++
                    }
                }
            }
        }
        return null
    }

    /**
     * Checks run in this order: there is a selection, children have an adult or disabled-army
     * passenger with them, and the total is within maxPeopleNum. Then, if any selected passenger
     * needs the adult tip, a dialog with the order's tip text opens. Its confirm button calls
     * submitOrder, and cancel changes nothing.
     */
    fun confirmSubmitOrder() {
        if (getPassengerCount() <= 0) {
            // An empty selection is only reported as an event; nothing is shown on the page from
            // here.
            MyApplication.reportEvent("请选择乘客")
            return
        }

        val list = passengerList.value
        if (list == null || list.isEmpty()) return

        if (childCount.get() > 0 && getAdultAndArmyCount() <= 0) {
            applyOrderPageEvent.postValue(ApplyOrderPageNotify.ALERT_CHILD_SINGLE)
            return
        }

        if (getPassengerCount() > maxPeopleNum.get()) {
            showPassengerLimitTip()
            return
        }


        // The dialog opens once, for the first selected passenger that needs the tip.
        for (p in passengerList.value!!) {
            if (p.vdisplaycheckstatus && p.needAdultTip()) {
                dialog.postValue(
                    PopContent(applyOrder?.tipstitle, applyOrder?.tipstext,
                        PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left),
                        PopItemAction("阅读并确认", PopItemAction.PopItemStyle.Bottom_Right){
                            retrySubmitOrder(this)
                        })
                )
                return
            }
        }

        submitOrder()
    }

    /**
     * index is a position in the full passengerList, not in the flattened selection. Deselecting
     * also drops the passenger's attached children. Selecting first checks the limit: with max 5
     * and 5 already selected, only the tip is shown. A student is not selected here but goes to
     * studentPassengerEvent or to the adult-ticket tip. In bus mode other passengers get a
     * conversion toast and are still selected.
     */
    fun togglePassengerSelection(index: Int) {
        if (passengerList.value == null || passengerList.value!!.size <= index) return
        val passenger = passengerList.value!![index]

        if (passenger.vdisplaycheckstatus) {
            passenger.vdisplaycheckstatus = false
            passenger.child_passengers?.clear()
        } else {
            if (getPassengerCount() >= maxPeopleNum.get()) {
                showPassengerLimitTip()
                return
            }

            if (passenger.isOriginStudentPassenger) {
                if (allowStudentBuy) {
                    studentPassengerEvent.value = passenger
                } else {
                    showStudentTicketTip(passenger)
                }
                return
            }

            if (isBus.get()) {
                showCarTicketTip(passenger)
            }

            passenger.vdisplaycheckstatus = true
        }

        renderPassengersAreaUI()
    }

    /**
     * Asks for the seat lock state of the last created order and posts its status string, or null
     * on any network or parse failure. If createOrderResultLive has no value yet, the order number
     * sent is null.
     */
    fun checkLockStatus() {
        service.lockSeatStatus(createOrderResultLive.value?.orderno, object : DataCallback {
            override fun dataSuccess(netResult: NetResult) {
                try {
                    val status = JsonUtils.fromJson(netResult.data, LockStatus::class.java)
                    lockStatusLive.postValue(status.status)
                } catch (e: Exception) {
                    lockStatusLive.postValue(null)
                }
            }

            override fun dataError(netMsg: NetResult) {
                lockStatusLive.postValue(null)
            }
        })
    }

    /**
     * Only shows messages. Disabled-army passengers, children when the order has no child tickets,
     * and students are told their bus ticket becomes an adult one; calcPriceText and
     * buildPriceItems apply that when pricing. Other passengers get no message.
     */
    fun showCarTicketTip(passenger: TrainPassenger) {
        if (applyOrder == null || isBus.get().not()) return

        if (passenger.isOriginDisabledArmyPassenger) {
            toastMessage.postValue("汽车票暂不支持残军票，系统已自动将您的汽车票改为成人票")
            return
        }

        if (passenger.isOriginChildPassenger && applyOrder?.supportChild() == false) {
            toastMessage.postValue("汽车票暂不支持儿童票,系统已自动将您的汽车票改为成人票")
            return
        }

        if (passenger.isOriginStudentPassenger) {
            toastMessage.postValue("汽车票暂不支持学生票,系统已自动将您的汽车票改为成人票")
        }
    }

    /**
     * Entry point once applyOrder is set: takes the masked account and the user's phone from the
     * session, then loads the legs and passengers.
     */
    fun initApplyOrderData() {
        showAccount = SessionStore.getInstance().maskedAccount
        contactPhone.set(SessionStore.getInstance().vipUser.phonenum)
        loadApplyOrder()
    }

    /**
     * The only place where counts, total, price and saved IDs are worked out from the selection
     * flags. Each selected passenger counts once by type, checked as child, then student, then
     * disabled army, and otherwise adult. Its attached children add to the child count. Example:
     * an adult with two attached children plus a student gives adult 1, child 2, student 1 and a
     * total of 4.
     */
    override fun renderPassengersAreaUI() {
        var adult = 0
        var child = 0
        var student = 0
        var army = 0

        for (p in passengerList.value!!) {
            if (p.vdisplaycheckstatus) {
                when {
                    p.isChildPassenger -> child++
                    p.isStudentPassenger -> student++
                    p.isDisabledArmyPassenger -> army++
                    else -> adult++
                }
                p.child_passengers?.let { child += it.size }
            }
        }

        adultCount.set(adult)
        childCount.set(child)
        studentCount.set(student)
        armyCount.set(army)
        // Uses setValue so that refreshPayAmount and later limit checks read the new total at
        // once; LiveData requires this call on the main thread.
        passengerCountLive.value = (adult + child + student + army)
        refreshPassengerCount()
        refreshPayAmount()
        // Called for its side effect of saving the selected IDs.
        getPassengerIds()
    }

    /**
     * Page events; ALERT_CHILD_SINGLE is posted when children are selected without an adult or
     * disabled-army passenger.
     */
    enum class ApplyOrderPageNotify {
        /** 通知添加第一个乘客*/
        FOR_FIRST_ADD_PASSENGER,

        FOR_PASSENGER_LIST,

        /** 儿童*/
        ALERT_CHILD_SINGLE,
    }

    /**
     * Dialog handlers that route the first, second or only server button to handleButtonClick with
     * the same check response.
     */
    private fun firstButtonClick(viewModel: TransferApplyOrderViewModel,buttons:List<ButtonShow>,checkOrderResp:CheckOrderResponse){
        handleButtonClick(buttons[0],checkOrderResp)
    }

    private fun secondButtonClick(viewModel: TransferApplyOrderViewModel,buttons:List<ButtonShow>,checkOrderResp:CheckOrderResponse){
        handleButtonClick(buttons[1],checkOrderResp)
    }

    private fun singleButtonClick(viewModel: TransferApplyOrderViewModel,buttons:List<ButtonShow>,checkOrderResp:CheckOrderResponse){
        handleButtonClick(buttons[0],checkOrderResp)
    }

    /**
     * Used by the adult-tip confirm button to run the server check and submit through the given
     * model.
     */
    private fun retrySubmitOrder(model: TransferApplyOrderViewModel) {
        model.submitOrder()
    }
}
