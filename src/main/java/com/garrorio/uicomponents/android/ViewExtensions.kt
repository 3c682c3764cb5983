package com.garrorio.uicomponents.android

import android.view.View

/**
 * Shows the view, or removes it from the layout (GONE) when [visible] is false.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Whether the view is shown (VISIBLE). */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** This many dp in pixels of the display, rounded. */
fun Float.dpToPx(): Int = ViewUtils.dpToPx(this)

/** VISIBLE when [visible], else GONE. */
fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

/** VISIBLE when [show], else GONE. */
fun View.showView(show: Boolean) = setVisible(show)

/** Removes the view from the layout (GONE) when [hidden] is true, else shows it. */
fun View.setHidden(hidden: Boolean) = setVisible(!hidden)
