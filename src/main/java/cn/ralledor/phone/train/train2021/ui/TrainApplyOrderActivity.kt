/*
 * Drives the train order-filling screen. It reads the train, seat price and buy-way type from the
 * launching intent into TrainApplyOrderViewModel, binds the passenger lists, seat grid and coupon
 * area, and then reacts to the view model's LiveData. Passenger and passenger-count changes
 * refresh both passenger adapters, the coupon state and the discount notice, and rebuild the seat
 * grid. Submitting from the price popup yields an order number, which opens an occupying-seat
 * dialog and starts one-shot timers that query the order status until status 5 or 6 ends the
 * dialog; dismissing the dialog then routes to payment or to order detail. Results from the
 * passenger list and the coupon picker return through onActivityResult and are written into the
 * view model.
 */
package cn.ralledor.phone.train.train2021.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.ui.WebBrowseActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.DensityUtil
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.common.bean.OrderPayPriceItem
import cn.ralledor.phone.databinding.ActivityTrainApplyOrderBinding
import cn.ralledor.phone.train.train2021.adapter.ChooseSeatsAdapter
import cn.ralledor.phone.train.train2021.adapter.TrainOrderPassengerHorizontallyAdapter
import cn.ralledor.phone.train.train2021.adapter.TrainOrderPassengerVerticalAdapter
import cn.ralledor.phone.train.train2021.bean.CheckOrderResult
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean
import cn.ralledor.phone.train.train2021.view.OccupyingSeatDialog
import cn.ralledor.phone.train.train2021.viewModel.TrainApplyOrderViewModel
import cn.ralledor.phone.transfer.bean.CreateSameOrderResponse
import cn.ralledor.phone.user.bean.UserCouponInfo
import cn.ralledor.phone.user.ui.SelectCouponActivity

import app.config.ApiEndpoints
import display.DisplayUtils
import app.feature.WebNavigator
import app.text.ClickableLinkSpan
import analytics.AnalyticsTracker
import io.reactivex.rxjava3.core.Observable as TimerObservable
import session.SessionStore

import com.bumptech.glide.Glide
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The screen keeps little state of its own: a snapshot of the 12306 account, the occupying-seat
 * dialog and three lazily built adapters. Everything else is read from or written to the view
 * model.
 */
@Suppress("DEPRECATION")
/**
 * 火车票填写订单页。
 *
 * 展示乘车人与选座，创建订单后轮询订单状态，再跳转支付页或订单详情页。
 * 业务状态统一由 [TrainApplyOrderViewModel] 管理。
 */
class TrainApplyOrderActivity :
    BaseDbVmActivity<ActivityTrainApplyOrderBinding, TrainApplyOrderViewModel>(
        TrainApplyOrderViewModel::class.java
    ) {

    /**
     * Holds the 12306 account captured in readIntentExtras. onResume compares it with the session
     * value to decide whether contact info must be reloaded.
     */
    private var accountFor12306 = ""

    /**
     * Assigned only in showOccupyingSeatDialog, which runs once an order number arrives. The
     * orderStatus observer reads it for statuses 5 and 6, so those statuses must not arrive before
     * an order number, or the lateinit access throws.
     */
    private lateinit var orderDialog: OccupyingSeatDialog

    // 按 dp 设置底部区域的高度
    private fun setBottomPanelHeight(height: Int) {
        // The cast assumes vBottomPanel sits directly in a FrameLayout. The height is converted
        // from dp to px, for example 50 dp at density 3.0 gives 150 px, and the params are
        // reassigned so the view is laid out again.
        val params = binding.vBottomPanel.layoutParams as FrameLayout.LayoutParams
        params.height = DensityUtil.dpToPxInt(mContext, height)
        binding.vBottomPanel.layoutParams = params
    }

    private fun readIntentExtras() {
        // Reports the channel extra to analytics as a string, whether or not the caller supplied
        // it.
        StringUtils.nonNullOrEmpty(intent.getStringExtra("orderchannel")).let {
            AnalyticsTracker.instance.track(it)
        }
        // The caller must supply this extra. Casting a missing value to the non-null BuyWayType
        // type throws, so the screen cannot open without it.
        viewModel.buyWayType = intent.getSerializableExtra(BUY_WAY_TYPE_KEY) as TrainPassenger.BuyWayType
        viewModel.trainData.value = intent.getParcelableExtra("traindata")
        viewModel.selectedSeatPrice.value = intent.getParcelableExtra("seatclazz")
        // The preselected passenger ids come from the session, not from the intent.
        // loadContactInfo then runs against the state set above.
        viewModel.selectedPassengerIds = SessionStore.getInstance().passengerForHcp
        viewModel.loadContactInfo()
        accountFor12306 = SessionStore.getInstance().showAccountFor12306
    }

    /**
     * Both passenger adapters are refreshed together because they present the same passengers
     * horizontally and vertically. Coupon eligibility and the discount notice depend on the
     * passenger mix and total, so they are recomputed in the same pass.
     */
    private fun refreshAllLists() {
        rideAdapter.notifyDataSetChanged()
        verticalRideAdapter.notifyDataSetChanged()
        refreshCouponState()
        updateDiscountNotice()
    }

    private fun showExitConfirmDialog() {
        // The fallback title is an integer from 20 to 59. For example, Math.random() returning 0.5
        // gives 20 + 20 = 40, and "40" is shown when initOrder has no viewNum.
        val suffix = (20 + Math.random() * 40).toInt().toString()
        val desc = viewModel.initOrder.get()?.viewNum ?: suffix
        val contentView = View.inflate(mContext, R.layout.popup_train_book_exit, null)
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        val tvConfirm = contentView.findViewById<View>(R.id.tvConfirm)
        val tvCancel = contentView.findViewById<View>(R.id.tvCancel)
        tvTitle.text = desc
        val pop = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(contentView)
            .h(true)
            .f()
        // Confirming leaves the screen through finish(). The cancel handler below only touches the
        // popup and keeps the user on the page.
        tvConfirm.setOnClickListener {
            pop.f()
            finish()
        }
        tvCancel.setOnClickListener {
            pop.f()
        }
        pop.t()
    }


    /**
     * A null result is ignored. Otherwise the user must choose between two actions, and both of
     * them finish this screen.
     */
    private fun showCheckOrderDialog(checkOrderResult: CheckOrderResult?) {
        if (checkOrderResult == null) return
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j(checkOrderResult.message)
            .h(true)
            .a(PopItemAction("去取消", PopItemAction.PopItemStyle.Bottom_Left) {
                gotoOrderDetail(checkOrderResult)
            })
            .a(PopItemAction("去支付", PopItemAction.PopItemStyle.Bottom_Right) {
                gotoPayOrder(checkOrderResult)
            })
            .p()
    }


    private fun gotoOrderDetail(checkOrderResult: CheckOrderResult) {
        startIntent(
            Intent(mContext, TrainOrderDetailActivity::class.java)
                .putExtra("orderno", checkOrderResult.orderno)
        )
        finish()
    }

    /**
     * Unlike the detail route, this also passes changeOrderId and tags pageFrom as "applyOrder"
     * for the payment page.
     */
    private fun gotoPayOrder(checkOrderResult: CheckOrderResult) {
        startIntent(
            Intent(mContext, TrainPayOrderActivity::class.java)
                .putExtra("orderno", checkOrderResult.orderno)
                .putExtra("changeOrderId", checkOrderResult.changeOrderId)
                .putExtra("pageFrom", "applyOrder")
        )
        finish()
    }

   /**
    * Shows the duplicate-order warning from sameOrderResponse. The left button opens the existing
    * order's detail without finishing this page, and the other buttons only act on the popup.
    */
   private fun showSameOrderDialog(sameOrderResult: CreateSameOrderResponse?) {
        if (sameOrderResult == null) return
        val contentView = View.inflate(mContext, R.layout.popup_train_order_check_has_same, null)
        val tvLook = contentView.findViewById<View>(R.id.tvLook)
        val tvConfirm = contentView.findViewById<View>(R.id.tvConfirm)
        val tvCancel = contentView.findViewById<View>(R.id.tvCancel)
        val popupWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(contentView)
            .h(true)
            .f()
        tvCancel.setOnClickListener {
            // 跳转至订单详情
            popupWindow.f()
            startIntent(
                Intent(mContext, TrainOrderDetailActivity::class.java)
                    .putExtra(ORDER_NO_KEY, sameOrderResult.tripInfo?.orderNo)
            )
        }
        tvConfirm.setOnClickListener {
            popupWindow.f()
        }
        tvLook.setOnClickListener {
            popupWindow.f()
        }
        popupWindow.t()
        // The title and description are written into the same inflated views after the window has
        // been built and shown, so the text still appears in it.
        contentView.findViewById<TextView>(R.id.tvPopupTitle).text = sameOrderResult.popupTitle
        contentView.findViewById<TextView>(R.id.tvDesc).text = sameOrderResult.tipsMsg
        sameOrderResult.tripInfo?.apply {
            contentView.findViewById<View>(R.id.vTripDetailArea).visibility = View.VISIBLE
            val tvTripDetail = contentView.findViewById<TextView>(R.id.tvTripDetail)
            val tvTripTips = contentView.findViewById<TextView>(R.id.tvTripTips)
            tvTripDetail.text = this.routeName
            tvTripTips.text = this.tripDesc
            // showDetailBtn picks the button set. When true, the cancel/detail and confirm buttons
            // show and the look button hides. When false, only the look button shows.
            tvCancel.visibility = if (this.showDetailBtn) View.VISIBLE else View.GONE
            tvConfirm.visibility = if (this.showDetailBtn) View.VISIBLE else View.GONE
            tvLook.visibility = if (this.showDetailBtn) View.GONE else View.VISIBLE
            val llPassengers = contentView.findViewById<ViewGroup>(R.id.llPassengers)
            llPassengers.visibility = if (this.passengerList.isNullOrEmpty()) {
                View.GONE
            } else View.VISIBLE
            // One row is inflated and appended per passenger of the duplicate trip, showing the
            // name and ticket status. When the list is null or empty, the container stays hidden.
            this.passengerList?.forEach {
                val tvPassenger = View.inflate(mContext, R.layout.item_train_order_check_has_same_passengerinfo,null)
                tvPassenger.findViewById<TextView>(R.id.tvPassenger).text = it.passengerName
                tvPassenger.findViewById<TextView>(R.id.tvPassengerTicketStatus).text = it.ticketStatusName
                llPassengers.addView(tvPassenger)
            }
        }
    }

    /**
     * Removes the fare types whose count is zero from a fixed list. For child=0, student=1,
     * remnant=0, removing "儿童票、" gives "学生票、残军票", and removing "、残军票" then leaves "学生票". For
     * child=1, student=1, remnant=0 the result is "儿童票、学生票".
     */
    private fun buildTicketTypeLabel(child: Int, student: Int, remnantArmy: Int): String {
        val allTypes = "儿童票、学生票、残军票"
        val withoutStudent = if (student == 0) allTypes.replace("学生票、", "") else allTypes
        val withoutChild = if (child == 0) withoutStudent.replace("儿童票、", "") else withoutStudent
        return if (remnantArmy == 0) withoutChild.replace("、残军票", "") else withoutChild
    }

    private fun buildNoticeTitle(child: Int, student: Int, remnantArmy: Int): String {
        // Counts how many of the three categories are present, not how many tickets there are. A
        // type-specific title is chosen only when exactly one category is present with a count of
        // exactly 1. For example, student=2 alone gives total=1, but no branch matches 1, so the
        // generic title is returned.
        val total = listOf(child, student, remnantArmy).count { it > 0 }
        return when {
            total != 1 -> "《购票须知》"
            student == 1 -> "《学生票预订须知》"
            child == 1 -> "《儿童票预订须知》"
            remnantArmy == 1 -> "《残军票预订须知》"
            else -> "《购票须知》"
        }
    }

    private fun buildNoticeUrlPath(child: Int, student: Int, remnantArmy: Int): String {
        // The priority is child, then student, then disabled-military. For child=1 and student=1
        // the child notice page is linked, while the title stays generic because two categories
        // are present.
        return when {
            child > 0 -> BUY_TICKET_NOTICE_URL_CHILD
            student > 0 -> BUY_TICKET_NOTICE_URL_STUDENT
            remnantArmy > 0 -> BUY_TICKET_NOTICE_URL_REMNANT
            else -> BUY_TICKET_NOTICE_URL
        }
    }

    private fun createPriceItemView(item: OrderPayPriceItem, context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fill_order_priceitem, null)
        view.findViewById<TextView>(R.id.tvTicketFee).text = item.lefttitle
        view.findViewById<TextView>(R.id.tvDiscount).text = item.priceflag
        view.findViewById<TextView>(R.id.tvPrice).text = item.price
        // Each price row shows title, flag, price, count and subtitle. When midlineprice is
        // non-empty, it is also shown prefixed with "¥" and drawn with a strike-through.
        view.findViewById<TextView>(R.id.tvPassengerCount).text = item.count.toString()
        view.findViewById<TextView>(R.id.tvSubTitle).text = StringUtils.nonNullOrEmpty(item.subtitle)
        if (StringUtils.isNotEmpty(item.midlineprice)) {
            view.findViewById<TextView>(R.id.tvTicketPrice).text = "¥" + item.midlineprice
            view.findViewById<TextView>(R.id.tvTicketPrice).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
        }
        return view
    }

    /**
     * Request code for the passenger list. It differs from REQUEST_CODE_FOR_COUPON (102) so
     * onActivityResult can tell the two results apart.
     */
    private val REQUEST_PASSENGER_LIST = 110

    /**
     * Runs after readIntentExtras, so the binding and the lazily built adapters see the trip and
     * passenger data already placed in the view model.
     */
    private fun setupViews() {
        binding.setVm(this.viewModel)
        // These ids are routed to setListenerAction.
        listenToClicks(R.id.tvTrainTimeList, R.id.layout_bottom, R.id.tvCoupon, R.id.iv_baoxiao)
        setupRecyclers()
        setupKeyboardListener()
    }

    private fun setupRecyclers() {
        binding.rvPassengers.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPassengers.adapter = rideAdapter
        // Tapping a chip in the horizontal list toggles that position's passenger in the view
        // model. The observers then refresh the lists.
        rideAdapter.setOnItemClickListener { adapter, view, position ->
            viewModel.togglePassenger(position)
        }
        binding.lvPassenger.adapter = verticalRideAdapter
        setupSeatChooser()
        // Turns the two bracketed titles inside the agreement sentence into blue links. The first
        // opens the service protocol, the second the general purchase notice.
        ClickableLinkSpan.SpanBuilder()
            .addSpan(
                "《畅途火车票服务协议》",
                ClickableLinkSpan(ColorUtil.parseColorSafe("#0086f6"), false) {
                    openUserProtocol()
                })
            .addSpan(
                "《火车票购票须知》",
                ClickableLinkSpan(ColorUtil.parseColorSafe("#0086f6"), false) {
                    openBuyTicketNotice()
                })
            .apply(
                binding.tvAgreement,
                "我已阅读并同意《畅途火车票服务协议》和《火车票购票须知》系统将记住本次选择"
            )
    }

    /**
     * 监听根布局高度变化（如软键盘弹出/收起），超过阈值时调整底部区域高度。
     */
    private fun setupKeyboardListener() {
        // The status bar height in px serves as the threshold. A root height drop larger than it,
        // for example -800 px against a 72 px status bar, collapses the bottom panel to 0. A rise
        // larger than it restores 50 dp. Smaller changes leave the panel as it is.
        val startVersion = DisplayUtils.statusBarHeight(mContext)
        binding.rootLayout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val heightChange = bottom - oldBottom
            when {
                (heightChange < -startVersion) -> setBottomPanelHeight(0)
                heightChange > startVersion -> setBottomPanelHeight(50)
            }
        }
    }

    private fun openUserProtocol() {
        // Both help pages are built from ApiEndpoints.baseUrl plus a relative path from the
        // companion object.
        WebNavigator(mContext).setUrl("${ApiEndpoints.baseUrl}$PROTOCOL_URL").open()
    }

    private fun openBuyTicketNotice() {
        WebNavigator(mContext).setUrl("${ApiEndpoints.baseUrl}$BUY_TICKET_NOTICE_URL").open()
    }

    /**
     * Builds the bottom price-detail sheet from a header, a content view listing price rows and a
     * footer with the total and a submit button. The sheet is also where the order is submitted.
     */
    private fun showPriceDetailPopup() {
        val headerView = View.inflate(mContext, R.layout.land_popup_driver_head, null)
        val footerView = View.inflate(mContext, R.layout.popup_train_fill_payprice, null)
        val contentView = View.inflate(mContext, R.layout.popop_land_count_layout, null)
        val pop = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .h(true)
            .i(false)
            .d(contentView)
            .c(headerView)
            .b(footerView)
            .f()
        // One listener serves the close icon, the footer, the submit button and the order-number
        // view. Ids other than the three handled here, including the footer itself, do nothing.
        val onClickAction = View.OnClickListener {
            when (it.id) {
                R.id.iv_close, R.id.tvOrderNo -> pop.f()
                R.id.tvBtnAction -> {
                    pop.f()
                    // submitOrder runs 300 ms after the tap, posted through the tapped view. The
                    // order number it produces starts the occupying-seat flow through the orderNo
                    // observer.
                    it.postDelayed({ this.viewModel.submitOrder() }, 300)
                }
            }
        }
        val list = viewModel.buildPayPriceItems()
        contentView.findViewById<LinearLayout>(R.id.llPriceArea).apply {
            list?.forEach {
                this.addView(createPriceItemView(it, mContext))
            }
        }

        headerView.findViewById<View>(R.id.iv_close).setOnClickListener(onClickAction)
        footerView.findViewById<TextView>(R.id.showInfoTv).text = viewModel.displayPrice.get()
        footerView.setOnClickListener(onClickAction)
        footerView.findViewById<View>(R.id.tvBtnAction).setOnClickListener(onClickAction)
        footerView.findViewById<View>(R.id.tvOrderNo).setOnClickListener(onClickAction)

        val tvAlertMsg = contentView.findViewById<TextView>(R.id.tvAlertMsg)
        val childTicketCount = viewModel.childCount.get()
        val studentCount = viewModel.studentCount.get()
        val rtCount = viewModel.remnantArmyCount.get()
        // The alert only appears when there is at least one child, student or disabled-military
        // ticket. For 0 + 0 + 0 the alert is hidden.
        val totalCount = childTicketCount + studentCount + rtCount
        if (totalCount <= 0) {
            tvAlertMsg.visibility = View.GONE
        } else {
            tvAlertMsg.visibility = View.VISIBLE
            val ticketTypeName = buildTicketTypeLabel(childTicketCount, studentCount, rtCount)
            val linkText = buildNoticeTitle(childTicketCount, studentCount, rtCount)
            val linkPath = buildNoticeUrlPath(childTicketCount, studentCount, rtCount)
            // Same text as updateDiscountNotice, but with the "温馨提示：" prefix. The link title at
            // the end becomes clickable and opens the page chosen by buildNoticeUrlPath.
            val noticeText = "温馨提示：" + ticketTypeName +
                    "为预估价，最终收费以铁路局实际出票票面价格为准，如有差价，不必担心，" +
                    "差价将在成功出票后退还。" + linkText
            ClickableLinkSpan.linkTextWithListener(tvAlertMsg, noticeText, linkText) {
                WebNavigator(it.context).setUrl("${ApiEndpoints.baseUrl}${linkPath}").open()
            }
        }
        pop.t()
    }

    private fun setupSeatChooser() {
        // chosenSeats is emptied on setup. Afterwards it mirrors the adapter: each selection
        // replaces the whole list, and the adapter's clear callback empties it.
        viewModel.chosenSeats.clear()
        chooseSeatsAdapter.setClick(object : ChooseSeatsAdapter.Click {
            override fun chooseSeatsClickListener(list: List<String>) {
                viewModel.chosenSeats.clear()
                viewModel.chosenSeats.addAll(list)
            }

            override fun clearSeatsList() {
                viewModel.chosenSeats.clear()
            }
        })
        binding.rvChooseSeats.adapter = chooseSeatsAdapter
    }

    /**
     * extraCount encodes the coupon row state: 2 means the selected coupon applies and its
     * discount text is shown, 1 means some coupons apply and their count is shown, 0 means none. A
     * null coupon list also gives 0.
     */
    private fun refreshCouponState() {
        viewModel.couponList.value?.let {
            viewModel.extraCount.set(0)
            // With no passengers any selected coupon is dropped, so the state below is decided
            // from the eligible count alone.
            if (viewModel.passengerCount == 0) viewModel.selectedCoupon.value = null
            viewModel.selectedCoupon.value?.let { coupon ->
                if (coupon.enableDiscount(viewModel.orderPayTotal.get().toString())) {
                    viewModel.extraCount.set(2)
                    binding.tvCouponDiscount.text = coupon.fillOrderDiscountText
                    return
                } else {
                    viewModel.selectedCoupon.value = null
                }
            }
            val count = viewModel.couponList.value?.count {
                it.enableDiscount(viewModel.orderPayTotal.get().toString())
            } ?: 0
            if (count == 0) {
                viewModel.extraCount.set(0)
            } else {
                viewModel.extraCount.set(1)
                binding.tvCouponCount.text = count.toString()
            }
        } ?: viewModel.extraCount.set(0)
    }

    private fun updateSeatGrid() {
        // The grid is only shaped when the view model has a non-empty seat plan. Otherwise the
        // seat area keeps its current visibility, and the adapter is still notified below.
        viewModel.updateSeatPlanReady()
        if (!viewModel.seatPlanList.isNullOrEmpty()) {
            val params = binding.rvChooseSeats.layoutParams as RelativeLayout.LayoutParams
            when {
                // The number of seat letters picks the column count: 5 letters give 8 columns, 4
                // give 7 and 3 give 6. The 4- and 3-letter layouts also reset the margins, in dp.
                // Any other size keeps the previous layout manager.
                viewModel.seatList.value?.size == 5 -> {
                    binding.rvChooseSeats.layoutManager =
                        GridLayoutManager(mContext, 8)
                }
                viewModel.seatList.value?.size == 4 -> {
                    params.setMargins(
                        DensityUtil.dpToPxInt(mContext, 25),
                        DensityUtil.dpToPxInt(mContext, 15),
                        DensityUtil.dpToPxInt(mContext, 10),
                        0
                    )
                    binding.rvChooseSeats.layoutParams = params
                    binding.rvChooseSeats.layoutManager =
                        GridLayoutManager(mContext, 7)
                }

                viewModel.seatList.value?.size == 3 -> {
                    params.setMargins(DensityUtil.dpToPxInt(mContext, 45), DensityUtil.dpToPxInt(mContext, 15), DensityUtil.dpToPxInt(mContext, 29), 0)
                    binding.rvChooseSeats.layoutParams = params
                    binding.rvChooseSeats.layoutManager =
                        GridLayoutManager(mContext, 6)
                }
            }

            binding.llChooseSeats.visibility = View.VISIBLE
        }

        chooseSeatsAdapter.notifyDataSetChanged()
    }

    /**
     * Does nothing until an order number exists. Each call arms a single timer of
     * initOrder.intervalTime seconds, 2 by default, so 2 * 1000 = 2000 ms. Repeated polling comes
     * only from the orderStatus observer calling this again.
     */
    private fun scheduleStatusPolling() {
        if (viewModel.orderNo.value == null) {
            return
        }
        TimerObservable.timer(
            ((viewModel.initOrder.get()?.intervalTime ?: 2) * 1000).toLong(),
            TimeUnit.MILLISECONDS
        ).subscribe {
            // Observable.timer emits on RxJava's computation scheduler, so this check is the only
            // guard against querying after the screen is finishing or destroyed.
            if (!isDestroyed && !isFinishing) {
                viewModel.queryOrderStatus()
            }
        }

    }

    override fun onInitData() {
        viewModel.sameOrderResponse.observe(
            this
        ) { sameOrderResult ->
            showSameOrderDialog(sameOrderResult)
        }
        viewModel.checkOrderResult.observe(this) {
            showCheckOrderDialog(it)
        }
        viewModel.couponList.observe(this) {
            refreshCouponState()
        }
        viewModel.passengers.observe(this) {
            refreshAllLists()
        }
        viewModel.passengerCountLiveData.observe(this) {
            refreshAllLists()
            chooseSeatsAdapter.setPassengersSize(it)
            updateSeatGrid()
        }
        viewModel.seatList.observe(this) {
            updateSeatGrid()
        }

        // A non-empty order number opens the occupying-seat dialog and arms the first status poll.
        // Empty or null values are ignored.
        viewModel.orderNo.observe(this) {
            if (StringUtils.isNotEmpty(it)) {
                showOccupyingSeatDialog(it!!)
                // 开始轮询获取订单状态
                scheduleStatusPolling()
            }
        }
        viewModel.orderStatus.observe(this) {
            it?.apply {
                // Status "5" or "6" stops polling and ends the dialog's progress. Any other
                // status, or a null status, arms another poll, so polling only stops on those two
                // values or when the screen goes away.
                when (this.status) {
                    "5" -> {
                        orderDialog.setEndProgress()
                    }
                    "6" -> {
                        orderDialog.setEndProgress()
                    }
                    else -> {
                        scheduleStatusPolling()
                    }
                }
            } ?: scheduleStatusPolling()
        }
        // A null or empty list is ignored and does not open the timetable page.
        viewModel.trainTimeList.observe(this) { list: ArrayList<TrainTimeBean>? ->
            if (!list.isNullOrEmpty()) {
                openTrainTimeList()
            }
        }
        // The view model raises this for a passenger whose ticket type needs confirming. A null
        // value is ignored.
        viewModel.studentPassengerEvent.observe(this) { passenger: TrainPassenger? ->
            passenger?.apply { showPassengerTypeDialog(this) }

        }
        // Both the first-add and the passenger-list notifications open the same passenger list. A
        // lone child triggers the add-adult prompt. Other values are ignored.
        viewModel.pageNotify.observe(this) {
            when (it) {
                TrainApplyOrderViewModel.ApplyOrderPageNotify.FOR_FIRST_ADD_PASSENGER,
                TrainApplyOrderViewModel.ApplyOrderPageNotify.FOR_PASSENGER_LIST -> {
                    openPassengerList()
                }
                TrainApplyOrderViewModel.ApplyOrderPageNotify.ALERT_CHILD_SINGLE -> {
                    showChildNeedAdultDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * Offers to open the passenger list so an adult can be added. The cancel action has no
     * handler.
     */
    private fun showChildNeedAdultDialog() {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j("儿童不能单独出行，请先添加成人")
            .h(true)
            .a(
                PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left)
            )
            .a(
                PopItemAction("添加成人", PopItemAction.PopItemStyle.Bottom_Right) {
                    gotoAddAdult()
                })
            .p()
    }

    private fun gotoAddAdult() {
        openPassengerList()
    }

    private fun showSeatNoteDialog() {
        // The layout is built in code: the image on top and a close icon below it, centred
        // horizontally.
        val popupContentView = LinearLayout(mContext)
        popupContentView.orientation = LinearLayout.VERTICAL
        popupContentView.gravity = Gravity.CENTER_HORIZONTAL
        val ivImg = ImageView(mContext)
        val ivClose = ImageView(mContext)
        popupContentView.addView(ivImg)
        popupContentView.addView(ivClose)
        // After addView the icon already has LinearLayout params, so the size can be set in place:
        // a 150 px square with 30 px padding on each side.
        ivClose.layoutParams.height = 150
        ivClose.layoutParams.width = 150
        ivClose.setPadding(30, 30, 30, 30)
        ivClose.setImageResource(R.mipmap.train_ordre_seatnotecolse)
        val pop = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(popupContentView)
            .h(false)
            .k(true)
            .f()
        pop.t()
        ivClose.setOnClickListener {
            pop.f()
        }
        val imgUrl =
            ApiEndpoints.baseUrl + "/public/www/train/appimages/train_ordre_seatnote@2x.png"
        // The note image is loaded by Glide from a relative path under ApiEndpoints.baseUrl, after
        // the popup is already showing.
        Glide.with(mContext).load(imgUrl).into(ivImg)
    }

    /**
     * Passes the current passenger counts, student permission, maximum passenger number, trip,
     * selected ids and buy-way type to the list page. The result returns under
     * REQUEST_PASSENGER_LIST.
     */
    private fun openPassengerList() {
        startIntentForResult(
            Intent(mContext, TrainPassengerListActivity::class.java)
                .putExtra("oldPList", viewModel.getPassengerInnerCounts())
                .putExtra("allowStudentBuy", viewModel.allowStudentBuy)
                .putExtra("maxCount", viewModel.maxPassengerNum.get())
                .putExtra("trainData", viewModel.trainData.value as Parcelable?)
                .putExtra("pageForOrder", true)
                .putExtra("selectPassengerIds", viewModel.buildSelectedPassengerIds())
                .putExtra(
                    "buyWayType",
                    viewModel.buyWayType
                ), REQUEST_PASSENGER_LIST
        )
    }

    /**
     * Either choice marks the passenger as confirmed through vdisplaycheckstatus and re-renders
     * the passenger area. Only the adult choice changes the local person type, and the other link
     * only opens the student notice page.
     */
    private fun showPassengerTypeDialog(trainPassenger: TrainPassenger) {
        val contentView = View.inflate(mContext, R.layout.popup_train_student_type, null)
        val pop = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(contentView)
            .h(true)
            .k(true)
            .f()
        val tvPassengerName = contentView.findViewById<TextView>(R.id.tvPassengerName)
        val tvNotSupport = contentView.findViewById<View>(R.id.tvNotSupport)
        val tvSupportAdult = contentView.findViewById<View>(R.id.tvSupportAdult)
        val tvSupportStudent = contentView.findViewById<View>(R.id.tvSupportStudent)
        tvPassengerName.text = trainPassenger.name
        tvNotSupport.setOnClickListener {
            WebNavigator(mContext).setUrl("${ApiEndpoints.baseUrl}$BUY_TICKET_NOTICE_URL_STUDENT")
                .open()
        }

        // 改为按成人购票
        tvSupportAdult.setOnClickListener {
            pop.f()
            trainPassenger.localPersonType = TrainPassenger.PersonType.ADULT
            trainPassenger.vdisplaycheckstatus = true
            viewModel.renderPassengersAreaUI()
        }

        // 保持当前乘客类型
        tvSupportStudent.setOnClickListener {
            pop.f()
            trainPassenger.vdisplaycheckstatus = true
            viewModel.renderPassengersAreaUI()
        }

        pop.t()
    }

    /**
     * Hands the cached timetable and the two station names to the timetable page, and replaces the
     * default transition with a fade.
     */
    private fun openTrainTimeList() {
        val intent = Intent(mContext, TrainTimeListActivity::class.java)
        intent.putExtra("traintime", viewModel.trainTimeList.value)
        intent.putExtra("departStation", viewModel.trainData.value?.departStation)
        intent.putExtra("arriveStation", viewModel.trainData.value?.arriveStation)
        startActivity(intent)
        // 屏幕切换动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * The dialog runs for initOrder.totalTime seconds, 30 by default, so 30 * 1000 = 30000 ms. It
     * is filled with the passenger names, a "depart-arrive trainNo" line and the departure date
     * and time.
     */
    private fun showOccupyingSeatDialog(orderno: String) {
        orderDialog = OccupyingSeatDialog(this).apply {
            setShowDuration(((viewModel.initOrder.get()?.totalTime ?: 30) * 1000).toLong())
        }.also {
            it.show()
            it.setPassengers(viewModel.buildPassengerNames())
            viewModel.trainData.value?.let { trainData ->
                it.setTrainNumber(
                    "${trainData.departStation}-${trainData.arriveStation} ${trainData.trainNo}"
                )
                it.setDepartTime(
                    "${trainData.orderDialogShowDepartDate}${trainData.departTime} 发车"
                )
            }
            // Dismissal always leaves this screen. Status "5" goes to payment with the current
            // order number. Any other status, including "6" or none, goes to the order detail for
            // the number this dialog was opened with.
            it.setOnDismissListener { dialog: DialogInterface? ->
                if ("5" == viewModel.orderStatus.value?.status) {
                    startIntent(
                        Intent(mContext, TrainPayOrderActivity::class.java)
                            .putExtra("orderno", viewModel.orderNo.value)
                            .putExtra("pageFrom", "applyOrder")
                    )
                    finish()
                } else {
                    startIntent(
                        Intent(mContext, TrainOrderDetailActivity::class.java)
                            .putExtra("orderno", orderno)
                    )
                    finish()
                }
            }
        }
    }

    /**
     * The adapters are created on first use in setupRecyclers and setupSeatChooser. The horizontal
     * one is built from the passenger list value held at that moment, and the seat adapter from
     * seatPlanList.
     */
    private val verticalRideAdapter: TrainOrderPassengerVerticalAdapter by lazy {
        TrainOrderPassengerVerticalAdapter(mContext, viewModel)
    }

    private val rideAdapter: TrainOrderPassengerHorizontallyAdapter by lazy {
        TrainOrderPassengerHorizontallyAdapter(viewModel.passengers.value)
    }

    private val chooseSeatsAdapter: ChooseSeatsAdapter by lazy {
        ChooseSeatsAdapter(mContext, viewModel.seatPlanList)
    }

    /**
     * The order matters: the content view comes first, then the intent data is read into the view
     * model, then the views that read it are bound.
     */
    override fun initData2(extraData: Bundle?) {
        setContentView(R.layout.activity_train_apply_order)
        setRightButtonText("退改说明")
        setTitleBarDrawables("填写订单", R.drawable.title_btn_view_0, 0)
        readIntentExtras()
        setupViews()
    }

    /**
     * 接收乘车人列表页与优惠券选择页返回的数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result changes nothing, so the previous passengers and coupon stay in place.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_PASSENGER_LIST) {
            // The passenger list returns two strings. The first updates the selected ids, the
            // second drives the passenger reload.
            val selectPs = data?.getStringExtra(SESSION_SELECTPASSENGERS).toString()
            val selectPids = (data?.getStringExtra(SESSION_SELECTPASSENGERSBYID)).toString()
            viewModel.updateSelectedPassengerIds(selectPs)
            viewModel.loadPassengers(selectPids)
        } else if (requestCode == REQUEST_CODE_FOR_COUPON) {
            // A returned coupon becomes the selection, and no coupon clears it. The coupon row and
            // the displayed price are then recomputed.
            val coupon = data?.getSerializableExtra("coupon")
            if (coupon != null) {
                viewModel.selectedCoupon.value = coupon as UserCouponInfo?
            } else {
                viewModel.selectedCoupon.value = null
            }
            refreshCouponState()
            viewModel.updatePriceDisplay()
        }
    }

    /**
     * Back always asks for confirmation first. Only the dialog's confirm button finishes the
     * screen.
     */
    override fun onBackPressed() {
        showExitConfirmDialog()
    }

    private fun updateDiscountNotice() {
        val childTicketCount = viewModel.childCount.get()
        val studentCount = viewModel.studentCount.get()
        val rtCount = viewModel.remnantArmyCount.get()
        // With no child, student or disabled-military tickets the notice is left unchanged, not
        // cleared.
        if (childTicketCount + studentCount + rtCount <= 0) return
        val ticketTypeName = buildTicketTypeLabel(childTicketCount, studentCount, rtCount)
        val linkText = buildNoticeTitle(childTicketCount, studentCount, rtCount)
        val linkPath = buildNoticeUrlPath(childTicketCount, studentCount, rtCount)
        val noticeText = ticketTypeName +
                "为预估价，最终收费以铁路局实际出票票面价格为准，如有差价，不必担心，" +
                "差价将在成功出票后退还。" + linkText
        ClickableLinkSpan.linkTextWithListener(binding.tvPriceNotice, noticeText, linkText) {
            WebNavigator(it.context).setUrl("${ApiEndpoints.baseUrl}${linkPath}").open()
        }
    }


    override fun setListenerAction(view: View) {
        when (view.id) {
            R.id.tvTrainTimeList -> {
                // A cached, non-empty timetable opens at once. Otherwise loading is started, and
                // the trainTimeList observer opens the page when a non-empty list arrives.
                if ((viewModel.trainTimeList.value?.size ?: 0) > 0) {
                    openTrainTimeList()
                    return
                }
                viewModel.loadTrainTimes()
            }
            R.id.layout_bottom -> showPriceDetailPopup()
            R.id.tvCoupon -> {
                // The coupon picker needs at least one passenger. Otherwise only the event is
                // reported.
                if (viewModel.passengerCount == 0) {
                    MyApplication.reportEvent("请先选择至少一位乘车人")
                    return
                }
                // The current total is passed as the amount. The selected coupon's id is sent only
                // while that coupon still applies to this amount, otherwise an empty id is passed.
                val estAmount = viewModel.orderPayTotal.get().toString()
                val selectedCouponId: String = if (viewModel.selectedCoupon != null) {
                    val coupon = viewModel.selectedCoupon.value
                    if (coupon != null && coupon.enableDiscount(
                            estAmount,
                        )
                    ) StringUtils.nonNullOrEmpty(coupon.couponid) else ""
                } else ""
                startActivityForResult(
                    Intent(mContext, SelectCouponActivity::class.java)
                        .putExtra("business", "train")
                        .putExtra("amount", estAmount)
                        .putExtra("couponid", selectedCouponId),
                    REQUEST_CODE_FOR_COUPON
                )
            }
            R.id.iv_baoxiao -> showSeatNoteDialog()
            else -> {
            }
        }
    }


    override fun onRightButtonClick(view: TextView) {
        // The template's %s is filled with 1, so this opens the notice page with activeslide=1.
        WebBrowseActivity.openUrl(mContext, String.format("${ApiEndpoints.baseUrl}$BUY_TICKET_NOTICE_URL_ACTIVE_SLIDE",1))
    }

    override fun onPause() {
        super.onPause()
        // Selected passengers are saved each time the screen pauses, including before the
        // passenger or coupon pages open.
        viewModel.saveSelectedPassengers()
    }

    override fun onResume() {
        super.onResume()
        val showAccountFor12306 = SessionStore.getInstance().showAccountFor12306
        // Contact info is reloaded only when a non-empty account was captured earlier and the
        // session now shows a different one. The new value then becomes the snapshot for the next
        // resume.
        if (StringUtils.isNotEmpty(accountFor12306) && !showAccountFor12306.equals(accountFor12306)) {
            // 12306账号变化时重新加载
            viewModel.loadContactInfo()
            accountFor12306 = showAccountFor12306
        }
    }

    companion object {

        private const val REQUEST_CODE_FOR_COUPON = 102

        /**
         * All help paths are relative and are always appended to ApiEndpoints.baseUrl. The
         * activeslide values select the section of the same notice page.
         */
        private const val PROTOCOL_URL = "/public/www/train/help/train-userprotocol.html"
        private const val BUY_TICKET_NOTICE_URL = "/public/www/train/help/buyticketneedknow.html"
        private const val BUY_TICKET_NOTICE_URL_CHILD =
            "/public/www/train/help/buyticketneedknow.html?activeslide=5"
        private const val BUY_TICKET_NOTICE_URL_STUDENT =
            "/public/www/train/help/buyticketneedknow.html?activeslide=4"
        private const val BUY_TICKET_NOTICE_URL_REMNANT =
            "/public/www/train/help/buyticketneedknow.html?activeslide=9"
        private const val BUY_TICKET_NOTICE_URL_ACTIVE_SLIDE =
            "/public/www/train/help/buyticketneedknow.html?activeslide=%s"
        private const val BUY_WAY_TYPE_KEY = "buywaytype"
        /**
         * Extra keys read from the passenger list's result in onActivityResult.
         */
        private const val SESSION_SELECTPASSENGERS = "selectPassengerIds"
        private const val SESSION_SELECTPASSENGERSBYID = "selectLocalPassengerIds"
        private const val ORDER_NO_KEY = "orderno"
    }
}
