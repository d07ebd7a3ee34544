/*
 * Lets the user pick frequent passengers for a connecting-journey order and returns the chosen ids
 * to the calling screen. Launch extras are copied into the view model, which loads the passenger
 * list. LiveData observers then redraw the adapter, drive the refresh spinner and open a
 * type-choice popup for whichever passenger the view model selects. Row checkboxes, the popup
 * options and the confirm button all change check state through the view model, and confirm checks
 * the total against the passed limit before returning RESULT_OK. A share action builds a
 * mini-program path from the order and session and sends it to WeChat.
 */
package cn.ralledor.phone.transfer.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.config.ApiEndpoints
import app.feature.WebNavigator
import app.share.WxShareUtils
import app.text.ClickableLinkSpan
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.ui.WebBrowseActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.coach.festicity.bean.WxShareBean
import cn.ralledor.phone.databinding.ActivityTransferPassengerListBinding
import cn.ralledor.phone.train.train2021.adapter.CommonUserPassengerSelAdapter
import cn.ralledor.phone.train.train2021.bean.PassengerInnerCount
import cn.ralledor.phone.train.train2021.bean.TrainPassenger
import cn.ralledor.phone.train.train2021.ui.TrainSwitchAccountActivity
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean
import cn.ralledor.phone.transfer.viewmodel.TransferPassengerListViewModel
import com.hmy.popwindow.PopWindow
import session.SessionStore

/**
 * 联程订单的常用乘客选择页。
 */
@SuppressLint("InflateParams")
class TransferPassengerListActivity :
    BaseDbVmActivity<ActivityTransferPassengerListBinding, TransferPassengerListViewModel>(
        TransferPassengerListViewModel::class.java
    ) {

    /**
     * Built on first use from the view model's current list, so passengersLiveData must already
     * hold a non-null list at that moment. The observers below never hand the adapter a new list;
     * they only ask it to redraw.
     */
    private val selAdapter by lazy {
        CommonUserPassengerSelAdapter(
            R.layout.item_common_user_passenger,
            viewModel.passengersLiveData.value!!
        )
    }
    /**
     * Inflated with no parent, which is why the class suppresses InflateParams. It is attached
     * once, as the list footer, in initViews.
     */
    private val footerView by lazy { layoutInflater.inflate(R.layout.item_passenger_transfer_footer, null) }

    override fun onInitData() {
        viewModel.passengersLiveData.observe(this) {
            selAdapter.notifyDataSetChanged()
        }
        // Redraws a single row instead of the whole list.
        viewModel.indexLiveData.observe(this) { index ->
            selAdapter.notifyItemChanged(index)
        }
        // A null value is ignored, so clearing the selection never opens the popup.
        viewModel.selectedPassenger.observe(this) { passenger ->
            passenger?.let { showPassengerPopup(it) }
        }
        // The spinner appears at once when loading starts. When loading ends it is hidden only
        // after 500 ms, so even a fast reload shows it briefly.
        viewModel.loadingLiveData.observe(this) { loading ->
            if (loading) {
                binding.refreshLayout.isRefreshing = loading
            } else {
                binding.refreshLayout.postDelayed({
                    viewModel.loading.postValue(false)
                    binding.refreshLayout.isRefreshing = loading
                }, 500)
            }
        }
    }

    /**
     * Order matters: extras must be in the view model before initViews reads pageForOrder, and the
     * first load runs last.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        setTitleBarContent("常用乘客", "", "", R.drawable.back, R.drawable.btn_app_refresh)
        setContentView(R.layout.activity_transfer_passenger_list)
        // Clicks on these three ids are routed to setListenerAction.
        listenToClicks(R.id.add_passenger_tv, R.id.check_btn, R.id.help_icon)
        readIntentExtras()
        initViews()
        reloadData()
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.add_passenger_tv -> {
                startIntentForResult(
                    Intent(mContext, TrainSwitchAccountActivity::class.java)
                        .putExtra("clickAddWithFinish", false)
                        .putExtra("isAddNewAccount", true)
                        .putExtra("isOperationOneself", false),
                    1
                )
            }
            // The check state is refreshed before counting. For example, with a limit of 5, a
            // total of 0 shows a toast, 6 shows the over-limit alert, and 3 returns the ids and
            // closes the page.
            R.id.check_btn -> {
                viewModel.refreshCheckedIds()
                val total = viewModel.getTotalCount()
                when {
                    total == 0 -> showToast("请先选择至少一位乘客")
                    total > viewModel.passengerLimit -> showOverLimitTip()
                    else -> {
                        // selectPassengerIds carries the refreshed checkedIds, and
                        // selectLocalPassengerIds carries the view model's adult id list.
                        setResult(
                            RESULT_OK,
                            Intent()
                                .putExtra("selectPassengerIds", viewModel.checkedIds)
                                .putExtra("selectLocalPassengerIds", viewModel.getAdultIds())
                        )
                        finish()
                    }
                }
            }
            R.id.help_icon -> WebBrowseActivity.startWebBrowse(
                mContext,
                ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=6"
            )
        }
    }

    /**
     * Any request that returns RESULT_OK triggers a reload, including the add-passenger screen
     * opened with request code 1, so new passengers appear in the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            reloadData()
        }
    }

    /**
     * The title bar's right button, set with the refresh drawable, reloads the list.
     */
    override fun onRightButtonClick(v: TextView?) {
        reloadData()
    }

    private fun reloadData() {
        viewModel.loadPassengers()
    }

    private fun readIntentExtras() {
        val intent = intent
        // Without a maxCount extra the limit is 1, so a second checked passenger fails the confirm
        // check.
        viewModel.passengerLimit = intent.getIntExtra("maxCount", 1)
        viewModel.singleSelect = intent.getBooleanExtra("allowStudentBuy", false)
        // When the extra is absent, calling toString on null stores the text "null".
        viewModel.totalTime = intent.getStringExtra("totaltime").toString()
        // The caller must pass applyOrderBean, because this non-null cast throws when it is
        // missing.
        viewModel.applyOrderBean = intent.getSerializableExtra("applyOrderBean") as TransferApplyOrderBean
        viewModel.checkedIds = StringUtils.getString(intent.getStringExtra("selectPassengerIds"))
        viewModel.pageForOrder.set(intent.getBooleanExtra("pageForOrder", true))
        viewModel.innerCounts =
            intent.getParcelableArrayListExtra<PassengerInnerCount>("oldPList")
        // fromOrder becomes true only for order pages whose buy way is WAY_12306; otherwise it is
        // left as it was.
        if (viewModel.pageForOrder.get() && TrainPassenger.BuyWayType.WAY_12306 == viewModel.buyWayType) {
            viewModel.fromOrder = true
        }
        // Passenger checking is enabled or disabled to match typeIsBus on the order bean.
        viewModel.applyOrderBean?.let {
            viewModel.passengerCheckEnabled.set(it.typeIsBus())
        }
    }

    private fun initViews() {
        binding.viewModel = viewModel
        selAdapter.isOrder = viewModel.pageForOrder.get()
        selAdapter.setOnItemChildClickListener { adapter, view, position ->
            val passenger = viewModel.passengersLiveData.value?.get(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                // The checkbox changes state only on order pages; elsewhere tapping it does
                // nothing.
                R.id.cb_item_userPassenger -> if (viewModel.pageForOrder.get()) {
                    viewModel.onPassengerClick(position, passenger)
                    adapter.notifyItemChanged(position)
                }
                R.id.clItem -> viewModel.openEditPassenger(passenger)
            }
        }
        binding.recyclerView.adapter = selAdapter
        selAdapter.addFooterView(footerView)
        binding.refreshLayout.setColorSchemeResources(
            R.color.sSystem, R.color.list_comment_tv_color,
            R.color.sSystem, R.color.list_comment_tv_color
        )
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadPassengers()
        }
        binding.refreshLayout.isRefreshing = false
    }

    private fun showPassengerPopup(passenger: TrainPassenger) {
        val popView = View.inflate(mContext, R.layout.popupwindow_trainpassenger_action, null)
        val popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .i(false)
            .d(popView)
            .h(true)
            .k(true)
            .f()
        (popView.findViewById<View>(R.id.name) as TextView).text = passenger.name
        popView.findViewById<View>(R.id.img_passenger_type_help).setOnClickListener { v ->
            WebNavigator(mContext)
                .setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=4")
                .open()
        }
        // checkPassengerRules runs before the type is forced to ADULT, so it sees the passenger's
        // previous type. The passenger is then marked checked, and the ids are recomputed before
        // the full redraw.
        popView.findViewById<View>(R.id.tv_adult).setOnClickListener { v ->
            popWindow.f()
            viewModel.checkPassengerRules(passenger)
            passenger.localPersonType = TrainPassenger.PersonType.ADULT
            passenger.vdisplaycheckstatus = true
            viewModel.refreshCheckedIds()
            selAdapter.notifyDataSetChanged()
        }
        // Same as the adult option, except that the passenger's type is left unchanged.
        popView.findViewById<View>(R.id.tv_passenger).setOnClickListener { v ->
            popWindow.f()
            viewModel.checkPassengerRules(passenger)
            passenger.vdisplaycheckstatus = true
            viewModel.refreshCheckedIds()
            selAdapter.notifyDataSetChanged()
        }
        popWindow.t()
    }

    /**
     * For example, a limit of 5 produces the text with "5" in both places, and the span builder
     * colors the text matching "5" orange.
     */
    private fun showOverLimitTip() {
        val tip =
            "一个订单最多只能添加${viewModel.passengerLimit} 名乘客，超过${viewModel.passengerLimit} 名请分批购买"
        val limit = viewModel.passengerLimit.toString()
        showDefaultAlert(
            ClickableLinkSpan.SpanBuilder()
                .addSpan(limit, ClickableLinkSpan(ColorUtil.parseColorSafe("#ff940e"), false, null))
                .build(tip)
        )
    }

    fun toShareMiniApp(view: View) {
        val pageForOrder = viewModel.pageForOrder.get()
        // On an order page with an order bean, the path carries buyWayType, the schedule fields,
        // an empty trainno, contactname and clienttoken. Otherwise it carries only buyWayType,
        // contactname and clienttoken.
        val path = buildString {
            append("train/pages/ticket/invitefriends-applyorder/invitefriends-applyorder?")
            append("buyWayType=${viewModel.buyWayType.value}")
            if (pageForOrder) {
                viewModel.applyOrderBean?.let { bean ->
                    append("&showSchedule=true")
                    // journeyinfo must not be empty. Index 0 gives the first departure and last()
                    // gives the final arrival, which are the same leg for a one-leg order.
                    append("&deptime=${bean.journeyinfo[0].wholeDepartTimeTamp}")
                    append("&arrtime=${bean.journeyinfo.last().wholeArriveTimeTamp}")
                    append("&fromstation=${bean.journeyinfo[0].departurestationname}")
                    append("&tostation=${bean.journeyinfo.last().arrivalstationname}")
                    append("&timeCost=${viewModel.totalTime}")
                    append("&trainno=")
                }
            }
            // Reads the current session at share time, so the contact name and token belong to
            // whoever is logged in when the share action runs.
            append("&contactname=${SessionStore.getInstance().vipUser.realname}")
            append("&clienttoken=${SessionStore.getInstance().clientToken}")
        }
        val bean = WxShareBean().apply {
            title = "快来加入行程，我来帮你买票"
            minipath = path
            imageurl = "https://static.example/files/group1/M00/07/86/CgoB7l886myAaAj1AAA30Fq-9jM346.png"
        }
        WxShareUtils.shareToWeChat(mContext, bean)
    }
}
