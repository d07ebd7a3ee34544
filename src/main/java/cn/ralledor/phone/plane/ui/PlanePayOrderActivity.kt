/*
 * Runs the payment step for a plane order: it lists payment ways, counts down the time left to
 * pay, hands the chosen way to AppPayActivity, and then polls for the outcome. initIntentData
 * reads the pay type, order number and pageFrom marker and asks the view model to load pay ways.
 * onInitData's observers refresh the list, restart the countdown, launch AppPayActivity when
 * payParam arrives, and open the result page when errorMsg becomes "1" or "overtime". A "success"
 * result from AppPayActivity starts startPayPolling, and countdown expiry opens the order detail
 * screen.
 */
package cn.ralledor.phone.plane.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.config.ApiEndpoints
import app.mainthread.MainScheduler
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.WayOfPay
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.LogUtils
import cn.ralledor.phone.coach.order.adapter.CoachPaylistAdapter
import cn.ralledor.phone.common.ui.AppPayActivity
import cn.ralledor.phone.databinding.ActivityPlanePayOrderBinding
import cn.ralledor.phone.plane.bean.PlanePayListRespond
import cn.ralledor.phone.plane.viewModel.PlanePayOrderViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.concurrent.TimeUnit

class PlanePayOrderActivity : BaseDbVmActivity<ActivityPlanePayOrderBinding, PlanePayOrderViewModel>(PlanePayOrderViewModel::class.java) {
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private val SKIP_APP_PAY = 601
    private var downTime: CountDownTimer? = null
    /**
     * Created on first access, using the payWays value at that moment.
     */
    private val mPayAdapter: CoachPaylistAdapter by lazy {
        CoachPaylistAdapter(mContext, viewModel.payWays.getValue())
    }



    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_plane_pay_order)
        setTitle("支付订单")

        initIntentData()
        initViews()
    }

    fun initViews() {
        binding.viewModel = viewModel
        // The pay button has no field for injectViews to bind, so its clicks are routed here.
        findViewById<View>(R.id.pay_btn).setOnClickListener(this)
        initPayList()
    }

    private fun initIntentData() {
        // A missing type extra gives 1; a non-numeric value makes toInt() throw
        // NumberFormatException.
        viewModel.payType = intent.getStringExtra("type")?.toInt() ?: 1
        viewModel.orderId = intent.getStringExtra("orderno")
        // tradeNo is filled from the pageFrom extra, and onBackPressed compares it with
        // "applyOrder" to decide where abandoning leads.
        viewModel.tradeNo = intent.getStringExtra("pageFrom")
        viewModel.loadPayWays()
    }

    private fun initPayList() {
        binding.payWayList.adapter = mPayAdapter
        // The adapter marks the row, and the view model's selectWay receives the same position;
        // both must stay in step.
        binding.payWayList.setOnItemClickListener { parent, view, position, id ->
            mPayAdapter.selectOne(position)
            viewModel.selectWay(position)
        }
    }

    override fun onInitData() {
        viewModel.payWays.observe(this, Observer {
            mPayAdapter.notifyDataSetChanged()
        })
        viewModel.remainTime.observe(this, Observer {
            // Each remainTime value restarts the countdown from that many seconds; the !! throws
            // on null.
            startCountdown(it!!)
        })
        viewModel.payParam.observe(this, Observer {
            it?.apply {
                startAppPay(this)
            }
        })

        // Only "1" and "overtime" are handled here; other values are ignored. Both handled values
        // close the progress dialog and open the result page, which also finishes this screen.
        viewModel.errorMsg.observe(this, Observer {
            when (it){
                "1" ->{
                    dismissProgressDialog()
                    openPayResult()
                }
                "overtime" ->{
                    dismissProgressDialog()
                    openPayResult()
                }
            }
        })
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.pay_btn -> {
                // While nothing is selected, pressing pay does nothing.
                viewModel.selectedWay.value?.apply {
                    viewModel.pay(this)
                }
            }
        }
    }

    override fun onLeftButtonClick(view: TextView?) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Abandoning opens order detail when this screen came from "applyOrder" and otherwise just
        // finishes; 继续支付 is added without a handler.
        PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n("温馨提示")
                .j("您的订单尚未完成支付，是否放弃支付？")
                .h(true)
                .a(PopItemAction("放弃支付", PopItemAction.PopItemStyle.Bottom_Left) {
                    if ("applyOrder" == viewModel.tradeNo) {
                        openOrderDetail()
                    } else
                        finish()
                })
                .a(PopItemAction("继续支付", PopItemAction.PopItemStyle.Bottom_Right))
                .p()
    }

    private fun startAppPay(payParam: String) {
        // paytradename falls back to 0 when no way is selected.
        val payWay = viewModel.selectedWay.value?.paytradename ?: 0
        val intent = Intent()
        intent.setClass(this, AppPayActivity::class.java)
        intent.putExtra("payWay", payWay)
        intent.putExtra("payParam", payParam)
        startIntentForResult(intent, SKIP_APP_PAY)
    }

    /**
     * Any running timer is cancelled first, so only one timer updates the text. The text is drawn
     * at once and then on every tick; for example, 125 seconds shows 02分05秒 and counts down. When
     * the timer finishes, order detail opens and this screen closes.
     */
    private fun startCountdown(remainTime: Long) {
        if (downTime != null) downTime!!.cancel()
        downTime = null
        val allSeconds: Long = remainTime
        updateCountdownText(allSeconds)
        downTime = object : CountDownTimer(allSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the remainder, so a tick at 59,999 ms shows 59 seconds.
                val seconds = millisUntilFinished / 1000
                updateCountdownText(seconds)
            }

            override fun onFinish() {
                openOrderDetail()
            }
        }
        downTime!!.start()
    }

    /**
     * For 125 seconds, minutes is 2 and second is 5, which format as "02" and "05". The plain text
     * after Html.fromHtml is "02分05秒", so spans 0–2 and 3–5 enlarge the two numbers to 23dp. These
     * offsets hold only while minutes stay under 100.
     */
    private fun updateCountdownText(allSeconds: Long) {
        val minutes = allSeconds / 60
        val second = allSeconds % 60
        val df: NumberFormat = DecimalFormat("00")
        val minuteText = df.format(minutes)
        val secondText = df.format(second)
        val text = String.format("<font color='#ffea00'>%1\$s</font>分<font color='#ffea00'>%2\$s</font>秒", minuteText, secondText)
        val spannedText = Html.fromHtml(text)
        val spannableString = SpannableString(spannedText)
        spannableString.setSpan(AbsoluteSizeSpan(23, true), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(23, true), 3, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.countdownText.text = spannableString
    }

    private fun openPayResult() {
        // The result page URL carries orderId and payType as query parameters.
        startIntent(Intent(mContext, PlanePayResultActivity::class.java)
                .putExtra("from", "payList")
                .putExtra("url", ApiEndpoints.baseUrl + "/public/www/plane/order/plane-payresult.html?orderno=" + viewModel.orderId + "&type=" + viewModel.payType))
        finish()
    }

    private fun openOrderDetail() {
        startIntent(Intent(mContext, PlaneOrderDetailActivity::class.java)
                .putExtra("orderno", viewModel.effectiveOrderNo()))
        finish()
    }

    /**
     * lastPayIndex is reset to 1 and a progress dialog is shown. There are polltime+1 ticks,
     * numbered 0 to polltime, spaced pollinterval seconds apart, and the first comes after one
     * interval. With the defaults of 2 and 30, ticks 0–29 call queryPayResult, the last at about
     * 60 s. Tick 30, at about 62 s, posts "overtime", which the errorMsg observer turns into the
     * result page.
     */
    private fun startPayPolling() {
        viewModel.lastPayIndex = 1
        showProgressDialog()
        val second: Int = viewModel.payList.value?.pollinterval ?: 2
        val base = viewModel.payList.value?.polltime ?: 30
        Observable.intervalRange(0L, base.toLong() + 1, second.toLong(), second.toLong(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.getMainScheduler())
                .filter {
                    // Ticks are skipped while viewModel.paying is true or once errorMsg already
                    // holds "1".
                    !viewModel.paying && ("1" != viewModel.errorMsg.value)
                }
                .subscribe { t ->
                    if (!isDestroyed && !isFinishing) {
                        // The destroyed-or-finishing check above keeps ticks that arrive after the
                        // screen closes from touching the view model.
                        t?.apply {
                            if (this >= base) {
                                viewModel.errorMsg.postValue("overtime")
                                return@subscribe
                            }
                            viewModel.queryPayResult()
                        }
                    }
                }
    }

    /**
     * Only an OK result for SKIP_APP_PAY whose payResult is "success" starts polling; any other
     * payResult is only logged, and the user stays on this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 跳转到第三方app支付，处理返回支付结果。
        if (SKIP_APP_PAY == requestCode && Activity.RESULT_OK == resultCode) {
            data?.apply {
                val payResult = this.getStringExtra("payResult")
                LogUtils.logError("支付", "支付回调结果：$payResult")
                if ("success" == payResult) {
                    startPayPolling()
                }
            }
        }
    }

    /**
     * Cancelling the timer here keeps onFinish from opening order detail after this screen is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (downTime != null) downTime!!.cancel()
        downTime = null
    }
}
