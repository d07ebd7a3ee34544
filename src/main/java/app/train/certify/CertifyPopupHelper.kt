/*
 * Shows the verification popups for train account certification and reports the user's choice or
 * submits their input. The two public entry points hop onto the UI thread and go through a
 * dispatcher that first runs dismissAll and then picks a popup builder from the VerificationType.
 * The list-based popups (face, phone, face-and-phone, reset) only hand the chosen entry's type to
 * the OnVerifySuccessListener. The card and phone-number popups send the typed value through
 * networkService and keep the popup open to show a server error. All popups share one weakly held
 * current window, one progressDialog and one loadingState, so only the most recently shown popup
 * can be reached by dismissAll.
 */
package app.train.certify

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData

import app.config.ApiEndpoints
import app.feature.WebNavigator
import app.text.ClickableLinkSpan
import app.train.api.TrainApi

import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.CommonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.app.view.ProgressDialog
import cn.ralledor.phone.train.train2021.bean.TrainCardCertifyData
import cn.ralledor.phone.train.train2021.bean.TrainCertifyData.TrainCertifyType
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.train.train2021.tools.VerificationType

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hmy.popwindow.PopWindow
import com.noober.background.view.BLButton
import com.noober.background.view.BLConstraintLayout
import com.noober.background.view.BLTextView

import java.lang.ref.WeakReference

object CertifyPopupHelper {

    /**
     * Told the verification type the user chose in a popup (the type of the chosen entry).
     */
    fun interface OnVerifySuccessListener {
        /**
         * Each confirming click calls this once, passing the entry's type, before f() is called on
         * that popup.
         */
        fun onVerifySuccess(result: String?)
    }

    /** The Java callers reach the object under this name as well as INSTANCE. */
    @JvmField
    val instance: CertifyPopupHelper = this

    /**
     * TrainApi is built on the first read of networkService and reused for every later request.
     */
    private val serviceLazy: Lazy<TrainApi> = lazy { TrainApi() }

    val networkService: TrainApi get() = serviceLazy.value
    /**
     * Only dispatchCardVerify assigns this. The list-based flows leave whatever dialog an earlier
     * card or phone flow created.
     */
    var progressDialog: ProgressDialog? = null
        private set

    /**
     * Each show method overwrites this, so only the latest popup is tracked. Being weak, it can
     * read null once nothing else holds the window.
     */
    private var currentWindow: WeakReference<PopWindow?> = WeakReference(null)

    /**
     * Passed as the first argument to both network calls. Only the card path posts true to it
     * before its request.
     */
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    private val messageData: MutableLiveData<CharSequence> = MutableLiveData()

    /** 人脸和手机号两种认证方式选择弹窗*/
    private fun showDualAgreementDialog(activity: Activity, certifyList: List<TrainCertifyType>, agreementListener: OnVerifySuccessListener) {
        if (certifyList.isEmpty()) return
        // With fewer than two entries nothing is shown, and any entries past index 1 are ignored.
        if (certifyList.size < 2) return
        val firstItem = certifyList[0]
        val secondItem = certifyList[1]
        val popView = View.inflate(activity, R.layout.dialog_account_certify_face, null)
        val closeIcon = popView.findViewById<ImageView>(R.id.iv_dialog_close)!!
        val headerImage = popView.findViewById<ImageView>(R.id.iv_dialog_header)!!
        val accountView = popView.findViewById<TextView>(R.id.tv_account_name)!!
        val agreeCheckbox = popView.findViewById<CheckBox>(R.id.check_agreement)!!
        val firstButton = popView.findViewById<BLConstraintLayout>(R.id.btn_first_action)!!
        val secondButton = popView.findViewById<BLConstraintLayout>(R.id.btn_second_action)!!
        val accountLayout = popView.findViewById<LinearLayout>(R.id.layout_header_account)!!
        val serviceAgreement = popView.findViewById<TextView>(R.id.tv_service_agreement)!!
        val privacyPolicy = popView.findViewById<TextView>(R.id.tv_privacy_policy)!!
        // Only the first entry's accountName drives the header row. An empty name hides the whole
        // row rather than showing a blank.
        if (StringUtils.isEmpty(firstItem.accountName)) accountLayout.visibility = View.GONE
        else {
            accountLayout.visibility = View.VISIBLE
            accountView.text = firstItem.accountName
        }
        loadRoundedImage(activity, R.drawable.popup_certify_shuaxin_bg, headerImage!!)
        // Every show method repeats this same PopWindow builder chain and the t() call, six places
        // in all, so a change to how popups are built has to be made in each one.
        val win = PopWindow.a_2(activity).m(PopWindow.PopWindowStyle.PopAlert).i(false).k(false).d(popView).h(false).g(R.color.transparent).f()
        win.t()
        // Stored right after t() so a later dismissAll can reach this popup.
        currentWindow = WeakReference(win)
        closeIcon.setOnClickListener { closeWindow(win, it) }
        popView.findViewById<TextView>(R.id.tv_account_first_name)!!.text = firstItem.name
        popView.findViewById<TextView>(R.id.tv_account_first_desc)!!.text = firstItem.remake
        // Both action buttons read the same checkbox, so neither type is reported until the
        // agreement box is ticked.
        firstButton.setOnClickListener { confirmFirstAgreement(agreeCheckbox, agreementListener, firstItem, win, it) }
        popView.findViewById<TextView>(R.id.tv_account_second_name)!!.text = secondItem.name
        popView.findViewById<TextView>(R.id.tv_account_second_desc)!!.text = secondItem.remake
        secondButton.setOnClickListener { confirmSecondAgreement(agreeCheckbox, agreementListener, secondItem, win, it) }
        // Both links open in-app web pages whose addresses start from ApiEndpoints.baseUrl.
        serviceAgreement.setOnClickListener { openServiceAgreement(activity, it) }
        privacyPolicy.setOnClickListener { openPrivacyPolicy(activity, it) }
    }

    /** 关闭弹窗的通用方法*/
    private fun closeWindow(window: PopWindow, view: View) {
        window.f()
    }

    /** 同意第一个协议的点击事件*/
    private fun confirmFirstAgreement(checkBox: CheckBox, agreementListener: OnVerifySuccessListener, firstItem: TrainCertifyType, window: PopWindow, view: View) {
        // If the box is unticked, a prompt is reported and the popup stays up. If it is ticked,
        // the listener gets the type first and f() runs after it.
        if (checkBox.isChecked) {
            val certifyType = firstItem.type
            agreementListener.onVerifySuccess(certifyType)
            window.f()
        } else {
            MyApplication.reportEvent("请先勾选协议")
        }
    }

    /** 同意第二个协议的点击事件*/
    private fun confirmSecondAgreement(checkBox: CheckBox, agreementListener: OnVerifySuccessListener, secondItem: TrainCertifyType, window: PopWindow, view: View) {
        if (checkBox.isChecked) {
            val certifyType = secondItem.type
            agreementListener.onVerifySuccess(certifyType)
            window.f()
        } else {
            MyApplication.reportEvent("请先勾选协议")
        } }

    /** 打开服务协议*/
    private fun openServiceAgreement(context: Activity, view: View) {
        // Loads the same page as openFaceAgreement, only under a different title.
        WebNavigator(context).setUrl("${ApiEndpoints.baseUrl}/public/www/privacy4/face-serviceprotocol.html").setTitle("认证服务协议").open()
    }

    /** 打开隐私政策*/
    private fun openPrivacyPolicy(context: Activity, view: View) {
        // The page address is a plain concatenation of the base URL and the configured path.
        WebNavigator(context).setUrl(ApiEndpoints.baseUrl + ApiEndpoints.privacyPolicyPath).setTitle("隐私政策").open()
    }

    /** 人脸认证弹窗*/
    private fun showFaceDialog(activity: Activity, certifyList: List<TrainCertifyType>, agreementListener: OnVerifySuccessListener) {
        // Only the first entry is used. The popup's button label, account row and reported type
        // all come from it.
        if (certifyList.isEmpty()) return
        val firstItem = certifyList[0]
        val popView = View.inflate(activity, R.layout.dialog_account_certify_face_sec, null)
        val closeIcon = popView.findViewById<ImageView>(R.id.iv_dialog_close)!!
        val headerImage = popView.findViewById<ImageView>(R.id.iv_dialog_header)!!
        val accountView = popView.findViewById<TextView>(R.id.tv_account_name)!!
        val agreeCheckbox = popView.findViewById<CheckBox>(R.id.check_agreement)!!
        val confirmButton = popView.findViewById<BLButton>(R.id.btn_update)!!
        val accountLayout = popView.findViewById<LinearLayout>(R.id.layout_header_account)!!
        confirmButton.text = firstItem.button
        val protocolText = popView.findViewById<TextView>(R.id.tv_certify_protocol)!!
        // Two tappable link spans are attached to the agreement sentence. Each span label appears
        // verbatim inside the sentence passed to apply, and each tap opens its own agreement page.
        ClickableLinkSpan.SpanBuilder().addSpan("《畅途应用面部特征使用协议》", ClickableLinkSpan(ColorUtil.parseColorSafe("#0086f6"), false, View.OnClickListener { openFaceAgreement(activity, it) }))
            .addSpan("《畅途面容ID服务协议》", ClickableLinkSpan(ColorUtil.parseColorSafe("#0086f6"), false, View.OnClickListener { openFaceIdAgreement(activity, it) }))
            .apply(protocolText, "已阅读并同意《畅途应用面部特征使用协议》《畅途面容ID服务协议》")
        if (StringUtils.isEmpty(firstItem.accountName))
            accountLayout.visibility = View.GONE
        else {
            accountLayout.visibility = View.VISIBLE
            accountView.text = firstItem.accountName
        }
        // Each popup kind loads its own header drawable through the same rounded-corner loader.
        loadRoundedImage(activity, R.drawable.popup_certify_shuaxin2_bg, headerImage!!)
        val previewWindow = PopWindow.a_2(activity).m(PopWindow.PopWindowStyle.PopAlert).i(false).k(false).d(popView).h(false).g(R.color.transparent).f()
        previewWindow.t()
        currentWindow = WeakReference(previewWindow)
        closeIcon.setOnClickListener { closeFaceWindow(previewWindow, it) }
        // Confirmation goes through confirmFaceAgreement, which applies the same ticked-checkbox
        // rule as the two-option popup.
        confirmButton.setOnClickListener { confirmFaceAgreement(agreeCheckbox, agreementListener, firstItem, previewWindow, it) }
    }

    /**
     * Opens the face-feature agreement page in WebNavigator. openServiceAgreement opens this same
     * page.
     */
    private fun openFaceAgreement(context: Activity, view: View) {
        WebNavigator(context).setUrl("${ApiEndpoints.baseUrl}/public/www/privacy4/face-serviceprotocol.html").setTitle("畅途应用面部特征使用协议").open()
    }

    /** 打开面容ID服务协议*/
    private fun openFaceIdAgreement(context: Activity, view: View) {
        // Opens the face ID service agreement page, the second link in the face popup's sentence.
        WebNavigator(context).setUrl(ApiEndpoints.baseUrl + "/public/www/privacy4/faceid-serviceprotocol.html").setTitle("畅途面容ID服务协议").open()
    }

    /** 关闭弹窗的通用方法*/
    private fun closeFaceWindow(window: PopWindow, view: View) { window.f() }

    /** 同意第一个协议的点击事件*/
    private fun confirmFaceAgreement(checkBox: CheckBox, agreementListener: OnVerifySuccessListener, firstItem: TrainCertifyType, window: PopWindow, view: View) {
        // Same rule as confirmFirstAgreement: nothing is reported until the box is ticked.
        if (checkBox.isChecked) {
            val certifyType = firstItem.type
            agreementListener.onVerifySuccess(certifyType)
            window.f()
        } else {
            MyApplication.reportEvent("请先勾选协议")
        }
    }

    /** 重置弹窗*/
    private fun showResetPasswordDialog(activity: Activity, certifyList: List<TrainCertifyType>, agreementListener: OnVerifySuccessListener) {
        // The description text comes from the first entry. The two buttons come from the first two
        // entries in the loop below.
        if (certifyList.isEmpty()) return
        val firstItem = certifyList[0]
        val popView = View.inflate(activity, R.layout.dialog_account_certify_sms, null)
        val closeIcon = popView.findViewById<ImageView>(R.id.iv_dialog_close)!!
        val headerImage = popView.findViewById<ImageView>(R.id.iv_dialog_header)!!
        val descriptionView = popView.findViewById<TextView>(R.id.tv_dialog_description)!!
        val firstButton = popView.findViewById<BLButton>(R.id.action_password)!!
        val secondButton = popView.findViewById<BLTextView>(R.id.action_message)!!
        loadRoundedImage(activity, R.drawable.popup_certify_phone_bg, headerImage!!)
        descriptionView.text = firstItem.remake
        val resetWindow = PopWindow.a_2(activity).m(PopWindow.PopWindowStyle.PopAlert).i(false).k(false).d(popView).h(false).g(R.color.transparent).f()
        resetWindow.t()
        currentWindow = WeakReference(resetWindow)
        closeIcon.setOnClickListener { closeResetWindow(resetWindow, it) }
        // Both buttons start hidden, so a button only appears if the list has an entry for its
        // index.
        firstButton.visibility = View.GONE
        secondButton.visibility = View.GONE
        // With one entry only the first button appears. With three entries, index 2 matches no
        // branch and is ignored.
        for (i in certifyList.indices) {
            when (i) {
                0 -> {
                    val item = certifyList[i]
                    firstButton.visibility = View.VISIBLE
                    firstButton.text = item.button
                    // Each listener captures its own item, so a tap always reports the entry that
                    // set that button's label.
                    firstButton.setOnClickListener { onResetFirstClick(agreementListener, item, resetWindow, it) }
                }
                1 -> {
                    val secondItem = certifyList[i]
                    secondButton.visibility = View.VISIBLE
                    secondButton.text = secondItem.button
                    secondButton.setOnClickListener { onResetSecondClick(agreementListener, secondItem, resetWindow, it) }
                }
            } } }

    private fun closeResetWindow(window: PopWindow, view: View) {
        window.f()
    }

    private fun onResetFirstClick(agreementListener: OnVerifySuccessListener, item: TrainCertifyType, window: PopWindow, view: View) {
        // Unlike the agreement popups, there is no checkbox here: a tap reports the type straight
        // away and then calls f().
        agreementListener.onVerifySuccess(item.type)
        window.f()
    }

    private fun onResetSecondClick(agreementListener: OnVerifySuccessListener, item: TrainCertifyType, window: PopWindow, view: View) {
        agreementListener.onVerifySuccess(item.type)
        window.f()
    }

    /** 手机号验证弹窗*/
    private fun showPhoneVerifyDialog(activity: Activity, item: TrainCardCertifyData.TrainCertifyType, agreementListener: OnVerifySuccessListener) {
        // This popup shares its layout with showCardVerifyDialog. It differs in setting the tips
        // text and a numeric input type, and in calling submitCardCertify instead of bindAccount.
        val popView = View.inflate(activity, R.layout.dialog_account_certify_number, null)
        val closeIcon = popView.findViewById<ImageView>(R.id.iv_dialog_close)!!
        val headerImage = popView.findViewById<ImageView>(R.id.iv_dialog_header)!!
        val inputField = popView.findViewById<EditText>(R.id.tv_mobile_number_value)!!
        val confirmButton = popView.findViewById<BLButton>(R.id.btn_update)!!
        val grayConfirmButton = popView.findViewById<Button>(R.id.btn_confirm_gray)!!
        val infoTextView = popView.findViewById<TextView>(R.id.tv_info)!!
        val messageTextView = popView.findViewById<TextView>(R.id.message_desc)!!
        val clearIcon = popView.findViewById<ImageView>(R.id.clear)!!
        infoTextView.text = item.tipsMessage
        inputField.inputType = InputType.TYPE_CLASS_NUMBER
        // A resultMsg already on the entry is shown in grey before any input. Server errors later
        // reuse the same view in a different colour.
        if (!StringUtils.isEmpty(item.resultMsg)) {
            messageTextView.setTextColor(activity.resources.getColor(R.color.color_888888))
            messageTextView.text = item.resultMsg
            messageTextView.visibility = View.VISIBLE
        }
        inputField.hint = item.placeholder
        confirmButton.text = "验证"
        loadRoundedImage(activity, R.drawable.popup_certify_shuaxin3_bg, headerImage!!)
        clearIcon.setOnClickListener { clearPhoneInput(inputField, it) }
        val verifyWindow = PopWindow.a_2(activity).m(PopWindow.PopWindowStyle.PopAlert).i(false).k(false).d(popView).h(false).g(R.color.transparent).f()
        verifyWindow.t()
        currentWindow = WeakReference(verifyWindow)
        // Until the first edit, which of the two confirm buttons shows is left to the layout.
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                if (inputField.text.toString() != null) {
                    // For example, with inputLen 6, five digits show the grey button and the sixth
                    // digit swaps in the active one. Deleting back to five swaps them again.
                    if (inputField.text.toString().length >= item.inputLen.toInt()) {
                        confirmButton.visibility = View.VISIBLE
                        grayConfirmButton.visibility = View.GONE
                    } else {
                        confirmButton.visibility = View.GONE
                        grayConfirmButton.visibility = View.VISIBLE
                    } } } })
        closeIcon.setOnClickListener { closePhoneVerifyWindow(verifyWindow, it) }
        // Only the active button submits. The grey button gets no click listener here.
        confirmButton.setOnClickListener { submitPhoneVerify(item, inputField, verifyWindow, messageTextView, activity, it) } }

    private fun clearPhoneInput(inputField: EditText, view: View) {
        // Setting empty text fires the watcher, so for any positive inputLen the grey button comes
        // back.
        inputField.setText("")
    }

    private fun closePhoneVerifyWindow(window: PopWindow, view: View) {
        window.f()
    }

    private fun submitPhoneVerify(item: TrainCardCertifyData.TrainCertifyType, inputField: EditText, window: PopWindow, messageTextView: TextView, context: Activity, view: View) {
        // The dialog was created in dispatchCardVerify just before this popup was shown. The safe
        // call skips it if it is null.
        progressDialog?.show()
        // The account number and card code come from the entry, and the typed value is sent as the
        // fourth argument.
        networkService.submitCardCertify(loadingState, item.accountNo, null, inputField.text.toString(), "2", item.cardCode, object : TrainBusinessCallback<TrainNetData>() {
            // Neither callback reaches agreementListener. A success only dismisses the progress
            // dialog and calls f() on this popup.
            override fun dataSuccess(data: TrainNetData?) {
                progressDialog?.dismiss()
                window.f()
            }

            // On failure the popup stays open with the server message in the error colour, so the
            // user can edit and resubmit. A null response leaves the text empty.
            override fun dataError(data: TrainNetData?) {
                progressDialog?.dismiss()
                messageTextView.setTextColor(context.resources.getColor(R.color.color_C03220))
                messageTextView.text = data?.message
                messageTextView.visibility = View.VISIBLE
            } }) }

    /** 单独手机验证弹窗*/
    private fun showPhoneListDialog(activity: Activity, certifyList: List<TrainCertifyType>, agreementListener: OnVerifySuccessListener) {
        // Single-entry phone popup with no checkbox. Its one button reports the first entry's
        // type.
        if (certifyList.isEmpty()) return
        val firstItem = certifyList[0]
        val popView = View.inflate(activity, R.layout.dialog_account_certify_phone, null)
        val closeIcon = popView.findViewById<ImageView>(R.id.iv_dialog_close)!!
        val headerImage = popView.findViewById<ImageView>(R.id.iv_dialog_header)!!
        val accountView = popView.findViewById<TextView>(R.id.tv_account_name)!!
        val confirmButton = popView.findViewById<BLButton>(R.id.btn_update)!!
        val accountLayout = popView.findViewById<LinearLayout>(R.id.layout_header_account)!!
        confirmButton.text = firstItem.button
        if (StringUtils.isEmpty(firstItem.accountName))
            accountLayout.visibility = View.GONE
        else {
            accountLayout.visibility = View.VISIBLE
            accountView.text = firstItem.accountName
        }
        loadRoundedImage(activity, R.drawable.popup_certify_phone_bg, headerImage!!)
        val messageWindow = PopWindow.a_2(activity).m(PopWindow.PopWindowStyle.PopAlert).i(false).k(false).d(popView).h(false).g(R.color.transparent).f()
        messageWindow.t()
        currentWindow = WeakReference(messageWindow)
        closeIcon.setOnClickListener { closePhoneListWindow(messageWindow, it) }
        confirmButton.setOnClickListener { onPhoneItemClick(agreementListener, firstItem, messageWindow, it) }
    }

    private fun closePhoneListWindow(window: PopWindow, view: View) {
        window.f()
    }

    /**
     * Reports the type before calling f(), in the same order as the other confirm handlers.
     */
    private fun onPhoneItemClick(agreementListener: OnVerifySuccessListener, firstItem: TrainCertifyType, window: PopWindow, view: View) {
        val certifyType = firstItem.type
        agreementListener.onVerifySuccess(certifyType)
        window.f()
    }

    /**
     * 使用Glide加载圆角图标资源
     */
    private fun loadRoundedImage(context: Context, @DrawableRes resId: Int, imageView: ImageView) {
        // The corner radius is 6 dp converted to pixels for this context. The image is also
        // requested at a fixed 300 by 300 size.
        val cornerRadiusPx = CommonUtils.dpToPxInt(context, 6)
        val options = RequestOptions.bitmapTransform(RoundedCorners(cornerRadiusPx)).override(300, 300)
        Glide.with(context).load(resId).apply(options).into(imageView)
    }

    /**
     * 根据类型分发到卡号或手机号验证弹窗
     */
    private fun dispatchCardVerify(context: Activity, type: VerificationType, certify: TrainCardCertifyData.TrainCertifyType, agreementListener: OnVerifySuccessListener) {
        // dismissAll must run before progressDialog is replaced. Otherwise it would dismiss the
        // new dialog and lose the reference to the old one.
        dismissAll()
        progressDialog = ProgressDialog(context)
        // Any other type shows nothing, but the previous popup has still been handled and a new
        // progress dialog has been created.
        when (type) {
            VerificationType.CARD_CERTIFY -> showCardVerifyDialog(context, certify, agreementListener)
            VerificationType.PHONE_CERTIFY -> showPhoneVerifyDialog(context, certify, agreementListener)
            else -> { } } }

    /**
     * 根据类型分发到列表弹窗
     */
    private fun dispatchCertifyList(type: VerificationType, context: Activity, certifyList: List<TrainCertifyType>, agreementListener: OnVerifySuccessListener) {
        // Unlike the card dispatcher, this path creates no progress dialog. dismissAll still
        // dismisses whatever dialog is stored if a popup is still referenced.
        dismissAll()
        when (type) {
            VerificationType.FACE -> showFaceDialog(context, certifyList, agreementListener)
            VerificationType.PHONE -> showPhoneListDialog(context, certifyList, agreementListener)
            VerificationType.FACE_AND_PHONE -> showDualAgreementDialog(context, certifyList, agreementListener)
            VerificationType.ACCOUNT_RESET_PWD -> showResetPasswordDialog(context, certifyList, agreementListener)
            else -> { } } }

    /** 单独卡号验证弹窗*/
    private fun showCardVerifyDialog(activity: Activity, item: TrainCardCertifyData.TrainCertifyType, agreementListener: OnVerifySuccessListener) {
        // Same layout and text-length gating as the phone popup, but without the tips text or the
        // numeric input type.
        val popView = View.inflate(activity, R.layout.dialog_account_certify_number, null)
        val closeIcon = popView.findViewById<ImageView>(R.id.iv_dialog_close)!!
        val headerImage = popView.findViewById<ImageView>(R.id.iv_dialog_header)!!
        val clearIcon = popView.findViewById<ImageView>(R.id.clear)!!
        val inputField = popView.findViewById<EditText>(R.id.tv_mobile_number_value)!!
        val confirmButton = popView.findViewById<BLButton>(R.id.btn_update)!!
        val grayConfirmButton = popView.findViewById<Button>(R.id.btn_confirm_gray)!!
        val messageTextView = popView.findViewById<TextView>(R.id.message_desc)!!
        // A resultMsg already on the entry is shown in grey before any input.
        if(!StringUtils.isEmpty(item.resultMsg)){
            messageTextView.setTextColor(activity.resources.getColor(R.color.color_888888))
            messageTextView.text = item.resultMsg
            messageTextView.visibility = View.VISIBLE
        }
        inputField.hint = item.placeholder
        confirmButton.text = "验证"
        loadRoundedImage(activity, R.drawable.popup_certify_shuaxin3_bg, headerImage!!)
        clearIcon.setOnClickListener { clearCardInput(inputField, it) }
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                // Same threshold rule as the phone popup: length at or above inputLen enables the
                // active button.
                if (inputField.text.toString() != null) {
                    if (inputField.text.toString().length >= item.inputLen.toInt()) {
                        confirmButton.visibility = View.VISIBLE
                        grayConfirmButton.visibility = View.GONE
                    } else {
                        confirmButton.visibility = View.GONE
                        grayConfirmButton.visibility = View.VISIBLE
                    }
                }
            }
        })
        val cardWindow = PopWindow.a_2(activity).m(PopWindow.PopWindowStyle.PopAlert).i(false).k(false).d(popView).h(false).g(R.color.transparent).f()
        cardWindow.t()
        currentWindow = WeakReference(cardWindow)
        closeIcon.setOnClickListener { closeCardWindow(cardWindow, it) }
        // Only the active button submits, sending the typed card code for this entry's account.
        confirmButton.setOnClickListener { submitCardVerify(item, inputField, cardWindow, messageTextView, activity, it) } }

    private fun submitCardVerify(item: TrainCardCertifyData.TrainCertifyType, inputField: EditText, window: PopWindow, messageTextView: TextView, context: Activity, view: View) {
        progressDialog?.show()
        // The request carries the account number and stored password from the entry, plus the card
        // code typed into the popup.
        val requestBody = mapOf("accountNo" to item.accountNo, "password" to item.accountPwd , "cardCode" to inputField.text.toString())
        // Marks loading before the request starts. The same LiveData is also handed to
        // bindAccount.
        loadingState.postValue(true)
        networkService.bindAccount(loadingState, requestBody, object : TrainBusinessCallback<TrainNetData>() {
            // A success only dismisses the progress dialog and calls f() on this popup.
            // agreementListener is not called.
            override fun dataSuccess(data: TrainNetData?) {
                progressDialog?.dismiss()
                window.f()
            }

            // Errors stay in the popup so the user can correct the card code and try again.
            override fun dataError(data: TrainNetData?) {
                progressDialog?.dismiss()
                messageTextView.setTextColor(context.resources.getColor(R.color.color_C03220))
                messageTextView.text = data?.message
                messageTextView.visibility = View.VISIBLE
            }
        })
    }

    private fun clearCardInput(inputField: EditText, view: View) {
        // Empty text makes the watcher show the grey button again whenever inputLen is positive.
        inputField.setText("")
    }

    private fun closeCardWindow(window: PopWindow, view: View) {
        window.f()
    }

    // 手动关闭当前展示的弹窗
    fun dismissAll() {
        // Only the latest stored window is reached, and only if it has not been collected. When
        // the reference is null, the progress dialog is left as it is.
        currentWindow.get()?.let { window ->
            window.f()
            progressDialog?.dismiss()
        }
    }

    // 在主线程显示卡号或手机号验证弹窗
    fun showCardVerifyOnUi(type: VerificationType, context: Activity, certify: TrainCardCertifyData.TrainCertifyType, agreementListener: OnVerifySuccessListener) {
        // Activity.runOnUiThread runs the block immediately if already on the UI thread, and
        // otherwise posts it, so callers may use any thread.
        context.runOnUiThread { dispatchCardVerify(context, type, certify, agreementListener) }
    }

    // 在主线程显示认证方式选择弹窗
    fun showCertifyListOnUi(type: VerificationType, context: Activity, certifyList: List<TrainCertifyType>, agreementListener: OnVerifySuccessListener) {
        // Same threading rule as showCardVerifyOnUi. This path leads to the list-based popups,
        // which report a type instead of making a request.
        context.runOnUiThread { dispatchCertifyList(type, context, certifyList, agreementListener) }
    }
}
