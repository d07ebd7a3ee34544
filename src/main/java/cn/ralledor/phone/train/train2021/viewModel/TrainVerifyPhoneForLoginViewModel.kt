/*
 * Sends an SMS code to verify a phone for login. `submitSmsCode` stops with a prompt event if the
 * code is empty. Otherwise it calls `submitRegister` with the account from `certifyType`, no
 * password, type "2" and the image code in the seventh argument. Errors are shown as a toast;
 * success reports the server message and posts `finishResult`.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.train.train2021.bean.TrainCertifyData
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData

class TrainVerifyPhoneForLoginViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * Must be set before submitting, or a null account number is sent.
     */
    val certifyType = MutableLiveData<TrainCertifyData.TrainCertifyType>()

    val imageCode = MutableLiveData<String>()

    val smsCode = MutableLiveData<String>()

    fun submitSmsCode() {
        if (StringUtils.isEmpty(smsCode.value)) {
            MyApplication.reportEvent("请输入短信验证码")
            return
        }
        repository.submitRegister(loading, certifyType.value?.accountNo, null, null, smsCode.value, "2", imageCode.value, object : TrainBusinessCallback<TrainNetData>() {
            override fun dataError(data: TrainNetData?) {
                toastMessage.postValue(data?.message)
            }

            override fun dataSuccess(data: TrainNetData?) {
                MyApplication.reportEvent(data?.message)
                // Posting null is the completion signal. The value itself carries nothing.
                finishResult.postValue(null)
            }

        })
    }
}
