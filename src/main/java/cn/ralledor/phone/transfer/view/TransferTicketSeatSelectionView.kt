/*
 * A ConstraintLayout card that lists the seat options for one leg of a transfer journey and lets
 * the user pick at most one seat or give up that leg. setInfo stores the journey bean and its
 * default seat index, then calls setData. setData picks a layout manager by list size, loads the
 * adapter, marks seats that cannot be booked as unable, and applies the default choice. Every
 * selection change, whether from an adapter click, the ivChoice toggle or reChoiceLast, refreshes
 * the toggle icon and hint through upSeatSelectedState and then calls the listener registered with
 * setListen. lastChoice keeps the most recently picked position so that it can be restored later.
 */
package cn.ralledor.phone.transfer.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.DensityUtil
import cn.ralledor.phone.app.util.DisplayUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.coach.help.utils.SpacesItemDecoration
import cn.ralledor.phone.databinding.ItemTransferSeatSelectionBinding
import cn.ralledor.phone.transfer.bean.SeatInnerInfoList
import cn.ralledor.phone.transfer.bean.SeatPageJourneyBean
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ta.TaInject
import app.config.ApiEndpoints
import app.feature.WebNavigator

class TransferTicketSeatSelectionView : ConstraintLayout {

    @TaInject
    var tvCourse: TextView? = null
        private set

    @TaInject
    var ivChoice: ImageView? = null
        private set

    @TaInject
    var tvSeatHint: TextView? = null
        private set
    /**
     * Read by the tvBackRule click handler to choose which rule page to open; it stays null until
     * setInfo is called.
     */
    var bean: SeatPageJourneyBean? = null
    /**
     * A value of -1 means there is no default seat, and choiceDefault only acts when this is 0 or
     * more.
     */
    var defaultchoseseatindex: Int = -1

    /**
     * 是否有可选车票
     */
    var bookable = false

    /**
     * 上一次选择的位置
     */
    var lastChoice = -1

    @TaInject
    var tvSeatSelectionHint: TextView? = null
        private set

    @TaInject
    var tvBackRule: TextView? = null
        private set

    @TaInject
    var tvTicketType: TextView? = null
        private set

    @TaInject
    var rvList: RecyclerView? = null
        private set

    @TaInject
    var viewEmpty: TextView? = null
        private set

    /**
     * Starts with an empty list, and setData replaces that list through setNewInstance.
     */
    private val mAdapter: TrainTicketSeatSelectionAdapter by lazy {
        TrainTicketSeatSelectionAdapter(ArrayList())
    }

    /**
     * lateinit, so it must be set through setListen before choiceDefault, reChoiceLast or an
     * adapter click invokes it; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var onSelectedListener: ((bean: SeatInnerInfoList?) -> Unit)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    /**
     * Sets lastChoice to the default index as well, so a later reChoiceLast restores the same
     * seat; the index is not checked against the list size here.
     */
    private fun choiceDefault() {
        if (defaultchoseseatindex >= 0) {
            lastChoice = defaultchoseseatindex
            mAdapter.setChoicePositions(intArrayOf(defaultchoseseatindex))
            upSeatSelectedState()
            onSelectedListener(mAdapter.singleChoiceBean)
        }
    }


    /**
     * The course attribute is read before inflating, and the child views can only be looked up
     * after the layout is inflated into this view. The three init calls that follow all rely on
     * those views, so this order must be kept.
     */
    private fun init(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TrainTicketSeatCardView)
        val course = typedArray.getString(R.styleable.TrainTicketSeatCardView_course)
        View.inflate(context, R.layout.layout_transfer_ticket_seat_selection, this)
        tvCourse = findViewById(R.id.tvCourse)
        ivChoice = findViewById(R.id.ivChoice)
        tvSeatHint = findViewById(R.id.tvSeatHint)
        tvSeatSelectionHint = findViewById(R.id.tvSeatSelectionHint)
        tvBackRule = findViewById(R.id.tvBackRule)
        tvTicketType = findViewById(R.id.tvTicketType)
        rvList = findViewById(R.id.rvList)
        viewEmpty = findViewById(R.id.viewEmpty)
        initView(course)
        initAdapter()
        initClickListener()
    }

    private fun initAdapter() {
        val spacesItemDecoration: SpacesItemDecoration =
            SpacesItemDecoration(context).apply { setColorDivider(R.color.red, 0, 20f, 20f) }
        rvList?.addItemDecoration(spacesItemDecoration)

        // Together, a maximum of one choice and single-cancel mean tapping the selected seat again
        // clears it, so singleChoiceBean can become null.
        mAdapter.setMaxCount(1)
        mAdapter.setSingleCanCancel(true)
        mAdapter.setListen {
            upSeatSelectedState()
            // When the tap clears the choice, choicePositions is empty, so lastChoice keeps the
            // previous position instead of being reset.
            if (mAdapter.choicePositions.isNotEmpty()) {
                lastChoice = mAdapter.choicePositions[0]
            }
            onSelectedListener(mAdapter.singleChoiceBean)

        }
    }

    private fun initClickListener() {
        // Works as a toggle: with a seat chosen it clears the choice and notifies null. Otherwise
        // it reapplies the default, which only notifies when the default index is 0 or more; the
        // second upSeatSelectedState covers the case where there is no default.
        ivChoice?.setOnClickListener {
            if (mAdapter.singleChoiceBean != null) {
                mAdapter.clearChoice()
                upSeatSelectedState()
                onSelectedListener(mAdapter.singleChoiceBean)
            } else {
                choiceDefault()
                upSeatSelectedState()
            }
        }
        tvBackRule?.setOnClickListener {
            bean?.apply {
                // Bus legs open the coach schedule page with the departure station and shift ids.
                // Every other leg opens the train ticket notes page.
                if (typeIsBus()) {
                    WebNavigator(context)
                        .setUrl("${ApiEndpoints.baseUrl}/public/www/coach/ticket/coach-scheduledetail6.html")
                        .addParam("stationorgid", departurestationid)
                        .addParam("scheduleid", shiftid)
                        .addParam("isfull", "1")
                        .addParam("tabindex", "2")
                        .open()
                } else {
                    WebNavigator(context)
                        .setUrl("${ApiEndpoints.baseUrl}/public/www/train/help/buyticketneedknow.html?activeslide=1")
                        .open()
                }
            }

        }
    }

    /**
     * Only "1" and "2" are handled; any other value leaves the layout's own text and hint
     * visibility untouched.
     */
    private fun initView(course: String?) {
        if (StringUtils.isEqual(course, "1")) { // 第1程
            tvCourse?.text = "第1程"
            tvSeatSelectionHint?.visibility = GONE
        } else if (StringUtils.isEqual(course, "2")) { // 第2程
            tvCourse?.text = "第2程"
            tvSeatSelectionHint?.visibility = VISIBLE
        }
    }


    /**
     * With 1 to 3 items, the span count equals the item count, so all cells share one row; for
     * example, 3 items give three equal columns. With 0 items only viewEmpty is shown and no
     * adapter is attached. With 4 or more items the list scrolls horizontally.
     */
    private fun setLayoutManager(size: Int) {
        rvList?.apply {
            when (size) {
                0 -> {
                    viewEmpty?.visibility = VISIBLE
                }
                1, 2, 3 -> {
                    layoutManager = GridLayoutManager(context, size)
                    adapter = mAdapter
                }
                else -> {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = mAdapter
                }
            }
        }
    }

    /**
     * The bookable check runs last, so the "no choice" icon overrides the icon set above even when
     * a seat is chosen, while the hint still follows the selection.
     */
    private fun upSeatSelectedState() {
        if (null != mAdapter.singleChoiceBean) {
            ivChoice?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_seat_selection))
            tvSeatHint?.visibility = GONE
        } else {
            ivChoice?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_seat_selection_deselect))
            tvSeatHint?.visibility = VISIBLE
            tvSeatHint?.text = "放弃购买此段行程"
        }

        if (!bookable) {
            ivChoice?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_seat_selection_nochoice))
        }
    }


    class TrainTicketSeatSelectionAdapter(list: List<SeatInnerInfoList>) :
        ChoiceRecycleAdapter<SeatInnerInfoList, BaseDataBindingHolder<ItemTransferSeatSelectionBinding>>(
            R.layout.item_transfer_seat_selection,
            list
        ) {

        // 固定显示几个座位
        private val NUMBER_FIXED_ITEMS = 4

        private var typeIsBus: Boolean = false

        init {
            // Forwards every completed item click to the callback set through setListen, which in
            // the outer view syncs the state, lastChoice and the listener.
            setItemClickCallBack(object : ItemClickCallBack() {
                override fun itemClickDone(
                    position: Int,
                    choicePositions: SparseArray<SeatInnerInfoList>,
                    orginData: MutableList<SeatInnerInfoList>
                ) {
                    onOnClickSelectedListen?.invoke()
                }


            })
        }

        /**
         * After the base handling of a tap on a disabled seat, that seat's remark text is passed
         * to MyApplication.reportEvent.
         */
        override fun onClickUnable(position: Int) {
            super.onClickUnable(position)
            MyApplication.reportEvent(getItem(position).remark.toString())
        }


        private var onOnClickSelectedListen: (() -> Unit)? = null
        fun setListen(listen: () -> Unit) {
            onOnClickSelectedListen = listen
        }

        fun setType(typeIsBus: Boolean) {
            this.typeIsBus = typeIsBus
        }

        override fun convert(
            holder: BaseDataBindingHolder<ItemTransferSeatSelectionBinding>,
            item: SeatInnerInfoList
        ) {

            // Selection is looked up by layoutPosition, so the drawn state follows the adapter's
            // stored choice positions.
            val select = isSelected(holder.layoutPosition)
            holder.dataBinding?.apply {
                // For 4 or more items, which the outer view lays out horizontally, each cell gets
                // a third of the screen width minus 70dp, so three cells are visible and the rest
                // scroll. For example, a 1080px screen at 3x density gives (1080 - 210) / 3 =
                // 290px.
                if (data.size >= NUMBER_FIXED_ITEMS) {
                    val width = (DisplayUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 70f))
                    holder.itemView.layoutParams.width = (width) / 3
                }

                tvTicketName.text = item.seatname
                tvTicketCount.text = item.stock
                tvTicketMoney.text = "¥" + item.price

                // bookable is a string, and only the exact value "true" counts as bookable.
                if ("true" == item.bookable) {
                    tvTicketName.setTextColor(ColorUtil.getColorSafe(context, R.color.color_1f1f1f))
                    tvTicketCount.setTextColor(ColorUtil.getColorSafe(context, R.color.color_1f1f1f))
                    tvTicketMoney.setTextColor(ColorUtil.getColorSafe(context, R.color.color_f21e0c))

                    if (select) {
                        ivSeatBgg.visibility = View.VISIBLE
                        viewClick.setBackgroundResource(R.drawable.bg_red_center_r4)
                    } else {
                        ivSeatBgg.visibility = View.INVISIBLE
                        viewClick.setBackgroundResource(R.drawable.bg_white_r4_ee)
                    }

                } else {
                    // Seats that cannot be booked are always drawn grey on the plain background,
                    // so the selected highlight never appears on them.
                    tvTicketName.setTextColor(ColorUtil.getColorSafe(context, R.color.color_acacac))

                    tvTicketCount.setTextColor(ColorUtil.getColorSafe(context, R.color.color_acacac))
                    tvTicketMoney.setTextColor(ColorUtil.getColorSafe(context, R.color.color_acacac))
                    viewClick.setBackgroundResource(R.drawable.bg_white_r4_ee)
                }

                // The divider is hidden on the selected cell and on the last cell.
                if (select || holder.layoutPosition == itemCount - 1) {
                    ivSeatLine.visibility = View.INVISIBLE
                } else {
                    ivSeatLine.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Returns the adapter's current single choice directly, without caching it in this view.
     */
    val pitchOnData: SeatInnerInfoList
        get() = mAdapter.singleChoiceBean


    /**
     * Does nothing if no seat has been chosen yet, because lastChoice is still -1.
     */
    fun reChoiceLast() {
        if (lastChoice >= 0) {
            mAdapter.setChoicePositions(intArrayOf(lastChoice))
            upSeatSelectedState()
            onSelectedListener(mAdapter.singleChoiceBean)
        }
    }

    /**
     * Sets bookable to true if at least one seat has "true", and adds every other index as an
     * unable position. With null data the list and the default choice are skipped, but the icon is
     * still refreshed, showing the "no choice" state because bookable was reset.
     */
    fun setData(data: MutableList<SeatInnerInfoList>?) {
        this.bookable = false
        data?.let {
            setLayoutManager(it.size)
            mAdapter.setNewInstance(it)
            for (i in it.indices) {
                if ("true" != it[i].bookable) {
                    mAdapter.addUnablePosition(i)
                } else {
                    this.bookable = true
                }
            }
            choiceDefault()
        }
        upSeatSelectedState()
    }

    /**
     * defaultchoseseatindex must be assigned before setData, because choiceDefault inside setData
     * reads it.
     */
    fun setInfo(bean: SeatPageJourneyBean) {
        this.bean = bean
        defaultchoseseatindex = bean.defaultchoseseatindex
        tvTicketType?.text = bean.getShowTrafficType()

        setData(bean.seatinfolist)
    }

    /**
     * Register this before setInfo when the bean has a default seat index, because setInfo ends up
     * invoking the listener.
     */
    fun setListen(listen: ((bean: SeatInnerInfoList?) -> Unit)) {
        onSelectedListener = listen
    }


}
