/*
 * Sends an SMS code to verify a phone during registration. It uses the account and password held
 * in `registerCertify`, which the caller sets beforehand, so a null `registerCertify` sends null
 * credentials. `selectDefaultCertifyType` picks the first certify type offered. Success posts true
 * to `verifySucceeded` and an error posts the server message to `toastMessage`.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.train.train2021.bean.RegisterCertify
import cn.ralledor.phone.train.train2021.bean.TrainCertifyData
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData

class TrainVerifyPhoneViewModel(application: Application) : BaseViewModel(application) {

    var registerCertify: RegisterCertify? = null

    /**
     * Passed as the fourth argument to `submitRegister`, unlike the login variant, which passes
     * its image code seventh.
     */
    var imageCode: String? = null

    val certifyType = MutableLiveData<TrainCertifyData.TrainCertifyType>()

    val smsCode = MutableLiveData<String>()

    val verifySucceeded = MutableLiveData<Boolean>()

    fun submitSmsCode() {
        if (StringUtils.isEmpty(smsCode.value)) {
            MyApplication.reportEvent("请输入短信验证码")
            return
        }
        // Nothing is sent unless the code check above passed. `loading` is handed to the
        // repository, which can drive the progress state itself.
        repository.submitRegister(
            loading,
            registerCertify?.accountNo,
            registerCertify?.accountPwd,
            imageCode,
            smsCode.value,
            "1",
            null,
            object : TrainBusinessCallback<TrainNetData>() {
                override fun dataError(data: TrainNetData?) {
                    toastMessage.postValue(data?.message)
                }

                override fun dataSuccess(data: TrainNetData?) {
                    verifySucceeded.postValue(true)
                }
            })
    }

    fun selectDefaultCertifyType() {
        // A null `registerCertify`, a null list or an empty list leaves `certifyType` unchanged.
        // Otherwise entry 0 is posted.
        if (registerCertify != null && registerCertify?.certifyTypeList != null && registerCertify?.certifyTypeList?.size!! > 0) {
            certifyType.postValue(registerCertify?.certifyTypeList?.get(0))
        }
    }
}
