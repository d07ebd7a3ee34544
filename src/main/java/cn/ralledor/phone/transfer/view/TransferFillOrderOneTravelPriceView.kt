/*
 * Compound LinearLayout that shows the price breakdown of one leg of a transfer order: a leg
 * title, seat info, one inflated row per OrderPayPriceItem, a bottom tip and optional warm tips.
 * Construction binds the child views, then seeds three default rows (成人票, 学生票, 儿童票, each price 400
 * and count 1) and renders them at once. These rows show until setItems replaces them, and most
 * setters return this so calls can be chained.
 */
package cn.ralledor.phone.transfer.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.common.bean.OrderPayPriceItem
import extensions.enableLinks

class TransferFillOrderOneTravelPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    private val payItems =mutableListOf<OrderPayPriceItem>()
    private lateinit var mSeatLeftTitle: TextView
    private lateinit var mSeatLeftSeatInfo: TextView
    private lateinit var bottomTipView: TextView
    private lateinit var payItemsView: LinearLayout
    private lateinit var tvWarmtips: TextView


    /**
     * The initializer writes the backing field without running the setter, so the title keeps its
     * layout text until travelOrder is assigned.
     */
    var travelOrder:Int = 1
        set(i) {
            field = i
            // Only 2 maps to 二; any other value, e.g. 1 or 3, gives 一, so the title reads 第一程.
            val travelStr =  if(i==2) "二" else "一"
            mSeatLeftTitle.text = "第"+travelStr+"程"
        }

    init {

        inflate(context, R.layout.holder_transferfillorder_onetravel, this)
        // initView must come before renderItems, because renderItems uses the lateinit views it
        // binds.
        initView()
        initData()
        renderItems()
    }
    private fun getPayDetailItem(item: OrderPayPriceItem): View {
        val v = LayoutInflater.from(context).inflate(R.layout.view_train_pay_detail, null)
        v.findViewById<TextView>(R.id.pay_item_title).setText(item.lefttitle)
        v.findViewById<TextView>(R.id.pay_item_symbol).setText(item.priceflag)
        v.findViewById<TextView>(R.id.pay_item_price).setText(item.price)
        // count is an Int, so it is made a String first; passing the Int to setText would pick the
        // overload that treats it as a string resource id.
        v.findViewById<TextView>(R.id.pay_item_count).setText(item.count.toString())
        v.findViewById<TextView>(R.id.pay_item_detail).setText(StringUtils.nullToEmpty(item.subtitle))

        // Each row is freshly inflated, so the strikethrough price only needs setting when
        // midlineprice has a value.
        if (StringUtils.hasValue(item.midlineprice)) {//有划线价
            v.findViewById<TextView>(R.id.pay_item_original_price).text = "¥" + item.midlineprice
            v.findViewById<TextView>(R.id.pay_item_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG//中间加横线
        }

        return v
    }



    /**
     * Copies the given elements into payItems and rebuilds all rows; an empty list leaves no rows.
     */
    fun setItems(list: List<OrderPayPriceItem>): TransferFillOrderOneTravelPriceView {
        payItems.clear()
        payItems.addAll(list)
        renderItems()
        return this
    }


    private fun initData() {
        payItems.add(OrderPayPriceItem("成人票", "400", 1))
        payItems.add(OrderPayPriceItem("学生票", "400", 1))
        payItems.add(OrderPayPriceItem("儿童票", "400", 1))
    }

    fun setBottomTip(tipString: CharSequence): TransferFillOrderOneTravelPriceView {
        bottomTipView.enableLinks()
        bottomTipView.text = tipString
        return this
    }

    private fun initView() {
        payItemsView = findViewById(R.id.lltravel)
        mSeatLeftTitle = findViewById(R.id.seat_left_title)
        mSeatLeftSeatInfo = findViewById(R.id.seat_left_seatinfo)
        bottomTipView = findViewById(R.id.eBooking_real_notes)
        tvWarmtips = findViewById(R.id.tv_warmtips)
    }

    private fun renderItems() {
        if (payItems == null) return
        // Clearing first keeps repeated renders from stacking duplicate rows.
        payItemsView.removeAllViews()

        for (item in payItems) {
            payItemsView.addView(getPayDetailItem(item))//添加详细布局
        }
    }

    fun setTopLeftSeatInfo(tipString: String): TransferFillOrderOneTravelPriceView {
        mSeatLeftSeatInfo.text = tipString
        return this
    }

    fun setWarmtips(tipString: CharSequence): TransferFillOrderOneTravelPriceView {
        // An empty tip hides the view with GONE so it takes no space.
        tvWarmtips.visibility =if(tipString.isNotEmpty()) View.VISIBLE else View.GONE
        tvWarmtips.text = tipString
        return this
    }

}
