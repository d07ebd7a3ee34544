/*
 * Backs the train passenger edit screen. loadPassenger copies the TrainPassenger held in passenger
 * into per-field LiveData. refreshRequirements and the verification status decide which of the
 * country, birthday and validity-date fields are required. save checks the form, then either opens
 * TrainCompletionCertificateActivity or calls submitEdit. Repository calls toggle loading, report
 * the server message and post finishResult with RESULT_OK on success. Most updates use postValue,
 * where the last value posted before the main thread runs wins, and loadPassenger relies on this
 * by posting the passenger's values after refreshRequirements posts defaults.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.FinishResult
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.order.bean.OftenUse
import cn.ralledor.phone.train.train2021.bean.EditPassengerParams
import cn.ralledor.phone.train.train2021.bean.TrainCardPhoto
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.train.train2021.ui.TrainCompletionCertificateActivity
import cn.ralledor.phone.user.bean.Passportcountry
import com.hmy.popwindow.PopItemAction
import app.popup.content.PopContent
import java.io.File
import java.io.FileInputStream

/**
 * 编辑乘客
 */
class TrainSavePassengerViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Each constant carries its Int code in value, 0 to 5 in declaration order.
     */
    enum class CheckStatus(val value: Int) {
        PASS(0),           //0认证通过
        NO_PASS(1),        //认证未通过
        WAIT_VERIFICATION(2),  //待认证
        PRE_PASS(3),       //预核通过 需补全
        WAIT_COMPLETE(4),        //未认证 需补全
        WAIT_CONFIRM(5)        //未确认
    }

    /**
     * Stays false until loadPassenger has queued every field value, then becomes true.
     */
    val dataReady = MutableLiveData<Boolean>(false)

    val checkedFlag = ObservableBoolean(false)

    //乘客类型
    val personType2 = MutableLiveData<Int>(TrainPassenger.PersonType.ADULT.value)

    val displayText = ObservableField<String>()

    //姓名
    val name = MutableLiveData<String>()

    //性别 0男 1女
    val sex = MutableLiveData<Int>()

    //证件类型
    var cardType: String? = "1"

    //表单标题
    val titleText = MutableLiveData<String>(
        MyApplication.getInstance().applicationContext.getString(R.string.title_id_card_input_name)
    )

    //证件号
    val identityNumber = MutableLiveData<String>()

    //国家地区Name
    val countryName = MutableLiveData<String>()

    //国家地区CODE
    val countryCode = MutableLiveData<String>()

    //国籍列表 选中
    val passportCountry = MutableLiveData<Passportcountry>()

    //证件有效期
    val validDate = MutableLiveData<String>()

    //生日
    val birthday = MutableLiveData<String>()

    //手机号
    val phone = MutableLiveData<String>()

    //国家地区是否必填
    val countryRequired = MutableLiveData<Boolean>(false)

    //国家地区 已预核
    val countryVerified = MutableLiveData<Boolean>(false)

    //其他信息是否必填
    val extraInfoRequired = MutableLiveData<Boolean>(false)

    //生日是否必填
    val birthdayRequired = MutableLiveData<Boolean>(false)

    //生日 已预核
    val birthdayVerified = MutableLiveData<Boolean>(false)

    //证件有效期是否必填
    val validDateRequired = MutableLiveData<Boolean>(false)

    //证件有效期 已预核
    val validDateVerified = MutableLiveData<Boolean>(false)

    //乘客数据
    val passenger = MutableLiveData<TrainPassenger>()

    //行程数据
    val trainData = MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata>()

    /**
     * Read with !! in isSexZero, isSexOne, save and submitEdit, so it must never hold null. When
     * true, save skips the ID completion screen and submitEdit sends an empty fromTo.
     */
    val readOnly = MutableLiveData<Boolean>(false)

    //下单买票类型
    var buyWayType: TrainPassenger.BuyWayType = TrainPassenger.BuyWayType.WAY_SW

    //是不是自己下单
    val userSelf = ObservableField<Boolean>(false)

    //预核验证状态
    var checkStatus: Int? = -1
        /**
         * checkStatus, checkMsg and checkRemake can only be changed inside this class.
         * loadPassenger copies them from the passenger, and until then they keep -1 and empty
         * text.
         */
        private set

    //预核 错误提示
    var checkMsg: String? = ""
        private set

    //备注
    var checkRemake: String? = ""
        private set

    //详细审核状态
    private var realCheckStatus: String? = null

    //更新乘客页 标题文案
    private fun updateTitle() {
        val context: Context = MyApplication.getInstance().applicationContext
        // Starts from the ID-card title and replaces it only for card types 5 to 9. Any other
        // code, including null, keeps the default.
        var title = context.resources.getString(R.string.title_id_card_input_name)
        if ("5" == cardType) {
            title = context.resources.getString(R.string.title_passport_input_name)
        } else if ("6" == cardType) {
            title = context.resources.getString(R.string.title_hkmt_input_name)
        } else if ("7" == cardType) {
            title = context.resources.getString(R.string.title_hk_and_macao_input_name)
        } else if ("8" == cardType) {
            title = context.resources.getString(R.string.title_taiwan_input_name)
        } else if ("9" == cardType) {
            title = context.resources.getString(R.string.title_korean_input_name)
        }

        // Posted rather than set, so the method can run from any thread. refreshRequirements calls
        // it first.
        this.titleText.postValue(title)
    }

    /**
     * 隐藏loading
     */
    fun hideLoading() {
        loading.postValue(false)
    }

    /**
     * 填充乘客基础信息
     */
    fun loadPassenger() {
        // Without a passenger there is nothing to copy, and dataReady stays false.
        if (this.passenger.value == null) return
        // An isUserSelf of "0" marks the passenger as the ordering user. Any other value,
        // including null, clears userSelf.
        if ("0" == passenger.value?.isUserSelf) {
            userSelf.set(true)
        } else {
            userSelf.set(false)
        }
        // Assigning value is synchronous and needs the main thread. The postValue after it
        // re-posts the same number. passenger was checked non-null above.
        this.personType2.value = this.passenger.value!!.personType
        this.personType2.postValue(personType2.value)

        this.name.postValue(this.passenger.value?.name)
        // Converts the stored identyType into the card-type code that updateTitle,
        // refreshRequirements, save and submitEdit compare against. submitEdit converts it back.
        this.cardType = TrainPassenger.trainCardTypeToCoachCardType(this.passenger.value?.identyType)
        this.identityNumber.postValue(this.passenger.value?.identy)
        this.phone.postValue(this.passenger.value?.phone)

        this.checkMsg = this.passenger.value?.checkMsg
        this.checkStatus = this.passenger.value?.checkStatus
        this.realCheckStatus = this.passenger.value?.realCheckStatus
        this.checkRemake = this.passenger.value?.checkRemake

        // Must run after cardType is set and before the field posts below. It posts defaults: sex
        // 0, the default country and cleared dates. Because postValue delivers only the latest
        // pending value, the passenger's own values posted afterwards replace them.
        refreshRequirements()
        //其他资料
        this.sex.value = this.passenger.value?.sex
        this.sex.postValue(sex.value)
        // Country is restored only for card types 5 and 9. With buy-way value 1 and
        // realCheckStatus "0", a non-empty stored country is shown as verified and an empty one
        // makes the field optional. In every other case the field is required and filled from the
        // passenger.
        if ("5" == cardType || "9" == cardType) {
            //国籍
            if (buyWayType.value == 1) {
                if ("0" == this.passenger.value?.realCheckStatus) {
                    if (StringUtils.isNotEmpty(this.passenger.value?.countryName)) {
                        countryVerified.postValue(true)
                        countryRequired.postValue(true)
                        countryName.postValue(this.passenger.value?.countryName)
                        countryCode.postValue(this.passenger.value?.country)
                        // Writes into the object passportCountry already holds, if any, instead of
                        // posting a new one.
                        passportCountry.value?.code = this.passenger.value?.country
                        passportCountry.value?.name = this.passenger.value?.countryName
                    } else {
                        countryRequired.postValue(false)
                    }
                } else {
                    countryRequired.postValue(true)
                    countryName.postValue(this.passenger.value?.countryName)
                    countryCode.postValue(this.passenger.value?.country)
                    passportCountry.value?.code = this.passenger.value?.country
                    passportCountry.value?.name = this.passenger.value?.countryName
                }
            } else {
                countryRequired.postValue(true)
                countryName.postValue(this.passenger.value?.countryName)
                countryCode.postValue(this.passenger.value?.country)
                passportCountry.value?.code = this.passenger.value?.country
                passportCountry.value?.name = this.passenger.value?.countryName
            }
        }
        // Birthday follows the same three cases for card types 5, 7, 8 and 9. Example: buy-way 1,
        // realCheckStatus "0" and an empty birthday post birthdayRequired false. With
        // realCheckStatus "1" the field is required and save checks it.
        if ("9" == cardType || "7" == cardType || "8" == cardType || "5" == cardType) {
            if (buyWayType.value == 1) {
                if ("0" == this.passenger.value?.realCheckStatus) {
                    if (StringUtils.isNotEmpty(this.passenger.value?.birthday)) {
                        birthdayRequired.postValue(true)
                        birthdayVerified.postValue(true)
                        birthday.postValue(this.passenger.value?.birthday)
                    } else {
                        birthdayRequired.postValue(false)
                    }
                } else {
                    birthdayRequired.postValue(true)
                    this.birthday.postValue(this.passenger.value?.birthday)
                }
            } else {
                birthdayRequired.postValue(true)
                this.birthday.postValue(this.passenger.value?.birthday)
            }
            // The validity date uses gatValidDateEnd with the same three cases as the birthday.
            if (buyWayType.value == 1) {
                if ("0" == this.passenger.value?.realCheckStatus) {
                    if (StringUtils.isNotEmpty(this.passenger.value?.gatValidDateEnd)) {
                        validDateRequired.postValue(true)
                        validDateVerified.postValue(true)
                        validDate.postValue(this.passenger.value?.gatValidDateEnd)
                    } else {
                        validDateRequired.postValue(false)
                    }
                } else {
                    validDateRequired.postValue(true)
                    validDate.postValue(this.passenger.value?.gatValidDateEnd)
                }
            } else {
                validDateRequired.postValue(true)
                validDate.postValue(this.passenger.value?.gatValidDateEnd)
            }
        }
        // Posted last, after all field values are queued.
        dataReady.postValue(true)
    }

    /**
     * 是不是选男
     */
    fun isSexZero(): Boolean {
        // Returns true whenever the form is read-only or buy-way value is 0, and whenever
        // realCheckStatus is not "0". Only for an editable form with realCheckStatus "0" does it
        // depend on the data: true just when buy-way is 1 and sex is 0. Example: buy-way 1, status
        // "0" and sex 1 give false here and true in isSexOne.
        return if (readOnly.value!! || buyWayType.value == 0) {
            true
        } else if ("0" == passenger.value?.realCheckStatus) {
            //满足条件 才不给改 ，其他情况都是可以改的
            !readOnly.value!! && buyWayType.value == 1 && "0" == passenger.value?.realCheckStatus && sex.value == 0
        } else {
            true
        }
    }


    /**
     * 是不是选女
     */
    fun isSexOne(): Boolean {
        // Mirrors isSexZero for sex value 1. Outside the realCheckStatus "0" case both methods
        // return true; inside it at most one does.
        return if (readOnly.value!! || buyWayType.value == 0) {
            true
        } else if ("0" == passenger.value?.realCheckStatus) {
            //满足条件 才不给改
            !readOnly.value!! && buyWayType.value == 1 && "0" == passenger.value?.realCheckStatus && sex.value == 1
        } else {
            true
        }
    }


    fun refreshRequirements() {

        // Recomputes which fields apply from cardType alone and resets their values. Calling it
        // after a card type change discards the chosen country and sex, and clears birthday and
        // validity date when the new type has no extra info.
        updateTitle()
        //可填国家和地区
        val canSetCountry = "5" == cardType || "9" == cardType
        countryRequired.postValue(canSetCountry)
        val canSetOther = "9" == cardType || "7" == cardType || "8" == cardType || "5" == cardType
        extraInfoRequired.postValue(canSetOther)
        birthdayRequired.postValue(canSetOther)
        validDateRequired.postValue(canSetOther)
        // Types with extra info start with sex 0. Others clear sex, birthday and validity date, so
        // submitEdit does not send leftover values.
        if (canSetOther) {
            this.sex.postValue(0)
        } else {
            this.sex.postValue(null)
            this.birthday.postValue(null)
            this.validDate.postValue(null)
        }

        // Country types get OftenUse's default country, read three times. The others clear the
        // name, code and selection.
        if (canSetCountry) {
            countryName.postValue(OftenUse.getDefaultPassportcountry().showName)
            countryCode.postValue(OftenUse.getDefaultPassportcountry().code)
            this.passportCountry.postValue(OftenUse.getDefaultPassportcountry())
        } else {
            countryName.postValue(null)
            countryCode.postValue(null)
            this.passportCountry.postValue(null)
        }
    }

    /**
     * 补全手机号提示弹窗
     */
    fun showWarningDialog() {
        // Posts a dialog with a single action. save shows it when the phone number is empty and
        // stops there.
        dialog.postValue(
            PopContent(
                "温馨提示",
                "您及时补全乘客联系方式并完成核验，手机号有误或填写他人手机号回导致购票失败，未成年/老人等乘客可填写亲友手机号。",
                PopItemAction("知道了")
            )
        )
    }

    /**
     * 保存或者跳入证件补全页面
     */
    fun save() {
        // Checks run in order and stop at the first failure, reporting its message through
        // MyApplication.reportEvent.
        if (StringUtils.isEmpty(name.value)) {
            MyApplication.reportEvent("请输入乘客姓名")
            return
        }
        if (StringUtils.isEmpty(identityNumber.value)) {
            MyApplication.reportEvent("请输入证件号码")
            return
        }
        // A passenger with realCheckStatus "0" skips the country, birthday and validity checks,
        // matching loadPassenger, which can leave those fields optional in that state.
        if ("0" != passenger.value?.realCheckStatus) {
            if (("5" == cardType || "9" == cardType)
                && StringUtils.isEmpty(countryName.value)
            ) {
                MyApplication.reportEvent("请选择国家地区")
                return
            }
            if (("9" == cardType
                        || "7" == cardType
                        || "8" == cardType)
                || "5" == cardType
            ) {
                if (StringUtils.isEmpty(birthday.value)) {
                    MyApplication.reportEvent("请选择出生日期")
                    return
                }
                if (StringUtils.isEmpty(validDate.value)) {
                    MyApplication.reportEvent("请选择证件有效期")
                    return
                }
            }
        }
        // An empty phone reports no event and opens the warning dialog instead.
        if (StringUtils.isEmpty(phone.value)) {
            showWarningDialog()
            return
        }

        //身份信息补全
        if (!readOnly.value!!) {
            // On an editable form, card type 1 with fillInIdCard true leads to the completion
            // screen unless personType2 is 3. fillInIdCard is read with !! and evaluated only for
            // card type 1. Every other path goes straight to submitEdit.
            if ("1" == cardType && passenger.value?.fillInIdCard!!) { //身份证 需补全身份信息
                if (personType2.value != 3) {
                    val bundle = Bundle()
                    // Writes the edited type, name and phone into the held passenger object before
                    // it is serialized, so the completion screen receives the current form values.
                    // Request code 999 identifies its result.
                    this.passenger.value?.personType = personType2.value!!
                    this.passenger.value?.name = name.value!!
                    this.passenger.value?.phone = phone.value!!
                    bundle.putSerializable("passenger", this.passenger.value)
                    bundle.putString("buywaytype", buyWayType.value.toString())
                    intentAssist.postValue(
                        IntentAssist(
                            TrainCompletionCertificateActivity::class.java,
                            bundle,
                            999
                        )
                    );
                } else {
                    submitEdit()
                }
            } else {
                submitEdit()
            }
        } else {
            submitEdit()
        }
    }


    /**
     * 显示加载框
     */
    fun showLoading() {
        loading.postValue(true)
    }

    /**
     * 是不是12306预核
     */
    fun isVerifiedOn12306(): Boolean {
        // Uses the realCheckStatus captured by loadPassenger, so it stays false until that method
        // has run.
        return "0" == realCheckStatus &&
                buyWayType == TrainPassenger.BuyWayType.WAY_12306
    }

    /* ---------------- 数据请求  ------------------ */

    /**
     * 删除乘客
     */
    fun checkPassenger() {
        // Without a passenger, no request is sent.
        if (passenger.value == null) {
            MyApplication.reportEvent("乘客信息未获取到")
            return
        }
        showLoading()
        // Passes the passenger's fromTo as text, its local id, id, identity type and identity
        // number to repository.deletePassenger.
        repository.deletePassenger(
            passenger.value?.fromTo.toString(),
            passenger.value?.localId,
            passenger.value?.id,
            passenger.value?.identyType,
            passenger.value?.identy,
            object : TrainBusinessCallback<TrainNetData>() {
                // Both outcomes hide the loading state and report the server message. Only success
                // posts RESULT_OK to close the screen.
                override fun dataError(netData: TrainNetData?) {
                    hideLoading()
                    MyApplication.reportEvent(netData?.message)
                }

                override fun dataSuccess(netData: TrainNetData?) {
                    hideLoading()
                    MyApplication.reportEvent(netData?.message)
                    finishResult.postValue(FinishResult(Activity.RESULT_OK))
                }

            }
        )
    }

    /**
     * 编辑乘客
     */
    fun submitEdit() {
        // Card types 1 and 6 send an empty sex. Every other type sends sex.value as text.
        val isOneOrSix = "1" == cardType || "6" == cardType
        // Arguments are positional, so their order must match the EditPassengerParams constructor.
        // cardType is converted back to the stored type code.
        val params = EditPassengerParams(
            this.name.value, //姓名
            passenger.value?.id, //乘客id
            TrainPassenger.coachCardTypeToTrainCardType(cardType), //证件类型
            this.identityNumber.value, //证件号码
            null,
            personType2.value,  //乘客类型
            phone.value,  //手机号
            this.passenger.value?.localId,
            if (readOnly.value!!) "" else passenger.value?.fromTo.toString(),
            this.buyWayType.value.toString(),
            validDate.value,
            birthday.value,
            if (isOneOrSix) "" else this.sex.value.toString(),
            countryCode.value,
            countryName.value,
            null,
            passenger.value?.isUserSelf
        )

        loading.postValue(true)
        // The loading LiveData is also handed to the repository, and each callback posts false to
        // it.
        repository.editPassenger(
            loading, params,
            object : TrainBusinessCallback<TrainNetData>() {
                override fun dataError(netData: TrainNetData?) {
                    loading.postValue(false)
                    MyApplication.reportEvent(netData?.message)
                }

                override fun dataSuccess(netData: TrainNetData?) {
                    loading.postValue(false)
                    //修改成功后直接跳转回上一页
                    MyApplication.reportEvent(netData?.message)
                    finishResult.postValue(FinishResult(Activity.RESULT_OK))
                }
            })
    }

    /**
     * Opens the file to measure it. At 20 * 1024 = 20480 available bytes or more, inSampleSize
     * becomes 2; a 30 KB file, for example, qualifies. Any exception in this step is caught and
     * ignored, so the upload below runs regardless.
     */
    fun uploadCardPhoto(file: File) {
        try {
            val fileInputStream = FileInputStream(file)
            val options = BitmapFactory.Options()
            if (fileInputStream.available() >= 20 * 1024) {
                options.inSampleSize = 2
            }
            options.inPurgeable = true
            options.inInputShareable = true
            fileInputStream.close()
        } catch (e: java.lang.Exception) {
        }
        showLoading()
        // On success, the recognised name and idNum are posted into the form, and a null result
        // leaves both unchanged. Errors only report the message.
        repository.uploadIdCardPhoto(file, object : TrainBusinessCallback<TrainCardPhoto>() {
            override fun dataError(netData: TrainNetData?) {
                hideLoading()
                MyApplication.reportEvent(netData?.message)
            }

            override fun dataSuccess(netData: TrainCardPhoto?) {
                hideLoading()
                netData?.let {
                    this@TrainSavePassengerViewModel.name.postValue(netData.name)
                    this@TrainSavePassengerViewModel.identityNumber.postValue(netData.idNum)
                }
            }
        })


    }

    companion object

}
