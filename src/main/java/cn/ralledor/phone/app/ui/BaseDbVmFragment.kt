/*
 * Fragment counterpart of the activity base. In onCreateView it lets BaseFragment build the view,
 * subscribes to the view model's LiveData, runs initView and then binds mContentView. Navigation
 * builds explicit intents against mActivity. A finish result only sets the host activity's result
 * and does not finish it. Observers are tied to viewLifecycleOwner, so they are removed with the
 * view and added again on each onCreateView.
 */
package cn.ralledor.phone.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.ralledor.phone.app.util.LogUtils

/**
 * Databinding和ViewModel框架
 */
abstract class BaseDbVmFragment<DB : ViewDataBinding, VM : BaseViewModel>(viewModelClass: Class<VM>) :
    BaseFragment() {

    private val mTag = "BaseDbVmFragment"

    /**
     * Unset when mContentView is null or binding fails, and any access then throws.
     */
    lateinit var mDataBinding: DB

    /** The page's binding, the same object as mDataBinding. */
    val binding: DB get() = mDataBinding

    /** The page's binding, the same object as mDataBinding. */
    val dataBinding: DB get() = mDataBinding
    val viewModel: VM by lazy {
        ViewModelProvider(this, defaultViewModelProviderFactory).get(viewModelClass)
    }

    private fun observeViewModel() {

        viewModel.apply {
            loading.observe(viewLifecycleOwner) {
                if (it) showProgress() else hideProgress()
            }
            intentAssist.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (it.requestCode != -1) {
                        startActivityForResult(Intent().setClass(mActivity, it.cls).apply {
                            it.bundle?.let { t -> putExtras(t) }
                        }, it.requestCode)
                    } else
                        startActivity(Intent().setClass(mActivity, it.cls).apply {
                            it.bundle?.let { t -> putExtras(t) }
                        })
                }
            }
            finishResult.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (it.data != null) {
                        activity?.setResult(it.resultCode, it.data)
                    } else {
                        activity?.setResult(it.resultCode)
                    }
                }
            }
            toastMessage.observe(viewLifecycleOwner) {
                mAlert(it)
            }
            dialog.observe(viewLifecycleOwner) {
                mAlert(it)
            }
            title.observe(viewLifecycleOwner) {
                if (it != null) mToast(it)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The returned view is mContentView, so only the side effects of this base call are used.
        super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        // initView runs before the binding below is created, so reading mDataBinding inside it
        // throws UninitializedPropertyAccessException on the first view.
        initView()
        try {
            mContentView?.let {
                mDataBinding = DataBindingUtil.bind(it)!!
                // Using viewLifecycleOwner rather than the fragment stops binding updates once the
                // view is destroyed.
                mDataBinding.lifecycleOwner = viewLifecycleOwner
            }
        } catch (e: Exception) {
            LogUtils.logLong(mTag, e.message)
        }
        return mContentView
    }

    open fun initView() {}

}
