/*
 * Holds the passenger list for the 12306 ticket flow and tracks which passengers are checked.
 * loadPassengers fetches the list for the current buyWayType, restores check marks from
 * selectedIds and refills the passengers LiveData in place. togglePassenger and the student-ticket
 * dialog change one passenger's check state and then call collectCheckedIds, which rebuilds
 * selectedIds and the private passengerCount. countPassengers reads that shared state, so
 * collectCheckedIds must run after every check change for its answer to be current. Requests to
 * add or edit passengers go through intentAssist, and prompts go through dialog and toastMessage.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.app.bean.IntentAssist
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.train.train2021.bean.PassengerInnerCount
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.bean.TrainPassenger.BuyWayType
import cn.ralledor.phone.train.train2021.bean.TrainPassenger.CheckStatus
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import cn.ralledor.phone.train.train2021.ui.TrainSavePassengerActivity
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopItemAction.PopItemStyle
import app.popup.content.PopContent
import session.SessionStore
import java.util.ArrayList

class TrainPassengerListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 常用乘车人最大数量
     */
    var passengerLimit = 0

    /**
     * 单选时选中后跳转至编辑页面
     */
    var singleSelect = false
    /**
     * These are optional extra head counts keyed by passenger id. While this is null,
     * countPassengers returns only the checked-passenger count.
     */
    private var innerCounts: ArrayList<PassengerInnerCount>? = null
    private val logTag = "TrainPassengerList"
    val trainData = MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata>()

    /**
     * 是否自动全选
     */
    var autoSelectAll = false
    /**
     * Set to false when the passenger request ends, whether it succeeds or fails.
     */
    val loading2 = MutableLiveData<Boolean>()

    /**
     * 当前选中乘机人id
     */
    var selectedIds = ""

    /**
     * 12306登录账号信息
     */
    val selectedInfo = ObservableField<String>()

    /**
     * 是否是订单页发起
     */
    val pageForOrder = ObservableBoolean(false)

    /**
     * 购票方式
     */
    var buyWayType = BuyWayType.WAY_SW

    /**
     * 选中的乘客数量
     */
    private var passengerCount = 0

    /**
     * 待编辑乘机人
     */
    val passengerToEdit = MutableLiveData<TrainPassenger>()

    /**
     * 乘客列表。
     */
    val passengers by lazy { MutableLiveData<MutableList<TrainPassenger>>() }

    /**
     * Despite its name, this receives the adapter position of a passenger changed by the
     * student-ticket dialog, not a passenger count.
     */
    val count by lazy { MutableLiveData<Int>() }

    /**
     * Starts passengers with an empty list so that loadPassengers can clear and refill that same
     * instance.
     */
    init {
        passengers.value = arrayListOf()
    }

    /**
     * 点击乘客时切换选中状态
     */
    fun togglePassenger(adapterPosition: Int, passenger: TrainPassenger) {
        // A checked passenger is unchecked without any checks; only checking goes through the
        // gates below.
        if (passenger.vdisplaycheckstatus == true) {
            passenger.vdisplaycheckstatus = false
        } else {
            if (!passenger.canClick()) {
                return
            }
            // WAIT_VERIFICATION only shows the prompt as a toast. NO_PASS, WAIT_COMPLETE and
            // WAIT_CONFIRM show a dialog whose right button opens the edit page. Any of these four
            // statuses leaves the passenger unchecked.
            val prompt = passenger.popUpPrompt
            val statusValue = passenger.checkStatus
            var isOk = true
            if (statusValue == CheckStatus.WAIT_VERIFICATION.value) {
                toastMessage.postValue(prompt)
                isOk = false
            } else if (statusValue == CheckStatus.NO_PASS.value) {
                dialog.postValue(
                    PopContent(
                        "温馨提示", prompt,
                        PopItemAction("知道了", PopItemStyle.Bottom_Left),
                        PopItemAction("去完善", PopItemStyle.Bottom_Right) {
                            openEditPassenger(passenger)
                        }
                    )
                )
                isOk = false
            } else if (statusValue == CheckStatus.WAIT_COMPLETE.value) {
                dialog.postValue(
                    PopContent(
                        "温馨提示", prompt,
                        PopItemAction("知道了", PopItemStyle.Bottom_Left),
                        PopItemAction("去完善", PopItemStyle.Bottom_Right) {
                            openEditPassenger(passenger)
                        }
                    )
                )
                isOk = false
            } else if (statusValue == CheckStatus.WAIT_CONFIRM.value) {
                dialog.postValue(
                    PopContent(
                        "温馨提示", prompt,
                        PopItemAction("知道了", PopItemStyle.Bottom_Left),
                        PopItemAction("去完善", PopItemStyle.Bottom_Right) {
                            openEditPassenger(passenger)
                        }
                    )
                )
                isOk = false
            }
            if (!isOk) {
                return
            }

            //原始学生票乘机人
            if (passenger.isOriginStudentPassenger) {
                // Original student passengers are never checked here. In single-select mode they
                // go to passengerToEdit, which uses setValue and so needs the main thread;
                // otherwise the warning dialog decides. Returning early skips the recount, since
                // nothing has changed yet.
                if (singleSelect) {
                    passengerToEdit.value = passenger
                } else {
                    showStudentTicketWarning(adapterPosition, passenger)
                }
                return
            }
            //更新下checkbox的状态
            passenger.vdisplaycheckstatus = true
        }

        //重新统计选中乘客
        collectCheckedIds()
    }

    /**
     * The right button switches the passenger to an adult ticket locally, checks it and recounts,
     * then posts adapterPosition on count.
     */
    private fun showStudentTicketWarning(adapterPosition: Int, passenger: TrainPassenger) {
        dialog.postValue(
            PopContent(
                "温馨提示",
                "学生票仅支持硬座、硬卧、二等座、无座等座席优惠。当前座席不支持学生票，请返回修改座席，或购买全价成人票",
                PopItemAction("知道了", PopItemStyle.Bottom_Left),
                PopItemAction("购买成人票", PopItemStyle.Bottom_Right) {
                    passenger.localPersonType = TrainPassenger.PersonType.ADULT
                    passenger.vdisplaycheckstatus = true
                    collectCheckedIds()
                    count.postValue(adapterPosition)
                }
            )
        )
    }

    /**
     * 加载乘客列表数据。
     */
    fun loadPassengers() {
        // loading is set with setValue, so this must be called on the main thread. The end of the
        // request is reported on loading2, not on loading.
        selectedInfo.set(SessionStore.getInstance().maskedAccount)
        loading.value = true
        repository.getPassengerList(
            buyWayType.value, object : TrainBusinessCallback<List<TrainPassenger?>?>() {
                override fun dataError(netMsg: TrainNetData) {
                    loading2.postValue(false)
                }

                override fun dataSuccess(data: List<TrainPassenger?>?) {
                    data?.let {
                        //选中的乘客id
                        for (datum in it) {
                            if (datum != null) {
                                // selectedIds carries a trailing comma, so "7,9," splits into 7, 9
                                // and an empty string. A passenger whose id is 9 comes back
                                // checked, so earlier choices survive a reload. Null entries are
                                // skipped.
                                datum.vdisplaycheckstatus = selectedIds.split(",").contains(datum.id)
                            }
                        }
                        // The existing list is cleared and refilled rather than replaced, and then
                        // the same instance is posted to notify observers. When data is null, the
                        // old list is posted again unchanged.
                        passengers.value?.apply {
                            clear()
                            addAll(it as ArrayList<TrainPassenger>)
                        }

                    }
                    passengers.postValue(passengers.value)
                    loading2.postValue(false)
                }
            })
    }

    /**
     * 打开添加乘机人页面。
     */
    fun openAddPassenger() {
        val bundle = Bundle()
        bundle.putBoolean("isaddpassenger", true)
        bundle.putBoolean("pagefororder", pageForOrder.get())
        bundle.putSerializable("buywaytype", buyWayType)
        bundle.putParcelable("trainData", trainData.value)
        // Add and edit both open TrainSavePassengerActivity with request code 1. The
        // isaddpassenger flag tells them apart, and only edit also carries the passenger.
        intentAssist.postValue(IntentAssist(TrainSavePassengerActivity::class.java, bundle, 1))
    }

    /**
     * 修改乘机人信息。
     */
    fun openEditPassenger(passenger: TrainPassenger) {
        val bundle = Bundle()
        bundle.putBoolean("isaddpassenger", false)
        bundle.putBoolean("pagefororder", pageForOrder.get())
        bundle.putSerializable("passenger", passenger)
        bundle.putSerializable("buywaytype", buyWayType)
        bundle.putParcelable("trainData", trainData.value)
        intentAssist.postValue(IntentAssist(TrainSavePassengerActivity::class.java, bundle, 1))
    }

    /**
     * 整理选中乘客ID，记录个数
     */
    fun collectCheckedIds(): String {
        // If passengers has no value, this returns an empty string and leaves selectedIds and
        // passengerCount as they were.
        val list = passengers.value ?: return ""
        val idBuilder = StringBuilder()
        var count = 0
        for (datum in list) {
            val choose = datum.vdisplaycheckstatus
            if (choose) {
                // Each id is followed by a comma. Checked ids 7 and 9 give "7,9," with
                // passengerCount 2; no checked passengers give an empty string and 0.
                idBuilder.append(datum.id + ",")
                count++
            }
        }
        passengerCount = count
        val selectedQueue = idBuilder.toString()
        selectedIds = selectedQueue
        return selectedIds
    }

    /**
     * 返回选中人数
     */
    fun countPassengers(): Int {
        // Reads selectedIds and passengerCount as collectCheckedIds last built them. Each
        // innerCounts entry whose id is selected and whose innerCount is positive adds to the
        // total. With passengerCount 2 and one selected entry of innerCount 1, the result is 3.
        val counts = innerCounts ?: return passengerCount
        var inner = 0
        for (it in counts) {
            if (selectedIds.split(",").contains(it.id) && it.innerCount > 0) {
                inner += it.innerCount
            }
        }
        return passengerCount + inner
    }

    /**
     * 收集选择的成人id。
     */
    fun collectAdultIds(): String {
        // Uses the same comma-terminated format as collectCheckedIds, limited to checked
        // passengers whose isLocalAdultPassenger is true. It leaves selectedIds and passengerCount
        // unchanged.
        val list = passengers.value ?: return ""
        val idBuilder = StringBuilder()
        for (datum in list) {
            val choose = datum.vdisplaycheckstatus
            if (choose && datum.isLocalAdultPassenger) {
                idBuilder.append(datum.id + ",")
            }
        }
        return idBuilder.toString()
    }

    /**
     * Passing null turns the extra counts off again.
     */
    fun setInnerCounts(innerCounts: ArrayList<PassengerInnerCount>?) {
        this.innerCounts = innerCounts
    }

}
