/*
 * A text view that sends every text assignment through toIconSpannable and, when the underlineText
 * attribute is true, underlines the text it has after construction.
 */
package com.garrorio.uicomponents.android

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class GarrorioTextView : AppCompatTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GarrorioTextView, 0, 0)
        if (ta.getBoolean(R.styleable.GarrorioTextView_underlineText, false)) {
            underlineText()
        }
        ta.recycle()
    }

    private fun underlineText() {
        // The span covers the whole text. Assigning it goes through the overridden setText, so the
        // underlined content also passes through toIconSpannable.
        val content = SpannableString.valueOf(text)
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        text = content
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null text stays null and is passed to super unchanged.
        val spannable = text?.toIconSpannable(context)
        super.setText(spannable, type)
    }
}
