/*
 * Backs a screen that creates or edits a transfer passenger, keeping each form field as observable
 * state for data binding. fillPassengerInfo copies the passenger LiveData into those fields and
 * calls updateVisibility partway through. updateVisibility derives the document label and the
 * country, birthday and expiry rows from coachCardType and resets the fields that depend on it;
 * values fillPassengerInfo posts after that call end up replacing those resets. validateAndSave
 * checks the required fields in a fixed order and then hands off to savePassenger, which builds
 * EditPassengerParams for service.editPassenger. verifyPassenger sends a delete request, and
 * uploadPhoto uploads an ID photo and fills in the name and number from the reply; each of the
 * three network calls shows loading first and hides it in both callbacks.
 */
package cn.ralledor.phone.transfer.viewmodel

import android.app.Application
import android.graphics.BitmapFactory
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import net.melsatia.DataCallback
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.FinishResult
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.order.bean.OftenUse
import cn.ralledor.phone.train.train2021.bean.EditPassengerParams
import cn.ralledor.phone.train.train2021.bean.TrainCardPhoto
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean
import cn.ralledor.phone.user.bean.Passportcountry
import com.hmy.popwindow.PopItemAction
import app.popup.content.PopContent
import java.io.File
import java.io.FileInputStream

/**
 * Callers set passenger, isNew and buyWayType before calling fillPassengerInfo, the sex checks or
 * savePassenger, since those read them directly and unwrap isNew with !!.
 */
class TransferSavePassengerViewModel(application: Application) :
    BaseViewModel(application) {

    companion object {}

    enum class CheckStatus(val value: Int) {
        // 核验状态(0通过 1不通过 2待核验，3预通过，4待补全 5待用户操作)
        PASS(0),
        NO_PASS(1),
        WAIT_VERIFICATION(2),
        PRE_PASS(3),
        WAIT_COMPLETE(4),
        WAIT_CONFIRM(5);
    }

    /**
     * Compared against "0" throughout; that value relaxes the required-field checks in
     * validateAndSave and, with buy way value 1, hides rows that have no stored data.
     */
    var realCheckStatus: String? = null
    var ready = MutableLiveData<Boolean>(false)
    var userSelf = ObservableBoolean(false)//是否为本人
    var personType = MutableLiveData<Int>(TrainPassenger.PersonType.ADULT.value)//成人儿童
    var displayText = ObservableField<String>()
    var name = MutableLiveData<String>()
    var sex = MutableLiveData<Int>()
    /**
     * Starts as "1", which updateLabel and updateVisibility treat as the ID label with no country,
     * birthday or expiry rows.
     */
    var coachCardType: String? = "1"
    var label =
        MutableLiveData<String>(MyApplication.getInstance().applicationContext.getString(R.string.contact_label_id))
    var identity = MutableLiveData<String>()
    var countryName = MutableLiveData<String>()
    var countryCode = MutableLiveData<String>()
    var passportCountry = MutableLiveData<Passportcountry>()
    var validDateEnd = MutableLiveData<String>()
    var birthday = MutableLiveData<String>()
    var phone = MutableLiveData<String>()
    var countryVisible = MutableLiveData<Boolean>(false)
    var countryValid =  MutableLiveData<Boolean>(false)
    var idVisible = MutableLiveData<Boolean>(false)
    var birthdayVisible = MutableLiveData<Boolean>(false)
    var birthdayValid =  MutableLiveData<Boolean>(false)
    var expiryVisible = MutableLiveData<Boolean>(false)
    var expiryValid =  MutableLiveData<Boolean>(false)

    /**
     * The passenger being edited; when it is null, fillPassengerInfo does nothing and
     * verifyPassenger reports an error instead of calling the service.
     */
    val passenger = MutableLiveData<TrainPassenger>()
    var passengerTag = ""
    var isNew = MutableLiveData<Boolean>(false)
    var buyWayType = TrainPassenger.BuyWayType.WAY_SW
    var applyOrder: TransferApplyOrderBean? = null
    /**
     * Set from the passenger's isUserSelf in fillPassengerInfo, true only when that is "0".
     */
    val selectedFlag = ObservableField<Boolean>(false)

    /**
     * Stays -1 until fillPassengerInfo copies the passenger's value.
     */
    var checkStatus: Int? = -1
    var checkMsg: String? = ""
    var checkRemark: String? = ""

    /**
     * postValue lets these helpers be called from network callbacks off the main thread.
     */
    fun showLoading() {
        loading.postValue(true)
    }

    fun hideLoading() {
        loading.postValue(false)
    }

    /**12306登入的逻辑*/
    fun isWay12306(): Boolean {
        // Both conditions must hold: a passenger with realCheckStatus "0" bought any other way
        // gives false.
        return "0" == realCheckStatus && buyWayType == TrainPassenger.BuyWayType.WAY_12306
    }

    /** 填充乘客信息*/
    fun fillPassengerInfo() {
        //这里仅做个防护
        if (passenger.value == null) return

        // A null isUserSelf falls into the else branch and clears the flag.
        if ("0" == passenger.value?.isUserSelf) {
            selectedFlag.set(true)
        } else {
            selectedFlag.set(false)
        }

        // Assigned directly and then posted, so personType.value is current at once for
        // savePassenger while observers still get a posted update.
        personType.value = passenger.value!!.personType
        personType.postValue(personType.value)
        name.postValue(passenger.value?.name)
        // From here on the form works with the coach card type; savePassenger converts it back
        // with coachCardTypeToTrainCardType.
        coachCardType = TrainPassenger.trainCardTypeToCoachCardType(passenger.value?.identyType)
        identity.postValue(passenger.value?.identy)
        phone.postValue(passenger.value?.phone)

        checkMsg = passenger.value?.checkMsg
        checkStatus = passenger.value?.checkStatus
        realCheckStatus = passenger.value?.realCheckStatus
        checkRemark = passenger.value?.checkRemake
        // updateVisibility posts defaults (sex 0 or null, the default passport country, all rows
        // visible or hidden); the posts below come later, so the passenger's stored values replace
        // those defaults.
        updateVisibility()
        sex.value = passenger.value?.sex
        sex.postValue(sex.value)
        // Country applies only to card types "5" and "9".
        if ("5" == coachCardType || "9" == coachCardType) {
            // With buy way value 1 and realCheckStatus "0", the row shows only if the passenger
            // already has a value. For any other status or buy way, the row shows with whatever is
            // stored, even if empty.
            if (buyWayType.value == 1) {
                if ("0" == passenger.value?.realCheckStatus) {
                    if (StringUtils.isNotEmpty(passenger.value?.countryName)) {
                        countryValid.postValue(true)
                        countryVisible.postValue(true)
                        countryName.postValue(passenger.value?.countryName)
                        countryCode.postValue(passenger.value?.country)
                        passportCountry.value?.code = passenger.value?.country
                        passportCountry.value?.name = passenger.value?.countryName
                    } else {
                        //不显示
                        countryVisible.postValue(false)
                    }
                } else {
                    countryVisible.postValue(true)
                    countryName.postValue(passenger.value?.countryName)
                    countryCode.postValue(passenger.value?.country)
                    passportCountry.value?.code = passenger.value?.country
                    passportCountry.value?.name = passenger.value?.countryName
                }
            } else {
                countryVisible.postValue(true)
                countryName.postValue(passenger.value?.countryName)
                countryCode.postValue(passenger.value?.country)
                passportCountry.value?.code = passenger.value?.country
                passportCountry.value?.name = passenger.value?.countryName
            }
        }
        // Birthday and expiry apply to card types "5", "7", "8" and "9" and follow the same buy
        // way and status rules as the country row.
        if ("9" == coachCardType || "7" == coachCardType || "8" == coachCardType || "5" == coachCardType) {
            if (buyWayType.value == 1) {
                if ("0" == passenger.value?.realCheckStatus) {
                    if (StringUtils.isNotEmpty(passenger.value?.birthday)) {
                        birthdayValid.postValue(true)
                        birthdayVisible.postValue(true)
                        birthday.postValue(passenger.value?.birthday)
                    } else {
                        //不显示
                        birthdayVisible.postValue(false)
                    }
                } else {
                    birthdayVisible.postValue(true)
                    birthday.postValue(passenger.value?.birthday)
                }
            } else {
                birthdayVisible.postValue(true)
                birthday.postValue(passenger.value?.birthday)
            }

            if (buyWayType.value == 1) {
                if ("0" == passenger.value?.realCheckStatus) {
                    if (StringUtils.isNotEmpty(passenger.value?.gatValidDateEnd)) {
                        expiryValid.postValue(true)
                        expiryVisible.postValue(true)
                        validDateEnd.postValue(
                            passenger.value?.gatValidDateEnd
                        )
                    } else {
                        //不显示
                        expiryVisible.postValue(false)
                    }
                } else {
                    expiryVisible.postValue(true)
                    validDateEnd.postValue(passenger.value?.gatValidDateEnd)
                }
            } else {
                expiryVisible.postValue(true)
                validDateEnd.postValue(passenger.value?.gatValidDateEnd)
            }
        }
        // Posted last, so anything observing ready is queued after every field posted above.
        ready.postValue(true)
    }

    /**
     * Any card type other than 5 to 9, including "1" and null, keeps the ID label.
     */
    private fun updateLabel() {
        val context = MyApplication.getInstance().applicationContext
        var labelWithUnit = context.resources.getString(R.string.contact_label_id)
        if ("5" == coachCardType) {
            labelWithUnit = context.resources.getString(R.string.contact_label_passport)
        } else if ("6" == coachCardType) {
            labelWithUnit = context.resources.getString(R.string.contact_label_police)
        } else if ("7" == coachCardType) {
            labelWithUnit = context.resources.getString(R.string.contact_label_hkmac)
        } else if ("8" == coachCardType) {
            labelWithUnit = context.resources.getString(R.string.contact_label_taiwan)
        } else if ("9" == coachCardType) {
            labelWithUnit = context.resources.getString(R.string.contact_label_foreign)
        }
        label.postValue(labelWithUnit)
    }

    /**新增、购票方式为0或未核验时为true，已核验时需购票方式为1且性别为0*/
    fun isSexZeroVerified(): Boolean {
        var verified = false
        // Example: an existing passenger with realCheckStatus "0", buy way value 1 and sex 1 gives
        // false here and true from isSexOneVerified; with buy way value 0, both give true.
        if (isNew.value!! || (buyWayType.value == 0)) {
            verified = true
        } else if ("0" != passenger.value?.realCheckStatus) {
            verified = true
        } else if (!isNew.value!! && buyWayType.value == 1) {
            if ("0" == passenger.value?.realCheckStatus) {
                verified = sex.value != null && sex.value == 0
            }
        }
        return verified
    }

    /**新增、购票方式为0或未核验时为true，已核验时需购票方式为1且性别为1*/
    fun isSexOneVerified(): Boolean {
        var verified = false
        if (isNew.value!! || (buyWayType.value) == 0) {
            verified = true
        } else if ("0" != passenger.value?.realCheckStatus) {
            verified = true
        } else if (!isNew.value!! && buyWayType.value == 1) {
            if ("0" == passenger.value?.realCheckStatus) {
                verified = sex.value != null && sex.value == 1
            }
        }
        return verified
    }

    /**
     * Called whenever coachCardType changes, and by fillPassengerInfo. Example: "7" shows ID,
     * birthday and expiry, hides country and clears it. "1" hides all three rows and clears sex,
     * birthday and expiry to null.
     */
    fun updateVisibility() {
        updateLabel()
        var isCountry =
            ("5" == coachCardType) || ("9" == coachCardType)
        var show =
            ("9" == coachCardType) || ("7" == coachCardType) || ("8" == coachCardType) || ("5" == coachCardType)
        countryVisible.postValue(isCountry)
        idVisible.postValue(show)
        birthdayVisible.postValue(show)
        expiryVisible.postValue(show)
        // The types with extra rows get sex 0 as a default; the others clear sex, and
        // savePassenger sends an empty sex for "1" and "6".
        if (show) {
            sex.postValue(0)
        } else {
            sex.postValue(null)
            birthday.postValue(null)
            validDateEnd.postValue(null)
        }
        // Country types start from OftenUse's default passport country, which replaces any country
        // chosen earlier.
        if (isCountry) {
            countryName.postValue(OftenUse.getDefaultPassportcountry().showName)
            countryCode.postValue(OftenUse.getDefaultPassportcountry().code)
            passportCountry.postValue(OftenUse.getDefaultPassportcountry())
        } else {
            countryName.postValue(null)
            countryCode.postValue(null)
            passportCountry.postValue(null)
        }
    }

    /**
     * Shown by validateAndSave when the phone is empty; it stops the save instead of warning and
     * going on.
     */
    fun showTipDialog() {
        dialog.postValue(
            PopContent(
                "温馨提示",
                "请您及时补全乘客联系方式并完成核验，手机号有误或填写他人手机号回导致购票失败，未成年/老人等乘客可填写亲友手机号。",
                PopItemAction("知道了")
            )
        )
    }

    /**
     * 校验和编辑
     * */
    fun validateAndSave() {
        // Checks run in order and stop at the first failure, so only one message is reported at a
        // time. Name and ID number are required in every case.
        if (StringUtils.isEmpty(name.value)) {
            MyApplication.reportEvent("请输入乘客姓名")
            return
        }
        if (StringUtils.isEmpty(identity.value)) {
            MyApplication.reportEvent("请输入证件号码")
            return
        }
        // A passenger with realCheckStatus "0" skips the country, birthday and expiry checks,
        // matching fillPassengerInfo hiding those rows when they are empty.
        if (passenger != null && "0" == passenger.value?.realCheckStatus) {
            //已核验，以下必填项不拦截
        } else {
            if (("5" == coachCardType) || ("9" == coachCardType)) {
                if (StringUtils.isEmpty(countryName.value)) {
                    MyApplication.reportEvent("请选择国家地区")
                    return
                }
            }
            if (("9" == coachCardType) || ("7" == coachCardType) || ("8" == coachCardType) || ("5" == coachCardType)) {
                if (StringUtils.isEmpty(birthday.value)) {
                    MyApplication.reportEvent("请选择出生日期")
                    return
                }
                if (StringUtils.isEmpty(validDateEnd.value)) {
                    MyApplication.reportEvent("请选择证件有效期")
                    return
                }
            }
        }
        // Phone is checked last: an empty phone blocks saving through this path, but savePassenger
        // itself does not check it.
        if (StringUtils.isEmpty(phone.value)) {
            showTipDialog()
            return
        }
        savePassenger()
    }

    /**
     * 删除乘车人
     * */
    fun verifyPassenger() {
        // Sends the passenger's fromTo, localId, id, card type and number to
        // service.deletePassenger. On success it posts FinishResult(-1), the same result
        // savePassenger posts.
        if (passenger.value == null) {
            MyApplication.reportEvent("乘客信息未获取到")
            return
        }
        showLoading()
        // Converted with toString for the call, so a null fromTo is sent as the text "null".
        val fromTo = passenger.value?.fromTo
        service.deletePassenger(
            fromTo.toString(),
            passenger.value?.localId,
            passenger.value?.id,
            passenger.value?.identyType,
            passenger.value?.identy,
            object : DataCallback {
                override fun dataError(netMsg: NetResult) {
                    hideLoading()
                    MyApplication.reportEvent(netMsg.rawData)
                }

                override fun dataSuccess(r: NetResult) {
                    hideLoading()
                    MyApplication.reportEvent(r.rawData)
                    // Posted after the reported message, so the screen receives the result after
                    // the message is queued.
                    finishResult.postValue(FinishResult(-1));
                }
            })
    }

    /**
     * 保存乘车人
     * */
    fun savePassenger() {
        // Card types "1" and "6" send an empty sex; the others send sex.value as text.
        val isSexDisable =
            if (("1" == coachCardType) || ("6" == coachCardType)) true else false
        // Arguments are positional. A new passenger sends an empty fromTo, and the buy way is sent
        // as its value's text.
        val params = EditPassengerParams(
            name.value,
            passenger?.value?.id,
            TrainPassenger.coachCardTypeToTrainCardType(coachCardType),
            identity.value,
            null,
            personType.value,
            phone.value,
            passenger?.value?.localId,
            if (isNew.value!!) "" else passenger?.value?.fromTo.toString(),
            buyWayType.value.toString(),
            validDateEnd.value,
            birthday.value,
            if (isSexDisable) "" else sex.value.toString(),
            countryCode.value,
            countryName.value,
            null,
            passenger?.value?.isUserSelf
        )
        // Loading is set before the request and cleared in both callbacks, so it never stays on
        // after a reply.
        loading.postValue(true)
        service.editPassenger(params, object : DataCallback {
            override fun dataError(netMsg: NetResult) {
                loading.postValue(false)
                MyApplication.reportEvent(netMsg.rawData)
            }

            override fun dataSuccess(r: NetResult) {
                loading.postValue(false)
                MyApplication.reportEvent(r.rawData)
                finishResult.postValue(FinishResult(-1));
            }
        })
    }

    /**
     * 上传证件照
     * */
    fun uploadPhoto(file: File) {
        // Any exception here is swallowed, so the upload below still runs even if the file cannot
        // be opened.
        try {
            val fileInputStream = FileInputStream(file)
            val options: BitmapFactory.Options = BitmapFactory.Options()
            // Files with fewer than 20480 bytes available keep the default sample size; larger
            // ones set it to 2.
            if (fileInputStream.available() < 20480) {
            } else {
                options.inSampleSize = 2
            }
            options.inPurgeable = true
            options.inInputShareable = true
            fileInputStream.close()
        } catch (ex: Exception) {
        }
        // The file is passed to uploadIdCardPhoto as given.
        showLoading()
        service.uploadIdCardPhoto(file, object : DataCallback {
            override fun dataError(netMsg: NetResult) {
                hideLoading()
                MyApplication.reportEvent(netMsg.rawData)
            }

            override fun dataSuccess(m: NetResult) {
                // Parses the reply's data field; loading is hidden whether or not parsing yields a
                // result.
                var ret =
                    JsonUtils.fromJson(m.data, TrainCardPhoto::class.java)
                hideLoading()

                // A null parse result leaves name and identity unchanged; otherwise the recognised
                // name and ID number replace what the user typed.
                ret?.let {
                    name.postValue(it.name)
                    identity.postValue(it.idNum)
                }

            }
        })
    }


}
