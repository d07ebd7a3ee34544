/*
 * Drives the form for a train ticket-grab order, where the user picks stations, dates, trains,
 * seat classes, passengers, coupon, an end-time option and a grab speed. Picker screens are opened
 * through activity-result launchers, and their results go into TrainGrabApplyOrderViewModel.
 * LiveData observers set up in onInitData then chain the recalculations: seat options feed seat
 * fees and ticket price, those trigger updateTotalPrice, and a new total re-checks the coupon and
 * the price difference. Pop-up windows handle seat choice, speed gear, price details and passenger
 * checks. Confirming a speed builds the order parameter and opens TrainGrabRecommendActivity; an
 * OK result from that screen ends this one.
 */
package cn.ralledor.phone.train.train2021.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.ValueString
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.common.bean.OrderPayPriceItem
import cn.ralledor.phone.common.ui.MixCalendarActivity
import cn.ralledor.phone.databinding.ActivityTrainGrabApplyorderBinding
import cn.ralledor.phone.train.train2021.adapter.GrabPopChoiceSeatAdapter
import cn.ralledor.phone.train.train2021.adapter.TrainOrderPassengerHorizontallyAdapter
import cn.ralledor.phone.train.train2021.adapter.TrainOrderPassengerVerticalAdapter
import cn.ralledor.phone.train.train2021.bean.GrabTrainInfo
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabApplyOrderViewModel
import cn.ralledor.phone.user.bean.UserCouponInfo
import cn.ralledor.phone.user.ui.SelectCouponActivity
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import app.config.ApiEndpoints
import session.SessionStore
import app.text.ClickableLinkSpan
import app.feature.WebNavigator

/**
 * Deprecation warnings are suppressed because the class still uses
 * startActivityForResult/onActivityResult and getSerializableExtra/getParcelableExtra alongside
 * the newer result launchers.
 */
@Suppress("DEPRECATION")
class TrainGrabApplyOrderActivity :
    BaseDbVmActivity<ActivityTrainGrabApplyorderBinding, TrainGrabApplyOrderViewModel>(
        TrainGrabApplyOrderViewModel::class.java
    ) {

    /**
     * Request code for the passenger list page; onActivityResult matches it to load the chosen
     * passengers.
     */
    private val REQUEST_PASSENGER_LIST = 110

    /**
     * Request code for the coupon picker; it must differ from REQUEST_PASSENGER_LIST (110) so
     * onActivityResult can tell the two results apart.
     */
    private val REQUEST_CODE_FOR_COUPON = 102

    /**
     * Account string from SessionStore, first taken in parseIntentData and refreshed in
     * onClickAddPassenger; onResume compares it with the current value to decide whether to reload
     * passengers.
     */
    private var accountFor12306: String = ""

    /**
     * Result of the departure station search; a cancelled search or a missing "stationname" extra
     * leaves the station unchanged.
     */
    private val departLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        result.data?.getStringExtra("stationname")?.let { viewModel.setFromStation(it) }
    }

    private val reachLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // Same handling as the departure launcher, but the name goes into the arrival station.
        result.data?.getStringExtra("stationname")?.let { viewModel.setToStation(it) }
    }

    fun onClickDepartStationChoice(view: View) {
        // While the view model reports lock info, stations are fixed, so the picker is not opened
        // at all.
        if (viewModel.getLockInfo() != null) return
        // "cityindex" "0" marks the departure side, and location is offered only for this side.
        departLauncher.launch(
            Intent(mContext, TrainStationSearchActivity::class.java)
                .putExtra("lastselectcity", viewModel.fromStation.get())
                .putExtra("cityindex", "0")
                .putExtra("isShowLocation", true)
        )
    }

    fun onClickReachStationChoice(view: View) {
        // Same lock rule as for departure: no lock info is required before the arrival station can
        // be changed.
        if (viewModel.getLockInfo() != null) return
        reachLauncher.launch(
            Intent(mContext, TrainStationSearchActivity::class.java)
                .putExtra("lastselectcity", viewModel.toStation.get())
                .putExtra("cityindex", "1")
                .putExtra("isShowLocation", false)
        )
    }

    fun onClickSwitchStationChoice(view: View) {
        if (viewModel.getLockInfo() != null) return
        // The clicked view turns from 0 to 180 degrees over 300 ms on every tap, because each
        // animation starts again from 0; the swap itself happens in the view model.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
        animator.duration = 300
        animator.start()
        viewModel.swapStations()
    }

    private val dateLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // The calendar sends back a list of dates under "choicedate-multi", and the whole list
        // replaces the travel dates.
        result.data?.getStringArrayListExtra("choicedate-multi")?.let { viewModel.setTravelDates(it) }
    }

    fun onClickDateChoice(view: View) {
        // Unlike the station pickers, the date picker opens even with lock info; the locked dates
        // are passed as "choicedate-multi-noCancelled" so they stay selected, and the current
        // dates and maxRangeDays bound the choice.
        dateLauncher.launch(
            Intent(mContext, MixCalendarActivity::class.java)
                .putExtra("business_code", "train")
                .putExtra("isMultiselectMode", true)
                .putExtra("acrossDayRange", viewModel.maxRangeDays)
                .putExtra("choicedate-multi", viewModel.trainDates.value)
                .putExtra("choicedate-multi-noCancelled", viewModel.getLockInfo()?.getDateList())
        )
    }

    // region 车次择优

    private val classLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // The train list comes back as a serializable ArrayList of GrabTrainInfo and replaces the
        // selected trains. The selectedTrains observer then calls onTrainSelectionChanged.
        val list = result.data?.getSerializableExtra("classList")
            as java.util.ArrayList<GrabTrainInfo>
        viewModel.setSelectedTrains(list)
    }

    fun onClickClassChoice(view: View) {
        // When validateOrder(3) returns true the picker is not opened.
        if (viewModel.validateOrder(3)) return
        // Passes the route, the dates as JSON, the earliest date, the max train count, the current
        // options and the locked train number, so the list page can start from the current choice.
        classLauncher.launch(
            Intent(mContext, TrainGrabClassListActivity::class.java)
                .putExtra("departStation", viewModel.fromStation.get())
                .putExtra("reachStation", viewModel.toStation.get())
                .putExtra("oneDate", viewModel.getTravelDatesJson())
                .putExtra("miniDate", viewModel.getFirstTravelDate())
                .putExtra("maxCount", viewModel.maxTrainNoNum)
                .putExtra("classList", viewModel.trainOptions.value)
                .putExtra("lockClass", viewModel.getLockedTrainNo())
        )
    }

    // endregion

    // region 优惠券

    fun onClickCoupon(view: View) {
        // A selectedCount of 0 means no usable coupon (see onCouponListChange), so a toast is
        // shown instead of the picker.
        if (viewModel.selectedCount.get() == 0) {
            showToast("无可用优惠券")
            return
        }
        // The current coupon is preselected only if it passes enableDiscount("0"); otherwise the
        // picker opens with an empty id.
        val defaultId = if (viewModel.selectedCoupon.value?.enableDiscount("0") == true) {
            StringUtils.nullToEmpty(viewModel.selectedCoupon.value?.couponid)
        } else {
            ""
        }
        // The result comes back through onActivityResult under REQUEST_CODE_FOR_COUPON.
        startActivityForResult(
            Intent(mContext, SelectCouponActivity::class.java)
                .putExtra("business", "train")
                .putExtra("amount", "0")
                .putExtra("couponid", defaultId),
            REQUEST_CODE_FOR_COUPON
        )
    }

    // endregion

    // region 座席择优

    private var isShowSeatChoicePop = false

    /**
     * Built once, on first use, from the seat options, maxSeatClassNum and the locked seat code as
     * they stand at that moment.
     */
    private val seatPopAdapter: GrabPopChoiceSeatAdapter by lazy {
        GrabPopChoiceSeatAdapter(
            viewModel.seatOptions.value, viewModel.maxSeatClassNum
        ).setSeatLock(viewModel.getLockInfo()?.seatCode)
    }

    /**
     * validateOrder(4) returning true stops the seat pop-up from opening.
     */
    fun onClickSeatChoice(view: View) {
        if (viewModel.validateOrder(4)) return
        showSeatChoicePopup()
    }

    /**
     * Copies the committed seat flags into the pop flags, builds the window and wires the buttons.
     * Confirm writes the pop choices back, and cancel leaves the committed seats unchanged.
     */
    private fun showSeatChoicePopup() {
        val seats = viewModel.seatOptions.value
        // A null seat list passes this check; only a list that exists but is empty stops the
        // pop-up.
        if (seats != null && seats.isEmpty()) return
        // Pop selections start from the committed selection each time, so choices left after a
        // cancel are dropped.
        syncSeatPopSelection()

        val popView = View.inflate(mContext, R.layout.pop_grabapply_seat, null)
        val btnConfirm = popView.findViewById<View>(R.id.pop_confirm)
        val btnCheck = popView.findViewById<View>(R.id.pop_check_confirm)
        val btnCancel = popView.findViewById<View>(R.id.pop_exit)
        val recyclerView = popView.findViewById<RecyclerView>(R.id.recyclerView)

        val popWindow: PopWindow = PopWindow.a(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(popView)
            .h(true)
            .f()

        // This button is shown while nothing is picked, and tapping it only shows the "choose at
        // least one seat" toast.
        btnCheck.setOnClickListener {
            if (seatPopAdapter.nowCount == 0) {
                showToast("请至少选择一个座席")
            }
        }
        // Confirm needs at least one seat and must not exceed the adapter's max count; only then
        // are isPopSelected flags copied into isSelected and applySelectedSeats is called.
        btnConfirm.setOnClickListener {
            if (seatPopAdapter.nowCount == 0) {
                showToast("请至少选择一个座席")
                return@setOnClickListener
            }
            if (seatPopAdapter.overMaxCount()) {
                return@setOnClickListener
            }
            viewModel.seatOptions.value?.forEach { it.isSelected = it.isPopSelected }
            viewModel.applySelectedSeats()
            popWindow.f()
        }
        btnCancel.setOnClickListener { popWindow.f() }
        // isShowSeatChoicePop is set back to false only inside the block passed to n.
        popWindow.n { isShowSeatChoicePop = false }

        // If the flag says a seat pop-up is already up, the method returns here, before t is
        // called, and the new window gets no adapter.
        if (isShowSeatChoicePop) return
        popWindow.t()
        isShowSeatChoicePop = true

        // The same lazy adapter instance is attached to each new pop-up RecyclerView.
        recyclerView.adapter = seatPopAdapter
        // This callback is not registered; it is called once right away with the current count, so
        // the buttons fit the current selection. For example, a count of 0 shows the check button
        // and hides confirm.
        GrabPopChoiceSeatAdapter.CallBack { count ->
            if (count > 0) {
                btnConfirm.visibility = View.VISIBLE
                btnCheck.visibility = View.GONE
            } else {
                btnConfirm.visibility = View.GONE
                btnCheck.visibility = View.VISIBLE
            }
        }.onItemChoiceChange(seatPopAdapter.nowCount)
        // The registered callback applies the same visibility rule each time the count changes
        // inside the adapter.
        seatPopAdapter.setCallBack(
            GrabPopChoiceSeatAdapter.CallBack { count ->
                if (count > 0) {
                    btnConfirm.visibility = View.VISIBLE
                    btnCheck.visibility = View.GONE
                } else {
                    btnConfirm.visibility = View.GONE
                    btnCheck.visibility = View.VISIBLE
                }
            })
    }

    /** 座席弹窗是否正在展示 */
    fun isSeatChoicePopShowing(): Boolean = isShowSeatChoicePop

    /** 同步 pop 弹窗与已选座席 */
    private fun syncSeatPopSelection() {
        // A null seat list leaves everything unchanged; otherwise each pop flag is reset to the
        // committed flag.
        viewModel.seatOptions.value?.let { seats ->
            seats.forEach { it.isPopSelected = it.isSelected }
            // The adapter is refreshed only while the pop-up is flagged as shown, because
            // otherwise the next showSeatChoicePopup attaches it anyway.
            if (isShowSeatChoicePop) {
                seatPopAdapter.notifyDataSetChanged()
            }
        }
    }

    // endregion

    // region 乘客

    /** 上次已选乘客数（oldPassengerChoiceCount）：用于判断乘客增减并更新座票费 */
    private var oldPassengerChoiceCount: Int = 0

    /**
     * Horizontal passenger chips over the passenger list as it is at first use; a tap toggles that
     * position through the view model.
     */
    private val mRideAdapter by lazy {
        TrainOrderPassengerHorizontallyAdapter(viewModel.passengers.value)
    }

    /**
     * The vertical adapter gets the whole view model rather than a list, so it reads passenger
     * data itself.
     */
    private val mVerticalRideAdapter by lazy {
        TrainOrderPassengerVerticalAdapter(mContext, viewModel)
    }

    /**
     * Called from bindListeners once the binding has its view model.
     */
    private fun initViews() {
        binding.rvPassengers.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.rvPassengers.adapter = mRideAdapter
        mRideAdapter.setOnItemClickListener { _, _, position ->
            viewModel.togglePassenger(position)
        }

        binding.rvPassengersVertical.adapter = mVerticalRideAdapter

        // Two phrases in the agreement text become links in the same blue; each opens its help
        // page under ApiEndpoints.baseUrl in WebNavigator.
        ClickableLinkSpan.Builder()
            .addSpan(
                "《途悦火车票服务协议》",
                ClickableLinkSpan(ColorUtil.parseColorSafe("#0086f6"), false) {
                    WebNavigator(mContext).setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/train-userprotocol.html")
                        .open()
                }
            )
            .addSpan(
                "《火车票购票须知》",
                ClickableLinkSpan(ColorUtil.parseColorSafe("#0086f6"), false) {
                    WebNavigator(mContext).setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html")
                        .open()
                }
            )
            .apply(
                binding.tvAgreement,
                "我已阅读并同意《途悦火车票服务协议》和《火车票购票须知》系统将记住本次选择"
            )
    }

    /**
     * The account is read again here, so a login made since the last check takes effect without
     * waiting for onResume.
     */
    fun onClickAddPassenger(view: View) {
        // With no account the login page opens, and when this screen resumes, onResume compares
        // accounts only if the stored one was non-empty.
        accountFor12306 = SessionStore.getInstance().getShowAccountFor12306()
        if (StringUtils.isNotEmpty(accountFor12306)) {
            startPassengerListPage()
        } else {
            // 无 12306 账号则先跳登录页
            startActivityByClass(TrainLoginActivity::class.java)
        }
    }

    // endregion

    // region 价格明细

    private fun showPriceDetails() {
        // Nothing opens when the price difference text is exactly "0".
        if ("0" == viewModel.priceDiffText.get()) return
        val priceView = View.inflate(mContext, R.layout.pop_grabtrain_priceinfo, null)
        val popWindow = PopWindow.a(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .h(true)
            .i(false)
            .d(priceView)
            .f()

        // The handler calls f only for the confirm or close id; here it is attached to the confirm
        // view.
        val priceListener: (view: View) -> Unit = {
            if (it.id == R.id.pop_lay_confirm || it.id == R.id.close) popWindow.f()
        }

        val ruleText = viewModel.ruleText
        priceView.findViewById<TextView>(R.id.rule_info).text = ruleText

        // A null result from buildPriceItems leaves the list empty; otherwise each item becomes
        // one inflated row, in order.
        val priceData = viewModel.buildPriceItems()
        val priceList = priceView.findViewById<LinearLayout>(R.id.pop_buyticket_price_list)
        priceData?.forEach { it ->
            priceList.addView(createPriceItemView(it, mContext))
        }

        priceView.findViewById<View>(R.id.pop_lay_confirm).setOnClickListener(priceListener)
        popWindow.t()
    }

    private fun createPriceItemView(
        priceModel: OrderPayPriceItem,
        context: Context
    ): View {
        // Fills one price row: title, currency flag, price and count, with the highlight colour
        // and count hiding applied per item.
        val view = LayoutInflater.from(context).inflate(R.layout.pop_item_buyticket_price, null)
        val lefttitle = view.findViewById<TextView>(R.id.lefttitle)
        val priceflag = view.findViewById<TextView>(R.id.priceflag)
        val totlePriceComment = view.findViewById<TextView>(R.id.totlePriceComment)
        val price = view.findViewById<TextView>(R.id.price)
        val rightttitle = view.findViewById<TextView>(R.id.tv_all_money)
        val multiplication = view.findViewById<TextView>(R.id.multiplication)
        lefttitle.text = priceModel.lefttitle
        priceflag.text = priceModel.priceflag
        price.text = priceModel.price
        // Highlighted items colour the flag, the total comment and the price with the same orange
        // resource.
        if (priceModel.highLight) {
            priceflag.setTextColor(ColorUtil.getColorSafe(mContext, R.color.color_ff6400))
            totlePriceComment.setTextColor(ColorUtil.getColorSafe(mContext, R.color.color_ff6400))
            price.setTextColor(ColorUtil.getColorSafe(mContext, R.color.color_ff6400))
        }
        rightttitle.text = priceModel.count.toString()
        // When hideCount is set, both the count and the multiplication sign are hidden, so no
        // dangling "×" is left.
        if (priceModel.hideCount) {
            rightttitle.visibility = View.GONE
            multiplication.visibility = View.GONE
        }
        // A null subtitle becomes empty text, and the subtitle is always shown in the grey
        // resource colour.
        view.findViewById<TextView>(R.id.sublefttitle).text =
            StringUtils.nullToEmpty(priceModel.subtitle)
        view.findViewById<TextView>(R.id.sublefttitle)
            .setTextColor(ColorUtil.getColorSafe(mContext, R.color.color_666666))
        return view
    }

    // endregion

    override fun onInitData() {

        // Any new message only makes the view model recompute its bed/seat flag; the message value
        // itself is not used.
        viewModel.messageLive.observe(this) {
            viewModel.updateBedSeatFlag()
        }
        // Every new total re-checks whether the chosen coupon still applies, then recomputes the
        // price difference.
        viewModel.totalPrice.observe(this) {
            onCouponListChange()
            viewModel.updatePriceDiff()
        }
        // Ticket price changes feed the total. Together with the seat fee and speed observers,
        // this makes updateTotalPrice the common end of the chain.
        viewModel.ticketPrice.observe(this) {
            viewModel.updateTotalPrice()
        }
        // With at least two fee entries, each is set to the current passenger count and the first
        // two are bound to the two fee views. Fewer entries still update the total.
        viewModel.seatServiceFees.observe(this) {
            if (it.size > 1) {
                it.forEach {
                    it.seatCount = viewModel.getPassengerCount()
                }
                binding.seatFeeFirst.setData(it.get(0))
                binding.seatFeeSecond.setData(it.get(1))
            }
            viewModel.updateTotalPrice()
        }
        // The end-time tab selection follows endTimeIndex; see updateTabSelection for indexes
        // outside 0–2.
        viewModel.endTimeIndex.observe(this) { index ->
            updateTabSelection(index)
        }
        //解析标签时间
        viewModel.endTimeOptions.observe(this) { options ->
            binding.tvEndTimeFirst.visibility = if (options.size > 0) View.VISIBLE else View.GONE
            // At most three end-time tags exist. For example, two options show the first two tags
            // and hide the third; extra options get no tag.
            binding.tvEndTimeSecond.visibility = if (options.size > 1) View.VISIBLE else View.GONE
            binding.tvEndTimeThird.visibility = if (options.size > 2) View.VISIBLE else View.GONE
            for (i in 0 until options.size) {
                val endTimeItem = options[i]
                when (i) {
                    0 -> binding.tvEndTimeFirst.setText(endTimeItem.endTimeText)
                    1 -> binding.tvEndTimeSecond.setText(endTimeItem.endTimeText)
                    2 -> binding.tvEndTimeThird.setText(endTimeItem.endTimeText)
                }
                // Each option flagged defaultVal sets endTimeIndex, so if several are flagged, the
                // last one wins.
                if (ValueString.isTrue(endTimeItem.defaultVal)) {
                    viewModel.endTimeIndex.value = i
                }
            }
        }
        // The index picks the selected speed when it is in range and sets hasNextSpeed. For
        // example, with 3 speeds, index 2 gives hasNextSpeed false and index 1 gives true.
        viewModel.selectedSpeedIndex.observe(this) { value ->
            viewModel.grabSpeedOptions.value?.let { list ->
                if (list.size > value) {
                    viewModel.selectedGrabSpeed.set(list[value])
                }
                viewModel.hasNextSpeed.set(value < list.size - 1)
            }
            binding.speedSwitchView.selectSpeed(value)
            // Index 0 sets adultCount to 2 and any other index sets it to 1, before the total is
            // recomputed.
            if (value == 0) viewModel.adultCount.set(2) else viewModel.adultCount.set(1)
            viewModel.updateTotalPrice()
        }

        //解析抢票速度
        viewModel.grabSpeedOptions.observe(this) { speeds ->
            for (i in 0..speeds.size - 1) {
                val grabSpeed = speeds.get(i)
                // An option flagged recommend becomes defaultGrabSpeed, which the speed gear
                // pop-up shows as the recommended choice.
                if (ValueString.isTrue(grabSpeed.recommend)) {
                    viewModel.defaultGrabSpeed.set(grabSpeed)
                }
                // Only the defaultVal option sets the starting index and passes the list to
                // speedSwitchView, so a list with no default entry never reaches setData here.
                if (ValueString.isTrue(grabSpeed.defaultVal)) {
                    viewModel.selectedSpeedIndex.value = i
                    viewModel.selectedGrabSpeed.set(grabSpeed)
                    binding.speedSwitchView.setData(speeds)
                    binding.speedSwitchView.selectSpeed(i)
                }
            }

        }
        // Train selection changes go to the view model, which can emit trainSelectedSignal to open
        // the seat pop-up.
        viewModel.selectedTrains.observe(this) {
            viewModel.onTrainSelectionChanged()
        }
        viewModel.trainSelectedSignal.observe(this) {
            if (it) {
                showSeatChoicePopup()
            }
        }
        // A non-empty seat list refreshes an open pop-up and opens one automatically while no
        // seats are selected.
        viewModel.seatOptions.observe(this) {
            if (it.size > 0) {
                if (isSeatChoicePopShowing()) {
                    syncSeatPopSelection()
                }
                if (viewModel.selectedSeats.value?.size == 0) {
                    showSeatChoicePopup()
                }
            } else {
                // An empty seat list resets seat fees to an empty list and ticket price to 0; both
                // observers above then recompute the total.
                viewModel.seatServiceFees.value = java.util.ArrayList()
                viewModel.ticketPrice.value = 0f
            }
        }
        // Seat selection changes are handled in the view model, which may in turn update fees or
        // price.
        viewModel.selectedSeats.observe(this) {
            viewModel.onSeatSelectionChanged()
        }
        // Changing the travel dates recomputes multiSelectState, which the speed pop-up passes to
        // getSpeedName.
        viewModel.trainDates.observe(this) {
            viewModel.updateMultiSelectState()
        }
        viewModel.couponList.observe(this) {
            onCouponListChange()
        }
        // The passenger list refresh goes to both passenger adapters together.
        viewModel.passengers.observe(this) {
            notifyAdapters()
        }
        // 乘客人数增减后更新座票费数量
        viewModel.passengerCountLive.observe(this) {
            // Fee counts are reset when the previous count was 1 or the count went down, and kept
            // when it grew. For example, 2→3 keeps them, 3→2 resets them, and 1→2 resets them.
            when {
                getOldPassengerChoiceCount() == 1 -> upadteServiceFeeInfo(it, true)
                getOldPassengerChoiceCount() <= it -> upadteServiceFeeInfo(it, false)
                else -> upadteServiceFeeInfo(it, true)
            }
            // The new count is stored only after the comparison above, so the next change is
            // compared with this one.
            setOldPassengerChoiceCount(it)
            notifyAdapters()
            viewModel.updateTotalPrice()
        }
        viewModel.passengerInfoText.observe(this) { text ->
            StringUtils.isNotEmpty(text)
        }
        // A null event is ignored; a passenger opens the identity-check pop-up.
        viewModel.studentPassengerEvent.observe(this) { passenger ->
            passenger?.let { showPassengerActionPopup(it) }
        }
        // Both passenger notifications open the passenger list; ALERT_CHILD_SINGLE shows the child
        // alert, and other values are ignored.
        viewModel.pageNotify.observe(this) { notify ->
            when (notify) {
                TrainGrabApplyOrderViewModel.ApplyOrderPageNotify.FOR_FIRST_ADD_PASSENGER,
                TrainGrabApplyOrderViewModel.ApplyOrderPageNotify.FOR_PASSENGER_LIST -> {
                    startPassengerListPage()
                }

                TrainGrabApplyOrderViewModel.ApplyOrderPageNotify.ALERT_CHILD_SINGLE -> {
                    showChildAlert()
                }

                else -> {}
            }
        }

    }

    /** 优惠券状态：0 无可用，1 有可用未选，2 已选中 */
    private fun onCouponListChange() {
        // Sets selectedCount to 0 when there is no coupon list, 2 when the chosen coupon still
        // applies to the current total, and 1 when nothing is chosen but some coupon passes
        // enableDiscount("0").
        viewModel.couponList.value?.let {
            viewModel.selectedCount.set(0)
            // A chosen coupon is checked against the current total; if it applies, its discount
            // text is shown and the method stops.
            viewModel.selectedCoupon.value?.let { selected ->
                if (selected.enableDiscount(viewModel.totalPrice.value)) {
                    viewModel.selectedCount.set(2)
                    binding.tvCouponDiscount.text = selected.getFillOrderDiscountText()
                    return
                }
                //重置优惠券金额
                viewModel.selectedCoupon.value = null
                // After the chosen coupon is cleared, this call runs again with no selection and
                // falls through to counting usable coupons.
                onCouponListChange()
            } ?: run {
                // Counts coupons usable at "0"; for example, 3 such coupons give selectedCount 1
                // and the count label "3".
                var enableSize = 0
                viewModel.couponList.value?.forEach {
                    if (it.enableDiscount("0")) {
                        enableSize++
                    }
                }
                if (enableSize == 0) {
                    viewModel.selectedCount.set(0)
                } else {
                    viewModel.selectedCount.set(1)
                    binding.tvCouponCount.text = enableSize.toString()
                }
            }
        } ?: run {
            // With no coupon list loaded, the coupon row is marked as having none.
            viewModel.selectedCount.set(0)
        }
    }

    /**
     * Both adapters are refreshed together so the horizontal and vertical passenger views stay in
     * step.
     */
    private fun notifyAdapters() {
        mRideAdapter.notifyDataSetChanged()
        mVerticalRideAdapter.notifyDataSetChanged()
    }

    /** 乘客人数变化 → 更新座票费与需购数量 */
    private fun upadteServiceFeeInfo(passengerCount: Int, resetFeeCount: Boolean) {
        // Sets each fee's seat count to the passenger count and, if asked, sets each fee count to
        // 0, then rebinds the first two fee views.
        val fees = viewModel.seatServiceFees.value
        // As in the seatServiceFees observer, fewer than two fee entries means nothing is updated
        // here.
        if (fees != null && fees.size > 1) {
            fees.forEach {
                it.seatCount = passengerCount
                if (resetFeeCount) {
                    it.feeCount = 0
                }
            }
            binding.seatFeeFirst.setData(fees[0])
            binding.seatFeeSecond.setData(fees[1])
        }
    }

    /**
     * Read and written only by the passengerCountLive observer; it starts at 0.
     */
    fun getOldPassengerChoiceCount(): Int {
        return oldPassengerChoiceCount
    }

    fun setOldPassengerChoiceCount(count: Int) {
        oldPassengerChoiceCount = count
    }

    /** 按截止时间选项下标更新标签选中态 */
    private fun updateTabSelection(selectedIndex: Int) {
        // Only indexes 0, 1 and 2 mark a tag as selected; any other index leaves all three
        // unselected.
        binding.tvEndTimeFirst.setSelected(selectedIndex == 0)
        binding.tvEndTimeSecond.setSelected(selectedIndex == 1)
        binding.tvEndTimeThird.setSelected(selectedIndex == 2)
    }

    /**
     * The layout is set before bindListeners uses binding, and listeners are bound before
     * parseIntentData fills the view model.
     */
    override fun initView(bundle: Bundle?) {
        setTitle("抢票订单填写")
        setRightButtonText("抢票攻略")
        setContentView(R.layout.activity_train_grab_applyorder)
        bindListeners()
        parseIntentData()
    }

    /**
     * 读取跳转参数：buywaytype、fromStation/toStation、traindata、seatclazz；
     * 初始化出发/到达站、车次与座席。
     */
    private fun parseIntentData() {
        (intent.getSerializableExtra("buywaytype") as? TrainPassenger.BuyWayType)?.let {
            // buywaytype is applied only when the extra casts to BuyWayType; otherwise the view
            // model keeps its own value.
            viewModel.buyWayType = it
        }
        viewModel.fromStation.set(intent.getStringExtra("fromStation"))
        viewModel.toStation.set(intent.getStringExtra("toStation"))

        // The train and seat stock are stored as passed; either may be null if the extra is
        // missing.
        viewModel.selectedTrainData.set(intent.getParcelableExtra("traindata"))
        viewModel.selectedSeatStock.set(intent.getParcelableExtra("seatclazz"))

        // Snapshot used by onResume to notice a change of account.
        accountFor12306 = SessionStore.getInstance().getShowAccountFor12306()

        // Passenger ids come from the session before initSelections runs, so the initial
        // selections can use them.
        viewModel.updatePassengerIds(SessionStore.getInstance().getPassengerForHcp())

        // Runs last, after stations, train, seat and passenger ids are all set.
        viewModel.initSelections()
    }

    /** 两种座席费数量之和超出乘客数时，从另一项中扣减超出部分 */
    private fun adjustSeatFee(slot: Int): Boolean {
        // Returns true only when it changed the other fee, so the caller knows to redraw the other
        // view. For example, with 3 passengers, fee counts 2 and 2 give an excess of 1; slot 0
        // then lowers the second count to 1.
        val list = viewModel.seatServiceFees.value ?: return false
        if (list.size < 2) return false
        val seatCount = list[0].feeCount + list[1].feeCount - viewModel.getPassengerCount()
        if (seatCount <= 0) return false
        // The slot that was clicked keeps its count and the other one absorbs the excess; any slot
        // other than 1 takes from the second entry.
        list[if (slot == 1) 0 else 1].feeCount -= seatCount
        return true
    }

    /**
     * “抢票攻略”按钮
     */
    override fun onRightButtonClick(view: TextView?) {
        // Opens the same notice page as the agreement link, with activeslide=10 in the query.
        WebNavigator(mContext).setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=10")
            .open()
    }

    override fun setListenerAction(view: View) {
        view.id
    }

    /**
     * 切换抢票档位
     */
    fun onClickLowModeButton(view: View) {
        // validateOrder(7) guards the speed pop-up, the recommend action and the confirm action
        // alike.
        if (viewModel.validateOrder(7)) return

        val popView = View.inflate(mContext, R.layout.pop_grabapply_speedgear, null)
        val btnRecommend = popView.findViewById<View>(R.id.pop_confirm)
        val btnConfirm = popView.findViewById<View>(R.id.pop_exit)

        val popWindow: PopWindow = PopWindow.a(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(popView)
            .h(true)
            .f()

        // The recommend button calls f on the window, then selects the recommended speed and goes
        // on to confirm.
        btnRecommend.setOnClickListener {
            popWindow.f()
            onClickRecommendSpeed(view)
        }
        // Despite the id pop_exit, this button calls f and then confirms with the current speed.
        btnConfirm.setOnClickListener {
            popWindow.f()
            onClickConfirmSpeed(view)
        }
        popWindow.t()

        // The texts are filled after t is called; a null selected or default speed leaves that
        // part unfilled.
        viewModel.selectedGrabSpeed.get()?.let { selected ->
            popView.findViewById<TextView>(R.id.select_title).text = selected.buttonName
            popView.findViewById<TextView>(R.id.select_introduce).text =
                selected.getSpeedName(viewModel.multiSelectState.get())
        }

        // The recommended speed's button name fills two views, and its price is shown as given.
        viewModel.defaultGrabSpeed.get()?.let { recommend ->
            popView.findViewById<TextView>(R.id.recommend_grab).text = recommend.buttonName
            popView.findViewById<TextView>(R.id.recommend_title).text = recommend.buttonName
            popView.findViewById<TextView>(R.id.recommend_price).text = recommend.price
        }
    }

    /** 选中推荐抢票速度后确认 */
    fun onClickRecommendSpeed(view: View) {
        // The last option flagged recommend becomes the index; with none flagged, the index stays
        // as it was.
        if (viewModel.validateOrder(7)) return
        viewModel.grabSpeedOptions.value?.let { list ->
            for (i in list.indices) {
                if (ValueString.isTrue(list[i].recommend)) {
                    viewModel.selectedSpeedIndex.value = i
                }
            }
        }
        // validateOrder(7) is checked again inside onClickConfirmSpeed before anything is built.
        onClickConfirmSpeed(view)
    }

    /**
     * 确认抢票：生成下单参数并进入推荐页
     */
    fun onClickConfirmSpeed(view: View) {
        // The order parameter is built only after validation passes. With no passengers or no seat
        // verify codes, nothing happens and no message is shown.
        if (viewModel.validateOrder(7)) return
        val param = viewModel.buildCreateOrderParam()
        if (param.passengerList.size <= 0) return
        if (param.seatVerifyCodeList.size <= 0) return
        oneKeyOptimizeLauncher.launch(
            Intent(mContext, TrainGrabRecommendActivity::class.java)
                .putExtra("orderParam", param)
        )
    }

    /**
     * Only an OK result from the recommend page ends this page; any other result returns the user
     * to the form.
     */
    private val oneKeyOptimizeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Raises the speed index by one and stops at the last option. For example, with 3 speeds,
     * index 1 becomes 2, and index 2 stays 2.
     */
    fun onClickUpSpeed(view: View) {
        val size = viewModel.grabSpeedOptions.value?.size ?: 0
        var index = viewModel.selectedSpeedIndex.value ?: 0
        if (index < size - 1) {
            index++
            viewModel.selectedSpeedIndex.value = index
        }
    }

    /**
     * An alert-style window with one confirm button that calls f.
     */
    fun onClickPayWaysExplain(view: View) {
        val view2 = View.inflate(mContext, R.layout.pop_grabapply_payways, null)
        val btnConfirm = view2.findViewById<View>(R.id.pop_confirm)
        val popWindow = PopWindow.a(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(view2)
            .h(true)
            .f()
        btnConfirm.setOnClickListener { popWindow.f() }
        popWindow.t()
    }

    fun onClickPriceDetails(view: View) {
        showPriceDetails()
    }

    /**
     * Passes the current counts, selected ids, max count and buy way. The result is matched in
     * onActivityResult by REQUEST_PASSENGER_LIST.
     */
    private fun startPassengerListPage() {
        launchForResult(
            Intent(mContext, TrainPassengerListActivity::class.java)
                .putExtra("oldPList", viewModel.buildInnerCounts())
                .putExtra("allowStudentBuy", true)
                .putExtra("maxCount", viewModel.maxPassengerCount.get())
                .putExtra("pageForOrder", true)
                .putExtra("selectPassengerIds", viewModel.buildPassengerIds())
                .putExtra("buyWayType", viewModel.buyWayType),
            REQUEST_PASSENGER_LIST
        )
    }

    /** 儿童不能单独出行，请先添加成人 */
    private fun showChildAlert() {
        // Two actions: the left one has no handler given here, and the right one reopens the
        // passenger list so an adult can be added.
        PopWindow.a(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j("儿童不能单独出行，请先添加成人")
            .h(true)
            .a(PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left))
            .a(
                PopItemAction(
                    "添加成人",
                    PopItemAction.PopItemStyle.Bottom_Right
                ) {
                    startPassengerListPage()
                })
            .p()
    }

    /** 乘客身份确认弹窗：可改为成人或保持原身份 */
    private fun showPassengerActionPopup(passenger: TrainPassenger) {
        // Both confirm buttons mark the passenger as checked and re-render. Only adult_confirm
        // also changes the passenger type to ADULT.
        val view2 = View.inflate(mContext, R.layout.pop_grabapply_adultcheck, null)
        val popWindow = PopWindow.a(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(view2)
            .h(true)
            .k(true)
            .f()

        // Only the passenger's name is shown; the help link opens the notice page at
        // activeslide=4.
        view2.findViewById<TextView>(R.id.pop_contact_name).text = passenger.name
        view2.findViewById<View>(R.id.adult_know).setOnClickListener {
            WebNavigator(mContext).setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=4")
                .open()
        }
        view2.findViewById<View>(R.id.adult_confirm).setOnClickListener {
            popWindow.f()
            // The passenger object is changed in place, and the view model is then asked to
            // re-render from it.
            passenger.localPersonType = TrainPassenger.PersonType.ADULT
            passenger.vdisplaycheckstatus = true
            viewModel.renderPassengersAreaUI()
        }
        view2.findViewById<View>(R.id.adult_check_confirm).setOnClickListener {
            popWindow.f()
            passenger.vdisplaycheckstatus = true
            viewModel.renderPassengersAreaUI()
        }
        popWindow.t()
    }

    /**
     * Each fee view's click first trims the other slot if the sum went past the passenger count,
     * then recomputes the total.
     */
    private fun bindListeners() {
        binding.seatFeeFirst.setSeatClick {
            if (adjustSeatFee(0)) {
                binding.seatFeeSecond.updataUI()
            }
            viewModel.updateTotalPrice()
        }
        binding.seatFeeSecond.setSeatClick {
            if (adjustSeatFee(1)) {
                binding.seatFeeFirst.updataUI()
            }
            viewModel.updateTotalPrice()
        }
        // A tap on the speed switch only sets selectedSpeedIndex; the observer does the rest.
        binding.speedSwitchView.setSpeedClick {
            viewModel.selectedSpeedIndex.value = it
        }

        // The view model is set on the binding before initViews attaches the adapters.
        binding.setViewModel(viewModel)

        initViews()
    }

    /**
     * Handles the two request codes still started through startActivityForResult/launchForResult;
     * a non-OK result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_PASSENGER_LIST -> {
                // A missing extra gives the text "null" here, because toString on a null String?
                // returns that string.
                val ids = data?.getStringExtra("selectPassengerIds").toString()
                val localIds = data?.getStringExtra("selectLocalPassengerIds").toString()
                // The ids are stored before loadPassengers runs, which gets the local ids
                // separately.
                viewModel.passengerIds = ids
                viewModel.loadPassengers(localIds)
            }
            REQUEST_CODE_FOR_COUPON -> {
                // A null coupon clears the selection; the coupon state and the total are then
                // recomputed.
                val coupon = data?.getSerializableExtra("coupon") as UserCouponInfo?
                viewModel.selectedCoupon.value = coupon
                onCouponListChange()
                viewModel.updateTotalPrice()
            }
        }
    }

    /**
     * Passengers are reloaded only when an account was known before and the current one is
     * different. If no account was stored, this does nothing and the stored value is not updated.
     */
    override fun onResume() {
        super.onResume()
        val account = SessionStore.getInstance().getShowAccountFor12306()
        if (StringUtils.isNotEmpty(accountFor12306) && !account.equals(accountFor12306)) {
            viewModel.reloadPassengers()
            accountFor12306 = account
        }
    }

    /**
     * Stations and selected passenger ids are saved each time the page leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.saveStations()
        viewModel.saveSelectedPassengerIds()
    }
}
