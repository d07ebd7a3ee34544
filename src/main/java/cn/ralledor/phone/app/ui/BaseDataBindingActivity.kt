/*
 * Base for data-binding activities whose view model is plain BaseViewModel.
 */
package cn.ralledor.phone.app.ui

import androidx.databinding.ViewDataBinding

/**
 * Passes BaseViewModel's class to the parent constructor, fixing the view model type.
 */
abstract class BaseDataBindingActivity<DB : ViewDataBinding>  : BaseDbVmActivity<DB, BaseViewModel>(BaseViewModel::class.java) {




}
