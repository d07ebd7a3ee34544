/*
 * Binds each flight in the list to an item_plane_list data-binding row, and switches the whole
 * list between a child layout and a normal layout. setIsChild stores the mode and rebinds every
 * row. convert reads that flag on each bind, so exactly one of the two layouts is visible per row.
 */
package cn.ralledor.phone.plane.adapter

import android.view.View
import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ItemPlaneListBinding
import cn.ralledor.phone.plane.bean.PlaneFlightListRespond
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class AirlineTicketAdapter(flightList: MutableList<PlaneFlightListRespond.FlightBean>?) :
    BaseQuickAdapter<PlaneFlightListRespond.FlightBean, BaseDataBindingHolder<ItemPlaneListBinding>>(
        R.layout.item_plane_list,
        flightList
    ) {

    /**
     * Shared by all rows. While false, rows show layoutNormal and hide layoutChild.
     */
    private var isChild = false

    init {
        addChildClickViewIds()
    }

    fun setIsChild(isChild: Boolean) {
        this.isChild = isChild
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemPlaneListBinding>,
        item: PlaneFlightListRespond.FlightBean
    ) {
        val bind = holder.dataBinding
        // A row without a dataBinding is left unbound.
        bind?.let {
            bind.setFlight(item)
            bind.layoutChild.visibility = if (isChild) View.VISIBLE else View.GONE
            bind.layoutNormal.visibility = if (!isChild) View.VISIBLE else View.GONE
            // The airline icon loads only when flightcommon exists and its icon URL is non-empty.
            // Otherwise the icon is made INVISIBLE rather than GONE, so it keeps its space and the
            // row layout does not shift.
            if (item.flightcommon != null && StringUtils.isNotEmpty(
                    item.flightcommon?.aciconurl
                )
            ) {
                bind.ivAirlineIcon.visibility = View.VISIBLE
                Glide.with(context).load(item.flightcommon?.aciconurl).into(bind.ivAirlineIcon)
            } else {
                bind.ivAirlineIcon.visibility = View.INVISIBLE
            }
        }
    }
}
