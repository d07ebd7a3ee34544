/*
 * Lets the user pick new departure and arrival stations and a date before rebooking, then forwards
 * those choices with the order number and ticket id to the train list. The stations and date live
 * in observable fields on the view model. Each picker is opened through its own result launcher,
 * and its returned value is written back into the matching field. A picker opens only when the
 * view model's matching allow flag is set; otherwise its prompt is shown. On start the date
 * defaults to today and the view model loads the initial rebooking data for the order.
 */
package cn.ralledor.phone.train.train2021.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.ui.WebBrowseActivity
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.common.ui.MixCalendarActivity
import cn.ralledor.phone.databinding.ActivityTrainChangingHomeBinding
import cn.ralledor.phone.train.train2021.adapter.TrainWarmTipAdapter
import cn.ralledor.phone.train.train2021.viewModel.TrainChangingHomeViewModel
import app.config.ApiEndpoints

class TrainChangingHomeActivity : BaseDbVmActivity<ActivityTrainChangingHomeBinding, TrainChangingHomeViewModel>(TrainChangingHomeViewModel::class.java) {
    /**
     * Both ids fall back to an empty string when the extra is absent. They are passed unchanged to
     * loadChangingInit and to the train list.
     */
    private val orderno: String by lazy { intent.getStringExtra("orderno")?:"" }
    private val changeticketid: String by lazy { intent.getStringExtra("changeticketid")?:"" }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the activity is started. A result with no data or no stationname extra, such
     * as after pressing back, leaves the field unchanged.
     */
    private val departLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
        r.data?.getStringExtra("stationname")?.let { viewModel.fromStationText.set(it) }
    }
    private val reachLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
        r.data?.getStringExtra("stationname")?.let { viewModel.toStationText.set(it) }
    }
    /**
     * The calendar's pick is read back under the same choicedate key used to send it the current
     * date.
     */
    private val dateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
        r.data?.getStringExtra("choicedate")?.let { viewModel.deptDateText.set(it) }
    }

    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_changing_home)
        setTitle("改签")
        binding.viewModel = viewModel
        listenToClicks(R.id.tv_need, R.id.btn_next, R.id.tv_from_station, R.id.tv_to_station, R.id.tv_from_date)
        loadInitialData()
    }

    private fun loadInitialData() {
        // Sets today's date first, so the date field has a value even if the user never opens the
        // calendar.
        viewModel.deptDateText.set(DateUtils.getCurrentDate())
        viewModel.loadChangingInit(orderno,changeticketid)
    }

    override fun onInitData() {
        viewModel.remindInfos.observe(this){
            binding.recyclerView.adapter = TrainWarmTipAdapter(it)
        }
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.tv_need -> {
                WebBrowseActivity.startWebBrowse(
                    mContext,
                    ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=2"
                )
            }
            // Sends whatever the three fields hold at the moment of the tap, along with both ids
            // from the intent.
            R.id.btn_next -> {
                // 下一步，选中车次
                startIntent(
                    Intent(mContext, TrainListActivity::class.java)
                        .putExtra("orderno", orderno)
                        .putExtra("changeticketid", changeticketid)
                        .putExtra("departcityname", viewModel.fromStationText.get())
                        .putExtra("reachcityname", viewModel.toStationText.get())
                        .putExtra("departdate", viewModel.deptDateText.get())
                )
            }
            R.id.tv_from_station -> {
                if (viewModel.fromStationAllowChange.get()){
                    // The two station pickers differ only in cityindex ("0" here, "1" for arrival)
                    // and in which launcher receives the result.
                    departLauncher.launch(
                        Intent(mContext, TrainStationSearchActivity::class.java)
                            .putExtra("lastselectcity", viewModel.fromStationText.get())
                            .putExtra("cityindex", "0").putExtra("isShowLocation", true)
                    )
                }else{
                    // Shown instead of the picker when the view model disallows changing the
                    // departure station.
                    showDefaultAlert(viewModel.fromStationPrompt)
                }
            }
            R.id.tv_to_station -> {
                if (viewModel.toStationAllowChange.get()){
                    reachLauncher.launch(
                        Intent(mContext, TrainStationSearchActivity::class.java)
                            .putExtra("lastselectcity", viewModel.toStationText.get())
                            .putExtra("cityindex", "1").putExtra("isShowLocation", true)
                    )
                }else{
                    showDefaultAlert(viewModel.toStationPrompt)
                }
            }
            R.id.tv_from_date -> {
                if (viewModel.deptDateAllowChange.get()){
                    // The current field value is passed as choicedate, along with the train
                    // business code and scene "1".
                    dateLauncher.launch(
                        Intent(mContext, MixCalendarActivity::class.java)
                            .putExtra("business_code", "train")
                            .putExtra("business_scene", "1")
                            .putExtra("choicedate", viewModel.deptDateText.get())
                    )
                }else{
                    showDefaultAlert(viewModel.deptPrompt)
                }
            }
        }
    }
}
