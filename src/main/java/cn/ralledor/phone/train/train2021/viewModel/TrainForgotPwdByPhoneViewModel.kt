/*
 * Drives a forgot-password flow that resets a train account password with an SMS code.
 * loadOftenUseList fetches saved passengers, and selectOftenUse can copy one into the ID number,
 * phone and card type fields and refresh the card hint. sendVerifyCode validates the form,
 * requests an SMS, stores the returned requestId and starts a countdown on the send button.
 * resetPassword needs that requestId plus the typed code, and on success hands phone and new
 * password back through finishResult. The disposable field doubles as the "countdown running" flag
 * that all three flows read.
 */
package cn.ralledor.phone.train.train2021.viewModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.FinishResult
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.order.bean.OftenUse
import cn.ralledor.phone.order.bean.OftenUseList
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import account.PassengerApi
import common.AppSingleton
import org.json.JSONObject
import session.SessionStore
import app.misc.ValidationUtil
import java.util.concurrent.TimeUnit

class TrainForgotPwdByPhoneViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Seconds for the resend countdown; starting at 61 makes the label show 60s on the first tick,
     * and it is put back to 61 whenever the countdown ends or is cancelled.
     */
    var countdown = 61
    val oftenUseList = MutableLiveData<List<OftenUse>>()
    val isChecked = MutableLiveData(false)

    val hasOftenUse = MutableLiveData(false)
    /**
     * Card type code, "1" by default and again after a saved passenger is deselected; it picks the
     * hint in updateCardHint and is converted before being sent with the SMS request.
     */
    var cardType: String? = "1"
    val cardHint = MutableLiveData<String>()
    val idNumber = MutableLiveData<String>()
    val newPassword = MutableLiveData<String>()
    val confirmPassword = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val verifyCode = MutableLiveData<String>()
    /**
     * Token from the SMS response; resetPassword will not proceed while it is empty.
     */
    var requestId: String? = null
    /**
     * Non-null only while the countdown runs, which sendVerifyCode uses to block a second SMS
     * request.
     */
    var disposable: Disposable? = null
    val sendCodeText = MutableLiveData("获取验证码")
    private val vipUser = SessionStore.getInstance().vipUser
    /**
     * Index into oftenUseList of the chosen saved passenger, -1 when none is chosen.
     */
    val selectedIndex = MutableLiveData(-1)
    val netData = MutableLiveData<TrainNetData>()

    @SuppressLint("HandlerLeak")
    fun loadOftenUseList() {
        val passengerApi = PassengerApi()
        // Loads saved passengers for the current VIP user, passing "1" and "100" as further
        // arguments; hasOftenUse is only ever set true here, when the list is non-empty.
        passengerApi.loadPassengers(
            vipUser.userid,
            "1",
            "100",
            object : ResultHandler<OftenUseList?>() {
                override fun handleSuccessMessage(oftenUseTrainList: OftenUseList?) {
                    if (oftenUseTrainList!=null){
                        oftenUseList.value=oftenUseTrainList.pis
                        oftenUseList.postValue(oftenUseTrainList.pis)
                        if ((oftenUseTrainList.pis?.size ?: 0) > 0) {
                            hasOftenUse.postValue(true)
                        }
                    }

                }

                // A failure is only reported as a message, and the list keeps its previous value.
                override fun handleFailMessage(strMessage: String) {
                    MyApplication.reportEvent(strMessage)
                }
            })
    }

    //开始倒计时
    fun startCountdown() {
        // Ticks once a second on the main thread. Trace: 61 becomes 60 on the first tick, the
        // label reaches "0s" after 61 ticks, and the 62nd tick disposes the timer, clears
        // disposable and restores counter and label.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong ->
                if (countdown > 0) {
                    countdown--
                    sendCodeText.postValue("重新获取 ${countdown}s")
                } else {
                    disposable?.dispose()
                    disposable = null
                    countdown = 61
                    sendCodeText.postValue("获取验证码")
                }
            }
    }

    fun sendVerifyCode() {
        // validateInput returns true for invalid input, so true means stop here.
        if (validateInput()) {
            return
        }
        // A live countdown means a code was just sent, so repeated taps are ignored until it ends.
        if (disposable != null) return
        repository.requestRetrieveSmsWithPwd(
            loading,
            phone.value,
            newPassword.value,
            TrainPassenger.coachCardTypeToTrainCardType(cardType),
            idNumber.value,
            object : TrainBusinessCallback<TrainNetData?>() {
                // Errors go to the view through netData instead of being shown here.
                override fun dataError(netMsg: TrainNetData?) {
                    netData.postValue(netMsg)
                }

                override fun dataSuccess(data: TrainNetData?) {
                    if (data != null) {
                        startCountdown()
                        // The data field holds a JSON string; getString throws if requestId is
                        // absent, and by then the countdown has already started.
                        val dataObj = JSONObject(data.data)
                        requestId = dataObj.getString("requestId")
                        MyApplication.reportEvent(data.message)
                    }

                }
            })
    }

    fun resetPassword() {
        if (validateInput()) {
            return
        }
        // Without a requestId no code was issued, so any running countdown is cancelled and the
        // button reset so the user can request one.
        if (StringUtils.isEmpty(requestId)) {
            MyApplication.reportEvent("请先获取验证码")
            disposable?.let {
                it.dispose()
                disposable = null
                countdown = 61
                sendCodeText.postValue("获取验证码")
            }
        } else if (StringUtils.isEmpty(verifyCode.value)) {
            MyApplication.reportEvent("请输入有效验证码")
        } else {
            // loading is set here and also passed to the repository; both callbacks clear it.
            loading.postValue(true)
            repository.retrievePassword(
                loading,
                requestId,
                verifyCode.value,
                object : TrainBusinessCallback<TrainNetData?>() {
                    override fun dataError(netMsg: TrainNetData?) {
                        loading.postValue(false)
                        MyApplication.reportEvent(netMsg?.message)
                    }

                    override fun dataSuccess(data: TrainNetData?) {
                        loading.postValue(false)
                        disposable?.dispose()
                        disposable = null
                        MyApplication.reportEvent(data?.message)
                        // The caller receives the phone and new password as the "phone" and
                        // "password" extras.
                        val intent = Intent()
                        intent.putExtra("phone", phone.value)
                        intent.putExtra("password", newPassword.value)
                        finishResult.postValue(FinishResult(intent))
                    }
                })
        }

    }

    fun selectOftenUse(selected: Int) {
        // Tapping a new index selects that passenger and copies its fields; tapping the selected
        // index again clears the choice and restores card type "1". The index must lie within
        // oftenUseList.
        if (selectedIndex.value == null||selectedIndex.value!=selected) {
            selectedIndex.postValue(selected)
            idNumber.postValue(oftenUseList.value?.get(selected)?.idnum)
            phone.postValue(oftenUseList.value?.get(selected)?.phonenum)
            AppSingleton.toString()
            // cardType is a plain field, so updateCardHint below reads the new value at once,
            // unlike the posted LiveData fields.
            cardType=oftenUseList.value?.get(selected)?.cardtype
        } else {
            selectedIndex.postValue(-1)
            idNumber.postValue(null)
            phone.postValue(null)
            cardType = "1"
        }

        updateCardHint()
    }

    private fun updateCardHint() {
        val app = MyApplication.getInstance().applicationContext
        var hint = app.resources.getString(R.string.card_type_hint_ID)

        // Codes "5" to "9" each pick their own hint; "1", null or any other code keeps the default
        // ID hint.
        if ("5" == cardType) {
            hint = app.resources.getString(R.string.card_type_hint_HM)
        } else if ("6" == cardType) {
            hint = app.resources.getString(R.string.card_type_hint_HXB)
        } else if ("7" == cardType) {
            hint = app.resources.getString(R.string.card_type_hint_JG)
        } else if ("8" == cardType) {
            hint = app.resources.getString(R.string.card_type_hint_SSS)
        } else if ("9" == cardType) {
            hint = app.resources.getString(R.string.card_type_hint_GA)
        }

        cardHint.postValue(hint)
    }

    /**
     * Checks fields in order and reports only the first problem. Returns true when input is
     * invalid, false once card type, ID, both passwords and phone are filled, the passwords match
     * and ValidationUtil accepts the phone.
     */
    private fun validateInput(): Boolean {
        if (StringUtils.isEmpty(cardType)) {
            MyApplication.reportEvent("请选择证件类型")
            return true
        } else if (StringUtils.isEmpty(idNumber.value)) {
            MyApplication.reportEvent("请输入有效证件号")
            return true
        } else if (StringUtils.isEmpty(newPassword.value)) {
            MyApplication.reportEvent("请准确输入新密码")
            return true
        } else if (StringUtils.isEmpty(confirmPassword.value)) {
             MyApplication.reportEvent("请准确输入确认密码")
           return  true
        } else if (newPassword.value != null && newPassword.value != confirmPassword.value) {
           MyApplication.reportEvent("两次输入的密码不一致，请重新输入")
           return  true
        } else if (StringUtils.isEmpty(phone.value)) {
          MyApplication.reportEvent("请准确输入手机号码")
          return  true
        } else if (!ValidationUtil.isValidPhone(phone.value.toString())) {
              MyApplication.reportEvent("请输入正确的手机号码")
            return  true
        }
        return false
    }

    companion object

}
