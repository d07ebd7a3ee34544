/*
 * Collects a passenger's ID number and phone number in a popup-style screen and submits them
 * through the view model. The passenger and buy-way type come from the intent and are stored in
 * the view model before fillForm runs. The two code input views are then wired so that finishing
 * the ID hands focus to the phone field and focusing either one releases the other. Typed digits
 * sit in two fields that are cleared on every edit. Confirm wraps them with the view model's
 * prefix and suffix values, or just closes when the ID is empty, and closing hides the keyboard
 * and fades out.
 */
package cn.ralledor.phone.transfer.ui

import android.os.Bundle
import android.view.View
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.KeyboardUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.TransferPopupCompletionIdentityCardBinding
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.view.custominput.CustomCodeInputView
import cn.ralledor.phone.transfer.viewmodel.TransferCompletionCertificateViewModel

class TransferCompletionCertificateActivity :
    BaseDbVmActivity<TransferPopupCompletionIdentityCardBinding, TransferCompletionCertificateViewModel>(
        TransferCompletionCertificateViewModel::class.java
    ) {

    private var vciv_num: CustomCodeInputView? = null

    private var vciv_phone: CustomCodeInputView? = null


    //身份证号码
    private var fillerIdCode: String = ""

    //手机号
    private var fillerPhoneNum: String = ""


    private fun initInputViews() {
        binding.viewModel = viewModel
        // The cast is to a nullable type, so a missing extra leaves the LiveData holding null
        // instead of throwing.
        viewModel.getPassenger().value = intent.getSerializableExtra("passenger") as TrainPassenger?
        viewModel.getRemark().set(intent.getStringExtra("buywaytype"))
        // Runs only after both the passenger and the remark are stored, so both are in place when
        // the form is filled.
        viewModel.fillForm()

        vciv_num?.setOnInputListener(object : CustomCodeInputView.OnInputListener {
            override fun onInput() {
                // Any edit wipes the stored ID, so only a value from a completed input survives
                // until confirm.
                this@TransferCompletionCertificateActivity.fillerIdCode = ""
            }

            override fun onComplete(s: String?) {
                s?.let { this@TransferCompletionCertificateActivity.fillerIdCode = it }
                // Once the ID is complete, focus moves on to the phone field.
                vciv_num?.releaseEtFocus()
                vciv_phone?.getEtFocus()
            }
        })
        vciv_phone?.setOnInputListener(object : CustomCodeInputView.OnInputListener {
            override fun onInput() {
                this@TransferCompletionCertificateActivity.fillerPhoneNum = ""
            }

            override fun onComplete(s: String?) {
                s?.let { this@TransferCompletionCertificateActivity.fillerPhoneNum = it }
            }
        })
        // The phone field is released before the ID field takes focus, so input starts on the ID.
        vciv_phone?.releaseEtFocus()
        vciv_num?.getEtFocus()
        // The two focus listeners release each other, so at most one field holds focus at a time.
        vciv_phone?.setFocusListener { _, hasFocus -> if (hasFocus) vciv_num?.releaseEtFocus() }
        vciv_num?.setFocusListener{ _, hasFocus -> if (hasFocus) vciv_phone?.releaseEtFocus() }

    }

    override fun initData2(savedInstanceState: Bundle?) {
        setTitle(null)
        setFitsSystem(false);
        setBackgroundColorRes(R.color.transparent)
        setContentView(R.layout.transfer_popup_completion_identity_card)
        listenToClicks(R.id.iv_close, R.id.btn_confirm)
        initInputViews()
    }

    override fun finish() {
        KeyboardUtils.hideSoftInput(mContext)
        super.finish()
        // Swaps the default exit animation for a fade, which fits the transparent popup
        // background.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    override fun setListenerAction(view: View) {
        when (view.id) {
            R.id.iv_close -> {
                finish()
            }

            R.id.btn_confirm -> {
                // An empty ID closes the screen without submitting, and the phone number is not
                // checked. For example, an ID prefix "1101", digits "1234" and suffix "5678" are
                // sent as "110112345678".
                if (StringUtils.isEmpty(fillerIdCode)) finish() else viewModel.submitEdit(
                    viewModel.getIdPrefix().value + fillerIdCode + viewModel.getIdSuffix().value,
                    viewModel.getPhonePrefix().value + fillerPhoneNum + viewModel.getPhoneSuffix().value
                )
            }
        }
    }
}
