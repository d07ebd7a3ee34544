/*
 * Shows the transfer routes between two cities and lets the user narrow, reorder and open them.
 * The intent supplies the search, which initIntent reads first; loadTransferList then fetches a
 * TransferMoreListBean, and updateHeader fills the summary header and tabs before handing off to
 * filterList. filterList derives the visible mDataList from the full transferlist by applying the
 * high-speed toggle, the selected tab's code and the active sort, and updateList pushes it to the
 * adapter. Tapping a row checks the session, fetches seat detail, and either shows a server prompt
 * or opens TransferMoreSeatActivity.
 */
package cn.ralledor.phone.transfer.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.ralledor.phone.R
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseTranslucentActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.transfer.adapter.TransferListItemAdapter
import cn.ralledor.phone.transfer.bean.ButtonShow
import cn.ralledor.phone.transfer.bean.SearchDataBean
import cn.ralledor.phone.transfer.bean.TransferBean
import cn.ralledor.phone.transfer.bean.TransferMoreListBean
import cn.ralledor.phone.transfer.bean.TransferMoreSeatBean
import cn.ralledor.phone.transfer.bean.TransferTypeBean
import cn.ralledor.phone.transfer.view.SlideTabView

import com.hmy.popwindow.PopItemAction
import com.ta.TaInject

import app.popup.content.PopContent
import app.train.verify.TransferApi
import net.melsatia.DataCallback
import session.SessionStore

/**
 * Holds the full response in transferMoreBean and a derived, filtered and sorted copy in
 * mDataList; every list change goes through filterList or a sort handler into updateList.
 */
class TransferMoreListActivity : BaseTranslucentActivity() {

    //换乘类型
    private var v_tab: SlideTabView? = null

    /**
     * Bound to mDataList in initView, so the adapter only ever shows what updateList last copied
     * in.
     */
    private var mDataAdapter: TransferListItemAdapter? = null
    /**
     * Code of the selected tab; while empty, filterList skips the city filter.
     */
    private var mCityCode: String = ""
    /**
     * Read from the intent; sent with the list request and used by updateHeader to choose the
     * first selected tab.
     */
    private var transferTypeCode = ""
    /**
     * Full server response; replaced only on a successful, non-null parse, so a failed reload
     * keeps the previous data.
     */
    var transferMoreBean = TransferMoreListBean()
    /**
     * Rebuilt by updateHeader from transferstationcitylist on each successful load.
     */
    val tabList = arrayListOf<TransferTypeBean>()

    /**
     * Footer views found in initView; updateList shows exactly one of them depending on whether
     * the list is empty.
     */
    var mBottomNoMore: View? = null
    var mBottomNoData: View? = null

    /**
     * Passed unchanged to searchList; kept so the btn_sendagain retry resends the same request.
     */
    private var departurelngandlat = ""
    private var destinationlngandlat = ""
    /**
     * Taken from searchDataBean; sent with the seat-detail request and forwarded to the seat
     * screen.
     */
    private var departuredate = ""

    //是否智能排序
    private var isrIntelligent: Boolean = true
    //是否高铁
    private var isHighTrain = false
    /**
     * Replaced in initIntent by the bean from the intent.
     */
    private var searchDataBean: SearchDataBean = SearchDataBean()

    //点击的项
    private var mTransferBean: TransferBean? = null

    /**
     * Visible rows; sort handlers read it as their input, so a sort keeps the current filters.
     */
    private val mDataList = arrayListOf<TransferBean>()

    @TaInject
    private var tv_filter_intelligent: TextView? = null

    @TaInject
    private var tv_filter_depart: TextView? = null

    @TaInject
    private var tv_filter_price: TextView? = null

    @TaInject
    private var tv_filter_time: TextView? = null

    @TaInject
    private var rv_list: RecyclerView? = null

    @TaInject
    private var tv_high_choice: View? = null

    @TaInject
    private var tv_high_nochoice: View? = null

    @TaInject
    private var iv_icon: ImageView? = null

    @TaInject
    private var tv_price: TextView? = null

    @TaInject
    private var tv_time: TextView? = null

    private var v_choice_high: View? = null

    @TaInject
    private var tv_transfer_name: TextView? = null
    @TaInject
    private var ll_top_info: LinearLayout? = null

    /**
     * Direction flags for each sort: true means the last click sorted ascending. The next click on
     * the same control flips the direction, and clicking a different control resets the others to
     * false.
     */
    private var timeState = false
    private var priceState = false
    private var departState = false

    @TaInject
    private var rl_filter_intelligent: RelativeLayout? = null

    @TaInject
    private var rl_filter_depart: RelativeLayout? = null

    @TaInject
    private var rl_filter_price: RelativeLayout? = null

    @TaInject
    private var rl_filter_time: RelativeLayout? = null

    /**
     * Which sort is active, at most one at a time; filterList reads these to reapply that sort
     * after the filters change.
     */
    private var isDepart = false
    private var isPrice = false
    private var isTime = false

    @TaInject
    private var btn_sendagain: Button? = null
    @TaInject
    private var tv_empty: TextView? = null
    @TaInject
    private var v_empty: LinearLayout? = null
    private var ll_netfail: LinearLayout? = null


    /**
     * 初始化换乘数据
     */
    private fun initIntent() {
        // Extras are read before initView, because loadTransferList sends these values.
        transferTypeCode =intent.getStringExtra("transfertypecode").toString()
        // The intent must carry a SearchDataBean under this key; the cast throws if it is absent
        // or of another type.
        searchDataBean = intent.getSerializableExtra("searchdatabean") as SearchDataBean
        departurelngandlat = intent.getStringExtra("departurelngandlat").toString()
        destinationlngandlat = intent.getStringExtra("destinationlngandlat").toString()
        departuredate = StringUtils.getString(searchDataBean.departdate)
        // Reformats the yyyy-MM-dd departure date into the month-day form used in the title.
        val changeDate = DateUtils.convertFormat(departuredate, "yyyy-MM-dd", "M月d日")
        title = "${searchDataBean.departurecityname} - ${searchDataBean.destinationcityname}(${changeDate})"
    }

    /**
     * Wires the adapter, footer and click handlers, then starts the first load; it runs after
     * initIntent and after the content view is set.
     */
    private fun initView() {
        val rv_list = this.rv_list
        mDataAdapter = TransferListItemAdapter(mDataList)
        rv_list?.adapter = mDataAdapter

        // Inflated against the list's parent so layout params resolve, but not attached there; the
        // adapter owns it as a footer.
        val footBootomView= layoutInflater.inflate(R.layout.transfer_footview_more, rv_list?.parent as ViewGroup, false)
        mBottomNoMore = footBootomView.findViewById(R.id.transfer_detail_bottom_no_more)
        mBottomNoData = footBootomView.findViewById(R.id.transfer_detail_bottom_no_data)
        // Uses !! because the adapter was created two lines above.
        mDataAdapter!!.addFooterView(footBootomView)

        // The bounds check guards against a click arriving for a position the list no longer has
        // after a refresh.
        mDataAdapter?.setOnItemClickListener { adapter, view, position ->
            if(mDataList.size>position) {
                val bean = mDataList[position]
                // Remembered so onActivityResult can retry the seat fetch for this row after
                // login.
                this.mTransferBean = bean
                //跳轉座位图前需要判断登录
                if (SessionStore.getInstance().hasClientToken()) {
                    fetchSeatDetail(bean)
                } else {
                    requireLogin()
                }
            }
        }
        // A tab click stores the tab's code as the city filter and refilters; a tab with a null
        // code changes nothing.
        this.v_tab?.setItemClick { it ->
            it.transfertypecode?.let {
                this.mCityCode = it
                filterList()
            }
        }
        loadTransferList()
    }

    /**
     * 筛选列表
     */
    private fun filterList() {
        val list = arrayListOf<TransferBean>()
        if (isHighTrain) {
            for (trans in this.transferMoreBean.transferlist) {
                // A row counts as high-speed when its prefixshiftcode is listed in the response's
                // prefixcodelist.
                if (this.transferMoreBean.prefixcodelist.contains(trans.prefixshiftcode)) {
                    list.add(trans)
                }
            }
        } else {
            list.addAll(this.transferMoreBean.transferlist)
        }
        if (StringUtils.isNotEmpty(mCityCode)) {
            val fil = arrayListOf<TransferBean>()
            for (trans in list) {
                val string = StringUtils.getString(trans.transferstationcitycode)
                // Substring match: with mCityCode "AB", a stored value "XAB,YCD" passes.
                if (string.contains(mCityCode)) {
                    fil.add(trans)
                }
            }
            list.clear()
            list.addAll(fil)
        }
        if (isDepart) {
            updateList(sortByDepart(this.departState, list))
        } else if (isPrice) {
            updateList(sortByPrice(this.priceState, list))
        } else if (isTime) {
            updateList(sortByTime(this.timeState, list))
        } else {
            updateList(list)
        }
    }

    //updateView
    private fun updateHeader() {
        if (this.transferMoreBean == null) {
            return
        }
        // The type code picks the header icon; any other code leaves the icon unchanged.
        when (this.transferMoreBean.transfertypecode) {
            "11" -> {
                this.iv_icon?.setImageResource(R.mipmap.icon_transfer_flight)
            }
            "12" -> {
                this.iv_icon?.setImageResource(R.mipmap.icon_transfer_bullit)
            }
            "13" -> {
                this.iv_icon?.setImageResource(R.mipmap.icon_transfer_bus)
            }
        }
        // The high-speed choice bar appears only when highspeedflag is exactly "1".
        val isHighSpeed = "1" == this.transferMoreBean.highspeedflag
        //是否有高铁车次标签
        if (isHighSpeed) {
            this.v_choice_high?.visibility = View.VISIBLE
        } else {
            this.v_choice_high?.visibility = View.GONE
        }
        this.tv_transfer_name?.text = this.transferMoreBean.transfertypename
        this.tv_price?.text = this.transferMoreBean.minprice
        this.tv_time?.text = this.transferMoreBean.mintotaltime

        val transferstationcitylist = this.transferMoreBean.transferstationcitylist
        tabList.clear()
        for (list in transferstationcitylist) {
            val bean = TransferTypeBean(list.citycode,list.cityname)
            tabList.add(bean)
        }
        // Defaults to the first tab; if several tabs match transferTypeCode, the last match wins.
        var i = 0
        tabList.forEachIndexed { index, it ->
            if (transferTypeCode == it.transfertypecode){
                i = index
            }
        }
        this.v_tab?.setDataList(tabList, i)
        filterList()

    }


    /**
     * Index 1 to 4 highlights intelligent, depart, price or time in blue with its active icon and
     * greys the other three. All three labels are reset to their ascending text first, so the
     * click handler must set the direction text after calling this. Other index values reset the
     * texts but leave icons and colours unchanged.
     */
    private fun updateFilterStyle(index: Int) {
        this.tv_filter_depart?.text = "出发早⇀晚"
        this.tv_filter_price?.text = "价格低⇀高"
        this.tv_filter_time?.text = "耗时短⇀长"
        // Icons are loaded fresh on each call, and setBounds is required because
        // setCompoundDrawables draws nothing without bounds.
        val drawabledown = ContextCompat.getDrawable(this, R.mipmap.icon_transfer_down)
        val drawablepricedown = ContextCompat.getDrawable(this, R.mipmap.icon_transfer_price_down)
        val drawableupdown = ContextCompat.getDrawable(this, R.mipmap.icon_transfer_updown)
        val drawableupdown1 = ContextCompat.getDrawable(this, R.mipmap.icon_transfer_updown1)
        if (index == 1) {
            var drawable = ContextCompat.getDrawable(this, R.mipmap.icon_transfer_intelligent_up)
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.tv_filter_intelligent?.setCompoundDrawables(null, drawable, null, null)
            this.tv_filter_intelligent?.setTextColor(
                ColorUtil.getColor(this, R.color.blue)
            )
            drawableupdown1!!.setBounds(
                0, 0, drawableupdown1.minimumWidth,
                drawableupdown1.minimumHeight
            )
            this.tv_filter_depart?.setCompoundDrawables(null, drawableupdown1, null, null)
            this.tv_filter_depart?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )

            drawabledown!!.setBounds(
                0, 0, drawabledown.minimumWidth,
                drawabledown.minimumHeight
            )
            this.tv_filter_time?.setCompoundDrawables(null, drawabledown, null, null)
            this.tv_filter_time?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )
            drawablepricedown!!.setBounds(
                0, 0, drawablepricedown.minimumWidth,
                drawablepricedown.minimumHeight
            )
            this.tv_filter_price?.setCompoundDrawables(null, drawablepricedown, null, null)
            this.tv_filter_price?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )
        } else if (index == 2) {
            var drawable = ContextCompat.getDrawable(this, R.mipmap.icon_transfer_up)
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.tv_filter_depart?.setCompoundDrawables(null, drawable, null, null)
            this.tv_filter_depart?.setTextColor(
                ColorUtil.getColor(this, R.color.blue)
            )
            drawableupdown!!.setBounds(
                0, 0, drawableupdown.minimumWidth,
                drawableupdown.minimumHeight
            )
            this.tv_filter_intelligent?.setCompoundDrawables(null, drawableupdown, null, null)
            this.tv_filter_intelligent?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )

            drawabledown!!.setBounds(
                0, 0, drawabledown.minimumWidth,
                drawabledown.minimumHeight
            )
            this.tv_filter_time?.setCompoundDrawables(null, drawabledown, null, null)
            this.tv_filter_time?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )
            drawablepricedown!!.setBounds(
                0, 0, drawablepricedown.minimumWidth,
                drawablepricedown.minimumHeight
            )
            this.tv_filter_price?.setCompoundDrawables(null, drawablepricedown, null, null)
            this.tv_filter_price?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )
        } else if (index == 3) {
            var drawable = ContextCompat.getDrawable(this, R.mipmap.icon_transfer_price_up)
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.tv_filter_price?.setCompoundDrawables(null, drawable, null, null)
            this.tv_filter_price?.setTextColor(
                ColorUtil.getColor(this, R.color.blue)
            )
            drawableupdown!!.setBounds(
                0, 0, drawableupdown.minimumWidth,
                drawableupdown.minimumHeight
            )
            this.tv_filter_intelligent?.setCompoundDrawables(null, drawableupdown, null, null)
            this.tv_filter_intelligent?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )
            drawableupdown1!!.setBounds(
                0, 0, drawableupdown1.minimumWidth,
                drawableupdown1.minimumHeight
            )
            this.tv_filter_depart?.setCompoundDrawables(null, drawableupdown1, null, null)
            this.tv_filter_depart?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )
            drawabledown!!.setBounds(
                0, 0, drawabledown.minimumWidth,
                drawabledown.minimumHeight
            )
            this.tv_filter_time?.setCompoundDrawables(null, drawabledown, null, null)
            this.tv_filter_time?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )

        } else if (index == 4) {
            var drawable = ContextCompat.getDrawable(this, R.mipmap.icon_transfer_time_up)
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.tv_filter_time?.setCompoundDrawables(null, drawable, null, null)
            this.tv_filter_time?.setTextColor(
                ColorUtil.getColor(this, R.color.blue)
            )
            drawableupdown!!.setBounds(
                0, 0, drawableupdown.minimumWidth,
                drawableupdown.minimumHeight
            )
            this.tv_filter_intelligent?.setCompoundDrawables(null, drawableupdown, null, null)
            this.tv_filter_intelligent?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )
            drawableupdown1!!.setBounds(
                0, 0, drawableupdown1.minimumWidth,
                drawableupdown1.minimumHeight
            )
            this.tv_filter_depart?.setCompoundDrawables(null, drawableupdown1, null, null)
            this.tv_filter_depart?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )
            drawablepricedown!!.setBounds(
                0, 0, drawablepricedown.minimumWidth,
                drawablepricedown.minimumHeight
            )
            this.tv_filter_price?.setCompoundDrawables(null, drawablepricedown, null, null)
            this.tv_filter_price?.setTextColor(
                ColorUtil.getColor(this, R.color.text_gray_dark)
            )
        }

    }

    /**
     * 结合倒序排序
     */
    private fun sortByDepart(up: Boolean, list: List<TransferBean>): List<TransferBean> {
        if (up) {
            // sortedWith is stable, so rows that compare equal keep their current relative order.
            return list.sortedWith(Comparator { o1, o2 ->
                return@Comparator if (StringUtils.isNotEmpty(o1.shiftinfolist[0].departuretime) && StringUtils.isNotEmpty(o2.shiftinfolist[0].departuretime))
                    o1.shiftinfolist[0].departuretime!!.compareTo(
                        o2.shiftinfolist.get(0).departuretime!!
                    )
                else 0
            })
        }
        return list.sortedWith(Comparator { o1, o2 ->
            return@Comparator if (StringUtils.isNotEmpty(o1.shiftinfolist[0].departuretime) && StringUtils.isNotEmpty(o2.shiftinfolist[0].departuretime))
                o2.shiftinfolist.get(0).departuretime!!.compareTo(
                    o1.shiftinfolist[0].departuretime!!
                )
            else 0
        })
    }

    /**
     * 结合倒序排序
     */
    private fun sortByPrice(up: Boolean, list: MutableList<TransferBean>): List<TransferBean> {
        if (up) {
            return list.sortedWith(Comparator { o1, o2 ->
                return@Comparator if (StringUtils.isNotEmpty(o1.price) && StringUtils.isNotEmpty(o2.price))
                    o1.getSortPrice()!!.compareTo(
                        o2.getSortPrice()!!
                    )
                else 0
            })
        }
        return list.sortedWith(Comparator { o1, o2 ->
            return@Comparator if (StringUtils.isNotEmpty(o1.price) && StringUtils.isNotEmpty(o2.price))
                o2.getSortPrice()!!.compareTo(
                    o1.getSortPrice()!!
                )
            else 0
        })
    }

    /**
     * 结合倒序排序
     */
    private fun sortByTime(up: Boolean, list: MutableList<TransferBean>): List<TransferBean> {
        if (up) {
            return list.sortedWith(Comparator { o1, o2 ->
                return@Comparator if (StringUtils.isNotEmpty(o1.totaltime) && StringUtils.isNotEmpty(o2.totaltime))
                    o1.getSortCostTime().compareTo(
                        o2.getSortCostTime()
                    )
                else 0
            })
        }
        return list.sortedWith(Comparator { o1, o2 ->
            return@Comparator if (StringUtils.isNotEmpty(o1.totaltime) && StringUtils.isNotEmpty(o2.totaltime))
                o2.getSortCostTime().compareTo(
                    o1.getSortCostTime()
                )
            else 0
        })
    }

    /**
     * 出发时间排序
     */
    private fun onDepartClick() {
        updateFilterStyle(2)
        isrIntelligent = false
        priceState = false
        timeState = false
        if (!departState) {
            departState = true
            this.tv_filter_depart?.text = "出发早⇀晚"
            updateList(sortByDepart(true, mDataList))
        } else {

            departState = false
            this.tv_filter_depart?.text = "出发晚⇀早"
            updateList(sortByDepart(false, mDataList))
        }
    }

    /**
     * 智能排序
     */
    private fun onIntelligentClick(transferlist: List<TransferBean>) {
        updateFilterStyle(1)
        isrIntelligent = true
        departState = false
        priceState = false
        timeState = false
        updateList(transferlist)
    }

    /**
     * 价格排序
     */
    private fun onPriceClick() {
        updateFilterStyle(3)
        isrIntelligent = false
        departState = false
        timeState = false

        if (!priceState) {
            priceState = true
            this.tv_filter_price?.text = "价格低⇀高"

            updateList(sortByPrice(true, mDataList))
        } else {
            priceState = false
            this.tv_filter_price?.text = "价格高⇀低"
            updateList(sortByPrice(false, mDataList))
        }

    }

    /**
     * 时间排序
     */
    private fun onTimeClick() {
        updateFilterStyle(4)
        isrIntelligent = false
        departState = false
        priceState = false
        if (!timeState) {
            timeState = true
            this.tv_filter_time?.text = "耗时短⇀长"
            updateList(sortByTime(true, mDataList))
        } else {
            timeState = false
            this.tv_filter_time?.text = "耗时长⇀短"
            updateList(sortByTime(false, mDataList))
        }

    }

    /**
     * 刷新列表数据
     */
    private fun updateList(list: Collection<TransferBean>?) {
        // Uses ==, which is element-wise equality for lists, so the else branch also runs for a
        // distinct list with the same contents.
        val isSameBean = list == mDataList
        if (isSameBean.not()) {
            mDataList.clear()
            if (list.isNullOrEmpty().not()) {
                mDataList.addAll(list!!)
            }
        } else {
            if (list.isNullOrEmpty()) {
                mDataList.clear()
            } else {
                // Copies before clearing, because when list is mDataList itself, clear() would
                // also empty the source.
                val arrays: MutableList<TransferBean> = ArrayList(list)
                mDataList.clear()
                mDataList.addAll(arrays)
            }
        }
        val show = mDataList.size == 0
        this.mBottomNoData?.visibility = if (show) View.VISIBLE else View.GONE
        this.mBottomNoMore?.visibility = if (show) View.GONE else View.VISIBLE
        this.mDataAdapter?.notifyDataSetChanged()
    }

    /***
     * 跳转到选座
     */
    private fun jumpToSeat(bean: TransferBean, beanMore: TransferMoreSeatBean) {
        val intent = Intent(mContext, TransferMoreSeatActivity::class.java)
        intent.putExtra("infostr", bean.infostr)
        intent.putExtra("departuredate", departuredate)
        intent.putExtra("departure", bean.shiftinfolist.get(0).departurestationname)
        intent.putExtra("destination", bean.shiftinfolist.get(1).arrivalstationname)
        intent.putExtra("mTransferInfo", beanMore)
        startActivity(intent)
    }

    /**
     * 加载换乘列表
     */
    private fun loadTransferList() {
        showProgressDialog()
        mTransferServer.searchList(transferTypeCode, searchDataBean,departurelngandlat,destinationlngandlat, object : DataCallback {
            override fun dataError(netMsg: NetResult) {
                dismissProgressDialog()
                getTopInfoView()?.visibility = View.VISIBLE
                getListView()?.visibility = View.VISIBLE
                if (StringUtils.isNotEmpty(netMsg.rawData)) {
                    getEmptyView()?.visibility =  View.VISIBLE
                    ll_netfail?.visibility =  View.GONE
                    getEmptyText()?.text = netMsg.rawData
                } else {
                    ll_netfail?.visibility =  View.VISIBLE
                }
            }

            override fun dataSuccess(result: NetResult) {
                dismissProgressDialog()
                try {
                    // Any exception from parsing, or from updateHeader and filterList which run
                    // inside this try, is handled by the catch below.
                    val bean =
                        JsonUtils.fromJson(
                            result.data,
                            TransferMoreListBean::class.java
                        )
                    getEmptyView()?.visibility =  View.GONE
                    ll_netfail?.visibility =  View.GONE
                    getTopInfoView()?.visibility = View.VISIBLE
                    getListView()?.visibility = View.VISIBLE
                    // A null parse result hides the error views but leaves the previous data and
                    // header as they were.
                    if (bean != null) {
                        this@TransferMoreListActivity.transferMoreBean = bean
                        this@TransferMoreListActivity.updateHeader()
                    }
                } catch (ex: Exception) {
                    getTopInfoView()?.visibility = View.VISIBLE
                    getListView()?.visibility = View.VISIBLE
                    if (StringUtils.isNotEmpty(result.rawData)) {
                        getEmptyView()?.visibility =  View.VISIBLE
                        ll_netfail?.visibility =  View.GONE
                        getEmptyText()?.text = result.rawData
                    } else {
                        ll_netfail?.visibility =  View.VISIBLE
                    }
                }

            }
        })
    }

    /**
     * Created on first use and shared by the list and seat-detail requests.
     */
    val mTransferServer: TransferApi by lazy {
        TransferApi()
    }

    /**
     * 请求锁座信息
     */
    private fun fetchSeatDetail(trans: TransferBean) {
        showProgressDialog()
        mTransferServer.searchDetail(
            trans.infostr,
            departuredate,
            object : DataCallback {
                override fun dataError(error: NetResult) {
                    dismissProgressDialog()
                    showToast(error.rawData)
                }

                override fun dataSuccess(result: NetResult) {
                    dismissProgressDialog()
                    try {
                        val infoBean: TransferMoreSeatBean = JsonUtils.fromJson(
                            result.data,
                            TransferMoreSeatBean::class.java
                        )
                        if (infoBean.flag == "1") {
                            showTransferMessage(infoBean, trans)
                        } else {
                            jumpToSeat(trans, infoBean)
                        }
                    } catch (e: Exception) {
                        showToast(result.rawData)
                    }
                }

            })
    }

    /**
     * 提示弹框
     */
    private fun showTransferMessage(beanMore: TransferMoreSeatBean, bean: TransferBean) {
        val popContent = PopContent("温馨提示", beanMore.msg)
        val list = beanMore.buttonlist ?: arrayListOf()
        val buttons = arrayOfNulls<PopItemAction>(list.size)
        if (list.size == 0) {
            showToast(beanMore.msg)
        } else {
            if (list.size == 2) {
                buttons[0] = PopItemAction(list[0].buttonname,
                    PopItemAction.PopItemStyle.Bottom_Left) {
                    onButtonClick(list[0], bean, beanMore)
                }
                buttons[1] = PopItemAction(list[1].buttonname,
                    PopItemAction.PopItemStyle.Bottom_Right) {
                    onButtonClick(list[1], bean, beanMore)
                }
            } else if (list.size == 1) {
                buttons[0] = PopItemAction(list[0].buttonname,
                    PopItemAction.PopItemStyle.Cancel) {
                    onButtonClick(list[0], bean, beanMore)
                }

            }
            popContent.buttons = buttons
            showPopWindow(popContent)
        }
    }

    /**
     * 根据按钮的响应类型触发事件
     */

    private fun onButtonClick(bean: ButtonShow, beanDetail: TransferBean, beanMore: TransferMoreSeatBean) {
        when (bean.buttoncode) {
            "stillchoose" -> {
                jumpToSeat(beanDetail, beanMore)
            }
        }
    }


    /**
     * Order matters: the layout must be set before the view fields are used, and initIntent must
     * fill the request values before initView starts loading.
     */
    override fun initData2(bundle: Bundle?) {
        setContentView(R.layout.activity_transfer_more_list)
        initIntent()
        initView()
    }

    /**
     * Clicks on the high-speed toggles and sort headers change filter or sort state and refresh
     * the list; btn_sendagain repeats the list request.
     */
    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.btn_sendagain -> this.loadTransferList()
            // Showing all trains makes the "only high-speed" control visible again so it can be
            // chosen.
            R.id.tv_high_choice -> {//全部车次
                isHighTrain = false
                this.tv_high_nochoice?.visibility = View.VISIBLE
                filterList()
            }

            R.id.tv_high_nochoice -> {//仅看高铁
                isHighTrain = true
                this.tv_high_nochoice?.visibility = View.GONE
                filterList()
            }
            R.id.rl_filter_intelligent -> {//智能排序
                isDepart = false
                isPrice = false
                isTime = false
                // The intelligent sort first shows the unfiltered server order, then filterList
                // reapplies the current filters with no sort active.
                this.onIntelligentClick(this.transferMoreBean.transferlist)
                filterList()
            }
            R.id.rl_filter_depart -> {//出发排序
                // Exactly one of isDepart, isPrice and isTime is set before sorting, so a later
                // filterList reapplies this sort.
                isDepart = true
                isPrice = false
                isTime = false
                this.onDepartClick()
            }
            R.id.rl_filter_price -> {//价格排序
                isPrice = true
                isDepart = false
                isTime = false
                this.onPriceClick()
            }
            R.id.rl_filter_time -> {//耗时排序
                isTime = true
                isPrice = false
                isDepart = false
                this.onTimeClick()
            }
        }
    }

    /**
     * After a successful result for request code 99, the seat fetch is retried for the row
     * remembered on click; nothing happens if no row was remembered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99 && Activity.RESULT_OK == resultCode) {
            val mTransferBean =this.mTransferBean
            if(mTransferBean!=null) {
                fetchSeatDetail(mTransferBean)
            }
        }
    }
    /**
     * Accessors used by the load callbacks to toggle the list, empty view, empty message and
     * header.
     */
    fun getListView(): RecyclerView? = rv_list

    fun getEmptyView(): LinearLayout? = this.v_empty

    fun getEmptyText(): TextView? = this.tv_empty

    fun getTopInfoView(): LinearLayout? = this.ll_top_info

}
