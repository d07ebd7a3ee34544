/*
 * Lets the user pick a flight departure city or airport and hands the choice back to the calling
 * screen. The view model loads the city data. When `dataReady` fires, `buildLetterTabs` fills
 * `letterIndex` and `positions`, then `setupStationAdapter` gives them to the grouped list
 * adapter. That adapter calls back into `locationCity`, `historyCityData`, `hotCity` and
 * `letterIndex` to fill its header sections. Typing swaps the grouped list for a search list fed
 * by `searchResults`. Every pick path ends in `finishWithArea`, which returns the area, records it
 * as a recent city and closes the screen.
 */
package cn.ralledor.phone.plane.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.GridView
import android.widget.SimpleAdapter
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import amap.MapUtils

import cn.ralledor.phone.R
import cn.ralledor.phone.app.bean.PlaneDepartArea
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.CirclePopup
import cn.ralledor.phone.app.util.CommonUtils
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.app.view.SpacesItemDecoration
import cn.ralledor.phone.app.view.temptyview.TViewUtil
import cn.ralledor.phone.databinding.ActivityPlaneDepartCityBinding
import cn.ralledor.phone.plane.adapter.PlaneHistoryAdapter
import cn.ralledor.phone.plane.adapter.PlaneHotAdapter
import cn.ralledor.phone.plane.adapter.PlaneMyLocationAdapter
import cn.ralledor.phone.plane.adapter.PlaneSearchAdapter
import cn.ralledor.phone.plane.adapter.PlaneStation
import cn.ralledor.phone.plane.adapter.PlaneStationAdapter
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean
import cn.ralledor.phone.plane.bean.PlaneCitiesSiteBean
import cn.ralledor.phone.plane.viewModel.PlaneDepartCityViewModel

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Acts as the search box's TextWatcher, the station adapter's section callback and the search
 * adapter's click target.
 */
class PlaneDepartCityActivity : BaseDbVmActivity<ActivityPlaneDepartCityBinding, PlaneDepartCityViewModel>(PlaneDepartCityViewModel::class.java), TextWatcher, PlaneStation, PlaneSearchAdapter.PlaneSeachClick {

    /**
     * Built on the first `dataReady` and refreshed in place on later ones, so the list keeps its
     * scroll listener and pinned header.
     */
    private var mStationAdapter: PlaneStationAdapter? = null
    /**
     * Bubble that shows the short label of the index entry under the finger.
     */
    private val popWindowManager by lazy { CirclePopup.getInstance(this) }
    private val mSearchAdapter by lazy { PlaneSearchAdapter(mContext) }
    private val mLocationAdapter by lazy { PlaneMyLocationAdapter() }
    /**
     * Assigned only in `setupStationAdapter`, so until city data arrives the clear button cannot
     * hide the keyboard.
     */
    private var inputMethodManager: InputMethodManager? = null
    private var mHistoryAdapter: PlaneHistoryAdapter? = null
    private var mHotCityAdapter: PlaneHotAdapter? = null
    private var flexboxLayoutManager: FlexboxLayoutManager? = null

    /**
     * A null area is ignored and the screen stays open. Otherwise the result is set under the key
     * "departinfo" and saved as a recent city before `finish`.
     */
    private fun finishWithArea(area: PlaneDepartArea?) {
        if (area == null) return
        val departInfo = PlaneCitiesInfoBean(area)
        val intent = Intent()
        intent.putExtra("departinfo", departInfo)
        setResult(RESULT_OK, intent)
        viewModel.saveRecentCity(departInfo)
        finish()
    }

    /**
     * Passes the view model's grouped lists, letters and section start rows to the list adapter,
     * creating the adapter the first time and updating its lists afterwards.
     */
    private fun setupStationAdapter() {
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (mStationAdapter == null) {
            mStationAdapter =
                PlaneStationAdapter(
                    mContext,
                    viewModel.letterAreas.value,
                    viewModel.areasByLetter,
                    viewModel.letters,
                    viewModel.positions,
                    viewModel.loaded
                ).apply {
                    setPlaneStationInterface(this@PlaneDepartCityActivity)
                }
            // Recent areas are not constructor arguments, so they are set separately on both the
            // create and refresh paths.
            mStationAdapter?.setHistories(viewModel.recentAreas.value)
            binding.cityListView.adapter = mStationAdapter
            // The adapter also receives scroll events, alongside the pinned header view set next.
            binding.cityListView.setOnScrollListener(mStationAdapter)
            binding.cityListView.setPinnedHeaderView(
                LayoutInflater.from(this)
                    .inflate(R.layout.m_car_item_head, binding.cityListView, false)
            )
        } else {
            mStationAdapter?.setLists(
                viewModel.letterAreas.value,
                viewModel.areasByLetter,
                viewModel.letters,
                viewModel.positions
            )
            mStationAdapter?.setHistories(viewModel.recentAreas.value)
            mStationAdapter?.notifyDataSetChanged()
        }
        // The index bar stays hidden because the letter column built in `buildLetterTabs` is used
        // instead.
        binding.cityIndexBar.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun buildLetterTabs() {
        binding.contentLayout.removeAllViews()
        var i = 0
        var start = 0
        while (i < viewModel.letters.size) {
            if (i >= 0) {
                val textView = TextView(this)
                // The first four entries are fixed sections. Entry 0 is location, labelled only
                // when a city is known. Entry 1 is history, hidden when there are no recent areas.
                // Entry 2 is hot cities. Entry 3 is always hidden. Later entries show their
                // letter.
                when (i) {
                    0 -> if (viewModel.loaded) {
                        textView.text = "定位"
                    }

                    1 -> {
                        if ((viewModel.recentAreas.value?.size ?: 0) <= 0) {
                            textView.visibility = View.GONE
                        }
                        textView.text = "历史"
                    }

                    2 -> textView.text = "热门"
                    3 -> textView.visibility = View.GONE
                    else -> textView.text = viewModel.letters[i]
                }
                textView.setTextColor(ColorUtil.getColorSafe(this, R.color.bg_ff666666))
                textView.textSize = 12f
                textView.gravity = Gravity.CENTER
                textView.isFocusable = true
                textView.requestFocus()
                textView.didTouchFocusSelect()
                binding.contentLayout.addView(textView)
            }
            // `start` is the list row where this entry's section begins. It is stored under the
            // entry in `letterIndex` and appended to `positions`.
            val letterStart = start
            viewModel.letterIndex[viewModel.letters[i]] = letterStart
            viewModel.positions.add(letterStart)
            start += viewModel.areasByLetter[viewModel.letters[i]]?.size ?: 0
            // Keeps each of the first sections at least one row tall. If they hold no areas,
            // `start` goes 0→1→2→3→4, so they take rows 0–3 and the next letter begins at row 4.
            if (start == 0 || start == 1 || start == 2 || start == 3) {
                start++
            }
            i++
        }
        // Finds the label whose vertical span contains the touch y (offset by 3), shows its short
        // form in the bubble and jumps the list to that section.
        binding.contentLayout.setOnTouchListener { _, event ->
            val y: Float = event.y
            for (i in 0 until binding.contentLayout.childCount) {
                val child: View = binding.contentLayout.getChildAt(i) as View
                if (child.y < y + 3 && y + 3 < child.bottom) {
                    val child = binding.contentLayout.getChildAt(i) as TextView
                    val tabName = child.text.toString()
                    val btnName = when (tabName) {
                        "定位" -> "定"
                        "历史" -> "历"
                        "热门" -> "热"
                        else -> tabName
                    }
                    popWindowManager.showPopup(
                        binding.contentLayout,
                        btnName
                    )
                    // `letterIndex` is keyed by the entries of `letters`, so the tab labels are
                    // mapped to section keys. An unknown key jumps to row 0.
                    when (tabName) {
                        "定位" -> "我的位置"

                        "历史" -> "历史搜索"

                        "热门" -> "热门城市"

                        else -> tabName
                    }.let {
                        binding.cityListView.setSelection(viewModel.letterIndex[it] ?: 0)
                    }
                    break
                }
            }
            // The bubble stays up through a drag and closes only on finger up.
            if (event.action == MotionEvent.ACTION_UP) {
                popWindowManager.dismiss()
            }
            // Consumes every event so the column keeps getting move events while the finger
            // slides.
            true
        }
    }

    private fun loadCities() {
        viewModel.loadData()
    }

    private fun setupSearchList() {
        binding.cityRecycler.run {
            layoutManager = LinearLayoutManager(this@PlaneDepartCityActivity)
            adapter = mSearchAdapter
            mSearchAdapter.setStartClick(this@PlaneDepartCityActivity)
        }
    }

    private fun setupInputAndLocation() {
        // The caller's last selected city. It is later passed to the history and hot adapters.
        viewModel.cityName = "${intent.getStringExtra("lastselectcity")}"
        binding.searchInput.addTextChangedListener(this)
        binding.clearImage.setOnClickListener(this)
        binding.cityListView.emptyView = binding.emptyLayout.emptyContent
        binding.emptyLayout.emptyContent.visibility = View.GONE
        binding.cityListView.emptyView = null
        // Rows 0 and 1 are ignored here; their own views handle picks in those sections.
        binding.cityListView.setOnItemClickListener { _, _, i, _ ->
            if (i != 0 && i != 1) {
                finishWithArea(mStationAdapter?.getItem(i))
            }
        }
        // When a current city is known, `loaded` enables the location tab, the coordinate text and
        // city are stored, and the site details for the location section are requested.
        if (MapUtils.hasCity()) {
            viewModel.loaded = true
            viewModel.departDate = MapUtils.getLngLatText()
            viewModel.cityCode = MapUtils.getCurrentCity()
            viewModel.loadSiteDetail()
        }
    }

    /**
     * Shows a no-result message without an icon over the search list.
     */
    private fun showEmptyView() {
        TViewUtil.EmptyViewBuilder.getInstance(mContext)
            .setEmptyText(R.string.text_notify_non_result)
            .setShowIcon(false)
            .setShowText(true)
            .setBgColor(ColorUtil.getColorSafe(mContext, com.jdpaysdk.author.R.color.white))
            .bindView(binding.cityRecycler)
    }

    override fun onInitData() {
        // The tabs are built first so that `positions` is filled before `setupStationAdapter`
        // passes it to the adapter.
        viewModel.dataReady.observe(this) {
            buildLetterTabs()
            setupStationAdapter()
        }

        // A null result shows the empty message and clears the search list instead of keeping
        // stale matches.
        viewModel.searchResults.observe(this) { citiesInfoBeans ->
            if (citiesInfoBeans != null) {
                mSearchAdapter.setData(citiesInfoBeans)
                mSearchAdapter.notifyDataSetChanged()
            } else {
                showEmptyView()
                mSearchAdapter.setData(null)
                mSearchAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_plane_depart_city)
        setTitleBarDrawables("选择出发地", R.mipmap.ic_s_back, 0)

        // Input and location state are set before `loadCities`, so `cityName` and `loaded` are in
        // place when `dataReady` builds the tabs.
        setupInputAndLocation()
        loadCities()
        setupSearchList()
    }

    override fun clickOneStart(planeDepartArea: PlaneDepartArea) {
        finishWithArea(planeDepartArea)
    }

    /**
     * Called by the station adapter whenever the history section binds. The adapter is reused,
     * while the list and layout manager are reset on each call.
     */
    override fun historyCityData(historyCityView: RecyclerView?) {
        if (mHistoryAdapter == null) {
            viewModel.cityName = if (StringUtils.isNotEmpty(viewModel.cityName)) viewModel.cityName else ""
            mHistoryAdapter = PlaneHistoryAdapter(viewModel.cityName)
        }
        mHistoryAdapter?.setList(viewModel.recentAreas.value)
        flexboxLayoutManager = FlexboxLayoutManager(mContext)
        flexboxLayoutManager?.flexDirection = FlexDirection.ROW
        historyCityView?.layoutManager = flexboxLayoutManager
        // The spacing decoration is added only when none exists, so rebinding does not stack the
        // gaps.
        if (historyCityView != null && historyCityView.itemDecorationCount == 0) {
            historyCityView.addItemDecoration(
                SpacesItemDecoration(
                    CommonUtils.dpToPxInt(
                        mContext,
                        5
                    )
                )
            )
        }
        historyCityView?.adapter = mHistoryAdapter
        // The position indexes the recent list read at click time, which is the same list given to
        // `setList`.
        mHistoryAdapter?.setOnItemClickListener { adapter, _, position ->
            val departInfos = viewModel.recentAreas.value
            finishWithArea(departInfos?.get(position))
        }

    }

    /**
     * Fills the hot-city grid. `gridView` must not be null here, and the adapter keeps the
     * caller's city from its first creation.
     */
    override fun hotCity(gridView: GridView?) {
        if (mHotCityAdapter == null) {
            mHotCityAdapter = PlaneHotAdapter(mContext, viewModel.cityName)
        }
        mHotCityAdapter?.setData(viewModel.hotAreas.value)
        gridView!!.adapter = mHotCityAdapter
        gridView.setOnItemClickListener { _, _, position, _ ->
            val hotCity = viewModel.hotAreas.value
            finishWithArea(hotCity?.get(position))
        }
    }

    /**
     * Builds a grid of `indexTitles`. Tapping an entry jumps to that title's section row, or row 0
     * when the title has no entry in `letterIndex`.
     */
    override fun letterIndex(indexView: GridView?) {
        val lstImageItem: MutableList<Map<String, Any>> = ArrayList()
        for (i in 0 until viewModel.indexTitles.size) {
            val map: MutableMap<String, Any> = HashMap()
            map["ItemText"] = viewModel.indexTitles[i]
            lstImageItem.add(map)
        }
        val saImageItem = SimpleAdapter(
            mContext,
            lstImageItem,
            R.layout.view_grid,
            arrayOf("ItemText"),
            intArrayOf(R.id.grid_name)
        )
        indexView?.adapter = saImageItem
        indexView?.setOnItemClickListener { _, _, position, _ ->
            val index = viewModel.letterIndex[viewModel.indexTitles[position]]
            binding.cityListView.setSelection(index ?: 0)
        }
    }

    override fun locationCity(
        noSiteView: View?,
        cityView: View?,
        callSiteView: RecyclerView?,
    ) {

        // `cityView` must be a TextView whenever `cityCode` is set.
        if (StringUtils.isNotEmpty(viewModel.cityCode)) {
            (cityView as TextView).text = viewModel.cityCode
        }
        viewModel.selectedSite.value.let { bindLocationData(callSiteView, it) }
        // Returns the whole located site as the area, using its name as both the area name and the
        // city name.
        noSiteView?.setOnClickListener {
            val departSite = viewModel.selectedSite.value
            if (departSite != null) {
                val areaName = departSite.name
                finishWithArea(
                    PlaneDepartArea(
                        departSite.type,
                        areaName,
                        departSite.code,
                        areaName
                    )
                )
            }
        }
    }

    /**
     * Shows the located site's airports in a non-scrolling list inside the outer list. Nothing is
     * bound until both the site and the view exist.
     */
    private fun bindLocationData(
        callSiteView: RecyclerView?,
        departSite: PlaneCitiesSiteBean?,
    ) {
        if (departSite == null || callSiteView == null) return
        callSiteView.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false
        }
        callSiteView.adapter = mLocationAdapter
        mLocationAdapter.setData(departSite.airports)
        mLocationAdapter.setShowCount(departSite.size)
        // The callback index selects from the same `airports` list given to the adapter.
        mLocationAdapter.setLoconClick { location ->
            val airport = departSite.airports[location]
            finishWithArea(
                PlaneDepartArea(
                    airport.type,
                    airport.name,
                    airport.code,
                    airport.cityname
                )
            )
        }
        // Smooth-scrolls to the top over 200 ms. `setSelection` then runs at 230 ms, after the
        // animation ends, to land exactly on row 0.
        mLocationAdapter.setScrollToPosition {
            binding.cityListView.smoothScrollToPositionFromTop(0, 0, 200)
            binding.cityListView.postDelayed({ binding.cityListView.setSelection(0) }, 230)
        }
    }


    /**
     * Empty text brings back the grouped list. Any other text shows the search list, runs a search
     * on each keystroke and gives the word to the adapter.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s)) {
            binding.searchContainer.visibility = View.VISIBLE
            binding.cityRecycler.visibility = View.GONE
        } else {
            binding.clearImage.visibility = View.VISIBLE
            binding.searchContainer.visibility = View.GONE
            binding.cityRecycler.visibility = View.VISIBLE
            viewModel.searchCity(s.toString())
            mSearchAdapter.setSearchWord(s.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            // Clearing the text triggers `onTextChanged`, which already restores the grouped list.
            // The visibility lines and the empty search also reset the screen when the box was
            // already empty.
            R.id.clearImage -> {
                if (!TextUtils.isEmpty(binding.searchInput.text.toString())) {
                    binding.searchInput.setText("")
                    inputMethodManager?.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
                }
                binding.searchContainer.visibility = View.VISIBLE
                binding.cityRecycler.visibility = View.GONE

                viewModel.searchCity("")
            }
        }
    }

}
