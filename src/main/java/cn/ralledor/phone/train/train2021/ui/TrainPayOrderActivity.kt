/*
 * Shows a train order awaiting payment and drives it from payment-method choice to the result
 * page. Initial ids come from the launching intent, and the view model's live data feeds back into
 * the pay list, ticket list, countdown and departure-time list. Paying launches AppPayActivity for
 * a result. A "success" result starts a timed poll that repeats the submit call until payStatus
 * becomes "1" or the poll count runs out. Either ending opens the web result page and closes this
 * screen.
 */
package cn.ralledor.phone.train.train2021.ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import app.config.ApiEndpoints
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.LogUtils
import cn.ralledor.phone.coach.help.utils.SpacesItemDecoration
import cn.ralledor.phone.coach.order.adapter.CoachPaylistAdapter
import cn.ralledor.phone.common.ui.AppPayActivity
import cn.ralledor.phone.databinding.ActivityTrainPayOrderBinding
import cn.ralledor.phone.train.train2021.adapter.TrainPayTicketInfoAdapter
import cn.ralledor.phone.train.train2021.viewModel.TrainPayOrderViewModel
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import java.io.Serializable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class TrainPayOrderActivity : BaseDbVmActivity<ActivityTrainPayOrderBinding, TrainPayOrderViewModel>(TrainPayOrderViewModel::class.java) {

    /**
     * Held so onDestroy can cancel the running timer.
     */
    private var downTime: CountDownTimer? = null

    /**
     * Request code shared by launchAppPay and onActivityResult to match the payment screen's
     * reply.
     */
    private val SKIP_APP_PAY = 601

    /**
     * Built on first access in setupPayList, with whatever list the view model holds at that
     * moment.
     */
    private val mPayAdapter by lazy { CoachPaylistAdapter(mContext, viewModel.wayOfPayList.value) }
    private val mTicketAdapter by lazy { TrainPayTicketInfoAdapter(viewModel.orderInfo.get()?.tickets) }

    override fun onInitData() {
        // Each pay-method update also rebuilds the ticket section.
        viewModel.wayOfPayList.observe(this) { mPayAdapter.notifyDataSetChanged(); refreshTicketList() }
        // Opens the time list once a load started from tv_change_time delivers a non-empty list.
        viewModel.trainTimes.observe(this) { if (!it.isNullOrEmpty()) openTrainTimeList() }
        viewModel.countdown.observe(this) { startCountdown(it) }
        viewModel.payResult.observe(this) { it?.let { launchAppPay(it) } }
        // Only "1" (paid) and "overtime" (poll exhausted) end the screen. Other values are
        // ignored.
        viewModel.payStatus.observe(this) {
            when (it) {
                "1" -> { dismissProgressDialog(); setOvertimeFlag(false); openPayResult() }
                "overtime" -> { dismissProgressDialog(); setOvertimeFlag(true); openPayResult() }
            }
        }

    }

    private fun setOvertimeFlag(overtime: Boolean) {
    }

    /**
     * initParams must run before bindViewModel so the view model has its order ids before refresh
     * loads data.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_pay_order)
        setTitle("支付订单")
        initParams()
        bindViewModel()
    }

    fun bindViewModel() {
        binding.setVm(viewModel)
        listenToClicks(R.id.btn_pay, R.id.ll_show_all, R.id.ll_hide, R.id.tv_change_time)
        setupPayList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return carrying data is examined, and only a "success" extra starts
        // polling. Cancel or failure leaves the user on this screen.
        if (SKIP_APP_PAY == requestCode && RESULT_OK == resultCode && data != null) {
            val payResult = data.getStringExtra("payResult")
            LogUtils.logError("支付", "支付回调结果：$payResult")
            if ("success" == payResult) queryPayResult()
        }
    }

    /**
     * Back goes through a confirmation. Only the "放弃支付" action leaves, through checkOrderAndExit.
     */
    override fun onBackPressed() {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j("您的订单尚未完成支付，是否放弃支付？")
            .h(true)
            .a(PopItemAction("放弃支付", PopItemAction.PopItemStyle.Bottom_Left) { checkOrderAndExit() })
            .a(PopItemAction("继续支付", PopItemAction.PopItemStyle.Bottom_Right))
            .p()
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.ll_show_all -> {
                viewModel.contentVisible.set(false)
                mTicketAdapter.setShowOnlyOne(false)
            }
            R.id.ll_hide -> {
                viewModel.contentVisible.set(true)
                mTicketAdapter.setShowOnlyOne(true)
            }
            // Reuses cached times if any. Otherwise it loads them, and the trainTimes observer
            // opens the list on arrival.
            R.id.tv_change_time -> {
                val times = viewModel.trainTimes.value
                if ((times?.size ?: 0) > 0) openTrainTimeList() else viewModel.loadTrainTimes()
            }
            R.id.btn_pay -> {
                // Does nothing until a pay method has been picked in the list.
                val way = viewModel.selectedWayOfPay.value
                way?.let { viewModel.payWith(it) }
            }
        }
    }

    override fun onLeftButtonClick(backImg: TextView?) {
        onBackPressed()
    }

    /**
     * Cancels the timer so its ticks stop writing to the binding after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        downTime?.cancel()
        downTime = null
    }

    private fun checkOrderAndExit() {
        // Arriving with pageFrom "applyOrder" leads to the order detail. Any other origin just
        // closes.
        if ("applyOrder" == viewModel.groupOrderNo) openOrderDetail() else finish()
    }

    private fun launchAppPay(result: String) {
        // Falls back to 0 when no pay method is selected.
        val payTradeName = viewModel.selectedWayOfPay.value?.paytradename ?: 0
        val intent = Intent().apply {
            setClass(this@TrainPayOrderActivity, AppPayActivity::class.java)
            putExtra("payWay", payTradeName)
            putExtra("payParam", result)
        }
        startIntentForResult(intent, SKIP_APP_PAY)
    }

    private fun openOrderDetail() {
        startIntent(Intent(mContext, TrainOrderDetailActivity::class.java).putExtra("orderno", viewModel.orderNo))
        finish()
    }

    private fun openPayResult() {
        // changeOrderId in the URL carries payTime, which initParams read from the same-named
        // intent extra.
        val intent = Intent(mContext, TrainWebOrderResultActivity::class.java)
            .putExtra("from", "payList")
            .putExtra("url", ApiEndpoints.baseUrl + "/public/www/train/order/orderpayresult.html?orderno=${viewModel.orderNo}&changeOrderId=${viewModel.payTime}")
        startIntent(intent)
        finish()
    }

    private fun openTrainTimeList() {
        val intent = Intent(mContext, TrainTimeListActivity::class.java)
        intent.putExtra("traintime", viewModel.trainTimes.value as Serializable?)
        intent.putExtra("departStation", viewModel.orderInfo.get()?.fromstation)
        intent.putExtra("arriveStation", viewModel.orderInfo.get()?.tostation)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun initParams() {
        viewModel.payTime = intent.getStringExtra("changeOrderId")
        viewModel.orderNo = intent.getStringExtra("orderno")
        viewModel.groupOrderNo = intent.getStringExtra("pageFrom")
        viewModel.refresh()
    }

    /**
     * Paints the full value at once, then once per second. For example, 900 gives "15分00秒" and
     * then "14分59秒".
     */
    private fun startCountdown(seconds: Long) {
        showCountdownText(seconds)
        downTime = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                showCountdownText(millisUntilFinished / 1000)
            }
            override fun onFinish() {}
        }.start()
    }

    private fun setupPayList() {
        binding.payWayList.setAdapter(mPayAdapter)
        // Keeps the adapter's highlight and the view model's selection on the same position.
        binding.payWayList.setOnItemClickListener { _, _, position, _ ->
            mPayAdapter.selectOne(position)
            viewModel.selectWayOfPay(position)
        }
    }

    private fun refreshTicketList() {
        // No order info or no tickets counts as 0 and hides the whole ticket block.
        val cnt = viewModel.orderInfo.get()?.tickets?.size ?: 0
        viewModel.selectedPosition.set(cnt)
        if (cnt <= 0) {
            binding.ticketLayout.visibility = View.GONE
            return
        }
        binding.ticketLayout.visibility = View.VISIBLE
        binding.ticketList.setAdapter(mTicketAdapter)
        // With several tickets, dividers are added and the list starts collapsed to one entry.
        if (cnt > 1) {
            val style = SpacesItemDecoration(mContext)
            style.setColorDivider(R.color.bg_E6E, 1, 14f, 14f)
            binding.ticketList.addItemDecoration(style)
            mTicketAdapter.setShowOnlyOne(true)
        }
    }

    private fun showCountdownText(second: Long) {
        val minute = second / 60
        val d = second % 60
        // Pads each part to two digits. For example, 125 s gives minute 2 and d 5, rendered
        // "02分05秒".
        val decimalFormat = DecimalFormat("00")
        val formatMd = decimalFormat.format(minute.toLong())
        val formatDM = decimalFormat.format(d.toLong())
        val mText = String.format("<font color='#ffea00'>%1\$s</font>分<font color='#ffea00'>%2\$s</font>秒", formatMd, formatDM)
        val htmlText = Html.fromHtml(mText)
        val spanString = SpannableString(htmlText)
        // Once the HTML is flattened, the text reads "MM分SS秒". Offsets 0–2 are the minutes and 3–5
        // the seconds, which holds only while minutes stay two digits (under 100).
        spanString.setSpan(AbsoluteSizeSpan(23, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanString.setSpan(AbsoluteSizeSpan(23, true), 3, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.countdownText.text = spanString
    }

    // Polls the payment status until it is paid or the total query time has elapsed
    private fun queryPayResult() {
        // Switches the view model to pay-method index 1 before polling.
        viewModel.setWayOfPayIndex(1)
        showProgressDialog()
        // Both values fall back when the order has none: 2-second spacing and a total of 30.
        val intervalTime = viewModel.orderInfo.get()?.queryIntervalTime ?: 2L
        val totalTime = viewModel.orderInfo.get()?.queryTotalTime ?: 30L
        // Emits counts 0..totalTime, one every intervalTime seconds. With the defaults that is 31
        // ticks, the last after 62 s. The final count means "overtime" rather than elapsed
        // seconds.
        Observable.intervalRange(0L, totalTime + 1, intervalTime, intervalTime, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { if (viewModel.isPaying()) false else "1" != viewModel.payStatus.value }
            .subscribe { count -> if (!isDestroyed && !isFinishing) {
                // Ticks are skipped while a request is in flight or once status is "1". The check
                // here keeps the activity from acting after it is finishing or destroyed.
                if (count >= totalTime) viewModel.payStatus.postValue("overtime") else viewModel.submitPay()
            } }
    }
}
