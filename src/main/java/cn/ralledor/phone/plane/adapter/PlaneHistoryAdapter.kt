/*
 * Lists departure areas by name and styles the row whose name matches the city passed in at
 * construction.
 */
package cn.ralledor.phone.plane.adapter

import android.widget.LinearLayout
import android.widget.TextView
import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.PlaneDepartArea
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PlaneHistoryAdapter(
    val lastselectcity: String
) : BaseQuickAdapter<PlaneDepartArea, BaseViewHolder>(R.layout.layout_item_deptcode_item_rv) {


    override fun convert(baseViewHolder: BaseViewHolder, item: PlaneDepartArea) {
        // With an empty lastselectcity no background or text color is applied, and only the name
        // is set.
        if (StringUtils.isNotEmpty(lastselectcity)) {
            // The match is exact string equality. The matching row gets shape_rf5814eff_4dp and
            // the blue color, and every other row gets shape_rfaf7f7_4dp and cl_4c4d4f.
            if (lastselectcity == item.name) {
                baseViewHolder.getView<LinearLayout>(R.id.ll_item_deptcode).setBackgroundResource(R.drawable.shape_rf5814eff_4dp)
                baseViewHolder.getView<TextView>(R.id.tv_item_deptcode)
                    .setTextColor(ColorUtil.getColorSafe(context, com.jdpaysdk.author.R.color.blue))
            } else {
                baseViewHolder.getView<LinearLayout>(R.id.ll_item_deptcode).setBackgroundResource(R.drawable.shape_rfaf7f7_4dp)
                baseViewHolder.getView<TextView>(R.id.tv_item_deptcode)
                    .setTextColor(ColorUtil.getColorSafe(context, R.color.cl_4c4d4f))
            }
        }
        baseViewHolder.getView<TextView>(R.id.tv_item_deptcode).text = item.name
    }

}
