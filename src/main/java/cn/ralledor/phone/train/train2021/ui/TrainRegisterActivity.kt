/*
 * Drives the account registration form. It binds TrainRegisterViewModel to the layout, loads
 * frequent passengers, and mirrors the view model's LiveData into two passenger lists: one runs
 * horizontally on the page and one sits inside a pop-up. A click in either list calls
 * selectOftenUse, and the observed selected index is pushed back to both adapters so they stay in
 * step. Card type and region come back from other activities through onActivityResult, dates come
 * from time pickers, and registration errors are routed by status code. Leaving by the back key or
 * the left title button first passes through a confirmation pop-up.
 */
package cn.ralledor.phone.train.train2021.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.KeyboardUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.app.view.pickerview.TimePickerView
import cn.ralledor.phone.coach.order.view.DeadLineTipDialog
import cn.ralledor.phone.databinding.ActivityTrainRegisterBinding
import cn.ralledor.phone.order.bean.OftenUse
import cn.ralledor.phone.train.train2021.adapter.TrainRegisterHorizontallyAdapter
import cn.ralledor.phone.train.train2021.adapter.TrainRegisterSelecterOtherAdapter
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.train.train2021.viewModel.TrainRegisterViewModel
import cn.ralledor.phone.user.bean.Passportcountry
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity
import com.bumptech.glide.Glide
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import app.config.ApiEndpoints
import java.util.Calendar

/**
 * 12306账号注册页面
 */
class TrainRegisterActivity : BaseDbVmActivity<ActivityTrainRegisterBinding, TrainRegisterViewModel>(TrainRegisterViewModel::class.java) {
    private var birthdayTipDialog: DeadLineTipDialog? = null
    private var deadLineTipDialog: DeadLineTipDialog? = null

    // 选择其他乘车人弹窗
    private var otherPassengerPopWindow: PopWindow? = null

    // 上方乘车人列表适配器
    private val mAdapter: TrainRegisterHorizontallyAdapter by lazy {
        // Lazy, so binding.model must already be set (setModel) before the adapter is first
        // touched; initViewList and initeventLive are called after setModel for this reason.
        TrainRegisterHorizontallyAdapter(binding.model?.getOftenUseList())
    }

    // 其他乘车人Adapter 弹窗里
    private val mSelectOtherAdapter: TrainRegisterSelecterOtherAdapter by lazy {
        // Built from the same source as mAdapter, so both lists index passengers identically and a
        // selected position means the same passenger in each.
        TrainRegisterSelecterOtherAdapter(binding.model?.getOftenUseList())
    }

    /**
     * The order matters: click listeners are registered, then the view model is bound and loaded,
     * then the RecyclerView gets its adapter, and only then are the LiveData observers attached.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        setTitle("12306账号注册")
        setContentView(R.layout.activity_train_register)
        // Each listed view ID is routed to setListenerAction on click.
        listenToClicks(R.id.tv_choice_card_type_train_register, R.id.tv_select_starting_time_train_register, R.id.tv_choice_card_period_train_register, R.id.et_select_region_train_register)
        setModel()
        initViewList()
        initeventLive()
    }

    /**
     * Wires every LiveData observer and list callback; both adapters are fed from one stream, so
     * any change to the passenger list or selection reaches the page list and the pop-up list
     * together.
     */
    private fun initeventLive() {
        // 订阅 常用乘车人数据
        viewModel.getOftenUseList().observe(this, Observer<List<OftenUse>?> { oftenUses ->
            // 设置横向列表可选乘车人
            mAdapter.setNewInstance(oftenUses?.toMutableList())
            // A fresh copy of the list is given to each adapter, so mutating one adapter's data
            // does not alter the other's.
            mAdapter.notifyDataSetChanged()
            // 设置底部选择其他乘车人
            mSelectOtherAdapter.setNewInstance(oftenUses?.toMutableList())
            mSelectOtherAdapter.notifyDataSetChanged()
        })
        // The emitted Boolean is ignored; any emission schedules the focus clear.
        viewModel.getDataReady().observe(this, Observer<Boolean> {
            // 延迟清除输入框焦点
            binding.layoutContent.postDelayed(
                {
                    binding.etName.clearFocus()
                    binding.etCardNumber.clearFocus()
                    binding.etPhone.clearFocus()
                }, 200)
        })
        // The selection index comes from the view model rather than from the click, so a selection
        // made in either list, or set by the view model itself, shows up in both.
        viewModel.getSelectedOftenUseIndex().observe(this, Observer<Int> { integer ->
            // 设置选中位置
            mAdapter.setSelectPosition(integer)
            mAdapter.notifyDataSetChanged()
            // 同步底部选择他人的列表
            mSelectOtherAdapter.setSelectPosition(integer)
            mSelectOtherAdapter.notifyDataSetChanged()
        })
        // Only the index is passed on; the view model decides what selecting that passenger fills
        // in.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            viewModel.selectOftenUse(i)
        }
        // Selecting from the pop-up list also calls f() on the stored pop-up window.
        mSelectOtherAdapter.setOnItemClickListener { adapter, view, i ->
            viewModel.selectOftenUse(i)
            otherPassengerPopWindow?.f()
        }
        binding.rgSex.setOnCheckedChangeListener { group, position ->
            if (position == binding.rbMale.getId()) {
                viewModel.getAgeType().postValue(0)
            } else if (position == binding.rbFemale.getId()) {
                viewModel.getAgeType().postValue(1)
            }
        }

        // Status "103" gets the pop-up offering a way back to login, "104" and "1003" get a
        // default alert, and any other status, null included, is only passed to
        // MyApplication.reportEvent.
        viewModel.getRegisterError().observe(this, Observer<TrainNetData?> { intTrainRegisterNetBean ->
            if (intTrainRegisterNetBean?.status == "103") {
                showWarningPopup(intTrainRegisterNetBean?.message)
            } else if (intTrainRegisterNetBean?.status == "104") {
                showDefaultAlert(intTrainRegisterNetBean?.message)
            } else if (intTrainRegisterNetBean?.status == "1003") {
                showDefaultAlert(intTrainRegisterNetBean?.message)
            } else {
                MyApplication.reportEvent(intTrainRegisterNetBean?.message)
            }
        })
    }

    /**
     * @title 乘车人列表初始化
     * @description
     */
    private fun initViewList() {
        // Only the horizontal list is attached here; the pop-up list gets its adapter when
        // showOtherPassenger inflates its layout.
        binding.rvPassengers.setAdapter(mAdapter)
    }

    /**
     * @title 绑定页面实体类
     * @description
     */
    private fun setModel() {
        // 绑定vm到xml
        binding.model = viewModel
        // Loading starts after the model is bound, so the loaded data reaches the XML bindings
        // through the observers.
        viewModel.loadOftenUses()
        // Called again in onActivityResult after the card type changes, so the visible fields
        // follow the selected card type.
        viewModel.updateFieldVisibility()
    }

    /**
     * 提示信息弹窗，可返回登录页
     */
    private fun showWarningPopup(message: String?) {
        // The left action does nothing extra, and the right one opens TrainLoginActivity.
        PopWindow.Builder(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j(message)
            .h(true)
            .a(PopItemAction(
                "知道了",
                PopItemAction.PopItemStyle.Bottom_Left) {
            })
            .a(PopItemAction(
                "返回登录页",
                PopItemAction.PopItemStyle.Bottom_Right) {
                startOneActivity(TrainLoginActivity::class.java)
            })
            .p()
    }

    /**
     * 选择出生日期，可选范围为近100年
     */
    private fun summonCalendarForBirthday() {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January. If the current year is Y, the picker
        // runs from January 1 of Y−100 up to the current moment, which means a future birth date
        // cannot be picked.
        startDate.set(endDate.get(Calendar.YEAR) - 100, 0, 1)
        val timePickerView = TimePickerView.Builder(this) { date, view ->
            viewModel.getBirthDate().postValue(DateUtils.dateToString(date, null))
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelColor(resources.getColor(2131099804))
            .setSubmitColor(resources.getColor(2131099819))
            .isCenterLabel(false)
            .setRangDate(startDate, endDate)
            .build()
        val value = viewModel.getBirthDate().value
        // With no stored birth date, the picker opens on today; otherwise it opens on the parsed
        // stored value.
        val calendar = if (StringUtils.isEmpty(value)) Calendar.getInstance() else DateUtils.getOneCalendar(value)
        timePickerView.setDate(calendar)
        timePickerView.show()
    }

    /**
     * 选择证件有效期，可选范围为前后50年
     */
    private fun summonValidityCalendar() {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The range runs from January 1 fifty years back to December 31 fifty years ahead (month
        // 11 is December), so both expired and future expiry dates can be chosen.
        startDate.set(Calendar.getInstance().get(Calendar.YEAR) - 50, 0, 1)
        endDate.set(Calendar.getInstance().get(Calendar.YEAR) + 50, 11, 31)
        val timePickerView = TimePickerView.Builder(this) { date, view ->
            viewModel.getExpiryDate().postValue(DateUtils.dateToString(date, null))
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelColor(resources.getColor(2131099804))
            .setSubmitColor(resources.getColor(2131099819))
            .isCenterLabel(false)
            .setRangDate(startDate, endDate)
            .build()
        val value = viewModel.getExpiryDate().value
        // The picker opens on the stored expiry date if one exists, otherwise on today.
        val calendar = if (StringUtils.isEmpty(value)) Calendar.getInstance() else DateUtils.getOneCalendar(value)
        timePickerView.setDate(calendar)
        timePickerView.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, so the form keeps its previous
        // values.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        data ?: return
        // 更新证件类型数据
        if (102 == requestCode) {
            val cardname = data.getStringExtra("currentType")
            // setCardType runs before updateFieldVisibility, so visibility is computed from the
            // new type.
            viewModel.setCardType(cardname)
            viewModel.updateFieldVisibility()
        }
        // 更新用户地域
        if (103 == requestCode) {
            val result = data.getStringExtra("setjsdata")
            // The region screen returns the country as JSON under "setjsdata"; a missing extra is
            // passed through StringUtils.getNotNull before parsing.
            val passportcountry = JsonUtils.fromJson(StringUtils.getNotNull(result), Passportcountry::class.java)
            // Both values use postValue, so observers see the name and the country object on a
            // later main-thread pass, not right away.
            viewModel.getCountryName().postValue(passportcountry.getShowName())
            viewModel.getCountry().postValue(passportcountry)
        }
        // For request 11000, the result data is forwarded unchanged to whoever started this
        // screen, and the screen closes.
        if (11000 == requestCode) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * The back key is consumed and never reaches the default handling; the screen closes only
     * through the "暂不注册" action.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showRealNameDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The title bar's left button behaves like the back key.
     */
    override fun onLeftButtonClick(v: TextView) {
        showRealNameDialog()
    }

    override fun setListenerAction(v: View) {
        // The keyboard is hidden before any listed click is handled, so pickers and new screens do
        // not open under it.
        KeyboardUtils.hideKeyboard(mContext)
        when (v.id) {
            R.id.tv_choice_card_type_train_register -> {
                val intent2 = Intent(this, ChoiceCardTypeActivity::class.java)
                intent2.putExtra("currentType", viewModel.getCardType())
                intent2.putExtra("trainType", true)
                // Request code 102 is matched in onActivityResult to read "currentType" back.
                startActivityForResult(intent2, 102)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.tv_select_starting_time_train_register -> {
                summonCalendarForBirthday()
            }
            R.id.tv_choice_card_period_train_register -> {
                summonValidityCalendar()
            }
            R.id.et_select_region_train_register -> {
                val intent = Intent(this, ChoiceRegionAcitivity::class.java)
                // The current country goes out as JSON, and request code 103 brings the choice
                // back as JSON under "setjsdata".
                intent.putExtra("countryname", JsonUtils.toJson(viewModel.getCountry().getValue()))
                startActivityForResult(intent, 103)
            }
            else -> {
            }
        }
    }

    /**
     * 底部实名弹窗
     */
    private fun showRealNameDialog() {
        // The "继续注册" action has no callback, so choosing it leaves the user on the form.
        PopWindow.Builder(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("铁路局规定购票必须实名制")
            .j("注册12306账户更加安全快速，是否继续注册？")
            .h(true)
            .a(PopItemAction(
                "暂不注册",
                PopItemAction.PopItemStyle.Bottom_Left) {
                finish()
            })
            .a(PopItemAction(
                "继续注册",
                PopItemAction.PopItemStyle.Bottom_Right))
            .p()
    }


    /**
     * @title 弹出姓名填写说明弹窗
     * @description
     */
    fun showNameInputExplain(v: View) {
        val feedback_popupmenu_layout = View.inflate(this, R.layout.train_register_vertical_explain_popupwinddow_tips, null)
        val iv_close = feedback_popupmenu_layout.findViewById<ImageView>(R.id.iv_close_pop)
        val imgIv = feedback_popupmenu_layout.findViewById<ImageView>(R.id.explain_img_iv_train_register)
        // The image URL is built from ApiEndpoints.baseUrl, so it follows whatever base URL is
        // configured.
        Glide.with(mContext)
            .load(ApiEndpoints.baseUrl + "/public/www/train/appimages/train-name-explain.png")
            .into(imgIv)
        // A new window is built on every call; the local variable is captured by the close icon's
        // listener.
        val mPopupWindow = PopWindow.Builder(this)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false).d(feedback_popupmenu_layout)
            .h(false).g(com.jdpaysdk.author.R.color.transparent)
            .f()
        mPopupWindow.t()
        // 弹窗关闭事件
        iv_close.setOnClickListener { mPopupWindow.f() }
    }

    /**
     * @title 调取其他乘车人的弹窗
     * @description
     */
    fun showOtherPassenger(v: View) {
        // 适配器
        val feedback_popupmenu_layout = View.inflate(this, R.layout.train_register_vertical_select_other_popupwinddow_tips, null)
        val iv_close = feedback_popupmenu_layout.findViewById<ImageView>(R.id.iv_close_pop)
        val recyle = feedback_popupmenu_layout.findViewById<RecyclerView>(R.id.rl_select_other_way)
        // The pop-up list reuses the lazily built adapter, so the selection and data already set
        // on it carry over each time the pop-up opens.
        recyle.adapter = mSelectOtherAdapter
        // Each call replaces the stored window, so f() in the item click listener acts on the most
        // recently opened pop-up.
        otherPassengerPopWindow = PopWindow.Builder(this)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false).d(feedback_popupmenu_layout)
            .h(false).g(com.jdpaysdk.author.R.color.transparent)
            .f()
        otherPassengerPopWindow?.t()
        // 弹窗关闭事件
        iv_close.setOnClickListener { otherPassengerPopWindow?.f() }
    }

}
