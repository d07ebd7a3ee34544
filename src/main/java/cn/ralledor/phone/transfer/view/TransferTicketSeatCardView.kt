/*
 * Shows one leg of a transfer journey as a ticket card on the seat-confirmation page. The XML
 * constructor reads a sequence attribute, inflates the card layout, binds each child view into a
 * field and sets the leg label and connector lines from that attribute. setData later fills the
 * texts from a SeatPageJourneyBean and keeps the bean, so the route-icon click handler can open
 * the train timetable for that leg.
 */
package cn.ralledor.phone.transfer.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.app.util.DisplayUtils
import cn.ralledor.phone.train.train2021.ui.TrainTimeListActivity
import cn.ralledor.phone.transfer.bean.SeatPageJourneyBean

import com.noober.background.view.BLTextView
import com.ta.TaInject

/**
 * 中转 - 占座确认页面 - 车票信息weiget
 */
class TransferTicketSeatCardView : ConstraintLayout {


    constructor(context: Context) : super(context) {}
    /**
     * Only this constructor inflates the layout and binds the views. With the one-argument
     * constructor every view field stays null, and the null-safe calls in setData then change
     * nothing.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        init(set)
    }

    /**
     * These view fields are assigned once in init through findViewById. The private setters mean
     * only this class can replace them.
     */
    @TaInject
    var tvStartTime: TextView? = null
        private set
    @TaInject
    var tvTicketType: TextView? = null
        private set
    @TaInject
    var viewUpDottedLine: View? = null
        private set
    @TaInject
    var blTextFirst: BLTextView? = null
        private set
    @TaInject
    var ivIdentity: ImageView? = null
        private set
    @TaInject
    var tvFirstStartTime: TextView? = null
        private set
    @TaInject
    var tvFirstStart: TextView? = null
        private set
    @TaInject
    var tvTrainNumber: TextView? = null
        private set
    @TaInject
    var vTrainNumber: LinearLayout? = null
        private set
    @TaInject
    var ivPathStation: ImageView? = null
        private set
    @TaInject
    var tvBusNumber: TextView? = null
        private set
    @TaInject
    var tvTotalTravelTime: TextView? = null
        private set
    @TaInject
    var tvFirstEndTime: TextView? = null
        private set
    @TaInject
    var tvFirstEndTimeFlag: TextView? = null
        private set
    @TaInject
    var tvFirstEnd: TextView? = null
        private set
    @TaInject
    var viewDownDottedLine: View? = null
        private set

    private fun init(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.TrainTicketSeatCardView
        )
        // The sequence value picks the leg: "1" for the first leg and "2" for the second. Any
        // other value, or a missing attribute, gives null here and falls to the last branch of
        // initView.
        val departTag = typedArray.getString(
            R.styleable.TrainTicketSeatCardView_trainTicketSeat_sequence
        )
        val layoutRes = R.layout.layout_transfer_ticket_seat_card_view
        View.inflate(context, layoutRes, this)
        tvStartTime = findViewById(R.id.tvStartTime)
        tvTicketType = findViewById(R.id.tvTicketType)
        viewUpDottedLine = findViewById(R.id.viewUpDottedLine)
        blTextFirst = findViewById(R.id.blTextFirst)
        ivIdentity = findViewById(R.id.ivIdentity)
        tvFirstStartTime = findViewById(R.id.tvFirstStartTime)
        tvFirstStart = findViewById(R.id.tvFirstStart)
        tvTrainNumber = findViewById(R.id.tvTrainNumber)
        vTrainNumber = findViewById(R.id.vTrainNumber)
        ivPathStation = findViewById(R.id.ivPathStation)
        tvBusNumber = findViewById(R.id.tvBusNumber)
        tvTotalTravelTime = findViewById(R.id.tvTotalTravelTime)
        tvFirstEndTime = findViewById(R.id.tvFirstEndTime)
        tvFirstEndTimeFlag = findViewById(R.id.tvFirstEndTimeFlag)
        tvFirstEnd = findViewById(R.id.tvFirstEnd)
        viewDownDottedLine = findViewById(R.id.viewDownDottedLine)

        initView(departTag)
        initClickListener()
    }

    /**
     * The listener reads bean when the icon is clicked, not when it is attached. A click before
     * setData, or on a bus leg, starts nothing.
     */
    private fun initClickListener() {
        if (ivPathStation != null) {
            ivPathStation!!.setOnClickListener {
                if (bean != null && bean!!.typeIsTrain()) {
                    // Passes the leg's date, shift number and both station names as string extras
                    // under the keys that TrainTimeListActivity is given here.
                    context.startActivity(
                        Intent(context, TrainTimeListActivity::class.java)
                            .putExtra("departDate", bean!!.departuredate)
                            .putExtra("trainNo", bean!!.shiftno)
                            .putExtra("departStation", bean!!.departurestationname)
                            .putExtra("arriveStation", bean!!.arrivalstationname)
                    )

                }
            }
        }
    }

    /**
     * For "1" the upper dotted line is hidden and the lower one shown, so the connector runs down
     * toward the next card, and the badge reads "1程". For "2" the lines are reversed and the badge
     * reads "2程". Otherwise both lines are hidden and the badge keeps the text from the layout.
     */
    private fun initView(departTag: String?) {
        if (StringUtils.isEquals(departTag, "1")) {
            viewUpDottedLine?.visibility = View.INVISIBLE
            viewDownDottedLine?.visibility = View.VISIBLE
            blTextFirst?.text = "1程"
        } else if (StringUtils.isEquals(departTag, "2")) {
            viewUpDottedLine?.visibility = View.VISIBLE
            viewDownDottedLine?.visibility = View.INVISIBLE
            blTextFirst?.text = "2程"
        } else {
            viewUpDottedLine?.visibility = View.INVISIBLE
            viewDownDottedLine?.visibility = View.INVISIBLE
        }
    }

    /**
     * Stored by setData so the click listener can use the current leg.
     */
    var bean: SeatPageJourneyBean? = null

    fun setData(bean: SeatPageJourneyBean) {
        this.bean = bean
        // Adds two spaces and "出发" after the formatted departure date.
        tvStartTime?.text = bean.getShowDepartDate() + "  出发"
        tvTicketType?.text = bean.getShowTrafficType()
        ivIdentity?.visibility =
            if (bean.supportIdCard()) View.VISIBLE else View.GONE

        //出发时间
        tvFirstStartTime?.text = bean.departuretime
        tvFirstStart?.text = bean.getShowDepartureStationName()

        //列车次号--汽车班次
        tvTrainNumber?.text = bean.shiftno
        tvBusNumber?.text = bean.shiftno
        //总用时
        tvTotalTravelTime?.text = bean.runningtimechinese
        //到达时间
        tvFirstEndTime?.text = bean.arrivaltime
        // Shows the bean's cross-day marker next to the arrival time.
        tvFirstEndTimeFlag?.text = bean.getCrossdayVal()
        tvFirstEnd?.text = bean.getShowArrivalStationName()

        //车站点状态
        if (bean.typeIsTrain()) {
            vTrainNumber?.visibility = View.VISIBLE
            tvBusNumber?.visibility = View.GONE
            // Changes the width in the existing layout params object and then sets the icon. A
            // train leg gets a 100dp-wide icon and a bus leg gets a 60dp-wide icon.
            val layoutParams = ivPathStation?.layoutParams
            layoutParams?.width = DisplayUtils.dp2px(context, 100f)
            ivPathStation?.setImageResource(R.drawable.ic_train_small)
        } else {
            vTrainNumber?.visibility = View.GONE
            tvBusNumber?.visibility = View.VISIBLE
            val layoutParams = ivPathStation?.layoutParams
            layoutParams?.width = DisplayUtils.dp2px(context, 60f)
            ivPathStation?.setImageResource(R.drawable.ic_train_bus_small)
        }

    }
}
