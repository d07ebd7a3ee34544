/*
 * Second step of a password change, confirmed by an SMS code. initData2 sets up the page and reads
 * the account number, the autoGoLogin flag and any earlier code-request result from the intent,
 * and it starts the countdown if that result exists. The re-get click requests a new code and
 * restarts the countdown. Submit sends the typed code together with the encrypted passwords taken
 * from the intent. On success a popup shows the account number, and closing it may open the login
 * page with the plain new password, then returns RESULT_OK and finishes.
 */
package cn.ralledor.phone.train.train2021.ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.train.api.TrainApi
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbOnlyActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.databinding.ActivityTrainChangepwdSmsverificationBinding
import cn.ralledor.phone.train.train2021.bean.ResetPwdGetSmsCode
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import com.hmy.popwindow.PopItemAction
import app.popup.content.PopContent
import app.text.ClickableLinkSpan
import java.util.concurrent.TimeUnit

/**
 * 修改密码验证手机号页面
 */
class TrainChangePwdVerifyPhoneActivity : BaseDbOnlyActivity<ActivityTrainChangepwdSmsverificationBinding>() {

    private var nowAccountNo: String? = null

    /**
     * The three password extras are read lazily on first use, and each one stays null if the
     * intent lacks it.
     */
    private val encryptOldPassword: String? by lazy {
        intent.getStringExtra("encryptOldPassword")
    }

    private val encryptNewPassword: String? by lazy {
        intent.getStringExtra("encryptNewPassword")
    }

    private val newPassword: String? by lazy {
        intent.getStringExtra("newPassword")
    }

    private var autoGoLogin: Boolean = false
    private var resetPwdGetSmsCode: ResetPwdGetSmsCode? = null

    private fun loadIntentExtras() {
        nowAccountNo = intent.getStringExtra("nowAccountNo")
        autoGoLogin = intent.getBooleanExtra("autoGoLogin", false)
        resetPwdGetSmsCode = intent.getParcelableExtra("resetPwdGetSmsCode")
        resetPwdGetSmsCode?.let {
            binding.smsCode = it
            startCountdown()
        }
    }

    private fun startCountdown() {
        binding.confirmButton.isEnabled = false
        // This falls back to 60 seconds when no code-request result is held. intervalRange(1,
        // timeOut, 0, 1s) emits 1 through timeOut, one second apart, with the first emission at
        // once.
        val timeOut = resetPwdGetSmsCode?.timeOut ?: 60

        // 每秒计时一次，共 timeOut 次
        Observable.intervalRange(1, timeOut.toLong(), 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountdownConsumer(timeOut, this))
    }

    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_changepwd_smsverification)
        title = "短信验证修改密码"
        listenToClicks(R.id.re_get_code, R.id.submit)
        loadIntentExtras()
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.re_get_code -> {
                requestSmsCode()
            }
            R.id.submit -> {
                val validateCode = binding.codeInput.text.toString()
                if (validateCode.isNotEmpty()) {
                    submitSmsCode(validateCode)
                } else {
                    showToast("请输入验证码")
                }
            }
        }
    }

    private fun submitSmsCode(validateCode: String) {
        showProgressDialog()
        // The encrypted new password is passed for both of the last two password arguments. The
        // progress dialog is dismissed on both outcomes.
        TrainApi().resetPassword(encryptOldPassword, encryptNewPassword, encryptNewPassword,
                validateCode, object : TrainBusinessCallback<String>() {
            override fun dataError(data: TrainNetData?) {
                dismissProgressDialog()
                showToast(data?.message)
            }

            override fun dataSuccess(accountNo: String) {
                dismissProgressDialog()

                val accountText = accountNo.toString()
                val text = "$accountNo\n恭喜您，新密码已修改成功"
                // Only the account number, which starts the text, is coloured with the link span.
                val content = ClickableLinkSpan.SpanBuilder()
                        .addSpan(accountText, ClickableLinkSpan(ColorUtil.parseColorSafe("#009eff"), false, null))
                        .build(text)

                showPopWindow(PopContent("温馨提示", content,
                        PopItemAction("知道了", PopItemAction.PopItemStyle.Cancel) {
                            // The login page gets the account number from the intent, not the one
                            // returned here.
                            if (autoGoLogin) {
                                startIntent(Intent(mContext, TrainLoginActivity::class.java)
                                        .putExtra("accountNo", nowAccountNo)
                                        .putExtra("accountPwd", newPassword))
                            }
                            // setResult runs whether or not the login page was opened, so the
                            // caller sees RESULT_OK once the popup is acknowledged.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }))
            }
        })
    }

    private fun requestSmsCode() {
        showProgressDialog()
        TrainApi().getResetPwdSmsCode(encryptOldPassword, encryptNewPassword,
                encryptNewPassword, object : TrainBusinessCallback<ResetPwdGetSmsCode>() {
            override fun dataError(data: TrainNetData?) {
                dismissProgressDialog()
                showToast(data?.message)
            }

            override fun dataSuccess(t: ResetPwdGetSmsCode) {
                dismissProgressDialog()
                // Storing the reply first lets startCountdown use its timeOut.
                resetPwdGetSmsCode = t
                startCountdown()
            }
        })
    }

    private class CountdownConsumer(private val timeOut: Int,
                                    private val activity: TrainChangePwdVerifyPhoneActivity)
        : Consumer<Long> {
        override fun accept(aLong: Long) {
            // Seconds left: with timeOut 60, the first tick (1) shows 59s and the last tick (60)
            // gives 0, which restores the label and enables the button.
            val time = timeOut - aLong
            when {
                time <= 0 -> {
                    activity.binding.confirmButton.text = "获取验证码"
                    activity.binding.confirmButton.isEnabled = true
                }
                else ->
                    activity.binding.confirmButton.text = "获取验证码 (${time}s)"
            }
        }
    }
}
