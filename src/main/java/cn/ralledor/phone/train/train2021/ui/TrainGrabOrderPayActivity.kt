/*
 * Runs the payment page of a ticket-grab order: the launching Intent fills the view model, and
 * this activity observes its LiveData. Choosing a row in the pay-way list updates both the adapter
 * and the view model. The pay button calls payWithWay, and a non-null grabResult opens
 * AppPayActivity for a result. On a "success" result the page polls confirmPay until status
 * becomes "1", which opens the result page, or until the polling window ends with "OUTTIME_ERROR",
 * which opens the order detail page. The header countdown restarts on each countdown value and is
 * cancelled in onDestroy.
 */
package cn.ralledor.phone.train.train2021.ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.ValueString
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.LogUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.coach.order.adapter.CoachPaylistAdapter
import cn.ralledor.phone.common.ui.AppPayActivity
import cn.ralledor.phone.databinding.ActivityTrainGrabOrderpayBinding
import cn.ralledor.phone.train.train2021.adapter.TrainWarmTipAdapter
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabOrderPayViewModel
import com.hmy.popwindow.PopWindow
import app.config.ApiEndpoints as ApiUrlConfig
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * 抢票单支付页
 */
class TrainGrabOrderPayActivity :
    BaseDbVmActivity<ActivityTrainGrabOrderpayBinding, TrainGrabOrderPayViewModel>(
        TrainGrabOrderPayViewModel::class.java
    ){
    /**
     * Request code for AppPayActivity, matched again in onActivityResult.
     */
    private val SKIP_APP_PAY = 0x259
    private var downTime: CountDownTimer? = null
    /**
     * Built on first access, in initViews, from whatever list the view model holds then; the
     * payWayList observer only calls notifyDataSetChanged and never passes the adapter a new list.
     */
    private val mPayAdapter:CoachPaylistAdapter by lazy { CoachPaylistAdapter(
        mContext,
        viewModel.payWayList.value
    ) }

    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_grab_orderpay)
        setTitle("支付订单")
        initViews()
        readIntentData()
    }

    fun initViews(){
        binding.setVm(viewModel)
        listenToClicks(R.id.train_order_must_know, R.id.btn_pay_for_order)
        //支付方式适配器
        binding.lvPayWay.adapter = mPayAdapter
        // The adapter's selection and the view model's selection are set from the same position,
        // so the highlighted row and the pay way sent by the pay button stay in step.
        binding.lvPayWay.setOnItemClickListener { adapterView, view, i, l ->
            mPayAdapter.selectOne(i)
            viewModel.selectPayWay(i)
        }
    }

    /**
     * The keys and the view model fields are paired exactly as written, so orderNo takes the
     * "pageFrom" extra, and handleBack later tests that value. loadData runs last so that every
     * field is set before loading starts.
     */
    private fun readIntentData(){
        viewModel.orderId = intent.getStringExtra("orderno")
        viewModel.orderNo = intent.getStringExtra("pageFrom")
        // isNeedPayTime is the ValueString.isTrue reading of "isGrabSpeedPay"; when it is true,
        // onBackPressed leaves without the confirm popup.
        viewModel.extraInfo = StringUtils.getString(intent.getStringExtra("speedLevel"))
        viewModel.isNeedPayTime = ValueString.isTrue(
            intent.getStringExtra("isGrabSpeedPay")
        )
        viewModel.loadData()
    }

    override fun onInitData() {
        viewModel.payWayList.observe(this){
            mPayAdapter.notifyDataSetChanged()
        }
        viewModel.countdown.observe(this){
            startCountdown(it)
        }
        // A null payload is ignored, so only a real pay parameter opens the payment screen.
        viewModel.grabResult.observe(this){ payParam ->
            payParam?.let { startAppPay(it) }
        }
        // Status "1" comes from polling after payment, and "OUTTIME_ERROR" is posted by
        // queryOrderStatus when its window ends; both dismiss the progress dialog it showed, then
        // leave this page.
        viewModel.status.observe(this){
            if ("1" == it){
                dismissProgressDialog()
                goToOrderResult()
            }else if ("OUTTIME_ERROR" == it){
                dismissProgressDialog()
                goToOrderDetail()
            }
        }
        viewModel.remindInfo.observe(this){
            binding.warmTipList.adapter = TrainWarmTipAdapter(it)
        }
    }

    private fun showGrabDetailPopup(){
        // With no order info or no grab detail, no popup is built.
        val detail = viewModel.orderInfo.get()?.grabDetail?:return
        val bottomView = View.inflate(mContext,R.layout.layout_popup_bottom,null)
        val floatView = View.inflate(mContext,R.layout.layout_float_grab_order_detail,null)
        val popup = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .h(true)
            .i(false)
            .d(floatView)
            .c(bottomView)
            .f()
        val onPopClick = View.OnClickListener {
            dismissOnCloseClick(popup,it)
        }
        bottomView.findViewById<View>(R.id.window_pop_close).setOnClickListener(onPopClick)
        popup.t()
        bottomView.findViewById<TextView>(R.id.tv_bottom_sheet_title).text = "抢票详情"
        floatView.findViewById<TextView>(R.id.tv_from_station).text = detail.fromStation
        floatView.findViewById<TextView>(R.id.tv_to_station).text = detail.toStation
        floatView.findViewById<TextView>(R.id.tv_phone_num).text = detail.phoneNum
        floatView.findViewById<TextView>(R.id.tv_total_pay_amount).text = detail.totalPayAmount
        // Each section is emptied before rows are added, so building again never duplicates rows;
        // a null list leaves that section as inflated.
        detail.passengerList?.let { passengerList ->
            val passengerLayout = floatView.findViewById<LinearLayout>(R.id.ll_pop_passenger_info)
            passengerLayout.removeAllViews()
            for (info in passengerList){
                with(View.inflate(mContext,R.layout.layout_float_grab_info_item,null)){
                    findViewById<TextView>(R.id.tv_passenger_name).text = info.passengerName
                    findViewById<TextView>(R.id.tv_passenger_type).text = "${info.passengerDocTypeName}：${info.passengerDocId}"
                    passengerLayout.addView(this)
                }
            }
        }
        detail.amountDetail?.let { amountDetail ->
            val moneyLayout = floatView.findViewById<LinearLayout>(R.id.ll_pop_money_layout)
            moneyLayout.removeAllViews()
            for (info in amountDetail){
                with(View.inflate(mContext,R.layout.layout_grab_item_detail_info_item,null)){
                    findViewById<TextView>(R.id.tv_money_name).text = info.name
                    findViewById<TextView>(R.id.tv_money_prompt).text = info.showPrompt
                    findViewById<TextView>(R.id.tv_money_value).text = info.value
                    // Only a highlight flag that ValueString.isTrue accepts turns the amount red;
                    // other rows keep the layout's colour.
                    if (ValueString.isTrue(info.highlight))
                        findViewById<TextView>(R.id.tv_money_value).setTextColor(ColorUtil.getColorSafe(mContext,R.color.selector_red))
                    moneyLayout.addView(this)
                }
            }
        }

        detail.orderExtendInfo?.let { orderExtendInfo ->
            val detailInfoLayout = floatView.findViewById<LinearLayout>(R.id.ll_pop_order_detail_info)
            detailInfoLayout.removeAllViews()
            for (info in orderExtendInfo){
                with(View.inflate(mContext,R.layout.layout_grab_order_detail_info,null)){
                    findViewById<TextView>(R.id.tv_detail_name).text = info.name
                    findViewById<TextView>(R.id.tv_info_content).text = info.value

                    detailInfoLayout.addView(this)
                }
            }
        }
        val llOne = floatView.findViewById<View>(R.id.ll_need_know_content_one)
        val llTwo = floatView.findViewById<View>(R.id.ll_need_know_content_two)
        val llTwoFromContainer = floatView.findViewById<View>(R.id.ll_consigner_from_content)
        // The two clickable blocks swap visibility: tapping the first shows the second and hides
        // the consigner block, and tapping the second shows the consigner block and hides itself.
        llOne.setOnClickListener {
            llTwo.visibility = View.VISIBLE
            llTwoFromContainer.visibility = View.GONE
        }
        llTwo.setOnClickListener {
            llTwoFromContainer.visibility = View.VISIBLE
            llTwo.visibility = View.GONE
        }
    }

    /**
     * Two view ids lead to calling f on the popup; any other id does nothing.
     */
    private fun dismissOnCloseClick(popup: PopWindow, v:View){
        when(v.id){
            R.id.window_pop_close,
            R.id.window_alert_title,
                -> popup.f()
        }
    }

    private fun startCountdown(countdown: Long){
        // Turns seconds into "mm分ss秒". For 125 seconds, min is 2 and sec is 5, giving "02分05秒"
        // once the font tags are parsed, so spans 0–2 and 3–5 enlarge "02" and "05" to 25dp.
        val shoeDownTime = {it:Long ->
            val min = it / 60
            val sec = it % 60
            val format = DecimalFormat("00")
            val minStr = format.format(min)
            val secStr = format.format(sec)
            val tip = "<font color='#ffea00'>%1\$s</font>分<font color='#ffea00'>%2\$s</font>秒"
            val timeTip = String.format(tip, minStr, secStr)
            val ssc1 = SpannableString(Html.fromHtml(timeTip))
            ssc1.setSpan(AbsoluteSizeSpan(25,true),0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssc1.setSpan(AbsoluteSizeSpan(25,true),3,5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.tvCountdown.text = ssc1
        }
        // The first value is drawn at once, because onTick fires only after the timer starts.
        shoeDownTime(countdown)
        // Any earlier timer is cancelled so that a new countdown value never leaves two timers
        // writing to the same view.
        downTime?.cancel()
        downTime = object :CountDownTimer(countdown*1000,1000L){
            override fun onTick(millisUntilFinished: Long) {
                shoeDownTime((millisUntilFinished/1000))
            }
            override fun onFinish() {
            }
        }
        downTime?.start()
    }

    private fun startAppPay(payParam:String){
        // With no pay way selected, 0 is sent as the pay way.
        val payWay = viewModel.selectedPayWay.value?.paytradename ?: 0

        val intent = Intent()
        intent.setClass(this, AppPayActivity::class.java)
        intent.putExtra("payWay",payWay)
        intent.putExtra("payParam",payParam)
        startIntentForResult(intent,SKIP_APP_PAY)
    }

    override fun setListenerAction(v: View) {
        when(v.id){
            R.id.train_order_must_know ->{
                showGrabDetailPopup()
            }
            R.id.btn_pay_for_order ->{
                // Without a selected pay way the button does nothing.
                viewModel.selectedPayWay.value?.let {
                    viewModel.payWithWay(it)
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SKIP_APP_PAY ->
                if (RESULT_OK == resultCode && null != data) {
                    val payResult = data.getStringExtra("payResult")
                    LogUtils.logError("支付", "支付回调结果：$payResult")
                    // Only the exact string "success" starts polling; a cancelled result or any
                    // other result leaves the page as it is.
                    if ("success" == payResult) {//支付成功
                        queryOrderStatus()
                    }
                }
        }
    }

    private fun queryOrderStatus(){
        showProgressDialog()
        val delay = viewModel.orderInfo.get()?.queryIntervalTime ?: 2L
        val queryTotalTime = viewModel.orderInfo.get()?.queryTotalTime ?: 30L
        // Emits 0 through queryTotalTime, one value every delay seconds, starting after one delay.
        // With the defaults 2 and 30 that is 31 values, the last arriving at 62 seconds, so the
        // total counts ticks rather than seconds.
        Observable.intervalRange(0,queryTotalTime + 1,delay,delay,TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter{
                // Ticks are skipped while a pay request is in flight or once status is "1". A
                // skipped tick still uses up its index, so the window does not grow.
                !viewModel.isPaying && "1" != viewModel.status.value
            }
            .subscribe {
                if (isDestroyed || isFinishing) return@subscribe
                // The last index ends polling by posting the timeout status, which the status
                // observer handles.
                if (it >= queryTotalTime){
                    viewModel.status.postValue("OUTTIME_ERROR")
                    return@subscribe
                }
                viewModel.confirmPay()
            }
    }

    /**
     * When orderNo, which holds the "pageFrom" extra, equals "applyOrder", leaving opens the order
     * detail page; otherwise the activity only finishes.
     */
    private fun handleBack(){
        if ("applyOrder" == viewModel.orderNo){
            goToOrderDetail()
        }else{
            finish()
        }
    }

    private fun goToOrderDetail(){
        val intent = Intent(mContext,TrainGrabWebOrderDetailsActivity::class.java)
            .putExtra("orderno",viewModel.orderId)
        startIntent(intent)
        finish()
    }

    private fun goToOrderResult(){
        val intent = Intent(mContext,TrainWebOrderResultActivity::class.java)
            .putExtra("from","payList")
        // The result page gets the order id and the order info's transId in its query string; with
        // no order info loaded, the template writes "null" for transId.
        val url = ApiUrlConfig.baseUrl +
                "/public/www/train/grab/orderpayresult.html?orderno=${viewModel.orderId}&transid=${viewModel.orderInfo.get()?.transId}"
        startIntent(intent.putExtra("url", url))
        finish()
    }

    override fun onBackPressed() {
        // Pages marked by isGrabSpeedPay skip the confirm popup and leave at once.
        if (viewModel.isNeedPayTime){
            handleBack()
            return
        }
        val content = View.inflate(mContext,R.layout.layout_float_cancel_payment,null)
        val tvConfirm = content.findViewById<View>(R.id.tv_confirm)
        val tvCancel = content.findViewById<View>(R.id.tv_cancel)
        val popupWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(content)
            .h(true)
            .f()
        // Confirming leaves the page through handleBack; cancelling stays on the page.
        tvConfirm.setOnClickListener {
            popupWindow.f()
            handleBack()
        }
        tvCancel.setOnClickListener{
            popupWindow.f()
        }
        popupWindow.t()
    }

    override fun onLeftButtonClick(v: TextView?) {
        onBackPressed()
    }

    /**
     * The timer is cancelled so that its ticks no longer write to the binding of a destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        downTime?.cancel()
        downTime = null
    }
}
