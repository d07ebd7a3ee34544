/*
 * Backs a passenger picker screen. loadPassengers fetches the passenger list, marks entries whose
 * id appears in checkedIds, and publishes the list through passengersLiveData. onPassengerClick
 * toggles a passenger's vdisplaycheckstatus flag, but first sends blocked statuses to a toast or
 * dialog, and some passengers to a certificate screen or a student dialog. Each selection change
 * calls refreshCheckedIds, which rebuilds the checkedIds string and checkedCount that
 * getTotalCount and later loads read. Navigation and messages are posted to the inherited
 * intentAssist, dialog and toastMessage streams.
 */
package cn.ralledor.phone.transfer.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.popup.content.PopContent
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.train.train2021.bean.PassengerInnerCount
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.bean.TrainPassenger.CheckStatus
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean
import cn.ralledor.phone.transfer.ui.TransferCompletionCertificateActivity
import cn.ralledor.phone.transfer.ui.TransferSavePassengerActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hmy.popwindow.PopItemAction
import net.melsatia.DataCallback
import session.SessionStore

class TransferPassengerListViewModel(application: Application) : BaseViewModel(application) {
    var applyOrderBean: TransferApplyOrderBean? = null
    var innerCounts: ArrayList<PassengerInnerCount>? = null
    var passengerLimit = 0
    var fromOrder = false
    var singleSelect = false
    var totalTime = ""
    val loadingLiveData = MutableLiveData<Boolean>()
    val passengersLiveData by lazy { MutableLiveData<MutableList<TrainPassenger>>() }
    val indexLiveData by lazy { MutableLiveData<Int>() }
    /**
     * Comma-terminated list of selected ids, e.g. "a,b," for two passengers; written by
     * refreshCheckedIds and used by loadPassengers to restore the selection after a reload.
     */
    var checkedIds = ""
    /**
     * Number of selected passengers at the last refreshCheckedIds, not counting innerCount extras.
     */
    private var checkedCount = 0
    val headerText = ObservableField<String>()
    val pageForOrder = ObservableBoolean(false)
    var buyWayType: TrainPassenger.BuyWayType = TrainPassenger.BuyWayType.WAY_12306
    val selectedPassenger = MutableLiveData<TrainPassenger>()
    val passengerCheckEnabled = ObservableBoolean(false)

    /**
     * Seeded with an empty list so loadPassengers and refreshCheckedIds can fill and read it in
     * place instead of finding null.
     */
    init { passengersLiveData.value = arrayListOf() }

    fun onPassengerClick(position: Int, passenger: TrainPassenger) {
        // A click on an already selected passenger only deselects it; none of the status checks
        // below apply to removal.
        if (passenger.vdisplaycheckstatus) {
            passenger.vdisplaycheckstatus = false
            refreshCheckedIds()
            return
        }
        // Passengers whose canClick returns false are ignored.
        passenger.takeIf { it.canClick() } ?: return
        val checkStatus = passenger.checkStatus
        val prompt = passenger.popUpPrompt
        var canProceed = true
        // Waiting-verification status only toasts the prompt; the other three blocking statuses
        // show a dialog whose right action opens the edit screen for this passenger.
        if (checkStatus == CheckStatus.WAIT_VERIFICATION.value) {
            canProceed = false; toastMessage.postValue(prompt)
        } else if (checkStatus == CheckStatus.NO_PASS.value) {
            canProceed = false; dialog.postValue(PopContent("温馨提示", prompt,
                PopItemAction("知道了", PopItemAction.PopItemStyle.Bottom_Left),
                PopItemAction("去完善", PopItemAction.PopItemStyle.Bottom_Right) { openEditPassenger(passenger) }))
        } else if (checkStatus == CheckStatus.WAIT_COMPLETE.value) {
            canProceed = false; dialog.postValue(PopContent("温馨提示", prompt,
                PopItemAction("知道了", PopItemAction.PopItemStyle.Bottom_Left),
                PopItemAction("去完善", PopItemAction.PopItemStyle.Bottom_Right) { openEditPassenger(passenger) }))
        } else if (checkStatus == CheckStatus.WAIT_CONFIRM.value) {
            canProceed = false; dialog.postValue(PopContent("温馨提示", prompt,
                PopItemAction("知道了", PopItemAction.PopItemStyle.Bottom_Left),
                PopItemAction("去完善", PopItemAction.PopItemStyle.Bottom_Right) { openEditPassenger(passenger) }))
        }
        if (!canProceed) return

        // Passengers flagged fillInIdCard go to the certificate screen with request code 999 and
        // are not selected here.
        if (passenger.fillInIdCard) { openCompletionCertificate(passenger); return }
        if (passenger.isOriginStudentPassenger) {
            // In single-select mode a student passenger is reported through selectedPassenger
            // instead of being checked; otherwise the dialog decides.
            if (singleSelect) { selectedPassenger.value = passenger } else { showStudentTicketDialog(position, passenger) }
            return
        }
        if (passengerCheckEnabled.get()) checkPassengerRules(passenger)
        passenger.vdisplaycheckstatus = true
        refreshCheckedIds()
    }

    fun loadPassengers() {
        headerText.set(SessionStore.getInstance().maskedAccount)
        loading.value = true
        // ordertype is null when no applyOrderBean was set.
        service.getPassengerList(applyOrderBean?.ordertype, 2, object : DataCallback {
            override fun dataSuccess(netResult: NetResult) {
                val result: List<TrainPassenger>
                // On a parse failure the raw response is reported and the current list stays
                // unchanged.
                try { result = Gson().fromJson<Any?>(netResult.data, object : TypeToken<List<TrainPassenger>>() {}.type) as List<TrainPassenger>
                } catch (e: Exception) { loadingLiveData.postValue(false); MyApplication.reportEvent(netResult.rawData); return }
                // checkedIds ends with a comma, so "a,b," splits into "a", "b" and ""; an id
                // matches only as a whole element.
                for (p in result) p?.vdisplaycheckstatus = checkedIds.split(",").contains(p.id)
                // The same list object is cleared and refilled, then posted again so observers see
                // the in-place change.
                passengersLiveData.value?.let { it.clear(); it.addAll(result as ArrayList<TrainPassenger>) }
                passengersLiveData.postValue(passengersLiveData.value)
                loadingLiveData.postValue(false)
            }
            override fun dataError(netMsg: NetResult) { loadingLiveData.postValue(false); MyApplication.reportEvent(netMsg.rawData) }
        })
    }

    fun addPassenger() {
        val bundle = Bundle().apply {
            putBoolean("isaddpassenger", true)
            putBoolean("pagefororder", pageForOrder.get())
            putSerializable("buywaytype", buyWayType)
            putSerializable("applyOrderBean", applyOrderBean)
            putSerializable("totaltime", totalTime)
        }
        // Opens the save screen in add mode with request code 1, the same code openEditPassenger
        // uses.
        intentAssist.postValue(IntentAssist(TransferSavePassengerActivity::class.java, bundle, 1))
    }

    private fun openCompletionCertificate(passenger: TrainPassenger) {
        val bundle = Bundle().apply {
            putSerializable("passenger", passenger)
            // Unlike the save-screen bundles, buywaytype is passed here as the string of its value
            // rather than as the enum.
            putString("buywaytype", buyWayType.value.toString())
        }
        intentAssist.postValue(IntentAssist(TransferCompletionCertificateActivity::class.java, bundle, 999))
    }

    private fun showStudentTicketDialog(position: Int, passenger: TrainPassenger) {
        dialog.postValue(PopContent("温馨提示",
            "学生票仅支持硬座、硬卧、二等座、无座等座席优惠。当前席座不支持学生票，请返回修改座席，或购买全价成人票",
            PopItemAction("知道了", PopItemAction.PopItemStyle.Bottom_Left),
            PopItemAction("购买成人票", PopItemAction.PopItemStyle.Bottom_Right) {
                // The adult option overrides the local person type, selects the passenger, and
                // posts its list position to indexLiveData.
                passenger.localPersonType = TrainPassenger.PersonType.ADULT
                passenger.vdisplaycheckstatus = true
                refreshCheckedIds()
                indexLiveData.postValue(position)
            }
        ))
    }

    fun openEditPassenger(passenger: TrainPassenger) {
        val bundle = Bundle().apply {
            putBoolean("isaddpassenger", false)
            putBoolean("pagefororder", pageForOrder.get())
            putSerializable("passenger", passenger)
            putSerializable("buywaytype", buyWayType)
            putSerializable("applyOrderBean", applyOrderBean)
            putSerializable("totaltime", totalTime)
        }
        intentAssist.postValue(IntentAssist(TransferSavePassengerActivity::class.java, bundle, 1))
    }

    fun refreshCheckedIds(): String {
        val list = passengersLiveData.value ?: return ""
        val ids = StringBuilder(); var count = 0
        // Order follows the list: passengers A (checked), B and C (checked) give "A,C," and a
        // count of 2.
        for (p in list) if (p.vdisplaycheckstatus) { count++; ids.append("${p.id},") }
        checkedCount = count
        return ids.toString().also { checkedIds = it }
    }

    fun checkPassengerRules(passenger: TrainPassenger) {
        // With no order bean nothing is checked. Otherwise only a toast is posted, and the first
        // matching rule wins.
        val bean = applyOrderBean ?: return
        if (!passengerCheckEnabled.get()) return
        if (passenger.isDisabledArmyPassenger)
            toastMessage.postValue("汽车票暂不支持残军票，系统已自动将您的汽车票改为成人票")
        else if (passenger.isChildPassenger && !bean.supportChild())
            toastMessage.postValue("汽车票暂不支持儿童票,系统已自动将您的汽车票改为成人票")
        else if (passenger.isStudentPassenger)
            toastMessage.postValue("汽车票暂不支持学生票,系统已自动将您的汽车票改为成人票")
    }

    fun getTotalCount(): Int {
        innerCounts?.let { counts ->
            var inner = 0
            // Adds each positive innerCount whose id occurs in checkedIds, using a case-sensitive
            // contains on the string. For example, 2 checked passengers plus one matching entry
            // with innerCount 3 gives 5.
            for (item in counts) if (checkedIds.contains(item.id, false) && item.innerCount > 0) inner += item.innerCount
            return checkedCount + inner
        }
        // With no innerCounts the total is just checkedCount.
        return checkedCount
    }

    fun getAdultIds(): String {
        val list = passengersLiveData.value ?: return ""
        val ids = StringBuilder()
        // Uses the same comma-terminated format as checkedIds, limited to selected passengers
        // whose local type is adult.
        for (p in list) if (p.vdisplaycheckstatus && p.isLocalAdultPassenger) ids.append("${p.id},")
        return ids.toString()
    }
}
