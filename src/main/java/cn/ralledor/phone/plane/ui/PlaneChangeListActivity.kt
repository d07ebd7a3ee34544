/*
 * Lists alternative flights for rebooking an existing ticket and confirms the one the user taps.
 * initData2 reads the order, ticket, route and date extras, initView wires the date tabs,
 * pull-to-refresh and list, and initData then queries rebooking flights for departdate. A
 * successful query is kept in mChangeFlight and copied into mList for the adapter. Tapping a row
 * calls confirmFlight, which sends that query's confirmcontext and, when the reply parses, opens
 * the apply-order screen. Picking a date from a tab or from the calendar overwrites departdate and
 * runs the query again.
 */
package cn.ralledor.phone.plane.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.ralledor.phone.R
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseDbOnlyActivity
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.common.ui.MixCalendarActivity
import cn.ralledor.phone.common.view.DateSelectionTabView
import cn.ralledor.phone.databinding.ActivityPlaneChangeListBinding
import cn.ralledor.phone.plane.adapter.AirlineTicketAdapter
import cn.ralledor.phone.plane.bean.ChangeConfirmRespond
import cn.ralledor.phone.plane.bean.ChangeFlightsRespond
import cn.ralledor.phone.plane.bean.PlaneFlightListRespond
import cn.ralledor.phone.user.ui.OnLineConsultationActivity
import app.feature.CalendarLoader
import app.database.PlaneApiClient
import net.melsatia.DataCallback

/**
 * 航班改签列表
 */
class PlaneChangeListActivity : BaseDbOnlyActivity<ActivityPlaneChangeListBinding>() {

    /**
     * Matches the calendar screen's result in onActivityResult.
     */
    private var REQUEST_CODE_DATE: Int = 1001
    /**
     * Stays 0 until the calendar loader callback supplies the count.
     */
    private var dateCount = 0;//选择天数
    private var arrivecode: String? = null
    private var departcode: String? = null
    private var departdate :String? = null
    private var arrive: String? = null
    private var depart :String? = null
    private var orderno : String? = null
    private var ticketids :String? = null
    /**
     * Holds the last successfully parsed query; confirmFlight reads its confirmcontext and passes
     * an empty string when nothing has been stored yet.
     */
    private var mChangeFlight : ChangeFlightsRespond? = null

    /**
     * Lazy, so the adapter is built on first use in initView and wraps the same mList instance;
     * changing mList and then calling notifyDataSetChanged is how rows get refreshed.
     */
    private val mAdapter: AirlineTicketAdapter by lazy {AirlineTicketAdapter(mList)}
    private val mList : MutableList<PlaneFlightListRespond.FlightBean> = mutableListOf()

    override fun initData2(savedInstanceState: Bundle?) {
        /**
         * ORDERNO	String	订单编号
        TICKETIDS	String	机票标识
        ARRIVECODE	String	三字码
        DEPARTCODE	String	三字码
        DEPARTDATE	String	起飞时间
         */
        this.orderno = intent.getStringExtra("orderno")
        // Any of these extras may be null if the caller omitted it; they are passed on unchanged
        // to the query.
        this.ticketids = intent.getStringExtra("ticketids")
        this.depart = intent.getStringExtra("depart") //出发城市
        this.arrive = intent.getStringExtra("arrive") //到达城市
        this.departcode = intent.getStringExtra("departcode") //出发城市3字码
        this.arrivecode = intent.getStringExtra("arrivecode") //到达城市3字码
        // The date goes through DateUtils.formatDate once here, before it is shown on the tabs or
        // sent with the query.
        this.departdate = DateUtils.formatDate(intent.getStringExtra("departdate")) //出发日期
        // Views and listeners are set up before the first query, because initData writes into the
        // bound views.
        initView()
        initData()
    }

    /**
     * 加载日历配置，更新可选天数
     */
    private fun subscribeCalendarData() {
        CalendarLoader.create()
            .setRouteType("plane")
            .loadWithListener{ calendarMixBean ->
                dateCount = calendarMixBean.dateCount
                // After the day count changes, the current departdate is applied again so the tab
                // view shows it under the new count.
                dataBinding.dateSelectionTabView.setDateCount(dateCount)
                dataBinding.dateSelectionTabView.setUpdataData(departdate)
            }
    }

    private fun initView(){
        setTitleBarDrawables(depart + " ⇀ " + arrive , R.mipmap.bg_plane_depart_to_arrive, R.mipmap.right_customer_service,)
        setContentView(R.layout.activity_plane_change_list)
        dataBinding.dateSelectionTabView.setOnAllDataClick(object : DateSelectionTabView.OnAllDataClick{
            // The calendar opens on the current date; its pick arrives in onActivityResult under
            // REQUEST_CODE_DATE.
            override fun onClick(choicedate: String) {
                departdate = choicedate
                val intent =Intent(mContext, MixCalendarActivity::class.java)
                intent.putExtra("choicedate",departdate)
                startActivityForResult(intent,REQUEST_CODE_DATE)

            }
            // A direct tap on a date tab queries again straight away.
            override fun onDataClick(choicedate: String) {
                departdate = choicedate
                initData()
            }
        })
        dataBinding.dateSelectionTabView.setUpdataData(departdate)
        dataBinding.refreshLayout.setEnableRefresh(true)
        dataBinding.refreshLayout.setOnRefreshListener {
            initData()
            // The spinner stops after the fixed delay, whether or not the request has finished.
            dataBinding.refreshLayout.finishRefresh(1000)
        }

        // The position indexes mList directly, which works because the adapter shows that same
        // list.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            confirmFlight(mList[position])
        }
        dataBinding.recyclerView.adapter = mAdapter
        subscribeCalendarData()
    }

    private fun initData(){
        showProgressDialog()
        PlaneApiClient()
            .getChangeFlights(orderno, ticketids, departcode, arrivecode, departdate,
                object : DataCallback {
                    override fun dataError(netMsg: NetResult) {
                        dismissProgressDialog()
                        // On failure the placeholder replaces the list, and the old rows stay in
                        // mList.
                        dataBinding.flightSpacePriceEmptyBinding.emptyContainer.visibility = View.VISIBLE
                        dataBinding.refreshLayout.visibility = View.GONE
                    }

                    override fun dataSuccess(netResult: NetResult) {
                        dismissProgressDialog()
                        var mSpace =
                            try {
                                JsonUtils.fromJson(
                                    netResult.data,
                                    ChangeFlightsRespond::class.java
                                )
                            } catch (e: Exception) {
                                // When parsing fails, the empty state is shown and the method
                                // returns before mChangeFlight is replaced.
                                dataBinding.flightSpacePriceEmptyBinding.emptyContainer.visibility = View.VISIBLE
                                dataBinding.refreshLayout.visibility = View.GONE
                                return
                            }
                        // Stored before the flight check, so confirmcontext is kept even when the
                        // reply lists no flights.
                        mChangeFlight = mSpace

                        var list = mSpace.flights
                        // A null or empty flight list is treated the same as a failed request.
                        if (list == null || list.isEmpty()){
                            dataBinding.flightSpacePriceEmptyBinding.emptyContainer.visibility = View.VISIBLE
                            dataBinding.refreshLayout.visibility = View.GONE
                        }else{
                            dataBinding.flightSpacePriceEmptyBinding.emptyContainer.visibility = View.GONE
                            dataBinding.refreshLayout.visibility = View.VISIBLE
                            // The rows are replaced, not appended: with 3 old rows and 5 new
                            // flights the adapter ends with 5.
                            mList.clear()
                            mList.addAll(list)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                })
    }

    private fun confirmFlight(bean : PlaneFlightListRespond.FlightBean){
        showProgressDialog()
        PlaneApiClient()
            .confirmChange(bean.flightid,
                bean.priceid,
                bean.basecabin,
                bean.cabin,
                mChangeFlight?.confirmcontext?:"",
                object : DataCallback {
                    // A failed confirmation shows a toast with the raw response and leaves the
                    // user on the list.
                    override fun dataError(netMsg: NetResult) {
                        dismissProgressDialog()
                        showToast(netMsg.rawData)
                    }

                    override fun dataSuccess(netResult: NetResult) {
                        dismissProgressDialog()
                        val respond =
                            try {
                                JsonUtils.fromJson(
                                    netResult.data,
                                    ChangeConfirmRespond::class.java
                                )
                            } catch (e: Exception) {
                                // When parsing fails, the raw response text is shown instead.
                                showToast(netResult.rawData)
                                return
                            }

                        // The apply-order screen opens only when parsing returned a non-null
                        // response.
                        respond?.let { startApplyOrder(it,bean) }
                    }
                })
    }
    /**
     * The parameter mList is the single tapped flight, and it hides the field of the same name;
     * only its flightcommon is forwarded, along with the order number and confirm response.
     */
    private fun startApplyOrder(bean :ChangeConfirmRespond,mList : PlaneFlightListRespond.FlightBean){
        startIntent(Intent(mContext,PlaneChangeApplyOrderActivity::class.java)
            .putExtra("orderno",orderno)
            .putExtra("mChangeConfirm",bean)
            .putExtra("mPlaneFlight",mList.flightcommon))
    }

    override fun setListenerAction(v: View) {

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries data and the date request code is handled; a null
        // choicedate keeps the previous date.
        if(Activity.RESULT_OK == resultCode && data != null){
            if(requestCode == REQUEST_CODE_DATE){
                val choicedate = data.getStringExtra("choicedate")
                if(choicedate != null){
                    departdate = choicedate
                    dataBinding.dateSelectionTabView.setUpdataData(departdate)//选择日历
                    initData()
                }
            }
        }
    }
    /**
     * The right title-bar button opens online consultation with fixed business code and scope
     * extras.
     */
    override fun onRightButtonClick(view: TextView?) {
        val intent = Intent(mContext, OnLineConsultationActivity::class.java)
        intent.putExtra("businesscode", "plane")
        intent.putExtra("scope", "1")
        startActivity(intent)
    }
}
