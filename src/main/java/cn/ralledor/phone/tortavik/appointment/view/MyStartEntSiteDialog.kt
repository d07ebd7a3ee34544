/*
 * Shows a full-screen bottom dialog where the user picks a boarding and an alighting station for a
 * scheduled special-line trip, then asks the server to prepare an order and returns the result
 * through a callback. Callers get the one shared instance through get, which also replaces the
 * Activity used for every dialog, then call showUpStartEndStationDialog. That call resets the
 * selection, builds the dialog and adapter, and starts the station query. The query's success
 * handler fills mList for the adapter, adapter taps set the chosen stations and scheduleid, and
 * confirming with both chosen sends the order-prepare request.
 */
package cn.ralledor.phone.tortavik.appointment.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import amap.MapUtils

import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.util.MessageDialog
import cn.ralledor.phone.app.view.ProgressDialog
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady
import cn.ralledor.phone.specialline.ticket.adapter.SpecialBusSiteAdapter
import cn.ralledor.phone.specialline.ticket.bean.ScheduleStartEndRespond
import cn.ralledor.phone.specialline.ticket.bean.StartEndStation
import cn.ralledor.phone.specialline.ticket.view.TopLayoutManager

import app.db.SpeciallineRequest

import java.util.ArrayList

/**
 * The companion hands out a single instance, so all state here survives between showings; only the
 * fields reset in showUpStartEndStationDialog start fresh each time.
 */
class MyStartEntSiteDialog {
    private lateinit var orderReady: SpeciallineOrderReady
    private lateinit var startEndDialog:Dialog
    /**
     * Created by each station query and reused by the order-prepare request, so it is non-null
     * only after changesStation has run.
     */
    private var progressDialog: ProgressDialog? = null
    private var specialBusSiteAdapter: SpecialBusSiteAdapter? = null
    private var lineInfoServer: SpeciallineRequest? = null
    /**
     * Via entries chosen as boarding and alighting stations; their station names are sent when the
     * order is prepared.
     */
    private var mChangesStationAssembleUp: StartEndStation? = null
    private var mChangesStationAssembleDown: StartEndStation? = null
    //当前上车的地点
    private var mDepartstationcode: String? = null
    //对应的下车的地点
    private var mReachstationcode: String? = null
    /**
     * Set by getScheduleId and never cleared on reopening, so it keeps its previous value until a
     * new matching station pair is found.
     */
    private var mScheduleid: String? = null
    private lateinit var mChangesStation: ScheduleStartEndRespond
    /**
     * Counts of vias with a non-empty start list and with a non-empty end list in the last
     * successful query; both are zeroed at the start of each success handler.
     */
    var upStationNumber: Int = 0
    var downStationNumber: Int = 0
    private var tipDialog: MessageDialog? = null
    /**
     * Filtered via list handed to the adapter; click callbacks index into it by adapter position.
     */
    private val mList:MutableList<StartEndStation> = ArrayList()

    companion object {
        // Static, so every dialog built by the instance uses whichever Activity was passed to the
        // latest get call.
        private lateinit var context: Activity
        private var instance: MyStartEntSiteDialog? = null
        private fun getInstance(): MyStartEntSiteDialog? {
            if(instance==null) {
                instance = MyStartEntSiteDialog()
            }
            return instance
        }

        // Lets callers write MyStartEntSiteDialog[activity]; the instance is created once and
        // kept, while the context is overwritten on every call.
        operator fun get(context: Activity): MyStartEntSiteDialog {
            this.context = context
            return getInstance()!!
        }

    }
    //是上下车点选择的
    private var isSelectUp: Boolean = false
    private var isSelectDown: Boolean = false
    //记录选择车站
    private var upPosition: Int = -1
    /**
     * Set by taps and reset to -1 by the cancel callbacks and on reopening; -1 means no station is
     * recorded.
     */
    private var downPosition: Int = -1

    /**
     * The request object is created once and then shared by the station query and the
     * order-prepare call.
     */
    private fun changesStation(ready: SpeciallineOrderReady,isShowUpDown:Boolean) {
        if (lineInfoServer == null) {
            lineInfoServer = SpeciallineRequest()
        }
        val queryScheduleStartEnd = {
            val mMapLatLngText = MapUtils.getLatLngText()
            progressDialog = ProgressDialog(context, lineInfoServer)
            lineInfoServer?.cancel(true)
            lineInfoServer?.queryScheduleStartEnd(ready.orgcode, ready.routecode, ready.schedulecode,
                    ready.departdate, ready.startstationcode, ready.endstationcode, ready.businesscode,
                    "3",mMapLatLngText,object : ResultHandler<ScheduleStartEndRespond>() {

                override fun dialogDissmiss(msg: String) {
                    progressDialog!!.dismiss()
                }

                override fun dialogShow(msg: String) {
                    progressDialog!!.show()
                }

                // Shows the server's message in a one-button dialog whose button only dismisses
                // it.
                override fun handleFailMessage(msg: String) {
                    tipDialog = MessageDialog(context,"温馨提示",msg,arrayOf("知道了"),
                            arrayOf(View.OnClickListener {
                                tipDialog?.dismiss()
                            }))
                    tipDialog?.show()
                }

                // Counts and filters the vias, then hands the result to the adapter; nothing
                // happens when data or its via list is null.
                override fun handleSuccessMessage(data: ScheduleStartEndRespond?) {
                    //先进行筛选
                    upStationNumber=0
                    downStationNumber=0
                    if(data != null) {
                        mChangesStation = data
                        if (this@MyStartEntSiteDialog::mChangesStation.isInitialized
                                && mChangesStation.operationschedulevo != null
                                && mChangesStation.operationschedulevo.scheduleroutevias != null) {
                            mList.clear()
                            mList.addAll(mChangesStation.operationschedulevo.scheduleroutevias)
                            var mErrorIndex = 0
                            // Iterates over a copy so entries can be removed from mList inside the
                            // loop without a ConcurrentModificationException.
                            val iterator = ArrayList(mList).iterator()
                            while (iterator.hasNext()) {
                                val startEndStation = iterator.next()
                                if (startEndStation?.startStationList != null && startEndStation.startStationList.size > 0) {
                                    upStationNumber = upStationNumber + 1
                                }
                                if (startEndStation?.endStationList != null && startEndStation.endStationList.size > 0) {
                                    downStationNumber = downStationNumber + 1
                                }
                                // Only entries whose start and end lists are both null are
                                // dropped; an entry with two empty lists stays but adds to neither
                                // count.
                                if (startEndStation?.startStationList == null && startEndStation?.endStationList == null) {
                                    mList.remove(startEndStation)
                                }
                                startEndStation.newstationstatus = startEndStation.stationstatus
                                // The index advances for every entry, removed ones included: with
                                // three vias where the middle one has both lists null, the kept
                                // entries get orders "0" and "2".
                                startEndStation.stationorder = (mErrorIndex++).toString()
                            }
                            // The adapter receives the filtered list, while getScheduleId still
                            // searches the unfiltered server list.
                            specialBusSiteAdapter?.setUpDownStationShowData(mList, isShowUpDown)

                            // The dialog opens only once data arrives, so a failed query shows the
                            // tip dialog without opening the station dialog.
                            if (this@MyStartEntSiteDialog::startEndDialog.isInitialized && !startEndDialog.isShowing) {
                                startEndDialog.show()
                            }

                        }
                    }
                }
            })
        }
        queryScheduleStartEnd.invoke()
    }

    /**
     * 根据选中的上车站点和下车站点，取下车站点对应的scheduleid
     */
    private fun getScheduleId() {
        // Scans each via whose stationcode equals the boarding code, then that via's end list for
        // the alighting code; a later match overwrites an earlier one. For example, with boarding
        // A and alighting C, where A's end list holds B and C, the scheduleid comes from C's
        // entry. Needs mChangesStation set, which holds whenever mList is non-empty.
        for (startEndStation in mChangesStation.operationschedulevo.scheduleroutevias) {
            if (mDepartstationcode == startEndStation.stationcode) {
                for (changesStationBean in startEndStation.endStationList) {
                    if (mReachstationcode == changesStationBean.stationcode) {
                        mScheduleid = changesStationBean.scheduleid
                    }
                }
            }
        }

    }

    /**
     * Builds a new Dialog and adapter on every showing, so specialBusSiteAdapter always refers to
     * the adapter in the latest layout.
     */
    @SuppressLint("InflateParams")
    private fun initDownAdapter(
            orderCallBack: (SpeciallineOrderReady) -> Unit
    ) {
        //动态加载dialog
        startEndDialog = Dialog(context,R.style.transparentFrameWindowStyle)
        val window = startEndDialog.window
        window?.decorView?.setPadding(0,0,0,0)
        val lp:WindowManager.LayoutParams?  = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT//宽高可设置具体大小
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Full width and height with bottom gravity, and decor padding removed so the layout fills
        // the window.
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp
        val yourLayout = context.layoutInflater.inflate(R.layout.layout_special_bus_schedule,null)
        val lvSpeicalbusScheduleDown = yourLayout.findViewById<View>(R.id.lv_speicalbus_schedule_down) as RecyclerView
        val mStationSelect: TextView = yourLayout.findViewById<View>(R.id.tv_special_choose_station) as TextView
        val mStationSelectCheck: View = yourLayout.findViewById<View>(R.id.station_select_check) as View
        val mStationSelectCancel: ImageView = yourLayout.findViewById<View>(R.id.iv_special_cancel) as ImageView
        //重新选择
        val mStationCancel: TextView = yourLayout.findViewById<View>(R.id.tv_special_station_cancel) as TextView
        //确认
        val mStationConfirm: TextView = yourLayout.findViewById<View>(R.id.tv_special_station_confirm) as TextView
        lvSpeicalbusScheduleDown.layoutManager = TopLayoutManager(context)
        specialBusSiteAdapter = SpecialBusSiteAdapter(context, object : SpecialBusSiteAdapter.SpecialBusClick {
            override fun cancelDownSite() {
                downPosition = -1
            }

            override fun cancelUpSite() {
                upPosition = -1
            }

            override fun clickScrollToPosition(position: Int) {
                lvSpeicalbusScheduleDown.smoothScrollToPosition(position)
            }

            override fun clickUpPoint(isSelect: Boolean, position: Int) {
                // Taps are ignored until a query has filled mList. A position of -1 only updates
                // the selected flag and keeps the previously chosen station.
                if (mList.size > 0) {
                    //车站的选择状态
                    isSelectUp = isSelect
                    if (position != -1) {
                        upPosition = position
                        mChangesStationAssembleUp = mList[position]
                        mDepartstationcode = mChangesStationAssembleUp?.stationcode
                        //根据站点选择获取上车对应哪一个下车的schedulid
                        getScheduleId()
                    }
                    // When neither station is selected, the adapter's reset flag is set to false.
                    if (!isSelectUp && !isSelectDown) {
                        if (specialBusSiteAdapter != null) {
                            specialBusSiteAdapter?.setResetStation(false)
                        }
                    }
                }
            }

            override fun clickDownPoint(isSelect: Boolean, position: Int) {
                if (mList.size > 0) {
                    //车站的选择状态
                    isSelectDown = isSelect
                    // Same as the boarding case, but records the alighting station and code before
                    // recomputing scheduleid.
                    if (position != -1) {
                        downPosition = position
                        mChangesStationAssembleDown = mList[position]
                        mReachstationcode = mChangesStationAssembleDown?.stationcode
                        //根据站点选择获取下车对应哪一个下车的schedulid
                        getScheduleId()
                    }
                    if (!isSelectUp && !isSelectDown) {
                        if (specialBusSiteAdapter != null) {
                            specialBusSiteAdapter?.setResetStation(false)
                        }
                    }
                }
            }

        })
        lvSpeicalbusScheduleDown.adapter = specialBusSiteAdapter
        mStationSelectCancel.setOnClickListener { startEndDialog.dismiss() }
        mStationSelectCheck.setOnClickListener { startEndDialog.dismiss() }
        //重新选择站点
        mStationCancel.setOnClickListener{upResetSiteSelection(lvSpeicalbusScheduleDown)}
        //选择完成站点
        mStationConfirm.setOnClickListener{
            // Branch order matters: the combined check must come first, otherwise missing both
            // stations would report only the boarding one.
            when {
                !isSelectUp&&!isSelectDown -> {
                    MyApplication.reportEvent("请选择上下车站点")
                }
                !isSelectUp -> {      //判断上车地检是否选择
                    MyApplication.reportEvent("请选择上车站点")
                }
                !isSelectDown -> {  //判断下车地点是否选择
                    MyApplication.reportEvent("请选择下车站点")
                }
                else -> {
                    // Reached only when both selection flags are true; the request uses the last
                    // stations recorded by the click callbacks.
                    submissionSchedule(orderCallBack)
                }
            }
        }
        // The dialog is built here but not shown; showing waits for the station query's success
        // handler.
        startEndDialog.setContentView(yourLayout)
    }

    /**
     * Sends the scheduleid found by getScheduleId together with the chosen station names and the
     * order's codes. It reuses the progress dialog created by the last station query.
     */
    private fun submissionSchedule(
            orderCallBack: (SpeciallineOrderReady) -> Unit
    ) {
        //点击确定以后将数据回传给上级页面
        lineInfoServer?.queryOrderPrepare(mScheduleid, orderReady.orgcode,
                orderReady.schedulecode, orderReady.departdate,
                mChangesStationAssembleUp?.stationname, mChangesStationAssembleDown?.stationname,
                orderReady.businesscode,
                object : ResultHandler<SpeciallineOrderReady>() {
                    override fun dialogDissmiss(msg: String) {
                        progressDialog!!.dismiss()
                    }

                    override fun dialogShow(msg: String) {
                        progressDialog!!.show()
                    }

                    override fun handleFailMessage(msg: String) {
                        tipDialog = MessageDialog(context,"温馨提示",msg,arrayOf("知道了"),
                                arrayOf(View.OnClickListener {
                                    tipDialog?.dismiss()
                                }))
                        tipDialog?.show()
                    }

                    override fun handleSuccessMessage(data: SpeciallineOrderReady?) {
                        // A null result does nothing, so the station dialog stays open.
                        if (data != null) {
                            orderCallBack(data)
                            if (startEndDialog.isShowing)
                                startEndDialog.dismiss()
                        }
                    }
                })
    }
    //重新选择站点
    private fun upResetSiteSelection(lvSpeicalbusScheduleDown:RecyclerView) {
        // Puts the adapter in reset mode and scrolls to the first station; the selection flags in
        // this class are not cleared here.
        if (specialBusSiteAdapter != null) {
            specialBusSiteAdapter?.setResetStation(true)
        }
        lvSpeicalbusScheduleDown.smoothScrollToPosition(0)
    }

    /**
     * Returns at once for a null order. Otherwise it clears the selection, falls back to an empty
     * code when the order has no depart or reach code, rebuilds the dialog, then starts the
     * station query that will show it.
     */
    fun showUpStartEndStationDialog(orderReady: SpeciallineOrderReady?, isShowUpDown: Boolean,orderCallBack: (SpeciallineOrderReady) -> Unit) {
        if(orderReady==null) return
        this.orderReady = orderReady
        isSelectUp = false
        isSelectDown = false
        upPosition = -1
        downPosition = -1
        mChangesStationAssembleUp = null
        mChangesStationAssembleDown = null
        mDepartstationcode = orderReady.departcode ?: ""
        mReachstationcode = orderReady.reachcode ?: ""
        initDownAdapter(orderCallBack)
        changesStation(orderReady,isShowUpDown)
    }

}
