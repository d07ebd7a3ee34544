/*
 * Shows each warm-tip string as one text row, loading the given list at construction through
 * setList.
 */
package cn.ralledor.phone.plane.adapter

import cn.ralledor.phone.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PlaneWarmTipAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_warm_tip
    ) {

    init {
        setList(data)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_item_warm_tip, item)
    }
}
