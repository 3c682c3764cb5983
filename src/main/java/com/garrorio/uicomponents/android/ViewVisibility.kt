package com.garrorio.uicomponents.android

import android.view.View

/** True when VISIBLE; setting false makes the view GONE. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)
