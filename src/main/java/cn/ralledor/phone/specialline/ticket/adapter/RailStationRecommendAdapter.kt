/*
 * Binds each station bean to a list row, showing its display name and a nearby-place tag only when
 * the bean has labels. The layout id and list go straight to BaseQuickAdapter, which calls convert
 * for each row it binds.
 */
package cn.ralledor.phone.specialline.ticket.adapter

import cn.ralledor.phone.R
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint.StationlistBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RailStationRecommendAdapter(data: MutableList<StationlistBean>, layoutResId: Int) :
    BaseQuickAdapter<StationlistBean, BaseViewHolder>(layoutResId, data) {

    private var onClickChoice: ((Boolean) -> Unit)? = null

    override fun convert(mHolder: BaseViewHolder, item: StationlistBean) {
        mHolder.setText(R.id.tvStationName, item.showName)
        // A null or empty label list hides the tag; setVisible keeps the hidden view's space in
        // the row.
        if (!item.lables.isNullOrEmpty()) {
            mHolder.setVisible(R.id.tv_near_place, true)
        } else {
            mHolder.setVisible(R.id.tv_near_place, false)
        }
    }

}
