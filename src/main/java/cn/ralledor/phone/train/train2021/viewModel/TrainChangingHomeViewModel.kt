/*
 * Loads the editable fields for a ticket change (departure date, origin and destination) and the
 * reminder texts. loadChangingInit is the only public entry. It starts the init request and then
 * starts the reminder request at once, without waiting, so the two callbacks can arrive in either
 * order. Each field's text and allow flag are observable for binding, while its prompt is a plain
 * property that is read when needed.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.train.train2021.bean.ChangingInit
import cn.ralledor.phone.train.train2021.bean.RemindInfo
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData

class TrainChangingHomeViewModel(application: Application) : BaseViewModel(application) {
    val fromStationText = ObservableField<String>()
    val toStationText: ObservableField<String> = ObservableField<String>()
    val deptDateText: ObservableField<String> = ObservableField<String>()
    /**
     * Fields default to changeable with empty prompts until the init reply says otherwise.
     */
    val fromStationAllowChange = ObservableBoolean(true)
    val toStationAllowChange: ObservableBoolean = ObservableBoolean(true)
    val deptDateAllowChange: ObservableBoolean = ObservableBoolean(true)
    var fromStationPrompt: String = ""
    var toStationPrompt: String = ""
    var deptPrompt: String = ""

    val remindInfos: MutableLiveData<List<RemindInfo>> = MutableLiveData()

    private fun loadRemindInfo() {
        // Failures and null lists leave remindInfos unchanged.
        repository.getRemindList(5, object : TrainBusinessCallback<List<RemindInfo>>() {
            override fun dataError(
                data: TrainNetData?
            ) {

            }

            override fun dataSuccess(
                list: List<RemindInfo>?
            ) {
                if (list != null) {
                    remindInfos.postValue(list as List<RemindInfo>)
                }
            }
        })
    }

    fun loadChangingInit(orderno: String, changeticketid: String) {
        loading.postValue(true)
        repository.getChangingInit(
            orderno,
            changeticketid,
            object : TrainBusinessCallback<ChangingInit>() {
                // On failure the fields keep their previous text, flags and prompts.
                override fun dataError(data: TrainNetData?) {
                    loading.postValue(false)
                    MyApplication.reportEvent(data?.message)
                }

                override fun dataSuccess(init: ChangingInit?) {
                    loading.postValue(false)
                    // Each of the three parts is applied only if it is present in the reply, and a
                    // missing part keeps its earlier values. For example, a reply without
                    // toStation leaves toStationAllowChange true.
                    init?.let {
                        it.deptDate?.let { deptDate ->
                            deptDateText.set(deptDate.defVal)
                            deptDateAllowChange.set(deptDate.allowChange)
                            deptPrompt = deptDate.promptInfo
                        }
                        it.fromStation?.let { fromStation ->
                            fromStationText.set(fromStation.defVal)
                            fromStationAllowChange.set(fromStation.allowChange)
                            fromStationPrompt = fromStation.promptInfo
                        }
                        it.toStation?.let { toStation ->
                            toStationText.set(toStation.defVal)
                            toStationAllowChange.set(toStation.allowChange)
                            toStationPrompt = toStation.promptInfo
                        }
                    }
                }

            })

        // Called right after the init request is started, not from its callback.
        loadRemindInfo()
    }


}
