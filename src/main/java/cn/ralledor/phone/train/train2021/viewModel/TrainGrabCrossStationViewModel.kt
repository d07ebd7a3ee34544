/*
 * Holds a list of cross stations and a search keyword; both start empty, so observers never read a
 * null list.
 */
package cn.ralledor.phone.train.train2021.viewModel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import cn.ralledor.phone.app.ui.BaseViewModel
import cn.ralledor.phone.train.train2021.bean.GrabCrossStation
import java.util.ArrayList

class TrainGrabCrossStationViewModel(application: Application) : BaseViewModel(application) {

    val crossStations = MutableLiveData<ArrayList<GrabCrossStation>>()
    val keyword = ObservableField("")

    init {
        crossStations.value = ArrayList()
    }
}
