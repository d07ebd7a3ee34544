/*
 * Backs a train list for ticket grabbing. loadTrains queries the repository with the route and
 * date fields and stores the result in trains, and every load or toggle then runs
 * applySortAndFilter. That method flags each train with isShow, sorts trains in place by sortMode
 * and rebuilds filteredTrains from the shown entries. The two label fields track which sort button
 * is active, with the other button showing its neutral text.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.train.train2021.bean.GrabTrainInfo
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import comparator.GrabTrainComparators
import java.util.ArrayList
import java.util.Collections

class TrainGrabClassListViewModel(application: Application) : BaseViewModel(application) {

     val sortMode = ObservableInt(0) // 0: 时间正序(早-晚), 1: 时间倒序(晚-早), 2: 耗时正序(短-长), 3: 耗时倒序(长-短)
     val filterMode = ObservableInt(0) // 0: 全部, 1: 仅 G/D 开头车次
     val timeSortLabel = ObservableField("时间 早-晚")
     val durationSortLabel = ObservableField("行程耗时")

    /**
     * These must be assigned before loadTrains, otherwise reading them throws.
     */
    lateinit var departStation: String
    lateinit var reachStation: String
    lateinit var oneDate: String
    lateinit var miniDate: String
     var trainTypes: String = ""
    val trains = MutableLiveData<ArrayList<GrabTrainInfo>>()
    val filteredTrains = MutableLiveData<ArrayList<GrabTrainInfo>>()
    var page = 1
    val crossStationVisible = ObservableInt(0)

    init {
        trains.value = ArrayList()
        filteredTrains.value = ArrayList()
    }

    /**
     * Repeated taps alternate between modes 2 and 3; coming from a time mode, the first tap picks
     * 2, short to long.
     */
    fun toggleDurationSort() {
        timeSortLabel.set("出发时间")
        if (sortMode.get() == 2) {
            durationSortLabel.set("耗时 长-短")
            sortMode.set(3)
        } else {
            durationSortLabel.set(" 耗时 短-长")
            sortMode.set(2)
        }
        applySortAndFilter()
    }

     fun toggleTimeSort() {
        durationSortLabel.set("行程耗时")
        // Only mode 0 flips to 1; modes 1, 2 and 3 all go to 0, so leaving a duration sort starts
        // at early to late.
        if (sortMode.get() == 0) {
            sortMode.set(1)
            //切换为 晚-早
            timeSortLabel.set("时间 晚-早")
        } else {
            sortMode.set(0)
            timeSortLabel.set("时间 早-晚")
        }
        applySortAndFilter()
    }

     fun applySortAndFilter() {
        val list = trains.value ?: return

        // 1. Filter
        list.forEach { train ->
            if (filterMode.get() == 1) {
                // 隐藏非 G、D 开头的车次
                if (!train.trainNo.startsWith('G') && !train.trainNo.startsWith('D')) {
                    train.isShow = false
                }
            } else {
                train.isShow = true
            }
        }

        // 2. Sort
        when (sortMode.get()) {
            1 -> Collections.sort(list, GrabTrainComparators.DEPART_TIME_DESC)
            2 -> Collections.sort(list, GrabTrainComparators.DURATION_ASC)
            3 -> Collections.sort(list, GrabTrainComparators.DURATION_DESC)
            else -> Collections.sort(list, GrabTrainComparators.DEPART_TIME_ASC)
        }

        // 3. Update UI List (Filtered)
        // Note: We sort the main list, then filter into the 'filteredTrains' observable
        filteredTrains.value?.clear()
        // filteredTrains keeps the same list instance, and postValue republishes it so observers
        // are notified.
        list.forEach {
            if (it.isShow) {
                filteredTrains.value?.add(it)
            }
        }
        filteredTrains.postValue(filteredTrains.value)
    }

     fun loadTrains() {
        // setValue here requires the main thread.
        loading.value = true

            repository.queryGrabTrain(
            departStation, reachStation, oneDate, trainTypes, miniDate,
            object : TrainBusinessCallback<List<GrabTrainInfo>>() {
                override fun dataError(netMsg: TrainNetData) {
                    loading.value = false
                }

                override fun dataSuccess(data: List<GrabTrainInfo>?) {
                    loading.value = false
                    // The cast needs the repository to deliver an ArrayList.
                    trains.value = data as ArrayList<GrabTrainInfo>
                    applySortAndFilter()
                }
            })
    }

    fun toggleFilterMode() {
        if (filterMode.get() == 1) filterMode.set(0) else filterMode.set(1)
        applySortAndFilter()
    }

}
