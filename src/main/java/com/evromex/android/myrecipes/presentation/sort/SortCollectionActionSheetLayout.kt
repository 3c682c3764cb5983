/*
 * A bottom-sheet view that lets the user pick how a collection is sorted and reports the pick
 * through a callback. Callers fill it with setTitle, setSortPreference and setSortInfoHidden. The
 * action button is wired once the layout has been inflated. Tapping it reads the checked radio
 * button and passes the result to onSaveSortCollectionPreference.
 */
package com.evromex.android.myrecipes.presentation.sort

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrorio.uicomponents.android.GarrorioButton
import com.garrorio.uicomponents.android.setVisible
import com.evromex.android.R
import app.sortpreference.SortPreference
import app.sortpreference.SortPreferenceTarget as SortPreferenceViewTarget

class SortCollectionActionSheetLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * While this stays null, tapping the action button has no effect.
   */
  var onSaveSortCollectionPreference: ((SortPreference) -> Unit)? = null

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Views exist only after inflation, so the listener cannot be attached any earlier.
    findViewById<GarrorioButton>(R.id.action_button)!!.setOnClickListener(::onSaveClicked)
  }

  fun setTitle(title: String) {
    findViewById<TextView>(R.id.title)!!.text = title
  }

  fun setSortInfoHidden(hidden: Boolean) {
    findViewById<View>(R.id.deselection_hint)!!.setVisible(!hidden)
  }

  fun setSortPreference(sortPreference: SortPreference, target: SortPreferenceViewTarget) {
    findViewById<TextView>(R.id.deselection_hint)!!.text = context.getString(target.stringRes)
    // Only CREATION_DATE and A_Z check a button; any other value leaves both radio buttons
    // unchanged.
    when (sortPreference) {
      SortPreference.CREATION_DATE -> findViewById<RadioButton>(R.id.creation_date_radio_button)!!.isChecked = true
      SortPreference.A_Z -> findViewById<RadioButton>(R.id.alphabetically_radio_button)!!.isChecked = true
      else -> {}
    }
  }

  private fun onSaveClicked(view: View) {
    onSaveSortCollectionPreference?.invoke(getSelectedSortPreference())
  }

  /**
   * Any state other than the alphabetical button being checked yields CREATION_DATE, including
   * when no button is checked.
   */
  private fun getSelectedSortPreference(): SortPreference {
    return if (findViewById<RadioButton>(R.id.alphabetically_radio_button)!!.isChecked) {
      SortPreference.A_Z
    } else {
      SortPreference.CREATION_DATE
    }
  }
}
