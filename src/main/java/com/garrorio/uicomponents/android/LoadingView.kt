package com.garrorio.uicomponents.android

/**
 * Anything that can show that work is running: buttons, icons, popups and screens pass themselves
 * as a LoadingView so a presenter can switch the indicator on while a call runs and off when it ends.
 */
fun interface LoadingView {
    fun setLoading(loading: Boolean)
}
