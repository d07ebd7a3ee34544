/*
 * Shows the reminder tips, one row per RemindInfo with its content text. The constructor's list is
 * passed to setList in init.
 */
package cn.ralledor.phone.train.train2021.adapter

import cn.ralledor.phone.R
import cn.ralledor.phone.train.train2021.bean.RemindInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TrainWarmTipAdapter(list: List<RemindInfo>?) :
    BaseQuickAdapter<RemindInfo, BaseViewHolder>(R.layout.train_warm_tip_item) {

    init {
        setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: RemindInfo) {
        holder.setText(R.id.tvContent, item.content)
    }


}
