/*
 * Change-password screen. initData2 reads the autoGoLogin flag into the view model, binds it and
 * loads the account. The eye icons toggle masking on the three password fields, and submit checks
 * the inputs before handing off to verifyPassword. A RESULT_OK coming back from any activity this
 * page started also closes this page.
 */
package cn.ralledor.phone.train.train2021.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityTrainChangePwdBinding
import cn.ralledor.phone.train.train2021.viewModel.TrainChangePwdViewModel

/**
 * 描述 修改密码页面
 */
class TrainChangePwdActivity : BaseDbVmActivity<ActivityTrainChangePwdBinding,
        TrainChangePwdViewModel>(TrainChangePwdViewModel::class.java) {
    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_change_pwd)
        title = "修改密码"
        viewModel.autoGoLogin = intent.getBooleanExtra("autoGoLogin", false)
        binding.viewModel = viewModel
        listenToClicks(R.id.submit)
        viewModel.loadAccount()
    }

    /**
     * 密码的显示/隐藏
     */
    fun clickHiddenPassword(v: View) {
        // This is assigned only in the three toggle branches, so the handler must be wired only to
        // those three views.
        lateinit var editText: EditText
        var isVisible = true
        when (v.id) {
            R.id.old_pwd_to_visible -> {
                isVisible = viewModel.oldPwdVisible.get()
                viewModel.oldPwdVisible.set(!isVisible)
                editText = binding.oldPwdEdit
            }
            R.id.confirm_pwd_to_visible -> {
                isVisible = viewModel.confirmPwdVisible.get()
                viewModel.confirmPwdVisible.set(!isVisible)
                editText = binding.confirmPwdEdit
            }
            R.id.new_pwd_to_visible -> {
                isVisible = viewModel.newPwdVisible.get()
                viewModel.newPwdVisible.set(!isVisible)
                editText = binding.newPwdEdit
            }
        }
        // The caret position is saved and restored so that switching the transformation does not
        // move the cursor.
        val selection = editText.selectionStart
        // isVisible holds the flag's value from before the toggle. A field that was shown (true)
        // gets masked, and a masked field (false) is shown as plain text.
        val transformationMethod = if (isVisible) PasswordTransformationMethod.getInstance()
        else HideReturnsTransformationMethod.getInstance()
        editText.transformationMethod = transformationMethod
        editText.setSelection(selection)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 密码修改成功，返回修改密码page
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            // Each empty field stops the submit with its own toast, checked in this order.
            // verifyPassword runs only when confirmPassword and newPassword are equal.
            R.id.submit -> when {
                StringUtils.isEmpty(viewModel.accountPwd2.value) -> showToast("请输入原密码")
                StringUtils.isEmpty(viewModel.confirmPassword.get()) -> showToast("请输入新密码")
                StringUtils.isEmpty(viewModel.newPassword.get()) -> showToast("请再次输入新密码")
                else -> if (StringUtils.isEqual(viewModel.confirmPassword.get(), viewModel.newPassword.get())) viewModel.verifyPassword()
                else showToast("两次密码输入不一致")
            }
        }
    }
}
