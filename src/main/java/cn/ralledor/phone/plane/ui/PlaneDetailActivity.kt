/*
 * Shows the cabins of one flight, handed over by the launching screen, under an economy tab and a
 * business tab, and starts a booking from a cabin row. initIntentData copies the route, date, tab
 * choice and cabin list from the intent into PlaneDetailViewModel. The viewModel.cabinList
 * observer then fills the header and list through showCabinList. Tapping a price or booking view
 * stores that row's priceid and calls submitOrder. Each non-null flightCheck result is routed by
 * its type to one of three dialogs, and a request-code-99 result with RESULT_OK calls submitOrder
 * again.
 */
package cn.ralledor.phone.plane.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.config.ApiEndpoints
import app.feature.WebNavigator
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.MessageDialog
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityPlaneDetailBinding
import cn.ralledor.phone.plane.adapter.PlaneDetailAdapter
import cn.ralledor.phone.plane.bean.PlaneCabinListRespond
import cn.ralledor.phone.plane.bean.PlaneEconomyCabinsBean
import cn.ralledor.phone.plane.bean.PlaneFlightCheckRespond
import cn.ralledor.phone.plane.viewModel.PlaneDetailViewModel

/**
 * 飞机票，详情页面
 */
class PlaneDetailActivity : BaseDbVmActivity<ActivityPlaneDetailBinding, PlaneDetailViewModel>(PlaneDetailViewModel::class.java) {

    /**
     * Each dialog field holds the dialog most recently built by its show method, so that the
     * dialog's own button listeners can reach it to dismiss it.
     */
    private var toBePaidDialog: MessageDialog? = null//您有一个待支付订单
    private var timeDialog: MessageDialog? = null //飞机票，提交订单时，时间变动提示框
    private var orderFailedDialog: MessageDialog? = null

    /**
     * One adapter serves both tabs; switchCabinTab swaps its data between viewModel.economyCabins
     * and viewModel.businessCabins.
     */
    val mAdapter: PlaneDetailAdapter by lazy {
        PlaneDetailAdapter()
    }

    /**
     * Clicks on titleText and statusText arrive in setListenerAction, which selects tab 1
     * (economy) or tab 2 (business).
     */
    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_plane_detail)
        // The cabin tabs have no fields for injectViews to bind, so their clicks are routed here.
        binding.titleText.setOnClickListener(this)
        binding.statusText.setOnClickListener(this)

        initIntentData()

        initRecyclerView()
    }

    private fun initIntentData() {
        // A missing extra makes getStringExtra return null, and toString() on null gives the text
        // "null", so these view model fields are never null.
        viewModel.departCityName = intent.getStringExtra("departcityname").toString()//获取出发地
        viewModel.reachCityName = intent.getStringExtra("reachcityname").toString()//获取目的地
        // With departure A and arrival B the title reads "A ⇀ B".
        setTitleBarDrawables("${viewModel.departCityName} ⇀ "+viewModel.reachCityName, R.drawable.ic_down_arrow, 0)//设置顶部信息，出发地 ⇀ 目的地
        viewModel.departDate = intent.getStringExtra("departdate").toString()//获取出发时间
        // reachCode is read from the isselectspace extra; showCabinList opens the business tab
        // only when it equals "2".
        viewModel.reachCode = intent.getStringExtra("isselectspace").toString()
        val intentData = intent.getSerializableExtra("planeCabinList")
        // The nullable cast lets an absent extra through as null, but the !! on the next line then
        // throws, so the launching screen must always supply planeCabinList.
        val cabinListRespond = intentData as PlaneCabinListRespond?
        viewModel.setCabins(cabinListRespond!!)//存储航班信息
    }

    private fun showCabinList(cabinListRespond: PlaneCabinListRespond) {
        // After the header is filled from flightcommon, the first tab is chosen: reachCode "2"
        // opens business, and any other value, "null" included, opens economy.
        binding.topInfoView.setData(cabinListRespond.flightcommon)
        when {
            StringUtils.isEqual(viewModel.reachCode, "2") -> switchCabinTab(2)
            else -> switchCabinTab(1)
        }
    }

    private fun initRecyclerView() {
        binding.flightListView.adapter = mAdapter
        // Rows on both tabs are cast to PlaneEconomyCabinsBean, so whichever list is shown must
        // hold that type or the cast throws.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.price_text_view, R.id.booking_text_view -> {
                    // The tapped row's priceid is stored first, so it is already on the view model
                    // when submitOrder runs; the outcome comes back later through flightCheck.
                    viewModel.priceId = (adapter.data[position] as PlaneEconomyCabinsBean).priceid
                    viewModel.submitOrder()
                }
                R.id.check_rule_text_view -> {
                    openRefundNote(adapter.data[position] as PlaneEconomyCabinsBean)
                }
            }
        }
    }

    /**
     * Index 1 shows economy and index 2 shows business; any other index changes nothing. The
     * chosen list goes to the adapter even when it is empty, and the empty view is shown in that
     * case. The tab colours and dividers are updated after the list, and tapping the current tab
     * again just reloads its list.
     */
    private fun switchCabinTab(index: Int) {//切换航舱,用于显示 经济舱/商务舱
        when(index) {
            1 -> {
                if(viewModel.economyCabins.isNotEmpty()){
                    binding.emptyView.emptyContainer.visibility=View.GONE
                    mAdapter.setNewInstance(viewModel.economyCabins)
                }else {
                    binding.emptyView.emptyContainer.visibility=View.VISIBLE
                    mAdapter.setNewInstance(viewModel.economyCabins)
                }

                // In the economy state titleText uses mainTitleColor and statusText uses
                // mainColor; the business branch swaps the two colours and the two dividers.
                binding.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.mainTitleColor))
                binding.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor))
                binding.dividerView.visibility = View.VISIBLE
                binding.dividerBottomView.visibility = View.INVISIBLE
            }
            2 -> {
                if(viewModel.businessCabins.isNotEmpty()){
                    binding.emptyView.emptyContainer.visibility=View.GONE
                    mAdapter.setNewInstance(viewModel.businessCabins)
                }else {
                    binding.emptyView.emptyContainer.visibility=View.VISIBLE
                    mAdapter.setNewInstance(viewModel.businessCabins)
                }

                binding.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor))
                binding.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.mainTitleColor))
                binding.dividerView.visibility = View.INVISIBLE
                binding.dividerBottomView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The type values match the dialog comments: "1" is an unpaid order, "2" is a time change that
     * needs confirming, and "3" is a failed order. Any other value passes 预定失败 to
     * MyApplication.reportEvent.
     */
    private fun handleFlightCheck(flightCheckRespond: PlaneFlightCheckRespond) {
        when (flightCheckRespond.type) {
            "1" -> showToBePaidDialog(flightCheckRespond)
            "2" -> showTimeDialog(flightCheckRespond)
            "3" -> showOrderFailedDialog(flightCheckRespond)
            else -> MyApplication.reportEvent( "预定失败,请稍后再试")
        }
    }

    private fun showToBePaidDialog(flightCheckRespond: PlaneFlightCheckRespond) {//您有一个待支付订单
        // Nothing is shown unless both title and text are non-empty; the other two dialog methods
        // use the same guard.
        if (StringUtils.isNotEmpty(flightCheckRespond.title) && StringUtils.isNotEmpty(flightCheckRespond.text)) {
            toBePaidDialog = MessageDialog(
                    mContext,
                    flightCheckRespond.title,
                    flightCheckRespond.text,
                    arrayOf("再想想", "继续支付"),
                    arrayOf(
                            View.OnClickListener { toBePaidDialog?.dismiss() },
                            View.OnClickListener {
                                toBePaidDialog?.dismiss()
                                // 继续支付 opens PlaneOrderDetailActivity for the pending order's
                                // orderno; 再想想 only dismisses the dialog.
                                val intent = Intent(mContext, PlaneOrderDetailActivity::class.java)
                                intent.putExtra("orderno", flightCheckRespond.orderno)
                                startActivity(intent)
                            }
                    )
            ).apply {
                show()
            }
        }
    }

    private fun showTimeDialog(flightCheckRespond: PlaneFlightCheckRespond) {//飞机票，提交订单时，时间变动提示框
        if (StringUtils.isNotEmpty(flightCheckRespond.title) && StringUtils.isNotEmpty(flightCheckRespond.text)) {
            timeDialog = MessageDialog(
                    mContext,
                    flightCheckRespond.title,
                    flightCheckRespond.text,
                    arrayOf("再想想", "确定并预订"),
                    arrayOf(
                            View.OnClickListener { timeDialog?.dismiss() },
                            View.OnClickListener {
                                timeDialog?.dismiss()
                                // Confirming the changed time dismisses the dialog and then calls
                                // prepareOrder.
                                viewModel.prepareOrder()
                            }
                    )
            ).apply {
                show()
            }
        }
    }

    private fun showOrderFailedDialog(respond: PlaneFlightCheckRespond) {
        if (StringUtils.isNotEmpty(respond.title) && StringUtils.isNotEmpty(respond.text)) {
            orderFailedDialog = MessageDialog(
                    mContext,
                    respond.title,
                    respond.text,
                    arrayOf("知道了"),
                    arrayOf(
                            View.OnClickListener { orderFailedDialog?.dismiss() }
                    )
            ).apply {
                show()
            }
        }
    }

    private fun openRefundNote(bean: PlaneEconomyCabinsBean) {
        // The refund rule page receives suppliercode and flightid from the current cabinList
        // value, or "" before it has loaded, plus the tapped row's priceid, each passed through
        // StringUtils.toParamValue.
        WebNavigator(mContext)
                .setUrl("${ApiEndpoints.baseUrl}/public/www/plane/help/plane-refundnote.html")
                .addParam("suppliercode", StringUtils.toParamValue(viewModel.cabinList.value?.suppliercode ?: ""))
                .addParam("flightid", StringUtils.toParamValue(viewModel.cabinList.value?.flightid ?: ""))
                .addParam("priceid", StringUtils.toParamValue(bean.priceid))
                .open()
    }

    override fun onInitData() {
        // Each new cabin list runs initRecyclerView again, which reassigns the adapter and the
        // child-click listener, and then runs showCabinList; the !! throws on a null value.
        viewModel.cabinList.observe(this, Observer {
            initRecyclerView()
            showCabinList(it!!)
        })
        // Null values are skipped, so clearing flightCheck to null opens no dialog.
        viewModel.flightCheck.observe(this, Observer {
            it?.apply {
                handleFlightCheck(this)

            }

        })
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.title_text -> switchCabinTab(1)
            R.id.status_text -> switchCabinTab(2)

        }
    }

    /**
     * Request code 99 calls submitOrder again on RESULT_OK (-1) and reports 登录取消 for any other
     * result code; other request codes go only to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //加判断，requestCode = 99 是从本界面启动登录界面的请求码，resultCode = -1是指登录成功
        if(requestCode == 99){
            if (Activity.RESULT_OK == resultCode) {
                viewModel.submitOrder()
            } else {
                MyApplication.reportEvent( "登录取消")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
