/*
 * Returns the receiver unchanged; the context is not read.
 */
package passwordreset

import android.content.Context

fun String.formatUserName(context: Context) =
    this
