/*
 * Shows a station screen listing trains for the located station, fed by
 * TrainStationScreenViewModel's LiveData. The view model owns the query state (requestTag,
 * pageIndex, locationStation), and every user action here changes one of these and then calls
 * refresh. The search box uses the in-layout keyboardView instead of the system soft keyboard.
 * Scrolling, pausing and loading all hide that keyboard. A station picker started for a result
 * sets a new location and reloads the list.
 */
package cn.ralledor.phone.train.train2021.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbVmActivity
import cn.ralledor.phone.app.util.KeyboardUtils
import cn.ralledor.phone.databinding.ActivityTrainStationScreenBinding
import cn.ralledor.phone.train.train2021.adapter.TrainStationScreenAdapter
import cn.ralledor.phone.train.train2021.viewModel.TrainStationScreenViewModel
import com.ta.TaInject

class TrainStationScreenActivity : BaseDbVmActivity<ActivityTrainStationScreenBinding, TrainStationScreenViewModel>(TrainStationScreenViewModel :: class.java) {
    /**
     * Request code for the station picker; onActivityResult acts only on results that carry this
     * code.
     */
    private val CODE_TRAIN_START = 40
    /**
     * Built on first use with the list stations holds at that moment; the stations observer only
     * calls notifyDataSetChanged, so later data reaches the adapter without a new list being
     * passed in.
     */
    private val stationAdapter: TrainStationScreenAdapter by lazy {
        TrainStationScreenAdapter(
            R.layout.train_item_station_screen, viewModel.stations.value
        )
    }

    @TaInject
    private var tv_depart: TextView? = null

    @TaInject
    private var tv_arrive: TextView? = null

    @TaInject
    private var tv_locate_site: TextView? = null
    /**
     * setupViews attaches the observers and listeners before locateAndLoad starts the first load.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_station_screen)
        title = "车站大屏"
        listenToClicks(R.id.tv_select_sources_depart, R.id.tv_select_sources_arrive)
        setupViews()
        viewModel.locateAndLoad()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        binding.rvStations.adapter = stationAdapter
        viewModel.stations.observe(this) {
            stationAdapter.notifyDataSetChanged()
            // An empty list shows layoutEmpty in place of rows.
            if (it.isEmpty()) {
                binding.layoutEmpty.visibility = View.VISIBLE
            } else {
                binding.layoutEmpty.visibility = View.GONE
            }
        }
        // Stops focus from raising the system keyboard, so that only keyboardView takes input.
        binding.etStationSearch.showSoftInputOnFocus = false
        stationAdapter.setOnViewClickListener { data ->
            data?.let {
                // Rows whose text is the "--" placeholder are ignored; any other text is shown in
                // the default alert.
                if ("--" != it) showDefaultAlert(data)
            }
        }
        binding.etStationSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Fires on every edit, including keys typed on keyboardView, with the text untrimmed
            // and refresh(false), while the "complete" key sends trimmed text with refresh(true).
            override fun afterTextChanged(s: Editable?) {
                viewModel.requestTag = s.toString()
                viewModel.refresh(false)
            }
        })
        // Input type is set to TYPE_NULL only while the native handler processes the touch, so the
        // touch still places focus but opens no soft keyboard. The caret is then moved to the end,
        // and returning false leaves the event unconsumed.
        binding.etStationSearch.setOnTouchListener { v, event ->
            val inType = binding.etStationSearch.inputType // backup the input type
            binding.etStationSearch.setRawInputType(InputType.TYPE_NULL) // disable soft input
            binding.etStationSearch.onTouchEvent(event) // call native handler
            binding.etStationSearch.setRawInputType(inType) // restore input type
            binding.etStationSearch.setSelection(binding.etStationSearch.text.length) // 拦截长安按钮弹出系统键盘
            return@setOnTouchListener false
        }
        binding.etStationSearch.setOnClickListener {
            binding.etStationSearch.isFocusable = true
            KeyboardUtils.hideSoftInput(this)
            binding.keyboardView.show()
        }
        // Keys edit the text at the caret. For example, with "ab" and the caret at 2, "del"
        // removes "b" and leaves "a"; at position 0 "del" does nothing; any other key text is
        // inserted at the caret.
        binding.keyboardView.setOnKeyClickListener { key ->
            val editable = binding.etStationSearch.text
            val currentPostion = binding.etStationSearch.selectionStart
            if ("complete" == key) {
                if (null != key) {
                    viewModel.requestTag = editable.toString().trim()
                    viewModel.refresh(true)
                }
            } else if ("del" == key) {
                if (currentPostion == 0) return@setOnKeyClickListener
                editable.delete(currentPostion - 1, currentPostion)
            } else editable.insert(currentPostion, key)
        }
        binding.swipeRefresh.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.color_008000,
            R.color.colorPrimary,
            R.color.color_008000
        )
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh(true) }
        binding.swipeRefresh.isRefreshing = false
        // A true value shows the refresh spinner at once. A false value waits 500 ms, then
        // dismisses the progress dialog and stops the spinner.
        viewModel.loading3.observe(this) {
            if (it) {
                binding.swipeRefresh.isRefreshing = it
            } else binding.swipeRefresh.postDelayed({
                dismissProgressDialog()
                binding.swipeRefresh.isRefreshing = it
            }, 500L)
        }
        viewModel.loading.observe(this) {
            // The keyboard is hidden whenever a load starts.
            if (it) {
                binding.keyboardView.hide()
            }
        }
        viewModel.locationStation.observe(this) {
            binding.tvLocationStation.text = it
        }
        binding.rvStations.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any state other than 0 (idle), meaning dragging or settling, hides the keyboard.
                if (newState != 0) binding.keyboardView.hide()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with this request code and a non-null "stationname" extra replaces the
        // location and forces a refresh.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == CODE_TRAIN_START) {
            val stationName = data?.getStringExtra("stationname")
            if (stationName != null) {
                viewModel.locationStation.value = stationName
                viewModel.refresh(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.keyboardView.hide()
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.tv_select_sources_depart -> {
                // This branch puts the adapter in non-depart mode, sets the columns to origin
                // station, arrival time and exit gate, and queries with pageIndex "1".
                stationAdapter.setIsDepart(false)
                binding.tvDepart.setBackgroundColor(Color.TRANSPARENT)
                binding.tvArrive.setBackgroundResource(R.drawable.bg_details_statuse)
                binding.tvTitleStation.text = "始发站"
                binding.tvTitleTime.text = "到达时间"
                binding.tvTitleGate.text = "出站口"
                binding.tvArrive.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                binding.tvDepart.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                viewModel.pageIndex = "1"
                viewModel.refresh(true)
            }
            R.id.tv_select_sources_arrive -> {
                // This branch puts the adapter in depart mode, sets the columns to terminal
                // station, departure time and ticket gate, and queries with pageIndex "0".
                stationAdapter.setIsDepart(true)
                binding.tvDepart.setBackgroundResource(R.drawable.bg_details_statuse_check)
                binding.tvDepart.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                binding.tvTitleStation.text = "终点站"
                binding.tvTitleTime.text = "发车时间"
                binding.tvTitleGate.text = "检票口"
                binding.tvArrive.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                binding.tvArrive.setBackgroundColor(Color.TRANSPARENT)
                viewModel.pageIndex = "0"
                viewModel.refresh(true)
            }
            R.id.tv_locate_site -> {
                binding.keyboardView.hide()
                // The picker receives the current station text as "lastselectcity", "cityindex"
                // "2" and isShowLocation false; its choice comes back through onActivityResult.
                val intent = Intent(
                    mContext, TrainStationSearchActivity::class.java
                ).putExtra("lastselectcity", binding.tvLocationStation.text.toString()).putExtra(
                    "cityindex", "2"
                ).putExtra("isShowLocation", false)
                startActivityForResult(
                    intent, CODE_TRAIN_START
                )
            }
        }
    }

}
