/*
 * Lets the user pick passengers for a train order from a refreshable list and returns the chosen
 * ids to the calling screen. Intent extras are copied into TrainPassengerListViewModel first, then
 * the list and its footer are wired up, then a load starts. After that, LiveData observers keep
 * the adapter and the refresh spinner in step with the view model. Confirming re-collects the
 * checked ids and checks the count against the limit before setting the result and finishing.
 */
package cn.ralledor.phone.train.train2021.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.ui.WebBrowseActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.coach.festicity.bean.WxShareBean
import cn.ralledor.phone.databinding.ActivityTrainPassengerListBinding
import cn.ralledor.phone.train.train2021.adapter.CommonUserPassengerSelAdapter
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.viewModel.TrainPassengerListViewModel
import com.hmy.popwindow.PopWindow
import app.config.ApiEndpoints
import app.feature.WebNavigator
import session.SessionStore
import app.share.WxShareUtils
import app.text.ClickableLinkSpan

/**
 * 选择乘车人 page。
 */
@SuppressLint("InflateParams")
class TrainPassengerListActivity :
    BaseDbVmActivity<ActivityTrainPassengerListBinding, TrainPassengerListViewModel>
        (TrainPassengerListViewModel::class.java) {
    /**
     * Built lazily from whatever passengers holds at first access, which is in setupRecyclerView
     * after the view model exists; later changes reach the screen through the observers in
     * onInitData.
     */
    private val mSelAdapter by lazy {
        CommonUserPassengerSelAdapter(R.layout.item_common_passenger, viewModel.passengers.value)
    }

    //添加常用乘车人
    private val footer by lazy {
        layoutInflater.inflate(R.layout.recycler_view_bottom_addpassenger_button, null)
    }

    private val getFooterView: View
        get() = footer

    private val getSelAdapter: CommonUserPassengerSelAdapter
        get() = mSelAdapter

    /**
     * Must run before setupRecyclerView, because the adapter's order mode is read from
     * pageForOrder set here.
     */
    private fun bindIntentData() {
        intent.apply {
            viewModel.passengerLimit = getIntExtra("maxCount", 1)
            viewModel.singleSelect = getBooleanExtra("allowStudentBuy", false)
            viewModel.trainData.value = getParcelableExtra("trainData")
            viewModel.selectedIds = StringUtils.getString(getStringExtra("selectPassengerIds"))
            viewModel.pageForOrder.set(getBooleanExtra("pageForOrder", false))
            viewModel.setInnerCounts(getParcelableArrayListExtra("oldPList"))
            viewModel.buyWayType = getSerializableExtra("buyWayType") as TrainPassenger.BuyWayType
            // Every passenger is pre-selected only when the page serves an order and the buy way
            // is WAY_12306; any other combination leaves autoSelectAll untouched.
            if (viewModel.pageForOrder.get() &&
                TrainPassenger.BuyWayType.WAY_12306 == viewModel.buyWayType
            ) {
                viewModel.autoSelectAll = true
            }
        }
    }

    private fun setupRecyclerView() {
        binding.setVm(viewModel)
        getSelAdapter.isOrder = viewModel.pageForOrder.get()
        // Clicks whose index has no passenger in the current list are ignored.
        getSelAdapter.setOnItemChildClickListener { adapter, view, index ->
            val p = viewModel.passengers.value?.get(index) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.cb_item_userPassenger -> {
                    // Outside order mode the checkbox does nothing, so the list works as a plain
                    // contact list.
                    if (!viewModel.pageForOrder.get()) return@setOnItemChildClickListener
                    viewModel.togglePassenger(index, p)
                    adapter.notifyItemChanged(index)
                }
                R.id.clItem -> viewModel.openEditPassenger(p)
            }
        }
        binding.rvPassenger.adapter = getSelAdapter
        getSelAdapter.addFooterView(getFooterView)
        binding.swipeRefresh.setColorSchemeResources(
            R.color.common_red,
            R.color.common_blue,
            R.color.common_red,
            R.color.common_blue
        )
        // Pull-to-refresh reloads from the view model; the spinner itself is driven by the
        // loading2 observer, not by this listener.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadPassengers()
        }
        // Starts hidden so the spinner appears only once loading2 reports true.
        binding.swipeRefresh.isRefreshing = false
    }

    private fun reloadPassengers() {
        viewModel.loadPassengers()
    }

    /**
     * With a limit of 5 the message names 5 twice, and the keyword "5" gets the orange link span.
     */
    private fun showMaxCountAlert() {
        val text = "一个订单最多只能添加${viewModel.passengerLimit} 名乘客，超过${viewModel
            .passengerLimit} 名请分批购买"
        val keyword = viewModel.passengerLimit.toString()
        // 超限人数以高亮色显示
        showDefaultAlert(
            ClickableLinkSpan.Builder()
                .addSpan(keyword, ClickableLinkSpan(ColorUtil.parseColor("#ff940e"), false, null))
                .build(text)
        )
    }

    /**
     * Both buttons mark the passenger as checked, rebuild the selected ids and redraw the whole
     * list; only the discount button also sets the local person type to ADULT.
     */
    private fun showPassengerPopup(p: TrainPassenger) {
        val v = View.inflate(mContext, R.layout.view_order_select_personal_type, null)
        val window = PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert).i(false).d(v)
            .h(true).k(true).f()
        (v.findViewById<TextView>(R.id.tv_title)).text = p.name
        v.findViewById<View>(R.id.view_help).setOnClickListener {
            WebNavigator(mContext).setUrl("${ApiEndpoints.baseUrl}/public/www/train/help/buyticketneedknow.html?activeslide=4")
                .open()
        }
        v.findViewById<View>(R.id.bt_discount).setOnClickListener {
            window.f()
            p.localPersonType = TrainPassenger.PersonType.ADULT
            p.vdisplaycheckstatus = true
            viewModel.collectCheckedIds()
            getSelAdapter.notifyDataSetChanged()
        }
        v.findViewById<View>(R.id.bt_full).setOnClickListener {
            window.f()
            p.vdisplaycheckstatus = true
            viewModel.collectCheckedIds()
            getSelAdapter.notifyDataSetChanged()
        }
        window.t()
    }

    override fun onInitData() {
        // A new passenger list redraws everything, while count carries a single index to redraw,
        // for example 3 refreshes only the fourth row.
        viewModel.passengers.observe(this) { getSelAdapter.notifyDataSetChanged() }
        viewModel.count.observe(this) { getSelAdapter.notifyItemChanged(it) }
        // A null value is skipped, so clearing passengerToEdit shows no popup.
        viewModel.passengerToEdit.observe(this) { it?.let { showPassengerPopup(it) } }
        // Turning loading on shows the spinner at once; turning it off waits 500 ms, then clears
        // loading and hides the spinner, so a fast reload still shows a brief spin.
        viewModel.loading2.observe(this) {
            if (it) {
                binding.swipeRefresh.isRefreshing = it
            } else {
                binding.swipeRefresh.postDelayed({
                    viewModel.loading.postValue(false)
                    binding.swipeRefresh.isRefreshing = it
                }, 500)
            }
        }
    }

    /**
     * Order matters: layout and click targets first, then intent data, then the list, and the
     * first load last.
     */
    override fun initData2(savedInstance: Bundle?) {
        setTitleBarContent("常用乘客", "", "", R.drawable.fanhui, R.drawable.weixin16)
        setContentView(R.layout.activity_train_passenger_list)
        listenToClicks(R.id.tv_agreement, R.id.bt_go_home, R.id.bt_ensure)
        bindIntentData()
        setupRecyclerView()
        reloadPassengers()
    }

    /**
     * Any OK result reloads the list whatever the request code, which covers the account screen
     * opened with request code 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> reloadPassengers()
        }
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.tv_agreement -> WebBrowseActivity.startWebBrowse(
                mContext,
                "${ApiEndpoints.baseUrl}/public/www/train/help/buyticketneedknow.html?activeslide=6"
            )
            // Opens the account screen in add-new mode, and its OK result triggers the reload in
            // onActivityResult.
            R.id.bt_go_home -> startOneActivityForResult(
                Intent(mContext, TrainSwitchAccountActivity::class.java)
                    .putExtra("clickAddWithFinish", false).putExtra("isAddNewAccount", true)
                    .putExtra("isOperationOneself", false), 1
            )
            R.id.bt_ensure -> {
                // Checked flags are turned into selectedIds before counting, so the result carries
                // the current ticks rather than the ids passed in.
                viewModel.collectCheckedIds()
                // Zero asks for a selection; a count up to passengerLimit returns the ids;
                // anything larger shows the limit alert. With a limit of 5, a count of 5 finishes
                // and 6 alerts.
                when (val count = viewModel.countPassengers()) {
                    0 -> showToast("请先选择至少一位乘客")
                    in Int.MIN_VALUE..viewModel.passengerLimit -> {
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("selectPassengerIds", viewModel.selectedIds)
                                .putExtra("selectLocalPassengerIds",
                                    viewModel.collectAdultIds())
                        )
                        finish()
                    }
                    else -> showMaxCountAlert()
                }
            }
        }
    }

    /**
     * The title bar's right button performs the same reload as pull-to-refresh.
     */
    override fun onRightButtonClick(view: TextView) {
        reloadPassengers()
    }

    /**
     * Builds a mini-program path whose query always starts with buyWayType and ends with the
     * member's real name and client token.
     */
    fun toShareMiniApp(v: View) {
        val onOrderPage = viewModel.pageForOrder.get()
        val miniAppPath = StringBuilder(
            "train/pages/ticket/invitefriends-applyorder/invitefriends-applyorder?").apply {
            append("buyWayType=${viewModel.buyWayType.value}")
            // Schedule fields are added only on the order page and only when trainData is present;
            // otherwise the path carries no trip details.
            if (onOrderPage) {
                viewModel.trainData.value?.let {
                    append("&showSchedule=true")
                    append("&deptime=" + it.wholeDepartTimeTamp)
                    append("&arrtime=" + it.wholeArriveTimeTamp)
                    append("&fromstation=" + it.departStation)
                    append("&tostation=" + it.arriveStation)
                    append("&timeCost=" + it.costTime)
                    append("&trainno=" + it.trainNo)
                }
            }
            append("&contactname=" + SessionStore.getInstance().vipUser.getRealname())
            append("&clienttoken=" + SessionStore.getInstance().clientToken)
        }
        // The shared card takes the fixed title and image with the path built above.
        WxShareUtils.shareToWeChat(mContext, WxShareBean().apply {
            title = "快来加入行程，我来帮你买票"
            minipath = miniAppPath.toString()
            imageurl =
                "https://share.example/files/group1/M00/07/86/CgoB7l886myAaAj1AAA30Fq-9jM346.png"
        })
    }
}
