package com.evromex.android.planner.presentation.calendar.refresh

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The header or footer of the planner calendar: a progress indicator shown while a neighbour week loads. */
class LoadMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
