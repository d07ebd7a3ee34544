package cn.ralledor.phone.app.ui

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.popup.content.PopContent

import app.database.PlaneApiClient

import app.feature.WebNavigator

import app.prefs.BusApi

import app.train.api.TrainApi

import app.train.verify.TransferApi

import cn.ralledor.phone.app.bean.FinishResult
import cn.ralledor.phone.app.bean.IntentAssist

/**
 * State for the screen lives in these LiveData fields; because the ViewModel outlives
 * configuration changes, observers get the latest values again after rotation.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val loading = MutableLiveData<Boolean>()
    val intentAssist = MutableLiveData<IntentAssist>()
    val pendingAction = MutableLiveData<WebNavigator>()
    @JvmField
    val toastMessage = MutableLiveData<CharSequence>()
    val dialog = MutableLiveData<PopContent>()
    val title = MutableLiveData<String>()

    /**
     * Each client is built on first access and then reused for this ViewModel's lifetime.
     */
    val repository by lazy { TrainApi() }
    @get:JvmName("helper")
    val helper by lazy { PlaneApiClient() }
    val service by lazy { TransferApi() }
    private val manager by lazy { BusApi() }
    val finishResult = MutableLiveData<FinishResult>()

    /** The loading flag the page shows a progress dialog for, the same object as loading. */
    fun getLoading(): MutableLiveData<Boolean> = loading

    /** The message the page shows in an alert, the same object as toastMessage. */
    fun getToastMessage(): MutableLiveData<CharSequence> = toastMessage

    /** The plane request client, the same object as helper. */
    fun getHelper(): PlaneApiClient = helper

}
