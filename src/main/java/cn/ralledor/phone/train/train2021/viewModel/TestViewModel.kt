/*
 * Holds one observable text value for data binding, with no requests or other state.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application

import androidx.databinding.ObservableField

import cn.ralledor.phone.app.ui.BaseViewModel

class TestViewModel(application: Application) : BaseViewModel(application) {

    val text = ObservableField<String>()

}
