package cn.ralledor.phone.app.ui

import androidx.databinding.ViewDataBinding

/**
 * 只提供Databinding
 */
abstract class BaseDbOnlyActivity<DB : ViewDataBinding> :
    BaseDbVmActivity<DB, BaseViewModel>(
        BaseViewModel::class.java
    )
