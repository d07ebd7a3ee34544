/*
 * A flight header card. It shows the departure date, departure and arrival times and places, a
 * next-day marker, the flight duration, an airline line with its logo, and an optional codeshare
 * row. All child views are bound once from the constructor through initView. setData then fills
 * them from a PlaneFlightCommonBean and leaves everything unchanged when given null. Logos are
 * loaded asynchronously with Glide.
 */
package cn.ralledor.phone.plane.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.plane.bean.PlaneFlightCommonBean
import com.bumptech.glide.Glide
import com.noober.background.view.BLLinearLayout

/**
 * PlaneFlightTopInfoView  : 航班顶部信息
 */
class PlaneFlightTopInfoView : BLLinearLayout {
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private lateinit var vShareLineInfo: View
    private lateinit var mFlightDateInfo: TextView

    private lateinit var mFlightRouteTime: TextView
    private lateinit var mFlightStartName: TextView
    private lateinit var mFlightStartTime: TextView

    private lateinit var mFlightEndTime: TextView
    private lateinit var mFlightEndName: TextView
    private lateinit var mFlightEndDateFlag: TextView

    private lateinit var mFlightAirLineInfo: TextView
    private lateinit var mFlightAirLineIcon: ImageView

    private lateinit var mShareAirLineInfo: TextView
    private lateinit var mShareAirLineTip: TextView
    private lateinit var mShareAirLineIcon: ImageView

    private fun initView() {
        // Inflating with this as the parent attaches the layout's children directly to this
        // layout. The following findViewById calls depend on that.
        View.inflate(context, R.layout.plane_flight_item_top_info, this)
        vShareLineInfo = findViewById(R.id.v_share_line_info)

        mFlightDateInfo = findViewById(R.id.mFlightDateInfo)

        mFlightRouteTime = findViewById(R.id.mFlightRouteTime)
        mFlightStartName = findViewById(R.id.mFlightStartName)
        mFlightStartTime = findViewById(R.id.mFlightStartTime)

        mFlightEndTime = findViewById(R.id.mFlightEndTime)
        mFlightEndName = findViewById(R.id.mFlightEndName)
        mFlightEndDateFlag = findViewById(R.id.mFlightEndDateFlag)

        mFlightAirLineInfo = findViewById(R.id.mFlightAirLineInfo)
        mFlightAirLineIcon = findViewById(R.id.mFlightAirLineIcon)

        mShareAirLineInfo = findViewById(R.id.mShareAirLineInfo)
        mShareAirLineTip = findViewById(R.id.mShareAirLineTip)
        mShareAirLineIcon = findViewById(R.id.mShareAirLineIcon)
    }

    fun setData(planeFlightCommonBean: PlaneFlightCommonBean?) {
        planeFlightCommonBean?.apply {
            // The date value and day value are separated by two spaces, then followed by "出发".
            mFlightDateInfo.text = "$departdateval  $dayval  出发" //出发日期
            // 起飞信息
            mFlightStartTime.text = departtime//出发时间
            mFlightStartName.text = departname//出发地点
            // 降落
            mFlightEndTime.text = arrivetime//到达时间
            mFlightEndName.text = arrivename//到达地点
            // Only the value "1" shows the next-day flag. INVISIBLE instead of GONE keeps the
            // flag's space, so the arrival time does not shift between flights.
            mFlightEndDateFlag.visibility = if (StringUtils.equals(acrossday , "1")) View.VISIBLE else View.INVISIBLE
            //耗时
            mFlightRouteTime.text = timecost
            //航司
            mFlightAirLineInfo.text = "$acname$flyno | $model | $meal"
            // Glide.with(context) ties the image request to the lifecycle of this view's context.
            Glide.with(context).load(aciconurl).into(mFlightAirLineIcon)

            // let returns the result of its last expression, Glide's into() target.
            // shareDetailBean is therefore null only when share is null.
            val shareDetailBean = share?.let {
                vShareLineInfo.visibility = visibility
                mShareAirLineTip.text = it.sharedesc
                mShareAirLineInfo.text = "${it.acname}${it.flyno}"
                Glide.with(context).load(it.aciconurl).into(mShareAirLineIcon)
            }
            // Without codeshare data, the codeshare row is hidden entirely.
            if (shareDetailBean == null) {
                vShareLineInfo.visibility = View.GONE
            }
        }
    }
}
