/*
 * Shows the cross-station options passed in through the intent and returns them to the caller
 * under the same key when confirmed. The adapter wraps the view model's crossStations list, so the
 * incoming stations are appended into that list and the adapter is notified, rather than the list
 * being replaced.
 */
package cn.ralledor.phone.train.train2021.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.databinding.ActivityTrainGrabCrossstationBinding
import cn.ralledor.phone.train.train2021.adapter.GrabCrossStationAdapter
import cn.ralledor.phone.train.train2021.bean.GrabCrossStation
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabCrossStationViewModel
import java.util.ArrayList

class TrainGrabCrossStationActivity :
    BaseDbVmActivity<ActivityTrainGrabCrossstationBinding, TrainGrabCrossStationViewModel>(
        TrainGrabCrossStationViewModel::class.java
    ) {

    /**
     * Created on first access in initView and holds the list instance that loadCrossStations later
     * fills.
     */
    val mAdapter: GrabCrossStationAdapter by lazy { GrabCrossStationAdapter(viewModel.crossStations.value) }


    override fun initData2(bundle: Bundle?) {
        // initView runs first so the adapter is attached before the list is filled and notified.
        initView()
        loadCrossStations()
    }

    private fun loadCrossStations() {
        viewModel.keyword.set(intent.getStringExtra("crossStationListPrompt"))
        val list = intent.getSerializableExtra("crossStationList") as ArrayList<GrabCrossStation>
        // Skipped when crossStations holds no list; otherwise the passed stations are appended to
        // the existing contents.
        viewModel.crossStations.value?.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    private fun initView() {
        setContentView(R.layout.activity_train_grab_crossstation)
        // 设置页面标题
        setTitle("跨站抢票")

        // 绑定ViewModel
        binding.viewModel = viewModel

        binding.recyclerView.adapter = mAdapter
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
        }
    }

    fun onClickConfirm(v: View) {
        // Returns the same list instance the adapter displays, including any changes made through
        // it.
        val intent = Intent().putExtra("crossStationList", viewModel.crossStations.value)
        setResult(RESULT_OK,intent)
        finish()
    }
}
