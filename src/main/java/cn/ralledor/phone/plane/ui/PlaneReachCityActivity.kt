/*
 * Lets the user pick an arrival city for a flight and returns the choice to the calling screen. It
 * shows a sectioned city list with history, hot cities and a letter index, and switches to a
 * search list while the input box has text. initData2 reads the intent extras into the view model,
 * wires the views and starts the load. The loadFinished observer then builds the side index before
 * the station adapter, because the adapter takes the positions that buildIndexBar fills. Every
 * pick, from the list, history, hot grid or search results, goes through selectCity.
 */
package cn.ralledor.phone.plane.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.GridView
import android.widget.SimpleAdapter
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.PlaneDepartArea
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.CirclePopup
import cn.ralledor.phone.app.util.CommonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.app.view.SpacesItemDecoration
import cn.ralledor.phone.app.view.temptyview.TViewUtil
import cn.ralledor.phone.databinding.ActivityPlaneReachCityBinding
import cn.ralledor.phone.plane.adapter.PlaneHistoryAdapter
import cn.ralledor.phone.plane.adapter.PlaneHotAdapter
import cn.ralledor.phone.plane.adapter.PlaneSearchAdapter
import cn.ralledor.phone.plane.adapter.PlaneStation
import cn.ralledor.phone.plane.adapter.PlaneStationAdapter
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean
import cn.ralledor.phone.plane.bean.PlaneCitiesSiteBean
import cn.ralledor.phone.plane.viewModel.PlaneReachCityViewModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 机票 选择到达地
 */
class PlaneReachCityActivity : BaseDbVmActivity<ActivityPlaneReachCityBinding, PlaneReachCityViewModel>(PlaneReachCityViewModel::class.java), TextWatcher, PlaneStation, PlaneSearchAdapter.PlaneSeachClick {

    /**
     * Popup showing the letter under the finger while the side index is dragged; lazy, so it is
     * only created on first touch.
     */
    private val popWindowManager: CirclePopup by lazy { CirclePopup.getInstance(this) }
    private var mHistoryAdapter: PlaneHistoryAdapter? = null
    private var mHotCityAdapter: PlaneHotAdapter? = null
    private var flexboxLayoutManager: FlexboxLayoutManager? = null
    private var mStationAdapter: PlaneStationAdapter? = null//分组
    private var inputMethodManager: InputMethodManager? = null

    /**
     * One search adapter is reused for every query; only its data and highlight word change.
     */
    private val mSearchAdapter: PlaneSearchAdapter by lazy { PlaneSearchAdapter(mContext) }

    /**
     * Extras must reach the view model before loadData runs, since curCity feeds the history and
     * hot adapters built later.
     */
    override fun initData2(bundle: Bundle?) {
        setContentView(R.layout.activity_plane_reach_city)
        setTitleBarDrawables("选择到达地", R.drawable.ic_nav_phone_mall, 0)
        initViews20()
        viewModel.loadData()
        initSearchList()
    }

    override fun locationCity(
        view: View?,
        view1: View?,
        view2: RecyclerView?,
    ) {

    }

    /**
     * Search-result taps arrive here through PlaneSeachClick and share the same return path as
     * list taps.
     */
    override fun clickOneStart(planeDepartArea: PlaneDepartArea) {
        selectCity(planeDepartArea)
    }

    // 返回所选城市并记入历史
    private fun selectCity(area: PlaneDepartArea?) {
        // Null arrives when a get(position) on a null history or hot list yields nothing, so the
        // tap is ignored.
        if (area == null) return
        val planeArrive = PlaneCitiesInfoBean(area)
        val intent = Intent()
        // The caller reads the chosen city from the "arriveinfo" extra; the result is set before
        // finish so it is delivered.
        intent.putExtra("arriveinfo", planeArrive)
        setResult(RESULT_OK, intent)
        viewModel.saveHistoryCity(planeArrive)
        finish()
    }

    override fun onInitData() {
        // Each emission rebuilds the side index first, because it fills letterPositions and
        // offsetList, which initStationAdapter hands to the adapter.
        viewModel.loadFinished.observe(this) {
            buildIndexBar()
            initStationAdapter()
        }

        // A null list shows the empty view and clears the results; a non-null list, even an empty
        // one, just replaces the data.
        viewModel.searchResults.observe(this) { list: List<PlaneCitiesSiteBean>? ->
            if (list != null) {
                mSearchAdapter.setData(list)
                mSearchAdapter.notifyDataSetChanged()
            } else {
                showEmptyView()
                mSearchAdapter.setData(null)
                mSearchAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The history adapter is built once with curCity; later calls only refresh its list and rebind
     * it to the given view.
     */
    override fun historyCityData(view: RecyclerView?) {
        if (mHistoryAdapter == null) {
            // A curCity that StringUtils reports as empty is normalised to "" before being given
            // to the adapter.
            viewModel.curCity =
                if (StringUtils.isNotEmpty(viewModel.curCity)) viewModel.curCity else ""
            mHistoryAdapter = PlaneHistoryAdapter(viewModel.curCity)
        }
        mHistoryAdapter?.setList(viewModel.historyCities.value)
        flexboxLayoutManager = FlexboxLayoutManager(mContext)
        flexboxLayoutManager?.setFlexDirection(FlexDirection.ROW)
        view?.layoutManager = flexboxLayoutManager
        // Checking the count keeps repeated binds from stacking another 5dp spacing decoration
        // each time.
        if (view != null && view.itemDecorationCount == 0) view.addItemDecoration(SpacesItemDecoration(CommonUtils.dpToPxInt(mContext, 5)))
        view?.adapter = mHistoryAdapter
        // The position indexes the current historyCities value, so the tapped chip and the
        // returned city come from the same list.
        mHistoryAdapter?.setOnItemClickListener { _, _, position ->
            selectCity(viewModel.historyCities.value?.get(position))
        }

    }

    /**
     * Same pattern as history: the adapter is created once with curCity, and the data and click
     * handler are reapplied on every call.
     */
    override fun hotCity(view: GridView?) {
        if (mHotCityAdapter == null) {
            mHotCityAdapter = PlaneHotAdapter(mContext, viewModel.curCity)
        }
        mHotCityAdapter?.setData(viewModel.hotCities.value)
        view?.adapter = mHotCityAdapter
        view?.setOnItemClickListener { _, _, position, _ ->
            selectCity(viewModel.hotCities.value?.get(position))
        }

    }

    /**
     * Fills a grid with one cell per section title, mapping each title through the "ItemText" key
     * into R.id.textview.
     */
    override fun letterIndex(view: GridView?) {
        val items: MutableList<HashMap<String, String>> =
            java.util.ArrayList<java.util.HashMap<String, String>>()
        for (index in viewModel.sectionList.indices) {
            val hashMap: HashMap<String, String> = HashMap()
            hashMap["ItemText"] = viewModel.sectionList[index]
            items.add(hashMap)
        }

        val mStations =
            SimpleAdapter(mContext, items, R.layout.item_gridview_plane_station, arrayOf("ItemText"), intArrayOf(R.id.textview))

        view?.adapter = mStations
        view?.setOnItemClickListener { _, _, position, _ ->
            val integer = viewModel.letterPositions[viewModel.sectionList[position]]
            binding.cityListView.setSelection(integer ?: 0)
        }
    }

    /**
     * 初始化 所有城市列表
     */
    private fun initStationAdapter() {
        // The keyboard service is only fetched here, so before the first load finishes the clear
        // button cannot hide the keyboard.
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The first call creates the adapter and its pinned header. Later calls only swap in the
        // new lists, and viewModel.initialized is passed only at creation.
        if (mStationAdapter == null) {
            mStationAdapter =
                PlaneStationAdapter(mContext, viewModel.letterCities.value, viewModel.cityMap, viewModel.letters, viewModel.offsetList, viewModel.initialized)
            mStationAdapter?.setPlaneStationInterface(this)
            mStationAdapter?.setHistories(viewModel.historyCities.value)
            binding.cityListView.setAdapter(mStationAdapter)
            binding.cityListView.setOnScrollListener(mStationAdapter)
            binding.cityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_plane_city_section, binding.cityListView, false))
        } else {
            mStationAdapter?.setLists(viewModel.letterCities.value, viewModel.cityMap, viewModel.letters, viewModel.offsetList)
            mStationAdapter?.setHistories(viewModel.historyCities.value)
            mStationAdapter?.notifyDataSetChanged()
        }
        binding.cityIndexBar.visibility = View.GONE
    }

    //创建 label 集合 关联ListView index
    @SuppressLint("ClickableViewAccessibility")
    private fun buildIndexBar() {
        // Cleared first so that a repeated load does not append a second set of labels.
        binding.contentLayout.removeAllViews()//清除contentLayout所有子控件
        var pos = 0
        // Label per section: index 0 is blank, 1 is "历史" (hidden when there is no history), 2 is
        // "热门", 3 is hidden, and every later one shows its letter.
        for (i in viewModel.letters.indices) {
            if (i >= 0) {
                val textView = TextView(this)
                if (i == 0) {
                    textView.text = ""
                } else if (i == 1) {
                    if (viewModel.historyCities.value?.size ?: 0 <= 0) {
                        textView.visibility = View.GONE
                    }
                    textView.text = "历史"
                } else if (i == 2) {
                    textView.text = "热门"
                } else if (i == 3) {
                    textView.visibility = View.GONE
                } else {
                    textView.text = viewModel.letters[i]
                }
                textView.setTextColor(ColorUtil.getColorSafe(this, R.color.color_333))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                textView.gravity = Gravity.CENTER
                textView.isFocusable = true
                textView.requestFocus()
                textView.didTouchFocusSelect()
                binding.contentLayout.addView(textView)
            }

            // Each section key maps to the running list position where it starts, and pos then
            // advances by that section's city count.
            viewModel.letterPositions[viewModel.letters[i]] = pos
            viewModel.offsetList.add(pos)
            pos += viewModel.cityMap[viewModel.letters[i]]?.size ?: 0
            // A pos landing on 0–3 is bumped by one. For example, sizes 1 then 2 give the first
            // key 0 and pos 1, bumped to 2; the second key gets 2 and pos reaches 4 with no bump.
            if (pos == 0 || pos == 1 || pos == 2 || pos == 3) pos++
        }

        // Returning true consumes every event, so move events keep arriving while the finger
        // slides along the index.
        binding.contentLayout.setOnTouchListener { v: View?, event: MotionEvent ->
            val y: Float = event.y

            for (i in 0 until binding.contentLayout.childCount) {
                val itemView = binding.contentLayout.getChildAt(i)
                // Picks the child whose top-to-bottom span contains the touch y shifted by 3px;
                // the loop stops at the first match.
                if (itemView.getY() < (y + 3) && (y + 3) < itemView.bottom) {
                    val textView = binding.contentLayout.getChildAt(i) as TextView
                    val letter = textView.getText().toString()

                    // The popup shows a one-character form of the multi-character labels.
                    var newV: String = letter
                    if (letter == "历史") {
                        newV = "历"
                    } else if (letter == "定位") {
                        newV = "定"
                    } else if (letter == "热门") {
                        newV = "热"
                    }

                    popWindowManager.showPopup(binding.contentLayout, newV)

                    // Maps the visible label to the key stored in letterPositions, e.g. "热门"
                    // becomes "热门城市"; single letters are used unchanged.
                    var pos = letter

                    if (letter == "历史") {
                        pos = "历史搜索"
                    } else if (letter == "定位") {
                        pos = "我的位置"
                    } else if (letter == "热门") {
                        pos = "热门城市"
                    }
                    binding.cityListView.setSelection(viewModel.letterPositions[pos] ?: 0)
                    break
                }
            }
            // The popup stays up during the drag and is dismissed only when the finger lifts.
            if (event.action == MotionEvent.ACTION_UP) {
                popWindowManager.dismiss()
            }
            true
        }
    }

    private fun initViews20() {
        // String templates turn a missing extra into the text "null" rather than a Kotlin null.
        viewModel.departCode = "${intent.getStringExtra("departcode")}"
        viewModel.arriveCode = "${intent.getStringExtra("type")}"
        viewModel.curCity = "${intent.getStringExtra("lastselectcity")}"

        binding.searchInput.addTextChangedListener(this)
        binding.clearImage.setOnClickListener(this)
        // The empty view is set and then cleared, so the city list ends with no empty view and the
        // empty layout stays hidden.
        binding.cityListView.setEmptyView(binding.emptyLayout.emptyContent)
        binding.emptyLayout.emptyContent.visibility = View.GONE
        binding.cityListView.emptyView = null
        // Positions 0 and 1 are header rows with their own click handling, so only later rows are
        // treated as cities.
        binding.cityListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (position == 0 || position == 1) {
                return@OnItemClickListener
            } else {
                selectCity(mStationAdapter?.getItem(position))
            }
        }
    }

    /**
     * The results list is vertical, and its item taps call back into clickOneStart through
     * setStartClick.
     */
    private fun initSearchList() {
        binding.cityRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.cityRecycler.adapter = mSearchAdapter
        mSearchAdapter.setStartClick(this)

    }

    /**
     * The "no city" message is bound onto the results RecyclerView itself, with no icon and a
     * white background.
     */
    private fun showEmptyView() {
        TViewUtil.EmptyViewBuilder.getInstance(mContext).setEmptyText(R.string.no_fancheng_bcity).setShowIcon(false).setShowText(true)
            .setBgColor(ColorUtil.getColorSafe(mContext, com.jdpaysdk.author.R.color.white)).bindView(binding.cityRecycler)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Empty text restores the browsing view. Any other text shows the results, starts a search and
     * sets the highlight word; the clear button is shown here but never hidden.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s)) {
            binding.searchContainer.visibility = View.VISIBLE
            binding.cityRecycler.visibility = View.GONE
        } else {
            binding.clearImage.visibility = View.VISIBLE
            binding.searchContainer.visibility = View.GONE
            binding.cityRecycler.visibility = View.VISIBLE
            viewModel.searchCities(s.toString())
            mSearchAdapter.setSearchWord(s.toString())
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Clearing the text also fires onTextChanged with empty input. The containers are then reset
     * and an empty search is run so the results list is refreshed.
     */
    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.clearImage -> {
                if (!TextUtils.isEmpty(binding.searchInput.text.toString())) {
                    binding.searchInput.setText("")
                    if (inputMethodManager != null) inputMethodManager?.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
                }
                binding.searchContainer.visibility = View.VISIBLE
                binding.cityRecycler.visibility = View.GONE
                viewModel.searchCities("")
            }
        }
    }

}
