/*
 * Drives the train order form, from loading order rules and passengers through to submitting the
 * order. loadContactInfo starts a chain: the init-order request runs first, and both its success
 * and its failure go on to load passengers. The passenger request then continues to the coupon
 * request, which clears the loading flag. The passenger list is one shared list that is changed in
 * place. A selected passenger is marked by vdisplaycheckstatus and may carry attached child
 * passengers. renderPassengersAreaUI recounts the selected passengers and refreshes totals, price
 * and ids. submitOrder validates the form and may ask about accepting no seat, then runs
 * checkOrder and, if that succeeds, createOrder.
 */
package cn.ralledor.phone.train.train2021.viewModel

import analytics.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.text.SpannableString
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.DecimalUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.common.bean.OrderPayPriceItem
import cn.ralledor.phone.train.train2021.adapter.TrainOrderPassengerVerticalAdapter
import cn.ralledor.phone.train.train2021.bean.CheckOrderResult
import cn.ralledor.phone.train.train2021.bean.CreateOrderParam
import cn.ralledor.phone.train.train2021.bean.CreateOrderResult
import cn.ralledor.phone.train.train2021.bean.OrderStatusResult
import cn.ralledor.phone.train.train2021.bean.PassengerCreateOrderParam
import cn.ralledor.phone.train.train2021.bean.PassengerInnerCount
import cn.ralledor.phone.train.train2021.bean.TrainInitOrder
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.transfer.bean.CreateSameOrderResponse
import cn.ralledor.phone.user.bean.UserCouponInfo
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import coupon.CouponRequester
import app.popup.content.PopContent
import app.text.ClickableLinkSpan
import session.SessionStore

/**
 * Also serves as the callback for the passenger adapter. The adapter addresses rows by a flattened
 * position: each selected main passenger comes first, followed by its attached children.
 */
class TrainApplyOrderViewModel(application: Application) : BaseViewModel(application),
    TrainOrderPassengerVerticalAdapter.ClickCallBack {
    /**
     * Copied from the init-order response on success, and stays null if that request fails.
     */
    var currAccount12306: TrainInitOrder.CurrAccount12306? = null
    /**
     * Its value is sent with the init-order, check-order, passenger-list and create-order
     * requests. loadInitOrder also matches it against each buyWay code to choose
     * selectedTicketWay.
     */
    var buyWayType = TrainPassenger.BuyWayType.WAY_SW

    /**
     * Set from the init-order response. When false, refreshPassengers turns student passengers
     * into adults, and togglePassenger shows a dialog instead of posting studentPassengerEvent.
     */
    var allowStudentBuy: Boolean = false

    /**车次数据*/
    val trainData = MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata>()
    /**
     * ticketWay of the first buy way whose code equals buyWayType.value. It stays empty when none
     * matches, and it is passed to createOrder.
     */
    private var selectedTicketWay = ""

    /**选中的座席*/
    val selectedSeatPrice = MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks>()

    /**
     * Set to true only by continueAfterConfirmNoSeat. createOrder sends it as the string "true" or
     * "false", and once it is true the no-seat prompt is skipped.
     */
    val allowNoSeatFlag = ObservableBoolean(false)

    /**
     * Cleared the first time the no-seat prompt is posted, so this instance shows that prompt at
     * most once.
     */
    private var seatAlertPending = true

    /**
     * Its discount is subtracted in updatePriceDisplay, createOrder and buildPayPriceItems. A null
     * value means no coupon.
     */
    val selectedCoupon = MutableLiveData<UserCouponInfo>()

    val initOrder = ObservableField<TrainInitOrder>()
    /**
     * Stays at 1 until the init-order response supplies maxTicketNum. addChild, togglePassenger
     * and submitOrder compare getPassengerCount against it.
     */
    val maxPassengerNum = ObservableInt(1)

    /**
     * From the init-order response. It is the first condition for showing the no-seat prompt in
     * submitOrder.
     */
    val showAllowNoSeat: ObservableBoolean = ObservableBoolean(false)

    /**
     * Written only in refreshPassengers, and only with 1, when the kept list is non-empty.
     */
    val hasSelectedPassenger = ObservableInt()

    private var defaultMaxPassenger = 5

    /**
     * 选中的乘客数量
     * */
    val passengerCountLiveData: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Holds the size of the whole choosable list after refreshPassengers, not the number of
     * checked passengers.
     */
    private val selectedPassengerNum = ObservableInt(0)

    /**
     * Only updateSeatPlanReady writes it, and only with true.
     */
    val seatPlanReady = ObservableBoolean(false)

    /**
     * Shows "--" when no passenger is counted. Otherwise it shows the total minus the coupon
     * discount, with a floor of "0.01".
     */
    val displayPrice = ObservableField("--")

    /**
     * Sum of each ticket category's count times its price, as built by updateTotalPrice.
     * createOrder sends it and the coupon discount is computed from it.
     */
    val orderPayTotal = ObservableField<String>("0")

    /*用户添加的乘机人数组*/
    val passengers: MutableLiveData<ArrayList<TrainPassenger>> = MutableLiveData()

    /**
     * Comma-joined ids of checked passengers, ending with a trailing comma, e.g. "7,9,".
     * refreshPassengers reads it to restore selections after a reload.
     */
    var selectedPassengerIds = ""

    val extraCount: ObservableInt = ObservableInt()

    val couponList = MutableLiveData<ArrayList<UserCouponInfo>>()

    /*联系人手机号*/
    val contactPhone: ObservableField<String> = ObservableField()

    val seatPlanVisible = ObservableBoolean()

    /**
     * Seat letters from the init-order response. buildSeatPlanList turns them into seatPlanList.
     */
    val seatList = MutableLiveData<ArrayList<String>>()

    val seatPlanList: MutableList<String> = mutableListOf()

    /**
     * Concatenated with no separator into chooseSeats, and only when non-empty.
     */
    val chosenSeats = ObservableArrayList<String>()

    /**
     * Posted only when checkOrder fails with status "5555" and its data parses as
     * CheckOrderResult.
     */
    val checkOrderResult = MutableLiveData<CheckOrderResult>()

    /**
     * Posted when createOrder fails with status "HAVE_TRIP_CONFLICT".
     */
    val sameOrderResponse = MutableLiveData<CreateSameOrderResponse>()

    /**
     * Set from a successful createOrder. queryOrderStatus reads it.
     */
    val orderNo = MutableLiveData<String>() // 订单号
    val orderStatus = MutableLiveData<OrderStatusResult>()
    val trainTimeList = MutableLiveData<ArrayList<TrainTimeBean>>()

    /**
     * Posted when an original student passenger is tapped while student tickets are allowed. In
     * that case togglePassenger leaves the passenger unchecked.
     */
    val studentPassengerEvent = MutableLiveData<TrainPassenger>()
    val pageNotify = MutableLiveData<ApplyOrderPageNotify>()

    /**
     * Events posted through pageNotify for the page to act on. ALERT_CHILD_SINGLE comes from
     * submitOrder when children are ordered without any seat ticket.
     */
    enum class ApplyOrderPageNotify {
        FOR_FIRST_ADD_PASSENGER,
        FOR_PASSENGER_LIST,
        ALERT_CHILD_SINGLE
    }

    /**
     * The four category counts are rewritten together by renderPassengersAreaUI. updateTotalPrice
     * and buildPayPriceItems read them.
     */
    private val adultCount = ObservableInt()
    val childCount = ObservableInt()
    val studentCount = ObservableInt()
    val remnantArmyCount = ObservableInt()

    /**
     * Non-null starting lists let later code use !! on passengers and seatList and append to
     * trainTimeList in place.
     */
    init {
        this.passengers.value = arrayListOf()
        this.seatList.value = arrayListOf()
        this.trainTimeList.value = arrayListOf()
    }

    /**
     * Needs at least one counted passenger and a built plan. A zero count or an empty plan leaves
     * the flag unchanged rather than clearing it.
     */
    fun updateSeatPlanReady() {
        if ((this.passengerCountLiveData.value ?: 0) > 0 && seatPlanList.size > 0)
            this.seatPlanReady.set(true)
    }

    /**
     * Chooses the ticket way first, because createOrder later sends selectedTicketWay. Then it
     * requests the order rules. The loading flag is switched on here and switched off at the end
     * of the chain, in loadCoupons.
     */
    private fun loadInitOrder() {
        for (buyWay in this.trainData.value?.buyWayList.orEmpty()) {
            if (buyWay == null) continue
            if (this.buyWayType.value == buyWay.code.toInt()) {
                this.selectedTicketWay = buyWay.ticketWay
                break
            }
        }

        this.loading.value = true
        this.repository.initOrder(
            this.selectedSeatPrice.value?.seatClazz,
            this.buyWayType.value,
            object : TrainBusinessCallback<TrainInitOrder>() {
                // Only reports the message, then still continues to load passengers. The limits
                // keep their defaults (max 1 passenger, no student buy, no no-seat option).
                override fun dataError(netMsg: TrainNetData?) {

                    MyApplication.reportEvent(netMsg?.message)

                    loadSeatPlan()
                }

                override fun dataSuccess(data: TrainInitOrder?) {
                    // Inside run, bare names such as seatList resolve to the response first. That
                    // is why the ViewModel's own fields are reached through the qualified this.
                    data?.run {
                        this@TrainApplyOrderViewModel.initOrder.set(data)
                        maxPassengerNum.set(data.maxTicketNum.toInt())
                        this@TrainApplyOrderViewModel.showAllowNoSeat.set(data.showAllowNoSeat)
                        this@TrainApplyOrderViewModel.allowStudentBuy = data.allowStudentBuy
                        this@TrainApplyOrderViewModel.currAccount12306 =
                            this@TrainApplyOrderViewModel.initOrder.get()?.currAccount12306
                        seatList?.let {
                            this@TrainApplyOrderViewModel.seatList.postValue(it as ArrayList<String>)
                        }
                    }

                    // Passengers load only after the rules are in place, so refreshPassengers sees
                    // the current allowStudentBuy.
                    loadSeatPlan()
                }
            })
    }

    /**
     * The view's context must be an Activity, because the cast fails otherwise. Shows the coupon
     * rule text with a single dismiss action.
     */
    fun showDiscountRuleDialog(v: View) {
        //优惠券减免规则
        PopWindow.a_2(v.context as Activity)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("优惠券减免规则")
            .j("优惠券仅减免车票价金额，订单中服务费、保险等金额无法享受减免")
            .h(true)
            .a(PopItemAction("知道了", PopItemAction.PopItemStyle.Cancel))
            .p()
    }

    /**
     * Builds the limit message with every occurrence of the number highlighted. For example, with
     * a limit of 5 both "5"s are colored orange. It is posted as a toast.
     */
    private fun showMaxPassengerTip() {
        val normalStr =
            "一个订单最多只能添加${maxPassengerNum.get()}名乘客，超过${maxPassengerNum.get()}名请分批购买"

        val highLightStr = "${maxPassengerNum.get()}"
        val builder: SpannableString =
            ClickableLinkSpan.SpanBuilder()
                .addSpan(
                    highLightStr,
                    ClickableLinkSpan(
                        ColorUtil.parseColorSafe("#ff940e"),
                        false,
                        null
                    )
                )
                .build(normalStr)
        toastMessage.postValue(builder)
    }

    /**
     * The left action only dismisses. The right action makes the passenger an adult, checks it,
     * and re-renders so counts and price include it.
     */
    private fun showStudentTicketDialog(passenger: TrainPassenger) {
        this.dialog.postValue(
            PopContent(
                "温馨提示",
                "学生票仅支持硬座、硬卧、二等座、无座等座席优惠。当前席座不支持学生票，请返回修改座席，或购买全价成人票",
                PopItemAction("知道了", PopItemAction.PopItemStyle.Bottom_Left),
                PopItemAction(
                    "购买成人票",
                    PopItemAction.PopItemStyle.Bottom_Right
                ) {
                    passenger.localPersonType = TrainPassenger.PersonType.ADULT
                    passenger.vdisplaycheckstatus = true
                    renderPassengersAreaUI()
                }
            ))
    }


    /**
     * The limit check runs before the null check, so a null passenger can still trigger the tip.
     * The new child is appended, but nothing is re-rendered here, so counts and price update on
     * the next renderPassengersAreaUI.
     */
    override fun addChild(trainPassenger: TrainPassenger?) {
        if (getPassengerCount() >= maxPassengerNum.get()) {
            showMaxPassengerTip()
            return
        }
        if (trainPassenger == null) return
        if (trainPassenger.child_passengers == null) trainPassenger.child_passengers = arrayListOf()
        val newChild = trainPassenger.newChild()
        trainPassenger.child_passengers?.add(newChild)
    }

    /**
     * Finds the previous entry through TrainPassenger equality (contains/indexOf). It copies that
     * entry's person type and its number of children. The children are recreated with newChild
     * rather than reused, so an old entry with 2 children gives the new one 2 fresh children.
     */
    private fun copyChildPassengers(
        origin: ArrayList<TrainPassenger>,
        newPassenger: TrainPassenger
    ) {
        if (origin.contains(newPassenger)) {
            val aimPassenger = origin[origin.indexOf(newPassenger)]
            newPassenger.localPersonType = aimPassenger.localPersonType
            //赋值子乘机人数组
            val aimChildCount = aimPassenger.child_passengers?.size ?: 0

            if (aimChildCount > 0) {
                newPassenger.child_passengers = arrayListOf()
                for (i in 0 until aimChildCount) {
                    val newChild = newPassenger.newChild()
                    newPassenger.child_passengers?.add(newChild)
                }
            }
        }
    }

    /**
     * Copies the current list before clearing it, so earlier children and types can be restored.
     * It clears and refills the same list object instead of posting a new one.
     */
    private fun refreshPassengers(
        passengers: List<TrainPassenger?>,
        legalIds: String?
    ) {
        val oldList = this.passengers.value
        oldList?.run {
            val arrayList = arrayListOf<TrainPassenger>()
            arrayList.addAll(this)
            clear()
            passengers.forEach {
                if (it == null) return@forEach
                // Only previously selected ids are re-checked. For example, with
                // selectedPassengerIds "7,9," the passengers with id 7 and 9 come back checked.
                if (selectedPassengerIds.split(",").contains(it.id)) {
                    it.vdisplaycheckstatus = true

                    //保存并复制子乘机人数组
                    copyChildPassengers(arrayList, it)

                    //legalIds 中的乘客按成人处理
                    if (legalIds != null && legalIds.split(",").contains(it.id)
                    ) it.localPersonType = TrainPassenger.PersonType.ADULT

                    // Students become adults when student tickets are not allowed, whatever type
                    // was restored.
                    if (it.isStudentPassenger && !allowStudentBuy)
                        it.localPersonType = TrainPassenger.PersonType.ADULT

                }
                // The check happens before this filter, so a selected passenger that cannot be
                // chosen is dropped from the list entirely.
                if (it.canChoice) {
                    add(it)
                }
            }

            this@TrainApplyOrderViewModel.selectedPassengerNum.set(this.size)
            if (this.size > 0) this@TrainApplyOrderViewModel.hasSelectedPassenger.set(1)
        }

        // Recomputes counts, price and ids from the rebuilt list.
        renderPassengersAreaUI()
    }

    /**
     * Accepting no seat sets the flag, which createOrder sends and which stops the prompt from
     * returning.
     */
    private fun continueAfterConfirmNoSeat(it: TrainApplyOrderViewModel) {
        it.allowNoSeatFlag.set(true)
        checkOrder()
    }

    /**
     * Declining turns off future no-seat tips through AnalyticsTracker and continues without
     * setting the flag.
     */
    private fun continueAfterConfirm(it: TrainApplyOrderViewModel) {
        AnalyticsTracker.setNoSeatTipEnabled(false)
        checkOrder()
    }

    /**
     * 检查订单
     */
    private fun checkOrder() {
        showLoading()
        val trainData = this.trainData.value
        // The key is departStation + arriveStation + departdate + " " + departTime + arrivedate +
        // " " + arriveTime + trainNo. It is empty when no train data is set.
        val fingerprint = StringBuilder().apply {
            if (trainData != null) {
                this.append(trainData.departStation)
                    .append(trainData.arriveStation)
                    .append(trainData.departdate)
                    .append(" ")
                    .append(trainData.departTime)
                    .append(trainData.arrivedate)
                    .append(" ")
                    .append(trainData.arriveTime)
                    .append(trainData.trainNo)
            }
        }
        this.repository.checkOrder(
            fingerprint.toString(),
            buyWayType.value.toString(),
            object : TrainBusinessCallback<String>() {
                // Every failure hides loading. A null netMsg produces no other feedback.
                override fun dataError(netMsg: TrainNetData?) {
                    hideLoading()
                    if (netMsg != null) {
                        if ("5555" == netMsg.status) {
                            try {
                                // Data for status "5555" goes to checkOrderResult for the page to
                                // handle. If parsing fails, only the stack trace is printed.
                                checkOrderResult.value = JsonUtils.fromJson(
                                    netMsg.data,
                                    CheckOrderResult::class.java
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            MyApplication.reportEvent(netMsg.message)
                        }
                    }
                }

                // Loading stays on here. createOrder shows it again and hides it when its own
                // response arrives.
                override fun dataSuccess(data: String?) {
                    createOrder()
                }
            })
    }

    /**
     * 创建订单
     */
    private fun createOrder() {
        val params = CreateOrderParam()
        val list = mutableListOf<PassengerCreateOrderParam>()
        val phoneNumber =
            SessionStore.getInstance().vipUser.phonenum ?: ""
        // The !! relies on init having set a list.
        val finalPs = this.passengers.value!!
        // Each checked passenger is followed by its children, all priced with the same seat. For
        // example, A checked with two children and B unchecked gives ps = [A, A's child 1, A's
        // child 2].
        finalPs.forEach {
            if (!it.vdisplaycheckstatus) return@forEach
            val param = PassengerCreateOrderParam(
                it,
                phoneNumber,
                this.selectedSeatPrice.value
            )
            list.add(param)

            if (it.child_passengers != null && it.child_passengers!!.size > 0) { //有儿童
                it.child_passengers!!.forEach {
                    val childParam = PassengerCreateOrderParam(
                        it,
                        phoneNumber,
                        this.selectedSeatPrice.value
                    )
                    list.add(childParam)
                }
            }

        }

        params.ps = list
        if (this.chosenSeats.isNotEmpty())
            params.chooseSeats = joinChosenSeats()

        val traindata = trainData.value
        if (traindata != null) {
            params.fromstation = traindata.departStation
            params.trainId = traindata.trainId
            params.tostation = traindata.arriveStation
            params.trainno = traindata.trainNo
            params.depdate = traindata.departdate
            params.deptime = traindata.departTime
            params.arrtime = traindata.arriveTime
            params.timeCost = traindata.costTime
            params.accessIdCard = traindata.accessIdCard
        }
        params.buywaytype = this.buyWayType.value.toString()

        // The single adult ticket price, kept for the coupon calculation. It stays empty when no
        // seat is selected.
        var ticketprice = ""

        val seat = this.selectedSeatPrice.value
        if (seat != null) {
            ticketprice = seat.price
            params.seatclassname = seat.seatClazz
            params.ticketprice = seat.price
            params.ticketleft = seat.ticketleft
            params.seatCode = seat.seatCode
        }

        params.allownoseat = allowNoSeatFlag.get().toString()
        params.contactPhone = contactPhone.get().toString()
        params.contactname = SessionStore.getInstance().vipUser.realname ?: ""

        val coupon = this.selectedCoupon.value
        if (coupon != null) {
            params.couponid = coupon.couponid
            // The discount uses both the single ticket price and the current total, with the same
            // arguments passed in createOrder.
            params.subtractprice = coupon.discountAmount(
                ticketprice,
                orderPayTotal.get()
            )
                .toString()
        }

        params.orderpaytotal = orderPayTotal.get().toString()

        showLoading()

        // selectedTicketWay comes from loadInitOrder, and it is still empty if that request
        // failed.
        this.repository.createOrder(selectedTicketWay, params, object :
            TrainBusinessCallback<CreateOrderResult>() {
            override fun dataError(netMsg: TrainNetData?) {
                hideLoading()
                val code = netMsg?.status
                val msg = netMsg?.message
                // "NO_SELL_TIPS" shows the message as a dialog. "HAVE_TRIP_CONFLICT" parses the
                // data into sameOrderResponse. Any other status shows a toast.
                if (code == "NO_SELL_TIPS") {
                    dialog.postValue(PopContent(msg))
                } else if (code == "HAVE_TRIP_CONFLICT") {
                    val responseData = JsonUtils.fromJson<CreateSameOrderResponse>(
                        netMsg?.data,
                        CreateSameOrderResponse::class.java
                    )
                    sameOrderResponse.postValue(responseData)
                } else {
                    toastMessage.postValue(msg)
                }

            }

            override fun dataSuccess(data: CreateOrderResult?) {
                hideLoading()
                // A success with no data is reported instead of posting an order number.
                if (data != null) {
                    orderNo.postValue(data.orderno)
                } else {
                    MyApplication.reportEvent("下单失败")
                }
            }

        })
    }

    /**
     * Only adult and disabled-army tickets count as seats here. submitOrder needs at least one of
     * them whenever children are ordered.
     */
    private fun getSeatCount() = this.adultCount.get() + this.remnantArmyCount.get()

    /**
     * 获取联系人
     */
    fun loadContactInfo() {
        // Entry point of the loading chain: it sets the contact phone, then the init order, then
        // passengers, then coupons.
        this.contactPhone.set(SessionStore.getInstance().vipUser.phonenum)

        loadInitOrder()
    }

    private fun loadCoupons() {
        CouponRequester().requestCouponList(
            "train",
            "",
            "",
            object : ResultHandler<List<UserCouponInfo?>>() {
                // Ends the loading chain, so both outcomes switch loading off.
                override fun handleFailMessage(message: String) {
                    loading.postValue(false)
                }

                override fun handleSuccessMessage(result: List<UserCouponInfo?>?) {
                    loading.postValue(false)
                    // A null result becomes an empty list. setValue is used, so this callback has
                    // to run on the main thread.
                    couponList.value = (result ?: arrayListOf()) as ArrayList<UserCouponInfo>
                }
            }
        )
    }


    /**
     * Produces, for example, "1A2C" from ["1A", "2C"].
     */
    private fun joinChosenSeats(): String {
        val sb = StringBuilder()
        this.chosenSeats.forEach { sb.append(it) }
        return sb.toString()
    }

    /**
     * 据选中的座席来计算价格
     */
    fun updateTotalPrice() {
        this.orderPayTotal.set(DecimalUtils.sum(
            DecimalUtils.multiply2(this.adultCount.get(), this.selectedSeatPrice.value?.price),
            DecimalUtils.multiply2(
                this.childCount.get(),
                this.selectedSeatPrice.value?.childPrice
            ),
            DecimalUtils.multiply2(
                this.studentCount.get(),
                this.selectedSeatPrice.value?.studentPrice
            ),
            DecimalUtils.multiply2(
                this.remnantArmyCount.get(),
                this.selectedSeatPrice.value?.remnantArmyPrice
            )
        ))
    }

    /**
     * With no counted passenger the price shows "--" and the total is not recomputed.
     */
    fun updatePriceDisplay() {
        if (this.getPassengerCount() <= 0) {
            this.displayPrice.set("--")
            return
        }

        this.updateTotalPrice()

        // With no coupon the discount is 0, so the displayed price equals the total.
        val couponPrice = this.selectedCoupon.value?.discountAmount(selectedSeatPrice.value?.price, orderPayTotal.get())
            ?: 0

        var theoreticalPrice = DecimalUtils.subtract2(orderPayTotal.get(), couponPrice)

        // If the coupon cancels the whole total, the display shows "0.01" instead of zero.
        if(DecimalUtils.isZero(theoreticalPrice)){//优惠后如果车票金额是0元，按照最小金额0.01计算，这样订单金额可以变成0.01
            theoreticalPrice="0.01"
        }
        this.displayPrice.set(theoreticalPrice)
    }

    /**
     * Lists an (id, innerChildCount) pair for each checked passenger whose innerChildCount is
     * above zero.
     */
    fun getPassengerInnerCounts(): ArrayList<PassengerInnerCount> {
        return arrayListOf<PassengerInnerCount>().apply {
            this@TrainApplyOrderViewModel.passengers.value?.forEach {
                if (it.vdisplaycheckstatus && it.innerChildCount > 0) {
                    add(PassengerInnerCount(it.id, it.innerChildCount))
                }
            }
        }
    }

    /**
     * 构建选中乘客的姓名
     */
    fun buildPassengerNames(): String {
        this.passengers.value?.run {
            val sb = StringBuilder()
            forEach {
                if (it.vdisplaycheckstatus) {
                    sb.append(it.name + " ")
                    it.child_passengers?.run {
                        if (isNotEmpty()) {
                            forEach {
                                sb.append(it.name + " ")
                            }
                        }
                    }
                }
            }

            if (sb.isNotEmpty())
                sb.setLength(sb.length - 1)

            return sb.toString()
        }
        return ""
    }

    /**
     * Adds one line for each category with a non-zero count, then a coupon line marked "-" only
     * when the discount is positive. The local counts shadow the fields of the same name.
     */
    fun buildPayPriceItems(): List<OrderPayPriceItem> {
        val items = arrayListOf<OrderPayPriceItem>()

        val adultCount = this.adultCount.get()
        val childCount = this.childCount.get()
        val studentCount = this.studentCount.get()
        val remnantArmyCount = this.remnantArmyCount.get()

        if (adultCount > 0) {
            items.add(
                OrderPayPriceItem(
                    "成人票",
                    this.selectedSeatPrice.value?.price,
                    adultCount
                )
            )
        }
        if (childCount > 0) {
            items.add(
                OrderPayPriceItem(
                    "儿童票（预估价）",
                    this.selectedSeatPrice.value?.childPrice,
                    childCount
                )
            )
        }
        if (studentCount > 0) {
            items.add(
                OrderPayPriceItem(
                    "学生票（预估价）",
                    this.selectedSeatPrice.value?.studentPrice,
                    studentCount
                )
            )
        }
        if (remnantArmyCount > 0) {
            items.add(
                OrderPayPriceItem(
                    "残军票（预估价）",
                    this.selectedSeatPrice.value?.remnantArmyPrice,
                    remnantArmyCount
                )
            )
        }

        this.selectedCoupon.value?.run {
            val couponPrice = this.discountAmount(selectedSeatPrice.value?.price, orderPayTotal.get())
            if (couponPrice > 0) {
                items.add(
                    OrderPayPriceItem(
                        "优惠券",
                        couponPrice.toString(),
                        1
                    ).setPriceflag("-")
                )
            }
        }

        return items
    }

    /**
     * Also stores the result in selectedPassengerIds. Each id is followed by a comma, e.g. "7,9,".
     */
    fun buildSelectedPassengerIds(): String {
        this.passengers.value?.run {
            val sb = StringBuilder()
            forEach {
                if (it.vdisplaycheckstatus)
                    sb.append(it.id + ",")
            }
            this@TrainApplyOrderViewModel.selectedPassengerIds = sb.toString()
            return this@TrainApplyOrderViewModel.selectedPassengerIds
        }
        return ""
    }

    /**
     * Uses postValue, so it can be called from any thread.
     */
    fun hideLoading() {
        loading.postValue(false)
    }

    fun showLoading() {
        loading.postValue(true)
    }

    /**
     * Appends to the existing list and reposts the same object. Repeated calls therefore add the
     * timetable again, while an empty or null result leaves it unchanged.
     */
    fun loadTrainTimes() {
        val data = this.trainData.value

        this.repository.getTrainTimeTable(
            data?.trainNo,
            data?.departStation,
            data?.arriveStation,
            data?.departdate,
            object : ResultHandler<List<TrainTimeBean?>>() {
                override fun dialogDissmiss(message: String?) {
                    this@TrainApplyOrderViewModel.hideLoading()
                }

                override fun dialogShow(message: String?) {
                    this@TrainApplyOrderViewModel.showLoading()
                }

                override fun handleFailMessage(message: String) {
                    MyApplication.reportEvent(message)
                }

                override fun handleSuccessMessage(result: List<TrainTimeBean?>?) {
                    if (result.isNullOrEmpty()) return
                    this@TrainApplyOrderViewModel.trainTimeList.value?.addAll(result as ArrayList<TrainTimeBean>)
                    this@TrainApplyOrderViewModel.trainTimeList.postValue(this@TrainApplyOrderViewModel.trainTimeList.value)
                }
            }
        )
    }

    /**
     * Uses the current orderNo. A failure posts null so observers can tell it apart from a result.
     * Success uses setValue, which LiveData only accepts on the main thread.
     */
    fun queryOrderStatus() {
        this.repository.queryOrderStatus(
            this.orderNo.value,
            object : TrainBusinessCallback<OrderStatusResult>() {
                override fun dataError(netMsg: TrainNetData?) {
                    orderStatus.postValue(null)
                }

                override fun dataSuccess(data: OrderStatusResult?) {
                    orderStatus.value = data
                }
            })
    }

    /**
     * Saves the id string as it was last built or set.
     */
    fun saveSelectedPassengers() {
        SessionStore.getInstance().passengersForHcp = this.selectedPassengerIds
    }

    fun updateSelectedPassengerIds(ids: String) {
        this.selectedPassengerIds = ids
    }

    /**
     * 根据座位列表和乘客数量生成选座方案
     */
    fun buildSeatPlanList() {
        this.seatPlanList.clear()

        if ((this.seatList.value?.size ?: 0) > 0) {
            if ((this.passengerCountLiveData.value ?: 0) <= 1) {
                seatPlanList.add("靠窗")
                for (i in seatList.value!!.indices) {
                    seatPlanList.add("1" + seatList.value!![i])
                    if ("C" == seatList.value!![i]) {
                        seatPlanList.add("过道")
                    }
                }
                seatPlanList.add("靠窗")
            } else {
                if ((this.passengerCountLiveData.value ?: 0) > 1) {
                    for (h in 0..1) {
                        seatPlanList.add("靠窗")
                        for (i in seatList.value!!.indices) {
                            if (h == 0) {
                                seatPlanList.add("1" + seatList.value!![i])
                            }

                            if (h == 1) {
                                seatPlanList.add("2" + seatList.value!![i])
                            }
                            if ("C" == seatList.value!![i]) {
                                seatPlanList.add("过道")
                            }
                        }
                        seatPlanList.add("靠窗")
                    }
                }
            }
        }
        // Marks the plan ready only if passengers are already counted.
        updateSeatPlanReady()
    }

    /**
     * Uses the flattened numbering: with A (children a1, a2) and B checked, 0=A, 1=a1, 2=a2, 3=B.
     * A position beyond the last row does nothing.
     */
    override fun doDeletePassengerItem(position: Int) {

        var flag = 0
        this@TrainApplyOrderViewModel.passengers.value!!.forEach {
            if (it.vdisplaycheckstatus) {
                val passengerList = it.child_passengers
                if (position == flag) {
                    //删除主乘机人及其下面所有子乘机人
                    it.vdisplaycheckstatus = false
                    passengerList?.clear()
                    renderPassengersAreaUI()
                    return
                }
                flag++
                passengerList?.run {
                    if (this.size > 0) {
                        forEach { trainPassenger ->
                            //删除对应的子乘机人
                            if (position == flag) {
                                // The element is removed while the list is being iterated, and the
                                // method returns at once so iteration does not continue.
                                this.remove(trainPassenger)
                                renderPassengersAreaUI()
                                return
                            }
                            flag++
                        }

                    }
                }
            }
        }
    }

    /**
     * Reflects only the last renderPassengersAreaUI, so children added since then are not yet
     * counted.
     */
    override fun getPassengerCount(): Int {
        return this.passengerCountLiveData.value ?: 0
    }

    /**
     * Uses the same flattened numbering as doDeletePassengerItem, and returns null past the last
     * row.
     */
    override fun getSelectPassenger(position: Int): TrainPassenger? {
        var flag = 0
        this@TrainApplyOrderViewModel.passengers.value!!.forEach {
            if (it.vdisplaycheckstatus) {
                val passengerList = it.child_passengers
                if (position == flag) {
                    return it
                }
                flag++
                passengerList?.run {
                    if (this.isNotEmpty()) {
                        forEach { trainPassenger ->
                            if (position == flag) {
                                return trainPassenger
                            }
                            flag++
                        }

                    }
                }
            }

        }
        return null
    }

    /**
     * Whether the passenger request succeeds or fails, coupons load afterwards. legalIds is a
     * comma-joined id list whose passengers are forced to adult.
     */
    fun loadPassengers(legalIds: String?) {
        repository.getPassengerList(this.buyWayType.value,
            object : TrainBusinessCallback<List<TrainPassenger>>() {
                override fun dataError(netMsg: TrainNetData?) {
                    this@TrainApplyOrderViewModel.loadCoupons()
                }

                override fun dataSuccess(data: List<TrainPassenger>?) {
                    data?.run {
                        (data as? List<TrainPassenger?>)?.run {
                            refreshPassengers(this, legalIds)
                        }
                    }
                    loadCoupons()
                }
            })
    }

    fun notifyAddFirstPassenger() {
        pageNotify.postValue(ApplyOrderPageNotify.FOR_FIRST_ADD_PASSENGER)
    }

    fun notifyPassengerList() {
        this.pageNotify.postValue(ApplyOrderPageNotify.FOR_PASSENGER_LIST)
    }


    /**
     * Loads passengers with no forced adults.
     */
    fun loadSeatPlan() {
        loadPassengers(null)
    }


    /**
     * 勾选/取消乘机人
     */
    fun togglePassenger(position: Int) {
        val passenger =
            passengers.value?.let {
                if (it.size > position) {
                    it[position] ?: return
                } else {
                    return
                }
            } ?: return

        // Unchecking also drops attached children.
        if (passenger.vdisplaycheckstatus) {//已选中则取消选中
            passenger.vdisplaycheckstatus = false
            //移除子乘机人
            passenger.child_passengers?.clear()
        } else {//没选中，则选中

            if (getPassengerCount() >= maxPassengerNum.get()) {
                showMaxPassengerTip()
                return
            }

            //学生乘客需单独处理
            if (passenger.isOriginStudentPassenger) {
                if (this.allowStudentBuy) {
                    this.studentPassengerEvent.value = passenger
                } else {//不允许购买
                    //弹窗提示
                    showStudentTicketDialog(passenger)
                }
                return
            }

            passenger.vdisplaycheckstatus = true
        }

        renderPassengersAreaUI()
    }

    /**
     * Counts each checked passenger once, choosing the first category that matches: child,
     * student, disabled army, or else adult. Attached children add to the child count. For
     * example, one adult with two children plus one student gives adult 1, child 2, student 1,
     * total 4.
     */
    override fun renderPassengersAreaUI() {
        var adultCount = 0
        var childCount = 0
        var studentCount = 0
        var remnantArmyCount = 0
        this@TrainApplyOrderViewModel.passengers.value!!.forEach {
            if (it.vdisplaycheckstatus) {
                if (it.isChildPassenger) {
                    childCount++
                } else if (it.isStudentPassenger) {
                    studentCount++
                } else if (it.isDisabledArmyPassenger) {
                    remnantArmyCount++
                } else {
                    adultCount++
                }
                it.child_passengers?.run {
                    childCount += this.size
                }
            }
        }
        this.adultCount.set(adultCount)
        this.childCount.set(childCount)
        this.studentCount.set(studentCount)
        this.remnantArmyCount.set(remnantArmyCount)

        // Has to be set before the price update below, because updatePriceDisplay reads it through
        // getPassengerCount.
        this.passengerCountLiveData.value = adultCount + childCount + studentCount + remnantArmyCount

        this.updateSeatPlanReady()

        this.updatePriceDisplay()

        // Keeps selectedPassengerIds current, so a later refreshPassengers restores the same
        // selection.
        this.buildSelectedPassengerIds()
    }

    /**
     * Checks run in this order: at least one passenger, a non-empty list, a seat ticket whenever
     * children are included, the passenger limit, then the optional no-seat prompt. An order of
     * only children stops with ALERT_CHILD_SINGLE.
     */
    fun submitOrder() {
        //校验乘机人
        if (getPassengerCount() <= 0) {
            MyApplication.reportEvent("请选择乘客")
            return
        }

        val finalPs = this.passengers.value
        if (finalPs.isNullOrEmpty()) return

        //购儿童票时,限制成人票张数
        if (this.childCount.get() > 0) {
            if (getSeatCount() <= 0) {
                this.pageNotify.postValue(ApplyOrderPageNotify.ALERT_CHILD_SINGLE)
                return
            }
        }

        //乘客数不能超过单笔订单上限
        if (getPassengerCount() > this.maxPassengerNum.get()) {
            showMaxPassengerTip()
            return
        }

        //未同意无座时，提示是否接受无座
        if (this.showAllowNoSeat.get() &&
            !allowNoSeatFlag.get() &&
            seatAlertPending &&
            AnalyticsTracker.isNoSeatTipEnabled()
        ) {
            seatAlertPending = false
            this.dialog.postValue(
                PopContent(
                    "温馨提示",
                    "为避免因车次紧张无余票而导致购票失败， 您是否同意在座位不足时，接受无座？",
                    PopItemAction(
                        "不同意",
                        PopItemAction.PopItemStyle.Bottom_Left
                    ) {
                        continueAfterConfirm(this)
                    },
                    PopItemAction("同意", PopItemAction.PopItemStyle.Bottom_Right) {
                        continueAfterConfirmNoSeat(this)
                    }
                )
            )
        } else {
            checkOrder()
        }
    }

}
