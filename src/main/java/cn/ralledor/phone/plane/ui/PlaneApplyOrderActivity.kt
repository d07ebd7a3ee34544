/*
 * Drives the flight order form: it reads the launch extras into the view model, then observes the
 * view model's LiveData to show the flight header, redraw both passenger lists and react to page
 * notifications. Choosing passengers is a round trip. openPassengerList starts the passenger list
 * screen with REQUEST_PASSENGER_LIST, and onActivityResult feeds the returned ids back into the
 * view model. A non-empty order number opens the seat-occupying dialog, and dismissing that dialog
 * moves on to the pay page and closes this form. A layout listener collapses the bottom button
 * area while the soft keyboard takes space.
 */
package cn.ralledor.phone.plane.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.CommonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityPlaneApplyOrderBinding
import cn.ralledor.phone.plane.adapter.PlanePassengerHorizontallyAdapter
import cn.ralledor.phone.plane.adapter.PlanePassengerVerticalAdapter
import cn.ralledor.phone.plane.bean.PlaneOrderPrepareRespond
import cn.ralledor.phone.plane.view.OccupyingPlanSeatDialog
import cn.ralledor.phone.plane.viewModel.PlaneApplyOrderViewModel
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import app.config.ApiEndpoints
import display.DisplayUtils
import plane.flight.KeyboardVisibilityWatcher
import app.text.ClickableLinkSpan
import session.SessionStore
import app.feature.WebNavigator

/**
 * 机票申请下单表单页。
 */
class PlaneApplyOrderActivity : BaseDbVmActivity<ActivityPlaneApplyOrderBinding, PlaneApplyOrderViewModel>(PlaneApplyOrderViewModel::class.java) {

    /**
     * 请求码：打开乘机人列表页。
     */
    private val REQUEST_PASSENGER_LIST = 110

    /**
     * 乘机人横向列表适配器。
     */
    private val mRideAdapter: PlanePassengerHorizontallyAdapter by lazy {
        // Built on first access from whatever list getPassengers() holds at that moment. Later
        // changes reach it only through notifyDataSetChanged in refreshAdapters.
        PlanePassengerHorizontallyAdapter(viewModel.getPassengers().value)
    }

    /**
     * 乘机人纵向列表适配器。
     */
    private val mVerticalRideAdapter: PlanePassengerVerticalAdapter by lazy {
        // Receives the view model itself rather than a list, so it reads its rows from there.
        PlanePassengerVerticalAdapter(mContext, viewModel)
    }

    /**
     * 联系人手机号输入框。
     */
    private lateinit var etCellPhone: EditText

    /**
     * 占座提示弹窗。
     */
    private lateinit var orderDialog: OccupyingPlanSeatDialog

    /**
     * Extras are read before initView, so bindOrderPrepare has already been called when initLists
     * reads getOrderPrepare().value to build the protocol text.
     */
    override fun initData2(bundle: Bundle?) {
        setContentView(R.layout.activity_plane_apply_order)
        readIntentExtras()
        initView()
    }

    override fun onInitData() {
        viewModel.getOrderPrepare().observe(this, Observer { respond ->
            showFlightInfo(respond)
        })
        // A change to either the passenger list or the passenger count redraws both adapters,
        // because the horizontal and vertical lists show the same passengers.
        viewModel.getPassengers().observe(this, Observer { refreshAdapters() })
        viewModel.getPassengerCountLive().observe(this, Observer { refreshAdapters() })
        // An empty order number is ignored. Only a real one opens the dialog that leads to
        // payment.
        viewModel.getOrderNoLive().observe(this, Observer { orderNo ->
            if (StringUtils.isNotEmpty(orderNo)) {
                showSeatOccupyDialog(orderNo)
            }
        })
        // The first-add and normal passenger-list notifications both open the same picker. Any
        // value not listed here is ignored.
        viewModel.getPageNotify().observe(this, Observer { notify ->
            when (notify) {
                PlaneApplyOrderViewModel.ApplyOrderPageNotify.FOR_FIRST_ADD_PASSENGER,
                PlaneApplyOrderViewModel.ApplyOrderPageNotify.FOR_PASSENGER_LIST -> openPassengerList()
                PlaneApplyOrderViewModel.ApplyOrderPageNotify.ALERT_CHILD_SINGLE -> showChildAlert()
                PlaneApplyOrderViewModel.ApplyOrderPageNotify.REFUND_RULE_NEED_KNOW -> openRefundNote()
                PlaneApplyOrderViewModel.ApplyOrderPageNotify.FINISH_ORDER_FORM -> finish()
                else -> {}
            }
        })
    }

    /**
     * 把航班信息绑定到页面头部航班组件。
     */
    private fun showFlightInfo(respond: PlaneOrderPrepareRespond) {
        binding.flightInfoView.visibility = android.view.View.VISIBLE
        // Shows only the common flight block of the cabin from the prepare response.
        binding.flightInfoView.setData(respond.cabin.flightcommon)

    }

    /**
     * 刷新两个乘机人列表适配器。
     */
    private fun refreshAdapters() {
        mRideAdapter.notifyDataSetChanged()
        mVerticalRideAdapter.notifyDataSetChanged()
    }

    /**
     * 展示儿童需成人陪同提示，确认后进入乘机人列表。
     */
    private fun showChildAlert() {
        // Only the right-hand "add adult" button has an action, and it opens the passenger list.
        // The left button just closes the alert.
        PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n("温馨提示")
                .j("儿童不能单独出行，请先添加成人")
                .h(true)
                .a(PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left))
                .a(PopItemAction("添加成人", PopItemAction.PopItemStyle.Bottom_Right) {
                    openPassengerList()
                }).p()
    }

    /**
     * 展示占座提示弹窗，弹窗关闭后跳转支付页并结束当前页。
     */
    private fun showSeatOccupyDialog(orderNo: String) {
        orderDialog = OccupyingPlanSeatDialog(this)
        orderDialog.setShowDuration(6)
        orderDialog.show()
        // Passenger names and flight text are filled in after show(), from the current view model
        // values.
        orderDialog.setPassengers(viewModel.buildSelectedNames())
        viewModel.getOrderPrepare().value?.cabin?.flightcommon?.let { fc ->
            orderDialog.setTrainNumber(fc.departname + "-" + fc.arrivename)
            // For a code-share flight the share's flyno is shown instead of the flight's own. The
            // result reads "departdateval dayval flyno departtime 起飞".
            fc.share?.let {
                orderDialog.setDepartTime(fc.departdateval + " " + fc.dayval + " " + it.flyno + " " + fc.departtime + " 起飞")
            } ?: run {
                orderDialog.setDepartTime(fc.departdateval + " " + fc.dayval + " " + fc.flyno + " " + fc.departtime + " 起飞")
            }
        }
        // The order number is read from LiveData when the dialog is dismissed, not when it opens.
        // finish() removes the form, so going back from the pay page does not return here.
        orderDialog.setOnDismissListener {
            startIntent(Intent(mContext, PlanePayOrderActivity::class.java)
                    .putExtra("orderno", viewModel.getOrderNoLive().value)
                    .putExtra("pageFrom", "applyOrder"))
            finish()
        }
    }

    private fun initView() {
        binding.viewModel = viewModel

        initLists()
        setupLayoutListener()
    }

    private fun initLists() {

        etCellPhone = findViewById(R.id.et_cellphone) as EditText
        // A delete key-down clears the whole contact phone in the view model and consumes the
        // event, so one press empties the number instead of removing one character.
        etCellPhone.setOnKeyListener({ v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                viewModel.getContactPhone().set("")
                true
            } else {
                false
            }
        })

        // The input's cursor is hidden while the keyboard is shown and restored once it hides.
        KeyboardVisibilityWatcher.attach(mContext, object : KeyboardVisibilityWatcher.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                binding.inputText.isCursorVisible = false
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                binding.inputText.isCursorVisible = true
            }
        })

        // 初始化横向乘机人列表
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = mRideAdapter

        // Tapping a passenger in the horizontal strip toggles that passenger's selection by
        // adapter position.
        mRideAdapter.setOnItemClickListener { _, _, position ->
            viewModel.togglePassenger(position)
        }


        // 初始化Passenger列表
        binding.passengerList.adapter = mVerticalRideAdapter

        //协议内容
        viewModel.getOrderPrepare().value?.protocols?.let { protocolArray ->
            val NAME_OF_CIVIL = "我已阅读并同意"
            // Collects one clickable span per protocol name, and they are applied to titleView
            // after the loop.
            val builder = ClickableLinkSpan.SpanBuilder()
            val agreeBuilder = StringBuilder(NAME_OF_CIVIL)
            val agreeAgreement = java.lang.StringBuilder("请阅读并同意")

            for (item in protocolArray) {

                // Whitespace is stripped so the span key matches the appended text exactly. For
                // example, a name "A B" becomes "AB", giving "我已阅读并同意AB".
                val key = item.name.replace("\\s".toRegex(), "")
                agreeBuilder.append(key)
                agreeAgreement.append(key)

                // Each link opens the protocol's url in a web page titled with the stripped name.
                builder.addSpan(key, ClickableLinkSpan(ColorUtil.parseColorSafe("#0086f6"), false) {
                    WebNavigator(mContext)
                            .setTitle(key)
                            .setUrl(item.url)
                            .open()
                })
            }

            // The "请阅读并同意…" variant goes to the view model as the agreement tip, while the
            // "我已阅读并同意…" variant becomes the visible linked text. With no protocols, neither is
            // set.
            viewModel.setAgreementTip(agreeAgreement.toString())
            builder.apply(binding.titleView, agreeBuilder.toString())
        }
    }

    /**
     * 监听页面布局变化，用键盘高度变化折叠/展开底部按钮区域。
     */
    private fun setupLayoutListener() {
        val minKeyboardDiff = DisplayUtils.getKeyboardThreshold(mContext)
        // Only the change in the container's bottom edge matters. With a threshold of 200 px, a
        // bottom moving from 1800 to 1100 gives diff -700 and hides the area. A move back gives
        // +700 and restores 50dp. Changes within ±200 are ignored.
        binding.frameContainer.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            val diff = bottom - oldBottom
            if (diff < -minKeyboardDiff) {
                setFrameHeight(0)
            } else if (diff > minKeyboardDiff) {
                setFrameHeight(50)
            }
        }
    }

    /**
     * 设置底部容器高度：键盘弹出时隐藏，收起时保留 50dp。
     */
    private fun setFrameHeight(size: Int) {
        // Relies on containerLayout sitting in a FrameLayout. Assigning the params back is what
        // triggers the relayout.
        val layoutParams = binding.containerLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = CommonUtils.dpToPxInt(mContext, size)
        binding.containerLayout.layoutParams = layoutParams
    }

    /**
     * 读取启动参数：设置标题、航班参数、已选乘机人和下单准备数据。
     */
    private fun readIntentExtras() {
        // With no extras, the title, flight parameters, selected ids and prepare data all stay
        // unset.
        intent.extras?.let { bundle ->
            setTitleBarDrawables(
                    bundle.getString("departcityname") + " ⇀ " + bundle.getString("reachcityname"),
                    R.drawable.shape_arrow_right,
                    0)
            viewModel.setSupplierCode(bundle.getString("suppliercode").toString())
            viewModel.setFlightId(bundle.getString("flightid").toString())
            viewModel.setPriceId(bundle.getString("priceid").toString())
            viewModel.setFlightDate(bundle.getString("departdate").toString())
            // The previously chosen passenger ids come from the session store, not from the
            // intent.
            viewModel.setSelectedIds(SessionStore.getInstance().passengersForFjp)
            val orderPrepare = bundle.getSerializable("orderdate") as PlaneOrderPrepareRespond
            viewModel.bindOrderPrepare(orderPrepare)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_PASSENGER_LIST -> {
                // The keyboard is hidden first. Then the returned ids replace the selection before
                // passengers are reloaded, so the reload sees the new choice.
                hideKeyboard()
                val selectedPassengerIds = data?.getStringExtra("selectPassengerIds").toString()
                viewModel.applySelectedIds(selectedPassengerIds)
                viewModel.loadPassengers()
            }
        }
    }

    /**
     * 跳转常用乘机人筛选页，并把当前选择和航班上下文传过去。
     */
    private fun openPassengerList() {
        // Passes the current selection, supplier, child info and date. The picker's answer comes
        // back through onActivityResult under REQUEST_PASSENGER_LIST.
        startIntentForResult(
                Intent(mContext, PlanePassengerListActivity::class.java)
                        .putExtra("mPlaneOrderReady", viewModel.getOrderPrepare().value)
                        .putExtra("selectPassengerIds", viewModel.buildSelectedIds())
                        .putExtra("suppliercode", viewModel.getSupplierCode())
                        .putExtra("childurl", viewModel.getOrderPrepare().value?.childurl)
                        .putExtra("ischild", viewModel.getFlightInfo().get()?.child)
                        .putExtra("departdate", viewModel.getFlightDate()),
                REQUEST_PASSENGER_LIST)
    }

    /**
     * 打开退改签须知页面，带上供应商、航班和价格参数。
     */
    private fun openRefundNote() {
        // Each query value goes through safeString before being added to the refund-note page URL.
        WebNavigator(mContext)
                .setUrl(ApiEndpoints.baseUrl + "/public/www/plane/help/plane-refundnote.html")
                .addParam("suppliercode", StringUtils.safeString(viewModel.getSupplierCode()))
                .addParam("flightid", StringUtils.safeString(viewModel.getFlightId()))
                .addParam("priceid", StringUtils.safeString(viewModel.getPriceId()))
                .open()
    }

    /**
     * 展示价格明细弹窗，并把儿童/成人票价换算结果填进去。
     */
    private fun showPriceDetail() {
        // The first layout is the popup's header (title and close icon). The second is the body
        // with price rows and buttons.
        var view: View = View.inflate(mContext, R.layout.layout_price_detail_title, null)
        var view2: View = View.inflate(mContext, R.layout.layout_plane_apply_order_price_detail, null)
        var popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopUp)
            .h(true)
            .i(false)
            .d(view2)
            .c(view)
            .f()

        // One listener serves the submit button and all three close controls. Ids not listed do
        // nothing.
        var clickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.tv_submit_order -> {
                    // Submission is deferred by 300 ms on the clicked view, not run inside the
                    // click itself.
                    view.postDelayed({ viewModel.onSubmitClick() }, 300)
                }
                R.id.iv_price_detail_close,
                R.id.tv_price_detail_close,
                R.id.tv_price_detail_title_close -> {
                    popWindow.f()
                }

                else -> {}
            }

        }

        view.findViewById<TextView>(R.id.tv_title).text = "价格明细"
        view.findViewById<View>(R.id.iv_price_detail_close).setOnClickListener(clickListener)
        view2.findViewById<View>(R.id.tv_price_detail_close).setOnClickListener(clickListener)
        view2.findViewById<View>(R.id.tv_submit_order).setOnClickListener(clickListener)
        view2.findViewById<View>(R.id.tv_price_detail_title_close).setOnClickListener(clickListener)
        // The tip line and the total line both show the same price text.
        view2.findViewById<TextView>(R.id.tv_tip_price).text = viewModel.getPriceDisplay().get()
        view2.findViewById<TextView>(R.id.tv_price).text = viewModel.getPriceDisplay().get()
        var adultCount = viewModel.getAdultCount().get()
        var childCount = viewModel.getChildCount().get()

        // Adult rows appear only with at least one adult. The ticket price is shown as "price X
        // count", while the fees are multiplied. For example, airport fee "50" with 2 adults shows
        // "100".
        if (adultCount > 0) {
            view2.findViewById<View>(R.id.ll_adult_ticket_price).visibility = View.VISIBLE
            view2.findViewById<TextView>(R.id.tv_adult_ticket_price).text = viewModel.getFlightInfo().get()?.adultprice + " X " + adultCount
            view2.findViewById<TextView>(R.id.tv_adult_airport_price).text = multiplyPrice(viewModel.getFlightInfo().get()?.adultairportfee, adultCount)
            view2.findViewById<TextView>(R.id.tv_adult_oil_price).text = multiplyPrice(viewModel.getFlightInfo().get()?.adultoilfee, adultCount)
        }

        // Child rows follow the same rule with the child fares and child count.
        if (childCount > 0) {
            view2.findViewById<View>(R.id.ll_child_ticket_price).visibility = View.VISIBLE
            view2.findViewById<TextView>(R.id.tv_child_ticket_price).text = viewModel.getFlightInfo().get()?.childprice + " X " + childCount
            view2.findViewById<TextView>(R.id.tv_child_airport_price).text = multiplyPrice(viewModel.getFlightInfo().get()?.childairportfee, childCount)
            view2.findViewById<TextView>(R.id.tv_child_oil_price).text = multiplyPrice(viewModel.getFlightInfo().get()?.childoilfee, childCount)
        }
        popWindow.t()
    }

    /**
     * 单价乘以人数；单价无法解析时显示"单价 X 人数"。
     */
    private fun multiplyPrice(priceStr: String?, countNumber: Int): String {
        // Multiplies whole-number prices only. "50" with 3 gives "150", while "50.5" fails toInt
        // and shows "50.5 X 3".
        return try {
            (priceStr?.toInt()?.times(countNumber)).toString()
        } catch (e: Exception) {
            "$priceStr X $countNumber"
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume event so the view model can refresh its state.
        viewModel.onResume()
    }

    override  fun onPause() {
        super.onPause()
        // Saves the current passenger selection whenever the page leaves the foreground.
        viewModel.saveSelectedIds()
    }
    /**
     * 页面按钮点击：提交订单或展示价格明细。
     */
    override fun setListenerAction(v: View) {
        // The submit button submits directly here, unlike the delayed submit inside the price
        // popup.
        when (v.id){
            R.id.tv_submit_order -> viewModel.onSubmitClick()
            R.id.tv_show_price_detail -> showPriceDetail()
        }
    }

    /**
     * Hides both the input cursor and the soft keyboard, using the input field's window token.
     */
    private fun hideKeyboard() {
        binding.inputText.isCursorVisible = false
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.inputText.windowToken, 0)
    }
}
