/*
 * Parses strings into android Uris as an RxJava Function for Single.map chains.
 */
package app.share2

import android.net.Uri
import io.reactivex.rxjava3.functions.Function

internal object UriMapper : Function<String, Uri> {

    override fun apply(it: String): Uri {
        return Uri.parse(it)
    }

}
