/*
 * Builds a JavaScript snippet that appends a style element to the page head. The element holds
 * four @font-face rules for one family at different weights, each embedding base64 font data from
 * an asset. It also sets a root CSS variable that puts that family first. The assets are read
 * again on every call.
 */
package v8

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.stream.Collectors
import kotlin.text.Charsets

object FontStyleInjector {
    private fun loadFontFace(context: Context, fontResourceName: String, weight: String): String {
        return "@font-face { font-family: 'HouseFont'; " +
                "src: url(data:font/ttf;base64," +
                BufferedReader(InputStreamReader(context.assets.open(fontResourceName), Charsets.UTF_8))
                    .use { it.lines().collect(Collectors.joining("")) } +
                ") format('truetype'); " +
                "font-weight: $weight; }"
    }

    fun buildFontStyleScript(context: Context): String {
        val regular = loadFontFace(context, "garrorio_regular.encoded", "normal")
        val bold = loadFontFace(context, "garrorio_bold.encoded", "bold")
        // CSS accepts numeric weights, so 300 and 500 sit between normal and bold.
        val light = loadFontFace(context, "garrorio_light.encoded", "300")
        val medium = loadFontFace(context, "garrorio_medium.encoded", "500")

        // The CSS sits inside a double-quoted JS string. The rules use only single quotes, and the
        // asset text must contain no double quotes or backslashes.
        return "var newStyle = document.createElement('style');" +
                "newStyle.appendChild(document.createTextNode(\"" +
                regular +
                bold +
                light +
                medium +
                ":root { --plcore-base-font-family: 'HouseFont', 'Helvetica Neue', 'Arial', sans-serif; }" +
                "\"));" +
                "document.head.appendChild(newStyle);"
            .trim()
    }

}
