/*
 * Backs a form that registers a train passenger, with each input held in its own LiveData and
 * exposed through getters. The card type decides which extra fields appear, through
 * updateFieldVisibility, and which checks register applies. loadOftenUses fetches the user's saved
 * passengers, and selectOftenUse copies one into the form or clears it again, then re-runs
 * updateFieldVisibility. register validates the fields in a fixed order and submits them. It
 * reports errors through registerError, or opens phone verification when the backend asks for
 * certification.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import account.PassengerApi
import app.misc.ValidationUtil
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.order.bean.OftenUse
import cn.ralledor.phone.order.bean.OftenUseList
import cn.ralledor.phone.train.train2021.bean.RegisterCertify
import cn.ralledor.phone.train.train2021.bean.RegisterParams
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.train.train2021.ui.TrainVerifyPhoneActivity
import cn.ralledor.phone.user.bean.Passportcountry
import cn.ralledor.phone.user.bean.VipUser
import session.SessionStore

class TrainRegisterViewModel(application: Application) : BaseViewModel(application) {

    private var oftenUseList = MutableLiveData<List<OftenUse>?>()
    private var hasOftenUsers = MutableLiveData(false)
    /**
     * Starts as "1", which matches none of the special cases below, so country, birth date, expiry
     * date and age type are all hidden for it.
     */
    private var cardType: String? = "1"
    private var passengerName = MutableLiveData<String?>()
    private var cardNumberLabel = MutableLiveData<String>()
    private var cardNumber = MutableLiveData<String?>()
    private var countryName = MutableLiveData<String?>()
    private var country = MutableLiveData<Passportcountry?>()
    private var expiryDate = MutableLiveData<String?>()
    private var birthDate = MutableLiveData<String?>()
    private var phoneNumber = MutableLiveData<String?>()
    private var ageType = MutableLiveData<Int?>()
    /**
     * Read once at construction; loadOftenUses sends its userid.
     */
    private val vipUser: VipUser = SessionStore.getInstance().getVipUser()
    /**
     * -1 means no saved passenger is selected; selectOftenUse compares against this to toggle.
     */
    private var selectedOftenUseIndex = MutableLiveData(-1)
    private var selectedOftenUse = MutableLiveData<OftenUse?>()
    private var showCountry = MutableLiveData(false)
    private var showBirthDate = MutableLiveData(false)
    private var showExpiryDate = MutableLiveData(false)
    private var showAgeType = MutableLiveData(false)

    private var registerError = MutableLiveData<TrainNetData?>()

    /**
     * Raised after updateFieldVisibility runs and never lowered.
     */
    private var dataReady = MutableLiveData(false)

    companion object {

    }

    /**
     * Types "5" to "9" each pick their own label string. Any other value, null included, keeps the
     * default one.
     */
    private fun updateCardNumberLabel() {
        val context = MyApplication.getInstance()
            .applicationContext
        var result: String = context.resources
            .getString(R.string.train_register_view_model_string)
        if ("5" == cardType) {
            result = context.resources
                .getString(R.string.train_register_view_model_result_4)
        } else if ("6" == cardType) {
            result = context.resources
                .getString(R.string.train_register_view_model_result_2)
        } else if ("7" == cardType) {
            result = context.resources
                .getString(R.string.train_register_view_model_result_3)
        } else if ("8" == cardType) {
            result = context.resources
                .getString(R.string.train_register_view_model_result_5)
        } else if ("9" == cardType) {
            result = context.resources
                .getString(R.string.train_register_view_model_result)
        }
        cardNumberLabel.postValue(result)
    }

    fun getDataReady(): MutableLiveData<Boolean> {
        return dataReady
    }

    fun getShowBirthDate(): MutableLiveData<Boolean> {
        return showBirthDate
    }

    fun getShowAgeType(): MutableLiveData<Boolean> {
        return showAgeType
    }

    fun getHasOftenUsers(): MutableLiveData<Boolean> {
        return hasOftenUsers
    }

    /**
     * Example: type "7" shows birth date, expiry date and age type, with age type reset to 0, but
     * hides the country. Type "5" or "9" shows all of them with the default passport country. Type
     * "1" hides all of them and posts null to age, birth and expiry.
     */
    fun updateFieldVisibility() {
        updateCardNumberLabel()
        val isSoldier = "5" == cardType
        val requireCountry =
            (isSoldier || "9" == cardType)
        showCountry.postValue(requireCountry)
        val requireBirthDate = ("9" == cardType
                || "8" == cardType
                || "7" == cardType || isSoldier)
        showBirthDate.postValue(requireBirthDate)
        showExpiryDate.postValue(requireBirthDate)
        showAgeType.postValue(requireBirthDate)
        // These are posts, applied later on the main thread. LiveData delivers only the last
        // pending post per holder, so these override values posted just before, such as those from
        // selectOftenUse.
        if (requireBirthDate) {
            ageType.postValue(0)
        } else {
            ageType.postValue(null)
            birthDate.postValue(null)
            expiryDate.postValue(null)
        }
        if (requireCountry) {
            countryName.postValue(
                OftenUse.getDefaultPassportcountry().showName
            )
            country.postValue(OftenUse.getDefaultPassportcountry())
        } else {
            countryName.postValue(null)
            country.postValue(null)
        }
        dataReady.postValue(true)
    }

    /**
     * Checks run in this order, and the first failure reports its message and stops: name, card
     * number, country for types "9" and "5", birth and expiry dates for types "5", "7", "8" and
     * "9", then phone presence and format. All checks read .value, so values posted but not yet
     * dispatched are not seen.
     */
    fun register() {

        if (StringUtils.isEmpty(passengerName.value)) {
            MyApplication.reportEvent("请输入乘客姓名")
            return
        }

        if (StringUtils.isEmpty(cardNumber.value)) {
            MyApplication.reportEvent("请输入证件号码")
            return
        }

        if (("9" == cardType || "5" == cardType)) {
            if (StringUtils.isEmpty(countryName.value)) {
                MyApplication.reportEvent("请选择国家地区")
                return
            }
        }

        if ("5" == cardType
            || "8" == cardType
            || "7" == cardType
            || "9" == cardType
        ) {
            if (StringUtils.isEmpty(birthDate.value)) {
                MyApplication.reportEvent("请选择出生日期")
                return
            }
            if (StringUtils.isEmpty(expiryDate.value)) {
                MyApplication.reportEvent("请选择证件有效期")
                return
            }
        }
        if (StringUtils.isEmpty(phoneNumber.value)) {
            MyApplication.reportEvent("请输入手机号码")
            return
        }
        if (!ValidationUtil.isPhoneNumber(phoneNumber.value.toString())) {
            MyApplication.reportEvent("请输入正确的手机号码")
            return
        }

        // The card type is converted from this form's codes before sending. The country goes only
        // as its code, or null when no country is set.
        val resgisterParams: RegisterParams = RegisterParams(
            null, null,
            TrainPassenger.coachCardTypeToTrainCardType(cardType), passengerName.value,
            cardNumber.value, null, "1", phoneNumber.value, expiryDate.value,
            birthDate.value, ageType.value, country.value?.code
        )
        StringBuilder().append("registerAccount: ").append(resgisterParams)

        // The loading holder is handed to the repository, which drives the spinner itself.
        repository.register(
            loading,
            resgisterParams,
            object :
                TrainBusinessCallback<RegisterParams?>() {
                override fun dataError(data: TrainNetData?) {
                    registerError.postValue(data)
                }

                // Nothing is posted from this view model on success.
                override fun dataSuccess(registerParams: RegisterParams?) {
                }

                // Opens phone verification with the parsed certify data and the entered phone,
                // passing 11000 to IntentAssist; if parsing throws, nothing opens.
                override fun doCertify(data: TrainNetData?) {
                    try {
                        val certify: RegisterCertify? = JsonUtils.fromJson(
                            data?.data, RegisterCertify::class.java
                        )
                        val bundle = Bundle()
                        bundle.putParcelable("trainCertifyType", certify)
                        bundle.putString("phoneNum", phoneNumber.value)
                        intentAssist.postValue(
                            IntentAssist(
                                TrainVerifyPhoneActivity::class.java, bundle, 11000
                            )
                        )
                    } catch (e: java.lang.Exception) {
                    }
                }

            })

    }

    @SuppressLint("HandlerLeak")
    fun loadOftenUses() {

        val passengerApi: PassengerApi = PassengerApi()

        // The userid and the two fixed string arguments are passed as they stand.
        passengerApi.loadPassengers(
            vipUser.userid,
            "1",
            "100",
            object : ResultHandler<OftenUseList?>() {

                override fun handleFailMessage(msg: String) {
                    MyApplication.reportEvent(msg)
                }


                override fun handleSuccessMessage(bean: OftenUseList?) {
                    // setValue makes the list readable at once by selectOftenUse, and the post
                    // that follows repeats the same value. hasOftenUsers is only ever raised here,
                    // never lowered.
                    oftenUseList.value = bean?.pis
                    oftenUseList.postValue(bean?.pis)
                    if ((bean?.pis?.size ?: 0) > 0) {
                        hasOftenUsers.postValue(true)
                    }
                }

            })
    }

    /**
     * Only stores the value; call updateFieldVisibility afterward to refresh the label and the
     * fields.
     */
    fun setCardType(cardType: String?) {
        this.cardType = cardType
    }

    /**
     * Works as a toggle. A new position fills name, number, country name, expiry date and phone
     * from that saved passenger and takes its card type. The already selected position clears all
     * of them and returns to type "1". position must lie within the loaded list, or get throws.
     */
    fun selectOftenUse(position: Int) {
        if (null == selectedOftenUseIndex.value || selectedOftenUseIndex.value != position) {
            val oftenUse: OftenUse? = oftenUseList.value?.get(position)
            selectedOftenUseIndex.postValue(position)
            selectedOftenUse.postValue(oftenUse)
            passengerName.postValue(oftenUse?.name)
            cardNumber.postValue(oftenUse?.idnum)
            countryName.postValue(oftenUse?.passportcountryname)
            // Both branches set the default country, not the passenger's own, and neither copies a
            // birth date.
            country.postValue(OftenUse.getDefaultPassportcountry())
            expiryDate.postValue(oftenUse?.expirattime)
            phoneNumber.postValue(oftenUse?.phonenum)
            cardType = oftenUseList.value?.get(position)?.cardtype
        } else {
            selectedOftenUseIndex.postValue(-1)
            selectedOftenUse.postValue(null)
            passengerName.postValue(null)
            cardNumber.postValue(null)
            countryName.postValue(null)
            country.postValue(OftenUse.getDefaultPassportcountry())
            expiryDate.postValue(null)
            birthDate.postValue(null)
            phoneNumber.postValue(null)
            cardType = "1"
        }
        // This posts too, so it wins over the values above for the same holders. For a saved
        // passenger of type "1", the expiry date just posted is replaced by null. For type "5" or
        // "9", the country name becomes the default one.
        updateFieldVisibility()
    }

    fun getShowExpiryDate(): MutableLiveData<Boolean> {
        return showExpiryDate
    }

    fun getCountry(): MutableLiveData<Passportcountry?> {
        return country
    }

    fun getShowCountry(): MutableLiveData<Boolean> {
        return showCountry
    }

    fun getBirthDate(): MutableLiveData<String?> {
        return birthDate
    }

    fun getCardNumber(): MutableLiveData<String?> {
        return cardNumber
    }

    fun getCountryName(): MutableLiveData<String?> {
        return countryName
    }

    fun getExpiryDate(): MutableLiveData<String?> {
        return expiryDate
    }

    fun getSelectedOftenUseIndex(): MutableLiveData<Int> {
        return selectedOftenUseIndex
    }

    fun getAgeType(): MutableLiveData<Int?> {
        return ageType
    }

    /**
     * A plain value, not observable, so changes made by selectOftenUse are not announced.
     */
    fun getCardType(): String? {
        return cardType
    }

    fun getCardNumberLabel(): MutableLiveData<String> {
        return cardNumberLabel
    }

    fun getPassengerName(): MutableLiveData<String?> {
        return passengerName
    }

    fun getPhoneNumber(): MutableLiveData<String?> {
        return phoneNumber
    }

    fun getRegisterError(): MutableLiveData<TrainNetData?> {
        return registerError
    }

    fun getOftenUseList(): MutableLiveData<List<OftenUse>?> {
        return oftenUseList
    }

}
