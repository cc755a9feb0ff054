/*
 * Lets the user pick either a single month or a day range and returns it as a TimePeriod result. A
 * checkbox switches between the two modes. Each switch builds a new wheel picker on the same
 * timepicker view and resets the held startTime and endTime. The wheel listener writes each picked
 * date into those two fields. The title-bar tap copies them into a TimePeriod extra under
 * EXTRA_PERIOD_TIME, sets RESULT_OK and finishes.
 */
package com.gartatra.dealer.ui.me.scales

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.gartatra.dealer.R
import com.gartatra.dealer.bean.sales.TimePeriod
import com.gartatra.dealer.mvp.MVPTitleBarActivity
import com.gartatra.dealer.util.DateUtils
import com.gartatra.dealer.widget.timepicker.WheelTime
import kotlinx.android.synthetic.main.activity_select_time_period.*
import java.util.Calendar

/**
 *   @desc 选择时间区间
 */
class SelectTimePeriodActivity : MVPTitleBarActivity<SelectTimePeriodContract.View, SelectTimePeriodPresenter>(), SelectTimePeriodContract.View {

    /**
     * Millisecond timestamps from the wheels; 0 means nothing picked yet in day mode, and endTime
     * stays 0 throughout month mode.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private lateinit var wheelTime: WheelTime

    companion object {
        /**
         * Earliest year the wheels offer; the latest selectable date is the moment the picker is
         * built.
         */
        const val START_YEAR = 1900

        const val EXTRA_PERIOD_TIME = "periodTime"
    }

    @Override
    override fun createPresenter(): SelectTimePeriodPresenter {
        return SelectTimePeriodPresenter()
    }

    @Override
    override fun getLayout(): Int {
        return R.layout.activity_select_time_period
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("选择时间")
        setRightTitleText("完成")

        initTimePicker()

        cbTimeWay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cbTimeWay.text = "按月选择"
                setMonthMode()
            } else {
                cbTimeWay.text = "按日选择"
                setDayMode()
            }
        }
    }

    @Override
    override fun onClick(v: View?) {
        // The right title-bar tap returns the period. Checked cbTimeWay means month mode. A day-mode
        // date that was not picked is the one the wheels open on, today.
        if (v?.id == R.id.ll_base_right_titlebar_container) {
            val intent = Intent()
            val timePeriod = TimePeriod.currentTimePeriod()
            timePeriod.isMonth = cbTimeWay.isChecked
            // Month mode passes endTime unchanged, which is 0 there because neither setMonthMode
            // nor the listener sets it; for example, day mode with only a start picked gets now as
            // its end.
            timePeriod.endTime = if (endTime != 0L || timePeriod.isMonth) endTime else System.currentTimeMillis()
            timePeriod.startTime = if (startTime != 0L) startTime else System.currentTimeMillis()
            intent.putExtra(EXTRA_PERIOD_TIME, timePeriod)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            super.onClick(v)
        }
    }

    private fun initTimePicker() {
        //时间选择器
        val type = booleanArrayOf(true, true, true, false, false, false)
        // Built with the same flag array as setDayMode; setMonthMode clears the third flag.
        wheelTime = WheelTime(timepicker, type, Gravity.CENTER, 18)
        //默认选中当前时间
        wheelTime.setLunarCalendar(false)
        val startCalendar = Calendar.getInstance()
        startCalendar.set(START_YEAR, 1, 1, 0, 0, 0)
        val endCalendar = Calendar.getInstance()
        // The upper bound is the current time, so the range ends at today.
        wheelTime.setRangDate(startCalendar, endCalendar)
        // Null opens the wheels on the current date.
        setTime(wheelTime, null)
        wheelTime.setCyclic(false)
        addWheelTimeListener(wheelTime)
    }

    private fun setDayMode() {
        // Checking rbStart makes the listener fill startTime first; both times return to 0, the
        // unpicked marker that onClick reads.
        rbStart.isChecked = true
        tvMiddle.visibility = View.VISIBLE
        rbEnd.visibility = View.VISIBLE
        vwEndLine.visibility = View.VISIBLE
        centerHolder.visibility = View.VISIBLE
        startTime = 0
        endTime = 0
        rbStart.text = "开始时间"
        rbEnd.text = "结束时间"

        //时间选择器
        val type = booleanArrayOf(true, true, true, false, false, false)
        // A new local picker on the same timepicker view; the wheelTime field still holds the one
        // made in initTimePicker.
        val wheelTime = WheelTime(timepicker, type, Gravity.CENTER, 18)
        //默认选中当前时间
        wheelTime.setLunarCalendar(false)
        val startCalendar = Calendar.getInstance()
        startCalendar.set(START_YEAR, 1, 1, 0, 0, 0)
        val endCalendar = Calendar.getInstance()
        wheelTime.setRangDate(startCalendar, endCalendar)
        setTime(wheelTime, null)
        wheelTime.setCyclic(false)
        addWheelTimeListener(wheelTime)
    }

    private fun setMonthMode() {
        tvMiddle.visibility = View.GONE
        rbEnd.visibility = View.GONE
        vwEndLine.visibility = View.GONE
        centerHolder.visibility = View.GONE
        // Month mode starts on the current month, so startTime is not 0 when entering this mode
        // and onClick keeps it; endTime is cleared.
        startTime = System.currentTimeMillis()
        endTime = 0
        rbStart.text = DateUtils.formatDate(startTime, "yyyy-MM")
        rbEnd.text = "结束时间"

        //时间选择器
        val type = booleanArrayOf(true, true, false, false, false, false)
        // The third flag is false here, unlike the array used in day mode.
        val wheelTime = WheelTime(timepicker, type, Gravity.CENTER, 18)
        //默认选中当前时间
        wheelTime.setLunarCalendar(false)
        val startCalendar = Calendar.getInstance()
        startCalendar.set(START_YEAR, 1, 1, 0, 0, 0)
        val endCalendar = Calendar.getInstance()
        wheelTime.setRangDate(startCalendar, endCalendar)
        setTime(wheelTime, null)
        wheelTime.setCyclic(false)
        addWheelTimeListener(wheelTime)
    }

    private fun addWheelTimeListener(wt: WheelTime) {
        wt.setOnTimeChangeListener(object : WheelTime.OnTimeChangeListener {
            @Override
            override fun onTimePickerChange(date: Long) {
                // In month mode every change sets startTime; in day mode the checked radio button
                // decides which end of the range gets the date.
                if (cbTimeWay.isChecked) {
                    startTime = date
                    rbStart.text = DateUtils.formatDate(date, "yyyy-MM")
                } else {
                    if (rbStart.isChecked) {
                        startTime = date
                        rbStart.text = DateUtils.formatDate(date, "yyyy-MM-dd")
                    } else {
                        endTime = date
                        rbEnd.text = DateUtils.formatDate(date, "yyyy-MM-dd")
                    }
                }
            }
        })
    }

    private fun setTime(wt: WheelTime, date: Calendar?) {
        val calendar = Calendar.getInstance()
        var year: Int
        var month: Int
        var day: Int
        var hours: Int
        var minute: Int
        var second: Int
        // Without a date the wheels start at the current moment; Calendar.MONTH is zero-based and
        // is passed to setPicker unchanged.
        if (date == null) {
            calendar.timeInMillis = System.currentTimeMillis()
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
            hours = calendar.get(Calendar.HOUR_OF_DAY)
            minute = calendar.get(Calendar.MINUTE)
            second = calendar.get(Calendar.SECOND)
        } else {
            year = date.get(Calendar.YEAR)
            month = date.get(Calendar.MONTH)
            day = date.get(Calendar.DAY_OF_MONTH)
            hours = date.get(Calendar.HOUR_OF_DAY)
            minute = date.get(Calendar.MINUTE)
            second = date.get(Calendar.SECOND)
        }
        wt.setPicker(year, month, day, hours, minute, second)
    }
}
