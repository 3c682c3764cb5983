/*
 * Applies icon fonts to text one character at a time. On first use it reads a raw JSON resource
 * that lists characters under a font name, and resolves each name to one of two bundled typefaces.
 * The results are cached in a file-level map. Each pass then walks the text and spans every
 * character that has an entry in that map. toIconSpannable copies any CharSequence into a
 * SpannableStringBuilder and runs the same pass on it.
 */
package com.garrorio.uicomponents.android

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.core.content.res.ResourcesCompat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.HashMap

/**
 * A mapping of icon characters to their respective Typeface objects.
 * This map is lazily loaded from a raw JSON resource.
 */
private val glyphTypefaces = HashMap<Char, Typeface?>()

/**
 * Extension function for applying icon fonts to Editable.
 */
fun Editable.applyIconFonts(context: Context) {
    // Ensure map is loaded
    val mAmbianceDeskt = ResourcesCompat.getFont(context, R.font.culinary_iconfont_standard)
    val fsbCoreItalic = ResourcesCompat.getFont(context, R.font.fsb_core_iconfont_standard)
    
    // The map is filled only while it is empty. If the JSON gives no usable entries, it stays
    // empty and the resource is read again on the next call.
    if (glyphTypefaces.isEmpty()) {
        loadCharacterMap(context, mAmbianceDeskt, fsbCoreItalic)
    }

    // Each character gets its own one-character span, so a mapped glyph at index 3 is spanned over
    // 3..4. Because the span is exclusive at both ends, text typed next to it does not take the
    // icon font.
    for (start in 0 until length) {
        val end = start + 1
        val charString = this[start]
        val font = glyphTypefaces[charString]
        if (font != null) {
            this.setSpan(TypefaceSpan(font), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun CharSequence.toIconSpannable(context: Context): Spannable {
    val builder = SpannableStringBuilder(this)
    builder.applyIconFonts(context)
    return builder
}


/**
 * Loads the character map from a raw JSON resource and populates glyphTypefaces.
 */
private fun loadCharacterMap(context: Context, mAmbianceDeskt: Typeface?, fsbCoreItalic: Typeface?) {
    // The whole resource is read into one string, and use closes the reader even if reading
    // throws.
    val jsonString = context.resources.openRawResource(R.raw.icon_font_characters)
        .bufferedReader()
        .use { reader -> reader.readText() }
    val characters = parseFontCharacters(jsonString)
    // A null parse result leaves the map untouched.
    characters?.iterator()?.forEach {
        // Only the first character of each symbol string becomes a key. A later entry for the same
        // character replaces an earlier one.
        it.characters.forEach { symbol ->
            val typeface = when (it.fontName) {
                "culinary_iconfont_standard" -> mAmbianceDeskt
                "fsb_core_iconfont_standard" -> fsbCoreItalic
                else -> null
            }
            // Entries with an unrecognised font name, or whose font resolved to null, are dropped.
            if (typeface != null) {
                glyphTypefaces[symbol[0]] = typeface
            }
        }
    }
}

private fun parseFontCharacters(json: String): List<FontCharacters>? {
    val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    val type = Types.newParameterizedType(List::class.java, FontCharacters::class.java)
    val adapter: JsonAdapter<List<FontCharacters>?> = moshi.adapter(type)
    return adapter.fromJson(json)
}
