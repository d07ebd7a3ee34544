/*
 * ViewModel for editing one stored TrainPassenger. fillForm splits the passenger's name, ID and
 * phone into short prefix and suffix fields for display, and submitEdit sends the passenger back
 * with new contact and other info through the service's editPassenger call. The passenger must be
 * put into the LiveData returned by getPassenger before either method reads it. The loading flag
 * goes up before the request and comes down in both callbacks.
 */
package cn.ralledor.phone.transfer.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.FinishResult
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.train.train2021.bean.EditPassengerParams
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import net.melsatia.DataCallback

class TransferCompletionCertificateViewModel(application: Application) :
    BaseViewModel(application) {

    private val passenger = MutableLiveData<TrainPassenger>()

    private val name = MutableLiveData<String>()
    private val idPrefix = MutableLiveData<String>()
    private val idSuffix = MutableLiveData<String>()
    private val phonePrefix = MutableLiveData<String>()
    private val phoneSuffix = MutableLiveData<String>()

    private val remark = ObservableField<String>()

    /**
     * Set by fillForm to true only when the passenger's isUserSelf string equals "0"; otherwise
     * false.
     */
    private val userSelf = ObservableField<Boolean>(false)


    /**
     * Copies the stored passenger's fields into the request and leaves the unused slots null. With
     * no passenger set, each copied field is null and fromTo becomes the text "null", because
     * toString on a null receiver returns that string.
     */
    fun submitEdit(contact: String?, otherInfo: String?) {
        val trainPassenger = passenger.value
        val editPassengerParams = EditPassengerParams(
            trainPassenger?.name,
            trainPassenger?.id,
            trainPassenger?.identyType,
            contact,
            null,
            trainPassenger?.personType,
            otherInfo,
            trainPassenger?.localId,
            trainPassenger?.fromTo.toString(), remark.get(),
            null, null, null, null, null, null,
            trainPassenger?.isUserSelf
        )
        loading.postValue(true)
        service.editPassenger(editPassengerParams, object :
            DataCallback {
            override fun dataError(netResult: NetResult) {
                loading.postValue(false)
                MyApplication.reportEvent(netResult.rawData)
            }

            override fun dataSuccess(netResult: NetResult) {
                loading.postValue(false)
                MyApplication.reportEvent(netResult?.rawData)
                // Only success posts a finish result. On error the screen stays open after the
                // event is reported.
                finishResult.postValue(FinishResult(-1))
            }
        })
    }

    fun getRemark(): ObservableField<String> {
        return remark
    }

    fun getIdPrefix(): MutableLiveData<String> {
        return idPrefix
    }

    fun getIdSuffix(): MutableLiveData<String> {
        return idSuffix
    }

    fun getPassenger(): MutableLiveData<TrainPassenger> {
        return passenger
    }

    fun getPhonePrefix(): MutableLiveData<String> {
        return phonePrefix
    }

    fun getPhoneSuffix(): MutableLiveData<String> {
        return phoneSuffix
    }

    fun getName(): MutableLiveData<String> {
        return name
    }
    /**
     * Reads the passenger once and posts the derived parts. For example, an identy of "AB12XYZ789"
     * gives "AB12" and "789", and a phone of "10000005555" gives "100" and "5555". A null
     * passenger or a null field posts null, because the safe calls skip substring. A non-null
     * identy or phone shorter than four characters makes substring throw.
     */
    fun fillForm(){
        passenger.value.let {
            name.postValue(it?.name)
            idPrefix.postValue(it?.identy?.substring(0, 4))
            idSuffix.postValue(it?.identy?.substring(it?.identy?.length!! - 3))
            phonePrefix.postValue(it?.phone?.substring(0, 3))
            phoneSuffix.postValue(it?.phone?.substring(it?.phone?.length!! - 4))
            userSelf.set("0" == it?.isUserSelf)
        }
    }


}
