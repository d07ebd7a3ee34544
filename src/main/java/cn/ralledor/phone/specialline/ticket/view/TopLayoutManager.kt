/*
 * Linear layout manager whose smooth scroll ends with the target item's start at the top of the
 * list, not at the nearest edge where it just becomes visible. smoothScrollToPosition first starts
 * the default scroll and then starts a TopSmoothScroller for the same position.
 */
package cn.ralledor.phone.specialline.ticket.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class TopLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attributeSet: AttributeSet,
        i: Int,
        j: Int
    ) : super(context, attributeSet, i, j)

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        super.smoothScrollToPosition(recyclerView, state, position)
        // recyclerView must not be null here or the non-null assertion throws.
        val topSmoothScroller = TopSmoothScroller(recyclerView!!.context)
        topSmoothScroller.targetPosition = position
        // Starting this scroller stops the one the super call began, so only the top-aligning
        // scroll runs.
        startSmoothScroll(topSmoothScroller)

    }

    /**
     * Scrolls so that the target item's start lines up with the start of the list.
     */
    private class TopSmoothScroller internal constructor(context: Context?) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int, boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Ignores viewEnd and snapPreference: with the list top at 0 and the item at 300, dt
            // is -300, which moves the item up to the top.
            return boxStart - viewStart
        }
    }
}
