/*
 * Shows a date picker and returns the first day the user picks to the calling activity as its
 * result. onCreate registers onDateChanged as the picker's listener, so a change ends the screen
 * with RESULT_OK and a midnight Date in the "extra date" extra, which the caller reads with
 * getDate. The cancel button ends the screen with RESULT_CANCELED and no data.
 */
package com.evromex.android.planner.presentation.calendar.datepicker

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import databinding.ActivityDatePickerBinding
import app.util.dates.calendar
import app.util.dates.setToMidnight
import app.presenter.base.MvpActivity
import app.presenter.base.MvpView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import planner.R
import planner.makeStatusBarTransparent
import java.util.Calendar
import java.util.Date

class DatePickerActivity : MvpActivity(), MvpView {

    override val presenter: DatePickerPresenter by inject { parametersOf(this) }
    private lateinit var binding: ActivityDatePickerBinding

    companion object {
        fun getDate(intent: Intent) : Date {
            // Reads the Serializable Date stored by finishWithResult; this applies to an OK
            // result, because a cancel result carries no intent.
            return intent.getSerializableExtra("extra date") as Date
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDatePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the picker's current day and only attaches the change listener, so the picker's
        // day is unchanged.
        binding.datePicker.init(binding.datePicker.year, binding.datePicker.month, binding.datePicker.dayOfMonth, this::onDateChanged)
        window.makeStatusBarTransparent()
        savedInstanceState?.getLong("extra date")?.let { setPickerDate(Date(it)) }
    }

    override fun onPause() {
        super.onPause()
        binding.cancelButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.cancelButton.setOnClickListener(::onCancelClick)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("extra date", getPickedDate().time)
    }

    private fun getPickedDate(): Date {
        return calendar {
            // Clearing the time first makes the returned Date 00:00 of the picked day.
            setToMidnight()
            set(Calendar.YEAR, binding.datePicker.year)
            set(Calendar.MONTH, binding.datePicker.month)
            set(Calendar.DAY_OF_MONTH, binding.datePicker.dayOfMonth)
        }.time
    }

    private fun finishWithResult(success: Boolean, date: Date? = null) {
        // The data intent is built only when a date is given, so the cancel path returns no extra.
        setResult(if (success) RESULT_OK else RESULT_CANCELED, if (date == null) null else Intent().apply {
            putExtra("extra date", date)
        })
        finish()
        overridePendingTransition(0, R.anim.transition7)
    }

    private fun onDateChanged(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        finishWithResult(true, getPickedDate())
    }

    private fun onCancelClick(view: View){
        finishWithResult(false)
    }

    private fun setPickerDate(date : Date){
        calendar { time = date }.let {
            binding.datePicker.updateDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
        }
    }
}
