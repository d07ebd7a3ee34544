/*
 * Lets the user pick seats for one or both legs of a transfer journey, where each leg is a train
 * or a bus, and routes the choice to booking. The transfer bean arrives in the intent and is
 * pushed into the view model's LiveData. Observing that LiveData renders the header, journey views
 * and seat pickers, or shows the no-data layout when the bean is null. Seat pickers write
 * selections back to the view model, refresh the total price and refuse to clear the last selected
 * leg. On submit, a single leg is booked directly, while two legs go to submitTransfer. The train
 * and combined paths need both a client token and a bound 12306 account.
 */
package cn.ralledor.phone.transfer.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.choice.popup.CoachBookingController
import app.config.ApiEndpoints
import app.feature.WebNavigator
import app.text.ClickableLinkSpan
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityTransFerMoreSeatBinding
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.ui.TrainApplyOrderActivity
import cn.ralledor.phone.train.train2021.ui.TrainLoginActivity
import cn.ralledor.phone.transfer.bean.SeatInnerApplyInfo
import cn.ralledor.phone.transfer.bean.SeatInnerInfoList
import cn.ralledor.phone.transfer.bean.SeatPageJourneyBean
import cn.ralledor.phone.transfer.bean.TransferMoreSeatBean
import cn.ralledor.phone.transfer.viewmodel.TransferMoreSeatModel
import com.hmy.popwindow.PopWindow
import session.SessionStore

class TransferMoreSeatActivity :
    BaseDbVmActivity<ActivityTransFerMoreSeatBinding, TransferMoreSeatModel>(
        TransferMoreSeatModel::class.java
    ) {

    /**
     * Bus legs skip the 12306 check. A login request from the booking controller goes to
     * requireLogin, and dismissing its popup queries the seats again.
     */
    private fun bookBus(selectedBus: SeatPageJourneyBean, bean: TransferMoreSeatBean) {
        val bus = selectedBus.getBusSchedule()
        CoachBookingController(mContext, object : CoachBookingController.BookingCallback {
            override fun startLogin(intent: Intent?) {
                requireLogin()
            }

            override fun onDismissed() {
                viewModel.queryMoreSeats()
            }
        }).setOrderChannel("1")
            .startBooking(
                "",
                bus,
                bean.departurecityname,
                bean.arrivalcityname,
                "",
                selectedBus.departurestationid
            )
    }

    private fun bookTrain(
        selectedSeat: SeatInnerInfoList?,
        selectedTrain: SeatPageJourneyBean,
        bean: TransferMoreSeatBean
    ) {

        // Train orders need a bound 12306 account in addition to the app login
        if (SessionStore.getInstance().hasClientToken()) {
            // With a client token but no bound 12306 account, the popup offers the train login
            // screen instead of opening the order.
            if (StringUtils.isEmpty(SessionStore.getInstance().getAccountFor12306()))
                showLoginPopup()
            else startActivity(
                Intent(mContext, TrainApplyOrderActivity::class.java)
                    .putExtra("orderchannel", "1")
                    .putExtra("traindata", selectedTrain.getTraindata())
                    .putExtra("seatclazz", selectedSeat?.getSeatClazzPriceStocks())
                    .putExtra("buywaytype", TrainPassenger.BuyWayType.WAY_12306)
            )
        } else {
            requireLogin()
        }
    }

    private fun submitSeats(
        infos: MutableList<SeatInnerApplyInfo>,
        bean: TransferMoreSeatBean
    ) {
        // The combined submission uses the same gate as bookTrain, even when one of the legs is a
        // bus.
        if (SessionStore.getInstance().hasClientToken()) {
            if (StringUtils.isEmpty(SessionStore.getInstance().getAccountFor12306()))
                showLoginPopup()
            else viewModel.submitTransfer(bean.infostr, infos)
        } else {
            requireLogin()
        }
    }

    private fun initData() {
        // The string templates turn a missing extra into the text "null" rather than a null value.
        viewModel.setDate("${intent.getStringExtra("departuredate")}")
        viewModel.setTrainNo("${intent.getStringExtra("infostr")}")
        viewModel.setDeparture("${intent.getStringExtra("departure")}")
        viewModel.setDestination("${intent.getStringExtra("destination")}")
        // A missing bean puts null into the LiveData, which the observer in onInitData turns into
        // the no-data layout.
        viewModel.getSeatBean().value =
            intent.getParcelableExtra<TransferMoreSeatBean>("mTransferInfo")
        binding.viewModel = viewModel
    }

    private fun onSubmitClick() {

        val bean = viewModel.getSeatBean().value
        val firstSeat = viewModel.getFirstSeat()
        val secondSeat = viewModel.getSecondSeat()
        val seatInfoList = viewModel.buildSeatApplyInfos()
        val size = seatInfoList.size

        // The seat list is built before the bean is checked. A null bean gives a toast and a fresh
        // query, and nothing is submitted.
        if (bean == null) {
            showToast("请稍候再试")
            viewModel.queryMoreSeats()
            return
        }

        if (size == 0) {
            showToast("请至少选择一个行程")
            return
        }

        // With exactly one leg selected, the first seat wins. For example, first null and second
        // chosen books the second journey. A journey that is neither a train nor a bus does
        // nothing, and two or more legs go to submitSeats.
        if (size == 1) {
            if (firstSeat != null) {
                bean.getFirstJourney()?.let { firstJourney ->
                    if (firstJourney.typeIsTrain()) bookTrain(firstSeat, firstJourney, bean)
                    else if (firstJourney.typeIsBus()) bookBus(firstJourney, bean)
                }
            } else if (secondSeat != null) {
                bean.getSecondJourney()?.let { secondJourney ->
                    if (secondJourney.typeIsTrain()) bookTrain(secondSeat, secondJourney, bean)
                    else if (secondJourney.typeIsBus()) bookBus(secondJourney, bean)
                }
            }
        } else submitSeats(seatInfoList, bean)

    }

    private fun showTransferInfo(bean: TransferMoreSeatBean) {
        // Renders the show date, two spaces, then the weekday followed by 出发.
        binding.tvDepartDate.text = "${bean.getShowDepartDate()}  ${bean.weekday}出发"
        binding.tvTotalTime.text = bean.totaltimechinese
        binding.tvDepartureCity.text = bean.departurecityname
        binding.tvArrivalCity.text = bean.arrivalcityname
        binding.tvDiffPlace.text = bean.getDiffPlaceVal()
        binding.tvTips.text = bean.tips
        binding.tvTips.visibility = if (StringUtils.isEmpty(bean.tips)) View.GONE else View.VISIBLE

        bean.getFirstJourney()?.let { journey ->
            binding.firstJourneyView.setData(journey)
            // A null selection means deselect. If the second leg is also empty, reChoiceLast
            // restores the previous choice so that one leg always stays selected.
            binding.firstSeatView.setListen {
                if (it == null && viewModel.getSecondSeat() == null) {
                    showToast("请至少选择一个行程")
                    binding.firstSeatView.reChoiceLast()
                } else {
                    viewModel.setFirstSeat(it)
                    viewModel.refreshTotalPrice()
                }
            }
            binding.firstSeatView.setInfo(journey)
        }

        bean.getSecondJourney()?.let { journey ->
            binding.secondJourneyView.setData(journey)
            // Mirrors the first picker's rule, checked against the first seat.
            binding.secondSeatView.setListen {
                if (it == null && viewModel.getFirstSeat() == null) {
                    showToast("请至少选择一个行程")
                    binding.secondSeatView.reChoiceLast()
                } else {
                    viewModel.setSecondSeat(it)
                    viewModel.refreshTotalPrice()
                }
            }
            binding.secondSeatView.setInfo(journey)
        }

        val tempTransfer = bean.getTransferStrategy()
        val transferTime = bean.getTransferTime()

        // Only a non-empty strategy is drawn, with the transfer time highlighted in red inside it.
        // Otherwise the view keeps its layout text.
        if (StringUtils.isNotEmpty(tempTransfer)) {
            ClickableLinkSpan.SpanBuilder()
                .addSpan(
                    transferTime,
                    ClickableLinkSpan(ColorUtil.parseColorSafe("#fe2626"), false, null)
                )
                .apply(binding.tvTransferStrategy, tempTransfer)
        }
    }

    private fun showLoginPopup() {
        // A fresh popup view is inflated on each call. Its login button opens TrainLoginActivity.
        val view = View.inflate(
            mContext,
            R.layout.popup_select_identity,
            null
        )
        val tvClose = view.findViewById<View>(R.id.popup_close)
        val tvLogin = view.findViewById<View>(R.id.tv_to_login)
        val popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(view)
            .h(true)
            .f()

        tvClose.setOnClickListener { popWindow.f() }
        tvLogin.setOnClickListener {
            popWindow.f()
            startActivityByClass(
                TrainLoginActivity::class.java
            )
        }
        popWindow.t()
    }

    override fun onInitData() {
        super.onInitData()
        // Every emission re-renders the screen. A null value shows the no-data layout, but a later
        // bean does not hide it again.
        viewModel.getSeatBean().observe(this) {
            it?.let { bean -> showTransferInfo(bean) } ?: run {
                binding.layoutNoData.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The layout is set first, then tv_submit click handling is registered, and only then is the
     * intent data loaded.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        setTitle("座席选择")
        setContentView(R.layout.activity_trans_fer_more_seat)
        listenToClicks(R.id.tv_submit)
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the login, order or booking screens.
        viewModel.init()
    }

    override fun setListenerAction(view: View) {
        when (view.id) {
            // Opens the booking rules help page under ApiEndpoints.baseUrl in WebNavigator.
            R.id.tv_book_rule_button -> WebNavigator( mContext )
                .setUrl( ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=11" )
                .open()

            R.id.tv_submit -> onSubmitClick()

            R.id.iv_back -> finish()
        }
    }
}
