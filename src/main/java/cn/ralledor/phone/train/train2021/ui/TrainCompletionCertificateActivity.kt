/*
 * Shows a transparent popup with a fade animation where the user completes a passenger's identity
 * number. The passenger and a buy-way string arrive as intent extras; both are handed to the view
 * model before loadPassengerInfo is called. The code input view reports keystrokes and completion
 * to this activity, which keeps only a completed entry. On confirm, an empty entry just closes the
 * popup; otherwise the view model's prefix, the entry and its suffix are joined and passed to
 * editPassenger.
 */
package cn.ralledor.phone.train.train2021.ui

import android.os.Bundle
import android.view.View
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.PopuCompletionIdentityCardBinding
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.view.custominput.CustomCodeInputView
import cn.ralledor.phone.train.train2021.viewModel.TrainCompletionCertificateViewModel

class TrainCompletionCertificateActivity :
    BaseDbVmActivity<PopuCompletionIdentityCardBinding, TrainCompletionCertificateViewModel>(
        TrainCompletionCertificateViewModel::class.java
    ) {
    // 证件编号
    private var fillerCode: String = ""

    // 输入控制
    private var vciv_num: CustomCodeInputView? = null

    override fun initData2(bundle: Bundle?) {
        title = null
        setFitsSystem(false)
        setBackgroundColorRes(R.color.transparent)
        setContentView(R.layout.popu_completion_identity_card)
        initView()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the fade pair replaces the default exit transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun initView() {
        binding.setVm(viewModel)
        listenToClicks(R.id.im_back, R.id.getsure)
        vciv_num = binding.view0cfe
        // The cast yields null when the extra is absent.
        viewModel.passengerData.value = intent.getSerializableExtra("passenger") as TrainPassenger?
        viewModel.extraInfo.set(intent.getStringExtra("buywaytype"))
        viewModel.loadPassengerInfo()

        vciv_num?.setOnInputListener(object : CustomCodeInputView.OnInputListener {

            override fun onComplete(text: String?) {
                if (text != null) {
                    fillerCode = text
                }
            }

            override fun onInput() {
                fillerCode = ""
            }
        })
        vciv_num?.etFocus
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.im_back -> {
                finish()
            }
            R.id.getsure -> {
                if (StringUtils.isEmpty(fillerCode)) {
                    finish()
                } else {

                    // For example, prefix "11", entry "1234" and suffix "X" give "111234X".
                    val expression = viewModel.identyPrefixData.value + fillerCode + viewModel.identySuffixData.value
                    viewModel.editPassenger(expression)
                }
            }
        }
    }
}
