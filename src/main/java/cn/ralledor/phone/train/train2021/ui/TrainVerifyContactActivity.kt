/*
 * Shows the contact-verification step, in which the user sends a given SMS code from a given phone
 * number and then confirms so the server rechecks the passenger. Launch extras supply a
 * TrainCertifyData.TrainCertifyType plus the passenger's name and identy. initData2 creates the
 * TrainApi and progress dialog, then renders the hint and an instruction line with the highlighted
 * code and a help icon. Confirm posts PassengerStateParams to updatePassengerState and shows the
 * returned status in a dialog, which closes the screen with RESULT_OK only for status "0000".
 */
package cn.ralledor.phone.train.train2021.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.net.RequestParams
import cn.ralledor.phone.app.ui.BaseTranslucentActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.app.view.ProgressDialog
import cn.ralledor.phone.train.train2021.bean.PassengerStateParams
import cn.ralledor.phone.train.train2021.bean.TrainCertifyData
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.train.train2021.view.ImageSpanCentre
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import com.ta.TaInject
import app.config.ApiEndpoints
import app.text.ClickableLinkSpan
import app.train.api.TrainApi
import app.feature.WebNavigator

/**
 * 联系方式核验
 */
class TrainVerifyContactActivity : BaseTranslucentActivity() {

    private var tv_hint: TextView? = null
    private var tv_phone: TextView? = null
    private var identy: String? = null
    private var name: String? = null
    private var trainCertifyType: TrainCertifyData.TrainCertifyType? = null
    private var trainServer: TrainApi? = null
    private var progressDialog: ProgressDialog? = null

    @TaInject
    private lateinit var btn_confirm: View
    @TaInject
    private lateinit var btn_copy: View
    @TaInject
    private lateinit var tv_phone_verification: View
    @TaInject
    private lateinit var btn_send_message: View

    /**
     * The code is colored by ClickableLinkSpan, and the icon is placed by counting characters, so
     * the index math below depends on the exact wording of the built text. For example, an
     * 11-character phone and a 4-character code put the icon on range 32 to 33, the space after
     * the code.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showPhoneSpan(phone: String?, smsCode: String?) {
        val spannableString: SpannableString = ClickableLinkSpan.Builder()
            .addSpan(smsCode, ClickableLinkSpan(
                ColorUtil.parseColorSafe("#0086f6"), false, null))
            .build(
                "请使用手机号码${phone}在30分钟内发送短信${smsCode} " + "至 12306 进行核验。"
            )
        // Gives the drawable its intrinsic size as bounds before it goes into the span.
        val drawable = getDrawable(R.drawable.ic_help)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        val span = ImageSpanCentre(drawable!!, 10, 10)
        // the icon replaces the space right after the sms code (17 = fixed prefix characters)
        spannableString.setSpan(span, 17 + phone!!.length + smsCode!!.length, 17 + phone.length + smsCode.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_phone?.setText(spannableString)
        // Tapping the instruction line copies the SMS code, not the phone number.
        tv_phone?.setOnClickListener {copyPhoneOnClick(smsCode, it) }
    }

    private fun copyPhoneOnClick(smsCode: String?, v: View?) {
        StringUtils.copyToClipboard(mContext, smsCode)
        MyApplication.reportEvent("已复制:${smsCode}")
    }

    /**
     * Both services are created here only if still null. The third field of PassengerStateParams
     * is sent as an empty string, and the phone comes from trainCertifyType.
     */
    private fun submitVerify() {
        if (null == trainServer) {
            trainServer = TrainApi()
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        val passengerStateParams = PassengerStateParams(name, identy, "", trainCertifyType?.phone, RequestParams.buildClientInfo())
        showProgressDialog()
        trainServer?.updatePassengerState(passengerStateParams,object : TrainBusinessCallback<TrainNetData?>() {
            override fun dataError(result: TrainNetData?) {
                dismissProgressDialog()
                // A null reply or one without a status shows no dialog; the user only sees the
                // progress dialog close. Both callbacks handle the reply the same way.
                if (result != null && result.status != null) {
                    showStatusDialog(result.status, result.message)
                }
            }

            override fun dataSuccess(result: TrainNetData?) {
                dismissProgressDialog()
                if (result != null && result.status != null) {
                    showStatusDialog(result.status, result.message)
                }

            }
        })
    }

    /**
     * Pressing the button ends the screen with RESULT_OK only for status "0000". Any other status
     * leaves the user on this screen.
     */
    fun showStatusDialog(status: String, message: String) {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert).n("温馨提示")
            .j(message).h(true)
            .a(PopItemAction("知道了") {
                if ("0000" == status) {
                    setResult(RESULT_OK)
                    finish()
                }
            })
            .p()
    }

    private fun initData() {
        // Missing extras leave these values null, and they are passed on as null to the text views
        // and to PassengerStateParams.
        trainCertifyType = intent?.getParcelableExtra("trainCertifyType")
        identy = intent.getStringExtra("identy")
        name = intent.getStringExtra("name")
        tv_hint?.text = trainCertifyType?.remake
        showPhoneSpan(trainCertifyType?.phone, trainCertifyType?.smsCode)
    }

    private fun initServices() {
        trainServer = TrainApi()
        progressDialog = ProgressDialog(this)
    }

    /**
     * initServices runs before initData so the API and progress dialog exist before any click can
     * reach submitVerify.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_verify_contact)
        title = "联系方式核验"
        initServices()
        initData()
    }


    override fun setListenerAction(v: View) {
        when(v.id){
            R.id.btn_confirm -> submitVerify()
            R.id.btn_copy -> copyPhoneOnClick(trainCertifyType?.smsCode, v)
            // Hands the recipient "12306" and the SMS code to StringUtils.sendSms.
            R.id.btn_send_message -> StringUtils.sendSms(mContext, "12306", trainCertifyType?.smsCode)
            // Opens the help page under ApiEndpoints.baseUrl with activeslide "7" and the
            // phone-verification title.
            R.id.tv_phone_verification -> WebNavigator(v.context)
                .setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html")
                .addParam("activeslide", "7")
                .setTitle("手机号核验")
                .open()
        }
    }
}
