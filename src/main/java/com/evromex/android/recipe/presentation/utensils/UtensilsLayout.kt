package com.evromex.android.recipe.presentation.utensils

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The useful items (utensils) the recipe needs, as one text. */
class UtensilsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val text = TextView(context)

    init {
        addView(text)
    }

    fun setUsefulItems(usefulItems: String) {
        text.text = usefulItems
    }
}
