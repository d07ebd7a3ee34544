/*
 * Adds or edits one passenger for a transfer order. Intent extras are loaded into the view model,
 * which fills the bound form. Radio groups, pickers and child screens write their results back
 * into the view model's LiveData. Child screens and the camera use request codes 102 (card type),
 * 103 (region) and 104 (camera), and onActivityResult routes each result back by its code. ID
 * scanning runs in a fixed order: example dialog, permission tip, permission request, camera, then
 * upload of the captured file.
 */
package cn.ralledor.phone.transfer.ui

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import app.config.ApiEndpoints
import app.misc.ActivityStackManager
import app.feature.WebNavigator
import app.share.WxShareUtils
import app.text.ClickableLinkSpan
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.CommonUtils
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.KeyboardUtils
import cn.ralledor.phone.app.util.PermissionHelper
import cn.ralledor.phone.app.util.PermissionManager
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.app.view.pickerview.TimePickerView
import cn.ralledor.phone.coach.festicity.bean.WxShareBean
import cn.ralledor.phone.coach.ticket.view.TakePhotosExamplesDialog
import cn.ralledor.phone.databinding.ActivityTransferSavePassengerBinding
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean
import cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel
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
import session.SessionStore
import java.io.File
import java.util.Calendar

class TransferSavePassengerActivity :
    BaseDbVmActivity<ActivityTransferSavePassengerBinding, TransferSavePassengerViewModel>(
        TransferSavePassengerViewModel::class.java
    ) {


    /**
     * The view model is attached and the listeners are registered before loadIntentData runs. That
     * way the values filled from the intent reach views that are already bound and watched.
     */
    override fun initData2(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_transfer_save_passenger)
        //数据绑定
        bindViewModel()
        //设置监听
        bindListeners()
        //初始化数据
        loadIntentData()


    }

    private fun bindViewModel() {
        binding.setVm(viewModel)
    }

    private fun bindListeners() {
        //监听乘客类型改变
        binding.rgPersonType.setOnCheckedChangeListener { _, checkedId ->

            if (checkedId == binding.rbAdult.id) {
                // postValue hands the value to the main thread later, so personType.value may
                // still hold the old type right after this call. The adult branch only changes the
                // type and leaves the hint text and image as they are.
                viewModel.personType.postValue(TrainPassenger.PersonType.ADULT.value)
            } else if (checkedId == binding.rbChild.id) {
                viewModel.personType.postValue(TrainPassenger.PersonType.CHILD.value)
                // Each non-adult type sets its own heading ("child", "student" or "disabled-army"
                // ticket purchase notes) and loads a matching explanation image into the same
                // ImageView.
                viewModel.displayText.set("儿童票购票说明")
                loadHintImage(
                    binding.ivChildBuyTicketHint,
                    ApiEndpoints.baseUrl + "/public/www/train/appimages/train-childticket-explain.png"
                )
            } else if (checkedId == binding.rbStudent.id) {
                viewModel.personType.postValue(TrainPassenger.PersonType.STUDENT.value)
                viewModel.displayText.set("学生票购票说明")
                loadHintImage(
                    binding.ivChildBuyTicketHint,
                    ApiEndpoints.baseUrl + "/public/www/train/appimages/train-studentticket-explain.png"
                )
            } else if (checkedId == binding.rbDisabledArmy.id) {
                viewModel.personType.postValue(TrainPassenger.PersonType.DISABLED_ARMY.value)
                viewModel.displayText.set("残军票购票说明")
                loadHintImage(
                    binding.ivChildBuyTicketHint,
                    ApiEndpoints.baseUrl + "/public/www/train/appimages/train-armyticket-explain.png"
                )
            }
        }
        binding.rgSex.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == binding.rbMale.id) {
                // Sex is stored as 0 for the male button and 1 for the female button; any other
                // checked id leaves it unchanged.
                viewModel.sex.postValue(0)
            } else if (checkedId == binding.rbFemale.id) {
                viewModel.sex.postValue(1)
            }
        }
        //清除输入框焦点
        viewModel.ready.observe(this) {
            binding.rootLayout.postDelayed({
                binding.etName.clearFocus()
                binding.etIdNo.clearFocus()
                binding.etPhone.clearFocus()
            }, 100)

        }
    }


    /**
     * ImageView的Glide监听器实现类
     * 用于处理图片加载结果
     */
    private class GlideImageListener(private val imageView: ImageView) : RequestListener<Drawable> {

        /**
         * Sets the drawable on the view itself and returns false, so Glide still goes on to
         * deliver the resource to the target as well.
         */
        override fun onResourceReady(
            drawable: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            imageView.setImageDrawable(drawable)
            return false
        }

        /**
         * Returning false leaves failure handling to Glide's normal path; this listener does
         * nothing extra on error.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * 加载提示图片的通用方法
     */
    private fun loadHintImage(imageView: ImageView, url: String) {
        // Glide.with(this) ties the request to this activity's lifecycle, so it is dropped when
        // the activity is destroyed.
        Glide.with(this)
            .load(url)
            .listener(GlideImageListener(imageView))
            .into(imageView)
    }

    /**
     * 加载Intent数据
     */
    private fun loadIntentData() {
        // The string template turns a missing "totaltime" extra into the text "null" rather than
        // an empty tag; the value is later sent as timeCost in the invite path.
        viewModel.passengerTag = "${intent.getStringExtra("totaltime")}"
        // The cast is non-null, so the caller must pass a TransferApplyOrderBean under
        // "applyOrderBean"; a missing extra throws here.
        viewModel.applyOrder =
            intent.getSerializableExtra("applyOrderBean") as TransferApplyOrderBean
        viewModel.userSelf.set(intent.getBooleanExtra("pagefororder", false))
        // The passenger extra may be absent, which is the add-new case; the nullable cast keeps
        // that as null.
        viewModel.passenger.value =
            intent.getSerializableExtra("passenger") as TrainPassenger?
        viewModel.isNew.value =
            (intent.getBooleanExtra("isaddpassenger", false))
        // The buy-way type is required as well: a missing "buywaytype" extra fails the non-null
        // cast.
        viewModel.buyWayType =
            (intent.getSerializableExtra("buywaytype") as TrainPassenger.BuyWayType)
            // This runs only after every extra above is stored, because filling the form depends
            // on the passenger, the isNew flag and the buy-way type together.
            viewModel.fillPassengerInfo()

        // isNew was assigned just above from a Boolean extra with a default, so the !! cannot meet
        // null here.
        if (viewModel.isNew.value!!) {
            setTitle("添加乘客")
        } else {
            // An existing passenger whose selectedFlag is true gets a plain title. Otherwise the
            // title bar also shows a delete icon, whose tap goes to onRightButtonClick.
            if (viewModel.selectedFlag.get()!!) {
                setTitle("编辑乘客")
            } else {
                setTitleBarDrawables("编辑乘客", R.drawable.back, R.drawable.delete_red)
            }
        }
    }


    override fun setListenerAction(view: View) {
        // The soft keyboard is hidden before any click is handled, so pickers and popups are not
        // covered by it.
        KeyboardUtils.hideSoftInput(mContext)
        when (view.id) {

            R.id.scan_btn -> {

                // A null coachCardType counts as unsupported: the safe call yields null, which is
                // not true. Scanning is offered only when the card type contains "1"; otherwise a
                // message is reported and nothing opens.
                if (viewModel.coachCardType?.contains("1") != true) {
                    MyApplication.reportEvent("仅支持身份证扫描")

                    return
                }
                showTakePhotoDialog()
            }
            R.id.ll_explain -> {
                // Both explanation links open the same help page with activeslide=6.
                WebNavigator(view.context)
                    .setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html")
                    .addParam("activeslide", "6")
                    .open()
            }
            R.id.tv_idNo_explain -> {
                WebNavigator(view.context)
                    .setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html")
                    .addParam("activeslide", "6")
                    .open()
            }
            R.id.btn_savepassenger -> {
                // The save button does not save locally; it builds and shares the invite
                // mini-program link.
                shareInviteMiniProgram();
            }
            R.id.birthday_et -> {
                // The field is locked only when all four conditions hold: an existing passenger,
                // buyWayType 1, realCheckStatus "0" and a non-empty stored birthday. A new
                // passenger, or one with no birthday yet, can always open the picker.
                if (viewModel.isNew.value == false && viewModel.buyWayType.value == 1 && viewModel.passenger.value?.realCheckStatus == "0" && StringUtils.isNotEmpty(
                        viewModel.passenger.value?.birthday
                    )
                ) {
                    return
                }
                showBirthdayPicker()
            }
            R.id.validDate -> {
                // This is the same lock rule as for the birthday, but it checks the stored
                // document expiry date (gatValidDateEnd).
                if (viewModel.isNew.value == false && viewModel.buyWayType.value == 1 && viewModel.passenger.value?.realCheckStatus == "0" && StringUtils.isNotEmpty(
                        viewModel.passenger.value?.gatValidDateEnd
                    )
                ) {
                    return
                }
                showValidDatePicker()
            }
            R.id.country_tv -> {
                // This is the same lock rule again, keyed on the stored country name.
                if (viewModel.isNew.value == false && viewModel.buyWayType.value == 1 && viewModel.passenger.value?.realCheckStatus == "0" && StringUtils.isNotEmpty(
                        viewModel.passenger.value?.countryName
                    )
                ) {
                    return
                }
                // The current passport country is passed as JSON so the region screen can show it
                // as selected. The choice comes back under request code 103.
                val intent = Intent(
                    this,
                    ChoiceRegionAcitivity::class.java
                ).putExtra("countryname", JsonUtils.toJson(viewModel.passportCountry.value))

                startActivityForResult(intent, 103)
            }
            R.id.select_type -> {
                val passenger = viewModel.passenger.value
                // Card type cannot be changed when checkStatus is 0. A null passenger, as when
                // adding one, passes through.
                if (passenger?.checkStatus == 0) {
                    return
                }

                val intent = Intent(
                    this,
                    ChoiceCardTypeActivity::class.java
                )
                // The current type goes out as "currentType" and comes back under the same key
                // with request code 102.
                intent.putExtra("currentType", viewModel.coachCardType)
                intent.putExtra("trainType", true)
                startActivityForResult(intent, 102)
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }


    /**
     * 显示姓名输入说明弹窗
     */
    fun showNameInputExplain(view: View) {
        // Builds the name-explanation popup from its layout and loads its example image from the
        // server.
        val contentView = View.inflate(this, R.layout.dialog_name_explain_layout, null)
        val img_clear = contentView.findViewById<ImageView>(R.id.img_clear)
        val tv_help = contentView.findViewById<TextView>(R.id.tv_help)
        tv_help.text = "姓名说明"
        val trainPic = contentView.findViewById<ImageView>(R.id.train_pic)
        Glide.with(mContext).load(ApiEndpoints.baseUrl + "/public/www/train/appimages/train-name-explain.png")
            .into(trainPic)
        val popWindow = PopWindow.a_2(this)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(contentView)
            .h(false)
            .g(com.jdpaysdk.author.R.color.transparent)
            .f()
        popWindow.t()
        img_clear.setOnClickListener {
            popWindow.f()
        }
    }

    /**
     * 显示无证儿童说明弹窗
     */
    fun showNopapersChildExplain(view: View) {
        val contentView = View.inflate(this, R.layout.dialog_nochild_explain_layout, null)
        val img_clear = contentView.findViewById<ImageView>(R.id.img_clear)
        val tv_content1 = contentView.findViewById<TextView>(R.id.tv_content1)
        val trainPic = contentView.findViewById<ImageView>(R.id.train_pic)
        val btn_nochild = contentView.findViewById<Button>(R.id.btn_nochild)
        // The sentence that directs users to the order page's add-child option. The span builder
        // below colours the substring "fill order page - tap add child," in orange without a click
        // action.
        val spannableString = StringUtils.nullToEmpty("儿童票可用成人证件购票，请至填写订单页-点击添加儿童，即可免填儿童证件。如下图：")
        ClickableLinkSpan.SpanBuilder()
            .addSpan(
                StringUtils.nullToEmpty("填写订单页-点击添加儿童，"),
                ClickableLinkSpan(ColorUtil.parseColorSafe("#fa9520"), false, null)
            )
            .apply(tv_content1, spannableString)
        // The example image shows adding a child from the order page; it loads asynchronously into
        // the popup.
        Glide.with(mContext).load(ApiEndpoints.baseUrl + "/public/www/train/appimages/train-nochildidcard-explain.png")
            .into(trainPic)
        val popWindow = PopWindow.a_2(this)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(contentView)
            .h(false)
            .g(com.jdpaysdk.author.R.color.transparent)
            .f()
        popWindow.t()
        img_clear.setOnClickListener({
            popWindow.f()
        })
        btn_nochild.setOnClickListener {
            // The popup's button closes activities through the stack manager with an argument of
            // 2, rather than only closing the popup.
            ActivityStackManager.getInstance().finishActivities(2)
        }
    }

    /**
     * 打开
     * 学生票/儿童票/残军票
     * 购票须知页面
     */
    fun showStudentChildExplain(view: View) {
        // Picks the help-page slide from the current person type: child goes to 5, student to 4
        // and disabled army to 9. Adult or a null type opens the page with no slide.
        val personType = viewModel.personType.value
        var url = ""
        url = if (personType == TrainPassenger.PersonType.CHILD.value) {
            "/public/www/train/help/buyticketneedknow.html?activeslide=5"
        } else if (personType == TrainPassenger.PersonType.STUDENT.value) {
            "/public/www/train/help/buyticketneedknow.html?activeslide=4"
        } else if (personType == TrainPassenger.PersonType.DISABLED_ARMY.value) {
            "/public/www/train/help/buyticketneedknow.html?activeslide=9"
        } else {
            "/public/www/train/help/buyticketneedknow.html"
        }
        WebNavigator(view.context)
            .setUrl(ApiEndpoints.baseUrl + url)
            .open()
    }

    /**
     * 显示出生日期选择器
     */
    private fun showBirthdayPicker() {
        // The birthday range runs from January 1 of the year 100 years before now up to this
        // moment, so future dates cannot be chosen.
        val startYear = Calendar.getInstance().apply {
            set(get(Calendar.YEAR) - 100, Calendar.JANUARY, 1)
        }
        val endYear = Calendar.getInstance()

        // The confirm callback formats the chosen date and posts it to viewModel.birthday, which
        // is the same value read below to preselect the picker.
        val pvTime = TimePickerView.Builder(this) { date, _ ->
            val value = DateUtils.formatDate(date, null)
            viewModel.birthday.postValue(value)
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelColor(resources.getColor(R.color.gray1))
            .setSubmitColor(resources.getColor(R.color.orange))
            .isCenterLabel(false)
            .setRangDate(startYear, endYear)
            .build()

        // The picker opens on the saved birthday if there is one, otherwise on today.
        // getOneCalendar parses the stored date string.
        val currentBirthday = viewModel.birthday.value
        val selectedDate = if (StringUtils.isEmpty(currentBirthday)) {
            Calendar.getInstance()
        } else {
            DateUtils.getOneCalendar(currentBirthday)
        }
        pvTime.setDate(selectedDate)
        pvTime.show()
    }

    /**
     * 显示证件有效期选择器
     */
    private fun showValidDatePicker() {
        // The validity range is wider than for birthdays: from January 1 fifty years back to
        // December 31 fifty years ahead, because expiry dates lie in the future.
        val startYear = Calendar.getInstance().apply {
            set(get(Calendar.YEAR) - 50, Calendar.JANUARY, 1)
        }
        val endYear = Calendar.getInstance().apply {
            set(get(Calendar.YEAR) + 50, Calendar.DECEMBER, 31)
        }

        // The chosen date is posted to validDateEnd and becomes the preselected date the next time
        // the picker opens.
        val pvTime = TimePickerView.Builder(this) { date, _ ->
            val value = DateUtils.formatDate(date, null)
            viewModel.validDateEnd.postValue(value)
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelColor(resources.getColor(R.color.gray1))
            .setSubmitColor(resources.getColor(R.color.orange))
            .isCenterLabel(false)
            .setRangDate(startYear, endYear)
            .build()

        val currentValidDate = viewModel.validDateEnd.value
        val selectedDate = if (StringUtils.isEmpty(currentValidDate)) {
            Calendar.getInstance()
        } else {
            DateUtils.getOneCalendar(currentValidDate)
        }
        pvTime.setDate(selectedDate)
        pvTime.show()
    }

    /**
     * 显示拍照示例弹窗
     */
    private fun showTakePhotoDialog() {
        // findViewById is called after show(), because a Dialog creates its content view only when
        // it is first shown.
        val photoDialog = TakePhotosExamplesDialog(mContext)
        photoDialog.show()
        val tv_takephoto = photoDialog.findViewById<Button>(R.id.tv_takephoto)
        tv_takephoto.setOnClickListener {
            photoDialog.dismiss()
            // The example dialog is closed first, so any permission tip appears over this activity
            // and not over the dialog.
            checkCameraPermission()
        }
    }

    /**
     * 检查相机权限
     */
    private fun checkCameraPermission() {
        val permissionName = PermissionManager.getPermissionName(Manifest.permission.CAMERA)

        // The explanation tip appears only once, guarded by the "camera_tip_shown" flag. After
        // that the permission is only checked, and if it is missing a failure is reported without
        // a new request.
        if (PermissionHelper.getInstance().isPermissionTipShown("camera_tip_shown")) {
            if (PermissionHelper.getInstance().hasPermission(Manifest.permission.CAMERA)) {
                launchCamera()
            } else {
                MyApplication.reportEvent("获取${permissionName}失败")
            }
        } else {
            PermissionHelper.getInstance().showPermissionTip(
                mContext,
                "相机权限说明",
                "为了使用身份证拍照识别功能，我们需要获取您的相机权限。请允许我们访问您的相机，以便您能够快速添加乘客信息。",
                "camera_tip_shown",
                permissionName,
                object : PermissionHelper.TipDialogListener {
                    override fun onConfirm() {
                        // The flag is set before the system request, so a later denial does not
                        // bring the explanation tip back.
                        PermissionHelper.getInstance().markPermissionTipShown("camera_tip_shown")
                        requestCameraPermission()
                    }

                    override fun onCancel() {
                        MyApplication.reportEvent("获取${permissionName}失败")
                    }
                })
        }
    }

    /**
     * 请求相机权限
     */
    private fun requestCameraPermission() {
        // launchCamera starts only from onGranted; a denial reports that photo recognition is
        // unavailable.
        PermissionHelper.getInstance().requestCameraPermission(
            this,
            object : PermissionHelper.PermissionCallback {
                override fun onGranted(permission: String) {
                    launchCamera()
                }

                override fun onDenied(permission: String) {
                    val permissionName = PermissionManager.getPermissionName(permission)
                    MyApplication.reportEvent("获取${permissionName}失败，无法使用拍照识别功能")
                }
            }
        )
    }

    /**
     * 启动相机
     */
    private fun launchCamera() {
        // The photo always goes to the fixed file IDcard.jpg in the external cache directory, so
        // each capture overwrites the last. Request code 104 rebuilds the same path to upload it.
        val cameraFile = File(externalCacheDir, "IDcard.jpg")
        if (!cameraFile.parentFile.exists()) {
            cameraFile.parentFile.mkdirs()
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    mContext,
                    CommonUtils.getFileProviderAuthority(),
                    cameraFile
                )
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            // Before Android N, a plain file URI is accepted by the camera app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile))
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("orientation", 0)
        startActivityForResult(intent, 104)
    }

    /**
     * Any result other than RESULT_OK is ignored for every request code, including a cancelled
     * camera capture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            102 -> {
                if (null == data) return
                // Stores the chosen card type, then recomputes which form fields are visible for
                // that type.
                val currentType = data.getStringExtra("currentType")
                viewModel.coachCardType = currentType
                viewModel.updateVisibility()
            }
            103 -> {
                if (null == data) return
                // The region screen returns its selection as JSON under "setjsdata". It is parsed
                // into the display name, the code and the whole Passportcountry object, which is
                // reused as the preselection next time.
                val countryname = data.getStringExtra("setjsdata")
                viewModel.countryName.postValue(
                    JsonUtils.fromJson(
                        StringUtils.nullToEmpty(countryname),
                        Passportcountry::class.java
                    ).showName
                )
                viewModel.countryCode.postValue(
                    JsonUtils.fromJson(
                        StringUtils.nullToEmpty(countryname),
                        Passportcountry::class.java
                    ).code
                )
                viewModel.passportCountry.postValue(
                    JsonUtils.fromJson(
                        StringUtils.nullToEmpty(countryname),
                        Passportcountry::class.java
                    )
                )
            }
            104 -> {
                // The camera writes to EXTRA_OUTPUT and returns no data Intent, so there is no
                // null check here. The file is read from the path given in launchCamera.
                val cameraFile = File(externalCacheDir, "IDcard.jpg")
                viewModel.uploadPhoto(cameraFile)
            }
            // Request codes 10000 and 999 both pass success up to the caller and close this
            // screen.
            10000 -> {
                setResult(RESULT_OK)
                finish()
            }
            999 -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * This is the delete icon set in loadIntentData. It asks for confirmation using the current
     * name, and only "confirm" calls verifyPassenger; "cancel" does nothing else.
     */
    override fun onRightButtonClick(view: TextView?) {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j("确定要删除乘客“" + viewModel.name.value + "”吗?")
            .h(true)
            .a(PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left))
            .a(PopItemAction("确定", PopItemAction.PopItemStyle.Bottom_Right) {
                viewModel.verifyPassenger()
            })
            .p()
    }


    /**
     * Builds the mini-program path from view model and session data. Departure time and station
     * come from the first journey leg and arrival from the last leg, so journeyinfo must not be
     * empty when userSelf is true. For example, buyWayType 1 with userSelf false gives
     * "...?buyWayType=1&showSchedule=false&contactname=…&clienttoken=…".
     */
    fun shareInviteMiniProgram() {
        val url = StringBuilder()
        url.append("train/pages/ticket/invitefriends-applyorder/invitefriends-applyorder?")
        url.append("buyWayType="+viewModel.buyWayType.value)
        url.append("&showSchedule="+ viewModel.userSelf.get())
        if(viewModel.userSelf.get()){

            viewModel.applyOrder?.let {
                url.append("&showSchedule=true")
                url.append("&deptime="+ it.journeyinfo.get(0).wholeDepartTimeTamp)
                url.append("&arrtime="+ it.journeyinfo.last().wholeArriveTimeTamp)
                url.append("&fromstation="+ it.journeyinfo.get(0).departurestationname)
                url.append("&tostation="+ it.journeyinfo.last().arrivalstationname)
                url.append("&timeCost="+ viewModel.passengerTag)
                url.append("&trainno=")


            }
        }
        // The contact name and client token always come from the logged-in session, whether or not
        // schedule details were added.
        url.append("&contactname=" + SessionStore.getInstance().getVipUser().realname);
        url.append("&clienttoken=" + SessionStore.getInstance().getClientToken());

        val shareBean = WxShareBean()
        shareBean.title = "快来加入行程，我来帮你买票"
        shareBean.minipath = url.toString()
        shareBean.imageurl = "https://cdn.example/files/group1/M00/07/86/CgoB7l886myAaAj1AAA30Fq-9jM346.png"
        WxShareUtils.shareToWeChat(mContext, shareBean)
    }


}
