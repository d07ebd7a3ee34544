/*
 * Runs a password change for the first stored account in three network steps. loadAccount fills
 * accountPwd2 with that account's decoded password and accountNo with its number. verifyPassword
 * then fetches RSA data, encrypts the old and new passwords into the two encrypt fields and calls
 * requestSmsCode. requestSmsCode sends both to request an SMS code and, on success, posts an
 * IntentAssist that opens the phone verification screen. Each request raises loading first and
 * clears it in both callbacks, and failures post the server message to title.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import android.os.Bundle

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.train.train2021.bean.AccountBean
import cn.ralledor.phone.train.train2021.bean.ResetPwdGetSmsCode
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.train.train2021.ui.TrainChangePwdVerifyPhoneActivity

import app.train.api.TrainApi

import org.json.JSONObject

class TrainChangePwdViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Only copied into the bundle as autoGoLogin for the verification screen; nothing here reads
     * it otherwise.
     */
    var autoGoLogin = false

    val accountPwd2: MutableLiveData<String> = MutableLiveData()
    val confirmPassword = ObservableField<String>()
    val newPassword = ObservableField<String>()


    var accountNo: String? = null

    /**
     * The three visibility flags start true and are not changed by this class.
     */
    val oldPwdVisible = ObservableBoolean(true)
    val newPwdVisible = ObservableBoolean(true)
    val confirmPwdVisible = ObservableBoolean(true)

    /**
     * These stay empty until verifyPassword succeeds; requestSmsCode sends whatever they hold, so
     * calling it first sends empty strings.
     */
    var encryptOldPassword: String = ""
    var encryptNewPassword: String = ""


    //加密密码 请求短信验证码 跳转验证手机号界面
    fun verifyPassword() {
        loading.postValue(true)
        repository.getRsaData(object : TrainBusinessCallback<JSONObject>() {
            override fun dataError(data: TrainNetData?) {
                loading.postValue(false)
                title.postValue(data?.message)
            }

            override fun dataSuccess(rsaData: JSONObject) {
                loading.postValue(false)
                // accountPwd2 is filled by loadAccount; if that has not succeeded yet, its
                // value is null when encrypted here.
                encryptOldPassword =
                    TrainApi.encryptPassword(rsaData, accountPwd2.value)
                encryptNewPassword =
                    TrainApi.encryptPassword(rsaData, newPassword.get())

                requestSmsCode()
            }
        })
    }

    //请求短信验证码 跳转验证手机号界面
    fun requestSmsCode() {
        loading.postValue(true)
        // The encrypted new password is passed as both the second and the third argument.
        repository.getResetPwdSmsCode(encryptOldPassword,
            encryptNewPassword,
            encryptNewPassword,
            object : TrainBusinessCallback<ResetPwdGetSmsCode>() {
                override fun dataError(data: TrainNetData?) {
                    loading.postValue(false)
                    title.postValue(data?.message)
                }

                override fun dataSuccess(resetCode: ResetPwdGetSmsCode) {
                    loading.postValue(false)
                    val bundle = Bundle()
                    // These bundle keys are what the receiving screen must look up, so renaming
                    // one here changes that contract.
                    bundle.putBoolean("autoGoLogin", autoGoLogin)
                    bundle.putString("nowAccountNo", accountNo)
                    bundle.putString("encryptOldPassword", encryptOldPassword)
                    bundle.putString("encryptNewPassword", encryptNewPassword)
                    bundle.putString("newPassword", newPassword.get())
                    bundle.putParcelable("resetPwdGetSmsCode", resetCode)
                    // Request code 1 is attached so the result of the opened screen can be matched
                    // by it.
                    intentAssist.postValue(
                        IntentAssist(TrainChangePwdVerifyPhoneActivity::class.java).addBundle(
                            bundle
                        ).addRequestCode(1)
                    )
                }
            })
    }

    fun loadAccount() {
        repository.getAccountList(object : TrainBusinessCallback<List<AccountBean>>() {
            // Failure is ignored, so accountPwd2 and accountNo keep their previous values.
            override fun dataError(data: TrainNetData?) {
            }

            override fun dataSuccess(list: List<AccountBean>?) {
                // Only the first account in the list is used; an empty or null list leaves both
                // values unchanged.
                if (list != null && list.isNotEmpty()) {
                    accountPwd2.postValue(StringUtils.decode(list[0].accountPwd, 2))
                    accountNo = list[0].accountNo
                }

            }
        })
    }

}
