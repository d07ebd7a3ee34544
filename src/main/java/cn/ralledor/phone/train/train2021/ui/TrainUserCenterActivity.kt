/*
 * Shows the user-center screen for the current ticketing account, backed by
 * TrainUserCenterViewModel through data binding. Each time the screen resumes it checks
 * SessionStore's accountFor12306: with none it closes, and otherwise it asks the view model to
 * reload the user info. Clicks on the registered ids are routed by setListenerAction to other
 * screens.
 */
package cn.ralledor.phone.train.train2021.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityTrainUserCenterBinding
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.viewModel.TrainUserCenterViewModel
import cn.ralledor.phone.user.ui.OnLineConsultationActivity
import session.SessionStore

class TrainUserCenterActivity : BaseDbVmActivity<ActivityTrainUserCenterBinding, TrainUserCenterViewModel>(TrainUserCenterViewModel::class.java) {
    override fun initData2(savedInstanceState: Bundle?) {
        setFitsSystem(false)
        setContentView(R.layout.activity_train_user_center)
        bindViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so if another screen clears the session account while this one
        // is in the background, this screen closes when the user returns. Otherwise the data is
        // refreshed each time.
        if(StringUtils.isEmpty(SessionStore.getInstance().accountFor12306)) {
            finish()
        } else {
            viewModel.loadUserInfo()
        }
    }

    private fun bindViewModel() {
        binding.setViewModel(viewModel)
        // The ids registered here are the ones setListenerAction handles; any other id falls into
        // its empty else branch.
        listenToClicks(R.id.btn_back, R.id.ll_assist_passenger, R.id.ll_change, R.id.ll_change_pwd, R.id.ll_late_trip, R.id.ll_help_feedback)
    }

    override fun setListenerAction(v: View) {
        val intent = Intent()
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.ll_assist_passenger -> {
                intent.setClass(this, TrainPassengerListActivity::class.java)
                // The passenger list is opened with the WAY_12306 buy-way type.
                intent.putExtra("buyWayType", TrainPassenger.BuyWayType.WAY_12306)
                startIntent(intent)
            }
            R.id.ll_change -> {
                intent.setClass(this, TrainStationScreenActivity::class.java)
                startIntent(intent)
            }
            R.id.ll_change_pwd -> {
                startActivityByClass(TrainChangePwdActivity::class.java)
            }
            R.id.ll_late_trip -> {
                startActivityByClass(TrainIsLateActivity::class.java)
            }
            R.id.ll_help_feedback -> {
                // Help opens the consultation screen with businesscode "train" and scope "1".
                startActivity(Intent(mContext, OnLineConsultationActivity::class.java)
                    .putExtra("businesscode", "train")
                    .putExtra("scope", "1"))
            }
            else -> {}
        }
    }
}
