package com.garrorio.uicomponents.android

import androidx.appcompat.widget.Toolbar

/** The app's toolbar look: the navigation icon takes the toolbar's content colour. */
fun Toolbar.applyToolbarStyle() = tintNavigationIcon()
