/*
 * Toolbar and app-bar helpers: title gravity, navigation-icon tint, and scroll-driven app-bar
 * lifting and colouring. `updateAppBarStateOnScroll` runs `updateAppBarState` once after a post
 * and then on every scroll change. `bindAppBarToScroll` only switches the background colour. Both
 * use `setOnScrollChangeListener`, and a view holds one such listener, so calling either one
 * replaces the other's listener on the same view.
 */
package com.garrorio.uicomponents.android

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout

/**
 * Assumes the TextView is a direct Toolbar child, since the cast fails for any other layout
 * params.
 */
fun TextView.applyToolbarGravity(centered: Boolean = false): Toolbar.LayoutParams {
    val layoutParams = this.layoutParams as Toolbar.LayoutParams
    layoutParams.gravity = if (centered) Gravity.CENTER_HORIZONTAL else Gravity.START
    return layoutParams
}

fun Toolbar.tintNavigationIcon(@ColorRes colorRes: Int = R.color.white) {
    this.navigationIcon?.let { icon ->
        val filter = PorterDuffColorFilter(
            ContextCompat.getColor(this.context, colorRes),
            PorterDuff.Mode.SRC_IN
        )

        // SRC_IN keeps the icon's shape and fills it with the colour; with no navigation icon
        // nothing happens.
        icon.colorFilter = filter
    }
}

private fun updateAppBarState(
    appBarLayout: AppBarLayout,
    context: Context,
    scrollY: Int,
    @ColorRes colorFlat: Int?,
    @ColorInt colorLifted: Int?
) {
    // The bar is lifted exactly when the container is scrolled: scrollY 0 gives flat and 1 gives
    // lifted.
    appBarLayout.setLifted(scrollY > 0)

    val colorInt = when {
        // Note the two colour kinds: `colorLifted` is already a colour int, while `colorFlat` is a
        // resource id resolved below. When flat with no `colorFlat`, the background is left as it
        // was.
        appBarLayout.isLifted -> colorLifted ?: ContextCompat.getColor(context, R.color.appBarLifted)
        colorFlat != null -> ContextCompat.getColor(context, colorFlat)
        else -> null
    }
    if (colorInt != null) {
        appBarLayout.setBackgroundColor(colorInt)
    }

    val animatorResId = if (appBarLayout.isLifted) R.drawable.app_bar_lifted else R.drawable.app_bar_flat
    // The animator loaded matches the lifted or flat state just set.
    appBarLayout.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, animatorResId)
}

fun AppBarLayout.updateAppBarStateOnScroll(
    scrollContainer: View,
    @ColorRes colorFlat: Int? = null,
    @ColorInt colorLifted: Int? = null
) {
    // Posting defers the first update until the container has been laid out, so its current
    // scrollY is read.
    scrollContainer.post {
        updateAppBarStateAfterPost(
            this, scrollContainer, colorFlat, colorLifted
        )
    }
    scrollContainer.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        updateAppBarStateOnScrollChange(
            this, scrollContainer, colorFlat, colorLifted, v, scrollX, scrollY, oldScrollX, oldScrollY
        )
    }
}

private fun updateAppBarStateAfterPost(appBarLayout: AppBarLayout, scrollContainer: View, colorFlat: Int?, colorLifted: Int?) {
    val context = scrollContainer.context
    val scrollY = scrollContainer.scrollY
    updateAppBarState(appBarLayout, context, scrollY, colorFlat, colorLifted)
}

private fun updateAppBarStateOnScrollChange(
    appBarLayout: AppBarLayout,
    scrollContainer: View,
    colorFlat: Int?,
    colorLifted: Int?,
    v: View,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
) {
    val context = scrollContainer.context
    updateAppBarState(appBarLayout, context, scrollY, colorFlat, colorLifted)
}

/**
 * Colours the app bar with [colorRes] once [scrollView] is scrolled more than [offset] pixels, and
 * clears it when scrolled back.
 */
fun AppBarLayout.bindAppBarToScroll(scrollView: View, @ColorRes colorRes: Int = R.color.white, offset: Int = 0) {
    val scrolledColor = ContextCompat.getColor(context, colorRes)
    scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
        setBackgroundColor(if (scrollY > offset) scrolledColor else android.graphics.Color.TRANSPARENT)
    }
}
