/*
 * Loads a recommended grab-ticket plan for a departure time window and lets the user adjust
 * trains, seat classes and cross stations before the order is placed. initData2 reads the order
 * parameter from the intent, passes it to the view model and calls queryProgramme; LiveData
 * observers registered in onInitData then refresh three RecyclerView adapters. Those adapters are
 * built lazily from the view model's list values, so the observers only call notifyDataSetChanged
 * on them. Cross stations are edited in a separate activity whose result replaces the view model's
 * list, and a wheel dialog sends a chosen hour range back through setTimeRange. When resultMessage
 * emits, the screen opens the payment page with that value as the order number and finishes with
 * RESULT_OK.
 */
package cn.ralledor.phone.train.train2021.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter
import cn.ralledor.phone.app.view.pickerview.WheelView
import cn.ralledor.phone.databinding.ActivityTrainGrabRecommendBinding
import cn.ralledor.phone.train.train2021.adapter.GrabChoiceTrainAdapter
import cn.ralledor.phone.train.train2021.adapter.GrabCrossStationAdapter
import cn.ralledor.phone.train.train2021.adapter.GrabRecommendSeatAdapter
import cn.ralledor.phone.train.train2021.bean.GrabCreateOrderParam
import cn.ralledor.phone.train.train2021.bean.GrabCrossStation
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import app.popup.content.PopContent

/**
 * DESC: 按发车时间段-推荐方案
 */
class TrainGrabRecommendActivity : BaseDbVmActivity<ActivityTrainGrabRecommendBinding, TrainGrabRecommendViewModel>(
    TrainGrabRecommendViewModel::class.java
) {
    /**
     * Registered as a field because activity-result launchers must be registered before the
     * activity reaches STARTED; the returned list replaces the cross stations only when the result
     * is RESULT_OK.
     */
    private val classLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            @Suppress("UNCHECKED_CAST")
            val list = result.data?.getSerializableExtra("crossStationList") as ArrayList<GrabCrossStation>
            viewModel.replaceCrossStations(list)
        }
    }
    /**
     * Lazy, so the adapter is first built in initData2, where it takes whatever trainList holds at
     * that moment.
     */
    private val trainAdapter by lazy {
        GrabChoiceTrainAdapter(viewModel.trainList.value, R.layout.item_gb_choice_train_list_02)
    }
    /**
     * Before the plan has loaded, the adapter starts with a maximum of 1 and 0 selected; the
     * programmeLiveData observer overwrites both once the plan arrives.
     */
    private val seatAdapter by lazy {
        val programme = viewModel.programmeLiveData.value
        GrabRecommendSeatAdapter(
            viewModel.seatList.value,
            programme?.maxSeatClassNum ?: 1,
            programme?.selectedSeatClassNum ?: 0
        )
    }
    private val crossStationAdapter by lazy {
        GrabCrossStationAdapter(viewModel.crossStationList.value)
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
        }
    }

    override fun onInitData() {
        super.onInitData()

        viewModel.rangeEnabled.observe(this) { enable ->
            if (enable) {
                // Posting with a 100 ms delay lets layout run before the scroll view jumps to its
                // bottom.
                binding.scrollView.postDelayed({binding.scrollView.fullScroll(View.FOCUS_DOWN)}, 100)
            }
        }
        viewModel.resultMessage.observe(this) {
            val intent = Intent(mContext, TrainGrabOrderPayActivity::class.java)
                .putExtra("orderno", it)
                .putExtra("pageFrom", "applyOrder")
            startIntent(intent)
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The station summary text is recomputed on every list change, including the replacement
        // made by the cross-station result.
        viewModel.crossStationList.observe(this) {
            crossStationAdapter.notifyDataSetChanged()
            viewModel.updateStationsText()
        }
        viewModel.trainList.observe(this) { trainAdapter.notifyDataSetChanged() }
        viewModel.seatList.observe(this) { seatAdapter.notifyDataSetChanged() }
        viewModel.programmeLiveData.observe(this) {
            binding.container.visibility = View.VISIBLE
            // Keeps the seat adapter's selection limits in step with each newly loaded plan.
            seatAdapter.maxCount = it.maxSeatClassNum
            seatAdapter.hasSelectCount = it.selectedSeatClassNum
        }
        viewModel.remindMessage.observe(this) {
            showAlertWithTitle(it, "跨站方案")
        }
        viewModel.promptMessage.observe(this) {
            showPopWindow(
                PopContent(
                    "按出发时间段抢票",
                    it,
                    PopItemAction("确定开启") {
                        // Confirming sets rangeEnabled, which fires the observer that scrolls to
                        // the bottom.
                        viewModel.rangeEnabled.value = true
                    }
                )
            )
        }
    }

    override fun initData2(savedInstanceState: Bundle?) {
        setTitle(null)
        setFitsSystem(false)
        setBackgroundColorRes(R.color.color_f2f2f2)
        setContentView(R.layout.activity_train_grab_recommend)

        // init trains
        binding.thirdRecyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.thirdRecyclerView.isNestedScrollingEnabled = false
        binding.thirdRecyclerView.adapter = trainAdapter
        // New selections are refused once the plan's limit is reached, but deselecting is always
        // allowed. Example: with maxTrainNoNum 3 and 3 trains selected, tapping an unselected
        // train shows the toast, while tapping a selected one clears it. With no plan loaded the
        // limit is 0, so no train can be newly selected.
        trainAdapter.setOnItemClickListener { adapter, _, position ->
            val item = trainAdapter.getItem(position)
            val selected = viewModel.selectedTrainCount()
            val maxSelectNum = viewModel.programmeLiveData.value?.maxTrainNoNum ?: 0
            if (!item.isSelected && selected >= maxSelectNum) {
                showToast("您好，一次最多可选${maxSelectNum}个车次")
            } else {
                item.isSelected = !item.isSelected
                trainAdapter.notifyItemChanged(position)
            }
        }

        // init seats
        binding.secondRecyclerView.isNestedScrollingEnabled = false
        // Seat classes are laid out in two columns.
        binding.secondRecyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.secondRecyclerView.adapter = seatAdapter

        // init stations
        binding.firstRecyclerView.isNestedScrollingEnabled = false
        binding.firstRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // Only the recommended cross stations are listed here; the adapter callback refreshes the
        // summary text after each change.
        crossStationAdapter.setOnlyShowRecommend(true)
        binding.firstRecyclerView.adapter = crossStationAdapter
        crossStationAdapter.setCallBack {
            viewModel.updateStationsText()
        }

        // init order
        viewModel.setOrderParam(intent.getSerializableExtra("orderParam") as GrabCreateOrderParam)
        binding.viewModel = viewModel
        // Each emission of timeRangeOpen opens the time-range dialog.
        viewModel.timeRangeOpen.observe(this) { onClickTimeRange(binding.root) }
        viewModel.queryProgramme()
    }

    fun onClickClassChoice(v: View) {
        classLauncher.launch(
            Intent(mContext, TrainGrabCrossStationActivity::class.java)
                .putExtra("crossStationListPrompt", viewModel.programmeLiveData.value?.crossStationListPrompt)
                .putExtra("crossStationList", viewModel.crossStationList.value)
        )
    }

    fun onClickClose(v: View) {
        finish()
    }

    /**
     * Both wheels share hourOptions. Each starts at the index of the option equal to the current
     * start or end time; if there is no match the index stays 0, and if the value repeats the last
     * match wins.
     */
    fun onClickTimeRange(v: View) {
        val timeView = View.inflate(mContext, R.layout.dialog_selectormonth, null)
        val tvCancel: View = timeView.findViewById(R.id.tv_cancel)
        val tvFinish: View = timeView.findViewById(R.id.tv_finish)
        val wvStart = timeView.findViewById<WheelView>(R.id.dateStart)
        val wvEnd = timeView.findViewById<WheelView>(R.id.dateEnd)
        val startAdapter = ArrayWheelAdapter(viewModel.hourOptions)
        val endAdapter = ArrayWheelAdapter(viewModel.hourOptions)
        val popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(timeView)
            .h(true)
            .f()
        tvFinish.setOnClickListener {
            confirmTimeRange(startAdapter, wvStart, endAdapter, wvEnd, this, popWindow, it)
        }
        // Cancel only dismisses the popup and leaves the view model's time range as it was.
        tvCancel.setOnClickListener { popWindow.f() }
        popWindow.t()

        wvStart.adapter = startAdapter
        wvEnd.adapter = endAdapter
        var startIndex = 0
        var endIndex = 0
        for (i in 0 until viewModel.hourOptions.size) {
            if (viewModel.hourOptions[i] == viewModel.startTime.get()) {
                startIndex = i
            }
            if (viewModel.hourOptions[i] == viewModel.endTime.get()) {
                endIndex = i
            }
        }
        configureWheelView(wvStart, startIndex)
        configureWheelView(wvEnd, endIndex)
    }

    /**
     * The wheel is non-cyclic and shows seven rows, so the top and bottom options cannot wrap
     * around.
     */
    private fun configureWheelView(wheelView: WheelView, currentItem: Int) {
        wheelView.setLabel("")
        wheelView.currentItem = currentItem
        wheelView.setGravity(Gravity.CENTER)
        wheelView.setCyclic(false)
        wheelView.setTextSize(20f)
        wheelView.setItemsVisible(7)
    }

    override fun finish() {
        super.finish()
        // Applies a fade to every exit, including the one after the order is placed.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    companion object {
        @JvmStatic
        fun confirmTimeRange(
            startAdapter: ArrayWheelAdapter<*>,
            startWheelView: WheelView,
            endAdapter: ArrayWheelAdapter<*>,
            endWheelView: WheelView,
            activity: TrainGrabRecommendActivity,
            window: PopWindow,
            v: View
        ) {
            val startTime = startAdapter.getItem(startWheelView.currentItem).toString()
            val endTime = endAdapter.getItem(endWheelView.currentItem).toString()
            // The times are compared as strings, so equal start and end values pass. With
            // zero-padded values such as 09:00 and 10:00, lexicographic order matches clock order.
            if (startTime > endTime) {
                activity.showToast("结束时间不得小于开始时间")
            } else {
                // The popup closes only on a valid range; an invalid one keeps it open with the
                // toast.
                window.f()
                activity.viewModel.setTimeRange(startTime, endTime)
            }
        }
    }
}
