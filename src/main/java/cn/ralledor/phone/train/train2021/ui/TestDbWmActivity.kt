/*
 * Screen that sets its layout and title, binds the view model, and posts toast text through
 * viewModel.toastMessage once at start and again on each query-button click.
 */
package cn.ralledor.phone.train.train2021.ui

import android.os.Bundle
import android.view.View

import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.databinding.ActivityTestViewmodelBinding
import cn.ralledor.phone.train.train2021.viewModel.TestViewModel

class TestDbWmActivity : BaseDbVmActivity<ActivityTestViewmodelBinding,TestViewModel>(TestViewModel::class.java) {
    override fun initView(bundle: Bundle?) {
        setContentView(R.layout.activity_test_viewmodel)
        setTitle("DB+VM模式")

        binding.viewModel = viewModel
        listenToClicks(R.id.btn_query)

        viewModel.toastMessage.postValue("测试一下alert")
        viewModel.text.set("13000000000")
    }

    /**
     * Only btn_query, registered via listenToClicks in initView, is matched; any other view id
     * falls through the when and does nothing.
     */
    override fun setListenerAction(v: View) {
        when(v.id){
            R.id.btn_query -> {
                viewModel.toastMessage.postValue("展示途经站")
            }
        }
    }
}
