/*
 * Compound view for choosing seats on one leg: it turns a list of seat letters into a grid of
 * labels, lets the adapter track the passengers' picks and shows how many are picked. The adapter
 * is built over chooseseatslist and shares it by reference, so setChooseSeatData refills that same
 * list in place and then notifies the adapter. Adapter callbacks copy the picks into
 * submitChooseSeatsList, refresh the count and call mListener. Callers supply letters with
 * initData(list) and the passenger number with setPassengerCount, then use choiceCheckOk and
 * getChooseSeatString at submit time.
 */
package cn.ralledor.phone.transfer.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.util.CommonUtils
import cn.ralledor.phone.train.train2021.adapter.ChooseSeatsAdapter

class TransferForChooseSeatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {


    private lateinit var mSeatTopInfo: View
    private lateinit var mSeatRecycleView: RecyclerView
    private lateinit var mSeatLeftTitle: TextView
    private lateinit var mSeatLeftSeatInfo: TextView
    private lateinit var mSeatRightNoSupport: View
    private lateinit var mSeatRightSupport: View
    private lateinit var mSeatRightNowCount: TextView
    private lateinit var mSeatRightAllCount: TextView
    private val seatList= mutableListOf<String>()
    /**
     * Assigning pCount directly skips the grid rebuild and pick reset that setPassengerCount
     * performs.
     */
    var pCount = 0  //选座人数
    var isSupportChoiceSeat= true
    private val chooseseatslist = mutableListOf<String>()
    private val chooseSeatsAdapter: ChooseSeatsAdapter by lazy {
        ChooseSeatsAdapter(context, chooseseatslist)
    }

    val submitChooseSeatsList = mutableListOf<String>()

    /**
     * Set through setListener; refreshChooseNum checks isInitialized, so an unset listener is
     * skipped rather than failing.
     */
    lateinit var mListener: (Int, Int) -> Unit


    init {
        inflate(context, R.layout.holder_transferfillorder_choosseseat, this)
        initView()
        // Runs while seatList is still empty, so the view starts in the no-choice state until
        // initData(list) supplies letters.
        initData()
    }


    private fun initView() {
        mSeatTopInfo = findViewById(R.id.mSeatTopInfo)
        mSeatRecycleView = findViewById(R.id.mSeatRecycleView)
        mSeatRightNoSupport = findViewById(R.id.mSeatRightNoSupport)
        mSeatRightSupport = findViewById(R.id.mSeatRightSupport)
        mSeatLeftTitle = findViewById(R.id.seat_left_title)
        mSeatLeftSeatInfo = findViewById(R.id.seat_left_seatinfo)
        mSeatRightNowCount = findViewById(R.id.mSeatRightNowCount)
        mSeatRightAllCount = findViewById(R.id.mSeatRightAllCount)

        chooseSeatsAdapter.setClick(object : ChooseSeatsAdapter.Click {
            override fun chooseSeatsClickListener(list:List<String>) {
                submitChooseSeatsList.clear()
                submitChooseSeatsList.addAll(list)
                refreshChooseNum()
            }
            override fun clearSeatsList() {
                submitChooseSeatsList.clear()
                refreshChooseNum()
            }
        })
        mSeatRecycleView.adapter = chooseSeatsAdapter
    }

    fun setTravelNum(i:Int):TransferForChooseSeatView{
        mSeatLeftTitle.text = "第"+i+"程"
        return this
    }

    fun setSeatName(name:String):TransferForChooseSeatView{
        mSeatLeftSeatInfo.text = name
        return this
    }

    @SuppressLint("SetTextI18n")
    private fun refreshChooseNum() {
        val size = submitChooseSeatsList.size
        mSeatRightNowCount.text = "$size"
        if (this::mListener.isInitialized) {
            mListener.invoke(pCount,size)
        }

    }

    fun showTopInfo(flag:Boolean) : TransferForChooseSeatView{
        mSeatTopInfo.visibility = if(flag) View.VISIBLE else View.GONE
        return this
    }

    /**
     * Builds the labels row by row: a 靠窗 cell at each end, each letter prefixed with its row
     * number, and a 过道 cell after C. For letters A,B,C,D,F and pCount 1 this gives
     * 靠窗,1A,1B,1C,过道,1D,1F,靠窗, eight cells; with two or more passengers a second row with prefix 2
     * follows, and no more rows are ever built.
     */
    private fun setChooseSeatData() {
        chooseseatslist.clear()
        if (seatList.size > 0) {
            if (pCount < 2) {
                chooseseatslist.add("靠窗")
                var i = 0
                while (i < seatList.size) {
                    chooseseatslist.add("1" + seatList[i])
                    if ("C" == seatList[i]) {
                        chooseseatslist.add("过道")
                    }
                    i++
                }
                chooseseatslist.add("靠窗")
            } else if (pCount > 1) {
                var rowNum = 0
                while (rowNum < 2) {
                    chooseseatslist.add("靠窗")
                    var i = 0
                    while (i < seatList.size) {
                        if (rowNum == 0) {
                            chooseseatslist.add("1" + seatList[i])
                        }
                        if (rowNum == 1) {
                            chooseseatslist.add("2" + seatList[i])
                        }
                        if ("C" == seatList[i]) {
                            chooseseatslist.add("过道")
                        }
                        i++
                    }
                    chooseseatslist.add("靠窗")
                    rowNum++
                }
            }
        }
        if (chooseseatslist.size > 0) {
            val params =
                mSeatRecycleView.layoutParams as LayoutParams
            // Span equals the cells in one row when seatList contains C: 5 letters give 8, 4 give
            // 7 (A,C,D,F gives 靠窗,1A,1C,过道,1D,1F,靠窗), 3 give 6. Other sizes leave the layout
            // manager and margins unchanged.
            if (seatList.size == 5) {
                mSeatRecycleView.layoutManager = GridLayoutManager(context, 8)
            } else if (seatList.size == 4) {
                params.setMargins(
                    CommonUtils.dpToPxInt(
                        context,
                        25
                    ), CommonUtils.dpToPxInt(
                        context, 15
                    ), CommonUtils.dpToPxInt(
                        context, 10
                    ), 0
                )
                mSeatRecycleView.layoutParams = params
                mSeatRecycleView.layoutManager = GridLayoutManager(context, 7)
            } else if (seatList.size == 3) {
                params.setMargins(
                    CommonUtils.dpToPxInt(
                        context,
                        45
                    ), CommonUtils.dpToPxInt(
                        context, 15
                    ), CommonUtils.dpToPxInt(
                        context, 29
                    ), 0
                )
                mSeatRecycleView.layoutParams = params
                mSeatRecycleView.layoutManager = GridLayoutManager(context, 6)
            }
        }
        chooseSeatsAdapter.notifyDataSetChanged()
    }


    /**
     * 检查选座
     */
    fun choiceCheckOk(): Boolean {
        // Fails only when choosing is supported, some seats are picked and the count differs from
        // pCount; picking none passes. With pCount 3 and one pick, the message passed to
        // reportEvent reads 还有2位乘客没有选座.
        if (isSupportChoiceSeat && submitChooseSeatsList.size != 0 && submitChooseSeatsList.size != pCount) {
            MyApplication.reportEvent("还有" + (pCount - submitChooseSeatsList.size) + "位乘客没有选座")
            return false
        }
        return true
    }





    fun getChooseSeatString(): String{
        val sb = StringBuilder()
        // Labels are joined with no separator, e.g. 1A and 2C give 1A2C.
        for (seat in submitChooseSeatsList) {
            sb.append(seat)
        }
        return sb.toString()
    }


    private fun initData() {
        // Recomputed from seatList on each call, overriding any value a caller assigned to
        // isSupportChoiceSeat.
        isSupportChoiceSeat = if(seatList.size>0) true else false
        if (isSupportChoiceSeat) {
            mSeatRecycleView.visibility = View.VISIBLE
            mSeatRightSupport.visibility = View.VISIBLE
            mSeatRightNoSupport.visibility = View.GONE
            setChooseSeatData()
        } else {
            mSeatRecycleView.visibility = View.GONE
            mSeatRightSupport.visibility = View.GONE
            mSeatRightNoSupport.visibility = View.VISIBLE
        }
    }

    fun initData(list:ArrayList<String>?){
        seatList.clear()
        // A null list leaves seatList empty, which switches the view to the no-choice state.
        list?.let{
            seatList.addAll(it)
        }
        initData()
    }

    fun setListener(listener: (Int, Int) -> Unit){
        mListener = listener
    }

    fun setPassengerCount(pCount:Int){
        // Passing the current count does nothing, so existing picks survive; a new count clears
        // the picks and rebuilds the grid.
        if(pCount!=this.pCount){
            this.pCount = pCount
            submitChooseSeatsList.clear()
            chooseSeatsAdapter.setPassengersSize(pCount)
            setChooseSeatData()
            mSeatRightAllCount.text = pCount.toString()
        }
    }

}
