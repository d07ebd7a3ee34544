package cn.ralledor.phone.app.ui

import androidx.databinding.ViewDataBinding

/**
 * 只提供Databinding
 */
abstract class BaseDbOnlyFragment<DB : ViewDataBinding> :
    BaseDbVmFragment<DB, BaseViewModel>(BaseViewModel::class.java)
