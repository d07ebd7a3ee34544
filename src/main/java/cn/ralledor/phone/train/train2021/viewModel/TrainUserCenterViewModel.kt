/*
 * Feeds the train user-center screen. `loadUserInfo` first shows the masked account from
 * `SessionStore`. It then fetches home page init data, and only when `isTrainLogin` is true does
 * it fill the account, phone and certified state and save a masked account back to the session.
 * The other two methods emit navigation requests through the base class's `intentAssist` and
 * `pendingAction` LiveData and load nothing.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.train.train2021.bean.TrainHomePageInit
import cn.ralledor.phone.train.train2021.ui.TrainSwitchAccountActivity
import app.feature.WebNavigator
import app.config.ApiEndpoints
import session.SessionStore

class TrainUserCenterViewModel(application: Application) : BaseViewModel(application) {

    val currAccount = MutableLiveData<TrainHomePageInit.CurrAccount>()

    val accountNo = ObservableField("")

    val phoneNum = ObservableField("")

    val certified = MutableLiveData<Boolean>()

    fun loadUserInfo() {
        // The masked session value shows at once and is replaced by the fetched account number if
        // the call succeeds.
        accountNo.set(SessionStore.getInstance().getMaskedAccount())
        loading.postValue(true)
        repository.getHomePageInit(object : ResultHandler<TrainHomePageInit>() {
            override fun handleSuccessMessage(trainHomePageInit: TrainHomePageInit?) {
                loading.postValue(false)
                // Comparing with `true` covers both a null bean and a null flag. In those cases
                // only `loading` is cleared and the fields keep their values.
                if (trainHomePageInit?.isTrainLogin == true) {
                    SessionStore.getInstance().setAccountFor12306(StringUtils.maskAccount(trainHomePageInit.currAccount.accountNo))
                    currAccount.postValue(trainHomePageInit.currAccount)
                    accountNo.set(trainHomePageInit.currAccount.accountNo)
                    phoneNum.set(trainHomePageInit.currAccount.phoneNum)
                    // True only when the value is exactly "1". Any other string, or null, gives
                    // false.
                    certified.postValue("1" == trainHomePageInit.currAccount.certified)
                }
            }

            override fun handleFailMessage(message: String) {
                loading.postValue(false)
            }
        })
    }

    fun openSwitchAccount() {
        // Both flags are set to true and passed to the switch-account screen, which is opened
        // through `intentAssist`.
        val bundle = Bundle().apply {
            putBoolean("isAddNewAccount", true)
            putBoolean("isTrainUserCenter", true)
        }
        intentAssist.postValue(IntentAssist(TrainSwitchAccountActivity::class.java, bundle))
    }

    fun openBuyTicketHelp() {
        // The help page address is built from `ApiEndpoints.baseUrl` plus a fixed path and query.
        pendingAction.postValue(WebNavigator()
            .setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=6")
            .setTitle("购票须知"))
    }

}
