/*
 * Binds train passengers to data-binding rows in a selection list. In order mode each row also
 * shows the passenger's check state and selection background, taken from the item. The check box
 * and the row container are registered as child-click views, so the host's child-click listener
 * handles taps on them. Each row hides its error remark when it is empty, and the last row drops
 * its divider and uses the bottom drawable.
 */
package cn.ralledor.phone.train.train2021.adapter

import android.graphics.Color
import android.widget.CheckBox

import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.PassengerItemTrainWithselBinding
import cn.ralledor.phone.train.train2021.bean.TrainPassenger

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CommonUserPassengerSelAdapter(layoutResId: Int, data: MutableList<TrainPassenger>?) :
    BaseQuickAdapter<TrainPassenger, BaseDataBindingHolder<PassengerItemTrainWithselBinding>>(
        layoutResId,
        data
    ) {

    /**
     * Read only inside convert, so set it before rows bind or refresh the list after changing it.
     */
    var isOrder: Boolean = false

    init {
        addChildClickViewIds(R.id.cb_item_userPassenger, R.id.clItem)
    }


    override fun convert(
        holder: BaseDataBindingHolder<PassengerItemTrainWithselBinding>,
        item: TrainPassenger
    ) {
        holder.dataBinding?.setItem(item)

        // The order flag, check box and selection background are set only in order mode. Otherwise a
        // recycled holder keeps what it had.
        if (isOrder) {
            holder.dataBinding?.setIsOrder(isOrder)
            holder.getView<CheckBox>(R.id.cb_item_userPassenger).isChecked = item.vdisplaycheckstatus
            holder.setBackgroundResource(R.id.iv_middle_BackgroundIcon, item.itemSelectImgRes)
        }

        // setGone is true when errorRemake is empty, so the remark shows only when there is text.
        holder.setGone(R.id.tvErrorRemake, StringUtils.isEmpty(item.errorRemake))

        // With three passengers, position 2 is last: it loses the divider and gets the bottom
        // drawable, while positions 0 and 1 get a white background.
        if (holder.layoutPosition == data.size - 1) {
            holder.setGone(R.id.view_line, true)
            holder.setBackgroundResource(R.id.clItem, R.drawable.shape_gradient_bottom)
        } else {
            holder.setGone(R.id.view_line, false)
            holder.setBackgroundColor(R.id.clItem, Color.WHITE)
        }

    }


}
