/*
 * Screen that confirms a flight change (改签). It shows the new flight and the change quote passed
 * in the intent, lists the affected passengers and tips, and submits the change. initData2 sets
 * the content and then runs initViews16, which reads the "mPlaneFlight" and "mChangeConfirm"
 * extras. mChangeConfirm is then the state that the price popup, the cost rows and the submit call
 * all read. Submitting sends its submitcontext and, on a "0000" result, opens the payment page or
 * the order detail depending on needpay. Every outcome except a missing quote closes this screen.
 */
package cn.ralledor.phone.plane.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.database.PlaneApiClient
import cn.ralledor.phone.R
import cn.ralledor.phone.app.net.helper.NetResult
import cn.ralledor.phone.app.ui.BaseDbOnlyActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.JsonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityPlaneChangeApplyOrderBinding
import cn.ralledor.phone.plane.adapter.PlaneChangeChoicePassengerAdapter
import cn.ralledor.phone.plane.adapter.PlaneWarmTipAdapter
import cn.ralledor.phone.plane.bean.ChangeConfirmRespond
import cn.ralledor.phone.plane.bean.ChangeSubmitRespond
import cn.ralledor.phone.plane.bean.MoneyDetailBean
import cn.ralledor.phone.plane.bean.PlaneFlightCommonBean
import cn.ralledor.phone.plane.bean.TicketInfoBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.hmy.popwindow.PopWindow
import app.config.ApiEndpoints
import net.melsatia.DataCallback
import app.feature.WebNavigator

/**
 * 申请改签
 */
class PlaneChangeApplyOrderActivity : BaseDbOnlyActivity<ActivityPlaneChangeApplyOrderBinding>() {
    /**
     * Change quote taken from the intent. When it is null, submitting does nothing, and the popup
     * falls back to 应付金额 with no total.
     */
    private var mChangeConfirm: ChangeConfirmRespond? = null
    private var mPlaneFlight: PlaneFlightCommonBean? = null
    /**
     * List handed to the passenger adapter. initViews16 clears and refills this same instance
     * instead of replacing it.
     */
    private val mPassenger: MutableList<TicketInfoBean> = ArrayList()

    /**
     * Built on first access from mPassenger. getPassengerAdapter always returns this one instance.
     */
    private val mAdapter: PlaneChangeChoicePassengerAdapter by lazy {
        PlaneChangeChoicePassengerAdapter(mPassenger)
    }

    /**
     * 提交改签申请
     */
    private fun submitChangeApply() {
        // Without a quote there is no submitcontext to send, so the call is skipped and no
        // progress dialog appears.
        if (mChangeConfirm != null) {
            val submitContext = mChangeConfirm!!.submitcontext
            showProgressDialog()
            val planeApiClient = PlaneApiClient()
            planeApiClient.submitChange(submitContext, object : DataCallback {
                // A network failure shows the raw response and leaves this screen.
                override fun dataError(netMsg: NetResult) {
                    dismissProgressDialog()
                    showToast(netMsg.rawData)
                    finish()
                }

                // The progress dialog is dismissed before parsing, so it closes whatever the
                // outcome.
                override fun dataSuccess(netResult: NetResult) {
                    dismissProgressDialog()
                    try {
                        // A message of "0000" marks success. Any other value shows the raw data
                        // and closes the screen, and a failure while parsing or opening the next
                        // page lands in the catch and is handled the same way.
                        if ("0000" == netResult.message) {
                            val submit = JsonUtils.fromJson(
                                netResult.data, ChangeSubmitRespond::class.java
                            )
                            // needpay "1" routes to payment with payorderno. Any other value goes
                            // to the order detail with originorderno.
                            if (StringUtils.equals(submit.needpay, "1")) { // 需要支付
                                val orderNo = submit.payorderno
                                openPayOrder(orderNo)
                            } else { // 无需支付
                                val orderNo: String = submit.originorderno
                                openOrderDetail(orderNo)
                            }
                        } else {
                            showToast(netResult.rawData)
                            finish()
                        }
                    } catch (e: Exception) {
                        showToast(netResult.rawData)
                        finish()
                    }
                }
            })
        }
    }

    /**
     * 构造cost条目
     */
    private fun createCostItemView(index: Int, t: MoneyDetailBean): View {
        // Builds one cost row. The divider and the right-side amount are hidden, and the name and
        // fee are shown at 14sp.
        val parent = LayoutInflater.from(mContext).inflate(R.layout.item_plane_order_cost, null)
        val divider = parent.findViewById<View>(R.id.divider)
        divider.visibility = View.GONE
        val tvName = parent.findViewById<TextView>(R.id.tv_item_cost_left)
        tvName.text = t.name
        tvName.textSize = 14f
        val tvAmount = parent.findViewById<TextView>(R.id.tv_item_cost_right)
        tvAmount.visibility = View.GONE
        val tvFee = parent.findViewById<TextView>(R.id.tv_item_cost_right_fee)
        tvFee.text = t.fee
        tvFee.textSize = 14f
        // The multiplier and passenger count show only when count is non-empty; for example, count
        // 2 shows "2" beside the fee. Otherwise both are hidden.
        if (StringUtils.isEmpty(t.count)) {
            parent.findViewById<TextView>(R.id.tv_item_cost_right_multi).visibility = View.GONE
            parent.findViewById<TextView>(R.id.tv_item_cost_passenger_count).visibility = View.GONE
        } else {
            parent.findViewById<TextView>(R.id.tv_item_cost_right_multi).visibility = View.VISIBLE
            parent.findViewById<TextView>(R.id.tv_item_cost_passenger_count).visibility = View.VISIBLE
            parent.findViewById<TextView>(R.id.tv_item_cost_passenger_count).text =
                t.count.toString()
        }
        return parent
    }

    /**
     * 退改签须知
     */
    private fun showRefundNote() {
        val navigator = WebNavigator(mContext)
        val url = ApiEndpoints.baseUrl + "/public/www/plane/help/plane-refundnote.html"
        // orderno comes from the tag set in initViews16, so this relies on that setup having run
        // first.
        navigator.setUrl(url).addParam("orderno", binding.tvRefundNote.tag.toString()).open()
    }

    private fun openOrderDetail(orderNo: String) {
        // Both open helpers finish this screen after starting the next one. The payment page also
        // receives pageFrom "applyOrder" alongside the order number.
        startIntent(Intent(mContext, PlaneOrderDetailActivity::class.java).putExtra("orderno", orderNo)
        )
        finish()
    }

    private fun openPayOrder(orderNo: String) {
        startIntent(Intent(
            mContext, PlanePayOrderActivity::class.java
            ).putExtra("orderno", orderNo).putExtra("pageFrom", "applyOrder")
        )
        finish()
    }


    /**
     * 初始化页面
     */
    override fun initData2(savedInstanceState: Bundle?) {
        // The layout is set first, and only then are the title bar and views filled.
        setContentView(R.layout.activity_plane_change_apply_order)
        setTitleBarDrawables(
            "申请改签",
            R.drawable.svg_close, 0
        )

        initViews16()
    }

    private fun initViews16() {
        // These three ids are exactly the ones setListenerAction handles.
        listenToClicks(R.id.btn_change_now, R.id.tv_refund_note, R.id.rl_total)
        // 乘机人列表
        getPassengerAdapter().setShowLeftChoice(false)
        binding.rvPassenger.adapter = getPassengerAdapter()

        val intent = intent
        // The order number only drives the refund-note link. It decides whether the link shows,
        // and it is stored as the link's tag for showRefundNote.
        val orderNo = intent.getStringExtra("orderno").toString()
        binding.tvRefundNote.visibility = if (StringUtils.isNotEmpty(orderNo)) View.VISIBLE else View.GONE
        binding.tvRefundNote.tag = orderNo

        // 航班信息
        mPlaneFlight = intent.getSerializableExtra("mPlaneFlight") as? PlaneFlightCommonBean
        if (mPlaneFlight != null) {
            // The date line joins departdateval, dayval and 出发 with two spaces between each.
            binding.tvDepartDate.text = mPlaneFlight!!.departdateval + "  " + mPlaneFlight!!.dayval + "  出发"
            binding.tvDepartTime.text = mPlaneFlight!!.departtime
            binding.tvArriveTime.text = mPlaneFlight!!.arrivetime
            binding.tvTimeCost.text = mPlaneFlight!!.timecost
            binding.tvDepartName.text = mPlaneFlight!!.departname
            binding.tvArriveName.text = mPlaneFlight!!.arrivename
            binding.tvFlightNo.text = mPlaneFlight!!.acname + mPlaneFlight!!.flyno
            // The model text always starts with " | ". The meal part is added only when meal is
            // non-null; for example, model A and meal B give " | A  | B".
            binding.tvModel.text =
                " | " + mPlaneFlight!!.model + " " + if (mPlaneFlight!!.meal != null) (" | " + mPlaneFlight!!.meal) else ""
            Glide.with(mContext).load(mPlaneFlight!!.aciconurl).into(
                binding.ivAirlineIcon
            )
            // shareLoad stays null when the flight has no share data, and that hides llShare. A
            // shared flight shows its description, carrier plus flight number, and icon.
            var shareLoad: ViewTarget<ImageView, Drawable?>? = null
            val share = mPlaneFlight!!.share
            if (share != null) {
                binding.llShare.visibility = View.VISIBLE
                binding.tvShareDesc.text = share.sharedesc
                binding.tvShareFlightNo.text = share.acname + share.flyno
                shareLoad = Glide.with(mContext).load(share.aciconurl).into(
                    binding.ivShareIcon
                )
            }
            if (shareLoad == null) {
                binding.llShare.visibility = View.GONE
            }
        }

        // 改签选择信息
        mChangeConfirm =
            intent.getSerializableExtra("mChangeConfirm") as? ChangeConfirmRespond
        // Passengers, contact phone, tips and total all come from the quote. Without it, these
        // views keep their layout defaults.
        if (mChangeConfirm != null) {
            mPassenger.clear()
            mPassenger.addAll(mChangeConfirm!!.tickets)
            // mPassenger was refilled in place, so the adapter is told to rebind.
            getPassengerAdapter().notifyDataSetChanged()
            // 手机号
            binding.tvContactPhone.text = mChangeConfirm!!.contactphone

            // 加载温馨提示
            val planeWarmTipAdapter = PlaneWarmTipAdapter(mChangeConfirm!!.hintlist)
            binding.rvWarmTip.adapter = planeWarmTipAdapter
            // 设置金额
            binding.tvTotalPrice.text = mChangeConfirm!!.totalprice
            // moneytype 2 labels the total 应退金额, and any other value labels it 应付金额. The price
            // popup applies the same rule.
            binding.tvPriceStatus.text = if (mChangeConfirm!!.moneytype == 2) "应退金额" else "应付金额"
        }
    }

    /**
     * 显示金额详情对话框
     */
    private fun showPriceDetailPopup() {
        // The popup pairs a title-bar view with the price-detail view. Its labels and rows are
        // read from mChangeConfirm each time it opens.
        val window: View = View.inflate(mContext, R.layout.layout_title_bar_01, null)
        val view1: View = View.inflate(mContext, R.layout.dialog_plane_change_price_detail, null)
        val instant = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .h(true)
            .i(false)
            .d(view1)
            .c(window)
            .f()

        // 标题
        val title = window.findViewById<View>(R.id.tv_title) as TextView
        title.text = "金额明细"
        // close按钮
        window.findViewById<View>(R.id.iv_close).setOnClickListener { v: View? -> dismissPopupByIcon(instant, v) }

        // 仅消费点击事件
        view1.findViewById<View>(R.id.ll_popup_content).setOnClickListener { }
        // 立即改签
        view1.findViewById<View>(R.id.btn_change_now).setOnClickListener { submitChangeApply() }

        // 应退金额/应付金额
        val tv_changemost_price_status = view1.findViewById<View>(R.id.tv_changemost_price_status) as TextView
        tv_changemost_price_status.text = if (mChangeConfirm != null && mChangeConfirm!!.moneytype == 2) "应退金额" else "应付金额"
        val tv_changemost_amount = view1.findViewById<View>(R.id.tv_changemost_amount) as TextView
        tv_changemost_amount.text = mChangeConfirm?.totalprice
        // The rule link dismisses through the same PopWindow call as the close icon.
        view1.findViewById<View>(R.id.tv_conversion_rule).setOnClickListener { v: View? -> dismissPopupByButton(instant, v) }

        // Cost LinearLayout
        val layoutCost = view1.findViewById<View>(R.id.ll_cost) as LinearLayout
        // Cleared first, then one row is added per cost entry in list order. A null cost list
        // leaves the section empty.
        layoutCost.removeAllViews()
        if (mChangeConfirm?.cost != null) {
            for ((i, entry) in mChangeConfirm!!.cost.withIndex()) {
                layoutCost.addView(createCostItemView(i, entry))
            }
        }
        // Notice LinearLayout
        val layoutNotice = view1.findViewById<View>(R.id.ll_notice) as LinearLayout
        // Each price notice becomes an orange 12sp left-aligned line prefixed with "· ". A null
        // list leaves the section empty.
        layoutNotice.removeAllViews()
        if (mChangeConfirm?.pricenotice != null) {
            for (aPriceNotice in mChangeConfirm!!.pricenotice) {
                val textNotice = TextView(mContext)
                textNotice.text = "· $aPriceNotice"
                textNotice.setTextColor(ColorUtil.parseColorSafe("#ec8532"))
                textNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                textNotice.gravity = Gravity.LEFT
                layoutNotice.addView(textNotice)
            }
        }
        instant.t()
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            // Runs the same submit path as the popup's button.
            R.id.btn_change_now -> {
                // 立即改签
                submitChangeApply()
            }
            R.id.tv_refund_note -> {
                // 退改签须知
                showRefundNote()
            }
            R.id.rl_total -> {
                // 金额明细
                showPriceDetailPopup()
            }
        }
    }


    /**
     * Returns the single lazily built adapter, which is shared by initViews16 and any caller.
     */
    fun getPassengerAdapter(): PlaneChangeChoicePassengerAdapter {
        return mAdapter;
    }

    private fun dismissPopupByIcon(instant: PopWindow, v: View?) {
        instant.f()
    }

    private fun dismissPopupByButton(instant: PopWindow, v: View?) {
        instant.f()
    }
}
