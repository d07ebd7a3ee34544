/*
 * Lets the user add backup choices to the train grab order named by the "orderno" extra: extra
 * train numbers, seat classes, cross-station plans, extra travel dates and a departure time range.
 * initData2 builds the three lists and then asks the view model to load the programme. Later
 * changes arrive through the view model's LiveData, and the observers registered in onInitData
 * turn them into list refreshes, dialogs and navigation. Dates and cross-station plans are picked
 * in separate screens started through the two result launchers, and their results go back to the
 * view model. When the order update result arrives, the screen opens payment or order details and
 * finishes.
 */
package cn.ralledor.phone.train.train2021.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter
import cn.ralledor.phone.app.view.pickerview.WheelView
import cn.ralledor.phone.common.ui.MixCalendarActivity
import cn.ralledor.phone.databinding.ActivityTrainGrabAddoptionsBinding
import cn.ralledor.phone.train.train2021.adapter.GrabChoiceTrainAdapter
import cn.ralledor.phone.train.train2021.adapter.GrabCrossStationAdapter
import cn.ralledor.phone.train.train2021.adapter.GrabRecommendSeatAdapter
import cn.ralledor.phone.train.train2021.bean.GrabCrossStation
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import app.popup.content.PopContent

class TrainGrabAddOptionsActivity : BaseDbVmActivity<ActivityTrainGrabAddoptionsBinding, TrainGrabRecommendViewModel>(TrainGrabRecommendViewModel::class.java) {
    /**
     * Each launcher sends its result to one handler, and both handlers ignore any result other
     * than RESULT_OK.
     */
    private val dateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){onDateResult(it)}
    private val classLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){onCrossStationResult(it)}

    /**
     * Adapters are created lazily, on first use, from whatever list the view model holds at that
     * moment. Later changes reach them only through the notify calls in the observers.
     */
    private val trainAdapter : GrabChoiceTrainAdapter by lazy { GrabChoiceTrainAdapter(viewModel.trainList.value, R.layout.item_grab_option_train)
    }

    /**
     * If the programme has not loaded yet, the seat adapter starts with a limit of 1 and a
     * selected count of 0. The programmeLiveData observer overwrites both values once the
     * programme arrives.
     */
    private val seatAdapter : GrabRecommendSeatAdapter by lazy {
        val maxSeats = viewModel.programmeLiveData.value?.maxSeatClassNum ?: 1
        val selectSeats = viewModel.programmeLiveData.value?.selectedSeatClassNum ?: 0
        GrabRecommendSeatAdapter(viewModel.seatList.value, maxSeats,selectSeats)
    }

    private val crossStationAdapter : GrabCrossStationAdapter by lazy { GrabCrossStationAdapter(viewModel.crossStationList.value) }

    override fun onInitData() {
        super.onInitData()
        viewModel.rangeEnabled.observe(this){
            if(it!!){
                // scroll to the bottom once the time range section is shown
                binding.scrollView.postDelayed({ binding.scrollView.fullScroll(View.FOCUS_DOWN)}, 100)
            }
        }
        // The screen finishes whichever way isPay goes, so returning from payment or details does
        // not come back here.
        viewModel.updateOrderResult.observe(this){
            val info = it
            val orderNo = info.orderNo
            if(info.isPay){
                startIntent(Intent(mContext, TrainGrabOrderPayActivity::class.java)
                    .putExtra("orderno", orderNo)
                    .putExtra("pageFrom","applyOrder"))
            }else {
                startIntent(Intent(mContext, TrainGrabWebOrderDetailsActivity::class.java)
                    .putExtra("orderno", orderNo))
            }
            finish()
        }
        viewModel.crossStationList.observe(this){
            getCrossStationAdapterOf().notifyDataSetChanged()
            // The stations text is rebuilt from the new list, which is the same step
            // onCrossStationChanged takes after an edit in the list.
            viewModel.updateStationsText()
        }

        viewModel.trainList.observe(this){
            getTrainAdapterOf().notifyDataSetChanged()
        }
        viewModel.seatList.observe(this){
            getSeatAdapterOf().notifyDataSetChanged()
        }
        viewModel.programmeLiveData.observe(this){
            // The container is made visible only here, so the form stays hidden until the first
            // programme arrives.
            binding.container.visibility = View.VISIBLE
            getSeatAdapterOf().maxCount = it.maxSeatClassNum
            getSeatAdapterOf().hasSelectCount = it.selectedSeatClassNum
        }

        viewModel.remindMessage.observe(this){
            showAlertWithTitle(it,"跨站方案")
        }

        viewModel.promptMessage.observe(this){
            // The confirm action sets rangeEnabled to true, and the rangeEnabled observer above
            // then scrolls down to the time range section.
            val content = PopContent("按出发时间段抢票",it, PopItemAction("确定开启",{
                viewModel.rangeEnabled.value = true
            }))

            showPopWindow(content)
        }
    }

    override fun initData2(savedInstanceState: Bundle?) {
        initViews34()
        loadOrderData()
    }

    private fun onDateResult(it:ActivityResult){
        if(it.resultCode != Activity.RESULT_OK) return
        // This key matches the extra sent in onClickDateChoice, so the whole multi-date selection
        // comes back under the same name. A missing list is ignored.
        val date = it.data?.getStringArrayListExtra("choicedate-multi")
        date?.let { viewModel.setTrainDates(it) }
    }

    /**
     * These getters return the lazy adapters, so the first call to each one creates its adapter.
     */
    private fun getCrossStationAdapterOf() = crossStationAdapter

    private fun getTrainAdapterOf() = trainAdapter

    private fun getSeatAdapterOf() = seatAdapter

    private fun loadOrderData() {
        // The "orderno" extra is handed to setTrainDate before the binding gets the view model and
        // before the programme query starts.
        viewModel.setTrainDate(intent.getStringExtra("orderno"))
        binding.viewModel = viewModel
        viewModel.queryProgramme()
    }

    /**
     * This runs before loadOrderData, so the adapters are built and attached while the view model
     * lists may still hold their initial values.
     */
    private fun initViews34() {
        setTitle("增加备选")
        setContentView(R.layout.activity_train_grab_addoptions)
        binding.optionList.layoutManager = LinearLayoutManager(mContext)
        // Nested scrolling is turned off for each list so that the outer scroll view does the
        // scrolling.
        binding.optionList.isNestedScrollingEnabled = false
        binding.optionList.adapter = getTrainAdapterOf()
        getTrainAdapterOf().setOnItemClickListener { adapter, _, position ->
            val item = getTrainAdapterOf().getItem(position)
            // The count is read before the tap changes anything. For example, with a limit of 3
            // and 3 trains selected, tapping an unselected train shows the toast and changes
            // nothing, while tapping a selected train drops the count to 2.
            val hasCount = viewModel.selectedTrainCount()
            val maxCount = viewModel.programmeLiveData.value?.maxTrainNoNum ?: 0
            val selected = item.isSelected
            // Deselecting is always allowed. Only a new selection is checked against the limit. If
            // no programme has loaded, the limit is 0, so every new selection is refused.
            if(!selected && hasCount >= maxCount){
                showToast("您好，一次最多可选${maxCount}个车次")
                return@setOnItemClickListener
            }
            item.isSelected = selected.not()
            getTrainAdapterOf().notifyItemChanged(position)
        }

        binding.historyList.isNestedScrollingEnabled = false
        // Seat classes are laid out two per row.
        binding.historyList.layoutManager = GridLayoutManager(this, 2)
        binding.historyList.adapter = getSeatAdapterOf()
        binding.recommendList.isNestedScrollingEnabled = false
        binding.recommendList.layoutManager = LinearLayoutManager(mContext)
        // This list shows only the recommended cross-station entries. The full list is edited in
        // TrainGrabCrossStationActivity.
        getCrossStationAdapterOf().setOnlyShowRecommend(true)
        binding.recommendList.adapter = getCrossStationAdapterOf()

        // The callback's Int argument is not used, so any change only refreshes the stations text.
        getCrossStationAdapterOf().setCallBack {
            onCrossStationChanged(it)
        }
    }

    private fun onCrossStationChanged(it: Int) {
        viewModel.updateStationsText()
    }


    override fun setListenerAction(view: View) {
        when (view.id) {

            else -> {

            }
        }
    }

    private fun onCrossStationResult(it: ActivityResult) {
        if(it.resultCode != Activity.RESULT_OK) return
        // The list comes back under the same key it was sent with in onClickClassChoice, and it
        // replaces the view model's cross stations as a whole.
        val result = it.data?.getSerializableExtra("crossStationList") as ArrayList<GrabCrossStation>
        viewModel.replaceCrossStations(result)
    }

    /**
     * The current cross stations and their prompt are passed along, so the picker opens on the
     * present state.
     */
    fun onClickClassChoice(view:View){
        classLauncher.launch(Intent(mContext, TrainGrabCrossStationActivity::class.java)
            .putExtra("crossStationListPrompt",viewModel.programmeLiveData.value?.crossStationListPrompt)
            .putExtra("crossStationList",viewModel.crossStationList.value))
    }



    /**
     * The calendar runs in multiselect mode, limited by maxRangeDays. trainDateList seeds the
     * selection, and selectedTrainDates is sent under the noCancelled key.
     */
    fun onClickDateChoice(view:View){
        dateLauncher.launch(Intent(mContext, MixCalendarActivity::class.java)
            .putExtra("business_code","train")
            .putExtra("isMultiselectMode",true)
            .putExtra("acrossDayRange",viewModel.maxRangeDays)
            .putExtra("choicedate-multi",viewModel.trainDateList.value)
            .putExtra("choicedate-multi-noCancelled",viewModel.selectedTrainDates.value))
    }

    /**
     * Both wheels draw on the same hourOptions list through separate adapters, and each one opens
     * on the view model's current start or end value.
     */
    fun onClickTimeRange(view:View){
        val contentView = View.inflate(mContext, R.layout.layout_spninner_choice_time, null)
        val tv_sure: View = contentView!!.findViewById(R.id.tv_sure)
        val tv_cancle: View = contentView.findViewById(R.id.tv_cancle)
        val startWheel = contentView.findViewById<WheelView>(R.id.ltb_upload_start)
        val endWheel = contentView.findViewById<WheelView>(R.id.ltb_upload_end)

        val startAdapter = ArrayWheelAdapter<String>(viewModel.hourOptions)
        val endAdapter = ArrayWheelAdapter<String>(viewModel.hourOptions)

        val p = PopWindow.Builder(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .i(false)
            .d(contentView)
            .h(true)
            .f()
        tv_sure.setOnClickListener { confirmTimeRange(startAdapter, startWheel, endAdapter, endWheel, p, it) }
        tv_cancle.setOnClickListener { dismissPopWindow(p,it) }
        p.t()

        startWheel.adapter = startAdapter
        endWheel.adapter = endAdapter
        var startIndex = 0
        var endIndex = 0
        // If no label matches, the wheel opens at index 0. If a label occurs more than once, the
        // last match wins.
        viewModel.hourOptions.forEachIndexed { index: Int, s: String ->
            if(s == viewModel.startTime.get()) startIndex = index
            if(s == viewModel.endTime.get()) endIndex = index
        }
        setupWheelView(startWheel, startIndex)
        setupWheelView(endWheel, endIndex)
    }

    /**
     * The wheels show no label, stop at both ends instead of wrapping, and show 9 rows of text at
     * size 20.
     */
    private fun setupWheelView(it: WheelView, position: Int) {
        it.setLabel("")
        it.setCurrentItem(position)
        it.setGravity(Gravity.CENTER)
        it.setCyclic(false)
        it.setTextSize(20f)
        it.setItemsVisible(9)
    }

    fun confirmTimeRange(
        startAdapter: ArrayWheelAdapter<String>,
        startWheel: WheelView,
        endAdapter: ArrayWheelAdapter<String>,
        endWheel: WheelView,
        p: PopWindow,
        it: View?
    ) {
        val start = startAdapter.getItem(startWheel.currentItem).toString()
        val end = endAdapter.getItem(endWheel.currentItem).toString()
        // The labels are compared as strings, character by character, and an equal start and end
        // passes the check. A rejected pick returns before p.f() and setTimeRange, so nothing is
        // stored.
        if(start > end){
            showToast("结束时间不得小于开始时间")
            return
        }
        p.f()
        viewModel.setTimeRange(start,end)
    }

    /**
     * Cancel makes the same p.f() call as a successful confirm but stores nothing.
     */
    private fun dismissPopWindow(p: PopWindow, it:View?) {
        p.f()
    }


}
