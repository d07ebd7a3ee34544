/*
 * Drives a login screen whose state sits in TrainLoginViewModel and is bound to the layout by data
 * binding. Intent extras are copied into the view model on creation and again on every new intent,
 * after which the accounts reload. Two observers react to the view model: one opens an agreement
 * dialog that sets agreed and calls login, and the other shows login results. Results returned
 * from other screens can fill in the account and password, move on to the order screen in the
 * WAY_SW buy mode, or close this screen.
 */
package cn.ralledor.phone.train.train2021.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.TextView
import app.train.api.TrainApi
import app.config.ApiEndpoints
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.ui.WebBrowseActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.databinding.ActivityTrainLoginBinding
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import app.text.ClickableLinkSpan
import app.feature.WebNavigator

class TrainLoginActivity :
    BaseDbVmActivity<ActivityTrainLoginBinding, TrainLoginViewModel>(TrainLoginViewModel::class.java) {

    /**
     * True while the password is shown in plain text, false while it is masked.
     */
    private var isfirst: Boolean = false
    private val trainServer by lazy { TrainApi() }
    override fun initData2(savedInstanceState: Bundle?) {
        setTitle("登录12306账号")
        setContentView(R.layout.activity_train_login)

        parseIntent(intent)
        bindViewModel()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode) return
        when (requestCode) {
            // With data, the returned phone and password are posted into the view model; without
            // data, this activity's own intent, extras included, is sent on to
            // TrainApplyOrderActivity with buy way WAY_SW, and the activity finishes.
            11000 -> {
                when {
                    data != null -> {
                        val phone = data.getStringExtra("phone")
                        val password = data.getStringExtra("password")
                        viewModel.accountNo.postValue(phone)
                        viewModel.password.postValue(password)
                    }
                    else -> {
                        intent.setClass(mContext, TrainApplyOrderActivity::class.java)
                        intent.putExtra("buywaytype", TrainPassenger.BuyWayType.WAY_SW)
                        startIntent(intent)
                        finish()
                    }
                }
            }
            // The other request code simply closes this screen.
            11001 -> finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent comes first so that later redirects, which reuse intent, carry the new extras;
        // observers are not registered again.
        setIntent(intent)
        parseIntent(intent)
        bindViewModel()
    }

    private fun parseIntent(intent: Intent?) {
        intent?.let {
            // Flags are posted while account and password are set at once; missing extras default
            // to no-login off and register on.
            viewModel.supportNoLogin.postValue(it.getBooleanExtra("isSupportNoLogin", false))
            viewModel.isSupportRegister.postValue(it.getBooleanExtra("isSupportRegister", true))
            viewModel.accountNo.value = it.getStringExtra("accountNo")
            viewModel.password.value = it.getStringExtra("accountPwd")
            viewModel.isUserNewAccountLogin = it.getBooleanExtra("isUserNewAccountLogin", false)
        }
    }

    private fun bindViewModel() {
        // Runs on creation and on every new intent, so click listeners are registered again and
        // loadAccounts runs again.
        binding.viewModel = viewModel
        listenToClicks(R.id.ivPasswordToggle, R.id.bt_train_login, R.id.tv_train_register_docuemnt_guide)
        viewModel.loadAccounts()
    }

    private fun observeViewModel() {
        // The agreement dialog opens only when true is emitted.
        viewModel.agreementPrompt.observe(this) {
            if (it!!) {
                showProtocolDialog()
            }
        }
        viewModel.loginResult.observe(this) { result: TrainNetData ->
            if (result.status == "1111") {
                showTipDialog(result.message)
            } else {
                viewModel.title.postValue(result.message)
            }
        }

        // Clears focus 100 ms after setup, so neither field starts out focused.
        binding.rootLayout.postDelayed({
            binding.etAccount.clearFocus()
            binding.etPassword.clearFocus()
        }, 100)
    }

    private fun showProtocolDialog() {
        val content = "　　进入下一步，请阅读并同意畅游通的《畅游通火车票服务协议》。"
        val view = View.inflate(mContext, R.layout.train_layout_12306protocol_dialog, null)
        val window = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .h(true)
            .i(false)
            .d(view).p()
        // Only the title phrase inside content is clickable, coloured orange, and opens the
        // service-agreement page under ApiEndpoints.baseUrl.
        val span = ClickableLinkSpan.SpanBuilder()
            .addSpan("《畅游通火车票服务协议》", ClickableLinkSpan(
                ColorUtil.parseColorSafe("#fa9520"), false
            ) {
                WebNavigator(mContext).setUrl("${ApiEndpoints.baseUrl}/public/www/train/help/train-userprotocol.html").open()
            })
            .build(content)
        val tvContent = view.findViewById<TextView>(R.id.tv_train_login_protocol_content)
        ClickableLinkSpan.enableLinks(tvContent)
        tvContent.setText(span)
        val listener = View.OnClickListener { v ->
            when (v.id) {
                // Accepting sets agreed to true before login is called, so login runs with the
                // agreement recorded; the left button only calls window.f().
                R.id.btRight -> {
                    window.f()
                    viewModel.agreed.value = true
                    viewModel.login()
                }
                R.id.btLeft -> window.f()
            }
        }
        view.findViewById<View>(R.id.btRight).setOnClickListener(listener)
        view.findViewById<View>(R.id.btLeft).setOnClickListener(listener)
    }

    private fun showTipDialog(message: String?) {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j(message)
            .h(true)
            .a(PopItemAction("找回密码", PopItemAction.PopItemStyle.Bottom_Left) {
                // Posts an IntentAssist naming TrainForgotPwdByPhoneActivity into the view model.
                viewModel.intentAssist.postValue(IntentAssist(TrainForgotPwdByPhoneActivity::class.java))
            })
            .a(
                PopItemAction(
                    if (viewModel.supportNoLogin.value == true) "免登录购票" else "我知道了",
                    PopItemAction.PopItemStyle.Bottom_Right
                ) {
                    // The button label is chosen from supportNoLogin when the dialog is built, but
                    // the flag is read again on click; here the activity is not finished, unlike
                    // the login-button path.
                    if (viewModel.supportNoLogin.value == true) {
                        val intentTmp =
                            intent.putExtra(
                                "buywaytype",
                                TrainPassenger.BuyWayType.WAY_SW
                            )
                        intentTmp.setClass(this@TrainLoginActivity, TrainApplyOrderActivity::class.java)
                        startIntent(intentTmp)
                    }
                })
            .p()
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.ivPasswordToggle -> {
                // Switches between the visible-password type and a masked text password, and swaps
                // the icon to match; the cursor is then put back at the end of the text.
                if (!isfirst) {
                    binding.ivPasswordToggle.setImageDrawable(resources.getDrawable(R.drawable.train_password_show))
                    isfirst = true
                    binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    binding.ivPasswordToggle.setImageDrawable(resources.getDrawable(R.drawable.train_password_hidden))
                    isfirst = false
                    binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                binding.etPassword.setSelection(binding.etPassword.text.length)
            }
            // Acts only when no-login buying is on: it sends the current intent to the order
            // screen with WAY_SW and finishes; otherwise this handler does nothing.
            R.id.bt_train_login -> if (viewModel.supportNoLogin.value == true) {
                intent.setClass(mContext, TrainApplyOrderActivity::class.java)
                intent.putExtra("buywaytype", TrainPassenger.BuyWayType.WAY_SW)
                startIntent(intent)
                finish()
            }
            R.id.tv_train_register_docuemnt_guide -> {
                // Opens the same service-agreement page in WebBrowseActivity.
                WebBrowseActivity.startWebBrowse(
                    mContext,
                    ApiEndpoints.baseUrl + "/public/www/train/help/train-userprotocol.html"
                )
            }
        }
    }
}
