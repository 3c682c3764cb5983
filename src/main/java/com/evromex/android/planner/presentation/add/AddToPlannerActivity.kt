/*
 * Lets the user choose the day a recipe is added to the planner, or the day a planned recipe is
 * moved to, and passes that choice to the injected presenter. onCreate reads the recipe details
 * from the intent's "action data" extra and restores any saved picker day. The presenter then
 * drives this screen through setDateRange, setProgressVisible and finishWithResult.
 */
package com.evromex.android.planner.presentation.add

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.garrorio.uicomponents.android.setVisible
import databinding.ActivityAddToPlannerBinding
import app.util.dates.calendar
import app.util.dates.setToMidnight
import app.presenter.base.MvpActivity
import app.myweek.MyWeekPlannerView as AddToPlannerView
import app.myweek.MoveAnotherDayDetailInfo
import app.myweek.MyWeekPlannerPresenter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import planner.R
import planner.makeStatusBarTransparent
import app.di.modules.RecipeActionDetailInfo
import java.util.Calendar
import java.util.Date

class AddToPlannerActivity : MvpActivity(), AddToPlannerView {

    override val presenter: MyWeekPlannerPresenter by inject { parametersOf(this) }
    private lateinit var binding: ActivityAddToPlannerBinding

    /**
     * Original day of a planned recipe being moved; it stays null when a recipe is being added.
     */
    private var selectedDate: Date? = null
    /**
     * Assigned only in readIntentExtras, so the extra must be one of the two handled types before
     * onAddClick reads it.
     */
    private lateinit var recipeId: String
    private var recipeTitle: String? = null
    private var actionNote: String? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddToPlannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.makeStatusBarTransparent()
        readIntentExtras()
        // Restores the day written by onSaveInstanceState, so a recreated screen keeps the user's
        // choice.
        savedInstanceState?.getLong("extra date")?.let { setPickerDate(Date(it)) }
    }

    override fun onPause() {
        super.onPause()
        // Listeners are detached while paused and reattached in onResume, so clicks are handled
        // only while the activity is in the foreground.
        binding.addButton.setOnClickListener(null)
        binding.cancelButton.setOnClickListener(null)
        binding.closeButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding.addButton.setOnClickListener(::onAddClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.closeButton.setOnClickListener(::onCloseClick)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("extra date", getPickedDate().time)
    }

    /**
     * Sets only a result code, with no data intent, then plays the exit animation.
     */
    override fun finishWithResult(success: Boolean) {
        setResult(if (success) RESULT_OK else RESULT_CANCELED)
        finish()
        overridePendingTransition(0, R.anim.transition7)
    }

    /**
     * Starts from now cleared to midnight, then copies the picker's fields, so the result is 00:00
     * of the chosen day; DatePicker months are zero-based like Calendar, so they map directly.
     */
    private fun getPickedDate(): Date {
        return calendar {
            setToMidnight()
            set(Calendar.YEAR, binding.datePicker.year)
            set(Calendar.MONTH, binding.datePicker.month)
            set(Calendar.DAY_OF_MONTH, binding.datePicker.dayOfMonth)
        }.time
    }

    private fun onAddClick(view: View) {
        // Sends the original day (null when adding) and the newly picked day; the intent action
        // must be present and is passed on unchanged.
        presenter.onRecipeDateChanged(recipeId, recipeTitle, selectedDate, getPickedDate(), intent.action!!, actionNote)
    }

    private fun onCancelClick(view: View) {
        finishWithResult(false)
    }

    private fun onCloseClick(view: View) {
        finishWithResult(false)
    }

    // The action data is either a planned recipe being moved or a recipe being added.
    private fun readIntentExtras() {
        // If the extra is present but is not a MoveAnotherDayDetailInfo, the inner let yields null
        // and the elvis tries the same extra as RecipeActionDetailInfo; only the move branch sets
        // selectedDate.
        intent.getParcelableExtra<Parcelable>("action data")?.let {
            (it as? MoveAnotherDayDetailInfo)?.let {
                selectedDate = Date(it.time)
                recipeId = it.recipeId
                recipeTitle = it.recipeTitle
                actionNote = it.recipeSource
            }
        } ?: intent.getParcelableExtra<Parcelable>("action data")?.let {
            (it as? RecipeActionDetailInfo)?.let {
                recipeId = it.recipeId
                recipeTitle = it.recipeTitle
                actionNote = it.recipeSource
            }
        }
    }

    private fun setPickerDate(date: Date) {
        calendar { time = date }.let {
            binding.datePicker.updateDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
        }
    }

    override fun setDateRange(minimumDate: Date, maximumDate: Date) {
        with(binding.datePicker) {
            // Bounds are epoch milliseconds.
            minDate = minimumDate.time
            maxDate = maximumDate.time
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        // If the shade is absent from the layout, nothing happens.
        findViewById<View>(R.id.progress_loading_shade)?.setVisible(visible)
    }
}
