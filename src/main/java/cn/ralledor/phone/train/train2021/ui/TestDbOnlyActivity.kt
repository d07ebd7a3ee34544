/*
 * A test screen for an activity that uses data binding only. It sets the layout and title, leaves
 * the binding's view model null, posts a toast message on start, and posts another each time the
 * click_me view is pressed.
 */
package cn.ralledor.phone.train.train2021.ui

import android.os.Bundle
import android.view.View
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbOnlyActivity
import cn.ralledor.phone.databinding.ActivityTestViewmodelBinding

class TestDbOnlyActivity : BaseDbOnlyActivity<ActivityTestViewmodelBinding>() {
    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_test_viewmodel)
        setTitle("单DataBinding")
        listenToClicks(R.id.click_me)
        binding.viewModel = null

        viewModel.toastMessage.postValue("测试一下alert")
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.click_me -> {
                viewModel.toastMessage.postValue("展示途经站")
            }
        }
    }
}
