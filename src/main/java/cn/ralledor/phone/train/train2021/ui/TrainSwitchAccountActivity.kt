/*
 * Lists the user's ticketing accounts on a translucent screen and lets the user switch away from,
 * delete or add an account. On creation it reads launch flags from the intent, starts the
 * account-list request, then wires the back and close buttons and the adapter's item callbacks.
 * Server replies arrive through TrainBusinessCallback and update the shared list that the adapter
 * displays. Switching and deleting also write SessionStore's accountFor12306. The
 * clickAddWithFinish flag decides whether adding an account closes this screen at once or waits
 * for the login screen's result.
 */
package cn.ralledor.phone.train.train2021.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseTranslucentActivity
import cn.ralledor.phone.app.view.ListViewInScrollView
import cn.ralledor.phone.train.train2021.adapter.TrainSwitchAccountAdapter
import cn.ralledor.phone.train.train2021.bean.AccountBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import com.ta.TaInject
import session.SessionStore
import app.train.api.TrainApi

class TrainSwitchAccountActivity : BaseTranslucentActivity() {
    @TaInject
    private var ll_add_passenger: LinearLayout? = null
    private var lv_show_account: ListViewInScrollView? = null
    /**
     * Created lazily, so bindListeners and setupAdapter share one adapter instance whichever of
     * them touches it first.
     */
    private val switchAccountAdapter: TrainSwitchAccountAdapter by lazy {
        TrainSwitchAccountAdapter(this@TrainSwitchAccountActivity)
    }
    /**
     * Shared backing list: loadAccountList refills it in place and removeAccount removes from it.
     * Item positions reported by the adapter are indexes into it.
     */
    private var list = ArrayList<AccountBean>()
    /**
     * When true, tapping add opens the login screen and closes this one; when false, this screen
     * stays open and reacts in onActivityResult.
     */
    private var clickAddWithFinish = true
    private var isAddNewAccount = false
    private var isOperationOneself = true
    private var isTrainUserCenter = true
    val trainServer: TrainApi by lazy { TrainApi() }

    /**
     * The layout must be set before any view is used, and readIntentExtras must run before the
     * visibility and adapter steps read the flags; the account list request is started inside
     * updateAddPassengerVisibility.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        title = null
        setFitsSystem(false)
        setBackgroundColorRes(R.color.black_ad000000)
        setContentView(R.layout.activity_switch_account)
        readIntentExtras()
        updateAddPassengerVisibility()
        bindListeners()
        setupAdapter()
    }

    private fun readIntentExtras() {
        clickAddWithFinish = intent.getBooleanExtra("clickAddWithFinish", true)
        isAddNewAccount = intent.getBooleanExtra("isAddNewAccount", true)
        isOperationOneself = intent.getBooleanExtra("isOperationOneself", true)
        isTrainUserCenter = intent.getBooleanExtra("isTrainUserCenter", false)
    }

    private fun updateAddPassengerVisibility() {
        ll_add_passenger?.visibility = if (isAddNewAccount) View.VISIBLE else View.GONE
        loadAccountList()
    }

    private fun setupAdapter() {
        lv_show_account?.adapter = switchAccountAdapter
        switchAccountAdapter.setOperationOneself(isOperationOneself)
        switchAccountAdapter.setUserData(list)
    }

    private fun bindListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        findViewById<View>(R.id.btn_close).setOnClickListener{onCloseClick(it)}
        switchAccountAdapter.setOnItemClickListener(object: TrainSwitchAccountAdapter.onItemClickListener {
            override fun exitClick(position: Int) {
                // Positions outside the current list are ignored, so a click reported for a row
                // the list no longer holds does nothing.
                if (position in 0 until list.size) {
                    exitAccount(list[position].login, list[position].accountNo, position)
                }
            }

            override fun deleteClick(position: Int) {
                if (position in 0 until list.size) {
                    showDeleteDialog(position)
                }

            }

        } )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Every path that closes this screen ends here, including back, close, a finished switch and a
     * returned login, so all of them get the fade animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun setListenerAction(v: View) {
        when(v.id){
            R.id.ll_add_passenger -> {
                val bundle = Bundle().apply {
                    putBoolean("isUserNewAccountLogin", true)
                }
                // The bundle flag goes to the login screen either way; only whether this screen
                // closes now or waits for request 1000 differs.
                if (clickAddWithFinish) {
                    startActivityWithBundle(TrainLoginActivity::class.java, bundle)
                    finish()
                } else {
                    startActivityForResultWithBundle(TrainLoginActivity::class.java, bundle, 1000)
                }
            }
        }

    }

    /**
     * Runs for any returned request, whatever its requestCode or resultCode, and when login was
     * opened for a result it closes this screen with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (clickAddWithFinish.not()) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Deletes the account on the server. The local row and the session account change only in
     * dataSuccess; an error only reports the message.
     */
    fun removeAccount(account: String, position: Int) {
        showProgressDialog()
        trainServer.removeAccount(account, object : TrainBusinessCallback<TrainNetData>() {
            override fun dataError(result: TrainNetData?) {
                dismissProgressDialog()
                MyApplication.reportEvent(result?.message)
            }

            override fun dataSuccess(result: TrainNetData?) {
                dismissProgressDialog()
                MyApplication.reportEvent(result?.message)
                // The entry must be read before removeAt. If it had login "1", the session account
                // is cleared before the row is dropped.
                if("1" == list[position].login) SessionStore.getInstance().accountFor12306 = null
                list.removeAt(position)
                switchAccountAdapter.notifyDataSetChanged()
            }
        })
    }

    fun showDeleteDialog(position: Int) {
        // An entry with login "1" gets the stronger warning text. Only the confirm action calls
        // confirmDelete; the cancel action carries no callback.
        val message = if("1" == list[position].login ) "亲，该账号为当前活跃账号，是否确定删除？" else "您确定要删除该账号吗？"
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert).n("温馨提示")
            .j(message)
            .h(true)
            .a(PopItemAction(
                "确定", PopItemAction.PopItemStyle.Bottom_Left) {
                confirmDelete(position)
            })
            .a(PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Right))
            .p()


    }

    private fun confirmDelete(position: Int) {
        removeAccount(list[position].accountNo, position)
    }

    /**
     * Sends the opposite of the current login flag: "0" becomes "1" and any other value becomes
     * "0". doCertify and doLogin only dismiss the progress dialog before deferring to the base
     * callback.
     */
    fun exitAccount(login: String, accountNo: String, position: Int) {
        showProgressDialog()
        trainServer.switchAccount(if("0" == login) "1" else "0", accountNo, object :
            TrainBusinessCallback<TrainNetData>() {
            override fun doCertify(data: TrainNetData?) {
                dismissProgressDialog()
                super.doCertify(data)
            }

            override fun doLogin(data: TrainNetData?) {
                dismissProgressDialog()
                super.doLogin(data)
            }

            override fun dataError(result: TrainNetData?) {
                dismissProgressDialog()
                MyApplication.reportEvent(result?.message)
            }

            override fun dataSuccess(result: TrainNetData?) {
                dismissProgressDialog()
                MyApplication.reportEvent(result?.message)
                // For example, login "0" with accountNo A stores A in the session and returns
                // RESULT_OK, while login "1" clears the session account and finishes without
                // setting a result.
                if("0" == login) {
                    SessionStore.getInstance().accountFor12306 = accountNo
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    SessionStore.getInstance().accountFor12306 = null
                    finish()
                }
            }
        })
    }

    /**
     * A null or empty reply leaves the current list and adapter untouched. Otherwise the contents
     * are replaced in place and handed to the adapter again.
     */
    private fun loadAccountList() {
        showProgressDialog()
        trainServer.getAccountList(object : TrainBusinessCallback<List<AccountBean>>() {
            override fun dataError(result: TrainNetData?) {
                dismissProgressDialog()
                MyApplication.reportEvent(result?.message)
            }

            override fun dataSuccess(result: List<AccountBean>?) {
                dismissProgressDialog()
                val list = result as List<AccountBean>?
                if(list.isNullOrEmpty().not()) {
                    // Qualified with the activity because the local val list shadows the field.
                    this@TrainSwitchAccountActivity.list.clear()
                    this@TrainSwitchAccountActivity.list.addAll(list as List<AccountBean>)
                    switchAccountAdapter.setUserData(this@TrainSwitchAccountActivity.list)
                }
            }
        })
    }

}
