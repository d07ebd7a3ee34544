/*
 * Base activity that binds the child content view with data binding and turns a BaseViewModel's
 * LiveData events into UI actions. The view model is created lazily on first access. onCreate
 * attaches every observer, then runs onInitData, then calls super.onCreate. Each setContentView
 * overload binds childContentView with this activity as lifecycle owner, and logs a binding
 * failure instead of throwing it.
 */
package cn.ralledor.phone.app.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.LogUtils

/**
 * Databinding和ViewModel框架
 */
abstract class BaseDbVmActivity<DB : ViewDataBinding, VM : BaseViewModel>(viewModelClass: Class<VM>) :
    BaseTranslucentActivity() {

    private val mTag = "BaseDbVmActivity"

    /**
     * Set only when childContentView is non-null and binding succeeds; reading it, or binding,
     * dataBinding or mBinding, before then throws UninitializedPropertyAccessException.
     */
    lateinit var mDataBinding: DB

    /** The page's binding, the same object as mDataBinding. */
    val binding: DB get() = mDataBinding

    /** The page's binding, the same object as mDataBinding. */
    val dataBinding: DB get() = mDataBinding

    /** The page's binding, the same object as mDataBinding. */
    val mBinding: DB get() = mDataBinding
    val viewModel: VM by lazy {
        ViewModelProvider(this, defaultViewModelProviderFactory).get(viewModelClass)
    }

    private fun observeViewModel() {

        viewModel.loading.observe(this) {
            if (it) showProgressDialog() else dismissProgressDialog()
        }

        // Any request code other than -1 starts the page for a result.
        viewModel.intentAssist.observe(this) {
            if (it.requestCode == -1) startActivityWithBundle(
                it.cls,
                it.bundle
            ) else startActivityForResult(it.cls, it.bundle, it.requestCode)
        }

        viewModel.toastMessage.observe(this) {
            showDefaultAlert(it)
        }

        viewModel.dialog.observe(this) { showPopWindow(it) }

        viewModel.title.observe(this) { showToast(it) }

        viewModel.pendingAction.observe(this) { pendingAction ->
            pendingAction.setContext(this).open()
        }

        // A null result still finishes the page, just without setting a result.
        viewModel.finishResult.observe(this) { result ->
            result?.let {
                setResult(it.resultCode, it.data)
            }
            finish()
        }

    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        try {
            childContentView?.let {
                // A null or failing bind is caught below and only logged, which leaves
                // mDataBinding unset.
                mDataBinding = DataBindingUtil.bind(it)!!
                mDataBinding.lifecycleOwner = this
            }
        } catch (e: Exception) {
            LogUtils.logLong(mTag, e.message)
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (layoutResID == R.layout.layout_base) return
        try {
            childContentView?.let {
                mDataBinding = DataBindingUtil.bind(it)!!
                mDataBinding.lifecycleOwner = this
            }
        } catch (e: Exception) {
            LogUtils.logLong(mTag, e.message)
        }
    }

    open fun onInitData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Observers exist before onInitData runs, so values posted there are delivered once the
        // activity becomes active.
        observeViewModel()
        onInitData()
        super.onCreate(savedInstanceState)
    }

}
