/*
 * Shows and edits one passenger held in passengerData, which must be set before either method
 * runs. loadPassengerInfo derives the name, the first four and last three characters of the
 * identity, and the self flag for display. editPassenger sends the edit with an identity number
 * supplied by the caller and, on success, posts FinishResult with RESULT_OK.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Activity
import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.FinishResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.train.train2021.bean.EditPassengerParams
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData

class TrainCompletionCertificateViewModel(application: Application) :
    BaseViewModel(application) {

    val passengerData: MutableLiveData<TrainPassenger> = MutableLiveData()

    val nameData: MutableLiveData<String> = MutableLiveData()

    val identyPrefixData: MutableLiveData<String> = MutableLiveData()
    val identySuffixData: MutableLiveData<String> = MutableLiveData()

    val extraInfo = ObservableField<String>()

    val userSelfFlag = ObservableField<Boolean>(false)

    fun editPassenger(identyNo: String?) {
        // Fields not taken from passengerData are sent as null; fromTo goes through toString, so a
        // null value becomes the string "null".
        val params = EditPassengerParams(
            passengerData.value?.name, passengerData.value?.id,
            passengerData.value?.identyType, identyNo, null,
            passengerData.value?.personType, passengerData.value?.phone, passengerData.value?.localId,
            passengerData.value?.fromTo.toString(),
            extraInfo.get(), null, null, null, null, null, null, passengerData.value?.isUserSelf
        )
        loading.postValue(true)
        repository.editPassenger(loading, params, object : TrainBusinessCallback<TrainNetData>() {
            override fun dataError(data: TrainNetData?) {
                loading.postValue(false)
                MyApplication.reportEvent(data?.message)
            }

            override fun dataSuccess(bean: TrainNetData?) {
                loading.postValue(false)
                // The server message is reported on success as well as on failure.
                MyApplication.reportEvent(bean?.message)
                finishResult.postValue(FinishResult(Activity.RESULT_OK))
            }

        })
    }

    fun loadPassengerInfo() {
        nameData.postValue(passengerData.value?.name)
        // For an identity of ABCDEFGHIJ the prefix is ABCD and the suffix is HIJ. A non-null
        // identity needs at least four characters or substring throws, and a null one posts null
        // for both.
        identyPrefixData.postValue(passengerData.value?.identy?.substring(0, 4))
        identySuffixData.postValue(passengerData.value?.identy?.substring(passengerData.value?.identy!!.length - 3)) //截取最后三位
        // userSelfFlag is true exactly when isUserSelf equals the string "0".
        if ("0" == passengerData.value?.isUserSelf) {
            userSelfFlag.set(true)
        } else {
            userSelfFlag.set(false)
        }
    }

}
