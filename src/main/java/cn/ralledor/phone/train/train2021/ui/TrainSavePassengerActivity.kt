/*
 * Shows and edits one train passenger's details, then hands picking, photos and sharing to other
 * screens. initData2 binds the view model, registers radio-group, focus and click handlers, and
 * loads the passenger and schedule from the launching intent. Clicks come into setListenerAction,
 * which either opens a date picker or help page, or starts a picker or camera activity whose
 * answer returns through onActivityResult under the request codes in the companion object. Every
 * picked value is written into view-model fields. Most of them are LiveData updated with
 * postValue. The view model does the loading, saving, photo upload and delete check.
 */
package cn.ralledor.phone.train.train2021.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import app.config.ApiEndpoints
import app.feature.WebNavigator
import app.misc.ActivityStackManager
import app.share.WxShareUtils
import app.text.ClickableLinkSpan
import session.SessionStore
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.CommonUtils
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.KeyboardUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.app.view.pickerview.TimePickerView
import cn.ralledor.phone.coach.festicity.bean.WxShareBean
import cn.ralledor.phone.coach.ticket.view.TakePhotosExamplesDialog
import cn.ralledor.phone.databinding.ActivityTrainSavePassengerBinding
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.viewModel.TrainSavePassengerViewModel
import cn.ralledor.phone.user.bean.Passportcountry
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import com.zyq.easypermission.bean.PermissionAlertInfo
import permission.PermissionCallback
import permission.PermissionRequest
import java.io.File
import java.util.Calendar

class TrainSavePassengerActivity : BaseDbVmActivity<ActivityTrainSavePassengerBinding, TrainSavePassengerViewModel>(TrainSavePassengerViewModel::class.java) {

    /**
     * Request codes shared between the calls that start an action and the callbacks that match its
     * result. The first three are used with startActivityForResult and checked in
     * onActivityResult. CAMERA_PERMISSIONS_REQUEST_CODE is only passed to PermissionRequest.
     */
    companion object {
        const val CHOOSE_CARDTYPE_REQUEST_CODE = 102
        const val CHOOSE_PASSPORT_REQUEST_CODE = 103
        const val TO_CAMERA_REQUEST_CODE = 104
        const val CAMERA_PERMISSIONS_REQUEST_CODE = 1105
    }

    /**
     * Setup runs in a fixed order: set the layout, give the binding its view model, attach
     * listeners and observers, and only then read the intent. The radio-group listeners and the
     * dataReady observer are therefore in place before loadPassenger runs.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_save_passenger)
        bindViewModel()
        bindEvents()
        loadIntentData()
    }

    private fun bindViewModel() {
        mDataBinding.setViewModel(viewModel)
        // Each id listed here is dispatched to setListenerAction below, which switches on the same
        // ids. A new clickable row needs both this list and a branch there.
        listenToClicks(R.id.layout_reserve_confirm_add_birthday, R.id.layout_reserve_confirm_add_card_type, R.id.layout_reserve_confirm_add_cardcountry, R.id.layout_reserve_confirm_add_cardtype, R.id.layout_reserve_confirm_add_uploadidcard, R.id.train_reserve_confirm_invite_friends, R.id.tv_qiaodong_buy, R.id.towait_order)
    }

    private fun bindEvents() {

        // Maps the checked person-type button to a PersonType value. The child, student and
        // disabled-army cases also set the explanation title and load a matching hint image. The
        // adult case changes only personType2, so the title and image from an earlier choice are
        // left as they were.
        mDataBinding.rgPersonType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                mDataBinding.rbAdult.id -> {
                    viewModel.personType2.postValue(TrainPassenger.PersonType.ADULT.value)
                }
                mDataBinding.rbChild.id -> {
                    viewModel.personType2.postValue(TrainPassenger.PersonType.CHILD.value)
                    viewModel.displayText.set("儿童票购票说明")
                    loadHintImage(mDataBinding.ivChildBuyTicketHint, ApiEndpoints.baseUrl + "/public/www/train/appimages/train-childticket-explain.png")

                }
                mDataBinding.rbStudent.id -> {
                    viewModel.personType2.postValue(TrainPassenger.PersonType.STUDENT.value)
                    viewModel.displayText.set("学生票购票说明")
                    loadHintImage(mDataBinding.ivChildBuyTicketHint, ApiEndpoints.baseUrl + "/public/www/train/appimages/train-studentticket-explain.png")

                }
                mDataBinding.rbDisabledArmy.id -> {
                    viewModel.personType2.postValue(TrainPassenger.PersonType.DISABLED_ARMY.value)
                    viewModel.displayText.set("残军票购票说明")
                    loadHintImage(mDataBinding.ivChildBuyTicketHint, ApiEndpoints.baseUrl + "/public/www/train/appimages/train-armyticket-explain.png")

                }
            }
        }

        // Sex is stored as 0 for the male button and 1 for the female button.
        mDataBinding.rgSex.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                mDataBinding.rbMale.id -> viewModel.sex.postValue((0))
                mDataBinding.rbFemale.id -> viewModel.sex.postValue((1))
            }
        })

        // Each time dataReady emits, focus is cleared from the name, card number and phone inputs.
        // This is posted 100 ms later on the content layout, so it runs on the UI thread after
        // that delay and not inside the observer call.
        viewModel.dataReady.observe(this) {
            mDataBinding.layoutContent.postDelayed({
                mDataBinding.etName.clearFocus()
                mDataBinding.etCardNo.clearFocus()
                mDataBinding.etPhone.clearFocus()
            }, 100)

        }

    }

    /**
     * preload() only fetches the image into Glide's cache and has no view target. The
     * ImageLoadListener is what actually puts the loaded drawable into imageView, so without it
     * nothing would be shown.
     */
    private fun loadHintImage(imageView: ImageView, imageUrl: String) {
        Glide.with(this)
            .load(imageUrl)
            .listener(ImageLoadListener(imageView))
            .preload()
    }

    /**
     * Both callbacks return false, so Glide carries on with its normal handling. On failure the
     * ImageView is left untouched and keeps whatever image it had.
     */
    private class ImageLoadListener(private val imageView: ImageView) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            imageView.setImageDrawable(resource)
            return false
        }
    }

    private fun loadIntentData() {
        // Extras read here: "trainData" for the schedule, "pagefororder" for checkedFlag (default
        // false), "passenger" for the passenger being edited (may be null), and "isaddpassenger"
        // for readOnly. "buywaytype" must hold a BuyWayType, because the cast is non-null.
        viewModel.trainData.value = intent.getParcelableExtra("trainData")
        viewModel.checkedFlag.set(intent.getBooleanExtra("pagefororder", false))
        viewModel.passenger.value = intent.getSerializableExtra("passenger") as TrainPassenger?
        viewModel.readOnly.value = intent.getBooleanExtra("isaddpassenger", false)
        val buyWayType = intent.getSerializableExtra("buywaytype") as TrainPassenger.BuyWayType
        viewModel.buyWayType = buyWayType
        // loadPassenger runs after buyWayType and the passenger are set. The title choice below
        // reads readOnly and userSelf only after that call.
        viewModel.loadPassenger()

        // 设置标题
        if (viewModel.readOnly.value!!) {
            // Three titles: "add" when readOnly is true, plain "edit" when userSelf is true,
            // otherwise "edit" with a delete icon on the right. That right button is handled by
            // onRightButtonClick.
            setTitle("添加乘客")
        } else if (viewModel.userSelf.get()!!) {
            setTitle("编辑乘客")
        } else {
            setTitleBarDrawables("编辑乘客", R.drawable.icon_del_train1, R.drawable.shape_text_thin)
        }
    }

    /**
     * Birthday picker that shows year, month and day only, as set by the boolean array below. The
     * selectable range runs from January 1 a hundred years ago up to today. For example, in year Y
     * the range is Y-100-01-01 to today. The wheel opens on the stored birthday, or on today when
     * none is set.
     */
    private fun showBirthdayPicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 here means January.
        selectedDate.set(startDate.get(Calendar.YEAR) - 100, 0, 1)
        val pickView = TimePickerView.Builder(this) { date, _ ->
            val datetime = DateUtils.formatDate(date, null)
            viewModel.birthday.postValue(datetime)


        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelColor(resources.getColor(R.color.base_color_third))
            .setSubmitColor(resources.getColor(R.color.base_color_main_orange))
            .isCenterLabel(false)
            .setRangDate(selectedDate, startDate)
            .build()

        val datetime = viewModel.birthday.value
        val birthday = if (StringUtils.isEmpty(datetime)) Calendar.getInstance() else DateUtils.getOneCalendar(datetime)
        pickView.setDate(birthday)
        pickView.show()
    }

    /**
     * Picker for the card's validity date. The range is January 1 fifty years back to December 31
     * fifty years ahead. Month 11 is December in Calendar's zero-based months. The wheel opens on
     * the stored validDate, or on today.
     */
    private fun showValidDatePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        selectedDate.set(Calendar.getInstance().get(Calendar.YEAR) - 50, 0, 1)
        startDate.set(Calendar.getInstance().get(Calendar.YEAR) + 50, 11, 31)
        val pickView = TimePickerView.Builder(this) { date, _ ->
            val datetime = DateUtils.formatDate(date, null)
            viewModel.validDate.postValue(datetime)
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelColor(resources.getColor(R.color.base_color_third))
            .setSubmitColor(resources.getColor(R.color.base_color_main_orange))
            .isCenterLabel(false)
            .setRangDate(selectedDate, startDate)
            .build()

        val datetime = viewModel.validDate.value
        val validDate = if (StringUtils.isEmpty(datetime)) Calendar.getInstance() else DateUtils.getOneCalendar(datetime)
        pickView.setDate(validDate)
        pickView.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, including a cancelled camera or picker, are ignored for
        // every request code.
        if (resultCode != Activity.RESULT_OK) return

        if (CHOOSE_CARDTYPE_REQUEST_CODE == requestCode) { // 证件选择
            if (data == null) return
            val cardType = data.getStringExtra("currentType")
            // 修改证件类型
            viewModel.cardType = cardType
            viewModel.refreshRequirements()
        } else if (CHOOSE_PASSPORT_REQUEST_CODE == requestCode) { // 护照地区选择
            if (data == null) return
            val js = data.getStringExtra("setjsdata")
            // The region picker returns one JSON string under "setjsdata". It is parsed into
            // Passportcountry for the display name, the code and the whole object. A null extra
            // becomes an empty string before parsing.
            viewModel.countryName.postValue(JsonUtils.fromJson(StringUtils.nullToEmpty(js), Passportcountry::class.java).showName)
            viewModel.countryCode.postValue(JsonUtils.fromJson(StringUtils.nullToEmpty(js), Passportcountry::class.java).code)
            viewModel.passportCountry.postValue(JsonUtils.fromJson(StringUtils.nullToEmpty(js), Passportcountry::class.java))
        } else if (TO_CAMERA_REQUEST_CODE == requestCode) { // 照片
            // The camera was told to write to this fixed file through EXTRA_OUTPUT in
            // openCameraAfterPermission, so the result intent is not read. The file name must stay
            // the same in both places.
            val file = File(externalCacheDir, "IDcard.jpg")
            viewModel.uploadCardPhoto(file)
        } else if (10000 == requestCode) {
            // For request codes 10000 and 999, a successful result is passed back to this screen's
            // caller with RESULT_OK and the screen closes.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (999 == requestCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }


    }

    /**
     * Shows a pop-up explaining the name field, with a title and an image loaded from the server.
     * The close button's handler is attached after popWindow is built, because it needs that
     * reference.
     */
    fun showNameInputExplain(v: View) {
        val root = View.inflate(this, R.layout.train_reserve_confirm_item_name_explain_layout, null)
        val closeButton = root.findViewById<ImageView>(R.id.train_reserve_confirm_item_image_close)
        root.findViewById<TextView>(R.id.train_reserve_confirm_item_title).text = "姓名说明"
        val imageBackground = root.findViewById<ImageView>(R.id.train_reserve_confirm_item_passengerhint)
        Glide.with(mContext).load(ApiEndpoints.baseUrl + "/public/www/train/appimages/train-name-explain.png").into(imageBackground)
        val popWindow = PopWindow.a_2(this)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(root)
            .h(false)
            .g(com.jdpaysdk.author.R.color.transparent).f()
        popWindow.t()
        closeButton.setOnClickListener {
            popWindow.f()
        }


    }

    fun showNopapersChildExplain(v: View) {
        val root = View.inflate(this, R.layout.train_reserve_confirm_item_nochildidcard_explain, null)
        val closeButton = root.findViewById<ImageView>(R.id.train_reserve_confirm_item_image_close)
        val titleTextView = root.findViewById<TextView>(R.id.train_reserve_confirm_item_title_name)
        val imageBackground = root.findViewById<ImageView>(R.id.train_reserve_confirm_item_passengerhint)
        val knowableButton = root.findViewById<Button>(R.id.train_reserve_confirm_btn_knowable)

        // The phrase in point1 also appears inside title. The span builder colours that phrase
        // within the full text set on titleTextView.
        val title = StringUtils.nullToEmpty("儿童票可用成人证件购票，请至填写订单页-点击添加儿童，即可免填儿童证件。如下图：")
        val point1 = StringUtils.nullToEmpty("填写订单页-点击添加儿童，")
        ClickableLinkSpan.SpanBuilder()
            .addSpan(point1, ClickableLinkSpan(ColorUtil.parseColorSafe("#fa9520"), false, null))
            .apply(titleTextView, title)
        Glide.with(mContext).load(ApiEndpoints.baseUrl + "/public/www/train/appimages/train-nochildidcard-explain.png").into(imageBackground)
        val popWindow = PopWindow.a_2(this)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(root)
            .h(false)
            .g(com.jdpaysdk.author.R.color.transparent).f()
        popWindow.t()
        closeButton.setOnClickListener {
            popWindow.f()
        }

        knowableButton.setOnClickListener {
            // The "got it" button calls finishActivities(2) on the activity stack manager.
            ActivityStackManager.getInstance().finishActivities(2)
        }
    }

    /**
     * Chooses the help page slide from the current person type: 5 for child, 4 for student, 9 for
     * disabled army. Adult, any other value, or a null value opens the page without a slide
     * parameter.
     */
    fun showStudentChildExplain(v: View) {
        val personType: Int? = viewModel.personType2?.value
        val url: String = when (personType) {
            TrainPassenger.PersonType.CHILD.value -> "/public/www/train/help/buyticketneedknow.html?activeslide=5"
            TrainPassenger.PersonType.STUDENT.value -> "/public/www/train/help/buyticketneedknow.html?activeslide=4"
            TrainPassenger.PersonType.DISABLED_ARMY.value -> "/public/www/train/help/buyticketneedknow.html?activeslide=9"
            else -> "/public/www/train/help/buyticketneedknow.html"
        }
        WebNavigator(v.context)
            .setUrl(ApiEndpoints.baseUrl + url)
            .open()
    }

    /**
     * 请求拍照权限
     */
    private fun requestCameraPermission() {
        val title = mContext.getString(R.string.permission_request_hint)
        val content = mContext.getString(R.string.permission_take_photo_access)
        PermissionRequest.create()
            .context(mContext)
            .alertInfo(PermissionAlertInfo(title, content))
            .requestCode(CAMERA_PERMISSIONS_REQUEST_CODE)
            .permission(Manifest.permission.CAMERA)
            .callback(object : PermissionCallback() {
                override fun onGranted(requestCode: Int) {
                    super.onGranted(requestCode)
                    openCameraAfterPermission()
                }

                override fun onDenied(requestCode: Int, permissions: List<String?>) {
                    super.onDenied(requestCode, permissions)
                    MyApplication.reportEvent("获取拍照权限失败")
                }
            }).request()

    }

    override fun setListenerAction(v: View) {
        // The soft keyboard is hidden before any click is handled, so an open input does not cover
        // a picker or a new screen.
        KeyboardUtils.hideSoftInput(mContext)

        when (v.id) {
            R.id.layout_reserve_confirm_add_birthday -> { // 生日
                // The birthday is locked only when all four hold: readOnly is false,
                // buyWayType.value is 1, the passenger's realCheckStatus is the string "0", and a
                // birthday is already stored. For example, a checked passenger with an empty
                // birthday can still pick one. The validity-date and region rows below use the
                // same rule on their own fields.
                if (viewModel.readOnly.value == false &&
                    viewModel.buyWayType.value == 1 &&
                    "0" == viewModel.passenger.value?.realCheckStatus &&
                    StringUtils.isNotEmpty(viewModel.passenger.value?.birthday)
                ) {
                    // 不可修改时直接返回
                    return
                }
                showBirthdayPicker()
            }
            R.id.layout_reserve_confirm_add_card_type -> { // 证件有效期
                if (viewModel.readOnly.value == false &&
                    viewModel.buyWayType.value == 1 &&
                    "0" == viewModel.passenger.value?.realCheckStatus &&
                    StringUtils.isNotEmpty(viewModel.passenger.value?.gatValidDateEnd)
                ) {
                    // 不可修改时直接返回
                    return
                }

                showValidDatePicker()
            }
            R.id.layout_reserve_confirm_add_cardcountry -> { // 护照地区
                if (viewModel.readOnly.value == false &&
                    viewModel.buyWayType.value == 1 &&
                    "0" == viewModel.passenger.value?.realCheckStatus &&
                    StringUtils.isNotEmpty(viewModel.passenger.value?.countryName)
                ) {
                    return
                }
                // 地区
                val intent = Intent(this, ChoiceRegionAcitivity::class.java)
                    .putExtra("countryname", JsonUtils.toJson(viewModel.passportCountry.value))
                // The current passportCountry is sent to the region picker as JSON. The pick
                // returns under CHOOSE_PASSPORT_REQUEST_CODE.
                startActivityForResult(intent, CHOOSE_PASSPORT_REQUEST_CODE)
            }
            R.id.layout_reserve_confirm_add_cardtype -> {
                val value = viewModel.passenger.value;
                if (value != null) {
                    // The card type can't be changed when the passenger's checkStatus is 0. It can
                    // be changed when there is no passenger yet, as when adding one.
                    if (value.checkStatus == 0) {
                        return
                    }
                }
                val intent = Intent(this, ChoiceCardTypeActivity::class.java)
                intent.putExtra("currentType", viewModel.cardType)
                intent.putExtra("trainType", true)
                startActivityForResult(intent, CHOOSE_CARDTYPE_REQUEST_CODE)
                // The slide animation is set right after the activity start, so it applies to that
                // transition.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
            }
            R.id.layout_reserve_confirm_add_uploadidcard -> { // 上传照片
                // Scanning is offered only when the cardType string contains "1". A null cardType
                // also takes the reporting branch, because the safe call gives null, which is not
                // true.
                if (viewModel.cardType?.contains("1") != true) {
                    MyApplication.reportEvent("仅支持身份证扫描")
                } else {
                    showTakePhotoExamples()

                }

            }
            R.id.train_reserve_confirm_invite_friends -> {//拼单
                shareInviteFriends()
            }

            R.id.tv_qiaodong_buy -> {
                WebNavigator(v.context)
                    .setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html")
                    .addParam("activeslide", "6")
                    .open()
            }
            // Opens the same help page and slide 6 as the tv_qiaodong_buy row.
            R.id.towait_order -> {
                WebNavigator(v.context)
                    .setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html")
                    .addParam("activeslide", "6")
                    .open()
            }
        }
    }

    private fun showTakePhotoExamples() {
        val dialog = TakePhotosExamplesDialog(mContext)
        dialog.show()
        // The button is looked up after show(), once the dialog's content view is in place.
        // Dismissing the examples leads to the camera permission request.
        dialog.findViewById<Button>(R.id.takephotosexamples_know).setOnClickListener {
            dialog.dismiss()
            requestCameraPermission()
        }
    }

    /**
     * 调用相机拍照，照片保存到缓存目录
     */
    private fun openCameraAfterPermission() {
        // Creates the cache folder if it is missing, so the camera app can write IDcard.jpg there.
        val path = File(externalCacheDir, "IDcard.jpg")
        if (!path.parentFile.exists()) {
            path.parentFile.mkdirs()
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, CommonUtils.fileProviderAuthority, path))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(path))
        }

        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("orientation", 0)
        startActivityForResult(intent, TO_CAMERA_REQUEST_CODE)
    }

    /**
     * Handles the title bar's right button, the delete icon shown when editing another passenger.
     * It shows a confirmation with the passenger's name. Only the confirm action has a handler,
     * which calls checkPassenger. Cancel has no handler.
     */
    override fun onRightButtonClick(view: TextView?) {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j("确定要删除乘客“${viewModel.name.value}”吗?")
            .h(true)
            .a(PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left))
            .a(PopItemAction("确定", PopItemAction.PopItemStyle.Bottom_Right) {
                viewModel.checkPassenger()
            }).p()
    }

    /**
     * Builds the mini-program path for a trip-invite share as a query string. buyWayType and
     * showSchedule are always added. The six schedule fields are added only when checkedFlag is
     * true and trainData is not null. Example with the flag off:
     * "...?buyWayType=1&showSchedule=false&contactname=...&clienttoken=...". The contact name and
     * client token come from the current session.
     */
    fun shareInviteFriends() {
        val builder = StringBuilder()
        builder.append("train/pages/ticket/invitefriends-applyorder/invitefriends-applyorder?")
        builder.append("buyWayType=" + viewModel.buyWayType.value)
        builder.append("&showSchedule=" + viewModel.checkedFlag.get())
        if (viewModel.checkedFlag.get()) {
            val scheduleData = viewModel.trainData.value
            if (scheduleData != null) {
                builder.append("&deptime=" + scheduleData.wholeDepartTimeTamp)
                builder.append("&arrtime=" + scheduleData.wholeArriveTimeTamp)
                builder.append("&fromstation=" + scheduleData.departStation)
                builder.append("&tostation=" + scheduleData.arriveStation)
                builder.append("&timeCost=" + scheduleData.costTime)
                builder.append("&trainno=" + scheduleData.trainNo)
            }

        }
        builder.append("&contactname=" + SessionStore.getInstance().vipUser.realname)
            .append("&clienttoken=" + SessionStore.getInstance().clientToken)
        // The share payload holds a fixed title, the mini-program path built above and a fixed
        // cover image. WxShareUtils sends it to WeChat.
        val wxShareBean = WxShareBean()
        wxShareBean.title = "快来加入行程，我来帮你买票"
        wxShareBean.minipath = builder.toString()
        wxShareBean.imageurl = "https://www.ticketapp.example/files/group1/M00/07/86/CgoB7l886myAaAj1AAA30Fq-9jM346.png"

        WxShareUtils.shareToWeChat(mContext, wxShareBean)
    }


}
