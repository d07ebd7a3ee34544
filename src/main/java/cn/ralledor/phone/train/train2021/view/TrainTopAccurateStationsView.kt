/*
 * A horizontal strip of already chosen station filters that hides itself when empty. setData
 * copies the given list and hands the copy to the adapter, so the view and the adapter share one
 * list. Tapping an item's iv_delete removes that entry from the shared list, refreshes the adapter
 * and reports the position, the removed item and the remaining list to the listener.
 */
package cn.ralledor.phone.train.train2021.view

import android.content.Context
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ralledor.phone.R
import cn.ralledor.phone.train.train2021.bean.TrainStationFilter

/**
 * <pre>
 * Desc:筛选已经选过的站
 *
 * </pre>
 */
class TrainTopAccurateStationsView : RelativeLayout {

    private var stationList: ArrayList<TrainStationFilter>? = null
    private lateinit var mTopAccurateStationRecycleView: androidx.recyclerview.widget.RecyclerView
    private var chooseAdapter: TrainTopAccurateStationAdapter? = null
    /**
     * Invoked after a deletion with the removed position, the removed item and the list that
     * remains.
     */
    var mListener: ((Int, TrainStationFilter, ArrayList<TrainStationFilter>?) -> Unit)? = null
    /**
     * @describe 用于外部添加监听
     */
    fun setListener(listener: (Int, TrainStationFilter, ArrayList<TrainStationFilter>?) -> Unit) {
        mListener = listener
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: android.util.AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: android.util.AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.top_accurate_station_choose_vew, this)
        // Failures in initView are printed and swallowed, which leaves the view inflated but
        // possibly without an adapter.
        try {
            initView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stationList = ArrayList()
    }

    private fun initData() {
        // Hidden for a null or empty list and visible otherwise; only setData calls this.
        setVisibility(if (stationList.isNullOrEmpty()) GONE else VISIBLE)
    }

    /**
     * @describe 初始化页面
     * 初始化位置页面的recycleview
     */
    private fun initView() {
        mTopAccurateStationRecycleView = findViewById(R.id.top_accurate_station_recycle_view)
        mTopAccurateStationRecycleView.setLayoutManager(
            LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            ))
        stationList = ArrayList()
        chooseAdapter = TrainTopAccurateStationAdapter(stationList!!)
        chooseAdapter?.addChildClickViewIds(R.id.iv_delete)

        // The position comes from the adapter, whose data is stationList after setData, so
        // removeAt hits the same entry that was tapped.
        chooseAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val trainStationFilter = adapter.getItem(position) as TrainStationFilter

            stationList?.removeAt(position)

            adapter.notifyDataSetChanged()
            mListener?.invoke(position, trainStationFilter, stationList)
        }

        mTopAccurateStationRecycleView.setAdapter(chooseAdapter)
    }


    /**
     * Copies the input so deletions never touch the caller's list; a null input gives an empty,
     * hidden strip.
     */
    fun setData(list: List<TrainStationFilter>?) {
        stationList = java.util.ArrayList()
        if (list != null) {
            stationList?.addAll(list)
        }

        chooseAdapter?.run {
            setNewInstance(stationList)
        }
        initData()
    }

}
