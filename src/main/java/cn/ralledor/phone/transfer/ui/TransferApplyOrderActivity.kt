/*
 * Runs the order-filling screen for a trip of two journeys: intent extras seed
 * TransferApplyOrderViewModel, and its LiveData observers then fill the seat pickers, passenger
 * lists, agreement text and fee tips. User actions go back into the view model (passenger toggles,
 * picker results, submitOrder), and some view model events open popups or other screens. After an
 * order is created, an OccupyingSeatDialog is shown and a timer loop calls checkLockStatus until
 * lockStatusLive reports "1" or "2". When that dialog is dismissed, this page hands off to the pay
 * page or the order detail page and finishes.
 */
package cn.ralledor.phone.transfer.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiEndpoints
import app.feature.WebNavigator
import app.order.nav.OrderNavigator
import app.text.ClickableLinkSpan
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.CommonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityTransferApplyOrderBinding
import cn.ralledor.phone.order.bean.OrderInfoVo
import cn.ralledor.phone.train.train2021.adapter.TrainOrderPassengerHorizontallyAdapter
import cn.ralledor.phone.train.train2021.adapter.TrainOrderPassengerVerticalAdapter
import cn.ralledor.phone.train.train2021.bean.CheckOrderResult
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.ui.TrainOrderDetailActivity
import cn.ralledor.phone.train.train2021.ui.TrainPayOrderActivity
import cn.ralledor.phone.train.train2021.view.OccupyingSeatDialog
import cn.ralledor.phone.transfer.bean.CheckOrderResponse
import cn.ralledor.phone.transfer.bean.CreateOrderResponse
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean
import cn.ralledor.phone.transfer.view.ApplyOrderTravelView
import cn.ralledor.phone.transfer.view.TransferFillOrderOneTravelPriceView
import cn.ralledor.phone.transfer.viewmodel.TransferApplyOrderViewModel
import com.bumptech.glide.Glide
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import display.DisplayUtils
import session.SessionStore
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable

/**
 * Holds no order data of its own apart from orderDialog and the two adapters. Everything else is
 * read from and written to viewModel, so screen state survives only as far as the view model keeps
 * it.
 */
class TransferApplyOrderActivity :
    BaseDbVmActivity<ActivityTransferApplyOrderBinding, TransferApplyOrderViewModel>(
        TransferApplyOrderViewModel::class.java
    ) {
    /**
     * Assigned only in showOccupyingSeatDialog. The lockStatusLive observer calls it for statuses
     * "1" and "2", so those statuses are expected only after an order has been created.
     */
    private lateinit var orderDialog: OccupyingSeatDialog

    /**
     * Request code passed to startIntentForResult in gotoPassengerList and matched again in
     * onActivityResult.
     */
    private val REQUEST_PASSENGER_LIST = 110

    /**
     * Receives the view model itself rather than a list. It is created on first access, which
     * happens in initRecyclerViews.
     */
    private val mVerticalRideAdapter: TrainOrderPassengerVerticalAdapter by lazy {
        TrainOrderPassengerVerticalAdapter(mContext, viewModel)
    }

    /**
     * Built once, from whatever list passengerList holds at first access (initRecyclerViews).
     * Later changes reach it only through notifyDataSetChanged, so the view model must update that
     * same list instance rather than post a new one.
     */
    private val mRideAdapter: TrainOrderPassengerHorizontallyAdapter by lazy {
        TrainOrderPassengerHorizontallyAdapter(viewModel.passengerList.value)
    }

    // Shrinks or restores the bottom area when the content height changes by more than the threshold
    private fun listenLayoutChanges() {
        // A change smaller than threshold in either direction is ignored. With threshold 200 and
        // the content bottom moving from 1800 to 1000 (diff -800), the space becomes 0; moving
        // back (diff +800) restores it to 50.
        val threshold = DisplayUtils.getLayoutChangeThreshold(mContext)
        binding.layoutContent.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            val diff = bottom - oldBottom
            if (diff < -threshold) {
                setBottomHeight(0)
            } else if (diff > threshold) {
                setBottomHeight(50)
            }
        }
    }

    /**
     * Both journey views are filled after the popup is built. A null journeyInfo leaves its view
     * as inflated.
     */
    private fun showJourneyDetailPopup() {
        val view = View.inflate(mContext, R.layout.new_pop_head, null)
        val view2 = View.inflate(mContext, R.layout.pop_transfer_apply_journey_detail, null)
        val popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .h(true)
            .c(view)
            .d(view2)
            .f()
        popWindow.t()
        (view.findViewById<View>(R.id.tv_head) as TextView).text = "行程详情"
        view.findViewById<View>(R.id.iv_head_close).setOnClickListener { popWindow.f() }
        val viewTravelInfoFirst = view2.findViewById<ApplyOrderTravelView>(R.id.atv_first)
        val viewTravelInfoSecond = view2.findViewById<ApplyOrderTravelView>(R.id.atv_second)
        // The transfer city and stop time come only from the first journey; the second journey
        // only fills its own travel view.
        val journeyInfo1 = viewModel.journeyInfo1.value
        if (journeyInfo1 != null) {
            viewTravelInfoFirst.setTravelNum("1程")
            viewTravelInfoFirst.setApplyJourneyInfo(journeyInfo1)
            (view2.findViewById<View>(R.id.tv_transfer_city) as TextView).text =
                journeyInfo1.diffPlaceVal
            (view2.findViewById<View>(R.id.tv_stop_time) as TextView).text =
                journeyInfo1.staytimeval
        }
        val journeyInfo2 = viewModel.journeyInfo2.value
        if (journeyInfo2 != null) {
            viewTravelInfoSecond.setTravelNum("2程")
            viewTravelInfoSecond.setApplyJourneyInfo(journeyInfo2)
        }
    }

    /**
     * One step of the lock-status poll. It waits roundintervaltime seconds from the created-order
     * response, then asks the view model to check again. The lockStatusLive observer decides
     * whether another step is scheduled. Nothing happens while createOrderResultLive is empty.
     */
    private fun startRoundCountdown() {
        val response = viewModel.createOrderResultLive.value
        if (response != null) {
            // Observable.timer emits on RxJava's computation scheduler by default, so the callback
            // below runs off the main thread.
            Observable.timer(
                response.roundintervaltime.toLong(),
                TimeUnit.SECONDS
            )
                .subscribe { aLong ->
                    if (!isDestroyed && !isFinishing) {
                        // The guard drops a late tick once the activity is finishing or destroyed,
                        // so a pending timer does not trigger a check for a screen that is gone.
                        viewModel.checkLockStatus()
                    }
                }
        }
    }

    /**
     * A null result shows nothing. Both actions lead to another screen for the same orderno, and
     * each of those paths finishes this activity.
     */
    private fun showCheckOrderAlert(checkOrderResult: CheckOrderResult?) {
        if (checkOrderResult != null) {
            PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n("温馨提示")
                .j(checkOrderResult.message)
                .h(true)
                .a(
                    PopItemAction(
                        "去取消",
                        PopItemAction.PopItemStyle.Bottom_Left
                    ) { gotoOrderDetail(checkOrderResult) }
                )
                .a(
                    PopItemAction(
                        "去支付",
                        PopItemAction.PopItemStyle.Bottom_Right
                    ) { gotoPayOrder(checkOrderResult) }
                )
                .p()
        }
    }

    /**
     * finish() removes the form from the back stack, so returning from the detail page does not
     * land on this page again.
     */
    private fun gotoOrderDetail(checkOrderResult: CheckOrderResult) {
        val intent = Intent(mContext, TrainOrderDetailActivity::class.java)
        intent.putExtra("orderno", checkOrderResult.orderno)
        startIntent(intent)
        finish()
    }

    /**
     * Passes changeOrderId along with the order number, then finishes this page like
     * gotoOrderDetail does.
     */
    private fun gotoPayOrder(checkOrderResult: CheckOrderResult) {
        val intent = Intent(mContext, TrainPayOrderActivity::class.java)
        intent.putExtra("orderno", checkOrderResult.orderno)
        intent.putExtra("changeOrderId", checkOrderResult.changeOrderId)
        intent.putExtra("pageFrom", "applyOrder")
        startIntent(intent)
        finish()
    }

    /**
     * Order matters: the layout and click ids are set up first, initIntentData fills the view
     * model before initApplyOrderData runs, and only then does initContent bind the view model and
     * build the adapters from its data.
     */
    override fun initData2(bundle: Bundle?) {
        setContentView(R.layout.activity_transfer_apply_order)
        listenToClicks(R.id.tv_apply_order_detail, R.id.tv_train_rule, R.id.iv_question_seat_type, R.id.btn_fill_order_pay, R.id.tv_price_detail)
        setTitle("填写订单", R.drawable.icon_back, 0)
        initIntentData()
        initContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any result other than RESULT_OK, such as backing out of the passenger list, leaves the
        // current selection untouched.
        if (resultCode != RESULT_OK) return

        if (requestCode == REQUEST_PASSENGER_LIST) {
            // Kotlin's toString on a null String? yields the text "null", so a missing extra
            // arrives as that four-letter string, not as an empty string.
            val pIds = intent?.getStringExtra("selectPassengerIds").toString()
            val localPIds = intent?.getStringExtra("selectLocalPassengerIds").toString()
            viewModel.selectedPassengerIds = pIds
            viewModel.loadPassengersFor(localPIds)
        }
    }

    private fun initIntentData() {
        // The same null-to-"null" conversion applies to each string extra here.
        viewModel.lastPassengerIds = intent.getStringExtra("infostr").toString()
        viewModel.departureStation = intent.getStringExtra("departure").toString()
        viewModel.destinationStation = intent.getStringExtra("destination").toString()
        // as? gives null when the extra is absent or of another type. Later code checks applyOrder
        // for null before using it.
        viewModel.applyOrder = intent.getSerializableExtra("applyorder") as? TransferApplyOrderBean
        viewModel.arriveStation = intent.getStringExtra("totaltime").toString()
        // Runs only after every field above is set, so it sees the complete intent data.
        viewModel.initApplyOrderData()
    }

    /**
     * setVm must come before initRecyclerViews. The horizontal adapter captures
     * passengerList.value when it is first created there.
     */
    private fun initContent() {
        binding.setVm(viewModel)
        initRecyclerViews()
        listenLayoutChanges()
    }

    /**
     * super is not called, so Back never leaves directly. Leaving happens only through the exit
     * dialog's finishing button.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the order data when the masked account in SessionStore no longer equals the one
        // the view model shows, for example after switching account on another screen and
        // returning.
        if (SessionStore.getInstance().maskedAccount != viewModel.showAccount) {
            viewModel.initApplyOrderData()
        }
    }

    private fun submitOrder() {
        // Seat choices are copied into the view model before the agreement check. An unchecked box
        // therefore still updates normalSeatType and sleeperSeatType but does not submit.
        if (viewModel.supportSeatChoice.get()) {
            viewModel.normalSeatType = binding.chooseSeatFirst.getChooseSeatString()
            viewModel.sleeperSeatType = binding.chooseSeatSecond.getChooseSeatString()
        }

        if (!binding.cbAgreement.isChecked) {
            showToast("请先已阅读并同意底部协议")
            return
        }

        viewModel.confirmSubmitOrder()
    }

    private val rideAdapter: TrainOrderPassengerHorizontallyAdapter
        get() {
            return mRideAdapter
        }

    private val verticalRideAdapter: TrainOrderPassengerVerticalAdapter
        get() {
            return mVerticalRideAdapter
        }

    /**
     * The first read of rideAdapter here creates mRideAdapter from passengerList's current value.
     */
    private fun initRecyclerViews() {
        binding.rvRidePassengers.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.rvRidePassengers.adapter = rideAdapter
        // Only the position is forwarded; the view model decides what toggling means for that
        // passenger.
        rideAdapter.setOnItemClickListener { adapter, view, position -> viewModel.togglePassengerSelection(position) }
        binding.rvVerticalPassengers.adapter = verticalRideAdapter
        // Starts with the two-link text; the journeyInfo2 observer replaces it once the second
        // journey's type is known.
        showAgreementLinks(false)
    }

    /**
     * Builds the price notice for child, student and army tickets from the view model's counts.
     * The trailing rule title becomes a link to the matching rules page.
     */
    private fun showFeeTip() {
        val child = viewModel.childCount.get()
        val student = viewModel.studentCount.get()
        val army = viewModel.armyCount.get()
        val total = child + student + army
        // With no such passengers it returns early, so tvPriceTip keeps whatever text it had
        // before.
        if (total <= 0) return

        val ticketType = buildTicketTypeText(child, student, army)
        val title = buildRuleTitle(child, student, army)
        val url = buildRuleUrl(child, student, army)
        val text =
            ticketType + "为预估价，最终收费以铁路局实际出票票面价格为准，如有差价，不必担心，差价将在成功出票后退还。" + title
        // Only the title substring is clickable; the link is opened with the URL chosen by
        // buildRuleUrl.
        ClickableLinkSpan.linkTextWithListener(binding.tvPriceTip, text, title) { view ->
            WebNavigator(view.context)
                .setUrl(ApiEndpoints.baseUrl + url)
                .open()
        }
    }

    /**
     * Called from both the passengerList and passengerCountLive observers, so one change can
     * refresh the lists twice.
     */
    private fun refreshAdapters() {
        rideAdapter.notifyDataSetChanged()
        val order = viewModel.applyOrder
        if (order != null) {
            val supportChild = order.supportChild()
            // The child-support flag is set before notifyDataSetChanged, so the rebind already
            // sees it.
            verticalRideAdapter.setAddSupportChild(supportChild)
        }
        verticalRideAdapter.notifyDataSetChanged()
        // The fee tip depends on the same passenger counts, so it is rebuilt with each refresh.
        showFeeTip()
    }

    /**
     * hasBus only adds the third agreement title to the text. Spans are registered for all three
     * titles either way, and each is matched by its exact text.
     */
    private fun showAgreementLinks(hasBus: Boolean) {
        val busUrl = ApiEndpoints.baseUrl + "/public/www/train/help/train-userprotocol.html"
        val ticketNoticeUrl = ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html"
        val trainUrl = ApiEndpoints.siteUrl + "public/www/coach-note4.html"

        val textBuilder = StringBuilder()
        if (!hasBus) {
            textBuilder.append("我已阅读并同意")
                .append("《乐途火车票服务协议》")
                .append("和")
                .append("《火车票购票须知》")
        } else {
            textBuilder.append("我已阅读并同意")
                .append("《乐途火车票服务协议》")
                .append("、")
                .append("《火车票购票须知》")
                .append("和")
                .append("《汽车票委托预订协议》")
        }
        // Appended directly after the last title, with no separator.
        textBuilder.append("系统将记住本次选择")
        val tip = textBuilder.toString()

        // Each span is attached wherever its exact bracketed title appears in tip. Editing a title
        // in the builder above without editing it here breaks that link.
        ClickableLinkSpan
            .SpanBuilder()
            .addSpan("《乐途火车票服务协议》", ClickableLinkSpan(View.OnClickListener {
                WebNavigator(mContext)
                    .setUrl(busUrl)
                    .open()
            }))
            .addSpan("《火车票购票须知》", ClickableLinkSpan(View.OnClickListener {
                WebNavigator(mContext)
                    .setUrl(ticketNoticeUrl)
                    .open()
            }))
            .addSpan("《汽车票委托预订协议》", ClickableLinkSpan(View.OnClickListener {
                WebNavigator(mContext)
                    .setUrl(trainUrl)
                    .open()
            }))
            .apply(binding.tvAgreement, tip)
    }

    /**
     * Triggered by the view model's ALERT_CHILD_SINGLE event. The confirm action reopens the
     * passenger list so an adult can be added.
     */
    private fun showChildAlert() {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j("儿童不能单独出行，请先添加成人")
            .h(true)
            .a(
                PopItemAction(
                    "取消",
                    PopItemAction.PopItemStyle.Bottom_Left
                )
            )
            .a(
                PopItemAction(
                    "添加成人",
                    PopItemAction.PopItemStyle.Bottom_Right
                ) { gotoPassengerList() }
            )
            .p()
    }

    /**
     * Builds the view in code: a vertical column holding an image followed by a close icon. The
     * popup is created before the image is loaded.
     */
    private fun showSeatNoteDialog() {
        val linearLayout = LinearLayout(mContext)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.gravity = Gravity.CENTER_HORIZONTAL
        val imageView = ImageView(mContext)
        val viewClose = ImageView(mContext)
        linearLayout.addView(imageView)

        // addView gives the child default layout params. The lines below read layoutParams and
        // would fail on a view that was never added.
        linearLayout.addView(viewClose)
        // 150 and the padding of 30 are raw pixels, not dp, so the icon's real size varies with
        // screen density.
        viewClose.layoutParams.height = 150
        viewClose.layoutParams.width = 150
        viewClose.setPadding(30, 30, 30, 30)
        viewClose.setImageResource(R.drawable.pop_close)

        val popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(linearLayout)
            .h(false)
            .k(true)
            .f()
        popWindow.t()
        viewClose.setOnClickListener { view -> popWindow.f() }

        // Glide loads the remote image asynchronously into the already-built popup, so the popup
        // can appear before the image does.
        Glide.with(mContext)
            .load(ApiEndpoints.baseUrl + "/public/www/train/appimages/train_ordre_seatnote@2x.png")
            .into(imageView)
    }

    private fun showExitDialog() {
        // (Math.random() * 40).toInt() is in 0..39, so num is in 20..59. It is shown only when
        // applyOrder is null; otherwise the order's viewnum is used.
        var num = (Math.random() * 40).toInt() + 20
        val order = viewModel.applyOrder
        var numStr: String
        if (order != null) {
            numStr = order.viewnum.toString() + ""
        } else {
            numStr = num.toString() + ""
        }
        val view = View.inflate(mContext, R.layout.pop_leave_order_tip, null)
        val numView = view.findViewById<TextView>(R.id.tv_pop_leave_tip_msg)
        val closeBtn = view.findViewById<View>(R.id.tv_cancel)
        val cancelBtn = view.findViewById<View>(R.id.tv_ok)
        numView.text = numStr
        val popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(view)
            .h(true)
            .f()
        // The tv_cancel view is the one that calls finish(). The tv_ok view only runs the popup's
        // handler and keeps the user on the form.
        closeBtn.setOnClickListener { view ->
            popWindow.f()
            finish()
        }
        cancelBtn.setOnClickListener { view -> popWindow.f() }
        popWindow.t()
    }

    /**
     * Creates a new dialog on each call and replaces orderDialog. Its dismiss listener decides
     * where the user goes once seat occupying ends.
     */
    private fun showOccupyingSeatDialog(createOrderResultBean: CreateOrderResponse) {
        orderDialog = OccupyingSeatDialog(this)
        // roundtime is in seconds; for example roundtime 30 gives a duration of 30000 ms.
        orderDialog.setShowDuration(createOrderResultBean.roundtime * 1000L)
        orderDialog.show()
        orderDialog.setPassengers(viewModel.getPassengerName())
        val order = viewModel.applyOrder
        if (order != null) {
            orderDialog.setTrainNumber(order.departureStationName + "-" + order.arrivalStationName)
            // Uses only the first journey's departure date and time, with "出发" (depart) appended.
            orderDialog.setDepartTime(order.journeyinfo[0].showDepartDate + order.journeyinfo[0].departuretime + "出发")
        }

        // Status "1" leads to TransferPayOrderActivity; any other status, including null, leads to
        // TransferOrderDetailActivity. Both paths finish this page.
        orderDialog.setOnDismissListener { dialogInterface ->
            if ("1" == viewModel.lockStatusLive.value) {
                val response = viewModel.createOrderResultLive.value
                val intent = Intent(
                    mContext, TransferPayOrderActivity::class.java
                )
                // Takes the order number from the latest createOrderResultLive value, while the
                // other branch uses the response captured when the dialog opened.
                intent.putExtra("orderno", response?.orderno)
                intent.putExtra("classFrom", "orderFill")
                startIntent(intent)
                finish()
            } else {
                val intent = Intent(
                    mContext, TransferOrderDetailActivity::class.java
                )
                intent.putExtra("orderno", createOrderResultBean.orderno)
                startIntent(intent)
                finish()
            }
        }
    }

    /**
     * Connects every view model stream to the screen. Observers are tied to this activity's
     * lifecycle, so they stop with it.
     */
    override fun onInitData() {
        // Only flag "3" shows the existing-order popup; every other flag is ignored here.
        viewModel.checkOrderResponseLive.observe(this) { response ->
            if (response.flag == "3") {
                showCheckOrderPopup(response)
            }
        }

        // Each journey feeds its own seat picker: traffic type plus seat name as the label, and
        // its seat list as the data.
        viewModel.journeyInfo1.observe(this) { applyJourneyInfo ->
            binding.chooseSeatFirst.setTravelNum(1).setSeatName(
                applyJourneyInfo.showTrafficType + " " + applyJourneyInfo.seatpriceinfo.seatname
            )
                .initData(applyJourneyInfo.journeyseatinfolist)
        }

        viewModel.journeyInfo2.observe(this) { applyJourneyInfo ->
            binding.chooseSeatSecond.setTravelNum(2).setSeatName(
                applyJourneyInfo.showTrafficType + " " + applyJourneyInfo.seatpriceinfo.seatname
            )
                .initData(applyJourneyInfo.journeyseatinfolist)
            // The agreement text is rebuilt from the second journey's type, so only that journey
            // decides whether the third agreement title appears.
            showAgreementLinks(applyJourneyInfo.typeIsBus())
        }

        viewModel.checkOrderResultLive.observe(this) { checkOrderResult ->
            showCheckOrderAlert(checkOrderResult)
        }

        viewModel.passengerList.observe(this) { applyOrder ->
            refreshAdapters()
        }

        // The new count also reaches both seat pickers, which receive it after the lists are
        // refreshed.
        viewModel.passengerCountLive.observe(this) { integer ->
            refreshAdapters()
            binding.chooseSeatFirst.setPassengerCount(integer)
            binding.chooseSeatSecond.setPassengerCount(integer)
        }

        // A response without an order number does nothing. A valid one opens the seat dialog and
        // starts the first poll step.
        viewModel.createOrderResultLive.observe(this) { response ->
            if (StringUtils.isNotEmpty(response.orderno)) {
                showOccupyingSeatDialog(response)
                startRoundCountdown()
            }
        }

        // Closes the poll loop. "1" or "2" ends the dialog's progress and stops polling; null or
        // any other value schedules another check after the interval.
        viewModel.lockStatusLive.observe(this) { status ->
            if (status == null) {
                startRoundCountdown()
            } else if ("1" == status || "2" == status) {
                orderDialog.setEndProgress()
            } else {
                startRoundCountdown()
            }
        }

        // Null values are skipped; a passenger triggers the student-verification popup.
        viewModel.studentPassengerEvent.observe(this) {
            if (it != null) {
                showPassengerPopup(it)
            }
        }

        // Both add-passenger events open the same passenger list; events not listed here are
        // ignored.
        viewModel.applyOrderPageEvent.observe(this) {
            when (it) {
                TransferApplyOrderViewModel.ApplyOrderPageNotify.FOR_FIRST_ADD_PASSENGER,
                TransferApplyOrderViewModel.ApplyOrderPageNotify.FOR_PASSENGER_LIST -> {
                    gotoPassengerList()
                }

                TransferApplyOrderViewModel.ApplyOrderPageNotify.ALERT_CHILD_SINGLE -> {
                    showChildAlert()
                }

                else -> {}
            }
        }
    }

    /**
     * Sends the current selection and limits to the list screen. Its picks come back through
     * onActivityResult under REQUEST_PASSENGER_LIST.
     */
    private fun gotoPassengerList() {
        val intent = Intent(mContext, TransferPassengerListActivity::class.java)
        intent.putExtra("oldPList", viewModel.getInnerChildCounts())
        intent.putExtra("allowStudentBuy", viewModel.isAllowStudentBuy())
        intent.putExtra("maxCount", viewModel.maxPeopleNum.get())
        intent.putExtra("applyOrderBean", viewModel.applyOrder)
        intent.putExtra("totaltime", viewModel.arriveStation)
        intent.putExtra("pageForOrder", true)
        intent.putExtra("selectPassengerIds", viewModel.getPassengerIds())
        intent.putExtra("buyWayType", viewModel.buyWayType)
        startIntentForResult(intent, REQUEST_PASSENGER_LIST)
    }

    /**
     * Removes each absent type together with its separator. child=0, student=0, army=1 gives
     * "残军票"; child=1, student=0, army=2 gives "儿童票、残军票".
     */
    private fun buildTicketTypeText(child: Int, student: Int, army: Int): String {
        var text = "儿童票、学生票、残军票"
        text = if (student == 0) {
            text.replace("学生票、", "")
        } else {
            text
        }
        text = if (child == 0) {
            text.replace("儿童票、", "")
        } else {
            text
        }
        text = if (army == 0) {
            // Army is last in the list, so its leading separator is removed along with it; child=1
            // alone ends as "儿童票".
            text.replace("、残军票", "")
        } else {
            text
        }
        return text
    }

    /**
     * typeCount counts how many ticket types are present, not how many passengers. child=2,
     * student=1 gives typeCount 2 and the generic title.
     */
    private fun buildRuleTitle(child: Int, student: Int, army: Int): String {
        var title = "《购票须知》"
        val typeCount =
            (if (child > 0) 1 else 0) + (if (student > 0) 1 else 0) + (if (army > 0) 1 else 0)
        if (typeCount != 1) {
            return title
        }
        title = if (student == 1) {
            "《学生票预订须知》"
        } else if (child == 1) {
            "《儿童票预订须知》"
        } else if (army == 1) {
            "《残军票预订须知》"
        } else {
            title
        }
        return title
    }

    /**
     * The first non-zero count wins, in the order child, student, army. child=1, student=2 selects
     * the child section.
     */
    private fun buildRuleUrl(child: Int, student: Int, army: Int): String {
        return if (child > 0) {
            "/public/www/train/help/buyticketneedknow.html?activeslide=5"
        } else if (student > 0) {
            "/public/www/train/help/buyticketneedknow.html?activeslide=4"
        } else if (army > 0) {
            "/public/www/train/help/buyticketneedknow.html?activeslide=9"
        } else {
            "/public/www/train/help/buyticketneedknow.html"
        }
    }

    /**
     * Builds the price breakdown popup: a header, the total, one price view per journey and a
     * bottom tip that depends on isBusSwitch.
     */
    private fun showPriceDetailPopup() {
        val view = View.inflate(mContext, R.layout.new_pop_head, null)
        val view2 = View.inflate(mContext, R.layout.pop_fill_order_price_detail, null)
        val popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .h(true)
            .i(false)
            .d(view2)
            .c(view)
            .f()

        // One listener serves the header close, the panel close and the pay button. Paying runs
        // the same submitOrder path as the main pay button.
        val order = View.OnClickListener { v ->
            when (v.id) {
                R.id.btn_fill_order_pay -> {
                    popWindow.f()
                    submitOrder()
                }

                R.id.iv_head_close, R.id.btn_fill_order_price_close -> {
                    popWindow.f()
                }
            }
        }

        val closeView = view2.findViewById<View>(R.id.btn_fill_order_price_close)
        closeView.setOnClickListener(order)

        val payView = view2.findViewById<View>(R.id.btn_fill_order_pay)
        payView.setOnClickListener(order)

        val tvShowSumPrice = view2.findViewById<TextView>(R.id.tv_show_sum_price)
        // Shows the view model's payAmount as is; the total is not recalculated here.
        tvShowSumPrice.text = viewModel.payAmount.get()
        val firstPriceView =
            view2.findViewById<TransferFillOrderOneTravelPriceView>(R.id.tv_first_travel_price)
        val secondPriceView =
            view2.findViewById<TransferFillOrderOneTravelPriceView>(R.id.tv_second_travel_price)

        val firstInfo = viewModel.journeyInfo1.value
        if (firstInfo != null) {
            // Each journey's rows come from buildPriceItems. travelOrder is set to 1 or 2 on the
            // returned view.
            firstPriceView.setItems(viewModel.buildPriceItems(firstInfo))
                .setTopLeftSeatInfo(
                    firstInfo.showTrafficType + " " + firstInfo.seatpriceinfo.seatname
                ).travelOrder = 1
        }

        val secondInfo = viewModel.journeyInfo2.value
        if (secondInfo != null) {
            secondPriceView.setItems(viewModel.buildPriceItems(secondInfo))
                .setTopLeftSeatInfo(
                    secondInfo.showTrafficType + " " + secondInfo.seatpriceinfo.seatname
                ).travelOrder = 2
        }

        val closeView2 = view.findViewById<View>(R.id.iv_head_close)
        closeView2.setOnClickListener(order)

        popWindow.t()

        // Rebuilds the same notice as showFeeTip, but here as a colored, non-underlined span
        // applied to this popup instead of tvPriceTip.
        val child = viewModel.childCount.get()
        val student = viewModel.studentCount.get()
        val army = viewModel.armyCount.get()
        val ruleTitle = buildRuleTitle(child, student, army)
        val ruleUrl = buildRuleUrl(child, student, army)
        val ticketType = buildTicketTypeText(child, student, army)
        val feeTip =
            ticketType + "为预估价，最终收费以铁路局实际出票票面价格为准，如有差价，不必担心，差价将在成功出票后退还。" + ruleTitle
        var feeTipStr: CharSequence =
            ClickableLinkSpan.SpanBuilder()
                .addSpan(
                    ruleTitle, ClickableLinkSpan(
                        ColorUtil.getColorSafe(mContext, R.color.transfer_primary),
                        false,
                        View.OnClickListener { v ->
                            WebNavigator(mContext)
                                .setUrl(
                                    ApiEndpoints.baseUrl + ruleUrl
                                )
                                .open()
                        })
                )
                .build(feeTip)
        // With no child, student or army passengers the notice becomes empty rather than showing
        // an empty ticket-type prefix.
        if (child + student + army <= 0) {
            feeTipStr = SpannableString("")
        }

        if (viewModel.isBusSwitch().get()) {
            // The service-fee link acts only when the second journey exists. It adds that
            // journey's departure station code and shift id as query parameters.
            val busStr: CharSequence =
                ClickableLinkSpan.SpanBuilder()
                    .addSpan(
                        "对服务费仍有疑问？", ClickableLinkSpan(
                            ColorUtil.getColorSafe(mContext, R.color.transfer_primary),
                            false,
                            View.OnClickListener { v ->
                                if (secondInfo != null) {
                                    WebNavigator(mContext)
                                        .setUrl(
                                            ApiEndpoints.baseUrl + "/public/www/coach/help/coach-servicefree6.html"
                                        )
                                        .addParam(
                                            "stationorgid",
                                            secondInfo.departurestationcode
                                        )
                                        .addParam("scheduleid", secondInfo.shifid)
                                        .open()
                                }
                            })
                    )
                    .build("服务费包含支付手续费、短信费、接口费、升级等费用，属于基础服务成本；如果出票失败，自动退还至原支付账户。对服务费仍有疑问？")

            // In this branch the ticket notice sits under the first journey and the service-fee
            // text under the second.
            firstPriceView.setBottomTip(feeTipStr)
            secondPriceView.setBottomTip(busStr)
        } else {
            // A null second journey or null warmtips gives an empty warm tip; the ticket notice
            // moves under the second journey.
            val warmTip = StringUtils.nullToEmpty(secondInfo?.warmtips)
            firstPriceView.setBottomTip("")
            secondPriceView.setWarmtips(warmTip)
            secondPriceView.setBottomTip(feeTipStr)
        }
    }

    /**
     * Shown for check flag "3". The cancel view opens the existing order's detail, and the OK view
     * finishes this page.
     */
    private fun showCheckOrderPopup(checkOrderResponse: CheckOrderResponse) {
        val checkLayout = View.inflate(mContext, R.layout.pop_apply_order_suc, null)
        val tvCancel = checkLayout.findViewById<View>(R.id.tv_cancel)
        val tvOK = checkLayout.findViewById<View>(R.id.tv_ok)
        val ppupWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(checkLayout)
            .h(true)
            .f()
        tvCancel.setOnClickListener(View.OnClickListener { v ->
            ppupWindow.f()
            // The order info is built from the response's business code, order number and status;
            // the transfer order number is set separately before navigating.
            val orderInfoVo = OrderInfoVo(
                checkOrderResponse.businesscode,
                checkOrderResponse.orderno,
                checkOrderResponse.status
            )
            orderInfoVo.transferorderno = checkOrderResponse.transferorderno
            OrderNavigator(mContext).openOrderDetail(orderInfoVo)
        })
        tvOK.setOnClickListener(View.OnClickListener { v ->
            ppupWindow.f()
            finish()
        })
        ppupWindow.t()
        (checkLayout.findViewById<View>(R.id.tv_bussiness_name) as TextView).text =
            checkOrderResponse.msg //提示
        (checkLayout.findViewById<View>(R.id.tv_apply_order_desc) as TextView).text =
            checkOrderResponse.title
        (checkLayout.findViewById<View>(R.id.tv_order_status_name) as TextView).text =
            checkOrderResponse.statusname
        (checkLayout.findViewById<View>(R.id.tv_button) as TextView).text =
            checkOrderResponse.departuredate + " " + checkOrderResponse.departuretime + "出发"
        (checkLayout.findViewById<View>(R.id.tv_desc_make_order) as TextView).text =
            checkOrderResponse.passengername //乘车人
        // The order info block is shown only when the response is a transfer order.
        checkLayout.findViewById<View>(R.id.layout_order_info).visibility =
            if (checkOrderResponse.isTransfer) View.VISIBLE else View.GONE
    }

    /**
     * Asks about a passenger from studentPassengerEvent. Both buttons mark the passenger as
     * checked and re-render the passenger area.
     */
    private fun showPassengerPopup(studentInfo: TrainPassenger) {
        val view = View.inflate(mContext, R.layout.pop_school_ticket_verify_tip, null)

        val popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(view)
            .h(true)
            .k(true)
            .f()

        val pssengerName = view.findViewById<TextView>(R.id.tv_pop_school_ticket_verify_tip_name)
        pssengerName.text = studentInfo.name

        val tipsView = view.findViewById<View>(R.id.tv_pop_train_order_tip)
        tipsView.setOnClickListener {
            val url =
                ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=4"
            WebNavigator(mContext).setUrl(url).open()
        }

        val cancelBtn = view.findViewById<View>(R.id.btn_pop_school_ticket_verify_tip_cancel)
        // Cancel changes the passenger to ADULT before showCarTicketTip, so the tip and the
        // re-render see the adult type.
        cancelBtn.setOnClickListener {
            popWindow.f()
            studentInfo.localPersonType = TrainPassenger.PersonType.ADULT
            viewModel.showCarTicketTip(studentInfo)
            studentInfo.vdisplaycheckstatus = true
            viewModel.renderPassengersAreaUI()
        }

        val confirmBtn = view.findViewById<View>(R.id.btn_pop_school_ticket_verify_tip_confirm)

        // Confirm keeps the passenger's current type and otherwise runs the same steps as cancel.
        confirmBtn.setOnClickListener {
            popWindow.f()
            viewModel.showCarTicketTip(studentInfo)
            studentInfo.vdisplaycheckstatus = true
            viewModel.renderPassengersAreaUI()
        }

        popWindow.t()
    }

    /**
     * height is in dp and goes through CommonUtils.dpToPx before being written to viewBottomSpace.
     */
    private fun setBottomHeight(height: Int) {
        val layoutParams = binding.viewBottomSpace.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = CommonUtils.dpToPx(mContext, height.toFloat())
        binding.viewBottomSpace.setLayoutParams(layoutParams)
    }

    /**
     * Handles exactly the five ids registered by listenToClicks in initData2; any other id falls
     * through the when without effect.
     */
    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.tv_apply_order_detail -> {
                showJourneyDetailPopup()
            }

            // Opens the rules page at a fixed section, independent of the passenger types.
            R.id.tv_train_rule -> {
                WebNavigator(mContext)
                    .setUrl(
                        ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=11"
                    )
                    .open()
            }

            R.id.iv_question_seat_type -> {
                showSeatNoteDialog()
            }

            R.id.btn_fill_order_pay -> {
                submitOrder()
            }

            R.id.tv_price_detail -> {
                showPriceDetailPopup()
            }
        }
    }
}
