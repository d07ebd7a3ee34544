/*
 * Backs the 12306 login screen: LiveData fields hold the typed account, the password and the
 * checkbox states, and the methods turn user actions into navigation or network calls. Navigation
 * is requested by posting an object to intentAssist or pendingAction; no activity is started here.
 * loadAccounts pre-fills the form from the first saved account. login checks the fields and then
 * calls repository.login. On success it records the account in SessionStore and posts finishResult
 * with RESULT_OK; on failure the server data goes to loginResult.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.FinishResult
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.train.train2021.bean.AccountBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.train.train2021.ui.TrainForgotPwdByPhoneActivity
import cn.ralledor.phone.train.train2021.ui.TrainRegisterActivity
import cn.ralledor.phone.train.train2021.ui.TrainSwitchAccountActivity
import app.config.ApiEndpoints
import session.SessionStore
import app.feature.WebNavigator

class TrainLoginViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        /**
         * 打开忘记密码、注册页面时使用的请求码。
         */
        const val REQUEST_CODE_FORGOT_12306_PASSWORD = 11000

        /**
         * 打开切换账号页面时使用的请求码。
         */
        const val REQUEST_CODE_SWITCH_12306_ACCOUNT = 11001
    }

    /**
     * 为true时，不再用已保存的第一个账号填充输入框。
     */
    var rememberPassword: Boolean = false

    /**
     * 12306账号。
     */
    val accountNo = MutableLiveData<String>()

    /**
     * 12306密码。
     */
    val password = MutableLiveData<String>()

    /**
     * 是否同意协议。
     */
    val agreed = MutableLiveData<Boolean>(false)

    /**
     * 是否阅读协议提示信息。
     */
    val agreementPrompt = MutableLiveData<Boolean>(false)

    /**
     * 是否保存密码。
     */
    val savePassword = MutableLiveData<Boolean>(true)

    /**
     * 登录失败时网络返回的数据。
     */
    val loginResult = MutableLiveData<TrainNetData>()

    /**
     * 是否支持免登录，默认不支持。
     */
    val supportNoLogin = MutableLiveData<Boolean>(false)

    /**
     * 是否支持注册，默认支持。
     */
    val isSupportRegister = MutableLiveData<Boolean>(true)

    /**
     * 是否用新账号登录。
     */
    var isUserNewAccountLogin = false

    /**
     * 是否查询到该用户的12306账号。
     */
    val hasAccounts = MutableLiveData<Boolean>(false)

    /**
     * 打开购票须知。
     */
    fun openTicketHelp() {
        // Posts a WebNavigator for the buy-ticket notice page, whose address is built from
        // ApiEndpoints.baseUrl; whoever observes pendingAction opens it.
        pendingAction.postValue(
            WebNavigator()
                .setUrl("${ApiEndpoints.baseUrl}/public/www/train/help/buyticketneedknow.html?activeslide=6")
                .setTitle("购票须知")
        )
    }

    /**
     * 忘记密码。
     */
    fun openForgotPassword() {
        val bundle = Bundle()
        // A null supportNoLogin is sent as false, so the forgot-password page always receives a
        // definite flag.
        bundle.putBoolean("isSupportNoLogin", supportNoLogin.value ?: false)
        intentAssist.postValue(
            IntentAssist(
                TrainForgotPwdByPhoneActivity::class.java, bundle,
                REQUEST_CODE_FORGOT_12306_PASSWORD
            )
        )
    }

    /**
     * 加载账号。
     */
    fun loadAccounts() {
        // The result arrives only through the callback. A null list posts nothing, so hasAccounts
        // keeps its previous value, and an empty list posts false.
        repository.getAccountList(object :
                TrainBusinessCallback<MutableList<AccountBean>?>() {
                override fun dataSuccess(data: MutableList<AccountBean>?) {
                    data?.let {
                        if (it.isNotEmpty()) {
                            hasAccounts.postValue(true)
                            //不记住密码时  取第一个账号信息显示
                            if (!rememberPassword && StringUtils.isEmpty(accountNo.value)) {
                                // The form is filled only when rememberPassword is false and the
                                // account field is still empty, so text the user has already typed
                                // is never overwritten. The stored password goes through
                                // StringUtils.decode with mode 2 before it is shown.
                                accountNo.postValue(data[0].accountNo)
                                password.postValue(
                                    StringUtils.decode(data[0].accountPwd, 2)
                                )
                            }
                        } else {
                            hasAccounts.postValue(false)
                        }
                    }
                }

                override fun dataError(data: TrainNetData?) {
                }

            })
    }

    /**
     * 登录。
     */
    fun login() {
        // The checks run in order and stop at the first failure: empty account, then empty
        // password, then the agreement. Only an explicit false in agreed blocks the login, so a
        // null value passes through.
        if (StringUtils.isEmpty(accountNo.value)) {
            MyApplication.reportEvent("请输入12306账号")
            return
        }
        if (StringUtils.isEmpty(password.value)) {
            MyApplication.reportEvent("请输入12306密码")
            return
        }
        if (agreed.value == false) {
            // No request is sent; agreementPrompt is set instead so the screen can ask for the
            // agreement.
            agreementPrompt.postValue(true)
            return
        }
        // The callbacks read accountNo.value when the response arrives. The account stored on
        // success is whatever the field holds at that moment.
        repository.login(
            loading, accountNo.value, password.value,
            object : TrainBusinessCallback<TrainNetData?>() {
                override fun dataError(data: TrainNetData?) {
                    loginResult.postValue(data)
                }

                override fun dataSuccess(data: TrainNetData?) {
                    MyApplication.reportEvent(data?.message)
                    // The session is updated before RESULT_OK is posted, so it already holds the
                    // account when the finish result is delivered.
                    SessionStore.getInstance().setAccountFor12306(accountNo.value)
                    finishResult.postValue(FinishResult(Activity.RESULT_OK))
                }

            })
    }

    /**
     * 注册。
     */
    fun openRegister() {
        // This uses REQUEST_CODE_FORGOT_12306_PASSWORD, as that constant's comment describes, so
        // register and forgot-password results come back under the same request code.
        intentAssist.postValue(
            IntentAssist(
                TrainRegisterActivity::class.java,
                REQUEST_CODE_FORGOT_12306_PASSWORD
            )
        )
    }

    /**
     * 切换账号。
     */
    fun openSwitchAccount() {
        val bundle = Bundle()
        bundle.putBoolean("isAddNewAccount", true)
        intentAssist.postValue(
            IntentAssist(
                TrainSwitchAccountActivity::class.java, bundle,
                REQUEST_CODE_SWITCH_12306_ACCOUNT
            )
        )
    }
}
