/*
 * Shows the rebooking confirmation screen: it copies the train, seat class, rebooking preview and
 * old ticket id from the intent into the view model, then fills the passenger list, the seat
 * chooser and the warm tips. Pressing confirm calls submitChange. The ticket result then opens an
 * occupying-seat progress dialog and starts a timed queryChangeResult poll, which repeats for
 * every resultMessage until it is "3". Dismissing that dialog opens the order detail page and
 * closes this screen. The departure-time link either reuses the loaded trainTimeList or asks the
 * view model to load it, and the observer opens the list when a non-empty one arrives.
 */
package cn.ralledor.phone.train.train2021.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.ui.WebBrowseActivity
import cn.ralledor.phone.coach.help.utils.SpacesItemDecoration
import cn.ralledor.phone.databinding.ActivityTrainChangingConfirmBinding
import cn.ralledor.phone.train.train2021.adapter.TrainChangingConfirmPassengerAdapter
import cn.ralledor.phone.train.train2021.adapter.TrainWarmTipAdapter
import cn.ralledor.phone.train.train2021.bean.ChangingTicketResult
import cn.ralledor.phone.train.train2021.view.OccupyingSeatDialog
import cn.ralledor.phone.train.train2021.viewModel.TrainChangingConfirmViewModel
import com.bumptech.glide.Glide
import com.hmy.popwindow.PopWindow
import app.config.ApiEndpoints
import io.reactivex.rxjava3.core.Observable as TimerObservable
import java.util.concurrent.TimeUnit

class TrainChangingConfirmActivity : BaseDbVmActivity<ActivityTrainChangingConfirmBinding, TrainChangingConfirmViewModel>(TrainChangingConfirmViewModel::class.java) {
    /**
     * Lazy, so changingPre is read on first use in initSeatViews. If changingPre is still null
     * then, the adapter stays null for the life of the activity and the passenger list shows
     * nothing.
     */
    val mAdapter: TrainChangingConfirmPassengerAdapter? by lazy { viewModel.changingPre.value?.let { TrainChangingConfirmPassengerAdapter(it.passengerList) } }
    private lateinit var orderDialog: OccupyingSeatDialog
    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_changing_confirm)
        setTitle("核对改签信息")
        listenToClicks(R.id.btn_ok, R.id.tv_change, R.id.tv_buy_need_know, R.id.tvSeatNote)
        // Must run before initSeatViews, which reads trainData, seatPriceStock and changingPre
        // from the view model.
        loadIntentData()
        initSeatViews()
    }

    private fun loadIntentData() {
        viewModel.loadRemindInfo()
        viewModel.trainData.value = intent.getParcelableExtra("traindata")
        viewModel.seatPriceStock.value = intent.getParcelableExtra("seatclazz")
        viewModel.changingPre.value = intent.getParcelableExtra("changingpre")
        viewModel.orderNo = intent.getStringExtra("oldticketid")
        binding.viewModel = viewModel
    }

    private fun initSeatViews() {
        binding.rvPassenger.addItemDecoration(SpacesItemDecoration(mContext))
        mAdapter?.seatData = viewModel.seatPriceStock.value
        binding.rvPassenger.adapter = mAdapter

        binding.chooseSeatView.showTopInfo(false)
        binding.chooseSeatView.setPassengerCount(viewModel.changingPre.value?.passengerList?.size ?: 0)
        // Each chooser change stores the new count and replaces orderToken with the chooser's seat
        // string, so orderToken always reflects the last selection.
        binding.chooseSeatView.setListener { _, count ->
            viewModel.passengerCount.set(count)
            viewModel.orderToken = binding.chooseSeatView.getChooseSeatString()
        }
        // When seatInfo is null, the seat row's visibility and the chooser data are left as the
        // layout defines them.
        viewModel.changingPre.value?.seatInfo?.let {
            binding.llChooseSeat.isVisible = it.allowChoose
            binding.chooseSeatView.initData(it.seatList)
        }

    }

    override fun onInitData() {
        viewModel.trainTimeList.observe(this){
            // Null or empty lists are ignored, so a load that returns nothing does not open an
            // empty picker.
            if (!it.isNullOrEmpty()){
                openTrainTimeList()
            }
        }
        viewModel.ticketResult.observe(this){
            // The dialog is created here and nowhere else, so orderDialog is only assigned once a
            // ticket result has arrived.
            showOccupyingDialog(it)
            scheduleRefresh()
        }
        viewModel.resultMessage.observe(this){
            // "3" ends the dialog's progress. Any other value schedules another query, so polling
            // continues until "3" comes back.
            if (it == "3"){
                orderDialog.setEndProgress()
            }else{
                scheduleRefresh()
            }
        }
        viewModel.remindInfos.observe(this){
            binding.rvWarmTip.adapter = TrainWarmTipAdapter(it)
        }
    }
    private fun showOccupyingDialog(result: ChangingTicketResult) {
        orderDialog = OccupyingSeatDialog(this)
        // totalTime is in seconds and the dialog takes milliseconds: a totalTime of 30 gives
        // 30000.
        orderDialog.setShowDuration(result.totalTime * 1000L)
        orderDialog.show()
        orderDialog.setPassengers(viewModel.changingPre.value?.getPassengerNames())
        viewModel.trainData.value?.let { trainData ->
            orderDialog.setTrainNumber(trainData.departStation + "-" + trainData.arriveStation + " " + trainData.trainNo)
            // Produces text such as "<depart>-<arrive> <trainNo>" for the train line. The depart
            // date prefix and time are joined with no separator.
            orderDialog.setDepartTime(trainData.orderDialogShowDepartDate+trainData.departTime + " 发车")
        }
        // However the dialog closes, the user lands on the order detail for the new order number
        // with pagetype "1", and this screen finishes.
        orderDialog.setOnDismissListener {
            startIntent(
                Intent(
                    mContext,
                    TrainOrderDetailActivity::class.java
                ).putExtra("pagetype", "1").putExtra("orderno", result.orderno)
            )
            finish()
        }
    }

    private fun openTrainTimeList() {
        val intent = Intent(mContext, TrainTimeListActivity::class.java)
        intent.putExtra("traintime", viewModel.trainTimeList.value)
        intent.putExtra("departStation", viewModel.trainData.value?.departStation)
        intent.putExtra("arriveStation", viewModel.trainData.value?.arriveStation)
        startActivity(intent)
    }

    private fun scheduleRefresh() {
        // intervalTime is in seconds and falls back to 2 when there is no result or interval. For
        // example, 5 gives a delay of 5000 ms, and null gives 2000 ms.
        val delayMs = (viewModel.ticketResult.value?.intervalTime?: 2)*1000L
        TimerObservable.timer(delayMs, TimeUnit.MILLISECONDS).subscribe {
            // The timer fires after a delay, so the query is skipped once the activity is
            // finishing or destroyed.
            if (!this.isDestroyed&&!this.isFinishing)
                viewModel.queryChangeResult()
        }
    }


    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.btn_ok -> {
                viewModel.submitChange()
            }
            // Reuses a previously loaded time list when it has entries. Otherwise it triggers a
            // load, and the trainTimeList observer opens the list.
            R.id.tv_change -> {
                // 更改发车时间
                if ((viewModel.trainTimeList.value?.size ?: 0) > 0) {
                    openTrainTimeList()
                } else {
                    viewModel.loadTrainTimes()
                }
            }
            R.id.tv_buy_need_know -> {
                WebBrowseActivity.startWebBrowse(
                    mContext,
                    ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=2"
                )
            }
            R.id.tvSeatNote -> {
                showSeatNoteDialog()
            }
            else -> {

            }
        }
    }

    private fun showSeatNoteDialog() {
        val layout = LinearLayout(mContext)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL
        val ivNote = ImageView(mContext)
        val ivClose = ImageView(mContext)
        layout.addView(ivNote)
        layout.addView(ivClose)

        // layoutParams is only non-null here because addView has already given the view default
        // LinearLayout params, so these lines must stay after addView.
        ivClose.layoutParams.height = 150
        ivClose.layoutParams.width = 150
        ivClose.setPadding(30, 30, 30, 30)
        ivClose.setImageResource(R.mipmap.icon_publicbox_close)

        val dialog = PopWindow.Builder(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(layout)
            .h(false)
            .k(true)
            .f()
        dialog.t()

        ivClose.setOnClickListener {
            dialog.f()
        }
        // The note image loads asynchronously into the popup that is already showing.
        Glide.with(mContext).load(ApiEndpoints.baseUrl+"/public/www/train/appimages/train_ordre_seatnote@2x.png")
            .into(ivNote)
    }

}
