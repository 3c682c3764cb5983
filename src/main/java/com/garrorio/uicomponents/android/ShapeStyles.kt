/*
 * Factory helpers for colour state lists and rounded rectangle backgrounds. A ColorStateList picks
 * the first state set that matches, so the order of the arrays decides which colour wins.
 */
package com.garrorio.uicomponents.android

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable

abstract class ShapeStyles {
    companion object {
        fun createColorStateList(
            backgroundColor: Int,
            pressedColor: Int,
            focusedColor: Int,
            disabledColor: Int
        ): ColorStateList {
            val pressedState = intArrayOf(android.R.attr.state_pressed)
            val focusedState = intArrayOf(android.R.attr.state_focused)
            // A negative attribute means "not enabled", so this matches disabled views.
            val disabledState = intArrayOf(-android.R.attr.state_enabled)
            // The empty set matches every state, so it must stay last or it would hide the others.
            // For example, a view that is pressed while disabled still gets `pressedColor`.
            val defaultState = intArrayOf()

            val states = arrayOf(pressedState, focusedState, disabledState, defaultState)
            val colors = intArrayOf(pressedColor, focusedColor, disabledColor, backgroundColor)

            return ColorStateList(states, colors)
        }

        /** Text colors by state: pressed, then hovered, then disabled, else normal. */
        fun createTextColorStateList(
            normalColor: Int,
            pressedColor: Int,
            hoverColor: Int,
            disabledColor: Int
        ): ColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_hovered),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ),
            intArrayOf(pressedColor, hoverColor, disabledColor, normalColor)
        )

        fun createRoundedBackground(color: Int, radius: Float): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The colour is wrapped in a single-colour state list, so the fill is the same in
                // every state.
                setColor(ColorStateList.valueOf(color))
                cornerRadius = radius
            }
        }
    }
}
