/*
 * Loads the transfer route groups for the current search and lists them. When nothing comes back,
 * it falls back to an empty view showing the server's text. setSearchData reloads at once if the
 * view is ready; otherwise setUpData does the first load. refreshData copies the schedule date
 * back into the search before reloading. Tapping a route fetches seat details, sometimes shows a
 * confirmation popup, and then opens the seat page. "See more" opens the longer list for that
 * group, passing the search and both endpoints' coordinates.
 */
package cn.ralledor.phone.transfer.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.popup.content.PopContent
import app.train.verify.TransferApi
import cn.ralledor.phone.R
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.common.ui.BaseScheduleFragment
import cn.ralledor.phone.transfer.adapter.TransferListAdapter
import cn.ralledor.phone.transfer.bean.GroupListBean
import cn.ralledor.phone.transfer.bean.SearchDataBean
import cn.ralledor.phone.transfer.bean.TransferBean
import cn.ralledor.phone.transfer.bean.TransferListBean
import cn.ralledor.phone.transfer.bean.TransferMoreSeatBean
import com.hmy.popwindow.PopItemAction
import net.melsatia.DataCallback
import session.SessionStore

/**
 * 中转方案列表：按中转类型分组，每组展示前几条方案，可查看更多或直接选座。
 * The host page hands the search through setSearchData before the page is shown.
 */
class TransferListFragment : BaseScheduleFragment() {

    private var rv_transfer_list: RecyclerView? = null
    private var v_empty: View? = null
    private var tv_empty: TextView? = null

    /**
     * Starts as a default SearchDataBean, which is what a load uses until setSearchData replaces
     * it.
     */
    private var searchDataBean: SearchDataBean = SearchDataBean()
    /**
     * Kept from the last successful load for the coordinates openMoreList passes on; a failed
     * request does not clear it.
     */
    private var transferListBean: TransferListBean? = null
    /**
     * The adapter is built on this same list, so showGroups refills it in place and notifies the
     * adapter, rather than handing over a new list.
     */
    private val groupList = arrayListOf<GroupListBean>()
    private val mAdapter: TransferListAdapter by lazy { TransferListAdapter(groupList) }
    private val mTransferServer: TransferApi by lazy { TransferApi() }

    companion object {
        @JvmStatic
        fun newInstance(): TransferListFragment = TransferListFragment()
    }

    fun setSearchData(searchData: SearchDataBean) {
        searchDataBean = searchData
        searchDate = searchData.departdate
        // Before the view is initialized, only the fields are stored, for the later load from
        // setUpData.
        if (mViewInitialized) {
            loadTransferList()
        }
    }

    override fun setLayoutResourceID(): Int = R.layout.transfer_list_fragment

    override fun setUpView() {
        rv_transfer_list?.adapter = mAdapter
        mAdapter.setItemClick(object : TransferListAdapter.ItemClick {
            override fun onClickSeeMore(groupListBean: GroupListBean) {
                openMoreList(groupListBean)
            }

            override fun onItemClick(position: Int, item: TransferBean) {
                // 跳转座位图前需要登录
                if (SessionStore.getInstance().hasClientToken()) {
                    fetchSeatDetail(item)
                } else {
                    mActivity.requireLogin()
                }
            }
        })
    }

    override fun setUpData() {
        loadTransferList()
    }

    /**
     * Called with the new date already in searchDate.
     */
    override fun refreshData() {
        super.refreshData()
        // An empty searchDate leaves the previous departure date in the search.
        if (StringUtils.isNotEmpty(searchDate)) {
            searchDataBean.departdate = searchDate
        }
        loadTransferList()
    }

    private fun loadTransferList() {
        showProgress()
        // The three trailing arguments are always empty strings here.
        mTransferServer.searchGroupList(searchDataBean, "", "", "", object : DataCallback {
            override fun dataSuccess(result: NetResult) {
                hideProgress()
                try {
                    // A bean that parses to null and a parse that throws both end in the empty
                    // state, with rawData as its message.
                    val bean = JsonUtils.fromJson(result.data, TransferListBean::class.java)
                    transferListBean = bean
                    showGroups(bean?.grouplist, result.rawData)
                } catch (e: Exception) {
                    showGroups(null, result.rawData)
                }
            }

            override fun dataError(netMsg: NetResult) {
                hideProgress()
                showGroups(null, netMsg.rawData)
            }
        })
    }

    private fun showGroups(list: List<GroupListBean>?, emptyMessage: String?) {
        groupList.clear()
        if (list != null) {
            groupList.addAll(list)
        }
        mAdapter.notifyDataSetChanged()
        val isEmpty = groupList.isEmpty()
        v_empty?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rv_transfer_list?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // The message is replaced only when there is text, so an empty rawData keeps whatever the
        // empty view showed before.
        if (isEmpty && StringUtils.isNotEmpty(emptyMessage)) {
            tv_empty?.text = emptyMessage
        }
    }

    private fun openMoreList(group: GroupListBean) {
        val intent = Intent(mActivity, TransferMoreListActivity::class.java)
        intent.putExtra("transfertypecode", group.transfertypecode)
        intent.putExtra("searchdatabean", searchDataBean)
        intent.putExtra("departurelngandlat", StringUtils.getString(transferListBean?.departurelngandlat))
        intent.putExtra("destinationlngandlat", StringUtils.getString(transferListBean?.destinationlngandlat))
        startActivity(intent)
    }

    /**
     * 请求锁座信息; flag "1" asks the user first, any other flag opens seat selection.
     */
    private fun fetchSeatDetail(trans: TransferBean) {
        showProgress()
        mTransferServer.searchDetail(trans.infostr, StringUtils.getString(searchDataBean.departdate), object : DataCallback {
            override fun dataSuccess(result: NetResult) {
                hideProgress()
                try {
                    val info = JsonUtils.fromJson(result.data, TransferMoreSeatBean::class.java)
                    if (info.flag == "1") {
                        showTransferMessage(info, trans)
                    } else {
                        jumpToSeat(trans, info)
                    }
                } catch (e: Exception) {
                    // If parsing throws, the raw answer is shown as a toast instead of a popup or
                    // the seat page.
                    mToast(result.rawData)
                }
            }

            override fun dataError(netMsg: NetResult) {
                hideProgress()
                mToast(netMsg.rawData)
            }
        })
    }

    /**
     * Only the "stillchoose" button goes on to seat selection.
     */
    private fun showTransferMessage(info: TransferMoreSeatBean, trans: TransferBean) {
        // A null button list counts as empty; with no buttons, the message appears only as a
        // toast.
        val list = info.buttonlist ?: arrayListOf()
        if (list.isEmpty()) {
            mToast(info.msg)
            return
        }
        // One button gets the Cancel style, and two or more get the bottom-left and bottom-right
        // styles. The loop below runs once per style, so it uses the first one or two buttons.
        val styles = if (list.size == 1) arrayOf(PopItemAction.PopItemStyle.Cancel)
        else arrayOf(PopItemAction.PopItemStyle.Bottom_Left, PopItemAction.PopItemStyle.Bottom_Right)
        val buttons = arrayOfNulls<PopItemAction>(list.size)
        for (i in styles.indices) {
            val button = list[i]
            // Each action checks its own button's code; a tap on any code other than "stillchoose"
            // does nothing further.
            buttons[i] = PopItemAction(button.buttonname, styles[i]) {
                if ("stillchoose" == button.buttoncode) {
                    jumpToSeat(trans, info)
                }
            }
        }
        val popContent = PopContent("温馨提示", info.msg)
        popContent.buttons = buttons
        mAlert(popContent)
    }

    private fun jumpToSeat(bean: TransferBean, info: TransferMoreSeatBean) {
        val intent = Intent(mActivity, TransferMoreSeatActivity::class.java)
        intent.putExtra("infostr", bean.infostr)
        intent.putExtra("departuredate", searchDataBean.departdate)
        // The departure comes from the first leg and the destination from the second leg's
        // arrival, so the route needs at least two legs.
        intent.putExtra("departure", bean.shiftinfolist[0].departurestationname)
        intent.putExtra("destination", bean.shiftinfolist[1].arrivalstationname)
        intent.putExtra("mTransferInfo", info)
        startActivity(intent)
    }
}
