/*
 * Reads a whole raw resource as UTF-8 text, closing the stream afterward.
 */
package app.realm

import android.content.Context

fun Context.readRawResource(id: Int): String =
    resources.openRawResource(id).bufferedReader().use {
        it.readText()
    }
