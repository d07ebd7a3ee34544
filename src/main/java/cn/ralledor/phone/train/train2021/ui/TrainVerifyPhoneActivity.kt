/*
 * Registration screen: it loads a RegisterCertify from the launching intent into the view model,
 * binds the view model to the layout, and lets the user send an SMS to "12306" using the smsCode
 * of the current certifyType. When the view model's verifySucceeded turns true, a popup shows the
 * account number and password from registerCertify. Its action returns them to the caller with
 * RESULT_OK and closes the screen.
 */
package cn.ralledor.phone.train.train2021.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityTrainVerifyPhoneBinding
import cn.ralledor.phone.train.train2021.bean.RegisterCertify
import cn.ralledor.phone.train.train2021.viewModel.TrainVerifyPhoneViewModel
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow

/**
 * @description 火车票12306账号注册
 */
class TrainVerifyPhoneActivity :
    BaseDbVmActivity<ActivityTrainVerifyPhoneBinding, TrainVerifyPhoneViewModel>
        (TrainVerifyPhoneViewModel::class.java) {

    /**
     * Steps run in order: content view, intent arguments, binding, then listeners. This way the
     * view model holds the intent values before the layout and observer use them.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        title = "12306账号注册"
        setContentView(R.layout.activity_train_verify_phone)
        initArguments()
        initBinding()
        setupListeners()
    }
    private fun initArguments() {
        viewModel.registerCertify = intent.getParcelableExtra("trainCertifyType") as RegisterCertify?
        viewModel.imageCode = intent.getStringExtra("phoneNum")
    }

    private fun setupListeners() {
        // Sends an SMS to "12306" with the smsCode of whatever certifyType holds at click time; if
        // certifyType has no value, a null smsCode is passed.
        binding.btnSendSms.setOnClickListener { view ->
            StringUtils.sendSms(mContext, "12306",
                viewModel.certifyType.value?.smsCode)
        }
        // Only a true value opens the popup; false or null are ignored, and the observer follows
        // this activity's lifecycle.
        viewModel.verifySucceeded.observe(this) {
            if (it == true) {
                showAccountPopup()
            }
        }
    }

    private fun initBinding() {
        binding.setViewModel(viewModel)
        // Picks a default certify type in the view model right after the layout is bound to it.
        viewModel.selectDefaultCertifyType()
    }

    private fun showAccountPopup() {
        val popView = layoutInflater.inflate(R.layout.layout_popup_train_cddc_account, null)
        // If registerCertify is null, both text views are set from null values.
        popView.findViewById<TextView>(R.id.tvAccount).text = viewModel.registerCertify?.accountNo
        popView.findViewById<TextView>(R.id.tvPassword).text = viewModel.registerCertify?.accountPwd
        PopWindow.a_2(this).m(PopWindow.PopWindowStyle.PopAlert).d(popView).h(true)
            .a(PopItemAction("立即登录") {
                val intent = Intent()
                // The caller receives accountNo under "phone" and accountPwd under "password"
                // together with RESULT_OK.
                intent.putExtra("phone", viewModel.registerCertify?.accountNo)
                intent.putExtra("password", viewModel.registerCertify?.accountPwd)
                setResult(RESULT_OK, intent)
                finish()
            }).p()
    }

    override fun setListenerAction(v: View) {
        TODO("Not yet implemented")
    }
}
