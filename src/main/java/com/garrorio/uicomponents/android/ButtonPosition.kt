package com.garrorio.uicomponents.android

/**
 * Where a segment stands in a segmented control; it decides which corners are rounded.
 */
enum class ButtonPosition {
    FIRST, CENTER, LAST, SINGLE
}
