/*
 * A picker for seat class and child tickets. A radio group selects economy or business, and a
 * tappable row toggles a carry-child checkbox. Both changes report the current (seattype,
 * pickchild) pair to the callback set by setOnViewClickListener. The selection is held in the
 * seattype, pickchild and isChecked fields, not read back from the widgets. A notice link opens a
 * web page about child tickets.
 */
package cn.ralledor.phone.plane.view

import cn.ralledor.phone.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.config.ApiEndpoints
import app.feature.WebNavigator

/**
 * PlaneSeatSelectView  : 座位选择的列表样式
 */
class PlaneSeatSelectView : LinearLayout {
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * String codes passed to the callback: seat type "1" is economy and "2" is business, and for
     * the child flag "1" means yes and "0" means no.
     */
    companion object {
        val ECONOICS_SEAT = "1"
        val BUSINESS_SEAT = "2"
        val SUPORT_CHILD_VOTE = "1"
        val NO_SUPORT_CHILD_VOTE = "0"
    }

    private var seattype = ECONOICS_SEAT
    private var pickchild = NO_SUPORT_CHILD_VOTE
    /**
     * The child-toggle state owned by this view. The checkbox is set from this value and never
     * read.
     */
    private var isChecked: Boolean = false
    private var onViewClick: ((String, String) -> Unit)? = null
    private lateinit var radioGroup: RadioGroup
    private lateinit var rbEconomics: RadioButton
    private lateinit var rbBusiness: RadioButton
    private lateinit var viewIsChild: LinearLayout
    private lateinit var cbCarryChild: CheckBox
    private lateinit var tvChildNotice: TextView

    private fun initView() {
        View.inflate(context, R.layout.plane_flight_item_seat, this)
        radioGroup = findViewById(R.id.mRadioGroupFlightSelect)
        rbEconomics = findViewById(R.id.mRbEconomics)
        rbBusiness = findViewById(R.id.mRbBusiness)
        viewIsChild = findViewById(R.id.mViewIsChild)
        cbCarryChild = findViewById(R.id.mCbCarryChild)
        tvChildNotice = findViewById(R.id.mTvChildNotice)
        // seattype is updated only when a callback is registered, because the assignment sits
        // inside onViewClick?.apply. A radio change made before registration leaves seattype
        // unchanged.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            onViewClick?.apply {
                when (checkedId) {
                    R.id.mRbEconomics -> {
                        seattype = ECONOICS_SEAT
                    }
                    R.id.mRbBusiness -> {
                        seattype = BUSINESS_SEAT
                    }
                }
                invoke(seattype, pickchild)
            }
        }
        // isChecked, the checkbox and pickchild always flip. The callback and the visibility of
        // the child notice are updated only when a listener is set.
        viewIsChild.setOnClickListener {
            isChecked = !isChecked
            cbCarryChild.isChecked = isChecked
            pickchild = if (isChecked) SUPORT_CHILD_VOTE else NO_SUPORT_CHILD_VOTE
            onViewClick?.apply {
                invoke(seattype, pickchild)
                tvChildNotice.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }
        // Opens a web page whose URL is the configured base URL followed by the child-notice path.
        tvChildNotice.setOnClickListener {
            val webNavigator = WebNavigator(context)
            webNavigator.setUrl(ApiEndpoints.baseUrl + "/plane/v1/notice/child").open()
        }
    }

    /**
     * Replaces any earlier callback. The first argument is seattype and the second is pickchild.
     */
    fun setOnViewClickListener(onViewClickListener: (String, String) -> Unit) {
        this.onViewClick = onViewClickListener
    }
}
