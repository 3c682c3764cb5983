/*
 * Decodes percent-encoded UTF-8 text and turns plus signs into spaces.
 */
package app.rx

import java.net.URLDecoder

fun String.decodeUrl() : String {
    return URLDecoder.decode(this, "UTF-8")
}
