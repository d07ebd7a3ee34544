/*
 * Lets the user enter a train number on an on-screen number keyboard and choose a departure date,
 * then queries the timetable for that train and date and opens the result screen. The departure
 * date starts as today and changes only through the calendar activity's result, and each change
 * reformats the title and subtitle. Up to five past train numbers come from the database on every
 * resume and after every query. Tapping a past number fills the input field, and the query button
 * reads that field again. A tips list is loaded once into rvHistory when the screen is set up.
 */
package cn.ralledor.phone.train.train2021.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import app.train.api.TrainApi
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbOnlyActivity
import cn.ralledor.phone.app.util.DateUtils
import cn.ralledor.phone.app.util.KeyboardUtils
import cn.ralledor.phone.common.bean.HistoryData
import cn.ralledor.phone.common.ui.MixCalendarActivity
import cn.ralledor.phone.common.view.HistoryDataTabView
import cn.ralledor.phone.databinding.ActivityTrainIslateBinding
import cn.ralledor.phone.train.train2021.adapter.TrainWarmTipAdapter
import cn.ralledor.phone.train.train2021.bean.RemindInfo
import cn.ralledor.phone.train.train2021.bean.BrivaVexNumber
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData
import com.dorraro.AppDatabase

class TrainIsLateActivity : BaseDbOnlyActivity<ActivityTrainIslateBinding>() {

    /**
     * Request code for the calendar screen; onActivityResult acts only when the result carries
     * this same code.
     */
    private val CODE_TRAIN_DATE = 0x2A

    /**
     * Rows last read by refreshHistory; itemClick indexes into this list, so it must keep the
     * order of the list passed to historyTabView.
     */
    lateinit var historySearch: List<BrivaVexNumber>
    /**
     * Expected in "yyyy-MM-dd" form; setupViews assigns it before updateDateText first reads it.
     */
    lateinit var departDate: String
    var mTrainNumber: String = ""

    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_train_islate)
        setTitle("")
        listenToClicks(R.id.bt_train_train_query, R.id.ll_train_start_date)

        setupViews()
    }

    private fun setupViews() {
        loadWarmTips()
        departDate = DateUtils.getCurrentDate()
        updateDateText()

        // Hide system soft keyboard for the custom number keyboard
        binding.etInput.showSoftInputOnFocus = false
        // While the field handles the touch, its raw input type is TYPE_NULL so no system keyboard
        // opens, and the original type is restored afterwards; the cursor is moved to the end, and
        // returning false leaves the event unconsumed.
        binding.etInput.setOnTouchListener { _, event ->
            val inType = binding.etInput.inputType
            binding.etInput.setRawInputType(InputType.TYPE_NULL)
            binding.etInput.onTouchEvent(event)
            binding.etInput.setRawInputType(inType)
            binding.etInput.setSelection(binding.etInput.text.length)
            false
        }

        binding.etInput.setOnClickListener {
            binding.etInput.isFocusable = true
            KeyboardUtils.hideSoftInput(this)
            binding.numberKeyboard.show()
        }

        // "complete" stores the trimmed text and hides the keyboard, "del" removes the character
        // before the cursor, and any other key is inserted at the cursor; e.g. text "G12" with the
        // cursor at 3 becomes "G1" on "del", while "del" at position 0 does nothing.
        binding.numberKeyboard.setOnKeyClickListener { key ->
            val editable = binding.etInput.text
            val start = binding.etInput.selectionStart
            if ("complete" == key) {
                key?.let {
                    mTrainNumber = editable.toString().trim()
                    binding.numberKeyboard.hide()
                }
                binding.etInput.clearFocus()
            } else if ("del" == key) {
                if (start == 0) return@setOnKeyClickListener
                editable.delete(start - 1, start)
            } else {
                editable.insert(start, key)
            }
        }
    }

    private fun loadWarmTips() {
        // Errors are ignored, so the tips list stays empty when the request fails.
        TrainApi().getRemindList(8, object : TrainBusinessCallback<List<RemindInfo>>() {
            override fun dataError(error: TrainNetData?) {
            }

            override fun dataSuccess(data: List<RemindInfo>?) {
                binding.rvHistory.adapter = TrainWarmTipAdapter(data)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a number saved before the result screen opened shows up on
        // return.
        refreshHistory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, and the date changes only when
        // the "choicedate" extra is present.
        if (Activity.RESULT_OK != resultCode || data == null) return
        if (requestCode == CODE_TRAIN_DATE) {
            val chooseDate = data.getStringExtra("choicedate")
            chooseDate?.let {
                departDate = it
                updateDateText()
            }
        }
    }

    private fun refreshHistory() {
        // Reads at most five rows; with none, the tab view is hidden, and the click listener is
        // set again on each refresh.
        historySearch =
            AppDatabase.getDatabase().trainNumberDao().getListWithLimit(5)
        val historyNumberValue = ArrayList<HistoryData>()
        for (brivaVexNumber in historySearch) {
            historyNumberValue.add(HistoryData(brivaVexNumber.numberName))
        }
        if (historyNumberValue.size <= 0) {
            binding.historyTabView.visibility = View.GONE
        } else {
            binding.historyTabView.visibility = View.VISIBLE
            binding.historyTabView.setData(historyNumberValue)
            binding.historyTabView.setOnItemDataClick(object : HistoryDataTabView.OnItemDataClick {
                override fun clearClick() {
                    try {
                        // The view is hidden before the table is cleared, so a failed clear is
                        // only printed and the row stays hidden until the next refresh.
                        binding.historyTabView.visibility = View.GONE
                        AppDatabase.getDatabase().trainNumberDao().clearAll()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun itemClick(index: Int) {
                    val trainNumber = historySearch[index].numberName
                    this@TrainIsLateActivity.mTrainNumber = trainNumber
                    binding.etInput.setText(this@TrainIsLateActivity.mTrainNumber)
                }
            })
        }
    }

    private fun saveHistory(name: String) {
        // Deleting before inserting keeps a repeated number from being stored twice.
        AppDatabase.getDatabase().trainNumberDao().deleteByName(name)
        AppDatabase.getDatabase().trainNumberDao()
            .insert(BrivaVexNumber(name))
        refreshHistory()
    }

    private fun searchTrain() {
        // Both callbacks dismiss the dialog; a null or empty list opens nothing and shows no
        // message, and on error only the message, which may be null, is reported.
        showProgressDialog()
        TrainApi().getTrainTimeTableV3(
            mTrainNumber,
            departDate,
            object : TrainBusinessCallback<List<TrainTimeBean>>() {
                override fun dataError(error: TrainNetData?) {
                    dismissProgressDialog()
                    MyApplication.reportEvent(error?.message)
                }

                override fun dataSuccess(data: List<TrainTimeBean>?) {
                    dismissProgressDialog()
                    data?.let {
                        if (it.isNotEmpty()) {
                            // The formatted title text, not the raw date, goes out as
                            // "showDepartDate" together with the timetable list.
                            this@TrainIsLateActivity.startActivity(
                                Intent(
                                    mContext,
                                    TrainIsLateResultActivity::class.java
                                ).putExtra("showDepartDate", binding.tvTitle.text)
                                    .putParcelableArrayListExtra("traintime", it as ArrayList<TrainTimeBean>)
                            )
                            this@TrainIsLateActivity.overridePendingTransition(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                            )
                        }
                    }
                }
            })
    }

    private fun updateDateText() {
        // Turns "yyyy-MM-dd" into a month-and-day title; the subtitle shows the relative-day label
        // when there is one, or else the weekday.
        binding.tvTitle.text = DateUtils.formatDate(departDate, "yyyy-MM-dd", "MM月dd日")
        val dateTips = DateUtils.getRelativeDayLabel(departDate)
        if (TextUtils.isEmpty(dateTips)) {
            binding.tvSubtitle.text = DateUtils.getWeekday(departDate)
        } else {
            binding.tvSubtitle.text = dateTips
        }
    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.bt_train_train_query -> {
                // The trimmed field text is read here, so the query uses what is typed even if
                // "complete" was never pressed; the number is saved to history before the request,
                // so it is kept even when the search fails.
                mTrainNumber = binding.etInput.text.toString().trim()
                if (isAllEmpty(mTrainNumber)) return
                binding.numberKeyboard.hide()
                saveHistory(mTrainNumber)
                searchTrain()
            }
            R.id.ll_train_start_date -> {
                // The calendar gets the current date under the same "choicedate" key it sends
                // back.
                val intent = Intent(mContext, MixCalendarActivity::class.java)
                intent.putExtra("business_code", "train")
                intent.putExtra("choicedate", departDate)
                startActivityForResult(intent, CODE_TRAIN_DATE)
            }
        }
    }
}
