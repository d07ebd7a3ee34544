/*
 * Screen for resetting a password by phone. It binds the view model, reads a no-login-support flag
 * from the intent, asks the view model to load frequently used passengers, and observes LiveData
 * to refresh two adapters that share one list and one selected index. Tapping an item in either
 * adapter calls selectOftenUse with its position. The eye icons switch each password field between
 * clear and masked text. The card-type row opens ChoiceCardTypeActivity for a result whose code
 * sets the label, and netData responses are routed by status to one of two dialogs or to an event
 * report.
 */
package cn.ralledor.phone.train.train2021.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.databinding.ActivityTrainForgotPwdByPhoneBinding
import cn.ralledor.phone.train.train2021.adapter.TrainForgotPwdPassengerHorizontallyAdapter
import cn.ralledor.phone.train.train2021.adapter.TrainRegisterSelecterOtherAdapter
import cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow

/**
 * 通过手机找回密码
 */
class TrainForgotPwdByPhoneActivity :
    BaseDbVmActivity<ActivityTrainForgotPwdByPhoneBinding, TrainForgotPwdByPhoneViewModel>(
        TrainForgotPwdByPhoneViewModel::class.java
    ) {

    override fun initData2(bundle: Bundle?) {
        init()
    }

    private fun init() {
        title = "找回密码"
        setContentView(R.layout.activity_train_forgot_pwd_by_phone)
        listenToClicks(R.id.im_pwd, R.id.im_agin, R.id.tv_changetrain_passenger_type, R.id.titlebar_back_layout)
        //是否支持免登 根据登录页面获取信息
        initViewModelData()
        // Observers are registered after the load request; LiveData still delivers its latest
        // value to a new observer once the activity is started, so the list is not lost by this
        // order.
        loadOftenUseList()
        observeViewModel()
        initData()
    }

    /**
     * Lazy, so the adapter is built on first use, after the layout and binding exist.
     */
    private val mAdapter by lazy {
        TrainForgotPwdPassengerHorizontallyAdapter(binding.vm?.oftenUseList)
    }

    private val mSelectOtherAdapter by lazy {
        TrainRegisterSelecterOtherAdapter(binding.vm?.oftenUseList)
    }
    private var rv_passenger: RecyclerView? = null
    private fun initData() {
        rv_passenger?.adapter = mAdapter
    }

    private fun observeViewModel() {
        viewModel.oftenUseList.observe(this) { list ->
            mAdapter.setNewInstance(list?.toMutableList())
            mAdapter.notifyDataSetChanged()
            mSelectOtherAdapter.setNewInstance(list?.toMutableList())
            mSelectOtherAdapter.notifyDataSetChanged()
        }
        viewModel.selectedIndex.observe(this) { index ->
            mAdapter.setSelectPosition(index)
            mAdapter.notifyDataSetChanged()
            mSelectOtherAdapter.setSelectPosition(index)
            mSelectOtherAdapter.notifyDataSetChanged()
        }
        //常用联系人点击
        mAdapter.setOnItemClickListener { adapter, view, position ->
            viewModel.selectOftenUse(position)
        }
        //选择常用联系人点击
        mSelectOtherAdapter.setOnItemClickListener { adapter, view, position ->
            viewModel.selectOftenUse(position)
            //关闭弹出框
            otherPassengerpopWindow?.f()
        }
        viewModel.netData.observe(this) {
            when {
                // Status 1310 shows the default alert and status 1402 shows the two-choice dialog
                // below; any other status only reports the message.
                it.status == "1310" -> showDefaultAlert(it.message)
                it.status == "1402" -> showAlertDialog(it.message)
                else -> MyApplication.reportEvent(it.message)
            }
        }
    }

    private fun loadOftenUseList() {
        initPassengerData()
    }

    private fun loadLoginSupport() {
        // postValue queues the update for the main thread instead of setting it at once; the flag
        // falls back to false when the extra is missing.
        viewModel.isChecked.postValue(intent.getBooleanExtra("isSupportNoLogin", false))
    }

    private fun initViewModelData() {
        binding.setVm(viewModel)
        loadLoginSupport()

    }
    private fun initPassengerData() {
        viewModel.loadOftenUseList()
    }

    /**
     * Track whether each password field is currently in clear text; both fields start masked, so
     * the first tap reveals.
     */
    private var isfirst = false
    private var isFirstConfirm = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are used only when they are OK and carry data.
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        if (data == null) {
            return
        }

        when (requestCode) {
            // 102 is the request code used when ChoiceCardTypeActivity is opened below. Codes "5"
            // to "9" each pick their own label, and any other value, including a missing extra,
            // falls back to changetype4; for example, "8" shows changetype5.
            102 -> {
                viewModel.cardType = data.getStringExtra("currentType")
                //type
                var title: String?

                if ("5" == viewModel.cardType) {
                    title = resources.getString(R.string.changetrain_mli_changetype3)

                } else if ("6" == viewModel.cardType) {
                    title = resources.getString(R.string.changetrain_mli_changetype1)
                } else if ("7" == viewModel.cardType) {
                    title = resources.getString(R.string.changetrain_mli_changetype2)
                } else if ("8" == viewModel.cardType) {
                    title = resources.getString(R.string.changetrain_mli_changetype5)
                } else if ("9" == viewModel.cardType) {
                    title = resources.getString(R.string.changetrain_mli_changetype0)
                } else {
                    title = resources.getString(R.string.changetrain_mli_changetype4)
                }
                binding.tvCardType.text = title
            }
        }
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.im_pwd -> {
                if (!isfirst) {
                    binding.ivPwdEye.setImageDrawable(
                        resources.getDrawable(
                            R.mipmap.train_forget_see_new
                        )
                    )
                    isfirst = true
                    binding.etPwd.inputType =
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    binding.ivPwdEye.setImageDrawable(
                        resources.getDrawable(
                            R.mipmap.train_forget_see_old
                        )
                    )
                    isfirst = false
                    binding.etPwd.inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                }
                // Puts the cursor back at the end of the text after the input type changes.
                binding.etPwd.setSelection(binding.etPwd.text.length)
            }

            R.id.im_agin -> {
                if (!isFirstConfirm) {
                    binding.ivConfirmPwdEye.setImageDrawable(
                        resources.getDrawable(
                            R.mipmap.train_forget_see_new
                        )
                    )
                    isFirstConfirm = true
                    binding.etConfirmPwd.inputType =
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    binding.ivConfirmPwdEye.setImageDrawable(
                        resources.getDrawable(
                            R.mipmap.train_forget_see_old
                        )
                    )
                    isFirstConfirm = false
                    binding.etConfirmPwd.inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                }
                // Same cursor step for the confirm field.
                binding.etConfirmPwd.setSelection(binding.etConfirmPwd.text.length)
            }
            R.id.tv_changetrain_passenger_type -> {

                val intent = Intent(this, ChoiceCardTypeActivity::class.java)
                // The current type goes along with the request, and the chosen one comes back
                // through onActivityResult under request 102.
                intent.putExtra("currentType", viewModel.cardType)
                intent.putExtra("trainType", true)
                startActivityForResult(intent, 102)
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent)
            }
            R.id.titlebar_back_layout -> {
                // The caller receives RESULT_OK even when the user simply backs out.
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {

            }
        }
    }

    //选择其他旅客
    private var otherPassengerpopWindow: PopWindow? = null
    /**
     * Inflates a fresh popup layout on each call but reuses mSelectOtherAdapter, so its items and
     * selection stay in step with the on-screen list. The window is stored in
     * otherPassengerpopWindow so that item clicks and the back image can act on it.
     */
    fun showOtherPassenger(v: View) {
        val inflate = View.inflate(this, R.layout.train2021_popup_register_oftenuser, null)
        val imBack = inflate.findViewById<ImageView>(R.id.im_back)
        val rv = inflate.findViewById<RecyclerView>(R.id.rv_otherpassenger)
        rv.adapter = mSelectOtherAdapter
        otherPassengerpopWindow = PopWindow.a_2(this)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(inflate)
            .h(false)
            .g(com.jdpaysdk.author.R.color.transparent)
            .f()
        otherPassengerpopWindow?.t()
        imBack.setOnClickListener { otherPassengerpopWindow?.f() }
    }

    /**
     * The left action posts an IntentAssist for this same activity class to the view model's
     * intentAssist. The right action opens TrainRegisterActivity.
     */
    private fun showAlertDialog(message: String?) {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j(message)
            .h(true)
            .a(PopItemAction("重新输入", PopItemAction.PopItemStyle.Bottom_Left) {
                viewModel.intentAssist.postValue(IntentAssist(TrainForgotPwdByPhoneActivity::class.java))
            })
            .a(PopItemAction("去注册", PopItemAction.PopItemStyle.Bottom_Right) {
                startActivityByClass(TrainRegisterActivity::class.java)
            })
            .p()
    }
}
