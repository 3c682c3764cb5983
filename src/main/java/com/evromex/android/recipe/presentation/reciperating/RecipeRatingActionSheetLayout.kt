/*
 * A bottom-sheet layout for picking a 1-to-5 star rating, with cancel and save buttons. After
 * inflation it adds five star views, wires the two cancel and two save buttons to the host
 * callbacks, and watches touches on the star row. Each touch sets selectedRating, whose setter
 * highlights the stars, shows the matching description and enables saving. Before the first draw
 * it checks whether the side-by-side labels wrap and, if so, shows the stacked pair instead.
 */
package com.evromex.android.recipe.presentation.reciperating

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs2.LayoutIds
import app.attrs2.MenuIds
import app.attrs2.ViewIds
import com.garrorio.uicomponents.android.LoadingView
import com.garrorio.uicomponents.android.GarrorioButton
import com.garrorio.uicomponents.android.setVisible

class RecipeRatingActionSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttrs) {

    var onCancelButtonClicked: (() -> Unit)? = null
    /**
     * The save callback gets the current rating and the clicked save button, which serves as the
     * LoadingView.
     */
    var onSaveButtonClicked: ((selectedRating: Int, loadingView: LoadingView) -> Unit)? = null
    private lateinit var cancelButtons: List<GarrorioButton>
    private lateinit var saveButtons: List<GarrorioButton>

    // Switches to the stacked buttons when a side-by-side button label wraps.
    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val saveButton = findViewById<GarrorioButton>(ViewIds.saveButton)!!
            val cancelButton = findViewById<GarrorioButton>(ViewIds.cancelButton)!!
            // The listener removes itself on its first pass, so the wrap check runs only once.
            // Returning true lets that draw go ahead.
            saveButton.viewTreeObserver.removeOnPreDrawListener(this)
            if (cancelButton.getLineCount() > 1 || saveButton.getLineCount() > 1) {
                findViewById<View>(ViewIds.cancelButtonStacked)!!.setVisible(true)
                findViewById<View>(ViewIds.saveButtonStacked)!!.setVisible(true)
                cancelButton.setVisible(false)
                saveButton.setVisible(false)
            }
            return true
        }
    }

    /**
     * The rating is 1-based, and 0 means none is chosen. The setter redraws the stars only for
     * positive values and only once the star row can be found.
     */
    var selectedRating: Int = 0
        set(value) {
            field = value
            if (findViewById<LinearLayout?>(ViewIds.ratingStarsLayout) != null && value > 0) {
                updateStars(value - 1)
            }
        }

    private fun addStarViews() {
        findViewById<LinearLayout>(ViewIds.ratingStarsLayout)!!.apply {
            // The row is cleared before filling, so the MAX_ITEMS stars are the only children.
            // Each star carries its 0-based index as a tag, which touch handling reads back.
            removeAllViewsInLayout()
            for (i in 0 until MAX_ITEMS) {
                val starView =
                    inflate(
                        this@RecipeRatingActionSheetLayout.context,
                        LayoutIds.ratingStar,
                        null
                    )
                starView.setTag(ViewIds.ratingStarIndex, i)
                addView(starView)
            }
        }
    }

    private fun onCancelClick(v: View) {
        onCancelButtonClicked?.invoke()
    }

    private fun onSaveClick(saveButton: GarrorioButton, v: View) {
        onSaveButtonClicked?.invoke(selectedRating, saveButton)
    }

    /**
     * Each star's bounds are in the row's coordinates, the same frame as the event. Any star under
     * the touch becomes the rating, for example index 2 gives 3. Every event is consumed, so
     * dragging across the stars keeps updating the choice.
     */
    private fun onStarTouch(starLayout: LinearLayout, v: View, event: MotionEvent): Boolean {
        for (i in 0 until starLayout.childCount) {
            with(starLayout.getChildAt(i)) {
                Rect(left, top, right, bottom).apply {
                    if (contains(
                            event.x.toInt(),
                            event.y.toInt()
                        )
                    ) {
                        getTag(ViewIds.ratingStarIndex).let {
                            onStarSelected(it as Int)
                        }
                    }
                }
            }
        }
        return true
    }

    private fun onStarSelected(idx: Int) {
        selectedRating = idx + 1
    }

    /**
     * Stars with indices up to selectedIdx are marked selected, so index 2 lights the first three.
     * The description string array must have an entry at selectedIdx. Both save buttons are
     * enabled, because a rating now exists.
     */
    private fun updateStars(selectedIdx: Int) {
        for (i in 0 until MAX_ITEMS) {
            findViewById<LinearLayout>(ViewIds.ratingStarsLayout)!!.getChildAt(i)?.isSelected = i <= selectedIdx
        }
        findViewById<TextView>(ViewIds.ratingDescription)!!.text =
            resources.getStringArray(MenuIds.layoutMain)[selectedIdx]
        saveButtons.forEach {
            it.isEnabled = true
        }
        requestLayout()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The stars are added before anything reads the row, and the button lists are filled
        // before updateStars, which uses saveButtons.
        addStarViews()
        val starLayout = findViewById<LinearLayout>(ViewIds.ratingStarsLayout)!!
        val cancelButton = findViewById<GarrorioButton>(ViewIds.cancelButton)!!
        val saveButtonLeft = findViewById<GarrorioButton>(ViewIds.saveButton)!!
        cancelButtons = listOf(cancelButton, findViewById<GarrorioButton>(ViewIds.cancelButtonStacked)!!)
        saveButtons = listOf(saveButtonLeft, findViewById(ViewIds.saveButtonStacked)!!)
        cancelButtons.forEach {
            it.setOnClickListener(::onCancelClick)
        }
        saveButtons.forEach {
            // Here it is the save button from the list, and button is the clicked view. The list
            // button is the one passed on as the loading view.
            it.setOnClickListener { button ->
                onSaveClick(it, button)
            }
        }
        saveButtonLeft.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // This applies a rating that was set before the button lists existed.
        if (selectedRating > 0) updateStars(selectedRating - 1)
        starLayout.setOnTouchListener { v, event ->
            onStarTouch(starLayout, v, event)
        }
    }

    companion object {
        /**
         * This is the number of stars and the highest rating.
         */
        private const val MAX_ITEMS = 5
    }
}
