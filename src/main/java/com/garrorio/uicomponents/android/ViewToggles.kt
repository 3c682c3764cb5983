package com.garrorio.uicomponents.android

import android.view.View

/** Shows the view when [visible], else hides it (GONE). */
fun View.toggleVisibility(visible: Boolean) = setVisible(visible)
