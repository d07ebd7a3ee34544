/*
 * Lets the user pick trains from a list passed in through the intent, then returns the whole list,
 * with updated selection flags, to the caller. Extras are read into the view model first, then the
 * adapter is bound, then the selected count and filtered list are refreshed. The adapter wraps the
 * view model's filtered list, so changes to that list appear only after the adapter is notified.
 */
package cn.ralledor.phone.train.train2021.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityTrainGrabClasslistBinding
import cn.ralledor.phone.train.train2021.adapter.GrabChoiceTrainAdapter
import cn.ralledor.phone.train.train2021.bean.GrabTrainInfo
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabClassListViewModel
import java.util.ArrayList

class TrainGrabClassListActivity :
    BaseDbVmActivity<ActivityTrainGrabClasslistBinding, TrainGrabClassListViewModel>(
        TrainGrabClassListViewModel::class.java
    ) {

    /**
     * Created on first access and wraps whatever list filteredTrains holds at that moment; later
     * changes appear only through the notify calls below.
     */
    private val mAdapter by lazy { GrabChoiceTrainAdapter(viewModel.filteredTrains.value) }

    /**
     * Counts selected entries in the full list, not the filtered one, and returns 0 when no list
     * has been set.
     */
    private fun countSelected(): Int {
        val trains = viewModel.trains.value ?: return 0
        return trains.count { it.isSelected }
    }

    private fun refreshState() {
        // crossStationVisible carries the selected count, which the confirm handler compares
        // against page.
        viewModel.crossStationVisible.set(countSelected())
        viewModel.applySortAndFilter()
        viewModel.loadTrains()
    }

    private fun loadIntentExtras() {
        // The caller must put an ArrayList of GrabTrainInfo under classList for this cast to
        // succeed.
        viewModel.trains.value = intent.getSerializableExtra("classList") as ArrayList<GrabTrainInfo>
        // page holds the selection limit and defaults to 1 when maxCount is absent.
        viewModel.page = intent.getIntExtra("maxCount", 1)
        viewModel.departStation = StringUtils.getString(intent.getStringExtra("departStation"))
        viewModel.reachStation = StringUtils.getString(intent.getStringExtra("reachStation"))
        viewModel.oneDate = StringUtils.getString(intent.getStringExtra("oneDate"))
        viewModel.miniDate = StringUtils.getString(intent.getStringExtra("miniDate"))
        // trainTypes holds the locked train number; it is matched against trainNo to mark that one
        // entry and protect it.
        viewModel.trainTypes = StringUtils.getString(intent.getStringExtra("lockClass"))
    }

    private fun initView() {
        setContentView(R.layout.activity_train_grab_classlist)
        setTitle("选择车次")

        binding.viewModel = viewModel
        // Runs after loadIntentExtras so the adapter receives the locked number.
        mAdapter.setLockClass(viewModel.trainTypes)
        binding.classRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val train = mAdapter.getItem(position)
            // the locked train cannot be toggled
            if (viewModel.trainTypes == train.trainNo) {
                showToast("已选车次不允许再次修改")
                return@setOnItemClickListener
            }
            train.isSelected = !train.isSelected
            mAdapter.notifyItemChanged(position)
            // Keeps the count current so the confirm handler checks the latest selection.
            viewModel.crossStationVisible.set(countSelected())
        }
    }

    override fun onInitData() {
        super.onInitData()
        // Each time the full list is set, the entry whose trainNo equals the locked number is
        // forced to selected; an empty trainTypes leaves the list untouched.
        viewModel.trains.observe(this) { list ->
            if (viewModel.trainTypes.isNotEmpty()) {
                list.forEach { if (viewModel.trainTypes == it.trainNo) it.isSelected = true }
            }
        }
        viewModel.filteredTrains.observe(this) { mAdapter.notifyDataSetChanged() }
    }

    override fun initData2(bundle: Bundle?) {
        // Extras must load first because initView and refreshState read trainTypes and trains.
        loadIntentExtras()
        initView()
        refreshState()
    }

    fun onClickConfirmChoice(v: View) {
        // Example: with page 3, three selected trains pass and the full list is returned; four
        // show a toast naming the limit and the screen stays open.
        if (viewModel.crossStationVisible.get() <= viewModel.page) {
            val intent = Intent().putExtra("classList", viewModel.trains.value)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            showToast("您好，一次最多可选${viewModel.page}个车次")
        }
    }

    fun onClickNoneChoice(v: View) {
        showToast("请至少选择一个车次")
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
        }
    }
}
