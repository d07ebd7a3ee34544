/*
 * Phone verification screen for login: it reads a certify type and an "orderno" string from the
 * intent into the view model's LiveData and binds the view model to the layout. A button sends an
 * SMS to "12306" with the selected type's smsCode.
 */
package cn.ralledor.phone.train.train2021.ui

import android.os.Bundle
import android.view.View
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityTrainVerifyPhoneForLoginBinding
import cn.ralledor.phone.train.train2021.bean.TrainCertifyData
import cn.ralledor.phone.train.train2021.viewModel.TrainVerifyPhoneForLoginViewModel

/**
 * @description 12306登录手机核验
 */
class TrainVerifyPhoneForLoginActivity :
    BaseDbVmActivity<ActivityTrainVerifyPhoneForLoginBinding, TrainVerifyPhoneForLoginViewModel>
        (TrainVerifyPhoneForLoginViewModel::class.java) {

    override fun initData2(savedInstanceState: Bundle?) {
        title = "手机核验"
        setContentView(R.layout.activity_train_verify_phone_for_login)
        initArguments()
        bindViewModel()
        setupListeners()
    }

    private fun initArguments() {
        // postValue sets the values later on the main thread, so certifyType.value may still be
        // unset right after these calls; the SMS button reads it only when clicked.
        viewModel.certifyType.postValue(intent.getParcelableExtra("trainCertifyType") as TrainCertifyData.TrainCertifyType?)
        viewModel.imageCode.postValue(intent.getStringExtra("orderno"))
    }

    private fun setupListeners() {
        // If certifyType is still empty when tapped, a null smsCode is passed to sendSms.
        binding.btnSendSms.setOnClickListener { view ->
            StringUtils.sendSms(mContext, "12306",
                viewModel.certifyType.value?.smsCode)
        }
    }

    private fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun setListenerAction(v: View) {
        TODO("Not yet implemented")
    }
}
