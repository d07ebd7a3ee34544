/*
 * Shows one row per economy cabin offer: adult price, rule summary, price description and
 * itinerary, plus optional subsidy and child-price parts. Taps on the subsidy, price, booking and
 * rule views are reported as child clicks, so the hosting screen decides what each tap does.
 */
package cn.ralledor.phone.plane.adapter

import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.plane.bean.PlaneEconomyCabinsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PlaneDetailAdapter : BaseQuickAdapter<PlaneEconomyCabinsBean, BaseViewHolder>(
    R.layout.layout_plane_flight_type_item
) {
    init {
        // Clicks on these views go to the adapter's child-click listener, not the item-click
        // listener.
        addChildClickViewIds(
            R.id.tv_residual_subsidy,
            R.id.tv_subsidy,
            R.id.tv_residual_subsidy_date,
            R.id.price_text_view,
            R.id.booking_text_view,
            R.id.check_rule_text_view
        )
    }

    override fun convert(baseViewHolder: BaseViewHolder, item: PlaneEconomyCabinsBean) {

        baseViewHolder.setText(R.id.tv_price, item.adultprice)
        baseViewHolder.setText(R.id.tv_sb, item.rulesummary)
        baseViewHolder.setText(R.id.tv_txje, item.pricedesc)
        baseViewHolder.setText(R.id.tv_tranfee, item.itinerary)
        // A non-empty residualval shows tv_subsidy, hides tv_residual_subsidy and writes the value
        // into tv_residual_subsidy_content. An empty one shows tv_residual_subsidy and hides
        // tv_subsidy, so only one of the two labels is ever visible.
        if (StringUtils.isNotEmpty(item.residualval)) {
            baseViewHolder.setGone(R.id.tv_subsidy, false)
            baseViewHolder.setGone(R.id.tv_residual_subsidy, true)
            baseViewHolder.setText(R.id.tv_residual_subsidy_content, item.residualval)
        } else {
            baseViewHolder.setGone(R.id.tv_subsidy, true)
            baseViewHolder.setGone(R.id.tv_residual_subsidy, false)
        }
        // The child price row appears only for a non-empty childprice, written with a leading
        // space and yen sign; for example "850" becomes " ¥850".
        if (StringUtils.isNotEmpty(item.childprice)) {
            baseViewHolder.setGone(R.id.ll_child_price, false)
            baseViewHolder.setText(R.id.tv_child_price, " ¥${item.childprice}")
        } else {
            baseViewHolder.setGone(R.id.ll_child_price, true)
        }
    }
}
